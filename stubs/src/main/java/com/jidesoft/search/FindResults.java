// Stand-in for the outside grid library: the matches of a search in one place (or groups of them).
package com.jidesoft.search;

import java.util.ArrayList;
import java.util.List;

/** A named list of matches ({@link FindResult}) and of nested result groups ({@link FindResults}). */
public class FindResults {
    private final String m_name;
    private final Object m_intepreter;
    private final List<Object> m_elements = new ArrayList<>();

    public FindResults(String name, Object intepreter) {
        m_name = name;
        m_intepreter = intepreter;
    }

    public String getName() {
        return m_name;
    }

    public Object getIntepreter() {
        return m_intepreter;
    }

    public void addFindResult(FindResult result) {
        m_elements.add(result);
    }

    public void addFindResults(FindResults results) {
        m_elements.add(results);
    }

    public int getElementCount() {
        return m_elements.size();
    }

    public Object getElementAt(int index) {
        return m_elements.get(index);
    }

    public boolean isEmpty() {
        return getNumberOfFindResults() == 0;
    }

    /** @return the number of matches, nested groups counted */
    public int getNumberOfFindResults() {
        int n = 0;
        for (Object o : m_elements) {
            n += o instanceof FindResults ? ((FindResults) o).getNumberOfFindResults() : 1;
        }
        return n;
    }

    /** @return the first match interpreted by the given one (any when null), or null */
    public FindResult getFirstFindResult(Object intepreter) {
        for (Object o : m_elements) {
            if (o instanceof FindResult && (intepreter == null || ((FindResult) o).getIntepreter() == intepreter)) {
                return (FindResult) o;
            }
            if (o instanceof FindResults) {
                FindResult r = ((FindResults) o).getFirstFindResult(intepreter);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return m_name + " (" + getNumberOfFindResults() + ")";
    }
}
