// Stand-in for the outside process lifecycle library (not served by a registry): keeps one child
// process running.
package com.sigasi.lcm;

import java.io.IOException;

/** Starts, watches and stops one process. */
public interface IProcessManager {

    void start() throws IOException;

    boolean isRunning();

    void stop();
}
