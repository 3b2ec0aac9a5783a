/*
 * Wraps one QoR assessment result message and answers per-section questions for the panels that
 * display it. getSectionNames builds display names from each report's section info and fills two
 * maps keyed by those names, which every other section lookup reads, so it must run before them.
 * The class also records whether any report has rows and derives the timing delay type from the
 * command string. updateData swaps in a new result and recomputes the row flag.
 */
package ui.views.qorAssessments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import ui.data.reports.ReportQorAssessmentsApi;
import ui.data.reports.protobuf.RQA;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.views.FloorplanTab;

public class ReportQorAssessmentsData {
  private FloorplanTab m_fpTab;
  private RQA.PB_RQAResultsObj m_resultsData;
  private String m_resultsName;
  /**
   * Maps a section name to its table and a details flag; getSectionNames always stores false for
   * the flag.
   */
  private HashMap<String, Pair<RQA.PB_RQATableInfo, Boolean>> m_sectionTableMap = new HashMap<String, Pair<RQA.PB_RQATableInfo, Boolean>>(); // boolean - if true: show as details table(bottom)
  /**
   * Maps a section name to its report info; a later report with the same name replaces an earlier
   * one, unlike in the table map.
   */
  private HashMap<String, RQA.PB_RQAReportInfo> m_reportINfoMap = new HashMap<String, RQA.PB_RQAReportInfo>();
  private String m_summarySection;
  private ReportQorAssessmentsApi m_rqsApi;
  private HashSet<String> m_suggestions = new HashSet<String>();
  private boolean m_hasReportData = false;
  
  public ReportQorAssessmentsData(FloorplanTab fpTab, RQA.PB_RQAResultsObj resultsData, ReportQorAssessmentsApi qorApi) {
    m_fpTab = fpTab;
    m_resultsData = resultsData;
    m_resultsName = resultsData.getReportName();
    m_rqsApi = qorApi;
    
    hasReportData();
  }

  public String getTclCommand() {
    return m_resultsData.getCmdStr();
  }
  
  /**
   * Sets m_hasReportData when any report's table has at least one row; the flag is reset first, so
   * a new result with no rows reads false.
   */
  private void hasReportData() {
    m_hasReportData = false;
    List<RQA.PB_RQAReportInfo> reportsInfo = m_resultsData.getReportsInfoList();
    for (RQA.PB_RQAReportInfo reportInfo : reportsInfo) {
      if (reportInfo.getTableInfo().getRowsInfoList().size() > 0) {
        m_hasReportData = true;
        break;
      }
    }
  }
  
  public boolean hasAssessment() {
    return m_hasReportData;
  }
  
  public ArrayList<String> getSectionNames() {
    // Clears the table map so repeated calls reflect the current result; the report map is only
    // overwritten entry by entry.
    m_sectionTableMap.clear();
    ArrayList<String> sections = new ArrayList<String>();
    List<RQA.PB_RQAReportInfo> reportsInfo = m_resultsData.getReportsInfoList();
    for (RQA.PB_RQAReportInfo reportInfo : reportsInfo) {
      RQA.PB_RQASectionInfo sectionInfo = reportInfo.getSectionInfo();
      String sectionName = "";
      // A non-empty parent prefixes the name, so parent "Timing" and section "Setup" give "Timing
      // -> Setup".
      if (sectionInfo.hasParentSection() && !sectionInfo.getParentSection().isEmpty()) {
        sectionName = sectionName + sectionInfo.getParentSection() + " -> ";
      }
      sectionName += sectionInfo.getSectionName();
      
      sections.add(sectionName);
      // The first report with a given name and at least one row keeps the table; sections without
      // rows are still listed, but getTableInfo returns null for them.
      if (!m_sectionTableMap.containsKey(sectionName) && reportInfo.getTableInfo().getRowsInfoCount() > 0) {
        m_sectionTableMap.put(sectionName, new Pair<RQA.PB_RQATableInfo, Boolean>(reportInfo.getTableInfo(), false)); // boolean - if true: show as details table(bottom)
      }
      m_reportINfoMap.put(sectionName, reportInfo);
    }
    
    return sections;
  }
  
  public boolean isSummarySection(String sectionName) {
    // Without suggestion objects, only the section equal to m_summarySection counts as summary;
    // otherwise any section not flagged as details does.
    if (!HSystem.hasRQSSuggestionObjects()) {
      return sectionName.equals(m_summarySection);
    } 
    
    return !isDetailsTable(sectionName);
  }

  public boolean hasCheckboxColumn(String sectionName) {
    RQA.PB_RQAReportInfo reportInfo = m_reportINfoMap.get(sectionName);
    // Checkbox column on the rows is not supported yet
    return false; 
  }
  
  public RQA.PB_RQATableInfo getTableInfo(String sectionName) {
    if (m_sectionTableMap.containsKey(sectionName)) {
      return m_sectionTableMap.get(sectionName).getFirst();
    }
    return null;
  }
  
  public boolean isDetailsTable(String sectionName) {
    if (m_sectionTableMap.containsKey(sectionName)) {
      return m_sectionTableMap.get(sectionName).getSecond();
    }
    return false;
  }
  
  public List<String> getColumnNameList(String sectionName) {
    // The section must have a table, since getTableInfo returns null otherwise.
    RQA.PB_RQATableInfo tableInfo = getTableInfo(sectionName);
    return tableInfo.getColumnNameList();
  }
  
  public List<RQA.PB_RQARowInfo> getRowsInfo(String sectionName) {
    RQA.PB_RQATableInfo tableInfo = getTableInfo(sectionName);
    return tableInfo.getRowsInfoList();
  }
  
  /**
   * Returns true for every section.
   */
  public boolean isSelectAll(String sectionName) {
    RQA.PB_RQATableInfo tableInfo = getTableInfo(sectionName);
    return true;
  }
  
  public int getRowCount(String sectionName) {
    RQA.PB_RQATableInfo tableInfo = getTableInfo(sectionName);
    return tableInfo.getRowsInfoCount();
  }
  
  /**
   * Linear search that returns the value of the first entry whose column name matches, or "" when
   * none does.
   */
  public String getRowValueforColumn(String columnName, List<RQA.PB_RQAPropValData> list) {
    for (int i=0; i<list.size(); i++ ) {
      if (list.get(i).getColumnName().equals(columnName)) {
        return list.get(i).getColumnValue();
      }
    }
    return "";
  }
  
  public HashSet getAllSuggestions() {
    return m_suggestions;
  }
  
  /**
   * The section maps keep their old entries until getSectionNames runs again on the new result.
   */
  public void updateData(FloorplanTab fpTab, RQA.PB_RQAResultsObj resultsData) {
    m_fpTab = fpTab;
    m_resultsData = resultsData;
    m_resultsName = resultsData.getReportName();
    hasReportData();
  }
  
  public String getResultName() {
    return m_resultsName;
  }

  /**
   * Both -setup and -hold give "min_max", -hold alone gives "min" and -setup alone gives "max";
   * the checks are substring matches on the command text, and null means neither appears.
   */
  public String getDelayType() {
    String cmdStr = m_resultsData.getCmdStr();
    if (cmdStr.contains("-setup") && cmdStr.contains("-hold"))
      return "min_max";
    else if (cmdStr.contains("-hold"))
      return "min";
    else if (cmdStr.contains("-setup"))
      return "max";
    
    return null; // default
  }
}
