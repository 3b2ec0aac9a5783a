/*
 * Abstract Swing panel base for tree cell renderers of message nodes. It supplies shared borders,
 * a factory for top-aligned labels, a way to cap the icon label's size, and icon selection by node
 * class and message type. Subclasses expose their editor pane and icon offset, and they must
 * create m_icon before setIconSize is called.
 */
package ui.views.message.msg;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.tree.TreeCellRenderer;

import ui.icon.HIcon;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HEditorPane;

abstract class MsgBaseCellRenderer extends JPanel implements TreeCellRenderer
{
  protected JLabel m_icon = null;
  protected int m_strut = 4;
  /**
   * Read once from the look-and-feel defaults when the class loads, so later UI default changes
   * are not seen.
   */
  protected static final int HEIGHT_INSET = UIManager.getInt("HSynthetica.rowHeightInset");
  protected static final Border FOCUS_BORDER = BorderFactory.createCompoundBorder(
      SwingUtils.createLineBorder(UIManager.getColor("Tree.selectionBorderColor")), SwingUtils.createEmptyBorder());
  protected static final Border DEFAULT_BORDER = SwingUtils.createEmptyBorder(1, 1, 1, 1);

  protected JLabel createLabel()
  {
    JLabel label = new HLabel();
    int iconPosition = JLabel.TOP;
    label.setVerticalAlignment(iconPosition);
    return label;
  }

  /**
   * Caps the icon label's size so the icon keeps pace with taller rows but never drops below the
   * large icon size.
   */
  protected void setIconSize(int height)
  {
    final int width = HIcon.getLargeSize();
    final int tmpLabelHeight = new HLabel("X", null).getPreferredSize().height;
    // adj is the gap between a one-line label's height and the icon size. For example, with icon
    // size 16 and a 20-pixel label, adj is 4, and a row height of 30 gives a maximum icon height
    // of max(16, 26) = 26.
    final int adj = tmpLabelHeight - width;
    final int iHeight = Math.max(width, height - adj);
    final int iWidth = Math.max(width, m_icon.getPreferredSize().width);
    m_icon.setMaximumSize(new Dimension(iWidth, iHeight));
  }

  public abstract HEditorPane getEditorPane();

  public abstract int getIconOffset();

  /**
   * The order of checks matters: limit nodes come first, then message nodes, then IP command
   * nodes, and only then the general folder-style nodes. If the IP test came later, IP commands
   * would get folder icons.
   */
  protected ImageIcon getIcon(Object value, boolean expanded, MsgType msgType)
  {
    HIcon icon = null;

    if (value instanceof MsgLimitNode)
    {
      icon = HIcon.WARNING_OPTIONS;
    }
    else if (value instanceof MsgNodeInterface)
    {
      boolean isSuppressed = ((MsgNodeInterface) value).isSuppressed();
      boolean isDefaultSeverity = ((MsgNodeInterface) value).isDefaultSeverity();


      if (msgType == MsgType.error)
      {
        // Priority: suppressed with changed severity gives the hide-modified icon, suppressed
        // alone gives hide, changed severity alone gives modified, and otherwise the plain icon is
        // used. The same pattern repeats for each type below.
        icon = (isSuppressed && !isDefaultSeverity) ? 
            HIcon.HIDE_MODIFIED_ERRORS : (isSuppressed ? 
            HIcon.HIDE_ERRORS : (!isDefaultSeverity ? HIcon.MODIFIED_ERROR : HIcon.ERROR)) ;
      }
      else if (msgType == MsgType.critical_warning)
      {
        icon = (isSuppressed && !isDefaultSeverity)? 
            HIcon.HIDE_MODIFIED_CRITICAL_WARNINGS : (isSuppressed? HIcon.HIDE_CRITICAL_WARNINGS : 
              (!isDefaultSeverity ? HIcon.MODIFIED_CRITICAL_WARNING : HIcon.CRITICAL_WARNING));
      }
      else if (msgType == MsgType.warning)
      {
        icon = (isSuppressed && !isDefaultSeverity) ? 
            HIcon.HIDE_MODIFIED_WARNINGS : (isSuppressed ? HIcon.HIDE_WARNINGS : 
              (!isDefaultSeverity ? HIcon.MODIFIED_WARNING : HIcon.WARNING));
      }
      else if (msgType == MsgType.info)
      {
        icon = ( isSuppressed && !isDefaultSeverity) ? 
            HIcon.HIDE_MODIFIED_INFO : (isSuppressed ? HIcon.HIDE_INFO : 
              ( !isDefaultSeverity ? HIcon.MODIFIED_INFO : HIcon.INFORMATION));
      }
      else if (msgType == MsgType.advisory)
      {
        icon = (isSuppressed && !isDefaultSeverity) ? HIcon.HIDE_MODIFIED_ADVISORY :
          (isSuppressed ? HIcon.HIDE_ADVISORY : (!isDefaultSeverity? 
              HIcon.MODIFIED_ADVISORY :HIcon.ADVISORY));
      }
      else if (msgType == MsgType.status)
      {
        icon = (isSuppressed && !isDefaultSeverity) ? HIcon.HIDE_MODIFIED_STATUS :
          ( isSuppressed ? HIcon.HIDE_STATUS: (!isDefaultSeverity? HIcon.MODIFIED_STATUS : HIcon.STATUS));
      }
    }
    else if (value instanceof CmdNode && ((CmdNode) value).getType() == CmdNode.CmdNodeType.IP)
    {
      if (msgType == MsgType.error)
      {
        icon = HIcon.ERROR;
      }
      else if (msgType == MsgType.critical_warning)
      {
        icon = HIcon.CRITICAL_WARNING;
      }
      else if (msgType == MsgType.warning)
      {
        icon = HIcon.WARNING;
      }
      else if (msgType == MsgType.info)
      {
        icon = HIcon.INFORMATION;
      }
      else if (msgType == MsgType.advisory)
      {
        icon = HIcon.ADVISORY;
      }
      else if (msgType == MsgType.status)
      {
        icon = HIcon.STATUS;
      }
    }
    else if (value instanceof CmdNode || value instanceof GroupNode || value instanceof SourceFileGroupNode
        || value instanceof MsgGroupNode || value instanceof GroupTypeNode)
    {
      if (msgType == MsgType.error)
      {
        icon = HIcon.PROGRAM_GROUP_ERROR_OPEN;
      }
      else if (msgType == MsgType.critical_warning)
      {
        icon = HIcon.PROGRAM_GROUP_CRITICAL_WARNING_OPEN;
      }
      else if (msgType == MsgType.warning)
      {
        icon = HIcon.PROGRAM_GROUP_WARNING_OPEN;
      }
      else
      {
        icon = HIcon.OPENED_FOLDER;
      }
    }
    return icon != null ? icon.getSmallIcon() : null;
  }

}
