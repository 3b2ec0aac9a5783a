/*
 * Builds a Swing panel that describes one hardware platform, reading each value from the file at
 * xpfmPath through NativeObjectService.getObjectsByPath. The constructor calls init once, which
 * lays out two columns. The west column stacks a general-info grid, a clock table, a resource
 * table and a connectivity table; the east column holds a description text and an optional board
 * image. Every builder queries the same xpfmPath, and that path is the only state they share. Keys
 * whose values are lists come back as JSON text, which is parsed into a Jackson tree and walked,
 * skipping malformed entries. Four small private table models hold the resulting string pairs and
 * are filled before their table is created.
 */
package ui.frank.report.summary.platform;

import com.fasterxml.jackson.databind.JsonNode;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;

import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.platform.NativeObjectService;
import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.jide.table.HTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;

/**
 * A panel that gives info about the platform.
 */
class PlatformInfoPopup extends JPanel {

  /*
   * FIELDS
   */

  /**
   * full path of xpfm file
   */
  private final String xpfmPath;

  /*
   * CONSTRUCTORS
   */

  /**
   * @param xpfmPath full path of xpfm file
   */
  PlatformInfoPopup(String xpfmPath) {
    // The path must be stored before init runs, because every panel builder reads it. All lookups
    // happen during construction, and nothing in this class rebuilds the content afterwards.
    this.xpfmPath = xpfmPath;
    init();
  }



  /**
   * Places the west and east columns in a one-row GridBagLayout, inside a BorderLayout panel that
   * adds bottom padding, and adds that panel to this one.
   */
  private void init() {

    // top level panel
    HPanel topLevelPanel = new HPanel(new BorderLayout());
    // Only the bottom edge gets an empty margin of 15 pixels, which separates the content from
    // whatever sits below the popup.
    topLevelPanel.setBorder(SwingUtils.createEmptyBorder(0, 0, 15, 0));

    JPanel gridPanel = new JPanel(new GridBagLayout());

    // One constraints object serves both cells. weightx 0.5 on each cell splits any extra width
    // equally, and fill BOTH stretches each column to its cell. gridy stays 0, so both cells share
    // a single row.
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.weightx = 0.5;
    c.fill = GridBagConstraints.BOTH;

    // add west panel
    gridPanel.add(createWestPanel(),
                  c);

    // add east panel
    c.gridx = 1;
    // Changing gridx to 1 after the first add does not move the west panel, because GridBagLayout
    // stores its own copy of the constraints when a component is added.
    gridPanel.add(createEastPanel(),
                  c);


    topLevelPanel.add(gridPanel);
    // This panel was built with JPanel's no-argument constructor, so it uses the default
    // FlowLayout and shows the top-level panel at its preferred size.
    add(topLevelPanel);
  }

  /**
   * Stacks four bordered sections vertically in a fixed order: general, clock frequencies,
   * resources, then connectivity.
   */
  private JPanel createWestPanel() {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

    // add general panel
    panel.add(createGeneralPanel());
    // A 5-pixel rigid gap goes between consecutive sections, and none is added after the last one.
    panel.add(Box.createRigidArea(new Dimension(0, 5)));

    // add clock frequencies panel
    panel.add(createClockFrequenciesPanel());
    panel.add(Box.createRigidArea(new Dimension(0, 5)));

    // add resources panel
    panel.add(createResourcesPanel());
    panel.add(Box.createRigidArea(new Dimension(0, 5)));

    // add max panel
    panel.add(createMaxPanel());

    return panel;
  }

  private JPanel createEastPanel() {
    // The east column consists solely of the description panel.
    return createDescriptionPanel();
  }

  /*
   * PRIVATE METHODS
   */

  private JPanel createGeneralPanel() {
    // Rows alternate between gaps and label/value pairs. Tracing gridy from 0 puts gaps at rows 0,
    // 2, 4, 6, 8, 10 and 12, and puts Name, FPGA, Family, Part, Vendor, Version and Category at
    // rows 1, 3, 5, 7, 9, 11 and 13.
    JPanel panel = new JPanel(new BorderLayout());
    panel.setBorder(createBorder("General"));

    GridPanel gridPanel = new GridPanel(false);
    panel.add(gridPanel);

    int gridy = 0;

    gridPanel.addGap(0,
                     gridy++);

    // name
    gridPanel.addComponent(0,
                           gridy,
                           new HLabel("Name:"),
                           false);
    // Each value is looked up by a dotted key path. When Strings.isValid rejects the result, an
    // empty label is shown instead, so the row and its caption still appear.
    String name = NativeObjectService.getObjectsByPath(xpfmPath,
                                                       "hardwarePlatform.uniqueName");
    gridPanel.addComponent(1,
                           gridy,
                           new HLabel(Strings.isValid(name) ? name : ""),
                           true);

    gridy++;
    gridPanel.addGap(0,
                     gridy++);

    // FPGA
    gridPanel.addComponent(0,
                           gridy,
                           new HLabel("FPGA:"),
                           false);
    // The "FPGA" row reads the key hardwarePlatform.board.part, the same key the description panel
    // prints as "FPGA part".
    String fpga = NativeObjectService.getObjectsByPath(xpfmPath,
                                                       "hardwarePlatform.board.part");
    gridPanel.addComponent(1,
                           gridy,
                           new HLabel(Strings.isValid(fpga) ? fpga : ""),
                           true);

    gridy++;
    gridPanel.addGap(0,
                     gridy++);

    // family
    gridPanel.addComponent(0,
                           gridy,
                           new HLabel("Family:"),
                           false);
    // The "Family" row reads hardwarePlatform.fpgaPart.
    String family = NativeObjectService.getObjectsByPath(xpfmPath,
                                                         "hardwarePlatform.fpgaPart");
    gridPanel.addComponent(1,
                           gridy,
                           new HLabel(Strings.isValid(family) ? family : ""),
                           true);

    gridy++;
    gridPanel.addGap(0,
                     gridy++);

    // part
    gridPanel.addComponent(0,
                           gridy,
                           new HLabel("Part:"),
                           false);
    // The "Part" row reads hardwarePlatform.fpgaDevice.
    String part = NativeObjectService.getObjectsByPath(xpfmPath,
                                                       "hardwarePlatform.fpgaDevice");
    gridPanel.addComponent(1,
                           gridy,
                           new HLabel(Strings.isValid(part) ? part : "",
                                      null),
                           true);

    gridy++;
    gridPanel.addGap(0,
                     gridy++);

    // vendor
    gridPanel.addComponent(0,
                           gridy,
                           new HLabel("Vendor:"),
                           false);
    String vendor = NativeObjectService.getObjectsByPath(xpfmPath,
                                                         "vendor");
    gridPanel.addComponent(1,
                           gridy,
                           new HLabel(Strings.isValid(vendor) ? vendor : "",
                                      null),
                           true);

    gridy++;
    gridPanel.addGap(0,
                     gridy++);

    // version
    gridPanel.addComponent(0,
                           gridy,
                           new HLabel("Version:"),
                           false);
    String version = NativeObjectService.getObjectsByPath(xpfmPath,
                                                           "version");
    gridPanel.addComponent(1,
                           gridy,
                           new HLabel(Strings.isValid(version) ? version : "",
                                      null),
                           true);

    gridy++;
    gridPanel.addGap(0,
                     gridy++);

    // category
    gridPanel.addComponent(0,
                           gridy,
                           new HLabel("Category:"),
                           false);
    // Unlike the other rows, the category value is built by parsing a JSON list rather than used
    // as returned.
    gridPanel.addComponent(1,
                           gridy,
                           new HLabel(createTargetCategoriesString(),
                                      null),
                           true);

    gridy++;

    return panel;
  }


  /**
   * Returns the target categories as a comma-separated string. The result is empty when the lookup
   * does not parse to a container, when no array is found, or when no entry passes the checks.
   */
  private String createTargetCategoriesString() {
    String targetCategoriesResult = "";

    // get target categories
    String targetCategoriesString = NativeObjectService.getObjectsByPath(xpfmPath,
                                                                         "targetCategories");

    // deserialize
    JsonNode jsonNode = NativeObjectService.deserializeJsonContentAsTree(targetCategoriesString);

    // A null or scalar parse result leaves the result as the empty string.
    if (jsonNode != null && jsonNode.isContainerNode()) {

      // get target categories tag
      JsonNode targetCategoriesNode = jsonNode.get("targetCategories");
      // The array is normally under "targetCategories"; the empty-string key is tried only when
      // that one is absent.
      if (targetCategoriesNode == null) {

        // fall back to the empty tag
        targetCategoriesNode = jsonNode.get("");
      }
      // An absent key or a non-array value ends the method early with the empty string.
      if (targetCategoriesNode == null || !targetCategoriesNode.isArray()) {
        return targetCategoriesResult;
      }

      // parse target categories
      List<String> targetCategories = new ArrayList<>();

      Iterator<JsonNode> elements = targetCategoriesNode.elements();
      JsonNode targetCategoryNode;

      while (elements.hasNext()) {
        targetCategoryNode = elements.next();

        // Objects and arrays inside the list are skipped, and only scalar entries are considered.
        if (!targetCategoryNode.isValueNode()) {
          continue;
        }

        // get category name
        String targetCategory = targetCategoryNode.textValue();
        // textValue returns text only for JSON string nodes, so a numeric or boolean entry reaches
        // this check as null.
        if (Strings.isValid(targetCategory)) {
          targetCategories.add(targetCategory);
        }
      }

      if (!targetCategories.isEmpty()) {
        // For example, the entries "a" and "b" join to "a, b". If no entry is kept, the result
        // stays empty.
        targetCategoriesResult = String.join(", ",
                                             targetCategories);
      }
    }

    return targetCategoriesResult;
  }

  /**
   * Wraps a titled border in an empty margin of 10 pixels top and bottom and 15 pixels left and
   * right. The parameter is used as the title text for every section, not only "General".
   */
  private Border createBorder(String general) {
    return BorderFactory.createCompoundBorder(SwingUtils.createEmptyBorder(10,
                                                                           15,
                                                                           10,
                                                                           15),
                                              new HTitledBorder(general,
                                                                false,
                                                                true));
  }

  /**
   * Produces a "Clock Frequencies" section with one row per clock. The section keeps only its
   * border, with no table, when the lookup does not parse to a container holding a "systemClocks"
   * array.
   */
  private JPanel createClockFrequenciesPanel() {
    JPanel panel = new JPanel(new BorderLayout());
    panel.setBorder(createBorder("Clock Frequencies"));

    ClockFrequencyTableModel clockFrequencyTableModel = new ClockFrequencyTableModel();

    // get clocks source
    String systemClocksString = NativeObjectService.getObjectsByPath(xpfmPath,
                                                                     "hardwarePlatform.systemClocks[]");

    // deserialize
    JsonNode jsonNode = NativeObjectService.deserializeJsonContentAsTree(systemClocksString);

    // The lookup uses the path suffixed with "[]", but the parsed tree is expected to be an object
    // whose "systemClocks" field holds the array.
    if (jsonNode != null && jsonNode.isContainerNode()) {

      // get clocks array
      JsonNode systemClocksNode = jsonNode.get("systemClocks");
      // Returning here skips creating the table, so the section shows its titled border only.
      if (systemClocksNode == null || !systemClocksNode.isArray()) {
        return panel;
      }

      // iterate
      Iterator<JsonNode> elements = systemClocksNode.elements();
      JsonNode systemClockNode;

      while (elements.hasNext()) {
        systemClockNode = elements.next();

        // Each clock must be an object; other array elements are dropped.
        if (!systemClockNode.isContainerNode()) {
          continue;
        }

        // get name
        JsonNode nameNode = systemClockNode.get("name");
        // A clock without a scalar "name" is skipped entirely, even if it has a frequency.
        if (nameNode == null || !nameNode.isValueNode()) {
          continue;
        }

        // get name value
        String name = nameNode.textValue();

        // get frequency
        JsonNode frequencyNode = systemClockNode.get("frequency");
        // The frequency goes through asText rather than textValue, so a numeric value such as 100
        // becomes "100" instead of null. The name, read with textValue, would be null if it were a
        // number.
        if (frequencyNode == null || !frequencyNode.isValueNode()) {
          continue;
        }

        // get frequency value
        String frequency = frequencyNode.asText();

        // Rows keep the order of the JSON array, and duplicate names are kept as separate rows.
        clockFrequencyTableModel.addRow(new Pair<>(name,
                                                   frequency));
      }

      String tip = "Clock Frequencies Table";
      HTable table = new HTable(clockFrequencyTableModel,
                                FrankResource.PlatformInfoPopup_CLOCK_FREQUENCIES_TABLE);

      // The table is built only after every row is in the model, because addRow fires no model
      // change event.
      table.disableSelection();
      table.sizeAllColumns();

      // The table is placed directly in the panel rather than in a scroll pane, so its header is
      // added above it by hand.
      panel.add(table.getTableHeader(),
                BorderLayout.NORTH);
      panel.add(table);
    }

    return panel;
  }

  /**
   * Mirrors the clock section using "resources" entries with scalar "type" and "count" fields. The
   * type is read with textValue and the count with asText, so a numeric count such as 64 displays
   * as "64".
   */
  private JPanel createResourcesPanel() {
    JPanel panel = new JPanel(new BorderLayout());
    panel.setBorder(createBorder("Resources"));

    ResourcesTableModel resourcesTableModel = new ResourcesTableModel();

    // get resources source
    String resourcesString = NativeObjectService.getObjectsByPath(xpfmPath,
                                                                  "hardwarePlatform.resources[]");

    // deserialize
    JsonNode jsonNode = NativeObjectService.deserializeJsonContentAsTree(resourcesString);

    if (jsonNode != null && jsonNode.isContainerNode()) {

      // get resources array
      JsonNode resourcesNode = jsonNode.get("resources");
      // Without a "resources" array, the section keeps only its border and gets no table.
      if (resourcesNode == null || !resourcesNode.isArray()) {
        return panel;
      }

      // iterate
      Iterator<JsonNode> elements = resourcesNode.elements();
      JsonNode resourceNode;

      while (elements.hasNext()) {
        resourceNode = elements.next();

        if (!resourceNode.isContainerNode()) {
          continue;
        }

        // get type
        JsonNode typeNode = resourceNode.get("type");
        if (typeNode == null || !typeNode.isValueNode()) {
          continue;
        }

        // get type value
        String type = typeNode.textValue();

        // get count
        JsonNode countNode = resourceNode.get("count");
        // An entry missing either field is skipped as a whole, so a type is never shown without a
        // count.
        if (countNode == null || !countNode.isValueNode()) {
          continue;
        }

        // get count value
        String count = countNode.asText();

        resourcesTableModel.addRow(new Pair<>(type,
                                              count));
      }

      String tip = "Resources Table";
      HTable table = new HTable(resourcesTableModel,
                                FrankResource.PlatformInfoPopup_RESOURCES_TABLE);

      table.disableSelection();
      table.sizeAllColumns();

      panel.add(table.getTableHeader(),
                BorderLayout.NORTH);
      panel.add(table);
    }

    return panel;
  }

  /**
   * Always holds exactly three rows: managers, subordinates and interrupts. Each count is added
   * exactly as the lookup returns it, with no validity check and no JSON parsing.
   */
  private JPanel createMaxPanel() {
    JPanel panel = new JPanel(new BorderLayout());
    panel.setBorder(createBorder("Connectivity Resources"));

    MemoryTableModel tableModel = new MemoryTableModel();

    // get max axi-mm managers
    String maxMMMType = "Max AXI-MM Managers";
    String maxMMMCount = NativeObjectService.getObjectsByPath(xpfmPath,
                                                              "hardwarePlatform.maxAXIMMManagers");

    tableModel.addRow(new Pair<>(maxMMMType,
                                 maxMMMCount));

    // get max axi-mm subordinates
    String maxMMSType = "Max AXI-MM Subordinates";
    String maxMMSCount = NativeObjectService.getObjectsByPath(xpfmPath,
                                                              "hardwarePlatform.maxAXIMMSubordinates");

    tableModel.addRow(new Pair<>(maxMMSType,
                                 maxMMSCount));

    // get max interrupts
    String maxIType = "Max Interrupts";
    String maxICount = NativeObjectService.getObjectsByPath(xpfmPath,
                                                            "hardwarePlatform.maxInterrupts");
    tableModel.addRow(new Pair<>(maxIType,
                                 maxICount));

    String tip = "Memory Table";
    // The cast gives the null argument the static type HResource for the HTable constructor call.
    HTable table = new HTable(tableModel,
                              (HResource) null);

    table.disableSelection();
    table.sizeAllColumns();

    panel.add(table.getTableHeader(),
              BorderLayout.NORTH);
    panel.add(table);

    return panel;
  }


  /**
   * Builds the east column. Row 0 holds a text area with the description followed by aligned
   * detail lines; row 1 holds a board image, added only when an image file is found and decodes.
   */
  private JPanel createDescriptionPanel() {
    GridPanel panel = new GridPanel();
    // The preferred width is fixed at 400 pixels, and the text area wraps within it.
    panel.setPreferredWidth(400);
    panel.setBorder(createBorder("Description"));

    // get the description
    String description = NativeObjectService.getObjectsByPath(xpfmPath,
                                                              "description") + "\n\n";

    String part = NativeObjectService.getObjectsByPath(xpfmPath,
                                                       "hardwarePlatform.board.part");
    if (Strings.isValid(part)) {
      // Labels are left-justified to 20 characters and values to 25, each line ending with the
      // platform line separator. For example, "FPGA part:" (10 characters) gets 10 trailing
      // spaces, then one more space, then the part.
      description += String.format("%-20s %-25s%n",
                                   "FPGA part:",
                                   part);
    }

    String ddrCount = NativeObjectService.getObjectsByPath(xpfmPath,
                                                           "hardwarePlatform.ddrCount");
    if (Strings.isValid(ddrCount)) {
      description += String.format("%-20s %-25s%n",
                                   "Number of DDRs:",
                                   ddrCount);
    }

    String memoryType = NativeObjectService.getObjectsByPath(xpfmPath,
                                                             "hardwarePlatform.memoryType");
    if (Strings.isValid(memoryType)) {
      description += String.format("%-20s %-25s%n",
                                   "Memory type:",
                                   memoryType);
    }

    String memorySize = NativeObjectService.getObjectsByPath(xpfmPath,
                                                             "hardwarePlatform.memorySize");
    if (Strings.isValid(memorySize)) {
      description += String.format("%-20s %-25s%n",
                                   "Memory size:",
                                   memorySize);
    }

    String interfaceDescription = NativeObjectService.getObjectsByPath(xpfmPath,
                                                                       "hardwarePlatform.interfaceDescription");
    if (Strings.isValid(interfaceDescription)) {
      description += String.format("%-20s %-25s%n",
                                   "Interface:",
                                   interfaceDescription);
    }

    String directory = NativeObjectService.getObjectsByPath(xpfmPath,
                                                            "directory");
    if (Strings.isValid(directory)) {
      // The repository line is set off by two blank lines and is added only when the directory
      // lookup is valid.
      description += "\n\nRepository: " + directory + '\n';
    }

    if (Strings.isValid(description)) {
      // The text area wraps at word boundaries, so long descriptions fit the fixed width instead
      // of widening the column.
      JTextArea textArea = new JTextArea(description);
      textArea.setLineWrap(true);
      textArea.setWrapStyleWord(true);
      textArea.setTabSize(4);

      panel.addComponent(0,
                         0,
                         textArea,
                         true);
    }

    // try to get the image
    String hwFile = NativeObjectService.getObjectsByPath(xpfmPath,
                                                         "hwFile");
    String imageFileHdpi = NativeObjectService.getObjectsByPath(xpfmPath,
                                                                "hardwarePlatform.board.imageFileHdpi");
    // Both the hardware file and the image name are needed to build the path. If either is
    // invalid, the panel is returned with text only.
    if (!Strings.isValid(hwFile) || !Strings.isValid(imageFileHdpi)) {
      return panel;
    }

    // construct image path
    String hwFileExt = HFileUtils.getExtension(hwFile);
    // The image is looked up in a folder named after the hw file's extension, next to the hw file.
    // For hwFile "/p/plat/hw.xsa" and imageFileHdpi "img/board.png" this gives
    // "/p/plat/xsa/img/board.png". A hwFile with no parent directory is resolved against the
    // current directory.
    Path hwFileParent = Paths.get(hwFile).getParent();
    Path imagePath = Paths.get(hwFileParent != null ? hwFileParent.toString() : "",
                               hwFileExt,
                               imageFileHdpi);

    // A missing path, or one that points to a directory, ends here without an image.
    if (!imagePath.toFile().isFile() || !imagePath.toFile().exists()) {
      return panel;
    }

    // get the image
    try (InputStream imageInputStream = new FileInputStream(imagePath.toFile())) {
      // ImageIO.read returns null when no installed reader can decode the file, and in that case
      // no image row is added.
      BufferedImage bufferedImage = ImageIO.read(imageInputStream);

      // create label for the image
      if (bufferedImage != null) {
        // The image is scaled to exactly 300 by 200 pixels whatever its original proportions.
        HLabel imageLabel = new HLabel(new ImageIcon(bufferedImage.getScaledInstance(300,
                                                                                     200,
                                                                                     Image.SCALE_SMOOTH)));

        // append image to panel
        panel.addComponent(0,
                           1,
                           imageLabel,
                           true);
      }
    }
    catch (IOException e) {
      // A read failure is only logged. The description panel is still returned with its text row.
      HSystem.debug(e);
    }

    return panel;
  }

  // NOTE: currently unused
  private JPanel createSystemConfigurationTable() {
    // Builds a borderless panel listing system configurations from
    // "softwarePlatform.systemConfigurations[]". Each object entry needs scalar "prettyName" and
    // "description" fields, which are read with textValue and become the two table columns.
    JPanel panel = new JPanel(new BorderLayout());
    SystemConfigurationTableModel systemConfigurationTableModel = new SystemConfigurationTableModel();

    // get system configurations source
    String systemConfigurationsString = NativeObjectService.getObjectsByPath(xpfmPath,
                                                                             "softwarePlatform.systemConfigurations[]");

    // deserialize
    JsonNode jsonNode = NativeObjectService.deserializeJsonContentAsTree(systemConfigurationsString);

    if (jsonNode != null && jsonNode.isContainerNode()) {

      // get system configurations array
      JsonNode systemConfigurationsNode = jsonNode.get("systemConfigurations");
      // As in the other table builders, a missing "systemConfigurations" array returns the panel
      // without a table.
      if (systemConfigurationsNode == null || !systemConfigurationsNode.isArray()) {
        return panel;
      }

      // iterate
      Iterator<JsonNode> elements = systemConfigurationsNode.elements();
      JsonNode systemConfigurationNode;

      while (elements.hasNext()) {
        systemConfigurationNode = elements.next();

        if (!systemConfigurationNode.isContainerNode()) {
          continue;
        }

        // get pretty name
        JsonNode nameNode = systemConfigurationNode.get("prettyName");
        if (nameNode == null || !nameNode.isValueNode()) {
          continue;
        }

        // get name value
        String name = nameNode.textValue();

        // get description
        JsonNode descriptionNode = systemConfigurationNode.get("description");
        if (descriptionNode == null || !descriptionNode.isValueNode()) {
          continue;
        }

        // get description value
        String description = descriptionNode.textValue();

        systemConfigurationTableModel.addRow(new Pair<>(name,
                                                        description));
      }

      String tip = "System Configurations Table";
      HTable table = new HTable(systemConfigurationTableModel,
                                FrankResource.PlatformInfoPopup_SYSTEM_CONFIGURATIONS_TABLE);

      table.disableSelection();
      table.sizeAllColumns();

      panel.add(table.getTableHeader(),
                BorderLayout.NORTH);
      panel.add(table);
    }

    return panel;
  }


  /*
   * INNER CLASSES
   */

  private static class SystemConfigurationTableModel extends AbstractTableModel {

    /*
     * FINALS
     */

    private static final int NAME_INDEX = 0;
    private static final int DESCRIPTION_INDEX = 1;

    /*
     * FIELDS
     */

    private ArrayList<Pair<String, String>> rows = new ArrayList<>();



    /**
     * The row count is the size of the backing list, which grows only through addRow.
     */
    @Override
    public int getRowCount() {
      return rows.size();
    }

    @Override
    public int getColumnCount() {
      return 2;
    }

    @Override
    public Object getValueAt(int rowIndex,
                             int columnIndex) {

      // Column 0 returns the pair's first value and column 1 its second. Any other column index
      // returns null.
      if (columnIndex == NAME_INDEX) {
        return rows.get(rowIndex).getFirst();
      } else if (columnIndex == DESCRIPTION_INDEX) {
        return rows.get(rowIndex).getSecond();
      }

      return null;
    }


    @Override
    public String getColumnName(int column) {
      if (column == NAME_INDEX) {
        return "System Configuration";
      } else if (column == DESCRIPTION_INDEX) {
        return "Domain Details";
      }
      // Other indices fall back to AbstractTableModel, which names columns with spreadsheet
      // letters such as "A" and "B".
      return super.getColumnName(column);
    }


    /**
     * Appends without firing a table event, so callers add all rows before creating the table.
     */
    void addRow(Pair<String, String> row) {
      rows.add(row);
    }
  }

  /**
   * Table model for the resources section: column 0 holds the resource type and column 1 its
   * count, both kept as strings in insertion order.
   */
  private static class ResourcesTableModel extends AbstractTableModel {

    /*
     * FINALS
     */

    private static final int RESOURCE_INDEX = 0;
    private static final int COUNT_INDEX = 1;

    /*
     * FIELDS
     */

    private ArrayList<Pair<String, String>> rows = new ArrayList<>();


    @Override
    public int getRowCount() {
      return rows.size();
    }

    @Override
    public int getColumnCount() {
      return 2;
    }

    @Override
    public Object getValueAt(int rowIndex,
                             int columnIndex) {

      if (columnIndex == RESOURCE_INDEX) {
        return rows.get(rowIndex).getFirst();
      } else if (columnIndex == COUNT_INDEX) {
        return rows.get(rowIndex).getSecond();
      }

      return null;
    }


    @Override
    public String getColumnName(int column) {
      if (column == RESOURCE_INDEX) {
        return "Resource";
      } else if (column == COUNT_INDEX) {
        return "Total Count";
      }
      return super.getColumnName(column);
    }


    /**
     * Appends to the backing list without notifying listeners; the resources builder finishes its
     * loop before creating the table.
     */
    void addRow(Pair<String, String> row) {
      rows.add(row);
    }
  }

  /**
   * Table model for the clock section: column 0 holds the clock name and column 1 the frequency
   * text, under headers "Clock" and "Frequency (MHz)".
   */
  private static class ClockFrequencyTableModel extends AbstractTableModel {

    /*
     * FINALS
     */

    private static final int CLOCK_INDEX = 0;
    private static final int FREQUENCY_INDEX = 1;

    /*
     * FIELDS
     */

    private ArrayList<Pair<String, String>> rows = new ArrayList<>();


    @Override
    public int getRowCount() {
      return rows.size();
    }

    @Override
    public int getColumnCount() {
      return 2;
    }

    @Override
    public Object getValueAt(int rowIndex,
                             int columnIndex) {

      if (columnIndex == CLOCK_INDEX) {
        return rows.get(rowIndex).getFirst();
      } else if (columnIndex == FREQUENCY_INDEX) {
        return rows.get(rowIndex).getSecond();
      }

      // Only indices 0 and 1 map to data; getColumnCount reports 2, so a table asks for no other
      // column.
      return null;
    }


    @Override
    public String getColumnName(int column) {
      if (column == CLOCK_INDEX) {
        return "Clock";
      } else if (column == FREQUENCY_INDEX) {
        return "Frequency (MHz)";
      }
      return super.getColumnName(column);
    }


    void addRow(Pair<String, String> row) {
      rows.add(row);
    }
  }

  /**
   * Table model for the connectivity section. It uses the same "Resource" and "Total Count"
   * headers as the resources model and holds the three fixed limit rows.
   */
  private static class MemoryTableModel extends AbstractTableModel {

    /*
     * FINALS
     */

    private static final int MEMORY_INDEX = 0;
    private static final int COUNT_INDEX = 1;

    /*
     * FIELDS
     */

    private ArrayList<Pair<String, String>> rows = new ArrayList<>();


    @Override
    public int getRowCount() {
      return rows.size();
    }

    @Override
    public int getColumnCount() {
      return 2;
    }

    @Override
    public Object getValueAt(int rowIndex,
                             int columnIndex) {

      if (columnIndex == MEMORY_INDEX) {
        return rows.get(rowIndex).getFirst();
      } else if (columnIndex == COUNT_INDEX) {
        return rows.get(rowIndex).getSecond();
      }

      return null;
    }


    @Override
    public String getColumnName(int column) {
      if (column == MEMORY_INDEX) {
        return "Resource";
      } else if (column == COUNT_INDEX) {
        return "Total Count";
      }
      return super.getColumnName(column);
    }


    /**
     * Rows are shown in the order added, which is managers, subordinates, then interrupts.
     */
    void addRow(Pair<String, String> row) {
      rows.add(row);
    }
  }

}
