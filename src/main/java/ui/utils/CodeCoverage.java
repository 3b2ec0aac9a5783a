package ui.utils;

import java.lang.reflect.Method;

/**
 * Code coverage of the program's Java side: when the program runs under the JaCoCo agent (a
 * coverage run), the data gathered so far is written out (at the end of a GUI session); when it
 * does not, nothing is done. The agent is reached by reflection, so the program does not need it.
 */
public class CodeCoverage {

    private static final String AGENT_RT_CLASS = "org.jacoco.agent.rt.RT";

    private CodeCoverage() {
    }

    /** True if the coverage agent is loaded in this run. */
    public static boolean isCoverageRun() {
        return getAgent() != null;
    }

    /** Writes the coverage data gathered so far to the agent's output (keeping it); true if written. */
    public static boolean dumpCoverageData() {
        Object agent = getAgent();
        if (agent == null) {
            return false;
        }
        try {
            Method dump = agent.getClass().getMethod("dump", boolean.class);
            // With false, the agent keeps its counters, so a later dump includes this data again.
            dump.invoke(agent, false);
            HSystem.debug("Code coverage data written");
            return true;
        } catch (ReflectiveOperationException | RuntimeException e) {
            HSystem.log(e);
            return false;
        }
    }

    /**
     * The agent is looked up again on every call; nothing is cached.
     */
    private static Object getAgent() {
        try {
            // This throws ClassNotFoundException when the agent is not loaded, the usual case
            // outside a coverage run.
            Class<?> rt = Class.forName(AGENT_RT_CLASS);
            // getAgent is static, hence the null target.
            return rt.getMethod("getAgent").invoke(null);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            // the agent class is there but not started
            return null;
        }
    }
}
