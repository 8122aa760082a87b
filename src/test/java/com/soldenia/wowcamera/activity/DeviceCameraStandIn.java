/*
 * takePicture runs synchronously on the caller's thread. It fills a 64 by 48 bitmap with COLOR,
 * encodes it as JPEG at quality 90, and calls shutter and then jpeg. raw and postview are never
 * called.
 */
package com.soldenia.wowcamera.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * The device's camera stand-in for the tests: Robolectric's shadow camera, which never answers a
 * full capture, answers it here with the shutter and then a real JPEG of one colour.
 * Needs the native graphics mode, so that Bitmap.compress writes a real JPEG.
 */
@Implements(Camera.class)
public class DeviceCameraStandIn extends ShadowCamera {
    /**
     * Package-private so CaptureActivityTest can check the saved image's size and colour against
     * them.
     */
    static final int WIDTH = 64;
    static final int HEIGHT = 48;
    static final int COLOR = Color.rgb(40, 120, 200);

    /**
     * The Camera this shadow belongs to, passed to the jpeg callback as the camera that took the
     * picture.
     */
    @RealObject private Camera camera;

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
            Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(COLOR);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // shutter may be null, but jpeg is called unconditionally.
        if (shutter != null) shutter.onShutter();
        jpeg.onPictureTaken(out.toByteArray(), camera);
    }
}
