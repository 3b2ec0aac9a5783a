/*
 * Variant of RunBitgen that targets the write-device-image step of the scheduled flow. It is shown
 * only for Everest projects, outside pin-planning, system-view, diskless, IP-only, RTL-kernel-only
 * and labtools standalone modes.
 */
package ui.views.cmdhandler;

import ui.data.experiment.ExpFlowStep;
import ui.data.experiment.ExpRun;
import ui.utils.HSystem;
import ui.views.ProjectTab;

public class WriteDeviceImage extends RunBitgen {

  public WriteDeviceImage(ProjectTab tab) {
    super(tab);
  }


  public boolean canShow() {
    return !m_project.isPinPlanningMode() 
    && !HSystem.isSystemViewMode() 
    && !m_project.isDiskless() 
    && !m_project.isIPOnly()
    && !m_project.isRTLKernelOnly() 
    && !HSystem.isLabtoolsStandaloneMode()
    && m_project.isEverest();
  }


  public String getHandlerName() {
    return "WriteDeviceImage";
  }


  /**
   * Only the step chosen changes; RunBitgen drives generation from this step.
   */
  protected ExpFlowStep getStepForGenerate(ExpRun run) {
    return run.getScheduledFlow().getWriteDeviceImageStep();
  }
}
