/*
 * Holds one clock-uncertainty timing constraint: a setup/hold choice, an optional uncertainty
 * value, an objects string and a command name, on top of the inherited from/to endpoints.
 * setValues copies these fields from another constraint of the same kind, or resets them.
 * getCmdStr passes the fields to sconstr_i to build the command text. Each setter, when called
 * with updateCmdStatus, moves the inherited command state between committed-unmodified and
 * uncommitted-modified by comparing the new value with the wrapper constraint's value.
 */
package ui.data.timing.constr.sdc;

import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.wrapper.SdcSetClockUncertaintyWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcWrapperConstrBase;
import ui.utils.Strings;

public class SdcSetClockUncertaintyConstr extends SdcFromThruToConstr implements SdcSetClockUncertaintyConstrI {

  private String m_cmdName;
  private SetupHold m_timingCheck;
  /**
   * Null when no value was given or when the last input could not be parsed as a float; getCmdStr
   * then calls the writer variant that takes an empty string instead.
   */
  private Float m_uncertainty;
  /**
   * Stays null until setObjects runs, and setObjects stores an empty string for null input;
   * getObjsAsString also returns an empty string for any value Strings.isValid rejects.
   */
  private String m_objsStr;

  // CONSTRUCTOR(S)
  public SdcSetClockUncertaintyConstr() {
  }

  public SdcSetClockUncertaintyConstr(SdcSetClockUncertaintyWrapperConstr wrapperConstr) {
    super(wrapperConstr);
  }

  // METHODS: MISC
  @Override
  public void setWrapperConstr(SdcWrapperConstrBase wrapperConstr, boolean setValues) {
    // A wrapper that does not implement the clock-uncertainty interface is replaced by null, so
    // the casts in the setters' revert checks find the matching type whenever the wrapper was set
    // through this method.
    super.setWrapperConstr((wrapperConstr instanceof SdcSetClockUncertaintyConstrI) ? wrapperConstr : null, setValues);
  }

  @Override
  protected void setValues(SdcConstrI constr) {
    super.setValues(constr);
    // Defaults used when constr is null or is another kind of constraint: DEFAULT check, no
    // uncertainty, no objects, no command name. The one-argument setters below never change the
    // command state.
    SetupHold timingCheck = SetupHold.DEFAULT;
    Float uncertainty = null;
    String objs = null;
    String cmdName = null;
    if (constr != null) {
      if (constr instanceof SdcSetClockUncertaintyConstrI) {
        SdcSetClockUncertaintyConstrI fromConstr =
            (SdcSetClockUncertaintyConstrI)constr;
        timingCheck = fromConstr.getTimingCheck();
        uncertainty = fromConstr.getUncertainty();
        objs = fromConstr.getObjsAsString();
        cmdName = fromConstr.getCmdName();
      }
    }
    setTimingCheck(timingCheck);
    setUncertainty(uncertainty);
    setObjects(objs);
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
    // The two flags exclude each other: a check with only setup gives setup=true and hold=false,
    // while a check with both or neither gives false for both.
    boolean setup = getTimingCheck().hasSetup() && !getTimingCheck().hasHold();
    boolean hold = getTimingCheck().hasHold() && !getTimingCheck().hasSetup();
    Float uncertainty = getUncertainty();
    // A null uncertainty goes to the second writer, with an empty string in its place.
    if (uncertainty != null) {
      return(sconstr_i.SdcSetClockUncertainty_writeStr__SWIG_0(setup, hold, getFromAsString(), getRiseFromAsString(), getFallFromAsString(), getToAsString(), getRiseToAsString(), getFallToAsString(), uncertainty, getObjsAsString()));
    }
    return(sconstr_i.SdcSetClockUncertainty_writeStr__SWIG_1(setup, hold, getFromAsString(), getRiseFromAsString(), getFallFromAsString(), getToAsString(), getRiseToAsString(), getFallToAsString(), "", getObjsAsString()));
  }

  @Override
  public int getConstrType() {
    return(XdcType.SET_CLOCK_UNCERTAINTY.getId());
  }

  @Override
  public SetupHold getTimingCheck() {
    return(m_timingCheck);
  }

  @Override
  public Float getUncertainty() {
    return(m_uncertainty);
  }

  @Override
  public String getObjsAsString() {
    return(Strings.isValid(m_objsStr) ? m_objsStr : "");
  }

  public boolean setTimingCheck(Object timingCheckObj) {
    return(setTimingCheck(timingCheckObj, false));
  }

  public boolean setTimingCheck(Object timingCheckObj, boolean updateCmdStatus) {
    // The input is matched by its toString text through SetupHold.get, and null input stores null.
    // The method returns true only when the stored value changes.
    SetupHold timingCheck = (timingCheckObj == null) ? null : SetupHold.get(timingCheckObj.toString());
    if (m_timingCheck != timingCheck) {
      m_timingCheck = timingCheck;
      // With updateCmdStatus, the first change marks a committed command as modified. If reverting
      // is allowed and the command is already modified, matching the wrapper's value marks it
      // unmodified again. Only this one field is compared; the others are not checked.
      if (updateCmdStatus) {
        if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
          setState(SdcCmdState.UNCOMMITTED_MODIFIED);
        } else if (m_allowCmdStateRevert) {
          if (m_state == SdcCmdState.UNCOMMITTED_MODIFIED) {
            if (m_wrapperConstr != null) {
              if (m_timingCheck == ((SdcSetClockUncertaintyConstrI)m_wrapperConstr).getTimingCheck()) {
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

  public boolean setUncertainty(Object uncertaintyObj) {
    return(setUncertainty(uncertaintyObj, false));
  }

  public boolean setUncertainty(Object uncertaintyObj, boolean updateCmdStatus) {
    Float uncertainty;
    try {
      // Any object is parsed through its text, so "0.25" gives 0.25f; text that is not a number,
      // such as "abc", is stored as null instead of throwing.
      uncertainty = (uncertaintyObj == null) ? null : Float.valueOf(uncertaintyObj.toString());
    } catch (NumberFormatException e) { uncertainty = null; }
    // Equality goes through SdcCompare.equals, so setting null over null returns false and leaves
    // the state alone.
    if (SdcCompare.equals(m_uncertainty, uncertainty) == false) {
      m_uncertainty = uncertainty;
      if (updateCmdStatus) {
        if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
          setState(SdcCmdState.UNCOMMITTED_MODIFIED);
        } else if (m_allowCmdStateRevert) {
          if (m_state == SdcCmdState.UNCOMMITTED_MODIFIED) {
            if (m_wrapperConstr != null) {
              if (SdcCompare.equals(m_uncertainty, ((SdcSetClockUncertaintyConstrI)m_wrapperConstr).getUncertainty())) {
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

  public boolean setObjects(Object objsObj) {
    return(setObjects(objsObj, false));
  }

  public boolean setObjects(Object objs, boolean updateCmdStatus) {
    // Null input is stored as an empty string, the same value getObjsAsString returns when nothing
    // is set.
    String objsStr = (objs == null) ? "" : objs.toString();
    if (Strings.isEqual(m_objsStr, objsStr) == false) {
      m_objsStr = objsStr;
      if (updateCmdStatus) {
        if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
          setState(SdcCmdState.UNCOMMITTED_MODIFIED);
        } else if (m_allowCmdStateRevert) {
          if (m_state == SdcCmdState.UNCOMMITTED_MODIFIED) {
            if (m_wrapperConstr != null) {
              // The revert check compares against the wrapper's objects string with the
              // three-argument Strings.isEqual, while the change check above uses the two-argument
              // form.
              if (Strings.isEqual(m_objsStr, ((SdcSetClockUncertaintyConstrI)m_wrapperConstr).getObjsAsString(), true)) {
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
