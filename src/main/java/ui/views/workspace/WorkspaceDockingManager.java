/*
 * Extends the JIDE default docking manager so that the mouse listener on each autohide sidebar tab
 * acts only on clicks. A right click opens the frame's context menu when its title pane is a
 * BasicDockableFrameTitlePane; any other click runs the frame's autohide action. If that action
 * throws a NullPointerException, a WorkspaceDockingHolder content container gets
 * alertUserAndClose.
 */
package ui.views.workspace;

import com.jidesoft.docking.AutoHideMouseListener;
import com.jidesoft.docking.DefaultDockingManager;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.plaf.basic.BasicDockableFrameTitlePane;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;

/**
 * DockingManager which allows for a right click context menu on autohide
 * dockables.
 */
public class WorkspaceDockingManager extends DefaultDockingManager {

    public WorkspaceDockingManager(RootPaneContainer rootPaneContainer,
                                   Container contentContainer) {
        super(rootPaneContainer, contentContainer);
    }

    /**
     * Hands back a new HAutoHideEventManager on each call, which is how the custom autohide
     * listener below gets installed.
     */
    protected InternalEventManager getInternalEventManager() {
        return new HAutoHideEventManager();
    }

    public class HAutoHideEventManager extends InternalEventManager {
        public HAutoHideEventManager() {
            super(WorkspaceDockingManager.this);
        }

        public MouseInputListener createAutoHideMouseInputListener(DockableFrame frame, int side) {
            return new AutoHideMouseListener(WorkspaceDockingManager.this, frame, side) {
                @Override
                public void mouseClicked(MouseEvent e) {
                    // Check for a right button click
                    if (SwingUtilities.isRightMouseButton(e) &&
                        (e.getSource() instanceof Component) &&
                        (( frame.getUI().getTitlePane() instanceof BasicDockableFrameTitlePane)) ) {
                        // Closes the sliding autohide view at once, then shows the menu at the
                        // click point with onTab passed as false.
                        stopShowingAutohideFrameImmediately();
                        showContextMenu((Component) e.getSource(), e.getPoint(), frame, false);
                    }
                    else {
                        requestFocusInDockingManager();
                        try {
                            frame.getAutohideAction().actionPerformed(
                                    new ActionEvent(e.getSource(), 1, null));

                        }
                        catch(NullPointerException nxpt) {
                            // This is the container passed to the constructor; only a
                            // WorkspaceDockingHolder gets the alert call, and any other container
                            // leaves the exception swallowed.
                            Container container = getContentContainer();
                            if(container instanceof WorkspaceDockingHolder) {
                                ((WorkspaceDockingHolder)container).alertUserAndClose();
                            }
                        }
                    }
                }

                // These empty overrides mean entering, leaving, moving, pressing or releasing the
                // mouse over the tab does nothing through this listener.
                @Override
                public void mouseExited(MouseEvent e) {
                }

                @Override
                public void mouseEntered(MouseEvent e) {
                }

                @Override
                public void mouseMoved(MouseEvent e) {
                }

                @Override
                public void mousePressed(MouseEvent e) {
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                }
            };

        }
    }
}
