/*
 * Stand-in for the ads SDK's initialisation status (see AdRequest).
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
