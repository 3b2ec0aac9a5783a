/*
 * Moves selected RTL or unknown-type source files out of a simulation set into the project's first
 * design source file set. canRun and run share dontMove to filter files. canShow needs a
 * simulation set or a design source file in the selection on a disk-based project. The move itself
 * runs through MoveToSimSet.MoveToFileSetTask in a progress dialog.
 */
package ui.views.cmdhandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.design.FileMgr;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.dlg.common.ProgressDialog;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class MoveToDesignSet extends ProjectCommandHandler {

    public MoveToDesignSet(ProjectTab tab) {
        super(tab);
    }

    @Override
    public String getHandlerName() {
        return "MoveToDesignSet";
    }

    @Override
    public boolean canRun() {
        boolean canRun = true;

        List<Selectable> selection = m_projTab.getSelection().findObjects(RDISelectableType.SRC_FILE);

        //make sure can move all source files to design sets
        for (Selectable s : selection) {
            SrcFile srcFile = (SrcFile) s;
            // One unmovable file disables the whole command rather than moving a subset.
            if (dontMove(srcFile)) {
                canRun = false;
                break;
            }
        }

        return selection.size() > 0 && canRun;
    }

    /**
     * True for files that may not move: those with no file set, those whose set is not a
     * simulation set, those neither RTL nor unknown type, and those that belong to a parent
     * composite file.
     */
    private boolean dontMove(SrcFile srcFile) {
        FileSet fileSet = srcFile.getFileSet();
        return (fileSet == null || !fileSet.getType().isSimulationSetType() || (!srcFile.getType().isRTLType() && !srcFile.getType().isUnknownType())
                || srcFile.getParentCompositeFile() != null);
    }

    @Override
    public boolean canShow() {
        return isSimSetOrFileSelected() && !isDiskless();
    }

    private boolean isSimSetOrFileSelected() {
        // show this action if either a sim set is selected or a design source file is selected
        Collection<FileSet> fileSets = getSelection().findObjects(FileSet.class);
        for (FileSet fs : fileSets) {
            if (fs.getType().isSimulationSetType()) {
                return true;
            }
        }
        Collection<SrcFile> srcFiles = getSelection().findObjects(SrcFile.class);
        for (SrcFile f : srcFiles) {
            if (f.getType().isDesignSourcesType()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void run() {
        if (m_projTab.checkReadOnlyProject()) {
            ArrayList<SrcFile> filesToMove = new ArrayList<SrcFile>();

            List<Selectable> selection = m_projTab.getSelection().findObjects(RDISelectableType.SRC_FILE);
            for (Selectable s : selection) {
                SrcFile srcFile = (SrcFile) s;
                // Filtered again with dontMove so only movable files reach the task.
                if (!dontMove(srcFile)) {
                    filesToMove.add(srcFile);
                }
            }

            FileMgr fileMgr = m_project.getFileMgr();
            ArrayList<FileSet> fileSets = fileMgr.getDesignSourceFileSets();
            ArrayList<FileSet> moveToFileSets = new ArrayList<FileSet>();
            // Only the first design source set is used; with none, the command returns without
            // moving anything.
            if (fileSets.size() > 0) {
                moveToFileSets.add(fileSets.get(0));
            } else {
                return;
            }

            if (moveToFileSets.size() > 0) {
                ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), new MoveToSimSet.MoveToFileSetTask(m_project, filesToMove, moveToFileSets));
                dlg.startLongTask();
            }
        }
    }
}
