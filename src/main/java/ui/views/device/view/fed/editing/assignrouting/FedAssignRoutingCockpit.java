/*
 * Builds the side panel for manual routing assignment in the floorplan editor. It has a net label
 * and collapsible search options at the top, a vertical split with the neighbor node table above
 * the assigned node table, and buttons plus an animated status card at the bottom. The constructor
 * only sets the layout; init(FedEditor) must run first, because it fetches the manual-editing and
 * assign-routing models from the editor and builds every child from them. Table menus, spinners
 * and checkboxes forward user actions to that assign-routing model or to command handlers looked
 * up on the floorplan tab, and refresh() later refills both tables from the editor's
 * assign-routing info. cleanup() clears the tables and drops the model references, so the panel is
 * not used afterwards.
 */
package ui.views.device.view.fed.editing.assignrouting;

import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.data.ahier.AHNet;
import ui.data.device.collection.RouteSolderVector;
import ui.data.device.collection.RouteSolderVectorVector;
import ui.data.device.node.Node;
import ui.data.netlist.InstTerm;
import ui.data.physdb.RouteSolder;
import ui.dlg.common.Filterable;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.device.view.floorplan.label.NetLabel;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.icon.HIcon;
import ui.icon.HWizardIconsFactory;
import ui.menu.HMenuItem;
import ui.menu.SelectMenu;
import ui.resource.PAResourceEtoH;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Quadruplet;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.popup.HPopup;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.card.HAnimatingCardPanel;
import ui.utils.swing.panel.titled.HCollapsibleArrowTitledPanel;
import ui.utils.swing.panel.titled.HTitledPanel;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.edit.fed.assignrouting.FedAssignRoutingCmdHandler;
import ui.views.device.view.fed.editing.FedManualEditing;
import ui.views.device.view.fed.editor.FedEditor;
import ui.views.device.view.fed.utils.FedUtils;

/**
 * 
 *  This is the cockpit used to assign routing.
 */
public class FedAssignRoutingCockpit extends JPanel
{
	/*
	 * Members
	 */
	
	private static final String ASSIGNED_NODES_TITLE = "Assigned Nodes";	
	/** Panel holding the table of assigned nodes. */
	private final JPanel m_assignedPanel = new HPanel(
		SwingUtils.createTitledBorderNoIndent(ASSIGNED_NODES_TITLE), new BorderLayout());
	
	/**
	 * Fixed border title of the neighbor panel, also the base text that refreshNeighborsTable
	 * decorates with the neighbor cap and the hop distance.
	 */
	private static final String NEIGHBOR_NODES_TITLE = "Neighbor Nodes";	
	/** Panel holding the table of neighbor nodes. */
	private final JPanel m_neighborPanel = new HPanel(
		SwingUtils.createTitledBorderNoIndent(NEIGHBOR_NODES_TITLE), new BorderLayout());

	/** Animating card panel (Ready to assign routing <-> Unable to assign routing). */
	private final HAnimatingCardPanel m_animatingCardsPanel = 
		new HAnimatingCardPanel(HSystem.isWindows() ? 
			HAnimatingCardPanel.AnimationType.DASHBOARD_ANIMATION : 
			HAnimatingCardPanel.AnimationType.IRIS_ANIMATION);
	/** Unable to assign routing button. */
	private final HHyperLinkButton m_unableToAssignBtn = 
		new HHyperLinkButton("Unable to assign routing",
			HWizardIconsFactory.getImageIcon("icons/warning.gif"),
			PAResourceEtoH.FedAssignRoutingCockpit_UNABLE_TO_ASSIGN_ROUTING);
	/** Ready to assign routing label. */
	private final HLabel m_readyToAssignLabel = 
		new HLabel("Ready to assign routing", HIcon.STATUS.getSmallIcon());

	/**
	 * Outer titled panel; init places the north (net and options) and center (split tables) panels
	 * into its content container.
	 */
	private final HTitledPanel m_titledPanel = new HTitledPanel("Routing Assignment");	
	/** Assigned node table panel. */	
	public FedAssignRoutingNodeTablePanel m_assignedTablePanel;
	/** Neighbors node table panel. */	
	public FedAssignRoutingNodeTablePanel m_neighborTablePanel;
	/** Net label. */
	private NetLabel m_netLabel;

	/**
	 * Manual-editing model from the editor; node removal from the assigned table goes through it.
	 */
	private FedManualEditing m_manualEditing;
	/**
	 * Assign-routing model that holds the assigned route solders, the active position and the
	 * neighbor set; almost every table action and option change is delegated to it.
	 */
	private FedAssignRouting m_assignRouting;
	/**
	 * Editor supplying the floorplan tab, route API, coordinate holder and base tab used
	 * throughout.
	 */
	private FedEditor m_editor;
	
	/**
	 * Clicking it looks up the handler registered for this command name on the floorplan tab and
	 * runs it, instead of calling the model directly.
	 */
	private HButton m_assignRoutingBtn = new HButton(PACommandNames.FED_ASSIGN_ROUTING);
	/**
	 * Works through the same command lookup; its caption is replaced with "Exit Mode" when the
	 * south panel is built.
	 */
	private HButton m_exitAssignRoutingBtn = new HButton(PACommandNames.FED_EXIT_ASSIGN_ROUTING_MODE);
	
	/** Number of hops spinner (for finding neighbors). */
	private HSpinner m_numHopsSpinner;
	/** Max. number of neighbors spinner (for finding neighbors). */
	private HSpinner m_maxNeighborsSpinner;
	/** Node filter. */
	private HTextField m_nodeFilterTF;
	/** Checkbox that whether or not to allow overlaps. */
	private HCheckBox m_allowOverlapsTB;
	/** Checkbox to show node delays. */
	private HCheckBox m_showNodeDelaysTB;

	/*
	 * Methods
	 */
	
	/** Constructor. */
	public FedAssignRoutingCockpit()
	{
		// The 3-pixel vertical gap separates the titled panel in the center from the button and
		// status panel to the south.
		super(new BorderLayout(0, 3));
	}
	
	/** Initialize. */
	public void init(FedEditor editor) 
	{
		// These three fields are set before any panel is built, because every _create method reads
		// the editor or the assign-routing model.
		m_editor = editor;
		m_manualEditing = editor.m_manualEditing;
		m_assignRouting = m_manualEditing.m_assignRouting;
		
		// Add north panel and center panel to content container.
		m_titledPanel.setTitleCentered(true);
		// The north and center panels go into the titled panel's content container, not into this
		// panel directly.
		Container topPanel = m_titledPanel.getContentContainer();
		topPanel.setLayout(new BorderLayout(0, 3));
		((JComponent)topPanel).setBorder(SwingUtils.createEmptyBorder(1, 3, 1, 3));		
		topPanel.add(_createNorthPanel(), BorderLayout.NORTH);
		topPanel.add(_createCenterPanel(), BorderLayout.CENTER);

		// Only two children sit in this panel's BorderLayout: the titled panel in the center and
		// the buttons with status below.
		add(m_titledPanel, BorderLayout.CENTER);
		add(_createSouthPanel(), BorderLayout.SOUTH);
			
		String tip = ASSIGNED_NODES_TITLE;
		tip = NEIGHBOR_NODES_TITLE;
		tip = "Status";
		tip = "Routing Assignment";
	}
	
	private Component _createNorthPanel()
	{
		// The label starts with no net; refreshAssignedTable later gives it the current net, and
		// clear resets it to null.
		m_netLabel = new NetLabel(m_editor.getFloorplanTab(), null);
		// A scrollable grid panel is used with both scroll bars disabled and all borders and gaps
		// removed, so the grid lays out as a plain block.
		ScrollableGridPanel sgp = new ScrollableGridPanel(false, new Insets(5, 2, 0, 2));
		GridPanel gp = sgp.getGridPanel();
		((BorderLayout)sgp.getLayout()).setVgap(0);
		((BorderLayout)sgp.getLayout()).setHgap(0);
		sgp.getScrollPane().setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		sgp.getScrollPane().setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		sgp.getScrollPane().setBorder(null);
		sgp.setBorder(null);
		
		// Row 0 holds the "Net:" caption and the net label; rows 1 and 2 are gap rows that space
		// it from the options below.
		int gridy = 0;
		gp.createLabel(0, gridy, "Net: ");
		gp.addComponent(1, gridy++, m_netLabel, false);
		gp.addGap(0, gridy++);
		gp.addGap(0, gridy);
		
		HCollapsibleArrowTitledPanel collapsiblePanel = _createOptionsPanel();
		
		JPanel northPanel = new JPanel(new BorderLayout(0, 0));
		northPanel.add(gp);
		northPanel.add(collapsiblePanel, BorderLayout.SOUTH);
		
		return northPanel;
	}
	
	private HCollapsibleArrowTitledPanel _createOptionsPanel()
	{
		// Options grid layout: column 0 holds captions, column 1 the controls, column 2 the range
		// hints.
		GridPanel optionsGP = new GridPanel(false);
		JLabel label;
		int gridy = 0;
		
		String tip = "Number of pips to traverse when showing neighbor nodes. Note: you may experience sluggish performance.";
		label = optionsGP.createLabel(0, gridy, "Number of hops: ");
		tip = "Number of hops";
		// Defaults to 1 hop when the coordinate holder flags the 7-series case and to 2 otherwise;
		// the allowed range is 1 to 20 in steps of 1.
		m_numHopsSpinner = new HSpinner(new SpinnerNumberModel(
			(m_editor.m_coordHolder.m_is7Series ? 1 : 2), 1, 20, 1), 
				PAResourceEtoH.FedAssignRoutingCockpit_NUMBER_OF_HOPS);
		SwingUtils.setPreferredWidth(m_numHopsSpinner, SwingUtils.scaleSize(65.0f));
		optionsGP.addComponent(1, gridy, m_numHopsSpinner, false);
		optionsGP.addComponent(2, gridy++, SwingUtils.createRangeLabel(1, 20), true);
		label.setLabelFor(m_numHopsSpinner);
		label.setDisplayedMnemonic('N');
		
		tip = "Limits total number of neighbors displayed (to avoid sluggish performance). "+
			"Note: Showing tens of thousands of neighbors will bog down your machine";
		label = optionsGP.createLabel(0, gridy, "Maximum number of neighbors: ");
		tip = "Maximum number of neighbors";
		// Defaults to 1000 with a range of 10 to 50000; each arrow click moves the value by 500,
		// so one step up from 1000 gives 1500.
		m_maxNeighborsSpinner = new HSpinner(
			new SpinnerNumberModel(1000, 10, 50000, 500), 
				PAResourceEtoH.FedAssignRoutingCockpit_MAXIMUM_NUMBER_OF_NEIGHBORS);
		SwingUtils.setPreferredWidth(m_maxNeighborsSpinner, SwingUtils.scaleSize(65.0f));
		optionsGP.addComponent(1, gridy, m_maxNeighborsSpinner, false);
		optionsGP.addComponent(2, gridy++, SwingUtils.createRangeLabel(10, 50000), true);
		label.setLabelFor(m_maxNeighborsSpinner);
		label.setDisplayedMnemonic('M');
		
		// Each value change in either spinner triggers a deferred neighbor refresh, so the
		// neighbor table follows the new hop count or cap.
		m_maxNeighborsSpinner.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				_processMaxNumNeighborsAction(); 				
			}
		});
		m_numHopsSpinner.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				_processNumHopsAction(); 				
			}
		});
				
		// The node filter field exists only in GUI-architect or FED debug mode; otherwise
		// m_nodeFilterTF stays null and getNodeFilter returns an empty string.
		if(HSystem.isGuiArchitectMode() || HSystem.isDebugFed())
		{
			tip = "Node filter: "; 
			label = optionsGP.createLabel(0, gridy, tip);
			m_nodeFilterTF = new HTextField(PAResourceEtoH.FedAssignRoutingCockpit_NODE_FILTER);
			optionsGP.addComponent(1, gridy++, m_nodeFilterTF, true);			
			// Filtering is applied only when the field fires its action event, not on every
			// keystroke.
			m_nodeFilterTF.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					_processNodeFilterAction(); 
				}
			});
		}
		HResourceUtils.ms_tipUseCaption = 
			"Allow or prevent overlap with unfixed nets when auto-routing gaps.";
		// Starts selected, so overlap with unfixed nets is allowed until the user clears it;
		// auto-routing a gap and isAllowOverlaps both read this state.
		m_allowOverlapsTB = new HCheckBox("Allow overlap with unfixed nets", true, 
				PAResourceEtoH.FedAssignRoutingCockpit_ALLOW_OVERLAP_WITH_UNFIXED_NETS);
		// The checkbox spans all three grid columns on its own row.
		optionsGP.addComponent(0, gridy++, 3, 17, 0, 1.0, m_allowOverlapsTB);
		m_allowOverlapsTB.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				_processAllowOverlapsAction(); 
			}
		});

		// The delays checkbox is created only in the same modes as the node filter; when absent,
		// m_showNodeDelaysTB is null and isShowDelays reports false.
		if(HSystem.isGuiArchitectMode() || HSystem.isDebugFed())
		{
			HResourceUtils.ms_tipUseCaption = "Show delays through neighbor nodes";
			m_showNodeDelaysTB = optionsGP.createCheckBox(0, gridy, "Show delays", false, 
					PAResourceEtoH.FedAssignRoutingCockpit_SHOW_DELAYS, true, false);			
			m_showNodeDelaysTB.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					_processShowNodeDelaysAction(); 
				}
			});
		}
		
		HCollapsibleArrowTitledPanel collapsiblePanel = 
			SwingUtils.createCollapsibleArrowTitledPanel("Options", optionsGP);
		// Options start collapsed except in robot-running mode, where they stay expanded.
		if(!HSystem.isRobotRunningMode())
		{
			collapsiblePanel.setCollapsed(true);
		}
		
		return collapsiblePanel;
	}
	
	private Component _createCenterPanel()
	{
		// Both table panels must exist before the split pane adds them.
		_createAssigned();
		_createNeighbor();
		
		// 0 = vertical split
		JideSplitPane splitPane = new HSplitPane(0);
		splitPane.setShowGripper(true);
		splitPane.setProportionalLayout(true);
		// Neighbors are added first, so they sit above the assigned nodes; proportional layout
		// with 0.5 gives each half the height.
		splitPane.add(m_neighborPanel);
		splitPane.add(m_assignedPanel);
		splitPane.setProportions(new double[] { .5 });
		
		return splitPane;
	}
			
	private Component _createStatusPanel()
	{
		// Fixed insets leave a small margin on the left, bottom and right of the status card.
		JPanel statusPanel = new HPanel(new BorderLayout(0, 0))
		{
			@Override
            public Insets getInsets()
			{
				return new Insets(0, 2, 2, 4);
			}		
		};
		// The card panel sits at the east edge: its first card shows the ready label and its
		// second the warning link, and refreshAssignedTable switches between them.
		statusPanel.add(m_animatingCardsPanel, BorderLayout.EAST);
		
		m_animatingCardsPanel.getFirstPanel().add(m_readyToAssignLabel, BorderLayout.WEST);
		m_animatingCardsPanel.getSecondPanel().add(m_unableToAssignBtn, BorderLayout.WEST);
		m_unableToAssignBtn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The status text is fetched again on each click, so the popup shows the current
				// reason routing cannot be assigned.
				String status = FedAssignRoutingCmdHandler.getStatus(m_editor.getFloorplanTab());
				HMultilineLabel ml = new HMultilineLabel(status)
				{
					// Width is pinned to 200 pixels while the height stays as the label computes
					// it.
					@Override
                    public Dimension getPreferredSize()
					{
						Dimension dim = super.getPreferredSize();
						dim.width = 200;
						return dim;
					}
				};
				
				String msg = "Details";	
				HPopup p = new HPopup(msg, (Component)e.getSource(), ml);
				p.show();
				p.cleanup();
			}
		});
		
		return statusPanel;	
	}
	
	/** Create south panel. */
	private Component _createSouthPanel()
	{
		JPanel southPanel = new JPanel(new BorderLayout());
		// Buttons are centered with 6-pixel horizontal and 4-pixel vertical gaps inside a 2-pixel
		// inset.
		JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 6, 4))
		{
			@Override
            public Insets getInsets()
			{
				return new Insets(2, 2, 2, 2);
			}		
		};
		southPanel.add(btnPanel, BorderLayout.CENTER);
		
		m_assignRoutingBtn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				FloorplanTab fpTab = m_editor.getFloorplanTab();
				// The assign action runs through the floorplan tab's registered command handler.
				CommandHandler cmdHandler = fpTab.findCommand(PACommandNames.FED_ASSIGN_ROUTING);
				cmdHandler.runCommand();
			}
		});
		m_assignRoutingBtn.setMnemonic('R');

		m_exitAssignRoutingBtn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{				
				// Confirmation is asked only when the assigned table still has rows; any answer
				// other than Yes, including closing the dialog, leaves the mode unchanged.
				if(!m_assignedTablePanel.isEmpty())
				{
					String msg = "Are you sure you want to exit assign routing mode?";
					int answer = 
						HOptionPane.showConfirmDialog(m_editor.getFloorplanTab().getTopLevelFrame(),
							msg, "Assign Routing", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
					if(answer != JOptionPane.YES_OPTION)
					{
						return;
					}
				}
				
				FloorplanTab fpTab = m_editor.getFloorplanTab();
				CommandHandler cmdHandler = fpTab.findCommand(PACommandNames.FED_EXIT_ASSIGN_ROUTING_MODE);
				cmdHandler.runCommand();
			}
		});		
		m_exitAssignRoutingBtn.setMnemonic('x');
		// Replaces the caption that came from the command name.
		m_exitAssignRoutingBtn.setText("Exit Mode");
			
		btnPanel.add(m_assignRoutingBtn);
		btnPanel.add(m_exitAssignRoutingBtn);		
		// The status card sits below the buttons.
		southPanel.add(_createStatusPanel(), BorderLayout.SOUTH);
				
		return southPanel;
	}
		
	/** Create assigned pips table. */
	@SuppressWarnings("serial")
	private void _createAssigned()
	{
		// These menu items are created once and reused; initPopup adds only those that fit the
		// current selection each time the popup opens.
		HMenuItem removeNodeMI = new HMenuItem("Remove", HIcon.REMOVE_ROW, PAResourceEtoH.FedAssignRoutingCockpit_REMOVE);
		removeNodeMI.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				_processAssignedRemoveAction();
			}
		});
		
		HMenuItem addGapBeforeMI = new HMenuItem("Add Net Gap Before", null, PAResourceEtoH.FedAssignRoutingCockpit_ADD_NET_GAP_BEFORE);
		addGapBeforeMI.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				_processAssignedAddGapAction(true);
			}
		});		

		HMenuItem addGapAfterMI = new HMenuItem("Add Net Gap After", null, PAResourceEtoH.FedAssignRoutingCockpit_ADD_NET_GAP_AFTER);
		addGapAfterMI.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				_processAssignedAddGapAction(false);
			}
		});
		
		HMenuItem autoRouteGapMI = new HMenuItem("Auto-Route", null, PAResourceEtoH.FedAssignRoutingCockpit_AUTO_ROUTE);
		
		autoRouteGapMI.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Auto-routes the gap at the first selected row, using the current overlap option
				// and node filter.
				m_assignRouting.autoRouteGap(
					_getSelectedRow(), m_allowOverlapsTB.isSelected(), getNodeFilter());
			}
		});
		
		String tip = "Assigned Node Table";
		// Anonymous subclass whose initPopup builds a context menu that depends on what is
		// selected.
		m_assignedTablePanel = new FedAssignRoutingNodeTablePanel(
			m_editor.getFloorplanTab(), false, 
				PAResourceEtoH.FedAssignRoutingCockpit_ASSIGNED_NODE_TABLE)
		{
			@Override
            protected void initPopup(JPopupMenu p)
			{
				// SelectMenu supplies the Properties item and the highlight and mark commands for
				// the selected model objects.
				SelectMenu sm = new SelectMenu(m_projTab, getSelectedModelObjects());
				boolean isAddHighlightMarkCmds = true;
				
				// With exactly one row selected, the node comes from the table, or from the
				// assigned route solder at that row when the table gives none.
				if(m_assignedTablePanel.hasSelectedObjects())
				{					
					if(m_assignedTablePanel.getSelectedObjectsCount() == 1)
					{
						Node node = (Node)(m_assignedTablePanel.getSelectedObject());						
						int selectedRow = _getAssignedTable().getSelectedRow();
						if(node == null)
						{
							node = m_assignRouting.getAssignedRouteSolder(selectedRow).getNode();
						}
						if(node == null)
						{
							// When no node can be found, the popup is left without the separator,
							// Properties and highlight items.
							return;
						}
												
						// Update neighbors
						int activePosition = 
							m_assignRouting.updateNeighbors(node, selectedRow);						
						
						// Check if routing is not a net gap
						if(!node.isNetGap())
						{
							// Not a net gap, check for potential net gaps
							RouteSolder rsBefore = 
								m_assignRouting.getAssignedRouteSolder(activePosition-1);							
							// Opening the menu on one row also moves the neighbor search to that
							// node; the returned active position is then used to look at the
							// entries on both sides, e.g. position 3 checks 2 and 4.
							RouteSolder rsAfter = 
								m_assignRouting.getAssignedRouteSolder(activePosition+1);
							// Is there a net gap before?
							if(rsBefore == null || !rsBefore.hasNetGap())
							{
								// A gap may be added before the node only when the entry before it
								// is missing or is not already a net gap.
								p.add(addGapBeforeMI);
							}
							// Is there a net gap after?
							if(rsAfter == null || !rsAfter.hasNetGap())
							{
								// The same rule applies to the entry after the node.
								p.add(addGapAfterMI);
							}
						}
						// Routing is net gap
						else
						{
							// For a gap row, highlight and mark commands are left out, and
							// Auto-Route is enabled only when the route API says that gap can be
							// routed within the full assigned list.
							isAddHighlightMarkCmds = false;
							p.add(autoRouteGapMI);	
																					
							autoRouteGapMI.setEnabled(m_editor.m_routeApi.canAutoRouteGap(
								_getSelectedRow(), _getAllAssignedRouteSolders()));
						}					
					}
					
					// Remove is offered only when the selection passes the contiguity and route
					// API checks in _canRemoveAssignedRouteSolders.
					if(_canRemoveAssignedRouteSolders())
					{
						p.add(removeNodeMI);
					}
				}
				
				p.addSeparator();
				p.add(sm.getProperties());
				
				if(isAddHighlightMarkCmds)
				{
					p.addSeparator();
					sm.addHighlightMarkCmds(p);
				}
			}
		};
		// Mouse and key releases both go to _processAssignedTableAction, which defers its
		// selection check.
		m_assignedTablePanel.getTable().addMouseListener(new MouseAdapter()
		{
			public void mouseReleased(MouseEvent e)
			{
				_processAssignedTableAction();
			} 
		});
		m_assignedTablePanel.getTable().addKeyListener(new KeyAdapter()
		{
			public void keyReleased(KeyEvent e)
			{
				_processAssignedTableAction();
			}			
		});
		// Sorting stays off because row indices are used directly as positions in the assigned
		// route for removal, gap insertion and scrolling.
		m_assignedTablePanel.getTable().setSortable(false);

		AbstractSearchablePanel assignSearchablePanel;
		// The searchable panel is first added to this cockpit and then added again to
		// m_assignedPanel; Swing moves a component to its most recent parent.
		add(assignSearchablePanel = 
			new AbstractSearchablePanel(PAResourceEtoH.FedAssignRoutingCockpit_ASSIGNED_NODES)
		{
			{
				// Instance initializer that puts the table panel inside the searchable panel.
				add(m_assignedTablePanel);
			}
			
			// The search field filters through the table panel's own Filterable.
			public Filterable getFilterable()
            {
            	return m_assignedTablePanel.getFilterable();
            }
		});
		
		QuickTableFilterField treeFilterField = 
			((QuickTableFilterField)assignSearchablePanel.getFilterField());
		// The quick filter searches only columns 1 and 2.
		int[] filterIndices = new int[]{1, 2};
		treeFilterField.setColumnIndices(filterIndices);
						
		// Vertical toolbar on the panel's left edge that holds the search toggle button.
		HToolBar tb = new HToolBar("Assigned", null, m_editor.m_baseTab, SwingConstants.VERTICAL);
		AbstractSearchablePanel.createSearchButton(assignSearchablePanel, tb, this, "_fed_editing_assign_routing_cockpit");
		
		m_assignedPanel.add(tb, BorderLayout.WEST);
		m_assignedPanel.add(assignSearchablePanel, BorderLayout.CENTER);
	}
	
	/** Create neighbor pips table. */
	@SuppressWarnings("serial")
    private void _createNeighbor()
	{
		// Assigns the first selected neighbor node; single selection mode makes that the only one.
		HMenuItem assignNodeMI = new HMenuItem("Assign Node", PAResourceEtoH.FedAssignRoutingCockpit_ASSIGN_NODE);
		assignNodeMI.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Node node = (Node)(m_neighborTablePanel.getSelectedObjects().get(0));
				m_assignRouting.addNode(node);				
			}
		});
				
		m_neighborTablePanel = new FedAssignRoutingNodeTablePanel(
			m_editor.getFloorplanTab(), false, 
				PAResourceEtoH.FedAssignRoutingCockpit_NEIGHBOR_NODES)
		{
			@Override
            protected void initPopup(JPopupMenu p)
			{
				SelectMenu sm = new SelectMenu(m_projTab, getSelectedModelObjects());
				// Assign Node is offered only when a neighbor is selected; Properties and
				// highlight commands are always added.
				if(m_neighborTablePanel.hasSelectedObjects())
				{					
					p.add(assignNodeMI);
				}
				
				p.addSeparator();
				p.add(sm.getProperties());
				p.addSeparator();
				sm.addHighlightMarkCmds(p);
			}
			
			// A double-click on a selected neighbor assigns it, like the menu item.
			@Override
            protected void tableDoubleClicked(MouseEvent e)
            {
				if(m_neighborTablePanel.hasSelectedObjects())
				{					
					Node node = (Node)(m_neighborTablePanel.getSelectedObjects().get(0));
					m_assignRouting.addNode(node);
				}
            }		
		};
		// Single selection mode guarantees that get(0) is the only selected neighbor.
		m_neighborTablePanel.getSelectionModel().setDefaultSelectionMode(ListSelectionModel.SINGLE_SELECTION);		
		
		AbstractSearchablePanel neighborSearchablePanel;
		add(neighborSearchablePanel = 
			new AbstractSearchablePanel(PAResourceEtoH.FedAssignRoutingCockpit_NEIGHBOR_NODES)
		{
			{
				add(m_neighborTablePanel);
			}
			
			public Filterable getFilterable()
            {
            	return m_neighborTablePanel.getFilterable();
            }
		});
		
		// As for the assigned table, the quick filter searches only columns 1 and 2.
		QuickTableFilterField treeFilterField = 
			((QuickTableFilterField)neighborSearchablePanel.getFilterField());
		int[] filterIndices = new int[]{1, 2};
		treeFilterField.setColumnIndices(filterIndices);
				
		// Vertical toolbar with the search toggle on the left of the neighbor table.
		HToolBar tb = new HToolBar("Neighbor", null, m_editor.m_baseTab, SwingConstants.VERTICAL);
		AbstractSearchablePanel.createSearchButton(neighborSearchablePanel, tb, this, "_fed_editing_assign_routing_cockpit");
		
		m_neighborPanel.add(tb, BorderLayout.WEST);
		m_neighborPanel.add(neighborSearchablePanel, BorderLayout.CENTER);
	}

	/** Refresh assigned and neighbors tables. */
	public void refresh()
	{
		// The assigned table is refreshed first, then the neighbors; each one fetches the
		// assign-routing info again.
		refreshAssignedTable();
		refreshNeighborsTable();	
	}
	
	/** Refresh assigned table. */
	public void refreshAssignedTable()
	{
		// Only the net (first element) and the assigned route solder list (third element) are read
		// here.
		Quadruplet<AHNet, InstTerm, ArrayList<RouteSolder>, RouteSolderVectorVector> info =
			m_editor.getAssignRoutingInfo(false);
		
		m_netLabel.init(info.getObj1());
		m_netLabel.revalidate();		

		// Fill assigned table
		m_assignedTablePanel.initTable(FedUtils.getNodes(info.getObj3(), info.getObj1()).iterator());
		// Horizontal scrolling is turned off again after each refill.
		m_assignedTablePanel.getScrollPane().setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
		// The table scrolls to the active position when there is one, and to the bottom when the
		// position is -1.
		if(m_assignRouting.m_activePosition != -1)
		{
			m_assignedTablePanel.scrollToRow(m_assignRouting.m_activePosition);
		}
		else
		{
			m_assignedTablePanel.scrollToBottom();
		}				
		
		// A status that Strings.isValid accepts shows the "Unable to assign routing" link;
		// otherwise the ready label is shown.
		String status = FedAssignRoutingCmdHandler.getStatus(m_editor.getFloorplanTab());
		if(Strings.isValid(status))
		{
			m_animatingCardsPanel.showSecondPanel(true);
		}
		else
		{
			m_animatingCardsPanel.showFirstPanel(true);
		}
		// The icon column is hidden after each refill.
		m_assignedTablePanel.hideIconColumn();
	}
	
	/** Refresh neighbors table. */
	public void refreshNeighborsTable()
	{
		Quadruplet<AHNet, InstTerm, ArrayList<RouteSolder>, RouteSolderVectorVector> info =
			m_editor.getAssignRoutingInfo(false);

		// With no neighbor set, the table is emptied; otherwise the last route solder of each
		// neighbor path becomes a row.
		if(m_assignRouting.m_neighborRSVV != null)
		{		
			ArrayList<Node> nodesA =
				FedUtils.getNodes(m_assignRouting.m_neighborRSVV.getAllLastRouteSolders(), info.getObj1());
			m_neighborTablePanel.initSelectableTable(nodesA.iterator());
		}
		else
		{
			m_neighborTablePanel.clearTable();
		}
				
		RouteSolder activeRS = m_assignRouting.getActiveRouteSolder();
		
		// The prefix is the wordified hop count followed by " hop from " when the count is 1 and "
		// hops from " otherwise.
		String hopsPrefix = 
			Strings.wordifyNumber(m_numHopsSpinner.getIntValue(), false) +
			(m_numHopsSpinner.getIntValue() == 1 ? " hop" : " hops") + " from ";
		
		String title = NEIGHBOR_NODES_TITLE;		
		
		// Example: with the cap reached at 1000 and an active node X that is not a gap, the title
		// becomes "First 1000 Neighbor Nodes (…hops from 'X')".
		if(m_assignRouting.isMaxNumberOfNeighborsReached())
		{
			title = "First "+m_maxNeighborsSpinner.getIntValue()+" "+NEIGHBOR_NODES_TITLE;
		}
		if(activeRS != null && !activeRS.hasNetGap())
		{
			title += " ("+hopsPrefix+"'"+activeRS.getNodeName()+"')";
		}
		// A new titled border replaces the old one on every refresh.
		m_neighborPanel.setBorder(SwingUtils.createTitledBorderNoIndent(title));
		
		m_neighborTablePanel.getScrollPane().setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// Columns are fitted only when the table has rows.
		if(m_neighborTablePanel.getTable().getRowCount() > 0)
		{
			HTableUtils.fitAllColumns(m_neighborTablePanel.getTable());
		}
		m_neighborTablePanel.hideIconColumn();		
	}
	
	/** Returns assigned node table panel. */
	public FedAssignRoutingNodeTablePanel getAssignRoutingNodeTablePanel()
	{
		return m_assignedTablePanel;
	}
	
	/**
	 * Returns number of hops setting.
	 * 
	 * @return number of hops setting
	 */
	public int getNumberOfHops()
	{
		// Read live from the spinner each time it is called.
		return m_numHopsSpinner.getIntValue();	
	}
	
	/**
	 * Returns max. number of neighbors setting.
	 * 
	 * @return max. number of neighbors setting
	 */
	public int getMaxNumberOfNeighbors()
	{
		return m_maxNeighborsSpinner.getIntValue();	
	}
	
	/**
	 * Returns overlap option setting.
	 * 
	 * @return whether or not to allow routing overlap with unfixed nets
	 */
	public boolean isAllowOverlaps()
	{
		return m_allowOverlapsTB.isSelected();	
	}	
	
	public boolean isShowDelays()
	{
		// Reports false when the checkbox was never created.
		return m_showNodeDelaysTB != null && m_showNodeDelaysTB.isSelected();
	}
		
	/**
	 * Returns node filter value.
	 * 
	 * @return node filter value or empty value
	 */
	public String getNodeFilter()
	{
		// Returns an empty string when the filter field was never created.
		return m_nodeFilterTF != null ? m_nodeFilterTF.getText() : "";	
	}
	
	private boolean _canRemoveAssignedRouteSolders()
	{
		// A single row is checked as the range [r, r]. Otherwise rows must be consecutive: {2,3,5}
		// fails at 5, while {2,3,4} asks the route API about the range 2 to 4.
		int[] rows = _getSelectedRows();
		
		if(rows.length == 1)
		{
			return m_manualEditing.m_editor.m_routeApi.canRemoveRouteSolders(
				rows[0], rows[0], _getAllAssignedRouteSolders());
		}

		// Only a contiguous selection can be removed
		for(int ii=1; ii<rows.length; ii++)
		{
			if(rows[ii]-1 == rows[ii-1])
			{
				continue;
			}
			else
			{
				return false;
			}
		}
		
		return m_editor.m_routeApi.canRemoveRouteSolders(
			rows[0], rows[rows.length-1], _getAllAssignedRouteSolders());
	}
	
	private void _processAssignedRemoveAction()
	{		
		// The selection is contiguous here, because the Remove item is offered only after
		// _canRemoveAssignedRouteSolders has agreed.
		int[] rows = _getSelectedRows();
		// Computed before removal, while the row count still includes the removed rows.
		final boolean isLastNodeSelected = rows[rows.length-1] == _getRowCount()-1;
				
		if(rows.length == 1)
		{
			m_manualEditing.removeNodes(rows[0], rows[0]);
		}
		else
		{
			m_manualEditing.removeNodes(rows[0], rows[rows.length-1]);
		}
		
		// Clears the selection on the floorplan tab once the nodes are removed.
		FedUtils.clearSelection(m_editor.getFloorplanTab(), true);
		
		// When the last row was removed, a later event selects the new last row and refreshes
		// neighbors from it; an emptied table is left unchanged.
		if(isLastNodeSelected)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					int rowCount = _getRowCount();
					if(rowCount == 0)
					{
						return;
					}
					Node node = _getAssignedNode(rowCount-1);
					m_assignedTablePanel.adjustActiveSelection(rowCount-1, node);
					m_assignRouting.updateNeighbors(node, _getAssignedTable().getSelectedRow());
				}
			});
		}
	}

	private void _processAssignedAddGapAction(boolean isBefore)
	{
		// A route solder vector with all parts null acts as the net gap placeholder that is
		// inserted.
		RouteSolderVector rsv =	RouteSolder.createRouteSolderVector(null, null, null);
		
		int activePosition = m_assignRouting.m_activePosition;

		// The before case passes -1 instead of a computed index and leaves placement to
		// addRouteSolderPath; the after case inserts at activePosition+1, e.g. active 4 puts the
		// gap at 5.
		if(isBefore)
		{
			m_assignRouting.addRouteSolderPath(rsv, null, -1);			
		}
		else
		{
			m_assignRouting.addRouteSolderPath(rsv, null, activePosition+1);
			
			// Adjust selection (stay on same node)
			_getAssignedTable().setSelectedRow(activePosition);			
		}				
	}
	
	private void _processAssignedTableAction()
	{
		// Runs after pending events so it sees the selection left by the click or key. More than
		// one selected row clears the neighbors; zero or one row does nothing here.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				if(_getAssignedTable().getSelectedRowCount() == 0)
				{
					return;
				}
	
				if(_getAssignedTable().getSelectedRowCount() > 1)
				{
					m_assignRouting.clearNeighbors();
					return;
				}		
			}
		});
	}
	
	private void _processMaxNumNeighborsAction()
	{
		// The wait cursor is set now and the refresh runs in a later event, after which the normal
		// cursor is restored on the spinner.
		m_maxNeighborsSpinner.setCursor(SwingUtils.WAIT_CURSOR);
		
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				m_assignRouting.refreshNeighbors();
				m_maxNeighborsSpinner.setCursor(SwingUtils.DEFAULT_CURSOR);
			}
		});
	}

	private void _processNumHopsAction()
	{
		// Same deferred pattern: wait cursor, neighbor refresh, then the normal cursor.
		m_numHopsSpinner.setCursor(SwingUtils.WAIT_CURSOR);

		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				m_assignRouting.refreshNeighbors();
				m_numHopsSpinner.setCursor(SwingUtils.DEFAULT_CURSOR);
			}
		});
	}
	
	private void _processAllowOverlapsAction()
	{
		// Same deferred pattern: wait cursor, neighbor refresh, then the normal cursor on the
		// checkbox.
		m_allowOverlapsTB.setCursor(SwingUtils.WAIT_CURSOR);

		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				m_assignRouting.refreshNeighbors();
				m_allowOverlapsTB.setCursor(SwingUtils.DEFAULT_CURSOR);
			}
		});
	}
	
	private void _processShowNodeDelaysAction()
	{
		m_showNodeDelaysTB.setCursor(SwingUtils.WAIT_CURSOR);

		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// The delay flag is set on the route API before the refresh, so the refreshed
				// neighbors use the new setting.
				m_editor.m_routeApi.setShowNodeDelays(m_showNodeDelaysTB.isSelected());				
				m_assignRouting.refreshNeighbors();
				m_showNodeDelaysTB.setCursor(SwingUtils.DEFAULT_CURSOR);
			}
		});
	}
	
	private void _processNodeFilterAction()
	{
		// An empty filter is not validated and just refreshes; a non-empty filter the route API
		// rejects shows an error and skips the refresh.
		String nodeFilter = m_nodeFilterTF.getText();		
		if(Strings.isValid(nodeFilter) && !m_editor.m_routeApi.isNodeFilterValid(nodeFilter))
		{
			HOptionPane.showMessageDialog(m_editor.getTopLevelFrame(), "Node Filter is not Valid", "Node Filter", JOptionPane.ERROR_MESSAGE);
			return;
		}
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				m_assignRouting.refreshNeighbors();
			}
		});
	}
	
	private Node _getAssignedNode(int row)
	{
		// Cast to Node; callers pass a row index taken from the current table.
		return (Node)(m_assignedTablePanel.getObject(row));
	}

	/**
	 * Returns selected row.
	 * 
	 * @return selected row or -1
	 */
	private int _getSelectedRow()
	{
		// Returns the first selected row index.
		int[] rows = _getAssignedTable().getSelectedRows();
		return rows == null ? -1 : rows[0];
	}
	
	/**
	 * Returns selected rows.
	 * 
	 * @return array of selected row indices
	 */
	private int[] _getSelectedRows()
	{
		return _getAssignedTable().getSelectedRows();
	}
		
	/** Returns row count. */
	private int _getRowCount()
	{
		return _getAssignedTable().getRowCount();
	}	
	
	/** Returns assigned node table. */
	private HTable _getAssignedTable()
	{
		return m_assignedTablePanel.getTable();
	}
	
	private ArrayList<RouteSolder> _getAllAssignedRouteSolders()
	{
		return m_assignRouting.getAllAssignedRouteSolders();
	}	
	
	/** Clear components. */
	public void clear()
	{
		// Null checks allow clear to run before init or after cleanup.
		if(m_assignedTablePanel != null)
		{
			m_assignedTablePanel.clearTable();
		}
		if(m_neighborTablePanel != null)
		{
			m_neighborTablePanel.clearTable();
		}
		if(m_netLabel != null)
		{
			m_netLabel.init((AHNet)null);
		}
	}
	
	/** Cleanup this Component. */	
	public void cleanup()
	{
		clear();
		
		// After these fields are nulled, refresh, init and the action handlers must not be called
		// on this panel.
		m_assignedTablePanel = null;		
		m_neighborTablePanel = null;
		m_netLabel = null;		
		m_editor = null;
		m_manualEditing = null;
		m_assignRouting = null;	
		m_assignRoutingBtn = null;
		m_exitAssignRoutingBtn = null;
		
		// Removes all child components from this panel.
		removeAll();
	}
	
}
