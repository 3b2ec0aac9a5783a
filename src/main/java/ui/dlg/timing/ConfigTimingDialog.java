/*
 * Dialog that reports the timing-constraint configuration of the current design. It lays out a
 * results-name field, an "all settings" check box, the shared file-output panel and the Tcl
 * command panel. Control changes go to m_commandUpdater, and updateCommand rebuilds the command
 * text from them. Running the command is handed to a base timing task that supplies this report's
 * results type and command name.
 */
package ui.dlg.timing;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

import ui.data.Floorplan;
import ui.data.timing.TimingResults;
import ui.dlg.common.CommandUpdatable;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.sdccmdsi;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.views.FloorplanTab;

public class ConfigTimingDialog extends BaseMsgTimingDialog
                                implements LongTask.TaskListener, CommandUpdatable {

    protected HCheckBox    m_allSettingsCheck;

    public ConfigTimingDialog(FloorplanTab fpTab) {

        super(fpTab, PACommandNames.CONFIG_TIMING.getCaption(true));
    }

    protected JPanel createContentsPanel() {

        JPanel  contentsPanel = new JPanel();
        contentsPanel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        int y = 0;
        m_resNameTextField = TimingDialogUtils.addResultsTextField(contentsPanel, c, y++, m_commandUpdater);
        y++;

        m_allSettingsCheck = new HCheckBox("Report all configuration settings",
                                           PAResourceAtoD.ConfigTimingDialog_REPORT_ALL_CONFIGURATION_SETTINGS);
        // Toggling the box goes through m_commandUpdater, so the shown command is rebuilt whenever
        // the box changes.
        m_allSettingsCheck.addItemListener(m_commandUpdater);

        SwingUtils.resetGridBagConstraints(c, 0, y++, 0, 1,
                                           GridBagConstraints.LINE_START,
                                           GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        contentsPanel.add(m_allSettingsCheck, c);

        // Must come before the add below, which places the m_outputPanel built by this call.
        createOutputPanel();

        // Rows run 0 (results field), 2 (check box), 3 (output panel) and 5 (Tcl panel). The
        // unused rows 1 and 4 hold no components.
        SwingUtils.resetGridBagConstraints(c, 0, y++, 0, 1,
                                           GridBagConstraints.LINE_START,
                                           GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        c.weightx = 1.0;
        contentsPanel.add(m_outputPanel, c);
        y++;

        addTclCommandPanel(contentsPanel, c, y);

        return contentsPanel;
    }

    protected LongTask createLongTask() {

        return (new ConfigTimingTask());
    }

    protected String getInfoText() {

        return ("Report the configuration of timing constraints of the current design.");
    }

    public void showDialog() {

        Floorplan fplan = m_fpTab.getFloorplan();
        String name;
        if (fplan != null) {
            // Prefills a generated results name, or "results" when there is no floorplan. This is
            // done before super.showDialog so the dialog opens with the name already in place.
            name = fplan.generateTimingResultName();
         }
         else {
             name ="results";
         }
        m_resNameTextField.setText(name);
        super.showDialog();
    }

    public void updateCommand() {

        String resName = m_resNameTextField.getText().trim();
        String fileOutName = m_outputPanel.getFileName();
        boolean appendFileOut = m_outputPanel.getAppendValue();
        // A null file name, meaning export is unchecked, is passed as an empty string.
        String command = sdccmdsi.SDCCommands_writeConfigTimingStr(m_allSettingsCheck.isSelected(), resName, fileOutName != null ? fileOutName : "", appendFileOut);
        m_cmdLinePanel.getTextField().setText(command);
    }

    /**
     * Only supplies the results type and command name; the base task does the running.
     */
    private class ConfigTimingTask extends BaseMsgTimingDialog.BaseTimingTask {

        protected TimingResults.Type getResultsType() {
            return (TimingResults.Type.TIMING_CONFIG_RESULTS);
        }

        protected PACommandNames getCommandName() {
            return (PACommandNames.CONFIG_TIMING);
        }
    }
}
