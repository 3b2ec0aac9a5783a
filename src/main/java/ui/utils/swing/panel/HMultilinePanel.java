/*
 * Displays read-only HTML text in an editor pane held inside a transparent panel. The pane's
 * preferred size wraps its content to the parent's width, so the panel grows in height rather than
 * width. Colours, enabling, focus, mouse and hyperlink listeners set on the panel go to the pane.
 * Activated links are handed to the environment utilities. Wheel events the pane does not consume
 * go on to the panel's parent so that an enclosing scroller still scrolls.
 */
package ui.utils.swing.panel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.net.URL;

import javax.swing.JPanel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.DefaultCaret;
import javax.swing.text.View;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.editorkit.WrapEditorKit;
import ui.utils.swing.text.HEditorPane;

/**
 * Multiline panel rendering its text as HTML in a non-editable editor pane.
 */
public class HMultilinePanel extends JPanel {
  /**
   * Create MultilinePanel with the given text.
   */
  public HMultilinePanel(String text) {
    this(false);
    setText(text);
  }

  public HMultilinePanel(String text, boolean longPathWrap) {
    this(longPathWrap);
    setText(text);
  }

  public HMultilinePanel(String text, Color background) {
    this(false);

    // These run after this(false), whose init() made the panel and the pane transparent, so they
    // override that default.
    setOpaque(true);
    setBackground(background);
    m_reportPane.setHonorDisplayProperties(true);
    m_reportPane.setOpaque(true);
    m_reportPane.setBackground(background);
    setText(text);
  }

  /**
   * Create MultilinePanel with empty String.
   */
  public HMultilinePanel() {
    this(false);
  }

  public HMultilinePanel(boolean longPathWrap) {
    m_longPathWrap = longPathWrap;

    m_reportPane =
        new HEditorPane((HResource) null) {
          @Override
          public Dimension getPreferredSize() {
            // Before the pane has a sized parent, the width comes from the natural preferred width
            // when allowed, or else from a scaled fallback of 250.
            int parentWidth = getParent() != null ? getParent().getSize().width : 0;
            int preferredWidth =
                parentWidth > 0
                    ? parentWidth
                    : m_allowPreferredSize
                        ? super.getPreferredSize().width
                        : SwingUtils.scaleSize(250.0F);
            Dimension d = super.getPreferredSize();
            // Text narrower than the width is returned at its natural size, for example 180 wide
            // under a 300-wide parent.
            if (preferredWidth > d.width) {
              // Content fits into the available width
              return d;
            }
            View v = getUI().getRootView(this);
            // Laying out the root view at the fixed width with unbounded height makes the Y span
            // the height of the wrapped text; with a 300-wide parent and 800 pixels of text, the
            // result is 300 wide with the height of the wrapped lines.
            v.setSize(preferredWidth, Integer.MAX_VALUE);
            int preferredHeight = (int) v.getPreferredSpan(View.Y_AXIS);
            return new Dimension(preferredWidth, preferredHeight);
          }
        };

    init();
  }

  /**
   * Allows the editor pane's preferredSize to take its preferredSize from the editor if we haven't fixed the width
   * explicitly.
   * @param enable 
   */
  public void setAllowPreferredSize(boolean enable) {
    // Read on each getPreferredSize call of the pane, so it also takes effect after construction.
    m_allowPreferredSize = enable;
  }

  public int getPreferredHeightForWidth(int width) {
    // getBorder() is dereferenced, so the panel needs a border; init() installs an empty one.
    Insets borderInsets = getBorder().getBorderInsets(this);
    if (borderInsets != null) {
      width -= borderInsets.left + borderInsets.right;
    }
    View v = m_reportPane.getUI().getRootView(m_reportPane);
    // This also resizes the pane's shared root view, which the next layout resizes again. For
    // example, width 300 with 5-pixel side insets lays the text out at 290.
    v.setSize(width, Integer.MAX_VALUE);
    int heightInset = borderInsets != null ? borderInsets.top + borderInsets.bottom : 0;
    return (int) v.getPreferredSpan(View.Y_AXIS) + heightInset;
  }

  private void init() {
    setOpaque(false);
    setLayout(new BorderLayout());

    setBorder(SwingUtils.createEmptyBorder());

    if (m_longPathWrap) {
      m_reportPane.setEditorKit(new WrapEditorKit());
    } else {
      // Without wrapping, the plain HTML kit is chosen by content type.
      m_reportPane.setContentType("text/html;charset=iso-8859-1");
    }

    m_reportPane.setOpaque(false);

    putClientProperty("Synthetica.opaque", Boolean.FALSE);
    m_reportPane.putClientProperty("Synthetica.opaque", Boolean.FALSE);

    m_reportPane.setEditable(false);
    ((DefaultCaret) m_reportPane.getCaret()).setUpdatePolicy(DefaultCaret.NEVER_UPDATE);
    m_reportPane.setBorder(SwingUtils.createEmptyBorder());

    m_reportPane.addMouseWheelListener(
        new MouseWheelListener() {
          public void mouseWheelMoved(MouseWheelEvent e) {
            // getParent() here resolves to the outer panel's parent, not the pane's.
            if (!e.isConsumed()) {
              // pass wheel scrolling on to the parent
              getParent().dispatchEvent(e);
            }
          }
        });

    m_reportPane.addHyperlinkListener(
        new HyperlinkListener() {
          public void hyperlinkUpdate(HyperlinkEvent e) {
            // Only clicks open a link; hover events are ignored, and a link without a parsable URL
            // is skipped.
            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
              URL url = e.getURL();
              if (url != null) {
                String url1 = url.toString();

                if (Strings.isValid(url1)) {
                  HSystem.getEnvUtils().openHTML(HMultilinePanel.this, url1);
                }
              }
            }
          }
        });
    // The cast requires the kit chosen above to yield an HTMLDocument.
    HtmlUtils.addDefaultFontCssRule((HTMLDocument) m_reportPane.getDocument());
    add(m_reportPane);
  }

  /**
   * Sets the editor pane's link CSS rule to the default hyperlink color.
   */
  public void setDefaultLinkCssRule() {
    String colorStr = "#" + HColorUtils.encodeColor(HColorUtils.getHyperlinkDefaultColor());

    StyleSheet css = ((HTMLDocument) m_reportPane.getDocument()).getStyleSheet();

    if (css != null) {

      // The rule is replaced only when its name lacks the colour string, so repeated calls leave
      // it unchanged.
      if (css.getRule("A").getName().indexOf(colorStr) < 0) {
        css.removeStyle("A");
        css.addRule("A {color:" + colorStr + "; text-decoration: none;}");
      }
    }
  }

  // Only changes the panel's opacity, not the editor pane's.
  @Override
  public void setOpaque(boolean isOpaque) {
    super.setOpaque(isOpaque);
  }

  @Override
  public void setBackground(Color bg) {
    super.setBackground(bg);

    // The null check is needed because the JPanel constructor installs look-and-feel colours
    // before m_reportPane is assigned.
    if (m_reportPane != null) {
      m_reportPane.setBackground(bg);
    }
  }

  @Override
  public void setForeground(Color color) {
    super.setForeground(color);

    if (m_reportPane != null) {
      m_reportPane.setForeground(color);
    }
  }

  @Override
  public Dimension getPreferredSize() {
    Dimension d = super.getPreferredSize();
    return d;
  }

  @Override
  public void setSize(int width, int height) {
    super.setSize(width, height);
    // Sizing the pane with the panel lets its root view wrap to the new width.
    m_reportPane.setSize(width, height);
  }

  /**
   * Set text to empty String.
   */
  public void clear() {
    m_reportPane.setText("");
  }

  /**
   * Set text.
   */
  public void setText(String text) {
    m_reportPane.setText(text);
    // move the caret back to the start
    m_reportPane.setCaretPosition(0);
  }

  /**
   * Get the text.
   *
   * @return String
   */
  public String getText() {

    return m_reportPane.getText();
  }

  public void addHyperLinkListener(HyperlinkListener listener) {
    m_reportPane.addHyperlinkListener(listener);
  }

  @Override
  public void addMouseListener(MouseListener listener) {
    // Listeners go to the pane because it covers the panel and receives the mouse events.
    m_reportPane.addMouseListener(listener);
  }

  /**
   * Tooltips are disabled for this panel.
   */
  @Override
  public String getToolTipText() {
    // Tooltips are always suppressed, and setToolTipText below drops any text passed in.
    return null;
  }

  @Override
  public void setToolTipText(String tip) {
    super.setToolTipText(null);
  }

  @Override
  public void setEnabled(boolean enabled) {
    m_reportPane.setEnabled(enabled);
    super.setEnabled(enabled);
  }

  @Override
  public void setFocusable(boolean enabled) {
    m_reportPane.setFocusable(enabled);
    super.setFocusable(enabled);
  }

  private final boolean m_longPathWrap;
  private HEditorPane m_reportPane;
  private boolean m_allowPreferredSize;
}
