/*
 * Decodes a timing summary protobuf into a TimingSummary message and presents it as Setup, Hold
 * and Pulse Width tabs, each a grid of slack values and endpoint counts. The constructor calls
 * _init, which calls _getTimingSummaryGPB; if decoding yields null, the panel gets no child and
 * stays empty. _buildTabbedPane moves the tab strip into the owning gadget's title bar and returns
 * only the holder for tab content, so the panel and the gadget share display state. When an RPX
 * file name is present, each tab also offers a link that calls the static openTimingSummaryReport,
 * which runs the timing summary command or offers to open the needed design first.
 */
package ui.views.summary.timing.project;

import com.google.protobuf.Message;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.text.NumberFormat;

import javax.swing.JPanel;

import ui.PlanAhead;
import ui.data.common.protobuf.HProtobufUtils;
import ui.data.timing.StaUtil;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.resource.HResource;
import ui.project.Design;
import ui.resource.PAResourceOtoP;
import ui.utils.HMathUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.text.HTextField;
import ui.views.BaseTab;
import ui.views.ProjectTab;
import ui.views.cmdhandler.BaseCommandHandler;
import ui.views.summary.BaseGadgetPane;
import ui.views.summary.timing.protobuf.ProjectSummaryTiming;
import ui.views.task.DesignTask;

public class ProjectSummaryTimingPanel extends JPanel {
   
   /**
    * Null when decoding failed; every builder method reads it only after _init has confirmed it is
    * non-null.
    */
   private ProjectSummaryTiming.TimingSummary m_timingSummary;
   /**
    * One formatter is reused for every slack value so all tabs show the same decimal style.
    */
   private NumberFormat m_format = HMathUtils.createDecimalFormat();
   private ProjectSummaryTimingGadget m_timingGadget;
   /**
    * A valid RPX file name is what enables the report link on each tab.
    */
   private String m_rpxFileName;
   private DesignTask m_task;
   
   public ProjectSummaryTimingPanel(ProjectSummaryTimingGadget timingGadget,
                                    String protobufFileName,
                                    String rpxFileName,
                                    DesignTask task) {
      super(new BorderLayout());
      m_timingGadget = timingGadget;
      m_rpxFileName = rpxFileName;
      m_task = task;
      
      // use RPX file if provided, otherwise the protobuf file
      _init(Strings.isValid(rpxFileName) ? rpxFileName : protobufFileName);
      setOpaque(false);
   }
   
   private void _init(String fileName) {
      // If no summary could be read, returning before adding the tabbed pane leaves the panel
      // empty rather than failing.
      m_timingSummary = _getTimingSummaryGPB(fileName);
      if (m_timingSummary == null) {
         return;
      }
      
      add(_buildTabbedPane(), BorderLayout.CENTER);
   }
   
   /**
    * Builds text fields for Setup, Hold and Pulse Width Tabs Panels.
    */
   private Component _buildTabbedPane() {
      String tip = "Project Summary Timing Panel Tabbed Pane";
      // Overriding getInsets to empty removes the tab strip's padding so it fits the gadget title
      // bar.
      HTabbedPane tabbedPane =
         new HTabbedPane(PAResourceOtoP.ProjectSummaryTimingPanel_PROJECT_SUMMARY_TIMING_PANEL_TABBED) {
            @Override
            public Insets getInsets() {
               return SwingUtils.createEmptyInsets();
            }
         };
      
      tabbedPane.disableScrollSelectedTabOnMouseWheel();
      
      // The holder is what is returned and shown as content, while the tabbedPane itself goes to
      // the title bar below.
      HPanel tabContentHolder = BaseGadgetPane.setupTabbedPaneAndHolder(tabbedPane);
      
      tip = "Setup";
      tip = "Hold";
      tip = "Pulse Width";
      BaseGadgetPane.addToTabbedPane(tabContentHolder, tabbedPane, "Setup", _buildPanel("Setup"),
                                     PAResourceOtoP.ProjectSummaryTimingPanel_SETUP);
      BaseGadgetPane.addToTabbedPane(tabContentHolder, tabbedPane, "Hold", _buildPanel("Hold"),
                                     PAResourceOtoP.ProjectSummaryTimingPanel_HOLD);
      BaseGadgetPane.addToTabbedPane(tabContentHolder, tabbedPane, "Pulse Width", _buildPanel("Pulse Width"),
                                     PAResourceOtoP.ProjectSummaryTimingPanel_PULSE_WIDTH);
      
      // Width comes from the shared gadget helper while the height keeps the pane's own preferred
      // height.
      tabbedPane.setPreferredSize(new Dimension(BaseGadgetPane.getTabbedPanePreferredWidth(tabbedPane),
                                                tabbedPane.getPreferredSize().height));
      
      // Clearing first stops repeated rebuilds from stacking several tab strips in the title bar.
      m_timingGadget.cleanTitleComponent();
      m_timingGadget.addTitleComponent(tabbedPane);
      
      return tabContentHolder;
   }
   
   /**
    * Create and populate the field values on the tabs for Setup, Hold and Pulse Width.
    * 
    * @param type - Setup, Hold and Pulse Width field that will be populated on the panel selected
    * @return the populated panel
    */
   private GridPanel _buildPanel(final String type) {
      GridPanel gp = new GridPanel(false, new Insets(3, 3, 3, 3));
      gp.setOpaque(false);
      int gridy = 0;
      
      // get negative slack, number of endpoints, total number of endpoints
      boolean hasWorstNegativeSlack = m_timingSummary.hasWorstNegativeSlack();
      float worstNegativeSlack = m_timingSummary.getWorstNegativeSlack();
      float totalNegativeSlack = m_timingSummary.getTotalNegativeSlack();
      
      boolean hasWorstHoldSlack = m_timingSummary.hasWorstHoldSlack();
      float worstHoldSlack = m_timingSummary.getWorstHoldSlack();
      float totalHoldSlack = m_timingSummary.getTotalHoldSlack();
      
      boolean hasWorstPulseWidthSlack = m_timingSummary.hasWorstPulseWidthSlack();
      float worstPulseWidthSlack = m_timingSummary.getWorstPulseWidthSlack();
      float totalPulseWidthSlack = m_timingSummary.getTotalPulseWidthSlack();
      
      String setupNumberFailingEndpoints = (hasWorstNegativeSlack) ? Integer.toString(m_timingSummary.getSetupNumberFailingEndpoints()) : "NA";
      
      String setupTotalNumberEndpoints = (hasWorstNegativeSlack) ? Integer.toString(m_timingSummary.getSetupTotalNumberEndpoints()) : "NA";
      
      String holdNumberFailingEndpoints = (hasWorstHoldSlack) ? Integer.toString(m_timingSummary.getHoldNumberFailingEndpoints()) : "NA";
      
      String holdTotalNumberEndpoints = (hasWorstHoldSlack) ? Integer.toString(m_timingSummary.getHoldTotalNumberEndpoints()) : "NA";
      
      String pulseWidthNumberFailingEndpoints = (hasWorstPulseWidthSlack) ? Integer.toString(m_timingSummary.getPulseNumberFailingEndpoints()) : "NA";
      
      String pulseWidthTotalNumberEndpoints = (hasWorstPulseWidthSlack) ? Integer.toString(m_timingSummary.getPulseTotalNumberEndpoints()) : "NA";
      
      String numberFailingEndpoints = "";
      String totalNumberEndpoints = "";
      
      // An unrecognised type adds no slack rows and leaves both endpoint texts as empty strings.
      switch (type) {
         case "Setup": {
            numberFailingEndpoints = setupNumberFailingEndpoints;
            totalNumberEndpoints = setupTotalNumberEndpoints;
            // The post-increments number the rows 0 and 1 for slacks, 2 and 3 for endpoint counts,
            // and 4 for the optional report link.
            _createSlackField(gp, "Worst Negative Slack (WNS): ", hasWorstNegativeSlack,
                              worstNegativeSlack, PAResourceOtoP.ProjectSummaryTimingPanel_WORST_NEGATIVE_SLACK, 0,
                              gridy++, true);
            _createSlackField(gp, "Total Negative Slack (TNS): ", hasWorstNegativeSlack, totalNegativeSlack,
                              PAResourceOtoP.ProjectSummaryTimingPanel_TOTAL_NEGATIVE_SLACK, 0, gridy++, true);
            break;
         }
         case "Hold": {
            numberFailingEndpoints = holdNumberFailingEndpoints;
            totalNumberEndpoints = holdTotalNumberEndpoints;
            _createSlackField(gp, "Worst Hold Slack (WHS): ", hasWorstHoldSlack, worstHoldSlack,
                              PAResourceOtoP.ProjectSummaryTimingPanel_WORST_HOLD_SLACK, 0, gridy++, true);
            _createSlackField(gp, "Total Hold Slack (THS): ", hasWorstHoldSlack, totalHoldSlack,
                              PAResourceOtoP.ProjectSummaryTimingPanel_TOTAL_HOLD_SLACK, 0, gridy++, true);
            break;
         }
         case "Pulse Width": {
            numberFailingEndpoints = pulseWidthNumberFailingEndpoints;
            totalNumberEndpoints = pulseWidthTotalNumberEndpoints;
            _createSlackField(gp, "Worst Pulse Width Slack (WPWS): ", hasWorstPulseWidthSlack,
                              worstPulseWidthSlack, PAResourceOtoP.ProjectSummaryTimingPanel_WORST_PULSE_WIDTH_SLACK, 0,
                              gridy++, true);
            _createSlackField(gp, "Total Pulse Width Negative Slack (TPWS): ", hasWorstPulseWidthSlack, totalPulseWidthSlack,
                              PAResourceOtoP.ProjectSummaryTimingPanel_TOTAL_PULSE_WIDTH_NEGATIVE_SLACK, 0, gridy++, true);
            break;
         }
         default:
            break;
      }
      
      // create number of failing end point slack field
      _createPropertyField(gp, "Number of Failing Endpoints: ", numberFailingEndpoints,
                           0, gridy++, true);
      
      // create total number of end point slack field
      _createPropertyField(gp, "Total Number of Endpoints: ", totalNumberEndpoints,
                           0, gridy++, true);
      
      // create open report link if RPX file is available
      if (HSystem.isSaveTimingSummary() && Strings.isValid(m_rpxFileName)) {
         String tip = "Open timing summary report";
         // A design name such as "Implemented Design" becomes the link text "Implemented Timing
         // Report".
         String text = m_task.getDesignName().replace(" Design", "") + " Timing Report";
         HHyperLinkButton openReportButton = m_timingGadget.createLinkButton(text, PAResourceOtoP.ProjectSummaryTimingPanel_OPEN_TIMING_SUMMARY_REPORT,
                                                                             new ActionListener() {
                                                                                @Override
                                                                                public void actionPerformed(ActionEvent e) {
                                                                                   // The base tab is looked up at click time, so the
                                                                                   // handler acts on whatever tab the gadget belongs to
                                                                                   // then.
                                                                                   openTimingSummaryReport(m_task, m_timingGadget.getBaseTab());
                                                                                }
                                                                             });
         gp.addComponent(0, gridy, openReportButton, false);
      }
      
      return gp;
   }
   
   private HTextField _createPropertyField(GridPanel panel, String caption, String value,
                                           int gridx, int gridy, boolean lastComp) {
      // Delegating to the gadget keeps these fields built the same way as the gadget's other
      // property fields.
      return m_timingGadget.createPropertyField(panel, gridx, gridy, caption, value, lastComp);
   }
   
   private HTextField _createSlackField(GridPanel panel, String caption, boolean hasSlack, float slack,
                                        HResource resource, int gridx, int gridy, boolean lastComp) {
      // Negative values turn red: a slack of -0.25 gives text such as "-0.25 ns" in red, while
      // exactly 0 keeps the default colour because the test is strictly below zero.
      String slackStr = (hasSlack) ? m_format.format(slack) + " ns" : "NA";
      HTextField tf = _createPropertyField(panel, caption, slackStr, gridx, gridy, lastComp);
      if (hasSlack && slack < 0.0f) {
         tf.setForeground(Color.RED);
      }
      return tf;
   }
   
   public static void openTimingSummaryReport(DesignTask task, BaseTab baseTab) {
      // Only project tabs own the timing summary command, so other tab types do nothing.
      if (!(baseTab instanceof ProjectTab)) {
         return;
      }
      
      // check the active design for synthesized and implemented
      BaseCommandHandler ch = (BaseCommandHandler)baseTab.findCommand(PACommandNames.OPEN_TIMING_SUMMARY);
      // Synthesized and implemented state is read from the active project tab's design, not from
      // the baseTab passed in.
      Design activeDesign = PlanAhead.sharedInstance().getActiveProjectTab().getDesign();
      boolean isSynthesized = activeDesign.isSynthesized();
      boolean isImplemented = activeDesign.isImplemented();
      
      boolean runCommand = false;
      
      // Since && binds tighter than ||, the command runs directly only for a planning task with a
      // synthesized design or a results task with an implemented design.
      if (task.equals(DesignTask.NETLIST_PLANNING) && isSynthesized ||
          task.equals(DesignTask.RESULTS_ANALYSIS) && isImplemented) {
         runCommand = true;
      }
      
      // When it cannot run directly but is allowed in this task, the user is asked to open the
      // required design instead of seeing the report.
      if (ch.canRunCommand() && runCommand) {
         ch.runCommand();
      } else if (ch.canRunInTask(task)) {
         String tip = "A design must be open to view the timing summary report. OK to open the design?";
         String msg = task.getDesignName() + " must be open to view the timing summary report. OK to open the design?";
         int reply = HOptionPane.showConfirmDialog(baseTab.getMainWindow(),
                                                   msg,
                                                   "Open " + task.getDesignName(), 2);
         // Any reply other than OK (0) is treated as declining, so nothing is opened.
         if (reply != 0) {
            return;
         }
         
         // user has asked to bring up the design, pick the right command and execute
         PACommandNames cmd = (task.equals(DesignTask.NETLIST_PLANNING)) ? PACommandNames.GOTO_NETLIST_DESIGN
            : PACommandNames.GOTO_IMPLEMENTED_DESIGN;
         ch = (BaseCommandHandler)baseTab.findCommand(cmd);
         if (ch.canRunCommand()) {
            ch.runCommand();
         }
      }
   }
   
   private ProjectSummaryTiming.TimingSummary _getTimingSummaryGPB(String fileName) {
      // An invalid string from the file means there is no summary, so null is returned and the
      // panel stays empty.
      String timingSummaryProtobuf = StaUtil.getTimingSummaryProtobuf(fileName);
      if (!Strings.isValid(timingSummaryProtobuf)) {
         return null;
      }
      
      Message.Builder builder = ProjectSummaryTiming.TimingSummary.newBuilder();
      
      // Turns the stored string into raw bytes for the protobuf builder.
      byte[] outBuf = HProtobufUtils.decodeMessage(timingSummaryProtobuf);
      try {
         // A parse failure is only logged through the debug helper, and the method then falls
         // through to return null.
         return (ProjectSummaryTiming.TimingSummary)builder.mergeFrom(outBuf, 0, outBuf.length - 1).build();
      } catch (IOException e) {
         HSystem.debug(e);
      }
      return null;
   }
   
   @Override
   public Insets getInsets() {
      return SwingUtils.createEmptyInsets();
   }
   
}
