/*
 * Panel holding one check box; its flow layout is left-aligned when a label is shown and centred
 * otherwise.
 */
package ui.data.coregen.xpegua;

import java.awt.FlowLayout;

import ui.frmwork.resource.HResource;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.panel.HPanel;

public class HACGCCustomizedCheckBox extends HPanel {
  private HCheckBox m_checkBox;
  private HResource m_resource;

  public HACGCCustomizedCheckBox(HResource resource) {
    super(new FlowLayout());
    m_resource = resource;
  }

  /**
   * Must run before getCheckBox or setToolTipText, since the check box is created here from the
   * stored resource.
   */
  public void createCustomizedCheckBox(boolean isLabelDisplayed) {
    m_checkBox = new HCheckBox(m_resource);
    if (isLabelDisplayed) {
      setLayout(new FlowLayout(FlowLayout.LEFT, 3, 3));
      add(m_checkBox);
    } else {
      setLayout(new FlowLayout(FlowLayout.CENTER, 3, 3));
      add(m_checkBox);
    }
    setVisible(true);
  }

  public HCheckBox getCheckBox() {
    return m_checkBox;
  }

  /**
   * Puts the tip on both the panel and the inner check box.
   */
  @Override
  public void setToolTipText(String tip) {
    super.setToolTipText(tip);
    m_checkBox.setToolTipText(tip);
  }

}
