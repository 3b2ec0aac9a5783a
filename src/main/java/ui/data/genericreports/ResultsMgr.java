package ui.data.genericreports;

import java.util.ArrayList;
import java.util.HashMap;

import ui.data.Floorplan;
import ui.utils.collection.couples.Pair;

// Class used to manage (create/delete) results associated to different floorplans
public class ResultsMgr {

  // Stores a map between a pair(floorplan, result name) => ResultsMgr
  private static HashMap<Pair<Floorplan, String>, ResultsMgr> m_resultNameToResultMgr = new HashMap<>();

  // List of results by name
  private ArrayList<String> m_results = new ArrayList<String>();

  /**
   * Prefix used by generateResultsName. For example, "result_" produces "result_1", "result_2" and
   * so on.
   */
  private String m_prefix = "result_";

  private Pair<Floorplan, String> m_floorplanResultPair;

  /**
   * Private constructor. Instances are obtained only through getInstance so that there is one
   * manager per key in the static map.
   */
  private ResultsMgr(Pair<Floorplan, String> floorplanResultPair) {

    // Floorplan, result name
    // Key of this manager in the map, removed in deleteAllResults
    m_floorplanResultPair = floorplanResultPair;
  }

  // Method used to get a ResultsMgr given a result name and a floorplan
  public static ResultsMgr getInstance(Floorplan fp, String resultName) {

    // A new Pair is built for every lookup, so the map hit depends on how Pair defines equality.
    Pair<Floorplan, String> floorplanResultPair = new Pair<Floorplan, String>(fp, resultName);
    ResultsMgr resultsMgr = m_resultNameToResultMgr.get(floorplanResultPair);

    if (resultsMgr == null) {
      resultsMgr = new ResultsMgr(floorplanResultPair);
      m_resultNameToResultMgr.put(floorplanResultPair, resultsMgr);
    }
    return resultsMgr;
  }

  /**
   * Returns the live list, not a copy. Changes made by the caller affect this manager directly.
   */
  public ArrayList<String> getResults() {

    return m_results;
  }

  // Add a result name to the list
  public void addResult(String name) {

    // Duplicate names are ignored, so each name appears in the list at most once.
    if (!hasResult(name)) {
      m_results.add(name);
    }
  }

  // Delete a result name from the list
  public boolean deleteResult(String name) {

    // Removes the first match and returns false if the name is absent.
    return m_results.remove(name);
  }

  public void deleteAllResults() {

    m_results.clear();
    // Drops this manager from the static map. The next getInstance call for the same key creates a
    // fresh, empty manager.
    m_resultNameToResultMgr.remove(m_floorplanResultPair);
  }

  // Find a specific result name
  public String findResult(String name) {

    for (String result : m_results) {
      if (name.equals(result)) {
        return result;
      }
    }
    return null;
  }

  public boolean hasResult(String name) {

    return findResult(name) != null;
  }

  public void setResultsNamePrefix(String prefix) {

    m_prefix = prefix;
  }

  // Get a unique name
  public String generateResultsName() {

    // Returns the first prefix + number, counting from 1, that is not already in the list. With
    // "result_1" present, the result is "result_2". With an empty list, it is "result_1".
    int i = 1;
    String name = m_prefix + i;
    while (hasResult(name)) {
      name = m_prefix + i;
      i++;
    }
    return name;
  }
}
