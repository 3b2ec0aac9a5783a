/*
 * Wraps an HtmlFile in a report view whose content is a new HtmlFileContainer.
 */
package ui.frank.report.file.htmlfile;

import ui.frank.report.helper.view.FrankReportView;

public class HtmlFileView extends FrankReportView {

  HtmlFileView(HtmlFile pHtmlFile) {
    super(pHtmlFile, new HtmlFileContainer(pHtmlFile));
  }

  @Override
  public boolean isAddNotifyFrankReport() {
    return false;
  }
}
