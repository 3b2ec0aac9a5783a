/*
 * Builds the AI Engine metrics report panel: a toolbar over a split pane that holds a metrics bar
 * chart and a collapsible options panel. The constructor keeps this order: it reads the compiler
 * solution, builds one spec per available metric type from user preferences, and only then lays
 * out the UI, because choosing the active spec needs the filled map. Chart bar selections are
 * pushed into the base tab's shared selection. Selection and highlight events from the tab are
 * pulled back into the chart. The toolbar switches metric type, percentage display, bar
 * highlighting, the info tables and the options panel, and forwards zoom commands to the chart.
 */
package ui.frank.report.build.aie.aiemetrics;

import com.jidesoft.chart.model.ChartModelListener;
import com.jidesoft.chart.model.DefaultChartModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.data.Highlight;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.FrankSelectableType;
import ui.frank.model.aiengine.AieArrayTile;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieCoreSite;
import ui.frank.model.aiengine.AieMemoryBankColSite;
import ui.frank.model.aiengine.AieRuntimeProfileMetric;
import ui.frank.report.build.aie.aiemetrics.helper.AieMetricsBarInfo;
import ui.frank.report.build.aie.aiemetrics.helper.AieMetricsHighlightDialog;
import ui.frank.report.build.aie.aiemetrics.helper.AieMetricsOptionsPanel;
import ui.frank.report.build.aie.aiemetrics.helper.AieMetricsSpec;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.container.FrankReportContainer;
import ui.frank.view.helper.FrankViewType;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.ZoomSupport;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.icon.HIcon;
import ui.utils.Strings;
import ui.utils.jide.chart.ChartScrollableView;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.BaseTab;

public class AieMetricsReportContainer extends FrankReportContainer implements ZoomSupport, ChartModelListener, ListSelectionListener, HEventListener
{
    /**
     * Suffix passed to each zoom command button so its shortcut is registered separately for this
     * report.
     */
    private static final String SHORTCUT_SUFFIX = "_aie_metrics";

    private final FrankReport m_report;
    private final UserPreferences m_userPref;
    private AieMetricsReportView m_view;
    private AieCompilerSolution m_compileSol;
    /**
     * One spec per metric type that the runtime metrics report, keyed by type. It is filled before
     * the UI is built and looked up whenever the active type changes.
     */
    private HashMap<AieRuntimeProfileMetric.MetricType, AieMetricsSpec> m_specs;

    /**
     * Stays null when no metric spec is available, because the chart is then never created. That
     * is why most methods check it for null.
     */
    private AieMetricsChart m_chart;
    private OptionsViewSplitPane m_optionsSplitPane;
    private AieMetricsOptionsPanel m_optionsPanel;
    private HToolBar m_toolBar;
    private HComboBox m_typeComboBox;
    private HToggleButton m_optionsButton;
    private HToolBarButton m_highlightButton;
    private HToggleButton m_showPercentButton;

    public AieMetricsReportContainer(FrankReport report, AieMetricsReportView view)
    {
        super(report);

        m_report = report;
        m_view = view;
        // Must be set before initData, since getMetricTypes reads runtime metrics from the
        // solution.
        m_compileSol = m_view.getCompilerSolution();

        m_userPref = UserPreferences.sharedInstance();

        initData();

        init();
    }

    /**
     * Creates a spec for every available metric type and loads its saved settings. If the same
     * type is listed twice, the later spec replaces the earlier one in the map.
     */
    private void initData()
    {
        m_specs = new HashMap<>();

        for (AieRuntimeProfileMetric.MetricType type : getMetricTypes()) {
            AieMetricsSpec spec = new AieMetricsSpec(type);
            spec.loadPreferences(m_userPref);
            m_specs.put(type, spec);
        }
    }

    /**
     * Concatenates the core, shim and memory-tile metric types in that order, and returns an empty
     * list when the solution has no runtime metrics. This list also fills the type combo box.
     */
    private List<AieRuntimeProfileMetric.MetricType> getMetricTypes()
    {
        AieRuntimeProfileMetric metrics = m_compileSol.getRuntimeMetrics();

        ArrayList<AieRuntimeProfileMetric.MetricType> arr = new ArrayList<>();

        if (metrics != null) {
            arr.addAll(metrics.getAvailableTypes());
            arr.addAll(metrics.getAvailableShimTypes());
            arr.addAll(metrics.getAvailableMemTileMetrics());
        }

        return arr;
    }

    private Highlight getHighlight()
    {
        return getBaseTab().getHighlight();
    }

    public boolean isHighlighted()
    {
        return barsHighlighted();
    }

    public void highlight(boolean enable)
    {
        highlight(enable, false);
    }

    /**
     * Wraps all changes in one start/end pair on the tab's highlight. Enabling adds every bar and
     * the tile it belongs to in the bar's own highlight color. Disabling removes all bars and
     * their tiles. Either way the toolbar is then refreshed so its controls reflect the new state.
     * The showDialog argument is not read here.
     */
    public void highlight(boolean enable, boolean showDialog)
    {
        if (m_chart == null || getHighlight() == null)
            return;

        getHighlight().startHighlight();

        if (enable) {
            ArrayList<AieMetricsBarInfo> bars = m_chart.getAllBarsInfo();

            for (AieMetricsBarInfo bar : bars) {
                Color color = bar.getHighlightColor();
                getHighlight().add(bar, color);
                getHighlight().add(bar.getTile(), color);
            }
        } else {
            ArrayList<AieMetricsBarInfo> bars = m_chart.getAllBarsInfo();

            getHighlight().remove(bars);
            getHighlight().remove(m_chart.getTilesForBarsInfo(bars));
        }

        getHighlight().endHighlight();

        updateToolBar();
    }

    private void init()
    {
        setLayout(new BorderLayout());

        JPanel topPanel = new JPanel(new BorderLayout());

        // The toolbar is built before the chart, so anything in it that asks m_chart at this point
        // sees null.
        HToolBar toolbar = createToolBar();
        topPanel.add(toolbar, BorderLayout.NORTH);

        // Overrides opening so that a repeated request for the current state does nothing. When
        // the pane opens and already has a width, the divider is placed to give the last
        // component, the options panel, its preferred width. For example, a visible width of 1000
        // and a preferred width of 250 put the divider at 750.
        m_optionsSplitPane = new OptionsViewSplitPane(getBaseTab()) {
            @Override
            public void setOpened(boolean opened)
            {
                if (isOpened() == opened)
                    return;

                super.setOpened(opened);

                Component options = getComponent(getComponentCount() - 1);
                if (opened && getVisibleRect().width > 0)
                    setDividerLocation(getDivider(), getVisibleRect().width - options.getPreferredSize().width);
            }
        };

        topPanel.add(m_optionsSplitPane);

        // The chart and options panel are created only when a spec resolves. With no metrics the
        // split pane stays empty and m_chart stays null.
        if (getMetricsSpec() != null) {
            JPanel panel = createPanel();
            m_optionsPanel = new AieMetricsOptionsPanel(getMetricsSpec(), m_optionsSplitPane, this);
            m_optionsSplitPane.setOptionViewPanels(m_optionsPanel, panel);
            m_optionsSplitPane.setOpened(false);
        }

        add(topPanel);
    }

    /**
     * Creates the chart on a fresh model and listens to the model, the chart's selection model
     * when it has one, and the tab's selection and highlight. cleanup removes the last two
     * listeners.
     */
    private JPanel createPanel()
    {
        JPanel panel = new HPanel(new BorderLayout());
        panel.setBorder(SwingUtils.createEmptyBorder(15, 15, 0, 0));

        DefaultChartModel chartModel = new DefaultChartModel();
        chartModel.setName("metrics");
        chartModel.addChartModelListener(this);

        m_chart = new AieMetricsChart(chartModel, m_compileSol, getMetricsSpec(), this);
        ListSelectionModel selModel = m_chart.getSelectionsForModel(chartModel);
        if (selModel != null)
            selModel.addListSelectionListener(this);

        ChartScrollableView chartScrollPane = new ChartScrollableView(m_chart);
        panel.add(chartScrollPane, BorderLayout.CENTER);

        // hook up listener
        SelectionMgr selection = getBaseTab().getSelection();
        selection.addEventListener(this);

        Highlight highlight = getHighlight();
        highlight.addEventListener(this);

        return panel;
    }

    /**
     * Gathers one tile per site that has an assigned core instance and one per memory bank column
     * site that has an assigned buffer, skipping either source when the solution returns null for
     * it.
     */
    public HashSet<AieArrayTile> getTiles()
    {
        HashSet<AieArrayTile> tiles = new HashSet<>();

        if (m_compileSol.getAssignedCoreInstances() != null) {
            for (AieCoreSite site : m_compileSol.getAssignedCoreInstances().keySet()) {
                tiles.add(new AieArrayTile(site));
            }
        }

        if (m_compileSol.getAssignedBuffers() != null) {
            for (AieMemoryBankColSite site : m_compileSol.getAssignedBuffers().keySet()) {
                tiles.add(new AieArrayTile(site.getCol(), site.getRow()));
            }
        }

        return tiles;
    }

    /**
     * Resolves the active spec. The default is the first key in the map's iteration order, or
     * STALL_CYCLE when the map is empty. The saved type preference wins if it names a type that
     * has a spec. With an empty map every path returns null, which is why callers check for null.
     */
    private AieMetricsSpec getMetricsSpec()
    {
        AieRuntimeProfileMetric.MetricType defaultType = (m_specs == null || m_specs.size() == 0) ? AieRuntimeProfileMetric.MetricType.STALL_CYCLE : m_specs.keySet().iterator().next();

        String typeStr = m_userPref.getPreference("FRANK_AIE_METRIC_TYPE_PREFERENCE", defaultType.getName());
        AieRuntimeProfileMetric.MetricType type = null;

        if (Strings.isValid(typeStr))
            type = AieRuntimeProfileMetric.MetricType.get(typeStr);

        if (type == null)
            return m_specs.get(defaultType);

        AieMetricsSpec spec = m_specs.get(type);
        if (spec == null)
            spec = m_specs.get(defaultType);

        return spec;
    }

    /**
     * Switches the chart and options panel to the spec for the chosen type, and saves the type
     * name under the preference key that getMetricsSpec reads. Later lookups therefore return this
     * type. Nothing happens if either component or the spec is missing.
     */
    private void setMetricsSpec(AieRuntimeProfileMetric.MetricType type)
    {
        AieMetricsSpec spec = m_specs.get(type);
        if (spec != null && m_chart != null && m_optionsPanel != null) {
            m_chart.setMetricsSpec(spec);
            m_optionsPanel.setMetricsSpec(spec);
            m_userPref.setPreference("FRANK_AIE_METRIC_TYPE_PREFERENCE", type.getName());
        }
    }

    private HToolBar createToolBar()
    {
        m_toolBar = new HToolBar(FrankViewType.AIE_METRICS_REPORT, m_report.getMainWindow().getActiveBaseTab());

        m_toolBar.createCommandButton(PACommandNames.ZOOM_IN, this, SHORTCUT_SUFFIX);
        m_toolBar.addSeparator();
        m_toolBar.createCommandButton(PACommandNames.ZOOM_OUT, this, SHORTCUT_SUFFIX);
        m_toolBar.addSeparator();
        m_toolBar.createCommandButton(PACommandNames.ZOOM_FIT, this, SHORTCUT_SUFFIX);
        m_toolBar.addSeparator();

        // Toggles the view's info tables and starts out selected.
        final HToggleButton showTableButton = m_toolBar.createBooleanButton("Info", "Show tables", FrankResource.AieMetricsReportContainer_SHOW_TABLES, true);
        showTableButton.setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                m_view.showInfoPanel(showTableButton.isSelected());
            }
        });

        showTableButton.setIcon(HIcon.INFORMATION.getIcon());

        m_toolBar.addSeparator();
        m_toolBar.getFirstCommandBar().add(createTypeChooserPanel());
        m_toolBar.addSeparator();

        m_showPercentButton = m_toolBar.createToggleButton(
                "show_percent",
                HIcon.PERCENT,
                "Show percentage",
                FrankResource.AieMetricsReportContainer_SHOW_PERCENTAGE);

        // Repaints the combo box after the toggle so its renderer relabels each entry with or
        // without the percentage suffix.
        m_showPercentButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                setShowPercentage(m_showPercentButton.isSelected());
                if (m_typeComboBox != null)
                    m_typeComboBox.repaint();
            }
        });

        // m_chart is still null during toolbar creation, so this initial state comes from the
        // percentage preference, which defaults to true.
        m_showPercentButton.setSelected(showPercentage());

        m_toolBar.addSeparator();

        String tip = "Highlight";
        m_highlightButton = new HToolBarButton(new HighlightAction(), FrankResource.AieMetricsReportContainer_HIGHLIGHT);
        m_highlightButton.setIcon(HIcon.HIGHLIGHT.getIcon());
        m_highlightButton.setText(tip);

        // Opens the highlight dialog on the current spec. Unless the dialog is cancelled, it
        // pushes the spec to the options panel and rebuilds the chart. Highlighting of all bars is
        // deferred to a later event-dispatch pass, after updateChart has returned.
        m_highlightButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (getMetricsSpec() == null)
                    return;

                AieMetricsHighlightDialog dlg = new AieMetricsHighlightDialog(getBaseTab(), getMetricsSpec());
                dlg.showDialog();

                if (dlg.isCancel())
                    return;

                m_optionsPanel.setMetricsSpec(getMetricsSpec());

                updateChart();

                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run()
                    {
                        AieMetricsReportContainer.this.highlight(true);
                    }
                });
            }
        });

        m_toolBar.getFirstCommandBar().add(m_highlightButton);
        m_toolBar.addSeparator();
        m_toolBar.createCommandButton(PACommandNames.UNHIGHLIGHT_ALL, HIcon.UNHIGHLIGHT, 0);
        m_toolBar.addSeparator();
        // The settings toggle opens or closes the options pane, and does nothing when there is no
        // metric spec.
        m_optionsButton = m_toolBar.createSettingsToggleButton();
        m_optionsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (getMetricsSpec() == null)
                    return;

                if (m_optionsSplitPane != null)
                    m_optionsSplitPane.setOpened(!m_optionsSplitPane.isOpened());
            }
        });

        return m_toolBar;
    }

    public void updateToolBar()
    {
        m_toolBar.updateToolbar(null, true);
    }

    public void updateChart()
    {
        if (m_chart != null)
            m_chart.updateChart();
    }

    public AieMetricsChart getChart()
    {
        return m_chart;
    }

    private JPanel createTypeChooserPanel()
    {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));

        if (getMetricsSpec() != null) {

            m_typeComboBox = new TypeComboBox();
            m_typeComboBox.setSelectedItem(getMetricsSpec().getType());

            Dimension dim = m_typeComboBox.getPreferredSize();
            // Widens the combo box by ten scaled pixels beyond its preferred width.
            m_typeComboBox.setPreferredSize(new Dimension(dim.width + SwingUtils.scaleSize(10f), dim.height));

            panel.add(m_typeComboBox);
        }

        return panel;
    }

    /**
     * Returns true only when at least one bar exists and every bar is highlighted. An empty chart
     * counts as not highlighted.
     */
    private boolean barsHighlighted()
    {
        ArrayList<AieMetricsBarInfo> bars = m_chart.getAllBarsInfo();

        for (AieMetricsBarInfo bar : bars) {
            if (!getHighlight().isHighlighted(bar))
                return false;
        }

        return (bars.size() > 0);
    }

    private void setShowPercentage(boolean enable)
    {
        if (m_chart != null)
            m_chart.setShowPercentage(enable);
    }
    /**
     * Asks the chart when it exists. Otherwise it falls back to the saved preference, which
     * defaults to true.
     */
    private boolean showPercentage()
    {
        return (m_chart != null) ? m_chart.showPercentage() : UserPreferences.sharedInstance().getPreference("FRANK_AIE_METRIC_SHOW_PERCENTAGE", true);
    }

    @Override
    public void cleanup()
    {
        SelectionMgr selection = getBaseTab().getSelection();
        selection.removeEventListener(this);

        Highlight highlight = getHighlight();
        highlight.removeEventListener(this);

        if (m_chart != null)
            m_chart.cleanup();
    }

    public BaseTab getBaseTab()
    {
        return m_view.getBaseTab();
    }

    @Override
    public boolean canZoomIn()
    {
        return m_chart != null && m_chart.canZoomIn();
    }

    @Override
    public boolean canZoomOut()
    {
        return m_chart != null && m_chart.canZoomOut();
    }

    @Override
    public boolean canZoom()
    {
        return m_chart != null && m_chart.canZoom();
    }

    @Override
    public void zoomIn()
    {
        if (m_chart == null)
            return;

        m_chart.zoomIn();
    }

    @Override
    public void zoomOut()
    {
        if (m_chart == null)
            return;

        m_chart.zoomOut();
    }

    @Override
    public void zoomFit()
    {
        if (m_chart == null)
            return;

        m_chart.zoomFit();
    }

    @Override
    public void zoomArea()
    {
        if (m_chart == null)
            return;

        m_chart.zoomArea();
    }

    public void chartModelChanged()
    {
    }

    /**
     * Ignores intermediate list events and changes made while the chart itself is adjusting.
     * Otherwise it replaces the tab's selection with the chart's selected objects, passing this
     * container as the source.
     */
    @Override
    public void valueChanged(ListSelectionEvent e)
    {
        if (e.getValueIsAdjusting())
            return;

        if (!m_chart.isAdjusting()) {
            SelectionMgr selection = getBaseTab().getSelection();
            if (selection != null) {
                ArrayList<Selectable> objs = m_chart.getSelectedObjects();
                selection.clearSelections(this);
                selection.addAll(objs, this);
            }
        }
    }

    /**
     * For event type 7 that was not raised by this container, the chart's selection is synced to
     * the tab's selected array tiles, memory tiles and site connections. The source check skips
     * events this container raised through valueChanged. Event type 85 clears the chart selection
     * and refreshes the toolbar. Both branches repaint.
     */
    @Override
    public void handleEvent(HEvent event)
    {
        int eventType = event.getType();
        if (eventType == 7) {
            if (!event.getSource().equals(this)) {
                SelectableType[] types = {  FrankSelectableType.FRANK_AIE_ARRAY_TILE,
                                            FrankSelectableType.FRANK_AIE_MEM_TILE,
                                            FrankSelectableType.FRANK_AIE_SITE_CONNECTION
                };

                m_chart.updateSelection(getBaseTab().getSelection().findObjects(types));
            }
            m_chart.repaint();
            this.repaint();
        } else if (eventType == 85) {
            m_chart.clearSelection();
            updateToolBar();
            m_chart.repaint();
            this.repaint();
        }
    }

    //------------------------------------------------ inner class --------------------------------------------------------

    private class TypeComboBox extends HComboBox
    {
        /**
         * Lists every available metric type. Each selection change is deferred through invokeLater
         * before the chart and options panel are switched to the new spec.
         */
        private TypeComboBox()
        {
            super(getMetricTypes().toArray(), FrankResource.AieMetricsReportContainer_METRICS_TYPE_COMBO_BOX);

            String tip = "Metrics Type Combo Box";
            addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    final AieRuntimeProfileMetric.MetricType type = (AieRuntimeProfileMetric.MetricType) TypeComboBox.this.getSelectedItem();

                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run()
                        {
                            AieMetricsReportContainer.this.setMetricsSpec(type);
                        }
                    });
                }

            });

            setRenderer(new TypeComboRenderer());
        }

        private class TypeComboRenderer extends HComboBox.HComboRenderer
        {
            private TypeComboRenderer()
            {
            }

            /**
             * Shows each type by its name. While percentage display is on, any parenthesized unit
             * is replaced with " (%)". For example, "Cycles (cnt)" has "(" at index 7, so
             * characters 0 to 5 are kept and the result is "Cycles (%)". A name with no "(" or
             * with "(" at index 0 just gets " (%)" appended.
             */
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean isCellHasFocus)
            {
                super.getListCellRendererComponent(list, value, index, isSelected, isCellHasFocus);

                if (value instanceof AieRuntimeProfileMetric.MetricType) {
                    String str = ((AieRuntimeProfileMetric.MetricType) value).getName();
                    if (m_showPercentButton != null && m_showPercentButton.isSelected()) {
                        int start = str.indexOf("(");

                        if (start > 0)
                            str = str.substring(0, start-1) + " (%)";
                        else
                            str += " (%)";
                    }

                    setText(str);
                }
                return this;
            }
        }
    }

          //------------------------------------------ inner class --------------------------------------------------

    private class HighlightAction extends AbstractAction
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
        }
    }
}
