/*
 * Represents one tree-table row that stands for exactly one folder, rule or violation, depending
 * on which constructor built it. The is* methods tell the kinds apart by which field is set.
 * Severity for folder and rule rows comes from their first child, searched recursively. Cleanup
 * releases the VioExt and clears all three fields, after which every is* method returns false.
 */
package ui.views.drc;

import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.data.drc.Vio;
import ui.data.drc.VioSpec;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.views.ProjectTab;

/**
 * This class implements the row class associated with the VioTreeTableModel.
 */

public class VioTreeTableRow extends HTreeTableRow
{
    private VioExt m_vioExt;
    private HFolder m_folder;
    private VioSpec m_rule;
    
    /**
     * Shown in the Severity and Details columns of folder and rule rows.
     */
    private final String EMPTY_VAL = "";

    public VioTreeTableRow( HFolder folder, HTreeTableModel model )
    {
        super( model );
        m_folder = folder;
    }
    
    public VioTreeTableRow( VioSpec rule, HTreeTableModel model )
    {
        super( model );
        m_rule = rule;
    }
    
    public VioTreeTableRow( ProjectTab projTab, Vio vio, HTreeTableModel model )
    {
        super( model );
        m_vioExt = new VioExt( projTab, vio );     
    }
    
    public boolean isFolder()
    {
        return m_folder != null;
    }
    
    public boolean isRule()
    {
        return m_rule != null;
    }
    
    public boolean isVio()
    {
        return m_vioExt != null;
    }
    
    public Vio getVio()
    {
        return m_vioExt != null ? m_vioExt.getVio() : null;
    }
    
    public VioExt getVioExt()
    {
        return m_vioExt;
    }
    
    public VioSpec getRule()
    {
        return m_rule;
    }
    
    public Selectable getSelectable()
    {
        if ( isFolder() )
            return m_folder;
        else if ( isRule() )
            return m_rule;
        else
            return m_vioExt != null ? m_vioExt.getVio() : null;
    }

    /**
     * Folders use toString, rules use their key, and violations use their name.
     */
    public String getName( boolean showCount )
    {
        if ( isFolder() )
            return m_folder.toString();
        else if ( isRule() )
            return m_rule.getKey();
        else
            return m_vioExt.getVio().getName();
    }
    
    public Vio.Severity getSeverity()
    {
        if ( isFolder() || isRule() )
            return getChildSeverity();
        else
            return m_vioExt.getVio().getSeverity();
    }
    
    /**
     * The severity of the first child, followed downward. For example, a folder takes it from its
     * first rule, which takes it from that rule's first violation. Returns null when there are no
     * children.
     */
    private Vio.Severity getChildSeverity()
    {
        if ( hasChildren() )
        {
           VioTreeTableRow row = (VioTreeTableRow)getChildAt( 0 );
           return row.getSeverity();
        }
        else
        {
            return null;
        }
    }

    /**
     * The Name column returns the row itself rather than a string.
     */
    public Object getRowValueAt( int col )
    {
        switch( col )
        {
            case VioTreeTableModel.NAME_COL : return this;
            case VioTreeTableModel.SEVERITY_COL : return isVio() ? 
                    m_vioExt.getVio().getSeverity() : EMPTY_VAL;
            case VioTreeTableModel.DESCRIPTION_COL : return isVio() ? 
                    m_vioExt.getVio().getStaleDescription() : EMPTY_VAL;
            default : return null;
        }
    }
    
    public HFolder getFolder()
    {
        return m_folder;
    }

      public boolean isHeaderOnly()
    {
        return isRule() || isFolder();
    }

    public void cleanup()
    {
        super.cleanup();
        // After this call the row is none of the three kinds.
        if ( m_vioExt != null )
        {
            m_vioExt.cleanup();
        }
        m_vioExt = null;
        m_folder = null;
        m_rule = null;
    }
    
}
