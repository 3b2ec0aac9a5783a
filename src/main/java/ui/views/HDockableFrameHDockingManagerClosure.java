/*
 * Supplies a docking ContainerContainer whose split dividers react to mouse hover. A divider sets
 * a resize cursor that matches the split orientation, but only when the HDockingManager reports
 * resizable and the JDK is version 6 or above. When HSystem.upgradeLookAndFeel() is on, it also
 * paints a highlight over the divider while the mouse moves over it, then calls updateUI when the
 * mouse leaves.
 */
package ui.views;

import com.jidesoft.docking.ContainerContainer;
import com.jidesoft.docking.ContainerContainerDivider;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.swing.JideCursors;
import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.swing.JideSplitPaneDivider;
import com.jidesoft.utils.SystemInfo;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.UIManager;

import ui.utils.HSystem;

class HDockableFrameHDockingManagerClosure extends ContainerContainer {     
	HDockableFrameHDockingManagerClosure(final HDockableFrame.HDockingManager manager, DockingManager dockingManager) {
		super(dockingManager);
		this.manager = manager;
	}

	@Override
	protected JideSplitPaneDivider createSplitPaneDivider() {
		return new ContainerContainerDivider(this) {
			@Override
			protected JideSplitPaneDivider.MouseHandler createMouseHandler() {
				// Both cursors are looked up once for each mouse handler, not on every move.
				final Cursor horizontalCursor = JideCursors.getPredefinedCursor(20);
				final Cursor verticalCursor = JideCursors.getPredefinedCursor(21);

				return new JideSplitPaneDivider.MouseHandler() {
					@Override
					public void mouseMoved(MouseEvent e) {
						// This early return also skips super.mouseMoved, so the base handler gets
						// no move events either.
						if((manager.isResizable() == false) || (SystemInfo.isJdk6Above() == false))
							return;
						
						int orientation = _jideSplitPane.getOrientation();
						setCursor(orientation == JideSplitPane.HORIZONTAL_SPLIT ? horizontalCursor : verticalCursor);
                        
						// paint the divider highlight while hovering
						if(HSystem.upgradeLookAndFeel()) {
							// Painting straight onto the split pane's Graphics happens outside
							// normal painting. The highlight stays until the next repaint, which
							// mouseExited starts through updateUI.
							Graphics g = _jideSplitPane.getGraphics();
							g.setColor(UIManager.getColor("JideSplitPaneDivider.highlightColor"));
							g.fillRect(getX(), getY(), getWidth(), getHeight());
                        }
                        
						super.mouseMoved(e);
					}

					@Override
					public void mouseExited(MouseEvent e) {
						if(HSystem.upgradeLookAndFeel())
							updateUI();
					}

				};
			}
		};
	}

	final HDockableFrame.HDockingManager manager;
}
