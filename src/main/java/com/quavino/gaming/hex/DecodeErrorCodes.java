package com.quavino.gaming.hex;

/** Codes of the video decoder's failures, as RtcMessageEvent carries them (the ordinal). */
public final class DecodeErrorCodes {

    private DecodeErrorCodes() {
    }

    public enum DecodeErrorCode {
        /** The hardware decoder failed to output again and again from the first frame on. */
        HW_OUTPUT_FAIL_TOO_MUCH_FROM_BEGIN
    }
}
