/*
 * Builds the address editor view, a framed tree table of address networks and assignments with a
 * horizontal toolbar docked on top. The constructor creates the tree table panel before the
 * toolbar, because the search button, the filter checkboxes and their path counts all read from
 * that panel. The view listens to the tab's selection and to the design's system. System change
 * notifications disable the table while a change runs and re-enable it afterwards with a reload.
 * Filter and grouping checkboxes are backed by UserPreferences keys; the panel calls back through
 * refreshToolbar so filter labels, counts and enabled states follow the table. cleanup removes
 * both listeners and then cleans up the panel.
 */
package ui.views.systembuilder;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.checkbox.FilterCheckBox;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.toolbar.HFilterToolBar;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HInternalFrame;
import ui.views.PAViews;

/**
 * Address Editor view. This view allows the user to see the connections between
 * master address interfaces (such as masters) and the address blocks of slave
 * interfaces (such as slaves). The user can manipulate the connections directly
 * in this view.
 */
public class AddressEditor extends HInternalFrame implements HEventListener, ActionListener, RSBSystem.UpdateListener
{
    /**
     * Each constant pairs a preference key, a checkbox label, a default and a resource; the
     * settings popup builds one checkbox per constant, in declaration order. All default to shown
     * except SHOW_MASTER_INTERFACES.
     */
    protected enum RowDisplayPreferences
    {
      SHOW_NETWORKS ("RSB_ADDRESS_EDITOR_SHOW_ADDRESS_NETWORKS", "Networks",true, PAResourceAtoD.AddressEditor_NETWORKS),
      SHOW_MASTER_BLOCKS ("RSB_ADDRESS_EDITOR_SHOW_MASTER_BLOCKS", "Master Blocks", true, PAResourceAtoD.AddressEditor_MASTER_BLOCKS),
      SHOW_ADDRESS_SPACES ("RSB_ADDRESS_EDITOR_SHOW_ADDRESS_SPACES", "Address Spaces", true, PAResourceAtoD.AddressEditor_ADDRESS_SPACES),
      SHOW_MASTER_INTERFACES ("RSB_ADDRESS_EDITOR_SHOW_MASTER_INTERFACES", "Master Interfaces", false, PAResourceAtoD.AddressEditor_MASTER_INTERFACES),
      SHOW_UNASSIGNED_GROUPS ("RSB_ADDRESS_EDITOR_SHOW_UNASSIGNED_GROUPS", "Unassigned Groups",true, PAResourceAtoD.AddressEditor_UNASSIGNED_GROUPS),
      SHOW_EXCLUDED_GROUPS ("RSB_ADDRESS_EDITOR_SHOW_EXCLUDED_GROUPS", "Excluded Groups", true, PAResourceAtoD.AddressEditor_EXCLUDED_GROUPS),
      SHOW_INTERNAL_GROUPS ("RSB_ADDRESS_EDITOR_SHOW_INTERNAL_GROUPS", "Advanced Groups", true, PAResourceAtoD.AddressEditor_INTERNAL_GROUPS),
      SHOW_UNCONNECTED_GROUPS("RSB_ADDRESS_EDITOR_SHOW_UNCONNECTED_GROUPS", "Incomplete Paths", true, PAResourceAtoD.AddressEditor_INCOMPLETE_PATHS);
      
      private RowDisplayPreferences(String pref, String name, boolean defValue, HResource resource)
      {
        m_pref = pref;
        m_name = name;
        m_defaultValue = defValue;
        m_resource = resource;
      }

      public String getPref()
      {
        return m_pref;
      }

      /**
       * Enum constants are single shared instances, so these setters change the key, label or
       * default for every user of the constant for the rest of the run.
       */
      public void setPref(String m_pref)
      {
        this.m_pref = m_pref;
      }

      public String getName()
      {
        return m_name;
      }

      public void setName(String m_name)
      {
        this.m_name = m_name;
      }

      public boolean getDefaultValue()
      {
        return m_defaultValue;
      }

      public void setDefaultValue(boolean m_defaultValue)
      {
        this.m_defaultValue = m_defaultValue;
      }

      public HResource getResource()
      {
        return m_resource;
      }

      private String m_pref;
      private String m_name;
      private boolean m_defaultValue;
      private HResource m_resource;

      /**
       * Returns a new, mutable list in declaration order, so callers may change it without
       * touching values().
       */
      static public ArrayList<RowDisplayPreferences> getValues()
      {
        ArrayList<RowDisplayPreferences> values = new ArrayList<RowDisplayPreferences>();
        for(RowDisplayPreferences type : values())
        {
          values.add(type);
        }
        return values;
      }
    }
  /**
   * Constructor for the Address Editor view.
   * 
   * @param tab
   *          System tab to use.
   */
  public AddressEditor(SystemTab tab)
  {
    super(PAViews.ADDRESS_EDITOR,  tab);
    m_projTab = tab;
    setLayout(new BorderLayout());
    // Must come before createToolbar: the search button is bound to m_treeTablePanel, and
    // updateFiltersStateAndCount returns early while the panel is null, leaving the filter labels
    // without counts.
    createPanels();
    HToolBar bar = createToolbar();
    // createToolbar builds the bar vertical; the orientation is switched to horizontal here before
    // docking it at NORTH.
    bar.setOrientation(SwingConstants.HORIZONTAL);
    add(bar, BorderLayout.NORTH);
    add(m_treeTablePanel, BorderLayout.CENTER);
    // Both registrations are undone in cleanup; missing that would leave this view reachable from
    // the selection and the system.
    m_projTab.getSelection().addEventListener(this);
    m_projTab.getDesign().getSystem().addListener(this);
  }

  public boolean hasUnmappedSlaves()
  {
    return m_treeTablePanel.hasUnmappedSlaves();
  }
 
  public int getUnmappedSlavesCount()
  {
    return m_treeTablePanel.getUnmappedSlavesCount();
  }
  /**
   * Save the search text of the view.
   */
  public void saveSearchText()
  {
    m_treeTablePanel.saveSearchText();
  }

  public void clearSearch()
  {
    m_treeTablePanel.clearSearch();
  }

  /**
   * Restore the saved search text of the view.
   */
  public void restoreSearch()
  {
    m_treeTablePanel.restoreSearch();
  }
  
  /**
   * Create the address network tree table panel for the Address Editor view and
   * expand it completely.
   */
  private void createPanels()
  {
    // The anonymous subclass lets the panel push its state back into this view. If the panel calls
    // refreshToolbar while it is still being constructed, m_treeTablePanel is not yet assigned, so
    // updateFiltersStateAndCount returns at once. The m_toolBar null check covers calls made
    // before createToolbar has run.
    m_treeTablePanel = new AddressNetworkTreeTablePanel(m_projTab)
    {
      @Override
      protected void refreshToolbar(boolean isEnable)
      {
        AddressEditor.this.updateFiltersStateAndCount(isEnable);
        if (AddressEditor.this.m_toolBar != null)
          AddressEditor.this.m_toolBar.updateToolbar();
      }
    };

    m_treeTablePanel.sizeAllColumns();
    
    // completely expand the tree
    m_treeTablePanel.getTreeTable().expandAll();
  }

  /**
   * Both stay null until createToolbar assigns them, which is why updateFiltersStateAndCount
   * checks each one before use.
   */
  private HFilterToolBar m_filterToolBar;
  private HToggleButton m_settingsButton;
  
  /**
   * Create the toolbar for the Address Editor view, including the search,
   * 'Collapse All', 'Expand All', address assignment, filter and settings
   * buttons.
   * 
   * @return The newly created toolbar object.
   */
  private HToolBar createToolbar()
  {
    m_toolBar = new HToolBar(PAViews.ADDRESS_EDITOR, this, m_baseTab);
    m_toolBar.setOrientation(SwingConstants.VERTICAL);
    
    // Search button
    AbstractSearchablePanel.createSearchButton(m_treeTablePanel, m_toolBar, this, "_address_view");

    // The action command strings here are the ones matched in actionPerformed, with this view as
    // the listener.
    m_toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceAtoD.AddressEditor_COLLAPSE_ALL, this, this, "_address_view");
    m_toolBar.createShortcutButton("expand_all", "Expand All", PAResourceAtoD.AddressEditor_EXPAND_ALL, this, this, "_address_view");
    
    // Auto assign is offered only when the system is not a scoped block design; Unassign is always
    // added.
    if(!m_projTab.getDesign().getSystem().isScopedBD())
    {
      m_toolBar.addSeparator();
      m_toolBar.createCommandButton(PACommandNames.AUTO_ASSIGN_ADDRESS, this, "_address_view");
    }
    
    m_toolBar.createCommandButton(PACommandNames.UNASSIGN_ADDRESS, this, "_address_view");
    
    // row display Preferences
    m_filterToolBar = createFilterToolbar();
    // Only the filter toolbar's first command bar is embedded in the main toolbar; the
    // HFilterToolBar object itself is kept in m_filterToolBar so its show/hide button can be
    // enabled or disabled.
    m_toolBar.addCommandBar(m_filterToolBar.getFirstCommandBar());
    
    // The checkboxes are built inside createContent, so their initial states come from the
    // preference values current when it runs, not when the toolbar was created.
    m_settingsButton = m_toolBar.createSettingsToggleButtonWithPopup(new HToolBar.SettingsPopupCB()
    {
      @Override
      public JComponent createContent()
      {
        ArrayList<HCheckBox> checkBoxList = new ArrayList<HCheckBox>();
        final UserPreferences prefs = UserPreferences.sharedInstance();

        for(final RowDisplayPreferences prefType: RowDisplayPreferences.getValues())
        {
          // A key with no stored preference shows the enum's default, for example Master
          // Interfaces unchecked.
          final HCheckBox checkBox = new HCheckBox(prefType.getName(), prefs.getPreference(prefType.getPref(), prefType.getDefaultValue()), prefType.getResource());
          checkBox.addActionListener(new ActionListener()
          {
            @Override
            public void actionPerformed(ActionEvent e)
            {
              // Each click writes the preference straight away; nothing in this listener reloads
              // the table rows.
              prefs.setPreference(prefType.getPref(), checkBox.isSelected());
            }
          });
          checkBoxList.add(checkBox);
        }
        // Arrange the buttons into a grid panel.
        GridPanel panel = new GridPanel(false,new Insets(2,0,0,0));
        panel.setBorder( new HTitledBorder("Group By"));
        panel.setOpaque(false);
        HCheckBox checkBox;

        // x stays 0 and y goes up by one per checkbox, so the eight constants fill a single column
        // at rows 0 to 7.
        int x = 0;
        int y = 0;
        
        for(int i = 0; i < checkBoxList.size(); ++i )
        {
          checkBox = checkBoxList.get(i);
          panel.addComponent(x, y++, checkBox, true);
        }
        return panel;
      }
    });
    return m_toolBar;
  }

  /**
   * Create the filter toolbar with a filter checkbox for each kind of path.
   * 
   * @return The new filter toolbar.
   */
  private HFilterToolBar createFilterToolbar()
  {
    final UserPreferences prefs = UserPreferences.sharedInstance();
    
    // Create the filter toolbar
    HFilterToolBar toolBar = new HFilterToolBar("address_editor_filter", m_projTab)
    {
      @Override
      public void onShowHideAll()
      {
        AddressEditor.this.m_treeTablePanel.reloadRowPreferences();
      }
    };

    // Create filter checkboxes
    String tip = "Show assigned paths";
    // These keys and defaults must stay the same as in updateFiltersStateAndCount, which later
    // resets the selections from them. Internal paths default to hidden and the rest to shown.
    boolean showAssignedPaths = prefs.getPreference("RSB_ADDRESS_EDITOR_SHOW_ASSIGNED_PATHS", true);
    boolean showUnassignedPaths = prefs.getPreference("RSB_ADDRESS_EDITOR_SHOW_UNASSIGNED_PATHS", true);
    boolean showExcludedPaths = prefs.getPreference("RSB_ADDRESS_EDITOR_SHOW_EXCLUDED_PATHS", true);
    boolean showInternalPaths = prefs.getPreference("RSB_ADDRESS_EDITOR_SHOW_INTERNAL_PATHS", false);  // false by default
    boolean showUnconnectedPaths = prefs.getPreference("RSB_ADDRESS_EDITOR_SHOW_UNCONNECTED_PATHS", true);
    m_assignedCheckbox = new AddressPathFilterCheckBox(PAResourceAtoD.AddressEditor_SHOW_ASSIGNED_PATHS, "RSB_ADDRESS_EDITOR_SHOW_ASSIGNED_PATHS", showAssignedPaths);
    
    tip = "Show unassigned paths";
    m_unassignedCheckbox = new AddressPathFilterCheckBox(PAResourceAtoD.AddressEditor_SHOW_UNASSIGNED_PATHS, "RSB_ADDRESS_EDITOR_SHOW_UNASSIGNED_PATHS", showUnassignedPaths);    
    
    tip = "Show excluded paths";
    m_excludedCheckbox = new AddressPathFilterCheckBox(PAResourceAtoD.AddressEditor_SHOW_EXCLUDED_PATHS, "RSB_ADDRESS_EDITOR_SHOW_EXCLUDED_PATHS", showExcludedPaths);

    tip = "Show intermal paths";
    m_internalCheckbox = new AddressPathFilterCheckBox(PAResourceAtoD.AddressEditor_SHOW_INTERMAL_PATHS, "RSB_ADDRESS_EDITOR_SHOW_INTERNAL_PATHS", showInternalPaths);
    
    tip = "Show unconnected paths";
    m_unconnectedCheckbox = new AddressPathFilterCheckBox(PAResourceAtoD.AddressEditor_SHOW_UNCONNECTED_PATHS, "RSB_ADDRESS_EDITOR_SHOW_UNCONNECTED_PATHS", showUnconnectedPaths);

    // Add the filter checkboxes to the toolbar
    toolBar.addFilterCheckBox(m_assignedCheckbox);
    toolBar.addFilterCheckBox(m_unassignedCheckbox);
    toolBar.addFilterCheckBox(m_excludedCheckbox);
    toolBar.addFilterCheckBox(m_internalCheckbox);
    toolBar.addFilterCheckBox(m_unconnectedCheckbox);
    
    // Set filter text and update enable states
    updateFiltersStateAndCount(true);
    return toolBar;
  }
  
  /**
   * Set the filter selection from the preferences, show the path count in the
   * filter labels, and update the enabled states of the filters.
   * 
   */
  private void updateFiltersStateAndCount(boolean isEnable)
  {
    // The five checkboxes are dereferenced below, so once the panel exists this must not run
    // before createFilterToolbar has assigned them.
    if(m_treeTablePanel == null)
      return;
    
    final UserPreferences prefs = UserPreferences.sharedInstance();
    
    boolean showAssignedPaths = prefs.getPreference("RSB_ADDRESS_EDITOR_SHOW_ASSIGNED_PATHS", true);
    boolean showUnassignedPaths = prefs.getPreference("RSB_ADDRESS_EDITOR_SHOW_UNASSIGNED_PATHS", true);
    boolean showExcludedPaths = prefs.getPreference("RSB_ADDRESS_EDITOR_SHOW_EXCLUDED_PATHS", true);
    boolean showInternalPaths = prefs.getPreference("RSB_ADDRESS_EDITOR_SHOW_INTERNAL_PATHS", false);  // false by default
    boolean showUnconnectedPaths = prefs.getPreference("RSB_ADDRESS_EDITOR_SHOW_UNCONNECTED_PATHS", true);
    
    // Resyncs each checkbox with its stored preference, so the boxes follow the preferences each
    // time the panel refreshes the toolbar.
    m_assignedCheckbox.setSelected(showAssignedPaths);
    m_unassignedCheckbox.setSelected(showUnassignedPaths);
    m_excludedCheckbox.setSelected(showExcludedPaths);
    m_internalCheckbox.setSelected(showInternalPaths);
    m_unconnectedCheckbox.setSelected(showUnconnectedPaths);

    AddressNetworkTreeTablePanel.NetworkPathCount pathCount = m_treeTablePanel.getNetworkPathCount();

    // Labels carry the panel's counts; with 3 assigned paths the box reads "Assigned (3)".
    m_assignedCheckbox.setText("Assigned" + " (" + pathCount.getAssignedPaths() + ")");
    m_unassignedCheckbox.setText("Unassigned" + " (" + pathCount.getUnassignedPaths() + ")");
    m_excludedCheckbox.setText("Excluded" + " (" + pathCount.getExcludedPaths() + ")");
    m_internalCheckbox.setText("Advanced" + " (" + pathCount.getInternalPaths() + ")");
    // The Advanced and Incomplete boxes are hidden when their count is zero and shown again once
    // it is above zero; the other three are always visible.
    m_internalCheckbox.setVisible(pathCount.getInternalPaths() > 0);
    m_unconnectedCheckbox.setText("Incomplete" + " (" + pathCount.getUnconnectedPaths() + ")");
    m_unconnectedCheckbox.setVisible(pathCount.getUnconnectedPaths() > 0);

    // The same flag enables or disables all five boxes, the show/hide button and the settings
    // button together.
    m_assignedCheckbox.setEnabled(isEnable);
    m_unassignedCheckbox.setEnabled(isEnable);
    m_excludedCheckbox.setEnabled(isEnable);
    m_internalCheckbox.setEnabled(isEnable);
    m_unconnectedCheckbox.setEnabled(isEnable);
    if(m_filterToolBar != null && m_filterToolBar.getShowHideButton() != null)
    {
      m_filterToolBar.getShowHideButton().setEnabled(isEnable);
    }
    if(m_settingsButton != null)
    {
      m_settingsButton.setEnabled(isEnable);
    }
  }
  
  /**
   * Handle the expand, collapse and auto scroll toolbar buttons.
   *  
   * @param e
   *          The action event that caused this method to be called.
   */
  public void actionPerformed(ActionEvent e)
  {
    String cmd = e.getActionCommand();
    if (cmd.equals("expand_all"))
    {      
      // Both expand and collapse drop the saved expansion state before acting.
      m_treeTablePanel.clearSavedExpansion();
      m_treeTablePanel.expandAll();
    }
    else if (cmd.equals("collapse_all"))
    {      
      m_treeTablePanel.clearSavedExpansion();
      m_treeTablePanel.collapseAll();
    }
    else if (cmd.equals("autoscroll_to_selection"))
    {
      // Auto expansion in the panel follows the selected state of the toolbar button with this
      // command.
      AbstractButton b = m_toolBar.getButton("autoscroll_to_selection");
      m_treeTablePanel.setAutoExpand(b.isSelected());
    } 
  }

  @Override
  public void updateToolbar()
  {
    // The view's own toolbar is refreshed first, then the superclass does its part.
    m_toolBar.updateToolbar();
    super.updateToolbar();
  }

  @Override
  public void notifyRSBSystemChange(RDITclEventType eventType, boolean isBefore)
  {
    // A network removal disables the table before the change, and a network insert re-enables it
    // after with a full reload. An assignment removal covers both phases. An assignment update
    // saves the expansion state and reloads only assignments (false, true), while an insert saves
    // it and reloads both. Any other event type falls back to the boolean overload.
    switch(eventType)
    {
    case RSB_REMOVE_ADDRNETWORK:
      if(isBefore)
      {
        disableTable();
      }
      break;
    case RSB_INSERT_ADDRNETWORK:
      if(!isBefore)
      {
        enableTable(true, true);
      }
      break;
    case RSB_REMOVE_ADDRASSIGN:
      if(isBefore)
      {
        disableTable();
      }
      else
      {
        enableTable(true, true);
      }
      break;
    case RSB_UPDATE_ADDRASSIGN:
      if(!isBefore)
      {
        // The expansion state is captured before enableTable reloads the rows.
        m_treeTablePanel.saveExpandedState();
        enableTable(false, true);
      }
      break;
    case RSB_INSERT_ADDRASSIGN:
      if(!isBefore)
      {
        m_treeTablePanel.saveExpandedState();
        enableTable(true, true);
      }
      break;
    default:
      // For example, an unlisted event with isBefore true disables the table, and with isBefore
      // false re-enables it with both reloads.
      notifyRSBSystemChange(isBefore);
      break;
    }
  }
  
  @Override
  public void notifyRSBSystemChange(boolean isBefore)
  {
    // Watch for changes in the address information. When any change happens,
    // disable the table. When the change is completed, enable the table again
    // and reload networks and assignments.
    if (isBefore)
    {
      disableTable();
    }
    else // after
    {
      enableTable(true,true);
    }
  }
  
  private void disableTable()
  {
    m_treeTablePanel.disableTable();
  }
  
  /**
   * reloadNetworks and reloadAssigns are passed through unchanged; every caller here asks for the
   * assignment reload.
   */
  private void enableTable(boolean reloadNetworks, boolean reloadAssigns)
  {
    m_treeTablePanel.enableTable(reloadNetworks, reloadAssigns);
  }
  
  /**
   * Expand all the nodes in the table.
   */
  public void expandAll()
  {
    m_treeTablePanel.expandAll();
  }
  /**
   * Get the system tab that this address editor is part of.
   * 
   * @return System tab for this view.
   */
  public SystemTab getSystemTab()
  {
    return m_projTab;
  }

  /**
   * Refresh the view on preference and project events.
   */
  @Override
  public void handleEvent(HEvent event)
  {
    // Type 7 refreshes the toolbar and repaints; types 80 and 81 only repaint; all other types are
    // ignored.
    int type = event.getType();
    switch (type)
    {
    case 7:
        updateToolbar();
        repaint();
        break;
    case 80:
    case 81:
        repaint();
        break;
    default:
        break;
    }
  }

  /**
   * Clean up the address editor. Remove the listener for changes in the
   * address information.
   */
  @Override
  public void cleanup()
  {
    // Each link in the chain is null-checked, so cleanup still runs when the tab's design, system
    // or selection is gone; the panel and the superclass are cleaned up either way.
    if(m_projTab != null)
    {
      if(m_projTab.getDesign() != null && m_projTab.getDesign().getSystem() != null)
      {
        m_projTab.getDesign().getSystem().removeListener(this);
      }
      if(m_projTab.getSelection() != null)
      {
        m_projTab.getSelection().removeEventListener(this);
      }
    }
    m_treeTablePanel.cleanup();
    
    super.cleanup();
  }
  /**
   * System tab for this view.
   */
  private SystemTab m_projTab;
  private AddressNetworkTreeTablePanel m_treeTablePanel;

  /**
   * Click and double-click hooks are empty and double clicks are refused; the preference key and
   * initial state are handed to FilterCheckBox.
   */
  private class AddressPathFilterCheckBox extends FilterCheckBox 
  {
    /**
     * Constructor for the AddressPathFilterCheckBox.
     * 
     * @param resource
     *          The resource of the filter.
     * @param userPrefKey
     *          The key name for the preference.
     * @param isSelected
     *          The initial filter state.
     */
    public AddressPathFilterCheckBox(HResource resource, String userPrefKey, boolean isSelected)
    {
      super(resource, userPrefKey, isSelected);
    }
    
    protected void onClick()
    {     
    }

    protected boolean allowDoubleClick()
    { 
      return false; 
    }

    protected void onDoubleClick()
    {
    }
  }
  /**
   * All five are created in createFilterToolbar, and updateFiltersStateAndCount sets their
   * selection, text and enabled state.
   */
  private AddressPathFilterCheckBox m_assignedCheckbox;
  private AddressPathFilterCheckBox m_unassignedCheckbox;
  private AddressPathFilterCheckBox m_excludedCheckbox;
  private AddressPathFilterCheckBox m_internalCheckbox;
  private AddressPathFilterCheckBox m_unconnectedCheckbox;

    
    
    private void _tooltips()
    {
      String tip = "Networks";
      tip = "Master Blocks";
      tip = "Address Spaces";
      tip = "Master Interfaces";
      tip = "Unassigned Groups";
      tip = "Excluded Groups";
      tip = "Internal Groups";
      tip = "Incomplete Paths";
    }
}
