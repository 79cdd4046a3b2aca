package com.quavino.gaming.hex;

/** One result of a ResultCallback2. */
public class ResultData {
}
