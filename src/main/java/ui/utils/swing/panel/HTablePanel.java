/*
 * A table-based list panel: createMainComponent builds the table through the overridable
 * createTable, then wires selection and then sorting, the Delete key and the popup menu, and init
 * adds renderers and shows an empty-state overlay while no rows exist. The remove, up and down
 * buttons and the Delete key all lead to the abstract removeElements, upElements and downElements,
 * which subclasses implement. Selection changes refresh the buttons through updateButtons, and the
 * add and edit buttons are hidden. setupSelection and setupTable use m_table, so they work only
 * after createTable's result is stored.
 */
package ui.utils.swing.panel;

import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import ui.frmwork.resource.HResource;
import ui.menu.HPopupMenu;
import ui.utils.HSystem;
import ui.utils.jide.table.HTable;

public abstract class HTablePanel extends AbstractCombinedPanel
{
	/**
	 * Action-map key that links the Delete keystroke to the RemoveElements action.
	 */
	private static String			REMOVE_CMD			= "remove_element";
	/**
	 * Registered in the table's default WHEN_FOCUSED input map, so Delete removes rows only while
	 * the table itself has focus.
	 */
	private static KeyStroke		REMOVE_KEYSTROKE	= KeyStroke.getKeyStroke("pressed DELETE");

	private HTable					m_table;

	public HTablePanel(String prefTableKey, HResource resource)
	{
		super(prefTableKey, resource);
	}

	public HTablePanel(String prefTableKey, HResource resource, boolean isHcScrollBar)
	{
		super(prefTableKey, resource, true, isHcScrollBar);
	}

	@Override
	protected void init()
	{
		super.init();

		addRenderersAndEditor();

		if (isOverlayEnabled())
		{
			// Shows the overlay again on every model change, for example after the last row is
			// removed. The listener is attached to the model present at init, so a model set later
			// does not carry it.
			getTable().getModel().addTableModelListener(new TableModelListener()
			{
				@Override
				public void tableChanged(TableModelEvent e)
				{
					getOverlayable().setOverlayVisible(getElementCount() == 0);
				}
			});
		}

		// Sets the starting overlay state once, whether or not the overlay is enabled, so an empty
		// model shows it from the start.
		getOverlayable().setOverlayVisible(getElementCount() == 0);

		// The white viewport fills the area below the last row, but only on the non-upgraded look
		// and feel.
		if (!HSystem.upgradeLookAndFeel())
			getScrollPane().getViewport().setBackground(Color.WHITE);
	}

	@Override
	protected JComponent createMainComponent()
	{
		m_table = createTable();

		setupSelection();
		setupTable();

		return m_table;
	}

	protected HTable createTable()
	{
		// Default is an empty model with no resource. Subclasses override this to supply their own
		// model.
		return new HTable(new DefaultTableModel(), (HResource) null);
	}

	protected void setupTable()
	{
		// set default functionality
		m_table.setSortable();

		// handle Keyboard Short Cuts
		m_table.getActionMap().put(REMOVE_CMD, new RemoveElements());
		m_table.getInputMap().put(REMOVE_KEYSTROKE, REMOVE_CMD);

		// handle Mouse Events
		m_table.addMouseListener(new PopupHandler());
	}

	protected void setupSelection()
	{
		// Several separate ranges may be selected, while getSelectedIndex reports only the first
		// selected view row, or -1 when nothing is selected. After sorting, that view row can
		// differ from the model row.
		m_table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		m_table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			@Override
			public void valueChanged(ListSelectionEvent e)
			{
				updateButtons();
			}
		});
	}

	protected void addRenderersAndEditor()
	{}

	protected JPopupMenu createPopupMenu()
	{
		JPopupMenu menu = new HPopupMenu();
		addPopupMenuItems(menu);
		return menu;
	}

	public HTable getTable()
	{
		return m_table;
	}

	@Override
	protected int getElementCount()
	{
		// The wrapper used for sorting is unwrapped, so the count is taken from the underlying
		// model, and it is 0 when no model is found.
		final TableModel m = TableModelWrapperUtils.getActualTableModel(m_table.getModel());
		return m != null ? m.getRowCount() : 0;
	}

	@Override
	protected int getSelectedIndex()
	{
		return m_table.getSelectedRow();
	}

	@Override
	protected boolean showAddButton()
	{
		return false;
	}

	@Override
	protected boolean showEditButton()
	{
		return false;
	}

	@Override
	protected void onRemoveButton()
	{
		// Ending an active edit first commits the pending value before any rows are removed.
		if (m_table.getCellEditor() != null)
			m_table.getCellEditor().stopCellEditing();

		removeElements();
	}

	@Override
	protected void onUpButton()
	{
		upElements();
	}

	@Override
	protected void onDownButton()
	{
		downElements();
	}

	protected abstract void removeElements();

	protected abstract void upElements();

	protected abstract void downElements();

	private class RemoveElements extends AbstractAction
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			removeElements();
			// Refreshes the buttons so their enabled state reflects the table after the removal.
			updateButtons();
		}
	}

	private class PopupHandler extends MouseAdapter
	{
		@Override
		public void mousePressed(MouseEvent e)
		{
			// The popup trigger is checked on both press and release because platforms differ on
			// which event carries it.
			showPopup(e);
		}

		@Override
		public void mouseReleased(MouseEvent e)
		{
			showPopup(e);
		}

		private void showPopup(MouseEvent e)
		{
			if (e.isPopupTrigger())
			{
				// A new menu is built for each trigger, so addPopupMenuItems can reflect the
				// table's current state.
				JPopupMenu menu = createPopupMenu();
				menu.show(m_table, e.getX(), e.getY());
			}
		}
	}
}
