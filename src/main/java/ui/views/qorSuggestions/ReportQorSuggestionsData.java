/*
 * Wraps one QoR-suggestions result object for the view. It derives display section names from the
 * result's report entries and indexes their tables and report info by that name. It also records
 * the suggestion ids the user picks, grouped by type, and passes chosen ids to the API. The
 * constructor and updateData both recompute whether any report has rows, so hasSuggestion is valid
 * right after either one. getSectionNames must run before the per-section lookups, because it
 * fills the maps they read.
 */
package ui.views.qorSuggestions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import ui.data.common.collection.StringVector;
import ui.data.reports.ReportQorSuggestionsApi;
import ui.data.reports.protobuf.RQS;
import ui.data.reports.protobuf.RQS.PB_RQSPropValData;
import ui.data.reports.protobuf.RQS.PB_RQSReportInfo;
import ui.data.reports.protobuf.RQS.PB_RQSResultsObj;
import ui.data.reports.protobuf.RQS.PB_RQSRowInfo;
import ui.data.reports.protobuf.RQS.PB_RQSSectionInfo;
import ui.data.reports.protobuf.RQS.PB_RQSTableInfo;
import ui.data.reports.protobuf.RQS.RQSSuggType;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.views.FloorplanTab;

public class ReportQorSuggestionsData {

  private FloorplanTab               m_fpTab;
  private PB_RQSResultsObj           m_resultsData;
  private String                     m_resultsName;
  /**
   * Keyed by display section name; holds the table and its details-table flag, and only for
   * sections whose table has at least one row.
   */
  private HashMap<String, Pair<PB_RQSTableInfo, Boolean>> m_sectionTableMap = new HashMap<String, Pair<PB_RQSTableInfo, Boolean>>();
  /**
   * Keyed by display section name for every report entry, with rows or without; a later entry with
   * the same name replaces an earlier one.
   */
  private HashMap<String, PB_RQSReportInfo> m_reportINfoMap     = new HashMap<String, PB_RQSReportInfo>();
  private String                     m_summarySection;
  private ReportQorSuggestionsApi    m_rqsApi;
  /**
   * Every accepted suggestion id, whatever its type.
   */
  private HashSet<String>            m_suggestions              = new HashSet<String>();
  /**
   * Per-type id sets; a combined SYNTH_AND_IMPL id is filed under SYNTH_IMPL and IMPL, never under
   * its own key.
   */
  private HashMap<RQS.RQSSuggType, HashSet<String>> m_suggestionsMap = new HashMap<RQS.RQSSuggType, HashSet<String>>();
                                     
  private boolean                    m_hasReportData            = false;   
  public ReportQorSuggestionsData(FloorplanTab fpTab, PB_RQSResultsObj object, ReportQorSuggestionsApi rqsApi) {
    m_fpTab = fpTab;
    m_resultsData = object;
    m_resultsName = object.getReportName();
    m_rqsApi = rqsApi;
    hasReportData();
  }
  
  public String getTclCommand() {
    return m_resultsData.getCmdStr();
  }
  
  /**
   * Sets m_hasReportData to true as soon as one report's table has a row, and leaves it false for
   * an empty report list or when every table is empty.
   */
  private void hasReportData() {
    m_hasReportData = false;
    List<PB_RQSReportInfo> reportsInfo = m_resultsData.getReportsInfoList();
    for (PB_RQSReportInfo reportInfo : reportsInfo) {
      if (reportInfo.getTableInfo().getRowsInfoList().size() > 0) {
        m_hasReportData = true;
        return;
      }
    }
  }
  
  public boolean hasSuggestion() {
    return m_hasReportData;
  }

  /**
   * Rebuilds the section table map from the reports in order and returns one name per report, so
   * the list can hold duplicates. A name is the parent section, " -> ", then the section: parent
   * Timing and section Paths give "Timing -> Paths". A missing or empty parent leaves just the
   * section name.
   */
  public ArrayList<String> getSectionNames() {
    m_sectionTableMap.clear();
    ArrayList<String>  sections = new ArrayList<String>();
    List<PB_RQSReportInfo> reportsInfo = m_resultsData.getReportsInfoList();
    for (PB_RQSReportInfo reportInfo : reportsInfo) {
      PB_RQSSectionInfo sectionInfo = reportInfo.getSectionInfo();
      String sectionName = ""; 
      if (sectionInfo.hasParentSection()  && !sectionInfo.getParentSection().isEmpty()) {
        sectionName += sectionInfo.getParentSection() + " -> ";
      }
      sectionName += sectionInfo.getSectionName();
      sections.add(sectionName);
      // For duplicate names, the first report that has rows keeps the table entry.
      if (!m_sectionTableMap.containsKey(sectionName)) {
        if (reportInfo.getTableInfo().getRowsInfoCount() > 0) {
          m_sectionTableMap.put(sectionName, new Pair<PB_RQSTableInfo, Boolean>(reportInfo.getTableInfo(), reportInfo.getIsDetailsTable()));
        }
      }
      m_reportINfoMap.put(sectionName, reportInfo);
      // If several reports are flagged as summary, the last one wins.
      if (reportInfo.getIsSummaryTable()) {
        m_summarySection = sectionName;
      }
    }
    return sections;
  }
  
  
  public boolean isSummarySection(String sectionName) {
    if (!HSystem.hasRQSSuggestionObjects()) {
      // This is false if getSectionNames has not run or no report was flagged as the summary table,
      // because m_summarySection is then null.
      return m_summarySection != null && m_summarySection.equals(sectionName);
    } else {
      // Sections absent from the table map are not details tables, so they count as summary here.
      return !isDetailsTable(sectionName);
    }
  }
  
  public boolean hasCheckboxColumn(String sectionName) {
    PB_RQSReportInfo reportInfo = m_reportINfoMap.get(sectionName);
    if (reportInfo != null) {
      return reportInfo.getSelectboxColumn();
    }
    return false;
  }
  
  public PB_RQSTableInfo getTableInfo(String sectionName) {
    if (m_sectionTableMap.containsKey(sectionName)) {
      return m_sectionTableMap.get(sectionName).getFirst();
    }
    return null;
  }
  
  public boolean isDetailsTable(String sectionName) {
    if (m_sectionTableMap.containsKey(sectionName)) {
      return ((Boolean)m_sectionTableMap.get(sectionName).getSecond()).booleanValue();
    }
    return false;
  }
  
  /**
   * Precondition: the section has a table entry, since getTableInfo returns null otherwise;
   * getRowsInfo and getRowCount rely on the same thing.
   */
  public List<String> getColumnNameList(String sectionName) {
    PB_RQSTableInfo tableInfo = getTableInfo(sectionName);
    return tableInfo.getColumnNameList();
  }
  
  public List<PB_RQSRowInfo> getRowsInfo(String sectionName) {
    PB_RQSTableInfo tableInfo = getTableInfo(sectionName);
    return tableInfo.getRowsInfoList();
  }
  
  public boolean isSelectAll(String sectionName) {
    PB_RQSTableInfo tableInfo = getTableInfo(sectionName);
    // Every row is currently treated as selected
    return true;
  }
  
  public int getRowCount(String sectionName) {
    PB_RQSTableInfo tableInfo = getTableInfo(sectionName);
    return tableInfo.getRowsInfoCount();
  }
  
  /**
   * Linear scan that returns the value of the first cell whose column name matches exactly, or an
   * empty string when none does.
   */
  public String getRowValueforColumn(String columnName, List<PB_RQSPropValData> propValData) {
    for (int i = 0; i < propValData.size(); i++) {
      if (propValData.get(i).getColumnName().equals(columnName)) {
        return propValData.get(i).getColumnValue();
      } 
    }
    return "";
  }
  
  /**
   * Ids that Strings.isValid rejects are dropped; the sets ignore repeats, so adding the same id
   * twice changes nothing.
   */
  public void addSuggestion(RQSSuggType suggestionType, String suggestionId) {
    if (Strings.isValid(suggestionId)) {
      if (suggestionType.equals(RQS.RQSSuggType.SYNTH_AND_IMPL)) {
        HashSet<String> suggestions = m_suggestionsMap.get(RQSSuggType.SYNTH_IMPL);
        if (suggestions == null) {
          suggestions = new HashSet<String>();
          m_suggestionsMap.put(RQSSuggType.SYNTH_IMPL, suggestions);
        }
        suggestions.add(suggestionId);
        // RQSSuggType.SYNTH_AND_IMPL
        suggestions = m_suggestionsMap.get(RQSSuggType.IMPL);
        if (suggestions == null) {
          suggestions = new HashSet<String>();
          m_suggestionsMap.put(RQSSuggType.IMPL, suggestions);
        }
        suggestions.add(suggestionId);
        m_suggestions.add(suggestionId);
      } else {
        HashSet<String> suggestions = m_suggestionsMap.get(suggestionType);
        if (suggestions == null) {
          suggestions = new HashSet<String>();
          m_suggestionsMap.put(suggestionType, suggestions);
        } 
        m_suggestions.add(suggestionId);
        suggestions.add(suggestionId);
      }
    }
  }
  
  public HashSet getAllSuggestions() {
    return m_suggestions;
  }
  
  /**
   * Returns the live id set for the type, or null if no id of that type was added; SYNTH_AND_IMPL
   * always yields null because addSuggestion splits it into SYNTH_IMPL and IMPL.
   */
  public HashSet hasReportData(RQSSuggType suggestionType) {
    return m_suggestionsMap.get(suggestionType);
  }
  
  /**
   * Forwards to the API, adding this result's report name as the result name.
   */
  public void applySuggestion(StringVector suggestionIds, String actionCommand, String outDir, String synthName, String fileName, RQSSuggType suggType) {
    m_rqsApi.applySuggestion(suggestionIds, actionCommand, outDir, synthName, fileName, getResultName(), suggType);
  }
  
  /**
   * Swaps in a new result and recomputes the row flag; the API reference and recorded suggestions
   * are kept, and the section maps change only on the next getSectionNames call.
   */
  public void updateData(FloorplanTab fpTab, PB_RQSResultsObj object) {
    m_fpTab = fpTab;
    m_resultsData = object;
    m_resultsName = object.getReportName();
    hasReportData();
  }

  public String getResultName() {
    return m_resultsName;
  }

  /**
   * Maps the command's flags by substring: both -setup and -hold give "min_max", only -hold gives
   * "min", only -setup gives "max", and neither gives null.
   */
  public String getDelayType() {
    String cmdStr = m_resultsData.getCmdStr();
    if(cmdStr.contains("-setup") && cmdStr.contains("-hold")) {
      return "min_max";
    }
    else if(cmdStr.contains("-hold")) {
      return "min";
    }
    else if(cmdStr.contains("-setup")) {
      return "max";
    }
    return null;
  }

}
