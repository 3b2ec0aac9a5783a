/*
 * A task that tells the engine a button in a generic dialog was clicked, sending the button's uid
 * in a BUTTON_CLICK operation. When the task ends, it can close the dialog, applies the engine's
 * reply to the tab, and then either shows a message dialog or moves on to the next queued task.
 * The title passed in serves as both the task title and the progress message.
 */
package ui.pdm.task;

import ui.pdm.protobuf.PDM;
import ui.pdm.task.base.PdmBaseAbstractTask;
import ui.pdm.util.PdmUtils;
import ui.pdm.view.dlg.PdmGenericDialog;
import ui.utils.Strings;
import ui.views.BaseTab;

public class PdmGenericButtonSelectedTask extends PdmBaseAbstractTask
{
    private String m_title;
    private long m_parentId;
    private String m_buttonId;
    private PdmGenericDialog m_parent;
    /**
     * Closing happens only if this flag is true and a dialog reference was given.
     */
    private boolean m_isCloseDialogAfterOperation;

    public PdmGenericButtonSelectedTask(BaseTab tab, String title, long parentId, String buttonId,
            PdmGenericDialog parent, boolean isCloseDialogAfterOperation)
    {
        super(tab);

        m_title = title;
        m_parentId = parentId;
        m_buttonId = buttonId;
        m_parent = parent;
        m_isCloseDialogAfterOperation = isCloseDialogAfterOperation;
    }


    @Override
    public String getTaskTitle()
    {
        return m_title;
    }


    @Override
    public String getTaskInitialMessage()
    {
        return Strings.appendEllipsis(m_title);
    }


    @Override
    protected PDM.PdmHandshakeData populateOutgoingToEngineProtobuf()
    {
        PDM.PdmHandshakeData.Builder handshakeDataBuilder =
                PdmUtils.generateOutgoingToEngineProtobufBuilder(PDM.PdmOperationData.OperationType.BUTTON_CLICK);

        // Walks the nested builders down to the button entry; only its uid is set here.
        handshakeDataBuilder.getOperationBuilder().getButtonBuilder().getButtonBuilder()
                .setUid(m_buttonId);

        // Called after the uid is set, so the shared population step adds to the finished
        // operation data.
        PdmUtils.populateOutgoingToEngineProtobuf(handshakeDataBuilder);

        return handshakeDataBuilder.build();
    }


    @Override
    public void endTask(int state)
    {
        if (m_parent != null && m_isCloseDialogAfterOperation)
        {
            // The dialog is closed before the reply is processed, so nothing that follows depends
            // on it being open.
            m_parent.onClose();
        }

        PdmUtils.processIncomingFromEngineProtobuf(m_baseTab, m_handshakeDataFromEngine, false);

        // If a message dialog was handled, the task stops here and the next task is not started
        // from this point.
        if (PdmUtils.handleMessageDialog(m_baseTab, m_handshakeDataFromEngine))
        {
            return;
        }

        PdmUtils.runNextTask(m_baseTab);
    }
}
