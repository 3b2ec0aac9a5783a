/*
 * Wraps another header renderer. When the table uses a nested header, it pads every header cell
 * and gives it black text on a grey that depends on the cell's place in the header.
 */
package ui.frank.util.ui.table;

import com.jidesoft.grid.NestedTableHeader;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import ui.utils.swing.SwingUtils;

public class FrankNestedTableHeaderRenderer implements TableCellRenderer {

   private static final Color[] BACKGROUNDS =
         {new Color(107, 107, 107), new Color(179, 179, 179), new Color(204, 204, 204), new Color(237, 237, 239)};
   private TableCellRenderer m_delegate;

   public FrankNestedTableHeaderRenderer(TableCellRenderer delegate) {
      assert delegate != null;

      m_delegate = delegate;
   }

   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      Component c = m_delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      // The delegate's component must be a JLabel here, since it is cast to set the border.
      if (table.getTableHeader() instanceof NestedTableHeader) {
         ((JLabel) c).setBorder(SwingUtils.createEmptyBorder(2, 5, 2, 5));

         // Group cells in row 0 get the second, darker shade and row 1 the third. Deeper rows get
         // the same lightest shade as ordinary column cells.
         if (column < 0) {
            // Color for column groups, by nesting level
            if (row == 0) {
               c.setBackground(BACKGROUNDS[1]);
               c.setForeground(Color.black);
            } else if (row == 1) {
               c.setBackground(BACKGROUNDS[2]);
               c.setForeground(Color.black);
            } else {
               c.setBackground(BACKGROUNDS[3]);
               c.setForeground(Color.black);
            }
         } else {
            c.setBackground(BACKGROUNDS[3]);
            c.setForeground(Color.black);
         }
      }

      return c;
   }
}
