package cn.com.fentara.magazine.backend;

import backend.BackendServer;
import backend.Codec;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Starts the backend stand-in for the legacy magazine program and points its hosts at it (the JVM
 * property backend.url, read where URLConfig builds its hosts). The legacy program sends phones
 * and passwords as typed, so its codec passes them through. Call start before URLConfig loads.
 */
public final class LegacyBackend {
    private static final Codec PLAIN = new Codec() {
        @Override
        public String encrypt(String plain) {
            return plain;
        }

        @Override
        public String decode(String encoded) {
            return encoded;
        }
    };

    public static BackendServer server;

    private LegacyBackend() {
    }

    /** Starts a server on port (0 picks a free one), sets backend.url and returns the port. */
    public static int start(int port) {
        try {
            server = new BackendServer(PLAIN);
            int bound = server.start(port);
            System.setProperty("backend.url", server.baseUrl());
            return bound;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void stop() {
        if (server != null) server.stop();
        server = null;
    }
}
