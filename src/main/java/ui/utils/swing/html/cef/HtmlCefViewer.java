/*
 * Shows a web page in a Swing panel through a Chromium browser from the shared CefApp. The String
 * constructor builds a client with a message router, opens the URL in a browser and adds its
 * component later on the Swing thread. cleanup disposes that client.
 */
package ui.utils.swing.html.cef;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;

import javax.swing.SwingUtilities;

import org.cef.CefApp;
import org.cef.CefClient;
import org.cef.browser.CefBrowser;
import org.cef.browser.CefMessageRouter;

import tests.detailed.handler.MessageRouterHandler;
import tests.detailed.handler.MessageRouterHandlerEx;

import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.swing.panel.HPanel;
import ui.views.texteditor.CEFManager;

public class HtmlCefViewer extends HPanel {

    /** Client of the browser; disposing it closes the browser and its message router. */
    private CefClient m_client;

    public HtmlCefViewer(File file, HResource resource) {

    }

    public HtmlCefViewer(String url) {
        super(new BorderLayout());

        // An invalid URL leaves an empty panel with a null client, so cleanup has nothing to
        // dispose.
        if (Strings.isValid( url) == false)
        {
            return;
        }

        CefApp cefApp =  CEFManager.getCefApp();

        CefClient client = cefApp.createClient();
        m_client = client;
        // Both handlers share one router; the boolean on addHandler puts MessageRouterHandler
        // first in the router's handler order.
        CefMessageRouter msgRouter = CefMessageRouter.create();
        msgRouter.addHandler(new MessageRouterHandler(), true);
        msgRouter.addHandler(new MessageRouterHandlerEx(client), false);
        client.addMessageRouter(msgRouter);

        // The two false flags ask for windowed, non-transparent rendering, which gives a
        // heavyweight UI component to embed.
        CefBrowser browser = client.createBrowser(url, false, false);
        Component browserComponent = browser.getUIComponent();

        // The component is added on the Swing event thread because the constructor may run
        // elsewhere; a null component leaves the panel empty.
        SwingUtilities.invokeLater(
                () -> {
                    if(browserComponent != null) {
                        add(browserComponent, BorderLayout.CENTER);
                    }
                }
        );
    }

    @Override
    public void cleanup() {
        super.cleanup();

        // The null check and reset make a second cleanup call do nothing.
        if (m_client != null) {
            m_client.dispose();
            m_client = null;
        }
    }
}
