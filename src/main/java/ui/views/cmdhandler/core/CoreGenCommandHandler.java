package ui.views.cmdhandler.core;

import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.BaseCommandHandler;

/**
 * Base of the IP (core) commands of a project tab: they act on the project's IP manager and are
 * offered only in RTL projects, where IP sources exist.
 */
public abstract class CoreGenCommandHandler extends BaseCommandHandler {
    /** Messages the host gives while an IP command runs; shown by showError. */
    protected StringVector m_messages = new StringVector();

    public CoreGenCommandHandler(ProjectTab projectTab) {
        super(projectTab);
    }

    @Override
    public boolean canShow() {
        // Hidden without a project, and in projects not in RTL mode.
        return m_project != null && m_project.isRTLMode();
    }

    /**
     * Tells the user that the task titled title failed, with the host's messages; a task that is
     * done or cancelled shows nothing. The messages are cleared for the next run.
     */
    protected void showError(int state, String title) {
        // Only DONE and CANCELED count as not failed. Any other state shows the error.
        if (state != TaskStatus.DONE && state != TaskStatus.CANCELED) {
            // Without messages a generic text is shown: title "Upgrade IP" gives "Upgrade IP
            // failed.". Otherwise each message gets its own line.
            final String text = m_messages.isEmpty() ? title + " failed." : String.join("\n", m_messages.toList());
            HOptionPane.showMessageDialog(m_projTab != null ? m_projTab.getTopLevelFrame() : null, text, title, HOptionPane.ERROR_MESSAGE);
        }
        // Cleared in every case, so messages never carry over into the next run's error.
        m_messages.clear();
    }
}
