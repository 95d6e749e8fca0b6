/*
 * Stand-in for the ads SDK's initialisation listener (see AdRequest).
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
