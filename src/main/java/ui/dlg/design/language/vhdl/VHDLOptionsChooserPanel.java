/*
 * Keeps the panel's own ElaborateOptions, opens a VHDLOptionsDialog to edit them, and shows a
 * one-line text summary of them in the chooser. selectObject builds the dialog on the current
 * options. On OK it copies the dialog's result back into the panel's options and then runs the
 * callback registered through notifyOptionsChanged. getObjectName rebuilds the summary from the
 * defines, from the uppercase flag when it differs from a fresh default, and from the VHDL version
 * when the panel is not in simulation mode.
 */
package ui.dlg.design.language.vhdl;

import java.awt.Dialog;

import ui.cmd.DesignCommands;
import ui.data.rtl.ElaborateOptions;
import ui.data.rtl.NameValue;
import ui.data.rtl.NameValueIter;
import ui.dlg.common.ChooserPanel;
import ui.resource.PAResourceTtoZ;

public class VHDLOptionsChooserPanel extends ChooserPanel {
  private ElaborateOptions m_opts;
  private Runnable m_itemChanged;
  private boolean m_isSimulation;
  private VHDLOptionsDialog m_dlg;
  private boolean m_vhdlDefinesChanged;

  public VHDLOptionsChooserPanel(Dialog dialog, ElaborateOptions opts, boolean isSimulation) {
    super(dialog, PAResourceTtoZ.VHDLOptionsChooserPanel_SPECIFY_COMPILATION_OPTIONS_FOR_VHDL, false);
    String tip = "Specify compilation options for VHDL files";
    m_isSimulation = isSimulation;
    m_opts = new ElaborateOptions();
    // The constructor copies the caller's options into a fresh instance owned by the panel,
    // whereas setOpts keeps the reference it is given.
    m_opts.copy(opts, m_isSimulation);
    loadObject();
    getOpenButton().setMnemonic('H');
  }

  public void setOpts(ElaborateOptions opts) {
    m_opts = opts;
    loadObject();
  }

  @Override
  protected boolean selectObject() {
    // The dialog gets m_opts itself, but its onOK builds a new object rather than editing the one
    // passed in, so edits reach the panel only through the copy below.
    m_dlg = new VHDLOptionsDialog(m_parentDialog, m_opts, m_isSimulation);
    m_dlg.showDialog();
    if (m_dlg.isOK()) {
      m_opts.copy(m_dlg.getOpts(), m_isSimulation);
      if (m_itemChanged != null) 
        m_itemChanged.run();
    }
    // On cancel the options are left as they were and the change callback does not run.
    return m_dlg.isOK();
  }

  public void setVHDLDefinesChanged(boolean b) {
    m_vhdlDefinesChanged = b;
  }
  
  public boolean getVHDLDefinesChanged() {
    return m_vhdlDefinesChanged;
  }
  
  public void notifyOptionsChanged(Runnable r) {
    m_itemChanged = r;
  }

  @Override
  protected String  getObjectName() {
    // Guards against setOpts having been called with null.
    if (m_opts == null) 
      return null;
    StringBuilder sb = new StringBuilder();
    // Each define adds one entry followed by a space. For example, FOO with value 1 and BAR with
    // no value give "<VHDL_DEFINE>={FOO 1} <VHDL_DEFINE>={BAR} ", where <VHDL_DEFINE> is the
    // DesignCommands constant.
    for (NameValueIter it = m_opts.createVHDLDefineIter(); it.hasNext(); ) {
      NameValue nv = it.next();
      sb.append(DesignCommands.VHDL_DEFINE).append("=");
      sb.append("{");
      sb.append(nv.getName());
      if (nv.hasValue())
        sb.append(" ").append(nv.getValue());
      sb.append("} ");
    }
    // A freshly built ElaborateOptions serves as the baseline, so the uppercase setting is listed
    // only when it differs from the default.
    ElaborateOptions defaults = new ElaborateOptions();
    if (m_opts.isUpperCase() != defaults.isUpperCase()) 
      sb.append(DesignCommands.VHDL_UPPERCASE).append("=").append(
          m_opts.isUpperCase() ? "true " : "false ");
    // The version comes last and has no trailing space.
    if (!m_isSimulation) 
      sb.append("vhdl_version=").append(m_opts.getVHDLVersion().getName());
    return sb.toString();
  }
  
  /**
   * Stays null until selectObject has run at least once.
   */
  public VHDLOptionsDialog getVHDLDialog() {
    return m_dlg;
  }
  
  public ElaborateOptions getOpts() {
    return m_opts;
  }
  
}
