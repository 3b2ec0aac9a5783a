package ui.dlg.timing;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;

import ui.PlanAhead;
import ui.dlg.common.ChooserPanel;
import ui.dlg.tclfind.TclFindType;
import ui.frmwork.resource.HResource;
import ui.project.Design;
import ui.resource.PAResourceEtoH;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;

/**
 * Panel for choosing clocks and choosing objects for the timing wizard.
 */
public class GetObjectsPanel extends ChooserPanel {
  private GetObjectsDialog m_getObjectsDialog;
  protected ProjectTab m_projTab;
  private Design m_design;

  // These are the types of objects we can show.
  protected List<TclFindType> m_objectTypes;
  protected TclFindType m_defaultObjectType;

  protected String m_title;
  private boolean m_allowCmds = true;
  protected boolean m_singleSelection = false;
  
  protected HResource m_chooserInfoResource;
  protected String m_chooserInfoText;

  /**
   * Constructor
   * 
   * @param projTab the current project
   * @param objectTypes the types of objects to show
   * @param defaultObjectType the default object type to initially show
   * @param singleSelectionOnly indicate whether only one pick is allowed.  Ok and set/append cannot co-exist 
   *          if this is true.
   * @param dialogTitle the title to use for the dialog
   * @param resource the base resource label
   */
  public GetObjectsPanel(ProjectTab projTab, List<TclFindType> objectTypes, TclFindType defaultObjectType,
      boolean singleSelectionOnly, String dialogTitle, Component parent, HResource resource, 
      String chooserInfoText, HResource chooserInfoResource, boolean editable) {
    super(parent, resource, editable);

    m_chooserInfoText = chooserInfoText;
    m_chooserInfoResource = chooserInfoResource;
    
    m_projTab = projTab;
    // The design is read once here, so the open-button check later uses the project of this tab
    // even if the tab's design changes afterwards.
    m_design = projTab.getDesign();
    m_objectTypes = objectTypes;
    m_defaultObjectType = defaultObjectType;
    m_singleSelection = singleSelectionOnly;
    m_title = dialogTitle;

    getTextField().setClearable(true);
  }

  /**
   * Get the dialog chooser for names.
   * 
   * @return the chooser dialog
   */
  public GetObjectsDialog getNameChooserDialog() {
    // The dialog is created lazily.
    if (m_getObjectsDialog == null) {
      m_getObjectsDialog = createDialog();

      // If caller passed in no valid types, disable display of object types.
      if (m_objectTypes.size() == 0) {
        m_getObjectsDialog.setShowTypes(false);
      } else {
        m_getObjectsDialog.setShowTypes(true);
      }

      m_getObjectsDialog.setAllowCommands(m_allowCmds);
    }
    return m_getObjectsDialog;
  }

  /**
   * Set the list of available object types to show, and the chosen default type.
   * 
   * @param objectTypes a list of available object types
   * @param defaultObjectType the initial default object type
   */
  public void setObjectTypesAndDefault(ArrayList<TclFindType> objectTypes,
      TclFindType defaultObjectType) {
    setObjectTypes(objectTypes);
    setDefaultObjectType(defaultObjectType);
  }

  /**
   * Get the list of available object types to show.
   * 
   * @return a list of available object types
   */
  public List<TclFindType> getObjectTypes() {
    return m_objectTypes;
  }

  /**
   * Set the list of available object types to show.
   * 
   * @param objectTypes a list of available object types
   */
  public void setObjectTypes(ArrayList<TclFindType> objectTypes) {
    m_objectTypes = objectTypes;
  }

  /**
   * Get the default object type.
   * 
   * @return the default type of object to initially show.
   */
  public TclFindType getDefaultObjectType() {
    return m_defaultObjectType;
  }

  /**
   * Set the default object type if valid. If invalid and there are other types, then the first one
   * is used as the default.
   * 
   * @param defaultObjectType the default type of object to initially show.
   */
  public void setDefaultObjectType(TclFindType defaultObjectType) {
    // An unknown default keeps the previous default when the type list is empty, so
    // m_defaultObjectType may still be null here.
    if (m_objectTypes.contains(defaultObjectType)) {
      m_defaultObjectType = defaultObjectType;
    } else if (!m_objectTypes.isEmpty()) {
      m_defaultObjectType = m_objectTypes.get(0);
    }
  }

  /**
   * Create the dialog used to get the set/append names chosen. Creates a dialog and connect its
   * listeners to the dialog handlers.
   * 
   * @return the new dialog
   */
  protected GetObjectsDialog createDialog() {
    boolean useOldStyle = false;
    // The older dialog style is chosen only when path groups are the single offered type;
    // m_defaultObjectType must be non-null or this throws.
    if (m_objectTypes.size() == 1 && m_defaultObjectType.equals(TclFindType.PATH_GROUP)) {
      useOldStyle = true;
    }

    GetObjectsDialog dialog =
        new GetObjectsDialog(SwingUtils.getTopLevelWindow(this), m_projTab, 
            m_objectTypes, m_defaultObjectType, 
            m_singleSelection, m_title,
            m_chooserInfoText, m_chooserInfoResource,
            useOldStyle);

    // Add listeners to the button if this is a modeless dialog.
    if (dialog.getModalityType().equals(Dialog.ModalityType.MODELESS)) {
      // Add ok button handler
      if (m_singleSelection) {
        dialog.getOkButton().addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            _updateObject();
          }
        });
        // Sizes the reply buttons as a group so they share one preferred size.
        dialog.processReplyButtonsPreferredSize(Arrays.asList(new AbstractButton[] { dialog.getOkButton() }));

      } else {
        // Add ok button handler
        dialog.getOkButton().addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            _updateObject();
          }
        });

        // Add set button handler
        dialog.getYesButton().setText("Set", PAResourceEtoH.GetObjectsPanel_SET);
        dialog.getYesButton().addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            _updateObject();
          }
        });

        // Add append button handler
        dialog.getNoButton().setText("Append", PAResourceEtoH.GetObjectsPanel_APPEND);
        dialog.getNoButton().addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            _appendObject();
          }
        });
        dialog.processReplyButtonsPreferredSize(Arrays.asList(new AbstractButton[] {
                dialog.getOkButton(), dialog.getYesButton(), dialog.getNoButton() }));
      }
    }

    return dialog;
  }

  // The dialog will call this to determine which objects to associate with the object
  protected void _updateObject() {
    loadObject();

    if (m_listener != null) {
      m_listener.itemSelected(this);
    }
  }

  protected void _appendObject() {
    appendObject();

    if (m_listener != null) {
      m_listener.itemSelected(this);
    }
  }

  /**
   * Display dialog allowing user to enter a name
   * 
   * @return true if user made a selection, otherwise false
   */
  @Override
  protected boolean selectObject() {
    GetObjectsDialog dialog = getNameChooserDialog();

    // A modeless dialog returns from this call at once, so isOK would not yet hold the user's
    // answer.
    dialog.showDialog(15, 15);
    // if modeless and we're setting the panel's objectName via callback methods
    if (dialog.getModalityType().equals(Dialog.ModalityType.MODELESS)) {
      // Reporting false stops actionPerformed from updating again; the button handlers do that for
      // modeless dialogs.
      return false;
    }
    return dialog.isOK();
  }

  /**
   * Get the chosen object name back from the selection panel dialog
   * 
   * @return the string representation of the chosen objects
   */
  @Override
  public String getObjectName() {
    // Stays empty until the dialog has been opened once.
    String name = "";

    if (m_getObjectsDialog != null) {

      if (m_allowCmds) {
        name = m_getObjectsDialog.getFinalFindCommand();

        if (Strings.isValid(name)) {
          StringBuilder builder = new StringBuilder();
          // The find command is wrapped in brackets so it reads as Tcl command substitution, e.g.
          // "get_cells a" becomes "[get_cells a]".
          boolean startOK = name.startsWith("[");
          boolean endOK = name.endsWith("]");

          if (!startOK) {
            builder.append("[");
          }

          builder.append(name);

          // A name that starts with "[" but does not end with "]" gets only the closing bracket,
          // e.g. "[get_cells a" becomes "[get_cells a]".
          if (!startOK || !endOK) {
            builder.append("]");
          }

          name = builder.toString();
        }
      } else {
        // Without commands the selected names are returned as plain text.
        name = m_getObjectsDialog.getSelectedAsString();
      }
    }

    return name;
  }

  public String getObjectsAsString() {
    return this.getTextField().getText().trim();
  }

  /**
   * This panel is handling the get line edit and browse button either from the timing constraints
   * dialog or set the the create option menu
   * 
   * @param event the event
   * 
   */
  @Override
  public void actionPerformed(ActionEvent event) {
    if (event.getSource() == m_openButton) {
      // Check for background plan running before allowing the dialog to open.
      if ((m_parentDialog == null || !m_parentDialog.getModalityType().equals(Dialog.ModalityType.MODELESS)) &&
          PlanAhead.sharedInstance().getMainWindow(m_design.getProject()).getActiveProjectTab().checkBackgroundProgressBar()) {
        return;
      }

      if (m_listener != null) {
        // Listeners hear of the request before the dialog opens, so they can prepare state it
        // reads.
        m_listener.itemSelectionRequested(this);
      }
      
      // This won't execute for MODELESS dialog
      boolean selected = selectObject();
      if (selected) {
        _updateObject();
      }
    }
  }

  /**
   * Clean up allocated resources.
   * 
   */
  @Override
  public void cleanup() {
    if (m_getObjectsDialog != null) {
      m_getObjectsDialog.cleanup();
      // Dropping the dialog makes the next getNameChooserDialog call build a new one with the
      // current types.
      m_getObjectsDialog = null;
    }

    super.cleanup();
  }
}
