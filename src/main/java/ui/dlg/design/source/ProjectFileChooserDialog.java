/*
 * Lets the user pick an existing or new Tcl script for the project's utility file set, then adds
 * that script to the project. On OK, the panel's input is checked first, then the base OK handling
 * runs, and then a CheckAndAddTask runs under a progress dialog. For a new file, that task checks
 * the utility set for import conflicts. Its endTask moves to the Swing event thread, shows a
 * conflict dialog if one is needed, and then starts AddSourcesTask. AddSourcesTask either imports
 * the file or adds it by reference, and hands the resulting file to the project file wrapper.
 */
package ui.dlg.design.source;

import java.awt.Component;
import java.awt.Insets;
import java.io.File;
import java.util.Collections;

import javax.swing.SwingUtilities;

import ui.cmd.DesignCommands;
import ui.data.common.TaskStatus;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.design.SrcImporter;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.utils.file.HFileUtils;
import ui.views.message.cmd.MsgLongTask;
import ui.views.propeditor.CellHelpers;

public class ProjectFileChooserDialog extends BaseMsgDialog
{

    /**
     * Built by createPanel, which is protected so that a subclass can supply a panel with other
     * captions or checks.
     */
    protected ProjectFileChooserPanel m_panel;

    private Project m_project;
    private Component m_parent;
    /**
     * Attached to AddSourcesTask so that the caller hears when the file has actually been added.
     */
    private LongTask.TaskListener m_taskListener;
    /**
     * Receives the chosen or imported file, but only when AddSourcesTask reaches the end of a
     * successful path.
     */
    private CellHelpers.ProjectFileWrapper m_projectFileWrapper;

    public ProjectFileChooserDialog(Component parent, Project project, String currentFile, LongTask.TaskListener taskListener, CellHelpers.ProjectFileWrapper fileWrapper)
    {
        super(parent, null);
        setTitle(getTitle());

        m_parent = parent;
        m_project = project;
        m_taskListener = taskListener;
        m_projectFileWrapper = fileWrapper;

        // The panel is created before init() because createActionContent places m_panel in the
        // layout.
        createPanel(parent, project, currentFile);

        init();
    }

    protected void createPanel(Component parent, Project project, String currentFile)
    {
        m_panel = new ProjectFileChooserPanel(parent, getTitle(), project, currentFile);
    }

    @Override
    public String getTitle()
    {
        return "Select A Tcl Script";
    }

    @Override
    protected String getInfoText()
    {
        return "Create a new Tcl file and add it to your project";
    }

    @Override
    protected Component createActionContent()
    {
        GridPanel gp = new GridPanel(false, new Insets(3, 0, 0, 0));
        gp.addComponent(0, 0, m_panel, true);
        return gp;
    }

    @Override
    public void onOK()
    {
        // validate the file input first
        if (!m_panel.isFileInputValid())
            // bail if it's a problem
            return;

        // This is reached only when validation passes, so an invalid entry shows its warning and
        // the base OK handling is skipped.
        super.onOK();

        // check for conflicts
        MsgLongTask task = new CheckAndAddTask(m_project);
        ProgressDialog prog = new ProgressDialog(m_parent, task);
        // Errors thrown from the task's runTask are shown to the user by this progress dialog.
        prog.setDisplayError(true);
        prog.startLongTask();
    }

    /**
     * Gives only the last path component, for example "util.tcl" from "/work/util.tcl". Returns
     * null if the dialog was not accepted or nothing valid is chosen.
     */
    public String getFileName()
    {
        if (!isOK())
            return null;
        return m_panel.getFileName();
    }

    private boolean isImport()
    {
        // Returns false when no panel exists, rather than failing.
        return m_panel != null && m_panel.isImport();
    }

    private class CheckAndAddTask extends MsgLongTask
    {

        private Project m_project;
        /**
         * Set in runTask and read later in endTask on the Swing event thread.
         */
        boolean m_ok;
        private SrcImporter m_importer;

        CheckAndAddTask(Project p)
        {
            m_project = p;
        }

        @Override
        public String getTaskTitle()
        {
            return "Checking for Conflicts";
        }

        @Override
        public String getTaskInitialMessage()
        {
            return "Checking for conflicts...";
        }

        @Override
        public void runTask() throws CommandFailedException
        {
            m_importer = new SrcImporter();
            File f = m_panel.getFile();
            m_importer.addPath(HFileUtils.getAbsolutePath(f));
            // Only a new file is checked for conflicts, because an existing choice already comes
            // from the set. When there is no utility set, there is nothing to conflict with, so
            // m_ok becomes true.
            if (m_panel.isNewFileSelected())
            {
                FileSet utilitySet = m_project.getFileMgr().getUtilityFileSet();
                m_ok = utilitySet == null || utilitySet.checkImportConflicts(m_importer, false);
            }
            else
                m_ok = true;
        }

        @Override
        public void endTask(int state)
        {
            // If the task was canceled, nothing is added and no dialog is shown.
            if (state != TaskStatus.CANCELED)
            {
                // The conflict dialog and the next progress dialog are both created on the Swing
                // event thread.
                SwingUtilities.invokeLater(() -> {
                    if (!m_ok)
                    {
                        SrcConflictDialog dlg = new SrcConflictDialog(m_parent, m_importer, 0);
                        dlg.showDialog();
                        // The file is added only if the user chose to overwrite in the conflict
                        // dialog; otherwise the whole operation ends here.
                        if (m_importer.isOverwrite())
                            runAddSourcesTask();
                        // else no action
                    }
                    else
                        runAddSourcesTask();
                });
            }
        }

        private void runAddSourcesTask()
        {
            // now add the file
            MsgLongTask addTask = new AddSourcesTask(m_project, m_importer);
            // Forwards the caller's listener so that it tracks the add, not the conflict check.
            addTask.addTaskListener(m_taskListener);
            ProgressDialog importDlg = new ProgressDialog(m_parent, addTask);
            importDlg.startLongTask();
        }
    }

    private class AddSourcesTask extends MsgLongTask
    {

        private Project m_project;
        private SrcImporter m_importer;

        AddSourcesTask(Project p, SrcImporter importer)
        {
            m_project = p;
            m_importer = importer;
        }

        @Override
        public String getTaskTitle()
        {
            return "Add Utility ";
        }

        @Override
        public String getTaskInitialMessage()
        {
            return "Adding Utility...";
        }

        @Override
        public void runTask() throws CommandFailedException
        {
            // Each early return leaves the wrapper untouched, so the caller's value stays as it
            // was.
            if (m_project == null)
                return;

            FileSet fileSet = m_project.getFileMgr().getUtilityFileSet();
            if (fileSet == null)
                return;

            File file = m_panel.getFile();
            if (file == null)
                return;

            if (isImport())
            {
                // A file that is already present as a local copy is not imported again; it falls
                // through and is used as is.
                SrcFile srcFile = fileSet.getSrcFile(file);

                // Import unless the file is already in the set as a local file.
                if (srcFile == null || !srcFile.isLocal())
                {
                    // The overwrite flag is true when there is no importer; otherwise it follows
                    // the user's answer in the conflict dialog. The wrapper then gets the file
                    // from the set's entry rather than the picked path, because the import copies
                    // it into the project.
                    DesignCommands.importSource(m_project, fileSet, Collections.singletonList(file), true, m_importer == null || m_importer.isOverwrite());
                    srcFile = fileSet.findFileInSet(file);
                    m_projectFileWrapper.setFile(srcFile.getFile());
                    return;
                }
            }
            else
            {
                // check if the file is already in the set
                if (fileSet.getSrcFile(file) == null)
                    DesignCommands.addUtilityFiles(m_project, fileSet, Collections.singletonList(file));
            }

            // Reached when not importing, or when an import is skipped because a local copy
            // exists. The wrapper gets the path exactly as picked.
            m_projectFileWrapper.setFile(file);
        }
    }

}
