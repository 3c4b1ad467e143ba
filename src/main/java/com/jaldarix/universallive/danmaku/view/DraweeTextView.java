/*
 * Keeps the spans inside this text view's text in step with the view's window lifecycle.
 * DrawableSpanHook and ViewAttachable spans are attached when the view enters the window or ends a
 * temporary detach. They are detached, with their drawables unscheduled, when it leaves or starts
 * one. setText releases the old text's spans, attaches the new text's spans only while the view is
 * attached, and enables link clicks the first time it sees a ClickableSpan. Failures while
 * building accessibility info are logged rather than thrown.
 */
package com.jaldarix.universallive.danmaku.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.danmaku.drawable.DrawableSpanHook;
import app.danmaku.drawable.ViewAttachable;
import app.util.AppLog;

public class DraweeTextView extends AppCompatTextView {

    /**
     * True when the current text holds either span kind; it decides whether setText detaches
     * before replacing text and how invalidateDrawable repaints.
     */
    public boolean hasImageSpans;
    /**
     * Cleared after the first text containing a ClickableSpan, so the link movement method is set
     * at most once and stays set for later text.
     */
    public boolean linkifyEnabled = true;
    /**
     * Tracks window attachment only; temporary detaches leave it unchanged.
     */
    public boolean attached = false;

    public DraweeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns null rather than an empty array when the text is not Spanned or holds no such span,
     * so callers need only a null check.
     */
    private ViewAttachable[] getCustomSpans() {
        if (getText() instanceof Spanned) {
            Spanned s = (Spanned) getText();
            ViewAttachable[] spans = s.getSpans(0, length(), ViewAttachable.class);
            if (spans != null && spans.length > 0) {
                return spans;
            }
        }
        return null;
    }

    private DrawableSpanHook[] getImages() {
        if (getText() instanceof Spanned) {
            Spanned s = (Spanned) getText();
            DrawableSpanHook[] spans = s.getSpans(0, length(), DrawableSpanHook.class);
            if (spans != null && spans.length > 0) {
                return spans;
            }
        }
        return null;
    }

    public final void attachSpans() {
        DrawableSpanHook[] imageSpans = getImages();
        if (imageSpans != null) {
            for (DrawableSpanHook span : imageSpans) {
                span.onAttach(this);
            }
        }
        ViewAttachable[] customSpans = getCustomSpans();
        if (customSpans != null) {
            for (ViewAttachable customSpan : customSpans) {
                customSpan.attach(this);
            }
        }
    }

    public final void detachSpans() {
        DrawableSpanHook[] imageSpans = getImages();
        if (imageSpans != null) {
            for (DrawableSpanHook span : imageSpans) {
                // Unscheduling before onRelease cancels any animation frames the drawable had
                // scheduled through this view.
                Drawable drawable = span.getDrawable();
                if (drawable != null) {
                    unscheduleDrawable(drawable);
                }
                span.onRelease();
            }
        }
        ViewAttachable[] customSpans = getCustomSpans();
        if (customSpans != null) {
            for (ViewAttachable customSpan : customSpans) {
                customSpan.detach();
            }
        }
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        if (hasImageSpans) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachSpans();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detachSpans();
        attached = false;
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        attachSpans();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        detachSpans();
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        try {
            super.onInitializeAccessibilityNodeInfo(info);
        } catch (Throwable t) {
            AppLog.logError("DraweeTextView", "onInitializeAccessibilityNodeInfo failed", t);
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (linkifyEnabled && text instanceof Spanned) {
            try {
                Spanned spannableText = (Spanned) text;
                ClickableSpan[] spans = spannableText
                        .getSpans(0, spannableText.length(), ClickableSpan.class);
                if (spans != null && spans.length > 0) {
                    setMovementMethod(LinkMovementMethod.getInstance());
                    setHighlightColor(Color.TRANSPARENT);
                    linkifyEnabled = false;
                }
            } catch (Exception e) {
                AppLog.logWarning("DraweeTextView", "textContent: " + text);
            }
        }
        // Detaching must happen before super.setText, while getText still returns the old text;
        // afterwards getImages finds only the new spans and the old ones would stay attached.
        if (hasImageSpans) {
            detachSpans();
            hasImageSpans = false;
        }
        super.setText(text, type);
        // Recomputed from the new text, so text without spans resets it to false.
        hasImageSpans = (getImages() != null || getCustomSpans() != null);
        // When the view is not yet attached, onAttachedToWindow attaches these spans later.
        if (attached) {
            attachSpans();
        }
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo() {
        try {
            return super.createAccessibilityNodeInfo();
        } catch (Throwable t) {
            AppLog.logError("DraweeTextView", "createAccessibilityNodeInfo failed", t);
            // Falls back to a plain node obtained for this view so callers still get a non-null
            // result.
            return AccessibilityNodeInfo.obtain(this);
        }
    }
}
