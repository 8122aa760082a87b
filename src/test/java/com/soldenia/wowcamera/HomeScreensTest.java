/*
 * Robolectric tests for the two home screens, HomeActivity and MainActivity, which read one shared
 * folder. writeFiles seeds the folder with three empty files of rising modification times and
 * returns them newest first, and each list must match that order. Navigation is checked by popping
 * recorded start intents with next(), so every click that starts something must be read exactly
 * once. Stray intents are drained before later clicks so the reads line up.
 */
package com.soldenia.wowcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.soldenia.wowcamera.acoak.HomeActivity;
import com.soldenia.wowcamera.activity.CaptureActivity;
import com.soldenia.wowcamera.activity.GifMakerActivity;
import com.soldenia.wowcamera.activity.ImageEditActivity;
import com.soldenia.wowcamera.activity.ImagePreviewActivity;
import com.soldenia.wowcamera.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    private final File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/WowCamera/Files");

    private List<File> writeFiles() throws Exception {
        folder.mkdirs();
        // Worked times: time is raised before each set, so a.jpg gets 1_000_000_060_000, b.gif
        // 1_000_000_120_000 and c.jpg 1_000_000_180_000. The reversed list c, b, a is therefore
        // newest first.
        File[] files = {new File(folder, "a.jpg"), new File(folder, "b.gif"), new File(folder, "c.jpg")};
        long time = 1_000_000_000_000L;
        for (File file : files) {
            file.createNewFile();
            file.setLastModified(time += 60_000);
        }
        return Arrays.asList(files[2], files[1], files[0]);
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeListsNewestFirstOpensPreviewCardsAndExitsOnSecondBack() throws Exception {
        List<File> newestFirst = writeFiles();
        // visible() lets the RecyclerView lay out its rows. Its child count of 3 holds only
        // because all three rows fit on screen.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup().visible();
        HomeActivity home = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(newestFirst, home.fileAdapter.data);
        RecyclerView list = home.findViewById(R.id.fileList);
        assertEquals(3, list.getChildCount());
        // Row 1 is the second newest file, b.gif, and the preview intent must carry its absolute
        // path.
        list.getChildAt(1).performClick();
        Intent preview = next(home);
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(newestFirst.get(1).getAbsolutePath(), preview.getStringExtra("IMAGE_PICKER_IMAGEPATH"));

        home.findViewById(R.id.dkx).performClick();
        assertEquals(ImageEditActivity.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.xkj).performClick();
        assertEquals(GifMakerActivity.class.getName(), next(home).getComponent().getClassName());
        // Granting CAMERA first makes the click open the capture screen directly rather than ask
        // for the permission.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.wtz).performClick();
        assertEquals(CaptureActivity.class.getName(), next(home).getComponent().getClassName());
        // d.jpg is written while the screen is still running. After the full pause-to-resume cycle
        // the list must hold four files, with helper set and reloadOnRestart false.
        new File(folder, "d.jpg").createNewFile();
        controller.pause().stop().restart().start().resume();
        assertTrue(home.helper != null && !home.reloadOnRestart);
        assertEquals(4, home.fileAdapter.data.size());

        // The clock does not advance between the two presses. The first press only shows exit_tips
        // and keeps the activity; the second finishes it.
        home.onBackPressed();
        assertEquals(home.getString(R.string.exit_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(!home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void cameraCardAsksForThePermissionThenOpensOnGrantAndToastsOnDenial() {
        // CAMERA is not granted here, so the click requests it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.wtz).performClick();
        String[] camera = {Manifest.permission.CAMERA};
        assertEquals(camera[0], shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // Drains any intent recorded so far, so the read after the grant sees only the capture
        // screen.
        next(home);
        // Results are delivered directly with request code 1: a denial shows camera_rationale and
        // a grant opens CaptureActivity. Neither changes the app's granted permissions.
        home.onRequestPermissionsResult(1, camera, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(home.getString(R.string.camera_rationale), ShadowToast.getTextOfLatestToast());
        home.onRequestPermissionsResult(1, camera, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(CaptureActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void secondHomeListsTheSameFolderAndItsButtonsOpenTheScreens() throws Exception {
        List<File> newestFirst = writeFiles();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // 400 ms on the main looper's clock must be enough for MainActivity to list the folder.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(newestFirst, home.adapter.data);
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.main_browse_list)).getChildCount());
        // Each button id must open the screen asserted below it. main_btn_capture first only
        // requests CAMERA, and after the grant it opens CaptureActivity.
        home.findViewById(R.id.main_btn_browse).performClick();
        assertEquals(GifMakerActivity.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.main_btn_settings).performClick();
        assertEquals(ImageEditActivity.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.main_btn_capture).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        next(home);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.main_btn_capture).performClick();
        assertEquals(CaptureActivity.class.getName(), next(home).getComponent().getClassName());
    }
}
