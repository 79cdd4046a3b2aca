package com.draletro.core.datareport.qualityReport.collection;

public class CollectionConfig {
}
