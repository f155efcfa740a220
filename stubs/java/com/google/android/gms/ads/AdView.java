// Stand-in for the Google Mobile Ads SDK's AdView: a plain, empty view that holds the ad unit id
// and size the app gives it. There is no ad service here, so every loadAd is answered, on the
// main thread, through the AdListener with onAdFailedToLoad(ERROR_CODE_NO_FILL): the code that
// waits for an ad goes on as it does when no ad is served.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    /** The error code the ad service gives when it has no ad for the request. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** There is no ad refresh to stop or start again here. */
    public void pause() {
    }

    public void resume() {
    }

    /** Drops an answer that has not been given yet. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
