package ui.data.timing.constr.sdc.wizard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import ui.data.PAFloorplan;
import ui.data.RDISelectableType;
import ui.data.ahier.AHInstTerm;
import ui.data.ahier.AHInstance;
import ui.data.timing.Path;
import ui.data.timing.constr.sdc.ClockGroupRelation;
import ui.data.timing.constr.sdc.MinMax;
import ui.data.timing.constr.sdc.RiseFall;
import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcCreateClockConstr;
import ui.data.timing.constr.sdc.SdcCreateGeneratedClockConstr;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetClockGroupsConstr;
import ui.data.timing.constr.sdc.SdcSetMulticyclePathConstr;
import ui.data.timing.constr.sdc.SetupHold;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.utils.Strings;

/**
 * Register the timing constraints wizard fills one section at a time. Each load clears the
 * register first, so it holds only the section loaded last, in engine order. The flattened views
 * add the hidden constraints that the meta entries wrap.
 */
public class WizardConstrRegister extends XdcConstrRegister {
  public enum DataType {
    PRIMARY_CLOCKS, GENERATED_CLOCKS, EXTERNAL_DELAYS, INPUT_DELAYS,
    FORWARDED_CLOCKS, OUTPUT_DELAYS,
    COMBINATIONAL_PATHS,
    CLOCK_DOMAIN_CROSSINGS,
    SAFE_BIDIRECTIONAL_ASYNC_CROSSINGS,
    LOGICALLY_EXCLUSIVE_CLOCK_GROUPS_WITH_INTERACTION,
    LOGICALLY_EXCLUSIVE_CLOCK_GROUPS_WITHOUT_INTERACTION,
    PHYSICALLY_EXCLUSIVE_CLOCK_GROUPS
  }

  private boolean m_hasDownstreamClocks = false;
  private ArrayList<String> m_downstreamClocks = new ArrayList<String>();
  
  // Constructor
  public WizardConstrRegister(PAFloorplan floorplan) {
    super(floorplan, false);
  }
  
  // Get the list of all underlying sdc constraints that actually get written out
  public ArrayList<SdcConstrI> getRawConstrs() {
    // Unflattened entries, with the meta constraints still wrapped.
    return super.getConstrs();
  }

  /**
   * Returns the flattened constraints
   *   1. Flatten meta constraints
   *   2. Put a virtual clock before the first combinational constraint
   */
  @Override
  public ArrayList<SdcConstrI> getConstrs() {
    // Flattening works on the raw list and leaves the register untouched.
    ArrayList<SdcConstrI> constrs = getRawConstrs();
    ArrayList<SdcConstrI> realConstrs = new ArrayList<SdcConstrI>(constrs.size());

    // The flag lets only one virtual clock through, taken from the first combinational meta
    // constraint. Later combinational constraints add only their own commands.
    boolean isFirst = true;
    for (SdcConstrI constrI : constrs) {
      // Flatten it out
      if (constrI instanceof MetaGuiBaseConstr) {
        if (constrI instanceof MetaSetCombinationalConstraintConstr) {
          // Add a virtual clock before any combinational constraint
          if (isFirst) {
            isFirst = false;
            // The virtual clock is inserted before the flattened commands, so the clock exists
            // before anything refers to it.
            realConstrs.add(((MetaSetCombinationalConstraintConstr)constrI).getVirtualClockConstr());
          }
        }
        // Every meta constraint is replaced by the commands it wraps, in their own order. A meta
        // constraint with no commands adds nothing.
        Collections.addAll(realConstrs, ((MetaGuiBaseConstr)constrI).getConstrs());
      }
      else {
        realConstrs.add(constrI);
      }
    }

    // The list is sized to the raw count, but flattening can grow it, so trimToSize keeps the
    // final list compact.
    realConstrs.trimToSize();
    
    return realConstrs;
  }
  
  // Constraint flattening is special -- include specific support for IO Delay Constraints
  
  /**
   * Returns the flattened constraints
   *   1. Flatten meta constraints
   *   2. Add virtual clock and multicycle path constraints as local constraints
   * 
   * @return flattened constraints
   */
  public ArrayList<SdcConstrI> getIOConstrs() {
    ArrayList<SdcConstrI> constrs = getRawConstrs();
    ArrayList<SdcConstrI> realConstrs = new ArrayList<SdcConstrI>(constrs.size());
    for (SdcConstrI constrI : constrs) {
      // Flatten it out
      if (constrI instanceof MetaIODelayConstr) {
        // A delay with no matching virtual clock returns null and contributes no clock line.
        SdcCreateClockConstr clockConstr = ((MetaIODelayConstr)constrI).getVirtualClock();
        if (clockConstr != null) {
          // The virtual clock and its multicycle paths are placed before the delay's own commands.
          realConstrs.add(clockConstr);
        }
        ArrayList<SdcSetMulticyclePathConstr> multicyclePathConstrs = ((MetaIODelayConstr)constrI).getMultiCyclePaths();
        if (multicyclePathConstrs.size() > 0) {
          realConstrs.addAll(multicyclePathConstrs);
        }
        // The cast is valid because every MetaIODelayConstr is handled as a MetaGuiBaseConstr
        // here.
        Collections.addAll(realConstrs, ((MetaGuiBaseConstr)constrI).getConstrs());
      }
      else {
        realConstrs.add(constrI);
      }
    }

    realConstrs.trimToSize();
    
    return realConstrs;
  }
  
  // Overrides
  @Override
  public synchronized void clear() {
    super.clear();
  }

  // Load one section of the wizard data
  public synchronized int load(DataType dataType, boolean useSavedValues) {
    int numLoaded = 0;

    // A wizard data object is obtained from the floorplan on every load, and the chosen section
    // reads from it.
    TimingConstraintsWizardData wizardData = TimingConstraintsWizardData.createTimingWizard(getFloorplan());
    // A DataType with no case, such as SAFE_BIDIRECTIONAL_ASYNC_CROSSINGS, loads nothing and
    // returns 0. It does not clear the register either.
    switch (dataType) {
      case PRIMARY_CLOCKS: {
        numLoaded = loadMissingPrimaryClocks(wizardData, useSavedValues);
        break;
      }
      case GENERATED_CLOCKS: {
        numLoaded = loadMissingGeneratedClocks(wizardData, useSavedValues);
        break;
      }
      case EXTERNAL_DELAYS: {
        numLoaded =loadExternalDelays(wizardData, useSavedValues);
        break;
      }
      case INPUT_DELAYS: {
        numLoaded =loadInputDelays(wizardData, useSavedValues);
        break;
      }
      case FORWARDED_CLOCKS: {
        numLoaded = loadMissingForwardedClocks(wizardData, useSavedValues);
        break;
      }
      case OUTPUT_DELAYS: {
        numLoaded =loadOutputDelays(wizardData, useSavedValues);
        break;
      }
      case COMBINATIONAL_PATHS: {
        numLoaded =loadCombinationalPaths(wizardData, useSavedValues);
        break;
      }
      case CLOCK_DOMAIN_CROSSINGS: {
        numLoaded =loadClockDomainCrossings(wizardData, useSavedValues);
        break;
      }
      case LOGICALLY_EXCLUSIVE_CLOCK_GROUPS_WITH_INTERACTION: {
        numLoaded = loadLogicallyExclusiveClockGroupsWithInteraction(wizardData, useSavedValues);
        break;
      }
      case LOGICALLY_EXCLUSIVE_CLOCK_GROUPS_WITHOUT_INTERACTION: {
        numLoaded = loadLogicallyExclusiveClockGroupsWithNoInteraction(wizardData, useSavedValues);
        break;
      }
      case PHYSICALLY_EXCLUSIVE_CLOCK_GROUPS: {
        numLoaded = loadPhysicallyExclusiveClockGroups(wizardData, useSavedValues);
        break;
      }
    }
    
    return numLoaded;
  }

  /*
   * Check to see if there are missing primary clocks
   * 
   * @return if there are skipped primary clocks
   */
  public boolean isMissingPrimaryClocks() {
    TimingConstraintsWizardData wizardData = TimingConstraintsWizardData.createTimingWizard(getFloorplan());
    return wizardData.hasUnrecommendedPrimaryClocks();
  }

  /**
   * Returns an informational string about unrecommended primary clocks
   * @return string for user
   */
  public String getUnrecommendedPrimaryClocksMessage() {
    return TimingConstraintsWizardData.getUnrecommendedPrimaryClocksMessage();
  }

  //Return flag if there are downstream clocks
  public boolean hasDownstreamClocks() {
    return m_hasDownstreamClocks;
  }

  //Returns an informational string about downstream clocks
  public String getDownstreamClocksMessage() {

    StringBuilder message = new StringBuilder();
    // Returns "" when no downstream clock has been recorded.
    if (hasDownstreamClocks()) {
      //Something like,
      //"Clock constraint(s) clk_pll[4] are/is incorrectly defined on a downstream pin. Run Timing DRCs for further information."
      message.append("Clock constraint");
      // The count picks singular or plural. One clock gives "Clock constraint x is ..."; two give
      // "Clock constraints x, y are ...", with the list format coming from Strings.createList.
      message.append((m_downstreamClocks.size() == 1) ? " " : "s ");
      message.append(Strings.createList(m_downstreamClocks));
      message.append((m_downstreamClocks.size() == 1) ? " is " : " are ");
      message.append("incorrectly defined on a downstream pin. Run Timing DRCs for further information.");
    }
    return message.toString();
  }

  /*
   * Checks to see if there are black box clocks. Right now just primary clocks.
   * 
   * @return if there are black box clocks
   */
  public boolean hasBlackBoxClocks() {
    TimingConstraintsWizardData wizardData = TimingConstraintsWizardData.createTimingWizard(getFloorplan());
    return wizardData.hasBlackBoxPrimaryClocks();
  }

  /**
   * Returns an informational string about black box clocks
   * @return string for user
   */
  public String getBlackBoxClocksMessage() {
    return TimingConstraintsWizardData.getBlackBoxPrimaryClocksMessage();
  }
  
  /*
   * Load missing primary clocks (clocks not set on top-level of the design)
   * 
   * @param wizardData interface into the constraints wizard engine
   * @param useSavedValues - whether to use saved values as default (if they exist)
   * @return how many primary clocks were loaded
   */
  protected int loadMissingPrimaryClocks(TimingConstraintsWizardData wizardData, boolean useSavedValues) {
    // Clear the data 
    clear();
    
    // Load the primary clocks
    long missingClocks = wizardData.getPrimaryClocks();
    int numMissingClocks = wizardData.getNumPrimaryClocks();
    if (numMissingClocks > 0) {
      for (int clockIndex = 0; clockIndex < numMissingClocks; clockIndex++) {
        long clock = wizardData.getPrimaryClock(missingClocks, clockIndex);
        addPrimaryClockConstraint(wizardData, clock, useSavedValues);
      }
    }
    return numMissingClocks;
  }

  /*
   * Add one primary clock
   * 
   * @param wizardData interface into the constraints wizard engine
   * @param clock the engine constraints-wizard data structure around a clock
   * @param useSavedValues - whether to use saved values as default (if they exist)
   */
  protected void addPrimaryClockConstraint(TimingConstraintsWizardData wizardData, long clock, boolean useSavedValues) {
    MetaCreatePrimaryClockConstr constr = new MetaCreatePrimaryClockConstr();
    String clockName = wizardData.getClockName(clock);
    String downstreamClockName = wizardData.getDownstreamClockName(clock);
    if (!downstreamClockName.isEmpty()) {
      // The flag and the name list are never cleared by clear(). They build up across loads of
      // this register, and the contains check keeps names unique.
      m_hasDownstreamClocks = true;
      if (!m_downstreamClocks.contains(clockName)) {
        m_downstreamClocks.add(clockName);
      }
    }
    constr.setClockName(clockName);
    constr.setSrcObjects(wizardData.getClockSource(clock));
    constr.setSelectableSrcObj(wizardData.getClockSelectableSource(clock));
    constr.setIsPulseWidthCheckOnly(wizardData.isMinCheckOnly(clock));
    constr.setTCWEngineObject(clock);
    if (useSavedValues) {
      // -1 marks a value with no saved setting, so the constraint keeps its own default for that
      // field.
      if (wizardData.getPeriod(clock) != -1.0f) constr.setPeriod(wizardData.getPeriod(clock));
      if (wizardData.getRiseTime(clock) != -1.0f) constr.setRiseAt(wizardData.getRiseTime(clock));
      if (wizardData.getFallTime(clock) != -1.0f) constr.setFallAt(wizardData.getFallTime(clock));
      if (wizardData.getJitter(clock) != -1.0f) constr.setJitter(wizardData.getJitter(clock));
      constr.setClockName(wizardData.getClockName(clock));
      constr.setCreate(wizardData.isClockSelected(clock));
    }
    else {
      // Without saved values, the engine selection is reset. The clock is proposed for creation
      // unless it is only for pulse-width checks or sits on a downstream pin.
      wizardData.setClockSelected(clock, false);
      constr.setCreate(!constr.isPulseWidthCheckOnly() && wizardData.getDownstreamClockName(clock).isEmpty());
    }
    constr.setState(SdcCmdState.UNCOMMITTED_NEW);
    addConstr(constr);
  }
  
  /*
   * Update primary clock information.
   * This will update the engine, but not the constraints register.
   */
  public void setPrimaryClocksUpdated() {
    // Pass updated information down to the engine
    TimingConstraintsWizardData.createTimingWizard(getFloorplan()).setPrimaryClocksUpdated();
  }
  
  /*
   * Load generated clocks information
   * 
   * @param wizardData interface into the constraints wizard engine
   * @param useSavedValues - whether to use saved values as default (if they exist)
   * @return how many generated clocks were loaded
   */
  protected int loadMissingGeneratedClocks(TimingConstraintsWizardData wizardData, boolean useSavedValues) {
    // Clear the data 
    clear();
    
    // Load the generated clocks
    long missingClocks = wizardData.getGeneratedClocks();
    int numMissingClocks = wizardData.getNumGeneratedClocks();
    if (numMissingClocks > 0) {
      for (int clockIndex = 0; clockIndex < numMissingClocks; clockIndex++) {
        long clock = wizardData.getGeneratedClock(missingClocks, clockIndex);
        addGeneratedClockConstraint(wizardData, clock, useSavedValues);
      }
    }
    return numMissingClocks;
  }

  /*
   * Add a generated clock
   * 
   * @param wizardData interface into the constraints wizard engine
   * @param clock the engine constraints-wizard data structure around a clock
   * @param useSavedValues - whether to use saved values as default (if they exist)
   */
  protected void addGeneratedClockConstraint(TimingConstraintsWizardData wizardData, long clock, boolean useSavedValues) {
    SdcCreateGeneratedClockConstr constr = (SdcCreateGeneratedClockConstr)SdcGuiConstrBase.createConstr(XdcType.CREATE_GENERATED_CLOCK);
    constr.setInternalClockName(wizardData.getClockName(clock));
    constr.setSrcObjects(wizardData.getClockSource(clock));
    constr.setSelectableSrcObj(wizardData.getClockSelectableSource(clock));
    // master_clock and -add are set only when the source carries several clocks and the engine
    // names a master. Otherwise the master is left for the tool to infer.
    if (wizardData.hasMultipleClocksOnSource(clock) && !wizardData.getMasterClockName(clock).isEmpty()) {
      constr.setMasterClock(wizardData.getMasterClockName(clock));
      constr.setAdditive(true);
    }
    constr.setMasterPin(wizardData.getMasterClockSource(clock));
    constr.setSelectableSrcClk(wizardData.getMasterClockSelectableSource(clock));
    constr.setTCWEngineObject(clock);
    if (useSavedValues) {
      // -1 means no saved divide factor.
      if (wizardData.getDivide(clock) != -1) constr.setDivideFactor(wizardData.getDivide(clock));
      constr.setClockName(wizardData.getClockName(clock));
      constr.setCreate(wizardData.isClockSelected(clock));
    }
    else {
      constr.setClockName(wizardData.getClockName(clock));
      wizardData.setClockSelected(clock, false);
      constr.setCreate(true);
    }
    constr.setState(SdcCmdState.UNCOMMITTED_NEW);
    addConstr(constr);
  }

  /*
   * Update generated clock information.
   * This will update the engine, but not the constraints register.
   */
  public void setGeneratedClocksUpdated() {
    // Pass updated information down to the engine
    TimingConstraintsWizardData.createTimingWizard(getFloorplan()).setGeneratedClocksUpdated();
  }
  
  /*
   * Load forwarded clocks information
   * 
   * @param wizardData interface into the constraints wizard engine
   * @param useSavedValues - whether to use saved values as default (if they exist)
   * @return how many forwarded clocks were loaded
   */
  protected int loadMissingForwardedClocks(TimingConstraintsWizardData wizardData, boolean useSavedValues) {
    // Clear the data 
    clear();
    
    // Load the forwarded clocks
    long missingClocks = wizardData.getForwardedClocks();
    int numMissingClocks = wizardData.getNumForwardedClocks();
    if (numMissingClocks > 0) {
      for (int clockIndex = 0; clockIndex < numMissingClocks; clockIndex++) {
        long clock = wizardData.getForwardedClock(missingClocks, clockIndex);
        addForwardedClockConstraint(wizardData, clock, useSavedValues);
      }
    }
    return numMissingClocks;
  }

  /*
   * Add a forwarded clock as a generated clock.
   * 
   * @param wizardData interface into the constraints wizard engine
   * @param clock the engine constraints-wizard data structure around a clock
   * @param useSavedValues - whether to use saved values as default (if they exist)
   */
  protected void addForwardedClockConstraint(TimingConstraintsWizardData wizardData, long clock, boolean useSavedValues) {
    SdcCreateGeneratedClockConstr constr = (SdcCreateGeneratedClockConstr)SdcGuiConstrBase.createConstr(XdcType.CREATE_GENERATED_CLOCK);
    constr.setTCWEngineObject(clock);
    if (useSavedValues) {
      constr.setCreate(wizardData.isClockSelected(clock));
    }
    else {
      wizardData.setClockSelected(clock, false);
      constr.setCreate(true);
    }
    constr.setClockName(wizardData.getClockName(clock));
    constr.setSrcObjects(wizardData.getClockSource(clock));
    constr.setSelectableSrcObj(wizardData.getClockSelectableSource(clock));
    constr.setMasterPin(wizardData.getMasterClockSource(clock)); 
    if (wizardData.hasMultipleClocksOnSource(clock) && !wizardData.getMasterClockName(clock).isEmpty()) {
      constr.setMasterClock(wizardData.getMasterClockName(clock));
      constr.setAdditive(true);
    }
    constr.setSelectableSrcClk(wizardData.getMasterClockSelectableSource(clock));
    // A forwarded clock is always a divide-by-1 copy of its master, optionally inverted.
    constr.setDivideFactor(1);
    constr.setInvert(wizardData.isInverted(clock));
    constr.setState(SdcCmdState.UNCOMMITTED_NEW);
    addConstr(constr);
  }
  
  /**
   * Update forwarded clock information.
   * They are handled as generated clocks   
   */
  public void setForwardedClocksUpdated() {
    // Pass updated information down to the engine
    TimingConstraintsWizardData.createTimingWizard(getFloorplan()).setForwardedClocksUpdated();
  }
  
  /*
   * Load external delays information.
   * Possibly an empty list.
   * 
   * @param wizardData interface into the constraints wizard engine
   * @param useSavedValues - whether to use saved values as default (if they exist)
   * @return how many external delays were loaded
   */
  protected int loadExternalDelays(TimingConstraintsWizardData wizardData, boolean useSavedValues) {
    // Clear the data 
    clear();
    
    // Load the external delays, possibly an empty list
    long externalDelays = wizardData.getExternalDelays();
    int numExternalDelays = wizardData.getNumExternalDelays(externalDelays);
    if (numExternalDelays > 0) {
      for (int index = 0; index < numExternalDelays; index++) {
        addExternalDelay(wizardData, externalDelays, index, useSavedValues);
      }
    }
    return numExternalDelays;
  }

  /*
   * Add one external delay
   * 
   * @param wizardData interface into the constraints wizard engine
   * @param externalDelays the engine constraints-wizard data structure around an external delay
   * @param index used to pull out information about external delay
   * @param useSavedValues - whether to use saved values as default (if they exist)
   */
  protected void addExternalDelay(TimingConstraintsWizardData wizardData, long externalDelays, int index, boolean useSavedValues) {
    MetaSetExternalDelayConstr constr = new MetaSetExternalDelayConstr();
    constr.setInputPortName(wizardData.getExternalDelayToTerminal(externalDelays, index));
    constr.setSelectableInputPort(wizardData.getExternalDelaySelectableToTerminal(externalDelays, index));
    constr.setOutputPortName(wizardData.getExternalDelayFromTerminal(externalDelays, index));
    constr.setSelectableOutputPort(wizardData.getExternalDelaySelectableFromTerminal(externalDelays, index));
    constr.setTCWEngineObject(externalDelays);
    constr.setTCWEngineObjectIndex(index);
    if (useSavedValues) {
      if (wizardData.getExternalDelayMinValue(externalDelays, index) != -1.0f) {
        float minValue = wizardData.getExternalDelayMinValue(externalDelays, index);
        constr.setMinDelayValue(minValue);
      }
      if (wizardData.getExternalDelayMaxValue(externalDelays, index) != -1.0f) {
        float maxValue = wizardData.getExternalDelayMaxValue(externalDelays, index);
        constr.setMaxDelayValue(maxValue);
      }
      boolean minValid = wizardData.isExternalDelayMinValid(externalDelays, index);
      boolean maxValid = wizardData.isExternalDelayMaxValid(externalDelays, index);
      constr.setDelayMinMax(MinMax.getMinMax(minValid, maxValid));
      constr.setCreate(wizardData.isExternalDelaySelected(externalDelays, index));
    }
    else {
      // This writes the engine's own current selection back to itself, so the selection stays as
      // it was and the constraint follows it.
      wizardData.setExternalDelaySelected(externalDelays, index, wizardData.isExternalDelaySelected(externalDelays, index));
      // Without saved values, both min and max delay are enabled.
      constr.setDelayMinMax(MinMax.BOTH);
      constr.setCreate(wizardData.isExternalDelaySelected(externalDelays, index));
    }
    addConstr(constr);
  }

  /**
   * Check if there are multiple external delays.
   * 
   * @return if there are multiple external delays
   */
  public boolean hasMultipleExternalDelays() {
    TimingConstraintsWizardData wizardData = TimingConstraintsWizardData.createTimingWizard(getFloorplan());
    return wizardData.hasMultipleExternalDelays();
  }
  
  /**
   * Returns an informational string about multiple external delays
   * 
   * @return string for user
   */
  public String getMultipleExternalDelaysMessage() {
    TimingConstraintsWizardData wizardData = TimingConstraintsWizardData.createTimingWizard(getFloorplan());
    return wizardData.getMultipleExternalDelaysMessage();
  }

  /*
   * Load input delays constraints information.
   * 
   * @param wizardData interface into the constraints wizard engine
   * @param useSavedValues - whether to use saved values as default (if they exist)
   * @return how many input delays were loaded
   */
  protected int loadInputDelays(TimingConstraintsWizardData wizardData, boolean useSavedValues) {
    // Clear the data 
    clear();
    
    // Load the input delays
    long inputConstraints = wizardData.getInputConstraints();
    return loadIODelaysGUI(wizardData, inputConstraints, true /*input*/, useSavedValues);
  }

  /*
   * Load input or output delays constraints information.
   * 
   * @param wizardData interface into the constraints wizard engine
   * @param ioConstraints input or output constraints
   * @param input whether inputs or outputs are being loaded
   * @param useSavedValues - whether to use saved values as default (if they exist)
   * @return how many delays were loaded
   */
  protected int loadIODelaysGUI(TimingConstraintsWizardData wizardData, long ioConstraints, boolean input, boolean useSavedValues) {
    int numIOConstraints = 0;
    
    // A zero handle means the engine has no IO constraints, and 0 is returned.
    if (ioConstraints != 0) {
      // Load the delay constraints
      numIOConstraints = wizardData.getNumConstraints(ioConstraints);
      for (int index = 0; index < numIOConstraints; index++) {
        addIODelay(wizardData, ioConstraints, index, input, useSavedValues);
      }
    }
    return numIOConstraints;
  }

  /*
   * Add a input or output delay to the register
   * 
   * @param wizardData interface into the constraints wizard engine
   * @param ioConstraints higher level TCL engine object that can have multiple constraints child lines
   * @param index - which child this is
   * @param input - whether this is an input
   * @param useSavedValues - whether to use saved values as default (if they exist)
   */
  protected void addIODelay(TimingConstraintsWizardData wizardData, long ioConstraints, int index, boolean input, boolean useSavedValues) {
    long constraint = wizardData.getConstraint(ioConstraints, index);
    // Each GUI line of one engine constraint becomes a separate meta constraint. The index into
    // the engine object identifies that line.
    for (int lineIndex = 0; lineIndex < wizardData.getNumLinesGUI(constraint); lineIndex++) {
      // Create the io delay constraint
      MetaIODelayConstr constr = createMetaIODelayConstr(input);
      constr.setTCWEngineObject(constraint);
      constr.setTCWEngineObjectIndex(lineIndex);

      // Set the io delay objects
      constr.setCreate(true);
      setIODelaySelectableData(wizardData, constraint, lineIndex, constr);
      constr.setClock(wizardData.getClockGUI(constraint, lineIndex));
      // The clock must be set before this line, because the period is looked up by
      // constr.getClockName().
      constr.setClockPeriod(wizardData.getClockPeriod(ioConstraints, constr.getClockName()));
      setIODelayValues(wizardData, constraint, lineIndex, constr);
      // The virtual clock lookup also matches on the clock name set above.
      createIOVirtualClockAndMultiCyclePathConstraints(wizardData, ioConstraints, constr);
      
      // Set missing ui values from saved values if they exist
      if (useSavedValues && getIODelayConstrDataMap(constr) != null) {
        constr.setCreate(wizardData.isIOConstraintSelected(constraint, lineIndex));

        String synchronous = wizardData.getSynchronous(constraint, lineIndex);
        constr.setSynchronousValue(synchronous);

        String alignment = wizardData.getAlignment(constraint, lineIndex);
        if (input) {
          constr.setInputAlignmentValue(synchronous, alignment);
        }
        else {
          // The engine's "Edge" alignment is shown as "Setup/Hold" for outputs. Input alignments
          // pass through unchanged.
          if (alignment.equals("Edge")) {
            alignment = "Setup/Hold";
          }
          constr.setOutputAlignmentValue(synchronous, alignment);
        }

        String dataRate = wizardData.getDataRate(constraint, lineIndex);
        constr.setDataRateEdgeValue(dataRate);

        HashMap<Integer, MetaIODelayConstrData> constrDataHashMap = getIODelayConstrDataMap(constr);
        // Stored delay values are looked up by the constraint's context. A context with no stored
        // entry keeps the values read from the engine.
        if (constrDataHashMap.containsKey(constr.getContext())) {
          MetaIODelayConstrData constrData = constrDataHashMap.get(constr.getContext());
          // Not propagating changes up to the engine!
          constr.setDelayValues(constrData);
        }
      }

      // Ensures later loads find a map for this name, so edits made through it can be reapplied.
      if (getIODelayConstrDataMap(constr) == null) {
        addIODelayConstrDataMap(constr, new HashMap<Integer, MetaIODelayConstrData>());
      }
      addConstr(constr);
    }
  }

  /*
   * Update all input delay information.
   * This will update the engine, but not the constraints register.
   */
  public void setInputDelaysUpdated() {
    // Pass updated information down to the engine
    TimingConstraintsWizardData.createTimingWizard(getFloorplan()).setInputDelaysUpdated();
  }

  /*
   * Create an input or output constraint
   * 
   * @param input whether to create an input or output
   * @return new constraint for propagation
   */
  protected MetaIODelayConstr createMetaIODelayConstr(boolean input) {
    if (input) {
      return new MetaSetInputDelayConstr();
    }
    return new MetaSetOutputDelayConstr();
  }

  /*
   * Set selectable object properties
   * 
   * @param wizardData interface into the constraints wizard engine
   * @param constraint TCL engine input or output constraint
   * @param lineIndex child line under the wizard engine constraint
   * @param constr UI side constraint
   */
  protected void setIODelaySelectableData(TimingConstraintsWizardData wizardData, long constraint, int lineIndex, MetaIODelayConstr constr) {
    // A whole-bus line is written as the bus name. Anything else becomes an explicit port list.
    if (wizardData.isBus(constraint) && wizardData.isApplicableToEntireBus(constraint, lineIndex)) {
      String busName = wizardData.getBusName(constraint);
      constr.setObjects(busName);
      constr.setSelectableType(RDISelectableType.BUS_PORT);
    }
    else {
      constr.setSelectableType(RDISelectableType.PIN);
      StringBuilder pinNames = new StringBuilder("[get_ports {");
      for (int ioIndex = 0; ioIndex < wizardData.getNumApplicableIOsGUI(constraint, lineIndex); ioIndex++) {
        pinNames.append(wizardData.getApplicableIOGUI(constraint, lineIndex, ioIndex)).append(" ");
      }
      // Example: ports a and b give "[get_ports {a b}]". With no applicable IOs it gives
      // "[get_ports {}]".
      constr.setObjects(pinNames.toString().trim() + "}]");
    }
  }

  /*
   * Set values for processing in GUI. Not propagated
   * 
   * @param wizardData interface into the constraints wizard engine
   * @param constraint TCL engine input or output constraint
   * @param lineIndex child line under the wizard engine constraint
   * @param constr UI side constraint
   */
  protected void setIODelayValues(TimingConstraintsWizardData wizardData, long constraint, int lineIndex, MetaIODelayConstr constr) {
    // If no rise or fall flag holds, the transition is left at the constraint's default. The same
    // applies to min/max below.
    if (wizardData.isRiseDelayGUI(constraint, lineIndex)) {
      constr.setDelayTransition(RiseFall.RISE);
    }
    else if (wizardData.isFallDelayGUI(constraint, lineIndex)) {
      constr.setDelayTransition(RiseFall.FALL);
    }
    else if (wizardData.isRiseFallDelayGUI(constraint, lineIndex)) {
      constr.setDelayTransition(RiseFall.BOTH);
    }
    if (wizardData.isMaxDelayGUI(constraint, lineIndex)) {
      constr.setPathDelayMinMax(MinMax.MAX);
    }
    else if (wizardData.isMinDelayGUI(constraint, lineIndex)) {
      constr.setPathDelayMinMax(MinMax.MIN);
    }
    else if (wizardData.isMinMaxDelayGUI(constraint, lineIndex)) {
      constr.setPathDelayMinMax(MinMax.BOTH);
    }
  }

  /*
   * Add a virtual clock and multicycle path constraints on the virtual clock for it.
   * 
   * @param wizardData interface into the constraints wizard engine
   * @param ioConstraints higher level TCL engine structure
   * @param constr constraint register line
   */
  protected void createIOVirtualClockAndMultiCyclePathConstraints(TimingConstraintsWizardData wizardData, long ioConstraints, MetaIODelayConstr constr) {
    long virtualClocksPtr = wizardData.getVirtualClocks(ioConstraints);
    // A zero handle means there are no virtual clocks, and the constraint gets none.
    if (virtualClocksPtr != 0) {
      int numClocks = wizardData.getNumPrimaryClocks(virtualClocksPtr);
      for (int clockIndex = 0; clockIndex < numClocks; clockIndex++) {
        long clock = wizardData.getPrimaryClock(virtualClocksPtr, clockIndex);
        wizardData.isClockVirtual(clock);
        String clockName = wizardData.getClockName(clock);
        // Only the first virtual clock whose name matches the delay's clock is used. The method
        // returns right after handling it.
        if (wizardData.getClockName(clock).equals(constr.getClockName())) {
          SdcCreateClockConstr clockConstr = (SdcCreateClockConstr)SdcGuiConstrBase.createConstr(XdcType.CREATE_CLOCK);
          clockConstr.setClockName(clockName);
          clockConstr.setPeriod(wizardData.getPeriod(clock));
          clockConstr.setRiseAt(wizardData.getRiseTime(clock));
          clockConstr.setFallAt(wizardData.getFallTime(clock));
          clockConstr.setState(SdcCmdState.UNCOMMITTED_NEW);
          clockConstr.setCreate(true);
          constr.setVirtualClock(clockConstr);

          // Do we have a real source clock for this virtual clock
          int numMulticyclePaths = wizardData.getNumMultiCyclePaths(ioConstraints);
          if (numMulticyclePaths > 0) {
            String fromClock = wizardData.getMultiCyclePathFromClock(ioConstraints, clockName);
            // An empty name means no multicycle in that direction.
            if (!fromClock.isEmpty()) {
              SdcSetMulticyclePathConstr multicyclePathConstr = (SdcSetMulticyclePathConstr)SdcGuiConstrBase.createConstr(XdcType.SET_MULTICYCLE_PATH);
              // The multicycle goes from this virtual clock to the named clock, with setup
              // multiplier 2. The next block adds the reverse direction.
              multicyclePathConstr.setFromTarget("[get_clocks " + clockName + "]");
              multicyclePathConstr.setToTarget("[get_clocks " + fromClock + "]");
              multicyclePathConstr.setPathMultiplier(2);
              multicyclePathConstr.setSetupHold(SetupHold.SETUP);
              multicyclePathConstr.setState(SdcCmdState.UNCOMMITTED_NEW);
              multicyclePathConstr.setCreate(true);
              constr.addMultiCyclePath(multicyclePathConstr);
            }
            String toClock = wizardData.getMultiCyclePathToClock(ioConstraints, clockName);
            if (!toClock.isEmpty()) {
              SdcSetMulticyclePathConstr multicyclePathConstr = (SdcSetMulticyclePathConstr)SdcGuiConstrBase.createConstr(XdcType.SET_MULTICYCLE_PATH);
              multicyclePathConstr.setFromTarget("[get_clocks " + toClock + "]");
              multicyclePathConstr.setToTarget("[get_clocks " + clockName + "]");
              multicyclePathConstr.setPathMultiplier(2);
              multicyclePathConstr.setSetupHold(SetupHold.SETUP);
              multicyclePathConstr.setState(SdcCmdState.UNCOMMITTED_NEW);
              multicyclePathConstr.setCreate(true);
              constr.addMultiCyclePath(multicyclePathConstr);
            }
          }

          return;
        }
      }
    }
  }
  
  /*
   * Load output delays constraints information.
   * 
   * @param wizardData interface into the constraints wizard engine
   * @param useSavedValues - whether to use saved values as default (if they exist)
   * @return how many output delays were loaded
   */
  protected int loadOutputDelays(TimingConstraintsWizardData wizardData, boolean useSavedValues) {
    // Clear the data 
    clear();
    
    // Load the output delays
    long outputConstraints = wizardData.getOutputConstraints();
    return loadIODelaysGUI(wizardData, outputConstraints, false /*input*/, useSavedValues);
  }
  
  /*
   * Load combinational path constraints.
   * 
   * @param wizardData interface into the constraints wizard engine
   * @param useSavedValues - whether to use saved values as default (if they exist)
   * @return how many combinational paths were loaded
   */
  protected int loadCombinationalPaths(TimingConstraintsWizardData wizardData, boolean useSavedValues) {
    // Clear the data 
    clear();
    
    // Load the combinational paths
    long combinationalPaths = wizardData.getCombinationalPaths();
    // All combinational ports share one virtual clock with a fixed period of 1.0.
    String virtualClock = wizardData.getCombinationalPathsVirtualClock(combinationalPaths);
    int count = wizardData.getNumCombinationalPathsPorts(combinationalPaths);
    if (count > 0) {
      for (int index = 0; index < count; index++) {
        MetaSetCombinationalConstraintConstr constr = new MetaSetCombinationalConstraintConstr();
        constr.setTCWEngineObject(combinationalPaths);
        constr.setTCWEngineObjectIndex(index);
        if (useSavedValues) {
          // -1 means no saved value, so the default is kept for that delay.
          if (wizardData.getInputMinDelay(combinationalPaths, index) != -1.0f) {
            constr.setInputMinValue(wizardData.getInputMinDelay(combinationalPaths, index));
          }
          if (wizardData.getInputMaxDelay(combinationalPaths, index) != -1.0f) {
            constr.setInputMaxValue(wizardData.getInputMaxDelay(combinationalPaths, index));
          }
          if (wizardData.getOutputMinDelay(combinationalPaths, index) != -1.0f) {
            constr.setOutputMinValue(wizardData.getOutputMinDelay(combinationalPaths, index));
          }
          if (wizardData.getOutputMaxDelay(combinationalPaths, index) != -1.0f) {
            constr.setOutputMaxValue(wizardData.getOutputMaxDelay(combinationalPaths, index));
          }
          constr.setCreate(wizardData.isCombinationalPathsSelected(combinationalPaths, index));
        }
        else {
          constr.setCreate(true);
        }
        constr.setInputPort(wizardData.getCombinationalPathsFromPort(combinationalPaths, index));
        constr.setInputPortName(wizardData.getCombinationalPathsFromPort(combinationalPaths, index));
        constr.setOutputPort(wizardData.getCombinationalPathsToPort(combinationalPaths, index));
        constr.setOutputPortName(wizardData.getCombinationalPathsToPort(combinationalPaths, index));
        constr.setClock(virtualClock);
        constr.setVirtualClockPeriod(1.0);
        constr.setState(SdcCmdState.UNCOMMITTED_NEW);
        addConstr(constr);
      }
    }
    // These results are not stored, and the return value counts only port pairs.
    int cnt = wizardData.getNumUserMinMaxDelays(combinationalPaths);
    if (cnt > 0) {
      for (int index = 0; index < cnt; index++) {
        wizardData.getUserMinMaxDelays(combinationalPaths, index);
      }
    }
    return count;
  }
  
  /*
   * Load clock domain crossing information.
   * 
   * @param wizardData interface into the constraints wizard engine
   * @param useSavedValues - whether to use saved values as default (if they exist)
   * @return how many clock domain crossings were loaded
   */
  protected int loadClockDomainCrossings(TimingConstraintsWizardData wizardData, boolean useSavedValues) {
    // Clear the data 
    clear();
    
    // Load the different types of clock crossings
    long clockDomains = wizardData.getClockDomains();
    
    int numGoodClockDomains = loadGoodClockDomainCrossings(wizardData, clockDomains, useSavedValues);
    int numNoClockDomains = loadNoClockDomainCrossings(wizardData, clockDomains, useSavedValues);

    // The total counts both the recommended (async and false path) crossings and the others.
    return numGoodClockDomains + numNoClockDomains;
  }
  
  /*
   * Load the good clock domains
   * 
   * @param wizardData interface into the constraints wizard engine
   * @param clockDomains all constraints
   * @param useSavedValues - whether to use saved values as default (if they exist)
   * @return number of good clock domains found
   */
  protected int loadGoodClockDomainCrossings(TimingConstraintsWizardData wizardData, long clockDomains, boolean useSavedValues) {
    int numAsyncDomains = loadCDCAsyncClockDomains(wizardData, clockDomains, useSavedValues);
    int numFalsePaths = loadCDCFalsePathDomains(wizardData, clockDomains, useSavedValues);
    return numAsyncDomains + numFalsePaths;
  }
  
  /*
   * Load the danger clock domains
   * 
   * @param wizardData interface into the constraints wizard engine
   * @param clockDomains all constraints
   * @param useSavedValues - whether to use saved values as default (if they exist)
   * @return number of danger clock domains found
   */
  protected int loadNoClockDomainCrossings(TimingConstraintsWizardData wizardData, long clockDomains, boolean useSavedValues) {
    int numNoCommonPeriodDomains = loadCDCNoCommonPeriodDomains(wizardData, clockDomains, useSavedValues);
    int numNoCommonClockDomains = loadCDCNoCommonClockDomains(wizardData, clockDomains, useSavedValues);
    int numNoCommonNodeDomains = loadCDCNoCommonNodeDomains(wizardData, clockDomains, useSavedValues);
    int numNoCommonPhaseDomains = loadCDCNoCommonPhaseDomains(wizardData, clockDomains, useSavedValues);
    int numNoMaxDelayDomains = loadCDCMaxDelayDomains(wizardData, clockDomains, useSavedValues);
    
    return numNoCommonPeriodDomains +
        numNoCommonClockDomains + 
        numNoCommonNodeDomains +
        numNoCommonPhaseDomains +
        numNoMaxDelayDomains;
  }
  
  /*
   * Load the async clock domains as set clock groups
   * 
   * @param wizardData interface into the constraints wizard engine
   * @param clockDomains all constraints
   * @param useSavedValues - whether to use saved values as default (if they exist)
   * @return how many were loaded
   */
  protected int loadCDCAsyncClockDomains(TimingConstraintsWizardData wizardData, long clockDomains, boolean useSavedValues) {
    int numAsyncDomains = wizardData.getNumAsyncDomains(clockDomains);
    for (int clockDomainIndex = 0; clockDomainIndex < numAsyncDomains; clockDomainIndex++) {
      long asyncDomain = wizardData.getAsyncDomain(clockDomains, clockDomainIndex);
      // true marks the async crossings as created and recommended by default.
      addCDCConstraint(wizardData, asyncDomain, true, useSavedValues);
    }
    return numAsyncDomains;
  }
  
  /*
   * Load the false path clock domains.
   * 
   * @param wizardData interface into the constraints wizard engine
   * @param clockDomains all constraints
   * @param useSavedValues - whether to use saved values as default (if they exist)
   * @return how many were loaded
   */
  protected int loadCDCFalsePathDomains(TimingConstraintsWizardData wizardData, long clockDomains, boolean useSavedValues) {
    int numFalsePathDomains = wizardData.getNumFalsePathDomains(clockDomains);
    for (int falsePathIndex = 0; falsePathIndex < numFalsePathDomains; falsePathIndex++) {
      long falsePathDomain = wizardData.getFalsePathDomain(clockDomains, falsePathIndex);
      addCDCFalsePathConstraint(wizardData, falsePathDomain, useSavedValues);
    }
    return numFalsePathDomains;
  }
  
  /*
   * Add clock domain false path constraint
   * 
   * @param wizardData interface into the constraints wizard engine
   * @param falsePathDomain false path domain given by TCL side
   * @param useSavedValues - whether to use saved values as default (if they exist)
   */
  protected void addCDCFalsePathConstraint(TimingConstraintsWizardData wizardData, long falsePathDomain, boolean useSavedValues) {
    MetaClockDomainCrossingFalsePathConstr constr = new MetaClockDomainCrossingFalsePathConstr();
    constr.setSourceClockName(TimingConstraintsWizardData.getSourceClockName(falsePathDomain));
    constr.setTargetClockName(TimingConstraintsWizardData.getTargetClockName(falsePathDomain));
    constr.setNumPathEndPoints(TimingConstraintsWizardData.getNumPathEndPoints(falsePathDomain));
    constr.setNumSafePaths(TimingConstraintsWizardData.getNumSafePaths(falsePathDomain));
    constr.setNumUnsafeUnknownPaths(TimingConstraintsWizardData.getNumUnsafeUnknownPaths(falsePathDomain));
    // Runs after setNumNoAsyncRegPaths, because the helper reads that count from the constraint.
    // The order matches addCDCConstraint.
    constr.setNumNoAsyncRegPaths(TimingConstraintsWizardData.getNumNoAsyncRegPaths(falsePathDomain));
    addCDCConstraintAsyncRegProperties(falsePathDomain, constr);
    constr.setNumPathsMaxDelayDataPathOnly(TimingConstraintsWizardData.getNumPathsMaxDelayDataPathOnly(falsePathDomain));
    constr.setType(TimingConstraintsWizardData.getType(falsePathDomain));
    constr.setTypeAsString(wizardData.getTypeAsString(falsePathDomain));
    constr.setClockDomainPtr(falsePathDomain);
    constr.setTCWEngineObject(falsePathDomain);
    constr.setState(SdcCmdState.UNCOMMITTED_NEW);
    if (useSavedValues) {
      constr.setCreate(wizardData.isClockDomainSelected(falsePathDomain));
    }
    else {
      constr.setCreate(true);
    }
    // False path crossings are always recommended.
    constr.setRecommended(true);
    addConstr(constr);
  }
  
  /*
   * Load the no common period clock domains
   * 
   * @param wizardData interface into the constraints wizard engine
   * @param clockDomains all constraints
   * @param useSavedValues - whether to use saved values as default (if they exist)
   * @return how many were loaded
   */
  protected int loadCDCNoCommonPeriodDomains(TimingConstraintsWizardData wizardData, long clockDomains, boolean useSavedValues) {
    int numNoCommonPeriodDomains = wizardData.getNumNoCommonPeriodDomains(clockDomains);
    for (int noCommonPeriodIndex = 0; noCommonPeriodIndex < numNoCommonPeriodDomains; noCommonPeriodIndex++) {
      long noCommonPeriodDomain = wizardData.getNoCommonPeriodDomain(clockDomains, noCommonPeriodIndex);
      // false shows this crossing without recommending it. It is created only when a saved
      // selection says so.
      addCDCConstraint(wizardData, noCommonPeriodDomain, false, useSavedValues);
    }
    return numNoCommonPeriodDomains;
  }
  
  /*
   * Load the no common clock clock domains
   * 
   * @param wizardData interface into the constraints wizard engine
   * @param clockDomains all constraints
   * @param useSavedValues - whether to use saved values as default (if they exist)
   * @return how many were loaded
   */
  protected int loadCDCNoCommonClockDomains(TimingConstraintsWizardData wizardData, long clockDomains, boolean useSavedValues) {
    int numNoCommonClockDomains = wizardData.getNumNoCommonClockDomains(clockDomains);
    for (int noCommonClockIndex = 0; noCommonClockIndex < numNoCommonClockDomains; noCommonClockIndex++) {
      long noCommonClockDomain = wizardData.getNoCommonClockDomain(clockDomains, noCommonClockIndex);
      addCDCConstraint(wizardData, noCommonClockDomain, false, useSavedValues);
    }
    return numNoCommonClockDomains;
  }
  
  /*
   * Load the no common node clock domains
   * 
   * @param wizardData interface into the constraints wizard engine
   * @param clockDomains all constraints
   * @param useSavedValues - whether to use saved values as default (if they exist)
   * @return how many were loaded
   */
  protected int loadCDCNoCommonNodeDomains(TimingConstraintsWizardData wizardData, long clockDomains, boolean useSavedValues) {
    int numNoCommonNodeDomains = wizardData.getNumNoCommonNodeDomains(clockDomains);
    for (int noCommonNodeIndex = 0; noCommonNodeIndex < numNoCommonNodeDomains; noCommonNodeIndex++) {
      long noCommonNodeDomain = wizardData.getNoCommonNodeDomain(clockDomains, noCommonNodeIndex);
      addCDCConstraint(wizardData, noCommonNodeDomain, false, useSavedValues);
    }
    return numNoCommonNodeDomains;
  }
  
  /*
   * Load the no common phase clock domains
   * 
   * @param wizardData interface into the constraints wizard engine
   * @param clockDomains all constraints
   * @param useSavedValues - whether to use saved values as default (if they exist)
   * @return how many were loaded
   */
  protected int loadCDCNoCommonPhaseDomains(TimingConstraintsWizardData wizardData, long clockDomains, boolean useSavedValues) {
    int numNoCommonPhaseDomains = wizardData.getNumNoCommonPhaseDomains(clockDomains);
    for (int noCommonPhaseIndex = 0; noCommonPhaseIndex < numNoCommonPhaseDomains; noCommonPhaseIndex++) {
      long noCommonPhaseDomain = wizardData.getNoCommonPhaseDomain(clockDomains, noCommonPhaseIndex);
      addCDCConstraint(wizardData, noCommonPhaseDomain, false, useSavedValues);
    }
    return numNoCommonPhaseDomains;
  }
  
  /*
   * Load the max delay clock domains
   * 
   * @param wizardData interface into the constraints wizard engine
   * @param clockDomains all constraints
   * @param useSavedValues - whether to use saved values as default (if they exist)
   * @return how many were loaded
   */
  protected int loadCDCMaxDelayDomains(TimingConstraintsWizardData wizardData, long clockDomains, boolean useSavedValues) {
    int numNoMaxDelayDomains = wizardData.getNumMaxDelayDomains(clockDomains);
    for (int maxDelayIndex = 0; maxDelayIndex < numNoMaxDelayDomains; maxDelayIndex++) {
      long maxDelayDomain = wizardData.getMaxDelayDomain(clockDomains, maxDelayIndex);
      addCDCConstraint(wizardData, maxDelayDomain, false, useSavedValues);
    }
    return numNoMaxDelayDomains;
  }

  /*
   * Add clock domain constraint
   * 
   * @param wizardData interface into the constraints wizard engine
   * @param clockDomainCrossing clock domain crossing given by TCL side
   * @param create whether the constraint is created and recommended by default
   * @param useSavedValues - whether to use saved values as default (if they exist)
   */
  protected void addCDCConstraint(TimingConstraintsWizardData wizardData, long clockDomainCrossing, boolean create, boolean useSavedValues) {
    MetaClockDomainCrossingSetClockGroupsConstr constr = new MetaClockDomainCrossingSetClockGroupsConstr();
    constr.setSourceClockName(TimingConstraintsWizardData.getSourceClockName(clockDomainCrossing));
    constr.setTargetClockName(TimingConstraintsWizardData.getTargetClockName(clockDomainCrossing));
    constr.setNumPathEndPoints(TimingConstraintsWizardData.getNumPathEndPoints(clockDomainCrossing));
    constr.setNumSafePaths(TimingConstraintsWizardData.getNumSafePaths(clockDomainCrossing));
    constr.setNumUnsafeUnknownPaths(TimingConstraintsWizardData.getNumUnsafeUnknownPaths(clockDomainCrossing));
    constr.setNumNoAsyncRegPaths(TimingConstraintsWizardData.getNumNoAsyncRegPaths(clockDomainCrossing));
    // Runs after setNumNoAsyncRegPaths, because the helper reads that count from the constraint.
    // Called any earlier, the count would be unset and no ASYNC_REG properties would be made.
    addCDCConstraintAsyncRegProperties(clockDomainCrossing, constr);
    constr.setNumPathsMaxDelayDataPathOnly(TimingConstraintsWizardData.getNumPathsMaxDelayDataPathOnly(clockDomainCrossing));
    constr.setType(TimingConstraintsWizardData.getType(clockDomainCrossing));
    constr.setTypeAsString(wizardData.getTypeAsString(clockDomainCrossing));
    constr.setClockDomainPtr(clockDomainCrossing);
    constr.setTCWEngineObject(clockDomainCrossing);
    constr.setState(SdcCmdState.UNCOMMITTED_NEW);
    if (useSavedValues) {
      constr.setCreate(wizardData.isClockDomainSelected(clockDomainCrossing));
    }
    else {
      constr.setCreate(create);
    }
    // Recommendation follows the category, even when a saved selection overrides creation.
    constr.setRecommended(create);
    addConstr(constr);
  }
  
  /*
   * Add properties onto an ASYNC_REG that the user can set
   * 
   * @param clockDomainCrossing -- wizard engine structure around a clock domain crossing set constraint
   * @param constr -- CDC constraint that keeps track of CDC properties
   */
  protected void addCDCConstraintAsyncRegProperties(long clockDomainCrossing, MetaClockDomainCrossingConstr constr) {
    // Generate ASYNC_REG properties
    if (constr.getNumNoAsyncRegPaths() > 0) {
      // Keyed by the destination cell's hierarchical name, so each destination keeps one
      // synchronizer. A later path or synchronizer level with the same destination overwrites the
      // earlier entry.
      HashMap<String, AHInstance> synchronizers = new HashMap<String, AHInstance>(); // Use Hashmap to be distinct
      
      // The loop count comes from the constraint, so getNumNoAsyncRegPaths must already be set on
      // it before this method is called.
      int numPathsSyncNoProperty = constr.getNumNoAsyncRegPaths();
      for (int pathID = 0; pathID < numPathsSyncNoProperty; pathID++) {
        Path path = TimingConstraintsWizardData.getNoAsyncRegPath(clockDomainCrossing, pathID);
        if (path != null) {
          AHInstTerm instTerm = path.getDestElement().getInstTerm();
          if (instTerm != null) {
            String targetName = getFloorplan().getNetlist().getHierName(instTerm.getInstanceAH());
            
            int numSynchLevels = TimingConstraintsWizardData.getNoAsyncRegSynchronizerLevelNum(clockDomainCrossing, pathID);
            for (int levelID = 0; levelID < numSynchLevels; levelID++) {
              AHInstance synchronizer = TimingConstraintsWizardData.getNoAsyncRegSynchronizer(clockDomainCrossing, pathID, levelID);
              if (synchronizer != null) {
                // Only the last non-null synchronizer level per destination survives here.
                synchronizers.put(targetName, synchronizer);
              }
            }
          }
        }
      }

      // Add the ASYNC_REG properties
      for (Map.Entry<String, AHInstance> entry : synchronizers.entrySet()) {
        // Each property replaces the previous one; the last one set is kept
        String targetName = TclTaskHelpers.brace(entry.getKey());
        AHInstance synchronizer = entry.getValue();
        String synchronizerName = TclTaskHelpers.brace(getFloorplan().getNetlist().getHierName(synchronizer));
        
        // Example: destination a/b and synchronizer a/c give "[get_cells { {a/b} {a/c} }]",
        // assuming brace wraps the name in braces.
        String objects = "[get_cells { " + targetName + " " + synchronizerName + " }]";
        TCWSetPropertyForConstraint property = new TCWSetPropertyForConstraint("ASYNC_REG", Boolean.TRUE.toString(), objects);
        // Every entry is passed to setAsyncRegProperty in turn. With several distinct
        // destinations, what the constraint ends up holding depends on that setter and on HashMap
        // iteration order, which is unspecified.
        constr.setAsyncRegProperty(property);
      }
    }
  }
  
  /*
   * Load the clock groups.
   * 
   * @param wizardData interface into the constraints wizard engine
   * @param clockGroupsSet TCL engine always points to a set (a group of groups)
   * @param clockGroupRelation - how all the the new sets should relate to each other
   * @param useSavedValues - whether to use saved values as default (if they exist)
   * @return how many were loaded
   */
  protected int loadClockGroupSets(TimingConstraintsWizardData wizardData, long clockGroupsSet, ClockGroupRelation clockGroupRelation, boolean useSavedValues) {
    int numClockGroups = wizardData.getNumClockGroups(clockGroupsSet);
    for (int clockGroupIndex = 0; clockGroupIndex < numClockGroups; clockGroupIndex++) {
      long clockGroups = wizardData.getClockGroups(clockGroupsSet, clockGroupIndex);
      addClockGroupConstraint(wizardData, clockGroups, useSavedValues, clockGroupRelation);
    }
    return numClockGroups;
  }
  
  /*
   * Add clock groups
   * 
   * @param wizardData interface into the constraints wizard engine
   * @param clockGroups TCL engine always points to a set (a group of groups)
   * @param useSavedValues - whether to use saved values as default (if they exist)
   * @param clockGroupRelation - how all the groups relate to each other
   */
  protected void addClockGroupConstraint(TimingConstraintsWizardData wizardData, long clockGroups, boolean useSavedValues, ClockGroupRelation clockGroupRelation) {
    String[] clockGroupsArray = loadClockGroups(wizardData, clockGroups);
    String[] clockGroupNames = loadClockGroupsNames(wizardData, clockGroups);
    SdcSetClockGroupsConstr constr = (SdcSetClockGroupsConstr)SdcGuiConstrBase.createConstr(XdcType.SET_CLOCK_GROUPS);
    constr.setTCWEngineObject(clockGroups);
    constr.setClockGroupRelation(clockGroupRelation);
    constr.setClockGroupStrings(clockGroupsArray);
    constr.setClockGroupNameStrings(clockGroupNames);
    if (useSavedValues) {
      constr.setCreate(wizardData.isClockGroupsSelected(clockGroups));
    }
    else {
      // Without saved values, the engine selection is reset while the constraint is still
      // proposed.
      wizardData.setClockGroupsSelected(clockGroups, false);
      constr.setCreate(true);
    }
    constr.setState(SdcCmdState.UNCOMMITTED_NEW);
    addConstr(constr);
  }
 
  /*
   * Load the generated clock groups.
   * 
   * @param wizardData interface into the constraints wizard engine
   * @param clockGroupsSet TCL engine always points to a set (a group of groups)
   * @param useSavedValues - whether to use saved values as default (if they exist)
   * @return number of sets loaded
   */
  protected int loadGenClockGroupSets(TimingConstraintsWizardData wizardData, long clockGroupsSet, boolean useSavedValues) {
    int numClockGroups = wizardData.getNumGenClockGroups(clockGroupsSet);
    for (int clockGroupIndex = 0; clockGroupIndex < numClockGroups; clockGroupIndex++) {
      int numClocksOfGroups = wizardData.getNumClocksOfGroups(clockGroupsSet, clockGroupIndex);
      // The capacity uses the group count rather than the clock count. It only affects the initial
      // allocation, not the contents.
      ArrayList<Long> groupClocks = new ArrayList<Long>(numClockGroups);
      for (int index = 0; index < numClocksOfGroups; index++) {
        groupClocks.add(wizardData.getClockOfGroups(clockGroupsSet, clockGroupIndex, index));
      }
      long clockGroups = wizardData.getGenClockGroups(clockGroupsSet, clockGroupIndex);
      addLogicallyExclusiveWithInteractionClockGroupConstraints(wizardData, clockGroups, groupClocks, useSavedValues, ClockGroupRelation.LOGICALLY_EXCLUSIVE);
    }
    return numClockGroups;
  }
  
  /*
   * Add generated clock groups
   *  
   * @param wizardData interface into the constraints wizard engine
   * @param clockGroups TCL structure -- group of groups of clocks
   * @param clocks generated clocks of group
   * @param useSavedValues - whether to use saved values as default (if they exist)
   * @param clockGroupRelation - how all the groups relate to each other
   */
  protected void addLogicallyExclusiveWithInteractionClockGroupConstraints(TimingConstraintsWizardData wizardData, long clockGroups, ArrayList<Long> clocks, boolean useSavedValues, ClockGroupRelation clockGroupRelation) {
    MetaLogicallyExclusiveClockGroupsWithInteractionConstr constr = new MetaLogicallyExclusiveClockGroupsWithInteractionConstr();
    for (long clock : clocks) {
      constr.addClock(createGeneratedClockGroupConstraint(wizardData, clock));
    }
    constr.setTCWEngineObject(clockGroups);
    constr.setClockGroupRelation(clockGroupRelation);
    constr.setClockGroupStrings(loadClockGroups(wizardData, clockGroups));
    constr.setClockGroupNameStrings(loadClockGroupsNames(wizardData, clockGroups));
    if (useSavedValues) {
      constr.setCreate(wizardData.isClockGroupsSelected(clockGroups));
    }
    else {
      wizardData.setClockGroupsSelected(clockGroups, false);
      constr.setCreate(true);
    }
    constr.setState(SdcCmdState.UNCOMMITTED_NEW);
    addConstr(constr);
  }
  
  /*
   * Create a generated clock constraint, -- used private for the helper
   * 
   * @param wizardData
   * @param clock
   * 
   * @return generated clock constraint
   */
  protected SdcCreateGeneratedClockConstr createGeneratedClockGroupConstraint(TimingConstraintsWizardData wizardData, long clock) {
    SdcCreateGeneratedClockConstr constr = (SdcCreateGeneratedClockConstr)SdcGuiConstrBase.createConstr(XdcType.CREATE_GENERATED_CLOCK);
    constr.setClockName(wizardData.getClockName(clock));
    constr.setSrcObjects(wizardData.getClockSource(clock));
    constr.setSelectableSrcObj(wizardData.getClockSelectableSource(clock));
    if (wizardData.hasMultipleClocksOnSource(clock) && !wizardData.getMasterClockName(clock).isEmpty()) {
      constr.setMasterClock(wizardData.getMasterClockName(clock));
      constr.setAdditive(true);
    }
    constr.setMasterPin(wizardData.getMasterClockSource(clock));
    constr.setSelectableSrcClk(wizardData.getMasterClockSelectableSource(clock));
    constr.setDivideFactor(1);
    // Building a clock for the group also marks that clock as selected in the engine.
    wizardData.setClockSelected(clock, true);
    constr.setCreate(true);
    constr.setState(SdcCmdState.UNCOMMITTED_NEW);
    return constr;
  }
  
  /*
   * Load clock groups into string array for GUI display
   * 
   * @param wizardData
   * @param clockGroups
   * 
   * @return condensed object to display
   */
  protected String[] loadClockGroups(TimingConstraintsWizardData wizardData, long clockGroups) {
    String[] clkGrps = null;
    // A zero handle returns null, not an empty array.
    if (clockGroups != 0) {
      int numGroups = wizardData.getNumGroups(clockGroups);
      clkGrps = new String[numGroups];
      for (int groupIndex = 0; groupIndex < numGroups; groupIndex++) {
        StringBuilder groupStr = new StringBuilder("[get_clocks -include_generated_clocks {");
        int numClocks = wizardData.getNumClocksInGroup(clockGroups, groupIndex);
        for (int clockIndex = 0; clockIndex < numClocks; clockIndex++) {
          String clockName = wizardData.getClock(clockGroups, groupIndex, clockIndex);
          groupStr.append(" ").append(clockName);
        }
        // Example: clocks a and b give "[get_clocks -include_generated_clocks {a b}]". The replace
        // drops the space added before the first name.
        clkGrps[groupIndex] = (groupStr.toString() + "}]").replace("{ ", "{");
      }
    }
    return clkGrps;
  }
  
  /*
   * Load clock group names into string array for GUI display
   * 
   * @param wizardData
   * @param clockGroups
   * 
   * @return condensed object to display
   */
  protected String[] loadClockGroupsNames(TimingConstraintsWizardData wizardData, long clockGroups) {
    String[] clkGrps = null;
    if (clockGroups != 0) {
      int numGroups = wizardData.getNumGroups(clockGroups);
      clkGrps = new String[numGroups];
      for (int groupIndex = 0; groupIndex < numGroups; groupIndex++) {
        StringBuilder groupStr = new StringBuilder();
        int numClocks = wizardData.getNumClocksInGroup(clockGroups, groupIndex);
        for (int clockIndex = 0; clockIndex < numClocks; clockIndex++) {
          String clockName = wizardData.getClock(clockGroups, groupIndex, clockIndex);
          groupStr.append(" ").append(clockName);
        }
        // Names keep a leading space, for example " a b".
        clkGrps[groupIndex] = groupStr.toString();
      }
    }
    return clkGrps;
  }
  
  /*
   * Load logically exclusive clock groups.
   * 
   * @param wizardData interface into the constraints wizard engine
   * @param useSavedValues - whether to use saved values as default (if they exist)
   * @return how many logically exclusive clock groups were loaded
   */
  protected int loadLogicallyExclusiveClockGroupsWithNoInteraction(TimingConstraintsWizardData wizardData, boolean useSavedValues) {
    // Clear the data 
    clear();
    
    // Load the different types of clock groups
    long clockGroupsSet = wizardData.getLogicallyExclusiveClocks();
    // Both logically exclusive sections read the same engine set. This section treats it as plain
    // groups, while the with-interaction section uses the generated-group view.
    return loadClockGroupSets(wizardData, clockGroupsSet, ClockGroupRelation.LOGICALLY_EXCLUSIVE, useSavedValues);
  }

  public void setLogicallyExclClocksUpdated() {
    // Pass updated information down to the engine
    TimingConstraintsWizardData.createTimingWizard(getFloorplan()).setLogicallyExclClocksUpdated();
  }

  /*
   * Load logically exclusive with interaction clock groups.
   * 
   * @param wizardData interface into the constraints wizard engine
   * @param useSavedValues - whether to use saved values as default (if they exist)
   * @return how many logically exclusive with interaction clock groups were loaded
   */
  protected int loadLogicallyExclusiveClockGroupsWithInteraction(TimingConstraintsWizardData wizardData, boolean useSavedValues) {
    // Clear the data 
    clear();
    
    // Load the different types of clock groups
    // Generated clock group sets are a different type of clock group set with another level of nesting
    long clockGroupsSet = wizardData.getLogicallyExclusiveClocks();
    // Each group also carries generated clock constraints for its member clocks.
    return loadGenClockGroupSets(wizardData, clockGroupsSet, useSavedValues);
  }

  /*
   * Load physical clock groups (module 'set_clock_groups -physically_exclusive [list c1 c2 c3]')
   * 
   * @param wizardData interface into the constraints wizard engine
   * @param useSavedValues - whether to use saved values as default (if they exist)
   * @return how many physically exclusive clock groups were loaded
   */
  protected int loadPhysicallyExclusiveClockGroups(TimingConstraintsWizardData wizardData, boolean useSavedValues) {
    // Clear the data 
    clear();
    
    // Load the different types of clock groups
    long clockGroupsSet = wizardData.getPhysicallyExclusiveClocks();
    return loadClockGroupSets(wizardData, clockGroupsSet, ClockGroupRelation.PHYSICALLY_EXCLUSIVE, useSavedValues);
  }
  
  // Tap into data to hookup user changes to meta aggregates
  protected static HashMap<Integer, HashMap<Integer, MetaIODelayConstrData>> ms_metaIOConst2ConstrData = new HashMap<Integer, HashMap<Integer, MetaIODelayConstrData>>();

  /**
   * The map is keyed by getName().hashCode(), not by the name itself. Two constraints whose names
   * hash alike share one data map. The map is static, so it outlives this register until cleanup()
   * runs. Returns null when no map has been added for the name.
   */
  public static HashMap<Integer, MetaIODelayConstrData> getIODelayConstrDataMap(MetaIODelayConstr metaConstr) {
    if (ms_metaIOConst2ConstrData.containsKey(metaConstr.getName().hashCode())) {
      return ms_metaIOConst2ConstrData.get(metaConstr.getName().hashCode());
    }
    return null;
  }
  
  /**
   * Stores the map only for a name hash not seen before. It returns false, and keeps the existing
   * map, when the hash is already present, so a later map never replaces an earlier one.
   */
  protected static boolean addIODelayConstrDataMap(MetaIODelayConstr metaConstr, HashMap<Integer, MetaIODelayConstrData> constrDataHashMap) {
    if (!ms_metaIOConst2ConstrData.containsKey(metaConstr.getName().hashCode())) {
      ms_metaIOConst2ConstrData.put(metaConstr.getName().hashCode(), constrDataHashMap);
      return true;
    }
    return false;
  }
  
  @Override
  public void cleanup() {
    // Each stored MetaIODelayConstrData gets cleanup() before the static map is emptied. Clearing
    // first would drop those references without that call.
    for (HashMap<Integer, MetaIODelayConstrData> delayConstrDataHashMap : ms_metaIOConst2ConstrData.values()) {
      for (MetaIODelayConstrData delayConstrData : delayConstrDataHashMap.values()) {
        delayConstrData.cleanup();
      }
    }
    ms_metaIOConst2ConstrData.clear();
    // The superclass cleanup runs last, after the static IO delay data is released.
    super.cleanup();
  }
}
