/*
 * Background panel built on DrawTool: a horizontal RecyclerView over three fixed drawable
 * resources. A tap stores the row as selected, rebinds the rows so only that row gets the accent
 * colour, and asks the editor to load the drawable through an android.resource URI made of the
 * package name and the resource id.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldenia.wowcamera.R;
import com.soldenia.wowcamera.activity.ImageEditActivity;

import java.util.Arrays;
import java.util.List;

/**
 * The panel of ready backgrounds: a tap selects one and shows it behind the photo.
 */
public class BrushTool extends DrawTool {
    public static final List<Integer> BACKGROUNDS = Arrays.asList(R.drawable.bg_ready_1, R.drawable.bg_ready_2,
        R.drawable.bg_ready_3);

    public final BackgroundAdapter adapter = new BackgroundAdapter(BACKGROUNDS);

    public BrushTool(ImageEditActivity activity) {
        // The RecyclerView is made here so the DrawTool constructor can place it in its layer; it
        // is cast back from panel below.
        super(activity, new RecyclerView(activity));
        RecyclerView list = (RecyclerView) panel;
        list.setBackgroundColor(activity.getResources().getColor(R.color.panel));
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        adapter.onItemClickListener = (parent, view, position) -> {
            adapter.setSelectedPosition(position);
            // Rebinding all rows clears the old row's highlight as well as setting the new one.
            adapter.notifyDataSetChanged();
            activity.loadImage(new Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(activity.getPackageName()).appendPath(String.valueOf(BACKGROUNDS.get(position))).build());
        };
    }

    /** The ready backgrounds (drawable ids); the selected one is framed. -1 = none selected. */
    public static class BackgroundAdapter extends ListItemAdapter {
        public int selectedPosition = -1;

        public BackgroundAdapter(List data) {
            super(data);
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_ready_bg;
        }

        @Override
        public void bind(ViewHolder holder, Object item) {
            ((ImageView) holder.findViewById(R.id.iv_ready_bg)).setImageResource((Integer) item);
            // indexOf finds the first equal id, so each background must appear only once for its
            // highlight to match its row; 0 is transparent.
            holder.itemView.setBackgroundColor(data.indexOf(item) == selectedPosition
                ? holder.itemView.getResources().getColor(R.color.accent) : 0);
        }
    }
}
