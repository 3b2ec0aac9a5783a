/*
 * Shows one row per NoC counter summary. When a section panel is given, it also shows a checkbox
 * column and popup items that choose which counters the NoC chart draws. The chosen names live in
 * m_countersToShow, seeded with the first MAX_COUNTERS entries. The checkbox and the popup never
 * grow the set past MAX_COUNTERS or shrink it below one name. updateChart hands that same set to
 * the section's ProfileNocCounterChartPanel. Column indices map through getNocColumns, which drops
 * the checkbox column when there is no section panel, so the model, renderers and editor all share
 * one layout.
 */
package ui.frank.report.run.profilesummary;

import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.ToolTipSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.vitis.protobuf.Profile.NocCounterSummary;
import ui.data.vitis.protobuf.Profile.NocCounterSummaryData;
import ui.data.vitis.protobuf.Profile.ProfileSummary;
import ui.data.vitis.protobuf.VitisObject.ComputeUnit;
import ui.data.vitis.protobuf.VitisObject.Port;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.profilesummary.ProfileSumComputeUnitPort;
import ui.frank.model.profilesummary.ProfileSumNocPort;
import ui.frank.report.run.profilesummary.ProfileInfo.NocCounterSummaryColumn;
import ui.frank.report.run.profilesummary.ProfileInfo.TableType;
import ui.frank.util.FrankUtils;
import ui.menu.HMenuItem;
import ui.utils.HSystem;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.time.HSwingTimer;
import ui.views.propeditor.CellHelpers.BooleanEditor;
import ui.views.propeditor.CellHelpers.BooleanRenderer;

public class ProfileNocCounterTablePanel extends ProfileBaseTablePanel {

   // ======================================================================================================================
   private NocCounterSummaryData m_data;
   /**
    * Reads m_data and m_countersToShow directly; it stores nothing of its own.
    */
   private NocCounterTableModel  m_tableModel;
   /**
    * Null means a standalone table: no checkbox column, no popup items and no timer.
    */
   private ProfileSectionPanel   m_sectionPanel;
   /**
    * Names of the counters drawn in the chart; the checkbox column reads its state from here.
    */
   private Set<String>           m_countersToShow = new HashSet<>();

   // ======================================================================================================================
   ProfileNocCounterTablePanel(ProfileSummary p, NocCounterSummaryData data, ProfileSectionPanel sectionPanel) {
      super(p, FrankResource.ProfileNocCounterTablePanel_NOC_COUNTER_TABLE);
      String tip = "NoC Counter Table"; //$NON-NLS-1$
      m_data = data;
      m_sectionPanel = sectionPanel;

      // Seeds the selection with the first names in entry order, up to MAX_COUNTERS.
      for (NocCounterSummary entry : m_data.getEntriesList()) {
         if(isMaxCounters())
            break;
         m_countersToShow.add(entry.getName());
      }

      m_tableModel = new NocCounterTableModel();
      setModel(m_tableModel);
      sizeAllColumns();

      // for live update
      if(m_sectionPanel != null)
         new HSwingTimer(1000, true, false, "Noc table") { //$NON-NLS-1$
           @Override
           public void timerActionPerformed()
           {
              updateChart();
           }
         };
   }

   // ======================================================================================================================
   private boolean isMaxCounters() {
      // Adding is refused once the set holds MAX_COUNTERS names.
      return m_countersToShow.size() >= ProfileNocHelper.MAX_COUNTERS;
   }

   // ======================================================================================================================
   private boolean isMinCounters() {
      // Removing is refused at one name, even if the name being removed is not in the set.
      return m_countersToShow.size() == 1;
   }

   // ======================================================================================================================
   @Override
   public TableType getTableType() {
      // Always reports the read type, whatever the counters' direction.
      return TableType.NOC_COUNTER_READ;
   }

   // ======================================================================================================================
   private List<NocCounterSummaryColumn> getNocColumns() {
      // A fresh list on every call, so every column lookup rebuilds it.
      List<NocCounterSummaryColumn> columns = new ArrayList<>(Arrays.asList(NocCounterSummaryColumn.values()));
      if(m_sectionPanel == null) {
         // Removing the checkbox column shifts each later column index down by one, which is why
         // every index goes through getNocColumn.
         columns.remove(NocCounterSummaryColumn.SHOW_IN_CHART_COL);
      }
      return columns;
   }
   
   // ======================================================================================================================
   private NocCounterSummaryColumn getNocColumn(int column) {
      return getNocColumns().get(column);
   }

   // ======================================================================================================================
   @Override
   protected AbstractTableModel getTableModel() {
      return m_tableModel;
   }

   // ======================================================================================================================
   @Override
   protected HTable createTable() {
      // Renderers, editor and setValueAt all map column indices through getNocColumn, so they
      // follow the same layout as the model.
      m_table = new ProfileBaseTable(getResource()) {

         // ===============================================================================================================
         @Override
         public TableCellRenderer createTableColumnCellRenderer(int column) {
            NocCounterSummaryColumn nocCol = getNocColumn(column);
            switch (nocCol) {
               case SHOW_IN_CHART_COL:
                  return new BooleanRenderer();
               case REQ_QOS_COL:
                  // QoS values are shown with no decimal places.
                  return new HTableCellRenderer(false, 0);
               case MIN_TRANSFER_RATE_COL:
               case AVG_TRANSFER_RATE_COL:
               case MAX_TRANSFER_RATE_COL:
               case AVG_SIZE_COL:
               case MIN_LATENCY_COL:
               case AVG_LATENCY_COL:
               case MAX_LATENCY_COL:
                  // Rates, size and latencies use the panel's significant-digit setting.
                  return new HTableCellRenderer(false, getSignificantDigits());
               default:
                  return super.createTableColumnCellRenderer(column);
            }
         } 

         // ===============================================================================================================
         @Override
         public TableCellEditor createTableColumnCellEditor(final int column) {
            // Only the checkbox column gets an editor; every other column returns null.
            return getNocColumn(column).equals(NocCounterSummaryColumn.SHOW_IN_CHART_COL) ? new BooleanEditor() : null;
         }

         // ===============================================================================================================
         @Override
         protected TableType getTableType() {
            return ProfileNocCounterTablePanel.this.getTableType();
         }

         // ===============================================================================================================
         @Override
         public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            // Edits to any other column are ignored.
            if(getNocColumn(columnIndex).equals(NocCounterSummaryColumn.SHOW_IN_CHART_COL)) {
               // Converts the view row to the sorted model row, then unwraps any wrapping models
               // to get the index into m_data.
               int row = convertRowIndexToModel(rowIndex);
               row = TableModelWrapperUtils.getActualRowAt(getModel(), row);
               NocCounterSummary entry = m_data.getEntries(row);
               Boolean value = (Boolean) aValue;
               // Checking a box when the set is full shows a message and changes nothing; because
               // getValueAt reads the set, the box stays unchecked.
               if(value) {
                  if(isMaxCounters()) {
                     showMaxCounterInfoMessage();
                     return;
                  }
                  m_countersToShow.add(entry.getName());
               } else {
                  // Unchecking the last shown counter is refused the same way.
                  if(isMinCounters()) {
                     showMinCounterInfoMessage();
                     return;
                  }
                  m_countersToShow.remove(entry.getName());
               }
               // The chart is updated at once rather than waiting for the timer.
               updateChart();
            }
         }
      };
      return m_table;
   }

   // ======================================================================================================================
   @Override
   public void initSelectableTable(@SuppressWarnings("rawtypes") Iterator iter) {
      // Deliberately does nothing for this table.
      return;
   }

   // ======================================================================================================================
   @Override
   protected void initPopup(JPopupMenu p) {
      // Without a chart there is nothing to add to or remove from, so no items are added.
      if(m_sectionPanel == null) {
         return;
      }
            
      List<String> counters = new ArrayList<>();
      for (Selectable e : getSelectedModelObjects()) {
         // A compute unit port matches a summary with an equal compute unit and the same port
         // name; only the first match is taken.
         if(e instanceof ProfileSumComputeUnitPort) {
            ProfileSumComputeUnitPort cuPort = (ProfileSumComputeUnitPort) e;
            for (NocCounterSummary sum : m_data.getEntriesList()) {               
               ComputeUnit cu = sum.getComputeUnit();
               Port port = sum.getPort();    
               if(cu == null || !cu.equals(cuPort.getComputeUnit())) {
                  continue;
               }
               if(port == null || !port.getName().equals(cuPort.getName())) {
                  continue;
               }
               counters.add(sum.getName());
               break;
            }            
         } else if(e instanceof ProfileSumNocPort) {
            // Matched by name, the same name getObject wraps for each row.
            ProfileSumNocPort nocPort = (ProfileSumNocPort) e;
            for (NocCounterSummary sum : m_data.getEntriesList()) {               
               if(sum.getName().equals(nocPort.getName())) {
                  counters.add(sum.getName());
                  break;
               }
            }   
         }
      }
      
      if(!counters.isEmpty()) {
         // Add is enabled if any selected counter is hidden, and Remove if any is shown. For
         // example, one shown and one hidden selection enables both.
         boolean isShown = false;
         boolean isNotShown = false;
         for (String name : counters) {
            if(m_countersToShow.contains(name)) {
               isShown = true;
            } else {
               isNotShown = true;
            }
         }
         
         p.add(getAddToChart(counters, isNotShown));
         p.add(getRemoveFromChart(counters, isShown));
      }
   }
   
   // ======================================================================================================================
   private void chartCounters(Collection<String> counters, boolean isAdd) {
      // The flags record which limit stopped the loop, so the message is shown only after the
      // table and chart are refreshed.
      boolean maxCountersMessage = false;
      boolean mixCountersMessage = false;
      // Stops at the first name the limit blocks, keeping the changes made before it. With
      // MAX_COUNTERS-1 names shown and two hidden names selected, the first is added and the
      // second raises the maximum message.
      for (String name : counters) {
         if(isAdd) {
            if(isMaxCounters()) {
               maxCountersMessage = true;
               break;
            }
            m_countersToShow.add(name);
         } else {
            if(isMinCounters()) {
               mixCountersMessage = true;
               break;
            }
            m_countersToShow.remove(name);
         }
      }
      // Refreshes the checkbox column, since the set changed outside setValueAt.
      m_tableModel.fireTableDataChanged();
      updateChart();
      if(maxCountersMessage)
         showMaxCounterInfoMessage();
      else if(mixCountersMessage)
         showMinCounterInfoMessage();
   }

   // ======================================================================================================================
   public HMenuItem getAddToChart(Collection<String> counters, boolean enable) {
      final HMenuItem cmd = new HMenuItem("Add to Chart", FrankResource.ProfileNocCounterTablePanel_ADD_TO_CHART); //$NON-NLS-1$
      // Enabled state is computed by initPopup from the current selection.
      cmd.setEnabled(enable);
      // The action captures the counters selected when the popup was built.
      cmd.addActionListener((e) -> chartCounters(counters, true));
      return cmd;
   }
   
   // ======================================================================================================================
   public HMenuItem getRemoveFromChart(Collection<String> counters, boolean enable) {
      final HMenuItem cmd = new HMenuItem("Remove from Chart", FrankResource.ProfileNocCounterTablePanel_REMOVE_FROM_CHART); //$NON-NLS-1$
      cmd.setEnabled(enable);
      // The action captures the counters selected when the popup was built.
      cmd.addActionListener((e) -> chartCounters(counters, false));
      return cmd;
   }

   // ======================================================================================================================
   private void updateChart() {
     // m_sectionPanel is non-null on every path here: the timer, the checkbox column and the popup
     // items exist only when it is set.
     final JPanel p = m_sectionPanel.getChartPanel();
     // Passes the set itself, so the chart panel and this table share one object. Panels of any
     // other type are left untouched.
     if (p instanceof ProfileNocCounterChartPanel) {
       ((ProfileNocCounterChartPanel) p).updateCharts(m_countersToShow);
     }
   }
   
   // ======================================================================================================================
   private static void showMaxCounterInfoMessage() {
      // The message shows the current limit from ProfileNocHelper.
      final String msg = "Charts can display a maximum of " + ProfileNocHelper.MAX_COUNTERS + " NoC counters"; //$NON-NLS-1$ //$NON-NLS-2$
      FrankUtils.showInfoMessage(msg, "Add to Chart"); //$NON-NLS-1$
    }
   
   // ======================================================================================================================
   private static void showMinCounterInfoMessage() {
      // Shown when a removal would leave the chart with no counters.
      final String msg = "Charts must display at least one NoC counter"; //$NON-NLS-1$
      FrankUtils.showInfoMessage(msg, "Remove from Chart"); //$NON-NLS-1$
    }

   // ======================================================================================================================
   @Override
   public Selectable getObject(int modelRow) {
      // modelRow indexes m_data directly. The row is wrapped as a NoC port by name, which
      // initPopup matches back to its summary.
      NocCounterSummary entry = m_data.getEntries(modelRow);
      return new ProfileSumNocPort(entry.getName());
   }

   // ======================================================================================================================
   private class NocCounterTableModel extends AbstractTableModel implements ToolTipSupport {
      // ===================================================================================================================
      public void initTable(@SuppressWarnings("rawtypes") Iterator iter) {
         // Only refreshes the view; the data always comes from m_data.
         fireTableDataChanged();
      }

      // ===================================================================================================================
      @Override
      public int getRowCount() {
         // One row per summary entry, including entries not shown in the chart.
         return m_data.getEntriesCount();
      }

      // ===================================================================================================================
      @Override
      public int getColumnCount() {
         // One fewer column when there is no section panel.
         return getNocColumns().size();
      }

      // ===================================================================================================================
      @Override
      public Class<?> getColumnClass(int column) {
         // The checkbox column is Boolean, so the table shows a check box. Name and traffic class
         // are text, and every other column, including QoS, is Float.
         NocCounterSummaryColumn nocCol = getNocColumn(column);
         switch (nocCol) {
            case SHOW_IN_CHART_COL:
               return Boolean.class;
            case NAME_COL:
            case TRAFFIC_COL:
               return String.class;
            default:
               return Float.class;
         }
      }

      // ===================================================================================================================
      @Override
      public String getColumnName(int column) {
         return getNocColumn(column).getTitle();
      }

      // ===================================================================================================================
      @Override
      public boolean isCellEditable(int rowIndex, int columnIndex) {
         // No cell can be edited while a long task is running.
         if(HSystem.isLongTaskRunning())
            return false;

         return getNocColumn(columnIndex).equals(NocCounterSummaryColumn.SHOW_IN_CHART_COL);
      }

      // ===================================================================================================================
      @Override
      public Object getValueAt(int rowIndex, int columnIndex) {
         // rowIndex is a model row, indexing m_data directly.
         NocCounterSummary entry = m_data.getEntries(rowIndex);
         NocCounterSummaryColumn nocCol = getNocColumn(columnIndex);
         switch (nocCol) {
            case SHOW_IN_CHART_COL:
               // Reflects the live set, so changes made through the popup or setValueAt show up
               // here without any stored state.
               return m_countersToShow.contains(entry.getName());
            case REQ_QOS_COL:
               return ProfileNocHelper.checkForNegative(entry.getQos().getValue());
            case MIN_TRANSFER_RATE_COL:
               return entry.getMinTransferRate().getValue();
            case AVG_TRANSFER_RATE_COL:
               return entry.getAvgTransferRate().getValue();
            case MAX_TRANSFER_RATE_COL:
               return entry.getMaxTransferRate().getValue();
            case AVG_SIZE_COL:
               return entry.getAvgSize().getValue();
            case MIN_LATENCY_COL:
               return ProfileNocHelper.checkForNegative(entry.getMinLatency().getValue());
            case AVG_LATENCY_COL:
               return ProfileNocHelper.checkForNegative(entry.getAvgLatency().getValue());
            case MAX_LATENCY_COL:
               return ProfileNocHelper.checkForNegative(entry.getMaxLatency().getValue());
            case NAME_COL:
               return entry.getName();
            case TRAFFIC_COL:
               return entry.getTrafficClass();
            default:
               return null;
         }
      }

      // ===================================================================================================================
      public String getToolTipText(int column) {
         // Tooltips come from the column enum, following the same index mapping as the titles.
         return getNocColumn(column).getTooltip();
      }
   }
}
