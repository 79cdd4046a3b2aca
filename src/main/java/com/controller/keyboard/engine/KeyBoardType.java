package com.controller.keyboard.engine;

public class KeyBoardType {
}
