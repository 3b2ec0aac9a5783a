package ui.waveform;

/**
 * Source of the preferences of a waveform view: the current ones (changed by the view, not yet
 * saved) and the saved ones (as last written to disk).
 */
public interface IWaveformPrefsProvider {
  /** Returns the current preferences, or null while they are not loaded. */
  WaveformPrefs getCurrentWaveformPrefs();

  /** Drops unsaved changes: the current preferences become a copy of the saved ones. */
  void clearCurrentWaveformPrefs();

  /** Returns the preferences as last saved, or null while they are not loaded. */
  WaveformPrefs getSavedWaveformPrefs();

  /** Writes the preferences to disk. */
  void saveWaveformPrefs();

  /**
   * Returns whether the preferences can be saved; when not and showMsg is true, tells the user why.
   */
  boolean canSaveWaveformPrefs(boolean showMsg);
}
