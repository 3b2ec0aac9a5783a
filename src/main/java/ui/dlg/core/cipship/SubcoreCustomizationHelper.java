/*
 * Creates temporary IP instances for the subcores of a hierarchical IP and loads the parent
 * model's parameter values into each subcore's customizer, running the work as long tasks inside a
 * progress dialog. createIPInstance handles one subcore: runTask builds the instance, and endTask
 * wraps it in a customizer model. configureSubcores does the same for a list of subcores and then
 * reinitialises each customizer from the parent model's values. Results and cancellation pass back
 * through fields on each SubcoreInfo. clearTempIPInst deletes a subcore's temporary instance from
 * the project's IP manager.
 */
package ui.dlg.core.cipship;

import java.util.ArrayList;

import ui.cmd.CommandsProcessor;
import ui.customizerjni.HACGCCustomizer;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPData;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPDesignContext;
import ui.data.coregen.IPInst;
import ui.data.coregen.IPMgr;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreCustomizerModel;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.TclUtil;
import ui.utils.helper.ICancelCallback;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.panel.HPanel;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

/**
 * <p>Title: SubcoreCustomizationHelper</p>
 *
 * <p>Description: This class is a helper class to create subcore instances and apply the HIP parameters to
 * the subcore.</p>
 *
 */
public class SubcoreCustomizationHelper {
    /**
     * Parent panel of the dialog.
     */
    private HPanel m_parentPanel;
    /**
     * The project tab of the current project.
     */
    private ProjectTab m_projectTab;
    /**
     * Project read once from the tab at construction; every IP manager and file manager call goes
     * through it.
     */
    private Project m_project;
    /**
     * Parent model whose parameter values are copied into the subcore customizers.
     */
    private HACGCJModel m_hipModel;

    public SubcoreCustomizationHelper(HPanel parentPanel, ProjectTab projectTab, HACGCJModel hipModel) {
        m_parentPanel = parentPanel;
        m_projectTab = projectTab;
        m_project = m_projectTab.getProject();
        m_hipModel = hipModel;
    }

    public void createIPInstance(SubcoreInfo subcoreInfo) {
        // The internal parameter and VLNV are joined with a colon, and runTask takes everything
        // after the first colon as the VLNV. The VLNV may contain colons, but the internal
        // parameter must not, or the split lands inside it.
        String hierParam = subcoreInfo.getInternalParam() + ":" + subcoreInfo.getVlnv();
        MsgLongTask task = new MsgLongTask() {
            @Override
            public String getTaskTitle() {
                return "Customize IP";
            }

            @Override
            public String getTaskInitialMessage() {
                return "Customizing IP...";
            }

            @Override
            public void runTask() throws CommandFailedException {
                int firstColon = hierParam.indexOf(":");
                String vlnv = hierParam.substring(firstColon + 1);

                IPData ipData = m_project.getIPMgr().findIpDataByVlnv(vlnv);
                IPDataWrapper ipDataWrapper = IPDataWrapper.processIPData(ipData);
                IPMgr mgr = m_project.getIPMgr();
                String defaultIPName = mgr.getDefaultIPName(ipDataWrapper, m_project.getFileMgr().getCurrSrcSet());
                IPDesignContext context = new IPDesignContext(IPDesignContext.IP_DesignContext.IP_HDL);
                // The instance is built in an HDL design context with an empty string vector and
                // is stored on subcoreInfo, so endTask can tell success from failure.
                IPInst tempIpinst = m_project.getIPMgr().createTmpIP(defaultIPName, ipDataWrapper, context,
                        new StringVector(), new TaskStatus("Customizing IP..."));
                subcoreInfo.setTempIPInst(tempIpinst);
            }

            @Override
            public void endTask(int state) {
                // A null instance means creation produced nothing, and the user gets a message
                // dialog instead of a customizer model.
                if (subcoreInfo.getTempIPInst() == null) {
                    String msg = "Creating IP instance failed.";
                    HOptionPane.showMessageDialog(m_parentPanel, msg, "Create IP Instance", 0);
                } else if (subcoreInfo.getTempIPInst() != null) {
                    String hierParam = subcoreInfo.getInternalParam() + ":" + subcoreInfo.getVlnv();
                    int firstColon = hierParam.indexOf(":");
                    String vlnv = hierParam.substring(firstColon + 1);
                    // The customizer model wraps the native pointers of the instance and its
                    // customizer, so it is only built after runTask has stored a non-null
                    // instance.
                    subcoreInfo.setSubcoreCustomizerModel(new SubcoreCustomizerModel(
                            HACGCCustomizer.getCPtr(subcoreInfo.getTempIPInst().getCustomizer()),
                            IPInst.getCPtr(subcoreInfo.getTempIPInst()), vlnv));
                }

                // The base class must still finish the task in both branches.
                super.endTask(state);
            }

            @Override
            public boolean isIndeterminate() {
                return true;
            }

            @Override
            public boolean showProgressBarImmediately() {
                return true;
            }
        };

        ProgressDialog dlg = new ProgressDialog(task, false);
        // Cancelling only sets the flag on this subcore; here, unlike configureSubcores, the
        // temporary instance is left for the caller to clear.
        dlg.setCancelCallback(new ICancelCallback() {
            public void cancelPerformed() {
                subcoreInfo.setCustomizationCancelled(true);
            }
        });
        dlg.startLongTask();
    }

    protected void configureSubcores(ArrayList<SubcoreInfo> subcoreInfos) {
        MsgLongTask task = new MsgLongTask() {
            @Override
            public String getTaskTitle() {
                return "Customize IP";
            }

            @Override
            public String getTaskInitialMessage() {
                return "Configuring sub cores...";
            }

            @Override
            public void runTask() throws CommandFailedException {
                CommandsProcessor.getTaskStatus();
                // Each subcore goes through the same instance creation as createIPInstance, but
                // the customizer model is built and reinitialised inside the task rather than in
                // endTask.
                for (int i = 0; i < subcoreInfos.size(); i++) {
                    SubcoreInfo subcoreInfo = subcoreInfos.get(i);
                    String hierParam = subcoreInfo.getInternalParam() + ":" + subcoreInfo.getVlnv();
                    int firstColon = hierParam.indexOf(":");
                    String vlnv = hierParam.substring(firstColon + 1);

                    IPData ipData = m_project.getIPMgr().findIpDataByVlnv(vlnv);
                    IPDataWrapper ipDataWrapper = IPDataWrapper.processIPData(ipData);
                    IPMgr mgr = m_project.getIPMgr();
                    String defaultIPName = mgr.getDefaultIPName(ipDataWrapper, m_project.getFileMgr().getCurrSrcSet());
                    IPDesignContext context = new IPDesignContext(IPDesignContext.IP_DesignContext.IP_HDL);
                    IPInst tempIpinst = m_project.getIPMgr().createTmpIP(defaultIPName, ipDataWrapper, context,
                            new StringVector(), new TaskStatus("Configuring parameters..."));
                    subcoreInfo.setTempIPInst(tempIpinst);

                    // A null instance ends the whole task, so later subcores in the list are never
                    // processed; endTask then reports each subcore whose instance is still null.
                    if (tempIpinst == null) {
                        return;
                    }

                    // An instance without a customizer is kept, but the subcore gets no customizer
                    // model and no parameter values.
                    if (tempIpinst.getCustomizer() != null) {
                        SubcoreCustomizerModel subcoreCustomizerModel = new SubcoreCustomizerModel(
                                HACGCCustomizer.getCPtr(tempIpinst.getCustomizer()), IPInst.getCPtr(tempIpinst), vlnv);
                        subcoreInfo.setSubcoreCustomizerModel(subcoreCustomizerModel);
                        // For PS_PMC_CONFIG, the parent value is read under the internal parameter
                        // name (the text before the first colon). The DRC model turns that value
                        // into the name/value pairs of the current configuration.
                        if (subcoreInfo.getName().equals("PS_PMC_CONFIG")) {
                            //call the DRC model to get current configuration
                            PsPmcDataModel dataModel = new PsPmcDataModel(subcoreCustomizerModel, m_hipModel, vlnv);
                            String pName = hierParam.substring(0, firstColon);
                            String val = m_hipModel.getParamValue(pName);
                            HACGCVectorPairStrStr pairVector = new HACGCVectorPairStrStr();
                            dataModel.getDrcModel().getCurrentConfiguration(val, pairVector);
                            dataModel.getSubcoreCustomizerModel().getCustomizer().reinitialiseWithHierParam(pairVector);
                        } else {
                            // Every other subcore reads the parent parameter named after the
                            // subcore itself, which holds a flat list of alternating names and
                            // values.
                            String paramValuePairs = m_hipModel.getParamValue(subcoreInfo.getName());
                            if (Strings.isValid(paramValuePairs)) {
                                paramValuePairs = paramValuePairs.trim(); //Trim leading and trailing spaces;
                                String[] paramValues = null;
                                // Braced values are parsed as a Tcl dictionary. Otherwise the text
                                // is split on any run of whitespace, so "A 1  B\n2" gives A, 1, B,
                                // 2.
                                if (paramValuePairs.contains("{")) { //contains braces
                                    paramValues = TclUtil.parseParamValueDictWithBraces(paramValuePairs);
                                } else { //contains space separation only
                                    //Split by multiple spaces or new line characters
                                    String regexPattern = "\\s+";
                                    paramValues = paramValuePairs.split(regexPattern);
                                }

                                HACGCVectorPairStrStr pairVector = new HACGCVectorPairStrStr();
                                // Items are taken two at a time as name and value. With an odd
                                // count, such as A, 1, B, the last pair is B with no value set.
                                for (int j = 0; j < paramValues.length; j = j + 2) {
                                    HACGCPairStrStr kv = new HACGCPairStrStr();
                                    kv.setFirst(paramValues[j]);
                                    if (j + 1 < paramValues.length) {
                                        kv.setSecond(paramValues[j + 1]);
                                    }
                                    pairVector.push_back(kv);
                                }
                                
                                // The customizer is reinitialised only when the parent value is
                                // valid; otherwise it keeps the defaults from createTmpIP.
                                subcoreCustomizerModel.getCustomizer().reinitialiseWithHierParam(pairVector);
                            }
                        }
                    }
                }
            }

            @Override
            public void endTask(int state) {
                // One message dialog appears for each subcore without an instance, parented to the
                // active top-level window rather than the panel.
                for (int i = 0; i < subcoreInfos.size(); i++) {
                    SubcoreInfo subcoreInfo = subcoreInfos.get(i);
                    if (subcoreInfo.getTempIPInst() == null) {
                        String msg = "Creating IP instance for " + subcoreInfo.getName() + " failed.";
                        HOptionPane.showMessageDialog(HSystem.getActiveTopLevelWindow(), msg, "Create IP Instance",
                                0);
                    }
                }

                super.endTask(state);
            }

            @Override
            public boolean isIndeterminate() {
                return true;
            }

            @Override
            public boolean showProgressBarImmediately() {
                return true;
            }
        };

        ProgressDialog dlg = new ProgressDialog(task, false);
        dlg.setCancelCallback(new ICancelCallback() {
            public void cancelPerformed() {
                // Cancelling marks every subcore, because the task covers the whole list.
                for (int i = 0; i < subcoreInfos.size(); i++) {
                    SubcoreInfo subcoreInfo = subcoreInfos.get(i);
                    subcoreInfo.setCustomizationCancelled(true);
                }
            }
        });
        dlg.startLongTask();
        // Each subcore flagged as cancelled has its temporary instance deleted and its flag reset,
        // so a later run starts unflagged.
        for (int i = 0; i < subcoreInfos.size(); i++) {
            SubcoreInfo subcoreInfo = subcoreInfos.get(i);
            if (subcoreInfo.isCustomizationCancelled()) {
                clearTempIPInst(subcoreInfo);
                subcoreInfo.setCustomizationCancelled(false);
            }
        }
    }

    /**
     * Does nothing when no instance is held. Otherwise it deletes the instance from the IP manager
     * and clears the reference, so a second call cannot delete the same instance twice.
     */
    public void clearTempIPInst(SubcoreInfo subcoreInfo) {
        if (subcoreInfo.getTempIPInst() != null) {
            m_project.getIPMgr().deleteTmpIP(subcoreInfo.getTempIPInst());
            subcoreInfo.setTempIPInst(null);
        }
    }
}
