/*
 * Shows a dialog that collects a result name and an "open in new tab" choice, then runs the
 * report_clock_networks command as a long task with a progress dialog. createActionContent seeds
 * the name with the first free "network_N" and the checkbox with a user preference keyed by the
 * dialog title. onOK saves that preference and may remove an existing tab. It then makes the name
 * unique among open tabs, builds the command line and hands it to ReportClockNetworksTask. The
 * task sets the tab's floorplan as the current design before executing the command.
 */
package ui.dlg.clock;

import java.awt.Component;

import ui.dlg.common.BaseDialogUtils;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceQtoS;
import ui.sdc.SdcCommands;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.clock.ClockNetworksTab;
import ui.views.clock.ClockNetworksView;
import ui.views.message.cmd.MsgLongTask;

public class ReportClockNetworksDialog extends BaseMsgDialog {

   private HTextField m_resultName;
   private HCheckBox m_newTabCheck;

   private FloorplanTab m_floorplanTab;
   /**
    * Passed to ProgressDialog to control whether the running report may be sent to the background.
    */
   private boolean m_canRunReportInBackground;

   public ReportClockNetworksDialog(FloorplanTab floorplanTab) {
      this(floorplanTab, true);
   }

   public ReportClockNetworksDialog(FloorplanTab floorplanTab,
                                    boolean canRunReportInBackground) {
      super(floorplanTab.getTopLevelFrame(),
            PACommandNames.REPORT_CLOCK_NETWORKS.getCaption(true));
      m_floorplanTab = floorplanTab;
      m_canRunReportInBackground = canRunReportInBackground;

      setRegressionModeAutoOK(true);

      createPanels();
   }

   @Override
   protected String getInfoText() {
      return "Generate a clock networks report.";
   }

   @Override
   protected Component createActionContent() {
      GridPanel gp = getGridPanel();
      m_resultName = gp.createTextField(0, 0, "Result name:", getUniqueDefaultResultName(),
                                        PAResourceQtoS.ReportClockNetworksDialog_RESULT_NAME,
                                        true, true);
      SwingUtils.setPreferredWidth(m_resultName, SwingUtils.scaleSize(300.0F));

      boolean openNewTab = UserPreferences.sharedInstance().getPreference(getNewTabPrefKey(), true);
      m_newTabCheck = gp.createCheckBox(0, 1, "Open in new tab", openNewTab,
                                        PAResourceQtoS.ReportClockNetworksDialog_OPEN_IN_NEW_TAB,
                                        true, true);

      return gp;
   }

   @Override
   public void onOK() {
      String resultName = m_resultName.getText();
      boolean createNewTab = m_newTabCheck.isSelected();
      UserPreferences.sharedInstance().setPreference(getNewTabPrefKey(), createNewTab);

      // Without a new tab, the tab whose name matches the text is removed so the new report
      // replaces it. If no tab matches, the last tab is removed instead. Nothing is removed when
      // there is no view or both lookups return null.
      if (!createNewTab) {
         ClockNetworksView view = m_floorplanTab.getClockNetworksView();
         if (view != null) {
            ClockNetworksTab tab = view.getTabFromResultName(resultName);
            if (tab == null)
               tab = view.getLastTab();
            if (tab != null)
               view.removeTab(tab);
         }
      }

      // Computed after any removal, so a name freed by the removed tab is used unchanged. Blank
      // text yields null, which leaves out the -name option.
      resultName = getUniqueResultName();
      StringBuilder cmdLine = new StringBuilder("report_clock_networks");
      // For example, the name "net a" produces: report_clock_networks -name {net a}.
      if (Strings.isValid(resultName))
         cmdLine.append(" -name ").append("{").append(resultName).append("}");

      // All field values are read above, before the base OK handling runs and the task starts.
      super.onOK();

      LongTask task = new ReportClockNetworksTask(m_floorplanTab, cmdLine.toString());
      ProgressDialog dialog = new ProgressDialog(m_floorplanTab.getTopLevelFrame(),
                                                 task, true, m_canRunReportInBackground);
      dialog.startLongTask();
   }

   /**
    * Starts from network_1 and, while a tab already uses the name, rebuilds it from the base and
    * incremented number returned by Strings.parseNumberedName. For example, if network_1 and
    * network_2 are taken, the loop yields network_3.
    */
   private String getUniqueDefaultResultName() {
      String name = "network_1";
      ClockNetworksView view = m_floorplanTab.getClockNetworksView();
      ClockNetworksTab tab = (view != null) ? view.getTabFromResultName(name) : null;
      if (tab != null) {
         do {
            Pair<String, Integer> pair = Strings.parseNumberedName(name);
            String base = pair.getFirst();
            Integer num = pair.getSecond();
            name = base + "_" + ++num;
         } while (view.getTabFromResultName(name) != null);
      }

      return name;
   }

   /**
    * When the typed name is already a tab, "(0)" is appended and the counter in parentheses is
    * incremented until unused. For example, "net" taken gives "net(0)", then "net(1)"; if "net(1)"
    * also exists, the result is "net(2)". Invalid text returns null.
    */
   private String getUniqueResultName() {
      String name = m_resultName.getText();
      if (Strings.isValid(name)) {
         ClockNetworksView view = m_floorplanTab.getClockNetworksView();
         ClockNetworksTab tab = (view != null) ? view.getTabFromResultName(name) : null;
         if (tab != null) {
            name = name + "(0)";

            do {
               Pair<String, Integer> pair = Strings.parseNumberedName(name);
               String base = pair.getFirst();
               Integer num = pair.getSecond();
               name = base + "(" + ++num + ")";
            } while (view.getTabFromResultName(name) != null);
         }
      } else {
         name = null;
      }

      return name;
   }

   /**
    * Derived from the title, so each dialog title keeps its own new-tab choice.
    */
   protected String getNewTabPrefKey() {
      return BaseDialogUtils.openNewTabPref(getTitle());
   }

   @Override
   public boolean checkBackgroundProgressBar() {
      // Reports no background progress bar once no long task is running, without consulting the
      // base class.
      if (!HSystem.isLongTaskReallyRunning()) // The task finished.
         return false;

      return super.checkBackgroundProgressBar();
   }

   /**
    * Runs the built command line under MsgLongTask. It cannot be cancelled, reports determinate
    * progress and does not show the progress bar immediately.
    */
   private static class ReportClockNetworksTask extends MsgLongTask {

      private FloorplanTab m_floorplanTab;
      private String m_cmdLine;

      public ReportClockNetworksTask(FloorplanTab floorplanTab, String cmdLine) {
         super(floorplanTab);
         m_floorplanTab = floorplanTab;
         m_cmdLine = cmdLine;
      }

      @Override
      public String getTaskTitle() {
         return PACommandNames.REPORT_CLOCK_NETWORKS.getCaption(true);
      }

      @Override
      public String getTaskInitialMessage() {
         return PACommandNames.REPORT_CLOCK_NETWORKS.getCaption();
      }

      @Override
      public boolean canCancelTask() {
         return false;
      }

      @Override
      public void runTask() throws CommandFailedException {
         // The base step runs first. The floorplan is then made the current design, so the command
         // reports on this tab's design. A CommandFailedException from either call propagates to
         // the caller.
         super.runTask();
         SdcCommands.setCurrentDesign(m_floorplanTab.getFloorplan());
         SdcCommands.executeCommand(m_cmdLine);
      }

      @Override
      public boolean isIndeterminate() {
         return false;
      }

      @Override
      public boolean showProgressBarImmediately() {
         return false;
      }
   }
}
