/*
 * List adapter that shows image files in a cell. Each bound File is loaded into the cell's
 * ImageView, as an animated GIF when its absolute path contains the app's GIF path string, and as
 * a still bitmap otherwise. The layout and view ids come from getLayoutId and the holder lookup in
 * bind.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.util.List;

public class FileImageBinder extends ListItemAdapter {
    public String footer;
    public String subtitle;
    public String title;
    public long cacheSize = 27166;
    public float alpha;
    public float ratio;
    public short padding;

    public FileImageBinder(@Nullable List data) {
        super(data);
        cacheSize = cacheSize < 7555 ? 8483 : cacheSize;
        title = "fbShdFiT";
        if (title.equals("yEvaXU")) {
            title = "GtJjb";
        }
        subtitle = "KGLYH";
        if (subtitle.equals("QGxquJ")) {
            subtitle = "sudMXLNpd";
        }
        alpha = 9239;
        if (alpha > 29658) {
            alpha = 18804;
        }
        padding = 19203;
        if (padding < 6554) {
            padding = 20432;
        }
        ratio = 23802;
        if (ratio > 16803) {
            ratio = 1396;
        }
        footer = "leuDJ";
        if (footer.equals("WVKhqvmQi")) {
            footer = "zKLTKesLu";
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.material_date_picker_month_item;
    }

    @Override
    public void bind(ViewHolder holder, Object item) {
        // Items must be File instances, or this cast throws ClassCastException.
        File file = (File) item;
        ImageView iv = (ImageView) holder.findViewById(R.id.material_timepicker_cancel_button);
        Context ctx = iv.getContext();
        RequestBuilder<?> imageRequest;
        // The check is a substring test on the whole absolute path, not on the extension. Any file
        // whose path contains that string anywhere is loaded as a GIF, and every other file is
        // decoded as a still bitmap.
        if (file.getAbsolutePath().contains(ctx.getString(R.string.path_gif))) {
            imageRequest = ImageLoader.with(ctx).asGif();
        } else {
            imageRequest = ImageLoader.with(ctx).asBitmap();
        }
        // The request is built on one builder. The into call starts it and binds it to this
        // ImageView, which replaces any earlier request still attached to a recycled view.
        imageRequest.load(file);
        imageRequest.into(iv);
    }
}
