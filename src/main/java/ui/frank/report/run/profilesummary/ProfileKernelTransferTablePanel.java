/*
 * Lists the kernel-to-global-memory transfer entries of a profile summary, one row per entry, and
 * links each row to a selectable compute-unit port. The constructor keys ProfileSumComputeUnitPort
 * objects by the name ProfileHelper.getCUPortName builds from an entry's compute unit and port. It
 * then installs a model that reads its cells from a provider ProfileModelFactory creates for the
 * KERNEL_TRANSFER table type. getObject rebuilds the same name for a row to find its object, so
 * both places must derive the key in the same way.
 */
package ui.frank.report.run.profilesummary;

import com.jidesoft.grid.ToolTipSupport;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.profilesummary.ProfileSumComputeUnitPort;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;

public class ProfileKernelTransferTablePanel extends ProfileBaseTablePanel {
   /**
    * Transfer section; when it is null no ports are mapped.
    */
   private Profile.Kernels2GlobalMemoryData m_data;
   /**
    * Maps a compute-unit/port name to its port object, with one object for each distinct name.
    */
   private Map<String, ProfileSumComputeUnitPort> m_cuPortMap;
   private KernelTransferTableModel m_tableModel;
   
   ProfileKernelTransferTablePanel(Profile.ProfileSummary data, Profile.Kernels2GlobalMemoryData sectionData) {
      super(data, FrankResource.ProfileKernelTransferTablePanel_KERNEL_TRANSFER_TABLE);
      String tip = "Kernel Transfer Table";
      
      m_data = sectionData;
      m_cuPortMap = new HashMap<>();
      if (m_data != null) {
         for (Profile.Kernels2GlobalMemory entry : m_data.getEntriesList()) {
            VitisObject.ComputeUnit cu = entry.getComputeUnit();
            VitisObject.Port port = entry.getPort();
            String name = ProfileHelper.getCUPortName(cu, port);
            
            // Duplicate names keep the first object: two entries for the same compute unit and
            // port give one ProfileSumComputeUnitPort, which holds the compute unit and only the
            // port's name.
            if (!m_cuPortMap.containsKey(name)) {
               m_cuPortMap.put(name, new ProfileSumComputeUnitPort(cu, port.getName()));
            }
         }
      }
      
      // Created after m_data is assigned, since the model's constructor hands m_data to
      // ProfileModelFactory.
      m_tableModel = new KernelTransferTableModel();
      setModel(m_tableModel);
      sizeAllColumns();
   }
   
   @Override
   public ProfileInfo.TableType getTableType() {
      return ProfileInfo.TableType.KERNEL_TRANSFER;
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
            ProfileInfo.KernelTransferColumn column = ProfileInfo.KernelTransferColumn.columnOf(columnIndex);

            // All eight numeric measurement columns use the significant-digit renderer. The
            // compute-unit/port column gets the selectable renderer with an icon, and the
            // remaining columns use the base table's renderer.
            switch (column) {
               case NUM_TRANSFERS_COL:
               case TRANSFER_RATE_COL:
               case CURRENT_BW_UTIL_COL:
               case IDEAL_BW_UTIL_COL:
               case CURRENT_MAX_BW_COL:
               case IDEAL_MAX_BW_COL:
               case TRANSFER_SIZE_COL:
               case LATENCY_COL: {
                  return new HTableCellRenderer(false, getSignificantDigits());
               }
               case COMPUTE_UNIT_PORT_COL: {
                  return new AbstractSelectableTablePanel.CellRenderer(ProfileKernelTransferTablePanel.this) {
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
            return ProfileKernelTransferTablePanel.this.getTableType();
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
      // Reads the entry at the row's position and recomputes its map key the same way the
      // constructor did.
      Profile.Kernels2GlobalMemory entry = m_data.getEntries(rowIndex);
      VitisObject.ComputeUnit cu = entry.getComputeUnit();
      VitisObject.Port port = entry.getPort();
      String name = ProfileHelper.getCUPortName(cu, port);

      return m_cuPortMap.get(name);
   }
   
   @Override
   protected void initPopup(JPopupMenu p) {
   }
   
   private class KernelTransferTableModel extends AbstractTableModel implements ToolTipSupport {
      ProfileModelFactory.TableDataProvider dataProvider;
      
      KernelTransferTableModel() {
         dataProvider = ProfileModelFactory.create(getSummary(), m_data, getTableType());
      }
      
      public void initTable(Iterator iter) {
         // Fires a full data-changed event so the table re-reads its row count and values from
         // dataProvider.
         fireTableDataChanged();
      }
      
      @Override
      public int getRowCount() {
         // Gives zero rows when the provider is absent or reports not okay, matching the null that
         // getValueAt returns in that case.
         return dataProvider != null && dataProvider.isOkay() ? dataProvider.getRowCount() : 0;
      }

      @Override
      public int getColumnCount() {
         return ProfileInfo.KernelTransferColumn.values().length;
      }
      
      @Override
      public Class<?> getColumnClass(int columnIndex) {
         ProfileInfo.KernelTransferColumn column = ProfileInfo.KernelTransferColumn.columnOf(columnIndex);
         
         // The transfer count is Long. The five descriptive columns (port, device, transfer type,
         // memory resource and kernel arguments) are String. Everything else, such as rates,
         // bandwidth utilizations, sizes and latency, is Float.
         switch (column) {
            case NUM_TRANSFERS_COL: {
               return Long.class;
            }
            case COMPUTE_UNIT_PORT_COL:
            case DEVICE_COL:
            case TRANSFER_TYPE_COL:
            case MEM_RESOURCE_COL:
            case KERNEL_ARGS_COL: {
               return String.class;
            }
            default: {
               return Float.class;
            }
         }
      }

      @Override
      public String getColumnName(int columnIndex) {
         return ProfileInfo.KernelTransferColumn.columnOf(columnIndex).getTitle();
      }

      @Override
      public Object getValueAt(int rowIndex, int columnIndex) {
         return dataProvider != null && dataProvider.isOkay() ? dataProvider.getValueAt(rowIndex, columnIndex) : null;
      }
      
      /**
       * Column header tooltip supplied by the KernelTransferColumn enum.
       */
      public String getToolTipText(int columnIndex) {
         return ProfileInfo.KernelTransferColumn.columnOf(columnIndex).getTooltip();
      }
   }
}
