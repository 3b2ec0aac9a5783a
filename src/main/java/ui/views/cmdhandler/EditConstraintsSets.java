/*
 * Opens a dialog for adding or modifying a constraints set. The command is shown only outside
 * checkpoint, IP-only and pin-planning projects, and run opens the dialog only when
 * checkReadOnlyProject returns true. The dialog fills a ConstraintsChooserPanel with the files of
 * the currently selected constraint set. On OK it validates the table and runs the panel's edit
 * task in a progress dialog.
 */
package ui.views.cmdhandler;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JTable;

import ui.data.design.FileMgr;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.design.constraints.ConstraintsChooserPanel;
import ui.frmwork.LongTask;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

/**
 * CommandHandler class to edit constraints sets.
 */
public class EditConstraintsSets extends ProjectCommandHandler
{
    /**
     * Constructor
     *
     * @param tab Project Tab
     */
    public EditConstraintsSets(ProjectTab tab)
    {
        super(tab);
    }

    /* (non-Javadoc)
     * @see ui.frmwork.cmd.CommandHandler#getHandlerName()
     */
    @Override
    public String getHandlerName() {
        return "EditConstraintSets";
    }

    /* (non-Javadoc)
     * @see ui.frmwork.cmd.CommandHandler#canShow()
     */
    @Override
    public boolean canShow() {
        return !isCheckpoint() && !isIPOnly() && !m_project.isPinPlanningMode();
    }

    /* (non-Javadoc)
     * @see ui.frmwork.cmd.CommandHandler#canRun()
     */
    @Override
    protected boolean canRun() {
        return canShowCommand();
    }

    /* (non-Javadoc)
     * @see ui.frmwork.cmd.CommandHandler#run()
     */
    @Override
    protected void run() {
        if (m_projTab.checkReadOnlyProject())
            new CreateCnsSetDialog(m_projTab).showDialog();
    }

    /**
     * The CreateCnsSetDialog class
     */
    private static class CreateCnsSetDialog extends BaseMsgDialog
    {
        /**
         * The owning tab, used for its project's FileMgr and for the top-level frame that parents
         * the progress dialog.
         */
        private ProjectTab m_projectTab;
        /**
         * Assigned in createActionContent; onOK depends on it being set.
         */
        private ConstraintsChooserPanel m_constraintsPanel;

        /**
         * Instantiates a new constraints set dialog.
         *
         */
        public CreateCnsSetDialog(ProjectTab projectTab)
        {
            super(projectTab.getTopLevelFrame(), "Edit Constraints Sets");
            m_projectTab = projectTab;
            createPanels();
            // Keeps the computed preferred width and fixes the height at 400, scaled by
            // SwingUtils.scaleSize.
            setPreferredSize(getPreferredSize().width, SwingUtils.scaleSize(400.0F));
        }

        @Override
        protected String getInfoText() {
            return "Add or modify a constraints set.";
        }

        @Override
        protected Component createActionContent() {
            // Construct a ConstraintsChooserPanel refering to the project constraints set.
            m_constraintsPanel = new ConstraintsChooserPanel(m_projectTab, this);
            String fileSetName = m_constraintsPanel.getSelectedConstraintSetName();
            FileMgr fileMgr = m_projectTab.getProject().getFileMgr();
            // The selected set name is resolved through the project's FileMgr. If no set by that
            // name exists, the panel starts with an empty file table.
            FileSet constraintsFileSet = fileMgr.findFileSet(fileSetName);
            // Setup the list of files in the chooser panel.
            Collection<String> files = new ArrayList<String>();
            if (constraintsFileSet != null) {
                for (SrcFile srcFile : constraintsFileSet.getSrcFiles()) {
                    // Files are listed by absolute path.
                    files.add(srcFile.getFile().getAbsolutePath());
                }
                m_constraintsPanel.addFiles(files);
            }
            return m_constraintsPanel;
        }

        @Override
        public void onOK() {
            JTable fileTable = m_constraintsPanel.getTable();
            // An empty table prompts the user before anything is validated.
            if (fileTable.getRowCount() == 0) {
                String msg = "No valid constraints files are specified. Would you like to specify a constraint file to add to your project?";
                // Answering yes keeps the dialog open so a file can be specified.
                if (0 == HOptionPane.showConfirmDialog(this, msg, "Specify Constraints File", 0)) {
                    return;
                }
            }

            // Validation runs with false as its argument; on failure onOK returns and the dialog
            // stays open.
            if (!m_constraintsPanel.validateFiles(false)) return;

            LongTask task = m_constraintsPanel.getEditConstraintsTask();
            ProgressDialog prog = new ProgressDialog(m_projectTab.getTopLevelFrame(), task);
            // The edit task is started before super.onOK is called.
            prog.startLongTask();
            super.onOK();
        }
    }
}
