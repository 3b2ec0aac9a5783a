/*
 * Turns one named utilization result into lookup tables of parsed rows, and builds the tree-table
 * panels that show them. The constructor counts hierarchical instances to decide whether the
 * design is large, then calls initData. initData fetches the flat result plus a hierarchical
 * result, and routes each SLR section to its own panel. Every other section has its header columns
 * located, its records parsed into SiteData objects, its per-instance subsections walked, and its
 * footer notes saved. Each distinct site name gets a dense integer index in ms_siteIndexMap.
 * Section-to-site lists, parent-to-child site lists and per-instance leaf row lists all store that
 * index. initComponents must run after construction, because it initializes the panels that
 * initData created.
 */
package ui.views.utilization;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import ui.data.Instance;
import ui.data.Selectable;
import ui.data.netlist.Cellview;
import ui.data.reports.InstSectionIter;
import ui.data.reports.RecordIter;
import ui.data.reports.RowDataIter;
import ui.data.reports.RowInstIter;
import ui.data.reports.SectionIter;
import ui.data.reports.SubRecordIter;
import ui.data.reports.UtilInstSection;
import ui.data.reports.UtilRecordRowData;
import ui.data.reports.UtilResult;
import ui.data.reports.UtilResultSection;
import ui.data.reports.UtilResultsMgr;
import ui.data.reports.UtilSectionRecord;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.button.HToggleButton;
import ui.utils.time.HTimeUtils;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;
import ui.views.estimation.EstimationUtils;

public class UtilizationData {
  public static final int NO_INDEX = -1;
  /**
   * Counts the hierarchical instances visited by populateLargeDesign. The count carries across
   * recursive calls and is never reset.
   */
  private int m_hierInstCount = 0;
  private final int MAX_HIER_INST_COUNT = 500000;
  /**
   * When true, initData parses each section with initSectionTopLevel, which goes only one level
   * into instance subsections, instead of the fully recursive initSection.
   */
  private boolean m_isLargeDesign;
  /**
   * Static, so every UtilizationData shares it. When set, createSiteData treats some three-element
   * rows as note rows rather than value rows.
   */
  static boolean m_hideExtraData = true;
  private String m_resultName;
  private HashMap<String, UtilizationTreeTablePanel> m_siteNameToTreeTableMap = new HashMap<>();
  private ProjectTab m_pTab;
  private ArrayList<UtilResultSection> m_sections = new ArrayList<>();
  /**
   * Maps a section to the ms_siteIndexMap indices of the site types listed under it.
   * getSiteNamesForSection turns these indices back into names.
   */
  private HashMap<UtilResultSection, ArrayList<Integer>> m_sectionToSiteNameArrayListMap = new HashMap<>();
  /**
   * Keyed by a hierarchical path such as "Section->Parent", built up in initRecord. Holds the
   * indices of the child site types found under that path.
   */
  private HashMap<String, ArrayList<Integer>> m_siteNameToSiteNameArrayListMap = new HashMap<>();
  /**
   * Outer key is the site type. The inner map holds one SiteData per instance, for rows whose
   * SiteData reports isInstance.
   */
  private HashMap<String, HashMap<Instance, SiteData>> m_siteNameToInstanceSiteDataMapMap = new HashMap<>();
  /**
   * Outer key is the site type and the inner key is the row name. Aggregate rows are stored under
   * their own name, so getSiteData(x, x) finds them.
   */
  private HashMap<String, HashMap<String, SiteData>> m_siteNameToSiteDataMapMap = new HashMap<>();
  private HashMap<String, String> m_sectionNameToNotesMap = new HashMap<>();
  private HashMap<String, String> m_siteNameToSectionName = new HashMap<>();
  /**
   * Despite its name, this is keyed by Instance. Each list is indexed by site index from
   * ms_siteIndexMap, and each slot holds the row whose leaf instances belong to that site.
   */
  private HashMap<Instance, ArrayList<UtilRecordRowData>> m_siteNametoInsttoLeafInstMapMap = new HashMap<>();
  private boolean m_reportGeneratedSuccessful = true;
  private UtilizationHierViewTreeTablePanel m_hierViewPanel;
  private UtilizationSLRLogicTreeTablePanel m_slrLogicPanel;
  
  private boolean isGlobalPerc;
  private HToggleButton percentButton;
  
  private UtilResult m_utilHierResult;
  
  private static final String USED_STRING = "Used";
  private static final String AVAILABLE = "Available";
  private static final String UTIL_PERCENTAGE = "Util%";
  private static final String SITE_NAME = "Site Type";
  private static final String FIXED = "Fixed";
  private static final String SLR_CLB = "SLR CLB Logic and Dedicated Block Utilization";
  private static final String SLR_SLICE = "SLR Slice Logic and Dedicated Block Utilization";
  
  
  /**
   * Gives each distinct site name a dense integer, taken as the map size at first sight: 0, 1, 2
   * and so on. All index lists above depend on this numbering staying stable until cleanup.
   */
  private HashMap<String, Integer> ms_siteIndexMap = new HashMap<>();
  /**
   * Column positions found in the current section header by setIndices; -1 means the header lacks
   * that title. They are overwritten for each section parsed.
   */
  private int m_available_index;
  private int m_used_index;
  private int m_percent_index;
  private int m_site_index;
  private int m_fixed_index;
  private UtilResult m_slrResult;
  private UtilizationSLRConnectivityTreeTablePanel m_slrConnectivityPanel;
  private UtilizationSLRConnectivityMatrixPanel m_slrConnectivityMatrixPanel;
  private UtilizationSLRConnectivityMatrixPanel m_slrIoUtilizationPanel;
  /**
   * Joins a parent type and a child row name in createSiteData. lastIndexOf on it recovers the
   * last segment of a composed name.
   */
  public static final String DELIMITER = "-->";
  
  /**
   * m_pTab and m_isLargeDesign must be set before initData, because initData reads the floorplan
   * through m_pTab and picks its parsing depth from m_isLargeDesign.
   */
  public UtilizationData(FloorplanTab tab, String resultName) {
    this.m_pTab = tab.getPlanAheadTab().getProjectTab(tab.getDesign());
    m_isLargeDesign = populateLargeDesign(tab.getNetlist().getTopView());
    this.m_resultName = resultName;
    this.ms_siteIndexMap = new HashMap<String, Integer>();
    initData();
  }

  /**
   * Walks the netlist depth-first from cv, skipping instances for which
   * isPrimitiveOrInternalAndEmpty is true. It stops early once the shared counter reaches
   * MAX_HIER_INST_COUNT. For example, reaching the 500,000th hierarchical instance returns true at
   * once, and the rest of the tree is never visited.
   */
  private boolean populateLargeDesign(Cellview cv) {
    Iterator instanceIter = cv.createInstanceIter();
    while(instanceIter.hasNext()) {
      Instance instance = (Instance) instanceIter.next();
      if(instance.isPrimitiveOrInternalAndEmpty())
        continue;
      m_hierInstCount++;
      if(m_hierInstCount >= MAX_HIER_INST_COUNT)
        return true;
      Cellview instCellview = instance.getCellview();
      // A true result from any subtree ends the whole walk, so the threshold is checked against
      // the running total and not per branch.
      if(populateLargeDesign(instCellview))
        return true;
    }
    return false;
  }

  /**
   * Rebuilds everything for m_resultName. resetData runs first so a repeat call does not mix old
   * sections and indices into the new ones. Parsing must come before initTreeTables, because the
   * tree tables are created from the site names that parsing registers.
   */
  protected void initData() {
    resetData();

    UtilResult utilResult = new UtilResultsMgr(m_pTab.getFloorplan()).findResult(m_resultName);
    m_utilHierResult = new UtilResultsMgr(m_pTab.getFloorplan()).findHierResult(m_resultName);
    // The SLR panels take this result, which is fetched with the same hierarchical lookup as
    // m_utilHierResult.
    m_slrResult = new UtilResultsMgr(m_pTab.getFloorplan()).findHierResult(m_resultName);
    HTimeUtils.getCurrentTimeMillis(false);
    initData(utilResult);
    HTimeUtils.getCurrentTimeMillis(false);
    initTreeTables();
    initHierTable(m_utilHierResult);
  }

  /**
   * Must follow construction, since the panels it initializes exist only after initData. The two
   * SLR matrix panels are not initialized here.
   */
  protected void initComponents() {
      HTimeUtils.getCurrentTimeMillis(false);
      for(String sitename:m_siteNameToTreeTableMap.keySet()){
          UtilizationTreeTablePanel panel = m_siteNameToTreeTableMap.get(sitename);
          panel.initComponent();
      }
      // This is skipped when no hierarchy result was found, because initHierTable
      // then leaves m_hierViewPanel null.
      if (m_hierViewPanel != null) {
        m_hierViewPanel.initComponents();
      }
      if (m_slrLogicPanel != null) {
        m_slrLogicPanel.initComponents();
      }
      if (m_slrConnectivityPanel != null) {
        m_slrConnectivityPanel.initComponents();
      }
      
      HTimeUtils.getCurrentTimeMillis(false);
    }

  public boolean isReportViewSuccessfullyGenerated() {
    return m_reportGeneratedSuccessful; 
  }
  
  /**
   * Compares after stripping the " UTILIZATION" suffix, ignoring case, and returns the first match
   * in section order. Returns null when nothing matches, which getSiteNamesForSection passes on as
   * a null list.
   */
  protected UtilResultSection getSection(String name) {
    for (UtilResultSection utilResultSection : m_sections) {
      String sectionName = utilResultSection.getSectionName();
      sectionName = reformatSectionName(sectionName);
      if (sectionName.equalsIgnoreCase(name)) {
        return utilResultSection;
      }
    }
    return null;
  }
  
  /**
   * Names come back in m_sections order with the suffix removed, so they can be passed straight
   * back to getSection.
   */
  public ArrayList<String> getSectionNames() {
    ArrayList<String> sectionNames = new ArrayList<>(m_sections.size());
    for (UtilResultSection utilResultSection : m_sections) {
      String sectionName = utilResultSection.getSectionName();
      sectionName = reformatSectionName(sectionName);
      sectionNames.add(sectionName);
    }
    return sectionNames;
  }
  
  /**
   * Clears section-level state and resets every column index to -1. The site-data maps and the
   * site-to-site lists are emptied by cleanupArrays, not here.
   */
  private void resetData() {
      m_sections.clear();
      m_sectionNameToNotesMap.clear();
      m_sectionToSiteNameArrayListMap.clear();
      m_siteNametoInsttoLeafInstMapMap.clear();
      m_siteNameToTreeTableMap.clear();
      m_sectionNameToNotesMap.clear();
      m_siteNameToSectionName.clear();
      m_available_index = -1;
      m_used_index = -1;
      m_percent_index = -1;
      m_site_index = -1;
      m_fixed_index = -1;
      ms_siteIndexMap.clear();
     }
  
  /**
   * Twelve fixed labels, and each one is a case handled in getSummarySiteData.
   */
  public ArrayList<String> getSummarySectionNames() { 
    ArrayList<String> sectionNames = new ArrayList<>(10);
    sectionNames.add("LUT");
    sectionNames.add("LUTRAM");
    sectionNames.add("FF");
    sectionNames.add("BRAM");
    sectionNames.add("URAM");
    sectionNames.add("DSP");
    sectionNames.add("IO");
    sectionNames.add("GT");
    sectionNames.add("BUFG");
    sectionNames.add("MMCM");
    sectionNames.add("PLL");
    sectionNames.add("PCIe");
    return sectionNames;
  }
  
  /**
   * Pushes one percentage flag to every per-site panel's toggle and to the hierarchy and SLR
   * panels. The flag is also set on their results, so all views switch together.
   */
  public void setPercentage(boolean perc){
    isGlobalPerc = perc;
    for(UtilizationTreeTablePanel panel : m_siteNameToTreeTableMap.values()){
      if(panel.getPercentButton()!=null){
        panel.getPercentButton().setSelected(isGlobalPerc);
      }
    }
    if(m_hierViewPanel!=null){
      m_hierViewPanel.getPercentButton().setSelected(isGlobalPerc);
      m_utilHierResult.setPercentage(isGlobalPerc);
    }
    if (m_slrLogicPanel != null) {
      m_slrLogicPanel.getPercentButton().setSelected(isGlobalPerc);
      m_slrResult.setPercentage(isGlobalPerc);
    }
    if (m_slrConnectivityPanel != null) {
      m_slrConnectivityPanel.getPercentButton().setSelected(isGlobalPerc);
      m_slrResult.setPercentage(isGlobalPerc);
    }
  }
  
  public boolean isPercentage(){
    return isGlobalPerc;
  }
  
  public ArrayList<UtilResultSection> getSections() {
    return m_sections;
  }

  /**
   * Scans every entry of ms_siteIndexMap and keeps the names whose index appears in the section's
   * list. The order therefore follows HashMap iteration, not report order. A null section yields
   * null, while a section with no recorded sites yields an empty list.
   */
  public List<String> getSiteNamesForSection(UtilResultSection utilResultSection) {
    List<Integer> siteNameIndex = m_sectionToSiteNameArrayListMap.get(utilResultSection);
    List<String> siteList = new ArrayList<String>();
    Set<String> siteSet = ms_siteIndexMap.keySet();
    Iterator<String> iter = siteSet.iterator();
    while(iter.hasNext()) {
      String site = iter.next();
      if(siteNameIndex != null && siteNameIndex.contains(ms_siteIndexMap.get(site)))
        siteList.add(site);
    }
    // The null result for a null section is what makes the summary cases in getSummarySiteData
    // clear m_reportGeneratedSuccessful.
    return (utilResultSection == null ? null : siteList);
  }

  /**
   * Returns the raw section name recorded by mapSiteToSection, without suffix stripping. It is
   * null for null, empty or unknown names.
   */
  public String getSectionNameForSiteName(String siteName) {
    if (siteName != null && !siteName.isEmpty() && m_siteNameToSectionName.containsKey(siteName)) {
      return m_siteNameToSectionName.get(siteName);
    }
    return null;
  }
  /**
   * siteName must be a path key as built in initRecord, for example "Section->Parent". An unknown
   * key gives an empty list, never null.
   */
  public List<String> getSiteNamesForSite(String siteName) {
    List<Integer> siteNameIndex = m_siteNameToSiteNameArrayListMap.get(siteName);
    List<String> siteList = new ArrayList<String>();
    Set<String> siteSet = ms_siteIndexMap.keySet();
    Iterator<String> iter = siteSet.iterator();
    while(iter.hasNext()) {
      String site = iter.next();
      if(siteNameIndex != null && siteNameIndex.contains(ms_siteIndexMap.get(site)))
        siteList.add(site);
    }
    return siteList;
  }

  /**
   * Returns the live key set of the site-data map, so it reflects later parsing and cleanup.
   */
  public Set<String> getSiteNames() {
    return m_siteNameToSiteDataMapMap.keySet();
  }
  
  /**
   * Builds one summary row for a label from getSummarySectionNames. The name argument is used only
   * by the default branch; every other case overwrites it or ignores it. When the looked-up rows
   * are missing, the result keeps its default counts.
   */
  public SiteData getSummarySiteData(String section, String name) {
    //for all summary only
    SiteData siteData = new SiteData();
    siteData.setName(section);
    int used = 0;
    int available = 0;
    ArrayList<String> sectionNames = new ArrayList<>();
    switch (section) {
      // Adds the "Slice Registers" row to whichever of "Registers" or "CLB Registers" fits the
      // architecture. For example, if only "CLB Registers" exists with used 120 and available
      // 1000, the result is 120 of 1000.
      case "FF":
        sectionNames.add("Slice Registers");
        
        if (m_pTab.getFloorplan().getArch().isEverest()) {
          sectionNames.add("Registers");
        } else {
          sectionNames.add("CLB Registers");
        }
        for (String s : sectionNames) {
          HashMap<String, SiteData> siteDataHashMap = m_siteNameToSiteDataMapMap.get(s);
          if (siteDataHashMap != null) {
            SiteData bramTile = siteDataHashMap.get(s);
            if (bramTile != null) {
              used += bramTile.getUsed();
              available += bramTile.getAvailable();
            }
          }
        }
        siteData.setAvailable(available);
        siteData.setUsed(used);
        break;
      // Sums the two LUT aggregate rows. Usually only one of them exists, so this picks whichever
      // row the report has.
      case "LUT":
        sectionNames.clear();
        sectionNames.add("Slice LUTs");
        sectionNames.add("CLB LUTs");
        for (String s : sectionNames) {
          HashMap<String, SiteData> siteDataHashMap = m_siteNameToSiteDataMapMap.get(s);
          if (siteDataHashMap != null) {
            SiteData bramTile = siteDataHashMap.get(s);
            if (bramTile != null) {
              used += bramTile.getUsed();
              available += bramTile.getAvailable();
            }
          }
        }
        siteData.setAvailable(available);
        siteData.setUsed(used);
        break;
      // LUTRAM, BRAM and DSP copy a single aggregate row rather than summing.
      case "LUTRAM":
        name = "LUT as Memory";
        HashMap<String, SiteData> siteDataHashMap = m_siteNameToSiteDataMapMap.get(name);
        SiteData bramTile = (siteDataHashMap == null ? null : siteDataHashMap.get(name));
        if (bramTile != null) {
          siteData.setUsed(bramTile.getUsed());
          siteData.setAvailable(bramTile.getAvailable());
        }
        break;
      case "BRAM":
        name = "Block RAM Tile";
        siteDataHashMap = m_siteNameToSiteDataMapMap.get(name);
        bramTile = (siteDataHashMap == null ? null : siteDataHashMap.get(name));
        if (bramTile != null) {
          siteData.setUsed(bramTile.getUsed());
          siteData.setAvailable(bramTile.getAvailable());
        }
        break;
      // Negative values are skipped because stringToFloat returns -1 for unparsable cells.
      case "IO":
        String[] sites = { "Bonded IOB" };
        for (String site : sites) {
          siteDataHashMap = m_siteNameToSiteDataMapMap.get(site);
          SiteData ios = (siteDataHashMap == null ? null : siteDataHashMap.get(site));
          if (ios != null) {
            if (ios.getUsed() >= 0.0f) {
              used += ios.getUsed();
            }
            if (ios.getAvailable() >= 0) {
              available += ios.getAvailable();
            }
          }
        }
        siteData.setAvailable(available);
        siteData.setUsed(used);
        break;
      // Searches only two sections and keeps sites whose name matches GT.*_CHANNEL. A section that
      // cannot be found gives a null list and marks the report as not successfully generated.
      case "GT":
        sectionNames.clear();
        sectionNames.add("IO and GT Specific");
        sectionNames.add("Advanced");
        for (String s : sectionNames) {
          UtilResultSection utilSection = getSection(s);
          List<String> list = getSiteNamesForSection(utilSection);
          if (list != null) {
            for (String siteName : list) {
              siteDataHashMap = m_siteNameToSiteDataMapMap.get(siteName);
              SiteData gts = (siteDataHashMap == null ? null : siteDataHashMap.get(siteName));
              if (gts != null && gts.getName().matches("GT.*_CHANNEL")) {
                if (gts.getUsed() >= 0.0f) {
                  used += gts.getUsed();
                }
                if (gts.getAvailable() >= 0) {
                  available += gts.getAvailable();
                }
              }
            }
          } else {
            m_reportGeneratedSuccessful = false;
          }
        }
        siteData.setAvailable(available);
        siteData.setUsed(used);
        break;
      case "BUFG":
        sectionNames.clear();
        sectionNames.add("GLOBAL CLOCK BUFFERs");
        for (String s : sectionNames) {
          siteDataHashMap = m_siteNameToSiteDataMapMap.get(s);
          if (siteDataHashMap != null) {
            SiteData bufgTile = siteDataHashMap.get(s);
            if (bufgTile != null) {
              used += bufgTile.getUsed();
              available += bufgTile.getAvailable();
            }
          }
        }
        siteData.setAvailable(available);
        siteData.setUsed(used);
        break;
      // MMCM, PLL, URAM and PCIe scan every parsed section and keep sites whose name starts with
      // the given prefix.
      case "MMCM":
        sectionNames.clear();
        sectionNames = getSectionNames();
        for (String s : sectionNames) {
          UtilResultSection utilSection = getSection(s);
          List<String> list = getSiteNamesForSection(utilSection);
          if (list != null) {
            for (String siteName : list) {
              siteDataHashMap = m_siteNameToSiteDataMapMap.get(siteName);
              SiteData gts = (siteDataHashMap == null ? null : siteDataHashMap.get(siteName));
              if (gts != null && gts.getName().matches("MMCM.*")) {
                if (gts.getUsed() >= 0.0f) {
                  used += gts.getUsed();
                }
                if (gts.getAvailable() >= 0) {
                  available += gts.getAvailable();
                }
              }
            }
          } else {
            m_reportGeneratedSuccessful = false;
          }
        }
        siteData.setAvailable(available);
        siteData.setUsed(used);
        break;
      case "PLL":
        sectionNames.clear();
        sectionNames = getSectionNames();
        for (String s : sectionNames) {
          UtilResultSection utilSection = getSection(s);
          List<String> list = getSiteNamesForSection(utilSection);
          if (list != null) {
            for (String siteName : list) {
              siteDataHashMap = m_siteNameToSiteDataMapMap.get(siteName);
              SiteData gts = (siteDataHashMap == null ? null : siteDataHashMap.get(siteName));
              if (gts != null && gts.getName().matches("PLL.*")) {
                if (gts.getUsed() >= 0) {
                  used += gts.getUsed();
                }
                if (gts.getAvailable() >= 0) {
                  available += gts.getAvailable();
                }
              }
            }
          } else {
            m_reportGeneratedSuccessful = false;
          }
        }
        siteData.setAvailable(available);
        siteData.setUsed(used);
        break;
      case "URAM":
        sectionNames.clear();
        sectionNames = getSectionNames();
        for (String s : sectionNames) {
          UtilResultSection utilSection = getSection(s);
          List<String> list = getSiteNamesForSection(utilSection);
          if (list != null) {
            for (String siteName : list) {
              siteDataHashMap = m_siteNameToSiteDataMapMap.get(siteName);
              SiteData gts = (siteDataHashMap == null ? null : siteDataHashMap.get(siteName));
              if (gts != null && gts.getName().matches("URAM.*")) {
                if (gts.getUsed() >= 0.0f) {
                  used += gts.getUsed();
                }
                if (gts.getAvailable() >= 0) {
                  available += gts.getAvailable();
                }
              }
            }
          } else {
            m_reportGeneratedSuccessful = false;
          }
        }
        siteData.setAvailable(available);
        siteData.setUsed(used);
        break;
      case "PCIe":
        sectionNames.clear();
        sectionNames = getSectionNames();
        for (String s : sectionNames) {
          UtilResultSection utilSection = getSection(s);
          List<String> list = getSiteNamesForSection(utilSection);
          if (list != null) {
            for (String siteName : list) {
              siteDataHashMap = m_siteNameToSiteDataMapMap.get(siteName);
              SiteData gts = (siteDataHashMap == null ? null : siteDataHashMap.get(siteName));
              if (gts != null && gts.getName().matches("PCIe.*")) {
                if (gts.getUsed() >= 0.0f) {
                  used += gts.getUsed();
                }
                if (gts.getAvailable() >= 0) {
                  available += gts.getAvailable();
                }
              }
            }
          } else {
            m_reportGeneratedSuccessful = false;
          }
        }
        siteData.setAvailable(available);
        siteData.setUsed(used);
        break;
      case "DSP":
        name = "DSPs";
        if (m_pTab.getFloorplan().getArch().isEverest()) {
          name = "DSP Slices";
        }
        siteDataHashMap = m_siteNameToSiteDataMapMap.get(name);
        SiteData dsp = (siteDataHashMap == null ? null : siteDataHashMap.get(name));
        if (dsp != null) {
          siteData.setAvailable(dsp.getAvailable());
          siteData.setUsed(dsp.getUsed());
        }
        break;
        // Returns the stored SiteData itself rather than a new summary row. It is null when the
        // name is unknown, and its name is not set to the section.
        default:
        siteDataHashMap = m_siteNameToSiteDataMapMap.get(name);
        siteData = (siteDataHashMap == null ? null : siteDataHashMap.get(name));
        break;
    }
    return siteData;
  }
  
  /**
   * Here section is the site-type key of the outer map, not a report section name.
   */
  public SiteData getSiteData(String section, String name) {
    HashMap<String, SiteData> siteDataHashMap = m_siteNameToSiteDataMapMap.get(section);
    return (siteDataHashMap == null ? null : siteDataHashMap.get(name));
  }
  
  public SiteData getSiteData(String section, Instance instance) {
    HashMap<Instance, SiteData> siteDataHashMap = m_siteNameToInstanceSiteDataMapMap.get(section);
    return (siteDataHashMap == null ? null : siteDataHashMap.get(instance));
  }

  /**
   * Returns a new list copy of the rows for one site type, or null when the type is unknown.
   */
  public List<SiteData> getSiteDataList(String siteName) {
    HashMap<String, SiteData> siteDataHashMap = m_siteNameToSiteDataMapMap.get(siteName);
    return (siteDataHashMap == null ? null : new ArrayList<>(siteDataHashMap.values()));
  }

  /**
   * Records where each known header title sits, ignoring case. For a header "Site Type, Used,
   * Fixed, Available, Util%", site is 0, used 1, fixed 2, available 3 and percent 4. A title that
   * appears twice keeps its last position.
   */
  private void setIndices(UtilResultSection resultSection) {
      m_available_index = -1;
      m_used_index = -1;
      m_percent_index = -1;
      m_site_index = -1;
      m_fixed_index = -1;
      UtilRecordRowData headerData = resultSection.getHeader();
      String[] headerTitles = new String[headerData.getNumElements()];
      RowDataIter iter = headerData.createRowDataIter();
      int i = 0;
      while(iter.hasNext()) {
        String value = iter.next();
        if(value.compareToIgnoreCase(UtilizationData.AVAILABLE) == 0)
          m_available_index = i;
        if(value.compareToIgnoreCase(UtilizationData.USED_STRING) == 0)
          m_used_index = i;
        if(value.compareToIgnoreCase(UtilizationData.UTIL_PERCENTAGE) == 0)
          m_percent_index = i;
        if(value.compareToIgnoreCase(UtilizationData.SITE_NAME) == 0)
          m_site_index = i;
        if(value.compareToIgnoreCase(UtilizationData.FIXED) == 0)
          m_fixed_index = i;
        i++;
      }
    }

  /**
   * Joins the footer values with no separator and stores them under the raw section name. The
   * Primitives section and empty footers are skipped.
   */
  private void initSectionFooterNotes(UtilResultSection resultSection) {
    ArrayList<String> footer = getRecordValues(resultSection.getFooter());
    if (!resultSection.getSectionName().equals("Primitives") && footer.size() > 0) {
      StringBuilder sb = new StringBuilder();
      for (String notes : footer) {
        sb.append(notes);
      }
      m_sectionNameToNotesMap.put(resultSection.getSectionName(), sb.toString());
    }
  }

  /**
   * Sections whose names match the SLR titles each get their own panel; if a title repeats, the
   * last panel replaces the earlier one. Every other section is kept and parsed. setIndices must
   * run before parsing, because createSiteData reads the column indices it sets.
   */
  private void initData(UtilResult utilResult) {
    SectionIter sectionIter = utilResult.createSectionIter();
    while (sectionIter != null && sectionIter.hasNext()) {
      UtilResultSection utilResultSection = sectionIter.next();
      if (utilResultSection.getSectionName().equalsIgnoreCase(SLR_CLB) ||
          utilResultSection.getSectionName().equalsIgnoreCase(SLR_SLICE)) {
        m_slrLogicPanel = new UtilizationSLRLogicTreeTablePanel(m_pTab, this, utilResultSection, m_slrResult, utilResultSection.getSectionName());
      } else if (utilResultSection.getSectionName().equalsIgnoreCase(ReportUtilTab.SLR_CONNECTIVITY)) {
        m_slrConnectivityPanel = new UtilizationSLRConnectivityTreeTablePanel(m_pTab, this, utilResultSection, m_slrResult, utilResultSection.getSectionName());
      } else if (utilResultSection.getSectionName().equalsIgnoreCase(ReportUtilTab.SLR_CONNECTIVITY_MATRIX)) {
        m_slrConnectivityMatrixPanel = new UtilizationSLRConnectivityMatrixPanel(m_pTab, utilResultSection, utilResultSection.getSectionName());
      } else if (utilResultSection.getSectionName().equalsIgnoreCase(ReportUtilTab.SLR_IO_UTILIZATION)) {
        m_slrIoUtilizationPanel = new UtilizationSLRConnectivityMatrixPanel(m_pTab, utilResultSection, utilResultSection.getSectionName());
      } else {
        m_sections.add(utilResultSection);
        setIndices(utilResultSection);
        if(m_isLargeDesign)
          initSectionTopLevel(utilResultSection);
        else
          initSection(utilResultSection);
        initSectionFooterNotes(utilResultSection);
      }
    }
  }

  /**
   * Parses the section and its direct instance subsections only, which bounds the work for large
   * designs.
   */
  private void initSectionTopLevel(UtilResultSection utilResultSection) {
    initSectionRecords(utilResultSection);
    InstSectionIter instSectionIter = utilResultSection.createInstSectionIter();
    while (instSectionIter != null && instSectionIter.hasNext()) {
      UtilInstSection utilInstSection = instSectionIter.next();
      UtilResultSection urs = utilInstSection.getSecond();
      initSectionRecords(urs);
    }
  }
  
  /**
   * Recurses through every nesting level of instance subsections, each carrying its own reference
   * instance.
   */
  private void initSection(UtilResultSection utilResultSection) {
    initSectionRecords(utilResultSection);
    InstSectionIter instSectionIter = utilResultSection.createInstSectionIter();
    while (instSectionIter != null && instSectionIter.hasNext()) {
      UtilInstSection utilInstSection = instSectionIter.next();
      UtilResultSection urs = utilInstSection.getSecond();
      initSection(urs);
    }
  }

  /**
   * Rows of the Primitives section are also merged into per-instance totals by initSectionData.
   */
  private void initSectionRecords(UtilResultSection utilResultSection) {
    Instance instance = utilResultSection.getRefInstance();
    SiteData siteData;
    RecordIter recordIter = utilResultSection.createRecordIter();
    while (recordIter != null && recordIter.hasNext()) {
      UtilSectionRecord utilSectionRecord = recordIter.next();
      siteData = initRecord(utilResultSection, utilResultSection.getSectionName(), instance, utilSectionRecord);
      if (utilResultSection.getSectionName().equals("Primitives")) {
        initSectionData(utilResultSection, siteData);
      }
    }
  }

  /**
   * Handles a top-level record and registers it against its section. Sub-records get the parent's
   * type as a name prefix and a map key extended to "Section->ParentName".
   */
  private SiteData initRecord(UtilResultSection utilResultSection, String hierParentNameForMap, Instance instance,
      UtilSectionRecord utilSectionRecord) {
    // create site data along with mapping
    SiteData siteData = createSiteData(utilSectionRecord, instance, "");
    if (siteData == null) {
      return null;
    }

    setSectionToSiteDataRelationships(utilResultSection, siteData);

    SubRecordIter subRecordIter = utilSectionRecord.createSubRecordIter();
    while (subRecordIter != null && subRecordIter.hasNext()) {
      UtilSectionRecord usr = subRecordIter.next();
      initRecord(siteData.getName(), hierParentNameForMap + "->" + siteData.getName(), instance, usr, siteData.getType());
    }
    return siteData;
  }

  /**
   * Handles nested records. Each level appends "->" plus its own name to the map key and passes
   * its own type down as the child's name prefix.
   */
  private SiteData initRecord(String parentName, String hierParentNameForMap, Instance instance, UtilSectionRecord utilSectionRecord, String siteType) {
    // create site data along with mapping
    SiteData siteData = createSiteData(utilSectionRecord, instance, siteType);
    if (siteData == null) {
      return null;
    }
    setSiteToSiteDataRelationships(parentName, hierParentNameForMap, siteData);

    SubRecordIter subRecordIter = utilSectionRecord.createSubRecordIter();
    while (subRecordIter != null && subRecordIter.hasNext()) {
      UtilSectionRecord usr = subRecordIter.next();
      initRecord(siteData.getName(), hierParentNameForMap + "->" + siteData.getName(), instance, usr, siteData.getType());
    }
    
    return siteData;
  }

  /**
   * Merges a Primitives row into a running total stored under the stripped section name. Instance
   * rows are matched by instance and other rows by the section name itself. For example, one
   * instance with rows used 10 and used 5 first stores a copy with used 10, then adds 5 to reach
   * 15. The stored object is updated in place.
   */
  private SiteData initSectionData(UtilResultSection utilResultSection, SiteData siteData) {
    if (siteData == null) {
      return null;
    }
    String sectionName = reformatSectionName(utilResultSection.getSectionName());
    
    String siteName = (siteData.getInstance() == null ? sectionName : siteData.getInstance().toString());
    HashMap siteDataHashMap;
    if (siteData.isInstance()) {
      siteDataHashMap  = m_siteNameToInstanceSiteDataMapMap.get(sectionName);
    } else {
      siteDataHashMap  = m_siteNameToSiteDataMapMap.get(sectionName);
    }
    SiteData newSiteData;
    if (siteDataHashMap != null) {
      if (siteData.isInstance()) {
        newSiteData = (SiteData) siteDataHashMap.get(siteData.getInstance());
      } else {
        newSiteData = (SiteData) siteDataHashMap.get(siteName);
      }
      if (newSiteData == null) {
        newSiteData = copySiteData(sectionName, siteData);
        setSectionDataRelationships(utilResultSection, newSiteData);
      } else {
        // Negative values mark unparsable cells, so they are left out of the sums.
        if (siteData.getAvailable() >= 0) {
          newSiteData.setAvailable(newSiteData.getAvailable() + siteData.getAvailable());
        }
        if (siteData.getUsed() >= 0.0f) {
            newSiteData.setUsed(newSiteData.getUsed() + siteData.getUsed());
        }
        newSiteData.setLoced(newSiteData.getLoced()+siteData.getLoced());
      }
    } else {
      newSiteData = copySiteData(sectionName, siteData);
      setSectionDataRelationships(utilResultSection, newSiteData);
    }
    return newSiteData;
  }

  /**
   * Reads up to four fields in order: name, used, fixed, available. A field comes from its
   * header-indicated column when that column exists; otherwise it comes from the next position of
   * the iterator. elementCount stops parsing once numElements fields are consumed.
   */
  private SiteData createSiteData(UtilSectionRecord utilSectionRecord, Instance instance, String parentName) {
    UtilRecordRowData utilRecordRowData = utilSectionRecord.getRowData();
    int elementCount = 0;
    String data;
    String siteName = "";
    int numElements = utilRecordRowData.getNumElements();
    StringBuilder notes = new StringBuilder();

    // rows with three elements may carry notes instead of values
    if (m_hideExtraData && numElements == 3) {
      RowDataIter rowDataIter = utilRecordRowData.createRowDataIter();
      while (rowDataIter.hasNext()) {
        String note = rowDataIter.next();
        // A numeric or empty third value means this is an ordinary value row, so the collected
        // text is dropped and normal parsing starts from element zero. Otherwise the three
        // elements become notes and elementCount reaches 3, which skips every field below. For
        // example, "LUT", "12", "see note" becomes the note "LUT, 12, see note".
        if (elementCount == 2 && (stringToFloat(note) != -1 || note.equals(""))) {
          elementCount = 0;
          notes.setLength(0);
          break;
        }
        if (!note.isEmpty()) {
          if (elementCount > 0) {
            notes.append(", ");
          }
          notes.append(note);
        }
        elementCount++;
      }
    }
    
    SiteData siteData = new SiteData();
    if (notes.length() > 0 && elementCount > 0) {
      siteData.setNotes(notes.toString());
    }

    ArrayList<String> rowDataValues = getRecordValues(utilRecordRowData); 
    RowDataIter rowDataIter;
    // Get Name
    rowDataIter = utilRecordRowData.createRowDataIter();
    if (elementCount < numElements && rowDataIter.hasNext()) {
      if(m_site_index != -1 && m_site_index < rowDataValues.size()) {
        data = rowDataValues.get(m_site_index);
        // The iterator advances even when the column index supplies the value. This keeps the
        // positional fallback for the later fields in step.
        rowDataIter.next();
      }else
        data = rowDataIter.next();
      // Port-direction or "using" rows get "<>" plus only the last segment of the parent name. For
      // example, "INPUT" under parent "A-->B" becomes "INPUT<>B". Other rows are prefixed with the
      // whole parent, so "LUT as Logic" under "CLB LUTs" becomes "CLB LUTs-->LUT as Logic".
      if (data.contains("using") || data.compareTo("INPUT") == 0 || data.compareTo("OUTPUT") == 0 || data.compareTo("BIDIR") == 0) {
        int delimIdx = parentName.lastIndexOf(UtilizationData.DELIMITER);
        data = data + "<>" + (delimIdx < 0 ? parentName : parentName.substring(delimIdx + UtilizationData.DELIMITER.length()));
      } else {
        if (Strings.isValid(parentName)) {
          data = parentName + UtilizationData.DELIMITER + data;
        }
      }
      siteName = data;
      if (!data.isEmpty()) {
        siteData.setName(data);
      }
      elementCount++;
    }

    if (elementCount < numElements && rowDataIter.hasNext()) {
      if(m_used_index != -1 && m_used_index < rowDataValues.size()) {
        data = rowDataValues.get(m_used_index);
        rowDataIter.next();
      }else
        data = rowDataIter.next();
      if (!data.isEmpty()) {
        siteData.setUsed(stringToFloat(data));
      }
      elementCount++;
    }
    
    if (elementCount < numElements && rowDataIter.hasNext()) {
      if(m_fixed_index != -1 && m_fixed_index < rowDataValues.size()) {
        data = rowDataValues.get(m_fixed_index);
        rowDataIter.next();
      }else
        data = rowDataIter.next();
      if (!data.isEmpty()) {
        // Fixed and available are truncated to int, while used stays a float.
        siteData.setLoced((int) stringToFloat(data));
      }
      elementCount++;
    }    
    
    if (elementCount < numElements && rowDataIter.hasNext()) {
      if(m_available_index != -1 && m_available_index < rowDataValues.size()) {
        data = rowDataValues.get(m_available_index);
        rowDataIter.next();
      }else
        data = rowDataIter.next();
      if (!data.isEmpty()) {
        siteData.setAvailable((int) stringToFloat(data));
      }
      elementCount++;
    }
    siteData.setInstance(instance);
    
    // Note rows and instance-less rows are not recorded as leaf rows. siteName is the composed
    // name from above.
    if(instance != null && notes.length() ==0)
      fillLeafInstances(siteName, utilRecordRowData, instance);
    return siteData;
  }

  /**
   * A null iterator gives an empty list, so callers can always check the size.
   */
  private ArrayList<String> getRecordValues(UtilRecordRowData utilRecordRowData) {
    RowDataIter rowDataIter = utilRecordRowData.createRowDataIter();
    ArrayList<String> rowDataValues = new ArrayList<>();
    if(rowDataIter != null)
    {
      while (rowDataIter.hasNext()) {
        rowDataValues.add(rowDataIter.next());
      }
    }
    return rowDataValues;
  }

  /**
   * Keeps, for each instance, a list indexed by site index. Unknown site names get the next free
   * index here, the same way the section mappings assign them.
   */
  void fillLeafInstances(String siteName, UtilRecordRowData utilRecordRowData, Instance instance) {
    ArrayList<UtilRecordRowData> InstToLeafMap = m_siteNametoInsttoLeafInstMapMap.get(instance);
    if(InstToLeafMap == null) {
      InstToLeafMap = new ArrayList<>();
      m_siteNametoInsttoLeafInstMapMap.put(instance, InstToLeafMap);
    }
    Integer idx = ms_siteIndexMap.get(siteName);
    if(idx == null) {
      idx = Integer.valueOf(ms_siteIndexMap.size());
      ms_siteIndexMap.put(siteName, idx);
    }
    // Appends nulls until idx is a valid slot. For example, with a list of size 1 and idx 3, nulls
    // go in at 1, 2 and 3 before slot 3 is set.
    for(int pad = InstToLeafMap.size();pad <= idx;pad++)
      InstToLeafMap.add(pad, null);
    // slot idx holds the row data for siteName
    InstToLeafMap.set(idx, utilRecordRowData);
  }

  /**
   * Collects the leaf instances of one site row across the selected instances. Entries that are
   * not Instances, have no recorded rows, or have no slot for the site are skipped.
   */
  ArrayList<Instance> getLeafInstances(String siteName, Collection<Selectable> instances) { 
    ArrayList<Instance> totalLeafInstances = new ArrayList<>();
    for(Selectable s:instances) { 
      ArrayList<Instance> leafInstances = new ArrayList<>(); 
      if(s instanceof Instance) { 
        ArrayList<UtilRecordRowData> InstToLeafMap = m_siteNametoInsttoLeafInstMapMap.get(s); 
        if(InstToLeafMap == null) 
          continue;
        // siteName must already have an index in ms_siteIndexMap whenever some selected instance
        // has leaf rows.
        int idx = ms_siteIndexMap.get(siteName).intValue();
        if(idx >= InstToLeafMap.size())
          continue;
        UtilRecordRowData utilRecordRowData = InstToLeafMap.get(idx);
        if(utilRecordRowData != null) { 
          RowInstIter rowInstIter = utilRecordRowData.createRowInstIter(); 
          if(rowInstIter != null) { 
            while(rowInstIter.hasNext()) { 
              Instance inst = rowInstIter.next(); 
              leafInstances.add(inst);
            } 
          } 
        }  
      } 
      totalLeafInstances.addAll(leafInstances); 
    } 
    return totalLeafInstances; 
  } 
  
  /**
   * Returns -1 for unparsable text, so a real value of -1 cannot be told apart. Callers treat any
   * negative result as missing.
   */
  private float stringToFloat(String data) {
    try {
      float intData = Float.parseFloat(data);
      return intData;
    } catch (NumberFormatException e) {
      return -1;
    }
  }

  /**
   * Copies the row and overwrites only its type, so the copy is filed under the section name in
   * the maps.
   */
  private SiteData copySiteData(String name, SiteData siteData) {
    SiteData newSiteData = new SiteData(siteData);
    newSiteData.setType(name);
    return newSiteData;
  }

  /**
   * Used for sub-records. Notes, the path-to-child index mapping and storage by type are all keyed
   * from the parent.
   */
  private void setSiteToSiteDataRelationships(String parentName, String hierParentNameForMap, SiteData siteData) {
    String siteType = siteData.getType();
    //Site Data Notes->
    addNotes(siteData, parentName);
    //Site Data->Site Data 
    mapSiteToSite(hierParentNameForMap, siteType);
    //Site Data->Site Data Data list
    putSiteDataToMap(siteType, siteData);
  }
  
  /**
   * Used for top-level records. Notes are filed under the stripped section name, and the site is
   * linked to its section in both directions.
   */
  private void setSectionToSiteDataRelationships(UtilResultSection utilResultSection, SiteData siteData) {
    String parentName = reformatSectionName(utilResultSection.getSectionName());
    String siteType = siteData.getType();
    //Site Data Notes
    addNotes(siteData, parentName);
    // Section -> site data
    mapSectionToSite(utilResultSection, siteType);
    // Site data -> section
    mapSiteToSection(siteType, utilResultSection);
    //Site Data->Site Data Data list
    putSiteDataToMap(siteType, siteData);
  }

  /**
   * A row whose type equals the raw section name is not listed as a site of that section. For
   * sections with a reference instance, the new list is never stored, but the site type still gets
   * its index. A new type gets the current map size, for example 7 when seven names are known.
   */
  protected void mapSectionToSite(UtilResultSection utilResultSection, String siteType) {
    String sectionName = utilResultSection.getSectionName();
    if (!sectionName.equals(siteType)) {
      ArrayList<Integer> siteNameList = m_sectionToSiteNameArrayListMap.get(utilResultSection);
      if (siteNameList == null) {
        siteNameList = new ArrayList<>();
        if(utilResultSection.getRefInstance() == null)
          m_sectionToSiteNameArrayListMap.put(utilResultSection, siteNameList);
      }
      Integer idx =  ms_siteIndexMap.get(siteType);
      if (!siteNameList.contains(idx)) {
        if(idx == null) {
          idx = Integer.valueOf(ms_siteIndexMap.size());
          ms_siteIndexMap.put(siteType, idx);
        }
        siteNameList.add(idx);
      }
    }
  }

  /**
   * If a site name appears in several sections, the last section parsed wins.
   */
  protected void mapSiteToSection(String siteName, UtilResultSection utilResultSection) {
    if (siteName != null && !siteName.isEmpty() && utilResultSection != null) {
      m_siteNameToSectionName.put(siteName, utilResultSection.getSectionName());
    }
  }
  
  /**
   * Creates the list for a new path on first use, and adds each child type's index once.
   */
  protected void mapSiteToSite(String parentSiteName, String siteType) {
    ArrayList<Integer> siteNameList = m_siteNameToSiteNameArrayListMap.get(parentSiteName);
    if (siteNameList == null) {
      siteNameList = new ArrayList<>();
      m_siteNameToSiteNameArrayListMap.put(parentSiteName, siteNameList);
    }
    Integer idx = ms_siteIndexMap.get(siteType);
    if (!siteNameList.contains(idx)) {
      if(idx == null) {
        idx = Integer.valueOf(ms_siteIndexMap.size());
        ms_siteIndexMap.put(siteType, idx);
      }
      siteNameList.add(idx);
    }
  }

  /**
   * Only rows without an instance contribute notes. A new note goes after a newline, unless the
   * same text is already among that parent's notes.
   */
  protected void addNotes(SiteData siteData, String parentName) {
    if (siteData.getInstance() == null && siteData.getNotes()!=null && !siteData.getNotes().isEmpty()) {
      String notes = "";
      if (m_sectionNameToNotesMap.containsKey(parentName))
        notes = m_sectionNameToNotesMap.get(parentName) + "\n";
      if(!notes.contains(siteData.getNotes()))
        notes += siteData.getNotes();
      m_sectionNameToNotesMap.put(parentName, notes);
    }
  }

  /**
   * Compares against the stripped section name, and always stores the list, even for instance
   * sections. It then files the row through putSiteDataToMap.
   */
  private void setSectionDataRelationships(UtilResultSection utilResultSection, SiteData siteData) {
    String sectionName = reformatSectionName(utilResultSection.getSectionName());
    String siteType = siteData.getType();
    if (!sectionName.equals(siteType)) {
      ArrayList<Integer> siteNameList = m_sectionToSiteNameArrayListMap.get(utilResultSection);
      if (siteNameList == null) {
        siteNameList = new ArrayList<>();
        m_sectionToSiteNameArrayListMap.put(utilResultSection, siteNameList);
      }
      if (!siteNameList.contains(siteType)) {
        Integer idx = ms_siteIndexMap.get(siteType);
        if(idx == null) {
          idx = Integer.valueOf(ms_siteIndexMap.size());
          ms_siteIndexMap.put(siteType, idx);
        }
        siteNameList.add(idx);
      }
    }
    putSiteDataToMap(siteType, siteData);
  }
  
  /**
   * The first row stored for a key wins, and later rows with the same key are ignored. Rows with
   * zero used are dropped when they belong to an instance. A used value of -1 from an unparsable
   * cell is not zero, so such rows are kept.
   */
  private void putSiteDataToMap(String siteType, SiteData siteData) {
    if (siteType == null) {
      return;
    }
    if (siteData.isInstance()) {
      HashMap<Instance, SiteData> siteDataHashMap = m_siteNameToInstanceSiteDataMapMap.get(siteType);
      if (siteDataHashMap == null) {
        siteDataHashMap = new HashMap<>();
        m_siteNameToInstanceSiteDataMapMap.put(siteType, siteDataHashMap);
      }
      if (!siteDataHashMap.containsKey(siteData.getInstance())) {
        if(siteData.getUsed() !=0.0f)
          // Pruning the data with 0 used primitives
          siteDataHashMap.put(siteData.getInstance(), siteData);
      }
    } else {
      HashMap<String, SiteData> siteDataHashMap = m_siteNameToSiteDataMapMap.get(siteType);
      if (siteDataHashMap == null) {
        siteDataHashMap = new HashMap<>();
        m_siteNameToSiteDataMapMap.put(siteType, siteDataHashMap);
      }
      if (!siteDataHashMap.containsKey(siteData.getName())) {
        if(siteData.getInstance() == null || (siteData.getInstance() != null && siteData.getUsed() !=0.0f))
          // Pruning the data with 0 used primitives
          siteDataHashMap.put(siteData.getName(), siteData);
      }
    }
  }

  /**
   * The match is case-sensitive. For example, "Memory UTILIZATION" becomes "Memory", while "Memory
   * Utilization" is returned unchanged.
   */
  private String reformatSectionName(String sectionName) {
    final String UTILIZATION = " UTILIZATION";
    if (sectionName.endsWith(UTILIZATION)) {
      sectionName = sectionName.substring(0, sectionName.length() - UTILIZATION.length());
    }
    return sectionName;
  }
  
  public UtilizationTreeTablePanel getTreeTablePanel(String panelName) {
     return m_siteNameToTreeTableMap.get(panelName);
   }
  
   public String getResultName(){
     return m_resultName;
   }

   /**
    * Reads the aggregate row stored under its own name, returning -1 when the section has none.
    */
   public int getAvailable(String section){
     SiteData siteData = getSiteData(section, section);
     return (siteData == null ? -1 : siteData.getAvailable());
   }

   public float getUsed(String section){
     SiteData siteData = getSiteData(section, section);
     return (siteData == null ? -1 : siteData.getUsed());
   }
  
   /**
    * Either argument can be -1 when the section row is missing.
    */
   public float getPercentUsed(String section){
     return EstimationUtils.getAvailableRatio((getUsed(section)), (getAvailable(section)));
   }
   
  /**
   * Creates one panel per site type known at the time of the call, so it must run after parsing.
   */
  private void initTreeTables() {
    for (String siteName : getSiteNames()) {
      m_siteNameToTreeTableMap.put(siteName, new UtilizationInstTreeTablePanel(m_pTab, this, siteName));
    }
  }

/**
 * A missing hierarchical result leaves m_hierViewPanel null, which initComponents and
 * setPercentage check for.
 */
private void initHierTable(UtilResult hierResult){
  if(hierResult == null)
    return;
    m_hierViewPanel = new UtilizationHierViewTreeTablePanel(m_pTab, this, hierResult, "Hierarchy");
}

public UtilizationHierViewTreeTablePanel getHierViewPanel(){
  return m_hierViewPanel;
}

public UtilizationSLRLogicTreeTablePanel getSLRLogicViewPanel(){
  return m_slrLogicPanel;
}

public UtilizationSLRConnectivityTreeTablePanel getSLRConnectivityViewPanel() {
    return m_slrConnectivityPanel;
}

public UtilizationSLRConnectivityMatrixPanel getSLRConnectivityMatrixViewPanel() {
  return m_slrConnectivityMatrixPanel;
}

public UtilizationSLRConnectivityMatrixPanel getSLRIoUtilizationViewPanel() {
  return m_slrIoUtilizationPanel;
}

  public String getNotes(String section) {
    if (m_sectionNameToNotesMap.containsKey(section)) {
      return m_sectionNameToNotesMap.get(section);
    }
    return null;
  }
  
  public boolean isLargeDesign() {
    return m_isLargeDesign;
  }

  /**
   * Releases the per-site panels and the hierarchy panel, empties the leaf rows, notes and site
   * indices, and then calls SiteData.cleanup on every stored row through cleanupArrays. Afterward
   * the lookups return null or empty results.
   */
  public void cleanup() {
    for (UtilizationTreeTablePanel utilizationTreeTablePanel : m_siteNameToTreeTableMap.values()) {
      utilizationTreeTablePanel.cleanup();
    } 
    m_siteNameToTreeTableMap.clear();
    for (ArrayList<UtilRecordRowData> siteNameArrayList : m_siteNametoInsttoLeafInstMapMap.values()) {
      siteNameArrayList.clear();
    }
    m_siteNametoInsttoLeafInstMapMap.clear();
    m_sectionNameToNotesMap.clear();
    m_siteNameToSectionName.clear();
    if(m_hierViewPanel!=null){
      m_hierViewPanel.cleanup();
      m_hierViewPanel = null;
    }
    ms_siteIndexMap.clear();
    cleanupArrays();
  }

  /**
   * Frees only the site data and index lists, and keeps the panels, notes and site indices.
   */
  public void cleanupResultData() {
    cleanupArrays();
  }
  
  /**
   * Each stored SiteData is cleaned up, and each inner collection is emptied before its outer map
   * is cleared.
   */
  protected void cleanupArrays() {
    for (ArrayList<Integer> siteNameArrayList : m_sectionToSiteNameArrayListMap.values()) {
      siteNameArrayList.clear();
    }
    m_sectionToSiteNameArrayListMap.clear();
    for (ArrayList<Integer> siteNameArrayList : m_siteNameToSiteNameArrayListMap.values()) {
      siteNameArrayList.clear();
    }
    m_siteNameToSiteNameArrayListMap.clear();
    for (HashMap<String, SiteData> siteDataHashMap : m_siteNameToSiteDataMapMap.values()) {
      for (SiteData siteData : siteDataHashMap.values()) {
        siteData.cleanup();
      }
      siteDataHashMap.clear();
    }
    m_siteNameToSiteDataMapMap.clear();
    for (HashMap<Instance, SiteData> siteDataHashMap : m_siteNameToInstanceSiteDataMapMap.values()) {
      for (SiteData siteData : siteDataHashMap.values()) {
        siteData.cleanup();
      }
      siteDataHashMap.clear();
    }
    m_siteNameToInstanceSiteDataMapMap.clear();
  }

  /**
   * Writes the whole result tree through HSystem.out, one section at a time.
   */
  protected void testJavaSide(UtilResult utilResult) {
    HSystem.out("Result: " + utilResult.getName());
    SectionIter sectionIter = utilResult.createSectionIter();
    while (sectionIter != null && sectionIter.hasNext()) {
      UtilResultSection utilResultSection = sectionIter.next();
      printSection(utilResultSection,"");
    }
  }

  /**
   * For an instance section, the indent is reset to one tab and the cell name is prefixed. Nested
   * instance sections then get one more tab per level.
   */
  protected void printSection(UtilResultSection utilResultSection,String tab) {
    if (utilResultSection == null) {
      return;
    }
    Instance instance = utilResultSection.getRefInstance();
    String sectionName = utilResultSection.getSectionName();
    if (instance != null) {
      tab = "\t";
      HSystem.out(" ");
      sectionName=tab+"Cell: "+ instance.getName() + " " + sectionName;
    }
    HSystem.out(sectionName);
    HSystem.out(tab+"-------------------------------------------------------------------");
    UtilRecordRowData utilRecordRowData = utilResultSection.getHeader();
    printRowData(utilRecordRowData,tab);
    HSystem.out(tab+"-------------------------------------------------------------------");
    RecordIter recordIter = utilResultSection.createRecordIter();
    while (recordIter != null && recordIter.hasNext()) {
      UtilSectionRecord utilSectionRecord = recordIter.next();
      printRecord(utilSectionRecord,tab);
    }
    InstSectionIter instSectionIter = utilResultSection.createInstSectionIter();
    while (instSectionIter != null && instSectionIter.hasNext()) {
      UtilInstSection utilInstSection = instSectionIter.next();
      printSection(utilInstSection.getSecond(),tab + "\t");
    }
  }

  protected void printRecord(UtilSectionRecord utilSectionRecord,String tab) {
    UtilRecordRowData utilRecordRowData = utilSectionRecord.getRowData();
    printRowData(utilRecordRowData,tab);
    SubRecordIter subRecordIter = utilSectionRecord.createSubRecordIter();
    while (subRecordIter != null && subRecordIter.hasNext()) {
      printRecord(subRecordIter.next(), tab+ "\t");
    }
  }

  /**
   * Prints at most numElements values, tab-separated after the given indent, and a null iterator
   * prints just the indent.
   */
  protected void printRowData(UtilRecordRowData utilRecordRowData,String tab) {
    RowDataIter rowDataIter = utilRecordRowData.createRowDataIter();
    int numElements = utilRecordRowData.getNumElements();
    StringBuilder rowData = new StringBuilder(tab);
    if(rowDataIter != null)
    {
      for(int i=0; i<numElements; i++)
      {
        if (rowDataIter.hasNext()) {
          String row = rowDataIter.next() + "\t";
          rowData.append(row);
        }
      }
    }
    HSystem.out(rowData.toString());
  }
  
}
