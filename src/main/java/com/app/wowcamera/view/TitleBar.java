/*
 * Builds a horizontal bar entirely in code, with no layout file, on a solid background. The
 * constructor adds the back label before the title label, so the back label sits on the left.
 * Screens then set the title, reveal the back label and attach its click listener, or hide the
 * whole bar.
 */
package com.app.wowcamera.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The screens' title bar: a back button, hidden until asked for, and a title.
 */
public class TitleBar extends LinearLayout {
    public final TextView backButton;
    public final TextView titleView;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFF3F51B5);
        backButton = new TextView(context);
        backButton.setText("Back");
        backButton.setTextColor(Color.WHITE);
        // Padding values given to setPadding are pixels, so the 24 px gap looks narrower on denser
        // screens.
        backButton.setPadding(24, 0, 24, 0);
        // Starts GONE so it takes no space. showBackButton is the only method here that reveals
        // it.
        backButton.setVisibility(GONE);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        titleView.setPadding(24, 0, 24, 0);
        addView(backButton);
        addView(titleView);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Hides the whole bar, both labels included.
     */
    public void hideActionBar() {
        setVisibility(GONE);
    }

    public void showBackButton() {
        backButton.setVisibility(VISIBLE);
    }

    public void setOnBackListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }
}
