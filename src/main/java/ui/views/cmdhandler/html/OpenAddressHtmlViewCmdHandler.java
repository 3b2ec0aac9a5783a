/*
 * Command handler that opens a web-server view from a URL and title given by the caller, using the
 * opening logic inherited from OpenWebServerCmdHandler. It is shown only outside system view mode
 * when the address-map HTML parameter is enabled. It can run only when the tab's system has an
 * address space.
 */
package ui.views.cmdhandler.html;

import ui.data.common.ParamMgr;
import ui.utils.HSystem;
import ui.views.systembuilder.SystemTab;

/**
 * Show an address HTML View
 *
 * Use the supplied view URL and title
 *
 */
public class OpenAddressHtmlViewCmdHandler extends OpenWebServerCmdHandler
{
   public OpenAddressHtmlViewCmdHandler( SystemTab systemTab, String viewUrl, String title )
   {
      super(systemTab, viewUrl, title);
   }

   public boolean canShow()
   {
      return !HSystem.isSystemViewMode() && ParamMgr.isEnableAddressMapHtml();
   }

   protected boolean canRun()
   {
      return (m_systemTab.getSystem().hasAddressSpace());
   }

   public String getHandlerName()
   {
      return "OpenAddressHtmlView";
   }
}
