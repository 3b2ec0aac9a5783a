/*
 * Shows the module's general information map as label and value pairs split into two column
 * groups. Keys starting with "project" become links that open the HLS project when the report has
 * a valid project path, and plain labels otherwise.
 */
package ui.frank.report.build.hls.panel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.report.build.hls.HlsReport;
import ui.frank.util.FrankUtils;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HStyledLabel;

/**
 * Panel that contains the General Information.
 */
public class HlsReportGeneralPanel extends HlsCollapsiblePanel
{
	public HlsReportGeneralPanel(HlsReport report)
	{
		super("General Information", report);

		init();
	}

	@Override
	protected JComponent createContent()
	{
		Map<String, String> map = getDataMap();

		// getDataMap already returns an empty map when there is no module info, so this branch
		// only runs if the general info map itself is null.
		if (map == null)
			return super.createContent();

		JPanel detailedInfo = _createDetailedInformationPanel(map);
		JPanel detailedPanel = new JPanel(new BorderLayout());
		detailedPanel.setBorder(SwingUtils.createEmptyBorder(0, 0, 0, 10));
		// In WEST the grid keeps its preferred width instead of stretching across the panel.
		detailedPanel.add(detailedInfo, BorderLayout.WEST);
		return detailedPanel;
	}

	private JPanel _createDetailedInformationPanel(Map<String, String> map)
	{
		GridPanel panel = new GridPanel(false, new Insets(0, 0, 0, 0));

		int gridy = 0;
		int gridx = 0;
		// Index of the last entry in the left group; for 6 entries at = 2, so entries 0 to 2 fill
		// columns 0 and 1, and entries 3 to 5 fill columns 3 and 4. For 7 entries the right group
		// gets 4 rows, and for 1 entry at = -1.
		int at = map.entrySet().size() / 2 - 1;

		int i = 0;
		for (Map.Entry<String, String> entry : map.entrySet())
		{
			String title = entry.getKey() + ": ";
			String value = entry.getValue();

			HLabel label = panel.createLabel(gridx++, gridy, title, false);
			// gridx was already incremented, so this is true only for labels in column 3, giving
			// the right group a 50 pixel gap.
			if (gridx >= 3)
				label.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createEmptyBorder(0, 50, 0, 0), label.getBorder()));

			// The prefix test ignores case, so "Project" and "project" keys both get a link.
			if (entry.getKey().toLowerCase().startsWith("project"))
			{
				JComponent component = _createLink(value);
				panel.addComponent(gridx, gridy++, component, false);
			}
			else
				panel.createPropertyField(gridx, gridy++, null, value, false);

			gridx = 0;
			if (i >= at)
				gridx = 3;

			// After the last left entry, gridy goes back to 0 so the right group starts at the top
			// row.
			if (i == at)
				gridy = 0;

			i++;
		}

		return panel;
	}

	private HStyledLabel _createLabel(String text)
	{
		HStyledLabel label = new HStyledLabel(text);
		label.setBorder(SwingUtils.createEmptyBorder(2, 0, 2, 35));

		return label;
	}

	private JComponent _createLink(final String text)
	{
		String path = getReport().getHlsProjectPath();

		if (Strings.isValid(path))
		{
			String tip = "Open HLS Project";

			final String _path = path;

			HHyperLinkButton link = new HHyperLinkButton(text, new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					FrankUtils.openHlsProject(_path);
				}
			}, FrankResource.HlsReportContainer_OPEN_HLS_PROJECT)
			{
				// Default and rollover colours are both the label foreground, so the link keeps
				// the same colour on hover.
				@Override
				protected Color getDefaultColor()
				{
					return HColorUtils.getLabelForeground();
				}

				@Override
				protected Color getRolloverColor()
				{
					return getDefaultColor();
				}
			};

			link.setAlwaysShowHyperlink(true);
			link.setBorder(SwingUtils.createEmptyBorder(2, 4, 2, 35));

			return link;
		}
		else
		{
			HStyledLabel label = _createLabel(text);
			// The left padding of 4 replaces the 0 from _createLabel so plain text lines up with
			// link text.
			label.setBorder(SwingUtils.createEmptyBorder(2, 4, 2, 35));

			return label;
		}
	}
}
