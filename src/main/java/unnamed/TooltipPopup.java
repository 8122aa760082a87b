package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.RestrictTo;
import androidx.appcompat.R;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class TooltipPopup {
    public final Context context;
    public final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    public final Rect displayFrame = new Rect();
    public final int[] anchorLocation = new int[2];
    public final int[] screenLocation = new int[2];
    public final TextView messageView;
    public final View view;

    /**
     * Does nothing when the view has no parent, which means it was never added or is already
     * removed.
     */
    public void hide() {
        if ((view.getParent() != null ? 1 : 0) == 0) {
            return;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.removeView(view);
    }

    public TooltipPopup(Context ctx) {
        context = ctx;
        // Inflated with no root because the view gets its own window.
        View inflated = LayoutInflater.from(context).inflate(R.layout.abc_tooltip, null);
        view = inflated;
        messageView = (TextView) view.findViewById(R.id.message);
        layoutParams.setTitle(TooltipPopup.class.getSimpleName());
        layoutParams.packageName = context.getPackageName();
        WindowManager.LayoutParams layoutParams = this.layoutParams;
        // Type 1002 is TYPE_APPLICATION_PANEL, and -2 is WRAP_CONTENT for both sizes.
        layoutParams.type = 1002;
        layoutParams.width = -2;
        layoutParams.height = -2;
        // -3 is PixelFormat.TRANSLUCENT. Flags 24 is NOT_FOCUSABLE (8) plus NOT_TOUCHABLE (16).
        layoutParams.format = -3;
        layoutParams.windowAnimations = R.style.Animation_AppCompat_Tooltip;
        layoutParams.flags = 24;
    }

    /**
     * The tooltip counts as showing exactly while its view is attached.
     */
    public boolean isShowing() {
        if (view.getParent() != null) {
            return true;
        }
        return false;
    }
}
