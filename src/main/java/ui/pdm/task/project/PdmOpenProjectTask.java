/*
 * Opens a project file through the engine and mirrors it in the UI. runTask sends OPEN_PROJECT
 * with the path and processes the reply while non-EDT exceptions are ignored. If the engine then
 * reports a project open, it builds the UI project, shows the top view and retitles the window.
 * endTask clears the flag and finishes on the EDT.
 */
package ui.pdm.task.project;

import javax.swing.SwingUtilities;

import ui.frmwork.cmd.CommandFailedException;
import ui.pdm.protobuf.PDM;
import ui.pdm.task.base.PdmBaseAbstractTask;
import ui.pdm.util.PdmProjectUtils;
import ui.pdm.util.PdmUtils;
import ui.utils.HSystem;
import ui.views.BaseTab;

public class PdmOpenProjectTask extends PdmBaseAbstractTask {
    private String m_fileName;

    public PdmOpenProjectTask(BaseTab baseTab, String fileName) {
        super(baseTab);

        m_fileName = fileName;
    }

    @Override
    public String getTaskTitle() {
        return "Open Project";
    }

    @Override
    public String getTaskInitialMessage() {
        return "Opening project...";
    }

    @Override
    protected PDM.PdmHandshakeData populateOutgoingToEngineProtobuf() {
        int arg = 0;

        PDM.PdmHandshakeData.Builder handshakeDataBuilder =
            PdmUtils.generateOutgoingToEngineProtobufBuilder(PDM.PdmOperationData.OperationType.OPEN_PROJECT);
        handshakeDataBuilder.getOperationBuilder().addArgumentsBuilder(arg++)
            .setKey(PDM.PdmOperationData.ArgumentType.PROJECT_FULL_PATH).setValue(m_fileName);

        return handshakeDataBuilder.build();
    }

    @Override
    public void runTask() throws CommandFailedException {
        // This only sends the request and stores the reply. The base does not process the reply
        // because this task's flag stays false.
        super.runTask();

        // Attempt to process incoming protobuf from engine
        HSystem.setIgnoreNonEDTThreadException(true);
        PdmUtils.processIncomingFromEngineProtobuf(m_baseTab, m_handshakeDataFromEngine, false);

        // If that failed then bail
        if (!PdmProjectUtils.isEngineProjectOpen()) {
            return;
        }

        // Set up an empty project
        PdmProjectUtils.createDummyProject();

        // Show the top view
        PdmUtils.addTopView();
        PdmUtils.setTopViewVisible(true);

        // Update main window title
        PdmUtils.retitleMainWindow();
    }

    @Override
    public void endTask(int state) {
        // Reset here because runTask leaves it set on both its early-return path and its normal
        // path.
        HSystem.setIgnoreNonEDTThreadException(false);

        // Finish on the EDT
        SwingUtilities.invokeLater(() -> _endTask());
    }

    private void _endTask() {
        // Show engine message, if any, and bail
        if (PdmUtils.handleMessageDialog(m_baseTab, m_handshakeDataFromEngine)) {

            return;
        }

        // Reached only when no engine message was handled. The file is then added to the recent
        // list and, if a report tab exists, its summary console is shown.
        PdmUtils.runNextTask(m_baseTab);

        PdmUtils.getRecentMgr().addRecentProject(m_fileName, true, true, true);

        if (PdmUtils.getReportTab() != null) {
            PdmUtils.getReportTab().showSummaryConsolePanel();
        }
    }
}
