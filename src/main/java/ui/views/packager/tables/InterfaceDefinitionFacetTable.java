/*
 * Lists the project's bus definitions as rows of a read-only facet tree table, with a fixed set of
 * facet columns, and offers an Edit popup item that opens a view for the selected definition.
 * addRows clears the table and adds one FacetTreeRow per definition, in the order returned by
 * BusInterfaceUtils. buildTableModel installs a model whose cells are never editable and whose
 * styled-label renderers wrap lines. initPopup puts the Edit item, then a separator, above the
 * inherited menu entries.
 */
package ui.views.packager.tables;

import com.jidesoft.swing.StyledLabel;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.table.TableCellRenderer;

import ui.data.PASelectionMgr;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.coregen.BusDefinition;
import ui.data.coregen.BusDefinitionFacet;
import ui.data.coregen.BusDefinitionFacets;
import ui.data.coregen.Facet;
import ui.data.coregen.RepoBusDef;
import ui.dlg.packager.utils.BusInterfaceUtils;
import ui.dlg.packager.utils.InterfaceDefinitionPair;
import ui.menu.HMenuItem;
import ui.menu.SelectMenu;
import ui.resource.PAResourceItoN;
import ui.views.ProjectTab;
import ui.views.packager.content.utils.PackagerAction;
import ui.views.packager.tables.datamodels.FacetTableUtils;
import ui.views.packager.tables.datamodels.FacetTreeRow;
import ui.views.packager.tables.datamodels.FacetTreeTableModel;

public class InterfaceDefinitionFacetTable extends FacetSelectableTablePanel
{
    /**
     * The facets shown as columns, in this order; they reach the table model through the super
     * constructor as m_facetList.
     */
    private static final List<BusDefinitionFacet> FACET_LIST = Arrays.asList(
            new BusDefinitionFacet[] { BusDefinitionFacets.getDIRECT_CONNECTION(), BusDefinitionFacets.getIS_ADDRESSABLE(), 
                    BusDefinitionFacets.getMAX_MASTERS(), BusDefinitionFacets.getMAX_SLAVES(), BusDefinitionFacets.getEXTENDS_LIBRARY(),
                    BusDefinitionFacets.getEXTENDS_NAME(), BusDefinitionFacets.getEXTENDS_VENDOR(), BusDefinitionFacets.getEXTENDS_VERSION(),
                    BusDefinitionFacets.getEXTENDS_VLNV(), BusDefinitionFacets.getXML_FILE_NAME(), BusDefinitionFacets.getSYSTEM_GROUP_NAMES(),
                    BusDefinitionFacets.getVENDOR(), BusDefinitionFacets.getLIBRARY(), BusDefinitionFacets.getVERSION(),
                    BusDefinitionFacets.getVLNV(), BusDefinitionFacets.getCLASS() });


    public InterfaceDefinitionFacetTable(ProjectTab projTab)
    {
        super(projTab, null, Arrays.asList(new BusDefinition[] { new BusDefinition() }), FACET_LIST, 
                PAResourceItoN.InterfaceDefinitionFacetTable_INTERFACE_DEFINITION_FACET_TABLE);
        String tip = "Interface Definition Facet Table";
    }

    protected void initTree()
    {
        super.initTree();
        // Root handles are hidden, and row heights grow to fit content, which the wrapping
        // renderers below need.
        m_treeTable.setShowsRootHandles(false);
        m_treeTable.setRowAutoResizes(true);
    }
    
    public void buildTableModel()
    {
        m_treeTableModel = new FacetTreeTableModel(new ArrayList<>(), m_facetList)
        {
            
            public boolean isCellEditable(int rowIndex, int columnIndex)
            {
                return false;
            }
            
            public TableCellRenderer getCellRenderer(Facet facet, FacetSelectableTablePanel parent)
            {
                // Line wrapping is turned on only when the shared renderer is a StyledLabel; any
                // other renderer is returned unchanged.
                TableCellRenderer superValue = FacetTableUtils.getCellRenderer(facet, parent);
                
                if (superValue instanceof StyledLabel)
                {
                    ((StyledLabel)superValue).setLineWrap(true);
                }
                return superValue;
            }
        };
        setModel(m_treeTableModel);
    }
    
    protected String getTablePreferenceKey() {return "InterfaceDefinitionFacetTable";}

    public void addRows()
    {
        // Clears first, so repeated calls replace the rows instead of adding duplicates;
        // afterwards the columns are resized to fit the new content.
        clearTable();
        for (RepoBusDef busDef : BusInterfaceUtils.getSortedBusDefinitions(m_projTab.getProject()))
        {
            BusDefinition busDefinition = (BusDefinition) busDef.getFileObj();
            FacetTreeRow treeRow = new FacetTreeRow(m_treeTableModel, busDefinition);
            addRow(null, treeRow);
        }
        sizeAllColumns();
    }
    
    public ArrayList<Selectable> getSelectedBusDefinitions()
    {
        PASelectionMgr selection = m_projTab.getSelection();
        if (selection != null)
        {
            return m_selection.findObjects(RDISelectableType.IP_BUS_DEFINITION);
        }
        else
        {
            return new ArrayList<Selectable>(0);
        }
    }

    protected void initPopup(JPopupMenu menu)
    {
        // The menu is built from every selected object, but its Edit item is enabled only when a
        // bus definition is among them.
        InterfaceDefinitionMenu interfaceMenu = new InterfaceDefinitionMenu(m_projTab, m_selection.getAllSelectedObjects());
        addToMenu(menu, interfaceMenu.getEditItem());
        menu.addSeparator();
        super.initPopup(menu);
    }

    private static class InterfaceDefinitionMenu extends SelectMenu
    {
        private HMenuItem m_editItem;

        private InterfaceDefinitionMenu(ProjectTab projTab, Collection<? extends Selectable> objects)
        {
            super(projTab, objects);
        }

        protected void createSelectMenus()
        {
            String tip = "Edit";
            m_editItem = new HMenuItem(new EditMenuAction(m_projTab), PAResourceItoN.InterfaceDefinitionFacetTable_EDIT);
            updateEnablement();
        }

        private void updateEnablement()
        {
            // Edit is enabled only while a bus definition is part of the selection.
            boolean definitionSelected = m_selection.isTypeSelected(RDISelectableType.IP_BUS_DEFINITION);
            m_editItem.setEnabled(definitionSelected);
        }

        public HMenuItem getEditItem()
        {
            return m_editItem;
        }

        private class EditMenuAction extends PackagerAction
        {
            private EditMenuAction(ProjectTab projectTab)
            {
                super("Edit", projectTab, PAResourceItoN.InterfaceDefinitionFacetTable_EDIT);
                String tip = "Edit";
            }

            public void actionPerformed(ActionEvent e)
            {
                // An empty filtered selection does nothing. Otherwise only the first selected bus
                // definition is used.
                ArrayList<Selectable> filteredSelection = getFilteredSelection(RDISelectableType.IP_BUS_DEFINITION);
                if (filteredSelection.size() == 0)
                {
                    return;
                }

                BusDefinition selectedDefinition = (BusDefinition) filteredSelection.get(0);
                // A view is opened for each definition pair whose bus definition has the same
                // VLNV, so several matching pairs open several views.
                for (InterfaceDefinitionPair definitionPair : BusInterfaceUtils.getDefinitionPairs(InterfaceDefinitionMenu.this.m_projTab))
                {
                    if (definitionPair.getBusDef().getVLNV().equals(selectedDefinition.getVLNV()))
                    {
                        InterfaceDefinitionMenu.this.m_projTab.getWorkspace().addBusDefinitionView(definitionPair);
                    }
                }
            }
        }

    }


}
