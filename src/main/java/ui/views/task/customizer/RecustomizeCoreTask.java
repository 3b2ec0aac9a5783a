/*
 * Runs the re-customize flow for an existing IP instance. runTask marks commands busy, copies the
 * instance into a temporary one, sets the IP manager's temporary mode and builds the customizer
 * model. taskEnded then handles cancel or errors, or creates the dialog, starts a background
 * license check and launches it. The worker's finished step sets the OK button from the license
 * result and setOKButtonState. callGenerate packages the dialog's changes and runs
 * ReCustomizeGenerateCoreTask or GenerateRSBCoreTask in a ProgressDialog, depending on whether the
 * instance is a system-builder instance.
 */
package ui.views.task.customizer;

import java.io.File;
import java.util.ArrayList;

import ui.cmd.CommandsProcessor;
import ui.cmd.DesignCommands;
import ui.customizerjni.VectorPairStringAndVectorPairStrStr;
import ui.data.common.TaskStatus;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPInst;
import ui.data.design.CompositeExt;
import ui.data.design.SrcFile;
import ui.data.systembuilder.RSBIPInst;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.HSwingWorker;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.HSystem;
import ui.views.PATclConsoleView;
import ui.views.ProjectTab;
import ui.xpeguajni.VectorOfVectorPairStrStr;
import ui.xpeguajni.VectorPairstrstr;

public class RecustomizeCoreTask extends BaseCustomizationTask {
    /**
     * Optional, may be null; it runs after completion, cancellation and error handling.
     */
    private Runnable m_runAfter;
    private IPInst m_ipInst;
    /**
     * Overrides only the scoped check in setOKButtonState, not the lock or running-run checks.
     */
    private boolean m_forceEnableOK;
    private ReGenerateEndTask m_generateEndTask;

    /**
     * construct reads the required license level, and finished uses it to set the OK button once
     * the dialog exists.
     */
    public HSwingWorker m_workerThread = new HSwingWorker("Checking License") {
        @Override
        public Object construct() {
            if (m_ipInst.getIPData() != null) {
                IPDataWrapper ipdata_obj = new
                IPDataWrapper(m_ipInst.getIPData());
                if (ipdata_obj.requiresLicense()) {
                    try {
                        // A failure is ignored, leaving m_license_level at its prior value.
                        m_license_level = ipdata_obj.getMaxRequiredLicenseLevel();
                    } catch (Exception e) {
                        // ignore this
                    }
                }
            }
            return null;
        }

        @Override
        public void finished() {
            // Without a dialog or IP data, the button state is left as it is.
            if (m_dlg != null) {
                if (m_ipInst.getIPData() != null) {
                    IPDataWrapper ipdata_obj = new IPDataWrapper(m_ipInst.getIPData());
                    if (ipdata_obj.requiresLicense()) {
                        m_dlg.setLicenseStr(m_license_level);
                        // An empty license level disables OK.
                        if (!m_license_level.isEmpty()) {
                            setOKButtonState(m_ipInst);
                        } else {
                            m_dlg.enableOKButton(false);
                        }
                    } else {
                        setOKButtonState(m_ipInst);
                    }
                }
            }
        }
    };

    /**
     * Checks run in order, and the first that matches disables OK; only when none match is it
     * enabled.
     */
    private void setOKButtonState(IPInst ipInst) {
        // Disable OK button if IP is scoped, unless enabling is forced.
        if (ipInst.isScoped() && !m_forceEnableOK) {
            m_dlg.enableOKButton(false);
        // Disable OK button if IP inst doesn't allow parameterization
        } else if (!ipInst.getLock().allowParameterize()) {
            m_dlg.enableOKButton(false);
        // Disable OK button while a block run of the IP, a relevant synthesis
        // or an implementation is running.
        } else if ((ipInst.getSrcFile() != null &&
                    DesignCommands.isBlockRunRunning(ipInst.getSrcFile())) ||
                   (m_project.isSynthesisRunning() &&
                    (ipInst.getSrcFile() != null &&
                     (ipInst.getSrcFile().getOutOfContextMode() == CompositeExt.OOC_NONE ||
                      ipInst.getSrcFile().getOutOfContextMode() == CompositeExt.OOC_UNKNOWN) ||
                     (ipInst.getSrcFile() == null))) ||
                   (m_project.isImplementationRunning())) {
            m_dlg.enableOKButton(false);
        } else {
            m_dlg.enableOKButton(true);
        }
    }

    public boolean canCancelTask() {
        return false;
    }

    public String getTaskInitialMessage() {
        return "Re-customizing IP...";
    }

    public String getTaskTitle() {
        return PACommandNames.RECUSTOMIZE_CORE.getCaption(true);
    }

    public RecustomizeCoreTask(ProjectTab projectTab, IPDataWrapper dataWrapper,
                               Runnable runAfter, IPInst ipInst, boolean forceEnable) {
        super(projectTab, dataWrapper);
        m_ipInst = ipInst;
        m_runAfter = runAfter;
        m_forceEnableOK = forceEnable;
        setWorkerThread(m_workerThread);
    }

    /**
     * Undoes the busy state set in runTask and the console block set in taskEnded before the base
     * handling.
     */
    public void endTask(int state) {
        CommandsProcessor.sharedInstance().updateBusy(false);
        PATclConsoleView.blockConsoleUpdate(false);
        super.endTask(state);
    }

    @Override
    protected void postTaskDone(int state, String ipInstName) {
        super.postTaskDone(state, ipInstName);
        if (m_runAfter != null) {
            m_runAfter.run();
        }
        // The GUI busy flag is cleared only after m_runAfter has run.
        HSystem.setGuiBusy(false);
    }

    @Override
    protected void handleTaskCancelled() {
        super.handleTaskCancelled();
        if (m_runAfter != null) {
            m_runAfter.run();
        }
    }


    @Override
    public void taskEnded(int state) {
        // Cancel is checked first; a missing temporary copy outside start-IP GUI mode, or any
        // recorded reason, counts as an error.
        if (state == TaskStatus.CANCELED) {
            handleTaskCancelled();
        } else if  ((m_tmpIpInst == null && !HSystem.isStartIPGuiMode()) || !m_reasons.isEmpty()) {
            handleErrorCondition();
        } else {
            // Console updates stay blocked while the dialog is open; endTask releases them.
            PATclConsoleView.blockConsoleUpdate(true);

            createCCD();

            // Since we have customizer, check for license once again
            checkLicenseAndEnableOK();

            /** launch the dialog **/
            launchCustomizeCoreDialog();
        }
    }

    @Override
    protected void handleErrorCondition() {
        super.handleErrorCondition();
        if (m_runAfter != null) {
            m_runAfter.run();
        }
    }

    @Override
    public void createCCD() {
        // Kept in a field so generation results route through this end task.
        m_generateEndTask = new ReGenerateEndTask();

        // The dialog edits the temporary copy when runTask made one, otherwise the original
        // instance.
        createCustomizeCoreDialog(m_projectTab.getTopLevelFrame(), m_generateEndTask,
                                  ((m_tmpIpInst != null) ? m_tmpIpInst: m_ipInst), m_customizerModel, true);

        // Check for license.
        m_workerThread.start();
    }

    @Override
    public  void callGenerate(VectorOfVectorPairStrStr changes,
                              VectorPairstrstr propChanges,
                              VectorOfVectorPairStrStr hipChanges,
                              VectorPairstrstr hipPropChanges,
                              VectorPairStringAndVectorPairStrStr dynamicParamChanges,
                              LongTask.EndTask endTask) {
        // create a GenerateCoreTaskParameters object to encapsulate the
        // parameters for the generate task
        GenerateCoreTaskParameters parameters = new GenerateCoreTaskParameters();
        parameters.m_changes = changes;
        parameters.m_propChanges = propChanges;
        parameters.m_HIPChanges = hipChanges;
        parameters.m_HIPPropChanges = hipPropChanges;

        m_project.getIPMgr();
        // The module name comes from the temporary copy made in runTask.
        String moduleName = m_tmpIpInst.getIPName();

        parameters.m_moduleName = moduleName;

        parameters.m_dynamicParamchanges = dynamicParamChanges;

        ArrayList<SrcFile> ipSrcFiles = new ArrayList<SrcFile>();
        // Looked up by the original instance's file path; the file is included only when found and
        // enabled.
        SrcFile ipFile = m_project.findSrcFileInProject(new File(m_ipInst.getFilePath()));
        if (ipFile != null && ipFile.isEnabled()) {
            ipSrcFiles.add(ipFile);
        }
        if (!(m_ipInst instanceof RSBIPInst)) {
            parameters.m_ipSrcFiles = ipSrcFiles;

            // create the ReCustomizeGenerateCoreTask and pass it to the ProgressDialog
            ReCustomizeGenerateCoreTask task = new ReCustomizeGenerateCoreTask(endTask, parameters, m_projectTab, m_dlg.isCustomizationDataReset());

            // create the ProgressDialog, encapsulating the long running task
            ProgressDialog dlg = new ProgressDialog(m_dlg, task);

            if (HSystem.isStartIPGuiMode()) {
                // In start-IP GUI mode the progress dialog uses a 5-second initial delay.
                dlg.setInitDelayInSeconds(5);
            }

            // launch the ProgressDialog
            dlg.startLongTask();
        } else {
            // System-builder instances skip the source-file list; GenerateRSBCoreTask works from
            // the instance itself.
            GenerateRSBCoreTask task = new GenerateRSBCoreTask(endTask, parameters, m_projectTab, m_ipInst);
            // create the ProgressDialog, encapsulating the long running task
            ProgressDialog dlg = new ProgressDialog(m_dlg, task);
            // launch the ProgressDialog
            dlg.startLongTask();
        }
    }


    /**
     * The copy must exist before temporary mode and the model are set up, since the model is built
     * from it when present.
     */
    public void runTask() throws CommandFailedException {
        CommandsProcessor.sharedInstance().updateBusy(true);
        copyIPInst(m_ipInst);
        m_project.getIPMgr().setTmpMode(true);
        createCustomizerModel((m_tmpIpInst != null) ? m_tmpIpInst: m_ipInst);
    }
}
