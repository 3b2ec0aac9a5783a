/*
 * Builds the right-click menu for a project tab's sources view from the tab and the selected
 * objects. createSelectMenus creates the items. Most come from createCommandMenuItem keyed by a
 * command name. Some wrap SourceAction instances through createMenu, which takes each item's
 * visibility from its action. Custom submenus cover IP documentation, simulation run and reset,
 * automatic hierarchy update, and IP hierarchy. updateVisibility then shows or hides items based
 * on the selection and the project's file manager. The getters hand the finished items to the code
 * that lays out the menu, and a few getters build a fresh item on every call. Several items read
 * shared state when they are built or clicked: the tab's selection, the project's design graph
 * manager, and the long-task flag from HSystem.
 */
package ui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Action;

import ui.cmd.DesignCommands;
import ui.cmd.ProjectCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.design.DesignGraphNode;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.resource.HResource;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.views.ProjectTab;
import ui.views.fileset.OpenFileAction;
import ui.views.fileset.OpenSourceBDFileAction;
import ui.views.fileset.SetFileTypeAction;
import ui.views.fileset.SetLibraryAction;
import ui.views.fileset.SourceAction;
import ui.views.fileset.UpdateHierarchyAction;
import ui.views.simulation.util.SimulationUtils;

/** Right-Click Menu for sources view */
public class SrcMenu extends SelectMenu {

    /**
     * The item fields below are filled in createSelectMenus and are read back through the getters;
     * an item that is never assigned there stays null.
     */
    private HMenuItem m_addSourcesItem;
    private HMenuItem m_copyConstraintSetItem;
    private HMenuItem m_createCnsSetItem;
    private HMenuItem m_editSimSetsItem;
    private HMenuItem m_elfFileAssociationItem;
    private HMenuItem m_elaborateItem;
    private HMenuItem m_runSynthItem;
    private HMenuItem m_findInFilesItem;
    private HMenuItem m_findAndReplaceAllItem;
    private HMenuItem m_openFilesItem;
    private HMenuItem m_openOriginalSourceItem;
    private HMenuItem m_setLibraryItem;
    private HMenuItem m_importItem;
    private HMenuItem m_reImport;
    private HMenuItem m_replaceSource;
    private HMenuItem m_addToProject;    
    private HMenuItem m_importAllItem;    
    private HMenuItem m_removeItem;
    private HMenuItem m_enableFiles;
    private HMenuItem m_disableFiles;
    private HMenuItem m_makeActiveCnsSetItem;
    private HMenuItem m_makeActiveSimSetItem;
    private HMenuItem m_setTargetConstrFile;
    private HMenuItem m_topModule;
    private HMenuItem m_autoFileOrder;
    private HMenuItem m_addIncludeFiles;
    private HMenuItem m_setGlobalInclude;
    private HMenuItem m_addModuleToBDItem;
    /**
     * Built by createIPDocumentationMenu, which sets this field directly instead of returning the
     * menu.
     */
    private HMenu m_ipDocMenu;
    private HMenuItem m_reCustomizeIPItem;
    /**
     * The run and reset simulation menus are created only when the active selected object is a
     * FileSet; otherwise they and their getters stay null.
     */
    private HMenu m_simulationRunMenu;
    private HMenu m_simulationResetMenu;
    private HMenuItem m_moveToSimSet;
    private HMenuItem m_moveToDesignSet;
    private HMenuItem m_moveToTop;
    private HMenuItem m_moveToBottom;
    private HMenuItem m_moveToUp;
    private HMenuItem m_moveToDown;
    private HMenuItem m_reportIPStatusItem;
    private HMenuItem m_upgradeIPItem;
    private HMenuItem m_openIPExampleDesignItem;
    private HMenuItem m_clearGlobalInclude;
    private HMenuItem m_createTopHDL;
    private HMenuItem m_viewInstTempl;
    private HMenuItem m_createTestbench;
    private HMenuItem m_generateComposite;
    private HMenuItem m_resetComposite;
    private HMenuItem m_setFileTypeItem;
    private HMenuItem m_setTop;
    private HMenuItem m_forceUpdate;
    /**
     * Shown only when the project's file manager reports isHSV, as decided in updateVisibility.
     */
    private HMenu m_autoUpdateGraph;
    private HMenuItem m_setUsedInPropItem;
    private HMenuItem m_createPartitionDef;
    private HMenuItem m_createReconfigModule;
    private HMenuItem m_moveFilesToRM;
    private HMenuItem m_moveFilesFromRM;
    private HMenuItem m_gotoInst;
    private HMenuItem m_unlinkIPItem;
    private HMenuItem m_relinkIPItem;
    private HMenuItem m_copyIPItem;
    /**
     * Shares the same isHSV visibility rule as m_autoUpdateGraph; its show-all and hide-all
     * entries are enabled from the design graph manager's hidden and displayed counts.
     */
    private HMenu m_IPHierarchy;
    private HMenuItem m_addExistingIPItem;
    private HMenuItem m_importSharedLogicFiles;

    /** Constructor */
    public SrcMenu(final ProjectTab tab, final Collection<Selectable> objs) {
        // The tab and selected objects are kept by SelectMenu; m_projTab, m_selection and
        // getObjects used below come from that base class.
        super(tab, objs);
    }

    /**
     * Create all menu objects.
     */
    @Override
    protected void createSelectMenus() {

        // Each createCommandMenuItem call binds an item to one command name, so the item's
        // caption, icon and enablement follow that command rather than anything set here.
        m_addSourcesItem = createCommandMenuItem(PACommandNames.ADD_SOURCES);
        m_addExistingIPItem = createCommandMenuItem(PACommandNames.ADD_EXISTING_IP);
        m_copyConstraintSetItem = createCommandMenuItem(PACommandNames.COPY_CONSTRAINTS_SET);
        m_createCnsSetItem = createCommandMenuItem(PACommandNames.EDIT_CONSTRAINTS_SETS);
        m_editSimSetsItem = createCommandMenuItem(PACommandNames.EDIT_SIMULATION_SETS);
        m_elfFileAssociationItem = createCommandMenuItem(PACommandNames.ELF_FILE_ASSOCIATION);
        m_runSynthItem = createCommandMenuItem(PACommandNames.RUN_SYNTHESIS);
        m_findInFilesItem = createCommandMenuItem(PACommandNames.FIND_IN_FILES);
        m_findAndReplaceAllItem = createCommandMenuItem(PACommandNames.REPLACE_IN_FILES);

        m_makeActiveCnsSetItem = createCommandMenuItem(PACommandNames.MAKE_ACTIVE_CNSSET);
        m_makeActiveSimSetItem = createCommandMenuItem(PACommandNames.MAKE_ACTIVE_SIMSET);
        m_setTargetConstrFile = createCommandMenuItem(PACommandNames.SET_TARGET_CONSTR_FILE);
        m_setTop = createCommandMenuItem(PACommandNames.SET_TOP_NODE);                
        m_topModule = createCommandMenuItem(PACommandNames.SET_TOP_MODULE);
        m_autoFileOrder = createCommandMenuItem(PACommandNames.AUTO_FILE_ORDER);
        m_addIncludeFiles = createCommandMenuItem(PACommandNames.ADD_INCLUDE_FILES);
        m_addToProject = createCommandMenuItem(PACommandNames.ADD_TO_PROJECT);
        m_moveToSimSet = createCommandMenuItem(PACommandNames.MOVE_TO_SIM_SET);
        m_moveToDesignSet = createCommandMenuItem(PACommandNames.MOVE_TO_DESIGN_SET);
        m_moveToTop = createCommandMenuItem(PACommandNames.MOVE_TO_TOP);
        m_moveToBottom = createCommandMenuItem(PACommandNames.MOVE_TO_BOTTOM);
        m_moveToUp = createCommandMenuItem(PACommandNames.MOVE_TO_UP);
        m_moveToDown = createCommandMenuItem(PACommandNames.MOVE_TO_DOWN);

        m_enableFiles = createCommandMenuItem(PACommandNames.SRC_ENABLE);
        m_disableFiles = createCommandMenuItem(PACommandNames.SRC_DISABLE);
        m_setGlobalInclude = createCommandMenuItem(PACommandNames.SET_GLOBAL_INCLUDE);
        m_clearGlobalInclude = createCommandMenuItem(PACommandNames.CLEAR_GLOBAL_INCLUDE);
        m_reImport = createCommandMenuItem(PACommandNames.SRC_REIMPORT);
        m_replaceSource = createCommandMenuItem(PACommandNames.SRC_REPLACE_FILE);
        m_importAllItem = createCommandMenuItem(PACommandNames.IMPORT_ALL_SRCS);
        // The DELETE item is created first so its accelerator can be copied into the replacement
        // action below before setAction swaps the action out.
        m_removeItem = createCommandMenuItem(RDICommands.DELETE);
        m_removeItem.setAction(new AbstractAction() {
            {
                final String tip = "Remove the current selection from the Project";
                // The label depends on whether the project is IP-only, so the same item reads as
                // removing an IP or removing a file.
                final String name = m_projTab.getProject().isIPOnly() ? "Remove IP from Project..." :
                                            "Remove File from Project...";

                // Reads the accelerator from the item as createCommandMenuItem built it, keeping
                // the DELETE key binding after the custom action replaces the command's own.
                this.putValue(Action.ACCELERATOR_KEY, m_removeItem.getAccelerator());
                this.putValue(Action.SMALL_ICON, RDICommands.DELETE.getSmallIcon());
                this.putValue(Action.NAME, name);
                this.putValue(Action.LONG_DESCRIPTION,
                        HResourceUtils.getDescription(PAResourceQtoS.SrcMenu_REMOVE_CURRENT_SELECTION));
                // The same description is stored under both the standard long-description key and
                // the HMenuItem-specific key, so whichever key HMenuItem reads finds it.
                this.putValue("HMenuItem.descriptionKey",
                        HResourceUtils.getDescription(PAResourceQtoS.SrcMenu_REMOVE_CURRENT_SELECTION));
            }

            @Override
            public void actionPerformed(final ActionEvent e) {
            }

            @Override
            public boolean isEnabled() {
                // While a long task is running, removal is disabled no matter what is selected.
                if (HSystem.isLongTaskRunning()) {
                    return false;
                }

                Iterator<Selectable> itr;
                SrcFile srcFile;

                // Queries the tab's live selection on every isEnabled call, filtered to source
                // files, rather than the objects handed to the constructor.
                final Collection<Selectable> objs = m_projTab.getSelection().findObjects(RDISelectableType.SRC_FILE);

                itr = objs.iterator();
                while (itr.hasNext()) {
                    srcFile = (SrcFile) itr.next();
                    // The first file that belongs to a file set and reports it can be removed
                    // enables the item. For example, in a selection of two files where the first
                    // has a null file set and the second is removable, the loop returns true on
                    // the second file. An empty selection returns false.
                    if (srcFile.getFileSet() != null && srcFile.canBeRemovedFromProject()) {
                        return true;
                    }
                }
                return false;
            }
        });

        String tip = "Open Selected Source Files";
        // createMenu fixes the item's visibility once from OpenFileAction.isVisible at build time;
        // later selection changes do not re-evaluate it.
        m_openFilesItem = createMenu(new OpenFileAction(m_projTab), PAResourceQtoS.SrcMenu_OPEN_SELECTED_SOURCE_FILES);
        m_openFilesItem.setRequiresTcl(false);
        
        tip = "Open Original Source";
        // Its visibility is first taken from the action and later overwritten by updateVisibility,
        // which checks the selected design graph node for an original block-design file.
        m_openOriginalSourceItem = createMenu(new OpenSourceBDFileAction(m_projTab), PAResourceQtoS.SrcMenu_OPEN_ORIGINAL_SOURCE);
        m_openOriginalSourceItem.setRequiresTcl(false);

        m_gotoInst = createCommandMenuItem(PACommandNames.GOTO_INSTANTIATION);
        tip = "Set Library";
        m_setLibraryItem = createMenu(new SetLibraryAction(m_projTab), PAResourceQtoS.SrcMenu_SET_LIBRARY);        
        tip = "Set File Type";
        m_setFileTypeItem = createMenu(new SetFileTypeAction(m_projTab), PAResourceQtoS.SrcMenu_SET_FILE_TYPE);
        
        m_setUsedInPropItem = createCommandMenuItem(PACommandNames.SET_USED_IN_PROP);
        m_createPartitionDef = createCommandMenuItem(PACommandNames.CREATE_PARTITION_DEFINITION);
        m_createReconfigModule = createCommandMenuItem(PACommandNames.CREATE_RECONFIG_MODULE);
        m_moveFilesToRM = createCommandMenuItem(PACommandNames.MOVE_TO_RECONFIG_MODULE);
        m_moveFilesFromRM = createCommandMenuItem(PACommandNames.MOVE_FROM_RECONFIG_MODULE);
        m_importItem = createCommandMenuItem(PACommandNames.IMPORT_SRC);
        m_addModuleToBDItem = createCommandMenuItem(PACommandNames.ADD_MODULE_TO_BD);
        m_reCustomizeIPItem = createCommandMenuItem(PACommandNames.RECUSTOMIZE_CORE);
        m_upgradeIPItem = createCommandMenuItem(PACommandNames.UPGRADE_IP);
        m_openIPExampleDesignItem = createCommandMenuItem(PACommandNames.OPEN_IP_EXAMPLE_DESIGN);
        m_reportIPStatusItem = createCommandMenuItem(PACommandNames.REPORT_IP_STATUS);
        m_copyIPItem = createCommandMenuItem(PACommandNames.COPY_IP);
        // Creates the six documentation items and stores the submenu in m_ipDocMenu; enablement is
        // computed there from the items' visibility.
        createIPDocumentationMenu();
        m_unlinkIPItem = createCommandMenuItem(PACommandNames.UNLINK_CORE);
        m_relinkIPItem = createCommandMenuItem(PACommandNames.RELINK_CORE);
        m_createTopHDL = createCommandMenuItem(PACommandNames.CREATE_TOP_HDL);
        m_viewInstTempl = createCommandMenuItem(PACommandNames.VIEW_INST_TEMPL);
        m_createTestbench = createCommandMenuItem(PACommandNames.CREATE_TESTBENCH);
        m_generateComposite = createCommandMenuItem(PACommandNames.GENERATE_COMPOSITE_FILE);
        m_resetComposite = createCommandMenuItem(PACommandNames.RESET_COMPOSITE_FILE);
        m_importSharedLogicFiles = createCommandMenuItem(PACommandNames.COPY_SHARED_LOGIC_FILES);

        m_openFilesItem.setRequiresTcl(false);

        // Simulation menus depend on a FileSet being the active selection; for any other active
        // object, the two simulation fields remain null.
        if (m_selection.getActiveSelectedObject() instanceof FileSet) {
            FileSet simSet = (FileSet) m_selection.getActiveSelectedObject();

            // The final flag selects the menu variant: false here builds the run menu, and true
            // below builds the reset menu for the same simulation set.
            m_simulationRunMenu = SimulationUtils.generateSimulationMenu(null, m_projTab, simSet, false);
            m_simulationRunMenu.setIcon(PACommandNames.SIMULATION_RUN.getSmallIcon());                   
            
            m_simulationResetMenu = SimulationUtils.generateSimulationMenu(null, m_projTab, simSet, true);
            m_simulationResetMenu.setIcon(PACommandNames.SIMULATION_RESET.getSmallIcon());

            // Must run after both simulation menus exist, because it sets visibility on each of
            // them.
            enableSimulationMenu();
        }
        
        tip = "Refresh Hierarchy";
        m_forceUpdate = createMenu(new UpdateHierarchyAction(m_projTab), PAResourceQtoS.SrcMenu_REFRESH_HIERARCHY);
        m_autoUpdateGraph = createAutoUpdateMenu();
        m_IPHierarchy = createIPHierMenu();
      
        // Runs last because it sets visibility on m_autoUpdateGraph, m_IPHierarchy and
        // m_openOriginalSourceItem, which are created only in the steps above.
        updateVisibility();
    }

    /**
     * Builds the six IP documentation items through createCommandMenuItem, where each item's
     * visibility is decided, and groups them into one submenu.
     */
    private void createIPDocumentationMenu() {
        HMenuItem m_dataSheetItem = createCommandMenuItem(PACommandNames.SHOW_DATA_SHEET_SRC);
        HMenuItem m_productGuideItem = createCommandMenuItem(PACommandNames.SHOW_PRODUCT_GUIDE_SRC);
        HMenuItem m_versionInfoItem = createCommandMenuItem(PACommandNames.SHOW_CHANGE_LOG_SRC);
        HMenuItem m_productWebpageItem = createCommandMenuItem(PACommandNames.SHOW_PRODUCT_WEBPAGE_SRC);
        HMenuItem m_answerRecordItem = createCommandMenuItem(PACommandNames.SHOW_ANSWER_RECORD_SRC);
        HMenuItem m_readMeItem = createCommandMenuItem(PACommandNames.SHOW_READ_ME_SRC);

        final String tip = "IP Documentation";
        final String caption = "IP Documentation";
        m_ipDocMenu = new HMenu(caption, PAResourceQtoS.SrcMenu_IP_DOCUMENTATION);
        m_ipDocMenu.add(m_dataSheetItem);
        m_ipDocMenu.add(m_productGuideItem);
        m_ipDocMenu.add(m_versionInfoItem);
        m_ipDocMenu.add(m_productWebpageItem);
        m_ipDocMenu.add(m_answerRecordItem);
        m_ipDocMenu.add(m_readMeItem);

        // The submenu is enabled if at least one of its six items is visible. If
        // createCommandMenuItem hid all six, the submenu appears but is greyed out.
        boolean menuEnabled = false;
        for (int i = 0; i < m_ipDocMenu.getItemCount(); i++) {
            if (m_ipDocMenu.getItem(i).isVisible()) {
                menuEnabled = true;
            }
        }
        m_ipDocMenu.setEnabled(menuEnabled);
    }

    /**
     * Decides the visibility of items whose relevance depends on what kind of objects are selected
     * and on whether the sources view is hierarchical.
     */
    private void updateVisibility() {
        boolean cnsSetVisible = false;
        boolean simSetVisible = false;
        boolean compositeVisible = false;
        boolean isHierSourceView = m_projTab.getProject().getFileMgr().isHSV();
        
        // Each object sets at most one flag, whichever branch it matches first. A composite source
        // file is therefore counted only as composite, even if its type is constraint-like.
        for (Selectable obj : getObjects()) {
            if (obj instanceof SrcFile && ((SrcFile) obj).isCompositeFile()) {
                compositeVisible = true;
            } else if (obj instanceof FileSet && ((FileSet) obj).getType().isConstraintSetType() ||
                    obj instanceof SrcFile && (((SrcFile) obj).getType().isUcfType() || ((SrcFile) obj).getType().isXdcType())) {
                cnsSetVisible = true;
            } else if (obj instanceof FileSet && ((FileSet) obj).getType().isSimulationSetType()) {
                simSetVisible = true;
            } 
        }
        
        // An item whose flag no selected object raised is hidden. For example, selecting only one
        // simulation set shows make-active-simset and hides make-active-cnsset.
        m_makeActiveCnsSetItem.setVisible(cnsSetVisible);        
        m_makeActiveSimSetItem.setVisible(simSetVisible);        
        m_autoUpdateGraph.setVisible(isHierSourceView);
        m_IPHierarchy.setVisible(isHierSourceView);

        SelectionMgr selection = m_projTab.getSelection();
        // Uses the tab's live selection filtered to design graph nodes, not the constructor's
        // objects.
        ArrayList<Selectable> nodes = selection.findObjects(RDISelectableType.DESIGN_GRAPH_NODE);
        SrcFile file = null;
        for (Selectable selectable: nodes) {
            if (selectable instanceof DesignGraphNode) {
                file = ((DesignGraphNode)selectable).getSrcFile();
                // Stops at the first DesignGraphNode even if its source file is null. In that case
                // the original-source item is hidden, and later nodes are not checked.
                break;
            }
        }
        // All three links must be non-null: the node's file, that file's composite file, and the
        // composite's original BD file. If any is missing, the item is hidden.
        m_openOriginalSourceItem.setVisible(file != null && file.getCompositeFile() != null && file.getCompositeFile().getOriginalBDFile() != null);
    }

    /** Re-Customize IP menu item */
    public HMenuItem getReCustomizeIPItem() {
        return m_reCustomizeIPItem;
    }

    /**
     * <code>HMenuItem</code> for the edit in IP packager command
     * @return editInIPPackager menu item
     */
    public HMenuItem getEditInPackagerItem() {
        // Builds a new item on every call instead of caching one, so two calls return two distinct
        // items bound to the same command.
        return createCommandMenuItem(PACommandNames.EDIT_IN_IP_PACKAGER);
    }

    /**
     * Upgrade IP Menu item
     * @return upgrade IP menu item
     */
    public HMenuItem getUpgradeIPItem() { return m_upgradeIPItem; }

    /**
     * Open IP Example Design Menu item
     * @return open IP Example Design menu item
     */
    public HMenuItem getOpenIPExampleDesignItem() { return m_openIPExampleDesignItem; }

    /**
     * "Create HDL" item
     * @return m_createTopHDL
     */
    public HMenuItem getCreateTopHDL() {
        return m_createTopHDL;
    }

    /**
     * Returns the item built for VIEW_INST_TEMPL in createSelectMenus.
     */
    public HMenuItem getViewInstTempl() {
        return m_viewInstTempl;
    }

    public HMenuItem getCreateTestbench() {
        return m_createTestbench;
    }

    /**
     * Returns the item for GENERATE_COMPOSITE_FILE; whether it applies to the selection is left to
     * the command it is bound to.
     */
    public HMenuItem getGenerateComposite() { return m_generateComposite; }

    public HMenuItem getResetComposite() { return m_resetComposite; }

    /**
     * Add Source Files menu item
     * @return addSources menu item
     */
    public HMenuItem getAddSourcesItem() {
        return m_addSourcesItem;
    }

    /**
     * Add Existing IP menu item
     * @return addExistingIP item
     */
    public HMenuItem getAddExistingIPItem() {
        return m_addExistingIPItem;
    }

    /**
     * Copy Constraints Set menu item
     * @return Constraints Set menu item
     */
    public HMenuItem getCopyCnsSetItem() {
        return m_copyConstraintSetItem;
    }

    /** Constraints Sets menu item */
    public HMenuItem getCreateCnsSetItem() {
        return m_createCnsSetItem;
    }

    /** edit simulation sets item */
    public HMenuItem getEditSimSetsItem() {
        return m_editSimSetsItem;
    }

    /**
     * Returns the item created for ELF_FILE_ASSOCIATION.
     */
    public HMenuItem getELFFileAssociationItem() {
        return m_elfFileAssociationItem;
    }

    /** Make Active Constraints Set menu */
    public HMenuItem getMakeActiveCnsSetItem() {
        return m_makeActiveCnsSetItem;
    }

    /**
     * @return Make Active Simulation Set
     */
    public HMenuItem getMakeActiveSimSetItem() { return m_makeActiveSimSetItem; }

    /**
     * setTargetConstrFile
     * @return setTargetConstrFile
     */
    public HMenuItem getSetTargetConstrFile() { return m_setTargetConstrFile; }

    /** set top module */
    public HMenuItem getTopModule() {
        return m_topModule;
    }
    
    /** set top node */
    public HMenuItem getSetTop() {
        return m_setTop;
    }

    /** update sources tree **/
    public HMenuItem getForceUpdate() {
        return m_forceUpdate;
    }

    /**
     *
     * @return Auto Update Hierarchy
     */
    public HMenu getAutoUpdateHier() {
        return m_autoUpdateGraph;
    }

    /**
     *
     * @return IP Hierarchy
     */
    public HMenu getIPHierarchy() { return m_IPHierarchy; }
    /**
     *
     * @return Auto File Order
     */
    public HMenuItem getAutoFileOrder() { return m_autoFileOrder; }

    /**
     *
     * @return Add Include Files
     */
    public HMenuItem getAddIncludeFiles() { return m_addIncludeFiles; }

    /**
     * add to project menu item
     */
    public HMenuItem getAddToProject() {
        return m_addToProject;
    }
    
    /** move to simulation set */
    public HMenuItem getMoveToSimSet() {
        return m_moveToSimSet;
    }
    
    /** move to design set */
    public HMenuItem getMoveToDesignSet() {
        return m_moveToDesignSet;
    }
    /** move to top */
    public HMenuItem getMoveToTop() {
        return m_moveToTop;
    }
    
    /** move to bottom */
    public HMenuItem getMoveToBottom() {
        return m_moveToBottom;
    }
    /** move up */
    public HMenuItem getMoveUp() {
        return m_moveToUp;
    }
    
    /** move down */
    public HMenuItem getMoveDown() {
        return m_moveToDown;
    }
    

    /** Enable files menu item */
    public HMenuItem getEnableFiles() {
        return m_enableFiles;
    }

    /** Disable files menu item */
    public HMenuItem getDisableFiles() {
        return m_disableFiles;
    }
    
    /** Set global include menu item */
    public HMenuItem getSetGlobalInclude() {
        return m_setGlobalInclude;
    }

    /** Clear global include menu item */
    public HMenuItem getClearGlobalInclude() {
        return m_clearGlobalInclude;
    }

    /** Re-Import menu item */
    public HMenuItem getReImport() {
        return m_reImport;
    }

    /** Replace source */
    public HMenuItem getReplaceFile() {
        return m_replaceSource;
    }

    /** Import all sources */
    public HMenuItem getImportAllItem() {
        return m_importAllItem;
    }

    /** Remove menu item */
    public HMenuItem getRemoveItem() {
        return m_removeItem;
    }

    /** Elaborate menu item */
    public HMenuItem getElaborateItem() {
        return m_elaborateItem;
    }

    /** Run Synthesis menu item */
    public HMenuItem getRunSynthItem() {
        return m_runSynthItem;
    }

    /** Find in Files menu item */
    public HMenuItem getFindInFilesItem() {
        return m_findInFilesItem;
    }

    /** Find and Replace in Files menu item */
    public HMenuItem getFindAndReplaceAllItem() {
        return m_findAndReplaceAllItem;
    }

    /** Open Files menu item */
    public HMenuItem getOpenFilesItem() {
        return m_openFilesItem;
    }

    /** Open Original Source menu item */
    public HMenuItem getOpenOriginalSourceItem() {
        return m_openOriginalSourceItem;
    }
    
    /**
     * Overrides the base class accessor so the base menu logic gets the GOTO_INSTANTIATION item
     * created in createSelectMenus.
     */
    @Override
    public HMenuItem getGotoInstantiation() {
        return m_gotoInst;
    }    

    /** Set Library menu item */
    public HMenuItem getSetLibraryItem() {
        return m_setLibraryItem;
    }

    /** Set File Type menu item */
    public HMenuItem getSetFileTypeItem() {
    	return m_setFileTypeItem;
    }

    /** Set Used In property */
    public HMenuItem getSetUsedInProp() { return m_setUsedInPropItem; }

    /** Create Partition menu item */
    public HMenuItem getCreatePartitionDef() { return m_createPartitionDef; }

    /** Create Reconfig Module menu item */
    public HMenuItem getCreateReconfigModule() { return m_createReconfigModule; }

    /** Move files to Reconfig Module menu */
    public HMenuItem getMoveFilesToRM() { return m_moveFilesToRM; }

    /** Move files from Reconfig Module menu */
    public HMenuItem getMoveFilesFromRM() { return m_moveFilesFromRM; }

    /** Add Module to Block Design menu item, null when module reference is disabled */
    public HMenuItem getAddModuleToBDItem() { return HSystem.isEnableModuleReference() ? m_addModuleToBDItem : null; }

    /** Import menu item */
    public HMenuItem getImportItem() { return m_importItem; }

    /**
     * returns the IP Documentation menu
     **/
    public HMenu getIPDocumentationMenu() {
        return m_ipDocMenu;
    }

    /**
     * unlink core menu item
     * @return unlink core menu item
     */
    public HMenuItem getUnlinkIPItem() { return m_unlinkIPItem; }

    /**
     * relink core menu item
     * @return relink core menu item
     */
    public HMenuItem getRelinkIPItem() { return m_relinkIPItem; }

    /**
     * copy IP menu item
     * @return copy IP menu item
     */
    public HMenuItem getCopyIPItem() { return m_copyIPItem; }

    /**
     * ReportIPStatus
     * @return Report IP Status
     */
    public HMenuItem getReportIPStatusItem() { return m_reportIPStatusItem; }

    /**
     * Like getEditInPackagerItem, builds a new item per call for CREATE_OUT_OF_CONTEXT_FILESET;
     * nothing is stored in a field.
     */
    public HMenuItem getCreateOutofcontextModuleMenu() {
        return createCommandMenuItem(PACommandNames.CREATE_OUT_OF_CONTEXT_FILESET);
    }

    /**
     * Builds a new UNSET_OUT_OF_CONTEXT_FILESET item on each call.
     */
    public HMenuItem getUnsetOutofcontextModuleMenu() {
        return createCommandMenuItem(PACommandNames.UNSET_OUT_OF_CONTEXT_FILESET);
    }

    /**
     * Wraps a SourceAction in an HMenuItem with its resource. The action's isVisible is read once
     * here, so visibility reflects the state at menu-build time only.
     */
    private HMenuItem createMenu(SourceAction action, HResource resource) {
        HMenuItem menu = new HMenuItem(action, resource);
        menu.setVisible(action.isVisible());
        return menu;
    }

    /**
     * Shows both simulation menus only when the active selection is a simulation-type FileSet and
     * the SIMULATION_RUN command reports it can run. The run and reset menus are always shown or
     * hidden together.
     */
    private void enableSimulationMenu() {
        boolean isVisible = (m_selection.getActiveSelectedObject() instanceof FileSet) &&
                 ((FileSet)m_selection.getActiveSelectedObject()).getType().isSimulationSetType();

        if (isVisible) {
            // The command check runs only after the type test passes, so a constraint-type FileSet
            // hides the menus without consulting the command handler.
            CommandHandler cmd = m_projTab.findCommand(PACommandNames.SIMULATION_RUN);
            isVisible = cmd.canRunCommand();
        }
        m_simulationRunMenu.setVisible(isVisible);
        m_simulationResetMenu.setVisible(isVisible);
    }

    /**
     * Null when the active selection was not a FileSet at build time; callers must check before
     * adding it.
     */
    public HMenu getSimulationRunMenu() {
        return m_simulationRunMenu;
    }

    /**
     * Same null rule as getSimulationRunMenu, since both menus are created together.
     */
    public HMenu getSimulationResetMenu() {
        return m_simulationResetMenu;
    }

    /**
     * Returns the item for COPY_SHARED_LOGIC_FILES.
     */
    public HMenuItem getImportSharedLogicFilesMenu() { return m_importSharedLogicFiles; }

    /**
     * Builds one check item per source-management type, with the project's current type checked.
     * Clicking an item asks ProjectCommands to switch the project to that type.
     */
    private HMenu createAutoUpdateMenu() {
        final Project p = m_projTab.getProject();
        Project.SourceMgmtType type = p.getSourceMgmtType();

        HMenu menu = new HMenu(PACommandNames.AUTO_UPDATE_HIER.getCaption(), PACommandNames.AUTO_UPDATE_HIER.getResource());

        // UNKNOWN is skipped, so every other enum constant gets exactly one entry. For example, an
        // enum of UNKNOWN plus three modes yields three entries.
        for (final Project.SourceMgmtType t : Project.SourceMgmtType.values()) {
            if (t != Project.SourceMgmtType.UNKNOWN) {
                // The second argument checks only the entry equal to the type read at build time;
                // the captured p and t are the project and type used when the entry is clicked.
                HCheckBoxMenuItem menuItem = new HCheckBoxMenuItem(t.getName(), t == type, t.getResource());
                menuItem.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The click is ignored when checkBackgroundProgressBar returns true, or
                        // when checkReadOnlyProject returns false; only when neither holds is the
                        // type changed.
                        if(m_projTab.checkBackgroundProgressBar() || !m_projTab.checkReadOnlyProject()) {
                            return;
                        }
                        ProjectCommands.setSourceMgmtType(p, t);
                    }
                });
                // Enablement is fixed when the menu is built; a long task that starts later does
                // not disable entries already shown.
                menuItem.setEnabled(!HSystem.isLongTaskRunning());
                menu.add(menuItem);
            }
        }
        return menu;
    }

    /**
     * Builds the IP hierarchy submenu. Show-all and hide-all are enabled from the design graph
     * manager's counts, and the per-node show and hide items come from commands.
     */
    private HMenu createIPHierMenu() {
        final Project project = m_projTab.getProject();
        HMenu menu = new HMenu("IP Hierarchy", PAResourceQtoS.SrcMenu_IP_HIERARCHY);
        // The graph counts are trusted only when no long task runs and the sources view's update
        // label is hidden.
        boolean enable = !HSystem.isLongTaskRunning() &&
                            !m_projTab.getPlanAheadTab().getSourcesView().isUpdateLabelVisible();

        // When enable is false, both counts are forced to 0, so the graph manager is not queried
        // and show-all and hide-all end up disabled.
        int hidden = enable ? project.getDesignGraphMgr().getToggleGraphHiddenCount() : 0;
        int displayed = enable ? project.getDesignGraphMgr().getToggleGraphDisplayedCount() : 0;

        HMenuItem showAllMenu = getAllIPMenuItem(project, true);
        // Show-all needs at least one hidden graph and hide-all needs at least one displayed
        // graph. For example, hidden=3 and displayed=0 enables only show-all.
        showAllMenu.setEnabled(!HSystem.isLongTaskRunning() && hidden > 0);
        menu.add(showAllMenu);

        HMenuItem hideAllMenu = getAllIPMenuItem(project, false);
        hideAllMenu.setEnabled(!HSystem.isLongTaskRunning() && displayed > 0);
        menu.add(hideAllMenu);

        // These two items take their enablement from their commands, unlike the count-based items
        // above.
        HMenuItem showMenu = createCommandMenuItem(PACommandNames.SHOW_IP_HIER);
        menu.add(showMenu);

        HMenuItem hideMenu = createCommandMenuItem(PACommandNames.HIDE_IP_HIER);
        menu.add(hideMenu);

        return menu;
    }

    /**
     * Builds the show-all or hide-all item chosen by show. The captured flag is passed to
     * DesignCommands when the item is clicked, so one method serves both items.
     */
    private HMenuItem getAllIPMenuItem(final Project project, final boolean show) {
        PACommandNames cmd = show ? PACommandNames.SHOW_ALL_IP_HIER : PACommandNames.HIDE_ALL_IP_HIER;
        HMenuItem menu = new HMenuItem(cmd.getCaption(), cmd.getResource());

        menu.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A click is dropped when checkBackgroundProgressBar returns true, leaving every
                // graph's display state unchanged.
                if (m_projTab.checkBackgroundProgressBar()) {
                    return;
                }
                // Applies the captured flag to every child graph of the project: true displays
                // them all and false hides them all.
                DesignCommands.setDisplayAllChildGraphs(project, show);
            }
        });
        return menu;
    }
}
