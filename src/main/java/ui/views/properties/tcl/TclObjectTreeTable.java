/*
 * Presents the properties of one TclObject as a two-column name/value tree table and picks a
 * renderer and an editor for each value cell. Most methods unwrap the table's model with
 * TableModelWrapperUtils.getActualTableModel to reach the TclObjectTreeTableModel beneath any sort
 * or filter wrapper, then delegate to it, treating a missing model as no object or as false. The
 * editor choice depends on the row's full property name, its cell class and flags the model reads
 * from the data provider. Writes and resets that throw are reported in an error balloon under the
 * cell, and filter text decides whether the tree is expanded or collapsed.
 */
package ui.views.properties.tcl;

import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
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
import ui.utils.Strings;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.panel.HMultilinePanel;
import ui.views.propeditor.CellHelpers;
import ui.views.propeditor.IDataProvider;

/**
 * Implements ITclObjectDisplay; its by-name operations here resolve either through the unwrapped
 * model or by scanning the table rows.
 */
public class TclObjectTreeTable extends HTreeTable implements ITclObjectDisplay {

    public TclObjectTreeTable(IDataProvider data) {
        super(new TclObjectTreeTableModel(data), PAResourceTtoZ.TclObjectTreeTable_TREETABLE);
        String tip = "TreeTable";
        setDefaultCellRenderer(new HTableCellRenderer());
        setShowTreeLines(false);
        // Sorting comes from the table's own sortable support rather than from an automatically
        // created Swing row sorter.
        setAutoCreateRowSorter(false);
        setSortable(true);
        // Columns are not rebuilt when the model fires a structure change, which the model does
        // whenever it switches objects, so the existing column setup survives.
        setAutoCreateColumnsFromModel(false);
    }
    
    /**
     * Returns the keys of expanded rows from the model, or an empty set when there is no model;
     * pass the result to reExpand to reopen those rows.
     */
    public Collection<String> saveExpandedRows() {
        TclObjectTreeTableModel m = (TclObjectTreeTableModel)TableModelWrapperUtils.getActualTableModel(getModel());
        if (m != null) {
            return m.saveExpandedRows();
        } else {
            return new HashSet<String>();
        }
    }
    
    /**
     * Stores the given keys in the model before reapplying them, whereas restoreExpandedRows
     * reapplies whatever the model last stored without replacing it.
     */
    public void reExpand(Collection<String> expandedRows) {
        TclObjectTreeTableModel m = (TclObjectTreeTableModel)TableModelWrapperUtils.getActualTableModel(getModel());
        if (m != null) {
            m.setExpandedRows(expandedRows);
            m.reExpand();
        }
    }
    
    public void restoreExpandedRows() {
        TclObjectTreeTableModel m = (TclObjectTreeTableModel)TableModelWrapperUtils.getActualTableModel(getModel());
        if (m != null) {
            m.reExpand();
        }
    }
    
    @Override
    public TableCellRenderer getActualCellRenderer(int row, int column) {
        // Column 0 holds the row's display name, which is the last dot-separated part of its key,
        // so for the key AUTO_RQS.DIRECTORY the name compared below is DIRECTORY and not the full
        // property name that the editor uses.
        Object value = getValueAt(row, 0);
        TclObjectTreeTableModel m = (TclObjectTreeTableModel)TableModelWrapperUtils.getActualTableModel(getModel());
        // data stays null when there is no model, and it is passed on as is to the checks below.
        Object data = m != null ? m.getObject() : null;

        if (value != null) {
            String pname = value.toString();
            // Only the value column gets custom renderers, and the order matters because RQS_FILES
            // is tested before the special and large-text cases.
            if (column == 1) {
                if ("RQS_FILES".equals(pname)) {
                    return new CellHelpers.RQSRenderer();
                } else if (TclObjectView.isSpecialProperty(data, pname)) {
                    return new CellHelpers.ArrayRenderer();
                } else if (TclObjectView.isLargeText(m, row, column)) {
                    // The same class is built with false here and with true in getCellEditor; the
                    // editable flag is taken from the row itself.
                    return new LargeTextEditorRenderer(data, pname, 
                                    getTreeTableModel().getRowAt(row).isCellEditable(column), false);
                }
            }
        }
        // Any other cell falls back to the default renderer registered for the cell's class.
        return getDefaultRenderer(getCellClassAt(row, column));
    }

    @Override
    public TableCellEditor getCellEditor(int row, int column) {
        // Starts from the default editor for the cell class; the first branch below that matches
        // replaces it, and a null result falls through to the superclass editor.
        Class clazz = getCellClassAt(row, column);
        TableCellEditor editor = getDefaultEditor(clazz);
        TclObjectTreeTableModel m = (TclObjectTreeTableModel)TableModelWrapperUtils.getActualTableModel(getModel());
        Object data = m != null ? m.getObject() : null;
        // Unlike the renderer, this uses the row's full property name, such as AUTO_RQS.DIRECTORY,
        // which the directory branch below relies on.
        String pname = ((TclObjectTreeTableRow) getRowAt(row)).getPname();
        if ("RQS_FILES".equals(pname)) {
            editor = new CellHelpers.RQSEditor(data);
        } else if (TclObjectView.isSpecialProperty(data, pname)) {
            editor = new TclSpecialPropertyEditorRenderer(data, pname);
        } else if (clazz.isArray() && (!isEnumerated(pname) || !isRangeSet(pname))) {
            editor = new CellHelpers.ArrayFromHiLoRangeEditor();
        } else if (clazz == Integer.class && isRangeSet(pname)) {
            if (isEnumerated(pname)) {
                return new CellHelpers.ComboEditor() {
                    @Override
                    public Component getTableCellEditorComponent(JTable table, Object value,
                                                                 boolean isSelected, int row, int column) {
                        Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
                        List<Object> list = new ArrayList<Object>();
                        // The combo's items are rebuilt from the row's current range each time
                        // editing starts, and the cell's value is preselected.
                        Collections.addAll(list, TclObjectTreeTable.this.getValueRange(row));
                        DefaultComboBoxModel m = new DefaultComboBoxModel(list.toArray());
                        m.setSelectedItem(value);
                        setModel(m);
                        return c;
                    }
                };
            } else {
                return new CellHelpers.RangeBoundIntegerEditor() {
                    {
                        // This instance initializer turns off digit grouping, so a value like
                        // 10000 is shown without a separator.
                        JSpinner spinner = (JSpinner) editorComponent;
                        if (spinner.getEditor() instanceof JSpinner.NumberEditor) {
                            ((JSpinner.NumberEditor) spinner.getEditor()).getFormat().setGroupingUsed(false);
                        }
                    }
                    
                    @Override
                    public Integer[] getValueRange(int row, int column) {
                        Object[] range = TclObjectTreeTable.this.getValueRange(row);
                        // Converts the row's range to Integer[]; every element must be an Integer,
                        // or Arrays.copyOf throws ArrayStoreException.
                        return Arrays.copyOf(range, range.length, Integer[].class);
                    }
                };
            }
        } else if (HSystem.showAutoIncrementalOptions() && "INCREMENTAL_CHECKPOINT".equals(pname) &&
                   ((ExpRun)data).isImplementation()) {
            editor = new CellHelpers.IncrementalCompileEditor(data);
        } else if (ParamMgr.isEnableIncrSynth() && HSystem.showAutoIncrementalOptions() &&
                 "INCREMENTAL_CHECKPOINT".equals(pname) &&
                 ((ExpRun)data).isSynthesis()) {
            editor = new CellHelpers.IncrementalSynthesisEditor(data);
        } else if ("AUTO_INCREMENTAL_CHECKPOINT.DIRECTORY".equals(pname) || "AUTO_RQS.DIRECTORY".equals(pname)) {
            editor = new CellHelpers.AutuIncrementalDirectoryEditor(data);
        } else if (ParamMgr.isEnablePrePostTclScripts() && isProjectFile(pname)) {
            editor = new CellHelpers.ProjectFileEditor();
        } else if (clazz == File.class && ParamMgr.enableSocBootFlow() && isNcrFile(pname)) {
            editor = new CellHelpers.NcrFileEditor();
            //column == 1 = value column
        } else if(column == 1 && TclObjectView.isLargeText(m, row, column)) {
            editor = new LargeTextEditorRenderer(data, pname, 
                            getTreeTableModel().getRowAt(row).isCellEditable(column), true);
        }
        
        return editor != null ? editor : super.getCellEditor(row, column);
    }

    @Override
    public void setValueAt(Object aValue, final int row, final int column) {
        try {
            // Writes only when the new value differs by HTableUtils.equals, so confirming an
            // unchanged cell never calls the row's setter.
            if (!HTableUtils.equals(aValue, getValueAt(row, column)) ) {
                super.setValueAt(aValue, row, column);
            }
        } catch (Exception e) {
            // A rejected value throws, and editing is then cancelled so the editor stops showing
            // that value.
            if (isEditing()) {
                cellEditor.cancelCellEditing();
            }
            Rectangle editRect = getCellRect(row, column, false);
            // The error balloon appears only when the cell is in view.
            if (getVisibleRect().intersects(editRect)) {
                final HMultilinePanel label = new HMultilinePanel(e.getMessage());
                label.setSize(new Dimension(600, 100));
                label.setText(e.getMessage());
                final HBalloonTip tip = new HBalloonTip(label);
                tip.setType(HBalloonTip.Type.ERROR);
                // Clicking the message hides the tip and detaches this listener.
                final MouseListener tipHider = new MouseAdapter() {
                    @Override
                    public void mousePressed(MouseEvent e) {
                        tip.hide();
                        label.removeMouseListener(this);
                    }
                };
                label.addMouseListener(tipHider);
                // The tip is anchored under the cell and centred horizontally; for example, a cell
                // at y 40 with height 20 puts the tip at y 60.
                tip.show(this, (int) editRect.getCenterX(), (int) editRect.getY() + (int) editRect.getHeight());

                // After 4000 ms the tip is hidden and the click listener removed, even when no
                // click has happened.
                new Timer(4000, new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        tip.hide();
                        label.removeMouseListener(tipHider);
                    }
                }).start();
            }            
        }
    }

    @Override
    public int getRowIndex(String pname) {
        // Does a linear scan of column 0, which holds each row's last name segment, and the first
        // match wins.
        if (!Strings.isValid(pname)) {
            return -1;  // No property, so no row
        }
        for (int rowIndex = 0; rowIndex < getRowCount(); rowIndex++) {
            Object val = getValueAt(rowIndex, 0);
            if ( (val != null) && val.equals(pname)) {
                return rowIndex;
            }
        }
        return -1;  // Not found
    }    
    
    @Override
    public void searchTextChanged(PropertyChangeEvent evt) {
        // Lets the superclass apply the filter first, so getRowCount reflects the filtered rows.
        super.searchTextChanged(evt);
        if (getRowCount() == 1) {
            // Select the row when the filter leaves only one entry
            setSelectedRow(getRowAt(0));
        }
     QuickTableFilterField filterField = getFilterField();
     // Non-empty filter text expands every branch so that matches under group rows are visible,
     // clearing the text collapses all branches, and with no filter field nothing changes.
     if (filterField != null && Strings.isValid(filterField.getTextField().getText())) {
          expandAll();
     }
     if (filterField != null && !Strings.isValid(filterField.getTextField().getText())) {
          collapseAll();
     } 
    }    

    /**
     * This check and the similar flag checks below return false when no model can be unwrapped.
     */
    public boolean isEnumerated(String pname) {
        TclObjectTreeTableModel m = (TclObjectTreeTableModel)TableModelWrapperUtils.getActualTableModel(getModel());
        return m != null && m.isEnumerated(pname);
    }
    
    public boolean isRangeSet(String pname) {
        TclObjectTreeTableModel m = (TclObjectTreeTableModel)TableModelWrapperUtils.getActualTableModel(getModel());
        return m != null && m.isRangeSet(pname);
    }

    public boolean isProjectFile(String pname) {
        TclObjectTreeTableModel m = (TclObjectTreeTableModel)TableModelWrapperUtils.getActualTableModel(getModel());
        return m != null && m.isProjectFile(pname);
    }

    public boolean isNcrFile(String pname) {
        TclObjectTreeTableModel m = (TclObjectTreeTableModel)TableModelWrapperUtils.getActualTableModel(getModel());
        return m != null && m.isNcrFile(pname);
    }

    
    @Override
    public void resetValue(String pname) {
        try {
            // Any exception from the reset is shown in the same kind of balloon as in setValueAt,
            // anchored at the value column of the row found by getRowIndex.
            TclObjectTreeTableModel m = (TclObjectTreeTableModel)TableModelWrapperUtils.getActualTableModel(getModel());
            m.resetValue(pname);
        } catch (Exception e) {
            int row = getRowIndex(pname);
            Rectangle editRect = getCellRect(row, 1, false);
            if (getVisibleRect().intersects(editRect)) {
                final HMultilinePanel label = new HMultilinePanel(e.getMessage());
                label.setSize(new Dimension(600, 100));
                label.setText(e.getMessage());
                final HBalloonTip tip = new HBalloonTip(label);
                tip.setType(HBalloonTip.Type.ERROR);
                final MouseListener tipHider = new MouseAdapter() {
                    @Override
                    public void mousePressed(MouseEvent e) {
                        tip.hide();
                        label.removeMouseListener(this);
                    }
                };
                label.addMouseListener(tipHider);
                tip.show(this, (int) editRect.getCenterX(), (int) editRect.getY() + (int) editRect.getHeight());

                new Timer(4000, new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        tip.hide();
                        label.removeMouseListener(tipHider);
                    }
                }).start();
            }
        }
    }
    
    @Override
    public boolean isResettable(String pname) {
        TclObjectTreeTableModel m = (TclObjectTreeTableModel)TableModelWrapperUtils.getActualTableModel(getModel());
        return m != null && m.isResettable(pname);
    }

    @Override
    public void setObject(TclObject o) {
        // Passing the same object again still makes the model recompute its properties, and the
        // model rebuilds its rows only if the visible property list has changed.
        TclObjectTreeTableModel m = (TclObjectTreeTableModel)TableModelWrapperUtils.getActualTableModel(getModel());
        m.setObject(o);
    }

    @Override
    public TclObject getObject() {
        TclObjectTreeTableModel m = (TclObjectTreeTableModel)TableModelWrapperUtils.getActualTableModel(getModel());
        return m != null ? m.getObject() : null;
    }
    
    @Override
    public Object[] getValueRange(int rowIndex) {
        // Ranges and descriptions come straight from the row's data provider for the row's full
        // property name.
        TclObjectTreeTableRow row = (TclObjectTreeTableRow)getRowAt(rowIndex);
        return row.getValueRange();
    }

    @Override
    public String getDescription(int rowIndex) {
        TclObjectTreeTableRow row = (TclObjectTreeTableRow)getRowAt(rowIndex);
        return row.getDescription();
    }    
    
    @Override
    public List<String> getSelectedProperties() {
        List<String> properties = new ArrayList<String>();
        for (int rowIndex : getSelectedRows()) {
            TclObjectTreeTableRow row = (TclObjectTreeTableRow) getRowAt(rowIndex);
            // Only rows whose key equals their property name are real properties; for a property
            // A.B, the group row A also carries pname A.B but has key A, so it is skipped.
            if (row != null && row.getPname() != null && row.getPname().equals(row.getKey())) {
                properties.add(row.getPname());
            }
        }
        return properties;
    }
    
}
