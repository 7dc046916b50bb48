package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ads service's banner view: a plain box that loads and shows no ad, with no
 * network.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void destroy() {
    }

    /**
     * Does nothing, so no ad and no ad callback ever arrive, unlike the real AdView, which
     * requests an ad over the network.
     */
    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }
}
