/*
 * Tooltip shown in its own window. The constructor inflates the tooltip layout once and prepares
 * window parameters for a translucent, wrap-content panel that takes neither focus nor touches.
 * Whether the tooltip is showing is judged by whether the inflated view has a parent, meaning it
 * is attached through the window manager. hide removes the view only in that case.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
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

    public void hide() {
        // WindowManager.removeView throws for a view that is not attached, so this check makes a
        // second hide call do nothing.
        if (view.getParent() == null) {
            return;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.removeView(view);
    }

    public TooltipPopup(Context ctx) {
        context = ctx;
        view = LayoutInflater.from(context).inflate(R.layout.abc_tooltip, null);
        messageView = view.findViewById(R.id.message);
        // The window title is the class's simple name, which identifies this popup window.
        layoutParams.setTitle(TooltipPopup.class.getSimpleName());
        layoutParams.packageName = context.getPackageName();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = R.style.Animation_AppCompat_Tooltip;
        // Because the window is neither focusable nor touchable, key input and touches pass to the
        // windows beneath the tooltip.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }

    public boolean isShowing() {
        return view.getParent() != null;
    }
}
