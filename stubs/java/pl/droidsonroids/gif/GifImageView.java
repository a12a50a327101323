/*
 * Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif.GifImageView), whose library
 * is served only with native code that does not load here. It is an ImageView; GIFs are shown by
 * GifDrawable.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
