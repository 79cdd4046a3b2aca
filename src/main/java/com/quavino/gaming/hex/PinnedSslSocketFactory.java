package com.quavino.gaming.hex;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Collections;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SNIHostName;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * TLS sockets for a connection made to a resolved IP: the connection's Host header is sent as the
 * server name (SNI), so the server shows the certificate of the host that was asked for.
 */
final class PinnedSslSocketFactory extends SSLSocketFactory {
    private final SSLSocketFactory delegate;
    private final HttpsURLConnection connection;

    PinnedSslSocketFactory(HttpsURLConnection connection) {
        this.connection = connection;
        this.delegate = HttpsURLConnection.getDefaultSSLSocketFactory();
    }

    private Socket pin(Socket socket) {
        String host = connection.getRequestProperty("Host");
        if (socket instanceof SSLSocket && host != null && !host.isEmpty()) {
            SSLParameters params = ((SSLSocket) socket).getSSLParameters();
            params.setServerNames(Collections.singletonList(new SNIHostName(host)));
            ((SSLSocket) socket).setSSLParameters(params);
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return pin(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return pin(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return pin(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return pin(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return pin(delegate.createSocket(address, port, localAddress, localPort));
    }
}
