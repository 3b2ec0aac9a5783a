package ui.views.qorSuggestions;

import java.util.ArrayList;
import java.util.List;

import ui.data.Selectable;
import ui.data.reports.protobuf.RQS;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;

public class ReportQorSuggestionsTreeRow extends HTreeTableRow
{
   private List<Object> m_values;
   private Selectable m_selectable;
   /** To track other selectables while adding new row */
   private ArrayList<Selectable> m_otherSelectables = new ArrayList<>();
   private boolean m_isStrategyRow;
   private RQS.RQSObjectType m_objectType;
   private String m_pathStartPoint = "";
   private String m_pathEndPoint = "";
   private int m_rowIndex;

   public ReportQorSuggestionsTreeRow(HTreeTableModel model, Selectable selectable, List<Object> values, int rowIndex, RQS.RQSObjectType objectType,
      String pathStartPoint, String pathEndPoint)
   {
      super(model);

      m_selectable = selectable;
      m_values = values;
      m_rowIndex = rowIndex;
      m_objectType = objectType;
      // Column 0 holds the row kind. For a Strategy row, the Write column (index 1) is forced to
      // false at construction.
      if ("Strategy".equalsIgnoreCase(m_values.get(0).toString())) {
         m_isStrategyRow = true;
         // Use false as its visible nature, actual property is controlled by setting to true/false
         m_values.set(1, false);
      }
      m_pathStartPoint = pathStartPoint;
      m_pathEndPoint = pathEndPoint;
   }

   /**
    * @return the object type
    */
   public RQS.RQSObjectType getObjectType()
   {
      return m_objectType;
   }

   /**
    * @return the path start point
    */
   public String getPathStartPoint()
   {
      return m_pathStartPoint;
   }

   /**
    * @return the path end point
    */
   public String getPathEndPoint()
   {
      return m_pathEndPoint;
   }

   /** @see ui.utils.jide.table.HTreeTableRow#getName(boolean) */
   @Override
   public String getName(boolean showCount)
   {
      return getSelectable() != null ? getSelectable().getName() : "";
   }

   /** @see ui.utils.jide.table.HTreeTableRow#getSelectable() */
   @Override
   public Selectable getSelectable()
   {
      return m_selectable;
   }

   public void setSelectable(Selectable selectable)
   {
      m_selectable = selectable;
   }
   
   /**
    * @return the row index
    */
   public int getRowIndex()
   {
      return m_rowIndex;
   }

   public ArrayList<Selectable> getOtherSelectables()
   {
      return m_otherSelectables;
   }

   /** Used to track other selectables while adding the row in the tree table */
   public void setOtherSelectables(ArrayList<Selectable> otherSeletable)
   {
      m_otherSelectables = otherSeletable;
   }

   @Override
   public Object getRowValueAt(int col)
   {
      // A column beyond the values returns an empty string, not null, so callers casting column 1
      // to Boolean need it to exist.
      return col < m_values.size() ? m_values.get(col) : "";
   }

   @Override
   public void setValueAt(Object value, int columnIndex)
   {
      switch (columnIndex) {
         // Only the Write column (index 1) can be edited; other columns are ignored, but
         // cellUpdated still fires for them.
         case 1:
            // Use false as its visible nature, actual property is controlled by setting to true/false
            if (m_isStrategyRow) {
               value = false;
            }
            m_values.set(columnIndex, value);
            // Update child rows also
            for (Object childRow : getChildren()) {
               if (childRow instanceof ReportQorSuggestionsTreeRow) {
                  ReportQorSuggestionsTreeRow childTreeRow = (ReportQorSuggestionsTreeRow) childRow;
                  childTreeRow.setValueAt(value, columnIndex);
               }
            }
            break;
         default:
            break;
      }
      cellUpdated(columnIndex);
   }

   /**@return the isStrategyRow*/
   public boolean isStrategyRow()
   {
      return m_isStrategyRow;
   }

   /**@param isStrategyRow the isStrategyRow to set*/
   public void setStrategyRow(boolean isStrategyRow)
   {
      m_isStrategyRow = isStrategyRow;
      if (m_isStrategyRow) {
         // Use false as its visible nature, actual property is controlled by setting to true/false
         m_values.set(1, false);
      }
   }
}
