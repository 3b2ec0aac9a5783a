package ui.views.timing.pulsewidth;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingConstants;

import ui.data.timing.PulseWidthResults;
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

/**
 * Navigable tab with a Clocks section, one node per clock and one Timing Checks leaf under each
 * clock.
 */
public class PulseWidthResultsTab extends NavigableTimingReportTab {

	// Data members
	private ReportNavigationTreeNode m_defaultSelectNode;
	
	/**
	 * Constructor whose parent is a TimingResultTab. Allows
	 * showing a tree, panel and filter tools
	 * <p>
	 * @param reportData 	the object that this display view is based on
	 * @param timingView	parent view
	 * @param isClosable	whether this tab should have a close button
	 */
	public PulseWidthResultsTab(Object reportData, TimingResultsView timingView, boolean isClosable) {
		// The base constructor is expected to call init, which sets m_defaultSelectNode, so the
		// Clocks node can be selected here.
		super(reportData, timingView, isClosable);
		
		// Do some initial layouts
		if (m_defaultSelectNode != null){
			m_navigatorTree.selectSection(m_defaultSelectNode);
		}
	}

	@Override
	protected String getReportType(){
		return "Pulse Width";
	}

	/**
	 * @return the view type of this tab
	 */
	@Override
	protected String getViewType() {
		return "_mpsResults_view";
	}

	
	@Override
	protected ReportNavigationHolder createReportNavigationHolder(ReportNavigationTree reportNavigationTree) {
		return new PulseWidthNavigationHolder(this, reportNavigationTree);
	}
	
	@Override
	public void saveReportToFile(String reportFileName){
		// Nothing is written when the timing result carries no pulse width data.
		PulseWidthResults pulseWidthResults = getTimingResult().pulseWidthResults();
		if (pulseWidthResults != null){
			pulseWidthResults.saveResults(reportFileName);
		}
	}
	
	// ===============================================
	// Inner Classes 
	// ===============================================
	class PulseWidthNavigationHolder extends ReportNavigationHolder{
		
		public PulseWidthNavigationHolder(NavigableReportTab navigableReportTab, ReportNavigationTree reportNavigationTree){
			super(navigableReportTab, reportNavigationTree);
		}
		@Override
		protected HToolBar createToolbar() {
			m_toolBar = new HToolBar(PAViews.TIMING_RESULTS, getNavigableReportTab().getBaseTab());
			m_toolBar.setOrientation(SwingConstants.HORIZONTAL); 
			
			addStandardButtons(PulseWidthResultsTab.this.getViewType());
			addSaveButton(PulseWidthResultsTab.this.getViewType());
			
			return m_toolBar;
		}
		
	}

	@Override
	protected TimingReportNavigationTreeNode init() {

		TimingResults timingRes = getTimingResult();
		// Any other result type, a missing result or a missing pulse width payload produces no
		// tree, returned as null.
		if (timingRes != null && timingRes.getType() == TimingResults.Type.PULSE_WIDTH_RESULTS){
			PulseWidthResults pulseWidthResult = timingRes.pulseWidthResults();
			
			if (pulseWidthResult == null){
				return null;
			}
			
			m_tclCommand = pulseWidthResult.getCmdStr();
			
			// The map is created lazily and reused if it already exists, so existing entries are
			// kept.
			if (m_sectionNameToDisplayPanel == null){
				m_sectionNameToDisplayPanel = new HashMap<>();
			}
			
			TimingReportNavigationTreeNode rootNode = new TimingReportNavigationTreeNode(
					new ReportSectionInfo("Root", (Integer)null), true);

			// Create navigator section for pulse width results info
			addInfoPanel(rootNode, pulseWidthResult);

			// Add clock nodes to this section
			int numClocks = pulseWidthResult.getClockCount();
			// When there are no clocks only the info panel is added, and no node is selected by
			// default.
			if (numClocks > 0) {
				ReportSectionPanel clocksPanel = new PulseWidthClocksSectionPanel(getFloorplanTab(), "Clocks", 
						pulseWidthResult);
				TimingReportNavigationTreeNode clocksNode = new TimingReportNavigationTreeNode(
						new ReportSectionInfo(clocksPanel.getSectionName(), (Integer)null), true);

				// Add clocks section to Root
				rootNode.add(clocksNode);
				
				// create a map from the section display name to the section panel, for later
				m_sectionNameToDisplayPanel.put(clocksPanel.getSectionName(), clocksPanel);
				// The last assignment wins, so the Clocks node becomes the initial selection.
				m_defaultSelectNode = clocksNode;

				// Section names double as map keys, so two clocks with the same name would
				// overwrite each other's panels.
				String sectionRootDisplayName = clocksNode.getSectionName() + " - ";

				// Add nodes for each clock
				for (int i = 0; i < numClocks; i++) {
					// populate timing checks of this clock

					String sectionDisplayName = sectionRootDisplayName + pulseWidthResult.getClockName(i) + " - Timing Checks";

					PulseWidthClockChecksSectionPanel checksSection = new PulseWidthClockChecksSectionPanel(getFloorplanTab(), 
							sectionDisplayName, pulseWidthResult, i);
					String sectionName = checksSection.getSectionName();
					// The checks panel is registered before the clock panel under a different key,
					// because its name carries the " - Timing Checks" suffix.
					m_sectionNameToDisplayPanel.put(sectionName, checksSection);

					// populate the clock section
					sectionDisplayName = sectionRootDisplayName + pulseWidthResult.getClockName(i);
					PulseWidthClockSectionPanel clockSection = new PulseWidthClockSectionPanel(getFloorplanTab(), 
							sectionDisplayName, pulseWidthResult.getClock(i));
					sectionName = clockSection.getSectionName();
					m_sectionNameToDisplayPanel.put(sectionName, clockSection);

					// create the clock node
					TimingReportNavigationTreeNode clockNode = new TimingReportNavigationTreeNode(
							new ReportSectionInfo(clockSection.getSectionName(), Integer.valueOf(0)), true);
					
					// add it
					clocksNode.add(clockNode);

					// create the checks node.  
					TimingReportNavigationTreeNode checksNode = new TimingReportNavigationTreeNode(
							new ReportSectionInfo(checksSection.getSectionName(),  
									"Timing Checks", checksSection.getItemCount()), false);
					// Only the checks leaf is a non-container node, and it carries the item count.
					clockNode.add(checksNode);

					// fail this section if timing check section failed.  clock section doesn't fail.
					if (checksSection.isFailing()) {
						// A failing check marks the leaf and every ancestor up to Clocks, so
						// failures stay visible when the tree is collapsed.
						checksNode.setFailing(true);
						clockNode.setFailing(true);
						clocksNode.setFailing(true);
					}

					// update the item counts for all the children
					TimingReportNavigationTreeNode.updateItemCountsFromLeafs(clockNode);
				}

				// Add this section to the report portion
				for (Map.Entry<String, ReportSectionPanel> entry : m_sectionNameToDisplayPanel.entrySet()) {
					// HashMap iteration order decides the order in which sections are added, not
					// the order of the tree.
					m_sectionsHolder.addSection(entry.getValue());
				}
			}

			return rootNode;
		}else{
			return null;
		}

	}
}
