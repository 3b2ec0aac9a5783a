/*
 * Report over a flexml graph JSON file that loads FlexmlData from the report file on the first
 * getFlexmlData call and keeps it. It opens a FlexmlGraphView on that data. On close it cleans up
 * and drops the data, so a later call loads it again.
 */
package ui.frank.report.flexml.graph;

import com.xilinx.frank.frameworks.Report;

import java.io.File;

import ui.frank.model.flexml.FlexmlData;
import ui.frank.report.helper.FrankReport;
import ui.frank.target.SummaryFile;
import ui.views.HInternalFrame;

public class FlexmlGraphReport extends FrankReport
{
	private FlexmlData m_data;

	FlexmlGraphReport(Report report, SummaryFile summaryFile)
	{
		super(report, summaryFile);
	}

	FlexmlGraphReport(File file)
	{
		super(file);
	}

	FlexmlGraphReport()
	{
		// Passes a null report and a null summary file to the superclass.
		this((Report)null, (SummaryFile)null);
	}

	@Override
	public String[] getFileExtensions()
	{
		return new String[]{"json"};
	}

	public FlexmlData getFlexmlData()
	{
		if (m_data == null)
		{
			m_data = new FlexmlData(getFile());
		}
		return m_data;
	}

	@Override
	public boolean isFlexmlSummary()
	{
		return true;
	}

	@Override
	protected HInternalFrame openReport()
	{
		return addFrankView(new FlexmlGraphView(this));
	}

	@Override
	public boolean isValid(File file)
	{
		// Always false, so this check recognises no file.
		return false;
	}

	@Override
	public boolean isIncognitoModeSupported()
	{
		return false;
	}

	@Override
	protected void closeReport()
	{
		if (m_data != null)
			m_data.cleanup();
		m_data = null;
		super.closeReport();
	}
}
