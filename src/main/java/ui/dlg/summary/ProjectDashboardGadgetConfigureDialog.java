/*
 * Dialog for adding a new dashboard gadget or editing an existing one. The user sets its name,
 * gadget type, implementation or synthesis run, stage, view type, orientation, reports and
 * statistics. Both public constructors go through the private one to capture the project and
 * dashboard panel, then call initialize(), which in edit mode copies the saved
 * ProjectDashboardGadgetConfiguration back into the widgets. Listeners keep the widgets
 * consistent: a gadget type change refills the statistics list, a run type change swaps the stage
 * combo, and orientation is enabled only for graph views. onOK reads every widget and runs
 * validateDialog; on the first error it returns before super.onOK, otherwise it creates the gadget
 * or updates its changed properties through ProjectDashboardUtils.
 */
package ui.dlg.summary;

import com.jidesoft.chart.Orientation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import ui.PABaseTab;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.utils.Strings;
import ui.utils.jide.checkbox.HCheckBoxList;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.HTristateCheckBox;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.text.HTextField;
import ui.views.BaseTab;
import ui.views.summary.dashboard.ProjectDashboard;
import ui.views.summary.dashboard.ProjectDashboardGadgetConfiguration;
import ui.views.summary.dashboard.ProjectDashboardPanel;
import ui.views.summary.dashboard.ProjectDashboardUtils;

public class ProjectDashboardGadgetConfigureDialog extends BaseMsgDialog{
  
  // Fields
  private ArrayList<String> m_gadgetList; // list which is used to check whether gadget name already exists
  /**
   * Name of the gadget being edited; set only by the edit constructor and passed as the key when
   * its properties are updated.
   */
  private String m_key;
  /**
   * Saved settings of the edited gadget; restoreConfiguration reads it, and onOK compares the new
   * configuration to it so an unchanged gadget is not rewritten.
   */
  private ProjectDashboardGadgetConfiguration m_configuration;
  private Project m_project;
  private ProjectDashboardPanel m_dashboardPane;
  
  //Gadget identification sub Panel
  private HTextField m_gadgetName;
  private HComboBox m_gadgetType;
  
  // Runs Panel
  private HComboBox m_stages;
  /**
   * Shown in place of m_stages when Synthesis is chosen; it holds only the synthesis step.
   */
  private HComboBox m_synthStages;
  private HComboBox m_viewType;
  private HCheckBoxList m_statCBList;
  private DefaultListModel m_statCBListModel;
  private JScrollPane m_statCBListPane;
  private HComboBox m_orientationCB;
  private HCheckBox m_hideUnusedChkBox;
  /**
   * True only through the edit constructor, which sets it before initialize() so
   * restoreConfiguration runs; it also skips name checks in validateDialog and selects update
   * instead of create in onOK.
   */
  private boolean m_isEditMode;
  private HPanel m_checkboxTitledPanel;
  private HRadioButton m_implRB;
  private HRadioButton m_synthRB;
  private GridPanel m_runPanel;
  /**
   * States used in this class: 0 none checked, 1 all checked, 2 some checked.
   */
  private HTristateCheckBox m_selectAllStatistics;
  /**
   * Read by onOK to decide how validateDialog's message is shown; when it is 0 a non-empty message
   * appears as an error box and onOK returns without saving.
   */
  private int m_messageType;
  private ReportConfigChooser m_reportChooser;
  private HPanel m_reportPanel;
  private HLabel m_stageLabel;
  /**
   * Implementation stages offered in m_stages; ALL_STEPS comes first, so it is the initial
   * selection.
   */
  private static final String[] STAGE_OPTIONS = {
    ProjectDashboard.RunStep.ALL_STEPS.getName(),
    ProjectDashboard.RunStep.DESIGN_INITIALIZATION.getName(), 
    ProjectDashboard.RunStep.OPT_DESIGN.getName(), 
    ProjectDashboard.RunStep.PLACE_DESIGN.getName(), 
    ProjectDashboard.RunStep.PHYS_OPT_DESIGN.getName(), 
    ProjectDashboard.RunStep.POST_ROUTE_PHYS_OPT_DESIGN.getName(), 
    ProjectDashboard.RunStep.ROUTE_DESIGN.getName()};

  public static String REPORT_CONFIG_DELIMETER = "#";
  
  /**
   * Constructor- create new gadget
   * @param tab
   * @param dashboardPanel
   */
  public ProjectDashboardGadgetConfigureDialog(BaseTab tab, ProjectDashboardPanel dashboardPanel){
    this(tab, dashboardPanel,"Configure Gadget");
    // New-gadget path: m_isEditMode stays false, so initialize() does not restore any
    // configuration.
    initialize();
  }
  
  /**
   * Constructor- edit gadget
   * @param tab
   * @param dashboardPanel
   * @param key
   * @param configuration
   */
  public ProjectDashboardGadgetConfigureDialog(BaseTab tab, ProjectDashboardPanel dashboardPanel, String key, ProjectDashboardGadgetConfiguration configuration){
    this(tab, dashboardPanel, "Edit Gadget");
    m_key = key;
    m_configuration = configuration;
    m_isEditMode = true;
    // The fields above are assigned first because initialize() checks m_isEditMode and
    // restoreConfiguration reads m_configuration.
    initialize();
    // The name is fixed in edit mode since m_key identifies the gadget to update; the disabled
    // text uses the label foreground color instead of the default disabled color.
    m_gadgetName.setText(key);
    m_gadgetName.setEnabled(false);
    m_gadgetName.setDisabledTextColor(HColorUtils.getLabelForegroundColor(Color.BLACK));
  }
  
  private ProjectDashboardGadgetConfigureDialog(BaseTab tab, ProjectDashboardPanel dashboardPanel, String title){
    super(tab.getTopLevelFrame(),title);
    // The cast requires a PABaseTab; any other BaseTab throws ClassCastException here.
    m_project = ((PABaseTab)tab).getProject();
    m_dashboardPane = dashboardPanel;
  }

  private void initialize() {
    init();
    // restoreConfiguration writes into the widget fields, so it follows init().
    if (m_isEditMode)
      restoreConfiguration();
    // Width is at least 400 scaled units; height is pinned to the preferred height measured after
    // any restore.
    setMinimumSize(new Dimension(SwingUtils.scaleSize(400.0F), getPreferredSize().height));
  }
  
  private void initializeGadgetNames() {
     // Rebuilt on each call, so gadgets added since the previous call are counted.
     m_gadgetList = new ArrayList<String>();
     for (int i=0; i<m_dashboardPane.getGadgetManager().getGadgets().length; i++) {
        m_gadgetList.add(m_dashboardPane.getGadgetManager().getGadgets()[i]);
     }
  }
  
  @Override
  protected JComponent getDefaultFocusComponent() {
    return getOkButton();
  }
  
  @Override
  public void showDialog() {
    // A new gadget's default name is recomputed when shown, since gadgets can be added after the
    // dialog was built.
    if (!m_isEditMode) {
      m_gadgetName.setText(getNewGadgetName());
    }
    // A read-only project can open the dialog, but OK stays disabled.
    getOkButton().setEnabled(!m_project.isReadOnly());
    getOkButton().setSelected(true);
    super.showDialog();    
  }
  
  @Override
  protected String getInfoText() {
    return "Configure options to add/edit a new gadget to dashboard";
  }  
  
  @Override
  protected Component createActionContent() {
    HPanel panel = new HPanel();
    panel.setLayout(new BorderLayout());
    panel.add(createContentsPanel());
    return panel;
  }
  
  private String getNewGadgetName() {
    initializeGadgetNames();
    String gadgetName;
    String prefix = getDefaultPrefix();
    int i;
    // The loop condition appends i before testing, and the body resets to the prefix; with
    // gadget_1 and gadget_2 taken it tests gadget_1, then gadget_2, then returns gadget_3.
    gadgetName = prefix;
    for (i = 1; m_gadgetList.contains(gadgetName += i); i++)
       gadgetName = prefix;
    return gadgetName;
 }

  private String getDefaultPrefix() {
    return "gadget_";
  }

  private HPanel createContentsPanel() {
    GridPanel contentsPanel = new GridPanel(false);
    GridPanel contentsPanel2 = new GridPanel(false);
    GridPanel panel = new GridPanel(false);
    int y = 0;
    
    // Gadget Name
    m_gadgetName = panel.createTextField(0, y++, "Name:", "", 'N',PAResourceOtoP.ProjectDashboardGadgetConfigureDialog_NAME,
         true, true);
    // Seeds the field at build time; showDialog refreshes it again for new gadgets.
    m_gadgetName.setText(getNewGadgetName());
    
    // Gadget Type
    List<String> gadgetTypes = ProjectDashboard.GadgetType.getValues();
    m_gadgetType = new HComboBox("Gadget Type",gadgetTypes.toArray(),PAResourceOtoP.ProjectDashboardGadgetConfigureDialog_GADGET_TYPE);
    panel.createLabel(0, y, "Type: ", m_gadgetType, 'T');
    // Item events fire for both the deselected and the newly selected type, so one change refills
    // the list twice; the report path is cleared on each change.
    m_gadgetType.addItemListener(new ItemListener() {

      public void itemStateChanged(ItemEvent e) {
        updateStatisticsCheckBoxPanel(m_gadgetType.getSelectedItem().toString());
        // m_reportChooser is created later in createRunsPanel, so this listener relies on type
        // changes happening only after the panel is built.
        m_reportChooser.setSelectedPath("");
      }
    });
    panel.addComponent(1, y++, m_gadgetType, true);
   
    // Runs

    ButtonGroup buttonGroup = new ButtonGroup();
    // Implementation is the default run type, matching m_stages being the visible stage combo.
    m_implRB = new HRadioButton("Implementation", buttonGroup, true,PAResourceOtoP.ProjectDashboardGadgetConfigureDialog_IMPLEMENTATION);
    m_synthRB = new HRadioButton("Synthesis", buttonGroup, false, PAResourceOtoP.ProjectDashboardGadgetConfigureDialog_SYNTHESIS);
    
    panel.createLabel(0, y, "Run Type: ", false);
    panel.addComponent(1, y, m_implRB, false);
    panel.addComponent(2, y++, m_synthRB, true);
    
    // Synthesis cannot be chosen when the project has no current synthesis run.
    if (m_project.getCurrSynthRun() == null) {
      m_synthRB.setEnabled(false);
    }
    
    // run steps
    m_stages = new HComboBox("Stages", STAGE_OPTIONS,PAResourceOtoP.ProjectDashboardGadgetConfigureDialog_STAGES);
    m_stageLabel = panel.createLabel(0, y, "Stages: ", m_stages, 'g');
    m_synthStages = new HComboBox(new String[]{ProjectDashboard.RunStep.SYNTH_DESIGN.getName()},PAResourceOtoP.ProjectDashboardGadgetConfigureDialog_STAGES);
    // Both stage combos share grid cell (1, y); only one is visible at a time, switched by the
    // run-type listeners.
    panel.addComponent(1, y, m_stages, true);
    panel.addComponent(1, y++, m_synthStages, true);
    m_synthStages.setVisible(false);
    
    // Reports
    createRunsPanel();
    
    // View Type
    m_viewType = new HComboBox("View Type",ProjectDashboard.ViewType.getValues().toArray(),PAResourceOtoP.ProjectDashboardGadgetConfigureDialog_VIEW_TYPE);
    panel.createLabel(0, y, "View Type: ", m_viewType, 'V');
    panel.addComponent(1, y++, m_viewType, true);
    // Only SELECTED events are handled, so the deselect half of a change does not toggle
    // orientation; orientation is enabled only for the graph view.
    m_viewType.addItemListener(new ItemListener() {

      public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
          if (m_viewType.getSelectedValue().equals(ProjectDashboard.ViewType.GRAPH.toString())) {
            m_orientationCB.setEnabled(true);
          }
          else {
            m_orientationCB.setEnabled(false);
          }
        }
      }
    });
    
    // Orientation
    m_orientationCB = new HComboBox("Orientation", new String[]{"Horizontal", "Vertical"},PAResourceOtoP.ProjectDashboardGadgetConfigureDialog_ORIENTATION);
    panel.createLabel(0, y, "Orientation: ", m_orientationCB, 'O'); 
    panel.addComponent(1, y++, m_orientationCB, true);
   
    
    // Statistics
    createStatisticsPanel();
    
    // Hide unused chkbox
    final int left_inset = 8;
    final int right_inset = 7;
    m_hideUnusedChkBox = new HCheckBox("Hide unused data",PAResourceOtoP.ProjectDashboardGadgetConfigureDialog_HIDE_UNUSED_DATA);
    m_hideUnusedChkBox.setMnemonic('H');
    // Side insets of 8 and 7 pixels offset the checkbox from the panel edge.
    m_hideUnusedChkBox.setBorder(SwingUtils.createEmptyBorder(0, left_inset, 0, right_inset));
    
    panel.addComponent(0, y, new HLabel("Reports:"), false);
    panel.addComponent(1, y, m_reportChooser, true);
    
    
    contentsPanel.addComponent(0,0,panel,true);
    contentsPanel2.addComponent(0,0,m_hideUnusedChkBox, true);
    
    // The form sits in NORTH, statistics in CENTER so that area takes any extra height, and the
    // hide-unused checkbox in SOUTH.
    HPanel panel1 = new HPanel(false, false);
    panel1.setLayout(new BorderLayout());
    panel1.add(contentsPanel,BorderLayout.NORTH);
    panel1.add(m_checkboxTitledPanel,BorderLayout.CENTER);
    panel1.add(contentsPanel2,BorderLayout.SOUTH);
    
    // Initialize widgets with default values
    initDefaultValues();
    
    return panel1;
  }
  
  private void initDefaultValues()
  {
    m_hideUnusedChkBox.setSelected(true);
    // Fills the statistics for the initially selected gadget type, with all of them checked.
    updateStatisticsCheckBoxPanel(m_gadgetType.getSelectedItem().toString());
    selectAllStatistics(true);
  }
  
  private void createRunsPanel() {
    // Neither radio listener checks getStateChange, so each runs on both select and deselect
    // events of its button.
    m_synthRB.addItemListener(new ItemListener() {
      
      public void itemStateChanged(ItemEvent e) {
       
        m_stages.setVisible(false);
        m_synthStages.setVisible(true);
        // Retargets the Stages label so its mnemonic focuses the visible combo.
        m_stageLabel.setLabelFor(m_synthStages);
        m_reportChooser.setSelectedPath("");
        m_runPanel.revalidate();
        
      }
    });
    
    m_implRB.addItemListener(new ItemListener() {
      
      public void itemStateChanged(ItemEvent e) {
        
        m_stages.setVisible(true);
        m_stageLabel.setLabelFor(m_stages);
        m_synthStages.setVisible(false);
        m_reportChooser.setSelectedPath("");
        m_runPanel.revalidate();
        
      }
    });
    
    

    m_runPanel = new GridPanel(false);
   
    m_reportPanel = new HPanel(false,false);
    m_reportPanel.setLayout(new BorderLayout());
    m_reportPanel.setBorder(SwingUtils.createTitledBorder("Reports",true));
    
    // Chooser is given the project and this dialog; both the run-type and gadget-type listeners
    // clear its selected path.
    m_reportChooser = new ReportConfigChooser(m_project,this);
    m_reportChooser.setPreferredWidth(200);
    
    
    
    m_runPanel.addComponent(0, 0, new HLabel("Reports:"), false);
    m_runPanel.addComponent(1, 0, m_reportChooser, true);
    
    
  }

  /**
   * @return gadget type
   */
  public ProjectDashboard.GadgetType getSelectedGadgetType() {
    // Maps the combo's display name back to the enum through GadgetType.getGadgetType.
    ProjectDashboard.GadgetType gadgetType = ProjectDashboard.GadgetType.getGadgetType(m_gadgetType.getSelectedItem().toString());
    return gadgetType;
  }
  
  /**
   * @return selected stage
   */
  public String getSelectedStage() {
    
    // The stage comes from whichever combo matches the selected run type.
    if (m_implRB.isSelected()) {
      return (String) m_stages.getSelectedValue();
    }
    else {
      return (String) m_synthStages.getSelectedValue();
    }
  }
  private void createStatisticsPanel() {
    
    m_selectAllStatistics = new HTristateCheckBox("Select All",PAResourceOtoP.ProjectDashboardGadgetConfigureDialog_SELECT_ALL);
    // Clicking Select All acts on the new state: 1 checks all, 0 clears all, and mixed (2)
    // resolves by current content, clearing if anything is checked and checking all otherwise.
    m_selectAllStatistics.addActionListener(new ActionListener() {
      
      public void actionPerformed(ActionEvent e) {
        m_selectAllStatistics.setCursor(SwingUtils.WAIT_CURSOR);
        if (m_selectAllStatistics.getState() == 1) {
          // checked state, so select all columns.
          m_statCBList.selectAll();
        }
        else if (m_selectAllStatistics.getState() == 0) {
          // un-checked state, so clear selection.
          m_statCBList.selectNone();
        }
        else {
          // mixed state
            if (m_statCBList.getCheckBoxListSelectedValues().length > 0) {
            // some are selected, so select none
            m_statCBList.selectNone();
            m_selectAllStatistics.setState(0);
            
          }
          else {
            // none are selected, so select all
            m_statCBList.selectAll();
            m_selectAllStatistics.setState(1);
          }
        }
        m_selectAllStatistics.setCursor(SwingUtils.DEFAULT_CURSOR);
      }
    });
    
    m_checkboxTitledPanel = new HPanel(false,false);
    m_checkboxTitledPanel.setLayout(new BorderLayout());
    m_checkboxTitledPanel.setBorder(SwingUtils.createTitledBorder("Statistics",true));
    
    m_statCBListModel = new DefaultListModel();
    final String tip = "Statistics CheckBox List";
    m_statCBList = new HCheckBoxList(m_statCBListModel,PAResourceOtoP.ProjectDashboardGadgetConfigureDialog_STATISTICS_CHECKBOX_LIST);
    m_statCBList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    // A click anywhere on a row toggles its checkbox, not only on the box itself.
    m_statCBList.setClickInCheckBoxOnly(false);
    // Four rows show before the list scrolls inside m_statCBListPane.
    m_statCBList.setVisibleRowCount(4);

    m_statCBListPane = new JScrollPane(m_statCBList);
    // After a mouse click the Select All state is re-derived: 5 of 5 checked gives 1, 3 of 5 gives
    // 2, none gives 0.
    m_statCBList.addMouseListener(new MouseListener() {

      public void mouseClicked(MouseEvent e) {
        if (m_selectAllStatistics != null) {
          if (m_statCBList.getCheckBoxListSelectedValues().length == m_statCBListModel.size()) {
            m_selectAllStatistics.setState(1);
          }
          else if (m_statCBList.getCheckBoxListSelectedValues().length > 0) {
            m_selectAllStatistics.setState(2);
          }
          else {
            m_selectAllStatistics.setState(0);
          }
        }
      }
      

      public void mousePressed(MouseEvent e) {
      }

      public void mouseReleased(MouseEvent e) {
      }

      public void mouseEntered(MouseEvent e) {
      }

      public void mouseExited(MouseEvent e) {
      }
    }); 
    
    m_checkboxTitledPanel.add(m_selectAllStatistics,BorderLayout.NORTH);
    m_checkboxTitledPanel.add(m_statCBListPane,BorderLayout.CENTER);
    
  }

  private void updateStatisticsCheckBoxPanel(String gadgetType) {
    // The statistics offered depend on the gadget type; the list is rebuilt from scratch, so
    // earlier checks are lost.
    List<String> stats = ProjectDashboard.getStatistics(ProjectDashboard.GadgetType.getGadgetType(gadgetType));
    m_statCBListModel.clear();
    for (String s : stats) {
      m_statCBListModel.addElement(s);
    }
    // Every refill checks all entries, so callers that need a subset must select afterwards, as
    // restoreConfiguration does.
    m_statCBList.selectAll();
    m_statCBList.revalidate();
    updateStatisticsListSelectAll();
  }
  
  private void updateStatisticsListSelectAll() {
    // Skipped when the Select All box has not been built yet.
    if (m_selectAllStatistics != null) {
      if (m_statCBList.getSelectedCheckBoxValues().size() == m_statCBListModel.size()) {
        m_selectAllStatistics.setState(1);
      }
      else if (m_statCBList.getSelectedCheckBoxValues().size() > 0) {
        m_selectAllStatistics.setState(2);
      }
      else {
        m_selectAllStatistics.setState(0);
      }
    }
  }

  private void selectAllStatistics(boolean select) {
    if (select) {
      m_statCBList.selectAll();
    }
    else {
      // Clears checks only; the list entries stay.
      m_statCBList.clearCheckBoxListSelection();
    }
    updateStatisticsListSelectAll();
  }
  
  /**
   * Restore the dialog properties from gadget configuration
   */
  private void restoreConfiguration() {
    // Statistics are cleared first; order below matters because the type combo and radio listeners
    // clear the report path, so it is restored after them.
    selectAllStatistics(false);
    // Changing the type fires its listener, which refills statistics and clears the report path.
    m_gadgetType.setSelectedItem(m_configuration.getGadgetType().getName());
    m_viewType.setSelectedItem(m_configuration.getViewType().getName());
    // A null orientation leaves the default index 0, horizontal.
    if (m_configuration.getOrientation() != null) {
      if (m_configuration.getOrientation() == Orientation.horizontal) {
        m_orientationCB.setSelectedIndex(0);
      }
      else {
        m_orientationCB.setSelectedIndex(1);
      }
    }
    // Only the implementation stage combo is restored; the synthesis combo has a single entry.
    m_stages.setSelectedItem(m_configuration.getStepInfo());
    ProjectDashboardGadgetConfiguration.RunInfo runInfo = m_configuration.getRunInfo();
    
    // A null run type leaves the default Implementation choice.
    if (runInfo.getRunType() != null) {
      if (runInfo.getRunType().equals(ProjectDashboard.RunType.IMPL)) {
        m_implRB.setSelected(true);
      }
      else {
        m_synthRB.setSelected(true);
      }
    }
    
    // An empty or invalid saved path leaves the chooser as the listeners left it.
    if (Strings.isValid(runInfo.getReportsUnion())) {
      m_reportChooser.setSelectedPath(runInfo.getReportsUnion());
    }
    
    m_reportChooser.setActiveRunUpdation(runInfo.isActiveRun());
    m_reportChooser.setIncludeNewReports(runInfo.includeNewReports());
    
    // Refilled explicitly because the type listener fires only when the selection actually
    // changes.
    updateStatisticsCheckBoxPanel(m_configuration.getGadgetType().getName());
    
    // If no statistics were saved, every entry stays checked from the refill above.
    if (m_configuration.getStatistics().size() > 0) {
      m_statCBList.clearCheckBoxListSelection();
      for (String stat : m_configuration.getStatistics()) {
        // Each saved name is checked by its position in the freshly built model.
        m_statCBList.select(m_statCBListModel.indexOf(stat));
      }
      updateStatisticsListSelectAll();
    }
    m_hideUnusedChkBox.setSelected(m_configuration.isHideUnused());
  }
  
  /**
   * @return selected run type.
   */
  public ProjectDashboard.RunType getRunType() {
    ProjectDashboard.RunType runType = m_implRB.isSelected() ? ProjectDashboard.RunType.IMPL : ProjectDashboard.RunType.SYNTH;
    return runType;
  }
    
  @Override
  public void onOK() {
    ProjectDashboard.RunType runType = null;
    ProjectDashboard.GadgetType gadgetType = ProjectDashboard.GadgetType.getGadgetType(m_gadgetType.getSelectedItem().toString());
    runType = m_implRB.isSelected() ? ProjectDashboard.RunType.IMPL : ProjectDashboard.RunType.SYNTH;
    List<String> statistics = new ArrayList<String>();
    
    // Collected as strings in list order from the checked entries only.
    for(Object stat : m_statCBList.getSelectedCheckBoxValues()) {
       statistics.add(stat.toString());
    }
    
    String errorMessage = validateDialog(statistics);
    // A non-empty message means validation failed; returning here skips saving and super.onOK.
    if (Strings.isValid(errorMessage) && m_messageType == 0) {
      
      HOptionPane.showMessageDialog(this, errorMessage, "Configuration error", 0);
      return;
    }
    
    if (m_messageType == -1) {
      if (HOptionPane.showConfirmDialog(this, errorMessage, "Confirm", 0) == 0) {
        m_viewType.setSelectedItem(ProjectDashboard.ViewType.TABLE.getName());
      }
      else {
        return; 
      }
    }
    ProjectDashboard.ViewType viewType = ProjectDashboard.ViewType.getViewType(m_viewType.getSelectedItem().toString());
    // Uses the same index mapping as the orientation combo's item order.
    Orientation orientation = m_orientationCB.getSelectedIndex() == 0 ? Orientation.horizontal : Orientation.vertical;
    // The stage is taken from whichever stage combo is currently visible.
    String stageInfo = m_stages.isVisible() ? (String) m_stages.getSelectedValue() : (String)m_synthStages.getSelectedValue(); 
    // Run info bundles run type, the chooser's report text and its active-run flag; the
    // include-new-reports flag is set separately next.
    ProjectDashboardGadgetConfiguration.RunInfo runInfo = new ProjectDashboardGadgetConfiguration.RunInfo(m_project,runType, m_reportChooser.getText(), m_reportChooser.isActiveRunUpdation());
    runInfo.setIncludeNewReports(m_reportChooser.includeNewReports());
    
    // An empty field falls back to the field's inactive text.
    String gadgetName = Strings.isValid(m_gadgetName.getText()) ?
                           m_gadgetName.getText() : m_gadgetName.getInactiveText();
    ProjectDashboardGadgetConfiguration gadgetConfiguration = new ProjectDashboardGadgetConfiguration(m_project, 
        gadgetType, viewType, runInfo, stageInfo, 
        statistics, orientation, m_hideUnusedChkBox.isSelected());
    
    // New gadgets are created with the type's spec value before their properties are set, so
    // properties apply to an existing gadget.
    if (!m_isEditMode) {
      ProjectDashboardUtils.createGadget(m_project,gadgetName,gadgetConfiguration.getGadgetType().getSpecValue());
      ProjectDashboardUtils.setGadgetProperties(m_project,gadgetName,gadgetConfiguration);
    }
    else if (!gadgetConfiguration.equals(m_configuration)){
      ProjectDashboardUtils.updateGadgetProperties(m_project, m_key,m_configuration, gadgetConfiguration);
    }
    // Reached only after validation passed and any create or update was done.
    super.onOK();
  }
  
  private String validateDialog(List<String> selectedStatistics) {
    // An empty result means every check passed; the first failure sets the message, focuses the
    // offending widget and returns.
    String errorMessage = "";
    String gadgetName = Strings.isValid(m_gadgetName.getText()) ?
                           m_gadgetName.getText() : m_gadgetName.getInactiveText();
    // validate gadget name
    if (!m_isEditMode) {
      if (!Strings.isValid(gadgetName)) {
        errorMessage = "Please enter gadget name.";
        m_messageType = 0;
        m_gadgetName.requestFocusInWindow();
        return errorMessage;
      }
      // Uniqueness is checked against the current dashboard's gadgets from the project, not the
      // m_gadgetList cache.
      StringVector vector = m_project.getDashboardMgr().getCurrentDashboard().getGadgets();
      StringIter iter = vector.createIter();
      while (iter.hasNext()) {
        String name = iter.next();
        if (name.equals(gadgetName)) {
          errorMessage = "Gadget with name " + name + " already exists. Please specify different gadget name.";
          m_messageType = 0;
          m_gadgetName.requestFocusInWindow();
          return errorMessage;
        }
      }
    }
    // validate statistic selection
    if (selectedStatistics.size() == 0) {
      errorMessage = "Please choose at least one statistic.";
      m_statCBListPane.requestFocusInWindow();
      m_messageType = 0;
      return errorMessage;
    }
    // Validate report selection
    
    if (!Strings.isValid(m_reportChooser.getText())){
      errorMessage = "To configure the gadget please choose at least one report at Reports." ;
      m_messageType = 0;
      m_reportChooser.requestFocusInWindow();
       return errorMessage;
    }
     
    m_messageType = 0;
    return errorMessage;
  }
  
}
