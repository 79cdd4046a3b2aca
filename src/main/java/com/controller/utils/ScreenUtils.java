package com.controller.utils;

public class ScreenUtils {
}
