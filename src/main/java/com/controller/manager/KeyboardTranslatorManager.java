package com.controller.manager;

public class KeyboardTranslatorManager {
}
