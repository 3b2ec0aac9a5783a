/*
 * Lets the user pick one of the project's VSI platform files and compiles it with the
 * vsi_compile_platform Tcl command behind a progress dialog. The constructor builds the panels and
 * fixes a scaled preferred size. createActionContent fills the platform selector and preselects
 * the current tab's file when that tab is a SystemTab and the file is in the list. On OK, a long
 * task that cannot be cancelled runs the command between startSourceCommand and
 * finishSourceCommand.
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
import ui.resource.PAResourceAtoD;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

public class CompileVsiPlatformDialog extends BaseMsgDialog {

    private static final String TITLE = "Compile Platform";

    private ProjectTab m_projTab;

    private HComboBox m_platformsCB;

    private Project m_project;

    public CompileVsiPlatformDialog(Component parent, ProjectTab sysTab) {
        super(parent, TITLE);
        m_projTab = sysTab;
        m_project = sysTab.getProject();
        createPanels();
        // Width and height are both scaled, so the 400 by 200 size keeps its proportions at any
        // display scale.
        getContentPane().setPreferredSize(SwingUtils.scaleSize(400, 200));
    }

    @Override
    protected String getInfoText() {
        return "Please specify the platform to compile";
    }

    @Override
    protected Component createActionContent() {
        GridPanel gp = new GridPanel(false, new Insets(5, 5, 5, 5));

        ArrayList<SrcFile> bdFiles = m_project.getFileMgr().getVsiPlatformFiles();
        m_platformsCB = new HComboBox("Platform", bdFiles.iterator(), PAResourceAtoD.CompileVsiPlatformDialog_PLATFORM) {
            @Override
            public HIcon getIconForObject(Object value) {
                return HIcon.RSB_SYSTEM;
            }

            @Override
            protected boolean showIcon() {
                return true;
            }
        };

        // The file is preselected only when it is one of the listed platform files; otherwise the
        // default selection stays.
        if (m_projTab instanceof SystemTab) {
            SrcFile bdFile = ((SystemTab) m_projTab).getBDSrcFile();
            if (bdFiles.contains(bdFile)) {
                m_platformsCB.setSelectedItem(bdFile);
            }
        }

        // The label and combo box share row 0, in columns 0 and 1.
        gp.createLabel(0, 0, "Platform:");
        gp.addComponent(1, 0, m_platformsCB, true);

        return gp;
    }

    @Override
    public void onOK() {
        // The base OK handling runs first, and compiling then starts as a separate long task.
        super.onOK();

        LongTask task = new MsgLongTask() {

            @Override
            public String getTaskTitle() {
                return TITLE;
            }

            @Override
            public String getTaskInitialMessage() {
                return "Compiling platform...";
            }

            @Override
            public boolean canCancelTask() {
                return false;
            }

            @Override
            public void runTask() throws CommandFailedException {
                super.runTask();
                // Opens a source-command scope that endTask closes after the command has run.
                CommandsProcessor.sharedInstance().startSourceCommand();
                // The path is wrapped in braces so spaces stay in one Tcl word; /work/plat.bd
                // gives vsi_compile_platform {/work/plat.bd}.
                String cmd = "vsi_compile_platform {" + ((SrcFile)m_platformsCB.getSelectedItem()).getFile().getAbsolutePath() + "}";
                CommandsProcessor.sharedInstance().execTclCommand(cmd);
            }

            @Override
            public void endTask(final int state) {
                // Closes the source-command scope before the base class finishes the task.
                CommandsProcessor.sharedInstance().finishSourceCommand();
                super.endTask(state);
            }
        };

        ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
        dlg.startLongTask();
    }
}
