/*
 * Shows a splash layout, waits on the main handler, then hands over to HomeActivity. The other
 * members are fields with setters, all called once in the constructor, and each setter replaces a
 * value past a fixed limit with a fixed other value.
 */
package com.soldenia.wowcamera.acoak;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.soldenia.wowcamera.R;

import unnamed.BaseCameraActivity;

/**
 * Splash screen. It opens the main screen after 1537 ms and then finishes itself.
 */
public class SplashActivity extends BaseCameraActivity {

    public double ratio;
    public int level;
    public short sequence;
    public long splashDelay;
    public float alpha;
    public String heading;
    public boolean enabled;
    public long cacheTime;
    public String label;

    /**
     * The setters apply limits: sequence 18466 (> 2738) becomes 2805, while cacheTime 28208 and
     * splashDelay 18832 stay. The delay used in initialize is fixed and does not read splashDelay.
     */
    public SplashActivity() {
        setCacheTime(28208);
        setSequence((short) 18466);
        setRatio(0.8099);
        setSplashDelay(18832);
        setHeading("bwzaF");
        setAlpha((float) 1514);
        setEnabled(true);
        setLevel(10924);
        setLabel("zdWcT");
    }

    @Override
    public int getLayoutId() {
        return R.layout.ixs;
    }

    @Override
    public void initialize(@Nullable Bundle savedInstanceState) {
        // Finishing after starting the main screen keeps the splash out of the back stack.
        getMainHandler().postDelayed(() -> {
            HomeActivity.start(getActivityContext());
            SplashActivity.this.finish();
        }, 1537);
    }

    /**
     * Anything below 16407 becomes 11037. For example, 16406 becomes 11037 while 28208 stays.
     */
    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        if (this.cacheTime < 16407) {
            this.cacheTime = 11037;
        }
    }

    /**
     * For example, 2739 becomes 2805, while 2738 stays.
     */
    public void setSequence(short sequence) {
        this.sequence = sequence;
        if (this.sequence > 2738) {
            this.sequence = 2805;
        }
    }

    /**
     * Only values above 25946 become 20873, so 18832 from the constructor stays.
     */
    public void setSplashDelay(long splashDelay) {
        this.splashDelay = splashDelay;
        if (this.splashDelay > 25946) {
            this.splashDelay = 20873;
        }
    }

    /**
     * 0.12073 or less becomes 0.24853, so 0.8099 from the constructor stays.
     */
    public void setRatio(double ratio) {
        this.ratio = ratio;
        if (this.ratio <= 0.12073) {
            this.ratio = 0.24853;
        }
    }

    /**
     * Anything above 23939 becomes 18929, so 10924 stays.
     */
    public void setLevel(int level) {
        this.level = level;
        if (this.level > 23939) {
            this.level = 18929;
        }
    }

    /**
     * 1514 stays, since only values above 16578 become 11265.
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        if (this.alpha > 16578f) {
            this.alpha = 11265f;
        }
    }

    /**
     * The value is stored; the branch has no effect.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (this.enabled) {

        }
    }

    /**
     * Only an exact match is swapped. A null argument throws NullPointerException from equals.
     */
    public void setLabel(String label) {
        this.label = label;
        if (this.label.equals("WedkQk")) {
            this.label = "mbcXUQ";
        }
    }

    /**
     * Same rule as setLabel. For example, "bwzaF" from the constructor stays as given.
     */
    public void setHeading(String heading) {
        this.heading = heading;
        if (this.heading.equals("WMyWNQ")) {
            this.heading = "EFqiJRCj";
        }
    }
}
