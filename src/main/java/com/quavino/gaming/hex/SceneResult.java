/*
 * Gson model of a scene result made of accuracy values, a condition, image URLs and a scene name.
 * Each field is nullable and is read or written through a plain getter and setter.
 */
package com.quavino.gaming.hex;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class SceneResult extends SerializableModel {

    /**
     * Each SerializedName equals its field name, so the JSON keys bind to the fields unchanged.
     * Keys missing from the JSON leave their field null.
     */
    @SerializedName("accuracy")
    @Nullable
    private List<Float> accuracy;

    @SerializedName("condition")
    @Nullable
    private String condition;

    @SerializedName("imageUrl")
    @Nullable
    private List<String> imageUrl;

    @SerializedName("scene")
    @Nullable
    private String scene;

    @Nullable
    public final List<Float> getAccuracy() {
        return this.accuracy;
    }

    @Nullable
    public final String getCondition() {
        return this.condition;
    }

    @Nullable
    public final List<String> getImageUrl() {
        return this.imageUrl;
    }

    @Nullable
    public final String getScene() {
        return this.scene;
    }

    public final void setAccuracy(@Nullable List<Float> accuracy) {
        this.accuracy = accuracy;
    }

    public final void setCondition(@Nullable String condition) {
        this.condition = condition;
    }

    public final void setImageUrl(@Nullable List<String> imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setScene(@Nullable String scene) {
        this.scene = scene;
    }
}
