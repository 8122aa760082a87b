/*
 * Lets the user collect images into a three-column grid and encode them into a GIF. Picked items
 * arrive in onActivityResult and are added to images with duplicates skipped, and the adapter is
 * refreshed from that same list. The make button needs at least two items and then submits a
 * GifSaveTask to the executor. saveGif encodes the bitmaps into an in-memory buffer, writes that
 * buffer to the destination and posts GifSavedRunnable to the main handler. computeDelay turns the
 * speed seek bar's progress into a frame delay in milliseconds, and onDestroy cancels the pending
 * save and shuts the executor down.
 */
package com.soldenia.wowcamera.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.soldenia.wowcamera.R;
import com.soldenia.wowcamera.model.MediaItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import unnamed.BaseCameraActivity;
import unnamed.GifEncoder;
import unnamed.GifSaveTask;
import unnamed.GifSavedRunnable;
import unnamed.ImageAdapter;
import unnamed.ItemListener;
import unnamed.SpeedSeekBarListener;
import unnamed.AppToast;

import com.soldenia.wowcamera.acoak.ImagePickerActivity;

/**
 * GIF制作
 */
public class GifMakerActivity extends BaseCameraActivity implements View.OnClickListener {

    public TextView emptyView;

    public RecyclerView recyclerView;

    /**
     * The adapter is built on this list and the list is changed in place, so each change needs a
     * notifyDataSetChanged to show up in the grid.
     */
    public List<MediaItem> images;

    public ImageAdapter adapter;

    public AppCompatSeekBar speedSeekBar;

    public TextView infoText;

    /**
     * Holds only the most recently submitted save, so that onDestroy can cancel it.
     */
    public Future saveTask;

    /**
     * Has twelve threads; GIF saves are submitted here, so encoding runs on a worker thread.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(12);


    /**
     * Each setter may replace its argument. 18373 is not below 1568, so frameCount stays. 6560 is
     * above 630, so bitDepth becomes 12123. 1304 is below 1509, so interval becomes 6548. 29890 is
     * above 18925, so threshold becomes 28843. 0.29676 is at least 0.15424, so maxRatio becomes
     * 0.28741.
     */
    public GifMakerActivity() {
        setFrameCount(18373);
        setBitDepth((short) 6560);
        setLooping(false);
        setMaxRatio(0.29676D);
        setInterval(1304L);
        setZoomFactor(0.26447D);
        setMinScale(0.8111D);
        setThreshold(29890f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_to_gif;
    }

    @Override
    public void initialize(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.title_camera_to_gif));
        findViewById(R.id.vw_empty).setOnClickListener(this);
        findViewById(R.id.iv_add).setOnClickListener(this);
        findViewById(R.id.iv_make).setOnClickListener(this);
        emptyView = findViewById(R.id.vw_empty);
        infoText = findViewById(R.id.tv_info);
        speedSeekBar = findViewById(R.id.sb_speed);
        speedSeekBar.setOnSeekBarChangeListener(new SpeedSeekBarListener(this));
        // With a starting progress of 11, computeDelay gives 1000 / ((11 + 1) * 2) = 41 ms per
        // frame.
        speedSeekBar.setProgress(11);
        recyclerView = findViewById(R.id.recycler_view);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivityContext(), 3));
        images = new ArrayList<>();
        adapter = new ImageAdapter(images, this);
        recyclerView.setAdapter(adapter);
        adapter.listener = new ItemListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already true while the base class's onCreate
        // runs.
        activityCreated = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vw_empty:
            case R.id.iv_add:
                // The empty placeholder and the add button both open the same picker.
                ImagePickerActivity.start(this, 0, GifMakerActivity.class.getName());
                break;
            case R.id.iv_make:
                // Zero or one item only shows a toast; no task is started and no loading indicator
                // appears.
                if (this.images.size() < 2) {
                    AppToast.show(getString(R.string.msg_few_items));
                    break;
                }
                showLoading();
                // The new Future replaces any earlier one. If make is clicked again before a save
                // ends, only the newer task can still be cancelled from onDestroy.
                saveTask = executor.submit(new GifSaveTask(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 741 is handled here; any other code does nothing after the super
            // call.
            case 741:
                if (data != null) {
                    List<MediaItem> newItems =
                        data.getParcelableArrayListExtra("IMAGE_PICKER_IMAGE_FILES");
                    for (MediaItem item : newItems) {
                        // contains relies on MediaItem.equals, so an item picked again is not
                        // added twice, and items keep the order in which they were first picked.
                        if (!images.contains(item)) {
                            images.add(item);
                        }
                    }
                    // This only switches to the grid. When data is null, the else branch shows the
                    // empty view again, but only if nothing has been picked yet.
                    if (images.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                } else if (images.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
        }
    }

    /**
     * Writes the encoded GIF to destination and returns true. A null destination, a null or
     * empty list or a failed encoding returns false without writing anything.
     */
    public final boolean saveGif(File destination, int delay, List<Bitmap> bitmaps) {
        // Frames are encoded into memory first, so the destination file is opened only after
        // encoding succeeds; a failed encoding leaves the file untouched.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GifEncoder encoder = new GifEncoder();
        if (destination != null && bitmaps != null && !bitmaps.isEmpty()) {
            try {
                encoder.transparent = false;
                encoder.output = bos;
                // If writing the header throws, encoding still goes on, with headerWritten left
                // false instead of stopping.
                boolean headerWritten = false;
                try {
                    encoder.writeString("GIF89a");
                    headerWritten = true;
                } catch (IOException ignored) {
                }
                encoder.headerWritten = headerWritten;
                encoder.repeat = 0;
                // Integer division: the default 41 ms becomes 4, and any delay below 10 becomes 0.
                encoder.delay = (delay / 10);
                for (Bitmap bitmap : bitmaps) {
                    encoder.addFrame(bitmap);
                    // Each bitmap is recycled right after it is added, so the caller cannot draw
                    // it again. This happens even when a later frame fails and false is returned.
                    bitmap.recycle();
                }
                encoder.finish();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // An IOException while opening or writing the file is printed, and the method then
            // falls through to return false.
            try (FileOutputStream fos = new FileOutputStream(destination)) {
                bos.writeTo(fos);
                bos.flush();
                fos.flush();
                bos.close();
                fos.close();
                // The success callback is posted through getMainHandler and is not run on the
                // calling thread.
                getMainHandler().post(new GifSavedRunnable(this));
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public int frameCount;

    public short bitDepth;

    public boolean looping;

    public double maxRatio;

    public long interval;

    public double zoomFactor;

    public double minScale;

    public float threshold;

    /**
     * Values above 630 become 12123 and smaller values are kept: 6560 becomes 12123, while 500
     * stays 500.
     */
    public void setBitDepth(short bitDepth) {
        this.bitDepth = bitDepth;
        if (this.bitDepth > 630) {
            this.bitDepth = 12123;
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (!this.looping) {
        } else {
        }
    }

    /**
     * Values below 1509 become 6548 and others are kept: 1304 becomes 6548.
     */
    public void setInterval(long interval) {
        this.interval = interval;
        if (this.interval < 1509L) {
            this.interval = 6548L;
        }
    }

    /**
     * Values below 1568 become 29822, so the constructor's 18373 is kept.
     */
    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
        if (this.frameCount < 1568) {
            this.frameCount = 29822;
        }
    }

    /**
     * Values above 18925 become 28843, so 29890 becomes 28843.
     */
    public void setThreshold(float threshold) {
        this.threshold = threshold;
        if (this.threshold > 18925f) {
            this.threshold = 28843f;
        }
    }

    /**
     * Values at or above 0.15424 become 0.28741.
     */
    public void setMaxRatio(double maxRatio) {
        this.maxRatio = maxRatio;
        if (this.maxRatio >= 0.15424D) {
            this.maxRatio = 0.28741D;
        }
    }

    /**
     * Values at or below 0.26164 become 0.12628, so 0.8111 is kept.
     */
    public void setMinScale(double minScale) {
        this.minScale = minScale;
        if (this.minScale <= 0.26164D) {
            this.minScale = 0.12628D;
        }
    }

    /**
     * Values at or above 0.9289 become 0.1806, so 0.26447 is kept.
     */
    public void setZoomFactor(double zoomFactor) {
        this.zoomFactor = zoomFactor;
        if (this.zoomFactor >= 0.9289D) {
            this.zoomFactor = 0.1806D;
        }
    }

    /**
     * Progress p gives 1000 / (2 * (p + 1)), truncated: p = 0 gives 500 ms and p = 11 gives 41 ms,
     * so higher progress means faster frames. It reads speedSeekBar, so initialize must have run
     * first.
     */
    public static int computeDelay(GifMakerActivity activity) {
        return (int) (1000f / ((activity.speedSeekBar.getProgress() + 1) * 2));
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, GifMakerActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (saveTask != null) {
            // cancel(true) interrupts a save that is already running.
            saveTask.cancel(true);
        }
        // shutdown stops new submissions but lets tasks that have already started finish.
        executor.shutdown();
    }

    /**
     * These static accessors take the activity as a parameter and return its fields as they are,
     * without copying.
     */
    public static ImageAdapter getAdapter(GifMakerActivity gifMakerActivity) {
        return gifMakerActivity.adapter;
    }

    public static RecyclerView getRecyclerView(GifMakerActivity gifMakerActivity) {
        return gifMakerActivity.recyclerView;
    }

    public static TextView getInfoText(GifMakerActivity gifMakerActivity) {
        return gifMakerActivity.infoText;
    }

    /**
     * Takes a raw List and passes it to saveGif; every element must be a Bitmap, or the frame loop
     * fails on the cast.
     */
    public static boolean saveGif(GifMakerActivity gifMakerActivity, File destination, int delay, List bitmaps) {
        return gifMakerActivity.saveGif(destination, delay, bitmaps);
    }

    public static TextView getEmptyView(GifMakerActivity gifMakerActivity) {
        return gifMakerActivity.emptyView;
    }

    public static List getImages(GifMakerActivity gifMakerActivity) {
        return gifMakerActivity.images;
    }


}
