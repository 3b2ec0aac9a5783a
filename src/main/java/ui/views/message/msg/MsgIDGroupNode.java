/*
 * A group node for one message ID that wraps the first message instance and counts its sibling
 * messages beneath it. Its own message counts once for its type, and children of a matching type
 * add to that. The rendered caption is cached in m_parsedMsg and rebuilt when the cache is empty
 * or rendering is forced. The caption is followed by a "more like this" and omitted-messages
 * summary.
 */
package ui.views.message.msg;

import ui.frmwork.message.MsgInstance;
import ui.frmwork.message.MsgParser;
import ui.utils.html.HtmlUtils;
import ui.views.task.PlanAheadTab;

public class MsgIDGroupNode extends MsgGroupNode implements MsgNodeInterface
{
  private final MsgType m_type;
  private MsgInstance m_msgInst;
  private PlanAheadTab m_planAheadTab = null;

  public MsgIDGroupNode(PlanAheadTab tab, MsgInstance msg)
  {
    super(msg.getGUIMessage());
    m_planAheadTab = tab;
    m_msgInst = msg;
    // The type is resolved from the instance type's name through MsgType.getValueOf.
    m_type = MsgType.getValueOf(m_msgInst.getType().getName());
    m_canXProbe = m_msgInst.canXProbe();

  }

  @Override
  public String getID()
  {
    return m_msgInst.getGUIID();
  }

  @Override
  public MsgInstance getMsgInstance()
  {
    return m_msgInst;
  }
  
  @Override
  public boolean isSuppressed() {
    return m_msgInst.isSuppressed();
  }
  
  @Override
  public boolean isDefaultSeverity() {
    return m_msgInst.isDefaultSeverity();
  }
  

  @Override
  public int getMessageCount(MsgType msgType)
  {
    // Counts one for this node's own message when the types match.
    int count = (msgType == m_type) ? 1 : 0;
    for (BaseMsgNode node : this.<BaseMsgNode>getChildren())
    {
      // Only children whose type matches contribute: message and limit nodes add their own count,
      // and any other child adds its child count.
      count += (node.getMsgType() == msgType) ? ((node instanceof MsgNode) || (node instanceof MsgLimitNode)) ? node.getMessageCount(msgType) : node
          .getChildCount() : 0;
    }
    return count;
  }

  @Override
  public String getRendererStr(boolean isSelected, boolean isSingleLine)
  {
    if ((m_parsedMsg == null) || hasXprobeObject() || forceFileRendering() || MsgUtils.isForceRendering())
    {
      String caption;
      if (canXProbe())
      {
        MsgParser parser = m_msgInst.getParser();
        // The xprobe caption is told whether this node sits under a source-file group.
        caption = MsgUtils.getXprobeMessage(parser.getXProbeInfo(), parser.getMetaDataList(), ((getParent() instanceof SourceFileGroupNode)), isSingleLine, m_planAheadTab);
      }
      else
      {
        caption = getName();
        if (isSingleLine)
        {
          caption = caption.replaceAll("\n", " ").trim();
        }
        caption = caption.trim();
        // Truncates the caption to MsgUtils.MSG_LINE_LIMIT characters and appends the single-line
        // or multi-line truncation marker.
        if (caption.length() > MsgUtils.MSG_LINE_LIMIT)
        {
          caption = caption.substring(0, MsgUtils.MSG_LINE_LIMIT);
          if (isSingleLine)
          {
            caption += MsgUtils.TRUNCATE_MSG_SINGLE_LINE;
          }
          else
          {
            caption += MsgUtils.TRUNCATE_MSG;
          }
        }
        caption = HtmlUtils.replaceAllSpecialChars(caption);
      }
      // Drops one trailing four-character "<br>" so the count summary follows on the same line.
      m_parsedMsg = caption.endsWith("<br>") ? caption.substring(0, caption.length() - 4).trim() : caption.trim();
    }
    StringBuilder builder = new StringBuilder();
    builder.append(m_parsedMsg);
    // Unselected rows show the count in gray; selected rows leave the text unstyled.
    builder.append(isSelected ? "" : "<span style=\"color:gray\">");
    builder.append(" (");
    builder.append(getMessageCountString());
    builder.append(")");
    builder.append(isSelected ? "" : "</span>");
    return wrapToHTML(isSelected, builder.toString());
  }

  @Override
  protected String getMessageCountString()
  {
    int nErrors = getMessageCount(MsgType.error);
    int nWarnings = getMessageCount(MsgType.warning);
    int nAdvisories = getMessageCount(MsgType.advisory);
    int nCWarnings = getMessageCount(MsgType.critical_warning);
    int nInfos = getMessageCount(MsgType.info);
    int nStatus = getMessageCount(MsgType.status);
    // Omitted messages are those reported under unknown, the type that limit nodes count.
    int nOmitted = getMessageCount(MsgType.unknown);

    // Subtracts this node's own message. For example, 1 own error plus 3 child errors gives 4,
    // shown as "3 more like this".
    int count = nErrors + nWarnings + nCWarnings + nAdvisories + nInfos + nStatus - 1;

    StringBuilder builder = new StringBuilder();
    if (count > 0)
    {
      builder.append(count);
      builder.append(" more like this");
    }

    if (nOmitted > 0)
    {
      builder.append(", ");
      builder.append(nOmitted);
      builder.append(" omitted message" + (nOmitted == 1 ? "" : "s"));
    }
    return builder.toString();
  }

  private boolean hasXprobeObject()
  {
    return false;
  }

  private boolean forceFileRendering()
  {
    // Forces rendering only when file rendering is switched on globally and the message's xprobe
    // info has a file.
    return MsgUtils.isForceFileRendering() && m_msgInst.getParser().getXProbeInfo().hasFile();
  }

}
