package com.draletro.core;

public class CursorHost {
}
