package ui.views.timing.clockinteraction;

import com.jidesoft.chart.Legend;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.range.Category;
import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.MainWindow;
import ui.PABaseTab;
import ui.cmd.TimingCommands;
import ui.data.Floorplan;
import ui.data.timing.ClockInteraction;
import ui.data.timing.TimingResults;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.FitSelectionSupport;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.ZoomSupport;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.undo.UndoInfo;
import ui.frmwork.undo.Undoable;
import ui.icon.HIcon;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.jide.HLegend;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.chart.ChartScrollableView;
import ui.utils.jide.chart.ChartView;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.viewoptions.HSlideOutListener;
import ui.utils.swing.viewoptions.HViewWithOptionsComponent;
import ui.views.FloorplanTab;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.StaleAction;
import ui.views.StaleActionListener;
import ui.views.StaleBanner;
import ui.views.task.RerunReportTask;
import ui.views.workspace.ProjectWorkspace;

/**
 * A view on a clock interaction result.
 */
public class ClockInteractionView extends HInternalFrame implements ListSelectionListener, PropertyChangeListener,
		ActionListener, Undoable, ZoomSupport, FitSelectionSupport, HTclEventListener
{

	/** Identifier suffix for icon shortcut retrieval */
	private static final String SHORTCUT_SUFFIX = "_cdc_view";

	/** The timing result that the view represents */
	private TimingResults m_timingRes;

	/** Parent panel containing the option panel and the view frame */
	private HViewWithOptionsComponent m_viewFrame;

	/** The propety grid in the options panel */
	private ClockInteractionOptionPane m_optionPane;

	/** The clock domain crossing graph */
	private ClockInteractionChart m_cdcChart;

	/** Panel containing the legend for the chart */
	private JPanel m_legendPanel;

	/** The legend for the chart describing the timing values and their colors */
	private Legend m_cdcChartLegend;

	/** The spacer for the legend panel */
	private Box.Filler m_cdcChartLegendSpacer;

	/** The table to display crossing clock pairs */
	private ClockPairTablePanel m_cdcTablePanel;

	/** Flag for coordinating selections between the table and the chart */
	private boolean m_isHandlingTableSelection;

	/** The button on the toolbar for expanding the options pane */
	private AbstractButton m_optionsBtn;

	/**
	 * This mirrors the "remove" toolbar toggle, which starts selected. It is refreshed on each
	 * call to updateUnusedClocksVisibility.
	 */
	private boolean m_hideUnusedClocks = true;

	/** Banner displayed when stale. */
	private StaleBanner m_staleBanner;

	/** Flag signaling whether the view is out-of-date. */
	private boolean m_isStale;

	/**
	 * The Tcl command that produced the current result, replayed by rerunReport.
	 */
	private String m_tclCommand;

	/**
	 * Enabled only while no long task is running.
	 */
	private HToolBarButton m_rerunButton;


	// //////////////////////////////
	// Construction
	// //////////////////////////////

	/**
	 * Creates a new clock domain crossing view on the given timing results. This ctor assumes that
	 * 'timingRes' argument contains clock domain crossing results.
	 *
	 * @param timingRes
	 *            the timing results
	 * @param fpTab
	 *            the floorplan tab containing the view
	 */
	public ClockInteractionView(TimingResults timingRes, FloorplanTab fpTab)
	{
		// The view requires a floorplan tab with a selection. Later code also casts the base tab
		// to ProjectTab.
		super(PAViews.CLOCK_INTERACTION, fpTab);
		assert fpTab != null;
		assert fpTab.getSelection() != null;

		m_isHandlingTableSelection = false;
		m_isStale = false;

		m_timingRes = timingRes;

		setLayout(new BorderLayout());

		//
		// Setup views with slider
		//

		m_viewFrame = new HViewWithOptionsComponent()
		{
			@Override
			protected Component createViewPane()
			{
				return createClockMatrixChartPanel();
			}

			@Override
			protected Component createViewWithOptionsDockableFrame()
			{
				m_optionPane = new ClockInteractionOptionPane(this, ClockInteractionView.this)
				{
					@Override
					public Dimension getMinimumSize()
					{
						// These option pane sizes bound the slide-out width: at least 80 and
						// preferably 200 pixels.
						return new Dimension(80, 40);
					}

					@Override
					public Dimension getPreferredSize()
					{
						return new Dimension(200, 40);
					}
				};

				return m_optionPane;
			}

			// The options slide-out opens and closes without animation.
			protected boolean skipAnimation()
			{
				return true;
			}
		};

		// Listen for events which could change the visibility of the option panel in the view frame
		m_viewFrame.addSlideOutListener(new HSlideOutListener()
		{
			@Override
			public void sliderOpening()
			{
			}

			@Override
			public void sliderClosing()
			{
			}

			@Override
			public void sliderOpened()
			{
				// Move the focus to the opened options panel
				m_viewFrame.getViewWithOptionsDockableFrame().requestFocusInWindow();
			}

			@Override
			public void sliderClosed()
			{
			}
		});

		//
		// Create splitter pane for the matrix and table
		//

		JideSplitPane cdcSplitter = new HSplitPane(JideSplitPane.VERTICAL_SPLIT);
		cdcSplitter.setShowGripper(true);
		cdcSplitter.setProportionalLayout(true);
		cdcSplitter.add(m_viewFrame);

		// The base tab is assumed to be a ProjectTab, which FloorplanTab is expected to be.
		m_cdcTablePanel = new ClockPairTablePanel((ProjectTab) m_baseTab);
		ListSelectionModel selModel = m_cdcTablePanel.getTable().getSelectionModel();
		// Table selections feed valueChanged, which mirrors them onto the chart.
		if (selModel != null)
			selModel.addListSelectionListener(this);
		cdcSplitter.add(m_cdcTablePanel);

		// The matrix gets 70% of the split height and the pair table gets the rest.
		cdcSplitter.setProportions(new double[] { 0.7 });

		//
		// Setup and add toolbar
		//

		HToolBar bar = createToolbar();
		GridPanel northPanel = new GridPanel(false, new Insets(0, 0, 0, 0));
		int northPanelY = 0;
		bar.setOrientation(SwingConstants.HORIZONTAL);
		northPanel.addComponent(0, northPanelY++, bar, true);

		add(northPanel, BorderLayout.NORTH);
		add(cdcSplitter, BorderLayout.CENTER);

		// Listen for changes in the x-position of the matrix chart so the
		// legend spacer can be lined up with it
		m_cdcChart.addPropertyChangeListener(this);

		// Setup tcl broker
		HTclEventBroker broker = HTclEventBroker.sharedInstance();
		broker.addListener(RDITclEventType.NETLIST_UPDATE, fpTab.getProject(), this);
		Floorplan floorplan = fpTab.getFloorplan();
		if (floorplan != null)
		{
			broker.addListener(RDITclEventType.TIMING_RESULTS_UNLOAD, floorplan, this);
			broker.addListener(RDITclEventType.TIMING_RESULTS_STALE, floorplan, this);
		}

		//
		// Setup stale banner at north
		//
		createStaleContent();
		// The banner goes in the row after the toolbar, using the row index that was already
		// advanced past it.
		northPanel.addComponent(0, northPanelY, m_staleBanner, true);

		// This must run last, because it fills the chart, the legend, the table and the toolbar
		// button created above.
		setTimingResults(timingRes);
	}

	private JPanel createClockMatrixChartPanel()
	{
		JPanel cdcMatrixPanel = new JPanel(new BorderLayout())
		{
			@Override
			public Dimension getMinimumSize()
			{
				// The chart panel never shrinks below 240 pixels wide, whatever the splitter asks
				// for.
				return new Dimension(240, 40);
			}
		};

		JLabel cdcMatrixTitleLabel = new HLabel("Clock interaction matrix", SwingConstants.CENTER);
		cdcMatrixTitleLabel.setFont(cdcMatrixTitleLabel.getFont().deriveFont(Font.BOLD));

		m_cdcChart = new ClockInteractionChart((MainWindow) getMainWindow(), this);
		JPanel cdcMatrixScrollPane = new ChartScrollableView(m_cdcChart);

		m_legendPanel = createLegendPanel();

		List<ChartModel> chartModels = m_cdcChart.getModels();
		if (chartModels != null)
		{
			for (ChartModel model : chartModels)
			{
				// Each chart model has its own selection model, and all of them report here so
				// chart clicks can select the table row.
				ListSelectionModel selModel = m_cdcChart.getSelectionsForModel(model);
				if (selModel != null)
					selModel.addListSelectionListener(this);
			}
		}

		cdcMatrixPanel.add(cdcMatrixTitleLabel, BorderLayout.NORTH);
		cdcMatrixPanel.add(cdcMatrixScrollPane, BorderLayout.CENTER);
		cdcMatrixPanel.add(m_legendPanel, BorderLayout.SOUTH);

		// The title label is kept hidden
		cdcMatrixTitleLabel.setVisible(false);

		return cdcMatrixPanel;
	}

	/**
	 * Creates the panel with the chart and legend.
	 * 
	 * @return The legend panel with the legend.
	 */
	private JPanel createLegendPanel()
	{
		//
		// Create main panel
		//

		JPanel legendPanel = new JPanel(new BorderLayout());

		//
		// Create the chart legend
		//

		int insetLength = 4;
		m_cdcChartLegend = new HLegend(m_cdcChart, 4);
		m_cdcChartLegend.setBorder(SwingUtils.createEmptyBorder(insetLength, 0, 0, 0));
		m_cdcChartLegendSpacer = createLegendSpacer();

		// Create note
		HPanel hp = new HPanel(new BorderLayout());
		// The note gets its own fixed 27-pixel spacer. Only m_cdcChartLegendSpacer is resized to
		// follow the chart.
		hp.add(createLegendSpacer(), BorderLayout.WEST);
		HLabel note = new HLabel("Note: Zoom in to see the clock names if they are not displayed");
		note.setForeground(Color.GRAY);
		hp.add(note, BorderLayout.CENTER);

		//
		// Create panel containing all the legend areas
		//

		legendPanel.add(hp, BorderLayout.NORTH);
		legendPanel.add(m_cdcChartLegendSpacer, BorderLayout.WEST);
		legendPanel.add(m_cdcChartLegend, BorderLayout.CENTER);

		return legendPanel;
	}

	/**
	 * Creates the legend spacer so that the legend lines up with the x starting point of the chart.
	 * 
	 * @return The filler used as a spacer for the legend.
	 */
	private static Box.Filler createLegendSpacer()
	{
		// The initial width here is hard-coded; it is later adjusted to the starting x-position of the chart
		return new Box.Filler(new Dimension(27, 0), new Dimension(27, 0), new Dimension(27, Short.MAX_VALUE));
	}

	/**
	 * @return the options button in the options component.
	 */
	public AbstractButton getOptionsButton()
	{
		return m_optionsBtn;
	}

	// //////////////////////////////
	// Toolbar
	// //////////////////////////////

	/**
	 * Adds the toggle for hiding unused clocks to the toolbar.
	 */
	private void addHideUnusedButton()
	{
		String tip = "Hide unused clocks";
		m_toolBar.createBooleanButton("remove", HIcon.HIDE_UNUSED_CLOCKS, tip,
				PAResourceAtoD.ClockInteractionView_HIDE_UNUSED_CLOCKS, true);
		m_toolBar.addSeparator();
	}

	/**
	 * Creates the toolbar for the timing view.
	 * 
	 * @return The toolbar created.
	 */
	private HToolBar createToolbar()
	{
		HToolBar bar = m_toolBar = new HToolBar(PAViews.CLOCK_INTERACTION, this, m_baseTab);
		bar.setOrientation(SwingConstants.VERTICAL);

		// View controls
		bar.createButton("previousview", "Previous view", PAResourceAtoD.ClockInteractionView_PREVIOUS_VIEW);
		bar.createButton("nextview", "Next view", PAResourceAtoD.ClockInteractionView_NEXT_VIEW);
		bar.createCommandButton(PACommandNames.ZOOM_IN, this, SHORTCUT_SUFFIX);
		bar.createCommandButton(PACommandNames.ZOOM_OUT, this, SHORTCUT_SUFFIX);
		bar.createCommandButton(PACommandNames.ZOOM_FIT, this, SHORTCUT_SUFFIX);

		// Hide clocks button
		addHideUnusedButton();

		// Refresh button
		HResourceUtils.ms_tipUseCaption = "Rerun report";
		// ms_tipUseCaption is a shared static read when a button is created. It must be set before
		// each createButton call that should use it as its tooltip.
		m_rerunButton = bar.createButton("refresh", "Rerun", PAResourceAtoD.ClockInteractionView_RERUN);
		// Set ahead of the legend toggle created next, which leaves it with this value after the
		// toolbar is built.
		HResourceUtils.ms_tipUseCaption = "Show legend";

		// "Show description (legend)" button
		bar.createBooleanButton("toggle_description", HToolBar.getIcon("toggle_description"),
				"Show legend", PAResourceAtoD.ClockInteractionView_SHOW_LEGEND, true);

		// Options button
		m_optionsBtn = bar.createSettingsToggleButton();
		m_optionsBtn.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Toggle slideout
				if (m_viewFrame != null)
					m_viewFrame.showOption(!m_viewFrame.isOptionVisible());
			}
		});

		return bar;
	}

	/**
	 * @return the floorplan tab containing this view.
	 */
	public FloorplanTab getFloorplanTab()
	{
		return (FloorplanTab) m_baseTab;
	}

	/**
	 * @return The name of the result represented by this view.
	 */
	public String getResultName()
	{
		// With no results, an empty name is returned, and rerun and close use it as is.
		return m_timingRes != null ? m_timingRes.getName() : "";
	}

	/**
	 * Sets the timing results for the view. If the timing results are not clock domain crossing results, the view will
	 * do nothing.
	 * 
	 * @param res
	 *            The timing results represented by this view.
	 */
	public void setTimingResults(TimingResults res)
	{
		m_timingRes = res;

		// Setup the proper visualization
		if (m_timingRes != null && m_timingRes.getTypeId() == TimingResults.Type.CLOCK_INTERACTION_RESULTS.getId())
		{
			ClockInteraction cdc = m_timingRes.clockInteraction();

			// Save tcl command in order to enable the refresh
			m_tclCommand = cdc.getReportParams().getCmdString();

			// Set title
			setTitle(m_timingRes.getName());

			// Draw visualization
			setClockInteraction(cdc, m_timingRes.getReportParams().getSignificantDigits());
		}
	}

	public TimingResults getTimingResults()
	{
		return m_timingRes;
	}

	@Override
	public String getHelpKey()
	{
		return "clock_interaction";
	}

	/**
	 * Sets the clock domain crossing results being displayed.
	 * 
	 * @param cdc
	 *            The clock domain crossing results being displayed.
	 * @param sigDigits
	 *            The number of significant digits to display.
	 */
	private void setClockInteraction(ClockInteraction cdc, int sigDigits)
	{
		// The legend is cleared and re-added so its entries match the new chart series.
		m_cdcChart.setClockInteraction(cdc, sigDigits);
		m_cdcChartLegend.clear();
		m_cdcChartLegend.addChart(m_cdcChart);
		m_cdcTablePanel.setResult(cdc, sigDigits);

		// Setup the hide clocks button
		AbstractButton b = m_toolBar.getButton("remove");
		// The return value says whether there are any unused clocks to hide. The button is enabled
		// only in that case.
		boolean enable = updateUnusedClocksVisibility();
		// doClick does nothing on a disabled button, so the button is enabled first. The click
		// clears the selection and fires "remove", so the chart shows every clock again before the
		// button is disabled with nothing left to hide.
		if (!enable && b.isSelected())
		{
			b.setEnabled(true);
			b.doClick();
		}
		b.setEnabled(enable);
	}

	/**
	 * Update the visibility of the unused clocks based on the hide button.
	 * 
	 * @return True if there are clocks to hide. False if not.
	 */
	protected boolean updateUnusedClocksVisibility()
	{
		m_hideUnusedClocks = m_toolBar.getButton("remove").isSelected();
		m_optionPane.repaint();
		// Unused source and destination clocks are shown exactly when hiding is off.
		return m_cdcChart.updateClockVisibility(getUnusedCockNames(true), !m_hideUnusedClocks,
				getUnusedCockNames(false), !m_hideUnusedClocks);
	}

	/**
	 * @return True if hiding unused clocks is enabled.
	 */
	public boolean getHideUnusedClocks()
	{
		return m_hideUnusedClocks;
	}

	/**
	 * Return the set of hidden clocks.
	 * 
	 * @return Set of hidden clocks.
	 */
	public HashSet<String> getHiddenClocks()
	{
		HashSet<String> hiddenClocks = new HashSet<>();
		if (m_hideUnusedClocks)
		{
			// The set is empty unless hiding is on. A clock unused as both source and destination
			// appears once.
			hiddenClocks.addAll(getUnusedCockNames(true));
			hiddenClocks.addAll(getUnusedCockNames(false));
		}
		return hiddenClocks;
	}

	/**
	 * Determines the names of the unused source or destination clocks in the clock interaction results.
	 * 
	 * @param source
	 *            True to return the unused source names. False to return the unused destination names.
	 * @return The list of unused clock names or null if the view has no clock interaction results.
	 */
	protected ArrayList<String> getUnusedCockNames(boolean source)
	{
		// Null is returned when there are no results. Callers that pass the result on receive that
		// null.
		ClockInteraction cdc = getClockInteraction();
		if (cdc == null)
			return null;

		//
		// Determine the set of clocks of concern
		// 1) Add all source or destination clocks
		// 2) Remove clocks with interactions
		// 3) The remaining clocks are the unused clocks
		//

		HashSet<String> clocks = new HashSet<>();
		// The candidate set starts with every source, or every destination, clock name. Repeated
		// names collapse into one entry.
		if (source)
		{
			int maxSrcCount = cdc.getMaxSrcClockCount();
			for (int i = 0; i < maxSrcCount; i++)
			{
				String clkName = cdc.getSrcClockName(i);
				clocks.add(clkName);
			}
		}
		else
		{
			int maxDestCount = cdc.getMaxDestClockCount();
			for (int i = 0; i < maxDestCount; i++)
			{
				String clkName = cdc.getDestClockName(i);
				clocks.add(clkName);
			}
		}

		// Every clock named in an interaction pair on the chosen side is removed. Example: sources
		// {a,b,c} with pairs a->x and c->y leave [b].
		int pairCount = cdc.getInteractionClockPairCount();
		for (int pairIndex = 0; pairIndex < pairCount; pairIndex++)
		{
			if (source)
			{
				String srcClock = cdc.getClockPairSrcClockName(pairIndex);
				clocks.remove(srcClock);
			}
			else
			{
				String destClock = cdc.getClockPairDestClockName(pairIndex);
				clocks.remove(destClock);
			}
		}

		// The list order follows HashSet iteration, so it is unspecified.
		ArrayList<String> unusedClocks = new ArrayList<>(clocks.size());
		for (String clock : clocks)
			unusedClocks.add(clock);

		return unusedClocks;
	}

	public ClockInteraction getClockInteraction()
	{
		return m_timingRes == null ? null : m_timingRes.clockInteraction();
	}

	/**
	 * Update the visibility of a clock domain crossing interaction. This function can hide source and destination
	 * clocks at the same time.
	 * 
	 * @param names
	 *            The clock names.
	 * @param visible
	 *            True to make the clock visible. False to hide it.
	 */
	public void updateClockVisibility(ArrayList<String> names, boolean visible)
	{
		if (m_cdcChart != null)
			m_cdcChart.updateClockVisibility(names, visible);
	}

	/**
	 * Get the visibility of a clock interaction.
	 * 
	 * @param clockName The clock name.
	 * @return True if the clock is visible.
	 */
	public boolean isClockVisible(String clockName)
	{
		return m_cdcChart.isClockVisible(clockName);
	}

	// //////////////////////////////
	// Interface ListSelectionListener
	// //////////////////////////////

	@Override
	public void valueChanged(ListSelectionEvent e)
	{
		// Intermediate events during a drag are skipped, so the two views sync only once the
		// selection settles.
		if (e.getValueIsAdjusting())
			return;

		// Selecting a pair in the chart from the table fires the chart's selection listener, which
		// is also this method. The flag stops that event from being echoed back into the table.
		if (m_isHandlingTableSelection)
			return;

		Object src = e.getSource();
		ListSelectionModel tableSelModel = m_cdcTablePanel.getTable().getSelectionModel();
		if (src == tableSelModel)
		{
			m_isHandlingTableSelection = true;
			// Only the first selected row is mirrored. A negative index means the table selection
			// was cleared.
			int selectedRow = tableSelModel.getMinSelectionIndex();
			if (selectedRow < 0)
				m_cdcChart.clearSelection();
			else
			{
				// The selection index is in view order. It is mapped to the underlying row before
				// looking up the pair index the chart expects.
				int actualRow = m_cdcTablePanel.getTable().getActualRowAt(selectedRow);
				m_cdcChart.selectInteractionPair(m_cdcTablePanel.getPairIdx(actualRow));
			}

			m_isHandlingTableSelection = false;
		}
		else
		{
			// Any event that is not from the table comes from one of the chart model selection
			// models registered in createClockMatrixChartPanel.
			Chartable chartable = m_cdcChart.getSelectedPoint();
			if (chartable != null)
			{
				ChartView.ChartViewPoint point = (ChartView.ChartViewPoint) chartable;
				// The chart point's X and Y are categories, and together they identify one clock
				// pair.
				int pairIdx = m_cdcChart.getInteractionPairIndex((Category) point.getX(), (Category) point.getY());
				m_cdcTablePanel.selectClockPair(pairIdx);
			}
			else
			{
				m_cdcTablePanel.clearSelection();
			}
		}
	}

	// //////////////////////////////
	// Interface PropertyChangeListener
	// //////////////////////////////

	@Override
	public void propertyChange(PropertyChangeEvent e)
	{
		Object src = e.getSource();
		if (src == m_cdcChart)
		{
			int xSpace = m_cdcChart.getXStart();
			int xFillerWidth = m_cdcChartLegendSpacer.getWidth();
			// The spacer is reshaped only when the chart's start x differs from its width. This
			// avoids a relayout on every property change.
			if (xSpace != xFillerWidth)
			{
				int height = m_cdcChartLegend.getHeight();

				// Set the minimum width of the filler to the starting x-position of the chart
				Dimension min = getMinimumSize();
				min.setSize(xSpace, height);

				// Do the same for the preferred size
				Dimension pref = getPreferredSize();
				pref.setSize(xSpace, height);

				// And for the maximum size
				Dimension max = getMaximumSize();
				max.setSize(xSpace, height);

				// Update the shape of the filler
				m_cdcChartLegendSpacer.changeShape(min, pref, max);
			}
		}
	}

	// //////////////////////////////
	// Interface ActionListener
	// //////////////////////////////

	@Override
	public void actionPerformed(ActionEvent e)
	{
		String actionCmd = e.getActionCommand();
		if (actionCmd.equals("previousview"))
		{
			// Previous and next view step through the chart's own undo history of view states.
			m_cdcChart.undo();
		}
		else if (actionCmd.equals("nextview"))
		{
			m_cdcChart.redo();
		}
		else if (actionCmd.equals(RDICommands.OPTIONS.getKey()))
		{
			m_viewFrame.showOption(!m_viewFrame.isOptionVisible());
		}
		else if (actionCmd.equals("remove"))
		{
			updateUnusedClocksVisibility();
		}
		else if (actionCmd.equals("refresh"))
		{
			rerunReport();
		}
		else if (actionCmd.equals("toggle_description"))
		{
			boolean visible = m_legendPanel.isVisible();
			m_legendPanel.setVisible(!visible);
		}

		// Every toolbar action refreshes the undo/redo enablement, which chart zoom and selection
		// history may have changed.
		updateToolbar();
	}

	// //////////////////////////////
	// Overrides HInternalFrame
	// //////////////////////////////

	@Override
	public void updateToolbar()
	{
		m_toolBar.enableButton("previousview", m_cdcChart.canUndo());
		m_toolBar.enableButton("nextview", m_cdcChart.canRedo());
		// Rerun stays disabled while any long task runs, which includes a rerun already in
		// progress.
		m_rerunButton.setEnabled(!HSystem.isLongTaskRunning());

		m_toolBar.updateToolbar();

		super.updateToolbar();
	}

	@Override
	public void refresh()
	{
		if (m_cdcChart != null)
		{
			m_cdcChart.updateColors();
			// Removing and re-adding the chart makes the legend pick up the colors updateColors
			// just changed.
			m_cdcChartLegend.removeChart(m_cdcChart);
			m_cdcChartLegend.addChart(m_cdcChart);
		}
	}

	@Override
	public void viewClosed()
	{
		// If background progress bar, don't clean up it
		PABaseTab tab = (PABaseTab) getBaseTab();
		// While a background progress bar is active, the method returns before clearing results
		// and before super.viewClosed.
		if (m_baseTab.checkBackgroundProgressBar())
			return;

		// Remove the reports to free up memory
		Floorplan floorplan = tab.getFloorplan();
		String resName = getResultName();
		// Closing the view also deletes its clock interaction result from the floorplan, which
		// frees memory. Reopening therefore requires the report to be run again.
		if (floorplan != null && floorplan.hasTimingResult(resName, TimingResults.Type.CLOCK_INTERACTION_RESULTS))
			TimingCommands.clearTiming(floorplan, resName, TimingResults.Type.CLOCK_INTERACTION_RESULTS);

		super.viewClosed();
	}

	@Override
	public void cleanup()
	{
		// Tcl events are unregistered before the chart and panels are released, so no event
		// reaches the view after its parts are set to null.
		HTclEventBroker.sharedInstance().removeAllListeners(this);

		if (m_cdcChartLegend != null)
			m_cdcChartLegend.clear();
		m_cdcChartLegend = null;

		if (m_cdcChart != null)
		{
			// The view stops listening to the chart before the chart is cleaned up.
			m_cdcChart.removePropertyChangeListener(this);
			m_cdcChart.cleanup();
		}
		m_cdcChart = null;

		if (m_optionPane != null)
			m_optionPane.cleanup();
		m_optionPane = null;

		if (m_cdcTablePanel != null)
			m_cdcTablePanel.cleanup();
		m_cdcTablePanel = null;

		if (m_viewFrame != null)
			m_viewFrame.cleanup();
		m_viewFrame = null;

		super.cleanup();
	}

	// //////////////////////////////
	// Interface HTclEventListener
	// //////////////////////////////

	@Override
	public void handleTclEvent(HTclEvent event)
	{
		RDITclEventType eventType = (RDITclEventType) event.getType();
		switch (eventType)
		{
		case NETLIST_UPDATE:
		{
			// Only the "before" phase is handled, so the view is gone before the netlist it
			// depends on changes.
			if (event.isBefore())
			{
				// Netlist is about to be updated, simply close the view
				ProjectTab projTab = (ProjectTab) getBaseTab();
				ProjectWorkspace workspace = projTab.getWorkspace();
				// Closing is flagged as ignored only around this call and reset right after.
				// cleanup then runs here because the view is being removed in response to the
				// event.
				workspace.setIgnoreDocumentComponentClosing(true);
				projTab.getWorkspace().closeView(this);
				workspace.setIgnoreDocumentComponentClosing(false);
				cleanup();
			}
			break;
		}
		case TIMING_RESULTS_UNLOAD:
		{
			// Check if it is the same results being unloaded, then close the view if so
			TimingResults res = new TimingResults(((ProjectTab) m_baseTab).getFloorplan(), event.getDataCPtr());
			if (res.getType() == TimingResults.Type.CLOCK_INTERACTION_RESULTS)
			{
				String resName = res.getName();
				// Only the view showing the unloaded result closes. Unloads of other results, or
				// of other types, are ignored.
				if (resName.equals(getResultName()))
				{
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
			// This path only ever sets stale. The banner stays visible until setStale(false) is
			// called.
			setStale(true);
			break;

		default:
			break;
		}
	}

	// //////////////////////////////
	// Interface Undoable
	// //////////////////////////////

	@Override
	public UndoInfo createUndoInfoForCurrentState()
	{
		// Undo state belongs entirely to the chart, and this view only forwards it.
		return m_cdcChart.createUndoInfoForCurrentState();
	}

	@Override
	public void applyUndoInfo(UndoInfo info)
	{
		m_cdcChart.applyUndoInfo(info);
	}

	// //////////////////////////////
	// Interface ZoomSupport
	// //////////////////////////////

	@Override
	public void zoomIn()
	{
		m_cdcChart.zoomIn();
	}

	@Override
	public void zoomOut()
	{
		m_cdcChart.zoomOut();
	}

	@Override
	public void zoomFit()
	{
		m_cdcChart.zoomFit();
	}

	/**
	 * Area zoom does nothing for this view.
	 */
	@Override
	public void zoomArea()
	{
		// not supported
	}

	@Override
	public boolean canZoomIn()
	{
		return true;
	}

	@Override
	public boolean canZoomOut()
	{
		return true;
	}

	@Override
	public boolean canZoom()
	{
		return true;
	}

	// //////////////////////////////
	// Interface FitSelectionSupport
	// //////////////////////////////

	@Override
	public boolean canFitSelection()
	{
		// Fit selection needs a selected matrix cell.
		return m_cdcChart.getSelectedPoint() != null;
	}

	@Override
	public void fitSelection()
	{
		m_cdcChart.fitSelection();
	}

	// //////////////////////////////
	// Stale
	// //////////////////////////////

	public void setStale(boolean stale) {
		m_isStale = stale;
		updateStale();
	}

	public boolean isStale() {
		return m_isStale;
	}

	private void createStaleContent() {
		m_staleBanner = new StaleBanner(false);
		// The banner starts hidden, and updateStale keeps it hidden while the view is not stale.
		m_staleBanner.setVisible(false);
		updateStale();
	}

	private void updateStale() {
		// The banner's actions are rebuilt on every stale update. Its Rerun action skips the
		// up-to-date confirmation because the view is stale.
		if (isStale()) {
			ArrayList<StaleAction> staleActionList = new ArrayList<>();
			staleActionList.add(new StaleAction("Report is out of date because timing data has been modified.", PAResourceAtoD.ClockInteractionView_REPORT_OUT_OF_DATE_BECAUSE_TIMING));
			staleActionList.add(new StaleAction("Rerun", new StaleActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					rerunReport();
				}
			}, PAResourceAtoD.ClockInteractionView_RERUN));

			m_staleBanner.update(staleActionList);
			m_staleBanner.setVisible(true);
		} else {
			m_staleBanner.setVisible(false);
		}
	}

	private void rerunReport() {
		// A confirmation is asked for only when the report is current. A stale report reruns at
		// once.
		if (!m_isStale) {
			String msg = "The report '" + getResultName() + "' is up to date. Rerun anyway?";
			// Option type 2 asks for OK/Cancel; 0 is the OK answer
			int answer = HOptionPane.showConfirmDialog(getFloorplanTab().getTopLevelFrame(), msg, "Rerun Report", 2);
			if (answer != 0)
				return;
		}
		// The saved Tcl command replays the report under the same result name.
		RerunReportTask task = new RerunReportTask(getResultName(), m_tclCommand, getFloorplanTab());
		ProgressDialog dlg = new ProgressDialog(getFloorplanTab().getTopLevelFrame(), task);
		dlg.startLongTask();
	}
}
