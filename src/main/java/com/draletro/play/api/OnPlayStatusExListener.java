package com.draletro.play.api;

public interface OnPlayStatusExListener {
}
