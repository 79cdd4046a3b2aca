package com.draletro.core.record;

public class RecordManager {
}
