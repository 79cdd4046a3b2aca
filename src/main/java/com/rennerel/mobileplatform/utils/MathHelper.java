package com.rennerel.mobileplatform.utils;

/**
 * Angles for drawing arrows: the direction from one point to another and the two legs of a
 * radius at that angle.
 */
public class MathHelper {
    /** Angle in degrees of the line from (x1, y1) to (x2, y2), measured from the x axis. */
    public static double getDegree(float x1, float y1, float x2, float y2) {
        return Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    /** The x leg (cosine side) of radius at degree. */
    public static double getRightSideFromDegree(double degree, double radius) {
        return Math.cos(Math.toRadians(degree)) * radius;
    }

    /** The y leg (sine side) of radius at degree. */
    public static double getLeftSideFromDegree(double degree, double radius) {
        return Math.sin(Math.toRadians(degree)) * radius;
    }
}
