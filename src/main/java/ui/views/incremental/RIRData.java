/*
 * Wraps one loaded RIR protobuf result and reads its report name once, at construction; when the
 * result is null the name stays null, and both getters return the stored values.
 */
package ui.views.incremental;

import ui.data.reports.protobuf.RIR;

public class RIRData {
    /*
     Holds the loaded RIR results
     Caches the report name
    */
    private RIR.PB_RIRResultsObj m_resultsData;
    private String m_resultsName;

    public RIRData(RIR.PB_RIRResultsObj results) {
        m_resultsData = results;
        if (m_resultsData != null) {
            m_resultsName = results.getReportInfo().getReportName();
        }
    }

    public RIR.PB_RIRResultsObj getResultsData() {
        return m_resultsData;
    }

    public String getReportName() {
        return m_resultsName;
    }
}
