/*
 * Builds the nested column-group headings of a table header from dotted column identifiers, so a
 * column named "A.B.x" sits under group B inside group A. tableModelChanged walks the columns left
 * to right and passes each one, with the group path of the column before it, to addColumnAsPath.
 * That method reuses matching groups from the previous path and creates the rest, so groups merge
 * only between neighbouring columns.
 */
package ui.frank.util.ui.table;

import com.jidesoft.grid.NestedTableHeader;
import com.jidesoft.grid.TableColumnGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class FrankNestedTableHeader extends NestedTableHeader {

   public FrankNestedTableHeader(JTable table) {
      super(table);
   }

   public void tableModelChanged(final JTable table) {
      // build group structure as a column
      clearColumnGroups();
      TableColumnGroup[] prevPath = null;
      // Each column's returned path feeds the next call. A column without a dot yields an empty
      // path and is added to no group, so "A.x", "y", "A.z" produce two separate A groups.
      for (int i = 0; i < getColumnCount(); i++) {
         TableColumn tc = getColumnModel().getColumn(i);
         prevPath = addColumnAsPath(prevPath, tc);
      }

      super.tableModelChanged(table);
   }

   private TableColumnGroup[] addColumnAsPath(TableColumnGroup[] prevPath, TableColumn tc) {
      if (_columnGroups == null) {
         _columnGroups = new Vector<Object>();
      }

      String colName = tc.getIdentifier().toString();
      String[] names = colName.split("\\.");
      List<TableColumnGroup> path = new ArrayList<TableColumnGroup>();

      if (names.length == 1) {
         return path.toArray(new TableColumnGroup[0]);
      }

      // build path from parent group to child column
      for (int i = 0; i < names.length; i++) {
         TableColumnGroup tcg, prevTCG;
         Object child;

         if (i != names.length - 1) {
            // not leaf
            if (prevPath != null && prevPath.length > i && prevPath[i].getIdentifier().toString().equals(names[i])
               && (i == 0 || path.get(i - 1) == prevPath[i - 1])) {
               // use the group from prev path
               path.add(prevPath[i]);
               continue;
            }

            // create new group
            tcg = new TableColumnGroup(this, names[i]);
            path.add(tcg);

            prevTCG = i == 0 ? null : path.get(path.size() - 2);
            child = tcg;
         } else {
            // leaf
            prevTCG = i == 0 ? null : path.get(path.size() - 1);
            child = tc;
         }

         if (prevTCG == null) {
            _columnGroups.add(child);
         } else {
            prevTCG.add(child);
         }
      }

      return path.toArray(new TableColumnGroup[path.size()]);
   }

}
