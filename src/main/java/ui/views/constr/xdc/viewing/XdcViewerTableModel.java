/*
 * Holds the rows of the constraint viewer table: a list of constraints in display order, plus a
 * map from each constraint's internal id to its row so a removal finds the row without scanning.
 * Valid constraints are appended. Invalid ones (MiscConstrWrapper) are slotted before the first
 * constraint from the same source file that sits on a later line. Every insert or remove rewrites
 * the map entries of the rows that shift, and cell values are looked up by column id rather than
 * by position.
 */
package ui.views.constr.xdc.viewing;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import ui.data.Selectable;
import ui.data.design.SrcFile;
import ui.data.mconstr.MiscConstrWrapper;
import ui.data.timing.constr.BaseConstrI;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.views.ProjectTab;

public class XdcViewerTableModel extends AbstractTableModel {
   public final static int POSITION_COL = 0;
   public final static int NAME_COL = 1;
   public final static int SOURCE_COL = 2;
   public final static int SCOPED_CELL_COL = 3;
   public final static int CURRENT_CELL_COL = 4;
   
   protected ColumnInfoMgr m_colnInfoMgr;

   private ProjectTab m_projTab;
   /**
    * Rows in display order; the internal id of the constraint at row i maps to i in m_indexMap,
    * and every add and remove keeps the two in step.
    */
   private ArrayList<BaseConstrI> m_constrs = new ArrayList<BaseConstrI>();
   
   // Map of constraint internal ids to index in list.
   //   UID(int) ---> list index(int)
   
   private HashMap<Integer, Integer> m_indexMap = new HashMap<Integer, Integer>();

   public XdcViewerTableModel(ProjectTab projTab) {
      m_projTab = projTab;
      m_colnInfoMgr = new ColumnInfoMgr();
      initColumnInfo();
   }
   
   /**
    * Registers the five columns with their ids, value classes and headers; the ids match the
    * constants that getValueAt switches on.
    */
   protected void initColumnInfo() {
      // column 0
      m_colnInfoMgr.addColumnInfo(new ColumnInfo(POSITION_COL, Integer.class, "Position", false));
      // column 1
      m_colnInfoMgr.addColumnInfo(new ColumnInfo(NAME_COL, String.class, "Command", false));
      // column 2
      m_colnInfoMgr.addColumnInfo(new ColumnInfo(SOURCE_COL, String.class, "Source File", false));
      // column 3
      m_colnInfoMgr.addColumnInfo(new ColumnInfo(SCOPED_CELL_COL, String.class, "Scoped Cell", false));
      // column 4
      m_colnInfoMgr.addColumnInfo(new ColumnInfo(CURRENT_CELL_COL, String.class, "Current Instance", false));
   }
   
   public int getColumnId(int col) {
      return m_colnInfoMgr.getColumnId(col);
   }

   public int getColumnNumber(int columnId) {
      return m_colnInfoMgr.getColumn(columnId);
   }

   public int getColumnCount() {
      return m_colnInfoMgr.getColumnCount();
   }

   @Override
   public String getColumnName(int col) {
      return m_colnInfoMgr.getColumnName(col);
   }

   @Override
   public Class getColumnClass(int col) {
      return m_colnInfoMgr.getColumnClass(col);
   }

   public int getRowCount() {
      return m_constrs.size();
   }

   synchronized public Object getValueAt(int row, int col) {
      // The switch works on the column id rather than the position, so each value lands in the
      // right column even where a position and its id differ.
      final int columnId = getColumnId(col);
      switch (columnId) {
      case POSITION_COL:
         // Invalid constraints have no position and show an empty cell; the cast below needs every
         // other row to be an SdcConstrI.
         if (m_constrs.get(row) instanceof MiscConstrWrapper) {
            return null;
         }
         return ((SdcConstrI)m_constrs.get(row)).getConstrID();
      case NAME_COL:
         return m_constrs.get(row).getName();
      case SOURCE_COL:
         // A constraint with no valid file name is listed under the unsaved-constraints label.
         return Strings.isValid(m_constrs.get(row).getFileName()) ? m_constrs.get(row).getFileName() : XdcEditorViewerPanel.UNSAVED_CONSTRAINTS;
      case SCOPED_CELL_COL:
         return Strings.isValid(m_constrs.get(row).getScopedCellName()) ? m_constrs.get(row).getScopedCellName() : null;
      case CURRENT_CELL_COL:
         return Strings.isValid(m_constrs.get(row).getCurrentCellName()) ? m_constrs.get(row).getCurrentCellName() : null;
      }
      return null;
   }
   
   Selectable getConstraint(int row) {
      return m_constrs.get(row);
   }

   /**
    * Adds constraint in the right sorted position (if invalid)
    */
   public int addConstr(BaseConstrI constr) {
      if (constr == null) {
         return -1;
      }
      // The default is to append; only an invalid constraint looks for an earlier slot, and a
      // result of -1 keeps the append.
      int index = m_constrs.size();
      if (constr instanceof MiscConstrWrapper) {
         //get the right position through constraint line number
         int position = getPositionForInvalidConstraint((MiscConstrWrapper)constr);
         if (position >= 0) {
            index = position;
         }
      }
      m_constrs.add(index, constr);
      m_indexMap.put(constr.getInternalId(), index);
      if (index >= 0 && index < m_constrs.size()) {
         // rows after the inserted one moved down by one
         for (int i = index + 1; i < m_constrs.size(); i++) {
            m_indexMap.put(m_constrs.get(i).getInternalId(), i);
         }
      }
      // Insert events fire only on the event dispatch thread; rows added from other threads are
      // announced later by a bulk insert event such as the one finishedLoading fires.
      if (SwingUtilities.isEventDispatchThread()) {
         fireTableRowsInserted(index, index);
      }
      return index;
   }
   
   /**
    * Returns the row of the first constraint from the same file as miscConstr that starts on a
    * later line, or -1 when there is none; constraints with no source file fall back to their
    * composite file, and those with neither are skipped.
    */
   private int getPositionForInvalidConstraint(MiscConstrWrapper miscConstr) {
      //get miscConstr file and line number
      SrcFile miscSrcFile = XdcEditorViewerPanel.getSrcFileForConstraint(m_projTab, miscConstr);
      int miscLineNo = miscConstr.getLineNo();
      for (BaseConstrI constr : m_constrs) {
         SrcFile srcFile = XdcEditorViewerPanel.getSrcFileForConstraint(m_projTab, constr);
         if (srcFile == null) {
            srcFile = XdcEditorViewerPanel.getCompositeFileForConstraint(m_projTab, constr);
         }
         if (srcFile != null) {
            if (srcFile.equals(miscSrcFile)) {
               if (constr.getLineNo() > miscLineNo) {
                  return m_constrs.indexOf(constr);
               }
            }
         }
      }
      return -1;
   }

   /**
    * <p>Fixup the map UIDs-->index from provided index till the end of the list.
    */
   private void updateIndexMap(int index) {
      for (int i = index + 1; i < m_constrs.size(); i++) {
         BaseConstrI baseConstr = m_constrs.get(i);
         m_indexMap.put(baseConstr.getInternalId(), i-1);
      }
   }

   public void removeConstr(SdcConstrI constr) {
      if (constr != null) {
         int constrId = constr.getInternalId();
         // A constraint that is not in the map gives -1, and the call then does nothing.
         Integer inte = m_indexMap.get(constrId);
         int index = inte == null ? -1 : inte;
         if (index >= 0 && index < m_constrs.size()) {
            m_indexMap.remove(constrId);
            updateIndexMap(index);
            m_constrs.remove(index);
            fireTableRowsDeleted(index, index);
         }
      }
   }
   
   public void removeInvalidConstr(MiscConstrWrapper mconstr) {
      if (mconstr != null) {
         int constrId = mconstr.getInternalId();
         Integer inte = m_indexMap.get(constrId);
         int index = inte == null ? -1 : inte;
         if (index >= 0 && index < m_constrs.size()) {
            m_indexMap.remove(constrId);
            updateIndexMap(index);
            m_constrs.remove(index);
            fireTableRowsDeleted(index, index);
         }
      }
   }

   public void removeAllConstrs() {
      // The last index is taken before clearing; an empty model fires no delete event.
      final int index1 = m_constrs.size() - 1;
      m_constrs.clear();
      m_indexMap.clear();
      if (index1 >= 0) {
         fireTableRowsDeleted(0, index1);
      }
   }

   public void clearInvalidConstraints() {
      // Invalid rows are collected first because removeInvalidConstr changes m_constrs, which
      // would break iteration over that same list.
      ArrayList<MiscConstrWrapper> constraintsToRemove = new ArrayList<MiscConstrWrapper>();
      for (BaseConstrI constr : m_constrs) {
         if (constr instanceof MiscConstrWrapper) {
            constraintsToRemove.add((MiscConstrWrapper) constr);
         }
      }
      for (MiscConstrWrapper mconstr : constraintsToRemove) {
         removeInvalidConstr(mconstr);
      }
   }
   
   public boolean hasConstr(SdcConstrI constr) {
      // Membership is checked through the id map, a hash lookup rather than a list scan.
      return (constr != null && m_indexMap.containsKey(constr.getInternalId()));
   }
   
}
