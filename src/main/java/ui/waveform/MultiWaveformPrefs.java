package ui.waveform;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import ui.utils.HSystem;

/**
 * The waveform preferences of all waveform reports of one run, keyed by report type; read from and
 * written to one JSON file (waveform_prefs.json beside the summary).
 */
public class MultiWaveformPrefs {
  /**
   * Shared by all reads and writes. Gson instances are thread-safe, and pretty printing keeps the
   * file readable.
   */
  private static final Gson ms_gson = new GsonBuilder().setPrettyPrinting().create();

  /**
   * The field name is the JSON key, so renaming it changes the file format. The linked map writes
   * the types in the order they were added.
   */
  private Map<String, WaveformPrefs> prefs = new LinkedHashMap<>();

  /** Adds (or replaces) the preferences of the given report type. */
  public void addWaveformPrefs(String type, WaveformPrefs wfPrefs) {
    prefs.put(type, wfPrefs);
  }

  /** Returns the preferences of the given report type, or null if none are stored. */
  public WaveformPrefs getPrefs(String type) {
    // Guards against a map that Gson set to null.
    return prefs != null ? prefs.get(type) : null;
  }

  /** Reads preferences from JSON; returns null if the stream cannot be read or parsed. */
  public static MultiWaveformPrefs createFromJson(InputStream istream) {
    try (Reader reader = new InputStreamReader(istream, StandardCharsets.UTF_8)) {
      MultiWaveformPrefs mwfPrefs = ms_gson.fromJson(reader, MultiWaveformPrefs.class);
      // A file holding "prefs": null would leave the map null and break addWaveformPrefs. Empty
      // input makes fromJson return null, and that is passed on.
      if (mwfPrefs != null && mwfPrefs.prefs == null) {
        mwfPrefs.prefs = new LinkedHashMap<>();
      }
      return mwfPrefs;
    } catch (IOException | JsonParseException e) {
      HSystem.debug(e);
      return null;
    }
  }

  /** Reads preferences from a JSON file; returns null if it cannot be read or parsed. */
  public static MultiWaveformPrefs createFromJson(File file) {
    try {
      // The stream is closed by the try-with-resources of the stream overload. A missing file ends
      // up in the catch below.
      return createFromJson(new FileInputStream(file));
    } catch (IOException e) {
      HSystem.debug(e);
      return null;
    }
  }

  /** Writes all preferences as JSON to the file; returns whether it was written. */
  public boolean saveToDisk(File file) {
    // An existing file is truncated, so a failure while writing can leave it partly written.
    try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
      ms_gson.toJson(this, writer);
      return true;
    } catch (IOException e) {
      HSystem.debug(e);
      return false;
    }
  }
}
