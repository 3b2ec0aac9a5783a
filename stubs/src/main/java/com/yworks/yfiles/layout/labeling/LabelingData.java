// Stand-in for the outside graph library: per-label settings of a labeling run.
package com.yworks.yfiles.layout.labeling;

import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.layout.LayoutData;
import com.yworks.yfiles.layout.PreferredPlacementDescriptor;

import java.util.function.Function;

/** Stand-in LabelingData. */
public class LabelingData extends LayoutData {
    private Function<ILabel, PreferredPlacementDescriptor> m_placement;

    public void setEdgeLabelPreferredPlacement(Function<ILabel, PreferredPlacementDescriptor> placement) {
        m_placement = placement;
    }

    public PreferredPlacementDescriptor getEdgeLabelPreferredPlacement(ILabel label) {
        return m_placement != null ? m_placement.apply(label) : null;
    }
}
