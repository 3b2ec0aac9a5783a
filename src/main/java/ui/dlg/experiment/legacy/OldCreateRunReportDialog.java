/*
 * A modal OK/Cancel dialog lets the user name a report, choose a run (when several are given), a
 * run step and a report spec, and edit that spec's options before creating the report config
 * through command calls. The constructors store the runs and report, then initComponents builds
 * the list of steps that can take a report and picks the starting spec and option group. The combo
 * and table builders turn that state into controls, and their listeners keep m_run, m_flowSteps,
 * m_selectedSpec, m_optGroup and the suggested name in step with each other. On OK the name is
 * checked and a long task creates the config, applying any changed options inside one command
 * group.
 */
package ui.dlg.experiment.legacy;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.cmd.CommandsProcessor;
import ui.cmd.ExpRunCommands;
import ui.data.Selectable;
import ui.data.common.OptGroup;
import ui.data.common.TaskStatus;
import ui.data.experiment.ExpReportConfig;
import ui.data.experiment.ExpReportSpec;
import ui.data.experiment.ExpReportSpecMgr;
import ui.data.experiment.ExpReportUtils;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpRunStep;
import ui.data.experiment.ExpRunStepIter;
import ui.data.experiment.xperimenti;
import ui.data.properties.PropertyOptionsTablePanel;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceOtoP;
import ui.utils.Strings;
import ui.utils.jide.property.HProperty;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

public class OldCreateRunReportDialog extends BaseMsgDialog
{
  private static final String TITLE = "Add Report";
  private static final String OPTIONS = "OPTIONS.";
  /**
   * Fixed pieces of the set_property Tcl command that runTask builds for the MORE_OPTIONS option.
   */
  private static final String MORE_OPTIONS = " -name {OPTIONS.MORE_OPTIONS} -value {";
  private static final String OBJECT = " -objects [";
  private static final String END_CURLY = "} ";
  /**
   * Prefix for fallback names of the form report_N, used when no spec or run is available.
   */
  private static final String REPORT_PREFIX = "report_";
  

  private ExpReportSpecMgr m_expReportSpecMgr;

  protected ExpRun m_run;
  protected Selectable m_report;
  protected  HComboBox m_runStepCmbx;
  protected HComboBox m_reportSpecCmbx;
  protected HTextField m_reportConfigName;
  protected ArrayList<ExpReportSpec> m_specs;
  private ArrayList<String> m_flowSteps; // Full names (e.g. exit(place))
  protected OptGroup m_optGroup;

  protected PropertyOptionsTablePanel m_optionsTablePanel;
  protected ExpReportSpec m_selectedSpec = null;
  protected HashMap<String, String> m_changedProp;
  protected ArrayList<ExpRun> m_runs = null;
  protected HComboBox m_runsCmbx;
  private String m_defaultReportName = "";
  protected HCheckBox m_isEnabledChkBx;
  protected boolean m_isCreateReport;
  protected String m_title;

  /**
   * Passes a null run list, so the list becomes just this run, or stays empty when run is null.
   */
  public OldCreateRunReportDialog(ProjectTab projTab, ExpRun run, Selectable report)
  {
    this(projTab, null, run, report);
  }

  /**
   * Create mode: a null runs list is replaced by a list holding only run (empty if run is null);
   * otherwise run should be one of runs so the run combo can preselect it.
   */
  public OldCreateRunReportDialog(ProjectTab projTab, ArrayList<ExpRun> runs, ExpRun run, Selectable report)
  {
    super(projTab.getTopLevelFrame(), TITLE, BaseDialog.OptionType.OK_CANCEL_OPTION);
    m_title = TITLE;
    if (runs == null)
    {
      m_runs = new ArrayList<ExpRun>();
      if (run != null)
      {
        m_runs.add(run);
      }
    }
    else
    {
      m_runs = runs;
    }
    m_run = run;
    m_report = report;
    m_changedProp = new HashMap<String, String>();
    m_isCreateReport = true;
    initComponents();
    init();
  }
  /**
   * Edit mode: report must be a non-null ExpReportConfig, because its spec is looked up in
   * initComponents and its own options then replace the spec's option group, so the table shows
   * the report's current values.
   */
  public OldCreateRunReportDialog(String title, ProjectTab projectTab,
      ExpRun run, Selectable report)
  {
    super(projectTab.getTopLevelFrame(), title, BaseDialog.OptionType.OK_CANCEL_OPTION);
    m_title = title;
    m_runs = new ArrayList<ExpRun>();
    if (run != null) m_runs.add(run);
    m_run = run;
    m_report = report;  // Need to set for read-only creates...
    m_changedProp = new HashMap<String, String>();
    m_isCreateReport = false;
    initComponents();
    m_optGroup = ((ExpReportConfig) m_report).getOptions();
  }

  /**
   * With both a run and a spec, the name comes from xperimenti.createReportName using the step id
   * and spec name; otherwise it counts up from report_0 until m_run says the name is unused, so
   * this path needs m_run set.
   */
  private String buildDefaultReportName()
  {
    if (m_run != null && m_selectedSpec != null)
    {
      String sStepName = getStepId();
      return (xperimenti.createReportName(m_run.getCPtr(), sStepName, m_selectedSpec.getSpecName()));
    }

    StringBuilder sb =new StringBuilder();
    sb.append(REPORT_PREFIX);
    String defaultName = "";
    boolean isUniqueName = false;
    int i=0;
    while (!isUniqueName)
    {
      // Starts from the bare prefix on each pass so digits do not pile up; if report_0 and
      // report_1 exist, report_2 is returned.
      StringBuilder temp = new StringBuilder(sb.toString());
      defaultName = temp.append(i++).toString();
      isUniqueName = m_run.isUniqueReportConfigName(defaultName);

    }
    return defaultName;

  }

  /**
   * Exact, case-sensitive match on spec name; returns null when no spec has that name.
   */
  private ExpReportSpec getReportSpec(String specName)
  {
    for (ExpReportSpec spec : m_specs)
    {
      if (spec.getSpecName().compareTo(specName) == 0)
      {
        return spec;
      }
    }
    return null;
  }

  /**
   * Rebuilds the step list from scratch for the current run; when no run is set it takes the first
   * of m_runs, which must then not be empty.
   */
  private void createFlowSteps()
  {
    m_flowSteps = new ArrayList<String>();
    if (m_run == null)
    {
       m_run = m_runs.get(0);
    }
    // Build list of flow steps containing the full name (e.g. Place(place))
    ExpRunStepIter iter = m_run.createRunStepIter();
    while (iter.hasNext())
    {
      ExpRunStep step = iter.next();
      // Only steps the run accepts a report on are offered.
      if (m_run.canAddReport(step))
      {
        m_flowSteps.add(step.getFlowStep().getFullName());
      }
    }

  }
  /**
   * Steps must be built first because that also settles m_run; the spec of the given report is
   * preferred, else the first spec, and its option group feeds the options table.
   */
  private void initComponents()
  {
    createFlowSteps();
    m_expReportSpecMgr = ExpReportSpecMgr.sharedInstance();
    m_specs = m_expReportSpecMgr.getAllSpecs();
    if (m_specs != null && !m_specs.isEmpty())
    {
      if (m_report != null)
      {
        m_selectedSpec = getReportSpec(((ExpReportConfig) m_report).getSpecName());
      }
      if (m_selectedSpec == null)
      {
        m_selectedSpec = m_specs.get(0);
      }
    }

    if (m_selectedSpec != null)
    {
      m_optGroup = m_selectedSpec.getOptGroup(true);
    }
  }

  @Override
  protected String getInfoText()
  {
    return "Create a report for a specific Run Step with a selected Report Type.";
  }
  
  /**
   * In create mode the Enabled checkbox is hidden and disabled.
   */
  protected void hideEditReportComponents()
  {
    if (m_isEnabledChkBx != null)
    {
      m_isEnabledChkBx.setVisible(false);
      m_isEnabledChkBx.setEnabled(false);
    }
  }
  
  /**
   * In edit mode the run, spec and step selectors are hidden and disabled so the report's target
   * cannot change.
   */
  protected void hideCreateReportComponents()
  {
    if (m_runsCmbx != null)
    {
      m_runsCmbx.getLabelComponent().setVisible(false);
      m_runsCmbx.setVisible(false);
      m_runsCmbx.setEnabled(false);
    }
    if (m_reportSpecCmbx != null)
    {
      m_reportSpecCmbx.getLabelComponent().setVisible(false);
      m_reportSpecCmbx.setVisible(false);
      m_reportSpecCmbx.setEnabled(false);      
    }
    if (m_runStepCmbx != null)
    {
      m_runStepCmbx.getLabelComponent().setVisible(false);
      m_runStepCmbx.setVisible(false);
      m_runStepCmbx.setEnabled(false);
    }
    
  }
  
  /**
   * Hook for subclasses to add rows starting at gridy; it must return the next free row index.
   */
  protected int createReadOnlyComponents(GridPanel gp, int gridy)
  {
    return gridy;
  }

  /**
   * Overwrites the name field whenever a valid default can be built, so changing step or spec
   * replaces any typed name.
   */
  private void updateReportName()
  {
    m_defaultReportName = buildDefaultReportName();
    if (Strings.isValid(m_defaultReportName))
    {
      m_reportConfigName.setText(m_defaultReportName);
    }
  }
  
  /**
   * Each control takes the next grid row through gridy++, so the order of these calls sets the
   * layout order.
   */
  protected Component createComboPanel()
  {
    GridPanel gp = new GridPanel(false, new Insets(3, 3, 3, 3));
    int gridy = 0;
    m_reportConfigName = gp.createTextField(0, gridy++, "Report Name: ", "",
        Character.valueOf('C'), PAResourceOtoP.OldCreateRunReportDialog_REPORT_NAME,
        true, true);
    m_isEnabledChkBx = gp.createCheckBox(0,gridy++, "Enabled", true,
        PAResourceOtoP.OldCreateRunReportDialog_ENABLED, true, false);

    if (m_runs != null)
    {
      // One run needs no selector; the run combo only appears for two or more runs.
      if (m_runs.size() == 1)
      {
        m_run = m_runs.get(0);
      }
      else if (m_runs.size() > 1)
      {
        m_runsCmbx = gp.createComboBox(0, gridy++, "Run: ",
            PAResourceOtoP.OldCreateRunReportDialog_RUN, m_runs.iterator(), false, true);
        m_runsCmbx.setSelectedItem(m_run);
        m_runsCmbx.addActionListener(new ActionListener()
        {
          @Override
          public void actionPerformed(ActionEvent e)
          {
            // A new run means a new step list, so the step combo and the suggested name are
            // rebuilt in that order.
            m_run = (ExpRun) m_runsCmbx.getSelectedItem();
            createFlowSteps();
            resetFlowStepCombo();
            updateReportName();
          }
        });

      }
    }

    m_runStepCmbx = gp.createComboBox(0, gridy++, "Run Step: ",
        PAResourceOtoP.OldCreateRunReportDialog_RUN_STEP, m_flowSteps.iterator(), false, true);
    m_runStepCmbx.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        updateReportName();
      }
    });
    // With a single step the combo is hidden but still holds that step, so getStepId still reads
    // it.
    if (m_flowSteps.size() == 1)
    {
      m_runStepCmbx.getLabelComponent().setVisible(false);
      m_runStepCmbx.setVisible(false);
    }
    m_reportSpecCmbx = gp.createComboBox(0, gridy++, "Report Type: ",
        PAResourceOtoP.OldCreateRunReportDialog_REPORT_TYPE, m_specs.iterator(), false, true);
    m_reportSpecCmbx.addActionListener(new ReportSpecListener());
    if (m_isCreateReport)
    {
      hideEditReportComponents();
    }
    else
    {
      gridy = createReadOnlyComponents(gp, gridy);
      hideCreateReportComponents();
    }
    return gp;
  }

  /**
   * Only called from the run combo listener, so m_runsCmbx exists; the previously chosen step is
   * kept when the new run also offers it, e.g. exit(place) at position 2 of the new list selects
   * index 2, otherwise index 0.
   */
  private void resetFlowStepCombo()
  {
    m_run = (ExpRun) m_runsCmbx.getSelectedItem();
    String sFlow = (String) m_runStepCmbx.getSelectedItem();
    m_runStepCmbx.removeAllItems();
    int idx = 0;
    int selectedIdx = 0;
    boolean bShow = m_flowSteps.size() > 1;
    // Handle case when flows combo is empty and went from 1 to 0 or vice versa
    m_runStepCmbx.setVisible(bShow);
    m_runStepCmbx.getLabelComponent().setVisible(bShow);
    for (String s : m_flowSteps)
    {
      if (s.equals(sFlow))
      {
        selectedIdx = idx;
      }
      idx++;
      m_runStepCmbx.addItem(s);
    }
    if (!m_flowSteps.isEmpty())
    {
      m_runStepCmbx.setSelectedIndex(selectedIdx);
    }

  }

  @Override
  protected Component createActionContent()
  {
    JPanel panel = new JPanel(new BorderLayout());
    // Selectors go at the top, the options table fills the rest.
    panel.add(createComboPanel(), BorderLayout.NORTH);
    panel.add(createOptionsTablePanel(), BorderLayout.CENTER);
    return panel;
  }

  /**
   * The table shows only the current option group, with filters turned off and no description
   * area.
   */
  protected Component createOptionsTablePanel()
  {
    String tip = "Options Table";
    m_optionsTablePanel = new PropertyOptionsTablePanel(null, null,
        PAResourceOtoP.OldCreateRunReportDialog_OPTIONS_TABLE);
    m_optionsTablePanel.getFilterable().setFiltersApplied(false);
    ArrayList<OptGroup> list = new ArrayList<OptGroup>();
    list.add(m_optGroup);
    m_optionsTablePanel.init(list.iterator(), true);
    m_optionsTablePanel.hideDescArea();
    m_optionsTablePanel.setBorder(SwingUtils.createTitledBorderNoIndent("Options"));
    return m_optionsTablePanel;
  }

  @Override
  public void onOK()
  {
    // Reads the spec from the combo before validating, so the task uses what is shown.
    m_selectedSpec = (ExpReportSpec) m_reportSpecCmbx.getSelectedItem();
    if (!hasValidReportName())
      return;

    // The task is created before super.onOK and then run under a progress dialog.
    OldCreateRunReportTask task = new OldCreateRunReportTask();
    super.onOK();
    ProgressDialog progressDialog = new ProgressDialog(this, task);
    progressDialog.startLongTask();
  }

  /**
   * Returns true only when the name is non-blank, m_run is set and the run reports the name
   * unused; in every other case an error box is shown and false returned, since with m_run null
   * the short-circuit leaves isUnique false.
   */
  protected boolean hasValidReportName()
  {
    boolean isUnique = false;
    String rptName = m_reportConfigName.getText();
    if (Strings.isValid(rptName) && (m_run == null || (isUnique = m_run.isUniqueReportConfigName(rptName))))
    {
      if (isUnique)
      {
        return true;
      }
      else
      {
        String tip = "Report Name is empty. A Unique report name is required.";
        HOptionPane.showMessageDialog(this,tip, m_title, JOptionPane.ERROR_MESSAGE);
        return false;
      }
    }
    String tip = "A unique report name is required.";
    HOptionPane.showMessageDialog(this,tip, m_title, JOptionPane.ERROR_MESSAGE);
    return false;
  }

  @Override
  public void onCancel()
  {
    super.onCancel();
  }

  /**
   * Needs a selected spec; with no specs at all this is null.
   */
  public String getReportType()
  {
    return m_selectedSpec.getSpecName();
  }

  public boolean hasStepItem()
  {
    return m_flowSteps.size() > 0;
  }

  
  /**
   * Selects by the step's full name, the same form the step combo holds.
   */
  public void setSelectedStep(ExpRunStep runStep)
  {
    if (runStep != null)
    {
      String flowName = runStep.getFlowStep().getFullName();
      if (m_runStepCmbx != null)
      {
        m_runStepCmbx.setSelectedItem(flowName);
      }
    }
  }

  private class ReportSpecListener implements ActionListener
  {
    @Override
    public void actionPerformed(ActionEvent e)
    {
      // The spec is stored before updateReportName because the default name is built from it.
      m_selectedSpec = (ExpReportSpec) m_reportSpecCmbx.getSelectedItem();
      updateReportName();
      // A fresh option group is loaded, so edits made under the previous spec are dropped.
      m_optGroup = m_selectedSpec.getOptGroup(true);
      m_changedProp.clear();
      ArrayList<OptGroup> list = new ArrayList<OptGroup>();
      list.add(m_optGroup);
      m_optionsTablePanel.loadAll(list.iterator());
    }
  }

  /**
   * True when the table reports at least one modified property in the current option group.
   */
  private boolean hasOptionsModified()
  {
    ArrayList<OptGroup> list = new ArrayList<OptGroup>();     
    list.add(m_optGroup);
    m_optionsTablePanel.getChangedOptions(list.iterator());
    ArrayList<HProperty> modifiedProperties = m_optionsTablePanel.getModifiedProperties(list.iterator());
    return (modifiedProperties != null && modifiedProperties.size() > 0);
  }

  protected class OldCreateRunReportTask extends MsgLongTask
  {
    public OldCreateRunReportTask()
    {
      super();
    }

    /**
     * When options were edited, creation and every option change run in one command group; the
     * finally block closes a pending group even if a command throws, and DONE is set only when no
     * exception escaped.
     */
    @Override
    public void runTask() throws CommandFailedException
    {
      CommandsProcessor proc = CommandsProcessor.sharedInstance();
      String extension = "";
      boolean needGroupCmds = hasOptionsModified();
      try
      {
        //If we are editing options we will need to capture the changes from the property panel and apply them after
        if (needGroupCmds)
        {
          extension = ExpReportUtils.getReportConfigTclCmd(m_run, m_reportConfigName.getText());
          proc.startCommandGroup();
        }
        ExpRunCommands.createReportConfig(m_run, getStepId(), getReportType(), m_reportConfigName.getText());

        if (needGroupCmds)
        {
          ArrayList<OptGroup> list = new ArrayList<OptGroup>();
          list.add(m_optGroup);
          // The changed list alternates name and value, e.g. [a, 1, b, 2] gives two settings, so
          // it must have an even length.
          ArrayList<String> changedList = m_optionsTablePanel.getChangedOptions(list.iterator());
          String rptTclCmdStr = ExpReportUtils.getReportConfigTclCmd(m_run, m_reportConfigName.getText());
          for (int i = 0; i < changedList.size(); i+=2)
          {
            // Option names are prefixed with OPTIONS. before being classified and applied.
            String sName = OPTIONS + changedList.get(i);
            String sVal  = changedList.get(i+1);
            // MORE_OPTIONS is set with a raw set_property command, object-valued options through
            // setOfObjectProperty, and all others through setReportOptionProperty.
            if (ExpReportUtils.isMoreOptions(sName))
            {
              //NLS TODO Do we need to handle -prop_name ?
              String sTcl = "set_property" + MORE_OPTIONS + sVal + END_CURLY
                  + OBJECT + rptTclCmdStr + "] ";
              proc.execTclCommand(sTcl);
            }
            else if (ExpReportUtils.isOfObjectOption(sName))
            {
              CommandsProcessor.setOfObjectProperty(sName, sVal, rptTclCmdStr);
            }
            else
            {
              ExpRunCommands.setReportOptionProperty(sName, sVal, rptTclCmdStr);
            }
          }
        }
      }
      finally
      {
        if (needGroupCmds && proc.isStartGroupPending())
        {
          proc.finishCommandGroup();
        }
      }
      CommandsProcessor.getTaskStatus().setState(TaskStatus.DONE);
    }

    @Override
    public String getTaskTitle()
    {
      //NLS
      return "Create Run Report " + m_reportConfigName.getText();
    }

    @Override
    public String getTaskInitialMessage()
    {
      //NLS
      return "Create Run Report ...";
    }
  }
  /**
   * Uses the combo's value, or the first step when no combo exists, and returns the text between
   * the first '(' and the first ')': exit(place) gives idx0 4 and idx2 10, so place; a step like
   * a(b) has fewer than two characters inside and yields an empty string.
   */
  private  String getStepId()
  {
    String sStepName = null;
    if (m_runStepCmbx != null)
    {
      sStepName = m_runStepCmbx.getSelectedValue();
    }
    else if (m_flowSteps.size() > 0)
    {
      sStepName = m_flowSteps.get(0);
    }
    if (sStepName != null)
    {
      int idx0 = sStepName.indexOf('(');
      int idx2 = sStepName.indexOf(')');
      if (idx0 > 0 && idx2 > idx0 + 2)
      {
        return sStepName.substring( idx0 + 1, idx2);  
      }
    }
    return "";
  }

  @Override
  public void showDialog()
  {
    String text = m_reportConfigName.getText();
    // A name already in the field is kept; only a blank field gets a newly built default.
    if (!Strings.isValid(text))
    {
      m_defaultReportName = buildDefaultReportName();
    }
    if (Strings.isValid(m_defaultReportName))
    {
      m_reportConfigName.setText(m_defaultReportName);
    }
    
    // reset the report spec combo to the selected spec
    Object selectedItem = m_reportSpecCmbx.getSelectedItem();
    if (m_selectedSpec != null && !m_selectedSpec.equals(selectedItem))
    {
      m_reportSpecCmbx.setSelectedItem(m_selectedSpec);
    }
    
    super.showDialog();
  }

}
