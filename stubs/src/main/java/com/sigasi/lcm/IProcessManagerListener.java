// Stand-in for the outside process lifecycle library (not served by a registry): told when a
// managed process cannot be kept running.
package com.sigasi.lcm;

/** Listener of a process manager. */
public interface IProcessManagerListener {

    /** The process died and could not be restarted within the manager's time limits. */
    void unrecoverableErrorOccurred(IProcessManager manager, Throwable error);
}
