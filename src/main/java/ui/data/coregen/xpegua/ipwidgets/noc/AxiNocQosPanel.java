/*
 * Shows and edits NoC quality-of-service settings in a tree table. Its top rows are slave
 * interfaces, their children are the master interfaces and DDR or HBM ports connected to them, and
 * the grandchildren are per-phase rows when multiphase mode is on. Cell values are read from and
 * written back to per-connection property maps, obtained from the parent widget with
 * getInterfaceConnectionsForSlave(slave).get(master) and keyed by Column constant names; per-phase
 * values are built and serialised through QOSPhaseBuilder into a PHASES property. The Column enum
 * order fixes the model column indices that the model, renderers, editors and hide/show calls all
 * share. Path ownership, derived from INI strategies, decides which rows can be edited and which
 * keep phase children.
 */
package ui.data.coregen.xpegua.ipwidgets.noc;

import com.jidesoft.grid.ColumnWidthTableModel;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableColumnChooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import ui.data.Selectable;
import ui.data.coregen.BusInterface;
import ui.data.coregen.IPComponent;
import ui.dlg.common.selectablepanel.SelectableTreeTablePanel;
import ui.dlg.core.CustomizeCoreDialog;
import ui.resource.PAResourceAtoD;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;
import ui.views.propeditor.CellHelpers;

/**
 * Panel built on the selectable tree-table base: createTable supplies the tree table with
 * per-column renderers, editors and header tooltips, and QOSParamTreeTableModel supplies its
 * values and editability.
 */
public class AxiNocQosPanel extends SelectableTreeTablePanel {

    /**
     * Supplies interface lists, connection property maps, phases and strategies, and receives each
     * change through updateSlaveInterfaceData or updateComponentDataModel.
     */
    private final AxiNocWidget m_parent;
    /**
     * Set once in the constructor; besides column visibility it decides whether the model defines
     * the seven columns after Multiphase Mode.
     */
    private boolean m_isRSBInst;
    /**
     * Project SoC boot flow setting; it gates the Initial Boot column and
     * applySocBootPropertyOnInterface.
     */
    private boolean m_socBoot;
    /**
     * When true, bandwidth cells show and accept Gbps and are converted to or from MB/s; the
     * stored values stay in MB/s either way.
     */
    private boolean m_isGbPerSec = false;
    /**
     * Makes nmuSupportsWOC accept any slave interface.
     */
    private boolean m_isNoc2 = false;
    /**
     * Entries for the WOC combo editor, in the capitalised spelling that getValueAt returns.
     */
    protected ArrayList<String> m_wocChoices = new ArrayList<>();

    /**
     * Builds the model and fixes the initial column set: which columns are hidden depends on the
     * available phases, the project boot flow, streaming and RSB state, and setAdvanced(false)
     * then hides the advanced group.
     */
    public AxiNocQosPanel(ProjectTab projTab, AxiNocWidget parent) {
        super(projTab.getMainWindow(), true, PAResourceAtoD.AxiNocQosPanel_TABLE);
        // Repaints the panel on every horizontal scroll adjustment, so the header and cells are
        // redrawn as columns scroll into view.
        getScrollPane().getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener() {
          @Override
          public void adjustmentValueChanged(AdjustmentEvent e) {
            repaint();
          }
        });
        String tip = "Table";
        m_parent = parent;
        // Must be read before the model is created below, because the model constructor reads this
        // flag to decide whether the last seven columns exist.
        m_isRSBInst = m_parent.isRSBInstance();
        // When false the Initial Boot column is hidden next, and applySocBootPropertyOnInterface
        // does nothing.
        m_socBoot = projTab.getProject().getSoCBootFlow();
        m_treeTableModel = new QOSParamTreeTableModel();
        setModel(m_treeTableModel);
        setDefaultHeaderRenderer();
        setSearchPanelShowing(true);
        // With no NoC phases, addMasterIntfPhaseRows can add no phase rows, so the Multiphase
        // column is hidden.
        if (null == m_parent.getNocPhases() || m_parent.getNocPhases().isEmpty()) {
          hideColumn(Column.MULTI_PHASE.columnIndex());
        }
        if (!m_socBoot) {
          hideColumn(Column.SOC_BOOT.columnIndex());
        }
        // Streaming interfaces hide the read traffic class, read bandwidth and read burst columns
        // and also Data Width, while memory-mapped ones hide the TDATA/TDEST columns; on RSB
        // instances Data Width and TDATA/TDEST stay visible.
        if (m_parent.isStreaming()) {
          hideColumn(Column.R_TRAFFIC_CLASS.columnIndex());
          hideColumn(Column.RBW.columnIndex());
          hideColumn(Column.R_AVG_BURST.columnIndex());
          if(!m_isRSBInst) {
            hideColumn(Column.DATA_WIDTH.columnIndex());
          }
        } else {
          if(!m_isRSBInst) {
            hideColumn(Column.TDATA_NUM_BYTES.columnIndex());
            hideColumn(Column.TDEST_WIDTH.columnIndex());
          }
        }
        // Starts with the advanced column group hidden.
        setAdvanced(false);
        // The order here is the order shown in the WOC combo; setValueAt lowercases the chosen
        // entry before storing it.
        m_wocChoices.add("Strict");
        m_wocChoices.add("Relaxed");
        m_wocChoices.add("Doorbell");

        CustomizeCoreDialog dlg = null;
        
        // Read by nmuSupportsWOC: on NoC2 any slave interface reports write order control support.
        if (parent.isM_isNoc2()) {
            m_isNoc2 = true;
        }
    }

    /**
     * Left empty, so the base class's column chooser setup does not run for this table; visibility
     * is driven by hideColumn and showColumn in this class.
     */
    @Override
    protected void initColumnChooser(TableModel model) {
    }

    /**
     * Traverse up the tree table hierarchy to find if the passed NMU Interface belongs to HBM
     * @param busIntfRow
     * @return true if the parent row NMU is from HBM
     */
    boolean isParentHBMNMU(QOSInterfaceTreeTableRow busIntfRow) {
      // Starts at the row's parent and climbs until it reaches a slave row or runs out of parents,
      // so baseRow ends as the slave ancestor: one step up for a port or master row, two for a
      // phase row. The row passed in is never tested itself.
      QOSInterfaceTreeTableRow baseRow = null;
      QOSInterfaceTreeTableRow currRow = (QOSInterfaceTreeTableRow) busIntfRow.getParent();
      while (currRow != null) {
        baseRow = currRow;
        if (currRow.isSlave()) {
          break;
        }
        currRow = (QOSInterfaceTreeTableRow) currRow.getParent();
      }
      // A top-level row has no parent and so no slave to test.
      if (baseRow == null)  return false;
      NOCBusInterface si = baseRow.getBusInterface();
      String name = si.getName();
      // Only the slave ancestor's name is tested: it must begin with HBM and end with _AXI, the
      // same test nmuSupportsWOC applies as its last case.
      return name.startsWith("HBM") && name.endsWith("_AXI");
    }

    /**
     * An NMU supports write order control if it is INI, on NOC2, or HBM
     * @param si
     * @return True if the NMU slave bus interface supports write order control.
     */
    boolean nmuSupportsWOC(NOCBusInterface si) {
      // Checks run in order: only slave interfaces qualify, INI ones always do, any slave
      // qualifies on NoC2, and otherwise only HBM-named AXI slaves. Callers pass the parent row's
      // interface; a null interface, as on port rows, yields false.
      if (si == null || !si.isSlave()) {
        return false;
      }
      if (si.isINI()) {
        return true;
      }
      if (m_isNoc2) {
        return true;
      }
      String name = si.getName();
      return name.startsWith("HBM") && name.endsWith("_AXI");
    }

    /**
     * Both lookups delegate to the parent widget on each call; updateTableModel uses the slaves
     * for top rows and addMasterIntfRows uses the masters for children.
     */
    private Vector<NOCBusInterface> getMasterBusInterfaces( ) {
        return m_parent.getAllMasterInterfaces();
    }

    private Vector<NOCBusInterface> getSlaveBusInterfaces( ) {
        return m_parent.getAllSlaveInterfaces();
    }

    /**
     * Set the units to be Gbps, or MB/s
     * The units are MB/s if gbPerSec = false
     * @param   gbPerSec The new Value of the boolean
     */
    public void setGbPerSec(boolean gbPerSec) {
        // Only header text changes here; cell values are converted in getValueAt and setValueAt
        // each time they are read or written, so repainting the header and table is enough to show
        // the new unit.
        m_isGbPerSec = gbPerSec;
        if (m_isGbPerSec) {
          m_treeTable.getTableColumn(Column.RBW.columnIndex())
            .setHeaderValue("<html><center>Bandwidth<br>Read (Gbps)");
          m_treeTable.getTableColumn(Column.WBW.columnIndex())
            .setHeaderValue("<html><center>Bandwidth<br>Write (Gbps)");
        } else {
          m_treeTable.getTableColumn(Column.RBW.columnIndex()).setHeaderValue(Column.RBW.getName());
          m_treeTable.getTableColumn(Column.WBW.columnIndex()).setHeaderValue(Column.WBW.getName());
        }
        m_treeTable.getTableHeader().repaint();
        m_treeTable.repaint();
    }

    /**
     * Hiding always covers all six advanced columns, while showing skips the read burst column for
     * streaming and shows WOC only for memory-mapped interfaces where the parent widget supports
     * it.
     */
    public void setAdvanced(boolean advanced) {
      if (advanced) {
        if (!m_parent.isStreaming()) {
          showColumn(Column.R_AVG_BURST.m_columnIndex);
        }
        showColumn(Column.W_AVG_BURST.m_columnIndex);
        showColumn(Column.HIGH_PRIORITY_ROUTING.m_columnIndex);
        if (!m_parent.isStreaming() && m_parent.supportsWOC()) {
          showColumn(Column.WOC.m_columnIndex);
        }
        showColumn(Column.EXGROUP.m_columnIndex);
        showColumn(Column.SEPARATE_GROUP.m_columnIndex);
        // Sizes the columns again so the newly shown ones get widths.
        sizeAllColumns();
      } else {
        hideColumn(Column.R_AVG_BURST.m_columnIndex);
        hideColumn(Column.W_AVG_BURST.m_columnIndex);
        hideColumn(Column.WOC.m_columnIndex);
        hideColumn(Column.EXGROUP.m_columnIndex);
        hideColumn(Column.SEPARATE_GROUP.m_columnIndex);
        hideColumn(Column.HIGH_PRIORITY_ROUTING.m_columnIndex);
      }
      revalidate();
    }
//------------------------------------------------------------------------------
    public void applySocBootPropertyOnInterface() {
      // For each master under each slave whose SOC_BOOT property is missing or empty, copies the
      // displayed Initial Boot value into the property map, then updates each affected slave once.
      // A missing key makes getValueAt return null, so only entries present but empty are filled;
      // their value becomes the cell's editability, "true" or "false".
      if(m_socBoot) {
        QOSInterfaceTreeTableRow slaveIntfRow = null;
        ArrayList <QOSInterfaceTreeTableRow> slaveIntfsToBeUpdated = new ArrayList<>(); 
        for (Object row : m_treeTableModel.getRows()) {
          if (row instanceof QOSInterfaceTreeTableRow) {
            slaveIntfRow = (QOSInterfaceTreeTableRow)row;
            if (slaveIntfRow.isSlave()) {
              boolean updateSlave = false;
              for (Object masterRow : slaveIntfRow.getChildren()) {
                QOSInterfaceTreeTableRow masterIntRow = (QOSInterfaceTreeTableRow) masterRow;     
                HashMap<String, String> propValues = m_parent.getInterfaceConnectionsForSlave(slaveIntfRow.getName())
                        .get(masterIntRow.getName());
                // An explicit non-empty value is left as the user set it.
                if(propValues.containsKey(Column.SOC_BOOT.toString()) && !propValues.get(Column.SOC_BOOT.toString()).isEmpty()) {
                  continue;//update would depend on user selection in GUI if prop exists.
                }
                int rowIndex = m_treeTable.getRowIndex(masterIntRow);
                // Looks up the view column by its header so the value comes through getValueAt,
                // which also returns null for rows whose ownership starts with "no".
                int colIndex = m_treeTable.getColumnModel().getColumnIndex(Column.SOC_BOOT.getName());
                Object value = getTable().getValueAt(rowIndex, colIndex);
                if (value == null) continue;
                propValues.put(Column.SOC_BOOT.toString(), value.toString());         
                updateSlave = true;
              }
              if (updateSlave) {
                //find the corresponding slave and update in the interface data
                slaveIntfsToBeUpdated.add(slaveIntfRow);
              }
            }             
          }
        }
        // Slaves are collected during the scan and updated only after it, once per slave even when
        // several masters changed.
        for(QOSInterfaceTreeTableRow slaveIntfRow1 : slaveIntfsToBeUpdated) {
          m_parent.updateSlaveInterfaceData(slaveIntfRow1.getName(), true);
        }
      }
    }
//------------------------------------------------------------------------------
    public void setDefaultHeaderRenderer() {
      // Wraps the current header renderer and top-aligns its label so the multi-line HTML headers
      // line up; it relies on the wrapped renderer returning a JLabel, otherwise the cast throws
      // ClassCastException.
      final TableCellRenderer origHeaderRenderer = m_treeTable.getTableHeader().getDefaultRenderer();
      m_treeTable.getTableHeader().setDefaultRenderer(new TableCellRenderer() {
      @Override
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
          JLabel lb = (JLabel)origHeaderRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
          lb.setVerticalAlignment(SwingConstants.TOP);
          return lb;
      }
});
    }

    // hide/show a colunn
    private void hideColumn(int col) {
        // Takes a model column index, which is the Column's position in the enum.
        TableColumnChooser.hideColumn(getTreeTable(), col);
    }

    /**
     * Passes the model index as the view position too, so the column is asked back at the position
     * it has in Column order.
     */
    private void showColumn(int col) {
        TableColumnChooser.showColumn(getTreeTable(), col, col);
    }

    //---------------------------------------------------------------
    //
    // Column info and values
    //
    //---------------------------------------------------------------
    public enum Column {
      /**
       * Constant order is the model column order: the static block stores each position in
       * m_columnIndex, initColumnInfos adds columns in the same order, and every switch maps a
       * model index back with getColumns().get(index). The constructor argument is the header
       * text, while the constant name returned by toString is the key in connection property maps
       * and bus parameters, so RBW reads propValues.get("RBW"). A new constant needs its
       * ColumnInfo at the matching position.
       */
      DESCRIPTION(""),
      R_TRAFFIC_CLASS("<html><center>Read Traffic<br>Class"),
      W_TRAFFIC_CLASS("<html><center>Write Traffic<br>Class"),
      OWNS_PATH("<html><center>Owns QoS<br>and Path"),
      RBW("<html><center>Bandwidth<br>Read (MB/s)"),
      WBW("<html><center>Bandwidth<br>Write (MB/s)"),
      R_AVG_BURST("<html><center>Read Ave<br>Burst Length"),
      W_AVG_BURST("<html><center>Write Ave<br>Burst Length"),
      WOC("<html><center>Write Order<br>Control"),
      EXGROUP("<html><center>Exclusive-Routing<br>Group"),
      SEPARATE_GROUP("<html><center>Separate-Routing<br>Group"),
      HIGH_PRIORITY_ROUTING("<html><center>High-Priority<br>Routing"),
      SOC_BOOT("<html><center>Initial Boot"),
      MULTI_PHASE("<html><center>Multiphase<br>Mode"),
      DATA_WIDTH("<html><center>Data<br>Width"),
      TDATA_NUM_BYTES("TDATA_NUM_BYTES"),
      TDEST_WIDTH("TDEST_WIDTH"),
      R_RATE_LIMITER("<html><center>Read Rate<br>Limiter"),
      W_RATE_LIMITER("<html><center>Write Rate<br>Limiter"),
      R_MAX_BURST_LENGTH("<html><center>Read Max<br>Burst Length"),
      W_MAX_BURST_LENGTH("<html><center>Write Max<br>Burst Length");

      /**
       * Built once in the static block; getColumns hands this same list to every caller, so a
       * change made by one caller would be seen by all.
       */
      private static final List<Column> ALL_COLS;
      static {
          // Runs after all constants exist; until then each m_columnIndex holds -1, the value
          // isValid tests for.
          int index = 0;
          List<Column> cols = new ArrayList<>();
          for (Column col : values()) {
              cols.add(col);
              col.m_columnIndex = index++;
          }
          ALL_COLS = cols;
      }

      public static List<Column> getColumns() {
          return ALL_COLS;
      }

      private Column(String name) {
          m_name = name;
      }

      public String getName() {
          return m_name;
      }

      public int columnIndex() {
          return m_columnIndex;
      }

      /**
       * False only while m_columnIndex still holds its -1 initial value.
       */
      public boolean isValid() {
          return columnIndex() != -1;
      }

      private int m_columnIndex = -1;
      private String m_name;
    }

    /**
     * Table model over QOSInterfaceTreeTableRow rows; it implements ColumnWidthTableModel, through
     * which only Data Width asks for a preferred width.
     */
    private class QOSParamTreeTableModel extends HTreeTableModel implements ColumnWidthTableModel {

        private ColumnInfoMgr m_colnInfoMgr;

        private QOSParamTreeTableModel() {
            // No row data is given here; the panel adds rows later with addRow in
            // updateTableModel.
            super(null);

            initColumnInfos();
        }

        /**
         * The index counter must follow Column order exactly. On RSB instances only the fourteen
         * columns from Description through Multiphase Mode are defined, otherwise all twenty-one,
         * so getColumnCount returns 14 or 21.
         */
        private void initColumnInfos() {
            m_colnInfoMgr = new ColumnInfoMgr();

            int index = 0;
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(index++, String.class, Column.DESCRIPTION.getName()));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(index++, String.class, Column.R_TRAFFIC_CLASS.getName()));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(index++, String.class, Column.W_TRAFFIC_CLASS.getName()));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(index++, String.class, Column.OWNS_PATH.getName()));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(index++, float.class, Column.RBW.getName()));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(index++, float.class, Column.WBW.getName()));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(index++, String.class, Column.R_AVG_BURST.getName()));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(index++, String.class, Column.W_AVG_BURST.getName()));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(index++, String.class, Column.WOC.getName()));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(index++, String.class, Column.EXGROUP.getName()));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(index++, String.class, Column.SEPARATE_GROUP.getName()));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(index++, Boolean.class, Column.HIGH_PRIORITY_ROUTING.getName()));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(index++, Boolean.class, Column.SOC_BOOT.getName()));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(index++, Boolean.class, Column.MULTI_PHASE.getName()));
            if(!m_isRSBInst) {
              m_colnInfoMgr.addColumnInfo(new ColumnInfo(index++, long.class, Column.DATA_WIDTH.getName()));
              m_colnInfoMgr.addColumnInfo(new ColumnInfo(index++, long.class, Column.TDATA_NUM_BYTES.getName()));
              m_colnInfoMgr.addColumnInfo(new ColumnInfo(index++, long.class, Column.TDEST_WIDTH.getName()));
              m_colnInfoMgr.addColumnInfo(new ColumnInfo(index++, long.class, Column.R_RATE_LIMITER.getName()));
              m_colnInfoMgr.addColumnInfo(new ColumnInfo(index++, long.class, Column.W_RATE_LIMITER.getName()));
              m_colnInfoMgr.addColumnInfo(new ColumnInfo(index++, long.class, Column.R_MAX_BURST_LENGTH.getName()));
              m_colnInfoMgr.addColumnInfo(new ColumnInfo(index++, long.class, Column.W_MAX_BURST_LENGTH.getName()));
            }
        }

        @Override
        public int getColumnCount() {
            return m_colnInfoMgr.getColumnCount();
        }

        @Override
        public String getColumnName(int col) {
            return m_colnInfoMgr.getColumnName(col);
        }

        /**
         * Converts MB/s to Gbps with 8 bits per byte and 1000 MB per GB: 1000 MB/s gives 8.0 Gbps.
         */
        private float MBtoGb(float val) {
            return val * 8.0f / 1000.0f;
        }

        /**
         * Inverse of MBtoGb, truncated toward zero by the cast: 8.0 Gbps gives 1000 and 0.01 Gbps
         * gives 1.
         */
        private long GbtoMB(float val) {
            return (long)(val * 1000.0f / 8.0f);
        }

        /**
         * Normalises an average burst length to a whole number from 1 to 256, using 4 when empty:
         * "0" gives "1", "300" gives "256", "" gives "4". Text that is not an integer throws
         * NumberFormatException, which both getValueAt and setValueAt catch.
         */
        private String makeValidAvgBurst(String val, NOCBusInterface si) throws NumberFormatException {
          int DEF = 4;
          int MIN = 1;
          int MAX = 256;
          int n = DEF;
          if (!val.isEmpty()) {
            n = Integer.parseInt(val);
          }
          if (n < MIN) {
            n = MIN;
          } else if (n > MAX) {
            n = MAX;
          }
          return Integer.toString(n);
        }

        /**
       * Handle update QOS values
       * @param parentRow
       * @param busIntfRow
       * @param mmmap
       * @param propValues
       * @param phasePropValues
       * @param deque
       * @param column
       * @param sValue
       */
        private void updateQOSValues(QOSInterfaceTreeTableRow parentRow, QOSInterfaceTreeTableRow busIntfRow, 
            HashMap<String, HashMap<String, String>> mmmap, HashMap<String, String> propValues, HashMap<String, String> phasePropValues, Deque<String> deque, Column column, String sValue) {
          // For a phase row the value goes into that phase's map, all phases are serialised into
          // the master's PHASES property, and the slave two levels up is updated. For a master row
          // the value goes into its own map, is copied to every phase child unless Multiphase Mode
          // changed, and the slave parent is updated. In both cases the expanded state of master
          // rows under the slave is recorded first and expanded again at the end.
          HashMap<String, Boolean> master2ExpandedMap = new HashMap<>();        
          String slaveIntfName = null;
          if(busIntfRow.isQOSPhase()) {
            phasePropValues.put(column.toString(), sValue);
            // Puts the phase map back under the phase name so getPhasesString serialises the new
            // value with the other phases.
            mmmap.put(busIntfRow.getName(), phasePropValues);
            QOSPhaseBuilder qosPhaseBuilder = new QOSPhaseBuilder(m_parent.isStreaming(), m_parent.isSocBoot());
            String strPhase = qosPhaseBuilder.getPhasesString(mmmap, deque);
            propValues.put("PHASES", strPhase);

            // keep the expanded rows unchanged
            if (parentRow.isExpanded()) {
              QOSInterfaceTreeTableRow slaveIntfRow = (QOSInterfaceTreeTableRow) parentRow.getParent();
              slaveIntfName = slaveIntfRow.getName();
              if (slaveIntfRow.isSlave()) {
                for (Object masterRow : slaveIntfRow.getChildren()) {
                  QOSInterfaceTreeTableRow masterIntRow = (QOSInterfaceTreeTableRow) masterRow;
                  master2ExpandedMap.put(masterIntRow.getName(), masterIntRow.isExpanded());
                }
              }
            }
            // The phase row's grandparent is the slave whose data is updated.
            m_parent.updateSlaveInterfaceData(((QOSInterfaceTreeTableRow)parentRow.getParent()).getName(), true);
          } else {
            propValues.put(column.toString(), sValue);
            // Turning multiphase on seeds default phases from the master's current read and write
            // bandwidth; turning it off adds nothing here.
            if (column.toString().equals(Column.MULTI_PHASE.toString()) && sValue.equals("true")) {
              m_parent.addDefaultPhases2Interface(parentRow.getName(), busIntfRow.getName(), propValues.get(Column.RBW.toString()), propValues.get(Column.WBW.toString()), false);
            }
            // Apply the new value to all phase children, unless multi phase is changed
            if (busIntfRow.getChildren() != null && !column.toString().equals(Column.MULTI_PHASE.toString())) {
              if( (busIntfRow.getChildren().size() > 0)){

                QOSPhaseBuilder qosPhaseBuilder = new QOSPhaseBuilder(m_parent.isStreaming(), m_parent.isSocBoot());
                // Builds every phase map from the master's properties, replacing the map passed
                // in, which is empty when the edit came from a master row.
                mmmap = qosPhaseBuilder.getAllPhases(propValues, deque);
                for (Object childRow : busIntfRow.getChildren()) {
                  QOSInterfaceTreeTableRow phaseRow = (QOSInterfaceTreeTableRow) childRow;
                  phasePropValues = mmmap.get(phaseRow.getName());
                  phasePropValues.put(column.toString(), sValue);
                  mmmap.put(phaseRow.getName(), phasePropValues);
                }
                String strPhase = qosPhaseBuilder.getPhasesString(mmmap, deque);
                propValues.put("PHASES", strPhase);
              }
            }
            slaveIntfName = parentRow.getName();
            // Records the expanded state of every master under this slave before its data is
            // updated.
            if (parentRow.isSlave()) {
              for (Object masterRow : parentRow.getChildren()) {
                QOSInterfaceTreeTableRow masterIntRow = (QOSInterfaceTreeTableRow) masterRow;
                master2ExpandedMap.put(masterIntRow.getName(), masterIntRow.isExpanded());
              }
            }
            m_parent.updateSlaveInterfaceData(parentRow.getName(), true);
          }
          
          // Finds the slave row by name and expands again each master recorded as expanded; the
          // first match ends the search.
          List<QOSInterfaceTreeTableRow> allRows = m_treeTableModel.getRows(false);
          for (QOSInterfaceTreeTableRow row : allRows) {
            if (row.getName().equals(slaveIntfName)) {
              // Expand master rows unchanged.
              List<QOSInterfaceTreeTableRow> allMasterRows = row.getChildren();
              for (QOSInterfaceTreeTableRow masterRow : allMasterRows) {
                Boolean isExpanded = master2ExpandedMap.get(masterRow.getName());
                if (isExpanded) {
                  m_treeTableModel.expandRow(masterRow, true);
                }
              }
              break;
            }
          }
        }

        /**
     * Check if parent cell is Editable
     * @param busIntfRow
     * @return true if parent cell is editable
     */
        private boolean isParentCellEditable(QOSInterfaceTreeTableRow busIntfRow, Column column) {
          // Slave rows are never editable here and phase rows always are. A master row with
          // Multiphase Mode "true" and phase children is editable only while all phases agree on
          // the column: "100", "100" allows editing, "100", "200" does not. Empty or missing
          // values are passed over until the first non-empty one, so "", "100", "100" still allows
          // editing.
          boolean bEditable = true;
          if (busIntfRow.isSlave()) {
            return false;
          }
          if (!busIntfRow.isQOSPhase() && !busIntfRow.isSlave()) {
            QOSInterfaceTreeTableRow parentRow1 = (QOSInterfaceTreeTableRow) busIntfRow.getParent();
            if (null != parentRow1) {
              HashMap<String, String> propValues = m_parent.getInterfaceConnectionsForSlave(parentRow1.getName())
                  .get(busIntfRow.getName());
              String multiPhaseValue = propValues.get(Column.MULTI_PHASE.toString());
              if (null != multiPhaseValue && multiPhaseValue.equals("true")) {
                HashMap<String, HashMap<String, String>> mmmap = new HashMap<String, HashMap<String, String>>();
                Deque<String> deque = new ArrayDeque<String>();
                if (null != busIntfRow.getChildren()) {
                  if (busIntfRow.getChildren().size() > 0) {
                    QOSPhaseBuilder qosPhaseBuilder = new QOSPhaseBuilder(m_parent.isStreaming(), m_parent.isSocBoot());
                    // Builds each phase's settings so they can be compared phase by phase under
                    // the phase row names.
                    mmmap = qosPhaseBuilder.getAllPhases(propValues, deque);
                    String paramValue = new String();
                    for (Object childRow : busIntfRow.getChildren()) {
                      QOSInterfaceTreeTableRow phaseRow = (QOSInterfaceTreeTableRow) childRow;
                      HashMap<String, String> phasePropValues = mmmap.get(phaseRow.getName());

                      if (paramValue == null || paramValue.isEmpty()) {
                        paramValue = phasePropValues.get(column.toString());
                      } else if (!paramValue.equals(phasePropValues.get(column.toString()))) {
                        return false;
                      }
                    }
                  }
                }
              }
            }
          }
          return bEditable;
        }
  
        /**
         * Description and ownership come from the row itself; the QoS columns come from the
         * connection map of the row's slave and master, or from the phase map for phase rows,
         * converted per column; other columns come from the row's bus parameters. Slave rows and
         * rows whose ownership starts with "no" show nothing in QoS columns.
         */
        @Override
        public Object getValueAt(int row, int col) {
          QOSInterfaceTreeTableRow busIntfRow = (QOSInterfaceTreeTableRow) getRowAt(row);
          if (busIntfRow != null) {
  
            Column column = Column.getColumns().get(col);
            switch (column) {
            case DESCRIPTION:
              return busIntfRow.getDisplayName();
  
            case OWNS_PATH:
              return busIntfRow.getOwnsPath();
  
            case RBW:
            case WBW:
            case R_AVG_BURST:
            case W_AVG_BURST:
            case WOC:
            case EXGROUP:
            case SEPARATE_GROUP:
            case HIGH_PRIORITY_ROUTING:
            case SOC_BOOT:
            case MULTI_PHASE:
              {
              if (busIntfRow.isSlave()) {
                return null;
              }

              // Matches isCellEditable, which refuses every edit on such rows.
              if (busIntfRow.getOwnsPath().startsWith("no")) {
                return null;
              }
              
              QOSInterfaceTreeTableRow parentRow = (QOSInterfaceTreeTableRow) busIntfRow.getParent();
              // A non-slave row without a parent shows blank QoS cells instead of looking up
              // connections.
              if (parentRow == null) { // line up slave row
                if (column == Column.EXGROUP) {
                  return "";
                }
                return "";
              }
              String val;
              HashMap<String, HashMap<String, String>> mmmap;
              HashMap<String, String> phasePropValues = new HashMap<>();
              HashMap<String, String> propValues;
              Deque<String> deque = new ArrayDeque<String>();

              //Handle master
              if (busIntfRow.isQOSPhase()) {
                // A phase row under a DDR or HBM port has no bus interface, so its connection map
                // is found by the port row's name; other phase rows share their master's bus
                // interface and use its name. In both cases the slave is the grandparent.
                if (parentRow.isDdrPort()) {
                  propValues = m_parent.getInterfaceConnectionsForSlave(((QOSInterfaceTreeTableRow) parentRow.getParent()).getName())
                      .get(parentRow.getName());
                } else {
                  propValues = m_parent.getInterfaceConnectionsForSlave(((QOSInterfaceTreeTableRow) parentRow.getParent()).getName())
                      .get(busIntfRow.getBusInterface().getName());
                }
                QOSPhaseBuilder qosPhaseBuilder = new QOSPhaseBuilder(m_parent.isStreaming(), m_parent.isSocBoot());
                mmmap = qosPhaseBuilder.getAllPhases(propValues, deque);
                // Null when no phase map exists for this phase name; the lookup below then uses
                // the master's value.
                phasePropValues = mmmap.get(busIntfRow.getName());
              } else {
                propValues = m_parent.getInterfaceConnectionsForSlave(parentRow.getName()).get(busIntfRow.getName());
              }
              if (propValues != null) {
                if (busIntfRow.isQOSPhase()) {
                  // A value missing from the phase map falls back to the master's value for the
                  // same column.
                  if (null != phasePropValues) {
                    val = phasePropValues.get(column.toString());
                    if (null == val) {
                      val = propValues.get(column.toString());
                    }
                  } else {
                    val = propValues.get(column.toString());
                  }
                } else {
                  val = propValues.get(column.toString());
                }
                if (null == val) {
                  return null; // If read only and no pipe data exists.
                }
                try {
                  // Bandwidth is stored in MB/s. Empty shows "0"; in Gbps mode 1000 shows "8.00";
                  // otherwise the value is rounded to an integer, so "99.6" shows 100. Negative
                  // values show as 0, and text that is not a number is shown unchanged through the
                  // catch below.
                  if (column == Column.RBW || column == Column.WBW) {
                    if (val.isEmpty()) {
                      return "0"; // make a default for write only
                    }
                    if (m_isGbPerSec) {
                      return String.format("%.02f", Math.max(MBtoGb(Float.parseFloat(val)), 0.0f));
                    }
                    return Math.max(Math.round(Float.parseFloat(val)), 0);
                  } else if (column == Column.R_AVG_BURST || column == Column.W_AVG_BURST) {
                    if (!val.isEmpty()) {
                      return makeValidAvgBurst(val, parentRow.getBusInterface());
                    }
                  } else if (column == Column.WOC) {
                    if (!nmuSupportsWOC(parentRow.getBusInterface())) {
                      return "Strict";
                    }
                    if (val.equals("strict")) {
                      return "Strict";
                    }
                    if (val.equals("doorbell")) {
                      return "Doorbell";
                    }
                    return "Relaxed";
                  } else if (column == Column.HIGH_PRIORITY_ROUTING) {
                    if (parentRow.getBusInterface() == null || busIntfRow.getBusInterface() == null
                        || !m_parent.enableHighPriorityRouting(parentRow.getBusInterface().getName(), busIntfRow.getBusInterface().getName())) {
                      return false;
                    }
                    return val.equals("true");
                  } else if (column == Column.SOC_BOOT) {
                    return !val.equals("false") && isCellEditable(row, col);
                  }
                      
                  // Group values are returned as stored; Multiphase Mode reads true only when
                  // stored as "true" and the cell is editable.
                  if (column != Column.MULTI_PHASE) {
                    return val;
                  } else {
                    if (isCellEditable(row, col)) {
                      return val.equals("true");
                    } else {
                      return false;
                    }
                  }
                } catch (NumberFormatException e) {
                  return val;
                }
              }
              // Without a connection map, control falls through to the bus parameter lookup after
              // the switch.
              break;
            }
            default:
              break;
            }
  
            // Remaining columns, and QoS columns of a master without a connection map, read the
            // bus parameter named after the column; INI rows show blank traffic classes. Port and
            // phase rows show an empty string, so the null bus interface of port rows is never
            // dereferenced here.
            if (!busIntfRow.isDdrPort() && !busIntfRow.isQOSPhase()) {
              if (busIntfRow.isINI() && (column == Column.R_TRAFFIC_CLASS || column == Column.W_TRAFFIC_CLASS)) {
                return "";
              }
              return busIntfRow.getBusInterface().getBusParameterValue(column.toString());
            }
            return "";
          }
          // No row at this index.
          return null;
        }
  
        /**
         * QoS columns go through the same map lookup as getValueAt, are normalised, and reach
         * updateQOSValues only when the text differs from the stored value. Data Width,
         * TDATA_NUM_BYTES, TDEST_WIDTH and every column of a slave row are written to the bus
         * parameter and reported to the parent's component data model. Null values are ignored.
         */
        @Override
        public void setValueAt(Object aValue, int row, int col) {
          QOSInterfaceTreeTableRow busIntfRow = (QOSInterfaceTreeTableRow) getRowAt(row);
          if (busIntfRow != null && aValue != null) {
            Column column = Column.getColumns().get(col);
            switch (column) {
            case RBW:
            case WBW:
            case R_AVG_BURST:
            case W_AVG_BURST:
            case WOC:
            case EXGROUP:
            case SEPARATE_GROUP:
            case HIGH_PRIORITY_ROUTING:
            case SOC_BOOT:
            case MULTI_PHASE:
              {
              if (busIntfRow.isSlave()) {
                return; // We do not set values on the slave row
              }
              QOSInterfaceTreeTableRow parentRow = (QOSInterfaceTreeTableRow) busIntfRow.getParent();
              if (parentRow == null) { // line up slave row
                return;
              }
              HashMap<String, HashMap<String, String>> mmmap = new HashMap<>();
              HashMap<String, String> phasePropValues = new HashMap<>();
              HashMap<String, String> propValues;
              Deque<String> deque = new ArrayDeque<String>();
              //Handle master
              if (busIntfRow.isQOSPhase()) {
                if (parentRow.isDdrPort()) {
                  propValues = m_parent.getInterfaceConnectionsForSlave(((QOSInterfaceTreeTableRow) parentRow.getParent())
                      .getName()).get(parentRow.getName());
                } else {
                  propValues = m_parent.getInterfaceConnectionsForSlave(((QOSInterfaceTreeTableRow) parentRow.getParent())
                          .getName()).get(busIntfRow.getBusInterface().getName());
                }
                QOSPhaseBuilder qosPhaseBuilder = new QOSPhaseBuilder(m_parent.isStreaming(), m_parent.isSocBoot());
                mmmap = qosPhaseBuilder.getAllPhases(propValues, deque);
                phasePropValues = mmmap.get(busIntfRow.getName());
              } else {

                propValues = m_parent.getInterfaceConnectionsForSlave(parentRow.getName()).get(busIntfRow.getName());
              }

              String sValue = aValue.toString();
              if (column == Column.WOC) {
                // Picking "Doorbell" stores "doorbell", the spelling getValueAt compares against.
                sValue = sValue.toLowerCase();
              }
              String currentValue = new String();
              if (busIntfRow.isQOSPhase()) {
                currentValue = phasePropValues.get(column.toString());
              } else {
                currentValue = propValues.get(column.toString());
              }
              // Text equal to the stored value sends no update to the parent.
              if (!sValue.equals(currentValue)) {
                try {
                  // Bandwidth is stored in whole MB/s, clamped to 0..ABS_MAX_BW: in Gbps mode 1.0
                  // becomes 125 and 200 becomes 25000, capped to 17280; in MB/s mode 99.6 becomes
                  // 100 and -5 becomes 0.
                  if (column == Column.RBW || column == Column.WBW) {
                    long ABS_MAX_BW = 17280;    // 2160 * 8
                    if (m_isGbPerSec) {
                      sValue = Long.toString(Math.min(ABS_MAX_BW, Math.max(GbtoMB(Float.parseFloat(sValue)), 0)));
                    } else {
                      sValue = Long.toString(Math.min(ABS_MAX_BW, Math.max(Math.round(Float.parseFloat(sValue)), 0)));
                    }
                  } else if (column == Column.R_AVG_BURST || column == Column.W_AVG_BURST) {
                    if (!sValue.isEmpty()) {
                      sValue = makeValidAvgBurst(sValue, parentRow.getBusInterface());
                    }
                  }
                  // Text that fails to parse throws before this call, and the empty catch below
                  // drops the edit without changing anything.
                  updateQOSValues(parentRow, busIntfRow, mmmap, propValues, phasePropValues, deque,column, sValue);
                } catch (NumberFormatException e) {
                }
              }
              break;
            }
            default:
              // For non-slave rows only the stream sizing columns are written; on slave rows every
              // other column, such as traffic class, rate limiter or max burst length, is stored
              // as a bus parameter of the slave's interface.
              if(column == Column.DATA_WIDTH || column == Column.TDATA_NUM_BYTES || column == Column.TDEST_WIDTH || busIntfRow.isSlave()) {
                busIntfRow.getBusInterface().setBusParameterValue(column.toString(),
                    aValue.toString());
                    m_parent.updateComponentDataModel(busIntfRow.getName(), column.toString(), aValue.toString());
              }
              break;
            }
            return;
          }
        }

        /**
         * Decides editability per row kind and column; PhaseCellRenderer greys cells this rejects,
         * and getValueAt uses it for Initial Boot and Multiphase Mode.
         */
        @Override
          public boolean isCellEditable(int row, int col) {
            
          boolean bEditable = false;
          QOSInterfaceTreeTableRow busIntfRow = (QOSInterfaceTreeTableRow) getRowAt(row);
          if (busIntfRow != null) {
            
            // Any row whose ownership starts with "no" is fully read-only; ownership is set only
            // on a slave's direct children, so slave and phase rows keep the empty default and
            // pass.
            if (busIntfRow.getOwnsPath().startsWith("no")) {
              return false;
            }
            
            Column column = Column.getColumns().get(col);
            switch (column) {
            case DESCRIPTION:
              break;
            case R_TRAFFIC_CLASS:
            case W_TRAFFIC_CLASS:
              // On a ps_pmc slave, a traffic class already at BEST_EFFORT is locked; otherwise
              // traffic classes are editable on non-INI slave rows only.
              if(busIntfRow.isSlave()
                  && m_parent.m_si.getCategory(busIntfRow.m_busInterface.getBif()).equals("ps_pmc")
                  && busIntfRow.getBusInterface().getBusParameterValue(column.toString()).equals("BEST_EFFORT")) {
                  bEditable = false;
                  break;
                }
              bEditable = busIntfRow.isSlave() && !busIntfRow.isINI(); // PS slave (for MMAP) or any slave of NMU (for STREAM)
              break;

            case OWNS_PATH: {
              bEditable = false;
              break;
            }
            case RBW:
            case WBW:
              // Bandwidth and burst follow isParentCellEditable: phase rows yes, slave rows no,
              // multiphase master rows only while their phases agree.
              bEditable = isParentCellEditable(busIntfRow, column);
              break;
            case R_AVG_BURST:
            case W_AVG_BURST:
              bEditable = isParentCellEditable(busIntfRow, column);
            break;
            case WOC: {
              // Editable on non-slave rows whose parent interface passes nmuSupportsWOC.
              if (busIntfRow.isSlave()) {
                break;
              }
              QOSInterfaceTreeTableRow parentRow = (QOSInterfaceTreeTableRow) busIntfRow.getParent();
              if (parentRow != null && nmuSupportsWOC(parentRow.getBusInterface())) {
                bEditable = true;
              }
              break;
            }
            case EXGROUP:
              bEditable = !busIntfRow.isSlave();  
              break;
            case SEPARATE_GROUP: {
              bEditable = !busIntfRow.isSlave();  
              break;
            }
            // Editable only for slave and master pairs for which the parent widget enables
            // high-priority routing; both rows need a bus interface.
            case HIGH_PRIORITY_ROUTING: {
              if (busIntfRow.isSlave()) {
                break;
              }
              QOSInterfaceTreeTableRow prtRow = (QOSInterfaceTreeTableRow) busIntfRow.getParent();
              if (prtRow != null && prtRow.getBusInterface() != null && busIntfRow.getBusInterface() != null) {
                bEditable = m_parent.enableHighPriorityRouting(prtRow.getBusInterface().getName(), busIntfRow.getBusInterface().getName());
              }
              break;
            }
            case SOC_BOOT: {
              // Port rows have no bus interface, so isPlOrAieCategory is asked only of their slave
              // parent; ports under an HBM-named slave are locked.
              if (busIntfRow.isDdrPort()) {
                if (isParentHBMNMU(busIntfRow)) {
                  bEditable = false;
                } else {
                  bEditable = !((QOSInterfaceTreeTableRow) busIntfRow.getParent()).isPlOrAieCategory();
                }
              } else if(busIntfRow.isSlave()) {
                bEditable = false;
              } else if(busIntfRow.isQOSPhase()) {
                QOSInterfaceTreeTableRow baseRow = null;
                baseRow= (QOSInterfaceTreeTableRow)busIntfRow.getParent();
                if(baseRow != null && !isParentHBMNMU(busIntfRow) ) {
                  if(baseRow.isDdrPort()) {
                    bEditable = !((QOSInterfaceTreeTableRow) baseRow.getParent()).isPlOrAieCategory();
                  } else {
                    bEditable = !((QOSInterfaceTreeTableRow) baseRow.getParent()).isPlOrAieCategory() && !baseRow.isPlOrAieCategory();
                  }
                } else {
                  bEditable = false;
                }
              } else if(isParentHBMNMU(busIntfRow)) {
                bEditable = false;//Handle exception for HBM
              } else {
                // Plain master rows are editable unless the slave or the master is in the PL or
                // AIE category.
                bEditable = !((QOSInterfaceTreeTableRow) busIntfRow.getParent()).isPlOrAieCategory()  && !busIntfRow.isPlOrAieCategory();
              }
              
              break;
            }
            case MULTI_PHASE: {
                // Set on master and port rows, never on slaves or on the phases themselves.
                bEditable = !busIntfRow.isSlave() && !busIntfRow.isQOSPhase();
              break;
            }
            case DATA_WIDTH: {
              // Needs a bus interface to write into, so port and port-phase rows are excluded.
              bEditable = (busIntfRow.getBusInterface() != null);
              break;
            }
            case TDATA_NUM_BYTES: {
              bEditable = true;
              break;
            }
            case TDEST_WIDTH: {
              bEditable = true;
              break;
            }
            // The rate limiter and max burst length columns land here and are editable on slave
            // rows only.
            default:
              bEditable = busIntfRow.isSlave(); 
              break;
            }
          }
          return bEditable;
        }
  
        /**
         * Returns -1 for every minimum, every maximum and every preferred width except Data Width,
         * which asks for 70.
         */
        @Override
        public int getMinimumWidth(int column) {
            return -1;
        }
  
        @Override
        public int getPreferredWidth(int column) {
            Column col = Column.getColumns().get(column);
            if (col == Column.DATA_WIDTH) {
              return (70);
            }
            return -1;
        }
  
        @Override
        public int getMaximumWidth(int column) {
            return -1;
        }
    }

    /**
     * Renderer for text and number cells that paints gray when the model reports the cell as not
     * editable, and in the default color otherwise.
     */
    class PhaseCellRenderer extends CellHelpers.StringRendererWithIcon {

        @Override
        public Component getTableCellRendererComponent(JTable table,
                                     Object value,
                                     boolean isSelected,
                                     boolean hasFocus,
                                     int row, int col) {
          Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
          boolean isEdit = table.getModel().isCellEditable(row, col);
          if (false == isEdit) {
              c.setForeground(Color.gray);
          } else {
              c.setForeground(null);
          }
          return c;
        }
    }

    /**
     * Renderer for the ownership column, coloured by the prefix of the row's ownership text:
     * "no..." gray, "error..." red, as in "error (calculated)", anything else default.
     */
    class IniCellRenderer extends CellHelpers.StringRendererWithIcon {

        @Override
        public Component getTableCellRendererComponent(JTable table,
                                     Object value,
                                     boolean isSelected,
                                     boolean hasFocus,
                                     int row, int col) {
          Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
          String s = table.getModel().getValueAt(row, Column.OWNS_PATH.m_columnIndex).toString();
          if (s.startsWith("no")) {
              c.setForeground(Color.gray);
          } else if (s.startsWith("error")) {
              c.setForeground(Color.red);
          } else {
              c.setForeground(null);
          }
          return c;
        }
    }

    /**
     * Creates the tree table, choosing each renderer and editor by mapping the model column
     * through Column, and adds header tooltips for the traffic class, ownership, burst, WOC,
     * grouping and high-priority columns. Description gets no editor from here.
     */
    @Override
    protected SortableTable createTable() {
        m_treeTable = new HTreeTable(getResource()) {

            @Override
            public TableCellRenderer createTableColumnCellRenderer(int col) {
                Column column = Column.getColumns().get(col);
                switch (column) {
                case DESCRIPTION:
                    return super.createTableColumnCellRenderer(col);
                case R_TRAFFIC_CLASS:
                case W_TRAFFIC_CLASS:
                case WOC:
                case DATA_WIDTH:
                  {
                    // Traffic class, WOC and Data Width are drawn as combos; WOC edits with the
                    // fixed m_wocChoices list, the others with MyComboCellEditor, which reads its
                    // choices from the bus parameter range.
                    CellHelpers.ComboRenderer r = new CellHelpers.ComboRenderer();
                    return r;
                }
                case OWNS_PATH:
                  return new IniCellRenderer();
                case RBW:
                case WBW:
                case R_AVG_BURST:
                case W_AVG_BURST:
                case EXGROUP:
                case SEPARATE_GROUP:
                case TDATA_NUM_BYTES:
                case TDEST_WIDTH:
                case R_RATE_LIMITER:
                case W_RATE_LIMITER:
                case R_MAX_BURST_LENGTH:
                case W_MAX_BURST_LENGTH:
                  return new PhaseCellRenderer();
                case HIGH_PRIORITY_ROUTING:
                case SOC_BOOT:
                case MULTI_PHASE:
                  {
                    CellHelpers.BooleanRenderer s =  new CellHelpers.BooleanRenderer();
                    return s;
                }
                default:
                    return null;
                }
            }

            @Override
            public TableCellEditor createTableColumnCellEditor(int col) {
                Column column = Column.getColumns().get(col);
                switch (column) {
                case DESCRIPTION:
                    return null;
                case R_TRAFFIC_CLASS:
                case W_TRAFFIC_CLASS:
                case DATA_WIDTH:
                  return new MyComboCellEditor();
                case RBW:
                case WBW:
                case R_AVG_BURST:
                case W_AVG_BURST:
                case EXGROUP:
                case SEPARATE_GROUP:
                case TDATA_NUM_BYTES:
                case TDEST_WIDTH:
                case R_RATE_LIMITER:
                case W_RATE_LIMITER:
                case R_MAX_BURST_LENGTH:
                case W_MAX_BURST_LENGTH:
                  return new CellHelpers.StringEditorWithIcon();
                case WOC:
                  {
                    CellHelpers.ComboEditor e = new CellHelpers.ComboEditor();
                    e.setModel(new DefaultComboBoxModel<>(m_wocChoices.toArray()));
                    return e;
                }
                case HIGH_PRIORITY_ROUTING:
                case SOC_BOOT:
                case MULTI_PHASE:
                  return new CellHelpers.BooleanEditor();
                default:
                  return null;
                }
            }

            // Returns tooltip HTML for a model column index, or null for columns without one.
            public String getTableHeaderToolTipText(int modelIndex) {
              if (modelIndex == Column.R_TRAFFIC_CLASS.columnIndex() || 
                  modelIndex == Column.W_TRAFFIC_CLASS.columnIndex()) {
                return "<html>"
                  + "<strong>Best Effort Traffic (BE)</strong><br>"
                  + "<p>This traffic class should be used in most cases as it allows the DDR and NOC to optimize for total system bandwidth.<br>"
                  + "BE traffic is the lowest priority class. <br>"
                  + "BE can be oversubscribed, and, if allowed, could in some cases consume all the available bandwidth in the system.</p>"
                  + "<br>"
                  + "<strong>Isochronous Traffic (ISOC)</strong><br>"
                  + "<p>The Typical example of ISOC traffic is live video. Data flows at a fixed rate, and data requests are launched at regular intervals.<br>"
                  + "Data flow is real-time and cannot be halted. Bandwidth is fixed and uniform (non-bursty), "
                  + "<br>except for possible short idle intervals (e.g., horizontal and vertical video blanking times).</p>"
                  + "<p>By its nature, ISOC traffic can never be over-subscribed. <br>"
                  + "ISOC device bandwidth allocation/reservation must take into account the expected DRAM efficiency "
                  + "<br>(i.e., loss of max theoretical bandwidth due to various overhead cycles such as refresh, pre-charge, activate, read-write switching, etc.),"
                  + "<br>and whatever headroom or margin is desired to ensure safe operation without failure.</p>"
                  + "<br>"
                  + "<strong>Low Latency Traffic (LL)</strong><br>"
                  + "This traffic class is typically used by processors. The low latency requirement stems from the fact that "
                  + "<br>processor performance is inversely proportional to read latency when a cache miss occurs. "
                  + "<br>LL traffic is read-only, tends to be bursty, and typically consumes a small amount of average bandwidth."
                  + "<html></p>";

              } else if (modelIndex == Column.OWNS_PATH.columnIndex()) {
                return
                  "<html>A NoC path may go through multiple NoC instances using INI.<br>" +
                  "QoS settings are taken from the NoC instance that owns the QoS and Path.<br>" +
                  "QoS is ignored when a NoC does not own the path.<br>" +
                  "Ownership is at the transition from an NMU or strategy=Driver to an NSU, MC, or strategy=Load.<br><br>" +
                  "A value of 'pending' means the ownership will be calculated during validate, or by clicking the 'Run NoC DRCs' button above.<br>" +
                  "For a value of 'error', validate or click the 'Run NoC DRCs' button above to see error details in the TCL console and messages window.<br>" +
                  "</html>";
              } else if (modelIndex == Column.R_AVG_BURST.columnIndex() || modelIndex == Column.W_AVG_BURST.columnIndex()) {
                return "<html>"
                    + "Average burst length in beats<br>"
                    + "Lower Limit: 1<br>"
                    + "Upper Limit: average_burst_length  * master_data_width/8  <= 4096 (4KB data limit)"
                    + "</html>";
              } else if (modelIndex == Column.WOC.columnIndex()) {
                return "<html>"
                  + "Write Order Control. In Versal this applies to HBM NMUs only.<br>"
                  + "This is to optimize writes with the same AXI ID to different NSUs.<br>"
                  + "Strict (default): A write request is not sent until the write response is received from "
                  + "previous writes with same AXI ID to different NSUs.<br>"
                  + "Relaxed: A write to a different NSU is not blocked by previous writes.<br>"
                  + "Doorbell: A strict write that also waits for previous relaxed writes to finish.<br>"
                  + "For INI paths this must be set in the NoC that owns the path, the same as other QoS values."
                  + "</html>";
              } else if (modelIndex == Column.EXGROUP.columnIndex()) {
                  return "<html>" +
                      "Exclusive-Routing Group.<br>" +
                      "Paths outside this group will not sharing routing with this group.<br>" +
                      "Paths in the group may share routing with each other." +
                      "</html>";
              } else if (modelIndex == Column.SEPARATE_GROUP.columnIndex()) {
                return "<html>" +
                    "Separate-Routing Group.<br>" +
                    "Paths in the group will have separate routing, and will not be routed using the same physical channel and virtual channel together.<br>" +
                    "Paths outside this group may share routing with the group." +
                    "</html>";
              } else if (modelIndex == Column.HIGH_PRIORITY_ROUTING.columnIndex()) {
                return "<html>" +
                    "High-Priority Routing.<br>" +
                    "Enable high-priority routing for the path<br>" +
                     "For CPM5N-HNICX path, this will restrict lane switching. " +
                    "</html>";
              }
              return null;
            }
        };
        // Shows expand handles on the top-level slave rows as well as on nested rows.
        m_treeTable.setShowsRootHandles(true);
        return m_treeTable;
    }

    @Override
    protected void initPopup(JPopupMenu p) {
    }

    /**
     * Clears the selectable-object map and the model rows, skipping either one that is null.
     */
    @Override
    public void clearTable() {
        if (m_objectMap != null) {
            m_objectMap.clear();
        }
        if (m_treeTableModel != null) {
            m_treeTableModel.clear();
        }
    }

    /**
     * Gives Description a preferred width of 250 scaled by SwingUtils.scaleSize, then sizes the
     * rest through sizeAllColumns.
     */
    protected void sizeColumns() {
        TableColumn tc = HTableUtils.getTableColumn(m_treeTable, Column.DESCRIPTION.columnIndex());
        if (tc != null) {
            tc.setPreferredWidth(SwingUtils.scaleSize(250.0f));
        }
        sizeAllColumns();
    }

    @Override
    public Icon getIconForObject(Selectable obj) {
        return null;
    }

    /**
     * Rebuilds all rows from the parent's current data: expanded state is saved only when rows
     * exist, the model is cleared and refilled, the saved state is restored, columns are sized,
     * and expandAll runs last.
     */
    public void initTable() {
        if (!isEmpty()) {
            saveExpandedState();
        }

        clearTable();
        updateTableModel();

        restoreExpandedState();
        sizeColumns();
        expandAll();
    }

    /**
     * Maps a slave-side strategy (nmu) and a master-side one (nsu) to an ownership string: driver
     * with load gives yes; driver with driver, load with anything other than driver, and auto or
     * computed with driver give no; load with driver gives error; other pairs give pending.
     */
    private String getOwnsPath(String nmu, String nsu) {
        switch (nmu) {
            case "driver":
                switch (nsu) {
                    case "driver":
                        return "no";
                    case "load":
                        return "yes";
                    default:
                        return "pending";
                }
            case "load":
                switch (nsu) {
                    case "driver":
                        return "error";
                    default:
                        return "no";
                }
            default: // "auto" or "computed"
                switch (nsu) {
                    case "driver":
                        return "no";
                    default:
                        return "pending";
                }
        }
    }
    
    /**
     * Either calculated value being "error" wins outright. Otherwise the declared strategies
     * decide, and only a pending result is retried with the calculated ones, whose answer gets "
     * (calculated)" appended. E.g. slave auto, calculated driver, with master load/load:
     * ("auto","load") is pending, ("driver","load") is yes, so the result is "yes (calculated)".
     */
    private String getOwnsPath(String nmu, String calcNmu, String nsu, String calcNsu) {
        if (calcNmu.equals("error") || calcNsu.equals("error")) {
            return "error (calculated)";
        }
        String s = getOwnsPath(nmu, nsu);
        if (s.equals("pending")) {
            s = getOwnsPath(calcNmu, calcNsu);
            if (!s.equals("pending")) {
                s = s + " (calculated)";
            }
        }
        return s;
    }

    /**
     * Per slave, children are added before the row joins the model, and ownership is set before
     * phase rows, because addMasterIntfPhaseRows reads ownership to skip the phases of INI masters
     * that do not own the path.
     */
    private void updateTableModel() {

        for (NOCBusInterface si : getSlaveBusInterfaces()) {
            QOSInterfaceTreeTableRow slaveRow = new QOSInterfaceTreeTableRow(si, true);
            addMasterIntfRows(slaveRow);
            addRow(null, slaveRow);
            setMasterIntfRowOwnsQos(slaveRow);
            addMasterIntfPhaseRows(slaveRow);
        }
    }

    /**
     * add master Bus Interface rows to the slave Interface row
     * @param slaveRow
     */
    private void addMasterIntfRows(QOSInterfaceTreeTableRow slaveRow) {

        // Adds a child for each master interface, DDR port and HBM port that has an entry in the
        // slave's connection map, in that order; with no map the slave keeps no children.
        NOCBusInterface slaveInterface = slaveRow.m_busInterface;
        HashMap<String, HashMap<String, String>> slaveConnections =
            m_parent.getInterfaceConnectionsForSlave(slaveInterface.getName());
        if (slaveConnections == null) {
          return;
        }

        for (NOCBusInterface masterInterface : getMasterBusInterfaces()) {
            if (slaveConnections.containsKey(masterInterface.getName())) {
                QOSInterfaceTreeTableRow masterRow = new QOSInterfaceTreeTableRow(masterInterface, false);
                slaveRow.addChild(masterRow);
            }
        }

        // getDdrPortDisplayNames is indexed in step with getDdrPorts.
        for (int n = 0; n < m_parent.getDdrPorts().size(); n++) {
            String ddrPort = m_parent.getDdrPorts().get(n);
            if (slaveConnections.containsKey(ddrPort)) {
                QOSInterfaceTreeTableRow masterRow;
                masterRow = new QOSInterfaceTreeTableRow(ddrPort, m_parent.getDdrPortDisplayNames().get(n));
                slaveRow.addChild(masterRow);
            }
        }

        // QOS table shows HBM master ports per pseudo channel
         for (int n = 0; n < m_parent.getHbmPorts().size(); n++) {
            String hbmPort = m_parent.getHbmPorts().get(n);
            if (slaveConnections.containsKey(hbmPort)) {
                QOSInterfaceTreeTableRow masterRow;
                // Two consecutive HBM ports share one display name: ports 0 and 1 take name 0,
                // ports 2 and 3 take name 1.
                int nPseudoChannel = n / 2;
                masterRow = new QOSInterfaceTreeTableRow(hbmPort, m_parent.getHbmPortQosDisplayNames().get(nPseudoChannel));
                slaveRow.addChild(masterRow);
            }
        }

    }

    /**
     * add phase Interface rows to the master Interface row
     * @param slaveRow
     */
    @SuppressWarnings("unchecked")
    private void addMasterIntfPhaseRows(QOSInterfaceTreeTableRow slaveRow) {
        // Adds one phase row per NoC phase under each master whose Multiphase Mode is "true". Port
        // rows get phase rows carrying the port's name and display name; interface rows get phase
        // rows sharing the master's bus interface, except INI masters whose ownership is "no".
        ArrayList<String> nocPhases = m_parent.getNocPhases();
        for (Object childRow : slaveRow.getChildren()) {
            QOSInterfaceTreeTableRow masterRow = (QOSInterfaceTreeTableRow) childRow;

            HashMap<String, String> propValues =
                m_parent.getInterfaceConnectionsForSlave(slaveRow.getName()).get(masterRow.getName());
            String multiPhase = propValues.get(Column.MULTI_PHASE.toString());
            if (masterRow.isDdrPort() && null != multiPhase && multiPhase.equals("true")) {
              for (String nocPhase : nocPhases) {
                QOSInterfaceTreeTableRow phaseTableRow;
                phaseTableRow = new QOSInterfaceTreeTableRow(masterRow.m_ddrPortName, masterRow.m_ddrPortDisplayName, nocPhase);
                masterRow.addChild(phaseTableRow);
              }
            } else {// Don't add phase rows for INI that doesn't own the path
              boolean isMultePhase = !masterRow.isINI() || !masterRow.getOwnsPath().equals("no");
              if (isMultePhase && null != multiPhase && multiPhase.equals("true")) {
                for (String nocPhase : nocPhases) {
                    QOSInterfaceTreeTableRow phaseTableRow;
                    phaseTableRow = new QOSInterfaceTreeTableRow(masterRow.m_busInterface, nocPhase);
                    masterRow.addChild(phaseTableRow);
                }
              }
            }
        }
    }

    /**
     * Returns true once a second INI master is found among the children; with zero or one child it
     * returns false at once, and port rows, having no bus interface, never count.
     */
    private static boolean slaveHasMultINIFanout(QOSInterfaceTreeTableRow slaveRow) {
      if (slaveRow.getChildren().size() <= 1) {
        return false;
      }
      int iniCount = 0;


      for (Object childRow : slaveRow.getChildren()) {
        QOSInterfaceTreeTableRow masterRow = (QOSInterfaceTreeTableRow) childRow;
        NOCBusInterface masterInterface = masterRow.m_busInterface;
        if (masterInterface != null && masterInterface.isINI()) {
          iniCount++;
          if (iniCount > 1) {
            return true;
          }
        }
      }
      return false;
    }
  
    // Examine data members of component to find strategy of BIF, for to cache it
    private IPComponent m_srcComp = null;
    /**
     * Cache of computed strategies by interface name, created on first use together with the
     * source component lookup.
     */
    private HashMap<String,String> m_cachedStrat = null;
    /**
     * Returns the COMPUTED_STRATEGY bus parameter, taking the interface of the same name from the
     * source instance's component when that component exists. Found values are cached; when the
     * parameter or the interface is missing, "auto" is returned uncached, so that lookup repeats
     * on later calls.
     */
    String getComputedStrat(BusInterface bi) {
      String bifName = bi.getName();
      if (m_cachedStrat == null) {
        m_cachedStrat = new HashMap<>();
        if (m_parent.m_sourceInst != null && m_parent.m_sourceInst.getCustomizer() != null) {
          m_srcComp = m_parent.m_sourceInst.getCustomizer().getXciBom();
        }
      }
      if (m_cachedStrat.containsKey(bifName)) {
        return m_cachedStrat.get(bifName);
      }
      if (m_srcComp != null) {
        // If the source component has no interface of this name, bi becomes null and the result is
        // "auto".
        bi = m_srcComp.getBusInterface(bifName);
      }
      if (bi != null && bi.getBusParameter("COMPUTED_STRATEGY") != null) {
        String strat = bi.getBusParameter("COMPUTED_STRATEGY").getValue();
        m_cachedStrat.put(bifName, strat);
        return strat;
      } else {
        return "auto";
      }
    }

    /**
     * Set on each master row of the slave row whether it owns the QoS and path,
     * from the INI strategies of the slave and master interfaces
     * @param slaveRow
     */
    private void setMasterIntfRowOwnsQos(QOSInterfaceTreeTableRow slaveRow) {
        // Only slave rows are processed.
        if (!slaveRow.isSlave()) {
            return;
        }
        NOCBusInterface slaveInterface = slaveRow.m_busInterface;
        // Non-INI slaves act as drivers. An auto slave with two or more INI masters is forced to
        // driver, otherwise it takes the computed strategy when the parent allows it and stays
        // auto if not; a load slave with several INI masters becomes an error.
        String slaveIniStrat = slaveInterface.isINI() ? m_parent.getSlaveIniStrategy(slaveInterface) : "driver";
        String slaveCalcStrat = slaveIniStrat;
        if (slaveCalcStrat.equals("auto")) { // Calculate strategy
          if (slaveHasMultINIFanout(slaveRow)) {
            slaveCalcStrat = "driver";
          } else {
            if (m_parent.canUseCalcualtedIniStrat()) {
              slaveCalcStrat = getComputedStrat(slaveInterface.getBif());
            }
          }
        } else if (slaveCalcStrat.equals("load") 
            && slaveHasMultINIFanout(slaveRow)) {
          slaveCalcStrat = "error";
        }
        for (Object childRow : slaveRow.getChildren()) {
            QOSInterfaceTreeTableRow masterRow = (QOSInterfaceTreeTableRow) childRow;
            NOCBusInterface masterInterface = masterRow.m_busInterface;
            // Non-INI masters, including port rows without a bus interface, act as loads, so the
            // auto and driver branches that dereference masterInterface never run for them. Auto
            // masters with multiple INI fan-in become load, otherwise the computed strategy when
            // allowed; driver masters with multiple fan-in become an error.
            String masterIniStrat = (masterInterface != null && masterInterface.isINI()) ?
                m_parent.getMasterIniStrategy(masterInterface) : "load";
            String masterCalcStrat = masterIniStrat;
            if (masterCalcStrat.equals("auto")) { // Calculate strategy
              if (m_parent.masterHasMultipleINIFanin(masterInterface.getName())) {
                masterCalcStrat = "load";
              } else {
                if (m_parent.canUseCalcualtedIniStrat()) {
                  masterCalcStrat = getComputedStrat(masterInterface.getBif());
                }
              }
            } else if (masterCalcStrat.equals("driver") 
                && m_parent.masterHasMultipleINIFanin(masterInterface.getName())) {
              masterCalcStrat = "error";
            }
            // E.g. a non-INI slave and a non-INI master pass ("driver","driver","load","load"),
            // which resolves to "yes".
            masterRow.setOwnsPath(getOwnsPath(slaveIniStrat, slaveCalcStrat, masterIniStrat, masterCalcStrat));
        }
    }

    /**
     * Update the path ownership of the slave row's masters and remove the
     * children of rows that don't own the path
     * @param slaveRow
     */
    public void updateOwnsQosRow(QOSInterfaceTreeTableRow slaveRow) {
      // Recomputes ownership for one slave, then clears the children of every non-phase model row
      // whose ownership is "no", so masters that lost ownership drop their phase rows. Slave rows
      // keep their empty ownership and are never cleared here.
      if (!slaveRow.getChildren().isEmpty()) {
        setMasterIntfRowOwnsQos(slaveRow);
      }
      // Remove the children of non-phase rows that don't own the path
      List<QOSInterfaceTreeTableRow> allRows = (List<QOSInterfaceTreeTableRow>) m_treeTableModel.getRows(false);
      List<QOSInterfaceTreeTableRow> nonPhaseRows = new ArrayList<>();
      for (QOSInterfaceTreeTableRow row : allRows) {
        if (!row.isQOSPhase()) {
          nonPhaseRows.add(row);
        }
      }
      for (QOSInterfaceTreeTableRow row : nonPhaseRows) {
        if (row.getOwnsPath().equals("no")) {
          row.removeAllChildren();
        }
      }
    }
  
    /**
     * Update all own qos rows
     */
    @SuppressWarnings("unchecked")
    public void updateOwnsQos() {
        // Set QOS and Path according to strategy
        for (Object row : m_treeTableModel.getRows(false)) {
            // Same as updateOwnsQosRow but for every row with children; for non-slave rows
            // setMasterIntfRowOwnsQos returns at once.
            if (!((QOSInterfaceTreeTableRow)row).getChildren().isEmpty()) {
                setMasterIntfRowOwnsQos((QOSInterfaceTreeTableRow)row);
            }
        }
        // Remove the children of non-phase rows that don't own the path
      List<QOSInterfaceTreeTableRow> allRows = (List<QOSInterfaceTreeTableRow>) m_treeTableModel.getRows(false);
      List<QOSInterfaceTreeTableRow> nonPhaseRows = new ArrayList<>();
      for (QOSInterfaceTreeTableRow row : allRows) {
        if (!row.isQOSPhase()) {
          nonPhaseRows.add(row);
        }
      }
      for (QOSInterfaceTreeTableRow row : nonPhaseRows) {
        if (row.getOwnsPath().equals("no")) {
          row.removeAllChildren();
        }
      }
    }

    /**
     * Update slave connection only
     * @param slaveIntfName
     */
    @SuppressWarnings("unchecked")
    public void updateSlaveConn(String slaveIntfName) {
        // Rebuilds one slave's children in the same order as updateTableModel: masters and ports,
        // then ownership, then phase rows. An unknown name changes nothing.
        QOSInterfaceTreeTableRow slaveRow = null;
        List<QOSInterfaceTreeTableRow> allRows = (List<QOSInterfaceTreeTableRow>) m_treeTableModel.getRows(false);
        for (QOSInterfaceTreeTableRow row : allRows) {
            if (row.getName().equals(slaveIntfName)) {
                slaveRow = row;
                break;
            }
        }
        if (slaveRow == null) {
            return;
        }

        slaveRow.removeAllChildren();
        addMasterIntfRows(slaveRow);
        updateOwnsQosRow(slaveRow);
        addMasterIntfPhaseRows(slaveRow);
    }

    /**
     * Row of one of four kinds: a slave or master interface, a phase of an interface, a DDR or HBM
     * port, or a phase of a port. Port rows and port phase rows have no bus interface; getName and
     * getDisplayName test the phase flag first, so both phase kinds are named by their phase.
     */
    public class QOSInterfaceTreeTableRow extends HTreeTableRow {

        private NOCBusInterface m_busInterface;
        private boolean m_isPhase;
        /**
         * Boxed, but each constructor assigns it, so the unboxing in isSlave always has a value.
         */
        private Boolean m_isSlave;
        /**
         * True only for port rows; port phase rows set it false.
         */
        private boolean m_ddrPort;
        private String m_ddrPortName;
        private String m_ddrPortDisplayName;
        private String m_phase;
        /**
         * Ownership text set by setMasterIntfRowOwnsQos; it stays empty on rows it never visits.
         */
        private String m_ownsPath = "";

        /**
         * Phase row of an interface master; it shares the master's bus interface and is named by
         * the phase.
         */
        public QOSInterfaceTreeTableRow(NOCBusInterface busInterface, String phase) {
            m_busInterface = busInterface;
            m_isPhase = true;
            m_isSlave = false;
            m_ddrPort = false;
            m_phase = phase;
        }

        public QOSInterfaceTreeTableRow(NOCBusInterface busInterface, boolean isSlave) {
            m_busInterface = busInterface;
            m_isSlave = isSlave;
            m_isPhase = false;
            m_ddrPort = false;
        }

        // Row for a DDR/HBM port
        public QOSInterfaceTreeTableRow(String ddrName, String displayName) {
          // Port row; it has no bus interface and is named by the port.
          m_isSlave = false;
          m_isPhase = false;
          m_ddrPort = true;
          m_ddrPortName = ddrName;
          m_ddrPortDisplayName = displayName;
      }

       // Phase row for a DDR/HBM port
      public QOSInterfaceTreeTableRow(String ddrName, String displayName, String phase) {
        m_isSlave= false;
        m_isPhase = true;
        m_ddrPort = false;
        m_ddrPortName = ddrName;
        m_ddrPortDisplayName = displayName;
        m_phase = phase;
      }

      public boolean isDdrPort() {
        return m_ddrPort;
      }

      /**
       * False for port rows, which have no bus interface.
       */
      public boolean isINI() {
        return m_busInterface != null && m_busInterface.isINI();
      }
      
      public boolean isQOSPhase() {
        return m_isPhase;
      }

        public NOCBusInterface getBusInterface() {
            return m_busInterface;
        }

        public boolean isSlave() {
            return m_isSlave;
        }

        /**
         * Port rows count as both read and write; other rows ask their bus interface.
         */
        public boolean isReadMode() {
          if (isDdrPort()) {
            return true;
          }
          return m_busInterface.isReadWrite() || m_busInterface.isReadOnly();
        }

        public boolean isWriteMode() {
          if (isDdrPort()) {
            return true;
          }
          return m_busInterface.isReadWrite() || m_busInterface.isWriteOnly();
      }

        @Override
        public Object getRowValueAt(int col) {
            return null;
        }

        /**
         * Phase rows are named by their phase, port rows by their port and others by their
         * interface; these names are the keys of the connection and phase maps.
         */
        @Override
        public String getName(boolean showCount) {
          if (isQOSPhase()) {
            return m_phase;
          }
          return isDdrPort() ? m_ddrPortName : m_busInterface.getName();
      }

        /**
         * For interface rows, appends the non-empty category in gray as HTML; slave interfaces
         * take it from the slave-side lookup and others from the master panel's lookup.
         */
        public String getDisplayName() {
          if (isQOSPhase()) {
            return m_phase;
          }
          if (isDdrPort()) {
            return m_ddrPortDisplayName;
          }
          String name = m_busInterface.getDisplayName();
          String cat = m_busInterface.isSlave() ?
              m_parent.m_si.getCategory(m_busInterface.getBif()) :
                m_parent.m_miPanel.m_mi.getCategory(m_busInterface.getBif());
          if (cat.isEmpty()) {
            return name;
          }
          return "<html>" + name + " <span color=\"gray\">" + cat + "</span></html>";
        }

        public String getOwnsPath() {
          return m_ownsPath;
        }

        public void setOwnsPath(String ownsPath) {
          m_ownsPath = ownsPath;
        }

        /**
         * Case-insensitive match of the row's category against pl or aie; it dereferences the bus
         * interface, so callers avoid it on port rows.
         */
        public boolean isPlOrAieCategory() {
          String cat = isSlave() ?
              m_parent.m_si.getCategory(m_busInterface.getBif()) :
                m_parent.m_miPanel.m_mi.getCategory(m_busInterface.getBif());
          return cat.equalsIgnoreCase("pl") || cat.equalsIgnoreCase("aie");
    }
    }

    /**
     * Combo editor for traffic class and Data Width whose choices are rebuilt from the row's bus
     * parameter range each time editing starts.
     */
    private class MyComboCellEditor extends CellHelpers.ComboEditor {

      @Override
      public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

        JComboBox combo = (JComboBox) editorComponent;

        table.getModel().getValueAt(row, column);

        DefaultComboBoxModel boxModel = new DefaultComboBoxModel();

        // Hidden columns shift the view index, so map it to the model index
        Column colObj = Column.getColumns().get(table.convertColumnIndexToModel(column));
        String propName = colObj.toString();
        QOSInterfaceTreeTableRow busIntfRow = (QOSInterfaceTreeTableRow) m_treeTable.getRowAt(row);
        // The current value and its allowed range come from the row's bus parameter named after
        // the column.
        String currValue = busIntfRow.getBusInterface().getBusParameterValue(propName);
        for (String r : busIntfRow.getBusInterface().getBusParameterRange(propName)) {
          boxModel.addElement(r);
        }
        combo.setModel(boxModel);
        // A current value outside the range is appended so the combo can still select it.
        if (busIntfRow.getBusInterface().getBusParameterRange(propName).contains(currValue) == false) {
          combo.addItem(currValue);
        }
        combo.setSelectedItem(currValue);
        // Cell may be read-only, but we still need to draw the editor component
        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
      }

    }
}
