/*
 * Shows bus plots read from a CSV file in an internal frame, surrounding a dashboard holder that
 * draws the plots with a file path panel, a command toolbar, a legend options split pane and an
 * overlay hint. The view is built only when the plot data reports itself valid, and the build
 * order matters: the dashboard holder must exist before the options view takes its legend panel,
 * and the split pane must exist before the toolbar listens to it. The add, remove and edit
 * commands open blocking dialogs and pass their results to the dashboard holder, and updateToolbar
 * then sets each button's state from the legend entry count. Zoom requests go to the plot panel's
 * chart only when a chart exists.
 */
package ui.views.labtools.ilabusplot;

import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.data.labtools.ilabusplot.IlaBusLegendData;
import ui.data.labtools.ilabusplot.IlaBusPlotData;
import ui.dlg.labtools.ilabusplot.AddBusPlotDialog;
import ui.dlg.labtools.ilabusplot.EditBusPlotDialog;
import ui.dlg.labtools.ilabusplot.RemoveBusPlotDialog;
import ui.dlg.labtools.ilabusplot.UpdateBusPlotTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.ZoomSupport;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProgramDebugTab;

/**
 * Handles its own toolbar commands ("new", "remove", EDIT, "refresh") through actionPerformed and
 * meets ZoomSupport by forwarding to the bus plot chart.
 */
public class IlaBusPlotsView extends HInternalFrame implements ActionListener, ZoomSupport {

    /**
     * Owning debug tab, passed on to every dialog, task and child panel this view creates; cleared
     * in cleanup.
     */
    private ProgramDebugTab m_projTab;
    /**
     * CSV file path shown in the path panel and title, and passed to UpdateBusPlotTask on refresh.
     */
    private String          m_csvPath;

    /**
     * Current plot data; reloadPlot and setBusPlotData replace it, and its legend entry count
     * decides which toolbar buttons are enabled.
     */
    private IlaBusPlotData          m_busPlotData;
    /**
     * Stays null when initView finds the plot data invalid, which is why updateBusPlots and
     * hasValidBusChart check it first.
     */
    private IlaBusPlotsDashboardHolder  m_dashboardHolder;
    
    // toolbar buttons:
    private HToolBarButton  m_addPlotButton; 
    /**
     * The toolbar buttons stay null if initView skips building the toolbar, so updateToolbar
     * checks each one before enabling it.
     */
    private HToolBarButton  m_removePlotButton;
    private HToolBarButton  m_editPlotButton;
    private HToolBarButton  m_refreshButton;

    // Zoom buttons
    protected JideButton    m_zoomInButton;
    protected JideButton    m_zoomOutButton;
    protected JideButton    m_zoomFitButton;

    /**
     * Top area holding the path panel above the toolbar.
     */
    private JPanel      m_topPanel;
    /**
     * Created only by setFileLabels, and only when the CSV path is valid.
     */
    private JPanel      m_pathPanel;
    private HTextField  m_pathField;
    /**
     * Toggle that opens and closes the legend split pane; a property listener keeps its selection
     * in step with the pane.
     */
    private HToggleButton m_optionsBtn;
    
    /**
     * Places the legend options beside the dashboard; it starts closed.
     */
    protected OptionsViewSplitPane      m_splitPane;
    protected IlaBusPlotLegendOptions   m_options;
    /**
     * Covers the split pane with an "add a plot" hint until the first plot is added.
     */
    private HDefaultOverlayable  m_overlay;
    
    /**
     * Used both as the edit button's action command and as its switch case, so the two always
     * match.
     */
    private static final String EDIT = "EDIT";

    /**
     * While true, updateToolbar disables every command that depends on isAble; set through
     * enableBusPlotViewToolBar.
     */
    private boolean m_isTrigger = false;

    /**
     * Builds new plot data from the given CSV path.
     */
    public IlaBusPlotsView(ProgramDebugTab projTab, String csvPath) {
        super(PAViews.ILA_BUS_PLOTS, projTab);
        m_projTab = projTab;
        // String concatenation turns a null argument into the text "null" instead of leaving the
        // field null.
        m_csvPath = ""+csvPath;
        m_busPlotData = new IlaBusPlotData(m_csvPath);
        initView();
    }

    /**
     * Reuses existing plot data; its key serves as the CSV path.
     */
    public IlaBusPlotsView(ProgramDebugTab projTab,
                           IlaBusPlotData     plotData)
    {
        super(PAViews.ILA_BUS_PLOTS, projTab);
        m_projTab = projTab;
        m_busPlotData = plotData;
        m_csvPath     = plotData.getKey();
        initView();
    }

    private void initView() {
        if (hasValidPlotData()) {
            setFileLabels();
            setLayout(new BorderLayout());
            // Must be created before _installOptionsView, which takes the holder's legend panel
            // and places the holder in the split pane.
            m_dashboardHolder = new IlaBusPlotsDashboardHolder(m_projTab, this, m_busPlotData);        

            _installOptionsView();

            // Runs after _installOptionsView because createToolbar adds a listener to m_splitPane.
            m_toolBar = createToolbar();

            m_topPanel = new JPanel(new BorderLayout());
            m_topPanel.add(m_pathPanel, BorderLayout.NORTH);
            m_topPanel.add(m_toolBar, BorderLayout.SOUTH);

            add(m_topPanel, BorderLayout.NORTH);
        }
    }

    /**
     * Builds a read-only path field; putting the caret at the end keeps the file name visible when
     * the path is wider than the field.
     */
    protected void createPathPanel() {
        m_pathPanel = new JPanel(new BorderLayout());
        m_pathPanel.setOpaque(false);
        String tip = "Path Field";
        m_pathField = new HTextField(m_csvPath, PAResourceItoN.IlaBusPlotsView_PATH_FIELD) {
            /*
             * Tooltips are disabled for the path field.
             */
            public String getToolTipText(MouseEvent e) {
                return null;
            }
        };
        m_pathField.setEditable(false);
        m_pathField.setCaretPosition(m_pathField.getText().length());
        m_pathPanel.add(m_pathField);
        m_pathPanel.setBorder(SwingUtils.createEmptyBorder(5, 5, 5, 5));
        // Visibility then follows the user preference rather than defaulting to shown.
        showPathPanel();
    }

    /**
     * Reapplies the "show path in editor" preference, so it can be called again when that
     * preference changes.
     */
    public void showPathPanel() {
        boolean show = UserPreferences.showPathInEditor();
        m_pathPanel.setVisible(show);
        m_pathField.setCaretPosition(m_pathField.getText().length());
    }

    /**
     * Flips the panel's visibility on its own, without looking at the user preference.
     */
    private void togglePathPanel() {
        boolean show = !m_pathPanel.isVisible();
        m_pathPanel.setVisible(show);
        m_pathField.setCaretPosition(m_pathField.getText().length());
    }

    /**
     * Adds the file name to the existing title, so title "Plots" with path "/a/b/run.csv" becomes
     * "Plots ( run.csv )"; an invalid path leaves the title unchanged and creates no path panel.
     */
    private void setFileLabels() {
		if (Strings.isValid(m_csvPath)) {
			Path p = Paths.get(m_csvPath);
			Path fileName = p.getFileName();
			StringBuilder sb = new StringBuilder().append(getTitle());
			sb.append(" ( ").append(fileName).append(" )");
			setTitle(sb.toString());
			createPathPanel();
		}
    }

    /**
     * Wraps the holder and legend options in a split pane and puts the overlay above it; the
     * overlay, not the split pane, is what fills the view's center.
     */
    protected void _installOptionsView() {
        m_splitPane = new OptionsViewSplitPane(m_projTab);

        m_options = new IlaBusPlotLegendOptions(m_splitPane,
                                                 m_projTab,
                                                 m_dashboardHolder.getLegendPanel());

        // inherit the view's popup:
        m_splitPane.setInheritsPopupMenu(true);

        m_splitPane.setOptionViewPanels(m_options, m_dashboardHolder);
        m_splitPane.setOpened(false);
        
        m_overlay = new HDefaultOverlayable(m_splitPane);
        JPanel panel = HDefaultOverlayable.createContainer();
        panel.add( HDefaultOverlayable.createLabel("Press the ") );
        panel.add( HDefaultOverlayable.createButton(HIcon.ADD, "Add a Plot", PAResourceItoN.IlaBusPlotsView_ADD_PLOT, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Goes through the toolbar's add button so that the same "new" command handling
                // runs.
                m_addPlotButton.doClick();
            }
        }) );
        panel.add( HDefaultOverlayable.createLabel(" button to add a bus plot.") );
        m_overlay.setOverlayComponent(panel);
        // Shown from the start; only a successful add in actionPerformed hides it.
        m_overlay.setOverlayVisible(true);

        // finally add the overlay to the view:
        add(m_overlay, BorderLayout.CENTER);
    }

    public String getCsvFilePath() {
        return m_csvPath;
    }

    public IlaBusPlotData getBusPlotData() {
        return m_busPlotData;
    }

    /**
     * Ignores the call when either the data or the panel is null.
     */
    public void setLegendData(IlaBusPlotLegendPanel legendPanel)  {
    	if (m_busPlotData != null && legendPanel != null) {
    		m_busPlotData.setLegendData(legendPanel);
    	}
    }
    
    public void removeAllLegendData() {
    	m_busPlotData.removeAllLegendData();
    }
    
    public void removeLegenData(IlaBusLegendData data) {
    	m_busPlotData.removeLegendData(data);
    }
    
    public void setBusPlotData(IlaBusPlotData plotData) {
        m_busPlotData = plotData;
    }

    public void reloadPlot() {
        reloadPlot(m_busPlotData);
    }
    
    /**
     * When the current data has legend entries and the incoming data has none, copies the current
     * entries across so a reload keeps the legend; for example, 3 current entries and 0 incoming
     * gives incoming data with those 3. If either side already has no entries, nothing is copied.
     * The holder is then given the new data.
     */
    public void reloadPlot(IlaBusPlotData plotData) {
    	// if this data has no legend data, use the existing data
    	if (m_busPlotData != null && m_busPlotData.getLegendData().size() > 0) {
    		if (plotData != null && plotData.getLegendData().size() <= 0) {
    			plotData.copyLegendData(m_busPlotData);
    		}
    	}
        m_busPlotData = plotData;
        // data should not be modified:
        m_dashboardHolder.setBusPlotData(m_busPlotData, false/*modified*/);
    }

    /**
     * Cleans up the options first while the reference is still set, then the dashboard holder, and
     * calls super.cleanup last after this view's references are cleared.
     */
    @Override
    public void cleanup() {
        if (m_options != null) {
            m_options.cleanup();
        }
        m_options = null;
        m_splitPane = null;
        m_dashboardHolder.cleanup();
        // subcomponents deleted above:
        m_projTab = null;
        m_busPlotData = null;
        m_csvPath     = null;
        super.cleanup();
    }

    /**
     * Each case ends with either a holder update or nothing, and most cases call updateToolbar so
     * the buttons match the new plot count.
     */
    public void actionPerformed(final ActionEvent e) {
        switch (e.getActionCommand()) {
            case "new":
            {
                // Clears any placeholder plot so the dialog and the plot count see only real
                // plots.
                m_dashboardHolder.removeDummyPlot(); // ensure no dummyPlot first

                AddBusPlotDialog dialog =
                        new AddBusPlotDialog(m_projTab, m_dashboardHolder.getPlotsPanel());

                dialog.showDialog(); // blocks

                if (dialog.isOK() )
                {
                    // The hint is no longer needed once a real plot exists.
                    m_overlay.setOverlayVisible(false);

                    // get the new plot data and add it:
                    m_dashboardHolder.addNewPlot( dialog.isSignedIntX(), dialog.isSignedIntY(),
                                                  dialog.getDataX(), dialog.getDataY(),
                                                  dialog.getPlotColor(), dialog.isLineGraph(),
                                                  dialog.getGraphStyleSize());

                    // open legend when creating the first plot
                    if (hasOnePlotOnly() && !m_splitPane.isOpened()) {
                        // doClick toggles the button and runs its listener, which opens the split
                        // pane, so the button and the pane stay in step.
                        m_optionsBtn.doClick();
                    }

                    // Adding a plot can change which of remove, edit and refresh are allowed.
                    updateToolbar();
                }
                break;
            }

            case "remove":
                // Runs only with more than one legend entry, so the last remaining plot cannot be
                // removed through this dialog.
                if (hasMultiplePlots()) {
                    RemoveBusPlotDialog removeDialog = 
                    new RemoveBusPlotDialog(m_projTab, m_dashboardHolder.getPlotsPanel());
                
                    removeDialog.showDialog(); // blocks
                    
                    if (removeDialog.isOK() ) {
                        ArrayList<IlaBusLegendData> toBeRemoved = removeDialog.getToBeRemovedLegendData();
                        m_dashboardHolder.removePlots(toBeRemoved);
                    }

                    // Runs even when the dialog is cancelled.
                    updateToolbar();
                }
                break;

            // Changes are checked in order of cost: new axis data rebuilds the chart model, a
            // radix change updates the plot with the same inputs, and a style-only change just
            // restyles it; an edit with none of these does nothing.
            case EDIT:
                EditBusPlotDialog editDialog =
                        new EditBusPlotDialog(m_projTab, m_dashboardHolder.getPlotsPanel());

                editDialog.showDialog(); // blocks

                if (editDialog.isOK() ) {

                    boolean bStyle = editDialog.hasStyleModified();
                    boolean bRadix = editDialog.isRadixModified();
                    boolean bAxis  = editDialog.isAxisDataModified();
                    boolean bIsLine = editDialog.isLineGraph();
                    Color plotColor = editDialog.getPlotColor();
                    int size = editDialog.getGraphStyleSize();

                    if (bAxis) {
                        // full rebuild:
                        m_dashboardHolder.updatePlotWithNewChartModel(
                                    editDialog.getPlotIdx(),
                                    editDialog.isSignedIntX(),
                                    editDialog.isSignedIntY(),
                                    editDialog.getDataX(),
                                    editDialog.getDataY(),
                                    plotColor, bIsLine, size);
                    } else if (bRadix) {
                        m_dashboardHolder.updatePlot(
                                    editDialog.getPlotIdx(),
                                    editDialog.isSignedIntX(),
                                    editDialog.isSignedIntY(),
                                    editDialog.getDataX(),
                                    editDialog.getDataY(),
                                    plotColor, bIsLine, size);
                    } else if (bStyle) {
                        m_dashboardHolder.updatePlotStyle(editDialog.getPlotIdx(), plotColor, bIsLine, size);
                    }
                }
                break;

            case "refresh":
            {
                // The task rereads the CSV through this view; charts are refreshed only if runTask
                // returns without throwing.
                UpdateBusPlotTask task = new UpdateBusPlotTask(m_projTab, m_csvPath, this);
                try {
                    task.runTask();
                    // refresh charts:
                    if (m_dashboardHolder != null) {
                        m_dashboardHolder.updateAllPlots();
                    }
                } catch (Exception e1) {
                    // failures are ignored
                }
                break;
            }
            default:
                break;
        }
    }

    public IlaBusPlotsDashboardHolder getDashboardHolder() {
        return m_dashboardHolder;
    }

    /**
     * Redraws every plot from the current data when a dashboard exists.
     */
    public void updateBusPlots() {
        if (m_dashboardHolder != null) {
            m_dashboardHolder.updateAllPlots();
        }
    }

    /**
     * The action command strings given here must match the cases in actionPerformed.
     */
    private HToolBar createToolbar() {

        m_toolBar = new HToolBar(PAViews.ILA_BUS_PLOTS, this, m_baseTab);
        m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
        m_addPlotButton = m_toolBar.createButton("new", "Add Plot", PAResourceItoN.IlaBusPlotsView_ADD_PLOT);
        m_removePlotButton = m_toolBar.createButton("remove", "Remove Plot", PAResourceItoN.IlaBusPlotsView_REMOVE_PLOT);
        m_editPlotButton = m_toolBar.createButton(EDIT, HIcon.EDIT, "Edit Plot", PAResourceItoN.IlaBusPlotsView_EDIT_PLOT);
        m_refreshButton = m_toolBar.createButton("refresh", HIcon.REFRESH, "Refresh Plot", PAResourceItoN.IlaBusPlotsView_REFRESH_PLOT);
        
        // Zoom specific:
        m_zoomInButton = m_toolBar.createCommandButton(PACommandNames.ZOOM_IN, this, "_ibp_target_view");
        m_zoomOutButton = m_toolBar.createCommandButton(PACommandNames.ZOOM_OUT, this, "_ibp_target_view");
        m_zoomFitButton = m_toolBar.createCommandButton(PACommandNames.ZOOM_FIT, this, "_ibp_target_view");

        m_optionsBtn = m_toolBar.createSettingsToggleButton();
        m_optionsBtn.setIcon(HIcon.INFORMATION.getIcon());
        // Flips the split pane's open state; does nothing once cleanup has cleared the pane.
        m_optionsBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (m_splitPane != null) {
                     m_splitPane.setOpened(!m_splitPane.isOpened());
                }
            }
        });

        // Keeps the toggle's selection matching the pane when the pane is opened or closed some
        // other way; the inequality check avoids redundant updates.
        m_splitPane.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                if ("optionsOpened".equals(evt.getPropertyName()) &&
                        m_optionsBtn.isSelected() != m_splitPane.isOpened())
                {
                    m_optionsBtn.setSelected(m_splitPane.isOpened());
                }
            }});

        // Sets the initial button states now that all buttons exist.
        updateToolbar();
        return m_toolBar;
    }

    public boolean hasValidPlotData() {
        return m_busPlotData != null && m_busPlotData.isValidBusPlotData();
    }

    /**
     * More than one legend entry; the remove command needs this.
     */
    private boolean hasMultiplePlots() {
        return m_busPlotData.getLegendData().size() > 1;
    }

    /**
     * Exactly one legend entry that is not the placeholder plot.
     */
    private boolean hasOnePlotOnly() {
        return m_busPlotData.getLegendData().size() == 1 && !m_dashboardHolder.hasDummyPlot();
    }

    /**
     * With valid data and no trigger lock: 0 entries enables only add, 1 real entry adds edit and
     * refresh, and 2 or more also enables remove.
     */
    @Override
    public void updateToolbar() {
        boolean isAble = hasValidPlotData() && !m_isTrigger;
        
        if (m_addPlotButton != null) {
            m_addPlotButton.setEnabled(isAble);
        }
        
        boolean bHasPlots = hasMultiplePlots();
        
        if (m_removePlotButton != null) {
            m_removePlotButton.setEnabled(isAble && bHasPlots);
        }

        boolean canEdit = isAble && (bHasPlots || hasOnePlotOnly());

        if (m_editPlotButton != null) {
            m_editPlotButton.setEnabled(canEdit);
        }
        if (m_refreshButton != null) {
            m_refreshButton.setEnabled(canEdit);
        }

        m_zoomInButton.setEnabled(canZoomIn());
        m_zoomOutButton.setEnabled(canZoomOut());
        // Fit is enabled on the same condition as zoom out.
        m_zoomFitButton.setEnabled(canZoomOut());

        super.updateToolbar();
    }

    /**
     * Only records the flag; the buttons change on the next updateToolbar.
     */
    public void enableBusPlotViewToolBar(boolean enable) {
        m_isTrigger = !enable;
    }

    /**
     * True only with a dashboard, valid data, at least one real plot and a chart on the plots
     * panel, read directly from its field.
     */
    private boolean hasValidBusChart()
    {
        if (m_dashboardHolder != null && hasValidPlotData() &&
                (hasMultiplePlots() || hasOnePlotOnly()) )
        {
            IlaBusPlotPanel plotsPanel = m_dashboardHolder.getPlotsPanel();
            
            if (plotsPanel != null) {

                return (plotsPanel.m_busPlotChart != null);
            }
        }
        return false;
    }

    /**
     * Like the other zoom actions, does nothing when no chart exists.
     */
    @Override
    public void zoomFit()
    {
        if (hasValidBusChart())
        {
            m_dashboardHolder.getPlotsPanel().m_busPlotChart.zoomFit();
        }
    }

    @Override
    public void zoomIn()
    {
        if (hasValidBusChart())
        {
            m_dashboardHolder.getPlotsPanel().m_busPlotChart.zoomIn();
        }
    }

    @Override
    public void zoomOut()
    {
        if (hasValidBusChart())
        {
            m_dashboardHolder.getPlotsPanel().m_busPlotChart.zoomOut();
        }
    }

    @Override
    public void zoomArea()
    {
        if (hasValidBusChart())
        {
            m_dashboardHolder.getPlotsPanel().m_busPlotChart.zoomArea();
        }
    }

    /**
     * Reports false without a chart, which keeps the zoom-in button disabled.
     */
    @Override
    public boolean canZoomIn()
    {
        if (hasValidBusChart())
        {
            return m_dashboardHolder.getPlotsPanel().m_busPlotChart.canZoomIn();
        }

        return false;
    }

    @Override
    public boolean canZoomOut()
    {
        if (hasValidBusChart())
        {
            return m_dashboardHolder.getPlotsPanel().m_busPlotChart.canZoomOut();
        }

        return false;
    }

    /**
     * Always true; the individual canZoomIn and canZoomOut checks decide what is actually allowed.
     */
    @Override
    public boolean canZoom()
    {
        return true;
    }

}
