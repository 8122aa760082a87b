/*
 * Binds each picked image into a square thumbnail cell loaded through Glide. Taps are caught on
 * the image itself and passed to this adapter's own listener field, apart from the base class's
 * row listener.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.soldenia.wowcamera.model.MediaItem;

import java.io.File;
import java.util.List;

/**
 * The GIF maker's grid of picked images. A tap on an image goes to the listener.
 */
public class ImageAdapter extends ListItemAdapter {
    public Context context;
    /**
     * Separate from the inherited onItemClickListener; it stays null until set, and taps are
     * ignored while it is null.
     */
    public ItemListener listener;

    public ImageAdapter(@Nullable List<MediaItem> data, Context context) {
        super(data);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_gif_image;
    }

    @Override
    public void bind(ViewHolder holder, Object item) {
        MediaItem media = (MediaItem) item;
        ImageView iv = (ImageView) holder.findViewById(R.id.iv_gif_image);
        // Square cells, three to a row.
        iv.getLayoutParams().height = ScreenUtils.getWidth() / 3;
        ImageLoader.with(context).load(new File(media.path)).into(iv);
        iv.setOnClickListener(v -> {
            if (listener != null) {
                // Read at tap time, so the position is current after removals; it can be negative
                // once the row is gone, which ItemListener checks for.
                listener.onItemClick(this, v, holder.getAdapterPosition());
            }
        });
    }
}
