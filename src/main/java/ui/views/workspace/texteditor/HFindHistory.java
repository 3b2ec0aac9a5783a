package ui.views.workspace.texteditor;

/**
 * Search histories shared by the find bars of one group: all code editors share one history, the
 * Tcl console and the waveform viewer one each. A history lasts for the session.
 */
public enum HFindHistory {
    CODE_EDITOR_GROUP,
    TCL_CONSOLE_GROUP,
    WAVEFORM_GROUP;

    private String[] m_history = new String[0];

    /** The group's searches, most recent first as the find bar keeps them. */
    public synchronized String[] get() {
        // A copy, so no caller can change the array the group's find bars share.
        return m_history.clone();
    }

    /** Replaces the group's history; null clears it. */
    public synchronized void set(String[] history) {
        // The given array is copied, so later changes by the caller do not reach the history.
        m_history = (history != null) ? history.clone() : new String[0];
    }
}
