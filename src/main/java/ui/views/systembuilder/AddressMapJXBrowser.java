package ui.views.systembuilder;

import java.awt.BorderLayout;

import ui.utils.swing.html.jxbrowser.HtmlJXBrowserViewer;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.cmdhandler.html.OpenWebServerCmdHandler;

/**
 * Frame that shows the address map page of the local web server in the JXBrowser-based viewer.
 */
public class AddressMapJXBrowser extends HInternalFrame
{
  public AddressMapJXBrowser(SystemTab tab)
  {
    super(PAViews.ADDRESS_MAP_JXBROWSER, tab);

    // A viewer that cannot be created leaves the frame empty.
    try
    {
      // getUrl resolves the address map page path against the local web server, and the viewer
      // fills the center of the frame's layout.
      add(new HtmlJXBrowserViewer(OpenWebServerCmdHandler.getUrl(AddressMapHtml.ms_viewUrl)), BorderLayout.CENTER);
    }
    catch (Exception e)
    {
      // the view stays empty
    }
  }
}
