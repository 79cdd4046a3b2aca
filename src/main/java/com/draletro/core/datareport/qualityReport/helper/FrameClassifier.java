package com.draletro.core.datareport.qualityReport.helper;

public class FrameClassifier {
}
