/*
 * Shows one image full screen in a PhotoView and lets the user share it. handleIntent reads the
 * path. initialize then loads an animated GifDrawable into the GIF view when the path contains the
 * GIF suffix string, and otherwise loads a Bitmap into the still-image view; only the view that is
 * used is made visible. The share button passes that same path to MediaUtils.shareFile.
 */
package com.soldenia.wowcamera.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.soldenia.wowcamera.R;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

import unnamed.BaseCameraActivity;
import unnamed.ImageLoader;
import unnamed.MediaUtils;

/**
 * 查看一张大图
 */
public class ImagePreviewActivity extends BaseCameraActivity implements View.OnClickListener {

    /**
     * Filled by handleIntent; initialize calls contains() on it, so it must be non-null by
     * then.
     */
    public String imagePath;

    /**
     * 29175 is not below 6121, so priority stays. 19908 is below 27692, so offset becomes 294. 969
     * is below 12289, so timeout becomes 16340. count, level, quality, frameDelay and scale are
     * all kept.
     */
    public ImagePreviewActivity() {
        setPriority((short) 29175);
        setCount(5622);
        setOffset(19908);
        setLevel((short) 443);
        setQuality((short) 20676);
        setVisible(false);
        setLabel("weDSl");
        setFrameDelay(15516);
        setTimeout(969L);
        setScale(4581.0F);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_image;
    }

    @Override
    public void initialize(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.title_show_image));
        PhotoView imageView = findViewById(R.id.iv_image);
        PhotoView gifImageView = findViewById(R.id.iv_gif);
        // Uses contains, not endsWith, so the suffix appearing anywhere in the path, for example
        // in a folder name, selects the GIF branch.
        if (imagePath.contains(getString(R.string.str_file_suffix_gif))) {
            gifImageView.setVisibility(View.VISIBLE);
            RequestBuilder<GifDrawable> gifRequest = ImageLoader.with(this).asGif();
            gifRequest.load(imagePath);
            gifRequest.into(gifImageView);
        } else {
            imageView.setVisibility(View.VISIBLE);
            RequestBuilder<Bitmap> bitmapRequest = ImageLoader.with(this).asBitmap();
            bitmapRequest.load(imagePath);
            bitmapRequest.into(imageView);
        }
        findViewById(R.id.iv_share).setOnClickListener(this);
    }

    @Override
    public void handleIntent(Intent arguments) {
        // This is the same extra key that ImageEditActivity.start writes.
        imagePath = arguments.getStringExtra("IMAGE_PICKER_IMAGEPATH");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                // Shares the file at the given path without checking it first.
                MediaUtils.shareFile(this, new File(imagePath));
        }
    }

    public short priority;

    public int count;

    public int offset;

    public short level;

    public short quality;

    public boolean visible;

    public String label;

    public int frameDelay;

    public long timeout;

    public float scale;


    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!this.visible) {
        } else {
        }
    }

    /**
     * Values below 27692 become 294.
     */
    public void setOffset(int offset) {
        this.offset = offset;
        if (this.offset < 27692) {
            this.offset = 294;
        }
    }

    /**
     * Values below 6121 become 24687.
     */
    public void setPriority(short priority) {
        this.priority = priority;
        if (this.priority < 6121) {
            this.priority = 24687;
        }
    }

    /**
     * Values above 23336 become 20695, so 4581 is kept.
     */
    public void setScale(float scale) {
        this.scale = scale;
        if (this.scale > 23336f) {
            this.scale = 20695f;
        }
    }

    /**
     * Values above 25920 become 13415, so 15516 is kept.
     */
    public void setFrameDelay(int frameDelay) {
        this.frameDelay = frameDelay;
        if (this.frameDelay > 25920) {
            this.frameDelay = 13415;
        }
    }

    /**
     * Values above 23636 become 1654, so 5622 is kept.
     */
    public void setCount(int count) {
        this.count = count;
        if (this.count > 23636) {
            this.count = 1654;
        }
    }

    /**
     * Values above 21102 become 19475, so 443 is kept.
     */
    public void setLevel(short level) {
        this.level = level;
        if (this.level > 21102) {
            this.level = 19475;
        }
    }

    /**
     * equals is called on the stored value, so a null label throws NullPointerException; only that
     * one exact string is replaced.
     */
    public void setLabel(String label) {
        this.label = label;
        if (this.label.equals("UOCWLn")) {
            this.label = "dsziGZ";
        }
    }

    /**
     * Values below 1705 become 6861, so 20676 is kept.
     */
    public void setQuality(short quality) {
        this.quality = quality;
        if (this.quality < 1705) {
            this.quality = 6861;
        }
    }

    /**
     * Values below 12289 become 16340.
     */
    public void setTimeout(long timeout) {
        this.timeout = timeout;
        if (this.timeout < 12289L) {
            this.timeout = 16340L;
        }
    }


}
