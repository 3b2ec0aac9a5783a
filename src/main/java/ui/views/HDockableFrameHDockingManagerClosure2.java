/*
 * Provides a docking FrameContainer whose title buttons are HNoFocusButton instances. Each one
 * hands its icon, visibility, position, preferred size and painting to an HNoFocusButtonHelper
 * made for the same button type. Where the helper returns null for the icon or the preferred size,
 * the JIDE base behavior is used instead.
 */
package ui.views;

import com.jidesoft.docking.DockingManager;
import com.jidesoft.docking.FrameContainer;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;

import ui.utils.swing.button.HNoFocusButtonHelper;

class HDockableFrameHDockingManagerClosure2 extends FrameContainer {
	HDockableFrameHDockingManagerClosure2(final HDockableFrame.HDockingManager manager, DockingManager dockingManager) {
		super(dockingManager);
		this.manager = manager;
	}
	
	/**
	 * Factory override through which the container builds its buttons, so each button gets the
	 * helper-backed subclass.
	 */
	public NoFocusButton createNoFocusButton(int type) {
		return new HNoFocusButton(type);
	}
	
	class HNoFocusButton extends NoFocusButton {
        private final HNoFocusButtonHelper m_helper;
		public HNoFocusButton(int type) {
            super(type);
            // Built after super(type), so base-class calls that reach the overridden methods
            // during construction would find the helper still null.
            m_helper = new HNoFocusButtonHelper(type);
		}
        
        @Override
        public Icon getIcon() {
            // A null icon from the helper falls back to the base icon.
            return m_helper.getIcon() == null ? super.getIcon(): m_helper.getIcon();
        }
        
        @Override
        public boolean isVisible() {
            // A button shows only when the helper allows its type and the base class also reports
            // it visible.
            return m_helper.isVisibleType() && super.isVisible();
        }
        
        @Override
        public void setBounds(int x, int y, int width, int height) {
            // Only x and y pass through the helper; width and height are used unchanged.
            super.setBounds(
                    m_helper.getXBounds(x),
                    m_helper.getYBounds(y),
                    width, height
            );
        }
        
        @Override
        public Dimension getPreferredSize() {
            return m_helper.getPreferredSize() == null ?super.getPreferredSize(): m_helper.getPreferredSize();
        }
        
        @Override
        protected void paintComponent(Graphics g) {
            // When the button has an icon, the helper paints it using the container's
            // show-close-on-hover setting and tab placement, and the plain painting path is
            // skipped.
            if(getIcon() != null) {
                m_helper.paintComponentWithIcon(this, g, 
                        isEnabled(), isMouseOver(), isMousePressed(),
                        HDockableFrameHDockingManagerClosure2.this.isShowCloseButtonOnMouseOver(),
                        getWidth(), getHeight(),
                        HDockableFrameHDockingManagerClosure2.this.getTabPlacement(), false);
                return;
            }
            
			// A disabled button clears its hover and pressed flags, so the helper never draws it
			// highlighted. This happens only on the path without an icon.
			if(!isEnabled()) {
				setMouseOver(false);
				setMousePressed(false);
			}
            
			m_helper.paintComponent(g,
                    isEnabled(), isMouseOver(), isMousePressed(),
                    HDockableFrameHDockingManagerClosure2.this.isShowCloseButtonOnMouseOver(),
					getWidth(), getHeight(),
                    HDockableFrameHDockingManagerClosure2.this.getTabPlacement());
		}

	} // internal class HNoFocusButton
    
	//
	// data members
	//
	final HDockableFrame.HDockingManager manager;
}
