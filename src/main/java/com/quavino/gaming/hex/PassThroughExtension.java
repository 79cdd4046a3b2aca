/*
 * WebSocket extension that negotiates nothing and leaves frames untouched. It offers an empty
 * extension string, accepts any offer in either role, and its decode and process steps do nothing.
 * Its only check rejects frames with any RSV bit set.
 */
package com.quavino.gaming.hex;

public class PassThroughExtension implements WebSocketExtension {

    @Override
    public WebSocketExtension copyInstance() {
        return new PassThroughExtension();
    }

    @Override
    public void validateFrame(Frame frame) throws CloseException {
        // With no extension in effect, any reserved bit set makes the frame invalid; the message
        // reports all three bits.
        boolean bad = frame.isRsv1() || frame.isRsv2() || frame.isRsv3();
        if (bad) {
            throw new ProtocolException("bad rsv RSV1: " + frame.isRsv1() + " RSV2: " + frame.isRsv2() +
                    " RSV3: " + frame.isRsv3());
        }
    }

    @Override
    public void decodeFrame(Frame frame) throws CloseException {
    }

    @Override
    public void reset() {
    }

    @Override
    public String getProvidedExtensionAsServer() {
        return "";
    }

    @Override
    public String getProvidedExtensionAsClient() {
        return "";
    }

    @Override
    public boolean acceptProvidedExtensionAsClient(String offeredExtension) {
        return true;
    }

    @Override
    public boolean acceptProvidedExtensionAsServer(String offeredExtension) {
        return true;
    }

    @Override
    public void processFrame(final Frame frame) {
    }

    /**
     * All instances of this exact class compare equal, which matches the class-based hashCode; the
     * class carries no state.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || PassThroughExtension.class != other.getClass()) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return PassThroughExtension.class.hashCode();
    }

    @Override
    public String toString() {
        return PassThroughExtension.class.getSimpleName();
    }
}
