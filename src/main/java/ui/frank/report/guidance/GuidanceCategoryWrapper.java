/*
 * Marks a GuidanceObjectWrapper as holding a category, the type GuidanceCategoryAdapter accepts.
 */
package ui.frank.report.guidance;

public class GuidanceCategoryWrapper extends GuidanceObjectWrapper {

  public GuidanceCategoryWrapper(final Object object, final GuidanceResults guidanceResults) {
    super(object, guidanceResults);
  }
}
