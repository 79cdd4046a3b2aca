package com.draletro.play.binding.video;

/** Turns a running byte total into the amount since the last update. */
public class ByteCounter {
    private int last;

    public void setBaseline(int total) {
        last = total;
    }

    /** Bytes since the previous call (or the baseline); a total that went down counts from zero. */
    public int update(int total) {
        int delta = total >= last ? total - last : total;
        last = total;
        return delta;
    }
}
