/*
 * Provides static helpers for the profile summary views. Two 16-entry palettes give chart colors;
 * bar and line colors share an index, so a name keeps a matching hue in both. The navigation
 * helpers find the first report of a given type in the source report's summary file, open it, and
 * for the profile summary also select the section linked to a guidance rule. Other helpers map
 * series names to colors and add a toolbar link whose popup opens documentation pages.
 */
package ui.frank.report.run.profilesummary;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import ui.dispatch.pb.Guidance;
import ui.frank.report.guidance.GuidanceObjectWrapper;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.interfaces.IFrankReportContainer;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.target.SummaryFile;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.utils.HUtils;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.toolbar.HToolBar;

public class ProfileUtils {
	/**
	 * Bar colors, read by index in createColorMap; each one pairs with the LINE_COLORS entry at
	 * the same index.
	 */
	public static final List<Color> BAR_COLORS = new ArrayList<>(
			List.of(
					new Color(114, 147, 203),
					new Color(225, 151, 76),
					new Color(132, 186, 91),
					new Color(211, 94, 96),
					new Color(128, 133, 133),
					new Color(144, 103, 167),
					new Color(171, 104, 87),
					new Color(204, 194, 16),
					new Color(204,255,229),
					new Color(192,192,192),
					new Color(255,204,204),
					new Color(204,204,255),
					new Color(153,255,153),
					new Color(153,76,0),
					new Color(51,51,255),
					new Color(255,255,153)
			)
	);

	/**
	 * Line colors, listed in the same order as BAR_COLORS so that index i gives one name a
	 * matching bar and line color.
	 */
	public static final List<Color> LINE_COLORS = new ArrayList<>(
			List.of(
					new Color(57, 106, 177),
					new Color(218, 124, 48),
					new Color(62, 150, 81),
					new Color(204, 37, 41),
					new Color(83, 81, 84),
					new Color(107, 76, 154),
					new Color(146, 36, 40),
					new Color(148, 139, 61),
					new Color(153,255,204),
					new Color(128,128,128),
					new Color(255,178,102),
					new Color(153,153,255),
					new Color(102,255,102),
					new Color(102,51,0),
					new Color(26,26,255),
					new Color(255,255,102)
			)
	);

	///////////////////////////////////////////////////////////////////////////

	public static void navigateToProfileSummary(
			GuidanceObjectWrapper wrapper,
			FrankReport fromReport) {
		Guidance.RuleSpec ruleSpec = wrapper.getRuleSpec();
		// The section is looked up from the rule key before any report is searched for, so it is
		// ready for both the report and its container.
		ProfileInfo.SectionType sectionType = ProfileInfo.getSectionForRuleSpecKey(ruleSpec.getKey());
		SummaryFile summaryFile = fromReport.getSummaryFile();
		if (summaryFile == null) {
			return;
		}

		// Find profile summary report
		AtomicReference<FrankReport> toReportRef = new AtomicReference<>();
		summaryFile.getReports().stream().
				filter(r->r.getReportType() == FrankReportType.PROFILE_SUMMARY_REPORT).
				findFirst().
				ifPresent(toReportRef::set);

		FrankReport toReport = toReportRef.get();
		if (toReport == null) {
			return;
		}
		// The report opens in a new group only when it has no view yet; a report that is already
		// shown is reused.
		toReport.setOpenInNewGroup(! toReport.hasView());

		// Save section to open
		ProfileSummaryReport report = (ProfileSummaryReport)toReport;
		// The section is stored before open() so the report can show it while it opens; the cast
		// assumes the profile summary type gives this class.
		report.setSectionToOpen(sectionType);

		// Open report
		toReport.open();

		// Select section to show
		IFrankReportContainer container = toReport.getReportContainer();
		if (container instanceof ProfileSummaryNavigableReport) {
			// Selection is queued behind events already pending, including any that open() posted,
			// so it runs once the container is set up.
			SwingUtilities.invokeLater(()->{
				((ProfileSummaryNavigableReport)container).selectSection(sectionType);
			});
		}
	}

	///////////////////////////////////////////////////////////////////////////

	public static void navigateToSystemDiagram(FrankReport fromReport) {
		SummaryFile summaryFile = fromReport.getSummaryFile();
		if (summaryFile == null) {
			return;
		}

		// Find system diagram report
		AtomicReference<FrankReport> toReportRef = new AtomicReference<>();
		summaryFile.getReports().stream().
				filter(r->r.getReportType() == FrankReportType.SYSTEM_DIAGRAM_REPORT).
				findFirst().
				ifPresent(toReportRef::set);

		FrankReport toReport = toReportRef.get();
		if (toReport == null) {
			return;
		}
		// Like the profile summary navigation, the report opens in a new group only when it has no
		// view yet.
		toReport.setOpenInNewGroup(! toReport.hasView());

		// Open report
		toReport.open();
	}

	///////////////////////////////////////////////////////////////////////////

	public static Map<String, Color> createColorMap(Set<String> nameSet, boolean isLine) {
		List<String> stringList = new ArrayList<>(nameSet);
		// Sorting makes the colors depend only on the names and not on the set's iteration order,
		// so equal sets always get equal maps.
		Collections.sort(stringList);

		Map<String, Color> colorMap = new HashMap<>();
		int index = 0;
		for (String string : stringList) {
			colorMap.put(string, isLine ? LINE_COLORS.get(index) : BAR_COLORS.get(index));

			++index;
			// The index wraps after 16 colors, so with 17 sorted names the 17th reuses color 0.
			if (index >= LINE_COLORS.size()) {
				index = 0;
			}
		}

		return colorMap;
	}

	///////////////////////////////////////////////////////////////////////////

	public static Map<String, Color> createColorMap(List<String> stringList, boolean isLine) {
		// Assign colors to names
		Map<String, Color> colorMap = new HashMap<>();
		int index = 0;
		// Colors follow the caller's list order; a repeated name is overwritten by the color of
		// its later position.
		for (String string : stringList) {
			colorMap.put(string, isLine ? LINE_COLORS.get(index) : BAR_COLORS.get(index));

			++ index;
			if (index>=LINE_COLORS.size()) {
				index = 0;
			}
		}

		return colorMap;
	}

	///////////////////////////////////////////////////////////////////////////

	public static Map<String, Color> createReadWriteColorMap(List<String> stringList) {
		Map<String, Color> colorMap = new HashMap<>();
		for (String string : stringList) {
			Color color = Color.RED;
			// The check is case-sensitive: "Read Rate" turns blue, while "Write Rate" or "read"
			// stays red.
			if (string.contains("Read")) {
				color = Color.BLUE;
			}
			colorMap.put(string, color);
		}

		return colorMap;
	}

	///////////////////////////////////////////////////////////////////////////

	public static void addAieHelpButton(HToolBar toolbar) {
		HHyperLinkButton link = new HHyperLinkButton("AI Engine Performance Analysis Documentation", (HResource) null);
		// The popup is opened from the mouse click, because the action listener added below does
		// nothing.
		link.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				showAieHelpPopup(e);
			}
		});
		link.addActionListener(e-> {});
		toolbar.add(link);
		toolbar.addSeparator();
	}

	///////////////////////////////////////////////////////////////////////////

	private static void showAieHelpPopup(MouseEvent e) {
		// Each menu item's tooltip is this prefix followed by its caption.
		String tooltip = "Open documentation for ";
		JPopupMenu popup = new JPopupMenu();

		// Simulation
		String caption = "Performance Analysis during Simulation";
		HMenuItem item = new HMenuItem(caption, (HResource) null);
		HToolTipUtils.setToolTipText(item, tooltip + caption);
		item.addActionListener(e2-> HUtils.openURL(
				"https://docs.vendor.example/r/en-US/ug1076-ai-engine-environment/Performance-Analysis-of-AI-Engine-Graph-Application-during-Simulation"
		));
		popup.add(item);

		// Hardware
		caption = "Performance Analysis on Hardware";
		item = new HMenuItem(caption, (HResource) null);
		HToolTipUtils.setToolTipText(item, tooltip + caption);
		item.addActionListener(e2->HUtils.openURL(
				"https://docs.vendor.example/r/en-US/ug1076-ai-engine-environment/Performance-Analysis-of-AI-Engine-Graph-Application-on-Hardware"
		));
		popup.add(item);

		// The popup is shown at the clicked position taken from the mouse event.
		SwingUtils.showPopup(popup, e);
	}
}
