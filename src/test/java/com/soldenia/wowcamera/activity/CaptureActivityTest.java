/*
 * Robolectric tests for CaptureActivity. open() describes a two-camera device to the shadow
 * camera, grants CAMERA and shows the screen. It then reaches the CameraView's private preview and
 * engine by reflection, reports a 640 by 480 surface, and blocks until the engine is previewing.
 * The engine changes state asynchronously, so waitFor alternates main-looper idling with short
 * real sleeps. One test captures through DeviceCameraStandIn in native graphics mode; the other
 * follows the storage-permission path up to the start of a capture.
 */
package com.soldenia.wowcamera.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Looper;
import android.view.SurfaceView;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.engine.CameraEngine;
import com.otaliastudios.cameraview.engine.orchestrator.CameraState;
import com.otaliastudios.cameraview.preview.CameraPreview;
import com.soldenia.wowcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** Sets the shadow camera up as a device with a back and a front camera, then opens the screen. */
    private CaptureActivity open() throws Exception {
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // facing 0 is CAMERA_FACING_BACK and 1 is CAMERA_FACING_FRONT, so id 0 is the back
            // camera and id 1 the front. Each id also gets a low-quality camcorder profile that
            // profile lookups can find.
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
            ShadowCamcorderProfile.addProfile(id, CamcorderProfile.QUALITY_LOW, ShadowCamcorderProfile.createProfile(
                    30, CamcorderProfile.QUALITY_LOW, 2, 2, 1000000, 30, 640, 480, 3, 96000, 44100, 1));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().visible().get();
        CameraPreview<?, ?> preview = ReflectionHelpers.getField(activity.camera, "mCameraPreview");
        // Emits surfaceChanged with a 640 by 480 size on the fake holder, the event a real preview
        // surface delivers.
        shadowOf((SurfaceView) preview.getView()).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, 640, 480);
        waitFor(() -> previewing(activity));
        return activity;
    }

    private static CameraEngine engine(CaptureActivity activity) {
        return ReflectionHelpers.getField(activity.camera, "mCameraEngine");
    }

    private static boolean previewing(CaptureActivity activity) {
        // Both checks are needed, because PREVIEW alone can still be read while a transition to
        // another state is running.
        return engine(activity).getState() == CameraState.PREVIEW && !engine(activity).isChangingState();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 500 rounds of idle plus a 10 ms sleep, about five seconds. The assertion
        // then fails the test if the condition still does not hold.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    @Config(shadows = DeviceCameraStandIn.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void takesAPictureIntoTheAppFolderAndOpensTheEditor() throws Exception {
        CaptureActivity activity = open();
        // Flash toggles to ON and the switch to FRONT. The wait requires camera id 1 to be opened
        // and previewing again before the capture.
        activity.findViewById(R.id.capture_actions_flash).performClick();
        assertEquals(Flash.ON, activity.camera.getFlash());
        activity.findViewById(R.id.capture_actions_switch).performClick();
        assertEquals(Facing.FRONT, activity.camera.getFacing());
        waitFor(() -> ShadowCamera.getLastOpenedCameraId() == 1 && previewing(activity));

        // Storage is granted first so the trigger captures instead of requesting permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        activity.findViewById(R.id.capture_trigger).performClick();
        // peek leaves the intent in place for the get below.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), editor.getComponent().getClassName());
        File file = new File(editor.getStringExtra("IMAGE_PICKER_IMAGEPATH"));
        // The saved photo must sit directly in galleryDir.
        assertEquals(new File(activity.galleryDir), file.getParentFile());
        Bitmap picture = BitmapFactory.decodeFile(file.getPath());
        assertEquals(DeviceCameraStandIn.WIDTH, picture.getWidth());
        assertEquals(DeviceCameraStandIn.HEIGHT, picture.getHeight());
        // The centre pixel is compared by the sum of absolute channel differences, which must stay
        // below 12 because JPEG is lossy. For example, (42, 119, 203) against (40, 120, 200) sums
        // to 6 and passes.
        int pixel = picture.getPixel(DeviceCameraStandIn.WIDTH / 2, DeviceCameraStandIn.HEIGHT / 2);
        int color = DeviceCameraStandIn.COLOR;
        assertTrue(Math.abs(Color.red(pixel) - Color.red(color)) + Math.abs(Color.green(pixel) - Color.green(color))
                + Math.abs(Color.blue(pixel) - Color.blue(color)) < 12);
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void triggerAsksForStorageRetriesAfterAGrantAndToastsADenial() throws Exception {
        CaptureActivity activity = open();
        // Without storage, the trigger requests both permissions with code 1 and shows no progress
        // dialog.
        activity.findViewById(R.id.capture_trigger).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        assertFalse(activity.progressDialog.isShowing());

        int denied = PackageManager.PERMISSION_DENIED;
        // A denial toasts video_perm_rat, and onPermissionsDenied for READ alone must just not
        // throw.
        activity.onRequestPermissionsResult(1, STORAGE, new int[] {denied, denied});
        assertEquals(activity.getString(R.string.video_perm_rat), ShadowToast.getTextOfLatestToast());
        activity.onPermissionsDenied(1, java.util.Collections.singletonList(STORAGE[1]));

        int granted = PackageManager.PERMISSION_GRANTED;
        // After a grant the dialog stays hidden through 360 ms of the clock and shows one
        // millisecond later. This test keeps the plain shadow camera, so it only waits until the
        // capture has begun.
        activity.onRequestPermissionsResult(1, STORAGE, new int[] {granted, granted});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(360));
        assertFalse(activity.progressDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(activity.progressDialog.isShowing());
        waitFor(() -> activity.camera.isTakingPicture());
    }
}
