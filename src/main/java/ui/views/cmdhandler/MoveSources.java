/*
 * Reorders selected source files inside their file set: to the top or bottom, or one step up or
 * down, as chosen by the Type given at construction. canRun accepts only a non-empty selection
 * within one file set that does not already hold the set's first file (for TOP/UP) or last file
 * (for BOTTOM/DOWN). run gathers the selection into a list plus a hash set and hands both to
 * MoveSourcesTask. That task runs inside a ProgressDialog and issues the
 * DesignCommands.moveSources call.
 */
package ui.views.cmdhandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import ui.cmd.DesignCommands;
import ui.cmd.ProjectCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileIter;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;

public class MoveSources extends ProjectCommandHandler {

    /**
     * Direction of the move; TOP and BOTTOM go to an end of the set, UP and DOWN move past one
     * neighbouring file.
     */
    public enum Type {
        TOP(), BOTTOM(), UP(), DOWN()
    }

    private Type m_type;

    public MoveSources(ProjectTab tab, Type type) {
        super(tab);
        m_type = type;
    }

    @Override
    public String getHandlerName() {
        return "MoveSources";
    }

    @Override
    public boolean canRun() {
        boolean canRun = true;

        List<Selectable> selection = m_projTab.getSelection().findObjects(RDISelectableType.SRC_FILE);

        //make sure that we don't move anything when the user selects files in multiple file sets
        FileSet fileSet = null;
        SrcFile firstFile = null;
        SrcFile lastFile = null;
        // The file set and its first and last files are taken from the first selected file; later
        // files only have to share that set.
        for (Selectable s : selection) {
            SrcFile srcFile = (SrcFile) s;
            if (fileSet == null) {
                fileSet = srcFile.getFileSet();
                // A selected file outside any file set disables the command.
                if (fileSet == null) {
                    canRun = false;
                    break;
                }

                //determine the first and last files in the file set
                SrcFileIter iter = fileSet.createSrcFileIter();
                // Walks the whole set once: firstFile keeps the first entry, lastFile ends as the
                // final one.
                while (iter.hasNext()) {
                    SrcFile f = iter.next();
                    if (firstFile == null) {
                        firstFile = f;
                    }
                    lastFile = f;
                }
            } else if (!fileSet.equals(srcFile.getFileSet())) {
                canRun = false;
                break;
            }

            // Moving up or to the top is refused when the set's first file is selected, since
            // there is no earlier position; the same holds for the last file when moving down or
            // to the bottom.
            if (m_type == Type.TOP || m_type == Type.UP) {
                if (firstFile != null && firstFile.equals(srcFile)) {
                    canRun = false;
                    break;
                }
            }

            if (m_type == Type.BOTTOM || m_type == Type.DOWN) {
                if (lastFile != null && lastFile.equals(srcFile)) {
                    canRun = false;
                    break;
                }
            }
        }

        // An empty selection is never runnable even though the loop leaves canRun true.
        return selection.size() > 0 && canRun;
    }

    @Override
    public void run() {
        // Runs only if both the read-only check and the manual-compile-order check on the tab
        // return true.
        if (m_projTab.checkReadOnlyProject() && m_projTab.checkManualCompileOrder()) {
            ArrayList<SrcFile> filesToMove = new ArrayList<SrcFile>();
            HashSet<SrcFile> fileHash = new HashSet<SrcFile>();

            List<Selectable> selection = m_projTab.getSelection().findObjects(RDISelectableType.SRC_FILE);
            FileSet fileSet = null;
            for (Selectable s : selection) {
                SrcFile srcFile = (SrcFile) s;
                if (fileSet == null) {
                    // The target set is taken from the first selected file; canRun has already
                    // required all files to share it.
                    fileSet = srcFile.getFileSet();
                }

                filesToMove.add(srcFile);
                // The hash set gives the task constant-time membership tests while it walks the
                // file set.
                fileHash.add(srcFile);
            }

            // An empty selection leaves fileSet null, and no task is started.
            if (fileSet != null) {
                ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), new MoveSourcesTask(fileSet, filesToMove, fileHash));
                dlg.startLongTask();
            }
        }
    }

    private class MoveSourcesTask extends MsgLongTask {

        private FileSet m_fileSet;
        private ArrayList<SrcFile> m_filesToMove;
        private HashSet<SrcFile> m_fileHash;

        public MoveSourcesTask(FileSet fileSet, ArrayList<SrcFile> filesToMove, HashSet<SrcFile> fileHash) {
            m_fileSet = fileSet;
            m_filesToMove = filesToMove;
            m_fileHash = fileHash;
        }

        @Override
        public boolean canCancelTask() {
            return false;
        }

        @Override
        public void endTask(int state) {
        }

        @Override
        public String getTaskInitialMessage() {
            return "Moving sources ...";
        }

        @Override
        public String getTaskTitle() {
            return "Move Sources";
        }

        @Override
        public boolean isIndeterminate() {
            return true;
        }

        @Override
        public void runTask() throws CommandFailedException {
            // If the project is not in manual compile order, source management is switched to
            // DISPLAY_ONLY before the move.
            if (!m_project.isManualCompileOrder()) {
                ProjectCommands.setSourceMgmtType(m_project, Project.SourceMgmtType.DISPLAY_ONLY);
            }

            if (m_type == Type.TOP || m_type == Type.BOTTOM) {
                boolean top = m_type == Type.TOP;
                DesignCommands.moveSources(m_project, m_fileSet, m_filesToMove, top);
            } else {
                boolean before = m_type == Type.UP;

                //move the files up or down one index in the file set
                SrcFileIter iter = m_fileSet.createSrcFileIter();
                SrcFile targetFile = null;
                boolean setNext = false;
                while (iter.hasNext()) {
                    SrcFile f = iter.next();

                    if (before) {
                        if (m_fileHash.contains(f)) {
                            break;
                        } else {
                            targetFile = f;
                        }
                    } else {
                        if (m_fileHash.contains(f)) {
                            setNext = true;
                        } else {
                            if (setNext) {
                                targetFile = f;
                                setNext = false;
                            }
                        }
                    }
                }

                // No anchor means the selection already sits at the edge, and nothing is moved.
                if (targetFile != null) {
                    DesignCommands.moveSources(m_project, m_fileSet, m_filesToMove, targetFile, before);
                }
            }
        }

        @Override
        public boolean showProgressBarImmediately() {
            return false;
        }

    }
}
