/*
 * Records the paths of the IP repositories among the given objects and shows them in a disabled
 * list. On OK it rebuilds the project's repository path list without them and passes that list to
 * the IP catalog update in a background task behind a progress dialog. Removal works by omission:
 * the new list holds every current repository whose path is not one of the recorded paths.
 */
package ui.dlg.core;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JScrollPane;

import ui.cmd.CommandsProcessor;
import ui.cmd.DesignCommands;
import ui.data.Selectable;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPRepository;
import ui.data.coregen.IPRepositoryVector;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.list.HList;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

/**
 * Confirms the removal of the given IP repositories from the project's repository list; on OK
 * the list is set without them and the IP catalog is updated.
 */
public class RemoveIPRepositoriesDialog extends BaseMsgDialog {
    private final ProjectTab m_projTab;
    private final ArrayList<String> m_removedPaths = new ArrayList<String>();

    public RemoveIPRepositoriesDialog(ProjectTab projTab, Collection<Selectable> repositories) {
        super(projTab.getTopLevelFrame(), "Remove IP Repositories", BaseDialog.OptionType.OK_CANCEL_OPTION);
        m_projTab = projTab;
        // Objects that are not an IPRepository are ignored. If none remain, the dialog still
        // opens, and OK passes the current path list unchanged to the update.
        for (Selectable sel : repositories) {
            if (sel instanceof IPRepository) {
                m_removedPaths.add(((IPRepository) sel).getRepositoryPath());
            }
        }
        init();
    }

    @Override
    protected String getInfoText() {
        return "OK to remove the following IP repositories from the project? The repositories stay on disk.";
    }

    @Override
    protected Component createActionContent() {
        HList<String> list = new HList<String>(new Vector<String>(m_removedPaths),
            PAResourceQtoS.SettingsProjectIPRepositoryPage_IP_REPOSITORIES);
        list.setEnabled(false);
        return new JScrollPane(list);
    }

    @Override
    public void onOK() {
        super.onOK();
        final Project project = m_projTab.getProject();
        final StringVector keptPaths = new StringVector();
        IPRepositoryVector repositories = new IPRepositoryVector();
        project.getRepositoryConfiguration().getRepositories(repositories);
        for (IPRepository repository : repositories) {
            // Paths are matched by exact string equality, and the current order is kept. For
            // example, repositories A, B, C with B removed give the kept paths A, C.
            if (!m_removedPaths.contains(repository.getRepositoryPath())) {
                keptPaths.pushBack(repository.getRepositoryPath());
            }
        }
        new ProgressDialog(m_projTab.getTopLevelFrame(), new MsgLongTask() {
            @Override
            public void runTask() throws CommandFailedException {
                // The whole remaining list is passed, not the removed paths. DONE is set only if
                // the update returns without throwing CommandFailedException.
                DesignCommands.updateIPCatalog(project, keptPaths, false);
                CommandsProcessor.getTaskStatus().setState(TaskStatus.DONE);
            }

            @Override
            public String getTaskTitle() {
                return "Remove IP Repositories";
            }

            @Override
            public String getTaskInitialMessage() {
                return "Updating the IP catalog...";
            }
        }).startLongTask();
    }
}
