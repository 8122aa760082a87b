/*
 * Wires a screen's file grid. The two short constructors take the adapter from HomeActivity's
 * accessor or MainActivity's field and pass it to the full constructor. run sets a three-column
 * grid and the adapter, then installs a tap handler. The handler opens ImagePreviewActivity with
 * the tapped file's absolute path.
 */
package unnamed;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldenia.wowcamera.acoak.HomeActivity;
import com.soldenia.wowcamera.activity.ImagePreviewActivity;
import com.soldenia.wowcamera.activity.MainActivity;

import java.io.File;

/**
 * Sets up a home screen's file list: a three-column grid whose tapped file opens in the preview.
 */
public class LayoutTask implements Runnable {
    public final BaseCameraActivity activity;
    public final RecyclerView list;
    public final FileImageBinder adapter;

    public LayoutTask(HomeActivity activity, RecyclerView list) {
        this(activity, list, HomeActivity.getFileAdapter(activity));
    }

    public LayoutTask(MainActivity activity, RecyclerView list) {
        this(activity, list, activity.adapter);
    }

    public LayoutTask(BaseCameraActivity activity, RecyclerView list, FileImageBinder adapter) {
        this.activity = activity;
        this.list = list;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        list.setAdapter(adapter);
        // Set on every run, replacing any listener the adapter already had.
        adapter.onItemClickListener = (a, view, position) -> {
            Intent intent = new Intent(activity, ImagePreviewActivity.class);
            // The adapter's data must hold File objects for this cast. The path is sent as a
            // string extra, not as the File.
            intent.putExtra("IMAGE_PICKER_IMAGEPATH", ((File) a.data.get(position)).getAbsolutePath());
            activity.startActivity(intent);
        };
    }
}
