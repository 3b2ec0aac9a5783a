/*
 * Wraps a component in a panel that the user can drag to move, or drag by its edges and corners to
 * resize, inside a given parent component. A mouse listener asks the installed border which cursor
 * applies at the pointer. It remembers that cursor and the press point, then turns each drag delta
 * into new bounds. Each change goes through _setBounds, which can keep the panel inside the
 * parent, and then resize(), which clamps the size and re-lays out the children. An optional
 * corner button is stacked above the component in a layered pane.
 */
package ui.utils.swing.panel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLayeredPane;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;

import org.jdesktop.swingx.JXPanel;

import ui.utils.swing.border.HMovableResizableBorder;

public class HMovableResizablePanel extends JXPanel {
  public HMovableResizablePanel(
      Component parentComp,
      Component comp,
      JButton topCornerButton,
      boolean isFrameAlwaysActive,
      Dimension preferredDim) {
    this(
        parentComp,
        comp,
        new HMovableResizableBorder(isFrameAlwaysActive),
        topCornerButton,
        isFrameAlwaysActive,
        preferredDim);
  }

  /**
   * Creates a panel that can be moved and resized within a parent.
   */
  public HMovableResizablePanel(
      Component parentComp, Component comp, boolean isFrameAlwaysActive) {
    this(parentComp, comp, new HMovableResizableBorder(isFrameAlwaysActive), null, isFrameAlwaysActive, null);
  }

  public HMovableResizablePanel(
      Component parentComp,
      Component comp,
      HMovableResizableBorder border,
      JButton topCornerButton,
      boolean isFramAlwaysActive,
      Dimension compDim) {
    _init(parentComp, comp, border, topCornerButton, isFramAlwaysActive, compDim);
  }

  private void _init(
      Component parentComp,
      Component comp,
      HMovableResizableBorder border,
      JButton topCornerButton,
      boolean isFrameAlwaysActive,
      Dimension preferredDim) {
    // Fields are set before any layout so that the listener and resize() see them; when a button
    // is given, preferredDim must be non-null because it is dereferenced below.
    m_comp = comp;
    m_parentComp = parentComp;
    m_topCornerButton = topCornerButton;
    m_isFrameAlwaysActive = isFrameAlwaysActive;
    setLayout(new BorderLayout());
    if (m_topCornerButton == null) {
      add(comp);
    } else {
      JLayeredPane layeredPane = new JLayeredPane();
      add(layeredPane);
      layeredPane.add(comp, JLayeredPane.DEFAULT_LAYER);
      layeredPane.add(m_topCornerButton, JLayeredPane.MODAL_LAYER);
      layeredPane.moveToFront(m_topCornerButton);
      // The negative origin shifts the wrapped component up and left by five pixels under the
      // corner button; in a JLayeredPane, children are placed only by their explicit bounds.
      m_comp.setBounds(-5, -5, (int) preferredDim.getWidth(), (int) preferredDim.getHeight());
      m_topCornerButton.setBounds(
          -1,
          -1,
          (int) topCornerButton.getPreferredSize().getWidth(),
          (int) topCornerButton.getPreferredSize().getHeight());
    }
    // One adapter serves as both mouse and motion listener because pressing and dragging share the
    // start point and cursor state.
    addMouseListener(m_resizeListener);
    addMouseMotionListener(m_resizeListener);
    setBorder(border);
    m_border = border;
  }

  public void setMovableAndResizable(boolean isMovableAndResizable) {
    // Hiding the border frame and gating every listener callback on the same flag keeps the look
    // and the behaviour in step.
    m_border.m_isDrawBorder = isMovableAndResizable;
    m_isMovableAndResizable = isMovableAndResizable;
    repaint();
  }

  public void setTestForOutOfBounds(boolean isTestForOutOfBounds) {
    m_isTestForOutOfBounds = isTestForOutOfBounds;
    repaint();
  }

  public void resize() {
    if (getParent() != null) {
      getParent().revalidate();
      // The clamp runs before the size is read, so the children below are sized to the corrected
      // panel size.
      _adjustSize();
      Dimension dim = getSize();
      if (m_topCornerButton != null) {
        m_comp.setBounds(-5, -5, dim.width, dim.height);
        Dimension btnDim = m_topCornerButton.getPreferredSize();
        m_topCornerButton.setBounds(0, 0, btnDim.width, btnDim.height);
      }
    }
  }

  /**
   * With the out-of-bounds test on, a rectangle reaching the parent's right or bottom edge is
   * pushed back so it ends at that edge; for example, with parent width 400, x 350 and w 100 give
   * x 300. Wider than the parent makes x negative, which the final max(0, …) turns into 0.
   */
  private void _setBounds(int x, int y, int w, int h) {
    Rectangle rect = m_parentComp.getBounds();
    if (m_isTestForOutOfBounds) {
      if ((x + w) >= rect.width) {
        x = rect.width - w;
      }
      if ((y + h) >= rect.height) {
        y = rect.height - h;
      }
    }
    setBounds(Math.max(0, x), Math.max(0, y), w, h);
  }

  /**
   * The maximum is the parent size minus 30 but never below MARGIN, and the minimum is 100 capped
   * by that maximum; for a 500x300 parent the size stays within 100..470 by 100..270, and for a
   * 60-wide parent the width becomes exactly 50.
   */
  private void _adjustSize() {
    // keep the size within the parent's size (leaving some free space) and above the minimum size
    Dimension dim = getSize();
    Dimension parentDim = m_parentComp.getSize();
    int maxWidth = Math.max(MARGIN, parentDim.width - 30);
    int maxHeight = Math.max(MARGIN, parentDim.height - 30);

    boolean isRevalidate = false;
    if (dim.width > maxWidth || dim.height > maxHeight) {
      dim.width = Math.min(dim.width, maxWidth);
      dim.height = Math.min(dim.height, maxHeight);
      isRevalidate = true;
    }
    int minWidth = Math.min(MIN_WIDTH, maxWidth);
    int minHeight = Math.min(MIN_HEIGHT, maxHeight);
    if (dim.width < minWidth || dim.height < minHeight) {
      dim.width = Math.max(minWidth, dim.width);
      dim.height = Math.max(minHeight, dim.height);
      isRevalidate = true;
    }
    if (isRevalidate) {
      // getParent() is not null-checked here; the only caller, resize(), checks it first.
      setSize(dim);
      getParent().revalidate();
    }
  }
  
  private void _setBounds(Rectangle bounds) {
    _setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
  }
  
  public void setBorderInsets(int insets) {
    m_border.setInsets(insets);
  }

  public void setBorderFillColor(Color fillColor) {
    m_border.setFillColor(fillColor);
  }

  public void setBorderFrameColor(Color frameColor) {
    m_border.setFrameColor(frameColor);
  }

  public boolean hasMovedOrResized() {
    return m_hasMovedOrResized;
  }

  public void setMovedOrResized(boolean hasMovedOrResized) {
    m_hasMovedOrResized = hasMovedOrResized;
  }

  private transient MouseInputListener m_resizeListener = new MouseInputAdapter() {
    @Override
    public void mouseMoved(MouseEvent me) {
      if (!m_isMovableAndResizable) return;
      // Resize cursors are shown only while the frame is always active or the panel has focus;
      // mousePressed requests focus, so a first click activates the panel.
      if (m_isFrameAlwaysActive || hasFocus()) {
        HMovableResizableBorder border = (HMovableResizableBorder) getBorder();
        setCursor(Cursor.getPredefinedCursor(border.getCursor(me)));
      }
    }

    @Override
    public void mouseExited(MouseEvent mouseEvent) {
      if (!m_isMovableAndResizable) return;
      setCursor(Cursor.getDefaultCursor());
    }

    @Override
    public void mousePressed(MouseEvent me) {
      if (!m_isMovableAndResizable) return;
      HMovableResizableBorder border = (HMovableResizableBorder) getBorder();
      // The cursor chosen at the press fixes the drag mode until release, even if the pointer
      // leaves the border zone.
      m_cursor = border.getCursor(me);
      m_startPos = me.getPoint();
      requestFocus();
      repaint();
    }

    @Override
    public void mouseDragged(MouseEvent me) {
      if (!m_isMovableAndResizable) return;
      // A null start point means there was no press since the last release, so the drag is
      // ignored.
      if (m_startPos != null) {
        int x = getX();
        int y = getY();
        int w = getWidth();
        int h = getHeight();
        // Deltas are measured in panel coordinates, which shift whenever the panel's left or top
        // edge moves.
        int dx = me.getX() - m_startPos.x;
        int dy = me.getY() - m_startPos.y;
        
        switch (m_cursor) {
          case Cursor.SW_RESIZE_CURSOR:
            // The new width and height must stay at least MARGIN; for example, w 120 dragged with
            // dx 80 would give 40 and the step is skipped.
            if (w - dx >= MARGIN && h + dy >= MARGIN) {
              _setBounds(x + dx, y, w - dx, h + dy);
              // The left edge moves with the pointer, so its x relative to the panel stays put and
              // only the y component of the start point is updated; the next two cases follow the
              // same rule per axis.
              m_startPos = new Point(m_startPos.x, me.getY());
              resize();
            }
            break;
          case Cursor.SE_RESIZE_CURSOR:
            if (w + dx >= MARGIN && h + dy >= MARGIN) {
              _setBounds(x, y, w + dx, h + dy);
              m_startPos = me.getPoint();
              resize();
            }
            break;
          case Cursor.NE_RESIZE_CURSOR:
            if (w + dx >= MARGIN && h - dy >= MARGIN) {
              _setBounds(x, y + dy, w + dx, h - dy);
              m_startPos = new Point(me.getX(), m_startPos.y);
              resize();
            }
            break;
          case Cursor.NW_RESIZE_CURSOR:
            if (w - dx >= MARGIN && h - dy >= MARGIN) {
              // Both top and left edges follow the pointer, so the start point is left unchanged;
              // the same holds for N and W below.
              _setBounds(x + dx, y + dy, w - dx, h - dy);
              resize();
            }
            break;
          case Cursor.N_RESIZE_CURSOR:
            if (h - dy >= MARGIN) {
              _setBounds(x, y + dy, w, h - dy);
              resize();
            }
            break;
          case Cursor.S_RESIZE_CURSOR:
            if (h + dy >= MARGIN) {
              _setBounds(x, y, w, h + dy);
              // The origin stays fixed when only bottom or right edges grow, so the start point
              // moves to the current pointer.
              m_startPos = me.getPoint();
              resize();
            }
            break;
          case Cursor.W_RESIZE_CURSOR:
            if (w - dx >= MARGIN) {
              _setBounds(x + dx, y, w - dx, h);
              resize();
            }
            break;
          case Cursor.E_RESIZE_CURSOR:
            if (w + dx >= MARGIN) {
              _setBounds(x, y, w + dx, h);
              m_startPos = me.getPoint();
              resize();
            }
            break;
          case Cursor.MOVE_CURSOR:
            // Moving shifts the panel under the pointer, so the start point in panel coordinates
            // stays valid without an update.
            Rectangle bounds = getBounds();
            bounds.translate(dx, dy);
            _setBounds(bounds);
            resize();
            break;
          default:
        }
        // Set on every drag after a press, including a cursor with no matching case.
        m_hasMovedOrResized = true;
        setCursor(Cursor.getPredefinedCursor(m_cursor));
      }
    }

    @Override
    public void mouseReleased(MouseEvent mouseEvent) {
      if (!m_isMovableAndResizable) return;
      // Clearing the start point ends the drag so that later drag events are ignored.
      m_startPos = null;
    }
  };

  private boolean m_isTestForOutOfBounds = true;
  /**
   * A predefined Cursor type constant taken from the border at press time and used in the drag
   * switch.
   */
  private int m_cursor;
  private Point m_startPos = null;
  /**
   * The smallest width or height that a drag may produce, and the floor for the maximum size in
   * _adjustSize.
   */
  private static final int MARGIN = 50;
  private static final int MIN_WIDTH = 100;
  private static final int MIN_HEIGHT = 100;
  private transient HMovableResizableBorder m_border;
  private boolean m_isFrameAlwaysActive;
  private boolean m_isMovableAndResizable = true;
  private Component m_parentComp;
  private Component m_comp;
  private JButton m_topCornerButton;
  private boolean m_hasMovedOrResized;
}
