package ui.views.qorAssessments;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;

import ui.resource.PAResourceQtoS;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;

/**
 * Class representing a section panel in the RQAResult report that has a table in it.
 *
 */
public class ReportQorAssessmentsTableSectionPanel extends ReportQorAssessmentsSectionPanel {
    
    private boolean m_isSummary;
    
    private ReportQorAssessmentTreeTablePanel m_treeTablePanel;
    /**
     * Creates a section panel holding a table.
     * 
     * @param fpTab
     *            the floorplan tab which all data of the panel will be relative to
     * @param resultTab
     *            the result tab containing the panel
     * @param hierSectionName
     *            the section name in hierarchy
     * @param sectionName
     *            the section name without hierarchy
     * @param result
     *            the report data
     * @param isSummary
     *            true if the section is summary section, false otherwise
     */
    public ReportQorAssessmentsTableSectionPanel(FloorplanTab fpTab, ReportQorAssessmentsResultTab resultTab,
            String hierSectionName, String sectionName, ReportQorAssessmentsData result, boolean isSummary) {
        super(fpTab, resultTab, hierSectionName, sectionName, result);
        // This overrides the hierarchical name set by super, so m_hierSectionName here holds the
        // section name passed in, not the hierarchical one. finishLoading has already run inside
        // super, so buildPanel saw the hierarchical value.
        m_hierSectionName = sectionName;
        m_isSummary = isSummary;
    }

    /**
     * Build the main panel and all of its sub panels.
     */
    @Override
    protected Component buildPanel() {
        // A tree table is built only when the section has table info and at least one row;
        // otherwise an overlay reading "No suggestions available" is shown and getTreeTablePanel
        // returns null.
        if (m_qorAssessmentsData.getTableInfo(m_hierSectionName) != null
                && m_qorAssessmentsData.getRowsInfo(m_hierSectionName).size() > 0) {
            // the section has rows, show them in a tree table
            String tip = "Tree Table";
            {
                m_treeTablePanel = new ReportQorAssessmentTreeTablePanel(m_fpTab, m_resultTab, m_qorAssessmentsData,
                        m_hierSectionName, m_sectionName, PAResourceQtoS.ReportQorAssessmentsTableSectionPanel_TREE_TABLE);
                return m_treeTablePanel;
            }
        } else {
            JPanel overlayContainer = HDefaultOverlayable.createContainer();
            String txt = "No suggestions available";
            overlayContainer.add(HDefaultOverlayable.createLabel(txt));

            // Create and show the overlay container
            HPanel overlayPanel = new HPanel(new GridBagLayout());
            HDefaultOverlayable overlay = new HDefaultOverlayable(overlayPanel, true);
            overlay.setOverlayComponent(overlayContainer);
            overlay.setOverlayVisible(true);
            return overlay;
        }
    }
    
    /**
     * Gets the tree table panel holding the tree tables
     *
     * @return the tree table panel
     */
    public ReportQorAssessmentTreeTablePanel getTreeTablePanel() {
        return m_treeTablePanel;
    }

    @Override
    protected HToolBar createToolbar() {
        // Sections that show the overlay have no toolbar.
        if (m_treeTablePanel != null) {
            return m_treeTablePanel.createToolBar();
        }

        return null;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }
}
