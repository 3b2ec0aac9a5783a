/*
 * Shows the tool settings as a searchable set of pages. A list model holds the general, display,
 * window behavior, warnings and alerts pages, and an options tree is rebuilt from that list.
 * Selecting a tree node shows the page whose title matches the node's path. Typing in the list's
 * filter field re-matches the listed pages, rebuilds the tree and reselects the remembered active
 * page, or shows a no-match overlay. Apply and OK call onApply on the pages, Cancel calls onCancel
 * on each, and Restore deletes the preferences file. The list, model, tree, pages and current
 * dialog live in static fields, so all instances share them and the most recent dialog to build or
 * show them owns them.
 */
package ui.pdm.setting.dialog;

import com.jidesoft.filter.Filter;
import com.jidesoft.swing.PartialEtchedBorder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.jdesktop.swingx.decorator.AbstractHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;

import ui.MainWindow;
import ui.PABaseTab;
import ui.PlanAhead;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEventMgr;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.resource.HResource;
import ui.pdm.cmd.handler.PdmToolSettingsHandler;
import ui.pdm.frmwork.resource.PdmResource;
import ui.pdm.setting.helper.PdmFilterableSettingsPanel;
import ui.pdm.setting.page.PdmSettingsDisplayPage;
import ui.pdm.setting.page.PdmSettingsGeneralPage;
import ui.pdm.setting.page.window.PdmSettingsWindowBehaviorAlertsPage;
import ui.pdm.setting.page.window.PdmSettingsWindowBehaviorPage;
import ui.pdm.setting.page.window.PdmSettingsWindowBehaviorWarningsPage;
import ui.pdm.util.PdmUtils;
import ui.utils.HSystem;
import ui.utils.file.HFileUtils;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.list.HList;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tree.HXTree;
import ui.utils.swing.tree.model.HTreeModel;
import ui.utils.swing.tree.model.HTreeNode;
import ui.utils.toc.HFilteringTOC;
import ui.views.ProjectTab;

/**
 * Dialog with Apply, OK and Cancel buttons plus a Restore button; also a Tcl event listener, which
 * cleanup removes from the broker.
 */
public class PdmSettingsDialog extends BaseMsgDialog implements HTclEventListener {

	private MainWindow                                             ms_mainWindow;
	// current active dialog
	private static PdmSettingsDialog                                        ms_currentDialog;
	/**
	 * Right-hand filtering view returned by createActionContent; null until then and nulled again
	 * by the restore action, which is why _updateFilterableModel checks it before use.
	 */
	private static _SettingsFilteringTOC                                    ms_settingsFilteringToc;
	/**
	 * List of settings pages that drives both the filter and the tree; its elements may be the
	 * page panels or scroll panes wrapping them. Null after restore, which makes clearSearch and
	 * cleanup return early.
	 */
	private static HList                                         ms_settingsPageList;
	private static DefaultListModel                                         ms_settingsPageListModel;
	/**
	 * Tool Settings heading above the tree, created in SearchableView.initContent and hidden by
	 * updateOptionsTree when the tree has no top-level nodes.
	 */
	private static HLabel                                               ms_toolOptionsTitle;
	/**
	 * Text of the hidden root node; getTreeNodeTitle stops climbing at a parent with this text, so
	 * it never appears inside a page title.
	 */
	private final String ms_optionsRoot = "optionsRoot";
	private static HXTree                                               ms_optionsTree;
	/**
	 * Replaced by every updateOptionsTreeModel call; node lookups by title read this field rather
	 * than the tree's current model.
	 */
	private HTreeModel                                          ms_optionsTreeModel;
	/**
	 * Path title of the page the user picked last, in Parent > Child form; looked up again after
	 * each filter change so the same page stays selected.
	 */
	private String                                              ms_activePageTitle;
	private String                                              ms_activePageRoot;
	private final PABaseTab                                                ms_baseTab;

	/* ================================ Tool options ================================ */
	private static PdmSettingsDisplayPage			                          ms_displayPage;
	/**
	 * Warnings and alerts pages are kept in fields, like the display page, so updateToolSettings
	 * can reach them; _addToolSettingsPages replaces them with new instances each time it runs.
	 */
	private static PdmSettingsWindowBehaviorWarningsPage                      ms_warningsPage;
	private static PdmSettingsWindowBehaviorAlertsPage                        ms_alertsPage;

	// tool options pages
	protected static PdmSettingsGeneralPage                         ms_generalSettingsPage;
	// User preferences for theme
	protected static UserPreferences                                ms_themeUserPreferences;


	/**
	 * Set by _addToolSettingsPages together with the other pages.
	 */
	private static PdmSettingsGeneralPage                           ms_generalPage;

	// event manager for HEvent objects
	private final HEventMgr                                         eventMgr              = new HEventMgr();

	/**
	 * Runs in regression mode when HSystem reports it, and stores a theme copy of the shared
	 * preferences in the static ms_themeUserPreferences before init. The copy therefore reflects
	 * the preferences as they were when the dialog was constructed.
	 */
	public PdmSettingsDialog(Component parent, MainWindow  mainWindow_p, String title,
							   PABaseTab baseTab) {
		super(parent,title,HSystem.isRegressionMode(),BaseDialog.OptionType.APPLY_OK_CANCEL_OPTION);

		ms_mainWindow = mainWindow_p;
		ms_baseTab = baseTab;

		UserPreferences userPreferences = UserPreferences.sharedInstance();
		ms_themeUserPreferences = userPreferences.copyTheme();

		init();
		// Turns off the base dialog's automatic Escape processing; this class's onEscape clears a
		// non-empty search before it cancels.
		setAutoProcessEscapeEvent(false);

		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentShown(ComponentEvent e) {
				// Repaints on a later pass of the event queue, after the show event itself has
				// been handled.
				SwingUtilities.invokeLater(() -> repaint());
			}
		});
	}

	/**
	 * After the base layout is built, makes the content pane opaque with the dialog background and
	 * its direct JPanel children transparent, so one background colour shows behind them; nested
	 * panels are not touched.
	 */
	@Override
	protected void init() {
		super.init();
		Container contentPane = getContentPane();
		if (contentPane instanceof JComponent) {
			((JComponent) contentPane).setOpaque(true);
			contentPane.setBackground(HColorUtils.getDialogPanelBackground());
			for (int i = 0; i < contentPane.getComponentCount(); i++) {
				Component component = contentPane.getComponent(i);
				if (component instanceof JPanel) {
					((JPanel) component).setOpaque(false);
				}
			}
		}
	}

	@Override
	protected boolean adjustBackground() {
		return false;
	}

	public MainWindow getMainWindow() {
		return ms_mainWindow;
	}

	/**
	 * No info panel is created; the base dialog receives null.
	 */
	@Override
	protected JPanel createInfoPanel(){
		return null;
	}

	/**
	 * Adds a Restore button beside the base reply buttons under the ALTERNATIVE constraint; its
	 * action is queued with invokeLater, so the click finishes before the confirm dialog opens.
	 */
	@Override
	protected void addReplyPanelButtons(JPanel replyPanel) {
		super.addReplyPanelButtons(replyPanel);

		HButton resetToDefaults = new HButton("Restore...",PdmResource.PdmSettingsDialog_RESTORE);
		resetToDefaults.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(() -> _resetToDefaultsAction());
			}
		});

		replyPanel.add(resetToDefaults, "ALTERNATIVE");
		replyPanel.setOpaque(false);
	}

	/**
	 * After confirmation, stops preferences from being stored and deletes the user preferences
	 * file; the message tells the user that defaults apply only after a restart. It then queues
	 * resetToolSettings, hides the dialog and nulls the static references.
	 */
	private void _resetToDefaultsAction() {
		// Ask for confirmation
		String msg = "Are you sure you want to restore all options to factory default settings?";
		int answer = HOptionPane.showConfirmDialog(PdmUtils.getTopLevelFrame(),
				msg, "Retore Settings", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		// Only an explicit Yes goes on to reset; No or closing the confirm dialog (CLOSED_OPTION)
		// returns early.
		if (answer != JOptionPane.YES_OPTION) {
			return;
		}

		UserPreferences.setStorePreferences(false);
		HFileUtils.deleteFileSilently(UserPreferences.getUserPreferencesFilePath());

		String appName = HSystem.getAppName();
		HOptionPane.showMessageDialog(getParent(), "For the default setting to take effect, " +
				"please save your work and restart " + appName + ".", "Restart " + appName, JOptionPane.INFORMATION_MESSAGE);

		SwingUtilities.invokeLater(() -> PdmToolSettingsHandler.resetToolSettings());

		// With these statics nulled, getCurrentDialog returns null, the apply and cancel enablers
		// do nothing, and clearSearch and cleanup return early.
		setVisible(false);
		ms_currentDialog = null;
		ms_settingsFilteringToc = null;
		ms_settingsPageList = null;
		ms_settingsPageListModel = null;
		ms_toolOptionsTitle = null;
		ms_optionsTree = null;
	}

	/**
	 * Registers this instance as the current dialog so the static accessor and the button enablers
	 * act on it. The OK and Apply listeners store the shared preferences through invokeLater, so
	 * the store runs after the current click has been dispatched.
	 */
	@Override
	public void showDialog() {
		ms_currentDialog = this;

		/* when press ok button. */
		getOkButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(() -> {
					UserPreferences.sharedInstance().store();
				});
			}
		});

		/* when press apply button. */
		getApplyButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(() -> {
					UserPreferences.sharedInstance().store();
				});
			}
		});

		// A non-zero size means the dialog was already packed or shown, so it is just made visible
		// again; a first show at size 0 by 0 takes the pack path through the base showDialog.
		if (!getSize().equals(new Dimension())) {
			this.setVisible(true);
		} else {
			pack();
			super.showDialog();
		}

		// Apply starts disabled each time the dialog opens; pages can enable it through
		// enableApplyButton.
		getApplyButton().setEnabled(false);
		// Focus is requested on a later event so that it lands after the dialog is visible; a null
		// focus component is skipped.
		final JComponent focusComp = getDefaultFocusComponent();
		SwingUtilities.invokeLater(() -> {
			if (focusComp != null) {
				focusComp.requestFocus();
			}
		});
	}

	@Override
	protected JComponent getDefaultFocusComponent() {
		return ms_optionsTree;
	}

	/**
	 * Pushes window-behavior updates to the display, warnings and alerts pages only; the general
	 * and window behavior pages are not called.
	 */
	public void updateSettings() {
		updateToolSettings();
	}

	private void updateToolSettings() {
		ms_displayPage.updateWindowBehavior();
		ms_warningsPage.updateWindowBehavior();
		ms_alertsPage.updateWindowBehavior();
	}

	@Override
	protected String getInfoText(){
		return "Personalize "+ HSystem.getAppName()+" settings";
	}

	/**
	 * Order matters here: the page list and its model come first, the tree model is built from
	 * that list, and each page builds its content. The filtering view is made only after the tree
	 * exists.
	 */
	@Override
	protected Component createActionContent() {
		// Create a list of settings pages
		String tip = "";
		tip = "Settings Page List";
		ms_settingsPageList = new HList(PdmResource.PdmSettingsDialog_SETTINGS_PAGE_LIST);
		ms_settingsPageList.setModel(createTocModel());

		// listener to update the tree when the search text is changed
		ms_settingsPageList.getFilterField().addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// Only searchText changes are handled. Each listed page recomputes its matches
				// against the new text, then the tree is rebuilt and the active page reselected.
				if ("searchText".equals(evt.getPropertyName())) {
					for (Object obj : ms_settingsPageList.getAllElements()) {
						if (obj instanceof HScrollPane) {
							// List elements may be scroll panes wrapping a page; the viewport's
							// view is the page panel itself. The same unwrapping appears wherever
							// the list is walked.
							obj = ((HScrollPane) obj).getViewport().getView();
						}
						updateFilterableSettingsPanelMatches(obj);
					}

					// if no pages were found, show the no match found overlay
					if (ms_settingsPageList.getAllElements().size() == 0) {
						JPanel overlayContainer = HDefaultOverlayable.createContainer();
						String txt = "No matches found.";
						overlayContainer.add(HDefaultOverlayable.createLabel(txt));

						String tip = "Clear search";
						overlayContainer.add(HDefaultOverlayable.createLink(tip,PdmResource.PdmSettingsDialog_CLEAR_SEARCH,new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								clearSearch();
							}
						}));
						HPanel emptyPanel = new HPanel(new GridBagLayout());
						HDefaultOverlayable overlay = new HDefaultOverlayable(emptyPanel, true);
						overlay.setOverlayComponent(overlayContainer);
						overlay.setOverlayVisible(true);
						overlay.setName("No content");
						// Replaces the shown page with an empty panel that carries the message and
						// a Clear search link, which empties the filter field.
						ms_settingsFilteringToc.setContent(overlay);
					}
					// Runs after every search change, including the no-match case, so the tree is
					// rebuilt from the pages the list still returns.
					updateTreeModelAndSelection();
				}
			}
		});
		// Listener to refresh the panels on filter field focus
		ms_settingsPageList.getFilterField().getTextField().addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				// On focus, pages whose fading had been removed get their matches recomputed. Each
				// page then has its remove-fading flag cleared and is repainted, so returning to
				// the field restores the match display.
				for (Object obj : ms_settingsPageList.getAllElements()) {
					if (obj instanceof HScrollPane) {
						obj = ((HScrollPane) obj).getViewport().getView();
					}
					if (obj instanceof PdmFilterableSettingsPanel) {
						HFilteringTOC.FilterablePage page = ((PdmFilterableSettingsPanel) obj).getFilterablePage();
						if (page.isFadingRemoved()) {
							updateFilterableSettingsPanelMatches(obj);
						}
						page.setRemoveFading(false);
						page.repaint();
					}
				}
			}
			@Override
			public void focusLost(FocusEvent e) {
			}
		});

		tip = "Options Tree";
		ms_optionsTree = new HXTree(tip, PdmResource.PdmSettingsDialog_OPTIONS_TREE);
		// updateTreeModel only fills ms_optionsTreeModel, so the model is built from the list
		// before the tree receives it.
		updateTreeModel();
		ms_optionsTree.setModel(ms_optionsTreeModel);
		ms_optionsTree.setRootVisible(false);
		ms_optionsTree.setShowsRootHandles(true);

		// build the page content of each settings page
		buildPageContent(false);

		// Made after the tree exists because SearchableView.initContent adds ms_optionsTree to its
		// own panel.
		ms_settingsFilteringToc = new _SettingsFilteringTOC(ms_settingsPageList, false, ms_settingsPageList.getResource());

		// listener to the options tree to change the panel shown when a page is selected
		TreeSelectionListener treeSelectionListener = new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent e) {
				// Builds the selected node's path title and shows the first listed page with that
				// page title; for example, node C under parent P matches the page titled P > C.
				// When no page matches, the shown content is left as it was.
				HTreeNode node = (HTreeNode) e.getPath().getLastPathComponent();
				for (Object obj : ms_settingsPageList.getAllElements()) {
					if (obj instanceof HScrollPane) {
						obj = ((HScrollPane) obj).getViewport().getView();
					}
					if (obj instanceof PdmFilterableSettingsPanel) {
						PdmFilterableSettingsPanel panel = (PdmFilterableSettingsPanel) obj;
						if (getTreeNodeTitle(node, panel).equals(panel.getPageTitle())) {
							ms_settingsFilteringToc.setContent(panel);
							break;
						}
					}
				}
			}
		};
		ms_optionsTree.addTreeSelectionListener(treeSelectionListener);

		// setting active page on mouse pressed
		ms_optionsTree.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				super.mousePressed(e);
				setActivePageOnMouseClick(e, ms_optionsTree, ms_optionsRoot);
			}
		});

		ms_optionsTree.setCellRenderer(new SettingsTreeCellRenderer());
		// Highlighting on rollover
		ms_optionsTree.setRolloverEnabled(true);
		// Rollover rows are rendered again with the underlined, coloured text built by
		// highlightOnRollover.
		ms_optionsTree.addHighlighter(createRolloverHighlighter(ms_optionsTree));
		// Calls updateOptionsTree, which needs ms_toolOptionsTitle; only
		// SearchableView.initContent assigns that field, so it must already have run.
		updateTreeUI();


		// select the first node in the tree
		HTreeNode optionsRoot = (HTreeNode)ms_optionsTree.getModel().getRoot();
		// Selecting the first top-level node fires the selection listener, which puts that node's
		// page in the right-hand view.
		HTreeNode firstNode = (HTreeNode)optionsRoot.getFirstChild();
		ms_optionsTree.setSelectionPath(firstNode.getTreePath());
		// Set preferred size
		setPreferredSize(SwingUtils.scaleSize(900, 650));

		return ms_settingsFilteringToc;
	}

	/**
	 * Recomputes one page's matches against the current filter text, clears its remove-fading flag
	 * and repaints it. Objects that are not settings pages are ignored, so callers can pass
	 * unwrapped list elements directly.
	 */
	public void updateFilterableSettingsPanelMatches(Object obj){
		if (obj instanceof PdmFilterableSettingsPanel) {
			HFilteringTOC.FilterablePage filterablePage = ((PdmFilterableSettingsPanel) obj).getFilterablePage();
			filterablePage.updateMatches(ms_settingsPageList.getFilterField());
			filterablePage.setRemoveFading(false);
			filterablePage.repaint();
		}
	}

	/**
	 * Handle left mouse click events, set the pageTitle value to the clicked node
	 *
	 */
	private void setActivePageOnMouseClick(MouseEvent e, HXTree tree, String root) {
		// Only left presses count. A press on empty tree space yields a null node and keeps the
		// previous active page; the stored title is read by updateTreeModelAndSelection after a
		// search.
		if (SwingUtilities.isLeftMouseButton(e)) {
			HTreeNode node = (HTreeNode) tree.getTreeNodeForLocation(e.getX(), e.getY());
			if (node != null) {
				ms_activePageTitle = getTreeNodeTitle(node, root);
				ms_activePageRoot = root;
			}
		}
	}

	/**
	 * Creates highlighter for the tree, highlights the text of the tree nodes
	 *
	 */
	private AbstractHighlighter createRolloverHighlighter(HXTree tree) {
		// Applies only to the row under the mouse. The cast relies on the tree's renderer being a
		// SettingsTreeCellRenderer, which is set before this highlighter is added.
		return new AbstractHighlighter(HighlightPredicate.ROLLOVER_ROW) {
			protected Component doHighlight(Component component,
					org.jdesktop.swingx.decorator.ComponentAdapter componentAdapter) {
				((SettingsTreeCellRenderer) component).highlightOnRollover();
				return component;
			}
		};
	}

	/**
	 * Build the page content of each settings page
	 * */
	private void buildPageContent(boolean isProject) {
		// Calls createActionContent on each page in list order, after unwrapping scroll panes.
		for (Object obj : ms_settingsPageList.getAllElements()) {
			if (obj instanceof HScrollPane) {
				obj = ((HScrollPane) obj).getViewport().getView();
			}
			if (obj instanceof PdmFilterableSettingsPanel) {
				PdmFilterableSettingsPanel settingsPanel = (PdmFilterableSettingsPanel) obj;
				settingsPanel.createActionContent();
			}
		}
	}

	/**
	 * Joins node texts from the node up to, but not including, the hidden root with " > ". For
	 * example, C under P gives "P > C", and a top-level node gives only its own text. The walk
	 * matches the String overload, with ms_optionsRoot as the stop text.
	 */
	private String getTreeNodeTitle(HTreeNode node, PdmFilterableSettingsPanel panel) {
		String root = ms_optionsRoot;
		String title = node.toString();
		HTreeNode parent;

		while (node.getParent() != null && !node.getParent().toString().equals(root)) {
			parent = (HTreeNode)node.getParent();
			title = (parent.toString() + " > " + title);
			node = parent;
		}
		return title;
	}

	/**
	 * Stops at the first ancestor whose text equals root, or at the top of the tree. With a root
	 * text that matches no ancestor, the top node's text is included as well.
	 */
	private String getTreeNodeTitle(HTreeNode node, String root) {
		String title = node.toString();
		HTreeNode parent;

		while (node.getParent() != null && !node.getParent().toString().equals(root)) {
			parent = (HTreeNode)node.getParent();
			title = (parent.toString() + " > " + title);
			node = parent;
		}
		return title;
	}

	/**
	 * Update tree model
	 */
	private void updateTreeModel() {
		updateOptionsTreeModel();
	}

	/**
	 * Update options tree model
	 */
	private void updateOptionsTreeModel() {
		// Creates a new root named ms_optionsRoot and adds one node per page returned by
		// getAllElements, named by its page name and placed by its parent page name.
		HTreeNode root = new HTreeNode(ms_optionsRoot);

		for (Object obj : ms_settingsPageList.getAllElements()) {
			if (obj instanceof HScrollPane) {
				obj = ((HScrollPane) obj).getViewport().getView();
			}
			if (obj instanceof PdmFilterableSettingsPanel) {
				PdmFilterableSettingsPanel settingsPanel = (PdmFilterableSettingsPanel) obj;
				HTreeNode child = new HTreeNode(settingsPanel.getPageName());
				addNodeToParent(settingsPanel, root, child);
			}
		}
		ms_optionsTreeModel = new HTreeModel<>(root);
	}

	private void updateTreeUI() {
		updateOptionsTree();
	}

	/**
	 * updateUI makes the tree reinstall its UI for the new model. The Tool Settings title is
	 * hidden when the root has no children, for example when no page is listed.
	 */
	private void updateOptionsTree() {
		ms_optionsTree.setModel(ms_optionsTreeModel);
		ms_optionsTree.updateUI();
		if (ms_optionsTreeModel.getRoot().getChildCount() == 0) {
			ms_toolOptionsTitle.setVisible(false);
		} else {
			ms_toolOptionsTitle.setVisible(true);
		}
	}

	/**
	 * Adds the given node to the root
	 *
	 */
	private void addNodeToParent(PdmFilterableSettingsPanel settingsPanel, HTreeNode root, HTreeNode node) {
		// An empty parent page name puts the node at the top level. Otherwise the node goes under
		// the top-level nodes whose text equals the parent name. If there is none, a new node with
		// that name is created; the renderer shows it disabled unless a listed page has that name.
		// Pages are walked in list order, so a parent page listed after its child does not receive
		// the child.
		if (settingsPanel.getParentPage().equals(""))
			root.add(node);
		else {
			String parent = settingsPanel.getParentPage();
			// whether the node is added to any parent node in the root or not
			boolean nodeAdded = false;
			for (int i = 0; i < root.getChildCount(); i++) {
				HTreeNode parentNode = (HTreeNode) root.getChildAt(i);
				if (parentNode.getUserObject().toString().equals(parent)) {
					parentNode.add(node);
					nodeAdded = true;
				}
			}
			// if the node was not added to any parent node in the root it's safe to add it in a new parent node
			if (!nodeAdded) {
				HTreeNode parentNode = new HTreeNode(parent);
				parentNode.add(node);
				root.add(parentNode);
			}
		}
	}

	/**
	 * Update tree model, tree UI and the selection in the tree
	 */
	private void updateTreeModelAndSelection() {
		// Refresh the menu tree
		refreshMenuTree();
		// Select the page in the options tree
		selectTreeNodeFromPageTitle(ms_activePageTitle);

		// Expanding everything during a search shows matching child pages without the user opening
		// their parents.
		if (!ms_settingsPageList.getFilterField().getText().isEmpty())
			ms_optionsTree.expandAll();
	}

	/**
	 * Selects the corresponding tree node according to the given page title
	 *
	 */
	private void selectTreeNodeFromPageTitle(String pageTitle) {
		// Looks for the listed page whose title equals pageTitle; optionsPanel ends up as the last
		// listed page and serves as the fallback. So when the active page is not listed, or the
		// title is null, the last remaining page is selected. Nothing is selected when the list is
		// empty or the title has no tree node.
		PdmFilterableSettingsPanel activePanel = null;
		PdmFilterableSettingsPanel projectPanel = null;
		PdmFilterableSettingsPanel optionsPanel = null;
		HTreeNode optionsNode;

		// find the panel of the active page
		for (Object obj : ms_settingsPageList.getAllElements()) {
			if (obj instanceof HScrollPane) {
				obj = ((HScrollPane) obj).getViewport().getView();
			}
			if (obj instanceof PdmFilterableSettingsPanel) {
				PdmFilterableSettingsPanel settingsPanel = (PdmFilterableSettingsPanel) obj;
				if (settingsPanel.getPageTitle().equals(pageTitle)) {
					activePanel = settingsPanel;
				}
				optionsPanel = settingsPanel;
			}
		}

		// select the active page
		if (activePanel != null) {
			optionsNode = _getOptionsNodeFromPageTitle(activePanel.getPageTitle());
			if (optionsNode != null) {
				ms_optionsTree.setSelectionPath(optionsNode.getTreePath());
			}
		} else {
			// if the active page is not present in the new list, select the last panel in it
			if (optionsPanel != null) {
				optionsNode = _getOptionsNodeFromPageTitle(optionsPanel.getPageTitle());
				if (optionsNode != null) {
					ms_optionsTree.setSelectionPath(optionsNode.getTreePath());
				}
			}
		}
	}


	/**
	 * Creates the model to be used for the filtering list
	 */
	private ListModel createTocModel() {
		// Replaces the static model with a new one holding fresh page instances.
		ms_settingsPageListModel = new DefaultListModel<>();

		// Add ToolSettings items and settings pages
		_addToolSettingsPages();

		return ms_settingsPageListModel;
	}

	/**
	 * This order sets both the list order and the tree order: general, display, window behavior,
	 * then the warnings and alerts pages.
	 */
	private void _addToolSettingsPages() {
		ms_generalPage = new PdmSettingsGeneralPage(this);
		ms_settingsPageListModel.addElement(ms_generalPage);

		ms_displayPage = new PdmSettingsDisplayPage(this);
		ms_settingsPageListModel.addElement(ms_displayPage);

		PdmSettingsWindowBehaviorPage windowBehaviorPage = new PdmSettingsWindowBehaviorPage(this);
		ms_settingsPageListModel .addElement(windowBehaviorPage);

		_addWindowBehaviorPagesToModel(ms_settingsPageListModel);
	}

	private void _addWindowBehaviorPagesToModel(DefaultListModel model) {
		ms_warningsPage = new PdmSettingsWindowBehaviorWarningsPage(this);
		model.addElement(ms_warningsPage);
		ms_alertsPage = new PdmSettingsWindowBehaviorAlertsPage(this);
		model.addElement(ms_alertsPage);
	}

	/**
	 * Removes each listed page from the model, then reinstalls the model and filter so the list
	 * reflects the emptied model.
	 */
	private void _removeToolOptionsPages() {
		for (Object obj : ms_settingsPageList.getAllElements()) {
			if (obj instanceof HScrollPane) {
				obj = ((HScrollPane) obj).getViewport().getView();
			}
			if (obj instanceof PdmFilterableSettingsPanel) {
				PdmFilterableSettingsPanel settingsPanel = (PdmFilterableSettingsPanel) obj;
				ms_settingsPageListModel.removeElement(settingsPanel);
			}
		}
		_updateFilterableModel();
	}

	/**
	 * Does nothing once the restore action has nulled the list.
	 */
	public void clearSearch() {
		if (ms_settingsPageList != null)
			ms_settingsPageList.getFilterField().setText("");
	}

	/**
	 * During a search, the title is stored and the search cleared, so that
	 * updateTreeModelAndSelection can select the page when the search listener rebuilds the tree.
	 * Without a search, the tree is rebuilt and the node selected at once.
	 */
	public void setActivePage(PdmFilterableSettingsPanel page) {
		if (!ms_settingsPageList.getFilterField().getText().isEmpty()) {
			// Set the active page title
			ms_activePageTitle = page.getPageTitle();
			ms_activePageRoot = ms_optionsRoot;
			// Clear the search field
			clearSearch();
		} else {
			refreshMenuTree();
			HTreeNode node = _getOptionsNodeFromPageTitle(page.getPageTitle());
			if (node != null) {
				ms_optionsTree.setSelectionPath(node.getTreePath());
			}
		}
	}

	public void setActivePageTitle(String pageTitle) {
		ms_activePageTitle = pageTitle;
		ms_activePageRoot = ms_optionsRoot;
	}

	/**
	 * Works like the panel overload but takes the path title directly, for example "P > C" for a
	 * child page.
	 */
	public void setActivePage(String pageTitle) {
		if (!ms_settingsPageList.getFilterField().getText().isEmpty()) {
			// Set the active page title
			ms_activePageTitle = pageTitle;
			ms_activePageRoot = ms_optionsRoot;
			// Clear the search field
			clearSearch();
		} else {
			refreshMenuTree();
			HTreeNode node = _getOptionsNodeFromPageTitle(pageTitle);
			if (node != null) {
				ms_optionsTree.setSelectionPath(node.getTreePath());
			}
		}
	}

	/**
	 * Returns null before the first tree model has been built.
	 */
	private HTreeNode _getOptionsNodeFromPageTitle(String pageTitle){
		if (ms_optionsTreeModel != null) {
			HTreeNode root = (HTreeNode)ms_optionsTreeModel.getRoot();
			return _getNodeFromPageTitle(pageTitle,root);
		}
		return null;
	}

	/**
	 * Searches only two levels. A top-level node matches its own text and a child matches "parent
	 * > child", so grandchildren are never found. The first match in tree order wins.
	 */
	private HTreeNode _getNodeFromPageTitle(String pageTitle, HTreeNode root) {
		for (int i = 0; i < root.getChildCount(); i++) {
			String title = "";
			HTreeNode parent = (HTreeNode)root.getChildAt(i);
			title = parent.getUserObject().toString();
			if (title.equals(pageTitle)) {
				return parent;
			}
			if (parent.getChildCount() > 0) {
				for (int j = 0; j < parent.getChildCount(); j++) {
					title = parent.getUserObject().toString();
					HTreeNode child = (HTreeNode)parent.getChildAt(j);
					title += (" > " + child.getUserObject().toString());
					if (title.equals(pageTitle)) {
						return child;
					}
				}
			}
		}
		return null;
	}

	public HXTree getSettingsTree() {
		return ms_optionsTree;
	}

	/**
	 * @return true if the given node exists on the model otherwise returns false.
	 */
	private boolean _nodeExistsInModel(String node) {
		// Compares page names, not path titles, so a node renders enabled whenever its text equals
		// the name of a listed page.
		for (Object obj : ms_settingsPageList.getAllElements()) {
			if (obj instanceof HScrollPane) {
				obj = ((HScrollPane) obj).getViewport().getView();
			}
			if (obj instanceof PdmFilterableSettingsPanel) {
				PdmFilterableSettingsPanel settingsPanel = (PdmFilterableSettingsPanel) obj;
				if (settingsPanel.getPageName().equals(node)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Walks the model directly rather than the list's elements, and casts each element to a
	 * settings panel. Returns the first page with an equal title, or null.
	 */
	public PdmFilterableSettingsPanel getPageFromPageTitle(String pageTitle) {
		Enumeration enumeration = ms_settingsPageListModel.elements();
		while (enumeration.hasMoreElements()) {
			PdmFilterableSettingsPanel panel = (PdmFilterableSettingsPanel) enumeration.nextElement();
			if (panel.getPageTitle().equals(pageTitle)) {
				return panel;
			}
		}
		return null;
	}

	public ProjectTab getProjectTab() {
		return PlanAhead.sharedInstance().getActiveProjectTab();
	}

	/**
	 * Refresh the options pages
	 *
	 * */
	public void refreshDialog() {
		_refreshToolOptions();
	}

	/**
	 * Reinstalls the model on the list and reapplies the saved TOC filter if the filtering view
	 * exists. It then refreshes the filter field's display model so the list shows the current
	 * pages.
	 */
	private void _updateFilterableModel() {
		ms_settingsPageList.setModel(ms_settingsPageListModel);
		if (ms_settingsFilteringToc != null) {
			ms_settingsFilteringToc.resetFilter();
		}
		ms_settingsPageList.getFilterField().getDisplayListModel().refresh();
	}

	/**
	 * Rebuilds the pages in order: remove the old ones, add new instances (which reassigns the
	 * static page fields), reinstall the model, build the content, then rebuild the tree. Because
	 * content is built after the new model is installed, buildPageContent walks the new pages.
	 */
	private void _refreshToolOptions() {
		_removeToolOptionsPages();
		_addToolSettingsPages();
		_updateFilterableModel();
		buildPageContent(false);
		refreshMenuTree();
	}

	private void refreshMenuTree() {
		updateTreeModel();
		updateTreeUI();
	}

	/**
	 * Scales the font through an affine transform by getScaleBy; for example, size 12 with a
	 * factor of 150 renders at 18.
	 */
	public java.awt.Font makeFont(String fontName, int style, int fontSize) {
		Font font = new Font(fontName, style, fontSize);
		double scale = getScaleBy();
		font = font.deriveFont(AffineTransform.getScaleInstance(scale, scale));
		return font;
	}

	/**
	 * Uses the display page's factor only when it is in UserPreferences.SCALE_FACTORS and the
	 * scaling type is 3; otherwise 100 is used. For example, if 125 is listed, type 3 gives 1.25
	 * and any other type gives 1.0.
	 */
	public double getScaleBy() {
		int def = 100;
		int value = getScalingFactor();
		if ((UserPreferences.SCALE_FACTORS.contains(value)) && (getScalingType() == 3)) {
			return Integer.toUnsignedLong(value) / 100.0;
		}
		return Integer.toUnsignedLong(def) / 100.0;
	}

	/**
	 * Reads from the static display page, so the page built most recently answers for every
	 * instance.
	 */
	public int getScalingType() {
		return ms_displayPage.getScalingType();
	}

	public int getScalingFactor() {
		return ms_displayPage.getScalingFactor();
	}

	public UserPreferences getThemePreferences() {
		return ms_themeUserPreferences;
	}

	public static void updateShowOptions() {
		if (getCurrentDialog() != null) {
			Enumeration enumeration = ms_settingsPageListModel.elements();
			while (enumeration.hasMoreElements()) {
				PdmFilterableSettingsPanel panel = (PdmFilterableSettingsPanel) enumeration.nextElement();
			}
		}
	}

	// Events
	@Override
	public void handleTclEvent(HTclEvent event) {
	}

	/**
	 * Returns at once when the preferences file can be written. Otherwise validateOKToSaveFile
	 * warns that changes apply only to this session, anchored to this dialog while it is visible
	 * and to its parent otherwise.
	 */
	protected void showCantWriteMessage() {
		if (UserPreferences.sharedInstance().canWrite()) {
			return;
		}

		// don't exit the preference panel and lose changes unless user
		// acknowledges the fact that preferences can't be written
		Component parent = isVisible() ? this : getParent();

		String fileName = UserPreferences.getUserPreferencesFilePath();
		HFileUtils.validateOKToSaveFile(parent,"Preferences", fileName, "\nChanges are only applied for this session.");
	}

	/**
	 * After base handling, an apply command queues the write check and applies the pages; Apply is
	 * disabled again only when all pages accept.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		super.actionPerformed(event);
		if (event.getActionCommand().equals("apply")) {
			SwingUtilities.invokeLater(() -> {
				showCantWriteMessage();
			});
			if (applyAllPages()) {
				getApplyButton().setEnabled(false);
			}
		}
	}

	public static PdmSettingsDialog getCurrentDialog() {
		return ms_currentDialog;
	}

	/**
	 * Acts on the current dialog rather than this instance, and does nothing when no dialog has
	 * been shown or after restore has cleared it.
	 */
	public void enableApplyButton() {
		if (ms_currentDialog != null && ms_currentDialog.getApplyButton() != null)
			ms_currentDialog.getApplyButton().setEnabled(true);
	}

	public void disableApplyButton() {
		if (ms_currentDialog != null && ms_currentDialog.getApplyButton() != null)
			ms_currentDialog.getApplyButton().setEnabled(false);
	}

	public void enableCancelButton() {
		if (ms_currentDialog != null && ms_currentDialog.getCancelButton() != null)
			ms_currentDialog.getCancelButton().setEnabled(true);
	}

	public void disableCancelButton() {
		if (ms_currentDialog != null && ms_currentDialog.getCancelButton() != null)
			ms_currentDialog.getCancelButton().setEnabled(false);
	}

	/**
	 * With a non-empty search, Escape clears it and leaves the dialog open. With an empty search,
	 * it clicks Cancel, so the cancel handling runs as it would for a mouse click.
	 */
	@Override
	public void onEscape() {
		if (!ms_settingsPageList.getFilterField().getText().isEmpty()) {
			ms_settingsPageList.getFilterField().setText("");
		} else {
			HButton btn = getCancelButton();
			if (btn != null) {
				btn.doClick(true);
			}
		}
	}

	/**
	 * The dialog closes through super.onOK only when every page applies; otherwise it stays open
	 * with the search untouched.
	 */
	@Override
	public void onOK() {
		SwingUtilities.invokeLater(() -> {
			showCantWriteMessage();
		});
		if (applyAllPages()) {
			clearSearch();
			super.onOK();
		}
	}

	/**
	 * Calls onApply on the pages in model order. Once one returns false, the && short-circuits and
	 * later pages are not applied. For example, with five pages and the second one failing, pages
	 * three to five are skipped and the method returns false.
	 */
	private boolean applyAllPages() {
		boolean applied = true;
		Enumeration enumeration = ms_settingsPageListModel.elements();
		while (enumeration.hasMoreElements()) {
			PdmFilterableSettingsPanel panel = (PdmFilterableSettingsPanel) enumeration.nextElement();
			applied = applied && panel.onApply();
		}
		fireReportsModifyEvent();
		return applied;
	}

	private void fireReportsModifyEvent() {
	}

	/**
	 * Base cancel runs first, then the search is cleared and each page's onCancel is called.
	 */
	@Override
	public void onCancel() {
		super.onCancel();
		clearSearch();
		cancelAllPages();
	}

	private void cancelAllPages() {
		Enumeration enumeration = ms_settingsPageListModel.elements();
		while (enumeration.hasMoreElements()) {
			PdmFilterableSettingsPanel panel = (PdmFilterableSettingsPanel) enumeration.nextElement();
			panel.onCancel();
		}
	}

	/**
	 * Always unregisters from the Tcl event broker. If restore has nulled the list, it returns
	 * before the page cleanup and the base cleanup. Otherwise each page cleans up, then the list
	 * is emptied and the base class cleans up.
	 */
	@Override
	public void cleanup() {
		HTclEventBroker.sharedInstance().removeAllListeners(this);
		if (ms_settingsPageList == null)
			return;

		// loop through settings pages and call cleanup on them
		for (Object obj : ms_settingsPageList.getAllElements()) {
			if (obj instanceof HScrollPane) {
				obj = ((HScrollPane) obj).getViewport().getView();
			}
			if (obj instanceof PdmFilterableSettingsPanel) {
				PdmFilterableSettingsPanel page = (PdmFilterableSettingsPanel) obj;
				page.cleanup();
			}
		}
		ms_settingsPageList.removeAllElements();

		super.cleanup();
	}

	public PABaseTab getBaseTab() {
		return ms_baseTab;
	}



	/**
	 * Custom tree cell renderer that handle the highlighting of specific options
	 *
	 */
	private class SettingsTreeCellRenderer extends DefaultTreeCellRenderer {

		/**
		 * Wraps the current text in HTML underline and colour. getTreeCellRendererComponent resets
		 * the text from the node on every render, so the markup never nests.
		 */
		public void highlightOnRollover() {
			String text = getText();
			StringBuilder builder = new StringBuilder("<html>");
			builder.append("<u><span style=\"color:#314f81\">");
			builder.append(text);
			builder.append("</span></u>");
			setText(builder.toString());
		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
													  boolean leaf, int row, boolean hasFocus) {
			// Super sets the text and selection colours from the node first. The node is then
			// enabled only if a listed page has that name, and its icon is removed.
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			HTreeNode node = (HTreeNode)value;

			// disable nodes that have no settings page in the model
			if (_nodeExistsInModel(node.getUserObject().toString())) {
				setEnabled(true);
			} else {
				setEnabled(false);
			}

			// hide the node icon
			setIcon(null);

			return this;
		}
	}

	/**
	 * Implementation of HFilteringTOC used in the dialog
	 *
	 */
	private class _SettingsFilteringTOC extends HFilteringTOC {
		/**
		 * @param toc         HTOC pages
		 * @param showBorder  whether to show a border
		 * @param resource    The resource related to this component
		 */
		private _SettingsFilteringTOC(Filterable toc, boolean showBorder, HResource resource) {
			super(toc, showBorder, resource);
		}

		private _SettingsFilteringTOC.SearchableView m_searchableView;
		/**
		 * Created by createDefaultTocFilter and reapplied by resetFilter after the list model is
		 * replaced.
		 */
		private TocFilter                                              m_tocFilter;

		/**
		 * Puts the searchable tree view in a BorderLayout holder and adds the holder to this TOC.
		 */
		@Override
		protected void createLeftSidePanel(HResource resource) {
			JPanel tocPanel = new JPanel(new BorderLayout());
			m_searchableView = new _SettingsFilteringTOC.SearchableView(resource);
			m_searchableView.initContent();
			tocPanel.add(m_searchableView);
			add(tocPanel);
		}

		/**
		 * Binds the filter to the page list's filter field and keeps it for resetFilter.
		 */
		@Override
		protected Filter createDefaultTocFilter() {
			m_tocFilter = new TocFilter(ms_settingsPageList.getFilterField());
			return m_tocFilter;
		}

		public void resetFilter() {
			super.setFilter(m_tocFilter);
		}

		private class SearchableView extends AbstractSearchablePanel {

			private SearchableView(HResource resource) {
				super(resource);
			}
			/**
			 * Create the content of this panel
			 */
			public void initContent() {
				// Stacks the Tool Settings title above the shared options tree inside a scroll
				// pane. This method assigns ms_toolOptionsTitle, which updateOptionsTree relies
				// on, and adds ms_optionsTree here, so the tree must exist first.
				HPanel panel = new HPanel();
				panel.setLayout(new BorderLayout());
				HPanel optionsPanel = new HPanel();
				ms_toolOptionsTitle = new HLabel("<html><b>Tool Settings</b></html>", 10);
				ms_toolOptionsTitle.setOpaque(true);
				ms_toolOptionsTitle.setBackground(UserPreferences.sharedInstance().
						getGeneralColor(UserPreferences.Type.WINDOW_BACKGROUND));
				ms_toolOptionsTitle.setBorder(BorderFactory.createCompoundBorder(
						new PartialEtchedBorder(0, 1)
						, SwingUtils.createEmptyBorder(5, 5, 3, 0)));
				optionsPanel.setLayout(new BorderLayout());
				optionsPanel.add(ms_toolOptionsTitle, BorderLayout.NORTH);
				optionsPanel.add(ms_optionsTree, BorderLayout.CENTER);
				panel.add(optionsPanel, BorderLayout.CENTER);

				HScrollPane scrollPane = new HScrollPane(panel);
				// One scroll step moves by one line of the panel's font height.
				scrollPane.getVerticalScrollBar().setUnitIncrement(panel.getFontMetrics(panel.getFont()).getHeight());
				add(scrollPane);
				setSearchPanelShowing(true);
			}

			/**
			 * Filtering acts on the page list.
			 */
			@Override
			public Filterable getFilterable() {
				return ms_settingsPageList;
			}

			@Override
			protected JComponent createSearchPanel() {
				return getFilterField();
			}
		}
	}

}
