/*
 * Configures the Jetty web socket endpoint for the Monaco application: every upgrade request gets
 * a new ApplicationWebSocketAdapter bound to this servlet's project id.
 */
package ui.views.texteditor.monaco.internal.websocket;

import java.time.Duration;

import org.eclipse.jetty.websocket.server.JettyServerUpgradeRequest;
import org.eclipse.jetty.websocket.server.JettyServerUpgradeResponse;
import org.eclipse.jetty.websocket.server.JettyWebSocketCreator;
import org.eclipse.jetty.websocket.server.JettyWebSocketServlet;
import org.eclipse.jetty.websocket.server.JettyWebSocketServletFactory;

@SuppressWarnings("serial")
public class ApplicationWebSocketServlet extends JettyWebSocketServlet {

	private String m_projectId;
	public ApplicationWebSocketServlet(String projectId) {
		m_projectId = projectId;
	}

	@Override
	public void configure(JettyWebSocketServletFactory factory) {
		// A 30-day idle timeout keeps idle editor connections open, and text messages up to the
		// 1,000,000 limit are accepted.
		factory.setIdleTimeout(Duration.ofDays(30));
		factory.setMaxTextMessageSize(1_000_000);
		JettyWebSocketCreator creator = (JettyServerUpgradeRequest req, JettyServerUpgradeResponse resp) -> {
			return new ApplicationWebSocketAdapter(m_projectId);
		};
		factory.setCreator(creator);
	}
}
