/*
 * Collects the partition definitions in the project tab's current selection and shows their names
 * in a disabled list above a keep-sources check box. On OK it removes them one by one in a
 * background task behind a progress dialog. The names and the check box state are read when OK is
 * pressed and handed to the task. An empty collection returns right after super.onOK() without
 * starting a task.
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
import ui.data.partition.PartitionDef;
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
 * Confirms the removal of the selected partition definitions and removes them; their sources can
 * be kept in the project.
 */
public class RemovePartitionDefDialog extends BaseMsgDialog {
    private final ProjectTab m_projTab;
    private final ArrayList<PartitionDef> m_pDefs = new ArrayList<PartitionDef>();
    private HCheckBox m_keepSourcesCB;

    /**
     * Removes the partition definitions selected in the project tab.
     */
    public RemovePartitionDefDialog(ProjectTab projTab) {
        super(projTab.getTopLevelFrame(), "Remove Partition Definitions", BaseDialog.OptionType.OK_CANCEL_OPTION);
        m_projTab = projTab;
        // A tab with no selection leaves the list empty. Selected objects that are not a
        // PartitionDef are skipped, so a mixed selection removes only the definitions.
        if (projTab.getSelection() != null) {
            for (Selectable sel : projTab.getSelection().getAllSelectedObjects()) {
                if (sel instanceof PartitionDef) {
                    m_pDefs.add((PartitionDef) sel);
                }
            }
        }
        init();
    }

    @Override
    protected String getInfoText() {
        return "OK to remove the following partition definitions from the project?";
    }

    @Override
    protected Component createActionContent() {
        Vector<String> names = new Vector<String>();
        for (PartitionDef pDef : m_pDefs) {
            names.add(pDef.getName());
        }
        HList<String> list = new HList<String>(names, PAResourceOtoP.PRConfigurationsTablePanel_CONFIGURATION);
        // The list only displays what will be removed; OK acts on every entry, so nothing in it is
        // meant to be picked.
        list.setEnabled(false);
        m_keepSourcesCB = new HCheckBox("Keep the sources of their reconfigurable modules in the project", false,
            PAResourceOtoP.PRConfigurationsTablePanel_CONFIGURATIONS);
        JPanel panel = new JPanel(new BorderLayout(0, 5));
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        panel.add(m_keepSourcesCB, BorderLayout.SOUTH);
        return panel;
    }

    @Override
    public void onOK() {
        // The state is copied into final locals because the anonymous task can only capture final
        // values, and it runs after this method has returned.
        final boolean keepSources = m_keepSourcesCB.isSelected();
        final ArrayList<String> names = new ArrayList<String>();
        for (PartitionDef pDef : m_pDefs) {
            names.add(pDef.getName());
        }
        super.onOK();
        if (names.isEmpty()) {
            return;
        }
        new ProgressDialog(m_projTab.getTopLevelFrame(), new MsgLongTask() {
            @Override
            public void runTask() throws CommandFailedException {
                // The delete commands receive only a definition name, so the tab's project is made
                // current first.
                ProjectCommands.setCurrentProject(m_projTab.getProject());
                // Definitions are deleted in selection order. If one command throws
                // CommandFailedException, the later names are not processed and the DONE state is
                // never set.
                for (String name : names) {
                    partitioncmdi.HTCPRCmds_deletePartitionDefinition(name, keepSources, "");
                }
                CommandsProcessor.getTaskStatus().setState(TaskStatus.DONE);
            }

            @Override
            public String getTaskTitle() {
                return "Remove Partition Definitions";
            }

            @Override
            public String getTaskInitialMessage() {
                return "Removing partition definitions...";
            }
        }).startLongTask();
    }
}
