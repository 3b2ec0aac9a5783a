/*
 * Hosts the viewer side of the XDC editor: a toolbar above an XdcViewerPanel, plus a side button
 * panel that is built but kept hidden. The toolbar and side buttons share action objects that are
 * created on first use, so enabling an action updates both. updateActions enables each action from
 * the viewer's okTo checks. Selection changes in the viewer's tree table or flat table refresh the
 * editor view and switch it to the selected constraint's type. A filter mode picked from a popup
 * is kept here, and the viewer reloads when it changes.
 */
package ui.views.constr.xdc.viewing;

import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import ui.data.PAFloorplan;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.design.FileMgr;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.timing.constr.BaseConstrI;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.UserPreferences;
import ui.icon.HIcon;
import ui.resource.PAResourceTtoZ;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.jide.popup.HPopup;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.layout.VerticalFlowLayout;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.constr.xdc.XdcEditorView;

/**
 * This class implements the viewer panel in the XDC Editor.
 */

public class XdcEditorViewerPanel extends HPanel implements ActionListener, 
		TreeSelectionListener, ListSelectionListener {
	
	private HToolBar m_toolBar;
	private XdcViewerPanel m_constrViewer;
	/**
	 * Holds the same remove and move actions as the toolbar, so its buttons enable and disable
	 * with them; setupUI hides the panel.
	 */
	private JPanel m_vertButtonPanel;
	
	private AbstractAction m_removeAction;
	private AbstractAction m_editAction;
	private AbstractAction m_moveUpAction;
	private AbstractAction m_moveDownAction;
	private AbstractAction m_copyAction;
	private AbstractAction m_expandAction;
	private AbstractAction m_collapseAction;
	private AbstractAction m_reportTimingAction;
	/**
	 * Read by callers through isTableViewOnly; it is stored here but not used anywhere in this
	 * class.
	 */
	protected boolean m_tableViewOnly;
	
	/**
	 * The owning editor view, used to refresh actions, reach the editing panel and switch the
	 * editor when the selection changes.
	 */
	protected XdcEditorView m_editorView;
	
	public static String UNSAVED_CONSTRAINTS = "<unsaved constraints>";
	public static String IP_CONSTRAINTS = "(IP)";
	
	public static String INVALID_CONSTRAINT = "(Invalid) ";
	
	/**
	 * Current filter mode, starting at ALL; showValidConstraints and showInvalidConstraints derive
	 * their answers from it.
	 */
	private FilterType m_filterType;
	
	public static enum FilterType {
		ALL, VALID, INVALID
	};
	
	public XdcEditorViewerPanel(XdcEditorView editorView, boolean tableViewOnly) {
		m_editorView = editorView;
		m_tableViewOnly = tableViewOnly;
		m_filterType = FilterType.ALL;
		
		// Must run before the listener registration below, because it creates m_constrViewer.
		setupUI();
		
		XdcViewerTreeTablePanel treeTablePanel = m_constrViewer.getTreeTablePanel();
		// Either panel may be absent, so each one is checked before a listener is added; a row
		// selection in either one reaches valueChanged(ListSelectionEvent).
		if (treeTablePanel != null)
			treeTablePanel.getTreeTable().getSelectionModel().addListSelectionListener(this);
		XdcViewerTablePanel tablePanel = m_constrViewer.getTablePanel();
		if (tablePanel != null)
			tablePanel.getTable().getSelectionModel().addListSelectionListener(this);
		// Sets the initial enabled state of every action now that the viewer exists, overriding
		// the defaults set in the action getters.
		updateActions();
		
		// The group button is created only when the viewer has a tree table panel, so it can be
		// null. When present, its initial state (taken from the saved preference) picks which
		// panel is shown.
		AbstractButton groupButton = m_toolBar.getButton("groupbytype");
		if (groupButton != null)
			m_constrViewer.showPanel(groupButton.isSelected());
	}
	
	public XdcEditorView getEditorView() {
		return m_editorView;
	}
	
	public ProjectTab getProjectTab() {
		return m_editorView.getProjectTab();
	}
	
	public PAFloorplan getFloorplan() {
		return m_editorView.getFloorplan();
	}
	
	/**
	 * Setup the GUI for this panel
	 */
	protected void setupUI() {
		// The viewer must be built first: createToolBar reads its panels to register search and
		// decide on the tree buttons, and the action getters it calls may consult it.
		m_constrViewer = new XdcViewerPanel(this);
		m_toolBar = createToolBar();
		m_vertButtonPanel = createVerticalButtonPanel();
		
		setLayout(new BorderLayout());
		add(m_toolBar, BorderLayout.NORTH);
		add(m_constrViewer, BorderLayout.CENTER);	
		add(m_vertButtonPanel, BorderLayout.EAST);
		
		// the vertical button panel is kept hidden
		m_vertButtonPanel.setVisible(false);
	}
	
	private HToolBar createToolBar() {
		// This view's toolbar sends its button commands to this panel's actionPerformed, which
		// handles the create-constraint and group-by-source commands.
		m_toolBar = new HToolBar(PAViews.XDC_EDITOR, this, getProjectTab());
		m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
		XdcViewerPanel viewer = getConstrViewer();
		// One search button serves both viewer panels; each registered panel starts with its
		// search panel hidden.
		JideButton searchButton = AbstractSearchablePanel.createSearchButton(m_toolBar, this, "_xdc_editor_view", false);
		XdcViewerTreeTablePanel treePanel = viewer.getTreeTablePanel();
		if (treePanel != null)  {
			AbstractSearchablePanel.registerSearchPanel(searchButton, treePanel);
			treePanel.setSearchPanelShowing(false);
		}
		XdcViewerTablePanel tablePanel = viewer.getTablePanel();
		if (tablePanel != null)  {
			AbstractSearchablePanel.registerSearchPanel(searchButton, tablePanel);
			tablePanel.setSearchPanelShowing(false);
		}
		
		// Expand, collapse and group-by-source only make sense for the tree table, so they are
		// added only when that panel exists.
		if (treePanel != null) {
			HToolBarButton collapseAllButton = new HToolBarButton(getCollapseAction(), PAResourceTtoZ.XdcEditorViewerPanel_COLLAPSE_ALL);
			collapseAllButton.setText("");
			m_toolBar.add(collapseAllButton);
			HToolBarButton expandAllButton = new HToolBarButton(getExpandAction(), PAResourceTtoZ.XdcEditorViewerPanel_EXPAND_ALL);
			expandAllButton.setText("");
			m_toolBar.add(expandAllButton);
			
			// Defaults to grouping by source when no preference has been saved; actionPerformed
			// writes the same key back when the button is toggled.
			boolean groupByType = UserPreferences.sharedInstance().getPreference("XdcEditorGroupBySource", true);
			HResourceUtils.ms_tipUseCaption = "Group constraints by source file";
			m_toolBar.createBooleanButton("groupbytype", "Group by source", PAResourceTtoZ.XdcEditorViewerPanel_GROUP_BY_SOURCE, groupByType);
			m_toolBar.addSeparator();
		}
		
		final HToolBarButton filterConstraintBtn = m_toolBar.createButton("filter_constraints", "Filter Constraints...", PAResourceTtoZ.XdcEditorViewerPanel_FILTER_CONSTRAINTS);
		filterConstraintBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// place the popup at the lower right corner of the button
				MouseEvent me = new MouseEvent(filterConstraintBtn, MouseEvent.MOUSE_CLICKED, 0, 0, filterConstraintBtn.getWidth(), filterConstraintBtn.getHeight(), 1, false);
				// The MouseEvent computes its screen position from the button's on-screen location
				// plus (width, height). For a 24x22 button at screen (100, 40), the popup point is
				// (124, 62).
				showFilterConstrPopup(me);
			}
		});
		filterConstraintBtn.setIcon(HIcon.createCornerArrowOverlayIcon(HIcon.FILTER.getIcon()));
		
		String tip = "Edit selected constraint";
		HToolBarButton editButton = new HToolBarButton(getEditAction(), PAResourceTtoZ.XdcEditorViewerPanel_EDIT_SELECTED_CONSTRAINT);
		editButton.setText("");
		m_toolBar.add(editButton);
		
		HToolBarButton removeButton = new HToolBarButton(getRemoveAction(), PAResourceTtoZ.XdcEditorViewerPanel_REMOVE_SELECTED_CONSTRAINTS);
		removeButton.setText("");
		m_toolBar.add(removeButton);

		
		HToolBarButton moveUpButton = new HToolBarButton(getMoveUpAction(), PAResourceTtoZ.XdcEditorViewerPanel_MOVE_UP);
		moveUpButton.setText("");
		m_toolBar.add(moveUpButton);
		moveUpButton.setVisible(false);
		
		HToolBarButton moveDownButton = new HToolBarButton(getMoveDownAction(), PAResourceTtoZ.XdcEditorViewerPanel_MOVE_DOWN);
		moveDownButton.setText("");
		m_toolBar.add(moveDownButton);
		moveDownButton.setVisible(false);
		
		m_toolBar.addSeparator();
		
		tip = "Report timing for this constraint";
		HToolBarButton reportTimingButton = new HToolBarButton(getReportTimingAction(), PAResourceTtoZ.XdcEditorViewerPanel_REPORT_TIMING_FOR_THIS_CONSTRAINT);
		reportTimingButton.setText("");
		m_toolBar.add(reportTimingButton);
		
		m_toolBar.updateSeparators();
		return m_toolBar;
	}
	
	private JPanel createVerticalButtonPanel() {
		m_vertButtonPanel = new JPanel(new VerticalFlowLayout(1, 0, 5));
		m_vertButtonPanel.setBorder(SwingUtils.createEmptyBorder(4, 4, 4, 2)); // top, left, bottom, right
		
		Insets insets = new Insets(3, 3, 3, 3);
		String tip = "Remove selected constraints";
		
		HButton button = new HButton(getRemoveAction(), PAResourceTtoZ.XdcEditorViewerPanel_REMOVE_SELECTED_CONSTRAINTS);
		button.setText("");
		button.setMargin(insets);
		m_vertButtonPanel.add(button);
		
		tip = "Move up";
		button = new HButton(getMoveUpAction(), PAResourceTtoZ.XdcEditorViewerPanel_MOVE_UP);
		button.setText("");
		button.setMargin(insets);
		m_vertButtonPanel.add(button);
		button.setVisible(false);
		
		tip = "Move down";
		button = new HButton(getMoveDownAction(), PAResourceTtoZ.XdcEditorViewerPanel_MOVE_DOWN);
		button.setText("");
		button.setMargin(insets);
		m_vertButtonPanel.add(button);
		button.setVisible(false);
		
		return m_vertButtonPanel;
	}
	
	/**
	 * Show the constraint filter popup
	 * @param me
	 */
	private void showFilterConstrPopup(MouseEvent me) {
		Point pt = me.getLocationOnScreen();
		// Moves the popup 5 pixels up and left so it overlaps the button corner; with the example
		// point (124, 62), the popup opens at (119, 57).
		pt.x -= 5;
		pt.y -= 5;
		
		final JPanel topPanel = new JPanel(new BorderLayout(0, 0));
		
		// setup the panel for the popup content
		final GridPanel gp = new GridPanel();
		
		// add the popup to the panel
		final HPopup popup = new HPopup(new HPopup.HPopupContent() {
			public Component getComponent() {
				return topPanel;
			}
			public String getTitle() {
				return "Filter Constraints";
			}
		},m_toolBar) {};
		
		// add the components
		topPanel.add(gp);
		
		int gridy = 0;
		
		ButtonGroup buttonGroup = new ButtonGroup();
		
		String tip = "Show all timing constraints";
		// The three radio buttons share one group and take rows 0, 1 and 2. Each starts selected
		// only when it matches the current m_filterType, so the popup opens showing the active
		// filter.
		HRadioButton radioButton = gp.createRadioButton(0, gridy++, "Show all constraints", PAResourceTtoZ.XdcEditorViewerPanel_SHOW_ALL_TIMING_CONSTRAINTS, buttonGroup, true, m_filterType == FilterType.ALL, true);
		radioButton.addActionListener(new ActionListener() {
			// Applies the choice and closes the popup at once, so one click both filters and
			// dismisses.
			public void actionPerformed(ActionEvent e) {
				filterConstraints(FilterType.ALL);
				popup.close();
			}
		});
		
		tip = "Show only valid timing constraints";
		radioButton = gp.createRadioButton(0, gridy++, "Show valid constraints", PAResourceTtoZ.XdcEditorViewerPanel_SHOW_ONLY_VALID_TIMING_CONSTRAINTS, buttonGroup, true, m_filterType == FilterType.VALID, true);
		radioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				filterConstraints(FilterType.VALID);
				popup.close();
			}
		});
		
		tip = "Show only invalid timing constraints";
		radioButton = gp.createRadioButton(0, gridy, "Show invalid constraints", PAResourceTtoZ.XdcEditorViewerPanel_SHOW_ONLY_INVALID_TIMING_CONSTRAINTS, buttonGroup, true, m_filterType == FilterType.INVALID, true);
		radioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				filterConstraints(FilterType.INVALID);
				popup.close();
			}
		});
		
		// show the popup
		popup.setMovable(false);
		popup.show(pt.x, pt.y);
	}
	
	private void filterConstraints(FilterType type) {
		// Computed before the field is overwritten; choosing the mode already active (e.g. ALL
		// again) skips the reload, while ALL to INVALID reloads the viewer.
		boolean needToReload = m_filterType != type;
		m_filterType = type;
		if (needToReload) {
			m_constrViewer.reload();
		}
	}
	
	public boolean showValidConstraints() {
		// True for ALL and VALID; with INVALID, valid constraints are hidden.
		return m_filterType == FilterType.ALL || m_filterType == FilterType.VALID;
	}

	public boolean showInvalidConstraints() {
		// True for ALL and INVALID; with VALID, invalid constraints are hidden.
		return m_filterType == FilterType.ALL || m_filterType == FilterType.INVALID;
	}

	public boolean isTableViewOnly() {
		return m_tableViewOnly;
	}
	
	public XdcViewerPanel getConstrViewer() {
		return m_constrViewer;
	}
	
	public void createConstr() {
		getConstrViewer().createConstr();
	}
	
	public void removeSelection() {
	    getConstrViewer().removeSelection();
	}

	public void reportTiming() {
	    getConstrViewer().reportTiming();
	}
	
	public void copyTextFromSelection() {
	    getConstrViewer().copyTextFromSelection();
	}
	
	public void moveOneRow(boolean up) {
	}
	
	public String getCreateConstrActionName() {
		return getConstrViewer().getCreateConstrActionName();
	}
	
	public AbstractAction getExpandAction() {
		// Built once and reused, so the toolbar button and any other holder share its enabled
		// state. It reaches into the tree table directly, which relies on the button being added
		// only when a tree table panel exists.
		if (m_expandAction == null) {
			m_expandAction = new AbstractAction() {
			    public void actionPerformed(ActionEvent e) {
			        getConstrViewer().getTreeTablePanel().getTreeTable().expandAll();
			    }
			};
			
			m_expandAction.putValue(AbstractAction.SHORT_DESCRIPTION, "Expand All");
			PAResourceTtoZ tip = PAResourceTtoZ.XdcEditorViewerPanel_EXPAND_ALL;
			m_expandAction.putValue(AbstractAction.LONG_DESCRIPTION, HResourceUtils.getDescription(tip));
			m_expandAction.putValue(AbstractAction.ACTION_COMMAND_KEY, "expand_all");
			m_expandAction.putValue(AbstractAction.LARGE_ICON_KEY, HIcon.EXPAND.getIcon());
		}
		
		return m_expandAction;
	}
	
	public AbstractAction getCollapseAction() {
		// Same lazy, shared pattern as the expand action; updateActions enables it only while the
		// tree table panel is visible.
		if (m_collapseAction == null) {
			m_collapseAction = new AbstractAction() {
			    public void actionPerformed(ActionEvent e) {
			    	XdcViewerTreeTablePanel treeTablePanel = getConstrViewer().getTreeTablePanel();
			        treeTablePanel.getTreeTable().collapseAll();
			    }
			};
			
			m_collapseAction.putValue(AbstractAction.SHORT_DESCRIPTION, "Collapse All");
			PAResourceTtoZ tip = PAResourceTtoZ.XdcEditorViewerPanel_COLLAPSE_ALL;
			m_collapseAction.putValue(AbstractAction.LONG_DESCRIPTION, HResourceUtils.getDescription(tip));
			m_collapseAction.putValue(AbstractAction.ACTION_COMMAND_KEY, "collapse_all");
			m_collapseAction.putValue(AbstractAction.LARGE_ICON_KEY, HIcon.COLLAPSE.getIcon());
		}
		
		return m_collapseAction;
	}

	public void updateActions() {
		if (m_constrViewer == null) // may be called before this member is initialized
			return;
		// Each action is enabled from the matching viewer check on the current selection. The move
		// actions are enabled or disabled here even though their buttons are hidden.
		getEditAction().setEnabled(m_constrViewer.okToEdit());
		getRemoveAction().setEnabled(m_constrViewer.okToRemove());
		getMoveUpAction().setEnabled(m_constrViewer.okToMoveUp());
		getMoveDownAction().setEnabled(m_constrViewer.okToMoveDown());
		getCopyAction().setEnabled(m_constrViewer.okToCopy());
		getReportTimingAction().setEnabled(m_constrViewer.okToReportTiming());
		
		XdcViewerTreeTablePanel treeTablePanel = m_constrViewer.getTreeTablePanel();
		if (treeTablePanel != null) {
			// Expand and collapse follow the tree table's visibility, so they are disabled while
			// the flat table is shown (group by source off).
			boolean visible = treeTablePanel.isVisible();
			getExpandAction().setEnabled(visible);
			getCollapseAction().setEnabled(visible);
		}
	}

	public AbstractAction getEditAction() {
		if (m_editAction == null) {
			String tip = "Edit selected constraint";
			m_editAction = new AbstractAction("Edit Constraint", HIcon.EDIT.getIcon()) {
			    public void actionPerformed(ActionEvent e) { 
			        // Forwards the edit to the editing panel's own edit action, and only when that
			        // action is enabled, so the editing panel keeps control of when editing is
			        // allowed.
			        AbstractAction action = m_editorView.getEditingPanel().getEditAction();
			        if (action.isEnabled()) {
						ActionEvent actionEvent = new ActionEvent(
								this, ActionEvent.ACTION_PERFORMED, "");
			        	action.actionPerformed(actionEvent);
			        }
			    }
			};
			
			m_editAction.putValue(AbstractAction.SHORT_DESCRIPTION, "Edit Constraint");
			PAResourceTtoZ tip1 = PAResourceTtoZ.XdcEditorViewerPanel_EDIT_SELECTED_CONSTRAINT;
			m_editAction.putValue(AbstractAction.LONG_DESCRIPTION, HResourceUtils.getDescription(tip1));
			m_editAction.putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_E);
			// Starts disabled; updateActions enables it once the viewer reports an editable
			// selection.
			m_editAction.setEnabled(false);
		}
		
		return m_editAction;
	}
	
	public AbstractAction getRemoveAction() {
		if (m_removeAction == null) {
			String tip = "Remove selected constraints";
			m_removeAction = new AbstractAction("Remove Constraint", HIcon.REMOVE_ROW.getIcon()) {
				public void actionPerformed(ActionEvent e) {
					// Refreshes the editor view's actions after removal because the selection, and
					// with it what can be edited or removed, has changed.
					removeSelection();
					m_editorView.updateActions();
				}
			};
			
			m_removeAction.putValue(AbstractAction.SHORT_DESCRIPTION, "Remove Constraint");
			PAResourceTtoZ tip1 = PAResourceTtoZ.XdcEditorViewerPanel_REMOVE_SELECTED_CONSTRAINTS;
			m_removeAction.putValue(AbstractAction.LONG_DESCRIPTION, HResourceUtils.getDescription(tip1));
			// Bound to the Delete key on release (the true flag); processKeyBinding matches
			// against this exact keystroke.
			m_removeAction.putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, true));
			m_removeAction.setEnabled(false);
		}
		
		return m_removeAction;
	}
	
	public AbstractAction getMoveUpAction() {
		if (m_moveUpAction == null) {
			m_moveUpAction = new AbstractAction("Move Up", HIcon.MOVEUP.getSmallIcon()) {
				public void actionPerformed(ActionEvent e) {
					moveOneRow(true);
				}
			};
			
			m_moveUpAction.putValue(AbstractAction.SHORT_DESCRIPTION, "Move up");
			PAResourceTtoZ tip = PAResourceTtoZ.XdcEditorViewerPanel_MOVE_UP;
			m_moveUpAction.putValue(AbstractAction.LONG_DESCRIPTION, HResourceUtils.getDescription(tip));
			m_moveUpAction.putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_U);
			m_moveUpAction.putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke("ctrl U"));
			// Starts enabled, but the constructor's updateActions call immediately replaces this
			// with the viewer's okToMoveUp result.
			m_moveUpAction.setEnabled(true);
		}
		
		return m_moveUpAction;
	}
	
	public AbstractAction getMoveDownAction() {
		if (m_moveDownAction == null) {
			m_moveDownAction = new AbstractAction("Move Down", HIcon.MOVEDOWN.getSmallIcon()) {
				public void actionPerformed(ActionEvent e) {
					moveOneRow(false);
				}
			};
			
			m_moveDownAction.putValue(AbstractAction.SHORT_DESCRIPTION, "Move Down");
			PAResourceTtoZ tip = PAResourceTtoZ.XdcEditorViewerPanel_MOVE_DOWN;
			m_moveDownAction.putValue(AbstractAction.LONG_DESCRIPTION, HResourceUtils.getDescription(tip));
			m_moveDownAction.putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_D);
			m_moveDownAction.putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke("ctrl D"));
			// As with move up, updateActions overwrites this initial state with okToMoveDown.
			m_moveDownAction.setEnabled(true);
		}
		
		return m_moveDownAction;
	}
	
	public AbstractAction getCopyAction() {
		if (m_copyAction == null) {
			String tip = "Copy text from selected constraints";
			m_copyAction = new AbstractAction("Copy", HIcon.COPY.getMenuIcon()) {
				public void actionPerformed(ActionEvent e) {
					copyTextFromSelection();
				}
			};
			
			m_copyAction.putValue(AbstractAction.SHORT_DESCRIPTION, "Copy");
			PAResourceTtoZ tip1 = PAResourceTtoZ.XdcEditorViewerPanel_COPY_TEXT_FROM_SELECTED_CONSTRAINTS;
			m_copyAction.putValue(AbstractAction.LONG_DESCRIPTION, HResourceUtils.getDescription(tip1));

			// Ctrl+C copies the selected constraints' text through the viewer; the action starts
			// disabled until okToCopy allows it.
			m_copyAction.putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke("ctrl C"));
			m_copyAction.setEnabled(false);
		}
		
		return m_copyAction;
	}

	public AbstractAction getReportTimingAction() {
		String tip = "Report timing based on the start, through and end points for the selected constraint";
		if (m_reportTimingAction == null) {
			m_reportTimingAction = new AbstractAction("Report Timing for this Constraint", HIcon.TIMING.getIcon()) {
				public void actionPerformed(ActionEvent e) {
					reportTiming();
					// Refreshes the editor view's actions after the report, like the remove
					// action.
					m_editorView.updateActions();
				}
			};
			
			m_reportTimingAction.putValue(AbstractAction.SHORT_DESCRIPTION, "Report Timing for this Constraint");
			PAResourceTtoZ tip1 = PAResourceTtoZ.XdcEditorViewerPanel_REPORT_TIMING_BASED_ON_START_THROUGH;
			m_reportTimingAction.putValue(AbstractAction.LONG_DESCRIPTION, HResourceUtils.getDescription(tip1));
			m_reportTimingAction.setEnabled(false);
		}
		
		return m_reportTimingAction;
	}

	public boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
		// Delete is handled here before normal binding lookup, so it reaches the remove action
		// whatever binding condition applies. SwingUtilities.notifyAction does nothing and returns
		// false when the action is disabled.
		if (ks.equals(m_removeAction.getValue(AbstractAction.ACCELERATOR_KEY))) {
			return SwingUtilities.notifyAction(m_removeAction, ks, e, this, e.getModifiers());
		}
		
		// Any other keystroke goes through the usual input-map lookup.
		return super.processKeyBinding(ks, e, condition, pressed);
	}

	public void addConstr(SdcConstrI constr) {
		getConstrViewer().addConstr(constr);
	}

	public void updateConstr(SdcConstrI constr) {
		getConstrViewer().updateConstr(constr);
	}

	public void removeConstr(SdcConstrI constr) {
		getConstrViewer().removeConstr(constr);
	}
	
	public void clearConstrs() {
		getConstrViewer().clearConstrs();
	}
	
	@Override
	public void cleanup() {
		// The viewer is cleaned up before the superclass cleanup for this panel runs.
		m_constrViewer.cleanup();

		super.cleanup();
	}
	
	// ActionListener 
	public void actionPerformed(ActionEvent e) {
		String actionName = e.getActionCommand();
		// The create-constraint command name comes from the viewer, so this comparison follows
		// whatever name the viewer uses.
		if (actionName.equals(getConstrViewer().getCreateConstrActionName()))
			createConstr();
		else if (actionName.equals("groupbytype")) {
			// Switches between the grouped tree table and the flat table, saves the choice for the
			// next session, and re-runs updateActions because expand and collapse depend on which
			// panel is visible.
			boolean selected = m_toolBar.getButton("groupbytype").isSelected();
			getConstrViewer().showPanel(selected);
			UserPreferences.sharedInstance().setPreference("XdcEditorGroupBySource", selected);
			updateActions();
			repaint();
		}
	}
	
	// TreeSelectionListener
	public void valueChanged(TreeSelectionEvent e) {
		// Actions are refreshed first, even when no constraint is selected, so buttons reflect an
		// empty selection too.
		m_editorView.updateActions();
		
		XdcViewerTreeTablePanel panel = m_constrViewer.getTreeTablePanel();
		if (panel == null)
			return;
		
		Selectable selectable = panel.getSelectedObject();
		if (selectable instanceof SdcConstrI) {
			// Only a selected constraint switches the editor; other selected nodes leave the
			// current editor in place.
			m_editorView.showEditor(((SdcConstrI)selectable).getXdcType());
		}
	}

	// ListSelectionListener
	public void valueChanged(ListSelectionEvent e) {
		m_editorView.updateActions();
		
		// follow the selection of whichever viewer is visible
		SelectionMgr selection = null;
		ArrayList<Selectable> selectables = null;
		SdcConstrI constr = null;
		// Only the visible panel is consulted, so a leftover selection in the hidden panel cannot
		// drive the editor.
		if (m_constrViewer.getTreeTablePanel().isVisible()) {
			Object obj = m_constrViewer.getTreeTablePanel().getSelectedObject();
			if (obj instanceof SdcConstrI)
				constr = (SdcConstrI)obj;
			// The shared selection is taken over only when its current source is this table; when
			// another component owns it, the constraint still drives the editor but the shared
			// selection is left unchanged.
			if (m_constrViewer.getTreeTablePanel().getSelection().getSource() == m_constrViewer.getTreeTablePanel().getTreeTable()) {
				selection = m_constrViewer.getTreeTablePanel().getSelection();
				selectables = m_constrViewer.getTreeTablePanel().getSelectedObjects();
			}
		}
		else if (m_constrViewer.getTablePanel().isVisible()) {
			Object obj = m_constrViewer.getTablePanel().getSelectedObject();
			if (obj instanceof SdcConstrI)
				constr = (SdcConstrI)obj;
			if (m_constrViewer.getTablePanel().getSelection().getSource() == m_constrViewer.getTablePanel().getTable()) {
				selection = m_constrViewer.getTablePanel().getSelection();
				selectables = m_constrViewer.getTablePanel().getSelectedObjects();
			}
		}
		
		
		
		if (constr != null) {
			XdcCategory category = m_editorView.getEditingPanel().getCurrXdcCategory();
			// The editor is switched only when none is showing or the category id differs. For
			// example, selecting a second constraint of the same type keeps the current editor.
			if (category == null || category.getId() != constr.getXdcType().getId())
				m_editorView.showEditor(constr.getXdcType());
			// selection and selectables are set together, so a non-null selection also means
			// selectables is available for the replace.
			if (selection != null)
				selection.replace(selectables.iterator(), m_constrViewer.getTreeTablePanel().getTreeTable());
		}
	}
	
	/** 
	 * Returns the SrcFile corresponding to the file that defines this constraint, or null if none is found.
	 * @param projTab
	 * @param constr
	 * @return
	 */
	public static SrcFile getSrcFileForConstraint(ProjectTab projTab, BaseConstrI constr) {
		SrcFile srcFile = null;
		String fullPath = constr.getFileName();
		// A blank or invalid file name yields null without consulting the file manager.
		if (Strings.isValid(fullPath)) {
			FileMgr fileMgr = projTab.getProject().getFileMgr();
	    	
	    	// first see if the file that defined this constraint is in any of the constraint sets
	    	for (FileSet fileSet : fileMgr.getConstraintFileSets()) {
	    		// Tries the file manager's lookup for this set by path first, then the set's own
	    		// lookup by File.
	    		SrcFile tmp = fileMgr.findSrcFile(fileSet, fullPath);
	    		// fall back to looking the file up in the file set itself
	    		if (tmp == null) {
	    			File file = new File(fullPath);
	    			tmp = fileSet.findFileInSet(file);
	    		}
	    		
	    		// use this as the default if viable
	    		if (tmp != null) {
	    			srcFile = tmp;
	    			break;
	    		}
	    	}
	    	
	    	// if we can't find this file in a file set, assume a non-file-set file and check that as well
			if (srcFile == null) {
				File file = new File(fullPath);
				SrcFile tmp = fileMgr.findSrcFile(file);
				if (tmp != null) {
					srcFile = tmp;
				}
			}
		}

		return srcFile;
	}
	
	/** 
	 * Returns the SrcFile the FileMgr holds for the file that defines this constraint, or null if none is found.
	 * @param projTab
	 * @param constr
	 * @return
	 */
	public static SrcFile getCompositeFileForConstraint(ProjectTab projTab, BaseConstrI constr) {
		// Unlike getSrcFileForConstraint, this skips the constraint file sets and asks the file
		// manager directly by File, returning null for a blank name or no match.
		SrcFile srcFile = null;
		String fullPath = constr.getFileName();
		if (Strings.isValid(fullPath)) {
			FileMgr fileMgr = projTab.getProject().getFileMgr();
	    	
				File file = new File(fullPath);
				SrcFile tmp = fileMgr.findSrcFile(file);
				if (tmp != null) {
					srcFile = tmp;
				}
		}

		return srcFile;
	}
	
}
