package com.controller.listener;

public interface OnGamePadFinishListener {
}
