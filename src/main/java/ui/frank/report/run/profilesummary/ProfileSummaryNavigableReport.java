/*
 * Builds the navigation tree and section panels of a profile summary report from a protobuf
 * summary file, and forwards zoom and pan commands to whichever section panel is current. init
 * creates the root node and calls buildPanels. buildPanels reads the summary, creates fixed group
 * nodes, attaches one leaf per non-empty section, adds device-measurement and generic-table nodes,
 * then inserts only the groups that got children into the root in a fixed order. Every panel is
 * recorded by section name in m_sectionNameToDisplayPanel and then handed to the inherited
 * sections holder. A failing section marks its own node and its direct parent, and the tree
 * renderer shows an error icon for them.
 */
package ui.frank.report.run.profilesummary;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.data.vitis.protobuf.Profile;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.interfaces.IFrankReportContainer;
import ui.frank.report.helper.sectionpanel.FrankChartTableTextSectionPanel;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.util.FrankUtils;
import ui.frank.view.helper.FrankViewType;
import ui.frmwork.PanSupport;
import ui.frmwork.ZoomSupport;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.ReportNavigationHolder;
import ui.utils.swing.navigablereport.ReportNavigationTree;
import ui.utils.swing.navigablereport.ReportNavigationTreeCellRenderer;
import ui.utils.swing.navigablereport.ReportNavigationTreeModel;
import ui.utils.swing.navigablereport.ReportNavigationTreeNode;
import ui.utils.swing.navigablereport.ReportSectionInfo;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTreeUtils;
import ui.views.BaseTab;

public class ProfileSummaryNavigableReport extends NavigableReportTab implements IFrankReportContainer, ZoomSupport, PanSupport{
	
	/**
	 * Report given to the constructor; getProfileSummaryReport falls back to getReportObject when
	 * this is null.
	 */
	private ProfileSummaryReport m_profileSummaryReport;
	
	/**
	 * Section name to displayed panel, filled by addNode, createGroupNode and
	 * createGenericGroupNode and read when placing generic tables; a later put with the same name
	 * replaces the earlier panel.
	 */
	protected HashMap<String, ReportSectionPanel> m_sectionNameToDisplayPanel;
	
	public ProfileSummaryNavigableReport(ProfileSummaryReport report) {
		super(report, null, true, false);
		m_profileSummaryReport = report;
	}
	
	private ProfileSummaryReport getProfileSummaryReport() {
		// Falls back to the superclass report object, cast, when the field is not set.
		return m_profileSummaryReport != null ? m_profileSummaryReport : (ProfileSummaryReport) getReportObject();
	}
	
	private void buildPanels(ReportNavigationTreeNode rootNode) {
		// Clears the tree, the name map and the holder so a rebuild starts empty and panels from
		// an earlier build are not registered twice.
		rootNode.removeAllChildren();
		m_sectionNameToDisplayPanel.clear();
		m_sectionsHolder.cleanup();
		
		File pbFile = new File(getProfileSummaryReport().getProtobufPath());
		Profile.ProfileSummary summary = ProfileHelper.getSummary(pbFile);
		// When no summary can be read the root stays empty, and the method returns before the
		// model is notified or initNavigationTree runs.
		if (summary == null) {
			return;
		}
		
		// Settings section
		if (ProfileHelper.hasSettings(summary)) {
			// Added straight under the root, so it becomes its first child; the childIndex count
			// below skips over it.
			ReportSectionPanel panel = new ProfileSummarySettingsPanel(new ProfileSection(ProfileInfo.SectionType.SETTINGS, summary));
			addNode(rootNode, ProfileInfo.SectionType.SETTINGS.getName(), panel);
		}
		
		// Every group node created from here on, including device and generic groups added later,
		// goes into this list; lookups by section name search it.
		List<ReportNavigationTreeNode> groupNodes = new ArrayList<ReportNavigationTreeNode>();
		
		// The main profiling groups
		ReportNavigationTreeNode kernelsCUsNode = createGroupNode(ProfileInfo.SectionType.KERNELS_AND_CUS_GROUP.getName(), 
				new ProfileSectionPanel(new ProfileSection(ProfileInfo.SectionType.KERNELS_AND_CUS_GROUP, summary)));
		groupNodes.add(kernelsCUsNode);
		ReportNavigationTreeNode kernelTransfersNode = createGroupNode(ProfileInfo.SectionType.KERNEL_DATA_TRANSFERS_GROUP.getName(), 
				new ProfileSectionPanel(new ProfileSection(ProfileInfo.SectionType.KERNEL_DATA_TRANSFERS_GROUP, summary)));
		groupNodes.add(kernelTransfersNode);
		ReportNavigationTreeNode hostTransfersNode = createGroupNode(ProfileInfo.SectionType.HOST_DATA_TRANSFERS_GROUP.getName(), 
				new ProfileSectionPanel(new ProfileSection(ProfileInfo.SectionType.HOST_DATA_TRANSFERS_GROUP, summary)));
		groupNodes.add(hostTransfersNode);
		ReportNavigationTreeNode shellTransfersNode = createGroupNode(ProfileInfo.SectionType.SHELL_DATA_TRANSFERS_GROUP.getName(), 
				new ProfileSectionPanel(new ProfileSection(ProfileInfo.SectionType.SHELL_DATA_TRANSFERS_GROUP, summary)));
		groupNodes.add(shellTransfersNode);
		ReportNavigationTreeNode kernelInternalsNode = createGroupNode(ProfileInfo.SectionType.KERNEL_INTERNALS_GROUP.getName(), 
				new ProfileSectionPanel(new ProfileSection(ProfileInfo.SectionType.KERNEL_INTERNALS_GROUP, summary)));
		groupNodes.add(kernelInternalsNode);
		ReportNavigationTreeNode nocCountersNode = createGroupNode(ProfileInfo.SectionType.NOC_COUNTERS_GROUP.getName(), 
				new ProfileSectionPanel(new ProfileSection(ProfileInfo.SectionType.NOC_COUNTERS_GROUP, summary)));
		groupNodes.add(nocCountersNode);
		ReportNavigationTreeNode aieCountersNode = createGroupNode(ProfileInfo.SectionType.AIE_COUNTERS_GROUP.getName(), 
				new ProfileSectionPanel(new ProfileSection(ProfileInfo.SectionType.AIE_COUNTERS_GROUP, summary)));
		groupNodes.add(aieCountersNode);
		// This group alone uses a generic group panel, which lets
		// createNodesAndPanelsForGenericTables add tables to it when a table's first section has
		// this name.
		ReportNavigationTreeNode memoryProfilingNode = createGroupNode(ProfileInfo.SectionType.MEMORY_PROFILING_GROUP.getName(), 
				new ProfileGenericGroupSectionPanel(new ProfileSection(ProfileInfo.SectionType.MEMORY_PROFILING_GROUP, summary)));
		groupNodes.add(memoryProfilingNode);
		ReportNavigationTreeNode apiCallsNode = createGroupNode(ProfileInfo.SectionType.API_CALLS_GROUP.getName(), 
				new ProfileSectionPanel(new ProfileSection(ProfileInfo.SectionType.API_CALLS_GROUP, summary)));
		groupNodes.add(apiCallsNode);
		
		// All the other profiling specific sections that have their own tabs
		for (ProfileInfo.SectionType sectionType : ProfileInfo.SectionType.values()) {
			if (sectionType.isSettings() || sectionType.isGroup() || sectionType.isDeviceMeasurement()) {
				continue;
			}
			ReportNavigationTreeNode parentNode = rootNode;
			ProfileInfo.SectionType parentSectionType = sectionType.getParentSection();
			// getParentNode returns the root passed in when no group name matches.
			parentNode = getParentNode(groupNodes, parentNode, parentSectionType);
			ProfileSectionPanel panel = new ProfileSectionPanel(
					new ProfileSection(sectionType, summary, getProfileSummaryReport().getProtobufPath()), 
					parentNode, 
					getProfileSummaryReport());
			addNode(parentNode, sectionType.getName(), panel);
		}

		// Create device measurement nodes if needed and set up the panels
		createDeviceMeasurementNodes(summary, rootNode, groupNodes);
		
		// The remaining tables that have been created using the generic table callback
		createNodesAndPanelsForGenericTables(summary, rootNode, groupNodes);
		
		// Every recorded panel is registered with the holder, including panels of groups never
		// inserted into the tree; HashMap order is unspecified, so registration order does not
		// follow tree order.
		for (Map.Entry<String, ReportSectionPanel> entry : m_sectionNameToDisplayPanel.entrySet()) {
			m_sectionsHolder.addSection(entry.getValue());
		}
		
		// Root leaves added so far, such as settings and summary, must stay first, so group nodes
		// are inserted right after them. Example: with settings and summary present childIndex
		// starts at 2, the kernels group goes to position 2 and the transfers group to 3; other
		// root leaves shift behind them.
		int childIndex = 0;
		// Add the remaining necessary nodes to the main navigation tree in the desired order
		if (ProfileHelper.hasSettings(summary)) {
			childIndex++; // Settings section
		}

		if (!ProfileHelper.isXbtest(summary) && ProfileHelper.hasSummaryData(summary)) {
			childIndex++; // Summary section
		}
		if (kernelsCUsNode.getChildCount() > 0) {
			rootNode.insert(kernelsCUsNode, childIndex++);
		}
		// The kernel data transfers group is shown even with no children, unless the summary is
		// Vitis AI, AIE, NoC, SC or xbtest.
		if (kernelTransfersNode.getChildCount() > 0 || (!ProfileHelper.isVitisAi(summary) && !ProfileHelper.isAie(summary) && !ProfileHelper.isNoc(summary) && !ProfileHelper.isSC(summary) && !ProfileHelper.isXbtest(summary))) {
			rootNode.insert(kernelTransfersNode, childIndex++);
		}
		if (hostTransfersNode.getChildCount() > 0) {
			rootNode.insert(hostTransfersNode, childIndex++);
		}
		if (memoryProfilingNode.getChildCount() > 0) {
			rootNode.insert(memoryProfilingNode, childIndex++);
		}
		if (apiCallsNode.getChildCount() > 0) {
			rootNode.insert(apiCallsNode, childIndex++);
		}
		// Only present when createDeviceMeasurementNodes found more than one device.
		for (ReportNavigationTreeNode groupNode : groupNodes) {
			if (groupNode.getSectionName().equals(ProfileInfo.SectionType.DEVICE_MEASUREMENTS_GROUP.getName())) {
				if (groupNode.getChildCount() > 0) {
					rootNode.insert(groupNode, childIndex++);
				}
			}
		}
		// Generic groups follow in the order createNodesAndPanelsForGenericTables created them.
		for (ReportNavigationTreeNode groupNode : groupNodes) {
			if (groupNode instanceof ProfileGenericNavigationTreeNode) {
				if (groupNode.getChildCount() > 0) {
					rootNode.insert(groupNode, childIndex++);
				}
			}
		}
		// These four groups are appended after all root leaves rather than inserted at childIndex.
		if (shellTransfersNode.getChildCount() > 0) {
			rootNode.add(shellTransfersNode);
		}
		if (kernelInternalsNode.getChildCount() > 0) {
			rootNode.add(kernelInternalsNode);
		}
		if (nocCountersNode.getChildCount() > 0) {
			rootNode.add(nocCountersNode);
		}
		if (aieCountersNode.getChildCount() > 0) {
			rootNode.add(aieCountersNode);
		}

		// The root was changed in place, so the model is told the whole structure changed; it is
		// null when no model exists yet.
		ReportNavigationTreeModel model = m_navigatorTree.getNavigationTreeModel();
		if (model != null) {
			model.nodeStructureChanged(rootNode);
		}

		initNavigationTree();
	}
	
	/**
	 * Returns null and registers nothing when the panel is an empty ProfileSectionPanel; otherwise
	 * records the panel, adds a leaf under parent and returns it. Failing state spreads one level
	 * up only, so a grandparent is not marked.
	 */
	private ReportNavigationTreeNode addNode(ReportNavigationTreeNode parent,
			String sectionName, ReportSectionPanel panel) {
		//Make sure the profile report still has data in this section
		if (panel instanceof ProfileSectionPanel) {
			if (((ProfileSectionPanel) panel).isEmpty()) {
				return null;
			}
		}
		m_sectionNameToDisplayPanel.put(sectionName, panel);
		ProfileSummaryNavigationTreeNode node = new ProfileSummaryNavigationTreeNode(new ReportSectionInfo(sectionName, (Integer) null), false);
		if (panel instanceof ProfileSectionPanel) {
			if (((ProfileSectionPanel) panel).isFailing()) {
				node.setFailing(true);
				//If the new node is failing, then it's parent will be too
				if (parent instanceof ProfileSummaryNavigationTreeNode) {
					((ProfileSummaryNavigationTreeNode) parent).setFailing(true);
				}
			}
		}
		// Enabled so a node created as a leaf can take children.
		if (!parent.getAllowsChildren()) {
			parent.setAllowsChildren(true);
		}
		parent.add(node);
		return node;
	}
	
	/**
	 * Each generic table names a path of sections: all but the last are group levels, the last is
	 * the table's leaf. Example with sections A, B, C: A is matched against groupNodes or created
	 * as a new top-level generic group, B is found among A's children or created under it, and C
	 * becomes a leaf under B. Tables with no sections are skipped; with one section the leaf goes
	 * straight under the root.
	 */
	private void createNodesAndPanelsForGenericTables(Profile.ProfileSummary summary, ReportNavigationTreeNode rootNode, List<ReportNavigationTreeNode> groupNodes) {
		// A set, so finishLoading runs once per group panel after all of its tables are added.
		Set<ProfileGenericGroupSectionPanel> groupSectionPanels = new HashSet<ProfileGenericGroupSectionPanel>();
		for (Profile.GenericTable genericTable : summary.getTableEntriesList()) {
			int sectionCount = genericTable.getSectionsCount();
			if (sectionCount == 0) {
				continue;
			}
			String tableSectionName = genericTable.getSections(sectionCount - 1);
			ReportNavigationTreeNode parentNode = rootNode;

			// Iterate through the sections and make sure we have all the necessary nodes
			// and panels for each one, except the last one which we'll add as a table
			for (int sectionIndex = 0; sectionIndex < sectionCount - 1; ++sectionIndex) {
				String sectionName = genericTable.getSections(sectionIndex);
				if (sectionIndex == 0) {
					// Find/create the parent group node/panel which should be a top-level group

					// See if we can find the appropriate group node
					boolean foundNode = false;
					for (ReportNavigationTreeNode groupNode : groupNodes) {
						if (groupNode.getSectionName().equals(sectionName)) {
							parentNode = groupNode;
							foundNode = true;
							// Only a generic group panel receives the table; a fixed group with a
							// plain ProfileSectionPanel just gains the child node.
							ReportSectionPanel sectionPanel = m_sectionNameToDisplayPanel.get(parentNode.getSectionName());
							if (sectionPanel instanceof ProfileGenericGroupSectionPanel) {
								ProfileGenericGroupSectionPanel groupSectionPanel = (ProfileGenericGroupSectionPanel) sectionPanel;
								groupSectionPanel.addGenericTable(genericTable);
								groupSectionPanels.add(groupSectionPanel);
							}
							break;
						}
					}
					// The new top-level group is appended to groupNodes so later tables with the
					// same first section reuse it, and buildPanels inserts it into the root
					// afterwards.
					if (!foundNode) {
						ProfileGenericGroupSectionPanel groupSectionPanel = new ProfileGenericGroupSectionPanel(
								new ProfileGenericGroupSection(sectionName, summary));
						groupSectionPanel.addGenericTable(genericTable);
						groupSectionPanels.add(groupSectionPanel);
						parentNode = createGenericGroupNode(sectionName, groupSectionPanel);
						groupNodes.add(parentNode);
					}
				} else {
					// Find/create the parent group node/panel under the top-level node
					
					// See if we can find the appropriate group node
					boolean foundNode = false;
					// Searches only the direct children of the current node, by name.
					for (int childIndex = 0; childIndex < parentNode.getChildCount(); ++childIndex) {
						ReportNavigationTreeNode childNode = (ReportNavigationTreeNode) parentNode.getChildAt(childIndex);
						if (childNode.getSectionName().equals(sectionName)) {
							parentNode = childNode;
							foundNode = true;
							break;
						}
					}
					if (!foundNode) {
						ProfileGenericGroupSectionPanel groupSectionPanel = new ProfileGenericGroupSectionPanel(
								new ProfileGenericGroupSection(sectionName, summary));
						groupSectionPanel.addGenericTable(genericTable);
						groupSectionPanels.add(groupSectionPanel);
						ReportNavigationTreeNode newParentNode = createGenericGroupNode(sectionName, 						
							new ProfileSectionPanel(new ProfileGenericGroupSection(sectionName, summary)));
						// The new node becomes the parent for the next path level.
						parentNode.add(newParentNode);
						parentNode = newParentNode;
					}
				}
			}

			// Create the leaf node for the generic table section
			if (m_sectionNameToDisplayPanel.get(tableSectionName) == null) {
				addNode(parentNode, tableSectionName,
						new ProfileGenericSectionPanel(
								new ProfileGenericSection(tableSectionName, summary),
								parentNode, genericTable));
			}
		}
		// Done after the loop because a group panel can receive tables from several entries.
		for (ProfileGenericGroupSectionPanel groupSectionPanel : groupSectionPanels) {
			groupSectionPanel.finishLoading();
		}
	}
	
	/**
	 * No devices adds nothing; one device adds a single device-measurement leaf under the root;
	 * several devices add a group node, appended to groupNodes, with one leaf per device named by
	 * the device name. Example: devices d0 and d1 give a group with two children, d0 and d1.
	 */
	private void createDeviceMeasurementNodes(Profile.ProfileSummary summary, ReportNavigationTreeNode rootNode, List<ReportNavigationTreeNode> groupNodes) {
		List<String> deviceNames = ProfilePowerHelper.getDevicesWithData(summary);
		if (deviceNames.isEmpty()) {
			return;
		}
		ProfileInfo.SectionType sectionType = ProfileInfo.SectionType.DEVICE_MEASUREMENTS;
		if (deviceNames.size() == 1) {
			addNode(rootNode, sectionType.getName(),
					new ProfileSectionPanel(
							new ProfileSection(sectionType, summary, getProfileSummaryReport().getProtobufPath()), rootNode));
		} else {
			ProfileInfo.SectionType groupSectionType = ProfileInfo.SectionType.DEVICE_MEASUREMENTS_GROUP;
			// Create the child tree nodes if more than one device
			ReportNavigationTreeNode parentNode = createGroupNode(groupSectionType.getName(), 
					new ProfileSectionPanel(new ProfileSection(groupSectionType, summary)));
			groupNodes.add(parentNode);
			for (String deviceName : deviceNames) {
				ProfileSection profileSection = new ProfileSection(sectionType, summary, getProfileSummaryReport().getProtobufPath(), deviceName);
				ProfileSectionPanel sectionPanel = new ProfileSectionPanel(profileSection, parentNode);
				addNode(parentNode, deviceName, sectionPanel);
			}
		}	
	}

	/**
	 * Returns the first group whose section name equals the type's name, otherwise the fallback
	 * node passed in.
	 */
	private static ReportNavigationTreeNode getParentNode(List<ReportNavigationTreeNode> groupNodes, ReportNavigationTreeNode parentNode,
			ProfileInfo.SectionType sectionType) {
		String name = sectionType.getName();
		for (ReportNavigationTreeNode groupNode : groupNodes) {
			if (groupNode.getSectionName().equals(name)) {
				return groupNode;
			}
		}
		return parentNode;
	}

	/**
	 * Registers the panel under the name, creates an unattached node that allows children, and
	 * links the panel back to the node through setUserObject.
	 */
	private ReportNavigationTreeNode createGroupNode(String sectionName, FrankChartTableTextSectionPanel panel) {
		m_sectionNameToDisplayPanel.put(sectionName, panel);
		ProfileSummaryNavigationTreeNode node = new ProfileSummaryNavigationTreeNode(new ReportSectionInfo(sectionName, (Integer) null), true);
		panel.setUserObject(node);
		return node;
	}
	
	/**
	 * Same as createGroupNode but builds a ProfileGenericNavigationTreeNode, which buildPanels
	 * recognises by type when placing generic groups.
	 */
	private ReportNavigationTreeNode createGenericGroupNode(String sectionName, FrankChartTableTextSectionPanel panel) {
		m_sectionNameToDisplayPanel.put(sectionName, panel);
		ReportNavigationTreeNode node = new ProfileGenericNavigationTreeNode(new ReportSectionInfo(sectionName, (Integer) null), true);
		panel.setUserObject(node);
		return node;
	}
	
	/**
	 * Selects by the section's display name; does nothing while there is no navigation tree.
	 */
	public void selectSection(ProfileInfo.SectionType section) {
		ReportNavigationTree navigationTree = getNavigatorTree();
		if (navigationTree != null) {
			navigationTree.selectSectionByName(section.getName());
		}
	}

	private void initNavigationTree() {
		// Expand the whole navigation tree and select the summary section
		if (getProfileSummaryReport().isIncognitoMode()) {
			return;
		}
		// Runs on the Swing event thread after the current task, once the rebuilt structure is in
		// place.
		SwingUtilities.invokeLater(() -> {
			getNavigatorTree().expandAll();
			selectSection(ProfileInfo.SectionType.SUMMARY);
		});
	}

	@Override
	public String getTabName() {
		return FrankViewType.PROFILE_SUMMARY_REPORT.getName();
	}

	@Override
	public String getReportName() {
		return getTabName();
	}

	@Override
	public String getReportType() {
		return "Profile";
	}

	@Override
	protected ReportNavigationTreeNode init() {
		if (m_sectionNameToDisplayPanel == null) {
			m_sectionNameToDisplayPanel = new HashMap<String, ReportSectionPanel>();
		}
		ReportNavigationTreeNode rootNode = new ProfileSummaryNavigationTreeNode(new ReportSectionInfo("Report Contents", (Integer) null), true);
		buildPanels(rootNode);
		return rootNode;
	}

	@Override
	public BaseTab getBaseTab() {
		return FrankUtils.getFrankTab();
	}
	
	@Override
	protected ReportNavigationHolder createReportNavigationHolder(ReportNavigationTree reportNavigationTree) {
		return new ProfileNavigationHolder(this, reportNavigationTree);
	}

	@Override
	public void installListeners() {
	}

	@Override
	public Container getContainer() {
		return this;
	}

	@Override
	public FrankReport getReport() {
		// Returns the field directly, without the getReportObject fallback of
		// getProfileSummaryReport.
		return m_profileSummaryReport;
	}

	@Override
	protected ReportNavigationTree createReportSectionNavigator() {
		// The renderer first draws the default cell, then gives profile summary nodes an error
		// icon when failing and a blank small-size icon otherwise; other nodes keep the default
		// icon.
		return new ReportNavigationTree(this, null, RDIResource.NavigableReportTab_REPORT_NAVIGATION_TREE) {
			@Override
			protected HTreeUtils.CellRenderer createTreeCellRenderer() {
				return new ReportNavigationTreeCellRenderer() {
					@Override
					public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
							boolean leaf, int row, boolean hasFocus) {
						super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
						if (value instanceof ProfileSummaryNavigationTreeNode) {
							setIcon(((ProfileSummaryNavigationTreeNode) value).isFailing() ? HIcon.ERROR.getSmallIcon() : HIcon.getDummyIcon(HIcon.getSmallSize()));
						}
						return this;
					}
				};
			}
		};
	}

	@Override
	public void rebuild() {
	}

	@Override
	public void uninstallListeners() {
	}

	@Override
	public void viewClosing() {
	}

	@Override
	public boolean canZoomIn() {
		// Each zoom query and action delegates to the current section panel when it implements
		// ZoomSupport, and answers false or does nothing otherwise, including when there is no
		// tree or no current section.
		ReportSectionPanel sectionPanel = getCurrSection();
		return sectionPanel instanceof ZoomSupport && ((ZoomSupport) sectionPanel).canZoomIn();
	}

	@Override
	public boolean canZoomOut() {
		ReportSectionPanel sectionPanel = getCurrSection();
		return sectionPanel instanceof ZoomSupport && ((ZoomSupport) sectionPanel).canZoomOut();
	}

	@Override
	public boolean canZoom() {
		ReportSectionPanel sectionPanel = getCurrSection();
		return sectionPanel instanceof ZoomSupport && ((ZoomSupport) sectionPanel).canZoom();
	}
	
	@Override
	public void zoomIn() {
		ReportSectionPanel sectionPanel = getCurrSection();
		if (sectionPanel instanceof ZoomSupport) {
			((ZoomSupport) sectionPanel).zoomIn();
		}
	}

	@Override
	public void zoomOut() {
		ReportSectionPanel sectionPanel = getCurrSection();
		if (sectionPanel instanceof ZoomSupport) {
			((ZoomSupport) sectionPanel).zoomOut();
		}
	}

	@Override
	public void zoomFit() {
		ReportSectionPanel sectionPanel = getCurrSection();
		if (sectionPanel instanceof ZoomSupport) {
			((ZoomSupport) sectionPanel).zoomFit();
		}
	}

	@Override
	public void zoomArea() {
		ReportSectionPanel sectionPanel = getCurrSection();
		if (sectionPanel instanceof ZoomSupport) {
			((ZoomSupport) sectionPanel).zoomArea();
		}
	}
	
	@Override
	public boolean canPan() {
		// Horizontal pan delegates like zoom, to a current panel implementing PanSupport; vertical
		// pan always answers false and does nothing.
		ReportSectionPanel sectionPanel = getCurrSection();
		return sectionPanel instanceof PanSupport && ((PanSupport) sectionPanel).canPan();
	}

	@Override
	public boolean canPanLeft() {
		ReportSectionPanel sectionPanel = getCurrSection();
		return sectionPanel instanceof PanSupport && ((PanSupport) sectionPanel).canPanLeft();
	}

	@Override
	public boolean canPanRight() {
		ReportSectionPanel sectionPanel = getCurrSection();
		return sectionPanel instanceof PanSupport && ((PanSupport) sectionPanel).canPanRight();
	}

	@Override
	public boolean canPanUp() {
		return false;//Not supported for now
	}

	@Override
	public boolean canPanDown() {
		return false;//Not supported for now
	}

	@Override
	public void panLeft() {
		ReportSectionPanel sectionPanel = getCurrSection();
		if (sectionPanel instanceof PanSupport) {
			((PanSupport) sectionPanel).panLeft();
		}
	}

	@Override
	public void panRight() {
		ReportSectionPanel sectionPanel = getCurrSection();
		if (sectionPanel instanceof PanSupport) {
			((PanSupport) sectionPanel).panRight();
		}
	}

	@Override
	public void panUp() {
		//Not supported for now
	}

	@Override
	public void panDown() {
		//Not supported for now
	}
	
	/**
	 * Looks up the panel for the tree's current section name; null when there is no navigation
	 * tree.
	 */
	private ReportSectionPanel getCurrSection() {
		ReportNavigationTree navigationTree = getNavigatorTree();
		return navigationTree != null ? navigationTree.getSection(navigationTree.getCurrentSectionName()) : null;
	}

	/**
	 * Supplies a horizontal toolbar with search, expand and collapse buttons and a show-command
	 * button for this report.
	 */
	private class ProfileNavigationHolder extends ReportNavigationHolder {

		public ProfileNavigationHolder(NavigableReportTab navigableReportTab, ReportNavigationTree reportNavigationTree) {
			super(navigableReportTab, reportNavigationTree);
		}
		
		@Override
		protected HToolBar createToolbar() {
			m_toolBar = new HToolBar(FrankViewType.PROFILE_SUMMARY_REPORT, getNavigableReportTab().getBaseTab());
			m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
			addSearchButton(FrankViewType.PROFILE_SUMMARY_REPORT.getCaption());
			addExpandCollapseButtons();
			// Uses the superclass report object, cast to FrankReport, rather than the field.
			FrankReportUtils.addShowCommandToolbarButton((FrankReport) ProfileSummaryNavigableReport.this.getReportObject(), m_toolBar);
			return m_toolBar;
		}
	}
}
