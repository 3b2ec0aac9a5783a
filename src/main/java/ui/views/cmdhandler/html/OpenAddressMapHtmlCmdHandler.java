/*
 * Opens the Address Map web view for the tab's system, either in an external browser or in the
 * workspace depending on the constructor flag. It is shown only when system view mode is off, HTML
 * address maps are enabled and the native address map is not chosen. It can run only if the system
 * has an address space.
 */
package ui.views.cmdhandler.html;

import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.data.common.ParamMgr;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.views.systembuilder.AddressMapHtml;
import ui.views.systembuilder.SystemTab;

/**
 * Show the Address Map HTML View
 *
 */
public class OpenAddressMapHtmlCmdHandler extends OpenWebServerCmdHandler
{
   private final boolean m_isOpenInBrowser;

   public OpenAddressMapHtmlCmdHandler( SystemTab systemTab, boolean isOpenInBrowser )
   {
      super(systemTab, AddressMapHtml.ms_viewUrl, "Address Map");

      m_isOpenInBrowser = isOpenInBrowser;;
   }

   public boolean canShow()
   {
      return !HSystem.isSystemViewMode() && ParamMgr.isEnableAddressMapHtml() && !ParamMgr.showNativeAddressMap();
   }

   protected boolean canRun()
   {
      return (m_systemTab.getSystem().hasAddressSpace());
   }

   public String getHandlerName()
   {
      return "OpenAddressMapHtml";
   }

   protected void run()
   {
      // The Tcl update for this system and the busy indicator are queued on the Swing event thread
      // instead of run inline. Because of this, the open below does not wait for them.
      SwingUtilities.invokeLater(() ->
      {
         // Schedule an update before opening it
         CommandsProcessor.sharedInstance().execDontEchoTclCommand( "::web::schedule_update "
           + m_systemTab.getSystem().getName() );
         HUtils.showBusyLongTask("Open Address Map", "Opening Address Map...", 8);
      });

      // openInBrowser starts the web server if needed. The workspace branch uses showAddressMap
      // and does not use the inherited addHtmlView path.
      if (m_isOpenInBrowser)
         super.openInBrowser();
      else
         m_systemTab.getWorkspace().showAddressMap( true );
   }
}
