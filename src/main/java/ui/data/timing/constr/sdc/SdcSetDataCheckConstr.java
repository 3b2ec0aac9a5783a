/*
 * Holds one data-check timing constraint: a setup/hold choice, an optional check value, a clock
 * string and a command name, on top of the inherited from/to endpoints. setValues copies these
 * fields from another data-check constraint, or resets them to defaults. getCmdStr hands the
 * fields to sconstr_i to build the command text. Each setter, when called with updateCmdStatus,
 * marks the inherited command state modified, or back to unmodified once the field again matches
 * the wrapper constraint's value.
 */
package ui.data.timing.constr.sdc;

import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.wrapper.SdcSetDataCheckWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcWrapperConstrBase;
import ui.utils.Strings;

public class SdcSetDataCheckConstr extends SdcFromThruToConstr implements SdcSetDataCheckConstrI {

  private SetupHold m_timingCheck;
  private Float m_checkValue;
  /**
   * Null until setClockStr runs, which stores an empty string for null input; getClockAsString
   * returns an empty string for anything Strings.isValid rejects.
   */
  private String m_clockStr;
  private String m_cmdName;

  // CONSTRUCTOR(S)
  public SdcSetDataCheckConstr() {
  }

  public SdcSetDataCheckConstr(SdcSetDataCheckWrapperConstr wrapperConstr) {
    super(wrapperConstr);
  }

  // METHODS: MISC
  @Override
  public void setWrapperConstr(SdcWrapperConstrBase wrapperConstr, boolean setValues) {
    // Only a wrapper implementing the data-check interface is kept, and any other becomes null, so
    // the casts in the revert checks below see the matching type when the wrapper is set through
    // this method.
    super.setWrapperConstr((wrapperConstr instanceof SdcSetDataCheckConstrI) ? wrapperConstr : null, setValues);
  }

  @Override
  protected void setValues(SdcConstrI constr) {
    super.setValues(constr);
    // Defaults used when constr is null or of another kind. The one-argument setters leave the
    // command state unchanged.
    SetupHold timingCheck = SetupHold.DEFAULT;
    Float checkValue = null;
    String clockStr = null;
    String cmdName = null;
    if (constr != null) {
      if (constr instanceof SdcSetDataCheckConstrI) {
        SdcSetDataCheckConstrI fromConstr = (SdcSetDataCheckConstrI)constr;
        timingCheck = fromConstr.getTimingCheck();
        checkValue = fromConstr.getCheckValue();
        clockStr = fromConstr.getClockAsString();
        cmdName = fromConstr.getCmdName();
      }
    }
    setTimingCheck(timingCheck);
    setCheckValue(checkValue);
    setClockStr(clockStr);
    setCmdName(cmdName);
  }

  @Override
  public String getCmdName() {
    return(m_cmdName);
  }

  public void setCmdName(String cmdName) {
    m_cmdName = cmdName;
  }

  @Override
  public String getCmdStr() {
    // A check with both setup and hold, or with neither, sends false for both flags.
    boolean isSetup = getTimingCheck().hasSetup() && !getTimingCheck().hasHold();
    boolean isHold = getTimingCheck().hasHold() && !getTimingCheck().hasSetup();
    String checkValueStr = getCheckValueAsString();
    // A missing check value goes to the writer as an empty string, while a value of 1.5f goes as
    // "1.5".
    if (checkValueStr == null) { checkValueStr = ""; }
    return(sconstr_i.SdcSetDataCheck_writeStr(isSetup, isHold, getFromAsString(), getRiseFromAsString(), getFallFromAsString(), getToAsString(), getRiseToAsString(), getFallToAsString(), checkValueStr, getClockAsString()));
  }

  @Override
  public int getConstrType() {
    return(XdcType.SET_DATA_CHECK.getId());
  }

  @Override
  public SetupHold getTimingCheck() {
    return(m_timingCheck);
  }

  @Override
  public Float getCheckValue() {
    return(m_checkValue);
  }

  @Override
  public String getCheckValueAsString() {
    Float checkValue = getCheckValue();
    // Returns null rather than an empty string when no value is set, which is why getCmdStr
    // replaces null itself.
    return((checkValue == null) ? null : String.valueOf(checkValue));
  }

  @Override
  public String getClockAsString() {
    return(Strings.isValid(m_clockStr) ? m_clockStr : "");
  }

  public boolean setTimingCheck(Object timingCheckObj) {
    return(setTimingCheck(timingCheckObj, false));
  }

  public boolean setTimingCheck(Object timingCheckObj, boolean updateCmdStatus) {
    // The input is looked up by its text through SetupHold.get, and null stores null. The method
    // returns true only on a real change.
    SetupHold timingCheck = (timingCheckObj == null) ? null : SetupHold.get(timingCheckObj.toString());
    if (m_timingCheck != timingCheck) {
      m_timingCheck = timingCheck;
      // A committed, unmodified command becomes modified. An already modified one reverts to
      // unmodified only if reverting is allowed, a wrapper is set, and this field alone equals the
      // wrapper's.
      if (updateCmdStatus) {
        if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
          setState(SdcCmdState.UNCOMMITTED_MODIFIED);
        } else if (m_allowCmdStateRevert) {
          if (m_state == SdcCmdState.UNCOMMITTED_MODIFIED) {
            if (m_wrapperConstr != null) {
              if (m_timingCheck == ((SdcSetDataCheckConstrI)m_wrapperConstr).getTimingCheck()) {
                setState(SdcCmdState.COMMITTED_UNMODIFIED);
              }
            }
          }
        }
      }
      return(true);
    }
    return(false);
  }

  public boolean setCheckValue(Object checkValueObj) {
    return(setCheckValue(checkValueObj, false));
  }

  public boolean setCheckValue(Object checkValueObj, boolean updateCmdStatus) {
    Float checkValue;
    try {
      // Parsed from the input's text, so "2" gives 2.0f; unparseable text is stored as null
      // instead of throwing.
      checkValue = (checkValueObj == null) ? null : Float.valueOf(checkValueObj.toString());
    } catch (NumberFormatException e) { checkValue = null; }
    if (SdcCompare.equals(m_checkValue, checkValue) == false) {
      m_checkValue = checkValue;
      if (updateCmdStatus) {
        if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
          setState(SdcCmdState.UNCOMMITTED_MODIFIED);
        } else if (m_allowCmdStateRevert) {
          if (m_state == SdcCmdState.UNCOMMITTED_MODIFIED) {
            if (m_wrapperConstr != null) {
              if (SdcCompare.equals(m_checkValue, ((SdcSetDataCheckConstrI)m_wrapperConstr).getCheckValue())) {
                setState(SdcCmdState.COMMITTED_UNMODIFIED);
              }
            }
          }
        }
      }
      return(true);
    }
    return(false);
  }

  public boolean setClockStr(Object clockStrObj) {
    return(setClockStr(clockStrObj, false));
  }

  public boolean setClockStr(Object clockStrObj, boolean updateCmdStatus) {
    // Null input is stored as an empty string, matching what getClockAsString reports when nothing
    // is set.
    String clockStr = (clockStrObj == null) ? "" : clockStrObj.toString();
    if (Strings.isEqual(m_clockStr, clockStr) == false) {
      m_clockStr = clockStr;
      if (updateCmdStatus) {
        if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
          setState(SdcCmdState.UNCOMMITTED_MODIFIED);
        } else if (m_allowCmdStateRevert) {
          if (m_state == SdcCmdState.UNCOMMITTED_MODIFIED) {
            if (m_wrapperConstr != null) {
              // Uses the three-argument Strings.isEqual against the wrapper's clock string, unlike
              // the two-argument change check above.
              if (Strings.isEqual(m_clockStr, ((SdcSetDataCheckConstrI)m_wrapperConstr).getClockAsString(), true)) {
                setState(SdcCmdState.COMMITTED_UNMODIFIED);
              }
            }
          }
        }
      }
      return(true);
    }
    return(false);
  }

}
