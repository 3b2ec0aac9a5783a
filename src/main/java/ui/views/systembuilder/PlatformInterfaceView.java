/*
 * Shows the block design's platform interfaces in a one-column tree table, which users can filter
 * by interface type and by enabled state. The root row is the design's platform. Interfaces that
 * have a port go under an "External Interfaces" folder, and the rest are grouped under one row per
 * owning block. The table is rebuilt in two steps: disableTable saves the scroll position and
 * expanded rows and clears the model, then enableTable reloads through loadAll and restores that
 * state. System update callbacks, the filter check boxes and the toolbar toggle all use this pair.
 * When interfaces are switched off or none exist, an overlay message replaces the table and the
 * toolbar is hidden.
 */
package ui.views.systembuilder;

import com.jidesoft.grid.RowStripeTableStyleProvider;
import com.jidesoft.grid.SortableTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import ui.cmd.RSBCommands;
import ui.data.PASelectableType;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.common.HFolder;
import ui.data.common.ParamMgr;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBDsaPlatform;
import ui.data.systembuilder.RSBPlatformInterface;
import ui.data.systembuilder.RSBPlatformIntfType;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.utils.swing.scroll.ScrollKeeper;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HInternalFrame;
import ui.views.PAViews;

public class PlatformInterfaceView extends HInternalFrame implements HTclEventListener, HEventListener,
    RSBSystem.UpdateListener
{
   /**
    * Appended to each toolbar shortcut name so that this view's shortcuts stay separate from those
    * of other views.
    */
   private static final String SHORTCUT_SUFFIX = "_platform_intf_view";
   private SystemTab                m_sysTab;
   private RSBSystem                m_system;
   private PlatformTreeTablePanel   m_treePanel;
   private HToggleButton            m_enabledIntfsBtn;
   /**
    * Holds one check box for every interface type, so the lookup in canShowInterface always finds
    * an entry. The UNKNOWN box is kept here but never placed in the popup, so only the Check All
    * box can change it.
    */
   HashMap<RSBPlatformIntfType, HCheckBox> m_typesCB = new HashMap<RSBPlatformIntfType, HCheckBox>();
   private HCheckBox m_checkAllCB;
   /**
    * Set while Check All is updating every type box, so that each type box's handler skips its own
    * rebuild and the table is rebuilt only once at the end.
    */
   private boolean  m_checkAllPending = false; 
   /**
    * Holds the last seen value of the system's platform-interface switch, so notifyRSBSystemChange
    * acts only when that value changes.
    */
   private boolean  m_isEnabled = false;
   private ScrollKeeper m_scrollKeeper;

	/**
	 * The panel is built before the toolbar because the search button binds to it. The toolbar
	 * must exist before loadAll, which reads the type boxes and the enabled-only button.
	 */
	public PlatformInterfaceView(SystemTab tab)
   {
      super(PAViews.PLATFORM_INTERFACES, tab);

      m_sysTab = tab;
      m_system  = m_sysTab.getSystem();
      m_isEnabled = m_system.isPlatformInterfacesEnabled();

      m_treePanel = new PlatformTreeTablePanel();
      createToolbar();

      add(m_toolBar, BorderLayout.NORTH);
      add(m_treePanel, BorderLayout.CENTER);

      // Loads the rows, then collapses the tree and opens only the first level, so the block and
      // folder rows show under the platform row.
      m_treePanel.loadAll();
      m_treePanel.collapseAll();
      m_treePanel.expandFirstLevel();
      m_treePanel.checkOverlay();
      
      m_sysTab.getSelection().addEventListener(this);
   }

   private void createToolbar()
   {

      // Builds the search, expand and collapse buttons, the enabled-only toggle and the type
      // filter popup, then subscribes to system updates. The subscription is removed again in
      // cleanup.
      m_toolBar = new HToolBar(PAViews.PLATFORM_INTERFACES, m_sysTab);

      AbstractSearchablePanel.createSearchButton(m_treePanel, m_toolBar, this, SHORTCUT_SUFFIX);

      // One action instance serves both buttons and tells them apart by their action command.
      ExpandCollapseAction l = new ExpandCollapseAction();
      m_toolBar.createShortcutButton("collapse_all", "Collapse All",
         PAResourceOtoP.PlatformInterfaceView_COLLAPSE_ALL, this, l, SHORTCUT_SUFFIX);
      m_toolBar.createShortcutButton("expand_all", "Expand All",
         PAResourceOtoP.PlatformInterfaceView_EXPAND_ALL, this, l, SHORTCUT_SUFFIX);

      m_toolBar.addSeparator();
      m_enabledIntfsBtn = m_toolBar.createShortcutBooleanButton(new ToggleShowEnabledInterfaces(), this, SHORTCUT_SUFFIX);

      ArrayList <HCheckBox> checkboxList = new ArrayList <HCheckBox>();
      m_checkAllCB = new HCheckBox("Check All", true, PAResourceOtoP.PlatformInterfaceView_CHECK_ALL); 
      m_checkAllCB.addActionListener(new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            m_checkAllPending = true;
            for (HCheckBox cb : m_typesCB.values())
            {
               // Copies the Check All state to every type box, including UNKNOWN, which has no box
               // of its own in the popup.
               cb.setSelected(m_checkAllCB.isSelected());
            }
            m_checkAllPending = false;
            m_treePanel.disableTable();
            m_treePanel.enableTable();
            m_treePanel.expandFirstLevel();
         }
      });
      checkboxList.add (m_checkAllCB);    
      
      // The popup gets Check All followed by one box per known type, all selected at first.
      // UNKNOWN is skipped here and given its own box below.
      for (RSBPlatformIntfType typ : RSBPlatformIntfType.values())
      {
         if (!typ.equals(RSBPlatformIntfType.UNKNOWN))
         {
            HCheckBox cb = new HCheckBox(typ.getName(), true, (HResource) null); 
            cb.addActionListener(new ActionListener()
            {
               @Override
               public void actionPerformed(ActionEvent e)
               {
                  if (! m_checkAllPending)
                  {
                     m_treePanel.disableTable();
                     m_treePanel.enableTable();     
                     m_treePanel.expandFirstLevel();
                  }
               }
            });
            m_typesCB.put(typ, cb);
            checkboxList.add (cb);
         }
      }
      HCheckBox cb = new HCheckBox("unknown", true, PAResourceOtoP.PlatformInterfaceView_UNKNOWN);
      m_typesCB.put(RSBPlatformIntfType.UNKNOWN, cb);
      
      m_toolBar.createSettingsToggleButtonWithPopup(checkboxList);
      
      m_system.addListener(this);
	}

   /**
    * A type box must be selected for the interface to show. When the enabled-only button is on,
    * the interface must also be enabled. For example, a disabled interface of a checked type is
    * shown only while that button is off.
    */
   public boolean canShowInterface(RSBPlatformInterface intf)
   {
      if (m_enabledIntfsBtn.isSelected())
      {
         return intf.isEnabled() && m_typesCB.get(intf.getType()).isSelected();
      }
      else
      {
         return m_typesCB.get(intf.getType()).isSelected();
      }
   }
   
   @Override
   public boolean isEmpty()
   {
      // With the interface switch off, loadAll returns before adding any row, so the count is
      // zero. Otherwise the platform root row alone makes it at least one.
      return (m_treePanel.getTreeTable().getRowCount() == 0);
   }

   @Override
   public boolean isInvalid()
   {
      // The view is invalid if platform interfaces are switched off either by the global parameter
      // or in this system.
      return (!ParamMgr.isEnablePlatformIntf() || !m_system.isPlatformInterfacesEnabled());
   }
   
	@Override
	public void handleEvent(HEvent event)
	{
		switch (event.getType())
		{
         case 7 :
            // Scrolling is only worth doing when rows exist below the single platform root row.
            // The view scrolls to each selected block or platform interface in turn.
            if (m_treePanel.getTable().getRowCount() > 1)
            {
               PASelectableType[] typ = { PASelectableType.RSB_BLOCK, PASelectableType.RSB_PLATFORM_INTERFACE};
               Collection<Selectable> col = m_sysTab.getSelection().findObjects(typ);
               for (Selectable sel : col)
               {
                  m_treePanel.scrollTo(sel);
               }
            }
            break;
  
		}
	}

	@Override
	public void handleTclEvent(HTclEvent event)
	{
	}

   @Override
   public void notifyRSBSystemChange(boolean isBefore)
   {
      // The before-call clears the table while saving its state. The after-call reloads it only
      // when the view is valid, so an invalid view stays empty.
      if (isBefore)
      {
         m_treePanel.disableTable();
      }
      else
      {
         if (!isInvalid())
         {
            m_treePanel.enableTable();
            // Hides or shows the docked view only when the system switch has flipped since the
            // last check, then records the new value.
            if (m_isEnabled && ! m_sysTab.getSystem().isPlatformInterfacesEnabled())
            {
               m_isEnabled = false;
               m_sysTab.getPlanAheadTab().getDockingHolder().hideView(PAViews.PLATFORM_INTERFACES);
            }
            else if (!m_isEnabled && m_sysTab.getSystem().isPlatformInterfacesEnabled())
            {
               m_isEnabled = true;
               m_sysTab.getPlanAheadTab().getDockingHolder().showView(PAViews.PLATFORM_INTERFACES);
            }
         }
         // Runs on every after-call, valid or not, so the overlay and toolbar visibility match the
         // new system state.
         m_treePanel.checkOverlay();
      }
   }
	
   @Override
   public void cleanup()
   {
      // Undoes the selection and system subscriptions that were made in the constructor and in
      // createToolbar.
      if (m_sysTab != null)
         m_sysTab.getSelection().removeEventListener(this);

      // clean up event brokers
      HTclEventBroker.sharedInstance().removeAllListeners(this);

      if (m_system != null)
         m_system.removeListener(this);

      if (m_treePanel != null)
         m_treePanel.cleanup();

      super.cleanup();
   }

   private class PlatformTreeTablePanel extends PASelectableTreeTablePanel
   {

      /**
       * Hides the header and gives it zero height to free vertical space. The stripe provider gets
       * a single colour equal to the table background, so rows are drawn without stripes.
       */
      public PlatformTreeTablePanel()
      {
         super(m_sysTab, true, PAResourceOtoP.PlatformInterfaceView_PLATFORM_INTERFACES);

         String tip = "Platform Interfaces";
         setModel(new PlatformIntfModel());

         m_sysTab.getSelection().addEventListener(this);

         // Add this to get as much vertical space as possible
         m_treeTable.getTableHeader().setVisible(false);
         m_treeTable.getTableHeader().setPreferredSize(new Dimension(0, 0));
         
         // no grid lines since we only have one visible column
         m_treeTable.setTableStyleProvider(new RowStripeTableStyleProvider(
            new Color[] { m_treeTable.getBackground() }));
         setOverlayEnabled(true);
         // Created here because the outer view's clearTable, disableTable and enableTable save and
         // restore scroll through it.
         m_scrollKeeper = new ScrollKeeper(m_treeTable, getScrollPane(), true);
      }

      @Override
      protected JComponent createOverlayComponent()
      {
         // The overlay's content depends on the state: an enable link when the view is invalid, a
         // notice when the system has no interfaces, and an empty panel otherwise.
         JPanel panel = HDefaultOverlayable.createContainer();
         if (isInvalid())
         {
            String tip = "Enable platform interfaces"; 
            panel.add(HDefaultOverlayable.createLabel("If you are creating a Vitis IDE platform,"));
            panel.add(HDefaultOverlayable.createLink(tip, PAResourceOtoP.PlatformInterfaceView_ENABLE_PLATFORM_INTERFACES, 
               new ActionListener()
               {
                  @Override
                  public void actionPerformed(ActionEvent e)
                  {
                     // Runs the enable command only if the project tab has it and it can run right
                     // now. Otherwise the click does nothing.
                     CommandHandler ch = m_projTab.findCommand(PACommandNames.ENABLE_PLATFORM_INTERFACES);
                     if (ch != null && ch.canRunCommand())
                     {
                        ch.runCommand();
                     }
                  }
               }));
            panel.add(HDefaultOverlayable.createLabel("for this block design"));
         }
         else if (m_system.getPlatformInterfaces().size() == 0)
         {
            String txt = "Platform interfaces not available in this design";
            panel.add(HDefaultOverlayable.createLabel(txt));
         }
         return panel;
      }

      public void checkOverlay()
      {
         // Rebuilds the overlay content first so it matches the state checked next. The toolbar is
         // shown only when the overlay is hidden and at least one interface exists.
         updateOverlay();
         boolean isOverlayVisible = isInvalid() || (m_system.getPlatformInterfaces().size() == 0);
         setOverlayVisible(isOverlayVisible);
         m_toolBar.setVisible(!isOverlayVisible && m_sysTab.getSystem().getPlatformInterfaces().size() > 0);
      }
      
      @Override
      protected void doubleClick()
      {
         // Double-clicking an interface row flips its enabled state through a command. Nothing
         // happens while a long task is running or when the row is a folder or block.
         Selectable sel = getSelectedObject();
         if (sel != null && sel instanceof RSBPlatformInterface)
         {
            if (!HSystem.checkLongTaskRunning(this))
            {
               RSBCommands.setEnablePlatformInterface(m_projTab.getProject(), m_projTab.getDesign().getSystem(), 
                  (RSBPlatformInterface) sel, !((RSBPlatformInterface) sel).isEnabled());
            }
         }
      }

      @Override
      protected void initPopup(JPopupMenu p)
      {
         SelectableType[] types = { PASelectableType.RSB_BLOCK, PASelectableType.RSB_BLOCK, PASelectableType.RSB_HIERBLOCK, 
            PASelectableType.RSB_PLATFORM_INTERFACE} ;
         // The enable and disable items are added only when the selection contains a platform
         // interface. The spreadsheet export item is hidden in all cases.
         SelectionMgr selection = m_projTab.getSelection();
         Collection<Selectable> objs = selection.findObjects(types);
         SystemBuilderMenu menu = new SystemBuilderMenu(m_sysTab, objs);     
         if (selection.findObject(PASelectableType.RSB_PLATFORM_INTERFACE) != null)
         {
            p.add(menu.getEnablePlatformInterface());
            p.add(menu.getDisablePlatformInterface());
         }
         setSpreadsheetExportMenuItemDisplayed(false);
      }

      @Override
      public void clearTable()
      {
         // Saves scroll and expanded rows only when there are rows to save, so clearing an empty
         // table does not overwrite earlier saved state.
         if (m_treeTableModel.getRowCount() > 0)
         {
            m_scrollKeeper.saveScroll();
            m_treeTableModel.saveExpandedRows();
            m_treeTableModel.clear();
            clearObjectMap();
         }
      }

      public void loadAll()
      {
         clearTable();   

         // Every filter box is disabled before the early return, so while interfaces are switched
         // off all filters stay greyed out. Below, only boxes for types that actually occur are
         // enabled again.
         for (HCheckBox cb : m_typesCB.values())
         {
            cb.setEnabled(false);
         }
         m_checkAllCB.setEnabled(false);
         
         if (!m_system.isPlatformInterfacesEnabled())
         {
            return;
         }
         

         // Counts enabled interfaces among the rows that pass the filter, and the result decides
         // the enabled-only button below.
         int enabledCount = 0;
         DsaPlatformRow allFolder = new DsaPlatformRow(m_system.getDsaPlatform());
         addRow(null, allFolder);
         FolderRow extFolder = null;
         HashMap <RSBBlock, BlockRow> blockRows = new HashMap<RSBBlock, BlockRow>();
         for (RSBPlatformInterface intf : m_sysTab.getSystem().getPlatformInterfaces())
         {
            if (intf != null)
            {
               m_typesCB.get(intf.getType()).setEnabled(true);
               
               if (canShowInterface(intf))
               {
                  // An interface with a port goes under the "External Interfaces" folder, which is
                  // created on first use. Without a port, it goes under its block's row, which is
                  // cached in blockRows so each block gets one row.
                  if (intf.getPort() != null)
                  {
                     if (extFolder == null)
                     {
                        extFolder = new FolderRow(new HFolder(RDISelectableType.NONE, "External Interfaces"));
                        addRow(allFolder, extFolder);
                     }
                     addRow(extFolder, new PlatformIntfRow(intf));
                     if (intf.isEnabled())
                     {
                        enabledCount++;
                     }
                  }
                  else
                  {
                     BlockRow blkRow = blockRows.get(intf.getBlock());
                     if (blkRow == null)
                     {
                        blkRow = new BlockRow(intf.getBlock());
                        blockRows.put(intf.getBlock(), blkRow);
                        addRow(allFolder, blkRow);
                     }
                     addRow(blkRow, new PlatformIntfRow(intf));
                     if (intf.isEnabled())
                     {
                        enabledCount++;
                     }
                  }
               }
            }
         }
         expandAll();
         sizeAllColumns();
         
         m_checkAllCB.setEnabled(m_system.getPlatformInterfaces().size() > 0);
         // If enabled-only is on but no shown interface is enabled, the button is cleared and the
         // load runs once more. For example, with three interfaces all disabled, the first pass
         // shows nothing and the second shows all three. The second pass cannot recurse again
         // because the button is then off, and it leaves the button disabled since the count is
         // still zero.
         if (enabledCount == 0 && m_enabledIntfsBtn.isSelected())
         {
            m_enabledIntfsBtn.setSelected(false);
            this.loadAll(); // recursive call
         }
         else
         {
            m_enabledIntfsBtn.setEnabled(enabledCount > 0);
         }
      }

      @Override
      protected SortableTable createTable()
      {
         m_treeTable = new HTreeTable(getResource())
         {

            @Override
            public String getTableColumnPreferenceKey()
            {
               // Preference key under which column layout is stored.
               String key = "RSB_PLATFORM_INTF_COLS";
               return key;
            }

            @Override
            public TableCellRenderer createTableColumnCellRenderer(int column)
            {
               return new NameColumnRenderer(PlatformTreeTablePanel.this)
               {
                  @Override
                  protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus,
                     int row, int column)
                  {
                     super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
                     // Block rows show the block's display text instead of the plain name, with
                     // any part in parentheses drawn in gray.
                     if (value instanceof BlockRow)
                     {
                        setText(((BlockRow) value).getBlock().getDisplayText(m_sysTab.getProject().getIPMgr()));
                        SwingUtils.setTextInParensGray(this);

                     }
                  }
               };
            }

         };
         return m_treeTable;
      }

      public void disableTable()
      {
         // Only a table that has rows saves its scroll and expanded state before clearing. This
         // keeps state saved earlier when the table was already empty.
         if (getTreeTable().getModel().getRowCount() > 0)
         {
            m_scrollKeeper.saveScroll();
            saveExpandedState();
            getTreeTable().getTreeTableModel().clear();
         }
      }

      public void enableTable()
      {
         // Saves expanded state only if rows are still present, which covers a call that was not
         // preceded by disableTable.
         if (getTreeTable().getTreeTableModel().getRowCount() > 0)
         {
            saveExpandedState();
         }

         loadAll();
         restoreExpandedState();
         // A single row means only the platform root loaded and restore opened nothing under it,
         // so its first level is opened here.
         if (getTreeTable().getTreeTableModel().getRowCount() == 1)
            expandFirstLevel();
         m_scrollKeeper.restoreScroll(false);
      }
   }

   /**
    * One "Name" column. Every row returns itself as the value, so the renderer receives the row
    * object.
    */
   private class PlatformIntfModel extends HTreeTableModel<PlatformRow>
   {

      @Override
      public int getColumnCount()
      {
         return 1;
      }

      @Override
      public String getColumnName(int column)
      {
         return "Name";
      }

      @Override
      public Class<?> getColumnClass(int columnIndex)
      {
         return String.class;
      }

   }

   private abstract class PlatformRow extends HTreeTableRow
   {
   }

   private class FolderRow extends PlatformRow
   {

      private HFolder m_folder;

      public FolderRow(HFolder sel)
      {
         super();
         m_folder = sel;
      }

      @Override
      public String getName(boolean showCount)
      {
         // A count is appended only when requested and the folder reports zero or more. For
         // example, a count of 3 gives "External Interfaces (3)".
         int count = m_folder.getCount();
         String name = m_folder.getName();
         if (showCount && count >= 0)
         {
            name = name + " (" + count + ")";
         }
         return name;
      }

      @Override
      public Object getRowValueAt(int col)
      {
         return this;
      }

      @Override
      public boolean isHeaderOnly()
      {
         return true;
      }

      @Override
      public Selectable getSelectable()
      {
         return m_folder;
      }
   }

   private class DsaPlatformRow extends PlatformRow
   {

      private RSBDsaPlatform m_folder;

      public DsaPlatformRow(RSBDsaPlatform sel)
      {
         super();
         m_folder = sel;
      }

      @Override
      public String getName(boolean showCount)
      {
         // The root row's label is the design platform's name with a "Platform - " prefix.
         return "Platform - " + m_folder.getName();
      }

      @Override
      public Object getRowValueAt(int col)
      {
         return this;
      }

      @Override
      public boolean isHeaderOnly()
      {
         return true;
      }

      @Override
      public Selectable getSelectable()
      {
         return m_folder;
      }
   }

   private class BlockRow extends PlatformRow
   {

      private RSBBlock m_block;

      public BlockRow(RSBBlock blk)
      {
         super();
         m_block = blk;
      }

      /**
       * Used by the name column renderer to get the block's display text.
       */
      public RSBBlock getBlock()
      {
         return m_block;
      }

      @Override
      public String getName(boolean showCount)
      {
         return m_block.getName();
      }

      @Override
      public Object getRowValueAt(int col)
      {
         return this;
      }

      @Override
      public Selectable getSelectable()
      {
         return m_block;
      }

      @Override
      public boolean isHeaderOnly()
      {
         return true;
      }
   }

   private class PlatformIntfRow extends PlatformRow
   {

      private RSBPlatformInterface m_intf;

      public PlatformIntfRow(RSBPlatformInterface intf)
      {
         super();
         m_intf = intf;
      }

      @Override
      public String getName(boolean showCount)
      {
         // The row shows the interface's own name, and selecting it selects that interface.
         return m_intf.getName();
      }

      @Override
      public Object getRowValueAt(int col)
      {
         return this;
      }

      @Override
      public Selectable getSelectable()
      {
         return m_intf;
      }

      @Override
      public boolean isHeaderOnly()
      {
         return true;
      }
   }
  
   private class ExpandCollapseAction extends AbstractAction
   {
      @Override
      public void actionPerformed(ActionEvent e)
      {
         // Collapse also reopens the first level, so the platform root never ends up with all of
         // its children hidden.
         if ("expand_all".equals(e.getActionCommand()))
         {
            m_treePanel.expandAll();
         }
         else
         {
            m_treePanel.collapseAll();
            m_treePanel.expandFirstLevel();
         }

      }
   }

   private class ToggleShowEnabledInterfaces extends AbstractAction
   {
      public ToggleShowEnabledInterfaces()
      {
         String tip = "Show enabled platform interfaces only";
         // Fixed command key, tooltip, long description and icon that the toolbar uses to build
         // the shortcut toggle button.
         putValue(Action.ACTION_COMMAND_KEY, "PlatformInterfaceView.ToggleShowEnabledInterfaces");
         putValue(Action.SHORT_DESCRIPTION, tip);
         putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceOtoP.PlatformInterfaceView_SHOW_ENABLED_PLATFORM_INTERFACES_ONLY));
         putValue(Action.SMALL_ICON, HIcon.RSB_PLATFORM_INTF_ENABLE.getIcon());
      }

      @Override
      public void actionPerformed(ActionEvent e)
      {
         // Applies the new filter by clearing and reloading the tree with scroll and expansion
         // kept, then refreshes the toolbar.
         m_treePanel.disableTable();
         m_treePanel.enableTable();
         updateToolbar();
      }
   }    
}
