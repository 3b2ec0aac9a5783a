/*
 * Mapped-graph variant of FlexmlGraphReport that keeps the parent's loading and view behaviour. It
 * only returns its own selectable type, report type, view type and preference property name. Its
 * constructors are public and forward to the parent's package-private ones.
 */
package ui.frank.report.flexml.graph;

import com.xilinx.frank.frameworks.Report;

import java.io.File;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.target.SummaryFile;
import ui.frank.view.helper.FrankViewType;

public class FlexmlMappedGraphReport extends FlexmlGraphReport
{
	public FlexmlMappedGraphReport(Report report, SummaryFile summaryFile)
	{
		super(report, summaryFile);
	}

	public FlexmlMappedGraphReport(File file)
	{
		super(file);
	}

	public FlexmlMappedGraphReport()
	{
		super();
	}

	@Override
	public SelectableType getObjectType()
	{
		return RDISelectableType.FRANK_FLEXML_MAPPED_GRAPH_REPORT;
	}

	@Override
	public FrankReportType getReportType()
	{
		return FrankReportType.FLEXML_MAPPED_GRAPH_REPORT;
	}

	@Override
	public FrankViewType getViewType()
	{
		return FrankViewType.FLEXML_MAPPED_GRAPH_REPORT;
	}

	@Override
	public String getUserPreferenceProperty()
	{
		return "FLEXML_MAPPED_GRAPH_REPORT";
	}
}
