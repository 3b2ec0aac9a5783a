/*
 * Abstract base for the design analysis result tables: the constructor records the floorplan tab,
 * the analysis data and whether the section has notes, and a subclass then calls initComponent to
 * build its model and a split pane holding the table plus an optional notes footer. createToolBar
 * adds search, the subclass's own buttons and a notes toggle, and it expects initComponent to have
 * run first because it hides m_bottomPanel. Popup helpers select, highlight or unhighlight the
 * leaf cells of congestion regions by running a PrimitivesMenuTask in a ProgressDialog. That task
 * gathers instances per region in runTask and applies the result on the Swing event queue in
 * endTask. Module name cells show a hyperlink, and clicking it selects that module's leaf cells
 * inside the row's region.
 */
package ui.views.designAnalysis;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.table.TableModel;

import ui.data.Instance;
import ui.data.PAFloorplan;
import ui.data.PAHighlight;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.device.CongestionRegion;
import ui.data.device.tile.Tile;
import ui.dlg.common.PASelectableTablePanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.icon.HColorFillIcon;
import ui.icon.HIcon;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.resource.PAResourceQtoS;
import ui.utils.HFootnotePanel;
import ui.utils.HSystem;
import ui.utils.collection.HIntArrayList;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableColumnChooserPopupMenuCustomizer;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.message.cmd.MsgLongTask;

/**
 * Base class for the design analysis tables.
 */
public abstract class RDATablePanel extends PASelectableTablePanel {
	/**
	 * Passed to createSearchButton as the shortcut suffix for this panel's search button.
	 */
	private static final String SHORTCUT_SUFFIX = "_design_analysis_table";

	protected FloorplanTab m_fpTab;
	protected PAFloorplan m_floorplan;
	protected RDAData m_designAnalysisData;
	protected JideSplitPane m_mainPanel;
	private JComponent m_bottomPanel;
	private HToggleButton m_metric;
	/**
	 * Set by subclasses in createModel; used to map view rows to selectables, and set to null by
	 * cleanup, so nothing that reads it may run after cleanup.
	 */
	protected ui.views.designAnalysis.RDASelectableTableModel m_tableModel;
	protected HToggleButton showHideButton;
	protected HToggleButton m_showBottomPanelButton;
	/**
	 * Column names that hideUnusedColumns hides or shows; a name matching the first column has no
	 * effect because that column is skipped.
	 */
	protected ArrayList<String> m_hideColumnsA = new ArrayList<String>();
	/**
	 * True only when the section has non-null, non-empty notes; this is the default answer of
	 * showBottomArea.
	 */
	private boolean m_hasNotes = false;
	/**
	 * Kept so createBottomPanel can fetch the same section's notes again.
	 */
	private String m_secitonName;

	/**
	 * Constructor
	 * 
	 * @param fpTab
	 *            - FloorplanTab
	 * @param designAnalysisData
	 *            - DesignAnalysisData
	 * @param sectionName
	 *            - String
	 */
	public RDATablePanel(FloorplanTab fpTab, RDAData designAnalysisData, String sectionName) {
		super(fpTab, true, PAResourceQtoS.RDATablePanel_TABLE);
		String tip = "Table";

		m_fpTab = fpTab;
		m_floorplan = fpTab.getFloorplan();
		m_designAnalysisData = designAnalysisData;
		m_secitonName=sectionName;
		// Notes are read here only to decide whether a footer will exist; createBottomPanel
		// fetches them a second time for display.
		String notes = designAnalysisData.getNotes(sectionName);
		if (notes != null && !notes.isEmpty()) {
			m_hasNotes = true;
		}
        setVisible(true);
        // enable dragging
		setDragEnabled(true);
	}
	
	/**
	 * Initialize the table panel.
	 */
	protected void initComponent() {
		// Subclasses install their model here, and sizeAllColumns below works on the columns that
		// result.
		createModel();

		// With auto-creation off, a model structure change does not rebuild the column model, so
		// columns hidden through TableColumnChooser and the computed widths survive.
		m_table.setAutoCreateColumnsFromModel(false);
		// Enables rollover handling, which the module hyperlink renderer relies on; its isRollover
		// limits this to Module cells.
		RolloverTableUtils.install(m_table);

		sizeAllColumns();

		m_mainPanel = createMainComponent();
		if (m_mainPanel != null) {
			add(m_mainPanel, BorderLayout.CENTER);
		}
		// Caps the preferred height at 150 scaled pixels: a table that would prefer 400 pixels at
		// scale 1 asks for 150, and one preferring 90 keeps 90.
		int height = Math.min(getPreferredSize().height, SwingUtils.scaleSize(150));
		setPreferredSize(new Dimension(getPreferredSize().width, height));
	}

	/**
	 * The table's scroll pane is added as VARY so it takes extra space, and the notes footer as
	 * FLEXIBLE.
	 */
	protected JideSplitPane createMainComponent() {
		JideSplitPane mainPanel = new HSplitPane(0);
		((JideBoxLayout) mainPanel.getLayout()).setResetWhenInvalidate(true);

		HScrollPane scrollPane = new HScrollPane(m_table);
		SwingUtils.setEmptyBorder(scrollPane);
		// After wrapping, the table's parent is the viewport; giving it the table background makes
		// the empty area below the last row match the rows.
		m_table.getParent().setBackground(m_table.getBackground());
		mainPanel.add(scrollPane, JideBoxLayout.VARY);

		// m_bottomPanel stays null unless this branch runs, and createToolBar relies on the same
		// showBottomArea answer to touch it.
		if (showBottomArea()) {
			m_bottomPanel = createBottomPanel();
			mainPanel.add(m_bottomPanel, JideBoxLayout.FLEXIBLE);
		}

		return mainPanel;
	}

	/**
	 * Subclasses may override this; by default a footer exists only when the section has notes.
	 */
	protected boolean showBottomArea() {
		return m_hasNotes;
	}

	/**
	 * Creates a panel to be placed as the status of the table
	 */
	protected JPanel createBottomPanel() {
		// Default panel shows the notes of the section
		String footerNotes = m_designAnalysisData.getNotes(m_secitonName);
		// The footer shows the section's notes text as fetched here.
		return new HFootnotePanel(footerNotes);
	}

	protected HToolBar createToolBar() {
		HToolBar toolBar = new HToolBar(PAViews.DESIGN_ANALYSIS_RESULTS, m_projTab);
		toolBar.setOrientation(SwingConstants.VERTICAL);
		// The search button is wired to this panel as both the searched component and the owner.
		createSearchButton(this, toolBar, this, SHORTCUT_SUFFIX);
		createMoreToolBarOptions(toolBar);
		// Only valid after createMainComponent has built m_bottomPanel under the same condition;
		// the footer starts hidden and the toggle button reveals it.
		if (showBottomArea()) {
			m_showBottomPanelButton =new HToggleButton("Show notes", PAResourceQtoS.RDATablePanel_SHOW_NOTES);			
			toolBar.add(m_showBottomPanelButton);
			m_showBottomPanelButton.setAction(new showBottomPanelAction());
			m_showBottomPanelButton.setIcon(HIcon.INFORMATION.getIcon());						
			m_bottomPanel.setVisible(false);
		}
		// Hook for subclasses; the base version does nothing.
		updateToolbar();
		return toolBar;
	}

	/**
	 * To update toolbar buttons after toolbar is made visible.
	 */
	public void updateToolbar() {
	}

	/**
	 * Selected button hides the columns listed in m_hideColumnsA; unselected shows them again.
	 */
	private class showHideAction extends AbstractAction {

		public void actionPerformed(ActionEvent e) {
			if (showHideButton.isSelected()) {
				hideUnusedColumns(true);
			} else {
				hideUnusedColumns(false);
			}
		}
	}

	/**
	 * Mirrors the toggle state onto the footer's visibility.
	 */
	private class showBottomPanelAction extends AbstractAction {

		public void actionPerformed(ActionEvent e) {
			if (m_showBottomPanelButton.isSelected()) {
				m_bottomPanel.setVisible(true);
			} else {
				m_bottomPanel.setVisible(false);
			}
		}
	}

	/**
	 * To hide all the unused columns
	 * 
	 * @param hide
	 *            - boolean to check if the unused columns are needed to be hiden
	 *            or not
	 */
	protected void hideUnusedColumns(boolean hide) {

		// Collects model indices from m_tableModel, starting at 1 so the first column is never
		// hidden. With names [Region, A, B] and a hide list [Region, B], only index 2 is
		// collected.
		HIntArrayList colsA = new HIntArrayList();
		// Skip the first column.
		for (int ii = 1; ii < m_tableModel.getColumnCount(); ii++) {
			if (m_hideColumnsA.contains(m_tableModel.getColumnName(ii))) {
				colsA.add(ii);
			}
		}
		if (hide) {
			// The indices are model column indices taken from m_tableModel.
			hideColumns(colsA.toArray());
		} else {
			showColumns(colsA.toArray());
		}
	}

	/**
	 * Hide the provided column indices.
	 */
	protected void hideColumns(int[] columns) {
		// Each index is hidden one at a time through TableColumnChooser on m_table.
		for (int i : columns) {
			TableColumnChooser.hideColumn(m_table, i);
		}
	}

	/**
	 * Show the provided column indices.
	 */
	protected void showColumns(int[] columns) {
		for (int i : columns) {
			TableColumnChooser.showColumn(m_table, i, -1);
		}
	}

	/**
	 * Subclasses call this from createMoreToolBarOptions when they want a metric toggle;
	 * refreshMetrics reads m_metric, so it needs this button to exist.
	 */
	protected void createMetricButton(HToolBar toolBar) {
		String tip = "Show metrics in Device Window";
		m_metric = new HToggleButton(tip, PAResourceQtoS.RDATablePanel_SHOW_METRICS_IN_DEVICE_WINDOW);
		m_metric.setAction(new MetricAction());
		m_metric.setIcon(HIcon.METRIC.getIcon());
		toolBar.add(m_metric);
	}

	private class MetricAction extends AbstractAction {

		public void actionPerformed(ActionEvent e) {
			refreshMetrics();
		}
	}

	/**
	 * To toggle metrics for design analysis.
	 */
	public void refreshMetrics() {
		List<Selectable> selectables = new ArrayList<Selectable>();
		// The loop counts view rows and converts each one to its row in m_tableModel, so only the
		// rows shown in the table are covered.
		for (int ii = 0; ii < m_table.getRowCount(); ii++) {
			// getActualRowAt unwraps the sort and filter wrappers down to m_tableModel, so after a
			// sort view row 0 may map to model row 5.
			int modelRow = TableModelWrapperUtils.getActualRowAt(m_table.getModel(), m_table.convertRowIndexToModel(ii), m_tableModel);
			selectables.add(m_tableModel.getSelectable(modelRow));
		}
		// With no rows shown, toggleMetric is not called at all; otherwise the button's selected
		// state decides on or off.
		if (!selectables.isEmpty()) {
			m_designAnalysisData.toggleMetric(selectables, m_metric.isSelected());
		}
	}

	/**
	 * To Deselect Metrics button and clear all metrics
	 */
	public void deselectMetricButton() {
		// m_metric stays null for tables that never called createMetricButton.
		if (m_metric != null) {
			m_metric.setSelected(false);
		}
	}

	/**
	 * To create table model of a particular design analysis tab
	 */
	protected abstract void createModel();

	/**
	 * To create rows under each column of a particular tab.
	 */
	protected abstract List createRows();

	/**
	 * To create more toolbar options for each table of each design analysis tab
	 * 
	 * @param toolBar
	 */
	protected abstract void createMoreToolBarOptions(HToolBar toolBar);

	// //////////////////////////////////////
	// Overridden Methods

	/**
	 * Create Popup Menu customizer
	 */
	@Override
	protected HTableColumnChooserPopupMenuCustomizer createTableHeaderPopupMenuCustomizer() {
		// Supplies the header popup that lets the user choose visible columns.
		return new HTableColumnChooserPopupMenuCustomizer(this);
	}

	/**
	 * To initialized popup menu
	 */
	@Override
	protected abstract void initPopup(final JPopupMenu p);

	/**
	 * To get tool tip text for each selectable
	 */
	@Override
	protected String getToolTipText(Selectable s) {
		// Tooltips use the selectable's own info text, called with true.
		return s.getInfo(true);
	}

	/**
	 * to set Model to the Table
	 */
	@Override
	protected void setModel(TableModel model) {
		// The base class installs the model first; the sortable layer is then looked up inside
		// whatever wrappers m_table now holds.
		super.setModel(model);

		TableModel outerModel = m_table.getModel();
		TableModel sortableModel = TableModelWrapperUtils.getActualTableModel(outerModel, SortableTableModel.class);

		// When a sortable layer exists, it gets the comparator provider shared with
		// RDAResultBasePanel; without one, sorting keeps its defaults.
		if (sortableModel != null) {
			((SortableTableModel) sortableModel).setColumnComparatorContextProvider(RDAResultBasePanel.rdaColumnComparator);
		}
	}

	/**
	 * To return the selectble from a particular row in the RDA
	 * 
	 * @param row
	 */
	@Override
	public Selectable getObject(int row) {
		// The row is used as an index into m_tableModel as given, with no view-to-model
		// conversion.
		return m_tableModel.getSelectable(row);
	}

	/**
	 * To clear table Rows
	 */
	@Override
	public void clearTable() {
		// Only delegates to the base class.
		super.clearTable();
	}

	// /////////////

	/**
	 * Adds to the selection all leaf cells in the given regions
	 * 
	 * @param regions - ArrayList<Selectable>
	 */
	protected void selectPrimitives(ArrayList<Selectable> regions) {
		// Returns without doing anything while HSystem reports another long task running.
		if (HSystem.checkLongTaskRunning(this)) {
			return;
		}
		if (regions.size() > 0) {
			// The flags isSelect=true, isHighlight=false with no color put the task in select
			// mode.
			PrimitivesMenuTask longTask = new PrimitivesMenuTask(regions, true, false, null);
			ProgressDialog dlg = new ProgressDialog(m_fpTab.getTopLevelFrame(), longTask, true, true);
			dlg.startLongTask();
		}
	}

	/**
	 * To enable unhiglighting of selectable
	 * 
	 * @param menuItem - HMenuItem
	 * @param regions - ArrayList<Selectable>
	 */
	protected void enableUnhighlightPrimitives(HMenuItem menuItem, ArrayList<Selectable> regions) {
		// Enables the item if at least one region has a primitives color recorded in the
		// highlight; the loop stops at the first match.
		PAHighlight highlight = m_projTab.getHighlight();
		Iterator<? extends Selectable> it = regions.iterator();
		boolean enabled = false;
		while (it.hasNext() && !enabled) {
			Selectable sel = it.next();
			if (highlight.getPrimitivesColor(sel) != null) {
				enabled = true;
			}
		}
		menuItem.setEnabled(enabled);
	}

	/**
	 * To unhighlighting the regions
	 * 
	 * @param regions - ArrayList<Selectable>
	 */
	protected void unhighlightPrimitives(ArrayList<Selectable> regions) {
		if (HSystem.checkLongTaskRunning(this)) {
			return;
		}
		if (regions.size() > 0) {
			// Both flags false put the task in unhighlight mode.
			PrimitivesMenuTask longTask = new PrimitivesMenuTask(regions, false, false, null);
			ProgressDialog dlg = new ProgressDialog(m_fpTab.getTopLevelFrame(), longTask, true, true);
			dlg.startLongTask();
		}
	}

	/**
	 * To select the tiles in the regions
	 * 
	 * @param regions - ArrayList<Selectable>
	 */
	protected void selectTiles(ArrayList<Selectable> regions) {
		// Only CongestionRegion entries contribute tiles; with none found, the selection is left
		// untouched.
		ArrayList<Selectable> tiles = getTilesInRegions(regions);
		if (tiles.isEmpty()) {
			return;
		}
		// Tiles are added to the current selection with this panel as the source.
		m_fpTab.getSelection().addAll(tiles, this);
	}

	/**
	 * To add highlighting cmds to pop up menu
	 * 
	 * @param p- JPopupMenu
	 * @param regions - ArrayList<Selectable>
	 */
	public void addHighlightPrimitivesWithCmds(JPopupMenu p, ArrayList<Selectable> regions) {
		// create 1st level menu
		HMenu highlightMenu = new HMenu("Highlight Leaf Cells", PAResourceQtoS.RDATablePanel_HIGHLIGHT_LEAF_CELLS);
		Icon i = getIcon(HIcon.HIGHLIGHT);
		highlightMenu.setIcon(i);
		// get HMenuItem
		Iterator<HMenuItem> it = getHighlightPrimitivesWithMenus(regions);
		while (it.hasNext()) {
			highlightMenu.add(it.next());
		}
		p.add(highlightMenu);
	}

	/**
	 * To get icon from the resource
	 * 
	 * @param icon - HIcon
	 */
	protected Icon getIcon(HIcon icon) {
		return icon.getIcon();
	}

	/**
	 * To create a iterator for highlighting
	 * 
	 * @param regions - ArrayList<Selectable>
	 */
	public Iterator<HMenuItem> getHighlightPrimitivesWithMenus(ArrayList<Selectable> regions) {
		// Builds a detached list of items; each color item captures its own color and the regions
		// passed in.
		ArrayList<HMenuItem> menus = new ArrayList<HMenuItem>(10);
		PAHighlight h = m_projTab.getHighlight();
		Collection<Color> selTypes = h.getHighlightColors();
		Iterator<Color> it = selTypes.iterator();
		// Mnemonics run '1', '2' and so on, one per color; a tenth color would get ':' because the
		// char keeps counting.
		char mnemonic = '1';
		int id = 1;

		HMenuItem highlightPrimitivesCycle = new HMenuItem("Cycle Colors", PAResourceQtoS.RDATablePanel_CYCLE_COLORS);
		highlightPrimitivesCycle.setDisabledIcon(null);
		highlightPrimitivesCycle.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// A null color tells the highlight task to take the current color and, for several
				// regions, to advance it between regions.
				highlightPrimitives(null, regions);
			}
		});

		// Cycling only makes sense across regions, so with one region or none the item is
		// disabled.
		if (regions.size() > 1) {
			highlightPrimitivesCycle.setEnabled(true);
		} else {
			highlightPrimitivesCycle.setEnabled(false);
		}
		menus.add(highlightPrimitivesCycle);

		String tip = "Color";
		while (it.hasNext()) {
			final Color c = it.next();
			// id starts at 1, so the colors are labelled "Color 1", "Color 2" and so on in the
			// order getHighlightColors yields them.
			String colorName = "Color " + id++;
			HMenuItem menuItem = new HMenuItem(colorName, PAResourceQtoS.RDATablePanel_COLOR);
			HToolTipUtils.setToolTipText(menuItem, colorName);
			menuItem.setMnemonic(mnemonic++);
			menuItem.setEnabled(true);
			menuItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					highlightPrimitives(c, regions);
				}
			});

			// add color
			menuItem.setIcon(new HColorFillIcon(c));
			menus.add(menuItem);
		}
		// return it because menus is not directly attached to a
		// menu so there is no parent
		return menus.iterator();
	}

	/**
	 * To highlight leaf cells.
	 * 
	 * @param regions - ArrayList<Selectable>
	 */
	private void highlightPrimitives(final Color c, ArrayList<Selectable> regions) {
		// Returns without doing anything while another long task is running.
		if (HSystem.checkLongTaskRunning(this)) {
			return;
		}
		if (regions.size() > 0) {
			// isHighlight=true with c, or with null when called from "Cycle Colors".
			PrimitivesMenuTask longTask = new PrimitivesMenuTask(regions, false, true, c);
			ProgressDialog dlg = new ProgressDialog(m_fpTab.getTopLevelFrame(), longTask, true, true);
			dlg.startLongTask();
		}
	}

	/**
	 * To find the tiles in a region.
	 * 
	 * @param region - Selectable
	 */
	private ArrayList<Selectable> getTilesInRegion(Selectable region) {
		ArrayList<Selectable> tiles = new ArrayList<Selectable>();
		// Any other kind of region yields an empty list, so PrimitivesMenuTask finds no instances
		// for it.
		if (region instanceof CongestionRegion) {
			CongestionRegion cr = (CongestionRegion) region;

			tiles.addAll(cr.getAllTiles());

		}
		return tiles;
	}

	/**
	 * To find the tiles in different regions.
	 * 
	 * @param regions - ArrayList<Selectable>
	 */
	private ArrayList<Selectable> getTilesInRegions(ArrayList<Selectable> regions) {
		// Tiles from all congestion regions are appended without removing duplicates, so a tile
		// shared by two regions appears twice.
		ArrayList<Selectable> tiles = new ArrayList<Selectable>();
		for (Selectable region : regions) {
			if (region instanceof CongestionRegion) {
				CongestionRegion cr = (CongestionRegion) region;
				tiles.addAll(cr.getAllTiles());
			}
		}
		return tiles;
	}

	/**
	 * To perform clean up activities on exit of a project
	 */
	@Override
	public void cleanup() {
		// Remove this panel as a floorplan listener
		m_floorplan.removeEventListener(this);
		// Listeners are removed before super.cleanup, and m_tableModel is dropped last.
		SwingUtils.removeAllListeners(this);
		super.cleanup();

		// After this, methods that read m_tableModel must not be called.
		m_tableModel = null;
	}

	/**
	 * Default cell renderer for the design analysis tables.
	 */
	protected class GenericRenderer extends AbstractSelectableTablePanel.CellRenderer {

		public GenericRenderer(AbstractSelectableTablePanel parent) {
			super(parent);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}
	}

	/**
	 * To align deviations to right based on the row values.
	 */
	protected class RightAlignedRenderer extends GenericRenderer {

		public RightAlignedRenderer(AbstractSelectableTablePanel parent) {
			super(parent);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// Right-aligns the cell, and if the row's actual value for this column does not parse
			// as a float, shows that raw value as the text instead. "N/A" is shown as-is, while
			// "12.5" keeps the text set by the base renderer.
			Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (comp instanceof JLabel) {
				((JLabel) comp).setHorizontalAlignment(SwingConstants.RIGHT);
				// The view column is mapped to its model column because columns can be hidden or
				// reordered.
				int modelColumn = table.getColumnModel().getColumn(column).getModelIndex();
				// The view row is mapped through sorting and filtering to the row in m_tableModel.
				int modelRow = TableModelWrapperUtils.getActualRowAt(table.getModel(), table.convertRowIndexToModel(row), m_tableModel);
				RDATableRow tableRow = m_tableModel.getRowAt(modelRow);
				if (tableRow != null) {
					Object actualRowValue = tableRow.getActualRowValueAt(modelColumn);
					try {
						Float.parseFloat(actualRowValue.toString());
					} catch (NumberFormatException ex) {
						((JLabel) comp).setText(actualRowValue.toString());
					}
				}
			}
			return comp;
		}
	}

	/**
	 * To build module cell button, separate JLable for module name and separate
	 * JLable for percentage value.
	 * 
	 */
	protected class RDAModuleNameTableCellEditorRenderer extends HyperlinkTableCellEditorRenderer implements ActionListener {
		/**
		 * Instance of the most recently configured Module cell; actionPerformed acts on it.
		 */
		private Instance m_inst;
		private HLabel m_moduleName;
		private HLabel m_percentage;
		private ModuleHyperLinkCellButton m_hyperLinkCellButton;
		/**
		 * Row passed to the most recent create call; selectLeafCells reads its selectable.
		 */
		private int m_row;

		@Override
		public void actionPerformed(ActionEvent e) {
			// A cell without an instance shows a plain label, so there is nothing to select.
			if (m_inst == null) {
				return;
			}

			// The Ctrl state is read from the event, and the work is deferred to a later turn of
			// the event queue.
			SwingUtilities.invokeLater(() -> {
				boolean ctrlPressed = ((e.getModifiers() & ActionEvent.CTRL_MASK) == ActionEvent.CTRL_MASK);
				selectLeafCells(ctrlPressed);
			});
		}

		private void selectLeafCells(boolean ctrlPressed) {
			if (HSystem.checkLongTaskRunning(RDATablePanel.this)) {
				return;
			}
			// Uses the row recorded by the latest createTableCellEditorRendererComponent call.
			final Selectable sel = getSelectableAt(m_row);
			final ArrayList<Instance> moduleInstancesInRegionA = new ArrayList<Instance>();
			final HashSet<Instance> instancesInRegionHS = new HashSet<Instance>();
			ArrayList<Tile> tiles = new ArrayList<Tile>();
			// A congestion region contributes all its tiles and a tile row contributes itself; any
			// other type yields no tiles and returns below.
			if (sel.getObjectType() == RDISelectableType.CONGESTION_REGION) {
				tiles.addAll(((CongestionRegion) sel).getAllTiles());
			} else if (sel.getObjectType() == RDISelectableType.TILE) {
				tiles.add((Tile) sel);
			}
			for (Tile tile : tiles) {
				// Null tiles are skipped; the HashSet drops instances that several tiles report.
				if (!tile.isNullTile()) {
					instancesInRegionHS.addAll(m_projTab.getFloorplan().getConstraintsHandler().getAllInstances(tile));
				}
			}
			// No instances in the region means no task and no dialog.
			if (instancesInRegionHS.isEmpty()) {
				return;
			}
			MsgLongTask longTask = new MsgLongTask() {
				@Override
				public String getTaskTitle() {
					return "Select Leaf Cells";
				}

				@Override
				public String getTaskInitialMessage() {
					return "Selecting leaf cells of instance '" + m_inst.getName() + "' which are part of " + sel.getName();
				}

				@Override
				public void runTask() throws CommandFailedException {
					// Keeps only the region's instances that belong to m_inst's module, as decided
					// by the analysis data.
					moduleInstancesInRegionA.addAll(m_designAnalysisData.getModuleInstancesInRegion(instancesInRegionHS, m_inst));
				}

				@Override
				public void endTask(int state) {
					// Nothing found leaves the current selection unchanged.
					if (moduleInstancesInRegionA.isEmpty()) {
						return;
					}
					SwingUtilities.invokeLater(() -> {
					// Without Ctrl, the selection is replaced; with Ctrl, the module's cells are
					// added to it.
					if (!ctrlPressed) {
						m_fpTab.getSelection().clearSelections(RDATablePanel.this);
					}
					m_fpTab.getSelection().addAll(moduleInstancesInRegionA.iterator(), RDATablePanel.this);
					});
				}

				@Override
				public boolean canCancelTask() {
					return false;
				}

				@Override
				public boolean showProgressBarImmediately() {
					return true;
				}
			};
			ProgressDialog dlg = new ProgressDialog(m_fpTab.getTopLevelFrame(), longTask, true, true);
			dlg.startLongTask();
		}

		@Override
		public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
			// Fresh components are built on every call, and the fields always point to the latest
			// set.
			m_hyperLinkCellButton = new ModuleHyperLinkCellButton("Module Name", PAResourceQtoS.RDATablePanel_MODULE_NAME);
			ToolTipManager.sharedInstance().registerComponent(m_hyperLinkCellButton);
			m_hyperLinkCellButton.addActionListener(this);

			m_percentage = new HLabel();
			m_percentage.setForeground(Color.GRAY);
			m_percentage.setBorder(SwingUtils.createEmptyBorder(0, 3, 0, 0));

			m_moduleName = new HLabel();
			m_row = row;
			// Button and plain label share grid cell (0,0); each configure call shows exactly one
			// of them, and the percentage sits in column 1.
			GridPanel panel = new GridPanel(SwingUtils.createEmptyBorder(), new Insets(0, 0, 0, 0));
			panel.addComponent(0, 0, m_hyperLinkCellButton, false);
			panel.addComponent(0, 0, m_moduleName, false);
			panel.addComponent(1, 0, m_percentage, true);
			panel.setOpaque(true);
			return panel;
		}

		@Override
		public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent, boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value, isSelected, hasFocus, row, column);
			// Values that are not a Module leave the component's texts untouched; only the colors
			// below are applied.
			if (value instanceof Module) {
				Module module = (Module) value;
				m_inst = module.getInstance();
				if (module.getModuleName() != null && !module.getModuleName().isEmpty()) {
					// The name is split at the first "(": "top_mod (45%)" gives the name "top_mod
					// " with its trailing space, and the percentage "(45%)".
					int startIndex = module.getModuleName().indexOf("(");
					// Names without a percentage part are shown whole
					String name = startIndex >= 0 ? module.getModuleName().substring(0, startIndex) : module.getModuleName();

					if (m_inst != null) {
						m_hyperLinkCellButton.setText(name);
						// The hierarchical name becomes the action command, which
						// ModuleHyperLinkCellButton also returns as its tooltip.
						m_hyperLinkCellButton.setActionCommand(m_inst.getHierName(m_floorplan.getNetlist()));
						m_hyperLinkCellButton.setVisible(true);
						m_moduleName.setVisible(false);
					} else {
						m_moduleName.setText(name);
						m_hyperLinkCellButton.setVisible(false);
						m_moduleName.setVisible(true);
					}
					// A "(" at index 0 leaves an empty name and no percentage text: "(45%)" shows
					// nothing in either part.
					if (startIndex > 0) {
						m_percentage.setText(module.getModuleName().substring(startIndex, module.getModuleName().length()));
					}
				} else {
					m_moduleName.setText("");
					m_percentage.setText("");
					m_hyperLinkCellButton.setVisible(false);
					m_moduleName.setVisible(true);
				}
			}
			// Background and foreground follow the table's selection colors.
			editorRendererComponent.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			editorRendererComponent.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// Renderer use builds and configures a new component for every painted cell.
			Component rendererComponent = createTableCellEditorRendererComponent(table, row, column);
			configureTableCellEditorRendererComponent(table, rendererComponent, true, value, isSelected, hasFocus, row, column);
			return rendererComponent;
		}

		public boolean isRollover(JTable table, MouseEvent e, int row, int column) {
			// Only Module cells react to rollover.
			return table.getValueAt(row, column) instanceof Module;
		}
	}

	/** The value for a module cell. */
	public static class Module {

		/** The instance of the module. */
		private Instance m_instance;

		/** The the module Name and Percentage value. */
		private String m_moduleName;

		/**
		 * @return the instance for this Module
		 */
		public Instance getInstance() {
			return m_instance;
		}

		/**
		 * @param instance
		 */
		public void setInstance(Instance instance) {
			m_instance = instance;
		}

		/**
		 * The name of the module.
		 * 
		 * @return
		 */
		public String getModuleName() {
			return m_moduleName;
		}

		/**
		 * Set the name of this Module.
		 * 
		 * @param moduleName
		 */
		public void setModuleName(String moduleName) {
			m_moduleName = moduleName;
		}

		/**
		 * Return the string values.
		 */
		@Override
		public String toString() {
			// Can return null when no name has been set.
			return getModuleName();
		}
	}

	/**
	 * Hyperlink button for a module name cell
	 */
	private static class ModuleHyperLinkCellButton extends HHyperLinkButton {

		private ModuleHyperLinkCellButton(String text, HResource resource) {
			super(text, resource);
			// Leading alignment, no fill and no focus request let the button read as plain link
			// text inside a cell.
			setHorizontalAlignment(SwingConstants.LEADING);
			setContentAreaFilled(false);
			setRequestFocusEnabled(false);
			setBorder(SwingUtils.createEmptyBorder(1, 1, 1, 1));
			setRecordable(false);
			// Keeps the normal foreground for those two button states, so the link color does not
			// change.
			setForegroundOfState(2, getForeground());
			setForegroundOfState(1, getForeground());
			addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent me) {
					// Forwards the press to the HTable in table coordinates, so clicking a link
					// still lets the table handle selection; nothing is forwarded unless the
					// button's parent is an HTable.
					Object obj = me.getSource();
					if (!(obj instanceof ModuleHyperLinkCellButton)) {
						return;
					}
					ModuleHyperLinkCellButton btn = (ModuleHyperLinkCellButton) obj;
					if (!(btn.getParent() instanceof HTable)) {
						return;
					}
					HTable tt = (HTable) btn.getParent();
					MouseEvent newME = SwingUtilities.convertMouseEvent(btn, me, tt);
					tt.processMousePressed(newME);
				}
			});
		}

		@Override
		public String getToolTipText() {
			// The tooltip is the hierarchical instance name set as the action command.
			return getActionCommand();
		}
	}

	/**
	 * To show the congestion color of the data in a particular cell of the table
	 */
	protected class CongestionCellRenderer extends AbstractSelectableTablePanel.CellRenderer {
		/**
		 * Passed to getCongestionColor to choose which color scheme applies.
		 */
		private boolean m_isWindow;

		public CongestionCellRenderer(AbstractSelectableTablePanel parent, boolean isWindow) {
			super(parent);
			m_isWindow = isWindow;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// Setting zero minimum fraction digits makes whole numbers render without decimals.
			getNumberFormat().setMinimumFractionDigits(0);
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			Integer congestion = null;
			// Floats are truncated: 3.7 becomes 3. Strings that do not parse as integers, like
			// "abc", leave congestion null.
			if (value instanceof Float) {
				congestion = ((Float) value).intValue();
			} else if (value instanceof String) {
				try {
					congestion = Integer.parseInt(value.toString());
				} catch (Exception e) {
				}
			}
			// The lookup may receive null, and a null color leaves the cell without an icon.
			Color color = m_designAnalysisData.getCongestionColor(congestion, m_isWindow);
			if (color != null) {
				HColorFillIcon icon = new HColorFillIcon(color, HIcon.getSmallSize() + 8, HIcon.getSmallSize() - 1, 0);
				setBorder(SwingUtils.createEmptyBorder(0, 0, 0, 7));
				setIcon(icon);
				setHorizontalTextPosition(SwingConstants.LEFT);
				setHorizontalAlignment(SwingConstants.RIGHT);
			}

			return this;
		}

	}

	/**
	 * To generate menus of highlight primitives, select primitives and to unhighlight primitives
	 */
	private class PrimitivesMenuTask extends MsgLongTask {
		/************************************************************************
		 * Private Data                                                         *
		 ***********************************************************************/
		private ArrayList<Selectable> m_congestionRegions;
		/**
		 * Filled by runTask with leaf instances per region, and read by endTask to apply the
		 * result.
		 */
		private HashMap<Selectable, ArrayList<Instance>> m_primsInRegion;
		private boolean m_isSelect = false;
		private boolean m_isHighlight = false;
		private Color m_highlightColor;

		/************************************************************************
		 * Constructor                                                          *
		 ***********************************************************************/

		public PrimitivesMenuTask(ArrayList<Selectable> congestionRegions, boolean isSelect, boolean isHighlight, Color highlightColor) {
			// The region list is stored as given, not copied here.
			m_congestionRegions = congestionRegions;
			m_primsInRegion = new HashMap<Selectable, ArrayList<Instance>>();
			m_isSelect = isSelect;
			m_isHighlight = isHighlight;
			m_highlightColor = highlightColor;
		}

		/************************************************************************
		 * Overridden Methods                                                   *
		 ***********************************************************************/

		@Override
		public String getTaskTitle() {
			if (m_isSelect) {
				return "Select leaf cells";
			}
			if (m_isHighlight) {
				return "Highlight leaf cells";
			}
			return "Unhighlight leaf cells";
		}

		@Override
		public String getTaskInitialMessage() {
			if (m_isSelect) {
				return "Selecting leaf cells...";
			}
			if (m_isHighlight) {
				return "Highlighting leaf cells...";
			}
			return "Unhighlighting leaf cells...";
		}

		@Override
		public void runTask() throws CommandFailedException {
			// For each region: tiles, then the instances placed on non-null tiles, then their
			// primitives collected into one list per region, with no removal of duplicates.
			if (m_congestionRegions != null) {
				for (Selectable region : m_congestionRegions) {
					ArrayList<Instance> primitives = new ArrayList<Instance>();
					ArrayList<Selectable> tiles = getTilesInRegion(region);
					ArrayList<Instance> instancesInTiles = new ArrayList<Instance>();
					for (Selectable sel : tiles) {
						if (sel instanceof Tile) {
							Tile tile = (Tile) sel;
							if (!tile.isNullTile()) {
								instancesInTiles.addAll(m_projTab.getFloorplan().getConstraintsHandler().getAllInstances(tile));
							}
						}
					}
					for (Instance inst : instancesInTiles) {
						// getPrimitives appends into the list passed in.
						m_designAnalysisData.getPrimitives(inst, primitives);
					}
					m_primsInRegion.put(region, primitives);
				}
			}
		}

		@Override
		public void endTask(int state) {
			// No regions processed means nothing to apply.
			if (m_primsInRegion.isEmpty()) {
				return;
			}
			SwingUtilities.invokeLater(() -> {
				PAHighlight highlight = m_projTab.getHighlight();
				// Region order follows the HashMap, not the order of the original list.
				Set<Selectable> regions = m_primsInRegion.keySet();
			// autoAssign holds only in cycle mode with more than one region: each region takes
			// getCurrentColor, then toggleColor is called before the next region reads it.
			boolean autoAssign = m_highlightColor == null && regions.size() > 1;
			// Select mode adds every region's instances to the current selection in one call.
			if (m_isSelect) {
				Iterator<ArrayList<Instance>> iter = m_primsInRegion.values().iterator();
				ArrayList<Instance> instances = new ArrayList<Instance>();
				while (iter.hasNext()) {
					instances.addAll(iter.next());
				}
				m_fpTab.getSelection().addAll(instances, RDATablePanel.this);
			} else if (m_isHighlight) {
				// All color changes happen between startHighlight and endHighlight.
				highlight.startHighlight();
				Iterator<Selectable> iter = regions.iterator();
				while (iter.hasNext()) {
					Selectable region = iter.next();
					ArrayList<Instance> instancesInRegion = m_primsInRegion.get(region);
					// An explicit color wins; with no color and a single region, the current color
					// is used without toggling.
					Color color = m_highlightColor == null ? highlight.getCurrentColor() : m_highlightColor;
						if (autoAssign) {
							highlight.toggleColor();
						}
						// Records the region's color, which enableUnhighlightPrimitives checks
						// later.
						highlight.setPrimitivesColor(region, color);
						for (Instance instance : instancesInRegion) {
							// Removing first lets an instance that is already highlighted take the
							// new color.
							highlight.remove(instance);
							highlight.add(instance, color);
						}
					}
					highlight.endHighlight();
				} else if (!m_isSelect && !m_isHighlight) { // unhighlight
					Iterator<Selectable> iter = regions.iterator();
					while (iter.hasNext()) {
						Selectable region = iter.next();
						ArrayList<Instance> instancesInRegion = m_primsInRegion.get(region);
						// Clears the region's recorded color along with its instances' highlights.
						highlight.removePrimitivesColor(region);
						ArrayList<Instance> instances = new ArrayList<Instance>();
						for (Instance instance : instancesInRegion) {
							// Only instances that currently carry a highlight color are passed to
							// remove.
							if (m_projTab.getHighlight().getHighlightedColor(instance) != null) {
								instances.add(instance);
							}
						}
						highlight.remove(instances);
					}
				}
			});
		}

		@Override
		public boolean canCancelTask() {
			// The task cannot be cancelled, and its progress bar is shown at once.
			return false;
		}

		@Override
		public boolean showProgressBarImmediately() {
			return true;
		}
	}
}
