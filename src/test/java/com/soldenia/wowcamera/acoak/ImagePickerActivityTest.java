/*
 * Robolectric tests for ImagePickerActivity and MediaItem. Before each test, setUp resets the
 * static selection, FileProvider's cache and the provider's file list, then writes three real
 * JPEGs in Pictures and Download. It registers MediaStoreStandIn under the media authority so the
 * picker's queries return rows for those files. open() starts the picker in a given mode with
 * storage granted and waits for its loader, tap() selects a grid cell, and results are read from
 * the shadow's recorded intents and toasts.
 */
package com.soldenia.wowcamera.acoak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soldenia.wowcamera.R;
import com.soldenia.wowcamera.activity.ImagePreviewActivity;
import com.soldenia.wowcamera.model.MediaItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.soldenia.wowcamera.FileProviderCache;

import unnamed.SelectionRegistry;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerActivityTest {
    /** The host's stand-in for MediaStore's images: rows over the files a test writes. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Static so that the registered provider instance sees the files setUp writes; it is
         * shared across tests and so is cleared first.
         */
        static final List<File> files = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File file : files) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String column = projection[i];
                    row[i] = column.equals("_data") ? file.getPath() : column.equals("_display_name")
                            ? file.getName() : column.startsWith("date") ? file.lastModified() / 1000 : file.length();
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * The other provider operations do nothing.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private final File root = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() throws Exception {
        SelectionRegistry.clearSelection();
        FileProviderCache.clear();
        MediaStoreStandIn.files.clear();
        for (String path : new String[] {"Pictures/p1.jpg", "Pictures/p2.jpg", "Download/d1.jpg"}) {
            MediaStoreStandIn.files.add(writeJpeg(new File(root, path)));
        }
        // Registered after the files exist, so content-resolver queries on MediaStore.AUTHORITY
        // URIs reach this provider.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    private static File writeJpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private ImagePickerActivity open(int type, String className) throws Exception {
        // Storage is granted before the build so the picker loads at once instead of asking.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent().putExtra("IMAGE_PICKER_STARTTYPE", type).putExtra("IMAGE_PICKER_CLASSNAME", className);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().visible().get();
        // Join first so the loader has posted its results, then idle so those posts run and fill
        // the adapters. In the reverse order the posts might not be queued yet.
        picker.imageLoader.thread.join();
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    private static void tap(ImagePickerActivity picker, int position) {
        // position is a child index of the laid-out grid. The click lands on the cell's
        // material_calendar_frame view, and idling afterwards applies the posted updates.
        RecyclerView grid = picker.findViewById(R.id.a4e);
        grid.getChildAt(position).findViewById(R.id.material_calendar_frame).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsFolderGroupsAndReturnsAtLeastTwoSelectedItems() throws Exception {
        ImagePickerActivity picker = open(0, null);
        // With files in two folders, three groups are expected, and the initial group, titled
        // allimagecollection, shows all three images.
        assertEquals(3, picker.categoryAdapter.categories.size());
        assertEquals(picker.getString(R.string.allimagecollection), picker.categoryTitle.getText().toString());
        assertEquals(3, picker.imageAdapter.getItemCount());
        assertFalse(picker.progressDialog.isShowing());

        tap(picker, 0);
        // The counter reads selected/limit, here one of 80. Confirming with a single pick shows
        // choice_music_error_tips and returns nothing.
        assertEquals("1/80", picker.countText.getText().toString());
        picker.findViewById(R.id.b_0).performClick();
        assertEquals(picker.getString(R.string.choice_music_error_tips), ShadowToast.getTextOfLatestToast());
        // Trace: select cell 2, unselect cell 0, then select cell 0 again, which leaves the order
        // [2, 0]. Cell 0's label shows its place, 2, and the returned list starts with data[2].
        tap(picker, 2);
        tap(picker, 0);
        tap(picker, 0);
        RecyclerView grid = picker.findViewById(R.id.a4e);
        assertEquals("2", ((android.widget.TextView) grid.getChildAt(0)
                .findViewById(R.id.navigation_bar_item_large_label_view)).getText().toString());
        picker.findViewById(R.id.b_0).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        ArrayList<MediaItem> items = result.getParcelableArrayListExtra("IMAGE_PICKER_IMAGE_FILES");
        assertEquals(2, items.size());
        assertEquals(picker.imageAdapter.data.get(2), items.get(0));

        // Picking group 2 through the listener directly shows that group's single image and its
        // name as title.
        picker.categoryAdapter.onItemClickListener.onItemClick(picker.categoryAdapter, null, 2);
        assertEquals(1, picker.imageAdapter.getItemCount());
        assertEquals(picker.categoryAdapter.categories.get(2).name, picker.categoryTitle.getText().toString());
    }

    @Test
    public void aTapPastTheLimitSelectsNothing() throws Exception {
        ImagePickerActivity picker = open(0, null);
        // 79 items outside the grid plus one tap reach the limit of 80. The next tap must be
        // refused, leaving the count, the cell's flag and the counter unchanged.
        for (int i = 0; i < 79; i++) {
            SelectionRegistry.selected.add(new MediaItem("t", "/elsewhere/" + i, 0, 0, 0, 0, 0, ""));
        }
        tap(picker, 0);
        assertEquals("80/80", picker.countText.getText().toString());
        tap(picker, 1);
        assertEquals(80, SelectionRegistry.getSelectedCount());
        assertFalse(((MediaItem) picker.imageAdapter.data.get(1)).selected);
        assertEquals("80/80", picker.countText.getText().toString());
    }

    @Test
    public void singlePickOpensTheNamedClassOrReturnsThePath() throws Exception {
        // Mode 1 keeps one selection: the second tap replaces the first, so the count stays 1.
        ImagePickerActivity picker = open(1, ImagePreviewActivity.class.getName());
        tap(picker, 0);
        tap(picker, 1);
        assertEquals(1, SelectionRegistry.getSelectedCount());
        // An outside item added to the registry does not unselect data[1], and confirm still opens
        // the named class with data[1]'s path.
        SelectionRegistry.selected.add(new MediaItem("t", "/elsewhere/0", 0, 0, 0, 0, 0, ""));
        picker.imageAdapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((MediaItem) picker.imageAdapter.data.get(1)).selected);
        picker.findViewById(R.id.b_0).performClick();
        Intent started = shadowOf(picker).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(((MediaItem) picker.imageAdapter.data.get(1)).path, started.getStringExtra("IMAGE_PICKER_IMAGEPATH"));

        // Mode 2 with CAMERA granted: sd starts an image capture for result. The test writes the
        // JPEG to photoFile itself, delivers RESULT_OK with request code 231 and no data, and
        // confirm must return photoFile's absolute path under the key_image_path key.
        picker = open(2, null);
        shadowOf(picker.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        picker.findViewById(R.id.sd).performClick();
        Intent capture = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        writeJpeg(picker.photoFile);
        picker.onActivityResult(231, Activity.RESULT_OK, null);
        picker.findViewById(R.id.b_0).performClick();
        assertEquals(picker.photoFile.getAbsolutePath(),
                shadowOf(picker).getResultIntent().getStringExtra(picker.getString(R.string.key_image_path)));
    }

    @Test
    public void deniedStorageShowsTheSettingsDialogAndToast() {
        // Without a storage grant, setup requests both permissions. A denial shows
        // storage_rationale and starts an activity for result, and onPermissionsDenied for READ
        // alone must not throw.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        assertEquals(storage[0], shadowOf(picker).getLastRequestedPermission().requestedPermissions[0]);
        picker.onRequestPermissionsResult(1, storage, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(picker.getString(R.string.storage_rationale), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(picker).getNextStartedActivityForResult() != null);
        picker.onPermissionsDenied(1, Arrays.asList(storage[1]));
    }

    @Test
    public void mediaItemKeepsEveryFieldThroughAParcelAndEqualsByKeyIgnoringCase() {
        // Constructor order, per the assertion: title, key, length, width, height, timestamp,
        // modified, path. selected is set afterwards and pinned stays false.
        MediaItem item = new MediaItem("t", "/A/B.jpg", 5, 6, 7, 8, 9, "/a/b.jpg");
        item.selected = true;
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        MediaItem back = MediaItem.CREATOR.createFromParcel(parcel);
        assertEquals(Arrays.asList("t", "/A/B.jpg", "/a/b.jpg", 5L, 6, 7, 8L, 9L, true, false),
                Arrays.asList(back.title, back.key, back.path, back.length, back.width, back.height,
                        back.timestamp, back.modified, back.selected, back.pinned));
        // same differs from item in every field except a key that is equal apart from letter case.
        // It must equal item and match its hash in a HashSet, while the plain key string must not
        // be equal.
        MediaItem same = new MediaItem("x", "/a/b.JPG", 0, 0, 0, 0, 0, "");
        assertEquals(same, item);
        assertTrue(new java.util.HashSet<>(Arrays.asList(item)).contains(same));
        assertFalse(item.equals("/A/B.jpg"));
    }
}
