// Stand-in for the outside schematic viewer: a viewer without a window; it keeps a netlist and
// runs commands on it (e.g. from a worker thread).
package de.concept.nlview;

/** Stand-in NlviewHeadless. */
public class NlviewHeadless {
    NlviewEngine m_engine = new NlviewEngine();

    public synchronized String command(String... words) throws NlviewException {
        return m_engine.execute(java.util.Arrays.asList(words));
    }

    public synchronized String command(NlviewArgList args) throws NlviewException {
        return m_engine.execute(NlviewEngine.parse(args.merge()));
    }

    public synchronized String commandLine(String line) throws NlviewException {
        return m_engine.execute(line);
    }
}
