package com.quavino.gaming.hex;

public abstract class ControlFrame extends BaseFrame {

    public ControlFrame(FrameHeader fh) {
        super(fh);
    }

    @Override
    public void validate() throws InvalidFrameException {
        if (!isFin()) {
            throw new ProtocolViolationException("Control frame cant have fin==false set");
        }
        if (isRsv1()) {
            throw new ProtocolViolationException("Control frame cant have rsv1==true set");
        }
        if (isRsv2()) {
            throw new ProtocolViolationException("Control frame cant have rsv2==true set");
        }
        if (isRsv3()) {
            throw new ProtocolViolationException("Control frame cant have rsv3==true set");
        }
    }
}
