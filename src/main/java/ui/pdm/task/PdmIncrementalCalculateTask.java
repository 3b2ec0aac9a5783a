/*
 * A task that asks the engine for an incremental calculation, but only exchanges data with it when
 * the outgoing message has a book packet. runTask records that decision in
 * m_isDoHandshakeWithEngine, and endTask reads it to decide whether to apply a reply. endTask must
 * therefore run only after runTask.
 */
package ui.pdm.task;

import ui.frmwork.cmd.CommandFailedException;
import ui.pdm.protobuf.PDM;
import ui.pdm.task.base.PdmBaseAbstractTask;
import ui.pdm.util.PdmUtils;
import ui.utils.Strings;
import ui.views.BaseTab;

public class PdmIncrementalCalculateTask extends PdmBaseAbstractTask
{
   /**
    * Set by runTask and read by endTask; it stays false until runTask has run.
    */
   private boolean m_isDoHandshakeWithEngine;


   public PdmIncrementalCalculateTask(BaseTab tab)
   {
      super(tab);
   }


   @Override
   public String getTaskTitle()
   {
      return "Incremental-Calculate";
   }


   @Override
   public String getTaskInitialMessage()
   {
      return Strings.appendEllipsis("Incremental-Calculate");
   }


   @Override
   protected PDM.PdmHandshakeData populateOutgoingToEngineProtobuf()
   {
      PDM.PdmHandshakeData.Builder handshakeDataBuilder =
            PdmUtils.generateOutgoingToEngineProtobufBuilder(PDM.PdmOperationData.OperationType.INCREMENTAL_CALCULATE);

      PdmUtils.populateOutgoingToEngineProtobuf(handshakeDataBuilder);

      return handshakeDataBuilder.build();
   }


   @Override
   public int getProgressBarInitialDelay()
   {
      // Overrides the base delay before the progress bar appears for this task.
      return 3000;
   }


   @Override
   public void runTask() throws CommandFailedException
   {
      // Generate handshake data to be sent to engine.
      PDM.PdmHandshakeData outHandshakeData = populateOutgoingToEngineProtobuf();

      // Only exchange data with the engine when there is a book packet to send.
      m_isDoHandshakeWithEngine = outHandshakeData.hasBookPacket();
      // With no book packet, nothing is sent and m_handshakeDataFromEngine is not assigned during
      // this run.
      if (m_isDoHandshakeWithEngine)
      {
         // Get handshake data received from engine.
         m_handshakeDataFromEngine = PdmUtils.getHandshakeDataFromEngine(outHandshakeData);
      }
   }


   @Override
   public void endTask(int state)
   {
      // Skipping this block when there was no exchange keeps endTask from processing a reply that
      // this run never received.
      if (m_isDoHandshakeWithEngine)
      {
         // Apply the data received from the engine.
         PdmUtils.processIncomingFromEngineProtobuf(m_baseTab, m_handshakeDataFromEngine, false);

         if (PdmUtils.handleMessageDialog(m_baseTab, m_handshakeDataFromEngine))
         {
            return;
         }
      }

      // Reached both after a skipped exchange and after a processed reply that raised no message
      // dialog, so the task queue keeps moving.
      PdmUtils.runNextTask(m_baseTab);
   }
}
