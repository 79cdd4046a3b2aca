package com.draletro.core.common.upload.progress;

public class ProgressRequestBody {
}
