/*
 * Click listener that asks the given screen to close itself, whatever view was clicked.
 */
package unnamed;

import android.view.View;

/**
 * The title bar's back button: it closes the screen.
 */
public class BackClickListener implements View.OnClickListener {
    public final BaseView view;

    public BackClickListener(BaseView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.closeActivity();
    }
}
