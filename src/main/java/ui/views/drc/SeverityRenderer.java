/*
 * Draws severity cells in a selectable table: the base renderer builds the cell, and only
 * Vio.Severity values then get their foreground color changed.
 */
package ui.views.drc;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

import ui.data.drc.Vio;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.UserPreferences;
import ui.utils.jide.table.renderer.HTableCellRenderer;

/**
 * The renderer for Vio.getSeverity().
 */
public class SeverityRenderer extends AbstractSelectableTablePanel.CellRenderer
{
    public SeverityRenderer( AbstractSelectableTablePanel source )
    {
        super( source );
    }


    //------------------------------------------------------------------------
    // Methods (from AbstractSelectableTablePanel.CellRenderer):
    //------------------------------------------------------------------------

    @Override
    public Component getTableCellRendererComponent( JTable table,
                                                    Object value,
                                                    boolean isSelected,
                                                    boolean hasFocus,
                                                    int row,
                                                    int column )
    {
        // The base renderer's component is cast to HTableCellRenderer, so it must be one or the
        // cast throws.
        HTableCellRenderer c =
            (HTableCellRenderer)super.getTableCellRendererComponent( table,
                                                                     value,
                                                                     isSelected,
                                                                     hasFocus,
                                                                     row,
                                                                     column );

        // FATAL stays red even in a selected row. Other severities use the table's selection
        // foreground when selected and the user's window foreground color otherwise. Values that
        // are not severities keep the base renderer's colors.
        if( value != null && value instanceof Vio.Severity ) {
            Vio.Severity s = (Vio.Severity)value;
            if( s == Vio.Severity.FATAL ) {
                c.setForeground( Color.RED );
            } else if( isSelected ) {
                c.setForeground( table.getSelectionForeground() );
            } else {
                c.setForeground( UserPreferences.sharedInstance().getGeneralColor( UserPreferences.Type.WINDOW_FOREGROUND ) );
            }
        }
        
        return c;
    }
}
