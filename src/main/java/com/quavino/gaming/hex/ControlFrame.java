/*
 * Rejects a control frame whose header flags break the control-frame rules: fin must be set and
 * rsv1, rsv2 and rsv3 must all be clear, or validate throws ProtocolException.
 */
package com.quavino.gaming.hex;

public abstract class ControlFrame extends BaseFrame {

    public ControlFrame(FrameHeader opcode) {
        super(opcode);
    }

    @Override
    public void validate() throws ProtocolException {
        // Checks run in this order, so only the first failing flag is reported.
        if (!isFin()) {
            throw new ProtocolException("Control frame cant have fin==false set");
        }
        if (isRsv1()) {
            throw new ProtocolException("Control frame cant have rsv1==true set");
        }
        if (isRsv2()) {
            throw new ProtocolException("Control frame cant have rsv2==true set");
        }
        if (isRsv3()) {
            throw new ProtocolException("Control frame cant have rsv3==true set");
        }
    }
}
