package com.draletro.core.datareport.qualityReport.entity;

public class PingBatch {
}
