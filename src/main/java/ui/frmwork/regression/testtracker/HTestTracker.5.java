package ui.frmwork.regression.testtracker;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.jdesktop.swingx.JXFrame;
import org.jdesktop.swingx.VerticalLayout;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.checkbox.HCheckBoxList;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.HTristateCheckBox;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.panel.titled.HTitledPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.time.HTimeUtils;

public class HTestTracker {

  private final HashMap<String, _TestObj> m_testsHM = new HashMap<>(10_000);
  private final ArrayList<String> m_buildsList = new ArrayList<>(30);
  private final HashMap<String, Integer> m_buildsStatsHM = new HashMap<>(30);
  private final ArrayList<String> m_namesList = new ArrayList<>(1_000);
  private final ArrayList<String> m_tagsList = new ArrayList<>(30);
  private final ArrayList<String> m_ownersList = new ArrayList<>(10);

  private final ArrayList<Date> m_datesFilteredA = new ArrayList<>(30);
  private final ArrayList<String> m_buildsFilteredA = new ArrayList<>(30);
  private final ArrayList<String> m_namesFilteredA = new ArrayList<>(1_000);

  private JXFrame m_frame;
  private HTable m_resultsTable;
  private JSplitPane m_splitPane;

  private HCheckBoxList m_statusCBList;
  private HCheckBoxList m_showMismatchesOnlyCBList;
  private HCheckBoxList m_tagsCBList;
  private HCheckBoxList m_ownersCBList;
  private HCheckBoxList m_buildsCBList;
  private HCheckBoxList m_typeCBList;

  private HComboBox m_historyComboBox;

  /*==============================================================*
   *                  F I L T E R    P A N E L                    *
   *==============================================================*/

  private HTitledPanel createFilterPanel() {
    final JPanel panel = new JPanel(new VerticalLayout(10));
    panel.setBorder(SwingUtils.createEmptyBorder(4, 2, 2, 2)); //top, left, bottom, right

    // Status counts go through the primary objects first, then through all objects, deduplicating
    // by test name. Each name is counted at most once per status, but the same name can still be
    // counted under several statuses. UNKNOWN is left out of the filter entirely.
    final ArrayList<_TestObj> primaryTestObjs = getPrimaryTestObjs();
    final Collection<_TestObj> allTestObjs = m_testsHM.values();
    ArrayList<String> listA = new ArrayList<>(m_namesList.size());
    ArrayList<String> statusA = new ArrayList<>(10);
    for (Status status : Status.values()) {
      if (status != Status.UNKNOWN) {
        int counter = 0;
        listA.clear();
        for (_TestObj to : primaryTestObjs) {
          if (to.m_status.equals(status)) {
            listA.add(to.m_name);
            counter++;
          }
        }
        for (_TestObj to : allTestObjs) {
          if (to.m_status.equals(status) && !listA.contains(to.m_name)) {
            listA.add(to.m_name);
            counter++;
          }
        }
        statusA.add("<html>" + status + " <font color=gray>(" + counter + ")");
      }
    }

    Pair<HCheckBoxList, JPanel> filterP = createFilter("Status", statusA, true, true);
    m_statusCBList = (HCheckBoxList)filterP.getObj1();
    // Pass starts unchecked so that the initial view shows only tests that did not pass.
    m_statusCBList.unselect("Pass", false);
    panel.add(filterP.getObj2());

    ArrayList<String> matchingsA = new ArrayList<>(1);
    matchingsA.add("Show mismatches only");
    filterP = createFilter("Matching", matchingsA, false, true);
    m_showMismatchesOnlyCBList = (HCheckBoxList)filterP.getObj1();
    m_showMismatchesOnlyCBList.unselect("Show mismatches only");
    panel.add(filterP.getObj2());

    ArrayList<String> tagsA = new ArrayList<>(10);
    // listA is shared across every tag and is not cleared between them. A test is therefore
    // counted only under the first tag in m_tagsList order that it carries. Tags that end up with
    // a zero count get no entry.
    listA.clear();
    for (String tag : m_tagsList) {
      int counter = 0;
      for (_TestObj to : allTestObjs) {
        if (listA.contains(to.m_name)) {
          continue;
        }
        for (String t : to.m_tags) {
          if (t.equals(tag)) {
            counter++;
            listA.add(to.m_name);
            break;
          }
        }
      }
      if (counter > 0) {
        tagsA.add("<html>" + tag + " <font color=gray>(" + counter + ")");
      }
    }
    filterP = createFilter("Tag", tagsA, true, true);
    if (filterP != null) {
      m_tagsCBList = (HCheckBoxList)filterP.getObj1();
      panel.add(filterP.getObj2());
    }

    // Owner counts deduplicate by test name in the same way. Owners with no tests are dropped from
    // the list.
    listA.clear();
    ArrayList<String> ownersA = new ArrayList<>(m_ownersList.size());
    for (String owner : m_ownersList) {
      int counter = 0;
      for (_TestObj to : allTestObjs) {
        if (to.m_owner.equals(owner) && !listA.contains(to.m_name)) {
          counter++;
          listA.add(to.m_name);
        }
      }
      if (counter > 0) {
        ownersA.add("<html>" + owner + " <font color=gray>(" + counter + ")");
      }
    }
    filterP = createFilter("Owner", ownersA, true, true);
    if (filterP != null) {
      m_ownersCBList = (HCheckBoxList)filterP.getObj1();
      panel.add(filterP.getObj2());
    }

    ArrayList<String> buildsA = new ArrayList<>(m_buildsList.size());
    for (String build : m_buildsList) {
      // The stripped display string must reduce to the same key that getBuildKey(_TestObj) builds,
      // so that the lookup in m_buildsStatsHM finds the entry. That key is the trimmed date
      // directly followed by the changelist.
      String buildKey = getBuildKey(build);
      int total = m_buildsStatsHM.get(buildKey);
      buildsA.add(build + " [" + total + "]");
    }
    filterP = createFilter("Build", buildsA, true, false);
    if (filterP != null) {
      m_buildsCBList = (HCheckBoxList)filterP.getObj1();
      panel.add(filterP.getObj2());
    }

    // Type counts look at only the first object seen for each name, since later objects with that
    // name are skipped. Precommit is counted independently of the three type buckets, so the four
    // numbers can add up to more than the number of distinct tests.
    listA.clear();
    int sdxCounter = 0;
    int internalCounter = 0;
    int customerCounter = 0;
    int precommit = 0;
    for (_TestObj to : allTestObjs) {
      if (listA.contains(to.m_name)) {
        continue;
      }

      if (to.m_type.equalsIgnoreCase("SDx")) {
        sdxCounter++;
      } else if (to.m_type.equalsIgnoreCase("Tcl")) {
        customerCounter++;
      } else {
        internalCounter++;
      }

      if (to.m_isPrecommit) {
        precommit++;
      }
      listA.add(to.m_name);
    }

    final ArrayList<String> visibilityA = new ArrayList<>(3);
    visibilityA.add("<html>Tcl<font color=gray> (" + customerCounter + ")");
    visibilityA.add("<html>Robot<font color=gray> (" + internalCounter + ")");
    visibilityA.add("<html>SDx<font color=gray> (" + sdxCounter + ")");
    visibilityA.add("<html>Precommit<font color=gray> (" + precommit + ")");
    filterP = createFilter("Type", visibilityA, true, true);
    m_typeCBList = (HCheckBoxList)filterP.getObj1();
    panel.add(filterP.getObj2());

    // The last history label is selected initially. Any label that getHistoryTarget does not match
    // returns 0, meaning no time limit.
    Pair<HComboBox, JPanel> p1 = createComboBoxFilter("History", HTestTrackerConstant.HISTORY_LABELS, HTestTrackerConstant.HISTORY_LABELS.size()-1);
    m_historyComboBox = (HComboBox)p1.getObj1();
    panel.add(p1.getObj2());

    final HScrollPane sp;
    final HTitledPanel titledPanel = new HTitledPanel("Filter", sp=new HScrollPane(panel));
    sp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

    final HJideButton expandCollapseBtn = new HJideButton(HIcon.HIDE.getSmallIcon(), "Hide Filter", null);
    expandCollapseBtn.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // This compares icon references, not equal icons. It depends on getSmallIcon handing back
        // the same instance on every call.
        if (expandCollapseBtn.getIcon() == HIcon.HIDE.getSmallIcon()) {
          m_splitPane.setDividerLocation(0);
          expandCollapseBtn.setIcon(HIcon.SHOW.getSmallIcon());
          expandCollapseBtn.setToolTipText("Show Filter");
        } else { //show
          // The restored divider position is scaled for the display and is wider on Linux.
          m_splitPane.setDividerLocation(SwingUtils.scaleSize(HSystem.isLinux() ? 210f : 180f));
          expandCollapseBtn.setIcon(HIcon.HIDE.getSmallIcon());
          expandCollapseBtn.setToolTipText("Hide Filter");
        }
      }
    });
    titledPanel.setRightDecoration(expandCollapseBtn);

    return titledPanel;
  } /*-- createFilterPanel() ---------------------------------------------------*/

  private Pair<HCheckBoxList, JPanel> createFilter(String title, List<String> items, boolean isAddAllCheckBox, boolean isSort) {
    final HTristateCheckBox allCB = new HTristateCheckBox("All", null);

    // An empty item list yields null instead of a panel. Callers must check for that before
    // unpacking the pair.
    if (items.isEmpty()) {
      return null;
    }

    // Sorting applies only to labels in the "<html>name (count)" form, and only the first item is
    // checked to decide this. The caller's list is sorted in place and then reversed, so the
    // result is the opposite of _FilterComparator's order.
    if (isSort && items.get(0).contains("<html>") && items.get(0).endsWith(")")) {
      Collections.sort(items, new _FilterComparator());
      Collections.reverse(items);
    }

    final HCheckBoxList cbl = new HCheckBoxList(items.toArray(), null) {
      @Override
      public Dimension getPreferredSize() {
        Dimension dim = super.getPreferredSize();
        // The preferred width is fixed at 130 so that long labels do not widen the filter column.
        // The height is still computed by the list itself.
        dim.width = 130;
        return dim;
      }
    };
    cbl.setVisibleRowCount(Math.max(1, Math.min(8, items.size()))); //show between 1 and 8 rows
    cbl.setClickInCheckBoxOnly(false);

    // selectAll fires the selection listener while the frame is not yet showing. The guards below
    // make that call a no-op.
    cbl.selectAll();
    cbl.getCheckBoxListSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    cbl.getCheckBoxListSelectionModel().addListSelectionListener(new ListSelectionListener() {
      @Override
      public void valueChanged(ListSelectionEvent e) {
        // This skips rebuilding while the panel is still being constructed or while the window is
        // hidden.
        if (!m_frame.isShowing()) {
          return;
        }
        if (m_resultsTable == null || m_resultsTable.getColumnModel().getColumnCount() == 0) { //don't rebuild the results table before it has columns
          return;
        }

        // The rebuild and the "All" state update are deferred until the selection change has been
        // fully applied. State 0 means none, 1 means all, and 2 means partial.
        SwingUtilities.invokeLater(() -> {
          buildResultsTable();
          if (cbl.isNoneSelected()) {
            allCB.setState(0);
          } else if (cbl.isAllSelected()) {
            allCB.setState(1);
          } else {
            allCB.setState(2);
          }

          HTableUtils.sizeAllColumns(m_resultsTable);
        });
      }
    });

    allCB.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // The wait cursor stays on until the deferred selection change has finished.
        allCB.setCursor(SwingUtils.WAIT_CURSOR);

        SwingUtilities.invokeLater(() -> {
          if (allCB.getState() == 1) {  // all
            cbl.selectAll();
          } else if (allCB.getState() == 0) {  //none
            cbl.selectNone();
          } else {
            //toggle
            if (cbl.hasSelected()) {
              cbl.selectNone();
              allCB.setState(0);
            } else {
              cbl.selectAll();
              allCB.setState(1);
            }
          }

          allCB.setCursor(SwingUtils.DEFAULT_CURSOR);
        });
      }
    });

    final JPanel panel = new JPanel(new VerticalLayout(0));
    if (isAddAllCheckBox) {
      panel.add(allCB);
    }
    panel.add(new HScrollPane(cbl));
    Border titledBorder = SwingUtils.createTitledBorderNoIndent(title);
    panel.setBorder(titledBorder);

    return new Pair(cbl, panel);
  } /*-- createFilter() --------------------------------------------------------------*/

  private Pair<HRadioButton[], JPanel> createRadioButtonFilter(String title, List<String> items, int selectIdx) {
    GridPanel gp = new GridPanel(title) {
      @Override
      public Dimension getPreferredSize() {
        Dimension dim = super.getPreferredSize();
        dim.width -= 20;
        return dim;
      }
    };
    HRadioButton[] radioButtons = gp.createRadioButtonsPanel(
          0, 0       //gridX, gridY
        , 1
        , null
        , items.toArray()
        , null
        , selectIdx
        , false
        , true
    );

    for (HRadioButton rb : radioButtons) {
      rb.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          rb.setCursor(SwingUtils.WAIT_CURSOR);
          SwingUtilities.invokeLater(() -> {
            buildResultsTable();
            rb.setCursor(SwingUtils.DEFAULT_CURSOR);
          });
        }
      });
    }
    return new Pair(radioButtons, gp);
  } /*-- createRadioButtonFilter() ----------------------------------------------------*/

  private Pair<HComboBox, JPanel> createComboBoxFilter(String title, List<String> items, int selectIdx) {
    GridPanel gp = new GridPanel(false) {
      @Override
      public Dimension getPreferredSize() {
        Dimension dim = super.getPreferredSize();
        dim.width -= 20;
        return dim;
      }
    };

    gp.setBorder(SwingUtils.createTitledBorderNoIndent(title));
    final HComboBox cb = gp.createComboBox(0, 0, null  //gridX, gridY
      , (HResource)null
      , items.iterator()
      , false
      , true
    );
    // The guards keep both the initial setSelectedIndex below and any early events from rebuilding
    // a table that is not ready.
    cb.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        if (!m_frame.isShowing()) {
          return;
        }
        if (m_resultsTable == null || m_resultsTable.getColumnModel().getColumnCount() == 0) { //don't rebuild the results table before it has columns
          return;
        }

        cb.setCursor(SwingUtils.WAIT_CURSOR);
        SwingUtilities.invokeLater(() -> {
          buildResultsTable();
          cb.setCursor(SwingUtils.DEFAULT_CURSOR);
        });
      }
    });
    // The selection is set after the listener is attached. Because the frame is not yet showing,
    // this does not trigger a rebuild.
    cb.setSelectedIndex(selectIdx);
    return new Pair(cb, gp);
  } /*-- createComboBoxFilter() --------------------------------------------------------*/

  private long getHistoryTarget() {
    switch ((String)m_historyComboBox.getSelectedValue()) {
      // One and a half days is 36 hours, which is 129,600,000 ms before now. The extra half day is
      // included in the window.
      case "The Past Day"      : return HTimeUtils.now() - (TimeUnit.DAYS.toMillis(1) + (TimeUnit.DAYS.toMillis(1)/2)); //a day and a half
      case "The Past Two Days" : return HTimeUtils.now() - TimeUnit.DAYS.toMillis(2);
      case "The Past Three Days" : return HTimeUtils.now() - TimeUnit.DAYS.toMillis(3);
      case "The Past Week"     : return HTimeUtils.now() - TimeUnit.DAYS.toMillis(7);
      case "The Past Two Weeks": return HTimeUtils.now() - TimeUnit.DAYS.toMillis(14);
    }
    //default is as far back as possible
    return 0;
  } /*-- getHistoryTarget() ---------------------------------------------------*/

  private boolean containsYear(String str) {
    for (String year : HTestTrackerConstant.YEARS) {
      if (str.contains(year)) {
        return true;
      }
    }
    return false;
  } /*-- containsYear() ----------------------------------------------------------*/

  private String extractDateAndChangelistFromPath(String path) {
    if (!Strings.isValid(path)) {
      return null;
    }
    ArrayList<String> tokens = Strings.tokenizeString(path, "/");
    for (String token : tokens) {
      //the date/changelist token holds a known year and exactly three underscores
      if (containsYear(token) && Strings.getNumMatches(token, '_') == 3) {
        return token;
      }
    }
    return null;
  } /*-- extractDateAndChangelistFromPath() --------------------------------------*/

  private String getDateTrimmed(Date date) {
    return HTimeUtils.getDateAsString(date, false, false, false);
  } /*-- getDateTrimmed() ----------------------------------------------------*/

  private String getBuildStr(_TestObj to, boolean isColumnHeader) {
    if (isColumnHeader) {
      return "<html><center>" + getDateTrimmed(to.m_date) + "<font color=gray> (" + to.m_changeList + ")</font color>";
    } else {
      return"<html>" + getDateTrimmed(to.m_date) + " <font color=gray>(" + to.m_changeList + ")";
    }
  } /*-- getBuildStr() ---------------------------------------------------------------*/

  private String getBuildKey(_TestObj to) {
    return getDateTrimmed(to.m_date) + to.m_changeList;
  } /*-- getBuildKey() --------------------------------------------------------*/

  private String getBuildKey(String buildStr) {
    return Strings.stripAllWhitespaces(Strings.stripAllParens(HtmlUtils.stripHtml(buildStr)));
  } /*-- getBuildKey() --------------------------------------------------------*/

  private String stripHTMLAndParens(String str) {
    return Strings.stripTrailingParens(HtmlUtils.stripHtml(str)).trim();
  } /*-- stripHTMLAndParens() -------------------------------------------------*/

  //<html>ABSDK <font color=gray>(22)
  private String getValueInsideParens(String str) {
    String s = HtmlUtils.stripHtml(str).trim();
    if (!s.endsWith(")")) {
      return str;
    }
    int openParenIdx = s.lastIndexOf('(');
    int closeParenIdx = s.lastIndexOf(')');
    // This returns the input unchanged when the last '(' comes after the last ')'.
    if (openParenIdx > closeParenIdx) {
      return str;
    }

    return s.substring(openParenIdx+1, closeParenIdx);
  } /*-- getValueInsideParens() --------------------------------------------------*/

  /*==============================================================*
   *           X L S    S P R E A D S H E E T S                   *
   *==============================================================*/

  private void exportToSpreadsheet(File xlsFile) {
    final HSSFWorkbook wb = new HSSFWorkbook();
    final HSSFSheet sheet = wb.createSheet("Tracker");
    HSSFCell cell;

    final HSSFRow header = sheet.createRow(0);
    cell = header.createCell(0, CellType.STRING);
    cell.setCellValue("Test");
    cell.setCellStyle(createAlignCenterStyle(wb, true));
    cell = header.createCell(1, CellType.STRING);
    cell.setCellValue("Owner");
    cell.setCellStyle(createAlignCenterStyle(wb, true));
    cell = header.createCell(2, CellType.STRING);
    cell.setCellValue("Type");
    cell.setCellStyle(createAlignCenterStyle(wb, true));
    cell = header.createCell(3, CellType.STRING);
    cell.setCellValue("Tags");
    cell.setCellStyle(createAlignCenterStyle(wb, true));
    final HSSFCellStyle passStatus = createPassStyle(wb);

    // Build columns start at index 4, after Test, Owner, Type and Tags. The same offset is used
    // for the header, the data cells and getTestObj.
    for (int col=0; col < m_buildsFilteredA.size(); col++) {
      cell = header.createCell(col+4, CellType.STRING);
      cell.setCellValue(stripHTMLAndParens(m_buildsFilteredA.get(col)));
      cell.setCellStyle(createAlignCenterStyle(wb, true));
    }

    for (int row=0; row < m_namesFilteredA.size(); row++) {
      String name = m_namesFilteredA.get(row);
      final HSSFRow hssfRow = sheet.createRow(row+1);
      cell = hssfRow.createCell(0, CellType.STRING);
      cell.setCellValue(name);

      cell = hssfRow.createCell(1, CellType.STRING);
      HSSFCellStyle style = wb.createCellStyle();
      style.setAlignment(HorizontalAlignment.CENTER);
      cell.setCellStyle(style);
      cell.setCellValue(getOwner(row));

      cell = hssfRow.createCell(2, CellType.STRING);
      style = wb.createCellStyle();
      style.setAlignment(HorizontalAlignment.CENTER);
      cell.setCellStyle(style);
      cell.setCellValue(getType(row));

      cell = hssfRow.createCell(3, CellType.STRING);
      style = wb.createCellStyle();
      style.setAlignment(HorizontalAlignment.CENTER);
      cell.setCellStyle(style);
      // Tags are joined with ", ". When there are no tags, the cell is created styled but left
      // without a value.
      ArrayList<String> tags = getTags(row, true, true);
      if (!HCollectionUtils.isEmpty(tags)) {
        StringBuilder sb = new StringBuilder(30);
        for (int col=0; col < tags.size(); col++) {
          sb.append(tags.get(col));
          if (col+1 < tags.size()) {
            sb.append(", ");
          }
        }
        cell.setCellValue(sb.toString());
      }

      for (int col=0; col < m_datesFilteredA.size(); col++) {
        // getTestObj takes the table column index, so the 4-column offset is added here as well. A
        // missing result produces a blank cell.
        _TestObj to = getTestObj(row, col+4);
        if (to == null) {
          cell = hssfRow.createCell(col+4, CellType.BLANK);
        } else {
          cell = hssfRow.createCell(col+4, CellType.STRING);

          // The suffix precedence is resource-missing, then expected-fail, then hang, then a zero
          // exit code, then the plain status. Only the first condition that matches is written.
          if (to.m_isResourceMissing) {
            cell.setCellValue(to.m_status.toString() + " (RM)");
          } else if (to.m_isExpectedFail) {
            // An expected failure that actually passed is written as "PASS (EXFL)".
            if (to.m_status == Status.PASS) {
              cell.setCellValue("PASS (EXFL)");
            } else {
              cell.setCellValue(to.m_status.toString() + " (EXFL)");
            }
          } else if (to.m_isRobotHangEncountered) {
            cell.setCellValue("Hang");
          } else if (to.m_isExitStatusCodeZero) {
            cell.setCellValue(to.m_status.toString() + " (Pass)");
          } else {
            cell.setCellValue(to.m_status.toString());
          }

          // A passing result shares one pass style created once per workbook. Every other status
          // gets its style from createFailStyle, based on that result.
          switch (to.m_status) {
            case PASS: {
              cell.setCellStyle(passStatus);
              break;
            }

            default: {
              createFailStyle(to, cell, wb);
              break;
            }
          }
        }
      }
    }
    // Autosizing measures the existing cell contents, so it has to run after all rows are written.
    // Only the name and tags columns are autosized.
    sheet.autoSizeColumn(0);
    sheet.autoSizeColumn(3);  //autosize after the cells are filled

    // A write failure is only sent to debug output and is not reported to the caller.
    try {
      FileOutputStream out = new FileOutputStream(xlsFile);
      wb.write(out);
      out.close();
    } catch (Exception e) {
      HSystem.debug(e);
    }
  } /*-- exportToSpreadsheet() -----------------------------------------------------*/

  private void processXlsFile(File XlsFile) {
  } /*-- processXlsFile() ------------------------------------------------------*/

  /**
   * Each call creates a new style, and a new font when bold is requested. Nothing is cached across
   * calls.
   */
  private HSSFCellStyle createAlignCenterStyle(HSSFWorkbook wb, boolean isBold) {
    final HSSFCellStyle style = wb.createCellStyle();
    style.setAlignment(HorizontalAlignment.CENTER);
    if (isBold) {
      HSSFFont font = wb.createFont();
      font.setBold(true);
      style.setFont(font);
    }
    return style;
  } /*-- createAlignCenterStyle() ---------------------------------------------------*/

  /**
   * The font and fill colour indices come from the PASS status constants. The fill uses a solid
   * foreground pattern so that the background colour is actually shown.
   */
  private HSSFCellStyle createPassStyle(HSSFWorkbook wb) {
    final HSSFCellStyle style = wb.createCellStyle();
    final HSSFFont font = wb.createFont();
    font.setColor(HTestTracker.Status.PASS.m_hssfFgIndex);
    style.setFillForegroundColor(HTestTracker.Status.PASS.m_hssfBgIndex);
    style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
    style.setAlignment(HorizontalAlignment.CENTER);
    style.setFont(font);
    return style;
  } /*-- createPassStyle() ----------------------------------------------------------*/

}
