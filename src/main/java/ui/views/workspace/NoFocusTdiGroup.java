/*
 * Tab group whose tab-area buttons are HNoFocusButton instances, each handing its look and
 * placement to an HNoFocusButtonHelper built for the same button type. For the icon and the
 * preferred size, the helper's value is used when it is non-null; otherwise the JIDE default
 * applies.
 */
package ui.views.workspace;

import com.jidesoft.document.TdiGroup;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;

import ui.utils.HSystem;
import ui.utils.swing.button.HNoFocusButtonHelper;

class NoFocusTdiGroup extends TdiGroup {
  final BaseWorkspaceClosure4 documentPane;
  
	NoFocusTdiGroup(final BaseWorkspaceClosure4 documentPane) {
		this.documentPane = documentPane;
	}
	
  
  public NoFocusButton createNoFocusButton(int type) {
    return new HNoFocusButton(type);
  }
	
  
  class HNoFocusButton extends JideTabbedPane.NoFocusButton {
	  
	  private final HNoFocusButtonHelper m_helper;
    
    public HNoFocusButton(int type) {
      super(type);
      m_helper = new HNoFocusButtonHelper(type);
    }
    
		@Override
    public Icon getIcon() {
      return (m_helper.getIcon() == null) ? super.getIcon() : m_helper.getIcon();
    }
    
		@Override
    public Dimension getPreferredSize() {
      return (m_helper.getPreferredSize() == null) ? super.getPreferredSize() : m_helper.getPreferredSize();
    }
    
    @Override
    public boolean isVisible() {
      // Visible only when the helper accepts this type and the superclass also reports visible.
      return m_helper.isVisibleType() && super.isVisible();
    }

    @Override
    protected void paintComponent(Graphics g) {
      if (getIcon() != null) {
        m_helper.paintComponentWithIcon(this, g, isEnabled(), isMouseOver(), isMousePressed(), isShowCloseButtonOnMouseOver(), getWidth(),
         getHeight(), getTabPlacement(), false);
      } else {
        // A disabled button clears its hover and pressed state, so neither is passed to the helper
        // when painting.
        if (!isEnabled()) {
          setMouseOver(false);
          setMousePressed(false);
        }
        m_helper.paintComponent(g, isEnabled(), isMouseOver(), isMousePressed(), isShowCloseButtonOnMouseOver(), getWidth(), getHeight(),
         getTabPlacement());
      }
    }

    @Override
    public void setBounds(int x, int y, int width, int height) {
      // In one mode, buttons of type 5 are moved down by the tab area's bottom inset before the
      // helper adjusts x and y.
      if (HSystem.isFrankMode() && this.getType() == 5) {
        Insets insets = getTabAreaInsets();
        super.setBounds(m_helper.getXBounds(x), m_helper.getYBounds(y+insets.bottom), width, height);
      } else {
        super.setBounds(m_helper.getXBounds(x), m_helper.getYBounds(y), width, height);
      }  
    }
    
  }
  
}
