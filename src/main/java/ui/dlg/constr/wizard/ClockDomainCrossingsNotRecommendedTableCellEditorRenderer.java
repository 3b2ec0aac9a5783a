/*
 * Draws and edits the hyperlink cells of the clock domain crossings table without recommendations.
 * Each cell is a new ClockDomainCrossingsTableCellButton that records its row and column. One
 * shared action listener, set in the constructor, maps a clicked button back to its constraint and
 * model column and, for the path columns, asks the panel to update its path collections for that
 * crossing's clock domain with the matching path type.
 */
package ui.dlg.constr.wizard;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.wizard.MetaClockDomainCrossingConstr;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;

/*******************************************************************************
 * This class implements a sub-class from HyperlinkTableCellEditorRenderer.
 * Override createTableCellEditorRendererComponent()
 */

public class ClockDomainCrossingsNotRecommendedTableCellEditorRenderer
    extends HyperlinkTableCellEditorRenderer
{
    /**
     * Model used to turn a row into its constraint; the panel supplies the row and column
     * translation.
     */
    private AbstractConstraintsTableModel m_tableModel;
    private ClockDomainCrossingsNotRecommendedTablePanel m_panel;;

//-----------------------------------------------------------------------//
/** Constructor. */

public ClockDomainCrossingsNotRecommendedTableCellEditorRenderer(
        ClockDomainCrossingsNotRecommendedTablePanel    panel,
        AbstractConstraintsTableModel	                tableModel)
{
    m_tableModel = tableModel;
    m_panel = panel;
    setActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                Object	source = e.getSource();

                if (source instanceof ClockDomainCrossingsTableCellButton) {
                    ClockDomainCrossingsTableCellButton	button;

                    button  = (ClockDomainCrossingsTableCellButton)source;

                    // The button's row passes through the panel's getActualRowAt before the model
                    // lookup; a row that does not resolve gives null, and the instanceof test
                    // below then ignores the click.
                    SdcConstrI constrI    = m_tableModel.
                                            getConstrAtRow(
                                                    m_panel.getActualRowAt(button.getRow()));

                    if (constrI instanceof MetaClockDomainCrossingConstr) {
                        TCWPathCollectionListener.PathType pathType = null;
                        
                        int col         = button.getColumn();
                        // JTable.convertColumnIndexToModel maps the view column to the model
                        // column, so the path type still matches after columns are dragged; the
                        // model lets every column but 0 be dragged.
                        int colIndexToModel = m_panel.getTable().convertColumnIndexToModel(col);
                        // model column indices of the path columns
                        switch(colIndexToModel) {
                        case 4:
                            pathType = TCWPathCollectionListener.PathType.ENDPOINTS;
                            break;
                        case 5:
                            pathType = TCWPathCollectionListener.PathType.SAFE;
                            break;
                        case 6:
                            pathType = TCWPathCollectionListener.PathType.UNSAFE;
                            break;
                        case 7:
                            pathType = TCWPathCollectionListener.PathType.NO_ASYNC_REG;
                            break;
                        case 8:
                            pathType = TCWPathCollectionListener.PathType.MAX_DELAY;
                            break;
                        default:
                            break;
                        }/*SWITCH*/
                        // Clicks in any other column leave pathType null and do nothing.
                        if (pathType != null) {
                            m_panel.updatePathCollections(((MetaClockDomainCrossingConstr)constrI).
                        					getClockDomainPtr(),
                        				 pathType);
                            
                        }

                    }/*IF*/
                }/*IF*/
            }/* actionPerformed */            
        });
	
}/*ClockDomainCrossingsNotRecommendedTableCellEditorRenderer*/

//-----------------------------------------------------------------------//

public Component createTableCellEditorRendererComponent(
        JTable	table,
        int	row,
        int	column)
{
    ClockDomainCrossingsTableCellButton	button;
    HResource			tip;
    
    // The button gets the tip resource plus the cell's row and column, which the action listener
    // reads back from the event source.
    tip = PAResourceAtoD.ClockDomainCrossingsNotRecommendedTableCellEditorRenderer_SELECT_PATH;
    button = new ClockDomainCrossingsTableCellButton(tip, row, column);

    return button;

}/*createTableCellEditorRendererComponent*/

    
}/************************** END CLASS ********************************/
