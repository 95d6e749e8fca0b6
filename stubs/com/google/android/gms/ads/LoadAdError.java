/*
 * Stand-in for the ads SDK's load error (see AdRequest): the code and message of a failed load.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
