/*
 * A task that asks the engine for a full recalculation. runTask always sends the FULL_CALCULATE
 * message and keeps the reply. endTask applies that reply to the tab, then either handles a
 * message dialog or starts the next queued task.
 */
package ui.pdm.task;

import ui.frmwork.cmd.CommandFailedException;
import ui.pdm.protobuf.PDM;
import ui.pdm.task.base.PdmBaseAbstractTask;
import ui.pdm.util.PdmUtils;
import ui.views.BaseTab;

public class PdmRefreshTask extends PdmBaseAbstractTask
{
   public PdmRefreshTask(BaseTab tab)
   {
      super(tab);
   }


   @Override
   public String getTaskTitle()
   {
      return "Refresh";
   }


   @Override
   public String getTaskInitialMessage()
   {
      return "Refreshing...";
   }


   @Override
   protected PDM.PdmHandshakeData populateOutgoingToEngineProtobuf()
   {
      PDM.PdmHandshakeData.Builder handshakeDataBuilder =
            PdmUtils.generateOutgoingToEngineProtobufBuilder(PDM.PdmOperationData.OperationType.FULL_CALCULATE);

      PdmUtils.populateOutgoingToEngineProtobuf(handshakeDataBuilder);

      return handshakeDataBuilder.build();
   }


   /**
    * Unlike the incremental task, the exchange has no precondition: every run sends the message
    * and overwrites m_handshakeDataFromEngine with the reply.
    */
   @Override
   public void runTask() throws CommandFailedException
   {
      // Generate handshake data to be sent to engine.
      PDM.PdmHandshakeData outHandshakeData = populateOutgoingToEngineProtobuf();

      // Get handshake data received from engine.
      m_handshakeDataFromEngine = PdmUtils.getHandshakeDataFromEngine(outHandshakeData);
   }


   @Override
   public void endTask(int state)
   {
      // Relies on runTask having set m_handshakeDataFromEngine during this run.
      PdmUtils.processIncomingFromEngineProtobuf(m_baseTab, m_handshakeDataFromEngine, false);

      // A handled message dialog ends the task before the next one is started.
      if (PdmUtils.handleMessageDialog(m_baseTab, m_handshakeDataFromEngine))
      {
         return;
      }

      PdmUtils.runNextTask(m_baseTab);
   }
}
