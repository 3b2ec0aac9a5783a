/*
 * Collects a from/to percentage range and a color for a new bin, and lets the user confirm only
 * input that fits the spec. Both float fields share one change listener, and the color box has its
 * own action listener; each of them calls updateControlPanel, which checks the range against the
 * spec's minimum and maximum and enables or disables the inherited OK button. showDialog runs the
 * same check once before the dialog appears, so OK starts in the correct state. Callers read
 * getFrom, getTo and getColor after the dialog closes.
 */
package ui.frank.report.build.aie.aiemetrics.helper;

import com.jidesoft.combobox.ColorComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

import javax.swing.JPanel;

import ui.MainWindow;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.utils.HMathUtils;
import ui.utils.jide.HColorComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HFloatField;

/**
 * Dialog for inserting a bin into an AIE Technology Metrics bar chart
 * 
 * Dialog lets the user provide range and change color.
 * 
 */
@SuppressWarnings("serial")
public class AieMetricsAddBinDialog extends BaseMsgDialog
{
  private static final String TITLE = "Insert Bin"; 
  private ColorComboBox        m_colorCB;
  /**
   * Formats the spec's bounds for the info text only; it plays no part in validation.
   */
  private NumberFormat m_format = HMathUtils.createDecimalFormat();
  
  private AieMetricsSpec       m_spec;
  private HFloatField          m_fromTF;
  private HFloatField          m_toTF;

  public AieMetricsAddBinDialog(MainWindow parent, AieMetricsSpec spec)
  {
    super(parent, TITLE);
    m_spec = spec;
    init();
  }
  
  @Override
  protected String getInfoText()
  {
    // The bounds come from the spec, so a spec spanning 0 to 100 asks for a range between those
    // two values.
    String lb = m_format.format(m_spec.getMinValue() );
    String ub = m_format.format(m_spec.getMaxValue() );    
    return "Specify a range between " + lb + "% and " + ub + "% and a color for the new bin.";
  }

  @Override
  protected Component createActionContent()
  {
    HPanel binVals = createBinValuesPanel();
    JPanel colors = createColorPanel();
    
    GridPanel gp = new GridPanel();
    gp.addComponent(0, 0, binVals, true);
    gp.addComponent(0, 1, colors, true);
    return gp;
  }
  
  private HPanel createBinValuesPanel()
  {
    HPanel panel = new HPanel(new BorderLayout() );
    
    String tip = "From Text Field";
    m_fromTF = new HFloatField(4, FrankResource.AieMetricsAddBinDialog_FROM_TEXT_FIELD);
    tip = "To Text Field";
    m_toTF = new HFloatField(4, FrankResource.AieMetricsAddBinDialog_TO_TEXT_FIELD);
    
    // One listener serves both fields, so editing either one re-checks the whole input.
    HFloatField.HFloatChangeListener cl = new HFloatField.HFloatChangeListener() 
    {
      @Override
      public void valueChanged()
      {
        updateControlPanel();
      }
    };
    m_fromTF.addChangeListener(cl);
    m_toTF.addChangeListener(cl);
    
    //---
    JPanel fromP = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 7) );
    fromP.add(new HLabel("From: ") );
    fromP.add(m_fromTF);
    fromP.add(new HLabel("%   ") );
    panel.add(fromP, BorderLayout.WEST);
    
    //---
    JPanel toP = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 7) );
    toP.add(new HLabel("To: ") );
    toP.add(m_toTF);
    toP.add(new HLabel("%") );
    panel.add(toP, BorderLayout.EAST);
      
    return panel;
  }
  
  private JPanel createColorPanel()
  {
    JPanel colorPanel = new JPanel(new BorderLayout() );
    colorPanel.add(new HLabel("Color: "), BorderLayout.WEST);
    // Starts with yellow selected, so the null-color check passes until the user clears the
    // selection.
    m_colorCB = new HColorComboBox(Color.yellow, FrankResource.AieMetricsAddBinDialog_COLOR);
    m_colorCB.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        updateControlPanel();
      } } ); 
    colorPanel.add(m_colorCB);
    return colorPanel;
  }
  
  /**
   * Every rule below can only clear the flag, so all of them must pass for OK to be enabled.
   */
  private void updateControlPanel()
  {
    boolean enabled = true;
    
    // An empty or unparsable field disables OK without comparing any values.
    if (m_fromTF.isValidFloat() && m_toTF.isValidFloat() ) {
      float from = m_fromTF.getValue();
      float to = m_toTF.getValue();
      if (from < m_spec.getMinValue() ) enabled = false;
      if (to > m_spec.getMaxValue() ) enabled = false;
      // With spec bounds 0 to 100, the range 30 to 60 passes, while -5 to 60 or 60 to 60 fails.
      // The check is inclusive at both bounds, but from must be strictly less than to.
      if (to <= from) enabled = false;
    } else {
      enabled = false;
    }
   
    Color c = m_colorCB.getSelectedColor();
    // A cleared color selection also blocks OK, because the table needs a color for the new bin.
    if (c == null) enabled = false;
    
    m_okButton.setEnabled(enabled);
  }
  
  @Override
  public void onCancel()
  {
    super.onCancel();
  }
  
  /**
   * These getters do not re-validate, so read them only after the dialog ended with OK.
   */
  public Float getTo()
  {
    return m_toTF.getValue();
  }
  
  public Float getFrom() { return m_fromTF.getValue(); }
  
  public Color getColor()
  {
    return m_colorCB.getSelectedColor();
  }
  
  @Override
  public void showDialog()
  {
    // Runs the check before the user touches anything, so OK is disabled for the initial empty
    // fields.
    updateControlPanel();
    super.showDialog();
  }
}
