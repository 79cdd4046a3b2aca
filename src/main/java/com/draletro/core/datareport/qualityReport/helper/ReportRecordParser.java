/*
 * Decodes a flat numeric array into FrameGapStats records; the byte, int, long and short versions
 * share one layout. Each record starts with a count element, followed by that many values, in this
 * order: max gap, min gap, sum gap, avg gap, first time, last time. Values after the sixth are
 * skipped but still consumed. Each method returns null if length is below 1, if data is null, or
 * if length differs from data.length; otherwise it returns one list item per record.
 */
package com.draletro.core.datareport.qualityReport.helper;

import com.draletro.core.datareport.qualityReport.entity.FrameGapStats;

import java.util.ArrayList;

/**
 * 上报记录序列化反构造。
 * 此类负责将按“长度 + 字段”排列的序列化数据反构造成详细字段。
 */
public class ReportRecordParser {

    /**
     * Example: data {3, 40, 8, 96, 2, 50, 10} with length 7. The first record has count 3, giving
     * max 40, min 8 and sum 96, and the next read is at position 4. The second record has count 2,
     * giving max 50 and min 10, and position 7 ends the loop, so the list has two items.
     */
    public static ArrayList<FrameGapStats> buildFromBytes(final int length, byte[] data) {
        if (length < 1 || data == null || length != data.length) {
            return null;
        }

ArrayList<FrameGapStats> list = new ArrayList<>();
int position = 0;
while (position < length) {
       // The count is a signed byte here. A count of 0 adds an item with no fields set and moves
       // on by one element.
       int itemLength = data[position];
       FrameGapStats item = new FrameGapStats();

       for (int itemIndex = 0; itemIndex < itemLength; itemIndex++) {

           // Each count must fit within the rest of the array; a count that runs past the end
           // makes this read throw ArrayIndexOutOfBoundsException.
           int field_position = position + itemIndex + 1;
           if (itemIndex == 0) {
               item.setMaxGap(data[field_position]);
           } else if (itemIndex == 1) {
               item.setMinGap(data[field_position]);
           } else if (itemIndex == 2) {
               item.setSumGap(data[field_position]);
           } else if (itemIndex == 3) {
               item.setAvgGap(data[field_position]);
           } else if (itemIndex == 4) {
               item.setFirstTime(data[field_position]);
           } else if (itemIndex == 5) {
               item.setLastTime(data[field_position]);
           }
       }
       list.add(item);
       // The step skips the count element and all of its values, so a count of 8 uses 9 elements
       // but sets only six fields.
       position = position + itemLength + 1;
}

        return list;
    }

    /**
     * Same layout and checks as buildFromBytes; each value is read as an int.
     */
    public static ArrayList<FrameGapStats> buildFromInts(final int length, int[] data) {
        if (length < 1 || data == null || length != data.length) {
            return null;
        }

ArrayList<FrameGapStats> list = new ArrayList<>();
int position = 0;
while (position < length) {
       int itemLength = data[position];
       FrameGapStats item = new FrameGapStats();

       for (int itemIndex = 0; itemIndex < itemLength; itemIndex++) {

           int field_position = position + itemIndex + 1;
           if (itemIndex == 0) {
               item.setMaxGap(data[field_position]);
           } else if (itemIndex == 1) {
               item.setMinGap(data[field_position]);
           } else if (itemIndex == 2) {
               item.setSumGap(data[field_position]);
           } else if (itemIndex == 3) {
               item.setAvgGap(data[field_position]);
           } else if (itemIndex == 4) {
               item.setFirstTime(data[field_position]);
           } else if (itemIndex == 5) {
               item.setLastTime(data[field_position]);
           }
       }
       list.add(item);
       position = position + itemLength + 1;
}

        return list;
    }

    /**
     * Same layout; the count is read as a long and the new position is cast back to int.
     */
    public static ArrayList<FrameGapStats> buildFromLongs(final int length, long[] data) {
        if (length < 1 || data == null || length != data.length) {
            return null;
        }

ArrayList<FrameGapStats> list = new ArrayList<>();
int position = 0;
while (position < length) {
       long itemLength = data[position];
       FrameGapStats item = new FrameGapStats();

       for (int itemIndex = 0; itemIndex < itemLength; itemIndex++) {

           int field_position = position + itemIndex + 1;
           if (itemIndex == 0) {
               item.setMaxGap(data[field_position]);
           } else if (itemIndex == 1) {
               item.setMinGap(data[field_position]);
           } else if (itemIndex == 2) {
               item.setSumGap(data[field_position]);
           } else if (itemIndex == 3) {
               item.setAvgGap(data[field_position]);
           } else if (itemIndex == 4) {
               item.setFirstTime(data[field_position]);
           } else if (itemIndex == 5) {
               item.setLastTime(data[field_position]);
           }
       }
       list.add(item);
       position = (int) (position + itemLength + 1);
}

        return list;
    }

    /**
     * Same layout; each short count is widened to long, as in buildFromLongs.
     */
    public static ArrayList<FrameGapStats> buildFromShorts(final int length, short[] data) {
        if (length < 1 || data == null || length != data.length) {
            return null;
        }

ArrayList<FrameGapStats> list = new ArrayList<>();
int position = 0;
while (position < length) {
       long itemLength = data[position];
       FrameGapStats item = new FrameGapStats();

       for (int itemIndex = 0; itemIndex < itemLength; itemIndex++) {

           int field_position = position + itemIndex + 1;
           if (itemIndex == 0) {
               item.setMaxGap(data[field_position]);
           } else if (itemIndex == 1) {
               item.setMinGap(data[field_position]);
           } else if (itemIndex == 2) {
               item.setSumGap(data[field_position]);
           } else if (itemIndex == 3) {
               item.setAvgGap(data[field_position]);
           } else if (itemIndex == 4) {
               item.setFirstTime(data[field_position]);
           } else if (itemIndex == 5) {
               item.setLastTime(data[field_position]);
           }
       }
       list.add(item);
       position = (int) (position + itemLength + 1);
}

        return list;
    }
}
