/*
 * Wraps a process-wide native experiment manager, reached through the pointer held by ThinWrapper.
 * It lists flows, strategies, report strategies and statistic specs, and looks up, names and
 * creates runs for a project through the project's run manager. Lists built here are filtered on
 * the Java side: flows must be non-legacy, enabled and licensed, and most strategy lists drop
 * disabled strategies. Creating, copying and deleting strategies fires events on a global event
 * manager. A separate event manager per project is kept in a map until cleanup removes it. Default
 * flows are kept in user preferences, and the native default is used when no preference matches.
 */
package ui.data.experiment;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import ui.data.common.ParamMgr;
import ui.data.common.ThinWrapper;
import ui.data.design.FileSet;
import ui.data.device.model.DeviceInfo;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HEventMgr;
import ui.project.Design;
import ui.project.Project;
import ui.project.projecti;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;

public class ExpMgr extends ThinWrapper {
  /**
   * Separator placed between a report spec's display name and its step name by
   * setDefaultReportSpecsDisplayName.
   */
  public static String DASH = " - ";

  /**
   * Lazily created singleton; it stays null while labtools standalone mode is active.
   */
  private static ExpMgr ms_expMgr;

  /**
   * Per-project event managers, created on first use by getEventMgr and dropped again by cleanup.
   */
  private HashMap<Project, HEventMgr> m_eventMgrs = new HashMap<Project, HEventMgr>();

  /**
   * Preference keys chosen by getFlowProp; the stored value is the URL-converted toString of the
   * default implementation or synthesis flow.
   */
  public static final String EXPLORE_AHEAD_FLOW = "IMPL_FLOW_11.1";
  public static final String DESIGN_AHEAD_FLOW = "SYNTH_FLOW_11.1";

  /**
   * Global listeners, not tied to any project; strategy and report-strategy events are delivered
   * here.
   */
  private HEventMgr m_eventMgr;

  /**
   * Cache filled on the first getStatSpecs call and never refreshed afterwards.
   */
  private Vector<ExpStatSpec> m_statSpecs;

  /**
   * Private, so the only instance comes from sharedInstance wrapping the native global pointer.
   */
  private ExpMgr(long cPtr) {
    super(cPtr);
    m_eventMgr = new HEventMgr();
  }
  
  /**
   * Replaces any earlier cache with every spec from a fresh native iterator, in iterator order.
   */
  private void initStatSpecs() {
    m_statSpecs = new Vector<ExpStatSpec>();
    ExpStatSpecIter it = createStatSpecIter();
    while(it.hasNext()) {
      m_statSpecs.add(it.next());
    }
  }
  
  /**
   * Synchronized so that concurrent first calls build only one wrapper; in standalone mode with no
   * instance yet this returns null, so callers must handle null.
   */
  public static synchronized ExpMgr sharedInstance() {
    if (ms_expMgr == null && !HSystem.isLabtoolsStandaloneMode()) {
      long cPtr = xperimenti.ExpMgr_getGlobal();
      ms_expMgr = new ExpMgr(cPtr);
    }
    return ms_expMgr;
  }

  /**
   * Counts every native flow, including legacy, disabled and unlicensed ones that getAllFlows
   * drops, so it can exceed getAllFlows().size().
   */
  int getFlowCount() {
    return xperimenti.ExpMgr_flowCount(m_cPtr);
  }

  public ExpFlowIter createFlowIter() {
    long cPtr = xperimenti.ExpMgr_createFlowIter(m_cPtr);
    return new ExpFlowIter(cPtr);
  }

  /**
   * Builds a new list on each call, keeping only flows that are not legacy, are enabled and are
   * licensed, in native iterator order.
   */
  public ArrayList<ExpFlow> getAllFlows() {
    ArrayList<ExpFlow> flows = new ArrayList<ExpFlow>();
    ExpFlowIter flowIt = createFlowIter();
    while (flowIt.hasNext()) {
      ExpFlow flow = flowIt.next();
      if (flow.isLegacy()
          || !flow.isEnabled()
          || !flow.isLicensed()) {
        continue;
      }
      flows.add(flow);
    }
    return flows;
  }

  /**
   * Same filter as getAllFlows(), plus the flow must report support for the given flow type.
   */
  public ArrayList<ExpFlow> getAllFlows(int flowType) {
    ArrayList<ExpFlow> flows = new ArrayList<ExpFlow>();
    ExpFlowIter flowIt = createFlowIter();
    while (flowIt.hasNext()) {
      ExpFlow flow = flowIt.next();
      if (!flow.supportsFlowType(flowType) || flow.isLegacy()
          || !flow.isEnabled()
          || !flow.isLicensed()) {
        continue;
      }
      flows.add(flow);
    }
    return flows;
  }


  /**
   * Rebuilds the filtered flow list on every call and tests membership with ExpFlow.equals, so a
   * legacy, disabled or unlicensed flow is never found.
   */
  public boolean hasFlow(ExpFlow flow) {
    return getAllFlows().contains(flow);
  }
  
  /**
   * Maps a flow that is no longer usable to a usable one with the same name. For example, a legacy
   * flow named "X" becomes the first usable flow named "X". If no usable flow has that name, the
   * original flow comes back unchanged.
   */
  public ExpFlow upgradeFlow(ExpFlow flow) {
    if(hasFlow(flow)) {
      return flow;
    }

    String name = flow.getName();

    // Try to find an up-to-date version
    ArrayList<ExpFlow> flows = getAllFlows();
    for(ExpFlow f: flows) {
      if (f.getName().equals(name)) {
        return f;
      }
    }
  
    return flow;
  }
  
  /* Strategies */

  public int getStrategyCount(ExpFlow flow) {
    // The native count includes disabled strategies, so callers here use it only as a list
    // capacity hint.
    return xperimenti.ExpMgr_strategyCount(m_cPtr, flow.getCPtr());
  }

  public ExpStrategyIter createStrategyIter(ExpFlow flow) {
    long cPtr = xperimenti.ExpMgr_createStrategyIter(m_cPtr, flow.getCPtr());
    return new ExpStrategyIter(cPtr);
  }

  /**
   * Return a list of all the default and user-defined strategies
   * associated with the passed in flow type
   */
  public ArrayList<ExpStrategy> getAllStrategies(ExpFlow flow) {
    // The capacity comes from the native count, but disabled strategies are skipped, so the list
    // may end up smaller.
    ArrayList<ExpStrategy> strats = new ArrayList<ExpStrategy>(
        getStrategyCount(flow));
    ExpStrategyIter it = createStrategyIter(flow);
    while (it.hasNext()) {
      ExpStrategy strat = it.next();
      if (!strat.isEnabled()) {
        continue;
      }
      strats.add(strat);
    }
    return strats;
  }

  /**
   * Return a list of all the default strategies for all flow types
   * 
   * @return list of default ExpStrategy's
   */

  public ArrayList<ExpStrategy> getAllFactoryStrategies() {
    // Only flows passing the getAllFlows filter are visited. User-defined and disabled strategies
    // are skipped, and the per-flow lists are concatenated in flow order.
    ArrayList<ExpFlow> flows = getAllFlows();

    ArrayList<ExpStrategy> allStrats = new ArrayList<ExpStrategy>(20);
    for (ExpFlow flow : flows) {

      ArrayList<ExpStrategy> strats = new ArrayList<ExpStrategy>(
          getStrategyCount(flow));
      ExpStrategyIter it = createStrategyIter(flow);
      while (it.hasNext()) {
        ExpStrategy strat = it.next();
        if (strat.isUserDefined() || !strat.isEnabled()) {
          continue;
        }
        strats.add(strat);
      }

      allStrats.addAll(strats);
    }
    return allStrats;

  }

  /**
   * Return a list of all the strategies for all flow types
   * 
   * @return list of ExpStrategy's
   */

  public ArrayList<ExpStrategy> getAllStrategies() {
    // Same as getAllFactoryStrategies except that user-defined strategies are kept; only disabled
    // ones are dropped.
    ArrayList<ExpFlow> flows = getAllFlows();

    ArrayList<ExpStrategy> allStrats = new ArrayList<ExpStrategy>(30);
    for (ExpFlow flow : flows) {

      ArrayList<ExpStrategy> strats = new ArrayList<ExpStrategy>(
          getStrategyCount(flow));
      ExpStrategyIter it = createStrategyIter(flow);
      while (it.hasNext()) {
        ExpStrategy strat = it.next();
        if (!strat.isEnabled()) {
          continue;
        }
        strats.add(strat);
      }

      allStrats.addAll(strats);
    }
    return allStrats;

  }

  /**
   * Flows whose report-strategy iterator is null are skipped. Unlike the ExpStrategy lists, report
   * strategies are not filtered by isEnabled.
   */
  public ArrayList<ExpReportStrategy> getAllReportStrategies() {
    ArrayList<ExpFlow> flows = getAllFlows();

    ArrayList<ExpReportStrategy> allStrats = new ArrayList<ExpReportStrategy>();
    for (ExpFlow flow : flows) {

      ArrayList<ExpReportStrategy> strats = new ArrayList<ExpReportStrategy>();
      ExpReportStrategyIter it = createReportStrategyIter(flow);
      if (it == null) {
        continue;
      }
      while (it.hasNext()) {
        ExpReportStrategy strat = it.next();
        strats.add(strat);
      }

      allStrats.addAll(strats);
    }
    return allStrats;
  }
  
  /**
   * Returns the first usable flow whose name is exactly "ISE", or null when there is none.
   */
  public ExpFlow getISEFlow() {
    ArrayList<ExpFlow> flows = getAllFlows();
    for (ExpFlow flow : flows) {
      if (flow.getName().equals("ISE"))
        return flow;
    }
    return null;
  }

  /**
   * Picks the first factory strategy whose flow is named "ISE", so the result depends on flow and
   * strategy iteration order.
   */
  public ExpStrategy getISEStrategy() {
    ArrayList<ExpStrategy> strats = getAllFactoryStrategies();
    for (ExpStrategy strat : strats) {
      if (strat.getFlow().getName().equals("ISE"))
        return strat;
    }
    return null;
  }

  public boolean isUniqueStrategyName(ExpFlow flow, String name) {
    return xperimenti.ExpMgr_isUniqueStrategyName(m_cPtr, flow.getCPtr(), name);
  }

  public boolean isFlowSupported(ExpFlow flow) {
    return xperimenti.ExpMgr_isFlowSupported(m_cPtr, flow.getCPtr());
  }

  /**
   * The native call always yields a wrapper, and isEnabled is the failure signal. The description
   * is set before the event fires, so listeners see it.
   */
  public ExpStrategy createStrategy(ExpFlow flow, String name, String descr) {
    long cPtr = xperimenti.ExpMgr_createStrategy(m_cPtr, flow.getCPtr(), name);
    ExpStrategy strat = new ExpStrategy(cPtr);
    if (!strat.isEnabled()) {
      // Failed
      return null;
    }
    if (Strings.isValid(descr)) {
      strat.setDescription(descr);
    }
    HEvent event = new HEvent(154, this, strat);
    fireEvent(event);
    return strat;
  }

  /**
   * Dispatches on the runtime type. For an ExpReportStrategy the copy is made and its event fires,
   * but null is returned because the return type is ExpStrategy. Any other Strategy type returns
   * null and does nothing.
   */
  public ExpStrategy copyStrategy(Strategy strategy, String newName) {
    if(strategy instanceof ExpStrategy) {
      return copyStrategy((ExpStrategy)strategy, newName);
    } else if (strategy instanceof ExpReportStrategy) {
      copyReportStrategy((ExpReportStrategy)strategy, newName);
    }
    return null;
  }
  
  /**
   * Uses the same isEnabled failure check as createStrategy. The source description is not copied
   * here, unlike copyReportStrategy(strategy, newName).
   */
  public ExpStrategy copyStrategy(ExpStrategy strategy, String newName) {
    long cPtr = xperimenti.ExpMgr_copyStrategy(m_cPtr, strategy.getCPtr(),
        newName);
    ExpStrategy strat = new ExpStrategy(cPtr);
    if (!strat.isEnabled()) {
      // Failed
      return null;
    }
    HEvent event = new HEvent(154, this, strat);
    fireEvent(event);
    return strat;
  }

  /**
   * Dispatches to the typed overload; Strategy instances of any other type are ignored.
   */
  public void deleteStrategy(Strategy strategy) {
    if(strategy instanceof ExpStrategy) {
      deleteStrategy((ExpStrategy) strategy);
    } else if (strategy instanceof ExpReportStrategy) {
      deleteReportStrategy((ExpReportStrategy)strategy);
    }
  }
  
  public void deleteStrategy(ExpStrategy strategy) {
    // The event fires before the native delete, so listeners still receive a strategy that exists
    // natively.
    HEvent event = new HEvent(155, this, strategy);
    fireEvent(event);
    xperimenti.ExpMgr_deleteStrategy(m_cPtr, strategy.getCPtr());
  }

  public void renameStrategy(Strategy strat, String newName) {
    if(strat instanceof ExpStrategy) {
      renameStrategy((ExpStrategy)strat, newName);
    } else if (strat instanceof ExpReportStrategy) {
      renameReportStrategy((ExpReportStrategy)strat, newName);
    }
  }
  
  /**
   * Unlike create, copy and delete, renaming fires no event.
   */
  public void renameStrategy(ExpStrategy strategy, String newName) {
    xperimenti.ExpMgr_renameStrategy(m_cPtr, strategy.getCPtr(), newName);
  }

  public boolean hasEquivalentStrategy(ExpStrategy strategy) {
    // A null argument gives false without reaching native code.
    if (strategy == null) {
      return false;
    }
    return xperimenti.ExpMgr_hasEquivalentStrategy(m_cPtr, strategy.getCPtr());
  }

  public ExpStatSpecIter createStatSpecIter() {
    long cPtr = xperimenti.ExpMgr_createStatSpecIter(m_cPtr);
    return new ExpStatSpecIter(cPtr);
  }

  /**
   * Runs a fresh native iteration on each call instead of using the m_statSpecs cache. It returns
   * the first spec whose type matches, or null.
   */
  public ExpStatSpec getStatSpec(int type) {
    ExpStatSpec foundSpec = null;
    ExpStatSpecIter it = createStatSpecIter();
    while (it.hasNext()) {
      ExpStatSpec spec = it.next();
      if (spec.getStatType() == type) {
        foundSpec = spec;
        break;
      }
    }
    return foundSpec;
  }

  public void addEventListener(HEventListener l) {
    m_eventMgr.addListener(l);
  }

  public void removeEventListener(HEventListener l) {
    m_eventMgr.removeListener(l);
  }

  /**
   * Reaches only the global listeners; listeners registered per project are not notified.
   */
  public void fireEvent(HEvent event) {
    m_eventMgr.fireEvent(event);
  }

  /**
   * The project's manager is created on demand, so a listener can be added before any event has
   * fired for that project.
   */
  public void addEventListener(Project p, HEventListener l) {
    HEventMgr mgr = getEventMgr(p);
    mgr.addListener(l);
  }

  public void removeEventListener(Project p, HEventListener l) {
    // Null arguments are ignored. For an unknown project, getEventMgr still creates an empty
    // manager before the removal.
    if (p == null || l == null) {
      return;
    }
    HEventMgr mgr = getEventMgr(p);
    mgr.removeListener(l);
  }

  /**
   * If no manager exists yet, an empty one is created and kept until cleanup, and the event
   * reaches nobody.
   */
  public void fireEvent(Project p, HEvent event) {
    HEventMgr mgr = getEventMgr(p);
    mgr.fireEvent(event);
  }

  /**
   * Get-or-create on the map. This method is not synchronized, and only cleanup takes the instance
   * lock.
   */
  private HEventMgr getEventMgr(Project p) {
    HEventMgr mgr = m_eventMgrs.get(p);
    if (mgr != null) {
      return mgr;
    }
    mgr = new HEventMgr();
    m_eventMgrs.put(p, mgr);
    return mgr;
  }

  /**
   * Lets the manager clean up before the mapping is removed. For a project without a manager, one
   * is created and dropped at once.
   */
  public synchronized void cleanup(Project p) {
    HEventMgr mgr = getEventMgr(p);
    mgr.cleanup();
    m_eventMgrs.remove(p);
  }
  

  
  //
  // Some convinience functions
  //

  public ExpStrategy getStrategy(ExpFlow flow, String stratName, 
      boolean userDefined) {
    // Iteration stops at the first disabled strategy and returns null, so strategies after it are
    // never compared. A match needs both the exact name and the same user-defined flag.
    ExpStrategyIter it = createStrategyIter(flow);
    while (it.hasNext()) {
      ExpStrategy strat = it.next();
      if (!strat.isEnabled()) {
        return null;
      }
      if (strat.getName().equals(stratName) 
          && strat.isUserDefined() == userDefined) {
        return strat;
      }
    }
    return null;
  }
  
  public ExpStrategy getStrategy(ExpFlow flow, String stratName) {
    // Matches by name only, so the first strategy with that name wins whether it is factory or
    // user-defined. It also stops with null at the first disabled strategy.
    ExpStrategyIter it = createStrategyIter(flow);
    while (it.hasNext()) {
      ExpStrategy strat = it.next();
      if (!strat.isEnabled()) {
        return null;
      }
      if (strat.getName().equals(stratName)) {
        return strat;
      }
    }
    return null;
  }
  
  public ExpStrategy getDefaultStrategy(ExpFlow flow) {
    // A zero native pointer means no default. A default that exists but is disabled is also
    // reported as null.
    long cPtr = xperimenti.ExpMgr_getDefaultStrategy(m_cPtr, flow.getCPtr());
    if (cPtr == 0) {
      return null;
    }
    ExpStrategy strategy = new ExpStrategy(cPtr);
    return strategy.isEnabled() ? strategy : null;
  }

  public String generateImplRunName(Project p, ExpRun synthRun) {
    ArrayList<String> existing = new ArrayList<String>();
    return generateImplRunName(p, existing);
  }
  
  /*
   * Suggest names for runs as "impl_n" and "synth_n" where n is one more
   * than the highest suffix already in use.
   */
  public String generateImplRunName(Project p) {
    ArrayList<String> existing = new ArrayList<String>();
    return generateImplRunName(p, existing);
  }
  
  /**
   * The list passed in gains the names of all the project's runs, so callers that reuse it will
   * see those names.
   */
  public String generateImplRunName(Project p, ArrayList<String> existing) {
    String prefix = "impl_";
    return generateRunName(p, prefix, existing);
  }
  
  public String generateSynthRunName(Project p) {
    ArrayList<String> existing = new ArrayList<String>();
    return generateSynthRunName(p, existing);
  }
  
  public String generateSynthRunName(Project p, ArrayList<String> existing) {
    return generateRunName(p, "synth_", existing);
  }
  
  /*
   * Generate names for runs as "<prefix><n>" where n is one more than the
   * highest numeric suffix among the project's runs and the given list of
   * existing names. The names of the project's runs are added to the list.
   */
    public String generateRunName(Project p, String prefix, ArrayList<String> existing) {
      int maxSuffix = 0;
      for (ExpRun run : getAllRuns(p)) {
        existing.add(run.getName());
      }
      for (String name : existing) {
        if (name.startsWith(prefix)) {
          String suffixAsStr = name.substring(prefix.length());
          int runSuffix = 0;
          try {
            // parseInt accepts a sign, so "impl_-5" parses but never lowers the max below 0.
            // Suffixes that are non-numeric or out of int range throw NumberFormatException and
            // are skipped.
            runSuffix = Integer.parseInt(suffixAsStr);
            maxSuffix = Math.max(maxSuffix, runSuffix);
          } catch (NumberFormatException e) {
          }
  
        }
      }
      return prefix + String.valueOf(maxSuffix + 1);
    }
  
  /**
   * Takes a snapshot of the project's runs in run-manager order; later run changes do not affect
   * the returned list.
   */
  public ArrayList<ExpRun> getAllRuns(Project p) {
    ArrayList<ExpRun> runs = new ArrayList<ExpRun>();
    Iterator<ExpRun> rIt = p.getRunMgr().createRunIter();
    while (rIt.hasNext()) {
      runs.add(rIt.next());
    }
    return runs;
  }

  /**
   * With userDefinedOnly set, factory strategies are dropped. Disabled strategies are always
   * dropped.
   */
  public Collection<ExpStrategy> getStrategies(ExpFlow flow, boolean userDefinedOnly) {
    ArrayList<ExpStrategy> strats = new ArrayList<ExpStrategy>();
    ExpStrategyIter it = createStrategyIter(flow);
    while(it.hasNext()) {
      ExpStrategy strat = it.next();
      if (userDefinedOnly && !strat.isUserDefined()) {
        continue;
      }
      if (!strat.isEnabled()) {
        continue;
      }
      strats.add(strat);
    }
    return strats;
  }

  /**
   * Matches on toString rather than getName, and requires only isEnabled, so legacy or unlicensed
   * flows can still be returned.
   */
  public ExpFlow getFlow(String name) {
    ExpFlowIter it = createFlowIter();
    while (it.hasNext()) {
      ExpFlow flow = it.next();
      if (flow.isEnabled() && flow.toString().equals(name)) {
        return flow;
      }
    }
    return null;
  }

  
  /**
   * Returns the first synthesis run whose name matches exactly, or null.
   */
  public ExpRun getSynthesisRun(Project p, String name) {
    for (ExpRun run : getSynthRuns(p)) {
      if (run.getName().equals(name)) {
        return run;
      }
    }
    return null;
  }

  public ExpRun getImplRun(Project p, String name) {
    for (ExpRun run : getImplRuns(p)) {
      if (run.getName().equals(name)) {
        return run;
      }
    }
    return null;
  }

  /**
   * Synthesis flows use the synthesis key, and every other flow uses the implementation key.
   */
  private String getFlowProp(ExpFlow flow) {
    if (flow.isSynthesis()) {
      return DESIGN_AHEAD_FLOW;
    } else {
      return EXPLORE_AHEAD_FLOW;
    }
  }

  /**
   * Any flow type other than SYNTH_FLOWTYPE maps to the implementation key.
   */
  private String getFlowProp(int flowType) {
    if (flowType == ExpInfo.SYNTH_FLOWTYPE) {
      return DESIGN_AHEAD_FLOW;
    } else {
      return EXPLORE_AHEAD_FLOW;
    }
  }

  public void setDefaultFlow(ExpFlow flow) {
    // The flow's toString is stored in URL form and persisted immediately. getDefaultFlow reverses
    // this and matches on toString.
    String url = HFileUtils.convertToURL(flow.toString());
    UserPreferences.sharedInstance().setPreference(getFlowProp(flow), url);
    UserPreferences.sharedInstance().store();
  }

  public ExpFlow getDefaultSynthesisFlow() {
    return getDefaultFlow(ExpInfo.SYNTH_FLOWTYPE);
  }
  
  public ExpFlow getDefaultImplementationFlow() {
    return getDefaultFlow(ExpInfo.IMPL_FLOWTYPE);
  }
  
  public ExpFlow getDefaultFlow(int flowType) {
    // Looks up the stored preference for this flow type, with null when it is absent.
    String defFlow = UserPreferences.sharedInstance().getPreference(
        getFlowProp(flowType), null);
    if (defFlow != null) {
      // The stored URL form is converted back and compared against every native flow's toString,
      // with no legacy, enabled or licensed filtering.
      defFlow = HFileUtils.convertFromURL(defFlow);
      ExpFlowIter it = createFlowIter();
      while (it.hasNext()) {
        ExpFlow flow = it.next();
        String name = flow.toString();
        if (name.equals(defFlow)) {
          return flow;
        }
      }
    }

    // Reached when there is no preference or no flow matches it. A zero pointer from the native
    // default also gives null.
    long cPtr = xperimenti.ExpMgr_getDefaultFlow(m_cPtr, flowType);
    if (cPtr == 0) {
      return null;
    }
    return new ExpFlow(cPtr);
  }

  /**
   * Lazy and unsynchronized. It returns the cached Vector itself, so changes made by a caller
   * persist for later calls.
   */
  public AbstractList<ExpStatSpec> getStatSpecs() {
    if(m_statSpecs == null)
      initStatSpecs();
    return m_statSpecs;
  }

  public String getDisplayStrategyName(ExpRun run) {
    // An empty strategy name is returned as is, and a name with no matching strategy is returned
    // raw. Otherwise the strategy's display name is used, marked modified when the run's options
    // differ from the strategy's.
    ExpFlow flow = run.getScheduledFlow();
    String stratName = run.getStrategyName();
    if (stratName.length() == 0) {
      return stratName;
    }
    ExpStrategy strat = getStrategy(flow, stratName);
    if (strat == null) {
      return stratName;
    }
    boolean isModified = !run.compareOptions(strat);
    stratName = strat.getDisplayName(isModified);
    return stratName;
  }

  /*
   * Report Strategies
   */
  
  /**
   * Get the ExpReportStrategy specified by flow and stratName
   * @param flow the associated ExpFlow
   * @param stratName the name of the strategy
   * @param userDefined flag indicating if the strategy is defined by the user
   * @return the ExpReportStrategy
   */
  public ExpReportStrategy getReportStrategy(ExpFlow flow, String stratName, 
      boolean userDefined) {
    // A null iterator means the flow has no report strategies. Unlike getStrategy, disabled
    // entries do not stop the search.
    ExpReportStrategyIter it = createReportStrategyIter(flow);
    if (it == null) {
      return null;
    }
    while (it.hasNext()) {
      ExpReportStrategy strat = it.next();
      if (strat.getName().equals(stratName) 
          && strat.isUserDefined() == userDefined) {
        return strat;
      }
    }
    return null;
  }
  
  /**
   * Get the ExpReportStrategy specified by flow and stratName
   * @param flow the associated ExpFlow
   * @param stratName the name of the strategy
   * @return the ExpReportStrategy
   */
  public ExpReportStrategy getReportStrategy(ExpFlow flow, String stratName) {
    ExpReportStrategyIter it = createReportStrategyIter(flow);
    if (it == null) {
      return null;
    }
    while (it.hasNext()) {
      ExpReportStrategy strat = it.next();
      if (strat.getName().equals(stratName)) {
        return strat;
      }
    }
    return null;
  }
  
  /**
   * Follows getDisplayStrategyName, but looks up a report strategy and compares report options.
   */
  public String getDisplayReportStrategyName(ExpRun run) {
    ExpFlow flow = run.getScheduledFlow();
    String stratName = run.getReportStrategyName();
    if (stratName.length() == 0) {
      return stratName;
    }
    ExpReportStrategy strat = getReportStrategy(flow, stratName);
    if (strat == null) {
      return stratName;
    }
    boolean isModified = !run.compareReportOptions(strat);
    stratName = strat.getDisplayName(isModified);
    return stratName;
  }
  
  /*
   * Run Stuff
   */
  
  public boolean hasSynthesisRuns(Project p, boolean finishedOnly) {
    // With finishedOnly set, at least one synthesis run must be done. Otherwise any synthesis run
    // counts.
    for (ExpRun run : getSynthRuns(p)) {
      if (finishedOnly && !run.isDone()) {
        continue;
      }
      return true;
    }
    return false;
  }

  public ArrayList<ExpRun> getSynthRuns(Project p) {
    ArrayList<ExpRun> runs = new ArrayList<ExpRun>();
    for (ExpRun run : getAllRuns(p)) {
      if (run.isSynthesis()) {
        runs.add(run);
      }
    }
    return runs;
  }

  // Synthesis runs that are not block runs
  public ArrayList<ExpRun> getSynthRunsNotOOC(Project p) {
    ArrayList<ExpRun> runs = new ArrayList<ExpRun>();
    for (ExpRun run : getAllRuns(p)) {
      if (run.isSynthesis() && !run.isBlockRun()) {
        runs.add(run);
      }
    }
    return runs;
  }
  
  /**
   * Keeps only synthesis runs reporting isDone, in run-manager order.
   */
  public ArrayList<ExpRun> getFinishedSynthRuns(Project p) {
    ArrayList<ExpRun> runs = new ArrayList<ExpRun>();
    for (ExpRun run : getAllRuns(p)) {
      if (run.isSynthesis() && run.isDone()) {
        runs.add(run);
      }
    }
    return runs;
  }

  public ArrayList<ExpRun> getImplRuns(Project p) {
    ArrayList<ExpRun> runs = new ArrayList<ExpRun>();
    for (ExpRun run : getAllRuns(p)) {
      if (run.isImplementation()) {
        runs.add(run);
      }
    }
    return runs;
  }

  public boolean isUniqueRunName(Project p, String runName) {
    // Delegates to the run manager, which covers all run types.
    return p.getRunMgr().isUniqueRunName(runName);
  }
  
  public ExpRun createSynthesisRun(Project p, String name, ExpFlow flow, 
      DeviceInfo part, FileSet srcs, FileSet constrs) {
    // Delegates creation to the run manager; no event is fired here.
    return p.getRunMgr().createSynthRun(name, flow, part, 
        srcs, constrs);
  }

  public ExpRun getRun(Project p, String runName) {
    // Searches all runs, synthesis and implementation alike, and returns the first exact name
    // match.
    for (ExpRun run : getAllRuns(p)) {
      if (run.getName().equals(runName)) {
        return run;
      }
    }
    return null;
  }

  public boolean hasRuns(Project p) {
    // Builds the full run list just to test that it is non-empty.
    return getAllRuns(p).size() > 0;
  }

  public boolean canImport(Project p, ExpRun implRun) {
    // The run itself must allow import, and no design may already exist for it.
    return implRun.canImport() && getImplDesign(p, implRun) == null;
  }

  public Design getImplDesign(Project p, ExpRun implRun) {
    // Native lookup of the design tied to this implementation run. Zero means none, and each call
    // builds a new Design wrapper.
    long cPtr = projecti.ProjUtils_getDesignForImplRun(p.getCPtr(), implRun.getCPtr());
    if (cPtr == 0) {
      return null;
    }
    return new Design(p, cPtr);
  }

  public boolean isMultiSynthRun(Project project) {
    // True only when the project has two or more synthesis runs.
    return getSynthRuns(project).size() > 1;
  }
  
  public boolean isMultiImplRun(Project project) {
    return getImplRuns(project).size() > 1;
  }

  public Collection<ExpRun> getImplRuns(Project p, ExpRun synthRun) {
    // The assert is checked only when assertions are enabled. Otherwise a non-synthesis run simply
    // matches nothing.
    assert synthRun.isSynthesis();
    ArrayList<ExpRun> runs = new ArrayList<ExpRun>();
    for (ExpRun run : getImplRuns(p)) {
      // An implementation run belongs to synthRun when its netlist spec names a synthesis run
      // equal to it.
      SynthNetlistSpec spec = run.getInfo().getSynthNetlistSpec(p);
      if (spec.isSynthRun() && spec.getSynthRun().equals(synthRun)) {
        runs.add(run);
      }
    }
    return runs;
  }

  public void createDefaultRuns(Project p) {
  }

  public ExpRun getDefaultSynthRun(Project p) {
    // The default synthesis run is the first one in run-manager order.
    if (!hasSynthesisRuns(p, false)) {
      return null;
    }
    return getSynthRuns(p).iterator().next();
  }

  public ExpRun getDefaultImplRun(Project p) {
    // When synthesis runs exist, only implementation runs fed by the default synthesis run are
    // considered, and null is returned if it has none. Otherwise the first implementation run
    // overall is used.
    if (hasSynthesisRuns(p, false)) {
      Collection<ExpRun> runs = getImplRuns(p, getDefaultSynthRun(p));
      if (runs.size() > 0) {
        return runs.iterator().next();
      }
      return null;
    }
    ArrayList<ExpRun> implRuns = getImplRuns(p);
    if (implRuns.isEmpty()) {
      return null;
    }
    return implRuns.iterator().next();
  }
  
  /**
   * @param flow the flow whose report strategies are iterated
   * @return a ExpReportStrategyIter for the flow supplied, or null
   */
  public ExpReportStrategyIter createReportStrategyIter(ExpFlow flow) {
    // A zero pointer gives null, so callers here check for null before iterating.
    long cPtr = xperimenti.ExpMgr_createReportStrategyIter(m_cPtr, flow.getCPtr());
    // ExpReportStrategyIter does a reference to flow, saving the "Expflow"
    // created in Java with createFlowIter() from getting Finalized while the 
    // Ireport strategy object is being used.
    if(cPtr == 0) return null;
    return new ExpReportStrategyIter(cPtr, flow);
  }

  /**
   * @param flow the flow to check
   * @param name the proposed strategy name
   * @return true if name is not the name of an existing ExpReportStrategy that
   *         belongs to a named flow
   */
  public boolean isUniqueReportStrategyName(ExpFlow flow, String name) {
    return xperimenti.ExpMgr_isUniqueReportStrategyName(m_cPtr, flow.getCPtr(), name);
  }

  /**
   * @param flow the flow to look up
   * @return default ExpReportStrategy for this flow, or null if the flow
   *         has none
   */
  public ExpReportStrategy getDefaultReportStrategy(ExpFlow flow) {
    // Unlike getDefaultStrategy, the result is not checked with isEnabled.
    long cPtr = xperimenti.ExpMgr_getDefaultReportStrategy(m_cPtr, flow.getCPtr());
    if (cPtr == 0) {
      return null;
    }
    return new ExpReportStrategy(cPtr);
  }

  public ExpReportStrategy createReportStrategy(ExpFlow flow, String name, String descr) {
    // Always fires the add event.
    return createReportStrategy(flow, name, descr, true);
  }
  /**
   * Create a new ExpReportStrategy for the flow specified with the name specified.
   * If fire is true an "ADD" event is fired here.  Some clients of this wish to add strategies
   * without a tree listener present and thus the add must be supressed and done by the client after
   * 
   * @param flow
   * @param name
   * @return new ExpReportStrategy
   */
  public ExpReportStrategy createReportStrategy(ExpFlow flow, String name, String descr, boolean fire) {
    // Unlike createStrategy, the new wrapper is not checked with isEnabled before use.
    long cPtr = xperimenti.ExpMgr_createReportStrategy(m_cPtr, flow.getCPtr(), name);
    ExpReportStrategy strat = new ExpReportStrategy(cPtr);
    if (Strings.isValid(descr)) {
      strat.setDescription(descr);
    }
    if (fire) {
      HEvent event = new HEvent(160, this, strat);
      fireEvent(event);
    }
    return strat;
  }
  
  /**
   * Fires the same event id, 160, as createReportStrategy, for callers that passed fire as false.
   */
  public void fireAddReportStrategyEvent(ExpReportStrategy strat) {
    HEvent event = new HEvent(160, this, strat);
    fireEvent(event);
  }

  /**
   * The source's description is carried over to the copy. Display names are adjusted before the
   * event fires, so listeners see the final names.
   */
  public ExpReportStrategy copyReportStrategy(ExpReportStrategy strategy,
      String newName) {
    long cPtr = xperimenti.ExpMgr_copyReportStrategy(m_cPtr, strategy.getCPtr(),
        newName);
    ExpReportStrategy strat = new ExpReportStrategy(cPtr);
    if(ParamMgr.isPrettyReportNameEnabled()) 
      setDefaultReportSpecsDisplayName(strat);
    
    String descr = strategy.getDescription();
    if (Strings.isValid(descr)) {
      strat.setDescription(descr);
    }
    HEvent event = new HEvent(160, this, strat);
    fireEvent(event);
    
    return strat;
  }
  
  /**
   * An invalid descr leaves whatever description the native copy has; it is not taken from the
   * source strategy.
   */
  public ExpReportStrategy copyReportStrategy(ExpReportStrategy strategy,
      String newName, String descr) {
    long cPtr = xperimenti.ExpMgr_copyReportStrategy(m_cPtr, strategy.getCPtr(),
        newName);
    ExpReportStrategy strat = new ExpReportStrategy(cPtr);
    
    if(ParamMgr.isPrettyReportNameEnabled()) 
      setDefaultReportSpecsDisplayName(strat);
    
    if (Strings.isValid(descr)) {
      strat.setDescription(descr);
    }
    HEvent event = new HEvent(160, this, strat);
    fireEvent(event);

    return strat;
  }
  
  /**
   * For each default flow step, report specs whose display name still equals the prettified spec
   * name get the step name appended. Steps without a spec iterator, and specs with an invalid
   * name, are skipped.
   */
  private void setDefaultReportSpecsDisplayName(ExpReportStrategy strategy) {
    ArrayList <ExpFlowStep> defaultFlowSteps = ExpReportUtils.getDefaultFlowSteps(strategy);
    for(ExpFlowStep step : defaultFlowSteps) {
      ExpReportSpecIter specIter = strategy.createReportSpecIter(step.getFSId());
      if(specIter == null)
        continue;
      while(specIter.hasNext()) {
        ExpReportSpec reportSpec = specIter.next();
        // if the display name equals the prettified spec name, append
        // step name
        String specName = reportSpec.getSpecName();
        if(!Strings.isValid(specName))
          continue;
        // remove report_ from specName and generate pretty names!
        specName = specName.replace("report_", " ").trim();
        specName = specName.replaceAll("_", " ");
        specName = Strings.capitalizeEachWord(specName);
        
        String displayName = reportSpec.getDisplayName();
        // The comparison ignores case, so only the words matter. A display name "Timing Summary"
        // becomes "Timing Summary - " followed by the step name.
        if(specName.equalsIgnoreCase(displayName)){
          displayName = new StringBuilder(displayName).append(DASH).append(step.getName()).toString();
          reportSpec.setDisplayName(displayName, false);
        }
      }
    }
    
  }

  public void deleteReportStrategy(ExpReportStrategy strategy) {
    // The event fires before the native delete, so listeners receive a strategy that still exists.
    HEvent event = new HEvent(161, this,
        strategy);
    fireEvent(event);
    xperimenti.ExpMgr_deleteReportStrategy(m_cPtr, strategy.getCPtr());
  }

  public void renameReportStrategy(ExpReportStrategy strategy, String newName) {
    // No event is fired for renames.
    xperimenti.ExpMgr_renameReportStrategy(m_cPtr, strategy.getCPtr(), newName);
  }
  public boolean hasEquivalentReportStrategy(ExpReportStrategy strategy) {
    // A null argument gives false without reaching native code.
    if(strategy == null) return false;
    return xperimenti.ExpMgr_hasEquivalentReportStrategy(m_cPtr, strategy.getCPtr());
  }

}
