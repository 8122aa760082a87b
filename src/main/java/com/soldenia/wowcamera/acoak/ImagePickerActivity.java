/*
 * Shows device images in a three-column grid, with a slide-in panel of categories that filters the
 * grid and a label counting the current selection. The selection lives in the static
 * SelectionRegistry: the count label reads it, a camera capture appends to it, the clear button
 * and onDestroy empty it, and the confirm label reads its paths. Views are looked up in
 * initialize, but the adapters and the background load in initViews wait for the storage
 * permission. The load result reaches the views through loadListener, posted to the main handler.
 * The confirm label b_0 ends the screen according to startType.
 */
package com.soldenia.wowcamera.acoak;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.soldenia.wowcamera.model.MediaItem;
import com.soldenia.wowcamera.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import pub.devrel.easypermissions.EasyPermissions;

import unnamed.AppToast;
import unnamed.AppUtil;
import unnamed.BaseCameraActivity;
import unnamed.BeanSelection;
import unnamed.CategoryAdapter;
import unnamed.HideAnimatorListener;
import unnamed.ImageLoader;
import unnamed.MediaScanCallback;
import unnamed.SelectableImageAdapter;
import unnamed.SelectionRegistry;

/**
 * Album picker with an image grid grouped by category, a selection count and camera capture.
 * startType picks the outcome: 0 returns the selection (at least two needed), 1 opens the class
 * named by className with one path, and 2 returns one path.
 */
public class ImagePickerActivity extends BaseCameraActivity implements View.OnClickListener {

    public short pageSize;
    public int startType;
    /**
     * Limit shown as the second number in the count text: 80 for multi-pick, and 1 once initViews
     * sees startType 1 or 2.
     */
    public int maxCount;
    public long timeout;
    /**
     * Must be a fully qualified class name, since Class.forName loads it for startType 1.
     */
    public String className;

    /**
     * The file the camera writes to. openCamera creates it, and onActivityResult reads it back for
     * request 231 or deletes it on cancel.
     */
    public File photoFile;
    public RecyclerView imageGrid;
    public TextView countText;
    public RecyclerView categoryList;
    public RelativeLayout bottomPanel;
    public LinearLayout panel;
    public TextView categoryTitle;
    public CategoryAdapter categoryAdapter;
    public ImageLoader imageLoader;
    public ImageLoader.Callback loadListener;
    public SelectableImageAdapter imageAdapter;

    /**
     * Built lazily by toggleCategoryPanel, then reused for every later open and close.
     */
    public AnimatorSet showAnimator;
    public AnimatorSet hideAnimator;

    /**
     * timeout 22290 and pageSize 17380 are kept as given, since neither is outside its limit.
     * maxCount starts at 80 and drops to 1 for startType 1 or 2 in initViews.
     */
    public ImagePickerActivity() {
        setTimeout(22290);
        setPageSize((short) 17380);
        this.maxCount = 80;
    }

    /**
     * Returns null before initialize has looked up the view.
     */
    public static RelativeLayout getBottomPanel(ImagePickerActivity activity) {
        return activity.bottomPanel;
    }

    /**
     * Null until initViews runs, and initViews waits for the storage permission.
     */
    public static ImageLoader.Callback getLoadListener(ImagePickerActivity activity) {
        return activity.loadListener;
    }

    /**
     * Null until initViews runs, like the load listener.
     */
    public static ImageLoader getImageLoader(ImagePickerActivity activity) {
        return activity.imageLoader;
    }

    /**
     * Started for a result with request code 741, which is why an Activity is required.
     */
    public static void start(Activity context, int startType, String className) {
        Intent intent = new Intent(context, ImagePickerActivity.class);
        // These keys must match the ones read in handleIntent.
        intent.putExtra("IMAGE_PICKER_STARTTYPE", startType);
        intent.putExtra("IMAGE_PICKER_CLASSNAME", className);
        context.startActivityForResult(intent, 741);
    }

    @Override
    public void handleIntent(Intent intent) {
        // A missing start type keeps the current value. className may be null; it is read only
        // when startType is 1.
        startType = intent.getIntExtra("IMAGE_PICKER_STARTTYPE", startType);
        className = intent.getStringExtra("IMAGE_PICKER_CLASSNAME");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fig;
    }

    @Override
    public void initialize(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.selcect_from_album));
        titleBar.showBackButton();
        imageGrid = findViewById(R.id.a4e);
        countText = findViewById(R.id.b_0);
        categoryList = findViewById(R.id.a8m);
        bottomPanel = findViewById(R.id.sj);
        panel = findViewById(R.id.rc);
        categoryTitle = findViewById(R.id.sf);

        // All six ids (b_0, sf, sb, sj, se and sd) route to onClick below.
        findViewById(R.id.b_0).setOnClickListener(this);
        findViewById(R.id.sf).setOnClickListener(this);
        findViewById(R.id.sb).setOnClickListener(this);
        findViewById(R.id.sj).setOnClickListener(this);
        findViewById(R.id.se).setOnClickListener(this);
        findViewById(R.id.sd).setOnClickListener(this);

        // Building the views and loading wait for the storage permission. onPermissionsGranted
        // calls initViews once it is granted.
        if (EasyPermissions.hasPermissions(this, storagePermissions)) {
            initViews();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.storage_rationale), 1, storagePermissions);
        }
    }

    /**
     * Anything below 15506 becomes 10066. For example, 15505 becomes 10066 while 15506 stays.
     */
    public void setTimeout(long timeout) {
        this.timeout = timeout;
        if (this.timeout < 15506) {
            this.timeout = 10066;
        }
    }

    /**
     * Anything above 28938 becomes 10616. Since a short tops out at 32767, only 28939 to 32767 are
     * replaced.
     */
    public void setPageSize(short pageSize) {
        this.pageSize = pageSize;
        if (this.pageSize > 28938)
        {
            this.pageSize = 10616;
        }
    }

    /**
     * Called from initialize or from the storage grant. Each call builds new adapters and starts a
     * new load.
     */
    public final void initViews() {
        showLoading();
        ((SimpleItemAnimator) Objects.requireNonNull(imageGrid.getItemAnimator())).setSupportsChangeAnimations(false);

        imageGrid.setLayoutManager(new GridLayoutManager(getActivityContext(), 3));
        // maxCount is passed by value as 80. The later drop to 1 for startType 1 or 2 reaches the
        // count text, not this adapter's copy.
        imageAdapter = new SelectableImageAdapter(new ArrayList<>(), this, maxCount);
        // The listener decides show or hide from the registry count alone, so it does not matter
        // which tile changed.
        imageAdapter.listener = () -> {
            if (SelectionRegistry.getSelectedCount() > 0) {
                showCountText();
            } else {
                hideCountText();
            }
        };

        imageGrid.setAdapter(imageAdapter);
        categoryAdapter = new CategoryAdapter(new ArrayList<>(), this);
        categoryList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        categoryList.setAdapter(categoryAdapter);
        categoryAdapter.onItemClickListener = (adapter, view, position) -> {
            // Exactly one category ends up visible: the tapped one. The title follows it, the
            // panel closes, and the grid shows that category's items.
            for (int i = 0; i < categoryAdapter.categories.size(); i++) {
                if (position == i) {
                    categoryAdapter.categories.get(i).visible = true;
                    categoryTitle.setText(categoryAdapter.categories.get(i).name);
                } else {
                    categoryAdapter.categories.get(i).visible = false;
                }
            }
            categoryAdapter.notifyDataSetChanged();
            toggleCategoryPanel(false);
            imageAdapter.setData(categoryAdapter.categories.get(position).beans);
        };

        // Load the images and listen for load completion.
        imageLoader = new ImageLoader();
        // The loader result is posted to the main handler so the views are touched on the UI
        // thread.
        loadListener = () -> getMainHandler().post(() -> {
            if (categoryTitle == null) return;
            // The "all images" collection must be in the map; otherwise requireNonNull throws.
            imageAdapter.setData(Objects.requireNonNull(imageLoader.getImageMap().get(getString(R.string.allimagecollection))));

            // The selection is kept in a static registry and can already hold items, such as a
            // photo just taken, so the count is shown straight away.
            if (!SelectionRegistry.selected.isEmpty()) {
                showCountText();
            }

            List<BeanSelection> categories = new ArrayList<>();
            for (Map.Entry<String, List<MediaItem>> entry : imageLoader.getImageMap().entrySet()) {
                // Each map entry becomes one category. The cast needs the loader to store
                // ArrayLists, otherwise it throws ClassCastException.
                categories.add(new BeanSelection(entry.getKey(), (ArrayList<MediaItem>) entry.getValue()));
            }
            // This assumes the map is not empty. Whichever entry the map iterates first is marked
            // visible and titled.
            categories.get(0).visible = true;
            categoryAdapter.setData(categories);
            categoryTitle.setText(categoryAdapter.categories.get(0).name);
            hideLoading();
        });
        // The loader keeps its worker in imageLoader.thread, which onDestroy interrupts if it is
        // still alive.
        imageLoader.load(this, loadListener);

        // Startup types 1 and 2 pick a single image.
        if (startType == 1 || startType == 2)
        {
            imageAdapter.selectionMode = true;
            // For example, with one photo selected in startType 2, the count text is formatted
            // with 1 and 1.
            maxCount = 1;
        }
    }

    /**
     * The text is refreshed before shrinking so it shows the current count. GONE is set right
     * after the animation starts.
     */
    public final void hideCountText() {
        // Update the text
        countText.setText(getString(R.string.selected_count, SelectionRegistry.getSelectedCount(), maxCount));

        // Animate.
        ScaleAnimation animation = new ScaleAnimation(1, 0, 1, 0);
        animation.setDuration(200);
        // The shrink runs from full size to zero, pivoting on the top-left corner, which is the
        // default for this ScaleAnimation constructor.
        countText.startAnimation(animation);
        countText.setVisibility(View.GONE);
    }

    public final void showCountText() {
        countText.setText(getString(R.string.selected_count, SelectionRegistry.getSelectedCount(), maxCount));
        // It animates only when hidden, so further selections just update the text.
        if (countText.getVisibility() == View.GONE) {
            countText.setVisibility(View.VISIBLE);
            // Grows from zero to full size around the top-left corner over 200 ms.
            ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1);
            animation.setDuration(200);
            countText.startAnimation(animation);
        }
    }

    public final void openCamera() {
        // The name comes from the current time in milliseconds, so a call at 1234567 ms gives
        // 1234567.jpg in the temp folder under saveDirectory.
        photoFile = AppUtil.createFile(saveDirectory + getString(R.string.folder_temp) +
                System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri fileUri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(getActivityContext(),
                    getActivityContext().getPackageName() + getString(R.string.live_share_fileprovider), photoFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            fileUri = Uri.fromFile(photoFile);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // Request code 231 is handled in onActivityResult.
        startActivityForResult(intent, 231);
    }

    public final void toggleCategoryPanel(boolean open) {
        // The animators are built once, on the first call, using panel.getTop() at that moment.
        // Hide runs 200 ms with acceleration and show runs 300 ms. Each moves categoryList and
        // bottomPanel between the same end values, in reverse order.
        if (showAnimator == null) {
            // Property names come from string resources. Each one must name a float setter on the
            // target view, or the animator changes nothing.
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(categoryList, getString(R.string.translation_y), 0, panel.getTop());
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(bottomPanel, getString(R.string.alpha), 1, 0);
            animator1.setDuration(200);
            hideAnimator = new AnimatorSet();
            // Only the hide set carries a listener, built with this activity. The show set has
            // none.
            hideAnimator.addListener(new HideAnimatorListener(this));
            hideAnimator.setInterpolator(new AccelerateInterpolator());
            hideAnimator.play(animator1).with(animator2);

            // The start offset is captured once. If panel.getTop() is 0 on the first call, such as
            // before layout, both sets move the list from 0 to 0 for the life of the screen.
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(categoryList, getString(R.string.translation_y), panel.getTop(), 0);
            ObjectAnimator animator4 = ObjectAnimator.ofFloat(bottomPanel, getString(R.string.alpha), 0, 1);
            animator3.setDuration(300);
            showAnimator = new AnimatorSet();
            showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            showAnimator.play(animator3).with(animator4);
        }

        if (open) {
            // The panel is made visible before the show animation starts. Hiding does not change
            // visibility here.
            bottomPanel.setVisibility(View.VISIBLE);
            showAnimator.start();
        } else {
            hideAnimator.start();
        }
    }

    /**
     * MediaScannerConnection adds the file to the media store asynchronously and reports
     * completion to MediaScanCallback. Any exception is only printed.
     */
    public void scanFile(Context context, String path) {
        try {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScanCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_0: {
                if (startType == 0)
                {
                    // startType 0 needs at least two selected images. With fewer, a message is
                    // shown and the picker stays open.
                    if (SelectionRegistry.getSelectedCount() < 2)
                    {
                        AppToast.show(getString(R.string.choice_music_error_tips));
                    }else {
                        Intent mIntent = new Intent();
                        // The caller that used start reads this list from the result for request
                        // 741.
                        mIntent.putExtra("IMAGE_PICKER_IMAGE_FILES", SelectionRegistry.selected);
                        setResult(RESULT_OK, mIntent);
                        finish();
                    }
                }else if (startType == 1)
                {
                    try
                    {
                        // This assumes at least one selection, since get(0) throws on an empty
                        // list. If className cannot be loaded, only the stack trace is printed and
                        // the picker stays open.
                        Intent intent = new Intent(getActivityContext(), Class.forName(className));
                        intent.putExtra("IMAGE_PICKER_IMAGEPATH", SelectionRegistry.selected.get(0).path);
                        startActivity(intent);
                        finish();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                }else if (startType == 2)
                {
                    Intent mIntent = new Intent();
                    // Returns only the first selected path, under a key taken from a string
                    // resource. Like startType 1, it needs a selection, since get(0) throws on an
                    // empty list.
                    mIntent.putExtra(getString(R.string.selected_photo_file_name), SelectionRegistry.selected.get(0).path);
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
                break;
            }

            case R.id.sf:
            case R.id.sb: {
                // The panel opens only when bottomPanel is gone; otherwise it closes.
                toggleCategoryPanel(View.GONE == bottomPanel.getVisibility());
                break;
            }

            case R.id.sj: {
                // sj is bottomPanel itself, so tapping it always closes the panel.
                toggleCategoryPanel(false);
                break;
            }

            case R.id.se: {
                // The shared selection is cleared first, then the label hides and every tile is
                // rebound so none still looks selected.
                SelectionRegistry.clearSelection();
                hideCountText();
                imageAdapter.notifyDataSetChanged();
                break;
            }

            case R.id.sd: {
                if (!EasyPermissions.hasPermissions(ImagePickerActivity.this, cameraPermissions)) {
                    // This uses request code 1, the same as the storage request, so
                    // onPermissionsGranted tells them apart by the permission list, not the code.
                    EasyPermissions.requestPermissions(ImagePickerActivity.this, getString(R.string.camera_rationale), 1, cameraPermissions);
                } else {
                    openCamera();
                }
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static selection is cleared so the next picker starts empty. A loader thread that is
        // still running is interrupted.
        SelectionRegistry.clearSelection();
        // thread must be non-null once the loader exists, because isAlive is called on it
        // directly.
        if (imageLoader != null && imageLoader.thread.isAlive()) {
            imageLoader.thread.interrupt();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> permissions) {
        // Both permissions can arrive in one callback, so both checks run.
        if (permissions.contains(storagePermissions[0])) {
            initViews();
        }

        if (permissions.contains(cameraPermissions[0])) {
            // A camera grant opens the camera at once.
            openCamera();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 231) {
                // The new photo goes to the media scanner, and the grid scrolls back to its top.
                scanFile(this, photoFile.getAbsolutePath());
                imageGrid.scrollToPosition(0);

                // Inject this file info to the SelectionRegistry
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the header is decoded. This fills outWidth, outHeight and outMimeType
                // without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);
                String imageName = photoFile.getName();
                String imagePath = photoFile.getAbsolutePath();
                // Milliseconds are turned into seconds.
                long imageDate = photoFile.lastModified() / 1000;
                // BitmapFactory sets outWidth and outHeight to -1 when the file cannot be decoded,
                // and those values go into the bean.
                int width = options.outWidth;
                int height = options.outHeight;
                long imageSize = photoFile.length();

                long videoDuration = 0;
                String path = photoFile.getAbsolutePath();

                // With no duration, parseLong throws and videoDuration stays 0. The retriever is
                // released on every path.
                MediaMetadataRetriever mr = null;
                try {
                    mr = new MediaMetadataRetriever();
                    mr.setDataSource(path);
                    String dur = mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    videoDuration = Long.parseLong(dur);

                } catch (Exception ignored) {

                } finally {
                    if (mr != null) {
                        try { mr.release(); } catch (java.io.IOException ignored) { }
                    }
                }
                String mimetype = options.outMimeType;
                // path and imagePath are both the photo's absolute path.
                MediaItem bean = new MediaItem(imageName, imagePath, imageDate, width, height, imageSize,
                        videoDuration, path);

                // Single-pick modes replace any earlier selection with the new photo.
                if (startType == 1 || startType == 2)
                {
                    SelectionRegistry.clearSelection();
                }

                // The photo is appended after any clear, so in single-pick modes it becomes index
                // 0, the entry b_0 reads.
                SelectionRegistry.selected.add(bean);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Abort!
            if (requestCode == 231) {
                // A cancelled capture deletes photoFile.
                photoFile.delete();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> permissions) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, permissions)) {
            // When both permissions are denied, the camera message wins. When neither is, no toast
            // is shown.
            int messageRes = 0;

            if (permissions.contains(storagePermissions[0])) {
                messageRes = R.string.storage_rationale;

                // permissionRationale comes from the base activity. It is shown for storage in
                // both branches, since nothing loads without that permission.
                permissionRationale.show();
            }

            if (permissions.contains(cameraPermissions[0])) {
                messageRes = R.string.camera_rationale;
            }

            if (messageRes != 0) {
                AppToast.show(messageRes);
            }
        } else {
            // A denial that is not permanent shows the rationale for storage only. A camera denial
            // does nothing here.
            if (permissions.contains(storagePermissions[0])) {
                permissionRationale.show();
            }
        }
    }

}
