/*
 * Represents one row of the guidance tree table, holding a single guidance wrapper that also
 * serves as the row's selectable item. Cell values are not stored. Each request looks up the node
 * adapter for the wrapper through GuidanceUtils and asks it for the value of the requested column,
 * so every wrapper type renders through its own adapter. cleanup releases the wrapper together
 * with the base row state.
 */
package ui.frank.report.guidance;

import ui.data.Selectable;
import ui.dispatch.pb.Guidance;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;

/////////////////////////////////////////////////////////////////////////////////////////////////////
//
//  GuidanceTreeTableRow
//
//  Tree Table row for guidance tree table.  Each guidance wrapper object has its own type of row
//  so use adapters to return object data based on column number
//
/////////////////////////////////////////////////////////////////////////////////////////////////////

public class GuidanceTreeTableRow extends HTreeTableRow
{
    private GuidanceObjectWrapper m_wrapper;

    public GuidanceTreeTableRow( GuidanceObjectWrapper wrapper, HTreeTableModel model )
    {
        super( model );
        m_wrapper = wrapper;
    }

    @Override
    public Selectable getSelectable()
    {
        return m_wrapper;
    }
    
    public GuidanceObjectWrapper getWrapper()
    {
        return m_wrapper;
    }

    @Override
    public String getName( boolean showCount )
    {
        // The count flag is ignored; the wrapper alone supplies the name.
        return m_wrapper.getName();
    }

    @Override
    public Object getRowValueAt( int columnIndex )
    {
        GuidanceNodeAdapter adapter = GuidanceUtils.getAdapter( m_wrapper );
        if ( adapter == null )
        {
            // A wrapper that no adapter supports yields a null cell.
            return null;
        }
        
        // An index outside the enum range maps to NAME, so such a column shows the rule name.
        GuidanceUtils.TableColumnEnum tableColumnEnum = GuidanceUtils.TableColumnEnum.getColumn( columnIndex );
        switch( tableColumnEnum )
        {
            case NAME:
            {
                // Returns a GuidanceRule (the name plus the rule spec group) rather than plain
                // text.
                return GuidanceUtils.getGuidanceRule( m_wrapper, adapter );
            }
            case DETAILS:
            {
                String originalText = adapter.getDetails( m_wrapper );
                // Detail and resolution text pass through the wrapper, which builds link text for
                // the matching message type.
                return m_wrapper.getLinkText( originalText, GuidanceHelper.MsgType.DETAILS );
            }
            case RESOLUTION:
            {
                String originalText = adapter.getResolution( m_wrapper );
                return m_wrapper.getLinkText( originalText, GuidanceHelper.MsgType.RESOLUTION );
            }
            case RULE_SPEC:
            {
                return adapter.getRuleSpec( m_wrapper ).getKey();
            }
            case CATEGORIES:
            {
                return adapter.getCategories( m_wrapper );
            }
            case THRESHOLD:
            {
                return adapter.getExpectedValue( m_wrapper );
            }
            case ACTUAL:
            {
                return adapter.getActualValue( m_wrapper );
            }
            case IMPACT:
            {
                return adapter.getImpact( m_wrapper );
            }
        }

        return "";
    }
    
    public Guidance.Violation.Severity getSeverity()
    {
        GuidanceNodeAdapter adapter = GuidanceUtils.getAdapter( m_wrapper );
        // SEV_UNKNOWN when no adapter supports the wrapper.
        return adapter != null ? adapter.getSeverity( m_wrapper ) : Guidance.Violation.Severity.SEV_UNKNOWN;
    }

    @Override
    public void cleanup()
    {
        super.cleanup();
        m_wrapper = null;
    }
}
