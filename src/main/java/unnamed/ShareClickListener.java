/*
 * Click listener that first passes the clicked view to SharePanel.handleClick, then shares the
 * panel's content through its dialog, in that order.
 */
package unnamed;

import android.view.View;

public class ShareClickListener implements View.OnClickListener {
  public final SharePanel dialog;
  
  public ShareClickListener(SharePanel panel) {
    this.dialog = panel;
  }
  
  @Override
  public void onClick(View view) {
    SharePanel.handleClick(this.dialog, view);
    this.dialog.getDialog().share(this.dialog.getShareContent());
  }
}
