/*
 * Auto-connects the board components selected in a system tab to blocks in its block design. run()
 * filters the selection, stops on a disabled component, and picks one configuration mode per
 * component, asking the user through a dialog when more than one unconnected mode exists. It then
 * runs a non-cancelable long task under a progress dialog that connects each component inside one
 * source command. createBlock opens a command group the first time it adds a block, and endTask
 * closes it. The member lists and flags are filled during the task and read in endTask to build
 * the summary message, so run() must reset them first.
 */
package ui.views.cmdhandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ui.cmd.CommandsProcessor;
import ui.cmd.RSBCommands;
import ui.data.BoardComponent;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.coregen.IPData;
import ui.data.coregen.IPDataWrapper;
import ui.data.systembuilder.RSBBITab;
import ui.data.systembuilder.RSBBITabComponent;
import ui.data.systembuilder.RSBBITabComponentMode;
import ui.data.systembuilder.RSBBITabInterface;
import ui.data.systembuilder.RSBBITabInterfaceAttr;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.rsbcmdi;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.HOptionPane;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;
import ui.views.systembuilder.AutoConnectModeSelectionDialog;
import ui.views.systembuilder.SystemTab;

/**
 * Command handler for the system tab; its shared state lives in member fields because the
 * anonymous task and createBlock both write to it.
 */
public class AutoConnectBoardComp extends ProjectCommandHandler {
    private SystemTab m_systemTab;
    private RSBSystem m_system;
    private RSBBITab m_boardTab;
    // This flag is set after StartGroup and reset before command execution and when the task ends
    private boolean m_isStartGroup = false;

    /**
     * Newline-separated reasons why components or modes were skipped during the task, shown before
     * the summary; reset in run() and after a successful endTask.
     */
    private String m_isDisabledReason;

    /**
     * Names of blocks created in this run, added by createBlock without a leading slash so they
     * compare with names taken from interface options.
     */
    private ArrayList<String> m_newIPs = new ArrayList<>();
    private ArrayList<String> m_existingIPs = new ArrayList<>();
    /**
     * Board components paired with new and with existing blocks, used only for the counts and
     * names in the summary message.
     */
    private ArrayList<BoardComponent> m_connectedToNewIPs = new ArrayList<>();
    private ArrayList<BoardComponent> m_connectedToExistingIP = new ArrayList<>();

    /**
     * Holds the value from the last required interface examined; it decides whether connections
     * are applied and whether the summary says "connected" or only "added". endTask resets it to
     * true.
     */
    private boolean m_shouldApplyConn = true;

    public AutoConnectBoardComp(SystemTab tab) {
        super(tab);
        m_systemTab = tab;
        m_system = tab.getSystem();
    }


    @Override
    public boolean canShow() {
        // The command is offered only when the active selection is a board component.
        SelectableType typ = m_systemTab.getSelection().getActiveSelectionType();
        return typ.equals(RDISelectableType.BOARD_COMPONENT);
    }

    @Override
    protected boolean canRun() {
        // Runnable only when the active object is a board component that the system reports as
        // connectable.
        Selectable activeSel = m_systemTab.getSelection().getActiveSelectedObject();
        return activeSel != null && activeSel instanceof BoardComponent &&
        		m_systemTab.getSystem().canConnectBoardComponent((BoardComponent)activeSel);
    }


    @Override
    protected void run() {
        // clear the board context variable
        m_isStartGroup = false;
        // These member fields carry over between runs, so they are cleared before any new result
        // is collected.
        m_newIPs.clear();
        m_existingIPs.clear();
        m_connectedToNewIPs.clear();
        m_connectedToExistingIP.clear();
        m_isDisabledReason = "";
        m_boardTab = m_system.getBoardTab();
        // Works on every selected board component, not just the active one.
        ArrayList<Selectable> boardComps = m_systemTab.getSelection().findObjects(RDISelectableType.BOARD_COMPONENT);
        ArrayList<BoardComponent> availableComps = new ArrayList<>();
        ArrayList<BoardComponent>  multiModes = new ArrayList<>();
        StringBuilder reason = new StringBuilder();
        ArrayList<BoardComponent> disabledComps = new ArrayList<>();
        HashMap<BoardComponent, String> modeSelected = new HashMap<>();
        for (Selectable sel: boardComps) {
        	BoardComponent comp = (BoardComponent) sel;
        	// Components the system cannot connect are skipped silently and are not reported.
        	if (!m_systemTab.getSystem().canConnectBoardComponent(comp))    																   
        		continue;             	

            RSBBITabComponent tabComp = m_boardTab.getBoardComponentConfig(comp);
            if (!tabComp.isEnabled(reason)) {
            	disabledComps.add(comp);
            	// Stops scanning at the first disabled component; reason then holds only that
            	// component's text from isEnabled.
            	break;
            }
            
            availableComps.add(comp);

            // A component with several unconnected modes is deferred to the selection dialog; with
            // one mode its name is recorded directly.
            ArrayList<RSBBITabComponentMode> modes = m_systemTab.getSystem().getBoardTab().getUnconnectedModes(comp);
            if (modes.size() > 1) {
            	multiModes.add(comp);
            } else {
            	 modeSelected.put(comp, modes.get(0).getName());
            }
        }

        if (disabledComps.size() > 0) {
        	String tip = "Board component cannot be connected";        	
        	String msg = "'" + disabledComps.get(0).getName() + 
        			"' board component cannot be connected because "+ reason.toString();
        	if (disabledComps.size() > 1)
        		msg = "'" + disabledComps.size() + "' out of " + boardComps.size() + " selected board components are disabled ";
            // Nothing has been executed yet, so returning here leaves the design unchanged.
            HOptionPane.showMessageDialog(m_systemTab.getMainWindow(), msg,
            		"Auto Connect", 2);
        
            return;
        }

        if (multiModes.size() > 0) {
        	AutoConnectModeSelectionDialog dlg = new AutoConnectModeSelectionDialog(m_systemTab, m_systemTab.getMainWindow(), multiModes);
        	dlg.showDialog();
        	// Cancelling the mode dialog aborts the whole run before any command is issued.
        	if (!dlg.isOK())
        		return;

        	for (Map.Entry<BoardComponent, RSBBITabComponentMode> entry : dlg.getSelectedModes().entrySet()) {
        		// The user's choice overwrites the mode map entry, so every available component
        		// has a mode name when the task runs.
        		modeSelected.put(entry.getKey(), entry.getValue().getName());
        	}
        }
        
        // find out if any new IPs were created, if connect to board component
        LongTask task = new MsgLongTask(m_projTab.getPlanAheadTab()) {
            @Override
            public String getTaskTitle() {
                return "Auto Connect";
            }

            @Override
            public String getTaskInitialMessage() {
                return "Connecting board component";
            }

            @Override
            public boolean canCancelTask() {
                // The task cannot be cancelled from the dialog, although the loop still stops if
                // the thread is interrupted.
                return false;
            }

            @Override
            public void runTask() throws CommandFailedException {
                super.runTask();
                // Paired with finishSourceCommand in endTask so that every command issued by the
                // loop is grouped under one source command.
                CommandsProcessor.sharedInstance().startSourceCommand();
                for (BoardComponent comp: availableComps) {
                	if (Thread.interrupted()) {
                        break;
                    }

                	RSBBITabComponent tabComp = m_boardTab.getBoardComponentConfig(comp);
                	StringBuilder reason = new StringBuilder();
                	// The enabled state is checked again at task time; a component disabled by an
                	// earlier connection is reported and the loop moves on.
                	if (!tabComp.isEnabled(reason)) {
                		if (m_isDisabledReason.length() > 0)
                			m_isDisabledReason += "\n";
                		m_isDisabledReason += "'"+ comp.getComponentName() + "' board component cannot be connected because " +
                				reason.toString();
                	} else {                	
                		// connectBoardComponent returns true only when an automation command fails
                		// or reports errors; that stops the remaining components.
                		boolean isError = connectBoardComponent(tabComp, modeSelected.get(comp));
                		if (isError)
                			break;
                	}
                }
            }

            @Override
            public void endTask(int state) {
            	// The command group is closed only if createBlock opened one, and the flags are
            	// reset so the next run starts clean.
            	if (m_isStartGroup) {
            		CommandsProcessor.sharedInstance().finishCommandGroup();
                }
            	CommandsProcessor.sharedInstance().finishSourceCommand();
            	// Copied before the reset because the message below still needs the value left by
            	// the last processed interface.
            	boolean shouldApplyConn = m_shouldApplyConn;
            	m_shouldApplyConn = true;
            	m_isStartGroup = false;

            	// The summary is shown only without errors or critical warnings; otherwise the
            	// base class's endTask handles the result.
            	if (!m_msgListener.hasErrorMessages() && !m_msgListener.hasCriticalWarningMessages()) {
	                // Restores the original board component selection after the design changes.
	                m_systemTab.getSelection().replace(boardComps.iterator(), this);
	                String infoMsg = "";
	                // For example, two components attached to existing blocks with connections
	                // applied give "'2' board components were connected to existing blocks in the
	                // block design."
	                if (m_connectedToExistingIP.size() > 0) {
	                	if (m_connectedToExistingIP.size() == 1) {
	                		if (shouldApplyConn)
	                			infoMsg += "Board component '" + m_connectedToExistingIP.iterator().next().getName() + "' was connected to block '" + m_existingIPs.get(0) + "'.";
	                		else
	                			infoMsg += "Board component '" + m_connectedToExistingIP.iterator().next().getName() + "' will not be connected to block '" + m_existingIPs.get(0) + "'.";
	                	} else {
		                	if (shouldApplyConn)
		                		infoMsg += "'"+ m_connectedToExistingIP.size()+"' board components were connected to existing blocks in the block design.";
		                	else
		                		infoMsg += "'"+ m_connectedToExistingIP.size() +"' board components will not be connected to existing blocks in the block design.";		                		
	                	}
	                }

	                if (m_newIPs.size() > 0) {
	                	if (infoMsg.length() > 0)
	                		infoMsg += "\n";
	                	if (m_newIPs.size() == 1) {
	                		// When connections were not applied, the message asks the user to run
	                		// block automation for the board preset instead.
	                		if (!shouldApplyConn)
	                			infoMsg += "A new block '" + m_newIPs.get(0) + "' was added to the block design. Please run block automation for applying board preset'";
	                		else {                		
		                		if (m_connectedToNewIPs.size() == 1)
		                			infoMsg += "A new block '" + m_newIPs.get(0) + "' was added to the block design and then connected to board component '" + m_connectedToNewIPs.iterator().next().getName() + "'.";
		                		else
		                			infoMsg += "A new block '" + m_newIPs.get(0) + "' was added to the block design and then connected to " + m_connectedToNewIPs.size() + " board components.";
	                		}
	                	} else {
	                		if (shouldApplyConn)
	                			infoMsg += "'" + m_newIPs.size() + "' blocks were added to block design and then connected to board components.";
	                		else
	                			infoMsg += "'" + m_newIPs.size() + "' blocks were added to block design. Please run block automation for applying board preset.";
	                	}
	                }

	                // Skip reasons come first, then the connection summary, separated by a
	                // newline.
	                String msg = m_isDisabledReason;
	                if (infoMsg.length() > 0) {
	                	if (msg.length() > 0)
	                		msg += "\n";
	                	msg += infoMsg;
	                }
	                if (msg.length() > 0) {
	                	// Header and message type depend on the outcome: "Add IP" when connections
	                	// were not applied, and type 2 instead of 1 when any skip reason was
	                	// recorded.
	                	String header = shouldApplyConn ? "Auto Connect" : "Add IP";
	                	HOptionPane.showMessageDialog(m_systemTab.getMainWindow(), msg,
	                			header, m_isDisabledReason.length() > 0 ? 2 : 1);
	                }
	                m_isDisabledReason = "";
            	}
            	else 		                		
		            super.endTask(state);
            }

            @Override
            public boolean isIndeterminate() {
                return false;
            }

            @Override
            public boolean showProgressBarImmediately() {
                return false;
            }


            // Connects one component in the given mode. A non-empty full name of the preferred
            // option means the target is an existing block; an empty one means a new block is
            // created. Returns false both on success and when the component is skipped, and true
            // only to stop the task loop.
            private boolean connectBoardComponent(RSBBITabComponent tabComp, String selectedMode) {
            	RSBBITabComponentMode mode = tabComp.getConfigurationMode(selectedMode);
            	RSBBITabInterfaceAttr preferredOption = mode.isEnabled() ? mode.getPreferredOption() : null;
            	String fullName = preferredOption != null ? preferredOption.getFullName() : "";
            	ArrayList<Pair<String, String>> connectIntfs = new ArrayList<>();
            	ArrayList<String> intfs = mode.getInterfaces();
            	ArrayList<String> requiredIntfs = mode.getRequiredInterfaces();
            	ArrayList<String> secondaryIntfs = new ArrayList<>(); 
            	// A mode-level disabled reason skips this component and is added to the
            	// accumulated reasons.
            	String reason = m_boardTab.getDisabledReason(tabComp.getBoardComponent(), mode);
            	if (reason != null && reason.length() > 0)
            	{
            		if (m_isDisabledReason.length() > 0)
            			m_isDisabledReason += "\n";
            		m_isDisabledReason += reason;
            		return false;
            	}            	
            	
            	boolean useGTFlow = false;
            	String gtIntfName = "";
            	for (String intf: intfs) {
            		// Interfaces the mode does not require become secondary and are connected
            		// later, but only to the same block.
            		if (!requiredIntfs.contains(intf)) {
            			secondaryIntfs.add(intf);
            			continue;           			
            		}
            		RSBBITabInterface tabIntf = m_boardTab.getIntfOptions(intf);
            		if (tabIntf == null)
            			continue;
            		// Overwritten by each required interface that has options, so the last one
            		// decides the flag.
            		m_shouldApplyConn = tabIntf.shouldApplyConn();
            		if (tabIntf.isForGTFlow()) {
            			useGTFlow = true;
            			gtIntfName = intf;
            		}

            		// A mode with a single interface whose interface is disabled is reported and
            		// skipped.
            		if (intfs.size() == 1 && !tabIntf.is_enable()) {          			
            			if (m_isDisabledReason.length() > 0)
                			m_isDisabledReason += "\n";
                		m_isDisabledReason += "'"+ tabComp.getBoardComponent().getName() + "' board component cannot be connected because " +
                				tabIntf.getDisabledReasons().getFirstString();
            			return false;
            		}

            		// Options come from existing blocks when a preferred block exists, else from
            		// new-block options; an interface without options is also treated as
            		// secondary.
            		ArrayList<RSBBITabInterfaceAttr> options = fullName.length() > 0 ? tabIntf.getExistingIPOptions() : tabIntf.getNewIPOptions();
            		if (options.size() == 0)
            			secondaryIntfs.add(intf);

            		for (RSBBITabInterfaceAttr option: options) {
            			// Only the first option that matches the preferred option is used, paired
            			// with its default bus interface.
            			if (option.matches(preferredOption)) {
            				connectIntfs.add(new Pair<String, String>(intf, option.getDefaultSelectedBusIf()));
            				break;
            			}
            		}
            	}

            	// With no matching required interface there is nothing to connect.
            	if (connectIntfs.size() == 0)
            		return false;
            	
            	// GT flow always creates a new block, applies presets for the GT interface, runs
            	// block automation, and skips per-interface board automation.
            	if (useGTFlow) {
            		String tVLNV = preferredOption.getVLNV();
            		fullName = createBlock(tVLNV, tabComp.getBoardComponent());
            		if (fullName == null)
            			return false;
            		String paramStr = m_boardTab.getBlockAutomationParamStringForGTFlow(gtIntfName, tVLNV);
            		  Project p = m_systemTab.getProject();
            		  RSBCommands.setPresets(p, m_system, fullName, gtIntfName);
            		doBlockAutomation(tVLNV, paramStr, fullName );
            		return false;
            	}

            	if (!Strings.isValid(fullName)) {
            		String tVLNV = preferredOption.getVLNV();
            		// When HSystem.useCIPSV3() is true, one specific VLNV is replaced by its newer
            		// version before creating the block.
            		if (HSystem.useCIPSV3() && preferredOption.getVLNV().equals("xilinx.com:ip:versal_cips:2.1"))
            			tVLNV = "xilinx.com:ip:versal_cips:3.0";

            		fullName = createBlock(tVLNV, tabComp.getBoardComponent());
            		if (fullName == null)
            			return false;
            	} else {
            		// A leading slash is stripped so "/blk_0" becomes "blk_0" and matches names
            		// stored in m_newIPs.
            		if (fullName.startsWith("/"))
            			fullName = fullName.substring(1);

            		// A block already created earlier in this run is counted as new, not existing.
            		if (!m_newIPs.contains(fullName)) {
            			m_connectedToExistingIP.add(tabComp.getBoardComponent());
            			m_existingIPs.add(fullName);
            		} else {
            			m_connectedToNewIPs.add(tabComp.getBoardComponent());
            		}
            	}

            	// The block is created or recorded but not connected; the summary then uses the
            	// "Add IP" wording.
            	if (!m_shouldApplyConn)
            	   return false;
            	
            	if (m_system == null)
            		return false;


            	for (Pair<String, String> connectIntf: connectIntfs) {
            		if (preferredOption == null)
            			break;
            		// A non-zero result or any error message stops the task loop.
            		int result = rsbcmdi.HRSBTcCommands_applyBoardAutomation(
            				connectIntf.getObj1(), preferredOption.getVLNV(), fullName, connectIntf.getObj2(), m_system.getName());
            		 if (result != 0 || m_msgListener.hasErrorMessages() || m_msgListener.hasErrorMessages())
            			 return true;
            	}
            	
            	// Secondary interfaces connect only through options whose instance name equals the
            	// chosen block, after the same slash stripping.
            	for (String secIntf: secondaryIntfs) {
            		RSBBITabInterface tabIntf = m_boardTab.getIntfOptions(secIntf);
            		if (tabIntf == null)
            			continue;
            		ArrayList<RSBBITabInterfaceAttr> options = tabIntf.getExistingIPOptions();
            		for (RSBBITabInterfaceAttr option: options) {
            			String instName = option.getFullName();
            			if (instName.startsWith("/"))
            				instName = instName.substring(1);

            			if (instName.equals(fullName)) {
            				int result = rsbcmdi.HRSBTcCommands_applyBoardAutomation(
                    				secIntf, option.getVLNV(), fullName, option.getDefaultSelectedBusIf(), m_system.getName());
            				 if (result != 0 || m_msgListener.hasErrorMessages() || m_msgListener.hasErrorMessages())
                    			 return true;
            			}
            		}
            	}
            	return false;
            }

        };
        // The progress dialog starts the task; endTask shows the summary after the task finishes.
        ui.dlg.common.ProgressDialog dlg = new ui.dlg.common.ProgressDialog(m_systemTab.getMainWindow(), task);
        dlg.startLongTask();
    }
    
    /**
     * Returns null when the VLNV is not in the project's IP catalog or is not valid for the
     * system, so callers skip the component. Otherwise it creates a block with a unique child
     * name, records the name and component, and returns that name.
     */
    private String createBlock(String vlnv, BoardComponent boardComponentToConnect) {
    	Project p = m_systemTab.getProject();
        IPData ipData = p.getIPMgr().findIpDataByVlnv(vlnv);
        if (ipData == null)
        	return null;
        
        IPDataWrapper wrapper = new IPDataWrapper(ipData);
        if (!m_systemTab.isValidIPForRSB(wrapper))
    		return null;

        // The first block created in a run opens a command group; endTask closes it.
        if (!m_isStartGroup) {
        	CommandsProcessor.sharedInstance().startCommandGroup();
        	m_isStartGroup = true;
        }
        String fullName = m_systemTab.getSystem().getRootDesign().generateChildBlockName(wrapper.getInternalName());
        m_newIPs.add(fullName);
        m_connectedToNewIPs.add(boardComponentToConnect);

        RSBCommands.createIPBlock(p, m_system, m_system.getRootBlock(), wrapper, fullName);
        return fullName;
    }
    
    /**
     * Keeps the first and third colon-separated fields and puts "bd_rule" between them, so
     * "a:b:c:1.0" becomes "a:bd_rule:c".
     */
    private String getBlockAutomationRuleVlnv(String blockVlnv) {
    	String[] tokens = blockVlnv.split(":");
    	return String.join(":", tokens[0], "bd_rule", tokens[2]);
    }
    /**
     * Runs the block automation rule for the new block's type with the given parameter string.
     */
    private void doBlockAutomation(String blockVlnv, String optionsStr, String blockName) {
    	Project p = m_systemTab.getProject();
    	String rule = getBlockAutomationRuleVlnv(blockVlnv);
    	 RSBCommands.appyBdAutomation(p, m_system, blockName, rule, optionsStr);
    }

    @Override
    public String getHandlerName() {
        return "AutoConnectBoardComp";
    }
}
