// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (databinding-adapters): android:text binding.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    /** Sets the text only when it differs from what the view shows. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        // Compares characters only, so equal text with new spans is dropped, while androidx sets a
        // Spanned whose equals differs.
        if (TextUtils.equals(text, old) || (text == null && old.length() == 0)) return;
        view.setText(text);
    }
}
