package com.controller.utils;

public class FileUtils {
}
