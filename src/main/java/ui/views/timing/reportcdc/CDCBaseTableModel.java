package ui.views.timing.reportcdc;

import com.jidesoft.comparator.ObjectComparatorManager;
import com.jidesoft.grid.AbstractSpanTableModel;
import com.jidesoft.grid.ToolTipSupport;

import java.awt.FontMetrics;

import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import ui.data.timing.CDCResults;
import ui.icon.HIcon;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTable;
import ui.views.ProjectTab;
import ui.views.timing.TimingComparatorContextProvider;

/**
 *
 * This is the base model for CDC tables. It contains utilities common to
 * the CDC tables.
 *
 *
 */
public abstract class CDCBaseTableModel extends AbstractSpanTableModel implements ToolTipSupport {

   protected ColumnInfoMgr m_colnInfoMgr;
   protected CDCResults m_result;
   protected int m_rowCount;
   protected ProjectTab m_projTab;
   protected FontMetrics m_fontMetrics = null;
   protected int m_padding = 0;
   protected int m_iconWidth = 0;
   /**
    * Holds one candidate width per column, grown only upward by setPreferredWidth; it must be
    * allocated with at least getColumnCount() entries before rows are added.
    */
   protected int[] m_widths;

   public synchronized CDCResults getResult() {
      return m_result;
   }

   /**
    * Resets the row count to zero, so rows from the previous result are dropped until the subclass
    * adds rows again.
    */
   protected synchronized void setResult(CDCResults res) {
      m_result = res;
      m_rowCount = 0;
   }

   public CDCBaseTableModel(ProjectTab tab) {
      m_projTab = tab;
      // Make new ColumnInfoMgr
      m_colnInfoMgr = new ColumnInfoMgr();

      // Register natural sort comparator for strings
      ObjectComparatorManager.registerComparator(String.class, Strings.getNaturalComparator(), TimingComparatorContextProvider.NATURAL_ORDER_COMPARATOR_CONTEXT);

   }

   /**
    * Stores the font metrics, cell padding and icon width used to compute
    * column widths.
    *
    * @param table The HTable whose font and spacing are used.
    */
   public void setFontMetrics(HTable table) {
      // Until this is called, m_fontMetrics stays null and setPreferredWidth records no widths.
      m_fontMetrics = table.getFontMetrics(table.getFont());
      Border tableCellBorder = UIManager.getBorder("Table.cellNoFocusBorder");
      // Only an EmptyBorder has fixed insets to add; any other border contributes nothing to the
      // padding.
      if (tableCellBorder instanceof EmptyBorder) {
         m_padding = table.getIntercellSpacing().width + ((EmptyBorder) tableCellBorder).getBorderInsets().left;
      } else {
         m_padding = table.getIntercellSpacing().width;
      }
      // The critical-warning icon width is stored as the space an icon takes in a cell.
      m_iconWidth = HIcon.CRITICAL_WARNING.getSmallIcon().getIconWidth();
   }

   public int getColumnId(int col) {
      return m_colnInfoMgr.getColumnId(col);
   }

   public int getColumnNumber(int columnId) {
      return m_colnInfoMgr.getColumn(columnId);
   }

   @Override
   public int getColumnCount() {
      return m_colnInfoMgr.getColumnCount();
   }

   @Override
   public int getRowCount() {
      return m_rowCount;
   }

   public String getToolTipText(int columnIndex) {
      return m_colnInfoMgr.getColumnTooltipText(columnIndex);
   }

   /**
    * A negative row count also counts as empty.
    */
   public boolean isEmpty() {
      return getRowCount() <= 0;
   }

   @Override
   public String getColumnName(int col) {
      return m_colnInfoMgr.getColumnName(col);
   }

   @Override
   public Class getColumnClass(int col) {
      return m_colnInfoMgr.getColumnClass(col);
   }

   @Override
   public Object getValueAt(int rowIndex, int columnIndex) {
      return null;
   }

   public void clear() {
      m_rowCount = 0;
   }

   /**
    * Updates the preferred width by taking the maximum of the width of the
    * specified text, the column header and previously set widths.
    *
    * @param column Column to update
    * @param text Cell text to measure
    */
   protected void setPreferredWidth(int column, String text) {
      // Header and cell text are measured with the same metrics, so a column is never narrower
      // than its header. For example, a 40-pixel header with 25-pixel data keeps the width at
      // least 40.
      if (m_fontMetrics != null) {
         int columnHeaderWidth = m_fontMetrics.stringWidth(m_colnInfoMgr.getColumnName(column));
         int columnDataWidth = m_fontMetrics.stringWidth(text);
         // Get the maximum of the data and header width
         int width = Math.max(columnDataWidth, columnHeaderWidth);

         // Now take max of width and previously set candidate widths for this column
         m_widths[column] = Math.max(m_widths[column], width);
      }
   }

}
