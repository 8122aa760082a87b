package com.soldenia.wowcamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.soldenia.wowcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
            for (int quality : new int[] {CamcorderProfile.QUALITY_LOW, CamcorderProfile.QUALITY_HIGH, CamcorderProfile.QUALITY_480P}) {
                ShadowCamcorderProfile.addProfile(id, quality, ShadowCamcorderProfile.createProfile(
                        30, quality, 2, 2, 1000000, 30, 640, 480, 3, 96000, 44100, 1));
            }
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().visible().get();
        SurfaceView surface = find(activity.camera);
        shadowOf(surface).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, 640, 480);
        waitFor(() -> activity.camera.isOpened());
        return activity;
    }

    private static SurfaceView find(View view) {
        if (view instanceof SurfaceView) return (SurfaceView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SurfaceView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void capturesAPictureIntoTheAppFolderAndOpensTheEditor() throws Exception {
        CaptureActivity activity = open();
        activity.findViewById(R.id.capture_actions_flash).performClick();
        assertEquals(Flash.ON, activity.camera.getFlash());
        activity.findViewById(R.id.capture_actions_switch).performClick();
        assertEquals(Facing.FRONT, activity.camera.getFacing());
        waitFor(() -> activity.camera.isOpened());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        activity.findViewById(R.id.capture_trigger).performClick();
        Object engine = ReflectionHelpers.getField(activity.camera, "mCameraEngine");
        waitFor(() -> {
            Camera camera = ReflectionHelpers.getField(engine, "mCamera");
            shadowOf(camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
            return activity.captureTask != null;
        });
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), editor.getComponent().getClassName());
        File file = new File(editor.getStringExtra("UCV_SSS_LLV_IMAGEPATH"));
        assertTrue(file.isFile());
        assertEquals(new File(activity.galleryDir), file.getParentFile());
        assertFalse(activity.progressDialog.isShowing());
    }
}
