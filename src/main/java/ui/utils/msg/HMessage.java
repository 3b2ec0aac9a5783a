/*
 * Immutable record of one reported message: its source file, title, text, message type and id.
 * HMessageReporter creates it, passes it to filters, and reads its text and type when it builds
 * the dialog.
 */
package ui.utils.msg;

import java.io.File;

import ui.views.message.msg.MsgType;

public class HMessage
{
  private final File    m_file;
  private final String  m_title;
  private final String  m_text;
  private final String  m_id;
  private final MsgType m_type;

  public HMessage(File file, String title, String text, MsgType type, String id)
  {
    super();

    m_file = file;
    m_title = title;
    m_text = text;
    m_type = type;

    // The id stays null for messages added through the reporter overloads that take no id.
    m_id = id;
  }

  public File getFile()   { return m_file; }
  public String getText() { return m_text; }
  public String getTitle() { return m_title; }

  public String getId() { return m_id; }

  public MsgType getType() { return m_type; }
}
