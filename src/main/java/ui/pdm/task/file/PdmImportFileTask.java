/*
 * Asks the engine to import a file. The request is built here and sent by the inherited runTask;
 * the inherited endTask applies the reply to the tab and either shows an engine message or moves
 * on to the next queued task.
 */
package ui.pdm.task.file;

import ui.generic.protobuf.HGenericGui;
import ui.pdm.protobuf.PDM;
import ui.pdm.task.base.PdmBaseAbstractTask;
import ui.pdm.util.PdmUtils;
import ui.utils.Strings;
import ui.views.BaseTab;

public class PdmImportFileTask extends PdmBaseAbstractTask {
    private String m_title;
    private String m_fileName;
    private HGenericGui.GenericFileChooserButton m_genericFileChooserButton;

    public PdmImportFileTask(BaseTab baseTab, String title, String fileName,
            HGenericGui.GenericFileChooserButton genericFileChooserButton)
    {
        super(baseTab);

        m_title = title;
        m_fileName = fileName;
        m_genericFileChooserButton = genericFileChooserButton;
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
        int arg = 0;

        PDM.PdmHandshakeData.Builder handshakeDataBuilder =
            PdmUtils.generateOutgoingToEngineProtobufBuilder(PDM.PdmOperationData.OperationType.IMPORT_FILE);
        // Each argument uses arg before it is incremented, so FILE_FULL_PATH lands in slot 0 and
        // BUTTON_UID in slot 1. m_genericFileChooserButton must be non-null by now, or getUid
        // throws.
        handshakeDataBuilder.getOperationBuilder().addArgumentsBuilder(arg++)
            .setKey(PDM.PdmOperationData.ArgumentType.FILE_FULL_PATH).setValue(m_fileName);
        handshakeDataBuilder.getOperationBuilder().addArgumentsBuilder(arg++)
            .setKey(PDM.PdmOperationData.ArgumentType.BUTTON_UID).setValue(m_genericFileChooserButton.getUid());
        return handshakeDataBuilder.build();
    }
}
