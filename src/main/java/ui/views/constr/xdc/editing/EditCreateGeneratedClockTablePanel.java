package ui.views.constr.xdc.editing;

import com.jidesoft.validation.ValidationObject;
import com.jidesoft.validation.ValidationResult;
import com.jidesoft.validation.Validator;

import java.awt.Component;

import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

import ui.dlg.constr.sdc.XdcEditCreateGeneratedClockDialog;
import ui.dlg.constr.sdc.XdcEditDialog;
import ui.resource.PAResourceEtoH;
import ui.sdc.SdcGetClocksPanel;
import ui.sdc.SdcGetObjectsPanel;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;

/***********************************************************************************
 * The {@link EditCreateGeneratedClockTablePanel} class represents the Edit Create Generated Clock table
 * panel.  It displays the generated clock constraints in the register and allows editing.
 *
 ***********************************************************************************/
public class EditCreateGeneratedClockTablePanel extends EditXdcSelectableTablePanel {
    private SdcGetObjectsPanel m_masterPinChooser = null;
    private SdcGetClocksPanel m_masterClockChooser = null;
    private SdcGetObjectsPanel m_srcObjChooser = null;
    private GeneratedClockEdgeListTextField m_edgesField = null;
    private GeneratedClockEdgeShiftListTextField m_edgeShiftsField = null;

    /**
     * Constructor
     *
     * @param editorPanel   The editor panel containing unified tables for editing constraints
     * @param tableModel    The table model containing logic and columns
     */
    public EditCreateGeneratedClockTablePanel(XdcEditorPanel editorPanel, AbstractEditXdcTableModel tableModel) {
        super(editorPanel, tableModel, PAResourceEtoH.EditCreateGeneratedClockTablePanel_EDIT_CREATE_GENERATED_CLOCK_TABLE);
        String tip = "Edit Create Generated Clock Table";
    }

    /**
     * Can the user create a constraint for this panel?
     * create_generated_clock constraints can be created.
     *
     * @return true if the constraint can be created, false otherwise.
     */
    @Override
    public boolean canCreateConstr() {
        // Users may always add new create_generated_clock rows from this panel.
        return true;
    }

    /**
     * Get the edit dialog for this table.
     *
     * @param floorplanTab The floorplan tab the dialog belongs to.
     *
     * @return The edit dialog.
     */
    @Override
    public XdcEditDialog getEditDialog(FloorplanTab floorplanTab) {
        // A new dialog is built on each call, tied to the given floorplan tab.
        return new XdcEditCreateGeneratedClockDialog(floorplanTab);
    }

    /**
     * Create the table with the column specific cell editors
     */
    @Override
    protected HTable createTable() {
        // The table is subclassed so that chooser panels and the edge list fields can act as cell
        // editors for particular columns.
        m_table = new EditXdcTable(this, getResource()) {
            /**
             * Helper function to retrieve the text component within
             * the specified editing component.
             *
             * @param comp  The editing component
             *
             * @return The text component or null if not compatible.
             */
            @Override
            public javax.swing.text.JTextComponent getTextComponentForEditorComponent(Component comp) {
                javax.swing.text.JTextComponent textComp;

                // Chooser panels are composite components, so their inner text field is returned.
                // Validation and text handling then see what the user typed.
                if (comp instanceof SdcGetObjectsPanel) {
                    textComp = ((SdcGetObjectsPanel)comp).getTextField();
                } else {
                    textComp = super.getTextComponentForEditorComponent(comp);
                }

                return textComp;
            }

            /**
             * Get the cell editor for the specified cell, using chooser panels and
             * edge list fields for the columns that need them.
             *
             * @param row The row number.
             * @param column The column number.
             *
             * @return The cell editor.
             */
            @Override
            public TableCellEditor getCellEditor(int row, int column) {
                TableCellEditor editor;

                // The visual column is mapped to a model column first, so reordering the columns
                // does not change which editor a column gets.
                switch (EditCreateGeneratedClockTablePanel.this.getModelColumnForVisualColumn(column)) {
                    // Special Cases for editable columns
                    case EditCreateGeneratedClockTableModel.MASTER_PIN_COLUMN_ID:
                        // Each chooser is created once, on first use, and then shared by every row
                        // of its column. Only a new cell editor wrapper is made on each call.
                        if (m_masterPinChooser == null) {
                            m_masterPinChooser = SdcGetObjectsPanel.createMasterPinChooserForGeneratedClock(m_projTab,
                                    m_projTab.getTopLevelFrame());
                            // The panel listens for selections made in the chooser. The listener
                            // is added once, when the chooser is created, so repeated edits do not
                            // add duplicate listeners.
                            m_masterPinChooser.addSelectionListener(
                                    EditCreateGeneratedClockTablePanel.this);
                        }
                        editor = new SdcChooserPanelTableCellEditor(m_masterPinChooser);
                        break;
                    case EditCreateGeneratedClockTableModel.MASTER_CLOCK_COLUMN_ID:
                        if (m_masterClockChooser == null) {
                            m_masterClockChooser = SdcGetObjectsPanel.createMasterClockChooserForGeneratedClock(m_projTab,
                                          m_projTab.getTopLevelFrame());
                            m_masterClockChooser.addSelectionListener(
                                    EditCreateGeneratedClockTablePanel.this);
                        }
                        editor = new SdcChooserPanelTableCellEditor(m_masterClockChooser);
                        break;
                    case EditCreateGeneratedClockTableModel.EDGES_COLUMN_ID:
                        // The edge text fields are also created once and reused, so their state
                        // carries over between rows.
                        if (m_edgesField == null) {
                            m_edgesField = new GeneratedClockEdgeListTextField();
                        }
                        editor = new GeneratedClockEdgeListTableCellEditor(m_edgesField);
                        break;
                    case EditCreateGeneratedClockTableModel.EDGE_SHIFTS_COLUMN_ID:
                        if (m_edgeShiftsField == null) {
                            m_edgeShiftsField = new GeneratedClockEdgeShiftListTextField();
                        }
                        editor = new GeneratedClockEdgeListTableCellEditor(m_edgeShiftsField);
                        break;
                    case EditCreateGeneratedClockTableModel.SRC_OBJECTS_COLUMN_ID:
                        if (m_srcObjChooser == null) {
                            m_srcObjChooser = SdcGetObjectsPanel.createSourceObjectsChooserForGeneratedClock(m_projTab,
                                    m_projTab.getTopLevelFrame());
                            m_srcObjChooser.addSelectionListener(
                                    EditCreateGeneratedClockTablePanel.this);
                        }
                        editor = new SdcChooserPanelTableCellEditor(m_srcObjChooser);
                        break;
                    // Columns without special handling, including the base source columns, use the
                    // default editor.
                    default: // Everything else
                        editor = super.getCellEditor(row, column);
                }
                return editor;
            }
        };

        return m_table;
    }

    /**
     * Create the cell validator for this editor component.
     */
    @Override
    protected Validator createCellValidator() {
        return new com.jidesoft.validation.Validator() {
            @Override
            public ValidationResult validating(ValidationObject vo) {
                ValidationResult res = null;

                // A null result means the cell is valid. Columns not listed here are never
                // rejected by this validator.
                switch (getModelColumnId(vo)) {
                    case EditCreateGeneratedClockTableModel.CLOCK_NAME_COLUMN_ID:
                        res = validateTclName();
                        break;
                    case EditCreateGeneratedClockTableModel.MULTIPLY_FACTOR_COLUMN_ID:
                    case EditCreateGeneratedClockTableModel.DIVIDE_FACTOR_COLUMN_ID:
                        // The check reads the live editor text instead of the value in the
                        // ValidationObject, so what the user is typing is checked before it
                        // reaches the model.
                        Component component = m_table.getEditorComponent();
                        javax.swing.text.JTextComponent textComponent = m_table.getTextComponentForEditorComponent(component);
                        if (textComponent != null) {
                            String text = textComponent.getText();
                            // An empty or null entry is accepted, because both factors are
                            // optional and a blank cell means the option is left unset.
                            if (text != null && !text.isEmpty()) {
                                try {
                                    int val = Integer.parseInt(text);
                                    // Zero and negative values are rejected. For example, "0"
                                    // fails, while "2" passes.
                                    if (val <= 0) {
                                        res = new ValidationResult(0, false, 1,"Enter a positive integer or leave blank.");
                                    }
                                } catch (NumberFormatException ex) {
                                    // Non-integers such as "1.5" or "abc", and values beyond the
                                    // int range, fail to parse and get the same message.
                                    res = new ValidationResult(0, false, 1,"Enter a positive integer or leave blank.");
                                }
                            }
                        }
                        break;
                    case EditCreateGeneratedClockTableModel.DUTY_CYCLE_COLUMN_ID:
                        res = validatePercentage();
                        break;
                    default:
                        break;
                }
                return res;
            }
        };
    }

    /**
     * Called when the editor is being discarded.  Clean up the chooser panels as they are no longer needed.
     */
    @Override
    public void cleanup() {
        // Each chooser is cleaned up and its field set to null, so that a later getCellEditor call
        // would build a new chooser rather than reuse one that has been disposed.
        if (m_masterPinChooser != null) {
            m_masterPinChooser.cleanup();
            m_masterPinChooser = null;
        }
        if (m_masterClockChooser != null) {
            m_masterClockChooser.cleanup();
            m_masterClockChooser = null;
        }
        if (m_srcObjChooser != null) {
            m_srcObjChooser.cleanup();
            m_srcObjChooser = null;
        }
        // The base cleanup runs last, after the choosers that this panel owns have been released.
        super.cleanup();
    }
}
