/*
 * Asks the engine to export to a file. The inherited runTask sends the protobuf built here,
 * carrying the target path and the file chooser button's uid. The inherited endTask then processes
 * the reply, shows any engine message, and otherwise runs the next queued task.
 */
package ui.pdm.task.file;

import ui.generic.protobuf.HGenericGui;
import ui.pdm.protobuf.PDM;
import ui.pdm.task.base.PdmBaseAbstractTask;
import ui.pdm.util.PdmUtils;
import ui.utils.Strings;
import ui.views.BaseTab;

public class PdmExportFileTask extends PdmBaseAbstractTask {
    private String m_title;
    private String m_fileName;
    private HGenericGui.GenericFileChooserButton m_fileChooserButton;

    public PdmExportFileTask(BaseTab baseTab, String title, String fileName, HGenericGui.GenericFileChooserButton fileChooserButton) {
        super(baseTab);

        m_title = title;
        m_fileName = fileName;
        m_fileChooserButton = fileChooserButton;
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
    protected PDM.PdmHandshakeData populateOutgoingToEngineProtobuf() {
        // The argument index starts at 0 and is post-incremented, so the path takes slot 0 and the
        // button uid takes slot 1.
        int arg = 0;

        PDM.PdmHandshakeData.Builder handshakeDataBuilder =
            PdmUtils.generateOutgoingToEngineProtobufBuilder(PDM.PdmOperationData.OperationType.EXPORT_FILE);
        handshakeDataBuilder.getOperationBuilder().addArgumentsBuilder(arg++)
            .setKey(PDM.PdmOperationData.ArgumentType.FILE_FULL_PATH).setValue(m_fileName);
        handshakeDataBuilder.getOperationBuilder().addArgumentsBuilder(arg++)
            .setKey(PDM.PdmOperationData.ArgumentType.BUTTON_UID).setValue(m_fileChooserButton.getUid());
        return handshakeDataBuilder.build();
    }
}
