/*
 * Base for single-layout RecyclerView adapters. Subclasses give the layout id and fill each
 * inflated holder in bind. The base inflates views, keeps the item count equal to the data list,
 * and routes whole-row taps to onItemClickListener with the holder's position at the moment of the
 * tap.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one item layout: subclasses give the layout and bind each item; a tap on an
 * item goes to the item click listener.
 */
public abstract class ListItemAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Raw list, never null: both the constructor and setData swap null for an empty list.
     */
    public List data;
    public OnItemClickListener onItemClickListener;

    public ListItemAdapter(@Nullable List data) {
        this.data = data == null ? new ArrayList() : data;
    }

    public abstract int getLayoutId();

    public abstract void bind(ViewHolder holder, Object item);

    public void setData(@Nullable List data) {
        this.data = data == null ? new ArrayList() : data;
        // A full refresh, since the new list may differ anywhere.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached to the parent here; RecyclerView adds the row view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bind(holder, data.get(position));
        // Reset on every bind. The listener field is read at tap time, so a listener set after
        // binding still gets taps.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(this, v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(ListItemAdapter adapter, View view, int position);
    }
}
