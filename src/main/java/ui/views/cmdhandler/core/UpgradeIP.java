/*
 * Implements the Upgrade IP command for a project tab: it checks whether the selection holds
 * upgradable IP, then gathers upgradable IP source files and IP instances from a preset list or
 * the live selection and picks a path. Several items are confirmed together and upgraded to
 * "latest". A single source file with several candidate targets opens a list dialog to choose one.
 * A request with only user locks toggles those locks in a background task. Upgrades run as
 * UpgradeIPTask inside a ProgressDialog; the task listens for the IP upgrade completion event,
 * records the upgraded files, and when it ends reports completion and opens an output product
 * dialog.
 */
package ui.views.cmdhandler.core;

import com.jidesoft.swing.PartialLineBorder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListSelectionModel;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.cmd.DesignCommands;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPInst;
import ui.data.coregen.IPMgr;
import ui.data.coregen.IPSummaryInst;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileVector;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.design.source.SimpleOutputProductDialog;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.resource.PAResourceTtoZ;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.list.HList;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

/**
 * Command handler whose extra state is three optional lists set by callers before run; run empties
 * the preset list, while the user-lock and BDC lists stay until a setter replaces them.
 */
public class UpgradeIP extends CoreGenCommandHandler {

    /**
     * Objects to act on instead of the live selection; run copies the list and then clears it, so
     * it applies to one run only.
     */
    private List<Selectable> m_presetSelectablesList;
    /**
     * IP instances whose lock_upgrade flag is toggled; the first entry's locked state alone
     * decides whether the opt-out message is built.
     */
    private List<IPInst> m_updateUserLocksList;
    /**
     * Passed to DesignCommands.upgradeBDCs after the IP upgrade; when it is non-empty, run does
     * not report that nothing can be upgraded, even with no upgradable IP.
     */
    private StringVector m_bdcListSV;

    public UpgradeIP(ProjectTab tab) {
        super(tab);
    }

    @Override
    public boolean canRun() {
        // Upgrade is offered only for a writable project in RTL mode, and the loop returns true on
        // the first selected object that passes every check.
        if (m_project.isRTLMode() && !m_project.isReadOnly()) {
            SelectionMgr sel = m_projTab.getSelection();
            Collection<Selectable> objs = sel.getAllSelectedObjects();
            for (Selectable obj : objs) {
                if ((obj instanceof SrcFile) && (((SrcFile) obj).getType().isIpType()) && ((SrcFile) obj).isEditable() && canUpgrade((SrcFile) obj)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Source file overload: the file must be available, have a known IP instance and be upgradable
     * according to the IP manager; later code relies on this non-null instance check.
     */
    private boolean canUpgrade(SrcFile ipObject) {
        IPMgr ipMgr = m_project.getIPMgr();
        IPInst ipInst = ipMgr.findIPInst(ipObject);
        return ipObject.isAvailable() && ipInst != null && ipMgr.supportsUpgrade(ipObject, true);
    }

    /**
     * Instance overload: no availability check, only a non-null instance and IP manager support.
     */
    private boolean canUpgrade(IPInst ipInst) {
        IPMgr ipMgr = m_project.getIPMgr();
        return ipInst != null && ipMgr.supportsUpgrade(ipInst, true);
    }

    @Override
    public void run() {
        IPMgr ipMgr = m_project.getIPMgr();
        // The whole command does nothing when checkReadOnlyProject returns false.
        if (m_projTab.checkReadOnlyProject()) {
            ArrayList<Selectable> objs;
            // A non-empty preset list takes priority over the current selection.
            if(HCollectionUtils.isValid(m_presetSelectablesList)) {
                objs = new ArrayList<Selectable>(m_presetSelectablesList);
                m_presetSelectablesList.clear(); //Clear here so it's not hanging around.
            }else{
                SelectionMgr sel = m_projTab.getSelection();
                objs = new ArrayList<Selectable>(sel.getAllSelectedObjects());
            }
            ArrayList<SrcFile> fileList = new ArrayList<SrcFile>();
            ArrayList<IPInst> ipInstList = new ArrayList<IPInst>();
            
            // requiredPartChange is set when any item's lock status is PART_CHANGE,
            // requiredIPVersionChange when any item has another status; both can be true and
            // together pick the wording of the multi-item message. Remote sources are tracked only
            // for files.
            boolean requiredPartChange = false;
            boolean remoteIPSourcesExist = false;
            boolean requiredIPVersionChange = false;
            java.util.Iterator iter = objs.iterator();
            while (iter.hasNext()) {
                Selectable obj = (Selectable) iter.next();
                if (obj != null) {
                    if (obj instanceof SrcFile) {
                        SrcFile srcFile = (SrcFile) obj;
                        if (canUpgrade(srcFile)) {
                            fileList.add(srcFile);
                            // Never null here, because canUpgrade(SrcFile) already required an
                            // instance.
                            IPInst ipInst = ipMgr.findIPInst(srcFile);
                            IPSummaryInst.IPStatus_Enum status_enum = IPSummaryInst.getStatusFromLock(ipInst.getLock());
                            if (status_enum == IPSummaryInst.IPStatus_Enum.PART_CHANGE) {
                                requiredPartChange = true;                                                                
                            }else{
                                requiredIPVersionChange = true;
                            }
                            if(!srcFile.isLocal()){
                                remoteIPSourcesExist = true;
                            }
                        }
                    } else if (obj instanceof IPInst) {
                        IPInst ipInst = (IPInst) obj;
                        if (canUpgrade(ipInst)) {
                            ipInstList.add(ipInst);
                            IPSummaryInst.IPStatus_Enum status_enum = IPSummaryInst.getStatusFromLock(ipInst.getLock());
                            if (status_enum == IPSummaryInst.IPStatus_Enum.PART_CHANGE) {
                                requiredPartChange = true;
                            }else{
                                requiredIPVersionChange = true;
                            }
                        }
                    }
                }
            }
            // Computed once for all branches; it is empty unless the user-lock list is non-empty
            // and its first entry is not locked by the user.
            String applyInfoMessage = geApplyInfoMessage();
            // Reports failure only when all four lists are empty; with only locks or BDC names the
            // later branches still run.
            if (!HCollectionUtils.isValid(fileList) && !HCollectionUtils.isValid(ipInstList) && !HCollectionUtils.isValid(m_updateUserLocksList) && !HCollectionUtils.isValid(m_bdcListSV)) {
                HOptionPane.showMessageDialog(this.getActiveView(), "Selected IPs can't be upgraded", "Upgrade IP", JOptionPane.INFORMATION_MESSAGE);
            } else if (fileList.size() + ipInstList.size() > 1) {
                String infoMessage = "";
                if(requiredPartChange){
                    infoMessage = "The upgrade process will";
                    if(requiredIPVersionChange){
                        infoMessage += " upgrade the IP to the current version and";
                    }
                    infoMessage += " update the IP part to the current project part.";
                }else{
                    infoMessage = "The upgrade process will upgrade the IP to the current version.";
                }
                /* Remote IP sources should be copied before they are upgraded, so inform the user about this. */
                if(remoteIPSourcesExist){
                    infoMessage += " Remote IP sources should be copied before updating to avoid conflicts with other projects.";
                }
                if(Strings.isValid(applyInfoMessage)){
                    infoMessage += "<br>" + applyInfoMessage;
                }
                // The message here is never empty, so the confirmation dialog is always shown, and
                // only OK starts the upgrade.
                int result = showApplyInfoDialog(infoMessage);
                if (result == JOptionPane.YES_OPTION) {
                    UpgradeIPTask task = new UpgradeIPTask(fileList, ipInstList, "latest");
                    ProgressDialog progress = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
                    progress.startLongTask();
                }
            } else if (HCollectionUtils.isValid(fileList)) {
                SrcFile sourceFile = fileList.get(0);
                StringVector upgradeVector = ipMgr.getUpgradeVLNV(sourceFile);
                int retVal = showApplyInfoDialog(applyInfoMessage);
                // showApplyInfoDialog returns CANCEL_OPTION without showing anything when the
                // message is empty, so a cancel result stops the command only if a message was
                // actually shown.
                if(Strings.isValid(applyInfoMessage) && retVal==JOptionPane.CANCEL_OPTION){
                    return;
                }
                // No candidate target means nothing happens; one target is upgraded directly, and
                // several open the chooser dialog.
                if (upgradeVector.size() > 0) {
                    String upgradeVLNV = upgradeVector.front();
                    if (upgradeVector.size() == 1) {
                        UpgradeIPTask task = new UpgradeIPTask(fileList, ipInstList, upgradeVLNV);
                        ProgressDialog progress = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
                        progress.getCancelButton().setVisible(false); // Making sure no one cancels this process!
                        progress.startLongTask();
                    } else {
                        UpgradeIPDialog upgrade = new UpgradeIPDialog(m_projTab, sourceFile, ipInstList);
                        upgrade.showDialog();
                    }
                }
            }else if(!HCollectionUtils.isValid(ipInstList) && !HCollectionUtils.isValid(m_bdcListSV)){
                if (HCollectionUtils.isValid(m_updateUserLocksList)) {
                    int retVal = showApplyInfoDialog(applyInfoMessage);
                    // As in the other branches, the lock update is skipped only if a message was
                    // shown and cancelled. With an empty message the update goes on.
                    if(!Strings.isValid(applyInfoMessage) || retVal!=JOptionPane.CANCEL_OPTION){
                        // Lock toggling runs as a background task; per-IP failures are ignored
                        // inside updateUserLocks.
                        MsgLongTask longTask = new MsgLongTask() {
                            @Override
                            public String getTaskTitle() {
                                return "Lock Upgrade";
                            }

                            @Override
                            public String getTaskInitialMessage() {
                                return "Updating lock_upgrade property...";
                            }

                            @Override
                            public void runTask() throws CommandFailedException {
                                    updateUserLocks();
                            }
                        };
                        ProgressDialog dialog = new ProgressDialog(m_projTab.getTopLevelFrame(), longTask);
                        dialog.startLongTask();
                    }
                }
            } else {
                // Reached when there is no file, at most one IP instance, and an instance or BDC
                // names exist; the task also toggles user locks and upgrades the BDCs.
                int retVal = showApplyInfoDialog(applyInfoMessage);
                if(Strings.isValid(applyInfoMessage) && retVal==JOptionPane.CANCEL_OPTION){
                    return;
                }
                UpgradeIPTask task = new UpgradeIPTask(fileList, ipInstList, "latest");
                ProgressDialog progress = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
                progress.startLongTask();
            }
        }
    }

    /**
     * Returns YES_OPTION only when a non-empty message was confirmed with OK; otherwise
     * CANCEL_OPTION, including when no dialog was shown.
     */
    private int showApplyInfoDialog(String applyInfoMessage) {
        int result = JOptionPane.CANCEL_OPTION;
        if(Strings.isValid(applyInfoMessage)){
            String message = applyInfoMessage;
            // The question is placed on its own line; UpgradeConfirmationDialog wraps the text in
            // html tags so the <br> breaks are rendered.
            message += "<br>" + " Would you like to proceed?";
            UpgradeConfirmationDialog upgradeDialog = new UpgradeConfirmationDialog(m_mainWindow, PACommandNames.UPGRADE_IP.getCaption(true), message);
            
            upgradeDialog.showDialog();
            if(upgradeDialog.isOK()){
                result = JOptionPane.YES_OPTION;
            }            
        }
        return result;
    }

    /**
     * Sets the preset selection in this command, so that the selection is set
     * to particular objects before the command is run. The preset list is
     * cleared on the next run so that it won't be used again on further runs.
     * @param selectables
     */
    public void setPresetSelection(List<Selectable> selectables) {
        // Keeps the caller's list itself, so the clear in run also empties the caller's list.
        m_presetSelectablesList = selectables;
    }

	public void setUpdateUserLocks(List<IPInst> updateUserLocks) {
		// Not cleared by this class; the same list is used again by later runs until replaced.
		m_updateUserLocksList = updateUserLocks;
	}
	
	public void setBDCList(StringVector bdcList) {
		m_bdcListSV = bdcList;
    }

    /**
     * Builds an HTML fragment; for two unlocked IPs named A and B it yields the opt-out sentence
     * followed by "A<br>B<br>". When the first entry is locked it returns an empty string and no
     * confirmation is asked.
     */
    private String geApplyInfoMessage() {
    	final StringBuilder builder = new StringBuilder();
    	if (HCollectionUtils.isValid(m_updateUserLocksList)) {
    		boolean isLockedByUser = m_updateUserLocksList.get(0).getLockedByUser();
    		if (!isLockedByUser) {
    		    builder.append("<br>The following IPs have opted out of the upgrade process and will be locked.<br>");
    			for (IPInst ipInst : m_updateUserLocksList) {
    				builder.append(ipInst.getIPName());
    				builder.append("<br>");
    			}
    		    return builder.toString();
    		}
    	}
	    return "";
    }

	/**
	 * Toggle the lock_upgrade flag of the IPs whose user lock should be updated.
	 */
	private void updateUserLocks() {
		if (m_updateUserLocksList != null) {
			for	(IPInst ipInst : m_updateUserLocksList) {
				try {
					// Sets each flag to the inverse of its current value, so a second call with
					// the same list toggles them back. An exception for one IP is swallowed so the
					// remaining IPs are still processed.
					DesignCommands.setIPLockedByUser(m_project, ipInst.getIPName(), !ipInst.getLockedByUser());
				} catch (Exception ex) {
					//Best effort.
				}
			}
		}
	}

    @Override
    public String getHandlerName() {
        return "UpgradeIP";
    }

    /**
     * Lists the upgrade targets of one source file; OK is enabled only once a target is chosen,
     * and then an upgrade task runs with that target.
     */
    private class UpgradeIPDialog extends BaseMsgDialog {

        private SrcFile m_srcFile;
        private ArrayList<IPInst> m_ipInstList;
        private JList m_list;
        /**
         * Empty until a row is selected; updateButtons uses it to enable OK.
         */
        public String m_selectedVLNV;
        private ListSelectionListener m_listSelectionListener;

        public UpgradeIPDialog(ProjectTab tab, SrcFile srcFile, ArrayList<IPInst> ipInstList) {
            super(tab.getTopLevelFrame(), PACommandNames.UPGRADE_IP.getCaption(true));
            // Points the outer handler at the tab's project, which createActionContent uses to
            // reach the IP manager.
            UpgradeIP.this.m_project = tab.getProject();
            m_srcFile = srcFile;
            m_ipInstList = ipInstList;
            m_selectedVLNV = "";
            init();
            // A single candidate is selected automatically; the selection listener then records
            // its target and enables OK.
            if (m_list.getModel().getSize() == 1) {
                m_list.setSelectedIndex(0);
            }
            updateButtons();
        }

        @Override
        protected String getInfoText() {
            return "Select the IP and version to which you would like to update.";
        }

        @Override
        protected Component createActionContent() {
            IPMgr ipMgr = UpgradeIP.this.m_project.getIPMgr();
            StringVector upgrades = ipMgr.getUpgradeVLNV(m_srcFile);
            // Display names and target strings are kept in the same order, so a selected row index
            // picks the matching target string.
            final ArrayList<String> upgradeVLNVs = upgrades.toList();
            ArrayList<String> upgradeDisplayNames = ipMgr.getDisplayNamesFromVLNV(upgrades);
            String tip = "Update IP list";
            m_list = new HList(upgradeDisplayNames.toArray(new String[upgradeDisplayNames.size()]),PAResourceTtoZ.UpgradeIP_UPDATE_IP_LIST);
            GridPanel panel = getBorderedPanel("IP");
            JScrollPane spane = new HScrollPane(m_list);
            // Single selection only, with lead and anchor change notifications turned off.
            DefaultListSelectionModel model = new DefaultListSelectionModel();
            model.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            model.setLeadAnchorNotificationEnabled(false);
            m_list.setSelectionModel(model);

            m_listSelectionListener = new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    int selectedIndex = m_list.getSelectedIndex();
                    // When the selection is cleared the index is -1 and m_selectedVLNV keeps its
                    // previous value.
                    if (selectedIndex > -1 && selectedIndex < m_list.getModel().getSize()) {
                        m_selectedVLNV = upgradeVLNVs.get(selectedIndex);
                    }
                    updateButtons();
                }
            };
            m_list.addListSelectionListener(m_listSelectionListener);

            panel.addComponent(0, 1, spane, true);

            return panel;
        }

        private void updateButtons() {
            if (Strings.isValid(m_selectedVLNV)) {
                m_okButton.setEnabled(true);
            } else {
                m_okButton.setEnabled(false);
            }
        }

        @Override
        public void onOK() {
            // The base OK handling runs first; the task starts only when a target was chosen, with
            // the IP instance list passed in by run.
            super.onOK();
            if (Strings.isValid(m_selectedVLNV)) {
                ArrayList<SrcFile> fileList = new ArrayList<SrcFile>();
                fileList.add(m_srcFile);
                UpgradeIPTask task = new UpgradeIPTask(fileList, m_ipInstList, m_selectedVLNV);
                ProgressDialog dlg = new ProgressDialog(UpgradeIP.this.m_projTab.getTopLevelFrame(), task);
                dlg.startLongTask();
            }
        }
    }
    
    
    /**
     * Shows a completion message, then groups the upgraded IP files by scope: "Project" for IPs
     * not scoped to a block diagram, the parent diagram's name for diagram-scoped ones, and no
     * group when the parent is missing or not a diagram. Two or more groups end the method without
     * an output product dialog; one diagram group replaces the contents of srcFiles with that
     * diagram's file.
     */
    public static void updateIPComplete(ProjectTab projectTab,ArrayList<SrcFile> srcFiles){
        String msg = "IP Upgrade Completed";
        HOptionPane.showMessageDialog(projectTab.getTopLevelFrame(), msg, "Upgrade IP", JOptionPane.INFORMATION_MESSAGE);
        HashMap<String,java.util.ArrayList<SrcFile>> srcFileMap = new HashMap();
        for(SrcFile srcFile:srcFiles){
            if(srcFile.getType().isIpType()){
               IPInst inst = projectTab.getProject().getIPMgr().findIPInst(srcFile);
                // An empty key leaves the file out of every group.
                String key = new String();
                if(!inst.isBlockDiagramScoped()){
                    key = "Project";
                }else{
                    SrcFile sFile = inst.getParentSrcFile();
                    if(sFile != null && sFile.getType().isBDType()){
                        key = sFile.getName();
                    }
                }
                if(!key.isEmpty()){
                    if(!srcFileMap.containsKey(key)) srcFileMap.put(key, new ArrayList());
                    srcFileMap.get(key).add(srcFile);
                }
            }
        }
        ArrayList<SrcFile> sFiles = null;
        // Example: two IPs in diagram design_1 give one key "design_1", so srcFiles is reduced to
        // design_1's file; one project IP plus one diagram IP give two keys and the method
        // returns.
        if(srcFileMap.size() != 0){
            if(srcFileMap.size() > 1){
                return;
            }else if(!srcFileMap.containsKey("Project")){
                // All upgraded IPs belong to a single block diagram: show the output products of that diagram
                sFiles = srcFileMap.entrySet().iterator().next().getValue();
                IPInst inst = projectTab.getProject().getIPMgr().findIPInst(sFiles.get(0));
                SrcFile sFile = inst.getParentSrcFile();
                srcFiles.clear();
                srcFiles.add(sFile);
            }   
        }
        SimpleOutputProductDialog dialog = new SimpleOutputProductDialog(projectTab,srcFiles,true,true);
        dialog.showDialog();
    }

    /**
     * Runs the upgrade commands as a long task and listens for IP_UPGRADE_COMPLETE events to learn
     * which files were upgraded.
     */
    private class UpgradeIPTask extends MsgLongTask implements HTclEventListener {

        private ArrayList<SrcFile> m_srcFileList;
        private ArrayList<IPInst> m_ipInstList;
        private String m_upgradeTarget;
        /**
         * Set only by handleTclEvent; endTask reads it to decide whether to show the completion
         * dialogs.
         */
        private boolean m_upgradeSuccessful = false;
        private ArrayList<SrcFile> m_upgradeList;

        public UpgradeIPTask(ArrayList<SrcFile> fileList, ArrayList<IPInst> ipInstList, String upgradeTarget) {
            super(UpgradeIP.this.m_projTab);
            m_srcFileList = fileList;
            m_ipInstList = ipInstList;
            m_upgradeTarget = upgradeTarget;
        }

        @Override
        public void endTask(int state) {
            super.endTask(state);
            // Unregisters the task from the broker once the task ends, pairing with the
            // registration in runTask.
            HTclEventBroker.sharedInstance().removeAllListeners(this);
            //popup dialog for bd if any
            
            if (HSystem.isRobotRunningMode()) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        if (m_upgradeSuccessful && !m_msgListener.hasErrorMessages()) {
                            UpgradeIP.updateIPComplete(m_planAheadTab.getActiveProjectTab(), m_upgradeList);
                        }
                    }
                });
            } else {
                if (m_upgradeSuccessful && !m_msgListener.hasErrorMessages()) {
                    UpgradeIP.updateIPComplete(m_planAheadTab.getActiveProjectTab(), m_upgradeList);
                }
            }           
        }

        @Override
        public void handleTclEvent(HTclEvent event) {
            switch ((RDITclEventType) event.getType()) {
                case IP_UPGRADE_COMPLETE:
                    long dataCPtr = event.getDataCPtr();
                    long fileSetKey = event.getKey();
                    // A zero data pointer or key carries no file list, and events for a file set
                    // that the project cannot find are ignored.
                    if (dataCPtr != 0 && fileSetKey != 0) {
                        FileSet fileSet = new FileSet(event.getKey());
                        if (m_planAheadTab.getProject().getFileMgr().findFileSet(fileSet) == null) {
                            return;
                        }
                        SrcFileVector srcFileVector = new SrcFileVector(dataCPtr);
                        // Each matching event replaces the list, so the last event decides which
                        // files are reported.
                        m_upgradeList = new ArrayList<SrcFile>(srcFileVector.createIter().getArray());
                        m_upgradeSuccessful = true;
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public String getTaskInitialMessage() {
            return "Upgrading IP...";
        }

        @Override
        public String getTaskTitle() {
            return PACommandNames.UPGRADE_IP.getCaption(true);
        }

        @Override
        public void runTask() throws CommandFailedException {
            // Registered before any command runs so the completion event raised by the upgrade is
            // received.
            HTclEventBroker.sharedInstance().addListener(RDITclEventType.IP_UPGRADE_COMPLETE, null, this);
            super.runTask();
        	// User lock flags are toggled before the upgrade command runs.
        	updateUserLocks();
            //
            // Collect the IP sources to upgrade
            //
            IPMgr ipManager = UpgradeIP.this.m_project.getIPMgr();
            // Source files add their full path, only when they have an IP instance and a file set;
            // IP instances add their name.
            StringVector ipSources = new StringVector();
            for (SrcFile srcFile : m_srcFileList) {
                FileSet ipFileSet = srcFile.getFileSet();
                IPInst ipInstance = ipManager.findIPInst(srcFile);
                if (ipInstance != null) {
                    if (ipFileSet != null) {
                        ipSources.pushBack(srcFile.getFullPath());
                    }
                }
            }
            for (IPInst ipInst : m_ipInstList) {
                if (ipInst != null) {
                    ipSources.pushBack(ipInst.getName());
                }
            }

            // Uses the file set of the first source file, or null when only IP instances are
            // upgraded.
            FileSet ipFileSet = m_srcFileList.isEmpty() ? null : m_srcFileList.get(0).getFileSet();
            String logFile = "ip_upgrade.log";
            DesignCommands.upgradeIP(UpgradeIP.this.m_project, ipFileSet, m_upgradeTarget, logFile, ipSources);
            // BDC upgrade runs after the IP upgrade, and only when BDC names were given.
            if(HCollectionUtils.isValid(m_bdcListSV)){
                DesignCommands.upgradeBDCs(m_bdcListSV);
            }
        }

        @Override
        public String getUserPreference() {
            return "SHOW_CW_MSG_DIALOG_UPGRADE_IP";
        }
    }

    /**
     * Shows string values with a partial line border and padding; other values keep the default
     * rendering.
     */
    private static class MsgRenderer extends DefaultListCellRenderer {

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (!(value instanceof String)) {
                return this;
            }
            String s = (String) value;
            setText(s);
            setBorder(BorderFactory.createCompoundBorder(new PartialLineBorder(HColorUtils.DEFAULT_BORDER_COLOR_PROVIDER.getColor(), 1, 2), SwingUtils.createEmptyBorder(5, 5, 5, 0)));
            return this;
        }
    }

    /**
     * OK/Cancel dialog showing the message as an HTML label beside the information icon, inside a
     * scroll pane, limited to a scaled 600 by 600 size.
     */
    private class UpgradeConfirmationDialog extends BaseDialog{

        private String m_confimationMessage;
        public UpgradeConfirmationDialog(Component parent, String title, String message) {
            super(parent, title, BaseDialog.OptionType.OK_CANCEL_OPTION);
            m_confimationMessage = message;
            initContentPanel();
            setMaximumSize(SwingUtils.scaleSize(600, 600));
        }

        private void initContentPanel(){
            JPanel content = new JPanel(new BorderLayout());
            Icon infoIcon = UIManager.getIcon("OptionPane.informationIcon");
            // The html wrapping lets the <br> breaks in the message become line breaks.
            JLabel label = new JLabel("<html>" + m_confimationMessage + "</html>", infoIcon, JLabel.LEADING);
            label.setIconTextGap(SwingUtils.scaleSize(20.0F));
            label.setVerticalTextPosition(SwingConstants.TOP);
            label.setBorder(SwingUtils.createEmptyBorder(20,20,20,20));
            HScrollPane scrollPane = new HScrollPane(label);
            content.add(scrollPane, BorderLayout.CENTER);
            JPanel replyPanel = createReplyPanel();
            content.add(replyPanel, BorderLayout.SOUTH);
            setContentPane(content);
        }
    }
}
