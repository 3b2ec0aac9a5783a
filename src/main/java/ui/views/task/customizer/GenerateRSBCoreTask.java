/*
 * Applies customizer parameter changes to an IP instance in a system-builder design, then deletes
 * nets and interface connections around the block that no longer have enough endpoints. runTask
 * reads the instance's base object. For a block, it first records the block's connected nets and
 * interface connections, opens a command group when several commands may run, and applies
 * propagated, list and dynamic changes through RSBCommands. It then deletes the recorded
 * connections that are left dangling. For an external port or interface, the list changes go out
 * in one call. endTask closes the group only if runTask opened it.
 */
package ui.views.task.customizer;

import java.util.ArrayList;

import ui.cmd.CommandsProcessor;
import ui.cmd.RSBCommands;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStrItr;
import ui.customizerjni.PairStringAndVectorPairStrStr;
import ui.customizerjni.VectorPairStringAndVectorPairStrStr;
import ui.customizerjni.VectorPairStringAndVectorPairStrStrItr;
import ui.data.Selectable;
import ui.data.coregen.IPInst;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBBlockInterfaceIter;
import ui.data.systembuilder.RSBBlockPort;
import ui.data.systembuilder.RSBBlockPortIter;
import ui.data.systembuilder.RSBExternalInterface;
import ui.data.systembuilder.RSBExternalPort;
import ui.data.systembuilder.RSBIPInst;
import ui.data.systembuilder.RSBInterfaceConnection;
import ui.data.systembuilder.RSBNet;
import ui.data.systembuilder.RSBSystem;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.message.MsgMgr;
import ui.project.Project;
import ui.utils.HSystem;
import ui.views.ProjectTab;
import ui.xpeguajni.VectorOfVectorPairStrStr;
import ui.xpeguajni.VectorOfVectorPairStrStrItr;
import ui.xpeguajni.VectorPairstrstr;
import ui.xpeguajni.VectorPairstrstrItr;
import ui.xpeguajni.pairstrstr;

public class GenerateRSBCoreTask extends BaseGenerateCoreTask {

	/**
	 * True only when this task started the source command and the group itself, so endTask
	 * finishes exactly what it started; it stays false when a group was already pending, and the
	 * outer owner closes that one.
	 */
	boolean isStartGroup = false;
    /**
     * runTask casts this to RSBIPInst, so only such instances may be passed in.
     */
    private IPInst m_ipInst;

    public GenerateRSBCoreTask(LongTask.EndTask endTask,
                               GenerateCoreTaskParameters parameters,
                               ProjectTab projectTab, IPInst ipInst) {

        super(endTask, parameters, projectTab);
        m_ipInst = ipInst;
    }

    public boolean canCancelTask() {
        return false;
    }


    public void runTask() throws CommandFailedException {
        // The listener is in place before any command runs; endTask removes it after messages are
        // processed and shown.
        addMsgListener(true);

        // The base decides the branch; a base that is neither a block nor an external port or
        // interface applies nothing.
        RSBBase base = ((RSBIPInst)m_ipInst).getBase();
        if (base instanceof RSBBlock) {
            RSBBlock block = (RSBBlock)base;
            // Built before any parameter change so it records the names of the nets and interface
            // connections attached now; removal later looks them up again by name.
            RemoveDanglingNetsHelper helper= new RemoveDanglingNetsHelper(m_project, m_projTab.getDesign().getSystem(), block);

            // A group is opened only when more than one command may run: dangling-net removal plus
            // a parameter change, or more than one change list and dynamic change together. A
            // single change runs as its own command.
            if (helper.hasNets()
            		|| m_parameters.m_changes.size() + m_parameters.m_dynamicParamchanges.size() > 1) {
              // If a group is already pending, the commands join it. For example, one change list,
              // no dynamic changes and no connected nets gives 1 + 0, so no group is opened.
              if (!CommandsProcessor.sharedInstance().isStartGroupPending()) {
        		    CommandsProcessor.sharedInstance().startSourceCommand();
            		CommandsProcessor.sharedInstance().startCommandGroup();
            		isStartGroup = true;
        	    }
            }
            setRSBParams(block, m_parameters.m_changes, m_parameters.m_propChanges,
                    m_parameters.m_dynamicParamchanges);
            // Runs after the parameter changes so it sees connections as they stand afterwards;
            // when a group was opened above, the deletion falls inside it.
            helper.removeDanglingNets();
        } else if (base instanceof RSBExternalPort || base instanceof RSBExternalInterface) {
            // Do changes for external port or interface.
            RSBCommands.setRSBExternalParam(m_project,
                                            m_projTab.getDesign().getSystem(),
                                            base,
                                            m_parameters.m_changes);
        }
    }

    /**
     * Group and source command are finished in the reverse order of starting; the busy flag and
     * callback are touched only when a callback exists.
     */
    public void endTask(int state) {
		if (isStartGroup) {
			CommandsProcessor.sharedInstance().finishCommandGroup();
		    CommandsProcessor.sharedInstance().finishSourceCommand();
		}

        if (m_endTask != null) {
            HSystem.setGuiBusy(false);
            m_endTask.endTask(state);
        }
        MsgMgr.sharedInstance().processMessages();
        removeMsgListener();
        showMessages();
    }

    public boolean isIndeterminate() {
        return false;
    }

    private void setRSBParams(RSBBlock block, VectorOfVectorPairStrStr changes, VectorPairstrstr propChanges, VectorPairStringAndVectorPairStrStr dynamicParamChanges) {

		// With all three lists empty nothing runs; otherwise propagated changes are applied first,
		// even when that list alone is empty.
		if (changes.size() < 1 && propChanges.size() < 1 && dynamicParamChanges.size() < 1)
			return;

		RSBCommands.setRSBIPPropagatedParam(m_project, m_projTab.getDesign().getSystem(), block, propChanges);

		// Each inner list becomes one setRSBIPParam call: changes [[a=1,b=2],[c=3]] give two calls
		// with 2 and 1 pairs, and an empty inner list gives none.
		VectorOfVectorPairStrStrItr itertr = changes.createIter();

		while (itertr.hasNext()) {
			VectorPairstrstr vectorPair = itertr.next();
			VectorPairstrstr finalchanges = new VectorPairstrstr();
			VectorPairstrstrItr iter = vectorPair.createIter();
			while (iter.hasNext()) {

				pairstrstr pair = iter.next();
				String name = pair.getFirst();
				String value = pair.getSecond();

				pairstrstr elem = new pairstrstr();
				elem.setFirst(name);
				elem.setSecond(value);
				finalchanges.push_back(elem);
			}

			if (finalchanges.size() >= 1) {
				RSBCommands.setRSBIPParam(m_project, m_projTab.getDesign()
						.getSystem(), block, finalchanges);
			}
			finalchanges.clear();
		}

		// Each dynamic entry names a port or interface under the block; its HACGC pairs are copied
		// into a fresh pairstrstr vector before the call.
		VectorPairStringAndVectorPairStrStrItr itertr1 = dynamicParamChanges.createIter();

		while (itertr1.hasNext()) {
			VectorPairstrstr finalchanges = new VectorPairstrstr();
			finalchanges.clear();
			PairStringAndVectorPairStrStr pair = itertr1.next();
			String name = pair.getFirst();
			HACGCVectorPairStrStr value = pair.getSecond();
			HACGCVectorPairStrStrItr itr = value.createIter();

			while (itr.hasNext()) {
				HACGCPairStrStr temp = itr.next();
				HACGCPairStrStr elem = temp;
				pairstrstr pairElem = new pairstrstr();
				pairElem.setFirst(elem.getFirst());
				pairElem.setSecond(elem.getSecond());
				finalchanges.push_back(pairElem);
			}

			if (finalchanges.size() >= 1) {
				// Any name containing "clk" is treated as a block port at "<block full
				// name>/<name>", e.g. "clk_in"; any other name, e.g. "S_AXI", is looked up as a
				// block interface.
				if (name.contains("clk")) {
					RSBBlockPort port = m_projTab.getDesign().getSystem().getBlockPort(block.getFullName() + "/" + name);
					RSBCommands.setRSBIPClockParam(m_project, m_projTab.getDesign().getSystem(), port, finalchanges);
				} else {
					RSBBlockInterface intf = m_projTab.getDesign().getSystem().getBlockInterface(block.getFullName() + "/" + name);
					RSBCommands.setRSBIPInterfaceParam(m_project, m_projTab.getDesign().getSystem(), intf, finalchanges);
				}
			}

		}
	}

    /**
     * Construct before changing the block, then call removeDanglingNets after the change; hasNets
     * tells the caller whether anything was recorded.
     */
    public static class RemoveDanglingNetsHelper {

        private final ui.project.Project m_project;
        private final RSBSystem m_sys;
        /**
         * Names, not objects, are kept so removal can look them up again; a name no longer found
         * gives null and is skipped.
         */
        private final ArrayList<String> m_checkNets = new ArrayList<String>();
        private final ArrayList<String> m_checkIntfConn = new ArrayList<String>();

        public RemoveDanglingNetsHelper(Project p, RSBSystem sys, RSBBlock blk) {
            m_project = p;
            m_sys = sys;

            // Only each port's first net is recorded; ports with no net add nothing.
            RSBBlockPortIter iter = blk.createBlockPortIter();
            while(iter.hasNext()) {
                RSBBlockPort port = iter.next();
                RSBNet net = port.getFirstNet();
                if (net != null) {
                    m_checkNets.add(net.getFullName());
                }
            }

            RSBBlockInterfaceIter intfIter = blk.createBlockInterfaceIter();
            while(intfIter.hasNext()) {
                RSBBlockInterface intf = intfIter.next();
                RSBInterfaceConnection intfcon = intf.getInterfaceConnection();
                if (intfcon != null) {
                    m_checkIntfConn.add(intfcon.getFullName());
                }
            }
        }

        /**
         * True when the block had any connected net or interface connection at construction time;
         * runTask uses this to decide on a command group.
         */
        public boolean hasNets() {
            return m_checkIntfConn.size() > 0 || m_checkNets.size() > 0;
        }

        /**
         * A net is deleted when it has 0 pins, or exactly 1 pin and isMarkDebug is false for both
         * arguments. A net with 2 pins is kept. Interface connections follow the same rule on
         * their interface count.
         */
        public void removeDanglingNets() {
            ArrayList<Selectable> arr = new ArrayList<Selectable>();
            for (String netName : m_checkNets) {
                RSBNet net = m_sys.getNet(netName);
                if (net != null &&
                    (net.getPinCount() == 0 ||
                     (net.getPinCount() == 1 && !net.isMarkDebug(false) && !net.isMarkDebug(true)))) {
                    arr.add(net);
                }
            }
            for (String intfName : m_checkIntfConn) {
                RSBInterfaceConnection conn = m_sys.getInterfaceConnection(intfName);
                if (conn != null) {
                    int count = conn.getInterfaces().size();
                    if (count == 0 || (count == 1 && !conn.isMarkDebug(false) && !conn.isMarkDebug(true))) {
                        arr.add(conn);
                    }
                }
            }
            // All matches go out in one deleteObjects call, and none when nothing matched.
            if (arr.size() > 0) {
                RSBCommands.deleteObjects(m_project, m_sys, arr);
            }
        }
    }
}
