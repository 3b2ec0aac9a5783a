// Stand-in for the browser sample's second message-router handler (outside code, not served by a
// registry): runs "js:" queries as script in the asking frame and "load:" queries as navigation.
package tests.detailed.handler;

import org.cef.CefClient;
import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.callback.CefQueryCallback;
import org.cef.handler.CefMessageRouterHandlerAdapter;

/** Handles "js:SCRIPT" and "load:URL" queries for the browsers of one client. */
public class MessageRouterHandlerEx extends CefMessageRouterHandlerAdapter {

    private final CefClient m_client;

    public MessageRouterHandlerEx(CefClient client) {
        m_client = client;
    }

    @Override
    public boolean onQuery(CefBrowser browser, CefFrame frame, long queryId, String request,
                           boolean persistent, CefQueryCallback callback) {
        if (request == null || browser == null || browser.getClient() != m_client) {
            return false;
        }
        if (request.startsWith("js:")) {
            frame.executeJavaScript(request.substring(3), frame.getURL(), 0);
        } else if (request.startsWith("load:")) {
            browser.loadURL(request.substring(5));
        } else {
            return false;
        }
        callback.success("");
        return true;
    }
}
