/*
 * Builds the dockable options panel beside a SystemBuilderView, with three tabs: a layer tree of
 * nets, interface connections and attributes whose visibility can be switched, a light/dark color
 * table, and a General tab of display checkboxes. Most toggles flow one way: a checkbox listener
 * or layerStateChanged writes the new value into the active emotional view through the owning
 * SystemBuilderView, or into the display state held by the top design's parent. The reverse path,
 * loadLayerModelFromPreferences, loadGeneralPanelFromPreferences and updateGeneralPanel, copies
 * stored values back into preferences, the tree and the checkboxes. The tree's node classes are
 * inner classes that query the owning view's top design and system, so they depend on
 * m_systemBuilderView holding both whenever a model is built or a node is asked for its objects.
 */
package ui.views.systembuilder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.TreePath;

import ui.MainWindow;
import ui.PlanAhead;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.ParamMgr;
import ui.data.systembuilder.RSBBaseInterface;
import ui.data.systembuilder.RSBBasePort;
import ui.data.systembuilder.RSBDesign;
import ui.data.systembuilder.RSBInterfaceConnection;
import ui.data.systembuilder.RSBNet;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.Filterable;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.tclfind.TclFindDialog;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.icon.HIcon;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.collection.couples.TriState;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.HTristateCheckBox;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.layers.LayerCellEditor;
import ui.utils.swing.layers.LayerCellRenderer;
import ui.utils.swing.layers.LayerChangeEvent;
import ui.utils.swing.layers.LayerChangeListener;
import ui.utils.swing.layers.LayerImageFactory;
import ui.utils.swing.layers.LayerModel;
import ui.utils.swing.layers.LayerNode;
import ui.utils.swing.layers.LayerTree;
import ui.utils.swing.layout.VerticalFlowLayout;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.viewoptions.HViewWithOptionsComponent;
import ui.utils.swing.viewoptions.HViewWithOptionsDockableFrame;
import ui.views.BaseTab;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;

/**
 * Registers itself as the LayerChangeListener of each layer model it builds, so a visibility
 * toggle in the tree reaches layerStateChanged. Building the tabs already queries the
 * SystemBuilderView for its active view, design and system, so that view must be ready when this
 * frame is constructed.
 */
public class SystemBuilderLayersView extends HViewWithOptionsDockableFrame implements LayerChangeListener 
{	
	private static final String SHORTCUT_SUFFIX = "_system_builder_layers";
	
  
  /**
   * Tab titles, also used as the labels when installOptionsPanels adds the tabs.
   */
  protected static final String LAYERS_TAB = "Layers";
	protected static final String GENERAL_TAB = "General";
	
	/**
	 * Label of the root node of the layer tree; the root is hidden once the tree is built.
	 */
	private static final String LAYERS_FOLDER = "Layers";
	
	/**
	 * Folder labels double as identifiers: ConnectionLayerNode.getSelectables compares its user
	 * object with INTERFACE_FOLDER and NETS_FOLDER, so renaming a folder changes which objects its
	 * popup menu selects.
	 */
	protected static final String INTERFACE_FOLDER = "Interface Connections";
	
	protected static final String NETS_FOLDER = "Nets";
	/**
	 * Label of the folder whose children are AttributeDisplayNode entries, one per attribute in
	 * the view's attribute display settings.
	 */
	private static final String ATTRIBUTES_FOLDER = "Attributes";	
	
	private BaseTab m_baseTab;
	private SystemBuilderView m_systemBuilderView;	
	/**
	 * Bold HTML label naming the active emotional view, created lazily on the first
	 * updateEmotionalViewLabel call and relabelled on later calls.
	 */
	private HLabel m_currentEmotionalView;
	/**
	 * Model behind the color table; the theme listener fires a data change on it after a theme
	 * switch so the table redraws.
	 */
	private ColorPreferenceModel m_colorTableModel;
	
	private LayerTree m_layerTree;
	private HToolBar m_layerToolbar;	
	/**
	 * Attribute display settings fetched from the view each time a ConnectionsLayerModel is built;
	 * layerStateChanged writes attribute toggles into it.
	 */
	private RSBAttributeDisplay m_attrDisplay;
	
  /**
   * General-tab checkboxes. Those behind ParamMgr switches or the isEverest check stay null when
   * the feature is off, which is why the sync and load methods test them for null before use.
   */
  private HCheckBox m_hierarchyBarCB;
  private HCheckBox m_allowMovingPinnedObjsCB;
  private HCheckBox m_adjustPinGapForJogsCB;
  private HCheckBox m_movePinsToReduceLoopBacksCB;
  private HCheckBox m_bundleConnectionsCB;
  private HCheckBox m_bundleConnectionsByPinDirCB;
  private HCheckBox m_bundleConnectionsByTypeCB;
  private HCheckBox m_bundleHardenedConnectionsCB;
  private HCheckBox m_showBlocksWithoutInterfaces;
  private HCheckBox m_showBlocksWithoutAddressing;
  /**
   * Tristate parent of the five 'without connections' checkboxes; its state is derived from them
   * by updateShowObjectsWithoutConnectionsState.
   */
  private HTristateCheckBox m_showObjectsWithoutConnections;
  private HCheckBox m_showBlocksWithoutConnections;
  private HCheckBox m_showSubBlocksWithoutConnections;
  private HCheckBox m_showExternalPortsWithoutConnections;
  private HCheckBox m_showBlockPinsWithoutConnections;
  private HCheckBox m_showExternalInterfacesWithoutConnections;
  private HCheckBox m_elideLongText;
	private HCheckBox m_showDisplayNames;
  private HCheckBox m_showSignalNames;
	
	private TclFindDialog m_objectDialog;
	private HashMap<String, String> m_userDefinedLayers = new HashMap<String, String>();
	
	/**
	 * Theme radio buttons, created only when HSystem.upgradeLookAndFeel() is true;
	 * updateThemeSettings tests the same condition before touching them.
	 */
	private HRadioButton m_lightRB;
	private HRadioButton m_darkRB;
	/**
	 * One listener shared by both radio buttons, kept in a field so updateThemeSettings can detach
	 * and reattach it around programmatic selection.
	 */
	private ActionListener m_themeChangeListener;
	
	/**
	 * Stores the tab and the view before init(), because building the tabs reads
	 * m_systemBuilderView for the active emotional view, the design and stored preferences.
	 */
	public SystemBuilderLayersView(HViewWithOptionsComponent frame, BaseTab tab, SystemBuilderView schView) 
	{
		super("Layers", frame);
		
		m_baseTab = tab;
		m_systemBuilderView = schView;
		
		init();
    setPreferredSize( SwingUtils.scaleSize(320, 150) );
	}
	
	private void init() 
	{
		JPanel p0 = new JPanel(new VerticalFlowLayout());
		
		installOptionsPanels();
	}

	private void installOptionsPanels() 
	{
		String tip = "Tabbed Pane";
		final HTabbedPane tabbedPane = new HTabbedPane(HTabbedPane.TOP, PAResourceQtoS.SystemBuilderLayersView_TABBED_PANE);		
		
		tabbedPane.addTab(LAYERS_TAB, createLayerOptionsPanel(), PAResourceQtoS.SystemBuilderLayersView_LAYERS);
		tabbedPane.addTab("Colors", createColorOptionsGridPanel(), PAResourceQtoS.SystemBuilderLayersView_COLORS);
		tabbedPane.addTab(GENERAL_TAB, createGeneralPanel(), PAResourceQtoS.SystemBuilderLayersView_GENERAL);

		// The options button panel is placed at the trailing edge of the tab strip instead of in a
		// row of its own.
		JPanel rightPanel = createOptionsButtonPanel();		
		tabbedPane.setTabTrailingComponent(rightPanel);
		JPanel panel = new JPanel(new BorderLayout(0, 0));
		panel.add(tabbedPane, BorderLayout.CENTER);
		add(panel, BorderLayout.CENTER);
		panel.setBorder( SwingUtils.createLineBorder() );
		// Must run before the label is added below: the first call creates m_currentEmotionalView,
		// which is still null until then.
		updateEmotionalViewLabel();
		add(m_currentEmotionalView, BorderLayout.NORTH);
	}
 
	/**
	 * Reuses one label instance, so the component already placed in the NORTH slot stays valid;
	 * later calls only replace its text with the newly active emotional view name in bold.
	 */
	public void updateEmotionalViewLabel() 
	{  
	  String currentView = "<html><b>" +m_systemBuilderView.getActiveEmotionalView() +"</b></html>";
	  if (m_currentEmotionalView == null) 
	  {
	    m_currentEmotionalView = new HLabel(currentView);
	    m_currentEmotionalView.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 5));	    
	  }
	  else 
	  {		
	    m_currentEmotionalView.setText(currentView);
	  }	  
	  
	}
	
  /**
   * With the upgraded look and feel, a Light/Dark toolbar and the color table share one
   * BorderLayout panel; otherwise only the table is shown and panel stays null. The returned grid
   * panel holds whichever of the two was built.
   */
  private GridPanel createColorOptionsGridPanel() 
  {
    GridPanel gridPanel = new GridPanel(false);
    HPanel panel = null;
    
    String tip = "Light mode";
    tip = "Dark mode";
   
    if (HSystem.upgradeLookAndFeel()) 
    {
      panel = new HPanel(new BorderLayout());
      HPanel p = new HPanel(new FlowLayout(FlowLayout.LEFT, 13, 0 ));
      HToolBar toolBar = new HToolBar("schm_color");

      ButtonGroup buttonGroup = new ButtonGroup();
      
      // Light is chosen only when the stored theme equals DEFAULT_THEME; any other stored value,
      // DARK_THEME included, selects Dark.
      boolean selectLight = (UserPreferences.sharedInstance().getActiveBlockDesignTheme() == UserPreferences.DEFAULT_THEME);
      
      m_lightRB = new HRadioButton("Light Mode", buttonGroup, selectLight, PAResourceQtoS.SystemBuilderLayersView_LIGHT_MODE);
      m_darkRB = new HRadioButton("Dark Mode", buttonGroup, !selectLight, PAResourceQtoS.SystemBuilderLayersView_DARK_MODE);
      
      buttonGroup.add(m_lightRB);
      buttonGroup.add(m_darkRB);
      
      m_lightRB.setEnabled(true); 
      m_lightRB.setSelected(selectLight);
      m_darkRB.setEnabled(true); 
      m_darkRB.setSelected(!selectLight);
      

      // Runs for either button: the state of m_lightRB decides the theme, updateColors pushes it
      // into each System Builder view of the active project tabs, updateGUI refreshes the
      // application, and the table event makes the color table re-read its rows for the new theme.
      m_themeChangeListener = new ActionListener() 
      {
        @Override
        public void actionPerformed(ActionEvent e) 
        {
          if (m_lightRB.isSelected()) 
          {
            UserPreferences.sharedInstance().setActiveBlockDesignTheme(UserPreferences.DEFAULT_THEME);
          }
          else 
          {
            UserPreferences.sharedInstance().setActiveBlockDesignTheme(UserPreferences.DARK_THEME);
          }
          updateColors();
          PlanAhead.sharedInstance().updateGUI();
          m_colorTableModel.fireTableDataChanged();
        }
      }; 
      
      m_lightRB.addActionListener(m_themeChangeListener);
      m_darkRB.addActionListener(m_themeChangeListener);
      
      p.add(m_lightRB);
      p.add(m_darkRB);
      toolBar.add(p);
      panel.add(toolBar, BorderLayout.NORTH);
      m_darkRB.repaint();
      m_lightRB.repaint();
    }
        
    // This field is dereferenced by the theme listener created above, so it has to be set before
    // any radio button can be clicked; that happens only after construction completes.
    m_colorTableModel = new ColorPreferenceModel();
    HTable table = new HTable(m_colorTableModel, PAResourceQtoS.SystemBuilderLayersView_COLORS);
    table.sizeAllColumns();
    // Column 1 gets a DPI-scaled preferred width of 125 after all columns were sized to their
    // content.
    HTableUtils.setPreferredColumnWidth(table, 1, SwingUtils.scaleSize(125.0F));
    
    JPanel colorOptionsPanel = createColorOptionsPanel(table);

    // Same test as above, so panel is non-null here exactly when it was created.
    if (HSystem.upgradeLookAndFeel()) 
    {
      panel.add(colorOptionsPanel, BorderLayout.CENTER);
      gridPanel.addToCenter(panel);
    }
    else 
    {
      gridPanel.addToCenter(colorOptionsPanel);
    }
    
    return gridPanel;
  }
		
	/**
	 * Brings the radio buttons back in line with the stored theme, e.g. after another view
	 * switched it. The shared listener is detached while the selection is set, so this sync cannot
	 * start a theme change, a color refresh and an updateGUI of its own; it is reattached
	 * afterwards.
	 */
	public void updateThemeSettings()
	{
	  if (HSystem.upgradeLookAndFeel()) 
	  {
	    m_lightRB.removeActionListener(m_themeChangeListener);
	    m_darkRB.removeActionListener(m_themeChangeListener);
	    boolean isLight = (UserPreferences.sharedInstance().getActiveBlockDesignTheme() == UserPreferences.DEFAULT_THEME);

	    m_lightRB.setSelected(isLight);
	    m_darkRB.setSelected(!isLight);
	    m_lightRB.addActionListener(m_themeChangeListener);
	    m_darkRB.addActionListener(m_themeChangeListener);
	    m_darkRB.repaint();
	    m_lightRB.repaint();
	  }
	}
				
  /**
   * Each checkbox is seeded from getUserPreference (active view first, then the global preference,
   * then the literal default) and writes back through setUserPreference on every click. gridy
   * advances once per row; column 1 places a child row indented under the row above it. The result
   * is wrapped in a scroll pane so the tab can scroll.
   */
  private HScrollPane createGeneralPanel() 
  {
    GridPanel gridPanel = new GridPanel(false);
    HScrollPane scrollPane = new HScrollPane(gridPanel);

    int gridy = 0;

    boolean isHierNavigationBar = getUserPreference("RSB_SHOW_HIERARCHY_NAVIGATION_BAR", false);
    m_hierarchyBarCB = gridPanel.createCheckBox(0, gridy++, "Show hierarchy navigation bar", isHierNavigationBar, 
        PAResourceQtoS.SystemBuilderLayersView_SHOW_HIERARCHY_NAVIGATION_BAR, true, true);
    m_hierarchyBarCB.addActionListener(
        new ActionListener() 
        {
          @Override
          public void actionPerformed(ActionEvent e) 
          {
            setUserPreference("RSB_SHOW_HIERARCHY_NAVIGATION_BAR", m_hierarchyBarCB.isSelected());
          }
        });

    boolean isAllowMovingPinnedObjs = getUserPreference("RSB_ALLOW_MOVING_PINNED_OBJ", true);
    m_allowMovingPinnedObjsCB = gridPanel.createCheckBox(0, gridy++, "Allow drag and drop of pinned objects", isAllowMovingPinnedObjs, 
        PAResourceQtoS.SystemBuilderLayersView_ALLOW_DRAG_AND_DROP_OF_PINNED_OBJECTS, true, true);
    m_allowMovingPinnedObjsCB.addActionListener(
        new ActionListener() 
    {
      @Override
      public void actionPerformed(ActionEvent e) 
      {
        setUserPreference("RSB_ALLOW_MOVING_PINNED_OBJ", m_allowMovingPinnedObjsCB.isSelected());
      }
    });
    
    boolean isFlexiblePinGaps = getUserPreference("RSB_FLEXIBLE_PIN_GAPS", false);
    // The two pin-adjustment rows exist only when ParamMgr.isIPIReduceJogs() is true; otherwise
    // their fields stay null and the later sync methods skip them.
    if (ParamMgr.isIPIReduceJogs()) 
    {
      m_adjustPinGapForJogsCB = gridPanel.createCheckBox(0, gridy++, "Adjust pins to reduce jogs for connections", isFlexiblePinGaps, 
          PAResourceQtoS.SystemBuilderLayersView_ADJUST_PINS_TO_REDUCE_JOGS_FOR_CONNECTIONS, true, true);
      m_adjustPinGapForJogsCB.addActionListener(
          new ActionListener() 
      {
        @Override
        public void actionPerformed(ActionEvent e) 
        {
          setUserPreference("RSB_FLEXIBLE_PIN_GAPS", m_adjustPinGapForJogsCB.isSelected());
        }
      });

      boolean isAvoidLoopback = getUserPreference("RSB_AVOID_LOOPS", false);
      m_movePinsToReduceLoopBacksCB = gridPanel.createCheckBox(0, gridy++, "Move pins to avoid loops for connections", isAvoidLoopback, 
          PAResourceQtoS.SystemBuilderLayersView_MOVE_PINS_TO_AVOID_LOOPS_FOR_CONNECTIONS, true, true);
      m_movePinsToReduceLoopBacksCB.addActionListener(
          new ActionListener() 
      {
        @Override
        public void actionPerformed(ActionEvent e) 
        {
          setUserPreference("RSB_AVOID_LOOPS", m_movePinsToReduceLoopBacksCB.isSelected());
        }
      });
    }


    // The connection grouping rows appear only when ParamMgr.isIPIBundleNets() is true. Unlike
    // most rows, their initial values come from UserPreferences' static getters rather than from
    // the active view, while their clicks still write into the active view.
    if (ParamMgr.isIPIBundleNets()) 
    {
      boolean isBundleNets = UserPreferences.isIPIBundleNets();
      m_bundleConnectionsCB = gridPanel.createCheckBox(0, gridy++, "Group connections", isBundleNets, 
          PAResourceQtoS.SystemBuilderLayersView_GROUP_CONNECTIONS, true, true);
      m_bundleConnectionsCB.addActionListener(
          new ActionListener() 
      {
        @Override
        public void actionPerformed(ActionEvent e) 
        {
          boolean isSelected = m_bundleConnectionsCB.isSelected();        
          setUserPreference("RSB_BUNDLE_NETS", isSelected);
          // After storing the choice, enables or disables the indented match rows so they follow
          // the parent box.
          updateBundleConnectionsGroupState();
        }
      });

      boolean isBundleByPinDir = UserPreferences.isIPIBundleNetsByDir();
      // Receives isBundleNets where other rows pass true, matching the enabling rule applied later
      // by updateBundleConnectionsGroupState.
      m_bundleConnectionsByPinDirCB = gridPanel.createCheckBox(1, gridy++, "Match pin direction", isBundleByPinDir, 
          PAResourceQtoS.SystemBuilderLayersView_MATCH_PIN_DIRECTION, isBundleNets, true);
      m_bundleConnectionsByPinDirCB.addActionListener(
          new ActionListener() 
      {
        @Override
        public void actionPerformed(ActionEvent e) 
        {
          boolean isSelected = m_bundleConnectionsByPinDirCB.isSelected();        
          setUserPreference("RSB_BUNDLE_NETS_BY_PIN_DIRECTION", isSelected);
        }
      });

      boolean isBundleByPinType = UserPreferences.isIPIBundleNetsByType();
      m_bundleConnectionsByTypeCB = gridPanel.createCheckBox(1, gridy++, "Match pin type", isBundleByPinType,
          PAResourceQtoS.SystemBuilderLayersView_MATCH_PIN_TYPE, isBundleNets, true);
      m_bundleConnectionsByTypeCB.addActionListener(
          new ActionListener() 
      {
        @Override
        public void actionPerformed(ActionEvent e) 
        {
          boolean isSelected = m_bundleConnectionsByTypeCB.isSelected();        
          setUserPreference("RSB_BUNDLE_NETS_BY_TYPE", isSelected);
        }
      });

      // The hardened-connections row is added only for projects whose isEverest() is true, so
      // m_bundleHardenedConnectionsCB may stay null even when the rest of the group exists.
      if (m_systemBuilderView.getProject().isEverest()) 
      {
        boolean isBundleHardenedConnections = UserPreferences.isIPIBundleHardConnections();
        m_bundleHardenedConnectionsCB = gridPanel.createCheckBox(1, gridy++, "Hardened connections/nets", isBundleHardenedConnections,
            PAResourceQtoS.SystemBuilderLayersView_HARDENED_CONNECTIONS_NETS, isBundleNets, true);
        m_bundleHardenedConnectionsCB.addActionListener(
            new ActionListener() 
        {
          @Override
          public void actionPerformed(ActionEvent e) 
          {
            boolean isSelected = m_bundleHardenedConnectionsCB.isSelected();        
            setUserPreference("RSB_BUNDLE_HARDENED_CONNECTIONS", isSelected);
          }
        });
      }

      // Applies the enabling rule once, now that every child row of the group has been created.
      updateBundleConnectionsGroupState();
    }

    boolean elideLongText = getUserPreference("IPI_ELIDE_LONG_TEXT", false);
    m_elideLongText = gridPanel.createCheckBox(0, gridy++, "Elide long text", elideLongText, 
        PAResourceQtoS.SystemBuilderLayersView_ELIDE_LONG_TEXT, true, true);
    m_elideLongText.addActionListener(
        new ActionListener() 
    {
      @Override
      public void actionPerformed(ActionEvent e) 
      {
        setUserPreference("IPI_ELIDE_LONG_TEXT", m_elideLongText.isSelected());
      }
    });
    
    boolean showDisplayNamesPref = getUserPreference("SHOW_DISPLAY_STRING_NAMES", false);
    boolean showSignalNamesPref = getUserPreference("DISPLAY_SIGNAL_NAMES", false);
    
    m_showDisplayNames = gridPanel.createCheckBox(0, gridy++, "Display functions on output pins", showDisplayNamesPref,
        PAResourceQtoS.SystemBuilderLayersView_DISPLAY_FUNCTIONS_ON_OUTPUT_PINS, true, true);
    // A blank label fills column 0 of the next row so the signal-names checkbox sits indented
    // under display names.
    gridPanel.addComponent(0, gridy, new JLabel("    "), false);
    // Starts enabled only when the display-names box is selected, since the evaluated names depend
    // on function display being on.
    m_showSignalNames = gridPanel.createCheckBox(1, gridy++, "Evaluated functions on output pins", showSignalNamesPref,
        PAResourceQtoS.SystemBuilderLayersView_EVALUATED_FUNCTIONS_ON_OUTPUT_PINS, m_showDisplayNames.isSelected(), false);
    // Turning display names off also clears and disables the signal-names box; turning it on only
    // re-enables it, leaving it unchecked until the user ticks it. Only SHOW_DISPLAY_STRING_NAMES
    // is written by this listener.
    m_showDisplayNames.addActionListener(
        new ActionListener() 
    {
      @Override
      public void actionPerformed(ActionEvent e) 
      {
        if (!m_showDisplayNames.isSelected()) 
        {
          m_showSignalNames.setSelected(false);
        }
        m_showSignalNames.setEnabled(m_showDisplayNames.isSelected());
        
        setUserPreference("SHOW_DISPLAY_STRING_NAMES", m_showDisplayNames.isSelected());
      }
    });
    
    m_showSignalNames.addActionListener(
        new ActionListener() 
        {
          @Override
          public void actionPerformed(ActionEvent e) 
          {
            setUserPreference("DISPLAY_SIGNAL_NAMES", m_showSignalNames.isSelected());
          }
        });
     
    boolean showBlocksWithoutInterfaces = getUserPreference("RSB_SHOW_BLOCKS_WITHOUT_INTERFACES", true);
    m_showBlocksWithoutInterfaces = gridPanel.createCheckBox(0, gridy++, "Show blocks without interfaces", showBlocksWithoutInterfaces, 
        PAResourceQtoS.SystemBuilderLayersView_SHOW_BLOCKS_WITHOUT_INTERFACES, true, true);
    m_showBlocksWithoutInterfaces.addActionListener(
        new ActionListener() 
        {
          @Override
          public void actionPerformed(ActionEvent e) 
          {
            setUserPreference("RSB_SHOW_BLOCKS_WITHOUT_INTERFACES", m_showBlocksWithoutInterfaces.isSelected());
          }
        });

    boolean showBlocksWithoutAddressing = getUserPreference("RSB_SHOW_BLOCKS_WITHOUT_ADDRESSING", true);
    m_showBlocksWithoutAddressing = gridPanel.createCheckBox(0, gridy++, "Show blocks without addressing", showBlocksWithoutAddressing, 
        PAResourceQtoS.SystemBuilderLayersView_SHOW_BLOCKS_WITHOUT_ADDRESSING, true, true);
    m_showBlocksWithoutAddressing.addActionListener(
        new ActionListener() 
        {
          @Override
          public void actionPerformed(ActionEvent e) 
          {
            setUserPreference("RSB_SHOW_BLOCKS_WITHOUT_ADDRESSING", m_showBlocksWithoutAddressing.isSelected());
          }
        });

    // Tristate parent: 0 = not selected, 1 = selected, 2 = partially selected
    m_showObjectsWithoutConnections = gridPanel.createTristateCheckBox(0, gridy++, "Show objects with no visible connections",
        1, PAResourceQtoS.SystemBuilderLayersView_SHOW_OBJECTS_WITH_NO_VISIBLE_CONNECTIONS, true);
    // A click never leaves the parent partial: state 2 is forced to 0, so clicking a mixed set
    // switches every child off. For 1 or 0 all five children and their five preferences get the
    // same value; e.g. a click from 0 to 1 writes true to RSB_SHOW_BLOCKS_WITHOUT_CONNECTIONS and
    // the four other keys.
    m_showObjectsWithoutConnections.addActionListener(
        new ActionListener() 
        {
          @Override
          public void actionPerformed(ActionEvent e) 
          {
            int state = m_showObjectsWithoutConnections.getState();
            if (state == 2) 
            {
              m_showObjectsWithoutConnections.setState(0);
              state = 0;
            }
            if (state == 1 || state == 0) 
            {
              boolean selected = state == 1;
              m_showBlocksWithoutConnections.setSelected(selected);
              m_showSubBlocksWithoutConnections.setSelected(selected);
              m_showBlockPinsWithoutConnections.setSelected(selected);
              m_showExternalPortsWithoutConnections.setSelected(selected);
              m_showExternalInterfacesWithoutConnections.setSelected(selected);
              setUserPreference("RSB_SHOW_BLOCKS_WITHOUT_CONNECTIONS", selected);
              setUserPreference("RSB_SHOW_SUB_BLOCKS_WITHOUT_CONNECTIONS", selected);
              setUserPreference("RSB_SHOW_EXTERNAL_PORTS_WITHOUT_CONNECTIONS", selected);
              setUserPreference("RSB_SHOW_UNCONNECTED_BLOCK_PINS", selected);
              setUserPreference("RSB_SHOW_EXTERNAL_INTERFACES_WITHOUT_CONNECTIONS", selected);
            }
          }
        });

    // A 20-pixel left border indents the five child rows so they read as belonging to the tristate
    // row.
    GridPanel objectsPanel = new GridPanel(BorderFactory.createEmptyBorder(0, 20, 0, 0));
    int y = 0;
    // Added to each child as a second listener, so after any child changes the parent's tristate
    // is recomputed from all five.
    ActionListener actionListener = new ActionListener() 
    {
      @Override
      public void actionPerformed(ActionEvent e) 
      {
        updateShowObjectsWithoutConnectionsState();
      }
    };

    boolean showBlocksWithoutConnections = getUserPreference("RSB_SHOW_BLOCKS_WITHOUT_CONNECTIONS", true);
    m_showBlocksWithoutConnections = objectsPanel.createCheckBox(0, y++, "blocks", showBlocksWithoutConnections, 
        PAResourceQtoS.SystemBuilderLayersView_BLOCKS, true, true);
    m_showBlocksWithoutConnections.addActionListener(
        new ActionListener() 
        {
          @Override
          public void actionPerformed(ActionEvent e) 
          {
            setUserPreference("RSB_SHOW_BLOCKS_WITHOUT_CONNECTIONS", m_showBlocksWithoutConnections.isSelected());
          }
        } );
    m_showBlocksWithoutConnections.addActionListener(actionListener);

    boolean showSubBlocksWithoutConnections = getUserPreference("RSB_SHOW_SUB_BLOCKS_WITHOUT_CONNECTIONS", true);
    m_showSubBlocksWithoutConnections = objectsPanel.createCheckBox(0, y++, "sub-blocks", showSubBlocksWithoutConnections, 
        PAResourceQtoS.SystemBuilderLayersView_SUB_BLOCKS, true, true);
    m_showSubBlocksWithoutConnections.addActionListener(
        new ActionListener() 
        {
          @Override
          public void actionPerformed(ActionEvent e) 
          {
            setUserPreference("RSB_SHOW_SUB_BLOCKS_WITHOUT_CONNECTIONS", m_showSubBlocksWithoutConnections.isSelected());
          }
        } );
    m_showSubBlocksWithoutConnections.addActionListener(actionListener);

    boolean showExternalPortsWithoutConnections = getUserPreference("RSB_SHOW_EXTERNAL_PORTS_WITHOUT_CONNECTIONS", true);
    m_showExternalPortsWithoutConnections = objectsPanel.createCheckBox(0, y++, "external ports", showExternalPortsWithoutConnections, 
        PAResourceQtoS.SystemBuilderLayersView_EXTERNAL_PORTS, true, true);
    m_showExternalPortsWithoutConnections.addActionListener(
        new ActionListener() 
        {
          @Override
          public void actionPerformed(ActionEvent e) 
          {
            setUserPreference("RSB_SHOW_EXTERNAL_PORTS_WITHOUT_CONNECTIONS", m_showExternalPortsWithoutConnections.isSelected());
          }
        } );
    m_showExternalPortsWithoutConnections.addActionListener(actionListener);

    boolean showUnconnectedBlockPins = getUserPreference("RSB_SHOW_UNCONNECTED_BLOCK_PINS", true);
    m_showBlockPinsWithoutConnections = objectsPanel.createCheckBox(0, y++, "block pins", showUnconnectedBlockPins, 
        PAResourceQtoS.SystemBuilderLayersView_BLOCK_PINS, true, true);
    m_showBlockPinsWithoutConnections.addActionListener(
        new ActionListener() 
        {
          @Override
          public void actionPerformed(ActionEvent e) 
          {
            setUserPreference("RSB_SHOW_UNCONNECTED_BLOCK_PINS", m_showBlockPinsWithoutConnections.isSelected());
          }
        } );
    m_showBlockPinsWithoutConnections.addActionListener(actionListener);

    boolean showExternalInterfacesWithoutConnections = getUserPreference("RSB_SHOW_EXTERNAL_INTERFACES_WITHOUT_CONNECTIONS", true);
    m_showExternalInterfacesWithoutConnections = objectsPanel.createCheckBox(0, y++, "external interfaces", showExternalInterfacesWithoutConnections, 
        PAResourceQtoS.SystemBuilderLayersView_EXTERNAL_INTERFACES, true, true);
    m_showExternalInterfacesWithoutConnections.addActionListener(
        new ActionListener() 
        {
          @Override
          public void actionPerformed(ActionEvent e) 
          {
            setUserPreference("RSB_SHOW_EXTERNAL_INTERFACES_WITHOUT_CONNECTIONS", m_showExternalInterfacesWithoutConnections.isSelected());
          }
        } );
    m_showExternalInterfacesWithoutConnections.addActionListener(actionListener);

    // Replaces the initial state 1 given to the parent with one derived from the children's stored
    // values.
    updateShowObjectsWithoutConnectionsState();

    // The indented child panel occupies a single row of the outer grid.
    gridPanel.addComponent(0, gridy++, objectsPanel, true);

    return scrollPane;
  }
  
  /**
   * Reads from a named emotional view instead of the active one. A per-view value wins; without
   * one, the global preference is used with defValue as its fallback. Example: if the view stores
   * no RSB_AVOID_LOOPS, the global preference decides, and defValue is used only when that too is
   * absent.
   */
  private boolean getUserPreference(String viewName, String preference, boolean defValue)
  {
    Boolean value = UserPreferences.sharedInstance().getEmotionalViewGeneralProperty(viewName, preference);
    if (value != null)
    {
      return value.booleanValue();
    }
    return UserPreferences.sharedInstance().getPreference(preference, defValue);
  }

  /**
   * Same lookup as the overload above, against whichever emotional view is active at call time, so
   * its result changes when the user switches views.
   */
  private boolean getUserPreference(String preference, boolean defaultValue)
  {
    String activeView = m_systemBuilderView.getActiveEmotionalView();
    Boolean value = UserPreferences.sharedInstance().getEmotionalViewGeneralProperty(activeView, preference);
    if (value != null)
    {
      return value.booleanValue();
    }
    return UserPreferences.sharedInstance().getPreference(preference, defaultValue);
  }  
  
  /**
   * Writes only into the active emotional view through the SystemBuilderView; the global
   * preference is not touched here.
   */
  private void setUserPreference(String preference, boolean value)
  {
    updateEmotionalViewGeneralProperty(preference, value);
  }  
  
  /**
   * Returns at once when grouping is unavailable and the parent box is null; the two match rows
   * are then dereferenced without a test because they are created together with the parent. The
   * hardened row is optional and checked separately.
   */
  private void updateBundleConnectionsGroupState() 
  {
    if (m_bundleConnectionsCB == null) 
    {
      return;
    }
    boolean isSelected = m_bundleConnectionsCB.isSelected();
    m_bundleConnectionsByPinDirCB.setEnabled(isSelected);
    m_bundleConnectionsByTypeCB.setEnabled(isSelected);
    if (m_bundleHardenedConnectionsCB != null) 
    {
      m_bundleHardenedConnectionsCB.setEnabled(isSelected);
    }
  }

	/**
	 * Derives the parent tristate from the five children: 1 when all are selected, 0 when none
	 * are, 2 otherwise. Example: blocks and block pins on, the other three off gives 2. All five
	 * are created together, so testing one of them for null covers the rest.
	 */
	private void updateShowObjectsWithoutConnectionsState() 
	{
		if (m_showBlocksWithoutConnections != null) 
		{
			if (m_showBlocksWithoutConnections.isSelected() && 
					m_showSubBlocksWithoutConnections.isSelected() &&
					m_showBlockPinsWithoutConnections.isSelected() &&
					m_showExternalPortsWithoutConnections.isSelected() &&
					m_showExternalInterfacesWithoutConnections.isSelected()) 
			{
				m_showObjectsWithoutConnections.setState(1);
			}
			else if (!m_showBlocksWithoutConnections.isSelected() &&
					!m_showSubBlocksWithoutConnections.isSelected() &&
					!m_showBlockPinsWithoutConnections.isSelected() &&
					!m_showExternalPortsWithoutConnections.isSelected() &&
					!m_showExternalInterfacesWithoutConnections.isSelected()) 
			{
				m_showObjectsWithoutConnections.setState(0);
			}
			else 
			{
				m_showObjectsWithoutConnections.setState(2);				
			}			
		}		
	}
	
	private void updateEmotionalViewGeneralProperty(String name, boolean value ) 
	{
    m_systemBuilderView.updateEmotionalViewGeneralProperty(name,value);
	}

	/**
	 * Builds the layer tree on a fresh ConnectionsLayerModel, with a popup menu computed from the
	 * current selection each time it is requested, inside a searchable panel under the
	 * expand/collapse toolbar.
	 */
	private JPanel createLayerOptionsPanel() 
	{
		JPanel panel = new JPanel(new BorderLayout());
		ConnectionsLayerModel model = new ConnectionsLayerModel();

    String tip = "Layer Tree";		
    m_layerTree = new LayerTree(model, PAResourceQtoS.SystemBuilderLayersView_LAYER_TREE) // popup menu for the tree 
    {
      @Override
      protected JPopupMenu createPopupMenu() 
      {
        return createLayerPopupMenu();
      }
    };

    m_layerTree.setCellRenderer(new CellRenderer());
    // Editing a cell, which toggles its visibility, is refused while a command or a long task is
    // running; otherwise the base editor decides.
    m_layerTree.setCellEditor(new LayerCellEditor(new CellRenderer()) 
    {
      @Override
      public boolean isCellEditable(EventObject anEvent) 
      {
        if (HSystem.isCommandRunning() || HSystem.isLongTaskRunning()) 
        {
          return false;
        }
        
        return super.isCellEditable(anEvent);
      }
    });

    // expandAll runs while the root row is visible and the root is hidden only afterwards, so the
    // folders end up expanded beneath an invisible root.
    m_layerTree.setRootVisible(true);
    m_layerTree.setShowCategoryPaints(false);
    m_layerTree.setDragEnabled(false);
    m_layerTree.expandAll();
    m_layerTree.setRootVisible(false);

    // The tree becomes a focus cycle root in place of this frame, keeping keyboard focus traversal
    // inside the tree.
    setFocusCycleRoot(false);
    m_layerTree.setFocusCycleRoot(true);

    // The search field filters the layer tree itself, which getFilterable hands back.
    AbstractSearchablePanel searchPanel = new AbstractSearchablePanel(PAResourceQtoS.SystemBuilderLayersView_LAYER_TREE) 
    {
      @Override
      public Filterable getFilterable() 
      {
        return m_layerTree;
      }
    };

    HScrollPane sp;
    searchPanel.add(sp = new HScrollPane(m_layerTree));

    panel.add(createLayerToolbar(), BorderLayout.NORTH);
    panel.add(searchPanel, BorderLayout.CENTER);

    // Registered after the model was completely built in its constructor, so the setViewable calls
    // made during that build happen before this view listens.
    model.addLayerChangeListener(this);

    return panel;
	}
	
	private AbstractButton getSearchButton() 
	{
		return (AbstractButton)m_layerToolbar.getButton("search");
	}

	/*
	 * Creates the layer tool bar
	 */
	private HToolBar createLayerToolbar() 
	{
        m_layerToolbar = new HToolBar("Layers", null, m_baseTab);

        // One action serves both buttons and tells them apart by the event's action command; any
        // other command, or a tree that does not exist yet, is ignored.
        final AbstractAction expandCollapse = new AbstractAction() 
        {
          public void actionPerformed(ActionEvent e) 
          {

            boolean expandAll = "expand_all".equals(e.getActionCommand());
            boolean collapseAll = !expandAll && "collapse_all".equals(e.getActionCommand());

            if ((expandAll || collapseAll) && m_layerTree != null) 
            {

              if (expandAll) 
              {
                m_layerTree.expandAll();
              }
              else 
              {
                m_layerTree.collapseAll();
              }

            }
          }
        };

        // Both buttons share the expandCollapse action and the SHORTCUT_SUFFIX, so the action
        // depends on their commands being exactly 'collapse_all' and 'expand_all'.
        m_layerToolbar.createShortcutButton("collapse_all", "Collapse All", PAResourceQtoS.SystemBuilderLayersView_COLLAPSE_ALL, this, expandCollapse, SHORTCUT_SUFFIX);
        m_layerToolbar.createShortcutButton("expand_all", "Expand All", PAResourceQtoS.SystemBuilderLayersView_EXPAND_ALL, this, expandCollapse, SHORTCUT_SUFFIX);

        new AbstractAction() 
        {
          public void actionPerformed(ActionEvent ev) 
          {
            if (m_objectDialog == null) 
            {
              m_objectDialog = new TclFindDialog((ProjectTab)m_baseTab, false) 
              {
                public boolean isOK() 
                {
                  m_userDefinedLayers.put(m_nameField.getText(), m_objectDialog.getTclCommand());
                  return super.isOK();
                }
              };
            } 
                        
            m_objectDialog.showDialog();
          }
        };

        m_layerToolbar.addSeparator();
        
        m_layerToolbar.updateSeparators();

        return m_layerToolbar;
    }

    /**
     * Creates a popup menu that is visible when right clicking on the layer tree
     * 
     * @return The popup menu to show
     */
    private JPopupMenu createLayerPopupMenu() 
    {
        JPopupMenu popupMenu = new HPopupMenu();
        Collection<Selectable> objs = convertTreeSelectionToSelectables(m_layerTree);

        // A null result means no menu is built; this happens when the selection contributes no
        // objects, such as when only attribute nodes or the Attributes folder are selected.
        if (objs.size() == 0) 
        {
            return null;
        }

        // Both actions share one collection computed when the menu is created, so they act on the
        // selection as it was at right-click time.
        popupMenu.add(new SetSelection(m_layerTree, objs));
        popupMenu.add(new AddSelection(m_layerTree, objs));

        return popupMenu;
    }

    /**
     * Collects the selectable objects of the nodes selected in the layer tree
     * 
     * @param tree The layerTree which the user has selected
     * @return The objects belonging to the selected layer nodes
     */
    private Collection<Selectable> convertTreeSelectionToSelectables(LayerTree tree) 
    {
        // A set, so selecting a type node together with its own driver children still adds each
        // object once.
        HashSet<Selectable> selectables = new HashSet<Selectable>();
        TreePath[] selectionPaths = m_layerTree.getSelectionPaths();

        if (selectionPaths != null) 
        {
            for (TreePath path : selectionPaths) 
            {
                Object node = path.getLastPathComponent();

                // Only ConnectionLayerNode and its subclasses know how to contribute objects;
                // every node built by ConnectionsLayerModel is one of them.
                if (node instanceof ConnectionLayerNode) 
                {
                    ((ConnectionLayerNode)node).getSelectables(selectables);
                }
            }
        }
        return selectables;
    }

    /**
     * Returns all the project specific layers and their values
     * 
     * @return A Hashmap of project specific layer names and values
     */
    public HashMap<String, String> getProjectSpecificLayers() 
    {
        return getLayerNodes(true);
    }

    /**
     * Returns all the user specific layers and their values
     * 
     * @return A hashmap of user specific layer names and values
     */
    public HashMap<String, String> getUserSpecificLayers() 
    {
        return getLayerNodes(false);
    }

    /**
     * Returns all the layers with their values
     * 
     * @param isProjectSpecific Whether we're looking for project specific layers or user specific layers
     * @return A hashmap of requested layer names and values
     */
    private HashMap<String, String> getLayerNodes(boolean isProjectSpecific) 
    {
        // A LinkedHashMap keeps the leaves in tree order; a later leaf with the same label
        // overwrites the value of an earlier one.
        HashMap<String, String> layers = new LinkedHashMap<String, String>();

        ArrayList<LayerNode> leafs = getLeafNodes();

        for (LayerNode node : leafs) 
        {
            if (node instanceof ConnectionLayerNode) 
            {
                ConnectionLayerNode connectionLayerNode = (ConnectionLayerNode)node;
                // Only DriverNetNode passes true for project-specific, so project layers are the
                // driver-net leaves and user layers are every other leaf.
                if (isProjectSpecific && connectionLayerNode.isProjectSpecific() || (!isProjectSpecific && !connectionLayerNode.isProjectSpecific())) 
                {
                    String layerName = node.toString();
                    String value = "";
                    // A partial state is stored as an empty string; only true and false get a text
                    // value.
                    if (node.isViewable() == TriState.True) 
                    {
                        value = "true";
                    }
                    else if (node.isViewable() == TriState.False) 
                    {
                        value = "false";
                    }

                    layers.put(layerName, value);
                }
            }
        }

        return layers;
    }

    /**
     * Get the leaf nodes of the layer tree
     * 
     * @return A list of leaf nodes of the layer tree
     */
    public ArrayList<LayerNode> getLeafNodes() 
    {
        // A root without children counts as its own single leaf; otherwise leaves are gathered
        // depth first in child order through the private overload.
        ArrayList<LayerNode> leafs = new ArrayList<LayerNode>();

        // Get the root node
        LayerNode node = (LayerNode)m_layerTree.getModel().getRoot();

        // If the root is a leaf, then add it to the list
        if (node.getChildCount() == 0) 
        {
            leafs.add(node);
        }
        else // Otherwise, get all the leaf nodes of its children
        {
            for (int i=0; i<node.getChildCount(); i++) 
            {
                leafs.addAll(getLeafNodes((LayerNode)node.getChildAt(i)));
            }
        }

        return leafs;
    }

    /**
     * Gets the leaf nodes of a specific node
     * 
     * @param node The node to get leaf nodes from
     * @return The leaf nodes of the associated node
     */
    private ArrayList<LayerNode> getLeafNodes(LayerNode node) 
    {
        // Recursive helper: a childless node is returned as a leaf, otherwise its children's
        // leaves are concatenated in child order.
        ArrayList<LayerNode> leafs = new ArrayList<LayerNode>();

        if (node.getChildCount() == 0) 
        {
            leafs.add(node);
        }
        else 
        {
          for (int i=0; i<node.getChildCount(); i++) 
          {
            leafs.addAll(getLeafNodes((LayerNode)node.getChildAt(i)));
          }
        }

        return leafs;
    }
    
	 /**
	  * Handles only Viewable changes and returns early when old and new values agree, where any
	  * value other than Boolean.TRUE counts as false. Each changed object is first pushed into the
	  * display state for the current system according to its node type, then saved into the active
	  * emotional view together with its ancestors.
	  */
	 public void layerStateChanged(LayerChangeEvent e) 
	 {
		if (e.getType() == LayerChangeEvent.Type.Viewable) 
		{ 
		  boolean oldValue = Boolean.TRUE == e.getOldValue();
		  boolean newValue = Boolean.TRUE == e.getNewValue();
		  
      if (oldValue == newValue) 
      {
        return;
      }			
			
  		for(Object obj: e.getChangedObjects()) // find single nodes and sub-tree
  		{
        // A net type node switches the type-level display flag for the current system.
        if (obj instanceof NetTypeNode) 
        {
          NetTypeNode node = (NetTypeNode)obj;
          m_systemBuilderView.getTopDesign().getParent().setDisplayNetType(m_systemBuilderView.getSystem(), node.getType(), 
              node.isViewable() == TriState.True);  

          if (node.isViewable() == TriState.True) 
          {
            // clear the system specific instance nets for the type when toggling the type on
            m_systemBuilderView.getTopDesign().getParent().setDisplayNet(m_systemBuilderView.getSystem(), null, true);
          }
        }
        else if (obj instanceof IntfConnTypeNode) 
        {
          IntfConnTypeNode node = (IntfConnTypeNode)obj;
          m_systemBuilderView.getTopDesign().getParent().setDisplayIntfType(m_systemBuilderView.getSystem(), node.getType(), 
              node.isViewable() == TriState.True);  

          if (node.isViewable() == TriState.True) 
          {
            // clear the system specific instance connections for the type when toggling the type on
            m_systemBuilderView.getTopDesign().getParent().setDisplayIntfConn(m_systemBuilderView.getSystem(), null, true);

            // Generic is the type that carries VLNV children, so turning it on also passes a null
            // VLNV to setDisplayIntfVlnv.
            if (node.getType().equals(RSBBaseInterface.InterfaceDisplayType.Generic)) 
            {
              m_systemBuilderView.getTopDesign().getParent().setDisplayIntfVlnv(m_systemBuilderView.getSystem(), null, true);
            }
          }
        }     
        else if (obj instanceof IntfVlnvNode) 
        {					
          IntfVlnvNode node = (IntfVlnvNode)obj;
          // A VLNV node switches only the display flag of its own VLNV within the current system.
          m_systemBuilderView.getTopDesign().getParent().setDisplayIntfVlnv(m_systemBuilderView.getSystem(), node.getVlnv(), 
              node.isViewable() == TriState.True);  

          if (node.isViewable() == TriState.True) 
          {
            // clear the system specific instance connections when toggling the vlnv on
            m_systemBuilderView.getTopDesign().getParent().setDisplayIntfConn(m_systemBuilderView.getSystem(), null, true);
          }
        }         
        else if (obj instanceof DriverNetNode) 
        {
          // A single driver net switches only its own entry. When it is switched on, siblings that
          // are still off are collected, and false is re-sent for each of them only when this
          // node's child count equals their number plus one. Every sibling is cast to
          // DriverNetNode.
          DriverNetNode node = (DriverNetNode)obj;
          m_systemBuilderView.getTopDesign().getParent().setDisplayNet(m_systemBuilderView.getSystem(), node.getNet(), 
              node.isViewable() == TriState.True);
          ArrayList<RSBNet> arr = new ArrayList<RSBNet>();

          if (node.isViewable() == TriState.True) 
          {
            // collect the sibling nets that are switched off
            Enumeration children = node.getParent().children();
            while (children.hasMoreElements()) 
            {
              DriverNetNode child = (DriverNetNode)children.nextElement();
              if (child.isViewable() == TriState.False) 
              {
                arr.add(child.getNet());
              }
            }
            if ((arr.size() > 0) && (node.getChildCount() == (arr.size() + 1))) 
            {
              for (RSBNet net: arr) 
              {
                m_systemBuilderView.getTopDesign().getParent().setDisplayNet(m_systemBuilderView.getSystem(), net, false);
              }
            }
          }
        }     
        else if (obj instanceof DriverIntfConnNode) 
        {
          // Same pattern as the driver net branch, applied to one interface connection and its
          // sibling connection nodes.
          DriverIntfConnNode node = (DriverIntfConnNode)obj;
          m_systemBuilderView.getTopDesign().getParent().setDisplayIntfConn(m_systemBuilderView.getSystem(), node.getInterfaceConnection(), 
              node.isViewable() == TriState.True);
          ArrayList<RSBInterfaceConnection> arr = new ArrayList<RSBInterfaceConnection>();

          if (node.isViewable() == TriState.True) 
          {
            // collect the sibling connections that are switched off
            Enumeration children = node.getParent().children();
            while (children.hasMoreElements()) 
            {
              DriverIntfConnNode child = (DriverIntfConnNode)children.nextElement();
              if (child.isViewable() == TriState.False) 
              {
                arr.add(child.getInterfaceConnection());
              }
            }
            if ((arr.size() > 0) && (node.getChildCount() == (arr.size() + 1))) 
            {
              for (RSBInterfaceConnection conn: arr) 
              {
                m_systemBuilderView.getTopDesign().getParent().setDisplayIntfConn(m_systemBuilderView.getSystem(), conn, false);
              }
            }
          }
        }     
        else if (obj instanceof AttributeDisplayNode) 
        {
          // Attributes go to m_attrDisplay rather than to the design. Unlike the net and
          // connection branches, the sibling scan here runs when the attribute is switched off.
          AttributeDisplayNode node = (AttributeDisplayNode)obj;
          m_attrDisplay.setDisplayAttribute(node.getId(), node.isViewable() == TriState.True);
          ArrayList<String> offAttributes = new ArrayList<String>();

          if (node.isViewable() == TriState.False) 
          {
            // collect the sibling attributes that are switched off
            Enumeration children = node.getParent().children();
            while (children.hasMoreElements()) 
            {
              AttributeDisplayNode child = (AttributeDisplayNode)children.nextElement();
              if (child.isViewable() == TriState.False) 
              {
                offAttributes.add(child.getId());
              }
            }
            if ((offAttributes.size() > 0) && (node.getChildCount() == (offAttributes.size() + 1))) 
            {
              for (String attr: offAttributes) 
              {
                m_attrDisplay.setDisplayAttribute(attr, false);
              }
            }
          }
        }         


        // Every node of this model is a ConnectionLayerNode, so this step runs for each changed
        // object after its type-specific update.
        if( obj instanceof ConnectionLayerNode )
        {						
          ConnectionLayerNode connectionLayerNode = (ConnectionLayerNode)obj;

          String value = "";
          if (connectionLayerNode.isViewable() == TriState.True) 
          {
            value = "true";
          }
          else if (connectionLayerNode.isViewable() == TriState.False) 
          {
            value = "false";
          }

          // Stores the node's own state under its label, passing its project-specific flag so
          // driver nets are saved as project layers.
          m_systemBuilderView.updateEmotionalViewLayer(connectionLayerNode.toString(), value, connectionLayerNode.isProjectSpecific());


          // also update all the parent nodes
          Object root = (Object)m_layerTree.getModel().getRoot();
          if ( root instanceof LayerNode ) 
          {
            LayerNode rootNode = (LayerNode)root;
            LayerNode currentNode = connectionLayerNode;
            // Walks up to the direct child of the root, storing each ancestor's label with its
            // derived state; ancestors may be stored as 'partial' and are always saved as not
            // project-specific. Example: switching one of three driver nets off rewrites its type
            // node and then the Nets folder.
            while (currentNode.getParent() != rootNode) 
            {
              currentNode = (LayerNode)currentNode.getParent();
              if (currentNode.isViewable() == TriState.True) 
              {
                value = "true";
              }
              else if (currentNode.isViewable() == TriState.False) 
              {
                value = "false";
              }
              else if (currentNode.isViewable() == TriState.Partial) 
              {
                value = "partial";
              }
              m_systemBuilderView.updateEmotionalViewLayer(currentNode.toString(), value, false);
            }
          }
        }      
      }
		}
		
		// Fired once after the loop rather than per node. It is reached for every event except a
		// Viewable event whose value did not change, which returned early.
		HEvent event = new HEvent( 260, "Layers", "" ); 
	  UserPreferences.sharedInstance().fireEvent( event );
	}
	
	/**
	 * A single-cell GridLayout lets the scroll pane fill the panel, and the viewport takes the
	 * table's background so the area below the rows matches the table.
	 */
	private JPanel createColorOptionsPanel(JTable table) 
	{
		JPanel objectsDisplayPanel = new JPanel();
	    objectsDisplayPanel.setLayout(new GridLayout(1, 1, 5, 5));
		
	    JScrollPane tableScrollPane = new HScrollPane(table);
	    tableScrollPane.getViewport().setBackground(table.getBackground());
	    objectsDisplayPanel.add(tableScrollPane);
		
	    // Setup the ability to select individual cells, but not rows or columns
	    
		table.setCellSelectionEnabled(true);
		
	    // Set the selection model to disallow multiple selection
		
	    ListSelectionModel selectionModel = table.getSelectionModel();
	    // Restricting both the row and the column selection models to single selection, together
	    // with cell selection, allows at most one selected cell at a time.
	    selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	    TableColumnModel columnModel = table.getColumnModel();    
	    selectionModel = columnModel.getSelectionModel();
	    selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		
	    // Enable single click editing for the default integer editor
	    
	    TableCellEditor cellEditor = table.getDefaultEditor(Integer.class);
	    
	    // For a DefaultCellEditor, integer cells start editing on the first click instead of
	    // JTable's default two clicks; other editors are left as they are.
	    if (cellEditor != null && cellEditor instanceof DefaultCellEditor) 
	    {
	    	((DefaultCellEditor)cellEditor).setClickCountToStart(1);
	    }
		
		return objectsDisplayPanel;
	}

	//
	// H Dockable Frame
	//
  
  protected HToolBarButton createFrameCloseButton()
  {
    // Closing hides the options pane of the enclosing HViewWithOptionsComponent and unselects the
    // view's options button, so the button matches what is shown; nothing happens when no such
    // ancestor exists.
    Action closeFrame = new AbstractAction( )
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        Container c = SwingUtilities.getAncestorOfClass(HViewWithOptionsComponent.class, SystemBuilderLayersView.this);
        if (c instanceof HViewWithOptionsComponent) 
        {
          ( (HViewWithOptionsComponent)c).showOption(false);
          m_systemBuilderView.getOptionsButton().setSelected(false);
        }
      }
    };
    return super.createFrameCloseButton(closeFrame);
  }

	@Override
	protected HToolBarButton createResetButton() 
	{
		ResetToDefaultsAction action = new ResetToDefaultsAction();		
		return super.createResetButton(action);
	}
	/**
	 * Asks which option groups to reset; cancelling leaves everything unchanged, otherwise all
	 * three choices go to resetEmotionalView in a single call.
	 */
	private class ResetToDefaultsAction extends AbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
		  ChooseOptionsToResetDialog dlg = new ChooseOptionsToResetDialog( SwingUtils.getTopLevelFrame( m_systemBuilderView ) );
		  dlg.showDialog();
		  if ( !dlg.isOK() )
		  {
		    return;
		  }
		  m_systemBuilderView.resetEmotionalView( dlg.isResetLayers(), dlg.isResetColors(), dlg.isResetGeneral() );
		}
	}
	
  /**
   * All three groups start checked, so confirming without changes resets layers, colors and
   * general options. The getters read checkboxes built by createActionContent and so work only
   * after the dialog content has been created.
   */
  private static class ChooseOptionsToResetDialog extends BaseMsgDialog
  {
    private HCheckBox m_resetLayersCB;    
    private HCheckBox m_resetColorsCB;
    private HCheckBox m_resetGeneralCB;

    private ChooseOptionsToResetDialog( Component toplevelWindow )
    {
      super( toplevelWindow, "Reset Options" );
      init();
      setPreferredWidth( SwingUtils.scaleSize( 250.0F ) );
    }

    public boolean isResetLayers()
    {
      return m_resetLayersCB.isSelected();
    }

    public boolean isResetColors()
    {
      return m_resetColorsCB.isSelected();
    }

    public boolean isResetGeneral()
    {
      return m_resetGeneralCB.isSelected();
    }

    protected String getInfoText()
    {
      return "Choose options to reset.";
    }

    protected Component createActionContent()
    {
      GridPanel gp = new GridPanel();
      gp.setBorder(new HTitledBorder("Options"));
      int gridy = 0;
      m_resetLayersCB  = gp.createCheckBox(0, gridy++, "Layers", true, PAResourceQtoS.SystemBuilderLayersView_LAYERS, true, true);
      m_resetColorsCB  = gp.createCheckBox(0, gridy++ , "Colors", true, PAResourceQtoS.SystemBuilderLayersView_COLORS, true, true);
      m_resetGeneralCB = gp.createCheckBox(0, gridy, "General", true, PAResourceQtoS.SystemBuilderLayersView_GENERAL, true, true);
      return gp;
    }
  }
		
	/**
	 * Visits only the active project tab of each main window; System Builder views in that tab's
	 * workspace are told that color settings changed.
	 */
	private void updateColors() 
	{
		for (MainWindow mw : PlanAhead.sharedInstance().getAllMainWindows()) 
		{
			for (HInternalFrame frame : mw.getActiveProjectTab().getWorkspace().getAllViewsOfType(PAViews.SYSTEM_BUILDER)) 
			{
				if (frame != null) 
				{
					((SystemBuilderView)frame).colorSettingsChanged();
				}
			}			
		}
	}
 	
	/**
	 * Rebuilds the tree from the current design and system. The listener is re-added because it
	 * was registered on the previous model, collapse then expand reopens every folder of the new
	 * model, and the attribute calls run after the new model has reassigned m_attrDisplay.
	 */
	public void updateLayerModel() 
	{
    ConnectionsLayerModel model = new ConnectionsLayerModel();
    m_layerTree.setModel(model);
    model.addLayerChangeListener(this);
    m_layerTree.collapseAll();
    m_layerTree.expandAll();
    m_attrDisplay.updateDefaultValue();
    m_attrDisplay.updatePinMarkers();                
	}
	
	/**
	 * Expansion matters because getLayerNodeIndex finds only nodes that occupy a visible row; the
	 * user's expanded state is saved first and restored at the end. The root itself is skipped,
	 * and only its folders and their descendants are compared with stored preferences.
	 */
	public void loadLayerModelFromPreferences(String emotionalView) 
	{		
		m_layerTree.saveExpandedState();
    m_layerTree.expandAll();
		
		Object root = (Object)m_layerTree.getModel().getRoot();
		if ( root instanceof LayerNode ) 
		{
		  LayerNode rootNode = (LayerNode)root;
		  for(int i = 0; i < rootNode.getChildCount(); i ++ )
		  {
		    LayerNode node = (LayerNode)rootNode.getChildAt(i);
		    updateLayerNodeFromPreferences(node, emotionalView);
		  }
		}
		
		m_layerTree.restoreExpandedState();
	}

	/**
	 * For a node with children nothing happens when its state already matches a stored 'true' or
	 * 'false'; a differing 'true' or 'false' is applied to its row, and any other stored value,
	 * such as 'partial', recurses into the children instead. Leaves apply only 'true' or 'false'.
	 * Example: Nets stored as 'partial' with one driver net stored 'false' recurses and switches
	 * just that leaf off. The stored value is expected to be a non-null string.
	 */
	private void updateLayerNodeFromPreferences(LayerNode node, String emotionalView) 
	{
	  boolean updateChildren = false;
		int nodeIndex = getLayerNodeIndex(node);
		String name = node.getUserObject().toString();
		TriState currentState = m_layerTree.getNode(nodeIndex).isViewable();
	  String layerPreference = m_systemBuilderView.getLayerPreference(emotionalView, name);
		if (node.getChildCount()>0) 
		{
			// only update if the state has changed
			if(!((currentState==TriState.True) && layerPreference.equals("true")) && 
			    !((currentState==TriState.False) && layerPreference.equals("false")))
			{
				if(layerPreference.equals("true") || layerPreference.equals("false")) 
				{
					// An index of -1 means the node has no visible row, and its state is then left
					// unchanged.
					if (nodeIndex != -1) 
					{
						m_layerTree.startViewableChange(Boolean.parseBoolean(layerPreference),nodeIndex);
					}
				} 
				else
				{
				  updateChildren = true;
				}
			}		  
		}
		else if( node.isLeaf() )  // single-node update at leaf 
		{
      // only update if the state has changed
      if((currentState==TriState.True) && layerPreference.equals("true")) { }
      else if((currentState==TriState.False) && layerPreference.equals("false")) { }
      else if(layerPreference.equals("true") || layerPreference.equals("false")) 
      {
        if (nodeIndex != -1) 
        {
          m_layerTree.startViewableChange(Boolean.parseBoolean(layerPreference),nodeIndex);
        }
      }     
		}
		else
		{
		  updateChildren = true;
		}
		// only update children if no preference for this node
		if( updateChildren )
		{
		  for( int i = 0; i < node.getChildCount(); i ++ )
		  {
		    LayerNode child = (LayerNode)node.getChildAt(i);
		    updateLayerNodeFromPreferences(child, emotionalView);
		  }
		}
	}
	
	/**
	 * Linear scan over the currently visible rows using equals, so each lookup costs time
	 * proportional to the number of visible rows and fails for nodes inside collapsed folders.
	 */
	private int getLayerNodeIndex(LayerNode layerNode) 
	{
		for (int ii = 0; ii < m_layerTree.getRowCount(); ii++) 
		{
			LayerNode node = m_layerTree.getNode(ii);
			if (layerNode.equals(node)) 
			{
				return ii;
			}
		}
		return -1;
	}

	/**
	 * Copies the named view's stored general settings into the active view through
	 * setUserPreference, one key for each checkbox that exists; rows never created are skipped.
	 * Only stored values change here; updateGeneralPanel moves the checkboxes. Nothing happens
	 * when getIPIView finds no view of that name.
	 */
	public void loadGeneralPanelFromPreferences(String emotionalViewName) 
	{  
	  UserPreferences.EmotionalView emotionalView = UserPreferences.sharedInstance().getIPIView(emotionalViewName);

	  if(emotionalView != null)
	  {
	    if( m_hierarchyBarCB != null )   	      		   
	    {
	      setUserPreference("RSB_SHOW_HIERARCHY_NAVIGATION_BAR",
	          getUserPreference(emotionalViewName, "RSB_SHOW_HIERARCHY_NAVIGATION_BAR", false));    
	    }

	    if( m_allowMovingPinnedObjsCB != null )   	      		   
	    {
	      setUserPreference("RSB_ALLOW_MOVING_PINNED_OBJ", 
	          getUserPreference(emotionalViewName, "RSB_ALLOW_MOVING_PINNED_OBJ", true));
	    }

	    if( m_adjustPinGapForJogsCB != null )   	      		   
	    {
	      // Feature-dependent keys fall back to the global UserPreferences getters instead of
	      // fixed literal defaults.
	      setUserPreference("RSB_FLEXIBLE_PIN_GAPS", 
	          getUserPreference(emotionalViewName, "RSB_FLEXIBLE_PIN_GAPS", UserPreferences.isIPIAdjustPins()));
	    }
	    
      if( m_movePinsToReduceLoopBacksCB != null )   
      {
        setUserPreference("RSB_AVOID_LOOPS",
            getUserPreference(emotionalViewName, "RSB_AVOID_LOOPS", UserPreferences.isIPIAvoidLoops()));
      }
	    
	    if( m_bundleConnectionsCB != null )   
	    {
	      setUserPreference("RSB_BUNDLE_NETS",
	          getUserPreference(emotionalViewName, "RSB_BUNDLE_NETS", UserPreferences.isIPIBundleNets()));
	    }
	    
	    if( m_bundleConnectionsByPinDirCB != null )
	    {
	      setUserPreference("RSB_BUNDLE_NETS_BY_PIN_DIRECTION", 
	          getUserPreference(emotionalViewName, "RSB_BUNDLE_NETS_BY_PIN_DIRECTION", UserPreferences.isIPIBundleNetsByDir()));  
	    }
	    
	    if( m_bundleConnectionsByTypeCB != null )
	    {
	      setUserPreference("RSB_BUNDLE_NETS_BY_TYPE",
	          getUserPreference(emotionalViewName, "RSB_BUNDLE_NETS_BY_TYPE", UserPreferences.isIPIBundleNetsByType()));
	    }
	    
	    if( m_bundleHardenedConnectionsCB != null )
	    {
	      setUserPreference("RSB_BUNDLE_HARDENED_CONNECTIONS", 
	          getUserPreference(emotionalViewName, "RSB_BUNDLE_HARDENED_CONNECTIONS", UserPreferences.isIPIBundleHardConnections()));
	    }
	    
	    if( m_showBlocksWithoutInterfaces != null)
	    {
	      setUserPreference("RSB_SHOW_BLOCKS_WITHOUT_INTERFACES", 
	          getUserPreference(emotionalViewName, "RSB_SHOW_BLOCKS_WITHOUT_INTERFACES", true));
	    }
	    
	    if( m_showBlocksWithoutAddressing != null )
	    {
	      setUserPreference("RSB_SHOW_BLOCKS_WITHOUT_ADDRESSING",
	          getUserPreference(emotionalViewName, "RSB_SHOW_BLOCKS_WITHOUT_ADDRESSING", true));
	    }

	    if( m_showBlocksWithoutConnections != null)
	    {
	      setUserPreference("RSB_SHOW_BLOCKS_WITHOUT_CONNECTIONS",
	          getUserPreference(emotionalViewName, "RSB_SHOW_BLOCKS_WITHOUT_CONNECTIONS", true));
	    }
	    
	    if( m_showSubBlocksWithoutConnections != null)
	    {
	      setUserPreference("RSB_SHOW_SUB_BLOCKS_WITHOUT_CONNECTIONS", 
	          getUserPreference(emotionalViewName, "RSB_SHOW_SUB_BLOCKS_WITHOUT_CONNECTIONS", true));
	    }

	    if( m_showExternalPortsWithoutConnections != null )
	    {
	      setUserPreference("RSB_SHOW_EXTERNAL_PORTS_WITHOUT_CONNECTIONS",
	          getUserPreference(emotionalViewName, "RSB_SHOW_EXTERNAL_PORTS_WITHOUT_CONNECTIONS", true));
	    }

	    if( m_showBlockPinsWithoutConnections != null )
	    {
	      setUserPreference("RSB_SHOW_UNCONNECTED_BLOCK_PINS", 
	          getUserPreference(emotionalViewName, "RSB_SHOW_UNCONNECTED_BLOCK_PINS", true));
	    }

	    if( m_showExternalInterfacesWithoutConnections != null )
	    {
	      setUserPreference("RSB_SHOW_EXTERNAL_INTERFACES_WITHOUT_CONNECTIONS",
	          getUserPreference(emotionalViewName, "RSB_SHOW_EXTERNAL_INTERFACES_WITHOUT_CONNECTIONS", true));
	    }

	    if (m_elideLongText != null)
	    {
	      setUserPreference("IPI_ELIDE_LONG_TEXT", getUserPreference(emotionalViewName, "IPI_ELIDE_LONG_TEXT", false));
	    }

	    if (m_showDisplayNames != null)
	    {
	      setUserPreference("SHOW_DISPLAY_STRING_NAMES", getUserPreference(emotionalViewName, "SHOW_DISPLAY_STRING_NAMES", false));
	    }

	    if (m_showSignalNames != null)
	    {
	      setUserPreference("DISPLAY_SIGNAL_NAMES", getUserPreference(emotionalViewName, "DISPLAY_SIGNAL_NAMES", false));
	    }
	  }
	}
  
  /**
   * Moves each checkbox to the value getUserPreference gives for the active view, touching only
   * boxes whose selection differs. m_allowMovingPinnedObjsCB is read without a null test because
   * createGeneralPanel creates it unconditionally. The two calls at the end re-derive the grouping
   * rows' enabled state and the tristate parent from the new selections.
   */
  public void updateGeneralPanel()
  {
    if( m_hierarchyBarCB != null )
    {
      boolean isShowHierBar = getUserPreference("RSB_SHOW_HIERARCHY_NAVIGATION_BAR", false);
      boolean isSelected =  m_hierarchyBarCB.isSelected();
      if (isShowHierBar != isSelected)
      {
        m_hierarchyBarCB.setSelected(isShowHierBar);
      }
    }
    
    boolean isAllowMove =  getUserPreference("RSB_ALLOW_MOVING_PINNED_OBJ", true);
    boolean isSelected =  m_allowMovingPinnedObjsCB.isSelected();
    if (isAllowMove != isSelected)
    {
      m_allowMovingPinnedObjsCB.setSelected(isAllowMove);
    }
    if( m_adjustPinGapForJogsCB != null )
    {
      boolean isFlexible =  getUserPreference("RSB_FLEXIBLE_PIN_GAPS", true);
      boolean curSel =  m_adjustPinGapForJogsCB.isSelected();
      if (isFlexible != curSel)
      {
        m_adjustPinGapForJogsCB.setSelected(isFlexible);
      }
    }
    if( m_movePinsToReduceLoopBacksCB != null )
    {
      boolean avoidLoops =  getUserPreference("RSB_AVOID_LOOPS", true);
      boolean curSel =  m_movePinsToReduceLoopBacksCB.isSelected();
      if (avoidLoops != curSel)
      {
        m_movePinsToReduceLoopBacksCB.setSelected(avoidLoops);
      }
    }
    if( m_bundleConnectionsCB != null )
    {
      boolean bundleConnections =  getUserPreference("RSB_BUNDLE_NETS", false);
      boolean curSel =  m_bundleConnectionsCB.isSelected();
      if (bundleConnections != curSel)
      {
        m_bundleConnectionsCB.setSelected(bundleConnections);
      }
    }
    if( m_bundleConnectionsByPinDirCB != null )
    {
      boolean bundleConnectionsByDir =  getUserPreference("RSB_BUNDLE_NETS_BY_PIN_DIRECTION", true);
      boolean curSel =  m_bundleConnectionsByPinDirCB.isSelected();
      if (bundleConnectionsByDir != curSel)
      {
        m_bundleConnectionsByPinDirCB.setSelected(bundleConnectionsByDir);
      }
    }
    if( m_bundleConnectionsByTypeCB != null )
    {
      boolean bundleConnectionsByType =  getUserPreference("RSB_BUNDLE_NETS_BY_TYPE", true);
      boolean curSel =  m_bundleConnectionsByTypeCB.isSelected();
      if (bundleConnectionsByType != curSel)
      {
        m_bundleConnectionsByTypeCB.setSelected(bundleConnectionsByType);
      }
    }
    if( m_bundleHardenedConnectionsCB != null )
    {
      boolean bundleConnectionsByType =  getUserPreference("RSB_BUNDLE_HARDENED_CONNECTIONS", true);
      boolean curSel =  m_bundleHardenedConnectionsCB.isSelected();
      if (bundleConnectionsByType != curSel)
      {
        m_bundleHardenedConnectionsCB.setSelected(bundleConnectionsByType);
      }
    }
    if( m_elideLongText != null )
    {
      boolean elideLongText =  getUserPreference("IPI_ELIDE_LONG_TEXT", false);
      boolean curSel =  m_elideLongText.isSelected();
      if (elideLongText != curSel)
      {
        m_elideLongText.setSelected(elideLongText);
      }
    }
    
    if( m_showDisplayNames != null )
    {
      boolean showDisplayNames =  getUserPreference("SHOW_DISPLAY_STRING_NAMES", false);
      boolean curSel =  m_showDisplayNames.isSelected();
      if (showDisplayNames != curSel)
      {
        m_showDisplayNames.setSelected(showDisplayNames);
      }
    }
    
    if( m_showSignalNames != null )
    {
      boolean showSignalNames =  getUserPreference("DISPLAY_SIGNAL_NAMES", false);
      boolean curSel =  m_showSignalNames.isSelected();
      if (showSignalNames != curSel)
      {
        m_showSignalNames.setSelected(showSignalNames);
      }
    }
    
    if( m_showBlocksWithoutInterfaces != null )
    {
      boolean isShowBlocksWithoutInterfaces =  
              getUserPreference("RSB_SHOW_BLOCKS_WITHOUT_INTERFACES", true);
      boolean curSel =  m_showBlocksWithoutInterfaces.isSelected();
      if (isShowBlocksWithoutInterfaces != curSel)
      {
        m_showBlocksWithoutInterfaces.setSelected(isShowBlocksWithoutInterfaces);
      }
    }
    if( m_showBlocksWithoutAddressing != null )
    {
      boolean isShowBlocksWithoutAddressing =  
              getUserPreference("RSB_SHOW_BLOCKS_WITHOUT_ADDRESSING",  true);
      boolean curSel =  m_showBlocksWithoutAddressing.isSelected();
      if (isShowBlocksWithoutAddressing != curSel)
      {
        m_showBlocksWithoutAddressing.setSelected(isShowBlocksWithoutAddressing);
      }
    }
    if( m_showBlocksWithoutConnections != null )
    {
      boolean isShowBlocksWithoutConnections =  
              getUserPreference("RSB_SHOW_BLOCKS_WITHOUT_CONNECTIONS", true);
      boolean curSel =  m_showBlocksWithoutConnections.isSelected();
      if (isShowBlocksWithoutConnections != curSel)
      {
        m_showBlocksWithoutConnections.setSelected(isShowBlocksWithoutConnections);
      }
    }
    if( m_showSubBlocksWithoutConnections != null )
    {
      boolean isShowSubBlocksWithoutConnections =  
              getUserPreference("RSB_SHOW_SUB_BLOCKS_WITHOUT_CONNECTIONS", true);
      boolean curSel =  m_showSubBlocksWithoutConnections.isSelected();
      if (isShowSubBlocksWithoutConnections != curSel)
      {
        m_showSubBlocksWithoutConnections.setSelected(isShowSubBlocksWithoutConnections);
      }
    }
    if( m_showExternalPortsWithoutConnections != null )
    {
      boolean isShowExternalPortsWithoutConnections =  
              getUserPreference("RSB_SHOW_EXTERNAL_PORTS_WITHOUT_CONNECTIONS", true);
      boolean curSel =  m_showExternalPortsWithoutConnections.isSelected();
      if (isShowExternalPortsWithoutConnections != curSel)
      {
        m_showExternalPortsWithoutConnections.setSelected(isShowExternalPortsWithoutConnections);
      }
    }
    if( m_showBlockPinsWithoutConnections != null )
    {
      boolean isShowUnconnectedBlockPins =  
              getUserPreference("RSB_SHOW_UNCONNECTED_BLOCK_PINS", true);
      boolean curSel =  m_showBlockPinsWithoutConnections.isSelected();
      if (isShowUnconnectedBlockPins != curSel)
      {
        m_showBlockPinsWithoutConnections.setSelected(isShowUnconnectedBlockPins);
      }
    }
    if( m_showExternalInterfacesWithoutConnections != null )
    {
      boolean isShowExternalInterfacesWithoutConnections =  
              getUserPreference("RSB_SHOW_EXTERNAL_INTERFACES_WITHOUT_CONNECTIONS", true);
      boolean curSel =  m_showExternalInterfacesWithoutConnections.isSelected();
      if (isShowExternalInterfacesWithoutConnections != curSel)
      {
        m_showExternalInterfacesWithoutConnections.setSelected(isShowExternalInterfacesWithoutConnections);
      }
    }
    updateBundleConnectionsGroupState();
    updateShowObjectsWithoutConnectionsState();
  }

	/**
	 * Captures the top design and system at construction time; its nodes are built once, so
	 * updateLayerModel builds a new model to pick up later changes.
	 */
	private class ConnectionsLayerModel extends LayerModel 
	{
		public ConnectionsLayerModel() 
		{
			super();
			init();
		}
		
    /**
     * The root is a ConnectionLayerNode, so the cascading setViewable override also applies to it.
     */
    @Override
	  protected LayerNode createRoot() 
    {	    
	    return new ConnectionLayerNode(LAYERS_FOLDER);
	  }
		
		/**
		 * Folders are added in the order Attributes, Nets, Interface Connections. In
		 * interfaces-only mode the Nets folder is still filled with type and net nodes but is
		 * never attached to the root, so none of them appear.
		 */
		private void init() 
		{
			initAttributes();
			
			ArrayList<RSBBasePort.PortType> netTypes = new ArrayList<RSBBasePort.PortType>();
			RSBDesign topDesign = m_systemBuilderView.getTopDesign();
      RSBSystem system = m_systemBuilderView.getSystem();
			topDesign.getNetTypes(netTypes);

			ArrayList<RSBBaseInterface.InterfaceDisplayType> connTypes = new ArrayList<RSBBaseInterface.InterfaceDisplayType>();			
			topDesign.getIntfConnTypes(connTypes);

			LayerNode root = getRoot();
			
			ConnectionLayerNode netNode = new ConnectionLayerNode(NETS_FOLDER);
      if (!m_systemBuilderView.isInterfacesOnlyMode()) 
      {
        root.add(netNode);
      }

			ConnectionLayerNode intfNode = new ConnectionLayerNode(INTERFACE_FOLDER);
			root.add(intfNode);
			
			ArrayList<RSBNet> hiddenNets = topDesign.getParent().getHiddenNets(system);
			ArrayList<String> hiddenVlnvs = topDesign.getParent().getHiddenIntfVlnv(system);
			
			// Iterating the enum rather than netTypes gives a fixed order independent of the
			// design; only types that the design reports get a node.
			for (RSBBasePort.PortType portType : RSBBasePort.PortType.values()) 
			{
				if (netTypes.contains(portType)) 
				{
					NetTypeNode typeNode = new NetTypeNode(portType);
					netNode.add(typeNode);
					
	        boolean isDisplay = topDesign.getParent().isDisplayNetType(system, portType);
	        typeNode.setViewable(isDisplay);
					
          // UNDEF types get no driver children; their objects are then looked up directly by
          // NetTypeNode.getSelectables.
          if (!portType.equals(RSBBasePort.PortType.UNDEF)) 
          {
            ArrayList<RSBNet> arr = new ArrayList<RSBNet>();
            topDesign.getDriverNetsOfType(topDesign, portType, arr);

            for (RSBNet net: arr) 
            {
              DriverNetNode driverNode = new DriverNetNode(net);
              typeNode.add(driverNode);
              // A driver net starts visible only when its type is displayed and the net is not in
              // the system's hidden list.
              boolean isShow = isDisplay && !hiddenNets.contains(net);
              driverNode.setViewable(isShow);
            }
          }
				}
			}	

			IntfConnTypeNode otherNode = null;
			for (RSBBaseInterface.InterfaceDisplayType portType : RSBBaseInterface.InterfaceDisplayType.values()) 
			{
				if (connTypes.contains(portType)) 
				{
					IntfConnTypeNode typeNode = new IntfConnTypeNode(portType);
					// Generic is remembered because it is the only type that later receives VLNV
					// children.
					if (portType.equals(RSBBaseInterface.InterfaceDisplayType.Generic)) 
					{
					  otherNode = typeNode;
					}
					// Replaces the label string with the enum itself; its toString gives the same
					// text the constructor used.
					typeNode.setUserObject(portType);
					intfNode.add(typeNode);
					boolean isDisplay = topDesign.getParent().isDisplayIntfType(system, portType);
					typeNode.setViewable(isDisplay);
				}
			}	
			
			// VLNVs are read from the Generic connections, deduplicated by the set and sorted, so
			// each appears once in alphabetical order. Example: connections with VLNVs b, a, b
			// produce the children a and b.
			if (otherNode != null) 
			{
			  HashSet<String> vlnvs = new HashSet<String>();
			  HashSet<Selectable> conns = new HashSet<Selectable>();
			  otherNode.getSelectables(conns);
			  for (Selectable sel: conns) 
			  {
			    vlnvs.add( ((RSBInterfaceConnection)sel).getVlnv());
			  }
			  ArrayList<String> arr = new ArrayList<String>();
			  arr.addAll(vlnvs);
			  Collections.sort(arr);				  
			  for (String vlnv: arr) 
			  {
          IntfVlnvNode node = new IntfVlnvNode(vlnv);
          otherNode.add(node);
          // VLNV visibility depends only on the hidden list, not on whether the Generic type
          // itself is displayed.
          node.setViewable( ! hiddenVlnvs.contains(vlnv));
			  }
			}
		}
		
		/**
		 * Assigns m_attrDisplay before any AttributeDisplayNode is built, because that constructor
		 * reads it for the node label; init therefore calls this first.
		 */
		private void initAttributes() 
		{
      m_attrDisplay = m_systemBuilderView.getAttributeDisplaySettings();
      LayerNode root = getRoot();
      ConnectionLayerNode attrNode = new ConnectionLayerNode(ATTRIBUTES_FOLDER);
      root.add(attrNode);

      for (String attr: m_attrDisplay.getAttributeList()) 
      {
        AttributeDisplayNode node = new AttributeDisplayNode(attr);
        attrNode.add(node);
        node.setViewable(m_attrDisplay.isDisplayAttribute(attr));
      }
		}
	}
	
	/**
	 * Base of every node in the layer model. Only the two-argument constructor can set
	 * project-specific; the text-value constructor marks a node user-defined and leaves it not
	 * project-specific.
	 */
	public class ConnectionLayerNode extends LayerNode 
	{
    private boolean m_isUserDefined;
		private String m_value;
        private boolean m_isProjectSpecific;

		public ConnectionLayerNode(String text) 
		{    
			super(text);
            m_isProjectSpecific = false;
		}
		
		public ConnectionLayerNode(String text, boolean isProjectSpecific) 
		{
			super(text);
            m_isProjectSpecific = isProjectSpecific;
		}
		
		public ConnectionLayerNode(String text, String value) 
    {
      super(text);
      this.m_value = value;
      m_isUserDefined = true;
    }
		
		public String getValue() 
		{
			return m_value;
		}

    public boolean isUserDefined() 
    {
      return this.m_isUserDefined;
    }
		 
		public boolean isProjectSpecific() 
		{
			return m_isProjectSpecific;
		}
		
		/**
		 * When the node is not already in the requested state, it records itself and recurses into
		 * each child before the base update, so switching a folder turns every descendant on or
		 * off. Children are cast to ConnectionLayerNode. Example: switching on a partial folder
		 * visits every child; a child already true stops its own recursion but is still added to
		 * changedObjects.
		 */
		public void setViewable(boolean viewable, Set changedObjects) 
		{
		  if(viewable ? m_viewable != TriState.True : m_viewable != TriState.False)
		  {
			  changedObjects.add(this);
			  Enumeration<LayerNode> e = children();
			  while(e.hasMoreElements()) 
			  {
				  ConnectionLayerNode node = (ConnectionLayerNode)e.nextElement();
				  node.setViewable(viewable, changedObjects);
				  changedObjects.add(node);
			  }
		  }
		  super.setViewable(viewable, changedObjects);
		}
		
		/**
		 * Matches on the folder label: Nets adds every net of the top design, Interface
		 * Connections every interface connection; other nodes relying on this base version add
		 * nothing.
		 */
		public void getSelectables(HashSet<Selectable> set) 
		{
			if (getUserObject().equals(NETS_FOLDER)) 
			{
				ArrayList<RSBNet> arr = new ArrayList<RSBNet>();
				m_systemBuilderView.getTopDesign().getAllNets(arr);
				set.addAll(arr);
			}
			else if (getUserObject().equals(INTERFACE_FOLDER)) 
			{
			  ArrayList<RSBInterfaceConnection> arr = new ArrayList<RSBInterfaceConnection>();
			  m_systemBuilderView.getTopDesign().getAllInterfaceConn(arr);
			  set.addAll(arr);
			}
		}		
	}

	/*
	 * Net Type - child node, hold type of nets
	 */
	private class NetTypeNode extends ConnectionLayerNode 
	{
		private RSBBasePort.PortType m_type;
		public NetTypeNode(RSBBasePort.PortType type) 
		{
			// The label is the type's name followed by ' Nets'.
			super(type.toString() + " Nets");
			m_type = type;
		}
		RSBBasePort.PortType getType() 
		{
			return m_type;
		}
		/**
		 * A type without children, such as UNDEF, asks the design for its driver nets and adds
		 * each one's allNets; otherwise every child, cast to DriverNetNode, contributes its own
		 * nets and the first branch is skipped.
		 */
		public void getSelectables(HashSet<Selectable> set) 
		{
		  Enumeration iter = this.children();
		  if( !iter.hasMoreElements() )
		  {
		    // no child nodes - add all driver nets of the type
        RSBDesign design = m_systemBuilderView.getTopDesign();
        ArrayList<RSBNet> driverNets = new ArrayList<RSBNet>();
        design.getDriverNetsOfType(design, m_type, driverNets);
        for (RSBNet net: driverNets) 
        {
          set.addAll(net.allNets());
        }
		  }
		  // otherwise add the nets of the child nodes
		  while(iter.hasMoreElements()) 
		  {
		    DriverNetNode child = (DriverNetNode)iter.nextElement();		    
		    child.getSelectables(set);
		  }
		}
	}
	
	/*
	 * Driver net - child node of a net type
	 */
	private class DriverNetNode extends ConnectionLayerNode 
	{
		private RSBNet m_net;
		public DriverNetNode(RSBNet net) 
		{
			// Flagged project-specific, which routes its stored state to the project layers in
			// getLayerNodes and updateEmotionalViewLayer.
			super(net.getFullName(), true);
			m_net = net;
		}
		RSBNet getNet() 
		{
			return m_net;
		}
		/**
		 * Adds everything allNets returns for the driver, not only the driver net object itself.
		 */
		public void getSelectables(HashSet<Selectable> set) 
		{
		  set.addAll(m_net.allNets());
		}
	}
	
	/*
	 * Interface Type
	 */
	private class IntfConnTypeNode extends ConnectionLayerNode 
	{
		private RSBBaseInterface.InterfaceDisplayType m_type;
		public IntfConnTypeNode(RSBBaseInterface.InterfaceDisplayType type) 
		{
			super(type.toString());
			m_type = type;
		}
		RSBBaseInterface.InterfaceDisplayType getType() 
		{
			return m_type;
		}
		/**
		 * Adds every interface connection of this display type found in the top design.
		 */
		public void getSelectables(HashSet<Selectable> set) 
		{
			RSBDesign design = m_systemBuilderView.getTopDesign();
			ArrayList<RSBInterfaceConnection> driverConn = new ArrayList<RSBInterfaceConnection>();
			design.getInterfaceConnOfType(m_type, driverConn);
			set.addAll(driverConn);
		}
	}
	/*
   * Interface VLNV
   */
	private class IntfVlnvNode extends ConnectionLayerNode 
	{
	  private String m_vlnv;
    public IntfVlnvNode(String vlnv) 
    {
      super(vlnv);
      m_vlnv = vlnv;
    }
    public String getVlnv() 
    {
      return m_vlnv;
    }
    /**
     * Adds the top design's interface connections that carry this VLNV.
     */
    public void getSelectables(HashSet<Selectable> set) 
    {
      RSBDesign design = m_systemBuilderView.getTopDesign();
      ArrayList<RSBInterfaceConnection> driverConn = new ArrayList<RSBInterfaceConnection>();
      design.getInterfaceConnWithVlnv(m_vlnv, driverConn);
      set.addAll(driverConn);
    }
	}
	
  /*
   * Interface connection
   */
  private class DriverIntfConnNode extends ConnectionLayerNode 
  {
    private RSBInterfaceConnection m_conn;
    public DriverIntfConnNode(RSBInterfaceConnection conn) 
    {
      super(conn.getFullName());
      m_conn = conn;
    }
    RSBInterfaceConnection getInterfaceConnection() 
    {
      return m_conn;
    }
    /**
     * Adds all interface connections that allInterfaceConnections reports for the stored
     * connection.
     */
    public void getSelectables(HashSet<Selectable> set) 
    {
      set.addAll(m_conn.allInterfaceConnections());
    }
  }  
	/**
	 * Shows the attribute's display text while keeping its id for m_attrDisplay; getSelectables is
	 * empty, so attribute nodes never contribute objects to the popup's selection.
	 */
	private class AttributeDisplayNode extends ConnectionLayerNode 
  {
    private String m_attrId;
    public AttributeDisplayNode(String attrId) 
    {
      // Reads m_attrDisplay of the enclosing view, so that field must already be set, as
      // initAttributes ensures.
      super(m_attrDisplay.getAttributeText(attrId));
      m_attrId = attrId;
    }
    public String getId()
    {
      return m_attrId;
    }
    public void getSelectables(HashSet<Selectable> set) 
    {
    }
	}
	
	/**
	 * Replaces the selection: removeAll is called with the tree as source before the collected
	 * objects are added with the same source.
	 */
	private class SetSelection extends AbstractAction 
	{
        private LayerTree m_tree;
        private Collection<Selectable> m_selectables;

        SetSelection(LayerTree tree, Collection<Selectable> selectables) 
        {
            m_tree = tree;
            m_selectables = selectables;
            putValue(Action.NAME, "Select objects");
            putValue(Action.SHORT_DESCRIPTION, "Select");
            putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceQtoS.SystemBuilderLayersView_SELECT_OBJECTS));
            // Disabled for an empty collection; createLayerPopupMenu already builds no menu in
            // that case.
            setEnabled(!selectables.isEmpty());
        }

        public void actionPerformed(ActionEvent e) 
        {          
          SelectionMgr selection =  m_systemBuilderView.getSystemTab().getSelection();
          selection.removeAll(m_tree);
          selection.addAll(m_selectables.iterator(), m_tree);
        }
    }

 
    /**
     * Adds the collected objects to the current selection without clearing anything first.
     */
    private class AddSelection extends AbstractAction 
    {
        private LayerTree m_tree;
        private Collection<Selectable> m_selectables;

        AddSelection(LayerTree tree, Collection<Selectable> selectables) 
        {
            m_tree = tree;
            m_selectables = selectables;
            putValue(Action.NAME, "Add to selection");
            putValue(Action.SHORT_DESCRIPTION, "Add");
            putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceQtoS.SystemBuilderLayersView_ADD_TO_SELECTION));
            setEnabled(!selectables.isEmpty());
        }

        public void actionPerformed(ActionEvent e) 
        {          
          SelectionMgr selection =  m_systemBuilderView.getSystemTab().getSelection();
          selection.addAll(m_selectables.iterator(), m_tree);
        }
    }
    
    /**
     * Draws the row's viewable-state icon, and for driver net and interface connection nodes pairs
     * it with the object's own small icon; other nodes show only the state icon.
     */
    public static class CellRenderer extends LayerCellRenderer 
    {
      public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, 
          int row, boolean hasFocus) 
      {
          super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
          // The viewable state is read by row from the tree, so the renderer only works inside a
          // LayerTree.
          assert(tree instanceof LayerTree);

          LayerTree layerTree = (LayerTree)tree;
          TriState viewable = layerTree.isViewable(row);

          Icon viewableIcon = getIcon(viewable);

          if (value instanceof DriverNetNode) 
          {
              setIcon(LayerImageFactory.getDoubleIcon(viewableIcon, HIcon.RSB_NET.getSmallIcon()));
          }
          else if (value instanceof DriverIntfConnNode) 
          {
            setIcon(LayerImageFactory.getDoubleIcon(viewableIcon, HIcon.RSB_INTERFACE_CONN.getSmallIcon()));
          }
          else 
          {
              setIcon(viewableIcon);
          }
          
          return this;
      }

  }
 
}
