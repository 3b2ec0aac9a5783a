/*
 * Holds report configuration data keyed by report name for a dashboard.
 */
package ui.data.summary;

import java.util.HashMap;

public class DashboardData {

    private HashMap<String, ReportConfigData> m_reportConfigDatas;

    public DashboardData() {
        m_reportConfigDatas = new HashMap<String, ReportConfigData>();
    }

    public void addReportConfigData(String reportName, ReportConfigData reportConfigData) {
        // Adding under an existing name replaces the earlier entry.
        m_reportConfigDatas.put(reportName, reportConfigData);
    }

    public HashMap<String, ReportConfigData> getReportConfigDataMap() {
        return m_reportConfigDatas;
    }

    public ReportConfigData getReportConfigData(String presetName) {
        // Returns null when no entry has that name.
        return m_reportConfigDatas.get(presetName);
    }
}
