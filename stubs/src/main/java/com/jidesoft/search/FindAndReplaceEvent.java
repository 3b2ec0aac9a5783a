// Stand-in for the outside grid library: the event of a find and replace.
package com.jidesoft.search;

import java.util.EventObject;

/**
 * Says what a find and replace did: {@link #TEXT_CHANGED} (0), {@link #SEARCH_STARTED} (1, also for
 * each next target), {@link #SEARCH_FINISHED} (2, with all results), {@link #NOT_FOUND} (3),
 * {@link #FOUND} (4, with the match) or {@link #REPLACED} (5).
 */
public class FindAndReplaceEvent extends EventObject {
    public static final int TEXT_CHANGED = 0;
    public static final int SEARCH_STARTED = 1;
    public static final int SEARCH_FINISHED = 2;
    public static final int NOT_FOUND = 3;
    public static final int FOUND = 4;
    public static final int REPLACED = 5;

    private final int m_status;
    private final String m_targetName;
    private final FindResult m_findResult;
    private final FindResults m_findResults;

    public FindAndReplaceEvent(Object source, int status, String targetName, FindResult findResult, FindResults findResults) {
        super(source);
        m_status = status;
        m_targetName = targetName;
        m_findResult = findResult;
        m_findResults = findResults;
    }

    public int getStatus() {
        return m_status;
    }

    public String getTargetName() {
        return m_targetName;
    }

    public FindResult getFindResult() {
        return m_findResult;
    }

    public FindResults getFindResults() {
        return m_findResults;
    }
}
