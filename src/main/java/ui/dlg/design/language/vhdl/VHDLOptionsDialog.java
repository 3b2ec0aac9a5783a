/*
 * Shows a defines table and an uppercase checkbox, both filled from the options it is given. On OK
 * it builds a brand-new ElaborateOptions from the table rows and the checkbox, and getOpts then
 * returns that object. Only the defines and the uppercase flag are set on it, and every other
 * option keeps the default of a new ElaborateOptions. Callers therefore copy the result into their
 * own options after OK, as the chooser panel does.
 */
package ui.dlg.design.language.vhdl;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JPanel;

import ui.data.rtl.ElaborateOptions;
import ui.data.rtl.NameValue;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.design.NameValuePanel;
import ui.resource.PAResourceTtoZ;
import ui.utils.swing.checkbox.HCheckBox;

public class VHDLOptionsDialog extends BaseMsgDialog  {
  private ElaborateOptions m_opts;
  private HCheckBox m_upperCaseCB;
  private NameValuePanel m_definesPanel;
  private boolean m_isSim;
  private static final String TITLE = "VHDL Options";

  public VHDLOptionsDialog(Component parent, ElaborateOptions opts, boolean isSim) {
    super(parent, TITLE);
    m_opts = opts;
    m_isSim = isSim;
    init();
  }

  @Override
  protected String getInfoText() {
    return "Specify compilation options for VHDL files.";
  }

  @Override
  protected Component createActionContent() {
    GridPanel gp = new GridPanel();
    int gridY = 0;
    String tip = "Defines";
    // createVHDLDefineIter is called once for the constructor and again for setValue, so each of
    // the two gets its own iterator rather than sharing one.
    m_definesPanel = new NameValuePanel(this, "Defines", m_opts.createVHDLDefineIter(), PAResourceTtoZ.VHDLOptionsDialog_DEFINES);
    m_definesPanel.setValue(m_opts.createVHDLDefineIter());
    gp.addComponent(0, gridY++, m_definesPanel, true);
    
    // Begin Uppercase              
    tip = "Uppercase all identifiers";
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    m_upperCaseCB = new HCheckBox("Uppercase all identifiers", m_opts.isUpperCase(), PAResourceTtoZ.VHDLOptionsDialog_UPPERCASE_ALL_IDENTIFIERS);
    panel.add(m_upperCaseCB);
    gp.addComponent(0, gridY++, panel, true);
    // End Uppercase
    
    return gp;
  }

  @Override
  public void onOK() {
    // The new object replaces the reference to the caller's options, so getOpts returns the
    // caller's object until OK is pressed.
    m_opts = new ElaborateOptions();
    List<NameValue> nvs = m_definesPanel.getNameValues();
    for (NameValue nv : nvs) {
      m_opts.addVHDLDefine(nv);
    }
    m_opts.setUpperCase(m_upperCaseCB.isSelected());
    // Options are rebuilt before the base onOK runs, so they are ready when the caller checks isOK
    // and calls getOpts.
    super.onOK();
  }

  public ElaborateOptions getOpts() {
    return m_opts;
  }
}
