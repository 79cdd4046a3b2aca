/*
 * Static helpers for the quality-report statistics: BigDecimal rounding with clamping, a
 * wall-clock second, and sums, means, extremes and lower-portion trimming of integer or long
 * lists. Integer means truncate, and the lower-portion helpers sort their input list in place.
 */
package com.draletro.core.datareport.qualityReport.math;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Statistics {

    public static double roundToScale(int scale, double value) {
        // new BigDecimal(double) uses the exact binary value, so 2.675 at scale 2 rounds to 2.67;
        // any negative result becomes 0.
        double bigDecimalValue = new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        return bigDecimalValue < 0 ? 0 : bigDecimalValue;
    }

    public static double roundClamped(int scale, double value, double maxValue) {
        double bigDecimalValue = new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        if (bigDecimalValue < 0) {
            bigDecimalValue = 0;
        }
        if (bigDecimalValue >= maxValue) {
            bigDecimalValue = maxValue;
        }
        return bigDecimalValue;
    }

    public static int getCurrentSecond() {
        Calendar calendarInstance = Calendar.getInstance();
        int currentSecond = calendarInstance.get(Calendar.SECOND);
        if (currentSecond == 0) {
            // Second 0 is reported as 60, so the range is 1 to 60.
            return 60;
        }
        return currentSecond;
    }

    public static int average(List<Integer> values) {
        int size = values.size();
        if (size == 0) {
            return 0;
        }

        // Integer division truncates: values 1 and 2 average to 1.
        return sum(values) / size;
    }

    //返回从小到大排序后的前 ratio 部分
    public static List lowerPortion(List<Integer> values, float ratio) {
        int size = values.size();
        // Lists of 0 or 1 element come back as they are, unsorted.
        if (size <= 1) {
            return values;
        }

        //从小到大 排序
        Collections.sort(values, new Comparator<Integer>() {
            @Override
            public int compare(Integer lhs, Integer rhs) {
                if (lhs > rhs) return 1;
                else if (lhs < rhs) return -1;
                else return 0;
            }
        });

        // Keeps size minus floor(size * (1 - ratio)) elements: 20 values at ratio 0.95 keep 19,
        // while 10 values keep all 10 because 0.5 floors to 0.
        int val = size - (int) (size * (1 - ratio));
        if (val > 0 && val < size) {
            // When trimmed, the result is a subList view backed by the input; a count of 0 or the
            // full size returns the whole sorted list.
            values = values.subList(0, val);
        }
        return values;
    }

    public static int averageLong(List<Long> values) {
        int size = values.size();
        if (size == 0) {
            return 0;
        }

        // The long sum is divided first and the quotient narrowed to int.
        return (int) (sumLong(values) / size);
    }


    //返回从小到大排序后的前 ratio 部分
    public static List<Long> lowerPortionLong(List<Long> values, float ratio) {
        int size = values.size();
        if (size <= 1) {
            return values;
        }

        //从小到大 排序
        Collections.sort(values, new Comparator<Long>() {
            @Override
            public int compare(Long lhs, Long rhs) {
                if (lhs > rhs) return 1;
                else if (lhs < rhs) return -1;
                else return 0;
            }
        });

        int val = size - (int) (size * (1 - ratio));
        if (val > 0 && val < size) {
            values = values.subList(0, val);
        }
        return values;
    }

    public static double averageDouble(List<Integer> values) {
        int size = values.size();
        if (size == 0) {
            return 0;
        }
        // Dividing by a double keeps the fraction, e.g. 1 and 2 give 1.5.
        return sum(values) / (double) size;
    }

    public static int maxValue(List<Integer> values) {
        if (values == null || values.isEmpty()) {
            return 0;
        }
        try {
            int maxValue = values.get(0);
            for (int i = 0; i < values.size(); i++) {
                int current = values.get(i);
                if (current > maxValue) {
                    maxValue = current;
                }
            }
            return maxValue;
        } catch (Exception e) {
            return 0;
        }
    }

    public static int minValue(List<Integer> values) {
        if (values == null || values.isEmpty()) {
            return 0;
        }
        try {
            int minValue = values.get(0);
            for (int i = 0; i < values.size(); i++) {
                int current = values.get(i);
                if (current < minValue) {
                    minValue = current;
                }
            }
            return minValue;
        } catch (Exception e) {
            return 0;
        }
    }

    public static int sum(List<Integer> values) {
        if (values == null || values.isEmpty()) {
            return 0;
        }
        int total = 0;
        try {
            for (int i = 0; i < values.size(); i++) {
                // The int total wraps on overflow, and an exception partway through leaves the
                // total summed so far.
                total = total + values.get(i);
            }
        } catch (Exception ignored) {
        }
        return total;
    }

    public static long sumLong(List<Long> values) {
        if (values == null) {
            return 0;
        }
        long total = 0;
        for (Long value : values) {
            // A null element throws when unboxed; an empty list gives 0.
            total += value;
        }
        return total;
    }
}
