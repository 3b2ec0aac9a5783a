/*
 * Stores the choices of an I/O delay budget wizard entry (System or Source synchronous, alignment,
 * data rate and edge, min/max, clock, objects) and maps them onto four child delay constraints
 * that subclasses supply by overriding the rise/fall min/max getters. The choices form an integer
 * context key that picks a MetaIODelayConstrData entry from a map held by WizardConstrRegister,
 * listing the named parameters for that combination. setDelayValues converts each parameter with
 * calculateDelayValue and routes it to a child through setNewConstraintDelayValue. getCmdStrs and
 * getConstrs then emit only the children that the data rate and min/max select, with any virtual
 * clock placed first.
 */
package ui.data.timing.constr.sdc.wizard;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import ui.data.SelectableType;
import ui.data.timing.constr.sdc.MinMax;
import ui.data.timing.constr.sdc.NetworkSourceLatency;
import ui.data.timing.constr.sdc.RiseFall;
import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcCreateClockConstr;
import ui.data.timing.constr.sdc.SdcIODelayConstr;
import ui.data.timing.constr.sdc.SdcIODelayConstrI;
import ui.data.timing.constr.sdc.SdcSetExternalDelayConstrI;
import ui.data.timing.constr.sdc.SdcSetMulticyclePathConstr;
import ui.data.timing.constr.sdc.wrapper.SdcSetExternalDelayWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcWrapperConstrBase;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;

/**
 *
 * A meta-constraint class used in the IO Delay (I/O Budget) 'input' and 'output' wizard types. 
 *     This represents the interface and implementation that sub-classes must conform to.
 */

public class MetaIODelayConstr extends MetaGuiBaseConstr implements SdcIODelayConstrI {      

    /**
     * Bare clock name; getClockAsString adds the get_clocks wrapping. It is null until setClock
     * first runs, and after that call it is never null, because null input is stored as the empty
     * string.
     */
    protected String m_clockStr;
    /**
     * Object text handed to the children exactly as stored, for example a get_ports expression;
     * getObjName extracts the part between the first braces. Null until setObjects first runs,
     * then never null.
     */
    protected String m_objsStr;
    /**
     * Kept in step with the data rate/edge string: setDataRateEdgeValue maps Single Rise, Single
     * Fall and Dual to RISE, FALL and BOTH, and setDelayTransition maps them back. hasValidValues
     * and isValid read this field to decide which rise or fall children to check.
     */
    protected RiseFall m_delayTrans;
    /**
     * Min/max choice. getCmdStrs and getConstrs add the min children for MIN or BOTH and the max
     * children for MAX or BOTH, so any other value emits no delay commands.
     */
    protected MinMax m_delayMinMax;

    /**
     * Stands for 'period' in the Source branches of calculateDelayValue, where Dual data rate
     * divides it by 2, e.g. a period of 8 gives a half period of 4.
     */
    protected Float m_clockPeriod = 1.0f;      // clock period used by the period-based delay calculations
    
    // System Synchronous or Source Synchronous choice
    public static final String SYSTEM = "System";    
    public static final String SOURCE = "Source";    
    /**
     * The position of the current value in each static option list is one of the four inputs to
     * getContext. Reordering a list therefore changes every context key and separates entries
     * already stored under the old keys.
     */
    private static ArrayList<String> ms_synchronous = new ArrayList<String>(Arrays.asList(SYSTEM,SOURCE));
    /**
     * Defaults to System. setSynchronousValue stores any text; a value outside the list gives
     * index -1, and methods that test only for System send it down their Source branch.
     */
    private String m_synchronousValue = ms_synchronous.get(0);
    
    // Input and output data rate and edge values specific to IO Budget constraint - applies to System and Source synchronous interfaces
    public static final String SINGLE_RISE = "Single Rise";
    public static final String SINGLE_FALL = "Single Fall";
    public static final String DUAL = "Dual";
    /**
     * List order fixes the data rate index used in the context key: Single Rise 0, Single Fall 1,
     * Dual 2.
     */
    private static ArrayList<String> ms_metaIODelayConstrDataRateEdge = new ArrayList<String>(Arrays.asList(SINGLE_RISE,SINGLE_FALL,DUAL));
    /**
     * After construction this reads Single Rise while m_delayTrans is UNSPECIFIED, because
     * setDelayTransition leaves this string alone for UNSPECIFIED. Until one of the two setters
     * assigns a concrete rate, getCmdStrs follows this string while hasValidValues and isValid
     * follow m_delayTrans.
     */
    private String metaIODelayConstrDataRateEdgeValue = ms_metaIODelayConstrDataRateEdge.get(0);

    // System Synchronous input alignment values
    public static final String EDGE = "Edge";
    /**
     * System synchronous inputs offer only Edge, so the default value has index 0 in the context
     * key.
     */
    private static ArrayList<String> ms_inputSystemAlignment = new ArrayList<String>(Arrays.asList(EDGE));
    private String m_inputSystemAlignmentValue = ms_inputSystemAlignment.get(0);

    // Source Synchronous input alignment values
    public static final String CENTER = "Center";
    public static final String EDGE_MMCM = "Edge MMCM";
    public static final String EDGE_DIRECT = "Edge Direct";
    /**
     * Source synchronous input alignments; Center, Edge MMCM and Edge Direct give alignment
     * indices 0, 1 and 2.
     */
    private static ArrayList<String> ms_inputSourceAlignment = new ArrayList<String>(Arrays.asList(CENTER,EDGE_MMCM,EDGE_DIRECT));
    /**
     * Defaults to Center. The input alignment is stored separately for System and Source, so
     * switching the synchronous choice brings back the alignment last chosen for that mode instead
     * of resetting it.
     */
    private String m_inputSourceAlignmentValue = ms_inputSourceAlignment.get(0);
      
    // Source Synchronous output alignment values
    public static final String SETUP_HOLD = "Setup/Hold";
    public static final String SKEW = "Skew";
    /**
     * Unit string attached to every parameter record built in getDataInContext.
     */
    public static final String NS = "ns";
    /**
     * Source outputs allow Setup/Hold or Skew and System outputs allow only Setup/Hold, so
     * Setup/Hold is index 0 in both lists and yields the same alignment index.
     */
    private static ArrayList<String> ms_outputSourceAlignment = new ArrayList<String>(Arrays.asList(SETUP_HOLD,SKEW));
    private String m_outputSourceAlignmentValue = ms_outputSourceAlignment.get(0);

    // System Synchronous output alignment values  
    private static ArrayList<String> ms_outputSystemAlignment = new ArrayList<String>(Arrays.asList(SETUP_HOLD));
    private String m_outputSystemAlignmentValue = ms_outputSystemAlignment.get(0);

    /**
     * Optional virtual clock sub-command. setCreate forwards to it, and getConstrs places it
     * before the delay children, but only when at least one child is emitted.
     */
    protected SdcCreateClockConstr m_virtualClockConstr;
    /**
     * Multicycle path sub-commands. setCreate updates each one, but getConstrs and getCmdStrs do
     * not include them.
     */
    protected ArrayList<SdcSetMulticyclePathConstr> m_multicyclePathConstrs = new ArrayList<SdcSetMulticyclePathConstr>();

    /**
     * Only set and returned through setSelectableType and getSelectableType; no other method here
     * reads it.
     */
    protected SelectableType m_selectableType;
    
    /**
     * Identifies which rise/fall and min/max constraint a wizard delay parameter maps to.
     */
    public enum RiseFallMinMax { INVALID, RISE_MIN, RISE_MAX, FALL_MIN, FALL_MAX };
  
    /**
     * Runs init after the superclass constructor, so the transition and min/max start at
     * UNSPECIFIED and MinMax.DEFAULT rather than null. Without this, the equals calls on these
     * fields in hasValidValues and isValid would throw.
     */
    public MetaIODelayConstr() {
        this.init();
    }

    /**
     * Same defaults as the no-argument constructor, applied after the wrapper has been passed to
     * the superclass constructor.
     */
    public MetaIODelayConstr(SdcSetExternalDelayWrapperConstr wrapper) {
        super(wrapper);
        this.init();
    }

    /*
     * Called by constructors.
     */
    protected void init() {

      // initialize variables
      this.setDelayTransition(RiseFall.UNSPECIFIED);
      // Like the transition set just above, this uses the setter form that does not touch the
      // command state, so building the object never marks it modified.
      this.setPathDelayMinMax(MinMax.DEFAULT);
    }
    
    /*
     * Only external delay wrappers are accepted; any other wrapper is passed on as null.
     */
    @Override
    public void setWrapperConstr(SdcWrapperConstrBase wrapper, boolean updateValues) {
      // Passing null instead of a wrapper of another type means the revert branch in each
      // two-argument setter, which requires a non-null wrapper, is skipped.
      super.setWrapperConstr((wrapper instanceof SdcSetExternalDelayConstrI) ? wrapper : null, updateValues);
    }

    public static String[] getDataRateEdgeValues() {
        // toArray fills a new array on each call, so callers can change it without altering the
        // shared static list.
        return ms_metaIODelayConstrDataRateEdge.toArray(new String[ms_metaIODelayConstrDataRateEdge.size()]);
    }

    public String getDataRateEdgeValue() {
        return metaIODelayConstrDataRateEdgeValue;
    }

    /**
     * Returns -1 when the current value is null or not one of the three options; getContext uses
     * the result as it is.
     */
    public int getDataRateEdgeIndex() {
        return ms_metaIODelayConstrDataRateEdge.indexOf(metaIODelayConstrDataRateEdgeValue);        
    }

    public boolean setDataRateEdgeValue(Object value) {
        // Accepts any object by its toString, such as a combo box item. Returns false and changes
        // nothing when the three-argument Strings.isEqual check finds the text unchanged. The
        // command state is never touched here, unlike in the two-argument setDelayTransition.
        String dataRateValue = null == value ? null : value.toString();
        if(Strings.isEqual(metaIODelayConstrDataRateEdgeValue, dataRateValue, true)) { return false; }
        // The text is stored before the transition is derived. The chain below uses equals, so
        // only exact spellings of the constants map to RISE, FALL or BOTH: 'Dual' gives BOTH,
        // while 'dual' or null gives UNSPECIFIED.
        metaIODelayConstrDataRateEdgeValue = dataRateValue;

        // Update m_delayTrans value using the data rate/edge value
        if(null == metaIODelayConstrDataRateEdgeValue) {
          m_delayTrans = RiseFall.UNSPECIFIED;
        } else if (metaIODelayConstrDataRateEdgeValue.equals(MetaIODelayConstr.SINGLE_RISE)) {
          m_delayTrans = RiseFall.RISE;
        } else if (metaIODelayConstrDataRateEdgeValue.equals(MetaIODelayConstr.SINGLE_FALL)) {
          m_delayTrans = RiseFall.FALL;
        } else if (metaIODelayConstrDataRateEdgeValue.equals(MetaIODelayConstr.DUAL)) {
          m_delayTrans = RiseFall.BOTH;
        } else {
          m_delayTrans = RiseFall.UNSPECIFIED;
        }

        return true;
    }

    /**
     * Synchronous (System or Source) accessor methods
     * @return
     */
    public static String[] getSynchronousValues() {
        return ms_synchronous.toArray(new String[ms_synchronous.size()]);
    }

    public String getSynchronousValue() {
        return m_synchronousValue;
    }

    /**
     * Index 0 for System, 1 for Source and -1 for anything else; getContext uses this as the
     * synchronous part of the key.
     */
    public int getSynchronousIndex() {
        return ms_synchronous.indexOf(m_synchronousValue);        
    }

    public boolean setSynchronousValue(Object value) {
        String synchValue = null == value ? null : value.toString();
        // Changing the mode updates nothing else. The alignments stored for both modes remain, and
        // the next getContext call simply resolves to a different map entry.
        if(Strings.isEqual(m_synchronousValue, synchValue, true)) { return false; }
        m_synchronousValue = synchValue;
        return true;
    }

    /**
     * Input (System / Source synchronous) accessor methods for data / edge to clock alignment value
     * @return
     */
    public static String[] getInputAlignmentValues(String synchronous) {
        // Any value other than System, including Source or unknown text, returns the Source list.
        // synchronous must not be null, because equals is called on it.
        if (synchronous.equals(MetaIODelayConstr.SYSTEM)) {
            return ms_inputSystemAlignment.toArray(new String[ms_inputSystemAlignment.size()]);        
        } else {
            return ms_inputSourceAlignment.toArray(new String[ms_inputSourceAlignment.size()]);        
        }
    }

    /**
     * Reads the alignment stored for the mode passed in, not for the current synchronous value, so
     * a caller can query either mode.
     */
    public String getInputAlignmentValue(String synchronous) {
        if (synchronous.equals(MetaIODelayConstr.SYSTEM)) {
            return getInputSystemAlignmentValue();
        } else {
            return getInputSourceAlignmentValue();
        }
    }

    public int getInputAlignmentIndex(String synchronous) {
        if (synchronous.equals(MetaIODelayConstr.SYSTEM)) {
            return ms_inputSystemAlignment.indexOf(m_inputSystemAlignmentValue);        
        } else {
            return ms_inputSourceAlignment.indexOf(m_inputSourceAlignmentValue); 
        }

    }

    /**
     * Writes only the alignment stored for the given mode and reports whether it changed.
     */
    public boolean setInputAlignmentValue(String synchronous, Object value) {
        if (synchronous.equals(MetaIODelayConstr.SYSTEM)) {
            return setInputSystemAlignmentValue(value);
        } else {
            return setInputSourceAlignmentValue(value);
        }
    }

    /**
     * Input Source Synchronous accessor methods for data / edge to clock alignment value
     * @return
     */
    protected static String[] getInputSourceAlignmentValues() {
        return ms_inputSourceAlignment.toArray(new String[ms_inputSourceAlignment.size()]);
    }

    protected String getInputSourceAlignmentValue() {
        return m_inputSourceAlignmentValue;
    }

    protected int getInputSourceAlignmentIndex() {
        return ms_inputSourceAlignment.indexOf(m_inputSourceAlignmentValue);        
    }

    /**
     * Same pattern as the other string setters: compare with the three-argument Strings.isEqual,
     * store, then report true. There is no command-state handling.
     */
    protected boolean setInputSourceAlignmentValue(Object value) {
        String alignmentValue = null == value ? null : value.toString();
        if(Strings.isEqual(m_inputSourceAlignmentValue, alignmentValue, true)) { return false; }
        m_inputSourceAlignmentValue = alignmentValue;
        return true;
    }
    
    /**
     * Input System Synchronous accessor methods for data / edge to clock alignment value
     * @return
     */
    protected static String[] getInputSystemAlignmentValues() {
        return ms_inputSystemAlignment.toArray(new String[ms_inputSystemAlignment.size()]);
    }

    protected String getInputSystemAlignmentValue() {
        return m_inputSystemAlignmentValue;
    }

    protected int getInputSystemAlignmentIndex() {
        return ms_inputSystemAlignment.indexOf(m_inputSystemAlignmentValue);        
    }

    protected boolean setInputSystemAlignmentValue(Object value) {
        String alignmentValue = null == value ? null : value.toString();
        if(Strings.isEqual(m_inputSystemAlignmentValue, alignmentValue, true)) { return false; }
        m_inputSystemAlignmentValue = alignmentValue;
        return true;
    }
    
    /**
     * Output Synchronous (System / Source synchronous) accessor methods for data / edge to clock alignment value
     * @return
     */
    public static String[] getOutputAlignmentValues(String synchronous) {
        if (synchronous.equals(MetaIODelayConstr.SYSTEM)) {
            return ms_outputSystemAlignment.toArray(new String[ms_outputSystemAlignment.size()]);        
        } else {
            return ms_outputSourceAlignment.toArray(new String[ms_outputSourceAlignment.size()]);        
        }
    }

    /**
     * Returns the fields directly rather than through the protected getters, which gives the same
     * result.
     */
    public String getOutputAlignmentValue(String synchronous) {
        if (synchronous.equals(MetaIODelayConstr.SYSTEM)) {
            return m_outputSystemAlignmentValue;
        } else {
            return m_outputSourceAlignmentValue;
        }
    }

    public int getOutputAlignmentIndex(String synchronous) {
        if (synchronous.equals(MetaIODelayConstr.SYSTEM)) {
            return ms_outputSystemAlignment.indexOf(m_outputSystemAlignmentValue);        
        } else {
            return ms_outputSourceAlignment.indexOf(m_outputSourceAlignmentValue); 
        }

    }

    public boolean setOutputAlignmentValue(String synchronous, Object value) {
        if (synchronous.equals(MetaIODelayConstr.SYSTEM)) {
            return setOutputSystemAlignmentValue(value);
        } else {
            return setOutputSourceAlignmentValue(value);
        }
    }
    
    /**
     * Output Source Synchronous accessor methods for data / edge to clock alignment value
     * @return
     */
    protected static String[] getOutputSourceAlignmentValues() {
        return ms_outputSourceAlignment.toArray(new String[ms_outputSourceAlignment.size()]);
    }

    protected String getOutputSourceAlignmentValue() {
        return m_outputSourceAlignmentValue;
    }

    protected int getOutputSourceAlignmentIndex() {
        return ms_outputSourceAlignment.indexOf(m_outputSourceAlignmentValue);        
    }

    protected boolean setOutputSourceAlignmentValue(Object value) {
        String alignmentValue = null == value ? null : value.toString();
        if(Strings.isEqual(m_outputSourceAlignmentValue, alignmentValue, true)) { return false; }
        m_outputSourceAlignmentValue = alignmentValue;
        return true;
    }
    
    /**
     * Output System Synchronous accessor methods for data / edge to clock alignment value
     * @return
     */
    protected static String[] getOutputSystemAlignmentValues() {
        return ms_outputSystemAlignment.toArray(new String[ms_outputSystemAlignment.size()]);
    }

    protected String getOutputSystemAlignmentValue() {
        return m_outputSystemAlignmentValue;
    }

    protected int getOutputSystemAlignmentIndex() {
        return ms_outputSystemAlignment.indexOf(m_outputSystemAlignmentValue);        
    }

    protected boolean setOutputSystemAlignmentValue(Object value) {
        String alignmentValue = null == value ? null : value.toString();
        if(Strings.isEqual(m_outputSystemAlignmentValue, alignmentValue, true)) { return false; }
        m_outputSystemAlignmentValue = alignmentValue;
        return true;
    }
 
    
    @Override
    public boolean setCreate(Object _create) {
        // The superclass result is returned unchanged. The propagation below runs even when that
        // result shows no change, so every sub-command is brought back in line on each call.
        boolean create = super.setCreate(_create);

        // Propagate setCreate() to meta-constraint's sub-command constraints
        if (null != m_virtualClockConstr) {
            // The virtual clock receives the raw argument, while the other sub-commands receive
            // getCreate(), the value as the superclass stored it.
            m_virtualClockConstr.setCreate(_create);
        }
        for (SdcSetMulticyclePathConstr multicyclePathConstr : m_multicyclePathConstrs) {
            multicyclePathConstr.setCreate(this.getCreate());
        }
        // These four calls need subclass overrides of the child getters. The base versions return
        // null, which would make these calls throw.
        this.getRiseMinConstraint().setCreate(this.getCreate());
        this.getRiseMaxConstraint().setCreate(this.getCreate());
        this.getFallMinConstraint().setCreate(this.getCreate());
        this.getFallMaxConstraint().setCreate(this.getCreate());

        return create;

    }

    /**
     * IO Delay Budget is an input interface type.
     * @return
     */
    @Override
    public boolean isInput() {
        // Every output branch in getContext, getDataInContext,
        // getDelayValuesEquationsInContextAsString and the alignment lookups is taken only if a
        // subclass returns false here.
        return true;
    }
       
    /**
     * Clock period accessor method
     * @return The clock period
     */
    public Float getClockPeriod() {
      return m_clockPeriod;
    }
    
    public void setClockPeriod(Float period) {
      m_clockPeriod = period;
    }

    /**
     * @see SdcIODelayConstrI#getClockAsString()
     */
    @Override
    public String getClockAsString() {
      // Wraps the stored name, so clk_a becomes [get_clocks {clk_a}]. The empty string stored for
      // a null setClock argument gives [get_clocks {}].
      return "[get_clocks {" + m_clockStr + "}]";
    }
    
    /**
     * Get name of clock
     * @return String of clock name
     */
    public String getClockName() {
      return m_clockStr;
    }

    /**
     * @see SdcIODelayConstrI#getObjsAsString()
     */
    @Override
    public String getObjsAsString() {
      return m_objsStr;
    }
    
    /**
     * Get name of object
     * @return String of the object name
     */
    public String getObjName() {
      // Takes the text between the first '{' and the first '}', so [get_ports {din[3]}] yields
      // din[3]. Text lacking either brace is returned whole.
      if (m_objsStr.contains("{") && m_objsStr.contains("}")) {
        return m_objsStr.substring(m_objsStr.indexOf("{") + 1,m_objsStr.indexOf("}"));
      } else {
        return m_objsStr;
      }
    }

    /**
     * @see SdcIODelayConstrI#getRefPinAsString()
     */
    @Override
    public String getRefPinAsString() {
      // not used
      return null;
    }

    @Override
    public void setCurrentCellName(String cellName) {
      super.setCurrentCellName(cellName);

    }
    
    /** Sets the clock on this meta-constraint and on its 'child' min/max constraints
     * @return True if the clock value was set
     */
    public boolean setClock(Object value) {
      // The command state is never updated on this path. The children are set even when the name
      // is unchanged and the call returns false, and they receive the formatted get_clocks text
      // rather than the bare name.
      boolean clockSet = setClock(value,false);
      this.getRiseMinConstraint().setClock(this.getClockAsString());
      this.getRiseMaxConstraint().setClock(this.getClockAsString());
      this.getFallMinConstraint().setClock(this.getClockAsString());
      this.getFallMaxConstraint().setClock(this.getClockAsString());

      return clockSet;
    }

    public boolean setClock(Object value, boolean updateCmdState) {
      // Null becomes the empty string, so m_clockStr is never null after this call.
      final String clockStr = (null == value) ? "" : value.toString();
      if(Strings.isEqual(m_clockStr, clockStr)) { return false; } 
      m_clockStr = clockStr;
      // With updateCmdState set, a committed constraint becomes modified when the value changes. A
      // modified one goes back to committed only when reverting is allowed, a wrapper is attached,
      // and the new text equals the wrapper's clock text.
      if(updateCmdState) {
          if(SdcCmdState.COMMITTED_UNMODIFIED == m_state) {
              this.setState(SdcCmdState.UNCOMMITTED_MODIFIED);
          } else if(m_allowCmdStateRevert && SdcCmdState.UNCOMMITTED_MODIFIED == m_state && null != m_wrapperConstr && Strings.isEqual(m_clockStr, ((SdcIODelayConstrI)m_wrapperConstr).getClockAsString())) {
              this.setState(SdcCmdState.COMMITTED_UNMODIFIED);
          }
      }
      return true;
    }
    
    /** Sets the objects on this meta-constraint and on its 'child' min/max constraints
     * @return True if the objects value was set
     */
    public boolean setObjects(Object value) {
      // Children receive the stored object text unchanged, again even when nothing changed and the
      // result is false.
      boolean objectSet = setObjects(value,false);
      this.getRiseMinConstraint().setObjects(this.getObjsAsString());
      this.getRiseMaxConstraint().setObjects(this.getObjsAsString());
      this.getFallMinConstraint().setObjects(this.getObjsAsString());
      this.getFallMaxConstraint().setObjects(this.getObjsAsString());
      return objectSet;
    }
    
    public boolean setObjects(Object value, boolean updateCmdState) {
      final String objsStr = (null == value) ? "" : value.toString();
      if(Strings.isEqual(m_objsStr, objsStr)) { return false; }
      m_objsStr = objsStr;
      // Same committed/modified rules as setClock, except that the wrapper comparison uses the
      // three-argument Strings.isEqual form.
      if(updateCmdState) {
          if(SdcCmdState.COMMITTED_UNMODIFIED == m_state) {
              this.setState(SdcCmdState.UNCOMMITTED_MODIFIED);
          } else if(m_allowCmdStateRevert && SdcCmdState.UNCOMMITTED_MODIFIED == m_state && null != m_wrapperConstr && Strings.isEqual(m_objsStr, ((SdcIODelayConstrI)m_wrapperConstr).getObjsAsString(), true)) {
              this.setState(SdcCmdState.COMMITTED_UNMODIFIED);
          }
      }
      return true;
    }
    
    /**
     * @see SdcIODelayConstrI#getClockEdge()
     */
    @Override
    public RiseFall getClockEdge() {
      // not used
      return null;
    }

    /**
     * @see SdcIODelayConstrI#isLevelSensitive()
     */
    @Override
    public boolean isLevelSensitive() {
      // not used
      return false;
    }

    /**
     * @see SdcIODelayConstrI#getDelayTransition()
     */
    @Override
    public RiseFall getDelayTransition() {
      return m_delayTrans;
    }

    /**
     * @see SdcIODelayConstrI#getPathDelayMinMax()
     */
    @Override
    public MinMax getPathDelayMinMax() {
      return m_delayMinMax;
    }

    /** Sets the delay transition with no updateCmdstate 
     * @param value New delay transition value to set
     * @return True if delay transition was set to updated value
     */
    public boolean setDelayTransition(final Object value) {
      // Delegates without a command-state update; init relies on this form.
      return setDelayTransition(value, false);
    }
    
    /** 
     * Delay transition accessor method
     * @param value Delay transition value new value to set
     * @param updateCmdState Set to true to update the command state
     * @return True if the delay transition value has changed
     */
    public boolean setDelayTransition(final Object value, final boolean updateCmdState) {
        // Null maps straight to UNSPECIFIED; any other value goes through RiseFall.fromString on
        // its text.
        final RiseFall delayTrans = (null == value) ? RiseFall.UNSPECIFIED : RiseFall.fromString(value.toString());
        // A reference comparison is enough here, because the switch below shows RiseFall is an
        // enum.
        if(m_delayTrans == delayTrans) { return false; }

        // Update the data rate/edge value based on value
        switch(delayTrans) {
        case RISE:
          metaIODelayConstrDataRateEdgeValue = MetaIODelayConstr.SINGLE_RISE;
          break;
        case FALL:
          metaIODelayConstrDataRateEdgeValue = MetaIODelayConstr.SINGLE_FALL;
          break;
        case BOTH:
          metaIODelayConstrDataRateEdgeValue = MetaIODelayConstr.DUAL;
          break;
        default:
          break;
        }

        // Assigned after the switch, so the data rate string and the transition have both changed
        // before any command-state update.
        m_delayTrans = delayTrans;

        // The revert compares against the wrapper's own transition. Example: a committed RISE
        // wrapper set to FALL becomes modified; setting RISE again returns it to committed when
        // reverting is allowed.
        if(updateCmdState) {
          if(SdcCmdState.COMMITTED_UNMODIFIED == m_state) {
              this.setState(SdcCmdState.UNCOMMITTED_MODIFIED);
          } else if(m_allowCmdStateRevert && SdcCmdState.UNCOMMITTED_MODIFIED == m_state && null != m_wrapperConstr && m_delayTrans == ((SdcIODelayConstrI)m_wrapperConstr).getDelayTransition()) {
              this.setState(SdcCmdState.COMMITTED_UNMODIFIED);
          }
        }

        return true;
    }
    
    /** Sets the path-delay min-max with no updateCmdstate 
    *
    * @see MinMax
    * @param value to set as an object
    * @return true if value was successfully set
    */
    public boolean setPathDelayMinMax(final Object value) {
      return setPathDelayMinMax(value, false);
    }
  
    /** 
     * Sets the path-delay min-max based on an input object
     * 
     * @see MinMax
     * 
     * @param value to set as an object
     * @param updateCmdState True if we need to update the command state
     * @return true if value was successfully set
     */
    public boolean setPathDelayMinMax(final Object value, final boolean updateCmdState) {
        // MinMax.get resolves the text, and null maps to MinMax.DEFAULT. Change is detected by
        // reference comparison with the stored value.
        final MinMax delayMinMax = (null == value) ? MinMax.DEFAULT : MinMax.get(value.toString());
        if(m_delayMinMax == delayMinMax) { return false; }
        m_delayMinMax = delayMinMax;

        // Same committed/modified transitions as setDelayTransition, compared against the
        // wrapper's path-delay min/max.
        if(updateCmdState) {
          if(SdcCmdState.COMMITTED_UNMODIFIED == m_state) {
              this.setState(SdcCmdState.UNCOMMITTED_MODIFIED);
          } else if(m_allowCmdStateRevert && SdcCmdState.UNCOMMITTED_MODIFIED == m_state && null != m_wrapperConstr && m_delayMinMax == ((SdcIODelayConstrI)m_wrapperConstr).getPathDelayMinMax()) {
              this.setState(SdcCmdState.COMMITTED_UNMODIFIED);
          }
        }

        return true;
    }
    
    /**
     * @see SdcIODelayConstrI#isAddDelay()
     */
    @Override
    public boolean isAddDelay() {
      // not used
      return false;
    }

    /**
     * @see SdcIODelayConstrI#getLatenciesIncluded()
     */
    @Override
    public NetworkSourceLatency getLatenciesIncluded() {
      // not used
      return null;
    }
    
    /**
     * @see SdcIODelayConstrI#getDelayValue()
     */
    @Override
    public Float getDelayValue() {
      // not used
      return null;
    }
    
    public void setStatus(String status) {
      // Writes to the entry for the current context, creating and caching it first if needed. The
      // status therefore belongs to one combination of choices, and changing any choice shows a
      // different entry's status.
      MetaIODelayConstrData metaIODelayConstrData = getDelayDataInContext(); 
      if(metaIODelayConstrData != null) {
        metaIODelayConstrData.setStatus(status);
      }
    }
    
    public String getStatus() {
      // Empty string unless the current context entry supplies a status.
      String status = "";
      MetaIODelayConstrData metaIODelayConstrData = getDelayDataInContext(); 
      if(metaIODelayConstrData != null) {
        status = metaIODelayConstrData.getStatus();
      }
      return status;
    }

    /**
     * Takes the trace delays from the registered entry for the current context, found by name
     * prefix, and not from constrData, so they must already be stored in that map. Each record of
     * constrData is then converted and routed to its child in list order.
     */
    public void setDelayValues(MetaIODelayConstrData constrData) {
      
      // Get trce delay values for route delay calculation, if route delays are included
      Float trceDlyMin = getDelayValue("trce_dly_min");
      Float trceDlyMax = getDelayValue("trce_dly_max");

      ArrayList<MetaIODelayValueRecord> records = constrData.getValueRecords();
      for(MetaIODelayValueRecord record : records) {  
          String name = record.getDelayName();
          // Records whose names match no branch, such as the trace delays themselves, come back
          // rounded and are then ignored by setNewConstraintDelayValue. A null record value stays
          // null and is passed to the child as null.
          Float value = calculateDelayValue(name, record.getDelayValue(), trceDlyMin, trceDlyMax);
          setNewConstraintDelayValue(name, value);
      }         
    }
    
    /** Get the IODelayConstrData from the input delay HashMap, creating and registering it if missing
     * @return instance of the IODelayConstrData from the HashMap using the current context as
     * the key into the HashMap
    */
    public MetaIODelayConstrData getDelayDataInContext() {
      MetaIODelayConstrData metaIODelayConstrData = null;
      
      int context = getContext();
      // The map is keyed by getContext, so each combination of direction, mode, alignment and data
      // rate keeps its own parameter list, values and status.
      HashMap<Integer, MetaIODelayConstrData> delayDataMap = WizardConstrRegister.getIODelayConstrDataMap(this);

      if((delayDataMap != null) && delayDataMap.containsKey(context)) {
        metaIODelayConstrData = delayDataMap.get(context);
      }
      
      // Add delay data to the map if not found
      if(metaIODelayConstrData == null) {
        // On a miss a fresh template with null values is built. It is cached only when the
        // registry returned a map; otherwise each call yields a new, unshared object, and anything
        // written to it is lost.
        metaIODelayConstrData = getDataInContext();
        if(delayDataMap != null) {
          delayDataMap.put(context, metaIODelayConstrData);
        }
      }
      return metaIODelayConstrData;
    }
    
    /** Get the context hash code given the constraints options
     * @return the key for the current options into the IODelayConstrData HashMap
     */
    protected int getContext() {
      // 0 for input, 1 for output.
      int io = isInput() ? 0 : 1;
      int synchronous = getSynchronousIndex();
      int alignment;
      // The alignment index comes from the list for the current mode, so Edge (System input) and
      // Center (Source input) both give 0 and are told apart only by the synchronous index.
      if (this.isInput()) {
        alignment = getInputAlignmentIndex(getSynchronousValue());
      } else {
        alignment = getOutputAlignmentIndex(getSynchronousValue());
      }
      int dataRateEdge = getDataRateEdgeIndex();
      // Example: input, System, Edge, Dual gives indices 0, 0, 0, 2 and key 15699859.
      return getContextHashCode(io,synchronous,alignment,dataRateEdge);
    }
    
    /** Return the MetaIODelayConstrData depending on the user selection of interface type, alignment and edge
     * @return an instance of MetaIODelayConstrData containing the delay value records for the constraint based on the selection
    */
    protected MetaIODelayConstrData getDataInContext() {
      // Builds a new entry whose records all start with null values. The records added, and their
      // order, define the named parameters that exist for this context.
      MetaIODelayConstrData metaIODelayConstrData = new MetaIODelayConstrData();

      // Set the delay values equation string that can be used to calculate the delay values
      metaIODelayConstrData.setEquations(getDelayValuesEquationsInContextAsString());
      
      String alignment;
      String dataRateEdge = getDataRateEdgeValue();
      String synchronous = getSynchronousValue();
      
      if (isInput()) {
        
        alignment = getInputAlignmentValue(synchronous);
        // A switch on a String throws NullPointerException on null, so the synchronous, alignment
        // and data rate values must all be set when this runs. Unknown strings fall to default and
        // add nothing.
        switch(synchronous) {
          case MetaIODelayConstr.SYSTEM:
            switch(alignment) {
              // System Edge: Dual needs separate rise and fall clock-to-output delays, while a
              // single rate needs one min/max pair. Both cases are followed by the two trace
              // delays.
              case MetaIODelayConstr.EDGE:
                switch(dataRateEdge) {
                  case MetaIODelayConstr.DUAL:
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("trco_min", null, MetaIODelayConstr.NS, "Minimum clock to output delay from rising edge (external device)"));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("trco_max", null, MetaIODelayConstr.NS, "Maximum clock to output delay from rising edge (external device)"));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("tfco_min", null, MetaIODelayConstr.NS, "Minimum clock to output delay from falling edge (external device)"));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("tfco_max", null, MetaIODelayConstr.NS, "Maximum clock to output delay from falling edge (external device)"));
                    break;
                  case MetaIODelayConstr.SINGLE_FALL:
                  case MetaIODelayConstr.SINGLE_RISE:       
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("tco_min", null, MetaIODelayConstr.NS, "Minimum clock to output delay (external device)" ));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("tco_max", null, MetaIODelayConstr.NS, "Maximum clock to output delay (external device)" ));
                    break;
                  default:
                    break;
                }
                // Added for every System Edge data rate after the edge-specific records;
                // setDelayValues later reads these back by the names trce_dly_min and
                // trce_dly_max.
                metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("trce_dly_min", null, MetaIODelayConstr.NS, "Minimum board trace delay" ));
                metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("trce_dly_max", null, MetaIODelayConstr.NS, "Maximum board trace delay" ));
                break;
              default:
                break;
            }
            break;
          case MetaIODelayConstr.SOURCE:
            switch(alignment) {
              // Center records are data-valid windows. Dual lists both edges, while a single rate
              // lists only the selected edge.
              case MetaIODelayConstr.CENTER:
                switch(dataRateEdge) {
                  case MetaIODelayConstr.DUAL:
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("dv_bre", null, MetaIODelayConstr.NS, "Data valid before the rising clock edge"));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("dv_are", null, MetaIODelayConstr.NS, "Data valid after the rising clock edge"));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("dv_bfe", null, MetaIODelayConstr.NS, "Data valid before the falling clock edge"));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("dv_afe", null, MetaIODelayConstr.NS, "Data valid after the falling clock edge"));
                    break;
                  case MetaIODelayConstr.SINGLE_FALL:
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("dv_bfe", null, MetaIODelayConstr.NS, "Data valid before the falling clock edge"));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("dv_afe", null, MetaIODelayConstr.NS, "Data valid after the falling clock edge"));
                    break;
                  case MetaIODelayConstr.SINGLE_RISE:
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("dv_bre", null, MetaIODelayConstr.NS, "Data valid before the rising clock edge"));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("dv_are", null, MetaIODelayConstr.NS, "Data valid after the rising clock edge"));
                    break;
                  default:
                    break;
                }
                break;
              // Edge MMCM and Edge Direct share the same skew parameters; they differ only in
              // calculateDelayValue, the routing and the equations.
              case MetaIODelayConstr.EDGE_MMCM:
              case MetaIODelayConstr.EDGE_DIRECT:
                switch(dataRateEdge) {
                  case MetaIODelayConstr.DUAL:
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("skew_bre", null, MetaIODelayConstr.NS, "Data invalid before the rising clock edge"));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("skew_are", null, MetaIODelayConstr.NS, "Data invalid after the rising clock edge"));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("skew_bfe", null, MetaIODelayConstr.NS, "Data invalid before the falling clock edge"));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("skew_afe", null, MetaIODelayConstr.NS, "Data invalid after the falling clock edge"));
                    break;
                  case MetaIODelayConstr.SINGLE_FALL:
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("skew_bfe", null, MetaIODelayConstr.NS, "Data invalid before the falling clock edge"));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("skew_afe", null, MetaIODelayConstr.NS, "Data invalid after the falling clock edge"));
                    break;
                  case MetaIODelayConstr.SINGLE_RISE:
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("skew_bre", null, MetaIODelayConstr.NS, "Data invalid before the rising clock edge"));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("skew_are", null, MetaIODelayConstr.NS, "Data invalid after the rising clock edge"));
                    break;
                  default:
                    break;
                }
                break;
              default:
                break;
            }
            
            break;
          default:
            break;
        }
      } else {  //output IO Delay constraint

        // Output entries list setup and hold requirements plus trace delays for Setup/Hold in
        // either mode, and skew windows for Source Skew.
        alignment = getOutputAlignmentValue(synchronous);
        switch(synchronous) {
          case MetaIODelayConstr.SYSTEM:
            switch(alignment) {
              case MetaIODelayConstr.SETUP_HOLD:
                switch(dataRateEdge) {
                  case MetaIODelayConstr.DUAL:
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("tsu_r", null, MetaIODelayConstr.NS, "Destination device setup time requirement for rising edge"));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("thd_r", null, MetaIODelayConstr.NS, "Destination device hold time requirement for rising edge"));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("tsu_f", null, MetaIODelayConstr.NS, "Destination device setup time requirement for falling edge"));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("thd_f", null, MetaIODelayConstr.NS, "Destination device hold time requirement for falling edge"));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("trce_dly_max", null, MetaIODelayConstr.NS, "Maximum board trace delay"));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("trce_dly_min", null, MetaIODelayConstr.NS, "Minimum board trace delay"));
                    break;
                  case MetaIODelayConstr.SINGLE_FALL:
                  case MetaIODelayConstr.SINGLE_RISE:       
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("tsu", null, MetaIODelayConstr.NS, "Destination device setup time requirement"));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("thd", null, MetaIODelayConstr.NS, "Destination device hold time requirement"));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("trce_dly_max", null, MetaIODelayConstr.NS, "Maximum board trace delay"));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("trce_dly_min", null, MetaIODelayConstr.NS, "Minimum board trace delay"));
                    break;
                  default:
                    break;
                }
                break;
              default:
                break;
            }
            break;
          case MetaIODelayConstr.SOURCE:
            switch(alignment) {
              case MetaIODelayConstr.SETUP_HOLD:
                switch(dataRateEdge) {
                  case MetaIODelayConstr.DUAL:
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("tsu_r", null, MetaIODelayConstr.NS, "Destination device setup time requirement for rising edge"));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("thd_r", null, MetaIODelayConstr.NS, "Destination device hold time requirement for rising edge"));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("tsu_f", null, MetaIODelayConstr.NS, "Destination device setup time requirement for falling edge"));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("thd_f", null, MetaIODelayConstr.NS, "Destination device hold time requirement for falling edge"));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("trce_dly_max", null, MetaIODelayConstr.NS, "Maximum board trace delay"));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("trce_dly_min", null, MetaIODelayConstr.NS, "Minimum board trace delay"));
                    break;
                  case MetaIODelayConstr.SINGLE_FALL:
                  case MetaIODelayConstr.SINGLE_RISE:       
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("tsu", null, MetaIODelayConstr.NS, "Destination device setup time requirement"));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("thd", null, MetaIODelayConstr.NS, "Destination device hold time requirement"));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("trce_dly_max", null, MetaIODelayConstr.NS, "Maximum board trace delay"));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("trce_dly_min", null, MetaIODelayConstr.NS, "Minimum board trace delay"));
                    break;
                  default:
                    break;
                }
                break;
              // Output skew names put the edge first, as in bre_skew, while input skew names put
              // it last. Later routing uses contains, so both forms match.
              case MetaIODelayConstr.SKEW:
                switch(dataRateEdge) {
                  case MetaIODelayConstr.DUAL:
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("bre_skew", null, MetaIODelayConstr.NS, "Skew requirement before rising edge"));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("are_skew", null, MetaIODelayConstr.NS, "Skew requirement after rising edge"));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("bfe_skew", null, MetaIODelayConstr.NS, "Skew requirement before falling edge"));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("afe_skew", null, MetaIODelayConstr.NS, "Skew requirement after falling edge"));
                    break;
                  case MetaIODelayConstr.SINGLE_FALL:
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("bfe_skew", null, MetaIODelayConstr.NS, "Skew requirement before falling edge"));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("afe_skew", null, MetaIODelayConstr.NS, "Skew requirement after falling edge"));
                    break;
                  case MetaIODelayConstr.SINGLE_RISE:       
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("bre_skew", null, MetaIODelayConstr.NS, "Skew requirement before rising edge"));
                    metaIODelayConstrData.addValueRecord(new MetaIODelayValueRecord("are_skew", null, MetaIODelayConstr.NS, "Skew requirement after rising edge"));
                    break;
                  default:
                    break;
                }
                break;
              default:
                break;
            }
            
            break;
          default:
            break;
        }
      }
      
      return metaIODelayConstrData;
    }

    public void setDelayData(MetaIODelayConstrData data) {
      // Merges into the current context's entry and creates that entry if it is absent; how addAll
      // merges is up to MetaIODelayConstrData.
      this.getDelayDataInContext().addAll(data);
    }
    
    public void setDelayDataAndContext(MetaIODelayConstrData metaIODelayConstrData) {
      HashMap<Integer, MetaIODelayConstrData> delayDataMap = WizardConstrRegister.getIODelayConstrDataMap(this);
      int context = getContext();

      // Merges only when the registry already holds an entry for the current context. Unlike
      // setDelayData it never creates one, and a null argument or missing map is ignored.
      if((delayDataMap != null) && metaIODelayConstrData != null && delayDataMap.containsKey(context)) {
        this.setDelayData(metaIODelayConstrData);
      }
    }
    
    /** Return the String value of the delay equations depending on the user's choice for interface type and edge
     * @return the String value of the delay equations depending on the user's choice for interface type and edge
    */
    protected String getDelayValuesEquationsInContextAsString() {
      // Returns null when no branch matches. Equations are joined by a comma with no space; System
      // Edge Single Rise gives 'Rise Max = tco_max + trce_dly_max,Rise Min = tco_min +
      // trce_dly_min'.
      String alignment;
      String delayEquations = null;
      String dataRateEdge = getDataRateEdgeValue();
      String synchronous = getSynchronousValue();

      if (this.isInput()) {
        
        alignment = getInputAlignmentValue(synchronous);
        switch(synchronous) {
          case MetaIODelayConstr.SYSTEM:
            switch(alignment) {
              case MetaIODelayConstr.EDGE:
                switch(dataRateEdge) {
                  case MetaIODelayConstr.DUAL:
                    delayEquations = ("Rise Max = trco_max + trce_dly_max,");
                    delayEquations = (delayEquations + "Rise Min = trco_min + trce_dly_min,");
                    delayEquations = (delayEquations + "Fall Max = tfco_max + trce_dly_max,");
                    delayEquations = (delayEquations + "Fall Min = tfco_min + trce_dly_min");
                    break;
                  case MetaIODelayConstr.SINGLE_FALL:
                    delayEquations = ("Fall Max = tco_max + trce_dly_max,");
                    delayEquations = (delayEquations + "Fall Min = tco_min + trce_dly_min");
                    break;
                  case MetaIODelayConstr.SINGLE_RISE:
                    delayEquations = ("Rise Max = tco_max + trce_dly_max,");
                    delayEquations = (delayEquations + "Rise Min = tco_min + trce_dly_min");
                    break;
                  default:
                    break;
                }
                break;
              default:
                break;
            }
            break;
          case MetaIODelayConstr.SOURCE:
            switch(alignment) {
              case MetaIODelayConstr.CENTER:
                switch(dataRateEdge) {
                  case MetaIODelayConstr.DUAL:
                    // Dual uses half the period, e.g. a period of 8 and dv_bfe of 1 give Rise Max
                    // = 4 - 1 = 3.
                    delayEquations = ("Rise Max = (period / 2) - dv_bfe,");
                    delayEquations = (delayEquations + "Rise Min = dv_are,");
                    delayEquations = (delayEquations + "Fall Max = (period / 2) - dv_bre,");
                    delayEquations = (delayEquations + "Fall Min = dv_afe");
                    break;
                  case MetaIODelayConstr.SINGLE_FALL:
                    delayEquations = ("Fall Max = period - dv_bfe,");
                    delayEquations = (delayEquations + "Fall Min = dv_afe");
                    break;
                  case MetaIODelayConstr.SINGLE_RISE:
                    delayEquations = ("Rise Max = period - dv_bre,");
                    delayEquations = (delayEquations + "Rise Min = dv_are");
                    break;
                  default:
                    break;
                }
                break;
              case MetaIODelayConstr.EDGE_DIRECT:
                switch(dataRateEdge) {
                  case MetaIODelayConstr.DUAL:
                    delayEquations = ("Rise Max = (period / 2) + skew_afe,");
                    delayEquations = (delayEquations + "Rise Min = (period / 2) - skew_bfe,");
                    delayEquations = (delayEquations + "Fall Max = (period / 2) + skew_are,");
                    delayEquations = (delayEquations + "Fall Min = (period / 2) - skew_bre");
                    break;
                  case MetaIODelayConstr.SINGLE_FALL:
                    delayEquations = ("Fall Max = period + skew_afe,");
                    delayEquations = (delayEquations + "Fall Min = period - skew_bfe");
                    break;
                  case MetaIODelayConstr.SINGLE_RISE:
                    delayEquations = ("Rise Max = period + skew_are,");
                    delayEquations = (delayEquations + "Rise Min = period - skew_bre");
                    break;
                  default:
                    break;
                }
                break;
              case MetaIODelayConstr.EDGE_MMCM:
                switch(dataRateEdge) {
                  case MetaIODelayConstr.DUAL:
                    delayEquations = ("Rise Max = skew_are,");
                    delayEquations = (delayEquations + "Rise Min = -skew_bre,");
                    delayEquations = (delayEquations + "Fall Max = skew_afe,");
                    delayEquations = (delayEquations + "Fall Min = -skew_bfe");
                    break;
                  case MetaIODelayConstr.SINGLE_FALL:
                    delayEquations = ("Fall Max = skew_afe,");
                    delayEquations = (delayEquations + "Fall Min = -skew_bfe");
                    break;
                  case MetaIODelayConstr.SINGLE_RISE:
                    delayEquations = ("Rise Max = skew_are,");
                    delayEquations = (delayEquations + "Rise Min = -skew_bre");
                    break;
                  default:
                    break;
                }
                break;
              default:
                break;
            }
            
            break;
          default:
            break;
        }
      } else {  //output IO Delay constraint

        alignment = getOutputAlignmentValue(synchronous);
        // Output equations switch on alignment alone, so the Setup/Hold text is the same for
        // System and Source outputs.
        switch(alignment) {
          case MetaIODelayConstr.SETUP_HOLD:
            switch(dataRateEdge) {
              case MetaIODelayConstr.DUAL:
                delayEquations = ("Rise Max = trce_dly_max + tsu_r,");
                delayEquations = (delayEquations + "Rise Min = trce_dly_min - thd_r,");
                delayEquations = (delayEquations + "Fall Max = trce_dly_max + tsu_f,");
                delayEquations = (delayEquations + "Fall Min = trce_dly_min - thd_f");
                break;
              case MetaIODelayConstr.SINGLE_FALL:
                delayEquations = ("Fall Max = trce_dly_max + tsu,");
                delayEquations = (delayEquations + "Fall Min = trce_dly_min - thd");
                break;
              case MetaIODelayConstr.SINGLE_RISE:
                delayEquations = ("Rise Max = trce_dly_max + tsu,");
                delayEquations = (delayEquations + "Rise Min = trce_dly_min - thd");
                break;
              default:
                break;
            }
            break;
          case MetaIODelayConstr.SKEW:
            switch(dataRateEdge) {
              case MetaIODelayConstr.DUAL:
                delayEquations = ("Rise Max = (period / 2) - afe_skew,");
                delayEquations = (delayEquations + "Rise Min = bre_skew,");
                delayEquations = (delayEquations + "Fall Max = (period / 2) - are_skew,");
                delayEquations = (delayEquations + "Fall Min = bfe_skew");
                break;
              case MetaIODelayConstr.SINGLE_FALL:
                delayEquations = ("Fall Max = period - afe_skew,");
                delayEquations = (delayEquations + "Fall Min = bfe_skew");
                break;
              case MetaIODelayConstr.SINGLE_RISE:
                delayEquations = ("Rise Max = period - are_skew,");
                delayEquations = (delayEquations + "Rise Min = bre_skew");
                break;
              default:
                break;
            }
            break;
          default:
            break;
        }
      }
      
      return delayEquations;
    }

    @Override
    public String getName() {
      // Concatenates clock and object text with no separator, so clk_a and [get_ports {d}] give
      // clk_a[get_ports {d}].
      return m_clockStr + m_objsStr;
    }
      
    @Override
    public String getCmdStr() {
        // Joins the command strings with newlines. trim drops the final newline, and an empty
        // array gives an empty string.
        final String[] cmdStrs = this.getCmdStrs();
        final StringBuilder sb = new StringBuilder();
        for (String cmdStr : cmdStrs) {
            sb.append(cmdStr).append("\n");
        }
        return sb.toString().trim();
    }

    /**
     * Returns the array of SDC strings for this meta-constraint.
     */
    @Override
    public String[] getCmdStrs() {
        ArrayList<String> cmdStrs = new ArrayList<String>();

        // Order is fixed: fall min, fall max, rise min, rise max. Dual with BOTH gives four
        // strings, while Single Rise with MAX gives only the rise-max command. Selection follows
        // the data rate string, not m_delayTrans.
        String dataRateAndEdge = getDataRateEdgeValue();
        // Add the fall min/max constraints, if applicable
        if(dataRateAndEdge.equals(MetaIODelayConstr.DUAL) ||
               dataRateAndEdge.equals(MetaIODelayConstr.SINGLE_FALL)) {
          if(getPathDelayMinMax().equals(MinMax.BOTH) ||
                 getPathDelayMinMax().equals(MinMax.MIN)) {
            cmdStrs.add(this.getFallMinConstraint().getCmdStr());
          }
          if(getPathDelayMinMax().equals(MinMax.BOTH) ||
             getPathDelayMinMax().equals(MinMax.MAX)) {
            cmdStrs.add(this.getFallMaxConstraint().getCmdStr());
          }
        }
        if(dataRateAndEdge.equals(MetaIODelayConstr.DUAL) ||
               dataRateAndEdge.equals(MetaIODelayConstr.SINGLE_RISE)) {
          if(getPathDelayMinMax().equals(MinMax.BOTH) ||
                 getPathDelayMinMax().equals(MinMax.MIN)) {
            cmdStrs.add(this.getRiseMinConstraint().getCmdStr());
          }
          if(getPathDelayMinMax().equals(MinMax.BOTH) ||
             getPathDelayMinMax().equals(MinMax.MAX)) {
            cmdStrs.add(this.getRiseMaxConstraint().getCmdStr());
          }
        }

        return HCollectionUtils.toStringArray(cmdStrs);
    }

    @Override
    public SdcConstrI[] getConstrs() {
      // Same selection and order as getCmdStrs, but returns the child objects themselves.
      ArrayList<SdcConstrI> sdcConstrIs = new ArrayList<SdcConstrI>();
      
      String dataRateAndEdge = getDataRateEdgeValue();
      // Get the fall min/max constraints, if applicable
      if(dataRateAndEdge.equals(MetaIODelayConstr.DUAL) ||
             dataRateAndEdge.equals(MetaIODelayConstr.SINGLE_FALL)) {
        if(getPathDelayMinMax().equals(MinMax.BOTH) ||
               getPathDelayMinMax().equals(MinMax.MIN)) {
          sdcConstrIs.add(this.getFallMinConstraint());
        }
        if(getPathDelayMinMax().equals(MinMax.BOTH) ||
           getPathDelayMinMax().equals(MinMax.MAX)) {
          sdcConstrIs.add(this.getFallMaxConstraint());
        }
      }
      if(dataRateAndEdge.equals(MetaIODelayConstr.DUAL) ||
             dataRateAndEdge.equals(MetaIODelayConstr.SINGLE_RISE)) {
        if(getPathDelayMinMax().equals(MinMax.BOTH) ||
               getPathDelayMinMax().equals(MinMax.MIN)) {
          sdcConstrIs.add(this.getRiseMinConstraint());
        }
        if(getPathDelayMinMax().equals(MinMax.BOTH) ||
            getPathDelayMinMax().equals(MinMax.MAX)) {
          sdcConstrIs.add(this.getRiseMaxConstraint());
        }
      }
      // The virtual clock goes in front only when a delay child was chosen, so an entry with no
      // selected children yields an empty array even if a virtual clock is set.
      if(!sdcConstrIs.isEmpty() && null != m_virtualClockConstr)  {
          sdcConstrIs.add(0, this.getVirtualClock());
      }

      sdcConstrIs.trimToSize();
      SdcConstrI[] constrIs = sdcConstrIs.toArray(new SdcConstrI[sdcConstrIs.size()]);

      return constrIs;
    }

    public boolean hasUndefinedValues() {
      return !this.hasValidValues();
    }
        
    /** 
     * @return true if every delay value required by the current transition and min/max selection is defined
     */
    public boolean hasValidValues() {
      // All four child delays are read before any check, so all four child getters must return
      // objects even when only some are checked. Checking stops at the first missing required
      // value. Example: BOTH with MIN needs rise min and fall min, so a null rise max is allowed.
      // UNSPECIFIED always yields true.
      boolean isValid = true;
      
      Float riseMax = this.getRiseMaxDelay();
      Float riseMin = this.getRiseMinDelay();
      Float fallMax = this.getFallMaxDelay();
      Float fallMin = this.getFallMinDelay();
      
      // Check the rise min and max values, if applicable
      if(m_delayTrans.equals(RiseFall.RISE) || m_delayTrans.equals(RiseFall.BOTH)) {
        // Check the min value
        if(m_delayMinMax.equals(MinMax.MIN) || m_delayMinMax.equals(MinMax.BOTH)) {
          isValid = (riseMin != null);
        }
        // Check the max value
        if(isValid && (m_delayMinMax.equals(MinMax.MAX) || m_delayMinMax.equals(MinMax.BOTH))) {
          isValid = (riseMax != null);
        }
      }

      // Check the fall min and max values, if applicable
      if(isValid && (m_delayTrans.equals(RiseFall.FALL) || m_delayTrans.equals(RiseFall.BOTH))) {
        // Check the min value
        if(m_delayMinMax.equals(MinMax.MIN) || m_delayMinMax.equals(MinMax.BOTH)) {
          isValid = (fallMin != null);
        }
        // Check the max value
        if(isValid && (m_delayMinMax.equals(MinMax.MAX) || m_delayMinMax.equals(MinMax.BOTH))) {
          isValid = (fallMax != null);
        }
      }

      return isValid;      
    }

    /**
     * @return false if a defined min delay is greater than its max delay
     */
    public boolean isValid() {
      // Compares only pairs where both values are present, and ignores the min/max selection. A
      // rise min of 2.0 with a rise max of 1.5 returns false, while a rise min of 2.0 with a null
      // rise max passes.
      boolean isValid = true;

      // Get the rise min and max values, if applicable
      if(m_delayTrans.equals(RiseFall.RISE) || m_delayTrans.equals(RiseFall.BOTH)) {
        Float riseMax = this.getRiseMaxDelay();
        Float riseMin = this.getRiseMinDelay();

        // Check the min and max values
        if ((riseMin != null) && (riseMax != null) && (riseMin > riseMax)) {          
          isValid = false;
        }
      }

      // Get the fall min and max values, if applicable
      if(isValid && (m_delayTrans.equals(RiseFall.FALL) || m_delayTrans.equals(RiseFall.BOTH))) {
        // Get the min and max values
        Float fallMax = this.getFallMaxDelay();
        Float fallMin = this.getFallMinDelay();

        if ((fallMin != null) && (fallMax != null) && (fallMin > fallMax)) {
          isValid = false;
        }
      }

      return isValid;      
    }
    
    /** 
     * Template method for getting the SdcIODelayConstr used in the minimum rise constraint
     * Returns null by default. Override method as needed.
     * @return The SdcIODelayConstr used in the minimum rise constraint
     */
    protected SdcIODelayConstr getRiseMinConstraint() {
      return null;
    }
    
    /** 
     * Template method for getting the SdcIODelayConstr used in the maximum rise constraint
     * Returns null by default. Override method as needed.
     * @return The SdcIODelayConstr used in the maximum rise constraint
     */
    protected SdcIODelayConstr getRiseMaxConstraint() {
      return null;
    }

    /** 
     * Template method for getting the SdcIODelayConstr used in the minimum fall constraint
     * Returns null by default. Override method as needed.
     * @return The SdcIODelayConstr used in the minimum fall constraint
     */
    protected SdcIODelayConstr getFallMinConstraint() {
      return null;
    }

    /** 
     * Template method for getting the SdcIODelayConstr used in the maximum fall constraint
     * Returns null by default. Override method as needed.
     * @return The SdcIODelayConstr used in the maximum fall constraint
     */
    protected SdcIODelayConstr getFallMaxConstraint() {
      return null;
    }

    /**
     * Rise min constraint accessor method
     * @param value Rise min delay value new value to set
     */
    public void setRiseMinDelay(Float value) {
      // Writes straight to the child. Unlike the choice setters there is no change detection and
      // no command-state update.
      this.getRiseMinConstraint().setDelayValue(value);
    }

    /**
     * Rise min constraint accessor method
     * @return Rise min delay value
     */
    public Float getRiseMinDelay() {
      return this.getRiseMinConstraint().getDelayValue();
    }

    /**
     * Rise max constraint accessor method
     * @param value Rise max delay value new value to set
     */
    public void setRiseMaxDelay(Float value) {
      this.getRiseMaxConstraint().setDelayValue(value);
    }

    /**
     * Rise max constraint accessor method
     * @return Rise max delay value
     */
    public Float getRiseMaxDelay() {
      return this.getRiseMaxConstraint().getDelayValue();
    }
    
    /**
     * Fall min constraint accessor method
     * @param value Fall min delay value new value to set
     */
    public void setFallMinDelay(Float value) {
      this.getFallMinConstraint().setDelayValue(value);
    }

    /**
     * Fall min constraint accessor method
     * @return Fall min delay value
     */
    public Float getFallMinDelay() {
      return this.getFallMinConstraint().getDelayValue();
    }
    
    /**
     * Fall max constraint accessor method
     * @param value Fall max delay value new value to set
     */
    public void setFallMaxDelay(Float value) {
      this.getFallMaxConstraint().setDelayValue(value);
    }

    /**
     * Fall max constraint accessor method
     * @return Fall max delay value
     */
    public Float getFallMaxDelay() {
      return this.getFallMaxConstraint().getDelayValue();
    }

    protected Float getDelayValue(String name) {
      
      Float returnVal = null;
      // Reads only the stored entry for the current context and never creates one; expects the
      // registry to return a map for this constraint. The first record whose name starts with the
      // prefix wins, and null is returned when there is no entry or no match.
      HashMap<Integer, MetaIODelayConstrData> dataHashMap = WizardConstrRegister.getIODelayConstrDataMap(this);
      if(dataHashMap.containsKey(getContext())) {
        ArrayList<MetaIODelayValueRecord> valueRecords = dataHashMap.get(getContext()).getValueRecords();
        for(MetaIODelayValueRecord delayRecord : valueRecords) {
          if (delayRecord.getDelayName().startsWith(name)) {
            returnVal = delayRecord.getDelayValue();
            break;  // no need to search further since name has been found
          }
        }
      }
      return returnVal;
    }
    
    /** Calculate the delay value based on the clock period, constant data values, and selected interface alignments
     * @return A float value representing the calculated delay value
     */
    public Float calculateDelayValue(String name, Float value, Float trceDlyMin, Float trceDlyMax) {
    
      // No calculation needed for undefined values
      if (value == null) {
        // A null value is returned without rounding, because round cannot format null.
        return value;
      }
      
      // Values are rounded to 3 decimal places even if unadjusted
      Float returnVal = value;
       
      // Chooses the formula from the mode, the data rate and, outside System, the alignment.
      // Parameters are recognised by prefix in the System and Setup/Hold branches and by substring
      // elsewhere. A name that matches nothing is returned only rounded.
      String synchronous = getSynchronousValue();
      String dataRateEdge = getDataRateEdgeValue();
      
      switch(synchronous) {
        case MetaIODelayConstr.SYSTEM:
          switch(dataRateEdge) {
            case MetaIODelayConstr.DUAL:
              // System formulas add trace delay to clock-to-output and setup values, and subtract
              // hold from the minimum trace delay: thd_r 0.3 with trce_dly_min 0.5 gives 0.2. A
              // missing trace delay makes the result null instead of the raw value.
              if (name.startsWith("trco_min") || name.startsWith("tfco_min")) {
                returnVal = (trceDlyMin == null) ? null : value + trceDlyMin;
              } else if (name.startsWith("trco_max") || name.startsWith("tfco_max") ||
                         name.startsWith("tsu_r") || name.startsWith("tsu_f")) {
                returnVal = (trceDlyMax == null) ? null : value + trceDlyMax;
              } else if (name.startsWith("thd_r") || name.startsWith("thd_f")) {
                returnVal = (trceDlyMin == null) ? null : trceDlyMin - value;
              }                          
              break;  
            case MetaIODelayConstr.SINGLE_FALL:
            case MetaIODelayConstr.SINGLE_RISE:       
              // Order matters: thd is tested before tsu, and tco_min before tco_max, and each
              // prefix is specific enough that a name matches only one branch.
              if (name.startsWith("tco_min")) {
                returnVal = (trceDlyMin == null) ? null : value + trceDlyMin;
              } else if (name.startsWith("thd")) {
                returnVal = (trceDlyMin == null) ? null : trceDlyMin - value;
              } else if (name.startsWith("tco_max") || name.startsWith("tsu")) {
                returnVal = (trceDlyMax == null) ? null : value + trceDlyMax;
              }                          
              break;  
            default:
              break;
          }
          break;
        case MetaIODelayConstr.SOURCE:
        default:
          // Source and any unrecognised mode pick the alignment by direction, and the period is
          // read once here for all branches below.
          String alignment = isInput() ? getInputAlignmentValue(synchronous) : getOutputAlignmentValue(synchronous);
          Float period = getClockPeriod();
          switch(alignment) {
            case MetaIODelayConstr.CENTER:
              switch(dataRateEdge) {
              case MetaIODelayConstr.DUAL:
                // Center Dual turns a before-edge window into a maximum delay: a period of 10 with
                // dv_bre 2 gives 10/2 - 2 = 3, while dv_are passes through as the minimum.
                if (name.contains("bre") || name.contains("bfe")) {
                  returnVal = period / 2f - value;
                }
                // If "afe" or "are" then return the original value
                break;
              case MetaIODelayConstr.SINGLE_RISE:
              case MetaIODelayConstr.SINGLE_FALL:       
                if (name.contains("bfe") || name.contains("bre")) {
                  returnVal = period - value;
                }
                // If "afe" or "are" then return the original value
                break;  
              default:
                break;
              }
              break;
            case MetaIODelayConstr.EDGE_MMCM:
              switch(dataRateEdge) {
              case MetaIODelayConstr.DUAL:
              case MetaIODelayConstr.SINGLE_RISE:
              case MetaIODelayConstr.SINGLE_FALL:       
                // Edge MMCM only negates before-edge skews, so skew_bre 0.4 gives -0.4; the data
                // rate does not change the formula.
                if (name.contains("bre") || name.contains("bfe")) {
                  returnVal = -value;
                }
                // If "afe" or "are" then return the original value
                break;  
              default:
                break;
              }
              break;
            case MetaIODelayConstr.EDGE_DIRECT:
              switch(dataRateEdge) {
              case MetaIODelayConstr.DUAL:
                // Edge Direct offsets both sides from half the period: with a period of 10,
                // skew_bre 0.5 gives 4.5 and skew_are 0.5 gives 5.5. Single rates use the full
                // period instead.
                if (name.contains("bre") || name.contains("bfe")) {
                  returnVal = period / 2f - value;
                } else if (name.contains("are") || name.contains("afe")) {
                  returnVal = period / 2f + value;
                }
                break;
              case MetaIODelayConstr.SINGLE_RISE:
              case MetaIODelayConstr.SINGLE_FALL:       
                if (name.contains("bfe") || name.contains("bre")) {
                  returnVal = period - value;
                } else if (name.contains("afe") || name.contains("are")) {
                  returnVal = period + value;
                }
                break;  
              default:
                break;
              }
              break;
            case MetaIODelayConstr.SKEW:
              switch(dataRateEdge) {
              case MetaIODelayConstr.DUAL:
                // Output Skew subtracts after-edge skews from the period: Single Rise with a
                // period of 10 and are_skew 1.5 gives 8.5. Before-edge skews are unchanged.
                if (name.contains("are") || name.contains("afe")) {
                  returnVal = period / 2f - value;
                }
                // If "bfe" or "bre" then return the original value
                break;
              case MetaIODelayConstr.SINGLE_RISE:
              case MetaIODelayConstr.SINGLE_FALL:       
                if (name.contains("afe") || name.contains("are")) {
                  returnVal = period - value;
                }
                // If "bfe" or "bre" then return the original value
                break;  
              default:
                break;
              }
              break;
            case MetaIODelayConstr.SETUP_HOLD:
              switch(dataRateEdge) {
              case MetaIODelayConstr.DUAL:
                // Source Setup/Hold outputs use the same trace-delay formulas as the System branch
                // above.
                if (name.startsWith("tsu_r") || name.startsWith("tsu_f")) {
                  returnVal = (trceDlyMax == null) ? null : value + trceDlyMax;
                } else if (name.startsWith("thd_r") || name.startsWith("thd_f")) {
                  returnVal = (trceDlyMin == null) ? null : trceDlyMin - value;
                }  
                break;
              case MetaIODelayConstr.SINGLE_RISE:
              case MetaIODelayConstr.SINGLE_FALL:       
                if (name.startsWith("tsu")) {
                  returnVal = (trceDlyMax == null) ? null : value + trceDlyMax;
                } else if (name.startsWith("thd")) {
                  returnVal = (trceDlyMin == null) ? null : trceDlyMin - value;
                }
                break;  
              default:
                break;
              }
              break;
            default:
              break;
          }
          break;
      }

      // Round values to 3 decimal places as long as returnVal is not null
      return returnVal == null ? null : round(returnVal);
    }
      
    /** Set the delay data value on the constraint selected by the parameter name.
     * @param name Name of the element to adjust
     * @param delayValue New value for the delayValue
     * @return the delayValue passed in 
     */
    public Float setNewConstraintDelayValue(final String name, final Float delayValue) {  
      // Routes a converted value to one child using the same name rules as calculateDelayValue;
      // getRiseFallMinMax encodes the same mapping as an enum. Names that match nothing are
      // ignored, and the argument is returned in every case.
      String synchronous = getSynchronousValue();
      String dataRateEdge = getDataRateEdgeValue();
      
      switch(synchronous) {
        case MetaIODelayConstr.SYSTEM:
          switch(dataRateEdge) {
            case MetaIODelayConstr.DUAL:
              // One System Dual branch serves both directions, so it accepts input clock-to-output
              // names and output setup/hold names.
              if (name.startsWith("trco_min")) {
                this.setRiseMinDelay(delayValue);
              } else if (name.startsWith("trco_max")) {
                this.setRiseMaxDelay(delayValue);
              } else if (name.startsWith("tfco_min")) {
                this.setFallMinDelay(delayValue);
              } else if (name.startsWith("tfco_max")) {
                this.setFallMaxDelay(delayValue);
              } else if (name.startsWith("tsu_r")) {
                this.setRiseMaxDelay(delayValue);
              } else if (name.startsWith("thd_r")) {
                this.setRiseMinDelay(delayValue);
              } else if (name.startsWith("tsu_f")) {
                this.setFallMaxDelay(delayValue);
              } else if (name.startsWith("thd_f")) {
                this.setFallMinDelay(delayValue);
              }
              break;  
            case MetaIODelayConstr.SINGLE_FALL:
              // Single Fall sends both min-side names, tco_min and thd, to the fall-min child, and
              // both max-side names to the fall-max child.
              if (name.startsWith("tco_min")) {
                this.setFallMinDelay(delayValue);
              } else if (name.startsWith("thd")) {
                this.setFallMinDelay(delayValue);
              } else if (name.startsWith("tco_max") || name.startsWith("tsu")) {
                this.setFallMaxDelay(delayValue);
              }
              break;  
            case MetaIODelayConstr.SINGLE_RISE:       
              if (name.startsWith("tco_min")) {
                this.setRiseMinDelay(delayValue);
              } else if (name.startsWith("thd")) {
                this.setRiseMinDelay(delayValue);
              } else if (name.startsWith("tco_max") || name.startsWith("tsu")) {
                this.setRiseMaxDelay(delayValue);
              }
              break;  
            default:
              break;
          }
          break;
        case MetaIODelayConstr.SOURCE:
        default:
          String alignment = isInput() ? getInputAlignmentValue(synchronous) : getOutputAlignmentValue(synchronous);
          switch(alignment) {
            case MetaIODelayConstr.CENTER:
              switch(dataRateEdge) {
              case MetaIODelayConstr.DUAL:
                // Center Dual crosses edges: dv_bre sets fall max and dv_bfe sets rise max,
                // matching the equations Fall Max = (period / 2) - dv_bre and Rise Max = (period /
                // 2) - dv_bfe.
                if (name.contains("bre")) {
                  this.setFallMaxDelay(delayValue);
                } else if (name.contains("are")) {
                  this.setRiseMinDelay(delayValue);
                } else if (name.contains("bfe")) {
                  this.setRiseMaxDelay(delayValue);
                } else if (name.contains("afe")) {
                  this.setFallMinDelay(delayValue);
                }
                break;
              case MetaIODelayConstr.SINGLE_FALL:
                if (name.contains("bfe")) {
                  this.setFallMaxDelay(delayValue);
                } else if (name.contains("afe")) {
                  this.setFallMinDelay(delayValue);
                }
                break;  
              case MetaIODelayConstr.SINGLE_RISE:       
                if (name.contains("bre")) {
                  this.setRiseMaxDelay(delayValue);
                } else if (name.contains("are")) {
                  this.setRiseMinDelay(delayValue);
                }
                break;  
              default:
                break;
              }
              break;
            case MetaIODelayConstr.EDGE_MMCM:
              switch(dataRateEdge) {
              case MetaIODelayConstr.DUAL:
              case MetaIODelayConstr.SINGLE_RISE:
              case MetaIODelayConstr.SINGLE_FALL:       
                // Edge MMCM maps each edge to its own children: before-edge skews set the min
                // children and after-edge skews the max children, for every data rate.
                if (name.contains("bre")) {
                  this.setRiseMinDelay(delayValue);
                } else if (name.contains("are")) {
                  this.setRiseMaxDelay(delayValue);
                } else if (name.contains("bfe")) {
                  this.setFallMinDelay(delayValue);
                } else if (name.contains("afe")) {
                  this.setFallMaxDelay(delayValue);
                }
                break;  
              default:
                break;
              }
              break;
            case MetaIODelayConstr.EDGE_DIRECT:
              switch(dataRateEdge) {
              case MetaIODelayConstr.DUAL:
                // Edge Direct Dual also crosses edges: rising-edge skews set the fall children and
                // falling-edge skews set the rise children, as in the equations.
                if (name.contains("bre")) {
                  this.setFallMinDelay(delayValue);
                } else if (name.contains("are")) {
                  this.setFallMaxDelay(delayValue);
                } else if (name.contains("bfe")) {
                  this.setRiseMinDelay(delayValue);
                } else if (name.contains("afe")) {
                  this.setRiseMaxDelay(delayValue);
                }
                break;
              case MetaIODelayConstr.SINGLE_FALL:
                if (name.contains("bfe")) {
                  this.setFallMinDelay(delayValue);
                } else if (name.contains("afe")) {
                  this.setFallMaxDelay(delayValue);
                }
                break;  
              case MetaIODelayConstr.SINGLE_RISE:       
                if (name.contains("bre")) {
                  this.setRiseMinDelay(delayValue);
                } else if (name.contains("are")) {
                  this.setRiseMaxDelay(delayValue);
                }
                break;  
              default:
                break;
              }
              break;
            case MetaIODelayConstr.SKEW:
              switch(dataRateEdge) {
              case MetaIODelayConstr.DUAL:
                // Output Skew Dual: bre_skew sets rise min and afe_skew sets rise max, while
                // are_skew and bfe_skew set the fall children.
                if (name.contains("bre")) {
                  this.setRiseMinDelay(delayValue);
                } else if (name.contains("are")) {
                  this.setFallMaxDelay(delayValue);
                } else if (name.contains("bfe")) {
                  this.setFallMinDelay(delayValue);
                } else if (name.contains("afe")) {
                  this.setRiseMaxDelay(delayValue);
                }
                break;
              case MetaIODelayConstr.SINGLE_FALL:
                if (name.contains("bfe")) {
                  this.setFallMinDelay(delayValue);
                } else if (name.contains("afe")) {
                  this.setFallMaxDelay(delayValue);
                }
                break;  
              case MetaIODelayConstr.SINGLE_RISE:       
                if (name.contains("bre")) {
                  this.setRiseMinDelay(delayValue);
                } else if (name.contains("are")) {
                  this.setRiseMaxDelay(delayValue);
                }
                break;  
              default:
                break;
              }
              break;
            case MetaIODelayConstr.SETUP_HOLD:
              switch(dataRateEdge) {
              case MetaIODelayConstr.DUAL:
                // Setup values set the max children and hold values set the min children.
                if (name.startsWith("tsu_r")) {
                  this.setRiseMaxDelay(delayValue);
                } else if (name.startsWith("thd_r")) {
                  this.setRiseMinDelay(delayValue);
                } else if (name.startsWith("tsu_f")) {
                  this.setFallMaxDelay(delayValue);
                } else if (name.startsWith("thd_f")) {
                  this.setFallMinDelay(delayValue);
                }
                break;
              case MetaIODelayConstr.SINGLE_FALL:
                if (name.startsWith("tsu")) {
                  this.setFallMaxDelay(delayValue);
                } else if (name.startsWith("thd")) {
                  this.setFallMinDelay(delayValue);
                }
                break;  
              case MetaIODelayConstr.SINGLE_RISE:       
                if (name.startsWith("tsu")) {
                  this.setRiseMaxDelay(delayValue);
                } else if (name.startsWith("thd")) {
                  this.setRiseMinDelay(delayValue);
                }
                break;  
              default:
                break;
              }
              break;
            default:
              break;
          }
          break;
      }

      return delayValue;

    }

    /** Determine which rise/fall min/max constraint a delay parameter name maps to.
    */
    public RiseFallMinMax getRiseFallMinMax(String name) {
      // Starts at INVALID and keeps it for any name that matches no branch, such as trce_dly_max,
      // or for an alignment no case covers.
      RiseFallMinMax riseFallMinMax = RiseFallMinMax.INVALID;
    
      String synchronous = getSynchronousValue();
      String dataRateEdge = getDataRateEdgeValue();
      
      switch(synchronous) {
        case MetaIODelayConstr.SYSTEM:
          switch(dataRateEdge) {
            case MetaIODelayConstr.DUAL:
              if (name.startsWith("trco_min")) {
                riseFallMinMax = RiseFallMinMax.RISE_MIN;
              } else if (name.startsWith("trco_max")) {
                riseFallMinMax = RiseFallMinMax.RISE_MAX;
              } else if (name.startsWith("tfco_min")) {
                riseFallMinMax = RiseFallMinMax.FALL_MIN;
              } else if (name.startsWith("tfco_max")) {
                riseFallMinMax = RiseFallMinMax.FALL_MAX;
              } else if (name.startsWith("tsu_r")) {
                riseFallMinMax = RiseFallMinMax.RISE_MAX;
              } else if (name.startsWith("thd_r")) {
                riseFallMinMax = RiseFallMinMax.RISE_MIN;
              } else if (name.startsWith("tsu_f")) {
                riseFallMinMax = RiseFallMinMax.FALL_MAX;
              } else if (name.startsWith("thd_f")) {
                riseFallMinMax = RiseFallMinMax.FALL_MIN;
              }
              break;  
            case MetaIODelayConstr.SINGLE_FALL:
              if (name.startsWith("tco_min")) {
                riseFallMinMax = RiseFallMinMax.FALL_MIN;
              } else if (name.startsWith("thd")) {
                riseFallMinMax = RiseFallMinMax.FALL_MIN;
              } else if (name.startsWith("tco_max") || name.startsWith("tsu")) {
                riseFallMinMax = RiseFallMinMax.FALL_MAX;
              }
              break;  
            case MetaIODelayConstr.SINGLE_RISE:       
              if (name.startsWith("tco_min")) {
                riseFallMinMax = RiseFallMinMax.RISE_MIN;
              } else if (name.startsWith("thd")) {
                riseFallMinMax = RiseFallMinMax.RISE_MIN;
              } else if (name.startsWith("tco_max") || name.startsWith("tsu")) {
                riseFallMinMax = RiseFallMinMax.RISE_MAX;
              }
              break;  
            default:
              break;
          }
          break;
        case MetaIODelayConstr.SOURCE:
        default:
          String alignment = isInput() ? getInputAlignmentValue(synchronous) : getOutputAlignmentValue(synchronous);
          switch(alignment) {
            // Example, Source Center Single Rise: dv_bre gives RISE_MAX and dv_are gives RISE_MIN,
            // whereas in Dual dv_bre gives FALL_MAX.
            case MetaIODelayConstr.CENTER:
              switch(dataRateEdge) {
              case MetaIODelayConstr.DUAL:
                if (name.contains("bre")) {
                  riseFallMinMax = RiseFallMinMax.FALL_MAX;
                } else if (name.contains("are")) {
                  riseFallMinMax = RiseFallMinMax.RISE_MIN;
                } else if (name.contains("bfe")) {
                  riseFallMinMax = RiseFallMinMax.RISE_MAX;
                } else if (name.contains("afe")) {
                  riseFallMinMax = RiseFallMinMax.FALL_MIN;
                }
                break;
              case MetaIODelayConstr.SINGLE_FALL:
                if (name.contains("bfe")) {
                  riseFallMinMax = RiseFallMinMax.FALL_MAX;
                } else if (name.contains("afe")) {
                  riseFallMinMax = RiseFallMinMax.FALL_MIN;
                }
                break;  
              case MetaIODelayConstr.SINGLE_RISE:       
                if (name.contains("bre")) {
                  riseFallMinMax = RiseFallMinMax.RISE_MAX;
                } else if (name.contains("are")) {
                  riseFallMinMax = RiseFallMinMax.RISE_MIN;
                }
                break;  
              default:
                break;
              }
              break;
            case MetaIODelayConstr.EDGE_MMCM:
              switch(dataRateEdge) {
              case MetaIODelayConstr.DUAL:
              case MetaIODelayConstr.SINGLE_RISE:
              case MetaIODelayConstr.SINGLE_FALL:       
                if (name.contains("bre")) {
                  riseFallMinMax = RiseFallMinMax.RISE_MIN;
                } else if (name.contains("are")) {
                  riseFallMinMax = RiseFallMinMax.RISE_MAX;
                } else if (name.contains("bfe")) {
                  riseFallMinMax = RiseFallMinMax.FALL_MIN;
                } else if (name.contains("afe")) {
                  riseFallMinMax = RiseFallMinMax.FALL_MAX;
                }
                break;  
              default:
                break;
              }
              break;
            case MetaIODelayConstr.EDGE_DIRECT:
              switch(dataRateEdge) {
              case MetaIODelayConstr.DUAL:
                if (name.contains("bre")) {
                  riseFallMinMax = RiseFallMinMax.FALL_MIN;
                } else if (name.contains("are")) {
                  riseFallMinMax = RiseFallMinMax.FALL_MAX;
                } else if (name.contains("bfe")) {
                  riseFallMinMax = RiseFallMinMax.RISE_MIN;
                } else if (name.contains("afe")) {
                  riseFallMinMax = RiseFallMinMax.RISE_MAX;
                }
                break;
              case MetaIODelayConstr.SINGLE_FALL:
                if (name.contains("bfe")) {
                  riseFallMinMax = RiseFallMinMax.FALL_MIN;
                } else if (name.contains("afe")) {
                  riseFallMinMax = RiseFallMinMax.FALL_MAX;
                }
                break;  
              case MetaIODelayConstr.SINGLE_RISE:       
                if (name.contains("bre")) {
                  riseFallMinMax = RiseFallMinMax.RISE_MIN;
                } else if (name.contains("are")) {
                  riseFallMinMax = RiseFallMinMax.RISE_MAX;
                }
                break;  
              default:
                break;
              }
              break;
            case MetaIODelayConstr.SKEW:
              switch(dataRateEdge) {
              case MetaIODelayConstr.DUAL:
                if (name.contains("bre")) {
                  riseFallMinMax = RiseFallMinMax.RISE_MIN;
                } else if (name.contains("are")) {
                  riseFallMinMax = RiseFallMinMax.FALL_MAX;
                } else if (name.contains("bfe")) {
                  riseFallMinMax = RiseFallMinMax.FALL_MIN;
                } else if (name.contains("afe")) {
                  riseFallMinMax = RiseFallMinMax.RISE_MAX;
                }
                break;
              case MetaIODelayConstr.SINGLE_FALL:
                if (name.contains("bfe")) {
                  riseFallMinMax = RiseFallMinMax.FALL_MIN;
                } else if (name.contains("afe")) {
                  riseFallMinMax = RiseFallMinMax.FALL_MAX;
                }
                break;  
              case MetaIODelayConstr.SINGLE_RISE:       
                if (name.contains("bre")) {
                  riseFallMinMax = RiseFallMinMax.RISE_MIN;
                } else if (name.contains("are")) {
                  riseFallMinMax = RiseFallMinMax.RISE_MAX;
                }
                break;  
              default:
                break;
              }
              break;
            case MetaIODelayConstr.SETUP_HOLD:
              switch(dataRateEdge) {
              case MetaIODelayConstr.DUAL:
                if (name.startsWith("tsu_r")) {
                  riseFallMinMax = RiseFallMinMax.RISE_MAX;
                } else if (name.startsWith("thd_r")) {
                  riseFallMinMax = RiseFallMinMax.RISE_MIN;
                } else if (name.startsWith("tsu_f")) {
                  riseFallMinMax = RiseFallMinMax.FALL_MAX;
                } else if (name.startsWith("thd_f")) {
                  riseFallMinMax = RiseFallMinMax.FALL_MIN;
                }
                break;
              case MetaIODelayConstr.SINGLE_FALL:
                if (name.startsWith("tsu")) {
                  riseFallMinMax = RiseFallMinMax.FALL_MAX;
                } else if (name.startsWith("thd")) {
                  riseFallMinMax = RiseFallMinMax.FALL_MIN;
                }
                break;  
              case MetaIODelayConstr.SINGLE_RISE:       
                if (name.startsWith("tsu")) {
                  riseFallMinMax = RiseFallMinMax.RISE_MAX;
                } else if (name.startsWith("thd")) {
                  riseFallMinMax = RiseFallMinMax.RISE_MIN;
                }
                break;  
              default:
                break;
              }
              break;
            default:
              break;
          }
          break;
      }

      return riseFallMinMax;
    }

    /** Adds and sets sub-command virtual clock.
     * 
     * @param virtualClock to add to the meta-constraint
     */
    public void setVirtualClock(SdcCreateClockConstr virtualClock) {
        // virtualClock must not be null, because setSelectable is called on it at once. Replacing
        // it removes the previous clock from getConstrs and from setCreate propagation.
        m_virtualClockConstr = virtualClock;
        m_virtualClockConstr.setSelectable(this);
    }
    
    /** Add a multi cycle path to this meta-constraint.
     * @param multiCyclePath to add
     */
    public void addMultiCyclePath(SdcSetMulticyclePathConstr multiCyclePath) {
      // Duplicates are kept, and setCreate updates each added path.
      m_multicyclePathConstrs.add(multiCyclePath);
    }
    
    /**
     * Get the multi cycle paths of this meta-constraint
     * @return List of the multicycle path constraints
     */
    public ArrayList<SdcSetMulticyclePathConstr> getMultiCyclePaths() {
      // Returning a new list that users can modify without modifying the constraint itself
        ArrayList<SdcSetMulticyclePathConstr> paths = new ArrayList<SdcSetMulticyclePathConstr>(m_multicyclePathConstrs.size());
        paths.addAll(m_multicyclePathConstrs);
        return paths;
    }
    
    public SdcCreateClockConstr getVirtualClock() {
        return m_virtualClockConstr;
    }

    /** Sets our selectable type. This can be used if we need to
     * maintain the clock, pin, etc. selection state 
     * @param type An enum of SelectableType to set the given selection state
     */
    public void setSelectableType(SelectableType type) {
        m_selectableType = type;
    }

    /** Gets our selectable type. This can be used if we need to
     * maintain the clock, pin, etc. selection state 
     * @return type The current selectable type for the wizard
     */
    public SelectableType getSelectableType() {
        return m_selectableType;
    }
    
    /** Round the input float to 3 decimal places
     * @param f value to round to 3 decimal places
     * @return Float value of the rounded value
     */
    public static Float round(Float f) {
        // Parses the formatted text back, so 1.23456 gives '1.235' and then 1.235f; f must not be
        // null.
        return Float.valueOf(roundThreeDecimalsAsString(f));
    }
    
/** Round the input float to 3 decimal places
 * @param f value to round to 3 decimal places
 * @return String value representing the float to 3 decimal places
*/
    public static String roundThreeDecimalsAsString(Float f) {
      // Locale.ROOT fixes the decimal separator as a dot whatever the default locale, which
      // Float.valueOf in round needs. '#.###' has no grouping and drops trailing zeros, so 2.500
      // prints as 2.5 and 3.0 as 3. DecimalFormat rounds half-even by default, and a new formatter
      // is built per call.
      DecimalFormat threeDForm = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.ROOT));
      return threeDForm.format(f);
    }

    /** Combine the io, synchronous, alignment and data rate/edge indices into a context key 
     */
    public static int getContextHashCode(int io, int synchronous, int alignment, int dataRateEdge) {
      // Multiplies by 31 from a seed of 17, and a -1 index is combined like any other. Example:
      // input, Source, Edge Direct, Single Fall (0, 1, 2, 1) gives 15700881.
      int result = 17;
      result = 31 * result + io;
      result = 31 * result + synchronous;
      result = 31 * result + alignment;
      result = 31 * result + dataRateEdge;
      return result;
    }

}
