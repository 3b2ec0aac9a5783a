package ui.views.timing.reporttiming.navigable.sections.timingpaths;

import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionRules;
import ui.data.timing.Path;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.PACommandNames;
import ui.resource.PAResourceTtoZ;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.scroll.HScrollablePanel;
import ui.utils.swing.panel.titled.HFTitledPanel;
import ui.utils.swing.panel.titled.HTitledPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.timing.TimingReportSectionsHolder;
import ui.views.timing.reporttiming.navigable.sections.timingpaths.flat.TimingItemFlatTablePanel;
import ui.views.timing.reporttiming.navigable.sections.timingpaths.tree.TimingItemTreeTablePanel;

/**
 * Holds a combined flat/tree table panel to show the timing path(s) results.
 */
public class TimingPathResultSectionPanel extends ReportSectionPanel
		implements ActionListener {
	/** the flat table view */
	public static String FLAT_TABLE = "flattable";

	/** the tree table (grouped by type) view */
	public static String TREE_TABLE = "treetable";

	/** name of the current card showing */
	private String m_currentCardName = TREE_TABLE;

	/** viewer reference to obtain other sections (such as clock) */
	private TimingReportSectionsHolder m_sectionsHolder;

	/** toolbar button for hiding showing this search panel */
	private JideButton m_searchButton;

	/** listener for when this panel is shown */
	private ComponentListener m_showingListener;

	/** tree table panel that shows the timing results combined by type */
	private TimingItemTreeTablePanel m_treeTablePanel;

	/** the flat table that shows objects separately not in groups */
	private TimingItemFlatTablePanel m_flatTablePanel;

	/** manages the two (switched) card panels */
	private CardLayout m_cardLayout;

	/** holds the tree table panel and the flat panel (only one visible) */
	private JPanel m_cardPanel;
	
	protected HTitledPanel m_titledPanel;
	protected HScrollablePanel m_topPanel;


	/**
	 * Create the timing paths result panel.
	 * 
	 * @param fpTab the floorplan tab owner
	 * @param sectionName the section name (such as Setup)
	 * @param viewer the viewer needed to obtain other sections such as the
	 *        clock section panel
	 * @param flatTablePanel the panel to show results in a flat table
	 */
	public TimingPathResultSectionPanel(FloorplanTab fpTab, String sectionName,
			TimingReportSectionsHolder viewer,
			TimingItemFlatTablePanel flatTablePanel) {
		this(fpTab, sectionName, viewer, null, flatTablePanel);
	}
	
	/**
	 * Create the timing paths result panel.
	 * 
	 * @param fpTab the floorplan tab owner
	 * @param sectionName the section name (such as Setup)
	 * @param viewer the viewer needed to obtain other sections such as the
	 *        clock section panel
	 * @param treeTablePanel the panel that shows results grouped by type
	 * @param flatTablePanel the panel to show results in a flat table
	 */
	public TimingPathResultSectionPanel(FloorplanTab fpTab, String sectionName,
			TimingReportSectionsHolder viewer,
			TimingItemTreeTablePanel treeTablePanel,
			TimingItemFlatTablePanel flatTablePanel) {
		this(fpTab, sectionName, sectionName, viewer, treeTablePanel, flatTablePanel);
	}
	
	/**
	 * Create the timing paths result panel.
	 * 
	 * @param fpTab the floorplan tab owner
	 * @param sectionName the section name (such as Setup)
	 * @param sectionDisplayName the display name for this section
	 * @param viewer the viewer needed to obtain other sections such as the
	 *        clock section panel
	 * @param treeTablePanel the panel that shows results grouped by type
	 * @param flatTablePanel the panel to show results in a flat table
	 */
	public TimingPathResultSectionPanel(FloorplanTab fpTab, String sectionName, String sectionDisplayName,
			TimingReportSectionsHolder viewer,
			TimingItemTreeTablePanel treeTablePanel,
			TimingItemFlatTablePanel flatTablePanel) {
		// The superclass constructor must leave m_cardPanel and m_searchButton set, presumably by
		// calling createMainComponent and createToolbar; every later step in this constructor
		// dereferences them.
		super(fpTab, sectionName, sectionDisplayName);

		m_sectionsHolder = viewer;

		m_treeTablePanel = treeTablePanel;
		m_flatTablePanel = flatTablePanel;

		// register to handle common events (such as Show Schematic)
		if (m_treeTablePanel != null)
			m_treeTablePanel.setActionListener(this);

		// The flat table panel is required: a null here fails at once, while the tree panel may be
		// null and every use of it is guarded.
		m_flatTablePanel.setActionListener(this);

		if (m_treeTablePanel != null)
			m_cardPanel.add(m_treeTablePanel, TREE_TABLE);

		m_cardPanel.add(m_flatTablePanel, FLAT_TABLE);

		registerSearchPanel(m_searchButton);

		// Called even without a tree panel; CardLayout ignores an unknown card name, so the flat
		// card, added first in that case, stays shown while m_currentCardName still reads
		// TREE_TABLE.
		showCard(TREE_TABLE);
	}
	
	/**
	 * Create the actual default main component for these results.
	 * 
	 * @return the main component
	 */
	protected Component createMainComponent() {
		// The card panel sits in the center of a scrollable panel, which is in turn wrapped in a
		// titled panel that shows the section name.
		m_topPanel = new HScrollablePanel();
		m_topPanel.setLayout(new BorderLayout());
		m_topPanel.add(buildPanel(), BorderLayout.CENTER);
		m_titledPanel = new HFTitledPanel(m_sectionName, m_topPanel, false, false);
		return m_titledPanel;
	}
	
	/**
	 * The titled panel is created with the section name, so the new display name is pushed to it
	 * after the superclass stores it in m_displayName.
	 */
	public void setSectionDisplayName(String sectionName){
		super.setSectionDisplayName(sectionName);
		m_titledPanel.setTitle(m_displayName);	
	}

	/**
	 * Create this section panel to show the group by type panel and the flat
	 * table.
	 * 
	 * @return the created panel
	 */
	protected Component buildPanel() {
		// we only show one child panel (tree or flat)
		m_cardLayout = new CardLayout();
		m_cardPanel = new JPanel(m_cardLayout);

		return m_cardPanel;
	}

	/**
	 * Create the toolbar for this section to toggle views and perform common
	 * functions (such as show schematic)
	 */
	protected HToolBar createToolbar() {
		HToolBar toolBar = new HToolBar("TimingPathsResultPanel", null, m_baseTab);
		toolBar.setOrientation(JToolBar.VERTICAL);

		// add search
		m_searchButton = AbstractSearchablePanel.createSearchButton(toolBar, this, "");

		// expand actions
		String tip = "Collapse all";
		JideButton collapseButton = toolBar.createButton(
				"collapse_all", HToolBar.getIcon("collapse_all"), tip,
				PAResourceTtoZ.TimingPathResultSectionPanel_COLLAPSE_ALL);
		HToolBar.addActionListener(this, collapseButton);

		tip = "Expand all";
		JideButton expandButton = toolBar.createButton(
				"expand_all", HToolBar.getIcon("expand_all"), tip,
				PAResourceTtoZ.TimingPathResultSectionPanel_EXPAND_ALL);
		HToolBar.addActionListener(this, expandButton);

		tip = "Group by constraint";
		HToggleButton groupButton = toolBar.createBooleanButton(
				"groupbytype", tip, 
				PAResourceTtoZ.TimingPathResultSectionPanel_GROUP_BY_CONSTRAINT, true);
		HToolBar.addActionListener(this, groupButton);

		tip = "Remove selected path(s)";
		JideButton removeButton = toolBar.createButton("remove", tip,
				PAResourceTtoZ.TimingPathResultSectionPanel_REMOVE_SELECTED_PATH);
		HToolBar.addActionListener(this, removeButton);

		// show schematic of item
		toolBar.createCommandButton(PACommandNames.SCHEMATIC, this, "");

		// mark selected items
		toolBar.createMarkButton();

		// show graphical clock path option
		toolBar.createBooleanPrefsButton(PACommandNames.SELECT_CLOCK_PATH,
				SelectionRules.getRuleName(9));

		// only failing paths
		tip = "Show only failing paths";
		HToggleButton hidePathButton = toolBar.createBooleanButton(
				"failingonly", tip,
				PAResourceTtoZ.TimingPathResultSectionPanel_SHOW_ONLY_FAILING_PATHS, false);
		HToolBar.addActionListener(this, hidePathButton);
		return toolBar;
	}

	/**
	 * Register the tree/flat search panels with the search button. Also handle
	 * each showing to set the shown panel as active.
	 * 
	 * @param searchButton the button that opens the search panel
	 */
	private void registerSearchPanel(JideButton searchButton) {
		if (m_showingListener == null) {
			// Guarded so a second call cannot add a second showing listener or register the panels
			// twice with the search button.
			addComponentListener(m_showingListener = new ComponentAdapter() {
				// A shown event reaches only this panel, not its cards, so it is forwarded to
				// whichever card is visible so that card becomes the active one.
				public void componentShown(ComponentEvent e) {
					// send a showing event to the active panel...
					if (isShowingTreeTable()) {
						ComponentEvent event = new ComponentEvent(
								m_treeTablePanel, ComponentEvent.COMPONENT_SHOWN);
						m_treeTablePanel.dispatchEvent(event);
					} else {
						ComponentEvent event = new ComponentEvent(
								m_flatTablePanel, ComponentEvent.COMPONENT_SHOWN);
						m_flatTablePanel.dispatchEvent(event);
					}
				}
			});

			if (m_treeTablePanel != null)
				AbstractSearchablePanel
						.registerSearchPanel(searchButton, m_treeTablePanel);

			AbstractSearchablePanel
					.registerSearchPanel(searchButton, m_flatTablePanel);
		}
	}

	/**
	 * Show the flat table card.
	 */
	public void showFlatTable() {
		showCard(FLAT_TABLE);
	}

	/**
	 * Show the tree table card.
	 */
	public void showTreeTable() {
		// only valid when a tree table exists..
		if (m_treeTablePanel != null)
			showCard(TREE_TABLE);
	}

	/**
	 * Shows the named card in the card layout. The center panel will hold the
	 * named card.
	 * 
	 * @param cardName the name of the card to show
	 */
	private void showCard(String cardName) {
		m_cardLayout.show(m_cardPanel, cardName);
		m_currentCardName = cardName;
	}

	/**
	 * Return the selectable panel that holds the table view.
	 * 
	 * @param cardName the table card name to return
	 * @return the specified panel or <code>null</code> if the name is incorrect
	 */
	public AbstractSelectableTablePanel getPanel(String cardName) {
		if (cardName.equals(FLAT_TABLE)) {
			return m_flatTablePanel;
		} else if (cardName.equals(TREE_TABLE)) {
			return m_treeTablePanel;
		} else
			return null;

	}

	/**
	 * Return the panel that shows the flat list of objects.
	 * 
	 * @return the flat table panel
	 */
	public TimingItemFlatTablePanel getFlatTablePanel() {
		return m_flatTablePanel;
	}

	/**
	 * Return the panel that shows the tree list of objects.
	 * 
	 * @return the tree table panel
	 */
	public TimingItemTreeTablePanel getTreeTablePanel() {
		return m_treeTablePanel;
	}

	/**
	 * Determine if the tree table is the card in the center panel.
	 * 
	 * @return <code>true</code> if the tree table panel is showing
	 */
	public boolean isShowingTreeTable() {
		// Uses the tree panel's visibility, which CardLayout sets when switching cards, rather
		// than m_currentCardName, so the answer follows the card actually shown.
		return m_treeTablePanel != null && m_treeTablePanel.isVisible();
	}

	/**
	 * Returns the selected paths in either view.
	 * 
	 * @return the Path selections in a collection
	 */
	public Collection<Path> getSelectedPaths() {
		ArrayList<Path> paths = new ArrayList<Path>();

		if (isShowingTreeTable()) {
			for (Selectable sel : m_treeTablePanel.getSelectedModelObjects()) {
				// Rows with an index below zero are skipped, so selected model objects no longer
				// present in the table, for example filtered out as non-failing, are not returned.
				if ((sel instanceof Path)
						&& m_treeTablePanel.getRowIndex(sel) >= 0)
					paths.add((Path) sel);
			}
		} else {
			for (Selectable sel : m_flatTablePanel.getSelectedModelObjects()) {
				if ((sel instanceof Path)
						&& m_flatTablePanel.getRowIndex(sel) >= 0)
					paths.add((Path) sel);
			}
		}

		return paths;
	}

	/**
	 * Remove the paths and its items from the timing result panels.
	 * 
	 * @param paths the paths to remove in a collection
	 * @return the maximumm rows affected by the removal (count in either the
	 *         tree or flat table)
	 */
	public int removePaths(Collection paths) {
		int removed1 = m_flatTablePanel.removePaths(paths);
		// Starts at -1 so that, without a tree panel, Math.max returns the flat table count
		// unchanged; e.g. flat 3, no tree gives 3, flat 3 and tree 5 gives 5.
		int removed2 = -1;

		if (m_treeTablePanel != null)
			removed2 = m_treeTablePanel.removePaths(paths);

		return Math.max(removed1, removed2);
	}

	/**
	 * When enabled, only failing paths are shown in the panels.
	 * 
	 * @param failingOnly <code>true</code> to show only failing paths
	 */
	public void showFailingItemsOnly(boolean failingOnly) {
		if (m_treeTablePanel != null)
			m_treeTablePanel.showFailingItemsOnly(failingOnly);

		m_flatTablePanel.showFailingItemsOnly(failingOnly);
	}

	/**
	 * Return the number of rows in this panel.
	 * 
	 * @return the number of rows
	 */
	public Integer getItemCount() {
		// Counts the flat table rows only, whichever card is showing, since the tree table also
		// holds group rows.
		return m_flatTablePanel.getTable().getRowCount();
	}

	/**
	 * Handle common commands specific to these results.
	 * 
	 * @param e the event that identifies the command
	 */
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();

		// Expand and collapse assume a tree panel; updateToolbar hides these buttons when there is
		// none.
		if (cmd.equals("expand_all")) {
			m_treeTablePanel.expandAll();
		} else if (cmd.equals("collapse_all")) {
			m_treeTablePanel.collapseAll();
		} else if (cmd.equals("groupbytype")) {
			AbstractButton b = m_toolBar
					.getButton("groupbytype");
			// The toggle has already changed state when this event fires, so its selected state is
			// the wanted view.
			boolean selected = b.isSelected();

			if (selected)
				showTreeTable();
			else
				showFlatTable();
		} else if (cmd.equals("failingonly")) {
			AbstractButton b = m_toolBar
					.getButton("failingonly");
			showFailingItemsOnly(b.isSelected());
		} else if (cmd.equals("open_timing_report")) {
			// Uses the floorplan's active selection, not this panel's table selection, so it works
			// from whatever object is active.
			Selectable s = m_sectionsHolder.getFloorplanTab().getFloorplan()
					.getSelection().getActiveSelectedObject();

			if (s != null && s.getObjectType() == RDISelectableType.PATH) {
				Path path = (Path) s;
				m_sectionsHolder.getFloorplanTab().getWorkspace()
						.addPathReport(path);
			}
		} else if (cmd.equals("remove")) {
			// remove selected path(s) from this section report
			Collection<Path> paths = getSelectedPaths();
			if (paths.size() > 0)
				removePaths(paths);
		}

		// update the toolbar buttons
		updateToolbar();
	}

	/**
	 * Update the toolbar button states based on current selection(s).
	 */
	public void updateToolbar() {
		// The toolbar may not exist yet while the panel is being built, so nothing is updated
		// then.
		if (m_toolBar == null)
			return;

		// update toolbar based on if tree is present
		boolean haveTree = m_treeTablePanel != null;

		m_toolBar.getButton("groupbytype").setVisible(haveTree);
		m_toolBar.getButton("expand_all").setVisible(haveTree);
		m_toolBar.getButton("collapse_all").setVisible(haveTree);

		// update toolbar based on if tree is showing
		boolean isTree = isShowingTreeTable();

		// Resyncs the toggle with the card actually shown, e.g. after showTreeTable was ignored
		// because there is no tree panel.
		m_toolBar.getButton("groupbytype").setSelected(isTree);
		m_toolBar.enableButton("expand_all", isTree);
		m_toolBar.enableButton("collapse_all", isTree);

		Collection<Path> paths = getSelectedPaths();
		boolean enabled = paths.size() > 0;

		m_toolBar.enableButton("open_timing_report", enabled);
		m_toolBar.enableButton("remove", enabled);

		// With a tree panel present only its failing state is checked; the flat panel is consulted
		// only when there is no tree.
		if (m_toolBar.getButton("failingonly") != null
				&& m_treeTablePanel != null) {
			m_toolBar.getButton("failingonly").setEnabled(
					m_treeTablePanel.doesFailingItemsExist());
		} else if (m_toolBar.getButton("failingonly") != null
				&& m_flatTablePanel != null) {
			m_toolBar.getButton("failingonly").setEnabled(
					m_flatTablePanel.doesFailingItemsExist());
		}

		m_toolBar.updateToolbar();

		super.updateToolbar();
	}

	/**
	 * Dispose of panels and listeners.
	 */
	public void cleanup() {
		// Listener and panels are cleared after cleanup; this panel should not be used afterwards
		// because most methods would then fail on the nulled panels.
		if (m_showingListener != null)
			removeComponentListener(m_showingListener);

		m_showingListener = null;

		if (m_treeTablePanel != null)
			m_treeTablePanel.cleanup();

		m_treeTablePanel = null;

		if (m_flatTablePanel != null)
			m_flatTablePanel.cleanup();

		m_flatTablePanel = null;

		super.cleanup();
	}
}
