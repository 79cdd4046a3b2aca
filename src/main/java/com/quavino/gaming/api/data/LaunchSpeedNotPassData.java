/*
 * A serializable holder for the numbers reported when a launch-speed check fails. It covers four
 * metrics: latency, score, bandwidth and packet loss. Each metric is an optional LaunchSpeedValue
 * that carries a min, real and recommend value of that metric's own number type. Every field may
 * be null, and the setters store whatever they are given without checking it.
 */
package com.quavino.gaming.api.data;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

/**
 * 不通过数据
 */
public final class LaunchSpeedNotPassData implements Serializable {

    /**
     * A generic triple of min, real and recommend values. It is Serializable too, so a whole
     * LaunchSpeedNotPassData instance serializes along with the Long, Integer or Float values held
     * here.
     */
    public static final class LaunchSpeedValue<T> implements Serializable {

        /**
         * Stays null until its setter is called; the same holds for the other two values.
         */
        @Nullable
        private T minValue;
        @Nullable
        private T realValue;
        @Nullable
        private T recommendValue;

        @Nullable
        public final T getMinValue() {
            return minValue;
        }

        @Nullable
        public final T getRealValue() {
            return realValue;
        }

        @Nullable
        public final T getRecommendValue() {
            return recommendValue;
        }

        public final void setMinValue(@Nullable T minValue) {
            this.minValue = minValue;
        }

        public final void setRealValue(@Nullable T realValue) {
            this.realValue = realValue;
        }

        public final void setRecommendValue(@Nullable T recommendValue) {
            this.recommendValue = recommendValue;
        }
    }

    /**
     * Latency and score hold Long values, bandwidth holds Integer and packet loss holds Float, so
     * readers must unbox the matching type.
     */
    @Nullable
    private LaunchSpeedValue<Long> latencyValue;

    @Nullable
    private LaunchSpeedValue<Long> scoreValue;

    @Nullable
    private LaunchSpeedValue<Integer> bandwidthValue;

    @Nullable
    private LaunchSpeedValue<Float> pckLossValue;

    /**
     * Returns the stored reference as it is, so changes made to the returned triple show up in
     * this object.
     */
    @Nullable
    public final LaunchSpeedValue<Integer> getBandwidthValue() {
        return bandwidthValue;
    }

    @Nullable
    public final LaunchSpeedValue<Long> getLatencyValue() {
        return latencyValue;
    }

    @Nullable
    public final LaunchSpeedValue<Float> getPckLossValue() {
        return pckLossValue;
    }

    @Nullable
    public final LaunchSpeedValue<Long> getScoreValue() {
        return scoreValue;
    }

    public final void setBandwidthValue(@Nullable LaunchSpeedValue<Integer> launchSpeedValue) {
        bandwidthValue = launchSpeedValue;
    }

    public final void setLatencyValue(@Nullable LaunchSpeedValue<Long> launchSpeedValue) {
        latencyValue = launchSpeedValue;
    }

    public final void setPckLossValue(@Nullable LaunchSpeedValue<Float> launchSpeedValue) {
        pckLossValue = launchSpeedValue;
    }

    public final void setScoreValue(@Nullable LaunchSpeedValue<Long> launchSpeedValue) {
        scoreValue = launchSpeedValue;
    }
}
