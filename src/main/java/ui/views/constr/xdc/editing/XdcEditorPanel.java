/*
 * Builds the XDC constraint editor, with a category tree on the left and per-category constraint
 * tables on the right, and keeps both in step with the floorplan's constraint register and
 * selection. The constructor builds the UI, then subscribes to register changes, register task
 * events and floorplan selection events, fills the tree's counts and shows a first editor. Row
 * actions (create, edit, remove) act on the current table panel. Register actions (validate,
 * apply, reapply, cancel) call the register and then refresh the view. Register callbacks pass
 * each change to the table of the constraint's type and of every ancestor category, and adjust the
 * tree counts. cleanup removes the listeners.
 */
package ui.views.constr.xdc.editing;

import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import ui.MainWindow;
import ui.cmd.CommandsProcessor;
import ui.data.PAFloorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.mconstr.MiscConstrWrapper;
import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcGenre;
import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.constr.sdc.XdcCategoryTree;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceTtoZ;
import ui.resource.utils.HResourceUtils;
import ui.sdc.XdcCategoryStandardHierarchy;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.navigablereport.ReportSplitPane;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.titled.HTitledPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.BaseTab;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;
import ui.views.constr.xdc.XdcEditorView;
import ui.views.constr.xdc.tasks.XdcTaskSupport;

/**
 * The panel used to create and edit XDC constraints. It shows a tree of XDC categories
 * next to the table editors of the constraints in the selected category.
 */
public class XdcEditorPanel extends HPanel implements
    XdcConstrRegister.ChangeListener,
    XdcTaskSupport.XdcTaskListener,
    AbstractEditXdcTableModel.ConstrChangeListener,
    ListSelectionListener,
    HEventListener,
    ActionListener,
    TreeSelectionListener {
	
    // The following actions have stateful instances 
    ////////////////////////////////////////////////////////////////////////////////
    protected AbstractAction m_createAction;
    /**
     * Each action field stays null until its getter first runs. The getter creates the action once
     * and returns the same instance after that, so the enabled state set by the update methods
     * carries over between calls.
     */
    protected AbstractAction m_editAction;
    protected AbstractAction m_removeAction;
    protected AbstractAction m_validateAllAction;
    protected AbstractAction m_execAllAction;
    protected AbstractAction m_execInvalidAction;
    protected AbstractAction m_discardAllAction;

    
    ////////////////////////////////////////////////////////////////////////////////
    // Instance
    ////////////////////////////////////////////////////////////////////////////////
    protected XdcEditorView m_editorView;
    /**
     * Holds one table panel for each category plus the notion of a current editor. It is created
     * in setupUI, before the constructor subscribes to the register, because every register
     * callback reads it.
     */
    protected XdcTableEditorsPanel m_tableEditorsPanel;
    /**
     * Cached at construction. The register-level actions query its background progress bar and
     * return early when it reports true.
     */
    private FloorplanTab m_fpTab;

    ////////////////////////////////////////////////////////////////////////////////
    // Constructors, initialization
    ////////////////////////////////////////////////////////////////////////////////

    
    /**
     * Constructor
     * @param editorView
     */
    public XdcEditorPanel(XdcEditorView editorView) {
        // Both fields are set before setupUI because building the category panel calls
        // getProjectTab(), which reads m_editorView.
        this.m_fpTab = editorView.getFloorplanTab();
    	this.m_editorView = editorView; 

        // The UI must exist before the listeners are added, since the register and selection
        // callbacks use m_tableEditorsPanel and m_categoryTree.
        setupUI();

        // Add listeners
        XdcConstrRegister register = this.m_editorView.getFloorplan().getXdcConstrRegister();
        // The panel is added as both a change listener and a task listener. cleanup removes both,
        // plus the selection listener, so it has to be called when the panel is discarded.
        register.addChangeListener(this);
        register.addTaskListener(this);
        getFloorplan().getSelection().addEventListener(this);
        
        // Update display
        updateAllConstrCountsDisplay();
        // From here on, a tree selection change reaches showEditor through
        // valueChanged(TreeSelectionEvent).
        this.m_categoryTree.addTreeSelectionListener(this);
        XdcType constrType = this.m_categoryTree.getCurrXdcType();
        // If the tree has no current type, the first type is used. If that is also null,
        // showEditor does nothing and no editor is selected by this constructor.
        if (constrType == null) {
        	// Show the first editor
        	constrType = this.m_categoryTree.getFirstXdcType();
        }
        showEditor(constrType);
    	this.m_categoryTree.expandAll();
    }

    /**
     * Create panels for the editor panel.
     */
    protected void setupUI() {
    	// createCategoryPanel assigns m_categoryTree and m_categoryToolbar, which later methods
    	// use without creating them.
    	JPanel xdcCategoryPanel = createCategoryPanel();
        // Create the splitpane it is based on.
        m_tableEditorsPanel = new XdcTableEditorsPanel(this);
        // Requires the new table editors panel to have a current editor already, because its
        // category name is read at once for the title.
        EditXdcPanel currPanel = m_tableEditorsPanel.getCurrEditorPanel();
        this.m_tableEditorTitle = new HTitledPanel(currPanel.getXdcCategory().getName(), m_tableEditorsPanel);

        JideSplitPane splitPane = new ReportSplitPane();
        splitPane.setBorder(HBorderUtils.createLineBorder(false));
        splitPane.add(xdcCategoryPanel);
        splitPane.add(m_tableEditorsPanel);
        // One proportion for two components, so the tree side gets about 22% of the width: in a
        // 1000-pixel split pane the tree gets roughly 220 pixels and the tables the rest.
        splitPane.setProportions(new double[] {0.22});
        
        setLayout(new BorderLayout());
        add(splitPane, BorderLayout.CENTER);
    }

	/**
	 * Returns null when no editor is current. Apply and Reapply store this value before running so
	 * the same category can be shown again later.
	 */
	public XdcCategory getCurrXdcCategory() {
		EditXdcPanel currPanel = m_tableEditorsPanel.getCurrEditorPanel();
		return (currPanel == null ? null : currPanel.getXdcCategory());
	}

	public EditXdcSelectableTablePanel getEditorTablePanel(XdcCategory category) {
		return m_tableEditorsPanel.getEditorTablePanel(category);
	}
	
	/**
	 * The register's answer decides whether Validate, Apply and Cancel are enabled, and whether
	 * Cancel asks for confirmation before reloading.
	 */
	public boolean hasUncommittedChanges() {
        XdcConstrRegister register = this.getFloorplan().getXdcConstrRegister();
		return register.hasUncommittedChanges();
	}

    public boolean isEmpty() {
    	return this.m_tableEditorsPanel.isEmpty();
    }

    public void clearSelection() {
    	this.m_tableEditorsPanel.clearSelection();
    }

    public PAFloorplan getFloorplan() {
        return this.m_editorView.getFloorplan();
    }

    public ProjectTab getProjectTab() {
        return this.m_editorView.getProjectTab();
    }

    public FloorplanTab getFloorplanTab() {
        return this.m_editorView.getFloorplanTab();
    }

    public XdcEditorView getEditorView() {
        return this.m_editorView;
    }

    public MainWindow getMainWindow() {
        return (MainWindow)this.m_editorView.getMainWindow();
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Editor-specific actions
    ////////////////////////////////////////////////////////////////////////////////

    // The action is created on first use
    public AbstractAction getCreateAction() {
        // Created lazily. Label, icon, tooltip, mnemonic and accelerator are set only on this
        // first call.
        if (this.m_createAction == null) {
        	this.m_createAction = new AbstractAction("Create Constraint", HIcon.ADD.getIcon()) {
                public void actionPerformed(ActionEvent e) {
                    EditXdcPanel currEditorPanel = m_tableEditorsPanel.getCurrEditorPanel();
                    // With no current editor, triggering Create does nothing.
                    if (currEditorPanel != null) {
                        currEditorPanel.getTablePanel().createConstr();
                    }
                }
            };
            this.m_createAction.putValue(Action.SHORT_DESCRIPTION, getCreateConstraintTooltipText());
            this.m_createAction.putValue(Action.LONG_DESCRIPTION, getCreateConstraintTooltipText());
            this.m_createAction.putValue(Action.MNEMONIC_KEY, java.awt.event.KeyEvent.VK_A);
            // Insert is bound with onKeyRelease set to true, so the action fires when the key is
            // released.
            this.m_createAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0, true));
        }
        return this.m_createAction;
    }

    /**
     * The tooltip is built by HToolTipUtils from the caption and the resource entry.
     */
    private String getCreateConstraintTooltipText() {
    	String tip = "Create a new timing constraint";
    	HResource resource = PAResourceTtoZ.XdcEditorPanel_CREATE_NEW_TIMING_CONSTRAINT;
    	return HToolTipUtils.generateDetailedToolTipText("Create Constraint", resource);
    }

    public AbstractAction getEditAction() {
        if (this.m_editAction == null) {
            this.m_editAction = new AbstractAction("Edit Constraint", HIcon.EDIT.getIcon()) {
                public void actionPerformed(ActionEvent e) {
                    EditXdcPanel currEditorPanel = m_tableEditorsPanel.getCurrEditorPanel();
                    if (currEditorPanel != null) {
                        // Ends any cell edit in progress before editing the constraint. The
                        // toolbar is refreshed afterwards because editing may change what is
                        // enabled.
                        m_tableEditorsPanel.stopEditing();
                        currEditorPanel.getTablePanel().editConstr();
                        m_tableEditorsPanel.updateToolbar();
                    }
                }
            };

            this.m_editAction.putValue(Action.SHORT_DESCRIPTION, getEditConstraintTooltipText());
            this.m_editAction.putValue(Action.LONG_DESCRIPTION, getEditConstraintTooltipText());
            this.m_editAction.putValue(Action.MNEMONIC_KEY, java.awt.event.KeyEvent.VK_E);
            // Starts disabled. updateEditAction enables it only when a current editor exists and
            // its table accepts the selection for editing.
            this.m_editAction.setEnabled(false);
        }
        return this.m_editAction;
    }
    
    private String getEditConstraintTooltipText() {
    	String tip = "Edit an existing timing constraint";
    	HResource resource = PAResourceTtoZ.XdcEditorPanel_EDIT_EXISTING_TIMING_CONSTRAINT;
    	return HToolTipUtils.generateDetailedToolTipText("Edit Constraint", resource);
    }

    public AbstractAction getRemoveAction() {
        if (this.m_removeAction == null) {
            this.m_removeAction = new AbstractAction("Remove Constraint", HIcon.REMOVE_ROW.getIcon()) {
                public void actionPerformed(ActionEvent e) {
                    EditXdcPanel currEditorPanel = m_tableEditorsPanel.getCurrEditorPanel();
                    if (currEditorPanel != null) {
                        // Removes every selected row of the current table. Other categories'
                        // tables are updated later by the constrsRemoved callback, not here.
                        currEditorPanel.getTablePanel().removeSelectedConstrs();
                        m_tableEditorsPanel.updateToolbar();
                    }
                }
            };

            this.m_removeAction.putValue(Action.LONG_DESCRIPTION, getRemoveSelectedRowTooltipText());
            this.m_removeAction.putValue(Action.SHORT_DESCRIPTION, getRemoveSelectedRowTooltipText());
            this.m_removeAction.putValue(Action.MNEMONIC_KEY, java.awt.event.KeyEvent.VK_R);
            // Delete is bound on key release, like the Insert binding of Create. The action starts
            // disabled until updateRemoveAction finds a removable selection.
            this.m_removeAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, true));
            this.m_removeAction.setEnabled(false);
        }
        return this.m_removeAction;
    }

    /**
     * Tooltip text comes from the remove resource combined with the caption.
     */
    private String getRemoveSelectedRowTooltipText() {
    	String tip = "Remove selected row(s)";
    	HResource resource = PAResourceTtoZ.XdcEditorPanel_REMOVE_SELECTED_ROW;
    	return HToolTipUtils.generateDetailedToolTipText("Remove Constraint", resource);
    }

    public AbstractAction getValidateAllAction() {
        if (this.m_validateAllAction == null) {
            String tip = "Finish editing and validate all XDC commands";
            
            this.m_validateAllAction = new AbstractAction("Validate All", null) {
                public void actionPerformed(ActionEvent e) {
                	// While the floorplan tab reports a background progress bar, the action
                	// returns without doing anything.
                	if (m_fpTab.checkBackgroundProgressBar()) {
                        return;
                	}
                	
                	// Pending table edits are stopped first so the register validates the values
                	// the user last typed.
                	m_tableEditorsPanel.stopEditing();

                    // 1. validate the XDC constraints
                    getFloorplan().getXdcConstrRegister().validateAllCommands(false, true);

                    // 2. update actions
                    m_editorView.updateActions();
                }
            };

            this.m_validateAllAction.putValue(Action.SHORT_DESCRIPTION, "Validate All");
            this.m_validateAllAction.putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceTtoZ.XdcEditorPanel_FINISH_EDITING_AND_VALIDATE_ALL_XDC));
            this.m_validateAllAction.putValue(Action.MNEMONIC_KEY, java.awt.event.KeyEvent.VK_V);
            // Bound to Ctrl+V. It starts disabled until the register reports uncommitted changes.
            this.m_validateAllAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("ctrl V"));
            this.m_validateAllAction.setEnabled(false);
        }
        return this.m_validateAllAction;
    }

    public AbstractAction getExecAllAction() {
        if (this.m_execAllAction == null) {
            String tip = "Apply all changes to XDC constraints";

            this.m_execAllAction = new AbstractAction("Apply") {
                public void actionPerformed(ActionEvent e) {
                	if (m_fpTab.checkBackgroundProgressBar()) {
                        return;
                	}

                	// 0. "currEditor" is used to recover the current editor panel   
                	XdcCategory category = getCurrXdcCategory();
                	putValue("currEditor", category);
                	m_tableEditorsPanel.stopEditing();

                    // 1. execute the XDC constraints
                    getFloorplan().getXdcConstrRegister().clearAndExecAllCommands(true);

                    // 2. update actions
                    m_editorView.updateActions();
                }
            };

            // The Apply tooltip uses the apply-all resource with the caption "Apply".
            this.m_execAllAction.putValue(Action.LONG_DESCRIPTION, getExecAllTooltipText());
            this.m_execAllAction.putValue(Action.SHORT_DESCRIPTION, getExecAllTooltipText());

            // Enabled only through updateXdcRegisterActions, when the register has uncommitted
            // changes.
            this.m_execAllAction.setEnabled(false);
        }
        return this.m_execAllAction;
    }

    private String getExecAllTooltipText() {
    	HResource resource = PAResourceTtoZ.XdcEditorPanel_APPLY_ALL_CHANGES_TO_XDC_CONSTRAINTS;
    	return HToolTipUtils.generateDetailedToolTipText("Apply", resource);
    }

    public AbstractAction getDiscardAllAction() {
        if (this.m_discardAllAction == null) {
            String tip = "Discard all changes to XDC constraints";

            this.m_discardAllAction = new AbstractAction("Cancel") {
                public void actionPerformed(ActionEvent e) {
                	if (m_fpTab.checkBackgroundProgressBar()) {
	                    return;
                	}

                	// 1. check if user really wants to discard changes
                    m_tableEditorsPanel.stopEditing();
                    // Defaults to true, so with no uncommitted changes the reload runs without a
                    // dialog. With changes, only a YES answer proceeds. NO or closing the dialog
                    // leaves the constraints untouched.
                    boolean okToReload = true;
                    if (hasUncommittedChanges()) {
                    	String msg = "OK to discard all uncommitted constraint changes?";
                    	int goAhead = HOptionPane.showConfirmDialog(m_editorView.getMainWindow(), msg,
                                "Discard Constraint Changes", JOptionPane.YES_NO_OPTION,
                                JOptionPane.QUESTION_MESSAGE);
                    	okToReload = (goAhead == JOptionPane.YES_OPTION);
                    }
                    
                    if (okToReload) {
	                    // 2. reload the XDC constraints
                    	m_editorView.reloadRegister(true);
	
	                    // 3. clear selection
	                    m_tableEditorsPanel.clearSelection();
                    }
                }
            };
            this.m_discardAllAction.putValue(Action.LONG_DESCRIPTION, getDiscardAllTooltipText());
            this.m_discardAllAction.putValue(Action.SHORT_DESCRIPTION, getDiscardAllTooltipText());
            // Enabled when first created, but the next updateXdcRegisterActions call ties it to
            // whether there are uncommitted changes.
            this.m_discardAllAction.setEnabled(true);
        }
        return this.m_discardAllAction;
    }

    private String getDiscardAllTooltipText() {
    	HResource resource = PAResourceTtoZ.XdcEditorPanel_DISCARD_ALL_CHANGES_TO_XDC_CONSTRAINTS;
    	return HToolTipUtils.generateDetailedToolTipText("Cancel", resource);
    }

    public AbstractAction getExecInvalidAction() {
        if (this.m_execInvalidAction == null) {
            String tip = "Reapply invalid XDC constraints";

            this.m_execInvalidAction = new AbstractAction("Reapply") {
                public void actionPerformed(ActionEvent e) {
                	if (m_fpTab.checkBackgroundProgressBar()) {
                        return;
                	}

                	// 0. "currEditor" is used to recover the current editor panel   
                	XdcCategory category = getCurrXdcCategory();
                	// The category is stored on this Reapply action, and
                	// executeInvalidTaskFinished resets it to null.
                	putValue("currEditor", category);
                	m_tableEditorsPanel.stopEditing();

                    // 1. re-validate and execute the all invalid XDC constraints 
                    getFloorplan().getXdcConstrRegister().execAllInvalidCommands();

                    // 2. update actions
                    m_editorView.updateActions();
                }
            };

            this.m_execInvalidAction.putValue(Action.LONG_DESCRIPTION, getExecInvalidTooltipText());
            this.m_execInvalidAction.putValue(Action.SHORT_DESCRIPTION, getExecInvalidTooltipText());

            // Enabled by updateXdcRegisterActions only while the register reports invalid
            // constraints, regardless of uncommitted changes.
            this.m_execInvalidAction.setEnabled(false);
        }
        return this.m_execInvalidAction;
    }

    private String getExecInvalidTooltipText() {
    	// A fixed caption with no resource details, unlike the other tooltips.
    	return "Reapply Invalid";
    }

    /**
     * Updates the selection-dependent actions first, then the register actions, and the toolbar
     * last so its buttons show the new enabled states.
     */
    public void updateActions() {
		updateCreateAction();
		updateEditAction();
		updateRemoveAction();
		updateXdcRegisterActions();
		updateToolbar();
    }
    
    private void updateCreateAction() {
        EditXdcPanel currEditorPanel = m_tableEditorsPanel.getCurrEditorPanel();
    	boolean enable = false;
        if (currEditorPanel != null) {
        	XdcCategory category = currEditorPanel.getTablePanel().getXdcCategory();
        	// Create is enabled only when the current panel shows a concrete XdcType other than
        	// UNSUPPORTED. If the panel shows a genre such as CLOCKS, which is not an XdcType,
        	// Create is disabled.
        	enable = ((category instanceof XdcType) && (category != XdcType.UNSUPPORTED));
        }
        getCreateAction().setEnabled(enable);
    }
    
    private void updateEditAction() {
        EditXdcPanel currEditorPanel = m_tableEditorsPanel.getCurrEditorPanel();
        // Disabled when there is no current editor. Otherwise the table panel decides from its
        // selection.
        getEditAction().setEnabled(currEditorPanel != null && currEditorPanel.getTablePanel().okToEditSelection());
    }
    
    private void updateRemoveAction() {
        EditXdcPanel currEditorPanel = m_tableEditorsPanel.getCurrEditorPanel();
        getRemoveAction().setEnabled(currEditorPanel != null && currEditorPanel.getTablePanel().okToRemoveSelection());
    }
    
    private void updateXdcRegisterActions() {
    	// Queries the register for uncommitted changes before updating.
    	updateXdcRegisterActions(hasUncommittedChanges());    }
    
    /**
     * isModified drives Validate, Apply and Cancel together. Reapply depends only on whether
     * invalid constraints exist. The workspace title is refreshed at the end so it reflects the
     * new state.
     */
    private void updateXdcRegisterActions(boolean isModified) {
    	getValidateAllAction().setEnabled(isModified);
    	getExecAllAction().setEnabled(isModified);
    	getDiscardAllAction().setEnabled(isModified);
		getExecInvalidAction().setEnabled(m_editorView.getFloorplan().getXdcConstrRegister().haveInvalidConstrs());
		m_editorView.updateWorkspaceTitle();
    }

    
	////////////////////////////////////////////////////////////////////////////////
    // Category panel
	////////////////////////////////////////////////////////////////////////////////

	private XdcCategoryTree m_categoryTree;
	/**
	 * Expand and collapse actions for the category tree, created lazily by their getters.
	 */
	private AbstractAction m_expandAction;
	private AbstractAction m_collapseAction;
	private HToolBar m_categoryToolbar;
	/**
	 * Wizard button in the category toolbar. This panel is its action listener, and the toolbar's
	 * updateToolbar override makes it visible on every refresh.
	 */
	private HToolBarButton m_openTCW;
    /**
     * Titled wrapper built in setupUI around the table editors panel, titled with the current
     * category's name.
     */
    private HTitledPanel m_tableEditorTitle;
	
	/**
	 * Lays out the toolbar at the top and the scrollable category tree below it. It also assigns
	 * m_categoryToolbar and m_categoryTree as side effects.
	 */
	private JPanel createCategoryPanel() {
        JPanel categoryPanel = new JPanel(new BorderLayout());

        // Create the tool bar for the tree.
        m_categoryToolbar = createCategoryPanelToolBar();

        // Create the category tree.
        m_categoryTree = new XdcCategoryTree(getProjectTab(), true) {
        	
			@Override
			protected Icon getXdcCategoryIcon(XdcCategory category) {
				// Returns no icon for any category, so tree nodes are shown by name only.
				return null;
			}

			@Override
			protected void showPopup(MouseEvent e) { 
				// Construct the context menu for the current editor type and current selection status.
                JPopupMenu popup = new HPopupMenu();

        		XdcCategory category = null;
        		// The node under the mouse. When none is found, the category stays null and the
        		// popup gets only the Create submenu.
        		DefaultMutableTreeNode theNode = (DefaultMutableTreeNode) getTreeNode(e);
        		if (theNode != null) {
        			category = getXdcCategory(theNode);
        		}
        		createMenuItemsForXdcCategory(popup, category, true);
	            // A separator is added only when category items were added, so the popup never
	            // starts with one.
	            if (popup.getComponentCount() > 0) {
	            	popup.addSeparator();
	            }

				// Add "create" menu for all XDC categories
	            PACommandNames cmd = PACommandNames.CREATE_TIMING_CONSTRAINT;
                HMenu createXdcMenu = new HMenu(cmd.getCaption(), cmd.getResource());
                createXdcMenu.setIcon(cmd.getSmallIcon());
                // The Create submenu holds the creation menus of all six genres, whatever node was
                // clicked.
                addCategoryPanelXdcMenus(createXdcMenu, true);
                popup.add(createXdcMenu);

                // Show the context menu for the current editor type and current selection status.
                SwingUtils.showPopup(popup, this, e);
			}
		};
		
		// The unsupported category is not shown in the tree.
		XdcCategoryStandardHierarchy.TreeModel treeModel = m_categoryTree.getRawTreeModel();
		// The lookup may return null, so removal is guarded. Once removed, UNSUPPORTED cannot be
		// selected from the tree.
		DefaultMutableTreeNode node = treeModel.getXdcCategoryNode(XdcType.UNSUPPORTED);
		if (node != null) {
			treeModel.removeNodeFromParent(node);
		}

        categoryPanel.add(m_categoryToolbar, BorderLayout.NORTH);
        HScrollPane scrollPane = new HScrollPane(m_categoryTree);
        SwingUtils.setEmptyBorder(scrollPane);
        categoryPanel.add(scrollPane, BorderLayout.CENTER);

		return categoryPanel;
	}
	
	/**
	 * For an XdcType, adds a create item (only when creation is true) and a command-reference
	 * item. For an XdcGenre, adds the genre's create submenu and reference submenu. A null
	 * category, or one of neither kind, adds nothing. Items are built with isParentMenu false, so
	 * the reference item reads "Command Reference...".
	 */
	public void createMenuItemsForXdcCategory(JPopupMenu popup, XdcCategory category, boolean creation) {
		if (category != null) {
			if (category instanceof XdcType) {
				XdcType xdcType = (XdcType) category;
				if (creation) {
					popup.add(createMenuItemForXdcType(getProjectTab(), xdcType, true, false));
				}
				popup.add(createMenuItemForXdcType(getProjectTab(), xdcType, false, false));
			} else if (category instanceof XdcGenre) {
				XdcGenre genre = (XdcGenre) category;
				if (creation) {
					popup.add(createMenuForXdcGenre(genre, true));
				}
				popup.add(createMenuForXdcGenre(genre, false));
			}
		}
	}
	
	private void addCategoryPanelXdcMenus(JMenu parentMenu, boolean creation) {
		JMenu menu;
		// Each genre menu's caption is replaced with the genre's toString. For example, the
		// "Create Clock Constraint" caption set by createMenuForXdcGenre is shown as
		// CLOCKS.toString() in this menu.
		menu = addMenuForXdcGenre(parentMenu,  XdcGenre.CLOCKS, creation);
		menu.setText(XdcGenre.CLOCKS.toString());
		menu = addMenuForXdcGenre(parentMenu,  XdcGenre.INPUTS, creation);
		menu.setText(XdcGenre.INPUTS.toString());
		menu = addMenuForXdcGenre(parentMenu,  XdcGenre.OUTPUTS, creation);
		menu.setText(XdcGenre.OUTPUTS.toString());
		menu = addMenuForXdcGenre(parentMenu, XdcGenre.ASSERTIONS, creation);
		menu.setText(XdcGenre.ASSERTIONS.toString());
		menu = addMenuForXdcGenre(parentMenu, XdcGenre.EXCEPTIONS, creation);
		menu.setText(XdcGenre.EXCEPTIONS.toString());
		menu = addMenuForXdcGenre(parentMenu,  XdcGenre.OTHERS, creation);
		menu.setText(XdcGenre.OTHERS.toString());
	}
	
	/**
	 * Returns the menu it added so the caller can relabel it.
	 */
	private JMenu addMenuForXdcGenre(JMenu parentMenu, XdcGenre genre, boolean creation) {
		JMenu menu = createMenuForXdcGenre(genre, creation);
		parentMenu.add(menu);
		return menu;
	}

	/**
	 * Caption and resource depend on creation: "Create ... Constraint" when creating, "Command
	 * Reference" otherwise. Each case then adds one item per XdcType of that genre. A genre
	 * without a case returns null.
	 */
	private JMenu createMenuForXdcGenre(XdcGenre genre, boolean creation) {
		JMenu menu = null;
		switch (genre) {
		case CLOCKS:
			menu = new HMenu(creation ? "Create Clock Constraint" : "Command Reference",
					creation ? PAResourceTtoZ.XdcEditorPanel_CREATE_CLOCK_CONSTRAINT : PAResourceTtoZ.XdcEditorPanel_COMMAND_REFERENCE);
			addMenuItemForXdcType(getProjectTab(), menu, XdcType.CREATE_CLOCK, creation);
			addMenuItemForXdcType(getProjectTab(), menu, XdcType.CREATE_GENERATED_CLOCK, creation);
			addMenuItemForXdcType(getProjectTab(), menu, XdcType.SET_CLOCK_LATENCY, creation);
			addMenuItemForXdcType(getProjectTab(), menu, XdcType.SET_CLOCK_UNCERTAINTY, creation);
			addMenuItemForXdcType(getProjectTab(), menu, XdcType.SET_CLOCK_GROUPS, creation);
			addMenuItemForXdcType(getProjectTab(), menu, XdcType.SET_CLOCK_SENSE, creation);
			addMenuItemForXdcType(getProjectTab(), menu, XdcType.SET_INPUT_JITTER, creation);
			addMenuItemForXdcType(getProjectTab(), menu, XdcType.SET_SYSTEM_JITTER, creation);
			addMenuItemForXdcType(getProjectTab(), menu, XdcType.SET_EXTERNAL_DELAY, creation);
			break;
		case INPUTS:
			menu = new HMenu(creation ? "Create Input Constraint" : "Command Reference",
					creation ? PAResourceTtoZ.XdcEditorPanel_CREATE_INPUT_CONSTRAINT : PAResourceTtoZ.XdcEditorPanel_COMMAND_REFERENCE);
			addMenuItemForXdcType(getProjectTab(), menu, XdcType.SET_INPUT_DELAY, creation);
			break;
		case OUTPUTS:
			menu = new HMenu(creation ? "Create Output Constraint" : "Command Reference",
					creation ? PAResourceTtoZ.XdcEditorPanel_CREATE_OUTPUT_CONSTRAINT : PAResourceTtoZ.XdcEditorPanel_COMMAND_REFERENCE);
			addMenuItemForXdcType(getProjectTab(), menu, XdcType.SET_OUTPUT_DELAY, creation);
			break;
		case ASSERTIONS:
			String tip = "Create Assertion Constraint";
			tip = "Command Reference";
			menu = new HMenu(creation ? "Create Assertion Constraint" : "Command Reference",
					creation ? PAResourceTtoZ.XdcEditorPanel_CREATE_ASSERTION_CONSTRAINT : PAResourceTtoZ.XdcEditorPanel_COMMAND_REFERENCE);
			addMenuItemForXdcType(getProjectTab(), menu, XdcType.SET_DATA_CHECK, creation);
			addMenuItemForXdcType(getProjectTab(), menu, XdcType.SET_BUS_SKEW, creation);
			break;
		case EXCEPTIONS:
			tip = "Create Exception Constraint";
			tip = "Command Reference";
			menu = new HMenu(creation ? "Create Exception Constraint" : "Command Reference",
					creation ? PAResourceTtoZ.XdcEditorPanel_CREATE_EXCEPTION_CONSTRAINT : PAResourceTtoZ.XdcEditorPanel_COMMAND_REFERENCE);
			addMenuItemForXdcType(getProjectTab(), menu, XdcType.SET_FALSE_PATH, creation);
			addMenuItemForXdcType(getProjectTab(), menu, XdcType.SET_MULTICYCLE_PATH, creation);
			addMenuItemForXdcType(getProjectTab(), menu, XdcType.SET_MAX_DELAY, creation);
			addMenuItemForXdcType(getProjectTab(), menu, XdcType.SET_MIN_DELAY, creation);
			break;
		case OTHERS:
			tip = "Create Other Constraint";
			tip = "Command Reference";
			menu = new HMenu(creation ? "Create Other Constraint" : "Command Reference",
					creation ? PAResourceTtoZ.XdcEditorPanel_CREATE_OTHER_CONSTRAINT : PAResourceTtoZ.XdcEditorPanel_COMMAND_REFERENCE);
			addMenuItemForXdcType(getProjectTab(), menu, XdcType.SET_CASE_ANALYSIS, creation);
			addMenuItemForXdcType(getProjectTab(), menu, XdcType.GROUP_PATH, creation);
			addMenuItemForXdcType(getProjectTab(), menu, XdcType.SET_DISABLE_TIMING, creation);
			addMenuItemForXdcType(getProjectTab(), menu, XdcType.SET_MAX_TIME_BORROW, creation);
			break;
		default:
			break;
		}
		return menu;
	}

	private JMenuItem addMenuItemForXdcType(ProjectTab tab, JMenu parentMenu, XdcType type, boolean creation) {
		JMenuItem menuItem = createMenuItemForXdcType(tab, type, creation, true);
		parentMenu.add(menuItem);
		return menuItem;
	}

	/**
	 * With creation true, the item comes from the command name for the type. It is visible and
	 * enabled only as the tab's handler allows, and clicking it runs that command. With creation
	 * false, clicking opens the help dialog for the type's command string.
	 */
	private JMenuItem createMenuItemForXdcType(final ProjectTab tab, final XdcType type, final boolean creation, final boolean isParentMenu) {
		final HMenuItem menuItem;
		String tip = null;
		if (creation) {
			final PACommandNames cmd = XdcEditorView.getPACommandName(type);
			menuItem = new HMenuItem(cmd);
			CommandHandler handler = tab.findCommand(cmd);
			// With no handler found, the item is both hidden and disabled.
			menuItem.setVisible((handler == null ? false : handler.canShowCommand()));
			menuItem.setEnabled((handler == null ? false : handler.canRunCommand()));
			menuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					XdcEditorView.runPACommand(tab, cmd);
				}
			});
		} else {
	    	// Inside a genre submenu (isParentMenu true) the label is the type name followed by
	    	// "...". As a top-level popup item it reads "Command Reference...".
	    	tip = (isParentMenu ? type.toString() + "..." : "Command Reference...");
	    	HResource resource = PAResourceTtoZ.XdcEditorPanel_COMMAND_REFERENCE;
			menuItem = new HMenuItem(tip, resource);
			tip = (isParentMenu ? type.toString() : "Command Reference");
			// The tooltip follows the same split: the type name inside a submenu, or the resource
			// description otherwise.
			HToolTipUtils.setToolTipText(menuItem, (isParentMenu ? type.toString() : PAResourceTtoZ.XdcEditorPanel_COMMAND_REFERENCE.getDescription()));
			menuItem.setEnabled(true);
	
			menuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Help is looked up by the type's command string and parented to the tab's
					// top-level frame.
					CommandsProcessor.sharedInstance().showHelpDialog(type.getCmdStr(), tab.getTopLevelFrame());
				}
			});
		}

		return menuItem;
	}

	/**
	 * Toolbar contents, in order: collapse, expand, separator, wizard button, and the split button
	 * for creating constraints.
	 */
	private HToolBar createCategoryPanelToolBar() {
        // Create the toolbar
        HToolBar toolbar = new HToolBar("XdcEditorPanel", this, getProjectTab()) {
            @Override
            public void updateToolbar() {
				// m_openTCW is assigned further down in this method. The explicit updateToolbar
				// call at the end of this method runs after that assignment.
				m_openTCW.setVisible(true);
                super.updateToolbar();
            }
        };
        toolbar.setOrientation(SwingConstants.HORIZONTAL);

        // Collapse all button
        HToolBarButton collapseAllButton = new HToolBarButton(getCollapseAction(), PAResourceTtoZ.XdcEditorPanel_COLLAPSE_ALL);
        // The text is cleared so only the action's icon is shown.
        collapseAllButton.setText("");
        toolbar.add(collapseAllButton);

        // Expand all button
        HToolBarButton expandAllButton = new HToolBarButton(getExpandAction(), PAResourceTtoZ.XdcEditorPanel_EXPAND_ALL);
        expandAllButton.setText("");
        toolbar.add(expandAllButton);

        toolbar.addSeparator();

		PACommandNames cmdName = PACommandNames.TIMING_CONSTRAINTS_WIZARD;
		m_openTCW = new HToolBarButton(cmdName, cmdName.getHIcon(), false);
        toolbar.add(m_openTCW);
		// This panel is the listener. actionPerformed runs the wizard only when the event's action
		// command matches the wizard command key.
		m_openTCW.addActionListener(this);
		
        cmdName = PACommandNames.CREATE_TIMING_CONSTRAINT;
        XdcCreationSplitButton xdcButton = new XdcCreationSplitButton(getProjectTab(), cmdName);
        toolbar.add(xdcButton);

        toolbar.updateToolbar();
        
        return toolbar;
	}

	/**
	 * The null check covers calls made before createCategoryPanel has assigned the toolbar.
	 */
	public void updateToolbar() {
    	if (this.m_categoryToolbar != null) {
    		this.m_categoryToolbar.updateToolbar();
    		this.m_categoryToolbar.updateSeparators();
    	}
	}
	
	/**
	 * Category queries are delegated to the tree, whose hierarchy decides which types belong to
	 * each category.
	 */
	public Collection<XdcCategory> getAllXdcCategories() {
		return this.m_categoryTree.getAllXdcCategories();
	}
	
	public ArrayList<XdcType> getXdcTypes(XdcCategory category) {
		return this.m_categoryTree.getXdcTypes(category);
	}
	
	public Collection<XdcCategory> getAllAncestorCategories(XdcCategory category, boolean includeSelf) {
		return this.m_categoryTree.getAllAncestorCategories(category, includeSelf);
	}

	/**
	 * Nothing is updated when there is no current editor.
	 */
	public void updateEditorTitle() {
        EditXdcPanel currPanel = m_tableEditorsPanel.getCurrEditorPanel();
        if (currPanel != null) {
        	this.m_tableEditorsPanel.updateTitle(currPanel.getXdcCategory().getName());
        }
	}
	
	/**
	 * Adds a 5-pixel empty top margin above a titled border named after the current panel's
	 * category.
	 */
	private Border getTitledBorder(EditXdcPanel currPanel) {
		return BorderFactory.createCompoundBorder(
	            SwingUtils.createEmptyBorder(5, 0, 0, 0),
        		SwingUtils.createTitledBorder(currPanel.getXdcCategory().getName(), false));
	}
	
	/**
	 * A null category is ignored. Otherwise the tree's current type is set to the category's
	 * default type, the table for the category is shown, and the actions and title are refreshed.
	 */
	public void showEditor(XdcCategory category) { 
		if (category != null) {
			this.m_categoryTree.setCurrXdcType(this.m_categoryTree.getDefaultXdcType(category));
	        this.m_tableEditorsPanel.showEditor(category);
			updateActions();
			updateEditorTitle();
		}
	}

	/**
	 * Points the tree at the constraint's own type, then lets the table editors show the
	 * constraint in the given category's panel, selecting it when select is true.
	 */
	public void showConstr(SdcConstrI constr, boolean select, XdcCategory editorPanelType) { 
		this.m_categoryTree.setCurrXdcType(constr.getXdcType());
        this.m_tableEditorsPanel.showConstr(constr, select, editorPanelType);
		updateActions();
		updateEditorTitle();
	}

	/**
	 * Like the three-argument version, but the table editors panel chooses the category panel
	 * itself.
	 */
	public void showConstr(SdcConstrI constr, boolean select) { 
		this.m_categoryTree.setCurrXdcType(constr.getXdcType());
        this.m_tableEditorsPanel.showConstr(constr, select);
		updateActions();
		updateEditorTitle();
	}

    public AbstractAction getExpandAction() {
        if (this.m_expandAction == null) {
            String tip = "Expand All";

            this.m_expandAction = new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                	m_categoryTree.expandAll();
                }
            };

            this.m_expandAction.putValue(Action.LONG_DESCRIPTION, getExpandAllTooltipText());
            this.m_expandAction.putValue(Action.SHORT_DESCRIPTION, getExpandAllTooltipText());
            // The action command key identifies this action among the toolbar's buttons.
            this.m_expandAction.putValue(Action.ACTION_COMMAND_KEY, "expand_all");
            this.m_expandAction.putValue(Action.LARGE_ICON_KEY, HIcon.EXPAND.getIcon());
        }
        return this.m_expandAction;
    }
  
    private String getExpandAllTooltipText() {
    	HResource resource = PAResourceTtoZ.XdcEditorPanel_EXPAND_ALL;
    	return HToolTipUtils.generateDetailedToolTipText("Expand All", resource);
    }

    public AbstractAction getCollapseAction() {
        if (this.m_collapseAction == null) {
            String tip = "Collapse All";

            this.m_collapseAction = new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                	m_categoryTree.collapseAll();
                }
            };

            this.m_collapseAction.putValue(Action.LONG_DESCRIPTION, getCollapseAllTooltipText());
            this.m_collapseAction.putValue(Action.SHORT_DESCRIPTION, getCollapseAllTooltipText());
            this.m_collapseAction.putValue(Action.ACTION_COMMAND_KEY, "collapse_all");
            this.m_collapseAction.putValue(Action.LARGE_ICON_KEY, HIcon.COLLAPSE.getIcon());
        }
        return this.m_collapseAction;
    }
    
    private String getCollapseAllTooltipText() {
    	HResource resource = PAResourceTtoZ.XdcEditorPanel_COLLAPSE_ALL;
    	return HToolTipUtils.generateDetailedToolTipText("Collapse All", resource);
    }

    /**
     * Count display changes are delegated to the tree, per category. Callers adjust every affected
     * category one at a time.
     */
    public void incrConstrCountDisplay(XdcCategory category) {
    	this.m_categoryTree.incrConstrCount(category);
    }
    
    public void decrConstrCountDisplay(XdcCategory category) {
    	this.m_categoryTree.decrConstrCount(category);
    }
    
    /**
     * Sets the category's displayed count to zero rather than recounting.
     */
    public void clearConstrCountDisplay(XdcCategory category) {
    	this.m_categoryTree.setConstrCount(category, 0);
    }
    
    /**
     * A type node takes its count from its own table panel. Any other category sums the tables of
     * its types. Example: a genre whose types hold 3 and 2 constraints shows 5. Types with no
     * table panel add nothing, and a type without a panel keeps its old count.
     */
    public void updateAllConstrCountsDisplay() {
    	Collection<XdcCategory> categories = getAllXdcCategories();
    	for (XdcCategory category : categories) {
			if (category instanceof XdcType) {
				EditXdcSelectableTablePanel tablePanel = getEditorTablePanel(category);
				if (tablePanel != null) {
			    	this.m_categoryTree.setConstrCount(category, tablePanel.getConstrCount());
				}
			} else {
				int count = 0;
				ArrayList<XdcType> types = getXdcTypes(category);
				for (XdcType type : types) {
					EditXdcSelectableTablePanel tablePanel = getEditorTablePanel(type);
					if (tablePanel != null) {
						count += tablePanel.getConstrCount();
					}
				}
		    	this.m_categoryTree.setConstrCount(category, count);
			}
    	}
    }
    
	/**
	 * Refills every table from the register, then recounts, then refreshes the register actions.
	 * The recount needs the tables to be filled first.
	 */
	public void loadConstrs() {
    	this.m_tableEditorsPanel.reloadAllTables(this.m_editorView.getFloorplan().getXdcConstrRegister());
    	updateAllConstrCountsDisplay();
    	updateXdcRegisterActions();
	}

    /**
     * Releases the tree, unsubscribes from the register and the selection, and cleans up the
     * tables before the base class cleanup.
     */
    @Override
    public void cleanup() {
    	if (this.m_categoryTree != null) {
    		this.m_categoryTree.cleanup();
    	}
        this.m_editorView.getFloorplan().getXdcConstrRegister().removeChangeListener(this);
        this.m_editorView.getFloorplan().getXdcConstrRegister().removeTaskListener(this);
        getFloorplan().getSelection().removeEventListener(this);
        this.m_tableEditorsPanel.cleanup();
        super.cleanup();
    }

    @Override
	public void constrAdded(SdcConstrI constr) {
		// Constraints whose type has no XdcType are ignored completely, with no table row, count
		// or display change.
		XdcType type = XdcType.getXdcType(constr.getConstrType());
		if (type != null) {
	    	// includeSelf is true, so the type's own table and each ancestor category's table
	    	// receive the constraint, and each of their counts goes up by one. For example, a type
	    	// and its parent genre both go up by one.
	    	Collection<XdcCategory> categories = getAllAncestorCategories(type, true);
	    	for (XdcCategory category : categories) {
	    		EditXdcSelectableTablePanel theTablePanel = this.m_tableEditorsPanel.getEditorTablePanel(category);
	    		if (theTablePanel != null) {
	    			theTablePanel.appendConstr(constr);
	    			incrConstrCountDisplay(category);
	    		}
	    	}
	    	// The new constraint is then shown and selected in its type's editor.
	    	showConstr(constr, true);
		}
	}

    @Override
	public void constrsUpdated(Collection<SdcConstrI> constrs) {
		for (SdcConstrI constr : constrs) {
			XdcType type = XdcType.getXdcType(constr.getConstrType());
			if (type == null) {
				continue;
			}
	    	Collection<XdcCategory> categories = getAllAncestorCategories(type, true);
	    	for (XdcCategory category : categories) {
	    		EditXdcSelectableTablePanel theTablePanel = this.m_tableEditorsPanel.getEditorTablePanel(category);
	    		if (theTablePanel != null) {
	    			// Rows are refreshed in place. Counts do not change because the set of
	    			// constraints is the same.
	    			theTablePanel.updateConstr(constr);
	    		}
	    	}
		}
	}

    @Override
	public void constrPrioritiesChanged(ArrayList<SdcConstrI> constrs, ArrayList<Integer> oldPriorities) {
		int count = constrs.size();
		// The two lists are parallel: index i pairs a constraint with its priority before the
		// change.
		assert(count == oldPriorities.size());
		for (int i = 0; i < count; i++) {
			SdcConstrI constr = constrs.get(i);
			XdcType type = XdcType.getXdcType(constr.getConstrType());
			if (type != null) {
		    	Collection<XdcCategory> categories = getAllAncestorCategories(type, true);
		    	for (XdcCategory category : categories) {
		    		EditXdcSelectableTablePanel theTablePanel = this.m_tableEditorsPanel.getEditorTablePanel(category);
		    		if (theTablePanel != null) {
		    			theTablePanel.constrPriorityChanged(constr, oldPriorities.get(i).intValue());
		    		}
		    	}
			}
		}
		// Actions are refreshed once, after every table has reordered.
		updateActions();
	}

    @Override
	public void constrsRemoved(Collection<SdcConstrI> constrs) {
		for (SdcConstrI constr : constrs) {
			// Null entries and constraints whose type has no XdcType are skipped.
			XdcType type = (constr == null ? null : XdcType.getXdcType(constr.getConstrType()));
			if (type == null) {
				continue;
			}
	    	Collection<XdcCategory> categories = getAllAncestorCategories(type, true);
	    	for (XdcCategory category : categories) {
	    		EditXdcSelectableTablePanel theTablePanel = this.m_tableEditorsPanel.getEditorTablePanel(category);
	    		if (theTablePanel != null) {
	        		theTablePanel.removeConstr(constr);
	        		// The count is lowered once for each category whose table held the constraint,
	        		// matching the increments made in constrAdded.
	        		decrConstrCountDisplay(category);
	    		}
	    	}
		}
		updateActions();
	}

    @Override
	public void constrsCleared() {
		// All tables are emptied, then every category's count is set to zero, not only the counts
		// of types that had constraints.
		this.m_tableEditorsPanel.clearAllTables();
    	Collection<XdcCategory> categories = getAllXdcCategories();
    	for (XdcCategory category : categories) {
    		clearConstrCountDisplay(category);
    	}
	}

    @Override
	public void invalidConstrsCleared() {
    	// Nothing.
	}

    @Override
	public void constrsLoaded() {
		// 0. Recover the current editor panel   
		AbstractAction action = getExecAllAction();
		// Reads the category that Apply stored before it ran. If there is one, the view shows that
		// editor again after the reload. The value is then reset to null so a later load does not
		// jump back.
		XdcCategory category = (XdcCategory) action.getValue("currEditor");
		if (category != null) {
			this.m_editorView.showEditor(category);
		}
		action.putValue("currEditor", null);
	}

    @Override
	public void invalidConstrAdded(MiscConstrWrapper mconstr) {
		// Nothing.
	}

    @Override
	public void invalidConstrAdded(SdcConstrI constr) {
	}

    @Override
	public void constrsTooLargeChanged(boolean val) {
		// Tells the view whether to show the panel used when the constraints are too large.
		this.m_editorView.showConstraintsTooLargePanel(val);
	}

    @Override
	public void constrsSrcFileChanged() {
		// Nothing.
	}

    @Override
	public void validationTaskFinished() {
		// Nothing.
	}

    @Override
	public void validationTaskFailed(SdcConstrI firstErrorConstr) {
		// Forget the saved editor panel and show the failing constraint
		getExecAllAction().putValue("currEditor", null);
		// showConstr calls firstErrorConstr.getXdcType(), so this callback needs a non-null
		// constraint.
		showConstr(firstErrorConstr, true);
	}

    @Override
	public void executionTaskFinished(boolean commandIssued, boolean taskInvokedFromXdcEditor) {
		// Forget the saved editor panel
		getExecAllAction().putValue("currEditor", null);
	}


    @Override
	public void executionTaskFailed(SdcConstrI firstErrorConstr, boolean taskInvokedFromXdcEditor) {
		// Forget the saved editor panel and show the failing constraint
		getExecAllAction().putValue("currEditor", null);
		// As with the validation failure, the first failing constraint must not be null because
		// showConstr reads its type.
		showConstr(firstErrorConstr, true);
	}

    @Override
	public void executeInvalidTaskFinished(boolean commandIssued) {
		// Forget the saved editor panel
		getExecInvalidAction().putValue("currEditor", null);
	}


    @Override
	public void constrStateChanged(SdcConstrI constr, SdcCmdState oldState) {
		SdcCmdState newState = constr.getState();
    	// An uncommitted new state is enough to enable the register actions without asking the
    	// register. Otherwise the register is queried, since other constraints may still be
    	// uncommitted.
    	if (newState.isUncommitted()) {
			updateXdcRegisterActions(true);
    	} else {
			updateXdcRegisterActions();
    	}
    	
    	// Update the viewing panel
        this.m_editorView.getViewingPanel().updateConstr(constr);
	}
    
    @Override
	public void constrOverviewChanged(SdcConstrI constr) {
    	// Update the viewing panel
        this.m_editorView.getViewingPanel().updateConstr(constr);
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// A list selection change in a table refreshes the actions of the whole editor view, not
		// only this panel's.
		this.m_editorView.updateActions();
	}

    @Override
	public void handleEvent(HEvent e) {
		// Events whose source is a table panel are skipped, so a selection a table published is
		// not applied back to the tables.
		if (e.getSource() instanceof EditXdcSelectableTablePanel) {
			return;
		}
		
		int evType = e.getType();
		switch (evType) {
		case 1: {
			// Objects were selected
			Collection<Selectable> arr = (Collection<Selectable>) e.getObject();
			for (Selectable s : arr) {
				// Only selectables of type XDC_COMMAND are treated as constraints. All others in
				// the collection are ignored.
				if (s.getObjectType() == RDISelectableType.XDC_COMMAND) {
					SdcConstrI constr = (SdcConstrI ) s;
					XdcType constrType = constr.getXdcType();
					// Only the table of the constraint's own type is updated, not the tables of
					// its ancestor categories.
					EditXdcSelectableTablePanel tablePanel = this.m_tableEditorsPanel.getEditorTablePanel(constrType);
					if (tablePanel != null) {
						tablePanel.selectConstr(constr, false,true);
					}
				}
			}
			break;
		}
		case 2: {
			// Objects were deselected
			Collection<Selectable> arr = (Collection<Selectable>) e.getObject();
			for (Selectable s : arr) {
				if (s.getObjectType() == RDISelectableType.XDC_COMMAND) {
					SdcConstrI constr = (SdcConstrI ) s;
					XdcType constrType = constr.getXdcType();
					EditXdcSelectableTablePanel tablePanel = this.m_tableEditorsPanel.getEditorTablePanel(constrType);
					if (tablePanel != null) {
						tablePanel.deselectConstr(constr);
					}
				}
			}
			break;
		}
		case 3:
			// Selection was cleared
			clearSelection();
			break;
		default:
			break;
		}
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		// Only the wizard button's action command is handled. Other commands reaching this
		// listener are ignored.
		if (e.getActionCommand().equals(PACommandNames.TIMING_CONSTRAINTS_WIZARD.getKey())) {
			CommandHandler command = m_fpTab.findCommand(PACommandNames.TIMING_CONSTRAINTS_WIZARD);
			// The wizard runs only when the floorplan tab has the command and reports that it can
			// run.
			if (command != null && command.canRunCommand()) {
				command.runCommand();
			}
		}
	}


	@Override
	public void valueChanged(TreeSelectionEvent e) {
		// The editor changes only when the tree has a current type. A selection that leaves no
		// current type keeps the shown editor.
		if (this.m_categoryTree != null) {
			XdcType constrType = this.m_categoryTree.getCurrXdcType();
			if (constrType != null) {
				showEditor(constrType);
			}
		}
	}
	
	/**
	 * Split toolbar button whose drop-down is filled by addCategoryPanelXdcMenus with this button
	 * as the parent menu, giving one create submenu per genre.
	 */
	protected class XdcCreationSplitButton extends HToolBar.HToolBarSplitComboButton {
		XdcCreationSplitButton(BaseTab baseTab, Icon icon, String tipCaption, HResource resource) {
			super(baseTab, icon, tipCaption, resource, null);
		}
		XdcCreationSplitButton(BaseTab baseTab, CommandName cmd) {
			// Icon, caption and resource all come from the command name, so the button matches the
			// command's menu entry.
			super(baseTab, cmd.getHIcon().getIcon(), cmd.getCaption(), cmd.getResource(), null);
		}
		@Override
		protected void createMenuItems() {
			addCategoryPanelXdcMenus(this, true);
		}
		
		@Override
		public Dimension getPreferredSize() {
			// Returns the base class's preferred size unchanged.
			Dimension dm = super.getPreferredSize();
			return dm;
		}
	}

 }
