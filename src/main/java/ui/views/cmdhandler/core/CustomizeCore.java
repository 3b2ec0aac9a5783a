/*
 * Handles the customize-core command for IP selected in a project tab. canRun enables it only in
 * RTL-mode projects, judging by the first selected source file, catalog IP or IP instance. run
 * works through three gates in order: offer to add supported IP to the block design, reject IP
 * usable only in IP Integrator, and confirm customizing non-IPI IP in a system tab. Only then does
 * it start a progress-dialog task for the first IP that supports script or legacy XSpice
 * customization. The instance name set through setInstanceName is used once, by the next
 * start_ipgui customization.
 */
package ui.views.cmdhandler.core;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;

import ui.cmd.CommandsProcessor;
import ui.cmd.RSBCommands;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.TaskStatus;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPInst;
import ui.data.coregen.IPPart;
import ui.data.coregen.ProjectOptions;
import ui.data.design.SrcFile;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.core.CoreTreeTablePanel;
import ui.views.systembuilder.SystemBuilderView;
import ui.views.systembuilder.SystemTab;
import ui.views.task.customizer.BaseScriptBasedCustomizationTask;
import ui.views.task.customizer.CustomizeCoreTask;
import ui.views.task.customizer.ScriptBasedCustomizationTask;
import ui.views.task.customizer.StartIPGuiCustomizeCoreTask;
import ui.views.workspace.SystemWorkspace;

/**
 * Command handler whose state is the instance name that setInstanceName stores for the start_ipgui
 * customization path.
 */
public class CustomizeCore extends CoreGenCommandHandler {

   private String m_ipInstName = "";
   private String m_vlnvName = "";

    public CustomizeCore(ProjectTab projTab) {
        super(projTab);
    }
    
    @Override
    public boolean canRun() {
        boolean canrun = false;
        // With no project, or a project not in RTL mode, the command stays disabled.
        if(m_project == null || !m_project.isRTLMode()) {
            return canrun;
        }
        IPPart projectPart = new IPPart(m_projTab.getProject().getPart());
        ProjectOptions currentOptions = m_project.getIPMgr().getCurrentProjectOptions();

        SelectionMgr sel = (SelectionMgr)m_projTab.getSelection();
	    Collection<Selectable> objs = sel.getAllSelectedObjects();
	    
	    // Only the first selected object of a recognised type decides the result, since every
	    // recognised branch returns at once. A source file with no IP instance, or with IP data
	    // that processIPData cannot wrap, falls through to the next object.
	    for (Selectable obj : objs) {
	        if (obj instanceof SrcFile) {
	            IPInst ipInst = m_project.getIPMgr().findIPInst((SrcFile)obj);
	            if(ipInst != null) {
	                IPDataWrapper ipData = IPDataWrapper.processIPData(ipInst.getIPData());
                    if(ipData != null) {
                        canrun = ipData.supportsCustomize(projectPart, false) && canCustomizeIPData(ipData, projectPart);
                        return canrun;
                    }
	            }
	        } else if(obj instanceof IPDataWrapper) {
                IPDataWrapper ipData = (IPDataWrapper)obj;
                canrun = ipData.supportsCustomize(projectPart, false) && canCustomizeIPData(ipData, projectPart);
                return canrun;
	        } else if(obj instanceof IPInst) {
                IPInst ipInst = (IPInst)obj;
                // Instances are judged by their own customizer check against the current project
                // options, not by the catalog rules used for IP data.
                canrun = ipInst.canRunCustomizer(currentOptions);
                return canrun;
	        }
	    }
        return canrun;
    }

    /**
     * Returns true only when the IP is compatible with the part, is not an advertisement IP, is
     * not manually disabled and has an IP GUI.
     */
    private boolean canCustomizeIPData(IPDataWrapper dataWrapper, IPPart ipPart) {

        boolean compatibleIP = true, bAdvertisementIP = false;
        boolean bManuallyDisabled = false;

        // isCompatibleIP yields a string, and a valid one is taken to mean the IP is not
        // compatible with the part.
        if (Strings.isValid(CoreTreeTablePanel.isCompatibleIP(dataWrapper, ipPart))) {
            compatibleIP = false;
        }

        if(dataWrapper.isAdvertisementIP()) {
            bAdvertisementIP = true;
        }

        if (dataWrapper.isManuallyDisabled()) {
            bManuallyDisabled = true;
        }

        return !bAdvertisementIP && !bManuallyDisabled && compatibleIP && dataWrapper.hasIPGUI();
    }

    @Override
    public void run() {

        // A read-only project stops the command before any dialog is shown.
        if(!m_projTab.checkReadOnlyProject())
            return;
        
        // if the IP was added to the block design (or the user cancelled), there is nothing to customize
        if(addToBlockDesign()) {
            return;
        }

        // Reached only when nothing was added to the block design, so any IPI-only or
        // application-core IP still selected cannot be customized here.
        if(!checkIPIOnly()) {
            return;
        }

        if(!promptWithinIPIForCustomizeCore()) {
            return;
        }


        SelectionMgr sel = (SelectionMgr)m_projTab.getSelection();
	    Collection<Selectable> objs = sel.getAllSelectedObjects();
	    
	    // Only the first IP data object that supports script-based or XSpice customization is
	    // handled, because each branch breaks out of the loop. Script-based customization takes
	    // precedence when an IP supports both.
	    for (Selectable obj : objs) {
            if (obj != null && obj instanceof IPDataWrapper)
            {
                IPDataWrapper ip = (IPDataWrapper)obj;

                if(ip.supportsRdiScriptCustomization()) {
                    BaseScriptBasedCustomizationTask customizeIPTask = new ScriptBasedCustomizationTask(m_projTab, ip);
                    ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), customizeIPTask) {
                        // Cancelling only posts a status message, and the task itself is
                        // registered as the cancel callback.
                        public void onCancel() {
                            CommandsProcessor.getTaskStatus().changeStatus("Cancelling please wait...");
                        }
                    };
                    dlg.setCancelCallback(customizeIPTask);
                    dlg.startLongTask();
                    break;
                 } else if(ip.supportsRdiXSpiceCustomization()) {
                    _handleLegacyXSpiceWithRefactoring(ip);
                    break;
                 }
            }
        }
    }

    /**
     * Warns and returns false if any selected IP data is IPI-only or an application core. With one
     * such IP the message names it; with several it gives the count instead.
     */
    private boolean checkIPIOnly() {
        ArrayList<IPDataWrapper> onlyToBD = new ArrayList<IPDataWrapper>();
        for(Selectable obj : m_projTab.getSelection().getAllSelectedObjects()) {
            if (obj instanceof IPDataWrapper)
            {
                IPDataWrapper ip = (IPDataWrapper)obj;
                if (ip.supportsIPIonly() || ip.supportsAppCore())
                    onlyToBD.add(ip);
            }
        }
        if(onlyToBD.size() > 0) {
            String msg = "IP '" + onlyToBD.get(0).getName() + "' can be used within IP Integrator only.";
            if(onlyToBD.size() > 1)
                msg = "'" + onlyToBD.size() + "' selected IPs can be used within IP Integrator only.";

            HOptionPane.showMessageDialog(
                m_projTab.getTopLevelFrame(),
                msg,
                "Add IP",
                HOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Applies only to system tabs. If any selected IP lacks an IPI tool context or is not
     * supported by the system, the user must confirm with OK before customizing it as an RTL
     * module; any other reply returns false.
     */
    public boolean promptWithinIPIForCustomizeCore() {
        if(m_projTab instanceof SystemTab) {
            ArrayList<IPDataWrapper> nonIPI = new ArrayList<IPDataWrapper>();
            for(Selectable obj : m_projTab.getSelection().getAllSelectedObjects()) {
                if (obj instanceof IPDataWrapper)
                {
                    IPDataWrapper ip = (IPDataWrapper)obj;
                    if(!ip.hasIPIToolContext() || !m_projTab.getDesign().getSystem().isSupportedIP(ip))
                        nonIPI.add(ip);
                }
            }
            if(nonIPI.size() > 0) {
                String msg = "IP '" + nonIPI.get(0).getName() + "' is not supported in IP Integrator and therefore cannot be added to block design. Would you like to customize this IP and add it as RTL module to project?";

                int reply = HOptionPane.showConfirmDialog(
                    m_projTab.getTopLevelFrame(),
                    msg,
                    "Add IP",
                    HOptionPane.OK_CANCEL_OPTION,
                    HOptionPane.QUESTION_MESSAGE);
                if (reply != HOptionPane.OK_OPTION) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns true when the command should stop here, either because a block-design add task was
     * started or because the user cancelled, and false when customization should go on. Only IP
     * with an IPI tool context that the system supports is collected, and only when the design is
     * an RSB design.
     */
    private boolean addToBlockDesign() {
        ArrayList<IPDataWrapper> canAddtoBD = new ArrayList<IPDataWrapper>();
        ArrayList<IPDataWrapper> onlyToBD = new ArrayList<IPDataWrapper>();
        if(m_projTab.getDesign().isRSB()) {
            for(Selectable obj : m_projTab.getSelection().getAllSelectedObjects()) {
                if (obj instanceof IPDataWrapper) {
                    IPDataWrapper ip = (IPDataWrapper)obj;
                    if(ip.hasIPIToolContext() && m_projTab.getDesign().getSystem().isSupportedIP(ip)) {
                        // IPI-only and application-core IP is added to both lists, so it is still
                        // placed in the block design.
                        if(ip.supportsIPIonly() || ip.supportsAppCore())
                            onlyToBD.add(ip);
                        canAddtoBD.add(ip);
                    }
                }
            }

        }
        if(canAddtoBD.size() == 0)
            return false;

        // When any IPI-only IP is selected there is no prompt, and all collected IP goes straight
        // to the block design.
        if(onlyToBD.size() == 0) {
            // let the user choose between adding to the block design and customizing
            String msg = "Would you like to add ";
            if(canAddtoBD.size() == 1)
                msg += "'" + canAddtoBD.get(0).getName() + "' IP to your block design, or customize it and add it as an RTL module to your project?";
            else
                msg += canAddtoBD.size() + " selected IP to your block design, or customize them and add them as RTL modules to your project?";

            String []options = {"Add IP to Block Design", "Customize IP", "Cancel"};
            int reply = HOptionPane.showConfirmDialog(
                m_projTab.getTopLevelFrame(),
                msg,
                "Add IP",
                HOptionPane.YES_NO_CANCEL_OPTION,
                HOptionPane.QUESTION_MESSAGE,
                options, options[1]);

            // Reply index 1 is "Customize IP" and returns false so run continues. Index 0 adds the
            // IP; Cancel or closing the dialog gives some other value, which returns true and ends
            // the command.
            if(reply == 1)
                return false;
            if(reply != 0)
                return true;

        }

        // Filled in runTask and read in endTask, so the list is shared between the two phases of
        // the task.
        final ArrayList<RSBBlock> newBlocks = new ArrayList<RSBBlock>();

        LongTask task = new LongTask(){
            public String getTaskTitle() {
                return "Add IP";
            }

            public String getTaskInitialMessage() {
                return "Adding IP...";
            }

            public boolean canCancelTask() {
                return false;
            }

            public void runTask() throws CommandFailedException {
                for(IPDataWrapper ip : canAddtoBD) {
                    RSBSystem sys =  m_projTab.getDesign().getSystem();

                    // A fresh child name is generated per IP from its internal name, so two copies
                    // of the same IP get separate blocks.
                    String name =  sys.getRootDesign().generateChildBlockName(ip.getInternalName());

                    RSBCommands.createIPBlock(m_project, sys, sys.getRootBlock(), ip, name);
                    // The new block is looked up by its path under the root. If the lookup finds
                    // nothing, the block is not moved or selected.
                    final RSBBlock newBlk = sys.getBlock("/"+name);
                    if(newBlk != null) {
                        newBlocks.add(newBlk);
                    }
                }
            }
            public void endTask(int state) {
                if (state==TaskStatus.DONE) {
                    SystemWorkspace ws = (SystemWorkspace)m_projTab.getWorkspace();
                    if(newBlocks.size() > 0) {
                        // New blocks are centred only in the first view showing the root design;
                        // views of other designs are skipped.
                        for (SystemBuilderView view: ws.getSystemBuilderViews()) {
                            if(!view.getTopDesign().isRoot())
                                continue;
                            for(RSBBlock blk : newBlocks) {
                                view.moveBlockToLocation(blk, new Point(view.getWidth()/2, view.getHeight()/2));
                            }
                            break;
                        }
                        // Selecting the new blocks replaces the previous selection, which held the
                        // catalog IP.
                        m_projTab.getSelection().replace(newBlocks.iterator(),this);
                    }
                    ws.showSystemBuilderDesign(m_projTab.getDesign().getSystem().getRootBlock());
                }
            }
            public boolean isIndeterminate(){
                return true;
            }
            public boolean showProgressBarImmediately(){
                return false;
            }
        };

        ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(),task);
        dlg.startLongTask();
        return true;
    }

    private void _handleLegacyXSpiceWithRefactoring(IPDataWrapper ip) {
        ProgressDialog prgdlg;
        CustomizeCoreTask customizeIPTask;

        // in start_ipgui mode the customization uses its dedicated task and instance name
       if(HSystem.isStartIPGuiMode()) {
               customizeIPTask = new StartIPGuiCustomizeCoreTask(m_projTab, ip, m_ipInstName);
              prgdlg =  new ProgressDialog(m_projTab.getTopLevelFrame(), customizeIPTask);
              // Clearing the name after it is handed to the task means a later customization
              // without setInstanceName gets an empty name.
              m_ipInstName = "";
      } else {

          customizeIPTask = new CustomizeCoreTask(m_projTab, ip);
          prgdlg =  new ProgressDialog(m_projTab.getTopLevelFrame(), customizeIPTask){
  		        public void onCancel() {
   		        CommandsProcessor.getTaskStatus().changeStatus("Cancelling please wait...");
               }};
          prgdlg.setCancelCallback(customizeIPTask);
          }
       prgdlg.startLongTask();
    }
   @Override
    public String getHandlerName() {
        return "CustomizeCore";
    }

    /**
     * Stores the names read by the next start_ipgui customization; the instance name is reset once
     * used.
     */
    public void setInstanceName(String instanceName, String vlnvName) {
       m_ipInstName = instanceName;
       m_vlnvName = vlnvName;
    }
}
