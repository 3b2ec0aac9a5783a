package ui.views.systembuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import ui.cmd.CommandsProcessor;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.systembuilder.RSBBITabInterface;
import ui.data.systembuilder.RSBBITabInterfaceAttr;
import ui.data.systembuilder.RSBBITabInterfaceAttrIter;
import ui.data.systembuilder.RSBBITabInterfaceAttrVector;
import ui.data.systembuilder.RSBBlockPort;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.rsbcmdi;
import ui.utils.collection.couples.Pair;
import ui.views.message.cmd.MsgLongTask;

/**
 * Task to disconnect board interfaces from the design
 */
public class DisconnectBoardConnectionTask extends MsgLongTask {

   /**
    * System Tab
    */
   private SystemTab m_sysTab;
   /**
    * selected board interfaces with their block/interface name pairs
    */
   private HashMap<RSBBITabInterface, Vector<Pair<String, String>>> m_selectedBDInsts;

   /**
    * Constructor
    * @param sysTab
    * @param sels
    */
   public DisconnectBoardConnectionTask(SystemTab sysTab, HashMap<RSBBITabInterface, Vector<Pair<String, String>>> sels) {
      m_selectedBDInsts = sels;
      m_sysTab = sysTab;
   }

   /**
    * Called to do the actual work and CANNOT touch the GUI
    */
   public void runTask() throws CommandFailedException {
      // set up source command in case disconnect causes updates on GUI

      CommandsProcessor cmdProc = CommandsProcessor.sharedInstance();

      // The source command is opened unconditionally here and closed in endTask, so GUI updates
      // caused by the disconnect are grouped under it.
      cmdProc.startSourceCommand();
      // The command group is opened only when there is a selection; endTask repeats the same size
      // check so start and finish stay paired.
      if (m_selectedBDInsts.size() > 0) {
         cmdProc.startCommandGroup();
      }
      // Keyed by block full name, each value lists the interfaces to disconnect on that block.
      // Collecting first lets one block gather interfaces from several board interfaces before any
      // command runs.
      HashMap<String, Vector<String>> blockInstsToBeRemoved = new HashMap<String, Vector<String>>();

      for (Map.Entry<RSBBITabInterface, Vector<Pair<String, String>>> entry : m_selectedBDInsts.entrySet()) {
         RSBBITabInterface bi = entry.getKey();
         Vector<Pair<String, String>> pairs = entry.getValue();
         for(Pair<String, String> bl_infcepair : pairs){
             disConnectBoardInterface(bi, bl_infcepair.getFirst(), bl_infcepair.getSecond(), blockInstsToBeRemoved);

         }

      }

      for (Map.Entry<String, Vector<String>> entry : blockInstsToBeRemoved.entrySet()) {
         String bdInstName = entry.getKey();
         Vector<String> interfaceList = entry.getValue();

         for(String itf : interfaceList) {
            // Runs once per collected block/interface pair, with empty strings in the first two
            // arguments and the parent name of the root design as the last.
            rsbcmdi.HRSBTcCommands_applyBoardAutomation("", "", bdInstName, itf, m_sysTab.getSystem().getRootDesign().getParent().getName());
         }
      }
   }

   /* Collects the block interfaces of a Board Interface that are to be disconnected
   * @param bi BoardInterface
   * @param blockName
   * @param interfaceName
   * @param blockInstsToBeRemoved
   */
   private void disConnectBoardInterface(RSBBITabInterface bi, String blockName,
                                         String interfaceName,
                                         HashMap<String, Vector<String>> blockInstsToBeRemoved) {
      if (bi == null)
         return;
      RSBBITabInterfaceAttrVector biVect = bi.get_current_value();
      //Go through all the Ip Instances for this Board
      if (biVect.size() > 0) {
         for (RSBBITabInterfaceAttrIter biIter = biVect.createIter(); biIter.hasNext(); ) {
            RSBBITabInterfaceAttr bv = biIter.next();
            //only the matching block, or all blocks when no block name is given
            if (blockName.isEmpty() || blockName.equals(bv.getFullName())){
                StringVector ip_instf = bv.getBusIfs();
                for (String i : ip_instf) {
                    //skip interfaces that don't match the requested one
                    if(bi.isInterfaceDissolved()){
                        if(!interfaceName.isEmpty()) {
                            RSBBlockPort portName = m_sysTab.getDesign().getSystem().getBlockPort(
                                    blockName + "/" + bv.getPhysicalPort(i));
                            if(portName == null || !portName.getName().equals(interfaceName))
                                continue;
                        }
                    }
                    else if(!interfaceName.isEmpty() && !interfaceName.equals(i))
                        continue;
                    // Appending to an existing list keeps one entry per block; the same interface
                    // can be listed twice if two selections match it.
                    if (blockInstsToBeRemoved.containsKey(bv.getFullName())) {
                        blockInstsToBeRemoved.get(bv.getFullName()).add(i);
                    }
                    else {
                        Vector<String> intfs = new Vector<String>();
                        intfs.add(i);
                        blockInstsToBeRemoved.put(bv.getFullName(), intfs);
                    }
                }
            }
         }
      }

   }

   /**
    * @see ui.views.message.cmd.MsgLongTask#getTaskInitialMessage()
    */
   public String getTaskInitialMessage() {
      return "Disconnecting board connection...";
   }

   /**
    * @see ui.frmwork.LongTask#getTaskTitle()
    */
   public String getTaskTitle() {
      return "Disconnect Board Part Interface";
   }

   /**
    * @see ui.frmwork.LongTask#endTask(int)
    */
   public void endTask(int endState) {
      // finish source command
      if (m_selectedBDInsts.size() > 0) {
         // Must mirror the size check in runTask, otherwise a group would be finished that was
         // never started.
         CommandsProcessor.sharedInstance().finishCommandGroup();
      }
      CommandsProcessor.sharedInstance().finishSourceCommand();

      // m_endTask is always told DONE, whatever endState reports.
      if (m_endTask != null) {
         m_endTask.taskEnded(TaskStatus.DONE);
      }
   }

   /**
    * @see ui.frmwork.LongTask#isIndeterminate()
    */
   public boolean isIndeterminate() {
      return true;
   }
}
