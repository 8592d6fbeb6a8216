/*
 * Stand-in for the ad SDK's banner view, which no registry here serves. It fetches no ad: loadAd
 * shows a plain placeholder banner with the word "Ad"; destroy() takes the banner off the screen.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private final AdSize adSize;

    public AdView(Activity activity, AdSize adSize) {
        super(activity);
        this.adSize = adSize;
    }

    /**
     * This ignores the request and adds the banner at once, whereas the SDK loads ads
     * asynchronously.
     */
    public void loadAd(AdRequest request) {
        float density = getResources().getDisplayMetrics().density;
        TextView banner = new TextView(getContext());
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(0xffd8d8d8);
        removeAllViews();
        addView(banner, new LayoutParams((int) (adSize.getWidth() * density),
                (int) (adSize.getHeight() * density)));
    }

    public void destroy() {
        removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

}
