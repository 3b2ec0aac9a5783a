/*
 * Abstract base for the system builder tables. The constructor caches the project, tab and engine
 * manager, and registers the panel as a project event listener. Subclasses supply the model
 * through `createBDTableModel` and the column preference key through `getBDTableKey`.
 * `initSelectableTable` forwards items to the model's `initTable`, `getObject` maps row indices
 * into the model's `m_baseSels`, and `createTable` builds an `HTable` whose name column carries an
 * icon. `initPopup` assembles the context menu from the current selection and the system state.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import ui.cmd.CommandsProcessor;
import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBaseInterface;
import ui.data.systembuilder.RSBBasePort;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBEngineMgr;
import ui.data.systembuilder.RSBHierarchicalBlock;
import ui.data.systembuilder.RSBNet;
import ui.data.systembuilder.RSBReposBlock;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.PAFloorplanSelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;

public abstract class RSBBaseTablePanel extends PAFloorplanSelectableTablePanel
{
    protected static final int NAME_COL = 0;

    protected int m_numCols;
    /**
     * Static, so all instances share one field; each constructor overwrites it with the engine
     * manager of the most recently built panel's system.
     */
    protected static RSBEngineMgr m_engMgr;
    protected Project m_project;
    protected RSBTableModel m_tableModel;
    protected SystemTab m_sysTab;
    
    public RSBBaseTablePanel(SystemTab tab,
                             HResource resource)
    {
        super(tab, true, resource);

        m_project = tab.getProject();
        m_sysTab = tab;
        m_engMgr = m_sysTab.getDesign().getSystem().getEngineMgr();
        // The port table removes this registration in its `cleanup`.
        m_project.addEventListener(this);
    }

    public void clearTable()
    {
        super.clearTable();
        m_tableModel.clearTable();
    }


    protected abstract RSBTableModel createBDTableModel();

    protected abstract String getBDTableKey();

    protected void initPopup(JPopupMenu popup)
    {
        // Starting from an empty popup keeps entries from an earlier right-click from
        // accumulating.
        popup.removeAll();
        RSBSystem sys = m_sysTab.getSystem();
        // In a scoped system every editing entry is withheld: delete, apply rule, connect and
        // disconnect, debug and sim marks, trace, ELF, example, partition and ungroup. Properties,
        // go-to-source, open/dive, refresh, customize and highlight remain available.
        boolean isScopedBD = sys.isScopedBD();
        SelectableType bdTypes[] =
        { PASelectableType.RSB_BLOCK, PASelectableType.RSB_BLOCK_INTERFACE, PASelectableType.RSB_EXTERNAL_INTERFACE,
                PASelectableType.RSB_BLOCK_PORT, PASelectableType.RSB_EXTERNAL_PORT, PASelectableType.RSB_INTERFACE_CONN,
                PASelectableType.RSB_HIERBLOCK, PASelectableType.RSB_SYSTEM, PASelectableType.RSB_NET };

        SelectionMgr bdSelection = m_projTab.getSelection();
        Collection<Selectable> bdObjs = bdSelection.findObjects(bdTypes);
        SystemBuilderMenu menu = new SystemBuilderMenu(m_sysTab, bdObjs);

        // When no object of these types is selected, only `super.initPopup` contributes entries.
        if (bdObjs.size() > 0)
        {
            popup.add(menu.getProperties());
            if(!isScopedBD)
                popup.add(menu.getDelete());

            popup.addSeparator();
            // apply rules
            Selectable activeSel = bdSelection.getActiveSelectedObject();
            // A rule entry is offered only if the system is not scoped, no long task is running,
            // and the Tcl event loop is running. The active selection must also be a
            // non-hierarchical block, a block interface or a port.
            if (!isScopedBD && !HSystem.isLongTaskRunning() && CommandsProcessor.sharedInstance().isTclEventLoopRunning()
                    && ((activeSel != null && activeSel instanceof RSBBlock && !(activeSel instanceof RSBHierarchicalBlock))
                            || activeSel instanceof RSBBlockInterface || activeSel instanceof RSBBasePort))
            {
                ArrayList<String> names = new ArrayList<String>();
                ArrayList<String> rules = new ArrayList<String>();

                // `canApplyRule` fills the two lists; when it returns true, only the first name
                // and rule are used, so at least one entry is expected in each.
                if (sys.getRuleMgr().canApplyRule((RSBBase) activeSel, names, rules))
                {
                    popup.add(menu.getApplyRuleMenu((RSBBase) activeSel, names.get(0), rules.get(0)));
                }
            }

            if (!isScopedBD && activeSel != null && (activeSel instanceof RSBBasePort || activeSel instanceof RSBBaseInterface || activeSel instanceof RSBNet))
            {
                popup.add(menu.getMakeConnection());
                popup.add(menu.getDisconnectPin());
                // no disconnect hierarchical pin when net is selected
                if (!(activeSel instanceof RSBNet))
                {
                    popup.add(menu.getDisconnectHierPin());
                }
            }

            HMenuItem gotoSource = menu.getGotoSource();

            if (gotoSource.isVisible())
            {
                popup.add(gotoSource);
            }
            RSBReposBlock reposBlk = null;

            // Repository blocks get the dive and refresh entries; any other selection may get an
            // open-block item instead, which the menu returns as null when there is none.
            if (activeSel != null && activeSel instanceof RSBReposBlock)
            {
                reposBlk = (RSBReposBlock) activeSel;
            }
            if (reposBlk != null)
            {
                if (reposBlk.canOpenAsBD())
                {
                    popup.add(menu.getDiveInNewWindow());
                }
                if (reposBlk.isReferenceBDBlk() || reposBlk.isReferenceBlk())
                {
                    popup.add(menu.getRefreshBlocks());
                }
            }
            else
            {
                HMenuItem openBlockItem = menu.getOpenBlockItem();

                if (openBlockItem != null)
                {
                    popup.add(openBlockItem);
                }
            }

            // Add customize block option to the popup menu
            if (activeSel instanceof RSBBlock && ((RSBBlock) activeSel).hasXpiceGUI())
            {
                popup.add(menu.getCustomizeBlockItem());
            }

            // Add Ungroup Cells option to the popup menu
            if (!isScopedBD && activeSel instanceof RSBHierarchicalBlock)
            {
                // Ungroup is offered only for a hierarchical block without an xpice GUI that
                // contains at least one block; an empty hierarchy gets no entry.
                if (!((RSBHierarchicalBlock) activeSel).hasXpiceGUI() && ((RSBHierarchicalBlock) activeSel).getDesign().getAllBlocks().size() > 0)
                    popup.add(menu.getUngroupCellsItem());
            }

            if (!isScopedBD && (bdSelection.hasType(PASelectableType.RSB_NET) || bdSelection.hasType(PASelectableType.RSB_INTERFACE_CONN)))
            {
                // Debug marking is shown unless the tool is in system view mode and the system is
                // also a VSI system, so in system view mode only non-VSI systems get it.
                if (!HSystem.isSystemViewMode() || !sys.isVsiSystem())
                {
                    popup.add(menu.getmarkDebugNet());
                    popup.add(menu.unMarkDebugNet());
                }

            }
            if (!isScopedBD && bdSelection.hasType(PASelectableType.RSB_INTERFACE_CONN))
            {
                if (!HSystem.isSystemViewMode() || !sys.isVsiSystem())
                {
                    popup.add(menu.getMarkSim());
                    popup.add(menu.getUnmarkSim());
                }

            }
            // Trace and HDL attribute entries require system view mode and a selected interface
            // connection.
            if (HSystem.isSystemViewMode() && !isScopedBD && bdSelection.hasType(PASelectableType.RSB_INTERFACE_CONN))
            {
                popup.add(menu.getToggleTrace());
                popup.add(menu.getVsiHDLAttributeMenu());
            }
            // Only blocks whose VLNV contains ":microblaze" get the associate ELF file entry.
            if (!isScopedBD && activeSel != null && (activeSel instanceof RSBBlock) && ((RSBBlock) activeSel).getVLNV().contains(":microblaze"))
            {
                popup.add(menu.getAssocElfFile());
            }
            if (!isScopedBD)
            {
                if(activeSel instanceof RSBBlock)
                {
                HMenuItem openExample = menu.getOpenExampleItem();
                // The example entry and its separator are added only when the menu enables the
                // item.
                if (openExample.isEnabled())
                {
                    popup.add(openExample);
                    popup.addSeparator();
                }
                }
                HMenuItem partitionMenu = menu.getCreatePartition();
                if (partitionMenu.isEnabled())
                    popup.add(partitionMenu);
            }
            // Highlighting acts on all the found objects, not just the active one.
            menu.addHighlightCommand(popup, bdObjs);
            popup.add(menu.getUnhighlightSelection());
        }
        // Called last, so base-class entries are appended after the entries built here.
        super.initPopup(popup);
    }

    protected void initSelectableTable(Iterator<? extends Object> objIter)
    {
        m_tableModel.initTable(objIter);
    }

    /**
     * Returns null for an index outside the row list, for example -1 or the list size, so callers
     * must check the result.
     */
    public Selectable getObject(int rowIdx)
    {
        Selectable sel = null;

        if (rowIdx >= 0 && rowIdx < m_tableModel.m_baseSels.size())
        {
            sel = m_tableModel.m_baseSels.get(rowIdx);
        }
        return sel;
    }

    protected HTable createTable()
    {
        m_table = new HTable(getResource()) {
            public String getTableColumnPreferenceKey()
            {
                // Delegates to the subclass, so each concrete table stores its own column layout.
                return getBDTableKey();
            }

            public TableCellRenderer createTableColumnCellRenderer(int column)
            {
                // Column 0 gets an icon-bearing `NameRenderer`, and every other column uses the
                // generic selectable cell renderer bound to this panel.
                if (column == NAME_COL)
                {
                    return new NameRenderer();
                }
                return new AbstractSelectableTablePanel.CellRenderer(RSBBaseTablePanel.this);
            }
        };
        return m_table;
    }

    protected class NameRenderer extends HTableCellRenderer
    {

        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int column)
        {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // The renderer's row is passed through `m_table.mapRow` before `getObject` looks it
            // up, and the icon comes from the object found at the mapped index.
            setIcon(m_projTab.getIconForObject(getObject(m_table.mapRow(row)), true));
            return this;
        }
    }

}
