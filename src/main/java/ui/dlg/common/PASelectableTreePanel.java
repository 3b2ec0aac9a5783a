/*
 * Adapts the generic selectable tree panel to a project tab. The tree uses the tab's selection and
 * highlight, or private ones when implementSelection is false, and the tree is bound to that same
 * selection manager. Left single presses and double-clicks go to the singleClick and doubleClick
 * hooks, both empty here. cleanup tears down the tree first, then detaches the panel from its
 * selection. resetActiveProjectTab moves that listener to another tab's selection, and
 * ExpandCollapseAction expands or collapses the whole tree from its action command.
 */
package ui.dlg.common;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import ui.data.PAHighlight;
import ui.data.PASelectionMgr;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.dlg.common.selectablepanel.SelectableTreePanel;
import ui.frmwork.resource.HResource;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;

public abstract class PASelectableTreePanel extends SelectableTreePanel {

    /** true, if listener for this tree's selection. */
    private boolean m_implementSelection;

    /** View where panel appears */
    protected ProjectTab m_projTab;

    protected PASelectableTreePanel(ProjectTab projectTab, HResource resource) {
        // Defaults to sharing the tab's selection.
        this(projectTab, true, resource);
    }

    protected PASelectableTreePanel(ProjectTab projectTab,
                                     boolean implementSelection,
                                     HResource resource) {
        super(resource);
        // Flag and tab are stored before initSelection, which reads the flag.
        m_implementSelection = implementSelection;
        m_projTab = projectTab;
        m_selection = projectTab.getSelection();
        m_highlight = projectTab.getHighlight();
        initSelection();
    }

    public ProjectTab getProjectTab() {
        return m_projTab;
    }

    @Override
    protected void initSelection() {
        if (!m_implementSelection) {
            // A private PASelectionMgr and PAHighlight keep this tree's picks out of the tab's
            // selection.
            m_selection = new PASelectionMgr();
            m_highlight = new PAHighlight();
        }
        super.initSelection();

        // Assign selection to tree for interactive selection
        m_tree.setupSelection(m_selection, this);

        // Runs after setupSelection, so the hooks act on a tree already bound to the panel's
        // selection.
        _listenForDoubleClick();
    }

    private void _listenForDoubleClick() {
        m_tree.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // Single clicks are caught on press, double-clicks on the completed click.
                if (SwingUtils.isLeftMouseSingleClick(e)) {
                    singleClick();
                }
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                if (SwingUtils.isDoubleClick(e)) {
                    doubleClick();
                }
            }
        });
    }

    protected void singleClick() { }

    protected void doubleClick() { }

    @Override
    public void cleanup() {
        // The tree is cleaned before the superclass, and the panel is removed from the selection's
        // listeners before the references are dropped, so the old selection stops notifying it.
        if (m_tree != null) {
            m_tree.cleanup();
        }
        super.cleanup();
        if (m_selection != null) {
            m_selection.removeEventListener(this);
        }
        m_selection = null;
        m_highlight = null;
        m_projTab = null;
    }

    @Override
    public SelectionMgr getSelection() {
        return m_selection;
    }

    @Override
    public PAHighlight getHighlight() {
        return (PAHighlight) m_highlight;
    }

    @Override
    public Icon getIconForObject(Selectable obj) {
        return getProjectTab().getIconForObject(obj, true);
    }

    /**
     * projTab must not be null; the panel listens to the new selection only after leaving the old
     * one.
     */
    public void resetActiveProjectTab(ProjectTab projTab) {
        m_projTab = projTab;
        if (m_selection != null) {
            m_selection.removeEventListener(this);
        }
        m_selection = projTab.getSelection();
        m_selection.addEventListener(this);
        m_highlight = projTab.getHighlight();
    }


    /**
     * Inner action, so it works on this panel's tree.
     */
    public class ExpandCollapseAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Any other command, including a null one, collapses the tree.
            boolean expandAll =
                "expand_all".equals(e.getActionCommand());

            if (expandAll) {
                m_tree.expandAll();
            } else {
                m_tree.collapseAll();
            }
        }
    }
}
