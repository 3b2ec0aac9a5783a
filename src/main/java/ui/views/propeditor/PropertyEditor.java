/*
 * Builds a dockable view that lists objects as table rows and their properties as columns, so one
 * property can be read or set on many objects at once. Rows start from the tab's current selection
 * and grow through the Add action or drag and drop. They shrink through Remove and through
 * deletion events from the shared event broker. Property change events make the table re-read its
 * values. Fill Up and Fill Down copy one selected cell into the others on a progress-dialog task,
 * grouping every edit into one command group. Toolbar and popup actions are enabled again whenever
 * the selection or table model changes, and cleanup removes each listener installed here.
 */
package ui.views.propeditor;

import com.google.common.collect.Lists;
import com.google.common.primitives.Ints;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TableUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

import ui.cmd.CommandsProcessor;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.chipscope.DebugCoreIter;
import ui.data.chipscope.DebugCoreVector;
import ui.data.chipscope.DebugPortIter;
import ui.data.chipscope.DebugPortVector;
import ui.data.common.TaskStatus;
import ui.data.common.TclObject;
import ui.data.util.DataTransferUtils;
import ui.dlg.common.ExportToSpreadsheetDialog;
import ui.dlg.common.Filterable;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.HTclAnyIter;
import ui.frmwork.HTclAnyVector;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.resource.RDIResource;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.BaseTab;
import ui.views.HInternalFrame;
import ui.views.RDIViews;

/**
 * The Property Editor is a view used to view and edit properties of objects. This view can
 * view and set properties on many objects at once.
 */
public class PropertyEditor extends HInternalFrame implements HTclEventListener,
		                                              HEventListener
{
	/**
	 * Action command keys; getToolbar().getButton(key) finds a button by these strings, so each
	 * action must put the same value under ACTION_COMMAND_KEY.
	 */
	private static final String UP_FILL_ACTION_KEY = "pe.up_fill";
	private static final String DOWN_FILL_ACTION_KEY = "pe.down_fill";
	private static final String ADD_ACTION_KEY = "pe.add";
	private static final String REMOVE_ACTION_KEY = "pe.remove";

    /**
     * Property grid; the toolbar, listeners, actions, export and drop code all read and change
     * rows through this table.
     */
    protected ObjectRowsTable m_mainTable;
	private OptionsViewSplitPane m_splitPane;
    private ObjectRowsHeader m_rowHeader;
	/**
	 * Search panel that createToolBar later moves from the filter pane into the toolbar.
	 */
	private AbstractSearchablePanel m_searchPane;

	private DropHandler m_dropHandler;
	private DropTarget m_dropTarget;
	private PropertyChangeListener m_propertyListener;
	private TableModelListener m_modelListener;
	private ListSelectionListener m_selectionListener;
	/**
	 * Shared by each fill run: reset at its start, set by "Ignore All" so later failing cells in
	 * that run no longer open an error dialog.
	 */
	private boolean m_skipErrorMessaging;

	public PropertyEditor(BaseTab tab)
	{
		super(RDIViews.PROPERTY_EDITOR, tab);
		init(new DefaultDataProvider());
	}

	/**
	 * Setup order matters: the search pane and split pane are created before getToolbar(), because
	 * createToolBar reparents the one and listens to the other; listeners go in before rows are
	 * added so model events raised while populating reach them.
	 */
	protected void init(IDataProvider data)
	{
		//Associate with active selection
		setUpdateGuiOnTabChange(false);
		SelectionMgr selection = getBaseTab().getSelection();
		// A null selection manager yields an empty list here, though installListeners later
		// dereferences the selection without a check.
		List objects = (selection != null) ? selection.getSelectionList() : Collections.emptyList();
        ObjectRowsModelFilter model = new ObjectRowsModelFilter(data);
        m_mainTable = new ObjectRowsTable(model);
		m_mainTable.setInheritsPopupMenu(true);

        JScrollPane scroller = new JScrollPane(m_mainTable);
			scroller.setBorder(SwingUtils.createEmptyBorder());
			scroller.setInheritsPopupMenu(true);
            String tip = "Row Header";
                // The row header shares the main table's rows; the table is told about it so both
                // can use the same header selection, read by the Remove checks.
                m_rowHeader = new ObjectRowsHeader(m_mainTable, getBaseTab());
                m_rowHeader.setInheritsPopupMenu(true);
			scroller.setRowHeaderView(m_rowHeader);
			m_mainTable.setRowHeader(m_rowHeader);

        //Initial row header width
        scroller.getRowHeader().setPreferredSize(new Dimension(10, -1));

        //Match viewport and row header backgrounds to the table
        scroller.getViewport().setBackground(m_mainTable.getBackground());
        scroller.getRowHeader().setBackground(m_mainTable.getBackground());

		//Table on center, search on top
		JPanel filterPane = new JPanel(new BorderLayout());
		filterPane.setInheritsPopupMenu(true);
        filterPane.add(scroller);
		// The anonymous subclass shows the search panel at once, filters the main table and counts
		// rows from the quick filter field's models.
		filterPane.add(m_searchPane = new AbstractSearchablePanel(RDIViews.PROPERTY_EDITOR.getResource())
		{
			{ setSearchPanelShowing(true); }
			@Override public Filterable getFilterable() { return m_mainTable; }
			// With filter text "clk" matching 3 of 10 rows the label reads "3 of 10 rows"; with no
			// filter text and one row it reads "1 row".
			@Override public void updateRowCountLabel()
			{
				QuickTableFilterField filterField = m_mainTable.getFilterField();
				// Filter text counts as active only when Strings.isValid accepts it; otherwise the
				// "N of" prefix is left out.
				boolean filtersOn = Strings.isValid(filterField.getText());
				int match = filterField.getDisplayTableModel().getRowCount();
				int total = filterField.getTableModel().getRowCount();
				String s = filtersOn ? (match + " of ") : "";
				s += total + " row" + (total != 1 ? "s" : "");
				m_rowCountLabel.setText(s);
			}
		}, BorderLayout.NORTH);

		//Set up split pane with options
        m_splitPane = new OptionsViewSplitPane(getBaseTab());
		// The options panel and the filtered table share the split pane, which opens with the
		// options shown.
		m_splitPane.setInheritsPopupMenu(true);
		PropertyOptions options = new PropertyOptions(m_splitPane, getBaseTab(), m_mainTable);
				m_splitPane.setOptionViewPanels(options, filterPane);
              m_splitPane.setOpened(true);
		add(m_splitPane);

		//Set up toolbar
		add(getToolbar(), BorderLayout.NORTH);

		//Set up drags & drops
		m_dropHandler = new DropHandler();
		// The view itself is the drop area; it accepts copy drops only, and the final true makes
		// the target active from the start.
		m_dropTarget = new DropTarget(this, DnDConstants.ACTION_COPY, m_dropHandler, true);

		//Install listeners
		installListeners();

		//Populate
		addObjects(objects);
	}

	/**
	 * Registers four broker event types, the row header width listener, the selection listener,
	 * the table model listener and the cell selection listener; uninstallListeners removes each of
	 * them.
	 */
	private void installListeners()
	{
		HTclEventBroker tcl = HTclEventBroker.sharedInstance();
		tcl.addListener(RDITclEventType.PROPERTY_SET, null, this);
		tcl.addListener(RDITclEventType.DEBUG_CORE_DELETE, null, this);
		tcl.addListener(RDITclEventType.DEBUG_PORT_DELETE, null, this);
		tcl.addListener(RDITclEventType.HW_OBJECT_DELETE, null, this);

		// The row header reports its wanted width through a "rowHeaderWidth" change; its parent
		// viewport takes that width, and the -1 height leaves the height to the layout.
		m_rowHeader.addPropertyChangeListener(m_propertyListener = new PropertyChangeListener()
				{
					@Override
					public void propertyChange(PropertyChangeEvent evt)
					{
						if ("rowHeaderWidth".equals(evt.getPropertyName()))
						{
							m_rowHeader.getParent()
									.setPreferredSize(new Dimension(((Integer) evt.getNewValue()).intValue(), -1));
						}
					}
				});

		SelectionMgr selection = getBaseTab().getSelection();
		selection.addEventListener(this);

		// Each model change refreshes the Remove button and the row count label, and may scroll to
		// a newly given row.
		m_mainTable.getModel().addTableModelListener(m_modelListener = new TableModelListener()
		{
			@Override
			public void tableChanged(TableModelEvent e)
			{
				// An event whose first row is HEADER_ROW but whose last row is a real index is
				// read here as a request to show that row.
				if (e.getFirstRow() == TableModelEvent.HEADER_ROW &&
				    e.getLastRow() != TableModelEvent.HEADER_ROW)
				{
					// Deferred with invokeLater so the scroll runs after the table has finished
					// handling this model event.
					SwingUtilities.invokeLater(() ->
					{
						// The event's row is a model index; it is mapped through the wrapper
						// models and then to a view index before scrolling.
						int rowIndex = TableModelWrapperUtils.getRowAt(m_mainTable.getModel(), e.getLastRow());
						rowIndex = m_mainTable.convertRowIndexToView(rowIndex);
						m_mainTable.scrollRowToVisible(rowIndex);
					});
				}

				// Remove depends on the row header selection, not on the cell selection.
				boolean canRemove = m_mainTable.getRowHeader().getSelectedRow() != -1;
				getToolbar().getButton(REMOVE_ACTION_KEY).getAction().setEnabled(canRemove);
				m_searchPane.updateRowCountLabel();
			}
		});

		// Fill needs at least two selected rows: one source and one or more targets.
		m_mainTable.getSelectionModel().addListSelectionListener(m_selectionListener = new ListSelectionListener()
		{
			@Override
			public void valueChanged(ListSelectionEvent e)
			{
				boolean canFill = m_mainTable.getSelectedRowCount() > 1;
				getToolbar().getButton(UP_FILL_ACTION_KEY).getAction().setEnabled(canFill);
				getToolbar().getButton(DOWN_FILL_ACTION_KEY).getAction().setEnabled(canFill);
			}
		});
	}

	private void uninstallListeners()
	{
		// Drops each broker registration made above in one call.
		HTclEventBroker.sharedInstance().removeAllListeners(this);
		m_rowHeader.removePropertyChangeListener(m_propertyListener);
		SelectionMgr selection = getBaseTab().getSelection();
		selection.removeEventListener(this);
		m_mainTable.getModel().removeTableModelListener(m_modelListener);
		m_mainTable.getSelectionModel().removeListSelectionListener(m_selectionListener);
	}

	/**
	 * Creates the toolbar lazily on first use and stores it in m_toolBar, so any later call
	 * returns the same instance.
	 */
	@Override
	public HToolBar getToolbar()
	{
		HToolBar toolBar = super.getToolbar();
		if(toolBar == null)
			toolBar = m_toolBar = createToolBar();
		return toolBar;
	}

	private HToolBar createToolBar()
	{
		// Buttons are looked up later by action command key, so each action added here must carry
		// its key.
		HToolBar toolBar = new HToolBar(RDIViews.PROPERTY_EDITOR, null, getBaseTab());
		toolBar.setOrientation(SwingConstants.VERTICAL);

		//Editing buttons
		toolBar.createButton(convertActionForToolBar(new UpFill()),
							 RDIResource.PropertyEditor_FILL_UP);
		toolBar.createButton(convertActionForToolBar(new DownFill()),
							 RDIResource.PropertyEditor_FILL_DOWN);
		toolBar.createButton(convertActionForToolBar(new AddObjects()),
							 RDIResource.PropertyEditor_ADD);
		toolBar.createButton(convertActionForToolBar(new RemoveObjects()),
							 RDIResource.PropertyEditor_REMOVE);
		// The autoscroll shortcut is created with autoscrolling on, the table is told to follow
		// the selection, and the button itself is then hidden.
		toolBar.createShortcutAutoscrollBooleanButton(true,this,
													  new Autoscroller(),
													  "_proped"); //$NON-NLS-1$
		m_mainTable.setScrollSelectionToVisibleEnabled(true);

		toolBar.setOrientation(SwingConstants.HORIZONTAL);

		//Hide the autoscroll button
		toolBar.getButton("autoscroll_to_selection").setVisible(false);

		//Move search pane here too
		m_searchPane.addNotify();
		// The filter field must carry a "labeledBy" JLabel that has a parent; the label is removed
		// so only the search panel moves into the toolbar's first command bar.
		JLabel searchLabel = (JLabel)(m_searchPane.getFilterField()
				.getClientProperty("labeledBy")); //$NON-NLS-1$
		searchLabel.getParent().remove(searchLabel);
		m_searchPane.getParent().remove(m_searchPane);
		toolBar.getFirstCommandBar().add(m_searchPane);

		//Option pane toggle button
		JButton b = toolBar.createSettingsToggleButton();
		// Toggles the options panel; the split pane listener below keeps the button state
		// matching.
		b.addActionListener(new ActionListener()
				{
					@Override
					public void actionPerformed(ActionEvent e)
					{
						if(m_splitPane != null)
						{
							m_splitPane.setOpened(!m_splitPane.isOpened());
						}
					}
				});
		// Keeps the toggle button in step when the options panel opens or closes by other means;
		// setSelected runs only on a real mismatch.
		m_splitPane.addPropertyChangeListener(new PropertyChangeListener()
				{
					@Override
					public void propertyChange(PropertyChangeEvent evt)
					{
						if ("optionsOpened".equals(evt.getPropertyName()))
						{
							if (b.isSelected() != m_splitPane.isOpened())
							{
								b.setSelected(m_splitPane.isOpened());
							}
						}
					}
				});

		return toolBar;
	}

	@Override
	public void handleEvent(HEvent event)
	{
		// The two handled event types are matched by number; other types are ignored.
		if (event.getType() == 7)
		{
			m_mainTable.repaint();
			m_rowHeader.repaint();

			if(m_mainTable.isScrollSelectionToVisibleEnabled())
				m_mainTable.scrollSelectionToVisible();

			HToolBar tb = getToolbar();
			boolean canAdd = hasSelection();
			tb.getButton(ADD_ACTION_KEY).getAction().setEnabled(canAdd);

			// Each refresh repeats the enablement rules used by the action constructors and the
			// table listeners.
			boolean canRemove = m_mainTable.getRowHeader().getSelectedRow() != -1;
			tb.getButton(REMOVE_ACTION_KEY).getAction().setEnabled(canRemove);

			boolean canFill = m_mainTable.getSelectedRowCount() > 1;
			tb.getButton(UP_FILL_ACTION_KEY).getAction().setEnabled(canFill);
			tb.getButton(DOWN_FILL_ACTION_KEY).getAction().setEnabled(canFill);
		}
		else if (event.getType() == 1  && event.isAfter())
		{
			// Runs only in the after phase of this event type.
			m_mainTable.setUseRowSelection();
		}
	}

    /**
     * Triggered by each property set event, whatever object it names; the table re-reads its
     * values.
     */
    protected void handleSetProperty()
    {
        m_mainTable.updateProperties();
    }

	@Override
	public void handleTclEvent(HTclEvent event)
	{
		HTclEvent.Type eventType = event.getType();
		// Property sets refresh values and return without collecting deletions.
		if (event.getType() == RDITclEventType.PROPERTY_SET)
		{
			handleSetProperty();
			return;
		}
		// A set, so an object reported more than once is removed once.
		Set deletableObjects = new HashSet();
		// Deleted hardware objects are removed directly, while deleted debug cores and ports
		// remove their related objects instead.
		if (eventType == RDITclEventType.HW_OBJECT_DELETE)
		{
			HTclAnyVector vec = new HTclAnyVector(event.getDataCPtr());
			HTclAnyIter itr = vec.createIter();
			while (itr.hasNext())
			{
				deletableObjects.add(itr.next());
			}
		}
		else if (eventType == RDITclEventType.DEBUG_CORE_DELETE)
		{
			// Core deletions are handled in every phase of the event.
			DebugCoreIter itr = new DebugCoreVector(event.getDataCPtr()).createIter();
			while (itr.hasNext())
			{
				deletableObjects.addAll(itr.next().getRelatedObjects());
			}
		}
		else if (eventType == RDITclEventType.DEBUG_PORT_DELETE && event.isBefore())
		{
			// Port deletions are handled only in the before phase, while the ports can still
			// report their related objects.
			DebugPortIter itr = new DebugPortVector(event.getDataCPtr()).createIter();
			while (itr.hasNext())
			{
				deletableObjects.addAll(itr.next().getRelatedObjects());
			}
		}

		// An empty set, as for unmatched phases, leaves the table untouched.
		if (deletableObjects.size() > 0)
		{
			removeObjects(deletableObjects);
		}
	}

	@Override
	public void cleanup()
	{
		// Table threads stop before the listeners go, and the view's own cleanup runs last.
		m_mainTable.stopThreads();
		uninstallListeners();
		m_mainTable.getRowHeader().cleanup();
		m_dropTarget.removeDropTargetListener(m_dropHandler);
		super.cleanup();
	}

	/**
	 * Builds a fresh menu on every call, so each action's enabled state reflects the table at that
	 * moment.
	 */
	@Override
	public JPopupMenu getComponentPopupMenu()
	{
		super.getComponentPopupMenu();
		JPopupMenu menu = new JPopupMenu();
		menu.add(new HMenuItem(RDICommands.PROPERTIES, getBaseTab()));
		menu.addSeparator();
		menu.add(new HMenuItem(new UpFill(), RDIResource.PropertyEditor_FILL_UP));
		menu.add(new HMenuItem(new DownFill(), RDIResource.PropertyEditor_FILL_DOWN));
		menu.add(new HMenuItem(new AddObjects(), RDIResource.PropertyEditor_ADD));
		menu.add(new HMenuItem(new RemoveObjects(), RDIResource.PropertyEditor_REMOVE));
		menu.addSeparator();
		menu.add(new HMenuItem(new ExportSpreadSheet(), RDIResource.PropertyEditor_EXPORT_TO_SPREADSHEET));
		return menu;
	}

	/**
	 * Clears the action's name so a toolbar button shows only its icon; the action passed in is
	 * changed, so each caller passes a new one.
	 */
	private Action convertActionForToolBar(Action action)
	{
		action.putValue(AbstractAction.NAME, null);
		return action;
	}

	private void addObjects(List objects)
	{
		m_mainTable.addObjects(objects);
	}

	protected void removeObjects(Set objects)
	{
		m_mainTable.removeObjects(objects);
	}

	/**
	 * Copies the value of the lowest selected row upward into the other selected cells of each
	 * selected column.
	 */
	public class UpFill extends AbstractAction
	{
		public UpFill()
		{
			String tip = "Apply value of bottom most selected cell to other cells in selection";
			putValue(AbstractAction.ACTION_COMMAND_KEY, UP_FILL_ACTION_KEY);
			putValue(AbstractAction.SMALL_ICON, HIcon.MOVE_UP.getSmallIcon());
			putValue(LARGE_ICON_KEY, HIcon.MOVE_UP.getIcon());
			putValue(AbstractAction.SHORT_DESCRIPTION, "Fill up");
			putValue(AbstractAction.LONG_DESCRIPTION,
					 HResourceUtils.getDescription(RDIResource.PropertyEditor_APPLY_VALUE_OF_BOTTOM_MOST_SELECTED));
			putValue(AbstractAction.NAME, "Fill Up");
			// Enabled state is fixed here; later changes come from the listeners and handleEvent.
			setEnabled(m_mainTable.getSelectedRowCount() > 1);
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			fillWithProgress(false);
		}
	}

	/**
	 * fillDown picks the top selected row as source and walks rows downward; otherwise the bottom
	 * row is the source and rows are walked upward.
	 */
	private void fillWithProgress(boolean fillDown)
	{
		// Saved on the calling thread before the task starts, so endTask can restore the same
		// cells after edits.
		final int[] selection = TableUtils.saveSelection(m_mainTable);
		LongTask fillTask = new LongTask()
		{
			// Track whether a command group was opened and whether any cell value was set, both
			// read after the loop ends.
			private boolean m_foundEditables;
			private boolean m_changedEditables;

			@Override
			public String getTaskTitle()
			{
				return "Fill values";
			}

			@Override
			public String getTaskInitialMessage()
			{
				return getTaskTitle();
			}

			@Override
			public boolean canCancelTask()
			{
				return false;
			}

			@Override
			public void runTask() throws CommandFailedException
			{
				try
				{
					// Reset at the start of each run so a previous run's state does not carry
					// over.
					m_foundEditables = false;
					m_changedEditables = false;
					m_skipErrorMessaging = false;
					int rows[] = m_mainTable.getSelectedRows();
					int columns[] = m_mainTable.getSelectedColumns();
					// Progress counts every selected cell, skipped ones included: with 3 rows and
					// 2 columns, totalCells is 6 and the third cell reports 50 percent.
					int totalCells = rows.length * columns.length;
					int cellCount = 0;
					TaskStatus status = CommandsProcessor.getTaskStatus();
					status.setDeterminate(true);
					// Uses the selection model's min or max index, so with rows {2, 3, 5} selected
					// the source is row 2 for fill down and row 5 for fill up.
					int sourceRowIndex = fillDown ? m_mainTable.getSelectionModel().getMinSelectionIndex() :
											 m_mainTable.getSelectionModel().getMaxSelectionIndex();
					for (int columnIndex : columns)
					{
						Object sourceValue = m_mainTable.getValueAt(sourceRowIndex, columnIndex);
						// Fill up reverses the rows: {2, 3, 5} is walked 5, 3, 2, and row 5 is
						// then skipped because it equals its own source.
						int rowArr[] = fillDown ? rows : Ints.toArray(Lists.reverse(Ints.asList(rows)));
						for (int rowIndex : rowArr)
						{
							cellCount++;
							// The 100.0 factor makes the division floating point, so percentages
							// are not truncated to whole numbers.
							status.changePercentComplete(100.0 * cellCount / totalCells);
							Object targetValue = m_mainTable.getValueAt(rowIndex, columnIndex);
							boolean editable = m_mainTable.isCellEditable(rowIndex, columnIndex);
							// Read-only cells and cells already holding the source value are
							// skipped; the comparison treats two nulls as equal.
							if (!editable || (sourceValue == null ? targetValue == null : sourceValue.equals(targetValue)))
							{
								continue;
							}
							// Cell edits and dialogs run on the event thread, and invokeAndWait
							// keeps the cells in order and lets a Cancel be seen before the next
							// cell.
							SwingUtilities.invokeAndWait(() ->
							{
								try
								{
									// The command group opens only at the first edit attempt, so a
									// run that skips every cell opens none.
									if (!m_foundEditables)
									{
										m_foundEditables = true;
										CommandsProcessor.sharedInstance().startCommandGroup();
									}
									// The editing row and column are set before the value so the
									// table knows which cell the set belongs to.
									m_mainTable.setEditingRow(rowIndex);
									m_mainTable.setEditingColumn(columnIndex);
									m_mainTable.setValueAt(sourceValue, rowIndex, columnIndex);
									m_changedEditables = true;
								}
								catch (Exception e)
								{
									if (!m_skipErrorMessaging)
									{
										m_mainTable.scrollRowToVisible(rowIndex);
										String msg = m_mainTable.getMessage(e).trim();
										msg += "<br><br>Object: " + m_mainTable.getObject(rowIndex);
										msg += "<br>Property: " + m_mainTable.getColumnName(columnIndex);
										msg += "<br>Value: " + sourceValue;
										msg += "<br><br>";
										// Options are indexed in order: 0 is Ignore, 1 is Ignore
										// All, 2 is Cancel; any other result just continues.
										int result = HOptionPane.showConfirmDialog(
												ProgressDialog.getDialog(), msg, "Set Property", 1,
												JOptionPane.ERROR_MESSAGE,
												new Object[]{"Ignore", "Ignore All", "Cancel"}, "Ignore");

										if (result == 1)
										{ //ignore all
											m_skipErrorMessaging = true;
										}
										else if (result == 2)
										{ //cancel
											CommandsProcessor.getTaskStatus().cancel();
										}
									}
								}
							});
							// A Cancel from the error dialog stops the run here; the finally block
							// still closes the command group.
							if (CommandsProcessor.getTaskStatus().isCanceled())
							{
								return;
							}
						}
					}
				}
				catch (Exception e)
				{
					// ignore
				}
				finally
				{
					try
					{
						// Closes the group on the event thread, and only if one was opened.
						SwingUtilities.invokeAndWait(() ->
						{
							if (m_foundEditables)
							{
								CommandsProcessor.sharedInstance().finishCommandGroup();
							}
						});
					}
					catch (Exception e)
					{
						//ignore
					}
				}
			}

			// Runs after the task; if no cell value was set, the user is told nothing was changed.
			@Override
			public void endTask(int state)
			{
				if (!m_changedEditables)
				{
					HOptionPane.showMessageDialog(ProgressDialog.getDialog(),
							"Nothing was changed", "Set Property",
							JOptionPane.INFORMATION_MESSAGE);
				}
				// restore the selection
				TableUtils.loadSelection(m_mainTable, selection);
			}

			@Override
			public boolean isIndeterminate()
			{
				return false;
			}

			@Override
			public boolean showProgressBarImmediately()
			{
				return true;
			}
		};

		// The dialog takes the fill task; cancel is disabled in the task itself, so only the error
		// dialog's Cancel stops a run.
		ProgressDialog d =
				new ProgressDialog(this, fillTask, true, false, false, 0, true);

		d.setInterruptOnCancel(true);
	}

	/**
	 * Copies the value of the highest selected row downward into the other selected cells of each
	 * selected column.
	 */
	public class DownFill extends AbstractAction
	{
		public DownFill()
		{
			String tip = "Apply value of top most selected cell to other cells in selection";
			putValue(AbstractAction.ACTION_COMMAND_KEY, DOWN_FILL_ACTION_KEY);
			putValue(AbstractAction.SMALL_ICON, HIcon.MOVE_DOWN.getSmallIcon());
			putValue(LARGE_ICON_KEY, HIcon.MOVE_DOWN.getIcon());
			putValue(AbstractAction.SHORT_DESCRIPTION, "Fill down");
			putValue(AbstractAction.LONG_DESCRIPTION,
					 HResourceUtils.getDescription(RDIResource.PropertyEditor_APPLY_VALUE_OF_TOP_MOST_SELECTED_CELL));
			putValue(AbstractAction.NAME, "Fill Down");
			setEnabled(m_mainTable.getSelectedRowCount() > 1);
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			fillWithProgress(true);
		}

	}

	/**
	 * Adds the tab's current selection to the table; enabled only while the tab has a selection.
	 */
	public class AddObjects extends AbstractAction
	{
		public AddObjects()
		{
			putValue(AbstractAction.ACTION_COMMAND_KEY, ADD_ACTION_KEY);
			putValue(SMALL_ICON, HIcon.ADD.getSmallIcon());
			putValue(LARGE_ICON_KEY, HIcon.ADD.getIcon());
			putValue(AbstractAction.SHORT_DESCRIPTION, "Add selected objects");
			putValue(AbstractAction.LONG_DESCRIPTION,
					 HResourceUtils.getDescription(RDIResource.PropertyEditor_ADD_SELECTED_OBJECTS));
			putValue(AbstractAction.NAME, "Add");
			setEnabled(hasSelection());
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Reads the selection when the action fires, not when the action was built.
			addObjects(getBaseTab().getSelection().getSelectionList());
		}
	}

	/**
	 * Enabled by the row header selection, but removes the objects in the tab's current selection
	 * set.
	 */
	public class RemoveObjects extends AbstractAction
	{
		public RemoveObjects()
		{
			putValue(AbstractAction.ACTION_COMMAND_KEY, REMOVE_ACTION_KEY);
			putValue(AbstractAction.SMALL_ICON, HIcon.REMOVE_ROW.getSmallIcon());
			putValue(LARGE_ICON_KEY, HIcon.REMOVE_ROW.getIcon());
			putValue(AbstractAction.SHORT_DESCRIPTION, "Remove selected objects");
			putValue(AbstractAction.LONG_DESCRIPTION,
					 HResourceUtils.getDescription(RDIResource.PropertyEditor_REMOVE_SELECTED_OBJECTS));
			putValue(AbstractAction.NAME, "Remove");
			setEnabled(m_mainTable.getRowHeader().getSelectedRow() != -1);
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
            removeObjects(getBaseTab().getSelection().getSelectionSet());
		}

	}

	/**
	 * Shortcut target for the autoscroll toggle; it scrolls only while autoscrolling is on.
	 */
	private class Autoscroller extends AbstractAction
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			if(m_mainTable.isScrollSelectionToVisibleEnabled())
				m_mainTable.scrollSelectionToVisible();
		}

	}

	/**
	 * False when the tab, its selection manager or its selection is missing.
	 */
	private boolean hasSelection()
	{
		return m_baseTab != null && m_baseTab.getSelection() != null &&
				m_baseTab.getSelection().hasSelection();
	}

	/**
	 * Exports the rows as shown, with the object itself as an extra first column.
	 */
	public class ExportSpreadSheet extends AbstractAction
	{
		public ExportSpreadSheet()
		{
			putValue(NAME, "Export to Spreadsheet...");
			putValue(SHORT_DESCRIPTION, "Export");
			putValue(LONG_DESCRIPTION,
					 HResourceUtils.getDescription(RDIResource.PropertyEditor_EXPORT_TO_SPREADSHEET));
			// Enabled only when the table has rows at the time the action is built.
			setEnabled(m_mainTable.getRowCount() > 0);
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Export table with an extra leading object column
			SortableTable combinedTables = new SortableTable(new ExportTableModel());
			// Set on the export table before it is handed to the dialog.
			combinedTables.putClientProperty("ExcelOutputFormat:", "2007"); //$NON-NLS-1$ //$NON-NLS-2$
			ExportToSpreadsheetDialog dlg = new ExportToSpreadsheetDialog(
					PropertyEditor.this, combinedTables);

			dlg.showDialog();
		}

		/**
		 * Reads straight from the main table through view indexes, so the export follows its
		 * current filter and sort order.
		 */
		private class ExportTableModel extends AbstractTableModel
		{
			@Override
			public int getRowCount()
			{
				return m_mainTable.getRowCount();
			}

			@Override
			public int getColumnCount()
			{
				// Column 0 is the object and each later column shifts by one: export column 3 is
				// table column 2.
				return m_mainTable.getColumnCount() + 1;
			}

			@Override
			public String getColumnName(int columnIndex)
			{
				return columnIndex == 0 ? "Object" :
				       m_mainTable.getColumnName(columnIndex - 1);
			}

			@Override
			public Object getValueAt(int rowIndex, int columnIndex)
			{
				if (columnIndex == 0)
				{
					return m_mainTable.getObject(rowIndex);
				}
				else
				{
					return m_mainTable.getValueAt(rowIndex, columnIndex - 1);
				}
			}
		}
	}

    /**
     * Wraps a cause in an unchecked exception so it can pass through methods that declare none.
     */
    static class PropertyException extends RuntimeException
    {
        public PropertyException(Throwable cause) { super(cause); }
    }

	/**
	 * Handler for drag N drop events
	 */
	private class DropHandler implements DropTargetListener
	{
		/**
		 * Accepts a drag if the dragged collection holds at least one TclObject; with no such data
		 * flavor, the tab's current selection is checked instead.
		 */
		@Override
		public void dragEnter(DropTargetDragEvent dtde)
		{
			boolean success = false;

			// check (raw) dnd data first then check current selection
			if (canDrag())
			{
				// If the flavor is there but holds no TclObject, or reading it fails, the
				// selection is not consulted and the drag is rejected.
				if (dtde.isDataFlavorSupported(DataTransferUtils.SELECTABLE_COLLECTION_DATA_FLAVOR))
				{
					try
					{
						Collection<Selectable> c = (Collection<Selectable>) dtde
								.getTransferable().getTransferData(DataTransferUtils.SELECTABLE_COLLECTION_DATA_FLAVOR);
						for (Selectable s : c)
						{
							if (s instanceof TclObject)
							{
								dtde.acceptDrag(DnDConstants.ACTION_COPY);
								success = true;
								break;
							}
						}
					}
					catch (Exception ex) { /* don't care */ }
				}
				else
				{
					// Fallback when the drag carries no selectable collection.
					for (Selectable s : getBaseTab().getSelection().getAllSelectedObjects())
					{
						if (s instanceof TclObject)
						{
							dtde.acceptDrag(DnDConstants.ACTION_COPY);
							success = true;
							break;
						}
					}
				}
			}

			if (!success)
			{
				dtde.rejectDrag();
			}
		}

		@Override
		public void dragOver(DropTargetDragEvent dtde) { }

		@Override
		public void dropActionChanged(DropTargetDragEvent dtde) { }

		@Override
		public void dragExit(DropTargetEvent dte) { }

		/**
		 * Adds the dropped collection if it can be read, otherwise falls back to the tab's current
		 * selection; dropComplete is always called with the outcome.
		 */
		@Override
		public void drop(DropTargetDropEvent dtde)
		{
			boolean success = false;

			// check (raw) dnd data first then check current selection
			if (canDrag() && dtde.isDataFlavorSupported(DataTransferUtils.SELECTABLE_COLLECTION_DATA_FLAVOR))
			{
				// Objects are copied into a new list before being added, and the drop is accepted
				// only after adding.
				Transferable transferable = dtde.getTransferable();
				try
				{
					Object data = transferable.getTransferData(DataTransferUtils.SELECTABLE_COLLECTION_DATA_FLAVOR);
					// Data that is not a Collection falls through to the selection fallback below.
					if (data instanceof Collection)
					{
						//Add objects from DnD only
                        addObjects(new ArrayList((Collection) data));
						dtde.acceptDrop(DnDConstants.ACTION_COPY);
						success = true;
					}
				}
				catch (UnsupportedFlavorException e)
				{
					e.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			// Also reached when reading the data threw; in that case the selection, not the
			// dropped data, is added.
			if (!success)
			{
				// accept and complete current selection
				if (canDrag() && hasSelection())
				{
					// Adds the whole current selection, unfiltered, then accepts the drop as a
					// copy.
					addObjects(m_baseTab.getSelection().getSelectionList());
					dtde.acceptDrop(DnDConstants.ACTION_COPY);
					success = true;
				}
				else
				{
					dtde.rejectDrop();
				}
			}
			// Reports success or failure to the drag source in every path.
			dtde.dropComplete(success);
		}

		//
		// Private Methods
		//

		private boolean canDrag()
		{
			// Drops are refused while a command or a long task is running.
			return !HSystem.isCommandRunning() && !HSystem.isLongTaskRunning();
		}
	}
}
