// Stands in for zxing-android-embedded's DecodeHintManager (not served): only its log tag is used.
package com.google.zxing.client.android;

public final class DecodeHintManager {
    public static final String TAG = "DecodeHintManager";
}
