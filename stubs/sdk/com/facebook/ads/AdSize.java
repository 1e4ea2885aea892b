// Stand-in for Facebook Audience Network's AdSize (that SDK is not on Maven Central): only the constant the app uses.
package com.facebook.ads;

public class AdSize {
    public static final AdSize HEIGHT_100 = new AdSize();

    private AdSize() {
    }
}
