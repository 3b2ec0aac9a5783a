/*
 * Opens a feedback survey page through EnvUtils.openHTML. The product version is appended as the
 * Build query parameter and the product name as Mode, after a fixed survey URL.
 */
package ui.views.cmdhandler.help;

import ui.data.PAEnvUtils;
import ui.data.common.EnvUtils;
import ui.utils.HSystem;
import ui.views.cmdhandler.BaseCommandHandler;
import ui.views.task.PlanAheadTab;

public class HLeaveFeedback extends BaseCommandHandler
{
   public HLeaveFeedback( PlanAheadTab projTab )
   {
      super( projTab );
   }

   public boolean canRun()
   {
      return true;
   }

   public boolean canShow()
   {
      // The command is hidden in system view mode, while canRun always allows it.
      return !HSystem.isSystemViewMode();
   }

   public void run()
   {
      String release = PAEnvUtils.sharedInstance().getProductVersion();
      String product = PAEnvUtils.sharedInstance().getProductName();

      StringBuilder url = new StringBuilder();

      EnvUtils env = HSystem.getEnvUtils();
      
      url.append("https://feedback.example/se.ashx?s=FEEDBACK_SURVEY_ID&Build=").append(release).append("&Mode=").append(product);
      
      env.openHTML( m_mainWindow, url.toString() );
   }

   public String getHandlerName()
   {
      return "LeaveFeedback";
   }
}
