/*
 * Builds the options side panel for the package editor, with a Layers tab holding a check-box tree
 * and a General tab holding check boxes. The tree model is filled from the package view's model,
 * and each node type maps to one visibility switch on that model: pin function, bank, bank type,
 * port type or grid. Ticking a node pushes the new state down through its subtree into the model
 * and repaints the editor. A right-click menu turns the chosen nodes into selectable objects and
 * runs selection, prohibit, highlight and mark commands on them. User preference events keep the
 * port nodes in step, and cleanup detaches that listener.
 */
package ui.views.pkge;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.device.io.IOBank;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.PackagePin;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HPopupMenu;
import ui.menu.SelectMenu;
import ui.resource.PAResourceAtoD;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.utils.collection.couples.TriState;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.layers.LayerImageFactory;
import ui.utils.swing.layers.OptionsView;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.checkboxtree.HCheckBoxTree;
import ui.utils.swing.tree.checkboxtree.HCheckBoxTreeRenderer;
import ui.views.BaseTab;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.Prohibit;
import ui.views.cmdhandler.graphicalview.highlight.UnhighlightSelection;
import ui.views.cmdhandler.graphicalview.mark.MarkSelection;
import ui.views.cmdhandler.graphicalview.mark.UnmarkSelection;

/**
 * Options view for the device package editor.
 * 
 */
@SuppressWarnings("serial")
public class PackageOptions extends OptionsView implements HEventListener {
	private PackageView m_packageView; /* package editor view */
	private VisibilityTree m_tree; /* package options visibility tree */
	/**
	 * Assigned by VisibilityTreeModel.createPortNode while the model is being built; handleEvent
	 * walks its children to resync the port type states.
	 */
	private VisibilityNode PORT_NODE;
	private HTabbedPane m_tabbedPane;
	private CommandHandler m_autofitCmd;
	private ButtonGroup m_portsBG;
	private HCheckBox m_autoIOCB;
	private HCheckBox m_bottomViewCB;
	private HCheckBox m_showDiffIOCB;
	private HCheckBox m_layersCB;
	private HCheckBox m_generalCB;

	public PackageOptions(OptionsViewSplitPane parent, BaseTab tab, PackageView packageView) {
		super(parent, tab, "Package Options");
		// Must be assigned before installOptionsPanels, because building the tree model and the
		// General check boxes reads the package view and its model.
		m_packageView = packageView;
		installOptionsPanels();
	}

	/**
	 * Package Options: Layers and General tabs
	 */
	private void installOptionsPanels() {
		String tip = "Tabbed Pane";
		m_tabbedPane = new HTabbedPane(JTabbedPane.TOP, PAResourceOtoP.PackageOptions_TABBED_PANE);
		showTitlePane(false);
		// The tabbed pane is the whole content, and the title pane is hidden.
		setContent(m_tabbedPane);

		/* Layers tab */		
		m_tabbedPane.addTab("Layers", createLayerOptionsPanel(), PAResourceOtoP.PackageOptions_LAYERS);

		/* General tab */
		m_tabbedPane.addTab("General", new HScrollPane(createGeneralPanel()), PAResourceOtoP.PackageOptions_GENERAL);
		// update panel when a tab is selected
		m_tabbedPane.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				updateGeneralOptionView();
			}
		});

		/* Contextual button panel */
		m_tabbedPane.setTabTrailingComponent(createOptionsButtonPanel());
	}

	/* over-write super create close button */
	@Override
	protected JButton createFrameCloseButton() {
		Action closeFrame = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Closing goes through the package view rather than the default frame action, so
				// the view can hide its options pane itself.
				m_packageView.closeOptionsPane();
			}
		};
		return super.createFrameCloseButton(closeFrame);
	}

	/**
	 * Package Options->General tab
	 * 
	 */
	private Component createGeneralPanel() {
		GridPanel gp = new GridPanel();
		int gridy = 0;

		GridPanel miscGP = new GridPanel(false);
		int y = 0;
		// Enforce legal I/O placement
		m_autoIOCB = miscGP.createCheckBox(0, y++, PACommandNames.ENFORCE_LEGAL_IO_PLACEMENT, "ENFORCE_LEGAL_IO_PLACEMENT", false, true);
		// Show bottom view
		m_bottomViewCB = miscGP.createCheckBox(0, y++, "Show Bottom View", m_packageView.isBottomDisplayMode(), PAResourceOtoP.PackageOptions_SHOW_BOTTOM_VIEW, true, true);
		// The bottom view check box only toggles the display mode; its initial tick comes from
		// isBottomDisplayMode and is later resynced by updateGeneralOptionView.
		m_bottomViewCB.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				m_packageView.toggleDisplayMode();
			}
		});
		// Show Differential I/O pairs
		m_showDiffIOCB = miscGP.createCheckBox(0, y++, "Show Differential I/O pairs", false, PAResourceOtoP.PackageOptions_SHOW_DIFFERENTIAL_IO_PAIRS, true, true);
		// Differential pairs are not stored here; the editor reads isShowIOPairs during painting,
		// so a repaint is all the check box needs to trigger.
		m_showDiffIOCB.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				m_packageView.repaintEditor();
			}
		});
		gp.addComponent(0, gridy++, miscGP, true);

		// Runs last because it sets m_bottomViewCB and m_autoIOCB, which must already exist.
		updateGeneralOptionView();

		return gp;
	}

	/**
	 * Update the General tab options view
	 * 
	 */
	public void updateGeneralOptionView() {
		// Called again on every tab change so the boxes follow changes made elsewhere; a display
		// mode of 1 ticks the bottom view box and any other value clears it.
		m_bottomViewCB.setSelected(m_packageView.getDisplayMode() == 1);
		// Reads the shared preference with a default of false, so a missing preference leaves the
		// box unticked.
		m_autoIOCB.setSelected(UserPreferences.sharedInstance().getPreference("ENFORCE_LEGAL_IO_PLACEMENT", false));
	}

	/**
	 * Package Options->Layers tab (visibility tree)
	 * 
	 */
	private Component createLayerOptionsPanel() {
		// m_tree must exist before the model is built, since VisibilityTreeModel's constructor
		// calls m_tree.setState for nodes whose initial state is known.
		m_tree = new VisibilityTree(PAResourceOtoP.PackageOptions_PACKAGE_OPTIONS_VISIBILITY_TREE);
		m_tree.setModel(new VisibilityTreeModel());
		// Taken right after the model is installed, so the snapshot holds the states read from the
		// package model at creation time; reset later restores this snapshot.
		m_tree.saveDefaultState();
		m_tree.setCellRenderer(new NodeRenderer(m_tree));
		m_tree.expandFirstLevel();
		String tip = "Package Options Visibility Tree";
		HToolBar toolBar = createToolBar();
		SearchableView searchable = new SearchableView(m_tree);
		// A state change on one node stands for its whole subtree; the listener walks that subtree
		// and copies each node's state into the model, then repaints once at the end.
		m_tree.addStateChangeListener(new VetoableChangeListener() {
			@Override
			public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
				if (HCheckBoxTree.STATE_CHANGE.equals(evt.getPropertyName())) {
					// Depth-first walk with an explicit stack, starting from the changed path
					// carried as the event's propagation id.
					Deque<TreePath> stack = new ArrayDeque<TreePath>();
					stack.push((TreePath) evt.getPropagationId());
					while (!stack.isEmpty()) {
						TreePath path = (TreePath) stack.pop();
						Object node = path.getLastPathComponent();
						TriState visibility = m_tree.getState(path);
						if (node instanceof PinFunctionNode) {
							// Pin function nodes are leaves under a classification node, so only a
							// fully ticked or fully cleared state is expected for them.
							assert visibility == TriState.False || visibility == TriState.True;
							String function = ((PinFunctionNode) node).getText();
							m_packageView.getModel().setFunctionVisible(function, visibility == TriState.True);
						} else if (node instanceof BankNode) {
							// Uses the raw bank name in m_text, not getText, which adds an "I/O
							// Bank " prefix that the model would not recognise.
							String bank = ((BankNode) node).m_text;
							m_packageView.getModel().setBankVisible(bank, visibility == TriState.True);
						} else if (node instanceof BankTypeNode) {
							IOBank.BankType type = ((BankTypeNode) node).m_type;
							m_packageView.getModel().setBankTypeVisible(type, visibility == TriState.True);
						} else if (node instanceof PortTypeNode) {
							UserPreferences.Type type = ((PortTypeNode) node).m_type;
							m_packageView.getModel().setPortTypeVisible(type, visibility == TriState.True);
						} else if (node instanceof GridNode) {
							// Nodes of any other kind, such as category roots and pin
							// classification nodes, change nothing in the model themselves; only
							// their children are visited.
							m_packageView.getModel().showGrid(visibility == TriState.True);
						}
						// push children to stack
						for (int i = 0; i < m_tree.getModel().getChildCount(node); i++) {
							Object childNode = m_tree.getModel().getChild(node, i);
							stack.push(path.pathByAddingChild(childNode));
						}
					}
					// One repaint after the whole subtree is applied, rather than one per node.
					m_packageView.getPackageEditor().repaintAll();
				}
			}
		});
		
		// add changes listeners
		UserPreferences.sharedInstance().addEventListener(this);
		
		searchable.add(createToolBar(), BorderLayout.NORTH);
		JPanel p = new JPanel(new BorderLayout());
		p.add(searchable);
		p.add(toolBar, BorderLayout.NORTH);
		return p;
	}

	@Override
	public void handleEvent(HEvent event) {
		// Only events of this type are handled; the event object is compared with the names of the
		// placed and fixed port types.
		if (event.getType() == 245) {
			UserPreferences.Type type = UserPreferences.Type.PLACED_PORT;
			// Resolves the port type named by the event: placed first, then fixed, otherwise null,
			// in which case nothing is updated.
			if (!type.getName().equals(event.getObject())) {
				type = UserPreferences.Type.FIXED_PORT;
				if (!type.getName().equals(event.getObject())) {
					type = null;
				}
			} 
			if (type != null) {
				TreeModel m = m_tree.getModel();
				PackageViewModel pvm = m_packageView.getModel();
				for (int i = 0; i < m.getChildCount(PORT_NODE); i++) {
					VisibilityNode n = (VisibilityNode) m.getChild(PORT_NODE, i);
					// Matches port nodes whose label contains the type's name and resets each
					// match's tick from the model's current visibility for that type.
					if (n.getText().contains(type.getName())) {
						TreePath p = new TreePath(new Object[] { m.getRoot(), PORT_NODE, n });
						TriState state = pvm.isPortTypeVisible(type) ? TriState.True : TriState.False;
						m_tree.setState(p, state);
					}
				}
			}

		}
	}

	public boolean isShowIOPairs() {
		// Read by the package view when drawing, to decide whether differential I/O pairs are
		// shown.
		return m_showDiffIOCB.isSelected();
	}

	/**
	 * Popup for the visibility tree, built again each time the tree asks for one, so it always
	 * reflects the current tree selection.
	 */
	private class PopupMenu extends HPopupMenu {
		public PopupMenu() {
			FloorplanTab fpTab = (FloorplanTab) m_tab;
			// The selection is gathered once, and every command below overrides getSelectables to
			// return this same set instead of the tab's own selection.
			final Collection<Selectable> selectables = getSelection();
			// set, clear prohibit
			Prohibit.SetProhibit prohibitCmd = new Prohibit.SetProhibit(fpTab) {
				@Override
				protected Collection<? extends Selectable> getSelectables() {
					return selectables;
				}
			};
			MenuProxy proxy = new MenuProxy(PACommandNames.SET_PROHIBIT, prohibitCmd, selectables);
			add(proxy);

			Prohibit.ClearProhibit unprohibitCmd = new Prohibit.ClearProhibit(fpTab) {
				@Override
				protected Collection<? extends Selectable> getSelectables() {
					return selectables;
				}
			};
			add(new MenuProxy(PACommandNames.CLEAR_PROHIBIT, unprohibitCmd, selectables));
			addSeparator();
			// select, highlight, mark/unmark
			SelectMenu selectMenu = new SelectMenu(fpTab, selectables, true);
			selectMenu.addHighlightCommand(this, selectables);
			UnhighlightSelection unhighlightCmd = new UnhighlightSelection(fpTab) {
				@Override
				protected Collection<? extends Selectable> getSelectables() {
					return selectables;
				}
			};
			add(new MenuProxy(PACommandNames.UNHIGHLIGHT_SELECTION, unhighlightCmd, selectables));
			MarkSelection markCmd = new MarkSelection(fpTab) {
				@Override
				protected Collection<? extends Selectable> getSelectables() {
					return selectables;
				}
			};
			add(new MenuProxy(PACommandNames.MARK, markCmd, selectables));
			UnmarkSelection unmarkCmd = new UnmarkSelection(fpTab) {
				@Override
				protected Collection<? extends Selectable> getSelectables() {
					return selectables;
				}
			};
			add(new MenuProxy(PACommandNames.UNMARK_SELECTION, unmarkCmd, selectables));
			// "transfer menu"
			add(new SetSelection(selectables));
			add(new AddSelection(selectables));
		}

		/**
		 * Gets the selection for the current tree path
		 * 
		 * @return the collection of selection objects
		 */
		private Set<Selectable> getSelection() {
			// A set, so objects reached from several selected nodes, such as a category and one of
			// its children, are counted once.
			Set<Selectable> selectables = new HashSet<Selectable>();
			TreePath[] selection = m_tree.getSelectionPaths();
			if (selection != null) {
				/* commonly used references */
				Floorplan fp = ((FloorplanTab) m_tab).getFloorplan();
				PackageViewModel m = m_packageView.getModel();
				// Seeds the stack with every selected path; each path's descendants are then
				// visited too, so selecting a category node gathers everything beneath it.
				Deque<TreePath> stack = new ArrayDeque<TreePath>(Arrays.asList(selection));
				while (!stack.isEmpty()) {
					TreePath path = (TreePath) stack.pop();
					Object node = path.getLastPathComponent();
					// push children to stack
					for (int i = 0; i < m_tree.getModel().getChildCount(node); i++) {
						Object childNode = m_tree.getModel().getChild(node, i);
						stack.push(path.pathByAddingChild(childNode));
					}
					if (node instanceof PinFunctionNode) {
						String function = ((PinFunctionNode) node).getText();
						// A function node contributes every package pin carrying that function.
						selectables.addAll(m.getPackagePins(function));
					} else if (node instanceof BankNode) {
						String bank = ((BankNode) node).m_text;
						selectables.add(m.getIOBank(bank));
					} else if (node instanceof BankTypeNode) {
						IOBank.BankType type = ((BankTypeNode) node).m_type;
						DevicePackage devPkg = fp.getDevicePackage();
						// A bank type node contributes all I/O banks of that type from the
						// floorplan's device package.
						selectables.addAll(devPkg.getIOBanks(type));
					} else if (node instanceof PortTypeNode) {
						UserPreferences.Type type = ((PortTypeNode) node).m_type;
						SignalTree sigTree = fp.getNetlist().getSignalTree();
						ConstraintsHandler constHandler = fp.getConstraintsHandler();
						// A port type node contributes each port signal whose terminal fixed flag
						// matches the node's type and which is assigned to a package pin;
						// unassigned ports are skipped.
						boolean fixed = type == UserPreferences.Type.FIXED_PORT;
						for (Signal sig : sigTree.getAllPorts()) {
							if (constHandler.isFixed(sig.getTerminal()) == fixed) {
								if (sigTree.getPackagePin(fp, sig) != null) {
									selectables.add(sig);
								}
							}
						}
					}
				}
			}
			// Empty when nothing is selected in the tree, which leaves the SetSelection and
			// AddSelection entries disabled.
			return selectables;
		}
	}

	/**
	 * Reset default view
	 * 
	 */
	@Override
	public void reset() {
		// The dialog assigns m_layersCB and m_generalCB; they are read only after the user
		// confirms with OK.
		ChooseOptionsToResetDialog dlg = new ChooseOptionsToResetDialog(SwingUtils.getTopLevelFrame(m_packageView));
		dlg.showDialog();
		if (!dlg.isOK()) {
			return;
		}
		// layers
		if (m_layersCB.isSelected()) {
			// Applies the leaf states recorded by saveDefaultState when the tree was created.
			m_tree.restoreDefaultState();
		}
		// general
		if (m_generalCB.isSelected()) {
			restoreGeneralOptions();
		}
	}

	private void restoreGeneralOptions() {
		// doClick rather than setSelected, so each box's listeners run as for a user click; for
		// example the bottom view box's listener toggles the display mode back.
		if (m_autoIOCB.isSelected()) {
			m_autoIOCB.doClick();
		}
		if (m_bottomViewCB.isSelected()) {
			m_bottomViewCB.doClick();
		}
		if (m_showDiffIOCB.isSelected()) {
			m_showDiffIOCB.doClick();
		}
	}

	/**
	 * Choose options to reset
	 * 
	 */
	private class ChooseOptionsToResetDialog extends BaseMsgDialog {
		private ChooseOptionsToResetDialog(Frame toplevelWindow) {
			super(toplevelWindow, "Reset Options");
			init();
			// Width is passed through scaleSize so the dialog keeps its proportions on scaled
			// displays.
			setPreferredWidth(SwingUtils.scaleSize(250.0F));
		}

		@Override
		protected String getInfoText() {
			return "Choose options to reset.";
		}

		@Override
		protected Component createActionContent() {
			GridPanel gp = new GridPanel();
			gp.setBorder(new HTitledBorder("Options"));
			int gridy = 0;
			// Both boxes start ticked, so confirming without changes resets both tabs.
			m_layersCB = gp.createCheckBox(0, gridy++, "Layers", true, PAResourceAtoD.DeviceOptionsView_LAYERS, true, true);
			m_generalCB = gp.createCheckBox(0, gridy, "General", true, PAResourceAtoD.DeviceOptionsView_GENERAL, true, true);
			return gp;
		}

		@Override
		public void onOK() {
			super.onOK();
		}
	}

	/**
	 * Menu action that wraps a command handler: its label, tip and icon come from the command
	 * name, and its enabled state is fixed when the menu is built.
	 */
	private class MenuProxy extends AbstractAction {
		private CommandHandler m_handler;
		private Collection<Selectable> m_selectables;

		MenuProxy(PACommandNames command, CommandHandler handler, Collection<Selectable> selectables) {
			m_handler = handler;
			m_selectables = selectables;
			putValue(Action.NAME, command.getCaption());
			putValue(Action.SHORT_DESCRIPTION, command.getCaption());
			putValue(Action.LONG_DESCRIPTION, command.getDescription());
			putValue(Action.SMALL_ICON, command.getSmallIcon());
			setEnabled(handler.canRunCommand());
		}

		/**
		 * Select the options view selection before running the command
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			// Selection first, so the command runs on the objects gathered from the tree.
			new SetSelection(m_selectables).actionPerformed(e);
			m_handler.runCommand();
		}
	}

	/**
	 * Replaces the tab selection with the gathered objects, using the tree as the source of the
	 * change.
	 */
	private class SetSelection extends AbstractAction {
		private Collection<Selectable> m_selectables;

		SetSelection(Collection<Selectable> selectables) {
			m_selectables = selectables;
			putValue(Action.NAME, "Select objects");
			putValue(Action.SHORT_DESCRIPTION, "Select");
			putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceOtoP.PackageOptions_SELECT_OBJECTS));
			// Disabled when the tree selection produced no objects.
			setEnabled(!selectables.isEmpty());
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			FloorplanTab fpTab = (FloorplanTab) m_tab;
			SelectionMgr selection = fpTab.getSelection();
			// Only objects added with m_tree as source are removed before the new set is added.
			selection.removeAll(m_tree);
			selection.addAll(m_selectables.iterator(), m_tree);
		}
	}

	/**
	 * Like SetSelection, but keeps the existing selection and only adds to it.
	 */
	private class AddSelection extends AbstractAction {
		private Collection<Selectable> m_selectables;

		AddSelection(Collection<Selectable> selectables) {
			m_selectables = selectables;
			putValue(Action.NAME, "Add to selection");
			putValue(Action.SHORT_DESCRIPTION, "Add");
			putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceOtoP.PackageOptions_ADD_TO_SELECTION));
			setEnabled(!selectables.isEmpty());
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			FloorplanTab fpTab = (FloorplanTab) m_tab;
			SelectionMgr selection = fpTab.getSelection();
			selection.addAll(m_selectables.iterator(), m_tree);
		}
	}

	/**
	 * Tree class with check box support
	 * 
	 */
	private class VisibilityTree extends HCheckBoxTree {
		/**
		 * Keyed by full tree path and holding leaf states only; null until saveDefaultState runs.
		 */
		private Map<TreePath, TriState> m_defaultState;

		private VisibilityTree(HResource resource) {
			super(resource);
			setRootVisible(false);
			setShowsRootHandles(true);
		}

		private void restoreDefaultState() {
			// saveDefaultState must have run first, as createLayerOptionsPanel does right after
			// setting the model.
			assert (m_defaultState != null);
			for (TreePath path : m_defaultState.keySet()) {
				setState(path, m_defaultState.get(path));
			}
		}

		private void saveDefaultState() {
			m_defaultState = new HashMap<TreePath, TriState>();
			// Starts at the hidden root with no parent path and recurses down to every leaf.
			saveTreePathState(null, getModel().getRoot());
		}

		private void saveTreePathState(TreePath parent, Object node) {
			// Builds each full path from the root; for example root, then "I/O Ports", then the
			// placed ports node.
			TreePath path = parent != null ? parent.pathByAddingChild(node) : new TreePath(node);
			// Only leaves are stored; a parent's state is left to follow from its children.
			if (getModel().isLeaf(node)) {
				m_defaultState.put(path, this.getState(path));
			} else {
				for (int i = 0; i < getModel().getChildCount(node); i++) {
					saveTreePathState(path, getModel().getChild(node, i));
				}
			}
		}

		@Override
		protected JPopupMenu createPopupMenu() {
			// Called by the check-box tree each time a popup is needed, so a fresh menu is built
			// each time.
			return new PopupMenu();
		}
	}

	/**
	 * Tree renderer
	 * 
	 */
	private class NodeRenderer extends HCheckBoxTreeRenderer.CheckBoxLabelTreeRenderer {
		public NodeRenderer(VisibilityTree tree) {
			super(tree);
		}

		@Override
		public Icon getIcon(Object value, boolean expanded, boolean leaf, int row) {
			Icon icon = ((PackageOptions.VisibilityNode) value).getIcon();
			// Falls back to the default tree icon when a node has none, as for pin classification
			// nodes and the "Other" group.
			return icon != null ? icon : super.getIcon(value, expanded, leaf, row);
		}

		@Override
		public String getText(Object value, boolean expanded, boolean leaf, int row) {
			return ((PackageOptions.VisibilityNode) value).getText();
		}
	}

	/**
	 * Tree model
	 * 
	 */
	class VisibilityTreeModel extends DefaultTreeModel {
		public VisibilityTreeModel() {
			// The root holds no text and is hidden by VisibilityTree; the calls below fix the
			// order of the top-level groups.
			super(new VisibilityNode());
			createPortNode();
			createPinNode();
			createBankTypeNode();
			createBankNode();
			createOtherNode();
		}

		@Override
		public VisibilityNode getRoot() {
			return (VisibilityNode) super.getRoot();
		}

		/**
		 * Sets the PORT_NODE field and creates one child for placed ports and one for fixed ports,
		 * each ticked from the model's visibility for its type.
		 */
		private void createPortNode() {
			PackageViewModel m = m_packageView.getModel();
			Icon icon = HIcon.PORT_INPUT_PLACED.getSmallIcon();
			PORT_NODE = new VisibilityNode("I/O Ports", icon);
			getRoot().add(PORT_NODE);
			TreePath parent = new TreePath(new Object[] { getRoot(), PORT_NODE });
			UserPreferences.Type type = UserPreferences.Type.PLACED_PORT;
			PortTypeNode placedPorts = new PortTypeNode("Placed Ports", type);
			PORT_NODE.add(placedPorts);
			TriState state = m.isPortTypeVisible(type) ? TriState.True : TriState.False;
			// Both port states are set explicitly, whether visible or not.
			m_tree.setState(parent.pathByAddingChild(placedPorts), state);

			type = UserPreferences.Type.FIXED_PORT;
			PortTypeNode fixedPorts = new PortTypeNode("Fixed Ports", type);
			PORT_NODE.add(fixedPorts);
			state = m.isPortTypeVisible(type) ? TriState.True : TriState.False;
			m_tree.setState(parent.pathByAddingChild(fixedPorts), state);
		}

		private void createBankTypeNode() {
			Icon icon = HIcon.IOBANK.getSmallIcon();
			VisibilityNode typeRoot = new VisibilityNode("I/O Bank Types", icon);
			getRoot().add(typeRoot);
			TreePath parentPath = new TreePath(new Object[] { getRoot(), typeRoot });
			PackageViewModel m = m_packageView.getModel();
			for (IOBank.BankType type : IOBank.BankType.values()) {
				// OTHER and NONE get no node; each remaining bank type gets one.
				if (type != IOBank.BankType.OTHER && type != IOBank.BankType.NONE) {
					BankTypeNode typeNode;
					typeRoot.add(typeNode = new BankTypeNode(type));
					// Only hidden types get an explicit cleared state; visible ones keep the
					// tree's default.
					if (!m.isBankTypeVisible(type)) {
						m_tree.setState(parentPath.pathByAddingChild(typeNode), TriState.False);
					}
				}
			}
		}

		private void createPinNode() {
			Icon icon = HIcon.PACKAGE_PIN_USED.getSmallIcon();
			VisibilityNode pinRoot = new VisibilityNode("Pins", icon);
			getRoot().add(pinRoot);

			PackageViewModel m = m_packageView.getModel();
			// Groups functions under their pin's classification, making each classification and
			// each function node once; for example two pins in the same class that both carry one
			// function yield one class node with one function node.
			for (PackagePin pin : m.getPackagePins()) {
				String classification = m.getClassification(pin);
				VisibilityNode pinCls = getChild(pinRoot, classification);
				if (pinCls == null) {
					pinRoot.add(pinCls = new VisibilityNode(classification, null));
				}
				TreePath clsPath = new TreePath(new Object[] { getRoot(), pinRoot, pinCls });
				for (String function : m.getFunctions(pin)) {
					// The same function seen on another pin of the same classification is skipped.
					if (getChild(pinCls, function) == null) {
						PinFunctionNode pinNode;
						pinCls.add(pinNode = new PinFunctionNode(function));
						if (!m.isFunctionVisible(function)) {
							m_tree.setState(clsPath.pathByAddingChild(pinNode), TriState.False);
						}
					}
				}
			}
		}

		private void createBankNode() {
			Icon icon = HIcon.IOBANK.getSmallIcon();
			VisibilityNode bankRoot = new VisibilityNode("I/O Banks", icon);
			getRoot().add(bankRoot);

			PackageViewModel m = m_packageView.getModel();
			// One node per bank name; no initial state is set here, so banks start with the tree's
			// default.
			for (String bank : m.getBanks()) {
				bankRoot.add(new BankNode(bank));
			}
		}

		private void createOtherNode() {
			VisibilityNode otherRoot = new VisibilityNode("Other", null);
			getRoot().add(otherRoot);
			Icon gridIcon = LayerImageFactory.getColorSwatch(LayerImageFactory.NO_COLOR);
			// The only child of the "Other" group; the state change listener maps it to the
			// model's grid display.
			otherRoot.add(new GridNode("Grid", gridIcon));
		}

		/**
		 * Overloads DefaultTreeModel.getChild by matching the child's display text; returns null
		 * when no child matches.
		 */
		private VisibilityNode getChild(VisibilityNode parent, String childText) {
			for (int i = 0; i < parent.getChildCount(); i++) {
				// Calls the inherited index-based getChild, not this text lookup.
				VisibilityNode child = (VisibilityNode) getChild(parent, i);
				if (childText.equals(child.getText())) {
					return child;
				}
			}
			return null;
		}
	}

	/**
	 * Static base for every tree node, holding the label and icon used by NodeRenderer; subclasses
	 * are inner classes because they read m_packageView.
	 */
	private static class VisibilityNode extends DefaultMutableTreeNode {
		protected Icon m_icon;
		protected String m_text;

		public VisibilityNode() {
			// Used only for the hidden root.
			this(null, LayerImageFactory.getColorSwatch(LayerImageFactory.NO_COLOR));
		}

		public VisibilityNode(String text, Icon icon) {
			m_icon = icon;
			m_text = text;
		}

		public Icon getIcon() {
			return m_icon;
		}

		public String getText() {
			return m_text;
		}
	}

	/**
	 * The port type node works out its icon again on each call from the model's fill paint for the
	 * type, so the swatch follows paint changes.
	 */
	private class PortTypeNode extends VisibilityNode {
		private UserPreferences.Type m_type;

		public PortTypeNode(String name, UserPreferences.Type type) {
			m_text = name;
			m_type = type;
		}

		@Override
		public Icon getIcon() {
			Object o = m_packageView.getModel().getPortTypeFillPaint(m_type);
			return LayerImageFactory.getColorSwatch(o);
		}
	}

	/**
	 * Icon is built once from the function's shape and paints in the model; the label is the
	 * function name, which the listener and getSelection pass back to the model.
	 */
	private class PinFunctionNode extends VisibilityNode {
		public PinFunctionNode(String name) {
			m_text = name;
			PackageViewModel m = m_packageView.getModel();
			Shape shape = m.getFunctionShape(name);
			Paint fillPaint = m.getFunctionFillPaint(name);
			Paint strokePaint = m.getFunctionStrokePaint(name);
			m_icon = LayerImageFactory.getShapeIcon(shape, fillPaint, strokePaint);
		}
	}

	private class BankNode extends VisibilityNode {
		public BankNode(String name) {
			m_text = name;
		}

		@Override
		public Icon getIcon() {
			// Like the port icon, the bank swatch is taken from the model's current fill paint on
			// each call.
			Object o = m_packageView.getModel().getBankFillPaint(m_text);
			return LayerImageFactory.getColorSwatch(o);
		}

		@Override
		public String getText() {
			// Display text only; the raw bank name in m_text is what the model lookups use.
			return "I/O Bank " + m_text;
		}
	}

	private class BankTypeNode extends VisibilityNode {
		private IOBank.BankType m_type;

		public BankTypeNode(IOBank.BankType type) {
			m_type = type;
			// Swatch fixed at construction from the bank type's paint; the label is the type's
			// name.
			Paint p = m_packageView.getModel().getBankTypePaint(m_type);
			m_icon = LayerImageFactory.getColorSwatch(p);
			m_text = m_type.getName();
		}
	}

	/**
	 * Marker type for the grid entry; the state change listener recognises it by class.
	 */
	private class GridNode extends VisibilityNode {
		public GridNode(String text, Icon icon) {
			super(text, icon);
		}
	}
	
	/* clean up when closed */
	public void cleanup() {
		// Undoes the preference listener registration made when the Layers panel was built;
		// without it the shared preferences instance keeps calling handleEvent on this view.
		UserPreferences.sharedInstance().removeEventListener(this);
	}

}
