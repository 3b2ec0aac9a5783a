// Stand-in for the outside graph library: settings for placing nodes within their layers.
package com.yworks.yfiles.layout.hierarchic;

/** Stand-in SimplexNodePlacer. */
public class SimplexNodePlacer {
    /**
     * HierarchicLayout here never reads these settings, unlike the library's node placement.
     */
    private boolean m_barycenter, m_straightening, m_horizontalCompaction, m_nodeCompaction;
    private GroupCompactionPolicy m_groupCompaction = GroupCompactionPolicy.NONE;

    public void setBarycenterModeEnabled(boolean b) {
        m_barycenter = b;
    }

    public boolean isBarycenterModeEnabled() {
        return m_barycenter;
    }

    public void setEdgeStraighteningEnabled(boolean b) {
        m_straightening = b;
    }

    public void setHorizontalCompactionEnabled(boolean b) {
        m_horizontalCompaction = b;
    }

    public void setNodeCompactionEnabled(boolean b) {
        m_nodeCompaction = b;
    }

    public void setGroupCompactionStrategy(GroupCompactionPolicy policy) {
        m_groupCompaction = policy;
    }
}
