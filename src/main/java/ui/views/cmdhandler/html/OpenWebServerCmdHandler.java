package ui.views.cmdhandler.html;

import javax.swing.SwingUtilities;

import ui.frmwork.webserver;
import ui.utils.HUtils;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.systembuilder.SystemTab;

/**
 * Open a view in the web server
 *
 * This can be used for various web-based features
 *
 * Extend to provide specific view-name, title, and optional canRun() method
 *
 */
public class OpenWebServerCmdHandler extends ProjectCommandHandler
{
   /**
    * Subclasses set the view path and title; the path is appended after "#/" on the server's site
    * URL.
    */
   protected SystemTab m_systemTab;
   protected String m_viewUrl;
   protected String m_title;

   public OpenWebServerCmdHandler( SystemTab systemTab, String viewUrl, String title )
   {
      super( systemTab );
      m_systemTab = systemTab;
      m_viewUrl = viewUrl;
      m_title = title;
   }

   /* Override as needed */
   protected boolean canRun()
   {
      return true;
   }

   public String getHandlerName()
   {
      return "OpenHtmlView";
   }

   // Returns the URL for this view on the webserver
   public static String getUrl(String viewUrl)
   {
      // Ensure the server is running before building the URL
      if ( ! webserver.isServerRunning() )
      {
         webserver.setKey();
         webserver.startWebServer();
      }

      String url = "";
      if ( webserver.isServerRunning() )
         url = webserver.getSiteUrl() + "#/" + viewUrl;

      return url;
   }

   protected void run()
   {
      // getUrl starts the server if needed; nothing opens if the server failed to start.
      String url = getUrl(m_viewUrl);

      if ( !url.isEmpty() )
      {
         m_systemTab.getWorkspace().addHtmlView( url, m_title );
      }
   }

   /**
    * Starts the server if needed, then opens the site URL from the event thread; nothing opens if
    * the server failed to start.
    */
   public void openInBrowser()
   {
      if ( !webserver.isServerRunning() )
      {
         webserver.setKey();
         webserver.startWebServer();
      }

      SwingUtilities.invokeLater(() ->
      {
         if ( webserver.isServerRunning() )
         {
            String url = webserver.getSiteUrl() + "#/" + m_viewUrl;
            HUtils.openURLFromJava(m_systemTab.getTopLevelFrame(), url);
         }
      });
   }
}
