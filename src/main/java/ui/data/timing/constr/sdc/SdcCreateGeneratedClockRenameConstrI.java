package ui.data.timing.constr.sdc;

/**
 * An SDC create_generated_clock_rename GUI constraint with string values.
 * for SDC commands in the GUI that require a string value and flattened fields.
 *
 * @see SdcCreateGeneratedClockConstrI
 * @see ui.data.timing.constr.sdc.wrapper.SdcCreateGeneratedClockRenameWrapperConstr
 * @see SdcCreateGeneratedClockRenameConstr
 */
public interface SdcCreateGeneratedClockRenameConstrI
{
   /**
    * These constants match SdcCreateGeneratedClockConstrI; NUM_FIELDS is 3, the slot count used
    * for edge lists.
    */
   String SEPARATOR = " ";
   String OPEN_STR = "{";
   String CLOSE_STR = "}";
   int NUM_FIELDS = 3;

   String getClockName();

   String getCmdName();

   String getMasterPinAsString();

   String getMasterClockAsString();

   String getSrcObjsAsString();

   boolean getUniquify();
}
