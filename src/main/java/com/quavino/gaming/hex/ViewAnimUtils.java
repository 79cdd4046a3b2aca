/*
 * Static helpers for views: a dp-to-pixel conversion, a string resource with one span colored
 * green, and vertical slide animations built on ObjectAnimator's translationY.
 */
package com.quavino.gaming.hex;

import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ViewAnimUtils {

    /**
     * Uses system display metrics, not a specific context, and truncates. At density 2.75, 10 dp
     * gives 27.5, which becomes 27.
     */
    public static int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }

    public static SpannableStringBuilder createColoredText(int textId, int start, int length) {
        String text = AppContext.getResources().getString(textId);
        SpannableStringBuilder result = new SpannableStringBuilder(text);
        // The span covers start up to start + length, end excluded, with opaque color 0xFF03C47E.
        // A range past the text end makes setSpan throw.
        result.setSpan(new ForegroundColorSpan(0xFF03C47E), start, start + length,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Moves the view down by its own height over 300 ms. A view with height 0 is left alone.
     */
    public static void slideOutDown(View view) {
        if (view != null && view.getHeight() > 0) {
            animateTranslationY(view, 0, view.getHeight(), 300);
        }
    }

    /**
     * Starts a new animator each call without cancelling one already running on the view.
     */
    public static void animateTranslationY(@NonNull View view, float fromY, float toY,
                                           int duration) {
        ObjectAnimator
                .ofFloat(view, "translationY", fromY, toY)
                .setDuration(duration)
                .start();
    }

    /**
     * Starts the view one height below its place and brings it back to 0. A null view or one with
     * no height is skipped.
     */
    public static void slideIn(@Nullable View view, int duration) {
        if (view != null && view.getHeight() > 0) {
            animateTranslationY(view, view.getHeight(), 0, duration);
        }
    }

}
