// Stand-in for the outside graph library: the input of a graph editor: the viewer's input plus
// moving nodes. Creating and editing items is switched by the flags but not offered.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.graph.GraphItemTypes;

/** Stand-in GraphEditorInputMode. */
public class GraphEditorInputMode extends GraphViewerInputMode {
    private MoveInputMode m_move, m_moveUnselected;
    private AbstractInputMode m_createEdge;
    private boolean m_createNode, m_createEdgeAllowed, m_createBend, m_addLabel, m_duplicate, m_paste, m_editLabel, m_editLabelOnDoubleClick, m_clipboard;
    private GraphItemTypes m_deletable = GraphItemTypes.ALL, m_showHandles = GraphItemTypes.ALL;

    public GraphEditorInputMode() {
        add(getMoveInputMode());
        add(getCreateEdgeInputMode());
    }

    public MoveInputMode getMoveInputMode() {
        return m_move != null ? m_move : (m_move = new MoveInputMode());
    }

    public MoveInputMode getMoveUnselectedInputMode() {
        if (m_moveUnselected == null) {
            m_moveUnselected = new MoveInputMode();
            m_moveUnselected.setEnabled(false);
        }
        return m_moveUnselected;
    }

    public AbstractInputMode getCreateEdgeInputMode() {
        // The create-edge mode is an empty mode that reacts to no input, so no edge can be drawn,
        // unlike yFiles' CreateEdgeInputMode; the flag only switches its enabled state.
        return m_createEdge != null ? m_createEdge : (m_createEdge = new AbstractInputMode() {
        });
    }

    public void setCreateNodeAllowed(boolean b) {
        m_createNode = b;
    }

    public void setCreateEdgeAllowed(boolean b) {
        m_createEdgeAllowed = b;
        getCreateEdgeInputMode().setEnabled(b);
    }

    public void setCreateBendAllowed(boolean b) {
        m_createBend = b;
    }

    public void setAddLabelAllowed(boolean b) {
        m_addLabel = b;
    }

    public void setDuplicateAllowed(boolean b) {
        m_duplicate = b;
    }

    public void setPasteAllowed(boolean b) {
        m_paste = b;
    }

    public void setEditLabelAllowed(boolean b) {
        m_editLabel = b;
    }

    public void setEditLabelOnDoubleClickAllowed(boolean b) {
        m_editLabelOnDoubleClick = b;
    }

    public void setClipboardOperationsAllowed(boolean b) {
        m_clipboard = b;
    }

    public void disableAllCreations() {
        setCreateNodeAllowed(false);
        setCreateEdgeAllowed(false);
        setCreateBendAllowed(false);
        setAddLabelAllowed(false);
        setDuplicateAllowed(false);
        setPasteAllowed(false);
    }

    /**
     * The deletable and handle item types are only stored; nothing here deletes items or shows
     * handles, unlike yFiles.
     */
    public void setDeletableItems(GraphItemTypes t) {
        m_deletable = t;
    }

    public void setShowHandleItems(GraphItemTypes t) {
        m_showHandles = t;
    }
}
