/*
 * Gson-mapped key-mapping profile holding an id, a name, a mapping configuration and an
 * aspect-ratio string under the JSON keys key_mapping_id, name, key_mapping and ratio, exposed
 * through plain getters and setters.
 */
package com.quavino.gaming.hex;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class KeyMappingProfile extends SerializableModel {

    @SerializedName("key_mapping_id")
    @Nullable
    private String id;

    @SerializedName("name")
    @Nullable
    private String name;

    /**
     * 按键配置 可能为空
     */
    @SerializedName("key_mapping")
    @Nullable
    private InputProfileConfig keyMapping;

    /**
     * 比例
     */
    @SerializedName("ratio")
    @Nullable
    private String ratio = "16:9";

    @Nullable
    public final String getId() {
        return id;
    }

    @Nullable
    public final InputProfileConfig getMMapping() {
        return keyMapping;
    }

    /**
     * Starts as "16:9" on a newly constructed instance; setMRatio(null) makes it return null,
     * since the setter stores the value as given.
     */
    @Nullable
    public final String getMRatio() {
        return ratio;
    }

    @Nullable
    public final String getName() {
        return name;
    }

    public final void setId(@Nullable String id) {
        this.id = id;
    }

    public final void setMMapping(@Nullable InputProfileConfig mapping) {
        this.keyMapping = mapping;
    }

    public final void setMRatio(@Nullable String ratio) {
        this.ratio = ratio;
    }

    public final void setName(@Nullable String name) {
        this.name = name;
    }
}
