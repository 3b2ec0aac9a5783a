/*
 * Collects the options for a hardware build and runs it as a Tcl command behind a progress dialog.
 * The constructor builds the panels, and createActionContent fills a system selector from the
 * project's VSI system files, preselecting the file of the current tab when that tab is a
 * SystemTab. A build-mode selector and a free-text options field are also offered. On OK, a long
 * task wraps the selected values in braces into one vsi_build_hardware command and runs it between
 * startSourceCommand and finishSourceCommand.
 */
package ui.views.systembuilder;

import com.google.common.collect.Lists;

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
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

public class BuildVsiHardwareDialog extends BaseMsgDialog {

    private static final String TITLE = "Build Hardware";

    private ProjectTab m_projTab;

    private HComboBox m_systemsCB;
    private HComboBox m_buildCB;
    private HTextField m_hwOptionsTF;

    private Project m_project;

    public BuildVsiHardwareDialog(Component parent, ProjectTab sysTab) {
        super(parent, TITLE);
        m_projTab = sysTab;
        m_project = sysTab.getProject();
        createPanels();
        // The preferred width is scaled so the dialog keeps its proportions at any display scale.
        SwingUtils.setPreferredWidth(getContentPane(), SwingUtils.scaleSize(400.0F));
    }

    @Override
    protected String getInfoText() {
        return "Specify System options to build hardware";
    }

    @Override
    protected Component createActionContent() {
        GridPanel gp = new GridPanel(false, new Insets(5, 5, 5, 5));

        ArrayList<SrcFile> bdFiles = m_project.getFileMgr().getVsiSystemFiles();
        m_systemsCB = new HComboBox("System", bdFiles.iterator(), PAResourceAtoD.BuildVsiHardwareDialog_SYSTEM) {
            @Override
            public HIcon getIconForObject(Object value) {
                return HIcon.RSB_SYSTEM;
            }

            @Override
            protected boolean showIcon() {
                return true;
            }
        };

        // Preselection only happens when the current tab is a SystemTab whose file is one of the
        // listed system files; otherwise the combo box keeps its default selection.
        if (m_projTab instanceof SystemTab) {
            SrcFile bdFile = ((SystemTab) m_projTab).getBDSrcFile();
            if (bdFiles.contains(bdFile)) {
                m_systemsCB.setSelectedItem(bdFile);
            }
        }

        // These strings are passed to the Tcl command as they are, so they must match what
        // vsi_build_hardware accepts.
        ArrayList<String> buildItems = Lists.newArrayList("Local Build", "Remote Build", "Build on AWS");

        // Rows: build mode at 0, HW options at 1, and the system label and combo box at 2.
        int gridy = 0;
        m_buildCB = gp.createComboBox(0, gridy++, "Build: ", PAResourceAtoD.BuildVsiHardwareDialog_BUILD, buildItems.iterator(), false, false);
        m_hwOptionsTF = gp.createTextField(0, gridy++, "HW Build Options: ", "", PAResourceAtoD.BuildVsiHardwareDialog_HW_BUILD_OPTIONS, true, true);
        gp.createLabel(0, gridy, "System: ");
        gp.addComponent(1, gridy++, m_systemsCB, false);

        return gp;
    }

    @Override
    public void onOK() {
        // The base OK handling runs first, and the build then starts as a separate long task.
        super.onOK();

        LongTask task = new MsgLongTask() {

            @Override
            public String getTaskTitle() {
                return TITLE;
            }

            @Override
            public String getTaskInitialMessage() {
                return "Building hardware...";
            }

            @Override
            public boolean canCancelTask() {
                // The task cannot be cancelled, so the progress dialog cannot stop a running
                // build.
                return false;
            }

            @Override
            public void runTask() throws CommandFailedException {
                super.runTask();
                // Opens a source-command scope that endTask closes, whether or not the command
                // fails.
                CommandsProcessor.sharedInstance().startSourceCommand();
                // Each argument is wrapped in braces so paths and options with spaces stay one Tcl
                // word. For example, file /work/top.bd, "Remote Build" and options "-j 4" give:
                // vsi_build_hardware {/work/top.bd} {Remote Build} {-j 4} with a trailing space.
                String cmd = "vsi_build_hardware {" + ((SrcFile)m_systemsCB.getSelectedItem()).getFile().getAbsolutePath() + "} ";
                cmd += "{" + m_buildCB.getSelectedValue() + "} ";
                // The options argument is added only when its text passes Strings.isValid;
                // otherwise the command has just two arguments.
                if (Strings.isValid(m_hwOptionsTF.getText())) {
                    cmd += "{" + m_hwOptionsTF.getText() + "} ";
                }
                CommandsProcessor.sharedInstance().execTclCommand(cmd);
            }

            @Override
            public void endTask(final int state) {
                // Closes the source-command scope before the base class finishes the task.
                CommandsProcessor.sharedInstance().finishSourceCommand();
                super.endTask(state);
            }
        };

        // The progress dialog is owned by the project's top-level frame and runs the task.
        ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
        dlg.startLongTask();
    }
}
