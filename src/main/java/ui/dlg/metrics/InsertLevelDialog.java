/*
 * Asks for a single integer level and a color to add to a MetricSpec. OK is enabled only for a
 * level inside the spec's range that no existing bin already starts at. The level field starts
 * with the value passed to the constructor, and both the field and the color combo box call
 * updateControlPanel on change. That method also recolors the field and rewrites its tooltip to
 * flag a rejected level. showDialog runs it once before display, so the preset level is judged
 * immediately.
 */
package ui.dlg.metrics;

import com.jidesoft.combobox.ColorComboBox;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Iterator;

import javax.swing.JPanel;

import ui.MainWindow;
import ui.data.metrics.MetricBin;
import ui.data.metrics.MetricSpec;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceItoN;
import ui.utils.HMathUtils;
import ui.utils.jide.HColorComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HIntegerField;

public class InsertLevelDialog extends BaseMsgDialog {

  //--- Delcaration
  private static final String TITLE = "Insert Level";

  private ColorComboBox m_colorCB;
  private NumberFormat m_format = HMathUtils.createDecimalFormat();
  private MetricSpec m_spec;
  private HIntegerField m_levelTF;
  private int m_level;

  //--- Members
  
  /**
   *  The constructor.
   */
  public InsertLevelDialog(MainWindow mainWindow, MetricSpec spec, int level) {
    super(mainWindow, TITLE);
    m_spec = spec;
    m_level = level;
    init();
  }

  /**
   *  Get this component info.
   */
  protected String getInfoText() {
    String lb = m_format.format(m_spec.getMinValue());
    // The upper bound is shown as a truncated int rather than through m_format, so a maximum of
    // 7.9 reads as 7, while the lower bound keeps m_format's decimal rendering.
    String ub = "" + (int)m_spec.getMaxValue();
    return "Specify a level between " + lb + " and " + ub
           + " and a color for the new level.";
  }

  protected Component createActionContent() {
    HPanel binVals = createBinValuesPanel();
    JPanel colors = createColorPanel();
    
    GridPanel gp = new GridPanel();
    gp.addComponent(0, 0, binVals, true);
    gp.addComponent(0, 1, colors, true);
    return gp;
  }
  
  /**
   *  Creates the panel that contains the level input.
   */
  private HPanel createBinValuesPanel() {
    HPanel panel = new HPanel(new FlowLayout(FlowLayout.LEFT));
    
    m_levelTF = new HIntegerField(4, PAResourceItoN.InsertLevelDialog_SPECIFY_LEVEL_WHICH_NOT_CREATED);
    m_levelTF.setToolTipText("Specify level which is not created and between the range of " 
          + (int)m_spec.getMinValue() + " to " + (int)m_spec.getMaxValue() + ".");

    HIntegerField.HIntegerChangeListener cl = new HIntegerField.HIntegerChangeListener() {
      public void valueChanged() {
        updateControlPanel();      
      }
    };

    // The preset level is set before the listener is registered, so it cannot reach
    // updateControlPanel, which reads m_colorCB; that combo box is only built later, by
    // createColorPanel.
    m_levelTF.setValue(m_level);
    m_levelTF.addChangeListener(cl);
    
    panel.add(new HLabel("Level: "));
    panel.add(m_levelTF);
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
    m_colorCB = new HColorComboBox(Color.yellow, PAResourceItoN.InsertLevelDialog_COLOR);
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
    if (m_levelTF.isValidInteger()) {
      int level = m_levelTF.getValue();
      // The limits are inclusive: with min 1 and max 10, levels 1 and 10 pass while 0 and 11 fail.
      if (level < m_spec.getMinValue()) enabled = false;
      if (level > m_spec.getMaxValue()) enabled = false;

      // A level counts as taken if any bin's m_from equals it. With bins starting at 1 and 5,
      // entering 5 disables OK, and the scan stops at that bin.
      Iterator iterator = m_spec.getBins().iterator();
      while (iterator.hasNext()) {
        MetricBin bin = (MetricBin)iterator.next();
        if (bin.m_from == level) {
          enabled = false;
          break;
        }
      }
    } else enabled = false;
    // This feedback reflects only the level checks. It is applied before the color test, so a
    // missing color disables OK but leaves the field black.
    if (!enabled) { 
      m_levelTF.setToolTipText(
          "Invalid level. Please enter level, which is not created and between the range of " 
          + (int)m_spec.getMinValue() + " to " + (int)m_spec.getMaxValue() + ".");
      m_levelTF.setForeground(Color.red);
    }
    else { 
      m_levelTF.setToolTipText(
          "Specify level which is not created and between the range of " 
          + (int)m_spec.getMinValue() + " to " + (int)m_spec.getMaxValue() + ".");
      m_levelTF.setForeground(Color.BLACK);
    }
    Color c = m_colorCB.getSelectedColor();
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
  public int getTo() {
    // getTo and getFrom both return the value of the one level field, so the bin they describe
    // starts and ends at the same level.
    return m_levelTF.getValue();
  }

  // this method is used to retrieve the From of bin entered by user in the dialog
  public int getFrom() {
    return m_levelTF.getValue();
  }

  // this method is used to retrieve the color selected by the user in the dialog
  public Color getColor() {
    return m_colorCB.getSelectedColor();
  }

  /**
   * Shows this dialog.
   */
  public void showDialog() {
    // The checks run before display, so a preset level that is out of range or already used shows
    // red and leaves OK disabled from the start.
    updateControlPanel();
    super.showDialog();
  }
}
