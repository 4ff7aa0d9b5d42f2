/*
 * Wraps the platform's TLS socket factory, built once in the constructor from an SSLContext set up
 * with the default trust managers, and passes every createSocket call through to it. Each socket
 * that comes back goes through enableTls before it is returned, so callers get sockets with just
 * the two listed protocol versions on. Cipher suite queries go straight to the delegate. The trust
 * managers are kept so they can be handed out together with the factory.
 */
package com.alretix.android.yuri.net;

import android.content.Context;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Socket factory that turns on TLS 1.1 and 1.2 on every socket, which older Android versions
 * support but leave off. Trust comes from the system's default trust store.
 */
public class TLSSocketFactory extends SSLSocketFactory {

    /**
     * setEnabledProtocols replaces the socket's enabled list rather than adding to it, so any
     * version other than these two ends up off.
     */
    private static final String[] PROTOCOLS = {"TLSv1.1", "TLSv1.2"};

    private final TrustManager[] trustManagers;
    private final SSLSocketFactory delegate;

    public TLSSocketFactory(Context context) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            factory.init((KeyStore) null);
            trustManagers = factory.getTrustManagers();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; a null SecureRandom takes
            // the default source.
            sslContext.init(null, trustManagers, null);
            delegate = sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // Any algorithm lookup or init failure is rethrown unchecked, so construction fails
            // instead of leaving a half-built factory.
            throw new IllegalStateException(e);
        }
    }

    public TrustManager[] getTrustManagers() {
        return trustManagers;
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
        // Layers TLS over the already-connected socket s; with autoClose true, closing the
        // returned socket also closes s.
        return enableTls(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort));
    }

    private Socket enableTls(Socket socket) {
        // Only SSL sockets have protocols to set; anything else the delegate returns is passed
        // back unchanged.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(PROTOCOLS);
        }
        return socket;
    }
}
