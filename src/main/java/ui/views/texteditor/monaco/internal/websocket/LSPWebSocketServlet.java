/*
 * Jetty WebSocket servlet that the manager mounts at /languageServer; it hands every upgraded
 * connection a new LSPWebSocketAdapter bound to this servlet's project id.
 */
package ui.views.texteditor.monaco.internal.websocket;

import java.time.Duration;

import org.eclipse.jetty.websocket.server.JettyWebSocketCreator;
import org.eclipse.jetty.websocket.server.JettyWebSocketServlet;
import org.eclipse.jetty.websocket.server.JettyWebSocketServletFactory;

public class LSPWebSocketServlet extends JettyWebSocketServlet {
  private String m_projectId;

  public LSPWebSocketServlet(String projectId) {
    m_projectId = projectId;
  }

  @Override
  public void configure(JettyWebSocketServletFactory factory) {
    // Jetty closes a connection only after thirty days without traffic.
    factory.setIdleTimeout(Duration.ofDays(30));
    // Same figure as WEBSOCKET_TEXT_SIZE in the manager.
    factory.setMaxTextMessageSize(1_000_000);
    // set a special "creator" for the lsp websocket
    JettyWebSocketCreator creator = (req, resp) ->
    {
      return new LSPWebSocketAdapter(m_projectId);
    };
    factory.setCreator(creator);
  }
}
