package io.welvilio;

/** Result of a decoder call. RETRY_CREATE_DECODER asks the caller to create the decoder again. */
public enum VideoCodecStatus {
    OK(0),
    NO_OUTPUT(1),
    ERROR(-1),
    ERR_PARAMETER(-4),
    UNINITIALIZED(-7),
    FALLBACK_SOFTWARE(-13),
    TIMEOUT(-14),
    ERR_EXCEPTION(-20),
    RETRY_CREATE_DECODER(-21);

    private final int number;

    VideoCodecStatus(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
