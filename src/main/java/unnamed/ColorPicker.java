/*
 * Colour panel on DrawTool: a LinearLayout with one swatch per entry of COLORS, each 48dp high. A
 * tap passes that swatch's colour to colorListener when one is set, and does nothing otherwise.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The colour panel: a row of swatches; a tap on one hands its colour to the colour listener.
 */
public class ColorPicker extends DrawTool {
    public static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE};

    public ColorListener colorListener;

    public ColorPicker(Activity activity) {
        super(activity, new LinearLayout(activity));
        // 48dp in pixels, e.g. 144 on a screen of density 3.
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        // Each swatch gets width 0 and weight 1, so the six swatches split the row into equal
        // sixths.
        for (int color : COLORS) {
            View swatch = new View(activity);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(v -> {
                if (colorListener != null) {
                    colorListener.onColor(color);
                }
            });
            ((LinearLayout) panel).addView(swatch, new LinearLayout.LayoutParams(0, size, 1));
        }
    }

    public interface ColorListener {
        void onColor(int color);
    }
}
