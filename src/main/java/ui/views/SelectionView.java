package ui.views;

import com.jidesoft.grid.AutoResizePopupMenuCustomizer;
import com.jidesoft.grid.TableHeaderPopupMenuInstaller;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.ParamMgr;
import ui.data.experiment.ExpRun;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.icon.HIcon;
import ui.menu.HPopupMenu;
import ui.menu.SelectMenu;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableCellImageObserver;
import ui.utils.jide.table.HTableHeaderPopupMenuInstaller;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.scroll.HScrollPane;

/**
 * This class represents a view which contains the object currently selected in the design object space.
 * View updates automatically as the design objects are selected/unselected.
 */
public class SelectionView extends HInternalFrame implements HEventListener, ListSelectionListener
{
	private final HDefaultOverlayable  m_overlay;
	private HTable          m_table;
	private JScrollPane     m_scrollPane;
	/**
	 * Shared with the owning tab and swapped by setSelection; row indices in the model are indices
	 * into this object's selection.
	 */
	private transient SelectionMgr            m_selection;
	private SelectionModel  m_selectionModel;
	/**
	 * Set while setSelection replaces the model, so the selection events this causes are not
	 * copied back into m_selection as a new active index.
	 */
	private boolean         m_ignoreSelectionEvents;
	private transient UserPreferences         m_userPreferences;
	private transient ProjectTab              m_projTab;

	public SelectionView(ProjectTab tab)
	{
		super(PAViews.SELECTION, tab);

		m_selection = tab.getSelection();
		m_userPreferences = UserPreferences.sharedInstance();
		m_projTab = tab;

		// Notify me when an object is selected or unselected
		m_selection.addEventListener(this);

		// Notify me when an object is highlighted or unhighlighted
		m_projTab.getHighlight().addEventListener(this);

		// Set up table data model
		m_selectionModel = new SelectionModel();
		String tip = "Selection View Table";
		// The anonymous subclass only supplies a renderer for the name column; returning null for
		// the other columns leaves them to the table's defaults.
		m_table = new HTable(m_selectionModel, PAResourceQtoS.SelectionView_SELECTION_VIEW_TABLE)
		{
			public String getTableColumnPreferenceKey()
			{
				return "SelectionView_Table_Columns";
			}

			@Override
			public TableCellRenderer createTableColumnCellRenderer(int column)
			{
				if (column == SelectionModel.NAME_COL)
				{
					return new SelectionNameCellRenderer();
				}
				return null;
			}
		};

		// install the JIDE menu that can be used to show or hide columns
		TableHeaderPopupMenuInstaller installer = new HTableHeaderPopupMenuInstaller(m_table);
		installer.addTableHeaderPopupMenuCustomizer(new AutoResizePopupMenuCustomizer());

		m_table.setSortable();
		m_table.sizeAllColumns();

		m_scrollPane = new HScrollPane(m_table)
		{
			protected void paintComponent(Graphics g)
			{
				// The viewport background is set again on every paint so a changed window
				// background preference shows up without rebuilding the view.
				if (!HSystem.upgradeLookAndFeel())
				{
					Color bg = m_userPreferences.getGeneralColor(UserPreferences.Type.WINDOW_BACKGROUND);
					m_scrollPane.getViewport().setBackground(bg);
				}
				super.paintComponent(g);
			}
		};
		m_scrollPane.setBorder(SwingUtils.createEmptyBorder());
		// The overlay text is shown over the empty table; refresh() hides it once at least one
		// object is selected.
		m_overlay= new HDefaultOverlayable(m_scrollPane, false);
		m_overlay.setOverlayText("Select an object");
		m_overlay.setVisible(true);
		add(m_overlay);

		m_ignoreSelectionEvents = false;
		ListSelectionModel selectModel = m_table.getSelectionModel();
		selectModel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		selectModel.addListSelectionListener(this);

		setPreferredSize(SwingUtils.scaleSize( 100, 100));
		initPopup();
	}

	protected void paintComponent(Graphics g)
	{
		if (!HSystem.upgradeLookAndFeel())
		{
			Color bg = m_userPreferences.getGeneralColor(UserPreferences.Type.WINDOW_BACKGROUND);
			m_scrollPane.getViewport().setBackground(bg);
			setBackground(bg);
		}
		super.paintComponent(g);
	}

	private void initPopup()
	{
		// Popup menu on right-click
		m_table.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent event)
			{
				if (SwingUtilities.isRightMouseButton(event))
				{
					// If right-clicked on an object which is not already selected, select this object
					m_table.adjustActiveSelection(event);

					// Selected view rows are in sorted order, so each is mapped back to a model
					// row before it is used as an index into the selection array.
					int selIndex[] = m_table.getSelectedRows();
					int len = selIndex.length;
					Object selArray[] = m_selection.getSelectionArray();
					ArrayList selectedSubset = new ArrayList(10);
					for (int i = 0; i < len; i++)
					{
						int row = m_table.mapRow(selIndex[i]);
						selectedSubset.add(selArray[row]);
					}
					// SelectMenu may filter objects given to it, so don't assume here that
					// selectedSubset.size() == # of objects for which action will actually happen.

					SelectMenu sm = new SelectMenu((ProjectTab)m_baseTab, selectedSubset);
					JPopupMenu p = new HPopupMenu("Selection");
					p.add(sm.getProperties());
					p.addSeparator();
					p.add(sm.getUnselect());
					p.add(sm.getUnselectAll());
					p.add(sm.getUnselectAllExcept());

					SwingUtils.showPopup(p, m_table, event);
				}
			}
		});
	}

	public void setSelection(SelectionMgr selection)
	{
		// Replacing a selection with itself does nothing, so the listener is never registered
		// twice.
		if (m_selection != selection)
		{
			// The listener is detached from the old selection before the switch and attached to
			// the new one afterwards, so events from the old selection stop reaching this view.
			m_ignoreSelectionEvents = true;
			m_selection.removeEventListener(this);
			m_selection = selection;
			m_selectionModel = new SelectionModel();
			// A new model is installed rather than firing a change, because the old model's row
			// count came from the previous selection.
			m_table.setModel(m_selectionModel);
			if (m_selection.getNumOfObjects() > 0)
			{
				int activeIndex = m_selection.getActiveSelectionIndex();
				ListSelectionModel selectModel = m_table.getSelectionModel();
				// This index is a model index, but it is applied to the view directly, so it is
				// not mapped through the sort.
				selectModel.setSelectionInterval(activeIndex, activeIndex);
			}
			m_selection.addEventListener(this);
			m_ignoreSelectionEvents = false;
		}
	}

	/**
	 * Update the table in response to any events
	 */
	public void handleEvent(HEvent event)
	{
		// Type 7 causes a full reload and retitle; any other event type is treated as a highlight
		// or selection change, and a repaint is enough for it.
		if (event.getType() == 7)
		{
			// Force the table to reload all the data, if anything changes generally
			refresh();
		}
		else
		{
			// Just a highlight or selection change that can be done quickly
			repaint();
		}
	}

	public void refresh()
	{
		// This has to run first, so the table reads the new row count before the columns are
		// resized below.
		m_selectionModel.fireTableDataChanged();

		// Set the title to show total # of selected objects
		String title = PAViews.SELECTION.getName();
		int nObjs = m_selection.getNumOfObjects();
		if (nObjs > 0)
			title = title + ": " + nObjs;
		setTitle(title);
		m_projTab.getPlanAheadTab().getDockingHolder().updateFrameTitle(PAViews.SELECTION, title);
		m_overlay.setOverlayVisible(nObjs <= 0);
		// adjust the width of all the columns
		m_table.sizeAllColumns();
	}

	/**
	 * Makes the lead selected row of the table the active selection.
	 *
	 * @param e contains data
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		// Only the final event of a drag is handled, so the active selection is not reset on every
		// intermediate row.
		if (e.getValueIsAdjusting())
		{
			return;
		}
		if (m_selection == null)
		{
			return;
		}
		if (!m_ignoreSelectionEvents)
		{
			ListSelectionModel lsm = m_table.getSelectionModel();
			if (!lsm.isSelectionEmpty())
			{
				int lead = lsm.getLeadSelectionIndex();
				if (lead >= 0)
				{
					// user has chosen something
					lead = m_table.mapRow(lead);
					m_selection.setActiveSelectionIndex(lead);
				}
			}
		}
	}

	public void cleanup()
	{
		if (m_selection != null)
			m_selection.removeEventListener(this);
		if (m_projTab != null && m_projTab.getHighlight() != null)
		{
			m_projTab.getHighlight().removeEventListener(this);
		}
		super.cleanup();
	}

	protected void processEvent(AWTEvent event)
	{
		// Catch exceptions in the Swing event handler
		try { super.processEvent(event); }
		catch (RuntimeException exp) { HSystem.debug(exp); }
	}

	private class SelectionModel extends AbstractTableModel
	{
		static final int ID_COL = 0;
		static final int NAME_COL = 1;
		static final int TYPE_COL = 2;
		static final int NUM_COLUMNS = 3;

		/** Values for the column names */
		private final String[] columnNames = { "Id", "Name", "Type" };

		public int getColumnCount()          { return NUM_COLUMNS; }

		public int getRowCount() { return m_selection.getNumOfObjects(); }

		public String getColumnName(int col) { return columnNames[col]; }

		public Object getValueAt(int row, int col)
		{
			Selectable object = m_selection.getSelectedObject(row);
			if (object == null) return null;

			if (col == NAME_COL)
			{
				// Return name string
				return object.getName();
			}
			else if (col == TYPE_COL)
			{
				// Turn object into readable type name
				return object.getTypeName();
			}
			else if (col == ID_COL)
			{
				// Row number by making the table use the built-in CrossMapping
				return Integer.valueOf(m_table.getSortedRowAt(row) + 1);
			}
			else
			{
				return "none";
			}
		}

		public Class getColumnClass(int col)
		{
			if (col == ID_COL) return Integer.class;
			return String.class;
		}

		public boolean isCellEditable(int row, int col)
		{
			return false;
		}
	}

	/**
	 * Renders the name column, showing a running icon for experiment runs
	 * that are currently running.
	 */
	private class SelectionNameCellRenderer extends HTableCellRenderer
	{
		private final ImageIcon m_runningIcon = HIcon.RUN_RUNNING_SELTABLE.getSmallIcon();
		private final HTableCellImageObserver m_observer;
		/**
		 * This is read once when the renderer is built, so a later change to the animate-icons
		 * setting needs a new renderer.
		 */
		private boolean m_showGif = ParamMgr.sharedInstance().getValueAsBool("gui.animateIcons");

		public SelectionNameCellRenderer()
		{
			m_observer = new HTableCellImageObserver(m_runningIcon);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			// The view row is converted to a model row, because the selection is indexed in model
			// order.
			Selectable object = m_selection.getSelectedObject(TableModelWrapperUtils.getActualRowAt(m_table.getModel(), row));

			Icon icon = m_projTab.getIconForObject(object, true);
			if (object instanceof ExpRun)
			{
				ExpRun run = (ExpRun)object;
				if (run != null && run.isRunning())
				{
					icon = m_showGif ? m_runningIcon : HIcon.RUN_RUNNING_SIMPLE.getSmallIcon();
					// With animation on, the observer repaints this cell on each GIF frame; once
					// the run stops, the cell is removed from the observer again.
					if (m_showGif)
						m_observer.set((ImageIcon)icon, table, row, column);
				}
				else if (run != null)
				{
					if (m_showGif)
						m_observer.remove(column, row);
					else
						m_observer.clear();
				}
			}

			setIcon(icon);
			return this;
		}
	}
}
