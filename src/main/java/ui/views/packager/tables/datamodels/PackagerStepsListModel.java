/*
 * Holds the ordered steps of the packager wizard as a Swing list model and keeps each step's
 * state, status and icon in line with the current component. The constructor fills the list once
 * in WizardView order, filtered by the advanced-GUI setting and the component's hidden and
 * advertisement flags. updateStatus reads the component's content data and per-step message
 * handles to mark each step visited or unvisited and to rank its status by the most severe
 * message. updateCustomizeGUIStatus sets the LAYOUT step from a preview result. Both change steps
 * in place and then fire a contents-changed event so the list repaints.
 */
package ui.views.packager.tables.datamodels;

import javax.swing.DefaultListModel;
import javax.swing.Icon;

import ui.data.common.ParamMgr;
import ui.data.coregen.ContentData;
import ui.data.coregen.IPComponentDefinition;
import ui.dlg.packager.utils.IntegritySeverityEnum;
import ui.dlg.packager.utils.engine.IntegrityCheckUtils;
import ui.frmwork.PACommandNames;
import ui.frmwork.message.MsgMgrHandle;
import ui.icon.HIcon;
import ui.project.Project;
import ui.utils.HSystem;
import ui.views.packager.IpPackagerView;
import ui.views.packager.WizardView;

public class PackagerStepsListModel extends DefaultListModel
{
    /**
     * Packager view supplying the current component, the open XML file name, the project tab and
     * the repackage flag; it is read on every update and every icon lookup.
     */
    private final IpPackagerView m_parent;

    public PackagerStepsListModel(IpPackagerView parent)
    {
        this.m_parent = parent;
        // The step list is built only here, so later changes to the advanced setting or to the
        // component's flags do not add or remove steps.
        createModel();
    }

    private void createModel()
    {
        removeAllElements();
        // skip security unless advanced mode is set, always skip interfaces;
        // hidden or advertisement IPs only show a reduced set of steps
        for (WizardView view : WizardView.values())
        {
            // SECURITY needs advanced mode and INTERFACES is never added. A hidden component keeps
            // IDENTIFICATION, FILES and REVIEW, and an advertisement component keeps
            // IDENTIFICATION and REVIEW, so a component that is both shows only IDENTIFICATION and
            // REVIEW.
            if ((ParamMgr.isIpsGuiAdvanced() || view != WizardView.SECURITY)
                    && view != WizardView.INTERFACES
                    && (!m_parent.getCurrentComponent().getHideInGui() || view == WizardView.IDENTIFICATION || view == WizardView.FILES || view == WizardView.REVIEW)
                    && (!m_parent.getCurrentComponent().getAdvertisementIp() || view == WizardView.IDENTIFICATION || view == WizardView.REVIEW))
            {
                addElement(new WizardStep(view));
            }
        }
    }

    /**
     * updates the status of the steps based on data in the IPComponentDefinition
     *
     * @param component the component to use for status, if null, the currently selected one is used
     * @pre component must correspond to the current selected component file
     */
    public void updateStatus(IPComponentDefinition component)
    {
        // A null argument means the current component. A non-null one is ignored unless its XML
        // file name equals the file open in the view, so updates for a component that is not open
        // change nothing.
        if (component == null)
        {
            component = m_parent.getCurrentComponent();
        }
        else if (!m_parent.getXmlFileOpen(false).equals(component.getXmlFileName()))
        {
            return;
        }
        // get the content data
        ContentData contentData = null;

        // A failure here is only logged. contentData then stays null, and every step with a wizard
        // number is marked unvisited and so ends with status OK.
        try
        {
            contentData = IntegrityCheckUtils.getContentData(component);
        }
        catch (Exception ex)
        {
            HSystem.debug(ex, true);
        }

        // update the status of each step

        for (int i = 0; i < getSize(); i++)
        {
            if (get(i) instanceof WizardStep)
            {
                WizardStep step = (WizardStep)get(i);

                int wizardNumber = step.getWizardNumber();
                MsgMgrHandle messageHandle = null;
                // A step whose view has no engine wizard number (-1) keeps its previous state and
                // leaves messageHandle null.
                if (wizardNumber != -1)
                {
                    messageHandle = component.getMessageHandle(wizardNumber);
                    if (contentData != null && contentData.getHasContent(wizardNumber))
                    {
                        step.setState(WizardStateEnum.VISITED);
                    }
                    else
                    {
                        step.setState(WizardStateEnum.UNVISITED);
                    }
                }

                // Status follows the most severe source present: errors, then critical warnings,
                // then warnings, then a preview GUI error recorded by updateCustomizeGUIStatus.
                // For example, a step with two warnings and one critical warning becomes
                // HAS_CRITICAL_WARNINGS.
                if (step.getState() == WizardStateEnum.VISITED)
                {
                    if (IntegrityCheckUtils.getNumMessagesOfSeverity(messageHandle, IntegritySeverityEnum.ERROR) > 0L)
                    {
                        step.setStatus(WizardStatusEnum.HAS_ERRORS);
                    }
                    else if (IntegrityCheckUtils.getNumMessagesOfSeverity(messageHandle, IntegritySeverityEnum.CRITICAL_WARNING) > 0L)
                    {
                        step.setStatus(WizardStatusEnum.HAS_CRITICAL_WARNINGS);
                    }
                    else if (IntegrityCheckUtils.getNumMessagesOfSeverity(messageHandle, IntegritySeverityEnum.WARNING) > 0L)
                    {
                        step.setStatus(WizardStatusEnum.HAS_WARNINGS);
                    }
                    else if (step.isGuiViewError())
                    {
                        step.setStatus(WizardStatusEnum.HAS_ERRORS);
                    }
                    else
                    {
                        step.setStatus(WizardStatusEnum.OK);
                    }
                }
                else
                {
                    // Unvisited steps report OK, since getIcon picks their icon from the state
                    // alone.
                    step.setStatus(WizardStatusEnum.OK);
                }
            }
        }
        // the contents of the cell got updated... but we didn't actually change
        // what object was in the vector. thus we're not supposed to call add/
        // remove/setelementat ... we call this to update the display.
        fireContentsChanged(this, 0, getSize() - 1);
    }

    /**
     * updates the status customize GUI step based on status of
     * the preview GUI
     *
     * @param component the component to use for status, if null, the currently selected one is used
     * @param isPreviewError whether the preview GUI has an error
     */
    public void updateCustomizeGUIStatus(IPComponentDefinition component, boolean isPreviewError)
    {
        // A null component skips the file check and updates the step as it stands; a non-null one
        // must match the open XML file.
        if (component != null && !(m_parent.getXmlFileOpen(false).equals(component.getXmlFileName())))
        {
            return;
        }

        // LAYOUT is looked up by display name, and if that step was filtered out when the list was
        // built, nothing changes and no event fires.
        WizardStep step = getStepFromName(WizardView.LAYOUT.getName());
        if (step != null)
        {
            // The flag is kept so that a later updateStatus still marks a visited LAYOUT step with
            // errors when it has no integrity messages.
            step.setGuiViewError(isPreviewError);
            if (isPreviewError)
            {
                // Status is set even for an unvisited step, though getIcon ignores it in that
                // case.
                step.setStatus(WizardStatusEnum.HAS_ERRORS);
            }
            else
            {
                step.setStatus(WizardStatusEnum.OK);
            }

            fireContentsChanged(this, 0, getSize() - 1);
        }
    }

    /**
     * Linear search by display name that returns the first match, or null when no step has that
     * name.
     */
    public WizardStep getStepFromName(String stepName)
    {
        for (int i = 0; i < getSize(); i++)
        {
            if (get(i) instanceof WizardStep)
            {
                WizardStep step = (WizardStep)get(i);
                if (step.getName().equals(stepName))
                {
                    return step;
                }
            }
        }

        return null;
    }

    //----------------------------ENUM----------------------------

    public enum WizardStatusEnum
    {
        /**
         * This step is okay.
         */
        OK,
        /**
         * Some of the checks have warnings and this page contains warnings.
         */
        HAS_WARNINGS,
        /**
         * Some of the checks have critical warnings and this page contains critical warnings.
         */
        HAS_CRITICAL_WARNINGS,
        /**
         * There are errors on this page.
         */
        HAS_ERRORS,
    }

    public enum WizardStateEnum
    {
        /**
         * VISITED means the content data reports content for the step's wizard number.
         */
        UNVISITED, VISITED;
    }

    //----------------------------CLASS----------------------------
    public class WizardStep
    {
        WizardStatusEnum m_status;
        WizardStateEnum m_state;
        private final WizardView m_view;
        /**
         * Preview GUI error flag, changed only through setGuiViewError; updateStatus uses it as
         * the lowest-priority source of errors.
         */
        private boolean m_guiViewError;

        public WizardStep(WizardView view)
        {
            this.m_view = view;
            this.m_status = WizardStatusEnum.OK;
            this.m_state = WizardStateEnum.UNVISITED;
            m_guiViewError = false;
        }

        public PACommandNames getCommand()
        {
            return m_view.getStepSelectCommand();
        }

        public String getName()
        {
            return m_view.getName();
        }

        public int getWizardNumber()
        {
            // Index into the content data and the message handles; -1 means the view has none, and
            // updateStatus then leaves the step's state unchanged.
            return m_view.getEngineWizardEnum();
        }

        public WizardView getView()
        {
            return m_view;
        }

        public void setStatus(WizardStatusEnum status)
        {
            this.m_status = status;
        }

        public WizardStatusEnum getStatus()
        {
            return m_status;
        }

        public void setState(WizardStateEnum state)
        {
            m_state = state;
        }

        public WizardStateEnum getState()
        {
            return m_state;
        }

        public javax.swing.Icon getIcon()
        {
            javax.swing.Icon statusIcon = null;
            // Unvisited steps get the unvisited icon whatever their status, and visited steps get
            // one icon per status.
            switch (getState())
            {
            case VISITED:
                switch (getStatus())
                {
                case OK:
                    statusIcon = getCheckmarkIcon();
                    break;
                case HAS_WARNINGS:
                    statusIcon = getWarningIcon();
                    break;
                case HAS_CRITICAL_WARNINGS:
                    statusIcon = getCriticalWarningIcon();
                    break;
                case HAS_ERRORS:
                    statusIcon = getErrorIcon();
                    break;
                }
                break;
            default:
                statusIcon = getUnvisitedIcon();
                break;
            }

            // The editor-options icon replaces the status icon in two cases: the REVIEW step when
            // the view needs repackaging, and any step whose wizard number shows project or IP
            // changes. The change check runs on every call, for unvisited steps as well.
            if (getView() == WizardView.REVIEW && m_parent.needsRePackage())
            {
                return HIcon.TEXT_EDITOR_OPTIONS.getSmallIcon();
            }
            else
            {
                Project project = m_parent.getProjectTab().getProject();
                boolean hasProjectChanges = IntegrityCheckUtils.checkProjectAndIPChangeStatus(
                        project, m_parent.getCurrentComponent(), getWizardNumber());
                if (hasProjectChanges)
                {
                    return HIcon.TEXT_EDITOR_OPTIONS.getSmallIcon();
                }
                else
                {
                    return statusIcon;
                }
            }
        }

        public javax.swing.Icon getErrorIcon()
        {
            return HIcon.ERROR.getSmallIcon();
        }

        public javax.swing.Icon getCriticalWarningIcon()
        {
            return HIcon.CRITICAL_WARNING.getSmallIcon();
        }

        public javax.swing.Icon getWarningIcon()
        {
            return HIcon.WARNING.getSmallIcon();
        }

        public javax.swing.Icon getCheckmarkIcon()
        {
            return HIcon.CHECKMARK_GREEN.getSmallIcon();
        }

        public javax.swing.Icon getUnvisitedIcon()
        {
            // with the upgraded look and feel, use a dummy icon instead
            if (HSystem.upgradeLookAndFeel())
            {
                return HIcon.getDummyIcon(HIcon.getSmallSize());
            }
            else
            {
                return HIcon.NULL_WIZARD.getSmallIcon();
            }
        }

        public String toString()
        {
            // The default list renderer shows a value's toString, so the step name is the text
            // displayed.
            return getName();
        }

        public void setGuiViewError(boolean isViewError)
        {
            this.m_guiViewError = isViewError;
        }

        public boolean isGuiViewError()
        {
            return m_guiViewError;
        }
    } // public class WizardStep
}
