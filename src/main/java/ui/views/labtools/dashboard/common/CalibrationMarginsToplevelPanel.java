/*
 * Shows calibration margin results as a tabbed view: tab 0 holds read and write tree tables
 * stacked in a CardLayout beside a vertical toolbar, and the later tabs hold charts that
 * subclasses build. The mode, margin type, pattern and clock edge combo boxes live on that
 * toolbar, and the isXxxMode queries read their selected indexes; when a selection changes, the
 * dashboard holder is reset and updateComboboxes adjusts the other controls. Selecting a tab swaps
 * the table buttons for the zoom buttons and moves the one shared toolbar into the selected tab's
 * panel. reset() keeps the table tab and rebuilds the chart tabs, with m_ignoreTabChanged muting
 * tab handling while it does so.
 */
package ui.views.labtools.dashboard.common;

import com.google.common.collect.Lists;
import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.data.common.ParamMgr;
import ui.data.labtools.ddrmc.HardwareDdrMc;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.event.HTclEventListener;
import ui.icon.HIcon;
import ui.resource.PAResourceAtoD;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;

public abstract class CalibrationMarginsToplevelPanel extends HPanel implements
		HTclEventListener {
	public static String SHOW_IN_PICO = "Show Time unit in pico second";

	/**
	 * Array order matches each constant's type value, so a combo index can be compared directly
	 * with getType(); READ_MODE is index 0 and WRITE_MODE is index 1.
	 */
	protected final ControlType[] MODE_CHOICES = { ControlType.READ_MODE,
			ControlType.WRITE_MODE };

	protected final ControlType[] CLOCK_EDGE_CHOICES = {
			ControlType.RISING_EDGE, ControlType.FALLING_EDGE };
	/**
	 * Kept as a mutable list because createPatternComboBox appends PRBS_PATTERN for DDR Gen5, at
	 * index 2, which matches its type value.
	 */
	protected ArrayList<ControlType> m_patternChoices = Lists.newArrayList(
			ControlType.SIMPLE_PATTERN, ControlType.COMPLEX_PATTERN);
	
	

	protected MemDashboardHolder m_memDashboardHolder;
	protected HTabbedPane m_tabbedPane;
	protected HPanel m_rwTablePanel;
	protected HToggleButton m_searchButton;
	protected JideButton m_expandButton;
	protected JideButton m_collapseButton;
	protected HToggleButton m_showPicoButton;
	protected HToolBar m_toolbar;

	protected HComboBox m_modeComboBox;
	protected HComboBox m_marginTypeCB;
	protected HComboBox m_patternComboBox;
	protected HComboBox m_clockEdgeComboBox;
	protected ControlComboBoxListener m_controlComboListener;

	/**
	 * Clock edge index saved by updateComboboxes; isRisingEdge and isFallingEdge fall back to it
	 * when the edge combo has no selection (index -1).
	 */
	protected int m_prevClockSelectedIdx = 0;
	
	
	protected JideButton m_zoomInButton;
	protected JideButton m_zoomOutButton;
	protected JideButton m_zoomFitButton;

	/**
	 * Set by reset() while it removes and re-adds tabs, so processTabSelected returns at once
	 * instead of reacting to each intermediate selection.
	 */
	protected boolean m_ignoreTabChanged = false;
	protected CardLayout m_tableCardLayout;
	protected HDefaultOverlayable[] m_overlayableChart;
	protected MemSelectableTreeTablePanel m_tablePanel;
	protected MemSelectableTreeTablePanel m_tableWritePanel;
	
	private String m_targetSuffix = "";
	
	/**
	 * 
	 * @param dashboardHolder
	 * @param targetSuffix suffix passed to the zoom command buttons
	 */
	public CalibrationMarginsToplevelPanel(final MemDashboardHolder dashboardHolder, final String targetSuffix) {
		super(new BorderLayout());
		
		m_memDashboardHolder = dashboardHolder;
		// Must be stored before _init runs, because _createToolbar passes it to the three zoom
		// command buttons.
		m_targetSuffix = targetSuffix;

		_init();
	}

	/**
	 * Order matters: the tables and the toolbar must both exist before the search button is
	 * registered with the tables, and _initChart and showReadWriteTablePanel read m_modeComboBox,
	 * which is only created inside _createToolbar. resetAll calls this again, so every component
	 * is rebuilt from scratch.
	 */
	protected void _init() {
		setLayout(new BorderLayout());
		_installListeners();

		final String tip = "Tabbed Pane";
		m_tabbedPane = new HTabbedPane(PAResourceAtoD.CalibrationMarginsToplevelPanel_TABBED_PANE) {
					// Tab 0 is always the table tab; any other index is a chart tab whose scroll
					// pane is handed to the subclass for refreshing. Afterwards the shared toolbar
					// is moved into the selected tab and the button set is switched between table
					// and zoom controls.
					public void processTabSelected(int index) {
						if (m_ignoreTabChanged)
							return;
						super.processTabSelected(index);
						
						// Shows the pico button only when the pico parameter is enabled; on chart
						// tabs, updateToolBar runs afterwards and calls showPicoButton(false),
						// which hides it again.
						showPicoButton(true);
						
						HScrollPane scrollPane = null;
						if (index == 0)
							CalibrationMarginsToplevelPanel.this.showReadWriteTablePanel();
						else if ((scrollPane = getSelectedScrollPaneFrTabbedPane()) != null)
							updateChartPanel(scrollPane);
						makesureToolbarAtSelectedTabbedPane();
						updateToolBar();
						m_memDashboardHolder.getProjectTab().getMainWindow().updateMenusAndToolBar();
					}
				};
		m_tabbedPane.setTabPlacement(SwingConstants.TOP);

		// Card names "Read" and "Write" are the keys that showReadWriteTablePanel switches
		// between.
		m_rwTablePanel = new HPanel(m_tableCardLayout = new CardLayout());

		// table panel
		createMemTable();

		// create toolbar
		m_toolbar = _createToolbar(); 

		MemSelectableTreeTablePanel.registerSearchPanel(m_searchButton, m_tablePanel);
		m_rwTablePanel.add(m_tablePanel, "Read");
		// The write table exists only when the holder reports write mode, so without it the card
		// layout holds just the "Read" card.
		if (m_tableWritePanel != null) {
			MemSelectableTreeTablePanel.registerSearchPanel(m_searchButton, m_tableWritePanel);
			m_rwTablePanel.add(m_tableWritePanel, "Write");
		}
		
		JPanel panel = SwingUtils.createPanelWithToolBar(m_toolbar, m_rwTablePanel, false);
		m_tabbedPane.addTab("Table",
				panel,
				PAResourceAtoD.CalibrationMarginsToplevelPanel_TABLE);

		_initChart();

		add(m_tabbedPane, BorderLayout.CENTER);

		showReadWriteTablePanel();
		
	}

	protected void createMemTable() {
		// The second table is built with a false flag for the write side; when there is no write
		// mode, the field is left null and every caller checks for null before using it.
		m_tablePanel = new MemSelectableTreeTablePanel(m_memDashboardHolder);
		
		//
		// No need to create second table for Read Only
		//
		if (m_memDashboardHolder.hasWriteMode())
			m_tableWritePanel = new MemSelectableTreeTablePanel(
					m_memDashboardHolder, false);
		else
			m_tableWritePanel = null;
	}	
	
	private void _installListeners() {
		m_controlComboListener = new ControlComboBoxListener();
	}

	/**
	 * Accepts either a scroll pane as the tab itself or a JPanel whose direct children include
	 * one, and returns the first such child; deeper nesting is not searched, and null comes back
	 * when nothing matches.
	 */
	private HScrollPane getSelectedScrollPaneFrTabbedPane() {
		Component c = m_tabbedPane.getSelectedComponent();
		if (c instanceof HScrollPane)
			return (HScrollPane)c;
		if (c instanceof JPanel) {
			JPanel panel = (JPanel)c;
			Component[] comps = panel.getComponents();
			for (Component comp : comps) {
				if (comp instanceof HScrollPane)
					return (HScrollPane)comp;
			}
		}
		return null;
	}
	
	/**
	 * A Swing component has only one parent, so adding the shared toolbar to this panel removes it
	 * from the tab it was in before.
	 */
	private void makesureToolbarAtSelectedTabbedPane() {
		if (m_tabbedPane.getSelectedComponent() instanceof JPanel) {
			JPanel panel = (JPanel)m_tabbedPane.getSelectedComponent();
			if (!hasToolbar(panel))
				panel.add(m_toolbar, BorderLayout.NORTH);
		}
	}
	
	public boolean isShowingTable() {
		return m_tabbedPane.getSelectedIndex() == 0;
	}
	
	protected void _initChart() {
		// Write mode builds two sets of write charts, with the flag true for DQ and false for the
		// other set; read mode builds one set.
		if( isWriteMode() ) {
			createWriteModeChartPanels(true);
			createWriteModeChartPanels(false);
		} else {
			createReadModeChartPanels();
		}
	}

	public abstract void updateChartPanel(HScrollPane scrollPane);

	protected abstract void createWriteModeChartPanels(boolean forDq);

	protected abstract void createReadModeChartPanels();

	protected abstract void addPicoButton(HToolBar tb);

	protected abstract MemBaseChart getChartFr(HScrollPane scrollPane);

	/**
	 * Returns null, and hides the overlay, when no message applies. For DDR Gen5, a missing
	 * traffic pattern for the rank, direction, margin type and pattern selects the text by
	 * pattern. Otherwise only simple and complex patterns are checked; for example, complex
	 * selected and hasComplexPattern(1, true) false gives an overlay with the complex message for
	 * rank 1. With PRBS selected on a non-Gen5 part, no message is produced.
	 */
	protected HDefaultOverlayable createOverlayable(final JComponent comp, int rank) {
		String msg = null;
		HDefaultOverlayable overlayable = new HDefaultOverlayable(comp);
		if (m_memDashboardHolder.isDDRGen5()) {
			if ( !m_memDashboardHolder.hasTrafficPattern(rank, isReadMode(), getMarginType(), getPatternType()) ) {
				if (isSimpleMode()) 
					msg = getSimpleMsg();
				else if (isComplexMode()) 
					msg = getComplexMsg();
				else if (isPRBSMode()) 
					msg = getPRBSMsg();			
			}
		} else {
			if (isSimpleMode()) { // simple pattern
				if (!m_memDashboardHolder.hasSimplePattern(rank, true)) 
					msg = getSimpleMsg();
			} else { // complex
				if (isComplexMode() && !m_memDashboardHolder.hasComplexPattern(rank, true))
					msg = getComplexMsg();
			} 
		}
		
		if (msg == null) { // no msg
			overlayable.setVisible(false);
			return null;
		} else {
			overlayable.setOverlayText(msg);
			overlayable.setVisible(true);
		}
		return overlayable;

	}
	
	/**
	 * Any pattern other than simple or PRBS falls through to the complex text.
	 */
	public String getOverlayableMsg() {
		if (isSimpleMode())
			return getSimpleMsg();
		if (isPRBSMode())
			return getPRBSMsg();
		else
			return getComplexMsg();
	}
	
	protected String getSimpleMsg() {
		return "Simple pattern " + (isWriteMode() ? "write " :"read ") + "margin did not run because either a prior stage of calibration failed or read leveling stage was skipped";
	}
	protected String getComplexMsg() {
		return "Complex pattern " + (isWriteMode() ? "write " :"read ") + "margin did not run because either a prior stage of calibration failed or read leveling (complex) stage was skipped";
	}
	protected String getPRBSMsg() {
		return "PRBS pattern " + (isWriteMode() ? "write " :"read ") + "margin did not run because either a prior stage of calibration failed, or the associated stage was skipped";
	}
	
	/**
	 * Without a write table, the read card is shown even when write mode is selected.
	 */
	public void showReadWriteTablePanel() {
		if (m_tableWritePanel != null) {
			if (isWriteMode())
				m_tableCardLayout.show(m_rwTablePanel, "Write");
			else
				m_tableCardLayout.show(m_rwTablePanel, "Read");
		} else
			m_tableCardLayout.show(m_rwTablePanel, "Read");
	}
	
	protected HToolBar _createToolbar() {
		HToolBar toolBar = new HToolBar("CalibrationMarginsToplevelPanel",
				null, 
				m_memDashboardHolder.getProjectTab());
		toolBar.setOrientation(SwingConstants.VERTICAL);
		toolBar.setPaintBackground(false);

		// Search Button
		m_searchButton = AbstractSearchablePanel.
				createSearchButton(toolBar, this, "");

		// The collapse and expand actions act on both tables, not only on the visible card, so the
		// two tables stay in the same state.
		m_collapseButton = toolBar.createButton("collapse_all", HIcon.COLLAPSE,
				"Collapse All",
        		PAResourceAtoD.CalibrationMarginsToplevelPanel_COLLAPSE_ALL);
        m_collapseButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				m_tablePanel.collapseAll();
				if (m_tableWritePanel != null)
					m_tableWritePanel.collapseAll();
			}

		});

		m_expandButton = toolBar.createButton("expand_all", HIcon.EXPAND,
				"Expand All",
        		PAResourceAtoD.CalibrationMarginsToplevelPanel_EXPAND_ALL);
		m_expandButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				m_tablePanel.expandAll();
				if (m_tableWritePanel != null)
					m_tableWritePanel.expandAll();
			}
		});
		
		// The pico button is created by the subclass; the helpers below check m_showPicoButton for
		// null, except showPicoButton, which assumes it was set here.
		addPicoButton(toolBar);

		m_zoomInButton = toolBar.createCommandButton(
				PACommandNames.ZOOM_IN, this, m_targetSuffix);

		m_zoomOutButton = toolBar.createCommandButton(
				PACommandNames.ZOOM_OUT, this, m_targetSuffix);

		m_zoomFitButton = toolBar.createCommandButton(
				PACommandNames.ZOOM_FIT, this, m_targetSuffix);

		toolBar.addSeparator();
		
		// create modeCombo
		toolBar.getFirstCommandBar().add(createModeComboBox());

		// margin type combo, shown for DDR Gen5 only
		JComponent marginTypeComp = createMarginTypeComboBox();
		if (m_memDashboardHolder.isDDRGen5())
			toolBar.getFirstCommandBar().add(marginTypeComp);
		
		// create patternCombo
		toolBar.getFirstCommandBar().add(createPatternComboBox());

		// create edgeCombo
		toolBar.getFirstCommandBar().add(createClockEdgeComboBox());
		
		return toolBar;
	}
	
	/**
	 * On the table tab, search, collapse, expand and pico are shown and the zoom buttons are
	 * hidden and disabled; chart tabs get the opposite set.
	 */
	protected void updateToolBar() {
		boolean tableVisible = m_tabbedPane.getSelectedIndex() == 0;
		showCommonButtons(tableVisible);
		m_toolbar.updateSeparators();
	}
	
	protected boolean hasToolbar(JPanel panel) {
		Component[] comps = panel.getComponents();
		for (Component comp : comps) {
			if (comp instanceof HToolBar)
				return true;
		}
		return false;
	}
	
	protected void showPicoButton(boolean b) {
		m_showPicoButton.setVisible(b && ParamMgr.isMigPicoEnabled());
	}
	
	/**
	 * Write mode always hides the pico button; otherwise its visibility follows the pico
	 * parameter, and enabling is applied in both cases.
	 */
	protected void updatePicoButton(boolean enabled) {
		if (m_showPicoButton != null) {
			if ( isWriteMode() )
				m_showPicoButton.setVisible(false);
			else {
				m_showPicoButton.setVisible(ParamMgr.isMigPicoEnabled());
			}
			m_showPicoButton.setEnabled(enabled);
		}
	}
	
	public void enableToolBarButtons(boolean isEnabled) {
		m_searchButton.setEnabled(isEnabled);
		m_collapseButton.setEnabled(isEnabled);
		m_expandButton.setEnabled(isEnabled);
		updatePicoButton(isEnabled);
		updateToolBar();
	}
	
	/**
	 * Disabling also hides the clock edge combo; updateComboboxes later sets both its visibility
	 * and enabled state from the selected mode.
	 */
	public void enableControlPanel(boolean enable) {
		m_searchButton.setEnabled(enable);
		m_collapseButton.setEnabled(enable);
		m_expandButton.setEnabled(enable);
		m_patternComboBox.setEnabled(enable);  
		m_clockEdgeComboBox.setEnabled(enable);
	    m_clockEdgeComboBox.setVisible(enable);
	    m_tabbedPane.setEnabled(enable);
	}
	
	public boolean isSearchButtonOn() {
		return m_searchButton.isEnabled() && m_searchButton.isSelected();		
	}
	
	/**
	 * Write mode always reports true; read mode needs the parameter enabled and the button
	 * present, enabled and selected.
	 */
	public boolean isShowPicoOn() {
		if ( isWriteMode() )
			return true;
		
		return ParamMgr.isMigPicoEnabled() && m_showPicoButton != null &&
				m_showPicoButton.isEnabled() && m_showPicoButton.isSelected();
	}

	/***************************************************************************
	 * Determine if combo box returns Read mode.
	 * 
	 * @return <code>true</code> if predicate is true, otherwise
	 *         <code>false</code>.
	 ***************************************************************************/
	public boolean isReadMode() {
		return (m_modeComboBox.getSelectedIndex() == ControlType.READ_MODE
				.getType());
	}

	public boolean isWriteMode() {
		return (m_modeComboBox.getSelectedIndex() == ControlType.WRITE_MODE
				.getType());
	}

	public boolean isSimpleMode() {
		return (m_patternComboBox.getSelectedIndex() == ControlType.SIMPLE_PATTERN
				.getType());
	}

	public boolean isComplexMode() {
		return (m_patternComboBox.getSelectedIndex() == ControlType.COMPLEX_PATTERN
				.getType());
	}
	
	public boolean isPRBSMode() {
		return (m_patternComboBox.getSelectedIndex() == ControlType.PRBS_PATTERN
				.getType());
	}
	
	/**
	 * Compared by name rather than by index because the item list changes with the mode: in write
	 * mode the combo holds DQ and DM, so DM sits at index 1 while its type is 2. An unknown or
	 * null selection maps to DQ.
	 */
	public int getMarginType() {
		String marginType = m_marginTypeCB.getSelectedValue();
		if (ControlType.DBI_MODE.getName().equalsIgnoreCase(marginType))
			return ControlType.DBI_MODE.getType();
		else if (ControlType.DM_MODE.getName().equalsIgnoreCase(marginType))
			return ControlType.DM_MODE.getType();
		else
			return ControlType.DQ_MODE.getType();
	}
	
	public int getPatternType() {
		if ( isComplexMode() )
			return ControlType.COMPLEX_PATTERN.getType();
		else if ( isPRBSMode() )
			return ControlType.PRBS_PATTERN.getType();
		else
			return ControlType.SIMPLE_PATTERN.getType();
	}
	
	/**
	 * Index 0 is DQ in every list the mode listener and createMarginTypeComboBox build, so this
	 * index check agrees with getMarginType.
	 */
	public boolean isDQMarginType() {
		return m_marginTypeCB.getSelectedIndex() == ControlType.DQ_MODE.getType();
	}

	public boolean isRisingEdge() {
		// A negative index means the edge combo has no selection; the answer then comes from the
		// index saved before the last control update.
		if( m_clockEdgeComboBox.getSelectedIndex() < 0 ) {
			return m_prevClockSelectedIdx==ControlType.RISING_EDGE.getType() ? true : false;
		}
		return (m_clockEdgeComboBox.getSelectedIndex() == ControlType.RISING_EDGE
				.getType());
	}

	public boolean isFallingEdge() {
		if( m_clockEdgeComboBox.getSelectedIndex() < 0 ) {
			return m_prevClockSelectedIdx==ControlType.FALLING_EDGE.getType() ? true : false;
		}
		return (m_clockEdgeComboBox.getSelectedIndex() == ControlType.FALLING_EDGE
				.getType());
	}

	/**
	 * Uses the same tab-or-panel search as getSelectedScrollPaneFrTabbedPane, but asks the
	 * subclass for the chart inside the scroll pane; it is also null-safe while m_tabbedPane has
	 * not been built yet.
	 */
	public MemBaseChart getActiveChart() {
		if (m_tabbedPane != null) {
			Component c = m_tabbedPane.getSelectedComponent();
			if (c instanceof HScrollPane)
				return getChartFr((HScrollPane)c);
			if (c instanceof JPanel) {
				JPanel panel = (JPanel)c;
				Component[] comps = panel.getComponents();
				for (Component comp : comps) {
					if (comp instanceof HScrollPane)
						return getChartFr((HScrollPane)comp);
				}
			}
		}
		return null;
	}

	/**
	 * reset all
	 */
	public void resetAll() {
		// The panel is emptied and _init rebuilds the tabs, tables, toolbar and combos, so
		// references held by callers to the old components become stale.
		m_tabbedPane.removeAll();
		remove(m_tabbedPane);
		_init();
	}
	/**
	 * reset to show updated results
	 */
	public void reset() {
		// Remembered so the user stays on the same tab after the rebuild, unless that tab no
		// longer exists.
		int currentTab = m_tabbedPane.getSelectedIndex();

		m_ignoreTabChanged = true;

		// enable user controls effectively
		boolean isEnabled = !m_memDashboardHolder.hasNoMargins();
		enableControlPanel(isEnabled);

		m_tablePanel.reset();
		// Write results can appear after construction; the write table is then created, registered
		// for search and added as the "Write" card only once, because the field stays non-null
		// afterwards.
		if (m_memDashboardHolder.hasWriteMode() && (m_tableWritePanel == null)) {
			m_tableWritePanel = new MemSelectableTreeTablePanel(
					m_memDashboardHolder, false);
			MemSelectableTreeTablePanel.registerSearchPanel(m_searchButton, m_tableWritePanel);
			m_rwTablePanel.add(m_tableWritePanel, "Write");
		}

		if (m_tableWritePanel != null)
			m_tableWritePanel.reset();
		showReadWriteTablePanel();
		

		// Tabs are removed from the last one down to index 1, so the indexes of the remaining tabs
		// stay valid and the table tab at 0 is kept.
		for (int ii = m_tabbedPane.getTabCount() - 1; ii > 0; --ii)
			m_tabbedPane.removeTabAt(ii);

		_initChart();

		// Cleared before the selection is restored, so tab selection handling is not skipped for
		// that final step.
		m_ignoreTabChanged = false;

		// Example: if the user was on tab 3 and only 3 tabs are rebuilt (indexes 0 to 2),
		// selection falls back to the table tab.
		if (m_tabbedPane.getTabCount() <= currentTab)
			currentTab = 0;

		makesureToolbarAtSelectedTabbedPane();
		m_tabbedPane.setSelectedIndex(currentTab);
		HScrollPane scrollPane = getSelectedScrollPaneFrTabbedPane();
		if (scrollPane != null)
			updateChartPanel(scrollPane);
	}

	/**
	 * b is true for the table tab: table buttons follow b, and the zoom buttons get !b for both
	 * visibility and enabled state.
	 */
	private void showCommonButtons(boolean b) {
		m_searchButton.setVisible(b);
		m_collapseButton.setVisible(b);
		m_expandButton.setVisible(b);
		showPicoButton(b);
		
		if (m_zoomInButton != null) {
			m_zoomInButton.setVisible(!b);
			m_zoomInButton.setEnabled(!b);
		}
		if (m_zoomOutButton != null) {
			m_zoomOutButton.setVisible(!b);
			m_zoomOutButton.setEnabled(!b);
		}
		if (m_zoomFitButton != null) {
			m_zoomFitButton.setVisible(!b);
			m_zoomFitButton.setEnabled(!b);
		}
	}

	private JComponent createModeComboBox() {
		Box box = Box.createHorizontalBox();
		final String tip;
		
		box.add(Box.createHorizontalStrut(3));
		
		tip = "Select Mode for Calibration and Margins";
		m_modeComboBox = new HComboBox( "", MODE_CHOICES, 
				PAResourceAtoD.CalibrationMarginsToplevelPanel_SELECT_MODE_FOR_CALIBRATION_AND_MARGINS);
		
		m_modeComboBox.addActionListener( new ActionListener() 
		{
			@Override
			public void actionPerformed(final ActionEvent e) 
			{
				// Changing the mode resets the holder before the margin type list is rebuilt. In
				// read mode the list is DQ, plus DBI only for LPDDR5 hardware; in write mode it is
				// DQ and DM.
				m_memDashboardHolder.reset();

				if (m_memDashboardHolder.isDDRGen5()) {
					boolean isReadMode = m_modeComboBox.getSelectedItem() == ControlType.READ_MODE; 
					m_marginTypeCB.removeAllItems();
					if ( isReadMode ) {
						m_marginTypeCB.addItem( ControlType.DQ_MODE );
						if (m_memDashboardHolder.getMem() instanceof HardwareDdrMc
								&& ((HardwareDdrMc) m_memDashboardHolder.getMem()).isLPDDR5())
							m_marginTypeCB.addItem( ControlType.DBI_MODE );  // no DM
					} else {  // write mode
						m_marginTypeCB.addItem( ControlType.DQ_MODE );
						m_marginTypeCB.addItem( ControlType.DM_MODE );
					}
				}
				
				// Runs for every mode change, including on non-Gen5 parts, to sync the write item
				// and clock edge controls.
				updateComboboxes(0);
			}
		});

		box.add(m_modeComboBox);
		box.add(Box.createHorizontalStrut(7));
        
		m_modeComboBox.setName("Mode");
		
		return box;
	}
	
	private JComponent createMarginTypeComboBox() {
		Box box = Box.createHorizontalBox();
		String tip = "Select Margin Mode for DDR Gen5 Calibration and Margins ";
		
		box.add(Box.createHorizontalStrut(3));
		
		tip = "Margin Type Check Box";
		m_marginTypeCB = new HComboBox( "", 
				PAResourceAtoD.CalibrationMarginsToplevelPanel_MARGIN_TYPE_CHECK_BOX );
		// Initial items until the first mode change repopulates them through the mode combo
		// listener.
		m_marginTypeCB.addItem( ControlType.DQ_MODE );
		m_marginTypeCB.addItem( ControlType.DBI_MODE );
		
		m_marginTypeCB.addActionListener( new ActionListener() 
		{
			@Override
			public void actionPerformed(final ActionEvent e) 
			{
				m_memDashboardHolder.reset();
				updateComboboxes(0);
			}
		});

		box.add(m_marginTypeCB);
		box.add(Box.createHorizontalStrut(7));

		m_marginTypeCB.setName("Margin Type");
		
		return box;
	}

	private JComponent createPatternComboBox() {
		Box box = Box.createHorizontalBox();
		final String tip;
		
		// The contains check keeps PRBS from being appended twice when resetAll runs _init again
		// on the same list.
		if (m_memDashboardHolder.isDDRGen5() && !m_patternChoices.contains(ControlType.PRBS_PATTERN))
			m_patternChoices.add( ControlType.PRBS_PATTERN );
		
		tip = "Select Pattern for Calibration and Margins";
		m_patternComboBox = new HComboBox( "", m_patternChoices.toArray(), 
				PAResourceAtoD.CalibrationMarginsToplevelPanel_SELECT_PATTERN_FOR_CALIBRATION_AND_MARGINS);
		// The pattern and clock edge combos share one listener, which resets the holder and
		// refreshes the dependent controls.
		m_patternComboBox.addActionListener(m_controlComboListener);


		box.add(m_patternComboBox);
		box.add(Box.createHorizontalStrut(7));

		m_patternComboBox.setName("Pattern");
    
		return box;
	}

	private JComponent createClockEdgeComboBox() {
		Box box = Box.createHorizontalBox();
		final String tip;
		
		tip = "Select Clock Edge for Calibration and Margins";
		m_clockEdgeComboBox = new HComboBox( "", CLOCK_EDGE_CHOICES, 
					PAResourceAtoD.CalibrationMarginsToplevelPanel_SELECT_CLOCK_EDGE_FOR_CALIBRATION);
		m_clockEdgeComboBox.addActionListener(m_controlComboListener);

		box.add(m_clockEdgeComboBox);
		box.add(Box.createHorizontalStrut(7));

		m_clockEdgeComboBox.setName("ClockEdge");
    
		return box;
	}
	
	public MemDashboardHolder getDashboardHolder() {
		return m_memDashboardHolder;
	}
	
	/**
	 * The mode combo gains WRITE_MODE only when the holder reports write results and it has fewer
	 * than 2 items, and loses it when there are none, so it holds at most those two entries. The
	 * current edge index is saved before the mode decides whether edge selection applies, since
	 * only read mode shows the edge combo.
	 */
	protected void updateComboboxes(int rank) {
		boolean bWriteMode = m_memDashboardHolder.hasWriteMode();
		if ( bWriteMode ) 
		{
			if( m_modeComboBox.getItemCount() < 2 )
				m_modeComboBox.addItem( ControlType.WRITE_MODE );
		} 
		else 
		{
			if( m_modeComboBox.getItemCount() > 1 )
				m_modeComboBox.removeItem( ControlType.WRITE_MODE );
		}
	
		// save control before changing
		m_prevClockSelectedIdx = m_clockEdgeComboBox.getSelectedIndex();
		
		// show clock edge controls based on mode selected		
		final boolean isReadMode = m_modeComboBox.getSelectedItem() == ControlType.READ_MODE;
		m_clockEdgeComboBox.setEnabled( isReadMode );
	    m_clockEdgeComboBox.setVisible( isReadMode );
	}

	/**
	 * The holder, tables and overlays are dropped, the shared listener is detached from each
	 * combo, and this panel is removed from the Tcl event broker before the base cleanup runs.
	 */
	public void cleanup() {
		// remove reference
		m_memDashboardHolder = null;
		
		m_tablePanel = null;
		m_tableWritePanel = null;
		m_overlayableChart = null;

		m_modeComboBox.removeActionListener(m_controlComboListener);
		m_marginTypeCB.removeActionListener(m_controlComboListener);
		m_patternComboBox.removeActionListener(m_controlComboListener);
		m_clockEdgeComboBox.removeActionListener(m_controlComboListener);

		HTclEventBroker.sharedInstance().removeAllListeners(this);
		super.cleanup();
	}

	/**
	 * The type value is the item's index within its own group's combo, so values repeat across
	 * groups (READ_MODE, DQ_MODE, SIMPLE_PATTERN and RISING_EDGE are all 0) and are compared only
	 * against the combo of that group. toString returns the name, which is what each combo
	 * displays.
	 */
	public static enum ControlType {
		READ_MODE("Read Mode", 0),
		WRITE_MODE("Write Mode", 1),
		DQ_MODE("DQ", 0),
		DBI_MODE("DBI", 1),
		DM_MODE("DM", 2),
		SIMPLE_PATTERN("Simple Pattern", 0),
		COMPLEX_PATTERN("Complex Pattern", 1),
		PRBS_PATTERN("PRBS Pattern", 2),
		RISING_EDGE("Rising Clock Edge", 0),
		FALLING_EDGE("Falling Clock Edge", 1);

		private String m_name;

		private int m_type;

		private ControlType(final String name, final int type) {
			m_name = name;
			m_type = type;
		}

		public String getName() {
			return m_name;
		}

		public int getType() {
			return m_type;
		}
		
		public String toString() {
			return m_name;
		}
	}

	protected class ControlComboBoxListener implements ActionListener {

		public void actionPerformed(final ActionEvent event) {
			m_memDashboardHolder.reset();
			updateComboboxes(0);
		}
		
	}

}
