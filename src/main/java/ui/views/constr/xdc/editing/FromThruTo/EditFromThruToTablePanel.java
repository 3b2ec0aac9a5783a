/*
 * Edits from/through/to timing constraints in a table panel: it picks an edit dialog from the
 * runtime type of its model, builds an EditFromThruToTable as its table, and supplies a renderer
 * for through-point cells. The renderer lets the superclass set up its label state first. It then
 * maps the view cell through any wrapper models to the underlying EditFromThruToTableModel.
 * Finally it asks that model for the cell's converter and context to produce the shown text.
 */
package ui.views.constr.xdc.editing.FromThruTo;

import com.jidesoft.converter.ObjectConverter;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;

import javax.swing.JTable;

import ui.dlg.constr.sdc.XdcEditDialog;
import ui.dlg.constr.sdc.XdcEditSetBusSkewDialog;
import ui.dlg.constr.sdc.XdcEditSetFalsePathDialog;
import ui.dlg.constr.sdc.XdcEditSetMaximumDelayDialog;
import ui.dlg.constr.sdc.XdcEditSetMinimumDelayDialog;
import ui.dlg.constr.sdc.XdcEditSetMulticyclePathDialog;
import ui.frmwork.resource.HResource;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.editing.AbstractEditXdcTableModel;
import ui.views.constr.xdc.editing.EditSetBusSkewTableModel;
import ui.views.constr.xdc.editing.EditSetFalsePathTableModel;
import ui.views.constr.xdc.editing.EditSetMaxDelayTableModel;
import ui.views.constr.xdc.editing.EditSetMinDelayTableModel;
import ui.views.constr.xdc.editing.EditSetMulticyclePathTableModel;
import ui.views.constr.xdc.editing.EditXdcSelectableTablePanel;
import ui.views.constr.xdc.editing.EditXdcTable;
import ui.views.constr.xdc.editing.XdcEditorPanel;

public class EditFromThruToTablePanel extends EditXdcSelectableTablePanel {
    /**
     * 
     * Constructor
     */
    public EditFromThruToTablePanel(XdcEditorPanel editorPanel, AbstractEditXdcTableModel tableModel,
            HResource resource) {
        super(editorPanel, tableModel, resource);
    }

    /*
     * (non-Javadoc)
     * 
     * @see ui.views.constr.xdc.editing.EditXdcSelectableTablePanel#canCreateConstr()
     */
    @Override
    public boolean canCreateConstr() {
        // Creation is allowed for every model this panel holds, unlike panels that return false
        // from this hook.
        return true;
    }
    
    /*    
     * (non-Javadoc)
     * @see ui.views.constr.xdc.editing.EditXdcSelectableTablePanel#getEditDialog(ui.views.FloorplanTab)
     */
    @Override
    protected XdcEditDialog getEditDialog(FloorplanTab floorplanTab) {
        // The first instanceof check that matches picks the dialog; a model matching none of the
        // five types gets the superclass dialog.
        if ( getXdcModel() instanceof EditSetFalsePathTableModel ) {
            return new XdcEditSetFalsePathDialog(floorplanTab);
        }

        if ( getXdcModel() instanceof EditSetMulticyclePathTableModel ) {
            return new XdcEditSetMulticyclePathDialog(floorplanTab);
        }

        if ( getXdcModel() instanceof EditSetMaxDelayTableModel ) {
            return new XdcEditSetMaximumDelayDialog(floorplanTab);
        }

        if ( getXdcModel() instanceof EditSetMinDelayTableModel ) {
            return new XdcEditSetMinimumDelayDialog(floorplanTab);
        }

        if ( getXdcModel() instanceof EditSetBusSkewTableModel ) {
            return new XdcEditSetBusSkewDialog(floorplanTab);
        }

        return super.getEditDialog(floorplanTab);
    }

    /*
     * (non-Javadoc)
     *
     * @see ui.views.constr.xdc.editing.EditXdcSelectableTablePanel#createTable()
     */
    @Override
    protected HTable createTable() {
        // The table is kept in m_table as well as returned, so other panel code works on the same
        // instance the framework installs.
        m_table = new EditFromThruToTable(this, getResource());
        return m_table;
    }

    /**
    * ThruPointRenderer - renders a through point cell as text using the model's converter
    */
   public static class ThruPointRenderer extends EditXdcTable.EditXdcTableCellRenderer
   {
       /**
        * constructor
        */
       public ThruPointRenderer(EditXdcSelectableTablePanel parent)
       {
           super(parent);
       }

       /*
        * (non-Javadoc)
        *
        * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
        */
       @Override
       public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
       {
           // set the current 'this' instance in a useful state
           super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

           // The cast relies on an EditFromThruToTableModel being somewhere in the wrapper chain
           // of the table's model.
           EditFromThruToTableModel sdcModel = (EditFromThruToTableModel) TableModelWrapperUtils.getActualTableModel(table.getModel(),
                   EditFromThruToTableModel.class);
           // View indices are first converted to the table model's indices, then mapped through
           // wrapper models to the inner model. For example, if sorting shows inner row 3 at view
           // row 0, sdcRow becomes 3, so the converter is looked up for the real data cell.
           int sdcRow = TableModelWrapperUtils.getActualRowAt(table.getModel(), table.convertRowIndexToModel(row), sdcModel);
           int sdcColumn = TableModelWrapperUtils.getActualColumnAt(table.getModel(), table.convertColumnIndexToModel(column), sdcModel);

           // get the appropriate converter for this cell
           ObjectConverter converter = sdcModel.getConverter(sdcRow, sdcColumn);
           // Converters are chosen per cell, so each row and column can format its value
           // differently.
           String text = converter.toString(value, sdcModel.getConverterContextAt(sdcRow, sdcColumn));
           this.setText(text);

           // Colors and borders set by the superclass call stay in place; only the text is
           // replaced.
           return this;
       }
   }
}
