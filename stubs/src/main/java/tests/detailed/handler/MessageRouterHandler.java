// Stand-in for the browser sample's message-router handler (outside code, not served by a registry):
// answers "echo:" queries from a page with the text that follows the prefix.
package tests.detailed.handler;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.callback.CefQueryCallback;
import org.cef.handler.CefMessageRouterHandlerAdapter;

/** Answers {@code window.cefQuery({request: "echo:TEXT"})} with TEXT; other queries go on. */
public class MessageRouterHandler extends CefMessageRouterHandlerAdapter {

    private static final String PREFIX = "echo:";

    @Override
    public boolean onQuery(CefBrowser browser, CefFrame frame, long queryId, String request,
                           boolean persistent, CefQueryCallback callback) {
        if (request == null || !request.startsWith(PREFIX)) {
            return false;
        }
        // The sample's handler answers "BindingTest:" queries reversed; this one echoes.
        callback.success(request.substring(PREFIX.length()));
        return true;
    }
}
