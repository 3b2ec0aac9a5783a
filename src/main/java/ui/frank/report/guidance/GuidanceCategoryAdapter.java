/*
 * Adapts wrapped guidance categories for a tree, and supports is true only for
 * GuidanceCategoryWrapper. A category's children are its subcategories followed by its rule specs,
 * each wrapped with the same GuidanceResults. The name comes from the category. Details are empty
 * for linked sessions or files; otherwise only HLS kernel categories get a details string.
 */
package ui.frank.report.guidance;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ui.dispatch.pb.Guidance;
import ui.frank.model.guidance.GuidanceCategory;

public class GuidanceCategoryAdapter implements GuidanceNodeAdapter {

  @Override
  public boolean supports(final Object element) {
    return element instanceof GuidanceCategoryWrapper;
  }

  @Override
  public Object[] getChildren(final Object element) {
    final GuidanceCategory category = getUnwrappedObject(element);
    final GuidanceResults guidanceResults = GuidanceObjectWrapper.getGuidanceResults(element);
    final List<Object> objects = new ArrayList<Object>();

    // Subcategories are added before rule specs, so categories come first among the children.
    for (final GuidanceCategory childCategory : guidanceResults.getCategories(category, true)) {
      objects.add(new GuidanceCategoryWrapper(childCategory, guidanceResults));
    }

    for (final Guidance.RuleSpec childRuleSpec : guidanceResults.getRuleSpecs(category)) {
      objects.add(new GuidanceRuleSpecWrapper(childRuleSpec, guidanceResults, category));
    }

    return objects.toArray();
  }

  @Override
  public String getName(final Object element) {
    final GuidanceCategory category = getUnwrappedObject(element);
    return category.getName();
  }

  @Override
  public String getType(final Object element) {
    return "Category";
  }

  @Override
  public String getDetails(final Object element) {
    if (element instanceof GuidanceCategoryWrapper wrapper) {
      final Guidance.SessionResult sessionResult = wrapper.getSessionResult();

      // A session name or results file name containing "link_" suppresses the details before the
      // category kind is even checked.
      if (sessionResult.hasSession() && sessionResult.getSession().getName().contains("link_")) {
        return "";
      }

      final File file = ((GuidanceCategoryWrapper) element).getGuidanceResults().getFile();

      if (file != null && file.getName().contains("link_")) {
        return "";
      }
    }

    final GuidanceCategory category = getUnwrappedObject(element);
    // Every category other than an HLS kernel category gets an empty details string.
    return GuidanceCategory.isHlsKernelCategory(category) ? "Open HLS project for !%0!" : "";
  }

  /**
   * Accepts either a raw GuidanceCategory or its wrapper; any other object makes the cast throw
   * ClassCastException.
   */
  private static GuidanceCategory getUnwrappedObject(final Object element) {
    if (element instanceof GuidanceCategory) {
      return (GuidanceCategory) element;
    }

    final GuidanceCategoryWrapper wrapper = (GuidanceCategoryWrapper) element;
    return (GuidanceCategory) wrapper.getObject();
  }
}
