/*
 * Adapts Affirmation entries, the rules that were met, to the columns of a guidance view. The name
 * is the rule key and the type is always Met. The rule spec and the description are looked up
 * through the guidance results attached to the element. supports accepts only GuidanceMetWrapper,
 * though the private unwrap also takes a bare Affirmation.
 */
package ui.frank.report.guidance;

import ui.dispatch.pb.Guidance;

/**
 * An adapter for Affirmation object
 *
 */
public class GuidanceMetAdapter implements GuidanceNodeAdapter {

    @Override
    public boolean supports(Object element) {
        return (element instanceof GuidanceMetWrapper);
    }

    @Override
    public String getName(Object element) {
        Guidance.Affirmation affirmation = getUnwrappedObject(element);
        String ruleName = affirmation.getRuleKey();
        return ruleName;
    }

    @Override
    public String getDetails(Object element) {
        Guidance.Affirmation affirmation = getUnwrappedObject(element);
        // Details text has its whitespace fixed by GuidanceHelper; missing details give an empty
        // string.
        return (affirmation.hasDetails() ? GuidanceHelper.fixWhiteSpace(affirmation.getDetails().getText()) : "");
    }

    @Override
    public String getExpectedValue(Object element) {
        return GuidanceHelper.getExpectedValue(getUnwrappedObject(element));
    }

    @Override
    public String getActualValue(Object element) {
        String s = "";
        Guidance.Affirmation affirmation = getUnwrappedObject(element);
        // Stays an empty string when no actual value is present.
        if (affirmation.hasActualValue()) {
            s += GuidanceHelper.getValue(affirmation.getActualValue());
        }
        return s;
    }

    @Override
    public String getCategories(Object element) {
        Guidance.Affirmation affirmation = getUnwrappedObject(element);
        return GuidanceHelper.getCategories(affirmation);
    }

    @Override
    public Guidance.RuleSpec getRuleSpec(Object element) {
        Guidance.Affirmation affirmation = getUnwrappedObject(element);
        GuidanceResults guidanceResults = GuidanceObjectWrapper.getGuidanceResults(element);
        return guidanceResults.getRuleSpec(affirmation);
    }

    @Override
    public String getType(Object element) {
        return "Met";
    }

    @Override
    public boolean hasExtraText() {
        return false;
    }

    @Override
    public Guidance.Resource getDescription(Object element) {
        Guidance.Affirmation affirmation = getUnwrappedObject(element);
        GuidanceResults guidanceResults = GuidanceObjectWrapper.getGuidanceResults(element);
        // Returns null both when the results hold no rule spec for the affirmation and when the
        // spec has no description.
        Guidance.RuleSpec ruleSpec = guidanceResults.getRuleSpec(affirmation);
        if (ruleSpec == null) {
            return null;
        }
        
        if (ruleSpec.hasDescription()) {
            return ruleSpec.getDescription();
        } else {
            return null;
        }
        
    }

    private static Guidance.Affirmation getUnwrappedObject(Object element) {
        // A bare Affirmation passes straight through. Anything else is cast to GuidanceMetWrapper,
        // so any other type throws ClassCastException.
        if (element instanceof Guidance.Affirmation) {
            return (Guidance.Affirmation) element;
        }
        GuidanceMetWrapper wrapper = (GuidanceMetWrapper) element;
        return (Guidance.Affirmation) wrapper.getObject();
    }
}
