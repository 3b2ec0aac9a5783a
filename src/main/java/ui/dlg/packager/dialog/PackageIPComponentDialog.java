/*
 * Lets the user choose the file name and folder for the .zip archive of a packaged IP and checks
 * that choice before packaging. The inner ArchiveNameChooser holds a name field, a folder chooser
 * and a preview label that shows the full archive path, refreshed from key and selection
 * listeners. The name starts as the project name and is swapped for the component's VLNV joined
 * with "_" while it still matches that default. updateArchiveName also replaces it, but only until
 * showDialog sets m_dialog_opened. onOK and a Next/Finish transition both run the same chain of
 * checks. The transition then updates the docs file group, runs the integrity check and starts
 * archiving, firing a project event from a callback.
 */
package ui.dlg.packager.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.data.coregen.IPComponentDefinition;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.filechooser.helper.HFileChooserListenerHelper;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.packager.generated.PackagerTasks;
import ui.dlg.packager.utils.ComponentEditorPanel;
import ui.dlg.packager.utils.IPComponentUtils;
import ui.dlg.packager.utils.LineBorderPanel;
import ui.dlg.packager.utils.WizardPageHelper;
import ui.dlg.packager.utils.engine.IntegrityCheckUtils;
import ui.dlg.packager.utils.engine.PackagerLongTask;
import ui.dlg.project.ProjectNameChooser;
import ui.frmwork.event.HEvent;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.packager.IpPackagerView;

/**
 * m_archiveNameChooser is created lazily by getPackagerContent, so the accessors below that use it
 * rely on that method having run during init().
 */
public class PackageIPComponentDialog extends PackagerDialog {

  private ArchiveNameChooser m_archiveNameChooser;
  /**
   * Set by showDialog and never cleared here. Once true, updateArchiveName no longer overwrites
   * the name field.
   */
  private boolean m_dialog_opened = false;

  /**
   * PackageIPComponentDialog Constructor.
   *
   * @param parent IpPackagerView
   */
  public PackageIPComponentDialog(IpPackagerView parent) {
    super(parent);
    setShowInfo(true);
    init();
    setPreferredWidth(SwingUtils.scaleSize(500f));
  }

  @Override
  protected String getDialogTitle() {
    return "Edit Archived Packager IP";
  }

  @Override
  protected ComponentEditorPanel getPackagerContent() {
    // The lazy check makes every call return the same panel, so the fields the user edits are the
    // ones read later.
    if (m_archiveNameChooser == null) {
      m_archiveNameChooser = new ArchiveNameChooser(this, "Choose location for your packaged IP.");
    }
    return m_archiveNameChooser;
  }

  @Override
  protected String getInfoText() {
    return "Modify the name/location of the IP if desired, if left as default, it will override. You should Re-package the IP for these changes to persist.";
  }

  @Override
  protected JComponent createInfoContent() {
    return getInfoComponent();
  }

  public String getArchiveNameAndLocation() {
    return m_archiveNameChooser.getArchiveNameAndLocation();
  }

  /**
   * A value Strings.isValid rejects is returned unchanged. Otherwise the width limit goes to
   * Strings.truncateFromFront with null font metrics, unlike updatePreview, which measures with a
   * real font.
   */
  public String getArchiveNameAndLocation(int maxWidth, boolean isIncludeEllipsis) {
    String archiveNameAndLocation = getArchiveNameAndLocation();

    if (!Strings.isValid(archiveNameAndLocation)) {
      return archiveNameAndLocation;
    }

    return Strings.truncateFromFront(archiveNameAndLocation, null, maxWidth, isIncludeEllipsis);
  }

  @Override
  public void onOK() {
    // If any check fails, the dialog stays open; the failing check has already shown its own
    // message. On success a project event with this dialog as its source is fired before the
    // dialog closes.
    if (!m_archiveNameChooser.checkArchiveNameAndLocation()) {
      return;
    }
    m_parent.getProjectTab().getProject().fireEvent(new HEvent(285, this));
    closeDialog();
  }

  public void updateArchiveName() {
    m_archiveNameChooser.updateArchiveName();
  }

  @Override
  public void showDialog() {
    // The flag is set before super.showDialog, so it is already in place while the dialog is
    // showing.
    m_dialog_opened = true;
    super.showDialog();
  }

  /**
   * A panel that allows user to specify the archive name and location of the component.
   *
   */
  private class ArchiveNameChooser extends LineBorderPanel {
    /**
     * The parent component is used as the owner of every message box shown by the checks below.
     */
    private final Component m_parentComponent;

    private final String m_title;

    private HTextField m_archNameTF;

    private HFileChooserPanel m_locationChooser;

    private HLabel m_locationLB;
    private HLabel m_previewLB;
    private HLabel m_nameLB;

    /**
     * ArchiveNameChooser Constructor.
     *
     * @param parent Component
     * @param title String
     */
    private ArchiveNameChooser(Component parent, String title) {
      // updateFromCore must follow initComponents because it reads m_archNameTF, which
      // initComponents creates.
      m_parentComponent = parent;
      setComponent(m_parent.getCurrentComponent());
      m_title = title;
      initComponents();
      updateFromCore(m_parent.getCurrentComponent());
    }

    /**
     * A location starting with "$" is returned as it is, with no name or extension added.
     * Otherwise the path is folder + separator + name with a "zip" extension, canonicalised:
     * /tmp/out and acme_ip give /tmp/out/acme_ip.zip.
     */
    public String getArchiveNameAndLocation() {
      String archDir = getArchiveLocation();
      if (archDir.startsWith("$")) {
        return archDir;
      }
      archDir = HFileUtils.appendExtension(HFileUtils.appendFileSeparator(archDir) + getArchiveName(), "zip");
      File f = new File(archDir);
      return HFileUtils.getCanonicalPath(f);
    }

    public String getArchiveName() {
      return m_archNameTF.getText();
    }

    /**
     * Does nothing once the dialog has been shown, so a name typed by the user is not replaced.
     */
    public void updateArchiveName() {
      if (!m_dialog_opened) {
        IPComponentDefinition currentComponent = m_parent.getCurrentComponent();
        m_archNameTF.setText(IPComponentUtils.getVLNV(currentComponent, "_"));
        updatePreview();
      }
    }

    private String getArchiveLocation() {
      // A lone "~" becomes the home directory; a path such as "~/ip" is expanded by the file
      // chooser helper. Any other text is returned unchanged.
      String dir = m_locationChooser.getDirectoryName(false);
      if (dir.equals("~")) {
        dir = HSystem.getHomeDir();
      } else if (dir.startsWith("~")) {
        dir = HFileChooserListenerHelper.processTilda(dir);
      }
      return dir;
    }

    public void initComponents() {
      setLayout(new BorderLayout());

      GridPanel panel = new GridPanel();

      int gridx = 0;
      int gridy = 0;

      // The default folder is the parent of the project directory: /work/proj gives /work. If
      // there is no parent, or it is missing or not writable, the projects root is used instead.
      String archName = m_parent.getProjectTab().getProject().getName();
      String archRoot = new File(m_parent.getProjectTab().getProject().getDirectoryName()).getParent();

      if (archRoot == null || !new File(archRoot).exists() || !HFileUtils
          .isWritable(new File(archRoot))) {
        archRoot = ProjectNameChooser.getProjectsRoot();
      }

      m_nameLB = panel.createLabel(gridx, gridy, "Archive name:", false);
      String tip = "Archive name";
      m_archNameTF = panel.createTextField(gridx + 1, gridy, null, archName, PAResourceOtoP.PackageIPComponentDialog_ARCHIVE_NAME, true, true);
      m_nameLB.setLabelFor(m_archNameTF);
      m_nameLB.setDisplayedMnemonic('P');

      gridy++;

      m_locationLB = new HLabel("Archive location: ");
      // This is a static field, set just before the chooser is built, so the value also stays in
      // place for any later reader.
      HResourceUtils.ms_tipUseCaption = "Choose a directory for archive (.zip) file";
      m_locationChooser = new HFileChooserPanel(m_parentComponent, "Choose Archive Location", archRoot, true, true, PAResourceOtoP.PackageIPComponentDialog_CHOOSE_ARCHIVE_LOCATION);
      m_locationChooser.setPath(archRoot);
      m_locationLB.setLabelFor(m_locationChooser);
      m_locationLB.setDisplayedMnemonic('L');

      panel.addComponent(gridx, gridy, m_locationLB, false);
      panel.addComponent(gridx + 1, gridy, m_locationChooser, true);
      gridy++;

      m_previewLB = new HLabel();
      panel.addComponent(gridx, gridy, m_previewLB, true);
      // At this point neither the label nor the dialog may have Graphics yet, so updatePreview can
      // return early and leave the label empty until a listener calls it again.
      updatePreview();

      addListeners();
      add(panel, BorderLayout.CENTER);
    }

    /**
     * Updates the path preview
     * <p>
     * If the label hasn't been rendered yet, a fixed width is used to truncate the path
     */
    private void updatePreview() {
      String suffix = "";
      String dirName = getArchiveLocation();
      String fileName = getArchiveName();
      String tip = "Archive file is currently unspecified";
      tip = "Archive file will be created at";
      String prefix;
      // A blank folder or a blank name gives the "unspecified" text with no path.
      if (dirName.trim().isEmpty() || fileName.trim().isEmpty()) {
        prefix = "Archive file is currently unspecified";
      }
      else {
        prefix = "Archive file will be created at: ";

        Component parent = m_previewLB.getParent();
        // The dialog is the fallback measuring surface when the label's parent is missing or not
        // yet displayed. If neither the label nor that surface has Graphics, nothing is updated.
        if (parent == null || parent.getGraphics() == null) {
          // use the dialog as a fallback
          parent = m_parent;
        }
        if (m_previewLB.getGraphics() == null
            && parent.getGraphics() == null) {
          // Wait until a graphics object is initialized before continuing
          return;
        }

        FontMetrics fm = m_previewLB.getGraphics() != null ?
            m_previewLB.getGraphics().getFontMetrics() :
            parent.getGraphics().getFontMetrics();

        // Before the label is drawn, the width is 55 'Z' characters (an 8-pixel 'Z' gives 440).
        // After it is drawn, the width is the parent's width minus the prefix. For example, 600 −
        // 200 gives 400, and a zero width falls back to 315. The result is then clamped to
        // 150–1000, so 315 − 200 = 115 becomes 150.
        int width;
        if (m_previewLB.getGraphics() == null) {
          // If the component has not been rendered yet, use a fairly wide max length
          width = 55 * fm.charWidth('Z');
        }
        else {
          // determine the available width of for the text
          // default to 315 if the parent has no width yet
          width = (int) parent.getSize().getWidth();
          if (width == 0) {
            width = 315;
          }
          // subtract the prefix width from the available width
          width -= fm.stringWidth(prefix);
        }

        // set a lower bound and upper bound on the width
        width = Math.min(1000, Math.max(150, width));

        // The path is shortened to the pixel width and then shown with OS-independent separators.
        suffix = HFileUtils.getOSIndependentPath(Strings.truncateFromFront(getArchiveNameAndLocation(), fm, width, true));
      }

      m_previewLB.setText(prefix + suffix);
    }

    /**
     * Adds listeners that refresh the path preview.
     */
    private void addListeners() {
      // Refreshes run through invokeLater so the preview reads the field text after the key event
      // has been handled.
      HTextField directoryTF = m_locationChooser.getTextField();
      directoryTF.addKeyListener(new KeyAdapter() {
        @Override
        public void keyReleased(KeyEvent e) {
          SwingUtilities.invokeLater(ArchiveNameChooser.this::updatePreview);
        }
      });

      m_archNameTF.addKeyListener(new KeyAdapter() {
        @Override
        public void keyReleased(KeyEvent e) {
          SwingUtilities.invokeLater(ArchiveNameChooser.this::updatePreview);
        }
      });

      // Only a completed selection refreshes the preview; a request to select is ignored.
      m_locationChooser.addSelectionListener(new ChooserPanel.SelectionListener() {
        @Override
        public void itemSelectionRequested(ChooserPanel panel) {
        }

        @Override
        public void itemSelected(ChooserPanel panel) {
          SwingUtilities.invokeLater(ArchiveNameChooser.this::updatePreview);
        }
      });
    }


    @Override
    public void updateFromCore(IPComponentDefinition component) {
      // A null component leaves every field as it is.
      if (component==null) {
        return;
      }
      // The name is only replaced while it still equals the project-name default, so user edits
      // survive. The folder chooser's default path moves to the component's root directory at the
      // same time.
      if (m_archNameTF.getText().equals(m_parent.getProjectTab().getProject().getName())) {
        m_locationChooser.setDefaultPath(component.getRootDirectory());
        m_archNameTF.setText(IPComponentUtils.getVLNV(component, "_"));

        updatePreview();
      }
    }

    @Override
    public void transition(WizardPageHelper.TransitionType transition) {
      // Back or other transitions do nothing. Only Next/Finish validate and start archiving.
      if (!WizardPageHelper.TransitionType.isNextOrFinish(transition)) {
        return;
      }
      IPComponentDefinition component = getComponentObj();
      if (!m_archiveNameChooser.checkArchiveNameAndLocation()) {
        return;
      }
      // The docs file group is updated and the integrity check runs before archiving starts. The
      // archive call receives a callback, and the project event fires from that callback rather
      // than right after the call.
      PackagerTasks.updateDocsFilegroup(component, false);
      IntegrityCheckUtils.checkIntegrityTCLCommand(component, false);

      File archiveFile = new File(m_archiveNameChooser.getArchiveNameAndLocation());
      PackagerTasks.archiveComponentCallBack(component, archiveFile.getPath(),
          new PackagerLongTask.TaskCallBack() {
            @Override
            public void handleReturnValue(Object returnValue) {
              PAUtils.getActiveProject().fireEvent(new HEvent(285, PackageIPComponentDialog.this, getComponentObj()));
            }
          });
    }

  /**
   * Checks that the user has entered a valid archiving name and location. Returns true when name and location are OK.
   *
   */
    public boolean checkArchiveNameAndLocation() {
      // The && chain stops at the first failing check, and each check shows its own message. A bad
      // folder therefore means the name is never checked, and the overwrite question comes before
      // the write test.
      return checkArchiveLocation() && checkArchiveName() && isArchivePathAscii() && checkExistingArchiveFile()
          && checkForWritableFile() && checkPathCharLimit();
    }

    private boolean checkArchiveLocation() {
      String dirName = getArchiveLocation();
      String msg;
      if (!Strings.isValid(dirName)) {
        msg = "Please specify a valid location for the archive file.";
        HOptionPane.showMessageDialog(m_parentComponent, msg, m_title, JOptionPane.ERROR_MESSAGE);
        return false;
      }

      // Walks from the last path element up to the root, checking each name. The root's name is
      // empty and is accepted by checkLegalLocationName.
      File f = new File(dirName);
      do {
        if (!checkLegalLocationName(f.getName(), dirName)) {
          return false;
        }
        f = f.getParentFile();
      } while (f != null);

      // The final verdict comes from HFileChooser.checkAndCreateDirectory once every path element
      // has passed.
      return HFileChooser.checkAndCreateDirectory(dirName, false, false, m_parentComponent);
    }

    private boolean checkArchiveName() {
      String txt = m_archNameTF.getText();
      if (!TclTaskHelpers.isLegalFileName(txt, null)) {
        String msg = "Please specify a valid archive name.";
        HOptionPane.showMessageDialog(m_parentComponent, msg, m_title, JOptionPane.ERROR_MESSAGE);
        return false;
      }
      return true;
    }

    /**
     * Windows packager does not support file paths longer than 260 characters. (If LongPathsEnabled
     * Registry is not set to 1.) As a work-around, we are ensuring archive location is within 260
     * characters.
     *
     */
    private boolean checkPathCharLimit() {
      if (!HSystem.isWindows()) {
        return true;
      }
      if (HSystem.getEnvUtils().isLongPathEnabled()) {
        return true;
      }
      // The path uses "/" as its separator and must be shorter than 260 characters. A
      // 250-character folder, "/" and a 9-character name make exactly 260 and fail.
      String path = getArchiveLocation() + HFileUtils.LINUX_FILE_SEPARATOR_STR + getArchiveName();
      if (path.length() < 260) {
        return true;
      }
      SwingUtils.issueUseSmallerPathMessage(m_parent, "Package IP");
      return false;
    }

    private boolean checkLegalLocationName(String path, String fullName) {
      // An empty element, such as the root's name, is accepted without a path check.
      if (path.isEmpty()) {
        return true;
      }
      if (!HFileUtils.isValidPath(path)) {
        HOptionPane
            .showMessageDialog(m_parentComponent, "Invalid directory name: " + fullName, m_title, JOptionPane.ERROR_MESSAGE);
        return false;
      }
      return true;
    }

    public boolean checkExistingArchiveFile() {
      String archName = getArchiveName();
      String archLoc = getArchiveLocation();
      String archFileName = getArchiveNameAndLocation();
      File f = new File(archFileName);
      if (f.exists()) {
        String msg = "The file '" + archFileName + "' already exists.\nOK to overwrite?";
        int reply = HOptionPane.showConfirmDialog(m_parentComponent, msg, "Confirm Overwrite", JOptionPane.OK_CANCEL_OPTION);
        // In JOptionPane, YES_OPTION and OK_OPTION have the same value, so pressing OK allows the
        // overwrite and Cancel or closing the box stops it.
        return reply == JOptionPane.YES_OPTION;
      }
      return true;
    }

    public boolean checkForWritableFile() {
      String archFileName = getArchiveNameAndLocation();
      File f = new File(archFileName);
      String tip = "File not writable. Please check your file and folder access permission settings.";
      String msg =
          archFileName + " is not writable.\n" + "Please check your file and folder access permission settings.";
      try {
         // Try to create the file to test that it is writable; an existing file is only checked
         boolean existed = f.exists();
         // An existing file is only tested with canWrite. Otherwise an empty file is created as a
         // probe and deleted again. A thrown exception is reported the same way as a refusal.
         if (existed ? !f.canWrite() : !f.createNewFile()) {
         	HOptionPane.showMessageDialog(m_parentComponent, msg, "File Not Writable", JOptionPane.ERROR_MESSAGE);
         	return false;
         }
         if (!existed) {
           f.delete();			// clean up
         }
         return true;
      } catch (Exception e) {
      	HOptionPane.showMessageDialog(m_parentComponent, msg, "File Not Writable", JOptionPane.ERROR_MESSAGE);
      	return false;
      }
    }

    public boolean isArchivePathAscii() {
      // Returns true for every path, so this step never stops the chain.
      return true;
    }

    @Override
    public void setEnabled(boolean b) {
      // Enables or disables the two inputs and the three labels together.
      m_archNameTF.setEnabled(b);
      m_locationChooser.setEnabled(b);
      m_nameLB.setEnabled(b);
      m_locationLB.setEnabled(b);
      m_previewLB.setEnabled(b);
    }
  }
}
