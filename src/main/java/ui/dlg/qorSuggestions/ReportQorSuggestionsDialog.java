/*
 * Builds an options dialog for the report_qor_suggestions Tcl command and, on OK, runs that
 * command through a progress dialog as a long task that cannot be cancelled. createGeneralOptions
 * lays out the controls and keeps each one in a field: the path-count spinner, the strategy-count
 * spinner, the report-all checkbox, the shared file-output panel and a CSV directory chooser.
 * validateValue checks the path-count text as it is typed and enables OK only when that text
 * parses within m_min..m_max. The inner task copies the path count and the chosen file and
 * directory names when it is constructed. It then builds the command string in runTask, executes
 * it against the tab's floorplan and maps the return code to a task state, after which endTask
 * tells the user when the results view holds no suggestions.
 */
package ui.dlg.qorSuggestions;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.ParseException;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SpinnerNumberModel;

import ui.cmd.CommandsProcessor;
import ui.data.common.TaskStatus;
import ui.data.genericreports.ResultsMgr;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.timing.CommandOutputOptionsPanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.resource.PAResourceQtoS;
import ui.sdc.SdcCommands;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.spinner.HSpinner;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.message.cmd.MsgLongTask;
import ui.views.qorSuggestions.ReportQorSuggestionsData;
import ui.views.qorSuggestions.ReportQorSuggestionsView;

/**
 * Dialog that collects the options for the report_qor_suggestions Tcl command and runs it
 * as a long task when OK is pressed.
 */
@SuppressWarnings("serial")
public class ReportQorSuggestionsDialog extends BaseMsgDialog {

  private FloorplanTab        m_fpTab;
  private HSpinner            m_maxPathsSpinner;
  private HSpinner            m_maxNoOfStrategies;
  private CommandOutputOptionsPanel   m_outputPanel;
  private ResultsMgr          m_mgr;
  /**
   * Bounds used by validateValue for both the range check and the error tooltip text.
   */
  private int                 m_min;
  private int                 m_max;
  private HCheckBox           m_exportCheck;
  private HFileChooserPanel   m_chooserPanel;
  
  /**
   * Directory chooser that stays enabled only while m_exportDirCheck is ticked.
   */
  HFileChooserPanel m_dirChooserPanel;
  HCheckBox m_exportDirCheck;
  private HCheckBox m_reportAllSuggestions;
  private HRadioButton m_appendButton;

  public ReportQorSuggestionsDialog(FloorplanTab fpTab) {
    super(fpTab.getTopLevelFrame(), PACommandNames.REPORT_QOR_SUGGESTIONS.getCaption(true));
    m_fpTab = fpTab;
    // Fetches the results manager for this floorplan under the QoR suggestions view name, and
    // gives new result names the qor_suggestions_ prefix.
    m_mgr = ResultsMgr.getInstance(m_fpTab.getFloorplan(), PAViews.QOR_SUGGESTIONS_RESULTS.getName());
    m_mgr.setResultsNamePrefix("qor_suggestions_");

    // Called only after the fields above are assigned, so anything it builds can use the tab and
    // the manager.
    init();
  }

  @Override
  protected String getInfoText() {
    return "Report design and tool option changes to improve the quality of results (QoR)";
  }

  @Override
  protected Component createActionContent() {
    HPanel panel = new HPanel();
    panel.setLayout(new BorderLayout());
    panel.add(createContentsPanel());
    return panel;
  }

  protected JPanel createContentsPanel() {
    JPanel contentsPanel = new JPanel();

    contentsPanel.setBorder(SwingUtils.createEmptyBorder(9, 9, 9, 9));
    contentsPanel.setLayout(new GridBagLayout());

    GridBagConstraints c = new GridBagConstraints();
    int y = 0;
    // A single cell that fills both directions with full weight, so the options grid takes all
    // extra space when the dialog is resized.
    SwingUtils.resetGridBagConstraints(c, 0, y++, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.BOTH);
    c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
    c.weightx = 1.0;
    c.weighty = 1.0;
    contentsPanel.add(createOptions(), c);

    return contentsPanel;
  }

  @Override
  public void showDialog() {
    super.showDialog();
  }

  private JPanel createOptions() {
    GridPanel gp = new GridPanel(false, new Insets(0, 0, 0, 0));
    int y = 0;
    gp.addComponent(0, y++, createGeneralOptions(), true);
    return gp;
  }

  private JPanel createGeneralOptions() {

    // Max number of paths
    String tip = "Number of paths for suggestion analysis";
    // These match the bounds of the spinner model below, so the spinner arrows and the typed-text
    // check agree on the allowed range.
    m_min = 1;
    m_max = 2000000000;
    m_maxPathsSpinner = new HSpinner(new SpinnerNumberModel(100, 1, 2000000000, 1),
        PAResourceQtoS.ReportQorSuggestionsDialog_NUMBER_OF_PATHS_FOR_SUGGESTION_ANALYSIS) {
      @Override
      public void processFocusLostEvent() {
        validateValue();
      }
    };

    // Validate whenever the spinner text changes
    m_maxPathsSpinner.addTextValueChangeListener(new HSpinner.TextValueChangeListener() {
      @Override
      public void textValueChanged() {
        validateValue();
      }
    });

    HLabel label = new HLabel("Number of paths for suggestion analysis: ");
    GridPanel gp = new GridPanel(SwingUtils.createEmptyBorder());
    int y = 0;
    gp.addComponent(0, y, label, false);
    gp.addComponent(1, y++, m_maxPathsSpinner, true);

    // Max number of strategies to suggest
    label = new HLabel("Maximum Number of Strategies to suggest: ");
    tip = "Maximum Number of Strategies to suggest";
    m_maxNoOfStrategies = new HSpinner(new SpinnerNumberModel(3, 1, 55, 1),
        PAResourceQtoS.ReportQorSuggestionsDialog_MAXIMUM_NUMBER_OF_STRATEGIES_TO_SUGGEST);
    gp.addComponent(0, y, label, false);
    gp.addComponent(1, y++, m_maxNoOfStrategies, true);

    // Report all suggestions
    m_reportAllSuggestions = new HCheckBox("Report all suggestions", false,
        PAResourceQtoS.ReportQorSuggestionsDialog_REPORT_ALL_SUGGESTIONS);
    gp.addComponent(0, y++, m_reportAllSuggestions, false);

    // Export to file
    m_outputPanel = new CommandOutputOptionsPanel(m_fpTab);
    m_outputPanel.setBorder(SwingUtils.createEmptyBorder());
    gp.addComponent(0, y++, m_outputPanel, true);
    
    // The output panel owns the file checkbox and chooser, and the dialog keeps references to them
    // so the task can read the user's choice.
    m_exportCheck = m_outputPanel.getFileOutButton();
    m_chooserPanel = m_outputPanel.getFileChooserPanel();
    // The default output file is qor_report.txt inside the project directory, joined with a
    // forward slash.
    m_chooserPanel.setChooserLocation(
        m_fpTab.getProject().getDirectoryName() + HFileUtils.LINUX_FILE_SEPARATOR_STR + "qor_report.txt");
    m_chooserPanel.setTitle("Select output file for methodology results");
    
    // Append and overwrite choices are hidden, and the command built in runTask passes no option
    // for either.
    m_appendButton = m_outputPanel.getAppendRadioButton();
    m_appendButton.setVisible(false);
    m_outputPanel.getOverwriteRadioButton().setVisible(false);
    
    // Export CSV's to directory
    m_exportDirCheck = new HCheckBox("Export timing paths as csv files to directory:", false,
        PAResourceQtoS.ReportQorSuggestionsDialog_EXPORT_TIMING_PATHS_AS_CSV_FILES);
    // The listener reads m_dirChooserPanel only when the box toggles, so it can be registered
    // before that panel is created below.
    m_exportDirCheck.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent e) {
        boolean isSelected = m_exportDirCheck.isSelected();
        m_dirChooserPanel.setEnabled(isSelected);
      }
    });
    m_exportDirCheck.setMnemonic('W');
    String title = "Export timing paths as csv files to directory:";
    m_dirChooserPanel = new HFileChooserPanel(m_fpTab.getTopLevelFrame(), title, "", false, true,
        PAResourceQtoS.ReportQorSuggestionsDialog_EXPORT_TIMING_PATHS_AS_CSV_FILES);
    // Sets the initial enabled state, since the listener fires only on later changes.
    m_dirChooserPanel.setEnabled(m_exportDirCheck.isSelected());
    gp.addComponent(0, y, m_exportDirCheck, false);
    gp.addComponent(1, y++, m_dirChooserPanel, true);

    return gp;
  }

 
  /**
   * Parses the spinner's raw text through its formatter, so a half-typed entry is judged as it
   * appears. Unparseable text raises ParseException and a non-integer result raises
   * NumberFormatException, and both mark the entry invalid. For the text 0, the value is below
   * m_min 1, so the field turns red, the tooltip reads "Please enter a value between 1 and
   * 2000000000", and OK stays disabled until the text is corrected.
   */
  final boolean validateValue() {
    boolean valid = true;
    Integer value;
    try {
      value = Integer.valueOf(
        m_maxPathsSpinner.getTextField()
          .getFormatter()
          .stringToValue(m_maxPathsSpinner.getTextField().getText())
          .toString());
    } catch (NumberFormatException e) {
      valid = false;
      value = null;
    } catch (ParseException e) {
      valid = false;
      value = null;
    }

    if (value != null) {
      if ( 
          (value.intValue() > m_max) ||
          (value.intValue() < m_min)
        ) {
        valid = false;
      }
    }

    if (!valid) {
      m_maxPathsSpinner.getTextField().setForeground(Color.RED);
      m_maxPathsSpinner.setToolTipText("Please enter a value between " + m_min + " and " + m_max);
    } else {
      // Restores the normal label foreground and clears the error tooltip once the text is valid
      // again.
      m_maxPathsSpinner.getTextField().setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
      m_maxPathsSpinner.setToolTipText(null);
    }

    getOkButton().setEnabled(valid);
    return valid;
  }

  @Override
  public void onOK() {
    // The task constructor captures the path count and the selected file and directory names, so
    // the task is built before the base handler runs.
    ReportQorSuggestionsTask task = new ReportQorSuggestionsTask();
    ProgressDialog dlg = new ProgressDialog(m_fpTab.getTopLevelFrame(), task);
    dlg.startLongTask();
    super.onOK();
  }

  /**
   * The path count and export paths are captured in the constructor, while the report-all checkbox
   * and the strategy spinner are read only when runTask executes.
   */
  private class ReportQorSuggestionsTask extends MsgLongTask {

    private ReportQorSuggestionsData  m_resultToClose;
    private int maxPaths;
    private boolean isViewInMemory;
    /**
     * Both stay empty unless the matching checkbox was ticked, and an empty value leaves its
     * option out of the command.
     */
    private String fileName =""; 
    private String dirPath="";

    ReportQorSuggestionsTask() {
      maxPaths = m_maxPathsSpinner.getIntValue();
      if (m_exportCheck!=null && m_exportCheck.isSelected()) {
        fileName = m_chooserPanel.getFileNameText();
      }
      
      if (m_exportDirCheck!=null && m_exportDirCheck.isSelected()) {
        dirPath = m_dirChooserPanel.getFileNameText();
      }
    }
    
    @Override
    public String getTaskTitle() {
      return ReportQorSuggestionsDialog.this.getTitle();
    }

    @Override
    public String getTaskInitialMessage() {
      return PACommandNames.REPORT_QOR_SUGGESTIONS.getCaption() + "...";
    }

    @Override
    public boolean canCancelTask() {
      return false;
    }

    @Override
    public void runTask() throws CommandFailedException {

      TaskStatus status = CommandsProcessor.getTaskStatus();
      // Build the report_qor_suggestions command string and execute it directly so the return code is available.
      String name = "report_qor_suggestions -name qor_suggestions";
      name += " -max_paths " + maxPaths;
      if (m_reportAllSuggestions.isSelected()) {
        name += " -report_all_suggestions ";
      }
      
      if (Strings.isValid(fileName)) {
        // Paths are braced so that a file or directory name stays a single literal Tcl word.
        name += " -file " + TclTaskHelpers.brace(fileName);
      }
      if (Strings.isValid(dirPath)) {
        name += " -csv_output_dir " + TclTaskHelpers.brace(dirPath);
      }
      name += " -max_strategies " + m_maxNoOfStrategies.getIntValue();
      
      CommandsProcessor cmdProc = CommandsProcessor.sharedInstance();
      // Makes this tab's floorplan the current design, so the command reports on it rather than on
      // whichever design was current before.
      SdcCommands.setCurrentDesign(m_fpTab.getFloorplan());
      int returnCode = cmdProc.execTclCommand(name);
      // Any nonzero Tcl return code is recorded as FAILED, which endTask uses to skip the results
      // check.
      status.setState(returnCode != 0 ? TaskStatus.FAILED : TaskStatus.DONE);
    
    }

    @Override
    public void endTask(int state) {
      // The results view is inspected only after a run that did not fail.
      if (state != TaskStatus.FAILED) {
        ReportQorSuggestionsView view = m_fpTab.getReportQorSuggestionsResultsView();
        if (!view.hasSuggestion()) {
          HOptionPane.showMessageDialog(m_fpTab.getTopLevelFrame(), "No suggestions available.", "Suggestions", JOptionPane.INFORMATION_MESSAGE);
        }
        if (m_resultToClose != null) {
          // Close the previous result set so it isn't left around as an orphan.
          view.closeResult(m_resultToClose.getResultName());
        }
      }

      // Cleared on every outcome, so a later end of task cannot close a stale result.
      m_resultToClose = null;
    }

    @Override
    public boolean isIndeterminate() {
      // The progress bar shows activity only, because a single Tcl call reports no intermediate
      // progress.
      return true;
    }

    @Override
    public boolean showProgressBarImmediately() {
      // Lets the progress dialog delay showing its bar instead of showing it at once.
      return false;
    }
  }
  
   
}
