/*
 * Command handler that changes how many samples the HBM monitoring charts display. The target core
 * comes from the static m_hbm, and run does nothing while it is null. run finds the monitor
 * manager if none was given, applies the count, and then clears both statics, so one setting is
 * used by one run. With monitoring off the count changes directly. With monitoring on, it changes
 * directly only while the current sample index still fits; otherwise the change goes through an
 * AMon task on the dashboard.
 */
package ui.views.cmdhandler.labtools.hbm;

import javax.swing.SwingUtilities;

import ui.data.labtools.hbm.HardwareHbm;
import ui.data.labtools.hbm.HbmAMonManager;
import ui.utils.HSystem;
import ui.views.ProgramDebugTab;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.dashboard.hbm.HbmDashboardView;
import ui.views.labtools.dashboard.hbm.plots.HbmBaseChart;

public class SetHbmMaxDisplaySampleCount extends ProjectCommandHandler {
  /**
   * Preset counts; the constructor accepts any int and does not check it against these.
   */
  public static final int COUNT_50 = 50;
  public static final int COUNT_100 = 100;
  public static final int COUNT_500 = 500;
  public static final int COUNT_1000 = 1000;

  /**
   * Shared by every instance; run reads both and resets them to null once a count has been
   * applied.
   */
  public static HardwareHbm m_hbm = null;
  public static HbmAMonManager m_aMonMgr = null;

  private int m_maxCount;

  public SetHbmMaxDisplaySampleCount(ProjectTab projTab, int maxCount) {
    super(projTab);
    m_maxCount = maxCount;
  }

  /**
   * @see ProjectCommandHandler#run()
   */
  @Override
  protected void run() {
    if (m_hbm != null) {
      if (m_aMonMgr == null) {
        m_aMonMgr = HbmAMonManager.getAMonManager(m_projTab, m_hbm);
      }
      // If no manager is found, or another long task is running, nothing changes and both statics
      // stay set.
      if (m_aMonMgr != null && !HSystem.isLongTaskRunning()) {
        if (!m_hbm.isAMonOn()) {
          m_aMonMgr.changeHbmMaxDisplaySampleCount(m_maxCount);
        } else if (m_aMonMgr.getCurrentSampleIdx() < m_aMonMgr.getHbmMaxDisplaySampleCount() &&
          m_aMonMgr.getCurrentSampleIdx() <= m_maxCount) {
          // Monitoring is on, but the current index is below the present limit and no higher than
          // the new count. For example, index 40 with limit 100 and new count 50 fits. The count
          // changes in place, and the open chart's range and axes are updated on the event thread.
          m_aMonMgr.changeHbmMaxDisplaySampleCount(m_maxCount);
          if (m_projTab instanceof ProgramDebugTab) {
            HbmDashboardView hbmDashboard = ((ProgramDebugTab)m_projTab).getWorkspace().getHbmDashboard(m_hbm);
            if (hbmDashboard != null) {
              SwingUtilities.invokeLater(() -> {
                HbmBaseChart chart = hbmDashboard.getSelectedHbmChart();
                chart.updateMaxDisplaySampleCount(m_maxCount); // use the new sample count for the chart display
                chart.updateHbmChartAxes(); // update axes to the new range
              });
            }
          }
        } else {
          // Monitoring is running: change the sample count through an AMon task
          if (m_projTab instanceof ProgramDebugTab) {
            // For example, index 80 with a new count of 50 fails the check above, so the change is
            // made in the callback of a dashboard task.
            HbmDashboardView hbmDashboard = ((ProgramDebugTab)m_projTab).getWorkspace().getHbmDashboard(m_hbm);
            if (hbmDashboard != null) {
              HbmDashboardView.execAMonTask(m_hbm, 13, hbmDashboard, new HbmDashboardView.HbmAMonTaskCallback() {
                @Override
                public void doAction(int taskType) {
                  hbmDashboard.getAMonManager().changeHbmMaxDisplaySampleCount(m_maxCount);
                }
              });
            }
          }
        }
        // Cleared after all three branches, so the next run needs m_hbm set again.
        m_hbm = null;
        m_aMonMgr = null;
      }
    }
  }

  @Override
  protected boolean canRun() {
    // Always enabled; run performs its own checks on the static fields.
    return true;
  }

  /**
   * @return the handler name
   */
  @Override
  public String getHandlerName() {
    return "SetHbmMaxDisplaySampleCount";
  }
}
