package ui.views.summary.drc.gadget;

import com.google.protobuf.Message;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

import ui.PlanAhead;
import ui.cmd.DRCCommands;
import ui.data.common.protobuf.HProtobufUtils;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.PACommandNames;
import ui.icon.HIcon;
import ui.project.Design;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.views.BaseTab;
import ui.views.ProjectTab;
import ui.views.cmdhandler.BaseCommandHandler;
import ui.views.summary.drc.protobuf.ProjectSummaryDRC;
import ui.views.task.DesignTask;

/**
 * The ProjectSummaryDRCPanel is responsible for displaying DRC information.
 */
public class ProjectSummaryDRCPanel extends HPanel {

  // Private member data
  private ProjectSummaryDRC.DRCSummary m_drcSummary;

  // The drc gadget
  private ProjectSummaryDRCGadget m_drcGadget;

  // drc rpx file
  private String m_drcRpxFile;

  /*
   * Constructor.
   * 
   * @param drcGadget The owning drc gadget.
   * @param fileName The drc summary file name.
   * @param rpxFileName The drc report rpx file name.
   */
  public ProjectSummaryDRCPanel(ProjectSummaryDRCGadget drcGadget, String fileName,
      String rpxFileName) {
    super(new BorderLayout(0, 0));

    this.setOpaque(false);

    m_drcGadget = drcGadget;

    m_drcRpxFile = rpxFileName;

    // Retrieve the protobuf string from summary file
    _init(fileName);
  }

  /*
   * Init.
   */
  private void _init(String fileName) {

    // Populate the drc summary protobuf
    m_drcSummary = _getDRCSummaryGPB(fileName);

    if (m_drcSummary == null) {
      return;
    }
    add(buildPanel(), BorderLayout.CENTER);
  }

  /*
   * Build the panel.
   */
  private Component buildPanel() {
    GridPanel gp = new GridPanel(false, new Insets(3, 3, 3, 3));

    gp.setOpaque(false);

    int gridy = 0;

    int errors = m_drcSummary.getErrorViolations();
    String errorViolations = Integer.toString(errors);

    int cWarnings = m_drcSummary.getCriticalWarningViolations();
    String criticalWarningViolations = Integer.toString(cWarnings);

    int warnings = m_drcSummary.getWarningViolations();
    String warningViolations = Integer.toString(warnings);

    int infos = m_drcSummary.getAdvisoryViolations();
    String advisoryViolations = Integer.toString(infos);

    // The "no violations" text appears only when all four counts are zero; otherwise one row is
    // added for each positive count.
    if (errorViolations.equals("0") && criticalWarningViolations.equals("0")
        && warningViolations.equals("0") && advisoryViolations.equals("0")) {
      gp.createLabel(0, gridy++, "No DRC violations were found.", true);
    } else {
      HLabel summaryLabel = gp.createLabel(0, gridy, "Summary:");
      if (errors > 0) {
        if (_addRow(gp, "error", HIcon.ERROR.getIcon(), errorViolations, gridy, summaryLabel)) {
          gridy++;
        }
      }
      if (cWarnings > 0) {
        if (_addRow(gp, "critical warning", HIcon.CRITICAL_WARNING.getIcon(),
            criticalWarningViolations, gridy, summaryLabel)) {
          gridy++;
        }
      }
      if (warnings > 0) {
        if (_addRow(gp, "warning", HIcon.WARNING.getIcon(), warningViolations, gridy, summaryLabel)) {
          gridy++;
        }
      }
      if (infos > 0) {
        _addRow(gp, "advisory", HIcon.INFORMATION.getIcon(), advisoryViolations, gridy,
            summaryLabel);
      }
      // gridy is advanced once more after the advisory row, so the report link always lands on the
      // row below the last count.
      gridy++;
    }

    // add drc report link
    if (Strings.isValid(m_drcRpxFile)) {

      final DesignTask task = DesignTask.RESULTS_ANALYSIS;
      // The link text comes from the results-analysis task's design name with " Design" removed.
      final String text = task.getDesignName().replace(" Design", "") + " DRC Report";
      final String tip = "Open drc report";
      HHyperLinkButton openReportButton = new HHyperLinkButton(text, new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          openDRCReport(task, m_drcGadget.getBaseTab());
        }
      }, PAResourceOtoP.ProjectSummaryDRCPanel_OPEN_DRC_REPORT);

      openReportButton.setHorizontalAlignment(SwingConstants.LEFT);
      openReportButton.setBorder(SwingUtils.createEmptyBorder(0, 0, 5, 0));
      gp.addComponent(0, gridy, openReportButton, true);
    }

    return gp;
  }

  private boolean _addRow(GridPanel gp, String caption, Icon icon, String value, int gridy,
      HLabel sumLabel) {

    String text = value + " ";
    // Singular caption for exactly 1, "advisories" for advisory, otherwise an appended "s"; e.g.
    // "3 warnings", "1 error", "2 advisories".
    text += value.equals("1") ? caption : caption.equals("advisory") ? "advisories" : caption + "s";
    JLabel l = gp.createLabel(1, gridy, text, icon, true);

    l.setBorder(SwingUtils.createEmptyBorder(0, 3, 0, 0));
    // Every count row points the single "Summary:" label at itself, so the label ends up
    // associated with the last row added.
    sumLabel.setLabelFor(l);
    return true;
  }

  /*
   * Extract the protobuf from drc summary file.
   * 
   * @return ProjectSummaryDRC.DRCSummary
   */
  private ProjectSummaryDRC.DRCSummary _getDRCSummaryGPB(String fileName) {

    // get the summary file
    String drcSummaryProtobuf = DRCCommands.getDRCSummaryProtobuf(fileName);

    // A missing or empty protobuf string yields null, and _init then leaves the panel empty.
    if (!Strings.isValid(drcSummaryProtobuf)) {
      return null;
    }

    // Retrieve the message builder
    Message.Builder msgBuild = ProjectSummaryDRC.DRCSummary.newBuilder();

    byte[] outBuf = HProtobufUtils.decodeMessage(drcSummaryProtobuf);

    try {

      // Create message builder with content from byte array
      return (ProjectSummaryDRC.DRCSummary) msgBuild.mergeFrom(outBuf, 0, outBuf.length - 1)
                                                    .build();
    } catch (IOException e) {

      // Parse failures are only logged and null is returned, so a corrupt summary shows an empty
      // panel instead of an error.
      HSystem.debug(e);
    }

    return null;
  }

  /**
   * Opens the drc report for run after the given DesignTask. If the DesignTask does not correspond
   * to the design that the report is associated with; user will be prompted to go to pertinent
   * DesignTask.
   * 
   * @param task
   *          the DesignTask for the tab
   * @param baseTab
   *          the BaseTab for the drc gadget
   */
  public static void openDRCReport(final DesignTask task, final BaseTab baseTab) {
    // Reports open only from a project tab; any other tab does nothing.
    if (!(baseTab instanceof ProjectTab)) {
      return;
    }

    BaseCommandHandler ch = (BaseCommandHandler) baseTab.findCommand(PACommandNames.OPEN_REPORT_DRC);
    Design activeDesign = PlanAhead.sharedInstance().getActiveProjectTab().getDesign();
    boolean isSynthesized = activeDesign.isSynthesized();
    boolean isImplemented = activeDesign.isImplemented();

    // determine if this task model matches the model for the report
    boolean runCommand = false;

    // The report command runs directly only when the task's design stage is already reached:
    // netlist planning needs synthesis, results analysis needs implementation.
    if ((task.equals(DesignTask.NETLIST_PLANNING) && isSynthesized) || // synth drc report
        (task.equals(DesignTask.RESULTS_ANALYSIS) && isImplemented) // imple drc report
    ) {
      runCommand = true;
    }

    if (ch != null) {
      if (ch.canRunCommand() && runCommand) {
        // run the open report command.
        ch.runCommand();
      } else if (ch.canRunInTask(task)) {

        String tip = "A design must be open to view the drc report. OK to open the design?";
        String msg = task.getDesignName() + " must be open to view the drc report. OK to open the design?";
        int reply = HOptionPane.showConfirmDialog(baseTab.getMainWindow(), msg, "Open "
            + task.getDesignName(), JOptionPane.OK_CANCEL_OPTION);
        // Any reply other than OK is treated as declining, so nothing is opened.
        if (reply != JOptionPane.OK_OPTION) {
          return;
        }

        // go to the design
        PACommandNames cmd = task.equals(DesignTask.NETLIST_PLANNING) ? PACommandNames.GOTO_NETLIST_DESIGN
            : PACommandNames.GOTO_IMPLEMENTED_DESIGN;
        ch = (BaseCommandHandler) baseTab.findCommand(cmd);
        if (ch.canRunCommand()) {
          ch.runCommand();
        }

        // command associated with the design should be executed
        // after design opens; handle this case here
        ProjectTab tab = PlanAhead.sharedInstance().getActiveProjectTab();
        if (tab != null) {
          BaseCommandHandler openDRC = (BaseCommandHandler) tab.findCommand(PACommandNames.OPEN_REPORT_DRC);
          if (openDRC.canRunCommand()) {
            openDRC.runCommand();
          }
        }
      }
    }
  }

  @Override
  public Insets getInsets() {
    return SwingUtils.createEmptyInsets();
  }
}
