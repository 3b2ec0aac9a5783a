/*
 * Tab that presents a check timing report as navigable sections. init checks the result type and
 * builds a root node holding one group node, whose leaf children are one node per check type. It
 * registers every section panel by its section name and then adds them all to the sections holder.
 * When elements were not found, init builds a single not-available section instead. The navigation
 * holder adds a toolbar with the standard buttons and a save button, and saving writes the results
 * through CheckTimingResults.saveResults.
 */
package ui.views.timing.checktiming;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingConstants;

import ui.data.timing.CheckTimingResult;
import ui.data.timing.CheckTimingResults;
import ui.data.timing.TimingResults;
import ui.frmwork.PACommandNames;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.ReportNavigationHolder;
import ui.utils.swing.navigablereport.ReportNavigationTree;
import ui.utils.swing.navigablereport.ReportSectionInfo;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.navigablereport.ReportSectionsHolder;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.timing.NavigableTimingReportTab;
import ui.views.timing.NotAvailableSectionPanel;
import ui.views.timing.TimingReportNavigationTreeNode;
import ui.views.timing.TimingResultsView;
import ui.views.timing.timingsummary.CheckTimingSectionPanel;

public class CheckTimingResultTab extends NavigableTimingReportTab {

	public CheckTimingResultTab(Object reportData, TimingResultsView timingView, boolean isClosable) {
		super(reportData, timingView, isClosable);
	}

	@Override
	protected String getReportType() {
		return PACommandNames.CHECK_TIMING.getCaption(true);
	}

	@Override
	protected String getViewType() {
		return "_checktiming_view";
	}

	@Override
	public void saveReportToFile(String reportFileName) {
		CheckTimingResults results = getTimingResult().checkTimingResults();
		// Nothing is written when the timing result carries no check timing results.
		if (results != null) {
			results.saveResults(reportFileName, getTimingResult().getFloorplan());
		}
	}

	@Override
	protected ReportNavigationTree createReportSectionNavigator() {
		return new CheckTimingReportNavigationTree(this, null, getTimingTreeResource());
	}

	@Override
	protected TimingReportNavigationTreeNode init() {
		TimingResults timingRes = getTimingResult();
		// A missing result or one of another type gives a null root, so no sections are built.
		if (timingRes == null || timingRes.getType() != TimingResults.Type.CHECK_TIMING_RESULTS)
			return null;
		CheckTimingResults results = timingRes.checkTimingResults();
		if (results == null)
			return null;

		m_tclCommand = results.getCmdStr();

		// The map is created only once and reused by later init calls.
		if (m_sectionNameToDisplayPanel == null)
			m_sectionNameToDisplayPanel = new HashMap<>();

		// Set the root node for tree navigation
		TimingReportNavigationTreeNode rootNode = new TimingReportNavigationTreeNode(new ReportSectionInfo("Root", (Integer) null), true, false, true); //$NON-NLS-1$

		// The not-available builder adds its panel to the sections holder itself, so this early
		// return skips the loop below.
		if (results.isElementNotFound()) {
			buildNotAvailablePanel(rootNode, getFloorplanTab(), m_sectionNameToDisplayPanel, m_sectionsHolder, NotAvailableSectionPanel.Reason.ELEMENTS_NOT_FOUND, timingRes.getOpenProtobufCmd());
			return rootNode;
		}
		// "Check Timing Summary" section
		CheckTimingReportNavigationTreeNode checkTimingNode = new CheckTimingReportNavigationTreeNode(new ReportSectionInfo(PACommandNames.CHECK_TIMING.getCaption(true),
			                PACommandNames.CHECK_TIMING.getCaption(true), null), true, CheckTimingResult.WarningSeverity.UNKNOWN);
		rootNode.add(checkTimingNode);

		// The summary panel is keyed by its section name, which is how a selected tree node finds
		// its panel.
		CheckTimingSectionPanel checkTimingPanel = new CheckTimingSectionPanel(getFloorplanTab(), checkTimingNode.getSectionName(), results);
		m_sectionNameToDisplayPanel.put(checkTimingPanel.getSectionName(), checkTimingPanel);

		// "individual check" section
		m_totalItemCount = buildCheckTimingPanels(results, getFloorplanTab(), checkTimingNode, m_sectionNameToDisplayPanel);

		// A later panel with the same section name replaces the earlier one in the map, so only
		// one of them reaches the sections holder.
		if (m_sectionNameToDisplayPanel != null) {
			for (Map.Entry<String, ReportSectionPanel> entry : m_sectionNameToDisplayPanel.entrySet()) {
				m_sectionsHolder.addSection(entry.getValue());
			}
		}
		return rootNode;
	}

	public static void buildNotAvailablePanel(TimingReportNavigationTreeNode rootNode, FloorplanTab fpTab, HashMap<String, ReportSectionPanel> sectionNameToDisplayPanel,
			ReportSectionsHolder sectionsHolder, NotAvailableSectionPanel.Reason reason, String cmdLine) {
		// The node is created without children and marked missing, so the renderer shows the
		// warning icon next to the "(not available)" caption.
		TimingReportNavigationTreeNode checkTimingNode = new TimingReportNavigationTreeNode(new ReportSectionInfo(PACommandNames.CHECK_TIMING.getCaption(true),
			                PACommandNames.CHECK_TIMING.getCaption(true) + " (not available)", null), false); //$NON-NLS-1$
		checkTimingNode.setMissing(true);
		rootNode.add(checkTimingNode);

		NotAvailableSectionPanel notAvailablePanel = new NotAvailableSectionPanel(fpTab, PACommandNames.CHECK_TIMING.getCaption(true), reason, cmdLine);
		sectionNameToDisplayPanel.put(notAvailablePanel.getSectionName(), notAvailablePanel);
		sectionsHolder.addSection(notAvailablePanel);
	}

	public static int buildCheckTimingPanels(CheckTimingResults results, FloorplanTab fpTab, CheckTimingReportNavigationTreeNode topNode,
			HashMap<String, ReportSectionPanel> sectionNameToDisplayPanel) {
		int totalItemCount = 0;
		int numOfCheckTypes = results.getCheckTypeCount();
		// An empty group display name gives no prefix; for example, a group named "Summary" and a
		// check type named "X" give the display name "Summary - X".
		String topNodeName = ""; //$NON-NLS-1$
		if (!topNode.getSectionDisplayName().isEmpty()) {
			topNodeName = topNode.getSectionDisplayName() + " - "; //$NON-NLS-1$
		}
		CheckTimingResult.WarningSeverity topSeverity = CheckTimingResult.WarningSeverity.UNKNOWN;
		for (int i = 0; i < numOfCheckTypes; ++i) {
			CheckTimingResult result = results.getCheckTimingResult(i);
			// A null result gets "untitled", which matches the section name the panel constructor
			// chooses for null.
			String displayName = topNodeName + ((result == null) ? "untitled" : results.getCheckTimingResult(i).getCheckTypeName()); //$NON-NLS-1$
			CheckTimingResultSectionPanel sectionPanel = new CheckTimingResultSectionPanel(fpTab, displayName, results.getCheckTimingResult(i));
			String sectionName = sectionPanel.getSectionName();
			sectionNameToDisplayPanel.put(sectionName, sectionPanel);

			CheckTimingResult.WarningSeverity worstSeverity = results.getWorstSeverity(i);
			// The group severity is the highest numeric severity among the children, starting from
			// UNKNOWN; for example, child severities 1, 3, 2 give 3, and on a tie the earlier one
			// is kept.
			if (worstSeverity.getSeverity() > topSeverity.getSeverity()) {
				topSeverity = worstSeverity;
			}

			// only detailed check type will be added for the tree navigation
			TimingReportNavigationTreeNode sectionNode = new CheckTimingReportNavigationTreeNode(new ReportSectionInfo(sectionName, sectionPanel.getItemCount()), false,
				                worstSeverity);
			topNode.add(sectionNode);

			// The tab's total count is the sum of the item counts of every check-type panel.
			totalItemCount += sectionPanel.getItemCount();
		}
		// The group's count and severity are set after the loop because both depend on every
		// child.
		topNode.getReportSectionInfo().setSectionItemCount(totalItemCount);
		topNode.setWorstSeverity(topSeverity);

		return totalItemCount;
	}

	@Override
	protected ReportNavigationHolder createReportNavigationHolder(ReportNavigationTree reportNavigationTree) {
		return new CheckTimingNavigationHolder(this, reportNavigationTree);
	}

	class CheckTimingNavigationHolder extends ReportNavigationHolder {
		public CheckTimingNavigationHolder(NavigableReportTab navigableReportTab, ReportNavigationTree reportNavigationTree) {
			super(navigableReportTab, reportNavigationTree);
		}

		@Override
		protected HToolBar createToolbar() {
			m_toolBar = new HToolBar(PAViews.TIMING_RESULTS, getNavigableReportTab().getBaseTab());
			// addStandardButtons and addSaveButton add their buttons to the m_toolBar created just
			// above, so it must exist before they are called.
			m_toolBar.setOrientation(SwingConstants.HORIZONTAL);

			addStandardButtons(CheckTimingResultTab.this.getViewType());

			// Save report to file
			addSaveButton(CheckTimingResultTab.this.getViewType());

			return m_toolBar;
		}
	}
}
