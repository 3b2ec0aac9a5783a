/*
 * Adapts the GuidanceResults container at the root of the guidance tree table. It reports the
 * session name as the node name and builds the top-level children as wrapper objects. In grouped
 * mode the children are category and rule spec folders; ungrouped, they are a flat list of
 * violations and affirmations. Every wrapper receives the same GuidanceResults, so later adapters
 * and threshold lookups reach the same session data.
 */
package ui.frank.report.guidance;

import java.util.ArrayList;
import java.util.List;

import ui.dispatch.pb.Guidance;
import ui.frank.model.guidance.GuidanceCategory;

/////////////////////////////////////////////////////////////////////////////////////////////////////
//
//  GuidanceSessionResultAdapter
//
//  Adapter Guidance.SessionResult protobuf node for tree table model
//
/////////////////////////////////////////////////////////////////////////////////////////////////////

public class GuidanceSessionResultAdapter implements GuidanceNodeAdapter
{
    /**
     * Only the GuidanceResults container is handled here; getName below casts its argument
     * to GuidanceResults as well.
     */
    @Override
    public boolean supports( Object element )
    {
        return ( element instanceof GuidanceResults );
    }

    public Object[] getChildren( Object element, boolean isGrouped )
    {
        if ( isGrouped )
        {
            // Categories come first, then rule specs outside any category; those get a null parent
            // because they sit directly under the session node.
            GuidanceResults guidanceResults = (GuidanceResults)element;
            List<Object> objects = new ArrayList<Object>();
            for ( GuidanceCategory category : guidanceResults.getCategories( guidanceResults.getSessionResult().getSession(), true ) )
            {
                objects.add( new GuidanceCategoryWrapper( category, guidanceResults ) );
            }
            
            for ( Guidance.RuleSpec ruleSpec : guidanceResults.getUncategorizedRuleSpecs( true ) )
            {
                objects.add( new GuidanceRuleSpecWrapper( ruleSpec, guidanceResults, null ) );
            }
            
            return objects.toArray();
        }
        else
        {
            // The ungrouped view falls through to the flat list.
            return getChildren( element );
        }
    }

    @Override
    public Object[] getChildren( Object element )
    {
        GuidanceResults guidanceResults = (GuidanceResults)element;
        List<Object> objects = new ArrayList<Object>();
        // Violations are listed before affirmations; the wrapper type later selects the violation
        // or met adapter in GuidanceUtils.
        for ( Guidance.Violation violation : guidanceResults.getViolations( true ) )
        {
            objects.add( new GuidanceViolationWrapper( violation, guidanceResults ) );
        }
        
        for ( Guidance.Affirmation affirmation : guidanceResults.getAffirmations( true ) )
        {
            objects.add( new GuidanceMetWrapper( affirmation, guidanceResults ) );
        }       
        
        return objects.toArray();
    }

    @Override
    public String getName( Object element )
    {
        // This cast matches supports(), which accepts GuidanceResults.
        Guidance.SessionResult sessionResult = ( (GuidanceResults)element ).getSessionResult();
        return sessionResult.getSession().getName();
    }

    @Override
    public String getDetails( Object element )
    {
        // The session node has no details text.
        return "";
    }

    @Override
    public String getType( Object element )
    {
        // Fixed type label for the root row.
        return "SessionResult";
    }
}
