/*
 * Shows a timing configuration report as a navigable tab with a single Timer Settings section
 * under a root node. init builds the navigation tree and section panels from the report's config
 * results and remembers the timer node so the constructor can select it. The toolbar offers rerun
 * and save, and saving writes the config results to the chosen file.
 */
package ui.views.timing.timingconfig;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import ui.data.timing.ReportConfigTimingResults;
import ui.data.timing.TimingResults;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.ReportNavigationHolder;
import ui.utils.swing.navigablereport.ReportNavigationTree;
import ui.utils.swing.navigablereport.ReportNavigationTreeNode;
import ui.utils.swing.navigablereport.ReportSectionInfo;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.timing.NavigableTimingReportTab;
import ui.views.timing.TimingReportNavigationTreeNode;
import ui.views.timing.TimingResultsView;
import ui.views.timing.timingsummary.TimerSettingsSectionPanel;

public class TimingConfigResultTab extends NavigableTimingReportTab {

	private ReportNavigationTreeNode m_defaultSelectNode;
	
	public TimingConfigResultTab(Object reportData, TimingResultsView timingView, boolean isClosable) {		
		super(reportData, timingView, isClosable);
		
		// The field has no initializer, so if init() set it during the superclass constructor,
		// that value survives to this check. It stays null when init found no config results.
		if(m_defaultSelectNode != null)
		m_navigatorTree.selectSection(m_defaultSelectNode);
		
	}

	@Override
	protected String getReportType() {
		return "Timing Config";
	}

	@Override
	protected String getViewType() {
		return "_timingconfig_view";
	}
	
	@Override
	public void saveReportToFile(String reportFileName) {
		ReportConfigTimingResults results = getTimingResult().timingConfigResults();
		// Nothing is written when the result holds no config results.
		if (results != null) {
			results.saveResults(reportFileName);
		}
	}
	
	@Override
	protected TimingReportNavigationTreeNode init() {
		
		TimingResults timingRes = getTimingResult();
		// Any other result type yields no tree.
		if (timingRes != null && timingRes.getType() == TimingResults.Type.TIMING_CONFIG_RESULTS) {

			m_tclCommand = timingRes.getReportParams().getCmdString();

			ReportConfigTimingResults results = timingRes.timingConfigResults();
			if (results == null) {
				return null;
			}

			// The map is created only when absent, so panels added earlier are kept and are also
			// registered below.
			if (m_sectionNameToDisplayPanel == null) {
				m_sectionNameToDisplayPanel = new HashMap<String, ReportSectionPanel>();
			}
			
			TimingReportNavigationTreeNode rootNode = new TimingReportNavigationTreeNode(new ReportSectionInfo("Root", (Integer) null), true, false, true);
			addInfoPanel(rootNode, results);
	
			// Create Timer Settings Section
			
			ReportSectionPanel configPanel = new TimerSettingsSectionPanel(getFloorplanTab(), "Timer Settings", results);			
			m_sectionNameToDisplayPanel.put(configPanel.getSectionName(), configPanel);
				
			TimingReportNavigationTreeNode timerNode = new TimingReportNavigationTreeNode(new ReportSectionInfo(configPanel.getSectionName(), (Integer) null), false, false, true);
			rootNode.add(timerNode);
			
			
			// Remembered so the constructor can open the timer section by default.
			m_defaultSelectNode = timerNode;
			
			// HashMap iteration order, not insertion order, decides the order in which sections
			// are added to the holder.
			for (Map.Entry<String, ReportSectionPanel> entry : m_sectionNameToDisplayPanel.entrySet()) {
				m_sectionsHolder.addSection(entry.getValue());
			}

			return rootNode;
		}
		return null;
	}

	@Override
	protected ReportNavigationHolder createReportNavigationHolder(ReportNavigationTree reportNavigationTree) {
		return new TimingConfigNavigationHolder(this, reportNavigationTree);
	}
	
	class TimingConfigNavigationHolder extends ReportNavigationHolder {
		public TimingConfigNavigationHolder(NavigableReportTab navigableReportTab, ReportNavigationTree reportNavigationTree) {
			super(navigableReportTab, reportNavigationTree);
		}
		
		@Override
		protected HToolBar createToolbar() {
			m_toolBar = new HToolBar(PAViews.TIMING_RESULTS, (getNavigableReportTab().getBaseTab()));
			m_toolBar.setOrientation(SwingUtilities.HORIZONTAL);
			
			// Both buttons are tied to this tab's view type, so they act on timing config reports.
			addRerunButton(TimingConfigResultTab.this.getViewType());
			addSaveButton(TimingConfigResultTab.this.getViewType());
			
			return m_toolBar;
		}
	}
}
