/*
 * Binds power design commands to handler objects on a given tab, so that running a PdmCommand
 * there runs the matching handler. createCommandHandlers does nothing outside PDM mode; otherwise
 * it registers project, file, table-edit, view, settings, help and developer handlers through
 * baseTab.putCommand, each handler built around the same tab. Most commands get a dedicated
 * handler class, the help links share PdmOpenBrowserHandler with a caption and a fixed web
 * address, and three commands get anonymous PdmBaseCommandHandler subclasses defined inline.
 */
package ui.pdm.cmd.helper;

import ui.pdm.cmd.handler.PdmAutoFitTableColumnsHandler;
import ui.pdm.cmd.handler.PdmOpenBrowserHandler;
import ui.pdm.cmd.handler.PdmRefreshHandler;
import ui.pdm.cmd.handler.PdmToolSettingsHandler;
import ui.pdm.cmd.handler.base.PdmBaseCommandHandler;
import ui.pdm.cmd.handler.edit.PdmClearTableRowsEditHandler;
import ui.pdm.cmd.handler.edit.PdmCopyTableRowsEditHandler;
import ui.pdm.cmd.handler.edit.PdmDeleteTableRowsEditHandler;
import ui.pdm.cmd.handler.edit.PdmDuplicateTableRowsEditHandler;
import ui.pdm.cmd.handler.edit.PdmFillDownTableRowsEditHandler;
import ui.pdm.cmd.handler.edit.PdmInsertTableRowEditHandler;
import ui.pdm.cmd.handler.edit.PdmPasteTableRowsEditHandler;
import ui.pdm.cmd.handler.edit.PdmRedoLastUndoEditHandler;
import ui.pdm.cmd.handler.edit.PdmUndoLastTableEditHandler;
import ui.pdm.cmd.handler.file.PdmImportXpeFileHandler;
import ui.pdm.cmd.handler.project.PdmCloseProjectHandler;
import ui.pdm.cmd.handler.project.PdmNewProjectHandler;
import ui.pdm.cmd.handler.project.PdmOpenProjectHandler;
import ui.pdm.cmd.handler.project.PdmSaveAsProjectHandler;
import ui.pdm.cmd.handler.project.PdmSaveProjectHandler;
import ui.pdm.util.PdmProjectUtils;
import ui.pdm.util.PdmUtils;
import ui.utils.HSystem;
import ui.views.BaseTab;
import ui.views.cmdhandler.HelpAbout;
import ui.views.cmdhandler.help.HLeaveFeedback;
import ui.views.task.PlanAheadTab;

public class PdmCommandLoader {

  /**
   * Outside PDM mode nothing is registered, so PDM commands in that tab have no handler.
   * IMPORT_FILE, EXPORT_FILE (section buttons), CLEAR_HIGHLIGHTS (PlanAheadTab),
   * INCREMENTAL_CALCULATE and GENERIC are not bound here.
   */
  public static void createCommandHandlers(BaseTab baseTab) {
    if (!HSystem.isPdmMode()) {
      return;
    }

    // A new handler object is made for each registration, so calling this method for another tab
    // gives that tab its own handler set.
    baseTab.putCommand(PdmCommand.NEW_PROJECT, new PdmNewProjectHandler(baseTab));
    baseTab.putCommand(PdmCommand.OPEN_PROJECT, new PdmOpenProjectHandler(baseTab));
    baseTab.putCommand(PdmCommand.SAVE_PROJECT, new PdmSaveProjectHandler(baseTab));
    baseTab.putCommand(PdmCommand.SAVE_AS_PROJECT, new PdmSaveAsProjectHandler(baseTab));
    baseTab.putCommand(PdmCommand.CLOSE_PROJECT, new PdmCloseProjectHandler(baseTab));

    baseTab.putCommand(PdmCommand.IMPORT_XPE_FILE, new PdmImportXpeFileHandler(baseTab));

    baseTab.putCommand(PdmCommand.UNDO, new PdmUndoLastTableEditHandler(baseTab));
    baseTab.putCommand(PdmCommand.REDO, new PdmRedoLastUndoEditHandler(baseTab));

    baseTab.putCommand(PdmCommand.COPY, new PdmCopyTableRowsEditHandler(baseTab));
    baseTab.putCommand(PdmCommand.PASTE, new PdmPasteTableRowsEditHandler(baseTab));
    baseTab.putCommand(PdmCommand.INSERT, new PdmInsertTableRowEditHandler(baseTab));
    baseTab.putCommand(PdmCommand.DELETE, new PdmDeleteTableRowsEditHandler(baseTab));

    baseTab.putCommand(PdmCommand.CLEAR, new PdmClearTableRowsEditHandler(baseTab));
    baseTab.putCommand(PdmCommand.DUPLICATE, new PdmDuplicateTableRowsEditHandler(baseTab));
    baseTab.putCommand(PdmCommand.FILL_DOWN, new PdmFillDownTableRowsEditHandler(baseTab));

    // REFRESH is bound to PdmRefreshHandler, the same class that SHOW_INTERNAL_CELLS runs below.
    baseTab.putCommand(PdmCommand.REFRESH, new PdmRefreshHandler(baseTab));
    // Summary is the first section of the book, as the section toolbar's Summary button selects it.
    baseTab.putCommand(PdmCommand.GOTO_SUMMARY, new PdmBaseCommandHandler(baseTab) {
      // Gives this anonymous class a readable handler name in place of its generated class name.
      @Override
      public String getHandlerName() {
        return "PdmGotoSummaryHandler";
      }

      // The command counts as runnable only while an engine project is open.
      @Override
      protected boolean canRun() {
        return PdmProjectUtils.isEngineProjectOpen();
      }

      @Override
      protected void run() {
        // The report tab is fetched from PdmUtils each time the command runs, not captured when it
        // is registered.
        PdmUtils.getReportTab().selectFirstNode();
      }
    });
    // -1 fits the section selected at the time the command runs.
    baseTab.putCommand(PdmCommand.AUTOFIT_TABLE_COLUMNS, new PdmAutoFitTableColumnsHandler(baseTab, -1L));

    baseTab.putCommand(PdmCommand.SETTINGS, new PdmToolSettingsHandler(baseTab));

    // Each help handler gets its command's caption from getCaption(), with any ellipsis kept, plus
    // a fixed web address, so changing a caption in PdmCommand also changes what is passed here.
    baseTab.putCommand(PdmCommand.DOCUMENTATION,
        new PdmOpenBrowserHandler(baseTab, PdmCommand.DOCUMENTATION.getCaption(), "https://www.vendor.example/member/som-ea-pdm.html"));
    baseTab.putCommand(PdmCommand.PRODUCT_PAGE, new PdmOpenBrowserHandler(baseTab, PdmCommand.PRODUCT_PAGE.getCaption(), "https://www.vendor.example/pdm.html"));
    baseTab.putCommand(PdmCommand.USER_GUIDE, new PdmOpenBrowserHandler(baseTab, PdmCommand.USER_GUIDE.getCaption(),
        "https://docs.vendor.example/r/en-US/ug1556-power-design-manager/Revision-History"));
    baseTab.putCommand(PdmCommand.KNOWN_ISSUES,
        new PdmOpenBrowserHandler(baseTab, PdmCommand.KNOWN_ISSUES.getCaption(), "https://support.vendor.example/s/article/Power-Design-Manager?language=en_US"));
    baseTab.putCommand(PdmCommand.REVISION_HISTORY,
        new PdmOpenBrowserHandler(baseTab, PdmCommand.REVISION_HISTORY.getCaption(), "https://support.vendor.example/s/article/PDM-Rev-History?language=en_US"));
    baseTab.putCommand(PdmCommand.QUICK_TAKE_VIDEOS,
        new PdmOpenBrowserHandler(baseTab, PdmCommand.QUICK_TAKE_VIDEOS.getCaption(), "https://www.vendor.example/products/technology/power.html#video"));

    baseTab.putCommand(PdmCommand.POWER_SEQUENCING,
        new PdmOpenBrowserHandler(baseTab, PdmCommand.POWER_SEQUENCING.getCaption(), "https://docs.parent.example/r/en-US/xapp1375-power-sequencing"));
    baseTab.putCommand(PdmCommand.THERMAL_DESIGN,
        new PdmOpenBrowserHandler(baseTab, PdmCommand.THERMAL_DESIGN.getCaption(), "https://www.vendor.example/products/technology/power.html#thermal"));

    baseTab.putCommand(PdmCommand.SUPPORTED_PRODUCTS,
        new PdmOpenBrowserHandler(baseTab, PdmCommand.SUPPORTED_PRODUCTS.getCaption(), "https://www.vendor.example/products/technology/power/estimation.html"));

    baseTab.putCommand(PdmCommand.VERSAL_PRODUCT,
        new PdmOpenBrowserHandler(baseTab, PdmCommand.VERSAL_PRODUCT.getCaption(), "https://www.vendor.example/products/silicon-devices/acap/versal.html"));
    baseTab.putCommand(PdmCommand.KRIA_SOM_PRODUCT,
        new PdmOpenBrowserHandler(baseTab, PdmCommand.KRIA_SOM_PRODUCT.getCaption(), "https://www.vendor.example/products/som/kria.html"));
    baseTab.putCommand(PdmCommand.ZYNQ_ULTRASCALE_MPSOC, new PdmOpenBrowserHandler(baseTab, PdmCommand.ZYNQ_ULTRASCALE_MPSOC.getCaption(),
        "https://www.vendor.example/products/silicon-devices/soc/zynq-ultrascale-mpsoc.html"));
    baseTab.putCommand(PdmCommand.ZYNQ_ULTRASCALE_RFSOC,
        new PdmOpenBrowserHandler(baseTab, PdmCommand.ZYNQ_ULTRASCALE_RFSOC.getCaption(), "https://www.vendor.example/products/silicon-devices/soc/rfsoc.html"));
    baseTab.putCommand(PdmCommand.VIRTEX_ULTRASCALE,
        new PdmOpenBrowserHandler(baseTab, PdmCommand.VIRTEX_ULTRASCALE.getCaption(), "https://www.vendor.example/products/silicon-devices/fpga/virtex-ultrascale-plus.html"));
    baseTab.putCommand(PdmCommand.KINTEX_ULTRASCALE,
        new PdmOpenBrowserHandler(baseTab, PdmCommand.KINTEX_ULTRASCALE.getCaption(), "https://www.vendor.example/products/silicon-devices/fpga/kintex-ultrascale-plus.html"));
    baseTab.putCommand(PdmCommand.ARTIX_ULTRASCALE,
        new PdmOpenBrowserHandler(baseTab, PdmCommand.ARTIX_ULTRASCALE.getCaption(), "https://www.vendor.example/products/silicon-devices/fpga/artix-ultrascale-plus.html"));

    // Leave feedback
    baseTab.putCommand(PdmCommand.LEAVE_FEEDBACK, new HLeaveFeedback((PlanAheadTab) baseTab));

    // About
    baseTab.putCommand(PdmCommand.ABOUT, new HelpAbout((PlanAheadTab) baseTab));

    // Only the handler name is overridden; whether it can run and what it does come entirely from
    // PdmBaseCommandHandler.
    baseTab.putCommand(PdmCommand.DUMP_PROTO_JSON, new PdmBaseCommandHandler(baseTab) {
      @Override
      public String getHandlerName() {
        return "PdmDumpProtoJsonHandler";
      }
    });

    // canRun is not overridden, so when this command is available follows PdmBaseCommandHandler,
    // while the refresh it starts still checks its own condition.
    baseTab.putCommand(PdmCommand.SHOW_INTERNAL_CELLS, new PdmBaseCommandHandler(baseTab) {
      @Override
      public String getHandlerName() {
        return "PdmShowInternalCellsHandler";
      }

      @Override
      protected void run() {
        // A new PdmRefreshHandler is built on the inherited m_baseTab on every run, and runCommand
        // is called only when canRunCommand allows it, so this command has the same guard and work
        // as REFRESH.
        PdmRefreshHandler handler = new PdmRefreshHandler(m_baseTab);
        if (handler.canRunCommand()) {
          handler.runCommand();
        }
      }

    });
  }
}
