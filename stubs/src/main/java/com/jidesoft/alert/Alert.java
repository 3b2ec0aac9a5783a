// Stand-in for the outside component library: a popup notice shown at a corner of the screen.
package com.jidesoft.alert;

import com.jidesoft.animation.CustomAnimation;
import com.jidesoft.popup.JidePopup;

import javax.swing.SwingUtilities;

/** A popup notice, faded in and out by its show and hide animations. */
public class Alert extends JidePopup {
  private CustomAnimation m_showAnimation, m_hideAnimation;

  public void setShowAnimation(CustomAnimation a) { m_showAnimation = a; }
  public void setHideAnimation(CustomAnimation a) { m_hideAnimation = a; }

  @Override protected void showPopupImmediately() {
    super.showPopupImmediately();
    if (m_showAnimation != null) m_showAnimation.start(SwingUtilities.getWindowAncestor(getContentPane()), null);
  }
  /** Hides the popup after the hide animation. */
  @Override public void hidePopup() {
    if (m_hideAnimation == null || !isPopupVisible()) { super.hidePopup(); return; }
    m_hideAnimation.start(SwingUtilities.getWindowAncestor(getContentPane()), () -> super.hidePopup());
  }
}
