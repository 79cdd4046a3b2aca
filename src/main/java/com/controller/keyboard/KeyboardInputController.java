package com.controller.keyboard;

public class KeyboardInputController {
}
