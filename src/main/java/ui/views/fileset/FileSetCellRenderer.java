package ui.views.fileset;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.project.Project;
import ui.views.fileset.nodes.FileNode;
import ui.views.fileset.nodes.FileSetBaseNode;

/**
 * Renders the nodes of the sources tree: the object's name, the number of files below a folder
 * node, the top file in bold and the target constraint file marked "(target)". Objects selected
 * elsewhere in the tab (but not in this tree) are shown in italics.
 */
public class FileSetCellRenderer extends DefaultTreeCellRenderer {

  private final Project m_project;
  private final SelectionMgr m_selection;

  public FileSetCellRenderer(Project project, SelectionMgr selection, FileSetTreeModel.ViewType viewType) {
    m_project = project;
    m_selection = selection;
  }

  @Override
  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
      boolean leaf, int row, boolean hasFocus) {
    // Colours and icon come from the default renderer; the text and font are replaced below,
    // except for nodes that are not file-set nodes.
    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    if (!(value instanceof FileSetBaseNode)) {
      return this;
    }
    FileSetBaseNode node = (FileSetBaseNode) value;
    Object obj = node.getUserObject();
    // Other user objects show their string form, "null" for null.
    String text = (obj instanceof Selectable) ? ((Selectable) obj).getSelectableName(m_project) : String.valueOf(obj);
    int style = Font.PLAIN;
    if (node instanceof FileNode) {
      FileNode fileNode = (FileNode) node;
      if (fileNode.isTopFile()) style |= Font.BOLD;
      if (fileNode.isTargetCnsFile()) text += " (target)";
    } else if (node.getChildCount() > 0) {
      text += " (" + node.getCount() + ")";
    }
    // Italics only on rows not selected in this tree whose object is selected elsewhere; a null
    // selection manager gives none.
    if (!sel && obj instanceof Selectable && m_selection != null && m_selection.isSelectedByEquivalence((Selectable) obj)) {
      style |= Font.ITALIC;
    }
    setText(text);
    // The font is derived anew each call because the renderer is reused; styles add up, e.g. bold
    // italic.
    setFont(tree.getFont().deriveFont(style));
    return this;
  }
}
