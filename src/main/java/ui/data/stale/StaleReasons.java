/*
 * Holds a list of stale reasons behind a handle, plus a set of extra reason strings kept only in
 * Java. Each query creates a new StaleReasonIter and walks it from the start. getSummary folds the
 * reasons into one text, the two ...Modified checks look for one summary kind, and hasChanged
 * compares extras, summary text and each reason in order against another instance.
 */
package ui.data.stale;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import ui.data.common.Wrapper;
import ui.data.design.dai;
import ui.data.stale.StaleReason.StaleSummary;

/**
 * This provides access to a list of StaleReason objects.
 */
public class StaleReasons extends Wrapper {

  /**
   * No dai call receives these strings, so they are not part of the reason list itself; as a set,
   * a duplicate reason is stored only once.
   */
  private HashSet<String> m_extraReasons = new HashSet<String>();

  public StaleReasons(long cPtr, boolean cMemOwn) {
    super(cPtr, cMemOwn);
  }

  /**
   * Creates a new list through dai and passes true as cMemOwn; with the two-argument constructor
   * the caller chooses that flag.
   */
  public StaleReasons() {
    this(dai.new_HADAStaleReasons(), true);
  }

  @Override
  public void deleteCObject() {
    dai.delete_HADAStaleReasons(m_cPtr);
  }

  public StaleReasonIter createStaleReasonIter() {
    return new StaleReasonIter(dai.HADAStaleReasons_createStaleReasonIter(m_cPtr), this);
  }

  /**
   * Get a summary string of the stale reasons
   * 
   * @return the summary string of the reason if all reasons share one
   *         StaleSummary type, a combined string on modified design sources,
   *         constraints and options if there are several types, or an empty
   *         string if there are no reasons.
   */
  public String getSummary() {
    // Keyed by summary kind, so when several reasons share a kind only the last one's string is
    // kept.
    HashMap<StaleReason.StaleSummary, String> sum = new HashMap<StaleReason.StaleSummary, String>();
    StaleReasonIter iter = createStaleReasonIter();
    while (iter.hasNext()){
      StaleReason r = iter.next();
      sum.put(r.getStaleSummary(), r.getStaleSummaryString());
    }
    // Example: reasons of kinds SYNTH_SRCS_MODIFIED and CONSTRS_MODIFIED give two keys, set src
    // and cns, and return the sources-and-constraints text; every other flag combination reaches
    // the final branch.
    if (sum.size() == 1){
      return sum.values().iterator().next();
    } else if (sum.size() >= 2) {
      boolean src = false;
      boolean cns = false;
      boolean options = false;
      for (StaleSummary s : sum.keySet()){
        if (s == StaleSummary.CONSTRS_MODIFIED){
          cns = true;
        } else if (s == StaleSummary.SYNTH_SRCS_MODIFIED){
          src = true;
        } else if (s == StaleSummary.OPTIONS_MODIFIED){
          options = true;
        }
      } 
      //done ID'ing all types
      if (src && cns && !options){
        return "Design sources and constraints were modified.";
      } else if (!src && cns && options){
        return "Constraints and options were modified.";
      } else if (src && !cns && options){
        return "Design sources and options were modified.";
      } else {
        return "Design sources, constraints, and options were modified.";
      }
    }
    return "";
  }
 
  /**
   * Stops at the first CONSTRS_MODIFIED reason; an empty list returns false.
   */
  public boolean isConstrsModified() {
    StaleReasonIter iter = createStaleReasonIter();
    while (iter.hasNext()) {
      StaleReason r = iter.next();
      StaleSummary sum = r.getStaleSummary();
      if (sum == StaleSummary.CONSTRS_MODIFIED) {
        return true;
      }
    }
    return false;
  }

  public boolean isOptionsModified() {
    StaleReasonIter iter = createStaleReasonIter();
    while (iter.hasNext()) {
      StaleReason r = iter.next();
      StaleSummary sum = r.getStaleSummary();
      if (sum == StaleSummary.OPTIONS_MODIFIED) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the set itself, so changes made through the returned collection appear in this object.
   */
  public Collection<String> getExtraReasons() {
    return m_extraReasons;
  }

  public void addExtraReason(String reason) {
    m_extraReasons.add(reason);
  }

  public boolean hasExtraReasons() {
    return !m_extraReasons.isEmpty();
  }

  /**
   * Check if StaleReasons have changed.
   */
  public boolean hasChanged(StaleReasons r) {
    // Equal sizes, with every element of r found here, mean the two sets hold the same strings.
    // After that the summary texts are compared, then each pair of reasons in iteration order; the
    // first difference returns true.
    if (m_extraReasons.size() != r.getExtraReasons().size()) {
      return true;
    }
    Iterator<String> it = r.getExtraReasons().iterator();
    while (it.hasNext()) {
      if (!m_extraReasons.contains(it.next())) {
        return true;
      }
    }
    if (!getSummary().equals(r.getSummary())) {
      return true;
    }
    StaleReasonIter thisIter = createStaleReasonIter();
    StaleReasonIter rIter = r.createStaleReasonIter();
    if (thisIter.hasNext() != rIter.hasNext()) {
      return true;
    }

    while (thisIter.hasNext()) {
      StaleReason thisReason = thisIter.next();
      if (!rIter.hasNext()) {
        return true;
      }
      StaleReason rReason = rIter.next();
      if (!thisReason.equals(rReason)) {
        return true;
      }
    }
    if (rIter.hasNext()) {
      return true;
    }
    return false;
  }
}
