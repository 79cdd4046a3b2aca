package com.draletro.core.input;

public class TouchDispatcher {
}
