/*
 * A task that reports to the engine that the user selected a hyperlink in a table cell. The
 * constructor captures the link's position (section uid, table index, cell uid, row and column)
 * and its text. populateOutgoingToEngineProtobuf copies these into a HYPERLINK_SELECTED_OPERATION
 * message. endTask applies the engine's reply to the tab, then either handles a message dialog or
 * runs the next queued task. The hyperlink text is also the task title and the progress message.
 */
package ui.pdm.task;

import ui.pdm.protobuf.PDM;
import ui.pdm.task.base.PdmBaseAbstractTask;
import ui.pdm.util.PdmUtils;
import ui.utils.Strings;
import ui.views.BaseTab;

public class PdmHyperlinkSelectedTask extends PdmBaseAbstractTask
{

    private int m_sectionUid;
    private int m_tableIndex;
    private long m_cellUid;
    private int m_rowIndex;
    private int m_colIndex;
    private String m_hyperlinkValue;

    public PdmHyperlinkSelectedTask(BaseTab tab, int sectionUid, int tableIndex, long cellUid,
            int rowIndex, int colIndex, String hyperlinkValue)
    {
        super(tab);

        m_sectionUid = sectionUid;
        m_tableIndex = tableIndex;
        m_cellUid = cellUid;
        m_rowIndex = rowIndex;
        m_colIndex = colIndex;
        m_hyperlinkValue = hyperlinkValue;
    }


    @Override
    public String getTaskTitle()
    {
        // The link text doubles as the title, so an empty link value gives an empty title.
        return m_hyperlinkValue;
    }


    @Override
    public String getTaskInitialMessage()
    {
        return Strings.appendEllipsis(m_hyperlinkValue);
    }


    @Override
    protected PDM.PdmHandshakeData populateOutgoingToEngineProtobuf()
    {
        PDM.PdmHandshakeData.Builder handshakeDataBuilder =
                PdmUtils.generateOutgoingToEngineProtobufBuilder(PDM.PdmOperationData.OperationType.HYPERLINK_SELECTED_OPERATION);
        PDM.PdmHyperlinkData.Builder hyperlinkBuilder =
                handshakeDataBuilder.getOperationBuilder().getHyperlinkBuilder();

        // Each captured field maps one-to-one onto the hyperlink data, with m_colIndex becoming
        // the column index.
        hyperlinkBuilder.setSectionUid(m_sectionUid);
        hyperlinkBuilder.setTableIndex(m_tableIndex);
        hyperlinkBuilder.setCellUid(m_cellUid);
        hyperlinkBuilder.setRowIndex(m_rowIndex);
        hyperlinkBuilder.setColumnIndex(m_colIndex);
        hyperlinkBuilder.setValue(m_hyperlinkValue);

        // The shared population runs after the hyperlink fields are filled in, and before build.
        PdmUtils.populateOutgoingToEngineProtobuf(handshakeDataBuilder);

        return handshakeDataBuilder.build();
    }


    @Override
    public void endTask(int state)
    {
        // Reads m_handshakeDataFromEngine, which the base class's run step is expected to have
        // filled in.
        PdmUtils.processIncomingFromEngineProtobuf(m_baseTab, m_handshakeDataFromEngine, false);

        // A true result ends the task without starting the next one.
        if (PdmUtils.handleMessageDialog(m_baseTab, m_handshakeDataFromEngine))
        {
            return;
        }

        PdmUtils.runNextTask(m_baseTab);
    }
}
