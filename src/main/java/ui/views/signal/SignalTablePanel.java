/*
 * Shows the signals of a floorplan's netlist as rows of an editable, draggable Swing table built
 * on the JIDE grid. The panel creates a SignalTableModel and loads it from the signal tree's
 * sorted flat iterator. Adds, removes and lookups go through the inner SignalTable, which unwraps
 * the JIDE model wrappers to reach that model. SignalTable picks each column's renderer and editor
 * by matching the column title against COLUMNS, and hands editors the row's signal and compatible
 * values. Its setValueAt checks package pin placements, skips unchanged I/O standards and reports
 * failures in a balloon. The constructor registers the panel as a project event listener, and only
 * cleanup removes it, so cleanup must run when the panel is discarded.
 */
package ui.views.signal;

import com.google.common.primitives.Ints;
import com.jidesoft.grid.NumberCellRenderer;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.TransferHandler;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.cmd.CommandsProcessor;
import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.device.InTermType;
import ui.data.device.OffChipTerm;
import ui.data.device.SlewType;
import ui.data.device.pkge.OutTermType;
import ui.data.device.pkge.PackagePin;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalTree;
import ui.data.util.DataTransferUtils;
import ui.dlg.common.PASelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.signal.AttributeCellEditor;
import ui.dlg.signal.IOStandardRenderer;
import ui.dlg.signal.NegDiffPairEditor;
import ui.dlg.signal.PortPropertyCellEditor;
import ui.dlg.signal.SignalNameEditor;
import ui.dlg.signal.TermTypeEditor;
import ui.dlg.signal.TermTypeRenderer;
import ui.frmwork.PACommandNames;
import ui.menu.HMenuItem;
import ui.menu.PortMenu;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.renderer.HTableCellRendererWrappers;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.panel.HMultilinePanel;
import ui.views.FloorplanTab;
import ui.views.IMutableContext;
import ui.views.propeditor.CellHelpers;
import ui.views.signal.SignalTableModel.COLUMNS;

/**
 * This table panel houses a signal table. 
 * <br>
 * Should you decide to put another table panel into the 
 * SelectablesForm, this class is a good starting point.  
 */
public class SignalTablePanel extends PASelectableTablePanel 
{
	/**
	 * Source of the floorplan, netlist and project for every method here; it is set once in the
	 * constructor, and later code reads through it without null checks.
	 */
	private FloorplanTab m_fpTab;
	
	public SignalTablePanel(FloorplanTab fpTab)
	{ 
		super(fpTab,PAResourceQtoS.SignalTablePanel_SIGNAL_TABLE); 
		String tip = "Signal Table";
		
		// The floorplan check can only follow super, because Java requires the super call first;
		// it is needed because loading, renderers, editors and drag all dereference getFloorplan()
		// unchecked.
		if(fpTab.getFloorplan() == null) {
			throw new IllegalStateException("SignalTablePanel needs a Floorplan");
		}
		
		m_fpTab = fpTab;
		// Columns must be built by hand right after the model is set, because the SignalTable
		// constructor turns off automatic column creation from the model.
		setModel(new SignalTableModel(m_fpTab)); 
		m_table.createDefaultColumnsFromModel();
		setDragEnabled(true);
		// Paired with the removeEventListener call in cleanup.
		m_fpTab.getProject().addEventListener(this);
		HTableUtils.sizeAllColumns(m_table);
	}

	/**
	 * Adds rows in the order of createSortedFlatSignalIter and does nothing when there is no
	 * signal tree; it does not clear existing rows, so callers that reload go through enableTable.
	 */
	public void loadAll()
	{
		if (m_fpTab.getNetlist().getSignalTree() != null)
		{
			Floorplan fp = m_fpTab.getFloorplan();
			SignalTree sigTree = fp.getNetlist().getSignalTree();
			
			Iterator<Signal> sigIt = sigTree.getRoot().createSortedFlatSignalIter();
			
			initSelectableTable(sigIt);
		}
	}
	
	/**
	 * The index goes straight to SignalTable.getSignal, so it is an index into the unwrapped inner
	 * model.
	 */
	@Override
	public Selectable getObject(int rowIndex)
	{
		return ((SignalTable)m_table).getSignal(rowIndex);
	}
	
	/**
	 * Delegates to SignalTable.init, which skips the load when the inner model cannot be
	 * unwrapped.
	 */
	@Override
	protected void initSelectableTable(Iterator objIter) 
	{
		((SignalTable)m_table).init(objIter);
	}
	
	/**
	 * Adds only a single Signal to an existing table.
	 */
	public void addSignal(final Signal signal)
	{
		((SignalTable)m_table).addSignals(Collections.singleton(signal));
	}
	
	/**
	 * Removes a Signal from an existing table.
	 */
	public void removeSignal(final Signal signal)
	{
		((SignalTable)m_table).removeSignals(Collections.singleton(signal));
	}
	
	/**
	 * Adds the bits of a bus to an existing table.
	 */
	public void addBus(final SignalBus bus)
	{
		((SignalTable)m_table).addSignals(bus.getBits());
	}
	
	/**
	 * Removes a Bus from an existing table.
	 */
	public void removeBus(final SignalBus bus)
	{
		((SignalTable)m_table).removeSignals(bus.getBits());
	}

	/**
	 * After the base class clears, the model's own signal list is emptied and a structure change
	 * is fired, so the view drops every row.
	 */
	@Override
    public void clearTable() 
    {
		super.clearTable();
		SignalTableModel m = (SignalTableModel)TableModelWrapperUtils.getActualTableModel(m_table.getModel());
		if (m != null)
		{
			m.getSignals().clear();
			m.fireTableStructureChanged();
		}
	}

	/**
	 * Clearing before loading keeps a reload from adding each signal a second time.
	 */
	public void enableTable()
	{
		clearTable();
		loadAll();
	}
	
	/**
	 * Because automatic column creation is off, the view columns must be rebuilt explicitly after
	 * the model resets its columns.
	 */
	public void updateColumns()
	{
		SignalTableModel m = (SignalTableModel)TableModelWrapperUtils.getActualTableModel(m_table.getModel());
		if (m != null)
		{
			m.resetColumns();
			m_table.createDefaultColumnsFromModel();
		}
	}

	/**
	 * Assigns m_table as a side effect; every (SignalTable) cast in this class relies on the table
	 * having been made here.
	 */
	@Override
	protected HTable createTable()
	{
		return (m_table = new SignalTable());
	}
	
	@Override
	protected void addExportMenuItems(JPopupMenu p)
	{
		HMenuItem exportMI;
		// The HMenuItem constructor may throw IllegalStateException, and in that case the export
		// item is left out of the menu.
		try {
			exportMI = new HMenuItem(PACommandNames.EXPORT_PINOUT, m_fpTab);
		} catch (IllegalStateException e) {
			exportMI = null;
		}
		if (exportMI != null) {
			p.add(exportMI);
			// The item is added in every case but shown only when the tab is a project.
			exportMI.setVisible(m_projTab.isProject());
		}
	}
	
	/**
	 * Builds the context menu from a PortMenu created over the current selection; the order of the
	 * add calls is the menu order, and separators split it into groups.
	 */
	@Override
	protected void initPopup(JPopupMenu p)
	{	
		Collection<Selectable> pins = getSelectedModelObjects();
		PortMenu pm = new PortMenu(m_fpTab,pins);
		p.add(pm.getProperties());
		p.add(pm.getDelete());
		p.addSeparator();
		p.add(pm.getCreatePortInterface());
		p.add(pm.getCreatePorts());
		p.add(pm.getAssignToInterface());
		p.add(pm.getUnassignFromInterface());
		p.addSeparator();
		p.add(pm.getConfigure());
		p.add(pm.getResetInvalidPortProperties());
		pm.addSetDirectionMenus(p);
		p.add(pm.getMakeDiffPairItem());
		p.add(pm.getSplitDiffPairItem());
		p.add(pm.getAutoplacePorts());
		p.addSeparator();
		p.add(pm.getPlacePortsBank());
		p.add(pm.getPlacePortsArea());
		p.add(pm.getSequentialPlacePorts());
		p.addSeparator();
		p.add(pm.getUnplace());
		p.add(pm.getSwapLocations());
		p.add(pm.getFixPorts());
		p.add(pm.getUnfixPorts());
		p.add(pm.getSchematic());
		pm.addGotoSourceMenus(p);
		pm.addHighlightMarkCmds(p);
	}
	
	@Override
	public String getName() {return "I/O Ports";}
	
	/**
	 * Unregisters the listener that the constructor added.
	 */
	@Override
	public void cleanup()
	{
		super.cleanup();
		m_fpTab.getProject().removeEventListener(this);
	}
	
	/**
	 * The row argument is not used: the bounds come from the whole signal tree. A negative bound
	 * is taken as unknown and replaced, so min -1 and max 31 give [0, 31], and two negative bounds
	 * give [0, 255].
	 */
	private Integer[] getDelayValueRange(int row) {
		Integer[] range = new Integer[2];
		Floorplan fp = m_fpTab.getFloorplan();
		SignalTree sigTree = fp.getNetlist().getSignalTree();
		int min = sigTree.getDelayValueMin(fp);
		int max = sigTree.getDelayValueMax(fp);
		
		range[0] = min > -1 ? min : 0;
		range[1] = max > -1 ? max : 255;
		
		return range;
	}
	
	/*===============================================================
	 * Inner classes 
	 *===============================================================*/
	
	/**
	 * We extend it so we can provide built-in cell renderers and editors
	 */
	@SuppressWarnings("serial")
	private class SignalTable extends HTable implements SignalProvider
	{
		public SignalTable()
		{
			super(PAResourceQtoS.SignalTablePanel_SIGNAL_TABLE);
			// Columns come only from the explicit createDefaultColumnsFromModel calls in the
			// panel.
			setAutoCreateColumnsFromModel(false);

			setTransferHandler(new TransferHandler()
			{
			     @Override
				public int getSourceActions(JComponent c)
			     {
			          return TransferHandler.COPY_OR_MOVE;
			     }

			     // Copying the selection into a HashSet drops duplicates. Returning null when the
			     // pins are read-only means no transfer is created. The text is built before the
			     // floorplan's related signals are added, so it names only the selected objects
			     // while the payload carries both.
			     @Override
				protected Transferable createTransferable(JComponent c)
			     {
			    	 Floorplan fp = m_fpTab.getFloorplan();
			    	 Set<Selectable> selectables = new HashSet<Selectable>(SignalTablePanel.this.getSelectedObjects());
			    	 if (PackagePin.isReadOnly(fp, selectables))
			    	 {
			    		 return null;
			    	 }
			    	 String text = DataTransferUtils.SelectableCollectionTransferable.toString(selectables);
			    	 selectables.addAll(fp.getSignals(selectables));
			    	 Transferable transferable = new DataTransferUtils.SelectableCollectionTransferable(text,selectables);
			          return transferable;
			     }
			});

		}
		
		/**
		 * Does nothing when the model behind the JIDE wrappers cannot be reached.
		 */
		public void init(Iterator objItr)
		{
			if (getInnerModel() != null)
			{
				getInnerModel().init(objItr);
			}
		}
		
		/**
		 * Returns null instead of failing when the inner model cannot be unwrapped.
		 */
		private Signal getSignal(int innerModelRowIndex)
		{
			return (getInnerModel() != null? getInnerModel().getSignal(innerModelRowIndex) : null);
		}
		
		/**
		 * Unlike init, this and removeSignals do not check for a missing inner model.
		 */
		public void addSignals(Collection<Signal> signals)
		{
			getInnerModel().addSignals(signals);
		}
		
		public void removeSignals(Collection<Signal> signals)
		{
			getInnerModel().removeSignals(signals);
		}
		
		/**
		 * getModel() can return a JIDE wrapper, for example for sorting or filtering;
		 * TableModelWrapperUtils peels these off to reach the SignalTableModel.
		 */
		private SignalTableModel getInnerModel()
		{
			return (SignalTableModel)TableModelWrapperUtils.getActualTableModel(getModel());
		}
		
		@Override
		public String getTableColumnPreferenceKey() { return "SIGNAL_TABLE_COLUMNS"; }
		
		/**
		 * Hidden columns are given as model indices. A listed column that the model does not have
		 * yields -1, which is removed: if only DFE_EQ_COL were missing, five indices would be
		 * returned.
		 */
		@Override
		public int[] getDefaultHiddenColumns()
		{
			List<Integer> hidden = new ArrayList<Integer>();

			hidden.add(getModelIndexOfColumn(COLUMNS.OFFSET_CNTRL_COL));
			hidden.add(getModelIndexOfColumn(COLUMNS.PRE_EMPHASIS_COL));
			hidden.add(getModelIndexOfColumn(COLUMNS.EQUALIZATION_COL));
			hidden.add(getModelIndexOfColumn(COLUMNS.DFE_EQ_COL));
			hidden.add(getModelIndexOfColumn(COLUMNS.CTLE_EQ_COL));
			hidden.add(getModelIndexOfColumn(COLUMNS.LVDS_PRE_EMPHASIS_COL));

			hidden.removeAll(Collections.singleton(-1));
			return Ints.toArray(hidden);
		}
		
		/**
		 * Linear scan over the model's columns; returns -1 when no column has the given title.
		 */
		private int getModelIndexOfColumn(COLUMNS c)
		{
			String name = c.getTitle();
			for (int i = 0; i < getModel().getColumnCount(); i++) {
				String cname = getModel().getColumnName(i);
				// Matches by title against the model's column name at each model index, and
				// returns that model index.
				if (name != null ? name.equals(cname) : cname == null) {
					return i;
				}
			}
			return -1;
		}
		
		/**
		 * Returns null when no COLUMNS title matches. The switches in the renderer and editor
		 * factories then throw NullPointerException, so every view column name must be a COLUMNS
		 * title.
		 */
		private COLUMNS getColumn(String columnName)
		{
			for (COLUMNS c : COLUMNS.values()) {
				if (c.getTitle().equals(columnName)) return c;
			} return null;
		}
		
		/**
		 * Enumerated properties get a combo-style renderer. I/O standard and the two termination
		 * types get styled combo renderers that are given the panel and floorplan. SLR is
		 * right-aligned as a number, and name, delay, diff pair and any other column fall to the
		 * default.
		 */
		@Override
		public TableCellRenderer createTableColumnCellRenderer(int column)
		{
			Floorplan fp = m_fpTab.getFloorplan();
			String colName = getColumnName(column);
			COLUMNS c = getColumn(colName);
			
			switch(c)
			{
				case PACKAGE_PIN_COL:
					return new CellHelpers.ComboRenderer();
				case DIR_COL:
					return new CellHelpers.ComboRenderer();
				case DRIVE_STRENGTH_COL:
					return new CellHelpers.ComboRenderer();
				case VOH_COL:
					return new CellHelpers.ComboRenderer();
				case IO_STD_COL:
					IOStandardRenderer iosrend = new IOStandardRenderer(SignalTablePanel.this, fp);
					return new HTableCellRendererWrappers.StyledComboBox(iosrend);
				case SLEW_TYPE_COL:
					return new CellHelpers.ComboRenderer();
				case PULL_TYPE_COL:
					return new CellHelpers.ComboRenderer();
				case DC_BIAS_COL:
					return new CellHelpers.ComboRenderer();
				case IN_TERM_TYPE_COL:
					TermTypeRenderer itRend = new TermTypeRenderer(SignalTablePanel.this, fp, InTermType.class);
					return new HTableCellRendererWrappers.StyledComboBox(itRend);
				case OUT_TERM_TYPE_COL:
					TermTypeRenderer otRend = new TermTypeRenderer(SignalTablePanel.this, fp, OutTermType.class);
					return new HTableCellRendererWrappers.StyledComboBox(otRend);
				case OFFCHIPTERM_COL:
					return new CellHelpers.ComboRenderer();
				case FIXED_COL:
					return new CellHelpers.BooleanRenderer();
				case SLR_COL:
					NumberCellRenderer renderer = new NumberCellRenderer();
					renderer.setHorizontalAlignment(SwingConstants.TRAILING);
					return renderer;
				case OUTPUT_IMPEDANCE_COL:
				case ODT_COL:
				case OFFSET_CNTRL_COL:
				case PRE_EMPHASIS_COL:
				case EQUALIZATION_COL:
				case DFE_EQ_COL:
				case CTLE_EQ_COL:
				case DIFF_TERM_ADV_COL:
				case LVDS_PRE_EMPHASIS_COL:
					return new CellHelpers.ComboRenderer();
				case NAME_COL:
				case DELAY_VALUE_COL:
				case DIFF_PAIR_COL:
				default:
					return new AbstractSelectableTablePanel.CellRenderer(SignalTablePanel.this)
					{
						@Override
						public Component getTableCellRendererComponent(JTable table, Object value,
								boolean isSelected, boolean hasFocus, int row, int column)
						{
							super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
							// One renderer class serves several columns, so the icon is set only
							// when the column being painted is the name column and is cleared
							// otherwise; this stops an icon left from another cell from showing.
							boolean showIcon = COLUMNS.NAME_COL.getTitle().equals(SignalTable.this.getColumnName(column));
							setIcon(showIcon? SignalTablePanel.this.getIconForObject(SignalTablePanel.this.getSelectableAt(row)): null);
							return this;
						}
					};
			}
		}
		
		/**
		 * Editors are chosen by column title like the renderers. SLR_COL and any unlisted column
		 * get null, meaning no column-specific editor.
		 */
		@Override
		public TableCellEditor createTableColumnCellEditor(int column)
		{	
			Floorplan fp = m_fpTab.getFloorplan();
			String colName = getColumnName(column);
			COLUMNS c = getColumn(colName);
			switch(c)
			{
				case PACKAGE_PIN_COL:
					return new SignalCellHelpers.LocsIntelliHintsEditor(m_fpTab);
				case DIR_COL:
					return new PortPropertyCellEditor(SignalTableModel.getAttrType(c));
				case DRIVE_STRENGTH_COL:
					return new PortPropertyCellEditor(SignalTableModel.getAttrType(c));
				case VOH_COL:
					return new AttributeCellEditor(m_fpTab, SignalTableModel.getAttrType(c));
				case IO_STD_COL:
					return new SignalCellHelpers.IOStdEditor(m_fpTab);
				case SLEW_TYPE_COL:
					return new PortPropertyCellEditor(SignalTableModel.getAttrType(c));
				case PULL_TYPE_COL:
					return new PortPropertyCellEditor(SignalTableModel.getAttrType(c));
				case DC_BIAS_COL:
					return new PortPropertyCellEditor(SignalTableModel.getAttrType(c));
				case IN_TERM_TYPE_COL:
					return new TermTypeEditor(fp.getDevicePackage(), InTermType.class);
				case OUT_TERM_TYPE_COL:
					return new TermTypeEditor(fp.getDevicePackage(), OutTermType.class);
				case OFFCHIPTERM_COL:
					return new PortPropertyCellEditor(SignalTableModel.getAttrType(c));
				case FIXED_COL:
					return new CellHelpers.BooleanEditor();
				case OUTPUT_IMPEDANCE_COL:
				case ODT_COL:
				case OFFSET_CNTRL_COL:
				case PRE_EMPHASIS_COL:
				case EQUALIZATION_COL:
				case DFE_EQ_COL:
				case CTLE_EQ_COL:
				case DIFF_TERM_ADV_COL:
				case LVDS_PRE_EMPHASIS_COL:
					return new PortPropertyCellEditor(SignalTableModel.getAttrType(c));
				case NAME_COL:
					return new SignalNameEditor();
				case DELAY_VALUE_COL:
					// Each call recomputes the bounds from the signal tree and hands the editor a
					// fresh two-element array.
					return new CellHelpers.RangeBoundIntegerEditor() {
						@Override
						public Integer[] getValueRange(int row, int column)
						{
							Integer[] range = SignalTablePanel.this.getDelayValueRange(row);
							return Arrays.copyOf(range, range.length, Integer[].class);
						}
					};
				case DIFF_PAIR_COL:
					return new NegDiffPairEditor();
				case SLR_COL:
				default:
					return null;
			}
		}
		
		/**
		 * Need to capture the context in the editor
		 */
		@Override
		public TableCellEditor getCellEditor(int rowIndex, int columnIndex)
		{
			// The row's signal and the tab are set on the editor at every lookup, so an editor
			// that implements IMutableContext.Signals works on the row now being edited.
			TableCellEditor cellEditor = super.getCellEditor(rowIndex, columnIndex);
			if (cellEditor instanceof IMutableContext.Signals)
			{
				Selectable signal = SignalTablePanel.this.getObjectFromInnerModel(rowIndex);
				assert(signal instanceof Signal);
				((IMutableContext.Signals)cellEditor).setContext(Arrays.asList((Signal)signal), m_fpTab);
			}
			return cellEditor;
		}
				
		//--------------------------------------------
		// Cell editors use these get methods to initialize themselves
		
		/**
		 * For editors with custom editing needs, like combo editor
		 */
		@Override
		public List<Signal> getEditableSignals(int rowIndex)
		{
			// The assert runs only with assertions enabled; without them, a non-Signal row fails
			// at the cast with ClassCastException. The result is a one-element list.
			Selectable signal = SignalTablePanel.this.getObjectFromInnerModel(rowIndex);
			assert(signal instanceof Signal);
			return Arrays.asList((Signal)signal);
		}
		
		@Override
		public List<Integer> getDriveStrenths(int rowIndex)
		{
			// This method and the three after it follow one pattern: the signal tree filters the
			// values compatible with this row's signal in the current floorplan, and the combo
			// editors offer that list.
			Floorplan fp = m_fpTab.getFloorplan();
			SignalTree sigTree = fp.getNetlist().getSignalTree();
			return sigTree.getCompatibleDriveStrengths(fp, getEditableSignals(rowIndex));
		}
		
		@Override
		public List<Integer> getVohs(int rowIndex)
		{
			Floorplan fp = m_fpTab.getFloorplan();
			SignalTree sigTree = fp.getNetlist().getSignalTree();
			return sigTree.getCompatibleVohs(fp, getEditableSignals(rowIndex));
		}
		
		@Override
		public List<SlewType> getSlewTypes(int rowIndex)
		{
			Floorplan fp = m_fpTab.getFloorplan();
			SignalTree sigTree = fp.getNetlist().getSignalTree();
			return sigTree.getCompatibleSlewTypes(fp, getEditableSignals(rowIndex));
		}
		
		@Override
		public List<OffChipTerm> getOffChipTerminations(int rowIndex)
		{
			Floorplan fp = m_fpTab.getFloorplan();
			SignalTree sigTree = fp.getNetlist().getSignalTree();
			return sigTree.getCompatibleOffChipTerms(fp, getEditableSignals(rowIndex));
		}
		
		/**
		 * Set the Value of object at cell location
		 * 
		 * Check for custom setting needs like PackagePin location
		 */
		@Override
		public void setValueAt(Object aValue, int row, int column)
		{	
			String colName = getColumnName(column);
			COLUMNS c = getColumn(colName);
			Floorplan fp = m_fpTab.getFloorplan();
			
			if (c== COLUMNS.PACKAGE_PIN_COL)
			{
				// A package pin value is first turned into a placement by prepForPlacement. If
				// that throws IllegalStateException, the model is not written, a balloon appears
				// only when the message is valid, and focus goes back to the table.
				try {
					aValue = SignalCellHelpers.prepForPlacement(getEditorComponent(), fp, aValue, SignalTablePanel.this.getSelectableAt(row));
				} catch (IllegalStateException e) {
					if (Strings.isValid(e.getMessage())) showBalloon(row, column, e.getMessage());
					requestFocusInWindow();
					return;
				}
			}
			else if (c == COLUMNS.IO_STD_COL)
			{
				// Choosing the I/O standard the cell already shows returns early, so no model
				// write takes place. The null-safe check treats two nulls as equal.
				Object currIOStd = getValueAt(row, column);
				if (aValue == null ? currIOStd == null : aValue.equals(currIOStd))
				{
					return;
				}
			}
			
			// Any exception from the model write is shown as a balloon instead of propagating. The
			// finally block closes a command group left pending, whether or not the write
			// succeeded.
			try {
				super.setValueAt(aValue, row, column);
			} catch (Exception e) {
				showBalloon(row, column, e.getMessage());
			} finally {
				if (CommandsProcessor.sharedInstance().isStartGroupPending())
				{
					CommandsProcessor.sharedInstance().finishCommandGroup();
				}
			}
			requestFocusInWindow();
		}
		
		private void showBalloon(int row, int column, String msg)
		{
			// A running edit is cancelled first so the editor does not stay open under the error
			// balloon.
			if (isEditing()) cellEditor.cancelCellEditing();
			Rectangle editRect = getCellRect(row, column, false);
			// The balloon is shown only when some part of the cell is visible; otherwise the
			// message is not shown.
			if (getVisibleRect().intersects(editRect))
			{
				final HMultilinePanel label = new HMultilinePanel(msg);
				label.setSize(new Dimension(600, 100));
				label.setText(msg);
				final HBalloonTip tip = new HBalloonTip(label);
				tip.setType(HBalloonTip.Type.ERROR);
				MouseListener tipHider = new MouseAdapter() {
					@Override public void mousePressed(MouseEvent e) {
						tip.hide();
						label.removeMouseListener(this);
					}
				};
				label.addMouseListener(tipHider);
				// The tip is anchored at the cell's horizontal centre and bottom edge: a cell
				// spanning x 100 to 200, y 40, height 20 gives (150, 60).
				tip.show(this, (int) editRect.getCenterX(), (int) editRect.getY() + (int) editRect.getHeight());
					
				// Hide the balloon automatically after a few seconds
				Timer hideTimer = new Timer(4000, new ActionListener() {
					@Override public void actionPerformed(ActionEvent e) {
						tip.hide();
						label.removeMouseListener(tipHider);
					}
				});
				// One-shot timer: without this it would fire, and hide, every four seconds.
				hideTimer.setRepeats(false);
				hideTimer.start();
			}
		}
	}
}
