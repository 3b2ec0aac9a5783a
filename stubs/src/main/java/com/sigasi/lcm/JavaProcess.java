// Stand-in for the outside process lifecycle library (not served by a registry): one run of a Java
// program in its own JVM.
package com.sigasi.lcm;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/** A JVM started as "java VMARGS -cp CLASSPATH MAINCLASS"; its stdin/stdout are kept for the caller. */
public class JavaProcess {

    private final List<String> m_command = new ArrayList<>();
    private final Optional<File> m_workDir;
    private Process process;

    public JavaProcess(String javaCommand, String classpath, List<String> vmArgs, String mainClass, Optional<File> workDir) {
        m_command.add(javaCommand);
        m_command.addAll(vmArgs);
        m_command.add("-cp");
        m_command.add(classpath);
        m_command.add(mainClass);
        m_workDir = workDir;
    }

    /** Starts the JVM; stderr goes to this process's stderr. */
    public void start() throws IOException {
        ProcessBuilder pb = new ProcessBuilder(m_command).redirectError(ProcessBuilder.Redirect.INHERIT);
        m_workDir.filter(File::isDirectory).ifPresent(pb::directory);
        process = pb.start();
    }

    public Process getProcess() {
        return process;
    }

    /** "not started", "running (pid N)" or "exited (code N)". */
    public String getProcessState() {
        if (process == null) {
            return "not started";
        }
        return process.isAlive() ? "running (pid " + process.pid() + ")" : "exited (code " + process.exitValue() + ")";
    }

    public void destroy() {
        if (process != null) {
            process.destroy();
        }
    }
}
