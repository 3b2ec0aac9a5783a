package ui.views.message.msg;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkListener;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreePath;

import ui.resource.PAResourceItoN;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HEditorPane;

/**
 * Renders a node of the messages tree with its whole text, wrapped to the width the tree leaves
 * for it; the row grows to fit.
 */
class MsgMultiLineCellRenderer extends MsgBaseCellRenderer
{
  protected final HEditorPane m_editorPane;

  public MsgMultiLineCellRenderer(HyperlinkListener listener)
  {
    super();
    // The horizontal gap of m_strut between icon and text is what getIconOffset adds.
    setLayout(new BorderLayout(m_strut, 0));
    setOpaque(false);
    m_icon = createLabel();
    m_editorPane = new HEditorPane("text/html", "", PAResourceItoN.MsgMultiLineCellRenderer_TREE_EDITOR_PANE);
    m_editorPane.setEditable(false);
    // The pane is transparent, so the renderer's own background shows through it.
    m_editorPane.setOpaque(false);
    m_editorPane.setBorder(SwingUtils.createEmptyBorder());
    if (listener != null) {
      m_editorPane.addHyperlinkListener(listener);
    }
    add(m_icon, BorderLayout.WEST);
    add(m_editorPane, BorderLayout.CENTER);
  }

  @Override
  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf,
                                                int row, boolean hasFocus)
  {
    String text = "";
    MsgType type = MsgType.status;
    if (value instanceof BaseNode) {
      BaseNode node = (BaseNode) value;
      // False keeps the text's line breaks, so a node can span several lines.
      text = node.getRendererStr(selected, false);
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

    // Wraps the text to the room right of the node's indent, so the row height follows the text.
    // The indent comes from the node's depth, as the tree UI lays it out: asking the tree for the
    // row's bounds would measure the row again, through this renderer.
    int indent = 0;
    TreePath path = row >= 0 ? tree.getPathForRow(row) : null;
    if (path != null && tree.getUI() instanceof BasicTreeUI) {
      BasicTreeUI ui = (BasicTreeUI) tree.getUI();
      // The path count includes the root. With the root hidden, a top-level node has count 2 and
      // depth 0, and root handles add one level. For example, a hidden root, handles shown and
      // count 3 give depth 3 - 2 + 1 = 2.
      int depth = path.getPathCount() - (tree.isRootVisible() ? 1 : 2) + (tree.getShowsRootHandles() ? 1 : 0);
      indent = depth * (ui.getLeftChildIndent() + ui.getRightChildIndent());
    }
    // A floor of 100 scaled pixels keeps a narrow or not yet laid out tree, of width 0, from
    // wrapping to nothing.
    int width = Math.max(SwingUtils.scaleSize(100.0F), tree.getWidth() - indent - getIconOffset() - m_strut);
    // A height of 32767 leaves no vertical limit, so the preferred size that follows is the
    // wrapped text's height at this width.
    m_editorPane.setSize(new Dimension(width, Short.MAX_VALUE));
    Dimension textSize = m_editorPane.getPreferredSize();
    // The width is pinned so the layout gives the pane exactly the room the height was measured
    // for.
    m_editorPane.setPreferredSize(new Dimension(width, textSize.height));
    setIconSize(textSize.height);
    return this;
  }

  @Override
  public HEditorPane getEditorPane()
  {
    return m_editorPane;
  }

  @Override
  public int getIconOffset()
  {
    // This is where the text starts: the icon's width plus the layout gap.
    return m_icon.getPreferredSize().width + m_strut;
  }
}
