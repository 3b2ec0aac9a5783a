// Stand-in for the outside graph library: how a collapsed group node looks.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.utils.IListEnumerable;
import com.yworks.yfiles.utils.ListEnumerable;

import java.util.ArrayList;
import java.util.List;

/** Stand-in FolderNodeState: the collapsed layout and labels of a group node. */
public class FolderNodeState {
    private RectD m_layout;
    final List<ILabel> m_labels = new ArrayList<>();

    FolderNodeState(RectD layout) {
        m_layout = layout;
    }

    public RectD getLayout() {
        return m_layout;
    }

    public void setLayout(RectD layout) {
        m_layout = layout;
    }

    public IListEnumerable<ILabel> getLabels() {
        return new ListEnumerable<>(m_labels);
    }
}
