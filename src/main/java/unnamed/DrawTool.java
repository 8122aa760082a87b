/*
 * Bottom-panel host: the constructor wraps the panel in a full-screen FrameLayout, and enable adds
 * that layer to the window's content view, where it stays until dismiss removes it. Whether the
 * panel shows is read from the layer's parent rather than a separate flag, so the two cannot
 * disagree. The dim colour is chosen from helper's flags on each enable, so a flag change takes
 * effect the next time the panel shows.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A panel shown at the bottom of the screen, over the activity's content; a tap outside the
 * panel hides it.
 */
public class DrawTool {
    /** The screen outside the panel is dimmed while it shows. */
    public static final int FLAG_DIM_BEHIND = 256;

    public final Activity activity;
    /** Full-size layer over the content, holding the panel at its bottom. */
    public final FrameLayout layer;
    public final View panel;
    public final Helper helper = new Helper();

    public DrawTool(Activity activity, View panel) {
        this.activity = activity;
        this.panel = panel;
        layer = new FrameLayout(activity);
        // Because the layer is clickable and fills the content, touches under it do not reach the
        // activity's own views while the panel shows.
        layer.setOnClickListener(v -> dismiss());
        // taps inside the panel stay there
        panel.setClickable(true);
        layer.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * Shows the panel in the anchor's window, or the activity's when the anchor is null. When it
     * already shows, toggle hides it instead. Animate slides the panel up from below.
     */
    public void enable(View anchor, boolean toggle, boolean animate) {
        if (isShowing()) {
            if (toggle) {
                dismiss();
            }
            return;
        }
        // Uses the content frame of whichever window holds the anchor, so the panel can show in a
        // window other than the activity's.
        ViewGroup content = (anchor != null ? anchor.getRootView() : activity.getWindow().getDecorView())
            .findViewById(android.R.id.content);
        layer.setBackgroundColor(helper.hasFlag(FLAG_DIM_BEHIND) ? 0x99000000 : 0);
        content.addView(layer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (animate) {
            // Starting one screen height down puts the panel off screen; animating to 0 slides it
            // into place.
            panel.setTranslationY(activity.getResources().getDisplayMetrics().heightPixels);
            panel.animate().translationY(0);
        }
    }

    public boolean isShowing() {
        return layer.getParent() != null;
    }

    public void dismiss() {
        if (isShowing()) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
    }

    /** The panel's behaviour flags. */
    public static class Helper {
        public static final int DEFAULT_FLAGS = FLAG_DIM_BEHIND;
        public int flags = DEFAULT_FLAGS;

        public void reset() {
            flags = DEFAULT_FLAGS;
        }

        public void setFlag(int flag, boolean on) {
            // e.g. flags 256 with setFlag(256, false) gives 0, so the next enable uses a clear
            // background.
            flags = on ? flags | flag : flags & ~flag;
        }

        public boolean hasFlag(int flag) {
            return (flags & flag) != 0;
        }
    }
}
