/*
 * Collects a new bin's lower and upper bounds and its color for a MetricSpec, and keeps the OK
 * button enabled only while that input is usable. Both float fields and the color combo box report
 * every change to updateControlPanel. That method re-checks the bounds against the spec's range
 * and checks that a color is selected. showDialog runs the same check once before display, and
 * callers read the entered values through getFrom, getTo and getColor.
 */
package ui.dlg.metrics;

import com.jidesoft.combobox.ColorComboBox;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

import javax.swing.JPanel;

import ui.MainWindow;
import ui.data.metrics.MetricSpec;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceItoN;
import ui.utils.HMathUtils;
import ui.utils.jide.HColorComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HFloatField;

public class InsertBinDialog extends BaseMsgDialog {

  //--- Delcaration
  private static final String TITLE = "Insert Bin";

  private ColorComboBox m_colorCB;
  /**
   * Used by getInfoText to render the spec's minimum and maximum in the help text.
   */
  private NumberFormat m_format = HMathUtils.createDecimalFormat();
  private MetricSpec m_spec;
  private HFloatField m_fromTF;
  private HFloatField m_toTF;

  //--- Members
  
  /**
   *  The constructor.
   */
  public InsertBinDialog(MainWindow mainWindow, MetricSpec spec) {
    super(mainWindow, TITLE);
    // Assigned ahead of init(); both the help text and the OK check in updateControlPanel read
    // m_spec.
    m_spec = spec;
    init();
  }

  /**
   * Get this component info.
   */
  protected String getInfoText() {
    String lb = m_format.format(m_spec.getMinValue());
    String ub = m_format.format(m_spec.getMaxValue());
    return "Specify a range between " + lb + " and " + ub
           + " and a color for the new bin.";
  }

  /**
   * The bounds panel is built before the color panel, so m_colorCB, which updateControlPanel
   * reads, only exists once both builders have run.
   */
  protected Component createActionContent() {
    HPanel binVals = createBinValuesPanel();
    JPanel colors = createColorPanel();
    
    GridPanel gp = new GridPanel();
    gp.addComponent(0, 0, binVals, true);
    gp.addComponent(0, 1, colors, true);
    return gp;
  }
  
  /**
   * Creates the panel that contains bin range inputs.
   */
  private HPanel createBinValuesPanel() {
    HPanel panel = new HPanel(new FlowLayout(FlowLayout.LEFT));
    
    String tip;
    tip = "From";
    tip = "To";
    
    m_fromTF = new HFloatField(4, PAResourceItoN.InsertBinDialog_FROM);
    m_toTF = new HFloatField(4, PAResourceItoN.InsertBinDialog_TO);

    HFloatField.HFloatChangeListener cl = new HFloatField.HFloatChangeListener() {
      public void valueChanged() {
        updateControlPanel();
      }
    };
    m_fromTF.addChangeListener(cl);
    m_toTF.addChangeListener(cl);

    panel.add(new HLabel("From: "));
    panel.add(m_fromTF);
    panel.add(new HLabel("To: "));
    panel.add(m_toTF);
    return panel;   
  }

  /*
   *  Creates the color panel.
   */
  private JPanel createColorPanel() {
    JPanel colorPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    HLabel lb = new HLabel("Color: ");
    colorPanel.add(lb);
    String tip = "Color";
    m_colorCB = new HColorComboBox(Color.yellow, PAResourceItoN.InsertBinDialog_COLOR);
    m_colorCB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        updateControlPanel();
      }
    });
    colorPanel.add(m_colorCB);
    return colorPanel;
  }

  /**
   *  Updates the panel.
   */
  private void updateControlPanel() {
    boolean enabled = true;
    // Bounds are inclusive at the spec limits, and the range must not be empty. With min 0 and max
    // 100, From 0 To 100 passes, From 10 To 10 fails on to <= from, and From -5 fails the lower
    // limit. A field that does not hold a valid float disables OK without the other range checks.
    if (m_fromTF.isValidFloat() && m_toTF.isValidFloat()) {
      float from = m_fromTF.getValue();
      float to = m_toTF.getValue();
      if (from < m_spec.getMinValue()) enabled = false;
      if (to > m_spec.getMaxValue()) enabled = false;
      if (to <= from) enabled = false;
    }
    else enabled = false;
    Color c = m_colorCB.getSelectedColor();
    // A missing color disables OK on its own, whatever the range checks decided.
    if (c == null) enabled = false;
    m_okButton.setEnabled(enabled);
  }

  /**
   * Cancel callback.
   */
  public void onCancel() {
    super.onCancel();
  }

  // this method is used to retrieve the To of bin entered by user in the dialog
  public Float getTo() {
    // The float returned by getValue is autoboxed into the returned Float.
    return m_toTF.getValue();
  }

  // this method is used to retrieve the From of bin entered by user in the dialog
  public Float getFrom() {
    return m_fromTF.getValue();
  }

  // this method is used to retrieve the color selected by the user in the dialog
  public Color getColor() {
    return m_colorCB.getSelectedColor();
  }

  /**
   * Shows this dialog.
   */
  public void showDialog() {
    // The listeners only react to edits, so the check runs here to set OK's initial state from the
    // starting field and color values.
    updateControlPanel();
    super.showDialog();
  }
}
