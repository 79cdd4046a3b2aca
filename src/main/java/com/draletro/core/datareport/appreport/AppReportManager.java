package com.draletro.core.datareport.appreport;

public class AppReportManager {
}
