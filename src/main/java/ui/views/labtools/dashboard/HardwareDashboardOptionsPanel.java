/*
 * Shows a checkable tree of dashboard windows (root, then device, then core, then one window per
 * ILA view) for the cores on the opened targets of the current hardware server, and reports which
 * windows are checked. Window IDs are slash-joined node names, "device/core/window", or
 * "device/core" for a core with no window children; getViewableWindows builds them and
 * getNodeForWindowID resolves them. WindowsModel fills the tree from HardwareManager, and
 * WindowsTree intercepts checks so an ILA waveform shown in another dashboard can be moved here.
 * Moved waveform views are parked in the ProgramDebugWorkspace and read back through the getSwiped
 * methods.
 */
package ui.views.labtools.dashboard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map.Entry;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import ui.cmd.CommandsProcessor;
import ui.data.Selectable;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareDeviceIter;
import ui.data.labtools.HardwareIla;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareServer;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.HardwareTargetIter;
import ui.data.labtools.HardwareXsdbCore;
import ui.data.labtools.HardwareXsdbCoreIter;
import ui.data.labtools.hbm.HardwareHbm;
import ui.data.labtools.sysmon.HardwareSysMon;
import ui.data.labtools.sysmon.HardwareSysMonIter;
import ui.data.labtools.sysmon.HardwareSysMonVector;
import ui.data.labtools.vio.HardwareVio;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.TriState;
import ui.utils.swing.HNavigatorTitle;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.layers.LayerCellEditor;
import ui.utils.swing.layers.LayerCellRenderer;
import ui.utils.swing.layers.LayerChangeEvent;
import ui.utils.swing.layers.LayerModel;
import ui.utils.swing.layers.LayerNode;
import ui.utils.swing.layers.LayerTree;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.labtools.dashboard.ila.HardwareIlaWaveformView;
import ui.views.workspace.ProgramDebugWorkspace;

public class HardwareDashboardOptionsPanel extends HPanel {

	private static final String SHORTCUT_SUFFIX = "_hardware_dashboard_options";
	private static final String ROOT_NAME = "Windows";
	protected ProjectTab m_projTab;

	private WindowsTree m_windowsTree;
	private WindowsModel m_treeModel;

	private HToolBar m_toolBar;

	private HardwareDashboardView m_dashboardView;

	/**
	 * viewableWindows must not be null; an empty collection makes the panel check the cores
	 * currently selected in the project tab instead.
	 */
	public HardwareDashboardOptionsPanel(ProjectTab projTab, HardwareDashboardView dashboardView, Collection<String> viewableWindows) {
		m_projTab = projTab;
		m_dashboardView = dashboardView;
		_init(viewableWindows);
	}

	/**
	 * The toolbar must exist before SearchableView is built, because its constructor registers the
	 * toolbar's search button. The model is built before the tree because the tree is created on
	 * top of it.
	 */
	private void _init(Collection<String> viewableWindows) {
		setLayout(new BorderLayout());
		createToolbar();
		add(createNorthPanel(), BorderLayout.NORTH);

		m_treeModel = new WindowsModel(null);

		String tip = "Layer Tree";
		m_windowsTree = new WindowsTree(m_treeModel, PAResourceEtoH.HardwareDashboardOptionsPanel_LAYER_TREE);
		m_windowsTree.setCellRenderer(new CellRenderer());
		// The editor toggles checkboxes in the tree, so refusing edits while a command or long
		// task runs keeps the checked state from changing under that work.
		m_windowsTree.setCellEditor(new LayerCellEditor(new CellRenderer()) {

			@Override
			public boolean isCellEditable(EventObject anEvent) {
				if (HSystem.isCommandRunning() || HSystem.isLongTaskRunning()) {
					return false;
				}
				return super.isCellEditable(anEvent);
			}
		});
		m_windowsTree.setRootVisible(false);
		m_windowsTree.setShowCategoryPaints(false);

		// Clears every checked flag before the restore below, so only the restored windows or the
		// selected cores end up checked.
		_resetWindowsTree();
		// Restore the given viewable windows
		if (!viewableWindows.isEmpty()) {
			for (String windowID : viewableWindows) {
				LayerNode node = getNodeForWindowID(windowID);
				if (node != null) {
					node.setViewable(true);
				}
			}
		} else {
			// Otherwise mark the currently selected cores as viewable
			for (Selectable sel : m_projTab.getSelection().getAllSelectedObjects()) {
				String[] strPath = null;
				if (sel instanceof HardwareIla) {
					// Each path is root name, device name, core name, for example { "Windows",
					// "D", "hw_ila_1" }, which getTreePathFromNames matches from the model root
					// down. Selected objects of other kinds are skipped.
					strPath = new String[] { ROOT_NAME, ((HardwareIla) sel).getDevice().getName(), sel.getName() };
				} else if (sel instanceof HardwareVio) {
					strPath = new String[] { ROOT_NAME, ((HardwareVio) sel).getDevice().getName(), sel.getName() };
				} else if (sel instanceof HardwareHbm) {
					strPath = new String[] { ROOT_NAME, ((HardwareHbm) sel).getDevice().getName(), sel.getName() };
				} else if (sel instanceof HardwareSysMon) {
					strPath = new String[] { ROOT_NAME, ((HardwareSysMon) sel).getDevice().getName(), sel.getName() };
				}
				if (strPath == null) continue;
				TreePath treePath = m_windowsTree.getTreePathFromNames(m_treeModel.getRoot(), strPath);
				if (treePath != null) {
					// The check goes through the tree by row rather than the node, so the tree's
					// own viewable handling applies to the core's row.
					m_windowsTree.setViewable(true, m_windowsTree.getRowForPath(treePath));
				}
			}
		}
		m_windowsTree.expandAll();

		// The final argument is true only when there is no dashboard view.
		add(SwingUtils.createPanelWithToolBar(m_toolBar, new SearchableView(m_windowsTree), m_dashboardView == null), BorderLayout.CENTER);

		// Default vertical padding of 9 scaled units, replaced below when the look and feel
		// defines a docking holder border; for example insets of 4 top and 2 bottom give 7 and 5.
		int top = SwingUtils.scaleSize(9.0F);
		int bottom = SwingUtils.scaleSize(9.0F);

		Border border = UIManager.getBorder("HWorkspaceDockingHolder.border");
		if (border != null) {
			Insets borderInsets = border.getBorderInsets(this);
			if (borderInsets != null) {
				// Empirical extra offset added to the docking holder insets
				int dontKnowWhy = 3;
				top = borderInsets.top + dontKnowWhy;
				bottom = borderInsets.bottom + dontKnowWhy;
			}
		}

		setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createEmptyBorder(top,
								0,
								bottom,
								0),
						HBorderUtils.createSlideoutBorder()));

		setOpaque(false);
	}

	/**
	 * Setting the root unviewable is used here to clear the whole tree.
	 */
	private void _resetWindowsTree() {
		m_treeModel.getRoot().setViewable(false);
		m_windowsTree.forceRedraw();
		m_windowsTree.expandAll();
	}

	/**
	 * The title bar has a close button only when a dashboard view owns this panel.
	 */
	private JPanel createNorthPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(createTitleBar(m_dashboardView != null), BorderLayout.NORTH);
		return panel;
	}

	/**
	 * Also stores the toolbar in m_toolBar, so a later call replaces the earlier instance. The
	 * search, collapse and expand buttons all take SHORTCUT_SUFFIX to build their shortcuts.
	 */
	private HToolBar createToolbar() {
		m_toolBar = new HToolBar("Contents", null, null, SwingConstants.HORIZONTAL);

		AbstractSearchablePanel.createSearchButton(m_toolBar, this, SHORTCUT_SUFFIX);

		ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
		m_toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceEtoH.HardwareDashboardOptionsPanel_COLLAPSE_ALL, this, expandCollapse, SHORTCUT_SUFFIX);
		m_toolBar.createShortcutButton("expand_all", "Expand All", PAResourceEtoH.HardwareDashboardOptionsPanel_EXPAND_ALL, this, expandCollapse, SHORTCUT_SUFFIX);

		m_toolBar.updateSeparators();

		return m_toolBar;
	}

	/**
	 * Without a dashboard view, a zero-sized panel stands in for the title so the north area takes
	 * no space.
	 */
	private Component createTitleBar(boolean canClose) {
		if (canClose) {
			String tip = "Dashboard Options";
			String title = "Dashboard Options";
			PAResourceEtoH resource = PAResourceEtoH.HardwareDashboardOptionsPanel_DASHBOARD_OPTIONS;
			AbstractAction closeAction = new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent e) {
					toggleVisible();
				}
			};

			HNavigatorTitle titlePanel = new HNavigatorTitle(title);
			tip = "Close dashboard options";
			titlePanel.addCloseButton(closeAction, PAResourceEtoH.HardwareDashboardOptionsPanel_CLOSE_DASHBOARD_OPTIONS);
			return titlePanel;
		}
		JPanel p = new JPanel();
		p.setPreferredSize(new Dimension(0, 0));
		return p;
	}

	@SuppressWarnings("unchecked")
	protected void toggleVisible() {
		if (m_dashboardView != null)
			m_dashboardView.showOptionsPane(!isVisible());
	}

	@SuppressWarnings("unchecked")
	public ArrayList<String> getViewableWindows() {
		ArrayList<String> viewableWindows = new ArrayList<>();
		Enumeration deviceEnum = m_treeModel.getRoot().children();
		while (deviceEnum.hasMoreElements()) {
			LayerNode deviceNode = (LayerNode) deviceEnum.nextElement();
			Enumeration coreEnum = deviceNode.children();
			// A core without windows counts as a window itself
			while (coreEnum.hasMoreElements()) {
				LayerNode coreNode = (LayerNode) coreEnum.nextElement();
				if (coreNode.isLeaf() && coreNode.isViewable().equals(TriState.True)) {
					String viewableWindow = deviceNode + "/" + coreNode;
					viewableWindows.add(viewableWindow);
					continue;
				}
				Enumeration windowEnum = coreNode.children();
				while (windowEnum.hasMoreElements()) {
					LayerNode windowNode = (LayerNode) windowEnum.nextElement();
					if (windowNode.isViewable().equals(TriState.True)) {
						String viewableWindow = deviceNode + "/" + coreNode + "/" + windowNode;
						viewableWindows.add(viewableWindow);
					}
				}
			}
		}
		return viewableWindows;
	}

	/**
	 * Rebuilds the full list on every call, so the cost grows with the size of the tree.
	 */
	public boolean isViewable(String windowID) {
		return getViewableWindows().contains(windowID);
	}

	/**
	 * Returns whatever the current toolbar holds under "search"; rebuilding the toolbar when it is
	 * missing does not change the value returned from this call.
	 */
	private AbstractButton getSearchButton() {
		AbstractButton searchButton = getToolbar().getButton("search");
		if (searchButton == null) {
			createToolbar();
		}
		return searchButton;
	}

	private HToolBar getToolbar() {
		if (m_toolBar == null) {
			createToolbar();
		}
		return m_toolBar;
	}

	@SuppressWarnings("rawtypes")
	public LayerModel getLayerModel() {
		return m_treeModel;
	}

	/**
	 * Expects at least a device and a core token. With only two tokens the window name is empty,
	 * and the core node itself is returned. For example "D/hw_ila_1/W" finds device D, then core
	 * hw_ila_1, then its child W; returns null when any level has no match.
	 */
	private LayerNode getNodeForWindowID(String windowID) {
		String[] windowStr = Strings.splitTokens(windowID, "/");
		String deviceName = windowStr[0];
		String coreName = windowStr[1];
		String windowName = windowStr.length > 2 ? windowStr[2] : "";
		Enumeration deviceEnum = m_treeModel.getRoot().children();
		while (deviceEnum.hasMoreElements()) {
			LayerNode deviceNode = (LayerNode) deviceEnum.nextElement();
			if (!deviceNode.toString().equals(deviceName)) continue;
			Enumeration coreEnum = deviceNode.children();
			while (coreEnum.hasMoreElements()) {
				LayerNode coreNode = (LayerNode) coreEnum.nextElement();
				if (!coreNode.toString().equals(coreName)) continue;
				if (windowName.isEmpty()) {
					return coreNode;
				}
				Enumeration windowEnum = coreNode.children();
				while (windowEnum.hasMoreElements()) {
					LayerNode windowNode = (LayerNode) windowEnum.nextElement();
					if (windowNode.toString().equals(windowName)) {
						return windowNode;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Unknown window IDs are ignored.
	 */
	public void check(String windowID, boolean val) {
		LayerNode node = getNodeForWindowID(windowID);
		if (node != null) {
			check(node, val);
		}
	}

	/**
	 * Goes through the model so a layer change event is fired, then repaints.
	 */
	public void check(LayerNode node, boolean val) {
		m_treeModel.setChecked(node, val);
		m_windowsTree.forceRedraw();
	}

	public void forceRedrawTree() {
		m_windowsTree.forceRedraw();
	}

	/**
	 * Sets the dashboard's syncing flag to true before the change and back to false after it.
	 */
	public void uncheck(String windowID) {
		setSyncingOptions(true);
		check(windowID, false);
		setSyncingOptions(false);
	}

	private void setSyncingOptions(boolean val) {
		if (m_dashboardView != null) {
			m_dashboardView.setSyncingOptions(val);
		}
	}

	@SuppressWarnings("unchecked")
	public void setConnected(boolean val) {
		m_windowsTree.setEditable(val);

		if (val) {
			setSyncingOptions(true);
			Collection<String> viewableWindows = m_dashboardView.getWindowIDs();
			m_treeModel.reload();
			m_treeModel.getRoot().setViewable(false);
			if (!viewableWindows.isEmpty()) {
				for (String windowID : viewableWindows) {
					LayerNode node = getNodeForWindowID(windowID);
					if (node != null) {
						node.setViewable(true);
					}
				}
			}

			// The collapse and expand pass is skipped while a command file is being sourced.
			if (!CommandsProcessor.sharedInstance().isSourcingFile()) {
				m_windowsTree.collapseAll();
				m_windowsTree.expandAll();
			}
			setSyncingOptions(false);
		}
	}

	@SuppressWarnings("unchecked")
	public HardwareTarget getTarget() {
		if (m_treeModel == null || m_treeModel.getRoot() == null || m_treeModel.getRoot().getChildCount() == 0) {
			return null;
		}
		LayerNode node = (LayerNode) m_treeModel.getChild(m_treeModel.getRoot(), 0);
		String name = node.toString();
		HardwareDevice device = HardwareManager.getDevice(name);
		return (device != null) ? device.getTarget() : null;
	}

	/**
	 * Removes the HBM node by device and core name through the model, then repaints.
	 */
	public void removeHbmNode(HardwareHbm hbm) {
		m_treeModel.removeHbm(hbm);
		m_windowsTree.forceRedraw();
	}

	/**
	 * Does nothing if the HBM's device has no node, and skips the add when a node with the same
	 * name already exists, so repeated calls do not create duplicates. Unlike removeHbmNode, no
	 * repaint is requested here.
	 */
	public void addHbmNode(HardwareHbm hbm) {
		DefaultMutableTreeNode deviceNode = m_treeModel.getNode(m_treeModel.getRoot(), hbm.getDevice().getName());
		if (deviceNode != null) {
			// See if HBM already exists in the options menu. If not, add it...
			DefaultMutableTreeNode node = m_treeModel.getNode(deviceNode, hbm.getName());
			if (node == null && deviceNode instanceof LayerNode) {
				m_treeModel.addHbm((LayerNode) deviceNode, hbm);
			}
		}
	}

	@SuppressWarnings("rawtypes")
	public class WindowsTree extends LayerTree {

		public WindowsTree(TreeModel model, HResource resource) {
			super(model, resource);
		}

		@Override
		public String getNodeName(DefaultMutableTreeNode node, boolean isSelected, boolean hasFocus) {
			return node.toString();
		}

		@Override
		public void startViewableChange(boolean viewable, int rowIndex) {
			if (m_dashboardView == null || !viewable) {
				super.startViewableChange(viewable, rowIndex);
				return;
			}

			// Handle ILA viewable
			LayerNode node = getNode(rowIndex);
			String nodeName = node.toString();
			// Covers two cases: the ILA waveform window node itself, or an ILA core node. Clicking
			// core hw_ila_1 under device D gives the ID "D/hw_ila_1/" plus the waveform window
			// type; clicking the waveform node builds the same ID from its grandparent and parent.
			if (nodeName.equals(HardwareFrameKey.ILA_WAVE.getWindowType()) || nodeName.startsWith("hw_ila")) {
				boolean clickedIla = nodeName.startsWith("hw_ila");
				String windowID = clickedIla ? node.getParent() + "/" + nodeName + "/" + HardwareFrameKey.ILA_WAVE.getWindowType() :
					node.getParent().getParent() + "/" + node.getParent() + "/" + nodeName;
				HardwareIlaWaveformView view;
				// "viewable" case only
				for (HardwareDashboardView dashboard : ((ProgramDebugWorkspace) m_projTab.getWorkspace()).getHardwareDashboards()) {
					if (dashboard.equals(m_dashboardView)) continue;
					if (dashboard.isViewable(windowID)) {
						String tip = "The waveform is being viewed in another dashboard. OK to relocate?";
						String msg = "The waveform for '" + (clickedIla ? nodeName : node.getParent().toString()) +
								"' is being viewed in dashboard '" + dashboard.getTitle() + "'. OK to relocate?";
						// A click on the core offers Yes/No/Cancel; a click on the waveform node
						// offers only OK/Cancel, since there is nothing else to check when the
						// waveform stays where it is.
						int response = HOptionPane.showConfirmDialog(this,
								msg,
								"View Waveform",
								clickedIla ? JOptionPane.YES_NO_CANCEL_OPTION : JOptionPane.OK_CANCEL_OPTION);
						if (response == JOptionPane.CANCEL_OPTION) {
							return; // do not swipe waveform and do not open new waveform
						} else if (clickedIla && response == JOptionPane.NO_OPTION) {
							Enumeration traverse = node.children();
							while (traverse.hasMoreElements()) {
								LayerNode childNode = (LayerNode) traverse.nextElement();
								if (!childNode.toString().equals(HardwareFrameKey.ILA_WAVE.getWindowType())) {
									check(childNode, true);
								}
							}
							// The waveform stays in the other dashboard; only the other windows are checked here
							return;
						}
						// Close the waveform view in the other dashboard
						view = dashboard.swipeWaveformView(windowID);
						if (view != null) {
							((ProgramDebugWorkspace) m_projTab.getWorkspace()).saveWaveformView(windowID, view);
						}
						// Uncheck the waveform in the other dashboard options pane
						dashboard.getOptionsPanel().check(windowID, false);
						dashboard.getOptionsPanel().m_windowsTree.forceRedraw();
						break;
					}
				}
			} else if (node.getLevel() == 1) {
				// Gather up potential waveforms to swipe from the other dashboards
				ArrayList<String> windowIDs = new ArrayList<>();
				HashMap<String, HardwareDashboardView> waveformWindowMap = new HashMap<>();
				Enumeration traverse = node.children();
				while (traverse.hasMoreElements()) {
					DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) traverse.nextElement();
					String childNodeName = childNode.toString();
					if (childNodeName.startsWith("hw_ila")) {
						windowIDs.add(node + "/" + childNodeName + "/" + HardwareFrameKey.ILA_WAVE.getWindowType());
					}
				}
				// "viewable" case only
				for (HardwareDashboardView dashboard : ((ProgramDebugWorkspace) m_projTab.getWorkspace()).getHardwareDashboards()) {
					if (dashboard.equals(m_dashboardView)) continue;
					for (String windowID : windowIDs) {
						if (dashboard.isViewable(windowID)) {
							// If a waveform is shown in more than one other dashboard, the last
							// one visited replaces earlier entries in the map.
							waveformWindowMap.put(windowID, dashboard);
						}
					}
				}

				int numWaveforms = waveformWindowMap.size();
				if (numWaveforms > 0) {
					boolean isFirst = true;
					StringBuilder sb = new StringBuilder();
					for (Entry<String, HardwareDashboardView> entry : waveformWindowMap.entrySet()) {
						if (!isFirst) {
							sb.append(", ");
						}
						isFirst = false;
						sb.append("'");
						// Takes the text between the first and last slash of the ID, so
						// "D/hw_ila_1/W" is listed as 'hw_ila_1'. Two entries give "The waveforms
						// for 'a', 'b' are being viewed…".
						String ilaName = entry.getKey().substring(entry.getKey().indexOf('/') + 1, entry.getKey().lastIndexOf('/'));
						sb.append(ilaName).append("'");
					}

					String tip = "One or more waveforms are being viewed in another dashboard. OK to relocate?";
					String msg = "The waveform" + (numWaveforms > 1 ? "s" : "") + " for " + sb.toString() +
							" " + (numWaveforms > 1 ? "are" : "is") + " being viewed another dashboard. OK to relocate?";
					int response = HOptionPane.showConfirmDialog(this,
							msg,
							"View Waveform",
							JOptionPane.YES_NO_CANCEL_OPTION);
					if (response == JOptionPane.CANCEL_OPTION) {
						return; // do not swipe waveform and do not open new waveform
					} else if (response == JOptionPane.NO_OPTION) {
						ArrayList<TreePath> pathsToCheck = new ArrayList<>();
						traverse = node.children();
						while (traverse.hasMoreElements()) {
							LayerNode childNode = (LayerNode) traverse.nextElement();
							String childNodeName = childNode.toString();
							if (childNodeName.startsWith("hw_ila")) {
								Enumeration windowEnum = childNode.children();
								while (windowEnum.hasMoreElements()) {
									LayerNode windowNode = (LayerNode) windowEnum.nextElement();
									if (!windowNode.toString().equals(HardwareFrameKey.ILA_WAVE.getWindowType())) {
										check(windowNode, true);
									}
								}
							} else {
								check(childNode, true);
							}
						}
						// The waveforms stay in the other dashboards; only the other windows are checked here
						return;
					}
					// Close the waveform views in the other dashboards
					for (Entry<String, HardwareDashboardView> entry : waveformWindowMap.entrySet()) {
						HardwareDashboardView dashboard = entry.getValue();
						String windowID = entry.getKey();
						HardwareIlaWaveformView view = dashboard.swipeWaveformView(windowID);
						if (view != null) {
							((ProgramDebugWorkspace) m_projTab.getWorkspace()).saveWaveformView(windowID, view);
						}
						// Uncheck the waveform in the other dashboard options pane
						dashboard.getOptionsPanel().check(windowID, false);
						dashboard.getOptionsPanel().m_windowsTree.forceRedraw();
						// No "break"; several waveforms may need to be moved
					}
				}
			}

			super.startViewableChange(viewable, rowIndex);
		}

		/**
		 * Repaints the panel's tree field, which is how every caller here refreshes the display
		 * after a checked state changes.
		 */
		public void forceRedraw() {
			m_windowsTree.repaint();
		}
	}

	/**
	 * Looks for waveform windows checked here that another dashboard also shows. Returns false
	 * only when the user cancels; true when nothing conflicts, when the user keeps the waveforms
	 * elsewhere (they are unchecked here), or when they are moved here. IDs are picked by their
	 * suffix, so only windows ending in the waveform window type count.
	 */
	public boolean checkForOpenWaveforms() {
		ArrayList<String> windowIDs = new ArrayList<>();
		for (String windowID : getViewableWindows()) {
			if (windowID.endsWith(HardwareFrameKey.ILA_WAVE.getWindowType())) {
				windowIDs.add(windowID);
			}
		}
		if (windowIDs.isEmpty())
			return true;

		HashMap<String, HardwareDashboardView> waveformWindowMap = new HashMap<>();
		for (HardwareDashboardView dashboard : ((ProgramDebugWorkspace) m_projTab.getWorkspace()).getHardwareDashboards()) {
			if (dashboard.equals(m_dashboardView)) continue;
			for (String windowID : windowIDs) {
				if (dashboard.isViewable(windowID)) {
					waveformWindowMap.put(windowID, dashboard);
				}
			}
		}

		if (waveformWindowMap.isEmpty()) {
			return true;
		}

		// Builds the same quoted, comma-separated ILA name list as startViewableChange, with
		// singular or plural wording from the map size.
		int numWaveforms = waveformWindowMap.size();
		boolean isFirst = true;
		StringBuilder sb = new StringBuilder();
		for (Entry<String, HardwareDashboardView> entry : waveformWindowMap.entrySet()) {
			if (!isFirst) {
				sb.append(", ");
			}
			isFirst = false;
			sb.append("'");
			String ilaName = entry.getKey().substring(entry.getKey().indexOf('/') + 1, entry.getKey().lastIndexOf('/'));
			sb.append(ilaName).append("'");
		}

		String msg = "The waveform" + (numWaveforms > 1 ? "s" : "") + " for " + sb.toString() +
				" " + (numWaveforms > 1 ? "are" : "is") + " being viewed another dashboard. OK to relocate?";
		int response = HOptionPane.showConfirmDialog(this,
				msg,
				"View Waveform",
				JOptionPane.YES_NO_CANCEL_OPTION);
		if (response == JOptionPane.CANCEL_OPTION) {
			return false; // do not swipe waveform and do not open new waveform
		} else if (response == JOptionPane.NO_OPTION) {
			for (Entry<String, HardwareDashboardView> entry : waveformWindowMap.entrySet()) {
				uncheck(entry.getKey());
			}
			// The waveforms stay in the other dashboards and are unchecked here
			return true;
		}
		// Close the waveform views in the other dashboards
		for (Entry<String, HardwareDashboardView> entry : waveformWindowMap.entrySet()) {
			HardwareDashboardView dashboard = entry.getValue();
			String windowID = entry.getKey();
			HardwareIlaWaveformView view = dashboard.swipeWaveformView(windowID);
			if (view != null) {
				((ProgramDebugWorkspace) m_projTab.getWorkspace()).saveWaveformView(windowID, view);
			}
			// Uncheck the waveform in the other dashboard options pane
			dashboard.getOptionsPanel().check(windowID, false);
			dashboard.getOptionsPanel().m_windowsTree.forceRedraw();
			// No "break"; several waveforms may need to be moved
		}
		return true;
	}

	/**
	 * Delegates to the workspace, which holds waveform views moved out of other dashboards.
	 */
	public HardwareIlaWaveformView getSwipedWaveformView(String windowID) {
		return ((ProgramDebugWorkspace) m_projTab.getWorkspace()).swipeWaveformView(windowID);
	}

	public boolean hasSwipedWaveforms() {
		return ((ProgramDebugWorkspace) m_projTab.getWorkspace()).hasSwipedWaveformView();
	}

	public HashMap<String, HardwareIlaWaveformView> getSwipedWaveforms() {
		return ((ProgramDebugWorkspace) m_projTab.getWorkspace()).getSwipedWaveforms();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static class WindowsModel extends LayerModel {

		private HardwareDashboardView m_view;

		public WindowsModel(HardwareDashboardView view) {
			m_view = view;
			loadAll();
		}

		@Override
		protected LayerNode createRoot() {
			return new LayerNode<>(ROOT_NAME);
		}

		@Override
		public void reload() {
			getRoot().removeAllChildren();
			loadAll();
			super.reload();
		}

		// Does nothing without a current server. Only opened targets are read, and only devices
		// that support programming or SysMon get a node. ILA cores get window children; VIO, HBM
		// and SysMon cores are added as leaves.
		public void loadAll() {
			HardwareServer server = HardwareManager.getCurrentServer();
			if (server == null) {
				return;
			}
			HardwareTargetIter targetIter = server.createTargetIter();
			while (targetIter.hasNext()) {
				HardwareTarget target = targetIter.next();
				if (!target.isOpened()) {
					continue;
				}
				HardwareDeviceIter deviceIter = target.createDeviceIter();
				while (deviceIter.hasNext()) {
					HardwareDevice device = deviceIter.next();
					if (!device.isProgrammingSupported() && !device.isSysMonSupported()) {
						continue;
					}
					LayerNode deviceNode = addDevice(device);

					if (device.isProgrammingSupported()) {
						// Makes each programmable device current in HardwareManager before its
						// debug cores are read.
						HardwareManager.setCurrentDevice(device);
						HardwareXsdbCoreIter coreIter = device.createXsdbCoreIter();
						while (coreIter.hasNext()) {
							HardwareXsdbCore core = coreIter.next();
							if (core.isIlaCore() && core.getIlaCore() != null) {
								addIla(deviceNode, core.getIlaCore());
							} else if (core.isVioCore() && core.getVioCore() != null) {
								addVio(deviceNode, core.getVioCore());
							} else if (core.isHbmCore() && core.getHbmCore() != null) {
								HardwareHbm hbmCore = core.getHbmCore();
								if (hbmCore.isCSSHBM() && !hbmCore.isStackEnabled()) {
									// Stack not enabled for this cell, skip the cell
									continue;
								}
								addHbm(deviceNode, core.getHbmCore());
							}
						}
					}
					if (device.isSysMonSupported()) {
						HardwareSysMonVector sysMonVector = device.getSysMons();
						if (sysMonVector != null) {
							HardwareSysMonIter it = sysMonVector.createIter();
							while (it.hasNext()) {
								addSysMon(deviceNode, it.next());
							}
						}
					}
				}
			}

			// Sorts the device nodes and then the children of each device; nodes deeper than that
			// are not sorted here, so ILA windows keep the order they were added in.
			getRoot().sortChildren();
			Enumeration traverse = getRoot().children();
			while (traverse.hasMoreElements()) {
				DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)traverse.nextElement();
				if (childNode instanceof LayerNode) {
					((LayerNode) childNode).sortChildren();
				}
			}
		}

		private LayerNode addDevice(HardwareDevice device) {
			// Device nodes are named by the device name, which getNodeForWindowID and getTarget
			// later match on.
			LayerNode node = new LayerNode<>(device.getName(), null);
			getRoot().add(node);
			return node;
		}

		private void addIla(LayerNode deviceNode, HardwareIla ila) {
			// Every ILA core gets the same five window nodes, in this order; the waveform window
			// is the one the cross-dashboard logic checks for.
			DefaultMutableTreeNode node = new LayerNode<>(ila.getName(), null);
			deviceNode.add(node);
			node.add(new LayerNode<>(HardwareFrameKey.ILA_STATUS.getWindowType(), null));
			node.add(new LayerNode<>(HardwareFrameKey.ILA_SETTINGS.getWindowType(), null));
			node.add(new LayerNode<>(HardwareFrameKey.ILA_TRIGGER.getWindowType(), null));
			node.add(new LayerNode<>(HardwareFrameKey.ILA_CAPTURE.getWindowType(), null));
			node.add(new LayerNode<>(HardwareFrameKey.ILA_WAVE.getWindowType(), null));
		}

		private void addVio(LayerNode deviceNode, HardwareVio vio) {
			DefaultMutableTreeNode node = new LayerNode<>(vio.getName(), null);
			deviceNode.add(node);
		}

		// Public because addHbmNode adds HBM cores after the initial load.
		public void addHbm(LayerNode deviceNode, HardwareHbm hbm) {
			DefaultMutableTreeNode node = new LayerNode<>(hbm.getName(), null);
			deviceNode.add(node);
		}

		private void addSysMon(LayerNode deviceNode, HardwareSysMon sysMon) {
			DefaultMutableTreeNode node = new LayerNode<>(sysMon.getName(), null);
			deviceNode.add(node);
		}

		// A null HBM, or an HBM whose device or core has no node, is ignored.
		public void removeHbm(HardwareHbm hbm) {
			if (hbm != null) {
				HardwareDevice device = hbm.getDevice();
				DefaultMutableTreeNode deviceNode = getNode(getRoot(), device.getName());
				if (deviceNode != null) {
					DefaultMutableTreeNode hbmNode = getNode(deviceNode, hbm.getName());
					if (hbmNode != null) {
						deviceNode.remove(hbmNode);
					}
				}
			}
		}

		// Returns the first direct child whose name equals selName, or null when there is no match
		// or selName is empty; it does not search deeper.
		public DefaultMutableTreeNode getNode(DefaultMutableTreeNode parentNode, String selName) {
			if (Strings.isEmpty(selName)) return null;
			Enumeration children = parentNode.children();
			while (children.hasMoreElements()) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) children.nextElement();
				if (node.toString().equals(selName)) {
					return node;
				}
			}
			return null;
		}

		// Matches the parent by name prefix, so the first root child starting with parentName is
		// searched; it sets only the first matching child and fires no change event.
		public void setChecked(String parentName, String windowName, boolean val) {

			Enumeration<LayerNode> parentEnum = getRoot().children();
			while (parentEnum.hasMoreElements()) {
				LayerNode parentNode = parentEnum.nextElement();
				if (parentNode.toString().startsWith(parentName)) {
					Enumeration<LayerNode> childEnum = parentNode.children();
					while (childEnum.hasMoreElements()) {
						LayerNode childNode = childEnum.nextElement();
						if (childNode.toString().equals(windowName)) {
							childNode.setViewable(val);
							return;
						}
					}
				}
			}
		}

		// The event carries the previous state as the opposite of val, with an empty node set; the
		// state is set before the event is fired so listeners see the new value.
		public void setChecked(LayerNode node, boolean val) {
			node.setViewable(val);

			// Generate layer change event to reflect change.
			LayerChangeEvent e = new LayerChangeEvent(this, LayerChangeEvent.Type.Viewable, !val, val, new HashSet<LayerNode>());
			fireLayerChangeEvent(e);
		}
	}

	/**
	 * Adds a grey suffix naming the core type to each label. For example "hw_ila_1" with an empty
	 * cell name shows "hw_ila_1 (ILA)", and with a cell name shows that name in the parentheses
	 * instead.
	 */
	public class CellRenderer extends LayerCellRenderer {

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
			String text = getText();
			// Matched by substring in a fixed order, so a label containing "hw_ila" never reaches
			// the VIO, HBM or SysMon branches.
			if (text.contains("hw_ila")) {
				String cellName = "";
				HardwareIla ila = HardwareManager.getHardwareIla(text);
				if (ila != null)
					cellName = ila.getCellName();
				text += " (" + (cellName.isEmpty() ? "ILA" : cellName) + ")";
			} else if (text.contains("hw_vio")) {
				String cellName = "";
				HardwareVio vio = HardwareManager.getHardwareVio(text);
				if (vio != null)
					cellName = vio.getCellName();
				text += " (" + (cellName.isEmpty() ? "VIO" : cellName) + ")";
			} else if (text.contains("hw_hbm")) {
				String cellName = "";
				HardwareHbm hbm = HardwareManager.getHardwareHbm(text);
				if (hbm != null)
					cellName = hbm.getCellName();
				text += " (" + (cellName.isEmpty() ? "HBM" : cellName) + ")";
			} else if (text.contains("XADC") || text.contains("SysMon")) {
				text += " (" + PAViews.SYSMON.getName() + ")";
			}
			setText(text);
			SwingUtils.setTextInParensGray(this);
			return this;
		}

		@SuppressWarnings({ "rawtypes" })
		@Override
		protected Icon getIcon(LayerTree layerTree, boolean expanded, boolean leaf, int row) {
			return (layerTree != null) ? getIcon(layerTree.isViewable(row)) : null;
		}
	}

	/**
	 * Both toolbar buttons share this action; the action command tells them apart, and any command
	 * other than "expand_all" collapses.
	 */
	private class ExpandCollapseAction extends AbstractAction {

		@Override
		public void actionPerformed(ActionEvent e) {
			boolean expandAll = "expand_all".equals(e.getActionCommand());
			if (expandAll) {
				m_windowsTree.expandAll();
			} else {
				m_windowsTree.collapseAll();
			}
		}
	}

	/**
	 * Puts the tree in a scroll pane and links the toolbar's search button to it, so searching
	 * filters the tree.
	 */
	private class SearchableView extends AbstractSearchablePanel {

		private LayerTree m_filterableTree;

		public SearchableView(LayerTree tree) {
			super(tree.getResource());
			m_filterableTree = tree;
			add(new JScrollPane(tree));
			registerSearchPanel(HardwareDashboardOptionsPanel.this.getSearchButton(), this);
		}

		@Override
		public Filterable getFilterable() {
			return m_filterableTree;
		}

		public void expandAll() {
			m_filterableTree.expandAll();
		}

		public void collapseAll() {
			m_filterableTree.collapseAll();
		}
	}

	@Override
	public void cleanup() {
		super.cleanup();

		m_windowsTree.cleanup();
		m_windowsTree = null;
		m_treeModel = null;
		m_toolBar.cleanup();
		m_toolBar = null;

		removeAll();
	}
}
