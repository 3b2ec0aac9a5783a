/*
 * Renders one netlist's instance hierarchy from the node rectangles held by an InstanceTreeModel,
 * drawn either as a tree of boxes joined by parent-child lines or as nested treemap boxes. Each
 * paint reads its colors from user preferences, draws the nodes recursively, then draws
 * highlights, markers and selection outlines on top. Navigation (diveIn, upLevel, goTopLevel) asks
 * the InstanceTreeView to rebuild its model rooted at another instance, keeping the current tree
 * or treemap style. For mouse input, updateCursorShape remembers an already selected instance or
 * primitives node under the pointer, and initDrag later uses that object to start a copy drag.
 * Primitives that share a parent are grouped into a PrimitivesFolder, so one outline is drawn for
 * the whole group.
 */
package ui.views.insttree;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import ui.MainWindow;
import ui.data.Highlight;
import ui.data.Instance;
import ui.data.Netlist;
import ui.data.PAFloorplan;
import ui.data.PAHighlight;
import ui.data.PASelectionMgr;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.netlist.PrimitivesFolder;
import ui.frmwork.UserPreferences;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.robot.HRobotUtils;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.menu.InstanceMenu;
import ui.menu.PABaseMenu;
import ui.menu.PrimitivesMenu;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.PADndToolMode;
import ui.utils.RDIToolMode;
import ui.utils.ToolMode;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.swing.graphics.font.HFontInfo;
import ui.utils.swing.graphics.font.HFontMgr;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAGraphicalView;
import ui.views.ProjectTab;

/**
 * Graphical view bound to one netlist and one InstanceTreeView; the model comes from the view at
 * construction and can later be swapped through reinit.
 */
public class InstanceTreeEditor extends PAGraphicalView {
        
    private Netlist m_netlist;
    private InstanceTreeModel m_treeModel;
    private SelectionMgr m_selection;
    /**
     * Base stroke set at the start of every paint; the selection and highlight passes save the
     * stroke they find and put it back after drawing thicker outlines.
     */
    BasicStroke m_stroke = HGraphicsUtils.createStroke(0);

    // Colors
    private Color m_hierFillColor;
    /**
     * The color fields are reloaded from preferences on every drawAllObjects call, so a preference
     * change shows on the next repaint.
     */
    private Color m_primFillColor;
    private Color m_lineColor;
    private Color m_textColor;
    /**
     * Created lazily on the first paint because the font manager needs a Graphics2D.
     */
    private HFontMgr m_fontMgr;
    /**
     * Set only by updateCursorShape and reset to null on each of its calls; initDrag and
     * getDragObject read it.
     */
    private Selectable m_dragObject;

    private InstanceTreeView m_treeView;
  
    
    /**
     * The superclass receives the view and its resource; the fields are assigned before _init
     * because _init reads the model from m_treeView.
     */
    public InstanceTreeEditor(ProjectTab projTab, Netlist n, 
        InstanceTreeView treeView) {
        
        super(projTab, 
              projTab.getMainWindow(), 
              treeView,  
              treeView.getResource());
              
        m_netlist = n;
        m_treeView = treeView;
        _init();
    }

    
    private void _init() {
        m_treeModel = m_treeView.getTreeModel();
        // Cached for the drawing code; other methods fetch the selection from the project tab each
        // time.
        m_selection = m_projTab.getSelection();
        // The transfer handler must exist before initDrag calls getTransferHandler to export a
        // drag.
        createTransferHandler();
    }
    
    public PAFloorplan getFloorplan() {
        return m_projTab.getFloorplan();
    }

    /**
     * Supplies no status lines for this view.
     */
    protected List<String> getInfoStatus() {
        return null;
    }
   
    protected InstanceTreeEditorMultiModeSupport createMultiModeSupport() {
        return new InstanceTreeEditorMultiModeSupport(this);
    }


    public Selectable getDragObject() {
        return m_dragObject;
    }

    public void updateStatusInfo(MouseEvent event) {
        // This editor doesn't update status info
    }

    /**
     * Picks the cursor from the active tool mode and, in select mode, also decides which object a
     * following drag would carry.
     */
    public void updateCursorShape(MouseEvent event) {
        // Update cursor type
        MainWindow mw = getMainWindow();
        // Cleared first so a drag object never outlives a move onto empty space or a change of
        // tool mode.
        m_dragObject = null;
        ToolMode mode = mw.getActiveProjectTab().getMode();
        int cursorType = Cursor.DEFAULT_CURSOR; 
        Cursor cursor = null;

        if (event != null) {
            if (mode == RDIToolMode.ZOOM_AREA_MODE ||
                mode == RDIToolMode.SELECT_AREA_MODE) {
                cursorType = Cursor.CROSSHAIR_CURSOR;

            } else if (mode == RDIToolMode.MULTI_MODE) {
                cursorType = m_multiModeSupport.getMultiModeCursorType(event);

            } else if (mode == RDIToolMode.SELECT_MODE) {
                // Window pixels are converted to logical coordinates before hit testing, because
                // node rectangles are stored in logical units.
                Point logPt = getLogPoint(event.getX(), event.getY());
                Selectable obj = m_treeModel.findNode(logPt);
                if (obj != null) {
                    SelectableType type = obj.getObjectType();
                    if (type == RDISelectableType.INSTANCE ||
                        type ==  RDISelectableType.PRIMITIVES) {
                        // Only a node that is already selected becomes a drag source, so the first
                        // click selects it and a later press drags it.
                        if (m_projTab.getSelection().isSelected(obj)) { 
                            m_dragObject = obj;
                        }
                    }
                }
                // Show the hand cursor only over a valid drag object
                if (m_dragObject != null) {
                    cursorType = Cursor.HAND_CURSOR;
                }
            } 
            
        // Without an event, keep the hand cursor while the multi mode
        // support is in grab mode
	    } else if (m_multiModeSupport.getMode() == 4) {
            cursorType = Cursor.HAND_CURSOR;           
        }

        // Falls back to the default cursor when no branch changed cursorType, including select
        // mode over nothing draggable.
        cursor = Cursor.getPredefinedCursor(cursorType);
        setCursor(cursor);
    }
  
    /**
     * Builds the context menu for the selected instance, primitives and netlist objects; items
     * that depend on RTL or floorplan state are added only when they apply.
     */
    public void showPopupMenu(MouseEvent e) {
        SelectionMgr selection = m_projTab.getSelection();
        SelectableType[] types = {RDISelectableType.INSTANCE, 
                                  RDISelectableType.PRIMITIVES,
                                  RDISelectableType.NETLIST};
        Collection<Selectable> objs = selection.findObjects(types);                                
        
        JPopupMenu p = new HPopupMenu(); 
        // The callback limits primitive selection to instances that match the tree model's current
        // options, so the menu acts only on what the tree can show.
        InstanceMenu im = new InstanceMenu(m_projTab, m_netlist, objs,
            new PrimitivesMenu.CanSelectPrimitives() {
                public boolean canSelect(Instance i) {
                    return m_treeModel.getOptions().isMatch(i); 
                }
            });
        
              
            
        // Buttons
        p.add(im.getProperties());
        // Navigation items are enabled from the state at the moment the menu is built, not when
        // the item is clicked.
        p.add(getTopLevel());
        p.add(getUpLevel());
        p.add(getDiveIn());
        p.addSeparator();
        
        // Unplace
        // Disable Unplace and Swap Locations for RTL projects
        if (!m_netlist.isRTL() && m_projTab.isFloorplan()) {
            p.add(im.getUnplace());
            p.add(im.getSwapLocations());
        }
        p.addSeparator();

        // For RTL netlists the instance commands are skipped, and this flag makes the highlight
        // and mark commands get added on their own further down.
        boolean highlightShown = false;
        if (!m_netlist.isRTL()) {
            highlightShown = true;
            im.addInstanceCmds(p);
            p.addSeparator();
        }
         
        // More cmds  
        p.add(im.getSchematic());
        if (m_projTab.isFloorplan()) {
            p.add(im.getShowConnectivity());
        }
        im.addGoToMenus(p);

        if (!highlightShown) {
        	p.addSeparator();
        	im.addHighlightMarkCmds(p);
        }
        
        // Select > Views > 
        p.addSeparator();
        showSelectMenu(p, e);
        showViewMenu(p, m_projTab, true);

        p.addSeparator();
        PABaseMenu bm = new PABaseMenu(m_projTab);
        p.add(bm.getFindDialogMenuItem());
        
        // Generate replay command
        if (m_strRunnable != null) {
            HSTRUtils.processFocusOwner();
            SwingUtilities.invokeLater(() -> 
                HSTRUtils.log(HRobotUtils.construct(
                HRobotUtils.generateSelectViewCommand(
                m_treeView, e), null)));
        }
        
        
        // The menu is shown only after every item and the optional replay log call have been set
        // up.
        SwingUtils.showPopup(p, this, e);
    }
    
    /**
     * Menu item that moves the tree root to the parent of the current root instance.
     */
    private HMenuItem getUpLevel() {
        String tip = "Go up one level";
        
        HMenuItem m = new HMenuItem(tip,
                                    HIcon.MOVEUP,
                                    PAResourceItoN.InstanceTreeEditor_GO_UP_ONE_LEVEL);
        m.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                upLevel();
            }
        });
        // Uses the same test as the top-level item: moving up is only possible while the root is
        // an instance node.
        m.setEnabled(canUpLevel());        
        return m;
    }

    /**
     * Menu item that resets the tree to the netlist top by passing a null instance to the view.
     */
    private HMenuItem getTopLevel() {
        String tip = "Go to Top level";
        HMenuItem m = new HMenuItem(
                        tip, 
                        HIcon.MOVETO_TOP,
                        PAResourceItoN.InstanceTreeEditor_GOTO_TOP_LEVEL);
        m.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                goTopLevel();
            }
        });
        // Going to the top is offered under the same condition as going up one level, since both
        // need a root below the netlist top.
        m.setEnabled(canUpLevel());
        return m;

    }
    
    
    /**
     * Menu item that re-roots the tree at the active selected instance; enabled only when
     * canDiveIn() holds.
     */
    private HMenuItem getDiveIn() {
        String tip = "Push into selected cell";
        HMenuItem m = new HMenuItem(tip, 
                                    HIcon.MOVEDOWN,
                                    PAResourceItoN.InstanceTreeEditor_PUSH_INTO_SELECTED_CELL);
        m.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                diveIn();
            }
        });
        m.setEnabled(canDiveIn());
        return m;
    }
    
    public void initToolbar(HToolBar bar) {
        super.initToolbar(bar);
    }

    /**
     * Hit tests one window point against the model and returns the node there, or null.
     */
    public Selectable findObject(Point winPt, ArrayList<Selectable> foundObjects) {
        Selectable selectable = null;
              
        Point logPoint = getLogPoint(winPt.x, winPt.y);
        Selectable obj = m_treeModel.findNode(logPoint);
        if (obj != null) {
            selectable = obj;
            // A non-null list marks a user pick, which is what turns on the logging below.
            if (foundObjects != null) {
                foundObjects.add(obj);
            }
        }
        
        
        
        if (foundObjects != null) {
            if (selectable != null) {
                HSystem.log("Instance Tree: '" +
                        selectable.getTypeName() + " - " +
                        selectable.getName() + "'");
            }
            
            // The replay command is logged for every pick, even when the point hits nothing.
            HSTRUtils.log(HRobotUtils.construct(
            HRobotUtils.generateSelectViewCommand(m_treeView,
                        winPt.x, winPt.y, null), null));
        }
        
        return selectable;
    }

    /**
     * Replaces the model used for hit testing, sizing and drawing; the view is not asked to
     * rebuild.
     */
    public void reinit(InstanceTreeModel model) {
        m_treeModel = model;
    }
    
    /**
     * Asks the view to rebuild around the given instance while keeping the current tree or treemap
     * style.
     */
    public void reinit(Instance instace) {
        m_treeView.updateModel(instace, m_treeModel.isTreeMap());
    }

    /**
     * Area selection collects whatever the model reports inside the rectangle, in logical units.
     */
    protected Collection<Selectable> findObjects(Rectangle selectRect) {
        ArrayList<Selectable> objects = new ArrayList<Selectable>();
        m_treeModel.findObjects(selectRect, objects);
        return objects;
    }

    /**
     * The logical extent is the model's own layout size, so it changes whenever the model is
     * rebuilt.
     */
    public int getLogWidth() {
        return m_treeModel.getWidth();
    }

    public int getLogHeight() {
        return m_treeModel.getHeight();
    }
    
    public int getMinLogUnits() {
        return 100;
    }
    
    public int getLogPadding() {
        return 1;
    }
    
    protected int getGCFrequency() {
        return 10;
    }
    

    public boolean isTreeMap() {
        return m_treeModel.isTreeMap();
    }
    
    
    /**
     * Paint order matters: nodes first, then highlight, markers and selection, so the outlines
     * stay visible over the fills.
     */
    public void drawAllObjects(Graphics2D g2D) {

        initFonts(g2D);
        
        m_lineColor = m_prefs.getGeneralColor(UserPreferences.Type.INST_HIER_LINE);
        m_hierFillColor = m_prefs.getGeneralColor(UserPreferences.Type.INST_HIER_FILL);
        m_textColor = m_prefs.getGeneralColor(UserPreferences.Type.INST_HIER_TEXT);
        m_primFillColor = m_prefs.getGeneralColor(UserPreferences.Type.INST_HIER_LEAF_CELL_FILL);
       
        // Node borders and tree lines are drawn with the base stroke; the overlay passes swap in
        // their own strokes.
        g2D.setStroke(m_stroke);
             
        if (isTreeMap()) {
            drawMapNode(g2D, m_treeModel.getTopNode(), 0);
        } else {
            drawTreeNode(g2D, m_treeModel.getTopNode());
        }
          
        drawHighlight(g2D);
        drawMarkers(g2D);
        drawSelection(g2D);
    }
    
    private void initFonts(Graphics2D g2D) {
        if (m_fontMgr == null) {
            m_fontMgr = new HFontMgr(g2D);
        }
    }
    
    /**
     * Outlines every selected object with a thick translucent-free stroke, collapsing selected
     * primitives of one parent into a single folder outline.
     */
    private void drawSelection(Graphics2D g2D) {
        Stroke prevStroke = g2D.getStroke();
        Composite normalComp = g2D.getComposite();
        AlphaComposite fancyComp = HColorUtils.createComposite(4);       
        
        // Dividing by the scale factor keeps the outline about four device pixels wide at any
        // zoom: at scale 2 the stroke is 2 logical units, which is 4 pixels.
        float lineWidth = (float)(4.0/m_multiModeSupport.getScaleFactor());
        BasicStroke thickStroke = HGraphicsUtils.createStroke(lineWidth);

        g2D.setColor(getSelectionColor());
        
        // A set, so many primitives from one parent add their folder only once.
        HashSet<PrimitivesFolder> folders = new HashSet<PrimitivesFolder>();
        for (Selectable obj : m_selection.getAllSelectedObjects()) {
            PrimitivesFolder folder = getSelectedFolder(obj);
            // We may get many primitives in same folder. We want to draw
            // a single box around them all, so save the folder and draw
            // it at the end.
            if (folder != null) {
                folders.add(folder);
                continue;
            }
            
            drawSelectableRect(g2D, fancyComp, normalComp, thickStroke, 
                prevStroke, obj);
        }
                  
        for (PrimitivesFolder folder: folders) {
            drawSelectableRect(g2D, fancyComp, normalComp, thickStroke, 
            prevStroke, folder);
        }
             
        // Restores the composite and stroke seen on entry, since drawSelectableRect may leave
        // either changed between objects.
        g2D.setComposite(normalComp);
        g2D.setStroke(prevStroke);
    }
       

    /**
     * Finds the rectangle for an object from its tree node, or, for an instance that has no node,
     * from the model's primitive rectangle; if neither exists nothing is drawn.
     */
    private void drawSelectableRect(Graphics2D g2D, Composite fancyComp,
                                    Composite normalComp, 
                                    Stroke thickStroke,
                                    Stroke thinStroke, Selectable obj) {
        Rectangle r = null;
        InstanceTreeNode node = m_treeModel.getTreeNode(obj);
        if (node != null) {
            r = getRectangle(node);
        } else if (obj.getObjectType() == RDISelectableType.INSTANCE) {
             Instance inst = (Instance)obj;
             r = m_treeModel.getPrimitiveRectangle(inst);
        }

          if (r != null && isViewableAndDamaged(r)) {
                Stroke prevStroke = g2D.getStroke();
                Composite prevComp = g2D.getComposite();
                // Details need the box to be more than 4 device pixels wide: a width of 3 at scale
                // 1 gives 3.0, so the thin outline path is taken instead.
                boolean drawDetails = (r.getWidth() * 
                    m_multiModeSupport.getScaleFactor() > 4.0);
                if (drawDetails) {
                    g2D.setStroke(thickStroke);      
                    HGraphicsUtils.drawRect(g2D, r);

                } else {
                    // Thin solid line, enlarged by one pixel
                    g2D.setStroke(thinStroke);
                    g2D.setComposite(normalComp);
                    // Copied before widening so the rectangle held by the node or model is not
                    // changed.
                    r = new Rectangle(r);
                    // One device pixel expressed in logical units, so the enlargement stays
                    // visible at any zoom.
                    int onePixel = getPixels(1);
                    r.width += onePixel;
                    r.height += onePixel;
                    HGraphicsUtils.drawRect(g2D, r);
                }
                // Puts back the stroke and composite found on entry so the next object starts from
                // the same state.
                g2D.setStroke(prevStroke);
                g2D.setComposite(prevComp);          
            }
         
    }

    /**
     * Draws highlight outlines in three passes: per-primitive colors, then color groups, then
     * folders that group highlighted primitives.
     */
    private void drawHighlight(Graphics2D g2D) {
        Stroke prevStroke = g2D.getStroke();
        // Same zoom compensation as the selection pass, here for about three device pixels.
        float lineWidth = (float)(3.0/m_multiModeSupport.getScaleFactor());        
        Stroke thickStroke = HGraphicsUtils.createStroke(lineWidth);
        g2D.setStroke(thickStroke);   
        
        Composite prevComp = g2D.getComposite();
        Composite comp = HColorUtils.createComposite(4);
        Color prevColor = g2D.getColor();
            
        PAHighlight highlight = m_projTab.getHighlight();
        HashMap<Selectable, Color> primitivesColor  = 
                                         highlight.getPrimitivesColorMap();
        HashSet<PrimitivesFolder> folders = new HashSet<PrimitivesFolder>();
        for (Map.Entry<Selectable, Color> entry : primitivesColor.entrySet()) {
            Selectable sel = entry.getKey(); 
            Color hColor = entry.getValue();
            g2D.setColor(hColor);
            // Only instances are outlined from the primitive color map; other keys are skipped.
            if (sel instanceof Instance) {
                drawSelectableRect(g2D, comp, prevComp, thickStroke, 
                                                   prevStroke, sel);
            }
        }
        // Each color group carries one color used for all its members.
        Iterator cgIt = highlight.createColorGroupIter();
        while (cgIt.hasNext()) {
            Highlight.ColorGroup cg = 
                 (Highlight.ColorGroup)cgIt.next();
            
            Color hColor = cg.getColor();
            g2D.setColor(hColor);
            

            for (Selectable object : cg) {
                PrimitivesFolder folder = getHighlightedFolder(object);
                // We may get many primitives in same folder. We want to draw
                // a single box around them all, so save the folder and draw
                // it at the end.
                if (folder != null) {
                    folders.add(folder);
                    continue;
                }

                drawSelectableRect(g2D, comp, prevComp, thickStroke, 
                                                   prevStroke, object);
            }
        }

        // Each folder is drawn in the color recorded for the folder itself, not in the color of
        // the group that added it.
        for (PrimitivesFolder folder: folders) {
            g2D.setColor(highlight.getPrimitivesColor(folder));

            drawSelectableRect(g2D, comp, prevComp, thickStroke, 
                                                   prevStroke, folder);
        }


            
        // The composite is not reset here because drawSelectableRect restores its own after each
        // object.
        g2D.setStroke(prevStroke);
        g2D.setColor(prevColor);
    } 
    
    /**
     * For a primitive or empty internal instance, builds the folder of its parent (or of the top
     * view when it has no parent) and returns it only if that folder has a highlight color.
     */
    private PrimitivesFolder getHighlightedFolder(Selectable object) {
        PAHighlight highlight = m_projTab.getHighlight();
        if (object instanceof Instance) {
            Instance inst = (Instance)object;
            if (inst.isPrimitiveOrInternalAndEmpty()) {
                Instance parent = m_netlist.getParentInstance(inst);
                // The folder is built new on every call, so lookups and the HashSet in the caller
                // match folders through PrimitivesFolder equality.
                PrimitivesFolder folder = (parent!=null)? 
                                          new PrimitivesFolder(parent):
                                          new PrimitivesFolder(
                                        m_netlist.getTopViewAH());
                if (highlight.getPrimitivesColor(folder) != null) {
                    return folder;
                }
            }
        }
        return null;
    }
    
    /**
     * Same as getHighlightedFolder, but returns the folder only if it is currently selected.
     */
    private PrimitivesFolder getSelectedFolder(Selectable object) {
        PASelectionMgr selection = m_projTab.getSelection();
        if (object instanceof Instance) {
            Instance inst = (Instance)object;
            if (inst.isPrimitiveOrInternalAndEmpty()) {
                Instance parent = m_netlist.getParentInstance(inst);
                PrimitivesFolder folder = (parent!=null)? 
                                          new PrimitivesFolder(parent):
                                          new PrimitivesFolder(
                                        m_netlist.getTopViewAH());
                if (selection.isSelected(folder)) {
                    return folder;
                }
            }
        }
        return null;
    }

    /**
     * Draws a marker at the center of an instance or pblock; a pblock is marked only when the
     * model has a tree node for it.
     */
    protected void drawMarker(Graphics2D g2D, Selectable sel) {
        SelectableType objType = sel.getObjectType();
        
        if (objType == RDISelectableType.INSTANCE ||
            objType == RDISelectableType.PBLOCK) {
            Rectangle r = null;
            InstanceTreeNode node = m_treeModel.getTreeNode(sel);
            
            if (node != null) {
                r = getRectangle(node);
                
            } else if (sel.getObjectType() == RDISelectableType.INSTANCE) {
                Instance inst = (Instance)sel;
                r = m_treeModel.getPrimitiveRectangle(inst);
            }
                   
            if (r != null && isViewableAndDamaged(r)) {
                ArrayList<Point> pts = new ArrayList<Point>();
                Color markerColor = m_selection.getMarkerColor(sel);
                pts.add(new Point((int)r.getCenterX(), (int)r.getCenterY()));
                // One marker color is passed for every color slot, so the marker is drawn in a
                // single color.
                drawMarkers(g2D, pts, 
                            markerColor,
                            markerColor,
                            markerColor,
                            isDrawWorld());
            }
        }
    }
    
    /**
     * Chooses the rectangle that matches the active layout, since each node keeps one for the tree
     * and one for the treemap.
     */
    private Rectangle getRectangle(InstanceTreeNode n) {
        if (isTreeMap()) {
            return n.getMapRect();
            
        } else {
            return n.getTreeRect();
        }
    }

    /**
     * Draws one tree node and recurses into every child; a node without a tree rectangle stops the
     * recursion for its whole subtree.
     */
    private void drawTreeNode(Graphics2D g2D, InstanceTreeNode node) {
        int pix;
        Rectangle r = node.getTreeRect();
        if (r == null) {
            return;
        }
        if (isViewableAndDamaged(r)) {
        
            if (node.isPrimitivesNode()) {
                g2D.setColor(m_primFillColor);
            } else {
                g2D.setColor(m_hierFillColor);
            }
            
            // With pix at 0 the fill rectangle equals r exactly.
            pix = 0;
    
            // Fill 
            Rectangle fillRect = new Rectangle(r.x + pix, r.y + pix, r.width - 2*pix, r.height - 2*pix);
                    
            HGraphicsUtils.fillRect(g2D, fillRect);
            // Draw border
            g2D.setColor(getForegroundColor());
            HGraphicsUtils.drawRect(g2D, fillRect);

            // Highlight or selection overlay
            Color highlightSelectColor = getHighlightSelectColor(node);
            if (highlightSelectColor != null) {
                Composite prevComp = g2D.getComposite();
                g2D.setComposite(HColorUtils.createComposite(1));
                g2D.setColor(highlightSelectColor);
                g2D.fill(r);
                g2D.setComposite(prevComp);

            }
            String name = getNodeName(node);
            // The label adds the primitive count, for example "u1 (42)".
            name += " ("+node.getPrimCount() + ")";
        
            drawTreeString(g2D, name, highlightSelectColor, fillRect);
        }

        // Draw Parent - Child LINES (regardless of selection)
        if (node.getChildWidth() > 0) {

            g2D.setColor(getForegroundColor());
            r = node.getTreeRect();
            // The horizontal bus runs halfway through the vertical gap: with r.y 10, height 20 and
            // spacing 16, parentY is 30 and midY is 38.
            int midY = r.y + r.height + m_treeModel.getVerticalSpace()/2;            
            int parentX = r.x + r.width/2;
            int parentY = r.y + r.height;
            
            // Draw HORZ line from first child to last child
            r = node.getFirstChild().getTreeRect();
            int minX = r.x + r.width/2;
            r = node.getLastChild().getTreeRect();
            int maxX = r.x + r.width/2;
            // With a single child both centers are equal, so only the vertical lines are drawn.
            if (minX != maxX) {
                g2D.drawLine(minX, midY, maxX, midY);
            }
            
            // Draw VERT from Parent to half way 
            g2D.drawLine(parentX, parentY, parentX, midY);

            
            // Draw VERT line from HORZ line to each child node
            Iterator<InstanceTreeNode> it = node.createChildIter();
            while (it.hasNext()) {
                InstanceTreeNode kid = it.next();
                r = kid.getTreeRect();
                // Children without a tree rectangle get no connector.
                if (r == null) {
                    continue;
                }
                int kidX = r.x + r.width/2;
                int kidY = r.y;
                Line2D line = new Line2D.Float(kidX, kidY, kidX, midY);
                g2D.draw(line);
            }
        }

        // Children are always visited, even when this node is not visible, since a child may be in
        // view on its own.
        Iterator<InstanceTreeNode> it = node.createChildIter();
        while (it.hasNext()) {
            InstanceTreeNode kid = it.next();
            drawTreeNode(g2D, kid);
        }
    }
    
    /**
     * Secure elements get a fixed placeholder instead of their name.
     */
    private String getNodeName(InstanceTreeNode node) {
        // Hide names of secure elements
        if (m_netlist.isHideSecureElement(node.getInstance())) {
            return "<hidden>";
        }
        return node.getName();
    }
    
    /**
     * Returns the selection color for a selected node, otherwise its highlight color, or null when
     * it has neither.
     */
    private Color getHighlightSelectColor(InstanceTreeNode node) {
        // Selection color
        Color c = null;
        if (m_projTab.getSelection().isSelected(node.getObject())) {
            c = getSelectionColor();
        } else {
            // Highlight color
            Color hc = m_projTab.getHighlight().getHighlightedColor(node.getObject());
            if (hc != null) {
                c = hc;
            }
        }
        return c;
    }

    
    /**
     * Draws a treemap node: fill, then overlay, then all children, then this node's border and
     * labels, so the parent's name and count are painted over the children.
     */
    private void drawMapNode(Graphics2D g2D, InstanceTreeNode node, int level) {
        Rectangle r = node.getMapRect();
        // A node without a map rectangle is skipped together with its subtree.
        if (r == null) {
            return;
        }
        
        
        // View damage
        if (isViewableAndDamaged(r)) {
            // Step 1 - Fill

            Rectangle drawRect = new Rectangle(r.x, r.y, r.width, r.height);
        
            // Nodes without children use the leaf fill color; all others use the hierarchy fill.
            if (node.getChildCount() == 0) {
                 g2D.setColor(m_primFillColor);
                 HGraphicsUtils.fillRect(g2D, drawRect);
                  
            } else {
                g2D.setColor(m_hierFillColor);
                g2D.fill(r);
               
           }
            
           // Step 2 - Highlight or selection overlay
           Color highlightSelectColor = getHighlightSelectColor(node);
           if (highlightSelectColor != null) {
                Composite prevComp = g2D.getComposite();
                g2D.setComposite(HColorUtils.createComposite(1));
                g2D.setColor(highlightSelectColor);
                g2D.fill(r);
                g2D.setComposite(prevComp);
            }
           
          

            // Unlike the tree layout, children are visited only when this node passes the
            // visibility check.
            Iterator<InstanceTreeNode> it = node.createChildIter();
            while (it.hasNext()) {
                InstanceTreeNode kid = it.next();
                drawMapNode(g2D, kid, level+1);
            }
            
            // Step 3 - Draw border, name and count
            g2D.setColor(getForegroundColor());
            HGraphicsUtils.drawRect(g2D, drawRect);
            
            String name = getNodeName(node);
            // The name strip covers the left 80% of the width, with a height the model computes
            // from the rectangle.
            Rectangle topRect = new Rectangle(drawRect.x,
                                              drawRect.y, 
                                              (int)(drawRect.width*0.8f),
                                              m_treeModel.getTopHeight(drawRect));

            // The strip is inset by 15% of its height on each side: a height of 40 gives a gap of
            // 6.
            int gap = (int)(topRect.height*0.15f);
            topRect = HGeometryUtils.scaleRectangle(
                                             topRect, gap, gap, gap , gap);
            drawString(g2D, name, highlightSelectColor, topRect, 
                       null, HFontMgr.Alignment.LEADING);

             
            // Draw count
            Rectangle countRect = new Rectangle(
                                           topRect.x + topRect.width,
                                           topRect.y, 
                                           (drawRect.x + drawRect.width) 
                                              - (topRect.x + topRect.width),
                                           topRect.height);

            // Narrowed to 85% of its width so the count does not touch the node border.
            countRect = HGeometryUtils.scaleRectangle(
                                       countRect, 0.85f, 1.0f).getBounds();
            String countString = "" + node.getPrimCount();




            drawString(g2D, countString, highlightSelectColor, countRect, 
                                       null, HFontMgr.Alignment.TRAILING);
       }
    }
    

    /**
     * Fits a tree node label in part of its box, turning the text vertical when the box is at
     * least three times taller than wide: a 20 by 60 box gives vertical text.
     */
    private void drawTreeString(Graphics2D g2D, String name,
                                Color color, Rectangle r) {
        if (isDrawWorld()) {
            return;
        }
        
        HFontInfo.Direction dir = (r.getHeight() >= (r.getWidth()*3)) ? 
                        HFontInfo.Direction.VERTICAL : HFontInfo.Direction.HORIZONTAL;
        
        Rectangle scaled = new Rectangle(r);
        
        if (dir == HFontInfo.Direction.HORIZONTAL) {
            // Draw name
            scaled.height = (int)(scaled.height*0.50);
            int gap = (int)(Math.min(r.getWidth(), r.getHeight())*0.05f);
            scaled = HGeometryUtils.scaleRectangle(
                                               scaled, gap, gap , -gap, gap);
        } else {
            // Vertical labels use the right half of the box, capped at the maximum text size and
            // moved against the right edge.
            scaled.width = (int)(scaled.width*0.50);
            scaled.width = Math.min(scaled.width, getMaxViewableTextSize());
            scaled.x = scaled.x + r.width - scaled.width;
            int gap = (int)(r.getWidth()*0.05f);
            scaled = HGeometryUtils.scaleRectangle(
                                              scaled, gap, -gap , gap, gap);
        }
        drawString(g2D, name, color, scaled, dir, null);
    }
    
    /**
     * Draws text fitted to a rectangle; skipped when drawing the whole world or when the rectangle
     * is shorter than the smallest readable text.
     */
    private void drawString(Graphics2D g2D, String name, 
                            Color color, Rectangle r, HFontInfo.Direction dir,
                            HFontMgr.Alignment align) {
        if (isDrawWorld()) {
            return;
        }
        
        int min = getMinViewableTextSize();
        if (min > r.height) {
            return;
        }
        
        if (dir == null) {
            dir = HFontInfo.Direction.HORIZONTAL;
        }
        
        if (align == null) {
             align = HFontMgr.Alignment.LEADING;
        }   
        if (dir == HFontInfo.Direction.HORIZONTAL) {
            // This changes the caller's rectangle; each caller passes a rectangle built just for
            // this call.
            r.height = Math.min(r.height, getMaxViewableTextSize());
            
        } else {
            r.width = Math.min(r.width, getMaxViewableTextSize());
        }
        HFontInfo info = 
              m_fontMgr.getFont(g2D, r, name, dir, align);
              
        // Nothing is drawn when the font manager finds no font for the rectangle.
        if (info.m_font != null) {
        
            // Plain nodes use the preference text color; highlighted or selected nodes use their
            // overlay color in bold.
            if (color == null) {
                g2D.setColor(m_textColor);
                g2D.setFont(info.m_font);
       
            } else {
                g2D.setColor(color);
                g2D.setFont(info.m_font.deriveFont(Font.BOLD));
            }           
            g2D.drawString(name, info.m_x, info.m_y);
        }
    }

    
    
    /**
     * Starts a copy drag of the object remembered by updateCursorShape, but only in select mode
     * and only for non-RTL instances or primitives folders.
     */
    public void initDrag(MouseEvent e) {

        if (m_projTab.getMainWindow().getActiveProjectTab().getMode() !=
             RDIToolMode.SELECT_MODE) {
            return;
        }
        
        boolean isPrimitives = m_dragObject.getObjectType() ==
                RDISelectableType.PRIMITIVES;

        boolean isInstance = m_dragObject.getObjectType() ==
                RDISelectableType.INSTANCE;

        // Only drag primitives or instances
        if (!(isPrimitives || isInstance)) {
            return;
        }

        
        // Disallow drag and drop for RTL objects
        if (isPrimitives) {
            PrimitivesFolder folder = (PrimitivesFolder)m_dragObject;
            if (folder.isRTL()) {
                return;
            }
        } else {
            Instance i = (Instance)m_dragObject;
            if (i.isRTL()) {
                return;
            }
        }
        
        // When in SITE/BEL constraint mode, only primitives or empty
        // internal instances can be dragged.
        boolean createLocConstrainMode=( m_projTab.getDndMode() == 
                                         PADndToolMode.CREATE_SITE_CONST_MODE) ||
                                       ( m_projTab.getDndMode() == 
                                         PADndToolMode.CREATE_BEL_CONST_MODE);
        if (isInstance) {
            Instance inst = (Instance)m_dragObject;
            if (createLocConstrainMode && !inst.isPrimitiveOrInternalAndEmpty()) {
                return;
            }
        }
        SelectionMgr selection = m_projTab.getSelection();
        // An object already in the selection becomes the active one; otherwise the selection is
        // replaced by the dragged object alone.
        int index = selection.findObjectIndex(m_dragObject);
        if (index >=0) {
            selection.setActiveSelectionIndex(index, this);
        } else {
            selection.removeAll(this);
            selection.add(m_dragObject, this);
        }

        TransferHandler th = getTransferHandler();
        // Exported as a copy, so the drop target decides what to do with the object.
        th.exportAsDrag(this, e, TransferHandler.COPY);
    }
    

    /**
     * Treemap and tree layouts use different fit margins; the tree margin is twice the instance
     * height.
     */
    protected int getMinFitMargin() {
        if (isTreeMap()) {
            return 100000;
        }
        return m_treeModel.getInstHeight()*2;
    }
    
    
    /**
     * Moving up is possible only while the root is an instance node rather than the netlist top.
     */
    public boolean canUpLevel() {
        return (m_treeModel.getTopNode().isInstanceNode());
    }

    /**
     * True only when the active selection is an instance that canDiveIn(Instance) accepts.
     */
    public boolean canDiveIn() {
        Selectable s = m_projTab.getSelection().getActiveSelectedObject();
        if (s == null) {
            return false;
        }
        if (s.getObjectType() != RDISelectableType.INSTANCE) {
            return false;
        }

        Instance i = (Instance)s;
        return (canDiveIn(i));
    }
    

    /**
     * The current root cannot be entered again, and an instance must have non-primitive children
     * to be worth showing as a root.
     */
    public boolean canDiveIn(Instance i) {
        if (m_treeModel.getTopNode().isInstanceNode() && 
            m_treeModel.getTopNode().getInstance().equals(i)) {
            return false;
        }
        return (!i.isPrimitiveOrInternalAndEmpty() &&
                i.getCellview().hasNonPrimitiveChildren());
    }

    /**
     * Expects canDiveIn() to hold; the cast requires the active selection to be an Instance.
     */
    public void diveIn() {
        Selectable s = m_projTab.getSelection().getActiveSelectedObject();
        m_treeView.updateModel((Instance)s, m_treeModel.isTreeMap());
    }
   
    /**
     * If the root's parent is null, the view receives null, the same request goTopLevel makes.
     */
    public void upLevel() {
        Instance i = m_treeModel.getTopNode().getInstance();
        Instance parent = m_netlist.getParentInstance(i); 
        m_treeView.updateModel(parent, m_treeModel.isTreeMap());
    }
    
    public void goTopLevel() {
        m_treeView.updateModel((Instance)null, m_treeModel.isTreeMap());
    }
    
    /**
     * When drawing the whole world, every shape counts as visible, so the full hierarchy is
     * rendered.
     */
    public boolean isViewableAndDamaged(Shape shape) {
        return isDrawWorld() || super.isViewableAndDamaged(shape);
    }
    
    public boolean isViewableAndDamaged(Rectangle rect) {
        return isDrawWorld() || super.isViewableAndDamaged(rect);
    }
    
    /**
     * The view colors come from the instance hierarchy entries in user preferences and are read
     * fresh on each call.
     */
    public Color getBackgroundColor() {
        return m_prefs.getGeneralColor(
                            UserPreferences.Type.INST_HIER_BACKGROUND);    
    }
    
    public Color getForegroundColor() {
        return m_prefs.getGeneralColor(
                            UserPreferences.Type.INST_HIER_FOREGROUND);
    }
    
    public Color getSelectionColor() {
        return m_prefs.getGeneralColor(
                            UserPreferences.Type.INST_HIER_SELECTION);
    }
    
    public Color getMarkerColor() {
        return m_prefs.getGeneralColor(
                            UserPreferences.Type.INST_HIER_MARKERS);
    }
}
