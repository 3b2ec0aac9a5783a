/*
 * Fills a report container with an HtmlFxViewer that shows the HtmlFile's file, with the HtmlFile
 * itself as the callback target.
 */
package ui.frank.report.file.htmlfile;

import java.io.IOException;

import ui.frank.frmwork.resource.FrankResource;
import ui.frank.report.helper.container.FrankReportContainer;
import ui.utils.HSystem;
import ui.utils.callback.HCallBackInterface;
import ui.utils.swing.html.fx.HtmlFxViewer;

/**
 * Container that embeds an instance of an HTML Viewer component
 */
public class HtmlFileContainer extends FrankReportContainer {

  private HCallBackInterface m_callBackClass;

  HtmlFileContainer(HtmlFile pHtmlFile) {
    super(pHtmlFile);
    m_callBackClass = pHtmlFile;
    _init();
  }

  private void _init() {
    try {
      String _toolTipText = "Html Fx Viewer";
      add(new HtmlFxViewer(getReport().getFile(), m_callBackClass, FrankResource.HtmlFileContainer_HTML_FX_VIEWER));
    } catch(IOException ex) {
      HSystem.debug(ex);
    }
  }

}
