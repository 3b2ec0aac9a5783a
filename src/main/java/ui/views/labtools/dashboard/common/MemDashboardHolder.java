/*
 * Base holder for a memory dashboard with a left column of properties above status and a right
 * calibration-and-margins area. createPanels runs the subclass hooks in a fixed order: initData,
 * the three panel factories, the initial read and write databases, then the split-pane layout,
 * with the margins panel wrapped in an overlay. The overlay's gray message is shown in place of
 * the margins whenever hasNoMargins is true, both at build time and on each reset. Queries about
 * read and write margin data combine the subclass's pattern checks with the mode selected in the
 * margins panel.
 */
package ui.views.labtools.dashboard.common;

import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.swing.StyledLabel;
import com.jidesoft.swing.StyledLabelBuilder;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JComponent;

import ui.MainWindow;
import ui.data.common.ParamMgr;
import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.collection.couples.Triplet;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HPanel;
import ui.views.ProjectTab;
import ui.views.labtools.dashboard.LabtoolsSingleDashboardHolder;

public abstract class MemDashboardHolder<T> extends LabtoolsSingleDashboardHolder {

	protected static String RANK = "Rank ";
	protected transient ProjectTab m_projTab;
	protected T m_mem;
	protected HDefaultOverlayable m_overlayable;
	protected StyledLabel m_labelOverlayable;
	protected HResource m_resource;

	protected MemScrollableGridPanel m_propertiesPanel;
	protected HPanel m_statusPanel;
	public CalibrationMarginsToplevelPanel m_calibrationMarginsPanel;
	public String m_dataUnit = "";


	public MemDashboardHolder(final String key, final ProjectTab projTab, T mem, HResource resource) {
		super(key);
		m_projTab = projTab;
		m_mem = mem;
		m_resource = resource;
		noCollapsiblePanels();
	}
	public MainWindow getMainWindow() {
		// Returns null when the holder has no project tab.
		if (m_projTab == null) return null;
		return m_projTab.getMainWindow();
	}
	public HResource getResource() {
		return m_resource;
	}
	public T getMem() {
		return m_mem;
	}
	public ProjectTab getProjectTab() {
		return m_projTab;
	}
	protected void initData() {
		return;
	}
	protected abstract void createPropertiesPanel();
	protected abstract void createStatusPanel();
	protected abstract void createCalibrationPanel();
	public boolean isDDRGen5() {
		return false;
	}
	public abstract String getDataUnit();
	public abstract boolean hasBitLevel();
	public abstract boolean hasWriteMode();
	public abstract boolean hasNoMargins();

	/**
	 * Callers in this class pass topIdx 0 for every write-direction query.
	 */
	public abstract boolean hasSimplePattern(int topIdx, boolean isRead);
	public abstract boolean hasComplexPattern(int topIdx, boolean isRead);
	public abstract boolean hasTrafficPattern(int topIdx, boolean isRead, int marginType, int patternType);
	public boolean isDQMarginType() {
		return false;
	}
	public abstract boolean isDefaultDataMode(boolean isSimple);
	public abstract int		getDBsize(boolean isSimple, boolean isRead);
	public abstract int		getWriteDBSize();
	public int getNumRanks() { return 1; }
	public abstract int		getChartLen(boolean isSimple, boolean isRead);
	public abstract ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>>  getReadDefaultBytesData(int topIdx, int rankIdx, boolean isPico);
	public abstract ArrayList<Triplet<Integer, Integer, Integer>> getReadBytesData(int topIdx, int rankIdx, boolean isPico);

	public abstract ArrayList<Triplet<Integer, Integer, Integer>>  getWriteBytesData(int topIdx, int rankIdx);
	public abstract ArrayList<Triplet<Integer, Integer, Integer>>  getWriteBitsData(int topIdx, int rankIdx);
	/**
	 * The default is an empty list, for holders that have no per-bit write data.
	 */
	public ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>> getWriteDataForBits(int topIdx, int rankIdx, boolean isPico) {
		return new ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>> ();
	}
	protected abstract void buildWriteModeDB(boolean isSimple);
	protected abstract void buildReadModeDB(boolean isSimple, boolean isFallingEdge);
	protected void addLeftTopPane(JideSplitPane leftSplitPane) {
		String txt = "Status";
		leftSplitPane.addPane(getTitledPanel(txt, m_propertiesPanel));
	}
	protected void addLeftBotoomPane(JideSplitPane leftSplitPane) {
		String txt = "Status";
		leftSplitPane.addPane(getTitledPanel(txt, m_statusPanel));
	}
	/**
	 * Write databases are built only for holders that report a write mode, and the initial build
	 * always uses simple mode.
	 */
	protected void buildInitWriteModeDB() {
		if (hasWriteMode()) buildWriteModeDB(true);
	}
	/**
	 * The initial read build uses simple mode with falling edge off.
	 */
	protected void buildInitReadModeDB() {
		buildReadModeDB(true, false);
	}
	protected void buildInitDB() {
		buildInitReadModeDB();
		buildInitWriteModeDB();
	}
	protected Component getCalibrateTitledPanel(JComponent comp) {
		String txt = "Calibration and Margins";
		return getTitledPanel(txt, comp);
	}
	@Override
	protected Component createPanels() {
		// Order matters: createCalibrationPanel must assign m_calibrationMarginsPanel before the
		// overlay is built around it and before the hasNoMargins branch below, and buildInitDB
		// runs only after all three panels exist.
		initData();

		createPropertiesPanel();

		createStatusPanel();

		createCalibrationPanel();
		buildInitDB();

		final JideSplitPane leftSplitPane = new HSplitPane();
		leftSplitPane.setShowGripper(true);
		leftSplitPane.setOrientation(JideSplitPane.VERTICAL_SPLIT);

		addLeftTopPane(leftSplitPane);
		addLeftBotoomPane(leftSplitPane);

		final JideSplitPane mainSplitPane = new HSplitPane();
		mainSplitPane.setBorder(SwingUtils.createEmptyBorder(0, 0, 9, 0));
		mainSplitPane.setOpaque(true);
		// The synthetic dashboard background is applied only when the look and feel is not
		// upgraded.
		if (!HSystem.upgradeLookAndFeel()) {
			mainSplitPane.setBackground(HColorUtils.getSyntheticaDashboardBackground());
		}
		mainSplitPane.setShowGripper(true);
		mainSplitPane.addPane(leftSplitPane);

		m_overlayable = new HDefaultOverlayable(m_calibrationMarginsPanel);
		// The trailing ':f:gray' inside the braces is StyledLabelBuilder markup that renders the
		// message in gray.
		m_labelOverlayable = StyledLabelBuilder.createStyledLabel(
			"{Margin analysis was not\n" +
			"performed due to calibration\n" +

			"errors caught, or an\n" +
			"unsupported memory type:f:gray}");
			m_overlayable.addOverlayComponent(m_labelOverlayable);
		mainSplitPane.addPane(getCalibrateTitledPanel(m_overlayable));

		// Without margins the control panel is disabled and the message covers the chart area;
		// otherwise the margins panel starts from its reset state with the overlay hidden.
		if (hasNoMargins()) {
			m_calibrationMarginsPanel.enableControlPanel(false);
			m_overlayable.setOverlayVisible(true);
		} else {
			m_calibrationMarginsPanel.reset();
			m_overlayable.setOverlayVisible(false);
		}
		return mainSplitPane;
	}
	public 		 void updatePanels() {
		return;
	}

	public String getOverlayableMsg() {
		return m_calibrationMarginsPanel.getOverlayableMsg();
	}

	public boolean isPicoMode() {
		// True only when the global pico flag is on, the margins panel exists and that panel has
		// pico display switched on.
		if (ParamMgr.isMigPicoEnabled() && m_calibrationMarginsPanel != null) {
			return m_calibrationMarginsPanel.isShowPicoOn();
		}
		return false;
	}

	public boolean isSimpleWriteMode() {
		if (m_calibrationMarginsPanel == null ) return false;
		return m_calibrationMarginsPanel.isSimpleMode();
	}

	public boolean isComplexWriteMode() {
		if (m_calibrationMarginsPanel == null ) return false;
		return m_calibrationMarginsPanel.isComplexMode();
	}

	/**
	 * For DDR Gen5 holders the answer comes from hasTrafficPattern with the panel's current margin
	 * and pattern types. Otherwise simple mode asks hasSimplePattern, complex mode asks
	 * hasComplexPattern, and neither mode gives false. With complex mode selected, for example,
	 * hasMarginData(2) returns hasComplexPattern(2, true).
	 */
	public boolean hasMarginData(int topId) {
		if (m_calibrationMarginsPanel == null) return false;
		if (isDDRGen5()) {
			return hasTrafficPattern(topId, true, m_calibrationMarginsPanel.getMarginType(), m_calibrationMarginsPanel.getPatternType());
		}
		if (m_calibrationMarginsPanel.isSimpleMode())  return hasSimplePattern(topId, true);
		if (m_calibrationMarginsPanel.isComplexMode()) return hasComplexPattern(topId, true);
		return false;
	}

	/**
	 * Makes the same decision as hasMarginData, but for the write direction and always with top
	 * index 0.
	 */
	public boolean hasWriteMarginData() {
		if (m_calibrationMarginsPanel == null) return false;
		if (isDDRGen5()) {
			return hasTrafficPattern(0, false, m_calibrationMarginsPanel.getMarginType(), m_calibrationMarginsPanel.getPatternType());
		}
		if (m_calibrationMarginsPanel.isSimpleMode())  return hasSimplePattern(0, false);
		if (m_calibrationMarginsPanel.isComplexMode()) return hasComplexPattern(0, false);
		return false;
	}

	/**
	 * This method and isSearchButtonOn have no null check, so the margins panel must already
	 * exist.
	 */
	public void enableToolBarButtons(boolean b) {
		m_calibrationMarginsPanel.enableToolBarButtons(b);
	}

	public boolean isSearchButtonOn() {
		return m_calibrationMarginsPanel.isSearchButtonOn();
	}
	/**
	 * Rebuilds the databases from the panel's current simple-mode and falling-edge settings: write
	 * data first, and only when there is a write mode, then read data, and then resets the panel.
	 * It uses the panel and the overlay without checks, so it can only follow createPanels.
	 * Without margins, the label is added to the overlay again and the overlay is shown.
	 */
	public void reset() {
		if (hasWriteMode()) buildWriteModeDB(m_calibrationMarginsPanel.isSimpleMode());
		buildReadModeDB(m_calibrationMarginsPanel.isSimpleMode(), m_calibrationMarginsPanel.isFallingEdge());

		m_calibrationMarginsPanel.reset();
		if (hasNoMargins() ) {
			m_overlayable.addOverlayComponent(m_labelOverlayable);
			m_calibrationMarginsPanel.enableControlPanel(false);
			m_overlayable.setOverlayVisible(true);
		} else {
			m_overlayable.setOverlayVisible(false);
		}
	}
	/**
	 * Cleans up each child panel that exists, then drops those references and the memory object;
	 * the project tab reference is kept.
	 */
	public void cleanup() {
		if (m_statusPanel != null) m_statusPanel.cleanup();
		if (m_propertiesPanel != null) m_propertiesPanel.cleanup();
		if (m_calibrationMarginsPanel != null) m_calibrationMarginsPanel.cleanup();
		m_statusPanel = null;
		m_propertiesPanel = null;
		m_calibrationMarginsPanel = null;
		m_mem = null;
	}
}
