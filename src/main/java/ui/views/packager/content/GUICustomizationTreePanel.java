/*
 * Builds and maintains a Swing tree that mirrors the GUI layout data of the current IP component:
 * one branch holds the laid-out pages, groups, parameters, texts and tables, and a second branch
 * lists user parameters that have no control in that layout. Construction first collects the
 * unplaced parameter names, then walks the layout data recursively into tree nodes, installs the
 * model, and finally creates the popup menu items and toolbar buttons that later code toggles.
 * Single clicks and selection events both go through updateToolBar, which recomputes which add,
 * edit, remove and reorder controls are visible or enabled. The add, remove and reorder actions
 * change the layout only through MiscCommands calls. reDrawTree clears the whole tree and rebuilds
 * it from the same layout data object.
 */
package ui.views.packager.content;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.customizerjni.HACGCGuiBase;
import ui.customizerjni.HACGCGuiCommon;
import ui.customizerjni.HACGCGuiData;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGC_GuiElemType;
import ui.customizerjni.HACGPGuiParam;
import ui.customizerjni.HSTVectorHACGCGuiCommonPtr;
import ui.customizerjni.HSTVectorHACGCGuiCommonPtrItr;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.coregen.HdlParameter;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.IPServicesUtils;
import ui.data.coregen.MiscCommands;
import ui.data.coregen.UserParameter;
import ui.dlg.common.PASelectableTreePanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.packager.utils.GUILayoutUtils;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;
import ui.utils.swing.tree.model.HTreeModel;
import ui.utils.swing.tree.model.SelectableTreeSelectionModel;
import ui.views.ProjectTab;
import ui.views.packager.IpPackagerView;
import ui.views.packager.content.customization.CustomizationEnums.GUIObjectTypeEnum;
import ui.views.packager.content.customization.CustomizationTreeTransferHandler;
import ui.views.packager.content.customization.GroupContainerTreeNode;
import ui.views.packager.content.customization.GuiControlsBaseDialog;
import ui.views.packager.content.customization.GuiParamTreeNode;
import ui.views.packager.content.customization.PageContainerTreeNode;
import ui.views.packager.content.customization.ParameterDialog;
import ui.views.packager.content.customization.RootNode;
import ui.views.packager.content.customization.StaticTextTreeNode;
import ui.views.packager.content.customization.TableContainerTreeNode;
import ui.views.packager.content.customization.TextDialog;
import ui.views.packager.content.customization.UserParamTreeNode;

/**
 * Registered as an HEventListener on the selection manager, so each selection event refreshes the
 * toolbar and menu state through handleEvent.
 */
public class GUICustomizationTreePanel extends PASelectableTreePanel implements HEventListener {

	private final IPComponentDefinition m_ipComp;
	private final ProjectTab m_projTab;
	private final IpPackagerView m_ipPackagerView;
	/**
	 * Read once in the constructor and never replaced, so a redraw reflects only changes made in
	 * place to this object; when null, the layout branch shows as an Empty node.
	 */
	HACGCGuiData m_guiData;
	LayoutContentPanel m_layoutContentPanel;
	/**
	 * Names of user parameters that are not yet placed in the layout. updateAvailableParameters
	 * fills it, the layout walk removes each parameter it finds, addUnusedParameters turns the
	 * rest into hidden-branch nodes, and enableAddParamOption reads it.
	 */
	private ArrayList <String> m_paramVectorNotAddedToGui;
	/**
	 * First child of the invisible root; populateTree creates it anew on every initTree call,
	 * either as the Window node or as an Empty node.
	 */
	private RootNode m_groupedControlsNode;
	/**
	 * Second child of the invisible root, holding one UserParamTreeNode per unplaced parameter
	 * name that still resolves to a user parameter.
	 */
	private RootNode m_unusedParametersNode;

	
	/**
	 * Menu items are created once in createMenuItems and reused by every popup and by the add
	 * drop-down; their visibility is toggled rather than the items being rebuilt.
	 */
	private HMenuItem m_addPageMenuItem;
	private HMenuItem m_addParamMenuItem ;
	private HMenuItem m_addGroupMenuItem;
	private HMenuItem m_addTextMenuItem;



	private HMenuItem m_removePageMenuItem;
	private HMenuItem m_removeParamMenuItem ;
	private HMenuItem m_removeGroupMenuItem;
	private HMenuItem m_removeTextMenuItem;
	/**
	 * Shown only when two or more layout objects are selected and none of them is the component
	 * name or a board or table element.
	 */
	private HMenuItem m_removeMultipleObjects;

	private HMenuItem m_editParamMenuItem ;
	private HMenuItem m_editPageMenuItem;
	private HMenuItem m_editGroupMenuItem;
	private HMenuItem m_editTextMenuItem;
	/**
	 * These buttons live on the toolbar of the owning layout content panel; their enabled state
	 * follows the selection through updateToolBar and updateReOrderButtons.
	 */
	private HToolBarButton m_addControl;
	private HToolBarButton m_removeControl;
	private HToolBarButton m_reOrderUp;
	private HToolBarButton m_reOrderDown;
	


	/** 
	 *  CUSTOMIZATION TREE :
	 * 
	 * RootNode is a customized JTreeNode.
	 * 
	 * Window is the root of this tree panel , which is GuiData
	 * 
	 * Each tree node has only 1 parent ==> Each GUICommon object has only 1 parent
	 * 
	 * Each tree node has n children ==> Each GUICommon object has n GUICommon object children
	 * 
	 *  CONSTRUCTOR
	 *
	 */
	public GUICustomizationTreePanel(final IpPackagerView ipPackagerView, LayoutContentPanel layoutContentPanel) {
		super(ipPackagerView.getProjectTab(), PAResourceEtoH.GUICustomizationTreePanel_TREE);
		
		// Set membership
		m_ipPackagerView = ipPackagerView;
		m_projTab = m_ipPackagerView.getProjectTab();
		m_ipComp = m_ipPackagerView.getCurrentComponent();
		m_guiData = IPServicesUtils.getGuiData(m_ipComp);
		m_paramVectorNotAddedToGui = new ArrayList<String>();
		m_layoutContentPanel = layoutContentPanel;
		
		// The tree is built before the menus, and the menus before the toolbar, because
		// buildToolBar ends with updateToolBar, which sets visibility on every menu item.
		setLayout(new BorderLayout());
		
		//Init tree
		initTree();
		
		//Creating the popup menu items
		createMenuItems();

		//Build the tool bar
		buildToolBar();
		
	}



	/**
	 * All five remove items route to removeGuiObject, which decides what to do from the selection
	 * rather than from the item used; likewise every edit item calls editAction on the selected
	 * node.
	 */
	private void createMenuItems() {
		m_addPageMenuItem = new HMenuItem(new AddGuiObjAction("Add Page...", GUIObjectTypeEnum.PAGE), PAResourceEtoH.GUICustomizationTreePanel_ADD_PAGE);
		m_addGroupMenuItem = new HMenuItem(new AddGuiObjAction("Add Group...", GUIObjectTypeEnum.GROUP), PAResourceEtoH.GUICustomizationTreePanel_ADD_GROUP);
		m_addParamMenuItem = new HMenuItem(new AddGuiObjAction("Add Parameter...", GUIObjectTypeEnum.PARAMETER), PAResourceEtoH.GUICustomizationTreePanel_ADD_PARAMETER);
		m_addTextMenuItem = new HMenuItem(new AddGuiObjAction("Add Text...", GUIObjectTypeEnum.TEXT), PAResourceEtoH.GUICustomizationTreePanel_ADD_TEXT);

		m_removePageMenuItem = new HMenuItem(new RemoveGuiObjAction("Remove Page..."), PAResourceEtoH.GUICustomizationTreePanel_REMOVE_PAGE);
		m_removeGroupMenuItem = new HMenuItem(new RemoveGuiObjAction("Remove Group..."), PAResourceEtoH.GUICustomizationTreePanel_REMOVE_GROUP);
		m_removeParamMenuItem = new HMenuItem(new RemoveGuiObjAction("Hide Parameter..."), PAResourceEtoH.GUICustomizationTreePanel_HIDE_PARAMETER);
		m_removeTextMenuItem = new HMenuItem(new RemoveGuiObjAction("Remove Text..."), PAResourceEtoH.GUICustomizationTreePanel_REMOVE_TEXT);
		m_removeMultipleObjects = new HMenuItem(new RemoveGuiObjAction("Remove Selected Controls..."), PAResourceEtoH.GUICustomizationTreePanel_REMOVE_SELECTED_CONTROLS);

		m_editPageMenuItem = new HMenuItem(new EditGuiObjAction("Edit Page..."), PAResourceEtoH.GUICustomizationTreePanel_EDIT_PAGE);
		m_editGroupMenuItem = new HMenuItem(new EditGuiObjAction("Edit Group..."), PAResourceEtoH.GUICustomizationTreePanel_EDIT_GROUP);
		m_editParamMenuItem = new HMenuItem(new EditGuiObjAction("Edit Parameter..."), PAResourceEtoH.GUICustomizationTreePanel_EDIT_PARAMETER);
		m_editTextMenuItem = new HMenuItem(new EditGuiObjAction("Edit Text..."), PAResourceEtoH.GUICustomizationTreePanel_EDIT_TEXT);
	}



	/**
	 * Initializes the tree
	 */
	private void initTree() {
		// Order matters: the unplaced-name list must be filled before populateTree prunes it
		// during the layout walk, and populateTree must create both branch nodes before
		// createModel attaches them.
		updateAvailableParameters();
		populateTree();
		createModel();
		m_tree.setCellRenderer(new GuiDataTreeCellRenderer());
		// reDrawTree unregisters this listener before calling initTree again, so repeated rebuilds
		// do not stack listeners.
		m_selection.addEventListener(this);
		if (!m_tree.isExpandedStateSaved()) {
			HTreeUtils.expandAll(m_tree);
		}

		//Add support for dragging and dropping tree elements.
		addSupportForTreeDragandDrop();
		
		// The Delete key anywhere in the focused window removes the selected layout objects, the
		// same path as the toolbar remove button.
		m_tree.registerKeyboardAction(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				removeGuiObject();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		
	}
	
	
	
	/**
	 * Updates hidden parameters according to the GUI
	 */
	void updateAvailableParameters() {
		
		// Cleared first because initTree, and therefore this method, runs again on every redraw.
		m_paramVectorNotAddedToGui.clear();
		
		//Get all the parameters from the IP Definition.
		
		ArrayList<UserParameter> userParameters = GUILayoutUtils.getAllParameters(m_ipComp);


		Iterator<UserParameter> iterator = userParameters.iterator();// Iterate through all UserParameters in the ipDef
		
		//Fetching all objects of type IP Parameter from the selection manager.
		ArrayList<Selectable> filteredList = getFilteredSelection(RDISelectableType.IP_PARAMETER);
		
		while(iterator.hasNext()){
			
			UserParameter userParameter = iterator.next();// get parameter
			boolean isSelected = false;
			
			
			// Matching is by name, and only against selected objects that are UserParameter
			// instances; e.g. parameters A, B and C with B selected leave the list as [A, C].
			for (Selectable selectable : filteredList) {
				if(selectable instanceof UserParameter && userParameter.getName().equals(selectable.getName())){
					isSelected = true;
					break;
				}
			}

			if(!isSelected){
				m_paramVectorNotAddedToGui.add(userParameter.getName());// collect the parameters that are not selected.
			}

		}

	}


	/**
	 * Returns the selectable for the given type
	 * @param type - the selectable type
	 * @return - list of selectables of the given type
	 */
	protected ArrayList<Selectable> getFilteredSelection(SelectableType type) {

		// Returns an empty list, never null, when the panel has no selection manager.
		ArrayList<Selectable> returnList = new ArrayList<Selectable>();
		SelectionMgr selection = getSelection();

		if(selection == null)
			return returnList;

		List<Selectable> selectionList = selection.getSelectionList();

		for ( Selectable selectable : selectionList ) {
			// Keeps only selectables whose object type equals the requested type.
			if ( selectable.getObjectType().equals(type) ) {
				returnList.add(selectable);
			}
		}
		return returnList;
	}


	/**
	 * Builds a fresh invisible root holding the two branches in fixed order, layout first and
	 * hidden parameters second, then installs a new model; nodeStructureChanged makes the tree
	 * reload the whole structure.
	 */
	private void createModel() {
		RootNode m_rootNode = new RootNode(this, "root");
		m_rootNode.add(m_groupedControlsNode);
		m_rootNode.add(m_unusedParametersNode);

		m_treeModel = new HTreeModel<>(m_rootNode);
		m_tree.setModel(m_treeModel);
		m_tree.setRootVisible(false);
		m_treeModel.nodeStructureChanged(m_rootNode);

		
	}
	
	/**
	 * A single click only refreshes the toolbar and menu state for the current selection.
	 */
	@Override
	protected void singleClick(){
		updateToolBar();
	}

	@Override
	protected void doubleClick() {
		// Double-click delegates to the selected node's own editAction, relying on every node
		// being a RootNode, as the cell renderer also does.
		if (m_selection == null) {
			return;
		}


		if (m_tree.getSelectionPath() == null) 
			return; 
		else{
			RootNode rootNode = (RootNode) m_tree.getSelectionPath().getLastPathComponent();
			rootNode.editAction();	
		}

		
	}

	
	
	/**
	 * Buttons go onto the toolbar owned by the layout content panel, not onto this panel. One
	 * ExpandCollapseAction serves both shortcut buttons and tells them apart by their action
	 * command.
	 */
	private void buildToolBar(){
		
		HToolBar m_toolBar =  m_layoutContentPanel.getToolBar();
		ExpandCollapseAction expandCollapseAction = new ExpandCollapseAction();
		AbstractSearchablePanel.createSearchButton(this, m_toolBar, this, "_gui_customization_tree_panel");
		
		m_toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceEtoH.GUICustomizationTreePanel_COLLAPSE_ALL, this, expandCollapseAction, "_collapse_all");
		m_toolBar.createShortcutButton("expand_all", "Expand All", PAResourceEtoH.GUICustomizationTreePanel_EXPAND_ALL, this, expandCollapseAction, "_expand_all");
		
		
		String tip = "Add new page" ;
		// The add button opens a drop-down of the four add items, which is why its icon gets a
		// corner-arrow overlay.
		m_addControl = m_toolBar.createButton(new AddDocMenu(), PAResourceEtoH.GUICustomizationTreePanel_ADD_NEW_PAGE);
		m_addControl.setIcon(HIcon.createCornerArrowOverlayIcon(HIcon.ADD.getIcon()));
		m_toolBar.add(m_addControl);
		
		
		 m_removeControl = new HToolBarButton(HIcon.REMOVE_ROW.getIcon(), "Remove Control", PAResourceEtoH.GUICustomizationTreePanel_REMOVE_CONTROL);
		 m_removeControl.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(final ActionEvent e) {
					removeGuiObject();
				}
			});
			
			m_toolBar.add(m_removeControl);
			
			// The constructor flag true means move up and false means move down.
			ReorderActionListener actionListener = new ReorderActionListener(true);
			 m_reOrderUp = new HToolBarButton(HIcon.MOVEUP.getIcon(), "Move up", PAResourceEtoH.GUICustomizationTreePanel_MOVE_UP);
			 m_reOrderUp.addActionListener(actionListener);
				
				m_toolBar.add(m_reOrderUp);
				
				actionListener = new ReorderActionListener(false);
				 m_reOrderDown = new HToolBarButton(HIcon.MOVEDOWN.getIcon(), "Move down", PAResourceEtoH.GUICustomizationTreePanel_MOVE_DOWN);
				 m_reOrderDown.addActionListener(actionListener);
					
					m_toolBar.add(m_reOrderDown);
			
	
			// Sets the initial enabled and visible states for whatever is selected when the
			// toolbar is built.
			updateToolBar();
		
	}
	
	
	/**
	 * Chooses among three menu states: several objects with at least one layout object; a single
	 * active layout object; and anything else, including hidden-branch parameters or an empty
	 * selection. Reorder buttons and the multi-remove item are refreshed first, independently of
	 * these branches.
	 */
	public void updateToolBar(){
		
		updateReOrderButtons();
		updateRemoveAllMenuItem();
		int selectedObjectSize = m_selection.getAllSelectedObjects().size();
		Selectable selectable = m_selection.getActiveSelectedObject();
		// True only for two or more selected objects with at least one layout object among them;
		// one or no selected object always gives false here.
		boolean atLeastOneSelectionOnTree = isGuiCommonObjectSelected(selectedObjectSize);
		
		//if more than one item is selected
		if(selectedObjectSize > 1 && atLeastOneSelectionOnTree)
		{		
			// Multi-selection state: only Add Group may stay visible, and only when all selected
			// objects are layout objects sharing a parent by name, none being the component name
			// or a board or table element; e.g. two parameters on the same page enable it.
			m_removeParamMenuItem.setVisible(false);
			m_editParamMenuItem.setVisible(false);
			m_addParamMenuItem.setVisible(false);
			
			m_removeTextMenuItem.setVisible(false);
			m_editTextMenuItem.setVisible(false);
			m_addTextMenuItem.setVisible(false);
			
			m_removeGroupMenuItem.setVisible(false);
			m_editGroupMenuItem.setVisible(false);
			
			if(hasSameParent(getAllSelectedGuiCommonObjects()) &&
					!isComponentNameSelected(getAllSelectedGuiCommonObjects())
					&& !areBoardTableObjectsSelected(getAllSelectedGuiCommonObjects())){
				m_addGroupMenuItem.setVisible(true);
			}else{
				m_addGroupMenuItem.setVisible(false);
			}
				
			m_removePageMenuItem.setVisible(false);
			m_editPageMenuItem.setVisible(false);
			m_addPageMenuItem.setVisible(false);
			// Both toolbar buttons are disabled in this state; several objects are removed through
			// the popup's multi-remove item or the Delete key.
			m_addControl.setEnabled(false);
			m_removeControl.setEnabled(false);
			m_layoutContentPanel.getToolBar().updateSeparators();
			return;
		}
		else if(selectable != null && !hasNoSelectionOnTree()){

			// The following is required to get the correct menu items when add or delete gui parameters.
			/*
			 * DO NOT REMOVE
			 */
			if(m_tree != null && m_tree.getSelectionPath() != null){
				// With one layout object selected, the node itself sets the menu item visibility
				// for its element type.
				RootNode rootNode = (RootNode) m_tree.getSelectionPath().getLastPathComponent();
				rootNode.updateMenuItems();		
			}			
			m_layoutContentPanel.getToolBar().updateSeparators();
			return;
			
		}
		// Reached when no layout object is active. A null result means at least one selected
		// object is not a UserParameter, and the tree selection is then cleared.
		if(getAllSelectedUserParameters() == null)
			m_tree.getSelectionModel().clearSelection();

		m_removeParamMenuItem.setVisible(false);
		
		// Edit Parameter is visible only when exactly one hidden-branch parameter is selected; an
		// empty selection gives size 0 and hides it.
		if(getAllSelectedUserParameters() !=null)
		m_editParamMenuItem.setVisible(getAllSelectedUserParameters().size()==1);
		else
		m_editParamMenuItem.setVisible(false);
		
		m_addParamMenuItem.setVisible(true);
		// Add Parameter is always shown in this state but enabled only when some unplaced name is
		// not among the hidden HDL parameters; see enableAddParamOption.
		m_addParamMenuItem.setEnabled(enableAddParamOption());
		
		m_removeTextMenuItem.setVisible(false);
		m_editTextMenuItem.setVisible(false);
		m_addTextMenuItem.setVisible(true);
		
		m_removeGroupMenuItem.setVisible(false);
		m_editGroupMenuItem.setVisible(false);
		m_addGroupMenuItem.setVisible(true);
		
		m_removePageMenuItem.setVisible(false);
		m_editPageMenuItem.setVisible(false);
		m_addPageMenuItem.setVisible(true);
		
		
		// No layout object is selected here, so adding is enabled and removing is disabled.
		m_addControl.setEnabled(true);
		m_removeControl.setEnabled(false);
	m_layoutContentPanel.getToolBar().updateSeparators();
	}
	

	/**
	 * Both buttons are disabled unless the selection is one or more layout objects sharing a
	 * parent by name, with no component-name, board or table element among them.
	 */
	private void updateReOrderButtons() {
		Vector<HACGCGuiCommon> guiCommonVector = getAllSelectedGuiCommonObjects();
		if(guiCommonVector == null || guiCommonVector.size() == 0 
				|| !hasSameParent(guiCommonVector) 
				|| isComponentNameSelected(guiCommonVector) 
				|| areBoardTableObjectsSelected(guiCommonVector)){

			m_reOrderUp.setEnabled(false);
			m_reOrderDown.setEnabled(false);
			return;
		}
		// The active object supplies the parent check; a null parent means the window root, which
		// is treated as not movable in either direction.
		Selectable selectable = m_selection.getActiveSelectedObject();
		HACGCGuiCommon lastSelection = (HACGCGuiCommon)selectable;
		HACGCGuiCommon parent = (HACGCGuiCommon)lastSelection.getParent();
		if(parent == null){
			m_reOrderDown.setEnabled(false);
			m_reOrderUp.setEnabled(false);
			return;
		}
		// Each flag stays true only while every object visited can move that way; e.g. a selection
		// that includes the first child of its parent disables Up.
		boolean downEnableFlag = true,upEnableFlag = true;
		Iterator<HACGCGuiCommon> iterator = guiCommonVector.iterator();
		while(iterator.hasNext() && downEnableFlag){
			HACGCGuiCommon guiCommon = (HACGCGuiCommon)iterator.next();
			downEnableFlag = downEnableFlag && guiCommon.canMoveDown();
			upEnableFlag = upEnableFlag && guiCommon.canMoveUp();
		}
		m_reOrderDown.setEnabled(downEnableFlag);
		m_reOrderUp.setEnabled(upEnableFlag);
	
	}
	
	/**
	 * Requires at least two layout objects; a single object uses its type-specific remove item
	 * instead.
	 */
	private void updateRemoveAllMenuItem(){
		
		Vector<HACGCGuiCommon> guiCommonVector = getAllSelectedGuiCommonObjects();
		
		if(guiCommonVector == null || guiCommonVector.size() <= 1 
				|| isComponentNameSelected(guiCommonVector) 
				|| areBoardTableObjectsSelected(guiCommonVector)){
			m_removeMultipleObjects.setVisible(false);
			return;
		}
		
		m_removeMultipleObjects.setVisible(true);

	}


	/**
	 * Meaningful only for selections of two or more; returns false for one or no object even when
	 * that object is a layout object.
	 */
	private boolean isGuiCommonObjectSelected(int selectedObjectSize) {
		if(selectedObjectSize > 1){
			Iterator<?> iterator = m_selection.getAllSelectedObjects().iterator();
			while(iterator.hasNext()){
				Object selection = iterator.next();
				if(selection instanceof HACGCGuiCommon)
					return true;
			}
		}
		return false;
	}





	/**
	 * Returns true when at least one unplaced name is not in the component's hidden HDL parameter
	 * list. E.g. unplaced [A, B, C] with hidden [A, B] gives matchCount 2 of 3, so true; unplaced
	 * [A, B] with hidden [A, B, X] gives 2 of 2, so false.
	 */
	public boolean enableAddParamOption() {
		if(m_paramVectorNotAddedToGui.size()==0)
			return false;
		ArrayList<HdlParameter> hdlParameters = GUILayoutUtils.getAllHiddenParameters(m_ipComp);
		// With no hidden HDL parameters every unplaced name counts, and the list is known to be
		// non-empty at this point, so this yields true.
		if(hdlParameters.size() == 0)
			return (m_paramVectorNotAddedToGui.size()!=0);
		// A longer unplaced list is taken to contain a name outside the hidden list, so it returns
		// true without comparing names.
		if(m_paramVectorNotAddedToGui.size() >  hdlParameters.size())
			return true;
		
		int matchCount=0;
		// Counts unplaced names found in the hidden list; the inner break stops a duplicate hidden
		// name from counting one unplaced name twice.
		for(String paramName:m_paramVectorNotAddedToGui)
		{
			for(HdlParameter hdlParameter:hdlParameters)
			{	
				if(hdlParameter.getName().equals(paramName))
				{
					matchCount++;
					break;
				}
			}
		}
		return (matchCount!=m_paramVectorNotAddedToGui.size());

		}
	/**
	 * The Window node is created first so addGuiComponents can attach children to it; if the walk
	 * finds no page, group, parameter, text or table, it is replaced by an Empty node and the
	 * walked nodes are dropped.
	 */
	private void populateTree(){

		boolean foundContent = false;
		ArrayList<HACGCGuiCommon> unAdded = new ArrayList<HACGCGuiCommon>();

		//Construct grouped controls tree from our gui data
		if(m_guiData != null){
			m_groupedControlsNode = new RootNode(this, "Window", m_guiData);
			foundContent = addGuiComponents(m_guiData, null, unAdded, false);
		}

	     //adds the empty root node.
		if(!foundContent)
			m_groupedControlsNode = new RootNode(this, "Empty");

		//adds all the unused parameters to gui 
		m_unusedParametersNode = new RootNode(this, "Hidden Parameters");
		// Runs after the layout walk, so only names still unplaced become hidden-branch nodes.
		addUnusedParameters();
	}

	
	
	/**
	 * Depth-first walk of the layout. The top call passes a null parent, meaning the current
	 * component is the window: it gets no node of its own and its children attach to
	 * m_groupedControlsNode. Each known element type adds a node and sets foundContent; unknown
	 * types go into unAdded. partOfBoard is passed by value, so it turns on for the subtree under
	 * a board page or table and never reaches siblings.
	 */
	private boolean addGuiComponents(HACGCGuiCommon currentComponent, RootNode parentNode, ArrayList<HACGCGuiCommon> unAdded,
			boolean partOfBoard) {
		RootNode newNode = null;
		boolean foundContent = false;

		if(parentNode == null)//sets the root node
		{
			parentNode = m_groupedControlsNode; 
		}else {

			if (currentComponent.getType() == HACGC_GuiElemType.HACGC_GUI_PARAM) {
				foundContent = true;


				/*
				 * Removing the user parameters from hidden params list which are added into the gui
				 */

				ArrayList<String> temparray = new ArrayList<String>();
				Iterator<String> i = m_paramVectorNotAddedToGui.iterator();
				while (i.hasNext())
				{
					String s = i.next();
					if(!s.equals(currentComponent.getName())){
						temparray.add(s);
					}
				}

				m_paramVectorNotAddedToGui.clear();
				m_paramVectorNotAddedToGui.addAll(temparray);

				// A parameter-typed view is built from the same underlying pointer that getCPtr
				// returns for the current component.
				HACGPGuiParam paramNode = new HACGPGuiParam(HACGPGuiParam.getCPtr(currentComponent), false);
				newNode = new GuiParamTreeNode(this, paramNode, partOfBoard);
				parentNode.add(newNode);
			} else if (currentComponent.getType() == HACGC_GuiElemType.HACGC_GUI_GROUP) {
				foundContent = true;
				HACGCGuiCommon groupNode = (HACGCGuiCommon) HACGCJModel.HACGCGuiCommon_downcast(currentComponent);
				
				newNode = new GroupContainerTreeNode(this,groupNode);
				parentNode.add(newNode);
			} else if (currentComponent.getType() == HACGC_GuiElemType.HACGC_GUI_PAGE) {
				foundContent = true;
				HACGCGuiCommon pageNode = (HACGCGuiCommon) HACGCJModel.HACGCGuiCommon_downcast(currentComponent);
				
				// A board page marks itself and all of its descendants as board content.
				if(pageNode.isBoardPage())
					partOfBoard = true;

				newNode = new PageContainerTreeNode(this, pageNode, partOfBoard);
				parentNode.add(newNode);
			} else if (currentComponent.getType() == HACGC_GuiElemType.HACGC_GUI_TEXT) {
				foundContent = true;
				HACGCGuiCommon textNode = (HACGCGuiCommon) HACGCJModel.HACGCGuiCommon_downcast(currentComponent);
				newNode = new StaticTextTreeNode(this, textNode, partOfBoard);
				parentNode.add(newNode);
			}else if(currentComponent.getType() == HACGC_GuiElemType.HACGC_GUI_TABLE){
				foundContent = true;
				HACGCGuiCommon tableNode = (HACGCGuiCommon)HACGCJModel.HACGCGuiCommon_downcast(currentComponent);
				newNode = new TableContainerTreeNode(this, tableNode);
				parentNode.add(newNode);
				// Set after the table node is created, so only the table's descendants are passed
				// the flag, not the table node itself.
				partOfBoard = true;
			}
			else {
				unAdded.add(currentComponent);
			}
		}

			//Recurse the hierarchy 
			HSTVectorHACGCGuiCommonPtr vector = currentComponent.getGuiElements();
			HSTVectorHACGCGuiCommonPtrItr elemItr = vector.createIter();
			// Children of an unrecognised element attach to the nearest recognised ancestor's
			// node, or to the Window node.
			RootNode newParent = (newNode != null?newNode:parentNode);
			while (elemItr.hasNext()) {
				HACGCGuiCommon comp = elemItr.next();
				// An element named HACGC_LeftCanvas is skipped together with its whole subtree.
				if(!comp.getName().equals("HACGC_LeftCanvas"))
				if(addGuiComponents(comp, newParent, unAdded, partOfBoard))
				{
					// foundContent becomes true if any descendant produced a node, even when this
					// element did not.
					foundContent = true;
				}
			}
	
		
		return foundContent;
	}




	/**
	 * Adds nothing when enableAddParamOption is false, i.e. when every unplaced name is also a
	 * hidden HDL parameter; names that no longer resolve to a user parameter are skipped.
	 */
	private void addUnusedParameters(){
		if(!enableAddParamOption())
			return;
		
		Iterator<String> i=m_paramVectorNotAddedToGui.iterator();
		while (i.hasNext()){
			String paramName= i.next();
			UserParameter userParameter = m_ipComp.getUserParameter(paramName);
			if(userParameter==null)
				continue;
			UserParamTreeNode newNode = new UserParamTreeNode(this, userParameter);
			m_unusedParametersNode.add(newNode);
		}
		
	}




	/* CreateTree
	 * 
	 * Sets the selection model here
	 * 
	 */
	@Override
	protected HTree createTree() {

		// Overrides the tree factory so that the tree installs a SelectableTreeSelectionModel
		// instead of its default selection model.
		m_tree = new HTree(getResource()) {

			@Override
			public void setupSelectionModel() {
				setSelectionModel(new SelectableTreeSelectionModel(this));
			}

		};

		return m_tree;
	}
	
	/**
	 * Redraw the Tree
	 */
	public void reDrawTree(){
		
		// Detaches from the selection manager and clears the tree, then initTree re-reads the
		// parameters, rebuilds both branches and registers the listener again.
		removeTreeContent();
		initTree();
		
	}
	
	 private void removeTreeContent() {
		
		// Unregistering first keeps this panel from reacting to the selection being cleared during
		// teardown.
		if(m_selection != null)
			m_selection.removeEventListener(this);
		//clearing the selection
		m_tree.getSelectionModel().clearSelection();
		clearTree();
		
	}

	/**
	 * Empties both branch nodes so they drop their child nodes before the base class cleanup runs.
	 */
	@Override
	public void cleanup() {
		if(m_tree != null) {
			m_tree.cleanup();
		}

		if (m_groupedControlsNode != null){
			m_groupedControlsNode.removeAllChildren();
		}

		if(m_unusedParametersNode != null){
			m_unusedParametersNode.removeAllChildren();
		}


		super.cleanup();
	}


	/**
	 * Leaves the tree cleared and not rebuilt; a later reDrawTree restores it. The element is
	 * looked up once with false to test that it exists, then again with the one-argument form to
	 * remove it.
	 */
	public void removeGuiElementFromTree(String guiParam){
		
		removeTreeContent();
		if(m_guiData != null && m_guiData.getGuiParam(guiParam, false)!=null)
			m_guiData.removeGuiElem(m_guiData.getGuiParam(guiParam));
	}

	/**
	 * Popup contents depend on the selection: hidden-branch parameters get only Edit Parameter;
	 * several layout objects get the multi-remove item and, when they share a parent, Add Group; a
	 * single layout object gets every add, edit and remove item, whose visibility has already been
	 * set. An empty selection yields two empty vectors and takes the user-parameter branch.
	 */
	@Override
	protected void initPopup(JPopupMenu popupMenu) {

		
		//Fetching all the selected gui common objects.
		Vector<HACGCGuiCommon> guiCommonVector = getAllSelectedGuiCommonObjects();
		Vector<UserParameter> userParameterVector = getAllSelectedUserParameters();

		// Both are null only when the selection mixes kinds or holds objects that are neither
		// layout objects nor user parameters.
		if(guiCommonVector == null && userParameterVector == null){
			return;
		}

		//if none of the gui common objects are selected.
		if(userParameterVector != null){
			popupMenu.add(m_editParamMenuItem);
			return;
		}
		
		int selectedObjectSize = guiCommonVector.size();
		
		// The window may appear only as a single selection; with other objects it suppresses the
		// popup items.
		if(isWindowSelected(guiCommonVector) && selectedObjectSize != 1){
			return;
		}
		// Any board page, table, or direct child of either suppresses every popup item.
		if(areBoardTableObjectsSelected(getAllSelectedGuiCommonObjects())){
			return;
		}
		
		if(areAllSelectionsOnTree(guiCommonVector)){
			// The visibility of this item is governed by updateRemoveAllMenuItem, so it shows only
			// for two or more eligible objects.
			popupMenu.add(m_removeMultipleObjects);
		}
		
		if(selectedObjectSize > 1){
			if(!hasSameParent(guiCommonVector)){
				return;
			}
			popupMenu.add(m_addGroupMenuItem);
			return;
		}

		//if only one is selected.
		popupMenu.add(m_addPageMenuItem);
		popupMenu.add(m_addPageMenuItem);
		popupMenu.add(m_addGroupMenuItem);
		popupMenu.add(m_addParamMenuItem);
		popupMenu.add(m_addTextMenuItem);
		popupMenu.addSeparator();
		popupMenu.add(m_editPageMenuItem);
		popupMenu.add(m_editGroupMenuItem);
		popupMenu.add(m_editParamMenuItem);
		popupMenu.add(m_editTextMenuItem);
		popupMenu.add(m_removePageMenuItem);
		popupMenu.add(m_removeGroupMenuItem);
		popupMenu.add(m_removeParamMenuItem);
		popupMenu.add(m_removeTextMenuItem);
		
		// Collapses adjacent separators left behind when the items around them are hidden.
		SwingUtils.hideDuplicateSeparators(popupMenu);
	}


	/**
	 * Removes the GUI Object from the GUI customization tree
	 */
	private void removeGuiObject() {

		// Does nothing while a background task shows its progress bar.
		if(m_projTab.checkBackgroundProgressBar()){
			return;
		}
		
		
		Vector<HACGCGuiCommon> guiCommonVector = getAllSelectedGuiCommonObjects();

		if(guiCommonVector == null || guiCommonVector.size() ==0)
			return;

		// A single object is confirmed per type further down; several objects get one combined
		// confirmation and are then reduced to their topmost members.
		boolean showConfirmationDialog = guiCommonVector.size() > 1;

		if(showConfirmationDialog){
			String msg = "Removing selected controls will remove the components and their sub-components if present";
			int confirmationOption = HOptionPane.showConfirmDialog(m_ipPackagerView, msg, "Remove Selected controls", JOptionPane.OK_CANCEL_OPTION);
			// Only an explicit OK goes on with the removal; cancelling or closing the dialog aborts.
			if(confirmationOption != JOptionPane.OK_OPTION)
				return;
			guiCommonVector = organiseVector(guiCommonVector);
		}

		Iterator<HACGCGuiCommon> iterator = guiCommonVector.iterator();
		while(iterator.hasNext()){
			HACGCGuiCommon  guiCommonNode = iterator.next();


			if(guiCommonNode == null)
				continue;

			HACGC_GuiElemType guiElemType = guiCommonNode.getType();

			// Single object: parameters and texts are removed without asking, pages and groups ask
			// first, and any other type ends the method.
			if(!showConfirmationDialog){
				if ( guiElemType == HACGC_GuiElemType.HACGC_GUI_PARAM ) {
					MiscCommands.removeParameter(guiCommonNode, m_ipComp, true);
					continue;
				}
				else if ( guiElemType == HACGC_GuiElemType.HACGC_GUI_TEXT ) {
					MiscCommands.removeText(guiCommonNode, m_ipComp, true);
					continue;
				}

				String childTypeName = "";
				String title ;
				switch(guiElemType){
				case HACGC_GUI_PAGE:
					childTypeName = "page";
					title = "Remove Page";
					break;
				case HACGC_GUI_GROUP:
					childTypeName = "group";
					title = "Remove Group";
					break;
				default:
					return;

				}

				// The message names the element by its display name, e.g. a page shown as Main
				// gives "Removing the page 'Main' will delete the page and its components."
				String msg = "Removing the "+ childTypeName +" '" + guiCommonNode.getDisplayName() + "' will delete the "+ childTypeName +" and its components.";


				int confirmationOption = HOptionPane.showConfirmDialog(m_ipPackagerView, msg, title, JOptionPane.OK_CANCEL_OPTION);
				if(confirmationOption == JOptionPane.CANCEL_OPTION)
					return;

				switch ( guiElemType ) {
				case HACGC_GUI_PAGE:
					// The parameter named Component_Name is moved to index 0 of the window before
					// its container is removed, so it is taken out of the subtree being deleted.
					if(isComponentNamePresentInContainer(guiCommonNode))
						MiscCommands.moveControl(m_guiData.getGuiParam("Component_Name"), m_guiData, 0, m_ipComp) ;

					MiscCommands.removePage(guiCommonNode, m_ipComp, true);
					break;

				case HACGC_GUI_GROUP:
					if(isComponentNamePresentInContainer(guiCommonNode))
						MiscCommands.moveControl(m_guiData.getGuiParam("Component_Name"), m_guiData, 0, m_ipComp) ;

					MiscCommands.removeGroup(guiCommonNode, m_ipComp, true);
					break;
				default:
					break;

				}
			}else{
				// The final flag is true only for the last object of the batch; e.g. removing
				// three objects passes false, false, true.
				boolean createXguiFiles = !iterator.hasNext();

				if ( guiElemType == HACGC_GuiElemType.HACGC_GUI_PARAM ) {
					MiscCommands.removeParameter(guiCommonNode, m_ipComp, createXguiFiles);
					continue;
				}
				else if ( guiElemType == HACGC_GuiElemType.HACGC_GUI_TEXT ) {
					MiscCommands.removeText(guiCommonNode, m_ipComp, createXguiFiles);
					continue;
				}

				switch ( guiElemType ) {
				case HACGC_GUI_PAGE:
					if(isComponentNamePresentInContainer(guiCommonNode))
						MiscCommands.moveControl(m_guiData.getGuiParam("Component_Name"), m_guiData, 0, m_ipComp) ;

					MiscCommands.removePage(guiCommonNode, m_ipComp, createXguiFiles);
					break;

				case HACGC_GUI_GROUP:
					if(isComponentNamePresentInContainer(guiCommonNode))
						MiscCommands.moveControl(m_guiData.getGuiParam("Component_Name"), m_guiData, 0, m_ipComp) ;

					MiscCommands.removeGroup(guiCommonNode, m_ipComp, createXguiFiles);
					break;
				default:
					break;

				}
			}
		}
	}


	/**
	 * Keeps only objects with no ancestor in the same selection, since removing an ancestor
	 * removes its subtree too. Ancestors are matched by name, and the input order is kept. E.g.
	 * page P, its group G and a parameter X inside G leave just [P].
	 */
	private Vector<HACGCGuiCommon> organiseVector(Vector<HACGCGuiCommon> guiCommonVector){
		Vector<HACGCGuiCommon> organisedVector = new Vector<HACGCGuiCommon>();
		for (HACGCGuiCommon guiCommon : guiCommonVector) {
			HACGCGuiCommon parent = (HACGCGuiCommon) guiCommon.getParent();
			boolean parentIsPresent = false;
			while(parent != null && parentIsPresent == false){
				for(int i= 0;i<guiCommonVector.size();i++){
					if(guiCommonVector.get(i).getName().equals(parent.getName())){
						parentIsPresent = true;
						break;
					}

				}
				parent = (HACGCGuiCommon) parent.getParent();
			}

			if(!parentIsPresent){
				organisedVector.add(guiCommon);
			}
		}


		return organisedVector;
	}




	/**
	 * Collects names from the element up through every ancestor, reverses them to root-first order
	 * and resolves that name path from the layout branch node; e.g. X in group G on page P gives
	 * [root, P, G, X], where root is the layout data's own name. A null element returns null.
	 */
	public TreePath getTreePathForGuiElement(HACGCGuiCommon guiElem) {
		//construct tree path given current gui element

		if (guiElem == null) {
			return null;
		}
		ArrayList<String> nodeNames = new ArrayList<String>();
		HACGCGuiCommon parent = (HACGCGuiCommon) guiElem.getParent();
		nodeNames.add(guiElem.getName());
		
		while(parent != null){
			nodeNames.add(parent.getName());
			parent = (HACGCGuiCommon) parent.getParent();
		}
	
		Collections.reverse(nodeNames);

		return m_tree.getTreePathFromNames(m_groupedControlsNode, nodeNames.toArray(new String [nodeNames.size()]));
	}


	//Add support for dragging and dropping tree elements.
	void addSupportForTreeDragandDrop(){
		
		// Connects the tree to the selection manager before the selection mode and drag support
		// are set.
		m_tree.setupSelection(m_selection, this);
		m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		// DropMode.ON targets an existing node rather than a gap between nodes; the transfer
		// handler decides where the dragged element goes.
		m_tree.setDropMode(DropMode.ON);
		m_tree.setTransferHandler(new CustomizationTreeTransferHandler(this));
		// We are enabling the ability to drag the selected element.
		m_tree.setDragEnabled(true);

	}

	/**
	 * Looks up a user parameter by name on the current component.
	 */
	public UserParameter getUserParam(String name) {
		return m_ipComp.getUserParameter(name);
	}

	

	public IpPackagerView getIpPackagerView(){
		return m_ipPackagerView;
	}

	public HACGCGuiData getGuiData(){
		return m_guiData;
	}

	public IPComponentDefinition getIPComponentDefinition(){
		return m_ipComp;
	}

	/**
	 * Returns the live list rather than a copy, so changes made through it are what
	 * enableAddParamOption sees until the next redraw refills it.
	 */
	public ArrayList<String> getParamNotAddedToGui() {
		return m_paramVectorNotAddedToGui;
	}



	public RootNode getUnusedParamNode() {
		return m_unusedParametersNode;
	}





	/**
	 * Each menu item getter returns the single shared instance created in createMenuItems.
	 */
	public HMenuItem getAddParamMenuItem() {
		
		return m_addParamMenuItem;
	}


	public HMenuItem getEditParamMenuItem() {
		return m_editParamMenuItem;
	}


	public HMenuItem getRemoveParamMenuItem() {
		return m_removeParamMenuItem;
	}


	public HMenuItem getAddPageMenuItem() {
		return m_addPageMenuItem;
	}


	public HMenuItem getEditPageMenuItem() {
		return m_editPageMenuItem;
	}


	public HMenuItem getRemovePageMenuItem() {
		return m_removePageMenuItem;
	}


	public HMenuItem getAddGroupMenuItem() {
		return m_addGroupMenuItem;
	}


	public HMenuItem getEditGroupMenuItem() {
		return m_editGroupMenuItem;
	}


	public HMenuItem getRemoveGroupMenuItem() {
		return m_removeGroupMenuItem;
	}


	public HMenuItem getAddTextMenuItem() {
		return m_addTextMenuItem;
	}


	public HMenuItem getEditTextMenuItem() {
		return m_editTextMenuItem;
	}


	public HMenuItem getRemoveTextMenuItem() {
		return m_removeTextMenuItem;
	}
	
	
	/**
	 * The toolbar button getters return the buttons created in buildToolBar, which are null before
	 * it runs.
	 */
	public HToolBarButton getAddControlsToolBarButton(){
		return m_addControl;
	}

	
	public HToolBarButton getRemoveControlToolBarButton(){
		return m_removeControl;
	}

	/**
	 * Called for each selection event while this panel is registered with the selection manager.
	 */
	@Override
	public void handleEvent(HEvent event) {
		updateToolBar();
		
	}
	


	/**
	 * Adds a GUI object to the expected parent
	 */
	private class AddGuiObjAction extends AbstractAction{
		/**
		 * Decides which dialog opens and which MiscCommands add call is issued.
		 */
		final GUIObjectTypeEnum objectType;

		AddGuiObjAction(String action, GUIObjectTypeEnum objType) {
			super(action);
			objectType = objType;
		}

		/**
		 * Works out the parent and its type, opens the matching dialog with a line describing
		 * where the object goes, validates the entered name, then issues one MiscCommands add
		 * call.
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			GuiControlsBaseDialog dialog = null;
			Selectable selectable = m_selection.getActiveSelectedObject();
			HACGCGuiCommon parentObj = null;
			HACGC_GuiElemType parentType = HACGC_GuiElemType.HACGC_IP_VIEW;
			String childTypeName;
			Vector<HACGCGuiCommon> guiCommonVector = getAllSelectedGuiCommonObjects();
			//Group Option selected
			if(guiCommonVector != null && guiCommonVector.size() > 1){
				// With several layout objects selected, only Add Group is reachable: the new group
				// goes under the active object's parent, and the group type forces the
				// multi-selection info text.
				HACGCGuiCommon child = (HACGCGuiCommon) selectable;
				parentObj = (HACGCGuiCommon) child.getParent();
				parentType = HACGC_GuiElemType.HACGC_GUI_GROUP;
			}
			//Other cases
			else{
				// With nothing or a non-layout object selected, the window node is selected and
				// the layout data becomes the parent, keeping the initial HACGC_IP_VIEW type.
				if (selectable == null || !(selectable instanceof HACGCGuiCommon)) {
					// if nothing selected, select the top level canvas node
					m_selection.add(m_groupedControlsNode.getSelectable(), this);
					parentObj = m_guiData;
				}

				if (parentObj == null) {
					parentObj = (HACGCGuiCommon) selectable;
					parentType = parentObj.getType();
				}
			}

			String title;
			// Parameter and text use their own dialog subclasses; page and group share the base
			// dialog, told apart by setIsPage.
			switch (objectType) {
			case PAGE:
				title = "Add Page";
				dialog = new GuiControlsBaseDialog(GUICustomizationTreePanel.this, title);
				childTypeName = "page";
				dialog.setIsPage(true);
				break;
			case GROUP:
				title = "Add Group";
				dialog = new GuiControlsBaseDialog(GUICustomizationTreePanel.this, title);
				childTypeName = "group";
				dialog.setIsPage(false);
				break;
			case PARAMETER:
				title = "Add Parameter";
				dialog = new ParameterDialog(GUICustomizationTreePanel.this, title);
				childTypeName = "existing parameter";
				break;
			case TEXT:
				title = "Add Text";
				dialog = new TextDialog(GUICustomizationTreePanel.this, title);
				childTypeName = "text";
				break;
			default:
				return;
			}

			switch (parentType) {
			case HACGC_GUI_PAGE:
				dialog.setInfoContent("Add " + childTypeName + " to page '" + parentObj.getDisplayName() + "'");
				break;
			case HACGC_GUI_GROUP:
				assert(guiCommonVector != null);
				if(guiCommonVector.size() > 1)
					dialog.setInfoContent("Add selected components to group, under '" + parentObj.getDisplayName() + "'");
				else
					dialog.setInfoContent("Add " + childTypeName + " to group '" + parentObj.getDisplayName() + "'");
				break;
			case HACGC_IP_VIEW:
				dialog.setInfoContent("Add " + childTypeName + " to Window");
				break;
			default:
				break;
			}

			dialog.showDialog();
			// Cancelling hands cleanup to the dialog and adds nothing.
			if (dialog.isCancel()){
				dialog.onCancel();
				return;
			}

			String guiObjName = dialog.getDisplayName();

			// A null or empty name aborts without a message, before validation runs.
			if(guiObjName == null || guiObjName.isEmpty())
				return;

			if(!dialog.validateGUIState(objectType, guiObjName)){
				return;
			}

			//if parent is window
			HACGCGuiCommon guiCommon = (parentObj != null && parentObj.getType() == HACGC_GuiElemType.HACGC_IP_VIEW ? null : parentObj);

			// When the parent is the window it is passed as null rather than as the layout data
			// itself.
			if(objectType == GUIObjectTypeEnum.PAGE){
				MiscCommands.addPage(guiObjName ,guiCommon , m_ipComp, dialog.getKeyValueVectorForAddDialog());
			}else if(objectType == GUIObjectTypeEnum.GROUP){

				assert(guiCommonVector != null);

				// Grouping a multi-selection: the group is created, looked up by name in the
				// layout data, and each selected object is moved into it at orders 0, 1, 2 and so
				// on; only the last move passes true, e.g. three objects give default, default,
				// true.
				if(guiCommonVector != null && guiCommonVector.size() > 1){
					MiscCommands.addGroup(guiObjName, guiCommon, m_ipComp,dialog.getKeyValueVectorForAddDialog());
					if(guiCommonVector.size() > 1){

						HACGCGuiCommon parentGroup = m_guiData.getGuiElement(guiObjName);
						Iterator<HACGCGuiCommon> iterator = guiCommonVector.iterator();
						int order = 0;
						while(iterator.hasNext()){
							HACGCGuiCommon obj = iterator.next();
							if(iterator.hasNext())
								MiscCommands.moveControl(obj, parentGroup, order++, m_ipComp) ;
							else
								MiscCommands.moveControl(obj, parentGroup, order++, m_ipComp,true) ;
						}
					}
				}
				else{
					// A single new group passes true directly, since no moves follow it.
					MiscCommands.addGroup(guiObjName, guiCommon, m_ipComp, dialog.getKeyValueVectorForAddDialog(), true);

				}
			}
			else if(objectType == GUIObjectTypeEnum.PARAMETER){
				// The parameter is added under the name picked in the dialog, not under the
				// display name read into guiObjName.
				ParameterDialog paramDialog = (ParameterDialog) dialog;
				String paramName = paramDialog.getParameterName();
				MiscCommands.addParameter(paramName ,guiCommon , m_ipComp, paramDialog.getKeyValueVectorForAddDialog());
			}
			else if(objectType == GUIObjectTypeEnum.TEXT){
				TextDialog textDialog = (TextDialog) dialog;
				MiscCommands.addText(guiObjName ,guiCommon, m_ipComp, textDialog.getKeyValueVectorForAddDialog());
			}

			// onOK runs only after the add command has been issued.
			dialog.onOK();

		}

	}

	/**
	 * Removes the selected GUI objects
	 */
	private class RemoveGuiObjAction extends AbstractAction {
		/**
		 * Every remove item behaves alike; only the label differs.
		 */
		RemoveGuiObjAction(String action) {
			super(action);
		}
		@Override
		public void actionPerformed(ActionEvent e) {
			removeGuiObject();
		}
	}

	private class EditGuiObjAction extends AbstractAction {
		EditGuiObjAction(String action){
			super(action);

		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Delegates to the selected node's editAction, the same path a double-click takes.
			RootNode rootNode = (RootNode) m_tree.getSelectionPath().getLastPathComponent();

			rootNode.editAction();
		}

	}

	
	/**
	 * Moves the selection one step up or down among its siblings, then reselects the moved
	 * elements later on the event thread.
	 */
	private class ReorderActionListener extends AbstractAction {
		
		private final boolean _moveDirection;
		
		
		
		ReorderActionListener(boolean moveDirection){
			_moveDirection = moveDirection;
			
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// The active object comes from the project tab's selection manager.
			Selectable selectable = m_projTab.getSelection().getActiveSelectedObject();

			if (selectable != null && selectable instanceof HACGCGuiCommon) {
				HACGCGuiCommon guiCommon = (HACGCGuiCommon) selectable;
				HACGC_GuiElemType elemType = guiCommon.getType();
				HACGCGuiCommon parent = (HACGCGuiCommon) guiCommon.getParent();
				// order is the active object's target index; moving the first child up gives -1
				// and ends the action.
				int order = parent.getChildIndex(guiCommon);
				if ( _moveDirection == true ) // move up
					order--;
				else
					order++;
				// Check with the parent, that this new order is in range (i.e. not negative)
				if ( order < 0 )
					return;
				Vector<HACGCGuiCommon> guiCommonVector = getAllSelectedGuiCommonObjects();

				switch (elemType) {
				case HACGC_GUI_PAGE:
				case HACGC_GUI_GROUP:
				case HACGC_GUI_TEXT:
				case HACGC_GUI_PARAM:
					// Single object: moveControl receives null for the parent together with the
					// new index.
					if(guiCommonVector.size() == 1)
						MiscCommands.moveControl(guiCommon, null, order, m_ipComp, true);
					else{

						// Several objects: the active object's parent is used as the common
						// parent, which updateReOrderButtons required by name before enabling the
						// buttons.
						HACGCGuiCommon commonParent = (HACGCGuiCommon) m_selection.getActiveSelectedObject();
						commonParent = (HACGCGuiCommon) commonParent.getParent();
						HSTVectorHACGCGuiCommonPtr guiElemVec = commonParent.getGuiElements();
						// Moving up walks children first to last so upper selected children move
						// before lower ones; e.g. [A, B, C, D] with B and D selected: B goes to 0
						// giving [B, A, C, D], then D goes to 2 giving [B, A, D, C]. The true flag
						// goes to the child matched against the last selection entry.
						if(_moveDirection == true){
							for (HACGCGuiCommon child : guiElemVec) {
								Iterator<HACGCGuiCommon> selectedElemIterator = guiCommonVector.iterator();
								while(selectedElemIterator.hasNext()){
									HACGCGuiCommon selectedElem = selectedElemIterator.next();
									if(selectedElem.getName().equals(child.getName())){
										order = commonParent.getChildIndex(child);
										if(selectedElemIterator.hasNext()){
											order--;
											MiscCommands.moveControl(child, commonParent, order, m_ipComp);
										}else{
											order--;
											MiscCommands.moveControl(child, commonParent, order, m_ipComp, true);
										}
									}
								}
							}
						}else{
							//Same Logic as for _moveDirection == true
							HACGCGuiCommon childArr[] = new HACGCGuiCommon[guiElemVec.size()];
							int index = guiElemVec.size()-1;
							for (HACGCGuiCommon child : guiElemVec) {
								childArr[index--] = child;
							}

							for(int i = 0 ;i< guiElemVec.size();i++){
								HACGCGuiCommon child = childArr[i];
								Iterator<HACGCGuiCommon> selectedElemIterator = guiCommonVector.iterator();
								while(selectedElemIterator.hasNext()){
									HACGCGuiCommon selectedElem = selectedElemIterator.next();
									if(selectedElem.getName().equals(child.getName())){
										order = commonParent.getChildIndex(child);
										if(selectedElemIterator.hasNext()){
											order++;
											MiscCommands.moveControl(child, commonParent, order, m_ipComp);
										}else{
											order++;
											MiscCommands.moveControl(child, commonParent, order, m_ipComp, true);
										}
									}
								}
							}
						}
					}
					break;
				default:
					break;
				}
				// Deferred to the event thread so it runs after the current event finishes; each
				// moved element's path is rebuilt from its names, then the toolbar is refreshed
				// for the new positions.
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						TreePath[] treePaths = new TreePath[guiCommonVector.size()];
						Iterator<HACGCGuiCommon> iterator = guiCommonVector.iterator();
						int count = 0;
						while(iterator.hasNext()){ 
							HACGCGuiCommon hacgcGuiCommon = iterator.next();
							TreePath oldPath = getTreePathForGuiElement(hacgcGuiCommon);
							treePaths[count++] = oldPath;
						}
						if(treePaths.length != 0){
							m_tree.getSelectionModel().setSelectionPaths(treePaths);
						}
						updateToolBar();
					}
				});
			}
		}
	}


	
	

	/**
	 * Keeps the default label rendering and swaps only the icon, taken from the node; every value
	 * must be a RootNode.
	 */
	private class GuiDataTreeCellRenderer extends HTreeUtils.CellRenderer {

		@Override
		public Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean sel, final boolean expanded,
				final boolean leaf, final int row, final boolean hasFocus) {

			JLabel superComp = (JLabel) super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			RootNode treeNode = (RootNode) value;

			superComp.setIcon(treeNode.getIcon());

			return superComp;
		}

	}
	
	/** Handles the expand-all and collapse-all actions */
	private class ExpandCollapseAction extends AbstractAction
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Any action command other than expand_all collapses the tree.
			if ( "expand_all".equals(e.getActionCommand()) )
				m_tree.expandAll();
			else
				m_tree.collapseAll();
		}
	}
	
	/**
	 * Builds a fresh popup of the four add items each time and opens it just below the component
	 * that fired the event.
	 */
	private class AddDocMenu extends AbstractAction
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			Component c = (Component) e.getSource();
			JPopupMenu m_docMenu = new HPopupMenu();
			
			m_docMenu.add(m_addPageMenuItem);
			m_docMenu.add(m_addGroupMenuItem);
			m_docMenu.add(m_addParamMenuItem);
			m_docMenu.add(m_addTextMenuItem);
			
			m_docMenu.show(c, 0, c.getPreferredSize().height);

		}
	}


	/////////////////////////////////////////////////////////////////////////
	////////********HELPER METHODS FOR SELECTION MGR ***************/////////
	/////////////////////////////////////////////////////////////////////////



	/** returns true if the selected list of gui common objects have same parent */
	public boolean hasSameParent(Vector<HACGCGuiCommon> guiCommonVector) {
		// Parents are compared by name against the first object's parent. Returns false for null,
		// or when the first or any later object has no parent; the vector must not be empty,
		// because its first element is read unconditionally.
		if(guiCommonVector == null)
			return false;
		Iterator<HACGCGuiCommon> iterator = guiCommonVector.iterator();
		HACGCGuiCommon childObj = iterator.next();
		HACGCGuiCommon commonParent = (HACGCGuiCommon) childObj.getParent();
		if(commonParent == null)
			return false;
		while(iterator.hasNext()){
			childObj = iterator.next();
			if(childObj.getParent() == null)
				return false;
			if(!((HACGCGuiCommon) childObj.getParent()).getName().equals(commonParent.getName()))
				return false;
		}
		return true;
	}

/** Returns a vector of all the selected gui common objects. 
 * 
 * if any selected object is not a gui common object returns null.
 */
	public Vector<HACGCGuiCommon> getAllSelectedGuiCommonObjects() {
		// A failed cast on any selected object makes the whole result null; an empty selection
		// gives an empty vector, not null.
		Vector<HACGCGuiCommon> guiCommonVector = new Vector<HACGCGuiCommon>();
		Iterator<?> iterator = m_selection.getAllSelectedObjects().iterator();
		while(iterator.hasNext()){ 
			try{
				HACGCGuiCommon guiCommon = (HACGCGuiCommon) iterator.next();
				guiCommonVector.add(guiCommon);
			}catch(Exception e){
				return null;
			}
		}
		
		return guiCommonVector;
	}
	
	/** Returns a vector of all the selected user parameter objects. 
	 * 
	 * If any selected object is not a user parameter returns null.
	 */
		
		public Vector<UserParameter> getAllSelectedUserParameters() {
			// Same contract as above: one non-UserParameter makes the result null, and an empty
			// selection gives an empty vector.
			Vector<UserParameter> userParameterVector = new Vector<UserParameter>();
			Iterator<?> iterator = m_selection.getAllSelectedObjects().iterator();
			while(iterator.hasNext()){ 
				try{
					UserParameter userParameter = (UserParameter) iterator.next();
					userParameterVector.add(userParameter);
				}catch(Exception e){
					return null;
				}
			}
			return userParameterVector;
		}
	
		
	/** Returns true if all the selected gui elements are on the tree,
	 *  else returns false 
	 */
	private boolean areAllSelectionsOnTree(Vector<HACGCGuiCommon> guiCommonVector) {
		
		// Returns false only for an entry that is not a layout object, such as a null entry.
		for(int i =0;i< guiCommonVector.size();i++){
			Selectable selectable = guiCommonVector.get(i);
			if(!(selectable instanceof HACGCGuiCommon))
					return false;
		}
		
		return true;
	}
	
	/** Returns true if the selected gui component vector has window element in it
	 *  else returns false
	 * @param guiCommonVector the selected gui objects.
	 * @return boolean
	 */
	
	private boolean isWindowSelected(Vector<HACGCGuiCommon> guiCommonVector) {
		
		// True when the layout data root, an HACGCGuiData, is among the selected objects.
		Iterator<HACGCGuiCommon> iterator = guiCommonVector.iterator();
		while(iterator.hasNext()){
			HACGCGuiCommon previousObject = (HACGCGuiCommon) iterator.next();
			if(previousObject instanceof HACGCGuiData)
				return true;
			}
		return false;
	}
	
	/**
	 * Returns false at the first object that casts to HACGCGuiCommon; the exception for other
	 * kinds is ignored so the scan continues. An empty selection returns true.
	 */
	private boolean hasNoSelectionOnTree() {
		
		Iterator<?> iterator = m_selection.getAllSelectedObjects().iterator();
		while(iterator.hasNext()){ 
			try{
				HACGCGuiCommon guiCommon = (HACGCGuiCommon) iterator.next();
				return false;
			}catch(Exception e){
			}
		}
		return true;
	}
	
	
	/**
	 * Compares each display name with the text from getComponentNameString.
	 */
	private boolean isComponentNameSelected(Vector<HACGCGuiCommon> guiCommonVector) {
		Iterator<HACGCGuiCommon> iterator = guiCommonVector.iterator();
		while(iterator.hasNext()){
			HACGCGuiCommon previousObject = (HACGCGuiCommon) iterator.next();
			if(previousObject.getDisplayName().equals(getComponentNameString()) == true){
				return true;
			}
		}
		
		return false;
	}

	/**
	 * True for a board page, a table, or any direct child of a table or board page; deeper
	 * descendants are caught only through their immediate parent.
	 */
	private boolean areBoardTableObjectsSelected(Vector<HACGCGuiCommon> guiCommonVector) {
		Iterator<HACGCGuiCommon> iterator = guiCommonVector.iterator();
		
		while(iterator.hasNext()){
			HACGCGuiCommon guiCommon = (HACGCGuiCommon) iterator.next();
			if(guiCommon.getElementType() == HACGCGuiBase.HACGCGuiElemType.HACGCGUI_PAGE && guiCommon.isBoardPage()){
				return true;
			}
			if(guiCommon.getElementType() == HACGCGuiBase.HACGCGuiElemType.HACGCGUI_TABLE){
				return true;
			}
			if(guiCommon.getParent() != null && (guiCommon.getParent().getElementType() == HACGCGuiBase.HACGCGuiElemType.HACGCGUI_TABLE
					|| guiCommon.getParent().isBoardPage())){
				return true;
			}
			
		}
			
		return false;
	}
	
	
	/**
	 * Searches the container's subtree depth-first, descending only into pages and groups; e.g. a
	 * page holding a group that holds a parameter displayed as Component Name returns true.
	 */
	private boolean isComponentNamePresentInContainer(HACGCGuiCommon container) {
		HSTVectorHACGCGuiCommonPtr allGuiElems = container.getGuiElements();
		Iterator<HACGCGuiCommon> iterator = allGuiElems.iterator();
		while(iterator.hasNext()){
			HACGCGuiCommon guiCommon = iterator.next();
			HACGC_GuiElemType elemType = guiCommon.getType();
			if(elemType == HACGC_GuiElemType.HACGC_GUI_PARAM && guiCommon.getDisplayName().equals(getComponentNameString()) == true)
				return true;
			
			if((elemType == HACGC_GuiElemType.HACGC_GUI_PAGE || elemType == HACGC_GuiElemType.HACGC_GUI_GROUP)
					&& isComponentNamePresentInContainer(guiCommon))
				return true;
			
		}
		
		return false;
	}
	
	/**
	 * Display text that isComponentNameSelected and isComponentNamePresentInContainer compare
	 * element display names against.
	 */
	public String getComponentNameString(){
		return "Component Name";
	}
}
