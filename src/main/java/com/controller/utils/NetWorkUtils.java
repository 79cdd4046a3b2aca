package com.controller.utils;

public class NetWorkUtils {
}
