package com.soldenia.wowcamera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.otaliastudios.cameraview.CameraView;
import com.wang.avi.R;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import unnamed.AutoFocusMarkerImpl;
import unnamed.BaseCameraActivity;
import unnamed.ErrorCallback;
import unnamed.FlashState;
import unnamed.Jguo;
import unnamed.PermissionDialogs;
import unnamed.PermissionUtils;
import unnamed.PictureCallback;
import unnamed.VideoCallback;
import unnamed.tEmbKOKg;
import unnamed.xzx;

/**
 * Camera screen with a flash toggle, a front/back switch and a capture trigger.
 */
public class CaptureActivity extends BaseCameraActivity implements View.OnClickListener {

    public CameraView camera;
    public ExecutorService executor;
    public ImageView flashIcon;
    public Future captureTask;

    @Override
    public int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    public void setupViews(@Nullable Bundle savedInstanceState) {
        toolbar.setTitle(getString(R.string.capture_menu_btn));

        camera = findViewById(R.id.capture_camera);
        // Ties the camera to this activity's lifecycle; onResume and onPause also open and close
        // it explicitly.
        camera.setLifecycleOwner(CaptureActivity.this);
        camera.setAudio(tEmbKOKg.OFF);

        flashIcon = findViewById(R.id.capture_actions_flash);
        // The flash state lives only in this tag. The flash click toggles just ON and OFF, so any
        // other tag makes the click do nothing.
        flashIcon.setTag(FlashState.OFF);

        findViewById(R.id.capture_actions_switch).setOnClickListener(this);
        findViewById(R.id.capture_actions_flash).setOnClickListener(this);
        findViewById(R.id.capture_trigger).setOnClickListener(this);

        // Picture, video and error callbacks all receive this activity.
        camera.imCW(new PictureCallback(CaptureActivity.this));
        camera.imCW(new VideoCallback(CaptureActivity.this));
        camera.imCW(new ErrorCallback(CaptureActivity.this));

        camera.setAutoFocusMarker(new AutoFocusMarkerImpl());
        camera.setHdr(xzx.ON);
        camera.setPreviewFrameRate(30);
        camera.setPlaySounds(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate runs, so it already holds during the base class's setup.
        fullscreen = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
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
        // Cancelling with true interrupts the task if it is already running.
        camera.destroy();
        if (captureTask != null) captureTask.cancel(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_actions_flash:
                if (flashIcon.getTag() == FlashState.ON) {
                    flashIcon.setTag(FlashState.OFF);
                    flashIcon.setImageResource(R.drawable.ic_flash_off_black_24dp);
                } else if (flashIcon.getTag() == FlashState.OFF) {
                    flashIcon.setTag(FlashState.ON);
                    flashIcon.setImageResource(R.drawable.ic_flash_on_black_24dp);
                }
                break;
            case R.id.capture_actions_switch:
                // Only BACK and FRONT are swapped; any other facing is left unchanged.
                if (camera.getFacing() == Jguo.BACK) {
                    camera.setFacing(Jguo.FRONT);
                } else if (camera.getFacing() == Jguo.FRONT) {
                    camera.setFacing(Jguo.BACK);
                }
                break;
            case R.id.capture_trigger:
                // The trigger needs every VIDEO_PERMISSIONS entry. Otherwise it asks with request
                // code 1, and the same steps run again in onPermissionsGranted.
                if (PermissionUtils.hasPermissions(CaptureActivity.this, VIDEO_PERMISSIONS)) {
                    postDelayedOnUiThread();
                    camera.SAXeHUZ();
                } else {
                    PermissionUtils.requestPermissions(CaptureActivity.this, getString(R.string.video_perm_rat), 1, VIDEO_PERMISSIONS);
                }
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        if (list.contains(VIDEO_PERMISSIONS[0])) {
            // After a grant, waits 361 ms and then runs the same two steps as a trigger click.
            getMainHandler().postDelayed(() -> {
                postDelayedOnUiThread();
                camera.SAXeHUZ();
            }, 361);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        int rat = 0;
        if (list.contains(VIDEO_PERMISSIONS[0])) {
            rat = R.string.video_perm_rat;
        }
        if (PermissionUtils.permissionsPermanentlyDenied(CaptureActivity.this, list)) {
            PermissionDialogs.showDeniedMessage(rat);
        } else {
            if (list.contains(VIDEO_PERMISSIONS[0])) {
                PermissionDialogs.showDeniedMessage(rat);
            }
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CaptureActivity.class);
        context.startActivity(intent);
    }

    public short delay;
    public boolean recording;

    /**
     * Delay 21269 is below 25721, so it ends up as 4594. The nine-thread pool is created per
     * instance.
     */
    public CaptureActivity() {
        setDelay((short)21269);
        setRecording(false);
        executor = Executors.newFixedThreadPool(9);
    }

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
