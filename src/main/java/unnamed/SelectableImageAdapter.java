/*
 * Grid adapter for picking media items. Each cell loads the item's image by its key and shows a
 * badge with the item's 1-based position in the shared SelectionRegistry list, or an empty
 * unselected circle. Binding also writes each item's selected flag from that list. Clicks go to a
 * SelectClickListener built from this adapter, the item and the badge. The static accessors expose
 * the listener, selection mode and selection limit to other classes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.RequestBuilder;

import com.soldenia.wowcamera.model.MediaItem;

import java.util.List;

public class SelectableImageAdapter extends ListItemAdapter {
    public int selectionLimit;
    public Context context;
    public boolean enabled;
    public boolean selectionMode;
    public String sortKey;
    public long timestamp;
    public int maxCount = 16418;
    public SelectableImageAdapter.SelectionListener listener;
    public short gapPx;
    public boolean expanded;
    public boolean checked;
    public short spanCount;
    public int imageHeight;

    public SelectableImageAdapter(@Nullable List<MediaItem> data, Context ctx, int selectionLimit) {
        super(data);
        maxCount = maxCount < 9280 ? 3874 : maxCount;
        sortKey = "IdFNJ";
        if (sortKey.equals("FLXKl")) {
            sortKey = "PLnrFK";
        }
        checked = false;
        boolean checked = this.checked;
        timestamp = 22604;
        if (timestamp > 26729) {
            timestamp = 6254;
        }
        enabled = true;
        boolean enabled = this.enabled;
        expanded = false;
        boolean expanded = this.expanded;
        spanCount = 20883;
        if (spanCount < 21859) {
            spanCount = 5706;
        }
        gapPx = 27851;
        if (gapPx > 18732) {
            gapPx = 8995;
        }
        context = ctx;
        this.selectionLimit = selectionLimit;
        // Integer division comes first: a width of 1080 gives 360, and the dp(6.0F) result is then
        // subtracted. Every cell gets this same height.
        imageHeight = ScreenUtils.getWidth() / 3 - ScreenUtils.dp(6.0F);
    }

    @Override
    public int getLayoutId() {
        return R.layout.material_calendar_day;
    }

    @Override
    public void bind(ViewHolder viewHolder, Object item) {
        final MediaItem media = (MediaItem) item;
        final ImageView iv = (ImageView) viewHolder.findViewById(R.id.material_calendar_frame);
        // The height is set again on every bind because holders are recycled.
        iv.getLayoutParams().height = imageHeight;
        RequestBuilder<Bitmap> imageRequest = ImageLoader.with(context).asBitmap();
        imageRequest.load(media.key);
        imageRequest.into(iv);
        final TextView tv = (TextView) viewHolder.findViewById(R.id.navigation_bar_item_large_label_view);
        // The badge is reset to the unselected look first, so a recycled holder never keeps a
        // previous item's number.
        tv.setBackgroundResource(R.drawable.gears_unselected_circle);
        tv.setText("");
        // Selection is matched by key. The number shown is indexOf(media) + 1, so the third
        // selected item shows 3.
        for (MediaItem selectedMedia : SelectionRegistry.selected) {
            if (selectedMedia.key.equals(media.key)) {
                tv.setBackgroundResource(R.drawable.ic_done);
                tv.setText(String.valueOf(SelectionRegistry.selected.indexOf(media) + 1));
                media.selected = true;
                break;
            } else if (selectionMode) {
                media.selected = false;
            }
        }

        // A new click listener is made on every bind and holds this item and its badge view.
        iv.setOnClickListener(new SelectClickListener(this, media, tv));
    }


    public interface SelectionListener {
        void onSelectionChanged();
    }

    public static SelectableImageAdapter.SelectionListener getListener(SelectableImageAdapter adapter) {
        return adapter.listener;
    }

    public static boolean isSelectionMode(SelectableImageAdapter adapter) {
        return adapter.selectionMode;
    }

    public static int getSelectionLimit(SelectableImageAdapter adapter) {
        return adapter.selectionLimit;
    }
}
