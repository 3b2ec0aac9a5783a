/*
 * Tracks message counts per command, keyed by group and command name joined with an underscore.
 * Regular counts and duplicate counts live in two separate maps. Each count array has one slot per
 * bit set in the all mask, and a type's slot is the position of its mask's lowest set bit.
 * addCount never notifies the callback, so callers must call countChanged after a batch of
 * additions; replacing, removing and clearing notify automatically.
 */
package ui.views.message.msg;

import java.util.HashMap;

public class MsgCounter
{

  private HashMap<String, int[]> m_cmdCountMap = new HashMap<String, int[]>();
  private MsgCountCallBack m_callBack;
  private HashMap<String, int[]> m_dupCmdCountMap = new HashMap<String, int[]>();

  public MsgCounter(MsgCountCallBack cb)
  {
    m_callBack = cb;
  }

  public boolean addCmd(String group, String cmd)
  {
    // Resets the command's regular counts to zeros. The callback fires only when an entry already
    // existed.
    boolean replaced = m_cmdCountMap.put(getKey(group, cmd), new int[getSize()]) != null;

    if (replaced && m_callBack != null)
    {
      m_callBack.onCountChange();
    }

    return replaced;
  }

  public void addCount(String group, String cmd, MsgType type, boolean isDuplicate)
  {
    String key = getKey(group, cmd);

    // Duplicates are counted apart, so the overall totals in getMsgCount(MsgType) leave them out.
    HashMap<String, int[]> cmdCountMap = (isDuplicate) ? m_dupCmdCountMap : m_cmdCountMap; 

    int[] countArray = cmdCountMap.get(key);
    if (countArray == null)
    {
      cmdCountMap.put(key, new int[getSize()]);
      countArray = cmdCountMap.get(key);
      countArray[getIndex(type)]++;
    }
    else
    {
      countArray[getIndex(type)]++;
    }
  }

  public void countChanged()
  {
    if (m_callBack != null)
    {
      m_callBack.onCountChange();
    }
  }

  public boolean removeCmd(String group, String cmd)
  {
    // Looks in the regular map first and falls back to the duplicate map only when the command has
    // no regular entry.
    int[] remove = m_cmdCountMap.remove(getKey(group, cmd));
    
    if (remove == null)
    {
      remove = m_dupCmdCountMap.remove(getKey(group, cmd));
    }
    else
    {
      // Also drop the duplicate counts of this command
      m_dupCmdCountMap.remove(getKey(group, cmd));
    }
    
    if (remove != null && m_callBack != null)
    {
      m_callBack.onCountChange();
    } 

    return remove != null;
  }

  private int getSize()
  {
    return Integer.bitCount(MsgType.all.mask());
  }

  /**
   * For example, a mask of binary 100 maps to slot 2. A type whose mask is zero would give 32 and
   * fail the array access.
   */
  private int getIndex(MsgType type)
  {
    return Integer.numberOfTrailingZeros(type.mask());
  }

  private String getKey(String group, String cmd)
  {
    return group + "_" + cmd;
  }

  /**
   * Sums only the regular map, over every command.
   */
  public int getMsgCount(MsgType type)
  {
    int count = 0;
    for (int[] array : m_cmdCountMap.values())
    {
      count += array[getIndex(type)];
    }
    return count;
  }

  /**
   * Falls back to the duplicate counts when the command has no regular entry, and returns 0 when
   * it has neither.
   */
  public int getMsgCount(String group, String cmd, MsgType type)
  {
    String key = getKey(group, cmd);
    int[] countArray = m_cmdCountMap.get(key);
    if (countArray == null)
    {
      countArray = m_dupCmdCountMap.get(key);
    }
    
    if (countArray != null)
    {
      return countArray[getIndex(type)];
    }

    return 0;
  }

  public void clear()
  {
    m_cmdCountMap.clear();
    m_dupCmdCountMap.clear();

    if (m_callBack != null)
    {
      m_callBack.onCountChange();
    }
  }

  public interface MsgCountCallBack
  {
    public void onCountChange();
  }

}
