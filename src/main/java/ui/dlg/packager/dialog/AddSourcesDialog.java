/*
 * Lets the user pick files and adds them to one file group of an IP component, creating that group
 * first if the dialog was opened with only a group type. The dialog holds the component, project,
 * group type and possibly the group, and IpSrcChooserPanel supplies the chooser UI. On OK the
 * panel hands back a LongTask that runs under a ProgressDialog. In import mode CheckAndAddIpTask
 * checks for conflicts, lets the user settle them, then starts AddIPSourcesTask; otherwise
 * AddIPSourcesTask runs at once. That task fills in the shared m_fileGroup when it is null and
 * walks each library's files, adding each with a file type and, where it applies, a library name.
 */
package ui.dlg.packager.dialog;

import java.awt.Component;
import java.awt.Dialog;
import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import javax.swing.SwingUtilities;

import ui.data.common.TaskStatus;
import ui.data.coregen.FileGroup;
import ui.data.coregen.FileGroupType;
import ui.data.coregen.FileType;
import ui.data.coregen.FileTypes;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.IPFile;
import ui.data.coregen.MiscCommands;
import ui.data.design.SrcImporter;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.design.source.AddSrcType;
import ui.dlg.design.source.SrcChooserPanel;
import ui.dlg.design.source.SrcConflictDialog;
import ui.dlg.packager.generated.IPFileProperties;
import ui.dlg.packager.generated.PackagerTasks;
import ui.dlg.packager.utils.PackagerPreferences;
import ui.dlg.packager.utils.RelativePath;
import ui.dlg.packager.utils.engine.FileGroupUtils;
import ui.dlg.packager.utils.engine.FileTypeUtils;
import ui.dlg.packager.utils.engine.GetterUtils;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.menu.HMenuItem;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;

/**
 * Dialog displayed to select source files to add to a source group or, if the
 * group does not exist, to create the spec'd source group. This dialog is based
 * on the BaseMsgDialog.
 */
public class AddSourcesDialog extends BaseMsgDialog {

  /** Title of the dialog. */
  private static final String TITLE = "Add IP Files";

  /** The file group the files are added to. */
  private transient FileGroup m_fileGroup;

  /**
   * Component that receives the files; its root directory is the base for the relative paths that
   * AddIPSourcesTask stores.
   */
  private final transient IPComponentDefinition m_ipComponent;

  private final transient Project m_project;

  /**
   * Drives the dialog title, the chooser's file filters, the filters used inside directories, and
   * the creation of a missing group.
   */
  private final transient FileGroupType m_fileGroupType;

  /** The default width of the dialog. */
  private static final int DIALOG_WIDTH = 700;

  /** The default height of the dialog. */
  private static final int DIALOG_HEIGHT = 500;

  /**
   * Set in createActionContent and read by onOK, so it stays null until the content has been
   * built.
   */
  private SrcChooserPanel m_chooserPanel;

  // Filter out files whose extension is excluded in the PackagerPreferences
  private final transient FileFilter m_preferenceFilter = new FileFilter() {
    @Override
    public boolean accept(final File pathname) {
      // Rejects a file whose extension is in the preferences exclusion list, so with "bak" listed,
      // "x.bak" is refused. The list is read on every call, so preference changes take effect at
      // once.
      return !PackagerPreferences.getExtensionsToFilter()
          .contains(HFileUtils.getExtension(pathname));
    }
  };

  /**
   * The main constructor. NOTE: the view that creates the dialog is
   * responsible to display it!
   *
   * @param parent The parent window
   * @param projectTab the ProjectTab that is the parent
   * @param fileGroup The file group to add the files to.
   */
  public AddSourcesDialog(final Component parent, final ProjectTab projectTab,
      final FileGroup fileGroup) {
    this(parent, projectTab, fileGroup.getFileGroupType(), fileGroup.getTopComponentDefinition());
    // Must follow the delegated constructor, which sets m_fileGroup to null.
    m_fileGroup = fileGroup;
  }

  /**
   * The main constructor. NOTE: the view that creates the dialog is
   * responsible to display it!
   *
   * @param parent The parent window
   * @param projectTab the ProjectTab that is the parent
   * @param fileGroupType The FileGroupType
   * @param ipComponent The component the files belong to
   */
  private AddSourcesDialog(final Component parent, final ProjectTab projectTab,
      final FileGroupType fileGroupType, final IPComponentDefinition ipComponent) {
    // With a group type whose display name is "Src", the title reads "Add IP Files (Src)".
    super(parent, String.format("%s (%s)", TITLE, FileGroupUtils.getDisplayName(fileGroupType)));
    m_project = projectTab.getProject();
    m_ipComponent = ipComponent;
    this.m_fileGroupType = fileGroupType;
    // A null group means AddIPSourcesTask creates it from m_fileGroupType when the files are
    // added.
    m_fileGroup = null;
    this.setPreferredSize(SwingUtils.scaleSize(DIALOG_WIDTH, DIALOG_HEIGHT));
  }

  /**
   * Returns the text to be displayed at the top of the dialog. Abstract method
   * from BaseMsgDialog
   */
  @Override
  protected String getInfoText() {
    String str = "Select files to add to file group.";
    // An existing group gives its own display name; otherwise the type's name is used. Either way
    // it is appended directly to the sentence.
    final String fileGroupName = m_fileGroup != null ? FileGroupUtils.getDisplayName(m_fileGroup)
        : m_fileGroupType.getDisplayName();
    str += fileGroupName;
    return str;
  }

  /**
   * Abstract method from BaseMsgDialog
   */
  @Override
  protected Component createActionContent() {
    m_chooserPanel = new IpSrcChooserPanel(this, m_project, AddSrcType.SOURCES, m_ipComponent);
    // Import, which copies sources into the group, is switched off unless the project is both
    // diskless and IP-only.
    if (!m_project.isDiskless() || !m_project.isIPOnly()) {
      m_chooserPanel.setImport(false);
    }
    // Refreshes the buttons after the import flag may have changed.
    m_chooserPanel.updateButtons();
    return m_chooserPanel;
  }

  @Override
  public void showDialog() {
    init();
    super.showDialog();
  }

  /**
   * Extend the onOK call to make sure there are no conflicts before adding
   * the sources.
   */
  @Override
  public void onOK() {
    super.onOK();
    // The panel picks the task that fits its import flag.
    final LongTask finishTask = m_chooserPanel.getCheckAndAddSourcesTask(m_project);
    final ProgressDialog dialog = new ProgressDialog(this, finishTask, true, true);
    dialog.startLongTask();
  }

  private class IpSrcChooserPanel extends SrcChooserPanel {
    private final IPComponentDefinition m_component;

    private IpSrcChooserPanel(final Dialog parent, final Project project, final AddSrcType type,
        final IPComponentDefinition ipComponent) {
      super(parent, project, type);
      m_component = ipComponent;
    }

    @Override
    public LongTask getCheckAndAddSourcesTask(final Project p) {
      // Import mode checks for conflicts before adding; otherwise files are added directly with no
      // importer.
      if (isImport()) {
        return new CheckAndAddIpTask(p);
      } else {
        return new AddIPSourcesTask(p, null, m_component);
      }
    }

    @Override
    protected void addFiles() {
      final ArrayList<HFileFilter> revFilters = new ArrayList<>();
      // The group type's filters are listed in reverse order. When the type has none, every source
      // file filter is offered instead.
      revFilters.addAll(FileTypeUtils.getFilterCollection(m_fileGroupType));
      Collections.reverse(revFilters);
      Collection<HFileFilter> filters = revFilters;
      if (filters.size() == 0) {
        filters = HFileView.createAllSourcesFileFilters(true, false);
      }
      final String[] files = HFileChooser.selectFiles(this, TITLE, filters);
      if (files != null) {
        // Reset the selection kept by the shared file chooser
        HFileChooser.getFileChooser().setSelectedFile(new File(""));
      }
      addFiles(files, false);
      updateButtons();
    }

    @Override
    protected ArrayList<HMenuItem> getAddMenuItems() {
      final ArrayList<HMenuItem> ret = super.getAddMenuItems();

      // Remove the Create File menu item
      int index = -1;
      // Finds the Create File item by resource identity and removes at most the first match.
      for (int item = 0; item < ret.size(); item++) {
        if (ret.get(item).getResource() == PAResourceQtoS.SrcChooserPanel_CREATE_FILE) {
          index = item;
          break;
        }
      }
      if (index != -1) {
        ret.remove(index);
      }
      return ret;
    }

    @Override
    protected boolean ensureFileExists(final File file) {
      // A file counts as usable only if the base check passes and its extension is not excluded in
      // preferences.
      return super.ensureFileExists(file) && m_preferenceFilter.accept(file);
    }

    class CheckAndAddIpTask extends SrcChooserPanel.CheckAndAddTask {
      public CheckAndAddIpTask(final Project p) {
        super(p);
      }

      @Override
      public void endTask(final int state) {
        // A canceled check does nothing further, so no conflict dialog and no add.
        if (state == TaskStatus.CANCELED) {
          return;
        }
        // The conflict dialog and the next progress dialog are created on the Swing event dispatch
        // thread.
        SwingUtilities.invokeLater(() -> {
          // When the check did not set m_ok, the conflict dialog is shown; closing it without OK
          // aborts the whole add.
          if (!m_ok) {
            final SrcConflictDialog dlg = new SrcConflictDialog(m_parent, getSrcImporter());
            dlg.showDialog();
            if (!dlg.isOK()) {
              return;
            }
          }
          final AddIPSourcesTask addTask = new AddIPSourcesTask(getProject(), getSrcImporter(),
              m_component);
          final ProgressDialog importDialog = new ProgressDialog(m_parent, addTask);
          importDialog.startLongTask();
        });
      }
    }

    class AddIPSourcesTask extends SrcChooserPanel.AddSourcesTask {
      private final IPComponentDefinition m_component;

      /**
       * Creates a task class to add source files to the component.
       *
       * @param p The current project
       * @param importer The importer (may be null, in which case it is
       *          automatically created)
       * @param ipComponent The component the files are added to
       */
      public AddIPSourcesTask(final Project p, final SrcImporter importer,
          final IPComponentDefinition ipComponent) {

        super(null, p, importer);
        m_component = ipComponent;
      }

      @Override
      public void runTask() throws CommandFailedException {
        // Keys of m_sourceMap are library names, and each maps to that library's selected files.
        final Set<String> libs = m_sourceMap.keySet();
        ArrayList<File> files = getFiles(true);
        final ArrayList<File> existingFiles = HFileUtils.getExistingFiles(files);
        // Returns before creating any group, so an empty selection leaves the component unchanged.
        if (libs.size() == 0) {
          // If no files were selected, quit
          return;
        }
        final SrcImporter importer = new SrcImporter();
        for (final File f : existingFiles) {
          importer.addPath(HFileUtils.getCanonicalPath(f, false));
        }
        final TaskStatus ts = new TaskStatus(getTaskTitle());
        // Creates the missing group and stores it in the dialog's shared field, so later checks
        // and adds use the new group.
        if (m_fileGroup == null && m_fileGroupType != null) {
          ts.changeStatus("Creating file group: " + m_fileGroupType.getViewName());
          m_fileGroup = FileGroupUtils.addFileGroup(m_component, m_fileGroupType);
        }
        // If no group exists or could be created, the task is marked failed and nothing is added.
        if (m_fileGroup == null) {
          ts.setState(TaskStatus.FAILED);
          return;
        }
        // Canonical root of the component, the base for the relative paths built in
        // addFilesToGroup.
        final String coreRootDir = HFileUtils.getCanonicalPath(m_component.getRootDirectory());
        final File rootFileDir = new File(coreRootDir);
        for (final String lib : libs) {

          files = HFileUtils.getExistingFiles(m_sourceMap.get(lib));
          if (!files.isEmpty()) {
            // Import mode copies files into the group; otherwise the group references them in
            // place.
            if (isImport()) {
              addFilesToGroup(files, rootFileDir, true, lib, m_preferenceFilter);
            } else {
              addFilesToGroup(files, rootFileDir, false, lib, m_preferenceFilter);
            }
          }
        }
      }

      /**
       * Recurses into directories. Their entries are judged by a new filter, not by the one passed
       * in: excluded extensions are rejected, and a file is kept only if one of the group type's
       * filters accepts it. If the type has no filters, nothing inside a directory is added.
       */
      private void addFilesToGroup(final Collection<File> files, final File rootFileDir,
          final boolean isCopySources, final String lib, final FileFilter filter) {
        String filePath;
        String fileName;
        for (final File f : files) {
          // Unreadable or missing files are skipped silently.
          if (!f.canRead() || !f.exists()) {
            continue;
          }
          if (f.isDirectory()) {

            final File[] fileList = f.listFiles();
            if (fileList != null) {
              addFilesToGroup(Arrays.asList(fileList), rootFileDir, isCopySources, lib,
                  new FileFilter() {
                    @Override
                    public boolean accept(final File pathname) {
                      if (PackagerPreferences.getExtensionsToFilter()
                          .contains(HFileUtils.getExtension(pathname))) {
                        return false;
                      }

                      for (final HFileFilter extFilter : FileTypeUtils
                          .getFilterCollection(m_fileGroupType)) {
                        if (extFilter.accept(pathname)) {
                          return true;
                        }
                      }

                      return false;
                    }
                  });
            }
            continue;
          }

          String extension = HFileUtils.getExtension(f);
          if (isCopySources) {
            // Skips files the filter rejects or whose canonical path the group already holds, then
            // copies the file into the group; a null result skips the file.
            if (!filter.accept(f) || foundInCurrentFileGroup(HFileUtils.getCanonicalPath(f))) {
              continue;
            }
            IPFile addedFile;
            addedFile = MiscCommands.importFile(m_fileGroup, HFileUtils.getAbsolutePath(f));

            if (addedFile == null) {
              continue;
            }
            final FileType fileType;
            // A file with no extension gets the UNKNOWN type; otherwise the type is looked up from
            // its extension.
            if (extension != null) {
              fileType = FileTypes.findByFileExtension(extension);
            } else {
              fileType = FileTypes.getUNKNOWN();
            }
            FileTypeUtils.setType(addedFile, fileType.getPrimaryType());
            // A library name is set only for HDL groups of a known category, and only when the
            // library name is not empty.
            if (m_fileGroupType.getCategory().isKnown() && m_fileGroupType.isLanguageHdl()) {
              if (!lib.isEmpty()) {
                IPFileProperties.setLibraryName(addedFile, lib);
              }
            }
          } else {
            filePath = HFileUtils.getCanonicalPath(f);
            fileName = f.getName();
            String rootFilePath = HFileUtils.getCanonicalPath(rootFileDir);
            // Builds the path a file of the same name would have directly in the root, so with
            // root "/ip/core" and file "a.v" this is "/ip/core/a.v"; the relative path is computed
            // against it.
            rootFilePath = HFileUtils.getCanonicalPath(
                HFileUtils.appendFileSeparator(rootFilePath).concat(fileName));
            final String relativePath = HFileUtils.getRelativePath(filePath, rootFilePath);
            IPFile addedFile;
            // The relative form is stored only if it is valid, differs from the absolute path, is
            // not already in the group and passes the filter. Otherwise the absolute path is tried
            // under the same checks.
            if (Strings.isValid(relativePath) && relativePath.compareTo(filePath) != 0
                && !foundInCurrentFileGroup(relativePath) && filter.accept(f)) {
              addedFile = PackagerTasks.addFile(m_fileGroup, relativePath);

              if (addedFile == null) {
                continue;
              }
              final FileType fileType;
              if (extension != null) {
                fileType = FileTypes.findByFileExtension(extension);
              } else {
                fileType = FileTypes.getUNKNOWN();
              }
              FileTypeUtils.setType(addedFile, fileType.getPrimaryType());
              if (m_fileGroupType.getCategory().isKnown() && m_fileGroupType.isLanguageHdl()) {
                if (!lib.isEmpty()) {
                  IPFileProperties.setLibraryName(addedFile, lib);
                }
              }
            } else if (!foundInCurrentFileGroup(filePath) && filter.accept(f)) {
              // The group then references the file by its absolute path.
              addedFile = PackagerTasks.addFile(m_fileGroup, HFileUtils.getAbsolutePath(f));

              if (addedFile == null) {
                continue;
              }
              final FileType fileType;
              if (extension != null) {
                fileType = FileTypes.findByFileExtension(extension);
              } else {
                fileType = FileTypes.getUNKNOWN();
              }
              FileTypeUtils.setType(addedFile, fileType.getPrimaryType());
              if (m_fileGroupType.getCategory().isKnown() && m_fileGroupType.isLanguageHdl()) {
                if (!lib.isEmpty()) {
                  IPFileProperties.setLibraryName(addedFile, lib);
                }
              }
            }
          }
        }
      }

      /**
       * Matches a path both as given and as made relative to the top component's root, so one file
       * is caught whether the group stored it in absolute or relative form. A group with no top
       * component reports no match.
       */
      private boolean foundInCurrentFileGroup(final String f) {
        final IPComponentDefinition currentCore = m_fileGroup.getTopComponentDefinition();
        if (currentCore == null) {
          return false;
        }
        final String rootDir = HFileUtils.getCanonicalPath(currentCore.getRootDirectory());
        final ArrayList<String> fileList = GetterUtils.getAllFileNamesInGroup(m_fileGroup);
        if (fileList.contains(f)) {
          return true;
        } else {
          final String relativePath = RelativePath.getRelativePath(new File(rootDir), new File(f));
          return fileList.contains(relativePath);
        }
      }

    }
  }
}
