package com.controller.keyboard.engine;

public class KeyEntity {
}
