/*
 * Collects options for the report_qor_assessment Tcl command and runs it in the background. A
 * spinner sets the path count, limited to 1..2000000000 and checked on every edit. A checkbox adds
 * passing metrics, an output panel picks an optional report file, and another checkbox enables a
 * CSV export directory. On OK, an inner MsgLongTask copies the widget values in its constructor
 * and builds the command string. It then makes this tab's floorplan the current design, runs the
 * command through CommandsProcessor and marks the task status from the return code. When the run
 * has not failed, endTask shows a notice if the view holds no assessment.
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
import ui.views.qorAssessments.ReportQorAssessmentsData;
import ui.views.qorAssessments.ReportQorAssessmentsView;

/**
 * Dialog implementation for the report_qor_assessment command.
 */
public class ReportQorAssessmentsDialog extends BaseMsgDialog {

	private FloorplanTab m_fpTab;
	private HSpinner m_maxPathsSpinner;
	private CommandOutputOptionsPanel m_outputPanel;
	/**
	 * The results manager for this floorplan's QoR assessment results view; result names are given
	 * the prefix "qor_assessments_".
	 */
	private ResultsMgr m_mgr;
	/**
	 * These bounds drive validateValue and its tooltip, and match the spinner model's limits.
	 */
	private int m_min;
	private int m_max;
	private HCheckBox m_exportCheck;
	private HCheckBox m_fullAssessmentDetailsCB;
	private HFileChooserPanel m_chooserPanel;
	HFileChooserPanel m_dirChooserPanel;
	HCheckBox m_exportDirCheck;
	private HRadioButton m_appendButton;
	
  public ReportQorAssessmentsDialog(FloorplanTab fpTab){
   super(fpTab.getTopLevelFrame(), PACommandNames.REPORT_QOR_ASSESSMENTS.getCaption(true));
   m_fpTab = fpTab;
   m_mgr = ResultsMgr.getInstance(m_fpTab.getFloorplan(), PAViews.QOR_ASSESSMENTS_RESULTS.getName());
   m_mgr.setResultsNamePrefix("qor_assessments_");
   init();
  }
  
  /**
   * The information panel shown at the top of the dialog.
   * @return the info text for this dialog.
   */  
  @Override
	protected String getInfoText() {
    return "Report design and tool option changes to improve the quality of results (RQA)";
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
    
    // A single cell spanning the whole row, filling both directions, with a vertical gap above it.
    SwingUtils.resetGridBagConstraints(c, 0, y++, GridBagConstraints.REMAINDER, 
                                       1, GridBagConstraints.LINE_START, GridBagConstraints.BOTH);
    c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
    c.weightx = 1;
    c.weighty = 1;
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
	  String tip = "Number of paths for assessment analysis";
		  
	  m_min = 1;
	  m_max = 2000000000;
	  
	  // The spinner starts at 100, steps by 1 and is limited to 1..2000000000.
	  m_maxPathsSpinner = new HSpinner(new SpinnerNumberModel(100, 1, 2000000000, 1),
						PAResourceQtoS.ReportQorAssessmentsDialog_NUMBER_OF_PATHS_FOR_ASSESSMENT_ANALYSIS) {
		@Override
		public void processFocusLostEvent() {
			validateValue();
		}
	};
	m_maxPathsSpinner.addTextValueChangeListener(new HSpinner.TextValueChangeListener() {
	    
	    @Override
		public void textValueChanged() {
	    	validateValue();
	    }
	});

	HLabel label = new HLabel("Number of paths for assessment analysis: ");
	GridPanel gp = new GridPanel(SwingUtils.createEmptyBorder());
    int y = 0;
    gp.addComponent(0, y, label, false);
    gp.addComponent(1, y++, m_maxPathsSpinner, true);
	
	m_fullAssessmentDetailsCB = new HCheckBox("Report passing metrics", false,
						   PAResourceQtoS.ReportQorAssessmentsDialog_REPORT_PASSING_METRICS);
	m_fullAssessmentDetailsCB.addItemListener(new ItemListener() {
		@Override
		public void itemStateChanged(ItemEvent e) {
		}
	});
	gp.addComponent(0, y++, m_fullAssessmentDetailsCB, false);
		
	m_outputPanel = new CommandOutputOptionsPanel(m_fpTab);
	m_outputPanel.setBorder(SwingUtils.createEmptyBorder());
    gp.addComponent(0, y++, m_outputPanel, true);
    // The task reads this file-out checkbox and chooser; the default file is qor_report.txt in the
    // project directory.
    m_exportCheck = m_outputPanel.getFileOutButton();
    m_chooserPanel = m_outputPanel.getFileChooserPanel();
    m_chooserPanel.setChooserLocation(m_fpTab.getProject().getDirectoryName() + HFileUtils.LINUX_FILE_SEPARATOR_STR + "qor_report.txt");
    m_chooserPanel.setTitle("Select output file for methodology results");
    m_appendButton = m_outputPanel.getAppendRadioButton();
    // Both the append and overwrite choices are hidden, and the built command passes neither
    // option.
    m_appendButton.setVisible(false);
    m_outputPanel.getOverwriteRadioButton().setVisible(false);
    
    
    m_exportDirCheck = new HCheckBox("Export timing paths as csv files to directory:", false, 
    									PAResourceQtoS.ReportQorAssessmentsDialog_EXPORT_TIMING_PATHS_AS_CSV_FILES_TO_DIRECTORY);
	// The directory chooser is enabled only while this checkbox is selected; the line after
	// construction sets the same starting state.
	m_exportDirCheck.addItemListener(new java.awt.event.ItemListener() {
		@Override
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			boolean isSelected = m_exportDirCheck.isSelected();
			m_dirChooserPanel.setEnabled(isSelected);
		}
	});  
	m_exportDirCheck.setMnemonic('W');
    String title = "Export timing paths as csv files to directory:";
	tip = "Export timing paths as csv files to directory:";
	m_dirChooserPanel = new HFileChooserPanel(m_fpTab.getTopLevelFrame(), title, "", false, true, 
										   PAResourceQtoS.ReportQorAssessmentsDialog_EXPORT_TIMING_PATHS_AS_CSV_FILES_TO_DIRECTORY);
	m_dirChooserPanel.setEnabled(m_exportDirCheck.isSelected());
	gp.addComponent(0, y, m_exportDirCheck, false);
	gp.addComponent(1, y++, m_dirChooserPanel, true);
    
    return gp;
  }
  
  /**
   * Parses the raw text through the field's formatter rather than reading the committed value. A
   * ParseException, or a NumberFormatException from Integer.valueOf, marks the value invalid, and
   * so does a number outside m_min..m_max. For example, "0" is below 1 and "abc" fails to parse.
   * An invalid value turns the text red, sets a range tooltip and disables OK; a valid one
   * restores the label colour and enables OK.
   */
  final boolean validateValue() {
	    boolean valid = true;
	    Integer value;
	    try {
	      value = Integer.valueOf(m_maxPathsSpinner.getTextField().getFormatter().stringToValue(m_maxPathsSpinner.getTextField().getText()).toString());
	    } catch(NumberFormatException e) {
	      valid = false;
	      value = null;
	    } catch(ParseException e) {
	      valid = false;
	      value = null;
	    }
	    if (value != null) {
	      // Value is numeric, can still be out of range.
	      if (value > m_max || value < m_min)
	        valid = false;
	    }
	    if (!valid) {
	      m_maxPathsSpinner.getTextField().setForeground(Color.RED);
	      m_maxPathsSpinner.setToolTipText(
	              "Please enter a value between " + m_min + " and " + m_max);
	    } else {
	      m_maxPathsSpinner.getTextField().setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
	      m_maxPathsSpinner.setToolTipText(null);
	    }
	    getOkButton().setEnabled(valid);
	    return valid;
	  }
  
  @Override
	public void onOK() {
    // The task is built before super.onOK, so its constructor reads the widgets while the dialog
    // is still open.
    ReportQorAssessmentsTask task = new ReportQorAssessmentsTask();
    ProgressDialog dlg = new ProgressDialog(m_fpTab.getTopLevelFrame(), task);
    dlg.startLongTask();
    super.onOK();
  }
    
  /**
   * The long task class that does the implementation.
   */
  private class ReportQorAssessmentsTask extends MsgLongTask {
    private ReportQorAssessmentsData m_resultToClose;
    private int maxPaths;
    private String fileName = "";
    private String dirPath = "";
    
    /**
     * Default constructor
     */
    ReportQorAssessmentsTask() {
      // get all the info from the dialog OK'ed in the swing thread
    	maxPaths = m_maxPathsSpinner.getIntValue();
    	// The file name is taken only when file output is selected; otherwise it stays empty and
    	// runTask adds no -file option.
    	if (m_exportCheck != null && m_exportCheck.isSelected()) {
    		fileName = m_chooserPanel.getFileNameText();
    	}
    	if (m_exportDirCheck != null && m_exportDirCheck.isSelected()) {
    		dirPath = m_dirChooserPanel.getFileNameText();
    	}
    }
    
    /** @see LongTask#getTaskTitle()*/
    @Override
	public String getTaskTitle() {
      return ReportQorAssessmentsDialog.this.getTitle();
    }
    
    /** @see LongTask#getTaskInitialMessage()*/
    @Override
	public String getTaskInitialMessage() {
      return PACommandNames.REPORT_QOR_ASSESSMENTS.getCaption() + "...";
    }
    
    /** @see LongTask#canCancelTask()*/
    @Override
	public boolean canCancelTask() {
      return false;
    }
    
    /** @see LongTask#runTask()*/
    @Override
	public void runTask() throws CommandFailedException {
      TaskStatus status = CommandsProcessor.getTaskStatus();
      // For example, with 100 paths, passing metrics checked and a report file chosen, the command
      // becomes "report_qor_assessment -exclude_methodology_checks -name qor_assessments
      // -max_paths 100 -full_assessment_details " followed by " -file " and the braced path.
      String name = "report_qor_assessment -exclude_methodology_checks -name qor_assessments";
      name += (" -max_paths " + maxPaths);
      if (ReportQorAssessmentsDialog.this.m_fullAssessmentDetailsCB.isSelected()) {
    	  name += " -full_assessment_details ";
      } 
      if (Strings.isValid(fileName)) {
    	  // Paths are braced so that spaces and Tcl special characters are kept as one literal
    	  // Tcl word.
    	  name += " -file " + TclTaskHelpers.brace(fileName);
      }
      // The CSV directory is added only when the export checkbox was selected and a non-empty path
      // was entered.
      if (Strings.isValid(dirPath)) {
    	  name += " -csv_output_dir " + TclTaskHelpers.brace(dirPath);
      }
      CommandsProcessor cmdProc = CommandsProcessor.sharedInstance();
      // This tab's floorplan becomes the current design before the command runs, so the report is
      // made for it.
      SdcCommands.setCurrentDesign(m_fpTab.getFloorplan());
      int returnCode = cmdProc.execTclCommand(name);
      // A non-zero Tcl return code marks the shared task status FAILED; zero marks it DONE.
      status.setState(returnCode != 0 ? TaskStatus.FAILED : TaskStatus.DONE);
    }
    
    /** @see LongTask#endTask(int)*/
    @Override
	public void endTask (int state) {
      // In any state except FAILED, the results view is checked, and the user is told when it
      // holds no assessment.
      if (state != TaskStatus.FAILED) {
        ReportQorAssessmentsView view = m_fpTab.getReportQorAssessmentsResultsView();
        if (!view.hasAssessment()) {
          HOptionPane.showMessageDialog(m_fpTab.getTopLevelFrame(),
                                        "No assessments available.",
                                        "Assessments",
                                        JOptionPane.INFORMATION_MESSAGE);
        }
        if (m_resultToClose != null) {
          // close previously opened result with that name
          view.closeResult(m_resultToClose.getResultName());
        }
      }
      // The field is cleared after every run, whether it failed or not.
      m_resultToClose = null;
    }
    
    /** @see LongTask#isIndeterminate()*/
    @Override
	public boolean isIndeterminate() {
      return true;
    }
    
    /** @see LongTask#showProgressBarImmediately()*/
    @Override
	public boolean showProgressBarImmediately() {
      // The progress bar is not shown at the start of the task.
      return false;
    }
  }
}
