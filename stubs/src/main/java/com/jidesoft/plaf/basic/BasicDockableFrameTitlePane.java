// Stand-in for the outside component library: the title pane of a dockable frame.
package com.jidesoft.plaf.basic;

import com.jidesoft.docking.DockableFrame;

import javax.swing.*;
import java.awt.*;

/** The title pane of a dockable frame: the title (or a custom title component) and the frame's buttons. */
public class BasicDockableFrameTitlePane extends JPanel {
  private final DockableFrame m_frame;
  private final JPanel m_buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 1, 0));

  public BasicDockableFrameTitlePane(DockableFrame frame) {
    super(new BorderLayout());
    m_frame = frame;
    m_buttons.setOpaque(false);
    setBorder(BorderFactory.createEmptyBorder(1, 4, 1, 1));
    setBackground(UIManager.getColor("InternalFrame.inactiveTitleBackground"));
    refresh();
  }

  /** Builds the pane again from the frame's title, title component and buttons. */
  public void refresh() {
    removeAll();
    JComponent title = m_frame.getTitleLabelComponent();
    add(title != null ? title : new JLabel(m_frame.getTitle(), m_frame.getFrameIcon(), SwingConstants.LEADING), BorderLayout.CENTER);
    m_buttons.removeAll();
    for (int b : m_frame.getButtonsOrder()) {
      Action a = m_frame.getButtonAction(b);
      if (a != null && (m_frame.getAvailableButtons() & b) != 0) {
        JButton button = new JButton(a);
        button.setMargin(new Insets(0, 2, 0, 2));
        button.setFocusable(false);
        m_buttons.add(button);
      }
    }
    add(m_buttons, BorderLayout.EAST);
    revalidate();
    repaint();
  }
}
