/*
 * Runs the home screen: a logo, a list of saved image files, and three buttons that open the GIF
 * maker, the image editor and the capture screen. initialize sizes the image container and buttons
 * from the screen width. Once the logo is laid out, it resets the container's minimum height from
 * the logo height and schedules a LayoutTask for the list. Each onResume reloads the save folder's
 * files into the adapter. The capture button needs the camera permissions, and a grant through the
 * permission callback opens CaptureActivity. The class also holds numeric and text fields whose
 * setters swap out-of-range values for fixed ones.
 */
package com.soldenia.wowcamera.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.soldenia.wowcamera.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import unnamed.BaseCameraActivity;
import unnamed.FileImageBinder;
import unnamed.AppToast;
import unnamed.FileComparator;
import unnamed.LayoutTask;
import unnamed.ScreenUtils;

public class MainActivity extends BaseCameraActivity implements View.OnClickListener {

    /**
     * Holds the id of the most recently clicked button.
     */
    public int clickedId;

    /**
     * Created with an empty list in initialize and filled with files on each onResume.
     */
    public FileImageBinder adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initialize(@Nullable Bundle savedInstanceState) {
        ImageView logo = findViewById(R.id.main_logo);
        adapter = new FileImageBinder(new ArrayList<>());
        final RecyclerView list = findViewById(R.id.main_browse_list);
        // Posting waits until the logo has been laid out, so getHeight returns its real height
        // instead of 0.
        logo.post(() -> {
            // A 300 px logo gives 300 × 0.43533123 ≈ 130.6, which the cast below truncates to 130.
            float logoOffset = logo.getHeight() * 0.43533123f;
            // This runs after initialize ends, so it replaces the width-based minimum height set
            // below.
            findViewById(R.id.main_image_cont).setMinimumHeight((int) logoOffset);
            // The LayoutTask gets this activity and the list and runs on the main thread 357 ms
            // after the height is set.
            getMainHandler().postDelayed(new LayoutTask(MainActivity.this, list), 357);
        });

        findViewById(R.id.main_btn_browse).setOnClickListener(this);
        findViewById(R.id.main_btn_capture).setOnClickListener(this);
        findViewById(R.id.main_btn_settings).setOnClickListener(this);

        // Resize the image container
        FrameLayout imageCont = findViewById(R.id.main_image_cont);
        double screenWidth = ScreenUtils.getScreenWidth();
        // On a 1080 px wide screen this is 1080 × 0.42 = 453.6, truncated to 453.
        imageCont.setMinimumHeight((int) (screenWidth * 0.42));

        sizeButton(findViewById(R.id.main_btn_browse));
        // These buttons follow the same sizing rule; the capture button gets a wider share.
        sizeButton(findViewById(R.id.main_btn_capture));
        sizeButton(findViewById(R.id.main_btn_settings));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards against onResume running before initialize has created the adapter.
        if (adapter != null) {
            // Reload the saved image files each time the screen is shown.
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.cam_upload_pk) + getString(R.string.app_name) + getString(R.string.image_save_fold));
            // listFiles returns null when the folder does not exist or cannot be read.
            File[] files = dir.listFiles();

            ArrayList<File> paths = null;
            if (files != null && files.length != 0) {
                // Order comes from FileComparator.
                Arrays.sort(files, new FileComparator(this));
                paths = new ArrayList<>();
                Collections.addAll(paths, files);
            }
            // A missing or empty folder gives an empty list, so setData never receives null.
            if (paths == null) paths = new ArrayList<>();
            adapter.setData(paths);
        }
    }

    // Square button sized as a fraction of the screen width, padded by a quarter of its size.
    public final void sizeButton(ImageView btn) {
        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) btn.getLayoutParams();
        // On a 1080 px wide screen the capture button is 1080 / 8 = 135 px with 33 px padding, and
        // the others are 1080 / 10 = 108 px with 27 px padding.
        int multiple = btn.getId() == R.id.main_btn_capture ? 8 : 10;
        int size = ScreenUtils.getScreenWidth() / multiple;
        // The existing layout params object is changed in place, and width and height are kept
        // equal so the button stays square.
        lParams.height = size;
        lParams.width = size;
        int padding = size / 4;
        btn.setPadding(padding, padding, padding, padding);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so a back press only shows the exit toast and does
        // not finish the screen.
        showExitToast();
    }

    @Override
    public void onClick(View v) {
        clickedId = v.getId();
        switch (clickedId) {
            case R.id.main_btn_browse:
                GifMakerActivity.launch(MainActivity.this);
                break;
            case R.id.main_btn_settings:
                ImageEditActivity.start(MainActivity.this, "");
                break;
            case R.id.main_btn_capture:
                // This follows the same pattern as the capture trigger: open the screen right away
                // when every camera permission is held, otherwise ask with request code 1.
                if (EasyPermissions.hasPermissions(MainActivity.this, cameraPermissions)) {
                    CaptureActivity.start(MainActivity.this);
                } else {
                    EasyPermissions.requestPermissions(MainActivity.this, getString(R.string.photo_perm_rat), 1, cameraPermissions);
                }
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        // Only the first camera permission decides; requestCode is not checked.
        if (list.contains(cameraPermissions[0])) {
            CaptureActivity.start(MainActivity.this);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        int rat = 0;
        if (list.contains(cameraPermissions[0])) {
            rat = R.string.photo_perm_rat;
        }
        // When some permission is permanently denied, the toast gets rat as computed above;
        // otherwise it appears only if cameraPermissions[0] was denied.
        if (EasyPermissions.somePermissionPermanentlyDenied(MainActivity.this, list)) {
            AppToast.show(rat);
        } else {
            if (list.contains(cameraPermissions[0])) {
                AppToast.show(rat);
            }
        }
    }

    public boolean enabled;
    public float scale;
    public short delay;
    public float margin;
    public float offset;
    public String label;
    public boolean ready;
    public int level;
    public double ratio;
    public float weight;
    public int count;

    /**
     * Traced through the setters: scale 15641, delay 17108, offset 12233, label, level 25277 and
     * count 12400 are kept, while ratio 0.24717 becomes 0.23162, margin 1278 becomes 27993 and
     * weight 24976 becomes 6682.
     */
    public MainActivity() {
        setEnabled(true);
        setScale(15641);
        setDelay((short)17108);
        setOffset(12233);
        setLabel("LFSNVb");
        setReady(true);
        setLevel(25277);
        setRatio(0.24717);
        setMargin(1278);
        setWeight(24976);
        setCount(12400);
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
        if (this.enabled) {
        }
    }

    /**
     * Values above 17293 become 20746; 17293 itself is kept.
     */
    public void setScale(final float scale) {
        this.scale = scale;
        if (this.scale > 17293f) {
            this.scale = 20746f;
        }
    }

    /**
     * Values below 2817 become 22824.
     */
    public void setDelay(final short delay) {
        this.delay = delay;
        if (this.delay < 2817) {
            this.delay = 22824;
        }
    }

    /**
     * Values below 17598 become 27993, so the constructor's 1278 is replaced.
     */
    public void setMargin(final float margin) {
        this.margin = margin;
        if (this.margin < 17598f) {
            this.margin = 27993f;
        }
    }

    public void setOffset(final float offset) {
        this.offset = offset;
        if (this.offset > 21243f) {
            this.offset = 17053f;
        }
    }

    /**
     * Only the exact, case-sensitive string "iZrom" is swapped; a null label throws
     * NullPointerException at equals.
     */
    public void setLabel(final String label) {
        this.label = label;
        if (this.label.equals("iZrom")) {
            this.label = "oxEVhfl";
        }
    }

    public void setReady(final boolean ready) {
        this.ready = ready;
        if (this.ready) {
        }
    }

    public void setLevel(final int level) {
        this.level = level;
        if (this.level < 8252) {
            this.level = 12813;
        }
    }

    /**
     * Any ratio of 0.18019 or more is replaced by 0.23162, so only smaller values are kept.
     */
    public void setRatio(final double ratio) {
        this.ratio = ratio;
        if (this.ratio >= 0.18019) {
            this.ratio = 0.23162;
        }
    }

    public void setWeight(final float weight) {
        this.weight = weight;
        if (this.weight > 11007f) {
            this.weight = 6682f;
        }
    }

    /**
     * Values below 3410 become 18664.
     */
    public void setCount(final int count) {
        this.count = count;
        if (this.count < 3410) {
            this.count = 18664;
        }
    }

}
