/*
 * Shows the system monitor plots of one device as a split pane, with a legend on the left and a
 * scrollable chart on the right, plus an optional vertical toolbar for adding and removing
 * sensors. A map from sensor to chart model mirrors what is plotted. That map is compared against
 * the sensor count to enable the toolbar buttons, and its keys are excluded from the add-sensors
 * popup. Sensors arrive through the popup, through drag and drop, or through addObjects.
 * addObjects, removeChartModel and changePlotColor each end by calling persistSensors, which
 * writes the plotted sensors, their colors, the scan rate and the track time as one bracketed
 * string stored under the dashboard name. restoreSensors parses that string back into chart
 * models. Selection, project and Tcl sysmon-change listeners drive repaints and chart updates, and
 * cleanup detaches them.
 */
package ui.views.labtools.dashboard.sysmon;

import com.jidesoft.chart.axis.AxisPlacement;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.cmd.LabtoolsCommands;
import ui.data.Highlight;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.sysmon.HardwareSysMon;
import ui.data.labtools.sysmon.HardwareSysMonSensor;
import ui.data.util.DataTransferUtils;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.ZoomSupport;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.undo.UndoInfo;
import ui.frmwork.undo.Undoable;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.chart.ChartScrollableView;
import ui.utils.jide.popup.HPopup;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.list.HList;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.ProjectTab;
import ui.views.SelectionSource;
import ui.views.labtools.sysmon.SysMonChart;
import ui.views.labtools.sysmon.SysMonChartModel;
import ui.views.labtools.sysmon.SysMonColorUtils;
import ui.views.labtools.sysmon.SysMonLegendPanel;
import ui.views.labtools.utils.LabtoolsUtils;

/**
 * The SysMonPlotPanel is the panel where the system monitor plots are displayed.
 */
public class SysMonPlotPanel extends HPanel
				implements SelectionSource,
							ActionListener,
							HEventListener,
							HTclEventListener,
							DropTargetListener,
							Undoable,
							ZoomSupport {

	/** The project view containing the hardware view */
	protected ProjectTab m_projTab;
	
	/**
	 * The project viewer's project as kept by the project viewer only for convenience.
	 */
	private Project m_project;
	
	/**
	 * The owning view: it supplies the sysmon, the plot manager and the refresh rate, and when it
	 * is a SysMonDockableView it also supplies the dashboard name used as the persistence key.
	 */
	protected SysMonView m_sysMonView;
	
	/**
	 * Owns the chart models that are actually drawn; it is set to null by cleanup, after which
	 * unguarded callers such as updatePlot or zoomIn would fail.
	 */
	private SysMonChart m_sysMonChart;

	/** The panel on the right side where the system monitor plot is drawn. */
	protected JPanel m_chartsPanel;
	
	/**
	 * Legend listing each plotted sensor with its color box; it is also the source whose
	 * selections removeSensors clears.
	 */
	protected SysMonLegendPanel m_legendPanel;
	
	/** 
	 * This is only keeped for reconnection after disconnecting from the device. If the device is
	 * not connected and in the hwm, it is impossible to reconnect it again unless we keep it.
	 */
	protected HardwareSysMon m_sysmon;
	
	/**
	 * Captured at construction so that setConnected(true) can look the sysmon up again by name; it
	 * stays "" when the view had no sysmon.
	 */
	protected String m_deviceName = "";
	
	/**
	 * Shared selection of the project tab; single-sensor selections reorder plots and drive the
	 * toolbar's enabled state.
	 */
	protected SelectionMgr m_selection;
	
	protected Highlight m_highlight;
	
	/**
	 * Kept so that cleanup can detach the handler from the drop target.
	 */
	private DropHandler m_dropHandler;
    private DropTarget m_dropTarget;
    
    /**
     * Plot name; cleanup sets it to null.
     */
    private String m_plotName = "";
    
    /**
     * Sensor to chart model map. Its size is compared with the sysmon's sensor count by isValidAdd
     * and isValidRemove, and it is recreated lazily wherever it is found null.
     */
    private Map<HardwareSysMonSensor, SysMonChartModel> m_models = null;
    
    /** Where all the buttons are */
	protected HToolBar m_toolBar;
	
	/**
	 * The "new" button, used as the anchor for the add-sensors popup.
	 */
	protected JideButton m_addButton;
	
	/**
	 * True only while moveToFront removes and recreates a model; persistSensors returns early
	 * then, so the moment where the sensor is missing is never written out.
	 */
	private boolean m_inMoveToFront = false;
	
	/**
	 * Key names inside the persisted string, next to the sensor=rgb entries.
	 */
	public static final String TRACK_TIME = "TRACK_TIME";
	public static final String SCAN_RATE = "SCAN_RATE";
	
	/**
	 * Fallbacks used when the persisted string lacks the matching key; track time is passed on as
	 * minutes to setPlotTrackerTime.
	 */
	public static final int DEFAULT_TRACK_TIME = 1;
	public static final int DEFAULT_SCAN_RATE = 1000;
	
	private HSplitPane m_mainPanel;

	private ChartScrollableView m_chartSV;

	/**
	 * Requires a non-null view, since its sysmon is read right away; the device name is captured
	 * only when that sysmon exists.
	 */
	public SysMonPlotPanel(ProjectTab projTab, SysMonView sysmonView) {
		setOpaque(false);
		m_projTab = projTab;
		m_sysMonView = sysmonView;
		m_sysmon = sysmonView.getSysMon();
		if (m_sysmon != null) {
			m_deviceName = m_sysmon.getDevice().getName();
		}
		_init();
    }
	
	public ProjectTab getProjectTab() {
		return m_projTab;
	}

	public void setPlotName(String name) {
		m_plotName = name;
	}
	
	public String getPlotName() {
		return m_plotName;
	}
	
	/**
	 * Returns the same legend panel as getLegendPanel.
	 */
	public SysMonLegendPanel getLengendPanel() {
		return m_legendPanel;
	}
	
	public SysMonView getSysMonView() {
		return m_sysMonView;
	}
	
	/**
	 * Order matters: project, selection and highlight are fetched before the chart is built, and
	 * the map must exist before createLegendPanel iterates it. Both panels must exist before the
	 * split pane adds them. updateToolbar does nothing here while no toolbar exists.
	 */
	private void _init() {
		m_project = m_projTab.getProject();
		m_selection = m_projTab.getSelection();
		m_highlight = m_projTab.getHighlight();
		m_chartsPanel = null;
		m_sysMonChart = null;
		m_models = new HashMap<HardwareSysMonSensor, SysMonChartModel>();
		
		setLayout(new BorderLayout());
		// Preferred size 650x500; the add-sensors popup also falls back to a third of it
		// (216x166).
		setPreferredSize(new Dimension(650, 500));
				
		// The panel where the charts are 
		createSysMonChartPanel();
		
		createLegendPanel();
		
		// The main panel holding the legend and the charts
		m_mainPanel = new HSplitPane();
		m_mainPanel.add(m_legendPanel); // left
		m_mainPanel.add(m_chartsPanel); // right
		m_mainPanel.setProportionalLayout(true);
		// The legend gets 20% of the width, about 130 px at the preferred 650 px.
		m_mainPanel.setProportions(new double[] { 0.2 });
		add(m_mainPanel, BorderLayout.CENTER);

		updateToolbar();
		
		// Listen to drag and drop to drop sensors
		m_dropHandler = new DropHandler();
		// The separate DropHandler is registered with copy-only, active drops, so the panel's own
		// empty DropTargetListener methods are never the ones used.
		m_dropTarget = new DropTarget(this, DnDConstants.ACTION_COPY, m_dropHandler, true);

		// Registers for selection and project events (handleEvent) and for HW_SYSMON_CHANGE Tcl
		// events (handleTclEvent).
		_installListeners();		
	}
	
	/**
	 * Builds a vertical toolbar whose "new" and "remove" names match the keys updateToolbar
	 * enables and the commands handled by actionPerformed; m_addButton keeps the "new" button for
	 * positioning the popup.
	 */
	private HToolBar createToolbar() {
		m_toolBar = new HToolBar("System Monitor", this, m_projTab);
		m_toolBar.setOrientation(JToolBar.VERTICAL);
		
		String tip = "Add selected sensor(s)";
		m_addButton = m_toolBar.createButton("new", tip, PAResourceQtoS.SysMonPlotPanel_ADD_SELECTED_SENSOR);
		tip = "Remove selected sensor(s)";
		m_toolBar.createButton("remove", HIcon.REMOVE_ROW, tip, PAResourceQtoS.SysMonPlotPanel_REMOVE_SELECTED_SENSOR);
		updateToolbar();
		
		return m_toolBar;
	}

	/**
	 * Re-adds a sensor's plot by removing its model and creating a new one in the same color, so
	 * the sensor is added after the others. Passing true to removeChartModel skips updateToolbar,
	 * which would otherwise call back into this method. The flag stops persistSensors from
	 * recording the intermediate state.
	 */
	public void moveToFront(final HardwareSysMonSensor sensor) {
		if (m_sysMonChart != null) {
			m_inMoveToFront = true;
			final SysMonChartModel toMove = m_sysMonChart.getChartModel(sensor);
			m_sysMonChart.getVoltageAxis();
			if (toMove != null) {
				Color color = toMove.getChartColor();
				removeChartModel(sensor, true);
				m_sysMonChart.createChartModel(sensor, color, false);
			}
			m_inMoveToFront = false;
		}
	}
	
	// Updates the enabled state of the toolbar buttons and brings a single selected
	// sensor's plot to the front.
	public void updateToolbar() {
		// With no toolbar nothing happens, not even the reorder.
		if (m_toolBar != null) {
			// Only an exact single selection reorders: selecting one sensor in the legend moves it
			// to the front, while selecting two moves neither.
			if (m_selection.getAllSelectedObjects().size() == 1) {
				Selectable obj = m_selection.getSelectedObject(0);
				if (obj instanceof HardwareSysMonSensor) {
					moveToFront((HardwareSysMonSensor) obj);
				}
			}
			
			m_toolBar.enableButton("new", isValidAdd());
			m_toolBar.enableButton("remove", isValidRemove());
			// The refresh button is named after the toolbar title "System Monitor"; it is enabled
			// only while the sysmon's refresh rate is 0.
			String refreshButtonName = "System Monitor_refresh";
			m_toolBar.enableButton(refreshButtonName,
			m_sysmon != null && m_sysmon.getRefreshRate() == 0);
			
			m_toolBar.updateToolbar();
		}
	}

	/**
	 * Adding is allowed while fewer sensors are plotted than the sysmon has, for example 4 of 5
	 * gives true and 5 of 5 gives false.
	 */
	public boolean isValidAdd() {
		return  m_models != null &&
				m_sysmon != null &&
				m_models.size() < m_sysmon.getSensorCount();
	}
	
	/**
	 * At least two plotted sensors are required, so one always remains; the result is true as soon
	 * as any selected sensor has a model in the chart.
	 */
	public boolean isValidRemove() {
		if (m_models == null ||
			m_sysmon == null ||
			m_sysMonChart == null ||
			m_models.size() < 2) {
			return false;
		}
		for (Selectable obj : m_selection.getAllSelectedObjects()) {
			if (obj instanceof HardwareSysMonSensor) {
				SysMonChartModel model = m_sysMonChart.getChartModel((HardwareSysMonSensor) obj);
				if (model != null) {
					return true;
				}
			}
		}
		
		return false;
	}

	public void removeAllItems() {
	}
	
	/**
	 * cleanup removes exactly these three registrations.
	 */
	private void _installListeners() {
		m_projTab.getSelection().addEventListener(this);
		m_project.addEventListener(this);
		HTclEventBroker broker = HTclEventBroker.sharedInstance();
		broker.addListener(RDITclEventType.HW_SYSMON_CHANGE, null, this, false);
	}

	/** The split pane holding the legend and the charts. */
    public JPanel getChartsPanel() {
    	return m_mainPanel;
    }
    
	// The panel where the charts are 
	private void createSysMonChartPanel() {
		// The null guard makes creation one-time; _init sets the field to null first.
		if (m_chartsPanel == null) {
    		// A JPanel with a fixed minimum size
    		m_chartsPanel = new JPanel(new BorderLayout()) {
				@Override
				public Dimension getMinimumSize() {
					// Keeps the split pane from squeezing the chart below 240x40.
					return new Dimension(240, 40);
				}
			};
    		
    		m_chartsPanel.setBorder(SwingUtils.createEmptyBorder(4, 4, 4, 4));
    		m_sysMonChart = new SysMonChart(m_projTab.getMainWindow(), m_sysMonView, this);
    		// Makes this chart the view's active chart.
    		m_sysMonView.setActiveChart(m_sysMonChart);
			m_chartSV = new ChartScrollableView(m_sysMonChart);
			// Place the x axis on the leading side of the chart.
			m_sysMonChart.getXAxis().setPlacement(AxisPlacement.LEADING);
    		m_chartsPanel.add(m_chartSV, BorderLayout.CENTER);
    		// The final border is a one-pixel line on the left edge, separating the chart from the
    		// legend.
    		m_chartsPanel.setBorder(SwingUtils.createMatteBorder(0, 1, 0, 0, HColorUtils.getSyntheticaThinBorderColor()));
    		SwingUtils.setEmptyBorder(m_chartSV);
    	}
	}

	/**
	 * Adds one legend row per model already in the map with its chart color; during _init the map
	 * is empty, so the legend starts empty.
	 */
	private JPanel createLegendPanel() {
		m_legendPanel = new SysMonLegendPanel(this);

		for (Map.Entry<HardwareSysMonSensor, SysMonChartModel> entry : m_models.entrySet()) {
			m_legendPanel.addOneItem(entry.getKey(), entry.getValue().getChartColor());
		}
		return m_legendPanel;
	}
	
	/**
	 * Removes the chart model corresponding to the given sensor.
	 *
	 * @param sensor the sensor
	 */
	public void removeChartModel(HardwareSysMonSensor sensor) {
		removeChartModel(sensor, false);
	}
	
	/**
	 * Unregisters the model from the view's plot manager, then drops it from the chart and the
	 * map. The toolbar is refreshed only if something was actually removed and bIgnoreUpdate is
	 * false. persistSensors runs in every case, even for a null or unplotted sensor.
	 */
	public void removeChartModel(HardwareSysMonSensor sensor, boolean bIgnoreUpdate) {
		boolean bUpdate = false;
		
		if (sensor != null) {
			SysMonChartModel model = m_sysMonChart.getChartModel(sensor);
			if (model != null) {
				if (getSysMonView() != null) {
					getSysMonView().getPlotManager().removeListener(sensor, model, bIgnoreUpdate);
				}
				m_sysMonChart.removeModel(model);
				m_models.remove(sensor);

				bUpdate = true;
			}
		}

		if (m_toolBar != null &&
			bUpdate &&
			!bIgnoreUpdate) {
			updateToolbar();
		}
		
		// Write to data service
		persistSensors();
	}
	
	/**
	 * Changes the color of the chart model corresponding to the sensor.
	 *
	 * @param sensor the sensor
	 * @param color the color
	 */
	public void changePlotColor(HardwareSysMonSensor sensor, Color color) {
		// Nothing changes when the color equals the current one, but persistSensors still runs.
		if (sensor != null && color != null) {
			SysMonChartModel model = (SysMonChartModel) m_sysMonChart.getChartModel(sensor);
			if (model != null && !color.equals(model.getChartColor())) {
				model.setChartColor(color);
				ChartStyle style = new ChartStyle(color, false, true);
				m_sysMonChart.setStyle(model, style);
				
				// Update the color box in the legend
				m_legendPanel.changePlotColor(sensor, color);
			}
		}
		
		// Write to data service
		persistSensors();
	}

	/**
	 * Returns WHITE for a sensor without a model; persistSensors calls this for each sensor the
	 * chart reports.
	 */
	public Color getColor(HardwareSysMonSensor sensor) {
		if (sensor != null) {
			SysMonChartModel model = m_sysMonChart.getChartModel(sensor);
			if (model != null) {
				return model.getChartColor();
			}
		}
		return Color.WHITE;
	}

	public String getSysMonName() {
		return m_sysmon.getName();
	}

	public HardwareSysMon getSysMon() {
		return m_sysmon;
	}

	/**
	 * true looks the sysmon up again by the saved device name, which may still yield null; false
	 * drops it. A null sysmon empties the map, the chart and the legend.
	 */
	public void setConnected(boolean val) {

		m_sysmon = val ? HardwareManager.getHardwareSysMon(m_deviceName) : null;

		if (m_sysMonChart != null) {
			m_sysMonChart.setSysMon(m_sysmon);
		}

		if (m_sysmon == null) {
			clearChartModels();
		}
	}

	/**
	 * Without a chart this returns "1", matching DEFAULT_TRACK_TIME.
	 */
	public String getPlotTrackerTime() {
		if (m_sysMonChart == null) {
			return "1";
		}
		
		return String.valueOf(m_sysMonChart.getPlotTrackerTime());
	}
	
	/**
	 * Ignored while disconnected or after cleanup.
	 */
	public void setPlotTrackerTime(int mins) {
		if (m_sysMonChart != null &&
			m_sysmon != null) {

			m_sysMonChart.setPlotTrackerTime(mins);
		}
	}

	public void updateChart() {
		if (m_sysMonChart != null &&
			m_sysmon != null) {
			m_sysMonChart.updatePlot();
		}
	}
	
	public SysMonChartModel createOneChartModel(final String sensorName) {
	    return createOneChartModel(sensorName, null);
	}
	    
	/**
	 * Names starting with "Temp", such as "Temp" or "TempSensor", become "TEMPERATURE"; the check
	 * is case-sensitive. A null color is passed to the chart unchanged. The result is not put into
	 * m_models here.
	 */
	public SysMonChartModel createOneChartModel(String sensorName, final Color color) {
	    SysMonChartModel chartModel;
	    
	    if (sensorName.startsWith("Temp")) {
	        sensorName = "TEMPERATURE";
	    }
	    chartModel = m_sysMonChart.createChartModel(sensorName, color);
	    
		return chartModel;
	}
	
	/**
	 * put replaces any model already stored for the sensor.
	 */
	public void addChartModel(HardwareSysMonSensor sensor, SysMonChartModel model) {
		if (m_models == null) {
			m_models = new HashMap<HardwareSysMonSensor, SysMonChartModel>();

		}
		m_models.put(sensor, model);
	}

	/**
	 * As a side effect this creates the map when it is null.
	 */
	public boolean hasCreatedChartModel(HardwareSysMonSensor sensor) {
		if (m_models == null) {
			m_models = new HashMap<HardwareSysMonSensor, SysMonChartModel>();
			return false;
		}
		if (m_models.size() > 0) {
			return m_models.get(sensor) != null;
		}
		
		return false;
	}
	
	/**
	 * Empties all three holders of plot state: the map, the chart and the legend.
	 */
	public void clearChartModels() {
		if (m_models == null) {
			m_models = new HashMap<HardwareSysMonSensor, SysMonChartModel>();
		}
		else if (m_models.size() > 0) {
			m_models.clear();
		}
		if (m_sysMonChart != null) {
			m_sysMonChart.removeModels();
		}
		if (m_legendPanel != null) {
			m_legendPanel.removeModels();
		}
	}

	public SysMonLegendPanel getLegendPanel() {
		return m_legendPanel;
	}

	public SelectionMgr getSelection() {
		return m_selection;
	}
	
	public Highlight getHighlight() {
		return m_highlight;
	}
	
	/**
	 * Always reports the sysmon itself, whichever sensors are selected; the list holds it even
	 * when it is null.
	 */
	public Selectable getSelectedObject() {
		return m_sysmon;
	}

	public ArrayList<Selectable> getSelectedObjects() {
		ArrayList<Selectable> objs = new ArrayList<Selectable>();
		objs.add(m_sysmon);

		return objs;
	}

	@Override
	public void dragEnter(DropTargetDragEvent dtde) {
	}

	@Override
	public void dragOver(DropTargetDragEvent dtde) {
	}

	@Override
	public void dropActionChanged(DropTargetDragEvent dtde) {
	}

	@Override
	public void dragExit(DropTargetEvent dte) {
	}

	@Override
	public void drop(DropTargetDropEvent dtde) {
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		switch(e.getActionCommand()) {
			case "refresh" :
				updatePlot();
				break;
			case "new" :
				showAddSensorsPopup();
				break;
			case "remove" :
				removeSensors();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Unlike updateChart there is no null check, so this must not run after cleanup.
	 */
	public void updatePlot() {
		m_sysMonChart.updatePlot();
	}
	
	/**
	 * Selected sensors are gathered into their own list first and then removed through the legend
	 * panel, one at a time; afterwards the selections owned by the legend are cleared.
	 */
	public void removeSensors() {
		Collection<HardwareSysMonSensor> sensors = new ArrayList<HardwareSysMonSensor>();
		for (Object obj : m_selection.getAllSelectedObjects()) {
			if (obj instanceof HardwareSysMonSensor) {
				sensors.add((HardwareSysMonSensor) obj);
			}
		}
		for (HardwareSysMonSensor sensor : sensors) {
			m_legendPanel.removeOneItem(sensor);
		}
		m_selection.clearSelections(m_legendPanel);
	}
	
	/** Shows the "add sensors" popup */
	public void showAddSensorsPopup() {
		// Where to show it: next to the button
		Point location;
		Dimension d;
		
		// The popup is anchored to the add button when it is showing, otherwise to the toolbar;
		// without a toolbar it uses the panel origin and a third of the preferred size.
		if (m_toolBar != null && m_addButton != null) {
			location = m_addButton.isShowing() ? m_addButton.getLocationOnScreen() : m_toolBar.getLocationOnScreen();
			d = m_addButton.getSize();
		} else {
			location = this.getLocationOnScreen();
			d = new Dimension(this.getPreferredSize().width/3, this.getPreferredSize().height/3);
		}
		showAddSensorsPopup(location, d);
	}

	/**
	 * Sensors already in the map are excluded. The popup opens to the right of the anchor at half
	 * its height, for example anchor (100,200) size 30x20 gives (130,210).
	 */
	public void showAddSensorsPopup(Point location, Dimension size) {
		ArrayList<HardwareSysMonSensor> sensorsToExclude = new ArrayList<HardwareSysMonSensor>();
		for (Map.Entry<HardwareSysMonSensor, SysMonChartModel> entry : m_models.entrySet()) {
			sensorsToExclude.add(entry.getKey());
		}
		AddSensorsPopup popup = new AddSensorsPopup(this, m_sysmon, sensorsToExclude);
		popup.setFocusable(true);
		popup.setDefaultFocusComponent(popup.m_sensorList);
		popup.setPopupHeight();
		popup.show(location.x + (int) size.getWidth(), location.y + (int) (size.getHeight()/2.0));
	}
	
	/** AddSensorsPopup is a popup where the list of sensors to add is shown */
	private class AddSensorsPopup extends HPopup {
		private static final String TITLE = "Add Sensors";
		
		/** The list where the sensor to add is selected */
		private HList m_sensorList;

		private HardwareSysMon m_sysMon;

		private Collection<HardwareSysMonSensor> m_sensorsToExclude;
		
		protected HButton m_okButton;
		
		public AddSensorsPopup(Component parent, HardwareSysMon sysMon,
				Collection<HardwareSysMonSensor> sensorsToExclude) {
			super(TITLE, parent);
			m_sysMon = sysMon;
			m_sensorsToExclude = sensorsToExclude;
	    	_init();
		}

		/**
		 * The popup is as tall as the taller of the plot panel and its legend.
		 */
		protected void setPopupHeight() {
			int preferredHeight = Math.max(SysMonPlotPanel.this.getPreferredHeight(), getLegendPanel().getPreferredSize().height);
			setPreferredHeight(preferredHeight);
		}
		
		private void _init() {
			JPanel panel = new HPanel(new BorderLayout());

			String tip = "System monitor sensor list";
			m_sensorList = new HList(PAResourceQtoS.SysMonPlotPanel_SYSTEM_MONITOR_SENSOR_LIST) {
				@Override
				protected void processMouseEvent(MouseEvent e) {
					// A double-click adds at once; super still runs, so normal list selection
					// handling happens too.
					if (SwingUtils.isDoubleClick(e)) {
						addProbesAndClose();
					}

					super.processMouseEvent(e);
				}
			};
			m_sensorList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			m_sensorList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent evt) {
					updateButtons();
				}
			});
			m_sensorList.setCellRenderer(new DefaultListCellRenderer() {
				@Override
				public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
					
					super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	
					setIcon(HIcon.getDummyIcon(3));
				    return this;
				}
			});
			@SuppressWarnings("rawtypes")
			Vector<HardwareSysMonSensor> sensors = new Vector<HardwareSysMonSensor>();
			// Each listed sensor gets its sysmon set, which addObjects later requires when it
			// compares sensor.getSysMon() with m_sysmon.
			for (HardwareSysMonSensor sensor : m_sysMon.getSensors()) {
				if (!m_sensorsToExclude.contains(sensor)) {
					sensor.setSysMon(m_sysMon);
					sensors.add(sensor);
				}
			}
			Collections.sort(sensors, Strings.getNaturalComparator());
			m_sensorList.setListData(sensors);
			// A single-row list is made 20 px taller.
			if (sensors.size() == 1) {
				Dimension dim = m_sensorList.getPreferredSize();
				dim.setSize(dim.width, dim.height+20);
				m_sensorList.setPreferredSize(dim);
			}
			
			HScrollPane scrollPane = new HScrollPane(m_sensorList);
			scrollPane.setBorder(SwingUtils.createEmptyBorder());
			panel.add(scrollPane, BorderLayout.CENTER);
			
			m_okButton = new HButton("OK", PAResourceQtoS.SysMonPlotPanel_OK);
			m_okButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					addProbesAndClose();
				}
			});
			
			HButton cancelButton = new HButton("Cancel", PAResourceQtoS.SysMonPlotPanel_CANCEL);
			cancelButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					close();
				}
			});
			
			JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			buttonPanel.add(m_okButton);
			buttonPanel.add(cancelButton);
			
			panel.add(buttonPanel, BorderLayout.SOUTH);
			setContent(panel);
			
			// Starts with OK disabled, since nothing is selected yet.
			updateButtons();
		}

		/**
		 * Only Selectable values are passed on; addItems then skips anything that is not a sensor
		 * or is already charted.
		 */
		private void addProbesAndClose() {
			
			ArrayList<Selectable> sensors = new ArrayList<Selectable>();
			for (Object obj : m_sensorList.getSelectedValuesList()) {
				if (obj instanceof Selectable) {
					sensors.add((Selectable) obj);
				}				
			}
			
			addItems(sensors);

			close();
		}
		
		private void updateButtons() {
			m_okButton.setEnabled(!m_sensorList.isSelectionEmpty());
		}
	}

	/**
	 * Three event types trigger a repaint; all others are ignored.
	 */
	@Override
	public void handleEvent(HEvent event) {
		int type = event.getType();
		switch(type) {
			case 7:
				repaint();
				break;
			case 80:
			case 81:
				repaint();
				break;
			default:
		}
	}
	
	/**
	 * An empty collection returns early; otherwise m_toolBar must exist.
	 */
	public void addToolbarButtons(Collection<AbstractButton> buttons) {
		if (buttons.isEmpty()) {
			return;
		}
		for (AbstractButton button : buttons) {
			m_toolBar.add(button);
		}
		m_toolBar.updateToolbar();
	}
	

	/**
	 * Sysmon changes are dropped while HardwareManager ignores object changes; otherwise
	 * updateChart is queued on the Swing event thread.
	 */
	@Override
	public void handleTclEvent(HTclEvent event) {
		RDITclEventType eventType = (RDITclEventType) event.getType();
		switch (eventType) {
			case HW_SYSMON_CHANGE:
				if (HardwareManager.ignoreObjectChanges()) {
					return;
				}
				else {
					try {
						SwingUtilities.invokeLater(() -> updateChart());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
		}
	}
	
	@Override
    public Component getParentComponent() {
        return null;
    }
	
	/**
	 * Undo state is kept entirely by the chart.
	 */
	@Override
	public UndoInfo createUndoInfoForCurrentState() {
		return m_sysMonChart.createUndoInfoForCurrentState();
	}
	
	@Override
	public void applyUndoInfo(UndoInfo info) {
		m_sysMonChart.applyUndoInfo(info);
	}

	public SysMonChart getChart() {
		return m_sysMonChart;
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
	public void zoomIn() {
		m_sysMonChart.zoomIn();
	}
	
	@Override
	public void zoomOut() {
		m_sysMonChart.zoomOut();
	}
	
	@Override
	public void zoomFit() {
		m_sysMonChart.zoomFit();
	}
	
	@Override
	public void zoomArea() {
	}

	/**
	 * Reads the map rather than the chart, so it reflects only models recorded in m_models.
	 */
	public SysMonChartModel getSysMonChartModel(HardwareSysMonSensor sensor) {
		if (sensor != null) {
			return m_models.get(sensor);
		}
		return null;
	}
	
	/**
	 * Listeners are detached before the chart, the drop handler and the legend are released and
	 * nulled.
	 */
	@Override
	public void cleanup() {
		final HTclEventBroker broker = HTclEventBroker.sharedInstance();
		broker.removeAllListeners(this);
		m_projTab.getSelection().removeEventListener(this);
		m_project.removeEventListener(this);
		if (m_chartsPanel != null) {
			if (m_chartSV != null) {
				m_chartSV.removeListeners();
			}
			m_chartsPanel.removeAll();
			m_chartsPanel = null;
		}
		if (m_sysMonChart != null) {
			m_sysMonChart.cleanup();
			m_sysMonChart = null;
		}  
		m_dropTarget.removeDropTargetListener(m_dropHandler);
		m_plotName = null;
		if (m_legendPanel != null) {
			m_legendPanel.cleanup();
			m_legendPanel = null;
		}
		super.cleanup();
	}

	/**
	 * Requires a connected sysmon. When not all auxiliary channels are enabled, the user is asked
	 * first. Sensors of another sysmon are ignored, while this sysmon itself adds every one of its
	 * sensors. An existing model for a sensor is replaced in the map.
	 */
	public void addObjects(final List objects) {
		if (!m_sysmon.isAllAuxChannelsEnabled()) {
			checkAuxChannels(objects);
		}
		for (Object obj : objects) {
			if (obj instanceof HardwareSysMonSensor &&
					m_sysmon.equals(((HardwareSysMonSensor)obj).getSysMon())) {
				m_models.put((HardwareSysMonSensor) obj, m_sysMonChart.createChartModel((HardwareSysMonSensor) obj));
			}
			else if (obj instanceof HardwareSysMon &&
					m_sysmon.equals(obj)) {
				for (HardwareSysMonSensor sensor : ((HardwareSysMon) obj).getSensors()) {
					m_models.put(sensor, m_sysMonChart.createChartModel(sensor));
				}
			}
		}
		
		// Write to data service
		persistSensors();
	}

	/**
	 * Counts the sensors that ENABLE_ALL_AUXILIARY_CHANNELS controls. One such sensor is named in
	 * the message; two or more get a general message. Only Yes enables the property; either answer
	 * still lets addObjects add the sensors.
	 */
	private void checkAuxChannels(List objects) {
		int countSensors = 0;
		HardwareSysMonSensor firstSensor = null;
		for (Object obj : objects) {
			if (obj instanceof HardwareSysMonSensor &&
					m_sysmon.equals(((HardwareSysMonSensor)obj).getSysMon())) {
				if (m_sysmon.isSensorControlledByEnableAllAuxiliaryChannels((HardwareSysMonSensor) obj)) {
					if (firstSensor == null) {
						firstSensor = (HardwareSysMonSensor) obj;
					}
					countSensors++;
				}
			}
			else if (obj instanceof HardwareSysMon &&
					m_sysmon.equals(obj)) {
				for (HardwareSysMonSensor sensor : ((HardwareSysMon) obj).getSensors()) {
					if (sensor.isSensorControlledByEnableAllAuxiliaryChannels()) {
						if (firstSensor == null) {
							firstSensor = sensor;
						}
						countSensors++;
					}
				}
			}
		}
		
		if (countSensors > 0) {
			String title = "Add Sensor";
			String msg = countSensors == 1 ?
					"Displaying sensor " + firstSensor.getName() +
					" requires enabling the ENABLE_ALL_AUXILIARY_CHANNELS system monitor property in the device. Do you wish to enable it?" :
					"Displaying these sensors requires enabling the ENABLE_ALL_AUXILIARY_CHANNELS system monitor property in the device. Do you wish to enable it?";
			int reply = HOptionPane.showConfirmDialog(this, msg, title, 
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (reply == JOptionPane.YES_OPTION) {
				HardwareManager.enableSysMonAuxChannels(m_projTab, m_sysmon);
			}
		}	
	}

	/**
	 * Keeps only sensors that have no chart model yet, so a whole sysmon passed here is dropped,
	 * unlike in addObjects.
	 */
	public void addItems(final Collection<Selectable> objects) {
		ArrayList sensors = new ArrayList<HardwareSysMonSensor>();
		for (Object obj : objects) {
			if (obj instanceof HardwareSysMonSensor) {
				HardwareSysMonSensor sensor = (HardwareSysMonSensor) obj;
				if (m_sysMonChart.getChartModel(sensor) == null) {
					sensors.add(sensor);
				}
			}
		}
		addObjects(sensors);
	}
	
	/**
	 * "" for any view that is not a SysMonDockableView, which disables persistence.
	 */
	private String getDashboardName() {
		return m_sysMonView != null && m_sysMonView instanceof SysMonDockableView ?
			((SysMonDockableView) m_sysMonView).getDashboardName() : "";
	}

	/**
	 * Writes nothing without a dashboard name, without a sysmon, or during moveToFront. Sensors
	 * come from the chart, not the map. Example output:
	 * "[TEMPERATURE=-65536;SCAN_RATE=1000;TRACK_TIME=1;]", where getRGB includes alpha, so opaque
	 * red is negative.
	 */
	public void persistSensors() {
		if (getDashboardName().isEmpty() ||
			m_sysmon == null ||
			!(m_sysMonView instanceof SysMonDockableView) ||
			m_inMoveToFront) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		for (HardwareSysMonSensor sensor : m_sysMonChart.getSensors()) {
			sb.append(sensor.getName()).append("=").append(getColor(sensor).getRGB()).append(";");
		}
		sb.append(SCAN_RATE).append("=").append(m_sysmon.getRefreshRate()).append(";");
		sb.append(TRACK_TIME).append("=").append(getPlotTrackerTime()).append(";");
		sb.append("]");
		String dashboardName = ((SysMonDockableView) m_sysMonView).getDashboardName();
		// Stored per device and sysmon under the dashboard name, then the hardware session is
		// saved.
		LabtoolsUtils.setGuiInfo(m_projTab.getHardwareView().getDataProvider(), dashboardName,
				sb.toString(), m_sysmon.getDevice(), m_sysmon);	
			
		// Save the hardware session
		LabtoolsCommands.saveHWSession();
	}
	
	/**
	 * Rebuilds the plots from the entry whose key is this dashboard's name, creating each model
	 * with its saved color and registering it with the plot manager. If the map is still empty
	 * afterwards, one temperature plot is created, using "DEVICE_TEMP" when
	 * HardwareManager.isEverest holds for the device. The final persistSensors rewrites the entry.
	 */
	public void restoreSensors() {
		if (getDashboardName().isEmpty() ||
			m_sysmon == null) {
			return;
		}

		clearChartModels();
		
		// The cast holds because a non-empty dashboard name implies a SysMonDockableView.
		String dashboardName = ((SysMonDockableView) m_sysMonView).getDashboardName();
		ArrayList<Pair<String, String>> keyValuePairs = LabtoolsUtils.getGuiInfo(
				m_projTab.getHardwareView().getDataProvider(), m_sysmon.getDevice(), m_sysmon);
		for (Pair<String, String> keyValuePair : keyValuePairs) {
			String key = keyValuePair.getFirst();
			if (!key.equals(dashboardName)) {
				continue;
			}
			String value = keyValuePair.getSecond();

			Collection<SensorChartInfo> chartInfos = parseSensorChartInfo(value);
			SysMonChartModel model;
			
			for (SensorChartInfo info : chartInfos) {
				model = createOneChartModel(info.getName(), info.getColor());
				if (model != null) {
					m_sysMonView.getPlotManager().addListener(model.getSensor(), model);
				}
			}
			int scanRate = getScanRate(value);
			m_sysMonView.setPlotRefreshRate(scanRate);
			// The sysmon is only touched when its rate differs from the saved one.
			if (m_sysmon.getRefreshRate() != scanRate) {
				m_sysmon.setRefreshRate(scanRate);
			}
			setPlotTrackerTime(getTrackTime(value));
		}
		if (m_models.isEmpty()) {
			SysMonChartModel model = createOneChartModel(
					HardwareManager.isEverest(m_sysmon.getDevice()) ? "DEVICE_TEMP" :
						"TEMPERATURE");
			if (model != null) {
				m_sysMonView.getPlotManager().addListener(model.getSensor(), model);
			}
		}
		
		// Reset data service
		persistSensors();
	}

	/**
	 * Without "[" or ";" the result is empty. The substring drops "[" and the trailing ";]":
	 * "[A=-65536;SCAN_RATE=1000;TRACK_TIME=1;]" becomes "A=-65536;SCAN_RATE=1000;TRACK_TIME=1",
	 * whose three tokens yield only A.
	 */
	private static Collection<SensorChartInfo> parseSensorChartInfo(String sensorString) {
		if (!sensorString.contains("[") ||
			!sensorString.contains(";")) {
			return new ArrayList<SensorChartInfo>();
		}
		
		ArrayList<SensorChartInfo> sensorChartInfos = new ArrayList<SensorChartInfo>();

		String sensors = sensorString.substring(sensorString.indexOf("[") + 1, sensorString.length() - 2);
		int    i       = 0; // the SysMonColorUtils.getChartColor index
		
		for (String sensorInfo : Strings.tokenizeString(sensors, ";")) {
			// The name is the text before the first '='.
			String name = sensorInfo.substring(0, sensorInfo.indexOf('='));
			if (name.equals(TRACK_TIME) || name.equals(SCAN_RATE)) {
				continue;
			}
			
			String rgbValue = sensorInfo.substring(sensorInfo.indexOf('=') + 1, sensorInfo.length());
			// A non-numeric value makes Integer.parseInt throw out of this method.
			int rgb = Integer.parseInt(rgbValue);
			Color color;

			try {
				// Color(int) uses the low 24 bits and stays opaque, so -65536 becomes pure red.
				color = new Color(rgb);
			}
			catch(Exception e) {
				color = SysMonColorUtils.getChartColor(i);
			}

			sensorChartInfos.add(new SensorChartInfo(name, color));
		}
		
		return sensorChartInfos;
	}

	/**
	 * Reads from just after "SCAN_RATE=" up to the next ';', for example "SCAN_RATE=500;" gives
	 * 500; a missing key gives 1000.
	 */
	private static int getScanRate(String sensorString) {
		if (sensorString.contains(SCAN_RATE)) {
			int pos = sensorString.indexOf(SCAN_RATE) + SCAN_RATE.length() + 1;
			String scanRate = sensorString.substring(pos, sensorString.indexOf(';', pos));
			
			return Integer.valueOf(scanRate);
		}
		return DEFAULT_SCAN_RATE;
	}

	/**
	 * Same scheme as getScanRate for "TRACK_TIME=", defaulting to 1.
	 */
	private static int getTrackTime(String sensorString) {
		if (sensorString.contains(TRACK_TIME)) {
			int pos = sensorString.indexOf(TRACK_TIME) + TRACK_TIME.length() + 1;
			String trackTime = sensorString.substring(pos, sensorString.indexOf(';', pos));
			
			return Integer.valueOf(trackTime);
		}
		return DEFAULT_TRACK_TIME;
	}

	/**
	 * Name and color of one saved sensor entry, as parsed by parseSensorChartInfo.
	 */
	private static class SensorChartInfo {
		private String m_name;
		private Color  m_color;
		
		public SensorChartInfo(String name, Color color) {
			m_name  = name;
			m_color = color;
		}
		public String getName() {
			return m_name;
		}
		public Color getColor() {
			return m_color;
		}
	}
	
	/**
	 * Accepts drags that carry this sysmon or one of its sensors; plain drags are accepted when
	 * the project selection holds any sensor or sysmon.
	 */
	private class DropHandler implements DropTargetListener {

		@Override
		public void dragEnter(DropTargetDragEvent dtde) {
			if (dtde.isDataFlavorSupported(DataTransferUtils.SELECTABLE_COLLECTION_DATA_FLAVOR)) {
				try {
					Collection<Selectable> c = (Collection<Selectable>) dtde.getTransferable().
						getTransferData(DataTransferUtils.SELECTABLE_COLLECTION_DATA_FLAVOR);
					for (Selectable s : c) {
						// A null m_sysmon, or any failure reading the data, lands in the empty
						// catch and the drag is rejected.
						if (((s instanceof HardwareSysMonSensor) && m_sysmon.equals(((HardwareSysMonSensor)s).getSysMon())) ||
							((s instanceof HardwareSysMon) && m_sysmon.equals(s))) {
							dtde.acceptDrag(DnDConstants.ACTION_COPY);
							return;
						}
					}
				}
				catch (Exception e) {
				}
			}
			else {
				for (Selectable s : m_projTab.getSelection().getAllSelectedObjects()) {
					if ((s instanceof HardwareSysMonSensor) || (s instanceof HardwareSysMon)) {
						dtde.acceptDrag(DnDConstants.ACTION_COPY);
						return;
					}
				}
			}
			dtde.rejectDrag();
		}

		@Override
		public void dragOver(DropTargetDragEvent dtde) {
			
		}

		@Override
		public void dropActionChanged(DropTargetDragEvent dtde) {
			
		}

		@Override
		public void dragExit(DropTargetEvent dte) {
			
		}

		/**
		 * Transferred data is tried first; if that path fails, the current project selection is
		 * added instead. addObjects discards items that do not belong to this sysmon.
		 */
		@Override
		public void drop(DropTargetDropEvent dtde) {
			boolean success = false;
			if (dtde.isDataFlavorSupported(DataTransferUtils.SELECTABLE_COLLECTION_DATA_FLAVOR)) {
				Transferable transferable = dtde.getTransferable();
				
				try {
					Object data = transferable.getTransferData(DataTransferUtils.SELECTABLE_COLLECTION_DATA_FLAVOR);
				
					if (data instanceof Collection<?>) {
						// Copied into a list because addObjects takes a List.
						addObjects(new ArrayList<Object>((Collection<?>)data));

						dtde.acceptDrop(DnDConstants.ACTION_COPY);
						success = true;
					}	
				}
				catch (UnsupportedFlavorException ufe) {
					ufe.printStackTrace();
				}
				catch (IOException ioe) {
					ioe.printStackTrace();
				}
			} 
			if (!success) {
				if (m_projTab.getSelection().hasSelection()) {
					addObjects(m_projTab.getSelection().getSelectionList());
					dtde.acceptDrop(DnDConstants.ACTION_COPY);
					success = true;
				}
				else {
					dtde.rejectDrop();
				}
			}
			// Reports whether either path accepted the drop.
			dtde.dropComplete(success);
		}
	}

}
