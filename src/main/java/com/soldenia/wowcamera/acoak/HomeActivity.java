/*
 * Runs the home screen: three cards of equal height start other screens, and a list adapter is
 * filled with the files found in the app's files folder on external storage. initialize creates
 * the empty adapter and sizes the cards, and onResume lists, sorts and hands the folder's files to
 * the adapter every time the screen comes back. reloadOnRestart links leaving and returning: a
 * card or a camera grant sets it before starting another screen, and the next onRestart clears it
 * and replaces the FileScanner held in helper. Camera access goes through EasyPermissions, whose
 * callbacks either open the capture screen or show a toast.
 */
package com.soldenia.wowcamera.acoak;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.soldenia.wowcamera.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.AppUtil;
import unnamed.BaseCameraActivity;
import unnamed.FileComparator;
import unnamed.FileImageBinder;
import unnamed.FileScanner;
import unnamed.LayoutTask;
import unnamed.AppToast;

import com.soldenia.wowcamera.activity.CaptureActivity;
import com.soldenia.wowcamera.activity.GifMakerActivity;
import com.soldenia.wowcamera.activity.ImageEditActivity;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Home screen. Three cards open other screens, and the list shows the files in the app's folder,
 * reloaded on every resume.
 */
public class HomeActivity extends BaseCameraActivity implements View.OnClickListener {

    public int count;
    public String label;
    public long interval;
    public double scale;
    /**
     * Id of the view most recently passed to onClick, written before the switch reads it.
     */
    public int clickedId;
    public float ratio;
    public String tag;

    /**
     * Null until the first restart that follows a card tap. Each such restart replaces it, and
     * onDestroy releases the one left at the end.
     */
    public FileScanner helper;
    /**
     * Consumed by onRestart, which resets it to false before rescanning.
     */
    public boolean reloadOnRestart;
    /**
     * onResume fills this adapter only once it exists, so a resume before initialize changes
     * nothing.
     */
    public FileImageBinder fileAdapter;

    /**
     * Values go through the setters, so their limits apply: interval 27290 (> 9742) becomes 11901,
     * scale 0.27012 (>= 0.11816) becomes 0.8673, ratio 17522 (< 18995) becomes 13322, and count
     * 29261 stays.
     */
    public HomeActivity() {
        setTag("jEPDpf");
        setInterval(27290);
        setCount(29261);
        setScale(0.27012);
        setRatio(17522f);
        setLabel("nLWhx");
    }

    /**
     * Static accessor for the adapter field. It returns null until initialize has run.
     */
    public static FileImageBinder getFileAdapter(HomeActivity activity) {
        return activity.fileAdapter;
    }

    /**
     * Needs only a Context, since no result comes back from this screen.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, HomeActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.ghs;
    }

    @Override
    public void initialize(@Nullable Bundle savedInstanceState) {
        titleBar.hideActionBar();
        titleBar.setTitle(getString(R.string.app_name));

        // Starts empty, and the first onResume fills it from the folder.
        fileAdapter = new FileImageBinder(new ArrayList<>());
        CardView gifMakerCard = findViewById(R.id.xkj);
        CardView cameraCard = findViewById(R.id.wtz);
        CardView editorCard = findViewById(R.id.dkx);
        RecyclerView fileList = findViewById(R.id.fileList);

        // Each card is 20.11% of the screen height. For example, a 2000 px screen gives 402 px
        // (402.2 truncated). Width 0 leaves the width as it is.
        setViewSize(cameraCard, 0, AppUtil.getScreenHeight() * 0.2011f);
        setViewSize(gifMakerCard, 0, AppUtil.getScreenHeight() * 0.2011f);
        setViewSize(editorCard, 0, AppUtil.getScreenHeight() * 0.2011f);

        findViewById(R.id.wtz).setOnClickListener(this);
        findViewById(R.id.dkx).setOnClickListener(this);
        findViewById(R.id.xkj).setOnClickListener(this);

        // Queued on the list's message queue, so LayoutTask runs on the UI thread after initialize
        // returns.
        fileList.post(new LayoutTask(this, fileList));
    }

    /**
     * Only values above 9742 are replaced. 9742 stays, while 9743 becomes 11901.
     */
    public void setInterval(long interval) {
        this.interval = interval;
        if (this.interval > 9742) {
            this.interval = 11901;
        }
    }

    /**
     * 0.11816 and above become 0.8673. For example, 0.1 stays as given.
     */
    public void setScale(double scale) {
        this.scale = scale;
        if (this.scale >= 0.11816) {
            this.scale = 0.8673;
        }
    }

    /**
     * Anything below 18995 becomes 13322. 18995 itself stays.
     */
    public void setRatio(float r) {
        this.ratio = r;
        if (this.ratio < 18995f) {
            this.ratio = 13322f;
        }
    }

    /**
     * Anything below 6548 becomes 25217. For example, 100 becomes 25217 while 6548 stays.
     */
    public void setCount(int count) {
        this.count = count;
        if (this.count < 6548) {
            this.count = 25217;
        }
    }

    /**
     * Only an exact, case-sensitive match is swapped. A null tag throws NullPointerException from
     * equals.
     */
    public void setTag(String tag) {
        this.tag = tag;
        if (this.tag.equals("VmoHOKp")) {
            this.tag = "DUOWKYL";
        }
    }

    /**
     * A value of 0 means "leave unchanged", so this can never set a dimension to 0. Floats are cut
     * to int toward zero.
     */
    public void setViewSize(View v, float width, float height) {
        // The params object is changed in place, and the new size takes effect when the view next
        // lays out.
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (width != 0) {
            params.width = (int) width;
        }
        if (height != 0) {
            params.height = (int) height;
        }
    }

    @Override
    public void onClick(View v) {
        clickedId = v.getId();
        switch (clickedId) {
            case R.id.wtz: {
                // The camera screen opens only once the camera permission is held. Otherwise a
                // request is made with code 1, and onPermissionsGranted opens the screen instead.
                if (!EasyPermissions.hasPermissions(HomeActivity.this, cameraPermissions)) {
                    EasyPermissions.requestPermissions(HomeActivity.this, getString(R.string.camera_rationale), 1, cameraPermissions);
                } else {
                    // Set before leaving, so that onRestart rescans when the user comes back.
                    reloadOnRestart = true;
                    CaptureActivity.start(HomeActivity.this);
                }
                break;
            }

            case R.id.dkx: {
                reloadOnRestart = true;
                ImageEditActivity.start(HomeActivity.this, "");
                break;
            }

            case R.id.xkj: {
                reloadOnRestart = true;
                GifMakerActivity.launch(HomeActivity.this);
                break;
            }
        }
    }

    /**
     * Same rule as setTag: only the exact string is swapped, and null throws from equals.
     */
    public void setLabel(String label) {
        this.label = label;
        if (this.label.equals("HPqSgjC")) {
            this.label = "HLcRDCR";
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fileAdapter != null) {
            // Get local files and update the list if applicable.
            File filesDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + getResources().getString(R.string.folderpath) + getString(R.string.app_name) + getString(R.string.folder_files));
            File[] localFiles = filesDir.listFiles();

            ArrayList<File> files = null;

            // A folder that is missing, unreadable or empty gives an empty list, so setData never
            // gets null.
            if (localFiles != null && localFiles.length != 0) {
                // The array is sorted before it is copied, so the list keeps FileComparator's
                // order.
                Arrays.sort(localFiles, new FileComparator(this));
                files = new ArrayList<>();
                Collections.addAll(files, localFiles);
            }

            if (files == null) {
                files = new ArrayList<>();
            }

            // A new list is built on each resume, so the adapter never holds the array from an
            // earlier scan.
            fileAdapter.setData(files);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The flag is cleared first so that one return triggers one rescan. Returning from
        // anywhere other than the three cards does not rescan.
        if (reloadOnRestart) {
            reloadOnRestart = false;
            // The old scanner is released before a new one starts. Failures in either step are
            // ignored so the restart goes on.
            try {
                if (helper != null) {
                    helper.release();
                    helper = null;
                }
            } catch (Exception e) {
            }
            try {
                helper = new FileScanner(this, true, false);
                // If the constructor throws, helper is not reassigned. If start throws, helper
                // already holds the new scanner, which onDestroy releases later.
                helper.start();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> permissions) {
        // Only a camera grant does anything here. It opens the same screen as the card would.
        if (permissions.contains(cameraPermissions[0])) {
            reloadOnRestart = true;
            CaptureActivity.start(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is sent to showExitToast without calling super, so this press does not finish the
        // activity here.
        showExitToast();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the latest scanner is released here. Each earlier one was released in onRestart
        // before it was replaced.
        if (helper != null) {
            helper.release();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> permissions) {
        // This stays 0 when the camera is not among the denied permissions. The permanently-denied
        // branch then passes 0 to AppToast.show.
        int messageRes = 0;

        if (permissions.contains(cameraPermissions[0])) {
            messageRes = R.string.camera_rationale;
        }

        if (EasyPermissions.somePermissionPermanentlyDenied(this, permissions)) {
            AppToast.show(messageRes);
        } else {
            // When the camera is denied but not permanently, the same rationale toast is shown.
            // Any other denial shows nothing.
            if (permissions.contains(cameraPermissions[0])) {
                AppToast.show(messageRes);
            }
        }
    }
}
