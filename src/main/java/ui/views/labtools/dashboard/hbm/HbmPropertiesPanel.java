/*
 * Shows the status of one HBM: name, calibration status and message, and a table of temperature
 * plus read, write and overall bandwidth. A CSS HBM also gets an over-temperature field and one
 * power indicator per memory controller, with a key. The constructor builds the widgets, registers
 * with the shared event broker, then fills the fields, so m_hbm must be set first. Broker events
 * for the same HBM feed the inner table model, which caches every cell as a string. updateValues
 * pulls statuses from the HBM and colours them green, red or blue.
 */
package ui.views.labtools.dashboard.hbm;

import com.jidesoft.grid.CellSpan;
import com.jidesoft.grid.DefaultSpanTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

import ui.data.labtools.hbm.HardwareCssHbm;
import ui.data.labtools.hbm.HardwareHbm;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.resource.PAResourceEtoH;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.HDashTitle;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HTextField;

/**
 * Panel that contains HBM status elements for the {@link HbmDashboardView}.
 */

@SuppressWarnings("serial")
public class HbmPropertiesPanel extends ScrollableGridPanel implements HTclEventListener {

   private final String TITLE = " Status ";
   private HardwareHbm  m_hbm;

   private HTextField   m_nameTF;
   private HTextField   m_calibStatusTF;
   private HTextField   m_overTempStatusTF;
   private HMultilineLabel m_calibMessageML;
   private TempValueTableModel m_tempValueModel;
   private HTable       m_tempTable;
   /**
    * Error flag passed to the most recent updateValues call.
    */
   private boolean      m_refreshTempErr   = false;
   /**
    * Memory controller indicators in controller order. Index i shows power mode i from the HBM;
    * getMCPowerStatusPanel fills the list and refreshMcPowerStatus updates it in place.
    */
   private List<OvalStatus> m_mcPowerStatusCompList = new ArrayList<OvalStatus>();

   /**
    * Constructor.
    * 
    * @param hbm HBM hardware object
    */
   public HbmPropertiesPanel(HardwareHbm hbm) {
      // Must be set before initPanel, because the table model's constructor and getRowCount read
      // this field.
      m_hbm = hbm;

      initPanel();
      installListeners();

      // Runs after initPanel so the status fields exist; otherwise updateValues would return at
      // its null check.
      updateValues(m_refreshTempErr);

      // Set title top
      add(new HDashTitle(TITLE), BorderLayout.NORTH);
   }

   // Initializes properties panel
   private void initPanel() {
      // The table is built first but added to the grid below the status fields. gridy advances one
      // row per field, so the optional over-temperature row pushes every later row down by one.
      HScrollPane sp = initTempTable();
      GridPanel gp = getGridPanel();
      SwingUtils.setEmptyBorder(getScrollPane());

      int gridx = 0;
      int gridy = 0;
      m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);
      m_calibStatusTF = gp.createPropertyField(gridx, gridy++, "HBM Status: ", "", false);
      if (m_hbm.isCSSHBM()) {
         m_overTempStatusTF = gp.createPropertyField(gridx, gridy++, "Over Temp Detection: ", "", false);
      }
      String tip = "HBM Error Message";
      // The message label starts with the current calibration error text, and updateValues
      // refreshes it.
      m_calibMessageML = gp.createMultiLineLabel(gridx++, gridy++, "Message: ", m_hbm.getCalErrorMsg(), true);
      m_calibMessageML.setColumns(20);
      m_calibMessageML.setBorder(SwingUtils.createEmptyBorder(1, 4, 1, 0));

      gp.addVerticalGap(0, gridy++);

      m_nameTF.setText(m_hbm.getName());

      // Add table
      gp.addComponent(0, gridy++, sp, true);

      // Only a CSS HBM gets the memory controller status panel, placed below the table.
      if (m_hbm.isCSSHBM()) {
         gp.addComponent(0, gridy++, getMCPowerStatusPanel(), true);
      }
   }

   // Returns the initialized the temperature scroll pane.
   private HScrollPane initTempTable() {
      String tip = "Temperature Status Table";
      // The model is an inner class and reads m_hbm, which the constructor has already set.
      m_tempTable = new HTable(m_tempValueModel = new TempValueTableModel(), PAResourceEtoH.HbmPropertiesPanel_TEMPERATURE_STATUS_TABLE);
      m_tempTable.setDefaultHeaderRenderer();
      m_tempTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
      // Columns are fitted first so the preferred width used for the viewport below is settled.
      // The viewport height is row height times row count: for example, 5 rows of 20 pixels give
      // 100, while a CSS HBM's single row gives 20.
      HTableUtils.fitAllColumns(m_tempTable);
      // Provides scroll for added components
      HScrollPane sp = new HScrollPane(m_tempTable);
      // Set viewport size of the temperature table so that all rows are fully visible
      m_tempTable.setPreferredScrollableViewportSize(new Dimension(m_tempTable.getPreferredSize().width, m_tempTable.getRowHeight()
            * m_tempTable.getRowCount()));
      // JIDE CellSpan takes row, column, row span and column span. Here the Selected Channels row
      // spans all 5 columns from column 0, so its title fills the width.
      m_tempValueModel.addCellSpan(new CellSpan(1, 0, 1, 5)); // Create column span for channels

      return sp;
   }

   /**
    * Updates values from HBM hardware.
    * 
    * @param hasError <code>true</code> if error has occurred during refresh, <code>false</code> otherwise
    */
   public void updateValues(boolean hasError) {
      // Returns without changes when m_hbm is null, as after cleanup, or when the fields have not
      // been built.
      if (m_hbm == null || m_calibStatusTF == null || m_calibMessageML == null) {
         return;
      }
      m_refreshTempErr = hasError;
      m_calibStatusTF.setText(m_hbm.getCalStatus());
      // Over-temperature detection exists only on a CSS HBM, and only then does the field exist.
      // The MC power indicators are refreshed in the same pass.
      if (m_hbm.isCSSHBM() && m_overTempStatusTF != null) {
         HardwareCssHbm cssHbm = HardwareCssHbm.downCastToCSSHBM(m_hbm);
         String overTempStatus = cssHbm.getOverTempStatus();
         m_overTempStatusTF.setText(overTempStatus);
         // Pass status is shown green, failure red and any other text blue; the calibration status
         // below uses the same colours.
         if (HardwareHbm.isPassStatus(overTempStatus)) {
            m_overTempStatusTF.setForeground(HbmDashboardView.GREEN);
         }
         else if (HardwareHbm.isFailedStatus(overTempStatus)) {
            m_overTempStatusTF.setForeground(HbmDashboardView.RED);
         }
         else {
            m_overTempStatusTF.setForeground(HbmDashboardView.BLUE);
         }

         refreshMcPowerStatus();
      }

      m_calibMessageML.setText(m_hbm.getCalErrorMsg());
      if (m_hbm.isPassStatus()) {
         m_calibStatusTF.setForeground(HbmDashboardView.GREEN);
      }
      else if (m_hbm.isFailedStatus()) {
         m_calibStatusTF.setForeground(HbmDashboardView.RED);
      }
      else {
         m_calibStatusTF.setForeground(HbmDashboardView.BLUE);
      }
      // Re-enables a table that removeAllValues disabled. The repaint uses the model's cached
      // strings, which only broker events refresh.
      m_tempTable.setEnabled(true);
      m_tempValueModel.fireTableDataChanged();
   }

   /**
    * Removes values from the panel.
    */
   public void removeAllValues() {
      // Blanks the fields and disables the table without touching the model's cached values, and
      // sets each MC indicator to the status for power mode 0.
      if (m_calibStatusTF != null)
         m_calibStatusTF.setText("");
      if (m_calibMessageML != null) {
         m_calibMessageML.setText("");
      }
      if (m_tempTable != null) {
         m_tempTable.setEnabled(false);
      }
      if (m_overTempStatusTF != null) {
         m_overTempStatusTF.setText("");
      }
      for (OvalStatus statusComp : m_mcPowerStatusCompList) {
         statusComp.setStatus(OvalStatus.getMcStatus(0));
         statusComp.repaint();
      }
   }

   // Listens for HBM temperature and AMON updates
   private void installListeners() {
      // The null filter registers for these events from every HBM; handleTclEvent keeps only those
      // for this panel's HBM.
      HTclEventBroker broker = HTclEventBroker.sharedInstance();
      broker.addListener(RDITclEventType.HW_HBM_TEMP_UPDATE, null, this, false);
      broker.addListener(RDITclEventType.HW_HBM_AMON_UPDATE, null, this, false);
   }

   @Override
   public void handleTclEvent(HTclEvent event) {
      RDITclEventType eventType = (RDITclEventType) event.getType();
      // A zero native pointer carries no HBM and is ignored. Any other pointer is wrapped and
      // compared with the panel's HBM through equals.
      long ptr = event.getDataCPtr();
      if (ptr != 0L) {
         HardwareHbm hbm = new HardwareHbm(ptr);
         if (hbm.equals(m_hbm)) {
            switch (eventType) {
               case HW_HBM_TEMP_UPDATE:
                  if (!m_hbm.isAMonOn()) { // Update temp only. In AMON mode temp is updated along with AMON updates.
                     m_tempValueModel.updateTemps();
                  }
                  break;

               case HW_HBM_AMON_UPDATE:
                  // An AMON update also refreshes the temperatures and computes the overall
                  // values, which is why temperature-only events are skipped while AMON is on.
                  m_tempValueModel.updateAggValues(true);
                  break;

               default:
                  break;
            }
         }
      }
   }

   /**
    * Cleans up the properties panel.
    */
   public void cleanup() {
      // With no HBM, updateValues and refreshMcPowerStatus return early, and the table model shows
      // all five rows.
      m_hbm = null;
   }

   /**
    * Sets HBM hardware object on properties panel.
    * 
    * @param hbm HBM hardware object
    */
   public void setHbm(HardwareHbm hbm) {
      // Replaces the HBM that the fields, the table model and the event filter read. It does not
      // refresh the display by itself.
      m_hbm = hbm;
   }

   // Model for the temperature status table.
   private class TempValueTableModel extends DefaultSpanTableModel {
      // Column names
      private final String[]  m_columnNames = { " ", "Latest", " Min   ", " Max  ", "Average" };

      private static final String TEMP_TITLE    = "Temperature (C)";
      private static final String CHANNELS_TITLE    = "Selected Channels";
      private static final String READ_TITLE    = "Read (GBps)";
      private static final String WRITE_TITLE   = "Write (GBps)";
      private static final String OVERALL_TITLE = "Overall (GBps)";

      // Columns
      private static final int NAME_COL = 0; // Name column
      private static final int LATEST_COL  = 1; // Current column
      private static final int MIN_COL     = 2; // Minimum column
      private static final int MAX_COL     = 3; // Maximum column
      private static final int AVG_COL     = 4; // Average column
      private static final int COL_COUNT   = 5; // Column count

      // Rows
      private static final int TEMP_ROW = 0;
      private static final int CHANNELS_ROW = 1;
      private static final int READ_ROW  = 2;
      private static final int WRITE_ROW = 3;
      private static final int OVERALL_ROW = 4;
      private static final int ROW_COUNT = 5; // Row count

      private static final String NA             = "--"; // String for Not Applicable

      /**
       * Cached AMON flag: the bandwidth cells hold real values only while AMON is on.
       */
      private boolean m_isAMonOn        = false;
      private String m_curTemp;
      private String m_maxTemp;
      private String m_minTemp;
      private String m_avgTemp;
      private String m_curRead;
      private String m_maxRead;
      private String m_minRead;
      private String m_avgRead;
      private String m_curWrite;
      private String m_maxWrite;
      private String m_minWrite;
      private String m_avgWrite;
      private String m_curOverall;
      private String m_maxOverall;
      private String m_minOverall;
      private String m_avgOverall;

      /**
       * Starts every cell at "--", then reads the temperatures from the HBM. Only when AMON is on
       * does it also read the average temperature and the read and write figures. The overall
       * cells stay "--" until the first AMON update computes them.
       */
      public TempValueTableModel() {
         m_curTemp = m_maxTemp = m_minTemp = m_avgTemp = NA;
         m_curRead = m_maxRead = m_minRead = m_avgRead = NA;
         m_curWrite = m_maxWrite = m_minWrite = m_avgWrite = NA;
         m_curOverall = m_maxOverall = m_minOverall = m_avgOverall = NA;
         if (m_hbm != null) {
            m_curTemp = m_hbm.getCurTemp();
            m_maxTemp = m_hbm.getMaxTemp();
            m_minTemp = m_hbm.getMinTemp();
            m_isAMonOn = m_hbm.isAMonOn();
            if(m_isAMonOn){
               m_avgTemp = m_hbm.getAvgTemp();
               m_curRead = m_hbm.getCurAggRead();
               m_minRead = m_hbm.getMinAggRead();
               m_maxRead = m_hbm.getMaxAggRead();
               m_avgRead = m_hbm.getAvgAggRead();   
               m_curWrite = m_hbm.getCurAggWrite();
               m_minWrite = m_hbm.getMinAggWrite();
               m_maxWrite = m_hbm.getMaxAggWrite();
               m_avgWrite = m_hbm.getAvgAggWrite();
            }
         }
      }

      @Override
      public int getRowCount() {
         // A CSS HBM shows only the temperature row, so the channel and bandwidth rows are not
         // shown.
         if (m_hbm != null && m_hbm.isCSSHBM()) {
            // CSS-HBM shows the temperature row only
            return 1;
         }
         else {
            return ROW_COUNT;
         }
      }

      @Override
      public int getColumnCount() {
         return COL_COUNT;
      }

      @Override
      public Class<?> getColumnClass(int columnIndex) {
         return String.class;
      }

      @Override
      public boolean isCellEditable(int rowIndex, int columnIndex) {
         return false;
      }

      @Override
      public String getColumnName(int column) {
         // column must be 0 to 4, the range of m_columnNames.
         return m_columnNames[column];
      }

      @Override
      public Object getValueAt(int rowIndex, int columnIndex) {
         // Each inner switch returns for rows 0 to 4. Any other row falls through the later column
         // cases and ends at the empty string.
         switch (columnIndex) {
            case NAME_COL:
               switch (rowIndex) {
                  case TEMP_ROW:
                     return TEMP_TITLE;
                  case CHANNELS_ROW:
                     return CHANNELS_TITLE;
                  case READ_ROW:
                     return READ_TITLE;
                  case WRITE_ROW:
                     return WRITE_TITLE;
                  case OVERALL_ROW:
                     return OVERALL_TITLE;
               }
            case LATEST_COL:
               switch (rowIndex) {
                  case TEMP_ROW:
                     return m_curTemp;
                  // The channels row is a title-only row: its value cells stay empty, and the cell
                  // span lets its title cover them.
                  case CHANNELS_ROW:
                     return "";
                  case READ_ROW:
                     return m_curRead;
                  case WRITE_ROW:
                     return m_curWrite;
                  case OVERALL_ROW:
                     return m_curOverall;
               }
            case MIN_COL:
               switch (rowIndex) {
                  case TEMP_ROW:
                     return m_minTemp;
                  case CHANNELS_ROW:
                     return "";
                  case READ_ROW:
                     return m_minRead;
                  case WRITE_ROW:
                     return m_minWrite;
                  case OVERALL_ROW:
                     return m_minOverall;
               }
            case MAX_COL:
               switch (rowIndex) {
                  case TEMP_ROW:
                     return m_maxTemp;
                  case CHANNELS_ROW:
                     return "";
                  case READ_ROW:
                     return m_maxRead;
                  case WRITE_ROW:
                     return m_maxWrite;
                  case OVERALL_ROW:
                     return m_maxOverall;
               }
            case AVG_COL:
               switch (rowIndex) {
                  case TEMP_ROW:
                     return m_avgTemp;
                  case CHANNELS_ROW:
                     return "";
                  case READ_ROW:
                     return m_avgRead;
                  case WRITE_ROW:
                     return m_avgWrite;
                  case OVERALL_ROW:
                     return m_avgOverall;
               }
         }
         return "";

      }

      // Updates temperature cells of the temperature status table
      public void updateTemps(){
         // Expects m_hbm to be set. The AMON flag is read again so a change to or from AMON is
         // picked up between AMON events.
         m_curTemp = m_hbm.getCurTemp();
         m_maxTemp = m_hbm.getMaxTemp();
         m_minTemp = m_hbm.getMinTemp();
         m_isAMonOn = m_hbm.isAMonOn();//Refresh AMON status also
         if(m_isAMonOn){
            m_avgTemp = m_hbm.getAvgTemp();
         } else {
            // With AMON off, the average temperature and all bandwidth cells go back to "--",
            // since only AMON data supplies them.
            m_avgTemp = m_curRead = m_minRead = m_maxRead = m_avgRead = NA;
            m_curWrite = m_minWrite = m_maxWrite = m_avgWrite = NA;
            m_curOverall = m_minOverall = m_maxOverall = m_avgOverall = NA;
         }
         fireTableDataChanged();         
      }
      
      // Updates temperature, read, write and overall cells of the temperature status table,
      // or resets the aggregated cells when isOn is false.
      public void updateAggValues(boolean isOn){
         // The event handler passes true. false resets the same cells that updateTemps resets when
         // AMON is off, keeping the latest, minimum and maximum temperatures.
         if(isOn){
            m_curTemp = m_hbm.getCurTemp();
            m_maxTemp = m_hbm.getMaxTemp();
            m_minTemp = m_hbm.getMinTemp();
            m_avgTemp = m_hbm.getAvgTemp();
            
            m_isAMonOn = m_hbm.isAMonOn();
            m_curRead = m_hbm.getCurAggRead();
            m_minRead = m_hbm.getMinAggRead();
            m_maxRead = m_hbm.getMaxAggRead();
            m_avgRead = m_hbm.getAvgAggRead();
            
            m_curWrite = m_hbm.getCurAggWrite();
            m_minWrite = m_hbm.getMinAggWrite();
            m_maxWrite = m_hbm.getMaxAggWrite();
            m_avgWrite = m_hbm.getAvgAggWrite();
            
            // Calculate and set overall here
            m_curOverall = getOverAll(m_curRead,m_curWrite);
            // Each overall figure is the sum of the matching read and write strings just fetched.
            m_minOverall = getOverAll(m_minRead,m_minWrite);
            m_maxOverall = getOverAll(m_maxRead,m_maxWrite);
            m_avgOverall = getOverAll(m_avgRead,m_avgWrite);            
         } else {
            m_avgTemp = m_curRead = m_minRead = m_maxRead = m_avgRead = NA;
            m_curWrite = m_minWrite = m_maxWrite = m_avgWrite = NA;
            m_curOverall = m_minOverall = m_maxOverall = m_avgOverall = NA;
         }         
            fireTableDataChanged();   
      }
      
      // Calculate and return values as add of read and write as string
      private String getOverAll(String sRead, String sWrite){
         // Sums read and write and formats the result to two decimals: for example, "1.234" and
         // "2.5" give 3.734, shown as "3.73". A "--" or null input makes parsing throw, and the
         // result is "--".
         try {
            double cur = Double.parseDouble(sRead) + Double.parseDouble(sWrite);
            return String.format("%.2f",cur);
         } catch (Exception e) {
            return NA;
         }         
      }

   }

   //*****************Methods for MC status panel*************************/

   /**
    * Handles refresh request of MC Power status.
    */
   public void refreshMcPowerStatus() {

      // Only a CSS HBM has memory controller indicators.
      if (m_hbm == null || !m_hbm.isCSSHBM()) {
         return;
      }

      HardwareCssHbm cssHbm = HardwareCssHbm.downCastToCSSHBM(m_hbm);
      // Updates the existing indicators in place. Only the first min(indicators, modes) change:
      // for example, 8 indicators and 6 reported modes update indicators 0 to 5.
      int noOfMcs = m_mcPowerStatusCompList.size();
      List<Integer> statusList = cssHbm.getMCPowerModes();
      for (int i = 0; i < noOfMcs && i < statusList.size(); i++) {
         OvalStatus statusComp = m_mcPowerStatusCompList.get(i);
         statusComp.setStatus(OvalStatus.getMcStatus(statusList.get(i)));
         statusComp.repaint();
      }

   }

   private JPanel getMCPowerStatusPanel() {
      // Clearing first keeps the list in step with the indicators built below if this panel is
      // built again.
      m_mcPowerStatusCompList.clear();

      HPanel mcPwStatPanel = SwingUtils.createTitledPanel("Memory Controller Status", false, true);

      GridPanel gp = new GridPanel(false);
      int gridx = 0;

      HardwareCssHbm cssHbm = HardwareCssHbm.downCastToCSSHBM(m_hbm);
      int noOfMcs = cssHbm.getNumTotalMCs();
      List<Integer> statusList = cssHbm.getMCPowerModes();
      // Creates one indicator per controller, up to the smaller of the controller count and the
      // modes list size. They are labelled from 1 and laid out left to right in row 0.
      for (int i = 0; i < noOfMcs && i < statusList.size(); i++) {
         OvalStatus statComp = new OvalStatus(String.valueOf(i + 1), OvalStatus.getMcStatus(statusList.get(i)));
         gp.addComponent(gridx++, 0, statComp, false);

         m_mcPowerStatusCompList.add(statComp);
      }

      gridx = 0;
      int gridy = 0;

      GridPanel legendGridPanel = SwingUtils.createTitledGridPanelNoIndent("Key");

      // The key lists each indicator state with its status text, one per row, and leaves out
      // OTHER.
      for (OvalStatus.OvalState state : OvalStatus.OvalState.values()) {
         if (state != OvalStatus.OvalState.OTHER) {// Don't include OTHER state in legend
            JPanel legendPanel = new JPanel(new BorderLayout(5, 5));
            legendPanel.add(new OvalStatus(state), BorderLayout.WEST);
            legendPanel.add(new JLabel(state.getStatus()), BorderLayout.CENTER);

            legendGridPanel.addComponent(gridx, gridy++, legendPanel, false);
         }
      }

      // The indicators sit at the top left in a wrapper that gives them their preferred width,
      // with the key on the right.
      JPanel panel = new JPanel(new BorderLayout());
      panel.add(gp, BorderLayout.WEST);
      mcPwStatPanel.add(panel, BorderLayout.NORTH);
      mcPwStatPanel.add(legendGridPanel, BorderLayout.EAST);

      return mcPwStatPanel;
   }

}
