/*
 * Handles taps in the GIF maker's grid by deleting that image from the screen's live list and
 * refreshing the grid.
 */
package unnamed;

import android.view.View;

import com.soldenia.wowcamera.activity.GifMakerActivity;

/**
 * Removes the tapped image from the GIF maker; once none is left the empty view comes back.
 */
public class ItemListener implements ListItemAdapter.OnItemClickListener {
    public final GifMakerActivity activity;

    public ItemListener(GifMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(ListItemAdapter adapter, View view, int position) {
        // A negative position means the row is no longer bound, for example after a quick second
        // tap on a removed row.
        if (position < 0) {
            return;
        }
        // Removes by index from the screen's own list, the one GifSaveTask copies when a save
        // starts.
        GifMakerActivity.getImages(activity).remove(position);
        // An item-removed notice rather than a full refresh, so the remaining cells shift into
        // place.
        adapter.notifyItemRemoved(position);
        if (GifMakerActivity.getImages(activity).isEmpty()) {
            GifMakerActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
            GifMakerActivity.getRecyclerView(activity).setVisibility(View.GONE);
        }
    }
}
