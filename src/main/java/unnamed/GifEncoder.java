/*
 * GIF89a writer whose state persists across calls. output must be set and headerWritten true
 * before addFrame or finish will write anything. The first accepted frame fixes width and height
 * for every later frame and, through started, writes the screen header exactly once. Each frame is
 * quantized into a palette and index array, then LZW-coded; bitBuffer and bitCount are per-frame
 * scratch that writeLzw resets and writeCode fills.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes an animated GIF89a. The caller writes the "GIF89a" signature through writeString and
 * sets headerWritten; the first frame adds the logical screen (its size) and the NETSCAPE2.0 loop
 * block, each frame has its own colour table of at most 256 colours (median cut) and LZW data, and
 * finish writes the trailer.
 */
public class GifEncoder {
    /** When set, pixels with alpha below 128 take an extra colour marked transparent. */
    public boolean transparent;
    /**
     * Must be set before writing; finish flushes it and nothing here closes it.
     */
    public OutputStream output;
    /**
     * addFrame and finish return false while this is false.
     */
    public boolean headerWritten;
    /** Loop count of the NETSCAPE2.0 block: 0 loops forever, -1 writes no loop block. */
    public int repeat = -1;
    /** Frame delay in hundredths of a second. */
    public int delay;

    /**
     * Canvas size taken from the first frame; later frames are scaled to it.
     */
    private int width;
    private int height;
    /**
     * Set once the logical screen descriptor is written, so it is written only once.
     */
    private boolean started;
    /**
     * Code bits waiting to fill a byte, lowest first; writeLzw resets this for each frame.
     */
    private int bitBuffer;
    private int bitCount;

    public void writeString(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            // Each char is cast to a byte, so only chars up to 255 keep their value; the GIF
            // signature and NETSCAPE2.0 are ASCII.
            output.write((byte) s.charAt(i));
        }
    }

    /** Writes one frame, scaled to the first frame's size. Returns false if nothing was written. */
    public boolean addFrame(Bitmap bitmap) {
        // Returns false without writing when there is no bitmap or the signature is not marked as
        // written.
        if (bitmap == null || !headerWritten) {
            return false;
        }
        try {
            if (!started) {
                width = bitmap.getWidth();
                height = bitmap.getHeight();
                writeShort(width);
                writeShort(height);
                // No global colour table; 8 bits of colour resolution; background 0; no aspect.
                output.write(0x70);
                output.write(0);
                output.write(0);
                // Application extension: 0x21 0xFF, block size 11, the NETSCAPE2.0 id, a 3-byte
                // sub-block holding 1 and the loop count, then a 0 terminator.
                if (repeat >= 0) {
                    output.write(0x21);
                    output.write(0xFF);
                    output.write(11);
                    writeString("NETSCAPE2.0");
                    output.write(3);
                    output.write(1);
                    // Little-endian, e.g. 0 writes 00 00, which loops forever.
                    writeShort(repeat);
                    output.write(0);
                }
                started = true;
            }
            if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
                // Scaled with filtering to the first frame's canvas; the aspect ratio is not kept.
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
            int[] pixels = new int[width * height];
            // The stride equals width, so pixels holds the rows one after another as ARGB ints.
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            byte[] indices = new byte[pixels.length];
            int[] palette = quantize(pixels, indices);
            // Smallest bits with 2^bits at least the palette size, starting at 1 because a colour
            // table has at least 2 entries; e.g. 256 colours give 8 and 5 colours give 3.
            int bits = 1;
            while ((1 << bits) < palette.length) {
                bits++;
            }
            // Graphic control extension: disposal 2 and the transparent flag when transparent.
            output.write(0x21);
            output.write(0xF9);
            output.write(4);
            // 0x09 sets disposal method 2 and the transparent colour flag; without transparency
            // the byte is 0, so no disposal method is set either.
            output.write(transparent ? 0x09 : 0);
            // Delay in hundredths of a second, e.g. 10 shows each frame for 0.1 s.
            writeShort(delay);
            // The transparent index is the palette's last entry, where quantize puts the
            // transparent colour.
            output.write(transparent ? palette.length - 1 : 0);
            output.write(0);
            // Image descriptor with a local colour table of 2^bits entries.
            output.write(0x2C);
            writeShort(0);
            writeShort(0);
            writeShort(width);
            writeShort(height);
            // Packed field: 0x80 sets the local table flag and the low 3 bits hold bits - 1, e.g.
            // 0x87 for a 256-entry table.
            output.write(0x80 | (bits - 1));
            for (int i = 0; i < 1 << bits; i++) {
                // Pads the table with black up to its power-of-two size, e.g. 5 colours are
                // written as 8 entries.
                int c = i < palette.length ? palette[i] : 0;
                output.write(c >> 16 & 0xFF);
                output.write(c >> 8 & 0xFF);
                output.write(c & 0xFF);
            }
            // The minimum code size is at least 2, so a 2-colour frame still codes with 3-bit
            // codes at the start.
            writeLzw(indices, Math.max(2, bits));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes the trailer. */
    public boolean finish() {
        if (!headerWritten) {
            return false;
        }
        try {
            // 0x3B is the GIF trailer byte.
            output.write(0x3B);
            output.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void writeShort(int value) throws IOException {
        // GIF integers are little-endian: low byte first, e.g. 300 writes 0x2C then 0x01.
        output.write(value & 0xFF);
        output.write(value >> 8 & 0xFF);
    }

    private static int key(int c) {
        // Packs the top 5 bits of each channel into 15 bits, red highest and blue lowest; e.g.
        // 0xFFFFFF gives 0x7FFF.
        return (c >> 9 & 0x7C00) | (c >> 6 & 0x3E0) | (c >> 3 & 0x1F);
    }

    /**
     * Median cut over the colours cut to 5 bits a channel: the box with the widest channel is
     * split at its pixel-weighted median until there are 256 boxes (255 with a transparent
     * colour, which comes last). Each box's colour is the mean of its pixels; fills indices.
     */
    private int[] quantize(int[] pixels, byte[] indices) {
        // 2^15 cells, one per 5-bit colour key; sums keeps the full 8-bit channel totals, so each
        // box colour is a true mean rather than a cell centre.
        int[] count = new int[32768];
        long[] sums = new long[32768 * 3];
        for (int c : pixels) {
            // Transparent pixels stay out of the histogram, so they neither get a box nor pull on
            // any box's mean.
            if (transparent && c >>> 24 < 128) {
                continue;
            }
            int k = key(c);
            count[k]++;
            sums[k * 3] += c >> 16 & 0xFF;
            sums[k * 3 + 1] += c >> 8 & 0xFF;
            sums[k * 3 + 2] += c & 0xFF;
        }
        int n = 0;
        int[] keys = new int[32768];
        // Collects the keys in use in ascending order; the first box holds all of them.
        for (int k = 0; k < 32768; k++) {
            if (count[k] > 0) {
                keys[n++] = k;
            }
        }
        List<int[]> boxes = new ArrayList<>();
        // With no opaque pixels there is no box, the loop below stops at once, and the palette
        // keeps a single entry.
        if (n > 0) {
            boxes.add(Arrays.copyOf(keys, n));
        }
        // Leaves room for the transparent colour, so the palette holds at most 256 entries.
        while (boxes.size() < (transparent ? 255 : 256)) {
            int best = -1, shift = 0, range = 0;
            for (int i = 0; i < boxes.size(); i++) {
                // s of 0, 5 and 10 picks the blue, green and red field of the key.
                for (int s = 0; s <= 10; s += 5) {
                    int lo = 31, hi = 0;
                    for (int k : boxes.get(i)) {
                        lo = Math.min(lo, k >> s & 31);
                        hi = Math.max(hi, k >> s & 31);
                    }
                    // Strictly greater, so a box whose keys all share every channel is never
                    // picked; when no box has a range above 0 the loop ends with fewer boxes. A
                    // picked box therefore has at least two keys.
                    if (hi - lo > range) {
                        range = hi - lo;
                        best = i;
                        shift = s;
                    }
                }
            }
            if (best < 0) {
                break;
            }
            int[] box = boxes.get(best);
            long[] sorted = new long[box.length];
            long total = 0;
            for (int i = 0; i < box.length; i++) {
                // Puts the split channel above the 15-bit key, so sorting orders by that channel,
                // then by key; the low 15 bits give the key back.
                sorted[i] = (long) (box[i] >> shift & 31) << 15 | box[i];
                total += count[box[i]];
            }
            Arrays.sort(sorted);
            int cut = 1;
            // Adds pixel counts until about half the box's pixels fall below cut, while cut stays
            // between 1 and length - 1 so both halves get a key; e.g. counts 8, 1, 1 give cut 1,
            // which sends the heavy key alone to the low box.
            for (long acc = count[(int) (sorted[0] & 0x7FFF)]; cut < box.length - 1 && acc * 2 < total; cut++) {
                acc += count[(int) (sorted[cut] & 0x7FFF)];
            }
            int[] low = new int[cut];
            int[] high = new int[box.length - cut];
            for (int i = 0; i < box.length; i++) {
                int k = (int) (sorted[i] & 0x7FFF);
                if (i < cut) {
                    low[i] = k;
                } else {
                    high[i - cut] = k;
                }
            }
            // The low half takes the box's place and the high half goes to the end.
            boxes.set(best, low);
            boxes.add(high);
        }
        // One slot per box plus a last slot for transparency, which stays 0, i.e. black, in the
        // table; at least 1 so a frame without boxes still has a palette.
        int[] palette = new int[Math.max(1, boxes.size() + (transparent ? 1 : 0))];
        // Reuses count as the key-to-palette-index map, so the mean loop must run before the loop
        // that overwrites it.
        int[] lookup = count;
        for (int i = 0; i < boxes.size(); i++) {
            long pixelsIn = 0, r = 0, g = 0, b = 0;
            for (int k : boxes.get(i)) {
                pixelsIn += count[k];
                r += sums[k * 3];
                g += sums[k * 3 + 1];
                b += sums[k * 3 + 2];
            }
            // Integer means of the full 8-bit sums, e.g. reds of 250 and 251 in one box give 250;
            // pixelsIn is above 0 because every key in a box has pixels.
            palette[i] = (int) (r / pixelsIn) << 16 | (int) (g / pixelsIn) << 8 | (int) (b / pixelsIn);
        }
        for (int i = 0; i < boxes.size(); i++) {
            for (int k : boxes.get(i)) {
                lookup[k] = i;
            }
        }
        for (int i = 0; i < pixels.length; i++) {
            boolean clear = transparent && pixels[i] >>> 24 < 128;
            // The byte cast keeps indexes 0 to 255; writeLzw reads them back with & 0xFF.
            indices[i] = (byte) (clear ? palette.length - 1 : lookup[key(pixels[i])]);
        }
        return palette;
    }

    /**
     * LZW with variable-length codes: starts at minCodeSize + 1 bits, grows a bit each time the
     * next code needs it, and sends a clear code and starts over when the 12-bit table is full.
     * The codes go out in sub-blocks of at most 255 bytes.
     */
    private void writeLzw(byte[] indices, int minCodeSize) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        // The clear code is 2^minCodeSize and the end code the one after it, so new codes start at
        // clearCode + 2; e.g. minCodeSize 8 gives 256, 257 and 258.
        int clearCode = 1 << minCodeSize;
        int codeSize = minCodeSize + 1;
        int next = clearCode + 2;
        // Keys pack the prefix code and the next index as prefix << 8 | c; prefixes stay below
        // 4096, so keys stay below 2^20.
        Map<Integer, Integer> table = new HashMap<>();
        bitBuffer = 0;
        bitCount = 0;
        writeCode(data, clearCode, codeSize);
        // indices must not be empty, so a frame needs at least one pixel.
        int prefix = indices[0] & 0xFF;
        for (int i = 1; i < indices.length; i++) {
            int c = indices[i] & 0xFF;
            Integer code = table.get(prefix << 8 | c);
            if (code != null) {
                prefix = code;
                continue;
            }
            // Sends the longest string the table knows, then adds that string plus c as a new
            // code.
            writeCode(data, prefix, codeSize);
            // The table holds at most 4096 codes, the 12-bit limit; once full, a clear code is
            // sent, the table empties and the width drops back.
            if (next < 4096) {
                table.put(prefix << 8 | c, next++);
                // The width grows by one once next passes 2^codeSize, e.g. from 9 to 10 bits when
                // next reaches 513.
                if (next > 1 << codeSize) {
                    codeSize++;
                }
            } else {
                writeCode(data, clearCode, codeSize);
                table.clear();
                codeSize = minCodeSize + 1;
                next = clearCode + 2;
            }
            prefix = c;
        }
        writeCode(data, prefix, codeSize);
        if (next == 1 << codeSize && codeSize < 12) {
            codeSize++;
        }
        // clearCode + 1 is the end-of-information code.
        writeCode(data, clearCode + 1, codeSize);
        if (bitCount > 0) {
            // Writes the last partial byte; its unused high bits are 0.
            data.write(bitBuffer);
        }
        output.write(minCodeSize);
        byte[] bytes = data.toByteArray();
        // Splits the data into sub-blocks of at most 255 bytes, each led by its length, e.g. 600
        // bytes go out as 255, 255 and 90.
        for (int i = 0; i < bytes.length; i += 255) {
            int len = Math.min(255, bytes.length - i);
            output.write(len);
            output.write(bytes, i, len);
        }
        // A zero-length block ends the image data.
        output.write(0);
    }

    private void writeCode(ByteArrayOutputStream data, int code, int size) {
        // Codes pack from the low bit up; e.g. a 9-bit code after 3 pending bits fills bits 3 to
        // 11, one full byte goes out and 4 bits stay pending.
        bitBuffer |= code << bitCount;
        bitCount += size;
        while (bitCount >= 8) {
            data.write(bitBuffer & 0xFF);
            // Unsigned shift, so the pending bits never pick up sign bits.
            bitBuffer >>>= 8;
            bitCount -= 8;
        }
    }
}
