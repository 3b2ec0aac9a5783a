package ui.data.labtools.hbm;

import com.jidesoft.chart.model.ChartPoint;

import java.awt.Color;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import ui.data.common.collection.FloatIter;
import ui.data.common.collection.StdStringVector;
import ui.dlg.labtools.hbm.HbmSelectorStatus;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.views.ProgramDebugTab;
import ui.views.ProjectTab;
import ui.views.labtools.dashboard.hbm.HbmDashboardView;
import ui.views.labtools.dashboard.hbm.plots.HbmBaseChart;
import ui.views.labtools.utils.HbmUtils;
import ui.views.labtools.utils.LabtoolsUtils;

/**
 * A-Mon manager class to manage all A-Mon data (including listeners)
 * Used both by Hbm dashboard view and hbm chart cards
 */
public class HbmAMonManager {
	/**
	 * Command codes for the A-Mon lifecycle; nothing in this class reads them, so they only need
	 * to stay distinct for their callers.
	 */
	public static final int START_AMON                    = 10;
	public static final int PAUSE_AMON                    = 11;
	public static final int RESUME_AMON                   = 12;
	public static final int STOP_AMON                     = 13;
	
	/**
	 * Plot modes; each ChartDB and each chart listener is keyed by one of these, and events are
	 * routed by comparing against getPlotMode().
	 */
	public static final int READ_MODE                     = 1;
	public static final int WRITE_MODE                    = 2;
	public static final int OVERALL_MODE                  = 3;
	
	/**
	 * Per ChartDB cap on stored point sets; once reached, every new set first drops the oldest
	 * one, so memory stays bounded at about 1000 samples per selector.
	 */
	public static final int MAX_POINT_COUNT               = 1000;
	
	/**
	 * Only the view's display window; changing it notifies listeners but does not trim stored
	 * points, which stay bounded by MAX_POINT_COUNT.
	 */
	private int m_maxDisplaySampleCount  = 50;
	
	/*============================================================*/
	/* Class variables
	/*============================================================*/
	
	private HardwareHbm m_hbm;
	private String[]    m_MCsList;
	
	private ArrayList<HbmSelectorListener>       m_selectorsListeners;
	private ArrayList<HbmChartUpdateListener>    m_chartUpdateListeners;
	private ArrayList<HbmMaxSampleCountListener> m_maxSampleCountListeners;

	private ArrayList<HardwareHbmSelector>           m_enabledSelectors;
	private Map<Pair<Integer, Integer>, HardwareHbmSelector> m_mapEnabledSelectors;
	
	private int                                      m_currentSampleIdx = 0;
	private Collection<HardwareHbmSelector>           m_markedSelectors;
	
	private HbmSelectorStatus                        m_selectorStatus;

	private ChartDB m_readChartDB;
	private ChartDB m_writeChartDB;
	private ChartDB m_overallChartDB;
	
	/*============================================================*/
	/* Constructor
	/*============================================================*/
	
	public HbmAMonManager(HardwareHbm hbm) {
		m_hbm = hbm;
		m_MCsList = HbmUtils.buildChannelList(m_hbm);
		// ChartDBs start with no selectors, so addPoints stores nothing until resetChartsDB gives
		// them the marked selectors.
		m_readChartDB = new ChartDB(READ_MODE, null);
		m_writeChartDB = new ChartDB(WRITE_MODE, null);
		m_overallChartDB = new ChartDB(OVERALL_MODE, null);

		// Status must exist before buildEnabledSelectors and before any addPoints call, which
		// dereference m_selectorStatus without a null check.
		initStatus();
		
		buildEnabledSelectors();
		
		// Listener lists are created last; nothing above fires events, so the order is safe, but
		// moving a fire call earlier would hit null lists.
		m_selectorsListeners = new ArrayList<HbmSelectorListener>();
		m_chartUpdateListeners = new ArrayList<HbmChartUpdateListener>();
		m_maxSampleCountListeners = new ArrayList<HbmMaxSampleCountListener>();
	}

	
	/*============================================================*/
	/* Public methods
	/*============================================================*/

	/**
	 * Get the enabled selectors count
	 */
	public int getEnabledSelectorsCount() {
		if (m_enabledSelectors == null) {
			buildEnabledSelectors();
		}
		return m_enabledSelectors.size();
	}
	
	/**
	 * Build enabled selectors list and map.
	 * Some optimisation has been done : enabled selector list and map are built only once per session.
	 * Unfortunately it is possible to imagine cases where enabled selectors changes during the session.
	 * For example we can pass from a profile where no selectors are enabled, to a profile with enabled selectors.
	 * In this case we simply need to reboot the program :-( 
	 * TODO : find a better way to handle this situation without such constraint
	 */
	public ArrayList<HardwareHbmSelector> buildEnabledSelectors() {
		
		// For optimisation, enabled selectors lists is built only once per session.
		if (m_enabledSelectors != null) {
			return m_enabledSelectors;
		}
		
		// else, build enabled selector list and map
		
		m_enabledSelectors = new ArrayList<HardwareHbmSelector>();
		m_mapEnabledSelectors = new HashMap<Pair<Integer, Integer>, HardwareHbmSelector>();

		// First step, add base selectors (i.e. associated to MC/PC) which are enabled
		
		int idxSelector = 0;
		StdStringVector vecMC = m_hbm.getListMCEnabled();
		Iterator<String> iter = vecMC.iterator();
		while (iter.hasNext()) {
			String s = iter.next();
			int idxMC = HbmUtils.getNumMC(s, false);
			// Names that do not parse to an MC index are skipped without consuming a colour, so
			// colours stay contiguous.
			if (idxMC < 0)
				continue;

			// Each enabled MC yields exactly two selectors, PC 0 and PC 1, each taking the next
			// fixed colour; with 3 enabled MCs, base selectors use colours 0 to 5 and Avg gets
			// colour 6.
			HardwareHbmSelector selector0 = new HardwareHbmSelector(m_hbm, idxMC, 0);
			Color color = HbmUtils.getFixedPlotColorAt(idxSelector++);
			selector0.setPlotColor(color);
			HardwareHbmSelector selector1 = new HardwareHbmSelector(m_hbm, idxMC, 1);
			color = HbmUtils.getFixedPlotColorAt(idxSelector++);
			selector1.setPlotColor(color);
			
			Pair<Integer, Integer> key = new Pair<Integer, Integer>(selector0.getNumMC(), selector0.getNumPC());
			m_mapEnabledSelectors.put(key, selector0);
			key = new Pair<Integer, Integer>(selector1.getNumMC(), selector1.getNumPC());
			m_mapEnabledSelectors.put(key, selector1);
			
			m_enabledSelectors.add(selector0);
			m_enabledSelectors.add(selector1);
		}
		
		// Second step, add Avg selector
		HardwareHbmAvgSelector avgSelector = new HardwareHbmAvgSelector(m_hbm);
		Color color = HbmUtils.getFixedPlotColorAt(idxSelector++);
		avgSelector.setPlotColor(color);
		// Avg and Temp are also stored under their own (MC, PC) keys; if those keys coincided with
		// a base selector's key the map entry would be overwritten while the list kept both.
		Pair<Integer, Integer> key = new Pair<Integer, Integer>(avgSelector.getNumMC(), avgSelector.getNumPC());
		m_mapEnabledSelectors.put(key, avgSelector);
		m_enabledSelectors.add(avgSelector);

		// Third step, add Temp selector
		HardwareHbmTempSelector tempSelector = new HardwareHbmTempSelector(m_hbm);
		color = Color.GREEN;
		tempSelector.setPlotColor(color);
		key = new Pair<Integer, Integer>(tempSelector.getNumMC(), tempSelector.getNumPC());
		m_mapEnabledSelectors.put(key, tempSelector);
		m_enabledSelectors.add(tempSelector);
		
		return m_enabledSelectors;
	}
	
	/**
	 * Get the enabled selector corresponding to the specified key
	 */
	public HardwareHbmSelector getEnabledSeleced(Pair<Integer, Integer> key) {
		if (key == null) {
			return null;
		}
		if (m_mapEnabledSelectors == null) {
			buildEnabledSelectors();
		}
		if (m_mapEnabledSelectors != null) {
			return m_mapEnabledSelectors.get(key);
		}
		return null;
	}
	
	/**
	 * Get the hbm linked to this manager
	 */
	public HardwareHbm getHbm() {
		return m_hbm;
	}
	
	/**
	 * Get the list of enabled MCs
	 */
	public String[] getMCsList() {
		return m_MCsList;
	}

	/**
	 * Initialize selectors status
	 * This is done once even if multiples views use this manager
	 */
	private void initStatus() {
		m_selectorStatus = new HbmSelectorStatus(m_hbm, m_MCsList);
		m_selectorStatus.updateSelectorsStatus();
	}
	
	/**
	 * Get the selectors status
	 */
	public HbmSelectorStatus getSelectorStatus() {
		if (m_selectorStatus == null) {
			initStatus();
		}
		else {
			m_selectorStatus.updateSelectorsStatus();
		}
		return m_selectorStatus;
	}

	/**
	 * Set selector status
	 */
	public void setSelectorStatus(HbmSelectorStatus originalStatus) {
		m_selectorStatus = originalStatus;
	}
	
	/**
	 * Reset current sample idx to 0
	 */
	public void resetCurrentSampleIdx() {
		m_currentSampleIdx = 0;
	}

	/**
	 * Get current sample idx
	 */
	public int getCurrentSampleIdx() {
		return m_currentSampleIdx;
	}
	
	/**
	 * Updates the A-Mon status
	 * @param isSet - set or reset status
	 * @param selectors - selectors involved in A-Mon activation
	 * @param hasTemp - does the A-Mon status concern the Temp selector
	 * @param hasAverage - does the A-Mon status concern the Average selector
	 */
	public void notifyAMonIsSet(boolean isSet, Collection<HardwareHbmSelector> selectors, boolean hasTemp, boolean hasAverage) {
		// Only the selector collection is kept; the boolean arguments have no effect here.
		m_markedSelectors = selectors;
	}
	
	/**
	 * Get the current selector list from STB's HBM connector
	 */
	public Collection<HardwareHbmSelector> getSelectors() {
		// Refreshes the status before rebuilding, so the returned collection reflects the latest
		// marks; m_selectorStatus must not be null here.
		m_selectorStatus.updateSelectorsStatus();
		generalMarkedSelectorList();
		return m_markedSelectors;
	}

	/**
	 * Falls back to a new, uncoloured selector for an MC/PC not in the enabled map, so a marked
	 * but not enabled channel still plots; that instance is not shared with the map.
	 */
	private HardwareHbmSelector getEnabledSelector(int m, int c) {
		Pair<Integer, Integer> key = new Pair<Integer, Integer>(m, c);
		HardwareHbmSelector hbmSelector = m_mapEnabledSelectors.get(key);
		if (hbmSelector != null) {
			return hbmSelector;
		}
		return new HardwareHbmSelector(m_hbm, m, c);
	}
	
	private HardwareHbmAvgSelector getEnabledAvgSelector() {
		
		for (HardwareHbmSelector s : m_enabledSelectors) {
			if (s instanceof HardwareHbmAvgSelector) {
				return (HardwareHbmAvgSelector)s;
			}
		}

		return new HardwareHbmAvgSelector(m_hbm);
	}
	
	private HardwareHbmTempSelector getEnabledTempSelector() {
		
		for (HardwareHbmSelector s : m_enabledSelectors) {
			if (s instanceof HardwareHbmTempSelector) {
				return (HardwareHbmTempSelector)s;
			}
		}

		return new HardwareHbmTempSelector(m_hbm);
	}
	
	/**
	 * Build a list containing marked selectors (base, avg and temp) 
	 */
	public void generalMarkedSelectorList() {
		
		// init enabled selectors if this is not already done
		if (m_enabledSelectors == null) {
			buildEnabledSelectors();
		}
		
		// Always replaces the collection rather than clearing it, so callers holding the previous
		// collection keep their own snapshot.
		m_markedSelectors = new ArrayList<HardwareHbmSelector>();
		// Iter on all MCs
		for (int idxMC = 0; idxMC < 8; idxMC++) {
			// MC is enabled
			if (m_selectorStatus.isEnabledMC(idxMC)) {
				if (m_selectorStatus.isMarked(idxMC, 0)) {
					m_markedSelectors.add(getEnabledSelector(idxMC, 0));
				}
				if (m_selectorStatus.isMarked(idxMC, 1)) {
					m_markedSelectors.add(getEnabledSelector(idxMC, 1));
				}
			}
		}
		if (m_selectorStatus.isAvgMarked()) {
			m_markedSelectors.add(getEnabledAvgSelector());
		}
		if (m_selectorStatus.isTempMarked()) {
			m_markedSelectors.add(getEnabledTempSelector());
		}
	}
		
	/**
	 * Get an iterator over current marked selectors
	 */
	public Iterator<HardwareHbmSelector> getMarkedSelectorsIter() {
		
		// Returns null rather than an empty iterator when nothing is marked, so callers must check
		// for null.
		if ((m_markedSelectors != null) && (m_markedSelectors.size() > 0)) {
			return m_markedSelectors.iterator();
		}
		
		return null;
	}

	/**
	 * Get max displayed sample count in the view
	 */
	public int getHbmMaxDisplaySampleCount() {
		return m_maxDisplaySampleCount;
	}

	/**
	 * Change the max displayed sample count in the view
	 */
	public void changeHbmMaxDisplaySampleCount(int maxCount) {
		// Listeners fire only on an actual change; setting the same value again is silent.
		if (m_maxDisplaySampleCount != maxCount) {
			m_maxDisplaySampleCount = maxCount;
			for (HbmMaxSampleCountListener l : m_maxSampleCountListeners) {
				l.updateMaxDisplaySampleCount(m_maxDisplaySampleCount);
			}
		}
	}

	/**
	 * Fires an event to refresh the main dashboard selector since
	 * one of the card has received a star click event 
	 */
	public void fireHbmParentRefreshSelectorEvent() {
		// Fires this event only for HbmDashboardView listeners
		for (HbmSelectorListener l : m_selectorsListeners) {
			// Card listeners are skipped so a star click on a card does not make the cards refresh
			// themselves; only dashboard views react.
			if (l instanceof HbmDashboardView) {
				l.refreshSelectors();
			}
		}
	}
	
	/**
	 * Fires an event to update the selector status since
	 * the A-Mon manager has changed the selectors status 
	 */
	public void fireHbmRefreshSelectorsEvent() {
		for (HbmSelectorListener l : m_selectorsListeners) {
			l.refreshSelectors();
		}
	}
	
	/**
	 * Fires an event to update the charts axes
	 */
	private void fireUpdateChartAxes() {
		for (HbmChartUpdateListener l : m_chartUpdateListeners) {
			l.updateHbmChartAxes();
		}
	}
	
	/**
	 * Fires an event to add a point to the Temp series
	 * @param p - point to add
	 */
	private void fireUpdateChartTempEvent(int mode, ChartPoint p) {
		for (HbmChartUpdateListener l : m_chartUpdateListeners) {
			if (l.getPlotMode() == mode) {
				l.updateHbmChartTemp(p);
			}
		}
	}

	/**
	 * Fires an event to add a point to the Average series
	 * @param p - point to add
	 */
	private void fireUpdateChartAvgEvent(int mode, ChartPoint p) {
		for (HbmChartUpdateListener l : m_chartUpdateListeners) {
			if (l.getPlotMode() == mode) {
				l.updateHbmChartAvg(p);
			}
		}
	}
	
	/**
	 * Fires an event to add points to selectors series
	 * @param points - list of points to add
	 */
	private void fireUpdateChartSelectorsEvent(int mode, Collection<ChartPoint> points) {
		for (HbmChartUpdateListener l : m_chartUpdateListeners) {
			if (l.getPlotMode() == mode)  {
				l.updateHbmChartSelectors(points);
			}
		}
	}
	
	/**
	 * Add a selectors listener
	 */
	public void addSelectorsListener(HbmSelectorListener l) {
		// Adding the same listener twice is ignored, so each listener gets one call per event.
		if (!m_selectorsListeners.contains(l)) {
			m_selectorsListeners.add(l);
		}
	}
	
	/**
	 * Add a chart update listener
	 */
	public void addChartUpdateListener(HbmChartUpdateListener l) {
		if (!m_chartUpdateListeners.contains(l)) {
			m_chartUpdateListeners.add(l);
		}
	}
	
	/**
	 * Add a max sample count listener
	 */
	public void addMaxSampleCountListener(HbmMaxSampleCountListener l) {
		if (!m_maxSampleCountListeners.contains(l)) {
			m_maxSampleCountListeners.add(l);
		}
	}
	
	/**
	 * Remove a selectors listener
	 */
	public void removeSelectorsListener(HbmSelectorListener l) {
		m_selectorsListeners.remove(l);
	}

	/**
	 * Remove all chart update listeners
	 */
	public void removeAllChartUpdateListeners() {
		m_chartUpdateListeners.clear();
	}
	
	/**
	 * Remove max sample count listener
	 */
	public void removeMaxSampleCountListener(HbmMaxSampleCountListener l) {
		m_maxSampleCountListeners.remove(l);
	}
	
	/**
	 * Cleanup before exiting
	 */
	public void cleanup() {
		m_selectorsListeners.clear();
		m_chartUpdateListeners.clear();
		m_maxSampleCountListeners.clear();
	}
	
	/**
	 * Is Temp Selected (i.e. marked)
	 */
	public boolean isTempSelected() {
		return m_selectorStatus.isTempMarked();
	}
	
	/**
	 * Is Avg Selected (i.e. marked)
	 */
	public boolean isAvgSelected() {
		return m_selectorStatus.isAvgMarked();
	}
	
	/**
	 * Add a set of values to reads and writes, updates average and temp
	 */
	public void addPoints() {
	
		ChartPoint pTemp = null;
		ChartPoint pRead = null;
		ChartPoint pWrite = null;
		ChartPoint pOverall = null;
		
		// The index is bumped before use, so the first sample after a reset is at x = 1; it also
		// serves as the timestamp given to the HBM.
		m_currentSampleIdx++;
		
		// We first retrieve new points from STB
		FloatIter iterRead = m_hbm.getListCurrentReads().createIter();
		FloatIter iterWrite = m_hbm.getListCurrentWrites().createIter();
		m_hbm.addTimeStamp(m_currentSampleIdx);
		
		// Update plot data
		ArrayList<ChartPoint> readList = new ArrayList<ChartPoint>();
		ArrayList<ChartPoint> writeList = new ArrayList<ChartPoint>();
		ArrayList<ChartPoint> overallList = new ArrayList<ChartPoint>();
		// Reads and writes are paired by position; if one list is longer its extra values are
		// dropped. Overall is read + write before rounding, e.g. 1.234 + 2.345 = 3.579 plotted as
		// 3.58.
		while (iterRead.hasNext() && iterWrite.hasNext()) {
			Float fRead = iterRead.next();
			ChartPoint p = new ChartPoint(m_currentSampleIdx, LabtoolsUtils.round(fRead, 2));
			readList.add(p);

			Float fWrite = iterWrite.next();
			p = new ChartPoint(m_currentSampleIdx, LabtoolsUtils.round(fWrite, 2));
			writeList.add(p);

			Float fOverall = fRead + fWrite;
			p = new ChartPoint(m_currentSampleIdx, LabtoolsUtils.round(fOverall, 2));
			overallList.add(p);
		}

		if (m_selectorStatus.isTempMarked()) {
			String curTemp = m_hbm.getCurTemp();
			try {
				// BigDecimal rounds the temperature text half up to 2 decimals, e.g. "41.235"
				// gives 41.24; text that is not a number leaves pTemp null and no Temp point is
				// added this sample.
				double d = new BigDecimal(curTemp).setScale(2, RoundingMode.HALF_UP).doubleValue();
				pTemp = new ChartPoint(m_currentSampleIdx, d);
			} catch (NumberFormatException e) {
				if (HSystem.isUser("devuser")) {
					HSystem.debug("HBM engine error: current temp string is not a number string!");
				}
			}
		}
		if (m_selectorStatus.isAvgMarked()) {
			float fAvgRead = m_hbm.getSelAvgRead();
			pRead = new ChartPoint(m_currentSampleIdx, LabtoolsUtils.round(fAvgRead, 2));

			float fAvgWrite = m_hbm.getSelAvgWrite();
			pWrite = new ChartPoint(m_currentSampleIdx, LabtoolsUtils.round(fAvgWrite, 2));

			float fAvgOverall = fAvgRead + fAvgWrite;
			pOverall = new ChartPoint(m_currentSampleIdx, LabtoolsUtils.round(fAvgOverall, 2));
		}
	
		// Add new points to ChartDB
		m_readChartDB.addPoints(readList, pRead, pTemp);
		m_writeChartDB.addPoints(writeList, pWrite, pTemp);
		m_overallChartDB.addPoints(overallList, pOverall, pTemp);
		
		// Fires an event to refresh charts
		if (readList.size() > 0) {
			fireUpdateChartSelectorsEvent(READ_MODE, readList);
			fireUpdateChartSelectorsEvent(WRITE_MODE, writeList);
			fireUpdateChartSelectorsEvent(OVERALL_MODE, overallList);
		}
		if (pRead != null) {
			fireUpdateChartAvgEvent(READ_MODE, pRead);
			fireUpdateChartAvgEvent(WRITE_MODE, pWrite);
			fireUpdateChartAvgEvent(OVERALL_MODE, pOverall);
		}
		if (pTemp != null) {
			fireUpdateChartTempEvent(READ_MODE, pTemp);
			fireUpdateChartTempEvent(WRITE_MODE, pTemp);
			fireUpdateChartTempEvent(OVERALL_MODE, pTemp);
		}
		
		fireUpdateChartAxes();
	}
	
	/**
	 * Update the enabled MCs list
	 */
	public void updateEnabledMCsList() {
		m_MCsList = HbmUtils.buildChannelList(m_hbm);
	}
	
	/**
	 * Reset charts DB since marked selectors have changed
	 */
	public void resetChartsDB(HbmBaseChart chart) {
		// retrieve corresponding ChartDB and reset it
		switch (chart.getPlotMode()) {
		case READ_MODE:
			m_readChartDB.cleanup();
			m_readChartDB.setSelectors(m_markedSelectors);
			break;

		case WRITE_MODE:
			m_writeChartDB.cleanup();
			m_writeChartDB.setSelectors(m_markedSelectors);
			break;

		case OVERALL_MODE:
			m_overallChartDB.cleanup();
			m_overallChartDB.setSelectors(m_markedSelectors);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Unknown modes give null; callers must handle it.
	 */
	private ChartDB getChartDB(int plotMode) {
		
		switch (plotMode) {
		case READ_MODE:
			return m_readChartDB;

		case WRITE_MODE:
			return m_writeChartDB;

		case OVERALL_MODE:
			return m_overallChartDB;

		default:
			return null;
		}
	}
	
	/**
	 * Add a pause point in the chart DB
	 */
	public void addPausePoint(ChartPoint pausePoint, HbmBaseChart chart) {
		if (pausePoint == null || chart == null) {
			return;
		}
		
		ChartDB chartDB = getChartDB(chart.getPlotMode());
		
		if (chartDB != null) {
			chartDB.addPausePoint(pausePoint);
		}
	}
	
	/**
	 * Get the current points count
	 */
	private int getCurrentPointsCount(int plotMode) {
		
		ChartDB db = getChartDB(plotMode);
		
		if (db == null) {
			return 0;
		}

		return db.getCurrentPointsCount();
	}
	
	/**
	 * Get A-Mon Manager corresponding to the specified HBM
	 * @param hbm Selected HBM
	 * @return A-Mon manager
	 */
	public static HbmAMonManager getAMonManager(ProjectTab tab, HardwareHbm hbm) {
		HbmAMonManager aMonManager = null;
		
		if (tab instanceof ProgramDebugTab) {
			HbmDashboardView hbmDashboard = ((ProgramDebugTab)tab).getWorkspace().getHbmDashboard(hbm);
			if (hbmDashboard != null) {
				aMonManager = hbmDashboard.getAMonManager();
			}
		}

		return aMonManager;
	}

	
	/*------------------------------------------------------------*/
	/* Private classes
	/*------------------------------------------------------------*/
	
	private class ChartDB {
		
		private final ReadWriteLock lock = new ReentrantReadWriteLock();
		private final Lock readLock = lock.readLock();
		private final Lock writeLock = lock.writeLock();
		
		private Map<Integer, Map<HardwareHbmSelector, SelectorDB>>   m_mapOldSelectorsDB;
		private Map<HardwareHbmSelector, SelectorDB>                 m_mapSelectorsDB;
		
		private int                        m_chartMode;
		
		private ArrayList<ChartPoint>      m_pausePoints;
		private int                        m_pointsCount;
		private int                        m_currentPointsSetIdx = 0;
		
		/**
		 * Constructor
		 */
		public ChartDB(int mode, Collection<HardwareHbmSelector> selectors) {
			m_mapOldSelectorsDB = new HashMap<Integer, Map<HardwareHbmSelector, SelectorDB>>();
			m_mapSelectorsDB = new LinkedHashMap<HardwareHbmSelector, SelectorDB>();
			m_chartMode = mode;
			m_pausePoints = new ArrayList<ChartPoint>();
			m_pointsCount = 0;
			setSelectors(selectors);
		}

		/**
		 * Set selectors. Build associated SelectorDB
		 */
		public void setSelectors(Collection<HardwareHbmSelector> selectors) {
			if ((selectors != null) && (selectors.size() > 0)) {
				for (HardwareHbmSelector sel : selectors) {
					SelectorDB selectorDB = new SelectorDB(sel);
					m_mapSelectorsDB.put(sel, selectorDB);
				}
			}
		}

		/**
		 * Remove first point from SelectorDB
		 * If this point list is empty, remove parent DB to
		 * save memory
		 */
		private void removeOldestPoint() {
			
			// Points are trimmed from the oldest frozen segment first, lowest index; only when
			// none remain is the live segment trimmed.
			if (m_mapOldSelectorsDB.size() > 0) {
				// Search the first point
				Integer idx = -1;
				for (int i : m_mapOldSelectorsDB.keySet()) {
					if (idx == -1) {
						idx = i;
					} else if (i < idx) {
						idx = i;
					}
				}
				// remove first point
				Map<HardwareHbmSelector, SelectorDB> mapDBs = m_mapOldSelectorsDB.get(idx);
				if (mapDBs != null) {
					boolean removeDBs = false;
					for (SelectorDB db : mapDBs.values()) {
						db.removeFirstPoint();
						// Once any selector in the segment runs empty, the whole segment and its
						// oldest pause point are dropped together, keeping pause points aligned
						// with segments.
						if (db.isEmpty()) {
							removeDBs = true;
						}
					}
					// if DBs are empty, remove SelectorDB to save memory
					if (removeDBs) {
						for (SelectorDB db : mapDBs.values()) {
							db.cleanup();
						}
						m_mapOldSelectorsDB.remove(idx);
						if (m_pausePoints.size() > 0) {
							m_pausePoints.remove(0);
						}
					}
				}
			} else {
				for (SelectorDB db : m_mapSelectorsDB.values()) {
					db.removeFirstPoint();
				}
			}
		}
		
		/**
		 * Add new points to DB
		 */
		public void addPoints(Collection<ChartPoint> points, ChartPoint avgPoint, ChartPoint tempPoint) {
			
			writeLock.lock();
			try {
				// The count is one per addPoints call, not per selector, so the cap limits samples
				// rather than total points.
				if (m_pointsCount >= MAX_POINT_COUNT) {
					removeOldestPoint();
					m_pointsCount--;
				}
				
				Iterator<ChartPoint> iter = points.iterator();
				m_pointsCount++;
				// Base points are handed out in the insertion order of the selectors, which is the
				// order of the marked selector list, so each point lands on its own channel.
				for (SelectorDB db : m_mapSelectorsDB.values()) {
					if ((db.m_selector instanceof HardwareHbmAvgSelector) && (avgPoint != null)) {
						db.addPoint(avgPoint);
					} else if ((db.m_selector instanceof HardwareHbmTempSelector) && (tempPoint != null)) {
						db.addPoint(tempPoint);
					} else {
						if (iter.hasNext()) {
							db.addPoint(iter.next());
						}
					}
				}
			} finally {
				writeLock.unlock();
			}
		}

		/**
		 * Add a pause point to DB
		 */
		public void addPausePoint(ChartPoint pausePoint) {
			
			writeLock.lock();
			try {
				m_pausePoints.add(pausePoint);
				m_mapOldSelectorsDB.put(m_currentPointsSetIdx, m_mapSelectorsDB);
				Map<HardwareHbmSelector, SelectorDB> newSelectorsDB = new LinkedHashMap<HardwareHbmSelector, SelectorDB>();
				for (HardwareHbmSelector sel : m_mapSelectorsDB.keySet()) {
					SelectorDB selectorDB = new SelectorDB(sel);
					newSelectorsDB.put(sel, selectorDB);
				}
				m_mapSelectorsDB = newSelectorsDB;
			} finally {
				writeLock.unlock();
				// The index is advanced after unlocking, so it is updated outside the lock.
				m_currentPointsSetIdx++;
			}
		}

		/**
		 * Get the current points count
		 */
		public int getCurrentPointsCount() {
			
			// Returns the size of whichever live SelectorDB the map yields first; all live DBs are
			// expected to grow together.
			for (SelectorDB selectorDB : m_mapSelectorsDB.values()) {
				return selectorDB.m_points.size();
			}
			return 0;
		}
	
		/**
		 * Clean it before destruction
		 */
		public void cleanup() {
			m_pointsCount = 0;
			m_currentPointsSetIdx = 0;
			for (Map<HardwareHbmSelector, SelectorDB> mapDBs : m_mapOldSelectorsDB.values()) {
				for (SelectorDB db : mapDBs.values()) {
					db.cleanup();
				}
				mapDBs.clear();
			}
			m_mapOldSelectorsDB.clear();
			for (SelectorDB db : m_mapSelectorsDB.values()) {
				db.cleanup();
			}
			m_mapSelectorsDB.clear();
		}
	}

	private class SelectorDB {
	
		private final ReadWriteLock lock = new ReentrantReadWriteLock();
		private final Lock readLock = lock.readLock();
		private final Lock writeLock = lock.writeLock();
		
		private HardwareHbmSelector             m_selector;
		private List<ChartPoint>                m_points;
		
		/**
		 * Constructor
		 */
		public SelectorDB(HardwareHbmSelector selector) {
			
			m_selector = selector;
			m_points = new ArrayList<ChartPoint>();
		}

		/**
		 * Remove the first point from the point list
		 */
		public void removeFirstPoint() {
			writeLock.lock();
			try {
				// Removing from an empty list is a no-op, so trimming never throws when a selector
				// got no points.
				if (!m_points.isEmpty() && m_points.get(0) != null) {
					m_points.remove(0);
				}
			} finally {
				writeLock.unlock();
			}
		}
		
		/**
		 * Is selector DB empty ?
		 */
		public boolean isEmpty() {
			// Reads without taking the lock.
			return m_points.isEmpty();
		}

		/**
		 * Add a point to the point list
		 */
		public void addPoint(ChartPoint p) {
			writeLock.lock();
			try {
				m_points.add(p);
			} finally {
				writeLock.unlock();
			}
		}
		
		/**
		 * Clean selector DB before destruction
		 */
		public void cleanup() {
			m_points.clear();
		}
	}
}
