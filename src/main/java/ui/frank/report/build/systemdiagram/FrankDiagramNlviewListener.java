package ui.frank.report.build.systemdiagram;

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

public class FrankDiagramNlviewListener implements NlviewListener {

    private FrankDiagramView m_view;
    private SelectionMgr m_selection;
    private boolean m_selectionAdjusting = false;
    private FrankDiagramNlviewUtils m_nutils;
    private boolean m_rightClick = false;
    
    /**
     * Set from the last mouse event and cleared after each selection update, so Ctrl applies to
     * one nlview selection only.
     */
    private boolean m_ctrlDown;

    public FrankDiagramNlviewListener(FrankDiagramView view) {
        m_view = view;
        m_selection = m_view.getSelection();
        m_nutils = m_view.getNlviewUtils();
    }
    
    /**
     * Must run before nlview raises selectionNotify, since that handler reads these flags to
     * decide between replacing or toggling the selection.
     */
    public void processMouseEvent(MouseEvent evt) {
        m_ctrlDown = evt.isControlDown();
        
        m_rightClick = SwingUtilities.isRightMouseButton(evt);
    }
    
    @Override
    public void pageNotify(NlviewPageNotifyEvent nlviewPageNotifyEvent) {
    }

    @Override
    public void selectionNotify(NlviewSelectionNotifyEvent nlviewSelectionNotifyEvent) {
        // Ignore notifications raised while the selection is being adjusted
        if (m_selectionAdjusting) {
            return;
        }

        // Changes made below can make nlview notify again; the flag makes those nested calls
        // return at once.
        m_selectionAdjusting = true;

        try {
            String res = m_nutils.nlviewCommand("selection");
            NlviewArgList args = new NlviewArgList();
            args.split(res);
            int count = args.length();
            if (count == 0) {
                // clicked on the background, no selection
                if (!m_rightClick) {
                    m_selection.removeAll(this);
                }
            }
            else if (count > 0) {
                m_selection.startSelection();
                //
                // bind click-3 action to "selection" only if there is a single object in the selection
                // otherwise right click may bring up menu that is for one item, while 
                // multiple items are actually selected
                if (count == 1) {
                    // Right click is bound to select only when exactly one object is selected, so
                    // a single-item menu never appears over a multi-selection.
                    m_nutils.commandLine("bind click-3 -action selection");
                } 
                else {
                    m_nutils.commandLine("bind click-3 -action \"\"");
                }
                
                Selectable activeSel = null;

                // remove current selection objects
                // single selection
                if (!m_ctrlDown) {
                    // A plain click replaces the selection; with Ctrl held, objects already
                    // selected in nlview are removed first so that clicking them again toggles
                    // them off.
                    m_selection.removeAll(this);
                }
                else {
                    // remember the active sel to reset it later
                    ArrayList<Selectable> toRemove = new ArrayList<Selectable>();
                    activeSel = m_selection.getActiveSelectedObject();
                    // Current selection
                    for (Selectable sel : m_selection.getAllSelectedObjects()) {
                        // If it is currently in the nlview se, remove it
                        if (m_nutils.hasObject(m_view.getObjectId(sel))) {
                            toRemove.add(sel);
                        }
                    }
                    if (toRemove.size() > 0) {
                        m_selection.removeAll(toRemove.iterator(), m_view);
                    }
                }
                m_ctrlDown = false;

                ArrayList<Selectable> arr = new ArrayList<Selectable>();
                for (int i = 0; i < count; i++) {
                    m_view.getObjects(args.item(i), arr);
                }
                if (arr.size() > 0) {
                    m_selection.addAll(arr.iterator(), this);
                }
                // Adding objects can move the active selection; the one that was active before a
                // Ctrl click is restored if it is still selected.
                if (activeSel != null) {
                    // Reset the active selection after processing in case it is in the list of selcted objects
                    if (m_selection.contains(activeSel) && !activeSel.equals(m_selection.getActiveSelectedObject())) {
                        m_selection.setActiveSelection(activeSel);
                    }
                }
                m_selection.endSelection(m_view);
            }
            
            // Cleared here before applying the selection; the catch block below also clears it
            // when NlviewArgListException is thrown.
            m_selectionAdjusting = false;
            m_view.applySelection(this);
            m_view.updateToolbar();
        }
        catch (NlviewArgListException e) {
            // ignore
            m_selectionAdjusting = false;
        }
    }

    @Override
    public void hierarchyUp(NlviewEvent nlviewEvent) {
    }

    @Override
    public void hierarchyDown(NlviewHierDownEvent nlviewHierDownEvent) {
    }

    @Override
    public void bindCallback(NlviewBindCallbackEvent e) {
        
        int downX = e.getDownX();
        int downY = e.getDownY();
        int upX = e.getUpX();
        int upY = e.getUpY();
        
        //Check which zoom type we have received
        if(e.getType().equalsIgnoreCase("stroke-ne-1")){
            //Zoom out
            m_nutils.zoomOut(m_nutils.getZoomFactor(downX, downY, upX, upY));
        }
        else if(e.getType().equalsIgnoreCase("stroke-sw-1")){
            //Zoom in
            m_nutils.zoomIn(m_nutils.getZoomFactor(downX, downY, upX, upY));
        }
        else if(e.getType().equalsIgnoreCase("stroke-nw-1")){
            //Fit
            m_nutils.zoomFit();
        }
        else if (e.getType().equalsIgnoreCase("stroke-se-1")) {
            //Zoom area
            m_nutils.zoomRect(downX, downY, upX, upY);
        }
        
        //Enable zoom mode again
        m_nutils.enableMultiMode();
        
        //Update the toolbar so the zoom level gets adjusted
        m_view.updateToolbar();
        
    }

    @Override
    public void progressNotify(NlviewProgressNotifyEvent nlviewProgressNotifyEvent) {
    }

    @Override
    public void viewportNotify(NlviewViewportNotifyEvent nlviewViewportNotifyEvent) {
    }

    @Override
    public void messageOutput(NlviewMsgEvent nlviewMsgEvent) {
    }
}
