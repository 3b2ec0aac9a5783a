package ui.views.timing.timingsummary;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.timing.TimingSumIctElement;
import ui.data.timing.TimingSumIctResult;
import ui.data.timing.constr.sdc.SetupHold;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.titled.HTitledPanel;
import ui.views.FloorplanTab;
import ui.views.timing.TimingReportUtils;

/**
 * Report section showing design-wide setup, hold and pulse-width slack totals, with a line below
 * them saying whether the constraints were met.
 */
public class DesignTimingSumSectionPanel extends ReportSectionPanel {
    /** The TimingSumIctResult */
    private TimingSumIctResult m_res;
    /** The titled panel containing the actual panel */
    protected HTitledPanel m_titledPanel;
    /** The TimingResultSwitch */
    private TimingReportUtils.TimingResultSwitch m_callback;
    
    /**
     * The constructor for design_timing TimingSumSectionPanel
     * 
     * @param tab The tab containing the panel
     * @param sectionName The title of the section
     * @param res The TimingSumIctResult for the panel
     * @param callback The TimingResultSwitch
     */
    public DesignTimingSumSectionPanel(FloorplanTab tab,
                                        String sectionName,
                                        TimingSumIctResult res,
                                        TimingReportUtils.TimingResultSwitch callback) {
        // The third argument defers loading, so fields can be set before finishLoading builds the
        // panel; otherwise buildPanel would see m_res as null.
        super(tab, sectionName, true);
        
        m_res=res;
        m_callback=callback;
        finishLoading();
    }
    
    /**
     * @see ui.utils.swing.navigablereport.ReportSectionPanel#buildPanel()
     */
    @Override
    protected Component buildPanel() {
        ScrollableGridPanel gridScrollPanel=new ScrollableGridPanel();
        if (!HSystem.upgradeLookAndFeel()) {
            gridScrollPanel.getScrollPane().getViewport().setBackground(Color.WHITE);
        }
        GridPanel panel=gridScrollPanel.getGridPanel();
        panel.setOpaque(false);
        panel.setBackground(Color.WHITE);
        JPanel subPanel;
        
        TimingSumIctElement designTimingElement=(m_res == null)? null
                                                              : m_res.designTimingElem();
        // If there are no results or no design element, the section body is null.
        if (designTimingElement == null) return null;
        
        subPanel=createSubPanel(designTimingElement,SetupHold.SETUP);
        // The three check panels sit side by side in row 0. The constraints-met label sits below
        // them and spans 4 columns.
        panel.addComponent(0,0,1,GridBagConstraints.WEST,GridBagConstraints.VERTICAL,1.0,subPanel);

        subPanel=createSubPanel(designTimingElement,SetupHold.HOLD);
        panel.addComponent(1,0,1,GridBagConstraints.NORTHWEST,GridBagConstraints.VERTICAL,1.0,subPanel);
        
        subPanel=createSubPanel(designTimingElement,SetupHold.CSL);
        panel.addComponent(2,0,1,GridBagConstraints.NORTHWEST,GridBagConstraints.VERTICAL,1.0,subPanel);
        
        JLabel label=new HLabel(m_res.getConstraintsMetMsg());
        Font font=label.getFont();
        label.setFont(font.deriveFont(Font.BOLD));
        panel.addComponent(0,1,4,GridBagConstraints.FIRST_LINE_START,GridBagConstraints.NONE,0.0,label);

        return gridScrollPanel;
    }

    /**
     * Create a sub panel for a single check type
     * 
     * @param elem The TimingSumIctElement
     * @param type The SetupHold type
     * @return JPanel The panel
     */
    private JPanel createSubPanel(TimingSumIctElement elem,
                                  SetupHold type) {
        GridPanel gp=new GridPanel(null, new Insets(3, 3, 3, 3));
        gp.setOpaque(false);

        int gridy=0;
        String tip;

        switch(type){
            case SETUP: {
                //    Set the titled border
                gp.setBorder(new HTitledBorder("Setup"));

                gp.createLabel(0,gridy,"Worst Negative Slack (WNS): ");
                tip="Worst Negative Slack";
                // The slack link is told whether the value was analyzed, whether to show N/A or
                // INF, and whether it is negative; these decide both its text and its red failing
                // style.
                gp.addComponent(1,gridy++,TimingReportUtils.createSlackLink(elem.hasWns(),elem.showNAForSetup(),
                                                          elem.showInfForSetup(),
                                                          elem.wns()<0,
                                                          type,
                                                          elem.wnsAsString(m_res.numSigDigits()),
                                                          PAResourceAtoD.DesignTimingSumSectionPanel_WORST_NEGATIVE_SLACK,
                                                          m_callback, ""), false);

                gp.createLabel(0,gridy,"Total Negative Slack (TNS): ");
                JLabel label2=gp.createLabel(1,gridy++,elem.tnsAsString(m_res.numSigDigits()),false);
                // TNS is only marked failing when WNS was analyzed, so default values from an
                // unanalyzed run are never shown in red.
                setLabelColor(label2,(elem.hasWns() && elem.tns()<0));

                createEndpointsLabels(gp,gridy++,elem.hasWns(),elem.showNAForSetup(),
                                      elem.showInfForSetup(),
                                      elem.setupErrorCount());

                int totalCount=elem.setupTotalEndpointCount();
                // When setup was not analyzed but INF is shown, the total shows the unconstrained
                // endpoint count instead of the full total.
                if (!elem.hasWns() && elem.showInfForSetup()) {
                    totalCount=elem.setupUnconstrainedEndpointCount();
                }
                createTotalEndpointsLabels(gp,gridy,elem.hasWns(),elem.showNAForSetup(),
                                           elem.showInfForSetup(),
                                           totalCount);
                break;
            }
            case HOLD: {
                //  Set the titled border
                gp.setBorder(new HTitledBorder("Hold"));

                gp.createLabel(0,gridy,"Worst Hold Slack (WHS): ");
                tip="Worst Hold Slack";
                gp.addComponent(1,gridy++,TimingReportUtils.createSlackLink(elem.hasWhs(),elem.showNAForHold(),
                                                          elem.showInfForHold(),
                                                          elem.whs()<0,
                                                          type,
                                                          elem.whsAsString(m_res.numSigDigits()),
                                                          PAResourceAtoD.DesignTimingSumSectionPanel_WORST_HOLD_SLACK,
                                                          m_callback, ""), false);

                gp.createLabel(0,gridy,"Total Hold Slack (THS): ");
                JLabel label2=gp.createLabel(1,gridy++,elem.thsAsString(m_res.numSigDigits()),false);
                setLabelColor(label2,(elem.hasWhs() && elem.ths()<0));
                createEndpointsLabels(gp,gridy++,elem.hasWhs(),elem.showNAForHold(),
                                      elem.showInfForHold(),
                                      elem.holdErrorCount());

                int totalCount=elem.holdTotalEndpointCount();
                if (!elem.hasWhs() && elem.showInfForHold()) {
                    totalCount=elem.holdUnconstrainedEndpointCount();
                }
                createTotalEndpointsLabels(gp,gridy,elem.hasWhs(),elem.showNAForHold(),
                                           elem.showInfForHold(),
                                           totalCount);
                break;
            }
            case CSL: {
                //  Set the titled border
                gp.setBorder(new HTitledBorder("Pulse Width"));

                gp.createLabel(0,gridy,"Worst Pulse Width Slack (WPWS): ");
                tip="Worst Pulse Width Slack";
                gp.addComponent(1,gridy++,TimingReportUtils.createSlackLink(elem.hasCslWns(),elem.showNAForCsl(),
                                                          elem.showInfForCsl(),
                                                          elem.cslWns()<0,
                                                          type,
                                                          elem.cslWnsAsString(m_res.numSigDigits()),
                                                          PAResourceAtoD.DesignTimingSumSectionPanel_WORST_PULSE_WIDTH_SLACK,
                                                          m_callback, ""), false);

                gp.createLabel(0,gridy,"Total Pulse Width Negative Slack (TPWS): ");
                JLabel label2=gp.createLabel(1,gridy++,elem.cslTnsAsString(m_res.numSigDigits()),false);
                setLabelColor(label2,(elem.hasCslWns() && elem.cslTns()<0));

                createEndpointsLabels(gp,gridy++,elem.hasCslWns(),elem.showNAForCsl(),
                                      elem.showInfForCsl(),
                                      elem.cslErrorCount());

                // Pulse width has no unconstrained fallback; it always shows the plain total
                // endpoint count.
                createTotalEndpointsLabels(gp,gridy,elem.hasCslWns(),
                                           elem.showNAForCsl(),
                                           elem.showInfForCsl(),
                                           elem.cslTotalEndpointCount());
                break;
            }
            default: {
            }
        }
        return gp;
    }

    /**
     * set color of label if it is failing
     * 
     * @param label The label to be set
     * @param isFailing The flag indicating the label is failing or not
     */
    private static void setLabelColor(JLabel label,
                                      boolean isFailing) {
        // Only ever turns the colour red and never resets it, so each label must be new.
        if (isFailing) {
            label.setForeground(Color.red);
        }
    }
    
    /**
     * create the failing endpoint label
     * 
     * @param gp The GridPanel
     * @param gridy The y index for the grid layout
     * @param wasAnalyzed Flag indicating whether these results were analyzed and
     *                    contain valid data.
     * @param showNA Flag indicating whether the N/A string is to be displayed if the
     *               specified results were not analyzed.
     * @param showInf Flag indicating whether the INF string is to be displayed if the
     *                class of paths were analyzed but no timing constraints were found.
     * @param errorCount The error count
     */
    private static void createEndpointsLabels(GridPanel gp,
                                              int gridy,
                                              boolean wasAnalyzed,
                                              boolean showNA,
                                              boolean showInf,
                                              int errorCount) {
        gp.createLabel(0,gridy,"Number of Failing Endpoints: ");
        String count=String.valueOf(errorCount);
        // N/A replaces the number only when the results were not analyzed and N/A display is on.
        // showInf has no effect here.
        if (!wasAnalyzed && showNA) {
             count=TimingSumIctResult.VALUE_NA;
         }
        JLabel label1=gp.createLabel(1,gridy,count,false);
        // Shown in red only for analyzed results with at least one failing endpoint; zero failures
        // keeps the default colour.
        setLabelColor(label1,(wasAnalyzed && (errorCount>0)));
    }

     /**
      * create the total endpoint label
      * 
      * @param gp The GridPanel
      * @param gridy The y index for the grid layout
      * @param wasAnalyzed Flag indicating whether these results were analyzed and
      *                    contain valid data.
      * @param showNA Flag indicating whether the N/A string is to be displayed if the
      *               specified results were not analyzed.
      * @param showInf Flag indicating whether the INF string is to be displayed if the
      *                class of paths were analyzed but no timing constraints were found.
      * @param totalCount The total endpoint count
      */
    private static void createTotalEndpointsLabels(GridPanel gp,
                                                   int gridy,
                                                   boolean wasAnalyzed,
                                                   boolean showNA,
                                                   boolean showInf,
                                                   int totalCount) {
        gp.createLabel(0,gridy,"Total Number of Endpoints: ");
        String count=String.valueOf(totalCount);
        if (!wasAnalyzed && showNA) {
             count=TimingSumIctResult.VALUE_NA;
         }
        gp.createLabel(1,gridy,count,false);
    }
    
    /**
     * @see ui.utils.swing.navigablereport.ReportSectionPanel#cleanup()
     */
    @Override
    public void cleanup() {
        m_callback=null;
        m_res=null;
        m_titledPanel=null;
        super.cleanup();
    }
}
