/*
 * Lets the user pick an output file and whether to include unconstrained placement locations, then
 * writes the floorplan design's constraints to that file in XDC format while a progress dialog is
 * shown. createActionContent builds the file chooser, prefilled with a default path, and the
 * checkbox. onOK checks the path, records its parent as the floorplan's export directory and
 * starts an ExportTask. The task reads the checkbox when it runs, calls the export command, and
 * closes the dialog only when it did not fail.
 */
package ui.dlg.device.view.floorplan;

import java.awt.Component;
import java.io.File;

import ui.cmd.floorplan.FloorplanSwigCommands;
import ui.data.PAFloorplan;
import ui.data.common.TaskStatus;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceEtoH;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.views.message.cmd.MsgLongTask;

public class ExportConstraintsDialog extends BaseMsgDialog {

    static private final String TITLE = "Export Constraints";

    private PAFloorplan m_floorplan;
    private HFileChooserPanel m_xdcFileChooser;
    private HCheckBox m_fixedOnlyCombo;

    public ExportConstraintsDialog(Component owner, PAFloorplan f) {
        super(owner, TITLE);

        m_floorplan = f;
        createPanels();
    }

    @Override
    protected Component createActionContent() {
        int gridy = 0;
        GridPanel gp = new GridPanel();

        // name
        gp.createLabel(0, gridy, "Output file name: ");
        String tip = "constraints in XDC format";
        String caption = "Export '" + m_floorplan.getName() + "' constraints in XDC format";
        // The default path joins the floorplan's export directory and the design's constraint set
        // name with HFileUtils.LINUX_FILE_SEPARATOR_STR and appends ".xdc". For example, a
        // constraint set named constrs_1 gives a path ending in constrs_1.xdc.
        String defName = m_floorplan.getExportDir() + HFileUtils.LINUX_FILE_SEPARATOR_STR + m_floorplan.getDesign().getConstrSet().getName() + ".xdc";
        String extStr = "XDC Files";

        tip = "Export constraints in XDC format";
        m_xdcFileChooser = new HFileChooserPanel(this, caption, defName, extStr, true, PAResourceEtoH.ExportConstraintsDialog_EXPORT_CONSTRAINTS_IN_XDC_FORMAT, HFileView.getXdcExtensions());
        // The same default path is set on the chooser, so the field opens already filled in.
        m_xdcFileChooser.setPath(defName);
        gp.addComponent(1, gridy++, m_xdcFileChooser, true);

        // The box starts unchecked. ExportTask.runTask reads its state inverted, as the fixedOnly
        // flag.
        m_fixedOnlyCombo = gp.createCheckBox(0, gridy, "Include unconstrained placement locations", false, PAResourceEtoH.ExportConstraintsDialog_INCLUDE_UNCONSTRAINED_PLACEMENT_LOCATIONS, true, true);

        return gp;
    }

    @Override
    protected String getInfoText() {
        //@formatter:off
        String info = "Please specify file name to export XDC constraints.";
        return info;
        //@formatter:on
    }

    @Override
    public void onOK() {
        // When no usable name comes back, the method returns silently and the dialog stays open.
        String fileName = m_xdcFileChooser.getFileName(true);
        if (!Strings.isValid(fileName)) {
            return;
        }

        // When isValidPath rejects the path, a message asks for ASCII in the file path and the
        // dialog stays open.
        if (!HFileUtils.isValidPath(fileName)) {
            SwingUtils.issueUseASCIIMessage(this, TITLE, "in file path");
            return;
        }

        File f = new File(fileName);
        // The export directory is updated before the export runs, so it changes even if the export
        // later fails.
        m_floorplan.setExportDir(f.getParent());

        ExportTask task = new ExportTask(fileName);
        ProgressDialog dlg = new ProgressDialog(this, task);
        // The dialog is not closed here. Closing is left to ExportTask.endTask, so a failed export
        // keeps it open.
        dlg.startLongTask();
    }

    /**
     * The long task behind the progress dialog. It cannot be cancelled and reports as determinate.
     * Its only state is the target file name.
     */
    private class ExportTask extends MsgLongTask {
        private String m_fileName;

        public ExportTask(String fileName) {
            m_fileName = fileName;
        }

        @Override
        public String getTaskTitle() {
            return TITLE;
        }

        @Override
        public String getTaskInitialMessage() {
            return "Exporting constraints...";
        }

        @Override
        public boolean canCancelTask() {
            return false;
        }

        @Override
        public void runTask() throws CommandFailedException {
            File file = new File(m_fileName);
            // Example: a checked box gives fixedOnly = false, so unconstrained locations are
            // exported too. The default unchecked box gives fixedOnly = true.
            boolean fixedOnly = !m_fixedOnlyCombo.isSelected();
            // The before flag is always passed as false.
            boolean before = false;
            FloorplanSwigCommands.exportXDC(m_floorplan.getProject(), m_floorplan.getDesign(), file, fixedOnly, before);
        }

        @Override
        public void endTask(int state) {
            // Any state other than FAILED closes the dialog through BaseMsgDialog's onOK. Calling
            // this class's own onOK here would start the export again.
            if (state != TaskStatus.FAILED) {
                ExportConstraintsDialog.super.onOK();
            }
        }

        @Override
        public boolean isIndeterminate() {
            return false;
        }
    }

}
