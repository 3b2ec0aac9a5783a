/*
 * Shows an endpoint slack histogram as a chart above a table of the selected bars, with a toolbar
 * and a stale-report banner. The constructor builds the chart first, because the table is seeded
 * with the chart's x-axis digits and selected bars. It then builds the table, a vertical split,
 * the toolbar and the banner, and registers with the Tcl event broker. Bar selection in the chart
 * reaches valueChanged, which refreshes the table, message label and toolbar; toolbar clicks reach
 * actionPerformed and are forwarded to the chart. Tcl events either close the view or mark it
 * stale, and rerunReport replays the stored Tcl command under a progress dialog.
 */
package ui.views.timing.histogram;

import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.ChartModelListener;
import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.MainWindow;
import ui.PABaseTab;
import ui.cmd.TimingCommands;
import ui.data.Floorplan;
import ui.data.timing.EndpointSlackHistogram;
import ui.data.timing.TimingResults;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.timing.CreateHistogramDialog;
import ui.frmwork.FitSelectionSupport;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.ZoomSupport;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.undo.UndoInfo;
import ui.frmwork.undo.Undoable;
import ui.resource.PAResourceEtoH;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.chart.ChartScrollableView;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.StaleAction;
import ui.views.StaleActionListener;
import ui.views.StaleBanner;
import ui.views.cmdhandler.timing.CreateHistogram;
import ui.views.task.RerunReportTask;
import ui.views.timing.histogram.HistogramUpdateParams.PlotScale;
import ui.views.workspace.ProjectWorkspace;

/**
 * Acts as the listener for chart bar selection, chart model changes, toolbar clicks and Tcl
 * events, and forwards undo, zoom and fit requests to the chart.
 */
public class EndpointSlackHistogramView extends HInternalFrame implements ListSelectionListener,
        ChartModelListener, ActionListener, Undoable, ZoomSupport, FitSelectionSupport, HTclEventListener {

    /**
     * Name of the timing result shown here; it names the chart model, appears in the rerun prompt,
     * is matched against unload events and is cleared from the floorplan when the view closes.
     */
    private String m_resultName;
    private EndpointSlackHistogram m_histogram;
    private JPanel m_chartPanel;
    private JLabel m_chartTitleLabel;
    private EndpointSlackHistogramChart m_chart;
    private JPanel m_gridPanel;
    private JLabel m_tableMsgLabel;
    private EndpointSlackHistogramTablePanel m_tablePanel;

    private StaleBanner m_staleBanner;
    private boolean m_isStale;
    /**
     * Tcl command captured from the histogram's report parameters in the constructor and handed to
     * RerunReportTask; it is null when no histogram was supplied.
     */
    private String m_tclCommand;

    private HToolBarButton m_rerunButton;

    /**
     * Builds the view without a histogram, so m_tclCommand starts out null.
     */
    public EndpointSlackHistogramView(String resultName, ProjectTab tab) {
        this(resultName, tab, null);
    }

    /**
     * Uses a linear plot scale as the initial display setting.
     */
    public EndpointSlackHistogramView(String resultName, ProjectTab tab, EndpointSlackHistogram histogram) {
        this(resultName, tab, new HistogramUpdateParams(PlotScale.LINEAR), histogram);
    }

    public EndpointSlackHistogramView(String resultName, ProjectTab tab, HistogramUpdateParams updateParams, EndpointSlackHistogram histogram) {
        super(PAViews.HISTOGRAM, tab);

        // These preconditions are checked only when assertions are enabled.
        assert (tab != null);
        assert (tab.getSelection() != null);

        setLayout(new BorderLayout());

        m_resultName = resultName;
        m_histogram = histogram;

        m_isStale = false;
        m_tclCommand = m_histogram != null ? m_histogram.getReportParams().getCmdString() : null;

        // The chart panel must be built before the grid panel, because createGridPanel reads
        // m_chart for significant digits and selected bars.
        createChartPanel(updateParams);
        createGridPanel(tab, histogram);

        JideSplitPane splitPane = new HSplitPane(JSplitPane.VERTICAL_SPLIT);
        splitPane.setShowGripper(true);
        splitPane.setProportionalLayout(true);
        splitPane.add(m_chartPanel);
        splitPane.add(m_gridPanel);
        // A single divider at 0.75 gives the chart three quarters of the split height and the
        // table the remaining quarter.
        splitPane.setProportions(new double[] {0.75});

        HToolBar tb = createToolbar();

        GridPanel northPanelGrid = new GridPanel(false, new Insets(0, 0, 0, 0));
        int northPanelY = 0;

        // createToolbar makes the toolbar vertical, so the orientation is set back to horizontal
        // before it is placed in the top row.
        tb.setOrientation(SwingConstants.HORIZONTAL);
        // northPanelY goes from 0 to 1 here, so the toolbar takes row 0 and the stale banner added
        // at the end takes row 1.
        northPanelGrid.addComponent(0, northPanelY++, tb, true);

        add(northPanelGrid, BorderLayout.NORTH);
        add(splitPane, BorderLayout.CENTER);

        // Both calls need the title label, the chart and the rerun button, so they can only run
        // after the panels and toolbar exist.
        updatePanelColors();
        updateToolbar();

        // register for netlist and timing events
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        // All broker registrations made here are removed together by removeAllListeners in
        // cleanup.
        broker.addListener(RDITclEventType.NETLIST_UPDATE, tab.getProject(), this);

        Floorplan floorplan = tab.getFloorplan();
        // Without a floorplan, the unload and stale listeners are never registered, so this view
        // will not go stale or close when a result is unloaded.
        if (floorplan != null) {
            broker.addListener(RDITclEventType.TIMING_RESULTS_UNLOAD, floorplan, this);
            broker.addListener(RDITclEventType.TIMING_RESULTS_STALE, floorplan, this);
        }

        // The banner is created hidden because m_isStale is still false, and it is added below the
        // toolbar in row 1.
        createStaleContent();
        northPanelGrid.addComponent(0, northPanelY, m_staleBanner, true);
    }

    private JPanel createChartPanel(HistogramUpdateParams updateParams) {

        m_chartPanel = new JPanel(new BorderLayout());

        // The title label is added but kept hidden; only its foreground colour is kept in step
        // through updatePanelColors.
        m_chartTitleLabel = new HLabel("Endpoint Slack Histogram", JLabel.CENTER);
        m_chartTitleLabel.setFont(HLookAndFeelUtils.deriveDefaultFont(Font.BOLD, 11f));
        m_chartTitleLabel.setVisible(false);
        m_chartPanel.add(m_chartTitleLabel, BorderLayout.NORTH);

        DefaultChartModel chartModel = new DefaultChartModel();

        chartModel.setName(m_resultName);
        // Model changes call chartModelChanged, which rebuilds the table from the chart's current
        // bars.
        chartModel.addChartModelListener(this);

        m_chart = new EndpointSlackHistogramChart(chartModel, (MainWindow) getMainWindow(),
                                                              updateParams, this);
        ListSelectionModel selModel = m_chart.getSelectionsForModel(chartModel);
        // If the chart gives no selection model, bar selection never reaches valueChanged.
        if (selModel != null) {
            selModel.addListSelectionListener(this);
        }
        ChartScrollableView chartScrollPane = new ChartScrollableView(m_chart);
        m_chartPanel.add(chartScrollPane, BorderLayout.CENTER);

        return m_chartPanel;
    }

    private JPanel createGridPanel(ProjectTab tab, EndpointSlackHistogram histogram) {

        m_gridPanel = new JPanel(new BorderLayout());

        m_tableMsgLabel = new HLabel();
        // The message label is bold, sits above the table, and is filled in by updateMsgLabel.
        m_tableMsgLabel.setFont(m_tableMsgLabel.getFont().deriveFont(Font.BOLD));
        m_tableMsgLabel.setBorder(SwingUtils.createEmptyBorder(3, 10, 5, 3));
        m_gridPanel.add(m_tableMsgLabel, BorderLayout.NORTH);

        // The table starts with the chart's x-axis significant digits and the bars selected at
        // construction time.
        m_tablePanel = new EndpointSlackHistogramTablePanel(tab, this, histogram,
                m_chart.getSignificantDigits(m_chart.getXAxis()), m_chart.getSelectedBarsInfo(true));
        m_gridPanel.add(m_tablePanel, BorderLayout.CENTER);

        return m_gridPanel;
    }

    /**
     * Create the toolbar for the plot panel.
     * 
     * @return The created toolbar.
     */
    private HToolBar createToolbar() {

        // m_toolBar is inherited rather than declared here; updateToolbar and actionPerformed look
        // buttons up in it by action command name.
        m_toolBar = new HToolBar(PAViews.HISTOGRAM, this, m_baseTab);
        m_toolBar.setOrientation(SwingConstants.VERTICAL);
        // previous/next view buttons
        HResourceUtils.ms_tipUseCaption = "Open previous view";
        // The command names given here ("previousview", "nextview", "filter_range", "unfilter",
        // "logscale", "refresh") must match the cases in actionPerformed and the names used in
        // updateToolbar.
        m_toolBar.createButton("previousview", "Previous view",
                PAResourceEtoH.EndpointSlackHistogramView_PREVIOUS_VIEW);
        HResourceUtils.ms_tipUseCaption = "Open next view";
        m_toolBar.createButton("nextview", "Next view", PAResourceEtoH.EndpointSlackHistogramView_NEXT_VIEW);
        m_toolBar.addSeparator();

        // zoom
        m_toolBar.createCommandButton(PACommandNames.ZOOM_IN, this, "_histogram_view");
        m_toolBar.createCommandButton(PACommandNames.ZOOM_OUT, this, "_histogram_view");
        m_toolBar.createCommandButton(PACommandNames.ZOOM_FIT, this, "_histogram_view");
        m_toolBar.addSeparator();

        // filter bars and clear filter
        HResourceUtils.ms_tipUseCaption = "Filter bars";
        m_toolBar.createButton("filter_range", "Filter bars",
                PAResourceEtoH.EndpointSlackHistogramView_FILTER_BARS);
        HResourceUtils.ms_tipUseCaption = "Unfilter all";
        m_toolBar.createButton("unfilter", "Unfilter all", PAResourceEtoH.EndpointSlackHistogramView_UNFILTER_ALL);
        m_toolBar.addSeparator();

        // logscale
        HResourceUtils.ms_tipUseCaption = "Plot histogram on log10 scale";
        // The log-scale toggle starts unselected; updateToolbar later sets its state from the
        // chart's plot scale.
        m_toolBar.createShortcutBooleanButton("logscale", "Plot histogram on log10 scale",
                PAResourceEtoH.EndpointSlackHistogramView_PLOT_HISTOGRAM_ON_LOG10_SCALE, false, this, this, "_histogram_view");

        // rerun report button
        HResourceUtils.ms_tipUseCaption = "Rerun report";
        // The rerun button is kept in a field so updateToolbar can disable it while a long task
        // runs.
        m_rerunButton = m_toolBar.createButton("refresh", "Rerun",
                PAResourceEtoH.EndpointSlackHistogramView_RERUN);

        return m_toolBar;
    }

    public String getResultName() {
        return m_resultName;
    }

    @Override
    public String getHelpKey() {
        return "slack_histogram";
    }

    public void setXAxisLabel(String label) {

        if (m_chart != null) {
            m_chart.setAxisLabel(m_chart.getXAxis(), label);
        }
    }

    public void setYAxisLabel(String label) {

        if (m_chart != null) {
            m_chart.setAxisLabel(m_chart.getYAxis(), label);
        }
    }

    /**
     * Gets the timing histogram.
     * 
     * @return The timing histogram.
     */
    public EndpointSlackHistogram getSlackHistogram() {
        return m_histogram;
    }

    /**
     * Get the chart panel.
     * 
     * @return The chart panel.
     */
    public EndpointSlackHistogramChart getChart() {
        return m_chart;
    }

    /**
     * Get the table panel.
     * 
     * @return The table panel.
     */
    public EndpointSlackHistogramTablePanel getTablePanel() {
        return m_tablePanel;
    }

    public HistogramUpdateParams getDisplayParams() {
        return getChart().getDisplayParams();
    }

    /**
     * Sets the histogram object and updates the UI accordingly.
     * 
     * @param params
     * @param histogram
     */
    public void setHistogram(HistogramUpdateParams params, EndpointSlackHistogram histogram) {
        // The chart gets the new parameters and histogram before the label is rebuilt, because the
        // label reads bin counts and bounds from the chart.
        m_histogram = histogram;
        m_chart.setHistogram(params, histogram);
        updateMsgLabel();
    }

    /**
     * Repaints the histogram on the UI.
     * 
     * @param params
     */
    public void updateHistogram(HistogramUpdateParams params) {
        m_chart.updateHistogram(params);
    }


    /**
     * Updates the text on the message label above the grid panel.
     */
    public void updateMsgLabel() {
        // The item count is the current table row count, and the bin range defaults to every bin.
        // With 0 bins the max index is clamped to 0, not -1.
        int itemCount = m_tablePanel.getTable().getModel().getRowCount();
        int minBinIndex = 0;
        int maxBinIndex = Math.max(0, m_chart.getActualNumOfBins() - 1);     // make sure we don't have -1 as the max index
        boolean hasSelection = false;
        // Model 0 is the only model this view creates, in createChartPanel.
        ListSelectionModel selModel = m_chart.getSelectionsForModel(m_chart.getModel(0));

        // With a selection, the range runs from the lowest to the highest selected index, so any
        // gaps in a non-contiguous selection fall inside it. For example, 12 rows with bars 1 and
        // 3 selected reads "12 filtered items from <low of bin 1> ns to <high of bin 3> ns".
        if (selModel != null && !selModel.isSelectionEmpty()) {
            minBinIndex = selModel.getMinSelectionIndex();
            maxBinIndex = selModel.getMaxSelectionIndex();
            hasSelection = true;
        }

        StringBuilder builder = new StringBuilder();

        builder.append(itemCount);
        if (hasSelection) {
            builder.append(" filtered");
        }
        builder.append(" items from ");
        builder.append(m_chart.getBinLowBound(minBinIndex).toString());
        builder.append(" ns to ");
        builder.append(m_chart.getBinHighBound(maxBinIndex).toString());
        builder.append(" ns");

        m_tableMsgLabel.setText(HtmlUtils.createHtmlString(builder.toString()));
    }

    protected void updatePanelColors() {
        m_chartTitleLabel.setForeground(m_chart.getLabelColor());
    }

    /**
     * Update the state of the timing view's toolbar.
     */
    @Override
    public void updateToolbar() {
        // The previous/next buttons follow the chart's undo history, and unfilter is enabled only
        // while chart selection is on and some bar is selected.
        m_toolBar.enableButton("previousview", m_chart.canUndo());
        m_toolBar.enableButton("nextview", m_chart.canRedo());
        m_toolBar.enableButton("unfilter", m_chart.isChartSelectionEnabled() && !m_chart.isSelectionEmpty());

        AbstractButton b = m_toolBar.getButton("logscale");
        if (b != null) {
            // The toggle is set from the chart's scale, so undo and redo that change the scale are
            // reflected on the button.
            b.setSelected(m_chart.getPlotScale() == PlotScale.LOGARITHMIC);
        }

        // Rerun is disabled while any long task reported by HSystem is running, not only this
        // view's.
        m_rerunButton.setEnabled(!HSystem.isLongTaskRunning());

        m_toolBar.updateToolbar();
    }

    public void chartModelChanged() {
        // rebuild the bars info
        if (m_tablePanel != null) {
            m_tablePanel.setBars(
                    m_chart.getSignificantDigits(m_chart.getXAxis()),
                    m_histogram, m_chart.getSelectedBarsInfo(true));
        }
    }

    /**
     * Called when the selection of bars in the chart is modified.
     * 
     * @param e
     *            The event object.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Intermediate events fired while the user is still changing the selection are skipped;
        // only the final selection updates the table.
        if (e.getValueIsAdjusting()) {
            return;
        }

        ChartModel chartModel = m_chart.getModel(0);
        // getModel(0) can return null while the view is closing, so the update is abandoned then.
        if (chartModel == null) {
            return;                 // check for null to handle closing
        }

        // Unlike chartModelChanged, only the selected bars are pushed here; the digits and
        // histogram in the table stay as they were.
        ArrayList<EndpointSlackHistogramChart.BarInfo> selBarsInfo = m_chart.getSelectedBarsInfo(true);
        m_tablePanel.setBars(selBarsInfo);

        updateMsgLabel();
        updateToolbar();
    }

    /**
     * Handle the click on any of the buttons in the toolbar.
     * 
     * @param e
     *            The event triggering the click.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        String actionCmd = e.getActionCommand();

        switch (actionCmd)
        {
            case "previousview":
                m_chart.undo();
                break;
            case "nextview":
                m_chart.redo();
                break;
            case "refresh":
                // Rerun the task
                rerunReport();
                break;
            case "filter_range":
                m_chart.setMode(4);
                break;
            case "unfilter":
                m_chart.clearSelection(0);
                break;
            case "logscale":
                AbstractButton b = m_toolBar.getButton(actionCmd);
                // The toggle has already flipped when this runs, so its selected state gives the
                // new scale: selected means log10, unselected means linear.
                PlotScale newScale = b.isSelected() ? PlotScale.LOGARITHMIC : PlotScale.LINEAR;
                m_chart.setPlotScale(newScale);
                break;
            default:
                break;
        }

        // The toolbar is refreshed after every action, including unrecognised ones, so enabled
        // states and the log toggle stay in step with the chart.
        updateToolbar();
    }

    @Override
    public UndoInfo createUndoInfoForCurrentState() {
        // The undo state is entirely the chart's; this view adds nothing of its own.
        return m_chart.createUndoInfoForCurrentState();
    }

    @Override
    public void applyUndoInfo(final UndoInfo undoInfo) {
        m_chart.applyUndoInfo(undoInfo);
    }

    /**
     * Refresh the colors of the chart and the panels.
     */
    @Override
    public void refresh() {
        // The null check lets refresh do nothing once cleanup has cleared the chart.
        if (m_chart != null) {
            m_chart.updateColors();
            updatePanelColors();
        }
    }

    /**
     * Clean up the view and all the subpanels.
     */
    @Override
    public void cleanup() {

        // remove all event registrations
        HTclEventBroker.sharedInstance().removeAllListeners(this);

        if (m_tablePanel != null) {
            m_tablePanel.cleanup();
        }
        // The table and chart fields are nulled after cleanup so the null checks in refresh and
        // chartModelChanged skip them.
        m_tablePanel = null;

        if (m_chart != null) {
            m_chart.cleanup();
        }
        m_chart = null;

        super.cleanup();
    }

    @Override
    public void viewClosed() {
        PABaseTab tab = (PABaseTab) getBaseTab();
        // When checkBackgroundProgressBar returns true, the method returns early: the timing
        // result is not cleared and super.viewClosed is not called.
        if (tab.checkBackgroundProgressBar()) {
            return;
        }

        Floorplan floorplan = tab.getFloorplan();

        // The result is cleared only if the floorplan still holds it under the endpoint slack
        // histogram type, so a result that is already gone is left alone.
        if (floorplan != null
                && floorplan.hasTimingResult(m_resultName, TimingResults.Type.ENDPOINT_SLACK_HISTOGRAM_RESULTS)) {
            TimingCommands.clearTiming(floorplan, m_resultName, TimingResults.Type.ENDPOINT_SLACK_HISTOGRAM_RESULTS);
        }
        
        super.viewClosed();
    }
   
    @Override
    public void handleTclEvent(HTclEvent event) {
        // netlist changing -> close this view
        // timing reports unloaded -> close if this result is unloaded
        // timing reports stale -> show banner
        RDITclEventType eventType = (RDITclEventType) event.getType();
        switch (eventType) {
            case NETLIST_UPDATE: {
                // Only the before phase of a netlist update closes the view; the after phase is
                // ignored.
                if (event.isBefore()) {
                    ProjectTab projTab = (ProjectTab) getBaseTab();
                    ProjectWorkspace workspace = projTab.getWorkspace();
                    // The ignore flag is raised only around closeView and lowered right after, and
                    // cleanup is then called explicitly.
                    workspace.setIgnoreDocumentComponentClosing(true);
                    projTab.getWorkspace().closeView(this);
                    workspace.setIgnoreDocumentComponentClosing(false);

                    cleanup();
                }
                break;
            }
            case TIMING_RESULTS_UNLOAD: {
                // The event's native pointer is wrapped with this tab's floorplan to read the
                // unloaded result's type and name. Unloads of other types or other names leave the
                // view open.
                TimingResults res = new TimingResults(((ProjectTab) m_baseTab).getFloorplan(), event.getDataCPtr());
                if (res.getType() == TimingResults.Type.ENDPOINT_SLACK_HISTOGRAM_RESULTS) {
                    String resName = res.getName();
                    if (resName.equals(m_resultName)) {
                        ProjectTab projTab = (ProjectTab) getBaseTab();
                        ProjectWorkspace workspace = projTab.getWorkspace();
                        workspace.setIgnoreDocumentComponentClosing(true);
                        workspace.closeView(this);
                        workspace.setIgnoreDocumentComponentClosing(false);

                        cleanup();
                    }
                }
                break;
            }
            case TIMING_RESULTS_STALE:
                // A stale event only shows the banner; in this class it is hidden again only by a
                // call to setStale(false).
                setStale(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void zoomIn() {
        m_chart.zoomIn();
    }

    @Override
    public void zoomOut() {
        m_chart.zoomOut();
    }

    @Override
    public void zoomFit() {
        m_chart.zoomFit();
    }

    @Override
    public void zoomArea() {
    }

    @Override
    public boolean canZoomIn() {
        return true;
    }

    @Override
    public boolean canZoomOut() {
        return true;
    }

    @Override
    public boolean canZoom() {
        return true;
    }

    @Override
    public boolean canFitSelection() {
        // Fitting to the selection is offered only when at least one bar is selected.
        return !m_chart.isSelectionEmpty();
    }

    @Override
    public void fitSelection() {
        m_chart.fitSelection();
    }

    /**
     * Requests to display the CreateHistogramDialog dialog, with appropriate settings.
     */
    public void requestUpdateHistogram() {
        // Looks up the create-histogram command on the tab and opens its dialog for this result.
        // Nothing happens if the tab or the command handler is missing.
        ProjectTab projTab = (ProjectTab) getBaseTab();
        if (projTab != null) {
            CommandHandler cmdHandler = projTab.findCommand(PACommandNames.CREATE_HISTOGRAM);
            if (cmdHandler != null) {
                CreateHistogramDialog dialog = (CreateHistogramDialog) ((CreateHistogram) cmdHandler).getDialog();
                dialog.showDialog(m_resultName);
            }
        }
    }

    /**
     * Returns the Floorplan tab.
     */
    public FloorplanTab getFloorplanTab() {
        // The base tab is cast to FloorplanTab here, while other methods cast it to ProjectTab, so
        // the tab must be usable as both.
        return (FloorplanTab) m_baseTab;
    }

    public void setStale(boolean isStale) {
        // The banner is refreshed at once, so a stale event shows it immediately.
        m_isStale = isStale;
        updateStale();
    }

    public boolean isStale() {
        return m_isStale;
    }

    private void createStaleContent() {
        m_staleBanner = new StaleBanner(false);
        m_staleBanner.setVisible(false);
        updateStale();
    }

    private void updateStale() {
        if (isStale()) {
            // The action list is rebuilt on each update: a message entry, then a Rerun entry whose
            // listener calls rerunReport, the same path as the toolbar's refresh button.
            ArrayList<StaleAction> staleActionList = new ArrayList<StaleAction>();

            staleActionList.add(new StaleAction("Report is out of date because timing data has been modified.",
                    PAResourceEtoH.EndpointSlackHistogramView_REPORT_OUT_OF_DATE_BECAUSE_TIMING));
            staleActionList.add(new StaleAction("Rerun", new StaleActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    rerunReport();
                }
            },
                    PAResourceEtoH.EndpointSlackHistogramView_RERUN));

            m_staleBanner.update(staleActionList);
            m_staleBanner.setVisible(true);
        } else {
            m_staleBanner.setVisible(false);
        }
    }

    private void rerunReport() {
        // When the report is not stale, the user must confirm; Cancel or closing the dialog
        // returns without rerunning.
        if (!m_isStale) {
            // Warn user if the report is up to date
            String msg = "The report '" + getResultName() + "' is up to date. Rerun anyway?";
            int answer = HOptionPane.showConfirmDialog(getFloorplanTab().getTopLevelFrame(), msg, "Rerun Report",
                    JOptionPane.OK_CANCEL_OPTION);
            if (answer != JOptionPane.OK_OPTION) {
                return;
            }
        }

        // Rerun the report under a progress dialog
        RerunReportTask task = new RerunReportTask(getResultName(), m_tclCommand, getFloorplanTab());
        ProgressDialog dlg = new ProgressDialog(getFloorplanTab().getTopLevelFrame(), task);
        dlg.startLongTask();

    }

}
