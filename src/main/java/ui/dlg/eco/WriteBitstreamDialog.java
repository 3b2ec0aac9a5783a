/*
 * Writes a device programming file for the floorplan's design: a bitstream, or a device image when
 * the project reports isEverest. createActionContent builds an output-file chooser, defaulting to
 * the project directory plus the project name, and an options table filled from the current
 * implementation run, or from the synthesis run when there is none. onOK checks the extension,
 * closes the dialog, then runs a long task. That task folds the table's set options into one
 * string and hands it with the file to ECOCommands. When the task ends, route storage is refreshed
 * on the Swing event thread.
 */
package ui.dlg.eco;

import com.jidesoft.grid.ContextSensitiveTableTransferHandler;
import com.jidesoft.grid.PropertyTable;
import com.jidesoft.grid.TreeTable;
import com.jidesoft.utils.BasicTransferable;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import ui.cmd.ECOCommands;
import ui.data.common.OptGroup;
import ui.data.experiment.ExpFlow;
import ui.data.experiment.ExpFlowStep;
import ui.data.experiment.ExpRun;
import ui.data.properties.PropertyOptionsTablePanel;
import ui.data.util.DataTransferUtils;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.cmd.CommandFailedException;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.project.Project;
import ui.resource.PAResourceTtoZ;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.jide.property.HProperty;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.views.FloorplanTab;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.message.cmd.MsgLongTask;

public class WriteBitstreamDialog extends BaseMsgDialog
{
   private FloorplanTab m_fpTab;
   private HFileChooserPanel m_outputFile;
   private PropertyOptionsTablePanel m_optTable;

   /**
    * Set once in the constructor from the project; it picks the labels, default extension,
    * tooltip, options step and the command run in onOK.
    */
   private boolean m_isEverest = false;
   
   public WriteBitstreamDialog(Component parent, FloorplanTab fpTab, String title)
   {
      super(parent, title);

      m_fpTab = fpTab;
      Project project = m_fpTab.getProject();
      
      if (project.isEverest())
         m_isEverest = true;
      
      // m_fpTab and m_isEverest are assigned before init, so anything init builds from them sees
      // their final values.
      init();
   }

   public void onOK()
   {
      final String file = m_outputFile.getFileName();

      // An invalid name simply leaves the dialog open with no message.
      if (!Strings.isValid(file))
         return;

      String ext = HFileUtils.getExtension(file);

      // The test ignores case and accepts both bit and pdi in either mode; for example out.BIT and
      // out.pdi pass, while out.txt or a null extension is refused. Only the message text depends
      // on m_isEverest.
      if (ext == null || (!ext.toLowerCase().equals("bit") && (!ext.toLowerCase().equals("pdi")))) {
         String msg = "Bit is the required file extension";
         
         if (m_isEverest)
            msg = "pdi is the required file extension";
         
         HOptionPane.showMessageDialog(m_fpTab.getTopLevelFrame(), msg, "Invalid File Name", 0);
         return;
      }

      // The dialog closes before the work starts; file is final so the anonymous task can read it.
      super.onOK();

      MsgLongTask task = new MsgLongTask(m_fpTab)
      {
         public String getTaskTitle()
         {
            return WriteBitstreamDialog.this.getTitle();
         }

         public String getTaskInitialMessage()
         {
            return getTaskTitle() + "...";
         }

         public boolean canCancelTask()
         {
            return false;
         }      

         public void runTask() throws CommandFailedException
         {
            super.runTask();
            String options = "";
            
            if (m_optTable != null) {
               // Each set option adds a leading space: a true Boolean adds only its name, a
               // non-empty String adds name and value, and the "More Options" entry adds only its
               // raw value. For example, a true flag -a plus More Options set to -x 1 gives " -a
               // -x 1". False, empty or other-typed properties add nothing.
               for (HProperty prop : m_optTable.getProperties()) {
                  if (prop.getType() == Boolean.class && Boolean.TRUE.equals(prop.getValue())) {
                     options += " " + prop.getName();
                  } else if (prop.getType() == String.class && Strings.isValid((Object) prop.getValue())) {
                     if ("More Options".equals(prop.getName()) == true) {
                        options += " " + String.valueOf((Object) prop.getValue());                     
                     } else {
                        options += " " + prop.getName() + " " + String.valueOf((Object) prop.getValue());
                     }
                  }
               }
            }
            
            // Both commands take the same floorplan, file and option string; only the command
            // differs by mode.
            if (m_isEverest)
               ECOCommands.writeDeviceImage(m_fpTab.getFloorplan(), file, options);            
            else
               ECOCommands.writeBistream(m_fpTab.getFloorplan(), file, options);
         }

         public void endTask(int state) 
         {
            super.endTask(state);
            // Queued with invokeLater so the refresh runs on the Swing event thread once
            // super.endTask has returned.
            SwingUtilities.invokeLater(() -> FedUtils.updateRouteStorage(m_fpTab));
         }

         public boolean isIndeterminate()
         {
            return true;
         }

         public boolean showProgressBarImmediately()
         {
            return true;
         }
      };

      ProgressDialog dlg = new ProgressDialog(task);
      dlg.startLongTask();
   }

   protected String getInfoText()
   {
      return "Create a programming file from the current design";
   }
   
   protected Component createActionContent() 
   {
      // build the options table first; it is added to the options panel below
      initOptionsTable();
      
      GridPanel p1 = new GridPanel();

      p1.createLabel(0, 0, (m_isEverest ? "Pdi File" : "Bit File"));		
      p1.setBorder(SwingUtils.createEmptyBorder());
      // This static field is set before the chooser is created, and is overwritten with the pdi
      // wording in Everest mode.
      HResourceUtils.ms_tipUseCaption = "Output file name. The .bits extension is optional.";
      if (m_isEverest)
    	  HResourceUtils.ms_tipUseCaption = "Output file name. The .pdi extension is optional.";
      
      m_outputFile = new HFileChooserPanel(m_fpTab.getTopLevelFrame(), "Output file", null,
                                           true, null, PAResourceTtoZ.WriteBitstreamDialog_OUTPUT_FILE);
      // The default path is the project directory, a slash, the project name and .bit, or .pdi in
      // Everest mode; a project named top gives top.bit inside its directory.
      String file = new File(m_fpTab.getProject().getDirectoryName()).toString();
      file += "/" + m_fpTab.getProject().getName() + (m_isEverest ? ".pdi" : ".bit");
      m_outputFile.setPath(file);
      SwingUtils.setPreferredWidth(m_outputFile, SwingUtils.scaleSize(300.0F));
      
      p1.addComponent(1, 0, m_outputFile, true);

      GridPanel p2 = new GridPanel(false, GridPanel.DEFAULT_INSETS);
      Border titledBorder = new HTitledBorder("Options", false);
      p2.setBorder(titledBorder);

      // p2 keeps its titled Options border even when there is no table to put in it.
      if (m_optTable != null)
         p2.addComponent(0, 1, m_optTable, true);
      
      GridPanel all = new GridPanel();
      all.addComponent(0, 0, p1, true);
      all.addComponent(0, 1, p2, true);
      return all;
   }

   /**
    * Builds m_optTable from the options of the scheduled flow's write-device-image step in Everest
    * mode, or its bitgen step otherwise, for the current run.
    */
   private void initOptionsTable()
   {
      Project p = m_fpTab.getProject();
      ExpRun run = p.getCurrImplRun();
      // Falls back to the synthesis run only when no implementation run is current.
      if (run == null)
         run = p.getCurrSynthRun();

      // With no implementation or synthesis run, m_optTable stays null, and both
      // createActionContent and runTask then go on without it.
      if (run != null) {
         ExpFlow flow = run.getScheduledFlow();
         ExpFlowStep step = m_isEverest ? flow.getWriteDeviceImageStep() : flow.getBitgenStep(); 

         OptGroup options = run.createOptionsForStep(step);

         PropertyChangeListener pl = new PropertyChangeListener() 
         {
            public void propertyChange(PropertyChangeEvent evt)
            {
            }
         };

         // Gives the options table a Copy/Paste popup; both press and release are checked because
         // Swing reports isPopupTrigger on different events on different platforms.
         MouseAdapter ma = new MouseAdapter()
         {
            public void mouseReleased(MouseEvent e)
            {
               _showPopup(e);
            }

            public void mousePressed(MouseEvent e)
            {
               _showPopup(e);
            }

            private void _showPopup(MouseEvent e)
            {
               if (e.isPopupTrigger()) {
                  TreeTable table = m_optTable.getOptionsTable();

                  // Events whose source is not the options table are ignored.
                  if (table.equals(e.getSource())) {
                     JPopupMenu popupMenu = new HPopupMenu();
                     Point p = e.getPoint();
                     int row = table.rowAtPoint(p);
                     int column = table.columnAtPoint(p);
                     // The point must fall on a real cell; rowAtPoint or columnAtPoint return -1
                     // outside the cells, which adds no items.
                     if (row >= 0 && row < table.getRowCount() && column >= 0 && column < table.getColumnCount()) {
                        // The clicked cell is selected first so the copy and paste actions act on
                        // it.
                        table.changeSelection(row, column, false, true);
                        String tip = "Copy";
                        popupMenu.add(new HMenuItem(DataTransferUtils.getClipboardCopy(table), PAResourceTtoZ.WriteBitstreamDialog_COPY));
                        // Copy is offered for any cell, Paste only for editable ones.
                        if (table.isCellEditable(row, column)) {
                           tip = "Paste";
                           popupMenu.add(new HMenuItem(DataTransferUtils.getClipboardPaste(table), PAResourceTtoZ.WriteBitstreamDialog_PASTE));
                        }
                     }
                     // No menu is shown when no item was added, such as after a click below the
                     // last row.
                     if (popupMenu.getComponentCount() > 0) {
                        popupMenu.show(table, p.x, p.y);
                     }
                  }
               }
            }
         };

         String tip = "Options Table";
         m_optTable = new PropertyOptionsTablePanel(pl, ma, PAResourceTtoZ.WriteBitstreamDialog_OPTIONS_TABLE);
         PropertyTable table = m_optTable.getOptionsTable();
         // Copying yields the lead cell's converted text in plain and HTML flavors instead of the
         // default handler's output.
         table.setTransferHandler(new ContextSensitiveTableTransferHandler() 
         {
            {
               // Instance initializer: import is switched on so pasting into the table is
               // accepted.
               setAcceptImport(true);
            }

            protected Transferable createTransferable(JComponent c)
            {
               int leadRow = table.getSelectionModel().getLeadSelectionIndex();
               int leadColumn = table.getColumnModel().getSelectionModel().getLeadSelectionIndex();
               // With no valid lead cell, for example a lead index of -1 when nothing is selected,
               // the inherited behaviour is used.
               if (leadRow >= 0 && leadRow < table.getRowCount() && leadColumn >= 0 && leadColumn < table.getColumnCount()) {
                  Object obj = table.getValueAt(leadRow, leadColumn);
                  String val = convertElementToString(table, leadRow, leadColumn, obj);
                  return new BasicTransferable(val, "<html>" + val + "</html>"); 
               } else {
                  return super.createTransferable(c);
               }
            }
         });

         // init expects an iterator of groups, so the single group for the step is wrapped in a
         // one-element list.
         Iterator<OptGroup> it = Collections.singletonList(options).iterator();
         m_optTable.init(it, true);
      }
   }
}
