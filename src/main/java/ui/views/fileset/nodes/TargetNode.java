/*
 * Folder node for one IP generation target that keeps a display name, the target string and a
 * generation state; setState replaces the state, which the three is-checks compare against.
 */
package ui.views.fileset.nodes;

import ui.data.common.HFolder;
import ui.data.design.CompositeExt.GenerationState;

/**
 * 
 * target (IP generation) node for tree
 * 
 * 
 */
public class TargetNode extends FileSetBaseNode {

    private String m_target;
    private GenerationState m_state;
    private final String m_niceName;

    public TargetNode(HFolder userObject, String niceTargetName, String target,GenerationState state) {
        super(userObject);
        m_niceName = niceTargetName;
        m_target = target;
        m_state = state;
    }
    
    public void setState(GenerationState state) {
        m_state = state;
    }

    public String getNiceName() {
        return m_niceName;
    }
    /**
     * @return the target
     */
    public String getTarget() {
        return m_target;
    }
    
    public boolean isStale() {
        return m_state == GenerationState.STALE;
    }
    public boolean isGenerated() {
        return m_state == GenerationState.GENERATED;
    }
    /**
     * UNSUPPORTED is reported as unknown; a state that is none of STALE, GENERATED or UNSUPPORTED
     * makes all three checks return false.
     */
    public boolean isUnknown() {
        return m_state == GenerationState.UNSUPPORTED;
    }

}
