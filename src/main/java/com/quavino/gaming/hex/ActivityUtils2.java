/*
 * Finds the Activity behind a Context by unwrapping ContextWrapper base contexts one level at a
 * time, and uses that lookup to finish the Activity hosting a View. The depth budget makes a long
 * or looping wrapper chain end in null instead of recursing without bound.
 */
package com.quavino.gaming.hex;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.annotation.Nullable;

public final class ActivityUtils2 {
    @Nullable
    public static Activity findActivity(@Nullable Context context) {
        // With a budget of 5 it checks at most six contexts: the one given plus five unwrapped
        // bases. A wrapper met once the count reaches 0 yields null.
        return findActivity(context, 5);
    }

    @Nullable
    public static Activity findActivity(@Nullable Context context, int count) {
        if (context instanceof Activity) {
            return (Activity)context;
        } else {
            if (context instanceof ContextWrapper) {
                if (count <= 0) {
                    return null;
                }

                return findActivity(((ContextWrapper)context).getBaseContext(), count - 1);
            }

            return null;
        }
    }

    public static void finishActivity(@Nullable View view) {
        Activity activity = getActivity(view);
        // Skipping an Activity that is already finishing avoids calling finish() on it a second
        // time.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    @Nullable
    public static Activity getActivity(@Nullable View view) {
        return view == null ? null : findActivity(view.getContext());
    }
}
