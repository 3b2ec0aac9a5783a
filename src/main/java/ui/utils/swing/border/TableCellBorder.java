package ui.utils.swing.border;

import java.awt.Color;

import javax.swing.border.LineBorder;

/**
 * A one pixel line of the color around a table cell (such as a highlighted cell).
 */
public class TableCellBorder extends LineBorder {

    public TableCellBorder(Color color) {
        // One pixel thick, with LineBorder's square corners.
        super(color, 1);
    }
}
