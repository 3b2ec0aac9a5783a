/*
 * Asks which system source file to generate and then runs generation as a non-cancellable long
 * task. The combo lists the project's system files and preselects the open system tab's file when
 * it is among them. On OK, the task brackets a Tcl generation command, built from the chosen
 * file's absolute path, between startSourceCommand and finishSourceCommand, and a progress dialog
 * drives the task.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.awt.Insets;
import java.util.ArrayList;

import ui.cmd.CommandsProcessor;
import ui.data.design.SrcFile;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

/**
 * Dialog for choosing a system to generate
 */
public class GenerateVsiSystemDialog extends BaseMsgDialog {

    private static final String TITLE = "Generate System";

    private ProjectTab m_projTab;

    private HComboBox m_systemsCB;
    private Project m_project;

    /**
     * create a Generate System dialog
     * 
     * @param parent    The parent component for this dialog.
     * @param sysTab    of system
     */
    public GenerateVsiSystemDialog(Component parent, ProjectTab sysTab) {
        super(parent, TITLE);

        m_projTab = sysTab;
        m_project = sysTab.getProject();
        createPanels();

        SwingUtils.setPreferredWidth(getContentPane(), SwingUtils.scaleSize(400.0F));
    }

    @Override
    protected String getInfoText() {
        return "Please specify the system to generate";
    }

    @Override
    protected Component createActionContent() {
        // initialize GUI field values
        GridPanel gp = new GridPanel(false, new Insets(5, 5, 5, 5));

        // These files are the only choices offered, and the dialog's content is built from them at
        // construction time.
        ArrayList<SrcFile> bdFiles = m_project.getFileMgr().getVsiSystemFiles();

        m_systemsCB = new HComboBox("System", bdFiles.iterator(), PAResourceEtoH.GenerateVsiSystemDialog_SYSTEM) {
            @Override
            public HIcon getIconForObject(Object value) {
                return HIcon.RSB_SYSTEM;
            }

            @Override
            protected boolean showIcon() {
                return true;
            }
        };

        // The preselection applies only when the owning tab is a SystemTab and its file appears in
        // the list; otherwise the combo keeps its own default selection.
        if (m_projTab instanceof SystemTab) {
            SrcFile bdFile = ((SystemTab) m_projTab).getBDSrcFile();

            if (bdFiles.contains(bdFile)) {

                m_systemsCB.setSelectedItem(bdFile);
            }
        }

        gp.createLabel(0, 0, "System:");

        gp.addComponent(1, 0, m_systemsCB, true);

        return gp;
    }

    @Override
    public void onOK() {
        // The base OK handling runs first. The task reads m_systemsCB's selection later, when
        // runTask executes.
        super.onOK();

        LongTask task = new MsgLongTask() {

            @Override
            public String getTaskTitle() {
                return TITLE;
            }

            @Override
            public String getTaskInitialMessage() {
                return "Generating system...";
            }

            @Override
            public boolean canCancelTask() {
                // Returning false here means the progress dialog runs the command to completion
                // without cancellation.
                return false;
            }

            @Override
            public void runTask() throws CommandFailedException {
                super.runTask();

                // This call is paired with finishSourceCommand in endTask, so the source-command
                // bracket is closed whatever end state the task reports.
                CommandsProcessor.sharedInstance().startSourceCommand();

                // The path is wrapped in braces so Tcl treats it as a single word without
                // substitution, even when it contains spaces.
                String cmd = "vsi_compile_generate_system {"
                        + ((SrcFile) m_systemsCB.getSelectedItem()).getFile().getAbsolutePath() + "}";

                CommandsProcessor.sharedInstance().execTclCommand(cmd);
            }

            @Override
            public void endTask(int state) {
                CommandsProcessor.sharedInstance().finishSourceCommand();
                super.endTask(state);
            }

        };

        // The progress dialog is parented to the tab's top-level frame and starts the task defined
        // above.
        ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
        dlg.startLongTask();
    }

}
