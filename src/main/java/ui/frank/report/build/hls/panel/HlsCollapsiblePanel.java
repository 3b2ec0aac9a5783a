package ui.frank.report.build.hls.panel;

import com.autoesl.autopilot.ui.models.module.ModuleInfo;

import java.util.HashMap;
import java.util.Map;

import ui.frank.report.build.hls.HlsReport;
import ui.frank.report.helper.container.FrankCollapsiblePanel;
import ui.frmwork.resource.HResource;

/**
 * Base class for any Collapsible panel in the HLS Report.
 * 
 * It provides some usefule methods such as getReport() and
 * the list of data as Map<String,String>
 */
public class HlsCollapsiblePanel extends FrankCollapsiblePanel
{
	private final HlsReport m_report;

	public HlsCollapsiblePanel(String title, HlsReport report)
	{
		// No help resource is attached to the panel.
		super(title, (HResource) null);

		m_report = report;
	}

	public HlsReport getReport()
	{
		return m_report;
	}

	protected ModuleInfo getModuleInfo()
	{
		return m_report.getModuleInfo();
	}

	/**
	 * Never returns null on its own account: with no module info an empty map comes back, so a
	 * caller can iterate without a check.
	 */
	protected Map<String, String> getDataMap()
	{
		ModuleInfo model = getModuleInfo();

		if (model == null)
			return new HashMap<>();

		return model.getGeneralInfoMap();
	}
}
