/*
 * A navigator-style tree that paints a full-width background behind the row under the mouse and
 * behind the last selected row. JXTree reports rollover through the "swingx.rollover" property.
 * The private UI's listener stores that row in m_rolloverRow and repaints, and paintRow fills the
 * background before the normal row paint. The renderer drops icons, colours text by selection
 * state and adds left padding.
 */
package ui.utils.swing.tree.navigator;

import com.jidesoft.plaf.UIDefaultsLookup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.TreeUI;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTree;
import org.jdesktop.swingx.decorator.AbstractHighlighter;
import org.jdesktop.swingx.decorator.ComponentAdapter;
import org.jdesktop.swingx.decorator.HighlightPredicate;

import ui.frmwork.resource.HResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.tree.HTreeUI;
import ui.utils.swing.tree.HXTree;

public class HNavigatorTree extends HXTree
{
    public HNavigatorTree( HResource resource )
    {
        super( resource );
        initDefaults();
    }

    public HNavigatorTree( String userProp, HResource resource )
    {
        super( userProp, resource );
        initDefaults();
    }

    protected void initDefaults()
    {
        // Must be installed before the highlighter is added, since the highlighter casts the
        // rendering component to this renderer class.
        setCellRenderer( new HNavigatorTreeCellRenderer() );
        setRolloverEnabled( true );
        addHighlighter( createRolloverHighlighter() );
    }

    /**
     * The single UI instance. setUI creates it on the first call and reinstalls it on later calls,
     * such as look-and-feel updates, ignoring the UI passed in.
     */
    public ComponentUI m_UI;

    @Override
    public void setUI( TreeUI ui )
    {
        if ( m_UI == null )
            m_UI = new HNavigatorTreeUI();

        super.setUI( m_UI );
    }

    private AbstractHighlighter createRolloverHighlighter()
    {
        return new AbstractHighlighter( HighlightPredicate.ROLLOVER_ROW )
        {
            // Called only for the rollover row, as set by HighlightPredicate.ROLLOVER_ROW. The
            // component must be the HNavigatorTreeCellRenderer installed in initDefaults.
            @Override
            protected Component doHighlight( Component component, ComponentAdapter adapter )
            {
                ((HNavigatorTreeCellRenderer)component).highlightOnRollover();
                return component;
            }
        };
    }

    public static class HNavigatorTreeCellRenderer extends DefaultTreeCellRenderer
    {
        private Color getSelectedColorForeground()
        {
            return UIDefaultsLookup.getColor( "Upgraded.HNavigator.selected.foreground" );
        }

        public void highlightOnRollover()
        {
        }

        public Component getTreeCellRendererComponent( JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus )
        {
            super.getTreeCellRendererComponent( tree, value, sel, expanded, leaf, row, hasFocus );
            // Cleared after the super call, because that call sets the leaf, open or closed icon;
            // this leaves the rows as text only.
            setIcon( null );

            if ( selected )
                setForeground( getSelectedColorForeground() );
            else
                setForeground( HColorUtils.getLabelForeground() );

            // Six pixels of left padding, set as a new empty border on every render.
            setBorder( SwingUtils.createEmptyBorder( 0, 6, 0, 0 ) );
            return this;
        }
    }

    private static class HNavigatorTreeUI extends HTreeUI
    {
        /**
         * The row index under the mouse, or -1 when there is none. It is written by the rollover
         * listener and read by paintRow.
         */
        private int m_rolloverRow = -1;

        public static HTreeUI createUI( JComponent x )
        {
            return new HNavigatorTreeUI();
        }

        public HNavigatorTreeUI()
        {
        }

        @Override
        protected void installListeners()
        {
            super.installListeners();
            // Drops the UI's keyboard action bindings right after the listeners are installed, so
            // the navigator does not take the standard tree key actions.
            uninstallKeyboardActions();
            if ( tree != null )
            {
                tree.addPropertyChangeListener( "swingx.rollover",
                    new PropertyChangeListener()
                    {
                        @Override
                        public void propertyChange( PropertyChangeEvent evt )
                        {
                            JXTree tree = (JXTree)evt.getSource();
                            Point p = (Point)evt.getNewValue();
                            // JXTree reports the rollover cell as a Point whose y is the row. Null
                            // means the mouse left, and -1 clears the highlight; the whole tree is
                            // then repainted so the old row loses its fill and the new row gets
                            // it.
                            int row = p != null ? p.y : -1;
                            m_rolloverRow = row;
                            tree.repaint();
                        }
                    }
                );
            }
        }

        @Override
        protected void paintRow( Graphics g, Rectangle clipBounds, Insets insets, Rectangle bounds, TreePath path, int row, boolean isExpanded, boolean hasBeenExpanded, boolean isLeaf )
        {
            // The fill starts at the clip's x and spans the wider of the row and the clip. For
            // example, a label 80 wide in a 300-wide clip gets a 300-pixel band.
            int x = clipBounds.x;
            int y = bounds.y;
            int rowWidth = Math.max( bounds.width, clipBounds.width );
            int width = rowWidth;
            int height = bounds.height;

            // The fill comes first so the renderer, painted by super.paintRow, draws on top of it.
            // lastSelectedRow comes from the base tree UI.
            if ( m_rolloverRow == row || lastSelectedRow == row )
            {
                Color c = HColorUtils.getSelectionBackground();
                g.setColor( c );
                g.fillRect( x, y, width, height );
            }

            super.paintRow( g, clipBounds, insets, bounds, path, row, isExpanded, hasBeenExpanded, isLeaf );

            // Draws the expand handle after the fill so the background does not cover it.
            if ( shouldPaintExpandControl( path, row, isExpanded, hasBeenExpanded, isLeaf ) )
                paintExpandControl( g, clipBounds, insets, bounds, path, row, isExpanded, hasBeenExpanded, isLeaf );
        }
    }
}
