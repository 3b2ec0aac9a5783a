/*
 * Static helpers used for NoC design validation. Two of them classify a Tcl event as the start or
 * the end of VALIDATE_DESIGN. The other two choose the message and the action label for the
 * stale-NoC-solution banner from the project-level setting, the project kind and whether the NoC
 * compiler still has to be run.
 */
package ui.views.noc;

import ui.data.common.ParamMgr;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.views.ProjectTab;

public class NocUtils {
    public static boolean isValidateDesignStart(final HTclEvent event) {
        return event.getType().equals(RDITclEventType.VALIDATE_DESIGN) && event.isBefore();
    }
    public static boolean isValidateDesignEnd(final HTclEvent event) {
        return event.getType().equals(RDITclEventType.VALIDATE_DESIGN) && event.isAfter();
    }

    public static String getNocSolutionStaleBannerText(final ProjectTab projectTab) {
        
        String text = "NoC solution is out-of-date.";

        if (ParamMgr.isEnableNocProjectLevel()) {
          // Checkpoint and diskless projects count as project level here, even when the tab itself
          // is not project level.
          boolean isProjectLevel = projectTab.isProjectLevel() || projectTab.getProject().isCheckpoint() || projectTab.getProject().isDiskless();
          if (isProjectLevel) {
            // The message changes only when every condition holds: the project-level setting is
            // enabled, the project counts as project level, and the manager reports that the
            // compiler must be invoked.
            if(projectTab.getProject().getNocViewMgr().userNeedsToInvokeNocCompiler(isProjectLevel))
              text = "NoC solution is not available.";
          }
        }

        return text;
    }

    public static String getNocSolutionStaleBannerActionText(final ProjectTab projectTab) {
        String actionStr = "Update";
        if (ParamMgr.isEnableNocProjectLevel()) {
            boolean isProjectLevel = projectTab.isProjectLevel() || projectTab.getProject().isCheckpoint() || projectTab.getProject().isDiskless();
            if (isProjectLevel) {
              // This returns early, so "Run NoC Compiler" takes priority over "Validate".
              if(projectTab.getProject().getNocViewMgr().userNeedsToInvokeNocCompiler(isProjectLevel)) {
                actionStr = "Run NoC Compiler";
                return actionStr;
              }
            }
        } 

        // This is reached only when the compiler is not needed. For example, an RSB design shows
        // "Validate" even when the project-level setting is off, and any other case shows
        // "Update".
        if (projectTab.getDesign().isRSB() || (ParamMgr.isEnableNocProjectLevel() && projectTab.isProjectLevel())) {
            actionStr = "Validate";
        }

        return actionStr;
    }
}
