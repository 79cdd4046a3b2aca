package com.quavino.gaming.hex;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * 移动指令相关的数据
 */
public final class MoveInfo extends SerializableModel {
    /**
     * Changing a SerializedName value changes the JSON key that is read and written; renaming the
     * Java field alone does not.
     */
    @SerializedName("moveLongTotal")
    private float moveLongTotal;
    @SerializedName("movePart1")
    private double movePart1;
    @SerializedName("movePart2")
    private double movePart2;
    @SerializedName("moveTotal")
    private double moveTotal;

    /**
     * Stays 50 when the JSON has no oriDelay, as long as Gson builds the object through its no-arg
     * constructor.
     */
    @SerializedName("oriDelay")
    private int oriDelay = 50;

    /**
     * Null when the JSON has no posOriOffset, so callers must check before reading. JSON object
     * keys are strings, and Gson must parse each one as an Integer; a non-numeric key fails
     * deserialization.
     */
    @Nullable
    @SerializedName("posOriOffset")
    private Map<Integer, PosOffset> posOriOffset;

    @SerializedName("posOriX")
    private float posOriX;

    /**
     * 这是一个重要字段,游戏内的摇杆的中心坐标Y轴
     */
    @SerializedName("posOriY")
    private float posOriY;

    public final float getMoveLongTotal() {
        return moveLongTotal;
    }

    public final double getMovePart1() {
        return movePart1;
    }

    public final double getMovePart2() {
        return movePart2;
    }

    public final double getMoveTotal() {
        return moveTotal;
    }

    public final int getOriDelay() {
        return oriDelay;
    }

    @Nullable
    public final Map<Integer, PosOffset> getPosOriOffset() {
        return posOriOffset;
    }

    public final float getPosOriX() {
        return posOriX;
    }

    public final float getPosOriY() {
        return posOriY;
    }

    public final void setMoveLongTotal(float moveLongTotal) {
        this.moveLongTotal = moveLongTotal;
    }

    public final void setMovePart1(double movePart1) {
        this.movePart1 = movePart1;
    }

    public final void setMovePart2(double movePart2) {
        this.movePart2 = movePart2;
    }

    public final void setMoveTotal(double moveTotal) {
        this.moveTotal = moveTotal;
    }

    public final void setOriDelay(int oriDelay) {
        this.oriDelay = oriDelay;
    }

    public final void setPosOriOffset(@Nullable Map<Integer, PosOffset> posOriOffset) {
        this.posOriOffset = posOriOffset;
    }

    public final void setPosOriX(float posOriX) {
        this.posOriX = posOriX;
    }

    public final void setPosOriY(float posOriY) {
        this.posOriY = posOriY;
    }

    public static final class PosOffset extends com.quavino.gaming.hex.SerializableModel {
        /**
         * Gson reads x and y as ints, so a fractional value such as 1.5 fails deserialization.
         */
        @SerializedName("x")
        private int offsetX;
        @SerializedName("y")
        private int offsetY;

        public final int getOffsetX() {
            return offsetX;
        }

        public final int getOffsetY() {
            return offsetY;
        }

        public final void setOffsetX(int offsetX) {
            this.offsetX = offsetX;
        }

        public final void setOffsetY(int offsetY) {
            this.offsetY = offsetY;
        }
    }

}
