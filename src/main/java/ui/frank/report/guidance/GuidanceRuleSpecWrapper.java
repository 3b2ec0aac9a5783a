package ui.frank.report.guidance;

import ui.dispatch.pb.Guidance;
import ui.frank.model.guidance.GuidanceCategory;

/////////////////////////////////////////////////////////////////////////////////////////////////////
//
//  GuidanceRuleSpecWrapper
//
//  Wrapper around Guidance.RuleSpec protobuf object so that it can be added to the HTreeTableModel
//  in the guidance tree view.
//
/////////////////////////////////////////////////////////////////////////////////////////////////////

public class GuidanceRuleSpecWrapper extends GuidanceObjectWrapper
{
    /**
     * Null unless this rule spec was placed under a category in the grouped tree view;
     * uncategorized rule specs at the top level get null.
     */
    private GuidanceCategory     parent; // only set for RuleSpec that is added to a category in tree view mode

    public GuidanceRuleSpecWrapper( Object object, GuidanceResults guidanceResults, GuidanceCategory parent )
    {
        super( object, guidanceResults );
        this.parent = parent;
    }

    @Override
    public Guidance.RuleSpec getRuleSpec()
    {
        // The cast assumes the wrapped object is a Guidance.RuleSpec; any other object throws
        // ClassCastException on this call.
        return (Guidance.RuleSpec)(m_object);
    }

    public GuidanceCategory getParent()
    {
        return parent;
    }
}
