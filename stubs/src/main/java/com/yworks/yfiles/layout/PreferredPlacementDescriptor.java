// Stand-in for the outside graph library: where a layout should put an edge label.
package com.yworks.yfiles.layout;

/** Stand-in PreferredPlacementDescriptor. */
public class PreferredPlacementDescriptor {
    private LabelPlacements m_side = LabelPlacements.ANYWHERE;
    private LabelPlacements m_along = LabelPlacements.AT_CENTER;

    public LabelPlacements getSideOfEdge() {
        return m_side;
    }

    public void setSideOfEdge(LabelPlacements side) {
        m_side = side;
    }

    public LabelPlacements getPlaceAlongEdge() {
        return m_along;
    }

    public void setPlaceAlongEdge(LabelPlacements along) {
        m_along = along;
    }
}
