/*
 * Turns the module's timing info map into one property row per timing name, stacked in a single
 * column.
 */
package ui.frank.report.build.hls.panel;

import java.awt.Insets;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.report.build.hls.HlsReport;

/**
 * Panel that contains the Timing Estimates.
 */
public class HlsReportTimingPanel extends HlsCollapsiblePanel
{
	public HlsReportTimingPanel(HlsReport report)
	{
		super("Timing Estimates", report);

		init();
	}

	@Override
	protected JComponent createContent()
	{
		return _createPanel();
	}

	private JPanel _createPanel()
	{
		GridPanel panel = new GridPanel(false, new Insets(0, 0, 0, 0));

		int gridy = 0;

		Map<String, String> timingInfoMap = getModuleInfo().getTimingInfoMap();
		// Rows are built only when the map has exactly two entries, read as "keys" and "columns";
		// any other size leaves the grid empty.
		if (timingInfoMap.size() == 2)
		{
			String header = timingInfoMap.get("keys");
			String values = timingInfoMap.get("columns");

			String[] headerList = header.split(",");
			String[] valueList = values.split(",");

			// Each header is paired with the value at the same index. For keys "A, B, C" and
			// columns "1, 2", the rows are "A: 1", "B: 2" and "C: " with an empty value.
			for (int i = 0; i < headerList.length; i++)
			{
				String title = headerList[i].trim() + ": ";
				String value = i < valueList.length ? valueList[i].trim() : "";

				panel.createPropertyField(1, gridy++, title, value, true);
			}
		}

		return panel;
	}
}
