// Stand-in for the vendor WebRTC build's org.hmwebrtc: receiver of frames' SEI timing data.
package org.hmwebrtc;

import java.util.List;

public interface SeiDataReportEvent {
    void onFrameSeiDataReportCallback(List<SeiData> seiDataList);
}
