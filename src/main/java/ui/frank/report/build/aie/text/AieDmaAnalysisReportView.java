/*
 * Read-only code view for the DMA analysis text, with no language template and no editing.
 */
package ui.frank.report.build.aie.text;

import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.view.FrankCodeView;

public class AieDmaAnalysisReportView extends FrankCodeView
{
  public AieDmaAnalysisReportView(FrankReport report)
  {
    super(report);
    // Hides the toolbar's read-only label after base setup.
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
