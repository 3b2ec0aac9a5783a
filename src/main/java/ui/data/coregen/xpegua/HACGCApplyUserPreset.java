package ui.data.coregen.xpegua;

import java.io.File;

import ui.customizerjni.HACGCJModel;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPInst;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.core.CustomizeErrorDialog;

/**
 * Selects, validates and applies a user preset Tcl file to an IP.
 */

public class HACGCApplyUserPreset {

  /**
   * Set only once validateUserPreset finds an existing file, and read by applyUserPreset; it stays
   * null until then and is not cleared when a later validation fails.
   */
  private String _fileName; 



  /**
   * Opens a file selector for a preset Tcl file, remembers the selected
   * path and asks the customizer to validate it against the current IP.
   * Shows an error dialog if the file does not exist or is not a valid preset.
   * 
   * @return <code>true</code> if a file was selected and the customizer
   *         accepted it as a preset, <code>false</code> otherwise.
   */
  public boolean validateUserPreset(IPInst model, BaseDialog parent)
  {
      // A cancelled chooser yields null or an empty string, and both fall through to return false
      // without showing a dialog.
      String selectedFile = HFileChooser.selectFile(parent, "", HACGCJUtils.createFileFilters("tcl", "Preset Tcl Files (*.tcl)"), "", false);
    
      // if user has selected a file 
      if((selectedFile != null) && (!selectedFile.isEmpty()))
      {
          File f = new File(selectedFile);
          
          if(!f.exists())
          {
              StringVector errors = new StringVector();
              errors.pushBack("File not found");
              CustomizeErrorDialog customizeErrorDialog = new CustomizeErrorDialog(parent,
                      errors, "applying a User Preset " + selectedFile + "to");         
              customizeErrorDialog.setCheckBackgroundProgressBar(false);
              customizeErrorDialog.showDialog();
              
              return false;
          }
          else
          {
              _fileName = selectedFile; 
              // A null or empty result means the preset is valid; any other text means it was
              // rejected.
              String reason = model.getCustomizer().validateUserPreset(selectedFile);
              
              // if preset is not valid bring up dialog showing to user the errors
              if((reason != null) && (!reason.isEmpty()))
              {
                  StringVector errors = new StringVector();
                  // The customizer's own reason text is dropped, so the dialog always shows this
                  // fixed message whatever the customizer returned.
                  reason = "Not a Valid Preset";
                  errors.pushBack(reason);
                  CustomizeErrorDialog customizeErrorDialog = new CustomizeErrorDialog(parent,
                          errors, "applying a User Preset " + _fileName + "to ");         
                  customizeErrorDialog.setCheckBackgroundProgressBar(false);
                  customizeErrorDialog.showDialog();
                  
                  return false;
              }
              else
              {
                  return true;
              }
          }
      }      
      
      return false;
  }

  /**
   * Applies the previously selected preset file to the specified IP
   * through its customizer.
   * 
   * @return The customizer's result for applying the user preset.
   */
  public String applyUserPreset(IPInst model)
  {
      // Relies on validateUserPreset having run first; without it the customizer gets a null file
      // name.
      return model.getCustomizer().applyUserPreset(_fileName);
  }

	public void postGUIUpdate(HACGCJModel model) {
		model.postGUIUpdate();
	}
}
