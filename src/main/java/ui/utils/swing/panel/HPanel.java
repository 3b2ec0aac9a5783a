package ui.utils.swing.panel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.LayoutManager;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.border.Border;

import ui.frmwork.TextObject;
import ui.frmwork.shortcut.HShortcutManager;
import ui.utils.Strings;
import ui.utils.jide.tip.HCustomToolTip;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.SwingUtils;

/**
 * Panel with fixed preferred size support, custom tooltips and optional mouse handling.
 */
public class HPanel extends JPanel implements MouseListener {
  /**
   * Fixed preferred sizes default to -1, which leaves sizing to the layout manager.
   */
  public HPanel() {
  }

  public HPanel(LayoutManager layoutManager) {
    super(layoutManager);
  }

  public HPanel(LayoutManager layoutManager, int preferredWidth, int preferredHeight) {
    super(layoutManager);
    m_preferredWidth = preferredWidth;
    m_preferredHeight = preferredHeight;
  }

  public HPanel(LayoutManager layoutManager, boolean isAddMouseListener) {
    super(layoutManager);
    if (isAddMouseListener) {
      addMouseListener(this);
    }
  }

  public HPanel(boolean isDoubleBuffered, boolean isAddMouseListener) {
    super(isDoubleBuffered);
    if (isAddMouseListener) {
      addMouseListener(this);
    }
  }

  public HPanel(String title) {
    setBorder(SwingUtils.createTitledBorder(title));
  }

  public HPanel(String title, LayoutManager layoutManager) {
    super(layoutManager);
    setBorder(SwingUtils.createTitledBorder(title));
  }

  public HPanel(Border border, LayoutManager layoutManager) {
    super(layoutManager);
    setBorder(border);
  }

  public HPanel(LayoutManager layout,
                boolean isDoubleBuffered,
                boolean isAddMouseListener) {
    super(layout, isDoubleBuffered);
    if (isAddMouseListener) {
      addMouseListener(this);
    }
  }

  /**
   * The passed component is put in the BorderLayout's center.
   *
   * @param comp
   */
  public HPanel(Component comp) {
    this(null, comp, null, null);
  }

  public HPanel(Component westComp, Component centerComp, Component eastComp,
                Component southComp) {
    super(new BorderLayout());
    if (westComp != null) {
      add(westComp, BorderLayout.WEST);
    }
    if (centerComp != null) {
      add(centerComp, BorderLayout.CENTER);
    }
    if (eastComp != null) {
      add(eastComp, BorderLayout.EAST);
    }
    if (southComp != null) {
      add(southComp, BorderLayout.SOUTH);
    }
  }

  /**
   * Always false here; subclasses may override it.
   */
  protected boolean isBuffered() {
    return false;
  }

  /**
   * Prepare destruction/recycling of this panel by unregistering its shortcut targets.
   */
  public void cleanup() {
    // The check comes first so that cleanup never creates the shared manager when none exists.
    if (HShortcutManager.hasShortcutManager()) {
      HShortcutManager.sharedInstance().unregisterShortcutTargets(this);
    }
  }

  /**
   * Sets the prefered width. If you call with a negative value, width calculation is up to the the
   * Layoutmanager.
   *
   * @param width
   */
  public void setPreferredWidth(int width) {
    // Any negative value is stored as -1, the "no fixed size" marker that getPreferredSize tests
    // for. A value of 0 is kept as a real fixed size.
    m_preferredWidth = Math.max(-1, width);
  }

  /**
   * Sets the prefered width. If you call with a negative value, width calculation is up to the the
   * Layoutmanager.
   *
   * @param width
   */
  public void setPreferredWidth(double width) {
    // The double is truncated toward zero first, so -0.5 becomes 0, which is a fixed width and not
    // -1.
    m_preferredWidth = Math.max(-1, (int) width);
  }

  /**
   * Sets the prefered height. If you call with a negative value, height calculation is up to the
   * the Layoutmanager.
   *
   * @param height
   */
  public void setPreferredHeight(int height) {
    m_preferredHeight = Math.max(-1, height);
  }

  /**
   * Sets the prefered height. If you call with a negative value, height calculation is up to the
   * the Layoutmanager.
   *
   * @param height
   */
  public void setPreferredHeight(double height) {
    m_preferredHeight = Math.max(-1, (int) height);
  }

  public int getPreferredHeight() {
    return m_preferredHeight;
  }

  public int getPreferredWidth() {
    return m_preferredWidth;
  }

  /**
   * Overwriting method for preferred width and height.
   *
   * @return the preferred Size.
   */
  @Override
  public Dimension getPreferredSize() {
    // Each axis is overridden on its own, so a fixed width can be combined with a layout-computed
    // height.
    Dimension dim = super.getPreferredSize();

    if (m_preferredWidth != -1) {
      dim.width = m_preferredWidth;
    }

    if (m_preferredHeight != -1) {
      dim.height = m_preferredHeight;
    }

    return dim;
  }

  /**
   * Sets the text Background Color for custom tooltip presentations.
   * @param tipBackgroundColor
   */
  public void setToolTipBackgroundColor(Color tipBackgroundColor) {
    m_toolTipBackgroundColor = tipBackgroundColor;
  }

  /**
   * @return Background Color for custom tooltip presentations.
   */
  public Color getToolTipBackgroundColor() {
    return m_toolTipBackgroundColor;
  }

  /**
   * Sets the Text Foreground Color for custom tooltip presentations.
   * @param tipForegroundColor
   */
  public void setToolTipForegroundColor(Color tipForegroundColor) {
    m_toolTipForegroundColor = tipForegroundColor;
  }

  /**
   * @return Text Foreground Color for custom tooltip presentations.
   */
  public Color getToolTipForegroundColor() {
    return m_toolTipForegroundColor;
  }

  /**
   * Sets the Text Font for custom tooltip presentations.
   * @param tipFont
   */
  public void setToolTipFont(Font tipFont) {
    m_toolTipFont = tipFont;
  }

  /**
   * @return Text Font for custom tooltip presentations.
   */
  public Font getToolTipFont() {
    return m_toolTipFont;
  }

  @Override
  public JToolTip createToolTip() {
    // The plain Swing tooltip is used unless at least one custom attribute is set; unset
    // attributes are passed to HCustomToolTip as null.
    if (m_toolTipBackgroundColor == null &&
        m_toolTipForegroundColor == null &&
        m_toolTipFont == null) {
      return super.createToolTip();
    }
    return new HCustomToolTip(this,
                              m_toolTipFont, m_toolTipForegroundColor, m_toolTipBackgroundColor);
  }

  /**
   * Takes a screen capture and writes it to a png file.
   *
   * @param pngFileName A String specifying a png image filename, e.g. /tmp/screen.png
   */
  public void takeScreenCapture(String pngFileName) {
    SwingUtils.takeScreenCapture(pngFileName);
  }

  /**
   * Collects all descendants of this panel that implement the TextObject interface.
   * If this panel has a JPanel descendant, an empty list is returned.
   * @return - a List of descendants that implement the TextObject interface.
   */
  public List<TextObject> getAllTextObjectContainers() {
    List<Component> compsList = new ArrayList<Component>(80);

    // As soon as any JPanel is found anywhere below this panel, the whole search is abandoned and
    // an empty list is returned.
    if (ComponentFinder.hastDescendantOfType(this, JPanel.class)) return new ArrayList<TextObject>();

    ComponentFinder.getAllDescendants(this, compsList);

    List<TextObject> textObjectList = new ArrayList<TextObject>();

    for (Component comp : compsList) {
      if (comp instanceof TextObject) {
        textObjectList.add((TextObject) comp);
      }
    }

    return textObjectList;
  }

  /**
   * The empty process methods are hooks for subclasses. They are only reached when the listener
   * was registered through a constructor flag.
   */
  public void mouseClicked(MouseEvent e) {
    processMouseClickedEvent(e);
  }

  public void mousePressed(MouseEvent e) {
    processMousePressedEvent(e);
  }

  public void mouseReleased(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  public void processMouseClickedEvent(MouseEvent e) {
  }

  public void processMousePressedEvent(MouseEvent e) {
  }

  public String getText() {
    return m_text;
  }

  /**
   * Null or invalid text gives an empty list. HTML text is stripped of its markup before it is
   * split into lines.
   */
  public List<String> getTextAsList() {
    String txt = getText();
    if (!Strings.isValid(txt)) {
      return new ArrayList<String>();
    }

    txt = txt.trim();
    return Strings.getAllLinesAsList(Strings.isHtml(txt) ? Strings.stripHtml(txt) : txt, true, true);
  }

  public boolean hasChildren() {
    return getComponentCount() > 0;
  }

  public void setText(String text) {
    this.m_text = text;
  }

  private int m_preferredWidth = -1; // -1: preferred Width & Height are up to the Layoutmanager
  private int m_preferredHeight = -1;
  private Color m_toolTipBackgroundColor;
  private Color m_toolTipForegroundColor;
  private Font m_toolTipFont;
  private String m_text;
}
