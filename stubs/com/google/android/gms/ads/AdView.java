// A plain stand-in for Google Mobile Ads' banner view, which is not served here: a View the
// layout can hold. loadAd reaches no network and answers nothing by itself; it only counts the
// requests. Whoever delivers a result calls the listener that setAdListener set.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdListener adListener;
    private int loadCount;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        loadCount++;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }
}
