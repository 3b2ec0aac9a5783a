/*
 * Shows a utilization report as a navigation tree next to a holder of section panels. Building the
 * tab runs _createGui. It makes a root with an accelerator folder and a device folder, and adds
 * one leaf plus one section panel for each report type that has a matching file. The panels are
 * then passed to the sections holder in tree order, accelerator first. When a folder is selected
 * in the tree, the selection moves to its first leaf. The toolbar comes from the inner holder
 * class, and the listener and lifecycle hooks do nothing.
 */
package ui.frank.report.build.utilization;

import com.xilinx.frank.frameworks.Report;

import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import ui.frank.report.build.utilization.helper.UtilizationReportUtils;
import ui.frank.report.build.utilization.section.UtilizationReportSection;
import ui.frank.report.build.utilization.section.UtilizationReportSectionPanel;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.interfaces.IFrankReportContainer;
import ui.frank.report.utilization.UtilizationHelper;
import ui.frank.util.FrankUtils;
import ui.frank.view.helper.FrankViewType;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.ReportNavigationHolder;
import ui.utils.swing.navigablereport.ReportNavigationTree;
import ui.utils.swing.navigablereport.ReportNavigationTreeModel;
import ui.utils.swing.navigablereport.ReportNavigationTreeNode;
import ui.utils.swing.navigablereport.ReportSectionInfo;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTreeUtils;
import ui.views.BaseTab;

public class UtilizationReportContainer extends NavigableReportTab implements IFrankReportContainer {

    /**
     * May be null. getUtilizationReport then looks the report up from this container, while
     * getReport returns the field as it is.
     */
    private UtilizationReport m_report;
	/**
	 * Created on the first build and cleared on every build. It holds one panel per leaf, in the
	 * order the leaves are added.
	 */
	private List<UtilizationReportSectionPanel> m_sectionPanelsList;

	public UtilizationReportContainer(UtilizationReport report) {
		super(report, true);
		m_report = report;
	}

	@Override
	protected ReportNavigationHolder createReportNavigationHolder(ReportNavigationTree reportNavigationTree) {
		return new _NavigationHolder(this, reportNavigationTree);
	}

	@Override
	public BaseTab getBaseTab() {
		return FrankUtils.getFrankTab();
	}

	@Override
	public Container getContainer() {
		return this;
	}

	@Override
	protected double getSplitPaneProportions() {
		return 0.24;
	}

	public UtilizationReport getUtilizationReport() {
		return m_report != null ? m_report : UtilizationReportUtils.getReport(this);
	}

	@Override
	public FrankReport getReport() {
		return m_report;
	}

	@Override
	public String getReportName() {
		return getTabName();
	}

	@Override
	public String getReportType() {
		return FrankViewType.UTILIZATION_REPORT.getName();
	}

	public List<UtilizationReportSectionPanel> getSectionPanelsList() {
		return m_sectionPanelsList;
	}

	@Override
	public String getTabName() {
		return FrankViewType.UTILIZATION_REPORT.getName();
	}

	@Override
	protected ReportNavigationTreeNode init() {
		return _createGui();
	}

	@Override
	public void installListeners() {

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

	/**
	 * The panel and the tree leaf share the same node, which ties each section to its entry in the
	 * navigation tree.
	 */
	private void _addSection(ReportNavigationTreeNode parentNode, UtilizationReportSection section,
			boolean isAccelerator) {
		String sectionName = (String) section.getSectionName();
		section.setSectionName(sectionName);
		ReportNavigationTreeNode node = new ReportNavigationTreeNode(new ReportSectionInfo(sectionName,
				section.getDisplayName()), false);
		m_sectionPanelsList.add(new UtilizationReportSectionPanel(getUtilizationReport(), section, node));
		parentNode.add(node);
	}

	private ReportNavigationTreeNode _createGui() {

		// The list outlives a single build. Clearing it, together with the holder cleanup, keeps a
		// repeated build from adding the same sections twice.
		if (m_sectionPanelsList == null) {
			m_sectionPanelsList = new ArrayList<UtilizationReportSectionPanel>(20);
		}

		ReportNavigationTreeNode rootNode = new ReportNavigationTreeNode(new ReportSectionInfo(
				"Report Contents", (String) null), true);

		rootNode.removeAllChildren();
		m_sectionPanelsList.clear();
		m_sectionsHolder.cleanup();

		UtilizationReportSection section = null;

		ReportNavigationTreeNode accelRootNode = new ReportNavigationTreeNode(new ReportSectionInfo(
				"Accelerator Utilization"), true);
		rootNode.add(accelRootNode);

		// A type with no matching file adds no leaf, so a folder can end up empty.
		for (Report.ReportType type : UtilizationHelper.ACCEL_TYPES) {
			File file = UtilizationReportUtils.getFileFromType(type, getUtilizationReport().getFiles());
			if (file != null) {
				section = new UtilizationReportSection(type, file, true, true, true);
				_addSection(accelRootNode, section, true);
			}
		}

		ReportNavigationTreeNode deviceRootNode = new ReportNavigationTreeNode(new ReportSectionInfo(
				"Device Utilization"), true);
		rootNode.add(deviceRootNode);

		for (Report.ReportType type : UtilizationHelper.DEVICE_TYPES) {
			File file = UtilizationReportUtils.getFileFromType(type, getUtilizationReport().getFiles());
			if (file != null) {
				// Device sections pass false as the second flag. The third flag is false only for
				// the routed and placed global SLR types, and true for every other device type.
				section = new UtilizationReportSection(type, file, false, true, type == Report.ReportType.GLOBAL_SLR_UTIL_ROUTED || type == Report.ReportType.GLOBAL_SLR_UTIL_PLACED ? false : true);
				_addSection(deviceRootNode, section, false);
			}
		}

		// Panels are handed to the holder only after both folders are filled, so holder order
		// matches tree order.
		for (ReportSectionPanel panel : m_sectionPanelsList) {
			m_sectionsHolder.addSection(panel);
		}

		// Tells the tree model the whole structure under the root has changed, so the new nodes
		// are displayed.
		ReportNavigationTreeModel model = (ReportNavigationTreeModel) m_navigatorTree.getNavigationTreeModel();
		if (model != null) {
			model.nodeStructureChanged(rootNode);
		}

		// Selecting a folder selects its first leaf instead. That fires this listener again with a
		// leaf, which returns at once. Any exception from that selection is ignored.
		m_navigatorTree.addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent e) {

				TreePath path = m_navigatorTree.getSelectionPath();
				DefaultMutableTreeNode node = HTreeUtils.getNode(path);
				if (node == null) {
					return;
				}

				// don't scroll to folders
				if (node.isLeaf() == true) {
					return;
				}

				try {
					HTreeUtils.selectFirstLeaf(m_navigatorTree, node);
				} catch (Exception ex) {
				}
			}
		});

		// Expands every node so all sections are visible without clicking.
		getNavigatorTree().expandAll(true);

		return rootNode;
	}

	/**
	 * Supplies a horizontal toolbar with a search button and expand/collapse buttons. m_toolBar is
	 * set before the buttons are added.
	 */
	private class _NavigationHolder extends ReportNavigationHolder {

		private _NavigationHolder(NavigableReportTab navigableReportTab, ReportNavigationTree reportNavigationTree) {
			super(navigableReportTab, reportNavigationTree);
		}

		@Override
		protected HToolBar createToolbar() {
			m_toolBar = new HToolBar(FrankViewType.UTILIZATION_REPORT, getNavigableReportTab().getBaseTab());
			m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
			addSearchButton(FrankViewType.UTILIZATION_REPORT.getCaption());
			addExpandCollapseButtons();
			return m_toolBar;
		}
	}
}
