package com.controller.utils;

public class SyUtils {
}
