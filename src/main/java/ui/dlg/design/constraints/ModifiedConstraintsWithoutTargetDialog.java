package ui.dlg.design.constraints;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseOptionsDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.UserPreferences;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.views.ProjectTab;

/**
 * Dialog is displayed to user when they modify constraints and a target
 * sources file does not exist to save the modifications.
 *
 */
@SuppressWarnings("serial")
public class ModifiedConstraintsWithoutTargetDialog extends BaseOptionsDialog 
{
  private static final String TITLE = "Save Constraints";
  
  private HCheckBox m_askUpdateOrCreateConstrsFileCheckBox;
  private boolean m_createNewFile;
  
  /**
   * Creates dialog (GUI does not appear until show is called).
   * @param projectTab - the project view
   */
  public ModifiedConstraintsWithoutTargetDialog(ProjectTab projectTab) 
  {
    // The 3 is passed to the base dialog as is; the Yes/No/Cancel buttons serve as
    // Update/Create/Cancel.
    super(projectTab.getTopLevelFrame(), 3, TITLE);
    setOptionType(BaseDialog.OptionType.YES_NO_CANCEL_OPTION);
    createPanels();
    
    // Width is scaled for display density; height is trimmed by 20 from what the layout asks for.
    setPreferredSize(SwingUtils.scaleSize(450.0F), getPreferredSize().height - 20);
  }
  
  /**
   * Returns whether a new constrs file should be created (true) or
   * a target proj sources file should be updated (false). Only valid 
   * to call this function after the dialog has been closed.
   * @return new constrs file created (T), target file updated (F)
   */
  public boolean shouldCreateNewFile()
  {
    return m_createNewFile;
  }
  
  /**
   * Recorded before the base close, so shouldCreateNewFile() still holds the answer after the
   * dialog goes away.
   */
  @Override
  public void closeDialog()
  {
    // Record selection in member var
    m_createNewFile = isNo();
    super.closeDialog();
  }
    
  /**
   * Returns whether we should ask user before save to sources notification 
   * @return - "always_update", "always_create", or null (if preference 
   * is not set); 
   */
  public String askToUpdateOrCreateConstrsFile()
  {
    // Checking if set to ask every time
    String s = UserPreferences.sharedInstance().getPreference("ASK_UPDATE_CREATE_CONSTRS_FILE", null);
    if (Strings.isValid(s))
    {
      if (s.toLowerCase().equals("always_update".toLowerCase())) 
      {
        return "always_update";
      }
      else if (s.toLowerCase().equals("always_create".toLowerCase())) 
      {
        return "always_create"; 
      }
    }
    return null; // Ask user
  }
  
  /**
   * Sets the preference as to whether we should ask user before save to sources notification 
   */
  public void setAskToUpdateOrCreateConstrsFile()
  {
    // Nothing is stored unless "Remember preference" is ticked. Cancel with the box ticked stores
    // an empty string, which reads back as unset.
    if (m_askUpdateOrCreateConstrsFileCheckBox.isSelected())
    {
      String s = (isYes()) ? "always_update" : (isNo()) ? "always_create" : "";
      UserPreferences.sharedInstance().setPreference("ASK_UPDATE_CREATE_CONSTRS_FILE", s);
    }
  }
  
  @Override
  protected String getInfoText() {
    return "Some existing constraints have been edited or deleted. Do you want to Update the existing constraint files to reflect these changes or Create a new constraint set?" +
        "\n\n" +
        "Creating a new constraint set will make copies of existing constraint files and update these copies.";
  }
  
  @Override
  protected Component createActionContent() {
    GridPanel p = new GridPanel();
    // Remember checkbox
    m_askUpdateOrCreateConstrsFileCheckBox = p.createCheckBox(0, 0, "Remember preference", false, 
    		                        PAResourceItoN.ModifiedConstraintsWithoutTargetDialog_REMEMBER_PREFERENCE,
                                    true, true);
    return p;
  }
  
  @Override
  protected void addReplyPanelButtons(JPanel replyPanel) 
  {
    super.addReplyPanelButtons(replyPanel);
    
    // Yes is relabelled Update and No Create; closeDialog() and the stored preference depend on
    // this mapping.
    getYesButton().setText(" Update ", PAResourceItoN.ModifiedConstraintsWithoutTargetDialog_UPDATE);
    getNoButton().setText(" Create ", PAResourceItoN.ModifiedConstraintsWithoutTargetDialog_CREATE);
    processReplyButtonsPreferredSize(Arrays.asList(new AbstractButton[] { getYesButton(), getNoButton(),
        getCancelButton() }));
  }
  
  
}
