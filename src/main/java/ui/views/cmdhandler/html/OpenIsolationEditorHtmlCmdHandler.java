/*
 * Opens the Isolation Editor web view for the tab's system, either in an external browser or in
 * the workspace depending on the constructor flag. It is shown only outside system view mode when
 * the isolation-editor HTML parameter is on. It can run only if isolationi reports the device of
 * the project's part as supported.
 */
package ui.views.cmdhandler.html;

import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.data.common.ParamMgr;
import ui.data.isolation.isolationi;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.views.systembuilder.IsolationEditorCef;
import ui.views.systembuilder.SystemTab;

/**
 * Show the Isolation Editor HTML View
 *
 */
public class OpenIsolationEditorHtmlCmdHandler extends OpenWebServerCmdHandler
{
   private final boolean m_isOpenInBrowser;

   public OpenIsolationEditorHtmlCmdHandler( SystemTab systemTab, boolean isOpenInBrowser )
   {
      super(systemTab, IsolationEditorCef.m_viewUrl, "Isolation Editor");

      m_isOpenInBrowser = isOpenInBrowser;;
   }

   public boolean canShow()
   {
      return !HSystem.isSystemViewMode() && ParamMgr.isEnableIsolationEditorHtml();
   }

   protected boolean canRun()
   {
      // Support is decided by the device name of the project's part alone. Any name that
      // isolationi rejects makes canRun false.
      String dev = m_systemTab.getProject().getPart().getDeviceName();
      return isolationi.IsoIsDeviceSupported(dev);
   }

   public String getHandlerName()
   {
      return "OpenIsolationEditorHtml";
   }

   protected void run()
   {
      // The Tcl update and the busy indicator are queued on the Swing event thread, so the open
      // below is not held up by them.
      SwingUtilities.invokeLater(() -> {
        // Schedule an update before opening it
        CommandsProcessor.sharedInstance().execDontEchoTclCommand( "::web::schedule_update "
          + m_systemTab.getSystem().getName() );
        HUtils.showBusyLongTask("Open Isolation Editor", "Opening Isolation Editor...", 8);
      });

      // The browser branch uses the inherited openInBrowser, which starts the server if needed.
      // The workspace branch calls showIsolationEditor instead of the inherited addHtmlView path.
      if (m_isOpenInBrowser)
         super.openInBrowser();
       else
         m_systemTab.getWorkspace().showIsolationEditor( true );
   }
}
