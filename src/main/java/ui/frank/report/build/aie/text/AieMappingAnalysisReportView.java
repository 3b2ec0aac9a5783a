package ui.frank.report.build.aie.text;

import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.view.FrankCodeView;

/**
 * Read-only code view for the mapping analysis text, with no language template and no editing.
 */
public class AieMappingAnalysisReportView extends FrankCodeView
{
  public AieMappingAnalysisReportView(FrankReport report)
  {
    super(report);
    // Hides the toolbar's read-only label after base construction.
    hideReadOnlyToolbarLabel();
  }

  @Override
  protected boolean hasLangTemplate()
  {
    return false;
  }

  @Override
  public boolean supportsEditing()
  {
    return false;
  }
}
