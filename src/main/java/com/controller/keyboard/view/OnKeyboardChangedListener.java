package com.controller.keyboard.view;

public interface OnKeyboardChangedListener {
}
