/*
 * Opens a survey page through EnvUtils.openHTML with three query parameters: Version, Device and
 * OS. Version is the product version cut to its first two dot-separated parts, Device is the
 * device family of the project's part, and OS is the verbose OS name with its spaces removed.
 */
package ui.views.cmdhandler.help;

import ui.data.common.EnvUtils;
import ui.utils.HSystem;
import ui.views.cmdhandler.BaseCommandHandler;
import ui.views.task.PlanAheadTab;

public class HTouchpointSurvey extends BaseCommandHandler
{
   public HTouchpointSurvey(PlanAheadTab projTab)
   {
      super(projTab);
   }

   @Override public boolean canRun()
   {
      return true;
   }

   @Override public boolean canShow()
   {
      return true;
   }

   @Override public void run()
   {
      String version = getVersion();
      // Removing spaces keeps the OS name a single token inside the query string.
      String os = HSystem.getOSNameVerbose().replace(" ", "");
      String device = m_project.getPart().getDeviceFamily().name();

      StringBuilder url = new StringBuilder();
      url.append("https://feedback.example/se.ashx?s=");
      url.append("TOUCHPOINT_SURVEY_ID").append("&Version=").append(version);
      url.append("&Device=").append(device).append("&OS=").append(os);

      EnvUtils env = HSystem.getEnvUtils();
      env.openHTML(m_mainWindow, url.toString());
   }

   @Override public String getHandlerName()
   {
      return "LeaveFeedback";
   }

   /**
    * Keeps the first two dot-separated parts, so "5.1.3" becomes "5.1". A version with no dot has
    * split length 1 and is returned unchanged.
    */
   private String getVersion()
   {
      String productVersion = HSystem.getEnvUtils().getProductVersion();
      String[] split = productVersion.split("\\.");
      if (split.length >= 2)
      {
         String v = split[0];
         v += (".");
         v += split[1];
         productVersion = v;
      }
      return productVersion;
   }
}
