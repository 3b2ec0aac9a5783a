package ui.waveform;

import java.util.ArrayList;
import java.util.List;

/**
 * Preferences of one waveform report: whether signals are shown grouped (hierarchical view) or
 * flat, and the signals filtered in each of the two views. Stored as JSON through
 * {@link MultiWaveformPrefs}.
 */
public class WaveformPrefs {
  /** A signal that the name filter of a waveform view keeps, by its full name. */
  public static class FilteredSignal {
    private String name;

    public FilteredSignal(String name) {
      this.name = name;
    }

    public FilteredSignal(FilteredSignal other) {
      // Copies only the name, so the copy can be kept apart from the original.
      this(other.name);
    }

    public String getName() {
      return name;
    }

    @Override
    public String toString() {
      return name;
    }
  }

  private boolean grouped;
  /**
   * Field names are the JSON keys. JSON can set these lists to null, which is why they are read
   * only through getFilteredSignals.
   */
  private List<FilteredSignal> groupedFilteredSignals = new ArrayList<>();
  private List<FilteredSignal> flatFilteredSignals = new ArrayList<>();

  public WaveformPrefs() {
  }

  /** Deep copy, so that changing the copy leaves the original as it was. */
  public WaveformPrefs(WaveformPrefs other) {
    grouped = other.grouped;
    // Reading through the getter turns null lists into empty ones; as a side effect, such lists
    // are also created in other.
    for (FilteredSignal s : other.getFilteredSignals(true)) {
      groupedFilteredSignals.add(new FilteredSignal(s));
    }
    for (FilteredSignal s : other.getFilteredSignals(false)) {
      flatFilteredSignals.add(new FilteredSignal(s));
    }
  }

  /**
   * False for new preferences and for JSON without the flag.
   */
  public boolean getIsGrouped() {
    return grouped;
  }

  public void setGrouped(boolean isGrouped) {
    grouped = isGrouped;
  }

  /**
   * Returns the live list of signals filtered in the grouped (true) or flat (false) view; never
   * null, also for preferences read from a file that lacks the list.
   */
  public List<FilteredSignal> getFilteredSignals(boolean isGrouped) {
    if (isGrouped) {
      if (groupedFilteredSignals == null) {
        groupedFilteredSignals = new ArrayList<>();
      }
      return groupedFilteredSignals;
    }
    if (flatFilteredSignals == null) {
      flatFilteredSignals = new ArrayList<>();
    }
    return flatFilteredSignals;
  }
}
