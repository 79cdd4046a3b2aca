package com.controller.keyboard.view;

public class KeyboardView {
}
