/*
 * Row data for a tree table whose cells are PSSXMPUCell objects keyed by column index. The
 * three-argument constructor marks the data as non-master with a null type, and the four-argument
 * one marks it as master and stores its type. getValue and getEditor read the cell for a column
 * and return null for a negative or absent column. getToolTip reports the first cell error it
 * finds.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.util.HashMap;

import javax.swing.JComponent;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;

public  class PSSXMPUTreeData implements Selectable,PSSTreeData
{

    private HashMap<Integer, PSSXMPUCell> m_cellData;//used for all tree rows(master and slave)
    private String m_type; //This is for master tree data.
    private String m_name;   
    int m_id;
    private boolean masterData;

    public PSSXMPUTreeData( HashMap<Integer, PSSXMPUCell> cellData,String name,int id) {
        m_cellData = cellData;
        m_name = name;
        m_type = null;
        m_id = id;
        masterData= false;
    }
    
    public PSSXMPUTreeData( HashMap<Integer, PSSXMPUCell> cellData,String name, String type, int id) {
        m_cellData = cellData;
        m_type = type;
        m_name = name;
        m_id = id;
        masterData= true;
    }
    
    
   
    public String getSelectableName(Object contextObj) {
        return getName();
    }

    @Override
    public SelectableType getObjectType() {
        // Every instance reports CORE_FOLDER as its type, master or not.
        return RDISelectableType.CORE_FOLDER;
    }
   
    @Override
    public String getTypeName() {
        return null;
    }
    @Override
    public String getInfo(boolean html) {
        return getName();
    }
    @Override
    public String getName() {
        return m_name;
    }
     public boolean isMasterData () {
        return masterData;
    }
    public String getMasterSSType() {
        return m_type;
    }
    public int getID() {
        return m_id;
    }

    public JComponent getEditor(int col) {
        // The col >= 0 test avoids a lookup for negative columns; a column with no cell also gives
        // null.
        if (col >= 0 && m_cellData.get(col) != null) {
            return m_cellData.get(col).getEditor();
        } else {
            return null;
        }
    }

    public String getParamId(String paramId) {
        return null;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getValue(int col) {
        if (col >= 0 && m_cellData.get(col) != null) {
            return m_cellData.get(col).getValue();
        } else {
            return null;
        }
    }

    //find any tooltip message for the cell. e.g. error details.
    @Override
    public String getToolTip() {
        // Cells are visited in HashMap order, so when several cells have errors, which one is
        // returned is not fixed; with no errors the result is null.
        for (PSSXMPUCell cell: m_cellData.values())
        {
            String err =  cell.getError();
            if (err != null){
                return err;
            }
        }
        return null;
    }

    @Override
    public boolean isValid() {
        return true;
    }
    
}
