package com.draletro.core.datacenter.entity;

public class QualityReportData_platform {
}
