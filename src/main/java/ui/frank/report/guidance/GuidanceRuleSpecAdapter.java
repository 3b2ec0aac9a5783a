/*
 * Tree adapter for rule spec wrappers. A spec's children are wrappers for its violations and
 * affirmations whose category list equals the one of the category the spec sits under, sorted with
 * GuidanceObjectWrapper.compareTo. Its name is the rule key, and its description is the spec's
 * description resource when one is set.
 */
package ui.frank.report.guidance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ui.dispatch.pb.Guidance;
import ui.frank.model.guidance.GuidanceCategory;

public class GuidanceRuleSpecAdapter implements GuidanceNodeAdapter
{
    @Override
    public boolean supports(Object element)
    {
        return element instanceof GuidanceRuleSpecWrapper;
    }

    @Override
    public Object[] getChildren(Object element)
    {
        Guidance.RuleSpec ruleSpec = getUnwrappedObject(element);
        GuidanceResults guidanceResults = GuidanceObjectWrapper.getGuidanceResults(element);

        List<String> parentCategories = getParentCategories(element);

        List<GuidanceObjectWrapper> objects = new ArrayList<GuidanceObjectWrapper>();

        // The same category filter applies to violations here and to affirmations below.
        List<Guidance.Violation> violationList = guidanceResults.getViolations(ruleSpec, true);
        for (Guidance.Violation violation : violationList)
        {
            List<String> violationCategories = GuidanceResults.getCategoryList(violation);
            // Lists are compared element by element, so order matters; a spec with no parent
            // category matches only items whose category list is empty.
            if (violationCategories.equals(parentCategories))
                objects.add(new GuidanceViolationWrapper(violation, guidanceResults));
        }

        List<Guidance.Affirmation> affirmationList = guidanceResults.getAffirmations(ruleSpec, true);
        for (Guidance.Affirmation affirmation : affirmationList)
        {
            List<String> affirmationCategories = GuidanceResults.getCategoryList(affirmation);
            if (affirmationCategories.equals(parentCategories))
                objects.add(new GuidanceMetWrapper(affirmation, guidanceResults));
        }

        // Violations and affirmations are merged into one order by rule key and then details text.
        Collections.sort(objects);

        return objects.toArray();
    }

    @Override
    public String getName(Object element)
    {
        Guidance.RuleSpec ruleSpec = getUnwrappedObject(element);
        return ruleSpec.getKey();
    }

    @Override
    public String getType(Object element)
    {
        return "RuleSpec";
    }

    @Override
    public String getDetails(Object element)
    {
        return "";
    }

    @Override
    public Guidance.Resource getDescription(Object element)
    {
        Guidance.RuleSpec ruleSpec = getUnwrappedObject(element);
        // Null when the spec has no description.
        return ruleSpec.hasDescription() ? ruleSpec.getDescription() : null;
    }

    /**
     * Accepts either a bare RuleSpec or a wrapper holding one; any other element fails the cast.
     */
    private static Guidance.RuleSpec getUnwrappedObject(Object element)
	{
        if (element instanceof Guidance.RuleSpec)
        {
            return (Guidance.RuleSpec)element;
        }

        GuidanceObjectWrapper wrapper = (GuidanceObjectWrapper)element;
		return (Guidance.RuleSpec)wrapper.getObject();
	}

	/**
	 * Gives an empty list for elements that are not rule spec wrappers and for wrappers without a
	 * parent category.
	 */
	private static List<String> getParentCategories(Object element)
    {
        List<String> parentCategories = new ArrayList<String>();
        if (element instanceof GuidanceRuleSpecWrapper)
        {
            GuidanceCategory category = ((GuidanceRuleSpecWrapper)element).getParent();
            if (category != null)
                parentCategories = category.getCategories();
        }

        return parentCategories;
    }
}
