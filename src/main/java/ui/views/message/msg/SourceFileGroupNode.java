package ui.views.message.msg;

import java.io.File;

import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.views.task.PlanAheadTab;

/**
 * Groups the messages of one sub-program that point at the same source file; the messages below
 * it leave the file name out.
 */
public class SourceFileGroupNode extends MsgGroupNode
{
  private final File m_sourceFile;
  private final String m_subProgram;
  private final PlanAheadTab m_planAheadTab;

  public SourceFileGroupNode(PlanAheadTab tab, String subProgram, File sourceFile)
  {
    // sourceFile must not be null. The node's name is the file name without its path.
    super(sourceFile.getName());
    m_planAheadTab = tab;
    m_subProgram = subProgram;
    m_sourceFile = sourceFile;
  }

  public File getSourceFile()
  {
    return m_sourceFile;
  }

  public String getSubProgram()
  {
    return m_subProgram;
  }

  public PlanAheadTab getPlanAheadTab()
  {
    return m_planAheadTab;
  }

  /** The file name, after the sub-program that reported the messages when there is one. */
  @Override
  public String getCaption()
  {
    // A null or empty sub-program gives just the file name.
    return Strings.isValid(m_subProgram) ? m_subProgram + ": " + m_sourceFile.getName() : m_sourceFile.getName();
  }

  @Override
  public String getRendererStr(boolean isSelected, boolean isSingleLine)
  {
    // Only the caption is escaped. The count text is appended as it is.
    StringBuilder str = new StringBuilder(HtmlUtils.replaceSpecialNonHTMLTagChars(getCaption()));
    String count = getMessageCountString();
    if (count != null && count.length() > 0)
    {
      String cs = " (" + count + ")";
      // The count is grey only when unselected, so it stays readable on the selection colour.
      str.append(isSelected ? cs : "<span style=\"color:gray\">" + cs + "</span>");
    }
    return wrapToHTML(isSelected, str.toString());
  }
}
