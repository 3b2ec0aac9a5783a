/*
 * Builds an event coverage report for a regression tree. It scans the UI Java sources for Tcl
 * event listener registrations, then scans every *.OUTPUT file under a chosen root for event
 * lines, and lists which registered events show up in those outputs. regressionReport shows a
 * reusable directory dialog, then runs both scans in a cancellable long task whose progress dialog
 * supplies the TaskStatus that both scans read. The scans share the static ms_events map, so the
 * source scan must finish before the output scan marks hits. The output scan also writes the
 * static report text that endTask passes to ResultsDialog, and the Testable Only checkbox plus the
 * skip list filter which events are counted.
 */
package ui.frmwork.regression;

import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;
import com.jidesoft.dialog.StandardDialogPane;
import com.jidesoft.swing.JideBoxLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import ui.data.common.TaskStatus;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileFinder;
import ui.utils.file.HFileUtils;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.scroll.HScrollPane;

public class HRegressionEvents {
   /**
    * Assigned just before the task starts; both scan methods read its TaskStatus, so they can only
    * run after regressionReport has set it.
    */
   private static ProgressDialog ms_progressDialog = null;
   /**
    * Report text built at the end of searchOutputFiles and read by endTask; a new builder is made
    * on each run.
    */
   private static StringBuilder m_details;
   private static StringBuilder m_summary;
   /**
    * Created on the first call and kept, so later runs reopen the same dialog with the previous
    * root directory and checkbox state.
    */
   private static RunEventsDialog ms_runDialog;
   /**
    * Event-name prefixes from the skip file; isCensored matches them with startsWith, so one entry
    * can hide a whole family of events.
    */
   private static ArrayList<String> ms_censoredEvents = new ArrayList<String>();
   /**
    * Maps an event name to (registered in source, seen in output): (true,false) is uncovered,
    * (true,true) is covered and (false,true) is unregistered; (false,false) is never stored.
    * TreeMap order keeps every report section sorted by name.
    */
   private static TreeMap<String, Pair<Boolean, Boolean>> ms_events = new TreeMap<String, Pair<Boolean, Boolean>>();

   /**
    * Run the event coverage report on a regression tree
    *
    * @param parent - parent frame
    */
   public static void regressionReport(final Frame parent) {
      HSystem.loadRegressionFeatures();

      if (ms_runDialog == null) {
         ms_runDialog = new RunEventsDialog(parent);
         ms_runDialog.pack();
      }

      ms_runDialog.setLocationRelativeTo(parent);
      ms_runDialog.setVisible(true);

      // A dialog dismissed without OK ends here, before the skip file is read or any task is
      // started.
      if (!ms_runDialog.isOK()) {
         return; // canceled
      }

      // read skipevent.txt - don't include these events in the count
      HRegressionUtils.getCensoredStrings(ms_censoredEvents, "skipevent.txt");

      LongTask task = new LongTask() {
         @Override
         public String getTaskTitle() {
            return "Regression Event Report";
         }

         @Override
         public String getTaskInitialMessage() {
            return "Searching Files";
         }

         @Override
         public boolean canCancelTask() {
            return true;
         }

         @Override
         public void runTask() throws CommandFailedException {
            // Cleared first so a rerun carries no flags from an earlier report; the source scan
            // runs before the output scan so output hits update registered entries instead of
            // being recorded as unregistered.
            ms_events.clear();
            searchSourceFiles();
            searchOutputFiles(ms_runDialog.m_rootChooser.getDirectoryName(true));
         }

         @Override
         public void endTask(int state) {
            // On cancel the report is dropped here; m_summary and m_details are only read on the
            // path that was not canceled.
            if (state == TaskStatus.CANCELED) {
               return; // user canceled - don't show report
            }

            // m_summary and m_details were built by searchOutputFiles during runTask.
            ResultsDialog dlg = new ResultsDialog(parent, m_summary.toString(), m_details.toString());
            dlg.pack();
            dlg.setLocationRelativeTo(null);
            dlg.setVisible(true);
         }

         @Override
         public boolean isIndeterminate() {
            return false;
         }

         @Override
         public boolean showProgressBarImmediately() {
            return true;
         }
      };

      // start progress dialog
      ms_progressDialog = new ProgressDialog(parent, task);
      // ms_progressDialog is assigned before this call because the scans read its task status.
      ms_progressDialog.startLongTask();
   }

   /**
    * Search through source code for Tcl events being processed
    */
   public static void searchSourceFiles() {
      TaskStatus ts = ms_progressDialog.getTaskStatus();
      // The number of files is unknown while searching, so progress stays indeterminate until the
      // list is complete.
      ts.setDeterminate(false);

      String dir = HSystem.getRdiBaseRootDir() + "/../../src/shared/ui";
      String pattern = "*.java";
      ArrayList<File> sourceFiles = HFileFinder.findFiles(dir, pattern);

      dir = HSystem.getRdiBaseRootDir() + "/../../src/products/planAhead/ui";
      // Both UI source trees under the base root are merged into one list, so the counter and
      // percentage span both.
      sourceFiles.addAll(HFileFinder.findFiles(dir, pattern));

      ts.setDeterminate(true);
      int totalFiles = sourceFiles.size();
      int fileCounter = 0;

      for (File sourceFile : sourceFiles) {
         // Checked once per file, so a cancel takes effect after the current file; events found so
         // far stay in ms_events.
         if (ts.isCanceled()) {
            break;
         }
         
         fileCounter++;
         // Example: file 3 of 12 gives 3 / 12.0 * 100 = 25.0. An empty list skips the loop, so no
         // division by zero is reached.
         double percentComplete = (fileCounter / (double) totalFiles) * 100.0;
         ts.changePercentComplete(percentComplete);
         ts.changeStatus("Parsing (" + fileCounter + " of " + totalFiles + ") " + HFileUtils.getAbsolutePath(sourceFile));

         // open a file reader
         FileInputStream fstream = null;
         InputStreamReader inStream = null;
         BufferedReader bufferedReader = null;

         try {
            fstream = new FileInputStream(sourceFile);
            // use a special UTF-8 encoder to read unicode
            inStream = new InputStreamReader(fstream, Charset.forName("UTF-8"));
            // open the file for reading
            bufferedReader = new BufferedReader(inStream);

            String line;
            while ((line = bufferedReader.readLine()) != null) {
               // Only lines that register listeners on the two event-type classes count; other
               // uses of those types are ignored.
               if (line.contains("addListener(RDITclEventType") || line.contains("addListener(SharedTclEventType")) {

                  // TclEventType is 12 characters, so +13 also skips the dot: for
                  // addListener(RDITclEventType.FOO, this) start points at F and end at the first
                  // comma, giving FOO.
                  int startIndex = line.indexOf("TclEventType") + 13;
                  int endIndex = line.indexOf(",");
                  int commentIndex = line.indexOf("//");
               
                  // Skips a line whose first comma comes before the name, or whose // starts
                  // before the name, so commented-out registrations are not counted; a trailing
                  // comment after the name is allowed.
                  if (startIndex >= 0 && endIndex >= 0 && startIndex < endIndex && (commentIndex < 0 || commentIndex >= startIndex)) {
                     String event = line.substring(startIndex, endIndex);

                     // check if there are unwanted spaces: addListener(RDITclEventType.AN_EVENT,this, ...)
                     if (event.contains(" ")) {
                        // Keeps only the text before the first space, e.g. FOO followed by a space
                        // before the comma becomes FOO.
                        event = event.substring(0, event.indexOf(" "));
                     }

                     // Only the first registration creates the entry; repeats in other files leave
                     // the existing pair unchanged.
                     if (!ms_events.containsKey(event)) {
                        ms_events.put(event, new Pair<Boolean, Boolean>(true, false));
                     }
                  }
               }
            }
            // close the file
            bufferedReader.close();
         } catch (IOException e) {
            // A read failure is printed and the scan goes on with the next file.
            e.printStackTrace();
         } finally {
            // The finally block quietly closes each reader that was created, covering the case
            // where an exception interrupts the read before the close above.
            if (fstream != null) {
               HFileUtils.closeQuietly(fstream);
            }

            if (inStream != null) {
               HFileUtils.closeQuietly(inStream);
            }

            if (bufferedReader != null) {
               HFileUtils.closeQuietly(bufferedReader);
            }
         }
      }
   }

   /**
    * Search through all output files to determine if the defined event is tested
    *
    * @param dir - directory to start looking from
    */
   public static void searchOutputFiles(String dir) {
      TaskStatus ts = ms_progressDialog.getTaskStatus();
      ts.setDeterminate(false);

      String pattern = "*.OUTPUT";
      ArrayList<File> allOutputFiles = HFileFinder.findFiles(dir, pattern);

      ts.setDeterminate(true);
      int totalFiles = allOutputFiles.size();
      int fileCounter = 0;

      for (File outputFile : allOutputFiles) {
         // As in the source scan, cancel is checked per file, and the report below is still built
         // from whatever was read.
         if (ts.isCanceled()) {
            break;
         }

         fileCounter++;
         double percentComplete = (fileCounter / (double) totalFiles) * 100.0;
         ts.changePercentComplete(percentComplete);
         ts.changeStatus("Parsing (" + fileCounter + " of " + totalFiles + ") " + HFileUtils.getAbsolutePath(outputFile));

         // open a file reader
         FileInputStream fstream = null;
         InputStreamReader inStream = null;
         BufferedReader bufferedReader = null;

         try {
            fstream = new FileInputStream(outputFile);
            // use a special UTF-8 encoder to read unicode
            inStream = new InputStreamReader(fstream, Charset.forName("UTF-8"));
            // open the file for reading
            bufferedReader = new BufferedReader(inStream);

            String line;
            while ((line = bufferedReader.readLine()) != null) {
               // Event lines in output files begin with three asterisks and two spaces.
               if (line.startsWith("***  ")) {
                  int startIndex = line.indexOf("***  ") + 5;
                  // The name ends one character before the first parenthesis: for "***  FOO (x)"
                  // start is 5, ( is at 9 and end is 8, giving FOO. A line with no ( gives end -2
                  // and is skipped.
                  int endIndex = line.indexOf("(") - 1;
               
                  if (startIndex >= 0 && endIndex >= 0 && startIndex < endIndex) {
                     String event = line.substring(startIndex, endIndex);

                     // A registered entry gets its second flag set; the Pair is changed in place,
                     // so the put stores the same object again.
                     if (ms_events.containsKey(event)) {
                        // entry already exists, update it
                        Pair<Boolean, Boolean> value = ms_events.get(event);
                        value.setSecond(true);
                        ms_events.put(event, value);
                     } else {
                        // entry doesn't exist yet but was sent to the GUI (unregistered Tcl Event)
                        ms_events.put(event, new Pair<Boolean, Boolean>(false, true));
                     }
                  }
               }
            }
            // close the file
            bufferedReader.close();
         } catch (IOException e) {
            e.printStackTrace();
         } finally {
            if (fstream != null) {
               HFileUtils.closeQuietly(fstream);
            }

            if (inStream != null) {
               HFileUtils.closeQuietly(inStream);
            }

            if (bufferedReader != null) {
               HFileUtils.closeQuietly(bufferedReader);
            }
         }
      }
      
      // Censored events are skipped in the counters too, so the totals match the filtered lists
      // below.
      int testedEvents = 0;
      int registeredEvents = 0;
      int unRegisteredEvents = 0;

      for (Map.Entry<String, Pair<Boolean, Boolean>> entry : ms_events.entrySet()) {  
         if (isCensored(entry.getKey())) {
            continue;
         }
         
         Pair<Boolean, Boolean> value = entry.getValue();
         // Only registered events form the coverage denominator; unregistered ones are counted
         // apart and never change the percentage.
         if (value.getFirst()) {
            // registered
            registeredEvents++;
            if (value.getSecond()) {
               // registered and tested
               testedEvents++;
            }
         } else {
            // not registered, but somehow received by the GUI
            unRegisteredEvents++;
         }
      }
      
      // A fresh builder each run, so earlier report text is never appended to.
      m_details = new StringBuilder();
      addLine(m_details, "Top Directory:    " + dir);
      String fileMsg = "Files Searched:   " + fileCounter;
      // After a cancel fewer files were read than found, e.g. Files Searched: 3 of 10.
      if (fileCounter != totalFiles) {
         fileMsg += " of " + totalFiles;
      }
      addLine(m_details, fileMsg);
      // Truncated, not rounded: 7 of 9 is 77.7 and prints 77%. With no registered events the
      // percentage is 0.
      int percent = (registeredEvents > 0) ? (int) ((testedEvents / (double) registeredEvents) * 100.0) : 0;
      addLine(m_details, "Events Covered: " + testedEvents + " of " + registeredEvents + " (" + percent + "%)");
      addLine(m_details, "Unregistered events: " + unRegisteredEvents);
      addLine(m_details, "");
      addLine(m_details, "Uncovered events (registered but not tested)");
      addLine(m_details, "--------------------------------------------");
      
      // Each section walks the sorted map again with the same censor filter, so names appear
      // alphabetically within every section.
      for (Map.Entry<String, Pair<Boolean, Boolean>> entry : ms_events.entrySet()) {  
         if (isCensored(entry.getKey())) {
            continue;
         }
         
         Pair<Boolean, Boolean> value = entry.getValue();
         if (value.getFirst() && !value.getSecond()) {
            // registered but not tested
            addLine(m_details, entry.getKey());
         }
      }
      
      addLine(m_details, "");
      addLine(m_details, "Unregistered events (sent to GUI but GUI isn't listening)");
      addLine(m_details, "---------------------------------------------------------");
      
      for (Map.Entry<String, Pair<Boolean, Boolean>> entry : ms_events.entrySet()) {  
         if (isCensored(entry.getKey())) {
            continue;
         }

         Pair<Boolean, Boolean> value = entry.getValue();
         if (!value.getFirst() && value.getSecond()) {
            // not registered - but somehow received by the GUI
            addLine(m_details, entry.getKey());
         }
      }
      
      addLine(m_details, "");
      addLine(m_details, "Covered events (registered and tested)");
      addLine(m_details, "--------------------------------------");
      
      for (Map.Entry<String, Pair<Boolean, Boolean>> entry : ms_events.entrySet()) {  
         if (isCensored(entry.getKey())) {
            continue;
         }
         
         Pair<Boolean, Boolean> value = entry.getValue();
         if (value.getFirst() && value.getSecond()) {
            // registered and tested
            addLine(m_details, entry.getKey());
         }
      }

      // The skip list is only printed when it was actually applied, that is when Testable Only is
      // selected.
      if (ms_runDialog.m_testableOnly.isSelected()) {
         addLine(m_details, "");
         addLine(m_details, "Skipped events (from skipevents.txt)");
         addLine(m_details, "--------------------------------------------");

         for (String censoredEvent : ms_censoredEvents) {
            addLine(m_details, censoredEvent);
         }
      }
      
      // The summary names only the root directory; all counts and lists are in m_details.
      m_summary = new StringBuilder();
      String msg = "The report below lists the Tcl events found in all OUTPUT files under " + dir;
      m_summary.append(msg);
   }

   private static void addLine(StringBuilder report, String s) {
      report.append(s).append("\n");
   }

   private static boolean isCensored(String event) {
      // With Testable Only cleared nothing is censored. Matching is by prefix: an entry FOO hides
      // both FOO and FOO_BAR.
      if (ms_runDialog.m_testableOnly.isSelected()) {
         for (String censoredEvent : ms_censoredEvents) {
            if (event.startsWith(censoredEvent)) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Dialog to choose directory containing files to regress
    */
   private static class RunEventsDialog extends BaseMsgDialog {
      private HFileChooserPanel m_rootChooser;
      private HCheckBox m_testableOnly;

      public RunEventsDialog(Frame parent) {
         super(parent, "Run Event Report");
         createPanels();

         // OK starts disabled and is turned on by enableOK once the root field holds text.
         m_okButton.setEnabled(false);
      }

      @Override
      protected String getInfoText() {
         return "This utility will scan a regression tree and report on the Vivado events that appear in them. ";
      }

      @Override
      protected Component createActionContent() {
         GridPanel gp = getBorderedPanel("Root Directory");
         m_rootChooser = new HFileChooserPanel(getParent(), "Root Directory", "", true, true, (HResource) null);
         gp.addComponent(0, 0, m_rootChooser, true);

         // Every insert, removal or attribute change in the root path field rechecks whether OK
         // may be enabled.
         m_rootChooser.getTextField().getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void removeUpdate(DocumentEvent e) {
               enableOK();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
               enableOK();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
               enableOK();
            }
         });

         int gridy = 0;
         GridPanel panel = new GridPanel(false, new Insets(3, 0, 0, 0));
         // The bordered chooser takes row 0 and gridy then becomes 1, so the checkbox lands on the
         // next row.
         panel.addComponent(0, gridy++, gp, true);

         m_testableOnly = panel.createCheckBox(0, gridy,
                 "Testable Only - only include events that can be tested ",
                 true, (HResource)null, true, true);

         return panel;
      }

      private void enableOK() {
         // Any non-empty text enables OK; whether the path exists is not checked here.
         m_okButton.setEnabled(!m_rootChooser.getTextField().getText().isEmpty());
      }
   }

   /**
    * Dialog showing the event report
    */
   private static class ResultsDialog extends StandardDialog implements ClipboardOwner {
      public JComponent m_detailsPanel;
      private JTextArea m_textArea;
      private String m_details;
      private String m_summary;

      /**
       * The text is only stored here; createContentPanel and createDetailsPanel read it when the
       * panes are built.
       */
      public ResultsDialog(Frame parent, String summary, String details) throws HeadlessException {
         super(parent, "Event Report");
         m_summary = summary;
         m_details = details;
      }

      @Override
      public JComponent createBannerPanel() {
         return null;
      }

      public JComponent createDetailsPanel() {
         // Tracking the viewport width keeps the text area as wide as the scroll view, while not
         // tracking height lets the tall text scroll vertically.
         m_textArea = new JTextArea(m_details) {
            @Override
            public boolean getScrollableTracksViewportWidth() {
               return true;
            }

             @Override
            public boolean getScrollableTracksViewportHeight() {
                return false;
            }
        };

         m_textArea.setRows(100);
         m_textArea.setFont(HLookAndFeelUtils.createFont("Monospaced"));
         m_textArea.setEditable(false);
         m_textArea.setBackground(Color.WHITE);
         // A new popup with a single Copy Content item is built on each right-button press.
         m_textArea.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
               if (SwingUtilities.isRightMouseButton(e)) {
                  JPopupMenu p = new HPopupMenu();
                  JMenuItem item = new HMenuItem("Copy Content", (HResource) null);
                  item.addActionListener(new ActionListener() {
                     @Override
                     public void actionPerformed(ActionEvent e) {
                        copyContent();
                     }
                  });
                  p.add(item);
                  SwingUtils.showPopup(p, m_textArea, e);
               }
            }
         });

         HLabel label = new HLabel("Details:");

         JPanel panel = new JPanel(new BorderLayout(6, 6));

         // Horizontal scrollbar
         JScrollPane sp = new HScrollPane(m_textArea);
         sp.getViewport().setBackground(Color.WHITE);
         sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
         sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
         panel.add(sp);

         panel.add(label, BorderLayout.PAGE_START);
         label.setLabelFor(m_textArea);

         // The preferred size sets the initial packed size to 600 by 500 whatever the length of
         // the report.
         panel.setPreferredSize(new Dimension(600, 500));
         panel.setBorder(SwingUtils.createEmptyBorder(0, 10, 10, 10));
         return panel;
      }

      @Override
      protected StandardDialogPane createStandardDialogPane() {
         return new DefaultStandardDialogPane() {
            @Override
            protected void layoutComponents(Component bannerPanel, Component contentPanel, ButtonPanel buttonPanel) {
               // Stacks top to bottom: banner (null here, so skipped), summary content, a
               // fixed-height button row, then the details panel, which takes the extra space as
               // the dialog grows.
               setLayout(new JideBoxLayout(this, JideBoxLayout.Y_AXIS));

               if (bannerPanel != null) {
                  add(bannerPanel);
               }
               if (contentPanel != null) {
                  add(contentPanel);
               }
               add(buttonPanel, JideBoxLayout.FIX);

               // m_detailsPanel is only created here, so the Details action relies on layout
               // having run; it starts visible, so the report shows without pressing Details.
               m_detailsPanel = createDetailsPanel();
               add(m_detailsPanel, JideBoxLayout.VARY);
               m_detailsPanel.setVisible(true);
            }
         };
      }

      @Override
      public JComponent createContentPanel() {
         JPanel panel = new JPanel(new BorderLayout(10, 10));
         panel.setBorder(SwingUtils.createEmptyBorder(10, 10, 10, 10));
         HMultilineLabel label = new HMultilineLabel(m_summary);

         Icon icon = UIManager.getIcon("OptionPane.informationIcon");
         JLabel iconLabel = new HLabel(icon);

         panel.add(iconLabel, BorderLayout.WEST);
         panel.add(label, BorderLayout.CENTER);
         return panel;
      }

      @Override
      public ButtonPanel createButtonPanel() {
         ButtonPanel buttonPanel = new ButtonPanel();
         HButton okButton = new HButton("OK", (HResource) null);
         HButton detailButton = new HButton((HResource) null);

         buttonPanel.addButton(okButton, ButtonPanel.AFFIRMATIVE_BUTTON);
         buttonPanel.addButton(detailButton, ButtonPanel.OTHER_BUTTON);

         // The Details button is added but hidden; its action still toggles the panel if invoked.
         detailButton.setVisible(false);

         String tip = "Continue";
         okButton.setAction(new AbstractAction("Continue") {
            @Override
            public void actionPerformed(ActionEvent e) {
               // Continue only closes the dialog, and the report text goes with it.
               setVisible(false);
               dispose();
            }
         }, (HResource) null);

         tip = "Details";
         detailButton.setAction(new AbstractAction("Details >>") {
            @Override
            public void actionPerformed(ActionEvent e) {
               // Toggles the details panel, relabels the button to point the other way, and
               // repacks so the dialog shrinks or grows to fit.
               if (m_detailsPanel.isVisible()) {
                  m_detailsPanel.setVisible(false);
                  putValue(Action.NAME, "Details >>");
                  putValue(Action.LONG_DESCRIPTION, "");
                  putValue(Action.SHORT_DESCRIPTION, "");
                  pack();
               } else {
                  m_detailsPanel.setVisible(true);
                  putValue(Action.NAME, "Details <<");
                  putValue(Action.LONG_DESCRIPTION, "");
                  putValue(Action.SHORT_DESCRIPTION, "");
                  pack();
               }
            }
         });

         HToolTipUtils.setToolTipText(detailButton, "Show regression test m_details");

         // One close action serves as both default and cancel action, and OK is the root pane
         // default button, so the usual accept and escape keys both close the report.
         setDefaultCancelAction(okButton.getAction());
         setDefaultAction(okButton.getAction());
         getRootPane().setDefaultButton(okButton);

         buttonPanel.setBorder(SwingUtils.createEmptyBorder(10, 10, 10, 10));
         buttonPanel.setSizeConstraint(1);
         return buttonPanel;
      }

      private void copyContent() {
         Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
         // Copies the whole report text, not just a selection, with this dialog registered as
         // clipboard owner.
         StringSelection ss = new StringSelection(m_textArea.getText());
         cb.setContents(ss, this);
      }

      @Override
      public void lostOwnership(Clipboard clipboard, Transferable contents) {
         // Do nothing - not needed
      }
   }
}
