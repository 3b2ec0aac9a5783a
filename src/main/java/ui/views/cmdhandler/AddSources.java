/*
 * Opens the add-sources wizard and preselects a source type based on what is selected in the
 * project tab. canShow hides the command for checkpoints, system view mode, a null project, pin
 * planning, IP-only and simulation-standalone modes. In labtools standalone mode it allows the
 * command only for a SALT project using the HWX flow. canRun defers to canShowCommand.
 */
package ui.views.cmdhandler;

import java.util.Collection;

import ui.data.SelectionMgr;
import ui.data.common.HFolder;
import ui.data.common.ParamMgr;
import ui.data.design.FileSet;
import ui.data.design.FileSetType;
import ui.dlg.design.source.AddSrcWizard;
import ui.frmwork.cmd.CommandName;
import ui.utils.HSystem;
import ui.utils.jide.wizard.HWizardDialog;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.task.DesignTask;

public class AddSources extends ProjectCommandHandler {

    public AddSources(ProjectTab tab) {
        super(tab);
    }

    @Override
    protected boolean canRun() {
        return canShowCommand();
    }

    @Override
    public boolean canShow() {
        return !isCheckpoint() && !HSystem.isSystemViewMode() && m_project != null && !m_project.isPinPlanningMode() &&
               !isIPOnly() && !isSimulationStandaloneMode() && (HSystem.isLabtoolsStandaloneMode() && ParamMgr.isProjectHwxFlow()
                                                                && m_project.isSALTProject() || !HSystem.isLabtoolsStandaloneMode());
    }

    @Override
    protected void run() {
        // The wizard opens only when checkReadOnlyProject returns true.
        if (m_projTab.checkReadOnlyProject()) {
            AddSrcWizard wiz = new AddSrcWizard(m_projTab);
            preSelectSrcType(wiz);
            HWizardDialog.showDialog(wiz);
        }
    }

    private void preSelectSrcType(AddSrcWizard wiz) {
        SelectionMgr selection = getProjectTab().getSelection();
        Collection<FileSet> fileSets = selection.findObjects(FileSet.class);
        // File sets decide the preset only when the selection holds nothing but file sets;
        // otherwise folders are tried. For example, two constraint sets preselect constraint,
        // while a constraint set together with a simulation set gives no preset.
        if (fileSets.size() == selection.getAllSelectedObjects().size()) {
            // Preselect only when all selected file sets share the same type
            if (!fileSets.isEmpty() && FileSetType.allTypesMatch(fileSets)) {
                FileSetType fileSetType = fileSets.iterator().next().getType();
                if (fileSetType.isConstraintSetType()) {
                    wiz.targetSourceType(AddSrcWizard.SourceType.constraint);
                } else if (fileSetType.isDesignSetType()) {
                    wiz.targetSourceType(AddSrcWizard.SourceType.design);
                } else if (fileSetType.isReconfigSetType()) {
                    wiz.targetSourceType(AddSrcWizard.SourceType.reconfig);
                } else if (fileSetType.isSimulationSetType()) {
                    wiz.targetSourceType(AddSrcWizard.SourceType.simulation);
                }
            }
        } else {
            Collection<HFolder> folders = selection.findObjects(HFolder.class);
            // Every selected item must be a folder and all must share one name. Only Constraints
            // and Simulation Sources map to a type; any other name leaves the wizard unchanged.
            if (folders.size() == selection.getAllSelectedObjects().size() && !folders.isEmpty() && folderTypesMatch(folders)) {
                String folderType = folders.iterator().next().getName();
                if (folderType.equals("Constraints")) {
                    wiz.targetSourceType(AddSrcWizard.SourceType.constraint);
                } else if (folderType.equals("Simulation Sources")) {
                    wiz.targetSourceType(AddSrcWizard.SourceType.simulation);
                }
            }
        }
    }

    private boolean folderTypesMatch(Collection<HFolder> folders) {
        // Compares every folder name with the first one. An empty collection counts as matching,
        // which is why the caller also checks that it is non-empty.
        String type = null;
        for (HFolder folder : folders) {
            if (type == null) {
                type = folder.getName();
                continue;
            }
            if (!type.equals(folder.getName())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void runInTask(CommandName cmd, DesignTask task) {
        // The command name and task are not used; the command runs only if canRunCommand allows
        // it.
        if (canRunCommand()) {
            runCommand();
        }
    }

    @Override
    public String getHandlerName() {
        return "AddSources";
    }
}
