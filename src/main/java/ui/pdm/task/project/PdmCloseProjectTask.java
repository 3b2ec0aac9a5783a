/*
 * Asks the engine to close its project and processes the reply. The UI project is torn down only
 * when the engine no longer reports one open. A handled engine message stops the chain; otherwise
 * the next queued task runs.
 */
package ui.pdm.task.project;

import ui.pdm.protobuf.PDM;
import ui.pdm.task.base.PdmBaseAbstractTask;
import ui.pdm.util.PdmProjectUtils;
import ui.pdm.util.PdmUtils;
import ui.utils.Strings;
import ui.views.BaseTab;

public class PdmCloseProjectTask extends PdmBaseAbstractTask {

    public PdmCloseProjectTask(BaseTab baseTab) {
        super(baseTab);
    }

    @Override
    public String getTaskTitle() {
        return "Close Project";
    }

    @Override
    public String getTaskInitialMessage() {
        return Strings.appendEllipsis("Closing project");
    }

    @Override
    protected PDM.PdmHandshakeData populateOutgoingToEngineProtobuf() {
        return PdmUtils.generateOutgoingToEngineProtobuf(PDM.PdmOperationData.OperationType.CLOSE_PROJECT);
    }

    @Override
    public void endTask(int state) {
        PdmUtils.processIncomingFromEngineProtobuf(m_baseTab, m_handshakeDataFromEngine, false);

        // This is checked after the reply is processed, so if the engine refused to close, the UI
        // project and window title stay as they are.
        if (!PdmProjectUtils.isEngineProjectOpen()) {
            // Close the project in the UI
            PdmUtils.closeProjectUtil();

            // Restore title
            PdmUtils.retitleMainWindow();
        }

        // Message dialog if specified, and bail
        if (PdmUtils.handleMessageDialog(m_baseTab, m_handshakeDataFromEngine)) {
            return;
        }

        PdmUtils.runNextTask(m_baseTab);
    }
}
