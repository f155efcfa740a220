// Stand-in for the Google Mobile Ads SDK's AdListener: the callbacks an AdView sends about its
// ad. Every callback does nothing unless the app overrides it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
