/*
 * Starts the tool in PDM mode once and gives it a book from the engine that has one section, 7,
 * holding a single rail table, 3, with cells 42 and 43. The tab and that section's panel are kept
 * in static fields that both tests share. One test edits the current cell and then builds the
 * outgoing incremental-calculate message twice: the first holds the edit and the second has no
 * book packet. The other test hands the tool an engine answer and checks that its power value and
 * section suffix are shown.
 */
package ui.pdm.task;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ui.PlanAhead;
import ui.pdm.protobuf.PDM;
import ui.pdm.util.PdmUtils;
import ui.pdm.view.treetable.PdmGenericTreeTablePanel;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData.*;
import ui.views.BaseTab;

/** The started power design tool shows a section of the book the engine sends (a table of supply
 *  rails); an edited current goes to the engine to calculate, and the power it answers is shown. */
class PdmIncrementalCalculateTaskTest {

  private static BaseTab ms_tab;
  private static PdmGenericTreeTablePanel ms_panel;

  @BeforeAll
  static void showBook() throws Exception {
    System.setProperty("isPdmMode", "true");
    PlanAhead.main(new String[0]); // the main window, and its top view, are made before it returns
    ms_tab = PdmUtils.getPdmTopView().getBaseTab();
    PDM.PdmHandshakeData book = PDM.PdmHandshakeData.newBuilder().setBookBundle(PDM.PdmBookBundleData.newBuilder()
        .addNodes(PDM.PdmBookBundleNodeData.newBuilder().setId(7).setTitle("Power Rails").setGuiInternalUniqueName("RAILS")
            .setComponentContent(PDM.PdmGridComponentsContentData.newBuilder()
                .addComponents(PDM.PdmGridComponentData.newBuilder().setSectionUid(7).setTable(rails()))))).build();
    SwingUtilities.invokeAndWait(() -> PdmUtils.processIncomingFromEngineProtobuf(ms_tab, book, false));
    // The book has only one table view, so index 0 is the rails section's panel.
    ms_panel = (PdmGenericTreeTablePanel) PdmUtils.getAllTableViews().get(0).getFirstTreeTablePanel();
  }

  @Test
  void editedCurrentGoesToTheEngine() throws Exception {
    // The edit is recorded on the next EDT pass, which queues the calculation for a pass after it.
    SwingUtilities.invokeAndWait(() -> ms_panel.getTreeTable().setValueAt(2.5f, 0, 0));
    AtomicReference<PDM.PdmHandshakeData> out = new AtomicReference<>();
    // This is a separate invokeAndWait, so it runs after the pass that recorded the edit, and the
    // packet sees it.
    SwingUtilities.invokeAndWait(() -> out.set(new PdmIncrementalCalculateTask(ms_tab).populateOutgoingToEngineProtobuf()));
    assertEquals(PDM.PdmOperationData.OperationType.INCREMENTAL_CALCULATE, out.get().getOperation().getType());
    PDM.PdmSectionPacket section = out.get().getBookPacket().getSections(0);
    PDM.PdmCellPacket cell = section.getTables(0).getCells(0);
    // A boxed Integer 42 never equals a Long 42, so each literal's type must match the type its
    // getter returns.
    assertEquals(List.of(7L, 3, 42L, 2.5f), List.of(section.getSectionUid(), section.getTables(0).getTableIndex(), cell.getCellUid(), cell.getFloatPacket().getValue()));
    // Sent once: the edit is now the table's own value.
    SwingUtilities.invokeAndWait(() -> out.set(new PdmIncrementalCalculateTask(ms_tab).populateOutgoingToEngineProtobuf()));
    assertFalse(out.get().hasBookPacket());
    // The row's own data now holds 2.5, so nothing is left to send.
    assertEquals(2.5f, ms_panel.getRow(0).getRowData().getCells(0).getValue().getFloatVal());
  }

  @Test
  void calculatedPowerIsShown() throws Exception {
    // The answer names cell 43, row 0, column 1 of table 3, which is the power cell that rails()
    // builds.
    PDM.PdmHandshakeData answer = PDM.PdmHandshakeData.newBuilder().setBookPacket(PDM.PdmBookPacketData.newBuilder()
        .addSections(PDM.PdmSectionPacket.newBuilder().setSectionUid(7).setSuffix("1.250 W")
            .addTables(PDM.PdmTablePacket.newBuilder().setTableIndex(3).addCells(PDM.PdmCellPacket.newBuilder()
                .setCellUid(43).setRowIndex(0).setColumnIndex(1).setFloatPacket(PDM.FloatPacket.newBuilder().setValue(1.25f)))))).build();
    SwingUtilities.invokeAndWait(() -> PdmUtils.processIncomingFromEngineProtobuf(ms_tab, answer, false));
    assertEquals(1.25f, ms_panel.getTreeTable().getValueAt(0, 1));
    // The suffix is sent on the section packet and ends up on the section's navigation node.
    assertEquals("1.250 W", PdmUtils.getReportTab().getNodeBySectionUid(7).getSuffix());
  }

  private static GenericTreeTablesData rails() { // one rail: its current (editable) and its power
    GenericTreeTableHeaderData.Builder header = GenericTreeTableHeaderData.newBuilder();
    GenericTreeTableRowData.Builder row = GenericTreeTableRowData.newBuilder().setRowIndex(0);
    for (int col = 0; col < 2; col++) {
      // For column 0 this gives "Current (A)", editable, value 1.0 and uid 42; for column 1 it
      // gives "Power (W)", read-only, value 1f - 1 = 0.0 and uid 43.
      header.addColumns(GenericTreeTableColumnData.newBuilder().setName(col == 0 ? "Current (A)" : "Power (W)").setClassType(GenericTreeTableColumnClassType.FLOAT_CLASS_TYPE));
      row.addCells(GenericTreeTableCellData.newBuilder().setCellUid(42 + col).setIsEditable(col == 0).setValue(GenericTreeTableValueData.newBuilder().setFloatVal(1f - col)));
    }
    // Section 7 and table index 3 are the numbers the outgoing packet and the incoming answer must
    // match.
    return GenericTreeTablesData.newBuilder().addTabTables(GenericTreeTablesTabData.newBuilder().setSectionUid(7)
        .addTables(GenericTreeTableData.newBuilder().setTableIndex(3).setTitle("Rails")
            .setModel(GenericTreeTableModelData.newBuilder().setHeader(header).addRows(row)))).build();
  }
}
