/*
 * Builds read-only property pages for a hardware MIG object: a general page with name, status
 * fields and a link that opens the MIG dashboard, a Tcl properties page supplied by the base
 * class, a configuration table and a warnings page. initPropertyPanels stores the object, creates
 * the components through createPanels and then fills them; updatePanelValues stores a new object
 * and refills the pages without recreating them. Every init method reads the object from m_mig, so
 * it is set first. The configuration and warning pages are emptied and rebuilt with fresh tables
 * on each fill, while the general page keeps its fields and updates their text, color and
 * visibility.
 */
package ui.dlg.labtools.mig;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import ui.data.Selectable;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.labtools.mig.HardwareMig;
import ui.dlg.common.Filterable;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.labtools.dashboard.common.MemUtils;

/**
 * Property panels for a hardware MIG object
 */
public class HardwareMigPropPanels extends PAPropertyPanels {
  // types -----------------------------------------------------------
  private static final int GENERAL_PANEL = 0;
  /**
   * Page indices shared by getPanel, getPanelTitle and getPanelResource; index 1 is handed to
   * createTclPropertiesPanel and is otherwise served by the base class.
   */
  private static final int TCL_PROPERTIES_PANEL = 1;
  private static final int CONFIGURATION_PANEL = 2;
  private static final int WARNING_PANEL = 3; 
  
  /**
   * Page count returned by getNumOfPanels, covering indices 0 through 3 above.
   */
  private static final int NUM_PANELS = 4;
  // data members ----------------------------------------------------
  
  
  /** MIG object */
  private HardwareMig m_mig;
  
  /** General panels */
  // general panel members
  private ScrollableGridPanel m_generalPanel;
  private HTextField m_nameTF;
  private HTextField m_microBlazeStartupTF;
  private HTextField m_mainMigStatusTF;
  /**
   * The message label and its multiline text are kept as separate fields so that initGeneralPanel
   * can hide both together with the status fields.
   */
  private HMultilineLabel m_messageML;
  private HPanel m_configPanel;
  private HPanel m_warningPanel;
  private HLabel m_messageLabel;
  // open dashboard members
  private JPanel m_otherSettings;
  // constructors ----------------------------------------------------
  
  /**
   * @param tab
   * @param parent
   */
  public HardwareMigPropPanels(ProjectTab tab, Component parent) {
    super(tab, parent);
  }
  
  /**
   * Create general panel
   */
  private void createGeneralPanel() {
    m_generalPanel = new ScrollableGridPanel();
    GridPanel gp = m_generalPanel.getGridPanel();    
    
    int gridy = 0;
    
    // name
    m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);

    m_mainMigStatusTF = gp.createPropertyField(0, gridy++, "MIG status: ", "", false);
    m_microBlazeStartupTF = gp.createPropertyField(0, gridy++, "MicroBlaze start-up status: ", "", false);
    
    String txt = "Message: ";
    // The label and the multiline text share one grid row, so only the second call advances gridy.
    m_messageLabel = gp.createLabel(0, gridy, txt);
    m_messageML = gp.createMultiLineLabel(1, gridy++, null, "", false);
    m_messageML.setColumns(20);
    
    
    // Putting the dashboard link in its own panel lets initGeneralPanel hide it as one unit when
    // the MIG is out of date.
    m_otherSettings = new JPanel(new BorderLayout(0, 0));
    m_otherSettings.add(new _OpenDashboardPanel(), BorderLayout.WEST);
    
    gp.addComponent(0, gridy, m_otherSettings, true);

  }
  
  /**
   * Initialize general panel
   */
  private void initGeneralPanel() {
    // can't change the name
    m_nameTF.setText(m_mig.getName());
    
    // Status fields appear only for a MIG that is both current and valid, while the dashboard link
    // is hidden only when the MIG is out of date, so a current but invalid MIG still offers the
    // link.
    boolean outOfDate = m_mig.isOutOfDate();
    boolean showStatus = !outOfDate && m_mig.isValidMig();
    
    m_mainMigStatusTF.setVisible(showStatus);
    m_microBlazeStartupTF.setVisible(showStatus);
    m_messageML.setVisible(showStatus);
    m_messageLabel.setVisible(showStatus);
    m_otherSettings.setVisible(!outOfDate);
    // Status fields keep their previous text when returning early here, so they are hidden
    // whenever the MIG is out of date or not valid.
    if (!showStatus) {
      return;
    }
    
    // Initialize values from collected values
    // Main Mig Status
    String mainMigStatus = m_mig.getMainMigStatus();
    m_mainMigStatusTF.setText(mainMigStatus);
    
    // Set status messages to green, orange, red and blue depending on status
    mainMigStatus = mainMigStatus.toLowerCase();
    // The status is lowercased so the match ignores case, and the first matching phrase wins; for
    // example "Cal Fail" becomes "cal fail" and turns orange, and text matching none of the three
    // phrases is shown green.
    if (mainMigStatus.contains("cal fail")) {
      m_mainMigStatusTF.setForeground(MemUtils.ORANGE);
    } else if (mainMigStatus.contains("mb fail")) {
      m_mainMigStatusTF.setForeground(MemUtils.RED);
    } else if (mainMigStatus.contains("cal in-progress")) {
      m_mainMigStatusTF.setForeground(MemUtils.BLUE);
    } else {
      m_mainMigStatusTF.setForeground(MemUtils.GREEN);
    }
    
    // Microblaze Status
    if (m_mig.hasMicroBlazeStartup()) {
      // The start-up field shows PASS in green or FAIL in red, chosen by a single flag on the MIG.
      m_microBlazeStartupTF.setText("PASS");
      m_microBlazeStartupTF.setForeground(MemUtils.GREEN);
    } else {
      m_microBlazeStartupTF.setText("FAIL");
      m_microBlazeStartupTF.setForeground(MemUtils.RED);
    }
    
    // Message
    m_messageML.setText(m_mig.getCalErrorMsg());
  }

  /**
   * @see ui.dlg.common.PAPropertyPanels#isDesignObject()
   */
  protected boolean isDesignObject() {
    return false;
  }
  
  /**
   * Create and add property pages
   */
  @Override
  protected void createPropertyPanels() {
    // These calls only build the fields and empty containers; their contents depend on m_mig and
    // are filled in by the init methods.
    createGeneralPanel();
    createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
    createConfigInfoPanel();
    createWarningPanel();
  }
  
  /**
   * Initialize property pages
   * @param object
   */
  @Override
  protected void initPropertyPanels(Selectable object) {
    // The object is stored before the init calls because each of them reads m_mig.
    m_mig = (HardwareMig)object;
    
    // Components are created here and then filled by the same four init calls that
    // updatePanelValues repeats without recreating them.
    createPanels();

    initGeneralPanel();
    initTclPropertiesPanel(m_mig);
    initConfigInfoPanel();
    initStatusPanel();
  }

  /**
   * Reinitialize property pages
   * @param s
   */
  @Override
  public void updatePanelValues(Selectable s) {
    // Unlike initPropertyPanels, this skips createPanels and relies on the panels already
    // existing. The dashboard link picks up the new object as well, because it reads m_mig when
    // clicked.
    m_mig = (HardwareMig)s;

    initGeneralPanel();
    initTclPropertiesPanel(m_mig);
    initConfigInfoPanel();
    initStatusPanel();
  }
  
  /**
   * Create configuration information panel
   */
  private void createConfigInfoPanel() {
    // Starts as an empty container; initConfigInfoPanel replaces its contents on every fill.
    m_configPanel = new HPanel(new BorderLayout());
  }
  
  /**
   * Initialize configuration information panel
   */
  private void initConfigInfoPanel() {
    // clear previous contents
    m_configPanel.removeAll();
    
    // create table
    String[] columnNames =  {"Property", "Value"};
    // Rows are read from the MIG by index and copied into a list of property/value pairs that
    // backs the table model; a row count of zero gives an empty table.
    final int numConfigs = m_mig.getConfigInfoNumRows();
    ArrayList<Pair<String, String>> values = new ArrayList<Pair<String, String>>(numConfigs);
    for (int ii = 0; ii < numConfigs; ++ii) {
      values.add(new Pair<String, String>(m_mig.getConfigInfoProperty(ii), m_mig.getConfigInfoValue(ii)));
    }
    final String tip = "Configuration Information Table";
    final HTable table = new HTable(new _ConfigInfoTableModel(columnNames, values), PAResourceEtoH.HardwareMigPropPanels_CONFIGURATION_INFORMATION_TABLE);
    // The table is wrapped in a searchable panel whose filter acts on the table itself.
    m_configPanel.add(new AbstractSearchablePanel(PAResourceEtoH.HardwareMigPropPanels_CONFIGURATION_INFORMATION_TABLE) {
      /** Initialize object */
      {
        add(new HScrollPane(table));
      }
      
      /** @return filterable component */
      public Filterable getFilterable() {
        return table;
      }
    });
    // Column widths are fitted once the table is placed, and the following revalidate lays out the
    // replaced contents.
    HTableUtils.fitAllColumns(table);
    // update panel
    m_configPanel.revalidate();
  }
  
  /**
   * Sub class to manage information for Configuration Information table
   */
  private static class _ConfigInfoTableModel extends DefaultTableModel {
    /**
     * Rows in table order; table row i reads element i of this list.
     */
    private ArrayList<Pair<String, String>> m_values;
    
    /**
     * @param columnNames
     * @param values
     */
    private _ConfigInfoTableModel(String[] columnNames,
                                   ArrayList<Pair<String, String>> values) {
      // Passing the row count to the superclass makes the model report that many rows, while
      // getValueAt serves the cells from m_values instead of the superclass's own storage.
      super(columnNames, values.size());
      m_values = values;
    }
    
    public Class<?> getColumnClass(int columnIndex) {
      return String.class;
    }
    
    public boolean isCellEditable(int rowIndex, int columnIndex) {
      return false;
    }
    
    /**
     * Column 0 gives the property name and column 1 its value; any other column yields null.
     */
    public Object getValueAt(int row, int col) {
      switch (col) {
        case 0: return m_values.get(row).getObj1();
        case 1: return m_values.get(row).getObj2();
        default: return null;
      }
    }
  }

  /**
   * Create warning panel
   */
  private void createWarningPanel() {
    m_warningPanel = new HPanel(new BorderLayout());
  }
  
  /**
   * Initialize warning panel
   */
  private void initStatusPanel() {
    // clear previous contents
    m_warningPanel.removeAll();
    
    // Either a warnings table or a centered message replaces the previous contents, so rows from
    // an earlier object do not remain.
    if (m_mig.hasWarningToDisplay()) {
      String[] columnNames =  {"Property", "Value"};
      StringVector warningPropNames = m_mig.getWarningPropNames();
      HashMap<Integer, Pair<String, String>> map = new HashMap<Integer, Pair<String, String>>();
    
      //Consolidate warnings from 2 string vectors into the map
      StringIter nameIter = warningPropNames.createIter();
      // Names and values are paired by position, with the counter jj as the map key, so the value
      // vector needs an entry for each name. For names [a, b] and values [x, y], the map holds 0
      // to (a, x) and 1 to (b, y).
      StringIter valueIter = m_mig.getWarningPropValues().createIter();
      int jj = 0;
      while (nameIter.hasNext()) {
        map.put(jj, new Pair<String, String>(nameIter.next(), valueIter.next()));
        ++jj;
      }
      
      //Create Table from Warnings
      final String tip = "Warnings Table";
      // The model's row count is the map size, and the keys run from 0 to size minus one, matching
      // the row indices the table asks for.
      final HTable warningTable = new HTable(new _WarningTableModel(columnNames, map), 
                                             PAResourceEtoH.HardwareMigPropPanels_WARNINGS_TABLE);
      m_warningPanel.add(new AbstractSearchablePanel(PAResourceEtoH.HardwareMigPropPanels_WARNINGS_TABLE) {
        /** Initialize object */
        {
          add(new HScrollPane(warningTable));
        }
        
        /** @return filterable component */
        public Filterable getFilterable() {
          return warningTable;
        }
      });
      HTableUtils.fitAllColumns(warningTable);
    } else {
      //No warnings generated. Show message
      String txt = "No warning has been generated during calibration";
      m_warningPanel.add(new HLabel(txt, SwingConstants.CENTER));
    }
    // update panel
    m_warningPanel.revalidate();
    m_warningPanel.repaint();
  }
  
  /**
   * Sub class to manage information for Warnings table
   */
  private class _WarningTableModel extends DefaultTableModel {
    private HashMap<Integer, Pair<String, String>> m_map;
    
    /**
     * @param columnNames
     * @param map
     */
    private _WarningTableModel(String[] columnNames, HashMap<Integer, Pair<String, String>> map) {
      super(columnNames, map.size());
      m_map = map;
    }
    
    public Class<?> getColumnClass(int columnIndex) {
      return String.class;
    }
    
    public boolean isCellEditable(int rowIndex, int columnIndex) {
      return false;
    }
    
    /**
     * Each row is looked up in the map by its index, using the same keys that initStatusPanel
     * built; column 0 gives the name and column 1 the value.
     */
    public Object getValueAt(int row, int col) {
      switch (col) {
        case 0: return m_map.get(row).getObj1();
        case 1: return m_map.get(row).getObj2();
        default: return null;
      }
    }
  }
  // gets ------------------------------------------------------------
  
  public int getNumOfPanels()                 { return NUM_PANELS; }
  
  /**
   * Any index without a case here, such as the Tcl properties page at index 1, comes from the base
   * class.
   */
  public JPanel getPanel(int panelIdx) {
    switch(panelIdx) {
      case GENERAL_PANEL:             return m_generalPanel;
      case CONFIGURATION_PANEL:       return m_configPanel;
      case WARNING_PANEL:             return m_warningPanel;
      default:
        return super.getPanel(panelIdx);
    }
  }
  
  public String getPanelTitle(int panelIdx) {
    switch(panelIdx) {
      // The general page title is taken from the component's name, unlike the fixed strings used
      // for the other pages.
      case GENERAL_PANEL:             return m_generalPanel.getName();
      case CONFIGURATION_PANEL:       return "Configuration";
      case WARNING_PANEL:             return "Warning";
      default:
        return super.getPanelTitle(panelIdx);
    }
  }
  
  public HResource getPanelResource(int panelIdx) {
    HResource resource = null;
    if (panelIdx == GENERAL_PANEL) {
      final String tip = "General";
      resource = PAResourceEtoH.HardwareMigPropPanels_GENERAL;
    } else if (panelIdx == CONFIGURATION_PANEL) {
      final String tip = "Configuration";
      resource = PAResourceEtoH.HardwareMigPropPanels_CONFIGURATION;
    } else if (panelIdx == WARNING_PANEL) {
      final String tip = "Warning";
      resource = PAResourceEtoH.HardwareMigPropPanels_WARNING;
    }
    
    // Any index that set no resource here, including the Tcl properties page, falls back to the
    // base class.
    return resource != null ? resource : super.getPanelResource(panelIdx);
  }
  
  /**
   * No page offers edits to apply; the table models here also reject cell editing.
   */
  public boolean canApplyChanges()            { return false; }

  //****************************************************************************
  // inner class : _OpenDashboardPanel
  //****************************************************************************
  private class _OpenDashboardPanel extends GridPanel {
    
    /**
     * Zero insets combined with the empty border set the padding around the label and the link.
     */
    private _OpenDashboardPanel() {
      super(false, new Insets(0, 0, 0, 0));
      
      setBorder(SwingUtils.createEmptyBorder(7,9,7,9));
      
      createLabel(0, 0, "To view data timing margins:", false);
      
      createLink(0, 1, "Open MIG Dashboard", PAResourceEtoH.HardwareMigPropPanels_OPEN_MIG_DASHBOARD, new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          
          // add mig, if not already added
          if (!m_projTab.getSelection().contains(m_mig)) {
            // The MIG is put into the project selection before the command runs, and only if it is
            // not already there, so it is never added twice.
            m_projTab.getSelection().add(m_mig, this);
          }
          
          // The dashboard command runs only if it is found and reports that it can run; otherwise
          // the click does nothing.
          CommandHandler command = m_projTab.findCommand(PACommandNames.OPEN_HARDWARE_DASHBOARD);
          if (command != null && command.canRunCommand()) {
            command.runCommand();
          }
        }
      });
    }
    
  } // end private class _OpenDashboardPanel

}
