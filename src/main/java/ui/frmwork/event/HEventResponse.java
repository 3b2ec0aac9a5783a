/*
 * Builds a report of GUI event response times from CSV files found under a chosen directory tree.
 * eventResponseReport shows a reused RunDialog to pick the root directory, then runs
 * searchCSVFiles as a cancellable LongTask inside a ProgressDialog. The search fills the static
 * m_summary and m_details builders, which endTask hands to a ResultsDialog. The static
 * ms_progressDialog must be assigned before the task starts, because searchCSVFiles reads its
 * TaskStatus for progress and cancellation. increaseTopleveWindowSize is a separate helper that
 * enlarges or repositions a top-level window.
 */
package ui.frmwork.event;

import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;
import com.jidesoft.dialog.StandardDialogPane;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.utils.PortingUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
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
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileFinder;
import ui.utils.file.HFileUtils;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.scroll.HScrollPane;

public class HEventResponse {


  /**
   * Set by eventResponseReport just before the task starts; searchCSVFiles reads its TaskStatus,
   * so it requires this to be non-null.
   */
  private static ProgressDialog                 ms_progressDialog  = null;
  /**
   * Report text rebuilt by each searchCSVFiles run and read by endTask after the task finishes.
   */
  private static StringBuilder                  m_details;
  private static StringBuilder                  m_summary;
  /**
   * Created on first use and then reused, so a later run reopens with the previously entered root
   * directory and keeps the parent of the first call.
   */
  private static RunDialog                      ms_runDialog;

  public static void eventResponseReport(Frame parent) {
    
    HSystem.loadRegressionFeatures();
    
    // Created and packed only once; later calls reuse the same dialog.
    if (ms_runDialog == null) {
      ms_runDialog = new RunDialog(parent);
      ms_runDialog.pack();
    }

    ms_runDialog.setLocationRelativeTo(parent);
    ms_runDialog.setVisible(true);
    // Stops without searching unless the dialog reports OK; its OK button stays disabled until the
    // root directory text is non-empty.
    if (!ms_runDialog.isOK()) {
      return;
    }

    LongTask task = new LongTask() {

      @Override
      public String getTaskTitle() {
        return "Event Response";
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
        // Runs inside the ProgressDialog task; the root directory comes from the reused
        // RunDialog's chooser.
        searchCSVFiles(ms_runDialog.m_rootChooser.getDirectoryName(true));
      }

      @Override
      public void endTask(int state) {
        // On cancel no report is shown, even though searchCSVFiles has already built report text
        // from the files parsed before the cancel.
        if (state == TaskStatus.CANCELED) {
          return;
        }
        ResultsDialog dlg = new ResultsDialog(parent, 
            m_summary.toString(), 
            m_details.toString());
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

    // Assigned before startLongTask so that the task's searchCSVFiles call can reach this dialog's
    // TaskStatus.
    ms_progressDialog = new ProgressDialog(parent, task);
    ms_progressDialog.startLongTask();
  }


  /**
   * Finds matching CSV files under dir, sums their counts per rounded time bucket and collects
   * per-test bucket values above 500, then writes m_details and m_summary. Precondition:
   * ms_progressDialog is set.
   */
  public static void searchCSVFiles(String dir) {
    
    final TaskStatus ts = ms_progressDialog.getTaskStatus();
    // The progress bar is indeterminate while the file search runs, because the file count is not
    // yet known.
    ts.setDeterminate(false);
    String pattern = "vivado_pid*.csv";
    ArrayList<File> csvFiles = HFileFinder.findFiles(dir, pattern);
    ts.setDeterminate(true);
    
    
    // responseTimes maps a bucket to its count summed across all files; longEvents maps a
    // shortened path to the sorted bucket values above 500 seen there.
    HashMap<Long, Integer> responseTimes = new HashMap<Long, Integer>();
    HashMap<String, ArrayList<Long>> longEvents = new HashMap<String, ArrayList<Long>>();

    int totalFiles = csvFiles.size();
    int grandTotalOcc = 0;
    int fileCounter = 0;
    for (File csvFile : csvFiles) {

      // Cancellation is checked once per file, so a file already being parsed is finished first;
      // the report still covers the files processed so far.
      if (ts.isCanceled()) {
        break;
      }

      ++fileCounter;
      // An empty file list skips the loop, so totalFiles is never zero here. Example: file 3 of 12
      // gives 25.0.
      double percentComplete = ((double) fileCounter / totalFiles) * 100;
      ts.changePercentComplete(percentComplete);
      ts.changeStatus("Parsing (" + fileCounter + " of " + totalFiles + ") " + HFileUtils.getAbsolutePath(csvFile));

      FileInputStream fstream = null;
      InputStreamReader inStream = null;
      BufferedReader bufferedReader = null;
      try {
        fstream = new FileInputStream(csvFile);
        inStream = new InputStreamReader(fstream, Charset.forName("UTF-8"));
        bufferedReader = new BufferedReader(inStream);

        String line;
        while((line =  bufferedReader.readLine()) != null) {
          
          if (! line.contains(",")) {
            continue;
          }
          
          // Lines that do not split into exactly two fields are skipped.
          ArrayList<String> vals = Strings.tokenizeString(line, ",");
          if (vals.size() != 2) {
            continue;
          }
          
          // Each usable line is "milliseconds,count". A line with a non-numeric field, such as a
          // header row, is skipped.
          Long ms;
          Integer occ;
          try {
            ms = Long.parseLong(vals.get(0).trim());
            occ = Integer.parseInt(vals.get(1).trim());
          } catch (NumberFormatException nfe) {
            continue;
          }

          // Group into 100ms buckets
          ms = (ms + 150) / 100;
          // Together with the line above, this rounds to the nearest hundred and adds one hundred:
          // 0 to 49 give 100, 50 to 149 give 200, and 1234 gives (1384 / 100) * 100 = 1300.
          ms = ms * 100;
          
          Integer totalOcc = responseTimes.get(ms);
          if (totalOcc == null) {
            totalOcc = 0; 
          }
          
          totalOcc += occ;
          grandTotalOcc += occ;
          
          responseTimes.put(ms, totalOcc);
          
          // The test uses the bucketed value, so raw times of 450 or more qualify: 450 becomes
          // 600, while 449 becomes 500.
          if (ms > 500) {
            String path = csvFile.getAbsolutePath();
            // Strip the top directory and the last character
            path = path.substring(dir.length() + 1, path.length() - 1);
            
            // The strip assumes the absolute path begins with dir plus one separator. Example: dir
            // /r and /r/a/TEST_WORK/vivado_pid7.csv give a/TEST_WORK/vivado_pid7.cs, then the key
            // a.
            if (path.contains("TEST_WORK")) {
              int idx = path.indexOf("TEST_WORK");
              // Cuts the path just before the separator that precedes TEST_WORK, so that all files
              // under one test case share a single key. When TEST_WORK is at index 0 the key is
              // empty.
              path = path.substring(0, Math.max(idx - 1, 0));
            }
            
            ArrayList<Long> longEventList = longEvents.get(path);
            if (longEventList == null) {
              // Each list is created together with its first value, so no list in longEvents is
              // empty; the comparator below relies on this.
              longEvents.put(path, (longEventList = new ArrayList<Long>()));
            }
            longEventList.add(ms);
            // Kept ascending after every add, so the last element is the largest bucket for that
            // key.
            Collections.sort(longEventList);
          }
          
          
        }
        // After a successful read the reader is closed here and again quietly in finally. An
        // IOException prints its trace and moves on to the next file, keeping the totals from
        // lines already read.
        bufferedReader.close();
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        if (fstream != null) {
          HFileUtils.closeQuietly(fstream);
        }
        if (inStream!= null) {
          HFileUtils.closeQuietly(inStream);
        }
        if (bufferedReader != null) {
          HFileUtils.closeQuietly(bufferedReader);
        }
      }
    }


    // Generate the details (report)
    ArrayList<Long> keys = new ArrayList<Long>(responseTimes.keySet());
    // Bucket rows are printed in ascending time order.
    Collections.sort(keys);
    m_details = new StringBuilder();
    addLine(m_details, "Top Directory:    " + dir);

    // fileCounter counts the files started, so after a cancel it is below the number found.
    String fileMsg = "Files Searched:   " + fileCounter;
    addLine(m_details, fileMsg);
    String occMsg = "Total Events Processed:    " + grandTotalOcc;
    addLine(m_details, occMsg);
    addLine(m_details, "");

    String header = "Time\t" + "Events";
    addLine(m_details, header);
    addLine(m_details, "-------------------------------------------");
    
    for (Long ms : keys) {
      Integer totalOcc = responseTimes.get(ms);
      addLine(m_details, ms + "\t" + totalOcc );
    }
    
    addLine(m_details, "Test cases with > 1s response times:");
    addLine(m_details, "------------------------------------");
    
    ArrayList<String> sortedKeys = new ArrayList<String>(longEvents.keySet());
    // Orders test keys by their largest bucket value, smallest first, using the last element of
    // each ascending list.
    Collections.sort(sortedKeys, new Comparator<String>() {
      @Override
      public int compare(String o1, String o2) {
        ArrayList<Long> list1 = longEvents.get(o1);
        ArrayList<Long> list2 = longEvents.get(o2);
        Long val1 = list1.get(list1.size()-1);
        Long val2 = list2.get(list2.size()-1);
        
        return val1.compareTo(val2);
      }
    });
    
    for (String path : sortedKeys) {
            
      String pathReport = path + ":";
      ArrayList<Long> list = longEvents.get(path);
      // Each row is the key followed by every bucket value for it, tab-separated and ascending;
      // repeats stay, because each qualifying line adds one entry.
      for (long ms :  list) {
        pathReport += "\t" + ms;
      }
      
      addLine(m_details, pathReport);
    }
    
    
    // Generate the summary...
    m_summary = new StringBuilder();
    String msg = "The report below lists the event response times sorted by time.";
    m_summary.append(msg);
  }

  private static void addLine(StringBuilder report, String s) {
    report.append(s).append("\n");
  }

  /**
   * Asks for the root directory; OK is disabled at construction and re-evaluated by enableOK
   * whenever the chooser's text changes.
   */
  private static class RunDialog extends BaseMsgDialog {

    private HFileChooserPanel  m_rootChooser;

    public RunDialog(Frame parent) {
      super(parent, "Calculate Event Response Time");
      createPanels();
      m_okButton.setEnabled(false);
    }

    @Override
    protected String getInfoText() {
      return "This utility will scan a regression tree and aggregate the AWT Event response times as captured in vivado_pid<xxxx>.csv";
    }

    @Override
    protected Component createActionContent() {

      GridPanel gp = (GridPanel) getBorderedPanel("Root Directory");

      m_rootChooser = new HFileChooserPanel(getParent(), "Root Directory", "", 
          true, true,
          (HResource) null);
      gp.addComponent(0, 0, m_rootChooser, true);

      // Every insert, removal or attribute change in the text field re-evaluates the OK button.
      m_rootChooser.getTextField().getDocument().addDocumentListener(
          new DocumentListener() {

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

      GridPanel panel = new GridPanel(false, new Insets(3, 0, 0, 0));
      panel.addComponent(0, 0, gp, true);
      return panel;
    }

    private void enableOK() {
      // Only emptiness is checked; any non-empty text enables OK, whether or not it names an
      // existing directory.
      m_okButton.setEnabled(!m_rootChooser.getTextField().getText().isEmpty());
    }
  }

  /**
   * Shows the summary beside an information icon, a fixed button row, and a details area holding
   * the report, with a copy option on right-click.
   */
  private static class ResultsDialog extends StandardDialog implements
      ClipboardOwner {

    public JComponent m_detailsPanel;
    private JTextArea m_textArea;
    private String  m_details;
    private String  m_summary;

    /**
     * Only stores the texts; createContentPanel and createDetailsPanel read them when the dialog
     * builds its pane.
     */
    public ResultsDialog(Frame parent, String summary, String details) throws HeadlessException {
      super(parent, "Regression Report");
      m_summary = summary;
      m_details = details;
    }

    @Override
    public JComponent createBannerPanel() {
      return null;
    }

    public JComponent createDetailsPanel() {

      m_textArea = new JTextArea(m_details) {

        @Override
        public boolean getScrollableTracksViewportWidth() {
          // Size to the viewport width; lines wider than the viewport
          // are clipped
          return true;
        }

        @Override
        public boolean getScrollableTracksViewportHeight() {
          return false;
        }

      };

      // Asks for a preferred height of 100 rows; the scroll pane and the scaled 600 by 500
      // preferred panel size limit what is visible at once.
      m_textArea.setRows(100);
      m_textArea.setFont(HLookAndFeelUtils.createFont("Monospaced"));
      m_textArea.setEditable(false);
      m_textArea.setBackground(Color.WHITE);
      // Each right-click builds a new one-item popup; its item copies the whole text through
      // copyContent.
      m_textArea.addMouseListener(new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent e) {
          if (SwingUtilities.isRightMouseButton(e)) {

            JPopupMenu p = new HPopupMenu((String) null);
            JMenuItem item = new HMenuItem("Copy Content", RDIResource.HExceptionDialog_COPY_CONTENT);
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
      JScrollPane sp = new HScrollPane(m_textArea);
      sp.getViewport().setBackground(Color.WHITE);
      sp.setHorizontalScrollBarPolicy(HScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
      sp.setVerticalScrollBarPolicy(HScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
      panel.add(sp);
      panel.add(label, BorderLayout.BEFORE_FIRST_LINE);
      label.setLabelFor(m_textArea);
      panel.setPreferredSize(SwingUtils.scaleSize(new Dimension(600, 500)));
      panel.setBorder(SwingUtils.createEmptyBorder(0, 10, 10, 10)); // Gutters
      return panel;

    }

    @Override
    protected StandardDialogPane createStandardDialogPane() {
      /*
       * Create a Standard Dialog Pane and layout components in layoutComponents
       * manually
       */
      return new DefaultStandardDialogPane() {
        @Override
        protected void layoutComponents(Component bannerPanel,
            Component contentPanel, ButtonPanel buttonPanel) {
          // Replaces the default pane layout with a vertical box: banner and content first, then
          // the buttons at fixed size, then the details panel, which takes the remaining height.
          setLayout(new JideBoxLayout(this, JideBoxLayout.Y_AXIS));
          if (bannerPanel != null) {
            add(bannerPanel);
          }

          if (contentPanel != null) {
            add(contentPanel);
          }

          add(buttonPanel, JideBoxLayout.FIX);
          // The details panel is created here, during layout, so m_detailsPanel stays null until
          // the pane is laid out; the Details toggle reads it.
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

      HButton okButton = new HButton("OK", null);
      HButton detailButton = new HButton((HResource) null);

      buttonPanel.addButton(okButton, ButtonPanel.AFFIRMATIVE_BUTTON);
      buttonPanel.addButton(detailButton, ButtonPanel.OTHER_BUTTON);

      detailButton.setVisible(false);

      // This action replaces the button's OK text with Continue; it hides and then disposes the
      // dialog.
      okButton.setAction(new AbstractAction("Continue") {
        @Override
        public void actionPerformed(ActionEvent e) {
          setVisible(false);
          dispose();
        }
      }, RDIResource.HExceptionDialog_CONTINUE);

      detailButton.setAction(new AbstractAction("Details >>") {
        @Override
        public void actionPerformed(ActionEvent e) {
          // Toggles the details panel, swaps the arrow in the button label and packs, so the
          // dialog resizes to the new content.
          if (m_detailsPanel.isVisible()) {
            m_detailsPanel.setVisible(false);
            putValue(NAME, "Details >>");
            putValue(LONG_DESCRIPTION, "");
            putValue(SHORT_DESCRIPTION, "");
            pack();
          } else {
            m_detailsPanel.setVisible(true);
            putValue(NAME, "Details <<");
            putValue(LONG_DESCRIPTION, "");
            putValue(SHORT_DESCRIPTION, "");
            pack();
          }
        }
      });
      HToolTipUtils.setToolTipText(detailButton, "Show regression test m_details");

      // Using one action as both the default and the cancel action makes the default-button key
      // and the dialog's cancel key both close it.
      setDefaultCancelAction(okButton.getAction());
      setDefaultAction(okButton.getAction());
      getRootPane().setDefaultButton(okButton);

      buttonPanel.setBorder(SwingUtils.createEmptyBorder(10, 10, 10, 10));
      buttonPanel.setSizeConstraint(1);
      return buttonPanel;
    }

    private void copyContent() {
      // Grab the default system Toolkit and clipboard
      Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();

      // Wrap the String and place it on the clipboard, making this class
      // the owner of the trxn
      StringSelection ss = new StringSelection(m_textArea.getText());
      // Passing the dialog as owner means lostOwnership is called when other content later
      // replaces this on the clipboard.
      cb.setContents(ss, this);
    }

    @Override
    public void lostOwnership(Clipboard clipboard, Transferable contents) {
      // do nothing.
    }
  }

  /**
   * Queued on the event thread. On Windows, with a local screen wider than 1600 pixels and a
   * JFrame, the frame is maximized and then inset: maximized bounds of 1920 by 1080 at 0,0 become
   * 1870 by 1010 at 20,20. Otherwise the window grows by 250 by 100 and moves to 10,10, so 800 by
   * 600 becomes 1050 by 700.
   */
  public static void increaseTopleveWindowSize(final Window window) {
    SwingUtilities.invokeLater(() -> {
      Rectangle maxBounds = PortingUtils.getLocalScreenBounds();
      Rectangle rect;
      if (HSystem.isWindows() && maxBounds.width > 1600 && window instanceof JFrame) {
        SwingUtils.maximizeFrame((JFrame) window);
        rect = window.getBounds();
        rect.x += 20;
        rect.y += 20;

        rect.width -= 50;
        rect.height -= 70;
      } else {
        rect = window.getBounds();
        rect.width += 250;
        rect.height += 100;
        rect.x = 10;
        rect.y = 10;
      }

      window.setBounds(rect);
    });
  }  
}
