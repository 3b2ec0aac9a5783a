// Stand-in for the outside component library: the centre area of a docking layout.
package com.jidesoft.docking;

import javax.swing.JPanel;
import java.awt.BorderLayout;

/** The centre area of a docking layout, where the documents are. */
public class Workspace extends JPanel {
  private boolean m_acceptDockableFrame = true;

  public Workspace() { super(new BorderLayout()); }
  public boolean isAcceptDockableFrame() { return m_acceptDockableFrame; }
  /** Whether frames may be dropped into the workspace. */
  public void setAcceptDockableFrame(boolean b) { m_acceptDockableFrame = b; }
}
