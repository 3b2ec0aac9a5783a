package ui.data.packager;

import java.awt.Point;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import ui.cmd.DesignCommands;
import ui.data.PAEnvUtils;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.coregen.FileGroup;
import ui.data.coregen.FileGroupType;
import ui.data.coregen.FileType;
import ui.data.coregen.FileTypes;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.IPData;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPFile;
import ui.data.coregen.IPRepository;
import ui.data.coregen.IPRepositoryConfiguration;
import ui.data.coregen.IPRepositoryUtils;
import ui.data.coregen.MiscCommands;
import ui.data.design.SrcFile;
import ui.data.device.model.DeviceInfo;
import ui.dlg.common.ProgressDialog;
import ui.dlg.packager.generated.FileGroupProperties;
import ui.dlg.packager.generated.IPComponentProperties;
import ui.dlg.packager.generated.IPFileProperties;
import ui.dlg.packager.generated.PackagerTasks;
import ui.dlg.packager.utils.engine.FileGroupUtils;
import ui.dlg.packager.utils.engine.TransformUtils;
import ui.frmwork.Annotations;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.views.systembuilder.SystemBuilderView;

/**
 * This class contains the methods that are used to package a HDL source file into an IP.
 */
public class SrcFilePackager {
  /**
   * Create an IP Definition from a single source file and place an instance of it
   * 
   * @param inputFile input source file to package into IP
   * @param location Location to place newly created IP
   * @param systemBuilderView system builder view to place IP
   */
  public static void createIPFromSrcFile(final SrcFile inputFile, final Point location,
      final SystemBuilderView systemBuilderView) {
    // Encrypted, unavailable or global-include files cannot be packaged, so nothing happens and no
    // dialog opens for them.
    if ((inputFile == null) || inputFile.isEncrypted() || !inputFile.isAvailable()
        || inputFile.isGlobalInclude()) {
      return;
    }

    // Captured before the task starts because the task body reads it for the description and for
    // HDL parsing.
    final String fullPath = inputFile.getFullPath();

    // create task to create IP from file and instantiate in design
    LongTask creationTask = new LongTask() {
      // Filled by runTask and read by endTask, so it links the background step to the placement
      // step; it holds at most one entry.
      Collection<IPDataWrapper> ipDataCollection = new ArrayList<>(1);

      @Override
      public String getTaskTitle() {
        return "Creating HDL Block";
      }

      @Override
      public String getTaskInitialMessage() {
        return "Packaging source file...";
      }

      @Override
      public boolean canCancelTask() {
        return false;
      }

      @Override
      public void runTask() throws CommandFailedException {
        final Project project = systemBuilderView.getProject();
        final File inputFileObj = inputFile.getFile();
        // The file name without extension is used as both the component name and the top module
        // name, so the HDL top must match the file name.
        String topModuleName =
            HFileUtils.getNameWithoutExtension(inputFileObj);

        TaskStatus taskStatus = new TaskStatus(getTaskInitialMessage());
        taskStatus.changePercentComplete(0.0);

        // create new component
        IPComponentDefinition component =
            PackagerTasks.createComponent("1.0", topModuleName, "bd",
                PAEnvUtils.sharedInstance().getDomainName(), false);

        // Each FAILED return leaves ipDataCollection empty, so endTask places nothing.
        if (component == null) {
          taskStatus.setState(TaskStatus.FAILED);
          return;
        }

        // Progress values rise step by step from 0 to 100 and only show how far packaging has got.
        taskStatus.changePercentComplete(6.0);

        // place component.xml next to the source file and set component properties
        IPComponentProperties.setXmlFileName(component, HFileUtils.getCanonicalPath(inputFileObj.getParentFile(), true)
            + "component.xml");
        IPComponentProperties
            .setTaxonomy(component, new StringVector(Arrays.asList("/BaseIP")));
        IPComponentProperties.setDescription(component, "HDL Block created from ("
            + fullPath + ") for use in (" + systemBuilderView.getDesignTitle() + ").");
        IPComponentProperties.setDisplayName(component, "HDL Block (" + inputFileObj.getName() + ")");
        taskStatus.changePercentComplete(24.0);

        // add target family as single supported family
        DeviceInfo deviceInfo = project.getPart();

        // The family string takes the form "family{name}", built from the project part and marked
        // "Production".
        IPComponentProperties
            .setSupportedFamilies(
                component,
                TransformUtils
                    .pairToVector(Arrays.asList(new Pair<String, String>(String
                        .format("%s{%s}", deviceInfo.getFamily(),
                            deviceInfo.getName()), "Production"))));
        taskStatus.changePercentComplete(32.0);

        // add file group
        FileType fileType = FileTypes.findByFileExtension(inputFile.getFileExtension());
        // Assumes findByFileExtension returns a type for this extension; a null there would throw
        // here, not mark the task failed.
        FileGroupType fileGroupType =
            FileGroupUtils.getFileGroupTypeForOutputLanguage(fileType.getOutputLanguage());
        FileGroup fileGroup =
            PackagerTasks.addFileGroup(component, fileGroupType.getDisplayName(),
                fileGroupType.getTypeName());

        if (fileGroup == null) {
          taskStatus.setState(TaskStatus.FAILED);
          return;
        }

        FileGroupProperties.setModelName(fileGroup, topModuleName);

        // add source file to file group
        IPFile ipFile = PackagerTasks.addFile(fileGroup, inputFile.getName());

        if (ipFile == null) {
          taskStatus.setState(TaskStatus.FAILED);
          return;
        }

        IPFileProperties.setType(ipFile,
            new StringVector(Arrays.asList(fileType.getPrimaryType())));
        // VHDL files go into the "work" library; other file types keep no library name.
        if (fileType.equals(FileTypes.getVHDL())) {
          IPFileProperties.setLibraryName(ipFile, "work");
        }

        taskStatus.changePercentComplete(40.0);

        // add model parameters
        boolean successful =
            MiscCommands.addModelParametersFromHdl(component, fullPath,
                topModuleName, new StringVector(), false);

        if (successful == false) {
          taskStatus.setState(TaskStatus.FAILED);
          return;
        }

        // User parameters are inferred only when the HDL declared at least one parameter.
        if (component.getAllHdlParameter().size() > 0) {
          PackagerTasks.inferUserParameters(component);
        }

        taskStatus.changePercentComplete(50.0);

        // add ports
        successful =
            MiscCommands.addPortsFromHdl(component, fullPath, topModuleName, new StringVector(),
                false);

        if (successful == false) {
          taskStatus.setState(TaskStatus.FAILED);
          return;
        }

        taskStatus.changePercentComplete(60.0);

        // infer bus interfaces
        MiscCommands.inferBusInterfaces(component, new StringVector());


        taskStatus.changePercentComplete(65.0);

        // create default GUI files
        successful = MiscCommands.createDefaultGuiFiles(component);

        if (successful == false) {
          taskStatus.setState(TaskStatus.FAILED);
          return;
        }

        // archive IP component to a zip file next to the source file
        String zipFilename =
            HFileUtils.getCanonicalPath(inputFileObj.getParentFile(), true).concat(
                component.getVLNV().getKey().replaceAll(":", "_").concat(".zip"));
        PackagerTasks.archiveComponent(component, zipFilename);


        taskStatus.changePercentComplete(75.0);
        taskStatus.changeStatus("Adding IP to repository");

        // add archive to repository
        // get project repository configuration and find the personal repository
        String personalRepositoryDir = HSystem.getHomeDir();

        // add path if it doesn't exist
        IPRepositoryUtils.addUserIPRepositoryPath(personalRepositoryDir);

        IPRepositoryConfiguration repositoryConfiguration =
            project.getRepositoryConfiguration();
        IPRepository repository = repositoryConfiguration.findRepository(personalRepositoryDir);
        // When the project does not list the home directory yet, it is added once, without
        // duplicates, and the catalog is reloaded before the archive is added to it.
        if (null == repository) {
          // Getting all repository paths including the user defined path and
          // adding personal repository path in the list and save it the project repository
          // configuration
          ArrayList<String> allRepositoryPaths =
              IPRepositoryUtils.getAllRepositoryPaths(repositoryConfiguration);
          if (!allRepositoryPaths.contains(personalRepositoryDir)) {
            allRepositoryPaths.add(personalRepositoryDir);
          }
          DesignCommands.setIPRepoPaths(project, new StringVector(allRepositoryPaths));
          DesignCommands.reloadIPCatalog(project, false);
        }

        DesignCommands.addIPtoRepo(project, zipFilename, personalRepositoryDir);

        taskStatus.changePercentComplete(90.0);
        taskStatus.changeStatus("Creating instance of IP");

        // get IP Data for newly added IP in personal repository and add it to collection to add to
        // design after the thread completes
        IPData ipData = project.getIPMgr().findIpDataByVlnv(component.getVLNV().getKey());
        // A missing lookup result is skipped quietly: the task still ends DONE but no instance is
        // placed.
        if (ipData != null) {
          ipDataCollection.add(new IPDataWrapper(ipData));
        }

        taskStatus.changePercentComplete(100.0);
        taskStatus.setState(TaskStatus.DONE);
      }

      @Override
      public void endTask(int state) {
        // Placement runs here, after the task has ended, and only when it succeeded and found the
        // IP.
        if (state == TaskStatus.DONE && ipDataCollection.size() > 0) {
          systemBuilderView.addSelectedIPAtLocation(location, ipDataCollection);
        }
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

    // execute packaging task as long task
    ProgressDialog dialog = new ProgressDialog(systemBuilderView.getTopLevelFrame(), creationTask);
    dialog.startLongTask();
  }

  /**
   * Collects the source files for a block to be inferred; no IP is created yet.
   * 
   * @param name The name of the IP block
   * @param inputFiles The collection of input source files
   * @param location Location to place newly created IP
   * @param systemBuilderView system builder view to place IP
   */
  @Annotations.IgnoreMethod
  public static void inferBlockFromSrcFiles(final String name,
      final Collection<File> inputFiles,
      final Point location,
      final SystemBuilderView systemBuilderView) {
    // Message type 0 is an error dialog. An empty collection passes this check and leaves the name
    // unchanged.
    if (inputFiles == null) {
      // message type 0: error message
      HOptionPane.showMessageDialog(systemBuilderView, "Bad files", "Infer Block",
          0);
      return;
    }

    // create task to collect the files of the block
    LongTask creationTask = new LongTask() {
      // Nothing ever adds to this collection, so endTask never places a block here.
      Collection<IPDataWrapper> ipDataCollection = new ArrayList<>(1);

      @Override
      public String getTaskTitle() {
        return "Creating HDL Block";
      }

      @Override
      public String getTaskInitialMessage() {
        return "Packaging source file...";
      }

      @Override
      public boolean canCancelTask() {
        return false;
      }

      @Override
      public void runTask() throws CommandFailedException {
        String block_name = name;
        systemBuilderView.getProject();
        ArrayList<String> files_strings = new ArrayList<>();

        boolean first = true;

        for (File inputFile : inputFiles) {
          // Only the first file can give the name, and only when the caller's name is empty.
          if (first && block_name.isEmpty()) {
            // name is empty, use the first file's name
            block_name = HFileUtils.getNameWithoutExtension(inputFile);
            first = false;
          }
          files_strings.add(inputFile.getAbsolutePath());
        }

        TaskStatus taskStatus = new TaskStatus(getTaskInitialMessage());

        taskStatus.changePercentComplete(100.0);
        taskStatus.setState(TaskStatus.DONE);

      }

      @Override
      public void endTask(int state) {
        if (state == TaskStatus.DONE && ipDataCollection.size() > 0) {
          systemBuilderView.addSelectedIPAtLocation(location, ipDataCollection);
        }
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

    // execute task as long task
    ProgressDialog dialog = new ProgressDialog(systemBuilderView.getTopLevelFrame(), creationTask);
    dialog.startLongTask();
  }
}
