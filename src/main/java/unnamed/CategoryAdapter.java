/*
 * List adapter for the picker's groups: each row loads the group's cover image, shows its name
 * with its item count, and turns pale blue when the group's visible flag is set. categories
 * mirrors the adapter's data, so both refer to one list after setData.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * The picker's folder list: cover, name and count of each group; the shown group is marked.
 */
public class CategoryAdapter extends ListItemAdapter {
    public List<BeanSelection> categories;
    public final Context context;

    public CategoryAdapter(List<BeanSelection> categories, Context context) {
        super(categories);
        this.categories = categories;
        this.context = context;
    }

    @Override
    public void setData(@Nullable List data) {
        super.setData(data);
        // Read back from data after super stores it, so categories always points at the list the
        // rows bind from.
        categories = this.data;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_category;
    }

    @Override
    public void bind(ViewHolder holder, Object item) {
        BeanSelection category = (BeanSelection) item;
        ImageLoader.with(context).load(category.coverPath).into((ImageView) holder.findViewById(R.id.category_cover));
        TextView name = (TextView) holder.findViewById(R.id.category_name);
        // e.g. a group named Camera with 12 items reads "Camera (12)".
        name.setText(category.name + " (" + category.beans.size() + ")");
        holder.itemView.setBackgroundColor(category.visible ? 0xFFBBDEFB : 0xFFFFFFFF);
    }
}
