/*
 * Shows one table row per kernel execution entry of a profile summary section, and lets each row
 * resolve to a selectable kernel object. The constructor builds a kernel map keyed by name from
 * the section entries. It then installs a KernelTableModel whose cell values come from a data
 * provider that ProfileModelFactory creates for the KERNEL_EXEC table type. createTable picks a
 * renderer for each column, and getObject links a row back to the map through the entry at the
 * same index.
 */
package ui.frank.report.run.profilesummary;

import com.jidesoft.grid.ToolTipSupport;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.profilesummary.ProfileSumComputeUnit;
import ui.frank.model.profilesummary.ProfileSumKernel;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;

public class ProfileKernelExecTablePanel extends ProfileBaseTablePanel {
   /**
    * Section being shown; when it is null the kernel map stays empty.
    */
   private Profile.KernelExecutionData m_data;
   /**
    * Maps a kernel name to its selectable kernel; each name has one object however many executions
    * share it.
    */
   private Map<String, ProfileSumKernel> m_kernelMap;
   private KernelTableModel m_tableModel;
   
   ProfileKernelExecTablePanel(Profile.ProfileSummary data, Profile.KernelExecutionData sectionData) {
      super(data, FrankResource.ProfileKernelExecTablePanel_KERNEL_EXECUTION_TABLE);
      String tip = "Kernel Execution Table";
      
      m_data = sectionData;
      m_kernelMap = new HashMap<>();
      if (m_data != null) {
         for (Profile.KernelExecution entry : m_data.getEntriesList()) {
            VitisObject.Kernel kernel = entry.getKernel();
            String name = kernel.getName();
            
            // The first entry for a name wins: two executions of kernel "k" produce one
            // ProfileSumKernel, built with the compute units ProfileHelper finds for the first of
            // them.
            if (!m_kernelMap.containsKey(name)) {
               List<ProfileSumComputeUnit> cus = ProfileHelper.getCUs(data, kernel);
               m_kernelMap.put(name, new ProfileSumKernel(kernel, cus));
            }
         }
      }
      
      // Built after m_data is assigned, because the model's constructor passes m_data to
      // ProfileModelFactory.
      m_tableModel = new KernelTableModel();
      setModel(m_tableModel);
      sizeAllColumns();
   }
   
   @Override
   public ProfileInfo.TableType getTableType() {
      return ProfileInfo.TableType.KERNEL_EXEC;
   }
   
   @Override
   protected AbstractTableModel getTableModel() {
      return m_tableModel;
   }

   @Override
   protected HTable createTable() {
      m_table = new ProfileBaseTable(getResource()) {
         @Override
         public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
            ProfileInfo.KernelExecColumn column = ProfileInfo.KernelExecColumn.columnOf(columnIndex);

            // The enqueue count and the four time columns share a numeric renderer that uses the
            // panel's significant-digit setting. The kernel column gets the selectable renderer
            // with an icon, and any other column falls back to the base table's renderer.
            switch (column) {
               case ENQUEUE_COL:
               case TOTAL_TIME_COL:
               case MIN_TIME_COL:
               case AVG_TIME_COL:
               case MAX_TIME_COL: {
                  return new HTableCellRenderer(false, getSignificantDigits());
               }
               case KERNEL_COL: {
                  return new AbstractSelectableTablePanel.CellRenderer(ProfileKernelExecTablePanel.this) {
                     @Override
                     protected boolean isIconColumn(int column) {
                        return true;
                     }
                  };
               }
               default: {
                  return super.createTableColumnCellRenderer(columnIndex);
               }
            }
         }
         
         @Override
         protected ProfileInfo.TableType getTableType() {
            return ProfileKernelExecTablePanel.this.getTableType();
         }
      };
      
      return m_table;
   }
   
   @Override
   public void initSelectableTable(Iterator iter) {
      m_tableModel.initTable(iter);
   }
   
   @Override
   public Selectable getObject(int rowIndex) {
      // The row index is read as a position in the section's entries, and the kernel name found
      // there is the map key.
      Profile.KernelExecution kernelExecution = m_data.getEntries(rowIndex);
      return m_kernelMap.get(kernelExecution.getKernel().getName());
   }
   
   @Override
   protected void initPopup(JPopupMenu p) {
   }
   
   private class KernelTableModel extends AbstractTableModel implements ToolTipSupport {
      ProfileModelFactory.TableDataProvider dataProvider;
      
      KernelTableModel() {
         dataProvider = ProfileModelFactory.create(getSummary(), m_data, getTableType());
      }
      
      public void initTable(Iterator iter) {
         // Fires a full data-changed event so the table re-reads its rows and values from
         // dataProvider.
         fireTableDataChanged();
      }
      
      @Override
      public int getRowCount() {
         // A missing or not-okay provider gives an empty table rather than an error; getValueAt
         // returns null in the same case.
         return dataProvider != null && dataProvider.isOkay() ? dataProvider.getRowCount() : 0;
      }

      @Override
      public int getColumnCount() {
         return ProfileInfo.KernelExecColumn.values().length;
      }
      
      @Override
      public Class<?> getColumnClass(int columnIndex) {
         ProfileInfo.KernelExecColumn column = ProfileInfo.KernelExecColumn.columnOf(columnIndex);
         
         // The enqueue count is Long, the kernel name is String, and every remaining column is
         // Float; these are the classes the table sees for its columns.
         switch (column) {
            case ENQUEUE_COL: {
               return Long.class;
            }
            case KERNEL_COL: {
               return String.class;
            }
            default: {
               return Float.class;
            }
         }
      }

      @Override
      public String getColumnName(int columnIndex) {
         return ProfileInfo.KernelExecColumn.columnOf(columnIndex).getTitle();
      }

      @Override
      public Object getValueAt(int rowIndex, int columnIndex) {
         return dataProvider != null && dataProvider.isOkay() ? dataProvider.getValueAt(rowIndex, columnIndex) : null;
      }
      
      /**
       * Header tooltip for the column, taken from the KernelExecColumn enum.
       */
      public String getToolTipText(int columnIndex) {
         return ProfileInfo.KernelExecColumn.columnOf(columnIndex).getTooltip();
      }
   }
}
