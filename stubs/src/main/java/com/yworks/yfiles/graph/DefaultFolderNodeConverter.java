// Stand-in for the outside graph library: decides the look of collapsed group nodes.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.graph.labelmodels.ILabelModelParameter;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.styles.IPortStyle;

/** Stand-in DefaultFolderNodeConverter: collapsed size and labels taken from the master node. */
public class DefaultFolderNodeConverter {
    private boolean m_copyFirstLabel, m_nodeStyleCloning, m_labelStyleCloning, m_labelParamCloning, m_portParamCloning, m_portStyleCloning;
    private SizeD m_folderNodeSize = new SizeD(60, 30);
    private IPortStyle m_portStyle;
    private ILabelModelParameter m_labelParameter;

    /** The placement of the folder node's labels (null: as in the master). */
    public void setLabelLayoutParameter(ILabelModelParameter parameter) {
        m_labelParameter = parameter;
    }

    /** Called when the node is collapsed: the first time the state is set up, then synchronized. */
    public void updateFolderNodeState(FolderNodeState state, IFoldingView foldingView, INode viewNode, INode masterNode) {
        synchronizeLabels(state, foldingView, viewNode, masterNode);
    }

    public void initializeFolderNodeState(FolderNodeState state, IFoldingView foldingView, INode viewNode, INode masterNode) {
        initializeFolderNodeLayout(state, foldingView, viewNode, masterNode);
        initializeFolderNodeLabels(state, foldingView, viewNode, masterNode);
    }

    /** Copies the first label's text onto the state's first label. */
    protected void synchronizeLabels(FolderNodeState state, IFoldingView foldingView, INode viewNode, INode masterNode) {
        if (m_copyFirstLabel && masterNode.getLabels().size() > 0 && state.m_labels.size() > 0)
            ((SimpleLabel) state.m_labels.get(0)).setText(masterNode.getLabels().first().getText());
    }

    protected void initializeFolderNodeLabels(FolderNodeState state, IFoldingView foldingView, INode viewNode, INode masterNode) {
        state.m_labels.clear();
        if (m_copyFirstLabel && masterNode.getLabels().size() > 0) {
            ILabel m = masterNode.getLabels().first();
            SimpleLabel l = new SimpleLabel(viewNode, m.getText(), m_labelParameter != null ? m_labelParameter : m.getLayoutParameter());
            l.setStyle(m.getStyle());
            l.setPreferredSize(m.getPreferredSize());
            state.m_labels.add(l);
        }
    }

    /** The collapsed node keeps the master's top-left corner and takes the folder node size. */
    protected void initializeFolderNodeLayout(FolderNodeState state, IFoldingView foldingView, INode viewNode, INode masterNode) {
        state.setLayout(new RectD(masterNode.getLayout().getX(), masterNode.getLayout().getY(), m_folderNodeSize.width, m_folderNodeSize.height));
    }

    public SizeD getFolderNodeSize() {
        return m_folderNodeSize;
    }

    public void setFolderNodeSize(SizeD size) {
        m_folderNodeSize = size;
    }

    public boolean isCopyingFirstLabelEnabled() {
        return m_copyFirstLabel;
    }

    public void setCopyingFirstLabelEnabled(boolean b) {
        m_copyFirstLabel = b;
    }

    /**
     * This and the other cloning setters, and setPortStyle, only store a value this stub never
     * reads; in yFiles they control cloning from the master and the folder node's port style.
     */
    public void setNodeStyleCloningEnabled(boolean b) {
        m_nodeStyleCloning = b;
    }

    public void setLabelStyleCloningEnabled(boolean b) {
        m_labelStyleCloning = b;
    }

    public void setLabelLayoutParameterCloningEnabled(boolean b) {
        m_labelParamCloning = b;
    }

    public void setPortLocationParameterCloningEnabled(boolean b) {
        m_portParamCloning = b;
    }

    public void setPortStyleCloningEnabled(boolean b) {
        m_portStyleCloning = b;
    }

    public IPortStyle getPortStyle() {
        return m_portStyle;
    }

    public void setPortStyle(IPortStyle style) {
        m_portStyle = style;
    }
}
