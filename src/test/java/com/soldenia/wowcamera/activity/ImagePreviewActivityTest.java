/*
 * Robolectric test for the preview screen. open writes bytes to a file in the app's external
 * folder and launches the activity on its path. The test checks which view shows the file and that
 * sharing sends its exact bytes through a content URI.
 */
package com.soldenia.wowcamera.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.soldenia.wowcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityTest {
    private ImagePreviewActivity open(String name, byte[] content) throws Exception {
        // The cache is reset before each launch, so both opens in the one test start from the same
        // state.
        com.soldenia.wowcamera.FileProviderCache.clear();
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/WowCamera/Files/" + name);
        // The parent folder is created first because Files.write does not create missing
        // directories.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        Intent intent = new Intent().putExtra("IMAGE_PICKER_IMAGEPATH", file.getAbsolutePath());
        return Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
    }

    @Test
    public void showsAnImageOrAGifInItsOwnViewAndSharesTheFile() throws Exception {
        // The contents are not valid image data, so which view shows can only follow from the file
        // name: .jpg goes to the image view and .gif to the GIF view.
        ImagePreviewActivity jpg = open("a.jpg", new byte[] {1, 2, 3});
        assertEquals(View.VISIBLE, jpg.findViewById(R.id.iv_image).getVisibility());
        assertEquals(View.GONE, jpg.findViewById(R.id.iv_gif).getVisibility());

        ImagePreviewActivity gif = open("b.gif", new byte[] {4, 5});
        assertEquals(View.GONE, gif.findViewById(R.id.iv_image).getVisibility());
        assertEquals(View.VISIBLE, gif.findViewById(R.id.iv_gif).getVisibility());
        gif.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(gif).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = gif.getContentResolver().openInputStream(uri)) {
            // The shared URI must yield the file's exact bytes.
            assertArrayEquals(new byte[] {4, 5}, in.readAllBytes());
        }
    }
}
