package ui.frank.report.run.aie.aietrace;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ui.frank.model.aiengine.AieCompilerSolution;
import ui.utils.collection.couples.Pair;

/**
 * Maps a program counter of a core back to the source line it was compiled from, using the
 * core's program listing "col_row/col_row.lst" found beside the solution files. A listing line
 * starts with the instruction address (hex with 0x, else decimal) and may name its source as
 * "file:line"; an address belongs to the nearest source-annotated instruction at or before it.
 * The table of each core is read once.
 */
public class AiePCValUtil {

  /**
   * Group 1 is the address, group 2 a C or C++ source or header file, and group 3 its line. For
   * example, "0x40 ... k.cc:12" maps 64 to ("k.cc", 12). Lines without a source match nothing.
   */
  private static final Pattern ms_linePattern =
      Pattern.compile("^\\s*(0[xX][0-9a-fA-F]+|\\d+)\\b.*?([\\w./\\\\-]+\\.(?:c|cc|cpp|cxx|h|hh|hpp)):(\\d+)");

  private final AieCompilerSolution m_sol;
  private final Map<String, TreeMap<Integer, Pair<String, Integer>>> m_tables = new HashMap<>();

  public AiePCValUtil(AieCompilerSolution sol) {
    m_sol = sol;
  }

  /** The source file and line of the program counter on core (col,row), or null when unknown. */
  public Pair<String, Integer> getFileLineNo(int pcVal, int col, int row) {
    TreeMap<Integer, Pair<String, Integer>> table = getTable(col, row);
    // An address between two entries maps to the lower one; an address below the first entry gives
    // null.
    Map.Entry<Integer, Pair<String, Integer>> entry = table.floorEntry(pcVal);
    return entry != null ? entry.getValue() : null;
  }

  private TreeMap<Integer, Pair<String, Integer>> getTable(int col, int row) {
    String core = col + "_" + row;
    TreeMap<Integer, Pair<String, Integer>> table = m_tables.get(core);
    // Empty tables are cached too, so a missing listing is looked up only once.
    if (table == null) {
      table = readListing(m_sol.findInPaths(core + File.separator + core + ".lst"));
      m_tables.put(core, table);
    }
    return table;
  }

  private static TreeMap<Integer, Pair<String, Integer>> readListing(File listing) {
    TreeMap<Integer, Pair<String, Integer>> table = new TreeMap<>();
    if (listing == null) {
      return table;
    }
    try (BufferedReader reader = Files.newBufferedReader(listing.toPath(), StandardCharsets.UTF_8)) {
      String line;
      while ((line = reader.readLine()) != null) {
        Matcher m = ms_linePattern.matcher(line);
        if (m.find()) {
          String pc = m.group(1);
          // "0x1A" and "26" both give 26.
          int addr = pc.startsWith("0x") || pc.startsWith("0X") ? Integer.parseInt(pc.substring(2), 16)
              : Integer.parseInt(pc);
          // A later line with the same address replaces the earlier one.
          table.put(addr, new Pair<>(m.group(2), Integer.parseInt(m.group(3))));
        }
      }
    }
    catch (IOException | NumberFormatException e) {
      // An unreadable listing leaves what was read; unknown addresses then map to null.
    }
    return table;
  }
}
