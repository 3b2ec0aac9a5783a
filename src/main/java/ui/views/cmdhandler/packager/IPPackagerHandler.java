/*
 * Opens an IP-XACT component in the IP packager. The component comes from a component object or an
 * XML path set by a caller, or else from the project's packager component file. run consumes the
 * supplied values and clears them in the branches that complete an open. m_isRunning disables
 * canRun while an open is in progress, and m_previouslyShownInTask keeps task visibility fixed
 * during a long task. An open either goes through a progress dialog that runs the open command, or
 * adds a component view straight to the workspace.
 */
package ui.views.cmdhandler.packager;

import java.io.File;

import ui.cmd.CommandsProcessor;
import ui.data.coregen.ActiveObjs;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.MiscCommands;
import ui.data.design.SrcFile;
import ui.dlg.common.ProgressDialog;
import ui.dlg.packager.utils.IPComponentUtils;
import ui.dlg.packager.utils.engine.PackagerLongTask;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.task.DesignTask;

public class IPPackagerHandler extends ProjectCommandHandler {
    /**
     * Set by setXmlFileToOpen or filled in by run from the project. It is cleared by the long
     * task's callback or at the end of the direct-view branch.
     */
    private String m_xmlFileToOpen = null;
    private IPComponentDefinition m_componentToOpen = null;
    /**
     * True from the start of an open until the open is handed off or finished; canRun and
     * canRunInTask return false in the meantime.
     */
    private boolean m_isRunning = false;
    private boolean m_previouslyShownInTask = false;

    public IPPackagerHandler(ProjectTab projectTab) {
        super(projectTab);
    }

    @Override
    public String getHandlerName() {
        return "IPPackagerHandler";
    }

    @Override
    public boolean canRun() {
        return !m_isRunning;
    }

    @Override
    public boolean requiresTcl() {
        // Tcl is required only when no component object has been supplied through
        // setIPComponentToOpen.
        return m_componentToOpen == null;
    }

    @Override
    public boolean canShow() {
        if (m_project != null) {
            if (m_project.isRTLKernelOnly())
                return false;
        }
        return !isIPOnly();
    }

    @Override
    public boolean canShowInTask(DesignTask task) {
        // While a long task runs, the project is not queried and the last answer is reused. For
        // example, a true result given before the task started stays true until the task ends.
        if (HSystem.isLongTaskRunning()) {
            return m_previouslyShownInTask;
        } else {
            m_previouslyShownInTask = m_project.hasPackagerComponent();
            return m_previouslyShownInTask;
        }
    }

    @Override
    public boolean canRunInTask(DesignTask task) {
        return canRun() && !HSystem.isLongTaskRunning();
    }

    public void setXmlFileToOpen(String xmlFile) {
        m_xmlFileToOpen = xmlFile;
    }

    public void setIPComponentToOpen(IPComponentDefinition component) {
        m_componentToOpen = component;
    }

    @Override
    public void run() {
        // When nothing has been supplied, run falls back to the project's packager component file,
        // if the project has one.
        if (m_xmlFileToOpen == null && m_componentToOpen == null) {
            if (m_project.hasPackagerComponent()) {
                SrcFile packagerComponent = m_project.getPackagerComponent();
                m_xmlFileToOpen = (packagerComponent != null) ? packagerComponent.getFullPath() : null;
            }
        }
        // Check against missing XML file
        if (m_xmlFileToOpen != null) {
            File file = new File(m_xmlFileToOpen);
            // A missing file is reported and run stops before any state changes, so the path stays
            // set.
            if (!file.exists()) {
                String missingXMLFileMsg = "Missing XML file. Cannot proceed with Package IP.";
                String title = "Package IP";
                HOptionPane.showMessageDialog(null, missingXMLFileMsg, title, 0);
                return;
            }
            if (OpenIPXACTFile.isIpxactFileOpen(m_project, new File(m_xmlFileToOpen))) {
                return;
            }
        }
        // Checks both the path and the component's own XML file, so either one already being open
        // counts as open.
        boolean isComponentOpen = IPComponentUtils.isComponentAlreadyOpen(m_xmlFileToOpen, false)
                || (((m_componentToOpen != null) && IPComponentUtils.isComponentAlreadyOpen(
                        m_componentToOpen.getXmlFileName(), false)));
        // When there is nothing to open, or it is already open, both checks are repeated with the
        // flag set to true and no new open starts.
        if ((m_componentToOpen == null && m_xmlFileToOpen == null) || isComponentOpen) {
            IPComponentUtils.isComponentAlreadyOpen(m_xmlFileToOpen, true);
            if (m_componentToOpen != null) {
                IPComponentUtils.isComponentAlreadyOpen(m_componentToOpen.getXmlFileName(), true);
            }
        } else {
            m_isRunning = true;
            IPComponentDefinition component = null;
            if (m_componentToOpen != null) {
                component = m_componentToOpen;
            } else {
                component = ActiveObjs.findComponent(getProject().getRepositoryConfiguration(), m_xmlFileToOpen);
            }
            // When the command processor is idle the file is opened through a long task, and the
            // path is cleared once it returns. When it is busy, or no path is set, a component
            // view is added directly, but only if a component was found.
            if (m_xmlFileToOpen != null && !CommandsProcessor.sharedInstance().isBusy()) {
                // The flag is cleared at once in this branch because the progress dialog takes
                // over, so the command stays runnable while the file loads.
                m_isRunning = false;
                PackagerLongTask openCore = new PackagerLongTask(new PackagerLongTask.TaskCallBack() {

                    @Override
                    public void handleReturnValue(Object returnValue) {
                        m_xmlFileToOpen = null;
                    }

                }) {
                    @Override
                    public void packagerTask() {
                        // Uses the XML path only, so a component given with no path is opened
                        // through the direct branch alone.
                        m_returnValue = MiscCommands.openIpxactFile(m_xmlFileToOpen);
                    }

                    @Override
                    public String getTaskInitialMessage() {
                        return "Loading IP (" + m_xmlFileToOpen + ")...";
                    }
                };
                ProgressDialog dialog = new ProgressDialog(m_projTab.getTopLevelFrame(), openCore);
                dialog.startLongTask();
            } else {
                if (component != null) {
                    try {
                        m_projTab.getWorkspace().addComponentView(component);
                    } catch (Exception e) {
                        // A failure to add the view is only logged. The finally block clears both
                        // inputs and the running flag either way.
                        HSystem.debug(e);
                    } finally {
                        m_xmlFileToOpen = null;
                        m_componentToOpen = null;
                        m_isRunning = false;
                    }
                } else {
                    m_isRunning = false;
                }
            }
        }
    }
}
