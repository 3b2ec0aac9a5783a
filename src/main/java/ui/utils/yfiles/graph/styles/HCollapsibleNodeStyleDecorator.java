/*
 * Wraps a node style with an expand and collapse button drawn by
 * HCollapsibleNodeStyleButtonVisualCreator. Its renderer's lookup sends insets, group bounds, size
 * constraints, shape geometry and lasso tests to the wrapped style's renderer. Click handling also
 * comes from the wrapped style if it has any. Otherwise a provider is returned that hit-tests the
 * button and toggles the node's expansion through the folding command. The hit test renders the
 * button into an image and places it as an icon label on a dummy node that copies the real node's
 * bounds, at the style's button placement.
 */
package ui.utils.yfiles.graph.styles;

import com.yworks.yfiles.geometry.MutableRectangle;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.IFoldingView;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.IGroupBoundsCalculator;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.SimpleLabel;
import com.yworks.yfiles.graph.SimpleNode;
import com.yworks.yfiles.graph.labelmodels.InteriorLabelModel;
import com.yworks.yfiles.graph.styles.CollapsibleNodeStyleButtonVisualCreator;
import com.yworks.yfiles.graph.styles.CollapsibleNodeStyleDecorator;
import com.yworks.yfiles.graph.styles.CollapsibleNodeStyleDecoratorRenderer;
import com.yworks.yfiles.graph.styles.INodeStyle;
import com.yworks.yfiles.graph.styles.IShapeGeometry;
import com.yworks.yfiles.graph.styles.MemoryIconLabelStyle;
import com.yworks.yfiles.utils.IListEnumerable;
import com.yworks.yfiles.utils.ImageSupport;
import com.yworks.yfiles.utils.ListEnumerable;
import com.yworks.yfiles.view.CanvasComponent;
import com.yworks.yfiles.view.ICanvasContext;
import com.yworks.yfiles.view.IVisual;
import com.yworks.yfiles.view.input.IClickListener;
import com.yworks.yfiles.view.input.ICommand;
import com.yworks.yfiles.view.input.IHitTestable;
import com.yworks.yfiles.view.input.IInputModeContext;
import com.yworks.yfiles.view.input.ILassoTestable;
import com.yworks.yfiles.view.input.INodeInsetsProvider;
import com.yworks.yfiles.view.input.INodeSizeConstraintProvider;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import ui.utils.swing.SwingUtils;

public class HCollapsibleNodeStyleDecorator extends CollapsibleNodeStyleDecorator {
    /**
     * Used by the one-argument constructor: a square of scaled size 24.
     */
    private static final SizeD DEFAULT_BUTTON_SIZE = new SizeD(SwingUtils.scaleSize(24.0F), SwingUtils.scaleSize(24.0F));
    /**
     * Button size of this instance, set by the constructor.
     */
    private SizeD m_buttonSize;
    /**
     * Built lazily on the first getButtonVisualCreator call from the button size then set, and
     * reused afterwards.
     */
    private HCollapsibleNodeStyleButtonVisualCreator m_buttonVisualCreator;


    public HCollapsibleNodeStyleDecorator(INodeStyle decoratedStyle) {
        this(decoratedStyle, DEFAULT_BUTTON_SIZE);
    }

    public HCollapsibleNodeStyleDecorator(INodeStyle decoratedStyle, SizeD buttonSize)
    {
        // Each decorator gets its own renderer instance.
        super(decoratedStyle, new MyCollapsibleNodeStyleDecoratorRenderer());
        m_buttonSize = buttonSize;
    }


    @Override
    public CollapsibleNodeStyleButtonVisualCreator getButtonVisualCreator()
    {
        if (this.m_buttonVisualCreator == null) {
            this.m_buttonVisualCreator = new HCollapsibleNodeStyleButtonVisualCreator(this.m_buttonSize);
        }

        return this.m_buttonVisualCreator;
    }

    public SizeD getButtonSize() {
        return m_buttonSize;
    }


    private static class MyCollapsibleNodeStyleDecoratorRenderer extends CollapsibleNodeStyleDecoratorRenderer {

        /**
         * Insets, group bounds, size constraints, shape geometry and lasso tests are answered by
         * the wrapped style's renderer context for the same node; every other type except click
         * listeners is left to the base renderer.
         */
        public <TLookup> TLookup lookup(Class<TLookup> type) {
            if (type == INodeInsetsProvider.class) {
                INodeStyle wrappedStyle = this.getStyle().getWrapped();
                return wrappedStyle.getRenderer().getContext(this.getNode(), wrappedStyle).lookup(type);
            } else if (type != IGroupBoundsCalculator.class && type != INodeSizeConstraintProvider.class && type != IShapeGeometry.class && type != ILassoTestable.class) {
                if (type == IClickListener.class) {
                    // The wrapped style's listener takes priority; only when it has none does the
                    // decorator's button provider handle clicks.
                    IClickListener clickListener = this.getWrappedStyle().getRenderer().getContext(this.getNode(), this.getWrappedStyle()).lookup(IClickListener.class);
                    return clickListener != null ? (TLookup) clickListener : (TLookup) (new CollapsibleNodeStyleDecoratorActionButtonProvider(this.getNode(), this.getStyle()));
                } else {
                    return super.lookup(type);
                }
            } else {
                INodeStyle wrapped = this.getWrappedStyle();
                return wrapped.getRenderer().getContext(this.getNode(), wrapped).lookup(type);
            }
        }

        /**
         * Reads the expansion state from the folding view of the canvas's graph when that view
         * contains the node; in every other case the node counts as expanded.
         */
        private boolean isCurrentItemExpanded(ICanvasContext lookup) {
            INode item = this.getNode();
            CanvasComponent view = lookup.getCanvasComponent();
            if (view != null) {
                IGraph graph = (IGraph)view.lookup(IGraph.class);
                if (graph != null) {
                    IFoldingView foldedGraph = (IFoldingView)graph.lookup(IFoldingView.class);
                    if (foldedGraph != null && foldedGraph.getGraph().contains(item)) {
                        return foldedGraph.isExpanded(item);
                    }
                }
            }

            return true;
        }

        /**
         * An inner class so the hit test can ask the enclosing renderer for the current expansion
         * state; the node and style are fixed when lookup creates it.
         */
        private class CollapsibleNodeStyleDecoratorActionButtonProvider implements IClickListener, IHitTestable {

            private final INode item;
            private final CollapsibleNodeStyleDecorator style;

            public CollapsibleNodeStyleDecoratorActionButtonProvider(INode node, CollapsibleNodeStyleDecorator style) {
                this.item = node;
                this.style = style;
            }

            public IHitTestable getHitTestable() {
                return this;
            }

            /**
             * A click toggles expansion only when it falls on the button, passing the node as the
             * command parameter on the clicked canvas.
             */
            public void onClicked(IInputModeContext context, PointD location) {
                if (this.collapseButtonIsHit(context, location)) {
                    ICommand.TOGGLE_EXPANSION_STATE.execute(this.item, context.getCanvasComponent());
                }

            }

            public boolean isHit(IInputModeContext context, PointD p) {
                return this.collapseButtonIsHit(context, p);
            }

            // hit-tests the button by placing an icon label of the button's size on a dummy copy of the node
            private boolean collapseButtonIsHit(IInputModeContext ctx, PointD p) {
                // The state is pushed into the shared button creator before createVisual, because
                // the visual reads it from the creator.
                boolean expanded = MyCollapsibleNodeStyleDecoratorRenderer.this.isCurrentItemExpanded(ctx);

                final MemoryIconLabelStyle iconStyle = new MemoryIconLabelStyle();
                final IListEnumerable<ILabel> collection = (new ListEnumerable());
                final SimpleNode dummyNode = new SimpleNode();
                dummyNode.setLayout(new MutableRectangle());
                dummyNode.setLabels(collection);

                SimpleLabel dummyLabel = new SimpleLabel(dummyNode, "", InteriorLabelModel.CENTER);
                ((MutableRectangle)((SimpleNode)dummyLabel.getOwner()).getLayout()).reshape(this.item.getLayout());
                iconStyle.setIconPlacement(InteriorLabelModel.CENTER);
                dummyLabel.setStyle(iconStyle);

                CollapsibleNodeStyleButtonVisualCreator buttonVisualCreator = this.style.getButtonVisualCreator();
                // This changes the expansion state of the style's own creator, not a copy. Both
                // branches render the button into an image of the button size with a null render
                // context.
                buttonVisualCreator.setExpanded(expanded);
                SizeD iconSize;
                BufferedImage icon;
                Graphics2D gfx;
                if (expanded) {
                    IVisual expandedButtonVisual = buttonVisualCreator.createVisual(null);
                    iconSize = buttonVisualCreator.getButtonSize();
                    icon = ImageSupport.createBufferedImage((int)iconSize.getWidth(), (int)iconSize.getHeight(), true);
                    gfx = icon.createGraphics();
                    expandedButtonVisual.paint(null, gfx);
                } else {
                    IVisual collapsedButtonVisual = buttonVisualCreator.createVisual(null);
                    iconSize = buttonVisualCreator.getButtonSize();
                    icon = ImageSupport.createBufferedImage((int)iconSize.getWidth(), (int)iconSize.getHeight(), true);
                    gfx = icon.createGraphics();
                    collapsedButtonVisual.paint(null, gfx);
                }

                iconStyle.setIcon(icon);
                gfx.dispose();
                // Sizing the label to the button and giving it the style's button placement makes
                // its bounds match the painted button, so the label's own hit test decides the
                // result.
                dummyLabel.setPreferredSize(iconSize);
                dummyLabel.setLayoutParameter(this.style.getButtonPlacement());
                if (dummyLabel.getStyle().getRenderer().getHitTestable(dummyLabel, dummyLabel.getStyle()).isHit(ctx, p)) {
                    return true;
                }

                return false;
            }
        }
    }
}
