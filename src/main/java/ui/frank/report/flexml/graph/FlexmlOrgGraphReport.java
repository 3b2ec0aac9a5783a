/*
 * Supplies the fixed identifiers for the FlexML original-graph report: its selectable object type,
 * report type, view type and preference key. All graph behaviour comes from FlexmlGraphReport, and
 * the three constructors only forward to it.
 */
package ui.frank.report.flexml.graph;

import com.xilinx.frank.frameworks.Report;

import java.io.File;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.target.SummaryFile;
import ui.frank.view.helper.FrankViewType;

public class FlexmlOrgGraphReport extends FlexmlGraphReport {

    public FlexmlOrgGraphReport(Report report, SummaryFile summary) {
        super(report, summary);
    }

    public FlexmlOrgGraphReport(File summaryFile) {
        super(summaryFile);
    }

    public FlexmlOrgGraphReport() {
        super();
    }

    @Override
    public SelectableType getObjectType() {
        return RDISelectableType.FRANK_FLEXML_ORG_GRAPH_REPORT;
    }

    @Override
    public FrankReportType getReportType() {
        return FrankReportType.FLEXML_ORG_GRAPH_REPORT;
    }

    @Override
    public FrankViewType getViewType() {
        return FrankViewType.FLEXML_ORG_GRAPH_REPORT;
    }

    @Override
    public String getUserPreferenceProperty() {
        // Returned as a literal rather than derived from the enums, so this key differs from the
        // FLEXML_ORG_GRAPH_REPORT constants returned above.
        return "FLEXML_ORIGINAL_GRAPH_REPORT";
    }
}
