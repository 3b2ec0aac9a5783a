/*
 * Mouse listener that copies a button's tooltip into the owning main window's status bar while the
 * pointer is over it, and clears the status when the pointer leaves.
 */
package ui.utils;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

import ui.MainWindow;

public class ShowTooltipInStatusBar extends MouseAdapter
{
  private Component m_owner;

  public ShowTooltipInStatusBar(Component owner) {
    m_owner = owner;
  }

  @Override
  public void mouseEntered(MouseEvent e) {
    // The event source is cast to AbstractButton; a null or empty tooltip leaves the status
    // untouched.
    AbstractButton button = (AbstractButton) e.getComponent();
    String tooltip = button.getToolTipText();
    if (tooltip != null && !tooltip.isEmpty()) {
      MainWindow mw = getMainWindow();
      if (mw != null) {
        mw.displayStatus(tooltip);
      }
    }
  }

  @Override
  public void mouseExited(MouseEvent e) {
    MainWindow mw = getMainWindow();
    if (mw != null) {
      mw.clearStatus();
    }
  }

  private MainWindow getMainWindow() {
    // Uses the owner itself when it is a MainWindow, otherwise asks MainWindow to find the one
    // containing it.
    return m_owner instanceof MainWindow ? (MainWindow) m_owner : MainWindow.getMainWindow(m_owner);
  }
}
