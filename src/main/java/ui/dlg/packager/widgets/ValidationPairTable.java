/*
 * Presents an editable two-column Key/Value table and keeps the owning EditParameterDialog in step
 * with it. Model changes, the add and remove buttons, row moves and loss of focus all call
 * updateFromRangeTables on the dialog, which can read the rows back as string pairs through
 * getTablePairs or getTableValues. init creates and installs the model before the constructor
 * attaches the change listener. The move methods detach that listener while swapping both cells of
 * two rows, then notify the dialog once. setEnableProperty toggles the controls and, for an empty
 * table, places a prompt with an add button over it.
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
import ui.utils.collection.couples.Pair;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.panel.HTablePanel;

public class ValidationPairTable extends HTablePanel
{
    /**
     * Created in init and set directly on the table; the move methods index into it with the
     * table's lead selection index.
     */
    private ValidationPairModel  m_tableModel;
    private EditParameterDialog  m_dialog;
    /**
     * Stored so the same instance can be removed and re-added around each row swap.
     */
    private TableModelListener   m_tableModelListener;

    public ValidationPairTable (EditParameterDialog dialog,
            HResource resource, int width, int height)
    {
        super ("", resource);
        
        m_dialog = dialog;
        
        // Runs before the listener is attached, because m_tableModel only exists once init has
        // built it.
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
    public ValidationPairModel getActualTableModel ()
    {
        // Reaches the ValidationPairModel beneath any JIDE wrapper models placed around the
        // table's model.
        return (ValidationPairModel) TableModelWrapperUtils.getActualTableModel (getTable().getModel(), ValidationPairModel.class);
    }

    protected boolean showAddButton ()
    {
        return true;
    }

    protected void onAddButton ()
    {
        Object[] rowData = new Object[] {
            "key", "value"
        };
        // Appends a row holding a placeholder key and value, then opens the key cell of the last
        // row for editing; with 4 rows before the add, index is 4.
        getActualTableModel().addRow (rowData);
        int index = getActualTableModel().getRowCount() - 1;
        // The table takes focus first so the editor that opens gets the keyboard input.
        getTable().grabFocus();
        getTable().editCellAt (index, 0);
        
        m_dialog.updateFromRangeTables();
    }

    protected void onRemoveButton ()
    {
        // Each selected view row is converted to its model row and removed, working from the last
        // selected row back to the first so rows not yet removed keep their indexes; selecting
        // rows 0 and 2 removes row 2 and then row 0.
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
            // When rows remain, the first is selected; an empty table is left with no selection.
            getTable().setSelectedRow (0);
        }
        
        m_dialog.updateFromRangeTables();
    }
    
    protected void init ()
    {
        super.init();
        // A loss of focus on this panel is another trigger for refreshing the dialog from the
        // table.
        addFocusListener(new FocusAdapter() {
            public void focusLost (FocusEvent e)
            {
                m_dialog.updateFromRangeTables();
            }
        });
        
        HTableUtils.setDefaultHeaderRenderer (getTable());
        getTable().setAutoResizeMode (JTable.AUTO_RESIZE_ALL_COLUMNS);
        
        m_tableModel = new ValidationPairModel();
        getTable().setModel (m_tableModel);
    }

    protected void removeElements()
    {
    }
    
    protected void upElements()
    {
        // Returns when nothing is selected (-1) or the top row is selected (0), so prevRow is at
        // least 0.
        int selectedRow = getTable().getSelectionModel ().getLeadSelectionIndex ();
        if (selectedRow <= 0)
        {
            return;
        }
        
        // swap silently, then notify the dialog once
        m_tableModel.removeTableModelListener (m_tableModelListener);
        
        int prevRow = selectedRow - 1;
        Object keyA = m_tableModel.getValueAt (selectedRow, 0);
        Object valueA = m_tableModel.getValueAt (selectedRow, 1);
        Object keyB = m_tableModel.getValueAt (prevRow, 0);
        Object valueB = m_tableModel.getValueAt (prevRow, 1);
        // Both columns move together so each key stays with its value. Each of the four writes
        // fires an event, which is why the listener is off here: with (k1,v1) above (k2,v2) and
        // row 1 selected, both rows read (k1,v1) after the first two writes.
        m_tableModel.setValueAt (keyB, selectedRow, 0);
        m_tableModel.setValueAt (valueB, selectedRow, 1);
        m_tableModel.setValueAt (keyA, prevRow, 0);
        m_tableModel.setValueAt (valueA, prevRow, 1);

        m_tableModel.addTableModelListener (m_tableModelListener);
        m_dialog.updateFromRangeTables();

        // The selection moves with the pair that was raised.
        getTable().setSelectedRow (prevRow);
    }

    @Override
    protected void downElements()
    {
        int selectedRow = getTable().getSelectionModel ().getLeadSelectionIndex ();
        // Nothing to do for the last row or an empty selection; in a 5-row table a lead index of 4
        // returns, so nextRow never passes the end.
        if (selectedRow == getTable().getRowCount() - 1 || selectedRow == -1)
        {
            return;
        }

        // swap silently, then notify the dialog once
        m_tableModel.removeTableModelListener (m_tableModelListener);
        
        int nextRow = selectedRow + 1;
        Object keyA = m_tableModel.getValueAt (selectedRow, 0);
        Object valueA = m_tableModel.getValueAt (selectedRow, 1);
        Object keyB = m_tableModel.getValueAt (nextRow, 0);
        Object valueB = m_tableModel.getValueAt (nextRow, 1);
        m_tableModel.setValueAt (keyB, selectedRow, 0);
        m_tableModel.setValueAt (valueB, selectedRow, 1);
        m_tableModel.setValueAt (keyA, nextRow, 0);
        m_tableModel.setValueAt (valueA, nextRow, 1);

        m_tableModel.addTableModelListener (m_tableModelListener);
        m_dialog.updateFromRangeTables();
        
        // The selection follows the lowered pair to nextRow.
        getTable().setSelectedRow (nextRow);
    }    

    
    /**
     * Two-column Key/Value model that starts empty, with every cell editable. clear and add go
     * through DefaultTableModel, so each row change notifies the listener.
     */
    private class ValidationPairModel extends DefaultTableModel
    {
        private ValidationPairModel ()
        {
            super (new String [] {"Key", "Value"}, 0);
        }

        public boolean isCellEditable(int row, int column)
        {
          return true;
        }

        
        public void clear ()
        {
            // Removes row 0 repeatedly, which fires one removal event, and so one dialog update,
            // per row.
            while (getRowCount() != 0)
            {
                removeRow (0);
            }
        }
        
        public void add (Pair<String, String> value)
        {
            // The key goes to column 0 and the value to column 1.
            addRow (new Object[] {value.getFirst (), value.getSecond ()});
        }
    }

    /**
     * Replaces all rows with the given pairs in list order; an empty list leaves the table empty.
     */
    public void setValues (ArrayList<Pair<String, String>> values)
    {
        m_tableModel.clear();
        
        for (Pair<String, String> value : values)
        {
            m_tableModel.add (value);
        }
    }

    public boolean isEmpty ()
    {
        // Based on the row count the view table reports.
        return getTable().getRowCount() == 0;
    }
    
    public StringVector getTableValues ()
    {
        ArrayList<Pair<String, String>> tableValues = getTablePairs();
        // Hands the pairs, in model order, to TransformUtils.pairToVector.
        return TransformUtils.pairToVector (tableValues);
    }

    public ArrayList<Pair<String, String>> getTablePairs ()
    {
        // Builds one pair per model row from the model's data vector, keeping model order rather
        // than any sorted view order. Both cells of every row must be non-null, since toString is
        // called on them.
        ValidationPairModel model = getActualTableModel();
        
        ArrayList<Pair<String, String>> tableValues = new ArrayList<Pair<String, String>> (model.getRowCount());
        @SuppressWarnings("rawtypes")
        Vector dataVector = model.getDataVector();
        for (int i = 0; i < model.getRowCount(); i++)
        {
            @SuppressWarnings("rawtypes")
            Vector row = (Vector) dataVector.elementAt (i);
            tableValues.add (new Pair<String, String> (row.elementAt (0).toString(), row.elementAt (1).toString()));
        }

        return tableValues;
    }
    /**
     * Disabling switches off add, remove, up and down along with the table and overlay. Enabling
     * switches add back on, but only forces remove, up and down off when the table is empty, and
     * otherwise leaves them as they were. The overlay prompt is swapped only when there are no
     * rows.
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
     * Prompt for an empty, disabled table. Its add button is disabled and has no listener, so it
     * only shows which button to use.
     */
    private JPanel disabledOverLayComponent ()
    {
        JPanel panel = HDefaultOverlayable.createContainer();
        panel.add (HDefaultOverlayable.createLabel ("Press the "));
        HToolBarButton disabledButton = new HToolBarButton (HIcon.ADD.getSmallIcon(), getAddButtonName(), getAddButtonResource());
        disabledButton.setEnabled (false);
        panel.add (disabledButton);
        panel.add (HDefaultOverlayable.createLabel (" button to add pairs"));
        return panel;
    }
    /**
     * Prompt for an empty, enabled table whose button calls onAddButton, so the first pair can be
     * added from the overlay itself; each call builds a new panel.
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
        panel.add (HDefaultOverlayable.createLabel (" button to add pairs"));
        return panel;
    }
}
