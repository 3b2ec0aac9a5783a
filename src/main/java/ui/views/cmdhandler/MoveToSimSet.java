/*
 * Moves selected RTL or unknown-type source files from a design set into one or more simulation
 * sets. canRun requires every selected file to pass dontMove. run picks the target sets by count:
 * it creates a simulation set when none exists, uses the only one when there is one, and asks the
 * user through SelectSimSetDialog when there are several. The chosen sets and files go to
 * MoveToFileSetTask, which MoveToDesignSet also uses for the reverse move.
 */
package ui.views.cmdhandler;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.cmd.DesignCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.design.FileMgr;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.utils.swing.list.HList;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;

public class MoveToSimSet extends ProjectCommandHandler {

    public MoveToSimSet(ProjectTab tab) {
        super(tab);
    }

    @Override
    public String getHandlerName() {
        return "MoveToSimSet";
    }

    @Override
    public boolean canRun() {
        boolean canRun = true;

        List<Selectable> selection = m_projTab.getSelection().findObjects(RDISelectableType.SRC_FILE);

        //make sure can move all source files to simulation sets
        for (Selectable s : selection) {
            SrcFile srcFile = (SrcFile) s;
            if (dontMove(srcFile)) {
                canRun = false;
                break;
            }
        }

        return selection.size() > 0 && canRun;
    }

    /**
     * Mirror of MoveToDesignSet's check: a file stays put if it has no file set, its set is not a
     * design set, it is neither RTL nor unknown type, or it has a parent composite file.
     */
    private boolean dontMove(SrcFile srcFile) {
        FileSet fileSet = srcFile.getFileSet();
        return (fileSet == null || !fileSet.getType().isDesignSetType() || (!srcFile.getType().isRTLType() && !srcFile.getType().isUnknownType())
                || srcFile.getParentCompositeFile() != null);
    }

    @Override
    public boolean canShow() {
        return isDesignSetOrFileSelected() && !isDiskless();
    }

    @Override
    public void run() {
        if (m_projTab.checkReadOnlyProject()) {
            ArrayList<SrcFile> filesToMove = new ArrayList<SrcFile>();

            List<Selectable> selection = m_projTab.getSelection().findObjects(RDISelectableType.SRC_FILE);
            for (Selectable s : selection) {
                SrcFile srcFile = (SrcFile) s;
                if (!dontMove(srcFile)) {
                    filesToMove.add(srcFile);
                }
            }

            FileMgr fileMgr = m_project.getFileMgr();
            ArrayList<FileSet> simSets = fileMgr.getSimulationFileSets();
            ArrayList<FileSet> moveToSimSets = new ArrayList<FileSet>();
            // With no simulation set yet, one is created under a generated name, looked up by that
            // name, and passed to setFileSetSourceSet with true before being used as the target.
            if (simSets.size() == 0) {
                String simSetName = fileMgr.generateSimSetName();
                DesignCommands.createSimSet(m_project, simSetName);
                moveToSimSets.add(fileMgr.findFileSet(simSetName));
                DesignCommands.setFileSetSourceSet(m_project, moveToSimSets.get(0), true);
            } else if (simSets.size() == 1) {
                moveToSimSets.add(simSets.get(0));
            } else {
                SelectSimSetDialog dlg = new SelectSimSetDialog(m_mainWindow, m_project);
                dlg.showDialog();
                // Cancelling leaves the dialog's list null, so the method returns before reading
                // it.
                if (!dlg.isOK()) {
                    return;
                }
                moveToSimSets = dlg.getSelectedSimSets();
            }

            // An empty list from the dialog skips the task.
            if (moveToSimSets.size() > 0) {
                ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), new MoveToFileSetTask(m_project, filesToMove, moveToSimSets));
                dlg.startLongTask();
            }
        }
    }

    /**
     * Long task that moves the given source files into each of the target file sets.
     */
    public static class MoveToFileSetTask extends MsgLongTask {

        private ArrayList<FileSet> m_targetFileSets;
        private ArrayList<SrcFile> m_fileList;
        /**
         * Held directly because the class is static and cannot reach the handler's own project.
         */
        private final Project m_project;

        public MoveToFileSetTask(Project project, ArrayList<SrcFile> filesToMove, ArrayList<FileSet> moveToSimSets) {
            m_project = project;
            m_fileList = filesToMove;
            m_targetFileSets = moveToSimSets;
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
            // Each target set receives the same file list in turn, one moveSources command per
            // set.
            for (FileSet targetFileSet : m_targetFileSets) {
                DesignCommands.moveSources(m_project, m_fileList, targetFileSet);
            }
        }

        @Override
        public boolean showProgressBarImmediately() {
            return false;
        }

    }

    /**
     * Lets the user choose one or more simulation sets; getSelectedSimSets returns the picks after
     * OK, or null after cancel.
     */
    private static class SelectSimSetDialog extends BaseMsgDialog {

        private Project m_project;
        private JList m_list;
        private ArrayList<FileSet> m_selectedSimSets = new ArrayList<FileSet>();

        public SelectSimSetDialog(Component parent, Project p) {
            super(parent, "Select Simulation Source Set");
            m_project = p;
            createPanels();
        }

        @Override
        protected String getInfoText() {
            return "There are multiple simulation source sets in this design. \nPlease select simulation source sets from the list.";
        }

        @Override
        protected Component createActionContent() {
            String tip = "Simulation Source Sets";
            GridPanel panel = getBorderedPanel(tip);

            FileMgr fileMgr = m_project.getFileMgr();
            ArrayList<FileSet> simSets = fileMgr.getSimulationFileSets();
            // The list is filled with the project's simulation sets as they are when the content
            // is built.
            m_list = new HList(simSets.toArray(new FileSet[simSets.size()]), PAResourceItoN.MoveToSimSet_SIMULATION_SOURCE_SETS);
            JScrollPane pane = new HScrollPane(m_list);

            DefaultListSelectionModel model = new DefaultListSelectionModel();

            // Multiple interval selection lets the user choose several sets at once.
            model.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            model.setLeadAnchorNotificationEnabled(false);
            m_list.setSelectionModel(model);
            m_list.addListSelectionListener(new ListSelectionListener() {

                public void valueChanged(ListSelectionEvent e) {
                    updateButtons();
                }
            });

            panel.addComponent(0, 0, pane, true);

            return panel;
        }

        private void updateButtons() {
            // OK is enabled only while at least one set is selected.
            m_okButton.setEnabled(!m_list.getSelectedValuesList().isEmpty());
        }

        @Override
        public void onCancel() {
            super.onCancel();
            m_selectedSimSets = null;
        }

        @Override
        public void onOK() {
            // Selections are copied before super.onOK() so the list is already filled when the
            // dialog closes.
            for (Object o : m_list.getSelectedValuesList()) {
                m_selectedSimSets.add((FileSet) o);
            }
            super.onOK();
        }

        public ArrayList<FileSet> getSelectedSimSets() {
            return m_selectedSimSets;
        }
    }

}
