/*
 * Robolectric tests for the photo editing screen, run with native graphics so bitmaps hold real
 * pixels. png writes solid-colour sources, and start launches the activity on a path with storage
 * either granted or not. await polls the main looper until asynchronous work lands, and
 * pickReadyBackground uses it to open the brush panel and choose its first background. The tests
 * cover a full edit, save and share, the permission request on save, and a colour replacing a
 * chosen background.
 */
package com.soldenia.wowcamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soldenia.wowcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditActivityTest {

    private static String png(String name, int color) throws Exception {
        // A solid 40 by 40 PNG in the cache dir; callers use distinct colours so that saved pixels
        // show which source they came from.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static void await(BooleanSupplier done) throws Exception {
        // Polls at most 1000 times with 10 ms sleeps, roughly ten seconds, idling the main looper
        // each time so results posted from worker threads are delivered; an already true condition
        // returns at once.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A timeout fails here rather than letting the test go on with half-loaded state.
        assertTrue(done.getAsBoolean());
    }

    private static ImageEditActivity start(String path, boolean storage) {
        // Without the grant the activity has to request storage access, which the permission test
        // relies on.
        if (storage) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class)
            .putExtra("IMAGE_PICKER_IMAGEPATH", path);
        // setup() drives the activity through creation to the resumed state before it is returned.
        return Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
    }

    private static void pickReadyBackground(ImageEditActivity activity) throws Exception {
        activity.findViewById(R.id.iv_brush).performClick();
        // The brush panel is a RecyclerView whose rows may be bound only after asynchronous
        // loading, hence the wait for row 0.
        RecyclerView list = (RecyclerView) activity.drawTool.panel;
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The chosen background counts as ready only once the preview has a drawable.
        await(() -> activity.previewView.getDrawable() != null);
    }

    @Test
    public void editsSavesAndSharesThePhoto() throws Exception {
        ImageEditActivity activity = start(png("photo.png", Color.RED), true);
        // Wait until the photo has reached the zoom view before editing it.
        await(() -> activity.zoomView.drawable != null);

        activity.findViewById(R.id.iv_erase).performClick();
        assertTrue(activity.colorPicker.isShowing());
        ((ViewGroup) activity.colorPicker.panel).getChildAt(3).performClick();
        activity.colorPicker.layer.performClick();
        pickReadyBackground(activity);
        activity.drawTool.layer.performClick();
        // The picked background is a blue PNG while the photo is red, so the two can be told apart
        // in the saved file.
        Intent picked = new Intent().putExtra(activity.getString(R.string.key_image_path), png("bg.png", Color.BLUE));
        // The current drawable is kept so that the wait below ends only when the preview shows the
        // newly picked image.
        Drawable ready = activity.previewView.getDrawable();
        activity.onActivityResult(741, Activity.RESULT_OK, picked);
        await(() -> activity.previewView.getDrawable() != ready);

        activity.findViewById(R.id.iv_save).performClick();
        File folder = new File(activity.galleryDir);
        // Saving finishes asynchronously, and the success toast marks its end.
        await(() -> activity.getString(R.string.msg_image_saved).equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = folder.listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        // The saved JPEG must also have been handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
        Bitmap image = BitmapFactory.decodeStream(new FileInputStream(saved[0]));
        // The saved image is twice as wide as the on-screen canvas container.
        assertEquals(activity.canvasContainer.getWidth() * 2, image.getWidth());
        int corner = image.getPixel(4, 4);
        int centre = image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
        // JPEG is lossy, so colours are checked against thresholds: the corner must show the blue
        // background and the centre the red photo.
        assertTrue(Color.blue(corner) > 200 && Color.red(corner) < 60);
        assertTrue(Color.red(centre) > 200 && Color.blue(centre) < 60);
        // Zooming must be unlocked again after the save.
        assertFalse(activity.zoomView.locked);

        activity.findViewById(R.id.iv_share).performClick();
        // Sharing also completes asynchronously, so wait until the chooser has been started.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading the shared URI through the content resolver must give the same image as the
        // saved file, judged by width.
        Bitmap shared = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(uri));
        assertEquals(image.getWidth(), shared.getWidth());
        assertTrue(new File(activity.photoPath).exists());
    }

    @Test
    public void saveWithoutStorageAsksAndADenialToastsTheRationale() {
        // With an empty path and no storage grant, saving can only ask for permission.
        ImageEditActivity activity = start("", false);
        activity.findViewById(R.id.iv_save).performClick();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // Request code 1 comes back with both permissions denied, so the rationale toast must
        // follow and no gallery folder may be created.
        activity.onRequestPermissionsResult(1, asked,
            new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.msg_image_save_rationale), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(activity.galleryDir).exists());
        // No assertion follows: reporting the second permission as denied must only complete
        // without throwing.
        activity.onPermissionsDenied(1, java.util.Collections.singletonList(asked[1]));
    }

    @Test
    public void aColourClearsTheReadyBackgroundSelection() throws Exception {
        ImageEditActivity activity = start("", true);
        pickReadyBackground(activity);
        // After row 0 is picked, the ready-background adapter marks it as selected.
        assertEquals(0, activity.drawTool.adapter.getSelectedPosition());
        activity.findViewById(R.id.iv_erase).performClick();
        ((ViewGroup) activity.colorPicker.panel).getChildAt(2).performClick();
        // Choosing a colour clears that selection to -1 and hides the preview.
        assertEquals(-1, activity.drawTool.adapter.getSelectedPosition());
        assertEquals(View.GONE, activity.previewView.getVisibility());
    }
}
