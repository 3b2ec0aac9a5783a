/*
 * Wraps one source file as a row of the open source tree table and answers cell values by column:
 * the name column returns the row itself, and the path column returns the file's parent directory
 * in OS-independent form. Column positions come from the ordinal-ordered list in
 * OpenSourceTreeModel.Column, so reordering that enum changes what each index shows.
 */
package ui.views.fileset;

import java.io.File;

import ui.data.design.SrcFile;
import ui.utils.file.HFileUtils;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;

/**
 * Single row for the open source tree.
 */
class OpenSourceTreeRow extends HTreeTableRow {
   
   private SrcFile m_data;

   /**
    * @param obj
    * @param model
    */
   public OpenSourceTreeRow(SrcFile obj, HTreeTableModel model) {
      super(model);
      m_data = obj;
   }
   
   /**
    * @return true if object is SrcFile
    */
   boolean isSrcFile() {      
      return m_data != null;
   }

   @Override
   public SrcFile getSelectable() {
      return m_data;
   }
   
   @Override
   public String getName(boolean showCount) {
      return m_data.getName();
   }

   @Override
   public Object getRowValueAt(int col) {
      boolean inRange = (col >= 0) && (col < OpenSourceTreeModel.Column.getColumns().size());
      if (inRange) {
         OpenSourceTreeModel.Column column = OpenSourceTreeModel.Column.getColumns().get(col);
         switch (column) {
            case NAME:
               return this;
            case PATH:
               if ( isSrcFile() ) {
                  return HFileUtils.getOSIndependentPath(new File(m_data.getFullPath()).getParent());
               }
               break;
         }         
      }

      // Out-of-range indices, and the path column on a row without a file, fall through to null.
      return null;
   }
}
