// Stand-in for the outside schematic viewer: the user asked to go into a hierarchical instance.
package de.concept.nlview;

/** Stand-in NlviewHierDownEvent. */
public class NlviewHierDownEvent extends NlviewEvent {
    private final String m_inst;
    private final String m_module;

    public NlviewHierDownEvent(Object source, String inst, String module) {
        super(source);
        m_inst = inst;
        m_module = module;
    }

    public String getInst() {
        return m_inst;
    }

    public String getModule() {
        return m_module;
    }
}
