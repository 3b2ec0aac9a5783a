/*
 * Collects a project name, a location and a board, then creates a project and a block design from
 * them. On OK the dialog hides itself and starts two long tasks, each in its own progress dialog:
 * the first creates the project, sets its design mode and target language and raises its main
 * window; the second creates a block design named design_1 in the project's current source set.
 * The protected m_project field is the state shared between them: the first task writes it, and
 * the second task and the window-raising code read it. Cancelling, which also follows a failed
 * creation, deletes a project directory that the name chooser created.
 */
package ui.dlg.project.newproject;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import javax.swing.Box;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import ui.MainWindow;
import ui.PlanAhead;
import ui.cmd.ProjectCommands;
import ui.cmd.RSBCommands;
import ui.data.Board;
import ui.data.design.FileSet;
import ui.data.design.OpenDesignMsgLongTask;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.project.ProjectNameChooser;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.time.HSwingTimer;
import ui.views.message.msg.MsgView;
import ui.views.part.PartChooser;

public class NewLiteProjectDialog extends BaseMsgDialog {
    /**
     * Also passed to the ProjectNameChooser, which receives the same title as the dialog.
     */
    protected static final String TITLE = "New Vivado Educational Edition Project";

    /**
     * Stays null until the create-project task succeeds; both the block design task and
     * mainWindowToFront treat null as nothing to do.
     */
    protected Project m_project;

    protected ProjectNameChooser m_projectNameChooser;

    private PartChooser m_partChooser;

    public NewLiteProjectDialog() {
        super(PAUtils.getActiveMainWindow(), NewLiteProjectDialog.TITLE);

        _init();
    }

    private void _init() {
        setPreferredSize(SwingUtils.scaleSize(670, 340));
        m_projectNameChooser = new ProjectNameChooser(this, TITLE, false);

        m_partChooser = new PartChooser(null);

        // Preselects a board only when at least one exists; with no boards the chooser keeps its
        // own default.
        Board defaultBoard = getDefaultBoard();
        if (defaultBoard != null) {
            m_partChooser.setSelectedPart(defaultBoard);
        }

        // Called only after both choosers exist, since createActionContent dereferences both
        // fields.
        init();
    }

    // prefers a ZC702 board, otherwise the first available one
    private static Board getDefaultBoard() {
        // For boards named A, B, C where none contains the text, A is returned; an empty list
        // gives null.
        List<Board> boards = Board.getLatestVersionBoards(null);
        for (Board board : boards) {
            if (board.getDisplayName().contains("ZC702")) {
                return board;
            }
        }
        return !boards.isEmpty() ? boards.get(0) : null;
    }

    protected String getInfoText() {
        return "Specify name, location and board for a new Vivado Educational Edition project.";
    }

    protected Component createActionContent() {
        JPanel panel = new JPanel(new BorderLayout());
        JPanel northPanel = new JPanel(new BorderLayout());
        GridPanel gp = new GridPanel(false);
        m_projectNameChooser.addToGridPanel(gp, 0, 0);
        // Every insert, removal or attribute change in the name field re-evaluates the OK button.
        m_projectNameChooser.getProjectNameTF().getDocument().addDocumentListener(new DocumentListener() {
            public void removeUpdate(DocumentEvent e) {
                updateButtons();
            }

            public void insertUpdate(DocumentEvent e) {
                updateButtons();
            }

            public void changedUpdate(DocumentEvent e) {
                updateButtons();
            }
        });
        northPanel.add(gp, BorderLayout.CENTER);
        northPanel.add(Box.createVerticalStrut(3), BorderLayout.SOUTH);

        panel.add(northPanel, BorderLayout.NORTH);

        JPanel centerPanel = new JPanel(new BorderLayout());

        HLabel selectBoardLabel = new HLabel();
        selectBoardLabel.setBorder(SwingUtils.createTitledBorder("Select Board"));

        centerPanel.add(selectBoardLabel, BorderLayout.NORTH);
        centerPanel.add(m_partChooser, BorderLayout.CENTER);

        panel.add(centerPanel, BorderLayout.CENTER);


        // Hiding these leaves only the name and location fields and the board tables visible.
        m_projectNameChooser.getCreateSubDirectoryCB().setVisible(false);
        m_projectNameChooser.getPreviewLB().setVisible(false);
        m_partChooser.setFPGAChooserVisible(false);
        m_partChooser.setBoardChooserVisible(true);
        m_partChooser.setOnlyTablesVisible(true);


        return panel;
    }

    private void updateButtons() {
        // OK is enabled on name validity alone; the location is not checked here.
        boolean okay = false;
        if (m_projectNameChooser.isProjectNameValid()) {
            okay = true;
        }
        getOkButton().setEnabled(okay);
    }

    private String getProjectName() {
        return m_projectNameChooser.getProjectName();
    }

    private String getProjectDirectory(boolean saveRoot) {
        return m_projectNameChooser.getProjectDirectory(saveRoot);
    }

    protected MainWindow getMainWindow() {
        return PAUtils.getActiveMainWindow();
    }

    private void mainWindowToFront() {
        // The window is looked up for m_project, so nothing happens if no main window holds the
        // project.
        MainWindow mw = PlanAhead.sharedInstance().getMainWindow(m_project);

        if (mw == null) {
            return;
        }

        mw.toFront();

        // bring the window to front again after a short delay
        ActionListener toFrontPerformer = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The timer stops itself on its first firing, so the delayed raise runs once.
                Timer timer = (Timer) evt.getSource();
                timer.stop();
                Toolkit.getDefaultToolkit().sync();
                SwingUtilities.invokeLater(() -> {
                    try {
                        // Visibility is checked first so that a window hidden during the delay is
                        // not brought forward.
                        if (mw.isVisible()) {
                            mw.toFront();
                            mw.requestFocus();
                        }
                    } catch(java.lang.Exception ex) {

                    }
                });
            }
        };

        // Fires after 1000 ms and is named after this dialog's class.
        new HSwingTimer(
          1000,
          toFrontPerformer,
          true,
          SwingUtils.getSimpleClassName(this, true) + " To Front Timer");
    }

    @Override
    public void onCancel() {
        // Only a directory the chooser reports it created is removed; File.delete removes a
        // directory only when it is empty and otherwise returns false.
        if (m_projectNameChooser.directoryWasCreated()) {
            String dir = m_projectNameChooser.getProjectDirectory(false);
            File f = new File(dir);
            f.delete();
        }

        super.onCancel();
    }

    @Override
    public void onOK() {
        // The chooser's filter history is saved before the dialog is hidden.
        m_partChooser.updateFilterHistory();
        setVisible(false);

        // The block design task depends on m_project being set by the project task; if it is still
        // null, no design is created.
        createLiteProject();
        createBlockDesign();

    }

    private void createLiteProject() {
        LongTask createProjectTask = new OpenDesignMsgLongTask() {
            // Records the failure from runTask so endTask can choose the error dialog; it stays
            // null on success.
            public CommandFailedException m_exception;

            @Override
            public String getTaskTitle() {
                return "Create Project";
            }

            @Override
            public String getTaskInitialMessage() {
                return "Creating project...";
            }

            @Override
            public boolean canCancelTask() {
                return false;
            }

            @Override
            public String getUserPreference() {
                return "SHOW_CW_MSG_DIALOG_DUMMY_ALWAYS_SHOW";
            }

            @Override
            public void runTask() throws CommandFailedException {
                // If the selection is not a Board, m_project stays unset and endTask reports the
                // generic failure text.
                Object selectedObj = m_partChooser.getSelectedPart();

                // Any selection other than a Board, including null, becomes null and ends the task
                // with a message-less exception.
                Board board = selectedObj instanceof Board ? (Board) selectedObj : null;

                if (board == null) {
                    m_exception = new CommandFailedException(null);
                    return;
                }

                try {
                    NewLiteProjectDialog.this.m_project =
                      ProjectCommands.newProject(
                        getProjectName(),
                        getProjectDirectory(true), null,
                        board,
                        false
                      );
                    // A null project is turned into an exception with a null message, so endTask
                    // shows the generic failure text.
                    if (NewLiteProjectDialog.this.m_project == null) {
                        throw new CommandFailedException(null);
                    }

                    // RTL mode is applied only once the project exists.
                    ProjectCommands.setDesignMode(NewLiteProjectDialog.this.m_project, FileSet.Mode.RTL);
                } catch (CommandFailedException e) {
                    m_exception = e;
                }
            }

            @Override
            public void endTask(int state) {
                if (m_exception != null) {
                    // An exception without a valid message gets the generic advice; otherwise the
                    // message is shown with its newlines replaced by spaces.
                    if (!Strings.isValid(m_exception.getMessage())) {
                        HOptionPane.showMessageDialog(
                          NewLiteProjectDialog.this.getMainWindow(),
                          "Failed to create project. Please verify the project name, location and board. " +
                          " Also, try restarting " + HSystem.getAppName() + ".",
                          "New Project",
                          JOptionPane.ERROR_MESSAGE
                        );
                    } else {
                        HOptionPane.showMessageDialog(
                          NewLiteProjectDialog.this.getMainWindow(),
                          "Error encountered during project creation: " +
                          Strings.stripNewLines(m_exception.getMessage(), " "),
                          "Project Error",
                          JOptionPane.ERROR_MESSAGE
                        );
                    }
                    // Going through onCancel also deletes a project directory the name chooser
                    // created.
                    NewLiteProjectDialog.this.onCancel();
                } else {

                    // The target language is set only on success, on the task's end, before the
                    // project window is raised.
                    ProjectCommands.setTargetLanguage(NewLiteProjectDialog.this.m_project, "Verilog");

                    mainWindowToFront();
                }
            }

            @Override
            public boolean isIndeterminate() {
                return true;
            }

            @Override
            public boolean showProgressBarImmediately() {
                return true;
            }
        };


        ProgressDialog dlg = new ProgressDialog(this, createProjectTask);
        dlg.startLongTask();
    }

    private void createBlockDesign() {
        // A plain LongTask, unlike the project task, which is an OpenDesignMsgLongTask.
        LongTask createBlockDesignTask = new LongTask() {
            @Override
            public String getTaskTitle() {
                return "Create Block Design";
            }

            @Override
            public String getTaskInitialMessage() {
                return "Creating block design...";
            }

            @Override
            public boolean canCancelTask() {
                return false;
            }

            @Override
            public void runTask() throws CommandFailedException {
                // Needs m_project to be set by the create-project task. If project creation
                // failed, m_project is null here and no block design is created.
                if (m_project == null) {
                    return;
                }
                // The diagram goes into the source set that is current for the new project.
                RSBCommands.createDiagram(
                  m_project,
                  "design_1",
                  "",
                  m_project.getFileMgr().getCurrSrcSet()
                );
            }

            @Override
            public void endTask(int state) {
                // The message view is fetched from the active main window and may be null, in
                // which case the toggle is skipped.
                MsgView mw = NewLiteProjectDialog.this.getMainWindow().getPlanAheadTab().getMsgView();
                if (mw != null) {
                    mw.toggleMessages(
                      true,
                      true,
                      false,
                      false,
                      false,
                      false
                    );
                }
            }

            @Override
            public boolean isIndeterminate() {
                return true;
            }

            @Override
            public boolean showProgressBarImmediately() {
                // Unlike the project task, this one does not show its progress bar immediately.
                return false;
            }
        };

        ProgressDialog dlg = new ProgressDialog(this, createBlockDesignTask);
        dlg.startLongTask();
    }

}
