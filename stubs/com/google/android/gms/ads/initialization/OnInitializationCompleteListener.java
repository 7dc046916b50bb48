package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the listener that the ads service calls once initialised.
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
