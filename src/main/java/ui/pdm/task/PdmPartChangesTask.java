/*
 * A task that sends the engine a DEVICE_CHANGE operation under the title "Update Part". Running
 * the exchange and handling the reply are left to the base task class.
 */
package ui.pdm.task;

import ui.pdm.protobuf.PDM;
import ui.pdm.task.base.PdmBaseAbstractTask;
import ui.pdm.util.PdmUtils;
import ui.views.BaseTab;

public class PdmPartChangesTask extends PdmBaseAbstractTask
{
   public PdmPartChangesTask(BaseTab tab)
   {
      // Unlike the other tasks, this one passes true as a second argument to the base constructor.
      super(tab, true);
   }


   @Override
   public String getTaskTitle()
   {
      return "Update Part";
   }


   @Override
   public String getTaskInitialMessage()
   {
      return "Updating part...";
   }


   @Override
   protected PDM.PdmHandshakeData populateOutgoingToEngineProtobuf()
   {
      // The message is built in one step from the operation type; no other fields are set here.
      return PdmUtils.generateOutgoingToEngineProtobuf(PDM.PdmOperationData.OperationType.DEVICE_CHANGE);
   }

}
