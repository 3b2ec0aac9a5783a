/*
 * A task that sends the engine a request to clear highlights. It supplies only its title, its
 * progress message and the outgoing message, and leaves running the exchange and handling the
 * reply to the base task class.
 */
package ui.pdm.task;

import ui.pdm.protobuf.PDM;
import ui.pdm.task.base.PdmBaseAbstractTask;
import ui.pdm.util.PdmUtils;
import ui.utils.Strings;
import ui.views.BaseTab;

/**
 * Task that asks the engine to clear highlights.
 */
public class PdmClearHighlightsTask extends PdmBaseAbstractTask
{
    public PdmClearHighlightsTask(BaseTab tab)
    {
        super(tab);
    }


    @Override
    public String getTaskTitle()
    {
        return "Clear Highlights";
    }


    @Override
    public String getTaskInitialMessage()
    {
        return Strings.appendEllipsis("Clearing Highlights...");
    }


    @Override
    protected PDM.PdmHandshakeData populateOutgoingToEngineProtobuf()
    {
        // Builds the finished message in one step from the operation type, with no extra fields
        // set on a builder.
        return PdmUtils.generateOutgoingToEngineProtobuf(PDM.PdmOperationData.OperationType.CLEAR_HIGHLIGHTS);
    }
}
