/*
 * Wraps one message instance as a leaf of the messages tree, reading its id, suppression, severity
 * flag and xprobe ability from the instance. The severity is parsed once, at construction, so the
 * counts and the icon use that fixed type. getRendererStr builds the HTML caption, either through
 * the xprobe formatter or from the plain message text, and keeps it in m_parsedMsg for later
 * calls.
 */
package ui.views.message.msg;

import ui.frmwork.message.MsgInstance;
import ui.frmwork.message.MsgParser;
import ui.utils.html.HtmlUtils;
import ui.views.task.PlanAheadTab;

/**
 * A leaf node for one message instance; it counts as one message of its type.
 */
public class MsgNode extends BaseMsgNode implements MsgNodeInterface
{
  private final MsgType m_type;
  private final MsgInstance m_msgInst;
  private final PlanAheadTab m_planAheadTab;

  public MsgNode(PlanAheadTab tab, MsgInstance msg)
  {
    super(msg.getGUIMessage());
    m_planAheadTab = tab;
    m_msgInst = msg;
    // A type name that getValueOf cannot match maps to unknown, so the node then counts only as an
    // unknown message.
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
  public boolean isSuppressed()
  {
    return m_msgInst.isSuppressed();
  }

  @Override
  public boolean isDefaultSeverity()
  {
    return m_msgInst.isDefaultSeverity();
  }

  @Override
  public MsgType getMsgType()
  {
    return m_type;
  }

  @Override
  public int getMessageCount(MsgType msgType)
  {
    // The comparison is by identity, not by mask bits, so asking for MsgType.all returns 0 for a
    // node of any single severity.
    return (msgType == m_type) ? 1 : 0;
  }

  @Override
  public String getRendererStr(boolean isSelected, boolean isSingleLine)
  {
    // The caption is cached and rebuilt only when unset or when rendering is forced.
    if ((m_parsedMsg == null) || MsgUtils.isForceRendering() || forceFileRendering())
    {
      String caption;
      if (canXProbe())
      {
        MsgParser parser = m_msgInst.getParser();
        // The parent check tells the formatter whether a SourceFileGroupNode above already shows
        // the file name.
        caption = MsgUtils.getXprobeMessage(parser.getXProbeInfo(), parser.getMetaDataList(), (getParent() instanceof SourceFileGroupNode), isSingleLine, m_planAheadTab);
      }
      else
      {
        caption = getName();
        if (isSingleLine)
        {
          caption = caption.replaceAll("\n", " ");
        }
        caption = caption.trim();
        if (caption.length() > MsgUtils.MSG_LINE_LIMIT)
        {
          // Text longer than MSG_LINE_LIMIT characters keeps its first MSG_LINE_LIMIT characters,
          // then gets the truncation marker for single-line or multi-line display.
          caption = caption.substring(0, MsgUtils.MSG_LINE_LIMIT) + (isSingleLine ? MsgUtils.TRUNCATE_MSG_SINGLE_LINE : MsgUtils.TRUNCATE_MSG);
        }
        // Special characters are escaped after truncation, so the cut can never split an escape
        // sequence.
        caption = HtmlUtils.replaceAllSpecialChars(caption);
      }
      // A trailing "<br>" (4 characters) is dropped so the caption does not end in an empty line.
      m_parsedMsg = caption.endsWith("<br>") ? caption.substring(0, caption.length() - 4).trim() : caption.trim();
    }
    return wrapToHTML(isSelected, m_parsedMsg);
  }

  private boolean forceFileRendering()
  {
    // The check needs both the global file-rendering switch and a file in this message's xprobe
    // info.
    return MsgUtils.isForceFileRendering() && m_msgInst.getParser().getXProbeInfo().hasFile();
  }
}
