package ui.views.labtools.svf;

import de.concept.nlview.NlviewArgList;
import de.concept.nlview.NlviewArgListException;
import de.concept.nlview.NlviewBindCallbackEvent;
import de.concept.nlview.NlviewEvent;
import de.concept.nlview.NlviewHierDownEvent;
import de.concept.nlview.NlviewListener;
import de.concept.nlview.NlviewMsgEvent;
import de.concept.nlview.NlviewPageNotifyEvent;
import de.concept.nlview.NlviewProgressNotifyEvent;
import de.concept.nlview.NlviewSelectionNotifyEvent;
import de.concept.nlview.NlviewViewportNotifyEvent;

import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import ui.data.Selectable;
import ui.data.SelectionMgr;

/**
 * Passes what is selected in the device chain drawing of an SVF target to the debug tab's
 * selection (Ctrl toggles), and turns mouse strokes into zooms.
 */
public class SvfChainNlviewListener implements NlviewListener {
    private final SvfDeviceChainView m_view;
    /**
     * Set while a notification is handled, so a selectionNotify raised during that handling
     * returns at once.
     */
    private boolean m_selectionAdjusting = false;
    /** Set from the last mouse event; read by the next selection notification. */
    private boolean m_ctrlDown;
    private boolean m_rightClick;

    public SvfChainNlviewListener(SvfDeviceChainView view) {
        m_view = view;
    }

    /** Must run before the viewer raises selectionNotify for the same click. */
    public void processMouseEvent(MouseEvent evt) {
        // Only recorded here. selectionNotify reads the flags, so this must see the click first.
        m_ctrlDown = evt.isControlDown();
        m_rightClick = SwingUtilities.isRightMouseButton(evt);
    }

    @Override
    public void selectionNotify(NlviewSelectionNotifyEvent e) {
        if (m_selectionAdjusting) {
            return;
        }
        m_selectionAdjusting = true;
        SelectionMgr selection = m_view.getDebugTab().getSelection();
        try {
            NlviewArgList args = new NlviewArgList();
            // The viewer's current selection is read back and split into one item per selected
            // object.
            args.split(m_view.getNlviewUtils().nlviewCommand("selection"));
            int count = args.length();
            if (count == 0) {
                // A click on the background clears the selection, unless it opens the menu.
                if (!m_rightClick) {
                    selection.removeAll(this);
                }
            } else {
                selection.startSelection();
                if (!m_ctrlDown) {
                    // Without Ctrl, the new selection replaces the old one.
                    selection.removeAll(this);
                } else {
                    // Objects selected in both are toggled off.
                    ArrayList<Selectable> toRemove = new ArrayList<Selectable>();
                    for (Selectable sel : selection.getAllSelectedObjects()) {
                        if (m_view.getNlviewUtils().hasObject(m_view.getObjectId(sel))) {
                            toRemove.add(sel);
                        }
                    }
                    if (!toRemove.isEmpty()) {
                        selection.removeAll(toRemove.iterator(), m_view);
                    }
                }
                ArrayList<Selectable> arr = new ArrayList<Selectable>();
                for (int i = 0; i < count; i++) {
                    // One item may stand for several objects, and getObjects appends them all to
                    // arr.
                    m_view.getObjects(args.item(i), arr);
                }
                if (!arr.isEmpty()) {
                    selection.addAll(arr.iterator(), this);
                }
                selection.endSelection(m_view);
            }
            // Ctrl is cleared after use, so a later notification without a mouse event replaces
            // the selection.
            m_ctrlDown = false;
            // Runs while m_selectionAdjusting is still set, so a selectionNotify it causes is
            // dropped.
            m_view.applySelection();
            m_view.updateToolbar();
        } catch (NlviewArgListException ex) {
            // an unreadable selection changes nothing
        } finally {
            // Reset even when the selection cannot be read, or later notifications would all be
            // ignored.
            m_selectionAdjusting = false;
        }
    }

    /** Strokes: north-east zooms out, south-west in, north-west fits, south-east zooms an area. */
    @Override
    public void bindCallback(NlviewBindCallbackEvent e) {
        String type = e.getType();
        // Stroke names are compared ignoring case. Other bind events only refresh the toolbar.
        if (type.equalsIgnoreCase("stroke-ne-1")) {
            m_view.zoomOut();
        } else if (type.equalsIgnoreCase("stroke-sw-1")) {
            m_view.zoomIn();
        } else if (type.equalsIgnoreCase("stroke-nw-1")) {
            m_view.zoomFit();
        } else if (type.equalsIgnoreCase("stroke-se-1")) {
            m_view.zoomArea();
        }
        // Refreshed after every bind callback so the zoom buttons match the new view.
        m_view.updateToolbar();
    }

    @Override
    public void pageNotify(NlviewPageNotifyEvent e) {
        // a single page
    }

    @Override
    public void viewportNotify(NlviewViewportNotifyEvent e) {
        m_view.updateToolbar();
    }

    @Override
    public void hierarchyUp(NlviewEvent e) {
        // the chain has no hierarchy
    }

    @Override
    public void hierarchyDown(NlviewHierDownEvent e) {
        // the chain has no hierarchy
    }

    @Override
    public void messageOutput(NlviewMsgEvent e) {
        // the viewer's messages are not shown
    }

    @Override
    public void progressNotify(NlviewProgressNotifyEvent e) {
        // drawing the chain is quick
    }
}
