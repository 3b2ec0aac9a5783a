/*
 * Shows the bus parameters of one bus interface as a tree table, grouped under three header rows,
 * with a vertical toolbar, a context menu and a toggleable footnote. setBusInterface stores the
 * interface in m_busInterface and rebuilds the rows through addRows. addRows files each parameter
 * under a group by asking ParameterAbstractionMap about the bus type VLNV key and the parameter
 * name. Add, edit, rename and remove actions change the model only through PackagerTasks and
 * BusParameterProperties, and never touch rows directly. handleTclEvent passes on matching
 * packager events to the superclass, and clears the table when the shown interface is about to be
 * deleted.
 */
package ui.views.packager.tables;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.coregen.BusInterface;
import ui.data.coregen.BusParameter;
import ui.data.coregen.BusParameterFacet;
import ui.data.coregen.BusParameterFacets;
import ui.data.coregen.BusParameterIter;
import ui.data.coregen.ParameterAbstraction;
import ui.data.coregen.ParameterAbstractionMap;
import ui.data.coregen.ParameterDefinition;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.packager.generated.BusParameterProperties;
import ui.dlg.packager.generated.PackagerTasks;
import ui.dlg.packager.utils.engine.PackagerObjectEnum;
import ui.dlg.packager.utils.engine.PackagerTclEvent;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.SelectMenu;
import ui.resource.PAResourceAtoD;
import ui.utils.HFootnotePanel;
import ui.utils.Strings;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.packager.IpPackagerView;
import ui.views.packager.content.utils.PackagerAction;
import ui.views.packager.content.utils.RefreshPackagerTableAction;
import ui.views.packager.tables.datamodels.FacetTreeRow;

/**
 * The superclass receives one prototype BusParameter and the facet list below; it supplies
 * m_treeTable, m_treeTableModel, m_selection and m_projTab, which every method here relies on.
 */
public class BusParameterFacetTable extends FacetSelectableTablePanel {
    // This table represents bus parameters
    private static final List<BusParameterFacet> BUS_PARAMETER_FACET_LIST =
        Arrays.asList(
        	BusParameterFacets.getDISPLAY_NAME(),    
        	BusParameterFacets.getUSAGE(),           
        	BusParameterFacets.getPARAMETER_TYPES(),	
        	BusParameterFacets.getENABLEMENT_DEPENDENCY(),
        	BusParameterFacets.getENABLEMENT_PRESENCE(),
        	BusParameterFacets.getENABLEMENT_RESOLVE_TYPE(),	
        	BusParameterFacets.getENABLEMENT_VALUE(),
        	BusParameterFacets.getVALUE_DEPENDENCY(),
        	BusParameterFacets.getVALUE_RESOLVE_TYPE(),
        	BusParameterFacets.getENABLEMENT_TCL_EXPR(),
        	BusParameterFacets.getVALUE_TCL_EXPR(),
        	BusParameterFacets.getENABLEMENT_TCL_EXPR_ARGUMENTS(),
        	BusParameterFacets.getVALUE_TCL_EXPR_ARGUMENTS(),
        	BusParameterFacets.getIPXACT_ID(),
        	BusParameterFacets.getCONFIG_GROUPS(),
        	BusParameterFacets.getVALUE_BIT_STRING_LENGTH(),
        	BusParameterFacets.getVALUE_FORMAT(),
        	BusParameterFacets.getVALUE_VALIDATION_LIST(), 
        	BusParameterFacets.getVALUE_VALIDATION_PAIRS(), 
        	BusParameterFacets.getVALUE_VALIDATION_RANGE_MAXIMUM(), 
        	BusParameterFacets.getVALUE_VALIDATION_RANGE_MINIMUM(),
        	BusParameterFacets.getVALUE_VALIDATION_TYPE(),
        	BusParameterFacets.getORDER(),           
        	BusParameterFacets.getCLASS(),           
        	BusParameterFacets.getVALUE_SOURCE()
        );    

    /**
     * Passed with every shortcut that buildToolBar creates (search, collapse all, expand all).
     */
    private static final String SHORTCUT_SUFFIX = "_busParameterFacetTable";
    /**
     * Group row labels. The constant names do not match their texts: REQUIRED labels the
     * "Overridden" group and REQUIRES_OVERRIDE labels the "User Set" group. getBusParamList finds
     * group rows only by comparing row names with these three strings.
     */
    private static final String REQUIRED = "Overridden";
    private static final String REQUIRES_OVERRIDE = "User Set";
    private static final String OPTIONAL = "Optional";
    /**
     * Shown in the footnote panel at the bottom; the Info toggle button hides and shows it.
     */
    private static final String INFO = "Note: Parameters presented in the table above will override the values" +
			" normally calculated by the software. It is recommended that you only set appropriate " +
			"values for the parameters in the Required User Setting section.";
    private HToolBar m_toolBar;
    private BusInterface m_busInterface;
    private HFootnotePanel m_hFootnotePanel;

    /**
     * The superclass constructor must run first, because buildToolBar hands m_treeTable and
     * m_projTab to the actions. The footnote panel is built before it is added to SOUTH. The
     * toolbar is built here but not added to this panel; getToolBar exposes it.
     */
    public BusParameterFacetTable(ProjectTab projTab, IpPackagerView parent) {
        super(projTab, parent, Arrays.asList(new BusParameter()), BUS_PARAMETER_FACET_LIST, PAResourceAtoD.BusParameterFacetTable_BUS_PARAMETER_FACET_TABLE);
        String tip = "Bus Parameter Facet Table";
        buildFootPanel();
        buildToolBar();
        add(m_hFootnotePanel, BorderLayout.SOUTH);
    }

    /**
     * Returns the toolbar built in the constructor, which this panel never adds to itself.
     */
    public HToolBar getToolBar() {
        return m_toolBar;
    }
    private void buildFootPanel() {
    	HMultilineLabel bottomArea = new HMultilineLabel();
    	bottomArea.setText(INFO);
    	m_hFootnotePanel = new HFootnotePanel(bottomArea);
    }

    private void buildToolBar() {
        // Vertical orientation; the search, collapse, expand, recommended, refresh and info
        // controls are added top to bottom in the order below.
        m_toolBar = new HToolBar(PAViews.IP_PACKAGER_VIEW, m_projTab);
        m_toolBar.setOrientation(SwingConstants.VERTICAL);
        createSearchButton(this, m_toolBar, this, SHORTCUT_SUFFIX);
        // Both shortcuts get a separate ExpandCollapseAction on the same tree table. Each one
        // chooses expand or collapse from the action command at run time, so only a command equal
        // to "expand_all" expands.
        m_toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceAtoD.BusParameterFacetTable_COLLAPSE_ALL, this,
                                       new ExpandCollapseAction(m_treeTable), SHORTCUT_SUFFIX);
        m_toolBar.createShortcutButton("expand_all", "Expand All", PAResourceAtoD.BusParameterFacetTable_EXPAND_ALL, this,
                                       new ExpandCollapseAction(m_treeTable), SHORTCUT_SUFFIX);
        m_toolBar.addSeparator();
        String tip = "Add Recommended Parameter";
        // true selects the icon-only variant: no name, only the ADD icon.
        m_toolBar.createButton(new AddExpectedParameterAction(m_projTab, true), PAResourceAtoD.BusParameterFacetTable_ADD_RECOMMENDED_PARAMETER);
        m_toolBar.addSeparator();
        tip = "Refresh Table";
        m_toolBar.createButton(RefreshPackagerTableAction.createAction(m_projTab, this), PAResourceAtoD.BusParameterFacetTable_REFRESH_TABLE);
        m_toolBar.addSeparator();
        final HToggleButton infoBtn = m_toolBar.createToggleButton("Info", HIcon.INFORMATION, "Info", PAResourceAtoD.BusParameterFacetTable_INFO);

        // Starts selected because the footnote panel is visible once the constructor adds it.
        infoBtn.setSelected(true);        
        // Copies the toggle state onto the footnote panel's visibility on every click.
        infoBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
			     m_hFootnotePanel.setVisible(infoBtn.isSelected());
            }
        });

    }

	BusInterface getBusInterface() {
		return m_busInterface;
	}

	/**
	 * Rebuilds the rows at once. Passing null empties the table, because addRows clears the table
	 * first and then returns.
	 */
	public void setBusInterface(BusInterface busInterface) {
		m_busInterface = busInterface;
		addRows();
	}

	@Override
	protected void initTree() {
		super.initTree();
	}
	
    @Override
    protected String getTablePreferenceKey() {
        return "IP_BusParameter_FacetTable";
    }
 
    /**
     * Clearing first keeps repeated calls from adding duplicate rows. Group rows are attached to
     * the root only after their children are filled, and all three are attached even when a group
     * is empty.
     */
    @Override
    public void addRows() {
        clearTable();
        if (getBusInterface() == null) {
            return;
        }
        FacetTreeRow requiredRow = new FacetTreeRow(m_treeTableModel, REQUIRED);
        FacetTreeRow requiresOverrideRow = new FacetTreeRow(m_treeTableModel, REQUIRES_OVERRIDE);
        FacetTreeRow optionalRow = new FacetTreeRow(m_treeTableModel, OPTIONAL);
		    	
        // Every parameter lands in exactly one group. requiresOverride is checked before required,
        // so a parameter for which both return true goes under "User Set", not "Overridden".
        // Parameters matching neither go under "Optional".
        BusParameterIter iter = getBusInterface().getAllBusParameter().createIter();
        while (iter.hasNext()) {
            BusParameter busParameter = iter.next();
            if (ParameterAbstractionMap.requiresOverride(m_busInterface.getBusTypeVlnv().getKey(), busParameter.getName())) {
            	FacetTreeRow treeRow = new FacetTreeRow(m_treeTableModel, busParameter);
            	addRow(requiresOverrideRow, treeRow);
            } else if (ParameterAbstractionMap.required(m_busInterface.getBusTypeVlnv().getKey(), busParameter.getName())) {
                FacetTreeRow treeRow = new FacetTreeRow(m_treeTableModel, busParameter);
                addRow(requiredRow, treeRow);
            } else {
            	FacetTreeRow treeRow = new FacetTreeRow(m_treeTableModel, busParameter);
                addRow(optionalRow, treeRow);
            }
        }
        // A null parent puts a row at the top level; these three calls fix the display order as
        // Overridden, User Set, Optional.
        addRow(null, requiredRow);
        addRow(null, requiresOverrideRow);
        addRow(null, optionalRow);
        // Opens the group rows so their parameters show at once; the column sizes are then fitted
        // to the new content.
        expandFirstLevel();
        sizeAllColumns();
    }
    
  //Names of all bus parameters listed under the group rows
    public ArrayList<String> getBusParamList() {
    	ArrayList<String> busParamList = new ArrayList<String>();
    	if (getBusInterface() != null) {
    		for (int i=0; i<m_treeTableModel.getRowCount(); i++) {
   				if (m_treeTableModel.getRowAt(i).getName().equals(REQUIRED) || 
   						m_treeTableModel.getRowAt(i).getName().equals(REQUIRES_OVERRIDE) || 
   						m_treeTableModel.getRowAt(i).getName().equals(OPTIONAL)) {
   					FacetTreeRow treeRow = (FacetTreeRow)m_treeTableModel.getRowAt(i);
   					  for (int j=0; j<treeRow.getChildrenCount(); j++) {
						   busParamList.add(((FacetTreeRow)treeRow.getChildAt(j)).getName());
					   }
   				}
   			}
    	}
    	return busParamList;
    }
 
   @Override
    protected void doubleClick() {
        editParamAction();
    }

    @Override
    protected void initPopup(JPopupMenu menu) {
        BusParameterContextMenu contextMenu = new BusParameterContextMenu(m_projTab, m_selection.getAllSelectedObjects());
        addToMenu(menu, contextMenu.getAddBusParameterItem());
        final Selectable selectable = m_selection.getActiveSelectedObject();
     	  if (m_selection.getAllSelectedObjects().size() == 1 && (selectable instanceof BusParameter)) {
     		 addToMenu(menu, contextMenu.getEditBusParameterItem());
         }
     	  // Guards against a missing bus interface, so the popup still opens on an empty table.
     	  ParameterDefinition parameterDefinition = m_busInterface == null ? null : m_busInterface.findParameterDefinition();
          if (parameterDefinition != null) {
            	addToMenu(menu, contextMenu.getAddRecommendedParameter());
          }
     	addToMenu(menu, contextMenu.getRemoveBusParameterItem());
        menu.addSeparator();
        super.initPopup(menu);
    }
    
    /**
     * Returns without a message when no interface is set or the active selection is not a
     * BusParameter. Otherwise it opens the rename dialog for that parameter.
     */
    private void editParamAction() {
    	BusInterface busInterface = getBusInterface();
        if (busInterface == null) {
            return;
        }
        final Selectable selectable = m_selection.getActiveSelectedObject();
        BusParameter busParameter;
        if (!(selectable instanceof BusParameter)) {
        	return;
        } else {
        	busParameter = (BusParameter)selectable;
        	String title = "Edit Bus Parameter Name";
        	final EditParamDialog editParamDialog = new EditParamDialog(this, title, busParameter);
        	editParamDialog.showDialog();
        }
    }
    /**
     * A rename dialog for a single BusParameter; m_title is reused as the title of its error
     * message.
     */
    private static class EditParamDialog extends BaseMsgDialog {
        private HTextField m_inputName;
        private BusParameter m_busParam;
        private String m_title;

        public EditParamDialog(final Component parent, final String title, final BusParameter busParam) {
            super(parent, title);
            m_busParam = busParam;
            m_title = title;
        }
        
        @Override
        protected String getInfoText() {
            return "Edit Bus Parameter Name.";
        }
        
        @Override
        protected Component createActionContent() {
            // Two-column grid: the label sits in column 0 and the text field in column 1, which is
            // told to fill its cell (true).
            GridPanel mainPanel = new GridPanel();
            int gridx = 0;
            mainPanel.addComponent(gridx, 0, new HLabel("Name:"), false);
            String tip = "Name";
            // The field starts with the current name, so pressing OK without changes writes
            // nothing.
            m_inputName = new HTextField(m_busParam.getName(), PAResourceAtoD.BusParameterFacetTable_NAME);
            gridx++;
            mainPanel.addComponent(gridx, 0, m_inputName, true);
            
            return mainPanel;
        }

        @Override
        public void showDialog() {
            // init() runs before the dialog is shown at offset 0, 0.
            init();
            showDialog(0, 0);
        }

        public String getNewNameForBusParameter() {
        	return m_inputName.getText();
        }
        
        /**
         * <p>Rename the bus parameter to the entered name.</p>
         */
        @Override
        public void onOK() {
           // Spaces become underscores before validation, so "data width" is checked and stored as
           // "data_width". An invalid name shows an error and returns before super.onOK, so the
           // dialog stays open for another try.
           String parameterName = getNewNameForBusParameter();
           parameterName = parameterName.replace(' ', '_');

            if (!Strings.isValid(parameterName) || !Strings.areLegalObjectNames(parameterName)) {
                HOptionPane.showMessageDialog(this, "Please provide a valid name", m_title, JOptionPane.ERROR_MESSAGE);
                return;
            }

            //Name has changed
            if (!parameterName.equals(m_busParam.getName())) {
                //set new name
            	BusParameterProperties.setName(m_busParam, parameterName);
            }
            super.onOK();
        }
        
        
    }

    /**
     * Context menu items for one popup. Each item is built in createSelectMenus and fetched
     * through the getters below by initPopup.
     */
    private class BusParameterContextMenu extends SelectMenu {
        private HMenuItem m_addBusParameterItem;
        private HMenuItem m_editBusParameterItem;
        private HMenuItem m_removeBusParameterItem;
        private HMenuItem m_addRecommendedParameter;

        private BusParameterContextMenu(final ProjectTab projTab, final Collection<? extends Selectable> objects) {
            super(projTab, objects);
        }

        /**
         * Create the menu actions.
         */
        @Override
        protected void createSelectMenus() {
            String tip = "Add Bus Parameter";
            m_addBusParameterItem = createMenuItem(new AddBusParameterAction(m_projTab), PAResourceAtoD.BusParameterFacetTable_ADD_BUS_PARAMETER);
            // Add, edit and add-recommended are enabled only while a bus interface is set. Remove
            // is enabled only when the selection holds at least one IP_PARAMETER object.
            m_addBusParameterItem.setEnabled(BusParameterFacetTable.this.getBusInterface() != null);
            tip = "Edit Bus Parameter";
            m_editBusParameterItem = createMenuItem(new EditBusParameterAction(m_projTab), PAResourceAtoD.BusParameterFacetTable_EDIT_BUS_PARAMETER);
            m_editBusParameterItem.setEnabled(BusParameterFacetTable.this.getBusInterface() != null);
            tip = "Add Recommended Parameter";
            // false gives this action a text name instead of the toolbar icon.
            m_addRecommendedParameter = createMenuItem(new AddExpectedParameterAction(m_projTab, false), PAResourceAtoD.BusParameterFacetTable_ADD_BUS_PARAMETER);
            m_addRecommendedParameter.setEnabled(BusParameterFacetTable.this.getBusInterface() != null);
            tip = "Remove Bus Parameter";
            m_removeBusParameterItem = createMenuItem(new RemoveBusParameterAction(m_projTab), PAResourceAtoD.BusParameterFacetTable_REMOVE_BUS_PARAMETER);
            boolean busParameterSelected = (m_selection.findObjects(RDISelectableType.IP_PARAMETER).size())>0 ;
            m_removeBusParameterItem.setEnabled(busParameterSelected);
        }
        
        private HMenuItem createMenuItem(final Action menuAction, final HResource resource) {
            return new HMenuItem(menuAction, resource);
        }

        public HMenuItem getAddBusParameterItem() {
            return m_addBusParameterItem;
        }
        public HMenuItem getEditBusParameterItem() {
            return m_editBusParameterItem;
        }
        public HMenuItem getAddRecommendedParameter() {
        	return m_addRecommendedParameter;
        }
        public HMenuItem getRemoveBusParameterItem() {
            return m_removeBusParameterItem;
        }
        private class AddBusParameterAction extends PackagerAction {

            private AddBusParameterAction(final ProjectTab projectTab) {
                super("Add Bus Parameter...", projectTab, PAResourceAtoD.BusParameterFacetTable_ADD_BUS_PARAMETER);
                String tip = "Add Bus Parameter";
            }

            @Override
            public void actionPerformed(final ActionEvent e) {
            	// Prompts for a free-form name. Cancelled or invalid input returns silently.
            	// Validation runs on the raw input, and spaces become underscores only afterwards,
            	// so "a b" is checked with its space and then added as "a_b".
            	BusInterface busInterface = BusParameterFacetTable.this.getBusInterface();
            	if (BusParameterFacetTable.this.getBusInterface() == null) {
            		return;
            	}
            	String parameterName = HOptionPane.showInputDialog(BusParameterFacetTable.this.getTable(), "Enter new Bus Parameter name:", PAResourceAtoD.BusParameterFacetTable_ENTER_NEW_BUS_PARAMETER_NAME, "Add Parameter", JOptionPane.PLAIN_MESSAGE);

                if (!Strings.isValid(parameterName) || !Strings.areLegalObjectNames(parameterName)) {
                    return;
                }
                
                parameterName = parameterName.replace(' ', '_');
                PackagerTasks.addBusParameter(busInterface, parameterName);
            }
        }
        private class EditBusParameterAction extends PackagerAction {

            private EditBusParameterAction(final ProjectTab projectTab) {
                super("Edit Bus Parameter...", projectTab, PAResourceAtoD.BusParameterFacetTable_ADD_BUS_PARAMETER);
                String tip = "Edit Bus Parameter";
            }

            @Override
            public void actionPerformed(final ActionEvent e) {
                BusParameterFacetTable.this.editParamAction();
            }
        }
        
        private class RemoveBusParameterAction extends PackagerAction {

            private RemoveBusParameterAction(final ProjectTab projectTab) {
                super("Remove Bus Parameter", projectTab, PAResourceAtoD.BusParameterFacetTable_REMOVE_BUS_PARAMETER);
                String tip = "Remove Bus Parameter";
            }

            @Override
            public void actionPerformed(final ActionEvent e) {
            	 	// Removes each selected BusParameter from its own parent object by name. Other
            	 	// selected objects of this type that are not BusParameter instances are
            	 	// skipped.
            	 	for (Selectable selectable : getFilteredSelection(RDISelectableType.IP_PARAMETER)) {
                         if (selectable instanceof BusParameter) {
                      	   PackagerTasks.removeBusParameter(((BusParameter)selectable).getParentObj(), selectable.getName());
                         }
            	 }
            }
        }
    
    }
    //Add Recommended Bus Parameters
    private class AddExpectedParameterAction extends PackagerAction {
    	/**
    	 * The toolbar variant carries only the ADD icon; the menu variant carries only the text
    	 * name.
    	 */
    	private AddExpectedParameterAction(final ProjectTab projectTab, boolean inToolBar) {
            super("", projectTab, PAResourceAtoD.BusParameterFacetTable_ADD_RECOMMENDED_PARAMETER);
            if (!inToolBar) putValue(Action.NAME, "Add Recommended Parameter...");
            else putValue(Action.SMALL_ICON, HIcon.ADD.getIcon());
        }
    	

    	@Override
        public void actionPerformed(final ActionEvent e) {
    		if (m_busInterface == null) {
    			return;
    		}
    		// Without a parameter definition there is no recommended list, so the action falls
    		// back to the same free-form name prompt as "Add Bus Parameter".
    		ParameterDefinition parameterDefinition = m_busInterface.findParameterDefinition();
    		if (parameterDefinition == null) {
    			String parameterName = HOptionPane.showInputDialog(BusParameterFacetTable.this.getTable(), "Enter new Bus Parameter name:", PAResourceAtoD.BusParameterFacetTable_ENTER_NEW_BUS_PARAMETER_NAME, "Add Parameter", JOptionPane.PLAIN_MESSAGE);

				   if (!Strings.isValid(parameterName) || !Strings.areLegalObjectNames(parameterName)) {
				       return;
				   }
				   parameterName = parameterName.replace(' ', '_');
				   PackagerTasks.addBusParameter(m_busInterface, parameterName);
            	return;
            }
    		// The names of all parameter abstractions in the definition become the choices of a
    		// selection dialog; the chosen item is cast back to String.
    		ArrayList<String> parameterAbstractionNames = new ArrayList<String>();
			for(ParameterAbstraction parameterAbstraction : parameterDefinition.getAllParameterAbstraction()) {
				parameterAbstractionNames.add(parameterAbstraction.getName());
			}
			String parameterName = (String) HOptionPane.showInputDialog(BusParameterFacetTable.this.getTable(), "Select a recommended IP Parameter to add:", PAResourceAtoD.BusParameterFacetTable_SELECT_RECOMMENDED_IP_PARAMETER, "Add IP Parameter", JOptionPane.PLAIN_MESSAGE,
					null, parameterAbstractionNames.toArray(), null);
			
			// Only a choice that passes Strings.isValid is added. The new parameter then gets the
			// description of the abstraction with the same name. If several abstractions share
			// that name, the last one's description remains.
			if (Strings.isValid(parameterName)) {
				BusParameter busParam = PackagerTasks.addBusParameter(m_busInterface, parameterName);
		    	for(ParameterAbstraction parameterAbstraction : parameterDefinition.getAllParameterAbstraction()) {
					if (parameterAbstraction.getName().equals(parameterName)) {
						BusParameterProperties.setDescription(busParam, parameterAbstraction.getDescription());
					}
    		   	}
			}
        }
   }
  	/**
  	 * A shared expand/collapse action for any HTreeTable, chosen per event by its action command.
  	 */
  	public static class ExpandCollapseAction extends AbstractAction {

		private HTreeTable m_table;

		public ExpandCollapseAction(HTreeTable table) {
			m_table = table;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Comparing from the constant side makes a null command fall into the collapse branch
			// instead of throwing.
			boolean expandAll = "expand_all".equals(e.getActionCommand());
			if (expandAll) {
				m_table.expandAll();
			} else {
				m_table.collapseAll();
			}
		}
	}
	
	/*************************************************************************
	 * Packager object added, changed or deleted.
	 * Events on children of the current bus interface are passed on;
	 * deleting the current bus interface clears the table.
	 *************************************************************************/
	    @Override
	    public void handleTclEvent(final HTclEvent event) {
	    	// Only the three packager object event types are handled; every other type falls
	    	// through the switch and is ignored.
	    	switch ((RDITclEventType) event.getType()) {
	    	case PACKAGER_OBJECT_ADD:
	        case PACKAGER_OBJECT_CHANGE:
	        case PACKAGER_OBJECT_DELETE: {
	       	// Without a bus interface there are no rows to update, and the name comparisons below
	       	// would dereference null.
	       	if (getBusInterface() == null) {
	    			return;
	    		}
	       	final PackagerTclEvent packagerTclEvent = new PackagerTclEvent(event);
	       	// Events whose parent is the shown bus interface in the current component, such as
	       	// parameter changes, go to the superclass handler. Interfaces are matched by name
	       	// only.
	       	if ( packagerTclEvent.matchesComponent(getCurrentComponent()) &&
	       			packagerTclEvent.getParentEnum() == PackagerObjectEnum.BUS_INTERFACE &&
	       			packagerTclEvent.getParentObject().getName().equals(getBusInterface().getName())) {
	       		super.handleTclEvent(event);
	       	}
	       	// Only the "before" phase of deleting the shown interface itself clears the table.
	       	// This happens through setBusInterface(null), so m_busInterface is null once the
	       	// deletion completes.
	       	if ( packagerTclEvent.matchesComponent(getCurrentComponent()) &&
	       			packagerTclEvent.getObjectEnum() == PackagerObjectEnum.BUS_INTERFACE &&
	       			packagerTclEvent.getObject().getName().equals(getBusInterface().getName()) && event.isBefore() &&
              		(event.getType() == RDITclEventType.PACKAGER_OBJECT_DELETE)) {
	       		setBusInterface(null);
	       	}	    	
	        }
	    	}
	    }
}
