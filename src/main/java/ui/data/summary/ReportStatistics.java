/*
 * Carries a map of named statistic values. The getter returns the held map itself, not a copy.
 */
package ui.data.summary;

import java.util.HashMap;

public class ReportStatistics {
    private HashMap<String, Object> m_statistics;

    public ReportStatistics(HashMap<String, Object> statistics){
        m_statistics = statistics;
    }

    public HashMap<String, Object> getStatistics() {
        return m_statistics;
    }
}
