/*
 * Draws live sensor readings from a hardware system monitor as time-series lines in a Swing chart,
 * with a temperature axis, a voltage axis and a sliding time axis. setSysMon builds the three axes
 * and asks the subclass for a chart model, and each updatePlot call then recomputes the axis
 * ranges from the models' sensor minimum and maximum values. The visible window lasts
 * m_maxTimeDuration milliseconds, set from the tracker time in minutes, and it slides forward with
 * the clock. While the user has zoomed in, updatePlot leaves the axes alone so the zoom is kept. A
 * cursor overlay is placed on the frame's layered pane while the chart is attached.
 */
package ui.views.labtools.sysmon;

import com.jidesoft.chart.annotation.AutoPositionedLabel;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.AxisPlacement;
import com.jidesoft.chart.axis.DefaultNumericTickCalculator;
import com.jidesoft.chart.axis.TickCalculator;
import com.jidesoft.chart.axis.TimeAxis;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.ChartPoint;
import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Positionable;
import com.jidesoft.range.Range;
import com.jidesoft.range.TimeRange;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import ui.MainWindow;
import ui.data.labtools.sysmon.HardwareSysMon;
import ui.data.labtools.sysmon.HardwareSysMonSensor;
import ui.data.labtools.sysmon.HardwareSysMonTemperature;
import ui.data.labtools.sysmon.SysMonPlotManager;
import ui.frmwork.graphicalview.GraphicalView;
import ui.frmwork.graphicalview.GraphicalViewPanEvent;
import ui.menu.HMenu;
import ui.menu.HPopupMenu;
import ui.menu.LabtoolsMenu;
import ui.utils.HSystem;
import ui.utils.jide.chart.ChartMultiModeSupport;
import ui.utils.jide.chart.ChartView;
import ui.utils.jide.chart.TimeTickCalculator;
import ui.utils.swing.SwingUtils;
import ui.views.HInternalFrame;
import ui.views.cmdhandler.labtools.sysmon.SetTrackerTime;
import ui.views.labtools.dashboard.sysmon.SysMonView;

public abstract class SysMonBaseChart extends ChartView {
	protected SysMonView m_view;
	protected HardwareSysMon m_sysMon;
	protected ArrayList<Integer> m_rowIndices;
	protected ArrayList<Integer> m_colIndices;
	private int m_plotTrackerTime = 1;
	private boolean m_dropPoints = false;
	
	/**
	 * Both windows scale with the tracker time: 60 points and 60000 ms per minute, so the default
	 * of one minute gives 60 and 60000.
	 */
	protected int m_maxTimePoints = 60 * m_plotTrackerTime;
	protected long m_maxTimeDuration=60000*m_plotTrackerTime;//1 minute by default
	
	protected static double m_temperatureDelta = 0.2;
	protected double m_temperatureMin = 33.0;
	protected double m_temperatureMax = 34.0;
	
	protected static double m_voltageDelta = 0.01;
	/**
	 * Sentinel meaning that no voltage bound is known yet, both for these fields and for the
	 * values a sensor reports.
	 */
	public static double VOLTAGE_NOT_SET = -9999.99;
	protected double m_voltageMin = VOLTAGE_NOT_SET;
	protected double m_voltageMax = VOLTAGE_NOT_SET;

	protected long m_timeMin;
	protected long m_timeMax;
	
	protected Axis m_xAxis;
	protected Axis m_yAxis;
	protected Axis m_yRightAxis;//two y axes here
	protected Axis m_TempAxis;
	protected Axis m_VolAxis;
	
	protected static String X_AXIS_LABEL = "Time (HH:MM:SS)";
	protected static String VOL_AXIS_LABEL = "Voltage (V)";
	
	/**
	 * Set by zoomRange whenever the view is narrower than the full range, and checked by
	 * updatePlot before it resets any axis.
	 */
	private boolean m_isZoomMode = false;
	
	/** Cursor extension */
	protected GraphicalView.CursorExtension m_cursorExt = new GraphicalView.CursorExtension();

	protected JPopupMenu m_popup = null;
	
	protected int m_modelNum = 0;
	protected SysMonPlotManager m_plotMgr;
	
	protected SysMonChartModel m_lastOne;
	
	
	/**
	 * Constructor.
	 * @param mainWindow
	 * @param view
	 */
	public SysMonBaseChart(MainWindow mainWindow, SysMonView view) {
		super (mainWindow, view.getTitle(), view.getResource());
		m_view = view;
		m_rowIndices=new ArrayList<Integer>();
		m_colIndices=new ArrayList<Integer>();
		
		setHorizontalGridLinesVisible(false);
		setVerticalGridLinesVisible(false);
		setAllowTickLabelOverlap(false);
		
		m_plotMgr = m_view.getPlotManager();
		
		m_sysMon = view.getSysMon();
	}
	
	
	public Axis getVoltageAxis(){
		return m_VolAxis;
	}

	/**
	 * @see java.awt.Component#addNotify()
	 */
	public void addNotify() {
		super.addNotify();
		Component root = SwingUtilities.getRoot(this);
		// The cast below needs the top-level container to be a JFrame, because the overlay lives
		// in that frame's layered pane.
		assert root instanceof JFrame;
		JLayeredPane layerPane = ((JFrame) root).getRootPane().getLayeredPane();
		// DRAG_LAYER keeps the cursor overlay above the chart content, and sizing it to the whole
		// root lets it draw anywhere in the frame.
		layerPane.add(m_cursorExt, JLayeredPane.DRAG_LAYER);
		root.addComponentListener(m_cursorExt);
		m_cursorExt.setBounds(new Rectangle(root.getSize()));
	}

	/**
	 * @see java.awt.Component#removeNotify()
	 */
	public void removeNotify() {
		// Undoes what addNotify did, removing the overlay and its resize listener, before the
		// superclass detaches the chart.
		Component root = SwingUtilities.getRoot(this);
		assert root instanceof JFrame;
		JLayeredPane layerPane = ((JFrame) root).getRootPane().getLayeredPane();
		layerPane.remove(m_cursorExt);
		root.removeComponentListener(m_cursorExt);
		super.removeNotify();
	}

	/**
	 * @see java.awt.Component#paint(java.awt.Graphics)
	 */
	public void paint(Graphics g) {
		super.paint(g);
		// After each repaint of the chart, the overlay is moved to the current pointer position so
		// the cursor stays in line with the new drawing.
		m_cursorExt.setPosition(SwingUtils.getPointerLocation(m_cursorExt.getParent()));
		m_cursorExt.repaint();
	}

	protected void createModel(int idxSensor)
	{
		// Resets the model counter so the subclass numbers its models from zero again.
		m_modelNum = 0;
        createChartModel(idxSensor);
	}

	public SysMonChartModel getChartModel(HardwareSysMonSensor sensor)
	{
		SysMonChartModel chartmodel = null;
		if (sensor != null) {
			// Linear search that stops at the first model whose sensor equals the given one; the
			// result is null when the sensor is null or when no model matches.
			for (ChartModel model : getModels()) {
				if (model instanceof SysMonChartModel) {
					if (sensor.equals(((SysMonChartModel) model).getSensor())) {
						chartmodel=(SysMonChartModel) model;
						break;
					}
				}
			}
		}
		return chartmodel;
	}

	protected abstract void createChartModel(int idxSensor);

	protected double getYValue(SysMonChartModel model){
		double dval = 0.0;
		HardwareSysMonSensor sensor = model.getSensor();
		// The sensor reports its reading as a string, so a non-numeric value throws
		// NumberFormatException here.
		dval=Double.parseDouble(sensor.getCurrentValue());
		return dval;
	}
	
	private void setTemperatureMinMax() {
		for (ChartModel chartModel : getModels()) {
			if (chartModel instanceof SysMonChartModel) {
				SysMonChartModel model = (SysMonChartModel) chartModel;
				// Only the first temperature model sets the bounds, padded by m_temperatureDelta
				// on each side: sensor values of 40 and 45 become 39.8 and 45.2.
				if (model.isTemperatureSensorModel()) {
					HardwareSysMonTemperature sensor = (HardwareSysMonTemperature) model.getSensor();
					m_temperatureMin = sensor.getMinDoubleVal()
							- m_temperatureDelta;
					m_temperatureMax = sensor.getMaxDoubleVal()
							+ m_temperatureDelta;
					
					// set the bounds in an order that keeps min <= max
					NumericRange yRange = (NumericRange) m_TempAxis.getRange();
					double oldMax = yRange.getMax();
					// Example: the old range is 0..100 and the new one is 120..130. Setting min to
					// 120 first would put it above max, so max is moved to 130 first and then min
					// to 120. In all other cases min goes first.
					if (m_temperatureMin > oldMax) {
						yRange.setMax(m_temperatureMax);
						yRange.setMin(m_temperatureMin);
					} else {
						yRange.setMin(m_temperatureMin);
						yRange.setMax(m_temperatureMax);
					}// else
					
					break;// only the first temperature model is used
				}
			}
		}
	}
	
	private void setVoltageMinMax() {
		// Starts from the sentinel on every call so the bounds reflect only the current voltage
		// models.
		m_voltageMin = VOLTAGE_NOT_SET;
		m_voltageMax = VOLTAGE_NOT_SET;

		for (ChartModel chartModel : getModels()) {
			if (chartModel instanceof SysMonChartModel) {
				SysMonChartModel model = (SysMonChartModel) chartModel;
				if (!model.isTemperatureSensorModel()) {
					HardwareSysMonSensor sensor = model.getSensor();

					double minVoltage = sensor.getMinDoubleVal();
					double maxVoltage = sensor.getMaxDoubleVal();
					// A sensor with no known bounds gets a default span of -0.5..0.5.
					if (minVoltage == VOLTAGE_NOT_SET && maxVoltage == VOLTAGE_NOT_SET) {
						minVoltage = -0.5;
						maxVoltage = 0.5;
					} //if not set
					else if (minVoltage > maxVoltage) {
						minVoltage = maxVoltage - m_voltageDelta;
						maxVoltage = maxVoltage + m_voltageDelta;
					}//if minVoltage > maxVoltage
					
					double d = maxVoltage - minVoltage;
					int i;
					if (d > 0) {
						i = (int) d * 100;
					}
					else {
					    // A zero-width span is widened by m_voltageDelta on each side, so equal
					    // bounds of 1.0 become 0.99..1.01 and the axis never collapses.
					    minVoltage = minVoltage - m_voltageDelta;
					    maxVoltage = maxVoltage + m_voltageDelta;
					}
					// Across several voltage sensors the overall range is the union: the smallest
					// minimum and the largest maximum.
					if (m_voltageMin == VOLTAGE_NOT_SET) {
						m_voltageMin = minVoltage;
					} //if m_voltageMin not set
					else {
						if (minVoltage != VOLTAGE_NOT_SET) {
							m_voltageMin = Math.min(m_voltageMin, minVoltage);
						}//if minVoltage not set
					}//else
					
					if (m_voltageMax == VOLTAGE_NOT_SET) {
						m_voltageMax = maxVoltage;
					} //if m_voltageMax not set
					else {
						if (maxVoltage != VOLTAGE_NOT_SET) {
							m_voltageMax = Math.max(m_voltageMax, maxVoltage);
						}//if maxVoltage not set
					}//else
				} //if not temperature
			} //if SysMonChartModel
		} //for loop

		NumericRange yRange = (NumericRange) m_VolAxis.getRange();
		double oldMax = yRange.getMax();
		// Same ordering rule as for the temperature axis, so min never rises above max while the
		// bounds are being set.
		if (m_voltageMin > oldMax) {
			yRange.setMax(m_voltageMax);
			yRange.setMin(m_voltageMin);
		} else {
			yRange.setMin(m_voltageMin);
			yRange.setMax(m_voltageMax);
		}// else
		
		// keep the plot line from being pushed off the range
		double tempMax = yRange.getMax();
		double tempMin = yRange.getMin();
		// Padding is 5% of the span: for 0.99..1.01 the pad is 0.001, which gives an axis of
		// 0.989..1.011.
		double diff = Math.abs(m_voltageMax - m_voltageMin)*0.05; //5% 
		if (tempMax < m_voltageMax + diff) {
			yRange.setMax(m_voltageMax + diff);
		}
		
		if (tempMin > m_voltageMin - diff) {
			yRange.setMin(m_voltageMin - diff);
		}
	}

	private void setTimeMinMax(){
		// The window only moves forward. m_timeMin advances to now minus the duration once that is
		// later than its current value. For example, with a 60000 ms window started at t0, the
		// window stays t0..t0+60s until t0+60s, and at t0+90s it becomes t0+30s..t0+90s.
		long now = System.currentTimeMillis();
		long past = now - m_maxTimeDuration;
		if (past > m_timeMin){
			m_timeMin = past;
		}
		m_timeMax = m_timeMin + m_maxTimeDuration;
	}
	
	public void updatePlot() {
		// Recomputing the ranges while zoomed would overwrite the user's zoom, so only the quality
		// flag is set in that case.
		if (!m_isZoomMode) {
			int countYAxis = 0;
			boolean bHasTemperature = false;

			if (m_plotMgr == null) {
				m_plotMgr = m_view.getPlotManager();
			}

			// countYAxis becomes the number of sensor kinds present (0, 1 or 2), and setAxes uses
			// it to pick the axis layout.
			if ((bHasTemperature = hasTemperatureChartModel())) {
				countYAxis++;
				setTemperatureMinMax();
			}

			if (hasVoltageChartModel()) {
				countYAxis++;
				setVoltageMinMax();
			}

			setAxes(countYAxis, bHasTemperature);
		}// if not zoom mode
		
		setHighQuality(true);
	}

	public boolean hasTemperatureChartModel(){
		// Returns as soon as a temperature sensor is found. hasVoltageChartModel below does the
		// same for any sensor that is not a temperature sensor.
		for (ChartModel model : getModels()) {
			if (model instanceof SysMonChartModel) {
				HardwareSysMonSensor sensor = ((SysMonChartModel) model).getSensor();
				if (sensor.isTemperature()) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean hasVoltageChartModel(){
		for (ChartModel model : getModels()) {
			if (model instanceof SysMonChartModel) {
				HardwareSysMonSensor sensor = ((SysMonChartModel) model).getSensor();
				if (!sensor.isTemperature()) {
					return true;
				}
			}
		}
		return false;
	}

	protected abstract void updateLegend();

	/**
	 * @see ui.utils.jide.chart.ChartView#_init()
	 */
	protected void _init() {
		updateColors();
	}

	public void setSysMon(HardwareSysMon sysmon) {
		m_sysMon = sysmon;
		// Clearing the monitor only drops the plot manager; the axes and models stay as they are.
		if (m_sysMon == null) {
			m_plotMgr=null;
			return;
		}
			
		if (m_plotMgr == null) {
			m_plotMgr = m_view.getPlotManager();
		}
		
		// The time axis starts at the current time and spans exactly one tracker window.
		long now=System.currentTimeMillis();
		m_timeMin =now;
		m_timeMax =now + m_maxTimeDuration;
		TimeRange xRange = new TimeRange(m_timeMin,m_timeMax);
		m_xAxis = new TimeAxis(xRange);
		m_xAxis.setLabel(new AutoPositionedLabel(X_AXIS_LABEL));
		m_xAxis.setTickCalculator(new TimeTickCalculator());
		
		setXAxis(m_xAxis);

		// force update label string
		m_plotMgr.updateTemperatureAxisLabel();
		// The temperature axis starts at 0..100 and the voltage axis at 0..3. updatePlot replaces
		// both ranges with ones derived from the sensors.
		NumericRange yRange = new NumericRange(0.0,100.0);
		m_TempAxis = new Axis(yRange);
		m_TempAxis.setLabel(new AutoPositionedLabel(m_plotMgr.getTemperatureAxisLabel()));
		
		m_yAxis = m_TempAxis ;
		
		setYAxis(m_yAxis);
		

		NumericRange yRightRange = new NumericRange(0.0,3.0);
		m_VolAxis = new Axis(yRightRange);
		
		// Voltage ticks show two or three decimals and no digit grouping, so readings such as
		// 1.005 keep their precision.
		NumberFormat format = NumberFormat.getInstance();
      format.setMinimumFractionDigits(2);
      format.setMaximumFractionDigits(3);

      format.setGroupingUsed(false);

      // This cast relies on the voltage axis still using the default numeric tick calculator that
      // Axis starts with.
      TickCalculator tickCalculator = m_VolAxis.getTickCalculator();
      ((DefaultNumericTickCalculator) tickCalculator).setNumberFormat(format);
		
		m_VolAxis.setPlacement(AxisPlacement.TRAILING);
		m_VolAxis.setLabel(new AutoPositionedLabel(VOL_AXIS_LABEL));
		m_yRightAxis = m_VolAxis ;
		
		addYAxis(m_yRightAxis);

		// The axes have to exist before this call because the subclass models are built against
		// them.
		createModel(m_view.getNextSensorIdx());
	}

	private void removePointsLessThan(ChartModel chartModel, long past) {
		if (chartModel instanceof SysMonChartModel) {
			SysMonChartModel model = (SysMonChartModel) chartModel;
			int count = chartModel.getPointCount();
			while (count > 0) {
				ChartPoint point = model.getPoint(0);
				Positionable xPos = point.getX();
				if (xPos.position() < past) {
				    model.removePoint(0, false);
					count--;
				}
				else {
					break;
				}
			}
		}// instanceof
	}

	private void setTimeRangeNRemovePoints(){
		long now=System.currentTimeMillis();
		long past=now - m_maxTimeDuration;

		if (past > m_timeMin){
			m_timeMin = past;
		}
		m_timeMax = m_timeMin + m_maxTimeDuration;

		for (ChartModel chartModel : getModels()) {
			removePointsLessThan(chartModel, m_timeMin);
		}
	}
	
	private void setTimeRangeNRemovePoint0(){
		long now=System.currentTimeMillis();
		if (m_timeMax < now)
		{
			m_timeMax = now;
			m_timeMin = now - m_maxTimeDuration;
		}

		for (ChartModel chartModel : getModels()) {
			if (chartModel instanceof SysMonChartModel) {
				SysMonChartModel model = (SysMonChartModel) chartModel;
				ChartPoint point = model.getPoint(0);
				Positionable xPos = point.getX();
				if (xPos.position() < m_timeMin) {
					model.removePoint(0, false);
				}
			}
		}
	}
	
	private void setAxes(int numYAxis, boolean hasTemperature) {
		// Slides the time window first, then copies it into the axis range that already exists
		// rather than replacing it.
		setTimeMinMax();
		TimeRange xRange = (TimeRange)m_xAxis.getRange();
		xRange.setMin(m_timeMin);
		xRange.setMax(m_timeMax);
		
		// The label is rebuilt on every update so it follows any change in the plot manager's
		// temperature label.
		m_TempAxis.setLabel(new AutoPositionedLabel(m_plotMgr.getTemperatureAxisLabel()));
		
		switch(numYAxis) {
		// With no sensors, the temperature axis still occupies the left side so the chart keeps a
		// y axis.
		case 0:	// 0y axes
			m_TempAxis.setPlacement(AxisPlacement.LEADING);
			m_yAxis = m_TempAxis;
			setYAxis(m_yAxis);
			break;
			
		case 1: // 1y axis
			// With one sensor kind, that kind's axis is moved to the left side.
			if (hasTemperature) {
				m_TempAxis.setPlacement(AxisPlacement.LEADING);
				m_yAxis = m_TempAxis;
			} else {
				m_VolAxis.setPlacement(AxisPlacement.LEADING);
				m_yAxis = m_VolAxis;
			}
			
			setYAxis(m_yAxis);
			break;
			
		// With both kinds, temperature goes on the left and voltage is added on the right.
		default: // 2y axes
			// y axis
			m_TempAxis.setPlacement(AxisPlacement.LEADING);
			m_yAxis=m_TempAxis;
			
			setYAxis(m_yAxis);
			
			//right
			m_VolAxis.setPlacement(AxisPlacement.TRAILING);
			m_yRightAxis=m_VolAxis;
			
			addYAxis(m_yRightAxis);
			break;
		}
		
	}// setAxes

	public void updateColors() {
		// A black background is set only when the upgraded look and feel is off; otherwise the
		// chart keeps its default background.
		if(HSystem.upgradeLookAndFeel()==false){
            setChartBackground(Color.BLACK);
		}
    }
	
	public void updateTimeLabel(int minutes) {
		// Windows longer than one minute drop the seconds from the time label.
		if (minutes > 1) {
			X_AXIS_LABEL = "Time (HH:MM)";
		}
		else {
			X_AXIS_LABEL = "Time (HH:MM:SS)";
		}
		
		m_xAxis.setLabel(new AutoPositionedLabel(X_AXIS_LABEL));
	}
	
	public Range<?> createYAxisRange(double min, double max){
		return new NumericRange(min, max);
	}

	@Override
	public Range<?> createXAxisRange(double min, double max){
		// Axis values are epoch milliseconds, so the doubles are cast to long and any fraction is
		// dropped.
		return new TimeRange((long)min, (long)max);
	}

	@Override
	public Range<?> getXAxisSelectionRange(){
		return null;
	}

	@Override
	public Range<?> getYAxisSelectionRange(){
		return null;
	}
	
	@Override
	public BigDecimal getFullXAxisMin(){
		return BigDecimal.valueOf(m_timeMin);
	}

	@Override
	public BigDecimal getFullXAxisMax(){
		return BigDecimal.valueOf(m_timeMax);
	}
	
	@Override
	public BigDecimal getFullYAxisMin(){
		// The full y extent is given by the temperature bounds, so zoom detection compares y
		// against the temperature axis range.
		return BigDecimal.valueOf(m_temperatureMin);
	}
	
	@Override
	public BigDecimal getFullYAxisMax(){
		return BigDecimal.valueOf(m_temperatureMax);
	}

	@Override
	public void panStarted(GraphicalViewPanEvent e){
	}

	@Override
	public void panChanged(GraphicalViewPanEvent e){ 
	}

	@Override
	public void panFinished(GraphicalViewPanEvent e){
	}

	
	protected ChartMultiModeSupport createMultiModeSupport(){
		return new ChartMultiModeSupport(this);
	}
	

	@Override
	protected void zoomRange(Range<?> xRange, Range<?> yRange){

		// Zoom mode is on when any bound lies inside the full range. Zooming back out to the full
		// extent clears it, and updatePlot then resumes moving the axes.
		m_isZoomMode =
			xRange.minimum() > getFullXAxisMin().doubleValue() ||
			xRange.maximum() < getFullXAxisMax().doubleValue() ||
			yRange.minimum() > getFullYAxisMin().doubleValue() ||
			yRange.maximum() < getFullYAxisMax().doubleValue()
		;
		
		super.zoomRange(xRange, yRange);
	}


	@Override
	public boolean containsChartable(Point2D topLeft, Point2D bottomRight, ChartModel model, int index) {
		return false;
	}


	@Override
	public void updateStatusInfo(MouseEvent e) {
	}
	
	
	@Override
	public void saveUndoInfo() {
		super.saveUndoInfo();
		m_view.updateToolbar();
	}
	
	@Override
	public void showPopupMenu(MouseEvent e) {
		// Makes this monitor the current and selected one before building the menu, so the menu
		// actions work on it.
		SysMonChart.setCurrentSysmon(m_sysMon);
		m_view.getBaseTab().getSelection().replace(m_sysMon, this);
		
		LabtoolsMenu labtoolsMenu = m_view.getLabtoolsMenu();
		getMultiModeSupport().hideTipWindow();

		// A new popup is built on each request from the shared Labtools menu items, with the JTAG
		// and tracker submenus showing the current settings.
		m_popup = new HPopupMenu();
		m_popup.add(labtoolsMenu.getRefreshSysMon());
		m_popup.addSeparator();
		
		HMenu menuJtag = labtoolsMenu.getJtagScanRateMenu();
		SysMonUtils.setJtagMenuSelection(m_sysMon, menuJtag);
		m_popup.add(menuJtag);
		
		HMenu menuTracker = labtoolsMenu.getTrackerTimeMenu();
		setTrackerMenuSelection(menuTracker);
		m_popup.add(menuTracker);
		
		SwingUtils.showPopup(m_popup, e);
	}
	
	private void setTrackerMenuSelection(HMenu menu){
		int idx = 0;
		// Menu item positions are assumed to follow the enum order. When no tracker time matches,
		// the first item is selected.
		SetTrackerTime.TrackerTime[] timeType=SetTrackerTime.TrackerTime.values();
		for (SetTrackerTime.TrackerTime aTime: timeType){
			if (m_plotTrackerTime == aTime.getTime()){
				menu.getItem(idx).setSelected(true);
				return;
			}
			idx++;
		}
		menu.getItem(0).setSelected(true);
	}
	
	private void reloadPoints()
	{
		for (ChartModel model : getModels()) {
			if (model instanceof SysMonChartModel) {
				SysMonChartModel chartmodel=(SysMonChartModel)model;
				HardwareSysMonSensor sensor = chartmodel.getSensor();
				// Replaces each model's points with the full history the plot manager holds for
				// that sensor. A null history leaves the existing points as they are.
				Collection<ChartPoint> points=m_plotMgr.getAllPoints(sensor);
				long l=m_plotMgr.getMinTime(sensor);
				// A returned time of 0 means no recorded minimum. Any other value can move
				// m_timeMin back so that the loaded history fits inside the window.
				if (l!=0) m_timeMin =Math.min(m_timeMin,l);
				if (points!=null){
					chartmodel.clearPoints();
					for(ChartPoint p: points){
						chartmodel.addPoint(p);
					}
				}
			}
		}
	}
	
	public void setPlotTrackerTime(int minutes){
		if (minutes < m_plotTrackerTime){
			m_dropPoints=true;
		}
		
		// When the window grows, the older history is reloaded before the new duration is applied.
		if (minutes > m_plotTrackerTime){
			reloadPoints();
		}
		
		m_plotTrackerTime=minutes;
		m_maxTimePoints = 60 * m_plotTrackerTime;
		// Example: 5 minutes gives 300 points and a 300000 ms window, measured forward from the
		// current m_timeMin.
		m_maxTimeDuration = 60000 * m_plotTrackerTime;
		m_timeMax = m_timeMin + m_maxTimeDuration; 
	}
	
	public int getPlotTrackerTime(){
		return m_plotTrackerTime;
	}
	
	private DefaultChartModel getDefaultChartModel(){
		return (DefaultChartModel) getModel();
	}

	public ArrayList<Integer> getRowIndices()
	{
		return m_rowIndices;
	}

	public ArrayList<Integer> getColumnIndices()
	{
		return m_colIndices;
	}

	
	public HInternalFrame getView() {
		return m_view;
	}
	
	@Override
	public void cleanup(){
		// The lists are cleared and then dropped, and the plot manager is released before the
		// superclass cleans up its own state.
		m_plotMgr = null; 
		if(m_rowIndices!=null){
			m_rowIndices.clear();
		}
		m_rowIndices=null;
		if(m_colIndices!=null){
			m_colIndices.clear();
		}
		m_colIndices=null;
		super.cleanup();
	}
	
}
