// Stand-in for Google Mobile Ads' AdError (the stand-in's loads and shows never fail, so none is made).
package com.google.android.gms.ads;

public class AdError {

    public String getMessage() {
        return "";
    }
}
