/*
 * Generates the selected experiment reports through Tcl when report configuration is enabled.
 * canRun looks for at least one selected report config whose run exists, is done and still needs
 * generation. run collects the selected configs that need generation and have a run, then sends
 * one generate_reports command per report. When there is more than one report, those commands are
 * wrapped in a single command group.
 */
package ui.views.cmdhandler;

import java.util.ArrayList;
import java.util.Collection;

import ui.cmd.CommandsProcessor;
import ui.data.Selectable;
import ui.data.common.ParamMgr;
import ui.data.experiment.ExpReportConfig;
import ui.data.experiment.ExpRun;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class GenerateReports extends ProjectCommandHandler {
  public GenerateReports(ProjectTab projectTab) {
    super(projectTab);
  }

  @Override
  protected boolean canRun() {
    return hasReportsToGenerate();
  }

  private boolean hasReportsToGenerate() {
    if(ParamMgr.isEnableReportConfig()) {
      Collection<Selectable> col = m_projTab.getSelection().getAllSelectedObjects();
      for(Selectable sel: col) {
        if(sel instanceof ExpReportConfig) {
          ExpReportConfig rpt = (ExpReportConfig)sel;
          ExpRun run = rpt.getRun();
          // One qualifying report is enough to enable the command; a report on a run that is not
          // done keeps it disabled unless another selected report qualifies.
          if(run != null && run.isDone() && rpt.isGenerationRequired()) return true;
        }
      }
    }
    return false;
  }

  @Override
  public boolean canShow() {
    return ParamMgr.isEnableReportConfig();
  }

  /**
   * Get selected reports that need to be started.
   */
  private Collection<ExpReportConfig> getSelectedReports() {
    Collection<Selectable> col = m_projTab.getSelection().getAllSelectedObjects();
    Collection<ExpReportConfig> reports = new ArrayList<>();
    for(Selectable sel: col) {
      if(sel instanceof ExpReportConfig) {
        ExpReportConfig rpt = (ExpReportConfig)sel;
        if(rpt.isGenerationRequired() && rpt.getRun() != null) {
          reports.add(rpt);
        }
      }
    }
    return reports;
  }

  @Override
  protected void run() {
    if(ParamMgr.isEnableReportConfig()) {
      Collection<ExpReportConfig> reports = getSelectedReports();
      CommandsProcessor proc = CommandsProcessor.sharedInstance();
      try {
        // execute multiple reports as a single command group
        if(reports.size() > 1) proc.startCommandGroup();
        for(ExpReportConfig rpt: reports) {
          if(rpt.getRun() != null) {
            String runName = rpt.getRun().getName();
            // For a run named impl_1 and report name R this builds generate_reports
            // [get_report_config -of_object [get_runs impl_1] R].
            String sTcl = "generate_reports [get_report_config -of_object [get_runs "+runName+"] " + rpt.getReadOnlyReportName() + "]";
            CommandsProcessor.sharedInstance().execTclCommand(sTcl);
          }
        }
      } finally {
        if(reports.size() > 1) proc.finishCommandGroup();
      }
    }
  }

  @Override
  public String getHandlerName() {
    return "GenerateReports";
  }
}
