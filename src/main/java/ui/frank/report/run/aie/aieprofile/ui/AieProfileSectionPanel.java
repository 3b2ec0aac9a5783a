package ui.frank.report.run.aie.aieprofile.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.util.List;

import javax.swing.JPanel;

import ui.frank.frmwork.resource.FrankResource;
import ui.frank.report.helper.sectionpanel.FrankChartTableTextSectionPanel;
import ui.frank.report.helper.sectionpanel.FrankReportSectionPanel;
import ui.frank.report.run.aie.aieprofile.AieProfileReport;
import ui.frank.report.run.aie.aieprofile.AieProfileReportContainer;
import ui.frank.report.run.aie.aieprofile.helper.AieProfileSection;
import ui.frank.report.run.aie.aieprofile.helper.AieProfileUtils;
import ui.frank.report.run.aie.aieprofile.model.AieProfileColumn;
import ui.frank.report.run.aie.aieprofile.model.AieProfileSectionModel;
import ui.frank.report.run.aie.aieprofile.ui.chart.AieProfileChartPanel;
import ui.frank.report.run.aie.aieprofile.ui.table.AieProfileSelectableTablePanel;
import ui.frank.util.FrankUserPreferenceUtils;
import ui.frank.util.FrankUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.navigablereport.ReportNavigationTreeNode;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.texteditor.HTextEditorPanel;

/**
 *
 * Represents a section within the Debugger report panel for processor specific sections.
 *
 */
public class AieProfileSectionPanel extends FrankChartTableTextSectionPanel
{
    /**
     * Built lazily by getModel() and then reused, so every caller shares one model for this
     * section and processor.
     */
    private AieProfileSectionModel m_model;
    /**
     * Cached by _getTextEditorPanel(); it stays null and is rebuilt on the next call when the
     * section has no text file.
     */
    private HTextEditorPanel       m_textEditorPanel;

    /**
     * Constructor.
     *
     * @param report             The report that this section panel belongs to
     * @param section            The section this panel represents
     * @param processor          The processor this panel represents
     * @param navigationTreeNode The navigation tree node
     */
    public AieProfileSectionPanel(AieProfileReport report, AieProfileSection section, String processor,
        ReportNavigationTreeNode navigationTreeNode)
    {
        super(report, section, processor, navigationTreeNode);
        // The processor is appended so that sections of the same kind stay distinguishable per
        // processor, e.g. a name becomes "Name (proc)".
        setSectionDisplayName(getSectionDisplayName() + " (" + processor + ")");
    }

    /**
     * @return chart component for the report.
     * @see ui.frank.report.helper.sectionpanel.FrankChartTableTextSectionPanel#createChartPanel()
     */
    @Override
    protected JPanel createChartPanel()
    {
        final HPanel chartPanel = new HPanel(new BorderLayout());

        // With several chart columns each gets its own tab; otherwise only the first column is
        // charted, so getChartColumns() must hold at least one entry here.
        if (getSection().hasMultipleColumns())
        {
            final String tip = "Tabbed Pane";
            final HTabbedPane chartTabs = new HTabbedPane(FrankResource.AieProfileSectionPanel_TABBED_PANE);

            for (final AieProfileColumn col : getSection().getChartColumns())
            {
                final AieProfileChartPanel panel = new AieProfileChartPanel(this, m_processor, col);
                // The column tooltip doubles as the tab title.
                chartTabs.addTab(col.getTooltip(), panel);
            }

            chartPanel.add(chartTabs);
        }
        else
        {
            chartPanel.add(new AieProfileChartPanel(this, m_processor, getSection().getChartColumns()[0]));
        }

        return chartPanel;
    }

    /**
     * Build the main UI and wire up any action listeners.
     *
     * @return the component (JPanel)
     */
    @Override
    public Component buildCardLayoutPanel()
    {
        // The listener is wired only after the superclass has built the layout, because the
        // view-as-text button it needs is created there.
        final Component comp = super.buildCardLayoutPanel();
        _addTextViewButtonListener();
        return comp;
    }

    /**
     * @return Selectable table panel for the AIE report.
     * @see ui.frank.report.helper.sectionpanel.FrankChartTableTextSectionPanel#createTablePanel()
     */
    @Override
    protected JPanel createTablePanel()
    {
        final HPanel tablePanel = new HPanel(new BorderLayout());

        final AieProfileSelectableTablePanel selectableTable = new AieProfileSelectableTablePanel(this, m_processor);
        tablePanel.add(selectableTable.getToolbar(), BorderLayout.NORTH);
        tablePanel.add(selectableTable, BorderLayout.CENTER);

        // Grouping is keyed on the user object and section name so tables of the same section can
        // be grouped together.
        selectableTable.getTable().setGroupingParent(m_userObject, m_sectionName);

        return tablePanel;
    }

    /** @return model for the section */
    public AieProfileSectionModel getModel()
    {
        // Lazy creation is not synchronized; it assumes calls come from a single thread such as
        // the Swing event thread.
        if (m_model != null) return m_model;

        m_model = new AieProfileSectionModel((AieProfileSection) m_section, m_processor,
            (AieProfileReport) m_report);

        return m_model;
    }

    /** @return the columns for the chart */
    public AieProfileColumn[] getChartColumns()
    {
        return getSection().getChartColumns();
    }

    /**
     * @param col The coulumn to query
     * @return The color to use for the specified column.
     */
    public Color getChartColor(AieProfileColumn col)
    {
        return getSection().getChartColor(col);
    }

    /** @return The column that we will sort by */
    public AieProfileColumn getSortByColumn()
    {
        return getSection().getSortByColumn();
    }

    /** @return A text editor showing the section txt report, or null if there is none */
    private HTextEditorPanel _createTextEditorPanel()
    {
        final File txtFile = AieProfileUtils.getTextFileForSection((AieProfileReport) m_report,
            (AieProfileSection) m_section, m_processor, m_report.getFiles());
        // A section without a text file yields null, which callers treat as "no text view".
        if (txtFile != null)
        {
            return FrankUtils.createTextView(m_report.getViewType(), txtFile,
                AieProfileUtils.getTextFileContent((AieProfileReport) m_report, txtFile));
        }

        return null;
    }

    /** @return The text file editor */
    private HTextEditorPanel _getTextEditorPanel()
    {
        if (m_textEditorPanel == null)
        {
            m_textEditorPanel = _createTextEditorPanel();
        }

        return m_textEditorPanel;
    }

    /**
     * @return Text panel representation of the report.
     * @see ui.frank.report.helper.sectionpanel.FrankChartTableTextSectionPanel#createTextPanel()
     */
    @Override
    protected JPanel createTextPanel()
    {
        final HPanel textPanel = new HPanel(new BorderLayout());

        // When there is no text file the panel is returned empty rather than null, so the card
        // layout always has a component.
        if (_getTextEditorPanel() != null)
        {
            textPanel.add(_getTextEditorPanel().getEditor());
            return textPanel;
        }

        return textPanel;
    }

    /**
     * Create the toolbar for the text panel.
     *
     * @return the Toolbar
     */
    @Override
    protected HToolBar createTextPanelToolBar()
    {
        // A null toolbar is returned when there is no text file, even though hasTextPanelToolBar()
        // reports true.
        if (null != _getTextEditorPanel())
        {
            return _getTextEditorPanel().getToolBar();
        }

        return null;
    }

    @Override
    public AieProfileSection getSection()
    {
        return (AieProfileSection) m_section;
    }

    @Override
    protected boolean hasContentsButton()
    {
        return false;
    }

    @Override
    protected boolean hasText()
    {
        return m_section.hasText();
    }

    @Override
    protected boolean hasTable()
    {
        return m_section.hasTable();
    }

    @Override
    protected boolean hasChart()
    {
        return m_section.hasChart();
    }

    @Override
    protected boolean hasTextPanelToolBar()
    {
        return true;
    }

    /**
     * The four getters below always return null; the panels are built through the create methods
     * instead.
     */
    @Override
    protected JPanel getChartPanel()
    {
        return null;
    }

    @Override
    public JPanel getTablePanel()
    {
        return null;
    }

    @Override
    protected JPanel getTextPanel()
    {
        return null;
    }

    @Override
    protected HToolBar getTextPanelToolBar()
    {
        return null;
    }

    /** Add a listener to the "ViewAsText" button */
    private void _addTextViewButtonListener()
    {
        final HToggleButton viewAsTextButton = getViewAsTextButton();

        if (viewAsTextButton == null) return;

        viewAsTextButton.addActionListener(e ->
        {
            // Toggling the other panels' buttons with setSelected does not fire their action
            // listeners, and hidden panels return early here, so the sync does not cascade from
            // panel to panel.
            if (!viewAsTextButton.isShowing()) return;

            /* update the user preference */
            final boolean isSelected = viewAsTextButton.isSelected();
            // One preference shared by all AIE profile section panels, so the last choice applies
            // to every processor and section.
            FrankUserPreferenceUtils.setBoolPreference("FRANK_AIE_PROFILE_SHOW_AS_TEXT_PREFERENCE", isSelected);
            FrankUserPreferenceUtils.store(false);

            /* Toggle the same button across other panels */
            final AieProfileReportContainer container = (AieProfileReportContainer) m_report.getReportContainer();
            final List<FrankReportSectionPanel> sectionPanelsList = container.getSectionPanelsList();
            for (final ReportSectionPanel sectionPanel : sectionPanelsList)
            {
                if (!(sectionPanel instanceof AieProfileSectionPanel)) continue;

                final AieProfileSectionPanel panel = (AieProfileSectionPanel) sectionPanel;
                final HToggleButton btn = panel.getViewAsTextButton();
                // Only buttons that differ from the clicked one are changed, which skips the
                // source button and panels that already match.
                if (btn != null && btn != viewAsTextButton && btn.isSelected() != viewAsTextButton.isSelected())
                {
                    btn.setSelected(isSelected);

                    /* set the current view */
                    if (isSelected)
                        panel.showTextView();
                    else
                        panel.showChartTableView();
                }
            }
        });

        /* set default selection */
        if (FrankUserPreferenceUtils.getBoolPreference("FRANK_AIE_PROFILE_SHOW_AS_TEXT_PREFERENCE", false))
        {
            // Applied after the listener is added, but setSelected does not fire action listeners,
            // so the preference is not written again here.
            viewAsTextButton.setSelected(true);
            showTextView();
        }
    }

}
