// Stand-in for the outside process lifecycle library (not served by a registry): keeps a Java
// process running, restarting it with growing delays and giving up after a time limit.
package com.sigasi.lcm;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Starts a {@link JavaProcess} and restarts it when it dies. Restarts wait restartBaseTimeout,
 * doubling each time; when the restarts would go past maxRestartTime the listener is told and the
 * manager stops. A process that exits after {@link #expectExit()}, or (with allowSuicide) ends with
 * code 0, is not restarted.
 */
public class JavaProcessManager implements IProcessManager {

    private final JavaProcess m_template;
    private final Duration m_initTimeout;
    private final Duration m_restartBase;
    private final Duration m_maxRestart;
    private final IProcessManagerListener m_listener;
    private final boolean m_allowSuicide;
    private final List<Consumer<JavaProcess>> m_startListeners = new CopyOnWriteArrayList<>();
    private volatile boolean m_stopping;
    private volatile JavaProcess process;

    public JavaProcessManager(JavaProcess template, Duration initTimeout, Duration restartBaseTimeout,
                              Duration maxRestartTime, IProcessManagerListener listener, boolean allowSuicide) {
        m_template = template;
        m_initTimeout = initTimeout;
        m_restartBase = restartBaseTimeout;
        m_maxRestart = maxRestartTime;
        m_listener = listener;
        m_allowSuicide = allowSuicide;
    }

    /** Called with the process after each (re)start. */
    public void addStartListener(Consumer<JavaProcess> l) {
        m_startListeners.add(l);
    }

    public JavaProcess getJavaProcess() {
        return process;
    }

    /**
     * Starts the process and fails when it dies within the init timeout.
     */
    @Override
    public synchronized void start() throws IOException {
        m_stopping = false;
        launch();
        try {
            Process p = process.getProcess();
            if (p.waitFor(m_initTimeout.toMillis(), TimeUnit.MILLISECONDS)) {
                throw new IOException("process ended at start: " + process.getProcessState());
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Thread watcher = new Thread(this::watch, "process watcher");
        watcher.setDaemon(true);
        watcher.start();
    }

    private void launch() throws IOException {
        m_template.start();
        process = m_template;
        m_startListeners.forEach(l -> l.accept(process));
    }

    private void watch() {
        long delay = m_restartBase.toMillis();
        long spent = 0;
        while (!m_stopping) {
            try {
                int code = process.getProcess().waitFor();
                if (m_stopping || (m_allowSuicide && code == 0)) {
                    return;
                }
                if (spent + delay > m_maxRestart.toMillis()) {
                    m_listener.unrecoverableErrorOccurred(this, new IOException("process keeps exiting (code " + code + ")"));
                    return;
                }
                Thread.sleep(delay);
                spent += delay;
                delay *= 2;
                launch();
            } catch (InterruptedException e) {
                return;
            } catch (IOException e) {
                m_listener.unrecoverableErrorOccurred(this, e);
                return;
            }
        }
    }

    @Override
    public boolean isRunning() {
        return process != null && process.getProcess() != null && process.getProcess().isAlive();
    }

    /** The process is about to be told to exit: its ending is not a crash. */
    public void expectExit() {
        m_stopping = true;
    }

    @Override
    public void stop() {
        m_stopping = true;
        if (process != null) {
            process.destroy();
        }
    }
}
