/*
 * Stand-in for the phone: a phone's TabHost is the platform's own. Robolectric's default shadow keeps tabs out of the
 * TabWidget, so on this phone TabHost and its TabSpec run their real code (a shadow that implements nothing calls
 * through).
 */
package phone;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
