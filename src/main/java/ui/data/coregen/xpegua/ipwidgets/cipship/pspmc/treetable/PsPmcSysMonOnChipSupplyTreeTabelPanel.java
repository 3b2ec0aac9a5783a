package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.treetable;

import com.jidesoft.grid.TableColumnChooser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import ui.data.common.ParamMgr;
import ui.data.coregen.IPFolder;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcOnChipMeasurement;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcOnChipSupplyModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcSysMonMeasGroup;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcSysMonMeasType;
import ui.data.coregen.xpegua.ipwidgets.hip.base.treetable.SubcoreTreeTablePanel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.treetable.SubcoreTreeTableRow;
import ui.data.coregen.xpegua.ipwidgets.hip.base.treetable.SubcoreTreeTableRowData;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.jide.table.HTreeTableRow;

/**
 * Tree table of on-chip supply measurements, nested as group folder, then type folder, then one
 * row per measurement.
 */
public class PsPmcSysMonOnChipSupplyTreeTabelPanel extends SubcoreTreeTablePanel
{
    private PsPmcOnChipSupplyModel m_sysmonModel;
    private Vector<PsPmcSysMonMeasGroup> m_groupList;
    
    public PsPmcSysMonOnChipSupplyTreeTabelPanel(PsPmcDataModel dataModel, String fileName, HResource resource, String slrNum)
    {
        super(dataModel, fileName, resource, slrNum);
    }

    @Override
    protected void createRows()
    {
     // The column at position eight is for supply
        int supply_column = 7;
        m_groupList = new Vector<PsPmcSysMonMeasGroup>();
        // The model must exist before addAllRows, because createClassTypeValueParameters reads it
        // to rebuild m_groupList.
        m_sysmonModel = new PsPmcOnChipSupplyModel(getDrcModel(), m_slrNum);
        
        addAllRows();
      
        //hide the supply column if this feature is disabled
        if (!ParamMgr.sharedInstance().getValueAsBool("cips.enableSupplyConfig"))
        {
            // Hidden rather than removed, so the column count stays the same whether or not supply
            // configuration is enabled.
            TableColumnChooser.hideColumn(m_treeTable, supply_column);
        }
    }
    
    /**
     * Builds every row from scratch, starting by refilling m_groupList from the model.
     */
    protected void addAllRows()
    {
        createClassTypeValueParameters();
        
        HTreeTableRow currentRow = null;
        HTreeTableRow saveRow = null;
        HTreeTableRow saveRowForNext = null;
        //iterate through the group list to create group rows
        Vector<PsPmcSysMonMeasGroup> groupVector = m_groupList;
        for (Iterator iter = groupVector.iterator(); iter.hasNext();)
        {
            // Reset on each group so the group folder is always added at the top level.
            HTreeTableRow parentRow = null;
            PsPmcSysMonMeasGroup grp= (PsPmcSysMonMeasGroup)iter.next();
            // get the type list for this group and create group row
            Vector <PsPmcSysMonMeasType> typeList = grp.getTypeMap();
            // A group with no types gets no folder at all, so empty groups never appear in the
            // tree.
            if( typeList.size() > 0)
            {
                IPFolder f = new IPFolder(grp.getGroupName());
                currentRow = addFolder(f, parentRow);
                
                // save this row so next selected can be added to it
                saveRowForNext = currentRow;
                Iterator iter1 = typeList.iterator();
                while (iter1.hasNext())
                {
                    PsPmcSysMonMeasType type = (PsPmcSysMonMeasType) iter1.next();
                    parentRow = saveRowForNext;
                    IPFolder f1 = new IPFolder(type.getTypeName());
                    currentRow = addFolder(f1, parentRow);
                    saveRow = currentRow;

                    // iterate through all measurements of this type and add them
                    // as rows under the type row
                    Vector <PsPmcOnChipMeasurement> measurements = type.getMeasurements();
                    for (Iterator paramIter = measurements.iterator(); paramIter.hasNext();)
                    {
                        // Every measurement is attached to the type folder it belongs to, not to
                        // the previous measurement row.
                        parentRow = saveRow;
                        PsPmcOnChipMeasurement measParams = (PsPmcOnChipMeasurement) paramIter.next();
                        HashMap c_cellData = populateCellOfRow(measParams);
                        SubcoreTreeTableRowData rowData = new SubcoreTreeTableRowData(measParams.getName(), c_cellData);
                        SubcoreTreeTableRow childRow = new SubcoreTreeTableRow(rowData, m_treeTableModel);
                        addRow(parentRow, childRow);
                    }
                }
            }
        }
    }
 
    /**
     * This function should be updated based on number of column.
     */
    protected HashMap populateCellOfRow(PsPmcOnChipMeasurement measurement)
    {
        // This map data will be used to populate each row value.
        HashMap<Integer, Object> cell_data = new HashMap<Integer, Object>();
        
        // Keys run 0 to 7 in column order; adding or moving a column means shifting these keys and
        // supply_column together.
        int i = 0;
        cell_data.put(i++,measurement.getName());
        cell_data.put(i++,getParam(measurement.getEnable())); 
        cell_data.put(i++,getParam(measurement.getAvgEnable()));
        cell_data.put(i++,getParam(measurement.getAlarmEnable()));
        cell_data.put(i++,getParam(measurement.getADCMode()));
        cell_data.put(i++,getParam(measurement.getThLow()));
        cell_data.put(i++,getParam(measurement.getThHigh()));
        // Only display the supply for those measurement group having supply
        if (Strings.isValid(measurement.getSupplyNum()) && ParamMgr.sharedInstance().getValueAsBool("cips.enableSupplyConfig"))
        {
            cell_data.put(i++, getParam(measurement.getSupplyNum()));
        }
        
        return cell_data;
    }
    
    /**
     * Rebuilds the group list from the model's GUI creation list.
     */
    protected void createClassTypeValueParameters() 
    {
        // Cleared first so calling this again does not add the groups twice.
        m_groupList.clear();
        HashMap<String, HashMap<String, Vector<String>>> createguiList = m_sysmonModel.getListForGuiCreation();
        Iterator iter = createguiList.entrySet().iterator();
        // The order of the groups follows HashMap iteration, so the tree order is not fixed.
        while (iter.hasNext())
        {
            Map.Entry mapElement = (Map.Entry) iter.next();
            // get group key and value
            String Group = (String) mapElement.getKey();
            HashMap<String, Vector<String>> TypeMap = (HashMap) mapElement.getValue();

            // create group object for this entry
            PsPmcSysMonMeasGroup  group = new PsPmcSysMonMeasGroup(Group, TypeMap, m_sysmonModel);
            // add the group to the list
            m_groupList.add(group);
        }
    }

}
