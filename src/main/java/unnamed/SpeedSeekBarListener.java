/*
 * Updates the GIF maker's info text with the current frame delay whenever the speed bar moves.
 */
package unnamed;

import android.widget.SeekBar;

import com.soldenia.wowcamera.activity.GifMakerActivity;

/**
 * Shows the frame delay the speed bar gives in the GIF maker's info text.
 */
public class SpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final GifMakerActivity activity;

    public SpeedSeekBarListener(GifMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Ignores progress and fromUser and asks computeDelay instead, so the text shows the same
        // delay GifSaveTask will use, even on changes made in code.
        GifMakerActivity.getInfoText(activity).setText(
            activity.getString(R.string.gif_frame_delay, GifMakerActivity.computeDelay(activity)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
