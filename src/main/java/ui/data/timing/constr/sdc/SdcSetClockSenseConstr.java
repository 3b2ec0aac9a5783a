/*
 * Holds the editable fields of a clock-sense constraint (command name, clocks, objects and a
 * unateness) and renders them as a command. setValues copies them from any SdcSetClockSenseConstrI
 * or resets them to defaults, with POSITIVE as the default sense. getCmdStr turns the unateness
 * into three flags for the sconstr_i writer. The setters follow one pattern: an unchanged value
 * returns false, and a marked change moves the inherited state between committed-unmodified and
 * uncommitted-modified by comparing the field with the wrapper's.
 */
package ui.data.timing.constr.sdc;

import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.wrapper.SdcSetClockSenseWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcWrapperConstrBase;
import ui.utils.Strings;

public class SdcSetClockSenseConstr extends SdcGuiConstrBase implements SdcSetClockSenseConstrI {

  /** Command name. */
  private String       m_cmdName;
  /** Specifies one or more clock objects for which the clock sense definition must be overridden. */
  private String       m_clocksStr;
  /** Clock sense (unateness) applied to the objects. */
  private Unateness    m_clockSense;
  /** Objects the clock sense applies to. */
  private String       m_objsStr;

  public SdcSetClockSenseConstr() {
    super();
  }

  public SdcSetClockSenseConstr(SdcSetClockSenseWrapperConstr wrapperConstr) {
    super(wrapperConstr);
  }

  @Override
  public void setWrapperConstr(SdcWrapperConstrBase wrapperConstr, boolean updateValues) {
    // The wrapper is kept only if it implements the sense interface, because the setters cast
    // m_wrapperConstr to it when checking for a revert.
    super.setWrapperConstr(wrapperConstr instanceof SdcSetClockSenseConstrI ? wrapperConstr : null,
                           updateValues);
  }

  @Override
  protected void setValues(SdcConstrI constr) {
    super.setValues(constr);

    String clocksStr = null;
    String cmdName = null;
    String objsStr = null;
    // POSITIVE is used when constr is null or is not a clock-sense constraint, so a reset never
    // leaves the sense unset.
    Unateness clockSense = Unateness.POSITIVE;

    if (constr != null && constr instanceof SdcSetClockSenseConstrI) {
      SdcSetClockSenseConstrI fromConstr = (SdcSetClockSenseConstrI) constr;
      clocksStr = fromConstr.getClocksAsString();
      cmdName = fromConstr.getCmdName();
      objsStr = fromConstr.getObjsAsString();
      clockSense = fromConstr.getUnateness();
    }

    // The one-argument setters do not mark a modification, so copying values leaves the command
    // state unchanged.
    setClocks(clocksStr);
    setCmdName(cmdName);
    setObjects(objsStr);
    setClockSense(clockSense);
  }

  @Override
  public String getCmdName() {
    return m_cmdName;
  }

  public void setCmdName(String cmdName) {
    this.m_cmdName = cmdName;
  }

  @Override
  public String getCmdStr() {
    // At most one of the three flags is true; a sense outside these three constants, or null,
    // sends all three as false. The fourth argument is always an empty string.
    return sconstr_i.SdcSetClockSense_writeStr(m_clockSense == Unateness.POSITIVE, m_clockSense == Unateness.NEGATIVE, m_clockSense == Unateness.STOP_PROPAGATION, "",
                                               getClocksAsString(), getObjsAsString());
  }

  @Override
  public int getConstrType() {
    return XdcType.SET_CLOCK_SENSE.getId();
  }

  @Override
  public String getClocksAsString() {
    return Strings.isValid(m_clocksStr) ? m_clocksStr : "";
  }

  @Override
  public Unateness getUnateness() {
    return m_clockSense;
  }

  @Override
  public String getObjsAsString() {
    return Strings.isValid(m_objsStr) ? m_objsStr : "";
  }

  public boolean setClocks(Object obj) {
    return setClocks(obj, false);
  }

  public boolean setClocks(Object obj, boolean markAsModified) {
    String val = (obj == null) ? "" : obj.toString();
    // A null argument becomes an empty string, and an unchanged value returns before any state
    // change.
    if (Strings.isEqual(m_clocksStr, val)) return false;
    m_clocksStr = val;

    if (markAsModified) {
      if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
        setState(SdcCmdState.UNCOMMITTED_MODIFIED);
      } else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null && Strings.isEqual(m_clocksStr, ((SdcSetClockSenseConstrI) m_wrapperConstr).getClocksAsString())) {
        setState(SdcCmdState.COMMITTED_UNMODIFIED);
      }
    }
    
    return true;
  }

  public boolean setClockSense(Unateness val) {
    return setClockSense(val, false);
  }
  
  public boolean setClockSense(Unateness val, boolean markAsModified) {
    // The enum is taken as given, with no parsing, and compared by identity, so null can be stored
    // as well.
    if (m_clockSense == val) return false;
    m_clockSense = val;

    if (markAsModified) {
      if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
        setState(SdcCmdState.UNCOMMITTED_MODIFIED);
      } else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null && m_clockSense == ((SdcSetClockSenseConstrI) m_wrapperConstr).getUnateness()) {
        setState(SdcCmdState.COMMITTED_UNMODIFIED);
      }
    }
    
    return true;
  }

  public boolean setObjects(Object obj) {
    return setObjects(obj, false);
  }

  public boolean setObjects(Object obj, boolean markAsModified) {
    String val = (obj == null) ? "" : obj.toString();
    // Objects follow the clocks rules: null is stored as "", and the revert check below calls
    // Strings.isEqual with an extra true argument.
    if (Strings.isEqual(m_objsStr, val)) return false;
    m_objsStr = val;

    if (markAsModified) {
      if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
        setState(SdcCmdState.UNCOMMITTED_MODIFIED);
      } else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null && Strings.isEqual(m_objsStr, ((SdcSetClockSenseConstrI) m_wrapperConstr).getObjsAsString(), true)) {
        setState(SdcCmdState.COMMITTED_UNMODIFIED);
      }
    }
    
    return true;
  }

}
