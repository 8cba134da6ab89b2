package com.gp.smartapp;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Starts the portal stand-in (stubs/portal) once for the whole run, on a free port of this
 * machine, and points the app at it through the smartapp.base_url property. Surefire runs it as a
 * listener before the first test, so before the app's code first reads the property. Its log goes
 * to target/portal.log.
 */
public final class Portal extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        start();
    }

    public static final String PROPERTY = "smartapp.base_url";

    public static synchronized String start() {
        if (System.getProperty(PROPERTY) == null) {
            try {
                int port;
                try (ServerSocket socket = new ServerSocket(0)) {
                    port = socket.getLocalPort();
                }
                final Process portal = new ProcessBuilder("node", "stubs/portal/server.js", String.valueOf(port))
                        .redirectErrorStream(true).redirectOutput(new File("target/portal.log")).start();
                Runtime.getRuntime().addShutdownHook(new Thread(portal::destroy));
                for (int tries = 0; ; tries++) {
                    try (Socket socket = new Socket("127.0.0.1", port)) {
                        break;
                    } catch (IOException notYet) {
                        if (tries == 100 || !portal.isAlive()) {
                            throw notYet;
                        }
                        Thread.sleep(100);
                    }
                }
                System.setProperty(PROPERTY, "http://127.0.0.1:" + port + "/");
            } catch (Exception e) {
                throw new IllegalStateException("the portal stand-in did not start (needs node)", e);
            }
        }
        return System.getProperty(PROPERTY);
    }
}
