/*
 * Builds a side panel holding a filterable tree of flow steps backed by FlowNavigatorTreeModel,
 * with a custom tree UI, renderer and rollover highlighter chosen by HSystem.upgradeLookAndFeel().
 * A left-button release either toggles a node's expansion or runs the node against the tab, and a
 * right-button release on environment, design, run, simulation or dataflow nodes opens a context
 * menu built from per-task command names. The panel listens on the shared event broker and expands
 * task nodes or rebuilds the model while keeping expanded paths. cleanup() must be called to
 * detach the listeners, and the panel is unusable after it.
 */
package ui.views.task.flownavigator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.TreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.jdesktop.swingx.JXTree;
import org.jdesktop.swingx.decorator.AbstractHighlighter;
import org.jdesktop.swingx.decorator.ComponentAdapter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.rollover.RolloverProducer;
import org.jdesktop.swingx.rollover.TreeRolloverController;
import org.jdesktop.swingx.rollover.TreeRolloverProducer;

import ui.data.common.ParamMgr;
import ui.data.experiment.ExpRun;
import ui.data.partition.PartitionConfig;
import ui.data.partition.PartitionConfigIter;
import ui.data.partition.PartitionConfigVector;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.menu.ExpRunMenu;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.project.Design;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tree.HXTree;
import ui.views.ProjectTab;
import ui.views.simulation.util.SimulationUtils;
import ui.views.task.DesignTask;
import ui.views.task.PlanAheadTab;
import ui.views.task.flownavigator.FlowNavigatorTreeModel.FlowBaseNode;
import ui.views.task.flownavigator.FlowNavigatorTreeModel.FlowDataflowNode;
import ui.views.task.flownavigator.FlowNavigatorTreeModel.FlowDesignNode;
import ui.views.task.flownavigator.FlowNavigatorTreeModel.FlowEnvNode;
import ui.views.task.flownavigator.FlowNavigatorTreeModel.FlowRunNode;
import ui.views.task.flownavigator.FlowNavigatorTreeModel.FlowSimNode;
import ui.views.task.flownavigator.renderer.FlowNavigatorBaseCellRenderer;
import ui.views.task.flownavigator.renderer.FlowNavigatorSynthCellRenderer;
import ui.views.task.flownavigator.renderer.FlowNavigatorSynthHighlighter;
import ui.views.task.flownavigator.renderer.FlowNavigatorUpgradedCellRenderer;
import ui.views.task.flownavigator.renderer.FlowNavigatorUpgradedHighlighter;
import ui.views.task.flownavigator.ui.FlowNavigatorSynthTreeUI;
import ui.views.task.flownavigator.ui.FlowNavigatorUpgradedTreeUI;

/**
 * Registers itself with the event broker in the constructor and removes every registration in
 * cleanup(), so each instance must be cleaned up once.
 */
class FlowNavigatorTreePanel extends AbstractSearchablePanel implements HTclEventListener
{
	private HXTree m_tree;
	private PlanAheadTab m_planAheadTab;
	private FlowNavigatorTreeModel m_treeModel;
	/**
	 * True until the first update() call, which alone expands the first level; later updates only
	 * restore the saved expansion.
	 */
	private boolean m_isFirstExpand;
	/**
	 * The predicate and highlighter are cached so that createRolloverHighlighter returns the same
	 * instances on every call.
	 */
	private HighlightPredicate m_rolloverPred;
	private AbstractHighlighter m_highlighter;


	/**
	 * The tree must exist before the scroll pane, which wraps m_tree; the preferred width is the
	 * pane's own width plus 25 pixels, and because horizontal scrolling is off, wider rows are
	 * clipped rather than scrolled.
	 */
	public FlowNavigatorTreePanel (final PlanAheadTab tab)
	{
		super( PAResourceEtoH.FlowNavigatorTreePanel_FLOW_NAVIGATOR_TREE);
		m_planAheadTab = tab;
		setBorder( SwingUtils.createEmptyBorder() );
		createTree();
		JComponent scrollComp;
		scrollComp = m_tree;
		HScrollPane scrollPane = new HScrollPane( scrollComp );
		scrollPane.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
		Dimension prefSize = scrollPane.getPreferredSize();
		scrollPane.setPreferredSize( new Dimension( prefSize.width + 25, prefSize.height ));
		scrollPane.setBorder( SwingUtils.createEmptyBorder() );
		add( scrollPane, BorderLayout.CENTER );
		m_isFirstExpand = true;
		HTclEventBroker broker = HTclEventBroker.sharedInstance();
		// Design creation is watched only for this tab's project, while the hardware-session and
		// project-change registrations pass null in that slot.
		broker.addListener( RDITclEventType.DESIGN_NEW, m_planAheadTab.getProject(), this);
		broker.addListener( RDITclEventType.HW_SESSION_OPEN, null, this);
		broker.addListener( RDITclEventType.PROJECT_CHANGE, null, this);
   }

	private void createTree()
	{
		m_treeModel = new FlowNavigatorTreeModel( m_planAheadTab );
		String tip = "Flow Navigator Tree";
		m_tree = new HXTree( tip, m_treeModel, PAResourceEtoH.FlowNavigatorTreePanel_FLOW_NAVIGATOR_TREE)
		{
			public ComponentUI  m_UI;

			// The first call picks the upgraded or Synth tree UI and caches it in m_UI; every
			// later call, including look-and-feel refreshes, reinstalls that same instance and
			// ignores the ui argument.
			@Override public void setUI (TreeUI ui)
			{
				if (m_UI == null)
				{
					m_UI = HSystem.upgradeLookAndFeel() ? new FlowNavigatorUpgradedTreeUI() : new FlowNavigatorSynthTreeUI();
				}
				super.setUI(m_UI);
			}

			// Walks down from node one name at a time, comparing labels with "Open " stripped from
			// both sides, and moves to the child matching the next name after each match; a
			// TreePath is returned only when the last name matched, and null if a child lookup
			// fails first.
			@Override
			public TreePath getTreePathFromNames (DefaultMutableTreeNode node, String[] strPath)
			{
				int pathCount = strPath.length;
				TreeNode[] nodes = new TreeNode[pathCount];
				TreePath treePath = null;
				boolean found = false;
				for( int element = 0; element < pathCount && node != null; element++ )
				{
					String  nodeName = node.toString();
					String name = strPath[element];
					if( ( nodeName == null ) ? ( name == null ) : trimNodeName(nodeName).equals(trimNodeName(name)) )
					{
						nodes[element] = node;
						if( element == pathCount - 1 )
						{
							found = true;
							break;
						}
						node = findChild( node, strPath[element+1] );
					}
				}
				if( found )
				{
					treePath = new TreePath( nodes );
				}
				return treePath;
			}

			// Returns the first child whose trimmed label equals the trimmed name, or null when no
			// child matches.
			private DefaultMutableTreeNode findChild( DefaultMutableTreeNode parent, String name )
			{
				name = trimNodeName(name);
				DefaultMutableTreeNode foundNode = null;
				for( Enumeration children = parent.children(); children.hasMoreElements(); )
				{
					DefaultMutableTreeNode node = (DefaultMutableTreeNode)children.nextElement();
					String nodeName = node.toString();
					nodeName = trimNodeName(nodeName);
					if( nodeName.equals( name ))
					{
						foundNode = node;
						break;
					}
				}
				return foundNode;
			}

			// Removes every occurrence of "Open ", not just a leading one, so "Open Design" and
			// "Design" compare equal.
			private String trimNodeName(String name)
			{
				return name.replace ("Open ", "");
			}

			// Removing before adding means that adding the same highlighter twice still leaves a
			// single copy installed.
			@Override
			public void addHighlighter (Highlighter highlighter)
			{
				removeHighlighter(highlighter);
				super.addHighlighter(highlighter);
			}

			// Returning null suppresses Swing's popup tooltips; node descriptions are shown in the
			// status bar by ShowTooltipInStatusBar instead.
			@Override
			public String getToolTipText (MouseEvent event)
			{
				return null;
			}

			@Override
			protected RolloverProducer createRolloverProducer()
			{
				return new TreeRolloverProducer()
				{
					@Override
					public void mousePressed (MouseEvent e)
					{
						// need to override for disabling rollover highlighter on mouse clicked
					}

					@Override
					protected void updateRolloverPoint (JComponent component, Point mousePoint) // change for rollover point within text not within row
					{
						// Storing the raw pixel point, not a row and column cell, lets the
						// rollover predicate test the point against the bounds of a row's content.
						rollover.x = mousePoint.x;
						rollover.y = mousePoint.y;
					}
				};
			}

			@Override
			protected TreeRolloverController<JXTree> createLinkController()
			{
				return new TreeRolloverController<JXTree>()
				{
					// Repaints full-width strips for the old and new rows so the previous
					// highlight band is erased and the new one drawn across the whole tree width;
					// the closest row is used so points in gaps still map to a row, and
					// getRowBounds yields null when there is no row (for example, an empty tree),
					// which skips the repaint.
					@Override
					protected void rollover (Point oldLocation, Point newLocation)
					{
						if (oldLocation != null)
						{
							int row = component.getClosestRowForLocation(oldLocation.x, oldLocation.y);
							Rectangle r = component.getRowBounds(row);
							if (r != null)
							{
								r.x = 0;
								r.width = component.getWidth();
								component.repaint(r);
							}
						}
						if (newLocation != null)
						{
							int row = component.getClosestRowForLocation(newLocation.x, newLocation.y);
							Rectangle r = component.getRowBounds(row);
							if (r != null)
							{
								r.x = 0;
								r.width = component.getWidth();
								component.repaint(r);
							}
						}
					}
				};
			}
		};
		// Expanding a node does not scroll the view to reveal its new children.
		m_tree.setScrollsOnExpand( false );
		m_tree.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseReleased (MouseEvent e)
			{
				if (SwingUtilities.isLeftMouseButton(e))
				{
					FlowBaseNode node = getSelectedNode(e);
					if (node != null)
					{
						if (node.shouldExpand())
						{
							TreePath path = new TreePath(node.getPath());
							if (m_tree.isCollapsed(path))
							{
								expandNode(node);
							}
							else
							{
								m_tree.collapsePath(path);
							}
						}
						else
						{
							node.run(m_planAheadTab);
							TreePath path = new TreePath(node.getPath());
							if (m_tree.isCollapsed(path))
							{
								expandNode(node);
							}
						}
					}
					m_tree.clearSelection();
					m_tree.revalidate();
				}
				else if (SwingUtilities.isRightMouseButton(e))
				{
					// Right clicks use the closest row even when the point is beside the text, and
					// only the five listed node kinds get a popup.
					FlowBaseNode node = getClosestSelectedNode(e);
					if ((node instanceof FlowNavigatorTreeModel.FlowEnvNode)
							|| (node instanceof FlowNavigatorTreeModel.FlowDesignNode)
							|| (node instanceof FlowNavigatorTreeModel.FlowRunNode)
							|| (node instanceof FlowNavigatorTreeModel.FlowSimNode)
							|| (node instanceof FlowNavigatorTreeModel.FlowDataflowNode))
					{
						showPopup(e, node);
					}
				}
			}
		});
		// The same listener is added twice because mouseMoved comes through the motion listener
		// and mouseExited through the plain mouse listener.
		ShowTooltipInStatusBar statusListener = new ShowTooltipInStatusBar();
		m_tree.addMouseListener( statusListener );
		m_tree.addMouseMotionListener( statusListener );
		// A click count of zero disables JTree's own click toggling, so expansion changes come
		// only from the release handler above.
		m_tree.setToggleClickCount( 0 );
		m_tree.setRootVisible( false );
		m_tree.setShowsRootHandles( true );
		m_tree.getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );

		m_tree.setBackground(getTreeBackground());
		FlowNavigatorBaseCellRenderer renderer = HSystem.upgradeLookAndFeel() ? new FlowNavigatorUpgradedCellRenderer(m_planAheadTab) : new FlowNavigatorSynthCellRenderer(m_planAheadTab);
		// A row height of zero makes each row take the renderer's preferred height instead of a
		// fixed height.
		m_tree.setRowHeight(0);
		m_tree.setCellRenderer( renderer );
		m_tree.getFilterField().setKeepAllChildren( true );
		m_tree.setRolloverEnabled( true );
		// Rollover must be enabled for the producer to publish the mouse point that the
		// highlighter's predicate reads.
		m_tree.addHighlighter(createRolloverHighlighter());
		m_tree.setSearchable( false );
		m_tree.expandFirstLevel();
		ToolTipManager.sharedInstance().registerComponent(m_tree);
	}

	private Color getTreeBackground()
	{
		return HColorUtils.getDefaultPanelBackground();
	}

	/**
	 * Only the Synth tree UI can report whether a point falls on the expand control; under the
	 * upgraded UI this always returns false.
	 */
	private boolean isLocationInExpandControl(FlowBaseNode node, Point point)
	{
		TreeUI ui = m_tree.getUI();
		if (ui instanceof FlowNavigatorSynthTreeUI)
		{
			return ((FlowNavigatorSynthTreeUI)ui).isLocationInExpandControl(new TreePath(node.getPath()), point.x, point.y);
		}
		return false;
	}

	/**
	 * Expands only when the path is not already expanded, so repeated calls do not fire extra
	 * expansion events.
	 */
	private void expandNode(FlowBaseNode node)
	{
		TreePath path = new TreePath(node.getPath());
		if (!m_tree.isExpanded(path))
		{
			m_tree.expandPath(new TreePath(node.getPath()));
		}
	}

	/**
	 * Builds the predicate and highlighter once and reuses them. The predicate is true only for an
	 * enabled tree whose rollover point is non-negative and lies inside the row's bounds. Row
	 * bounds start at the node's indent, so with bounds x=36 and width 120, a point at x=20 in the
	 * indent area is not highlighted, while x=50 is.
	 */
	private Highlighter createRolloverHighlighter()
	{
		if (m_rolloverPred == null)
		{
			m_rolloverPred = new HighlightPredicate()
			{
				// Guards against re-entry: a nested call made while getRowBounds is running
				// returns false instead of calling getRowBounds again.
				private boolean m_inProgress = false;
				public boolean isHighlighted (Component renderer, ComponentAdapter adapter)
				{
					JComponent component = adapter.getComponent();
					if (component != null && component.isEnabled())
					{
						Point p = (Point) component.getClientProperty("swingx.rollover");
						// A missing or negative rollover point is treated as no hover.
						if ((p == null) || ((p.getX() < 0) || (p.getY() < 0)))
						{
							return false;
						}
						else if (!m_inProgress)
						{
							m_inProgress = true;
							Rectangle rowBounds = m_tree.getRowBounds(adapter.row);
							m_inProgress = false;
							return !((rowBounds == null) || !rowBounds.contains(p));
						}
					}
					return false;
				}
			};
		}
		if (m_highlighter == null)
		{
			m_highlighter = HSystem.upgradeLookAndFeel() ? new FlowNavigatorUpgradedHighlighter(m_rolloverPred, m_tree) : new FlowNavigatorSynthHighlighter(m_rolloverPred, m_tree);
		}
		return m_highlighter;
	}

	/**
	 * Environment nodes get both the run and the design menus, separated by a line. The popup is
	 * shown only if at least one menu element was added; separators are not menu elements, so a
	 * popup holding only separators stays hidden.
	 */
	private void showPopup( MouseEvent e, FlowBaseNode node )
	{
		JPopupMenu p = new HPopupMenu();
		if( node instanceof FlowRunNode )
		{
			createRunMenus( node.getTask(), p );
		}
		else if( node instanceof FlowDesignNode )
		{
			createDesignMenus( node.getTask(), p );
		}
		else if( node instanceof FlowEnvNode )
		{
			createRunMenus( node.getTask(), p );
			p.addSeparator();
			createDesignMenus( node.getTask(), p );
		}
		else if( node instanceof FlowSimNode )
		{
			createRunMenus( node.getTask(), p );
		}
		else if (node instanceof FlowDataflowNode)
		{
			FlowDataflowNode dfNode = (FlowDataflowNode) node;
			createDataflowMenus(p, dfNode.isSynthesizedDataflow());
		}
		if( p.getSubElements().length > 0 )
		{
			SwingUtils.showPopup( p, m_tree, e );
		}
	}

	/**
	 * Picks the RTL or implemented dataflow open command from the flag, then always appends the
	 * submenu of open dataflow designs, which is disabled when that submenu has no entries.
	 */
	private void createDataflowMenus(JPopupMenu p, boolean isSynthesizedDataflow)
	{
		JMenuItem item = PAUtils.createMenuItem( getOpenDesignCmd(isSynthesizedDataflow ? DesignTask.RTL_DATAFLOW : DesignTask.IMPL_DATAFLOW), m_planAheadTab);
		if( item != null )
		{
			p.add( item );
		}
		p.add(getOpenDataflowDesignMenu(isSynthesizedDataflow));
	}
	
	/**
	 * Entries are appended in a fixed order: open, DFX configuration, implemented-design submenu,
	 * reload, close, a separator, and open in new window. Any command that createMenuItem turns
	 * into null is simply omitted.
	 */
	private void createDesignMenus( DesignTask task, JPopupMenu p )
	{
		JMenuItem item = PAUtils.createMenuItem( getOpenDesignCmd( task ), m_planAheadTab );
		if( item != null )
		{
			p.add( item );
		}
		// The DFX configuration menu appears only when both the global parameter and the current
		// project report the PR flow.
		final boolean isPRFlow = ParamMgr.isPRFlow();
		if (isPRFlow && (m_planAheadTab.getProject() != null)
				&& (m_planAheadTab.getProject().isPRFlow()))
		{
			item = getOpenDfxConfigMenu(task);
			if (item != null)
			{
				item.setEnabled(false);
				p.add( item );
				// The configurations are collected only to be counted; without a partition manager
				// the item stays disabled.
				List<PartitionConfig> partitionConfigList = new ArrayList<PartitionConfig>();
				if (m_planAheadTab.getProject().getPartitionMgr() != null)
				{
					PartitionConfigVector partitionConfigVector = new PartitionConfigVector();
					m_planAheadTab.getProject().getPartitionMgr().getConfigurations(partitionConfigVector);
					PartitionConfigIter partitionConfigIter = partitionConfigVector.createIter();
					if (partitionConfigIter != null)
					{
						while (partitionConfigIter.hasNext())
						{
							PartitionConfig pConfig = partitionConfigIter.next();
							partitionConfigList.add(pConfig);
						}
					}
					if (partitionConfigList.size() > 1)
					{
						item.setEnabled(true); // only enable the OpenDfxConfig menu if there is more than one configuration
					}
				}
			}
		}
		if( task.equals(DesignTask.RESULTS_ANALYSIS))
		{
			HMenu menu = getOpenImplDesignMenu();
			p.add( menu );
		}
		item = PAUtils.createMenuItem(getReloadDesignCmd(task), m_planAheadTab);
		if( item != null )
		{
			p.add( item );
		}

		item = PAUtils.createMenuItem(getCloseDesignCmd(task), m_planAheadTab);
		// When the task view holds more than one project tab, the close entry's text is shortened
		// to "Close".
		Collection<? extends ProjectTab> tabs = m_planAheadTab.getTaskView(task).getProjectTabs();
		if (item != null && tabs != null && tabs.size() > 1)
		{
			item.setText("Close");
		}
		if( item != null )
		{
			p.add( item );
		}
		p.addSeparator();
		item = PAUtils.createMenuItem(getOpenInNewWindowCmd(task), m_planAheadTab);
		if( item != null )
		{
			p.add( item );
		}
	}


	/**
	 * Starts with the task's settings entry, then adds task-specific entries. The synthesis block
	 * and the implementation, simulation and IP integrator chain are separate if statements, but
	 * each matches a different task, so at most one of them runs.
	 */
	private void createRunMenus( DesignTask task, JPopupMenu p )
	{
		HMenuItem item = PAUtils.createMenuItem( getSettingsCmd( task ), m_planAheadTab );
		if( item != null )
		{
			p.add( item );
		}
		if (task.equals(DesignTask.NETLIST_PLANNING))
		{
			ExpRun run = m_planAheadTab.getProject().getCurrSynthRun();
			if (run != null)
			{
				// Run menus are built for the active project tab and the current synthesis run,
				// and the launch and reset items are relabelled for synthesis.
				ExpRunMenu rm = new ExpRunMenu(m_planAheadTab.getActiveProjectTab(), run);
				item = rm.getLaunchRunsItem();
				item.setText("Launch Synthesis Run...", PAResourceEtoH.FlowNavigatorTreePanel_LAUNCH_SYNTHESIS_RUN);
				p.add(item);

				item = rm.getResetRunsItem();
				item.setText("Reset Synthesis Run", PAResourceEtoH.FlowNavigatorTreePanel_RESET_SYNTHESIS_RUN);
				p.add(item);

				p.addSeparator();

				p.add(rm.getLaunchNextStepItem());
				p.add(rm.getLaunchStepToMenu());
				p.add(rm.getResetToPrevStepItem());
				p.addSeparator();
			}
			item = PAUtils.createMenuItem(PACommandNames.DESIGN_AHEAD_SYNTH, m_planAheadTab);
			if (item != null)
			{
				item.setIcon(null);
			}
			p.add( item );
		}
		if( task.equals(DesignTask.RESULTS_ANALYSIS))
		{
			ExpRun run = m_planAheadTab.getProject().getCurrImplRun();
			if (run != null)
			{
				// Same layout as the synthesis block, but for the current implementation run, with
				// the labels changed to implementation.
				ExpRunMenu rm = new ExpRunMenu(m_planAheadTab.getActiveProjectTab(), run);
				item = rm.getLaunchRunsItem();
				item.setText("Launch Implementation Run...", PAResourceEtoH.FlowNavigatorTreePanel_LAUNCH_IMPLEMENTATION_RUN);
				p.add(item);

				item = rm.getResetRunsItem();
				item.setText("Reset Implementation Run", PAResourceEtoH.FlowNavigatorTreePanel_RESET_IMPLEMENTATION_RUN);
				p.add(item);

				p.addSeparator();

				p.add(rm.getLaunchNextStepItem());
				p.add(rm.getLaunchStepToMenu());
				p.add(rm.getResetToPrevStepItem());
				p.addSeparator();
			}
			item = PAUtils.createMenuItem( PACommandNames.DESIGN_AHEAD_IMPL, m_planAheadTab );
			if (item != null)
			{
				item.setIcon(null);
			}
			p.add( item );
		}
		else if (task.equals(DesignTask.SIMULATION))
		{
			p.addSeparator();
			item = PAUtils.createMenuItem( PACommandNames.SIMULATION_RELAUNCH, m_planAheadTab );
			if( item != null )
			{
				p.add( item );
			}
			p.addSeparator();
			SimulationUtils.generateSimulationMenu(p, m_planAheadTab.getActiveProjectTab(), true);
		}
		else if (task.equals(DesignTask.IP_INTEGRATOR))
		{
			item = PAUtils.createMenuItem( PACommandNames.IMPORT_BD_DESIGN, m_planAheadTab );
			if( item != null )
			{
				p.add( item );
			}
		}
	}

	/**
	 * The submenu is still added when empty, but it is disabled if FlowNavigator returns no items.
	 */
	private HMenu getOpenImplDesignMenu()
	{
		HMenu openImplDesignMenu = new HMenu(
									"Open " + DesignTask.RESULTS_ANALYSIS.getDesignName(),
			PAResourceEtoH.FlowNavigatorTreePanel_OPEN);
		ArrayList<HMenuItem> items = FlowNavigator.getOpenImplDesignMenuItems(m_planAheadTab);
		openImplDesignMenu.setEnabled(items.size() > 0);
		for (HMenuItem item : items)
		{
			openImplDesignMenu.add( item );
		}
		return openImplDesignMenu;
	}

	/**
	 * Returns null for any task other than NETLIST_PLANNING. With exactly one finished synthesis
	 * submenu, its menu items are lifted directly into this menu and any non-HMenuItem components
	 * are dropped; for example, one submenu holding three configuration items yields a menu of
	 * those three items. With zero or several submenus, each submenu is nested as it is.
	 */
	private HMenu getOpenDfxConfigMenu(DesignTask task)
	{
		if (task.equals(DesignTask.NETLIST_PLANNING))
		{
			HMenu openDfxConfigMenu = new HMenu(
										"Open DFX Configuration",
									PAResourceEtoH.FlowNavigatorTreePanel_OPEN_DFX_CONFIGURATION);
			ArrayList<HMenu> items = FlowNavigator.getFinishedSynthMenuItems(m_planAheadTab);
			openDfxConfigMenu.setEnabled(items.size() > 0);
			if (items.size() == 1)
			{
				Component[] components = items.get(0).getMenuComponents();
				List<HMenuItem> hMenuItems = new ArrayList<HMenuItem>();
				for (Component component : components)
				{
					if (component instanceof HMenuItem)
					{
						hMenuItems.add((HMenuItem) component);
					}
				}
				if (hMenuItems.size() > 0)
				{
					for (HMenuItem item : hMenuItems)
					{
						openDfxConfigMenu.add(item);
					}
				}
			}
			else
			{
				for (HMenu item : items)
				{
					openDfxConfigMenu.add(item);
				}
			}
			return openDfxConfigMenu;
		}
		return null;
	}

	/**
	 * The menu is disabled when FlowNavigator finds no dataflow designs for the given flag.
	 */
	private HMenu getOpenDataflowDesignMenu(boolean isSynthesizedDataflow)
	{
		HMenu openDataflowDesignMenu = new HMenu("Open " + DesignTask.RTL_DATAFLOW.getDesignName(),
				PAResourceEtoH.FlowNavigatorTreePanel_OPEN);
		ArrayList<HMenuItem> items = FlowNavigator.getOpenDataflowDesignMenuItems(m_planAheadTab, isSynthesizedDataflow);
		
		openDataflowDesignMenu.setEnabled(items.size() > 0);
		for (HMenuItem item : items)
		{
			openDataflowDesignMenu.add(item);
		}
		return openDataflowDesignMenu;
	}
	
	/**
	 * The command-mapping methods below return null for any task they do not list, which makes the
	 * callers leave that menu entry out.
	 */
	private PACommandNames getOpenDesignCmd( DesignTask task )
	{
		if( task.equals(DesignTask.RTL_PLANNING))
		{
			return PACommandNames.NEW_RTL_DESIGN;
		}
		else if( task.equals(DesignTask.NETLIST_PLANNING))
		{
			return PACommandNames.NEW_NETLIST_DESIGN;
		}
		else if (task.equals(DesignTask.IO_EMPTY_PLANNING))
		{
			return PACommandNames.OPEN_IO_DESIGN;
		}
		else if (task.equals(DesignTask.RTL_DATAFLOW))
		{
			return PACommandNames.NEW_DATAFLOW_DESIGN;
		}
		else if (task.equals(DesignTask.IMPL_DATAFLOW))
		{
			return PACommandNames.NEW_IMPL_DATAFLOW_DESIGN;
		}
		return null;
	}

	private PACommandNames getOpenDfxConfig( DesignTask task )
	{
		if( task.equals(DesignTask.NETLIST_PLANNING))
		{
			return PACommandNames.OPEN_DFX_CONFIG;
		}
		return null;
	}

	private PACommandNames getOpenInNewWindowCmd( DesignTask task )
	{
		if( task.equals(DesignTask.PROJECT_MANAGER))
		{
			return PACommandNames.OPEN_IN_NEW_WINDOW_PROJECT;
		}
		else if (task.equals(DesignTask.IO_EMPTY_PLANNING))
		{
			return PACommandNames.OPEN_IN_NEW_WINDOW_IO;
		}
		else if( task.equals(DesignTask.RTL_PLANNING))
		{
			return PACommandNames.OPEN_IN_NEW_WINDOW_RTL;
		}
		else if( task.equals(DesignTask.NETLIST_PLANNING))
		{
			return PACommandNames.OPEN_IN_NEW_WINDOW_NETLIST;
		}
		else if( task.equals(DesignTask.RESULTS_ANALYSIS))
		{
			return PACommandNames.OPEN_IN_NEW_WINDOW_IMPL;
		}
		else if (task.equals(DesignTask.IP_INTEGRATOR))
		{
			return PACommandNames.OPEN_IN_NEW_WINDOW_IPI;
		}
		return null;
	}

	private PACommandNames getCloseDesignCmd( DesignTask task )
	{
		if( task.equals(DesignTask.RTL_PLANNING))
		{
			return PACommandNames.CLOSE_RTL_DESIGN;
		}
		else if( task.equals(DesignTask.NETLIST_PLANNING))
		{
			return PACommandNames.CLOSE_NETLIST_DESIGN;
		}
		else if( task.equals(DesignTask.RESULTS_ANALYSIS))
		{
			return PACommandNames.CLOSE_IMPL_DESIGN;
		}
		else if (task.equals(DesignTask.IO_EMPTY_PLANNING))
		{
			return PACommandNames.CLOSE_IO_DESIGN;
		}
		else if (task.equals(DesignTask.SIMULATION))
		{
			return PACommandNames.SIMULATION_CLOSE;
		}
		else if (task.equals(DesignTask.IP_INTEGRATOR))
		{
			return PACommandNames.CLOSE_IP_INTEGRATOR;
		}
		else if (task.equals(DesignTask.PROGRAM_DEBUG))
		{
			return PACommandNames.CLOSE_HARDWARE_DESIGN;
		}
		return null;
	}

	private PACommandNames getReloadDesignCmd( DesignTask task )
	{
		if( task.equals(DesignTask.RTL_PLANNING))
		{
			return PACommandNames.RELOAD_RTL_DESIGN;
		}
		else if( task.equals(DesignTask.NETLIST_PLANNING))
		{
			return PACommandNames.RELOAD_NETLIST_DESIGN;
		}
		else if( task.equals(DesignTask.RESULTS_ANALYSIS))
		{
			return PACommandNames.RELOAD_IMPL_DESIGN;
		}
		else if (task.equals(DesignTask.IO_EMPTY_PLANNING))
		{
			return PACommandNames.RELOAD_IO_DESIGN;
		}
		return null;
	}
	private PACommandNames getSettingsCmd( DesignTask task )
	{
		if( task.equals(DesignTask.RTL_PLANNING))
		{
			return PACommandNames.ELABORATION_SETTINGS;
		}
		else if( task.equals(DesignTask.NETLIST_PLANNING))
		{
			return PACommandNames.SYNTH_SETTINGS;
		}
		else if( task.equals(DesignTask.RESULTS_ANALYSIS))
		{
			return PACommandNames.IMPL_SETTINGS;
		}
		else if( task.equals(DesignTask.SIMULATION))
		{
			return PACommandNames.SIMULATION_SETTINGS;
		}
		else if (task.equals(DesignTask.PROGRAM_DEBUG))
		{
			// For PROGRAM_DEBUG, the settings command depends on whether the current project
			// reports isEverest(); without a project it falls back to bitstream settings.
			if (m_planAheadTab.getProject() != null && m_planAheadTab.getProject().isEverest())
			{
				return PACommandNames.GENERATE_DEVICE_IMAGE_SETTINGS;
			}
			return PACommandNames.BITSTREAM_SETTINGS;
		}
		return null;
	}

	/**
	 * Prefers the node under the exact point. Failing that, the closest row's node is used only if
	 * it is an environment node and the click is not on its expand control. A null result makes
	 * the release handler do nothing but clear the selection.
	 */
	private FlowBaseNode getSelectedNode (MouseEvent e)
	{
		Object node = m_tree.getTreeNodeForLocation(e.getX(), e.getY());
		if (node!= null && node instanceof FlowBaseNode)
			return (FlowBaseNode) node;
		FlowBaseNode cNode = getClosestSelectedNode(e);
		if (cNode instanceof FlowEnvNode)
		{
			if (isLocationInExpandControl(cNode, e.getPoint()))
			{
				return null;
			}
			return cNode;
		}
		return null;
	}

	/**
	 * Resolves the row nearest the click, even below the last row, and returns null for an empty
	 * tree or a last component that is not a FlowBaseNode.
	 */
	private FlowBaseNode getClosestSelectedNode (MouseEvent e)
	{
		TreePath treePath = m_tree.getClosestPathForLocation(e.getX(), e.getY());
		if (treePath == null)
			return null;
		Object node = treePath.getLastPathComponent();
		if (node != null && node instanceof FlowBaseNode)
			return (FlowBaseNode) node;
		return null;
	}

	@Override
	public Filterable getFilterable()
	{
		return m_tree;
	}

	public HXTree getTree()
	{
		return m_tree;
	}

	/**
	 * The expanded paths are saved before the model rebuilds and restored afterwards, so the
	 * user's expansion survives a project change; the first call also expands the top level once.
	 */
	public void update()
	{
		m_tree.saveExpandedState();
		m_treeModel.update();
		m_tree.restoreExpandedState();
		if (m_isFirstExpand)
		{
			expandFirstLevel();
			m_isFirstExpand = false;
		}
		m_tree.repaint();
   }

	private void expandFirstLevel()
	{
		m_tree.expandFirstLevel();
	}

	/**
	 * DESIGN_NEW wraps the event's data pointer in a Design to find its task type and expands that
	 * task's node. PROJECT_CHANGE rebuilds only on the after-phase event. HW_SESSION_OPEN expands
	 * the PROGRAM_DEBUG node. Any other type is ignored.
	 */
	@Override
	public void handleTclEvent( HTclEvent event )
	{
		RDITclEventType type = (RDITclEventType)event.getType();
		switch (type)
		{
		case DESIGN_NEW:
			{
				Design d = new Design( m_planAheadTab.getProject(), event.getDataCPtr());
				DesignTask task = DesignTask.getDesignTask( d.getType() );
				FlowBaseNode taskNode = m_treeModel.findTaskNode(task);
				if( taskNode != null )
				{
					m_tree.expandNode( taskNode );
				}
			}
			break;
		case PROJECT_CHANGE:
			if (event.isAfter())
			{
				update();
			}
			break;
		case HW_SESSION_OPEN:
			{
				FlowBaseNode taskNode = m_treeModel.findTaskNode( DesignTask.PROGRAM_DEBUG );
				if( taskNode != null )
				{
					m_tree.expandNode( taskNode );
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Listeners are removed first so that no event reaches the panel once its fields are null;
	 * after this the panel must not be updated or queried.
	 */
	@Override public void cleanup()
	{
		HTclEventBroker.sharedInstance().removeAllListeners(this);
		m_tree = null;
		m_treeModel.cleanup();
		m_treeModel = null;
		super.cleanup();
	}

	/**
	 * Reads the tree from the event source, so it must be attached only to an HXTree whose rows
	 * hold FlowBaseNode objects.
	 */
	public static class ShowTooltipInStatusBar extends MouseAdapter
	{
		@Override
		public void mouseMoved(MouseEvent e)
		{
			HXTree tree = (HXTree)e.getComponent();
			// getRowForLocation returns -1 outside any row, which clears the status bar.
			int row = tree.getRowForLocation( e.getX(), e.getY() );
			if( row < 0 )
			{
				HSystem.clearStatus();
				return;
			}
			TreePath path = tree.getPathForRow( row );
			if( path == null )
			{
				HSystem.clearStatus();
				return;
			}
			FlowNavigatorTreeModel.FlowBaseNode node = (FlowNavigatorTreeModel.FlowBaseNode)path.getLastPathComponent();
			String tip = node.getDescription();
			// Wraps the description as HTML, turning newlines into line breaks and replacing the
			// first slash with its HTML character reference.
			tip = "<HTML>" + tip.replaceAll("\n", "<BR>").replaceFirst("/", "&#47;") + "</HTML>";
			if( Strings.isValid(tip ))
			{
				HSystem.displayStatus( tip );
			}
		}
		@Override
		public void mouseExited(MouseEvent e)
		{
			// Clears the status line when the pointer leaves, so no stale description remains
			// shown.
			HSystem.clearStatus();
		}
	}
}
