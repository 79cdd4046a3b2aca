package com.controller.utils;

public interface OnNetCallBack {
}
