/*
 * Shows a full-screen camera preview for taking still pictures, with buttons to toggle the flash,
 * switch between front and back lenses, and fire a capture. initialize binds the CameraView to
 * this activity, registers the picture, video and error listeners, and sets preview options.
 * onResume and onPause open and close the camera, and onDestroy releases it. A capture first needs
 * the storage permissions: the trigger either shows loading and takes the picture at once, or
 * requests them, and a later grant runs the same capture from onPermissionsGranted.
 */
package com.soldenia.wowcamera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Hdr;
import com.soldenia.wowcamera.R;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import unnamed.AutoFocusMarkerImpl;
import unnamed.BaseCameraActivity;
import unnamed.ErrorCallback;
import unnamed.AppToast;
import unnamed.PictureCallback;
import unnamed.VideoCallback;

import pub.devrel.easypermissions.EasyPermissions;

public class CaptureActivity extends BaseCameraActivity implements View.OnClickListener {

    public CameraView camera;
    public ExecutorService executor;
    public ImageView flashIcon;
    /**
     * When set, cancelled with interruption in onDestroy.
     */
    public Future captureTask;

    @Override
    public int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    public void initialize(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.capture_menu_btn));

        camera = findViewById(R.id.capture_camera);
        // Binds the view to this activity's lifecycle; onResume and onPause below still open and
        // close it explicitly.
        camera.setLifecycleOwner(CaptureActivity.this);
        // With audio off the camera records no sound track, so no microphone is used.
        camera.setAudio(Audio.OFF);

        flashIcon = findViewById(R.id.capture_actions_flash);
        // The flash state lives in this tag, and the click hands it to the camera. The flash click
        // toggles just ON and OFF, so any other tag makes the click do nothing.
        flashIcon.setTag(Flash.OFF);

        findViewById(R.id.capture_actions_switch).setOnClickListener(this);
        findViewById(R.id.capture_actions_flash).setOnClickListener(this);
        findViewById(R.id.capture_trigger).setOnClickListener(this);

        // Capture results and camera errors reach these listeners, each of which is given this
        // activity.
        camera.addCameraListener(new PictureCallback(CaptureActivity.this));
        camera.addCameraListener(new VideoCallback(CaptureActivity.this));
        camera.addCameraListener(new ErrorCallback(CaptureActivity.this));

        camera.setAutoFocusMarker(new AutoFocusMarkerImpl());
        camera.setHdr(Hdr.ON);
        // Preview frames are requested at 30 per second.
        camera.setPreviewFrameRate(30);
        camera.setPlaySounds(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already true while the base class's onCreate
        // runs.
        fullscreen = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opening here and closing in onPause holds the camera only while the screen is in the
        // foreground.
        camera.open();
    }

    @Override
    public void onPause() {
        super.onPause();
        camera.close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view's camera resources; cancel(true) also interrupts a capture task that
        // is still running.
        camera.destroy();
        if (captureTask != null) captureTask.cancel(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_actions_flash:
                // Comparing with == works because Flash values are enum constants, of which each
                // exists once.
                if (flashIcon.getTag() == Flash.ON) {
                    flashIcon.setTag(Flash.OFF);
                    flashIcon.setImageResource(R.drawable.ic_flash_off_black_24dp);
                } else if (flashIcon.getTag() == Flash.OFF) {
                    flashIcon.setTag(Flash.ON);
                    flashIcon.setImageResource(R.drawable.ic_flash_on_black_24dp);
                }
                // Pushes whatever the tag now holds, so the camera's flash always matches the
                // icon.
                camera.setFlash((Flash) flashIcon.getTag());
                break;
            case R.id.capture_actions_switch:
                // Only BACK and FRONT are swapped; any other facing value leaves the camera
                // unchanged.
                if (camera.getFacing() == Facing.BACK) {
                    camera.setFacing(Facing.FRONT);
                } else if (camera.getFacing() == Facing.FRONT) {
                    camera.setFacing(Facing.BACK);
                }
                break;
            case R.id.capture_trigger:
                // The trigger needs every storagePermissions entry. Otherwise it asks with request
                // code 1, and the same steps run again in onPermissionsGranted.
                if (EasyPermissions.hasPermissions(CaptureActivity.this, storagePermissions)) {
                    // Loading is shown before takePicture so the indicator is up while the picture
                    // is being taken.
                    showLoading();
                    camera.takePicture();
                } else {
                    EasyPermissions.requestPermissions(CaptureActivity.this, getString(R.string.video_perm_rat), 1, storagePermissions);
                }
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        // Only the first storage permission is checked, and requestCode is ignored: granting only
        // a later entry takes no picture.
        if (list.contains(storagePermissions[0])) {
            // The capture is posted to the main thread to run 361 ms later rather than inside the
            // permission callback.
            getMainHandler().postDelayed(() -> {
                showLoading();
                camera.takePicture();
            }, 361);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        // A value of 0 means no message was picked.
        int rat = 0;
        if (list.contains(storagePermissions[0])) {
            rat = R.string.video_perm_rat;
        }
        // In both branches the toast appears only when storagePermissions[0] was denied, so rat is
        // never 0 when it is shown.
        if (EasyPermissions.somePermissionPermanentlyDenied(CaptureActivity.this, list)) {
            if (rat != 0) {
                AppToast.show(rat);
            }
        } else {
            if (list.contains(storagePermissions[0])) {
                AppToast.show(rat);
            }
        }
    }

    /**
     * Starts this screen from any Context with a plain Intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CaptureActivity.class);
        context.startActivity(intent);
    }

    public short delay;
    public boolean recording;

    /**
     * The constructor passes 21269, which is below 25721, so delay ends as 4594; each instance
     * also creates its own pool of 9 threads.
     */
    public CaptureActivity() {
        setDelay((short)21269);
        setRecording(false);
        executor = Executors.newFixedThreadPool(9);
    }

    /**
     * Any value below 25721 is replaced by 4594, so 21269 becomes 4594 while 30000 is kept as is.
     */
    public void setDelay(final short delay) {
        this.delay = delay;
        if (this.delay < 25721) {
            this.delay = 4594;
        }
    }

    public void setRecording(final boolean recording) {
        this.recording = recording;
        if (this.recording) {
        }
    }

}
