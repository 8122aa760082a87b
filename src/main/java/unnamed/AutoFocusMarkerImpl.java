/*
 * CameraView calls onAttach to get the marker view, then toggles its visibility around each
 * autofocus. The view starts invisible and shows from the start to the end of each focus run,
 * whether or not focusing succeeds.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.otaliastudios.cameraview.markers.AutoFocusMarker;
import com.otaliastudios.cameraview.markers.AutoFocusTrigger;

/**
 * A ring that shows while the camera focuses. CameraView's marker layout moves it to the point.
 */
public class AutoFocusMarkerImpl implements AutoFocusMarker {
    public View marker;

    @Nullable
    @Override
    public View onAttach(@NonNull Context context, @NonNull ViewGroup container) {
        ImageView view = new ImageView(context);
        view.setImageResource(R.drawable.focus_marker);
        view.setVisibility(View.INVISIBLE);
        // Kept so the focus callbacks, which receive no view, can reach it; they rely on onAttach
        // having run first.
        marker = view;
        return view;
    }

    @Override
    public void onAutoFocusStart(@NonNull AutoFocusTrigger trigger, @NonNull PointF point) {
        marker.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAutoFocusEnd(@NonNull AutoFocusTrigger trigger, boolean successful, @NonNull PointF point) {
        marker.setVisibility(View.INVISIBLE);
    }
}
