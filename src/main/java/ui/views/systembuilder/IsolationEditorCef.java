/*
 * Internal frame that shows the isolation editor page, served by the local web server, in an
 * embedded browser viewer that it releases on cleanup.
 */
package ui.views.systembuilder;

import java.awt.BorderLayout;

import ui.utils.swing.html.cef.HtmlCefViewer;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.cmdhandler.html.OpenWebServerCmdHandler;

public class IsolationEditorCef extends HInternalFrame {
  public static String m_viewUrl = "zen/ipi/isolation";

  private HtmlCefViewer m_view;

  public IsolationEditorCef(SystemTab tab) {
    super(PAViews.ISOLATION_EDITOR_CEF, tab);
    try {
      m_view = new HtmlCefViewer(OpenWebServerCmdHandler.getUrl(m_viewUrl));
      add(m_view, BorderLayout.CENTER);
    } catch (Exception e) {
    }
  }

  @Override
  public void cleanup() {
    // m_view stays null when the viewer constructor throws, so cleanup checks before releasing it.
    if (m_view != null)
      m_view.cleanup();
    super.cleanup();
  }
}
