package ui.views.message.msg;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.Box;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkListener;

import ui.resource.PAResourceItoN;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HEditorPane;

/**
 * Renders a node of the messages tree on one line of fixed height: the icon of its severity, then
 * its text as HTML, whose links the tree forwards to the listener.
 */
class MsgSingleLineCellRenderer extends MsgBaseCellRenderer
{
  /** Height of every row of a tree using this renderer. */
  public static final int PREF_HEIGHT = SwingUtils.scaleSize(20.0F);

  protected final HEditorPane m_editorPane;

  public MsgSingleLineCellRenderer(HyperlinkListener listener)
  {
    super();
    // The gap is a strut in the center, so the editor pane keeps its preferred width at the east
    // edge.
    setLayout(new BorderLayout());
    setOpaque(false);
    m_icon = createLabel();
    m_editorPane = new HEditorPane("text/html", "", PAResourceItoN.MsgSingleLineCellRenderer_TREE_EDITOR_PANE);
    m_editorPane.setEditable(false);
    m_editorPane.setOpaque(false);
    m_editorPane.setBorder(SwingUtils.createEmptyBorder());
    if (listener != null) {
      m_editorPane.addHyperlinkListener(listener);
    }
    add(m_icon, BorderLayout.WEST);
    // The strut's width is the m_strut that getIconOffset adds after the icon.
    add(Box.createHorizontalStrut(m_strut), BorderLayout.CENTER);
    add(m_editorPane, BorderLayout.EAST);
  }

  /** Whether the node's text is laid out on a single line. */
  protected boolean isSingleLine()
  {
    // An override that returns false makes the nodes keep their line breaks.
    return true;
  }

  @Override
  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf,
                                                int row, boolean hasFocus)
  {
    String text = "";
    MsgType type = MsgType.status;
    if (value instanceof BaseNode) {
      BaseNode node = (BaseNode) value;
      // isSingleLine() lets the node replace newlines with spaces before the text reaches the
      // pane.
      text = node.getRendererStr(selected, isSingleLine());
      type = node.getMostSevereMsgType();
    } else if (value != null) {
      text = value.toString();
    }
    m_icon.setIcon(getIcon(value, expanded, type));
    m_editorPane.setText(text);
    m_editorPane.setForeground(selected ? UIManager.getColor("Tree.selectionForeground") : tree.getForeground());
    setBackground(selected ? UIManager.getColor("Tree.selectionBackground") : tree.getBackground());
    // Opaque only when selected, so unselected rows show the tree's background.
    setOpaque(selected);
    setBorder(hasFocus ? FOCUS_BORDER : DEFAULT_BORDER);
    return this;
  }

  @Override
  public HEditorPane getEditorPane()
  {
    return m_editorPane;
  }

  /** Width of the icon and the gap before the text, where the editor pane starts. */
  @Override
  public int getIconOffset()
  {
    return m_icon.getPreferredSize().width + m_strut;
  }
}
