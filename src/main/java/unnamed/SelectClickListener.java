/*
 * Click handler for one picker thumbnail. It toggles that item in the shared static
 * SelectionRegistry and its own selected flag, then redraws the adapter and tells the adapter's
 * listener.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.soldenia.wowcamera.model.MediaItem;

/**
 * A tap on a picker thumbnail: unselects a selected item, else selects it (replacing the pick in
 * single-pick mode, up to the adapter's max otherwise), then renumbers the badges.
 */
public class SelectClickListener implements View.OnClickListener {
    public final SelectableImageAdapter adapter;
    public final MediaItem media;
    public final TextView badge;

    public SelectClickListener(SelectableImageAdapter adapter, MediaItem media, TextView badge) {
        this.adapter = adapter;
        this.media = media;
        this.badge = badge;
    }

    @Override
    public void onClick(View v) {
        // The selection lives in static state, shared by every adapter and screen that uses the
        // registry.
        if (SelectionRegistry.selected.contains(media)) {
            SelectionRegistry.selected.remove(media);
            media.selected = false;
        } else {
            if (SelectableImageAdapter.isSelectionMode(adapter)) {
                // Single-pick mode empties the selection first, so the new item replaces the old
                // one.
                SelectionRegistry.clearSelection();
            } else if (SelectionRegistry.getSelectedCount() >= SelectableImageAdapter.getSelectionLimit(adapter)) {
                // At the limit the tap is dropped before any redraw or listener call; for example,
                // with a limit of 9 and 9 picked, nothing changes.
                return;
            }
            SelectionRegistry.selected.add(media);
            media.selected = true;
        }
        // A full refresh, because removing one pick can change the badge numbers of others.
        adapter.notifyDataSetChanged();
        if (SelectableImageAdapter.getListener(adapter) != null) {
            SelectableImageAdapter.getListener(adapter).onSelectionChanged();
        }
    }
}
