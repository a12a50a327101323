/*
 * Checks under Robolectric that MPermission can be started on an activity with a request code and
 * a list of permissions. When every permission is already held, it is expected to run the
 * activity's granted method at once. When some are missing, it should ask only for those, and each
 * later result should go to the method annotated with the same code. The activity records each
 * method it runs as a string in its calls list, so the assertions check both which methods ran and
 * in what order.
 */
package com.vellevik.xiaomai.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.vellevik.xiaomai.permission.annotation.OnMPermissionDenied;
import com.vellevik.xiaomai.permission.annotation.OnMPermissionGranted;
import com.vellevik.xiaomai.permission.annotation.OnMPermissionNeverAskAgain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MPermissionTest {

    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    public static class AskingActivity extends Activity {
        final List<String> calls = new ArrayList<>();

        @OnMPermissionGranted(7)
        public void granted() {
            calls.add("granted");
        }

        @OnMPermissionDenied(7)
        public void denied() {
            calls.add("denied");
        }

        @OnMPermissionNeverAskAgain(7)
        public void neverAskAgain() {
            calls.add("never");
        }

        /**
         * Bound to code 8, so the test expects it never to run for results sent under code 7;
         * "other" would show up in the calls list if results were routed without regard to the
         * code.
         */
        @OnMPermissionGranted(8)
        public void grantedForAnotherRequest() {
            calls.add("other");
        }
    }

    private AskingActivity activity() {
        return Robolectric.buildActivity(AskingActivity.class).setup().get();
    }

    @Test
    public void everythingGrantedCallsTheGrantedMethodAtOnce() {
        // Both permissions are granted on the application before the activity exists, so request
        // is expected to find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        AskingActivity activity = activity();

        MPermission.with(activity).setRequestCode(7).permissions(PERMISSIONS).request();

        assertEquals(List.of("granted"), activity.calls);
        // No permission request is expected when nothing is missing.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void missingPermissionsAreAskedForAndTheAnswerPicksTheMethod() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AskingActivity activity = activity();

        MPermission.with(activity).setRequestCode(7).permissions(PERMISSIONS).request();

        // Only RECORD_AUDIO is missing, so no method has run yet and the request holds just that
        // permission under code 7.
        assertEquals(List.of(), activity.calls);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);

        String[] audio = {Manifest.permission.RECORD_AUDIO};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // This first denial comes while the shadow says no rationale should be shown, which the
        // test expects to pick the never-ask-again method.
        MPermission.onRequestPermissionsResult(activity, 7, audio, denied);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        // With the rationale flag now true, the same denial is expected to pick the plain denied
        // method instead.
        MPermission.onRequestPermissionsResult(activity, 7, audio, denied);
        MPermission.onRequestPermissionsResult(activity, 7, audio, new int[]{PackageManager.PERMISSION_GRANTED});
        // Empty arrays are expected to count as a denial, not a grant.
        MPermission.onRequestPermissionsResult(activity, 7, new String[0], new int[0]);

        assertEquals(List.of("never", "denied", "granted", "denied"), activity.calls);
    }
}
