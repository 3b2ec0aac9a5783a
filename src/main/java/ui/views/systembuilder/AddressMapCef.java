package ui.views.systembuilder;

import java.awt.BorderLayout;

import ui.utils.swing.html.cef.HtmlCefViewer;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.cmdhandler.html.OpenWebServerCmdHandler;

/**
 * This class is a CEF graphic panel.
 */
public class AddressMapCef extends HInternalFrame
{
  private HtmlCefViewer m_view;

  /**
   * Constructor for CEF panel.
   * 
   * @param tab
   *          System tab for this view.
   */
  public AddressMapCef(SystemTab tab)
  {
    super(PAViews.ADDRESS_MAP_CEF, tab);

    // Any failure to create the viewer is caught, so the frame still opens.
    try
    {
      m_view = new HtmlCefViewer(OpenWebServerCmdHandler.getUrl(AddressMapHtml.ms_viewUrl));
      add(m_view, BorderLayout.CENTER);
    }
    catch (Exception e)
    {
      // the view stays empty if the viewer can't be created
    }
  }

  @Override
  public void cleanup()
  {
    if (m_view != null)
      m_view.cleanup();
    super.cleanup();
  }
}
