// Stand-in for the outside grid library: one match of a search.
package com.jidesoft.search;

/** One match: its start and end offsets and what interprets them (an editor, an interpreter). */
public class FindResult {
    private final int m_start;
    private final int m_end;
    private final Object m_intepreter;

    public FindResult(int start, int end, Object intepreter) {
        m_start = start;
        m_end = end;
        m_intepreter = intepreter;
    }

    public int getStart() {
        return m_start;
    }

    public int getEnd() {
        return m_end;
    }

    public Object getIntepreter() {
        return m_intepreter;
    }

    @Override
    public String toString() {
        if (m_intepreter instanceof FindResultIntepreter) {
            FindResultIntepreter i = (FindResultIntepreter) m_intepreter;
            int line = i.getLineNumber(m_start);
            return (line + 1) + ": " + i.getLineText(line);
        }
        return m_start + "-" + m_end;
    }
}
