/*
 * Maps a GadgetView constant to a new gadget pane for one of two hosts, a ProjectSummaryView or a
 * ProjectDashboardView, with the overload chosen by the frame's static type. Each call builds a
 * fresh instance. Callers must handle null for constants that have no branch.
 */
package ui.views.summary;

import ui.views.summary.drc.gadget.ProjectSummaryDRCGadget;
import ui.views.summary.power.project.ProjectSummaryPowerGadget;
import ui.views.summary.run.gadget.RunGadget;
import ui.views.summary.timing.project.ProjectSummaryTimingGadget;
import ui.views.summary.utilization.project.ProjectSummaryUtilizationGadget;

public class GadgetFactory
{           
  /**
   * Tests run in a fixed equals chain, so a null gadgetView throws NullPointerException at the
   * first test. SYNTH_RUN and IMPL_RUN both yield a RunGadget, which receives the constant to tell
   * the two apart.
   */
  public static BaseGadgetPane createView(GadgetView gadgetView, ProjectSummaryView frame)
  {
    if (gadgetView.equals(GadgetView.PROJECT_SETTINGS))
    {
      return new ProjectSettingsGadget(gadgetView, frame);
    }
    else if (gadgetView.equals(GadgetView.TIMING))
    {
      return new ProjectSummaryTimingGadget(gadgetView, frame);
    }
    else if (gadgetView.equals(GadgetView.POWER))
    {
      return new ProjectSummaryPowerGadget(gadgetView, frame);
    }
    else if (gadgetView.equals(GadgetView.UTILIZATION))
    {
      return new ProjectSummaryUtilizationGadget(gadgetView, frame);
    } 
    else if (gadgetView.equals(GadgetView.DRC))
    {
      return new ProjectSummaryDRCGadget(gadgetView, frame);
    }
    else if (gadgetView.equals(GadgetView.SYNTH_RUN))
    {
      return new RunGadget(gadgetView, frame);
    }  
    else if (gadgetView.equals(GadgetView.IMPL_RUN))
    {
      return new RunGadget(gadgetView, frame);
    }    
    else if (gadgetView.equals(GadgetView.REPORTS))
    {
      return new ReportGadget(gadgetView, frame);
    }     
    else if (gadgetView.equals(GadgetView.BOARD))
    {
      return new BoardGadget(gadgetView, frame);
    } 

    // CLOCK_REPORT and PRIMITIVE_STATISTICS reach this line, so the summary view gets null for
    // them.
    return null;
  }
  
  /**
   * Dashboard variant covering the same nine constants as the summary overload, in a different
   * test order. The order has no effect, since each branch matches one distinct constant.
   */
  public static BaseGadgetPane createView(GadgetView gadgetView, ProjectDashboardView frame)
  {
    if (gadgetView.equals(GadgetView.PROJECT_SETTINGS))
    {
      return new ProjectSettingsGadget(gadgetView, frame);
    }
    else if (gadgetView.equals(GadgetView.BOARD))
    {
      return new BoardGadget(gadgetView, frame);
    } 
    else if (gadgetView.equals(GadgetView.SYNTH_RUN))
    {
      return new RunGadget(gadgetView, frame);
    }  
    else if (gadgetView.equals(GadgetView.IMPL_RUN))
    {
      return new RunGadget(gadgetView, frame);
    }
    else if (gadgetView.equals(GadgetView.TIMING))
    {
      return new ProjectSummaryTimingGadget(gadgetView, frame);
    }
    else if (gadgetView.equals(GadgetView.POWER))
    {
      return new ProjectSummaryPowerGadget(gadgetView, frame);
    }
    else if (gadgetView.equals(GadgetView.UTILIZATION))
    {
      return new ProjectSummaryUtilizationGadget(gadgetView, frame);
    } 
    else if (gadgetView.equals(GadgetView.DRC))
    {
      return new ProjectSummaryDRCGadget(gadgetView, frame);
    }   
    else if (gadgetView.equals(GadgetView.REPORTS))
    {
      return new ReportGadget(gadgetView, frame);
    } 
    // Reached by CLOCK_REPORT and PRIMITIVE_STATISTICS, as in the summary overload.
    return null;
  }
}
