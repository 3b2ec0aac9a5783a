/*
 * Shows a check-box tree of taxonomy paths for a wizard page, lets the user check, add and remove
 * categories, and writes the checked set back to the component on Next or Finish. updateFromCore
 * reads the component's taxonomies, adds each as a node path under an unnamed root and checks it.
 * Check states live in the tree's own map, apart from the selection model: checked paths decide
 * what is saved and whether the page may advance, while selected paths decide what Remove deletes.
 * Paths become '/'-joined strings with spaces turned into underscores, and underscores turn back
 * into spaces when loading or adding.
 */
package ui.dlg.packager.widgets;

import com.jidesoft.swing.JideScrollPane;
import com.jidesoft.swing.SearchableUtils;
import com.jidesoft.tree.SortableTreeModel;
import com.jidesoft.tree.TreeUtils;
import com.jidesoft.utils.StringUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.MiscCommands;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.Filterable;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.packager.generated.IPComponentProperties;
import ui.dlg.packager.utils.LineBorderPanel;
import ui.dlg.packager.utils.WizardPageHelper;
import ui.dlg.packager.utils.engine.GetterUtils;
import ui.dlg.packager.utils.engine.TransformUtils;
import ui.dlg.packager.widgets.datamodels.TaxonomyTreeModel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceTtoZ;
import ui.utils.Strings;
import ui.utils.collection.couples.TriState;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.layout.VerticalFlowLayout;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.checkboxtree.HCheckBoxTree;

/**
 * The Class TaxonomyChooserPanel.
 */
public class TaxonomyChooserPanel extends LineBorderPanel {

	/**
	 * Sorting wrapper around the TaxonomyTreeModel; edits go to getActualModel() and sort() is
	 * called afterwards so the displayed order follows.
	 */
	private SortableTreeModel m_sortableModel;

	private TaxonomyTree m_tree;

	private HToolBar m_toolBar;

	/**
	 * Enabled or disabled by updateRemoveButton from the current selection.
	 */
	HToolBarButton m_removeButton;

	private AbstractSearchablePanel m_searchablePanel;

	/**
	 * Replaced by a fresh dialog on each Add action.
	 */
	private AddIPCategoryDialog m_addIPCategoryDialog;

	/**
	 * Instantiates a new taxonomy chooser panel.
	 * 
	 * @param toolBar
	 *            the tool bar
	 */
	public TaxonomyChooserPanel(HToolBar toolBar) {
		m_toolBar = toolBar;
		// m_tree must exist before initTree runs, and initComponents is what creates it.
		initComponents();
		initTree();
	}

	/**
	 * Builds the tool bar buttons.
	 */
	private void buildToolBar() {

		// Searchable
		String tip = "Searchable Panel";
		// The search panel filters the same tree that is passed to createSearchButton below.
		m_searchablePanel = new AbstractSearchablePanel(PAResourceTtoZ.TaxonomyChooserPanel_SEARCHABLE_PANEL) {
			@Override
			public Filterable getFilterable() {
				return m_tree;
			}
		};
		AbstractSearchablePanel.createSearchButton(m_searchablePanel, m_toolBar, m_tree, "_taxonomyChooserPanel");

		// One action instance serves both buttons; it relies on the action command to tell them
		// apart.
		ExpandCollapseAction expandCollapseAction = new ExpandCollapseAction();

		// Expand / Collapse Categories
		m_toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceTtoZ.TaxonomyChooserPanel_COLLAPSE_ALL, this, expandCollapseAction, "_collapse_all");
		m_toolBar.createShortcutButton("expand_all", "Expand All", PAResourceTtoZ.TaxonomyChooserPanel_EXPAND_ALL, this, expandCollapseAction, "_expand_all");


		// Add new Category Button
		AddIPCategoryAction addIPCategoryAction = new AddIPCategoryAction();
		m_toolBar.createShortcutButton("new", "Add new IP Category", PAResourceTtoZ.TaxonomyChooserPanel_ADD_NEW_IP_CATEGORY, this, addIPCategoryAction, "_add_ip_category");

		// Remove Button
		RemoveCategoryAction removeCategoryAction = new RemoveCategoryAction();
		tip = "Remove";
		// Plain toolbar button rather than a shortcut button, so its enabled state can be driven
		// from updateRemoveButton.
		m_removeButton = m_toolBar.createButton(removeCategoryAction, PAResourceTtoZ.TaxonomyChooserPanel_REMOVE);
		m_removeButton.setIcon(HIcon.REMOVE_ROW.getIcon());
	}

	/**
	 * @return the toolBar
	 */
	protected HToolBar getToolBar() {
		return m_toolBar;
	}

	private class ExpandCollapseAction extends AbstractAction {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Literal-first equals also handles a null command, and any command other than
			// "expand_all" collapses.
			if (("expand_all").equals(e.getActionCommand())) {
				m_tree.expandAll();
			} else {
				m_tree.collapseAll();
			}

		}
	}

	/**
	 * Inits the tree.
	 */
	private void initTree() {
		// The root's empty label becomes the first path element, so joined paths come out starting
		// with '/'.
		DefaultMutableTreeNode m_rootNode = new DefaultMutableTreeNode("");
		m_sortableModel = new SortableTreeModel(new TaxonomyTreeModel(m_rootNode));
		m_sortableModel.setSortOrder(1);
		// update tree model
		m_sortableModel.sort();
		m_tree.setModel(m_sortableModel);
		// Discontiguous selection lets several categories be selected and removed at once.
		m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		SearchableUtils.installSearchable(m_tree);

		// expand complete tree
		TreeUtils.expandAll(m_tree, true);

		// Every selection change re-reports transition enablement and refreshes the Remove button.
		m_tree.getSelectionModel().addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent e) {
				updateTransitionEnablement();

			}
		});

	}

	private void updateTransitionEnablement() {
		// Without a loaded component nothing is reported.
		if (getComponentObj() == null) {
			return;
		}

		// Enablement follows checked paths, not selected ones; the Remove button is only refreshed
		// while at least one path is checked.
		if (getSelectedTaxonomies().size() == 0) {
			fireTransitionPropertyChange(this, false);
		} else {
			fireTransitionPropertyChange(this, true);
			updateRemoveButton();
		}

	}

	/**
	 * Turns every checked path into a string, e.g. [root "", "Vendor", "Sub Cat"] joins to
	 * "/Vendor/Sub Cat" and becomes "/Vendor/Sub_Cat"; the list is sorted before returning.
	 */
	List<String> getSelectedTaxonomies() {
		List<String> selectedTaxonomies = new Vector<>();
		Collection<TreePath> treePathCollection = m_tree.getPathsWithState(TriState.True);

		// Copies the checked paths into an array in iteration order.
		TreePath[] treePaths = new TreePath[treePathCollection.size()];
		Iterator<TreePath> iterator = treePathCollection.iterator();
		int cnt = 0;
		while (iterator.hasNext()) {
			treePaths[cnt++] = iterator.next();
		}
		if (treePaths != null) {
			for (int i = 0; i < treePaths.length; i++) {
				String taxonomy = StringUtils.stringList("", "", "/", treePaths[i].getPath()).replaceAll(" ", "_");
				if (!taxonomy.startsWith("/"))
					taxonomy = "/" + taxonomy;
				selectedTaxonomies.add(taxonomy);

			}
		}
		// Sorting gives a stable order for the comparison done in transition.
		Collections.sort(selectedTaxonomies);



		return selectedTaxonomies;
	}

	/**
	 * Adds each taxonomy string as a node path, then checks and selects it; the passed list is
	 * modified in place.
	 */
	private void setSelectedTaxonomies(ArrayList<String> taxonomies) {
		TaxonomyTreeModel actualTreeModel = (TaxonomyTreeModel) m_sortableModel.getActualModel();
		// "/New IP" is dropped, so it is neither added to the tree nor checked.
		taxonomies.remove("/New IP");


		for (String taxonomy:taxonomies){
			if(taxonomy!=null){
				// Underscores go back to spaces, reversing the mapping used in
				// getSelectedTaxonomies.
				actualTreeModel.addChild((DefaultMutableTreeNode) actualTreeModel.getRoot(), taxonomy.replaceAll("_", " "));
			}
		}
		TreePath[] selectionPaths = new TreePath[taxonomies.size()];
		for(int i = 0;i<taxonomies.size();i++){

			// Looks up the node path just added so it can be checked in the state map.
			TreePath selectionPath = actualTreeModel.getPathFromString((DefaultMutableTreeNode) actualTreeModel.getRoot(),taxonomies.get(i).replaceAll("_", " "));
			selectionPaths[i]= selectionPath;
			m_tree.setState(selectionPath, TriState.True);
		}
		// update tree model
		m_tree.getSelectionModel().addSelectionPaths(selectionPaths);
		// Re-sorts after the additions, then expands so every checked node is visible.
		m_sortableModel.sort();
		TreeUtils.expandAll(m_tree, true);
		m_tree.treeDidChange();
	}



	@Override
	public void updateFromCore(IPComponentDefinition component) {
		// A null component leaves the tree and enablement unchanged.
		if (component == null) {
			return;
		}
		ArrayList<String> taxonomies = GetterUtils.getAllTaxonomies(component);
		setSelectedTaxonomies(taxonomies);

		updateTransitionEnablement();


	}

	@Override
	public void transition(WizardPageHelper.TransitionType transition) {
		// Only Next or Finish writes back; other transitions leave the component as it was.
		if (WizardPageHelper.TransitionType.isNextOrFinish(transition)) {
			if (getComponentObj() == null) {
				return;
			}
			IPComponentDefinition component = getComponentObj();
			List<String> newTaxonomies = getSelectedTaxonomies();
			// compare values
			if (!Strings.compareContents(newTaxonomies, GetterUtils.getAllTaxonomies(component))) {
				// The component is written only when the checked set differs from what it already
				// holds.
				IPComponentProperties.setTaxonomy(component, TransformUtils.listToVector(newTaxonomies));
			}
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {

		JideScrollPane m_treeScrollPane = new JideScrollPane();

		String tip = "Check Box Tree";
		m_tree = new TaxonomyTree(PAResourceTtoZ.TaxonomyChooserPanel_CHECK_BOX_TREE);

		// buildToolBar uses m_tree, so the tree must be created first.
		buildToolBar();

		setLayout(new VerticalFlowLayout());


		m_tree.setShowsRootHandles(true);
		m_tree.setRootVisible(false);

		m_treeScrollPane.setViewportView(m_tree);

		// This BorderLayout replaces the VerticalFlowLayout set above and is the layout in effect.
		setLayout(new BorderLayout());

		add(m_searchablePanel, BorderLayout.NORTH);
		add(m_treeScrollPane, BorderLayout.CENTER);

	}

	/**
	 * The Class TaxonomyTree.
	 */
	private class TaxonomyTree extends HCheckBoxTree {

		/** The states. */
		private HashMap<TreePath, Object> m_states = new HashMap<>();

		/**
		 * Instantiates a new taxonomy tree.
		 * 
		 * @param resource
		 *            the resource
		 */
		private TaxonomyTree(HResource resource) {

			super(resource);
			// Paths with no entry in the map read as unchecked.
			setDefaultState(TriState.False);
			// Check states are kept in m_states keyed by TreePath; clear() empties them all at
			// once.
			setStateModel(new HTree.IStateModel() {

				@Override
				public Object get(TreePath path) {
					return m_states.get(path);
				}


				@Override
				public Object put(TreePath path, Object state) {
					// Null states are rejected, so a missing map entry always means the default
					// state.
					if (state == null) {
						throw new NullPointerException("state is null");
					}
					return m_states.put(path, state);
				}


				@Override
				public void clear() {
					m_states.clear();
				}
			});
			setModel(m_sortableModel);
			expandAll();
			// initComponents later hides the root, and that setting is the one that stays.
			setRootVisible(true);
			setShowsRootHandles(true);
		}



		// Checking a node does not change the state of its children.
		@Override
		protected void setDescendantStates(TreePath path, TriState state) {
		}


		// Checking a node does not change the state of its ancestors.
		@Override
		protected void setAncestorState(TreePath path, TriState state) {

		}
	}

	// Catch the events for Add taxonomy action
	/**
	 * The Class AddIPCategoryAction.
	 */
	private class AddIPCategoryAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			// The panel is the parent, so the dialog is positioned relative to it.
			m_addIPCategoryDialog = new AddIPCategoryDialog(TaxonomyChooserPanel.this);
			m_addIPCategoryDialog.showDialog();
		}
	}

	// Creates a dialog box to add new IP Category.
	// This dialog has a text field for the name of the category. The actual string for the
	// category is formed here and the new category is added to the tree.
	/**
	 * The Class AddIPCategoryDialog.
	 */
	private class AddIPCategoryDialog extends BaseMsgDialog {

		private final String m_taxonomyInitialText = "The category must start with a letter of the alphabet and subsequent levels should be denoted by a '/'.<br>Eg:/Example/Category";
		private HTextField m_taxonomyText;

		public AddIPCategoryDialog(Component parent) {
			super(parent, "Add IP Category");

			init();
		}

		@Override
		protected String getInfoText() {
			String info = "Provide a new name for the IP Category to be added. The category must start with a letter of the alphabet and subsequent levels should be denoted by a '/'.<br>Eg:/Example/Category";
			return info;
		}

		@Override
		protected Component createActionContent() {

			GridPanel actionPanel = new GridPanel();

			String tip = "Error field";

			tip = "Text Field";
			m_taxonomyText = new HTextField(PAResourceTtoZ.TaxonomyChooserPanel_TEXT_FIELD);

			// Prefill the text with the path of the lead selection
			if (TaxonomyChooserPanel.this.m_tree.getLeadSelectionPath() != null) {

				// Prefill example: lead path [root "", "Vendor", "Cat"] gives "/Vendor/Cat/",
				// ready for a child name to be typed.
				TreePath treePath = TaxonomyChooserPanel.this.m_tree.getLeadSelectionPath();

				Object[] allCategories = treePath.getPath();
				String leadSelection = "";
				for(Object obj:allCategories){
					leadSelection += obj.toString()+ "/";
				}


				m_taxonomyText.setText(leadSelection);

			}
			final String txt = "Name:";
			actionPanel.createLabel(0, 0, txt);
			actionPanel.addComponent(1, 0, m_taxonomyText, true);

			return actionPanel;
		}

		/**
		 * Returns true when no node path matches the entered text, false when the category already
		 * exists.
		 */
		private boolean validateCategories() {
			String s = m_taxonomyText.getText();
			// One trailing '/' is removed so prefilled text such as "/Vendor/Cat/" matches the
			// existing node.
			s =s.endsWith("/")?s.substring(0,s.length()-1):s;
			TaxonomyTreeModel actualTreeModel = (TaxonomyTreeModel) m_sortableModel.getActualModel();
			TreePath pathToCategory  = actualTreeModel.getPathFromString((DefaultMutableTreeNode) actualTreeModel.getRoot(),s);
			if(pathToCategory== null)
				return true;
			else{
				String tip = "IP Category already exists.";
				return false;
			}



		}

		@Override
		public void onOK() {
			// The category is added only when validation passes; the dialog closes through
			// super.onOK in both cases.
			boolean errMsg = validateCategories();
			if (errMsg) {
				m_addTaxonomyActionPerformed();
			}
			super.onOK();
		}

		private void m_addTaxonomyActionPerformed() {

			// Example: "//Vendor//New_Cat/" collapses to "/Vendor/New_Cat/", loses the trailing
			// slash, and is added as "/Vendor/New Cat".
			final String newCategory = m_taxonomyText.getText();
			// Collapse repeated '/' and drop a trailing one; if the string does not start with a '/'
			// then one is prepended so the category is added below the root
			String s = newCategory.replaceAll("/+", "/");
			s = s.replaceAll("/$", "");
			// Input made only of slashes, or empty input, adds nothing.
			if(s.isEmpty())
				return;
			if(!s.startsWith("/"))
				s = "/" + s;
			// add the new category to the model :


			TaxonomyTreeModel actualTreeModel = (TaxonomyTreeModel) m_sortableModel.getActualModel();
			actualTreeModel.addChild((DefaultMutableTreeNode) actualTreeModel.getRoot(), s.replaceAll("_", " "));

			TreePath newTaxonomyPath = actualTreeModel.getPathFromString((DefaultMutableTreeNode) actualTreeModel.getRoot(),s.replaceAll("_", " "));

			// Sort and expand first so the new path is laid out before it is selected, checked and
			// scrolled to.
			m_sortableModel.sort();
			TreeUtils.expandAll(m_tree, true);
			m_tree.getSelectionModel().addSelectionPath(newTaxonomyPath);
			// Checking the new node makes it part of getSelectedTaxonomies and so of what is
			// saved.
			m_tree.setState(newTaxonomyPath,TriState.True);
			m_tree.scrollPathToVisible(newTaxonomyPath);
			m_tree.treeDidChange();
			// Fire property change as if the button was not pressed
			// so that the transition can be enabled.
			firePropertyChange("taxonomyButtonFocusLost", false, true);

		}
	}

	// This is where the remove method for taxonomies is called.
	// All the selected user categories are removed; multiple removal is allowed.
	/**
	 * The Class RemoveCategoryAction.
	 */
	private class RemoveCategoryAction extends AbstractAction {

		public void actionPerformed(ActionEvent e) {

			// Removal works on selected (highlighted) paths, not on checked ones.
			TreePath[] treePaths = m_tree.getSelectionPaths();
			if (treePaths == null)
				return;

			// Change tree model here
			for (TreePath treePath : treePaths) {
				final String category = treePath.getLastPathComponent().toString();
				// Only nodes whose label is a user category are removed; any other selected node
				// is skipped.
				if (MiscCommands.isUserCategory(category)) {
					// The path is deselected before its node leaves the model.
					m_tree.removeSelectionPath(treePath);
					final MutableTreeNode childNode = (MutableTreeNode) treePath.getLastPathComponent();
					TaxonomyTreeModel actualTreeModel = (TaxonomyTreeModel) m_sortableModel.getActualModel();
					actualTreeModel.removeNodeFromParent(childNode);
				}
			}
			m_tree.treeDidChange();
			// Same property event as after an add, so listeners re-check transition enablement.
			firePropertyChange("taxonomyButtonFocusLost", false, true);

		}
	}

	/**
	 * Gets the selected user categories.
	 * 
	 * @return the selected user categories
	 */
	private ArrayList<String> getSelectedUserCategories() {
		// Collects the last-component labels of selected paths that count as user categories, the
		// same test RemoveCategoryAction applies.
		ArrayList<String> userCategories = new ArrayList<>();

		TreePath[] treePaths = m_tree.getSelectionPaths();
		if (treePaths != null) {
			for (TreePath treePath : treePaths) {
				String category = treePath.getLastPathComponent().toString();
				if (MiscCommands.isUserCategory(category)) {
					userCategories.add(category);
				}
			}
		}

		return userCategories;

	}


	/**
	 * Remove is enabled only when at least one selected node is a user category.
	 */
	private void updateRemoveButton() {
		final ArrayList<String> userCategories = getSelectedUserCategories();
		m_removeButton.setEnabled(userCategories.size() > 0);
	}
}
