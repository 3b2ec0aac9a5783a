package ui.frmwork.regression.testtracker;
import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import org.jdesktop.swingx.JXFrame;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceCommand;
import ui.resource.RDIResourceCommand;
import ui.utils.HMathUtils;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Quadruplet;
import ui.utils.collection.couples.Triplet;
import ui.utils.file.HFileUtils;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.tabbedpane.HTabbedPane;

/**
 * Test Tracker
 * 
 */
public class HTestTracker {
  private final ArrayList<String> m_namesFilteredA = new ArrayList<>(1000);
  private JXFrame m_frame; // main frame
  
  private HTreeTable m_coverageTreeTable;
  private HTabbedPane m_tabbedPane;

  /**
   * Maps a resource node name to the list of all resource names that belong
   * to that node. Command resources are kept under the "Commands" node.
   */
  private HashMap<String, ArrayList<String>> m_resourceNodesHM = new HashMap<>(900);

  private HashMap<String, Triplet<String, String, String>> m_resourceNodesOwnersAndProjectAndPackageHM = new HashMap<>(900);

  /**
   * This data structure keeps every resource name together with the number
   * of times it is referenced by the tests.
   */
  private HashMap<String, Integer> m_resourcesHM = new HashMap<>(20000);
  private HashMap<String, Integer> m_dialogsHM = new HashMap<>(20000);
  private HashMap<String, Quadruplet<String, String, String, String>> m_dialogsOwnersAndDescriptionAndProjectAndPackageHM = new HashMap<>(20000);
  private HashMap<String, Triplet<String, String, String>> m_projectOwnersHM = new HashMap<>(100); /* Project to owners mapping */
  private HashMap<String, String> m_commandsToProjectHM = new HashMap<>(100); /* Command to Project Mapping */
  private ArrayList<Pair<String, Integer>> m_resourcesA = new ArrayList<>(10000);
  private HashSet<String> m_dismissDialogsA = new HashSet<>(10000);
  private ArrayList<File> m_testInfoYmlFiles;
  private ArrayList<String> m_skipResourcesA = new ArrayList<>(100);
  private ArrayList<String> m_skipFilesA = new ArrayList<>(100);

  /**
   * Phase order matters here. The csv lists and dismiss lines load first, then sources and
   * commands build the resource maps, then tests and output count hits, and only after that are
   * stats and tabs built.
   */
  private void processTestCoverage(final File srcRoot, final File testRoot) throws Exception {
    // If either root is null or missing, nothing is processed and the frame and tabs stay
    // unchanged.
    if ((srcRoot != null) && (testRoot != null) && srcRoot.exists() && testRoot.exists()) {
      ArrayList<File> sharedFiles = null;
      final String srcRootPath = srcRoot.getAbsolutePath();
      final String testRootPath = testRoot.getAbsolutePath();
      File f = new File(srcRootPath + "/shared/ui");
      HSystem.out("Tracker: retrieving shared/ui files: " + HFileUtils.toString(f));
      sharedFiles = HFileUtils.getAllFiles(f, "java", HTestTrackerConstant.REGRESSION_RESULTS_EXCLUDE_SUB_DIRS);

      f = new File(srcRootPath + "/products/planAhead/ui");
      HSystem.out("Tracker: retrieving planAhead/ui files: " + HFileUtils.toString(f));
      final ArrayList<File> planAheadFiles = HFileUtils.getAllFiles(f, "java", HTestTrackerConstant.REGRESSION_RESULTS_EXCLUDE_SUB_DIRS);

      f = new File(testRootPath + "/gui/robot");
      HSystem.out("Tracker: retrieving ROBOT.java files: " + HFileUtils.toString(f));
      final ArrayList<File> testFiles = HFileUtils.getAllFiles(f, "java", HTestTrackerConstant.REGRESSION_RESULTS_EXCLUDE_SUB_DIRS);

      f = new File(testRootPath + "/gui/robot");
      HSystem.out("Tracker: retrieving OUTPUT files: " + HFileUtils.toString(f));
      final ArrayList<File> outputFiles = HFileUtils.getAllFiles(f, "OUTPUT", HTestTrackerConstant.REGRESSION_RESULTS_EXCLUDE_SUB_DIRS);

      f = new File(testRootPath + "/gui");
      HSystem.out("Tracker: retrieving test yml files: " + HFileUtils.toString(f));
      m_testInfoYmlFiles = HFileUtils.getAllFiles(f, "testinfo.yml", HTestTrackerConstant.REGRESSION_RESULTS_EXCLUDE_SUB_DIRS);
      if (!HCollectionUtils.isValid(m_testInfoYmlFiles)) {
        // When no testinfo.yml exists, the internal and customer lnx64 yml files are used in its
        // place.
        m_testInfoYmlFiles = HFileUtils.getAllFiles(f, "TEST_WORK_internal_gui_lnx64.yml", HTestTrackerConstant.REGRESSION_RESULTS_EXCLUDE_SUB_DIRS);
        m_testInfoYmlFiles.addAll(HFileUtils.getAllFiles(f, "TEST_WORK_customer_gui_lnx64.yml", HTestTrackerConstant.REGRESSION_RESULTS_EXCLUDE_SUB_DIRS));
      }

      File projectOwners = HSystem.isWindows() ? new File("c:/cygwin/home/tester/w7/HEAD/regression/gui/projectOwners.csv") : new File(srcRoot.getParent() + "/regression/gui/projectOwners.csv");
      if (projectOwners.exists() && projectOwners.canRead()) {
        List<String> lines = HFileUtils.readAllLines(projectOwners);
        for (final String line : lines) {
          final ArrayList<String> tokens = Strings.tokenizeString(line, ",");
          // The accepted row widths are 3, 4 or 5 columns. With 5 columns the 4th and 5th are
          // joined as "a/b" into the third owner slot. With 3 columns that slot is empty. Any
          // other width is logged and raises an exception.
          if (tokens.size() == 4) {
            m_projectOwnersHM.put(tokens.get(0), new Triplet<>((String) tokens.get(1), (String) tokens.get(2), (String) tokens.get(3)));
          } else if (tokens.size() == 5) {
            m_projectOwnersHM.put(tokens.get(0), new Triplet<>((String) tokens.get(1), (String) tokens.get(2), (String) tokens.get(3) + "/" + (String) tokens.get(4)));
          } else if (tokens.size() == 3) {
            m_projectOwnersHM.put(tokens.get(0), new Triplet<>((String) tokens.get(1), (String) tokens.get(2), ""));
          } else {
            HSystem.out("=================================================================");
            HSystem.out("Tracker ERROR: projectOwners.csv parsing failure. Line: '" + line + "'");
            HSystem.out("=================================================================");
            HSystem.throwException("Tracker ERROR: projectOwners.csv parsing failure. Line: '" + line + "'", true);
          }
        }
      } else {
        HSystem.out("=================================================================");
        HSystem.out("Can't open/find: " + HFileUtils.getCanonicalPath(projectOwners));
        HSystem.out("=================================================================");
      }

      File commands2projects = HSystem.isWindows() ? new File("c:/cygwin/home/tester/w7/HEAD/regression/gui/commands2projects.csv") : new File(srcRoot.getParent() + "/regression/gui/commands2projects.csv");
      if (commands2projects.exists() && commands2projects.canRead()) {
        List<String> lines = HFileUtils.readAllLines(commands2projects);
        for (final String line : lines) {
          final ArrayList<String> tokens = Strings.tokenizeString(line, ",");
          // Only rows with exactly two columns are used. Other rows are dropped without any
          // message.
          if (tokens.size() == 2) {
            m_commandsToProjectHM.put(tokens.get(0), tokens.get(1));
          }
        }
      } else {
        HSystem.out("=================================================================");
        HSystem.out("Can't open/find: " + HFileUtils.getCanonicalPath(commands2projects));
        HSystem.out("=================================================================");
      }

      File skipResources = HSystem.isWindows() ? new File("c:/cygwin/home/tester/w7/HEAD/regression/gui/skipresource.txt") : new File(srcRoot.getParent() + "/regression/gui/skipresource.txt");
      if (skipResources.exists() && skipResources.canRead()) {
        List<String> lines = HFileUtils.readAllLines(skipResources);
        for (final String line : lines) {
          if (Strings.isValid(line) && !line.startsWith("#")) {
            if (line.endsWith("java")) {
              // The trailing "java" plus the dot before it are cut off, so "Foo.java" is stored as
              // "Foo". isSkipFile then compares the name with ".java" appended.
              m_skipFilesA.add(line.substring(0, line.length() - 5));
            } else {
              m_skipResourcesA.add(line);
            }
          }
        }
      } else {
        HSystem.out("=================================================================");
        HSystem.out("Can't open/find: " + HFileUtils.getCanonicalPath(skipResources));
        HSystem.out("=================================================================");
      }

      HSystem.out("Tracker: retrieved files");

      final Charset defaultCharset = HUtils.getDefaultCharset();

      for (final File file : testFiles) {
        final String fileStr = HFileUtils.readFileToString(file, defaultCharset);
        final ArrayList<String> lines = Strings.getAllMatchingLines(fileStr, "dismissDialog");
        for (final String line : lines) {
          m_dismissDialogsA.add(line);
        }
      }

      for (final File file : planAheadFiles) {
        if (isSkipFile(file)) {
          continue;
        }

        final String fileStr = HFileUtils.readFileToString(file, defaultCharset);

        String swOwner = getOwner(fileStr);
        String dsvOwner = "";

        final String project = getProject(fileStr);
        final String packageStr = getPackage(fileStr);

        if (Strings.isValid(project)) {
          final Triplet<String, String, String> triplet = m_projectOwnersHM.get(project);
          if (triplet != null) {
            swOwner = triplet.getObj1();
            dsvOwner = triplet.getObj3();
          }
        }

        for (String prefix : HTestTrackerConstant.RESOURCE_PREFIXES) {
          prefix += ".";
          final ArrayList<String> resources = getAllResources(file, fileStr, prefix);
          if (resources.isEmpty()) {
            continue;
          }
          for (final String resource : resources) {
            String resourceNode;
            // For XPG resources the node name runs up to the second underscore, for example
            // "X.XPG_Foo_Bar" gives "X.XPG_Foo". Every other resource is cut at the first
            // underscore.
            if (resource.contains(".XPG_")) {
              int index1 = resource.indexOf("_");
              int index = resource.substring(index1 + 1).indexOf("_");
              resourceNode = resource.substring(0, index + index1 + 1);
            } else {
              int index = resource.indexOf("_");
              // A resource with no underscore is taken as a string split across lines. It is
              // logged and left out of both maps.
              if (index == -1) {
                HSystem.out("Resource String on Multiple Lines: " + file);
                continue;
              }
              resourceNode = resource.substring(0, index);
            }
            m_resourcesHM.put(resource, 0);
            ArrayList<String> resourcesA = m_resourceNodesHM.get(resourceNode);
            if (resourcesA == null) {
              resourcesA = new ArrayList<>();
              m_resourceNodesHM.put(resourceNode, resourcesA);
              // The owner, project and package are recorded only when a node is first created, so
              // later files that add to the same node do not change them. Owners are stored as
              // "sw;dsv".
              m_resourceNodesOwnersAndProjectAndPackageHM.put(resourceNode, new Triplet<String, String, String>(swOwner + ";" + dsvOwner, project, packageStr));
            }
            if (!resourcesA.contains(resource)) {
              resourcesA.add(resource);
            }
          }
        }

        String name = HFileUtils.getNameWithoutExtension(file);
        final String nameLC = name.toLowerCase();
        // Only files whose name ends in dialog, dlg or wizard, ignoring case, count as dialogs.
        // The resource collection above has already run for every non-skipped file.
        if (!nameLC.endsWith("dialog") && !nameLC.endsWith("dlg") && !nameLC.endsWith("wizard")) {
          continue;
        }

        if (name.startsWith("XPG")) {
          continue;
        }

        String title = getTitle(fileStr);
        if (!Strings.isValid(title)) {
          // Falls back to the titles found in dismissDialog lines of the robot tests. For this
          // reason m_dismissDialogsA must be filled before this loop runs.
          title = getTitleFromDismissDialogs(name);
        }

        if (Strings.isValid(title) && title.contains("%s")) {
          title = Strings.stripString(title, "%s");
        }
        // At this point title must not be null. If both title lookups give null, trim throws.
        title = title.trim();
        m_dialogsHM.put(name, 0);
        m_dialogsOwnersAndDescriptionAndProjectAndPackageHM.put(name, new Quadruplet<String, String, String, String>(swOwner + ";" + dsvOwner, title, project, packageStr));
      }

      HSystem.out("Tracker: processed planAhead/ui");

      final ArrayList<String> cmdresourcesA = new ArrayList<>();
      // The Commands node is registered before either command loop runs, and both loops add to
      // this same list.
      m_resourceNodesHM.put("Commands", cmdresourcesA);

      for (final HResource resource : PAResourceCommand.values()) { // PA Commands
        String name = resource.getEnumName();
        if (name.startsWith("PAResourceCommand.PACommandNames_") && !isSkipResource(name)) {
          // The text before the first dot and up to the first underscore is removed, so
          // "PAResourceCommand.PACommandNames_foo" stores "PACommandNames_foo" and looks up the
          // command "foo".
          int index = name.indexOf(".");
          name = name.substring(index + 1);
          index = name.indexOf("_");
          final String command = name.substring(index + 1);
          final String project = m_commandsToProjectHM.get(command);
          if (Strings.isValid(project)) {
            final Triplet<String, String, String> triplet = m_projectOwnersHM.get(project);
            if (triplet != null) {
              final String swOwner = triplet.getObj1();
              final String dsvOwner = triplet.getObj3();
              // Owner values equal to the literal "Owner" are not recorded. The command is still
              // added to the Commands node and counted.
              if (!swOwner.equals("Owner") && !dsvOwner.equals("Owner")) {
                m_resourceNodesOwnersAndProjectAndPackageHM.put(name, new Triplet<String, String, String>(swOwner + ";" + dsvOwner, project, "PACommandNames"));
              }
            }
          }
          m_resourcesHM.put(name, 0);
          cmdresourcesA.add(name);
        }
      }

      HSystem.out("Tracker: processed PACommandNames");

      for (final HResource resource : RDIResourceCommand.values()) { // RDI Commands
        String name = resource.getEnumName();
        if (name.startsWith("RDIResourceCommand.RDICommands_") && !isSkipResource(name)) {
          int index = name.indexOf(".");
          name = name.substring(index + 1);
          index = name.indexOf("_");
          final String command = name.substring(index + 1);
          final String project = m_commandsToProjectHM.get(command);
          if (Strings.isValid(project)) {
            final Triplet<String, String, String> triplet = m_projectOwnersHM.get(project);
            if (triplet != null) {
              final String swOwner = triplet.getObj1();
              final String dsvOwner = triplet.getObj3();
              if (!swOwner.equals("Owner") && !dsvOwner.equals("Owner")) {
                m_resourceNodesOwnersAndProjectAndPackageHM.put(name, new Triplet<String, String, String>(swOwner + ";" + dsvOwner, project, "RDICommands"));
              }
            }
          }
          m_resourcesHM.put(name, 0);
          cmdresourcesA.add(name);
        }
      }

      HSystem.out("Tracker: processed RDICommands");

      // Count Number Of Resources in test files
      for (final File file : testFiles) {
        final String str = HFileUtils.readFileToString(file, defaultCharset);

        for (final String resource : m_resourcesHM.keySet()) {
          // Matching is a plain substring check, so a resource name that appears inside a longer
          // one is counted too. Each test file adds at most one hit per resource.
          if (str.contains(resource)) {
            Integer num = m_resourcesHM.get(resource);
            m_resourcesHM.put(resource, num + 1);
          }
        }

        for (final String resource : m_dialogsHM.keySet()) {
          if (str.contains(resource)) {
            Integer num = m_dialogsHM.get(resource);
            m_dialogsHM.put(resource, num + 1);
          }
        }
      }

      HSystem.out("Tracker: processed ROBOT.java files");

      int counter = 0;
      for (final File file : outputFiles) {
        // Output files over 250000 bytes are skipped entirely and are not included in the progress
        // counter, so "counter of size" in the progress message can stay below the total.
        if (file.length() > 250000) {
          continue;
        }
        ++counter;
        String str;
        try {
          str = HFileUtils.readFileToString(file, defaultCharset);
        } catch (final Exception e) {
          continue;
        }
        for (final String resource : m_resourcesHM.keySet()) {
          if (str.contains(resource)) {
            Integer num = m_resourcesHM.get(resource);
            // An output file can only move a resource from 0 to 1. Test source references are
            // counted one per file, but a match in any number of output files adds at most a
            // single hit.
            if (num == 0) {
              m_resourcesHM.put(resource, num + 1);
            }
          }
        }
        if ((counter % 50) == 0) {
          HSystem.out("Tracker: processing OUTPUT files (" + counter + " of " + outputFiles.size() + ")...");
        }
      }

      HSystem.out("Tracker: processed OUTPUT files");

      final ArrayList<String> resourcesA = new ArrayList<>(m_resourcesHM.size());
      for (final String resource : m_resourcesHM.keySet()) {
        resourcesA.add(resource);
      }
      Collections.sort(resourcesA);
      for (final String resource : resourcesA) {
        m_resourcesA.add(new Pair<String, Integer>(resource, m_resourcesHM.get(resource)));
      }

      HSystem.out("Tracker: built database");

      int totalNum = 0;
      for (final String resource : m_resourcesHM.keySet()) {
        if (m_resourcesHM.get(resource) > 0) {
          ++totalNum;
        }
      }

      // Count nodes with at least one covered resource; command nodes are skipped
      int featureNum = 0;
      for (final ArrayList<String> resources : m_resourceNodesHM.values()) {
        for (final String resource : resources) {
          // Command lists begin with command names, so the loop breaks at the first one and the
          // whole node is left out of featureNum. A node whose first entry starts with one of
          // these prefixes counts as uncovered even if later entries are covered.
          if (resource.startsWith("PACommandNames") || resource.startsWith("RDICommands")) {
            break;
          }
          if (m_resourcesHM.get(resource) > 0) {
            ++featureNum;
            break;
          }
        }
      }

      int dialogNum = 0;
      for (final String key : m_dialogsHM.keySet()) {
        if (m_dialogsHM.get(key) > 0) {
          ++dialogNum;
        }
      }

      int cmdNum = 0;
      ArrayList<String> cmdResources = m_resourceNodesHM.get("Commands");
      if (cmdResources != null) {
        for (final String resource : cmdResources) {
          if (m_resourcesHM.get(resource) > 0) {
            ++cmdNum;
          }
        }
      } else {
        cmdResources = new ArrayList<>();
      }

      HSystem.out("Tracker: processed stats");

      // The node count is reduced by 2 in the classes percentage, and the command nodes are
      // skipped by the loop above. If nodes are added to or removed from m_resourceNodesHM, this
      // divisor has to change with them.
      m_frame.setTitle("Acme Test Tracker (" + m_namesFilteredA.size() + " tests) (Classes Coverage: " + HMathUtils.getPercentage(featureNum, m_resourceNodesHM.size() - 2) + "%, Commands Coverage: " + HMathUtils.getPercentage(cmdNum, cmdResources.size()) + "%, Dialogs & Wizards Coverage: " + HMathUtils.getPercentage(dialogNum, m_dialogsHM.size()) + "%, Total Coverage: " + HMathUtils.getPercentage(totalNum, m_resourcesHM.size()) + "%)");

      HSystem.out("");
      HSystem.out("========================================================================================");
      HSystem.out("Classes Coverage: " + HMathUtils.getPercentage(featureNum, m_resourceNodesHM.size() - 2) + "%");
      HSystem.out("Commands Coverage: " + HMathUtils.getPercentage(cmdNum, cmdResources.size()) + "%");
      HSystem.out("Dialogs & Wizards Coverage: " + HMathUtils.getPercentage(dialogNum, m_dialogsHM.size()) + "%");
      HSystem.out("Total Coverage: " + HMathUtils.getPercentage(totalNum, m_resourcesHM.size()) + "%");
      HSystem.out("========================================================================================");
      HSystem.out("");

      // The coverage tab is selected by index 1, which assumes one tab was already present before
      // this one is added.
      m_tabbedPane.addTab("Resources Coverage", buildCoverageTreeTable());
      m_tabbedPane.setSelectedIndex(1);
      m_tabbedPane.addTab("Disabled Tests", buildDisabledTestsPanel());

      // The minimum widths are applied after the table has been laid out. Columns 0, 5, 6, 8 and 9
      // must exist or getColumn throws.
      SwingUtilities.invokeLater(() -> {
          HTableUtils.fitAllColumns(m_coverageTreeTable);
          TableColumn tc = m_coverageTreeTable.getColumnModel().getColumn(0);
          int colWidth = SwingUtils.scaleSize(HSystem.isLinux() ? 240.0F : 230.0F);
          tc.setMinWidth(colWidth);

          tc = m_coverageTreeTable.getColumnModel().getColumn(5);
          colWidth = SwingUtils.scaleSize(HSystem.isLinux() ? 140.0F : 130.0F);
          tc.setMinWidth(colWidth);

          tc = m_coverageTreeTable.getColumnModel().getColumn(6);
          colWidth = SwingUtils.scaleSize(HSystem.isLinux() ? 240.0F : 230.0F);
          tc.setMinWidth(colWidth);

          tc = m_coverageTreeTable.getColumnModel().getColumn(8);
          colWidth = SwingUtils.scaleSize(HSystem.isLinux() ? 120.0F : 110.0F);
          tc.setMinWidth(colWidth);

          tc = m_coverageTreeTable.getColumnModel().getColumn(9);
          colWidth = SwingUtils.scaleSize(HSystem.isLinux() ? 130.0F : 120.0F);
          tc.setMinWidth(colWidth);
        }
      );
    }
  }

  /**
   * A pattern ending in "*" matches by prefix and one starting with "*" matches by substring.
   * Otherwise the match is an exact file name, with ".java" appended when the pattern lacks it.
   * All checks ignore case.
   */
  private boolean isSkipFile(final File file) {
    final String fileName = file.getName();
    for (final String fname : m_skipFilesA) {
      if (fname.endsWith("*")) {
        final String f = fname.substring(0, fname.length() - 1).toLowerCase();
        if (fileName.toLowerCase().startsWith(f)) {
          return true;
        }
      } else if (fname.startsWith("*")) {
        final String f = fname.substring(1, fname.length()).toLowerCase();
        if (fileName.toLowerCase().contains(f)) {
          return true;
        }
      } else if (HFileUtils.hasExtension(fname, "java")) {
        if (fileName.equalsIgnoreCase(fname)) {
          return true;
        }
      } else if (fileName.equalsIgnoreCase(fname + ".java")) {
        return true;
      }
    }
    return false;
  }

  /**
   * A resource is skipped when its name contains any skip entry. The check is case-sensitive.
   */
  public boolean isSkipResource(final String resource) {
    for (final String skipR : m_skipResourcesA) {
      if (resource.contains(skipR)) {
        return true;
      }
    }

    return false;
  }

  /**
   * If a visible top-level window is still active, only this frame is closed. Otherwise the JVM
   * exits.
   */
  private void exit() {
    if ((HSystem.getActiveTopLevelWindow() != null) && HSystem.getActiveTopLevelWindow().isVisible()) {
      m_frame.setVisible(false);
      m_frame.removeAll();
      m_frame.dispose();
      return;
    }
    System.exit(0);
  }
}
