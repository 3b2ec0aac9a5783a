/*
 * Builds a world-view control for a view frame: a corner button plus a PAWorldViewOverview that
 * shows a scaled map of the whole drawing. _init creates the button first, then the overview that
 * receives it, and colours its selection border red. Depending on the owner's type, it either ties
 * the overview to the owner's scrollbars or, when a GraphicalView sits in a JideScrollPane, shows
 * the button in the pane's corner only while that view can zoom out. Pressing the button opens the
 * overview, and dragging on it forwards converted positions to the overview. Releasing after a
 * drag hides the overview again, and m_isDragMode carries that state between the listeners.
 */
package ui.views.world;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideScrollPane;

import java.awt.Color;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

import ui.frank.report.helper.view.FrankReportView;
import ui.frmwork.graphicalview.GraphicalView;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.world.HCornerWorldViewButton;
import ui.utils.swing.world.HWorldViewOverview;
import ui.views.BaseTab;
import ui.views.HInternalFrame;
import ui.views.device.view.fed.view.DeviceView;
import ui.views.insttree.InstanceTreeView;
import ui.views.me.MathEngineView;
import ui.views.noc.NocView;
import ui.views.pkge.PackageView;
import ui.views.schematic.SchematicView;
import ui.views.systembuilder.SystemBuilderView;

//---------------------------------------------------------
public class PAWorldView
//---------------------------------------------------------
{
    /**
     * Created in _initCornerWorldViewButton before the overview exists, because the overview
     * constructor takes it. The resize listener places it in the scroll pane's VERTICAL_BOTTOM
     * corner.
     */
    private HCornerWorldViewButton m_cornerWorldViewButton;
    /**
     * Assigned once in _init and reached directly by callers, for example through its
     * m_stickyWorldPanel field.
     */
    public HWorldViewOverview m_worldViewOverview;

    public PAWorldView(BaseTab fptab,
                       final HInternalFrame owner,
                       final GraphicalView gv,
                       final JComponent viewContainter,
                       final JLayeredPane layeredPane
                       )
    {
        _init(fptab, owner, gv, viewContainter, layeredPane);
    }

    private void _init(BaseTab fptab,
                       final HInternalFrame owner,
                       final GraphicalView gv,
                       final JComponent viewContainter,
                       final JLayeredPane layeredPane
                       )
    {
        // Must run before the overview is constructed, since the constructor below is passed
        // m_cornerWorldViewButton; swapping the two steps would hand it null.
        _initCornerWorldViewButton(owner);

        m_worldViewOverview = new PAWorldViewOverview(fptab,
                owner,
                viewContainter,
                m_cornerWorldViewButton,
                layeredPane
                );

        m_worldViewOverview.setSelectionBorderColor(Color.red);

        // If the viewer implements GraphicalView interface, and the viewContainer is a JideScrollPane
        // then show the world view button in the scroll pane corner only while the view can zoom out
        if (gv != null &&
            viewContainter instanceof JideScrollPane)
        {
            // The listener is registered on gv itself, so the corner button follows gv's resizes
            // rather than the scroll pane's.
            _installWorldViewButtonHideListener(gv, (JideScrollPane)viewContainter);
        }

        // link world view to scrollbars
        if (owner instanceof SchematicView) {
            // Only schematic and system-builder owners hand their scrollbars to the overview; for
            // any other owner this class leaves m_vScrollbar and m_hScrollbar untouched and adds
            // no scrollbar listeners.
            SchematicView schematicView = (SchematicView) owner;

            m_worldViewOverview.m_vScrollbar = schematicView.getVerticalScrollBar();
            m_worldViewOverview.m_hScrollbar = schematicView.getHorizontalScrollBar();
            
            // Add needed listeners. Let the overview listen to the scrollbars
            // in order to make the red rectangle follow the scrolling
            m_worldViewOverview.addComponentListeners();
        }
        else
        if (owner instanceof SystemBuilderView) {

            SystemBuilderView systemBuilderView = (SystemBuilderView)owner;

            m_worldViewOverview.m_vScrollbar = systemBuilderView.getVerticalScrollBar();
            m_worldViewOverview.m_hScrollbar = systemBuilderView.getHorizontalScrollBar();

            // Add needed listeners. Let the overview listen to the scrollbars
            // in order to make the red rectangle follow the scrolling
            m_worldViewOverview.addComponentListeners();
        }
    }

    /**
     * The listeners read m_worldViewOverview at event time, not when they are created, which is
     * why this can run while that field is still null.
     */
    private void _initCornerWorldViewButton(final HInternalFrame owner)
    {
        m_cornerWorldViewButton = new HCornerWorldViewButton();
        m_cornerWorldViewButton.setCursor(SwingUtils.HAND_CURSOR);
        m_cornerWorldViewButton.addMouseListener(new MouseListener() {
            public void mouseClicked(MouseEvent e) {}

            public void mousePressed(MouseEvent e)
            {
                // Schematic and system-builder owners rebuild the world view on every press, then
                // process the button action and display the overview. The return skips the
                // drag-mode reset at the end of this method.
                if (owner instanceof SchematicView ||
                	owner instanceof SystemBuilderView)
                {
                    m_worldViewOverview.initWorldView();

                    m_worldViewOverview.processCornerWorldViewButtonActionEvent();

                    m_worldViewOverview.display();
                    return;
                }
                else
                if (owner instanceof DeviceView ||  // PA device view
                    owner instanceof PackageView ||
                    owner instanceof InstanceTreeView ||
                    owner instanceof NocView ||        // PA noc view
                    owner instanceof MathEngineView)
                {
                    m_worldViewOverview.processCornerWorldViewButtonActionEvent();
                    return;
                }
                else
                if (owner instanceof FrankReportView) { //PA report view
                    // Report-view owners rebuild the world view and then fall through to display;
                    // any other owner type reaches display directly, without either call.
                    m_worldViewOverview.initWorldView();
                    m_worldViewOverview.processCornerWorldViewButtonActionEvent();
                }

                m_worldViewOverview.display();

                // A press that reaches this point starts outside drag mode, so a release with no
                // drag in between leaves the overview open.
                m_isDragMode = false;
            }

            public void mouseReleased(MouseEvent evt)
            {
                // hide it when the left mouse button was released
                if(m_isDragMode)
                {
                    // Only a press-drag-release gesture closes the overview; a plain click leaves
                    // it showing.
                    m_worldViewOverview.hideWorldView();
                }

                m_isDragMode = false;
            }

            public void mouseEntered(MouseEvent e) {}

            public void mouseExited(MouseEvent e) {}
        });

        m_cornerWorldViewButton.addMouseMotionListener( new MouseMotionListener()
        {
            public void mouseDragged(MouseEvent e)
            {
                // Drag coordinates arrive relative to the button, so they are converted into the
                // overview's coordinate space first. Every drag event also marks the gesture as a
                // drag, which mouseReleased then checks.
                m_worldViewOverview.processMouseMoveDrag(SwingUtilities.convertMouseEvent(m_cornerWorldViewButton, e, m_worldViewOverview));

                m_isDragMode = true;
            }

            public void mouseMoved(MouseEvent e) {}
        });
    }

    public void update()
    {
        m_worldViewOverview.update();
    }

    public JideButton getButton()
    {
        return m_cornerWorldViewButton;
    }
    
    public HWorldViewOverview getWorldViewOverview() {
    	return m_worldViewOverview;
    }

    public void showStickyWorldPanel()
    {
    	m_worldViewOverview.showStickyWorldPanel();
    }
    
    public void hideStickyWorldPanel()
    {
    	m_worldViewOverview.hideStickyWorldPanel();
    }
    
    public void cleanup()
    {
    	m_worldViewOverview.cleanup();
    }
    
    /**
     * Skips the refresh while the overview is not on screen.
     */
    public void refresh()
    {
        if (m_worldViewOverview.isShowing())
        {
            m_worldViewOverview.refresh();
        }
    }

    /**
     * Shared by the listeners: mouseDragged sets it, mouseReleased reads and clears it, and
     * presses that reach the end of mousePressed clear it.
     */
    private boolean m_isDragMode = false;

    // disable/enable world view depending on whether graphical view can zoom out or not
    private void _installWorldViewButtonHideListener(final GraphicalView gv,
                                                     final JideScrollPane scrollPane)
    {
        // componentResized defers its check with invokeLater, so it runs on the event thread after
        // the current event has been handled.
        final ComponentListener hideListener = new ComponentListener() {
            public void componentResized(ComponentEvent e)
            {
                SwingUtilities.invokeLater(() -> {
                    // Hidden views are skipped; the hierarchy listener below replays the check
                    // once gv is showing again.
                    if (!gv.isShowing())
                    {
                        return;
                    }

                    // If it's possible to zoom out - show it
                    // If not possible - do not show it

                    if (gv.canZoomOut())
                    {
                        // isHorizontalScrollBarCoversWholeWidth doubles as the state flag, where
                        // true means the button is installed. Each branch changes the pane only on
                        // a transition, so repeated resizes in the same state do nothing.
                        if (!scrollPane.isHorizontalScrollBarCoversWholeWidth())
                        {
                            scrollPane.setHorizontalScrollBarCoversWholeWidth(true);
                            scrollPane.setVerticalScrollBarCoversWholeHeight(true);
                            scrollPane.setScrollBarCorner("VERTICAL_BOTTOM", m_cornerWorldViewButton);
                        }
                    }
                    else
                    {
                        if(scrollPane.isHorizontalScrollBarCoversWholeWidth())
                        {
                            // Reverses the install branch: it removes the button from the corner
                            // and returns both scrollbars to their normal extent.
                            scrollPane.setScrollBarCorner("VERTICAL_BOTTOM", null);
                            scrollPane.setHorizontalScrollBarCoversWholeWidth(false);
                            scrollPane.setVerticalScrollBarCoversWholeHeight(false);
                        }
                    }
                });
            }
            public void componentMoved(ComponentEvent e) {}

            public void componentHidden(ComponentEvent e) {}

            public void componentShown(ComponentEvent e) {}
        };
        gv.addComponentListener(hideListener);
        // A resize that arrived while the view was hidden was skipped, so re-evaluate once the
        // view is showing again, for example when its frame or tab is shown.
        gv.addHierarchyListener(e -> {
            // Reacts only to a SHOWING_CHANGED hierarchy change that leaves gv visible; other
            // hierarchy changes, such as reparenting while still hidden, are ignored.
            if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && gv.isShowing())
            {
                // Passing null works because componentResized never reads its event argument.
                hideListener.componentResized(null);
            }
        });
    }
    
	/**
	 * Reaches the overview's m_stickyWorldPanel field directly, so that field must be non-null
	 * when this is called; the same holds for setTestForOutOfBounds.
	 */
	public void setMovableAndResizable(boolean isMovableAndResizable) {
		m_worldViewOverview.m_stickyWorldPanel.setMovableAndResizable(isMovableAndResizable);
        if (!isMovableAndResizable) {
        	// Adjust sticky bounds when not movable nor resizable
        	m_worldViewOverview.adjustStickyBounds(true);
        }        
	}
	
	public void setTestForOutOfBounds(boolean isTestForOutOfBounds) {
		m_worldViewOverview.m_stickyWorldPanel.setTestForOutOfBounds(isTestForOutOfBounds);
	}
}
