package ui.utils.jide;

import com.jidesoft.swing.JideCursors;
import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.swing.JideSplitPaneDivider;
import com.jidesoft.utils.SystemInfo;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.UIManager;

import ui.utils.HSystem;

/**
 * HSplitPane
 * <p>
 */
public class HSplitPane extends JideSplitPane
{
    public HSplitPane()
    {
        init();
    }

    /**
     * @param newOrientation the orientation
     */
    public HSplitPane(int newOrientation)
    {
        super(newOrientation);
        init();
    }

    /**
     * @param newOrientation the orientation
     * @param proportions    the proportions of the panes
     */
    public HSplitPane(int newOrientation, double[] proportions)
    {
        super(newOrientation);
        init();
        // Proportional layout is turned on before proportions are set, so the proportions take
        // effect. The proportions array must suit the number of panes added later.
        setProportionalLayout(true);
        setProportions(proportions);
    }

    /**
     * @param newOrientation the orientation
     * @param comp1          the first component
     * @param comp2          the second component
     */
    public HSplitPane(int newOrientation, JComponent comp1, JComponent comp2)
    {
        super(newOrientation);
        init();
        // Components are added in order: comp1 first, then comp2.
        add(comp1);
        add(comp2);

    }

    /**
     * @param newOrientation the orientation
     * @param comp1          the first component
     * @param comp2          the second component
     * @param proportions    the proportions of the panes
     */
    public HSplitPane(int newOrientation, JComponent comp1, JComponent comp2, double[] proportions)
    {
        super(newOrientation);
        init();
        add(comp1);
        add(comp2);
        setProportionalLayout(true);
        setProportions(proportions);
    }

    /**
     * @return a thin divider in the upgraded look and feel, the default one otherwise
     */
    @Override
    protected JideSplitPaneDivider createSplitPaneDivider()
    {
        // The divider type is fixed when it is created, so changing the look and feel later does
        // not swap an existing divider.
        if (HSystem.upgradeLookAndFeel())
        {   
            return new ThinSplitPaneDivider(this);
        }
        else
        {
            return new JideSplitPaneDivider(this);
        }
    }

    /**
     * Sets the divider size and, in the upgraded look and feel, shows the gripper.
     */
    protected void init()
    {
        // The divider size comes from the look and feel default "HSplitPane.dividerSize". A
        // missing key gives 0.
        setDividerSize(UIManager.getInt("HSplitPane.dividerSize"));
	  
	  if (HSystem.upgradeLookAndFeel())
        {   
            setShowGripper(true);
        }
	  
    }

    /**
     * Divider that highlights itself when the mouse enters it.
     */
    public static class ThinSplitPaneDivider extends JideSplitPaneDivider
    {
        /**
         * @param splitPane the split pane
         */
        public ThinSplitPaneDivider(JideSplitPane splitPane)
        {
            super(splitPane);
        }

        @Override
        protected JideSplitPaneDivider.MouseHandler createMouseHandler()
        {
            // The cursors are looked up once per handler, not on every mouse event.
            final Cursor horizontalCursor = JideCursors.getPredefinedCursor(20);
            final Cursor verticalCursor = JideCursors.getPredefinedCursor(21);

            return new JideSplitPaneDivider.MouseHandler()
            {
                @Override
                public void mouseEntered(MouseEvent e)
                {
                    if (SystemInfo.isJdk6Above())
                    {
                        // The cursor is chosen by orientation, and the highlight is painted
                        // straight onto the split pane's graphics. That paint is not kept and is
                        // undone on exit by updateUI.
                        int orientation = _jideSplitPane.getOrientation();
                        ThinSplitPaneDivider.this.setCursor((orientation == JideSplitPane.HORIZONTAL_SPLIT) ? horizontalCursor : verticalCursor);

                        if (HSystem.upgradeLookAndFeel() && e.getSource() == ThinSplitPaneDivider.this)
                        {
                            Graphics g = _jideSplitPane.getGraphics();
                            g.setColor(UIManager.getColor("JideSplitPaneDivider.highlightColor"));
                            g.fillRect(ThinSplitPaneDivider.this.getX(), ThinSplitPaneDivider.this.getY(),
                                       ThinSplitPaneDivider.this.getWidth(), ThinSplitPaneDivider.this.getHeight());
                        }
                        // The event is passed on as a mouse move so the base handler still updates
                        // its state.
                        super.mouseMoved(e);
                    }
                }

                @Override
                public void mouseExited(MouseEvent e)
                {
                    // Calling updateUI repaints the divider, which removes the highlight drawn on
                    // entry.
                    if (HSystem.upgradeLookAndFeel())
                    {
                        ThinSplitPaneDivider.this.updateUI();
                    }
                }

            };
        }
    }
}
