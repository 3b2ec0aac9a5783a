/*
 * Lets a guidance view read name, details, values, categories, severity and other fields from an
 * element without knowing its type; an adapter claims elements through supports. Most getters
 * default to empty strings, null, or unknown severity and impact, so an adapter overrides only
 * what its element carries.
 */
package ui.frank.report.guidance;

import ui.dispatch.pb.Guidance;

/**
 * A proxy to call getters of an object.
 * 
 *
 */
public interface GuidanceNodeAdapter {
    
    default boolean hasChildren(Object element) {
        // True only when getChildren returns a non-null, non-empty array; with the default
        // getChildren every element is a leaf.
        Object[] children = getChildren(element);
        return (children != null) && (children.length > 0);
    }

    default Object[] getChildren(Object element) {
        return null;
    }
    
    boolean supports(Object element);

    String getName(Object element);

    String getDetails(Object element);

    default String getResolution(Object element) {
        return "";
    }

    default String getExpectedValue(Object element) {
        return "";
    }

    default String getActualValue(Object element) {
        return "";
    }

    default String getCategories(Object element) {
        return "";
    }

    default Guidance.RuleSpec getRuleSpec(Object element) {
        return null;
    }

    String getType(Object element);

    default boolean hasExtraText() {
        return true;
    }
    
    default Guidance.Violation.Severity getSeverity(Object element) {
        return Guidance.Violation.Severity.SEV_UNKNOWN;
    }
    
    default Guidance.Violation.Impact getImpact(Object element) {
        return Guidance.Violation.Impact.IMPACT_UNKNOWN;
    }
    
    default Guidance.Resource getDescription(Object element) {
        return null;
    }
}
