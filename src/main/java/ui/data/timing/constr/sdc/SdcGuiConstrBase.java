package ui.data.timing.constr.sdc;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.SrcInfo;
import ui.data.timing.constr.sdc.wrapper.InvalidConstrWrapper;
import ui.data.timing.constr.sdc.wrapper.SdcCreateClockWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcCreateGeneratedClockRenameWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcCreateGeneratedClockWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcGroupPathWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcSetBusSkewWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcSetCaseAnalysisWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcSetClockGroupsWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcSetClockLatencyWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcSetClockSenseWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcSetClockUncertaintyWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcSetDataCheckWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcSetDisableTimingWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcSetExternalDelayWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcSetFalsePathWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcSetInputDelayWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcSetInputJitterWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcSetMaxDelayWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcSetMaxFanoutWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcSetMaxTimeBorrowWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcSetMinDelayWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcSetMulticyclePathWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcSetOutputDelayWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcSetSystemJitterWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcSwitchingActivityWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcUnsupportedWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcWrapperConstrBase;
import ui.sdc.SdcCommands;

import java.util.Objects;

public abstract class SdcGuiConstrBase implements SdcConstrI {

   /**
    * setPersistentId writes m_id and getInternalId reads it back; both names refer to this one
    * field, which stays 0 until set.
    */
   protected       int    m_id       = 0;
   protected       int    m_priority = 0;

   /**
    * Starts as UNCOMMITTED_NEW, and setWrapperConstr relies on that starting value when it decides
    * whether a null wrapper should clear m_srcInfo.
    */
   protected       SdcCmdState          m_state         = SdcCmdState.UNCOMMITTED_NEW;
   protected       SrcInfo              m_srcInfo;
   protected       String               m_scopedCellName;
   /**
    * Defaults to true; this class only stores it and returns it through requireScope.
    */
   protected       boolean              m_requireScope  = true;
   protected       String               m_currentCellName;

   /**
    * Null means the constraint is not backed by a committed one; isNewConstr, getConstrID,
    * isTimerAutoGenerated, isIPConstraint and isReadOnly all branch on this field.
    */
   protected       SdcWrapperConstrBase m_wrapperConstr;

   protected static boolean m_allowCmdStateRevert = false;

   /**
    * Field initializers run first, so m_state is UNCOMMITTED_NEW here and setWrapperConstr(null,
    * true) only clears m_srcInfo; the setValues(null) call inside it does nothing.
    */
   public SdcGuiConstrBase() {
      setWrapperConstr(null, true);
      m_selectable = this; // default is self
   }

   /**
    * Attaches the given wrapper and copies its values; m_selectable is not assigned here, so
    * getSelectable returns null until setSelectable is called.
    */
   public SdcGuiConstrBase(SdcWrapperConstrBase wrapper) {
      setWrapperConstr(wrapper, true);
   }

   /**
    * A non-null wrapper forces state COMMITTED_UNMODIFIED and create false, then copies source
    * info and both cell names from it. Passing null keeps those fields, except that a constraint
    * still in UNCOMMITTED_NEW loses its source info; a committed constraint detached this way
    * keeps its file and line.
    */
   public void setWrapperConstr(SdcWrapperConstrBase wrapper, boolean updateValues) {
      m_wrapperConstr = wrapper;
      if (m_wrapperConstr != null) {
         setState(SdcCmdState.COMMITTED_UNMODIFIED);
         setCreate(false);
         m_srcInfo = m_wrapperConstr.getSrcInfoCopy();
         m_scopedCellName = m_wrapperConstr.getScopedCellName();
         m_currentCellName = m_wrapperConstr.getCurrentCellName();
      } else if (m_state.equals(SdcCmdState.UNCOMMITTED_NEW)) {
         m_srcInfo = null;
      }
      // setValues runs after the wrapper fields are copied, so the state it reads from the wrapper
      // replaces the COMMITTED_UNMODIFIED set just above.
      if (updateValues) {
         setValues(m_wrapperConstr);
      }
   }

   public SdcWrapperConstrBase getWrapperConstr() {
      return m_wrapperConstr;
   }

   /**
    * Always a one-element array holding the single command string.
    */
   public String[] getCmdStrs() {
      String[] cmdStrs = new String[1];
      cmdStrs[0] = getCmdStr();
      return cmdStrs;
   }

   /**
    * Copies the state from any constraint, but the create flag only from another SdcGuiConstrBase;
    * a null argument leaves both unchanged.
    */
   protected void setValues(SdcConstrI constr) {
      if (constr != null) {
         setState(constr.getState());
         if (constr instanceof SdcGuiConstrBase) {
            setCreate(((SdcGuiConstrBase)constr).getCreate());
         }
      }
   }

   public void setSrcInfo(SrcInfo srcInfo) {
      m_srcInfo = srcInfo;
   }

   public SrcInfo getSrcInfo() {
      return m_srcInfo;
   }

   /**
    * Returns -1 when no source info is set, as after the no-argument constructor; getLineNo also
    * gives -1 and getFileName gives null in that case.
    */
   public int getSrcType() {
      SrcInfo srcInfo = getSrcInfo();
      return srcInfo != null ? srcInfo.getSrcType() : -1;
   }

   public String getFileName() {
      SrcInfo srcInfo = getSrcInfo();
      return srcInfo != null ? srcInfo.getFileName() : null;
   }

   public int getLineNo() {
      SrcInfo srcInfo = getSrcInfo();
      return srcInfo != null ? srcInfo.getLineNo() : -1;
   }

   public String getConstrTypeName() {
      return XdcType.getXdcType(getConstrType()).getName();
   }

   /**
    * Depends only on the wrapper, not on m_state, so a constraint whose state was set by hand
    * still counts as new until a wrapper is attached.
    */
   public boolean isNewConstr() {
      return m_wrapperConstr == null;
   }

   public int getInternalId() {
      return m_id;
   }

   public void setScopedCellName(String cellName) {
      m_scopedCellName = cellName;
   }

   public String getScopedCellName() {
      return m_scopedCellName;
   }

   public boolean requireScope() {
      return m_requireScope;
   }

   public void setRequireScope(boolean requireScope) {
      m_requireScope = requireScope;
   }

   public void setCurrentCellName(String cellName) {
      m_currentCellName = cellName;
   }

   public String getCurrentCellName() {
      return m_currentCellName;
   }

   public void setPersistentId(int id) {
      m_id = id;
   }

   public int getPriority() {
      return m_priority;
   }

   public void setPriority(int priority) {
      m_priority = priority;
   }

   public XdcType getXdcType() {
      return XdcType.getXdcType(getConstrType());
   }

   /**
    * -1 marks a constraint with no backing wrapper.
    */
   public long getConstrID() {
      return (m_wrapperConstr != null) ? m_wrapperConstr.getConstrID() : -1 ;
   }

   public boolean isTimerAutoGenerated() {
      return m_wrapperConstr != null && m_wrapperConstr.isTimerAutoGenerated();
   }

   /**
    * Editing and deleting share one rule.
    */
   public boolean canEdit() {
      return canDelete();
   }

   /**
    * isEditable already tests both flags checked here, so the result always equals isEditable().
    */
   public boolean canDelete() {
      boolean okDelete = !isTimerAutoGenerated() && !isIPConstraint() && isEditable();
      return okDelete;
   }

   /**
    * Reads the wrapper's source type rather than m_srcInfo, so setting SCOPED_XDC source info on
    * an unwrapped constraint does not make it count as scoped.
    */
   public boolean isIPConstraint() {
      return m_wrapperConstr != null && m_wrapperConstr.getSrcType() == SrcInfo.SCOPED_XDC;
   }

   /**
    * Unlike canDelete, this ignores read-only and scoped-source flags, so such constraints may
    * still be validated when SdcCommands supports the type.
    */
   public boolean canValidate() {
      return SdcCommands.isValidationSupported(getXdcType()) && !isTimerAutoGenerated();
   }

   public boolean isReadOnly() {
      return m_wrapperConstr != null && m_wrapperConstr.isReadOnly();
   }

   /**
    * Each of the three flags is false without a wrapper, so a constraint with no wrapper is always
    * editable.
    */
   public boolean isEditable() {
      boolean editable = !isTimerAutoGenerated() && !isIPConstraint() && ! isReadOnly();

      return editable;
   }

   public boolean isUncommitted() {
      return m_state.isUncommitted();
   }

   public SdcCmdState getState() {
      return m_state;
   }

   public void setState(SdcCmdState state) {
      m_state = state;
   }

   /**
    * Reset to false whenever a non-null wrapper is attached.
    */
   protected boolean m_create;

   public boolean getCreate() {
      return m_create;
   }

   /**
    * Parses create.toString() with Boolean.parseBoolean, so only text equal to true, ignoring
    * case, gives true: Boolean.TRUE or the string TRUE yields true, yes or 1 yields false, and
    * null yields false. Returns whether the stored flag changed, e.g. true when going from false
    * to the string true.
    */
   public boolean setCreate(Object create) {
      Boolean _create = create != null ? Boolean.parseBoolean(create.toString()) : false;
      boolean isChanged = ! _create.equals(m_create);
      m_create = _create;
      return isChanged;
   }

   /**
    * Returned by getSelectable; the no-argument constructor points it at this instance.
    */
   protected SdcConstrI m_selectable;

   public Selectable getSelectable() {
      return m_selectable;
   }

   public void setSelectable(SdcConstrI selectable) {
      m_selectable = selectable;
   }

   /**
    * Stored and returned as given; nothing in this class reads it or m_tcwEngineObjectIndex below.
    */
   protected long m_tcwEngineObject;

   public long getTCWEngineObject() {
      return m_tcwEngineObject;
   }

   public void setTCWEngineObject(long tcwEngineObject) {
      m_tcwEngineObject = tcwEngineObject;
   }

   protected int m_tcwEngineObjectIndex;

   public int getTCWEngineObjectIndex() {
      return m_tcwEngineObjectIndex;
   }

   public void setTCWEngineObjectIndex(int index) {
      m_tcwEngineObjectIndex = index;
   }



   /**
    * Delegates to SdcCompare for any SdcConstrI argument, so two different implementations can
    * compare equal; any other object, including null, is unequal.
    */
   public boolean equals(Object ob) {
      return (ob instanceof SdcConstrI) ? SdcCompare.equals(this, (SdcConstrI)ob) : false;
   }

   /**
    * toString, getName and through it getSelectableName all return the command string, so each
    * display shows the constraint as its command text.
    */
   public String toString() {
      return getCmdStr();
   }

   public String getName() {
      return getCmdStr();
   }

   /**
    * contextObj is ignored.
    */
   public String getSelectableName(Object contextObj) {
      return getName();
   }

   public RDISelectableType getObjectType() {
      return RDISelectableType.XDC_COMMAND;
   }

   public String getTypeName() {
      return getObjectType().getName();
   }

   /**
    * Always the type name of XDC_COMMAND, whatever html is.
    */
   public String getInfo(boolean html) {
      return getTypeName();
   }

   /**
    * Picks the class from the wrapper's own constraint type and casts the wrapper to the matching
    * wrapper class, so a wrapper whose class does not fit its reported type throws
    * ClassCastException. Returns null for a null wrapper.
    */
   public static SdcGuiConstrBase createConstr(SdcWrapperConstrBase baseWrapper) {
      if (baseWrapper == null) {
         return null;
      }
      switch(XdcType.getXdcType(baseWrapper.getConstrType())) {
      case CREATE_CLOCK :
         return new SdcCreateClockConstr((SdcCreateClockWrapperConstr)baseWrapper);
      case CREATE_GENERATED_CLOCK:
         return new SdcCreateGeneratedClockConstr((SdcCreateGeneratedClockWrapperConstr)baseWrapper);
      case RENAME_AUTO_DERIVED_CLOCK:
         return new SdcCreateGeneratedClockRenameConstr((SdcCreateGeneratedClockRenameWrapperConstr)baseWrapper);
      case SET_CLOCK_LATENCY :
         return new SdcSetClockLatencyConstr((SdcSetClockLatencyWrapperConstr)baseWrapper);
      case SET_CLOCK_SENSE :
         return new SdcSetClockSenseConstr((SdcSetClockSenseWrapperConstr)baseWrapper);
      case SET_CLOCK_UNCERTAINTY :
         return new SdcSetClockUncertaintyConstr((SdcSetClockUncertaintyWrapperConstr)baseWrapper);
      case SET_CLOCK_GROUPS :
         return new SdcSetClockGroupsConstr((SdcSetClockGroupsWrapperConstr)baseWrapper);
      case SET_INPUT_DELAY :
         return new SdcSetInputDelayConstr((SdcSetInputDelayWrapperConstr)baseWrapper);
      case SET_OUTPUT_DELAY :
         return new SdcSetOutputDelayConstr((SdcSetOutputDelayWrapperConstr)baseWrapper);
      case SET_DATA_CHECK :
         return new SdcSetDataCheckConstr((SdcSetDataCheckWrapperConstr)baseWrapper);
      case SET_CASE_ANALYSIS :
         return new SdcSetCaseAnalysisConstr((SdcSetCaseAnalysisWrapperConstr)baseWrapper);
      case SET_FALSE_PATH :
         return new SdcSetFalsePathConstr((SdcSetFalsePathWrapperConstr)baseWrapper);
      case SET_MULTICYCLE_PATH :
         return new SdcSetMulticyclePathConstr((SdcSetMulticyclePathWrapperConstr)baseWrapper);
      case SET_MAX_DELAY :
         return new SdcSetMaxDelayConstr((SdcSetMaxDelayWrapperConstr)baseWrapper);
      case SET_MIN_DELAY  :
         return new SdcSetMinDelayConstr((SdcSetMinDelayWrapperConstr)baseWrapper);
      case GROUP_PATH  :
         return new SdcGroupPathConstr((SdcGroupPathWrapperConstr)baseWrapper);
      case SET_MAX_FANOUT:
         return new SdcSetMaxFanoutConstr((SdcSetMaxFanoutWrapperConstr)baseWrapper);
      case SET_INPUT_JITTER:
         return new SdcSetInputJitterConstr((SdcSetInputJitterWrapperConstr)baseWrapper);
      case SET_SYSTEM_JITTER:
         return new SdcSetSystemJitterConstr((SdcSetSystemJitterWrapperConstr)baseWrapper);
      case SET_EXTERNAL_DELAY:
         return new SdcSetExternalDelayConstr((SdcSetExternalDelayWrapperConstr)baseWrapper);
      case SET_DISABLE_TIMING:
         return new SdcSetDisableTimingConstr((SdcSetDisableTimingWrapperConstr)baseWrapper);

      // Invalid and unsupported entries map to their own classes rather than falling through to
      // null.
      case SC_INVALID_TIMING:
         return new InvalidConstr((InvalidConstrWrapper)baseWrapper);
      case SET_SWITCHING_ACTIVITY:
         return new SdcSwitchingActivityConstr((SdcSwitchingActivityWrapperConstr)baseWrapper);
      case SET_BUS_SKEW:
         return new SdcSetBusSkewConstr((SdcSetBusSkewWrapperConstr)baseWrapper);
      case SET_MAX_TIME_BORROW:
         return new SdcSetMaxTimeBorrowConstr((SdcSetMaxTimeBorrowWrapperConstr)baseWrapper);

      case UNSUPPORTED  :
         return new SdcUnsupportedConstr((SdcUnsupportedWrapperConstr)baseWrapper);
      }
      // Reached for any XdcType without a case above.
      return null;
   }

   /**
    * Same type-to-class mapping as the wrapper version, but each object is built with its
    * no-argument constructor instead of wrapping an existing constraint. A new type needs a case
    * in both factories or one of them returns null for it.
    */
   public static SdcGuiConstrBase createConstr(XdcType constrType) {
      if (constrType == null) {
         return null;
      }
      switch(constrType) {
      case CREATE_CLOCK :
         return new SdcCreateClockConstr();
      case CREATE_GENERATED_CLOCK:
         return new SdcCreateGeneratedClockConstr();
      case RENAME_AUTO_DERIVED_CLOCK:
         return new SdcCreateGeneratedClockRenameConstr();
      case SET_CLOCK_LATENCY :
         return new SdcSetClockLatencyConstr();
      case SET_CLOCK_SENSE :
         return new SdcSetClockSenseConstr();
      case SET_CLOCK_UNCERTAINTY :
         return new SdcSetClockUncertaintyConstr();
      case SET_CLOCK_GROUPS :
         return new SdcSetClockGroupsConstr();
      case SET_INPUT_DELAY :
         return new SdcSetInputDelayConstr();
      case SET_OUTPUT_DELAY :
         return new SdcSetOutputDelayConstr();
      case SET_DATA_CHECK :
         return new SdcSetDataCheckConstr();
      case SET_CASE_ANALYSIS :
         return new SdcSetCaseAnalysisConstr();
      case SET_FALSE_PATH :
         return new SdcSetFalsePathConstr();
      case SET_MULTICYCLE_PATH :
         return new SdcSetMulticyclePathConstr();
      case SET_MAX_DELAY :
         return new SdcSetMaxDelayConstr();
      case SET_MIN_DELAY  :
         return new SdcSetMinDelayConstr();
      case GROUP_PATH  :
         return new SdcGroupPathConstr();
      case SET_MAX_FANOUT:
         return new SdcSetMaxFanoutConstr();
      case SET_INPUT_JITTER:
         return new SdcSetInputJitterConstr();
      case SET_SYSTEM_JITTER:
         return new SdcSetSystemJitterConstr();
      case SET_EXTERNAL_DELAY:
         return new SdcSetExternalDelayConstr();
      case SET_DISABLE_TIMING:
         return new SdcSetDisableTimingConstr();
      case SC_INVALID_TIMING:
         return new InvalidConstr();
      case SET_SWITCHING_ACTIVITY:
         return new SdcSwitchingActivityConstr();
      case SET_BUS_SKEW:
         return new SdcSetBusSkewConstr();
      case SET_MAX_TIME_BORROW:
         return new SdcSetMaxTimeBorrowConstr();

      case UNSUPPORTED  :
         return new SdcUnsupportedConstr();
      }
      return null;
   }

   /**
    * Hashes by the constraint type, so constraints that SdcCompare finds equal hash alike whether
    * or not a wrapper is attached.
    */
   public int hashCode() {
      // Objects.hashCode gives 0 if getXdcType returns null.
      return Objects.hashCode(getXdcType());
   }

}
