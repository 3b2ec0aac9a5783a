/*
 * Handles drag and drop in the GUI customization tree. It supports three actions: moving GUI
 * elements under a new parent, removing parameters by dropping them on a user parameter or on the
 * unused-parameter node, and adding selected user parameters to a GUI element. canImport judges
 * each drop and records the chosen action and drop path in fields. importData runs canImport again
 * and then acts on those fields, so the two methods share that state. Changes go through
 * MiscCommands against the component definition, and after a move the moved elements are selected
 * again on the event thread.
 */
package ui.views.packager.content.customization;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import ui.customizerjni.HACGCGuiBase;
import ui.customizerjni.HACGCGuiCommon;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HACGC_GuiElemType;
import ui.customizerjni.HACGPGuiParam;
import ui.data.SelectionMgr;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.MiscCommands;
import ui.data.coregen.UserParameter;
import ui.utils.HSystem;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.TreePathTransferHandler;
import ui.views.packager.content.GUICustomizationTreePanel;

public class CustomizationTreeTransferHandler extends TreePathTransferHandler {

    private final HTree m_sourceTree;

    /**
     * Its active selected object decides the kind of drag: a UserParameter means an add, and an
     * HACGCGuiCommon means a move or a removal.
     */
    SelectionMgr m_selection;

    GUICustomizationTreePanel m_guiCustomizationTreePanel;

    /**
     * Holds the result of the most recent canImport call, which importData reads.
     */
    private CustomizationEnums.DragAndDropAction m_actionNeeded;
    /**
     * The drop target recorded by canImport; importData takes the target node from its last
     * component.
     */
    private TreePath m_dropPath;

    public CustomizationTreeTransferHandler(GUICustomizationTreePanel guiCustomizationTreePanel) {
        this.m_guiCustomizationTreePanel = guiCustomizationTreePanel;
        m_sourceTree = m_guiCustomizationTreePanel.getTree();
        m_selection = m_guiCustomizationTreePanel.getSelection();
        m_actionNeeded = CustomizationEnums.DragAndDropAction.NO_ACTION;
    }

    @Override
    public boolean canImport(TransferHandler.TransferSupport support) {
        // Refuses drops while a long task runs and refuses non-drop transfers such as pastes.
        if (HSystem.isLongTaskRunning() || !support.isDrop()) {
            return false;
        }
        if (!(m_selection.getActiveSelectedObject() instanceof HACGCGuiCommon)  && !(m_selection.getActiveSelectedObject() instanceof UserParameter)) {
            return false;
        }
        // Adding a user parameter skips every later check and accepts any GUI element as the drop
        // location.
        if (m_selection.getActiveSelectedObject() instanceof UserParameter) {
            m_actionNeeded = CustomizationEnums.DragAndDropAction.ADD_PARAMETER;
            // Casts the drop location to JTree.DropLocation, so the component must be a JTree.
            JTree.DropLocation dl = (JTree.DropLocation) support.getDropLocation();
            m_dropPath = dl.getPath();
            return m_dropPath != null && ((DefaultMutableTreeNode) m_dropPath.getLastPathComponent()).getUserObject() instanceof HACGCGuiCommon;
        }
        Vector<HACGCGuiCommon> guiCommonVector = m_guiCustomizationTreePanel.getAllSelectedGuiCommonObjects();
        // When several elements are selected, they must all share one parent to be dragged
        // together.
        if (guiCommonVector != null && (guiCommonVector.size() > 1)) {
            if (!m_guiCustomizationTreePanel.hasSameParent(guiCommonVector)) {
                //cannot drag them!
                return false;
            }
        }

        HACGCGuiCommon toBeDragged = (HACGCGuiCommon) m_selection.getActiveSelectedObject();
        // The IP view element itself can never be dragged.
        if (toBeDragged.getType() == HACGC_GuiElemType.HACGC_IP_VIEW) {
            return false;
        }

        // Board pages and tables cannot be dragged.
        if ((toBeDragged.getElementType() == HACGCGuiBase.HACGCGuiElemType.HACGCGUI_PAGE) && (toBeDragged.isBoardPage())) {
            return false;
        }

        if (toBeDragged.getElementType() == HACGCGuiBase.HACGCGuiElemType.HACGCGUI_TABLE) {
            return false;
        }

        //Items captured by table should not be draggable
        if ((toBeDragged.getParent() != null) && ((toBeDragged.getParent().getElementType() == HACGCGuiBase.HACGCGuiElemType.HACGCGUI_TABLE) || (toBeDragged.getParent().isBoardPage()))) {
            return false;
        }

        support.setShowDropLocation(true);
        // The transfer must carry one of the tree-path flavors.
        if (!support.isDataFlavorSupported(TreePathFlavor) && !support.isDataFlavorSupported(TreePathArrayFlavor)) {
            return false;
        }

        // Do not allow a drop with no selection
        TreePath selected = m_sourceTree.getSelectionPath();
        if (selected == null) {
            return false;
        }

        JTree.DropLocation dl = (JTree.DropLocation) support.getDropLocation();
        JTree tree = (JTree) support.getComponent();
        // Refuses a drop on any selected row, which stops a node from being dropped onto itself or
        // onto another dragged node.
        int dropRow = tree.getRowForPath(dl.getPath());

        int[] selRows = tree.getSelectionRows();
        for (int aSelRow : selRows) {
            if (aSelRow == dropRow) {
                return false;
            }
        }
        m_dropPath = dl.getPath();
        // A drop with no path under it is refused; m_dropPath is still left set to null.
        if (m_dropPath == null) {
            return false;
        }


        /* Logic is
            1. Dropping onto a GUI element moves the dragged elements
            2. Dropping onto a user parameter or the unused parameter node removes the parameters
         */
        m_actionNeeded = CustomizationEnums.DragAndDropAction.NO_ACTION;
        DefaultMutableTreeNode newNode = (DefaultMutableTreeNode) m_dropPath.getLastPathComponent();
        if (newNode.getUserObject() instanceof HACGCGuiCommon) {
            HACGCGuiCommon toBeDroppedAt = (HACGCGuiCommon) newNode.getUserObject();
            HACGCGuiCommon toBeDroppedAtParent = toBeDroppedAt.getParent();
            // The element whose display name equals the component name can only be dropped onto
            // the IP view.
            if (toBeDragged.getDisplayName().equals(m_guiCustomizationTreePanel.getComponentNameString())) {
                //can only move at rootNode, not at any other node other than rootNode itself
                if (toBeDroppedAt.getType() == HACGC_GuiElemType.HACGC_IP_VIEW) {
                } else {
                    return false;
                }
            }

            /* Move is allowed if
                 1. No dragged element is an ancestor of the drop target
             */
            assert guiCommonVector != null;
            // The ancestor test compares names, starting at the target's parent. For example,
            // dragging group "G" onto a parameter inside "G" is refused.
            for (HACGCGuiCommon aGuiCommonVector : guiCommonVector) {
                toBeDragged = aGuiCommonVector;
                toBeDroppedAtParent = toBeDroppedAt.getParent();
                while (toBeDroppedAtParent != null) {
                    /* While currentParent is valid walk up the hierarchy looking to see if the next parent matches */
                    if (toBeDroppedAtParent.getName().equals(toBeDragged.getName())) {
                        return false; //Invalid Target
                    }
                    toBeDroppedAtParent = toBeDroppedAtParent.getParent();
                }
            }
            m_actionNeeded = CustomizationEnums.DragAndDropAction.MOVE_ACTION;
            // A move is accepted only when the drop comes from this same tree.
            return support.getComponent().equals(m_sourceTree);

        }
        // Dropping onto a user parameter or the unused-parameter node means removal.
        if ((newNode.getUserObject() instanceof UserParameter) || (newNode.equals(m_guiCustomizationTreePanel.getUnusedParamNode()))) {
            if (toBeDragged.getDisplayName().equals(m_guiCustomizationTreePanel.getComponentNameString())) {
                //Only can be dropped at rootNode, not at any node other than rootNode i.e.
                return false;
            } else {
                m_actionNeeded = CustomizationEnums.DragAndDropAction.REMOVE_PARAMETER;
                return true; // Parameter Removal
            }
        }
        return false;
    }

    @Override
    public int getSourceActions(JComponent c) {
        // Only MOVE is offered as a source action, whatever the action recorded.
        return MOVE;
    }

    @Override
    public boolean importData(TransferHandler.TransferSupport support) {
        IPComponentDefinition m_ipComp = m_guiCustomizationTreePanel.getIPComponentDefinition();
        // Running the checks again also refreshes m_actionNeeded and m_dropPath for the current
        // drop location.
        if (!canImport(support)) {
            return false;
        }
        if (m_actionNeeded == CustomizationEnums.DragAndDropAction.NO_ACTION) {
            return false;
        }

        if (m_actionNeeded == CustomizationEnums.DragAndDropAction.REMOVE_PARAMETER) {
            //It is a Parameter Removal
            Vector<HACGCGuiCommon> guiCommonVector = m_guiCustomizationTreePanel.getAllSelectedGuiCommonObjects();
            for (HACGCGuiCommon toBeRemoved : guiCommonVector) {
                // Only parameter elements are removed; any groups, pages or text in the selection
                // are skipped.
                if (toBeRemoved instanceof HACGPGuiParam) {
                    MiscCommands.removeParameter(toBeRemoved, m_ipComp, true);
                }
            }
            return true;
        }

        DefaultMutableTreeNode droppingNode = (DefaultMutableTreeNode) m_dropPath.getLastPathComponent();
        HACGCGuiCommon parentGuiCommon = (HACGCGuiCommon) droppingNode.getUserObject();
        if (m_actionNeeded == CustomizationEnums.DragAndDropAction.ADD_PARAMETER) {
            Vector<UserParameter> userParameterVector = m_guiCustomizationTreePanel.getAllSelectedUserParameters();
            // Dropping onto a text or parameter element adds into that element's parent container
            // instead.
            if (parentGuiCommon.getType() == HACGC_GuiElemType.HACGC_GUI_TEXT || parentGuiCommon.getType() == HACGC_GuiElemType.HACGC_GUI_PARAM) {
                parentGuiCommon = parentGuiCommon.getParent();
            }
            for (UserParameter toBeAdded : userParameterVector) {
                HACGCVectorPairStrStr keyValueVec = new HACGCVectorPairStrStr();
                HACGCPairStrStr pairStrStr = new HACGCPairStrStr();
                // Each new parameter gets its display name as its "display_name" property.
                pairStrStr.setFirst(CustomizationEnums.GUIObjectPropertyEnum.DISPLAYNAME.getValue());
                pairStrStr.setSecond(toBeAdded.getDisplayName());
                keyValueVec.push_back(pairStrStr);
                MiscCommands.addParameter(toBeAdded.getName(), parentGuiCommon, m_ipComp, keyValueVec);
            }
            return true;
        }
        int order;
        order = -1;
        // When the target is text or a parameter, order becomes that target's index among its
        // siblings, so the moved items take its place. Otherwise order stays -1.
        if (parentGuiCommon.getType() == HACGC_GuiElemType.HACGC_GUI_TEXT || parentGuiCommon.getType() == HACGC_GuiElemType.HACGC_GUI_PARAM) {
            order = parentGuiCommon.getParent().getChildIndex(parentGuiCommon);
        }
        Vector<HACGCGuiCommon> guiCommonVector = m_guiCustomizationTreePanel.getAllSelectedGuiCommonObjects();
        if (guiCommonVector.size() == 1 ) {
            //single control being moved
            HACGCGuiCommon child = guiCommonVector.elementAt(0);
            // With order -1, a single element goes to index 0 of the target container.
            MiscCommands.moveControl(child, parentGuiCommon, order == -1 ? 0 : order, m_ipComp, true);
        } else {
            //multiple controls being moved
            Iterator<HACGCGuiCommon> iterator = guiCommonVector.iterator();
            while (iterator.hasNext()) {
                HACGCGuiCommon child = iterator.next();
                // An order below the child's current index is bumped by one. For example, with
                // order -1 and the first child at index 3, order becomes 0 and that child moves to
                // index 0.
                int currentOrder = child.getParent().getChildIndex(child);
                if (currentOrder > order) {
                    order++;
                }
                //the last child is moved with the extra flag set
                if (iterator.hasNext()) {
                    MiscCommands.moveControl(child, parentGuiCommon, order, m_ipComp);
                } else {
                    MiscCommands.moveControl(child, parentGuiCommon, order, m_ipComp, true);
                }
                // order is then reset to the moved child's index, read after the move, so the next
                // child is placed relative to it.
                order = child.getParent().getChildIndex(child);
            }
        }


        //Select the moved nodes again after the UI is updated
        SwingUtilities.invokeLater(() -> {
            // Paths are looked up again inside invokeLater, because the moves may have rebuilt the
            // tree nodes.
            TreePath[] treePaths = new TreePath[guiCommonVector.size()];
            Iterator<HACGCGuiCommon> iterator = guiCommonVector.iterator();

            int count = 0;
            while (iterator.hasNext()) {
                HACGCGuiCommon hacgcGuiCommon = iterator.next();
                TreePath oldPath = m_guiCustomizationTreePanel.getTreePathForGuiElement(hacgcGuiCommon);
                treePaths[count++] = oldPath;
            }
            // An empty selection leaves the tree's selection unchanged.
            if (treePaths.length != 0) {
                m_guiCustomizationTreePanel.getTree().getSelectionModel().setSelectionPaths(treePaths);
            }
        });
        return true;
    }
}
