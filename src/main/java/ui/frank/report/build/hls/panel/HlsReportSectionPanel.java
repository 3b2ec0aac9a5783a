/*
 * Builds one report section from a SectionInfo, titled with the section name. Each section item
 * that has table columns becomes a bold upper-case heading over a table built from that item. The
 * tables are stacked top to bottom in item order.
 */
package ui.frank.report.build.hls.panel;

import com.autoesl.autopilot.ui.models.module.SectionInfo;
import com.autoesl.autopilot.ui.models.module.SectionItemInfo;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.frank.report.build.hls.HlsReport;
import ui.frank.report.build.hls.table.HlsReportTableModel;
import ui.frank.report.build.hls.table.HlsReportTablePanel;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;

/**
 * The section panel handles the UI for every Hls report section.
 * It uses a hls report table to show the data which is configured
 * through the constructor
 */
public class HlsReportSectionPanel extends HlsCollapsiblePanel
{
	private final SectionInfo m_sectionInfo;

	public HlsReportSectionPanel(HlsReport report, SectionInfo sectionInfo)
	{
		super(sectionInfo.getName(), report);

		m_sectionInfo = sectionInfo;

		init();
	}

	@Override
	protected JComponent createContent()
	{
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));

		for (SectionItemInfo sectionItemInfo : m_sectionInfo.getSectionItemInfos())
		{
			// Items without columns are skipped so they add neither a heading nor an empty table.
			if (sectionItemInfo.getTableColumns().isEmpty())
				continue;

			panel.add(_createTablePanel(sectionItemInfo));
		}

		return panel;
	}

	private HPanel _createTablePanel(SectionItemInfo sectionItem)
	{
		HPanel panel = new HPanel(new BorderLayout());

		String groupName = sectionItem.getName();

		JLabel title = new JLabel(groupName.toUpperCase());
		title.setFont(title.getFont().deriveFont(Font.BOLD));
		// 15 pixels above the heading separate it from the previous table, and 7 below keep it
		// close to its own.
		title.setBorder(SwingUtils.createEmptyBorder(15, 0, 7, 0));
		panel.add(title, BorderLayout.NORTH);

		// The model reads the item's columns and rows; the table panel only displays it.
		HlsReportTableModel model = new HlsReportTableModel(sectionItem);
		HlsReportTablePanel m_tablePanel = new HlsReportTablePanel(model);

		panel.add(m_tablePanel, BorderLayout.CENTER);

		return panel;
	}
}
