/*
 * Table row that wraps one Selectable and reads and writes its cells through the facet of each
 * column, by way of FacetTableUtils. The "name" facet column yields the row itself, and every
 * other column yields the facet's value on the wrapped object. A failed write does not throw; its
 * message is shown later in an error dialog saying the change is ignored.
 */
package ui.views.packager.tables.datamodels;

import javax.swing.SwingUtilities;

import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.data.coregen.BaseObject;
import ui.data.coregen.Facet;
import ui.dlg.design.OpenDesignMsgDialog;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.jide.table.HHierarchicalTableModel;
import ui.utils.jide.table.HTableRow;
import ui.views.message.cmd.CmdMsgListener;
import ui.views.message.msg.MsgType;

public class FacetTableRow extends HTableRow {

   private final Selectable m_selectable;

   public FacetTableRow(HHierarchicalTableModel m_model, Selectable object) {
      super(m_model);
      m_selectable = object;
   }

   @Override
   public String getName(boolean showCount) {
      return m_selectable != null ? m_selectable.getName() : null;
   }

   @Override
   public Selectable getSelectable() {
      return m_selectable;
   }

   FacetTableModelSupport getModel() {
      // Only a FacetHierarchicalTableModel can map columns to facets. Any other model gives null,
      // which makes cells non-editable, values null and writes no-ops.
      if (m_model instanceof FacetHierarchicalTableModel) {
         return (FacetHierarchicalTableModel) m_model;
      }
      return null;
   }

   @Override
   public boolean isCellEditable(int columnIndex) {
      // Cells are locked while a long task runs and for folder rows. Otherwise only BaseObject
      // rows can be edited, checked per facet.
      if (HSystem.isLongTaskRunning() || getModel() == null || getSelectable() instanceof HFolder) {
         return false;
      } else if (getSelectable() instanceof BaseObject) {
         return FacetTableUtils.isCellEditable(getModel().getFacetForColumn(columnIndex), (BaseObject) getSelectable());
      }
      return false;
   }

   @Override
   public Object getRowValueAt(int col) {
      if (getModel() == null) {
         return null;
      }
      Facet facet = getModel().getFacetForColumn(col);
      if (facet == null) {
         return null;
      }

      // For the "name" facet the cell value is this row object, not a string.
      if (facet.getName().equals("name")) {
         return this;
      } else {
         // Casts the wrapped object to BaseObject.
         return FacetTableUtils.getFacetValue(facet, (BaseObject) m_selectable);
      }
   }

   @Override
   public void setValueAt(Object value, int columnIndex) {
      if (getModel() == null) {
         return;
      }
      final Facet facet = getModel().getFacetForColumn(columnIndex);
      if (facet == null) {
         return;
      }

      // The current cell value is passed along with the new one to setFacetValue.
      Object currentValueAt = getValueAt(columnIndex);
      try {
         FacetTableUtils.setFacetValue(value, currentValueAt, (BaseObject) m_selectable, facet);
      } catch (Exception e) {
         // Any exception from the write is turned into a message for the dialog, and setValueAt
         // returns normally.
         final String msg = e.getMessage();

         CmdMsgListener msgListener = new CmdMsgListener(true);
         msgListener.addMessage(msg, MsgType.error);

         final OpenDesignMsgDialog dlg = new OpenDesignMsgDialog(null, PAUtils.getActivePlanAheadTab(), "SHOW_CW_MSG_DIALOG_PACKAGER", msgListener) {
            @Override
            protected void initErrorString() {
               m_errorStr = "Error occurred while setting the property '" + facet.getName() + "' on '" + FacetTableRow.this.m_selectable.getName() + "'. Change is ignored.";
            }
         };

         dlg.hideCheckBox();
         // The dialog is queued with invokeLater, so it appears after this edit call has returned.
         SwingUtilities.invokeLater(() -> dlg.showDialog());
      }
   }
}
