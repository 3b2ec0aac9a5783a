/*
 * Builds the summary view of a power estimation result: a scrollable white grid with a column of
 * figures on top and a chart below it. Every figure is read from the estimate returned by
 * getEstimate(). Each figure becomes one labelled row through the inherited createField, and a
 * shared row counter advances with each row. The thermal margins and the junction-temperature
 * range check decide which rows are recoloured as error, warning or user-supplied values. A
 * hyperlink popup lists the confidence categories, and a click on a chart category sends that
 * category's power type name to the switch callback until cleanup clears it.
 */
package ui.views.power.report.summary;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.NumberFormat;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.power.PowerApi;
import ui.data.power.PowerColors;
import ui.data.power.PowerEstimation;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.jide.hyperlink.HHyperLinkPopup;
import ui.utils.jide.popup.HPopup;
import ui.utils.swing.HHyperlinkLabel;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.estimation.EstimationUtils;
import ui.views.power.PowerData;
import ui.views.power.report.PowerResultBasePanel;
import ui.views.power.report.PowerResultTab;

/**
 * Summary tab of the power report; besides the base panel state it only keeps the callback used to
 * jump to a detail tab from the chart.
 */
public class PowerResultSummaryPanel extends PowerResultBasePanel
  {
    /**
     * Receives the name of the power type clicked in the chart; cleanup sets it to null, so the
     * chart listener checks it before each use.
     */
    private PowerResultTab.PowerResultSwitch m_callback;

    /**
     * Hands the floorplan tab, section names and result data to the base panel and keeps the
     * tab-switch callback, which the chart listener tolerates being null.
     */
    public PowerResultSummaryPanel(FloorplanTab fpTab, String sectionName, String displayName, PowerData result, PowerResultTab.PowerResultSwitch callback)
      {
        super(fpTab, sectionName, displayName, result);
        m_callback = callback;
      }

    /**
     * Puts the summary block in row 0 and the chart in row 1 of one grid column, and returns the
     * scroll wrapper rather than the grid so both parts scroll together.
     */
    protected Component buildPanel()
      {
        ScrollableGridPanel gridScrollPanel = new ScrollableGridPanel();
        // The grid is made non-opaque below, so the viewport colour shows through; the viewport is
        // painted white only when the look and feel is not upgraded.
        if (!HSystem.upgradeLookAndFeel())
          {
            gridScrollPanel.getScrollPane().getViewport().setBackground(Color.WHITE);
          }
        GridPanel   panel = gridScrollPanel.getGridPanel();
        panel.setOpaque(false);
        panel.setBackground(Color.WHITE);

        JPanel      s = buildSummaryPanel();
        panel.addComponent(0, 0, 1, 17, 3, 1d, s);

        JPanel      g = buildGraphPanel();
        panel.addComponent(1, 0, 1, 18, 3, 1d, g);
        return (gridScrollPanel);
      }

    /**
     * This panel has no per-type view, so the typed variant gives callers null whatever type is
     * passed.
     */
    protected Component buildPanel(int type)
      {
        return (null);
      }


    /**
     * Stacks three rows: the estimate's description text, a two-column grid of figures, and the
     * advisor link. gridy counts rows in the figure grid and is post-incremented in each
     * createField call, so a new field needs only its own gridy++.
     */
    private GridPanel buildSummaryPanel()
      {
        GridPanel   summaryPanel = new GridPanel(null, new Insets(3,3,3,3));
        summaryPanel.setOpaque(false);
        String      desc = getEstimate().getDescription(m_fpTab.getDesign(), getPart());
        HMultilinePanel     l = new HMultilinePanel(desc);
        summaryPanel.addComponent(0, 0, l, true);

        GridPanel   tPanel = new GridPanel(null, new Insets(3,0,3,6));
        tPanel.setBorder(SwingUtils.createEmptyBorder(7, 0, 0, 0));
        tPanel.setOpaque(false);
        int gridy = 0;
        // A degree sign followed by C, and a space followed by the theta symbol used in the
        // thermal resistance label.
        String      celsius = "\u00b0C";
        String      theta = " \u03d1";
        float   thermalMargin = getEstimate().getThermalMargin();
        float   thermalMarginMax = getEstimate().getThermalMarginMax();
        float   totalPower = getEstimate().getTotalPower(getPart());
        // The number format depends on whether the estimate reports in watts; every power row
        // below uses it, while temperatures and the margin use the inherited m_format.
        NumberFormat      format = EstimationUtils.getPowerFormat(getEstimate().reportPowerInWatts());

        String      onChipPower = String.valueOf(format.format(totalPower) + " " + getEstimate().getPowerUnit(true));
        // This one flag controls three things: the warning suffix on the total, which tooltip
        // resource the total gets, and the error colouring further down.
        boolean     outOfRange = getEstimate().isJunctionTempOutOfRange(true);

        if (outOfRange)
            onChipPower += " (Junction temp exceeded!)";

        /*Adding tool tip*/
        String tip = "<html><b>Total On-Chip Power = Static + Design Dynamic</b>"
                 + "<br>Also referred to as 'Thermal power'. Includes power dissipate"
                + "<br>on-chip from any supply source.<br><br><b>Static = Device Static + "
                + "Design Static</b><br><br><b>Device Static</b><br>Transistor Leakage Power"
                + " when the device is powered and not<br>configured.<br><br><b>"
                + "Design Static</b><br>Power when the device is configured and there is no "
                + "switching<br>activity. Includes static power in I/O DCI terminations."
                + "<br><br><b>Design Dynamic</b><br>Average power from user logic utilization and switching"
                + " activity.<br><br>";

        tip = "Maximum allowable junction temperature exceeded.<br>To lower junction temperature, reduce dynamic power with<br>power optimization, lower ambient temperature and/or<br>use heat sinks. Refer to UG907 for additional techniques.";
        HResource resource = outOfRange? PAResourceOtoP.PowerResultSummaryPanel_MAXIMUM_ALLOWABLE_JUNCTION_TEMPERATURE: PAResourceOtoP.PowerResultSummaryPanel_TOTAL_ON_CHIP_POWER;
        HTextField tf1 = createField(tPanel, "<html><b>Total On-Chip Power: </b></html>", onChipPower, resource, gridy++, true);

        tf1.setFont(tf1.getFont().deriveFont(Font.BOLD));

        // The FPGA and HBM split appears only when HBM power is above zero; otherwise the total
        // stands alone.
        float hbmPower = getEstimate().getTotalHBMPower();

        // If any hbm power is present, print individual fpga and hbm power fields
        if (hbmPower > 0.0f)
          {
            float fpgaPower = getEstimate().getTotalFpgaPower();
            String totalFpgaPower = String.valueOf(format.format(fpgaPower) + " " + getEstimate().getPowerUnit(true));
            tip = "FPGA Power";
            HTextField fptf = createField(tPanel, "FPGA Power:", totalFpgaPower, PAResourceOtoP.PowerResultSummaryPanel_FPGA_POWER, gridy++, true);

            String totalHbmPower = String.valueOf(format.format(hbmPower) + " " + getEstimate().getPowerUnit(true));
            HTextField hbmtf = createField(tPanel, "HBM Power:", totalHbmPower, PAResourceOtoP.PowerResultSummaryPanel_HBM_POWER, gridy++, true);

            // Indent the labels of these fields
            if (fptf.getLabelForComponent() != null && fptf.getLabelForComponent() instanceof JLabel)
              {
                JLabel label = (JLabel)fptf.getLabelForComponent();

                label.setBorder(BorderFactory.createEmptyBorder(0, 50, 0, 0));
              }
            if (hbmtf.getLabelForComponent() != null && hbmtf.getLabelForComponent() instanceof JLabel)
              {
                JLabel label = (JLabel)hbmtf.getLabelForComponent();

                label.setBorder(BorderFactory.createEmptyBorder(0, 50, 0, 0));
              }
          }

        // A budget of zero or less counts as unset: this row shows Not Specified and the margin
        // row below shows N/A.
        float   totalBudget = getEstimate().getTotalPowerBudget();
        String totalPowerBudget = ( totalBudget>0 ) ? String.valueOf(format.format(totalBudget) + " " + getEstimate().getPowerUnit(true))
            : "Not Specified";

        tip = "Design Power Budget";
        HTextField dbTf = createField(tPanel, "<html><b>Design Power Budget: </b></html>", totalPowerBudget,
            PAResourceOtoP.PowerResultSummaryPanel_DESIGN_POWER_BUDGET,
            gridy++, true);
        dbTf.setFont(dbTf.getFont().deriveFont(Font.BOLD));

        int id = PowerApi.XPowerEnvSetting.PROCESS_TYPE.getID();
        String value = getEstimate().getEnvSettingValue(id, true);
        tip = "Process";
        HTextField processTf = createField(tPanel, "<html><b>Process: </b></html>", value,
            PAResourceOtoP.PowerApi_PROCESS_ACCOUNTS_FOR_MANUFACTURING_PROCESS,
            gridy++, true);
        // A typical process is shown in orange and any other value in dark green, and the match
        // ignores case.
        if (value.equalsIgnoreCase("typical"))
          processTf.setForeground(new Color(252,107,3));
        else
          processTf.setForeground(new Color(0,100,0));
        processTf.setToolTipText("Maximum process should be specified for worst-case power and to ensure correct power delivery design.");

        // The margin is the budget minus the on-chip total. For example, a budget of 10 and a
        // total of 12.5 give -2.5 before formatting.
        String budgetMargin = ( totalBudget>0 )
            ? String.valueOf(format.format(totalBudget-totalPower)
                + " " + getEstimate().getPowerUnit(true))
                : "N/A";
        tip = "Power Budget Margin";
        HTextField pbmTf = createField(tPanel, "<html><b>Power Budget Margin: </b></html>", budgetMargin,
            PAResourceOtoP.PowerResultSummaryPanel_POWER_BUDGET_MARGIN, gridy++, true);
        pbmTf.setFont(pbmTf.getFont().deriveFont(Font.BOLD));

        // The margin turns red only when a budget is set and the total exceeds it; a total equal
        // to the budget keeps the default colour.
        if ( totalBudget>0 && totalBudget<totalPower )
          pbmTf.setForeground(Color.red);

        // Forces at least one decimal on the shared m_format, so a junction temperature of 85
        // shows as 85.0°C. The setting stays on that formatter after this method returns.
        m_format.setMinimumFractionDigits(1);
        float   junctionTemp = getEstimate().getJunctionTemp(true);
        // Each caption assignment sits directly before the field it describes, so reordering these
        // statements would pair captions with the wrong rows.
        HResourceUtils.ms_tipUseCaption = "Estimated junction temperature.<br><br>Highlighted with orange when the estimated junction temperature"
                +"<br>exceeds the maximum value for the selected grade.\n\n"
                +"Estimates are calculated up to the absolute maximum temperature\n"
                +"after which point 125+ is shown in red and the power and thermal\n"
                +"estimates are no longer valid.<br><br>The background is blue when the user values is used.";
        HTextField tf2 = createField(tPanel, "<html><b>Junction Temperature: </b></html>", String.valueOf(m_format.format(junctionTemp) + celsius),
            PAResourceOtoP.PowerResultSummaryPanel_JUNCTION_TEMPERATURE, gridy ++, true);


        tf2.setFont(tf2.getFont().deriveFont(Font.BOLD));

        // Shows the margin in degrees and in watts, for example 12.3°C (4.1 W). Both numbers go
        // through m_format, so the watts here ignore the power format chosen above.
        String      marginString = String.valueOf(m_format.format(thermalMargin) + celsius + " (" + m_format.format(getEstimate().getThermalMarginInWatts()) + " W)");
        HResourceUtils.ms_tipUseCaption = "Temperature and power margin to or in excess of the maximum\n"
                +"accepted range for this device grade.\n\n"
                +"Thermal margin is negative when estimated junction temperature\n"
                +"exceeds the maximum specified value. In this case, use this\n"
                +"information to decide how best to address the excess power\n"
                +"consumed on-chip.";
        HTextField tf3 = createField(tPanel, "Thermal Margin: ", marginString, PAResourceOtoP.PowerResultSummaryPanel_THERMAL_MARGIN, gridy ++, true);
        // id is reused, this time to look up the ambient temperature setting and its units.
        id = PowerApi.XPowerEnvSetting.AMBIENT_TEMP.getID();
        value = getEstimate().getEnvSettingValue(id, true) + " " + getEstimate().getEnvSettingUnits(id);
        tip = "Ambient Temperature";
        createField(tPanel, "Ambient Temperature: ", value, PAResourceOtoP.PowerApi_USER_SPECIFIED_AMBIENT_TEMPERATURE, gridy++, true);

        HResourceUtils.ms_tipUseCaption = "Effective thermal resistance. User selected package, airflow, heatsink and board characteristics are used with characterization and simulation to calculate.";
        HTextField tf4 = createField(tPanel, String.valueOf("Effective" + theta + "JA: "),
                                     String.valueOf(m_format.format(getEstimate().getThetaJA(true)) + celsius + "/W"),
                                     PAResourceOtoP.PowerResultSummaryPanel_EFFECTIVE_JA,
                                     gridy++, true);

        // Highlight the text fields if the margin is not positive
        if ( thermalMarginMax <= 0 || outOfRange)
          {
            Color c = PowerColors.sharedInstance().getErrorColor();
            tf1.setForeground(c);
            tf2.setForeground(c);
            tf3.setForeground(c);
          }
        else if ( thermalMargin <= 0 )
          {
            Color c = PowerColors.sharedInstance().getWarningColor();
            tf1.setForeground(c);
            tf2.setForeground(c);
            tf3.setForeground(c);
          }
        else
          {
            if (getEstimate().isUserJunctionTemp(true))
                tf2.setForeground(PowerColors.sharedInstance().getUserColor());

            else if ( getEstimate().isUserThetaJA(true) )
                tf4.setForeground(PowerColors.sharedInstance().getUserColor());
          }
        float offChipPower = getEstimate().getOffChipPower(getPart());

            // Show a formatted negative zero as 0
        value = format.format(offChipPower);
        // A tiny negative value can format with a leading minus and show as -0; only that exact
        // text is replaced by 0.
        value = value.equals("-0")? "0": value;
        createField(tPanel, String.valueOf("Power supplied to off-chip devices: "),
                                                    String.valueOf(value + " " +getEstimate().getPowerUnit(true)),
                                                    PAResourceOtoP.PowerResultSummaryPanel_POWER_SUPPLIED_TO_OFF_CHIP_DEVICES,
                                                    gridy++, true);


        // Confidence
        tPanel.createLabel(0, gridy, "Confidence level: ", false);

        Component fl = getConfLink();

        tPanel.addComponent(1, gridy, fl, false);

        // The figure grid goes in row 1, between the description and the advisor link.
        summaryPanel.addComponent(0, 1, tPanel, false, true);

        /*Link to launch the power constraint advisor*/

        tip = "<html><a href>Launch Power Constraint Advisor</a> to find and fix <br/> invalid switching activity</html>";
        // The link's action looks up the constraints wizard command on the base tab at click time
        // and runs it only when canRunCommand allows.
        HHyperlinkLabel hyperlinkLabel = new HHyperlinkLabel(tip,
            PAResourceOtoP.PowerResultSummaryPanel_LAUNCH_POWER_CONSTRAINT,
            new AbstractAction()
            {
              @Override
              public void actionPerformed(ActionEvent e)
              {
                 CommandHandler ch = m_baseTab.findCommand(PACommandNames.POWER_CONSTRAINTS_WIZARD);
                 if (ch.canRunCommand ())
                     ch.runCommand();
              }
          });
        // Borrows the border of a default JLabel so the link lines up with ordinary labels.
        hyperlinkLabel.setBorder(new JLabel("X").getBorder());
        summaryPanel.addComponent(0, 2, hyperlinkLabel, true);

        return (summaryPanel);
      }

    /**
     * The link text is the overall confidence level. The popup content delegates to
     * getConfidenceDetails, so the details are built from the estimate when the popup asks for its
     * component.
     */
    private HHyperLinkButton getConfLink()
      {
        PowerEstimation estimate = getEstimate();
        String tip = "Click for more details";
        return (new HHyperLinkPopup(estimate.getPowerConfidenceLevel(estimate.getPowerConfidenceOverAll()),
        PAResourceOtoP.PowerResultSummaryPanel_CLICK_FOR_MORE_DETAILS,
            new HPopup.HPopupContent()
              {
                public Component getComponent()
                  {
                    return (getConfidenceDetails());
                  }

                public String getTitle()
                {
                    return ("Confidence Level Details");
                }

              }));
      }

    /**
     * Lists every confidence category except the overall one, which the link already shows. Each
     * category takes two grid rows, with name and level on the first and the detail text in column
     * 1 of the second. With four categories and overall index 0, this gives six rows, numbered 0
     * to 5.
     */
    private Component getConfidenceDetails()
      {
        GridPanel   panel = new GridPanel(false, new Insets(0,3,0,3));
        panel.setOpaque(false);
        panel.setBorder(SwingUtils.createEmptyBorder(0, 3, 5, 3));

        int gridy = 0;

        PowerEstimation est = getEstimate();
        for (int i = 0; i < est.getPowerConfidenceCount(); i++)
          {
            if (i != est.getPowerConfidenceOverAll())
              {
                int powerConfidence = i;
                JLabel      l = panel.createLabel(0, gridy, est.getPowerConfidenceName(powerConfidence) + ":");
                l.setBorder(SwingUtils.createEmptyBorder(7, 0, 0, 0));
                l = panel.createLabel(1, gridy++, est.getPowerConfidenceLevel(powerConfidence));

                // Low is shown in red and medium in amber, with case ignored; any other level
                // keeps the default colour.
                if(est.getPowerConfidenceLevel(powerConfidence).equalsIgnoreCase("low"))
                   l.setForeground(Color.red);
                else if(est.getPowerConfidenceLevel(powerConfidence).equalsIgnoreCase("medium"))
                  l.setForeground(new Color(235, 159, 1));
                l.setFont(l.getFont().deriveFont(Font.BOLD));
                l.setBorder(SwingUtils.createEmptyBorder(7, 0, 0, 0));
                HMultilinePanel     ml = new HMultilinePanel(est.getPowerConfidenceDetail(powerConfidence));
                panel.addComponent(1, gridy++, ml, true);
              }
          }
        return (panel);
      }


    /**
     * The chart listener turns the clicked power type into its display name and asks the callback
     * to switch to that tab; after cleanup the callback is null and clicks do nothing.
     */
    private JPanel  buildGraphPanel()
      {
        return (new PowerSummaryChart(getPowerData(), getPart(), new PChart.PChartCallback()
          {
            public void showTable(int type)
              {
                String      name = getEstimate().getPowerTypeName(type);
                if (m_callback != null) // could be cleaned up
                  {
                    m_callback.switchTab(name);
                  }
              }
          }));
      }

    /**
     * Clears the callback before base cleanup so that later chart clicks are ignored instead of
     * switching tabs.
     */
    @Override
    public void cleanup()
      {
        m_callback = null;
        super.cleanup();
      }
  }
