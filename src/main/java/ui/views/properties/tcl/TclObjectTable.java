package ui.views.properties.tcl;

import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.common.ParamMgr;
import ui.data.common.TclObject;
import ui.data.experiment.ExpRun;
import ui.resource.PAResourceTtoZ;
import ui.utils.HSystem;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.panel.HMultilinePanel;
import ui.views.propeditor.CellHelpers;
import ui.views.propeditor.IDataProvider;

/**
 * Table view of a TclObject's properties. The table shows the properties and
 * their values.
 */
@SuppressWarnings("serial")
public class TclObjectTable extends HTable implements ITclObjectDisplay {
	/**
	 * Constructor.
	 * 
	 * @param data
	 *            the property data provider
	 */
	public TclObjectTable(IDataProvider data) {
		super(new TclObjectTableModel(data), PAResourceTtoZ.TclObjectTable_TABLE);
		setAutoCreateRowSorter(true);
		setAutoCreateColumnsFromModel(false);
	}

	/**
	 * Is the cell at the specified row and column editable?
	 * 
	 * @param row
	 *            row index
	 * @param column
	 *            column index
	 * @return true if the cell is editable; false otherwise
	 */
	@Override
	public boolean isCellEditable(int row, int column) {
		if (column == 1) {
			TclObjectTableModel m = (TclObjectTableModel) TableModelWrapperUtils
					.getActualTableModel(getModel());
			// The view row is mapped twice: first through the table's row sorter, then through any
			// JIDE model wrappers, so the resulting index addresses the underlying
			// TclObjectTableModel directly.
			int modelRow = convertRowIndexToModel(row);
			modelRow = TableModelWrapperUtils.getActualRowAt(getModel(), modelRow);
			if (TclObjectView.isLargeText(m, modelRow, column)) {
				return true;
			}
		}

		// Here row still holds the view index that super.isCellEditable expects;
		// large-text cells bypass this and are always editable so their value can be opened even
		// when the property itself is read-only.
		return super.isCellEditable(row, column);
	}

	/**
	 * Get the cell renderer for the cell at the specified row and column.
	 * 
	 * @param row
	 *            row index
	 * @param column
	 *            column index
	 * @return TableCellRenderer
	 */
	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		if (column == 1) {
			TclObjectTableModel m = (TclObjectTableModel) TableModelWrapperUtils
					.getActualTableModel(getModel());

			int modelRow = convertRowIndexToModel(row);
			modelRow = TableModelWrapperUtils.getActualRowAt(getModel(), modelRow);

			String pname;
			try {
				// getValueAt takes a view index; if the lookup
				// throws, the default renderer is used instead of failing the paint.
				pname = getValueAt(row, 0).toString();
			} catch (Exception e) {
				return super.getCellRenderer(row, column);
			}

			Object data = (m != null) ? m.getObject() : null;

			if ("RQS_FILES".equals(pname)) {
				return new CellHelpers.RQSRenderer();
			} else if (TclObjectView.isSpecialProperty(data, pname)) {
				return new CellHelpers.ArrayRenderer();
			} else if (TclObjectView.isLargeText(m, modelRow, column)) {
				return new LargeTextEditorRenderer(data, pname,
						super.isCellEditable(row, column), false);
			}

			// A null model falls back to the table's own renderer instead of a type-based one.
			return (m != null) ? getDefaultRenderer(m.getType(modelRow)) : super
					.getCellRenderer(row, column);
		}

		return super.getCellRenderer(row, column);
	}

	/**
	 * Get the cell editor for the cell at the specified row and column.
	 * 
	 * @param row
	 *            row index
	 * @param column
	 *            column index
	 * @return TableCellEditor
	 */
	@Override
	public TableCellEditor getCellEditor(int row, int column) {
		if (column == 1) {
			TclObjectTableModel m = (TclObjectTableModel) TableModelWrapperUtils
					.getActualTableModel(getModel());

			int modelRow = convertRowIndexToModel(row);
			modelRow = TableModelWrapperUtils.getActualRowAt(getModel(),
					modelRow);

			// m is used before its null check below, so a missing model fails here rather than
			// falling back.
			Class clazz = m.getType(modelRow);
			TableCellEditor editor = getDefaultEditor(clazz);

			// The name comes from the view row, while the type above comes from the model row.
			String pname = getValueAt(row, 0).toString();
			Object data = (m != null) ? m.getObject() : null;

			if ("RQS_FILES".equals(pname)) {
				editor = new CellHelpers.RQSEditor(data);
			} else if (TclObjectView.isSpecialProperty(data, pname)) {
				editor = new TclSpecialPropertyEditorRenderer(data, pname);
			} else if (clazz.isArray()
					&& (!isEnumerated(pname) || !isRangeSet(pname))) {
				editor = new CellHelpers.ArrayFromHiLoRangeEditor();
			} else if (clazz == Integer.class && isRangeSet(pname)) {
				if (isEnumerated(pname)) {
					// The combo list is rebuilt on every edit start, so a range that changes
					// between edits is picked up; the current value is selected even when it is
					// not in the range.
					return new CellHelpers.ComboEditor() {
						@Override
						public Component getTableCellEditorComponent(JTable table,
								Object value, boolean isSelected, int row, int column) {
							Component c             = super.getTableCellEditorComponent(table, value, isSelected, row, column);
							List<Object> list       = new ArrayList<Object>();
							Collections.addAll(list, TclObjectTable.this.getValueRange(row));
							DefaultComboBoxModel m  = new DefaultComboBoxModel(list.toArray());
							m.setSelectedItem(value);
							setModel(m);
							return c;
						}
					};
				}else{
					// A non-enumerated integer with a range gets a bounded spinner whose limits
					// are read from the property range on each call.
					return new CellHelpers.RangeBoundIntegerEditor() {
						{
							// make sure spinner doesn't add "commas" to the
							// numbers it displays
							JSpinner spinner            = (JSpinner)editorComponent;
							if (spinner.getEditor() instanceof JSpinner.NumberEditor) {
								((JSpinner.NumberEditor) spinner.getEditor())
										.getFormat().setGroupingUsed(false);
							}
						}

						@Override
						public Integer[] getValueRange(int row, int column) {
							Object[] range = TclObjectTable.this.getValueRange(row);
							// The Object[] range is copied into an Integer[]; an element that is
							// not an Integer throws ArrayStoreException.
							return Arrays.copyOf(range, range.length,Integer[].class);
						}
					};
				}
			} else if (HSystem.showAutoIncrementalOptions() && "INCREMENTAL_CHECKPOINT".equals(pname) && ((ExpRun)data).isImplementation()) {
				editor = new CellHelpers.IncrementalCompileEditor(data);
			} else if (ParamMgr.isEnableIncrSynth() && HSystem.showAutoIncrementalOptions() && "INCREMENTAL_CHECKPOINT".equals(pname) && ((ExpRun)data).isSynthesis()) {
				editor = new CellHelpers.IncrementalSynthesisEditor(data);
			} else if ("AUTO_INCREMENTAL_CHECKPOINT.DIRECTORY".equals(pname) || "AUTO_RQS.DIRECTORY".equals(pname)) {
				editor = new CellHelpers.AutuIncrementalDirectoryEditor(data);
			} else if (ParamMgr.isEnablePrePostTclScripts() && isProjectFile(pname)) {
				editor = new CellHelpers.ProjectFileEditor();
			} else if (clazz == File.class && ParamMgr.enableSocBootFlow() && isNcrFile(pname)) {
				editor = new CellHelpers.NcrFileEditor();
			} else if (TclObjectView.isLargeText(m, modelRow, column)) {
				editor = new LargeTextEditorRenderer(data, pname,
						super.isCellEditable(row, column), true);
			}

			// editor can still be null when the default editor for the type is null; then the
			// table's own lookup decides.
			if (editor != null) {
				return editor;
			}
		}

		return super.getCellEditor(row, column);
	}

	/**
	 * Set the value at the specified row and column of the table.
	 * 
	 * @param aValue
	 *            the value to set
	 * @param row
	 *            the row index of the cell to set
	 * @param column
	 *            the column index of the cell to set
	 */
	@Override
	public void setValueAt(Object aValue, int row, int column) {
		try {
			// Writing only when the value differs avoids a round trip to the data provider and
			// extra change events for unchanged edits.
			if (!HTableUtils.equals(aValue, getValueAt(row, column))) {
				super.setValueAt(aValue, row, column);
			}
		} catch (Exception e) {
			// A rejected value cancels the edit so the editor does not stay open holding the
			// invalid input.
			if (isEditing()) {
				cellEditor.cancelCellEditing();
			}

			Rectangle editRect = getCellRect(row, column, false);
			// The error balloon appears only when the edited cell is on screen, positioned under
			// the centre of the cell.
			if (getVisibleRect().intersects(editRect)) {
				final HMultilinePanel label = new HMultilinePanel(e.getMessage());
				label.setSize(new Dimension(600, 100));
				label.setText(e.getMessage());
				final HBalloonTip tip = new HBalloonTip(label);
				tip.setType(HBalloonTip.Type.ERROR);
				// The tip hides on the first click on its text or after 4 seconds, whichever comes
				// first; each path removes its mouse listener.
				final MouseListener tipHider = new MouseAdapter() {
					public void mousePressed(MouseEvent e) {
						tip.hide();
						label.removeMouseListener(this);
					}
				};
				label.addMouseListener(tipHider);
				tip.show(this, (int) editRect.getCenterX(), (int) editRect
						.getY()
						+ (int) editRect.getHeight());

				// The timer fires once per tip, since setRepeats is never turned off, but the
				// callback only repeats hide and removal.
				Timer t = new Timer(4000, new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						tip.hide();
						label.removeMouseListener(tipHider);
					}
				});
				t.start();
			}
		}
	}

	/**
	 * Get the table row index for the given property name.
	 * 
	 * @param pname
	 *            property name
	 * @return row index if property name found; -1 otherwise
	 */
	public int getRowIndex(String pname) {
		int rowIndex;

		// This is a linear scan of view rows by name; it returns the view index of the first
		// match, or -1 when the name is not shown.
		for (rowIndex = 0; rowIndex < getRowCount(); rowIndex++) {
			if ((getValueAt(rowIndex, 0) != null)
					&& (getValueAt(rowIndex, 0).equals(pname))) {
				break;
			}
		}

		return (rowIndex < getRowCount()) ? rowIndex : -1;
	}

	/**
	 * Is the specified property of this TclObject enumerated?
	 * 
	 * @param pname
	 *            property name
	 * @return true if the property is enumerated; false otherwise
	 */
	public boolean isEnumerated(String pname) {
		TclObjectTableModel m = (TclObjectTableModel) TableModelWrapperUtils
				.getActualTableModel(getModel());
		return m.isEnumerated(pname);
	}

	/**
	 * Does the specified property of this TclObject have a value range?
	 * 
	 * @param pname
	 *            property name
	 * @return true if the property has a value range; false otherwise
	 */
	public boolean isRangeSet(String pname) {
		TclObjectTableModel m = (TclObjectTableModel) TableModelWrapperUtils
				.getActualTableModel(getModel());
		return m.isRangeSet(pname);
	}

    /**
     * Is the specified property of this TclObject a project file?
     * @param pname property name
     * @return true if the property is a project file, false otherwise
     */
	public boolean isProjectFile(String pname) {
		TclObjectTableModel m = (TclObjectTableModel) TableModelWrapperUtils
				.getActualTableModel(getModel());
		return m.isProjectFile(pname);
	}

	/**
	 * Is the specified property of this TclObject a ncr file?
	 * 
	 * @param pname
	 *            property name
	 * @return true if the property is a ncr file; false otherwise
	 */
	public boolean isNcrFile(String pname) {
		TclObjectTableModel m = (TclObjectTableModel) TableModelWrapperUtils
				.getActualTableModel(getModel());
		return m.isNcrFile(pname);
	}

	/**
	 * Reset the specified property of this TclObject.
	 * 
	 * @param pname
	 *            property name
	 */
	public void resetValue(String pname) {
		try {
			TclObjectTableModel m = (TclObjectTableModel) TableModelWrapperUtils
					.getActualTableModel(getModel());
			m.resetValue(pname);
		} catch (Exception e) {
			// For a name that is not shown, row is -1 and the cell rectangle is normally outside
			// the visible area, so no tip appears.
			int row = getRowIndex(pname);
			Rectangle editRect = getCellRect(row, 1, false);
			if (getVisibleRect().intersects(editRect)) {
				final HMultilinePanel label = new HMultilinePanel(e.getMessage());
				label.setSize(new Dimension(600, 100));
				label.setText(e.getMessage());
				final HBalloonTip tip = new HBalloonTip(label);
				tip.setType(HBalloonTip.Type.ERROR);
				final MouseListener tipHider = new MouseAdapter() {
					public void mousePressed(MouseEvent e) {
						tip.hide();
						label.removeMouseListener(this);
					}
				};
				label.addMouseListener(tipHider);
				tip.show(this, (int) editRect.getCenterX(), (int) editRect
						.getY()
						+ (int) editRect.getHeight());

				Timer t = new Timer(4000, new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						tip.hide();
						label.removeMouseListener(tipHider);
					}
				});
				t.start();
			}
		}
	}

	/**
	 * Is the specified property of this TclObject resettable?
	 * 
	 * @param pname
	 *            property name
	 * @return true if the property is resettable; false otherwise
	 */
	public boolean isResettable(String pname) {
		TclObjectTableModel m = (TclObjectTableModel) TableModelWrapperUtils
				.getActualTableModel(getModel());
		return m.isResettable(pname);
	}

	/**
	 * Set the TclObject.
	 * 
	 * @param o
	 *            TclObject
	 */
	public void setObject(TclObject o) {
		TclObjectTableModel m = (TclObjectTableModel) TableModelWrapperUtils
				.getActualTableModel(getModel());
		m.setObject(o);
	}

	/**
	 * Get the TclObject of the table model.
	 * 
	 * @return TclObject of the table model
	 */
	public TclObject getObject() {
		TclObjectTableModel m = (TclObjectTableModel) TableModelWrapperUtils
				.getActualTableModel(getModel());
		return m.getObject();
	}

	/**
	 * Get the value range for the properties that have value range.
	 * 
	 * @param rowIndex
	 *            the row index of the property
	 * @return range array of the property
	 */
	public Object[] getValueRange(int rowIndex) {
		TclObjectTableModel m = (TclObjectTableModel) TableModelWrapperUtils
				.getActualTableModel(getModel());
		// Converts the view row to the index of the underlying model, the same way as in
		// isCellEditable.
		rowIndex = convertRowIndexToModel(rowIndex);
		rowIndex = TableModelWrapperUtils.getActualRowAt(getModel(), rowIndex);
		return m.getValueRange(rowIndex);
	}
	/**
	 * Get the description for the properties that have description.
	 * 
	 * @param rowIndex
	 *            the row index of the property
	 * @return description of the property
	 */
	public String getDescription(int rowIndex) {
		TclObjectTableModel m = (TclObjectTableModel) TableModelWrapperUtils
				.getActualTableModel(getModel());
		rowIndex = convertRowIndexToModel(rowIndex);
		rowIndex = TableModelWrapperUtils.getActualRowAt(getModel(), rowIndex);
		return m.getDescription(rowIndex);
	}

	/**
	 * Get the list of selected properties' names.
	 * 
	 * @return string list
	 */
	public List<String> getSelectedProperties() {
		List<String> properties = new ArrayList<String>();
		for (int rowIndex : getSelectedRows()) {
			// Selected rows are view indices, and column 0 holds the property name.
			properties.add(getValueAt(rowIndex, 0).toString());
		}
		return properties;
	}
}
