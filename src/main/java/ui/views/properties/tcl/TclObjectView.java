/*
 * Shows the properties of one TclObject in either a flat table or a grouped tree table, switched
 * through a CardLayout, with an optional description area under them in a split pane. Both
 * displays get the same object and share one parking lot: the set of property names the user has
 * hidden from the main display. Each display's model listens to the parking lot, so adding names
 * to it removes rows and removing names brings them back. Toolbar buttons and popup actions go
 * through actionPerformed by command string. Each change to the visible rows first saves the first
 * column width and tree expansion, then restores them afterwards. A nested DataProvider reads
 * names, values and descriptions through the Tcl layer, and refreshes the main window after each
 * write.
 */
package ui.views.properties.tcl;

import com.jidesoft.grid.ContextSensitiveTable;
import com.jidesoft.grid.ISortableTableModel;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TreeTable;
import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.swing.MultilineLabel;
import com.jidesoft.utils.PortingUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SwingConstants;
import javax.swing.TransferHandler;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import ui.PlanAhead;
import ui.data.DesignLifetimeMgr;
import ui.data.Selectable;
import ui.data.TclPropertyGuard;
import ui.data.ahier.AHNetlist;
import ui.data.common.Attr;
import ui.data.common.AttrSpec;
import ui.data.common.AttrSpecKVIter;
import ui.data.common.Attributes;
import ui.data.common.EnumRange;
import ui.data.common.TclObject;
import ui.data.experiment.ExpRun;
import ui.data.util.DataTransferUtils;
import ui.dlg.common.ExportToSpreadsheetDialog;
import ui.dlg.common.Filterable;
import ui.dlg.common.NameChooserDialog;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.propertyi;
import ui.frmwork.resource.HResource;
import ui.frmwork.shortcut.HShortcutManager;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.project.Design;
import ui.project.Project;
import ui.resource.PAResourceTtoZ;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.PropertiesView;
import ui.views.propeditor.CellHelpers;
import ui.views.propeditor.IDataProvider;

/**
 * Internal frame for the Tcl object properties view; it also serves as the object provider that
 * DesignLifetimeMgr asks which Selectables are on display.
 */
public class TclObjectView
	extends HInternalFrame
	implements ActionListener, HEventListener, DesignLifetimeMgr.ObjectProvider
{
	/**
	 * Card names for the two displays in m_tableContainer; show() must use these exact keys.
	 */
	private static final String TABLE = "table";
	private static final String TREE_TABLE = "tree_table";
	/**
	 * Strings longer than this many characters count as large text in isLargeText.
	 */
	private static final int LARGE_TEXT_LENGTH =  90;

	private ProjectTab m_projTab;

	private CardLayout	m_layout;
	private JPanel		m_tableContainer;
	private Panel		m_tablePanel;
	private Panel		m_treeTablePanel;
	private DescriptionPanel m_descriptionPanel;

	/**
	 * Tells setObject that no earlier object exists yet, so it skips saving and restoring tree
	 * expansion and column widths on the first call.
	 */
	private boolean m_firstTime = true;
	/**
	 * Shared by both panels; each panel registers its table model as a listener in its
	 * constructor.
	 */
	private ParkingLot m_parkingLot;
	/**
	 * Filled by saveTreeExpansion and used up by reExpand, which clears it so each save is applied
	 * once.
	 */
	private Collection<String> m_expandedTreeNodes = new HashSet<String>();
	/**
	 * Viewport rectangle saved with the expansion; reExpand scrolls back to it once and then
	 * resets it to null.
	 */
	private Rectangle m_treeTableVisibleRect;

	/**
	 * Builds the parking lot and description panel first, then the panels, and only then the
	 * toolbar. createToolBar reads m_tablePanel, m_treeTablePanel and m_parkingLot, so this order
	 * is needed.
	 */
	public TclObjectView(ProjectTab tab)
	{
		super(PAViews.TCL_OBJECT_VIEW, tab);
		m_projTab = tab;
		setName("Properties");

		m_parkingLot = new ParkingLot();
		m_descriptionPanel = new DescriptionPanel();

		// Create tables
		m_layout = new CardLayout();
		m_tableContainer = new JPanel(m_layout);
		m_tableContainer.setInheritsPopupMenu(true);
		// One provider instance backs both tables, so they read the same design.
		DataProvider data = new DataProvider();
		m_tablePanel	= new Panel<TclObjectTable>(new TclObjectTable(data));
		m_treeTablePanel = new Panel<TclObjectTreeTable>(new TclObjectTreeTable(data));
		m_tableContainer.add(m_tablePanel, TABLE);
		m_tableContainer.add(m_treeTablePanel, TREE_TABLE);
		// createToolBar later switches to the tree card, so the tree table is what first appears,
		// matching the group toggle being on by default.
		m_layout.show(m_tableContainer, TABLE);

		HToolBar toolBar = createToolBar();
		toolBar.setOrientation(SwingConstants.HORIZONTAL);
		add(toolBar, BorderLayout.NORTH);

		JPanel top = new JPanel(new BorderLayout(3, 3));
		top.setInheritsPopupMenu(true);
		top.add(m_tableContainer);

		// The table area takes the spare height (VARY) and the description panel keeps its own
		// size (FLEXIBLE). Resetting on invalidate lets the split re-layout when the description
		// panel is shown or hidden.
		JideSplitPane bottom = new HSplitPane(JSplitPane.VERTICAL_SPLIT);
		bottom.setInheritsPopupMenu(true);
		((JideBoxLayout)bottom.getLayout()).setResetWhenInvalidate(true);
		bottom.add(top, JideBoxLayout.VARY);
		bottom.add(m_descriptionPanel, JideBoxLayout.FLEXIBLE);
		add(bottom);

		setMinimumSize(new Dimension(100, 20));
		// The description area starts with the saved preference, default hidden; handleEvent keeps
		// it in step afterwards.
		boolean show = UserPreferences.sharedInstance().getPreference("SHOW_DESCRIPTION_AREA", false);
		m_descriptionPanel.setVisible(show);
		// Listens for preference changes and application events; cleanup removes both listeners
		// and the DesignLifetimeMgr registration.
		UserPreferences.sharedInstance().addEventListener(this);
		PlanAhead.sharedInstance().addEventListener(this);
		DesignLifetimeMgr.register(this);
	}
	/**
	 * Shows o in both displays and rebuilds the parking lot for it. Column widths and tree
	 * expansion are captured before and restored after, because the model refresh can reset them.
	 */
	public void setObject(TclObject o)
	{
		// Save the column width in each mode
		int w1 = m_tablePanel.get().getColumnModel().getColumn(0).getWidth();
		// Only the first column's width is kept. It is restored only if the refresh made it
		// narrower, e.g. saved 200 and now 120 gives 200, while 250 stays 250.
		int w2 = m_treeTablePanel.get().getColumnModel().getColumn(0).getWidth();

		// Keep the tree node expansion across the update
		if (!m_firstTime)
			((TclObjectTreeTable)m_treeTablePanel.get()).saveExpandedRows();

		// Set the object
		m_tablePanel.setObject(o);
		// Panel.setObject keeps the selected rows by property name, so rows that still exist stay
		// selected.
		m_treeTablePanel.setObject(o);

		// Update the parking lot
		DataProvider data = new DataProvider();
		// get() returns a copy, so this empties the lot without changing the set while it is being
		// read. Listeners see every old name as unparked.
		m_parkingLot.remove(m_parkingLot.get());
		// For a new object, every property whose isUserDefined check is false starts parked, i.e.
		// hidden. With a null object the lot stays empty.
		Set<String> undefinedProps = new HashSet<String>();
		if (o != null)
			for (String pname : data.getProperties(o))
			{
				if (!data.isUserDefined(o, pname))
					undefinedProps.add(pname);
			}
		m_parkingLot.add(undefinedProps);

		// From the second call on, the expansion saved above is restored and the widths are put
		// back.
		if (m_firstTime)
			m_firstTime = false;
		else
		{
			// Restore the tree node expansion
			((TclObjectTreeTable)m_treeTablePanel.get()).restoreExpandedRows();

			// restore the widths
			TableColumn tc = m_tablePanel.get().getColumnModel().getColumn(0);
			if (tc.getWidth() < w1)	tc.setWidth(w1);
			tc = m_treeTablePanel.get().getColumnModel().getColumn(0);
			// After this, the Add button is enabled only while parked names remain to offer.
			if (tc.getWidth() < w2)	tc.setWidth(w2);
		}

		// Update View toolbar
		m_toolBar.getButton("new").setEnabled(!m_parkingLot.get().isEmpty());
	}

	// Remember the tree node expansion and the visible area of the tree table
	public void saveTreeExpansion()
	{
		m_expandedTreeNodes.clear();
		m_expandedTreeNodes.addAll(((TclObjectTreeTable)m_treeTablePanel.get()).saveExpandedRows());

		JScrollPane sp = SwingUtils.getScrollPaneAncestor(m_treeTablePanel.get());
		if (sp != null)
			m_treeTableVisibleRect = sp.getViewport().getViewRect();
	}

	/**
	 * Re-expands the saved nodes, then scrolls to the saved rectangle. Each part is skipped when
	 * nothing was saved for it, and each saved value is cleared after use.
	 */
	public void reExpand()
	{
		if (!m_expandedTreeNodes.isEmpty())
		{
			((TclObjectTreeTable)m_treeTablePanel.get()).reExpand(m_expandedTreeNodes);
			m_treeTablePanel.get().revalidate();
			m_expandedTreeNodes.clear();
		}

		JScrollPane sp = SwingUtils.getScrollPaneAncestor(m_treeTablePanel.get());
		if (sp != null && m_treeTableVisibleRect != null)
		{
			sp.getViewport().scrollRectToVisible(m_treeTableVisibleRect);
			m_treeTableVisibleRect = null;
		}
	}

	/**
	 * Returns the selected property names from whichever display is showing. It returns null, not
	 * an empty array, when nothing is selected, when no display is showing, or when o is not the
	 * object on display.
	 */
	public String[] getSelectedProperties(TclObject o)
	{
		Panel p = m_tablePanel.isShowing() ? m_tablePanel : m_treeTablePanel;
		if (p.isShowing() && (o != null && o.equals(p.getObject())))
		{
			List<String> props = p.getSelectedProperties();
			return !props.isEmpty() ? props.toArray(new String[props.size()]) : null;
		}
		return null;
	}

	/**
	 * Builds a fresh menu on each request, so every action works out its enabled state from the
	 * current selection and parking lot. Returning null when no display is showing means no menu
	 * is shown.
	 */
	@Override
	public JPopupMenu getComponentPopupMenu()
	{
		super.getComponentPopupMenu();

		Panel p = m_tablePanel.isShowing() ? m_tablePanel : m_treeTablePanel;
		assert HSystem.upgradeLookAndFeel() || p.isShowing();
		if (!p.isShowing())
			return null;

		// Popup menu
		JPopupMenu menu = new JPopupMenu();
		menu.add(new HMenuItem(new AddAction(), PAResourceTtoZ.TclObjectView_ADD_PROPERTIES_TO_MAIN_DISPLAY));
		menu.add(new HMenuItem(new RemoveAction(), PAResourceTtoZ.TclObjectView_REMOVE_PROPERTIES_FROM_MAIN_DISPLAY));
		menu.add(new HMenuItem(new ResetAction(), PAResourceTtoZ.TclObjectView_RESET_PROPERTIES));
		menu.addSeparator();
		menu.add(new HMenuItem(new CopyAction(), PAResourceTtoZ.TclObjectView_COPY_PROPERTIES));
		menu.add(new HMenuItem(new ExportSpreadSheet(), PAResourceTtoZ.TclObjectView_EXPORT_TO_SPREADSHEET));
		return menu;
	}

	public Design getDesign()
	{
		return m_projTab.getDesign();
	}

	public Project getProject()
	{
		return m_projTab.getProject();
	}

	/**
	 * Both panels normally hold the same object, so the LinkedHashSet keeps it once, in
	 * table-then-tree order. Objects that are not Selectable are left out.
	 */
	public Collection<Selectable> getObjects()
	{
		LinkedHashSet<Selectable> objects = new LinkedHashSet<Selectable>();
		TclObject o = m_tablePanel.getObject();
		if (o instanceof Selectable)
			objects.add((Selectable)o);
		o = m_treeTablePanel.getObject();
		if (o instanceof Selectable)
			objects.add((Selectable)o);
		return objects;
	}

	public boolean canHandleEvents()
	{
		return true;
	}

	/**
	 * Clears whichever panel holds an object that the check reports as deletable; removeDeleted
	 * matches those through its Collection branch.
	 */
	public void removeType(PropertiesView.DeletableCheck check)
	{
		LinkedHashSet<Selectable> toRemove = new LinkedHashSet<Selectable>();
		TclObject o = m_tablePanel.getObject();
		if (o instanceof Selectable && check.isDeleteable((Selectable)o))
			toRemove.add((Selectable)o);
		o = m_treeTablePanel.getObject();
		if (o instanceof Selectable && check.isDeleteable((Selectable)o))
			toRemove.add((Selectable)o);
		removeDeleted(toRemove);
	}

	/**
	 * Takes a single object or a collection. A null argument clears both panels; otherwise a panel
	 * is cleared only if its object equals o or is in the collection.
	 */
	public void removeDeleted(Object o)
	{
		Collection c = o instanceof Collection ? (Collection)o : Collections.emptySet();
		if (o == null || o.equals(m_tablePanel.getObject()) || c.contains(m_tablePanel.getObject()))
			m_tablePanel.setObject(null);
		if (o == null || o.equals(m_treeTablePanel.getObject()) || c.contains(m_treeTablePanel.getObject()))
			m_treeTablePanel.setObject(null);
	}

	public void clearAll()
	{
		removeDeleted(null);
	}

	/**
	 * Registers every toolbar command whose string actionPerformed switches on. The search button
	 * is created for the table panel and then also registered for the tree panel, so one toggle
	 * serves both.
	 */
	private HToolBar createToolBar()
	{
		m_toolBar = new HToolBar(PAViews.TCL_OBJECT_VIEW, this, m_projTab);
		m_toolBar.setOrientation(SwingConstants.VERTICAL);
		String suffix = "_tcl_object_props_view";

		// Add a search toggle button.
		AbstractButton searchButton = AbstractSearchablePanel.createSearchButton(m_tablePanel, m_toolBar, this, suffix);
		AbstractSearchablePanel.registerSearchPanel(searchButton, m_treeTablePanel);
		
		// Add Collapse/Expand buttons
		m_toolBar.createCollapseAllButtonWithCustomAction(this, this, suffix);
		m_toolBar.createExpandAllButtonWithCustomAction(this, this, suffix);

		// Toggle button for grouping (single-level / multiple-level collapsible hierarchy)
		String tip ="Show or flatten all property hierarchies";
		m_toolBar.createShortcutBooleanButton("groupbytype", tip,
		    PAResourceTtoZ.TclObjectView_SHOW_OR_FLATTEN_ALL_PROPERTY_HIERARCHIES, true, this, this, suffix);

		// Grouping is on by default, so the tree card is shown to match the toggle's initial
		// state.
		m_layout.show(m_tableContainer, TREE_TABLE);

		// Add the Add Properties button
		m_toolBar.createButton("new", HToolBar.getIcon("new"), "Add Properties...",
			PAResourceTtoZ.TclObjectView_ADD_PROPERTIES);
		// Needs m_parkingLot to already exist; it is empty here, so Add starts disabled.
		m_toolBar.getButton("new").setEnabled(!m_parkingLot.get().isEmpty());

		// Add the Remove Properties button
		m_toolBar.createButton("remove", HIcon.REMOVE_ROW, "Remove Properties",
			PAResourceTtoZ.TclObjectView_REMOVE_PROPERTIES);

		// Show the description area when the user chooses
		m_toolBar.createBooleanPrefsButton(RDICommands.TOGGLE_TCL_DESCRIPTION_AREA_DISPLAY,
			"SHOW_DESCRIPTION_AREA");

		// Sort button
		tip = "Sort Properties";
		m_toolBar.createBooleanButton("sort_ascending", tip,
		    PAResourceTtoZ.TclObjectView_SORT_PROPERTIES, false);

		m_toolBar.updateSeparators();
		return m_toolBar;
	}

	/**
	 * Handles the command strings from the toolbar buttons and the popup actions, which forward
	 * here. Commands not listed fall through and do nothing.
	 */
	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();
		switch (cmd)
		{
			case "expand_all":
				((TreeTable)m_treeTablePanel.get()).expandAll();
				break;

			case "collapse_all":
				((TreeTable)m_treeTablePanel.get()).collapseAll();
				break;

			// The toggle state picks the card: selected shows the tree table, unselected the flat
			// table. Expand and collapse only make sense in the tree, so they follow the same
			// state.
			case "groupbytype":
			{
				AbstractButton b = m_toolBar.getButton("groupbytype");
				boolean selected = b.isSelected();

				if (selected)
				{
					m_layout.show(m_tableContainer, TREE_TABLE);
				}
				else
				{
					m_layout.show(m_tableContainer, TABLE);
				}

				AbstractButton expand = m_toolBar.getButton("expand_all");
				AbstractButton collapse = m_toolBar.getButton("collapse_all");

				expand.setEnabled(selected);
				collapse.setEnabled(selected);
			}
			break;

			// Lists the parked names in alphabetical order for the user. The names the user picks
			// are unparked, which makes the listening table models show them again.
			case "new":
			{
				// Get the parked properties in alphabetic order and show the dialog
				List<String> parked = new ArrayList<String>(m_parkingLot.get());
				Collections.sort(parked);
				// A new provider is made for the dialog so its descriptions read the current
				// design.
				ParkingLotDialog dlg = new ParkingLotDialog(m_projTab.getTopLevelFrame(),
					new DataProvider(), m_tablePanel.getObject(), parked);
				dlg.showDialog();

				// Did they choose to add any?
				String[] namesToRemove = dlg.getSelectedNames();
				if (namesToRemove != null && namesToRemove.length > 0)
				{
					// Remember the column width in each mode
					int w1 = m_tablePanel.get().getColumnModel().getColumn(0).getWidth();
					int w2 = m_treeTablePanel.get().getColumnModel().getColumn(0).getWidth();

					// Keep the tree node expansion across the update
					((TclObjectTreeTable)m_treeTablePanel.get()).saveExpandedRows();

					// Remove them from the parking lot which will add them to the Table display
					m_parkingLot.remove(Arrays.asList(dlg.getSelectedNames()));

					// Restore the tree node expansion
					((TclObjectTreeTable)m_treeTablePanel.get()).restoreExpandedRows();

					// restore the widths
					TableColumn tc = m_tablePanel.get().getColumnModel().getColumn(0);
					if (tc.getWidth() < w1) tc.setWidth(w1);
					tc = m_treeTablePanel.get().getColumnModel().getColumn(0);
					if (tc.getWidth() < w2)	tc.setWidth(w2);

					// Make sure to disable the New button if there are no more available
					m_toolBar.getButton("new").setEnabled(!m_parkingLot.get().isEmpty());
				}
			}
			break;

			// Parks the selected properties of the showing display, which removes them from both
			// displays through the parking lot listeners. Widths and expansion are kept around the
			// change, as in setObject.
			case "remove":
			{
				Panel p = m_tablePanel.isShowing() ? m_tablePanel : m_treeTablePanel;
				assert p.isShowing();
				List<String> selection = p.getSelectedProperties();
				if (!selection.isEmpty())
				{
					// Remember the column width in each mode
					int w1 = m_tablePanel.get().getColumnModel().getColumn(0).getWidth();
					int w2 = m_treeTablePanel.get().getColumnModel().getColumn(0).getWidth();

					// Keep the tree node expansion across the update
					((TclObjectTreeTable)m_treeTablePanel.get()).saveExpandedRows();

					// Add them to the parker.  The Table display will update automatically
					m_parkingLot.add(selection);

					// Restore the tree node expansion
					((TclObjectTreeTable)m_treeTablePanel.get()).restoreExpandedRows();

					// restore the widths
					TableColumn tc = m_tablePanel.get().getColumnModel().getColumn(0);
					if (tc.getWidth() < w1) tc.setWidth(w1);
					tc = m_treeTablePanel.get().getColumnModel().getColumn(0);
					if (tc.getWidth() < w2) tc.setWidth(w2);

					// Make sure to enable the New button since we've added to the parking lot
					m_toolBar.getButton("new").setEnabled(!m_parkingLot.get().isEmpty());
				}
			}
			break;

			// Only the showing display's selection is reset; the repaint shows the new values
			// straight away.
			case "reset":
			{
				Panel p = m_tablePanel.isShowing() ? m_tablePanel : m_treeTablePanel;
				assert p.isShowing();
				List<String> selection = p.getSelectedProperties();
				if (!selection.isEmpty())
				{
					p.resetValues(selection);
					p.get().repaint();
				}
			}
			break;

			// Sorts both displays on the first column (property name). The flat table uses its
			// RowSorter; the tree table's sortable model is found under its JIDE wrappers. Turning
			// the button off clears the sort keys and unsorts, so the natural order comes back.
			case "sort_ascending":
				AbstractButton button = m_toolBar.getButton("sort_ascending");
				boolean sort = button.isSelected();

				RowSorter tableSorter = m_tablePanel.get().getRowSorter();
				TclObjectTreeTable tclObjectTreeTable = (TclObjectTreeTable) m_treeTablePanel.get();
				ISortableTableModel sortableTableModel = (ISortableTableModel) TableModelWrapperUtils.getActualTableModel(tclObjectTreeTable.getModel(),
						ISortableTableModel.class);

				if (sort)
				{
					tableSorter.toggleSortOrder(0);
                    sortableTableModel.sortColumn(0);
				}
				else
				{
					tableSorter.setSortKeys(null);
                    sortableTableModel.unsortColumn(0);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Only events of type 245 whose object is the SHOW_DESCRIPTION_AREA key are handled. The
	 * current preference is read back so the toggle button and the panel's visibility agree with
	 * it, whoever changed it.
	 */
	public void handleEvent(HEvent event)
	{
		if (event.getType() == 245)
		{
			if ("SHOW_DESCRIPTION_AREA".equals(event.getObject()))
			{
				boolean show = UserPreferences.sharedInstance().getPreference("SHOW_DESCRIPTION_AREA", false);
				AbstractButton button = getToolbar().getButton(RDICommands.TOGGLE_TCL_DESCRIPTION_AREA_DISPLAY.getKey());
				button.setSelected(show);
				m_descriptionPanel.setVisible(show);
			}
		}
	}

	/**
	 * Undoes the three registrations made in the constructor before the superclass cleanup.
	 */
	public void cleanup()
	{
		DesignLifetimeMgr.unregister(this);
		PlanAhead.sharedInstance().removeEventListener(this);
		UserPreferences.sharedInstance().removeEventListener(this);
		super.cleanup();
	}

	/**
	 * True only for the DFX_MODE property on an object that is both a Selectable and an ExpRun;
	 * every other pair gives false.
	 */
	public static boolean isSpecialProperty(Object selectable, String name)
	{
		// DFX_MODE on experiment runs is treated specially
		if (selectable != null && selectable instanceof Selectable && selectable instanceof ExpRun
			&& "DFX_MODE".equals(name))
		{
			return true;
		}
		return false;
	}

	// Whether the cell holds a long string
	public static boolean isLargeText(TclObjectTableModel model, int row, int column)
	{
		// A null model or a non-String cell gives false. A 91-character string is large; a
		// 90-character one is not.
		Object val = model != null ? model.getValueAt(row, column) : null;
		if (!(val instanceof String))
			return false;
		return ((String)val).length() > LARGE_TEXT_LENGTH;		
	}

	// Whether the cell holds a long string
	public static boolean isLargeText(TclObjectTreeTableModel model, int row, int column)
	{
		Object val = model.getValueAt(row, column);
		if (!(val instanceof String))
			return false;
		return ((String)val).length() > LARGE_TEXT_LENGTH;		
	}

	/**
	 * Popup item for the same "new" command as the toolbar's Add button; enabled only while the
	 * parking lot has names.
	 */
	private class AddAction
		extends AbstractAction
	{
		private AddAction()
		{
			putValue(Action.NAME, "Add Properties...");
			putValue(Action.ACTION_COMMAND_KEY, "new");
			putValue(Action.SMALL_ICON, HToolBar.getIcon("new").getMenuIcon());
			putValue(Action.SHORT_DESCRIPTION, "Add Properties to Main Display");
			putValue(Action.LONG_DESCRIPTION,
				HResourceUtils.getDescription(PAResourceTtoZ.TclObjectView_ADD_PROPERTIES_TO_MAIN_DISPLAY));
			setEnabled(!m_parkingLot.get().isEmpty());
		}
		public void actionPerformed(ActionEvent e)
		{
			TclObjectView.this.actionPerformed(e);
		}
	}

	/**
	 * Enabled only when the showing display has a selection at the moment the menu is built.
	 */
	private class RemoveAction
		extends AbstractAction
	{
		private RemoveAction()
		{
			putValue(Action.NAME, "Remove Properties");
			putValue(Action.ACTION_COMMAND_KEY, "remove");
			putValue(Action.SMALL_ICON, HIcon.REMOVE_ROW.getMenuIcon());
			putValue(Action.SHORT_DESCRIPTION, "Remove Properties from Main Display");
			putValue(Action.LONG_DESCRIPTION,
				HResourceUtils.getDescription(PAResourceTtoZ.TclObjectView_REMOVE_PROPERTIES_FROM_MAIN_DISPLAY));
			Panel p = m_tablePanel.isShowing() ? m_tablePanel : m_treeTablePanel;
			assert p.isShowing();
			List<String> selection = p.getSelectedProperties();
			setEnabled(!selection.isEmpty());
		}

		public void actionPerformed(ActionEvent e)
		{
			TclObjectView.this.actionPerformed(e);
		}
	}


	/**
	 * Enabled when at least one selected property reports that it can be reset; an empty selection
	 * leaves it disabled.
	 */
	private class ResetAction
		extends AbstractAction
	{
		private ResetAction()
		{
			putValue(Action.NAME, "Reset Properties");
			putValue(Action.ACTION_COMMAND_KEY, "reset");
			putValue(Action.SMALL_ICON, HToolBar.getIcon("reload").getMenuIcon());
			putValue(Action.SHORT_DESCRIPTION, "Reset Properties");
			putValue(Action.LONG_DESCRIPTION,
				HResourceUtils.getDescription(PAResourceTtoZ.TclObjectView_RESET_PROPERTIES));
			Panel p = m_tablePanel.isShowing() ? m_tablePanel : m_treeTablePanel;
			assert p.isShowing();
			setEnabled(p.isResettable(p.getSelectedProperties()));
		}

		public void actionPerformed(ActionEvent e)
		{
			TclObjectView.this.actionPerformed(e);
		}
	}

	/**
	 * Puts on the clipboard the same Transferable that a drag would create, using the display's
	 * own transfer handler. The Panel constructor also binds this action to the table's "copy"
	 * key, so the keyboard shortcut from HShortcutManager does the same.
	 */
	private class CopyAction
		extends AbstractAction
	{
		private CopyAction()
		{
			putValue(Action.NAME, "Copy Properties");
			putValue(Action.ACTION_COMMAND_KEY, "copy");
			putValue(Action.SMALL_ICON, HToolBar.getIcon("copy").getMenuIcon());
			putValue(Action.SHORT_DESCRIPTION, "Copy Properties");
			putValue(Action.LONG_DESCRIPTION,
				HResourceUtils.getDescription(PAResourceTtoZ.TclObjectView_COPY_PROPERTIES));
			String actionKey = "copy";
			KeyStroke shortcut = HShortcutManager.sharedInstance().getAccelerator(actionKey);
			putValue(Action.ACCELERATOR_KEY, shortcut);
		}

		public void actionPerformed(ActionEvent e)
		{
			Panel p = m_tablePanel.isShowing() ? m_tablePanel : m_treeTablePanel;
			assert p.isShowing();
			TclObjectTransferHandler th = (TclObjectTransferHandler)p.get().getTransferHandler();
			Transferable t = th.createTransferable(p.get());
			Clipboard clip = DataTransferUtils.getClipboard(p.get());
			clip.setContents(t, null);
		}
	}

	/**
	 * Enabled only when the showing display has rows. The export dialog takes the table as a
	 * SortableTable, so both display types must be one.
	 */
	private class ExportSpreadSheet
		extends AbstractAction
	{
		private ExportSpreadSheet()
		{
			putValue(Action.NAME, "Export to Spreadsheet...");
			putValue(Action.SHORT_DESCRIPTION, "Export");
			String tip = "Export to Spreadsheet";
			putValue(Action.LONG_DESCRIPTION,
					HResourceUtils.getDescription(PAResourceTtoZ.TclObjectView_EXPORT_TO_SPREADSHEET));

			Panel p = m_tablePanel.isShowing() ? m_tablePanel : m_treeTablePanel;
			assert p.isShowing();
			setEnabled(p.get().getRowCount() > 0);
		}

		public void actionPerformed(ActionEvent e)
		{
			Panel p = m_tablePanel.isShowing() ? m_tablePanel : m_treeTablePanel;
			assert p.isShowing();
			// Export in the 2007 (.xlsx) format
			p.get().putClientProperty("ExcelOutputFormat:", "2007");
			ExportToSpreadsheetDialog dlg = new ExportToSpreadsheetDialog(TclObjectView.this, (SortableTable)p.get());
			dlg.showDialog();
		}
	}

	/**
	 * Wraps one display in a search panel. T must be a JIDE context-sensitive table, be
	 * filterable, and show a Tcl object, so a single Panel class serves both the flat and the tree
	 * table.
	 */
	private class Panel<T extends ContextSensitiveTable & Filterable & ITclObjectDisplay>
		extends AbstractSearchablePanel
		implements ListSelectionListener, AncestorListener
	{
		private T m_table;

		public Panel(T table)
		{
			super((HResource) null);

			String tip = "Table";

			// Add the table in a scroll pane without column header
			m_table = table;
			JScrollPane scroller = new JScrollPane(table);
			scroller.setInheritsPopupMenu(true);
			// Removing the header view and hiding the header leaves only the property rows.
			scroller.setColumnHeaderView(null);
			scroller.getColumnHeader().setVisible(false);
			scroller.getViewport().setBackground(m_table.getBackground());
			Color lineColor = UIDefaultsLookup.getColor("controlShadow");
			scroller.setBorder(BorderFactory.createCompoundBorder(
				SwingUtils.createLineBorder(lineColor),
				SwingUtils.createEmptyBorder(0, 0, 0, 0)));
			add(scroller);

			// Allow manual column resize
			m_table.setColumnResizable(true);

			// Set auto resize mode
			m_table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

			// Add the parking lot listener
			PropertyChangeListener pcl =
				(PropertyChangeListener)TableModelWrapperUtils.getActualTableModel(m_table.getModel());
			m_parkingLot.addPropertyChangeListener(pcl);

			// Setup popup menu
			setInheritsPopupMenu(true);
			m_table.setInheritsPopupMenu(true);
			// Ties the table's copy key binding to CopyAction, so keyboard copy and the popup item
			// behave the same.
			m_table.getActionMap().put("copy", new CopyAction());

			// Allow drag and drop - also allow drag copy and paste
			m_table.setDragEnabled(true);
			m_table.setTransferHandler(new TclObjectTransferHandler());

			// Add ListSelectionListener
			m_table.getSelectionModel().addListSelectionListener(this);
			// Listening on both the table and the description panel means the description and
			// Remove button are refreshed when either one becomes visible, e.g. on a card switch
			// or when the description area is turned on.
			m_table.addAncestorListener(this);
			m_descriptionPanel.addAncestorListener(this);

			// Disable the cell renderer manager
			m_table.setCellRendererManagerEnabled(false);

			// Renderers and editors
			m_table.setDefaultRenderer(Object.class,  new CellHelpers.GenericRenderer());
			m_table.setDefaultRenderer(Boolean.class,  new CellHelpers.BooleanRenderer());
			m_table.setDefaultEditor(Boolean.class, new CellHelpers.BooleanEditor());
			m_table.setDefaultRenderer(String.class,  new CellHelpers.StringRendererWithIcon());
			m_table.setDefaultEditor(String.class, new CellHelpers.StringEditorWithIcon());
			m_table.setDefaultRenderer(File.class,  new CellHelpers.FileRenderer());
			m_table.setDefaultEditor(File.class, new CellHelpers.FileEditor());
			m_table.setDefaultRenderer(Integer.class, new CellHelpers.NumberRendererWithIcon());
			m_table.setDefaultRenderer(Double.class, new CellHelpers.NumberRendererWithIcon());
			m_table.setDefaultRenderer(Long.class, new CellHelpers.NumberRendererWithIcon());
			m_table.setDefaultEditor(Integer.class, new CellHelpers.StringEditorWithIcon());
			m_table.setDefaultEditor(Double.class, new CellHelpers.StringEditorWithIcon());
			m_table.setDefaultEditor(Long.class, new CellHelpers.StringEditorWithIcon());
			m_table.setDefaultRenderer(EnumRange.class,  new CellHelpers.ComboRenderer());
			m_table.setDefaultEditor(EnumRange.class, new EnumEditor());
			m_table.setDefaultRenderer(String[].class,  new CellHelpers.ArrayRenderer());
			m_table.setDefaultRenderer(Integer[].class,  new CellHelpers.ArrayRenderer());
			m_table.setDefaultRenderer(Double[].class,  new CellHelpers.ArrayRenderer());
			m_table.setDefaultEditor(String[].class,  new ListFromEnumRangeEditor<String>(String.class));
			m_table.setDefaultEditor(Integer[].class,  new ListFromEnumRangeEditor<Integer>(Integer.class));
			m_table.setDefaultEditor(Double[].class,  new ListFromEnumRangeEditor<Double>(Double.class));

			// Keeps the search panel's row count label current whenever the model changes,
			// including parking changes.
			TableModel tableModel = m_table.getModel();
			tableModel.addTableModelListener(new TableModelListener()
				{
					@Override
					public void tableChanged(TableModelEvent e)
					{
						updateRowCountLabel();						
					}
				});
		}

		/**
		 * Carries the selection across the object change by first-column name: names selected
		 * before are selected again if a row with that name exists afterwards.
		 */
		public void setObject(TclObject o)
		{
			List<String> selection = getSelectedRowNames();
			((ITclObjectDisplay)get()).setObject(o);
			setSelectedRowNames(selection);
		}

		public TclObject getObject()
		{
			return ((ITclObjectDisplay)get()).getObject();
		}

		public T get()
		{
			return m_table;
		}

		public Filterable getFilterable()
		{
			return (Filterable)m_table;
		}

		/**
		 * Skips intermediate events while a selection is being dragged. Prefers the lead row and
		 * falls back to the first selected row when the lead is not selected, e.g. after a
		 * ctrl-click deselect. Column 0 holds the property name.
		 */
		public void valueChanged(ListSelectionEvent e)
		{
			// Update the description area
			if ( !e.getValueIsAdjusting())
			{
				if (m_descriptionPanel.isShowing())
				{
					int row = m_table.getSelectionModel().getLeadSelectionIndex();
					if (row < 0 || !m_table.isRowSelected(row))
						row = m_table.getSelectedRow();
					String pname = row >= 0  && m_table.getValueAt(row, 0) != null ?
						m_table.getValueAt(row, 0).toString() : null;
					updateDescription(pname);
				}

				// Update toolbar button
				Panel p = m_tablePanel.isShowing() ? m_tablePanel : m_treeTablePanel;
				if (p.isShowing())
				{
					List<String> selection = getSelectedProperties();
					// The Remove button follows the display's own selection, so it goes disabled
					// once nothing is selected.
					m_toolBar.getButton("remove").setEnabled(!selection.isEmpty());
				}
			}
		}

		/**
		 * Refreshes the description for the current row and the Remove button's state when this
		 * panel or the description panel is added to a showing hierarchy.
		 */
		public void ancestorAdded(AncestorEvent event)
		{
			if (m_descriptionPanel.isShowing() && m_table.isShowing())
			{
				int row = m_table.getSelectionModel().getLeadSelectionIndex();
				if (row < 0 || !m_table.isRowSelected(row))
					row = m_table.getSelectedRow();
				String pname = row >= 0 ? m_table.getValueAt(row, 0).toString() : null;
				updateDescription(pname);
			}

			// Remove button
			Panel p = m_tablePanel.isShowing() ? m_tablePanel : m_treeTablePanel;
			assert p.isShowing();
			List<String> selection = getSelectedProperties();
			m_toolBar.getButton("remove").setEnabled(!selection.isEmpty());
		}

		public void ancestorRemoved(AncestorEvent event)
		{
		}

		public void ancestorMoved(AncestorEvent event)
		{
		}

		public List<String> getSelectedProperties()
		{
			return ((ITclObjectDisplay)get()).getSelectedProperties();
		}

		/**
		 * Resets each named property in turn through the display; the caller repaints afterwards.
		 */
		public void resetValues(List<String> properties)
		{
			for (String pname : properties)
				((ITclObjectDisplay)get()).resetValue(pname);
		}

		public boolean isResettable(List<String> properties)
		{
			for (String pname : properties)
				if (((ITclObjectDisplay)get()).isResettable(pname))
					return true;
			return false;
		}

		/**
		 * A tree row whose pname differs from its key is a group node: the key is shown with a
		 * hint instead of a description. A blank name or a name not found as a row shows gray,
		 * plain help text instead.
		 */
		private void updateDescription(String pname)
		{
			String d = null;
			int rowIndex = getRowIndex(pname);
			boolean isHelp = false;
			if (Strings.isValid(pname) && rowIndex >= 0)
			{
				// Handle tree node selection
				if (m_table instanceof TreeTable)
				{
					TclObjectTreeTableRow row = (TclObjectTreeTableRow)((TreeTable)m_table).getRowAt(rowIndex);
					if (!row.getPname().equals(row.getKey()))
					{
						pname = row.getKey();
						d = "Select a leaf node to see its description.";
					}
				}

				// Get the description
				if (d == null) d = ((ITclObjectDisplay)m_table).getDescription(rowIndex);
			}
			else
			{
				pname = "Select a property above to see a description of it";
				isHelp = true;
			}

			m_descriptionPanel.updateDescription(pname, d, isHelp);
		}

		/**
		 * Uses an empty string for a null first-column value, so the list has exactly one entry
		 * per selected row.
		 */
		private List<String> getSelectedRowNames()
		{
			List<String> rowNames = new ArrayList<String>();
			if (m_table == null) return rowNames;
			for (int row : m_table.getSelectedRows())
			{
				Object val = m_table.getValueAt(row, 0);
				rowNames.add(val == null ? "" : val.toString());
			}
			return rowNames;
		}

		/**
		 * Names no longer present give a negative index and are skipped. Failures from adding a
		 * selection interval are ignored, so restoring never stops part way.
		 */
		private void setSelectedRowNames(List<String> properties)
		{
			for (String rowName : properties)
			{
				int rowIndex = getRowIndex(rowName);
				if (rowIndex >= 0)
				{
					try
					{
						m_table.addRowSelectionInterval(rowIndex, rowIndex);
					}
					catch (Exception e) {}
				}
			}
		}

		private int getRowIndex(String pname)
		{
			return ((ITclObjectDisplay)m_table).getRowIndex(pname);
		}

		/**
		 * Builds a new combo model each time editing starts, holding the value range of the row
		 * being edited and preselecting the cell's current value.
		 */
		private class EnumEditor
			extends CellHelpers.ComboEditor
		{
			public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
				int column)
			{
				Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
				List list = new ArrayList();
				Collections.addAll(list, ((ITclObjectDisplay)Panel.this.get()).getValueRange(row));
				DefaultComboBoxModel m = new DefaultComboBoxModel(list.toArray());
				m.setSelectedItem(value);
				setModel(m);
				return c;
			}
		}

		private class ListFromEnumRangeEditor<T>
			extends CellHelpers.ArrayFromEnumRangeEditor
		{
			public ListFromEnumRangeEditor(Class type)
			{
				super(type);
			}

			/**
			 * Decides by the name in column 0 of the row being edited: any name containing
			 * SUBDIRECTIVE gives true.
			 */
			@Override
			public boolean isPhaseSubdir()
			{
				String cName = Panel.this.get().getValueAt(Panel.this.get().getEditingRow(), 0).toString();
				if (cName.contains("SUBDIRECTIVE"))
					return true;

				return false;
			}

			@Override
			public T[] getValueRange()
			{
				return (T[])((ITclObjectDisplay)Panel.this.get()).getValueRange(Panel.this.get().getEditingRow());
			}
		}
	}

	/**
	 * Each new instance is bound to the design the tab holds when it is created, which is why
	 * callers make a fresh one before each use.
	 */
	private class DataProvider
		extends TclDataProvider
	{
		public DataProvider()
		{
			super(m_projTab.getDesign());
		}

		@Override
		protected IDataProvider createTclDataProvider()
		{
			return new Impl(m_tcl)
				{
					@Override
					public List<String> getProperties(Object o)
					{
						TclObject t = (TclObject)o;
						List<String> props = new ArrayList<String>();

						try
						{
							AttrSpecKVIter itr = m_tcl.createSpecIter(t);
							while (itr.hasNext())
							{
								Pair<String, AttrSpec> nameSpec = itr.next();
								if(nameSpec.getSecond().isVisible())
								props.add(nameSpec.getFirst());
							}
						}
						catch (TclPropertyGuard.CannotChangeContext cannotChangeContext)
						{
							TclObjectView.this.repaint();
						}

						return props;
					}

					// Return basic attribute data using persistent types from C++ interface
					@Override
					public Object getValue(Object o, String property)
					{
						// Stays null when the Tcl context can't be switched, after asking the view
						// to repaint.
						Object retval = null;
						try
						{
							TclObject t = (TclObject)o;
							Attr attr = m_tcl.getProperty(t, property);
							retval = attr.getTypedValue();
						}
						catch (TclPropertyGuard.CannotChangeContext cannotChangeContext)
						{
							TclObjectView.this.repaint();
						}
						return retval;
					}

					// Return basic attribute data using persistent types from C++ interface
					@Override
					public String getDescription(Object o, String property)
					{
						TclObject t = (TclObject)o;
						Attr attr = null;
						AttrSpec aspec = null;
						try
						{
							attr = m_tcl.getProperty(t, property);
							aspec = m_tcl.getAttrSpec(t, property);
						}
						catch (TclPropertyGuard.CannotChangeContext cannotChangeContext)
						{
							attr = null;
							aspec = null;
						}

						String d = "";

						if (attr != null && aspec != null)
						{
							// Attribute type
							String typeName = Attr.getAttrTypeName(attr.getAttrType());
							if (Strings.isValid(typeName))
							{
								d += "Property Type: " + typeName;

								// Mark the unit
								String unit = aspec != null && aspec.hasUnit() ? aspec.getUnit() : "";
								if (Strings.isValid(unit))
									d += " (" + unit + ")";

								// If read-only, point it out that it can't be edited
								if (!isEditable(t, aspec))
									d += " (Read-only)";
							}

							// Default property value
							Object defaultValue = aspec.getTypedDefaultValue();
							if (Strings.isValid(defaultValue))
								d += "\nDefault Value: " + defaultValue;

							// Property Value Range
							Object[] range = getValueRange(o, property);
							if (range != null && range.length > 0)
								d += "\nValid Values: " + Arrays.asList(range);

							// Get the description
							String desc = aspec != null ? aspec.getDescription() : null;
							if (Strings.isValid(desc))
								d += "\nDescription: " + desc;
						}
						return d;
					}

					// The spec must not be read-only, the project must not be read-only, and the
					// main window must not be a scoped BD window. For Attributes objects two more
					// checks run: the object-level read-only flag, skipped for a dummy or missing
					// design, and the general read-only flag for the spec in the netlist. Other
					// objects are editable once the first checks pass.
					private boolean isEditable(TclObject o, AttrSpec aspec)
					{
						if (aspec != null && !aspec.isReadOnly() && !m_projTab.getProject().isReadOnly()
							&& !m_projTab.getMainWindow().isScopedBDWindow())
						{
							// Check if the property is read-only in the object
							if (o instanceof Attributes)
							{
								Design design = m_projTab.getDesign();
								AHNetlist netlist = design != null ? design.getNetlist() : null;
								if (design != null && !design.isDummy() && o != null &&
									propertyi.isReadOnlyObj(design.getCPtr(), ((Attributes)o).getAttrCPtr()))
								{
									return false;
								}

								// Check if the property is read-only in general
								if (netlist != null && aspec != null && propertyi.isReadOnly(netlist.getCPtr(), aspec.getCPtr()))
									return false;
							}
							return true;
						}
						return false;
					}

					// After the write, the main window's GUI is updated so other views show the
					// new value; resetValue below does the same.
					@Override
					public void setValue(Object o, String property, Object value)
					{
						super.setValue(o, property, value);
						m_projTab.getMainWindow().updateGUI();
					}

					@Override
					public void resetValue(Object o, String property)
					{
						super.resetValue(o, property);
						m_projTab.getMainWindow().updateGUI();
					}
			};
		}
	}

	/**
	 * Holds the property name in a label above a scrollable three-row text area; neither one takes
	 * focus.
	 */
	private static class DescriptionPanel
		extends JPanel
	{
		private JLabel m_nameLabel = new JLabel();
		private MultilineLabel m_descriptionArea;

		public DescriptionPanel()
		{
			m_nameLabel.setFont(getFont().deriveFont(Font.BOLD));
			m_descriptionArea = new MultilineLabel();
			m_descriptionArea.setRows(3);
			PortingUtils.removeFocus(m_nameLabel);
			PortingUtils.removeFocus(m_descriptionArea);
			setLayout(new BorderLayout(0, 0));
			add(m_nameLabel, BorderLayout.PAGE_START);
			HScrollPane pane = new HScrollPane(m_descriptionArea);
			setBorder(BorderFactory.createCompoundBorder(
				HBorderUtils.createLineBorder(true),
				SwingUtils.createEmptyBorder(2, 7, 2, 0)));
			pane.setIgnoreBorder(true);
			add(pane, BorderLayout.CENTER);
		}

		public void updateDescription(String name, String description, boolean isHelp)
		{
			m_nameLabel.setText(name);
			m_descriptionArea.setText(description);
			// Help text is shown plain and gray, and a real property name bold in the normal label
			// color.
			int font = isHelp ? Font.PLAIN : Font.BOLD;
			m_nameLabel.setFont(m_nameLabel.getFont().deriveFont(font));
			Color fg = isHelp ? Color.gray : HColorUtils.getLabelForeground();
			m_nameLabel.setForeground(fg);
		}
	}

	/**
	 * Holds the parked, hidden property names. The internal set is only exposed as a copy, and
	 * changes are announced to listeners as PARKING_LOT property events.
	 */
	static class ParkingLot
	{
		public static final String PARKING_LOT = "TclObjectView.ParkingLot";
		private Set<String> m_properties = new HashSet<String>();
		private PropertyChangeSupport m_changeSupport;

		public ParkingLot()
		{
		}

		public void add(Collection<String> properties)
		{
			// addAll returns false when every name was already parked, so no event fires for
			// duplicates or an empty collection. Added names go out as the new value.
			if (m_properties.addAll(properties))
				firePropertyChange(null, properties);
		}

		public void remove(Collection<String> properties)
		{
			// Fires only if at least one name was parked; removed names go out as the old value.
			if (m_properties.removeAll(properties))
				firePropertyChange(properties, null);
		}

		public Collection<String> get()
		{
			return new HashSet<String>(m_properties);
		}

		public void addPropertyChangeListener(PropertyChangeListener l)
		{
			if (l != null)
			{
				// The change support is created on the first non-null listener; until then firing
				// is a no-op.
				if (m_changeSupport == null)
					m_changeSupport = new PropertyChangeSupport(this);
				m_changeSupport.addPropertyChangeListener(l);
			}
		}

		public void removePropertyChangeListener(PropertyChangeListener l)
		{
			if (l != null && m_changeSupport != null)
				m_changeSupport.removePropertyChangeListener(l);
		}

		private void firePropertyChange(Collection toRemove, Collection toAdd)
		{
			// Fires when there are listeners and the two sides differ. Since add and remove always
			// pass one side as null, every real change fires.
			if (m_changeSupport != null && (toRemove == null ? toAdd != null : !toRemove.equals(toAdd)))
				m_changeSupport.firePropertyChange(PARKING_LOT, toRemove, toAdd);
		}
	}

	/**
	 * Offers the parked names for multiple selection and shows each one's description for the
	 * current object through the given provider.
	 */
	private static class ParkingLotDialog
		extends NameChooserDialog
	{
		private TclObject m_object;
		private IDataProvider m_data;

		public ParkingLotDialog(Component parent, IDataProvider data, TclObject o, List<String> properties)
		{
			super(parent, "Add Properties", new ArrayList(properties), ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			m_object = o;
			m_data = data;
		}

		@Override
		protected boolean allowDescriptionPanel()
		{
			return true;
		}

		@Override
		protected String getDescription(String name)
		{
			return m_data.getDescription(m_object, name);
		}
	}

	/**
	 * Supports copy only, never move, so dragging rows never removes properties.
	 */
	private class TclObjectTransferHandler
		extends TransferHandler
	{
		@Override
		public int	getSourceActions(JComponent c)
		{
			return COPY;
		}

		@Override
		public Transferable createTransferable(JComponent c)
		{
			assert c instanceof ITclObjectDisplay;
			ITclObjectDisplay table = (ITclObjectDisplay)c;
			TclObject o = table.getObject();
			List<String> props = table.getSelectedProperties();
			// An empty selection is passed as null rather than an empty array; the current design
			// is read through a new provider.
			String[] p = !props.isEmpty() ? props.toArray(new String[props.size()]) : null;
			IDataProvider data = new DataProvider();
			return new DataTransferUtils.TclObjectTransferable(data, o, p);
		}
	}
}
