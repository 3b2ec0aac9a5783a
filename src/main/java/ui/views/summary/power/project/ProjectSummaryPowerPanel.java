/*
 * Reads the run's power summary from the protobuf file through PowerApi and lays it out in a grid.
 * The grid has one row per on-chip power value the summary holds, followed by a link to the power
 * report when an rpx file name is given. The link does not open that file itself; it runs the
 * tab's open-power-report command.
 */
package ui.views.summary.power.project;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

import javax.swing.JPanel;

import ui.data.power.PowerApi;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.resource.HResource;
import ui.utils.HMathUtils;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.views.cmdhandler.BaseCommandHandler;
import ui.views.summary.power.protobuf.ProjectSummaryPower;

/**
 * On-chip power of one run as the power gadget shows it: the total, then each kind of resource the
 * summary holds, in watts. When the summary cannot be read, the panel stays empty.
 */
public class ProjectSummaryPowerPanel extends JPanel {

  private final ProjectSummaryPowerGadget m_powerGadget;
  private final String m_rpxFileName;
  /**
   * One formatter is shared by every row, so all values are formatted alike.
   */
  private final NumberFormat m_format = HMathUtils.createDecimalFormat();

  public ProjectSummaryPowerPanel(ProjectSummaryPowerGadget powerGadget, String protobufFileName,
      String rpxFileName) {
    super(new BorderLayout());
    m_powerGadget = powerGadget;
    m_rpxFileName = rpxFileName;
    setOpaque(false);

    ProjectSummaryPower.PowerSummary summary = PowerApi.getPowerSummary(protobufFileName);
    if (summary != null) {
      add(_buildPanel(summary), BorderLayout.CENTER);
    }
  }

  private GridPanel _buildPanel(ProjectSummaryPower.PowerSummary summary) {
    GridPanel gp = new GridPanel(false, new Insets(3, 3, 3, 3));
    gp.setOpaque(false);
    // gridy advances for every field, present or not, so each field has a fixed grid row. The
    // eleven fields take rows 0 to 10, and the link goes in row 11.
    int gridy = 0;
    _addField(gp, gridy++, "Total On-Chip Power: ", summary.hasOnchipTotal(), summary.getOnchipTotal());
    _addField(gp, gridy++, "Clocks: ", summary.hasOnchipClocks(), summary.getOnchipClocks());
    _addField(gp, gridy++, "Signals: ", summary.hasOnchipSignals(), summary.getOnchipSignals());
    _addField(gp, gridy++, "Logic: ", summary.hasOnchipLogic(), summary.getOnchipLogic());
    _addField(gp, gridy++, "I/O: ", summary.hasOnchipIo(), summary.getOnchipIo());
    _addField(gp, gridy++, "BRAM: ", summary.hasOnchipBRAM(), summary.getOnchipBRAM());
    _addField(gp, gridy++, "URAM: ", summary.hasOnchipURAM(), summary.getOnchipURAM());
    _addField(gp, gridy++, "DSP: ", summary.hasOnchipDSP(), summary.getOnchipDSP());
    _addField(gp, gridy++, "Transceivers: ", summary.hasOnchipTransceiver(), summary.getOnchipTransceiver());
    _addField(gp, gridy++, "PL Static: ", summary.hasOnchipQuiescentPl(), summary.getOnchipQuiescentPl());
    _addField(gp, gridy++, "PS Static: ", summary.hasOnchipQuiescentPs(), summary.getOnchipQuiescentPs());

    // The link opens the power report of the open design.
    if (Strings.isValid(m_rpxFileName)) {
      HHyperLinkButton openReportButton = new HHyperLinkButton("Power Report", new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          // The command is looked up on the gadget's tab when the link is clicked. It runs only if
          // it exists and can run at that moment; otherwise the click does nothing.
          BaseCommandHandler ch = (BaseCommandHandler) m_powerGadget.getBaseTab().findCommand(PACommandNames.OPEN_REPORT_POWER);
          if (ch != null && ch.canRunCommand()) {
            ch.runCommand();
          }
        }
      }, (HResource) null);
      gp.addComponent(0, gridy, openReportButton, true);
    }
    return gp;
  }

  /** One "caption value W" row; a value the summary does not hold adds no row. */
  private void _addField(GridPanel gp, int gridy, String caption, boolean hasValue, float watts) {
    if (hasValue) {
      // For example, a summary that holds a clocks value gives the row "Clocks: " with the
      // formatted value followed by " W".
      m_powerGadget.createPropertyField(gp, 0, gridy, caption, m_format.format(watts) + " W", true);
    }
  }

  @Override
  public Insets getInsets() {
    // Empty insets keep the panel from adding space around the grid inside the gadget.
    return SwingUtils.createEmptyInsets();
  }
}
