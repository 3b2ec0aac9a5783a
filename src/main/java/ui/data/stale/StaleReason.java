/*
 * Wraps a stale-reason handle, maps its numeric summary code onto the StaleSummary enum, and
 * supplies its summary text and a StaleDetails view. Two reasons are equal when their summary
 * kinds and their details match.
 */
package ui.data.stale;

import ui.data.common.ThinWrapper;
import ui.data.design.dai;

/**
 * This provides access to a reason for a run to become stale.
 */
public class StaleReason extends ThinWrapper {

  /**
   * Enum to represent the type of summary string
   */
  public enum StaleSummary {
    NOT_STALE(dai.get_HADAStaleReason_SUM_NOT_STALE()),
    SYNTH_SRCS_MODIFIED(dai.get_HADAStaleReason_SUM_SYNTH_SRCS_MODIFIED()),
    CONSTRS_MODIFIED(dai.get_HADAStaleReason_SUM_CONSTRS_MODIFIED()),
    OPTIONS_MODIFIED(dai.get_HADAStaleReason_SUM_RUN_OPTIONS_MODIFIED()),
    RECONFIG_SRCS_MODIFIED(dai.get_HADAStaleReason_SUM_RECONFIG_SRCS_MODIFIED()),
    PARTITION_CHANGE(dai.get_HADAStaleReason_SUM_PARTITION_CHANGE()),
    RUN_RESET(dai.get_HADAStaleReason_SUM_RUN_RESET()),
    RUN_LAUNCH(dai.get_HADAStaleReason_SUM_RUN_LAUNCH()),
    RUN_COMPLETE(dai.get_HADAStaleReason_SUM_RUN_COMPLETE());

    /**
     * Read once from dai when the enum class initialises; get matches incoming codes against it.
     */
    private int m_id;

    private StaleSummary(int id) {
      m_id = id;
    }

    /**
     * Searches all constants in order; an id that matches none gives NOT_STALE rather than null.
     */
    public static StaleSummary get(int id) {
      for (StaleSummary type : values()) {
        if (type.m_id == id) {
          return type;
        }
      }
      return NOT_STALE;
    }
  }

  public StaleReason(long cPtr) {
    super(cPtr);
  }

  public StaleSummary getStaleSummary() {
    return StaleSummary.get(dai.HADAStaleReason_getStaleSummary(m_cPtr));
  }

  public String getStaleSummaryString() {
    return dai.HADAStaleReason_getStaleSummaryString(m_cPtr);
  }

  public StaleDetails getStaleDetails() {
    return new StaleDetails(dai.HADAStaleReason_getStaleDetails(m_cPtr));
  }

  /**
   * Compares the summary kind first, a single call, before the full StaleDetails comparison; an
   * argument that is not a StaleReason, including null, gives false.
   */
  @Override
  public boolean equals(Object other) {
    boolean e = false;
    if (other instanceof StaleReason) {
      if (getStaleSummary() != ((StaleReason) other).getStaleSummary()) {
        return false;
      }
      return getStaleDetails().equals(((StaleReason) other).getStaleDetails());
    }
    return e;
  }
}
