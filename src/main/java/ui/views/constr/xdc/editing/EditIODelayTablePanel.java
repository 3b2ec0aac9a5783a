/*
 * Supplies the table panel for set_input_delay and set_output_delay rows, and gives three of its
 * columns chooser panels as cell editors in place of the default ones. The table built in
 * createTable works per cell. It unwraps the actual EditIODelayTableModel, takes the direction
 * from the model's category, and maps the visual column to a model column before choosing an
 * editor. The four choosers are fields shared by every row. Each is created on its first edit with
 * this panel as its selection listener, and it is reused until cleanup releases it. getEditDialog
 * picks the expanded edit dialog from the type of the model.
 */
package ui.views.constr.xdc.editing;

import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;

import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

import ui.data.timing.constr.Direction;
import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.constr.sdc.XdcEditDialog;
import ui.dlg.constr.sdc.XdcEditSetInputDelayDialog;
import ui.dlg.constr.sdc.XdcEditSetOutputDelayDialog;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.sdc.SdcGetObjectsPanel;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;

/**
 * The panel which displays the SDC Table Wrapper for the following commands:
 * <ul>
 * <li>set_input_delay
 * <li>set_output_delay
 * </ul>
 */
public class EditIODelayTablePanel extends EditXdcSelectableTablePanel
{
    /**
     * Chooser for the clock column. It is null until the first clock cell is edited, and again
     * after cleanup.
     */
    private SdcGetObjectsPanel                      m_clockChooser;
    /**
     * Chooser for the reference pin column, created and reset in the same way as the clock
     * chooser.
     */
    private SdcGetObjectsPanel                      m_refPinChooser;
    /**
     * Objects chooser built with Direction.IN, kept apart from the output one because each is
     * created for a single direction.
     */
    private SdcGetObjectsPanel                      m_inObjectsChooser;
    private SdcGetObjectsPanel                      m_outObjectsChooser;

    public EditIODelayTablePanel(XdcEditorPanel editorPanel, AbstractEditXdcTableModel tbl)
    {
        super(editorPanel, tbl, PAResourceEtoH.EditIODelayTablePanel_EDIT_IO_DELAY_TABLE);
        
        //@formatter:off
        String tip = "Edit IO Delay Table";
        //@formatter:on
        if (tbl instanceof EditIODelayTableModel)
        {
            //make the clock and objects columns wider to provide enough space...
            EditIODelayTableModel xdcModel = (EditIODelayTableModel)tbl;
            // getColumnNumber turns column ID 2 into its current column number, and the same is
            // done for ID 11. This widening only happens when the model is an
            // EditIODelayTableModel; other models keep their default widths.
            int column = xdcModel.getColumnNumber(2);
            m_table.getTableColumn(column).setPreferredWidth(150);
            column = xdcModel.getColumnNumber(11);
            m_table.getTableColumn(column).setPreferredWidth(150);
        }
    }

    /**
     * Return true if the control is allowed to create a new constraint. Constraints can always be created from this table.
     */
    @Override
    public boolean canCreateConstr()
    {
        return true;
    }

    @Override
    protected XdcEditDialog getEditDialog(FloorplanTab floorplanTab)
    {
        // Input and output delay models each get their own dialog, and any other model falls back
        // to the inherited dialog.
        if (getXdcModel() instanceof EditSetInputDelayTableModel)
        {
            return new XdcEditSetInputDelayDialog(floorplanTab);
        }
        else if (getXdcModel() instanceof EditSetOutputDelayTableModel)
        {
            return new XdcEditSetOutputDelayDialog(floorplanTab);
        }
        else
        {
            return super.getEditDialog(floorplanTab);
        }
    }

    @Override
    protected HTable createTable()
    {
        // The table is kept in m_table as well as returned.
        m_table = new EditXdcTable(this, getResource())
        {
            /**
             * Returns the component's text component. For chooser panels this is the chooser's text field.
             * 
             * @param component
             *            The component to be edited.
             * @return The text component
             */
            @Override
            public JTextComponent getTextComponentForEditorComponent(Component component)
            {
                // A chooser panel is a composite editor, so its inner text field is returned as
                // the text component. Every other editor uses the inherited lookup.
                if (component instanceof SdcGetObjectsPanel)
                {
                    return ((SdcGetObjectsPanel)component).getTextField();
                }
                else
                {
                    return super.getTextComponentForEditorComponent(component);
                }
            }

            /**
             * Method to change the table cell editor to the SdcGetObjectsPanel when editing the clock, reference pin and objects columns.
             */
            @Override
            public TableCellEditor getCellEditor(int row, int column)
            {
                // getModel can return a wrapper, so the real AbstractEditXdcTableModel is
                // unwrapped before the cast. A null result skips to the inherited editor.
                EditIODelayTableModel sdcModel = (EditIODelayTableModel)TableModelWrapperUtils.getActualTableModel(getModel(),
                    AbstractEditXdcTableModel.class);
                if (sdcModel != null)
                {
                    TableCellEditor cellEditor = null;
                    // Only SET_INPUT_DELAY counts as input; every other category is treated as
                    // output.
                    Direction dir = (sdcModel.getXdcCategory() == XdcType.SET_INPUT_DELAY) ? Direction.IN : Direction.OUT;
                    String tip = null;
                    HResource resource = null;
                    // The tip resource for the clock pin is chosen by direction, and this one
                    // resource is passed to whichever chooser this call creates.
                    if (dir == Direction.IN)
                    {
                        //@formatter:off -Table tip
                         tip = "Specify the clock pin or port to which the input delay is related";
                        //@formatter:on
                        resource = PAResourceEtoH.EditIODelayTablePanel_SPECIFY_CLOCK_PIN_OR_PORT;
                    }
                    else
                    {
                        tip = "Specify the clock pin or port to which the output delay is related";
                        resource = PAResourceEtoH.EditIODelayTablePanel_SPECIFY_CLOCK_PIN_OR_PORT_TO_WHICH_OUTPUT;
                    }
                    // The switch runs on the model column, so moving columns does not change the
                    // editor a cell gets. For example, if the clock column is dragged to visual
                    // position 0, it still maps to model column 2 and gets the clock chooser.
                    switch (EditIODelayTablePanel.this.getModelColumnForVisualColumn(column))
                    {
                        case 2:
                            // The chooser is built only on the first edit of a clock cell. Later
                            // edits get a new editor wrapper around the same chooser.
                            if (m_clockChooser == null)
                            {
                                m_clockChooser = SdcGetObjectsPanel.createClockChooserForIODelay(m_projTab, m_editorPanel.getMainWindow(),
                                    resource);
                                m_clockChooser.addSelectionListener(EditIODelayTablePanel.this);
                            }
                            cellEditor = new SdcChooserPanelTableCellEditor(m_clockChooser);
                            return cellEditor;
                        case 3:
                            if (m_refPinChooser == null)
                            {
                                m_refPinChooser = SdcGetObjectsPanel.createRefPinChooserForIODelay(m_projTab, m_editorPanel.getMainWindow(),
                                    resource);
                                m_refPinChooser.addSelectionListener(EditIODelayTablePanel.this);
                            }
                            cellEditor = new SdcChooserPanelTableCellEditor(m_refPinChooser);
                            return cellEditor;
                        case 11:
                            SdcGetObjectsPanel chooser;
                            // The objects column picks the chooser that matches dir, so input and
                            // output tables never share an objects chooser.
                            if (dir == Direction.IN)
                            {
                                if (m_inObjectsChooser == null)
                                {
                                    m_inObjectsChooser = SdcGetObjectsPanel.createPinPortsChooserForIODelay(Direction.IN, m_projTab,
                                        m_projTab.getTopLevelFrame(), resource);
                                    m_inObjectsChooser.addSelectionListener(EditIODelayTablePanel.this);
                                }
                                chooser =  m_inObjectsChooser;
                            }
                            else
                            {
                                if (m_outObjectsChooser == null)
                                {
                                    m_outObjectsChooser = SdcGetObjectsPanel.createPinPortsChooserForIODelay(Direction.OUT, m_projTab,
                                        m_projTab.getTopLevelFrame(), resource);
                                    m_outObjectsChooser.addSelectionListener(EditIODelayTablePanel.this);
                                }
                                chooser = m_outObjectsChooser;
                            }
                            cellEditor = new SdcChooserPanelTableCellEditor(chooser);
                            return cellEditor;
                    }
                }
                // Any other model column, or a model that could not be unwrapped, gets the
                // inherited editor.
                return super.getCellEditor(row, column);
            }
        };
        return m_table;
    }

    @Override
    public void cleanup()
    {
        // Each chooser is cleaned and then nulled, so a later getCellEditor call builds a fresh
        // one instead of reusing a released chooser.
        if (m_clockChooser != null)
        {
            m_clockChooser.cleanup();
            m_clockChooser = null;
        }
        if (m_refPinChooser != null)
        {
            m_refPinChooser.cleanup();
            m_refPinChooser = null;
        }
        if (m_inObjectsChooser != null)
        {
            m_inObjectsChooser.cleanup();
            m_inObjectsChooser = null;
        }
        if (m_outObjectsChooser != null)
        {
            m_outObjectsChooser.cleanup();
            m_outObjectsChooser = null;
        }
        // The superclass cleanup runs only after all four choosers are released.
        super.cleanup();
    }
}
