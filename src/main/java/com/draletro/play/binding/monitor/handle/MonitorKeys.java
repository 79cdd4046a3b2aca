package com.draletro.play.binding.monitor.handle;

/** JSON keys of the frame-gap and loss figures in the quality group report. */
public class MonitorKeys {
    public static final String MAX_OF_FPS_GAP = "max_of_fps_gap";
    public static final String MIN_OF_FPS_GAP = "min_of_fps_gap";
    public static final String SUM_OF_FPS_GAP = "sum_of_fps_gap";
    public static final String AVG_OF_FPS_GAP = "avg_of_fps_gap";
    public static final String FPS_GAP_TIME = "fps_gap_time";
    public static final String FPS_GAP_LAST_TIME = "fps_gap_last_time";
    public static final String DELAY_OF_FPS_GAP = "delay_of_fps_gap";
    public static final String LOST_COUNT_LIST = "lost_count_list";
}
