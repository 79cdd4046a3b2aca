package com.draletro.core.common.upload;

public interface IUploadListener {
}
