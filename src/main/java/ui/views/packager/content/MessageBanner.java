/*
 * Shows a banner with action links for a packaged IP component: message counts by severity,
 * merging project changes and repackaging. The constructor builds the banner hidden and creates
 * the six StaleActions once. Later calls to update or updateForAll pick which of them to show,
 * refresh their count comments, and hand the list to StaleBanner.update before setting the banner
 * type and info icon. update works per wizard page through the component's message handle and the
 * project change status. updateForAll counts integrity messages across the whole component and can
 * offer repackaging. The link actions open the messages view filtered to one severity, while merge
 * and repackage first make the tab's project current.
 */
package ui.views.packager.content;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import ui.cmd.ProjectCommands;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.MiscCommands;
import ui.dlg.packager.generated.PackagerTasks;
import ui.dlg.packager.utils.IntegritySeverityEnum;
import ui.dlg.packager.utils.engine.IntegrityCheckUtils;
import ui.frmwork.message.MsgGroupType;
import ui.frmwork.message.MsgInstance;
import ui.frmwork.message.MsgMgrHandle;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.views.ProjectTab;
import ui.views.StaleAction;
import ui.views.StaleActionListener;
import ui.views.StaleBanner;
import ui.views.message.msg.MsgView;
import ui.views.packager.WizardView;
import ui.views.task.PlanAheadTab;

/**
 * Calls super(false) and starts hidden; content is supplied only through update or updateForAll.
 */
class MessageBanner extends StaleBanner {

    private final IPComponentDefinition m_component;
    /**
     * Wizard page this banner serves; supplies the engine enum for message and change lookups,
     * plus the name used for the merge comment and message group.
     */
    private final WizardView m_wizardEnum;
    /**
     * Replaced on every update call so merge and repackage act on the project of the latest tab.
     */
    private ProjectTab m_projectTab;

    private StaleAction m_errorLinkButton;
    private StaleAction m_warningLinkButton;
    private StaleAction m_criticalWarningLinkButton;
    private StaleAction m_infoLinkButton;
    private StaleAction m_mergeChangesButton;
    private StaleAction m_repackageButton;

    public MessageBanner(final ProjectTab projectTab, final IPComponentDefinition component, final WizardView wizardEnum) {
        super(false);
        this.m_component = component;
        this.m_wizardEnum = wizardEnum;
        this.m_projectTab = projectTab;
        setVisible(false);
        createStaleActions(projectTab);
    }

    private void createStaleActions(final ProjectTab projectTab) {
        String tip;
        tip = "See the list of error messages";
        // Each of the four message links passes exactly one true flag, so the messages view shows
        // only its own severity.
        m_errorLinkButton = new StaleAction("errorLink", new StaleActionListener() {
            public void actionPerformed(ActionEvent e) {
                xprobeToMessages(projectTab, true, false, false, false);
            }
        }, PAResourceItoN.MessageBanner_SEE_LIST_OF_ERROR_MESSAGES);
        tip = "See the list of critical warning messages";
        m_criticalWarningLinkButton = new StaleAction("criticalWarningLink", new StaleActionListener() {
            public void actionPerformed(ActionEvent e) {
                xprobeToMessages(projectTab, false, true, false, false);
            }
        }, PAResourceItoN.MessageBanner_SEE_LIST_OF_CRITICAL_WARNING_MESSAGES);
        tip = "See the list of warning messages";
        m_warningLinkButton = new StaleAction("warningLink", new StaleActionListener() {
            public void actionPerformed(ActionEvent e) {
                xprobeToMessages(projectTab, false, false, true, false);
            }
        }, PAResourceItoN.MessageBanner_SEE_LIST_OF_WARNING_MESSAGES);
        tip = "See the list of info messages";
        m_infoLinkButton = new StaleAction("infoLink", new StaleActionListener() {
            public void actionPerformed(ActionEvent e) {
                xprobeToMessages(projectTab, false, false, false, true);
            }
        }, PAResourceItoN.MessageBanner_SEE_LIST_OF_INFO_MESSAGES);
        tip = "Changes detected in Vivado project that require IP Packager to be updated. Click here to merge project changes.";
        m_mergeChangesButton = new StaleAction("Merge project changes", new StaleActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Makes the tab's project current first, so the merge command runs against that
                // project.
                ProjectCommands.setCurrentProject(m_projectTab.getProject());
                MiscCommands.mergeProjectChanges(m_component, m_wizardEnum.getEngineWizardEnum());
            }
        }, PAResourceItoN.MessageBanner_CHANGES_DETECTED_IN_VIVADO_PROJECT_THAT);
        // Fixed at creation from the wizard name, unlike the message links whose comments are
        // rewritten on each update.
        m_mergeChangesButton.setComment("Merge changes from " + m_wizardEnum.getWizardName());
        tip = "Changes detected in IP that require IP Packager to be repackaged. Click here to re-package IP.";
        m_repackageButton = new StaleAction("Re-package", new StaleActionListener() {
            public void actionPerformed(ActionEvent e) {
                ProjectCommands.setCurrentProject(m_projectTab.getProject());
                // Checksums are refreshed before the component is saved, so the saved component
                // carries the new values.
                MiscCommands.updateChecksums(m_component);
                PackagerTasks.saveComponent(m_component);
            }
        }, PAResourceItoN.MessageBanner_CHANGES_DETECTED_IN_IP_THAT_REQUIRE);
        m_repackageButton.setComment("IP has been modified.");
    }

    /**
     * Open the Messages view and expand it to the relevant messages.
     */
    private void xprobeToMessages(final ProjectTab projectTab, final boolean error, final boolean cWarning, final boolean warning, final boolean info) {
        PlanAheadTab planAheadTab = projectTab.getPlanAheadTab();
        if (planAheadTab != null) {
            MsgView mw = planAheadTab.getMsgView();
            if (mw != null) {
                // Flags go in the order error, critical warning, warning, info; the two extra
                // positions are always passed false.
                mw.toggleMessages(error, cWarning, warning, false, info, false);
                // The review page expands the IP packager message group; every other page expands
                // the group named after its wizard.
                mw.expandNodeRecursive(m_wizardEnum == WizardView.REVIEW ? MsgGroupType.IP_PACKAGER.getName() : m_wizardEnum.getWizardName());
                // Showing the view is deferred to a later event-queue pass, after the toggling and
                // expansion above have been applied.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        planAheadTab.showMessagesView();
                    }
                });
            }
        }
    }

    public void update(final ProjectTab projectTab) {
        m_projectTab = projectTab;
        // List order sets button order: merge link first, then errors, critical warnings, warnings
        // and info.
        ArrayList<StaleAction> staleActions = new ArrayList<StaleAction>();
        boolean hasProjectChanges = MiscCommands.getProjectChangeStatus(m_projectTab.getProject().getName(),
                                                                        m_component,
                                                                        m_wizardEnum.getEngineWizardEnum());
        if (hasProjectChanges) {
            staleActions.add(m_mergeChangesButton);
        }
        MsgMgrHandle messageHandle = m_component.getMessageHandle(m_wizardEnum.getEngineWizardEnum());
        // Without a handle or any messages, only the merge link can appear and the banner type and
        // icon are left unchanged.
        if (messageHandle != null && IntegrityCheckUtils.hasMessages(m_component, m_wizardEnum)) {
            // first see if we need the button for errors
            long numErrors = messageHandle.getMessageCount(MsgInstance.MsgType.ERROR);
            if (numErrors > 0) {
                // Count and plural suffix go into the link comment: 1 gives "1 error", 3 gives "3
                // errors".
                m_errorLinkButton.setComment(String.format("%s error%s", numErrors, numErrors == 1 ? "" : "s"));
                staleActions.add(m_errorLinkButton);
            }

            // next see if we need the button for critical warnings
            long numCriticalWarnings = messageHandle.getMessageCount(MsgInstance.MsgType.CRITICAL_WARNING);
            if (numCriticalWarnings > 0) {
                m_criticalWarningLinkButton.setComment(String.format("%s critical warning%s", numCriticalWarnings, numCriticalWarnings == 1 ? "" : "s"));
                staleActions.add(m_criticalWarningLinkButton);
            }

            // next see if we need the button for warnings
            long numWarnings = messageHandle.getMessageCount(MsgInstance.MsgType.WARNING);
            if (numWarnings > 0) {
                m_warningLinkButton.setComment(String.format("%s warning%s", numWarnings, numWarnings == 1 ? "" : "s"));
                staleActions.add(m_warningLinkButton);
            }

            // next see if we need the button for info
            long numInfos = messageHandle.getMessageCount(MsgInstance.MsgType.INFO);
            if (numInfos > 0) {
                m_infoLinkButton.setComment(String.format("%s info message%s", numInfos, numInfos == 1 ? "" : "s"));
                staleActions.add(m_infoLinkButton);
            }
            // Buttons are installed before the type is set from the highest severity.
            super.update(staleActions);

            // now that the buttons are in place, see what icon we need
            BannerType bannerType = null;
            // Critical warnings and warnings share the WARNING banner; any other severity value
            // leaves the type null.
            switch (IntegrityCheckUtils.getMaximumSeverity(messageHandle)) {
            case ERROR:
                bannerType = BannerType.ERROR;
                break;
            case WARNING:
                // fall-through...
            case CRITICAL_WARNING:
                bannerType = BannerType.WARNING;
                break;
            case INFO:
                bannerType = BannerType.INFO;
                break;
            }
            setType(bannerType);
            // Info icon flags pending project changes alongside the message type.
            if (hasProjectChanges) {
                setInfoIcon(HIcon.TEXT_EDITOR_OPTIONS);
            }
        } else {
            super.update(staleActions);
        }
    }

    /**
     * Counts messages for the whole component instead of one wizard page; showRepack puts the
     * repackage link first in the list.
     */
    public void updateForAll(final boolean showRepack) {
        ArrayList<StaleAction> staleActions = new ArrayList<StaleAction>();
        if (showRepack) {
            staleActions.add(m_repackageButton);
        }
        // With no messages, only the optional repackage link is shown and the type and icon stay
        // as they were.
        if (!IntegrityCheckUtils.hasMessages(m_component)) {
            super.update(staleActions);
            return;
        }
        long numErrors;
        numErrors = IntegrityCheckUtils.getNumMessagesOfSeverity(m_component, IntegritySeverityEnum.ERROR);
        if (numErrors > 0) {
            m_errorLinkButton.setComment(String.format("%s error%s", numErrors, numErrors == 1 ? "" : "s"));
            staleActions.add(m_errorLinkButton);
        }
        long numCriticalWarnings = IntegrityCheckUtils.getNumMessagesOfSeverity(m_component, IntegritySeverityEnum.CRITICAL_WARNING);
        if (numCriticalWarnings > 0) {
            m_criticalWarningLinkButton.setComment(String.format("%s critical warning%s", numCriticalWarnings, numCriticalWarnings == 1 ? "" : "s"));
            staleActions.add(m_criticalWarningLinkButton);
        }
        long numWarnings = IntegrityCheckUtils.getNumMessagesOfSeverity(m_component, IntegritySeverityEnum.WARNING);
        if (numWarnings > 0) {
            m_warningLinkButton.setComment(String.format("%s warning%s", numWarnings, numWarnings == 1 ? "" : "s"));
            staleActions.add(m_warningLinkButton);
        }
        long numInfos = IntegrityCheckUtils.getNumMessagesOfSeverity(m_component, IntegritySeverityEnum.INFO);
        if (numInfos > 0) {
            m_infoLinkButton.setComment(String.format("%s info message%s", numInfos, numInfos == 1 ? "" : "s"));
            staleActions.add(m_infoLinkButton);
        }
        super.update(staleActions);

        // now that the buttons are in place, see what icon we need
        BannerType bannerType;
        // Type comes from the counts: any error gives ERROR, otherwise any warning of either kind
        // gives WARNING, else INFO; 0 errors, 2 critical warnings and 5 infos give WARNING.
        if (numErrors > 0) {
            bannerType = BannerType.ERROR;
        } else if (numCriticalWarnings > 0 || numWarnings > 0) {
            bannerType = BannerType.WARNING;
        } else {
            bannerType = BannerType.INFO;
        }
        setType(bannerType);
        // Info icon flags that repackaging is on offer.
        if (showRepack) {
            setInfoIcon(HIcon.TEXT_EDITOR_OPTIONS);
        }
    }
}
