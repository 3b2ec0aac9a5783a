/*
 * Creates a matching abstraction definition and bus definition from the VLNV fields the user
 * entered, writes both as XML files into the chosen folder, and returns them as one pair. All the
 * work happens in onOK. It checks the input, then builds the abstraction definition and, only if
 * that worked, the bus definition, while events are held back. If either is missing, it reports
 * every collected error and stops. Otherwise it sets file paths, links the two definitions, copies
 * ports when extending, saves both files and refreshes the IP repositories. Callers read the
 * result through getCreatedInterfacePair after the dialog closes.
 */
package ui.dlg.packager.dialog;

import java.util.Iterator;

import javax.swing.JOptionPane;

import ui.data.common.collection.StringVector;
import ui.data.coregen.AbstractionDefinition;
import ui.data.coregen.BusDefinition;
import ui.data.coregen.EventGate;
import ui.data.coregen.IPComponentUtilities;
import ui.data.coregen.IPRepositoryUtils;
import ui.data.coregen.packagerTasks;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.packager.generated.AbstractionDefinitionProperties;
import ui.dlg.packager.generated.BusDefinitionProperties;
import ui.dlg.packager.generated.PackagerTasks;
import ui.dlg.packager.utils.BusInterfaceUtils;
import ui.dlg.packager.utils.InterfaceDefinitionPair;
import ui.dlg.packager.utils.PackagerMessageTask;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.combobox.HComboBox;
import ui.views.ProjectTab;
import ui.views.task.ip.RefreshIPRepository;

/**
 * The base class supplies the VLNV fields, folder chooser, radio buttons and definition chooser
 * used in onOK; this subclass supplies the title, the hint text and the list of definitions to
 * extend from.
 */
public class InterfaceNameDialog extends DefinitionCreationDialog {
  private static final String TITLE = "Create Interface Definition";

  /**
   * Store the created interface definition pair
   */
  private InterfaceDefinitionPair m_createdInterfacePair = null;

  /**
   * Flag to hide extend options
   */
  private boolean m_hideOptions;

  /**
   * Default constructor
   *
   * @param projectTab Project tab view
   */
  public InterfaceNameDialog(ProjectTab projectTab) {
    // Passing false means the extend options stay visible and getInfoText shows the longer hint.
    this(projectTab, false);
  }

  /**
   * Optional constructor
   *
   * @param projTab     Project tab view
   * @param hideOptions Whether to hide extend options
   */
  public InterfaceNameDialog(ProjectTab projTab, boolean hideOptions) {
    super(projTab, hideOptions);
    // The flag is assigned before init() runs, so anything init builds from getInfoText already
    // sees the correct value.
    m_hideOptions = hideOptions;
    init();
  }

  @Override
  protected String getDialogTitle() {
    return TITLE;
  }

  @Override
  protected String getInfoText() {
    String txt;
    if (m_hideOptions) {
      txt = "Choose the mode for the selected ports and enter the VLNV to identify the new interface. "
      +"'Name' is required.";
    } else {
      txt = "Select either 'Create new interface definition' or 'Extend from' and enter the VLNV to identify the new "
          + "interface. 'Name' is required.";
    }
    return txt;
  }

  @Override
  protected HComboBox getComboBox() {
    String tip = "Extending Interface Choices";
    // Offers every definition pair the project tab knows about; pairs get the bus icon and any
    // other entry keeps the combo box's default icon.
    return new HComboBox(tip, BusInterfaceUtils.getDefinitionPairs(m_projTab).iterator(),
        PAResourceItoN.InterfaceNameDialog_EXTENDING_INTERFACE_CHOICES) {
      @Override
      public HIcon getIconForObject(Object value) {
        return value instanceof InterfaceDefinitionPair ? HIcon.BUSNET : super.getIconForObject(value);
      }
    };
  }

  /**
   * Errors do not propagate from here: the core call runs inside a PackagerMessageTask, and any
   * message the task captured is appended to exceptions. The caller then judges success by whether
   * the returned definition is null.
   */
  private BusDefinition createBusDefinition(BaseMsgDialog parent,
                                            String version,
                                            String name,
                                            String library,
                                            String vendor,
                                            Boolean set_current,
                                            StringVector exceptions) {
    PackagerMessageTask createBusDefinition =  new PackagerMessageTask(){
      public void packagerTask() {
        m_returnValue = new BusDefinition(packagerTasks.PackagerTasks_createBusDefinition(version, name, library, vendor,
            set_current), false);
      }
      public void run() {
        run(false);
      }
    };
    createBusDefinition.run();
    if (!createBusDefinition.getExceptionMessage().isEmpty())
      exceptions.pushBack(createBusDefinition.getExceptionMessage());
    return (BusDefinition) createBusDefinition.getReturnValue();
  }

  /**
   * Same pattern as createBusDefinition: a task message is added to exceptions, and the caller
   * treats a null return as failure.
   */
  private  AbstractionDefinition createAbstractionDefinition(BaseMsgDialog parent,
                                                             String version,
                                                             String name,
                                                             String library,
                                                             String vendor,
                                                             Boolean set_current,
                                                             StringVector exceptions) {
    PackagerMessageTask createAbstractionDefinition =  new PackagerMessageTask(){
      public void packagerTask() {
        m_returnValue = new AbstractionDefinition(packagerTasks.PackagerTasks_createAbstractionDefinition(version, name, library, vendor,
            set_current), false);
      }
      public void run() {
        run(false);
      }
    };
    createAbstractionDefinition.run();
    if (!createAbstractionDefinition.getExceptionMessage().isEmpty())
      exceptions.pushBack(createAbstractionDefinition.getExceptionMessage());
    return (AbstractionDefinition) createAbstractionDefinition.getReturnValue();
  }

  @Override
  public void onOK() {
    if (!checkEnteredValues())
      return;

    // The name is checked before anything is created, so a bad name leaves nothing half-built.
    if(!IPComponentUtilities.isValidName(getVLNVName())) {
      HOptionPane.showMessageDialog(this, "The name \"" + getVLNVName() + " \" is not a valid name. It should not "
          + "contain any whitespace, special characters or start with a numeric value. \n", "Error Creating Interface " +
          "Definition", JOptionPane.ERROR_MESSAGE);
      return;
    }

    AbstractionDefinition abstractionDefinition= null;
    BusDefinition busDefinition = null;
    StringVector exceptions = new StringVector();
    try {
      // Event delivery stays blocked while both definitions are created, and the finally block
      // reopens it on success, exception or return. The abstraction gets the name plus "_rtl"
      // (name "axi" gives "axi_rtl", bus "axi"). The bus is only attempted when the abstraction
      // exists.
      EventGate.prevent();

// Create the Abstraction Definition
      abstractionDefinition = createAbstractionDefinition(this, getVLNVVersion(), String.format( "%s_rtl", getVLNVName()), getVLNVLibrary(), getVLNVVendor(),
          true, exceptions);

// Create the Bus Definition
      if (abstractionDefinition != null)
        busDefinition = createBusDefinition(this, getVLNVVersion(), getVLNVName(), getVLNVLibrary(), getVLNVVendor(), true, exceptions);

      // Create the objects for the UI:
      if ((abstractionDefinition != null) && (busDefinition != null))
        m_createdInterfacePair = new InterfaceDefinitionPair(busDefinition, abstractionDefinition);

    } catch (Exception e) {
      // On an exception the dialog stays open and m_createdInterfacePair keeps whatever value it
      // had.
      HOptionPane.showMessageDialog(this, "Error creating new definition: " + e.getLocalizedMessage(),
          "Error Creating Interface Definition", JOptionPane.ERROR_MESSAGE);
      return;
    } finally {
      EventGate.allow();
    }


    // Joins all collected messages below the headline, one per line. Messages "A" and "B" give
    // "Unable to create interface definition.\nA\nB". With none, only the headline shows.
    if (((abstractionDefinition == null) || (busDefinition == null)) || (m_createdInterfacePair == null)) {
      StringBuilder errorMessage = new StringBuilder();
      errorMessage.append("Unable to create interface definition.");
      if (exceptions.size() > 0) {
        errorMessage.append("\n");
        Iterator iter = exceptions.iterator();
        while(iter.hasNext()) {
          errorMessage.append(iter.next());
          if (iter.hasNext()) {
            errorMessage.append("\n");
          }
        }
      }
      HOptionPane.showMessageDialog(this, errorMessage.toString(), "Error Creating Interface Definition", JOptionPane.ERROR_MESSAGE);
      return;
    }

// Save the file locations
    String saveLocation = m_folderChooser.getDirectoryName(true, true);
    assert( abstractionDefinition != null );
    // Each file is named after its definition inside the chosen folder, for example folder
    // /work/ip and "axi_rtl" give /work/ip/axi_rtl.xml after canonicalising.
    String fileName = HFileUtils.getCanonicalPath( String.format( "%s/%s.xml", saveLocation, abstractionDefinition.getName()));
    AbstractionDefinitionProperties.setXmlFileName(abstractionDefinition, fileName);
    assert( busDefinition != null );
    fileName = HFileUtils.getCanonicalPath( String.format( "%s/%s.xml", saveLocation, busDefinition.getName()));
    BusDefinitionProperties.setXmlFileName(busDefinition, fileName);

    // The abstraction records the new bus definition's VLNV key as its bus type, which ties the
    // two files together.
    AbstractionDefinitionProperties.setBusTypeVlnv(abstractionDefinition, busDefinition.getVLNV().getKey());

// If extending a definition, do a copy of it
    if (m_extendRB.isSelected()) {
      // When extending, the bus definition of the chosen abstraction is found through its bus-type
      // VLNV. The new bus only records an extends link if that lookup succeeds. Ports are copied
      // in either case.
      AbstractionDefinition selectedDefinition = m_definitionChooser.getSelectedDefinition();
      if (selectedDefinition != null) {
        BusDefinition busDef = BusInterfaceUtils.findDefinitionFromVLNV(m_projTab, selectedDefinition.getBusTypeVlnv());
        if (busDef != null)
          BusDefinitionProperties.setExtendsVlnv(busDefinition, busDef.getVLNV().getKey());
        // Copying happens before the save calls below, so the written abstraction file already
        // holds the inherited ports.
        PackagerTasks.copyDefinitionPortsFrom(abstractionDefinition, selectedDefinition);
      }
    }

// Create the files
    PackagerTasks.saveAbstractionDefinition(abstractionDefinition);
    PackagerTasks.saveBusDefinition(busDefinition);

// Set the mode from the UI
    if (m_slaveRB.isSelected())
      m_createdInterfacePair.setSlaveMode();

    // Repositories are only touched for a writable project. A newly added path triggers a full
    // repository update in a progress dialog; otherwise only the repository containing the save
    // folder is refreshed.
    if (!m_projTab.getProject().isReadOnly()) {
      boolean addedNewRepo = IPRepositoryUtils.addProjectIPRepositoryPath(m_projTab.getProject(), saveLocation);

      if (addedNewRepo) {
        DefinitionCreationDialog.UpdateAllRepositoriesTask longTask = new UpdateAllRepositoriesTask(
          false);
        ProgressDialog dialog = new ProgressDialog(m_projTab.getTopLevelFrame(), longTask, true, true);
        dialog.setStartInBackground();
        dialog.startLongTask();
      } else {
        // Refresh the repository that the user just created the interface definition in
        RefreshIPRepository longTask = new RefreshIPRepository( m_projTab,
            m_projTab.getProject().getRepositoryConfiguration().findRepoContainingDir(saveLocation).getRepositoryPath());
        ProgressDialog dialog = new ProgressDialog(m_projTab.getTopLevelFrame(), longTask);
        dialog.setStartInBackground();
        dialog.startLongTask();
      }
    }
    // Reached only after the pair has been created and saved; every failure path above returns
    // before this.
    super.onOK();
  }

  /**
   * Get the created definition pair
   *
   * @return Definition pair
   */
  public InterfaceDefinitionPair getCreatedInterfacePair() {
    // Null until an onOK call has run to completion.
    return m_createdInterfacePair;
  }
}
