/*
 * Swing panel that shows one utilization report section as a table, text or (empty) chart view.
 * The table view is a generic tree table for accelerator table reports or a summary panel for
 * device table reports. The text view is an editor on the report's derived text file, created
 * lazily and shared with its toolbar. Through the report container, collapse, expand, percentage
 * and view-as-text actions in one section panel are repeated on every other section panel, and the
 * text-view choice is saved as a user preference.
 */
package ui.frank.report.build.utilization.section;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.frank.report.build.utilization.UtilizationReport;
import ui.frank.report.build.utilization.UtilizationReportContainer;
import ui.frank.report.helper.sectionpanel.FrankChartTableTextSectionPanel;
import ui.frank.util.FrankUserPreferenceUtils;
import ui.frank.util.FrankUtils;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.jide.table.HTable;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.navigablereport.ReportNavigationTreeNode;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.table.generic.HGenericTreeTableView;
import ui.utils.swing.table.generic.helper.HGenericTreeTableUtils;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.summary.utilization.project.ProjectSummaryUtilizationPanel;
import ui.views.texteditor.HTextEditorPanel;

public class UtilizationReportSectionPanel extends FrankChartTableTextSectionPanel {
    private HTextEditorPanel m_textPanel;
    private Component m_tablePanel;
    private HGenericTreeTableView m_genericTreeTableView;

    public UtilizationReportSectionPanel(UtilizationReport report, UtilizationReportSection section, ReportNavigationTreeNode navigationTreeNode) {
        // The superclass sets up the section first, so the inherited display name exists before it
        // is extended. A name N is shown as "N Utilization".
        super(report, section, navigationTreeNode);
        String displayName = getSectionDisplayName();
        displayName += " Utilization";
        setSectionDisplayName(displayName);
    }

    @Override
    protected JPanel createChartPanel() {
        // The chart card is an empty panel with a BorderLayout.
        HPanel panel = new HPanel(new BorderLayout());
        return panel;
    }

    public Component buildCardLayoutPanel() {
        // The view-as-text listener is attached only after the superclass has built the cards. The
        // listener method returns early if no button is available.
        Component comp = super.buildCardLayoutPanel();
        _addTextViewButtonListener();
        return comp;
    }

    @Override
    protected JPanel createTablePanel() {
        HPanel panel = new HPanel(new BorderLayout());
        // Without a file name, null is returned and the panel created above is discarded.
        if (!Strings.isValid(getSection().getFileName())) return null;

        File file = new File(getSection().getFileName());
        // The file kind chooses the table component: accelerator tables get a tree table view,
        // device tables get a project summary panel.
        if (HFileView.isAccelUtilizationTableReportFile(file)) {
            m_tablePanel = new HGenericTreeTableView(m_report.getViewType(), FrankUtils.getFrankTab(), HFileUtils.getCanonicalPath(file)) {
                // Load errors in the tree table are routed to _processException, which flags the
                // file as invalid on the event thread.
                protected void processException(Exception eee) {
                    UtilizationReportSectionPanel.this._processException(eee);
                }
                // Apply the collapse to the tables of the other section panels too
                @Override
                public void processCollapseAllEvent() {
                    // Each other panel's tree table is collapsed directly; this panel is skipped
                    // because its own table raised the event. invokeLater runs the loop after the
                    // current event finishes.
                    UtilizationReportContainer container =
                    (UtilizationReportContainer)UtilizationReportSectionPanel.this.getReport().getReportContainer();
                    // Device sections have no generic tree table view, so the null check skips
                    // them.
                    SwingUtilities.invokeLater(() -> {
                        for (UtilizationReportSectionPanel sectionPanel : container.getSectionPanelsList()) {
                            if (sectionPanel == UtilizationReportSectionPanel.this) continue;
                            HGenericTreeTableView view = sectionPanel.getGenericTreeTableView();
                            if (view != null) HGenericTreeTableUtils.collapseAll(view);
                        }
                    });
                }
                // Apply the expand to the tables of the other section panels too
                @Override
                public void processExpandAllEvent() {
                    // Works like the collapse handler, but expands each other panel's tree table.
                    UtilizationReportContainer container =
                    (UtilizationReportContainer)UtilizationReportSectionPanel.this.getReport().getReportContainer();
                    SwingUtilities.invokeLater(() -> {
                        for (UtilizationReportSectionPanel sectionPanel : container.getSectionPanelsList()) {
                            if (sectionPanel == UtilizationReportSectionPanel.this) continue;
                            HGenericTreeTableView view = sectionPanel.getGenericTreeTableView();
                            if (view != null) HGenericTreeTableUtils.expandAll(view);
                        }
                    });
                }

                // Apply the percentage setting to the tables of the other section panels too
                @Override
                protected void processShowPercentageEvent(boolean isShowPercentage) {
                    UtilizationReportContainer container =
                    (UtilizationReportContainer)UtilizationReportSectionPanel.this.getReport().getReportContainer();
                    // Each other panel's tree table is set to the same percentage flag that this
                    // table just applied.
                    SwingUtilities.invokeLater(() -> {
                        for (UtilizationReportSectionPanel sectionPanel : container.getSectionPanelsList()) {
                            if (sectionPanel == UtilizationReportSectionPanel.this) continue;
                            HGenericTreeTableView view = sectionPanel.getGenericTreeTableView();
                            if (view != null) HGenericTreeTableUtils.showPercentage(view, isShowPercentage);
                        }
                    });
                }
            };
            // The typed reference is what getGenericTreeTableView hands to the other panels, so
            // their propagation loops can reach this table.
            m_genericTreeTableView = (HGenericTreeTableView)m_tablePanel;
            if (m_genericTreeTableView.getFirstTreeTable() != null) {
                // The tree table is grouped under the inherited user object and section name, like
                // the device table below.
                m_genericTreeTableView.getFirstTreeTable().setGroupingParent(m_userObject, m_sectionName);
            }
        }        
        else if (HFileView.isDeviceUtilizationTableReportFile(file)) {
            m_tablePanel = new ProjectSummaryUtilizationPanel(file, true, false);
            HTable table = ((ProjectSummaryUtilizationPanel)m_tablePanel).getTable();
            table.setGroupingParent(m_userObject, m_sectionName); 
        }

        panel.add(m_tablePanel, BorderLayout.CENTER);
        return panel;
    }

    private HTextEditorPanel _createTextEditorPanel() {
        if (!Strings.isValid(getSection().getFileName())) return null;

        File file = new File(getSection().getFileName());
        // The editor opens the text file that the report derives from the section file, not the
        // section file itself.
        m_textPanel = FrankUtils.createTextView(m_report.getViewType(), m_report.deriveTextFile(file));
        return m_textPanel;
    }

    /**
     * The editor is built on first use and cached, so the text panel and the toolbar share one
     * instance. If creation returns null, it is tried again on the next call.
     */
    private HTextEditorPanel _getTextEditorPanel() {
        if (m_textPanel == null) {
            m_textPanel = _createTextEditorPanel();
        }
        return m_textPanel;
    }

    @Override
    protected JPanel createTextPanel() {
        HPanel panel = new HPanel(new BorderLayout());
        // When no editor can be made, an empty panel is returned instead of null.
        if (_getTextEditorPanel() != null) {
            panel.add(_getTextEditorPanel().getEditor());
            return panel;
        }
        return panel;
    }

    @Override
    protected HToolBar createTextPanelToolBar() {
        // Returns the cached editor's own toolbar, or null when there is no editor.
        if (_getTextEditorPanel() != null) {
            return _getTextEditorPanel().getToolBar();
        }
        return null;
    }

    public UtilizationReportSection getSection() {
        return (UtilizationReportSection)m_section;
    }

    /**
     * This section panel shows no contents button.
     */
    protected boolean hasContentsButton() {
        return false;
    }

    /**
     * Whether the text, table and chart views exist is decided by the section's flags, so here a
     * chart exists exactly when a table does.
     */
    protected boolean hasText() {
        return m_section.hasText();
    }

    protected boolean hasTable() {
        return m_section.hasTable();
    }

    protected boolean hasChart() {
        return m_section.hasChart();
    }

    protected boolean hasTextPanelToolBar() {
        return true;
    }

    @Override
    protected JPanel getChartPanel() {
        return null;
    }

    @Override
    public JPanel getTablePanel() {
        return null;
    }

    @Override
    protected JPanel getTextPanel() {
        return null;
    }
    protected HGenericTreeTableView getGenericTreeTableView() {
        return m_genericTreeTableView;
    }
    @Override
    protected HToolBar getTextPanelToolBar() {
        return null;
    }
    /**
     * Wires the view-as-text toggle and restores the saved choice. The preference is off by
     * default, so the chart and table view shows unless text was chosen before.
     */
    private void _addTextViewButtonListener() {
        HToggleButton viewAsTextButton = getViewAsTextButton();
        if (viewAsTextButton == null) return;

        viewAsTextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Clicks on a button that is not currently on screen are ignored.
                if (!viewAsTextButton.isShowing()) return;
                // The sync runs later on the event thread, after the button has finished updating
                // its selection.
                SwingUtilities.invokeLater(()-> UtilizationReportSectionPanel.this._processViewAsTextActionEvent(viewAsTextButton));
                
            }
        });

        // A saved true selects the button and switches straight to the text view when the panel is
        // built.
        if (FrankUserPreferenceUtils.getBoolPreference("FRANK_UTILIZATION_PROFILE_SHOW_AS_TEXT_PREFERENCE", false)) {
            viewAsTextButton.setSelected(true);
            showTextView();
        }
    }

    private void _processException(Exception eee) {
       // Any tree-table exception just shows the report's invalid-file message, deferred to the
       // event thread.
       SwingUtilities.invokeLater(()-> m_report.showFileInvalidMessage(true));
    }

    /**
     * Saves the new choice, then sets every other section panel to match it.
     */
    private void _processViewAsTextActionEvent(HToggleButton viewAsTextButton) {
        boolean isSelected = viewAsTextButton.isSelected();
        FrankUserPreferenceUtils.setBoolPreference("FRANK_UTILIZATION_PROFILE_SHOW_AS_TEXT_PREFERENCE", isSelected);
        FrankUserPreferenceUtils.store(false);

        UtilizationReportContainer container = (UtilizationReportContainer)m_report.getReportContainer();
        List<UtilizationReportSectionPanel> sectionPanelsList = container.getSectionPanelsList();
        for (ReportSectionPanel sectionPanel : sectionPanelsList) {
            if (!(sectionPanel instanceof UtilizationReportSectionPanel)) continue;
            UtilizationReportSectionPanel panel = (UtilizationReportSectionPanel)sectionPanel;
            HToggleButton btn = panel.getViewAsTextButton();
            if (btn == null || btn == viewAsTextButton) continue;
            // Only panels whose button differs are changed. For example, selecting text in one of
            // three panels selects the other two and shows their text views, while panels that
            // already match are not redrawn.
            if (btn.isSelected() != viewAsTextButton.isSelected()) {
                btn.setSelected(isSelected);
                if (isSelected) {
                    ((UtilizationReportSectionPanel)panel).showTextView();
                }
                else {
                    ((UtilizationReportSectionPanel)panel).showChartTableView();
                }
            }
        }
    }
}
