package com.quavino.gaming.hex;

/** A websocket extension (RFC 6455 section 9): its negotiation and its work on each frame. */
public interface WebSocketExtension {
    WebSocketExtension copyInstance();

    /** Throws when the frame breaks what was negotiated. */
    void validateFrame(Frame frame) throws CloseException;

    void decodeFrame(Frame frame) throws CloseException;

    void processFrame(Frame frame);

    void reset();

    String getProvidedExtensionAsServer();

    String getProvidedExtensionAsClient();

    boolean acceptProvidedExtensionAsClient(String offeredExtension);

    boolean acceptProvidedExtensionAsServer(String offeredExtension);
}
