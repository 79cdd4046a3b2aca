/*
 * Gson model holding twelve optional lists of floats, keyed by gesture names such as tap_ok,
 * press_ok and the double_ and triple_ direction keys. Each field has a plain getter and setter
 * with no copying or validation. A list returned by a getter is the same object stored in the
 * model, so changes made to it show up here. A key absent from the JSON leaves its field null.
 */
package com.quavino.gaming.hex;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class GestureThresholds extends SerializableModel {

    /**
     * The two single-gesture entries; the double_ and triple_ groups below follow an up, down,
     * left, right, ok pattern.
     */
    @Nullable
    @SerializedName("tap_ok")
    private List<Float> tapOk;

    @Nullable
    @SerializedName("press_ok")
    private List<Float> pressOk;


    @Nullable
    @SerializedName("double_up")
    private List<Float> doubleUp;

    @Nullable
    @SerializedName("double_down")
    private List<Float> doubleDown;

    @Nullable
    @SerializedName("double_left")
    private List<Float> doubleLeft;

    @Nullable
    @SerializedName("double_right")
    private List<Float> doubleRight;

    @Nullable
    @SerializedName("double_ok")
    private List<Float> doubleOk;


    /**
     * The triple_ group mirrors the double_ group key for key.
     */
    @Nullable
    @SerializedName("triple_up")
    private List<Float> tripleUp;

    @Nullable
    @SerializedName("triple_down")
    private List<Float> tripleDown;

    @Nullable
    @SerializedName("triple_left")
    private List<Float> tripleLeft;

    @Nullable
    @SerializedName("triple_right")
    private List<Float> tripleRight;

    @Nullable
    @SerializedName("triple_ok")
    private List<Float> tripleOk;

    /**
     * Every getter may return null, so check before reading elements.
     */
    @Nullable
    public final List<Float> getDoubleDown() {
        return this.doubleDown;
    }

    @Nullable
    public final List<Float> getDoubleLeft() {
        return this.doubleLeft;
    }

    @Nullable
    public final List<Float> getDoubleOk() {
        return this.doubleOk;
    }

    @Nullable
    public final List<Float> getDoubleRight() {
        return this.doubleRight;
    }

    @Nullable
    public final List<Float> getDoubleUp() {
        return this.doubleUp;
    }

    @Nullable
    public final List<Float> getPressOk() {
        return this.pressOk;
    }

    @Nullable
    public final List<Float> getTapOk() {
        return this.tapOk;
    }

    @Nullable
    public final List<Float> getTripleDown() {
        return this.tripleDown;
    }

    @Nullable
    public final List<Float> getTripleLeft() {
        return this.tripleLeft;
    }

    @Nullable
    public final List<Float> getTripleOk() {
        return this.tripleOk;
    }

    @Nullable
    public final List<Float> getTripleRight() {
        return this.tripleRight;
    }

    @Nullable
    public final List<Float> getTripleUp() {
        return this.tripleUp;
    }

    /**
     * Every setter accepts null and stores the given list by reference without copying it.
     */
    public final void setDoubleDown(@Nullable List<Float> value) {
        this.doubleDown = value;
    }

    public final void setDoubleLeft(@Nullable List<Float> value) {
        this.doubleLeft = value;
    }

    public final void setDoubleOk(@Nullable List<Float> value) {
        this.doubleOk = value;
    }

    public final void setDoubleRight(@Nullable List<Float> value) {
        this.doubleRight = value;
    }

    public final void setDoubleUp(@Nullable List<Float> value) {
        this.doubleUp = value;
    }

    public final void setPressOk(@Nullable List<Float> value) {
        this.pressOk = value;
    }

    public final void setTapOk(@Nullable List<Float> value) {
        this.tapOk = value;
    }

    public final void setTripleDown(@Nullable List<Float> value) {
        this.tripleDown = value;
    }

    public final void setTripleLeft(@Nullable List<Float> value) {
        this.tripleLeft = value;
    }

    public final void setTripleOk(@Nullable List<Float> value) {
        this.tripleOk = value;
    }

    public final void setTripleRight(@Nullable List<Float> value) {
        this.tripleRight = value;
    }

    public final void setTripleUp(@Nullable List<Float> value) {
        this.tripleUp = value;
    }
}
