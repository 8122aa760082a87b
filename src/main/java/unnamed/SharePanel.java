/*
 * Keeps a context, an optional click listener and text to share. Its inner dialog sends text
 * through the system chooser using the outer panel's context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/** A share button's panel: its own click listener, its content and the dialog that sends it. */
public class SharePanel {
    public final Context context;
    public View.OnClickListener clickListener;
    public CharSequence shareContent;

    public SharePanel(Context context) {
        this.context = context;
    }

    /**
     * With no listener set, the click is ignored.
     */
    public static void handleClick(SharePanel panel, View view) {
        if (panel.clickListener != null) {
            panel.clickListener.onClick(view);
        }
    }

    public CharSequence getShareContent() {
        return shareContent;
    }

    public ShareDialog getDialog() {
        // Each call makes a new dialog bound to this panel's context.
        return new ShareDialog();
    }

    public class ShareDialog {
        /** Sends the text through the system's share chooser. */
        public void share(CharSequence content) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content);
            // NEW_TASK lets the chooser start even when the context is not an activity.
            context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
