/*
 * Edits one image. The path from the intent is loaded at a fixed target size into a ZoomView, and
 * the user can fill the background with a solid color, pick a background image or open the brush
 * tool. Save and share both capture canvasContainer at twice its size on the executor and write a
 * JPEG. Save writes a new gallery file, while share overwrites photoPath and then opens a share.
 * pendingSave remembers which of the two buttons was pressed, so onPermissionsGranted can carry
 * out that same action once storage permission is granted.
 */
package com.soldenia.wowcamera.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.graphics.drawable.DrawableWrapper;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.soldenia.wowcamera.R;
import com.soldenia.wowcamera.widget.ZoomView;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import unnamed.BaseCameraActivity;
import unnamed.BitmapTarget;
import unnamed.BrushTool;
import unnamed.ColorPicker;
import unnamed.DrawTool;
import unnamed.ImageLoader;
import unnamed.ImageSavedRunnable;
import unnamed.MediaUtils;
import unnamed.ResultTarget;
import unnamed.AppToast;

import com.soldenia.wowcamera.acoak.ImagePickerActivity;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 更换图片背景，并保存或分享结果
 */
public class ImageEditActivity extends BaseCameraActivity implements View.OnClickListener {

    public BrushTool drawTool;

    /**
     * Its color callback is set in initialize and changes the canvas background.
     */
    public ColorPicker colorPicker;

    /**
     * Has eleven threads; saveImage submits its capture-and-write work here.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(11);

    public ImageView previewView;

    public FrameLayout canvasContainer;

    public Future saveTask;

    public ZoomView zoomView;

    public String imagePath;

    /**
     * True for save and false for share; read again after a permission grant.
     */
    public boolean pendingSave;


    /**
     * 24284 is at least 12079, so brushSize stays. 0.6161 is at least 0.20108, so blurRadius
     * becomes 0.18488. 0.1056 is at most 0.1489, so softness becomes 0.305. 9494 is below 15110,
     * so opacity becomes 7832. strokeWidth 4618 and tolerance 0.27042 are kept.
     */
    public ImageEditActivity() {
        setBrushSize((short) 24284);
        setBlurRadius(0.6161D);
        setSoftness(0.1056D);
        setStrokeWidth(4618f);
        setTolerance(0.27042D);
        setFlipped(true);
        setOpacity(9494);
    }


    /**
     * The path is passed under the IMAGE_PICKER_IMAGEPATH extra and read back in handleIntent.
     */
    public static void start(Context context, String outputFile) {
        Intent intent = new Intent(context, ImageEditActivity.class);
        intent.putExtra("IMAGE_PICKER_IMAGEPATH", outputFile);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_editing;
    }

    @Override
    public void initialize(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.title_image_edit));
        zoomView = findViewById(R.id.zv_view);
        zoomView.setup();
        zoomView.setLocked(false);
        // When the path is null or empty, no load request is made.
        if (!TextUtils.isEmpty(imagePath)) {
            BitmapTarget bitmapTarget = new BitmapTarget(this);
            // Both sides are capped at MediaUtils.getTargetSize(). The memory cache is skipped and
            // the disk cache keeps both source and decoded data, so a reload comes from disk, not
            // from a bitmap held in memory.
            RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(MediaUtils.getTargetSize(), MediaUtils.getTargetSize());
            RequestBuilder<Bitmap> request = ImageLoader.with(this).asBitmap();
            request.load(imagePath);
            // BitmapTarget receives the decoded bitmap later, so initialize returns before the
            // image arrives.
            request.apply(options).into(bitmapTarget);
        }

        previewView = findViewById(R.id.iv_preview);
        canvasContainer = findViewById(R.id.fl_canvas_container);
        findViewById(R.id.iv_erase).setOnClickListener(this);
        findViewById(R.id.iv_brush).setOnClickListener(this);
        findViewById(R.id.iv_change_bg).setOnClickListener(this);
        findViewById(R.id.iv_save).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);

        // colorPicker is created before drawTool. The listener only reaches drawTool when a color
        // is picked, and by then initialize has assigned it.
        colorPicker = new ColorPicker(this);
        // a picked color replaces the background and clears the brush selection
        colorPicker.colorListener = color -> {
            canvasContainer.setBackgroundColor(color);
            previewView.setVisibility(View.GONE);
            if (drawTool.adapter.getSelectedPosition() != -1) {
                drawTool.adapter.setSelectedPosition(-1);
                drawTool.adapter.notifyDataSetChanged();
            }
        };
        drawTool = new BrushTool(this);
    }

    @Override
    public void onClick(View v) {
        DrawTool tool;
        switch (v.getId()) {
            case R.id.iv_save:
                // Set before the permission check, so that after a grant the callback knows to
                // save and not share.
                pendingSave = true;
                if (EasyPermissions.hasPermissions(this, storagePermissions)) {
                    saveImage(true);
                } else {
                    // Uses request code 1; the answer arrives in onPermissionsGranted or
                    // onPermissionsDenied.
                    EasyPermissions.requestPermissions(this, getString(R.string.msg_image_save_rationale),
                        1, storagePermissions);
                }
                break;
            case R.id.iv_share:
                pendingSave = false;
                if (EasyPermissions.hasPermissions(this, storagePermissions)) {
                    saveImage(false);
                } else {
                    EasyPermissions.requestPermissions(this, getString(R.string.msg_image_save_rationale),
                        1, storagePermissions);
                }
                break;
            case R.id.iv_brush:
                // The brush and erase buttons run the same steps on different tools: reset the
                // helper, clear FLAG_DIM_BEHIND, then enable with null and two false flags.
                tool = drawTool;
                tool.helper.reset();
                tool.helper.setFlag(DrawTool.FLAG_DIM_BEHIND, false);
                tool.enable(null, false, false);
                break;
            case R.id.iv_erase:
                // The erase button opens colorPicker, not drawTool.
                tool = colorPicker;
                tool.helper.reset();
                tool.helper.setFlag(DrawTool.FLAG_DIM_BEHIND, false);
                tool.enable(null, false, false);
                break;
            case R.id.iv_change_bg:
                // The chosen background image comes back through onActivityResult.
                ImagePickerActivity.start(this, 2, ImageEditActivity.class.getName());
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only the first storage permission is checked; if only other permissions are granted,
        // nothing happens.
        if (perms.contains(storagePermissions[0])) {
            saveImage(pendingSave);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // rationale is 0 when storagePermissions[0] is not among the denied ones, and then no
        // toast is shown.
        int rationale = perms.contains(storagePermissions[0]) ? R.string.msg_image_save_rationale : 0;
        // In both branches the toast appears only when storagePermissions[0] is among the denied
        // permissions.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            if (rationale != 0) {
                AppToast.show(rationale);
            }
        } else {
            if (perms.contains(storagePermissions[0])) {
                AppToast.show(rationale);
            }
        }
    }

    public final void saveImage(boolean imagesFolder) {
        // Locked before the capture; this method unlocks it again only on the share and failure
        // paths.
        lockZoom(true);
        showLoading();
        // The Future is kept so onDestroy can cancel it, and the capture runs on an executor
        // thread.
        saveTask = executor.submit(() -> {
            try {
                Bitmap bitmap = captureView(canvasContainer);
                // A save gets a new gallery file named from the app name plus the current millis
                // and ".jpg". A share always writes to photoPath, replacing the previous share.
                String saveFile = imagesFolder
                    ? galleryDir + getResources().getString(R.string.app_name)
                    + System.currentTimeMillis() + ".jpg" : photoPath;
                MediaUtils.saveBitmap(bitmap, saveFile, imagesFolder);
                hideLoading();
                if (imagesFolder) {
                    getMainHandler().post(new ImageSavedRunnable(this));
                } else {
                    // The share file is fully written by saveBitmap before it is passed to
                    // shareFile.
                    MediaUtils.shareFile(getActivityContext(), new File(saveFile));
                    // The zoom is unlocked here on the share path, and below on a failure.
                    zoomView.setLocked(false);
                }
            } catch (RuntimeException e) {
                // A failed capture or write hides the loading, unlocks the zoom and says so.
                hideLoading();
                zoomView.setLocked(false);
                // The toast is posted to the main handler because this block runs on an executor
                // thread.
                getMainHandler().post(() -> AppToast.show(R.string.msg_image_save_failed));
            }
        });

    }

    public Bitmap captureView(View view) {
        // Drawing at scale 2 doubles the resolution: a 540 x 960 view gives a 1080 x 1920
        // ARGB_8888 bitmap at 4 bytes per pixel, or 8,294,400 bytes. A view with zero width or
        // height makes createBitmap throw IllegalArgumentException, which the RuntimeException
        // catch in saveImage reports as a failed save.
        float originalScale = 2;
        Bitmap image = Bitmap.createBitmap((int) (view.getWidth() * originalScale),
            (int) (view.getHeight() * originalScale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        // The canvas is scaled before drawing, so the view draws in its own coordinates and still
        // fills the doubled bitmap.
        canvas.scale(originalScale, originalScale);
        view.draw(canvas);
        return image;
    }

    /**
     * synchronized on the activity, so calls from different threads replace the drawable one at a
     * time.
     */
    public synchronized void showBitmap(Bitmap newBitmap) {
        zoomView.setDrawable(new DrawableWrapper(new BitmapDrawable(newBitmap)));
    }

    public void lockZoom(boolean lock) {
        zoomView.setLocked(lock);
    }

    public void loadImage(Uri data) {
        // The preview is made visible before loading; the color listener hides it again so that a
        // picked color shows.
        previewView.setVisibility(View.VISIBLE);
        RequestBuilder imageRequest = ImageLoader.with(this).as(Drawable.class);
        imageRequest.load(data);
        imageRequest.into(previewView);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already true while the base class's onCreate
        // runs.
        activityCreated = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; only the result code and a non-null intent are checked.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // picked image
            String uri = data.getStringExtra(getString(R.string.key_image_path));
            // The picked path is read under the key held in R.string.key_image_path, then decoded
            // at no more than getTargetSize() per side into ResultTarget.
            ResultTarget target = new ResultTarget(this);
            RequestOptions options = new RequestOptions()
                .override(MediaUtils.getTargetSize(), MediaUtils.getTargetSize());
            RequestBuilder<Bitmap> request = ImageLoader.with(this).asBitmap();
            request.load(uri);
            request.apply(options).into(target);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (saveTask != null) {
            // cancel(true) interrupts a capture that is already running; shutdown then refuses new
            // work.
            saveTask.cancel(true);
        }
        executor.shutdown();
    }

    @Override
    public void handleIntent(Intent arguments) {
        // Reads from getIntent() and not from the arguments parameter. initialize loads nothing
        // unless imagePath is set by then.
        imagePath = getIntent().getStringExtra("IMAGE_PICKER_IMAGEPATH");
    }



    public float strokeWidth;

    /**
     * Values above 20198 become 19130, so 4618 is kept.
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        if (this.strokeWidth > 20198f) {
            this.strokeWidth = 19130f;
        }
    }

    public short brushSize;

    /**
     * Values below 12079 become 23666, so 24284 is kept.
     */
    public void setBrushSize(short brushSize) {
        this.brushSize = brushSize;
        if (this.brushSize < 12079) {
            this.brushSize = 23666;
        }
    }

    public double blurRadius;

    /**
     * Values at or above 0.20108 become 0.18488.
     */
    public void setBlurRadius(double blurRadius) {
        this.blurRadius = blurRadius;
        if (this.blurRadius >= 0.20108D) {
            this.blurRadius = 0.18488D;
        }
    }

    public boolean flipped;

    /**
     * Only stores the value; neither branch changes anything.
     */
    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
        if (!this.flipped) {
        } else {
        }
    }

    public int opacity;

    /**
     * Values below 15110 become 7832, so the constructor's 9494 becomes 7832.
     */
    public void setOpacity(int opacity) {
        this.opacity = opacity;
        if (this.opacity < 15110) {
            this.opacity = 7832;
        }
    }

    public double tolerance;

    /**
     * Values at or below 0.25548 become 0.10235, so 0.27042 is kept.
     */
    public void setTolerance(double tolerance) {
        this.tolerance = tolerance;
        if (this.tolerance <= 0.25548D) {
            this.tolerance = 0.10235D;
        }
    }

    public double softness;

    /**
     * Values at or below 0.1489 become 0.305, so 0.1056 becomes 0.305.
     */
    public void setSoftness(double softness) {
        this.softness = softness;
        if (this.softness <= 0.1489D) {
            this.softness = 0.305D;
        }
    }
}
