package ui.pdm.task.project;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.pdm.util.PdmProjectUtils;
import ui.pdm.util.PdmUtils;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.BaseTab;
import ui.views.message.cmd.MsgLongTask;

/**
 * Prompts the user to save the open project if necessary, and closes it if requested. After that, the given next
 * task is added to run.
 */
public class PdmSaveAndCloseProjectTask extends MsgLongTask {
    private BaseTab m_baseTab;
    private String m_title;
    private String m_msg;
    private boolean m_checkOkToClose;
    private boolean m_isClose;
    private MsgLongTask m_nextTask;
    private String m_fileName;

    public PdmSaveAndCloseProjectTask(BaseTab baseTab, String title, String msg, boolean checkOkToClose, boolean isClose,
            MsgLongTask nextTask, String fileName)
    {
        m_baseTab = baseTab;
        m_title = title;
        m_msg = msg;
        m_checkOkToClose = checkOkToClose;
        m_isClose = isClose;
        m_nextTask = nextTask;
        m_fileName = fileName;
    }

    @Override
    public String getTaskTitle() {
        return m_title;
    }

    @Override
    public String getTaskInitialMessage() {
        return Strings.appendEllipsis(m_title);
    }

    @Override
    public void endTask(int state) {
        // The base endTask runs first; the prompts below are posted to the EDT.
        super.endTask(state);

        // Finish on the EDT
        SwingUtilities.invokeLater(() -> _endTask());
    }

    private void _endTask() {
        if (PdmProjectUtils.isEngineProjectOpen()) {
            // Prompt user before closing project
            int doCloseProject = 0;

            if (m_checkOkToClose) {
                // With OK_CANCEL_OPTION, OK returns the value YES_OPTION checks for, and Cancel
                // matches CANCEL_OPTION.
                doCloseProject = HOptionPane.showConfirmDialog(PAUtils.getMainWindow(), m_msg, m_title, JOptionPane.OK_CANCEL_OPTION);
            }

            // Closing the dialog is handled the same as Cancel.
            switch (doCloseProject) {
                case JOptionPane.YES_OPTION: {
                    // Prompt user for saving project before closing it, if necessary
                    int doSaveProject = PdmProjectUtils.checkForSavedEngineProject(m_title);

                    switch (doSaveProject) {
                        case JOptionPane.YES_OPTION: {
                            // Initiate save project
                            PdmUtils.getLongTasksList().add(new PdmSaveProjectTask(m_baseTab, m_fileName));

                            break;
                        }
                        case JOptionPane.NO_OPTION: {
                            // Fall thru to Close
                            break;
                        }
                        case JOptionPane.CLOSED_OPTION:
                        case JOptionPane.CANCEL_OPTION: {
                            // Cancel at the save prompt drops the close and the next task.
                            return;
                        }
                    }

                    // Initiate close project
                    if (m_isClose) {
                        // Only when asked to close; otherwise saving alone precedes the next task.
                        PdmUtils.getLongTasksList().add(new PdmCloseProjectTask(m_baseTab));
                    }

                    break;
                }

                case JOptionPane.NO_OPTION: {
                    // Fall thru to Continue
                    break;
                }

                case JOptionPane.CLOSED_OPTION:
                case JOptionPane.CANCEL_OPTION: {
                    // Bail
                    return;
                }
            }
        }

        // Queue the next task
        PdmUtils.getLongTasksList().add(m_nextTask);
        // Added even when no project is open, then the queue is started.
        PdmUtils.runNextTask(m_baseTab);
    }
}
