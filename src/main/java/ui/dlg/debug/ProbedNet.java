/*
 * Wraps one bit of a VIO debug probe as a selectable item with an icon and a display name. The
 * constructor stores the probe and the bit's full name, then builds the display name from the
 * probe's current display name plus the bit's bracket suffix, so the probe must be set before that
 * step. getNetValue converts the probe's input or output value to a binary string using the
 * matching radix and reads the character at the bit index. getNetActivityState reads per-bit
 * activity, but only for input probes.
 */
package ui.dlg.debug;

import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.chipscope.DebugProbe;
import ui.data.labtools.vio.VioActivityState;
import ui.data.labtools.vio.VioDebugProbe;
import ui.data.labtools.vio.VioProbeRadixType;
import ui.icon.HIcon;
import ui.utils.Strings;

public class ProbedNet implements Selectable {
  private HIcon m_icon;
  private boolean m_showIcon;

  protected SelectableType m_objType;

  protected String m_name;
  protected String m_busBit;
  protected String m_displayName;
  protected int m_idx;
  protected VioDebugProbe m_probe;
  protected boolean m_isInput = false;
  protected VioActivityState m_activityState = VioActivityState.NONE;

  public ProbedNet(SelectableType objType, String name, int idx, VioDebugProbe probe) {
    m_icon = null;
    m_showIcon = true;
    setObjectType(objType);
    setName(name);
    setBitIdx(idx);
    setProbe(probe);
    // This must run after setName and setProbe, because it reads both m_busBit and m_probe.
    updateDisplayName();
  }

  public void setObjectType(SelectableType objType) {
    m_objType = objType;
  }

  public void setBitIdx(int idx) {
    m_idx = idx;
  }

  public int getBitIdx() {
    return m_idx;
  }

  public void setProbe(VioDebugProbe probe) {
    m_probe = probe;
    // This flag decides which value and radix getNetValue reads, and whether getNetActivityState
    // looks at activity at all.
    m_isInput = m_probe.getType() == DebugProbe.ProbeType.VIO_INPUT;
  }

  public VioDebugProbe getProbe() {
    return m_probe;
  }

  public void setName(String name) {
    m_name = name;
    // Keeps everything from the first '[' to the end; for example "data[3]" gives "[3]". A name
    // with no '[' makes indexOf return -1, and substring then throws.
    m_busBit = m_name.substring(m_name.indexOf('['));
  }

  /**
   * Returns the display name.
   * 
   * @see Object#toString()
   */
  @Override
  public String toString() {
    return getDisplayName();
  }

  public boolean showIcon() {
    return m_showIcon;
  }

  public void setShowIcon(boolean val) {
    m_showIcon = val;
  }

  public HIcon getHIcon() {
    return m_icon;
  }

  public void setIcon(HIcon icon) {
    m_icon = icon;
  }

  public int getNetValue() {
    if (m_isInput) {
      VioProbeRadixType radixType = VioProbeRadixType.getRadixType(m_probe.getVioInputValueRadix());
      String probeValue = m_probe.getVioInputValue();
      String binValue = DebugProbe.getBinaryValue(radixType, m_probe.getWidth(), probeValue);
      if (!Strings.isEmpty(binValue)) {
        // The bit index counts from the left of the binary string, and any character other than
        // '0' reads as 1. For example, "0110" with index 1 gives 1.
        return (binValue.charAt(m_idx) == '0') ? 0 : 1;
      }
    } else {
      VioProbeRadixType radixType = VioProbeRadixType.getRadixType(m_probe.getVioOutputValueRadix());
      String probeValue = m_probe.getVioOutputValue();
      String binValue = DebugProbe.getBinaryValue(radixType, m_probe.getWidth(), probeValue);
      if (!Strings.isEmpty(binValue)) {
        return (binValue.charAt(m_idx) == '0') ? 0 : 1;
      }
    }
    // Reached when the converted binary string is empty.
    return 0;
  }

  public VioActivityState getNetActivityState() {
    // Reset on every call so that output probes and empty activity strings report NONE rather than
    // a stale state.
    m_activityState = VioActivityState.NONE;
    if (m_isInput) {
      String probeActivities = m_probe.getVioActivity();
      if (!Strings.isEmpty(probeActivities)) {
        // An index past the end of the activity string passes char 0 to getActivityState.
        char activity = 0;
        if (m_idx < probeActivities.length()) {
          activity = probeActivities.charAt(m_idx);
        }
        m_activityState = VioActivityState.getActivityState(activity);
      }
    }
    return m_activityState;
  }

  public String getName() {
    return m_name;
  }

  public String getDisplayName() {
    String s = m_probe.getDisplayName();
    // The cached name is rebuilt whenever the probe's display name no longer starts with it, so a
    // renamed probe is picked up on the next read.
    if (!s.startsWith(m_displayName)) {
      updateDisplayName();
    }
    return m_displayName;
  }

  private void updateDisplayName() {
    String sDisplay = m_probe.getDisplayName();
    int idx = sDisplay.indexOf('[');
    // Only a '[' after the first character splits off a base name. For example, "ctl[7:0]" with
    // m_busBit "[3]" yields "ctl[3]", while a name with no '[' is used whole.
    String s0 = (idx > 0) ? sDisplay.substring(0, idx) : sDisplay;
    m_displayName = s0 + m_busBit;
  }

  public String getSelectableName(Object contextObj) {
    return getDisplayName();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public SelectableType getObjectType() {
    return m_objType;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getTypeName() {
    // Gives null when no object type was set.
    return getObjectType() != null ? getObjectType().getName() : null;
  }

  /**
   * Method to return line of information.
   * 
   * @see ui.data.Selectable#getInfo(boolean)
   */
  @Override
  public String getInfo(boolean html) {
    return getName();
  }

}
