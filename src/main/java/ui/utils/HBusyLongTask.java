package ui.utils;

import ui.frmwork.HLongTask;

/**
 * A long task that keeps the GUI busy with a title and a message (such as closing many files);
 * the subclass does the work in runTask. A task expected to take seconds shows its progress
 * dialog at once.
 */
public abstract class HBusyLongTask extends HLongTask {

    private final String m_title;
    private final String m_message;
    private final int m_expectedSecs;

    /**
     * Only the sign of expectedSecs matters; any value above 0 shows the progress dialog at once.
     */
    public HBusyLongTask(String title, String message, int expectedSecs) {
        m_title = title;
        m_message = message;
        m_expectedSecs = expectedSecs;
    }

    @Override
    public String getTaskTitle() {
        return m_title;
    }

    @Override
    public String getTaskInitialMessage() {
        return m_message;
    }

    @Override
    public boolean showProgressBarImmediately() {
        // For example, 1 gives true; 0 or -5 gives false.
        return m_expectedSecs > 0;
    }
}
