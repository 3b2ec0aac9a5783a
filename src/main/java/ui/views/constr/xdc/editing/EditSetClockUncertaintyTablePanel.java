/*
 * Edits set_clock_uncertainty constraints in the shared from/thru/to table layout, opening
 * XdcEditSetClockUncertaintyDialog for full edits. createTable builds a table whose getCellEditor
 * maps the view column to the model column. For the objects, from and to columns it hands back a
 * chooser panel wrapped in SdcChooserPanelTableCellEditor; every other column falls back to the
 * superclass editor. Each chooser is built on its first edit and reused after that. cleanup
 * releases the objects chooser and then delegates to the superclass.
 */
package ui.views.constr.xdc.editing;

import java.awt.Component;

import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

import ui.dlg.common.ChooserPanel;
import ui.dlg.constr.sdc.XdcEditDialog;
import ui.dlg.constr.sdc.XdcEditSetClockUncertaintyDialog;
import ui.resource.PAResourceEtoH;
import ui.sdc.SdcGetObjectsPanel;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.editing.FromThruTo.EditFromThruToTable;
import ui.views.constr.xdc.editing.FromThruTo.EditFromThruToTablePanel;

/**
 * Table panel for editing set_clock_uncertainty constraints.
 */
@SuppressWarnings("serial")
public class EditSetClockUncertaintyTablePanel extends EditFromThruToTablePanel {
    
    /**
     * Built on the first edit of the objects column and shared by all later edits of it; cleanup
     * sets it back to null so it can be rebuilt.
     */
    private SdcGetObjectsPanel m_objectsChooser;
    
    /**
     * Create the panel.
     */
    public EditSetClockUncertaintyTablePanel(XdcEditorPanel editorPanel, AbstractEditXdcTableModel tableModel) {
        super(editorPanel, tableModel, PAResourceEtoH.EditSetClockUncertaintyTablePanel_EDIT_SET_CLOCK_UNCERTAINTY_TABLE);
        String tip = "Edit Set Clock Uncertainty Table"; 
    }
    
    @Override
    protected XdcEditDialog getEditDialog(FloorplanTab floorplanTab) {
        return new XdcEditSetClockUncertaintyDialog(floorplanTab);
    }
    
    /**
     * Create the table to be used for viewing the constraints.
     * @return
     */
    @Override
    protected HTable createTable() {
        // The table is an anonymous subclass so its editor lookup can reach this panel's choosers
        // and project tab through the enclosing instance.
        m_table = new EditFromThruToTable(this, getResource()) {
            
            @Override
            public JTextComponent getTextComponentForEditorComponent(Component component) {
                // A chooser panel is not itself a text component, so its inner text field is
                // returned; any other component goes to the superclass.
                if(component instanceof SdcGetObjectsPanel){
                    return ((SdcGetObjectsPanel)component).getTextField();
                }
                return super.getTextComponentForEditorComponent(component);
            }

            @Override
            public TableCellEditor getCellEditor(int row, int column)
            {
                ChooserPanel editor = null;
                // The switch uses the model column because the view position of a column can
                // differ from its model index.
                int modelColumn = EditSetClockUncertaintyTablePanel.this.getModelColumnForVisualColumn(column);
                
                switch(modelColumn)
                {
                case 9:
                    //create the object chooser if it hasn't already been
                    //created.
                    if (EditSetClockUncertaintyTablePanel.this.m_objectsChooser == null)
                    {
                        // The chooser's dialogs are parented to the project tab's top-level frame.
                        EditSetClockUncertaintyTablePanel.this.m_objectsChooser = SdcGetObjectsPanel.createObjectChooserForSimpleClockUncertainty(
                                EditSetClockUncertaintyTablePanel.this.m_projTab,
                                EditSetClockUncertaintyTablePanel.this.m_projTab.getTopLevelFrame());
                        // The panel registers as the selection listener only when the chooser is
                        // created, so reusing the chooser never adds the listener twice.
                        EditSetClockUncertaintyTablePanel.this.m_objectsChooser.addSelectionListener(EditSetClockUncertaintyTablePanel.this);
                    }
                    editor = EditSetClockUncertaintyTablePanel.this.m_objectsChooser;
                    break; // objects column
                case 2:
                    //create the from chooser if it hasn't already been
                    //created.
                    if (m_fromChooser == null)
                    {
                        // The from column uses the inter-clock from-clock chooser rather than the
                        // objects chooser.
                        m_fromChooser = SdcGetObjectsPanel.createFromClockChooserForInterClockUncertainty(
                                EditSetClockUncertaintyTablePanel.this.m_projTab,
                                EditSetClockUncertaintyTablePanel.this.m_projTab.getTopLevelFrame());
                        m_fromChooser.addSelectionListener(EditSetClockUncertaintyTablePanel.this);
                    }
                    editor = m_fromChooser;
                    break; // from column
                case 5:
                    //create the to chooser if it hasn't already been
                    //created.
                    if (m_toChooser == null)
                    {
                        // The to column mirrors the from column with the to-clock chooser.
                        m_toChooser = SdcGetObjectsPanel.createToClockChooserForInterClockUncertainty(
                                EditSetClockUncertaintyTablePanel.this.m_projTab,
                                EditSetClockUncertaintyTablePanel.this.m_projTab.getTopLevelFrame());
                        m_toChooser.addSelectionListener(EditSetClockUncertaintyTablePanel.this);
                    }
                    editor = m_toChooser;
                    break; // to column
                }
                
                
                if (editor != null){
                    // Each call wraps the same chooser in a new cell editor, so typed and selected
                    // state lives in the shared chooser.
                    return new SdcChooserPanelTableCellEditor(editor);
                }
                
                // Columns with no chooser, where editor is still null, use the superclass editor.
                return super.getCellEditor(row, column);
            }
        };
        return m_table;
    }
    
    @Override
    public void cleanup()
    {
        if (m_objectsChooser != null)
        {
            // The chooser's own cleanup runs before the reference is dropped, so a later edit
            // builds a new one.
            m_objectsChooser.cleanup();
            m_objectsChooser = null;
        }
        
        // The superclass cleanup runs after this panel's own chooser has been released.
        super.cleanup();
    }
}
