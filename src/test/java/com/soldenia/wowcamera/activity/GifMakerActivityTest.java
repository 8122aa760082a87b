/*
 * Robolectric tests for the GIF maker screen and its encoder. pick builds the activity, writes one
 * solid 40 by 30 PNG per colour into its cache dir, and hands the files to onActivityResult as a
 * picker result. The make test then clicks make, waits on the activity's executor, and decodes the
 * written GIF with Glide's StandardGifDecoder through decode and frame. The encoder test drives
 * GifEncoder directly into a byte stream. The last test covers removing pictures by tapping and
 * the two-picture minimum.
 */
package com.soldenia.wowcamera.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.soldenia.wowcamera.R;
import com.soldenia.wowcamera.model.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import unnamed.GifEncoder;

@RunWith(RobolectricTestRunner.class)
public class GifMakerActivityTest {
    /** Decodes with Glide's GIF decoder; frame(d) gives the next frame's pixels. */
    static StandardGifDecoder decode(byte[] gif) {
        StandardGifDecoder d = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()));
        // A malformed GIF fails here with a status other than STATUS_OK, before any frame is read.
        assertEquals(GifDecoder.STATUS_OK, d.read(gif));
        return d;
    }

    static int[] frame(StandardGifDecoder d) {
        // advance must come before getNextFrame, and each call moves one frame on, so the first
        // call yields frame 0 and callers read frames strictly in order.
        d.advance();
        int[] pixels = new int[d.getWidth() * d.getHeight()];
        // A stride equal to the width packs the rows back to back, so the array holds every pixel
        // of the frame exactly once.
        d.getNextFrame().getPixels(pixels, 0, d.getWidth(), 0, 0, d.getWidth(), d.getHeight());
        return pixels;
    }

    static GifMakerActivity pick(int... colours) throws Exception {
        // visible() attaches the views, so later performClick calls reach their listeners.
        GifMakerActivity a = Robolectric.buildActivity(GifMakerActivity.class).setup().visible().get();
        ArrayList<MediaItem> items = new ArrayList<>();
        for (int c : colours) {
            // Each file is named after the colour's int value, so distinct colours never overwrite
            // one another; Color.RED (0xFFFF0000) gives -65536.png.
            File f = new File(a.getCacheDir(), c + ".png");
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(c);
            try (FileOutputStream out = new FileOutputStream(f)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The 40 by 30 size matches the bitmap written above, and the make test expects the
            // GIF to keep exactly this size.
            items.add(new MediaItem(f.getName(), f.getPath(), f.length(), 40, 30, 0, 0, f.getPath()));
        }
        // -1 is Activity.RESULT_OK, and the picked items travel as a parcelable list under the
        // picker's files key.
        a.onActivityResult(741, -1, new Intent().putParcelableArrayListExtra("IMAGE_PICKER_IMAGE_FILES", items));
        // Idling runs whatever the result handler posted to the main thread before the caller
        // inspects the views.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void makeWritesAnAnimatedGifOfThePickedImagesIntoTheAppFolder() throws Exception {
        GifMakerActivity a = pick(Color.RED, Color.GREEN, Color.BLUE);
        a.findViewById(R.id.iv_make).performClick();
        // shutdown lets the queued save job finish while accepting no new work, and
        // awaitTermination then blocks until it has, failing the test after 30 seconds.
        a.executor.shutdown();
        assertTrue(a.executor.awaitTermination(30, TimeUnit.SECONDS));
        // Idle again so that work the job posted back to the main thread has run; the toast and
        // dialog checks below depend on it.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one file with .gif in its name must exist, so a duplicate output fails the
        // count.
        File[] gifs = new File(a.galleryDir).listFiles((dir, name) -> name.contains(".gif"));
        assertEquals(1, gifs.length);
        StandardGifDecoder d = decode(Files.readAllBytes(gifs[0].toPath()));
        assertEquals(3, d.getFrameCount());
        assertEquals(40, d.getWidth());
        assertEquals(30, d.getHeight());
        assertEquals(0, d.getNetscapeLoopCount()); // loops forever
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            // GIF delays are whole hundredths of a second: 41 ms is stored as 4, which the decoder
            // reports as 40 ms.
            assertEquals(40, d.getDelay(i)); // 41 ms at the starting speed, kept in hundredths
            // A solid frame has one colour, which fits any palette, so every pixel must come back
            // exact.
            for (int pixel : frame(d)) assertEquals(colours[i], pixel);
        }
        assertEquals(a.getString(R.string.msg_gif_saved, a.galleryDir), ShadowToast.getTextOfLatestToast());
        assertFalse(a.progressDialog.isShowing());
    }

    @Test
    public void encoderKeeps256ColoursExactlyCutsMoreGrowsCodesAndWritesLoopAndDelay() throws Exception {
        // A fixed seed makes the random frame, and so the encoded bytes, the same on every run.
        Random random = new Random(1);
        int[] exact = new int[100 * 100], many = new int[100 * 100];
        for (int i = 0; i < exact.length; i++) {
            int k = random.nextInt(256);
            // k's bits are split 3-3-2 over red, green and blue, so there are at most 256 distinct
            // colours; for example, k = 255 gives rgb(0xE0, 0xE0, 0xC0).
            exact[i] = Color.rgb(k & 0xE0, (k & 0x1C) << 3, (k & 3) << 6);
            // Red follows the column and green the row, both from 0 to 198 in steps of 2, with
            // blue fixed at 128: 10,000 colours, far more than one palette holds.
            many[i] = Color.rgb(i % 100 * 2, i / 100 * 2, 128);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GifEncoder e = new GifEncoder();
        // The encoder writes into memory; the test writes the GIF89a signature itself and marks
        // the header as written before the first frame.
        e.output = out;
        e.writeString("GIF89a");
        e.headerWritten = true;
        e.repeat = 3;
        // The delay field counts hundredths of a second, as the decoder reads 7 back as 70 ms
        // below.
        e.delay = 7;
        e.addFrame(Bitmap.createBitmap(exact, 100, 100, Bitmap.Config.ARGB_8888));
        e.addFrame(Bitmap.createBitmap(many, 100, 100, Bitmap.Config.ARGB_8888));
        e.finish();
        StandardGifDecoder d = decode(out.toByteArray());
        assertEquals(3, d.getNetscapeLoopCount());
        assertEquals(70, d.getDelay(1));
        // 256 random colours fill the code table past 9 bits up to the 12-bit clear.
        assertArrayEquals(exact, frame(d));
        // After reduction to a palette, red and green may drift by up to 16 per channel, but blue
        // has only one value, so it must stay exactly 128.
        int[] cut = frame(d);
        for (int i = 0; i < many.length; i++) {
            assertEquals(Color.red(many[i]), Color.red(cut[i]), 16);
            assertEquals(Color.green(many[i]), Color.green(cut[i]), 16);
            assertEquals(128, Color.blue(cut[i]));
        }
    }

    @Test
    public void tapRemovesAnImageMakeNeedsTwoAndTheEmptyViewReturns() throws Exception {
        GifMakerActivity a = pick(Color.RED, Color.GREEN);
        // Tapping row 0's image removes that picture and the second one moves up to position 0,
        // which is why the later tap uses position 0 again.
        a.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_gif_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, a.images.size());
        assertEquals(View.GONE, a.emptyView.getVisibility());
        // With one picture left, make only shows the too-few toast and never starts a save, so
        // saveTask stays null.
        a.findViewById(R.id.iv_make).performClick();
        assertEquals(a.getString(R.string.msg_few_items), ShadowToast.getTextOfLatestToast());
        assertNull(a.saveTask);
        a.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_gif_image).performClick();
        // Removing the last picture swaps the list for the empty view.
        assertTrue(a.images.isEmpty());
        assertEquals(View.VISIBLE, a.emptyView.getVisibility());
        assertEquals(View.GONE, a.recyclerView.getVisibility());
    }
}
