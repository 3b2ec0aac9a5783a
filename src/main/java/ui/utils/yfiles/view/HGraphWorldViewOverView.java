/*
 * Builds a floating overview of the graph that sits on the drag layer of a layered pane and is
 * kept at the bottom-right corner of the graph component, just inside the corner button. The
 * corner button's icon doubles as the shown/hidden state: the toggle reads it to choose between
 * showing and hiding, and showStickyWorldPanel and hideStickyWorldPanel swap it.
 * adjustStickyBounds places the panel and, on its first call, registers listeners that call it
 * again whenever the graph component or layered pane changes size. Group nodes in the overview are
 * drawn by a nested style whose visual paints a rounded rectangle in highlighted, selected or
 * default colors.
 */
package ui.utils.yfiles.view;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.styles.AbstractNodeStyle;
import com.yworks.yfiles.view.GraphOverviewComponent;
import com.yworks.yfiles.view.IGraphSelection;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;
import com.yworks.yfiles.view.IVisualTemplate;
import com.yworks.yfiles.view.OverviewGraphVisualCreator;
import com.yworks.yfiles.view.Pen;
import com.yworks.yfiles.view.RectangleVisualTemplate;
import com.yworks.yfiles.view.input.OverviewInputMode;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.RoundRectangle2D;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;

import ui.frmwork.UserPreferences;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.swing.panel.HMovableResizablePanel;
import ui.utils.swing.world.HCornerWorldViewButton;
import ui.utils.yfiles.data.HYGroupNode;
import ui.utils.yfiles.data.HYObject;
import ui.utils.yfiles.utils.HyFilesUtils;
import ui.utils.yfiles.view.input.HGraphViewerInputMode;

/**
 * This is a helper (proxy) class for the {@link HGraphWorldView} class. It handles a bigger part of functionality for the WorldView
 */
class HGraphWorldViewOverView extends JComponent
{
    /**
     * Edge length in pixels for the panel's starting bounds and for the preferred size set in
     * init.
     */
    private static final int                 STICKY_WORLD_VIEW_MAX_SIZE = 200;

    /**
     * Only used to find the corner button; any other kind of owner leaves m_cornerWorldViewButton
     * null.
     */
    private final        Component           m_owner;
    private              Dimension           m_size                     = new Dimension(0,0);
    private              HMovableResizablePanel m_stickyWorldPanel;
    private              JLayeredPane        m_layeredPane;
    /**
     * Null when the owner is not an HCornerWorldViewButton; adjustStickyBounds then uses a scaled
     * 18 pixel margin, while isShowing, show, hide and the toggle dereference it directly.
     */
    private              HCornerWorldViewButton m_cornerWorldViewButton;
    /**
     * Read only by initStickyWorld for the first bounds; later sizing is done by
     * adjustStickyBounds.
     */
    private final        Dimension           m_stickWorldSize           = new Dimension(STICKY_WORLD_VIEW_MAX_SIZE, STICKY_WORLD_VIEW_MAX_SIZE);
    private              HButton             m_hideWorldViewCornerBtn;
    private              HGraphComponent     m_graphComp;
    private              GraphOverviewComponent   m_overviewComponent;
    /**
     * Non-null once listeners are registered, which stops addComponentListeners from adding them
     * twice and lets cleanup detach the graph listener.
     */
    private              ComponentListener   m_compListener;

    HGraphWorldViewOverView(HGraphComponent graphComponent, Component owner, JLayeredPane layeredPane)
    {
        m_graphComp = graphComponent;
        m_owner = owner;
        m_layeredPane = layeredPane;
        init();
    }

    private void init()
    {
        // State checks elsewhere compare icons with ==, so they rely on get9Icon returning the
        // same instance on each call.
        Icon icon = HIcon.WORLD_VIEW_COLLAPSE.get9Icon();
        // set UI aspects
        m_hideWorldViewCornerBtn = new HButton(icon, "Hide World View", RDIResource.HGraphWorldViewOverView_HIDE_WORLD_VIEW);
        m_hideWorldViewCornerBtn.setPreferredSize(new Dimension(15,15));
        m_hideWorldViewCornerBtn.setCursor(SwingUtils.HAND_CURSOR);
        m_hideWorldViewCornerBtn.setMargin(SwingUtils.createEmptyInsets());
        m_hideWorldViewCornerBtn.setOpaque(false);
        m_hideWorldViewCornerBtn.setBorder(null);
        m_hideWorldViewCornerBtn.setFocusPainted(false);
        m_hideWorldViewCornerBtn.setBorderPainted(false);
        m_hideWorldViewCornerBtn.setFocusable(false);
        // Rollover feedback is turned off on Linux and on elsewhere.
        m_hideWorldViewCornerBtn.setRolloverEnabled(!HSystem.isLinux());
        m_hideWorldViewCornerBtn.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // This button only hides; showing again goes through the corner button's toggle.
                hideStickyWorldPanel();
            }
        });

        setPreferredSize(new Dimension(STICKY_WORLD_VIEW_MAX_SIZE, STICKY_WORLD_VIEW_MAX_SIZE));
        // the resizable panel holding the overview
        m_stickyWorldPanel = new HMovableResizablePanel(m_graphComp, this, m_hideWorldViewCornerBtn, false, new Dimension(STICKY_WORLD_VIEW_MAX_SIZE, STICKY_WORLD_VIEW_MAX_SIZE));
        // Without this cast the corner button stays null, which changes the margins used in
        // adjustStickyBounds.
        if (m_owner instanceof HCornerWorldViewButton)
        {
            m_cornerWorldViewButton = (HCornerWorldViewButton) m_owner;
        }
        setBackground(HColorUtils.getWorkspaceColor());

        // border layout to be able to center preview
        setLayout(new BorderLayout());
        // set cursor
        setCursor(SwingUtils.HAND_CURSOR);

        // While the mouse is held on the overview the cursor becomes a move cursor and the hide
        // button disappears, and both return on release; it is also added as a motion listener,
        // but only press and release are overridden.
        MouseInputListener mil = new MouseInputAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                m_hideWorldViewCornerBtn.setVisible(false);
            }

            @Override
            public void mouseReleased(MouseEvent e)
            {
                setCursor(SwingUtils.HAND_CURSOR);
                m_hideWorldViewCornerBtn.setVisible(true);
            }
        };

        addMouseListener(mil);
        addMouseMotionListener(mil);

        // panel and overview need to be setup
        initStickyWorld();
        // setup the world view overview
        initOverview();
    }

    /**
     * initializes StickyWorld specific stuff
     */
    private void initStickyWorld()
    {
        // add sticky world panel on layeredpane
        m_layeredPane.add(m_stickyWorldPanel, JLayeredPane.DRAG_LAYER);
        // Starts at the pane's top-left at 200 by 200; adjustStickyBounds moves it to the corner.
        m_stickyWorldPanel.setBounds(0, 0, m_stickWorldSize.width, m_stickWorldSize.height);
        m_layeredPane.moveToFront(m_stickyWorldPanel);
        // Starts hidden, so the first corner-button click shows it.
        m_stickyWorldPanel.setVisible(false);
        m_stickyWorldPanel.setBorderFillColor(Color.LIGHT_GRAY);
        // deferred so that the component sizes are valid
        SwingUtilities.invokeLater(() ->
        {
            // This runs in a later event-queue task, after sizes have been laid out; cleanup sets
            // m_layeredPane to null, so if cleanup runs first the adjustment is skipped.
            if(m_layeredPane != null)
            {
                adjustStickyBounds();
            }
        });
    }

    /**
     * Replaces the component-hierarchy check of JComponent with the corner button's icon state, so
     * anything asking this component whether it is showing gets the toggle state instead.
     */
    @Override
    public boolean isShowing()
    {
        return m_cornerWorldViewButton.getIcon() == HIcon.WORLD_VIEW_COLLAPSE.get9Icon();
    }

    /**
     * Shows the StickyWorldPanel
     */
    protected void showStickyWorldPanel()
    {
        // Bounds are fixed before the panel becomes visible so it appears at the corner for the
        // graph's current size.
        adjustStickyBounds();
        m_stickyWorldPanel.setVisible(true);
        // The collapse icon marks the shown state read by isShowing and by the toggle.
        m_cornerWorldViewButton.set(null, HIcon.WORLD_VIEW_COLLAPSE.get9Icon(), "Hide World View", RDIResource.HGraphWorldViewOverView_HIDE_WORLD_VIEW);
        HSystem.updateGui();
    }

    /**
     * This hides the StickyWorldPanel
     */
    private void hideStickyWorldPanel()
    {
        m_stickyWorldPanel.setVisible(false);
        m_cornerWorldViewButton.set(null, HIcon.WORLD_VIEW_EXPAND.get9Icon(), "Show World View", RDIResource.HGraphWorldViewOverView_SHOW_WORLD_VIEW);
        HSystem.updateGui();
    }

    /**
     * Handles the WorldViewButtonActionEvent ,i.e. switches cursor & showingstate of the StickyWorldView
     */
    public void processCornerWorldViewButtonActionEvent()
    {
        // The wait cursor is set now while the toggle itself runs in a later event-queue task, so
        // the cursor change is applied before the show or hide work.
        m_cornerWorldViewButton.setCursor(SwingUtils.WAIT_CURSOR);
        // toggle preview
        SwingUtilities.invokeLater(() ->
        {
            // Only the expand icon means hidden; any other icon, the collapse icon included, leads
            // to hiding.
            if (m_cornerWorldViewButton.getIcon() == HIcon.WORLD_VIEW_EXPAND.get9Icon())
            {
                showStickyWorldPanel();
            }
            else
            {
                hideStickyWorldPanel();
            }
            // Queued again so the hand cursor comes back only after the show or hide work has
            // finished.
            SwingUtilities.invokeLater(() -> m_cornerWorldViewButton.setCursor(SwingUtils.HAND_CURSOR));
        });
    }

    /**
     * Adjusts the size and position of StickyWorldPanel relative to the graph component
     */
    private void adjustStickyBounds()
    {
        
        // The margins keep the panel clear of the corner button; with no button a scaled 18 pixels
        // is used for both.
        int marginX = (m_cornerWorldViewButton != null) ? m_cornerWorldViewButton.getWidth() : SwingUtils.scaleSize(18.0f);
        int marginY = (m_cornerWorldViewButton != null) ? m_cornerWorldViewButton.getHeight() : SwingUtils.scaleSize(18.0f);
        
        Dimension dim = m_graphComp.getSize();
        Rectangle worldBounds = m_stickyWorldPanel.getBounds();
        Dimension worldSize = m_stickyWorldPanel.getSize();

        // Position uses the panel's current, unclamped size; for a graph of 800 by 600, a panel of
        // 200 by 200 and an 18 by 18 button this gives 582 and 382.
        int worldX = dim.width - worldSize.width - marginX;
        int worldY = dim.height - worldSize.height - marginY;
        int worldWidth = worldSize.width;
        int worldHeight = worldSize.height;

        // When the graph has a size the panel is clamped to it; for a graph 150 wide with a
        // 200-wide panel and 18 margin, width becomes 150 while worldX is 150 - 200 - 18 = -68.
        if (!HGeometryUtils.isEmpty(dim))
        {
            worldWidth = Math.min(dim.width, worldSize.width);
            worldHeight = Math.min(dim.height, worldSize.height);
        }

        // setBounds runs only if the panel would reach past the graph at its current position or
        // its position must change, so steady-state calls from the listeners do not reset bounds.
        boolean isOutOfBounds = dim.height < (worldBounds.y + worldHeight) || dim.width < (worldBounds.x + worldWidth);
        if (isOutOfBounds || worldX != worldBounds.x || worldY != worldBounds.y)
        {
            m_stickyWorldPanel.setBounds(worldX, worldY, worldWidth, worldHeight);
        }
        // Called on each adjustment but registers listeners only once.
        addComponentListeners();
    }
    /**
     * Adds the ComponentListeners to the graph component and the layered pane, once
     */
    private void addComponentListeners()
    {
        // Only the graph listener is stored; the layered pane listener is anonymous and cannot be
        // removed later.
        if (m_compListener == null)
        {
            m_compListener = new ComponentAdapter()
            {
                @Override
                public void componentShown(ComponentEvent e)
                {
                    adjustStickyBounds();
                }
                @Override
                public void componentHidden(ComponentEvent e)
                {
                    adjustStickyBounds();
                }
                @Override
                public void componentResized(ComponentEvent e)
                {
                    adjustStickyBounds();
                }
            };
            // Showing, hiding or resizing the graph component all re-place the panel.
            m_graphComp.addComponentListener(m_compListener);
            m_layeredPane.addComponentListener(new ComponentAdapter()
            {
                @Override
                public void componentResized(ComponentEvent e)
                {
                    adjustStickyBounds();
                }
            });
        }
    }
   
    /**
     * Returns m_size, which starts at 0 by 0 and is not reassigned in this class, so the size
     * passed to setPreferredSize in init is not what this returns.
     */
    @Override
    public Dimension getPreferredSize()
    {
        return m_size;
    }

    /**
     * This initializes the OverviewComponent and its aspects
     */
    protected void initOverview()
    {
        // Runs from init and again from each corner-button release in HGraphWorldView, but the
        // overview is created and added only once.
        if (m_overviewComponent == null)
        {
            // creates the overviewComponent
            createOverview();
            // nothing is created without a graph component
            if (m_overviewComponent == null)
            {
                // With no graph component nothing is added, and a later call tries again.
                return;
            }
            add(m_overviewComponent, BorderLayout.CENTER);
        }
    }
    /**
     * This creates the OverviewComponent and defines its standard aspects
     */
    private void createOverview()
    {
        if (m_graphComp == null)
        {
            return;
        }
        // The overview is bound to the main graph component and reads its graph and viewport from
        // it.
        m_overviewComponent = new GraphOverviewComponent(m_graphComp);
        // Sized at 250 by 250 although the surrounding panel starts at 200; BorderLayout center
        // stretches it to the panel anyway.
        m_overviewComponent.setMinimumSize(new Dimension(250,250));
        m_overviewComponent.setPreferredSize(new Dimension(250,250));
        // The template drawn for the visible-area rectangle is passed through this client property
        // key.
        m_overviewComponent.putClientProperty(OverviewInputMode.VIEWPORT_TEMPLATE_KEY, createRectangleVisualTemplate());

        OverviewGraphVisualCreator visualCreator = new OverviewGraphVisualCreator(m_graphComp.getGraph());
        // Only group nodes get the custom style; other items use the visual creator's own
        // rendering.
        visualCreator.setGroupNodeStyle(new OverViewGroupNodeStyle());
        m_overviewComponent.setGraphVisualCreator(visualCreator);
    }

    private IVisualTemplate createRectangleVisualTemplate()
    {
        RectangleVisualTemplate result = new RectangleVisualTemplate();
        // Viewport box color comes from the user preferences and the pen is 4 pixels wide after
        // scaling.
        Color boxColor = UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.WORLDVIEW_VIEWABLE_AREA);
        Pen pen = new Pen(boxColor, SwingUtils.scaleSize(4.0f));
        // Frozen before being shared with the template so it cannot be changed afterwards.
        pen.freeze();
        result.setPen(pen);
        return result;
    }

    /**
     * After this, the deferred bounds task queued in initStickyWorld does nothing because it
     * checks m_layeredPane.
     */
    public void cleanup()
    {
        // Detaches the graph component listener and drops references; the layered pane listener stays attached.
        if (m_compListener != null)
        {
            m_graphComp.removeComponentListener(m_compListener);
        }
        m_stickyWorldPanel = null;
        m_layeredPane = null;
    }
    //<editor-fold defaultstate="collapsed" desc="Nested Classes">

    /**
     * This is the OverviewNodeStyle specifically for NodeGroups
     * .i.e. it provides the Visuals for them if they appear in the Overview
     */
    private static class OverViewGroupNodeStyle extends AbstractNodeStyle
    {
        public OverViewGroupNodeStyle()
        {
        }

        /**
         * The casts expect the canvas to be a GraphOverviewComponent, its graph component's input
         * mode to be an HGraphViewerInputMode and the node tag to be an HYObject or null; any
         * other type throws ClassCastException.
         */
        @Override
        protected OverViewVisual createVisual(IRenderContext context, INode node)
        {
            GraphOverviewComponent component = (GraphOverviewComponent) context.getCanvasComponent();
            IGraphSelection selection = ((HGraphViewerInputMode) component.getGraphComponent().getInputMode()).getGraphSelection();
            boolean isSelected = selection.isSelected(node);
            IRectangle nodeLayout = node.getLayout();
            HYObject object = (HYObject) node.getTag();
            // Highlighting is passed as false here and set at the end, once the highlight check
            // has run.
            OverViewVisual visual = new OverViewVisual(object, nodeLayout, isSelected,false);

            if (node.getTag() != null)
            {
                if (node.getTag() instanceof HYGroupNode)
                {
                    // A group tag supplies its own fill and border; otherwise both stay null and
                    // the visual falls back to its defaults.
                    visual.setFill(((HYGroupNode) node.getTag()).getFillColor());
                    visual.setPen(((HYGroupNode) node.getTag()).getBorderPen());
                }
            }

            boolean isHighlighted = false;

            // Highlight colors are applied after the group colors, so they override them.
            if (component.getGraphComponent() instanceof HGraphComponent)
            {
                HGraphComponent graphComponent = (HGraphComponent) component.getGraphComponent();
                isHighlighted = graphComponent.isHighlighted(node);
                if (isHighlighted)
                {
                    Color highlightColor = HyFilesUtils.getHighlightColor(node, graphComponent.getPAHighlight());
                    visual.setFill(highlightColor);
                    visual.setPen(HyFilesUtils.getHighlightPen(highlightColor));
                }
            }

            visual.setHighlighted(isHighlighted);

            return visual;
        }

        /**
         * Reuses the old visual; fill and pen are only overwritten, never cleared, so values set
         * in an earlier pass stay when neither the group nor the highlight branch applies.
         */
        @Override
        protected IVisual updateVisual(IRenderContext context, IVisual oldVisual, INode node)
        {
            // A visual of any other type, or none at all, is replaced by a new one.
            if (!(oldVisual instanceof OverViewVisual))
            {
                return createVisual(context, node);
            }
            OverViewVisual newVisual = (OverViewVisual) oldVisual;

            GraphOverviewComponent component = (GraphOverviewComponent) context.getCanvasComponent();
            IGraphSelection selection = ((HGraphViewerInputMode)component.getGraphComponent().getInputMode()).getGraphSelection();
            boolean isSelected  = selection.isSelected(node);
            IRectangle nodeLayout = node.getLayout();

            // The rounded rectangle is rebuilt from this layout on each paint, so a new layout is
            // enough to move or resize it.
            newVisual.setLayout(nodeLayout);
            newVisual.setSelected(isSelected);

            if (node.getTag() != null)
            {
                if (node.getTag() instanceof HYGroupNode)
                {
                    newVisual.setFill(((HYGroupNode) node.getTag()).getFillColor());
                    newVisual.setPen(((HYGroupNode) node.getTag()).getBorderPen());
                }
            }

            boolean isHighlighted = false;
            if (component.getGraphComponent() instanceof HGraphComponent)
            {
                HGraphComponent graphComponent = (HGraphComponent) component.getGraphComponent();
                isHighlighted = graphComponent.isHighlighted(node);
                if (isHighlighted)
                {
                    Color highlightColor = HyFilesUtils.getHighlightColor(node, graphComponent.getPAHighlight());
                    newVisual.setFill(highlightColor);
                    newVisual.setPen(HyFilesUtils.getHighlightPen(highlightColor));
                }
            }
            newVisual.setHighlighted(isHighlighted);

            return newVisual;
        }
    }

    /**
     * This is the visual used by the OverViewGroupNodeStyle
     */
    private static class OverViewVisual implements IVisual
    {
        private static final Color  DEFAULT_FILL              = HyFilesUtils.DEFAULT_GROUP_NODE_COLOR;
        private static final Pen    DEFAULT_PEN               = new Pen(HyFilesUtils.DEFAULT_GROUP_NODE_BORDER_COLOR, SwingUtils.scaleSize(2.0f));
        private static final Color  SELECTED_FILL             = HyFilesUtils.getSelectionColor();
        private static final Pen    SELECTED_PEN              = HyFilesUtils.getSelectionPen();
        private static final Color  HIGHLIGHTED_FILL          = HyFilesUtils.getDefaultHighlightColor();
        private static final Pen    HIGHLIGHTED_PEN           = HyFilesUtils.getDefaultHighlightPen();
        /**
         * Applied only to the fills of highlighted or selected nodes in paintRect.
         */
        private        AlphaComposite       m_composite         = HColorUtils.createComposite(2);
        private        HYObject             m_object;
        private        IRectangle           m_layout;
        private        RoundRectangle2D     m_rect;
        private        boolean              m_isSelected;
        private        boolean              m_isHighlighted;
        private        Color                m_fillColor;
        private        Pen                  m_pen;

        protected OverViewVisual(HYObject object, IRectangle layout, boolean isSelected, boolean isHighlighted)
        {
            m_object        = object;
            m_layout        = layout;
            m_isSelected    = isSelected;
            m_isHighlighted = isHighlighted;
            // Corner arcs of 16 are used here and again in paint, which resets the rectangle to
            // the current layout.
            m_rect          = new RoundRectangle2D.Double(0,0, layout.getWidth(), layout.getHeight(),16,16);
        }

        @Override
        public void paint(IRenderContext context, Graphics2D g)
        {
            // Transform, paint, font and stroke are restored in finally so later visuals start
            // from the same state; the composite is restored in paintRect.
            AffineTransform oldTransform  = g.getTransform();
            Paint           oldPaint      = g.getPaint();
            Font            oldFont       = g.getFont();
            Stroke          oldStroke     = g.getStroke();

            try
            {
                // Translating to the node's top-left lets the rectangle be drawn at the origin.
                g.translate(m_layout.getX(),m_layout.getY());
                m_rect.setRoundRect(0,0, m_layout.getWidth(), m_layout.getHeight(),16,16);

                // When a node is both highlighted and selected both rectangles are painted, the
                // selection last and on top; the default look is used only when neither applies.
                if (m_isHighlighted)
                {
                    paintRect(g, getHighlightedFill(), getHighlightedPen());
                }
                if (m_isSelected)
                {
                    // Selection always uses the fixed selection colors, whatever fill or pen was
                    // set.
                    paintRect(g, getSelectedFill(), getSelectedPen());
                }
                if(!m_isHighlighted && !m_isSelected)
                {
                    paintRect(g, getDefaultFill(), getDefaultPen());
                }
                paintContent(context,g);
            }
            finally
            {
                g.setTransform(oldTransform);
                g.setPaint(oldPaint);
                g.setFont(oldFont);
                g.setStroke(oldStroke);
            }
        }

        /**
         * Does nothing; paint calls it after the rectangle, still inside the translated
         * coordinates.
         */
        public void paintContent(IRenderContext context, Graphics2D g){}

        private void paintRect(Graphics2D g, Paint fill, Pen pen)
        {
            // The translucent composite is put back before the outline is drawn, so only the fill
            // uses it.
            Composite oldComposite = g.getComposite();
            if (m_isHighlighted || m_isSelected)
            {
                g.setComposite(m_composite);
            }
            g.setPaint(fill);
            g.fill(m_rect);
            g.setComposite(oldComposite);
            // The pen sets the stroke and paint on g before the outline is drawn.
            pen.commit(g);
            g.draw(m_rect);
        }

        public void setLayout(IRectangle layout)
        {
            m_layout = layout;
        }

        public void setSelected(boolean isSelected)
        {
            m_isSelected = isSelected;
        }

        public void setHighlighted(boolean isHighlighted)
        {
            m_isHighlighted = isHighlighted;
        }

        public void setFill(Color color)
        {
            m_fillColor = color;
        }

        public void setPen(Pen pen)
        {
            m_pen = pen;
        }

        private Color getSelectedFill()
        {
            return SELECTED_FILL;
        }

        private Pen getSelectedPen()
        {
            return SELECTED_PEN;
        }

        private Color getHighlightedFill()
        {
            // A group fill or highlight color set through setFill takes precedence; with none, the
            // shared highlight color is used.
            return m_fillColor != null?m_fillColor:HIGHLIGHTED_FILL;

        }

        private Pen getHighlightedPen()
        {
            return m_pen != null?m_pen:HIGHLIGHTED_PEN;
        }

        private Color getDefaultFill()
        {
            // A plain group with its own fill color keeps it; with no fill set the shared default
            // group color is used.
            return m_fillColor != null?m_fillColor:DEFAULT_FILL;

        }

        private Pen getDefaultPen()
        {
            return m_pen != null?m_pen:DEFAULT_PEN;
        }
    }
//</editor-fold>
}
