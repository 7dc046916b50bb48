package com.google.android.gms.ads;

/**
 * Stand-in for the ads service's ad request, made by its Builder.
 */
public class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            // This Builder has only build and returns an empty request; the real Builder also has
            // setters.
            return new AdRequest();
        }
    }
}
