/*
 * A placeholder node that reports how many messages were omitted for an ID and offers a link to
 * show them. It has type unknown and counts only for that type.
 */
package ui.views.message.msg;

import ui.frmwork.message.MsgXprobeInfo;

public class MsgLimitNode extends BaseMsgNode
{
  private final static String ms_allLinkName = "Show Limited Messages";
  private final String m_id;
  private int m_nom;

  public MsgLimitNode(String guiID, int numberOfMessages)
  {
    super(getMessage(guiID, numberOfMessages));
    m_id = guiID;
    m_nom = numberOfMessages;
  }

  /**
   * The id "status" is left unquoted and any other id is single-quoted. For example, id X with 5
   * messages gives "5 additional 'X' messages have been omitted. Show Limited Messages".
   */
  private static String getMessage(String id, int numberOfMessages)
  {
    String strid = id.equals("status") ? id : ("'" + id + "'");
    return numberOfMessages + " additional " + strid + " messages have been omitted. Show Limited Messages";
  }

  @Override
  public String getCaption()
  {
    // Rebuilt from m_nom on each call, so updateMsg changes the caption without touching the
    // stored name.
    return getMessage(m_id, m_nom);
  }

  public void updateMsg(int numberOfMessages)
  {
    m_nom = numberOfMessages;

  }

  @Override
  public MsgType getMsgType()
  {
    return MsgType.unknown;
  }

  @Override
  public int getMessageCount(MsgType msgType)
  {
    return (MsgType.unknown == msgType) ? m_nom : 0;
  }

  @Override
  public String getRendererStr(boolean isSelected, boolean isSingleLine)
  {
    // Removes the plain link text and appends a real link with that text, so the phrase appears
    // only once.
    String caption = getCaption().replace(ms_allLinkName, "");
    caption += MsgUtils.createLink(ms_allLinkName, MsgXprobeInfo.getShowAllMsgString());
    return wrapToHTML(isSelected, caption.trim());
  }

}
