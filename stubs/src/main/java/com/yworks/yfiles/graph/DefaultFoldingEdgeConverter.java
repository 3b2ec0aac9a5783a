// Stand-in for the outside graph library: decides the folding edges shown for edges that end
// inside collapsed group nodes.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.graph.styles.IPortStyle;

import java.util.List;

/** Stand-in DefaultFoldingEdgeConverter: one separate folding edge per master edge. */
public class DefaultFoldingEdgeConverter {
    /**
     * These flags and the two port styles are only stored, since no method here reads them. Unlike
     * in yFiles, they therefore have no effect on port reuse, bend resetting, or the cloning of
     * label parameters, label styles, port parameters and port styles.
     */
    private boolean m_copyFirstLabel, m_reuseMasterPorts, m_reuseFolderPorts, m_resetBends;
    private boolean m_labelParamCloning, m_labelStyleCloning, m_srcParamCloning, m_tgtParamCloning, m_srcStyleCloning, m_tgtStyleCloning;
    private IPortStyle m_sourcePortStyle, m_targetPortStyle;

    /** Adds the folding edge for masterEdge; a collapsed end gets no port (the node itself). */
    public IEdge addFoldingEdge(IFoldingEdgeFactory factory, IFoldingView foldingView, IEdge masterEdge, INode source, boolean sourceIsCollapsed, INode target, boolean targetIsCollapsed) {
        IPort s = sourceIsCollapsed ? null : foldingView.getViewItem(masterEdge.getSourcePort());
        IPort t = targetIsCollapsed ? null : foldingView.getViewItem(masterEdge.getTargetPort());
        return factory.addAsSeparateEdge(s, t);
    }

    public void updateFoldingEdgeState(FoldingEdgeState state, IFoldingView foldingView, IEdge foldingEdge, List<IEdge> masterEdges) {
        synchronizeLabels(state, foldingView, foldingEdge, masterEdges);
    }

    /** Copies the master edge's first label text onto the state's first label. */
    protected void synchronizeLabels(FoldingEdgeState state, IFoldingView foldingView, IEdge foldingEdge, List<IEdge> masterEdges) {
        if (m_copyFirstLabel && masterEdges.size() > 0 && masterEdges.get(0).getLabels().size() > 0 && state.m_labels.size() > 0)
            ((SimpleLabel) state.m_labels.get(0)).setText(masterEdges.get(0).getLabels().first().getText());
    }

    protected void initializeFoldingEdgeLabels(FoldingEdgeState state, IFoldingView foldingView, IEdge foldingEdge, List<IEdge> masterEdges) {
        state.m_labels.clear();
        if (m_copyFirstLabel && masterEdges.size() == 1 && masterEdges.get(0).getLabels().size() > 0) {
            ILabel m = masterEdges.get(0).getLabels().first();
            SimpleLabel l = new SimpleLabel(foldingEdge, m.getText(), m.getLayoutParameter());
            l.setStyle(m.getStyle());
            l.setPreferredSize(m.getPreferredSize());
            state.m_labels.add(l);
        }
    }

    public boolean isCopyingFirstLabelEnabled() {
        return m_copyFirstLabel;
    }

    public void setCopyingFirstLabelEnabled(boolean b) {
        m_copyFirstLabel = b;
    }

    public void setReusingMasterPortsEnabled(boolean b) {
        m_reuseMasterPorts = b;
    }

    public void setReusingFolderNodePortsEnabled(boolean b) {
        m_reuseFolderPorts = b;
    }

    public void setBendsResettingEnabled(boolean b) {
        m_resetBends = b;
    }

    public void setLabelLayoutParameterCloningEnabled(boolean b) {
        m_labelParamCloning = b;
    }

    public void setLabelStyleCloningEnabled(boolean b) {
        m_labelStyleCloning = b;
    }

    public void setSourcePortLocationParameterCloningEnabled(boolean b) {
        m_srcParamCloning = b;
    }

    public void setTargetPortLocationParameterCloningEnabled(boolean b) {
        m_tgtParamCloning = b;
    }

    public void setSourcePortStyleCloningEnabled(boolean b) {
        m_srcStyleCloning = b;
    }

    public void setTargetPortStyleCloningEnabled(boolean b) {
        m_tgtStyleCloning = b;
    }

    public IPortStyle getSourcePortStyle() {
        return m_sourcePortStyle;
    }

    public void setSourcePortStyle(IPortStyle style) {
        m_sourcePortStyle = style;
    }

    public IPortStyle getTargetPortStyle() {
        return m_targetPortStyle;
    }

    public void setTargetPortStyle(IPortStyle style) {
        m_targetPortStyle = style;
    }
}
