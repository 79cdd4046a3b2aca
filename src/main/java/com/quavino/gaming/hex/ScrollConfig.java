/*
 * Gson-mapped scroll settings holding a step size and a total distance, with field defaults of 27
 * and 240.
 */
package com.quavino.gaming.hex;

import com.google.gson.annotations.SerializedName;

public final class ScrollConfig extends SerializableModel {
    @SerializedName("scrollStep")
    private float scrollStep = 27.0F;
    @SerializedName("totalDis")
    private float totalDis = 240.0F;

    public final float getScrollStep() {
        return this.scrollStep;
    }

    public final float getTotalDis() {
        return this.totalDis;
    }

    public final boolean isValid() {
        // The setters store any value, so zero or negative values are caught only here.
        return this.scrollStep > 0.0f && this.totalDis > 0.0f;
    }

    public final void setScrollStep(float scrollStep) {
        this.scrollStep = scrollStep;
    }

    public final void setTotalDis(float totalDis) {
        this.totalDis = totalDis;
    }
}
