/*
 * A full-screen, non-cancelable dialog shows a vertical, centred layout with a tips line above a
 * percent line. A main-looper runnable shows the next tip each second, wrapping around the array.
 * showSplash starts that cycle and dismissSplash stops it. setTips restarts the cycle from the
 * first tip while the dialog is showing. The colour, percent and visibility setters change the
 * views directly.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The full-screen loading screen shown until the game calls hideSplash: a background colour, a
 * tips line showing one tip a second, and a percent line.
 */
public class SplashDialog extends Dialog {
    private final LinearLayout mLayout;
    private final TextView mTipsView;
    private final TextView mPercentView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String[] mTips = new String[0];
    private int mTipIndex;

    /**
     * The runnable reposts itself every 1000 ms even when there are no tips, so it keeps running
     * until removeCallbacks drops it. With two tips, successive ticks show index 0, 1, 0, 1.
     */
    private final Runnable mNextTip = new Runnable() {
        @Override
        public void run() {
            if (mTips.length > 0) {
                mTipsView.setText(mTips[mTipIndex++ % mTips.length]);
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // The back key cannot close the dialog, so dismissSplash is the way it goes away.
        setCancelable(false);
        mTipsView = new TextView(context);
        mPercentView = new TextView(context);
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setGravity(Gravity.CENTER);
        mLayout.addView(mTipsView);
        mLayout.addView(mPercentView);
        setContentView(mLayout);
        // These defaults of a black background and white text apply until the setters replace
        // them.
        setBackgroundColor(Color.BLACK);
        setFontColor(Color.WHITE);
    }

    public void showSplash() {
        show();
        // This is posted rather than run, so the first tip appears on the main looper's next pass
        // after show.
        mHandler.post(mNextTip);
    }

    public void dismissSplash() {
        // The callback is removed before dismiss; otherwise the self-reposting tick would keep
        // setting text on a dismissed dialog.
        mHandler.removeCallbacks(mNextTip);
        dismiss();
    }

    public void setFontColor(int color) {
        mTipsView.setTextColor(color);
        mPercentView.setTextColor(color);
    }

    public void setTips(String[] tips) {
        mTips = tips;
        mTipIndex = 0;
        // While showing, the pending tick is removed before running one at once, so the new first
        // tip appears immediately and only one one-second chain runs. When hidden, the reset index
        // waits for showSplash.
        if (isShowing()) {
            mHandler.removeCallbacks(mNextTip);
            mNextTip.run();
        }
    }

    public void setBackgroundColor(int color) {
        mLayout.setBackgroundColor(color);
    }

    public void setPercent(int percent) {
        // The text is the integer with "%" appended, so 57 shows as "57%".
        mPercentView.setText(percent + "%");
    }

    public void showTextInfo(boolean isShow) {
        // GONE takes both lines out of the layout, so the centred layout has nothing to make room
        // for.
        int visibility = isShow ? View.VISIBLE : View.GONE;
        mTipsView.setVisibility(visibility);
        mPercentView.setVisibility(visibility);
    }
}
