/*
 * Draws a scaled-down overview of a larger scrolled view through an HWorld and lets the user drag
 * a box, standing for the visible area, to scroll that view. The component sits inside a movable,
 * resizable sticky panel on the drag layer of a layered pane. adjustStickyBounds anchors that
 * panel to the bottom-right corner of the view component, just inside any visible scrollbars. A
 * corner button toggles the panel, and its icon also serves as the shown or hidden state. A mouse
 * press scales the world's viewable area into overview pixels; each drag step clamps the moved box
 * and sends the change in its centre back to the world, converted into world units.
 */
package ui.utils.swing.world;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;

import ui.frmwork.UserPreferences;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.swing.panel.HMovableResizablePanel;
import ui.views.BaseTab;
import ui.views.HInternalFrame;

/**
 * Hosts the world's component in the BorderLayout centre; only one world is attached at a time.
 */
public class HWorldViewOverview extends JComponent {

	/**
	 * Caps the size computed by display(), which also limits it to half the larger side of the
	 * view; for a 400x300 view, max(400,300)/2=200 wins over 275.
	 */
	private static final int WORLD_VIEW_MAX_SIZE = 275;
	/**
	 * Side of the square sticky panel: its first bounds, and the size it is reset to when the
	 * owner frame shrinks or moves past it.
	 */
	private static final int STICKY_WORLD_VIEW_MAX_SIZE = 200;
	private final HInternalFrame m_ownerView;
	private final Component m_owner;
	private final JComponent m_viewComponent;
	/**
	 * Both scrollbars are set only when the view component is a JScrollPane; otherwise they stay
	 * null and addComponentListeners registers nothing.
	 */
	public JScrollBar m_vScrollbar;
	public JScrollBar m_hScrollbar;
	private JPopupMenu m_popupMenu;
	/**
	 * Box position at the last drag step, in overview pixels; each step moves from here, so deltas
	 * are incremental.
	 */
	private Rectangle m_startRectangle;
	/**
	 * Clamped result of moveRectangle; after each drag step it becomes the new start rectangle.
	 */
	private Rectangle m_rectangle;
	private boolean m_moving;
	private Color m_selectionBorder;
	/**
	 * Gap in overview pixels around the scaled world; it is subtracted twice from the usable size
	 * when scaling and is also used when clamping the box.
	 */
	private int MARGIN;
	/**
	 * Last known viewable area in world coordinates, refreshed on paint, on showWorld and before
	 * moving the pointer.
	 */
	private Rectangle m_viewableArea;
	/**
	 * Returned by getPreferredSize, so any value given to setPreferredSize is not what layouts
	 * see; it stays 0x0 until display() runs.
	 */
	private Dimension m_size;
	private final BaseTab m_baseTab;
	private HWorld m_world;
	/**
	 * Lets the resize listener zoom only when the size has really changed.
	 */
	private Dimension m_lastSize;
	/**
	 * Set once a world has been shown, so initWorldView does not create a second one.
	 */
	private boolean m_isInitialized;
	/**
	 * While true, the next adjustStickyBounds snaps the panel back to its corner even if the user
	 * moved it; it is cleared only once the panel is showing at positive coordinates.
	 */
	public boolean m_isForceAdjustStickyBounds;
	/**
	 * When true, display() moves the mouse pointer onto the box; _initStickyWorld turns it off.
	 */
	private boolean m_isAdjustCursorLocationAtDisplay;
	public HMovableResizablePanel m_stickyWorldPanel;
	private JLayeredPane m_layeredPane;
	private boolean m_isAutoShowStickyPanel;

	private HCornerWorldViewButton m_cornerWorldViewButton;
	private final Dimension m_stickWorldSize;
	private HButton m_hideWorldViewCornerBtn;

	{
		/* Initialized Members */
		m_moving = false;
		MARGIN = 6;
		m_size = new Dimension(0, 0);

		m_lastSize = new Dimension(0, 0);
		m_isInitialized = false;
		// Starts true so the first anchoring call places the panel in the corner.
		m_isForceAdjustStickyBounds = true;
		m_isAdjustCursorLocationAtDisplay = true;
		m_isAutoShowStickyPanel = false;

		m_stickWorldSize = new Dimension(STICKY_WORLD_VIEW_MAX_SIZE, STICKY_WORLD_VIEW_MAX_SIZE); // square view
	}

	/**
	 * Field initializers run after the instance block and before the constructor body, so this
	 * color is ready before _init; drawViewableArea uses it.
	 */
	private Color m_boxColor = HSystem.isFrankMode() ? UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.WORLDVIEW_VIEWABLE_AREA) : Color.yellow;

	/**
	 * The layered pane and owner frame must be non-null, because _init adds the panel to one and a
	 * listener to the other; only a JScrollPane view supplies scrollbars.
	 */
	public HWorldViewOverview(BaseTab tab, HInternalFrame ownerView, JComponent scrollPane, Component owner, JLayeredPane layeredPane) {
		m_viewComponent = scrollPane;
		m_owner = owner;
		m_ownerView = ownerView;
		m_baseTab = tab;
		m_layeredPane = layeredPane;
		this._init();
	}

	/**
	 * Scrollbars are read first so that _initStickyWorld, through addComponentListeners, can
	 * attach listeners to them; the panel is built before it is added to the layered pane.
	 */
	private void _init() {
		if (m_viewComponent instanceof JScrollPane) {
			final JScrollPane sp = (JScrollPane) m_viewComponent;
			m_vScrollbar = sp.getVerticalScrollBar();
			m_hScrollbar = sp.getHorizontalScrollBar();
		}

		final Icon icon = HIcon.WORLD_VIEW_COLLAPSE.get9Icon();
		// Sits inside the sticky panel; clicking it hides the panel.
		m_hideWorldViewCornerBtn = new HButton(icon, "Hide World View", RDIResource.HWorldViewOverview_HIDE_WORLD_VIEW);
		m_hideWorldViewCornerBtn.setPreferredSize(new Dimension(15, 15));
		m_hideWorldViewCornerBtn.setCursor(SwingUtils.HAND_CURSOR);
		m_hideWorldViewCornerBtn.setMargin(SwingUtils.createEmptyInsets());
		m_hideWorldViewCornerBtn.setOpaque(false);
		m_hideWorldViewCornerBtn.setBorder(null);
		m_hideWorldViewCornerBtn.setFocusPainted(false);
		m_hideWorldViewCornerBtn.setBorderPainted(false);
		m_hideWorldViewCornerBtn.setFocusable(false);
		m_hideWorldViewCornerBtn.setRolloverEnabled(!HSystem.isLinux());
		m_hideWorldViewCornerBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				hideStickyWorldPanel();
			}
		});

		this.setPreferredSize(new Dimension(STICKY_WORLD_VIEW_MAX_SIZE, STICKY_WORLD_VIEW_MAX_SIZE));
		m_stickyWorldPanel = new HMovableResizablePanel(m_viewComponent, this, m_hideWorldViewCornerBtn, !HSystem.isFrankMode(), new Dimension(STICKY_WORLD_VIEW_MAX_SIZE, STICKY_WORLD_VIEW_MAX_SIZE));
		
		m_startRectangle = null;
		m_rectangle = null;
		m_viewableArea = new Rectangle(0, 0, 1, 1);
		// The corner button is known only when the owner has this type; show, hide, isShowing and
		// the toggle handler all dereference it.
		if (m_owner instanceof HCornerWorldViewButton) {
			m_cornerWorldViewButton = (HCornerWorldViewButton) m_owner;
		}

		this.setBackground(HColorUtils.getWorkspaceColor());
		this.setLayout(new BorderLayout());
		this.setCursor(SwingUtils.HAND_CURSOR);
		MouseInputListener mil = new MouseInputAdapter() {

			@Override
			public void mouseMoved(MouseEvent e) {
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				HWorldViewOverview.this.processMouseMoveDrag(e);
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				m_moving = false;
			}

			@Override
			public void mousePressed(MouseEvent e) {
				// Hook runs before the box is recomputed, so an override sees the state from
				// before the press.
				mousePressedEvent();

				setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
				if (m_viewableArea != null) {
					m_startRectangle = new Rectangle(m_viewableArea);
					Pair<Rectangle, Float> rectWorldPair = computeStartRectangleAndWorldScale();
					// Rebuilds the box from the current viewable area scaled into overview pixels,
					// so the drag starts from the box as it is drawn.
					m_startRectangle = new Rectangle(rectWorldPair.getObj1());
					m_rectangle = m_startRectangle;
				}
				// The hide button stays hidden while the mouse is held and comes back on release.
				m_hideWorldViewCornerBtn.setVisible(false);

				// Handling the press as a drag step lets a single click centre the box on the
				// pointer.
				processMouseMoveDrag(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				setCursor(SwingUtils.HAND_CURSOR);
				m_hideWorldViewCornerBtn.setVisible(true);
			}

		};

		this.addMouseListener(mil);
		this.addMouseMotionListener(mil);

		this._initStickyWorld();

		initWorldView();

		String tip = "Show World View";
		tip = "Hide World View";

		m_ownerView.addComponentListener(new ComponentAdapter() {

			@Override
			public void componentResized(ComponentEvent evt) {
				if (m_ownerView == null || m_stickyWorldPanel == null) {
					return;
				}

				final Rectangle ownerBounds = m_ownerView.getBounds();
				final Rectangle stickyBounds = m_stickyWorldPanel.getBounds();

				// slop: If ownerBounds within 50 pixels of stickyBounds
				final int slop = 50;
				// The 50-pixel slop treats a nearly fitting panel as out of bounds: an owner 240
				// wide against a 200-wide panel gives 240 <= 250.
				boolean isOutOfBounds = ownerBounds.getWidth() <= stickyBounds.getWidth() + slop || ownerBounds.getHeight() <= stickyBounds.getHeight() + slop;
				if (!isOutOfBounds) {
					// Also out of bounds when the panel's top-left corner lies left of or above
					// the owner's origin.
					isOutOfBounds = ownerBounds.getX() > stickyBounds.getX() || ownerBounds.getY() > stickyBounds.getY();
				}

				if (isOutOfBounds) {
					// Resets to the owner's bottom-right corner at full sticky size; an owner at
					// (0,0,800,600) gives (600,400,200,200).
					m_stickyWorldPanel.setBounds(ownerBounds.x + (ownerBounds.width - STICKY_WORLD_VIEW_MAX_SIZE), ownerBounds.y + (ownerBounds.height - STICKY_WORLD_VIEW_MAX_SIZE), STICKY_WORLD_VIEW_MAX_SIZE, STICKY_WORLD_VIEW_MAX_SIZE);
					m_stickyWorldPanel.revalidate();
					// Forcing makes the following adjustStickyBounds re-anchor against the view
					// component and its scrollbars, overriding any earlier user move.
					m_isForceAdjustStickyBounds = true;
					adjustStickyBounds();
					// Deferred until the revalidations have been laid out; the null checks cover a
					// cleanup that ran in between.
					SwingUtilities.invokeLater(() -> {
						if (m_stickyWorldPanel == null || m_layeredPane == null || m_world == null) {
							return;
						}
						m_stickyWorldPanel.resize();
						m_layeredPane.revalidate();
						m_stickyWorldPanel.revalidate();
						m_world.refresh();
					});
				}

			}
		});
	}

	/**
	 * <p>
	 * Could be overwritten by user class.
	 * </p>
	 */
	public void mousePressedEvent() {
	}

	/**
	 * The drag layer keeps the panel above default-layer content; it starts hidden at (0,0), and
	 * the deferred anchoring waits until components have real sizes.
	 */
	private void _initStickyWorld() {
		m_isAdjustCursorLocationAtDisplay = false;
		m_layeredPane.add(m_stickyWorldPanel, JLayeredPane.DRAG_LAYER);
		m_stickyWorldPanel.setBounds(0, 0, m_stickWorldSize.width, m_stickWorldSize.height);
		m_layeredPane.moveToFront(m_stickyWorldPanel);
		
		m_stickyWorldPanel.setVisible(false);
		
		m_stickyWorldPanel.setBorderFillColor(Color.LIGHT_GRAY);

		SwingUtilities.invokeLater(() -> {
			if (m_layeredPane != null) {
				adjustStickyBounds();
			}
		});

		this.addComponentListeners();
	}

	/**
	 * Visible scrollbars change the anchor margins, so showing or hiding either one, or resizing
	 * the layered pane, re-anchors the panel; nothing is registered unless both scrollbars exist.
	 */
	public void addComponentListeners() {
		if (m_vScrollbar != null && m_hScrollbar != null) {
			m_vScrollbar.addComponentListener(new ComponentAdapter() {

				@Override
				public void componentShown(ComponentEvent e) {
					adjustStickyBounds();
				}

				@Override
				public void componentHidden(ComponentEvent e) {
					adjustStickyBounds();
				}

			});

			m_hScrollbar.addComponentListener(new ComponentAdapter() {

				@Override
				public void componentShown(ComponentEvent e) {
					adjustStickyBounds();
				}

				@Override
				public void componentHidden(ComponentEvent e) {
					adjustStickyBounds();
				}

			});

			m_layeredPane.addComponentListener(new ComponentAdapter() {

				@Override
				public void componentResized(ComponentEvent evt) {
					adjustStickyBounds();
				}

			});
		}
	}

	/**
	 * <p>
	 * Corner World View Button ActionEvent.
	 * </p>
	 */
	public void processCornerWorldViewButtonActionEvent() {
		// The wait cursor stays until the nested invokeLater runs after the toggle. Icons are
		// compared by reference, so the toggle depends on get9Icon returning the same object that
		// set() stored.
		m_cornerWorldViewButton.setCursor(SwingUtils.WAIT_CURSOR);
		SwingUtilities.invokeLater(() -> {
			if (m_cornerWorldViewButton.getIcon() == HIcon.WORLD_VIEW_EXPAND.get9Icon()) {
				showStickyWorldPanel();
			} else {
				hideStickyWorldPanel();
			}
			SwingUtilities.invokeLater(() -> {
				m_cornerWorldViewButton.setCursor(SwingUtils.HAND_CURSOR);
			});
		});
	}

	@Override
	public boolean isShowing() {
		// Reports the button's icon state rather than Swing's on-screen hierarchy;
		// adjustStickyBounds calls the panel's own isShowing instead.
		return m_cornerWorldViewButton.getIcon() == HIcon.WORLD_VIEW_COLLAPSE.get9Icon();
	}

	public void showStickyWorldPanel() {
		// Anchoring happens before the panel is made visible, then the content is updated and
		// fitted before the button switches to its hide state.
		adjustStickyBounds();

		m_stickyWorldPanel.setVisible(true);
		update();
		zoomFit();

		m_cornerWorldViewButton.set(null, HIcon.WORLD_VIEW_COLLAPSE.get9Icon(),
				"Hide World View",
				RDIResource.HWorldViewOverview_HIDE_WORLD_VIEW);

		HSystem.updateGui();
	}

	public void hideStickyWorldPanel() {
		m_stickyWorldPanel.setVisible(false);
		
		m_cornerWorldViewButton.set(null, HIcon.WORLD_VIEW_EXPAND.get9Icon(), 
				"Show World View",
				RDIResource.HWorldViewOverview_SHOW_WORLD_VIEW);

		HSystem.updateGui();
	}

	public void adjustStickyBounds(boolean isForce) {
		m_isForceAdjustStickyBounds = isForce;
		adjustStickyBounds();
	}

	/**
	 * Computes the bottom-right anchor inside any visible scrollbars. For an 800x600 view, a
	 * 200x200 panel and 15-pixel scrollbars with 1-pixel insets, the margins are 16, giving
	 * worldX=584 and worldY=384.
	 */
	public void adjustStickyBounds() {
		int marginX = 0;
		int marginY = 0;

		if (m_viewComponent instanceof JScrollPane) {
			final JScrollPane sp = (JScrollPane) m_viewComponent;
			final Insets insets = sp.getInsets();
			marginX = m_vScrollbar.isVisible() ? m_vScrollbar.getWidth() + insets.left : 0;
			marginY = m_hScrollbar.isVisible() ? m_hScrollbar.getHeight() + insets.top : 0;
		} else if (m_vScrollbar != null && m_hScrollbar != null) {
			marginX = m_vScrollbar.isVisible() ? m_vScrollbar.getWidth() : 0;
			marginY = m_hScrollbar.isVisible() ? m_hScrollbar.getHeight() : 0;
		}

		final Dimension dim = m_viewComponent.getSize();
		m_viewComponent.getBounds();
		final Rectangle worldBounds = m_stickyWorldPanel.getBounds();
		final Dimension worldSize = m_stickyWorldPanel.getSize();

		int worldX = dim.width - worldSize.width - marginX;
		int worldY = dim.height - worldSize.height - marginY;
		int worldWidth = worldSize.width;
		int worldHeight = worldSize.height;

		// The panel is shrunk to fit the view unless the view has no size yet.
		if (!HGeometryUtils.isEmpty(dim)) {
			worldWidth = Math.min(dim.width, worldSize.width);
			worldHeight = Math.min(dim.height, worldSize.height);
		}

		boolean isOutOfBounds = dim.height < worldBounds.y + worldHeight || dim.width < worldBounds.x + worldWidth; // TODO - Why!! dim.height < worldBounds.y + worldHeight results in RESET!!!

		// The panel is reset when forced, when it overflows the view, when the user has not moved
		// it, or when it lies within 25 pixels of the anchor on both axes; the difference is also
		// below 25 when the panel sits right of or below the anchor.
		if (m_isForceAdjustStickyBounds || isOutOfBounds || !m_stickyWorldPanel.hasMovedOrResized() ||
				(worldX - worldBounds.x < 25 && worldY - worldBounds.y < 25)) {

			m_stickyWorldPanel.setBounds(worldX, worldY, worldWidth, worldHeight);
			m_stickyWorldPanel.setMovedOrResized(false);
		}

		// Negative anchors or a hidden panel leave the force flag set, so a later call can still
		// snap the panel.
		if (worldX > 0 && worldY > 0 && m_stickyWorldPanel.isShowing()) {
			m_isForceAdjustStickyBounds = false;
		}

	}

	public void processMouseMoveDrag(MouseEvent evt) {
		processMouseMoveDrag(evt.getPoint());
	}

	/**
	 * Aims the box centre at the pointer. The caller subtracts MARGIN and moveRectangle adds it
	 * back, so the new left edge is pointer.x - width/2 - offsetx.
	 */
	private void processMouseMoveDrag(Point newPoint) {
		m_moving = true;
		// We need to offset the x, y values by the smaller, glass pane offset as the offset points from the mouse event contains the offset with regards to the bound of the larger owner -> Layer Pane
		final int offsetx = Math.round(m_world.getOffset().x * m_world.getScaleFactor());
		final int offsety = Math.round(m_world.getOffset().y * m_world.getScaleFactor());

		if (m_startRectangle != null) {
			this.moveRectangle(newPoint.x
					- (m_startRectangle.x + m_startRectangle.width / 2)
					- MARGIN - offsetx,
					newPoint.y
							- (m_startRectangle.y + m_startRectangle.height / 2)
							- MARGIN - offsety);

			// The change is measured between centres after clamping, so a box held at an edge
			// produces no scroll.
			final int deltaX = m_rectangle.x + m_rectangle.width / 2
					- (m_startRectangle.x + m_startRectangle.width / 2);
			final int deltaY = m_rectangle.y + m_rectangle.height / 2
					- (m_startRectangle.y + m_startRectangle.height / 2);

			if (deltaX != 0 || deltaY != 0) {
				// Call to update viewarea; view area bounds takes into account the project tab header height, hence the deltaX, deltaY are offset by these values
				final Rectangle rect = m_world.getViewableArea();
				// Converts overview pixels to world units: a 10-pixel move at scale 0.25 moves the
				// area by 40.
				rect.x = (int) (rect.x + deltaX / m_world.getScaleFactor());
				rect.y = (int) (rect.y + deltaY / m_world.getScaleFactor());

				m_world.setViewableArea(rect);
			}
			m_startRectangle = m_rectangle;
		}
	}

	public void setSelectionBorderColor(Color selectionBorder) {
		m_selectionBorder = selectionBorder;
	}

	public Color getSelectionBorder() {
		return m_selectionBorder;
	}

	public void setBoxColor(Color boxColor) {
		m_boxColor = boxColor;
	}

	/**
	 * Draws the viewable area in world coordinates with the box color. On the first paint after a
	 * reset it seeds the box, and that computed scale, rather than the world's own, sets the
	 * stroke.
	 */
	public void drawViewableArea(final Graphics2D g2D) {
		final Rectangle viewableArea = m_world.getViewableArea();
		if (viewableArea == null) {
			return;
		}
		m_viewableArea = viewableArea;

		float worldScale = m_world.getScaleFactor();

		if (m_startRectangle == null) {
			m_startRectangle = new Rectangle(m_viewableArea);

			Pair<Rectangle, Float> rectWorldPair = computeStartRectangleAndWorldScale();
			m_startRectangle = new Rectangle(rectWorldPair.getObj1());
			worldScale = rectWorldPair.getObj2();
			m_rectangle = m_startRectangle;
		}

		//////////////////////////////////////////////////////////////////

		g2D.setColor(UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.GE_FOREGROUND));

		final Stroke prevStroke = g2D.getStroke();

		g2D.setColor(m_boxColor);
		g2D.setStroke(HGraphicsUtils.createStroke(4, worldScale));
		g2D.draw(m_viewableArea);

		//////////////////////////////////////////////////////////////////

		g2D.setStroke(prevStroke);
	}

	/**
	 * Fits the larger of the logical size and the viewable area into the component minus its
	 * margins, taking the smaller axis scale to keep the aspect ratio. For 212x212 with MARGIN 6,
	 * logical 1000x500 and area (100,50,400,300): the scale is min(0.2,0.4)=0.2, giving a box of
	 * (20,10,80,60).
	 */
	private Pair<Rectangle, Float> computeStartRectangleAndWorldScale() {
		final Rectangle rect = new Rectangle(m_viewableArea);
		final int devWidth = m_world.getLogWidth();
		final int devHeight = m_world.getLogHeight();
		final int maxWidth = Math.max(devWidth, m_viewableArea.width);
		final int maxHeight = Math.max(devHeight, m_viewableArea.height);
		final double xScaleFactor = (double) (this.getWidth() - 2 * MARGIN) / maxWidth;
		final double yScaleFactor = (double) (this.getHeight() - 2 * MARGIN) / maxHeight;

		final float worldScale = (float) (xScaleFactor < yScaleFactor ? xScaleFactor : yScaleFactor);
		rect.x = Math.round(worldScale * rect.x);
		rect.y = Math.round(worldScale * rect.y);
		rect.width = (int) (rect.width * worldScale);
		rect.height = (int) (rect.height * worldScale);

		return new Pair<>(rect, worldScale);
	}

	@Override
	public Dimension getPreferredSize() {
		return m_size;
	}

	/**
	 * Fits the world's logical size into maxSize while keeping its aspect ratio: with a 600x400
	 * view, maxSize is 275, and a 2000x1000 world gives scale 0.1375 and a 275x137 size. A zero
	 * width or height returns before any division.
	 */
	public void display() {
		final int maxSize = Math.min(WORLD_VIEW_MAX_SIZE, //
				Math.max(m_viewComponent.getWidth(), // 
						m_viewComponent.getHeight()) / 2);

		double width = m_world.getWorldLogWidth();
		if (width == 0) {
			return;
		}

		double height = m_world.getWorldLogHeight();
		if (height == 0) {
			return;
		}

		final double scaleX = maxSize / width;
		final double scaleY = maxSize / height;
		final double scale = Math.min(scaleX, scaleY);

		m_size = new Dimension((int) (width * scale), (int) (height * scale));

		if (m_isAdjustCursorLocationAtDisplay) {
			if (m_startRectangle != null) {
				moveMousePointerToCenter();
			} else {
				SwingUtilities.invokeLater(() -> {
					if (m_layeredPane != null) {
						moveMousePointerToCenter();
					}
				});
			}
		}

		// The World View coordinates must be where the mouse currently was when the relative mouse point was south east of the button
		if (m_popupMenu != null) {
			m_popupMenu.show(m_owner, (int) -m_size.getWidth() + 14, (int) -m_size.getHeight() + 14);
		}

		// Clearing the box makes the next paint recompute it for the new size.
		m_startRectangle = null;
		m_rectangle = null;
		this.update();
		this.zoomFit();
	}

	/**
	 * Moves the pointer to the box centre in screen coordinates, taking the popup to sit at the
	 * owner's bottom-right; it does nothing without a popup, and a Robot failure leaves the
	 * pointer where it is.
	 */
	private void moveMousePointerToCenter() {
		if (m_popupMenu == null) {
			return;
		}

		final Dimension pref = m_popupMenu.getPreferredSize();

		final Point buttonLocation = m_owner.getLocationOnScreen();
		final Point popupLocation = new Point(m_owner.getWidth() - pref.width,
				m_owner.getHeight() - pref.height);

		m_viewableArea = m_world.getViewableArea();

		final Pair<Rectangle, Float> rectWorldPair = computeStartRectangleAndWorldScale();
		final Rectangle startRectangle = rectWorldPair.getObj1();

		final Point centerPoint = new Point(buttonLocation.x + popupLocation.x + startRectangle.x + startRectangle.width / 2, buttonLocation.y + popupLocation.y + startRectangle.y + startRectangle.height / 2);
		centerPoint.x += 9;
		centerPoint.y += 10;
		try {
			new Robot().mouseMove(centerPoint.x, centerPoint.y);
		} catch (AWTException e) {
			// Never Mind
		}

	}

	public void hideWorldView() {
		if (m_popupMenu != null) {
			m_popupMenu.setVisible(false);
		}
	}

	/**
	 * If the whole world already fits inside the box in world units, the box stays put; otherwise
	 * it is clamped inside the component, less insets, margins and the world offset.
	 */
	private void moveRectangle(final int aDeltaX, final int aDeltaY) {
		if (m_startRectangle == null) {
			return;
		}

		final float wscale = m_world.getScaleFactor();

		final int logWidth = m_world.getLogWidth(); // WorldViewBounds
		final int logHeight = m_world.getLogHeight(); // WorldViewBounds

		final int rectWidth = Math.round(m_startRectangle.width / wscale);
		final int rectHeight = Math.round(m_startRectangle.height / wscale);

		if (logWidth <= rectWidth && logHeight <= rectHeight) {
			m_rectangle = m_startRectangle;
		} else {
			final Insets insets = this.getInsets();
			final Rectangle newRect = new Rectangle(m_startRectangle);
			newRect.x += aDeltaX;
			newRect.y += aDeltaY;

			final int offsetx = Math.round(m_world.getOffset().x * wscale);
			final int offsety = Math.round(m_world.getOffset().y * wscale);

			newRect.x = Math.min(Math.max(newRect.x + MARGIN, insets.left - offsetx + MARGIN), this.getWidth() - insets.right - newRect.width - offsetx - MARGIN);
			newRect.y = Math.min(Math.max(newRect.y + MARGIN, insets.top - offsety + MARGIN), this.getHeight() - insets.bottom - newRect.height - offsety - MARGIN);

			m_rectangle = newRect;

			// Paints at once rather than through repaint, so the box follows the pointer during a
			// drag.
			this.paint(this.getGraphics());

		}
	}

	/**
	 * Converts an overview delta to world units as a drag step does, skipping a zero move, and
	 * always hides any popup.
	 */
	private void scroll(final int aDeltaX, final int aDeltaY) {
		if (!(aDeltaX == 0 && aDeltaY == 0)) {
			final Rectangle rect = m_world.getViewableArea();
			rect.x = (int) (rect.x + aDeltaX / m_world.getScaleFactor());
			rect.y = (int) (rect.y + aDeltaY / m_world.getScaleFactor());
			m_world.setViewableArea(rect);
		}
		if (m_popupMenu != null) {
			m_popupMenu.setVisible(false);
		}
	}

	public void viewClosed(HInternalFrame hframe) {
		if (m_world == null) {
			return;
		}

		// The world is dropped only when the closed frame is the one it was built for.
		if (m_world.getReferenceView() == hframe) {
			this.removeWorld();
		}
	}

	public boolean hasWorld() {
		return m_world != null;
	}

	public void initWorldView() {
		if (!m_isInitialized) {
			viewActivated(m_ownerView);
		}
	}

	/**
	 * A null world from createWorld leaves the component uninitialized, so initWorldView will try
	 * again.
	 */
	public void viewActivated(HInternalFrame hframe) {
		final HWorld w = createWorld(hframe);
		if (w == null) {
			return;
		}
		this.showWorld(w);
		m_isInitialized = true;
	}

	public HWorld getWorld() {
		return m_world;
	}

	/**
	 * Returns null here, so a world appears only through an overriding createWorld.
	 */
	public HWorld createWorld(final HInternalFrame hframe) {
		// no concrete implementation
		return null;
	}

	private void showWorld(final HWorld w) {
		// remove any exiting world
		this.removeWorld();

		// add world to this component
		m_world = w;
		final Dimension sz = this.getSize();
		w.getComponent().setPreferredSize(sz);
		w.getComponent().setSize(sz);
		this.add(w.getComponent(), BorderLayout.CENTER);

		// Each call adds another resize listener; each one zooms only when the size differs from
		// m_lastSize.
		this.addComponentListener(new ComponentAdapter() {

			@Override
			public void componentResized(ComponentEvent event) {
				final Dimension thisSize = HWorldViewOverview.this.getSize();
				if (m_lastSize == null || !thisSize.equals(m_lastSize)) {
					m_lastSize = new Dimension(thisSize);
					m_world.zoomFit();
					HWorldViewOverview.this.repaint();
				}
			}

		});

		m_world.zoomFit();

		m_viewableArea = m_world.getViewableArea();
	}

	private void removeWorld() {
		if (m_world == null) {
			return;
		}
		this.remove(m_world.getComponent());
		m_world.cleanup();
		m_world = null;

		this.repaint();
	}

	/**
	 * Nulling the panel and layered pane makes pending deferred tasks return early through their
	 * null checks.
	 */
	public void cleanup() {
		if (m_world != null) {
			m_world.cleanup();
		}
		m_world = null;
		m_stickyWorldPanel = null;
		m_layeredPane = null;
	}

	public BaseTab getProjectTab() {
		return m_baseTab;
	}

	public void update() {
		if (m_world != null) {
			m_world.update();
		}
	}

	private void zoomFit() {
		if (m_world != null) {
			m_world.zoomFit();
		}
	}

	public void refresh() {
		if (m_world != null) {
			m_world.refresh();
		}
	}

	/**
	 * The first call also seeds m_rectangle; later calls replace only the start rectangle.
	 */
	public void setStartRectangle(Rectangle rect) {
		if (m_startRectangle == null) {
			m_startRectangle = rect;
			m_rectangle = rect;
		}
		m_startRectangle = rect;
	}

	public void setMargin(int margin) {
		MARGIN = margin;
	}

	public void setAdjustCursorLocationAtDisplay(boolean isAdjustCursorLocationAtDisplay) {
		m_isAdjustCursorLocationAtDisplay = isAdjustCursorLocationAtDisplay;
	}

	public JPopupMenu getPopupMenu() {
		return m_popupMenu;
	}

	public HMovableResizablePanel getStickyWorldPanel() {
		return m_stickyWorldPanel;
	}

	/**
	 * Reads the panel's visibility, unlike isShowing, which reads the button icon.
	 */
	public boolean isWorldShowing() {
		return this.m_stickyWorldPanel.isVisible();
	}

}
