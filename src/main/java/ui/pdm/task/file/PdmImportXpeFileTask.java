/*
 * Sends an IMPORT_FILE operation whose only argument is an XPE file path. The inherited runTask
 * and endTask handle the engine round trip, reply processing, any message dialog and the launch of
 * the next task.
 */
package ui.pdm.task.file;

import ui.pdm.protobuf.PDM;
import ui.pdm.task.base.PdmBaseAbstractTask;
import ui.pdm.util.PdmUtils;
import ui.utils.Strings;
import ui.views.BaseTab;

public class PdmImportXpeFileTask extends PdmBaseAbstractTask {
    private String m_fileName;

    public PdmImportXpeFileTask(BaseTab baseTab, String fileName) {
        super(baseTab);

        m_fileName = fileName;
    }

    @Override
    public String getTaskTitle() {
        return "Import XPE File";
    }

    @Override
    public String getTaskInitialMessage() {
        return Strings.appendEllipsis("Import XPE File");
    }

    @Override
    protected PDM.PdmHandshakeData populateOutgoingToEngineProtobuf() {
        int arg = 0;

        PDM.PdmHandshakeData.Builder handshakeDataBuilder =
            PdmUtils.generateOutgoingToEngineProtobufBuilder(PDM.PdmOperationData.OperationType.IMPORT_FILE);
        handshakeDataBuilder.getOperationBuilder().addArgumentsBuilder(arg++)
            .setKey(PDM.PdmOperationData.ArgumentType.XPE_FILE_FULL_PATH).setValue(m_fileName);

        return handshakeDataBuilder.build();
    }

    /**
     * Overrides the base's false, so the progress bar appears at once instead of after the usual
     * delay.
     */
    @Override
    public boolean showProgressBarImmediately() {
        return true;
    }
}
