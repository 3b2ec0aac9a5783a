/*
 * Lets the user choose a highlight range in a slider panel built from the spec, and writes it back
 * to the spec only when OK is pressed. The info text builds a label from the spec name by dropping
 * any parenthesized suffix and adding " (%)".
 */
package ui.frank.report.build.aie.aiemetrics.helper;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;

import ui.dlg.common.BaseMsgDialog;
import ui.utils.swing.SwingUtils;
import ui.views.BaseTab;

/**
 * Dialog for highlighting tiles in an AIE Technology Metrics chart.
 * 
 * Dialog lets user select the range of tiles that should be highlighted.
 * 
 */
@SuppressWarnings("serial")
public class AieMetricsHighlightDialog extends BaseMsgDialog
{
  private static String TITLE = "Highlight Range";
  private final AieMetricsSpec m_spec;
  private AieMetricsRangeSliderPanel m_slider;

  public AieMetricsHighlightDialog(BaseTab tab, AieMetricsSpec spec)
  {
    super(tab.getTopLevelFrame(), TITLE);
    m_spec = spec;
    createPanels();
  }
  
  @Override
  protected String getInfoText()
  {
    return "Select " + getTypeLabel() + " range for highlighting all tiles.";
  }
  
  /**
   * Given "Load (avg)", indexOf gives 5, substring(0, 4) gives "Load", and the result is "Load
   * (%)". The character before "(" is dropped on the assumption that it is a space. A name with no
   * "(" or one that starts with "(" only gets " (%)" appended.
   */
  private String getTypeLabel()
  {
    String str = m_spec.getName();
    int start = str.indexOf("(");
    if (start > 0) {
      str = str.substring(0, start-1) + " (%)"; 
    } else {
      str = str + " (%)";
    }
    return str;
  }

  @Override
  protected Component createActionContent()
  {
    JPanel panel = getJPanel();
    
    m_slider = new AieMetricsRangeSliderPanel(m_spec);
    panel.add(m_slider, BorderLayout.NORTH);
    return panel;
  }
  
  @Override
  public Dimension getPreferredSize()
  {
    Dimension sz = super.getPreferredSize();
    // Only the width is fixed, at 350 scaled for the display; the height stays as computed.
    sz.width = SwingUtils.scaleSize(350f);
    return sz;
  }
  
  @Override
  public void onOK()
  {
    // The slider's range is written to the spec before the dialog closes; cancelling leaves the
    // spec untouched.
    m_slider.saveSpec();    
    super.onOK();
  }
}
