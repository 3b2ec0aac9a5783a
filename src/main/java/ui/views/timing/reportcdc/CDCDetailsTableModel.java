/*
 * Adds source-clock and destination-clock columns to the clock-to-clock table model. Values come
 * from the result by each row item's CDC index, and column widths grow as items are added.
 */
package ui.views.timing.reportcdc;

import ui.data.timing.CDCClockToClockItem;
import ui.data.timing.CDCResults;
import ui.utils.grid.ColumnInfo;
import ui.views.ProjectTab;

/**
 * TableModel for the CDC Details table
 *
 *
 */
public class CDCDetailsTableModel extends ClockToClockTableModel {

   /**
    * Column ids, not positions; getValueAt maps a position to an id, and these two must not be ids
    * the superclass already defines, because the superclass's column info and value take priority.
    */
   public static final int C2C_SRC_CLOCK_COL = 8;
   public static final int C2C_DEST_CLOCK_COL = 9;

   public CDCDetailsTableModel(CDCResults res, ProjectTab tab) {
      super(res, tab);
   }

   @Override
   protected void initColumnInfo() {
      super.initColumnInfo();

      m_colnInfoMgr.addColumnInfo(createColumnInfo(C2C_SRC_CLOCK_COL));
      m_colnInfoMgr.addColumnInfo(createColumnInfo(C2C_DEST_CLOCK_COL));
   }

   @Override
   protected ColumnInfo createColumnInfo(int columnId) {
      ColumnInfo columnInfo = super.createColumnInfo(columnId);
      // A null from the superclass means it does not know this id, so only then are the two clock
      // columns tried.
      if (columnInfo == null) {
         String tip = "";

         switch (columnId) {
            case C2C_SRC_CLOCK_COL:
               return new ColumnInfo(columnId, String.class, "Source Clock (From)");
            case C2C_DEST_CLOCK_COL:
               return new ColumnInfo(columnId, String.class, "Destination Clock (To)");
            default:
               return null;
         }
      }
      return columnInfo;
   }

   @Override
   public synchronized Object getValueAt(int row, int column) {
      // Rows at or beyond the item count give null before the superclass is asked.
      if (row >= m_clockToClockItems.size()) {
         return null;
      }
      Object object = super.getValueAt(row, column);
      // A null from the superclass sends the column to the clock-name lookup; ids other than the
      // two clock columns still give null.
      if (object == null) {
         int columnId = getColumnId(column);
         int cdcIndex = m_clockToClockItems.elementAt(row).getCDCIndex();
         switch (columnId) {
            case C2C_SRC_CLOCK_COL:
               return m_result.getCDCSourceClockName(cdcIndex);
            case C2C_DEST_CLOCK_COL:
               return m_result.getCDCTargetClockName(cdcIndex);
            default:
               return null;
         }
      } else {
         return object;
      }
   }

   @Override
   public synchronized void addCLockToClockItem(CDCClockToClockItem item) {
      super.addCLockToClockItem(item);
      int cdcIndex = item.getCDCIndex();
      // Widths grow with each item's clock names, but setPreferredWidth does nothing until
      // setFontMetrics has been called.
      setPreferredWidth(C2C_SRC_CLOCK_COL, m_result.getCDCSourceClockName(cdcIndex));
      setPreferredWidth(C2C_DEST_CLOCK_COL, m_result.getCDCTargetClockName(cdcIndex));
   }
}
