/*
 * Shows a single General panel for a pin-limit timing object: constraint, slack, period,
 * constraint value, device limit, logical pin, site pin and clock net. createPropertyPanels builds
 * the grid. initPropertyPanels then stores the PinLimit, initialises the netlist, calls
 * createPanels and fills the fields. Numbers are written by one DecimalFormat fixed at exactly
 * three fraction digits, so 1.5 becomes "1.500". Several labels are kept as fields so their text
 * or visibility can change per object.
 */
package ui.views.properties.timingpath;

import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.ahier.AHInstTerm;
import ui.data.timing.PinLimit;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.label.InstTermLabel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.utils.Strings;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

public class PinLimitPropPanels extends PAPropertyPanels
{
   // PROPERTY PANELS
   private static final int GENERAL_PANEL = 0;

   private PinLimit m_pinLimit;
   /**
    * Shared by every numeric field. It is pinned to three fraction digits in the constructor and
    * again in initGeneralPanel.
    */
   private DecimalFormat m_delayFormatter = new DecimalFormat();
   private ScrollableGridPanel m_generalPanel;
   private JLabel m_constrLabel;
   private HTextField m_constrField;
   private HTextField m_slackField;
   private HTextField m_periodField;
   private JLabel m_valueLabel;
   private HTextField m_valueField;
   private JLabel m_limitLabel;
   private HTextField m_limitField;
   private InstTermLabel m_logPinLabel;
   private HTextField m_logPinField;
   private HTextField m_siteField;
   private HTextField m_clockField;

   public PinLimitPropPanels(FloorplanTab fpTab, Component parent)
   {
      super(fpTab, parent);
      // Setting both minimum and maximum to 3 fixes the decimals, so 0.25 shows "0.250" and
      // 1.23456 shows "1.235".
      m_delayFormatter.setMinimumFractionDigits(3);
      m_delayFormatter.setMaximumFractionDigits(3);
   }

   public void createPropertyPanels()
   {
      createGeneralPanel();
   }

   public void initPropertyPanels(Selectable object)
   {
      m_pinLimit = (PinLimit)object;
      initNetlist(m_pinLimit);
      createPanels();
      initGeneralPanel();
   }

   private void createGeneralPanel()
   {
      m_generalPanel = new ScrollableGridPanel();
      GridPanel gridPanel = m_generalPanel.getGridPanel();
      int gridy = 0;
      m_constrLabel = gridPanel.createLabel(0, gridy, "Constraint: "); // Constraint
      m_constrField = gridPanel.createPropertyField(1, gridy++, null, "", false);

      m_slackField = gridPanel.createPropertyField(0, gridy++, "Slack: ", "", false); // Slack
      m_periodField = gridPanel.createPropertyField(0, gridy++, "Period: ", "", false); // Period

      m_valueLabel = gridPanel.createLabel(0, gridy, "Value: "); // Value
      String tip = "Value";
      // The label is created apart from the field so that initGeneralPanel can replace its text
      // with the value's own name.
      m_valueField = gridPanel.createTextField(1, gridy++, null, "", PAResourceOtoP.PinLimitPropPanels_VALUE, false, false);

      m_limitLabel = gridPanel.createLabel(0, gridy, "Limit: "); // Limit
      tip = "Limit";
      m_limitField = gridPanel.createTextField(1, gridy++, null, "", PAResourceOtoP.PinLimitPropPanels_LIMIT, false, false);

      gridPanel.createLabel(0, gridy, "Logical pin: "); // Logical pin
      m_logPinLabel = new InstTermLabel(m_projTab, m_parent);
      // The logical-pin label and the fallback text field share the same cell (column 1, same
      // row). Only one of them is made visible at a time.
      gridPanel.addComponent(1, gridy, m_logPinLabel, false);
      tip = "Logical pin";
      m_logPinField = gridPanel.createTextField(1, gridy++, null, "", PAResourceOtoP.PinLimitPropPanels_LOGICAL_PIN, false, false);
      m_logPinField.setVisible(false); // we only need this field when a logical pin doesn't exist

      m_siteField = gridPanel.createPropertyField(0, gridy++, "Site pin: ", "", false); // Site pin

      // This is the last row, so gridy is not advanced.
      m_clockField = gridPanel.createPropertyField(0, gridy, "Clock network: ", "", false); // Clock network
   }

   private void initGeneralPanel()
   {
      // With no pin limit, the fields keep whatever they showed before.
      if (m_pinLimit == null) return;

      // Constraint
      String constr = m_pinLimit.getConstraintName();
      // When the constraint name fails Strings.isValid, both the label and the field are hidden.
      boolean constrValid = Strings.isValid(constr);
      if (constrValid)
      {
         m_constrField.setText(constr);
      }
      m_constrLabel.setVisible(constrValid);
      m_constrField.setVisible(constrValid);

      // Slack
      int sigDigits = 3;
      // Resets the formatter to three digits before any value is formatted.
      m_delayFormatter.setMinimumFractionDigits(sigDigits);
      m_delayFormatter.setMaximumFractionDigits(sigDigits);
      Float slack = m_pinLimit.getSlack();
      String value = m_delayFormatter.format(slack);
      m_slackField.setText(value);
      // Negative slack is painted red, so -0.125 shows "-0.125" in red. Zero or positive slack
      // takes the constraint field's colour, which undoes red left from a previous object.
      if (slack < 0.0f)
      {
         // Slack is negative
         m_slackField.setForeground(Color.red);
      }
      else
      {
         m_slackField.setForeground(m_constrField.getForeground());
      }

      // Period
      value = m_delayFormatter.format(m_pinLimit.getPeriod());
      m_periodField.setText(value);

      // Value
      value = m_delayFormatter.format(m_pinLimit.getConstraintValue());
      m_valueField.setText(value);
      // The label uses the object's value name followed by ": ".
      m_valueLabel.setText(m_pinLimit.getConstraintValueName() + ": ");

      // Limit
      value = m_delayFormatter.format(m_pinLimit.getDeviceLimit());
      // The delay name is appended after two spaces: a limit of 2.5 with delay name D shows "2.500
      // (D)".
      m_limitField.setText(value + "  (" + m_pinLimit.getDlyName() + ")"); // add delay name to limit value
      m_limitLabel.setText(m_pinLimit.getDeviceLimitName() + ": ");

      // Logical pin
      AHInstTerm logicalPin = m_pinLimit.getLogicalPin();
      // A clickable instance-term label is shown when a logical pin exists. Otherwise the plain
      // text field shows the textual proxy name instead.
      if (logicalPin != null)
      {
         m_logPinLabel.setVisible(true);
         m_logPinField.setVisible(false);
         m_logPinLabel.init(logicalPin);
      }
      else
      {
         m_logPinLabel.setVisible(false);
         m_logPinField.setVisible(true);
         m_logPinField.setText(m_pinLimit.getLogicalPinTextualProxyName());
      }

      // Site pin
      m_siteField.setText(m_pinLimit.getSitePinName());

      // Clock network
      m_clockField.setText(m_pinLimit.getClockNetName());
   }

   public int getNumOfPanels()
   {
      // Only the General panel exists, at index 0.
      return 1;
   }

   public JPanel getPanel(int panelIdx)
   {
      switch (panelIdx)
      {
         case GENERAL_PANEL: return m_generalPanel;
         default: return super.getPanel(panelIdx);
      }
   }

   public String getPanelTitle(int panelIdx)
   {
      switch (panelIdx)
      {
         case GENERAL_PANEL: return "General";
         default: return super.getPanelTitle(panelIdx);
      }
   }

   public HResource getPanelResource(int panelIdx)
   {
      HResource resource = null;
      switch (panelIdx)
      {
         case GENERAL_PANEL:
            String tip = "General";
            resource = PAResourceOtoP.PinLimitPropPanels_GENERAL;
            break;

         default:
            resource = super.getPanelResource(panelIdx);
            break;
      }
      return resource;
   }

   protected boolean isDesignObject()
   {
      return false;
   }
}
