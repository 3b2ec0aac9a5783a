// Stand-in for the outside process lifecycle library (not served by a registry): the manager of
// the HDL language server JVM, speaking LSP on its stdin/stdout.
package com.sigasi.lcm;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Optional;

/** Runs the language server main class (the one the project looks for among running processes). */
public class LspServerJavaProcessManager extends JavaProcessManager {

    /** The server's main class. */
    public static final String MAIN_CLASS = "com.sigasi.lsp.server.BootstrappedLspServer";

    /** @param dataLocation the server's working (cache) directory */
    public LspServerJavaProcessManager(String javaCommand, String classpath, List<String> vmArgs, Duration initTimeout,
                                       Duration restartBaseTimeout, Duration maxRestartTime,
                                       IProcessManagerListener listener, boolean allowSuicide,
                                       Optional<File> dataLocation) {
        super(new JavaProcess(javaCommand, classpath, vmArgs, MAIN_CLASS, dataLocation), initTimeout,
                restartBaseTimeout, maxRestartTime, listener, allowSuicide);
    }
}
