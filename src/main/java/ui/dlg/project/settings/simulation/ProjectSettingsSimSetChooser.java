/*
 * Combo box that lists a project's simulation file sets in natural sort order and rebuilds that
 * list on refresh. Any String entry is treated as a non-set. Such an entry yields null from
 * getSelectedSimSet, and one starting with "Create Simulation Set" gets the dummy icon.
 */
package ui.dlg.project.settings.simulation;

import java.util.ArrayList;
import java.util.Collections;

import ui.data.design.FileSet;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.project.Project;
import ui.utils.Strings;
import ui.utils.swing.combobox.HComboBox;

public class ProjectSettingsSimSetChooser extends HComboBox {
  
  private Project m_project;
  
  /**
   * Creates a chooser listing the simulation sets of the given project.
   */
  public ProjectSettingsSimSetChooser(Project p, HResource resource) {
    super(resource);
    m_project = p;
    for(FileSet fs : getSimulationSet()) {
      addItem(fs);
    }
  }
  
  public void refresh() {
	  // The box is cleared first so the list matches the file manager's current sets, with no
	  // duplicates.
	  removeAllItems();
	  for(FileSet fs : getSimulationSet()) {
		  addItem(fs);
	  }
  }
  
  private ArrayList<FileSet> getSimulationSet() {
    ArrayList<FileSet> simSet = new ArrayList<FileSet>();
    // With no project or no file manager the list is empty, so the box shows no sets.
    if(m_project == null || m_project.getFileMgr() == null)
      return simSet;
    
    for (FileSet fs : m_project.getFileMgr().getSimulationFileSets()) {
      simSet.add(fs);
    }
    Collections.sort(simSet, Strings.getNaturalComparator());
    return simSet;
  }
  
  public FileSet getSelectedSimSet() {
    // A String item is not a FileSet, so null is returned instead of the cast failing.
    if(getSelectedItem() instanceof String)
      return null;
    return (FileSet)getSelectedItem();
  }
  
  public void setSelectedSimSet(FileSet set) {
    setSelectedItem(set);
  }
  
  @Override
  public HIcon getIconForObject(Object value) {
    if (value instanceof String && ((String)value).startsWith("Create Simulation Set")) {
      return HIcon.DUMMY;
    }
    return HIcon.CONSTRAINT_SET;
  }

}
