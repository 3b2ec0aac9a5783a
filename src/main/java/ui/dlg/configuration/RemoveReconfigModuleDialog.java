/*
 * Gathers reconfigurable modules from the tab's selection when isFromSelection is true and lists
 * their names in a disabled list above a keep-sources check box. On OK it removes each module by
 * name in a background task shown in a progress dialog. When isFromSelection is false the list
 * stays empty, so OK returns after super.onOK() and no task is started.
 */
package ui.dlg.configuration;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ui.cmd.CommandsProcessor;
import ui.cmd.ProjectCommands;
import ui.data.Selectable;
import ui.data.common.TaskStatus;
import ui.data.partition.PReconfigModule;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.partitioncmdi;
import ui.resource.PAResourceOtoP;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.list.HList;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

/**
 * Confirms the removal of the selected reconfigurable modules and removes them; their sources can
 * be kept in the project.
 */
public class RemoveReconfigModuleDialog extends BaseMsgDialog {
    private final ProjectTab m_projTab;
    private final ArrayList<PReconfigModule> m_modules = new ArrayList<PReconfigModule>();
    private HCheckBox m_keepSourcesCB;

    /**
     * @param isFromSelection true to remove the reconfigurable modules selected in the project tab
     */
    public RemoveReconfigModuleDialog(ProjectTab projTab, boolean isFromSelection) {
        super(projTab.getTopLevelFrame(), "Remove Reconfigurable Modules", BaseDialog.OptionType.OK_CANCEL_OPTION);
        m_projTab = projTab;
        // Only PReconfigModule objects in the selection are taken. A null selection and any other
        // selected items are ignored.
        if (isFromSelection && projTab.getSelection() != null) {
            for (Selectable sel : projTab.getSelection().getAllSelectedObjects()) {
                if (sel instanceof PReconfigModule) {
                    m_modules.add((PReconfigModule) sel);
                }
            }
        }
        init();
    }

    @Override
    protected String getInfoText() {
        return "OK to remove the following reconfigurable modules from the project?";
    }

    @Override
    protected Component createActionContent() {
        Vector<String> names = new Vector<String>();
        for (PReconfigModule rm : m_modules) {
            names.add(rm.getName());
        }
        HList<String> list = new HList<String>(names, PAResourceOtoP.PRConfigurationsTablePanel_CONFIGURATION);
        list.setEnabled(false);
        m_keepSourcesCB = new HCheckBox("Keep the sources of the modules in the project", false,
            PAResourceOtoP.PRConfigurationsTablePanel_CONFIGURATIONS);
        JPanel panel = new JPanel(new BorderLayout(0, 5));
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        panel.add(m_keepSourcesCB, BorderLayout.SOUTH);
        return panel;
    }

    @Override
    public void onOK() {
        // These are read before super.onOK() and kept in final locals so the anonymous task can
        // capture them. The single keepSources flag applies to every module in the batch.
        final boolean keepSources = m_keepSourcesCB.isSelected();
        final ArrayList<String> names = new ArrayList<String>();
        for (PReconfigModule rm : m_modules) {
            names.add(rm.getName());
        }
        super.onOK();
        if (names.isEmpty()) {
            return;
        }
        new ProgressDialog(m_projTab.getTopLevelFrame(), new MsgLongTask() {
            @Override
            public void runTask() throws CommandFailedException {
                // HTCPRCmds_removeRM is given only the module name, so the tab's project is made
                // current before the loop.
                ProjectCommands.setCurrentProject(m_projTab.getProject());
                // Modules are removed in selection order; for example, [rm_a, rm_b] removes rm_a
                // first. A CommandFailedException from one removal ends the loop, leaving the
                // remaining modules in place.
                for (String name : names) {
                    partitioncmdi.HTCPRCmds_removeRM(name, keepSources, "");
                }
                // DONE is reached only after every removal command has returned normally.
                CommandsProcessor.getTaskStatus().setState(TaskStatus.DONE);
            }

            @Override
            public String getTaskTitle() {
                return "Remove Reconfigurable Modules";
            }

            @Override
            public String getTaskInitialMessage() {
                return "Removing reconfigurable modules...";
            }
        }).startLongTask();
    }
}
