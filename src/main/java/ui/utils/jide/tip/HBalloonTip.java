/*
 * Builds a JIDE balloon tip whose rounded shape and arrow placement follow a Position and whose
 * background follows a Type, then shows it against an owner component. The constructors, reset,
 * setPosition and show all rerun init, which builds a new shape from m_position and the content's
 * preferred size. show picks an anchor on one edge of the owner. When a root pane exists, show
 * also shrinks the content or moves the arrow so the balloon stays within the root pane, less a
 * padding. The static showDefaultBalloon helpers wrap text in a multiline panel and show it,
 * hiding it on a mouse press or after four seconds.
 */
package ui.utils.jide.tip;

import com.jidesoft.tooltip.BalloonTip;
import com.jidesoft.tooltip.shapes.RoundedRectangularBalloonShape;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.UIManager;

import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HMultilinePanel;

public class HBalloonTip extends BalloonTip {
	/**
	 * Pixel allowances subtracted from the content size when deriving ratios: ARROW_SIZE for top
	 * and bottom placements, ARROW_WIDTH for left and right.
	 */
	private static final int ARROW_SIZE = 7;
	private static final int ARROW_WIDTH = 7;
	private Position m_position;
	private Type m_type = Type.TOOLTIP;
	private RoundedRectangularBalloonShape m_shape;
	
	/**
	 * Lower bounds for the computed arrow ratio and for the top/bottom balloon size ratio, used so
	 * that small content does not push the ratios too low.
	 */
	private static final float MIN_ARROW_RATIO = 0.32F;
	private static final float MIN_BALLON_RATIO = 0.73F;
	
	
	/**
	 * Maps each placement to one of four SwingConstants sides; the _LEFT and _RIGHT variants share
	 * their side and differ only in the arrow offsets that pushToRight sets.
	 */
	public enum Position {
		TOP(SwingConstants.TOP),
		TOP_LEFT(SwingConstants.TOP),
		TOP_RIGHT(SwingConstants.TOP),
		
		BOTTOM(SwingConstants.BOTTOM),
		BOTTOM_LEFT(SwingConstants.BOTTOM),
		BOTTOM_RIGHT(SwingConstants.BOTTOM),
		
		LEFT(SwingConstants.LEFT),
		RIGHT(SwingConstants.RIGHT)
		;
		
		private final int m_position;
		
		Position(final int position) {
			m_position = position;
		}
		
		public int getPosition() {
			return m_position;
		}
	}
	
	public enum Type {
		ERROR(new Color(255, 200, 200)),
		/**
		 * Read from the look and feel once, when the enum is initialised.
		 */
		TOOLTIP((Color)UIManager.get("ToolTip.background"));

		private Color m_color;

		Type(final Color color) {
			m_color = color;
		}

		public Color getColor() {
			return m_color;
		}
	}
	
	public HBalloonTip(final String tooltip) {
		this(tooltip, Position.BOTTOM);
	}
	
	public HBalloonTip(final String tooltip, final Position position) {
		this(createContent(tooltip), position);
	}
	
	/**
	 * Package-private so other classes in this package can build the same content that the String
	 * constructors use.
	 */
	static HMultilinePanel createContent(final String tooltip) {
		HMultilinePanel component = new HMultilinePanel(tooltip);
		((HMultilinePanel)component).setAllowPreferredSize(true);
		return component;
	}
	
	public HBalloonTip(final Component component) {
		this(component, Position.BOTTOM);
	}
	
	/**
	 * m_position must be assigned before init, because init reads it to build the shape.
	 */
	public HBalloonTip(final Component component, final Position position) {
		super(component);
		m_position = position;
		init();
	}
	
	private void init() {
		setType(Type.TOOLTIP);
		setForeground(Color.gray);
		m_shape = new RoundedRectangularBalloonShape();
		m_shape.setPosition(m_position.getPosition());
		m_shape.setCornerSize(5);

		// Must run after m_shape is created, because it writes into m_shape.
		setBallonSizeRatio();
		
		Dimension preferredSize = getContent().getPreferredSize();
		if (m_position == Position.LEFT || m_position == Position.RIGHT) {
			// Note the order: (h - 7) / h, then halved. For example, height 40 gives 33/40/2 =
			// 0.4125, which is kept. Height 10 gives 0.15, which is raised to 0.32.
			float arrowRatio = Math.max(MIN_ARROW_RATIO, (preferredSize.height - ARROW_WIDTH)/(float)preferredSize.height/2);
			m_shape.setArrowLeftRatio(arrowRatio);
			m_shape.setArrowRightRatio(arrowRatio);
			m_shape.setVertexPosition(0.5);
		} else {
			// Offset placements skip the centred ratio and take the fixed offsets from
			// pushToRight.
			if (m_position == Position.TOP_RIGHT || m_position == Position.BOTTOM_RIGHT) {
				pushToRight(true);
			} else if (m_position == Position.TOP_LEFT || m_position == Position.BOTTOM_LEFT) {
				pushToRight(false);
			} else {
				// Same formula along the width; for example, width 200 gives 193/200/2 = 0.4825.
				float arrowRatio = Math.max(MIN_ARROW_RATIO, (preferredSize.width - ARROW_SIZE)/(float)preferredSize.width/2);
				m_shape.setArrowLeftRatio(arrowRatio);
				m_shape.setArrowRightRatio(arrowRatio);
				m_shape.setVertexPosition(0.5);
			}
		}

		setBalloonShape(m_shape);

		setShadowStyle(null);
	}
	
	public void  setType(final Type type) {
		m_type = type;
		setBackground(type.getColor());
	}

	/**
	 * Left/right placements use the width with no floor, so width 70 gives 1 - 7/70 = 0.9.
	 * Top/bottom placements use the height with a floor, so height 20 gives 0.65, which is raised
	 * to 0.73.
	 */
	private void setBallonSizeRatio() {
		Dimension preferredSize = getContent().getPreferredSize();
		if (m_position == Position.LEFT || m_position == Position.RIGHT) {
			m_shape.setBalloonSizeRatio(1 - ARROW_WIDTH/(float)preferredSize.width);
		} else {
			m_shape.setBalloonSizeRatio(Math.max(MIN_BALLON_RATIO, 1 - ARROW_SIZE/(float)preferredSize.height));
		}
	}
	
	/**
	 * The meaning of right flips with the side. TOP with right, or BOTTOM without right, gives
	 * left 0.06, right 0.88 and vertex 0.09. Every other case gives the mirror: left 0.88, right
	 * 0.06 and vertex 0.91.
	 */
	private void pushToRight(final boolean right) {
		if (((m_position.getPosition() == SwingConstants.TOP) && right) ||
				((m_position.getPosition() == SwingConstants.BOTTOM) && !right)) {
			double arrowLeftRatio = 0.06; 
			m_shape.setArrowLeftRatio(arrowLeftRatio);
			double arrowRightRatio =  0.88;
			m_shape.setArrowRightRatio(arrowRightRatio);
			m_shape.setVertexPosition(0.09);
		} else {
			double arrowRightRatio = 0.06; 
			m_shape.setArrowRightRatio(arrowRightRatio);
			double arrowLeftRatio = 0.88;
			m_shape.setArrowLeftRatio(arrowLeftRatio);
			m_shape.setVertexPosition(0.91);
		}
	}
	
	public void reset() {
		init();
	}
	
	/**
	 * Rebuilds the shape at once, so the new side applies without calling reset.
	 */
	public void setPosition(final Position position) {
		m_position = position;
		init();
	}
	
	/**
	 * Returns this class's shape, which show reads to choose the anchor edge.
	 */
	@Override
	public RoundedRectangularBalloonShape getBalloonShape() {
		return m_shape;
	}

	/**
	 * init runs first, so the shape matches the current position and content size. The anchor is
	 * owner-relative; for example, an owner of 100x30 with BOTTOM gives (50, 30), the middle of
	 * the bottom edge. The _LEFT and _RIGHT variants share their side's anchor.
	 */
	public void show(final JComponent owner) {
		init();
		int x=0, y=0;
		int position = getBalloonShape().getPosition();
        if (position == SwingConstants.BOTTOM) {
            x = owner.getWidth()/2;
            y = owner.getHeight();
        } else if (position == SwingConstants.TOP) {
            x = owner.getWidth()/2 ;
            y = 0;
        } else if (position == SwingConstants.LEFT) {
        	x = 0;
            y = owner.getHeight()/2 ;
        } else if (position == SwingConstants.RIGHT) {
        	x = owner.getWidth() ;
            y = owner.getHeight()/2 ;
        }
		// Pixels kept between the balloon and the root pane edges; side placements add 10 more
		// below.
		int padding = 13;
		JRootPane rp = owner.getRootPane();
        // Without a root pane, no fitting happens and the balloon is shown at the anchor as it is.
        if (rp != null) {
            Dimension rootPaneSize = rp.getSize();
            Point rootPaneLocationOnScreen = rp.getLocationOnScreen();
			Dimension tooltipBalloonSize = getPreferredSize();
        	
            Point componentLocationOnScreen = owner.getLocationOnScreen();

            Point tooltipLoc = new Point(componentLocationOnScreen.x + x, componentLocationOnScreen.y + y);
            int maxX = rootPaneLocationOnScreen.x + rootPaneSize.width - padding;

            if (m_position.equals(Position.TOP) || m_position.equals(Position.BOTTOM)) {
            	int rightOutsideX = 0;
            	int leftOutsideX = 0;

            	// A centred balloon is taken to span half its preferred width on each side of the
            	// anchor.
            	Point leftX = new Point(tooltipLoc.x - (tooltipBalloonSize.width / 2), tooltipLoc.y);
            	Point rightX = new Point(tooltipLoc.x + (tooltipBalloonSize.width / 2), tooltipLoc.y);

            	if (leftX.x < (rootPaneLocationOnScreen.x + padding)) {
            		leftOutsideX = (rootPaneLocationOnScreen.x + padding) - leftX.x;
            	}
            	if (rightX.x > maxX) {
            		rightOutsideX = rightX.x - maxX;
            	}

            	// shrink the content to the side with more room and move the arrow accordingly
            	if (rightOutsideX != 0 || leftOutsideX != 0) {
            		// Example: a root pane at x 0 with width 500 gives maxX 487. With the anchor
            		// at 450 and width 200, the edges are 350 and 550, so rightOutsideX is 63 and
            		// leftOutsideX is 0. proposedWidth is 450 - 0 - 13 = 437, so there is no
            		// resize, and pushToRight(false) moves the arrow.
            		int proposedWidth = rightOutsideX < leftOutsideX ? maxX - tooltipLoc.x :
            			tooltipLoc.x - rootPaneLocationOnScreen.x - padding;

            		if (tooltipBalloonSize.width > proposedWidth) {
            			resizeContent(proposedWidth);
            		}

            		pushToRight(rightOutsideX < leftOutsideX);
            	}
            } else if ((m_position.equals(Position.LEFT) || m_position.equals(Position.TOP_LEFT) || m_position.equals(Position.BOTTOM_LEFT))) {
            	// These placements are taken to extend the full preferred width leftwards from the
            	// anchor.
            	Point leftX = new Point(tooltipLoc.x - tooltipBalloonSize.width, tooltipLoc.y);

            	if (m_position.equals(Position.LEFT)) {
            		padding = padding + 10;
            	}

            	if (leftX.x < (rootPaneLocationOnScreen.x + padding)) {
            		// The new width is the room between the anchor and the padded left edge of the
            		// root pane.
            		resizeContent(tooltipLoc.x - rootPaneLocationOnScreen.x - padding);
            	}
            } else if ((m_position.equals(Position.RIGHT) || m_position.equals(Position.TOP_RIGHT) || m_position.equals(Position.BOTTOM_RIGHT))) {
            	Point rightX = new Point(tooltipLoc.x + tooltipBalloonSize.width, tooltipLoc.y);

            	if (m_position.equals(Position.RIGHT)) {
            		padding = padding + 10;
            	}

            	if (rightX.x > maxX) {
            		// The new width is the room between the anchor and the padded right edge of
            		// the root pane.
            		resizeContent(rootPaneLocationOnScreen.x + rootPaneSize.width - padding - tooltipLoc.x);
            	}
            }
        }

        // x and y stay owner-relative; the screen points above were used only to test bounds.
        show(owner, x, y);
	}

	/**
	 * A multiline panel gets the given width and the height it reports for that width. Other
	 * content gets its preferred width set, with its preferred height re-applied. The balloon
	 * ratio is then recomputed from the new size.
	 */
	void resizeContent(final int width) {
		if (getContent() instanceof HMultilinePanel) {
			HMultilinePanel component = (HMultilinePanel)getContent();
			component.setSize( new Dimension(width, component.getPreferredHeightForWidth(width)));
		} else {
			SwingUtils.setPreferredWidth(getContent(), width);
			SwingUtils.setPreferredHeight(getContent(), getContent().getPreferredSize().height);
 		}
		setBallonSizeRatio();
	}

	/**
	 * The convenience overloads default to TOOLTIP and no pinning.
	 */
	public static void showDefaultBalloonTip(final JComponent parent, final String text) {
		showDefaultBalloon(parent, text, Type.TOOLTIP);
	}
	
	public static void showDefaultBalloonTip(final JComponent parent, final String text, final boolean pinUpperRightCorner) {
		showDefaultBalloon(parent, text, Type.TOOLTIP, pinUpperRightCorner);
	}
	
	public static void showDefaultBalloon(final JComponent parent, final String text, final Type type) {
		showDefaultBalloon(parent, text, type, false);
	}
	
	public static void showDefaultBalloon(final JComponent parent, final String text, final Type type, final boolean pinUpperRightCorner) {
		// Nothing is shown for a null or invisible parent.
		if (parent != null && parent.isVisible()) {
			final HMultilinePanel label = new HMultilinePanel(text);
			
			// The panel gets an initial size before the tip measures its content.
			label.setSize(new Dimension(200, 100));
			
			label.setText(text);
			final HBalloonTip tip = new HBalloonTip(label);
			
			// A null type falls back to TOOLTIP.
			tip.setType(type == null ? Type.TOOLTIP : type);
			// The listener removes itself, so a press hides the tip only once.
			final MouseListener tipHider = new MouseAdapter() {
				@Override
				public void mousePressed(final MouseEvent e) {
					tip.hide();
					label.removeMouseListener(this);
				}
			};
			
			label.addMouseListener(tipHider);
			
			Dimension dim = parent.getSize();
			// While show runs, the parent's width is cut to its right inset, so the anchor is
			// computed from that width. This only happens when the inset is smaller than the
			// width, and the original size is restored straight after.
			if (pinUpperRightCorner) {
				final int offset = parent.getInsets().right;
				if (offset < dim.width) {
					parent.setSize(offset, dim.height);
				}
			}
			
			tip.show(parent);
			if (pinUpperRightCorner) {
				parent.setSize(dim);
			}
			
			// hides the tip once after the delay
			Timer hideTimer = new Timer(4000, new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					tip.hide();
					// Removes the press listener, so a later press on the panel does nothing.
					label.removeMouseListener(tipHider);
				}
			});
			hideTimer.setRepeats(false);
			hideTimer.start();
		}
	}
}
