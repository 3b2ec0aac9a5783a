/*
 * Shows one timing path as a report. A root table has one row per section (summary, source clock
 * path, data path, destination clock path), and each expanded row holds a child table that lists
 * either summary items or path elements with incremental and cumulative delays. The root model
 * builds a fresh section model from the current Path on each request, and a component factory
 * wraps each model in a sortable child table, sizes its columns and hides empty optional ones.
 * Tables keep no selection of their own: a custom ListSelectionModel maps rows to the selectable
 * objects in their cells and reads and writes the project's shared SelectionMgr, using Ctrl and
 * Shift state captured from input events. Link cells carry marker wrapper values, which the
 * renderer underlines and which a cell editor or click handler turns into popups, menus or opened
 * URLs. All numbers go through one static formatter, and showPath sets its precision from the
 * path's report parameters.
 */
package ui.views.properties.timingpath;

import com.jidesoft.grid.AbstractSpanTableModel;
import com.jidesoft.grid.AutoResizePopupMenuCustomizer;
import com.jidesoft.grid.CellSpan;
import com.jidesoft.grid.ContextSensitiveTableTransferHandler;
import com.jidesoft.grid.HierarchicalTable;
import com.jidesoft.grid.HierarchicalTableComponentFactory;
import com.jidesoft.grid.HierarchicalTableModel;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.StyledTableCellRenderer;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableColumnChooserPopupMenuCustomizer;
import com.jidesoft.grid.TableHeaderPopupMenuInstaller;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TreeLikeHierarchicalPanel;
import com.jidesoft.swing.StyleRange;
import com.jidesoft.utils.BasicTransferable;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelListener;
import java.awt.font.TextAttribute;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.PAFloorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.ahier.AHNetlist;
import ui.data.common.ParamMgr;
import ui.data.common.collection.FloatIter;
import ui.data.common.collection.FloatVector;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.chip.Chip;
import ui.data.device.model.DeviceModel;
import ui.data.device.site.Site;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.netlist.Net;
import ui.data.timing.BreakoutItem;
import ui.data.timing.BreakoutItemIter;
import ui.data.timing.BreakoutItemVector;
import ui.data.timing.InterSlrPenaltyInfo;
import ui.data.timing.LatchInfo;
import ui.data.timing.Path;
import ui.data.timing.PathElement;
import ui.data.timing.PathElementIter;
import ui.dlg.common.ExportToSpreadsheetDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.menu.InstanceMenu;
import ui.menu.PathMenu;
import ui.menu.SelectMenu;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.utils.HConstant;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HIntArrayList;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.popup.HPopup;
import ui.utils.jide.popup.HPopup.HPopupContent;
import ui.utils.jide.table.HSelectTablePopupMenuCustomizer;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableHeaderPopupMenuInstaller;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.BaseTab;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.SelectionSource;
import ui.views.floorplan.NetSegment;

public class PathReportTableView extends HInternalFrame implements SelectionSource, HEventListener{
	/**
	 * Client-property key under which refreshDisplay stores the widest child panel's preferred
	 * width. The root table's getPreferredSize reads it back, so the table never reports less
	 * width than its widest section needs.
	 */
	private static final String PROPERTY_PREFERRED_REPORT_WIDTH = "PathReportTableView.preferredReportWidth";
	/**
	 * Shared by every instance, every child model and the static popup builders. showPath resets
	 * its fraction digits for each path it displays, so the precision of the last shown path
	 * applies everywhere. Example: with 2 significant digits 1.23456 formats as 1.23, and with the
	 * default 3 it formats as 1.235.
	 */
	private static final java.text.DecimalFormat DECIMAL_FORMATTER = new DecimalFormat("0.000");
	private static final Color TABLE_FOREGROUND = UIManager.getColor("Table.foreground");
    private static final Color TABLE_SELECTION_FOREGROUND = UIManager.getColor("Table.selectionForeground");
	/**
	 * Starting width in pixels for every column measurement in the factory. It is also the floor
	 * that each COLUMN's shared maximum returns to when resetColumnWidths runs for a new path.
	 */
	private static final int DEFAULT_COLUMN_WIDTH = 20;
	
	private Component m_parentComponent;
	private PathReportTableModel m_parentTableModel;
	private final HierarchicalTable m_parentTable;
	/**
	 * Holds the Ctrl and Shift bits of the latest input event seen by any child table, written in
	 * processEvent. SelectionModel.setSelectionInterval reads it because ListSelectionModel calls
	 * carry no event to take the modifiers from.
	 */
	private int m_keyModifiers;
	/**
	 * One-shot flag set after a hyperlink popup or URL opens. The next changeSelection on a child
	 * table is swallowed and clears the flag, so clicking a link does not also change the shared
	 * selection.
	 */
	private boolean m_ignoreSelection = false;
	private String m_doucmentTitle;
	
	/**
	 * Choices for what a left click on a Delay Type link does. The chosen value is stored as its
	 * display string in the TIMING_PATH_DELAY_ACTION user preference and read back on every click
	 * and tooltip.
	 */
	public enum PathDelayAction {
		Display_menu,
		Select_cell_pin,
		Select_cell,
		Select_site,
		Show_description_for_delay;

		@Override
		public String toString() {
			// Display text is the constant name with underscores turned into spaces, and the
			// default choice gets a marker. Example: Display_menu becomes 'Display menu
			// (default)', while Select_cell_pin becomes 'Select cell pin'.
			String string = super.toString().replace('_', ' ');
			if (name().equals(Display_menu.name())) {
				string += " (default)";
			}
			return string;
		}

		/**
		 * Matches against toString, not name(), so a stored value for Display_menu must include
		 * its '(default)' suffix. Any string that matches nothing, including null, falls back to
		 * Display_menu.
		 */
		public static PathDelayAction getAction(String actionName) {
			for (PathDelayAction action : values()) {
				if (action.toString().equals(actionName)) {
					return action;
				}
			}
			return Display_menu;
		}

		/**
		 * Returns the display strings in declaration order. Each string maps back to its constant
		 * through getAction.
		 */
		public static String[] getStrings() {
			PathDelayAction[] actions = values();
			String[] strings = new String[actions.length];
			for (int i = 0; i < actions.length; i++) {
				strings[i] = actions[i].toString();
			}
			return strings;
		}
	}
	
	/**
	 * Registers the view for selection events so that handleEvent can repaint. Row highlighting is
	 * computed live from the SelectionMgr, and the assertion states the rule that both the tab and
	 * its selection must be non-null.
	 */
	public PathReportTableView(ProjectTab projTab) {
		super(PAViews.PATH_TABLE, projTab);
		add(new HScrollPane(m_parentTable = createRootTable()));
		assert projTab != null && projTab.getSelection() != null : "Neither project tab nor project tab's selection can be null";
		projTab.getSelection().addEventListener(this);
	}

	/**
	 * Applies the path's significant-digit setting to the shared formatter before anything else,
	 * because every cell value and popup reads that formatter. It then installs the path, expands
	 * every section row and recomputes the preferred report width. When the path has no results
	 * object, the precision stays at 3 digits.
	 */
	public void showPath(Path path) {
		int sigDigits = 3;
		if (path.getResults() != null) {
			sigDigits = path.getResults().getReportParams().getSignificantDigits();
		}
		DECIMAL_FORMATTER.setMinimumFractionDigits(sigDigits);
		DECIMAL_FORMATTER.setMaximumFractionDigits(sigDigits);
		
		m_parentTableModel.setPath(path);
		// Expanding rows creates the child panels through PathReportChildTableFactory.
		// refreshDisplay measures those panels, so it has to run after this call.
		m_parentTable.expandAllRows();
		
		refreshDisplay();
		
		// force a table model data changed event with a table having an immutable
		// selection model to avoid any change in selection
		SelectionModel selectionModel = (SelectionModel)m_parentTable.getSelectionModel();
		// A data-changed event makes JTable clear its selection, and this table's SelectionModel
		// passes clearSelection on to the project-wide SelectionMgr. Swapping in the immutable
		// model for the length of the event keeps the shared selection intact; the real model is
		// restored right after.
		m_parentTable.setSelectionModel(HTableUtils.IMMUTABLE_SELECTION_MODEL);
		m_parentTableModel.fireTableDataChanged();
		m_parentTable.setSelectionModel(selectionModel);
	}

	public Path getPath() {
		return m_parentTableModel != null ? m_parentTableModel.getPath() : null;
	}
	
	public HierarchicalTable getRootTable() {
		return m_parentTable;
	}
	
	@Override public Component getParentComponent() {
		return m_parentComponent;
	}

	public void setParentComponent(Component parentComponent) {
		m_parentComponent = parentComponent;
	}
	
	public String getDocumentTitle() {
		return m_doucmentTitle;
	}

	public void setDocumentTitle(String documentTitle) {
		m_doucmentTitle = documentTitle;
	}

	/**
	 * Only events of type 7 trigger a repaint. The tables hold no copy of the selection, so
	 * repainting is enough for SelectionModel.isSelectedIndex to show the current state.
	 */
	@Override public void handleEvent(HEvent e) {
		if (e.getType() == 7) {
			repaint();
		}
	}
	
	/**
	 * Maps a cell value to the object that selection works on. A Selectable is returned as is, and
	 * a PathElement yields its own selectable. For a net element, the path's segment of that net
	 * is returned when the path has one, so selection targets that segment rather than the whole
	 * net. Any other value, including the wrapper strings, yields null.
	 */
	private static Selectable getSelectable(Object o) {
		if (o instanceof Selectable) return (Selectable)o;
		if (o instanceof PathElement) {
			PathElement elem = (PathElement)o;
			Selectable s = elem.getSelectable();
			if (s instanceof Net) {
				Path p = elem.getPath();
				NetSegment ns = p.getNetSegment(elem);
				if (ns != null) {
					return ns;
				}
			}
			return s;
		}
		return null;
	}
	
	/**
	 * Read on every click and tooltip, so a changed preference takes effect without rebuilding the
	 * tables. A stored value that matches no action gives Display_menu.
	 */
	private PathDelayAction getPathDelayAction() {
		return PathDelayAction.getAction(UserPreferences.sharedInstance()
				.getPreference("TIMING_PATH_DELAY_ACTION", PathDelayAction.Display_menu.toString()));
	}
	
	/**
	 * Builds a datasheet URL from the HSystem base address. The device architecture tests are
	 * checked in order to pick the datasheet file, and a search fragment for the quoted delay name
	 * is appended. Architectures not listed get the general datasheet index page with no search
	 * fragment, and a null delay name returns null before the path is touched.
	 */
	static String getDelayDataSheet(String delayName, Path path) {
		if (delayName == null) return null;
		String base = HSystem.getXilinxUrl() + "support/documentation/";
		String search = "#search=%22" + delayName + "%22";
		DeviceModel model = path.getFloorplan().getDeviceModel();
		String url;
		if (model.getArch().isV7()) {
			url = base + "data_sheets/ds183_Virtex_7_Data_Sheet.pdf" + search;
		} else if (model.getArch().isK7()) {
			url = base + "data_sheets/ds182_Kintex_7_Data_Sheet.pdf" + search;
		} else if (model.getArch().isA7()) {
			url = base + "data_sheets/ds181_Artix_7_Data_Sheet.pdf" + search;
		} else if (model.getArch().isZynq()) {
			url = base + "data_sheets/ds187-XC7Z010-XC7Z020-Data-Sheet.pdf" + search;
		} else if (model.getArch().isV8()) {
			url = base + "data_sheets/ds893-virtex-ultrascale-data-sheet.pdf" + search;
		} else if (model.getArch().isK8()) {
			url = base + "data_sheets/ds892-kintex-ultrascale-data-sheet.pdf" + search;
		} else if (model.getArch().isZynquplus()) {
			url = base + "data_sheets/ds925-zynq-ultrascale-plus.pdf" + search;
		} else if (model.getArch().isZynquplusRFSOC()) {
			url = base + "data_sheets/ds925-zynq-ultrascale-plus.pdf" + search;
		} else if (model.getArch().isKintexuplus()) {
			url = base + "data_sheets/ds922-kintex-ultrascale-plus.pdf" + search;
		} else {
			url = base + "data_sheets.htm";
		}
		return url;
	}
	
	/**
	 * Adds one item for each object reachable from the element: its own selectable, then its
	 * instance (for instance terminals) or its terminal's net (for other terminals), its pblock,
	 * its placement location when that has a site, its site, its clock region and, on devices with
	 * visible chips, its chip. When cascading, the items go into a 'Select' submenu that is added
	 * only if it received items. Otherwise the items go straight into the popup with a 'Select '
	 * prefix. Nothing is added for a null element or for one without a selectable.
	 */
	public static void showSelectMenu(JPopupMenu p, PathElement element, boolean isCascading, BaseTab baseTab) {
		if ((element == null) || (element.getSelectable() == null)) return;
		JMenu menu = isCascading ? new HMenu("Select", PAResourceOtoP.PathReportTableView_SELECT) : null;
		String prefix = isCascading ? null : "Select ";
		Selectable sel = element.getSelectable();
		addSelectableToMenu(prefix, sel, p, menu, baseTab);
		if (element.isInstTerm()) {
			addSelectableToMenu(prefix, element.getLHInstance(), p, menu, baseTab);
		} else if (element.isTerminal()) {
			addSelectableToMenu(prefix, element.getTerminal().getNetAH(), p, menu, baseTab);
		}
		if (element.getPblock() != null) {
			addSelectableToMenu(prefix, element.getPblock(), p, menu, baseTab);
		}
		PlaceLoc loc = element.getPlaceLoc();
		if (loc != null && loc.hasSite()) {
			addSelectableToMenu(prefix, loc, p, menu, baseTab);
		}
		addSelectableToMenu(prefix, element.getSite(), p, menu, baseTab);
		if (element.getClockRegion() != null) {
			addSelectableToMenu(prefix, element.getClockRegion(), p, menu, baseTab);
		}
		if (element.getDeviceModel() != null && element.getDeviceModel().hasVisibleChips() &&
				element.getChip() != null) {
			addSelectableToMenu(prefix, element.getChip(), p, menu, baseTab);
		}
		if (menu != null && menu.getItemCount() > 0) {
			p.add(menu);
		}
	}

	/**
	 * The caption starts with the type name unless the object name already equals that type name
	 * or contains it followed by a space. The caption is then passed through Strings.truncate with
	 * a limit of 64. Example: type 'Site' with name 'A1' gives 'Site A1', shown as 'Select Site
	 * A1' when not cascading. Choosing the item replaces the whole selection with that one object,
	 * and null objects add no item.
	 */
	private static void addSelectableToMenu(String prefix, final Selectable sel,
			JPopupMenu p, JMenu menu, final BaseTab baseTab) {
		if (sel == null) return;
		Icon icon = baseTab.getIconForObject(sel, true);
		String objName = sel.getName();
		String typeName = sel.getTypeName();
		String caption = objName;
		if (!objName.equals(typeName) && !objName.contains(typeName + " ")) {
			caption = typeName + " " + objName;
		}
		if (prefix != null) {
			caption = prefix + caption;
		}
		caption = Strings.truncate(caption, 64);
		String tip = " Menu item";
		HMenuItem item = new HMenuItem(caption, PAResourceOtoP.PathReportTableView_MENU_ITEM);
		HToolTipUtils.setToolTipText(item, caption);
		if (icon != null) {
			item.setIcon(icon);
		}
		if (menu != null) {
			menu.add(item);
		} else {
			p.add(item);
		}
		item.addActionListener(new ActionListener() {
			@Override public void actionPerformed(ActionEvent e) {
				baseTab.getSelection().replace(sel, this);
			}
		});
	}
	
	/**
	 * Refreshes each root row and records the widest child panel's preferred width as a client
	 * property, which the root table's getPreferredSize reads back. Rows without a child component
	 * are not counted. Example: child panels 600, 820 and 700 pixels wide store 820.
	 */
	private void refreshDisplay() {
		int tableWidth = 0;
		for (int row = 0; row < m_parentTable.getRowCount(); row++) {
			m_parentTable.refreshRow(row);
			Component childComponent = m_parentTable.getChildComponentAt(row);
			if (childComponent != null) {
				tableWidth = Math.max(tableWidth, childComponent.getPreferredSize().width);
			}
		}
		m_parentTable.putClientProperty(PROPERTY_PREFERRED_REPORT_WIDTH, tableWidth);
	}
	
	/**
	 * m_baseTab is cast to ProjectTab, so this view must be built for a project tab. The root
	 * model keeps that tab and hands it to the path section models it creates.
	 */
	private HierarchicalTable createRootTable() {
		m_parentTableModel = new PathReportTableModel(((ProjectTab)m_baseTab));
		// The root table grows wider than the viewport when a section needs the room.
		// getPreferredSize takes the larger of its own width and the stored report width.
		// getScrollableTracksViewportWidth stretches the table to the viewport only when the
		// viewport is wider than that, so a narrower viewport scrolls instead of squeezing the
		// sections. With auto-resize off, the table never tracks the viewport width.
		HierarchicalTable rootTable = new HierarchicalTable(m_parentTableModel) {
			@Override
			public boolean getScrollableTracksViewportWidth() {
				if (autoResizeMode != AUTO_RESIZE_OFF && getParent() instanceof JViewport) {
					return getParent().getWidth() > getPreferredSize().width;
				}
				return false;
			}
			@Override
			public Dimension getPreferredSize() {
				Dimension dim = super.getPreferredSize();
				Object preferredWidth = getClientProperty(PROPERTY_PREFERRED_REPORT_WIDTH);
				int width = (preferredWidth instanceof Integer) ? 
						Math.max(((Integer)preferredWidth).intValue(), dim.width) : dim.width;
				return new Dimension(width, dim.height);
			}
		};
		rootTable.setComponentFactory(new PathReportChildTableFactory());
		// Root cells are HTML title strings, which getSelectable maps to null. A root row
		// therefore never adds anything to the shared selection.
		rootTable.setSelectionModel(new SelectionModel(rootTable));
		rootTable.setOpaque(true);
		filterColumnLeadChangeInputs(rootTable);
		return rootTable;
	}
	
	private static String getChipName(Chip chip) {
		return chip.getName();
	}

	private static String getInstanceName(Instance instance) {
	    return instance != null ? instance.getName() : "";
	}

	/**
	 * Prefers the hierarchical name from the path's floorplan. With a null path, it falls back to
	 * the pblock's own name.
	 */
	private static String getPblockName(Pblock pblock, Path path) {
	    return path != null ? path.getFloorplan().getHierName(pblock) : pblock.getName();
	}
	
	/**
	 * Root model with one column and one row per section that applies to the path; each row is a
	 * parent whose child value is a table model for that section. It stores no rows: counts and
	 * titles are computed from the current Path on every call, so setPath alone changes the
	 * content, and a data-changed event makes the table pick it up.
	 */
	private static class PathReportTableModel extends DefaultTableModel implements HierarchicalTableModel {
		private Path m_path;
		private ProjectTab m_projectTab;
		
		/**
		 * Report sections in display order. getTitle wraps the spaced name in bold HTML; for
		 * example, Data_Path becomes '<html><b>Data Path</b></html>'.
		 */
		private static enum MODEL {
			Summary,
			Source_Clock_Path,
			Data_Path,
			Destination_Clock_Path;
			
			public String getTitle() {
				return "<html><b>" + toString().replace('_', ' ') + "</b></html>";
			}
			
			/**
			 * Produces one single-element row for every section constant, whether or not the
			 * current path has that section.
			 */
			public static String[][] getTitles() {
				ArrayList<String[]> titles = new ArrayList(values().length);
				for (MODEL model : values()) {
					titles.add(new String[]{model.getTitle()});
				}
				return titles.toArray(new String[titles.size()][]);
			}
		}
		
		PathReportTableModel(ProjectTab projectTab) {
			m_projectTab = projectTab;
		}
		
		/**
		 * Also resets the shared column widths, so the new path's tables are sized only by their
		 * own content. The widths grow again as the factory measures each child table.
		 */
		public void setPath(Path path) {
			m_path = path;
			PathReportChildTableModel.resetColumnWidths();
		}
		
		public Path getPath() {
			return m_path;
		}
		
		@Override public boolean isCellEditable(int row, int column) {
			return false;
		}

		/**
		 * This method and the next two all return true, so every section row is a parent with an
		 * expandable child; showPath expands all of them.
		 */
		public boolean hasChild(int row) {
			return true;
		}

		public boolean isExpandable(int row) {
			return true;
		}
		
		public boolean isHierarchical(int row) {
			return true;
		}
		
		@Override public int getRowCount() {
			return getModels().size();
		}

		@Override public int getColumnCount() {
			return 1;
		}
		
		@Override public String getColumnName(int columnIndex) {
			return "";
		}

		/**
		 * Returns null for cells out of range. Any row in range implies a non-null path, because
		 * getModels returns an empty list when there is no path. Only the Summary row of a
		 * bus-skew path is retitled, to 'Reference Summary' or 'Endpoint Summary' depending on
		 * whether the path is the reference path.
		 */
		@Override public Object getValueAt(int row, int column) {
			List<MODEL> models = getModels();
			if ((column < 0) || (column >= getColumnCount()) || 
					(row < 0) || (row >= models.size())) {
				return null;
			}
			if (!m_path.isBusSkew() || !models.get(row).equals(MODEL.Summary)) {
				return models.get(row).getTitle();
			}
			else if (m_path.isReferencePath()) {
				return "<html><b>Reference Summary</b></html>";
			}
			else {
				return "<html><b>Endpoint Summary</b></html>";
			}
		}
		
		/**
		 * Builds a new section model on every call rather than caching one, so a child table
		 * always reads the path as it is now. The three path sections are anonymous subclasses
		 * that supply the element iterator, the summary value and, where needed, the summary row
		 * title. Rows out of range give null.
		 */
		public Object getChildValueAt(int row) {
			TableModel model = null;
			List<MODEL> models = getModels();
			if ((row >= 0) && (row < models.size())) {
				switch (models.get(row)) {
				case Summary:
					model = new PathSummaryChildTableModel(m_path);
					break;
				case Source_Clock_Path:
					model = new PathReportChildTableModel(m_path, m_projectTab) {
						@Override public MODEL getType() {
							return MODEL.Source_Clock_Path;
						}
						@Override public PathElementIter getPathElementIterator() {
							return (m_path != null) ? m_path.createSrcClockPathElementIter() : null;
						}
						@Override public float getPathDelay() {
							return (m_path != null) ? m_path.getSrcClockPathDelay() : 0;
						}

						// Returns no values when the source clock path is empty. getModels already
						// drops this section in that case, so the guard only matters for direct
						// calls.
						@Override public Object getValueAt(int row, int column) {
						    if (m_path != null && m_path.isSrcClockPathEmpty()) {
						        return null;
						    }
						    return super.getValueAt(row, column);
						}
					};
					break;
				case Data_Path:
					model = new PathReportChildTableModel(m_path, m_projectTab) {
						@Override public MODEL getType() {
							return MODEL.Data_Path;
						}
						@Override public PathElementIter getPathElementIterator() {
							return (m_path != null) ? m_path.createDataPathElementIter() : null;
						}
						// The sign follows the slack equation. For setup, the arrival time is
						// negated; for hold, it stays positive. The Destination Clock section
						// signs the required time the other way, so the two summary values add up
						// to the slack. Example: setup arrival 5.2 with required 8.1 shows -5.200
						// and 8.100, which sum to 2.9; hold arrival 1.0 with required 0.4 shows
						// 1.000 and -0.400, which sum to 0.6.
						@Override public float getPathDelay() {
							if (m_path == null) return 0;
							int signAdjust = m_path.isHoldPath() ? 1 : -1;
							return signAdjust * m_path.getDataPathArrivalTime();
						}
						// Gives the starting value for cumulative sums. It is the source clock
						// delay when that path is not empty, plus the input delay when
						// srcClockOnly is false and the path has an input delay. Example: source
						// clock 2.0 and input delay 0.5 give 2.0 with srcClockOnly true and 2.5
						// with false.
						@Override public float getInitialDelay(boolean srcClockOnly) {
							float initialDelay = 0;
							if (m_path == null) return initialDelay;
							if (!m_path.isSrcClockPathEmpty()) {
								initialDelay += m_path.getSrcClockPathDelay();
							}
							if (!srcClockOnly && m_path.hasInputDelay()) {
								initialDelay += m_path.getInputDelay();
							}
							return initialDelay;
						}
						
						// On the summary row, only the Cumulative cell differs from the base
						// class. It shows the arrival-time value when the path has one and is null
						// otherwise, whereas the base class would format getPathDelay
						// unconditionally.
						@Override public Object getValueAt(int rowIndex, int columnIndex) {
							if (m_path == null) return null;
							if ((rowIndex == getOriginalLastRowIndex()) && 
									(getColumns().get(columnIndex) == PathReportChildTableModel.COLUMN.Cumulative)) {
								return m_path.hasDataPathArrivalTime() ? 
										DECIMAL_FORMATTER.format(getPathDelay()) : null;
							}
							return super.getValueAt(rowIndex, columnIndex);
						}
						
						@Override public boolean isCellSpanOn() {
							return true;
						}

						// An empty title means there is no summary row, because hasSummaryRow
						// tests this string. A path without an arrival time therefore gets one row
						// fewer in this section.
						@Override 
						public String getSummaryRowTitle() {
						    return (m_path != null && m_path.hasDataPathArrivalTime()) ? "Arrival Time" : "";
						}
					};
					break;
				case Destination_Clock_Path:
					model = new PathReportChildTableModel(m_path, m_projectTab) {
						@Override public MODEL getType() {
							return MODEL.Destination_Clock_Path;
						}

						@Override public Object getValueAt(int row, int column) {
							if (m_path != null && m_path.isDstClockPathEmpty()) {
								return null;
							}
							return super.getValueAt(row, column);
						}

						@Override public PathElementIter getPathElementIterator() {
							return (m_path != null) ? m_path.createDstClockPathElementIter() : null;
						}
						// Only this section has footer elements. They follow the clock path rows,
						// and their delays continue its cumulative sum.
						@Override public PathElementIter getFooterIterator() {
							return (m_path != null) ? m_path.createFooterElementIter() : null;
						}
						
						// Bus-skew paths report the relative delay here, and getSummaryRowTitle
						// labels it 'Relative Delay'. Other paths report the required time,
						// negated for hold, so it pairs with the Data Path's arrival value as
						// worked through in that section.
						@Override public float getPathDelay() {
							if (m_path == null) return 0;
							if (m_path.isBusSkew()) {
							    return m_path.getRelativeDelay();
							}
							int signAdjust = m_path.isHoldPath() ? -1 : 1;
							return m_path.getRequiredTime() * signAdjust;
						}

						@Override 
						public String getSummaryRowTitle() {
						    return m_path != null && m_path.isBusSkew() ? "Relative Delay" : "Required Time";
						}
					};
					break;
				default:
					break;
				}
				return model;
			}
			return null;
		}
		
		/**
		 * Summary and Data Path are always present once a path is set, and each clock section is
		 * left out when its path is empty. A null path yields no sections, which is what keeps
		 * getValueAt from reading a null path.
		 */
		private List<MODEL> getModels() {
			ArrayList<MODEL> validModels = new ArrayList(MODEL.values().length);
			if (m_path == null) return validModels;
			for (MODEL model : MODEL.values()) {
				switch (model) {
				case Source_Clock_Path:
					if (!m_path.isSrcClockPathEmpty()) {
						validModels.add(model);
					}
					break;
				case Destination_Clock_Path:
					if (!m_path.isDstClockPathEmpty()) {
						validModels.add(model);
					}
					break;
				default:
					validModels.add(model);
					break;
				}
			}
			return validModels;
		}
	}
	
	/**
	 * Common base of the summary model and the path-element models, so the child tables can use
	 * the link hooks without knowing which section they show. getUrl supplies the text that marks
	 * a cell as a link, and getUrlPopupContent supplies the popup that a link click opens. The
	 * popup-menu pair lets a column show a menu instead; by default, no column does.
	 */
	private static abstract class ChildTableModel extends AbstractSpanTableModel {
		public abstract PathReportTableModel.MODEL getType();
		
		public abstract String getUrl(int rowIndex, int colIndex);
		
		public abstract HPopupContent getUrlPopupContent(
				int rowIndex, int colIndex, Component parent);
		
		public JPopupMenu getUrlPopupMenu(int rowIndex, int colIndex, 
                JTable table, MouseEvent mouseEvent, BaseTab baseTab) {
            return null;
		}
		
		public boolean hasUrlPopupMenu(int colIndex) {
		    return false;
		}
	}
	
	/**
	 * Rows are the path's visible elements, then the leading run of footer elements, then an
	 * optional summary row. Columns are the COLUMN constants that apply to the path, cached on
	 * first use. Nothing else is stored, so each row lookup, count and cumulative value walks a
	 * fresh element iterator.
	 */
	private static abstract class PathReportChildTableModel extends ChildTableModel {
		final Path m_path;
		private List<COLUMN> m_columnCache;
		private ProjectTab m_projTab;

		/**
		 * Each constant's m_maxWidth is mutable state on an enum singleton, so every path-element
		 * table shares it. The factory raises the value as it measures each table, which gives a
		 * column the same width in every section measured after the widest one. Titles default to
		 * the spaced name: Delay_Type shows 'Delay Type', and Delay shows 'Incr (ns)'.
		 */
		private static enum COLUMN {
			Delay_Type,
			Delay("Incr (ns)"),
			Cumulative("Path (ns)"),
			Location,
			Chip,
			Cell_Pin("Cell Pin"),
			Cell("Cell"),
			Pblock,
			Netlist_Resource("Netlist Resources"),
			Pin_Reuse("Pin Reuse"),
			Partition("Partition");
			
			private final String m_title;
			private int m_maxWidth = DEFAULT_COLUMN_WIDTH;
			
			COLUMN() {
				this(null);
			}
			
			COLUMN(String title) {
				m_title = title;
			}
			
			public String getTitle() {
				return (m_title == null) ? toString().replace('_', ' ') : m_title;
			}

			public int getMaxWidth() {
			    return m_maxWidth;
			}
			
			public void setMaxWidth(int maxWidth) {
			    // Only ever raises the stored width: setting 80 and then 60 leaves 80.
			    // resetColumnWidths is the only way back down to the default.
			    m_maxWidth = Math.max(maxWidth, m_maxWidth); 
			}
		}
		
		public PathReportChildTableModel(Path path, ProjectTab projTab) {
			m_path = path;
			m_projTab = projTab;
		}
		
		/**
		 * Writes the field directly because setMaxWidth can never lower it.
		 */
		public static void resetColumnWidths() {
		    for (COLUMN col : COLUMN.values()) {
		        col.m_maxWidth = DEFAULT_COLUMN_WIDTH;
		    }
		}
		
		public abstract PathElementIter getPathElementIterator();
		public abstract float getPathDelay();
		/**
		 * Sections other than Data Path start their cumulative sums at zero.
		 */
		public float getInitialDelay(boolean srcClockOnly) {
			return 0;
		}
		public PathElementIter getFooterIterator() {
			return null;
		}
		
		@Override public int getRowCount() {
			// Example: 6 visible elements, 2 leading footer elements and a summary title give 9
			// rows. A null path gives 0.
			return (m_path == null) ? 0 : (getPathElemCount() + getFooterElemCount() + (hasSummaryRow() ? 1 : 0));
		}

		boolean hasSummaryRow() {
			return !getSummaryRowTitle().isEmpty();
		}
		
		/**
		 * Equals the number of element and footer rows. That is the summary row's index when a
		 * summary row exists; without one, the value lies one past the last row, so no real row
		 * matches it. Example: 8 element rows plus a summary give 9 rows and index 8; without the
		 * summary there are 8 rows and index 8 is past row 7.
		 */
		public int getOriginalLastRowIndex() {
			return getRowCount() - (hasSummaryRow() ? 1 : 0);
		}
		
		@Override public int getColumnCount() {
			return getColumns().size();
		}

		@Override public String getColumnName(int columnIndex) {
			return (((columnIndex < 0) || (columnIndex >= getColumnCount())) ? null :
				getColumns().get(columnIndex).getTitle());
		}
		
		/**
		 * Declaring Delay and Cumulative as Float makes prepareRenderer right-align them and the
		 * factory give them numeric padding, even though their cell values are formatted strings.
		 */
		@Override public Class<?> getColumnClass(int columnIndex) {
			switch (getColumns().get(columnIndex)) {
			case Delay:
			case Cumulative:
				return Float.class;
			default:
				return super.getColumnClass(columnIndex);
			}
		}
		
		/**
		 * Column 0 is Delay Type whenever a path is set, since that constant comes first and is
		 * always included. Making only that column editable is what lets a click there reach the
		 * hyperlink cell editor.
		 */
		@Override public boolean isCellEditable(int row, int column) {
			return (column == 0);
		}
		
		public String getSummaryRowTitle() {
			return "";
		}
		
		/**
		 * The summary row fills only two cells: Delay Type, with a marker wrapper that the
		 * renderer shows in bold italic, and Cumulative, with the section's getPathDelay. Its
		 * other cells are null. Element rows are looked up by visible index on every call.
		 */
		@Override public Object getValueAt(int row, int column) {
			assert (column >= 0) && (column <= getColumnCount());
			int originalLastRow = getOriginalLastRowIndex();
			COLUMN columnType = getColumns().get(column);
			if (row == originalLastRow) {
				switch (columnType) {
				case Delay_Type:
					return new IsSummaryRowTitle(getSummaryRowTitle());
				case Cumulative:
					if (m_path != null) {
						return DECIMAL_FORMATTER.format(getPathDelay());
					}
					break;
				default:
					break;
				}
				return null;
			}
			PathElement pathElement = getNthPathElement(row);
			assert pathElement != null;
			switch (columnType) {
			case Delay_Type:
				if (pathElement.isHiddenElement()) {
					return "<hidden>";
				}
				else if (pathElement.isSlrCrossingEntry()) {
					return pathElement.getSlrCrossingText();
				}
				String delayName = pathElement.hasDelayName() ? pathElement.getDelayName() : null;
				String typeName = pathElement.getRole() + (delayName != null ? " (" + delayName + ")" : "");
				// An element with a delay name returns a CouldHaveUrl, the marker that turns the
				// cell into a link; elements without one return plain text. Example: role R with
				// delay name D gives 'R (D)' as a link.
				return (delayName != null) ? new CouldHaveUrl(typeName, this, row, column) : typeName;
			case Delay:
				if (pathElement.hasDelay() && !pathElement.isSlrCrossingEntry()) {
					String trans = pathElement.getTransition();
					String delay = DECIMAL_FORMATTER.format(pathElement.getDelay());
					// A transition, when present, goes in parentheses before the delay. Example:
					// transition 'r' and delay 0.25 give '(r) 0.250'. Elements without a delay and
					// SLR crossing entries are blank.
					return Strings.isValid(trans) ? "(" + trans + ") " + delay : delay;
				}
				return "";
			case Cumulative:
				if (!pathElement.hasDelay() || pathElement.isSlrCrossingEntry()) {
					return "";
				}
				// Adds the section's initial delay to the delays of every element, visible or not,
				// up to and including this one. If the element is not found, the sum continues
				// into the footer elements. Example: a source clock of 2.0 before data elements of
				// 0.3 and 0.5 makes the second element's cell 2.800. Each cell walks the iterators
				// again from the start.
				double delay = getInitialDelay(true);
				PathElementIter iter = getPathElementIterator();
				while ((iter != null) && iter.hasNext()) {
					PathElement pe = iter.next();
					delay += pe.getDelay();
					if (pe.equals(pathElement)) {
						return DECIMAL_FORMATTER.format(delay);
					}
				}
				PathElementIter footerIter = getFooterIterator();
				while ((footerIter != null) && footerIter.hasNext()) {
					PathElement pe = footerIter.next();
					delay += pe.getDelay();
					if (pe.equals(pathElement)) {
						return DECIMAL_FORMATTER.format(delay);
					}
				}
				break;
			// Prefers the site. A net with no site but with a physical name shows that name
			// labelled as a clock region, and anything else falls through to null.
			case Location:
		        if (pathElement.getSite() != null) {
		            return pathElement.getSite().toString();
		        }
		        if (pathElement.isNet() && pathElement.hasPhysicalName()) {
		            return "Clock region: " + pathElement.getPhysicalName(); 
		        }
		        break;
			case Chip:
				return (pathElement.getChip() != null) ? 
						PathReportTableView.getChipName(pathElement.getChip()) : null;
			case Cell_Pin:
				return pathElement.getCellPin();
			case Cell:
				return pathElement.getLHInstance();
			case Pblock:
				return pathElement.getPblock();
			case Netlist_Resource:
				// Returns the element itself so the renderer and the selection model can reach its
				// selectable. Hidden elements become plain '<hidden>' text, which maps to no
				// selectable and is therefore drawn greyed.
				return pathElement.isHidden() ? "<hidden>" : pathElement;
			case Pin_Reuse:
				return pathElement.getGuide();
			case Partition:
			    return pathElement.getPRAttribute();
			default:
				break;
			}
			return null;
		}
		
		/**
		 * Only Delay Type cells have a URL. It is the element's own delay-name URL when it has
		 * one, and otherwise the datasheet search URL, which is null when the element has no delay
		 * name.
		 */
		@Override public String getUrl(int row, int col) {
			COLUMN columnType = getColumns().get(col);
			if (columnType == COLUMN.Delay_Type) {
				PathElement pathElement = getNthPathElement(row);
				assert pathElement != null;
				String delayName = pathElement.hasDelayName() ? pathElement.getDelayName() : null;
				return pathElement.hasDelaynameUrl() ? pathElement.getDelayNameUrl() :
				        getDelayDataSheet(delayName, m_path);
			}
			return null;
		}
		
		/**
		 * Returns true for Delay Type, which tells HyperlinkCellEditor to leave those clicks to
		 * the left-press handler and its menu.
		 */
		@Override public boolean hasUrlPopupMenu(int colIndex) {
		    return getColumns().get(colIndex) == COLUMN.Delay_Type;
		}
		
		/**
		 * Lists the element's select items flat, adds a separator when any were added, and, for
		 * delay-named elements, adds a description item that opens the description popup at the
		 * mouse position of the click that built the menu. Columns other than Delay Type give
		 * null, and no menu is shown.
		 */
		@Override public JPopupMenu getUrlPopupMenu(final int rowIndex, final int colIndex,
		        final JTable table, final MouseEvent mouseEvent, BaseTab baseTab) {
		    JPopupMenu popup = null;
		    COLUMN columnType = getColumns().get(colIndex);
		    if (columnType == COLUMN.Delay_Type) {
		        popup = new HPopupMenu();
		        PathElement pathElement = getNthPathElement(rowIndex);
		        showSelectMenu(popup, pathElement, false, baseTab);    
		        if (popup.getComponentCount() > 0) {
		            popup.addSeparator();
		        }
                String delayName = pathElement.hasDelayName() ? pathElement.getDelayName() : null;
                if (delayName != null) {
                    String caption = "Show Description for " + delayName;
                    String tip = "Show Description for";
                    HMenuItem item = new HMenuItem(caption, PAResourceOtoP.PathReportTableView_SHOW_DESCRIPTION);
                    item.setIcon(HIcon.INFORMATION.getSmallIcon());
                    HToolTipUtils.setToolTipText(item, caption);
                    popup.add(item);
                    item.addActionListener(new ActionListener() {
                        @Override public void actionPerformed(ActionEvent e) {
                            HPopupContent content = getUrlPopupContent(rowIndex, colIndex, table);
                            HPopup urlPopup = new HPopup(content, table);
                            urlPopup.show(mouseEvent.getXOnScreen(), mouseEvent.getYOnScreen());
                            urlPopup.cleanup();
                        }
                    });
                }
		    }
		    return popup;
		}
		
   		/**
   		 * Gives popup content only for Delay Type cells with a valid URL. The details panel is
   		 * built only when the popup asks for its component, and it looks the element up again by
   		 * row at that point.
   		 */
   		@Override public HPopupContent getUrlPopupContent(final int rowIndex, final int colIndex, final Component parent) {
			COLUMN columnType = getColumns().get(colIndex);
			if (columnType == COLUMN.Delay_Type) {
				final String url = getUrl(rowIndex, colIndex); 
				if (Strings.isValid(url)) {
	                return new HPopupContent() {
	                    @Override public Component getComponent() {
	                        PathElement pathElement = getNthPathElement(rowIndex);
	                        return createDelayNameDetailsPanel(pathElement, url, parent);
	                    }
	                    @Override public String getTitle() {
					    	return "Timing Delay Description";
	                    }
	                };
				}
			}
			return null;
		}
		
		/**
		 * Lays out a two-column grid: bold labels on the left, and the delay name and optional
		 * description on the right, followed by a datasheet link that spans both columns. The
		 * description tooltip gets an '<html>' prefix when the text starts with some other tag, so
		 * Swing renders the markup instead of showing it literally. The link tooltip tells whether
		 * it opens an element-specific URL or searches the datasheet.
		 */
		private JPanel createDelayNameDetailsPanel(
				PathElement elem, final String url, final Component parent) {
			GridPanel panel = new GridPanel(true, new Insets(0, 3, 0, 3));
			panel.setOpaque(false);
			
			int gridy = 0;
			JLabel label = panel.createLabel(0, gridy, "Delay name:");
			label.setFont(label.getFont().deriveFont(Font.BOLD));
			label.setBorder(SwingUtils.createEmptyBorder());
			label = panel.createLabel(1, gridy++, elem.getDelayName());
			if (elem.getDelayName() != null) {
                HToolTipUtils.setToolTipText(label, elem.getDelayName());
			}
			label.setBorder(SwingUtils.createEmptyBorder());
			
			String description = elem.getDelayNameDescription();
			if (Strings.isValid(description)) {
				label = new HLabel("Description:", SwingConstants.LEADING);
				label.setFont(label.getFont().deriveFont(Font.BOLD));
				label.setBorder(SwingUtils.createEmptyBorder(7, 0, 0, 0));
				panel.addComponent(0, gridy, 1, GridBagConstraints.FIRST_LINE_START, 
						GridBagConstraints.NONE, 0.0, label);
				
				HMultilinePanel descrPanel = new HMultilinePanel(description);
                if (Strings.isValid(description)) {
					if (!description.startsWith("<html>") && description.startsWith("<")) {
						description = "<html>" + description;
					}
                    HToolTipUtils.setToolTipText(descrPanel, description);
                }
				descrPanel.setBorder(SwingUtils.createEmptyBorder(7, 0, 0, 0));
				panel.addComponent(1, gridy++, descrPanel, true);
			}

			if (Strings.isValid(url)) {
                HResourceUtils.ms_tipUseCaption = "Open device family datasheet";
				HHyperLinkButton linkButton = new HHyperLinkButton("Open device family datasheet", new ActionListener() {
					@Override public void actionPerformed(ActionEvent e) {
						if (Strings.isValid(url)) {
							HSystem.getEnvUtils().openHTML(parent, url);
						}
					}
				}, PAResourceOtoP.PathReportTableView_OPEN_DEVICE_FAMILY_DATASHEET);
				String tip = "Find delay name in datasheet";
				tip = PAResourceOtoP.PathReportTableView_FIND_DELAY_NAME_IN_DATASHEET.getDescription();
				if (Strings.isValid(elem.getDelayNameUrl())) {
					tip = "View details in a browser";
					tip = PAResourceOtoP.PathReportTableView_VIEW_DETAILS_IN_BROWSER.getDescription();
				}
				linkButton.setToolTipText(tip);
				linkButton.setBorder(SwingUtils.createEmptyBorder(7, 0, 0, 0));
				panel.addComponent(0, gridy, 2, GridBagConstraints.LINE_START, 
						GridBagConstraints.NONE, 0.0, linkButton);
			}
			
			return panel;
		}
		
		/**
		 * n counts visible rows: element rows first, then footer rows, offset by the element
		 * count. The post-decrement test returns the element reached when n hits zero, so n equal
		 * to 2 returns the third visible element. A negative or out-of-range n gives null.
		 */
		public PathElement getNthPathElement(int n) {
			if (n < 0) return null;
			
			if (n < getPathElemCount()) {
				PathElementIter iter = (m_path != null) ? getPathElementIterator() : null;
				if (iter != null) {
					while (iter.hasNext()) {
						PathElement elem = iter.next();
						if (elem.isVisible() && (n-- == 0)) {
							return elem;
						}
					}
				}
			}
			else {
				n -= getPathElemCount();
				if (n < getFooterElemCount()) {
					PathElementIter iter = (m_path != null) ? getFooterIterator() : null;
					if (iter != null) {
						while (iter.hasNext()) {
							PathElement elem = iter.next();
							if (elem.isVisible() && (n-- == 0)) {
								return elem;
							}
						}
					}
				}
			}
			return null;
		}
		
		/**
		 * Counts only visible elements, matching the rows that getNthPathElement can reach.
		 */
		protected int getPathElemCount() {
			int count = 0;
			PathElementIter iter = (m_path != null) ? getPathElementIterator() : null;
			if (iter != null) {
				while (iter.hasNext()) {
					PathElement elem = iter.next();
					if (elem.isVisible()) {
						count++;
					}
				}
			}
			return count;
		}
		
		/**
		 * Counts only the leading run of footer elements, stopping at the first invisible element
		 * or the first one with an empty role and no selectable. Example: visible A, visible B,
		 * hidden C, visible D count 2. Because the run is all visible, footer rows below this
		 * count map to the same elements that getNthPathElement's visible-only scan reaches.
		 */
		protected int getFooterElemCount() {
			int count = 0;
			PathElementIter iter = getFooterIterator();
			if (iter != null) {
				while (iter.hasNext()) {
					PathElement elem = iter.next();
					if (!elem.isVisible() || (elem.getRole().isEmpty() && (elem.getSelectable() == null))) {
						return count;
					}
					count++;
				}
			}
			return count;
		}
		
		/**
		 * Built once per model and then cached; a null path caches an empty list. Optional columns
		 * have these conditions: Chip needs an implemented design on a device with visible chips,
		 * Pblock needs a visible element outside the root pblock, Pin Reuse needs the incremental
		 * flow, and Partition needs the flow that ParamMgr reports. Every other constant is always
		 * included, in enum order.
		 */
		protected List<COLUMN> getColumns() {
			if (m_columnCache != null) return m_columnCache;
			
			m_columnCache = new ArrayList(COLUMN.values().length);
			if (m_path == null) return m_columnCache;
			
			for (COLUMN column : COLUMN.values()) {
				switch (column) {
				case Chip:
					PAFloorplan paFloorplan = (PAFloorplan)m_path.getFloorplan();
					if ((paFloorplan != null) && paFloorplan.getDesign().isImplemented() &&
							paFloorplan.getDeviceModel().hasVisibleChips()) {
						m_columnCache.add(column);
					}
					break;
				case Pblock:
					Pblock rootPblock = m_path.getFloorplan().getRootPblock();
					PathElementIter iter = getPathElementIterator();
					while ((iter != null) && iter.hasNext()) {
						PathElement elem = iter.next();
						if (elem.isVisible()) {
							Pblock pblock = elem.getPblock();
							// The inner break leaves only the scan loop, so the Pblock column is
							// added at most once.
							if ((pblock != null) && !pblock.equals(rootPblock)) {
								m_columnCache.add(column);
								break;
							}
						}
					}
					break;
				case Pin_Reuse:
					if ((m_path.getFloorplan()).isIncrementalFlow()) {
						m_columnCache.add(column);
					}
				    break;
				case Partition:
				    if (ParamMgr.isPRFlow()) {
				        m_columnCache.add(column);
				    }
				    break;
				default:
					m_columnCache.add(column);
					break;
				}
			}
			return m_columnCache;
		}
	}
	
	/**
	 * Two columns, title and value, with one row for each RowItem that applies to the path.
	 * Several values double as links: getUrl returns the cell's own display text as a non-null
	 * marker, isCellEditable follows it, and getValueAt wraps those cells in CouldHaveUrl so that
	 * a click opens the popup from getUrlPopupContent.
	 */
	private static class PathSummaryChildTableModel extends ChildTableModel {
		private final Path m_path;
		private CellSpan m_cellSpan;

		/**
		 * Rows in display order, with titles that default to the spaced name. The individual
		 * jitter and uncertainty components are kept here for their titles in the clock
		 * uncertainty popup; getRowItems never adds them as rows.
		 */
		enum RowItem {
			Name,
			Constraint,
			Slack,
			Source,
			Destination,
			Path_Group,
			Path_Type,
			Requirement,
			Relative_Delay,
			Relative_CRPR,
			Inter_SLR_Compensation("Inter-SLR Compensation"),
			Actual_Bus_Skew,
			Data_Path_Delay,
			LOGIC_LEVELS("Logic Levels"),
			Input_Delay,
			Output_Delay,
			Clock_Path_Skew,
			Phase_Shift_in_Source_Clock_Latency,
			Phase_Shift_in_Destination_Clock_Latency,
			Clock_Uncertainty,
			System_Jitter("Total System Jitter (TSJ)"),
			Input_Jitter("Total Input Jitter (TIJ)"),
			Discrete_Jitter("Discrete Jitter (DJ)"),
			Phase_Error("Phase Error (PE)"),
			Duty_Cycle_Distortion("Duty Cycle Distortion (DCD)"),
			Clock_Jitter("Clock Jitter (CJ)"),
			Phase_Jitter("Phase Jitter (PJ)"),
			Spread_Spectrum("Spread Spectrum (SS)"),
			USER_CLOCK_UNCERTAINTY("User Uncertainty (UU)"),
			Time_Borrowing,
			Clock_Source_Delay("Clock Net Delay (Source)"),
			Clock_Dest_Delay("Clock Net Delay (Destination)"),
			Timing_Exception,
			Clock_Domain_Crossing;
			
			private final String m_title;
			
			RowItem() {
				this(null);
			}
			
			RowItem(String title) {
				m_title = title;
			}
			
			public String getTitle() {
				return (m_title == null) ? toString().replace('_', ' ') : m_title;
			}
		}

		public PathSummaryChildTableModel(Path path) {
			m_path = path;
		}
		
		@Override public PathReportTableModel.MODEL getType() {
			return PathReportTableModel.MODEL.Summary;
		}
		
		/**
		 * Every item spans one row, so the count equals the number of applicable row items.
		 */
		@Override public int getRowCount() {
			int rowCount = 0;
			for (RowItem row : getRowItems()) {
				rowCount += getRowItemSpan(row);
			}
			return rowCount;
		}

		@Override public int getColumnCount() {
			return 2;
		}

		private int getRowItemSpan(RowItem rowItem) {
			return 1;
		}

		/**
		 * Walks the items, accumulating their spans, and returns the one whose range holds the
		 * row. With one-row spans, row 3 is the fourth applicable item. Rows outside the range
		 * give null.
		 */
		public RowItem getRowItem(int rowIndex) {
			int nextItemStartIndex = 0;
			for (RowItem rowItem : getRowItems()) {
				int currItemStartIndex = nextItemStartIndex;
				nextItemStartIndex = currItemStartIndex + getRowItemSpan(rowItem);
				if ((rowIndex >= currItemStartIndex) && (rowIndex < nextItemStartIndex)) {
					return rowItem;
				}
			}
			return null;
		}

		/**
		 * The returned string is the value text, not an address; it only has to be non-null for
		 * the cell to link to its popup. Clock Uncertainty links only for non-bus-skew paths with
		 * an equation, and Clock Path Skew only with skew components. Slack always links, and the
		 * remaining items link when their value string exists.
		 */
		@Override public String getUrl(int row, int col) {
			if (m_path == null) return null;
			RowItem rowItem = getRowItem(row);
			if ((rowItem == RowItem.Clock_Uncertainty) && (col == 1) && !m_path.isBusSkew()) {
				return m_path.hasClockUncertaintyEquation() ? getUncertaintyValueAsString() : null;
			}
			else if ((rowItem == RowItem.Clock_Path_Skew) && (col == 1)) {
				return m_path.hasClockSkewComponents() ? getSkewValueString() : null;
			}
			else if ((rowItem == RowItem.Slack) && (col == 1)) {
				return new HasSlack(m_path.getSlack()).toString();
			}
			else if ((rowItem == RowItem.Time_Borrowing) && (col == 1)) {
				return getBorrowedSlackValueString();
			}
			else if ((rowItem == RowItem.Inter_SLR_Compensation) && (col == 1)) {
				return getInterSlrCompensationString();
			}
			else if ((rowItem == RowItem.Actual_Bus_Skew) && (col == 1)) {
				return getActualBusSkewValueString();
			}
			return null;
		}
		
		/**
		 * Uses the same row and column tests as getUrl but without its bus-skew and availability
		 * conditions. The popup itself is built only when clicked.
		 */
		@Override public HPopupContent getUrlPopupContent(int rowIndex, int colIndex, Component parent) {
			if (m_path == null) return null;
			RowItem rowItem = getRowItem(rowIndex);
			if ((rowItem == RowItem.Clock_Uncertainty) && (colIndex == 1)) {
				return createUncertaintyPopupContent(m_path);
			}
			else if ((rowItem == RowItem.Clock_Path_Skew) && (colIndex == 1)) {
				return createSkewPopupContent(m_path);
			}
			else if ((rowItem == RowItem.Slack) && (colIndex == 1)) {
				return createSlackPopupContent(m_path);
			}
			else if ((rowItem == RowItem.Time_Borrowing) && (colIndex == 1)) {
				return createTimeBorrowingPopupContent(m_path);
			}
			else if ((rowItem == RowItem.Inter_SLR_Compensation) && (colIndex == 1)) {
				return createInterSlrPopupContent(m_path);
			}
			else if ((rowItem == RowItem.Actual_Bus_Skew) && (colIndex == 1)) {
				return createActualBusSkewPopupContent(m_path);
			}
			return null;
		}
		
		/**
		 * Builds an HTML table with the equation across both columns, then one row for each
		 * uncertainty component the path reports, formatted in ns. Example: a system jitter of
		 * 0.05 adds a row 'Total System Jitter (TSJ)' with '0.050ns'.
		 */
		private static HPopupContent createUncertaintyPopupContent(final Path path) {
			return new HPopupContent() {
				@Override public Component getComponent() {
					StringBuilder builder = new StringBuilder();
					builder.append("<table border=\"1\">");
					builder.append("<tr><td colspan=\"2\">").append(path.getClockUncertaintyEquation()).append("</td></tr>");
					if (path.hasSystemJitter()) {
						builder.append("<tr><th>").append(RowItem.System_Jitter.getTitle()).append("</th>");
						builder.append("<td>").append(DECIMAL_FORMATTER.format(path.getSystemJitter())).append("ns").append("</td></tr>");
					}
					if (path.hasInputJitter()) {
						builder.append("<tr><th>").append(RowItem.Input_Jitter.getTitle()).append("</th>");
						builder.append("<td>").append(DECIMAL_FORMATTER.format(path.getInputJitter())).append("ns").append("</td></tr>");
					}
					if (path.hasDiscreteJitter()) {
						builder.append("<tr><th>").append(RowItem.Discrete_Jitter.getTitle()).append("</th>");
						builder.append("<td>").append(DECIMAL_FORMATTER.format(path.getDiscreteJitter())).append("ns").append("</td></tr>");
					}
					if (path.hasClockJitter()) {
						builder.append("<tr><th>").append(RowItem.Clock_Jitter.getTitle()).append("</th>");
						builder.append("<td>").append(DECIMAL_FORMATTER.format(path.getClockJitter())).append("ns").append("</td></tr>");
					}
					if (path.hasPhaseError()) {
						builder.append("<tr><th>").append(RowItem.Phase_Error.getTitle()).append("</th>");
						builder.append("<td>").append(DECIMAL_FORMATTER.format(path.getPhaseError())).append("ns").append("</td></tr>");
					}
					if (path.hasPhaseJitter()) {
						builder.append("<tr><th>").append(RowItem.Phase_Jitter.getTitle()).append("</th>");
						builder.append("<td>").append(DECIMAL_FORMATTER.format(path.getPhaseJitter())).append("ns").append("</td></tr>");
					}
					if (path.hasDutyCycleDistortion()) {
						builder.append("<tr><th>").append(RowItem.Duty_Cycle_Distortion.getTitle()).append("</th>");
						builder.append("<td>").append(DECIMAL_FORMATTER.format(path.getDutyCycleDistortion())).append("ns").append("</td></tr>");
					}
					if (path.hasUserClockUncertainty() ) {
					    builder.append("<tr><th>").append(RowItem.USER_CLOCK_UNCERTAINTY.getTitle()).append("</th>");
					    builder.append("<td>").append(DECIMAL_FORMATTER.format(path.getUserClockUncertainty())).append("ns").append("</td></tr>");
					}
					if (path.hasSpreadSpectrumDistortion()) {
						builder.append("<tr><th>").append(RowItem.Spread_Spectrum.getTitle()).append("</th>");
						builder.append("<td>").append(DECIMAL_FORMATTER.format(path.getSpreadSpectrumDistortion())).append("ns").append("</td></tr>");
					}
					builder.append("</table>");
					return HPopup.getTextComponentNoScroll(builder.toString());
				}
				@Override public String getTitle() {
					return "Clock Uncertainty Equation";
				}
			};
		}
		
		/**
		 * Shows the skew equation with the destination and source clock delays and, when the path
		 * has one, the pessimism removal value, followed by a fixed explanatory paragraph.
		 */
		private static HPopupContent createSkewPopupContent(final Path path) {
			return new HPopupContent() {
				@Override public Component getComponent() {
					StringBuilder builder = new StringBuilder();
					builder.append("<table border=\"1\">");
					String skewEquation = path.getClockSkewEquation();
					builder.append("<tr><td colspan=\"2\">").append(skewEquation).append("</td></tr>");
					builder.append("<tr><th>Destination Clock Delay (DCD)</th>");
					builder.append("<td>").append(DECIMAL_FORMATTER.format(path.getClockSkewTd())).append("ns").append("</td></tr>");
					builder.append("<tr><th>Source Clock Delay (SCD)</th>");
					builder.append("<td>").append(DECIMAL_FORMATTER.format(path.getClockSkewTs())).append("ns").append("</td></tr>");
					if (path.hasCrpr()) {
						builder.append("<tr><th>Clock Pessimism Removal (CPR)</th>");
						builder.append("<td>").append(DECIMAL_FORMATTER.format(path.getCrpr())).append("ns").append("</td></tr>");		
					}
					builder.append("</table>");
					builder.append("<p><b>Clock Pessimism Removal (CPR)</b> is the removal of artificially induced pessimism from the common clock path between launching startpoint and capturing endpoint.</p>");
					return HPopup.getTextComponentNoScroll(builder.toString());
				}
				@Override public String getTitle() {
					return "Clock Path Skew Equation";
				}
			};
		}
		
		/**
		 * For bus-skew paths, slack is the requirement minus the actual skew. Otherwise the
		 * required and arrival values are signed as in the section summary rows: for setup, 8.1
		 * required and 5.2 arrival list as 8.100 and -5.200, and for hold the required time is
		 * negated instead.
		 */
		private static HPopupContent createSlackPopupContent(final Path path) {
			return new HPopupContent() {
				@Override public Component getComponent() {
					StringBuilder builder = new StringBuilder();
					if (path.isBusSkew()) {
						String slackEquation = "Requirement - Actual Bus Skew";
						builder.append("<table border=\"1\">");
						builder.append("<tr><td colspan=\"2\">").append(slackEquation).append("</td></tr>");
						builder.append("<tr><th>Requirement</th>");
						builder.append("<td>").append(DECIMAL_FORMATTER.format(path.getRequirement())).append("ns").append("</td></tr>");
						builder.append("<tr><th>Actual Bus Skew</th>");
						
						Float actualSkew = path.getActualBusSkew();
						builder.append("<td>").append(DECIMAL_FORMATTER.format(actualSkew)).append("ns").append("</td></tr>");
						builder.append("</table>");
					}
					else {
						String slackEquation = path.isHoldPath() ? 
								"Arrival Time - Required Time" :
								"Required Time - Arrival Time";
						int signAdjust = path.isHoldPath() ? -1 : 1;
						builder.append("<table border=\"1\">");
						builder.append("<tr><td colspan=\"2\">").append(slackEquation).append("</td></tr>");
						builder.append("<tr><th>Required Time</th>");
						builder.append("<td>").append(DECIMAL_FORMATTER.format(signAdjust * path.getRequiredTime())).append("ns").append("</td></tr>");
						builder.append("<tr><th>Arrival Time</th>");
						
						Float arrivalTime = path.getDataPathArrivalTime() * -signAdjust;
						builder.append("<td>").append(DECIMAL_FORMATTER.format(arrivalTime)).append("ns").append("</td></tr>");
						builder.append("</table>");
						
					}
					return HPopup.getTextComponentNoScroll(builder.toString());
				}
				@Override public String getTitle() {
					return "Slack Equation";
				}
			};
		}
		
		private static HPopupContent createTimeBorrowingPopupContent(final Path path) {
			return new HPopupContent() {
				@Override public Component getComponent() {
					StringBuilder builder = new StringBuilder();
					builder.append("<table border=\"1\">");
					// getBorrowingDetails fills two parallel vectors. Each label is paired with
					// the float at the same position, so both are read in lockstep. This popup is
					// offered only when the path has latch info, because only then does
					// getRowItems list the row.
					LatchInfo latchInfo = path.getLatchInfo();
					StringVector strings = new StringVector();
					FloatVector floats = new FloatVector();
					latchInfo.getBorrowingDetails(strings, floats);
					StringIter stringItr = strings.createIter();
					FloatIter floatItr = floats.createIter();
					while (stringItr.hasNext()) {
						builder.append("<tr><td>").append(stringItr.next()).append("</td><td>");
						builder.append(DECIMAL_FORMATTER.format(floatItr.next())).append("ns").append("</td></tr>");
					}
					builder.append("</table>");
					return HPopup.getTextComponentNoScroll(builder.toString());
				}
				@Override public String getTitle() {
					return "Time Borrowing";
				}
			};
		}
		
		/**
		 * Not static, because the relaxed-mode row reuses this model's formatted compensation
		 * value. Bus-skew paths get only the explanatory paragraph. Other paths get either the
		 * equation with its breakout items, where unitless items carry no 'ns', or a single
		 * relaxed-mode row when the penalty is simple.
		 */
		private HPopupContent createInterSlrPopupContent(final Path path) {
			return new HPopupContent() {
				@Override public Component getComponent() {
					StringBuilder builder = new StringBuilder();
					if (!path.isBusSkew()) {
						InterSlrPenaltyInfo slrInfo = path.getInterSlrPenaltyInfo();
						String slrEquation = slrInfo.getEquation();
						boolean slrSimplePenalty = slrInfo.simplePenalty();
						if (!slrSimplePenalty) {
							builder.append("<table border=\"1\">");
							builder.append("<tr><td colspan=\"2\">").append(slrEquation).append("</td></tr>");
							BreakoutItemVector itemVector = slrInfo.breakout();
							BreakoutItemIter iter = itemVector.createIter();
							while (iter.hasNext()) {
								BreakoutItem item = iter.next();
								builder.append("<tr><td>").append(item.getTitle()).append(" ("); 
								builder.append(item.getAbbreviation()).append(")</td><td>");
								builder.append(DECIMAL_FORMATTER.format(item.getValue()));
								if (!item.isUnitless()) { builder.append("ns"); }
								builder.append("</td></tr>");
							}
							builder.append("</table>");
						}
						else {
							builder.append("<table border=\"1\">")
							.append("<tr><td>").append("Inter SLR Compensation (relaxed mode) ")
							.append("</td><td>").append(getInterSlrCompensationString())
							.append("</td></table>");
						}
					}
					builder.append("<p><b>Inter-SLR Compensation</b> is the calculation to account for minor PVT (Process, ");
					builder.append("Voltage and Temperature) differences for paths that cross from one SLR to another in an SSI device.</p>");
					return HPopup.getTextComponentNoScroll(builder.toString());
				}
				@Override public String getTitle() {
					return "Inter-SLR Compensation";
				}
			};
		}
		
		/**
		 * Shows the bus skew equation, with minimum (hold) paths swapping the endpoint and
		 * reference terms, and rebuilds the delay that the path does not carry from the other
		 * values. The clock uncertainty line appears only when its formatted value differs from
		 * the three-decimal zero string.
		 */
		private static HPopupContent createActualBusSkewPopupContent(final Path path) {
			return new HPopupContent() {
				@Override public Component getComponent() {
					StringBuilder builder = new StringBuilder();
					String clockUncertaintyVal = DECIMAL_FORMATTER.format((path.isBusSkew() ? 
							(double)path.getPairedPathClockUncertainty() : path.getClockUncertainty()));
					boolean isMinPath = path.isHoldPath();
					String busSkewEquation;
					if (!isMinPath) {
						busSkewEquation = "Endpoint Relative Delay - Reference Relative Delay - Relative CRPR + Inter-SLR Compensation" ;
					}
					else {
						busSkewEquation = "Reference Relative Delay - Endpoint Relative Delay - Relative CRPR + Inter-SLR Compensation";
					}
					builder.append("<table border=\"1\">");
					builder.append("<tr><td colspan=\"2\">").append(busSkewEquation).append("</td></tr>");
					builder.append("<tr><th>Endpoint Relative Delay</th>");
					// For the reference path, its own relative delay is the reference delay and
					// the endpoint delay is rebuilt from the others. For an endpoint path, its own
					// relative delay is the endpoint delay.
					Float endpointDelay = path.isReferencePath() ? (path.getActualBusSkew() + path.getRelativeDelay() + path.getRelativeCRPR() - path.getPairedPathInterSLRPenalty() - path.getPairedPathClockUncertainty()) : (path.getRelativeDelay());
					builder.append("<td>").append(DECIMAL_FORMATTER.format(endpointDelay)).append("ns").append("</td></tr>");
					builder.append("<tr><th>Reference Relative Delay</th>");
					Float referenceDelay;
					// Solves the equation for the reference delay. Example for a setup endpoint
					// path: relative delay 1.2, CRPR 0.1, skew 0.3, no SLR compensation and
					// uncertainty 0.05 give 1.2 - 0.1 - 0.3 + 0 + 0.05 = 0.850. Substituting back,
					// 1.2 - 0.85 - 0.1 + 0 + 0.05 gives the 0.3 skew.
					if (!isMinPath) {
						referenceDelay = 
								path.isReferencePath() ? (path.getRelativeDelay()) : 
									(path.getRelativeDelay() - path.getRelativeCRPR() - path.getActualBusSkew() + path.getPairedPathInterSLRPenalty() + path.getPairedPathClockUncertainty());
					}
					else {
						referenceDelay = 
								path.isReferencePath() ? (path.getRelativeDelay()) :
									(path.getRelativeDelay() + path.getRelativeCRPR() + path.getActualBusSkew() - path.getPairedPathInterSLRPenalty() - path.getPairedPathClockUncertainty());
					}
					builder.append("<td>").append(DECIMAL_FORMATTER.format(referenceDelay)).append("ns").append("</td></tr>");
					builder.append("<tr><th>Relative CRPR</th>");
					builder.append("<td>").append(DECIMAL_FORMATTER.format(path.getRelativeCRPR())).append("ns").append("</td></tr>");
					builder.append("<tr><th>Inter-SLR Compensation</th>");
					builder.append("<td>").append(DECIMAL_FORMATTER.format(path.isBusSkew() ?
									path.getPairedPathInterSLRPenalty() : path.getInterSLRPenalty())).append("ns").append("</td></tr>");
					if (!clockUncertaintyVal.equals("0.000")) {
						busSkewEquation.concat(" + Clock Uncertainty");
						builder.append("<tr><th>Clock Uncertainty</th>");
						builder.append("<td>").append(clockUncertaintyVal).append("ns").append("</td></tr>");						
					}
					builder.append("</table>"); 
					return HPopup.getTextComponentNoScroll(builder.toString());
				}
				@Override public String getTitle() {
					return "Actual Bus Skew Equation";
				}
			};
		}
		
		/**
		 * Only link cells are editable, which routes their clicks to the hyperlink editor.
		 */
		@Override public boolean isCellEditable(int rowIndex, int columnIndex) {
			return Strings.isValid(getUrl(rowIndex, columnIndex));
		}
		
		@Override public boolean isCellSpanOn() {
			return true;
		}

		/**
		 * Reuses one CellSpan object and moves it to the requested cell on each call. Since every
		 * span is one row, the early return gives null for all cells.
		 */
		@Override public CellSpan getCellSpanAt(int rowIndex, int columnIndex) {
			RowItem rowItem = getRowItem(rowIndex);
			int rowSpan = getRowItemSpan(rowItem);
			if ((m_path == null) || (rowSpan <= 1)) return null;
			if (m_cellSpan == null) {
				m_cellSpan = new CellSpan(rowIndex, columnIndex, rowSpan, 1);
			}
			m_cellSpan.setRow(rowIndex);
			m_cellSpan.setColumn(columnIndex);
			return m_cellSpan;
		}

		/**
		 * Column 0 is the title, with hold slack relabelled. Column 1 formats the value, often
		 * appending 'ns', and wraps link cells in CouldHaveUrl. Unconstrained slack is never a
		 * link. Items whose link string is null fall back to their plain value or to a blank.
		 */
		@Override public Object getValueAt(int rowIndex, int colIndex) {
			assert (rowIndex >= 0) && (rowIndex < getRowCount()) && 
				(colIndex >= 0) && (colIndex <= getColumnCount());
			RowItem rowItem = getRowItem(rowIndex);
			if ((m_path == null) || (rowItem == null)) return null;

			switch (colIndex) {
			case 0:
				if (m_path.isHoldPath() && (rowItem == RowItem.Slack)) {
					return "Slack (Hold)"; 
				}
				return rowItem.getTitle();
			case 1:
				switch (rowItem) {
				case Name:
					return m_path;
				case Constraint:
					return m_path.getConstraintName();
				case Slack:
					if (m_path.isUnconstrained()) {
						return new HasSlack(m_path.getSlack());
					}
					String url = getUrl(rowIndex, colIndex);
					return (url == null) ? 
							new HasSlack(m_path.getSlack()) : 
							new CouldHaveUrl(url, this, rowIndex, colIndex);
				case Source:
					return m_path.getPathStartPoint();
				case Destination:
					return m_path.getPathEndPoint();
				case Path_Group:
					return m_path.getGroupName();
				case Path_Type:
					return m_path.getReportStylePathTypeName();
				case Requirement:
					String requirement = DECIMAL_FORMATTER.format(m_path.getRequirement()) + "ns";
					String breakOut = m_path.getRequirementBreakout();
					if(Strings.isValid(breakOut))
						requirement += " (" + breakOut + ")";
					return requirement;
				case Relative_Delay: 
					return DECIMAL_FORMATTER.format(m_path.getRelativeDelay()) + "ns"; 
				case Relative_CRPR: 
					return DECIMAL_FORMATTER.format(m_path.getRelativeCRPR()) + "ns";
				case Inter_SLR_Compensation:
					url = getUrl(rowIndex, colIndex);
					return (url == null) ? "" : new CouldHaveUrl(url, this, rowIndex, colIndex);
				case Actual_Bus_Skew:
					url = getUrl(rowIndex, colIndex);
					return (url == null) ? getActualBusSkewValueString() : new CouldHaveUrl(url, this, rowIndex, colIndex);
				// Example: a delay of 3.0 with 1.0 logic and 2.0 route gives '3.000ns (logic
				// 1.000ns (33.333%)  route 2.000ns (66.667%))'. Unconstrained paths with an
				// inter-SLR penalty also get a note with that penalty appended.
				case Data_Path_Delay:
					String dataPathDelay = DECIMAL_FORMATTER.format(m_path.getDataPathDelay()) + "ns";
					dataPathDelay += " (logic " +  DECIMAL_FORMATTER.format(m_path.getLogicDelay()) + "ns"; 
					dataPathDelay += " (" + DECIMAL_FORMATTER.format(m_path.getLogicDelayPercent()) + "%)";
					dataPathDelay += "  route " + DECIMAL_FORMATTER.format(m_path.getNetDelay()) + "ns";
					dataPathDelay += " (" + DECIMAL_FORMATTER.format(m_path.getNetDelayPercent()) + "%))";
					if (m_path.isUnconstrained() && m_path.hasInterSLRPenalty())
						dataPathDelay += "  (includes " + DECIMAL_FORMATTER.format(m_path.getInterSLRPenalty()) + "ns inter-SLR compensation)";
					return dataPathDelay;
				case LOGIC_LEVELS:
					return m_path.getLevelsOfLogic() + "  " +
							m_path.getCellsStr();
				case Input_Delay:
					return DECIMAL_FORMATTER.format(m_path.getInputDelay()) + "ns";
				case Output_Delay:
					return DECIMAL_FORMATTER.format(m_path.getOutputDelay()) + "ns";
				case Clock_Path_Skew:
					url = getUrl(rowIndex, colIndex);
					return (url == null) ? getSkewValueString() : new CouldHaveUrl(url, this, rowIndex, colIndex);
				case Phase_Shift_in_Source_Clock_Latency:
					return DECIMAL_FORMATTER.format(
							m_path.getSourceClockLatPhase()) + "ns";
				case Phase_Shift_in_Destination_Clock_Latency:
					return DECIMAL_FORMATTER.format(
							m_path.getDestClockLatPhase()) + "ns";
				case Clock_Uncertainty:
					url = getUrl(rowIndex, colIndex);
					return (url == null) ? getUncertaintyValueAsString() : new CouldHaveUrl(url, this, rowIndex, colIndex);
				case System_Jitter:
					return DECIMAL_FORMATTER.format(
							m_path.getSystemJitter()) + "ns";		
				case Input_Jitter:
					return DECIMAL_FORMATTER.format(
						m_path.getInputJitter()) + "ns";
				case Discrete_Jitter:
					return DECIMAL_FORMATTER.format(
							m_path.getDiscreteJitter()) + "ns";		
				case Phase_Error:
					return DECIMAL_FORMATTER.format(
							m_path.getPhaseError()) + "ns";		
				case Clock_Jitter:
					return DECIMAL_FORMATTER.format(
							m_path.getClockJitter()) + "ns";		
				case Phase_Jitter:
					return DECIMAL_FORMATTER.format(
							m_path.getPhaseJitter()) + "ns";		
				case Spread_Spectrum:
					return DECIMAL_FORMATTER.format(
							m_path.getSpreadSpectrumDistortion()) + "ns";		
				case USER_CLOCK_UNCERTAINTY:
				    return DECIMAL_FORMATTER.format(
				            m_path.getUserClockUncertainty()) + "ns";
				case Time_Borrowing:
					url = getUrl(rowIndex, colIndex);
					return (url == null) ? "" : new CouldHaveUrl(url, this, rowIndex, colIndex);
				// The total is the routing delay to the clock root plus the distribution delay
				// from it. Example: 0.4 and 1.1 give '1.500ns (routing 0.400ns, distribution
				// 1.100ns)'. Without a root, the cell is blank. The destination case below follows
				// the same layout.
				case Clock_Source_Delay:
				    if (!m_path.hasSrcClockRoot()) {
				        return "";
				    }
				    StringBuilder sb = new StringBuilder();
				    sb.append(DECIMAL_FORMATTER.format(m_path.getDelayFromSrcClockRoot() + m_path.getDelayToSrcClockRoot()));
				    sb.append("ns (routing ").append(DECIMAL_FORMATTER.format(m_path.getDelayToSrcClockRoot()));
				    sb.append("ns, distribution ").append(DECIMAL_FORMATTER.format(m_path.getDelayFromSrcClockRoot()));
				    sb.append("ns)");
				    return sb.toString();
				case Clock_Dest_Delay:
					if (!m_path.hasDstClockRoot()) {
                        return "";
                    }
				    sb = new StringBuilder();
                    sb.append(DECIMAL_FORMATTER.format(m_path.getDelayFromDstClockRoot() + m_path.getDelayToDstClockRoot()));
                    sb.append("ns (routing ").append(DECIMAL_FORMATTER.format(m_path.getDelayToDstClockRoot()));
                    sb.append("ns, distribution ").append(DECIMAL_FORMATTER.format(m_path.getDelayFromDstClockRoot()));
                    sb.append("ns)");
                    return sb.toString();
				case Timing_Exception:
				    // Drops the 'Timing Exception:' label from the path's exception text, since
				    // the row title already says it.
				    return m_path.getXpnStr().replace("Timing Exception:",  "").trim();
				case Clock_Domain_Crossing:
				    return "Inter clock paths are considered valid unless explicitly excluded by timing constraints such as set_clock_groups or set_false_path.";
				default:
					return null;
				}
			default:
				return null;
			}
		}
		
		/**
		 * Bus-skew paths show the paired path's uncertainty, widened to double before formatting.
		 * Other paths show their own.
		 */
		private String getUncertaintyValueAsString() {
			return DECIMAL_FORMATTER.format(m_path.isBusSkew() ? 
					(double)m_path.getPairedPathClockUncertainty()
					: m_path.getClockUncertainty()) + "ns";
		}
		
		private String getSkewValueString() {
			return DECIMAL_FORMATTER.format(m_path.getClockSkew()) + "ns";
		}
		
		private String getActualBusSkewValueString() {
			return DECIMAL_FORMATTER.format(m_path.getActualBusSkew()) + "ns";
		}
		
		private String getBorrowedSlackValueString() {
			LatchInfo latchInfo = m_path.getLatchInfo();
			if (latchInfo == null) return "";
			float borrowedSlack = latchInfo.getBorrowedSlack(); 
			return DECIMAL_FORMATTER.format(borrowedSlack) + "ns";
		}
		
		/**
		 * Bus-skew paths show the paired path's penalty as is. Otherwise a negative penalty is
		 * flipped for setup and kept for hold, and a positive one is never changed: -0.120 shows
		 * as 0.120ns for setup and -0.120ns for hold. Returns null when the path has no penalty.
		 */
		private String getInterSlrCompensationString() {
			if (m_path.hasInterSLRPenalty()) {
				if (m_path.isBusSkew()) {
					return DECIMAL_FORMATTER.format(m_path.getPairedPathInterSLRPenalty()) + "ns";
				}
				else {
					int signAdjust = m_path.isHoldPath() ? 1 : -1;
					float interSlrPenality = m_path.getInterSLRPenalty();
					return DECIMAL_FORMATTER.format(
							interSlrPenality < 0 ? signAdjust * interSlrPenality : interSlrPenality) + "ns";
				}
			}
			return null;
		}
		
		/**
		 * Filters RowItem in enum order against the path. Each case states when its row applies;
		 * items without a case, such as Name, Slack, Source and Destination, are always listed. A
		 * null path gives no rows.
		 */
		private List<RowItem> getRowItems() {
			ArrayList<RowItem> validRows = new ArrayList(RowItem.values().length);
			if (m_path == null) return validRows;
			for (RowItem row : RowItem.values()) {
				switch (row) {
				case Constraint:
					if (m_path.hasConstraint()) {
						validRows.add(row);
					}
					break;
				case Path_Group:
					if (m_path.hasGroup()) {
						validRows.add(row);
					}
					break;
				case Path_Type:
					if (m_path.hasCorner()) {
						validRows.add(row);
					}
					break;
				case Relative_Delay: 
					if (m_path.isBusSkew()) {
						validRows.add(row);
					}
					break;
				case Relative_CRPR: 
					if (m_path.isBusSkew()) {
						validRows.add(row);
					}
					break;
				// Bus-skew paths test the paired path's penalty for a non-zero value, while other
				// paths test their own flag. If a bus-skew row is listed but the path's own flag
				// is false, getInterSlrCompensationString returns null and the cell is blank.
				case Inter_SLR_Compensation:
					if (m_path.isBusSkew()) {
						if (m_path.getPairedPathInterSLRPenalty() != 0) {
							validRows.add(row);
						}
					}
					else {
						if (m_path.hasInterSLRPenalty()) {
							validRows.add(row);
						}
					}
					break;	
				case Actual_Bus_Skew: 
					if (m_path.isBusSkew()) {
						validRows.add(row);
					}
					break;
				case Input_Delay:
					if (m_path.hasInputDelay()) {
						validRows.add(row);
					}
					break;
				case Output_Delay:
					if (m_path.hasOutputDelay()) {
						validRows.add(row);
					}
					break;
				case Clock_Path_Skew:
					if (m_path.hasClockSkew() && !m_path.isBusSkew()) {
						validRows.add(row);
					}
					break;
				case Phase_Shift_in_Source_Clock_Latency:
					if (m_path.hasSourceClockLatPhase()) {
						validRows.add(row);
					}
					break;
				case Phase_Shift_in_Destination_Clock_Latency:
					if (m_path.hasDestClockLatPhase()) {
						validRows.add(row);
					}
					break;
				// The row is kept when the path has an uncertainty or is bus skew, and is then
				// dropped again when the path's own uncertainty formats to the three-decimal zero
				// string.
				case Clock_Uncertainty:
					if (!m_path.hasClockUncertainty() && !m_path.isBusSkew()) {
						break;
					} 
					else if (DECIMAL_FORMATTER.format(
							m_path.getClockUncertainty()).equals("0.000")) {
						break;
					}
					else {
						validRows.add(row);
						break;
					}
				// These component rows are never listed; they appear only inside the clock
				// uncertainty popup.
				case Duty_Cycle_Distortion:
				case System_Jitter:
				case Input_Jitter:
				case Clock_Jitter:
				case Phase_Error:
				case Phase_Jitter:
				case Discrete_Jitter:
				case Spread_Spectrum:
				case USER_CLOCK_UNCERTAINTY:
					break;
				case Time_Borrowing:
					if (m_path.getLatchInfo() != null) {
						validRows.add(row);
					}
					break;
				case Clock_Source_Delay:
					if (m_path.hasSrcClockRoot()) {
						validRows.add(row);
					}
					break;
				case Clock_Dest_Delay:
					if (m_path.hasDstClockRoot()) {
                        validRows.add(row);
                    }
					break;
				case Timing_Exception:
				    if (!m_path.getXpnStr().isEmpty()) {
				        validRows.add(row);
				    }
			        break;
                case Clock_Domain_Crossing:
                    if (m_path.isClockDomainCrossing()) {
                        validRows.add(row);
                    }
                    break;
				default:
					validRows.add(row);
					break;
				}
			}
			return validRows;
		}
	}
	
	/**
	 * One child table per section, showing a ChildTableModel through the sortable wrappers.
	 * Clicks, tooltips and rendering convert view indices back to the underlying model through
	 * TableModelWrapperUtils. Mouse handling covers the hand cursor over links, the right-click
	 * context menu and left-click delay actions.
	 */
	private class PathReportChildTable extends HTable {
        private HyperlinkCellEditor m_hyperLinkEditor;

        private PathReportChildTable(TableModel tableModel, HResource resource) {
            super(tableModel, resource);
            setSortable(true);
            m_standardRendering = true;
            setDefaultCellRenderer(new HTableCellRenderer(false, 0) {
                @Override public Component getTableCellRendererComponent(JTable table, Object value,
                        boolean isSelected, boolean hasFocus, int row, int column) {
                    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    Component comp =super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column); 
                    // For elide styles other than default and right, path elements and link values
                    // are abbreviated to fit the cell rectangle less the border insets. The value
                    // is replaced only when abbreviation changed it.
                    if (m_elideStyle != HConstant.ELIDE_STYLE.DEFAULT && m_elideStyle != HConstant.ELIDE_STYLE.RIGHT && 
                            value instanceof PathElement && table != null) {
                        String str = value.toString();
                        String elidedStr = HTableUtils.getAbbreviatedString(table, str, table.getCellRect(row, column, false), getBorder().getBorderInsets(comp), m_elideStyle);
                        if(!elidedStr.equals(str)) {
                            setValue(elidedStr);
                        }
                    }
                    if (m_elideStyle != HConstant.ELIDE_STYLE.DEFAULT && m_elideStyle != HConstant.ELIDE_STYLE.RIGHT && 
                            value instanceof CouldHaveUrl && table != null) {
                        String str = value.toString();
                        String elidedStr = HTableUtils.getAbbreviatedString(table, str, table.getCellRect(row, column, false), getBorder().getBorderInsets(comp), m_elideStyle);
                        if(!elidedStr.equals(str)) {
                            setValue(elidedStr);
                        }
                    }
                    
                    return this;
                }
            });
            MouseAdapter listener = new MouseAdapter() {
                // Shows a hand cursor over link cells. The cursor is set on the root table, since
                // child tables sit inside its panels.
                @Override public void mouseMoved(MouseEvent e) {
                    Point p = e.getPoint();
                    int row = rowAtPoint(p);
                    int column = columnAtPoint(p);
                    Selectable selectable = getSelectable(getValueAt(row,column));
                    Cursor cursor = isHyperlink(row, column, selectable) ? SwingUtils.HAND_CURSOR : null;
                    if (getCursor() != cursor) {
                        SwingUtils.setCursor(PathReportTableView.this.m_parentTable, cursor);
                    }
                }
                // A right press first adjusts the active selection, then shows the context menu
                // when the press is the platform's popup trigger; mouseReleased covers platforms
                // that trigger on release. A left press is handled later on the event queue, after
                // the table has finished its own processing of the press.
                @Override public void mousePressed(MouseEvent e) {
                    if (SwingUtilities.isRightMouseButton(e)) {
                        adjustActiveSelection(e);
                        if (e.isPopupTrigger()) {
                            JPopupMenu popup = createPopupMenu(getPathElement(e));
                            SwingUtils.showPopup(popup, e);       
                        }
                    }
                    else if (SwingUtilities.isLeftMouseButton(e)) {
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override public void run() {
                                processLeftMousePressedEvent(e);
                            }
                        });
                    }
                }
                @Override public void mouseReleased(MouseEvent e) {
                    if (SwingUtilities.isRightMouseButton(e) && e.isPopupTrigger()) {
                        JPopupMenu popup = createPopupMenu(getPathElement(e));
                        SwingUtils.showPopup(popup, e);       
                    }
                }
            };
            addMouseListener(listener);
            addMouseMotionListener(listener);
        }

        /**
         * Does nothing unless the cell is a link in a path-element table. On Delay Type, a
         * non-default action preference is tried first: select the element's pin, cell or site, or
         * show its description. When that action does not apply, such as 'Select cell pin' on an
         * element that is not an instance terminal, or when the column is not Delay Type, the
         * model's link popup menu is shown if it returns one.
         */
        private void processLeftMousePressedEvent(MouseEvent me) {
            Point p = me.getPoint();
            int row = rowAtPoint(p);
            int column = columnAtPoint(p);
            ChildTableModel childTableModel = (ChildTableModel)TableModelWrapperUtils.getActualTableModel(getModel(), ChildTableModel.class);
            if (childTableModel == null) return;
            Selectable selectable = getSelectable(getValueAt(row,column));            
            if (!isHyperlink(row, column, selectable)) return;
            if (!(childTableModel instanceof PathReportChildTableModel)){
            	return;
        	}
        	PathReportChildTableModel pathReportModel = (PathReportChildTableModel)childTableModel;
            int modelCol = TableModelWrapperUtils.getActualColumnAt(getModel(), convertColumnIndexToModel(columnAtPoint(me.getPoint())), pathReportModel);
            int modelRow = TableModelWrapperUtils.getActualRowAt(getModel(), convertRowIndexToModel(rowAtPoint(me.getPoint())), pathReportModel);
            if(modelCol >= 0 && modelCol < pathReportModel.getColumnCount() && pathReportModel.getColumns().get(modelCol) == PathReportChildTableModel.COLUMN.Delay_Type) {
                PathDelayAction action = getPathDelayAction();
                if (action != PathDelayAction.Display_menu) {
                    boolean success = false;
                    PathElement element = pathReportModel.getNthPathElement(modelRow);
                    if (action == PathDelayAction.Select_cell_pin && element.isInstTerm()) {                        
                        m_baseTab.getSelection().replace(element.getInstTerm(),this);
                        success = true;
                     } else if (action == PathDelayAction.Select_cell && (element.isInstTerm() || element.isInstance())) {                        
                        m_baseTab.getSelection().replace(element.getLHInstance(),this);
                        success = true;
                     } else if (action == PathDelayAction.Select_site && element.getSite() != null) {                        
                        m_baseTab.getSelection().replace(element.getSite(),this);
                        success = true;
                     } else if (action == PathDelayAction.Show_description_for_delay) {
                        HPopupContent content = pathReportModel.getUrlPopupContent(modelRow, modelCol, this);
                        HPopup urlPopup = new HPopup(content, this);
                        urlPopup.show(me.getXOnScreen(), me.getYOnScreen());
                        urlPopup.cleanup();
                        success = true;
                     }
                    if (success) {
                        return;
                    }
                }
            }
            modelCol = TableModelWrapperUtils.getActualColumnAt(getModel(), convertColumnIndexToModel(column));
            modelRow = TableModelWrapperUtils.getActualRowAt(getModel(), convertRowIndexToModel(row));
    		JPopupMenu popup = childTableModel.getUrlPopupMenu(modelRow, modelCol, this, me, m_baseTab);
            if (popup != null) {
                SwingUtils.showPopup(popup, me);
            }            
        }

        /**
         * Column renderers read the elide style from the PATH_REPORT_ELIDE_SETTING preference,
         * which defaults to Middle. Unlike the default renderer, they abbreviate only path
         * elements.
         */
        @Override
        public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
            HTableCellRenderer cr = new HTableCellRenderer(false, 0) {
                @Override public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                        boolean hasFocus, int row, int column) {
                    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    Component comp =super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column); 
                    if (m_elideStyle != HConstant.ELIDE_STYLE.DEFAULT && m_elideStyle != HConstant.ELIDE_STYLE.RIGHT && 
                            value instanceof PathElement && table != null) {
                        String str = value.toString();
                        String elidedStr = HTableUtils.getAbbreviatedString(table, str, table.getCellRect(row, column, false), getBorder().getBorderInsets(comp), m_elideStyle);
                        if(!elidedStr.equals(str)) {
                            setValue(elidedStr);
                        }
                    }
                    
                    return this;
                }
            };
            HConstant.ELIDE_STYLE elideStyle = Strings.getElideStyle(UserPreferences.sharedInstance()
                    .getPreference("PATH_REPORT_ELIDE_SETTING", "Middle"));
            cr.setElideStyle(elideStyle);
            
            return cr;

        }
        
        private PathElement getPathElement(MouseEvent e) {
            return getPathElement(rowAtPoint(e.getPoint()));
        }
        
        /**
         * Returns the first PathElement found across the row's cells, which is the Netlist
         * Resources value unless that element is hidden. Summary rows give null.
         */
        private PathElement getPathElement(int row) {
            int nCols = getColumnCount();
            for (int col = 0; col < nCols; col++) {
                Object obj = getValueAt(row, col);
                if (obj instanceof PathElement) {
                    return (PathElement)obj;
                }
            }
            return null;
        }

        /**
         * All link cells share one lazily created HyperlinkCellEditor. Other cells keep the
         * table's default editor.
         */
        @Override public TableCellEditor getCellEditor(int row, int column) {
            Selectable selectable = getSelectable(getValueAt(row, column));
            if (isHyperlink(row, column, selectable)) {
                if (m_hyperLinkEditor == null) {
                    m_hyperLinkEditor = new HyperlinkCellEditor();
                }
                return m_hyperLinkEditor;
            }
            return super.getCellEditor(row, column);
        }

        /**
         * Returning null lets Swing place the tooltip at its default position.
         */
        @Override public Point getToolTipLocation(MouseEvent event) {
            return null;
        }

        /**
         * In path-element tables, a Delay Type link's tooltip describes its click action,
         * following the same preference as the click handler and falling back to a generic text,
         * then adds a line on where to change the setting. Pin Reuse cells show the guide
         * description, and Netlist Resources cells show their full, unelided text. Summary tables
         * describe the popup of five of their link rows. Anything else uses the table's default
         * tooltip.
         */
        @Override public String getToolTipText(MouseEvent e) {
            int viewRowIndex = rowAtPoint(e.getPoint());
            int viewColumnIndex = columnAtPoint(e.getPoint());
            PathReportChildTableModel pathReportModel = (PathReportChildTableModel)TableModelWrapperUtils.getActualTableModel(getModel(), PathReportChildTableModel.class);
            if (pathReportModel != null) {
                int modelCol = TableModelWrapperUtils.getActualColumnAt(getModel(), convertColumnIndexToModel(viewColumnIndex), pathReportModel);
                int modelRow = TableModelWrapperUtils.getActualRowAt(getModel(), convertRowIndexToModel(viewRowIndex), pathReportModel);
                if (viewColumnIndex >= 0 && viewColumnIndex < getColumnCount() && isHyperlink(viewRowIndex, viewColumnIndex, null) ) {
                    if(pathReportModel.getColumns().get(modelCol) == PathReportChildTableModel.COLUMN.Delay_Type) {
                        String tip = "";
                        HResource resource = null;
                        PathDelayAction action = getPathDelayAction();
                        if (action != PathDelayAction.Display_menu) {
                            PathElement element = pathReportModel.getNthPathElement(modelRow);
                            if (action == PathDelayAction.Select_cell_pin && element.isInstTerm()) {
                                tip = "Select cell pin for ";
                                resource = PAResourceOtoP.PathReportTableView_SELECT_CELL_PIN;
                            } else if (action == PathDelayAction.Select_cell && element.isInstTerm()) {
                                tip = "Select cell for ";
                                resource = PAResourceOtoP.PathReportTableView_SELECT_CELL;
                            } else if (action == PathDelayAction.Select_site && element.getSite() != null) {
                                tip = "Select site for ";
                                resource = PAResourceOtoP.PathReportTableView_SELECT_SITE;
                            } else if (action == PathDelayAction.Show_description_for_delay) {
                                tip = "Show delay description for ";
                                resource = PAResourceOtoP.PathReportTableView_SHOW_DELAY_DESCRIPTION;
                            }
                        }
                        if (tip.isEmpty()) {
                            tip = "Select object or show delay description for ";
                            resource = PAResourceOtoP.PathReportTableView_SELECT_OBJECT_OR_SHOW_DELAY_DESCRIPTION;
                        }
                        String text = (resource != null) ? resource.getDescription() : tip;
                        text = text + " " + getValueAt(viewRowIndex, viewColumnIndex);
                        tip = "To change the default action go to Settings > Tool Settings > Display > Hyperlinks.";
                        resource = PAResourceOtoP.PathReportTableView_TO_CHANGE_DEFAULT_ACTION_GOTO_SETTINGS;

                        text += "\n\n";
                        text += resource.getDescription();
                        return HtmlUtils.createHtmlString(text);
                    }
                } else {
                    if (viewColumnIndex >= 0 && viewColumnIndex < getColumnCount() && 
                    		pathReportModel.getColumns().get(modelCol) == PathReportChildTableModel.COLUMN.Pin_Reuse) {
                    	PathElement element = pathReportModel.getNthPathElement(modelRow);
                    	if (element != null) {
                            return element.getGuideDescription();
                    	}
                    	return null;
                    }
                    else if (viewColumnIndex >= 0 && viewColumnIndex < getColumnCount() && 
                            pathReportModel.getColumns().get(modelCol) == PathReportChildTableModel.COLUMN.Netlist_Resource) {
                        Object object = getValueAt(viewRowIndex, viewColumnIndex);
                        return (object == null) ? "" : object.toString();
                    }
                }
            } 
            else {
                PathSummaryChildTableModel pathSummaryModel = (PathSummaryChildTableModel) TableModelWrapperUtils.getActualTableModel(getModel(), PathSummaryChildTableModel.class);
                if (pathSummaryModel != null) {
                    int modelCol = TableModelWrapperUtils.getActualColumnAt(getModel(), convertColumnIndexToModel(columnAtPoint(e.getPoint())), pathSummaryModel);
                    int modelRow = TableModelWrapperUtils.getActualRowAt(getModel(), convertRowIndexToModel(rowAtPoint(e.getPoint())), pathSummaryModel);
                    if (modelCol == 1 && isHyperlink(viewRowIndex, viewColumnIndex, null)) {
                        if (pathSummaryModel.getRowItem(modelRow) == PathSummaryChildTableModel.RowItem.Slack) {
                            String tip = "Show slack equation for ";
                            HResource resource = PAResourceOtoP.PathReportTableView_SHOW_SLACK_EQUATION;
                            String text = resource.getDescription();
                            return text + " " + getValueAt(viewRowIndex, viewColumnIndex);
                        }
                        else if (pathSummaryModel.getRowItem(modelRow) == PathSummaryChildTableModel.RowItem.Clock_Path_Skew) {
                            String tip = "Show clock path skew equation for ";
                            HResource resource = PAResourceOtoP.PathReportTableView_SHOW_CLOCK_PATH_SKEW_EQUATION;
                            String text = resource.getDescription();
                            return text + " " + getValueAt(viewRowIndex, viewColumnIndex);
                        }
                        else if (pathSummaryModel.getRowItem(modelRow) == PathSummaryChildTableModel.RowItem.Clock_Uncertainty) {
                            String tip = "Show clock uncertainty equation for ";
                            HResource resource = PAResourceOtoP.PathReportTableView_SHOW_CLOCK_UNCERTAINTY_EQUATION;
                            String text = resource.getDescription();
                            return text + " " + getValueAt(viewRowIndex, viewColumnIndex);
                        }
                        else if (pathSummaryModel.getRowItem(modelRow) == PathSummaryChildTableModel.RowItem.Time_Borrowing) {
                            String tip = "Show time borrowing for ";
                            HResource resource = PAResourceOtoP.PathReportTableView_SHOW_TIME_BORROWING;
                            String text = resource.getDescription();
                            return text + " " + getValueAt(viewRowIndex, viewColumnIndex);
                        }
                        else if (pathSummaryModel.getRowItem(modelRow) == PathSummaryChildTableModel.RowItem.Inter_SLR_Compensation) {
                            String tip = "Show inter-SRL compensation for ";
                            HResource resource = PAResourceOtoP.PathReportTableView_SHOW_INTER_SRL_COMPENSATION;
                            String text = resource.getDescription();
                            return text + " " + getValueAt(viewRowIndex, viewColumnIndex);
                        }
                    }
                }
            }
            return super.getToolTipText(e);
        }
        
        /**
         * Builds the context menu for a row: elide setting, path properties, floorplanning,
         * primitive selection, the row element's Select submenu, highlight and mark commands for
         * the current selection, schematic, and two export items. Both export items are disabled
         * when this table has no rows.
         */
        private JPopupMenu createPopupMenu(PathElement element) {
            ProjectTab projTab = (ProjectTab)getBaseTab();
            Floorplan floorplan = projTab.getFloorplan();
            SelectionMgr selection = getSelection();
            AHNetlist netlist = floorplan.getNetlist();
            JPopupMenu popup = new HPopupMenu();
            //Table Elide Menu
            popup.add(new HTable.HTableElideMenu("PATH_REPORT_ELIDE_SETTING"));
            popup.addSeparator();

            ArrayList<Selectable> paths = new ArrayList();
            paths.add(getPath());
            PathMenu pathMenu = new PathMenu(floorplan, projTab, paths);
            InstanceMenu instMenu = new InstanceMenu(projTab, netlist,
                    selection.findObjects(RDISelectableType.INSTANCE));

            popup.add(pathMenu.getProperties());
            popup.addSeparator();
            popup.add(new HMenu("Floorplanning", PAResourceOtoP.PathReportTableView_FLOORPLANNING, 
                    pathMenu.getAssignToPblock(), pathMenu.getDrawAndCreatePblock(), pathMenu.getNewPblock()));
            popup.addSeparator();
            popup.add(pathMenu.getSelectPrimitives());
            popup.add(instMenu.getSelectPrimitiveParents());
            showSelectMenu(popup, element, true, m_baseTab);
            popup.addSeparator();
            SelectMenu selectMenu = new SelectMenu(projTab, selection.getAllSelectedObjects());
            selectMenu.addHighlightMarkCmds(popup);
            popup.addSeparator();
            popup.add(pathMenu.getSchematic());
            popup.addSeparator();
            HResourceUtils.ms_tipUseCaption = "Export the current table to a spreadsheet";
            HMenuItem exportItem = new HMenuItem("Export to Spreadsheet...", PAResourceOtoP.PathReportTableView_EXPORT_TO_SPREADSHEET);
            exportItem.addActionListener(new ActionListener() {
                @Override public void actionPerformed(ActionEvent e) {
                    ExportToSpreadsheetDialog dlg = new ExportToSpreadsheetDialog(getBaseTab().getTopLevelFrame(), PathReportChildTable.this);
                    dlg.showDialog();
                }});
            exportItem.setEnabled(getRowCount() > 0);
            popup.add(exportItem);
            HResourceUtils.ms_tipUseCaption = "Export all sections of the timing path to a spreadsheet";
            HMenuItem exportAllItem = new HMenuItem("Export Entire Path to Spreadsheet...", PAResourceOtoP.PathReportTableView_EXPORT_ENTIRE_PATH_TO_SPREADSHEET);
            exportAllItem.addActionListener(new ActionListener() {
                @Override public void actionPerformed(ActionEvent e) {
                    ExportToSpreadsheetDialog dlg = new ExportToSpreadsheetDialog(getBaseTab().getTopLevelFrame(), getCombinedTable());
                    dlg.showDialog();
                }});
            exportAllItem.setEnabled(getRowCount() > 0);
            popup.add(exportAllItem);
            return popup;
        }

        /**
         * Flattens every section into one row list for export. Each section gets a blank row
         * before it (except the first), its title with HTML tags removed, column names for path
         * sections only, and then the model's rows. Values come straight from freshly built
         * models, so sorting, hidden columns and elision in the on-screen tables do not apply.
         */
        private SortableTable getCombinedTable() {           
            String tip = "Combined table";        
            List<List> listOfRows = new ArrayList<>();
            HierarchicalTable rootTable = getRootTable();
            for (int row = 0; row < rootTable.getRowCount(); row++) {
        		ArrayList tableRow = new ArrayList();
        		if (row > 0) {
        		    ArrayList blankRow = new ArrayList();
        		    blankRow.add("");
        		    listOfRows.add(blankRow);
        		}
        		String string = rootTable.getModel().getValueAt(row,0).toString(); 
        		//Remove html tags
        		string = string.replaceAll("<(.*?)>","");
        		tableRow.add(string);
        		listOfRows.add(tableRow);                
                Object child = m_parentTableModel.getChildValueAt(row);
                if (child instanceof ChildTableModel) {
                    ChildTableModel childTableModel = (ChildTableModel)child;
                    // child column names: add only in non-summary table
                    if (!(childTableModel instanceof PathSummaryChildTableModel)){
	                    tableRow = new ArrayList();   
	                    for (int childCol = 0; childCol < childTableModel.getColumnCount(); childCol++) {
	                        tableRow.add(childTableModel.getColumnName(childCol));
	                    }
	                    listOfRows.add(tableRow);   
                    }
                    
                    // child rows and columns
                    for (int childRow = 0; childRow < childTableModel.getRowCount(); childRow++) {
                        tableRow = new ArrayList();
                        for (int childCol = 0; childCol < childTableModel.getColumnCount(); childCol++) {
                            Object object = childTableModel.getValueAt(childRow, childCol);
                            tableRow.add(object);
                        }
                        listOfRows.add(tableRow);
                    }
                }
            }
            
            return new HTable(new CombinedTableModel(listOfRows), PAResourceOtoP.PathReportTableView_COMBINED_TABLE);
        }
        
        /**
         * Read-only table over rows of different lengths. The column count is the length of the
         * longest row, and cells past the end of a shorter row read as empty strings. The rows
         * never change after construction, so listeners are not kept.
         */
        private class CombinedTableModel implements TableModel {
            private Object[] m_tableRows;
            
            public CombinedTableModel(List<List> listOfRows) {
                m_tableRows = listOfRows.toArray();
            }

            @Override public int getRowCount() {
                return m_tableRows.length;
            }

            @Override public int getColumnCount() {
                int columnCount = 0; 
                for (int row = 0; row < m_tableRows.length; row++) {
                    ArrayList tableRow = (ArrayList)m_tableRows[row];
                    columnCount = Math.max(columnCount, tableRow.size());
                }
                return columnCount;
            }

            @Override public String getColumnName(int columnIndex) {
                return "";
            }

            @Override public Class<?> getColumnClass(int columnIndex) {
                return Object.class;
            }

            @Override public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }

            @Override public Object getValueAt(int rowIndex, int columnIndex) {
                ArrayList tableRow = (ArrayList)m_tableRows[rowIndex];
                return (columnIndex < tableRow.size()) ? tableRow.get(columnIndex) : "";
            }

            @Override public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            }

            @Override public void addTableModelListener(TableModelListener l) {
                return;
            }

            @Override public void removeTableModelListener(TableModelListener l) {
                return;
            }
        }

        /**
         * Returns null when this table's selection model is not the shared-selection
         * SelectionModel.
         */
        private SelectionMgr getSelection() {
            ListSelectionModel listSelModel = getSelectionModel();
            if (listSelModel != null && listSelModel instanceof SelectionModel) {
                return ((SelectionModel) listSelModel).getSelection();
            }
            return null;
        }

        /**
         * A cell is a link only when its value is a CouldHaveUrl and no selectable was found for
         * it. Callers that have not looked up a selectable pass null.
         */
        private boolean isHyperlink(int row, int column, Selectable selectable) {
            return (selectable == null && getValueAt(row, column) instanceof CouldHaveUrl);
        }
        
        /**
         * Only HasSlack values carry a numeric slack, so the red text applies to summary slack
         * cells only.
         */
        private boolean hasNegativeSlack(int row, int column) {
            Object value = getValueAt(row, column);
            return (value instanceof HasSlack) && (((HasSlack)value).getSlack() < 0);
        }
        
        @Override
        public void processEvent(AWTEvent e) {
            // Records Ctrl and Shift before the event is dispatched, so a setSelectionInterval
            // call triggered by this same event sees its modifiers.
            if (e instanceof InputEvent) {
                m_keyModifiers = (((InputEvent)e).getModifiersEx() & (InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK));
            }
            super.processEvent(e);
        }
        
        @Override
        public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
            // Skips exactly one selection change after a link opened, then clears the flag so
            // later clicks select normally.
            if (!m_ignoreSelection) {
                super.changeSelection(rowIndex, columnIndex, toggle, extend);
            }else {
                m_ignoreSelection = false;
            }
        }

        @Override
        public TransferHandler getTransferHandler() {
            // Hands out a new copy-only handler on each call.
            return new PathReportTransferHandler();
        }
        
        @Override
        public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
            // Styled renderers are shared across cells, so the foreground, background, text and
            // style ranges left from the previous cell are cleared first. The elide style is read
            // again from the preference on every paint, so a changed setting applies at once.
            if (renderer instanceof StyledTableCellRenderer) {
                ((StyledTableCellRenderer)renderer).setForeground(null);
                ((StyledTableCellRenderer)renderer).setBackground(null);
                ((StyledTableCellRenderer)renderer).setText(null);
                ((StyledTableCellRenderer)renderer).clearStyleRanges();
                
                if(renderer instanceof HTableCellRenderer) {
                	HConstant.ELIDE_STYLE elideStyle = Strings.getElideStyle(UserPreferences.sharedInstance()
                            .getPreference("PATH_REPORT_ELIDE_SETTING", "Middle"));
                    ((HTableCellRenderer)renderer).setElideStyle(elideStyle);
                }
            }
            Component component = super.prepareRenderer(renderer, row, column);            
            if (component instanceof JLabel) {
                Selectable selectable = getSelectable(getValueAt(row, column)); 
                // Pblock, site and chip objects get their display names in place of their default
                // text.
                if (selectable instanceof Pblock) {
                    ((JLabel)component).setText(getPblockName((Pblock)selectable, getPath())); 
                }
                else if (selectable instanceof Site) {
                    ((JLabel)component).setText(selectable.getName());
                }
                else if (selectable instanceof Chip) {
                    ((JLabel)component).setText(getChipName((Chip)selectable));
                }
                boolean isHyperlink = isHyperlink(row, column, selectable);
                // Negative slack turns red only in cells that are not links.
                boolean hasNegativeSlack = !isHyperlink && hasNegativeSlack(row, column);
                    
                // Set icon if there is a selectable
                Icon icon = (selectable != null) ? getBaseTab().getIconForObject(selectable, true) : null;
                if (((JLabel)component).getIcon() != icon) {
                    ((JLabel)component).setIcon(icon);
                }
                
                // Set color and font of text
                Font font = component.getFont();
                Object underline = font.getAttributes().get(TextAttribute.UNDERLINE);
                // The font is derived again only when the underline state has to change. -1 is put
                // in place of UNDERLINE_ON to drop the underline from non-link cells.
                if (TextAttribute.UNDERLINE_ON.equals(underline) != isHyperlink) {
                    Map<TextAttribute, Object> newAttr = new HashMap<TextAttribute, Object>();
                    newAttr.put(TextAttribute.UNDERLINE, isHyperlink ? TextAttribute.UNDERLINE_ON : -1);
                    component.setFont(font.deriveFont(newAttr));
                }
                // Priority order: negative slack red first, then the selection colour for selected
                // rows, then the link colour, then the normal label colour.
                Color foreground = hasNegativeSlack ? Color.red : 
                	(getSelectionModel().isSelectedIndex(row) ? HColorUtils.getSelectionForeground() :
                	 (isHyperlink ? HColorUtils.getHyperlinkDefaultColor() : HColorUtils.getLabelForeground()));
                SortableTable table = this;
                ChildTableModel childTableModel = (ChildTableModel)TableModelWrapperUtils.getActualTableModel(getModel(), ChildTableModel.class);
                if (childTableModel instanceof PathReportChildTableModel) {
                    int actualColumn = TableModelWrapperUtils.getActualColumnAt(table.getModel(), table.convertColumnIndexToModel(column), table.getModel());
                    PathReportChildTableModel.COLUMN columnType = ((PathReportChildTableModel)childTableModel).getColumns().get(actualColumn);
                    // Netlist Resources cells without a selectable, such as hidden elements, and
                    // summary Source or Destination values without one are greyed.
                    if (columnType == PathReportChildTableModel.COLUMN.Netlist_Resource && selectable == null) {
                        foreground = HColorUtils.getDisabledForeground();
                    }
                }
                else if (childTableModel instanceof PathSummaryChildTableModel && column == 1) {
                    int actualRow = TableModelWrapperUtils.getActualRowAt(table.getModel(), table.convertRowIndexToModel(row), table.getModel());
                    PathSummaryChildTableModel.RowItem rowItem = ((PathSummaryChildTableModel)childTableModel).getRowItem(actualRow);
                    if ((rowItem == PathSummaryChildTableModel.RowItem.Source || rowItem == PathSummaryChildTableModel.RowItem.Destination) && selectable == null) {
                        foreground = HColorUtils.getDisabledForeground();
                    }
                }
                if (component.getForeground() != foreground) {
                    component.setForeground(foreground);
                }
                
                // Dim the text from the first parenthesis on
                if (!isHyperlink && component instanceof StyledTableCellRenderer) {
                    String text = ((StyledTableCellRenderer)component).getText();
                    // Greys the text from the first parenthesis to the end. Example: in '3.000ns
                    // (logic ...' the parenthesis sits at index 8, so the detail from there on is
                    // dimmed. A parenthesis at index 0, as in '(r) 0.250', dims nothing.
                    int startIndex = text.indexOf("("); 
                    if (startIndex > 0) {
                        ((StyledTableCellRenderer)component).addStyleRange(new StyleRange(startIndex, text.length() - startIndex, 0, HColorUtils.getDisabledForeground()));
                    }
                } 
                
                // Float-class columns, Incr and Path, are right-aligned; everything else is
                // left-aligned.
                boolean rightAlign = (getModel().getColumnClass(convertColumnIndexToModel(column)) == Float.class);
                ((JLabel)component).setHorizontalAlignment(rightAlign ? SwingConstants.RIGHT : SwingConstants.LEFT);
                ((JLabel)component).setVerticalAlignment(SwingConstants.CENTER);
                
                // The summary row's title cell, marked by IsSummaryRowTitle, is drawn bold italic.
                if(getValueAt(row, column) instanceof IsSummaryRowTitle) {
                    component.setFont(font.deriveFont(Font.BOLD | Font.ITALIC));
                }
            }
            return component;
        }
    }
	
	private class PathReportChildTableFactory implements HierarchicalTableComponentFactory {
		/**
		 * Wraps each section model in a sortable child table and measures every column against its
		 * header and against the text, icon and display name of rows up to lastRowIndex. For path
		 * sections it raises the shared COLUMN widths, then applies the widths with padding. It
		 * installs the header popup customizers, the shared-selection model and the Ctrl+arrow
		 * filter, and places the table in a tree-like panel. Values that are not table models get
		 * an empty panel.
		 */
		@Override public Component createChildComponent(HierarchicalTable table, Object value, int row) {
			if (value instanceof TableModel) {
				final TableModel tableModel = (TableModel)value;
				final PathReportChildTableModel elementTableModel = 
					(tableModel instanceof PathReportChildTableModel) ? 
						(PathReportChildTableModel)tableModel : null;
				// For path sections, measurement stops at the summary row index; other sections
				// measure up to their last row.
				int lastRowIndex = (elementTableModel == null) ? 
						(tableModel.getRowCount() - 1) : elementTableModel.getOriginalLastRowIndex();
				final PathReportTableModel.MODEL tableType = (elementTableModel == null) ? null :
					elementTableModel.getType();
			    SortableTable childTable = new PathReportChildTable(tableModel, PAResourceOtoP.PathReportTableView_DESCRIPTION) {
					// Each path section uses its own column-layout preference key, so each
					// remembers its own column settings. The summary table uses none.
					@Override public String getTableColumnPreferenceKey() {
						if (tableType == null) return null;
						switch (tableType) {
						case Source_Clock_Path:
							return "PathReport_Source_ClockPath_Table_Columns";
						case Data_Path:
							return "PathReport_DataPath_Table_Columns";
						case Destination_Clock_Path:
							return "PathReport_Destination_ClockPath_Table_Columns";
						default:
							return null;
						}
					}
					
					// The mouse position is handed to the editor only for the length of this edit,
					// so its popup opens where the click happened and a later keyboard-started
					// edit finds no location.
					@Override public boolean editCellAt(int row, int column, EventObject e){
						TableCellEditor editor = this.getCellEditor(row,column);
						if (editor instanceof PathReportTableView.HyperlinkCellEditor) {
                            if (e instanceof MouseEvent) {
                                PathReportTableView.HyperlinkCellEditor hyperLinkEditor = (PathReportTableView.HyperlinkCellEditor)editor;
                                hyperLinkEditor.setPopupLocation(((MouseEvent)e).getLocationOnScreen());
                            }
						}
						boolean res = super.editCellAt(row, column, e);
					    if (editor instanceof PathReportTableView.HyperlinkCellEditor) {
                            if (e instanceof MouseEvent) {
                                PathReportTableView.HyperlinkCellEditor hyperLinkEditor = (PathReportTableView.HyperlinkCellEditor)editor;
                                hyperLinkEditor.setPopupLocation(null);
                            }
						}
						return res;
					}
				};
				HTableUtils.sizeAllColumns(childTable);                
				TableHeaderPopupMenuInstaller installer = TableHeaderPopupMenuInstaller.getTableHeaderPopupMenuInstaller(childTable);
				if(installer == null) {
				    installer = new HTableHeaderPopupMenuInstaller(childTable);
				}
				installer.addTableHeaderPopupMenuCustomizer(new HTableUtils.FilterExtPopupMenuCustomizer());
				installer.addTableHeaderPopupMenuCustomizer(new AutoResizePopupMenuCustomizer());
	            installer.addTableHeaderPopupMenuCustomizer(new HSelectTablePopupMenuCustomizer());

				TableColumnChooserPopupMenuCustomizer columnCustomizer = new TableColumnChooserPopupMenuCustomizer();
				installer.addTableHeaderPopupMenuCustomizer(columnCustomizer);
				Enumeration<TableColumn> e = childTable.getColumnModel().getColumns();
				while (e.hasMoreElements()) {
					TableColumn tableColumn = (TableColumn)e.nextElement();
					int columnIndex = TableColumnChooser.getColumnIndex(childTable.getColumnModel(), tableColumn);

					int maxWidth = DEFAULT_COLUMN_WIDTH;
				    TableCellRenderer headerRenderer = tableColumn.getHeaderRenderer();
				    if (headerRenderer == null && table.getTableHeader() != null) {
		                headerRenderer = table.getTableHeader().getDefaultRenderer();
		            }
		            if (headerRenderer != null) {
		                Component c = headerRenderer.getTableCellRendererComponent(
		                    childTable, tableColumn.getHeaderValue(), false, false, -1, columnIndex);
		                maxWidth = Math.max(maxWidth, c.getPreferredSize().width + childTable.getIntercellSpacing().width);		
		            }

		            int iconWidth = 0;
					// Pblocks unknown to the floorplan get no icon, while instances always get
					// theirs. iconWidth keeps the width of the last icon found in the column. Text
					// width is measured with the font of the renderer prepared for that cell.
					for(int rowIndex = 0; rowIndex <= lastRowIndex; rowIndex++) {				    
						Object o = childTable.getValueAt(rowIndex, columnIndex);
						String string = (o != null) ? o.toString() : "";
						if (o instanceof Selectable) {
						    Icon icon;
						    if(o instanceof Pblock && !isPblockExistsInFloorplan((Pblock) o)) {
						        icon = null;
						    } else {
						        icon = getBaseTab().getIconForObject((Selectable)o, true);
						    }
						    if (o instanceof Instance) {
		                        icon = getBaseTab().getIconForObject((Selectable)o, true);
						    }
							if (icon != null) {
								iconWidth = icon.getIconWidth();
							}
							if (o instanceof Site) {
								string = ((Selectable)o).getName();
							}
							else if (o instanceof Pblock) {
								string = getPblockName((Pblock)o, getPath());
							}
							else if (o instanceof Instance) {
							    string = getInstanceName((Instance)o);
							}
							else if (o instanceof Chip) {
								string = getChipName((Chip)o);
							}
						}
					    TableCellRenderer renderer = childTable.getCellRenderer(rowIndex, columnIndex);
					    Component rendererComponent = renderer.getTableCellRendererComponent(
					    		childTable, o, false, false, rowIndex, columnIndex);
					    FontMetrics fontMetrics = rendererComponent.getFontMetrics(rendererComponent.getFont());

					    int width = fontMetrics.stringWidth(string);
					    maxWidth = Math.max(maxWidth, width);
					}

					// Path sections raise the shared width and then read it back, so this table
					// uses the widest value any section has measured so far.
					if (elementTableModel != null) {
						elementTableModel.getColumns().get(columnIndex).setMaxWidth(maxWidth);
						maxWidth = elementTableModel.getColumns().get(columnIndex).getMaxWidth();
					}
					
					// Numeric columns get 10 more pixels than text columns, and the last column
					// gets 15 more than the others. Example: a 70-pixel text column with a
					// 16-pixel icon gets 96, or 111 if it is the last column.
					if(elementTableModel != null && (elementTableModel.getColumnClass(columnIndex) == Float.class ||
					          elementTableModel.getColumnClass(columnIndex) == Double.class || 
					          elementTableModel.getColumnClass(columnIndex) == Integer.class)) {
                        tableColumn.setPreferredWidth(maxWidth + iconWidth + (e.hasMoreElements() ? 20 : 35));
			        }else {
			            tableColumn.setPreferredWidth(maxWidth + iconWidth + (e.hasMoreElements() ? 10 : 25));
			        }
				}
				childTable.setSelectionModel(new SelectionModel(childTable));
				filterColumnLeadChangeInputs(childTable);
				// The summary table shows no header, since its two columns are title and value.
				if (tableModel instanceof PathSummaryChildTableModel) {
					childTable.setTableHeader(null);
					childTable.setColumnResizable(true);
				}
				// FitScrollPane sizes itself to the whole table, so all of a section's rows show
				// and the outer pane does the scrolling.
				TreeLikeHierarchicalPanel treeLikeHierarchicalPanel = new TreeLikeHierarchicalPanel(new FitScrollPane(childTable));
				Enumeration<TableColumn> resizeColumns = childTable.getColumnModel().getColumns();
                while (resizeColumns.hasMoreElements()) {
                    TableColumn tableColumn = (TableColumn)resizeColumns.nextElement();
                    // Each column gets its own HTableCellRenderer after measurement;
                    // prepareRenderer still resets and restyles it for each cell.
                    tableColumn.setCellRenderer(new HTableCellRenderer(false));
                }
                if (elementTableModel != null) {
                	hideUnusedColumn((PathReportChildTable)childTable, elementTableModel);
                }
				treeLikeHierarchicalPanel.setBackground(childTable.getMarginBackground());
				return treeLikeHierarchicalPanel;
			}
			return new JPanel();
		}
		@Override public void destroyChildComponent(HierarchicalTable table, Component component, int row) {
		}

		public boolean isPblockExistsInFloorplan(Pblock pblock) {
		    return ((getPath().getFloorplan()).findPblock(pblock)) != null;
		}

		private boolean isColumnEmpty(JTable table, int columnIndex) {
			for (int rowIndex = 0; rowIndex < table.getRowCount(); rowIndex ++) {
				if (Strings.isValid(table.getValueAt(rowIndex,columnIndex))) {
					return false;
				}
			}
			return true;
		}
		
		/**
		 * Hides the Partition and Pin Reuse columns when they hold no values.
		 */
		private void hideUnusedColumn(PathReportChildTable childTable, PathReportChildTableModel tableModel) {
			HIntArrayList cols = new HIntArrayList();
			// Starts at view column 1, so the first column is never hidden. View indices are
			// converted to model ones to read each column's type.
			for (int i = 1; i < childTable.getColumnCount(); i++) {
				int columnIndex = childTable.convertColumnIndexToModel(i);
				columnIndex = TableModelWrapperUtils.getActualColumnAt(childTable.getModel(), columnIndex);
                PathReportChildTableModel.COLUMN type = tableModel.getColumns().get(columnIndex);
				
				if ((type == PathReportChildTableModel.COLUMN.Partition || type == PathReportChildTableModel.COLUMN.Pin_Reuse) && isColumnEmpty(childTable, i)) {
					cols.add(i);
				}
			}
			if (!cols.isEmpty()) {
				TableColumnChooser.hideColumns(childTable, cols.toArray());
			}
		}
	}
	
	/**
	 * Supports copy only. The transferable holds the table's lead cell: path elements are copied
	 * by name, other values through JIDE's string conversion, and by toString when that conversion
	 * gives nothing valid.
	 */
	private static class PathReportTransferHandler extends ContextSensitiveTableTransferHandler {
        public Transferable createTransferableFromOutside(JComponent c) {
            return createTransferable(c);
        }

        @Override
        public int getSourceActions(JComponent c) {
            return COPY;
        }

        @Override
        protected Transferable createTransferable(JComponent c) {
            if (c instanceof JTable) {
                JTable table = (JTable)c;
                int leadRow = table.getSelectionModel().getLeadSelectionIndex();
                int leadColumn = table.getColumnModel().getSelectionModel().getLeadSelectionIndex();
                if (leadRow >= 0 && leadRow < table.getRowCount() && 
                    leadColumn >= 0 && leadColumn < table.getColumnCount()) {
                    Object obj = table.getValueAt(leadRow, leadColumn);
                    String val;
                    if (obj instanceof PathElement) {                
                        val = ((PathElement)obj).getName();
                    } else {
                        val = convertElementToString(table, leadRow, leadColumn, obj);
                    }
                    if (!Strings.isValid(val) && obj != null && Strings.isValid(obj.toString()))
                    	val = obj.toString();
                    // Offered both as plain text and wrapped in html tags.
                    return new BasicTransferable(val, "<html>" + val + "</html>");
                }
            }
            return null;
        }
    }

	/**
	 * Acts on the click instead of editing: getTableCellEditorComponent returns no component and
	 * instead shows the model's popup, opens the link's URL, or reports that nothing more is
	 * available. Columns with a popup menu are skipped, since their clicks go through the
	 * left-press handler.
	 */
	private class HyperlinkCellEditor extends AbstractCellEditor implements TableCellEditor {
        private Point m_location;
        
        /**
         * Sets the screen location at which the popup of the next edit is shown; null clears it.
         */
        public void setPopupLocation(Point p) {
            m_location = p;            
        }
        
        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            ChildTableModel childTableModel = (ChildTableModel)TableModelWrapperUtils.getActualTableModel(table.getModel(), ChildTableModel.class);
            if (childTableModel != null) {
                int actualRow = TableModelWrapperUtils.getActualRowAt(table.getModel(), table.convertRowIndexToModel(row), childTableModel);
                int actualColumn = TableModelWrapperUtils.getActualColumnAt(table.getModel(), table.convertColumnIndexToModel(column), childTableModel);
                if (!childTableModel.hasUrlPopupMenu(actualColumn)) {                
                    showHyperlinkPopup(table, value, childTableModel, actualRow, actualColumn);
                }
            }
            return null;
        }
        
        /**
         * Popup content takes priority over a URL, and the popup is shown only when editCellAt
         * supplied a mouse location. Both the popup and the URL cases set m_ignoreSelection so the
         * click does not also change the selection; the message-dialog case does not set it.
         */
        private void showHyperlinkPopup(JTable table, Object value, ChildTableModel childTableModel, int row, int col) {
            HPopupContent content = childTableModel.getUrlPopupContent(row, col, table);
            if (content != null) {
                m_ignoreSelection = true;
                HPopup popup = new HPopup(content, table);
                popup.setFocusable(true);
                popup.setDefaultFocusComponent(popup.getContent());
                if (m_location != null) {
                    popup.show((int)m_location.getX(), (int)m_location.getY());
                }
                popup.cleanup();
            } else {
                String url = (value instanceof CouldHaveUrl) ? ((CouldHaveUrl)value).getUrl() : null;
                if (url != null) {
                    HSystem.getEnvUtils().openHTML(table, url);
                    m_ignoreSelection = true;
                } else {
                    HOptionPane.showMessageDialog(m_parentComponent, "No more information available", "Information Not Available", JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
        
        @Override
        public boolean isCellEditable(EventObject e) {
            // Mouse edits start on a single click only. Events that are not mouse events always
            // start an edit.
            return (!(e instanceof MouseEvent)) || (((MouseEvent)e).getClickCount() == 1);
        }
        
        @Override
        public Object getCellEditorValue() {
            return null;
        }

    }
	
	/**
	 * Scroll pane sized exactly to its view, with no scroll bars and no wheel handling, so each
	 * child table shows all its rows inside the root table's scrolling.
	 */
	private static class FitScrollPane extends HScrollPane implements ComponentListener {
		public FitScrollPane() {
			super();
			initScrollPane();
		}
		public FitScrollPane(Component view) {
			super(view);
			initScrollPane();
            if (!HSystem.upgradeLookAndFeel()) {
                getViewport().setBackground(Color.WHITE);
            }
		}
		public FitScrollPane(Component view, int vsbPolicy, int hsbPolicy) {
			super(view, vsbPolicy, hsbPolicy);
			initScrollPane();
		}
		public FitScrollPane(int vsbPolicy, int hsbPolicy) {
			super(vsbPolicy, hsbPolicy);
			initScrollPane();
		}
		
		private void initScrollPane() {
			setBorder(SwingUtils.createLineBorder(HColorUtils.DEFAULT_BORDER_COLOR_PROVIDER));
			setHorizontalScrollBarPolicy(HORIZONTAL_SCROLLBAR_NEVER);
			setVerticalScrollBarPolicy(VERTICAL_SCROLLBAR_NEVER);
				
			getViewport().getView().addComponentListener(this);
			// With no wheel listeners here, Swing passes wheel events to the nearest ancestor that
			// has one, which is the outer scroll pane.
			removeMouseWheelListeners();
		}
		
		private synchronized void removeMouseWheelListeners() {
            MouseWheelListener[] listeners = getMouseWheelListeners();
            for (MouseWheelListener listener : listeners) {
                removeMouseWheelListener(listener);
            }            
		}
		
		/**
		 * Look-and-feel installation adds wheel handling back, so it is removed again after every
		 * UI update.
		 */
		@Override public void updateUI() {
            super.updateUI();
            removeMouseWheelListeners();
		}
		
		/**
		 * Keeps the pane's height matched to its view's preferred height whenever the view
		 * resizes.
		 */
		@Override public void componentResized(ComponentEvent e) {
			setSize(getSize().width, getPreferredSize().height);
		}
		@Override public void componentMoved(ComponentEvent e) {
		}
		@Override public void componentShown(ComponentEvent e) {
		}
		@Override public void componentHidden(ComponentEvent e) {
		}
		
		/**
		 * Sets the viewport's preferred size to the view's before computing the pane's own size,
		 * so the pane wraps the table exactly.
		 */
		@Override public Dimension getPreferredSize() {
			getViewport().setPreferredSize(getViewport().getView().getPreferredSize());
			return super.getPreferredSize();
		}
	}

	/**
	 * Base class for the marker values. Cells display the wrapped text, while the wrapper type
	 * tells the renderer, the editor and tooltips how to treat the cell.
	 */
	private static class StringWrapper {
		private String m_s;
		
		public StringWrapper(String s) {
			m_s = s;
		}
		
		@Override public String toString() {
			return m_s;
		}
	}
	
	/**
	 * Remembers its model cell, so the URL is asked for only when needed. A null model gives no
	 * URL.
	 */
	private static class CouldHaveUrl extends StringWrapper {
		private ChildTableModel m_model;
		private int m_modelRow, m_modelCol;
		
		public CouldHaveUrl(String s, ChildTableModel model, int modelRow, int modelCol) {
			super(s);
			m_model = model;
			m_modelRow = modelRow;
			m_modelCol = modelCol;
		}
		
		public String getUrl() {
			return (m_model != null ? m_model.getUrl(m_modelRow, m_modelCol) : null);
		}
	}

	/**
	 * Displays the formatted slack with 'ns' and keeps the raw number for the negative-slack
	 * check. Example: -0.25 shows as '-0.250ns', drawn red when the cell is not a link.
	 */
	private static class HasSlack  extends StringWrapper {
		private float m_slack;
		
		public HasSlack(float slack) {
			super(DECIMAL_FORMATTER.format(slack) + "ns");
			m_slack = slack;
		}
		
		public float getSlack() {
			return m_slack;
		}
	}
	
	/**
	 * Marks the summary row's title so prepareRenderer can draw it bold italic.
	 */
	private static class IsSummaryRowTitle extends StringWrapper {
	    public IsSummaryRowTitle(String title) {
	        super(title);
	    }
	}
	
	/**
	 * ListSelectionModel that keeps no selected indexes. A row counts as selected when any of its
	 * cells maps to an object selected in the project's SelectionMgr, and selection changes are
	 * applied to that manager. Only the anchor, the lead and the adjusting flag are stored, and
	 * the table is held weakly.
	 */
	private class SelectionModel implements ListSelectionModel {
        final EventListenerList m_listenerList = new EventListenerList();
        private final WeakReference<JTable> m_table;
        private int m_anchorIndex = -1;
        private int m_leadIndex = -1;
        private boolean m_isAdjusting = false;
        
        public SelectionModel(JTable table) {
            m_table = new WeakReference<JTable>(table);
        }
        
        @Override public void addListSelectionListener(ListSelectionListener l) {
            m_listenerList.add(ListSelectionListener.class, l);        
        }
        
        @Override public void removeListSelectionListener(ListSelectionListener l) {
            m_listenerList.remove(ListSelectionListener.class, l);
        }
        
        /**
         * Returns true when any cell in the row maps to a selected object. Rows out of range, or a
         * table that has been collected, give false.
         */
        @Override public boolean isSelectedIndex(int row) {
            SelectionMgr selection = getSelection();
            JTable table = m_table.get();
            if (table != null && (row >= 0 && row < table.getRowCount())) {
                for (int column = 0; column < table.getColumnCount(); column++) {
                    Selectable selectable = getSelectable(table.getValueAt(row, column));
                    if (selectable != null && selection.isSelected(selectable)) {
                        return true;
                    }
                }
            }
            return false;
        }
        
        /**
         * Scans every cell of the table, so the cost grows with rows times columns.
         */
        @Override public boolean isSelectionEmpty() {
            SelectionMgr selection = getSelection();
            JTable table = m_table.get();
            if (table != null) {
                for (int row = 0; row < table.getRowCount(); row++) {
                    for (int column = 0; column < table.getColumnCount(); column++) {
                        Selectable selectable = getSelectable(table.getValueAt(row, column));
                        if (selectable != null && selection.isSelected(selectable)) {
                            return false;
                        }                        
                    }
                }
            }
            return true;
        }
        
        /**
         * setSelectionInterval overwrites the anchor and lead with -1, so both are saved and
         * restored around it.
         */
        @Override public void clearSelection() {
            int anchor = m_anchorIndex;
            int lead = m_leadIndex;
            setSelectionInterval(-1, -1);
            m_anchorIndex = anchor;
            m_leadIndex = lead;
            fireValueChanged();
        }

        /**
         * Without Ctrl or Shift, the table's objects are first removed from the manager, then the
         * objects in rows from min to max are added. Objects outside the range are removed only
         * while Shift is held, so Ctrl adds to the selection and Shift trims it to the range.
         * Pblocks are never changed from here, and all changes are batched between startSelection
         * and endSelection.
         */
        @Override public void setSelectionInterval(int row0, int row1) {
            SelectionMgr selection = getSelection();
            JTable table = m_table.get();
            if (table != null) {
                m_anchorIndex = row0;
                m_leadIndex = row1;
                final int min = Math.min(row0, row1);
                final int max = Math.max(row0, row1);
                selection.startSelection();
                boolean ctrlPress = (m_keyModifiers & InputEvent.CTRL_DOWN_MASK) == InputEvent.CTRL_DOWN_MASK;
                boolean shftPress = (m_keyModifiers & InputEvent.SHIFT_DOWN_MASK) == InputEvent.SHIFT_DOWN_MASK;
                if (!ctrlPress && !shftPress) {
                    selection.removeAll(table);
                }
                for (int row = 0; row < table.getRowCount(); row++) {
                    boolean shouldSelect = (row >= min && row <= max);
                    for (int column = 0; column < table.getColumnCount(); column++) {
                        Selectable selectable = getSelectable(table.getValueAt(row, column));
                        if (selectable instanceof Pblock) {
                            // pblocks are not selected from the table
                        }
                        else if (selectable != null && selection.isSelected(selectable) != shouldSelect) {
                            if (shouldSelect) {
                                selection.add(selectable, table);
                            }
                            else if (shftPress) {
                                selection.remove(selectable, table);
                            }
                        }
                    }
                }
                selection.endSelection(table);
            }
            fireValueChanged();
        }

        /**
         * An out-of-bounds range changes nothing except firing the change event. Otherwise every
         * object in those rows that is not a pblock and not already selected is added.
         */
        @Override public void addSelectionInterval(int row0, int row1) {
            SelectionMgr selection = getSelection();
            JTable table = m_table.get();
            int rowCount = (table != null) ? table.getRowCount() : 0;
            int min = Math.min(row0, row1);
            int max = Math.max(row0, row1);
            if (table != null && min >= 0 && max < rowCount) {
                m_anchorIndex = row0;
                m_leadIndex = row1;
                selection.startSelection();
                for (int row = min; row <= max; row ++) {            
                    for (int col = 0; col < table.getColumnCount(); col++) {
                        Selectable selectable = getSelectable(table.getValueAt(row, col));                        
                        if (selectable instanceof Pblock) {
                            // pblocks are not selected from the table
                        }
                        else if (selectable != null && !selection.isSelected(selectable)) {
                            selection.add(selectable, table);
                        }
                    }
                }
                selection.endSelection(table);
            }
            fireValueChanged();
        }

        @Override public void removeSelectionInterval(int row0, int row1) {
            SelectionMgr selection = getSelection();
            JTable table = m_table.get();
            int rowCount = (table != null) ? table.getRowCount() : 0;
            int min = Math.min(row0, row1);
            int max = Math.max(row0, row1);
            if (table != null && min >= 0 && max < rowCount) {
                m_anchorIndex = row0;
                m_leadIndex = row1;
                selection.startSelection();
                for (int row = min; row <= max; row ++) {
                 for (int col = 0; col < table.getColumnCount(); col++) {
                     Selectable selectable = getSelectable(table.getValueAt(row, col));
                      if (selectable != null && selection.isSelected(selectable)) {
                       selection.remove(selectable, table);
                      }
                     }
                }
                selection.endSelection(table);
            }
            fireValueChanged();
        }

        @Override public void insertIndexInterval(int index, int length, boolean before) {
            // not supported
        }

        @Override public void removeIndexInterval(int index0, int index1) {
            // not supported
        }

        @Override public int getAnchorSelectionIndex() {
            return m_anchorIndex;
        }
        
        @Override public void setAnchorSelectionIndex(int anchorIndex) {
            // nothing to do
        }

        @Override public int getLeadSelectionIndex() {
            return m_leadIndex;
        }
        
        @Override public void setLeadSelectionIndex(int leadIndex) {
            // nothing to do
        }

        /**
         * Always reports multiple-interval mode; the setter below ignores requested changes.
         */
        @Override public int getSelectionMode() {
            return MULTIPLE_INTERVAL_SELECTION;
        }

        @Override public void setSelectionMode(int selectionMode) {
            // nothing to do
        }

        @Override public boolean getValueIsAdjusting() {
            return m_isAdjusting;
        }

        /**
         * Fires a change event only when the adjusting flag actually flips.
         */
        @Override public void setValueIsAdjusting(boolean isAdjusting) {
            if (isAdjusting != m_isAdjusting) {
                m_isAdjusting = isAdjusting;
                fireValueChanged();
            }
        }

        @Override public int getMinSelectionIndex() {
            return -1;
        }

        @Override public int getMaxSelectionIndex() {
            JTable table = m_table.get();
            return (table != null) ? table.getRowCount() : -1;
        }
        
        void fireValueChanged() {
            fireValueChanged(m_anchorIndex, m_leadIndex, m_isAdjusting);
        }
        
        /**
         * Listeners are stored as class and listener pairs, walked from the end. One event object
         * is created lazily and shared by all of them.
         */
        void fireValueChanged(int firstIndex, int lastIndex, boolean isAdjusting) {
            Object[] listeners = m_listenerList.getListenerList();
            ListSelectionEvent e = null;
    
            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == ListSelectionListener.class) {
                    if (e == null) {
                        e = new ListSelectionEvent(this, firstIndex, lastIndex, isAdjusting);
                    }
                    ((ListSelectionListener)listeners[i + 1]).valueChanged(e);
                }
            }
        }
        
        /**
         * Reads the selection through the outer view's base tab, so every SelectionModel of this
         * view works on the same manager.
         */
        private SelectionMgr getSelection() {
            ProjectTab projTab = (ProjectTab)getBaseTab();
            SelectionMgr selection = (projTab != null) ? projTab.getSelection() : null;
            assert selection != null;
            return selection;
        }
    }
	
	/**
	 * Binding these keystrokes to an empty action name overrides the table's default Ctrl+Left and
	 * Ctrl+Right bindings, keypad forms included, so they do nothing in these tables.
	 */
	private void filterColumnLeadChangeInputs(JTable table) {
        InputMap im = table.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);        
        assert im != null;                
        im.put(KeyStroke.getKeyStroke("control LEFT"), "");
        im.put(KeyStroke.getKeyStroke("control KP_LEFT"), "");
        im.put(KeyStroke.getKeyStroke("control RIGHT"), "");
        im.put(KeyStroke.getKeyStroke("control KP_RIGHT"), "");
    }
}
