/*
 * Stand-in for the host's power design engine behind ui.data.pdm.pdmi (PDMEGuiInterface), which
 * this tree does not hold. HostStandIn hands it the pdmi.PDMEGuiInterface_* natives. It holds what
 * the power tool tells it and answers with that: the one part the host stand-in offers (for the New
 * Project wizard's drop-downs), the project the tool creates, opens, saves and closes (named and
 * placed as the request asks; the project file is a plain properties file), and the cell values the
 * tool sends, which it echoes back; a section's export writes what it holds to the chosen file. It
 * computes no power and makes up no figures: its book is one section showing the project's part and
 * one section of the design's clocks, a table of cells the user fills in.
 */
package hoststandin;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import ui.pdm.protobuf.PDM;
import ui.pdm.protobuf.PDM.PdmOperationData.ArgumentType;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData.*;

final class PdmEngineStandIn {

  /** The one part the host stand-in offers (its architecture, family, device, package, speed and
   *  temperature grade): the architecture, then the device selection drop-downs and their values. */
  static final String   ARCHITECTURE = HostProjects.ARCH_NAME;
  static final String[] DEVICE_DROP_DOWNS = { "Family", "Device", "Package", "Speed Grade", "Temperature Grade" };
  static final String[] DEVICE_VALUES = { HostProjects.FAMILY_NAME, HostProjects.DEVICE, HostProjects.PACKAGE,
    HostProjects.SPEED, HostProjects.TEMPERATURE };
  static final String   PART = HostProjects.PART_NAME;

  private static final long BOOK_SECTION_UID = 1;
  private static final long CLOCKS_SECTION_UID = 2;
  /** The bounds of a clock's frequency (MHz) and of its fanout. */
  private static final float MIN_FREQUENCY = 1f;
  private static final float MAX_FREQUENCY = 1000f;
  private static final int   MAX_FANOUT = 100000;

  private static String  ms_architecture;
  private static boolean ms_isOpen;
  private static boolean ms_isSaved = true;
  /** The project file (full path, with its extension) and the project's name. */
  private static String  ms_projectFile;
  private static String  ms_projectName;
  private static String  ms_device;
  private static final List<String> ms_importedFiles = new ArrayList<>();
  /** The cells the tool sent, by section uid, table index and cell uid. */
  private static final Map<Long, Map<Integer, Map<Long, PDM.PdmCellPacket>>> ms_cells = new LinkedHashMap<>();
  /** The answer to the last request, read by getPdmHandshakeDataByteArray. */
  private static byte[] ms_answer = new byte[0];

  private PdmEngineStandIn() {
  }

  /** Answers the native pdmi.PDMEGuiInterface_<name>; args[0] is the interface handle. */
  static synchronized Object answer(String name, Object[] args) {
    switch (name.substring(name.indexOf('_') + 1)) {
      case "getPdmHandshakeDataSize":
        ms_answer = handshake((byte[]) args[1], (Integer) args[2]);
        return (long) ms_answer.length;
      case "getPdmHandshakeDataByteArray": {
        byte[] dest = (byte[]) args[1];
        System.arraycopy(ms_answer, 0, dest, 0, Math.min((Integer) args[2], ms_answer.length));
        return null;
      }
      case "getArchitectureDropDownsList":
        fill(args[1], List.of("Architecture"));
        return null;
      case "getArchitectureDropDownValues":
        fill(args[2], List.of(ARCHITECTURE));
        return 0;
      case "setArchitectureDropDownCurrentValue":
        ms_architecture = (String) args[2];
        return null;
      case "hasPartForSelectedArchitecture":
        return ms_architecture == null || ARCHITECTURE.equals(ms_architecture);
      case "getDeviceSelectionDropDownsList":
        fill(args[1], List.of(DEVICE_DROP_DOWNS));
        return null;
      case "getDeviceSelectionDropDownValues": {
        int index = (Integer) args[1];
        if (index < 0 || index >= DEVICE_VALUES.length) {
          return -1;
        }
        fill(args[2], List.of(DEVICE_VALUES[index]));
        return 0;
      }
      case "setDeviceSelectionDropDownCurrentValue":
      case "resetDeviceSelectionDropDowns":
        return null; // one value a drop-down: the selection stays the part
      case "getSelectedDeviceName":
        return (ms_isOpen && ms_device != null && !ms_device.isEmpty()) ? ms_device : PART;
      case "getSelectedDeviceToolTip":
        return PART + ": family " + DEVICE_VALUES[0] + ", package " + DEVICE_VALUES[2] + ", speed grade " + DEVICE_VALUES[3];
      case "getProjectPath":
        return ms_isOpen ? ms_projectFile : "";
      case "getProjectFileName":
        return ms_isOpen ? new File(ms_projectFile).getName() : "";
      case "getProjectName":
      case "getCurrentDesignName":
        return ms_isOpen ? ms_projectName : "";
      default:
        return null;
    }
  }

  /** Reads the tool's request and answers it: the operation done on the project that is held. */
  private static byte[] handshake(byte[] request, int size) {
    PDM.PdmHandshakeData in;
    try {
      in = PDM.PdmHandshakeData.newBuilder().mergeFrom(request, 0, size).build();
    } catch (IOException e) {
      return new byte[0];
    }
    if (!in.hasOperation()) {
      return new byte[0];
    }
    PDM.PdmHandshakeData.Builder out = PDM.PdmHandshakeData.newBuilder();
    String path = argument(in, ArgumentType.PROJECT_FULL_PATH);
    try {
      switch (in.getOperation().getType()) {
        case NEW_PROJECT:
          clear();
          ms_device = argument(in, ArgumentType.DEVICE_NAME);
          String xpe = argument(in, ArgumentType.XPE_FILE_FULL_PATH);
          if (xpe != null) {
            ms_importedFiles.add(xpe);
          }
          open(path);
          write(ms_projectFile);
          out.setBookBundle(book());
          break;
        case OPEN_PROJECT:
          clear();
          read(path);
          open(path);
          ms_isSaved = true;
          out.setBookBundle(book()).setBookPacket(echo(null)); // the book, then the held values into it
          break;
        case SAVE_AS_PROJECT:
          if (ms_isOpen) {
            open(path);
          }
          // fall through
        case SAVE_PROJECT:
          if (ms_isOpen) {
            write(ms_projectFile);
          }
          break;
        case EXPORT_FILE:
          write(argument(in, ArgumentType.FILE_FULL_PATH));
          break;
        case CLOSE_PROJECT:
          clear();
          break;
        case IMPORT_FILE:
          String file = argument(in, ArgumentType.XPE_FILE_FULL_PATH);
          ms_importedFiles.add(file != null ? file : argument(in, ArgumentType.FILE_FULL_PATH));
          ms_isSaved = false;
          break;
        case INCREMENTAL_CALCULATE:
        case FULL_CALCULATE:
          hold(in.getBookPacket());
          out.setBookPacket(echo(in.getOperation().getType() == PDM.PdmOperationData.OperationType.FULL_CALCULATE
                                 ? null : in.getBookPacket()));
          break;
        default:
          break;
      }
    } catch (IOException e) {
      out.setMessageDialog(PDM.PdmMessageDialogData.newBuilder().setSeverity(PDM.PdmSeverity.ERROR)
          .setTitle(in.getOperation().getType().name()).setDescription(e.getMessage()));
    }
    out.setStatus(PDM.PdmStatusData.newBuilder().setIsProjectOpen(ms_isOpen).setIsProjectSaved(ms_isSaved));
    return out.build().toByteArray();
  }

  private static String argument(PDM.PdmHandshakeData in, ArgumentType key) {
    for (PDM.PdmOperationData.Argument arg : in.getOperation().getArgumentsList()) {
      if (arg.getKey() == key) {
        return arg.getValue();
      }
    }
    return null;
  }

  private static void clear() {
    ms_isOpen = false;
    ms_isSaved = true;
    ms_projectFile = null;
    ms_projectName = null;
    ms_device = null;
    ms_importedFiles.clear();
    ms_cells.clear();
  }

  /** The project is named after its file, which is placed where the request asks. */
  private static void open(String projectFile) throws IOException {
    if (projectFile == null || projectFile.isEmpty()) {
      throw new IOException("No project file given");
    }
    ms_projectFile = projectFile;
    String name = new File(projectFile).getName();
    ms_projectName = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
    ms_isOpen = true;
  }

  /** Writes what the project holds to the file: the project file, or a file the tool exports to. */
  private static void write(String fileName) throws IOException {
    Properties p = new Properties();
    p.setProperty("part", ms_device != null ? ms_device : "");
    p.setProperty("imported_files", String.join(File.pathSeparator, ms_importedFiles));
    p.setProperty("cells", Base64.getEncoder().encodeToString(echo(null).toByteArray()));
    File file = new File(fileName);
    if (file.getParentFile() != null) {
      file.getParentFile().mkdirs();
    }
    try (Writer w = new FileWriter(file)) {
      p.store(w, "power design project");
    }
    if (fileName.equals(ms_projectFile)) {
      ms_isSaved = true; // an export leaves the project as it was
    }
  }

  private static void read(String projectFile) throws IOException {
    if (projectFile == null || !new File(projectFile).isFile()) {
      throw new IOException("Unable to open project file " + projectFile);
    }
    Properties p = new Properties();
    try (Reader r = new FileReader(projectFile)) {
      p.load(r);
    }
    ms_device = p.getProperty("part", "");
    for (String file : p.getProperty("imported_files", "").split(File.pathSeparator)) {
      if (!file.isEmpty()) {
        ms_importedFiles.add(file);
      }
    }
    hold(PDM.PdmBookPacketData.parseFrom(Base64.getDecoder().decode(p.getProperty("cells", ""))));
  }

  /** The book: one section that shows the project's part, and one whose table holds the design's
   *  clocks (name, frequency and fanout, each editable within its bounds; two rows). */
  private static PDM.PdmBookBundleData book() {
    GenericTreeTableHeaderData.Builder header = GenericTreeTableHeaderData.newBuilder();
    String[] names = { "Clock", "Frequency (MHz)", "Fanout" };
    GenericTreeTableColumnClassType[] types = { GenericTreeTableColumnClassType.STRING_CLASS_TYPE,
      GenericTreeTableColumnClassType.FLOAT_CLASS_TYPE, GenericTreeTableColumnClassType.INTEGER_CLASS_TYPE };
    for (int col = 0; col < names.length; col++) {
      header.addColumns(GenericTreeTableColumnData.newBuilder().setName(names[col]).setClassType(types[col]));
    }
    GenericTreeTableModelData.Builder model = GenericTreeTableModelData.newBuilder().setHeader(header);
    for (int row = 0; row < 2; row++) {
      GenericTreeTableValueData.Builder[] values = { GenericTreeTableValueData.newBuilder().setStrVal("clk" + row),
        GenericTreeTableValueData.newBuilder().setFloatVal(100f).setFloatMinVal(MIN_FREQUENCY).setFloatMaxVal(MAX_FREQUENCY),
        GenericTreeTableValueData.newBuilder().setSintVal(1).setSintMinVal(0).setSintMaxVal(MAX_FANOUT) };
      GenericTreeTableRowData.Builder cells = model.addRowsBuilder().setRowIndex(row);
      for (int col = 0; col < values.length; col++) {
        cells.addCells(GenericTreeTableCellData.newBuilder().setCellUid(CLOCKS_SECTION_UID * 100 + row * 10 + col)
            .setIsEditable(true).setValue(values[col]));
      }
    }
    GenericTreeTablesData clocks = GenericTreeTablesData.newBuilder().addTabTables(GenericTreeTablesTabData.newBuilder()
        .setSectionUid(CLOCKS_SECTION_UID).addTables(GenericTreeTableData.newBuilder().setTableIndex(0).setTitle("Clocks")
            .setModel(model))).build();
    return PDM.PdmBookBundleData.newBuilder().addNodes(PDM.PdmBookBundleNodeData.newBuilder()
        .setId(BOOK_SECTION_UID).setTitle("Part").setGuiInternalUniqueName("PART")
        .setComponentContent(PDM.PdmGridComponentsContentData.newBuilder()
            .addComponents(PDM.PdmGridComponentData.newBuilder().setSectionUid((int) BOOK_SECTION_UID)
                .setDeviceSelection(PDM.PdmDeviceSelectionData.newBuilder()))))
        .addNodes(PDM.PdmBookBundleNodeData.newBuilder().setId(CLOCKS_SECTION_UID).setTitle("Clocks").setGuiInternalUniqueName("CLOCKS")
            .setComponentContent(PDM.PdmGridComponentsContentData.newBuilder()
                .addComponents(PDM.PdmGridComponentData.newBuilder().setSectionUid((int) CLOCKS_SECTION_UID).setTable(clocks)))).build();
  }

  /** Holds the cell values of the tool's book packet; the project is then no longer saved. */
  private static void hold(PDM.PdmBookPacketData packet) {
    for (PDM.PdmSectionPacket section : packet.getSectionsList()) {
      for (PDM.PdmTablePacket table : section.getTablesList()) {
        for (PDM.PdmCellPacket cell : table.getCellsList()) {
          ms_cells.computeIfAbsent(section.getSectionUid(), s -> new LinkedHashMap<>())
              .computeIfAbsent(table.getTableIndex(), t -> new LinkedHashMap<>())
              .put(cell.getCellUid(), section.getSectionUid() == CLOCKS_SECTION_UID ? bounded(cell) : cell);
          ms_isSaved = false;
        }
      }
    }
  }

  /** A clocks cell with its bounds, as the engine answers it: the tool keeps a cell's bounds from the
   *  engine's answer only (an edit sends the value alone). */
  private static PDM.PdmCellPacket bounded(PDM.PdmCellPacket cell) {
    if (cell.hasFloatPacket()) {
      return cell.toBuilder().setFloatPacket(cell.getFloatPacket().toBuilder().setMinValue(MIN_FREQUENCY).setMaxValue(MAX_FREQUENCY)).build();
    }
    if (cell.hasIntPacket()) {
      return cell.toBuilder().setIntPacket(cell.getIntPacket().toBuilder().setMinValue(0).setMaxValue(MAX_FANOUT)).build();
    }
    return cell;
  }

  /** The held cells of the given packet (all held cells for null), as the engine's state. */
  private static PDM.PdmBookPacketData echo(PDM.PdmBookPacketData only) {
    PDM.PdmBookPacketData.Builder out = PDM.PdmBookPacketData.newBuilder();
    ms_cells.forEach((sectionUid, tables) -> {
      if (only != null && only.getSectionsList().stream().noneMatch(s -> s.getSectionUid() == sectionUid)) {
        return;
      }
      PDM.PdmSectionPacket.Builder section = out.addSectionsBuilder().setSectionUid(sectionUid);
      tables.forEach((tableIndex, cells) -> section.addTablesBuilder().setTableIndex(tableIndex).addAllCells(cells.values()));
    });
    return out.build();
  }

  /** Fills the host's string vector (a types.StringVector handle) through the host stand-in. */
  private static void fill(Object vector, List<String> values) {
    for (String value : values) {
      HostStandIn.invoke("ui/data/common/types", "StringVector_push_back", "(JLjava/lang/String;)V", new Object[] { vector, value });
    }
  }
}
