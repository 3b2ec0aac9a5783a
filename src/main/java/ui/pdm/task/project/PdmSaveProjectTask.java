/*
 * Saves the engine's project, either in place or under a new path. The main window is retitled
 * after the inherited endTask has processed the reply and either shown a message or run the next
 * task.
 */
package ui.pdm.task.project;

import ui.pdm.protobuf.PDM;
import ui.pdm.task.base.PdmBaseAbstractTask;
import ui.pdm.util.PdmUtils;
import ui.views.BaseTab;

public class PdmSaveProjectTask extends PdmBaseAbstractTask {
    private String m_fileName;          // filename == null means straight "Save", otherwise "Save As"

    public PdmSaveProjectTask(BaseTab baseTab, String fileName) {
        super(baseTab);

        m_fileName = fileName;
    }

    @Override
    public String getTaskTitle() {
        return "Save Project";
    }

    @Override
    public String getTaskInitialMessage() {
        return "Saving project...";
    }

    @Override
    protected PDM.PdmHandshakeData populateOutgoingToEngineProtobuf() {
        PDM.PdmHandshakeData.Builder handshakeDataBuilder = PDM.PdmHandshakeData.newBuilder();

        // A non-null name selects SAVE_AS_PROJECT with the path in slot 0; null sends SAVE_PROJECT
        // with no arguments.
        if (m_fileName != null) {
            handshakeDataBuilder.getOperationBuilder().setType(PDM.PdmOperationData.OperationType.SAVE_AS_PROJECT);

            int arg = 0;

            handshakeDataBuilder.getOperationBuilder().addArgumentsBuilder(arg++)
                .setKey(PDM.PdmOperationData.ArgumentType.PROJECT_FULL_PATH).setValue(m_fileName);
        }
        else {
            handshakeDataBuilder.getOperationBuilder().setType(PDM.PdmOperationData.OperationType.SAVE_PROJECT);
        }

        return handshakeDataBuilder.build();
    }

    @Override
    public void endTask(int state) {
        // super.endTask returns early after a message dialog, but that only exits the base method,
        // so the window is retitled in every case.
        super.endTask(state);

        PdmUtils.retitleMainWindow();
    }
}
