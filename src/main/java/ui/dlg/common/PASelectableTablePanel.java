/*
 * Adapts the generic selectable table panel to a project tab. The table shares the tab's selection
 * and highlight, or uses private ones when implementSelection is false, and double-clicks go to
 * the tableDoubleClicked hook. Both constructors end in initSelection through the three-argument
 * one, which stores the tab and flag first. resetActiveProjectTab lets one table follow whichever
 * project tab is active. getFloorplan and getNetlist read the current tab each time.
 */
package ui.dlg.common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

import ui.data.Netlist;
import ui.data.PAFloorplan;
import ui.data.PAHighlight;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.dlg.common.selectablepanel.SelectableTablePanel;
import ui.frmwork.resource.HResource;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;

public abstract class PASelectableTablePanel extends SelectableTablePanel {

    /** View where panel appears */
    protected ProjectTab m_projTab;

    /** true, if listener for this table's selection */
    protected boolean m_implementSelection;

    protected PASelectableTablePanel(ProjectTab tab,
                                     boolean implementSelection,
                                     HResource resource) {
        super(tab.getMainWindow(), resource);
        m_projTab = tab;
        m_implementSelection = implementSelection;
        m_selection = tab.getSelection();
        m_highlight = tab.getHighlight();
        initSelection();
    }

    protected PASelectableTablePanel(ProjectTab tab,
                                     HResource resource) {
        // Defaults to sharing the tab's selection.
        this(tab, true, resource);
    }

    public PAFloorplan getFloorplan() {
        return m_projTab.getFloorplan();
    }

    public Netlist getNetlist() {
        // Null when the tab has no floorplan.
        return (getFloorplan() != null) ? getFloorplan().getNetlist() : null;
    }

    @Override
    protected void initSelection() {
        if (!m_implementSelection) {
            // A private SelectionMgr and PAHighlight keep this table's picks out of the tab's
            // selection.
            m_selection = new SelectionMgr();
            m_highlight = new PAHighlight();
        }
        super.initSelection();
        // No double-click listener is added while m_projTab is still null.
        if (m_projTab != null) {
            listenForDoubleClick();
        }
    }

    protected void listenForDoubleClick() {
        m_table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (SwingUtils.isDoubleClick(e)) {
                    // Only double-clicks reach the hook; single clicks are left to the superclass.
                    tableDoubleClicked(e);
                }
            }
        });
    }

    /**
     * Empty hook for subclasses, given the mouse event of the double-click.
     */
    protected void tableDoubleClicked(MouseEvent e) {
    }

    @Override
    protected void initPopup(JPopupMenu p) { }

    @Override
    public Icon getIconForObject(Selectable obj) {
        return m_projTab.getIconForObject(obj, true);
    }

    public ProjectTab getProjectTab() { return m_projTab; }

    /**
     * Like the tree and hierarchical panels, the event listener is moved from the old selection to
     * the new one, so only the new tab's selection sends events to this table.
     */
    public void resetActiveProjectTab(ProjectTab projTab) {
        // projTab must not be null, since its selection is used directly below.
        m_projTab = projTab;
        if (m_selection != null) {
            m_selection.removeEventListener(this);
        }
        m_selection = projTab.getSelection();
        m_selection.addEventListener(this);
        m_highlight = projTab.getHighlight();
    }
}
