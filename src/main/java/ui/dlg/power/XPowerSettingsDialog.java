/*
 * Collects power-estimation settings on four tabs: environment, power supply, switching activity
 * and output files. Every control is seeded from the PowerApi engine object, and on OK the
 * differences become a change list for the run command. The constructor sizes the per-setting
 * arrays from the enum sizes before init() runs, and the creation methods store each component at
 * its setting's ordinal. readEngineSettings, validateInputs and getPowerSettingChanges later walk
 * the same enums and skip null slots. showDialog reloads everything from the engine before
 * display, and onOK runs validateInputs, which also records the chosen file names, before
 * getPowerSettingChanges and RunPowerEstimation.
 */
package ui.dlg.power;

import com.jidesoft.action.CommandBar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import ui.data.common.collection.StringVector;
import ui.data.device.model.DeviceInfo;
import ui.data.power.PowerApi;
import ui.data.power.PowerEstimation;
import ui.data.power.TypeCmdsTuple;
import ui.data.power.TypeCmdsTupleIter;
import ui.data.power.VectorTypeCmdsTuple;
import ui.data.timing.ClockInformation;
import ui.data.timing.StaUtil;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.timing.CommandOutputOptionsPanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.project.Design;
import ui.resource.PAResourceTtoZ;
import ui.resource.utils.HResourceUtils;
import ui.utils.HConstant;
import ui.utils.HLegendBar;
import ui.utils.HMathUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.lnf.HLookAndFeel;
import ui.utils.swing.HFieldWithMetricsAndRange;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.titled.HCollapsibleArrowTitledPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.spinner.HFloatSpinner;
import ui.utils.swing.spinner.HFloatSpinnerWithMetricsAndRange;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.tabbedpane.HToolBarTabbedPane;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.ProjectTab;
import ui.views.cmdhandler.RunPowerEstimation;
import ui.views.estimation.EstimationUtils;
import ui.views.message.cmd.MsgLongTask;

public class   XPowerSettingsDialog
             extends BaseMsgDialog
{
  // Defaults for sizing UI components.
  private final static String RANGE_STR = "[0.000 - 0.000]";
  /**
   * Sample text whose HTextField preferred width sets the common width of the spinner fields in
   * the activity and supply rows.
   */
  private final static String SPINNER_STR = "1000Ay";
  private final static String SPINNER_TIP = "1000Ay";
  private static final String ENVIRONMENT_TAB_TITLE = "Environment";
  private static final String POWERSUPPLY_TAB_TITLE = "Power Supply";
  
  /**
   * Compared case-insensitively with the selected tab's title in the tab change listener, so it
   * must match the title given to addTab for the switching tab.
   */
  private static final String SWITCHING_TAB_TITLE = "Switching";
  private static final String OUTPUT_TAB_TITLE = "Output";

  // Control components
  private ProjectTab             m_projTab;
  /**
   * Engine object that every control is seeded from and every edit is compared against. It is set
   * through setPowerEstimation, which must run before anything reads it.
   */
  private PowerApi                m_estimate;
  /**
   * Indexed by XPowerSetting ordinal. Only settings passed to addActivitySpinner get a spinner;
   * the other slots stay null, and every loop over the enum skips them.
   */
  private HFloatSpinner[]        m_defaultActivitySpinners;
  /**
   * Indexed by XPowerEnvSetting ordinal and filled by addEnvSpinner. List-type settings use
   * m_envCombos instead, so each setting has a component in at most one of the two arrays.
   */
  private HFloatSpinner[]        m_envSettingsSpinners;
  /**
   * Range labels of the environment spinners, indexed by ordinal. updateTemperatureRange rewrites
   * them when the device grade changes the bounds.
   */
  private JLabel[]               m_envSettingsRanges; 
  private HComboBox[]            m_envCombos; 
  /**
   * Recreated empty by every updatePowerSupplyPanel call, including the one at the end of
   * readEngineSettings, so a budget typed earlier does not survive reopening the dialog.
   */
  private HTextField             m_powerBudget;
  /**
   * One spinner per supply index. It is reallocated to the current supply count each time the
   * supply tab is rebuilt.
   */
  private HFloatSpinner[]        m_voltageSpinners;
  private JPanel                 m_powerSupplyPanel;
  /**
   * Only junction temperature and theta JA get a checkbox. It decides whether their value is
   * edited in the spinner or the engine value is shown read-only.
   */
  private HCheckBox[]            m_envSettingsBoxes;
  /**
   * For junction temperature and theta JA, this holds the read-only label swapped in when the
   * checkbox is cleared. The other spinner settings store an HLabel that is never added to a
   * panel.
   */
  private HLabel[]               m_envSettingsLabels;
  private HTextField             m_results;
  private HTabbedPane               m_tabbedPane;
  private JPanel                 m_cnsClockPanel;
  private ClockPanel             m_clockPanel;
  private HHyperLinkButton          m_showClocksLink;
  private HFileChooserPanel      m_fileChooserPanel;
  private HRadioButton              m_txtButton;
  private HRadioButton              m_xmlButton;
  private HLabel                    m_formatLabel;
  private HCheckBox              m_exportCheck;
  private HRadioButton              m_overwriteButton;
  private HRadioButton              m_appendButton;
  private HCheckBox              m_outputXPE;
  /**
   * m_append and the file-name fields below are written by validateInputs and read by onOK, so
   * they hold the results of the latest validation pass.
   */
  private boolean                   m_append;
  private String                    m_fileName;
  private HFileChooserPanel      m_XPEFileChooserPanel;
  private String                    m_XPEFileName;
  private HCheckBox              m_RPXCheckBox;
  private HFileChooserPanel      m_RPXFileChooserPanel;
  private String                    m_RPXFileName;
  private HCheckBox              m_voltageIDCB;
  private HFileChooserPanel      m_SAIFChooserPanel;
  private String                    m_SAIFFileName;
  
  private HCheckBox              m_resetSwitchingActivity;
  private HComboBox                 m_switchingActivityForResets;
  /**
   * Indexed by XPowerDefaultActivitySetting ordinal. Unlike the spinners, these text fields hold
   * whatever the user typed until validateInputs parses it.
   */
  private HTextField[] m_defaultActivityFields;
  /**
   * m_staticProbFields and m_toggleRateFields pair up by XPowerSwitchingActivityType ordinal: the
   * same index gives the two halves of one enable-rate row.
   */
  private HTextField[] m_staticProbFields;
  private HTextField[] m_toggleRateFields;
  /**
   * The same pairing for XPowerSwitchingActivityToggleRateType rows. Types that get no row leave
   * both slots null.
   */
  private HTextField[] m_staticProbFieldsToggleRate;
  private HTextField[] m_toggleRateFieldsToggleRate;


  /**
   * Cache of the engine's type/command tuples used by getToggleRate and getStaticProbability.
   * readEngineSettings clears it, so each opening reads fresh values.
   */
  private VectorTypeCmdsTuple m_value_tuples;

  public XPowerSettingsDialog(ProjectTab projTab,PowerApi estimate){
	  
    // The title comes from a static method because nothing of this instance can be used before the
    // super call.
    super(projTab.getTopLevelFrame(), getTitle(projTab.getDesign()));
    m_projTab = projTab;
    setPowerEstimation(estimate);
    // m_estimate has to be set by this point because getNumSupplies is read below. The arrays are
    // allocated before init() because the creation methods store components into them by ordinal.
    m_defaultActivitySpinners    = new HFloatSpinner[PowerApi.XPowerSetting.size()];
    m_envSettingsSpinners        = new HFloatSpinner[PowerApi.XPowerEnvSetting.size()];
    m_envSettingsRanges          = new HLabel[PowerApi.XPowerEnvSetting.size()];
    m_envSettingsLabels          = new HLabel[PowerApi.XPowerEnvSetting.size()];
    m_envCombos                  = new HComboBox[PowerApi.XPowerEnvSetting.size()];
    m_envSettingsBoxes           = new HCheckBox[PowerApi.XPowerEnvSetting.size()];
    m_voltageSpinners            = new HFloatSpinner[m_estimate.getNumSupplies()];
    
    m_defaultActivityFields = new HTextField[PowerApi.XPowerDefaultActivitySetting.size()];
    m_staticProbFields = new HTextField[PowerApi.XPowerSwitchingActivityType.size()];
    m_toggleRateFields = new HTextField[PowerApi.XPowerSwitchingActivityType.size()];
    
    m_staticProbFieldsToggleRate = new HTextField[PowerApi.XPowerSwitchingActivityToggleRateType.size()];
    m_toggleRateFieldsToggleRate = new HTextField[PowerApi.XPowerSwitchingActivityToggleRateType.size()];
    
    setRegressionModeAutoOK(true);
    init();
    // The preferred height is 750 on Linux and 800 elsewhere, scaled for the display.
    SwingUtils.setPreferredHeight(this,
   	        SwingUtils.scaleSize((HSystem.isLinux()) ? 750f : 800f));
 
    
  }

  /**
   * Returns the caption of the power estimation command. resultNameExists builds view titles from
   * this same string, so the two must change together.
   */
  private static String getTitle(Design design)
  {
    String title = PACommandNames.POWER_ESTIMATION.getCaption(true);

    return title;
  }

  /**
   * Builds the one-line summary. The verb is "Analyze" for an implemented design and "Estimate"
   * otherwise, and the design word comes from isSynthesized. For example, a synthesized but not
   * implemented design on part P gives "Estimate power consumption based on the netlist design and
   * part P."
   */
  @Override
protected String getInfoText()
  {
    Design design   = m_projTab.getDesign();
    String partName = design.getPart().getName();

    StringBuilder builder = new StringBuilder();
    builder.append((design.isImplemented()) ? "Analyze ": "Estimate ");
    builder.append("power consumption based on the ");
    builder.append((m_projTab.getDesign().isSynthesized()) ? 
      "netlist": "implemented");

    builder.append(" design and part ");
    builder.append(partName);
    builder.append(".");
    return builder.toString();
  }

  /**
   * Lays out the dialog body: the results name field on top and the tabbed pane in the centre,
   * with tabs added in the order Environment, Power Supply, Switching, Output. showDialog(String)
   * looks tabs up by these titles, so renaming one stops it from being selectable by name.
   */
  @Override
protected Component createActionContent()
  {
	
    JPanel panel = getJPanel();

    // The results name is re-initialized when the dialog is displayed.
    GridPanel resultsPanel = new GridPanel(false,new Insets(3,3,3,3));
    String name = m_estimate.generatePowerResultName();
    m_results   = resultsPanel.createTextField(0,0,"Results name: ",
                                               name,
                                               PAResourceTtoZ.XPowerSettingsDialog_RESULTS_NAME,
                                               true,true);
    
    panel.add(resultsPanel,BorderLayout.NORTH);

    // The data entry panel is a tabbed pane with Environmental, Supply,
    // Switching Activity and Output settings.
    String tip = "Tabbed Pane";
    // Two kinds of tab pane, chosen by the look-and-feel setting. Only the classic pane gets the
    // listener below, which moves focus into the newly selected tab and collapses the clock list
    // whenever the switching tab is entered.
    if ( HSystem.upgradeLookAndFeel() ) {
    	m_tabbedPane = new HToolBarTabbedPane(true, PAResourceTtoZ.XPowerSettingsDialog_TABBED_PANE);
    }
    else {
    m_tabbedPane = new HTabbedPane(JTabbedPane.TOP,
                                      JTabbedPane.SCROLL_TAB_LAYOUT,
                                      true, PAResourceTtoZ.XPowerSettingsDialog_TABBED_PANE);
    m_tabbedPane.setTabShape(0);
    m_tabbedPane.addChangeListener(new ChangeListener(){
    	public void stateChanged(ChangeEvent e){
    		SwingUtils.smartFocus(m_tabbedPane.getSelectedComponent());
    		// Adding the first tab already fires this listener, before createSwitchingSettings has
    		// assigned m_clockPanel, hence the null check.
    		if(m_tabbedPane.getSelectedTitle().equalsIgnoreCase(SWITCHING_TAB_TITLE)
    				&& m_clockPanel != null){
    			m_clockPanel.setCollapsed(true);
    		}
    	}
    });
    
    }
    panel.add(m_tabbedPane,BorderLayout.CENTER);

    JPanel envSettingsPanel = createEnvSettings();
    tip = "Environment";
    m_tabbedPane.addTab(tip,
                       envSettingsPanel,
                       PAResourceTtoZ.XPowerSettingsDialog_ENVIRONMENT);

    JPanel supplySettingsPanel = createSupplySettings();
    // The supply tab copies the environment tab's preferred size, so both tabs ask for the same
    // space.
    supplySettingsPanel.setPreferredSize(envSettingsPanel.getPreferredSize());
    tip = "Power Supply";
    m_tabbedPane.addTab(tip,
                        supplySettingsPanel,
                        PAResourceTtoZ.XPowerSettingsDialog_POWER_SUPPLY);

    HScrollPane switchingSettingsPanel = createSwitchingSettings();
    tip = "Switching";
    m_tabbedPane.addTab(tip,
                        switchingSettingsPanel,
                        PAResourceTtoZ.XPowerSettingsDialog_SWITCHING);
    
    tip = "Output";
    m_tabbedPane.addTab(tip,createOutputPanel(),PAResourceTtoZ.XPowerSettingsDialog_OUTPUT);

    return panel;
  }
  
  /**
   * Builds the output tab as rows of a checkbox plus a file chooser: the XPE file, the RPX file,
   * then the text report with its format and overwrite/append choices. The RPX and report widgets
   * come from a CommandOutputOptionsPanel whose components are placed in this grid one by one;
   * that panel itself is never added. Default paths use the result name generated here.
   */
  private GridPanel createOutputPanel() {
	  String name = m_estimate.generatePowerResultName();
	  
		GridPanel outputPanel = new GridPanel();
    	int gridy = 0;
    	String tip = "Choose Output XPE file for power report"; 
		m_XPEFileChooserPanel = new HFileChooserPanel(this,tip,"Power Reports",true,HFileView.getXpeExtensions(), 
				PAResourceTtoZ.XPowerSettingsDialog_CHOOSE_OUTPUT_XPE_FILE_FOR_POWER_REPORT);
		
		// The default XPE path is <project dir>/power_<name>.xpe, joined with '/' as the
		// separator.
		m_XPEFileChooserPanel.setChooserLocation(m_projTab.getProject().getDirectoryName()+HFileUtils.LINUX_FILE_SEPARATOR_STR+"power_"+name+".xpe");
		m_outputXPE = outputPanel.createCheckBox(0,gridy, 
                "Output XPE file: ",
                false, PAResourceTtoZ.XPowerSettingsDialog_OUTPUT_XPE_FILE,true,false);
		
		m_outputXPE.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				m_XPEFileChooserPanel.setEnabled(m_outputXPE.isSelected());
			}
		});
		
		// The listener fires only on a user action, so the initial enabled state is synced once
		// here.
		m_XPEFileChooserPanel.setEnabled(m_outputXPE.isSelected());
		outputPanel.addComponent(1,gridy++,m_XPEFileChooserPanel,true);
		
		String runDir =  m_projTab.getProject().getDirectoryName();
		
		// Reports go to the current implementation run directory if there is one, else the
		// synthesis run directory, else the project directory. readEngineSettings repeats this
		// choice.
		if(  m_projTab.getProject().getCurrImplRun() != null){
			runDir = m_projTab.getProject().getCurrImplRun().getRunDir();
		} else if (m_projTab.getProject().getCurrSynthRun() != null){
			runDir = m_projTab.getProject().getCurrSynthRun().getRunDir();
		}
		
	  CommandOutputOptionsPanel outputOptionsPanel = new CommandOutputOptionsPanel(m_projTab,true);
 	  m_exportCheck       = outputOptionsPanel.getFileOutButton();
 	  m_RPXCheckBox       = outputOptionsPanel.getRpxOutButton();
 	  m_overwriteButton  = outputOptionsPanel.getOverwriteRadioButton();
 	  m_appendButton     = outputOptionsPanel.getAppendRadioButton();
 	  m_RPXFileChooserPanel = outputOptionsPanel.getRpxChooserPanel();
	  m_RPXFileChooserPanel.setChooserLocation(runDir+HFileUtils.LINUX_FILE_SEPARATOR_STR+name+".rpx"); 
 	  m_RPXFileChooserPanel.setTitle("Choose Output RPX file for power report");
	  m_fileChooserPanel = outputOptionsPanel.getFileChooserPanel();
 	 m_fileChooserPanel.setExtensions(new String[]{"txt", "xml"});
 	 m_fileChooserPanel.setTitle("Choose Output file for power report");
 	  // No extension is added here. The TXT/XML radio listener swaps a .txt or .xml suffix once
 	  // the path in the field carries one.
 	  m_fileChooserPanel.setChooserLocation(m_projTab.getProject().getDirectoryName()+HFileUtils.LINUX_FILE_SEPARATOR_STR + "power_" + name);
 	  outputPanel.addComponent(0,gridy,m_RPXCheckBox,false);
 	  outputPanel.addComponent(1,gridy++,m_RPXFileChooserPanel,true);
 	  outputPanel.addComponent(0,gridy,m_exportCheck,false);
 	  outputPanel.addComponent(1,gridy++,m_fileChooserPanel,true);

     // Add the file format options. The selection will change the file
     // extension for the specified file. Only enabled if the export option
     // is selected.
     outputPanel.addComponent(1,gridy,m_formatLabel = new HLabel("Output file format:",
                              10),false);
     // The format label and the format radios are enabled only while text export is checked. The
     // listener below keeps them in step afterwards.
     m_formatLabel.setEnabled(m_exportCheck.isSelected());

     tip = "Text file (.txt)";
     m_txtButton = new HRadioButton("TXT",true, PAResourceTtoZ.XPowerSettingsDialog_TEXT_FILE);
     tip = "Extensible Markup Language (.xml)";
     m_xmlButton = new HRadioButton("XML",false, PAResourceTtoZ.XPowerSettingsDialog_EXTENSIBLE_MARKUP_LANGUAGE);

     ButtonGroup group = new ButtonGroup();
     group.add(m_txtButton);
     group.add(m_xmlButton);

     m_txtButton.setEnabled(m_exportCheck.isSelected());
     m_xmlButton.setEnabled(m_exportCheck.isSelected());

     // One listener serves the two format radios and the export checkbox, telling them apart by
     // event source. Selecting a format sets the chooser's extension filter and rewrites a
     // trailing .txt or .xml in the typed path. For example, "out/power_r1.txt" becomes
     // "out/power_r1.xml", while "out/power_r1" and "a.rpt" stay as typed because there is no dot
     // or the suffix is a different one.
     ItemListener selectionListener = new ItemListener()
     {
       public void itemStateChanged(ItemEvent e)
       {
         if(e.getStateChange() == ItemEvent.SELECTED &&
            e.getSource() instanceof HRadioButton)
         {
           // The extension is the button text lowercased, "txt" or "xml".
           String ext = ((HRadioButton)e.getSource()).getText().toLowerCase();
           m_fileChooserPanel.setExtensions(new String [] {ext});
           String file = m_fileChooserPanel.getTextField().getText();
           if(Strings.isValid(file))
           {
             int extIndex = file.lastIndexOf(".");
             if(extIndex != -1)
             {
               String ex = file.substring(extIndex).toLowerCase();
               if( ".xml".equals(ex) || ".txt".equals(ex))
               {
                 file = HFileUtils.appendExtension(file.substring(0,extIndex),ext);
                 m_fileChooserPanel.getTextField().setText(file);
               }
             }
           }

           // XML output always overwrites
           if("xml".equals(ext)){
               m_overwriteButton.setSelected(true);  
             m_appendButton.setEnabled(false);
           }
           // Choosing TXT enables both overwrite and append again, lifting the restriction set for
           // XML.
           if("txt".equals(ext)){
				   m_overwriteButton.setEnabled(true);
		             m_appendButton.setEnabled(true);
           }
         }

         // Toggling export enables or disables the format label, both format radios and both
         // write-mode radios together.
         if(m_exportCheck.equals(e.getSource()))
         {
           boolean enabled = m_exportCheck.isSelected();
           
           m_formatLabel.setEnabled(enabled);
           m_txtButton.setEnabled(enabled);
           m_xmlButton.setEnabled(enabled);
           m_overwriteButton.setEnabled(enabled);
           m_appendButton.setEnabled(enabled);

         }
       }
     };

     m_txtButton.addItemListener(selectionListener);
     m_xmlButton.addItemListener(selectionListener);
     m_exportCheck.addItemListener(selectionListener);

     outputPanel.addComponent(2,gridy,m_txtButton,false);
     outputPanel.addComponent(3,gridy++,m_xmlButton,true);
     outputPanel.addComponent(2,gridy,m_overwriteButton,false);
     outputPanel.addComponent(3,gridy++,m_appendButton,true);
     
     return outputPanel;
  }
  /**
   * Builds the switching tab: reset options, simulation file, default activity fields, enable-rate
   * rows and toggle-rate rows stacked in one grid. The collapsible clock list sits below, and the
   * whole tab is in a scroll pane. Every row label gets the width measured here, so the value
   * columns of the different groups line up.
   */
  private HScrollPane createSwitchingSettings()
  {
    JPanel panel = new JPanel(new BorderLayout(0,0));

    // Calculate the preferred label width to use for all objects.
    JLabel tmpLabel   = new HLabel("Simulation activity file (.vcd): ");
    // Width of a long sample label, reused as the label width of all switching rows.
    int    prefWidth  = tmpLabel.getPreferredSize().width;
    GridPanel top = new GridPanel(false,new Insets(5,0,0,0));
    top.setBorder(SwingUtils.createEmptyBorder(7,7,0,7));

    // Panel for reset settings
    int y = 0;
    String tip = "Switching activity for reset";
    GridPanel deassertResets = createResetsGridPanel();
    top.addComponent(0,y++,deassertResets,false);

    // Add a panel for the input files.
    GridPanel ifSettings = createInputFilesSettings();
    top.addComponent(0,y++,ifSettings,true);

    // Add the default activity fields to the panel.
    tip = "Default Activity Settings";
    GridPanel daPanel = getBorderedPanel(tip);
    daPanel.setToolTipText(tip);
    int    gridy   = 0;

    // Two default rows, toggle rate then percent high, each stored in m_defaultActivityFields by
    // ordinal.
    createDefaultActivityField(PowerApi.XPowerDefaultActivitySetting.DEFAULT_TOGGLE_RATE,prefWidth,
                               daPanel,gridy++);
    createDefaultActivityField(PowerApi.XPowerDefaultActivitySetting.DEFAULT_PERCENT_HIGH,prefWidth,
                               daPanel,gridy++);
    top.addComponent(0,y++,daPanel,true);
    
    // Add the switching activity fields to the panel.
      JPanel switchingActivityPanel = getSwitchingActivityPanel(prefWidth);
      JPanel switchingActivityPanelToggleSettings = getSwitchingActivityPanelToggleSettings(prefWidth);
      top.addComponent(0,y++,switchingActivityPanel,true);
      top.addComponent(0,y++,switchingActivityPanelToggleSettings,true);
      
      panel.add(top,BorderLayout.NORTH);

    // Collapsible panel listing the constrained clocks.
    m_clockPanel = getClockPanel();
    panel.add(m_clockPanel,BorderLayout.CENTER);

    HScrollPane scrollPane = new HScrollPane(panel);
    scrollPane.setBorder(SwingUtils.createEmptyBorder());
    return scrollPane;

  }
  

  
  /**
   * Builds the enable-rate grid: a header row with static probability at column 1 and toggle rate
   * at column 4, then one row per XPowerSwitchingActivityType except MAX. Each row puts the label
   * in column 0, the static-probability field in column 1 and the toggle-rate field in column 4,
   * under the header. The tooltip states the pairing rule that validateInputs enforces; for
   * example, a toggle rate of 50 allows static probabilities from 0.25 to 0.75.
   */
  private JPanel getSwitchingActivityPanel(int prefWidth) {
	    // Add the switching fields to the panel.
	    GridPanel enablePanel = getBorderedPanel("Enable Rate Settings");

	    int    gridy   = 0;
	    int    gridx   = 1;
	    String moreInfo = "<html>" +
	      "Toggle rate must be > 0 when static probability is > 0 and &lt 1. <br>" +
	      "Similarly, static probability must be 0 or 1 when toggle rate is 0.<br><br>" +
	      "A valid activity rate setting should satisfy the following equation:<br>" +
	      "(toggle_rate/200) &lt= static_probability &lt= 1-(toggle_rate/200) </html>";
	    HLabel spLabel = new HLabel("Static Probability");
	    enablePanel.addComponent(gridx, gridy, 2, GridBagConstraints.WEST, 1, 1.0, spLabel);
	    enablePanel.createLabel(gridx+3, gridy++, "Toggle Rate");
	    
	    enablePanel.setToolTipText(moreInfo);

	    for(PowerApi.XPowerSwitchingActivityType type : PowerApi.XPowerSwitchingActivityType.values())
	    {
	      gridx = 0;
	      if(!type.equals(PowerApi.XPowerSwitchingActivityType.MAX))
	      {
	        createSwitchingActivityField(type,prefWidth,enablePanel,gridx,gridy++);
	      }
	    }
	    return enablePanel;
	  }


  /**
   * Builds the toggle-rate grid with the same header and columns. The OUTPUT row comes first, then
   * a "Logic" heading with the types whose ID is 2 to 7, then a second heading with IDs 8 and 9,
   * in enum order within each group. A type outside these groups gets no row, which leaves its
   * slots in both toggle-rate arrays null.
   */
  private JPanel getSwitchingActivityPanelToggleSettings(int prefWidth) {
	    // Add the switching fields to the panel.
	    GridPanel enablePanel = getBorderedPanel("Toggle Rate Settings");

	    int    gridy   = 0;
	    int    gridx   = 1;
	    String moreInfo = "<html>" +
	      "Toggle rate must be > 0 when static probability is > 0 and &lt 1. <br>" +
	      "Similarly, static probability must be 0 or 1 when toggle rate is 0.<br><br>" +
	      "A valid activity rate setting should satisfy the following equation:<br>" +
	      "(toggle_rate/200) &lt= static_probability &lt= 1-(toggle_rate/200) </html>";
	    HLabel spLabel = new HLabel("Static Probability");
	    enablePanel.addComponent(gridx, gridy, 2, GridBagConstraints.WEST, 1, 1.0, spLabel);
	    enablePanel.createLabel(gridx+3, gridy++, "Toggle Rate");
	    
	    enablePanel.setToolTipText(moreInfo);
	    
	    gridx = 0;
	    //Handle the setting for output nodes
	    createSwitchingToggleRateField(PowerApi.XPowerSwitchingActivityToggleRateType.OUTPUT, prefWidth,
	    		enablePanel, gridx, gridy++);
	    
	    //Handle the blocks for Logic
	    HLabel logicLabel = new HLabel("Logic");
	    enablePanel.addComponent(gridx, gridy++, logicLabel, false);
	    for (PowerApi.XPowerSwitchingActivityToggleRateType type : PowerApi.XPowerSwitchingActivityToggleRateType.values()) {
	    	gridx = 0;
	    	if (type.getID()>1 && type.getID() < 8) {
	    		
	    	        createSwitchingToggleRateField(type,prefWidth,enablePanel,gridx,gridy++);
	    		
	    	}
	    }
	    
	  //Handle the blocks for GT
	    HLabel GTLabel = new HLabel("GTs");
	    enablePanel.addComponent(gridx, gridy++, GTLabel, false);
	    for (PowerApi.XPowerSwitchingActivityToggleRateType type : PowerApi.XPowerSwitchingActivityToggleRateType.values()) {
	    	gridx = 0;
	    	if (type.getID()>=8 && type.getID() <= 9) {
	    		
	    	        createSwitchingToggleRateField(type,prefWidth,enablePanel,gridx,gridy++);
	    		
	    	}
	    }
	    
	    return enablePanel;
	  }



  /** Add a text field for a default activity setting.
   * @param setting the activity setting to add
   * @param prefWidth the width of the text field.
   * @param daPanel the parent panel that will contain the field.
   * @param gridy the y location of the component
   */

  private void createDefaultActivityField(PowerApi.XPowerDefaultActivitySetting setting,
                                          int prefWidth,
                                          GridPanel daPanel,
                                          int gridy)
  {
    // The setting's ordinal doubles as the array index. No tooltip is passed, so the field shows
    // its name as a tooltip only when the setting has no resource.
    createField(setting.getName(),
                setting.getResource(),
                setting.ordinal(),
                setting.getMin(),
                setting.getMax(),
                setting.isDisplayFloatFormat(),
                prefWidth,
                daPanel,
                gridy,
                m_defaultActivityFields);
  }
  
	/**
	 * Adds one enable-rate row: the label at column gridx, then a static-probability field and a
	 * toggle-rate field stored at the same ordinal of m_staticProbFields and m_toggleRateFields.
	 * Only the static-probability field carries the setting's resource. Both fields get tooltips
	 * built from the resource description with a suffix; without a resource, both fall back to
	 * their own field names, which end in " (Static Probability)" or " (Toggle Rate)".
	 */
	private void createSwitchingActivityField(
			PowerApi.XPowerSwitchingActivityType setting, int prefWidth,
			GridPanel daPanel, int gridx,
			int gridy)  {
		String name = setting.getDisplayName();
		HResource resource = setting.getResource();
		int      ordinal      = setting.ordinal();
		HLabel label = daPanel.createLabel(gridx++, gridy, name+":", false);
		SwingUtils.setPreferredWidth(label,prefWidth);
		String tip = null;
		if(resource != null){
			tip = HResourceUtils.getDescription(resource.getDescription())+" (Static Probability)";
		}
		createNumberField(name+" (Static Probability)",
		                resource,
		                ordinal,
		                setting.getStaticProbMin(),
		                setting.getStaticProbMax(),
		                setting.isDisplayFloatFormat(false),
		                daPanel,
		                gridx,
		                gridy,
		                tip,
		                m_staticProbFields);
		if(resource != null){
			tip = HResourceUtils.getDescription(resource.getDescription())+" (Toggle Rate)";
		}
		createNumberField(name+" (Toggle Rate)",
		                null,
		                ordinal,
		                setting.getToggleRateMin(),
		                setting.getToggleRateMax(),
		                setting.isDisplayFloatFormat(true),
		                daPanel,
		                gridx+3,
		                gridy,
		                tip,
		                m_toggleRateFields);
	}
	
	/**
	 * Same row layout as createSwitchingActivityField, but the fields are stored in the two
	 * toggle-rate arrays at the type's ordinal. The indented name also becomes the field names and
	 * fallback tooltips, while validation messages use the unpadded display name.
	 */
	private void createSwitchingToggleRateField(
			PowerApi.XPowerSwitchingActivityToggleRateType setting, int prefWidth,
			GridPanel daPanel, int gridx,
			int gridy)  {
		String name = setting.getDisplayName();
		if (setting.getID()!=1) { //Indentation added if the block is not block_filter, so that
							//It can show hierarchy in display name <Logic, GTs>.
			name = "    "+name;
		}
		HResource resource = setting.getResource();
		int      ordinal      = setting.ordinal();
		HLabel label = daPanel.createLabel(gridx++, gridy, name+":", false);
		SwingUtils.setPreferredWidth(label,prefWidth);
		String tip = null;
		if(resource != null){
			tip = HResourceUtils.getDescription(resource.getDescription())+" (Static Probability)";
		}
		createNumberField(name+" (Static Probability)",
		                resource,
		                ordinal,
		                setting.getStaticProbMin(),
		                setting.getStaticProbMax(),
		                setting.isDisplayFloatFormat(false),
		                daPanel,
		                gridx,
		                gridy,
		                tip,
		                m_staticProbFieldsToggleRate);
		if(resource != null){
			tip = HResourceUtils.getDescription(resource.getDescription())+" (Toggle Rate)";
		}
		createNumberField(name+" (Toggle Rate)",
		                null,
		                ordinal,
		                setting.getToggleRateMin(),
		                setting.getToggleRateMax(),
		                setting.isDisplayFloatFormat(true),
		                daPanel,
		                gridx+3,
		                gridy,
		                tip,
		                m_toggleRateFieldsToggleRate);
	}

  /** Add a labelled number field in the first two columns of a row.
   * @param name the pretty name of the field
   * @param resource the resource to use with the HTextField
   * @param ordinal the index into the fields array
   * @param min the minimum valid value for the field
   * @param max the maximum valid value for the field
   * @param displayFloat display the value in float format (or integer)
   * @param prefWidth the width of the label.
   * @param daPanel the parent panel that will contain the field.
   * @param gridy the y location of the component
   * @param fieldArray the array that stores the created field
   */
  private void createField(  String     name,
                             HResource  resource,
                             int        ordinal,
                             float      min,
                             float      max,
                             boolean    displayFloat,
                             int        prefWidth,
                             GridPanel  daPanel,
                             int        gridy,
                             HTextField[] fieldArray)
  {
    // Label in column 0 and field in column 1 with no explicit tooltip. The label width is fixed
    // so rows from different groups align.
    HLabel label = daPanel.createLabel(0,gridy,name+":",false);
    SwingUtils.setPreferredWidth(label,prefWidth);
    createNumberField(name,resource,ordinal,min,max,displayFloat,
                      daPanel,1,gridy,null,fieldArray);
  }

  /** Add a number field at a set location.
   * @param name the pretty name of the field
   * @param resource the resource to use with the HTextField
   * @param ordinal the index into the fields array
   * @param min the minimum valid value for the field
   * @param max the maximum valid value for the field
   * @param displayFloat display the value in float format (or integer)
   * @param daPanel the parent panel that will contain the field
   * @param gridx the x coordinate of the field
   * @param gridy the y coordinate of the field
   * @param tooltip the tooltip of the field
   * @param fieldArray the array that stores the created field
   */
  private void createNumberField(  String     name,
                                   HResource  resource,
                                   int        ordinal,
                                   float      min,
                                   float      max,
                                   boolean    displayFloat,
                                   GridPanel  daPanel,
                                   int        gridx,
                                   int        gridy,
                                   String			tooltip,
                                   HTextField[] fieldArray)
  {
    // The field starts empty; readEngineSettings fills it from the engine each time the dialog
    // opens.
    HTextField textField = new HTextField("",resource);
    textField.setEditable(true);
    textField.setName(name);
    // An explicit tooltip wins. Without one, the field name is used only when there is also no
    // resource.
    if(Strings.isValid(tooltip)){
    	textField.setToolTipText(tooltip);
    }else if(resource == null && tooltip == null && Strings.isValid(name)){
    	textField.setToolTipText(name);
    }
    textField.setMask("0123456789.",true); //Only allow non-negative decimal numbers
    textField.setHorizontalAlignment(SwingConstants.TRAILING);
    
    // Writes into the caller's array at the ordinal. Each array is sized from the size() of the
    // same enum whose ordinal indexes it.
    fieldArray[ordinal] = textField;

    String minStr;
    String maxStr;

    // Set of range values based on whether to display as a float format
    // or a standard integer format.
    if(displayFloat)
    {
      minStr = String.valueOf(min);
      maxStr = String.valueOf(max);
    }
    else
    {
      NumberFormat format = HMathUtils.createDecimalFormat(0);
      minStr = format.format(min);
      maxStr = format.format(max);
    }

    HFieldWithMetricsAndRange compMR =
      new HFieldWithMetricsAndRange(textField,minStr,maxStr,resource);
    daPanel.addComponent(gridx++,gridy,compMR,false);
    String tip = "";
    // An empty label in the next column finishes the row, as addEnvCombo does too.
    daPanel.createLabel(gridx,gridy,tip,true);
  }

  /**
   * Puts the reset checkbox in row 0 and the reset-activity combo in row 1. The combo's items are
   * the display names of every XPowerConstrData value, in declaration order.
   * getPowerSettingChanges maps the chosen name back with getData and sends nothing for NONE.
   */
  private GridPanel createResetsGridPanel()
  {
    GridPanel gp = new GridPanel(false);
    m_resetSwitchingActivity = gp.createCheckBox(0,
                                                 0,
                                                 "Reset switching activity before report power",
                                                 false,
                                                 PAResourceTtoZ.XPowerSettingsDialog_RESET_SWITCHING_ACTIVITY_BEFORE_REPORT,
                                                 true,
                                                 true);

    String[] values = new String[PowerApi.XPowerConstrData.values().length];
    for(int i = 0; i < PowerApi.XPowerConstrData.values().length; i++)
    {
      values[i] = PowerApi.XPowerConstrData.values()[i].getDisplayName();
    }

    String tip = "Switching Activity for Resets: ";
    m_switchingActivityForResets = gp.createStringComboBox(0,
                                                           1,
                                                           tip,
                                                           PAResourceTtoZ.XPowerSettingsDialog_SWITCHING_ACTIVITY_FOR_RESETS,
                                                           values,
                                                           false,
                                                           true);
    return gp;
  }

  /**
   * Simulation input group with one SAIF chooser. Choosing a non-empty file forces the
   * reset-activity combo to NONE. readEngineSettings leaves the combo alone while a file is set,
   * so the engine's reset constraint is not loaded back over that choice.
   */
  private GridPanel createInputFilesSettings()
  {
    GridPanel panel = getBorderedPanel("Simulation Settings");

    // Add the chooser panel for the SAIF file.
    int     gridy       = 0;
    String  tip         = "Choose input simulation activity file (saif) for power report";
    m_SAIFChooserPanel  = new HFileChooserPanel(this,tip,"Simulation Activity Files",false,HFileView.getSaifExtensions(),
   		 PAResourceTtoZ.XPowerSettingsDialog_CHOOSE_INPUT_SIMULATION_ACTIVITY_FILE);
    JLabel label        = panel.createLabel(0,gridy,
                                            "Simulation activity file (.saif): ");
    panel.addComponent(1,gridy,m_SAIFChooserPanel,true);
    label.setLabelFor(m_SAIFChooserPanel);

    m_SAIFChooserPanel.addSelectionListener(new ChooserPanel.SelectionListener() {
      public void itemSelected(ChooserPanel panel) {
        if (Strings.isValid(m_SAIFChooserPanel.getFileNameText())) {
          m_switchingActivityForResets.setSelectedItem(PowerApi.XPowerConstrData.NONE.getDisplayName());
        }
      }

      public void itemSelectionRequested(ChooserPanel panel) {
      }
    });

    return panel;
  }

  /**
   * Builds the collapsible constrained-clock section and creates it collapsed. Its content is
   * m_cnsClockPanel, which starts empty and is filled by BuildConstraintClock.endTask when
   * ClockPanel.updateExpand runs.
   */
  private ClockPanel getClockPanel()
  {
    JPanel cPanel = new JPanel(new BorderLayout());
    cPanel.setBorder(SwingUtils.createEmptyBorder(0, 7, 7, 7));
    JPanel linkPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
    HResourceUtils.ms_tipUseCaption = 
      "Show constrained clock and period information";
    m_showClocksLink = new HHyperLinkButton(
      "Show Constrained Clocks", 
      PAResourceTtoZ.XPowerSettingsDialog_SHOW_CONSTRAINED_CLOCKS);
    
    linkPanel.add(m_showClocksLink);
    cPanel.add(linkPanel, BorderLayout.NORTH);
    
    m_cnsClockPanel = new HPanel(new BorderLayout());
    m_cnsClockPanel.setBorder(SwingUtils.createEmptyBorder(0, 0, 7, 0));
    cPanel.add(m_cnsClockPanel, BorderLayout.CENTER);
    
    String tip = "Constrained Clocks";
    // This local variable shares the field's name but is only local. The field is set by
    // createSwitchingSettings from the return value.
    ClockPanel 
      m_clockPanel = new ClockPanel(tip,
       m_cnsClockPanel);
    m_clockPanel.setCollapsed(true);
   
    return m_clockPanel;
  }

  /**
   * Builds the environment tab from two groups: device settings taken from the engine's list, and
   * a fixed environment list. createEnvPanel stores their combos and spinners in m_envCombos and
   * m_envSettingsSpinners. A legend of value sources sits below the scrolling grid.
   */
  private JPanel createEnvSettings()
  {
    JPanel environmentPanel = new JPanel(new BorderLayout(3,3));
    environmentPanel.setBorder(SwingUtils.createEmptyBorder(7,7,7,7));

    GridPanel panel = new GridPanel(false,new Insets(3,0,3,3));
    int       gridy = 0;
    
    ArrayList<PowerEstimation.PowerSetting> deviceEnvSettingList = m_estimate.getDeviceEnvSettingList();

    GridPanel devicePanel = createEnvPanel(deviceEnvSettingList,"Device Settings");
    // Created after the device group, so canEnableVoltageID can read the grade and process combos
    // just stored. It goes at row size()+1, below the device rows.
    m_voltageIDCB = devicePanel.createCheckBox(0, deviceEnvSettingList.size()+1, "Voltage ID used", m_estimate.isVoltageIdUsed(), PAResourceTtoZ.XPowerSettingsDialog_VOLTAGE_ID_USED, canEnableVoltageID() , false);
    m_voltageIDCB.setVisible(m_estimate.isVoltageIdSupportedForPart());  
    
    panel.addComponent(0,gridy++,devicePanel,true);
    
    ArrayList<PowerEstimation.PowerSetting> settingList = new ArrayList<PowerEstimation.PowerSetting>();
    // LOAD is an XPowerSetting, so createEnvPanel routes it to addActivitySpinner rather than to
    // the environment controls.
    settingList.add(PowerApi.XPowerSetting.LOAD);
    settingList.add(PowerApi.XPowerEnvSetting.JUNCTION_TEMP);
    settingList.add(PowerApi.XPowerEnvSetting.AMBIENT_TEMP);
    settingList.add(PowerApi.XPowerEnvSetting.THETA_JA);
    boolean add = true;
    // When this project-type check is true, the seven airflow, heat-sink and board settings are
    // left out. Their array slots stay null, and the loops and setEnabledEnvSpinner calls that
    // look them up find nothing to update.
    if (m_projTab.getProject().isEverest()) 
       add =false;
    if (add) {
    settingList.add(PowerApi.XPowerEnvSetting.AIRFLOW);
    settingList.add(PowerApi.XPowerEnvSetting.HEAT_SINK);
    settingList.add(PowerApi.XPowerEnvSetting.THETA_SA);
    settingList.add(PowerApi.XPowerEnvSetting.BOARD_TYPE);
    settingList.add(PowerApi.XPowerEnvSetting.BOARD_LAYERS);
    settingList.add(PowerApi.XPowerEnvSetting.THETA_JB);
    settingList.add(PowerApi.XPowerEnvSetting.BOARD_TEMP);
    }
    JPanel envPanel = createEnvPanel(settingList,"Environment Settings");
    panel.addComponent(0,gridy++,envPanel,true);

    // Legend for the value source colors.
    JPanel legend = createLegend();

    HScrollPane scrollPanel = new HScrollPane(panel);
    scrollPanel.getViewport().setOpaque(false);
    scrollPanel.setBorder(SwingUtils.createEmptyBorder());
    environmentPanel.add(scrollPanel,BorderLayout.CENTER);
    environmentPanel.add(legend,BorderLayout.SOUTH);

    return environmentPanel;
  }

 /**
  * True only when the device grade combo shows "Commercial" and the process combo shows "Maximum",
  * ignoring case. A missing grade combo leaves the result false, and a missing process combo
  * forces it false. For example, "commercial" with "maximum" enables the checkbox, but
  * "Industrial" with "Maximum" does not.
  */
 private  boolean canEnableVoltageID() {
	  boolean enable = false;
	  PowerApi.XPowerEnvSetting setting = PowerApi.XPowerEnvSetting.DEVICE_GRADE;
	  HComboBox combo = m_envCombos[setting.ordinal()];
	  if (combo != null) {
		  String uiValue = (String) combo.getSelectedItem();
		  if (uiValue.equalsIgnoreCase("Commercial")) {
			  enable = true;
		  }
	  }
      setting = PowerApi.XPowerEnvSetting.PROCESS_TYPE;
	  combo = m_envCombos[setting.ordinal()];
	  if (combo != null) {
		  String uiValue = (String) combo.getSelectedItem();
		  enable = enable && uiValue.equalsIgnoreCase("Maximum");
	  } else {
		  enable = false;
	  }
	  return enable;
  }

/**
 * Creates the supply tab container once. Its content is built by updatePowerSupplyPanel, which
 * readEngineSettings calls again on every opening.
 */
private JPanel createSupplySettings()
  {
    m_powerSupplyPanel = new JPanel(new BorderLayout(3,3));
    m_powerSupplyPanel.setBorder(SwingUtils.createEmptyBorder(9,7,7,7));
    updatePowerSupplyPanel();
    return m_powerSupplyPanel;
  }

  /**
   * Rebuilds the supply tab from scratch: budget field on top, one voltage spinner per supply,
   * legend below. The include-info-supplies flag is off while supplies are counted and read, as in
   * validateInputs and getPowerSettingChanges, so spinner index i names the same supply in all
   * three. The flag is set back to true at the end.
   */
  private void updatePowerSupplyPanel() {
	  m_powerSupplyPanel.removeAll();
	  
	  m_estimate.setIncludeInfoSupplies(false);
	  	  
	  //Add design power budget
	  GridPanel budgetPanel = new GridPanel(false);
	  m_powerBudget = budgetPanel.createTextField(0, 0,"Design Power Budget", "", PAResourceTtoZ.XPowerSettingsDialog_DESIGN_POWER_BUDGET, true, false);
	  m_powerBudget.setMask("0123456789.",true); //Only allow floats for power budget value
	  m_powerBudget.setHorizontalAlignment(SwingConstants.TRAILING);
	  budgetPanel.createLabel(2, 0, m_estimate.getPowerUnit(true), true);
	  m_powerSupplyPanel.add(budgetPanel, BorderLayout.NORTH);

	  GridPanel panel = getGridPanel();
	  int gridy = 0;
	  int numSupplies = m_estimate.getNumSupplies();
	  m_voltageSpinners = new HFloatSpinner[numSupplies];
	  // With no supplies, the spinner array has length zero and a centred notice replaces the
	  // rows.
	  if (numSupplies==0) {
		  String txt = "Information is not available.";
		  JLabel l = panel.createLabel(0, gridy, txt, true);
		  l.setHorizontalTextPosition(SwingConstants.CENTER);
		  l.setHorizontalAlignment(SwingConstants.CENTER);
	  } else {

		  HTextField textField =new HTextField(SPINNER_STR,PAResourceTtoZ.XPowerSettingsDialog_1000AY);
		  Dimension prefSz = textField.getPreferredSize();
		  JLabel label = new HLabel("VVVVVVVVV: ");
		  String tip = "";
		  // Width samples: the clock-frequency unit label and the range sample string set the unit
		  // and range column widths of every supply row.
		  Dimension prefMetricsSZ = new HLabel(m_estimate.getPowerSettingUnits(
			      PowerApi.XPowerSetting.CLK_FREQ_RATE.getID())).getPreferredSize();
		  Dimension prefRangeSz = new HLabel(RANGE_STR).getPreferredSize();
		  for (int i=0; i< numSupplies; i++){
			  String name = m_estimate.getSupplyName(i);
			  float value = (float) m_estimate.getSupplyVoltage(i, false);
			  String unit = m_estimate.getVoltageUnit(false);
			  
			  JLabel label1 = panel.createLabel(0, gridy, name+": ", false);
			  float min = m_estimate.getSupplyVoltageMin(i);
			  float max = m_estimate.getSupplyVoltageMax(i);
			  // The engine voltage is clamped into the supply's range. With min 0.95, max 1.05 and
			  // an engine value of 1.10, the spinner starts at 1.05.
			  value = (value<min) ? min : value;
			  value = (value>max) ? max : value;
			  boolean inVolt = m_estimate.reportVoltageInVolts();
			  // Values in volts step by 0.001 and show three decimals; otherwise the step is 1.0
			  // and the default editor is kept.
			  float inc = (inVolt) ? 0.001f : 1.0f;
			  HFloatSpinnerWithMetricsAndRange smr = new HFloatSpinnerWithMetricsAndRange(
					  value,
					  min,
					  max,
					  inc,
					  unit,
					  (HResource) null );
			  HFloatSpinner spinner = smr.getSpinner();
			  if(inVolt) spinner.setEditor(new JSpinner.NumberEditor(spinner, "0.000"));
			  m_voltageSpinners[i]=spinner;
			  // The engine's source type colours the spinner now and is captured by the listener,
			  // which restores it when the value returns to its starting value.
			  int srcType = m_estimate.getSupplyVoltageSrc(i, false);
			  setSrcColor(spinner, srcType);
			  spinner.addChangeListener(createSpinnerChangeListener(value, spinner,
			  srcType));
			  
			  label1.setLabelFor(spinner);
			  
			  // The range label is rewritten with the voltage format, so its decimals match the
			  // editor.
			  NumberFormat format = EstimationUtils.getVoltageFormat(inVolt);
				smr.updateRangeLabel(format.format(min), format.format(max));

			  
			  // The spinner gets the sample width plus 10 pixels; the unit and range columns use
			  // the measured widths.
			  smr.setPreferredWidth(prefSz.width+10,prefMetricsSZ.width,prefRangeSz.width);
			  
			  panel.addComponent(1,gridy++,smr,false);
			  
		  }
	  }
    
    HScrollPane scrollPane = new HScrollPane(panel);
    scrollPane.getViewport().setOpaque(false);
    scrollPane.setBorder(SwingUtils.createTitledBorder("Settings"));
    
    m_powerSupplyPanel.add(scrollPane,BorderLayout.CENTER);
    
    m_estimate.setIncludeInfoSupplies(true);
    
    JPanel legend = createLegend();
    m_powerSupplyPanel.add(legend,BorderLayout.SOUTH);
  }

  /**
   * Returns a listener that colours the spinner as a user value while it differs from the value
   * captured here, and restores the given source colour when it matches again. A differing value
   * is also rounded half-up and written back. That write raises another change event, and the
   * cycle ends once rounding leaves the value unchanged, because a number model fires only on a
   * real change. Edits to the junction temperature spinner also re-evaluate whether ambient
   * temperature is editable.
   */
  private ChangeListener createSpinnerChangeListener(final float value, 
                                                     final HFloatSpinner spinner, 
                                                     final int srcType)
  {
   return new ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        if(isValueModified(value,spinner))
        {
          setSrcColor(spinner, PowerApi.XPowerActivitySrcType.USER.getID());

          // Round the entered value half-up.
          float newValue = (float)spinner.getValue();
          // Float.toString gives the float's shortest decimal form, so 1.1f reaches the formatter
          // as 1.1 rather than the 1.10000002384185791015625 that new BigDecimal(1.1f) would hold.
          BigDecimal bd = new BigDecimal(Float.toString(newValue));
          DecimalFormat format = new HMathUtils.HDecimalFormat();
          // Root-locale symbols keep '.' as the decimal separator, which Float.parseFloat needs; a
          // comma separator would make the parse throw.
          format.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ROOT));
		  format.setRoundingMode(RoundingMode.HALF_UP);
		  spinner.setValue(Float.valueOf(Float.parseFloat(format.format(bd))));
        }
        else
        {
          setSrcColor(spinner, srcType);
        }

        // The spinner is compared by identity, so only the junction temperature spinner reaches
        // this call.
        if(spinner == m_envSettingsSpinners[PowerApi.XPowerEnvSetting.JUNCTION_TEMP.getID()])
        {
          enableAmbientTemperature(true);
        }
      }
    };
  }

  /**
   * Ambient temperature is disabled only when isChecked is true and the junction spinner differs
   * from the engine's junction value; otherwise it is enabled. For example, with an engine value
   * of 85, checking the box and entering 90 disables ambient, and going back to 85 enables it
   * again.
   */
  private void enableAmbientTemperature(boolean isChecked)
  {
    int            juncTempId          = PowerApi.XPowerEnvSetting.JUNCTION_TEMP.getID();
    float          junctionTempActualValue;
    junctionTempActualValue              = m_estimate.getEnvSettingRangeValue(juncTempId, false);
    HFloatSpinner juncTempSpinner      = m_envSettingsSpinners[juncTempId];
    int            ambientTempId       = PowerApi.XPowerEnvSetting.AMBIENT_TEMP.getID();
    HFloatSpinner  ambientSpinner      = m_envSettingsSpinners[ambientTempId];
    if(isChecked && isValueModified(junctionTempActualValue,juncTempSpinner))
    {
      ambientSpinner.setEnabled(false);
    }
    else
    {
      ambientSpinner.setEnabled(true);
    }
  }

  /**
   * Colours a component by value source. Combos take the colour as their default background. Other
   * components are made opaque first, because Swing does not paint the background of a non-opaque
   * component.
   */
  private void setSrcColor(JComponent component, int srcType)
  {
    PowerApi.XPowerActivitySrcType type = PowerApi.XPowerActivitySrcType.getType(srcType);
    
    if(component instanceof HComboBox){
        ((HComboBox)component).setDefaultBackground(type.getColor());
    }else{
      component.setOpaque(true);
      component.setBackground(type.getColor());
    }
  }

  /**
   * Builds a bordered group of activity spinners. It measures the sample field, the enable-rate
   * label and the clock-frequency unit once and passes those sizes to addActivitySpinner for every
   * setting in the list.
   */
  private GridPanel createPanel(ArrayList<PowerApi.XPowerSetting> list ,String title)
  {
    GridPanel panel = getBorderedPanel(title);
    int gridy = 0;

    // Cache the preferred sizes.
    HTextField textField =new HTextField(SPINNER_STR,PAResourceTtoZ.XPowerSettingsDialog_1000AY);
    Dimension prefSz = new Dimension(textField.getPreferredSize().width + 10, textField.getPreferredSize().height);
    JLabel label = new HLabel(m_estimate.getPowerSettingName(PowerApi.XPowerSetting.ENABLE_PROB_RATE.getID())+": ");
    Dimension prefLabelSz =new Dimension(label.getPreferredSize().width + 15, label.getPreferredSize().height);
    Dimension prefMetricsSZ = new HLabel(m_estimate.getPowerSettingUnits(
      PowerApi.XPowerSetting.CLK_FREQ_RATE.getID())).getPreferredSize();

    // add the field & spinner objects to the panel
    for(PowerApi.XPowerSetting setting : list)
    {
      gridy = addActivitySpinner(panel,gridy,prefSz,prefLabelSz,prefMetricsSZ,setting);
    }
    return panel;
  }

  /**
   * Adds one activity spinner row at gridy and returns that same gridy; createEnvPanel advances
   * the row itself. The range, default and source come from the engine by setting ID. The spinner
   * is stored by ordinal in m_defaultActivitySpinners, and its change listener starts from the
   * engine default.
   */
  private int addActivitySpinner(GridPanel panel,
                                  int gridy,
                                  Dimension prefSz,
                                  Dimension prefLabelSz,
                                  Dimension prefMetricsSZ,
                                  PowerApi.XPowerSetting setting){
    JLabel label = panel.createLabel(0,gridy,
      m_estimate.getPowerSettingName(setting.getID())+": ",false);
    SwingUtils.setPreferredWidth(label,prefLabelSz.width);
    Dimension prefRangeSz = new HLabel(RANGE_STR).getPreferredSize();
    String unit = m_estimate.getPowerSettingUnits(setting.getID());
    int id = setting.getID();
    // Settings with a unit step by 1. Unitless ones step by 0.01 and get a two-decimal editor.
    float inc = (Strings.isValid(unit)) ? 1.0f : 0.01f;
    float min = m_estimate.getPowerSettingMin(id);
    float max = m_estimate.getPowerSettingMax(id);
    float value = m_estimate.getPowerSettingDefault(id);

    HFloatSpinnerWithMetricsAndRange smr = new HFloatSpinnerWithMetricsAndRange(
      value,
      min,
      max,
      inc,
      unit,
      setting.getResource());
    HFloatSpinner spinner = smr.getSpinner();
    
    if (!Strings.isValid(unit))
    	 spinner.setEditor(new JSpinner.NumberEditor(spinner, "0.00"));
    // HALF_UP replaces DecimalFormat's default HALF_EVEN, so a value exactly halfway between two
    // displayable values rounds away from zero. The pattern is the default locale's.
    DecimalFormat df = new DecimalFormat();
    df.setRoundingMode(RoundingMode.HALF_UP);
    NumberFormatter dnff = new NumberFormatter(df);
    DefaultFormatterFactory factory2 = new DefaultFormatterFactory(dnff);
    spinner.getTextField().setFormatterFactory(factory2);
    

    int srcType = m_estimate.getPowerSettingSrc(id);
    // The initial colour goes on the text field, while the change listener later colours the
    // spinner itself.
    setSrcColor(spinner.getTextField(), srcType);
    spinner.addChangeListener(
     createSpinnerChangeListener(value, spinner, srcType));
    label.setLabelFor(spinner);
    m_defaultActivitySpinners[setting.ordinal()] = spinner;

    // Set up the range value based on a fixed or range value
    NumberFormat format = HMathUtils.createDecimalFormat(0);
    // The clock frequency rate shows only its minimum in the range label; every other setting
    // shows both min and max.
    if(setting == PowerApi.XPowerSetting.CLK_FREQ_RATE){
    	smr.updateRangeLabel(format.format(min));
    }else{
    	smr.updateRangeLabel(format.format(min),format.format(max));
    }
    
    smr.setPreferredWidth(prefSz.width,prefMetricsSZ.width,prefRangeSz.width);
    panel.addComponent(1,gridy,smr,false);
    return gridy;
  }

  /**
   * Builds one bordered settings group and dispatches each entry. XPowerSetting entries get an
   * activity spinner, list-type environment settings get a combo, and the rest get an environment
   * spinner. It ends with updateTemperatureRanges, which reads the device grade combo, so that
   * combo must exist by the end of the first group. The call after the second group is what bounds
   * board temperature, whose spinner is created there.
   */
  private GridPanel createEnvPanel(ArrayList<PowerEstimation.PowerSetting> list, String title)
  {
    GridPanel panel = getBorderedPanel(title);
    int gridy = 0;
    
    // Set up the preferred cached label & metrics widths for snapping
    String tip = "Estimate Text Field";
    // Width samples shared by every row: the engine's board-layers value for the field, the
    // junction temperature label with a placeholder icon, the theta SA unit and the range sample.
    // The label width is applied to both plain labels and checkboxes.
    HTextField textField =new HTextField(m_estimate.getEnvSettingListValue(PowerApi.XPowerEnvSetting.BOARD_LAYERS.getID(),false),PAResourceTtoZ.XPowerSettingsDialog_ESTIMATE_TEXT_FIELD);
    Dimension prefSz = new Dimension(textField.getPreferredSize().width + 20, textField.getPreferredSize().height);
    JLabel label = new HLabel(PowerApi.XPowerEnvSetting.JUNCTION_TEMP.getName()+": ", HIcon.DUMMY.getIcon(), SwingConstants.LEFT);
    Dimension prefLabelSz =new Dimension(label.getPreferredSize().width + 15, label.getPreferredSize().height);
    Dimension prefMetricsSZ = new HLabel(m_estimate.getEnvSettingUnits(
      PowerApi.XPowerEnvSetting.THETA_SA.getID())).getPreferredSize();
    Dimension prefRangeSz = new HLabel(RANGE_STR).getPreferredSize();
   
    // add the field & spinner objects to the panel
    for (PowerEstimation.PowerSetting setting : list) {
    	if (setting instanceof PowerApi.XPowerSetting)
    	{
    		gridy = addActivitySpinner(panel, gridy, prefSz, prefLabelSz, prefMetricsSZ,(PowerApi.XPowerSetting)setting);
    		gridy++;
    	}
    	else if(m_estimate.isEnvSettingListType(setting.getID()))
        {
          addEnvCombo(panel,
                      gridy++,
                      prefSz,
                      prefLabelSz,
                      prefMetricsSZ,
                      prefRangeSz,
                      (PowerApi.XPowerEnvSetting) setting);
        }
        else
        {
          addEnvSpinner(panel,
                        gridy++,
                        prefSz,
                        prefLabelSz,
                        prefMetricsSZ,
                        prefRangeSz,
                        (PowerApi.XPowerEnvSetting)setting);
        }
      }
    // Update the temperature ranges for the selected device grade.
    updateTemperatureRanges();
    return panel;
  }

  /**
   * Legend for the three source colours, in the order user, calculated, default.
   */
  private JPanel createLegend()
  {
    ArrayList<PowerApi.XPowerActivitySrcType> srcTypes = new ArrayList<PowerApi.XPowerActivitySrcType>();
    srcTypes.add(PowerApi.XPowerActivitySrcType.USER);
    srcTypes.add(PowerApi.XPowerActivitySrcType.CALCULATED);
    srcTypes.add(PowerApi.XPowerActivitySrcType.DEFAULT);
    return createLegend(srcTypes);
  }

  private JPanel createLegend(ArrayList<PowerApi.XPowerActivitySrcType> srcTypes)
  {
    JPanel top = new HPanel(new BorderLayout());
    top.setBorder(new HTitledBorder("Legend"));
    // The labels go into the toolbar's first command bar, with the toolbar's background and border
    // turned off so only the coloured labels show.
    HToolBar toolBar = new HToolBar("power_settings_legend",null,m_projTab);
    toolBar.setOpaque(false);
    toolBar.setPaintBackground(false);
    toolBar.setBorder(null);
    CommandBar panel = toolBar.getCommandBar(0);

    for(PowerApi.XPowerActivitySrcType type : srcTypes)
    {
      JLabel label = HLegendBar.createLegendLabel(type.getName(),type.getColor());
      panel.add(label);
    }

    top.add(toolBar);
    return top;
  }

  /**
   * Does nothing for a setting without a spinner. For junction temperature and theta JA, the
   * spinner and the read-only label swap visibility, so a cleared checkbox shows the engine value
   * as text. Other settings are only greyed out.
   */
  private void setEnabledEnvSpinner(PowerApi.XPowerEnvSetting setting, boolean enabled)
  {
    HFloatSpinner spinner = m_envSettingsSpinners[setting.ordinal()];
    HLabel label = m_envSettingsLabels[setting.ordinal()];
    if(spinner != null)
    {
      spinner.setEnabled(enabled);

      if(label != null){
        if(setting == PowerApi.XPowerEnvSetting.JUNCTION_TEMP 
          || setting == PowerApi.XPowerEnvSetting.THETA_JA)
        {
          spinner.setVisible((enabled));
          label.setVisible(!(enabled));
        }
      }
    }
  }

  /**
   * Adds one numeric environment row. Junction temperature and theta JA get a checkbox instead of
   * a label, checked when the engine holds a user value, plus a hidden read-only label showing the
   * engine value. Junction and ambient temperature get no fixed range. The spinner's listener
   * starts from the engine value and source.
   */
  private void addEnvSpinner(GridPanel panel,
                             int gridy,
                             Dimension prefSz,
                             Dimension prefLabelSz,
                             Dimension prefMetricsSZ,
                             Dimension prefRangeSz,
                             PowerApi.XPowerEnvSetting setting)
  {
    String name = setting.getName()+":";
    boolean checked = false;
    if(setting == PowerApi.XPowerEnvSetting.JUNCTION_TEMP || setting == PowerApi.XPowerEnvSetting.THETA_JA )
    {
      checked = isUserValue(setting);
      final HCheckBox  box = panel.createCheckBox(0,gridy,name,
                                                    checked,
                                                    setting.getResource(),
                                                    true,
                                                    false);
      box.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e) {
          // Toggling the box switches between the edited value and the engine value, then
          // re-evaluates ambient temperature with the new checkbox state.
          setEnabledEnvSpinner(setting, box.isSelected());
          enableAmbientTemperature(box.isEnabledAndSelected());
        }  
      });
      SwingUtils.setPreferredWidth(box,prefLabelSz.width);
      m_envSettingsBoxes[setting.ordinal()] = box;
    }
    else
    {
      JLabel label = panel.createLabel(0,gridy,name,false);
      SwingUtils.setPreferredWidth(label,prefLabelSz.width);
    }

    String unit = m_estimate.getEnvSettingUnits(setting.getID());
    float value = m_estimate.getEnvSettingRangeValue(setting.getID(),false);
    float min = m_estimate.getEnvSettingRangeMin(setting.getID());
    float max = m_estimate.getEnvSettingRangeMax(setting.getID());
    HFloatSpinnerWithMetricsAndRange spinnerPanel;
    HLabel label = new HLabel();

    if(setting == PowerApi.XPowerEnvSetting.JUNCTION_TEMP || setting == PowerApi.XPowerEnvSetting.AMBIENT_TEMP)
    {
      // No fixed range for junction and ambient temperature.
      spinnerPanel = panel.createSpinnerWithMetricsAndRange(1,gridy,value,unit,
                                                            setting.getResource(),false);
    }
    else
    {
      spinnerPanel = panel.createSpinnerWithMetricsAndRange(1,gridy,value,min,max,unit,
                                                    setting.getResource(),false);
    }
    spinnerPanel.setPreferredWidth(prefSz.width,prefMetricsSZ.width,prefRangeSz.width);

    HFloatSpinner spinner = spinnerPanel.getSpinner();
    m_envSettingsSpinners[setting.ordinal()] = spinner;

    if(setting == PowerApi.XPowerEnvSetting.JUNCTION_TEMP || setting == PowerApi.XPowerEnvSetting.THETA_JA )
    {
      label = spinnerPanel.createLabel(0,0,String.valueOf(value),false);
      label.setHorizontalAlignment(SwingConstants.RIGHT);
      label.setVisible(false);
      SwingUtils.setPreferredWidth(label,prefSz.width);
    }
    m_envSettingsLabels[setting.ordinal()] = label;

    int srcType = m_estimate.getEnvSettingSrc(setting.getID(),false);
    setSrcColor(spinner,srcType);
    spinner.addChangeListener(
      createSpinnerChangeListener(value, spinner, srcType));
    m_envSettingsRanges[setting.ordinal()] = spinnerPanel.getRangeLabel();
    
    // Disable the spinner values by default. They are enabled by the chkbox.
    switch(setting){
      // These five start disabled unless their checkbox is checked. Theta JB, theta SA and board
      // temperature have no checkbox, so they start disabled; the heat sink and board type combos
      // enable them when "Custom" is chosen.
      case JUNCTION_TEMP:
        // fall through
      case THETA_JA:
      case THETA_JB:
      case THETA_SA:
      case BOARD_TEMP:
        setEnabledEnvSpinner(setting,checked);
        break;
      default:
    }
  }

  // Determines if the user has entered a value for the setting.
  private boolean isUserValue(PowerApi.XPowerEnvSetting setting)
  {
    // Only junction temperature and theta JA can carry the user flag; any other setting returns
    // false.
    boolean user = false;
    if(setting == PowerApi.XPowerEnvSetting.JUNCTION_TEMP)
    {
      user = m_estimate.isUserJunctionTemp(false);
    }
    else if(setting == PowerApi.XPowerEnvSetting.THETA_JA)
    {
      user = m_estimate.isUserThetaJA(false);
    }

    return user;
  }

  /**
   * Adds one list-type environment row whose items come from the engine and whose selection starts
   * at the engine value. The selection is set before the item listener is attached, so building
   * the panel triggers none of the updates below. This matters because updateVoltageID needs
   * m_voltageIDCB, which is created only after the device group.
   */
  private void addEnvCombo(GridPanel panel,
                           int gridy,
                           Dimension prefSz,
                           Dimension prefLabelSz,
                           Dimension prefMetricsSZ,
                           Dimension prefRangeSz,
                           final PowerApi.XPowerEnvSetting setting)
  {
    String name  = setting.getName()+":";
    String unit  = m_estimate.getEnvSettingUnits(setting.getID());
    final String value = m_estimate.getEnvSettingListValue(setting.getID(),false);
    StringVector validValues = new StringVector();
    m_estimate.getEnvSettingList(validValues,setting.getID());

    // Add the label component
    JLabel label = panel.createLabel(0,gridy,name,false);
    SwingUtils.setPreferredWidth(label,prefLabelSz.width);
    
    // Copy the valid values into a vector for the combo box.
    Vector<String> vlist = new Vector<String>(validValues.size());
    Iterator<String> iter = validValues.createIter();
    while(iter.hasNext())
    {
      vlist.add(iter.next());
    }

    final HComboBox combo = new HComboBox(vlist, setting.getResource());
    combo.setSelectedItem(value);
    // Grade selection is disabled for UltraScale devices.
    DeviceInfo deviceInfo = m_projTab.getProject().getPart();
    if(deviceInfo != null && deviceInfo.getDeviceFamily() !=null && 
    		deviceInfo.getDeviceFamily().toString().contains("UltraScale") &&
    		setting.getID() == PowerApi.XPowerEnvSetting.DEVICE_GRADE.getID()){  
    	combo.setEnabled(false);
    }

    final HFieldWithMetricsAndRange cmr = new
      HFieldWithMetricsAndRange(combo,unit,setting.getResource());
    cmr.setPreferredWidthM(prefSz.width,prefMetricsSZ.width);

    int srcType = m_estimate.getEnvSettingSrc(setting.getID(),false);
    setSrcColor(combo,srcType);

    // A heat sink choice enables theta SA only for "Custom" and reloads the airflow list. A board
    // type choice enables theta JB and board temperature only for "Custom". Grade or process
    // changes refresh the voltage ID checkbox and the temperature bounds. Every change then
    // colours the combo as a user value when it differs from the engine value captured at
    // creation.
    combo.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        if(setting == PowerApi.XPowerEnvSetting.HEAT_SINK)
        {
          setEnabledEnvSpinner(PowerApi.XPowerEnvSetting.THETA_SA,
            ((String)combo.getSelectedItem()).equalsIgnoreCase("Custom"));
          updateAirflow((String)combo.getSelectedItem());
        }
        else if(setting == PowerApi.XPowerEnvSetting.BOARD_TYPE)
        {
          setEnabledEnvSpinner(PowerApi.XPowerEnvSetting.THETA_JB,
            ((String)combo.getSelectedItem()).equalsIgnoreCase("Custom"));
          setEnabledEnvSpinner(PowerApi.XPowerEnvSetting.BOARD_TEMP,
            ((String)combo.getSelectedItem()).equalsIgnoreCase("Custom"));
        }
        else if(setting == PowerApi.XPowerEnvSetting.DEVICE_GRADE || setting == PowerApi.XPowerEnvSetting.PROCESS_TYPE)
        {
          updateVoltageID();
          updateTemperatureRanges();
        }
        String uiValue = (String) combo.getSelectedItem();
        if(!value.equals(uiValue)){
            setSrcColor(combo,PowerApi.XPowerActivitySrcType.USER.getID());
        }else{
            setSrcColor(combo,srcType);
        }
      }   
    });

    m_envCombos[setting.ordinal()] = combo;

    // Add the combo & label components to the panel.
    panel.addComponent(1,gridy,cmr,false);

    label.setLabelFor(combo);
    // An empty label in column 2 ends the row.
    panel.createLabel(2, gridy,"",true);
  }

  /**
   * Reloads every control from the engine; showDialog calls it before each display. The tuple
   * cache is dropped first, so toggle rates and static probabilities are read fresh. Spinner
   * values are set before their colours because setValue fires the change listener, which colours
   * against the value captured at creation, and the engine's source colour has to win.
   */
  private void readEngineSettings()
  {
    m_results.setText(m_estimate.generatePowerResultName());
	String runDir =  m_projTab.getProject().getDirectoryName();
		
	if(  m_projTab.getProject().getCurrImplRun() != null){
		runDir = m_projTab.getProject().getCurrImplRun().getRunDir();
	} else if (m_projTab.getProject().getCurrSynthRun() != null){
		runDir = m_projTab.getProject().getCurrSynthRun().getRunDir();
	}
    // Only the RPX default path follows the newly generated name; the XPE and text report paths
    // keep the name from construction.
    m_RPXFileChooserPanel.setChooserLocation(runDir+HFileUtils.LINUX_FILE_SEPARATOR_STR+m_estimate.generatePowerResultName()+".rpx");   
    m_value_tuples = null;
    updateVoltageID();
    for(PowerApi.XPowerSetting setting : PowerApi.XPowerSetting.values())
    {
      if(setting != PowerApi.XPowerSetting.MAX)
      {
        HFloatSpinner spinner = m_defaultActivitySpinners[setting.ordinal()];
        if(spinner != null)
        {
          // LOAD comes from getLoad rather than from the setting default, matching what
          // getPowerSettingChanges compares it against.
          if(setting.equals(PowerApi.XPowerSetting.LOAD)){
            spinner.setValue(Float.valueOf(m_estimate.getLoad(false)));
          }else{
            spinner.setValue(Float.valueOf(m_estimate.getPowerSettingDefault(setting.getID())));
          }
          int srcType = m_estimate.getPowerSettingSrc(setting.getID());
          setSrcColor(spinner, srcType);          
        }
      }
    }

    for(PowerApi.XPowerEnvSetting setting : PowerApi.XPowerEnvSetting.values())
    {
      boolean checked;
      if(setting == PowerApi.XPowerEnvSetting.JUNCTION_TEMP || setting == PowerApi.XPowerEnvSetting.THETA_JA)
      {
        checked = isUserValue(setting);

        // Sync the user value check boxes with the engine. Only click when
        // the state differs so the toggle happens once.
        HCheckBox checkBox = m_envSettingsBoxes[setting.ordinal()];
        if(checkBox != null && checkBox.isSelected() != checked)
        {
          // doClick runs the box's action listener, so the spinner and read-only label swap as if
          // the user had clicked.
          checkBox.doClick();
        }
      }
      if(setting != PowerApi.XPowerEnvSetting.MAX)
      {
        HFloatSpinner spinner = m_envSettingsSpinners[setting.ordinal()];
        if(spinner != null)
        {
          float value = m_estimate.getEnvSettingRangeValue(setting.getID(),false);
          spinner.setValue(Float.valueOf(value));
          int srcType = m_estimate.getEnvSettingSrc(setting.getID(),false);
          setSrcColor(spinner,srcType);
        }
        else
        {
          HLabel label = m_envSettingsLabels[setting.ordinal()];
          if(label != null)
          {
            float value = m_estimate.getEnvSettingRangeValue(setting.getID(),false);
            label.setText(String.valueOf(value));
          }
          else
          {
            HComboBox combo = m_envCombos[setting.ordinal()];
            if(combo != null)
            {
              String value = m_estimate.getEnvSettingListValue(setting.getID(),false);
              combo.setSelectedItem(value);

              if(setting == PowerApi.XPowerEnvSetting.HEAT_SINK)
              {
                // The airflow list depends on the heat sink, so it is refilled after the heat sink
                // value is set.
                updateAirflow(value);
              }
              int srcType = m_estimate.getEnvSettingSrc(setting.getID(),false);
              setSrcColor(combo,srcType);
            }
          }
        }
      }
    }

    if(m_switchingActivityForResets != null)
    {
      // The reset combo is loaded from the engine only while no SAIF file is chosen, matching the
      // SAIF listener that forces NONE.
      if(!Strings.isValid(m_SAIFChooserPanel.getFileNameText()))
      {
        m_switchingActivityForResets.setSelectedItem(m_estimate.getResetConstraint());
      }
    }

    // Set the values from the engine
    for(PowerApi.XPowerDefaultActivitySetting setting : PowerApi.XPowerDefaultActivitySetting.values())
    {
      if(setting != PowerApi.XPowerDefaultActivitySetting.MAX)
      {
    	  HTextField field = m_defaultActivityFields[setting.ordinal()];
        if(field != null)
        {
          // Float.toString shows the engine default as plain text, for example 0.5f as "0.5".
          field.setText(Float.toString(setting.getDefault(m_estimate)));
        }
      }
    }
    
    for(PowerApi.XPowerSwitchingActivityType setting : PowerApi.XPowerSwitchingActivityType.values()){
        if(setting != PowerApi.XPowerSwitchingActivityType.MAX)
        {
          HTextField staticProbField = m_staticProbFields[setting.ordinal()];
          HTextField toggleRateField = m_toggleRateFields[setting.ordinal()];
          if(staticProbField != null && toggleRateField != null)
          {
            // -1 means the type is absent from the engine tuples, so the field is cleared.
            if(getStaticProbability(setting.getComamndName())!=-1){
          	  staticProbField.setText(Float.valueOf(getStaticProbability(setting.getComamndName())));
            } else {
          	  staticProbField.setText("");
            }
            float engineValue = getToggleRate(setting.getComamndName());
            if(engineValue != -1) {
          	  // The toggle field is rewritten only when it is empty or numerically different. So
          	  // "12.50" typed by the user stays when the engine holds 12.5, and text that does not
          	  // parse also stays, since isValueModified returns false for it.
          	  if (toggleRateField.getText().isEmpty() || isValueModified(engineValue, toggleRateField)) {
                	  toggleRateField.setText(Float.valueOf(engineValue));
          	  }
            } else {
          	  toggleRateField.setText("");
            }
          }
        }
      }
    
    
    // Same loading for the toggle-rate rows; types without a row have null fields and are skipped.
    for(PowerApi.XPowerSwitchingActivityToggleRateType setting : PowerApi.XPowerSwitchingActivityToggleRateType.values()){
        if(setting != PowerApi.XPowerSwitchingActivityToggleRateType.MAX)
        {
          HTextField staticProbField = m_staticProbFieldsToggleRate[setting.ordinal()];
          HTextField toggleRateField = m_toggleRateFieldsToggleRate[setting.ordinal()];
          if(staticProbField != null && toggleRateField != null)
          {
            if(getStaticProbability(setting.getComamndName())!=-1){
          	  staticProbField.setText(Float.valueOf(getStaticProbability(setting.getComamndName())));
            } else {
          	  staticProbField.setText("");
            }
            float engineValue = getToggleRate(setting.getComamndName());
            if(engineValue != -1) {
          	  if (toggleRateField.getText().isEmpty() || isValueModified(engineValue, toggleRateField)) {
                	  toggleRateField.setText(Float.valueOf(engineValue));
          	  }
            } else {
          	  toggleRateField.setText("");
            }
          }
        }
      }

    // The supply tab is rebuilt last, recreating the budget field and every voltage spinner from
    // current engine values.
    updatePowerSupplyPanel();

  }

  /**
   * Fetches the tuples once per cache reset. The return value is always true.
   */
  private boolean loadValueTuples() {
    //For the getToggleRate and getStaticProbability methods
    if( m_value_tuples == null ) {
      m_value_tuples = m_estimate.getTypeCmdTuples();
    }
    return true;
  }
  
  /**
   * Returns the third tuple element times 100 for the first tuple whose first element equals
   * typeName exactly, or -1 when none does. For example, a stored 0.125 shows as 12.5.
   */
  private float getToggleRate(String typeName) {
    loadValueTuples();
    TypeCmdsTupleIter iter = m_value_tuples.createIter();
    while( iter.hasNext() ) {
      TypeCmdsTuple tuple = iter.next();
      if( tuple.first().compareTo(typeName) == 0 )
        return (float)(tuple.third()*100);
    }
    return -1;
  }
  
  /**
   * The same search, returning the second element unscaled.
   */
  private float getStaticProbability(String typeName) {
    loadValueTuples();
    TypeCmdsTupleIter iter = m_value_tuples.createIter();
    while( iter.hasNext() ) {
      TypeCmdsTuple tuple = iter.next();
      if( tuple.first().compareTo(typeName) == 0 )
        return (float)(tuple.second());
    }
    return -1;
  }

/**
 * The selection is reset to the engine's value, so a toggle made by the user is dropped when the
 * grade or process changes. Enabling follows canEnableVoltageID, and visibility follows part
 * support.
 */
private void updateVoltageID(){
	m_voltageIDCB.setSelected(m_estimate.isVoltageIdUsed());
	m_voltageIDCB.setEnabled(canEnableVoltageID());
	m_voltageIDCB.setVisible(m_estimate.isVoltageIdSupportedForPart());  
}

/**
 * Refills the airflow combo with the values valid for the given heat sink, mapped to its type ID
 * through XPowerHeatSinkType.getType. The previous selection is restored only if it is still in
 * the new list; otherwise the combo keeps whatever it selects after refilling.
 */
private void updateAirflow(String heatSink)
  {
    // Get a reference to the appropriate combo box.
    PowerApi.XPowerEnvSetting setting = PowerApi.XPowerEnvSetting.AIRFLOW;
    HComboBox comboBox = (HComboBox) m_envCombos[setting.ordinal()];

    // Cache the current value and empty the contents.
    String selectedValue = (String) comboBox.getSelectedValue();
    comboBox.removeAllItems();

    // Set the new values into the combo box.
    StringVector validValues = new StringVector();
    m_estimate.getAirflowList(validValues,PowerApi.XPowerHeatSinkType.getType(heatSink).getID());
    Iterator<String> iter = validValues.createIter();
    while(iter.hasNext())
    {
      comboBox.addItem(iter.next());
    }

    // If the previously selected item is part of the list of values, set
    // it to be the active item.
    if(comboBox.containsItem(selectedValue)){
      comboBox.setSelectedItem(selectedValue);
    }
  }

  /**
   * Looks up the junction temperature maximum for the selected grade and uses it as a cap.
   * Junction and ambient temperature have no fixed range, so only board temperature is bounded.
   * For example, with a grade junction maximum of 100 and a board maximum of 125, board
   * temperature is limited to 100.
   */
  private void updateTemperatureRanges()
  {
    String deviceGrade = (String) m_envCombos[PowerApi.XPowerEnvSetting.DEVICE_GRADE.ordinal()].getSelectedItem();
    PowerApi.XPowerEnvSetting setting    = PowerApi.XPowerEnvSetting.JUNCTION_TEMP;

    float jtMax    = m_estimate.getEnvSettingRangeMaxByGrade(setting.getID(),deviceGrade);

    updateTemperatureRange(setting,deviceGrade,jtMax);
    updateTemperatureRange(PowerApi.XPowerEnvSetting.AMBIENT_TEMP,deviceGrade,jtMax);
    updateTemperatureRange(PowerApi.XPowerEnvSetting.BOARD_TEMP,deviceGrade,jtMax);
  }

  private void updateTemperatureRange(PowerApi.XPowerEnvSetting setting, String deviceGrade, float jtMax)
  {
    if((setting == PowerApi.XPowerEnvSetting.JUNCTION_TEMP) || setting == PowerApi.XPowerEnvSetting.AMBIENT_TEMP)
    {
      return; // nothing to update
    }

    HFloatSpinner spinner = m_envSettingsSpinners[setting.ordinal()];
    if(spinner != null)
    {
      float min = m_estimate.getEnvSettingRangeMinByGrade(setting.getID(),deviceGrade);
      float max = m_estimate.getEnvSettingRangeMaxByGrade(setting.getID(),deviceGrade);

      // The bounds are stored as Float, and validateInputs casts them back with (Float), so
      // another Number type here would fail there. Changing bounds does not move the spinner's
      // current value; an out-of-range value is caught by validateInputs.
      SpinnerNumberModel model   = (SpinnerNumberModel)spinner.getModel();
      model.setMinimum(min);
      model.setMaximum((max > jtMax) ? jtMax : max);

      JLabel note = m_envSettingsRanges[setting.ordinal()];

      NumberFormat format = HMathUtils.createDecimalFormat(0);
      // The range label shows the min and the capped max with zero decimals.
      note.setText(SwingUtils.createRangeString(format.format(min),format.format((max > jtMax) ? (double)jtMax : max)));
    }
  }

  /**
   * Swaps the engine reference only. Controls keep their old values until readEngineSettings runs,
   * and the per-setting arrays keep the sizes set in the constructor.
   */
  public void setPowerEstimation(PowerApi estimate)
  {
  	m_estimate = estimate;
  }

  /**
   * Collects the updates for the engine in this order: changed activity spinners, environment
   * combos and spinners, reset activity, default activity fields, toggle-rate rows, enable-rate
   * rows, power budget and supply voltages. Disabled controls are skipped. A spinner counts as
   * changed when HMathUtils.safeCompare finds it different from the engine's current value.
   */
  public ArrayList<PowerEstimation.PowerSettingData> getPowerSettingChanges()
  {
    ArrayList<PowerEstimation.PowerSettingData> changeList = new ArrayList<PowerEstimation.PowerSettingData>();

    float enValue,uiValue;
    // First check the activity spinner values.
    for(PowerApi.XPowerSetting setting : PowerApi.XPowerSetting.values())
    {
      if(setting != PowerApi.XPowerSetting.MAX)
      {
        HFloatSpinner spinner = m_defaultActivitySpinners[setting.ordinal()];
        if(spinner != null && spinner.isEnabled())
        {
          if(setting.equals(PowerApi.XPowerSetting.LOAD)){
            enValue = m_estimate.getLoad(false);
          }else{
            enValue = m_estimate.getPowerSettingDefault(setting.getID());
          } 
          uiValue = (float)spinner.getValue();

          // Compared against the engine value read just above, not against the value the spinner
          // started with.
          if(isValueModified(enValue,spinner))
          {
            changeList.add(new PowerEstimation.PowerSettingData(setting.getID(),
                                                  uiValue,
                                                  PowerEstimation.PowerSettingData.SettingType.ACTIVITY_RATE));
          }
        }
      }
    }

    // Then check the environmental settings.
    for(PowerApi.XPowerEnvSetting setting : PowerApi.XPowerEnvSetting.values())
    {
      if(setting != PowerApi.XPowerEnvSetting.MAX)
      {
        HComboBox combo  = m_envCombos[setting.ordinal()];
        if(combo != null)
        {
          String enValue2 = m_estimate.getEnvSettingListValue(setting.getID(), false);
          String uiValue2 = (String) combo.getSelectedItem();
          if(!enValue2.equals(uiValue2))
          {
            // Need to be set first - changes values in engine.
            if(setting.equals(PowerApi.XPowerEnvSetting.DEVICE_GRADE) ||
               setting.equals(PowerApi.XPowerEnvSetting.PROCESS_TYPE)){
              // Inserted at index 0, so if both grade and process changed, the one later in enum
              // order ends up first.
              changeList.add(0,new PowerEstimation.PowerSettingData(setting.getID(),
                                                                    uiValue2,
                                                                    PowerEstimation.PowerSettingData.SettingType.ENV_SETTING));
            }
            else
            {
              changeList.add(new PowerEstimation.PowerSettingData(setting.getID(),
                                                                  uiValue2,
                                                                  PowerEstimation.PowerSettingData.SettingType.ENV_SETTING));
            }
          }
        }
        else
        {
          HFloatSpinner spinner = m_envSettingsSpinners[setting.ordinal()];
          HCheckBox box = m_envSettingsBoxes[setting.ordinal()];
          if(spinner != null)
          {
            // Reached only for a row with a checkbox that is cleared. "auto" is sent only when the
            // engine still reports a user value whose source is USER. For example, clearing the
            // junction box after the engine stored 85 as a user value sends junction = "auto".
            if(box != null && (box == null || !box.isSelected()))
            {
              // The user value was cleared; revert the setting to automatic.
              if(box.isSelected() != isUserValue(setting))
              {
                PowerApi.XPowerActivitySrcType  enSrcType = PowerApi.XPowerActivitySrcType.getType(
                    m_estimate.getEnvSettingSrc(setting.getID(),false));
                if(enSrcType.equals(PowerApi.XPowerActivitySrcType.USER))
                {
                  changeList.add(new PowerEstimation.PowerSettingData(setting.getID(),
                                                                      "auto",
                                                                      PowerEstimation.PowerSettingData.SettingType.ENV_SETTING));
                }
              }
            }
            else if(spinner.isEnabled())
            {
              enValue = m_estimate.getEnvSettingRangeValue(setting.getID(),false);
              uiValue = (float)spinner.getValue();

              if(isValueModified(enValue,spinner))
              {
                changeList.add(new PowerEstimation.PowerSettingData(setting.getID(),
                                                                    uiValue,
                                                                    PowerEstimation.PowerSettingData.SettingType.ENV_SETTING));
              }
            }
          }
        }
      }
    }

    // Reset activity type settings
    if(m_switchingActivityForResets != null && PowerApi.XPowerConstrData.getData(m_switchingActivityForResets.getSelectedValue())
                                            != PowerApi.XPowerConstrData.NONE)
    {
      changeList.add(new PowerEstimation.PowerSettingData(
    		  										PowerApi.XPowerConstrData.getData(m_switchingActivityForResets.getSelectedValue()).getID(),
    		                                            m_switchingActivityForResets.getSelectedValue(),
                                                        PowerEstimation.PowerSettingData.SettingType.SWITCHING_ACTIVITY_RESETS));
    }

    // Check the default activity settings.
    float val;
    for(PowerApi.XPowerDefaultActivitySetting setting : PowerApi.XPowerDefaultActivitySetting.values())
    {
      if(setting != PowerApi.XPowerDefaultActivitySetting.MAX)
      {
        HTextField field = m_defaultActivityFields[setting.ordinal()];
        if(field != null && field.isEnabled())
        {
          String text = field.getText();
          // Empty or unparseable text makes isValueModified return false, so such a field sends
          // nothing. The parse below only sees text that has already parsed once.
          if(isValueModified(setting.getDefault(m_estimate),field))
          {
        	try {
        		Float valFloat = Float.parseFloat(text);
        		val = valFloat.floatValue();
                changeList.add(new PowerEstimation.PowerSettingData(setting.getID(), val,
                        PowerEstimation.PowerSettingData.SettingType.DEFAULT_ACTIVITY_RATE));
        	} catch (NumberFormatException nfe) {
        		// Not a valid number, e.g. "", "2ab7", etc. 
        		continue;
        	}
          }
        }
      }
    }
    
    // Check the switching activity type settings
    
    for(PowerApi.XPowerSwitchingActivityToggleRateType setting : PowerApi.XPowerSwitchingActivityToggleRateType.getEngineOrder()){
    	if(setting != PowerApi.XPowerSwitchingActivityToggleRateType.MAX)
        {
          HTextField staticProbField = m_staticProbFieldsToggleRate[setting.ordinal()];
          HTextField toggleRateField = m_toggleRateFieldsToggleRate[setting.ordinal()];
          if(staticProbField != null && staticProbField.isEnabled() && toggleRateField!=null && toggleRateField.isEnabled())
          {
        	  String sp_text = staticProbField.getText();
        	  String tr_text = toggleRateField.getText();
        	  // At least one of these two strings has to be valid
        	  if (Strings.isValid(sp_text) || Strings.isValid(tr_text)) {
        		  Float sp_val = new Float("-9999");
        		  Float tr_val = new Float("-9999");
        		  try {
        			  if (Strings.isValid(sp_text))
        				  sp_val = Float.parseFloat(sp_text);
        			  if (Strings.isValid(tr_text))
        				  tr_val = Float.parseFloat(tr_text);
        			  changeList.add(new PowerEstimation.PowerSettingData(setting.getComamndName(), sp_val, tr_val,
                      PowerEstimation.PowerSettingData.SettingType.TOGGLE_RATE));
        		  } catch (NumberFormatException nfe) {
        			  // Not a valid number, e.g. "", "2ab7", etc. 
        			  continue;
        		  }
        	  }
          }
        }//setting is not MAX
    }
    
    // Enable-rate rows follow the same rule in enum declaration order, tagged SWITCHING_ACTIVITY.
    for(PowerApi.XPowerSwitchingActivityType setting : PowerApi.XPowerSwitchingActivityType.values()){
    	if(setting != PowerApi.XPowerSwitchingActivityType.MAX)
        {
          HTextField staticProbField = m_staticProbFields[setting.ordinal()];
          HTextField toggleRateField = m_toggleRateFields[setting.ordinal()];
          if(staticProbField != null && staticProbField.isEnabled() && toggleRateField!=null && toggleRateField.isEnabled())
          {
        	  String sp_text = staticProbField.getText();
        	  String tr_text = toggleRateField.getText();
        	  // At least one of these two strings has to be valid
        	  if (Strings.isValid(sp_text) || Strings.isValid(tr_text)) {
        		  Float sp_val = new Float("-9999");
        		  Float tr_val = new Float("-9999");
        		  try {
        			  if (Strings.isValid(sp_text))
        			  sp_val = Float.parseFloat(sp_text);
        		
        			  if (Strings.isValid(tr_text))
        			  tr_val = Float.parseFloat(tr_text);
        		  
        			  changeList.add(new PowerEstimation.PowerSettingData(setting.getComamndName(), sp_val, tr_val,
                      PowerEstimation.PowerSettingData.SettingType.SWITCHING_ACTIVITY));
        		  } catch (NumberFormatException nfe) {
        			  // Not a valid number, e.g. "", "2ab7", etc. 
        			  continue;
        		  }
        	  }
          }
        }//setting is not MAX
    }
    
     
      // Now we handle Design Power Budget float, here Float.valueOf will never be reached if text is null
      if ((m_powerBudget != null) && (Strings.isValid(m_powerBudget.getText()))) {
    	  try{
    	      float powerValue = Float.valueOf(m_powerBudget.getText()).floatValue();
    	      changeList.add(new PowerEstimation.PowerSettingData(PowerApi.XPowerBudgetType.TOTAL_POWER.getID(),
                                            powerValue,
                                            PowerEstimation.PowerSettingData.SettingType.DESIGN_POWER_BUDGET));
    	  } catch (NumberFormatException ee) {}
      }
          
          // Now the power supply entries
    	  m_estimate.setIncludeInfoSupplies(false);
     // With the info-supply flag off, as when the spinners were built, index i names the same
     // supply. Each entry is keyed by the supply name.
     for(int i=0; i < m_estimate.getNumSupplies(); ++i) {
    	  HFloatSpinner spinner = m_voltageSpinners[i];
    	  if(spinner!=null) {
    			  enValue = m_estimate.getSupplyVoltage(i, false);
    			  uiValue = (float) spinner.getValue();
    			  if (isValueModified(enValue, spinner)) {
    				  
    				  String name = m_estimate.getSupplyName(i); // name of the supply with index i
    				  changeList.add(new PowerEstimation.PowerSettingData(name, uiValue,
    						  PowerEstimation.PowerSettingData.SettingType.VOLTAGE));
    			  }
    	  }
      }
         	  m_estimate.setIncludeInfoSupplies(true);
      return changeList;
  }

  private boolean isValueModified(float orgValue, HFloatSpinner spinner)
  {
     float uiValue = (float)spinner.getValue();
     return (HMathUtils.safeCompare(orgValue, uiValue) != 0);
 }
  
  /**
   * Text that does not parse, including an empty field, counts as unmodified.
   */
  private boolean isValueModified(float orgValue, HTextField field)
  {
	  try{
	      float uiValue = (float) Float.parseFloat(field.getText());
	      return (HMathUtils.safeCompare(orgValue, uiValue) != 0);  
	  } catch (NumberFormatException nfe) {
		  return false;
	  }
 }
  
  private boolean isValueModified(String orgValue, HComboBox comboValue)
  {
     return !orgValue.equals(comboValue.getSelectedValue());
 }  

/** Validate the user inputs and report any problems.
 * @return true if all inputs are valid.
 */
  protected boolean validateInputs()
  {
    // All problems are collected first and shown in one message box. Besides checking, this
    // records the output, XPE, RPX and SAIF file names and the append flag that onOK passes to the
    // run command. A chooser returning null from getFileName(true) stops validation with false and
    // no message of its own.
    ArrayList<String> msgs = new ArrayList<String>(PowerApi.XPowerSetting.size());

    String results = m_results.getText();
    if(!Strings.isValid(results))
    {
      msgs.add("Please specify a valid results name");
    }
    
    // Append is reset on every pass and set only when a valid text report name is given.
    m_append = false;
    
    // An unchecked export leaves the name null, and onOK passes it on as null.
    m_fileName     = (m_exportCheck.isSelected()) ? m_fileChooserPanel.getFileNameText():null;
    if(Strings.isValid(m_fileName))
    {
      m_fileName = m_fileChooserPanel.getFileName(true);
      if(m_fileName == null) return false;
      if(!Strings.isValid(m_fileName))
      {
        msgs.add("Please specify a valid output file name");
      } else {
        m_append = m_appendButton.isSelected();
      }
    }

    m_XPEFileName     = (m_outputXPE.isSelected()) ? m_XPEFileChooserPanel.getFileNameText():null;
    if(Strings.isValid(m_XPEFileName))
    {
      m_XPEFileName = m_XPEFileChooserPanel.getFileName(true);
      if(m_XPEFileName == null) return false;
      if(!Strings.isValid(m_XPEFileName))
      {
        msgs.add("Please specify a valid XPE output file name");
      }
    }

    m_RPXFileName     = (m_RPXCheckBox.isSelected()) ? m_RPXFileChooserPanel.getFileNameText():null;
    if(Strings.isValid(m_RPXFileName))
    {
      m_RPXFileName = m_RPXFileChooserPanel.getFileName(true);
      if(m_RPXFileName == null) return false;
      if(!Strings.isValid(m_RPXFileName))
      {
        msgs.add("Please specify a valid RPX output file name");
      }
    }

    // The SAIF chooser has no checkbox, so any text in it is used.
    m_SAIFFileName = m_SAIFChooserPanel.getFileNameText();
    if (Strings.isValid(m_SAIFFileName)) {
    	m_SAIFFileName = m_SAIFChooserPanel.getFileName(true);
    	if(m_SAIFFileName == null) return false;
    	if(!Strings.isValid(m_SAIFFileName)) {
    		msgs.add("Please specify a valid SAIF input file name");
      }
    
    	
    }

    float min=0, max=0, val=0;
    SpinnerNumberModel model;
    for(PowerApi.XPowerSetting setting : PowerApi.XPowerSetting.values())
    {
     if(setting != PowerApi.XPowerSetting.MAX)
      {
        HFloatSpinner spinner = m_defaultActivitySpinners[setting.ordinal()];
        if(spinner != null)
        {
          val = (float)spinner.getValue();
          String text = spinner.getTextField().getText();
          // The typed text may not have been committed to the spinner yet, so it is pushed into
          // the model before the range check. The comparison uses the value read after
          // that.
          if (!NumberFormat.getInstance().format(val).equals(text)) {
              spinner.setValue(text);
              val = (float)spinner.getValue();
          }
          // Activity spinners are checked against the engine's range for the setting, not against
          // the spinner model's bounds.
          min = m_estimate.getPowerSettingMin(setting.getID());
          max = m_estimate.getPowerSettingMax(setting.getID());

          if(val < min || val > max)
          {    
            msgs.add("The valid range for '"+
              m_estimate.getPowerSettingName(setting.getID())+"' is "+min+" to "+
              max);
          }

        }
      }
    }

    for(PowerApi.XPowerEnvSetting setting : PowerApi.XPowerEnvSetting.values())
    {
      if(setting != PowerApi.XPowerEnvSetting.MAX)
      {
        HFloatSpinner spinner = m_envSettingsSpinners[setting.ordinal()];
        if(spinner != null && spinner.isEnabled())
        {
          val = (float)spinner.getValue();
          String text = spinner.getTextField().getText();
          if (!NumberFormat.getInstance().format(val).equals(text)) {
              spinner.setValue(text);
              val = (float)spinner.getValue();
          }
          // Junction and ambient temperature have no fixed range and are skipped. Other spinners
          // are checked against their model bounds, which updateTemperatureRange may have capped
          // at the grade's junction maximum.
          if(setting != PowerApi.XPowerEnvSetting.JUNCTION_TEMP
             && setting != PowerApi.XPowerEnvSetting.AMBIENT_TEMP)
          {
            model = (SpinnerNumberModel) spinner.getModel();
            min =  (Float)model.getMinimum();
            max = (Float)model.getMaximum();

            if(val < min || val > max)
            {
              msgs.add("The valid range for '"+setting.getName()+"' is "+
                       min+" to "+max);
            }
          }
        }
      }
    }
    
    m_estimate.setIncludeInfoSupplies(false);
    for(int i=0; i<m_estimate.getNumSupplies(); ++i) {
    	HFloatSpinner spinner = m_voltageSpinners[i];
    	if(spinner!=null) {
      val = (float)spinner.getValue();
      String text = spinner.getTextField().getText();
      if (!NumberFormat.getInstance().format(val).equals(text)) {
          spinner.setValue(text);
          val = (float)spinner.getValue();
      }
      // Supply voltages are checked against the engine's min and max for that index.
      min = m_estimate.getSupplyVoltageMin(i);
      max = m_estimate.getSupplyVoltageMax(i);
      
      if(val < min || val > max){
    		msgs.add("The valid range for '"+m_estimate.getSupplyName(i)+"' is "+min+" to "+max);
    	  }
      }
    }
    m_estimate.setIncludeInfoSupplies(true);
    
    for(PowerApi.XPowerDefaultActivitySetting setting : PowerApi.XPowerDefaultActivitySetting.values())
    {
      if(setting != PowerApi.XPowerDefaultActivitySetting.MAX)
      {
        HTextField field = m_defaultActivityFields[setting.ordinal()];
        if(field != null && field.isEnabled())
        {
          String text = field.getText();
          // Blank default fields are allowed. Text that does not parse gets the same range message
          // as an out-of-range value.
          if (Strings.isValid(text)) {
          min = setting.getMin();
          max = setting.getMax();

          
          try {
	    	  Float floatVal = Float.valueOf(text);
	    	  val = floatVal.floatValue();
	          if(val < min || val > max)
	          {
	            msgs.add("The valid range for '" + setting.getName() + "' is " + min + " to " + max);
	          }
          } catch (NumberFormatException e) {
        	  msgs.add("The valid range for '" + setting.getName() + "' is " + min + " to " + max);
          }
        }
      }
    }
    }
    
    for(PowerApi.XPowerSwitchingActivityType setting : PowerApi.XPowerSwitchingActivityType.values()){
    	if(setting != PowerApi.XPowerSwitchingActivityType.MAX)
        {
          HTextField staticProbField = m_staticProbFields[setting.ordinal()];
          HTextField toggleRateField = m_toggleRateFields[setting.ordinal()];
          // -1 marks a half that has not passed its range check. The comparison below unboxes the
          // Float, so it tests the number, not object identity.
          Float staticProbFloatValue = -1f;
          Float toggleRateFloatValue = -1f;
          if(staticProbField != null && staticProbField.isEnabled())
          {
            String text = staticProbField.getText();
            if (Strings.isValid(text)) {
            	// A filled static probability with a blank toggle rate, or the reverse in the next
            	// block, is reported once, since the other block skips its blank field.
            	if(toggleRateField!=null && toggleRateField.isEnabled() && !Strings.isValid(toggleRateField.getText())) {
            		msgs.add("Toggle rate and static probability for " + setting.getDisplayName() + " need to be specified together");
            	} else {
	            min = setting.getStaticProbMin();
	            max = setting.getStaticProbMax();
            	
	            try {
	      	    	  val = Float.valueOf(text);
	      	    	  if(val < min || val > max)
	      	          {
	      	            msgs.add("The valid range for '" + setting.getDisplayName() + "' static probability is " + min + " to " + max);
	      	          } else {
	      	        	  staticProbFloatValue = val;
	      	          }
	             } catch (NumberFormatException e) {
	           	  msgs.add("The valid range for '" + setting.getDisplayName() + "' static probability is " + min + " to " + max);
	             }
            	}
            }
          }
          if(toggleRateField != null && toggleRateField.isEnabled()) {
              String text = toggleRateField.getText();
              if (Strings.isValid(text)) {
              	if(staticProbField!=null && staticProbField.isEnabled() && !Strings.isValid(staticProbField.getText())) {
              		msgs.add("Toggle rate and static probability for " + setting.getDisplayName() + " need to be specified together");
              	} else {
    	            min = setting.getToggleRateMin();
    	            max = setting.getToggleRateMax();
                	
    	            try {
    	      	    	  val = Float.valueOf(text);
    	      	    	  if(val < min || val > max)
    	      	          {
    	      	            msgs.add("The valid range for '" + setting.getDisplayName() + "' toggle rate is " + min + " to " + max);
    	      	          } else {
    	      	        	  toggleRateFloatValue = val;
    	      	          }
    	             } catch (NumberFormatException e) {
    	           	  msgs.add("The valid range for '" + setting.getDisplayName() + "' toggle rate is " + min + " to " + max);
    	             }
                	}
                }
          }
          
          // Cross-check for rows where both halves passed. A toggle rate t allows static
          // probabilities from t/200 to 1 - t/200, so t = 50 gives 0.25 to 0.75 and t = 0 gives 0
          // to 1.
          if(staticProbFloatValue!=-1f && toggleRateFloatValue!=-1f) {
      	    min = toggleRateFloatValue/200;
      	    max = 1.0f - toggleRateFloatValue/200;
      	    if (staticProbFloatValue < min || staticProbFloatValue > max) {
      	          msgs.add("Based on the toggle rate provided for '" + setting.getDisplayName() + "' the valid range for static probability is " + min + " to " + max + " ");
      	    }
          }
        }
      }
    
    // The same checks for the toggle-rate rows, reading the toggle-rate field arrays.
    for(PowerApi.XPowerSwitchingActivityToggleRateType setting : PowerApi.XPowerSwitchingActivityToggleRateType.values()){
    	if(setting != PowerApi.XPowerSwitchingActivityToggleRateType.MAX)
        {
          HTextField staticProbField = m_staticProbFieldsToggleRate[setting.ordinal()];
          HTextField toggleRateField = m_toggleRateFieldsToggleRate[setting.ordinal()];
          Float staticProbFloatValue = -1f;
          Float toggleRateFloatValue = -1f;
          if(staticProbField != null && staticProbField.isEnabled())
          {
            String text = staticProbField.getText();
            if (Strings.isValid(text)) {
            	if(toggleRateField!=null && toggleRateField.isEnabled() && !Strings.isValid(toggleRateField.getText())) {
            		msgs.add("Toggle rate and static probability for " + setting.getDisplayName() + " need to be specified together");
            	} else {
	            min = setting.getStaticProbMin();
	            max = setting.getStaticProbMax();
            	
	            try {
	      	    	  val = Float.valueOf(text);
	      	    	  if(val < min || val > max)
	      	          {
	      	            msgs.add("The valid range for '" + setting.getDisplayName() + "' static probability is " + min + " to " + max);
	      	          } else {
	      	        	  staticProbFloatValue = val;
	      	          }
	             } catch (NumberFormatException e) {
	           	  msgs.add("The valid range for '" + setting.getDisplayName() + "' static probability is " + min + " to " + max);
	             }
            	}
            }
          }
          if(toggleRateField != null && toggleRateField.isEnabled()) {
              String text = toggleRateField.getText();
              if (Strings.isValid(text)) {
              	if(staticProbField!=null && staticProbField.isEnabled() && !Strings.isValid(staticProbField.getText())) {
              		msgs.add("Toggle rate and static probability for " + setting.getDisplayName() + " need to be specified together");
              	} else {
    	            min = setting.getToggleRateMin();
    	            max = setting.getToggleRateMax();
                	
    	            try {
    	      	    	  val = Float.valueOf(text);
    	      	    	  if(val < min || val > max)
    	      	          {
    	      	            msgs.add("The valid range for '" + setting.getDisplayName() + "' toggle rate is " + min + " to " + max);
    	      	          } else {
    	      	        	  toggleRateFloatValue = val;
    	      	          }
    	             } catch (NumberFormatException e) {
    	           	  msgs.add("The valid range for '" + setting.getDisplayName() + "' toggle rate is " + min + " to " + max);
    	             }
                	}
                }
          }
          
          if(staticProbFloatValue!=-1f && toggleRateFloatValue!=-1f) {
      	    min = toggleRateFloatValue/200;
      	    max = 1.0f - toggleRateFloatValue/200;
      	    if (staticProbFloatValue < min || staticProbFloatValue > max) {
      	          msgs.add("Based on the toggle rate provided for '" + setting.getDisplayName() + "' the valid range for static probability is " + min + " to " + max + " ");
      	    }
          }
        }
      }
    
    // A single dialog lists every collected message, and the OK action stops there.
    if(msgs.size() > 0)
    {
      SwingUtils.issueInputValidationMsg(this,"Estimate Power",msgs);
      return false;
    }

    return true;
  }

  /**
   * Creates OK and Cancel with equal widths. Both report to this dialog as their ActionListener,
   * with action commands "ok" and "cancel". OK becomes the root pane's default button, so Enter
   * triggers it.
   */
  @Override
protected void addReplyPanelButtons(JPanel replyPanel)
  {
  	String tip = "Save these settings and run";
    m_okButton = createButton("OK", PAResourceTtoZ.XPowerSettingsDialog_SAVE_THESE_SETTINGS_AND_RUN);
    m_okButton.setToolTipText(PAResourceTtoZ.XPowerSettingsDialog_SAVE_THESE_SETTINGS_AND_RUN + " " +
                              getTitle(m_projTab.getDesign()).toLowerCase());
    m_okButton.setActionCommand("ok");

    HResourceUtils.ms_tipUseCaption = "Cancel these settings";
    m_cancelButton = createButton("Cancel", PAResourceTtoZ.XPowerSettingsDialog_CANCEL);
    m_cancelButton.setActionCommand("cancel");

    m_okButton.addActionListener(this);
    m_okButton.setDefaultCapable(true);
    m_cancelButton.addActionListener(this);


    ArrayList<AbstractButton> buttons = new ArrayList<AbstractButton>();
    buttons.add(m_okButton);
    buttons.add(m_cancelButton);
    SwingUtils.setButtonWidthEqual(buttons);

    replyPanel.add(m_okButton);
    replyPanel.add(m_cancelButton);

    getRootPane().setDefaultButton(m_okButton);
  }

  /**
   * Selects the tab whose title matches tabName, falling back to the first tab for an empty or
   * unknown name, then shows the dialog.
   */
  public void showDialog(String tabName)
  {
    if(Strings.isValid(tabName))
    {
      int idx = m_tabbedPane.indexOfTab(tabName);
      if(idx >= 0)
      {
        m_tabbedPane.setSelectedIndex(idx);
      }
      else
      {
        m_tabbedPane.setSelectedIndex(0);
      }
    }
    else
    {
      m_tabbedPane.setSelectedIndex(0);
    }
    showDialog();
  }

  /**
   * Controls are reloaded from the engine before the base class displays the dialog.
   */
  @Override
  public void showDialog()
  {
    readEngineSettings();
    super.showDialog();
  }

  /**
   * Stops if validation fails. Otherwise the dialog closes, and the run command is configured and
   * started if it exists and can run. The change list is built after closing, from the controls as
   * they stand. A result name already used by a view gets a counter: "run1" becomes "run1(1)",
   * then "run1(2)", always appended to the original name.
   */
  @Override
public void onOK(){
	if(!validateInputs()) return;
    //Close the dialog since it's ready to run now
    super.onOK();
    // If the command is missing or cannot run, the dialog is still closed and nothing is started.
    RunPowerEstimation estimateCmd = (RunPowerEstimation)m_projTab.findCommand(
      PACommandNames.RUN_POWER_ESTIMATION);
    if(estimateCmd != null && estimateCmd.canRunCommand())
    {    	
      // Make sure the results name is unique.
      String result = m_results.getText();
      String resultNameRoot = result;
      int i = 1;
      while(resultNameExists(result)){
        result = resultNameRoot + "("+i+")";
        i++;
      }

      estimateCmd.setResult(result);
      estimateCmd.setPowerEstimation(m_estimate);
      estimateCmd.setChangeList(getPowerSettingChanges());
      estimateCmd.setOutputFile(m_fileName);
      estimateCmd.setXPEOutputFile(m_XPEFileName);
      estimateCmd.setRPXOutputFile(m_RPXFileName);
      estimateCmd.setSAIFInputFile(m_SAIFFileName);
      estimateCmd.setAppend(m_append);
      estimateCmd.setResetSwitchingActivity(m_resetSwitchingActivity.isEnabledAndSelected());
      
      // Only pass the voltage ID setting when the user can change it.
      if( m_voltageIDCB.isVisible() && m_voltageIDCB.isEnabled() ) {
          estimateCmd.setVoltageIdUsed(m_voltageIDCB.isSelected());
        }
      
      estimateCmd.runCommand();
    }
  }

  /** Check whether a results view with this name already exists. */
  private boolean resultNameExists(String result)
  {
   // View titles have the form "<command caption> - <result>", with the caption from getTitle.
   return (m_projTab.getWorkspace().findViewByTitle(getTitle(
     m_projTab.getDesign())+ " - " + result)!=null);
  }

  /**
   * Header renderer: one JLabel reused for every header cell. It is opaque, its background is
   * chosen by the look-and-feel setting, its text comes from the header value, and it draws a
   * right and bottom matte line.
   */
  private static class ClockTableHeaderRenderer
                 extends JLabel
                 implements TableCellRenderer
  {
    ClockTableHeaderRenderer()
    {
      super();
      setHorizontalAlignment(SwingConstants.LEADING);
      setName("ClockTableTableHeader.renderer"); 
    }

    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column)
    {
      setOpaque(true);
      if(HSystem.upgradeLookAndFeel()){
    	  setBackground(HColorUtils.getSyntheticaTableHeaderBackground());
      }
      else {
    	  setBackground(HColorUtils.getTaskBackgroundColor());
      }
      setText(value.toString());
      
      if (HLookAndFeel.isWindowsLNF())
      {
        setBorder(BorderFactory.createCompoundBorder(
          SwingUtils.createMatteBorder(0, 0, 1, 1,
            HColorUtils.getTaskBorderColor()),
          SwingUtils.createEmptyBorder(1, 3, 1, 3)));
      }
      else
      {
        setBorder(SwingUtils.createMatteBorder(0, 0, 1, 1,
          HColorUtils.getTaskBorderColor()));
      }
      return this;
    }
    
    @Override
	public Border getBorder()
    {
      return SwingUtils.createMatteBorder(0, 0, 1, 1, 
        HColorUtils.getTaskBorderColor());
    }
  }

  /**
   * Two-column model, clock name and period, with one row per clock in the ClockInformation it was
   * given.
   */
  private static class ClockTableModel
                   extends AbstractTableModel
  {
    private static final int MAXCOLUMN = 2;
    private String[] m_columnNames;
    private ClockInformation m_cInfo;
    
    public ClockTableModel(ClockInformation cInfo)
    {
      m_cInfo = cInfo;
      m_columnNames = new String[MAXCOLUMN];
      m_columnNames[0] = "Clock";
      m_columnNames[1] = "Period";
    }
    
    @Override
	public String getColumnName(int column)
    {
      return m_columnNames[column];
    }

    public int getColumnCount()
    {
      return MAXCOLUMN;
    }
  
    public int getRowCount()
    {
      return m_cInfo.getSize();
    }
  
    public Object getValueAt(int rowIndex, int columnIndex)
    {
      java.text.NumberFormat format = HMathUtils.createDecimalFormat(3);
      String name = m_cInfo.getName(rowIndex);
      float period = m_cInfo.getPeriod(rowIndex);
        
      // Column 0 is the clock name; any other column index gets the period formatted with three
      // decimals plus " ns".
      switch(columnIndex)
      {
        case 0:
          return name;
        default: 
          return format.format(period)+" ns";
      }
    }
  }

  /**
   * Collapsible section whose updateExpand first runs BuildConstraintClock under a progress
   * dialog, then lets the base class expand. Each call queries the clocks again.
   */
  private class ClockPanel extends HCollapsibleArrowTitledPanel
  {
    public ClockPanel(String title, Component comp)
    {
      super(title,comp,false);
    }

    protected void updateExpand()
    {
      BuildConstraintClock  task = new BuildConstraintClock();
      ProgressDialog        pdlg = new ProgressDialog(
                                        m_projTab.getTopLevelFrame(),
                                        task);
      pdlg.startLongTask();
      super.updateExpand();
    }
  }

  /**
   * Long task that reads clock names and periods from the project's floorplan in runTask. In
   * endTask it replaces the content of m_cnsClockPanel with a table, or with a notice when there
   * are no clocks. The task cannot be cancelled.
   */
  private class BuildConstraintClock
                extends MsgLongTask
  {
    private ClockInformation m_cInfo;
    private HTable m_table;

    public BuildConstraintClock()
    {
    }

    @Override
	public boolean canCancelTask()
    {
      return false;
    }

    @Override
	public void endTask(int state)
    {
      m_cnsClockPanel.removeAll();
      int size = m_cInfo.getSize();
      if(size > 0)
      {
        Component table = createClockTable(new ClockTableModel(m_cInfo));
        m_cnsClockPanel.add(table,BorderLayout.CENTER);
        // Column widths are set after the table is added: 300 scaled pixels for names, and the
        // period column stretched to fill.
        HTableUtils.setPreferredColumnWidth(m_table,0,SwingUtils.scaleSize(300.0f));
        HTableUtils.stretchToFitColumn(m_table,1);
      }
      else
      {
        JLabel msg = new HLabel("There are no constrained clocks in the design.");
        m_cnsClockPanel.add(msg,BorderLayout.NORTH);
      }
      // revalidate lays out the replaced content, since components were removed and added after
      // the panel was shown.
      m_cnsClockPanel.revalidate();
    }

    /**
     * The table is not inside a scroll pane, so its header is added to the panel by hand; a JTable
     * shows its header automatically only inside a JScrollPane. Long clock names are elided in the
     * middle, and periods use ClockCellRenderer.
     */
    private JPanel createClockTable(ClockTableModel model)
    {
      JPanel panel = new JPanel();
      panel.setLayout(new BorderLayout());
      panel.setOpaque(false);
      panel.setBorder(SwingUtils.createLineBorder());

      String tip = "Power Settings Table";
      m_table = new HTable(model,PAResourceTtoZ.XPowerSettingsDialog_POWER_SETTINGS_TABLE);
      m_table.disableSelection();
      m_table.getTableHeader().setDefaultRenderer(new ClockTableHeaderRenderer());
      m_table.setSortable(true);
      m_table.sizeAllColumns();
      
      TableColumn tc = m_table.getColumnModel().getColumn(0);
      HTableCellRenderer renderer = new HTableCellRenderer();
      renderer.setElideStyle(HConstant.ELIDE_STYLE.MIDDLE);
      tc.setCellRenderer(renderer);
      
      tc = m_table.getColumnModel().getColumn(1);
      tc.setCellRenderer(new ClockCellRenderer());

      panel.add(m_table.getTableHeader(),BorderLayout.PAGE_START);
      panel.add(m_table,BorderLayout.CENTER);
      return panel;
    }

    public String getTaskInitialMessage()
    {
      return "Analyzing constraints...";
    }

    public String getTaskTitle()
    {
      return "Constrained Clocks";
    }

    public void runTask() throws CommandFailedException
    {
      m_cInfo = StaUtil.getClockInformation(
        m_projTab.getFloorplan());
    }
  }

  /**
   * Renders the period column with its text aligned to the left.
   */
  private class ClockCellRenderer extends HTableCellRenderer
  {
    public ClockCellRenderer()
    {
      super();
    }

    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column)
    {
      Component comp = super.getTableCellRendererComponent(table,
        value, isSelected, hasFocus, row, column);
      if(comp instanceof JLabel)
      {
        ((JLabel)comp).setHorizontalAlignment(SwingConstants.LEFT);
      }
      return this;
    }
  }
}
