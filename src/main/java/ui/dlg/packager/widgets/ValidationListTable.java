/*
 * Presents an editable one-column table of string values and keeps the owning EditParameterDialog
 * in step with it. Model changes, the add and remove buttons, row moves and loss of focus all call
 * updateFromRangeTables on the dialog, which can read the rows back through getTableList or
 * getTableValues. The constructor runs init, which creates and installs the model, before it
 * attaches the change listener. The move methods detach that same listener while swapping, so the
 * dialog gets one update per move. setEnableProperty toggles the controls and, for an empty table,
 * shows an overlay prompting the user to press the add button.
 */
package ui.dlg.packager.widgets;

import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import ui.data.common.collection.StringVector;
import ui.dlg.packager.dialog.EditParameterDialog;
import ui.dlg.packager.utils.engine.TransformUtils;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.panel.HTablePanel;

public class ValidationListTable extends HTablePanel
{
    /**
     * Created in init and set directly on the table; the move methods read and write it using the
     * table's lead selection index.
     */
    private ValidationListModel   m_tableModel;
    private EditParameterDialog   m_dialog;
    /**
     * Kept in a field so upElements and downElements can remove and re-add this exact listener
     * instance.
     */
    private TableModelListener    m_tableModelListener;

    public ValidationListTable (EditParameterDialog dialog,
            String title, HResource resource,
            int width, int height)
    {
        super (title, resource);
        
        m_dialog = dialog;
        
        // Must come before the listener setup below, since m_tableModel is null until init creates
        // it.
        init();
        
        m_tableModelListener = new TableModelListener() {
            public void tableChanged (TableModelEvent e)
            {
                m_dialog.updateFromRangeTables();
            }
        };
        m_tableModel.addTableModelListener (m_tableModelListener);
        
        setPreferredSize (new Dimension (width, height));
    }

    public ValidationListModel getActualTableModel ()
    {
        // Unwraps any JIDE wrapper models, such as a sorting layer, placed around the table's
        // model to reach the underlying ValidationListModel.
        return (ValidationListModel) TableModelWrapperUtils.getActualTableModel (getTable().getModel(), 
            ValidationListModel.class);
    }

    protected boolean showAddButton ()
    {
        return true;
    }

    protected void onAddButton ()
    {
        Object[] rowData = new Object[] {
            "value"
        };
        // New rows start with the placeholder text value and are appended at the end, so the new
        // row index is the row count minus one: with 2 rows present, editing starts at row 2.
        getActualTableModel().addRow (rowData);
        int index = getActualTableModel().getRowCount() - 1;
        // Focus moves to the table first so the cell editor opened next receives the user's
        // typing.
        getTable().grabFocus();
        getTable().editCellAt (index, 0);
        
        m_dialog.updateFromRangeTables();
    }
    
    /**
     * Disabling switches off every row action along with the table and overlay. Enabling switches
     * add back on, but only forces remove, up and down off when the table is empty, and otherwise
     * leaves them as they were. The overlay prompt is replaced only when there are no rows.
     */
    public void setEnableProperty (boolean isEnabled)
    {
        
        getOverlayable().setEnabled (isEnabled);
        getAddButton().setEnabled(isEnabled);
        getTable().setEnabled (isEnabled);
        
        if(isEnabled == false)
        {
            getRemoveButton().setEnabled(isEnabled);
            getUpButton().setEnabled(isEnabled);
            getDownButton().setEnabled(isEnabled);
            
            if(getTable().getRowCount() == 0)
            {
                HDefaultOverlayable defaultOverlayable = (HDefaultOverlayable)getOverlayable();
                defaultOverlayable.setOverlayComponent(disabledOverLayComponent());
            }
        }
        else
        {
            if(getTable().getRowCount() == 0)
            {
                HDefaultOverlayable defaultOverlayable = (HDefaultOverlayable)getOverlayable();
                defaultOverlayable.setOverlayComponent(enabledOverLayComponent());
                getRemoveButton().setEnabled(false);
                getUpButton().setEnabled(false);
                getDownButton().setEnabled(false);
            }
        }
    }

    
    /**
     * Builds the empty-table prompt with an inert copy of the add button, so the hint stays
     * visible while the table is disabled; a new panel is built on each call.
     */
    private JPanel disabledOverLayComponent ()
    {
        JPanel panel = HDefaultOverlayable.createContainer();
        panel.add (HDefaultOverlayable.createLabel ("Press the "));
        HToolBarButton disabledButton = new HToolBarButton (HIcon.ADD.getSmallIcon(), getAddButtonName(), getAddButtonResource());
        disabledButton.setEnabled (false);
        panel.add (disabledButton);
        panel.add (HDefaultOverlayable.createLabel (" button to add a value"));
        return panel;
    }
    /**
     * Same prompt as the disabled variant, but its button calls onAddButton, so the first value
     * can be added straight from the overlay.
     */
    private JPanel enabledOverLayComponent ()
    {
        JPanel panel = HDefaultOverlayable.createContainer();
        panel.add (HDefaultOverlayable.createLabel ("Press the "));
        HToolBarButton button = new HToolBarButton (HIcon.ADD.getSmallIcon(), getAddButtonName(), getAddButtonResource());
        button.addActionListener (new ActionListener() {
            public void actionPerformed (ActionEvent e)
            {
                onAddButton();
            }
        });
        panel.add (button);
        panel.add (HDefaultOverlayable.createLabel (" button to add a value"));
        return panel;
    }


    protected void onRemoveButton ()
    {
        // Selected view rows are mapped to model rows one by one and removed from the last
        // selection back to the first, so earlier indexes stay valid: with rows 1 and 3 selected,
        // row 3 goes first, whereas removing row 1 first would shift old row 3 to 2.
        int[] selectedRows = getTable().getSelectedRows();
        if (selectedRows == null || selectedRows.length == 0)
            return;

        // remove in reversed order (down -> up)
        for (int index = selectedRows.length - 1; index >= 0; index--)
        {
            // get the actual row, for a sorted table
            int indexToRemove = TableModelWrapperUtils.getActualRowAt (
                    getTable().getModel(), selectedRows[index]);

            getActualTableModel().removeRow (indexToRemove);
        }
        
        // select the new best row
        if (getActualTableModel().getRowCount() != 0)
        {
            // When rows remain, the selection returns to the first row.
            getTable().setSelectedRow (0);
        }
        
        m_dialog.updateFromRangeTables();
    }
    
    protected void removeElements()
    {
    }

    protected void upElements()
    {
        // The lead index is -1 with no selection and 0 on the top row; both cases return, so
        // prevRow is never negative.
        int selectedRow = getTable().getSelectionModel ().getLeadSelectionIndex ();
        if (selectedRow <= 0)
        {
            return;
        }
        
        // swap silently, then notify the dialog once
        m_tableModel.removeTableModelListener (m_tableModelListener);
        
        int prevRow = selectedRow - 1;
        Object selectedValue = m_tableModel.getValueAt (selectedRow, 0);
        Object prevValue = m_tableModel.getValueAt (prevRow, 0);
        // Each setValueAt fires a change event, and with the listener attached the dialog would
        // see the half-swapped state: a above b would read as a, a after the first write.
        m_tableModel.setValueAt (prevValue, selectedRow, 0);
        m_tableModel.setValueAt (selectedValue, prevRow, 0);
        
        m_tableModel.addTableModelListener (m_tableModelListener);
        m_dialog.updateFromRangeTables();
        
        // The selection follows the moved value, so repeated presses keep raising the same entry.
        getTable().setSelectedRow (prevRow);
    }

    @Override
    protected void downElements()
    {
        int selectedRow = getTable().getSelectionModel ().getLeadSelectionIndex ();
        // Returns on the last row (lead index 2 in a 3-row table) and when nothing is selected, so
        // nextRow stays inside the table.
        if (selectedRow == getTable().getRowCount() - 1 || selectedRow == -1)
        {
            return;
        }

        // swap silently, then notify the dialog once
        m_tableModel.removeTableModelListener (m_tableModelListener);
        
        int nextRow = selectedRow + 1;
        Object selectedValue = m_tableModel.getValueAt (selectedRow, 0);
        Object nextValue = m_tableModel.getValueAt (nextRow, 0);
        m_tableModel.setValueAt (nextValue, selectedRow, 0);
        m_tableModel.setValueAt (selectedValue, nextRow, 0);

        m_tableModel.addTableModelListener (m_tableModelListener);
        m_dialog.updateFromRangeTables();
        
        getTable().setSelectedRow (nextRow);
    }    
    
    protected void init ()
    {
        super.init();
        // Losing focus on this panel is a further point at which the dialog is refreshed from the
        // table.
        addFocusListener(new FocusAdapter() {
            public void focusLost (FocusEvent e)
            {
                m_dialog.updateFromRangeTables();
            }
        });
        
        HTableUtils.setDefaultHeaderRenderer (getTable());
        getTable().setAutoResizeMode (JTable.AUTO_RESIZE_ALL_COLUMNS);
        
        m_tableModel = new ValidationListModel();
        getTable().setModel (m_tableModel);
    }

    /**
     * Single-column model that starts with zero rows. clear and add change rows through
     * DefaultTableModel, so each change fires the listener.
     */
    private class ValidationListModel extends DefaultTableModel
    {
        private ValidationListModel ()
        {
            super (new String[] {"List of values"}, 0);
        }
        
        public void clear ()
        {
            // Removing row 0 until none remain fires one event, and so one dialog update, per row.
            while (getRowCount() != 0)
            {
                removeRow (0);
            }
        }
        
        public void add (String value)
        {
            addRow (new Object[] {value});
        }
    }

    /**
     * Replaces the contents and keeps the list's order. Each clear step and insert reaches the
     * dialog through the listener.
     */
    public void setValues (ArrayList<String> values)
    {
        m_tableModel.clear();
        
        for (String value : values)
        {
            m_tableModel.add (value);
        }
    }

    public boolean isEmpty ()
    {
        // Counts the rows the view table reports.
        return getTable().getRowCount() == 0;
    }
    
    public StringVector getTableValues ()
    {
        // Passes the rows, in model order, to TransformUtils.listToVector.
        ArrayList<String> tableValues = getTableList ();
        return TransformUtils.listToVector (tableValues);
    }

    public ArrayList<String> getTableList ()
    {
        // Reads the model's data vector rather than the view, so the list follows model order
        // whatever sorting the view applies. Every cell must be non-null, since toString is called
        // on it.
        ValidationListModel model = getActualTableModel();
        
        ArrayList<String> tableValues = new ArrayList<String> (model.getRowCount());
        @SuppressWarnings("rawtypes")
        Vector dataVector = model.getDataVector();
        for (int i = 0; i < model.getRowCount(); i++)
        {
            @SuppressWarnings("rawtypes")
            Vector row = (Vector) dataVector.elementAt (i);
            tableValues.add (row.elementAt (0).toString());
        }

        return tableValues;
    }
 
}
