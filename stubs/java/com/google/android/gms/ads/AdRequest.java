// Stand-in for the Google Mobile Ads SDK's AdRequest: the request an AdView loads. The app only
// builds empty requests (new AdRequest.Builder().build()).
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
