/*
 * Builds ColumnInfo entries for timing item tables from numeric property ids, each id having a
 * default header and value class. The initColumnInfo overloads append the result of
 * createColumnInfo to the inherited m_columnInfoList, so the order of those calls sets the column
 * order. A name or class passed in overrides the default. Ids outside 0 to 25 match no case and
 * produce null.
 */
package ui.views.timing.reporttiming.common;

import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;

public class TimingItemTableColumnInfoMgr extends ColumnInfoMgr
{
    public void initColumnInfo( int propertyId )
    {
        // Uses the id's default header and class; an unknown id adds null to the list.
        m_columnInfoList.add( createColumnInfo( propertyId ) );
    }

    public void initColumnInfo( int propertyId, String name )
    {
        m_columnInfoList.add( createColumnInfo( propertyId, name, null ) );
    }
    
    /**
     * claz may be null to keep the default class for the id.
     */
    public void initColumnInfo( int propertyId, String name, Class claz )
    {
        m_columnInfoList.add( createColumnInfo( propertyId, name, claz ) );
    }

    public static ColumnInfo createColumnInfo( int propertyId, String name, Class claz )
    {
        // theClaz stays null only when no case matches, which is what the final null check tests.
        Class theClaz = null;
        String theName = null;
        boolean hiddenByDefault = false;
        
        // Ids 1 and 5 are the ones FolderItem.getPropertyValue answers, with the name and the
        // slack.
        switch( propertyId )
        {
            // Each case keeps a non-null argument and otherwise falls back. Example:
            // createColumnInfo(5, null, null) gives a Float column headed Slack, while
            // createColumnInfo(5, "WNS", null) keeps Float but heads it WNS.
            case 0:
                theClaz = ( claz == null ) ? String.class : claz;
                theName = ( name == null ) ? "Id" : name;
                break;
            case 1:
                theClaz = ( claz == null ) ? String.class : claz;
                theName = ( name == null ) ? "Name" : name;
                break;
            case 2:
                theClaz = ( claz == null ) ? String.class : claz;
                theName = ( name == null ) ? "Type" : name;
                break;
            case 3:
                theClaz = ( claz == null ) ? String.class : claz;
                theName = ( name == null ) ? "Net" : name;
                break;
            case 4:
                theClaz = ( claz == null ) ? Float.class : claz;
                theName = ( name == null ) ? "Skew" : name;
                break;
            case 5:
                theClaz = ( claz == null ) ? Float.class : claz;
                theName = ( name == null ) ? "Slack" : name;
                break;
            case 6:
                theClaz = ( claz == null ) ? String.class : claz;
                theName = ( name == null ) ? "From" : name;
                break;
            case 7:
                theClaz = ( claz == null ) ? String.class : claz;
                theName = ( name == null ) ? "To" : name;
                break;
            case 8:
                theClaz = ( claz == null ) ? Float.class : claz;
                theName = ( name == null ) ? "Total Delay" : name;
                break;
            case 9:
                theClaz = ( claz == null ) ? Float.class : claz;
                theName = ( name == null ) ? "Logic Delay" : name;
                break;
            case 10:
                theClaz = ( claz == null ) ? Float.class : claz;
                theName = ( name == null ) ? "Net Delay" : name;
                break;
            case 11:
                theClaz = ( claz == null ) ? Float.class : claz;
                theName = ( name == null ) ? "Logic %" : name;
                // Logic %, Net % and Inter SLR Compensation are the only columns hidden by
                // default; all others start visible.
                hiddenByDefault = true;
                break;
            case 12:
                theClaz = ( claz == null ) ? Float.class : claz;
                theName = ( name == null ) ? "Net %" : name;
                hiddenByDefault = true;
                break;
            case 13:
                theClaz = ( claz == null ) ? Integer.class : claz;
                theName = ( name == null ) ? "Levels" : name;
                break;
            case 14:
                theClaz = ( claz == null ) ? Integer.class : claz;
                theName = ( name == null ) ? "High Fanout" : name;
                break;
            case 15:
                theClaz = ( claz == null ) ? String.class : claz;
                theName = ( name == null ) ? "Source Clock" : name;
                break;
            case 16:
                theClaz = ( claz == null ) ? String.class : claz;
                theName = ( name == null ) ? "Destination Clock" : name;
                break;
            case 17:
                theClaz = ( claz == null ) ? String.class : claz;
                theName = ( name == null ) ? "Constraint" : name;
                break;
            case 18:
                theClaz = ( claz == null ) ? String.class : claz;
                theName = ( name == null ) ? "Exception" : name;
                break;
            case 19:
                theClaz = ( claz == null ) ? Float.class : claz;
                theName = ( name == null ) ? "Requirement" : name;
                break;
            case 20:
                theClaz = ( claz == null ) ? Integer.class : claz;
                theName = ( name == null ) ? "Routes" : name;
                break;
           case 21:
                theClaz = ( claz == null ) ? Float.class : claz;
                theName = ( name == null ) ? "Actual Bus Skew" : name;
                break;
           case 22:
                theClaz = ( claz == null ) ? Float.class : claz;
                theName = ( name == null ) ? "Relative Delay" : name;
                break;
           case 23:
                theClaz = ( claz == null ) ? Float.class : claz;
                theName = ( name == null ) ? "Relative CRPR" : name;
                break;
           case 24:
                theClaz = ( claz == null ) ? Float.class : claz;
                theName = ( name == null ) ? "Clock Uncertainty" : name;
                break;
           case 25:
               theClaz = ( claz == null ) ? Float.class : claz;
               theName = ( name == null ) ? "Inter SLR Compensation" : name;
               hiddenByDefault = true;
               break;
        }
        // An unmatched id returns null instead of a column.
        ColumnInfo columnInfo = ( theClaz == null ) ? null : new ColumnInfo(propertyId, theClaz, theName, false, hiddenByDefault );
        return columnInfo;
    }
    
    public static ColumnInfo createColumnInfo( int propertyId )
    {
        // Takes every default for the id.
        return createColumnInfo( propertyId, null, null );
    }
}
