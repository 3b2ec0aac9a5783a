/*
 * Adapts the generic selectable list panel to a project tab. The list shares the tab's selection
 * and highlight, or uses private ones when selection is not implemented. Double-clicks on the list
 * go to the listDoubleClicked hook, which is empty here. The three-argument constructor ends by
 * calling initSelection, while the two-argument one sets implementSelection to true and does not
 * call initSelection. resizeToListContent sizes the scroll pane to the list's preferred size plus
 * a small padding.
 */
package ui.dlg.common;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

import ui.data.PAFloorplan;
import ui.data.PAHighlight;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.dlg.common.selectablepanel.SelectableListPanel;
import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;

public abstract class PASelectableListPanel extends SelectableListPanel {

    /** View where panel appears */
    protected ProjectTab m_projTab;

    /** true, if listener for this list's selection */
    protected boolean m_implementSelection;

    public PAFloorplan getFloorplan() {
        return m_projTab.getFloorplan();
    }

    /**
     * Constructor that selects/highlights list's contents on current View
     * @param tab
     * @param implementSelection
     * @param resource
     */
    public PASelectableListPanel(ProjectTab tab,
                                 boolean implementSelection,
                                 HResource resource) {
        super(resource);
        m_projTab = tab;
        m_implementSelection = implementSelection;
        // Tab and flag are stored before initSelection, which reads the flag.
        m_selection = tab.getSelection();
        m_highlight = tab.getHighlight();
        initSelection();
    }

    public PASelectableListPanel(ProjectTab tab,
                                 HResource resource) {
        super(resource);
        m_projTab = tab;
        m_implementSelection = true;
        m_selection = tab.getSelection();
        m_highlight= tab.getHighlight();
    }

    @Override
    protected void initSelection() {
        // A private SelectionMgr and PAHighlight keep this list's picks out of the tab's
        // selection.
        if (!m_implementSelection) {
            m_selection = new SelectionMgr();
            m_highlight = new PAHighlight();
        }
        super.initSelection();
        // Each call to initSelection adds one more mouse listener to the list.
        listenForDoubleClick();
    }

    protected void listenForDoubleClick() {
        m_list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (SwingUtils.isDoubleClick(e)) {
                    listDoubleClicked(e);
                }
            }
        });
    }

    protected void listDoubleClicked(MouseEvent e) {
    }

    @Override
    protected void makeVisible(Selectable object) { }

    @Override
    protected void initPopup(JPopupMenu menu) { }

    @Override
    public Icon getIconForObject(Selectable obj) {
        return m_projTab.getIconForObject(obj, true);
    }

    public ProjectTab getProjectTab() { return m_projTab; }

    public void resizeToListContent() {
        // Padding is 2 pixels on Windows and 5 elsewhere. For example, a list preferring 120x80
        // gets a 122x82 scroll pane on Windows.
        final int LIST_PADDING = HSystem.isWindows() ? 2 : 5;
        m_scrollPane.setPreferredSize(new Dimension(m_list.getPreferredSize().width + LIST_PADDING,
                                                    m_list.getPreferredSize().height + LIST_PADDING));
        // Revalidated so the layout picks up the new preferred size.
        revalidate();
    }
}
