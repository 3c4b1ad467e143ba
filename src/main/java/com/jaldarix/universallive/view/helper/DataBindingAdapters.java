/*
 * Static helper that sets an ImageView's drawable from a resource id, so bindings can pass ids.
 */
package com.jaldarix.universallive.view.helper;

import android.widget.ImageView;

/**
 * Binding adapter for android:src with a resource id, as the live widget's binding calls it.
 */
public class DataBindingAdapters {
    public static void setImageResource(ImageView imageView, int resource) {
        imageView.setImageResource(resource);
    }
}
