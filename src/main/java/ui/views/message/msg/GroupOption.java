/*
 * Two grouping options, each with its own single-bit byte mask.
 */
package ui.views.message.msg;

public enum GroupOption
{
  groupMessages((byte) 1), groupFiles((byte) 2);

  private byte m_mask;

  GroupOption(byte mask)
  {
    m_mask = mask;
  }

  public byte mask()
  {
    return m_mask;
  }
}
