/*
 * Holds the editable fields of one clock-latency timing constraint for the UI and turns them into
 * a command string. setValues copies all eight fields from another constraint that implements
 * SdcSetClockLatencyConstrI, or resets them to defaults when it does not. getCmdStr passes the
 * current fields to the sconstr_i writer. Each setter converts its input, returns false when the
 * value is unchanged, and, when asked to mark the change, moves the inherited state from
 * committed-unmodified to uncommitted-modified. It moves the state back when reverting is allowed
 * and the new value matches the wrapper constraint's value.
 */
package ui.data.timing.constr.sdc;

import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.wrapper.SdcSetClockLatencyWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcWrapperConstrBase;
import ui.utils.Strings;

public class SdcSetClockLatencyConstr extends SdcGuiConstrBase implements SdcSetClockLatencyConstrI {

  /** Command name. */
  private String            m_cmdName;
  /** Specifies the clock for which latency is defined. */
  private String            m_clocksStr;
  /** Specifies the edge of the clock for the latency value. */
  private RiseFall          m_clockEdge;
  /** Specifies operating condition for the latency. */
  private MinMax            m_operatingCondition;
  /**
   * Specifies the latency for clock source from definition pin to clock source pin. If not specified, then the latency
   * is for clock network latency default is false.
   */
  private boolean           m_isSource;
  /** Specifies a min (if using early), or max (if using late), value for clock source latency time variation. */
  private EarlyLate         m_variation;
  /** The latency value. */
  private Float             m_latencyValue;
  /** List of latency pins. */
  private String            m_objsStr;

  public SdcSetClockLatencyConstr() {
    super();
  }

  public SdcSetClockLatencyConstr(SdcSetClockLatencyWrapperConstr wrapperConstr) {
    super(wrapperConstr);
  }

  @Override
  public void setWrapperConstr(SdcWrapperConstrBase wrapperConstr, boolean updateValues) {
    // The wrapper is kept only if it implements the latency interface, because the setters below
    // cast m_wrapperConstr to that interface when checking for a revert; any other wrapper is
    // passed on as null.
    super.setWrapperConstr(wrapperConstr instanceof SdcSetClockLatencyConstrI ? wrapperConstr : null,
                           updateValues);
  }

  @Override
  protected void setValues(SdcConstrI constr) {
    super.setValues(constr);

    // These defaults are applied when constr is null or is not a latency constraint, so fields
    // left over from a previous copy are cleared instead of kept.
    String clocksStr = null;
    String cmdName = null;
    RiseFall clockEdge = RiseFall.UNSPECIFIED;
    MinMax operatingCondition = MinMax.DEFAULT;
    boolean isSource = false;
    EarlyLate variation = EarlyLate.UNSPECIFIED;
    Float latencyValue = null;
    String objsStr = null;

    if (constr != null && constr instanceof SdcSetClockLatencyConstrI) {
      SdcSetClockLatencyConstrI fromConstr = (SdcSetClockLatencyConstrI) constr;
      clocksStr = fromConstr.getClocksAsString();
      cmdName = fromConstr.getCmdName();
      clockEdge = fromConstr.getClockEdge();
      operatingCondition = fromConstr.getOperatingCondition();
      isSource = fromConstr.isSourceLatency();
      variation = fromConstr.getSourceLatencyVariation();
      latencyValue = fromConstr.getLatencyValue();
      objsStr = fromConstr.getObjsAsString();
    }

    // The short setter overloads pass markAsModified as false, so copying values in here never
    // changes the command state.
    setClocks(clocksStr);
    setCmdName(cmdName);
    setClockEdge(clockEdge);
    setOperatingCondition(operatingCondition);
    // The flag is boxed because setIsSourceLatency parses obj.toString(): true becomes "true" and
    // parses back to true.
    setIsSourceLatency(Boolean.valueOf(isSource));
    setVariation(variation);
    setLatencyValue(latencyValue);
    setObjects(objsStr);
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
    // A null latency is written as an empty string; otherwise 1.5f, for example, becomes "1.5".
    // The three enum fields are split into pairs of flags for the writer and are dereferenced
    // here, so they must be set first, for example through setValues.
    String latStr = (m_latencyValue == null) ? "" : String.valueOf(m_latencyValue);
    return sconstr_i.SdcSetClockLatency_writeStr(getClocksAsString(),
                                                 m_clockEdge.hasRise(),
                                                 m_clockEdge.hasFall(),
                                                 m_operatingCondition.hasMin(),
                                                 m_operatingCondition.hasMax(),
                                                 m_isSource,
                                                 m_variation.hasEarly(),
                                                 m_variation.hasLate(),
                                                 latStr,
                                                 getObjsAsString());
  }

  @Override
  public int getConstrType() {
    return XdcType.SET_CLOCK_LATENCY.getId();
  }

  @Override
  public String getClocksAsString() {
    // Returns the stored clocks when Strings.isValid accepts them and an empty string otherwise;
    // getObjsAsString follows the same rule.
    return Strings.isValid(m_clocksStr) ? m_clocksStr : "";
  }

  @Override
  public RiseFall getClockEdge() {
    return m_clockEdge;
  }

  @Override
  public MinMax getOperatingCondition() {
    return m_operatingCondition;
  }

  @Override
  public boolean isSourceLatency() {
    return m_isSource;
  }

  @Override
  public EarlyLate getSourceLatencyVariation() {
    return m_variation;
  }

  @Override
  public Float getLatencyValue() {
    return m_latencyValue;
  }

  @Override
  public String getObjsAsString() {
    return Strings.isValid(this.m_objsStr) ? m_objsStr : "";
  }

  public boolean setClocks(Object obj) {
    return setClocks(obj, false);
  }

  public boolean setClocks(Object obj, boolean markAsModified) {
    // A null argument is stored as an empty string, so clearing the clocks stores "" and never
    // null.
    String val = (obj == null) ? "" : obj.toString();
    // Returning early on an unchanged value also skips the state update, so repeating an
    // assignment never marks the constraint modified.
    if (Strings.isEqual(m_clocksStr, val))
      return false;
    m_clocksStr = val;

    if (markAsModified) {
      // A first marked change on a committed, unmodified constraint makes it uncommitted and
      // modified.
      if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
        setState(SdcCmdState.UNCOMMITTED_MODIFIED);
      } else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null &&
                 Strings.isEqual(m_clocksStr, ((SdcSetClockLatencyConstrI) m_wrapperConstr).getClocksAsString())) {
        // The revert to committed compares only the clocks string with the wrapper's; the other
        // fields are not checked here.
        setState(SdcCmdState.COMMITTED_UNMODIFIED);
      }
    }

    return true;
  }

  public boolean setClockEdge(boolean isRise, boolean isFall) {
    return setClockEdge(isRise, isFall, false);
  }

  public boolean setClockEdge(boolean isRise, boolean isFall, boolean markAsModified) {
    // RiseFall.getEdge folds the two flags into one edge value, and the call then delegates so
    // that both overloads share the change and state logic.
    RiseFall val = RiseFall.getEdge(isRise, isFall);
    return setClockEdge(val, markAsModified);
  }

  public boolean setClockEdge(Object obj) {
    return setClockEdge(obj, false);
  }

  public boolean setClockEdge(Object obj, boolean markAsModified) {
    // Null means UNSPECIFIED; otherwise the object's text is parsed by RiseFall.fromString, and
    // enum values are compared by identity.
    RiseFall val = (obj == null) ? RiseFall.UNSPECIFIED : RiseFall.fromString(obj.toString());
    if (m_clockEdge == val)
      return false;
    m_clockEdge = val;

    if (markAsModified) {
      if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
        setState(SdcCmdState.UNCOMMITTED_MODIFIED);
      } else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null &&
                 m_clockEdge == ((SdcSetClockLatencyConstrI) m_wrapperConstr).getClockEdge()) {
        setState(SdcCmdState.COMMITTED_UNMODIFIED);
      }
    }

    return true;
  }

  public boolean setOperatingCondition(boolean isMin, boolean isMax) {
    return setOperatingCondition(isMin, isMax, false);
  }

  public boolean setOperatingCondition(boolean isMin, boolean isMax, boolean markAsModified) {
    // MinMax.getMinMax folds the min and max flags into one value before reaching the shared
    // setter.
    MinMax val = MinMax.getMinMax(isMin, isMax);
    return setOperatingCondition(val, markAsModified);
  }

  public boolean setOperatingCondition(Object obj) {
    return setOperatingCondition(obj, false);
  }

  public boolean setOperatingCondition(Object obj, boolean markAsModified) {
    // Null maps to MinMax.DEFAULT, which is also the default setValues uses.
    MinMax val = (obj == null) ? MinMax.DEFAULT : MinMax.get(obj.toString());
    if (m_operatingCondition == val)
      return false;
    m_operatingCondition = val;

    if (markAsModified) {
      if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
        setState(SdcCmdState.UNCOMMITTED_MODIFIED);
      } else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null &&
                 m_operatingCondition == ((SdcSetClockLatencyConstrI) m_wrapperConstr).getOperatingCondition()) {
        setState(SdcCmdState.COMMITTED_UNMODIFIED);
      }
    }

    return true;
  }

  public boolean setIsSourceLatency(Object obj) {
    return setIsSourceLatency(obj, false);
  }

  public boolean setIsSourceLatency(Object obj, boolean markAsModified) {
    // Boolean.parseBoolean gives true only for "true" in any letter case, so text such as "yes" or
    // "1" sets the flag to false.
    boolean val = (obj == null) ? false : Boolean.parseBoolean(obj.toString());
    if (m_isSource == val)
      return false;
    m_isSource = val;

    if (markAsModified) {
      if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
        setState(SdcCmdState.UNCOMMITTED_MODIFIED);
      } else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null &&
                 m_isSource == ((SdcSetClockLatencyConstrI) m_wrapperConstr).isSourceLatency()) {
        setState(SdcCmdState.COMMITTED_UNMODIFIED);
      }
    }

    return true;
  }

  public boolean setVariation(boolean isEarly, boolean isLate) {
    return setVariation(isEarly, isLate, false);
  }

  public boolean setVariation(boolean isEarly, boolean isLate, boolean markAsModified) {
    // EarlyLate.getEarlyLate folds the early and late flags into one variation value.
    EarlyLate val = EarlyLate.getEarlyLate(isEarly, isLate);
    return setVariation(val, markAsModified);
  }

  public boolean setVariation(Object obj) {
    return setVariation(obj, false);
  }

  public boolean setVariation(Object obj, boolean markAsModified) {
    // Null maps to EarlyLate.UNSPECIFIED; other objects are parsed from their text by
    // EarlyLate.get.
    EarlyLate val = (obj == null) ? EarlyLate.UNSPECIFIED : EarlyLate.get(obj.toString());
    if (m_variation == val)
      return false;
    m_variation = val;

    if (markAsModified) {
      if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
        setState(SdcCmdState.UNCOMMITTED_MODIFIED);
      } else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null &&
                 m_variation == ((SdcSetClockLatencyConstrI) m_wrapperConstr).getSourceLatencyVariation()) {
        setState(SdcCmdState.COMMITTED_UNMODIFIED);
      }
    }

    return true;
  }

  public boolean setLatencyValue(Object obj) {
    return setLatencyValue(obj, false);
  }

  public boolean setLatencyValue(Object obj, boolean markAsModified) {
    Float val = null;
    if (obj != null) {
      try {
        // Text that does not parse, such as "abc", leaves val null, so the latency is cleared
        // rather than rejected; "0.25" gives 0.25f.
        val = Float.parseFloat(obj.toString());
      } catch (NumberFormatException e) {}
    }

    // Old and new values are compared with SdcCompare.equals rather than ==, since both are boxed
    // Float objects that may be null.
    if (SdcCompare.equals(m_latencyValue, val))
      return false;
    m_latencyValue = val;

    if (markAsModified) {
      if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
        setState(SdcCmdState.UNCOMMITTED_MODIFIED);
      } else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null &&
                 SdcCompare.equals(m_latencyValue, ((SdcSetClockLatencyConstrI) m_wrapperConstr).getLatencyValue())) {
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
    if (Strings.isEqual(m_objsStr, val))
      return false;
    m_objsStr = val;

    if (markAsModified) {
      if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
        setState(SdcCmdState.UNCOMMITTED_MODIFIED);
      } else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null &&
                 Strings.isEqual(m_objsStr, ((SdcSetClockLatencyConstrI) m_wrapperConstr).getObjsAsString(), true)) {
        setState(SdcCmdState.COMMITTED_UNMODIFIED);
      }
    }

    return true;
  }

}
