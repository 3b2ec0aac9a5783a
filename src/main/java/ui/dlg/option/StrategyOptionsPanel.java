/*
 * An abstract Swing panel for browsing and editing run strategies. A flow chooser at the top picks
 * a flow, a tree below lists that flow's strategies in a user-defined group and a factory group,
 * and a right-hand panel shows the name, description and options of a single selected strategy.
 * Callers must run init() after construction: it builds the right panel, the flow chooser and the
 * list, registers the panel as an event listener on the shared ExpMgr, and lays everything out in
 * a split pane. The selected flow name in m_defaultFlowName filters the tree, and m_strategy
 * tracks which strategy the right panel shows. Subclasses supply the category nodes, the tree
 * instance, the options table, the name-conflict check, the run-usage check, the create dialog and
 * event handling.
 */
package ui.dlg.option;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.PlanAhead;
import ui.data.common.ParamMgr;
import ui.data.experiment.ExpFlow;
import ui.data.experiment.ExpFlowIter;
import ui.data.experiment.ExpInfo;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpReportStrategy;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpStrategy;
import ui.data.experiment.ExpStrategyIter;
import ui.data.experiment.Strategy;
import ui.data.properties.PropertyOptionsTablePanel;
import ui.dlg.common.HOptionsPage;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.design.options.ProgramOptionsPanel;
import ui.dlg.experiment.CreateStrategyDialog;
import ui.dlg.settings.FilterableSettingsPanel;
import ui.dlg.settings.SettingsDialog;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HTreeComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;

public abstract class StrategyOptionsPanel extends JPanel 
              implements ActionListener, HEventListener
{
   private static final String TITLE = "Run Strategies";

   /**
    * Labels of the two section headers in the flow chooser. The flow listener compares the chosen
    * name against them so that a header can never become the selected flow.
    */
   protected static String SYNTH_STRATEGIES; 
   protected static String IMPL_STRATEGIES;
   /**
    * Label of the group node that holds user-defined strategies in the strategy tree.
    */
   protected static String USER_DEFINED_STRATEGIES = "User Defined Strategies"; 
   
   private JPanel m_flowPanel;
   private JPanel m_listPanel;
   /**
    * Holds the name and description fields; it is added to or removed from m_rightPanel as
    * strategies are selected.
    */
   protected GridPanel  m_propertiesPanel;
   
   private HToolBar   m_toolBar;
   /**
    * Source of all flows and strategies listed here, and the target of rename, copy and delete
    * requests.
    */
   protected ExpMgr         m_mgr = ExpMgr.sharedInstance();
   
   private DefaultMutableTreeNode   m_flowTopNode;
   private DefaultTreeModel         m_flowTreeModel;
   /**
    * Flow chooser whose popup is a tree of the m_flowTreeModel nodes; its action listener rebuilds
    * the strategy tree.
    */
   private HTreeComboBox   m_flowTreeCB;
   
   /**
    * Root of the strategy tree; it is recreated on every rebuild, together with the tree and the
    * model.
    */
   private DefaultMutableTreeNode   m_topNode;
   protected DefaultTreeModel   m_strategyTreeModel;
   protected JTree             m_strategyTree;
   protected HTextField         m_nameTF;
   protected HTextField         m_descriptionTF;
   protected PropertyOptionsTablePanel  m_optionsPanel;
   /**
    * Strategy loaded into the right panel, or null when the properties panel is not shown.
    * hideProperties and showProperties use its null state to decide whether to remove or add the
    * panel, so it must stay in step with the panel actually present.
    */
   protected Strategy           m_strategy;
   protected JPanel             m_rightPanel;
   protected DefaultMutableTreeNode  m_factoryDefinedNode;
   /**
    * Group nodes whose direct children are the strategy nodes. getStrategyNode searches only these
    * two levels.
    */
   protected DefaultMutableTreeNode  m_userDefinedNode;
   /**
    * Scroll pane around the strategy tree; createStrategyTree replaces it each time.
    */
   private JScrollPane      m_scrollPane;

   /**
    * Full name of the flow whose strategies are listed. It is compared case-insensitively against
    * flow names in createFlowTree and isFlowMatch.
    */
   private String           m_defaultFlowName = "";	   
   /**
    * Owning page; the key listener enables its Apply button when an editable field changes.
    */
   protected JPanel         m_optionsPage;

	/** 
 	 * Indicates whether or not to check for changes to the strategy that 
 	 * was last loaded into the UI.
 	 * 
 	 * Note: There are periods of time when we can be sure that the current
 	 * strategy has NOT been modified.
	 */   
	protected boolean			m_isCheckForChangesToStrategy = true;

   /**
    * Only records the page and the initial flow name; no child components exist until init() runs.
    */
   public StrategyOptionsPanel( JPanel optionsPage)
   {
      super (new BorderLayout());
      m_optionsPage = optionsPage;
      if (ExpMgr.sharedInstance() != null && 
          ExpMgr.sharedInstance().getDefaultSynthesisFlow() != null) {
         m_defaultFlowName = ExpMgr.sharedInstance().getDefaultSynthesisFlow().getFullName();
      } 
   }
   
   /**
    * The properties panel is built first because it creates m_rightPanel, which the split pane
    * below needs. The list panel also needs m_defaultFlowName to be settled, which the flow panel
    * does.
    */
   public void init()
   {
      createPropertiesPanel();
      createFlowPanel();
      createListPanel();
      m_mgr.addEventListener(this);
      JPanel vPanel = new JPanel( new BorderLayout());
      vPanel.add( m_flowPanel, BorderLayout.NORTH);
      vPanel.add( m_listPanel);
      HSplitPane splitPane = new HSplitPane();
      splitPane.add( vPanel);
      splitPane.add( m_rightPanel);
      // Left pane is 260 pixels wide on Linux and 230 elsewhere.
      splitPane.setDividerLocation( 0, HSystem.isLinux() ? 260 : 230);
      splitPane.setBorder(SwingUtils.createEmptyBorder());
      add( splitPane, BorderLayout.CENTER);
   }
   
    
   /**
    * Before the flow chooser exists, only the remembered name changes. After that, the chooser's
    * selection is changed instead of the field.
    */
   public void setFlow( ExpFlow flow)
   {
      // A null flow is ignored, so the current selection stays.
      if (flow == null) {  return; }
      if (m_flowTreeCB == null) {
         m_defaultFlowName = flow.toString();
      } else {
         m_flowTreeCB.setSelectedItem( flow.toString());
      }
   }
   
   private void createPropertiesPanel()
   {
      m_rightPanel = new JPanel( new BorderLayout());
      m_propertiesPanel = new GridPanel( SwingUtils.createEmptyBorder(5, 7, 0, 0));
      int gridy = 0;
      // gridy++ puts the name field on row 0 and the description field on row 1.
      m_nameTF = m_propertiesPanel.createTextField( 0, gridy++, "Name: ", "", 'N', PAResourceQtoS.StrategyOptionsPanel_NAME, true, true);
      m_descriptionTF = m_propertiesPanel.createTextField( 0, gridy, "Description: ", "", 'D', PAResourceQtoS.StrategyOptionsPanel_DESCRIPTION, true, true);

	  // Typing enables Apply only while the field is editable, which showProperties allows just
	  // for user-defined strategies. Only the two known page types are notified; for any other
	  // page nothing happens.
	  KeyAdapter listener = new KeyAdapter() {	   
		  public void keyReleased(KeyEvent e) 
	      {
			 HTextField tf = (HTextField)e.getComponent();				
	         if (tf.isEditable()) {
				if (m_optionsPage instanceof HOptionsPage) {
					((HOptionsPage)m_optionsPage).enableApplyButton();
				} else if (m_optionsPage instanceof FilterableSettingsPanel) {
					((FilterableSettingsPanel)m_optionsPage).enableApplyButton();
				}
	         }
	      }
      };		
	  // The name field is guarded here and wherever else it is used in this class, while the
	  // description field is used directly.
	  if (m_nameTF!=null) {
		m_nameTF.addKeyListener(listener);
	  }	
	  m_descriptionTF.addKeyListener(listener);	   
      // The abstract options panel is created last, after both text fields exist.
      createOptionsPanel();
   }
   
   private void createFlowPanel()
   {
      // Fixed insets of 5, 4, 7 and 0 pixels give the flow row its spacing without a border.
      m_flowPanel = new JPanel(new BorderLayout( 5, 5)) {
	     @Override
		public Insets getInsets() { return new Insets(5, 4, 7, 0); }
      };
	  buildFlowPanel();	  
   }
   
   /**
    * Clears the flow row and creates a new label and chooser from the current flows.
    * refreshStrategyPanel calls this so that newly enabled or disabled flows appear.
    */
   private void buildFlowPanel() {
		
      m_flowPanel.removeAll();	   
      JLabel label;
      m_flowPanel.add( label = new HLabel("Flow: "), BorderLayout.WEST);
      createToolFlowTreeCB();
      label.setLabelFor( m_flowTreeCB);
      label.setDisplayedMnemonic('o');
   }
      
   //Retrieves if the menu name matches the current referenced flow
   protected boolean isFlowMatch(String stratName) {
	   // Case-insensitive comparison; an exact-case match is not required.
	   return m_defaultFlowName.equalsIgnoreCase(stratName);
   }
   
   /**
    * The chooser's popup tree hides its root, expands every node so both sections are always open,
    * and draws entries without icons.
    */
   private void createToolFlowTreeCB()
   {
      m_flowTopNode = createTopNode();
      createToolFlowTreeModel();
      String tip = "Flow";
      m_flowTreeCB = new HTreeComboBox( m_flowTreeModel, PAResourceQtoS.StrategyOptionsPanel_FLOW) {
         @Override
         protected void setupTree( JTree tree)
         {
            super.setupTree( tree);
            tree.setShowsRootHandles( false);
            tree.setRootVisible( false);
            HTreeUtils.expandAll( tree, 
               new HTreeUtils.ExpandableCheck() { 
                  @Override
                  public boolean canExpand( DefaultMutableTreeNode node) 
                     { return true; }
               });
         }
         
         public TreeCellRenderer getCellRenderer()
         {
            return new DefaultTreeCellRenderer() {
               @Override
               public Component getTreeCellRendererComponent( JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
               {
                  super.getTreeCellRendererComponent( tree, value, sel, expanded, leaf, row, hasFocus);
                  setIcon( null);
                  return this;
               }
            };
         }
      };
      // The action listener is attached only after this call, so this initial selection does not
      // run rebuildTree.
      m_flowTreeCB.setSelectedItem( m_defaultFlowName);
      m_flowTreeCB.setMaximumRowCount( 8);
      m_flowTreeCB.setEditable( false);
      m_flowTreeCB.addActionListener( new ActionListener() {
         @Override
         public void actionPerformed( ActionEvent e)
         {
			//check if re-selection
		    String lastFlow = m_defaultFlowName;		
            // The selected item is a String when it was set by name, and a TreePath when it was
            // picked in the popup. For a path, the last node's toString is used, which
            // DefaultMutableTreeNode takes from its user object, here the flow.
            if (m_flowTreeCB.getSelectedItem() instanceof String) {
			   m_defaultFlowName = (String)m_flowTreeCB.getSelectedItem();
		    } else if (m_flowTreeCB.getSelectedItem() != null) {
               m_defaultFlowName = ((TreePath)m_flowTreeCB.getSelectedItem()).getLastPathComponent().toString();
			}
			// dont allow selection of section headers
			if (m_defaultFlowName.equalsIgnoreCase(SYNTH_STRATEGIES) || 
				m_defaultFlowName.equalsIgnoreCase(IMPL_STRATEGIES)) 
			{
				m_flowTreeCB.setSelectedItem(lastFlow);
			    m_defaultFlowName = lastFlow;
		    } else {				
				// Any other pick rebuilds the tree, including picking the flow that is already
				// selected.
				rebuildTree();
			}
         }
      });
      m_flowPanel.add( m_flowTreeCB);
   }
   
   protected abstract DefaultMutableTreeNode createTopNode();
   protected abstract DefaultMutableTreeNode createSynthDefinedNode();
   protected abstract DefaultMutableTreeNode createImplDefinedNode();

   protected abstract HTree initStrategyTree();
   
   /**
    * onApply stops saving when this returns true for the new name.
    */
   protected abstract boolean isStratExisted(ExpFlow flow, String name);
   
   protected abstract void createOptionsPanel();
   
   protected abstract void updateOptionsPanel();  
   
   protected abstract void stopPanelEditing();
   
   /**
    * delete() cancels the whole deletion when this returns true for any run of any project.
    */
   protected abstract boolean hasStratUsed(ExpRun run, Collection<Strategy> strategies);
   
   protected abstract CreateStrategyDialog createStratDialog(Dialog parent, ExpFlow flow);

   private void createToolFlowTreeModel()
   {
      // The model is created with asksAllowsChildren set to true, so leaves are decided by each
      // node's allowsChildren flag rather than by having no children.
      m_flowTreeModel = new DefaultTreeModel( m_flowTopNode, true);
      DefaultMutableTreeNode synthesisDefinedNode = createSynthDefinedNode();
      m_flowTopNode.add( synthesisDefinedNode);
      // The synthesis category is added first and the implementation category second, which fixes
      // their order in the popup.
      createToolFlowTree(synthesisDefinedNode, true);
      DefaultMutableTreeNode implementationDefinedNode = createImplDefinedNode();
      m_flowTopNode.add( implementationDefinedNode);
      createToolFlowTree(implementationDefinedNode, false);
   }
   
   /**
    * Adds each flow that is not legacy and is enabled, licensed and visible. Its type must be
    * synthesis, implementation or pblock, or advanced implementation, which counts only while the
    * global parameter enables it. Synthesis flows go to the synthesis category and all other
    * accepted flows to the implementation category.
    */
   private void createToolFlowTree( DefaultMutableTreeNode catNode, boolean synthesisStrategies)
   {
      ExpFlowIter flowIt = m_mgr.createFlowIter();
      while( flowIt.hasNext())
      {
         ExpFlow flow = flowIt.next();
         if (!flow.isLegacy() && flow.isEnabled() && flow.isLicensed() && flow.isVisible() && 
            (flow.isSynthesis() || flow.isImplementation() || 
             ParamMgr.isAdvancedImplementationEnabled() && flow.isAdvImplementation() ||
             flow.isPblock()))
         {
            // Created with allowsChildren false, so the chooser shows the flow as a leaf.
            DefaultMutableTreeNode stratNode = new DefaultMutableTreeNode( flow, false);
            if (flow.isSynthesis() && synthesisStrategies) {
               catNode.add( stratNode);
            } else if (!flow.isSynthesis() && !synthesisStrategies) {
               catNode.add( stratNode);
            }
         }
      }
   }
   
   /**
    * Exact, case-sensitive match on toString over all flows, without the enabled or visibility
    * filters. Returns null when nothing matches.
    */
   private ExpFlow findFlow( String flowName)
   {
      ExpFlowIter flowIt = m_mgr.createFlowIter();
      while( flowIt.hasNext())
      {
         ExpFlow flow = flowIt.next();
         if (flow.toString().equals( flowName)) {
            return flow;
         }
      }
      return null;
   }
   
   /**
    * Fallback used by getSelectedFlow when nothing is selected. It returns the first flow that is
    * not legacy and is enabled and licensed, ignoring visibility and type, or null when there is
    * none.
    */
   private ExpFlow getFirstFlow()
   {
      ExpFlowIter flowIt = m_mgr.createFlowIter();
      while( flowIt.hasNext())
      {
         ExpFlow flow = flowIt.next();
         if (!flow.isLegacy() && flow.isEnabled() && flow.isLicensed()) {
            return flow;
         }
      }
      return null;
   }
   
   /**
    * Recreates the tree, scroll pane, selection listener and mouse listener, then puts the
    * existing toolbar back above the new scroll pane. setupSelection selects the first strategy on
    * the new tree, so the selection listener runs and may offer to commit edits to the previously
    * shown strategy.
    */
   private void rebuildTree()
   {
      m_strategyTree.removeAll();
      m_scrollPane.removeAll();
      m_listPanel.removeAll();
      // Revalidating after the clear drops the old layout before the new components are added.
      m_listPanel.revalidate();
      createStrategyTree();
      setupSelection();
      listenToMice();

	  m_listPanel.add( SwingUtils.createPanelWithToolBar( m_toolBar, m_scrollPane), BorderLayout.CENTER);
      m_listPanel.revalidate();
   }
   
   /**
    * The toolbar is created after the tree because its collapse and expand buttons bind to
    * m_strategyTree and m_scrollPane.
    */
   private void createListPanel()
   {
      m_listPanel = new JPanel( new BorderLayout());
      m_scrollPane = new HScrollPane();
      createStrategyTree();
      createToolbar();
      m_listPanel.add( SwingUtils.createPanelWithToolBar( m_toolBar, m_scrollPane), BorderLayout.CENTER);
      setupSelection();
      listenToMice();
   }
   
   private void createStrategyTree()
   {
      m_topNode = new DefaultMutableTreeNode( StrategyOptionsPanel.TITLE, true);
      // m_strategyTree must be assigned before createStrategyTreeModel, which installs the new
      // model only on a non-null tree.
      m_strategyTree = initStrategyTree();
      createStrategyTreeModel();	
      m_strategyTree.setRootVisible( false);
      m_strategyTree.setShowsRootHandles( true);
	  // The cast below requires initStrategyTree to return an HTree, as its declared type does.
	  m_strategyTree.setCellRenderer( new StrategyTreeRenderer());
	  ((HTree)m_strategyTree).expandAll();
	  m_scrollPane = new HScrollPane( m_strategyTree);
    }

    /**
     * Each right-click builds a fresh popup, so the Delete and Copy items are enabled according to
     * the selection at that moment. The items use the same action commands as the toolbar and are
     * handled by actionPerformed.
     */
    private void listenToMice()
    {
        m_strategyTree.addMouseListener( new MouseAdapter()
        {
            @Override
            public void mousePressed( MouseEvent e)
            {
                if(SwingUtilities.isRightMouseButton(e))
                {
                    JPopupMenu popup = new HPopupMenu();
                    HMenuItem item = new HMenuItem( "Create Strategy...", HIcon.ADD, PAResourceQtoS.StrategyOptionsPanel_CREATE_STRATEGY);
                    item.setActionCommand( "new");
                    item.addActionListener( StrategyOptionsPanel.this);
                    popup.add( item);
                    item = new HMenuItem( "Delete Strategy", HIcon.REMOVE_ROW, PAResourceQtoS.StrategyOptionsPanel_DELETE_STRATEGY);
                    item.addActionListener( StrategyOptionsPanel.this);
                    item.setActionCommand( "remove");
                    item.setEnabled( canDelete());
                    popup.add( item);
                    item = new HMenuItem( "Copy Strategy", HIcon.COPY, PAResourceQtoS.StrategyOptionsPanel_COPY_STRATEGY);
                    item.setActionCommand( "copy");
                    item.addActionListener( StrategyOptionsPanel.this);
                    item.setEnabled( canCopy());
                    popup.add( item);
                    SwingUtils.showPopup( popup, m_strategyTree, e);
                }
            }
        });
        
    }
    
    /**
     * Allows several strategies to be selected for deletion. On every change, the listener first
     * offers to commit edits to the strategy shown so far. It then shows the properties when
     * exactly one strategy is selected and hides them otherwise. Finally it refreshes the toolbar.
     * The first strategy is selected only after the listener is attached, so the right panel is
     * filled at once.
     */
    private void setupSelection()
    {
        m_strategyTree.getSelectionModel().setSelectionMode( TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        m_strategyTree.getSelectionModel().addTreeSelectionListener( new TreeSelectionListener()
        {
            @Override
			public void valueChanged( TreeSelectionEvent e) {

			// delete() turns this off while it removes strategies, so that the selection changes
			// it causes do not ask about a deleted strategy.
			if (m_isCheckForChangesToStrategy) {
				if (isModified()) {
					String message = "Would you like to commit changes to the strategy?";
					String title   = "Changes Found in " + m_strategy.getName();
					int userInput = HOptionPane.showConfirmDialog(StrategyOptionsPanel.this, message,title, JOptionPane.YES_NO_OPTION);
					if (userInput == JOptionPane.YES_OPTION) {
						onApply();
					}					
				} 
			}

               // Group nodes are not strategies, so selecting only a group hides the properties
               // just as an empty selection does.
               AbstractList<Strategy> strategies = getSelectedStrategies();
               if( strategies.size() != 1)
               {
                  hideProperties();
               }
               else
               {
                  showProperties( strategies.get( 0));
               }
               updateToolbar();
            }
        });
        selectFirstStrategy();
    }
    
    /**
     * Collects the strategies behind the selected nodes in selection order and skips nodes of any
     * other kind. Returns an empty list, never null, when nothing is selected.
     */
    private AbstractList<Strategy>  getSelectedStrategies()
    {
        ArrayList<Strategy> strategies = new ArrayList<Strategy>();
        TreeSelectionModel sm = m_strategyTree.getSelectionModel();
        TreePath paths[] = sm.getSelectionPaths();
        if( paths == null) {   return strategies;  }
        for( TreePath path : paths)
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
            Object obj = node.getUserObject();
            if( obj instanceof Strategy) {
                strategies.add( (Strategy) obj);
            }
        }
        return strategies;
    }
    
    private void createStrategyTreeModel()
    {
      // Uses asksAllowsChildren true; group nodes allow children, so an empty group still shows as
      // a folder.
      m_strategyTreeModel = new DefaultTreeModel( m_topNode, true);
      m_userDefinedNode = new DefaultMutableTreeNode( StrategyOptionsPanel.USER_DEFINED_STRATEGIES, true);
      m_topNode.add( m_userDefinedNode);
      // User-defined strategies are listed in the first group and factory strategies in the
      // second. This order decides which strategy selectFirstStrategy picks.
      createFlowTree( m_userDefinedNode, true);
      m_factoryDefinedNode = new DefaultMutableTreeNode( ProgramOptionsPanel.getToolStrategiesTitle(), true);
      m_topNode.add( m_factoryDefinedNode);
      createFlowTree( m_factoryDefinedNode, false);
      if (m_strategyTree != null) {
        m_strategyTree.setModel(m_strategyTreeModel);
      }
    }
    
    public void refreshStrategyPanel()
    {
       buildFlowPanel();
       rebuildTree();
    }
    
    /**
     * Adds a leaf for each strategy of the flow whose user-defined flag equals the requested one.
     * Subclasses can call it to fill a category.
     */
    protected void addStratNodes( ExpFlow flow, DefaultMutableTreeNode catNode, boolean userDefined)
    {
       ExpStrategyIter stratIt = m_mgr.createStrategyIter( flow); 
       while( stratIt.hasNext()) {
          ExpStrategy strat = stratIt.next();
          if (strat.isUserDefined() == userDefined) {
             DefaultMutableTreeNode stratNode = new DefaultMutableTreeNode( strat, false);
             catNode.add( stratNode);
          }
       }
    }
    
    /**
     * Lists strategies only from flows that pass the availability filters and whose name equals
     * m_defaultFlowName ignoring case. If several flows match, each adds its strategies to the
     * same group.
     */
    private void createFlowTree( DefaultMutableTreeNode catNode, boolean userDefined)
    {
       ExpFlowIter flowIt = m_mgr.createFlowIter();
       while( flowIt.hasNext())
       {
         ExpFlow flow = flowIt.next();
         if (!flow.isLegacy() && flow.isEnabled() && flow.isLicensed() && flow.isVisible() && flow.toString().equalsIgnoreCase(m_defaultFlowName) ) {
            addStratNodes(flow, catNode, userDefined);
         }
      }
    }
    
    /**
     * depthFirstEnumeration visits nodes in postorder, so the first Strategy met is the first
     * child of the user-defined group when that group has one, and otherwise the first factory
     * strategy. When no strategy exists, nothing is selected.
     */
    private void selectFirstStrategy()
    {
        Enumeration chilluns = m_topNode.depthFirstEnumeration();
        while( chilluns.hasMoreElements())
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) chilluns.nextElement();
            Object obj = node.getUserObject();
            if( obj instanceof Strategy)
            {
                selectNode( node);
                return;
            }
        }
    }
    
    private void createToolbar()
    {
       // The panel itself receives the toolbar's button commands through actionPerformed.
       m_toolBar = new HToolBar( StrategyOptionsPanel.TITLE, this, null);
       m_toolBar.createCollapseAllButton( (HTree) m_strategyTree, m_scrollPane, 
            new HTreeUtils.CollapsibleCheck()
            {
               @Override
               public boolean canCollapse( DefaultMutableTreeNode node) 
               { 
                  // Nodes with a String user object, such as the root and the user-defined group,
                  // are not collapsed by this button.
                  Object obj = node.getUserObject();
                  return (!(obj instanceof String)); 
               }
            }, 0, this, "_strategy_options_page");
       m_toolBar.createExpandAllButton( (HTree) m_strategyTree, this, "_strategy_options_page");
       m_toolBar.createButton( "new", "Create Strategy", PAResourceQtoS.StrategyOptionsPanel_CREATE_STRATEGY); 
       m_toolBar.createButton( "remove", HIcon.REMOVE_ROW, "Delete Strategy", PAResourceQtoS.StrategyOptionsPanel_DELETE_STRATEGY);
       m_toolBar.createButton( "copy", "Copy Strategy", PAResourceQtoS.StrategyOptionsPanel_COPY_STRATEGY);
    }
   
    /**
     * Removes the properties panel only if it is currently shown, which a non-null m_strategy
     * indicates, then clears the marker.
     */
    private void hideProperties()
    {
        if (m_strategy != null) {
            m_rightPanel.remove( m_propertiesPanel);
            m_rightPanel.invalidate();
            m_rightPanel.doLayout();
            m_rightPanel.repaint();
        }
        m_strategy = null;
    }

    /**
     * Adds the panel only when moving from nothing shown. It then loads the fields and puts the
     * caret at position 0 so long text is shown from its start. The fields are editable only for
     * user-defined strategies, which also stops the key listener from enabling Apply for factory
     * ones.
     */
    protected void showProperties( Strategy strat)
    {
        if (m_strategy == null) {
            m_rightPanel.add( m_propertiesPanel);
            m_rightPanel.invalidate();
            m_rightPanel.doLayout();
            m_rightPanel.repaint();
        }

        m_strategy = strat;
        if ( m_nameTF != null) m_nameTF.setText( m_strategy.getName());
        m_descriptionTF.setText( m_strategy.getDescription());
        if (m_nameTF != null) m_nameTF.setCaretPosition(0);
        m_descriptionTF.setCaretPosition(0);

        boolean editable = m_strategy.isUserDefined();
        if (m_nameTF != null) m_nameTF.setEditable( editable);
        m_descriptionTF.setEditable( editable);
    }
    
    protected boolean isModified()
    {
    	// Reports no change when nothing is loaded or any editor is missing.
    	if (m_strategy == null || m_nameTF == null || m_descriptionTF == null || m_optionsPanel == null) return false;
       
    	String currentName = m_strategy.getName();
    	String newName = m_nameTF.getText();
        // Null-safe comparison: a null field text counts as changed only if the stored name is not
        // null, and the same holds for the description below.
        if (newName == null ? currentName != null : !newName.equals(currentName)) return true;

    	String currentDescription = m_strategy.getDescription();
    	String newDescription = m_descriptionTF.getText();
        if (newDescription == null ? currentDescription != null : !newDescription.equals(currentDescription)) return true;

        // Option changes are detected by the options table against the strategy's current options.
        if (m_optionsPanel.isModified( m_strategy.createOptionsIter())) return true;

       	return false;
    }
    
    /**
     * Stops any cell edit first so its value is included. It then re-enables Enter handling, which
     * delete() turns off. Checks run in order: the name must be a legal file name, ASCII-only, and
     * not in conflict according to isStratExisted; each failure returns false before anything is
     * stored. Returns true when nothing is loaded.
     */
    public boolean onApply()
    {
       stopPanelEditing();
       if (SettingsDialog.getCurrentDialog() != null) SettingsDialog.getCurrentDialog().setAutoProcessEnterEvent(true);
       if( m_strategy == null) { return true; }
       String name = m_nameTF.getText();
       StringBuffer msg = new StringBuffer();
       if (!TclTaskHelpers.isLegalFileName( name, msg)) {
          msg.append( " Illegal strategy name: '"+name+"'");
          HOptionPane.showMessageDialog(this, msg, TITLE, JOptionPane.ERROR_MESSAGE);
          return false;
       }
       if (!Strings.isStringEnglishLanguage( name)) {
           SwingUtils.issueUseASCIIMessage(this, TITLE, "for the strategy name");
           return false;
       }
       ExpFlow flow = m_strategy.getFlow();
	   // need to check if the strategy name exists before continuing with checking the options
       if (isStratExisted(flow, name)) { return false; }
       String descr = m_descriptionTF.getText();
       Strategy strat = m_strategy;
       // Renaming, for example from "A" to "B", looks up the tree node before the manager renames
       // the strategy and then tells the model the node changed so its label is redrawn.
       boolean renamed = !m_strategy.getName().equals( name);
       if( renamed)
       {
          DefaultMutableTreeNode node = getStrategyNode( m_strategy);
          m_mgr.renameStrategy( m_strategy, name);
          m_strategyTreeModel.nodeChanged( node);
       }
       // The description is written only when it differs from the stored one.
       if( !m_strategy.getDescription().equals( descr))
       {
          m_strategy.setDescription( descr);
       }
       // The subclass stores the option edits here, before any rebuild.
       updateOptionsPanel();
       if( renamed)
       {
          // The tree is rebuilt only after the description and options are stored, because
          // rebuilding selects another strategy first.
          rebuildTree();
          // The rebuild selected the first strategy, so the renamed one is reselected in its flow.
          setSelectedStrategy( flow, strat);
       }
       repaint();
       // Reloads the fields from the stored values, which also resets the caret and editability.
       showProperties( m_strategy);
       return true;
    }
    
    /**
     * Reloads the fields from the loaded strategy, which drops unsaved name and description edits,
     * and re-enables Enter handling.
     */
    public void onCancel()
    {
       if (SettingsDialog.getCurrentDialog() != null) SettingsDialog.getCurrentDialog().setAutoProcessEnterEvent(true);
       if( m_strategy != null) {
          showProperties( m_strategy);
       }
    }
    
    
    @Override
    public void actionPerformed( ActionEvent e)
    {
       // Any open options cell edit is stopped first so its value is not left pending while the
       // command runs.
       if (m_optionsPanel != null) m_optionsPanel.stopCellEditing();
        String cmd = e.getActionCommand();
        switch (cmd) {
			case "new" -> add();
			case "remove" -> delete();
			// Before copying, this offers to commit edits to the shown strategy, as the selection
			// listener does.
			case "copy" -> {
					if (m_isCheckForChangesToStrategy) {
						if (isModified()) {
							String msg   = "Would you like to commit changes to the strategy?";
							String title = "Changes Found in " + m_strategy.getName();
						  	int userInput = HOptionPane.showConfirmDialog(StrategyOptionsPanel.this, msg,title, JOptionPane.YES_NO_OPTION);
							if (userInput == JOptionPane.YES_OPTION) {
								onApply();
							}
						} 
					}
					copy();			 
			}
			// This collapse applies to every node, groups included.
			case "collapse_all" -> HTreeUtils.collapseAll( m_strategyTree, m_scrollPane, 
				new HTreeUtils.CollapsibleCheck()
			{
				@Override
				public boolean canCollapse( DefaultMutableTreeNode node) { return true; }
			});
			case "expand_all" -> HTreeUtils.expandAll( m_strategyTree,  
					new HTreeUtils.ExpandableCheck()
					{
						@Override
						public boolean canExpand( DefaultMutableTreeNode node) { return true; }
					});
		}
    }
    
    /**
     * Presents a create strategy dialog.
     */
    protected void add() {

		// The flow comes from the lead selection, falling back as getSelectedFlow describes. After
		// showDialog returns, the first selected strategy, if there is one, becomes m_strategy.
		ExpFlow flow = getSelectedFlow();

		Dialog parent = SettingsDialog.getCurrentDialog();

		CreateStrategyDialog dlg = createStratDialog(parent, flow);
		dlg.showDialog();
		
		if (getSelectedStrategies().isEmpty()) { return; }
		
		m_strategy = getSelectedStrategies().get(0);

    }
    
    /**
     * Disables Enter auto-processing while the confirmation is shown; onApply and onCancel turn it
     * back on. The prompt names a single strategy, or counts several, for example "OK to delete
     * these 3 selected strategies?". If any run in any open project uses a selected strategy,
     * nothing is deleted.
     */
    private void delete()
    {
        AbstractList<Strategy> strategies = getSelectedStrategies();
        if( strategies.size() == 0) {
            HOptionPane.showMessageDialog( this, "Nothing to delete. Please select the strategy you want to delete.", "Nothing to Delete", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
		if (SettingsDialog.getCurrentDialog() != null) SettingsDialog.getCurrentDialog().setAutoProcessEnterEvent(false);
        String msg = "OK to delete ";
        if( strategies.size() == 1) {
            msg += "strategy '" + strategies.get( 0).getName() + "'";
        } else {
            msg += "these "+strategies.size()+" selected strategies";
        }
        msg += "?";
        int reply = HOptionPane.showConfirmDialog( this, msg, "Delete Strategy", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if( reply != JOptionPane.YES_OPTION) { return; }
        
        //Check all the projects to see if the strategy
        //is being used by any run. If it's used by any run, we can't delete it.
        Collection<Project> projects = PlanAhead.sharedInstance().getAllProjects();
        for (Project project : projects) {
            Collection<ExpRun> runs = project.getRunMgr().getExpRuns();
            for (ExpRun run : runs) {
                if (hasStratUsed(run, strategies))
                    return;
            }
        }

		// Clearing m_strategy and switching off the change check stop the selection changes caused
		// by deletion from prompting about strategies that no longer exist.
		m_strategy = null;
		m_isCheckForChangesToStrategy = false;
        for (Strategy strategy : strategies) {
            m_mgr.deleteStrategy(strategy); 
        }
        selectFirstStrategy();
		m_strategy = getSelectedStrategies().get(0);
        // The check is turned back on through invokeLater, so it runs after the events already
        // queued by the deletion.
        SwingUtilities.invokeLater( () -> m_isCheckForChangesToStrategy = true );
    }

    /**
     * Builds a copy name from the first selected strategy's name. The legality check rejects any
     * name already used in that strategy's flow, looking in report strategies or ordinary
     * strategies according to the selected strategy's type. The copy becomes m_strategy, and the
     * name field is focused with its text selected so it can be renamed at once.
     */
    private void copy()
    {
        AbstractList<Strategy> strategies = getSelectedStrategies();
        Strategy strat = strategies.get( 0);
        Strings.LegalCheck check = new Strings.LegalCheck()
        {
            @Override
            public boolean isLegal( String name)
            {
                Strategy strategy = getSelectedStrategies().get(0);
                if(strategy instanceof ExpReportStrategy) {
                    if (m_mgr.getReportStrategy( strategy.getFlow(), name) != null) {
                        return false;
                    }
                }
                else {
                    if (m_mgr.getStrategy( strategy.getFlow(), name) != null) {
                        return false;
                    }
                }
                return true;
            }
        };
        String copyName = Strings.createCopyName( strat.getName(), check, true);
        if(strat instanceof ExpStrategy)
            m_strategy = m_mgr.copyStrategy( strat, copyName);
        else if (strat instanceof ExpReportStrategy)
            m_strategy = m_mgr.copyReportStrategy((ExpReportStrategy)strat, copyName);
        m_nameTF.requestFocus();
        m_nameTF.selectAll();      
    }

    /**
     * Uses the lead selection path. A strategy node gives its own flow and a flow node gives its
     * flow. With no selection the first usable flow is used, and any other node, such as a group,
     * falls back to the default floorplan flow.
     */
    private ExpFlow getSelectedFlow()
    {
        TreeSelectionModel sm = m_strategyTree.getSelectionModel();
        TreePath path = sm.getLeadSelectionPath();
        if( path == null) {  return getFirstFlow(); }

        DefaultMutableTreeNode comp = (DefaultMutableTreeNode) path.getLastPathComponent();
        Object obj = comp.getUserObject();
        if( obj instanceof ExpStrategy)
        {
            return ((ExpStrategy)obj).getFlow();
        }
        if( obj instanceof ExpReportStrategy)
        {
            return ((ExpReportStrategy)obj).getFlow();
        }
        else if( obj instanceof ExpFlow)
        {
            return (ExpFlow)obj;
        }
        return m_mgr.getDefaultFlow(ExpInfo.FLOORPLAN_FLOWTYPE);
    }
   
   protected void selectStrategy( Strategy strat)
   {
      DefaultMutableTreeNode node = getStrategyNode( strat);
      selectNode( node);
   }
   
   /**
    * Expands the factory group, replaces the selection with the node's path, which fires the
    * selection listener, and scrolls the node into view. A null node is ignored.
    */
   private void selectNode( DefaultMutableTreeNode node)
   {
      if( node == null) {  return; }

      if (m_factoryDefinedNode != null && m_factoryDefinedNode.getPath() != null)
      {
          ((HTree)m_strategyTree).expandPath( new TreePath( m_factoryDefinedNode.getPath()));
      }
      m_strategyTree.getSelectionModel().clearSelection();
      TreePath path = new TreePath( node.getPath());
      m_strategyTree.getSelectionModel().addSelectionPath( path);
      ((HTree)m_strategyTree).expandAndScrollTo( node, m_scrollPane);
   }

	private void updateToolbar()
	{
		// Delete and Copy follow the rules in canDelete and canCopy after every selection change.
		m_toolBar.enableButton( "remove", canDelete());
		m_toolBar.enableButton( "copy", canCopy());
	}
		   
	/**
	 * Deletion requires at least one user-defined strategy and no factory one. For example, 2
	 * user-defined plus 1 factory gives false.
	 */
	private boolean canDelete()
	{
	   int u = countSelectedStrategies()[0];
	   int f = countSelectedStrategies()[1];
	   return (u > 0 && f == 0);
	}
	/**
	 * Copy requires exactly one selected strategy of either kind. For example, 1 user-defined and
	 * 0 factory gives true, while 2 user-defined gives false.
	 */
	private boolean canCopy()
	{
	   int u = countSelectedStrategies()[0];
	   int f = countSelectedStrategies()[1];
	   return (u + f == 1);
	}

	/**
	 * Returns a two-element array: index 0 holds the count of selected user-defined strategies and
	 * index 1 the count of selected factory strategies.
	 */
	private int[] countSelectedStrategies()
	{
		AbstractList<Strategy> strats = getSelectedStrategies();
		int userDefined = 0;
		int factoryDefined = 0;
		int[] returnVal = new int[2];
		for (Strategy strat : strats) {
			if (strat.isUserDefined()) {
				userDefined++;
			}
			else {
				factoryDefined++;
			}
		}
		returnVal[0] = userDefined;
		returnVal[1] = factoryDefined;
		return returnVal;
	}

    /**
     * init() registers this panel with the shared manager, so subclasses receive its events here.
     */
    @Override
    public abstract void handleEvent(HEvent event);
    
   /**
    * Searches only the direct children of the group matching the strategy's user-defined flag,
    * comparing with equals. Returns null when no child matches.
    */
   protected DefaultMutableTreeNode getStrategyNode( Strategy strat)
   {
      DefaultMutableTreeNode node = strat.isUserDefined() ? m_userDefinedNode : m_factoryDefinedNode;
      Enumeration chilluns = node.children();
      while( chilluns.hasMoreElements())
      {
         DefaultMutableTreeNode child = (DefaultMutableTreeNode) chilluns.nextElement();
         if( strat.equals( child.getUserObject())) {  
           return child;
         } 
      }
      return null;
   }

   /**
    * Switches the flow first, then replaces the selection with the strategy's node. The selection
    * listener then loads its properties. If no node is found, the selection is left as it was.
    */
   public void setSelectedStrategy( ExpFlow flow, Strategy strat)
   {
      setFlow( flow);
      DefaultMutableTreeNode node = getStrategyNode( strat);
      if( node != null) {
         m_strategyTree.getSelectionModel().setSelectionPath( new TreePath( node.getPath()));
      }
   }
   
   /**
    * Strategy nodes get a user or factory icon according to their flag, and every other node is
    * drawn without an icon.
    */
   private static class StrategyTreeRenderer extends DefaultTreeCellRenderer
   {
       public StrategyTreeRenderer()
       {

       }
       
       @Override
       public Component getTreeCellRendererComponent( JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
       {
           super.getTreeCellRendererComponent( tree, value, sel, expanded, leaf, row, hasFocus);
           DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
           Object obj = node.getUserObject();
           Icon icon = null;
		   if( obj instanceof Strategy) {
               Strategy strat = (Strategy) obj;
               if (strat.isUserDefined()) {
                   icon = HIcon.USER_STRATEGY.getSmallIcon();
               }
               else {
                   icon = HIcon.FACTORY_STRATEGY.getSmallIcon();
               }
           }
           setIcon( icon);
           return this;
       }
   }

}
