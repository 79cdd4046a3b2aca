package com.draletro.core.exception;

public class CrashHandler {
}
