/*
 * Prints the active workspace view when that view supports printing. canRun checks for a
 * workspace, an active view and canPrint. run gets the view's Printable and shows the native print
 * dialog. It then prints through the view's own doPrint for schematic and system builder views, or
 * through PrinterJob.print for others. Printer failures are reported in an error dialog.
 */
package ui.views.cmdhandler;

import java.awt.Frame;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.DialogOwner;
import javax.print.attribute.standard.DialogTypeSelection;
import javax.swing.JOptionPane;

import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.HInternalFrame;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.schematic.SchematicView;
import ui.views.systembuilder.SystemBuilderView;
import ui.views.workspace.ProjectWorkspace;

public class FilePrintCmdHandler extends ProjectCommandHandler
{
   public FilePrintCmdHandler(ProjectTab tab)
   {
      super(tab);
   }

   @Override
   public boolean canRun()
   {
      ProjectWorkspace ws = m_projTab.getWorkspace();
      if (ws == null)
      {
         return false;
      }
      HInternalFrame frame = ws.getActiveView();
      if (frame == null)
      {
         return false;
      }
      return frame.canPrint();
   }

   @Override
   public void run()
   {
      HInternalFrame frame = m_projTab.getWorkspace().getActiveView();
      // A view that returns no Printable makes the command do nothing, with no dialog shown.
      Printable printable = frame.getPrintable();
      if (printable != null)
      {
         PrinterJob printerJob = PrinterJob.getPrinterJob();
         printerJob.setPrintable(printable);
         PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
         attributes.add(DialogTypeSelection.NATIVE);
         // A new AWT Frame is set as the dialog owner through the DialogOwner attribute.
         Frame ownerFrame = new Frame();
         attributes.add(new DialogOwner(ownerFrame));
         // printDialog returns false when the user cancels, in which case nothing is printed.
         if (printerJob.printDialog(attributes))
         {
            try
            {
               if(frame instanceof SchematicView)
               {
                  ((SchematicView)frame).doPrint(printerJob);
               }
               // A SchematicView prints only through doPrint; other views use the
               // branches below.
               else if (frame instanceof SystemBuilderView)
               {
                  ((SystemBuilderView)frame).doPrint(printerJob);
               }
               else
               {
                  printerJob.print();
               }
            }
            catch (PrinterException exp)
            {
               // Newlines in the exception message are replaced by spaces so the error shows as
               // one line.
               String errMsg = "Printer job failed: " + Strings.stripNewLines(exp.getMessage(), " ");
               HOptionPane.showMessageDialog(m_mainWindow, errMsg, HSystem.getAppName(), JOptionPane.ERROR_MESSAGE);
            }
         }
      }
   }

   @Override
   public String getHandlerName()
   {
      return "FilePrintCmdHandler";
   }
}
