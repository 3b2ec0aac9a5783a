/*
 * Builds the context-menu items for the system builder (block design) canvas and carries out the
 * edits behind them. Each getter creates one item, wires its listener and sets its enabled or
 * visible state from the current selection and from HSystem.isLongTaskRunning(). Many actions go
 * ahead only when m_systemTab.checkReadOnly() returns true, and most of them also call
 * checkForAppCore on the design first. Edits run as LongTask or MsgLongTask jobs inside a
 * ProgressDialog; batch edits bracket their RSBCommands calls in a CommandsProcessor command
 * group, and some also in a source command, so they count as one unit. Inner dialogs collect
 * hierarchy names, pick a boundary source and show resource estimates. Results such as the new
 * hierarchy block, the new port name and the picked IP are stored in fields that callers read
 * through getters once the action has run.
 */
package ui.views.systembuilder;

import com.jidesoft.popup.JidePopup;
import com.jidesoft.swing.SearchableUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.cmd.DesignCommands;
import ui.cmd.ProjectCommands;
import ui.cmd.RSBCommands;
import ui.data.PASelectableType;
import ui.data.PASelectionMgr;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPData;
import ui.data.coregen.IPDataIter;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPInst;
import ui.data.coregen.IPMgr;
import ui.data.coregen.IPPart;
import ui.data.design.SrcFile;
import ui.data.partition.PReconfigModule;
import ui.data.partition.PReconfigModuleIter;
import ui.data.partition.PReconfigModuleVector;
import ui.data.partition.partitioniModule;
import ui.data.systembuilder.RSBAddrBlock;
import ui.data.systembuilder.RSBAddrNetwork;
import ui.data.systembuilder.RSBAddrPath;
import ui.data.systembuilder.RSBAddrSegment;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBBlockPort;
import ui.data.systembuilder.RSBCommentBlock;
import ui.data.systembuilder.RSBDesign;
import ui.data.systembuilder.RSBExternalInterface;
import ui.data.systembuilder.RSBExternalPort;
import ui.data.systembuilder.RSBHierarchicalBlock;
import ui.data.systembuilder.RSBInterfaceConnection;
import ui.data.systembuilder.RSBNet;
import ui.data.systembuilder.RSBPlatformInterface;
import ui.data.systembuilder.RSBPortDirection;
import ui.data.systembuilder.RSBReposBlock;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.core.CorePickerPopup;
import ui.dlg.packager.utils.BusInterfaceUtils;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.HEvent;
import ui.frmwork.resource.HResource;
import ui.frmwork.shortcut.HShortcutManager;
import ui.icon.HIcon;
import ui.menu.HCheckBoxMenuItem;
import ui.menu.HJideMenu;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.menu.SelectMenu;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.list.HList;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HTextField;
import ui.views.cmdhandler.packager.IPPackagerHandler;
import ui.views.core.report.ResourcesEstimationView;
import ui.views.fileset.OpenFileAction;
import ui.views.message.cmd.MsgLongTask;

/**
 ** System Builder View Menu
 * 
 */
@SuppressWarnings("serial")
public class SystemBuilderMenu extends SelectMenu {

    // Instance fields
    //----------------------------------------------------------------------
    private RSBHierarchicalBlock m_newHierBlock;
    /**
     * Set by the add action of the IP picker in showIPChooser to every IPDataWrapper chosen in the
     * core tree. It stays null until the first pick and is replaced by a new list on each pick, so
     * the caller's Runnable reads it through getSelectedIP right after the pick.
     */
    private Collection<IPDataWrapper> m_selectedIP;
    /**
     * Tab whose system, selection, workspace, read-only check and app-core check nearly every
     * action goes through; both constructors set it.
     */
    private SystemTab m_systemTab;
    /**
     * Name of the last port or interface port created through createPort or createInterface; if
     * the dialog is cancelled it keeps its earlier value.
     */
    private String m_newPort;
    /**
     * Read once at construction and used as the title of the name-validation error boxes in the
     * inner dialogs.
     */
    private String m_appName = HSystem.getAppName();
    /**
     * Canvas view the menu was opened on. Only the three-argument constructor sets it. Some
     * methods fall back to m_mainWindow as dialog parent when it is null, while others use it
     * directly for the top design, pinned objects or comment state, so those need the
     * three-argument form.
     */
    private SystemBuilderView m_parentView;
    private String m_newRefIPName;

    // Public constructor
    //----------------------------------------------------------------------
    public SystemBuilderMenu(SystemTab systemTab, Collection<Selectable> collection) {
    	// SelectMenu receives the tab and the selection; m_parentView stays null with this form.
    	super (systemTab, collection);
        m_systemTab = systemTab;
    }

    public SystemBuilderMenu(SystemTab systemTab, SystemBuilderView view, Collection<Selectable> collection) {
    	// Form used when the menu belongs to a canvas view; the view becomes the parent of
    	// progress dialogs and the source of the top design.
    	super (systemTab, collection);
        m_systemTab = systemTab;
        m_parentView = view;
    }

     // category public accessors
     //----------------------------------------------------------------------
    public RSBHierarchicalBlock getNewHierBlock() {
        // Holds the block that GroupBlocksDialog.onOK looked up after grouping; it is null until a
        // group dialog has been accepted, and the Create Hierarchy path never sets it.
        return m_newHierBlock;
    }
    
    // category private
    // create menu items
    //----------------------------------------------------------------------
    

    // Create Hierarchy
    @SuppressWarnings("deprecation")
    //----------------------------------------------------------------------
    public HMenuItem getNewHierarchyItem(final RSBSystem sys, 
                                         final RSBDesign design) {
        final String caption = "Create Hierarchy...";
        HMenuItem menuItem = new HMenuItem(caption, PAResourceQtoS.SystemBuilderMenu_CREATE_HIERARCHY);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The dialog opens only when the read-only check returns true; a false result
                // leaves the design untouched.
                if(m_systemTab.checkReadOnly()) {
                    createNewHierarchy(sys, design);
                }
            }
        });
        // Disabled while a long task runs or when the selected blocks span more than one parent
        // design; an empty selection still enables it, because the level check returns true when
        // there is nothing to compare.
        menuItem.setEnabled(!HSystem.isLongTaskRunning() && areSelectedBlocksAtSameHierarchyLevels());
        return menuItem;
    }

    /**
     * Compares each selected block's parent design with the one seen before it and returns false
     * at the first difference. For example, blocks a and b under one hierarchy and c at the root
     * give false once c is reached; zero or one block gives true.
     */
    private boolean areSelectedBlocksAtSameHierarchyLevels() {
        Collection<Selectable> blocksInDesign = getSelectedBlocks();
        RSBDesign commonParent = null;
        for(Selectable sel : blocksInDesign) {
            RSBBlock block = (RSBBlock)sel;
            RSBDesign parent = block.getParent();
            if(commonParent != null && 
                    !commonParent.equals(parent)) {
                return false;
            }
            commonParent = parent;
        }
        return true;
    }
    
    /**
     * Queries both plain and hierarchical block types at once, so every caller can cast each
     * element to RSBBlock.
     */
    private Collection<Selectable> getSelectedBlocks() {
        Collection<Selectable> blocksInDesign = null;
        SelectableType[] blockTypes = {PASelectableType.RSB_BLOCK, PASelectableType.RSB_HIERBLOCK};
        blocksInDesign = m_projTab.getSelection().findObjects(blockTypes);
        return blocksInDesign;
    }

    // Group Cells
    @SuppressWarnings("deprecation")
    //----------------------------------------------------------------------
    public HMenuItem getGroupCellsItem(final Runnable listener) {
        final String caption = "Group Cells..."; //NOI18N
        HMenuItem menuItem = new HMenuItem(caption, PAResourceQtoS.SystemBuilderMenu_GROUP_CELLS);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if(m_systemTab.checkReadOnly()) {
                    // Grouping goes through groupCells, which opens GroupBlocksDialog and runs the
                    // caller's listener only when that dialog ends with OK.
                    groupCells(listener);
                }
            }
        });
        // Enabled only when canGroupCells finds at least one selected block and every one shares a
        // parent; unlike most items here it does not look at the long-task state.
        menuItem.setEnabled(canGroupCells());
        return menuItem;
    }

    protected HMenuItem getSelectAllMenu(final ActionListener actionListener) {
        final HMenuItem menuItem = new HMenuItem("Select All", HIcon.SELECT_ALL,
                PAResourceQtoS.SystemBuilderMenu_SELECT_ALL);  //NOI18N
        // The caller's listener tells this item apart by the "selectall" action command; the
        // accelerator is looked up under the same key and set only when one is bound.
        menuItem.setActionCommand("selectall");
        menuItem.addActionListener(actionListener);
        HShortcutManager scmgr = HShortcutManager.sharedInstance();
        KeyStroke keyStroke = scmgr.getAccelerator("selectall");
        if (keyStroke != null) {
            menuItem.setAccelerator(keyStroke);
        }        
        // Needs m_parentView; an empty canvas disables Select All.
        menuItem.setEnabled(!m_parentView.isEmpty());
        return menuItem;        
    }

    // UngroupCells
    //----------------------------------------------------------------------
    public HMenuItem getUngroupCellsItem() {
        final String caption = "Ungroup Hierarchy"; //NOI18N
        HMenuItem menuItem = new HMenuItem(caption, 
                PAResourceQtoS.SystemBuilderMenu_UNGROUP_HIERARCHY);
        menuItem.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                if(m_systemTab.checkReadOnly()) {
                    // Ungrouping runs through ungroupCells, which also stops if any selected
                    // hierarchy fails the app-core check.
                    ungroupCells();
                }
            }});
        // canungroupCells returns true as soon as one selected hierarchical block reports false
        // from hasXpiceGUI, so a mixed selection is still enabled.
        menuItem.setEnabled(canungroupCells() 
                && !(HSystem.isLongTaskRunning()));
        return menuItem;
    }

    public HMenuItem getOpenExampleItem() {
        // When the block design has unsaved changes this builds its own item that saves first;
        // otherwise it returns the plain command item for the same command name.
        if(m_systemTab.getSystem().needToSaveBlockDesign()) {
        
            HMenuItem menuItem = new HMenuItem(PACommandNames.OPEN_IP_EXAMPLE_DESIGN);
            
            // The handler is looked up once and captured, so that endTask can start the example
            // design after saving and the item can copy its state.
            final CommandHandler ch = m_projTab.findCommand(PACommandNames.OPEN_IP_EXAMPLE_DESIGN);
            menuItem.addActionListener(new ActionListener(){
                @Override
                public void actionPerformed(ActionEvent e) {
                    String msg =
                        "Modified parameters will not be available until saved.\n OK to save block design before opening example design?";
                    int choice = HOptionPane.showConfirmDialog(HSystem.getActiveTopLevelWindow(),
                            msg,
                            "Save Block Design",
                            HOptionPane.OK_CANCEL_OPTION,
                            HOptionPane.QUESTION_MESSAGE);

                    // Cancel does nothing; OK on a read-only tab also stops before anything is
                    // saved.
                    if(choice == HOptionPane.OK_OPTION) {
                        if( !m_systemTab.checkReadOnly()) {
                            return;
                        }
                        // The save runs as a non-cancellable, determinate task, and its progress
                        // bar is not shown at once.
                        LongTask task = new LongTask() {
                            @Override
                            public String getTaskTitle() {
                                return "Save Design";
                            }
                            @Override
                            public String getTaskInitialMessage() {
                                return "Saving block design";
                            }
                            @Override
                            public boolean canCancelTask() {
                                return false;
                            }
                            @Override
                            public boolean isIndeterminate() {
                                return false;
                            }
                            @Override
                            public void runTask() throws CommandFailedException {
                                RSBCommands.saveRSBDesign(m_projTab.getProject(), m_systemTab.getSystem());
                            }
                            @Override
                            public boolean showProgressBarImmediately() {
                                return false;
                            }
                            @Override
                            public void endTask(int reason) {
                                // Every end reason except TaskStatus.FAILED starts the
                                // example-design command, so it opens only after a save that did
                                // not fail.
                                if(reason != TaskStatus.FAILED) {
                                    ch.runCommand();
                                }
                            }
                        };
                        ProgressDialog dlg = new 
                            ProgressDialog(m_systemTab.getMainWindow().getTopLevelAncestor(),
                                    task);
                        dlg.startLongTask();
                    }
                }});
            // Enabled and visible state mirror the handler, and the handler's caption replaces the
            // default text only when it is not null.
            menuItem.setEnabled(ch.canRunCommand());
            menuItem.setVisible(ch.canShowCommand());
            if(ch.getCaption() != null) {
                menuItem.setText(ch.getCaption());
            }

            return menuItem;
        }
        return createCommandMenuItem(PACommandNames.OPEN_IP_EXAMPLE_DESIGN);    
    }
        
    //----------------------------------------------------------------------
    public HMenuItem getStartConnectionMode(final Runnable listener) {
        String caption = "Start Connection Mode"; //NOI18N
        HMenuItem menuItem = new HMenuItem(caption, 
                PAResourceQtoS.SystemBuilderMenu_START_CONNECTION_MODE);
        menuItem.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                if(m_systemTab.checkReadOnly()) {
                    // Entering connection mode is gated by the read-only check, while ending it in
                    // getEndConnectionMode is not, so a user can always leave the mode.
                    listener.run();
                }
            }});
        menuItem.setEnabled(!HSystem.isLongTaskRunning());
        HShortcutManager scmgr = HShortcutManager.sharedInstance();
        // The accelerator shares the key SystemBuilderView.CONNECT_MODE with the view's own
        // binding and is set only when the shortcut manager has one.
        KeyStroke keyStroke = scmgr.getAccelerator(SystemBuilderView.CONNECT_MODE);
        if (keyStroke != null) {
            menuItem.setAccelerator(keyStroke);
        }        
        return menuItem;
    }

    //----------------------------------------------------------------------
    public HMenuItem getEndConnectionMode(final Runnable listener) {
        String caption = "End Connection Mode"; //NOI18N
        HMenuItem menuItem = new HMenuItem(caption, 
                PAResourceQtoS.SystemBuilderMenu_END_CONNECTION_MODE);
        menuItem.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                listener.run();
            }});
        return menuItem;
    }

    public HMenuItem getmarkDebugNet() {
        // The platform-debug setting is read once and captured, so caption, enable check and
        // action all use the same mode even if the parameter changes before the click.
        final boolean isObserve = ParamMgr.isEnablePlatformDebug();
        final HMenuItem menuItem;
        if(isObserve) {
            menuItem = new HMenuItem("Debug", PAResourceQtoS.SystemBuilderMenu_DEBUG);  //NOI18N
        } else {
            menuItem = new HMenuItem("Mark Debug", HIcon.DEBUG_GREEN, PAResourceQtoS.SystemBuilderMenu_MARK_DEBUG);  //NOI18N
        }
        menuItem.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {            
                if(m_systemTab.checkReadOnly()) {
                    markDebugNet(isObserve);
                }
            }});        
        // canMarkDebugNet is true when a selected net or interface connection is not yet marked in
        // this mode, or when a selected non-input block port has no net and would get a dangling
        // net.
        menuItem.setEnabled(canMarkDebugNet(isObserve) 
                && !HSystem.isLongTaskRunning());
        return menuItem;
    }
    
    public HMenuItem getMarkSim() {
        String tip = "Always show this transaction in simulation waveform view";//NOI18N
        HMenuItem menuItem = new HMenuItem("Mark Simulation", 
                PAResourceQtoS.SystemBuilderMenu_ALWAYS_SHOW_THIS_TRANSACTION_IN_SIMULATION);  //NOI18N
        menuItem.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {            
                if(m_systemTab.checkReadOnly()) {
                    markSim();
                }
            }});
        // canMarkSim fails if any selected interface connection cannot be marked or is already
        // marked; with none selected it returns true.
        menuItem.setEnabled(canMarkSim()
                && !HSystem.isLongTaskRunning());
        return menuItem;
    }

    public HMenuItem getResourcesEstimation() {
        // The selected plain blocks are captured when the menu is built, not when clicked, and the
        // item is hidden when there are none.
        final Collection<Selectable> blocks = m_projTab.getSelection().findObjects(PASelectableType.RSB_BLOCK);
        String tip = "Show Resources Estimation for selected Blocks";//NOI18N
        HMenuItem menuItem = new HMenuItem("Show Resources Estimation...", 
                PAResourceQtoS.SystemBuilderMenu_SHOW_RESOURCES_ESTIMATION_FOR_SELECTED);  //NOI18N
        menuItem.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {   
                // The dialog reads the component name of each captured block.
                ResourcesEstimationDialog dlg = new ResourcesEstimationDialog(blocks);
                dlg.showDialog();
            }});
        menuItem.setVisible(!blocks.isEmpty());      
        menuItem.setEnabled(!HSystem.isLongTaskRunning());
        return menuItem;
    }
    
    public HMenuItem getToggleTrace() {
        HMenuItem menuItem = new HMenuItem("Toggle Trace", 
                PAResourceQtoS.SystemBuilderMenu_TOGGLE_TRACE);  //NOI18N
        menuItem.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) { 
                if(m_systemTab.checkReadOnly()) {
                    toggleTrace();
                }
            }});
        // Enabled when at least one interface connection is selected; toggleTrace runs on the
        // event thread with no progress dialog.
        menuItem.setEnabled(canToggleTrace()
                && !HSystem.isLongTaskRunning());
        return menuItem;
    }

    public HMenuItem getVsiHDLAttributeMenu() {
        HMenuItem menuItem = new HMenuItem("Set Connection Attribute...", 
                PAResourceQtoS.SystemBuilderMenu_SET_CONNECTION_ATTRIBUTE);  //NOI18N
        menuItem.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) { 
                // The background-progress check comes before the read-only check, and a true
                // result ends the action quietly.
                if(m_systemTab.checkBackgroundProgressBar())
                    return;
                if(m_systemTab.checkReadOnly()) {
                    setVsiHDLAttribute();
                }
            }});
        // Uses the same "any interface connection selected" test as Toggle Trace;
        // setVsiHDLAttribute then works on only one of them.
        menuItem.setEnabled(canToggleTrace()
                && !HSystem.isLongTaskRunning());
        return menuItem;
    }

    public HMenuItem getMakeSystemInterface() {
        HMenuItem menuItem = new HMenuItem("Make System Interface", 
                PAResourceQtoS.SystemBuilderMenu_MAKE_SYSTEM_INTERFACE);  //NOI18N
        menuItem.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {   
                if(m_systemTab.checkReadOnly()) {
                    makeSystemInterface();    
                }
            }});  
        // findMakeSystemInterfaces is run once here for the enable state and again when clicked,
        // so the click sees the selection as it is then.
        menuItem.setEnabled(findMakeSystemInterfaces().size() > 0
                && !HSystem.isLongTaskRunning());
        return menuItem;
    }

    public HMenuItem getConnectSystemInterface() {
        HMenuItem menuItem = new HMenuItem("Connect to System Interface", 
                PAResourceQtoS.SystemBuilderMenu_CONNECT_TO_SYSTEM_INTERFACE);  //NOI18N
        menuItem.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {   
                if(m_systemTab.checkReadOnly()) {
                    connectSystemInterface();    
                }
            }});  
        // Needs exactly two selected objects that are both block ports or both block interfaces; a
        // mixed pair stays disabled.
        menuItem.setEnabled(canConnectSystemInterface()
                && !HSystem.isLongTaskRunning());
        return menuItem;
    }

    public HMenuItem unMarkDebugNet() {
        // The mode is captured as in getmarkDebugNet, so the caption and the unmark both follow
        // the platform-debug setting read here.
        final boolean isObserve = ParamMgr.isEnablePlatformDebug();
        final HMenuItem menuItem;
        if(isObserve) {
            menuItem = new HMenuItem("Clear Debug", PAResourceQtoS.SystemBuilderMenu_CLEAR_DEBUG);  //NOI18N
        } else {
            menuItem = new HMenuItem("Unmark Debug", PAResourceQtoS.SystemBuilderMenu_UNMARK_DEBUG);  //NOI18N
        }
        menuItem.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {            
                if(m_systemTab.checkReadOnly()) {
                    unmarkDebugNet(isObserve);
                }
            }});        
        // Enabled when any selected net or interface connection is marked in this mode; block
        // ports play no part in unmarking.
        menuItem.setEnabled(canunmarkDebugNet(isObserve)
                && !HSystem.isLongTaskRunning());
        return menuItem;
    }

    public HMenuItem getUnmarkSim() {
        final boolean isObserve = ParamMgr.isEnablePlatformDebug();
        String tip = "Do not display transaction automatically in simulation waveform view";//NOI18N
        HMenuItem menuItem = new HMenuItem("Clear Simulation", 
                PAResourceQtoS.SystemBuilderMenu_DO_NOT_DISPLAY_TRANSACTION_AUTOMATICALLY);  //NOI18N
        menuItem.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {   
                if(m_systemTab.checkReadOnly()) {
                    unmarkSim();    
                }
            }});
        // Enabled when any selected interface connection is already marked for simulation.
        menuItem.setEnabled(canUnmarkSim()
                && !HSystem.isLongTaskRunning());
        return menuItem;
    }

    public HMenuItem getCreatePartition() {
        // These wrappers take caption, state and action from the registered command through
        // createCommandMenuItem.
        HMenuItem menuItem = createCommandMenuItem(PACommandNames.CREATE_PARTITION_DEFINITION);
        return menuItem;
    }

    public HMenuItem getCreateTeamBD() {
        HMenuItem menuItem = createCommandMenuItem(PACommandNames.CREATE_TEAM_BD);
        return menuItem;
    }
    public HMenuItem getCreateBlockContainer() {
        HMenuItem menuItem = createCommandMenuItem(PACommandNames.CREATE_BLOCK_CONTAINER);
        return menuItem;
    }
    public HMenuItem getCreateNewReconfigModule() {
        HMenuItem menuItem = createCommandMenuItem(PACommandNames.CREATE_RECONFIG_MODULE);
        return menuItem;
    }
    public HMenuItem getUpgradeBDC() {
        // Gathers the full names of the selected hierarchical blocks that are block containers
        // when the menu is built; plain blocks and other hierarchies are skipped.
        Collection<Selectable> col = getSelectedBlocks();
        final StringVector bdcList = new StringVector();
        for(Selectable block : col) {          
            if(block instanceof RSBHierarchicalBlock) {
                RSBHierarchicalBlock hierBlk = (RSBHierarchicalBlock)block;
                if(!hierBlk.isBlockContainer()) {
                    continue;
                }
                bdcList.pushBack(hierBlk.getFullName());
            }
        }

        HMenuItem menuItem = new HMenuItem("Refresh Block Design Container(s)", HIcon.BLOCK_CONTAINER, 
                                       PAResourceQtoS.SystemBuilderMenu_REFRESH_BLOCK_DESIGN_CONTAINER);

        // The item is always enabled, so upgradeBDCs may get an empty list when no container is
        // selected.
        menuItem.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                DesignCommands.upgradeBDCs(bdcList);
            }});
        return menuItem; 
    }
    public HMenu getOpenSourceMenu() {
        // The submenu is enabled, and gets entries, only for exactly one selected hierarchical
        // block; with none or several it stays empty and disabled.
        Collection<Selectable> col = m_projTab.getSelection().findObjects(PASelectableType.RSB_HIERBLOCK);
        HMenu menu = new HMenu("Open Source...", PAResourceQtoS.SystemBuilderMenu_OPEN_SOURCE);
        menu.setEnabled(col.size() == 1 && !HSystem.isLongTaskRunning());
        if(col.size() == 1) {
            ArrayList<HMenuItem> col2 = new ArrayList<HMenuItem>();
            // findObjects returns an ArrayList here (markSim assigns its result to one directly),
            // so get(0) picks the one selected hierarchy.
            RSBHierarchicalBlock hierarchicalBlock = (RSBHierarchicalBlock)((ArrayList<Selectable>)col).get(0);
            ArrayList<SrcFile> bdiles = m_projTab.getProject().getFileMgr().getBDFiles();
            for (final SrcFile file : bdiles) {
              ArrayList<String> variants = hierarchicalBlock.getAllVariants();
                // A project BD file gets an entry only when its name is among the block's
                // variants; each entry opens that file in the PlanAhead tab.
                if (variants.contains(file.getName())) {
                    HMenuItem menuItem = new HMenuItem(file.getName(), (HResource)null);
                    menuItem.addActionListener(new AbstractAction() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            OpenFileAction.openRSBFile(
                                m_projTab.getPlanAheadTab(), file);
                        }
                    });
                    col2.add(menuItem);
                }
            }
            menu.add(col2);
        }
        return menu;
    }

    public HMenuItem getSyncVariants() {
        HMenuItem menuItem = new HMenuItem("Update Boundary of Sources...", PAResourceQtoS.SystemBuilderMenu_UPDATE_BOUNDARY_OF_SOURCES);
        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                syncVariantBoundaries();
            }
        });
        Collection<Selectable> col = m_projTab.getSelection().findObjects(PASelectableType.RSB_HIERBLOCK);
        // Needs the sync-variants feature, a selected hierarchy that can sync, exactly one
        // selected hierarchy and no running task.
        menuItem.setEnabled(canSyncVariantBoundaries() && col.size() == 1 && !HSystem.isLongTaskRunning());
        return menuItem;
    }
    
    public HMenuItem getAddReconfigModule() {
        HMenuItem menuItem = createCommandMenuItem(PACommandNames.ADD_RECONFIGURABLE_MODULE);
        return menuItem;
    }

    public HMenuItem getAssocElfFile() {
        HMenuItem menuItem = createCommandMenuItem(PACommandNames.ELF_FILE_ASSOCIATION);
        return menuItem;
    }

    public HMenuItem getMakeConnection() {
        HMenuItem menuItem = createCommandMenuItem(PACommandNames.MAKE_CONNECTION);
        return menuItem;
    }

    public HMenuItem getMakeExternal() {
        HMenuItem menuItem = createCommandMenuItem(PACommandNames.AUTO_CONNECT_PORTS);
        return menuItem;
    }

    public HMenuItem getGotoSource() {
        HMenuItem menuItem = createCommandMenuItem(PACommandNames.GOTO_SOURCE);
        return menuItem;
    }

	public HMenuItem getAddCommentItem(final Runnable addComment) {
		HMenuItem menuItem = new HMenuItem("Create Comment",PAResourceQtoS.SystemBuilderMenu_CREATE_COMMENT);
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
			    // Both the read-only check and the app-core check on the view's top design must
			    // pass before the caller's Runnable adds the comment.
			    if(m_systemTab.checkReadOnly() && m_systemTab.checkForAppCore(m_parentView.getTopDesign(), "add comment",
			              m_projTab.getTopLevelFrame())) { 
			        addComment.run();
			    }
			}
		});
		
		// Counts selected blocks, hierarchies, block interfaces and ports, and external interfaces
		// and ports; the item is enabled with zero or one such object, so a new comment has at
		// most one target.
		SelectableType[] typ = { PASelectableType.RSB_BLOCK,
								 PASelectableType.RSB_HIERBLOCK,
								 PASelectableType.RSB_BLOCK_INTERFACE,
								 PASelectableType.RSB_BLOCK_PORT,
								 PASelectableType.RSB_EXTERNAL_INTERFACE,
								 PASelectableType.RSB_EXTERNAL_PORT };
		int size = m_systemTab.getSelection().findObjects(typ).size();
		menuItem.setEnabled(size <= 1 && !HSystem.isLongTaskRunning());
		return menuItem;
	}

	public HMenuItem getEditCommentItem(final Runnable editComment) {
		HMenuItem menuItem = new HMenuItem("Edit Comment",PAResourceQtoS.SystemBuilderMenu_EDIT_COMMENT);
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				// Editing and resizing comments only pass the read-only check; their enable state
				// depends only on the long-task flag.
				if(m_systemTab.checkReadOnly()) {
					editComment.run();
				}
			}
		});
		menuItem.setEnabled(!HSystem.isLongTaskRunning());
		return menuItem;
	}

	public HMenuItem getIncrCommentSize(final Runnable incrSize) {
		HMenuItem menuItem = new HMenuItem("Increase Size",PAResourceQtoS.SystemBuilderMenu_INCREASE_SIZE);
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				if(m_systemTab.checkReadOnly()) {
					incrSize.run();
				}
			}
		});
		menuItem.setEnabled(!HSystem.isLongTaskRunning());
		return menuItem;
	}
	
	public HMenuItem getDecrCommentSize(final Runnable decrSize) {
		HMenuItem menuItem = new HMenuItem("Decrease Size",PAResourceQtoS.SystemBuilderMenu_DECREASE_SIZE);
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				if(m_systemTab.checkReadOnly()) {
					decrSize.run();
				}
			}
		});		
		menuItem.setEnabled(!HSystem.isLongTaskRunning());
		return menuItem;
	}
	
	public HMenuItem getLinkComment(final Runnable link) {
		HMenuItem menuItem = new HMenuItem("Associate Comment",PAResourceQtoS.SystemBuilderMenu_ASSOCIATE_COMMENT);
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				if(m_systemTab.checkReadOnly()) {
					link.run();
				}
			}
		});
		// The link target comes from the view's comment block, so this item needs m_parentView.
		Selectable linkTo = m_parentView.getCommentBlock().getSelectedLinkToObj();
		boolean canLink = false;
		// Enabled when a target exists and at least one selected comment is not yet linked to it.
		// For example, with two comments where one is already linked to block X and the target is
		// X, the second one enables the item.
		if(linkTo != null) {
			Collection<Selectable> linkToCol = m_systemTab.getSelection().findObjects(PASelectableType.RSB_COMMENT_BLOCK);
			for(Selectable sel : linkToCol) {
				RSBCommentBlock comment = (RSBCommentBlock)sel;
				if(linkTo.equals(comment.getLinkTo())) continue;
				canLink = true;
				break;
			}
		}
		menuItem.setEnabled(canLink && !HSystem.isLongTaskRunning());
		return menuItem;
	}
	
	public HMenuItem getUnlinkComment(final Runnable unlink) {
		HMenuItem menuItem = new HMenuItem("Dissociate Comment",PAResourceQtoS.SystemBuilderMenu_DISSOCIATE_COMMENT);
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				if(m_systemTab.checkReadOnly()) {
					unlink.run();
				}
			}
		});
		boolean canUnlink = false;
		// Enabled when any selected comment is linked to something; unlinked comments are ignored.
		Collection<Selectable> linkToCol = m_systemTab.getSelection().findObjects(PASelectableType.RSB_COMMENT_BLOCK);
		for(Selectable sel : linkToCol) {
			RSBCommentBlock comment = (RSBCommentBlock)sel;
			if(comment.getLinkTo() != null) {
				canUnlink = true;
				break;
			}
		}			
		menuItem.setEnabled(canUnlink && !HSystem.isLongTaskRunning());
		return menuItem;
	}
	
    public HMenuItem getFormatComment(final SystemBuilderView view, final RSBCommentBlock comment) {
        HMenuItem menuItem = new HMenuItem("Format Comment...",PAResourceQtoS.SystemBuilderMenu_FORMAT_COMMENT);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if(m_systemTab.checkReadOnly()) {
                    // The dialog gets the view and comment passed in, not the current selection.
                    FormatCommentDialog dlg = new FormatCommentDialog(view, comment);
                    dlg.showDialog();
                }
            }
        });       
        menuItem.setEnabled(!HSystem.isLongTaskRunning());
        return menuItem;
    }

    public HMenuItem getShowDriverPin() {
        HMenuItem menuItem = new HMenuItem("Show Driver Pin", PAResourceQtoS.SystemBuilderMenu_SHOW_DRIVER_PIN);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                showDriverPin();
            }
        });
        // Only the active selected object counts, and it must be a net or an interface connection;
        // other selected items play no part.
        Selectable activeSel = m_systemTab.getSelection().getActiveSelectedObject();
        boolean isEnable = activeSel != null &&
                                 (activeSel instanceof RSBNet ||
                                  activeSel instanceof RSBInterfaceConnection);
        menuItem.setEnabled(isEnable  && !HSystem.isLongTaskRunning());
        return menuItem;
    }

    private void showDriverPin() {
        // Selects the driver of the active net or connection. If the current view can fit the
        // selection it zooms there; otherwise it opens the hierarchy holding the driver, selects
        // it again and fits later. With no driver nothing changes.
        RSBBase driver = null;
        Selectable activeSel = m_systemTab.getSelection().getActiveSelectedObject();
        if (activeSel instanceof RSBNet) {
            driver = ((RSBNet)activeSel).getDriver();
        } else if (activeSel instanceof RSBInterfaceConnection) {
            driver = ((RSBInterfaceConnection)activeSel).getDriver();
        }
        if (driver != null) {
            m_systemTab.getSelection().replace((Selectable)driver, this);
            if (m_parentView.canFitSelection()) {
                m_parentView.fitSelection();
            } else {
                RSBHierarchicalBlock blk = m_systemTab.getSystem().getParent((Selectable)driver);
                if (blk != null) {
                    final SystemBuilderView view = m_systemTab.getWorkspace().showSystemBuilderDesign(blk);
                    Selectable newSel =  (Selectable)driver;
                    // The selection is set again once the design is shown, and fitSelection is
                    // deferred with invokeLater so it runs after the events queued by opening the
                    // view; a null view is skipped.
                    m_systemTab.getSelection().replace(newSel, this);
                    SwingUtilities.invokeLater(()-> {
                        if (view != null) view.fitSelection();
                    });

                }
            }
        }
    }
    private void markDebugNet(boolean isObserve) {
        // Validation comes first: an object in an app core, or one that fails canDebug in
        // platform-debug mode, stops the whole action with one warning before anything changes.
        final Collection<Selectable> col = m_projTab.getSelection().findObjects(PASelectableType.RSB_NET);
        final Collection<Selectable> intfConns = m_projTab.getSelection().findObjects(PASelectableType.RSB_INTERFACE_CONN);
        final ArrayList<RSBBlockPort> danglingPorts = new ArrayList<RSBBlockPort>();
        final ArrayList<RSBBlockInterface> danglingIntfs = new ArrayList<RSBBlockInterface>();
        for(Selectable sel : m_projTab.getSelection().findObjects(PASelectableType.RSB_BLOCK_PORT)) {
          RSBBlockPort port = (RSBBlockPort)sel;
          // unconnected non-input ports get a dangling net to carry the debug mark
          if(port.getFirstNet() == null && !port.getDirection().equals(RSBPortDirection.INPUT)) {
            danglingPorts.add(port);
          }
        }

        ArrayList<Selectable> allObjs = new ArrayList<Selectable>();
        allObjs.addAll(col);
        allObjs.addAll(intfConns);
        allObjs.addAll(danglingPorts);
        allObjs.addAll(danglingIntfs);
        // The loop returns at the first failing object, so a later valid object is never marked
        // and only one message is shown.
        for (Selectable sel : allObjs) {
            if (m_systemTab.getSystem().isPartofAppCore(sel)) {
                if (isObserve) {
                String msg = "Unable to apply debug attribute to " + sel.getObjectType().getName() + " '" + sel.getName() + "' as it is part of an IP.";
                HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Debug", HOptionPane.WARNING_MESSAGE);
                } else {
                String msg = "Unable to mark debug " + sel.getObjectType().getName() + " '" + sel.getName() + "' as it is part of an IP.";
                HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Mark Debug", HOptionPane.WARNING_MESSAGE);
                }
                return;
            }
            StringBuilder reason = new StringBuilder();
            // canDebug is asked only in platform-debug mode and only for RSBBase objects; it
            // writes its refusal text into the reason buffer shown to the user.
            if (isObserve && sel instanceof RSBBase && !((RSBBase) sel).canDebug(reason)) {
                HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), reason.toString(), "Invalid Debug",
                        HOptionPane.WARNING_MESSAGE);
                return;
            }
        }                                       
        
		LongTask task = new MsgLongTask(m_mainWindow.getPlanAheadTab()) {

			@Override
			public String getTaskTitle() {
				return isObserve ? "Debug" : "Mark Debug";
			}
			
			@Override
			public String getTaskInitialMessage() {
				return "Setting property";
			}
			
			@Override
			public void runTask() throws CommandFailedException {
                super.runTask();
				// && binds tighter than ||, so a group is opened when nets and connections are
				// both selected, or when any dangling net must be created. With only nets and no
				// dangling ports there is no group. endTask tests the same condition to close the
				// group, so the two must stay identical.
				if(col.size() > 0 && intfConns.size() > 0 ||
				   danglingPorts.size() > 0 || danglingIntfs.size() > 0) {
					CommandsProcessor.sharedInstance().startCommandGroup();
				}
			    for(RSBBlockPort blkPort : danglingPorts) {
			      RSBCommands.createDanglingNet(m_projTab.getProject(), 
			                                    m_systemTab.getSystem(),
			                                    blkPort);
			      // After createDanglingNet the port's first net is the new one; it is appended to
			      // the collection captured from the selection query, so the later mark call
			      // covers it as well.
			      col.add(blkPort.getFirstNet());
			    }
			    for(RSBBlockInterface blkPort : danglingIntfs) {
			      RSBCommands.createDanglingIntfNet(m_projTab.getProject(), 
			                                        m_systemTab.getSystem(),
			                                        blkPort);
			      intfConns.add(blkPort.getInterfaceConnection());
			    }
				if(col.size() > 0) {
				    // Nets and interface connections are marked in one call each, with true
				    // meaning mark and the captured mode passed along.
				    RSBCommands.markDebugNets(m_projTab.getProject(), m_systemTab.getSystem(), col, true, isObserve);
				}
				if(intfConns.size() > 0) {
				    RSBCommands.markDebugIntfNets(m_projTab.getProject(), m_systemTab.getSystem(), intfConns, true, isObserve);
				}
			}
			
			@Override
			public void endTask(int state) {
				// The group is closed after the base endTask and only under the same condition
				// used to open it in runTask.
				super.endTask(state);
				if(col.size() > 0 && intfConns.size() > 0 ||
				   danglingPorts.size() > 0 || danglingIntfs.size() > 0) {
					CommandsProcessor.sharedInstance().finishCommandGroup();
				}
			}
		};
		ProgressDialog dlg = new ProgressDialog(m_parentView, task);
		dlg.startLongTask();
    }

    private void unmarkDebugNet(boolean isObserve) {
        // Unlike marking, this has no app-core or canDebug checks and no command group; the same
        // RSBCommands calls get false for unmark.
        final Collection<Selectable> col = m_projTab.getSelection().findObjects(PASelectableType.RSB_NET);
        final Collection<Selectable> intfConns = m_projTab.getSelection().findObjects(PASelectableType.RSB_INTERFACE_CONN);
        LongTask task = new MsgLongTask() {
            @Override
            public String getTaskTitle() {
                return isObserve ? "Clear Debug" : "Unmark Debug";
            }
            
            @Override
            public String getTaskInitialMessage() {
                return "Setting property";
            }
            
            @Override
            public void runTask()
                throws CommandFailedException {
                super.runTask();
                if(col.size() > 0) {
                    RSBCommands.markDebugNets(m_projTab.getProject(), m_systemTab.getSystem(), col, false, isObserve);
                }
                if(intfConns.size() > 0) {
                    RSBCommands.markDebugIntfNets(m_projTab.getProject(), m_systemTab.getSystem(), intfConns, false, isObserve);
                }
            }            
        };
        ProgressDialog dlg = new ProgressDialog(m_parentView, task);
        dlg.startLongTask();
    }    
    
    private void markSim() {
        // Every selected interface connection must be outside an app core and pass canMarkSim; the
        // first failure warns and stops before the task starts.
        final ArrayList<Selectable> allObjs = 
          m_projTab.getSelection().findObjects(PASelectableType.RSB_INTERFACE_CONN);
        for (Selectable sel : allObjs) {
          if (m_systemTab.getSystem().isPartofAppCore(sel)) {
              String msg = "Unable to apply MARK_SIM attribute to " + sel.getObjectType().getName() + " '" + sel.getName() + "' as it is part of an IP.";
              HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Mark Simulation", HOptionPane.WARNING_MESSAGE);
              return;
          }
          StringBuilder reason = new StringBuilder();
          // The cast to RSBBase assumes every interface-connection selectable is an RSBBase, which
          // the later RSBCommands call also takes for granted.
          if (!((RSBBase)sel).canMarkSim(reason)) {
              HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), reason.toString(), "Invalid Mark Simulation",
                      HOptionPane.WARNING_MESSAGE);
              return;
          }
        }
        LongTask task = new MsgLongTask(m_mainWindow.getPlanAheadTab()) {
            
            @Override
            public String getTaskTitle() {
                return "Mark Simulation";
            }
            
            @Override
            public String getTaskInitialMessage() {
                return "Setting property";
            }
            
            @Override
            public void runTask() throws CommandFailedException {
                super.runTask();
                // All checked connections are marked in one call, with true meaning mark.
                RSBCommands.markSimIntfNets(m_projTab.getProject(), m_systemTab.getSystem(), allObjs, true);
            }
        };
        ProgressDialog dlg = new ProgressDialog(m_parentView, task);
        dlg.startLongTask();
    }

    private void unmarkSim() {
        // The unmark runs on every selected interface connection with no prior checks; false tells
        // markSimIntfNets to clear the mark.
        final Collection<Selectable> col = m_projTab.getSelection().findObjects(PASelectableType.RSB_INTERFACE_CONN);
        LongTask task = new MsgLongTask() {
            @Override
            public String getTaskTitle() {
               return "Clear Simulation";
            }
            
            @Override
            public String getTaskInitialMessage() {
                return "Setting property";
            }
            
            @Override
            public void runTask()
                throws CommandFailedException {
                super.runTask();
                RSBCommands.markSimIntfNets(m_projTab.getProject(), m_systemTab.getSystem(), col, false);
            }            
        };
        ProgressDialog dlg = new ProgressDialog(m_parentView, task);
        dlg.startLongTask();
    }

    private void syncVariantBoundaries() {
        // Does nothing unless exactly one hierarchical block is selected; that one-element
        // collection is also what the sync command gets.
        final Collection<Selectable> col = m_projTab.getSelection().findObjects(PASelectableType.RSB_HIERBLOCK);
        if (col.size() != 1) {
            return;
        }
        RSBHierarchicalBlock hierarchicalBlock = (RSBHierarchicalBlock)((ArrayList<Selectable>)col).get(0);
        BdcSyncBoundariesDialog boundariesDialog = new BdcSyncBoundariesDialog(m_parentView, hierarchicalBlock);
        boundariesDialog.showDialog();
        // The sync runs only when the dialog ends with OK, using the source chosen in its combo
        // box.
        if (boundariesDialog.isOK()) {
            final String selectedSource = boundariesDialog.getSelectedSource();
            LongTask task = new MsgLongTask() {
                @Override
                public String getTaskTitle() {
                   return "Sync variant boundaries";
                }

                @Override
                public String getTaskInitialMessage() {
                    return "Syncing variant boundaries";
                }

                @Override
                public void runTask() throws CommandFailedException {
                    super.runTask();
                    RSBCommands.syncVariantBoundaries(m_projTab.getProject(),
                                    m_systemTab.getSystem(), selectedSource, col);
                }
            };
            ProgressDialog dlg = new ProgressDialog(m_parentView, task);
            dlg.startLongTask();
        }
    }
    // category private
    // Create Group Cells and Ungroup Cells
    //----------------------------------------------------------------------
    private boolean canGroupCells() {
        // Same common-parent rule as areSelectedBlocksAtSameHierarchyLevels, except that an empty
        // selection returns false here, so Group Cells needs at least one block.
        Collection<Selectable> col = getSelectedBlocks();

        RSBDesign newParentBlk = null;
        if(col.size() > 0) {

            Iterator<Selectable> iter = col.iterator();
            while(iter.hasNext()) {
                RSBBlock blk = (RSBBlock)iter.next();
                if(newParentBlk == null) {
                    newParentBlk = blk.getParent();
                }
                else {
                    if(!newParentBlk.equals(blk.getParent())) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    //----------------------------------------------------------------------
    private boolean canungroupCells() {
        // Returns true at the first selected hierarchy whose hasXpiceGUI is false; with no
        // hierarchy selected it returns false.
        Collection<Selectable> col = m_projTab.getSelection().findObjects(PASelectableType.RSB_HIERBLOCK);
        for(Selectable sel : col) {
            RSBBlock block = (RSBBlock)sel;
            if(!block.hasXpiceGUI()) {
                return true;
            }
        }
        return false;
    }

	//----------------------------------------------------------------------
	private boolean canToggleTrace() {
		return m_projTab.getSelection().findObjects(PASelectableType.RSB_INTERFACE_CONN).size() > 0;
	}

	private void toggleTrace() {
		// Uses m_systemTab's selection while canToggleTrace uses the project tab's; both are
		// queried for interface connections.
		RSBCommands.toggleTrace(m_projTab.getProject(), m_systemTab.getSystem(),
				m_systemTab.getSelection().findObjects(PASelectableType.RSB_INTERFACE_CONN));
	}

	private void setVsiHDLAttribute() {
		// The dialog is built for the first selected interface connection; when its attribute list
		// is empty the user gets a warning naming that connection and the dialog is never shown.
		final RSBInterfaceConnection conn = (RSBInterfaceConnection) m_systemTab.getSelection().findObject(PASelectableType.RSB_INTERFACE_CONN);
		SetAttributeVsiDialog dlg = new SetAttributeVsiDialog(m_parentView, m_systemTab,
                (RSBInterfaceConnection) m_systemTab.getSelection().findObject(PASelectableType.RSB_INTERFACE_CONN));
		if(dlg.getAttrList().size() == 0) {
			String msg = "'" + conn.getFullName() + "' interface connection does not have HDL attributes.";
			HOptionPane.showMessageDialog(m_parentView, msg, "Set HDL Attribute", HOptionPane.WARNING_MESSAGE);
			return;
		}
		dlg.showDialog();
	}

	private ArrayList<Selectable> findMakeSystemInterfaces() {
        // Keeps selected block ports except input ports that already have a net, and block
        // interfaces that have no connection. For example, an unconnected input port and a
        // connected output port are kept, while a connected input port is skipped.
        SelectableType[] typ = { PASelectableType.RSB_BLOCK_PORT, PASelectableType.RSB_BLOCK_INTERFACE };
        ArrayList<Selectable> arr = new ArrayList<Selectable>();
        for(Selectable sel : m_projTab.getSelection().findObjects(typ)) {
	        if(sel instanceof RSBBlockPort) {
	            RSBBlockPort port = (RSBBlockPort)sel;
	          if(port.getFirstNet() != null && port.getDirection().equals(RSBPortDirection.INPUT)) {
	            continue;
	          }
				arr.add(sel);
			}
			else if(sel instanceof RSBBlockInterface) {
	            RSBBlockInterface intf = (RSBBlockInterface)sel;
	            if(intf.getInterfaceConnection() == null) {
					arr.add(sel);
				}
			}
		}
		return arr;
	}
	
	private void makeSystemInterface() {
		// The list is computed again at click time and passed in one call.
		RSBCommands.makeSystemInterface(m_projTab.getProject(), m_systemTab.getSystem(), findMakeSystemInterfaces());
	}
	
	private boolean canConnectSystemInterface() {
		SelectionMgr sel = m_projTab.getSelection();
		// The whole selection must be exactly two objects, so a third selected item of any type
		// disables the item.
		if(sel.getSelectionList().size() == 2) {
			return sel.findObjects(PASelectableType.RSB_BLOCK_PORT).size() == 2
				|| sel.findObjects(PASelectableType.RSB_BLOCK_INTERFACE).size() == 2;
		}
		return false;
	}
	
	private void connectSystemInterface() {
		// The full selection list goes to the command, whose order decides which of the two comes
		// first.
		RSBCommands.connectSystemInterface(m_projTab.getProject(), m_systemTab.getSystem(), m_systemTab.getSelection().getSelectionList());
	}
    //----------------------------------------------------------------------
    private boolean canMarkDebugNet(boolean isObserve) {
      // Returns true at the first object the mark would change: an unmarked net or connection in
      // this mode, or a non-input port with no net. The port rule matches the one in markDebugNet,
      // so they should change together.
      SelectableType[] types = {PASelectableType.RSB_NET, 
                                PASelectableType.RSB_BLOCK_PORT,
                                PASelectableType.RSB_INTERFACE_CONN};
      Collection<Selectable> col = m_projTab.getSelection().findObjects(types);
      Iterator<Selectable> iter = col.iterator();
      while(iter.hasNext()) {
          Selectable sel = iter.next();
          if(sel instanceof RSBNet) {
              if(!((RSBNet)sel).isMarkDebug(isObserve)) {
                  return true;
              }
          }
          else if(sel instanceof RSBBlockPort) {
            RSBBlockPort port = (RSBBlockPort)sel;
            if(port.getFirstNet() == null && !port.getDirection().equals(RSBPortDirection.INPUT)) {
              return true;
            }
          }
          else if(sel instanceof RSBBlockInterface) {
            RSBBlockInterface blockIntf = (RSBBlockInterface)sel;
            if(blockIntf.getInterfaceConnection() == null) {
              return true;
            }
          }
          else if(sel instanceof RSBInterfaceConnection) {
              if(!((RSBInterfaceConnection)sel).isMarkDebug(isObserve)) {
                  return true;
              }
          }
      }
      return false;
    }    

    private boolean canunmarkDebugNet(boolean isObserve) {
        SelectableType[] types = {PASelectableType.RSB_NET, 
                                  PASelectableType.RSB_INTERFACE_CONN};
        // Returns true at the first selected net or interface connection already marked in the
        // given mode.
        Collection<Selectable> col = m_projTab.getSelection().findObjects(types);
        Iterator<Selectable> iter = col.iterator();
        while(iter.hasNext()) {
            Selectable sel = iter.next();
            if(sel instanceof RSBNet) {
                if(((RSBNet)sel).isMarkDebug(isObserve)) {
                    return true;
                }
            }
            else if(sel instanceof RSBInterfaceConnection) {
                if(((RSBInterfaceConnection)sel).isMarkDebug(isObserve)) {
                    return true;
                }
            }
        }
        return false;
    }
    

    private boolean canMarkSim() {
        // Returns false at the first connection that cannot be marked or is already marked, so one
        // marked connection disables the item for the whole selection. For example, two
        // connections with one marked give false.
        Collection<Selectable> col = m_projTab.getSelection().findObjects(PASelectableType.RSB_INTERFACE_CONN);
        Iterator<Selectable> iter = col.iterator();
        while (iter.hasNext()) {
            Selectable sel = iter.next();
            if (sel instanceof RSBInterfaceConnection) {
                if (!((RSBInterfaceConnection)sel).canMarkSim(new StringBuilder())
                        || ((RSBInterfaceConnection)sel).isMarkSim())
                    return false;
            }
        }
        return true;
    }

    private boolean canUnmarkSim() {

        // Returns true at the first selected interface connection already marked for simulation;
        // none selected gives false.
        Collection<Selectable> col = m_projTab.getSelection().findObjects(PASelectableType.RSB_INTERFACE_CONN);
        Iterator<Selectable> iter = col.iterator();
        while (iter.hasNext()) {
            Selectable sel = iter.next();
            if (sel instanceof RSBInterfaceConnection) {
                if (((RSBInterfaceConnection)sel).isMarkSim())
                    return true;
            }
        }
        return false;
        
    }

    
    private boolean canSyncVariantBoundaries() {
        // The feature flag is tested first; after that, one selected hierarchy that can sync is
        // enough, and the reason buffer is dropped.
        if (!ParamMgr.isSyncVariantsEnabled()) {
            return false;
        }
        Collection<Selectable> col = m_projTab.getSelection().findObjects(PASelectableType.RSB_HIERBLOCK);
        Iterator<Selectable> iter = col.iterator();
        while(iter.hasNext()) {
            Selectable sel = iter.next();
            if(sel instanceof RSBHierarchicalBlock) {
                StringBuffer buffer = new StringBuffer();
                if (m_systemTab.getSystem().canSyncVariants((RSBHierarchicalBlock)sel, buffer)) {
                    return true;
                }
            }
        }
        return false;
    }


    //----------------------------------------------------------------------
    private void groupCells(final Runnable listener) {

        // Keeps the first block and every later block with the same parent, dropping the rest,
        // then opens the dialog on that list. The menu's enable check already makes all selected
        // blocks share one parent.
        Collection<Selectable> col = getSelectedBlocks();

        RSBDesign newParentBlk = null;
        final ArrayList<RSBBlock> arr = new ArrayList<RSBBlock>();
        if(col.size() > 0) {

            Iterator<Selectable> iter = col.iterator();
            while(iter.hasNext()) {
                RSBBlock blk = (RSBBlock)iter.next();
                if(newParentBlk == null) {
                    newParentBlk = blk.getParent();
                    arr.add(blk);
                }
                else {
                    if(newParentBlk.equals(blk.getParent())) {
                        arr.add(blk);
                    }
                }
            }
        }
        if(arr.size() > 0) {

            GroupBlocksDialog dlg = new GroupBlocksDialog(m_projTab.getTopLevelFrame(), arr);
            dlg.showDialog();
            // The caller's listener runs only on OK, after GroupBlocksDialog.onOK has already
            // grouped the cells.
            if(dlg.isOK()) {
                listener.run();
            }
        }
    }

    //----------------------------------------------------------------------
    private void ungroupCells() {
         Collection<Selectable> col = m_projTab.getSelection().findObjects(PASelectableType.RSB_HIERBLOCK);
         final ArrayList<RSBBlock> arr = new ArrayList<RSBBlock>();

         Iterator<Selectable> iter = col.iterator();
         while(iter.hasNext()) {
            Selectable sel = iter.next();
            if(sel instanceof RSBHierarchicalBlock) {
                // Every selected hierarchy must pass the app-core check; the first failure cancels
                // the whole ungroup, before any block is changed.
                if(!m_systemTab.checkForAppCore(((RSBHierarchicalBlock)sel).getDesign(), "ungroup block",
                        (m_parentView!=null? m_parentView.getTopLevelFrame():m_mainWindow))) {
                    return;
                }
                arr.add((RSBBlock)sel);
            }
        }

        if(arr.size() > 0) {
			MsgLongTask task = new MsgLongTask(m_mainWindow.getPlanAheadTab()) {
				@Override
				public String getTaskTitle() {
					return "Ungroup Hierarchy";
				}
				
				@Override
				public String getTaskInitialMessage() {
					return "Ungrouping hierarchy...";
				}
				
				@Override
				public void runTask()
					throws CommandFailedException {
                    super.runTask();
					// All collected hierarchies are ungrouped in one command with an empty prefix.
					RSBCommands.ungroupCells(m_projTab.getProject(), m_systemTab.getSystem(), arr, ""); 
				}
			};   
			ProgressDialog dlg = new ProgressDialog(m_parentView, task);
			dlg.startLongTask();
        }
    }

    // Create Port
    //----------------------------------------------------------------------
    public HMenuItem getCreatePortItem(final RSBSystem sys,
                                       final RSBDesign design, final Runnable movePort) {
        // At the root design the item says Port; inside a hierarchy it says Pin, and the matching
        // resource is picked the same way.
        boolean isRoot = sys.getRootDesign().equals(design);
        String caption = "Create Port...";
        String tip = "Create Port";
        if(!isRoot) {
            caption = "Create Pin...";
            tip = "Create Pin";
        }
        HResource resource = isRoot ? PAResourceQtoS.SystemBuilderMenu_CREATE_PORT
                                    : PAResourceQtoS.SystemBuilderMenu_CREATE_PIN;
        HMenuItem menuItem = new HMenuItem(caption, resource);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if(m_systemTab.checkReadOnly()) {
                    createPort(sys, design, movePort);
                }
            }
        });
        menuItem.setEnabled(!HSystem.isLongTaskRunning());
        HShortcutManager scmgr = HShortcutManager.sharedInstance();
        // The accelerator is bound only when the shortcut manager has a stroke for this key.
        KeyStroke keyStroke = scmgr.getAccelerator("create_rsb_port_item"); //$NON-NLS-1$
        if (keyStroke != null) {
            menuItem.setAccelerator(keyStroke);
        }
        return menuItem;
    }

    // Open Block
    //----------------------------------------------------------------------
    public HMenuItem getOpenBlockItem() {
        HMenuItem menuItem = createCommandMenuItem(PACommandNames.OPEN_HIERARCHY_BLOCK);
        // The command item is reused, and its caption changes only when the active object is a
        // hierarchical block.
        Selectable sel = m_projTab.getSelection().getActiveSelectedObject();
        if (sel instanceof RSBHierarchicalBlock) {
            menuItem.setText("Open Hierarchy Block");
        }
        return menuItem;
    }
    
    public void openSelectedItem() {
        // A system opens its root block and a hierarchical block opens its own design; a null
        // selection or any other type does nothing.
        Selectable sel = m_projTab.getSelection().getActiveSelectedObject();
        if (sel == null) {
            return;
        }
        if (sel instanceof RSBSystem) {
            m_systemTab.getWorkspace().showSystemBuilderDesign(((RSBSystem)sel).getRootBlock());
        }
        else if (sel instanceof RSBHierarchicalBlock) {
            m_systemTab.getWorkspace().showSystemBuilderDesign((RSBHierarchicalBlock)sel);
        }
    }    
    // Create Interface Port

    //----------------------------------------------------------------------
    public HMenuItem getCreateIntferfaceItem(final RSBSystem sys,
                                              final RSBDesign design,
                                              final Runnable listener) {
        // Same root/non-root caption rule as getCreatePortItem, for interface ports and pins.
        boolean isRoot = sys.getRootDesign().equals(design);
        String caption = "Create Interface Port...";
        String tip = "Create Interface Port";
        if(!isRoot) {
            caption = "Create Interface Pin...";
            tip = "Create Interface Pin";
        }
        HResource resource = isRoot ? PAResourceQtoS.SystemBuilderMenu_CREATE_INTERFACE_PORT
                                    : PAResourceQtoS.SystemBuilderMenu_CREATE_INTERFACE_PIN;
        HMenuItem menuItem = new HMenuItem(caption, resource);
            
         menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if(m_systemTab.checkReadOnly()) {
                    createInterface(sys, design, listener);
                }
            }
        });
        menuItem.setEnabled(!HSystem.isLongTaskRunning());
        HShortcutManager scmgr = HShortcutManager.sharedInstance();
        // The lookup key must match, as spelled, the one registered with the shortcut manager, or
        // no accelerator is set.
        KeyStroke keyStroke = scmgr.getAccelerator("crearte_rsb_intf_port_item"); //$NON-NLS-1$
        if (keyStroke != null) {
            menuItem.setAccelerator(keyStroke); 
        }    
            
        return menuItem;
    }
    

    // Regenerate
    //----------------------------------------------------------------------
    public HMenuItem getRegenerateItem() {
        return createCommandMenuItem(PACommandNames.REGENERATE_LAYOUT);
    }
        
    // Choose IP
    //----------------------------------------------------------------------
    public HMenuItem getChooseIPItem(final Point location,
                                     final Component owner,
                                     final Runnable listener) {
        HMenuItem menuItem = new HMenuItem("Add IP...", HIcon.ADD, 
                PAResourceQtoS.SystemBuilderMenu_ADD_IP);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) { 
                // This item has no read-only check of its own; showIPChooser performs it before
                // the picker opens.
                showIPChooser(location, owner, listener);
            }
        });
        menuItem.setEnabled(!HSystem.isLongTaskRunning());
        HShortcutManager scmgr = HShortcutManager.sharedInstance();
        KeyStroke keyStroke = scmgr.getAccelerator(SystemBuilderView.ADD_IP);
        if (keyStroke != null) {
            menuItem.setAccelerator(keyStroke);
        }     
        return menuItem;
        
    }

    public HMenuItem getAddModuleItem(final RSBSystem sys, final Point location, final Component owner) {
        HMenuItem menuItem = new HMenuItem("Add Module...", PAResourceQtoS.SystemBuilderMenu_ADD_MODULE);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionevent) {
                // showModuleChooser performs the read-only, app-core, compile-order and
                // source-update checks itself.
                showModuleChooser(location, sys);
            }          
        });   
        menuItem.setEnabled(!HSystem.isLongTaskRunning()); 
        return menuItem;
    }
    
    public HMenuItem getFindRSBObject(final Point location, final Component owner) {
        HMenuItem menuItem = new HMenuItem("Search...", HIcon.SEARCH, PAResourceQtoS.SystemBuilderMenu_SEARCH);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionevent) {
                showSystemTreePopup(location, owner);
            }          
        });   
        // Search needs m_parentView and a non-empty canvas as well as no running task.
        menuItem.setEnabled(!HSystem.isLongTaskRunning() && !m_parentView.isEmpty()); 
        HShortcutManager scmgr = HShortcutManager.sharedInstance();
        KeyStroke keyStroke = scmgr.getAccelerator(SystemBuilderView.PICK_FROM_SYSTEM_TREE);
        if (keyStroke != null) {
            menuItem.setAccelerator(keyStroke); 
        }        
        return menuItem;
    } 
    
    public Collection<HMenuItem> getOpenReconfigModuleItems(PReconfigModuleVector vec, 
                                    PReconfigModule defaultRM) {
        ArrayList<HMenuItem> col = new ArrayList<HMenuItem>();
        ArrayList<PReconfigModule> arr = new ArrayList<PReconfigModule>();
        // The vector is copied into a list first, then each module whose top source file resolves
        // gets one entry; modules without one are skipped.
        PReconfigModuleIter iter = vec.createIter();
        while(iter.hasNext()) {
            arr.add(iter.next());
        }
        
        for(PReconfigModule mod : arr) {
            SrcFile file = partitioniModule.getTopSrcFile(mod, new TaskStatus(""), false);
            if(file == null) continue;
        
            String name = file.getName();
            name += " - " + mod.getName();
            // The default module is matched by its native pointer from getCPtr, not by equals. For
            // example, with rm1 in a.v as default and rm2 in b.v, the entries read "a.v - rm1
            // (default)" then "b.v - rm2".
            boolean isDefault = (defaultRM != null) && (PReconfigModule.getCPtr(defaultRM) == PReconfigModule.getCPtr(mod)); 
            if(isDefault) {
                name += " (default)";
            }
                
            String tip = ""; //$NON-NLS-1$
            HMenuItem item = new HMenuItem(name, file.getIcon(), (HResource)null);
            item.setEnabled(!HSystem.isLongTaskRunning());
            final SrcFile srcFile = file;
            item.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                   // A click selects the file and then runs the open-sources command, which acts
                   // on that new selection.
                   m_systemTab.getSelection().replace(srcFile, this);
                   m_systemTab.findCommand(PACommandNames.OPEN_SRCS).runCommand();
                }
            }); 

            // The default module's entry is put at index 0, so it comes first whatever the vector
            // order.
            if(isDefault) {
                col.add(0, item);
            }
            else {
                col.add(item);
            }
        }
        return col;
    }
    
    // Save As PDF
    //----------------------------------------------------------------------
    public HMenuItem getSaveAsPDFItem(final SystemBuilderView nlview) {
        HMenuItem menuItem = new HMenuItem("Save as PDF File...", HIcon.PDF,
                PAResourceQtoS.SystemBuilderMenu_SAVE_AS_PDF_FILE); 
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                saveAsPDF(nlview);
            }
        });
        menuItem.setEnabled(!HSystem.isLongTaskRunning());
        return menuItem;
    }


    //----------------------------------------------------------------------
    public HMenuItem getRotateLeftItem() {
        // Rotation and pinning items come straight from their registered commands.
        return createCommandMenuItem(PACommandNames.ROTATE_RSB_BLOCK_LEFT);
    }

    //----------------------------------------------------------------------
    public HMenuItem getRotateRightItem() {
        return createCommandMenuItem(PACommandNames.ROTATE_RSB_BLOCK_RIGHT);
    }

    //----------------------------------------------------------------------
    public HMenuItem getPinOnCanvas() {
        return createCommandMenuItem(PACommandNames.PIN_RSB_ON_CANVAS);
    }    
    
    //----------------------------------------------------------------------
    public HMenuItem getUnpinOnCanvas() {
        return createCommandMenuItem(PACommandNames.UNPIN_RSB_ON_CANVAS);
    }      
    
    //----------------------------------------------------------------------
    public HMenuItem getPinAllOnCanvas() {
        return createCommandMenuItem(PACommandNames.PIN_ALL_RSB_ON_CANVAS);
    }    
    
    //----------------------------------------------------------------------
    public HMenuItem getUnpinAllOnCanvas() {
        return createCommandMenuItem(PACommandNames.UNPIN_ALL_RSB_ON_CANVAS);
    }    
    
    public HMenuItem getSelectPinnedObjs() {
        // Counts pinned objects when the menu is built. Zero gives "Select Pinned Items" and a
        // disabled item; one gives "Select 1 Pinned Item"; three give "Select 3 Pinned Items".
        int count = m_parentView.getPinnedObjs().size();
        String caption = count > 0 ? ("Select " + count + " Pinned Item" + (count>1?"s":"")) : "Select Pinned Items";
        String tip = "Select Pinned Item";
        tip = "Select Pinned Items";
        HMenuItem menuItem = new HMenuItem(caption, 
                count > 0 ? PAResourceQtoS.SystemBuilderMenu_SELECT_PINNED_ITEMS
                          : PAResourceQtoS.SystemBuilderMenu_SELECT_PINNED_ITEM);
        menuItem.setEnabled(count > 0);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Pinned objects are fetched again when clicked, so the selection matches the
                // canvas at that moment.
                m_systemTab.getSelection().replace(m_parentView.getPinnedObjs().iterator(), this);
            }
        });
        return menuItem;
    }
    
    public void showPinningMenu(MouseEvent me) {
        // Pin and unpin for the selection come first, then the all-objects pair, then the
        // select-pinned entry, each group split by a separator.
        JPopupMenu popup = new HPopupMenu();
        popup.add(getPinOnCanvas());
        popup.add(getUnpinOnCanvas());
        popup.addSeparator();
        popup.add(getPinAllOnCanvas());
        popup.add(getUnpinAllOnCanvas());
        popup.addSeparator();
        popup.add(getSelectPinnedObjs());
        SwingUtils.showPopup(popup, me);
    }

    // Select Port or Cell
    //----------------------------------------------------------------------
    public HMenuItem getCustomizeBlockItem() {
        return createCommandMenuItem(PACommandNames.CUSTOMIZE_RSB_BLOCK);
    }    
    
    public HMenuItem getCustomizePinItem(Selectable activeSel) {
        HMenuItem menu = createCommandMenuItem(PACommandNames.CUSTOMIZE_RSB_PIN);
        // External ports and interfaces are captioned as ports, with the matching resource; other
        // pins keep the command's caption.
        if(activeSel instanceof RSBExternalPort ||
           activeSel instanceof RSBExternalInterface) {
            menu.setText("Customize Port...", PAResourceQtoS.SystemBuilderMenu_CUSTOMIZE_PORT);
        }
        return menu;
    }    
    
    public HMenuItem getValidateDesignItem() {
        return createCommandMenuItem(PACommandNames.VALIDATE_RSB_DESIGN);
    }

    //----------------------------------------------------------------------
    public HMenuItem getEditMetaDataItem(RSBBlock activeSel) {
        final RSBBlock block = activeSel;
        // The action passes the read-only check, finds IP data by the block's VLNV and stops
        // quietly if there is none. Otherwise it hands the component XML path to the IP packager
        // command, cast to IPPackagerHandler, and runs it when it can run.
        HMenuItem menuItem = new HMenuItem(new AbstractAction("Edit IP Meta Data") { //NOI18N
            @Override
            public void actionPerformed(ActionEvent e) {
                if( !m_systemTab.checkReadOnly()) {
                    return;
                }
                IPData ipData = m_projTab.getProject().getIPMgr().findIpDataByVlnv(block.getVLNV());
                if( ipData == null) {
                    return;
                }
                String componentXMLPath = ipData.getComponentXMLPath();
                CommandHandler command = m_projTab.findCommand(PACommandNames.IP_PACKAGER);
                if(command != null) {
                    ((IPPackagerHandler)command).setXmlFileToOpen(componentXMLPath);
                    if(command.canRunCommand()) {
                        command.runCommand();
                    }
                }
            }
         }, PAResourceQtoS.SystemBuilderMenu_EDIT_IP_META_DATA);
        menuItem.setEnabled(!HSystem.isLongTaskRunning());
        return menuItem;
    }

    public HMenuItem getEditIPItem() {
        return createCommandMenuItem(PACommandNames.EDIT_IN_IP_PACKAGER);
    }

    //----------------------------------------------------------------------
    public HMenu getIPDocumentationItem() {
        // The six documentation entries are command items; the submenu is enabled when at least
        // one of them is visible.
        HMenuItem dataSheetItem = createCommandMenuItem(PACommandNames.SHOW_DATA_SHEET_SRC);
        HMenuItem productGuideItem = createCommandMenuItem(PACommandNames.SHOW_PRODUCT_GUIDE_SRC);
        HMenuItem versionInfoItem = createCommandMenuItem(PACommandNames.SHOW_CHANGE_LOG_SRC);
        HMenuItem productWebpageItem = createCommandMenuItem(PACommandNames.SHOW_PRODUCT_WEBPAGE_SRC);
        HMenuItem answerRecordItem = createCommandMenuItem(PACommandNames.SHOW_ANSWER_RECORD_SRC);
        HMenuItem readMeItem = createCommandMenuItem(PACommandNames.SHOW_READ_ME_SRC);
        String tip = "IP Documentation";     //$NON-NLS-1$
        String caption = "IP Documentation"; //$NON-NLS-1$
        HMenu ipDocMenu = new HMenu(caption, PAResourceQtoS.SystemBuilderMenu_IP_DOCUMENTATION);
        ipDocMenu.add(dataSheetItem);
        ipDocMenu.add(productGuideItem);
        ipDocMenu.add(versionInfoItem);
        ipDocMenu.add(productWebpageItem);
        ipDocMenu.add(answerRecordItem);
        ipDocMenu.add(readMeItem);
        boolean menuEnabled = false;
        for(int i = 0; i < ipDocMenu.getItemCount(); i++) {
            if(ipDocMenu.getItem(i).isVisible()) {
                menuEnabled = true;
            }
        }
        ipDocMenu.setEnabled(menuEnabled);
        return ipDocMenu;
    }

    public HMenuItem getAutoAssignAllUnmapped() {
        return createCommandMenuItem(PACommandNames.AUTO_ASSIGN_ADDRESS);
    }
    
    public HMenuItem getUnassignAllMapped() {
        return createCommandMenuItem(PACommandNames.UNASSIGN_ADDRESS);
    }

    public HMenuItem getAssignUnmapped() {
        HMenuItem menuItem = new HMenuItem("Assign", PAResourceQtoS.SystemBuilderMenu_ASSIGN);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if(m_systemTab.checkReadOnly()) {
                    assignAddress();
                }
            }
        });
        
        boolean enabled = false;
        // Enabled when some selected address path is valid, not internal and not yet assigned;
        // assignAddress uses the same filter. During a long task the scan is skipped.
        if(!HSystem.isLongTaskRunning()) {
            Collection<Selectable> col = m_systemTab.getSelection().findObjects(PASelectableType.RSB_ADDR_PATH);
            Iterator<Selectable> iter = col.iterator();
            while(iter.hasNext()) {
                Selectable sel = iter.next();
                RSBAddrPath path = (RSBAddrPath)sel;
                if(path.isValid() && !path.isInternal() && !path.isAssigned()) {
                    enabled = true;
                    break;
                }
            }
        }
        menuItem.setEnabled(enabled);
        return menuItem;
    }

    public HMenuItem getCopyToOtherMasters(final Collection<RSBAddrBlock> multipleMasters) {
        String tip = "Copy offset address and range to other address spaces with this slave";
        HMenuItem menuItem = new HMenuItem("Copy to Other Masters",
                PAResourceQtoS.SystemBuilderMenu_COPY_OFFSET_ADDRESS_AND_RANGE_TO_OTHER);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if(m_systemTab.checkReadOnly()) {
                    copyToOtherMastersAddressPath(multipleMasters);
                }
            }
        });
        
        boolean enabled = false;
        // Enabled when some selected non-internal path with a master segment has its slave segment
        // in the given collection.
        if(!HSystem.isLongTaskRunning()) {
            Collection<Selectable> col = m_systemTab.getSelection().findObjects(PASelectableType.RSB_ADDR_PATH);
            Iterator<Selectable> iter = col.iterator();
            while(iter.hasNext()) {
                Selectable sel = iter.next();
                RSBAddrPath path = (RSBAddrPath)sel;
                if(!path.isInternal() && path.getMasterSegment() != null) {
                    if(multipleMasters.contains(path.getSlaveSegment())) {
                        enabled = true;
                        break;
                    }
                }
            }
        }
        menuItem.setEnabled(enabled);
        return menuItem;
    }

    private void copyToOtherMastersAddressPath(final Collection<RSBAddrBlock> multipleMasters) {
        // An invalid or empty collection ends the copy at once.
        if(!HCollectionUtils.isValid(multipleMasters)) return;
        final ArrayList<RSBAddrSegment> arr = new ArrayList<RSBAddrSegment>();
        Collection<Selectable> col = m_systemTab.getSelection().findObjects(PASelectableType.RSB_ADDR_PATH);
        Iterator<Selectable> iter = col.iterator();
        while(iter.hasNext()) {
            Selectable sel = iter.next();
            RSBAddrPath path = (RSBAddrPath)sel;
            RSBAddrSegment seg = path.getMasterSegment();
            if(seg == null) continue;
            // Only master segments whose address block is in the collection are kept; the first
            // one that refuses the copy shows its reason and ends the whole action.
            if(!multipleMasters.contains(seg.getAddressBlock())) continue;
            
            StringBuilder reason = new StringBuilder();
            if(!seg.canCopyToOtherMasters(reason)) {
                String title = "Invalid Copy";
                HOptionPane.showMessageDialog(m_systemTab.getMainWindow(), reason, title, HOptionPane.WARNING_MESSAGE);
                return;
            }
            arr.add(seg);
        }
        
        MsgLongTask task = new MsgLongTask(m_systemTab.getPlanAheadTab()) {
            @Override
            public String getTaskTitle() {
                return "Copy to Other Masters";
            }

            @Override
            public String getTaskInitialMessage() {
                return "Copying offset/range to other address spaces";
            }

            @Override
            public void runTask() throws CommandFailedException {
                super.runTask();
                // The group is opened only for more than one segment, and endTask tests the same
                // count to close it.
                if(arr.size() > 1) {
                    CommandsProcessor.sharedInstance().startCommandGroup();
                }
                RSBCommands.copyToOtherMasters(m_systemTab.getProject(), m_systemTab.getSystem(), arr);
            }  
            
            @Override
            public void endTask(int state) {
                if(arr.size() > 1) {
                    CommandsProcessor.sharedInstance().finishCommandGroup();
                }
                // finishSourceCommand pairs with the startSourceCommand issued just before the
                // dialog, and runs in endTask for every end state.
                CommandsProcessor.sharedInstance().finishSourceCommand();
                super.endTask(state);
            }
        };
        // The source command is opened before the progress dialog starts, so the whole copy counts
        // as one source command.
        CommandsProcessor.sharedInstance().startSourceCommand();
        ProgressDialog dlg = new ProgressDialog(m_systemTab.getMainWindow(), task);
        dlg.startLongTask();
    }
    
    public HMenuItem getExpandHierarchy() {
        return createCommandMenuItem(PACommandNames.EXPAND_RSB_BLOCK);
    }

    public HMenuItem getCollapseHierarchy() {
        return createCommandMenuItem(PACommandNames.COLLAPSE_RSB_BLOCK);
    }

    public HMenuItem getExpandAllHierarchy() {
        return createCommandMenuItem(PACommandNames.EXPAND_ALL_RSB_BLOCK);
    }

    public HMenuItem getCollapseAllHierarchy() {
        return createCommandMenuItem(PACommandNames.COLLAPSE_ALL_RSB_BLOCK);
    }

    public HMenuItem getUnmapSegment() {
        return createCommandMenuItem(PACommandNames.UNMAP_SEGMENT);
    }

    public HMenuItem getExcludeFromAddrSpace() {
        return createCommandMenuItem(PACommandNames.EXCLUDE_FROM_ADDR_SPACE);
    }
    
    public HMenuItem getIncludeFromAddrSpace() {
        return createCommandMenuItem(PACommandNames.INCLUDE_IN_ADDR_SPACE);
    }
    
    public HCheckBoxMenuItem getGroupMyMaster(
            boolean isChecked, final Runnable groupByMaster) {
        // The checked state comes from the caller, and each click runs the caller's Runnable,
        // which owns the grouping state.
        HCheckBoxMenuItem menuItem = new HCheckBoxMenuItem(
                "Group by Master Interfaces", isChecked,
                PAResourceQtoS.SystemBuilderMenu_GROUP_BY_MASTER_INTERFACES);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                groupByMaster.run();
            }
        });
        return menuItem;
    }

    //----------------------------------------------------------------------
    public HMenuItem getDisconnectPin() {
        return createCommandMenuItem(PACommandNames.DISCONNECT_RSB_PIN);
    }

    public HMenuItem getDisconnectHierPin() {
        return createCommandMenuItem(PACommandNames.DISCONNECT_RSB_HIER_PIN);
    }

    //----------------------------------------------------------------------
    public HMenuItem getDiveIn() {
        HMenuItem menuItem = createCommandMenuItem(PACommandNames.OPEN_HIERARCHY_BLOCK);
        // Same command as Open Block, with a caption for opening in a tab.
        menuItem.setText("Open in new tab");
        return menuItem;
    }
 
    
    public HMenuItem getDiveInNewWindow() {
        HMenuItem menuItem = createCommandMenuItem(PACommandNames.OPEN_HIERARCHY_BLOCK);
        // The caption changes only when the command is enabled: "Open Block Design" if a selected
        // block is a reference block design, otherwise "View Block Design".
        if(menuItem.isEnabled()) {
            boolean isRef = false;
            ArrayList<RSBReposBlock> col = new ArrayList<RSBReposBlock>();
            for(Selectable sel : m_systemTab.getSelection().findObjects(PASelectableType.RSB_BLOCK)) {
                // Every selected block is cast to RSBReposBlock; the loop stops at the first
                // reference block.
                RSBReposBlock blk = (RSBReposBlock)sel;
                if(blk.canOpenAsBD()) {
                    col.add(blk);
                }
                if(blk.isReferenceBDBlk()) {
                    isRef = true;
                    break;
                }
            }
            String title = isRef ? "Open Block Design" : "View Block Design";
            menuItem.setText(title);
        }
        return menuItem;
    }

    public HMenuItem getRefreshBlocks() {
        return createCommandMenuItem(PACommandNames.REFRESH_RSB_BLOCK);
    }
    
    // Apply Rule
    //----------------------------------------------------------------------
    public HMenuItem getApplyRuleMenu(final RSBBase obj,
                                      final String ruleName,
                                      final String ruleId) {
        // The title depends on whether the target is a block; the parameter check picks the
        // combined automation dialog, otherwise ApplyRSBAutomationDialog runs the given rule id on
        // obj.
        final String title = (obj instanceof RSBBlock) ? "Run Block Automation"
                                                       : "Run Connection Automation";
        String tip = "Run Block Automation";
        tip = "Run Connection Automation";
        HResource resource = (obj instanceof RSBBlock) ? PAResourceQtoS.SystemBuilderMenu_RUN_BLOCK_AUTOMATION
                                                       : PAResourceQtoS.SystemBuilderMenu_RUN_CONNECTION_AUTOMATION;
        HMenuItem menuItem = new HMenuItem(title + "...", HIcon.RSB_AUTOMATE_RSB_BLOCK, resource);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if(m_systemTab.checkReadOnly()) {
                    if(ParamMgr.isIPIPR749772()) {
                        showAutomationDialog(obj instanceof RSBBlock);
                    }
                    else {
                        // The dialog parent falls back to m_mainWindow when the menu has no view.
                        ApplyRSBAutomationDialog dlg = new ApplyRSBAutomationDialog(
                            (m_parentView!=null? m_parentView.getTopLevelFrame(): m_mainWindow), 
                            m_mainWindow.getProject(), title, m_systemTab.getSystem(), ruleId,
                            obj);
                                                         
                        dlg.showDialog();
                    }
                }
            }
        });
        menuItem.setEnabled(!HSystem.isLongTaskRunning());
        return menuItem;
    }

    public HMenuItem getBlockAutomation() { 
        // These two items skip the read-only and long-task checks and open the combined automation
        // dialog in block or connection mode.
        HMenuItem menuItem = new HMenuItem("Run Block Automation...", 
                HIcon.RSB_AUTOMATE_RSB_BLOCK, PAResourceQtoS.SystemBuilderMenu_RUN_BLOCK_AUTOMATION);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                showAutomationDialog(true);
            }
        });
        return menuItem;
    }

    public HMenuItem getConnectionAutomation() {  
        HMenuItem menuItem = new HMenuItem("Run Connection Automation...", 
                HIcon.RSB_AUTOMATE_RSB_BLOCK, PAResourceQtoS.SystemBuilderMenu_RUN_BLOCK_AUTOMATION);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                showAutomationDialog(false);
            }
        });
        return menuItem;
    }
    

    public HMenuItem getEnablePlatformInterface() {
        HMenuItem menuItem = new HMenuItem("Enable", PAResourceQtoS.SystemBuilderMenu_ENABLE);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if(m_systemTab.checkReadOnly()) {
                    enableDisablePlatformInterferfaces(true);
                }
            }
        });
        // Enabled when some selected platform interface is not already in the state this item
        // would set.
        menuItem.setEnabled(canEnableDisablePlatformIntf(true));
        return menuItem;
    }
    
    public HMenuItem getDisablePlatformInterface() {
        HMenuItem menuItem = new HMenuItem("Disable", PAResourceQtoS.SystemBuilderMenu_DISABLE);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if(m_systemTab.checkReadOnly()) {
                    enableDisablePlatformInterferfaces(false);
                }
            }
        });
        menuItem.setEnabled(canEnableDisablePlatformIntf(false));
        return menuItem;
    }
    
    private boolean canEnableDisablePlatformIntf(boolean isEnable) {
        for(Selectable intf : m_projTab.getSelection().findObjects(PASelectableType.RSB_PLATFORM_INTERFACE)) {
            if(((RSBPlatformInterface)intf).isEnabled() != isEnable) {
                return true;
            }
        }
        return false;
    }
    
    private void enableDisablePlatformInterferfaces(boolean isEnable) {
        // Only interfaces whose state would change are passed on, so the command never gets a
        // no-op entry.
        Collection<Selectable> col = m_projTab.getSelection().findObjects(PASelectableType.RSB_PLATFORM_INTERFACE);
        List<RSBPlatformInterface> arr = new ArrayList<RSBPlatformInterface>();
        for(Selectable intf : col) {
            if(((RSBPlatformInterface)intf).isEnabled() != isEnable) {
                arr.add((RSBPlatformInterface)intf);
            }
        }
     
        enableDisablePlatformInterfaces(m_projTab.getProject(), m_projTab.getDesign().getSystem(), arr,
                isEnable, m_projTab.getSelection());
    }
    
    public static void enableDisablePlatformInterfaces(final Project project, final RSBSystem system,
            final List<RSBPlatformInterface> interfaces, final boolean isEnable,
            final PASelectionMgr selection) {
        if(interfaces.size() > 1) {
            CommandsProcessor.sharedInstance().startSourceCommand();
            CommandsProcessor.sharedInstance().startCommandGroup();
        }
        MsgLongTask task = new MsgLongTask(PAUtils.getActivePlanAheadTab()) {
            @Override
            public String getTaskTitle() {
                return isEnable ? "Enable Interfaces" : "Disable Interfaces";
            }

            @Override
            public String getTaskInitialMessage() {
                return isEnable ? "Enabling Interfaces" : "Disabling Interfaces";
            }

            @Override
            public void runTask() throws CommandFailedException {
                super.runTask();
                RSBCommands.setEnablePlatformInterface(project, system, interfaces, isEnable);
            }
            
            @Override
            public void endTask(int state) {
                if(interfaces.size() > 1) {
                    CommandsProcessor.sharedInstance().finishCommandGroup();
                    CommandsProcessor.sharedInstance().finishSourceCommand();
                }
                // Each interface is looked up again in the system, by port when it has one,
                // otherwise by block and name. Those found replace the selection, so it holds the
                // objects the system returns after the change; any not found are dropped.
                List<RSBPlatformInterface> col = new ArrayList<RSBPlatformInterface>();
                for(RSBPlatformInterface intf : interfaces) {
                    RSBPlatformInterface newIntf = null;
                    if(intf.getPort() != null) {
                        newIntf = system.getPlatformInterface(intf.getPort());
                    } else {
                        newIntf = system.getPlatformInterface(intf.getBlock(), intf.getName()); 
                    }
                    if(newIntf != null) {
                        col.add(newIntf);
                    }
                } 
                selection.replace(col.iterator(), this);
                super.endTask(state);
            }
        };
        ProgressDialog dlg = new ProgressDialog(PAUtils.getActivePlanAheadTab().getActiveView(), task);
        dlg.startLongTask();
    }
    // Automation Dialog
    //----------------------------------------------------------------------
    private void showAutomationDialog(boolean isBlock) {
        // The list starts with the view's top design followed by all its hierarchical blocks; with
        // no view the system's root design is used the same way.
        ArrayList<RSBDesign> openDesigns = new ArrayList<RSBDesign>();
        if(m_parentView != null) {
            openDesigns.addAll(m_parentView.getTopDesign().getAllHierarchicalBlocks(true));
            openDesigns.add(0, m_parentView.getTopDesign());
        }
        else {
            openDesigns.addAll(m_systemTab.getSystem().getRootDesign().getAllHierarchicalBlocks(true));
            openDesigns.add(0, m_systemTab.getSystem().getRootDesign());              
        }
        m_systemTab.showAutomationDialog(openDesigns, isBlock, 
            (m_parentView!=null? m_parentView.getTopLevelFrame(): m_mainWindow));
    }

    @Override
    protected void createSelectMenus() {
        // no select menus for the system builder
    }
    
    private void createNewHierarchy(RSBSystem sys, RSBDesign design) {
        // The app-core check on the target design comes before the dialog opens.
        if(!m_systemTab.checkForAppCore(design, "create hierarchy", m_projTab.getTopLevelFrame())) return;
        
        CreateNewHierarchyDialog dlg = new CreateNewHierarchyDialog(
                m_parentView!=null?m_parentView.getTopLevelFrame():m_mainWindow, sys, design);                    
        dlg.showDialog();
    }

    /**
     * Asks for a new hierarchy name in m_topDesign and can also move the selected blocks of that
     * design into it. onOK validates the name, then runs the create or group command as a long
     * task and selects the new block when the task ends with DONE.
     */
    public class CreateNewHierarchyDialog extends BaseMsgDialog {
        
        private HTextField m_nameTF;
        private HCheckBox m_groupInstancesCB;
        private RSBSystem  m_system;
        private RSBDesign  m_topDesign;
        /**
         * Filled by createActionContent with the selected blocks whose parent is m_topDesign; onOK
         * moves them only when the check box is ticked.
         */
        private ArrayList<RSBBlock> m_groupInstances;
        
        CreateNewHierarchyDialog(Component parent, RSBSystem sys, RSBDesign design) {
            super(parent, "Create Hierarchy"); //NOI18N
            m_system    = sys;
            m_topDesign = design;
            createPanels();
            // Each time the window gains focus the suggested name is selected and focused, so
            // typing replaces it.
            WindowFocusListener listener = new WindowFocusListener() {

                @Override
                public void windowGainedFocus(WindowEvent e) {
                    m_nameTF.selectAll();
                    m_nameTF.requestFocus();
                }

                @Override
                public void windowLostFocus(WindowEvent e) {
                }
            };
            addWindowFocusListener(listener);
        }
        
        @Override
        protected String getInfoText() {
            return "Please specify name of hierarchical cell to create in " + //NOI18N
                    m_topDesign.getParent().getName() + 
                    ". You can also move selected blocks to new hierarchy."; 
        }
        
        @Override
        protected Component createActionContent() {
            
            GridPanel gp = new GridPanel(false, new Insets(10,5,10,5));    
            
            // The default name is generated by m_topDesign from the "hier" base; gridy moves past
            // the name row so the check box goes below it.
            String name = m_topDesign.generateChildBlockName("hier");
            int gridy = 0;
            m_nameTF = gp.createTextField(0, gridy++, "Cell name:", name,
                                         PAResourceQtoS.SystemBuilderMenu_CELL_NAME, true, true); //NOI18N
            m_nameTF.requestFocus();
                                         
            // Add check box for "group instances"
            Collection<Selectable> col = getSelectedBlocks();
            
            m_groupInstances = new ArrayList<RSBBlock>();
            if(col.size() > 0) {
    
                for(Selectable sel : col) {
                    RSBBlock blk = (RSBBlock)sel;
                    if(blk instanceof RSBHierarchicalBlock) {
                        RSBHierarchicalBlock hierBlk = (RSBHierarchicalBlock)blk;
                        // The hierarchical block whose own design is m_topDesign is skipped, since
                        // that block owns the design rather than sitting inside it.
                        if(hierBlk.getDesign().equals(m_topDesign)) continue;
                    }
                    
                    if(m_topDesign.equals(blk.getParent())) {
                        m_groupInstances.add(blk);
                    }
                }
            }
            String tip = "Move selected blocks to new hierarchy";
            String msg = "Move selected blocks to new hierarchy";
            // The check box is ticked and enabled only when there are blocks to move. One block is
            // named in the label; three give "Move '3' selected blocks to new hierarchy".
            boolean isChecked = m_groupInstances.size() > 0;
            if(isChecked) {
                if(m_groupInstances.size() == 1) {
                   msg = "Move '" + m_groupInstances.get(0).getName() + "' selected block to new hierarchy";
                }
                else {
                   msg = "Move '" + m_groupInstances.size() + "' selected blocks to new hierarchy";
                }
            }
            m_groupInstancesCB = gp.createCheckBox(0, gridy, msg /*label*/,
                    isChecked/*value*/,
                    PAResourceQtoS.SystemBuilderMenu_MOVE_SELECTED_BLOCKS_TO_NEW_HIERARCHY, //$NON-NLS-1$
                    isChecked/*enabled*/, true /*opaque*/);
            
            return gp;
        }
        
        public String getNewHierName() {
            return m_nameTF.getText();
        }
        
        public boolean isGroupInstances() {
            return m_groupInstancesCB.isSelected();
        }
        
        public ArrayList<RSBBlock> getGroupInstances() {
            return m_groupInstances;
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onOK() {
            // An invalid name returns before super.onOK, so the dialog stays open; the name, block
            // list and check-box state are read before it closes.
            if (!checkName()) {
                return;
            }
            final String hierName = getNewHierName();
            final ArrayList<RSBBlock> blks = getGroupInstances();
            final boolean isGrroupCells = isGroupInstances();
            super.onOK();
            LongTask task = new MsgLongTask(m_systemTab.getPlanAheadTab()) {

                @Override
                public String getTaskTitle() {

                    return "Create Hierarchy";
                }

                @Override
                public String getTaskInitialMessage() {

                    return "creating hierarchy";
                }

                @Override
                public void runTask() throws CommandFailedException {

                    super.runTask();
                    // Without grouping, an empty hierarchy is created in the block that owns
                    // m_topDesign; with grouping, the listed blocks are moved into it with an
                    // empty prefix.
                    if (!isGrroupCells) {
                        RSBCommands.createHierarchy(m_projTab.getProject(),
                                                    m_system,
                                                    m_topDesign.getParent(), 
                                                    hierName);
                    }
                    else {
                        RSBCommands.groupCells(m_projTab.getProject(),
                                               m_system,
                                               blks, 
                                               "", 
                                               hierName); 
                    }
                }

                @Override
                public void endTask(int state) {

                    super.endTask(state);
                    // On DONE the new block is found by path: at the root it is "/" plus the name;
                    // otherwise the owning block's full name is prefixed, so owner "/hier_0" and
                    // name "sub" give "/hier_0/sub".
                    if(state == TaskStatus.DONE) {
                        // select the newly created block
                        RSBBlock blk = m_system.getBlock(((!m_topDesign.isRoot())? m_topDesign.getParent().getFullName() :"") + "/" + hierName);
                        if(blk != null) {
                            m_projTab.getSelection().replace(blk, this);
                        }
                    }
                }
            };
            ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
            dlg.startLongTask();
        }
        
        // Validate the name
        private boolean checkName() {
            
            // Checks, in order: not empty or invalid, ASCII only, legal per
            // RSBDesign.checkLegalName, letters, digits and underscores only, and not already a
            // block in m_topDesign. Each failure shows its own message and returns false.
            String name = m_nameTF.getText();           
            if (!Strings.isValid(name)) {
                String msg = "Please enter a valid name for hierarchy cell"; //NOI18N
                HOptionPane.showMessageDialog(this, msg, m_appName,
                        HOptionPane.ERROR_MESSAGE);
                return false;
            }

            if (!Strings.isStringEnglishLanguage(name)) {
                SwingUtils.issueUseASCIIMessage(this, m_appName,
                        "for the hierarchy instance"/*hint*/); //NOI18N
                return false;
            }

            // first check for a legal name
            String reason = RSBDesign.checkLegalName(name);
            if (reason != null && reason.length() > 0) {
                HOptionPane.showMessageDialog(this, reason, m_appName,
                        HOptionPane.ERROR_MESSAGE);
                return false;
            }

            // then check for alphanumeric characters
            if (!Strings.isAlphaNumeric(name, true /*underscore_ok*/)) {
                String msg = "Invalid name for hierarchy cell"; //NOI18N
                HOptionPane.showMessageDialog(this, msg, m_appName,
                        HOptionPane.ERROR_MESSAGE);
                return false;
            }
            
            if(m_topDesign.getBlock(name) != null) {
                String msg = "A cell named '" + name + "' already exists. Please enter another name.";
                HOptionPane.showMessageDialog(this, msg, m_appName,
                        HOptionPane.ERROR_MESSAGE);
                return false;               
            }
            return true;
        }
    } 

    /**
     * Asks for the name of the hierarchy that will hold the given blocks, plus an optional prefix.
     * onOK validates, then groups them on the event thread with no progress dialog and records the
     * new block in m_newHierBlock.
     */
    public class GroupBlocksDialog extends BaseMsgDialog {

        private HTextField m_nameTF;
        private HTextField m_prefixTF;
        private ArrayList<RSBBlock> m_groupCells;

        public GroupBlocksDialog(Component parent, ArrayList<RSBBlock> arr) {
            super(parent, "Group Cells"); //NOI18N
            // The list must not be empty, because the info text and the default name both read its
            // first element.
            m_groupCells = arr;
            createPanels();
            getContentPane().setPreferredSize(SwingUtils.scaleSize(400, 200));
        }

        @Override
        protected String getInfoText() {
            String msg = "Please specify name of hierarchical cell to move "; //NOI18N
            if(m_groupCells.size() > 1) {
                msg += m_groupCells.size() + " cells.";
            }
            else {
                msg += "'" + m_groupCells.get(0).getName() + "' instance.";
            }
            return msg;
        }

        @Override
        protected Component createActionContent() {
            GridPanel gp = new GridPanel(false, new Insets(10,5,10,5));
            // The default name comes from the parent of the first block, the design the new
            // hierarchy will be created in.
            String name = m_groupCells.iterator().next().getParent().generateChildBlockName("hier");
            m_nameTF = gp.createTextField(0, 0, "Cell name:", name,
                                         PAResourceQtoS.SystemBuilderMenu_CELL_NAME, true, true); //NOI18N
            m_prefixTF = gp.createTextField(0, 1, "Prefix:", "",
                                         PAResourceQtoS.SystemBuilderMenu_PREFIX, true, true); //NOI18N
            // Enter in the name field calls onOK, which still validates before anything changes.
            m_nameTF.addKeyListener(new KeyListener() {
                @Override
                public void keyTyped(KeyEvent e) {
                }

                @Override
                public void keyPressed(KeyEvent e) {
                    if(SwingUtils.isEnterKeyEvent(e)) {
                        onOK();
                    }
                }

                @Override
                public void keyReleased(KeyEvent e) {
                }
            });
            return gp;
        }

        /**
         * Overrides Component.getName to return the typed cell name.
         */
        @Override
        public String getName() {
            return m_nameTF.getText();
        }

        @Override
        public void onOK() {
            if (!checkName()) {
                return;
            }
            super.onOK();
            // The parent design is taken from the first block before groupCells runs, and the new
            // block is then looked up in it by the typed name; if getBlock returns null,
            // m_newHierBlock is null.
            RSBDesign topDesign = m_groupCells.iterator().next().getParent();
            RSBCommands.groupCells(m_projTab.getProject(), m_projTab.getDesign().getSystem(),
                                   m_groupCells, m_prefixTF.getText(), m_nameTF.getText());
            m_newHierBlock = (RSBHierarchicalBlock)topDesign.getBlock(m_nameTF.getText());
        }

        // Validate the name and the prefix
        private boolean checkName() {
            // The name gets the same checks as in CreateNewHierarchyDialog except the legal-name
            // and uniqueness checks; an empty prefix is allowed, and a non-empty one gets the same
            // three checks.
            String name = m_nameTF.getText();
            if (!Strings.isValid(name)) {
                String msg = "Please enter a valid name for hierarchy cell"; //NOI18N
                HOptionPane.showMessageDialog(this, msg, m_appName,
                        HOptionPane.ERROR_MESSAGE);
                return false;
            }

            if (!Strings.isStringEnglishLanguage(name)) {
                SwingUtils.issueUseASCIIMessage(this, m_appName,
                        "for the hierarchy instance"/*hint*/); //NOI18N
                return false;
            }

            if (!Strings.isAlphaNumeric(name, true /*underscore_ok*/)) {
                String msg = "Invalid name for hierarchy cell"; //NOI18N
                HOptionPane.showMessageDialog(this, msg, m_appName,
                        HOptionPane.ERROR_MESSAGE);
                return false;
            }

            name = m_prefixTF.getText();
            if(name.length() > 0) {
                if (!Strings.isValid(name)) {
                    String msg = "Please enter a valid prefix"; //NOI18N
                    HOptionPane.showMessageDialog(this, msg, m_appName,
                            HOptionPane.ERROR_MESSAGE);
                    return false;
                }

                if (!Strings.isStringEnglishLanguage(name)) {
                    SwingUtils.issueUseASCIIMessage(this, m_appName,
                            "for the hierarchy instance"/*hint*/); //NOI18N
                    return false;
                }

                if (!Strings.isAlphaNumeric(name, true /*underscore_ok*/)) {
                    String msg = "Invalid prefix"; //NOI18N
                    HOptionPane.showMessageDialog(this, msg, m_appName,
                            HOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }
            return true;
        }
    }
    
    public void createPort(RSBSystem sys, RSBDesign design, Runnable afterCreate) {
        // The port dialog opens only after the design passes the app-core check; on OK its port
        // name is stored for getNewPort.
        if(!m_systemTab.checkForAppCore(design, "create port", m_projTab.getTopLevelFrame())) return;
        
        CreateRSBPortDialog dlg = new CreateRSBPortDialog(
                m_parentView!=null? m_parentView.getTopLevelFrame():m_mainWindow, m_systemTab, sys,
                design, afterCreate);                    
        dlg.showDialog();
        if(dlg.isOK()) {
            m_newPort = dlg.getPortName();
        }
    }
    
    public void createInterface(final RSBSystem sys, final RSBDesign design,
             final Runnable afterCreate) {
        if(!m_systemTab.checkForAppCore(design, "create interface port", m_projTab.getTopLevelFrame())) return;
        
        // Loads bus definition pairs in a non-cancellable task, then opens the interface dialog in
        // endTask whatever the end reason.
        LongTask task = new LongTask() {
            
            @Override
            public String getTaskTitle() {
                return "Create Interface Port";
            }
            
            @Override
            public String getTaskInitialMessage() {
                return "Finding interfaces";
            }
            
            @Override
            public boolean canCancelTask() {
                return false;
            }
            
            @Override
            public boolean isIndeterminate() {
                return false;
            }
            
            @Override
            public void runTask() throws CommandFailedException {
                BusInterfaceUtils.getDefinitionPairs(m_projTab);
            }
            
            @Override
            public boolean showProgressBarImmediately() {
                return false;
            }

            @Override
            public void endTask(int reason) {
                // Get selected busIntef
                RSBBlockInterface selectedIntf = null;
                // The first selected block interface, if any, in the inherited selection is passed
                // to the dialog as its starting choice.
                if(m_selection != null) {
                    Collection<RSBBlockInterface> blockInterfaces = 
                        m_selection.findObjects(RSBBlockInterface.class);
                
                    if(blockInterfaces.size() > 0) {
                        selectedIntf = blockInterfaces.iterator().next();
                    }
                }
                CreateRSBInterfaceDialog dlg = new CreateRSBInterfaceDialog(
                    m_parentView!=null? m_parentView.getTopLevelFrame():m_mainWindow, m_projTab, sys,
                    design, selectedIntf, afterCreate);    
                dlg.showDialog();
                if(dlg.isOK()) {
                    m_newPort = dlg.getInterfaceName();
                }
            }
           
        };
        ProgressDialog progressDialog = new ProgressDialog(m_parentView, task);
        progressDialog.startLongTask();
    }
    
    // Save As PDF
    private void saveAsPDF(SystemBuilderView nlview) {
        
        // The dialog gets the view to export; its parent falls back to m_mainWindow when the menu
        // has no view.
        RSBSaveAsPDFDialog dlg = new RSBSaveAsPDFDialog(
                m_parentView!=null? m_parentView.getTopLevelFrame():m_mainWindow, nlview);
        dlg.showDialog();
    } 
    
    // Search Text Field
    private void showIPSearchPopup(final Point point, final Component owner, final Runnable listener) {
        JidePopup ideaPopup = new JidePopup();
        ideaPopup.setMovable(false);
        JPanel ideaPanel = new JPanel(new BorderLayout());
        ideaPanel.setBorder(SwingUtils.createEmptyBorder(4,2,2,2));
    }
    
        private void showIPPopup(final Point point, final Component owner, final Runnable listener) {
        // Shows a fixed-size popup with a searchable combo box of every IP name at the given
        // point, with the combo box getting focus first.
        JidePopup ideaPopup = new JidePopup();
        ideaPopup.setMovable(false);
        JPanel ideaPanel = new JPanel(new BorderLayout());
        ideaPanel.setBorder(SwingUtils.createEmptyBorder(4,2,2,2));
        String tip = "Enter IP name";
        JComboBox comboBox = new HComboBox("", getIPNames(), PAResourceQtoS.SystemBuilderMenu_ENTER_IP_NAME);
        SearchableUtils.installSearchable(comboBox);
        ideaPanel.add(new HLabel("<HTML><B>Enter IP name:</B></HTML>"), BorderLayout.PAGE_START); //$NON-NLS-1$
        ideaPanel.add(comboBox);
        
        ideaPopup.getContentPane().add(ideaPanel);
        ideaPopup.setResizable(false);
        ideaPopup.setMovable(false);
        ideaPopup.setDefaultFocusComponent(comboBox);
        ideaPopup.setOwner(owner);
        ideaPopup.removeExcludedComponent(owner);
        // Enter is bound with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so it fires while focus is in
        // the combo box's editor; the popup closes before the caller's listener runs.
        comboBox.registerKeyboardAction(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent ae) {
                        ideaPopup.hidePopupImmediately();
                        listener.run();
                    }
                },
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);     
        
        ideaPopup.showPopup(point.x, point.y);
    }
    
    public Object[] getIPNames() {
        // Wraps every IP data entry from the project's IP manager in an IPDataWrapper, in the
        // iterator's order.
        ArrayList<IPDataWrapper> arr = new ArrayList<IPDataWrapper>();
        IPMgr ipMgr = m_projTab.getProject().getIPMgr();
        IPPart ipPart = new IPPart(m_projTab.getProject().getPart());
        IPDataIter iter = ipMgr.createIPDataIterator();
        while(iter.hasNext()) {
            IPDataWrapper ipData = new IPDataWrapper(iter.next());
            arr.add(ipData);
        }
        Object[] objs = arr.toArray();
        return objs;
    }
    
    public Collection<IPDataWrapper> getSelectedIP() {
        return m_selectedIP;
    }
    
    public String getNewPort() {
        return m_newPort;
    }

    @SuppressWarnings("deprecation")
    public void showSystemTreePopup(final Point point, final Component owner) {
        SystemTreePopup popup = new SystemTreePopup(m_systemTab, m_parentView);
        popup.setOwner(owner);
        popup.removeExcludedComponent(owner);
        
        // The view's find-popup flag is set before the popup appears.
        m_parentView.setShowFindPopup(true);
        popup.showPopup(point.x, point.y, owner);
    }
    
    @SuppressWarnings("deprecation")
    public void showModuleChooser(final Point point, RSBSystem sys) {
        // Checks run in order: read-only, then app core on the top design, then the compile-order
        // question, then whether the sources are still updating.
        if(!m_systemTab.checkReadOnly()) {
            return;
        }
        if(!m_systemTab.checkForAppCore(m_parentView.getTopDesign(), "add block HDL IP",
            m_projTab.getTopLevelFrame())) {
             return;
        }
        if(m_projTab.getProject().isManualCompileOrder()) {
            String msg = "Module references are not supported in manual compile order mode.\n" +
                         "OK to set automatic compile order mode?";
            int reply = HOptionPane.showConfirmDialog(m_parentView, 
                msg, "Manual Compile Order", HOptionPane.OK_CANCEL_OPTION, 
                HOptionPane.QUESTION_MESSAGE);
            // Cancel leaves manual compile order as it is and the chooser still opens; OK switches
            // the project to automatic order first.
            if(reply == HOptionPane.OK_OPTION) {
                ProjectCommands.setSourceMgmtType(m_projTab.getProject(), Project.SourceMgmtType.ALL);
            }
        }

        // While the sources view still shows its updating label the action stops with a warning,
        // before the timer is paused.
        if(m_projTab.getPlanAheadTab().getSourcesView().isUpdateLabelVisible()) {
            String msg = "Module references are still updating. Please try again after Sources | Hierarchy view is up-to-date.";
            HOptionPane.showMessageDialog(m_parentView, msg, "Add Module", HOptionPane.WARNING_MESSAGE);
            return;
        }
        // The file manager's update timer is paused only while the module dialog is open and
        // resumed after it closes, on OK or cancel.
        m_projTab.getProject().getFileMgr().setUpdateTimerPaused(true);
        RSBAddModuleDialog dlg = new RSBAddModuleDialog(
            m_parentView != null ? m_parentView.getTopLevelFrame() :
                                   m_mainWindow, m_systemTab);
        dlg.showDialog();
        if(dlg.isOK()) {
            Selectable sel = dlg.getSelectedNode();
            // The chosen module is added at the point where the menu was opened.
            m_parentView.addSelectedModuleAtLocation(point, 
                        Collections.singletonList(sel));
        }
        m_projTab.getProject().getFileMgr().setUpdateTimerPaused(false);

    }
    private ArrayList<SrcFile> getValidReferenceBlockDesign() {
        ArrayList<SrcFile>    files = m_systemTab.getProject().getFileMgr().getBDFiles();
        files.remove(m_systemTab.getBDSrcFile());        
        return files;
    }
    
    public void showIPChooser(final Point point, final Component owner, 
                              final Runnable listener) {
        if(!m_systemTab.checkReadOnly()) {
            return;
        }
        
        if(!m_systemTab.checkForAppCore(m_parentView.getTopDesign(), "add IP",
               m_parentView != null?m_parentView.getTopLevelFrame():m_mainWindow)) {
            return;
        }
        
        // Cores selected in the catalog are checked for IP Integrator support; if none qualifies,
        // a warning is shown, but the picker still opens afterwards.
        Collection<Selectable> cores = m_projTab.getSelection().findObjects(RDISelectableType.CORE);
        boolean supportsIPI = false;
        for(Selectable sel : cores) {
          if(sel instanceof IPDataWrapper) {
            IPDataWrapper ip = (IPDataWrapper)sel;
            if(ip.hasIPIToolContext() &&
               m_projTab.getDesign().getSystem().isSupportedIP(ip)) {
              supportsIPI = true;
              break;           
            }
          }
        }
        if(cores.size() > 0 && !supportsIPI) {
            String tip = "IP(s) not supported in IP Integrator.";
            String msg = "The selected IP '" + cores.iterator().next().getName() +
                         "' is not supported in IP Integrator and therefore cannot be added to block design.";
            // With several unsupported IPs the message gives their count instead of the first
            // name.
            if(cores.size() > 1) {
                msg = "'" + cores.size() + "' selected IPs are not supported in IP Integrator and therefore cannot be added to block design.";
            }
            HOptionPane.showMessageDialog(m_parentView.getTopLevelFrame(), 
                                          msg, "Add IP",
                                          HOptionPane.WARNING_MESSAGE);
        }

        Predicate<IPDataWrapper> filterIP = null;
        if (HSystem.isSystemViewMode()) {
            // Only in system-view mode, each IP is tested with a Tcl query built from the system
            // name, "/" for a root top design or else the owning block's full name, and the VLNV
            // key. The test yields false when the command returns 0 and its result is not "-1",
            // and true otherwise.
            filterIP = new Predicate<IPDataWrapper>() {
                @Override
                public boolean test(IPDataWrapper ipDataWrapper) {
                    CommandsProcessor cmdProc = CommandsProcessor.sharedInstance();
                    String cmd = "vsi_is_valid_ip " + m_systemTab.getSystem().getName() + " ";
                    if (m_parentView.getTopDesign().isRoot()) {
                        cmd += "/";
                    } else {
                        cmd += m_parentView.getTopDesign().getParent().getFullName();
                    }
                    cmd += " " + ipDataWrapper.getVLNV().getKey();
                    if (cmdProc.execDontEchoTclCommand(cmd) == 0 && !cmdProc.getResult().equals("-1")) {
                        return false;
                    }
                    return true;
                }
            };
        }
        final CorePickerPopup popup = new CorePickerPopup(m_projTab, filterIP);
        popup.setOwner(owner);
        popup.removeExcludedComponent(owner);
        
        ActionListener addAction = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Collects every IPDataWrapper row, hiding the popup at the first one, and
                // replaces m_selectedIP; the listener runs only when at least one IP was picked.
                ArrayList<Selectable> col = popup.getCoreTreeTable().getSelectedModelObjects();
                m_selectedIP = new ArrayList<IPDataWrapper>();
                for(Selectable sel : col) {
                    if(sel == null) continue;
                    if(sel instanceof IPDataWrapper) {
                        popup.hidePopupImmediately(false);
                        m_selectedIP.add((IPDataWrapper)sel);
                    }
                }
                if(m_selectedIP.size() > 0) {
                    listener.run();
                }
            }
        };
        // Enter and double-click both go to the same add action, with a null event.
        popup.getCoreTreeTable().getTreeTable().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if(SwingUtils.isEnterKeyEvent(e)) {
                    addAction.actionPerformed(null);
                }
            }
        });
        
        popup.getCoreTreeTable().getTreeTable().addMouseListener(new MouseAdapter() {
            @Override
             public void mouseClicked(MouseEvent e) {
                if(SwingUtils.isDoubleClick(e)) {
                    addAction.actionPerformed(null);
                }
            }
        });
  
        popup.showPopup(point.x, point.y, owner);
    }
    
    private void assignAddress() {
        // When a background progress bar is active the action ends quietly, before any path is
        // collected.
        if(m_systemTab.checkBackgroundProgressBar())
            return;
        final ArrayList<RSBAddrPath> addrpaths = new ArrayList<RSBAddrPath>();
        Collection<Selectable> col = m_systemTab.getSelection().findObjects(PASelectableType.RSB_ADDR_PATH);
        Iterator<Selectable> iter = col.iterator();
        while(iter.hasNext()) {
            Selectable sel = iter.next();
            RSBAddrPath path = (RSBAddrPath)sel;
            // Same filter as the Assign enable check: valid, not internal, not yet assigned; with
            // none left it returns.
            if(path.isValid() && !path.isInternal() && !path.isAssigned()) {
                addrpaths.add(path);
            }
        }      
        if(addrpaths.size() == 0) return;
        final Collection<AddressEditor> editors = m_systemTab.getWorkspace().getAddressEditorViews();
        Iterator<AddressEditor> iterator = editors.iterator();
        // The first address editor's search text is saved and cleared before the task, and endTask
        // restores it, so the assignment runs with no active filter.
        if(iterator.hasNext()) {
            AddressEditor editor = iterator.next();           
            editor.saveSearchText();
            editor.clearSearch();
        }
        MsgLongTask task = new MsgLongTask() {
            @Override
            public String getTaskTitle() {
                return "Assign Address"; //NOI18N
            }
            
            @Override
            public String getTaskInitialMessage() {
                return "Assigning address"; //NOI18N
            }
            
            @Override
            public void runTask()                   
                throws CommandFailedException {
                super.runTask();
                // A project event is fired before the segments are created and another in endTask;
                // each path gets one createSegment call from its master address space to its slave
                // segment.
                m_systemTab.getProject().fireEvent(new HEvent(1008, this));
                for(RSBAddrPath path : addrpaths) {
                    RSBCommands.createSegment(m_systemTab.getProject(), m_systemTab.getSystem(), 
                        path.getMasterAddrSpace(), path.getSlaveSegment(), true);
                }
            }
            
            @Override
            public void endTask(int state) {
                Iterator<AddressEditor> iterator = editors.iterator();
                if(iterator.hasNext()) {
                    AddressEditor editor = iterator.next();
                    editor.restoreSearch();
                }
                m_systemTab.getProject().fireEvent(new HEvent(1009, this));
            }
        };
        ProgressDialog dlg = new ProgressDialog(m_systemTab.getMainWindow(), task);
        dlg.startLongTask();               
    }

    /**
     * Picks the source variant whose boundary is copied to the others. The combo box starts on the
     * active variant, or on the first when that is not in the list, and the list below shows every
     * other variant, refreshed on each change. Variants a, b and c with b active list a and c.
     */
    public class BdcSyncBoundariesDialog extends BaseMsgDialog{    
        private static final String TITLE = "Update Boundary";
        private HComboBox m_fromSource;
        private ArrayList<String> m_variants;
        private String m_activeVariant;
        private DefaultListModel m_remainingSourcesList;
        
        public BdcSyncBoundariesDialog(Component parent, RSBHierarchicalBlock hierBlock){
            super(parent, TITLE);
            m_variants = hierBlock.getAllVariants();
            m_activeVariant = hierBlock.getActiveVariantSourceBd();
            init();
        }
        
        @Override
        protected String getInfoText() {
            return "Select a source to update the boundary of remaining sources.";
        }
        
        @Override
        protected Component createActionContent() {
            JPanel panel = getJPanel();
            int gridy = 0;
            GridPanel gp = getGridPanel();
            String txt = "Update boundary from source ";
            gp.createLabel(0, gridy, txt);
            m_fromSource = new HComboBox("Sources", m_variants.toArray(), PAResourceQtoS.SystemBuilderMenu_SOURCES);
            gp.addComponent(1, gridy++, m_fromSource, false);
            if(m_variants.contains(m_activeVariant)){
                m_fromSource.setSelectedItem(m_activeVariant);
            } else {
                m_fromSource.setSelectedIndex(0);
            }
            m_fromSource.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    updateSourcesList();
                }
            });
            HPanel contentPane = getBorderedHPanel("Remaining Sources");        
            m_remainingSourcesList = new DefaultListModel();
            String tip = "Remaining Sources";   //NOI18N
            HList list = new HList(PAResourceQtoS.SystemBuilderMenu_REMAINING_SOURCES);
            list.setModel(m_remainingSourcesList);
            updateSourcesList();
            contentPane.add(new HScrollPane (list));
            gp.addComponent(0, gridy++, contentPane, true);
            panel.add(gp, BorderLayout.CENTER);
            return panel;
        }
        
        private void updateSourcesList(){
            ArrayList<String> remainingSources = new ArrayList<String>();
            for(String variant : m_variants){
                // The comparison ignores case, so a variant that differs from the chosen one only
                // in case is left out of the list.
                if(!m_fromSource.getSelectedValue().equalsIgnoreCase(variant)){
                    remainingSources.add(variant);
                }            
            }
            m_remainingSourcesList.removeAllElements();
            m_remainingSourcesList.addAll(remainingSources);
        }
        
        public String getSelectedSource(){
            return m_fromSource.getSelectedValue();
        }
    }


    public class ResourcesEstimationDialog extends BaseMsgDialog {
        /**
         * Holds the component names of the selected blocks; the estimation view is asked for data
         * about these names only.
         */
        private List<String> m_blocks = new ArrayList<String>();
        private ResourcesEstimationView m_view;

        public ResourcesEstimationDialog(Collection<Selectable> selectables) {
            super (m_systemTab.getWorkspace(), "Resources Estimation", BaseDialog.OptionType.OK_OPTION);

            for(Selectable s : selectables) {
                if(s instanceof RSBBlock) {
                    m_blocks.add(((RSBBlock)s).getComponentName());
                }
            }
            init();
            setPreferredSize(SwingUtils.scaleSize(700, 500));
        }

        @Override
        protected String getInfoText() {
            return "Resources estimation for selected blocks";
        }

        @Override
        protected Component createActionContent() {
            m_view = new ResourcesEstimationView(m_systemTab) {
                @Override
                protected String getIpResourceData() {
                    // Each refresh clears the view's per-block map before Project fills it again
                    // for the stored block names.
                    m_blocksResEst.clear();
                    return Project.getResourceDataUsed(ResourcesEstimationDialog.this.m_blocks, m_blocksResEst);
                }
            };

            if(m_projTab.getProject() != null && 
               m_projTab.getProject().getIPMgr() != null) {
                List<String> supportedIps = Project.getResEstSupportedIPs();

                List<String> excludedIPs = new ArrayList<String>();
                IPMgr ipMgr = m_projTab.getProject().getIPMgr();
                for(String ip : m_blocks) {
                    IPInst ipInst = ipMgr.findIPInstByName(ip);
                    // An IP is excluded when its versioned name is not in the supported list;
                    // instances that cannot be found or have no identifier stay in.
                    if(ipInst != null && 
                       ipInst.getVersionedIdentifier() != null) {
                        String ipName = ipInst.getVersionedIdentifier().getName();
                        if(!supportedIps.contains(ipName)) {
                            excludedIPs.add(ip);
                        }
                    }
                }
                m_view.setExcludedIPs(excludedIPs);
            }

            m_view.setPreferredSize (SwingUtils.scaleSize(500, 300));
            m_view.update();
            return new HScrollPane (m_view);
        }
        
        @Override
        public void onOK() {
            // The view is cleaned up before the base class closes the dialog.
            m_view.cleanup();
            super.onOK();
        }
    }

    /**
     * Creates and returns a Jide Menu for locking addr paths 
     */
    public HJideMenu getLockAddrPathMenuItem () {
        HJideMenu parentMenu = new HJideMenu("Lock", (HResource)null);
        // One entry per lock type from RSBAddrSegment; each applies that type to the selected
        // paths, and the submenu uses the same enable test as Unlock All.
        for(final String s:RSBAddrSegment.getAllLockTypes()  ) {
            HMenuItem hMenuItem = new HMenuItem(s, (HResource)null);
            hMenuItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    lockAddrPaths(s);
                }
            });
            parentMenu.add(hMenuItem);
        }
        parentMenu.setEnabled(enableMenuItemOnAddrPath());
        return parentMenu;
    }
    
    /**
     * Creates and returns a Menu item for unlocking all addr paths
     */
    public HMenuItem getUnLockAllAddrPathMenuItem() {
        HMenuItem menuItem = new HMenuItem("Unlock All", PAResourceQtoS.SystemBuilderMenu_UNLOCK_ALL);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                unlockAllAddrPaths();
            }
        });
        menuItem.setEnabled(enableMenuItemOnAddrPath());
        return menuItem;
    }
    
    /**
     * Locks all the selected addr paths with lockType
     * @param lockType
     */
    public void lockAddrPaths(String lockType) {
        Collection<Selectable> selectables = m_systemTab.getSelection().findObjects(PASelectableType.RSB_ADDR_PATH); 
        List<RSBAddrSegment> validAddrSegments = new ArrayList<RSBAddrSegment>();
        if(!selectables.isEmpty()) {
            Iterator<Selectable> iter = selectables.iterator();
            while(iter.hasNext()) {
                Selectable sel = iter.next();
                final RSBAddrPath rsbAddrPath = (RSBAddrPath)sel;
                // Only valid, assigned paths count; their master segments get the lock type in one
                // command, and with none nothing is sent.
                if(rsbAddrPath.isValid() && rsbAddrPath.isAssigned()){
                    validAddrSegments.add(rsbAddrPath.getMasterSegment());
                }
            }
        }
        if(validAddrSegments.size() > 0) {
            RSBCommands.setLockTypes(m_projTab.getProject() , m_systemTab.getSystem(), validAddrSegments, lockType);
        }
    }
    
    /**
     * Unlocks all the locked addr paths in the system
     */
    public void unlockAllAddrPaths() {
        // Ignores the selection and scans every address network of the system. Master segments
        // whose lock type is not "none" (case ignored) on valid, assigned paths are all set to
        // "none" in one command.
        RSBSystem system = m_systemTab.getSystem();
        List<RSBAddrSegment> validAddrSegments = new ArrayList<RSBAddrSegment>();
        List<RSBAddrPath> addrPaths = new ArrayList<RSBAddrPath>();
        if(system != null) {
            List<RSBAddrNetwork> addrNetworks = system.getAddrNetworkMgr().getAddrNetworks(false);
            if(addrNetworks != null && !addrNetworks.isEmpty()) {
                for(RSBAddrNetwork rsbAddrNetwork : addrNetworks) {
                    addrPaths.addAll(rsbAddrNetwork.getNetworkPaths());
                }
            }
        }
        for(RSBAddrPath addrPath : addrPaths) {
            if(addrPath.getMasterSegment() != null && (!"none".equalsIgnoreCase(addrPath.getMasterSegment().getLockType()))){
                if(addrPath.isValid() && addrPath.isAssigned()) {
                    validAddrSegments.add(addrPath.getMasterSegment());
                }
            }
        }
        if(validAddrSegments.size() > 0) {
            RSBCommands.setLockTypes(m_projTab.getProject() , m_systemTab.getSystem(), validAddrSegments, "none");
        }
    }
    
    /**
     * Checks if all the selected addr paths are assigned and not excluded
     * @return true if no selected addr path is excluded or unassigned
     */
    public boolean enableMenuItemOnAddrPath() {
        // An empty selection returns true; otherwise one excluded or unassigned path returns
        // false. For example, two assigned paths give true, and adding an unassigned one gives
        // false.
        Collection<Selectable> selectables = m_systemTab.getSelection().findObjects(PASelectableType.RSB_ADDR_PATH);
        if(!selectables.isEmpty()) {
            Iterator<Selectable> iter = selectables.iterator();
            while(iter.hasNext()) {
                Selectable sel = iter.next();
                final RSBAddrPath rsbAddrPath = (RSBAddrPath)sel;
                if(rsbAddrPath.isExcluded() || !rsbAddrPath.isAssigned()) {
                    return false;
                }
            }
        }
        return true;
    }
}
