// Stand-in for the outside language-server client (not served by a registry): runs the HDL
// language server JVM and offers its stdin/stdout as a local socket.
package com.sigasi.sdk.client;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import com.sigasi.lcm.IProcessManagerListener;
import com.sigasi.lcm.JavaProcess;
import com.sigasi.lcm.LspServerJavaProcessManager;

/**
 * A loopback socket pair bridged to the server process: bytes written to the socket go to the
 * server's stdin, the server's stdout comes back on it (and to the trace file, if given). After a
 * restart the bridge carries on with the new process.
 */
public class LanguageServerSocketProvider {

    private final LspServerJavaProcessManager manager;
    private final CompletableFuture<Socket> m_socket = new CompletableFuture<>();
    private final OutputStream m_trace;
    private final Socket m_serverSide;
    private final ServerSocket m_listener;

    /** Arguments as for {@link LanguageServiceProviderProvider}. */
    public LanguageServerSocketProvider(String javaCommand, String classpath, List<String> vmArgs,
                                        Duration initTimeout, Duration restartBaseTimeout, Duration maxRestartTime,
                                        IProcessManagerListener listener, Optional<File> traceFile,
                                        boolean allowSuicide, Optional<File> dataLocation, boolean startNow)
            throws IOException {
        m_trace = traceFile.isPresent() ? new FileOutputStream(traceFile.get(), true) : null;
        m_listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Socket client = new Socket(InetAddress.getLoopbackAddress(), m_listener.getLocalPort());
        m_serverSide = m_listener.accept();
        m_socket.complete(client);
        manager = new LspServerJavaProcessManager(javaCommand, classpath, vmArgs, initTimeout, restartBaseTimeout,
                maxRestartTime, listener, allowSuicide, dataLocation);
        manager.addStartListener(this::bridge);
        pumpToServer();
        if (startNow) {
            manager.start();
        }
    }

    /** Socket to current server: one pump for the provider's life. */
    private void pumpToServer() {
        Thread t = new Thread(() -> {
            byte[] buf = new byte[8192];
            try {
                InputStream in = m_serverSide.getInputStream();
                for (int n; (n = in.read(buf)) >= 0;) {
                    JavaProcess jp = manager.getJavaProcess();
                    if (jp != null && jp.getProcess().isAlive()) {
                        jp.getProcess().getOutputStream().write(buf, 0, n);
                        jp.getProcess().getOutputStream().flush();
                    }
                    trace(buf, n);
                }
            } catch (IOException e) {
                // bridge closed
            }
        }, "language server bridge (in)");
        t.setDaemon(true);
        t.start();
    }

    /** Server to socket: one pump per server run. */
    private void bridge(JavaProcess jp) {
        Thread t = new Thread(() -> {
            byte[] buf = new byte[8192];
            try {
                InputStream in = jp.getProcess().getInputStream();
                OutputStream out = m_serverSide.getOutputStream();
                for (int n; (n = in.read(buf)) >= 0;) {
                    out.write(buf, 0, n);
                    out.flush();
                    trace(buf, n);
                }
            } catch (IOException e) {
                // the process or the socket went away; a restart starts a new pump
            }
        }, "language server bridge (out)");
        t.setDaemon(true);
        t.start();
    }

    private void trace(byte[] buf, int n) throws IOException {
        if (m_trace != null) {
            synchronized (m_trace) {
                m_trace.write(buf, 0, n);
            }
        }
    }

    /** The client end of the bridge. */
    public CompletableFuture<Socket> getLanguageServerSocket() {
        return m_socket;
    }

    public void announceExit() {
        manager.expectExit();
    }

    /** Stops the server and closes the bridge. */
    public void close() {
        manager.stop();
        for (AutoCloseable c : new AutoCloseable[] {m_serverSide, m_listener, m_socket.getNow(null), m_trace}) {
            try {
                if (c != null) {
                    c.close();
                }
            } catch (Exception e) {
                // already closed
            }
        }
    }
}
