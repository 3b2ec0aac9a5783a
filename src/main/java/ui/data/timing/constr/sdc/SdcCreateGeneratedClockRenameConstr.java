package ui.data.timing.constr.sdc;

import ui.data.Selectable;
import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.wrapper.SdcCreateGeneratedClockRenameWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcWrapperConstrBase;
import ui.utils.Strings;

/**
 * GUI SDC create_generated_clock_rename constraint with string values.
 * This is an instance of a constraint object in the design.
 *
 * @see SdcCreateGeneratedClockConstrI
 * @see SdcCreateGeneratedClockRenameWrapperConstr
 *
 */
public class SdcCreateGeneratedClockRenameConstr extends SdcGuiConstrBase
                                                 implements SdcCreateGeneratedClockRenameConstrI
{
   /** String specifying the clock name, e.g. design clock name. */
   private String m_clkName;

   /** The SDC command name. */
   private String m_cmdName;

   /** Internal default name of the auto-generated clock, for reference. */
   private String m_internalClockName;

   /** The master pin of the generated clock. */
   private String m_masterPin;

   /** The master clock; wrapped in a [get_clocks ...] query when read. */
   private String m_masterClock;

   /** The source objects of the generated clock. */
   private String m_srcObjects;

   /**
    * Passed through to the written command as is; its setter does not affect command state.
    */
   private boolean m_uniquify;

   // GUI object frontend.

   /** The source object. */
   private Selectable m_selectableSrcObj;

   /** The source clock. */
   private Selectable m_selectableSrcClk;

   public SdcCreateGeneratedClockRenameConstr() { }

   public SdcCreateGeneratedClockRenameConstr(SdcCreateGeneratedClockRenameWrapperConstr wrapper)
   {
      super(wrapper);
   }

   @Override
   public void setWrapperConstr(SdcWrapperConstrBase wrapper, boolean updateValues)
   {
      // A wrapper that does not implement the rename interface is passed on as null, so the casts
      // to SdcCreateGeneratedClockRenameConstrI in the setters do not fail.
      super.setWrapperConstr(((wrapper instanceof SdcCreateGeneratedClockRenameConstrI) ? wrapper : null), updateValues);
   }

   @Override
   protected void setValues(SdcConstrI constr)
   {
      super.setValues(constr);

      String clkName = null;
      String cmdName = null;
      String masterPin = null;
      String masterClock = null;
      String srcObjs = null;
      boolean uniquify = false;

      // If constr is null or of another type, every field is reset to null/false below rather than
      // left holding stale values.
      if((constr != null) &&
         (constr instanceof SdcCreateGeneratedClockRenameConstrI))
      {
         SdcCreateGeneratedClockRenameConstrI fromConstr = ((SdcCreateGeneratedClockRenameConstrI)constr);

         clkName = fromConstr.getClockName();
         cmdName = fromConstr.getCmdName();
         masterPin = fromConstr.getMasterPinAsString();
         masterClock = fromConstr.getMasterClockAsString();
         srcObjs = fromConstr.getSrcObjsAsString();
         uniquify = fromConstr.getUniquify();
      }

      // Uses the single-argument setters, so copying values does not change the command state.
      setClockName(clkName);
      setCmdName(cmdName);
      setMasterPin(masterPin);
      setMasterClock(masterClock);
      setSrcObjects(srcObjs);
      setUniquify(uniquify);
   }

   @Override
   public String getCmdName()
   {
      return m_cmdName;
   }

   public void setCmdName(String cmdName)
   {
      m_cmdName = cmdName;
   }

   /**
    * Gets the SDC command string representing this object.
    *
    * @return The SDC command string representing this object.
    */
   @Override
   public String getCmdStr()
   {
      // Uses the getters rather than the fields, so unset values are written as "" and the master
      // clock is wrapped in get_clocks.
      return sconstr_i.SdcCreateGeneratedClockRename_writeStr(getClockName(), getUniquify(),
                                                              getMasterPinAsString(),
                                                              getMasterClockAsString(), getSrcObjsAsString());
   }

   @Override
   public int getConstrType()
   {
      return XdcType.RENAME_AUTO_DERIVED_CLOCK.getId();
   }

   public String getInternalClockName()
   {
      return (Strings.isValid(m_internalClockName) ? m_internalClockName : "");
   }

   @Override
   public String getClockName()
   {
      return (Strings.isValid(m_clkName) ? m_clkName : "");
   }

   @Override
   public String getMasterPinAsString()
   {
      return (Strings.isValid(m_masterPin) ? m_masterPin : "");
   }

   @Override
   public String getMasterClockAsString()
   {
      // Wrap a bare clock name in a get_clocks query.
      if(Strings.isValid(m_masterClock) &&
         !m_masterClock.contains("[get_clocks "))
      {
         m_masterClock = ("[get_clocks " + m_masterClock + "]");
      }

      return (Strings.isValid(m_masterClock) ? m_masterClock : "");
   }

   @Override
   public String getSrcObjsAsString()
   {
      return (Strings.isValid(m_srcObjects) ? m_srcObjects : "");
   }

   @Override
   public boolean getUniquify() { return m_uniquify; }

   public boolean setInternalClockName(Object value)
   {
      // A null value is stored as "", so null and "" count as the same and setting null over ""
      // returns false.
      String clkName = ((value == null) ? "" : value.toString());
      if(Strings.isEqual(m_internalClockName, clkName))
      {
         return false;
      }

      m_internalClockName = clkName;
      return true;
   }

   public boolean setClockName(Object value)
   {
      return setClockName(value, false);
   }

   /**
    * Sets the clock name.
    *
    * @param value The clock name.
    * @param updateCmdState If true, update current command state based on modifications.
    * @return If true, the clock name value has been changed.
    */
   public boolean setClockName(Object value, boolean updateCmdState)
   {
      String clkName = ((value == null) ? "" : value.toString());
      if(Strings.isEqual(m_clkName, clkName))
      {
         return false;
      }

      m_clkName = clkName;

      if(updateCmdState)
      {
         if(m_state == SdcCmdState.COMMITTED_UNMODIFIED)
         {
            setState(SdcCmdState.UNCOMMITTED_MODIFIED);
         }
         else if(m_allowCmdStateRevert &&
                 (m_state == SdcCmdState.UNCOMMITTED_MODIFIED) &&
                 (m_wrapperConstr != null) &&
                 SdcCompare.equals(this, (SdcCreateGeneratedClockRenameConstrI)m_wrapperConstr))
         {
            setState(SdcCmdState.COMMITTED_UNMODIFIED);
         }
      }

      return true;
   }

   public boolean setMasterPin(Object value)
   {
      return setMasterPin(value, false);
   }

   /**
    * Sets the master pin of the generated clock.
    *
    * @param value The master pin of the generated clock.
    * @param updateCmdState If true, update current command state based on modifications.
    * @return If true, the master pin value has been changed.
    */
   public boolean setMasterPin(Object value, boolean updateCmdState)
   {
      String masterPins = ((value == null) ? "" : value.toString());
      if(Strings.isEqual(m_masterPin, masterPins))
      {
         return false;
      }

      m_masterPin = masterPins;

      if(updateCmdState)
      {
         if(m_state == SdcCmdState.COMMITTED_UNMODIFIED)
         {
            setState(SdcCmdState.UNCOMMITTED_MODIFIED);
         }
         else if(m_allowCmdStateRevert &&
                 (m_state == SdcCmdState.UNCOMMITTED_MODIFIED) &&
                 (m_wrapperConstr != null) &&
                 SdcCompare.equals(this, (SdcCreateGeneratedClockRenameConstrI)m_wrapperConstr))
         {
            setState(SdcCmdState.COMMITTED_UNMODIFIED);
         }
      }

      return true;
   }

   public boolean setMasterClock(Object value)
   {
      return setMasterClock(value, false);
   }

   /**
    * Sets the master clock of the auto-renamed clock.
    *
    * @param value The master clock of the auto-renamed clock.
    * @param updateCmdState If true, update current command state based on modifications.
    * @return If true, the master clock value has been changed.
    */
   public boolean setMasterClock(Object value, boolean updateCmdState)
   {
      String masterClock = ((value == null) ? "" : value.toString());
      if(Strings.isEqual(m_masterClock, masterClock))
      {
         return false;
      }

      m_masterClock = masterClock;

      if(updateCmdState)
      {
         if(m_state == SdcCmdState.COMMITTED_UNMODIFIED)
         {
            setState(SdcCmdState.UNCOMMITTED_MODIFIED);
         }
         else if(m_allowCmdStateRevert &&
                 (m_state == SdcCmdState.UNCOMMITTED_MODIFIED) &&
                 (m_wrapperConstr != null) &&
                 SdcCompare.equals(this, (SdcCreateGeneratedClockRenameConstrI)m_wrapperConstr))
         {
            setState(SdcCmdState.COMMITTED_UNMODIFIED);
         }
      }

      return true;
   }

   public boolean setSrcObjects(Object value)
   {
      return setSrcObjects(value, false);
   }

   /**
    * Sets the source objects of the generated clock.
    *
    * @param value The source objects.
    * @param updateCmdState If true, update current command state based on modifications.
    * @return If true, the source objects have been changed.
    */
   public boolean setSrcObjects(Object value, boolean updateCmdState)
   {
      String srcObjects = ((value == null) ? "" : value.toString());
      if(Strings.isEqual(m_srcObjects, srcObjects))
      {
         return false;
      }

      m_srcObjects = srcObjects;

      if(updateCmdState)
      {
         if(m_state == SdcCmdState.COMMITTED_UNMODIFIED)
         {
            setState(SdcCmdState.UNCOMMITTED_MODIFIED);
         }
         else if(m_allowCmdStateRevert &&
                 (m_state == SdcCmdState.UNCOMMITTED_MODIFIED) &&
                 (m_wrapperConstr != null) &&
                 SdcCompare.equals(this, (SdcCreateGeneratedClockRenameConstrI)m_wrapperConstr))
         {
            setState(SdcCmdState.COMMITTED_UNMODIFIED);
         }
      }

      return true;
   }

   /**
    * Always returns true and never changes the command state, unlike the other setters.
    */
   public boolean setUniquify(boolean uniquify)
   {
      m_uniquify = uniquify;
      return true;
   }

   /**
    * Sets the source selectable object.
    *
    * @param srcObj The source selectable object.
    */
   public void setSelectableSrcObj(Selectable srcObj)
   {
      m_selectableSrcObj = srcObj;
   }

   /**
    * Gets the source selectable object.
    *
    * @return The source selectable object.
    */
   public Selectable getSelectableSrcObj() { return m_selectableSrcObj; }

   /**
    * Sets the source clock selectable object.
    *
    * @param srcObj The source clock selectable object.
    */
   public void setSelectableSrcClk(Selectable srcObj)
   {
      m_selectableSrcClk = srcObj;
   }

   /**
    * Gets the source clock selectable object.
    *
    * @return The source clock selectable object.
    */
   public Selectable getSelectableSrcClk() { return m_selectableSrcClk; }
}
