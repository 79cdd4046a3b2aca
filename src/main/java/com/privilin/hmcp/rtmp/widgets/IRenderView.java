package com.privilin.hmcp.rtmp.widgets;

/** The RTMP views' name for the render view type (same interface as the RTC one). */
public interface IRenderView extends com.privilin.hmcp.rtc.widgets.IRenderView {
}
