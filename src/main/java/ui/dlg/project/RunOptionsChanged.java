/*
 * Holds the pending edits for one run: name, description, part, constraint set, strategy and
 * property list, where a null field means that item is left as it is. The run is fixed at
 * construction and has no setter, while each edit can be set or cleared afterwards, and isChanged
 * reports whether any edit is present.
 */
package ui.dlg.project;

import java.util.ArrayList;

import ui.data.design.FileSet;
import ui.data.device.model.DeviceInfo;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpStrategy;
import ui.utils.jide.property.HProperty;

//class to store changed name, description, part, cons set, strategy options of a run
public class RunOptionsChanged {
  private ExpRun m_run;
  private String m_name;
  private String m_desc;
  private DeviceInfo m_part;
  private FileSet m_cnsSet;
  private ExpStrategy m_strat;
  /**
   * Only null counts as unchanged, so an empty list still makes isChanged true.
   */
  private ArrayList<HProperty> m_props;

  public RunOptionsChanged(ExpRun run, String name, String description, DeviceInfo part, FileSet cnsSet, ExpStrategy strat, ArrayList<HProperty> properties){
    m_run = run;
    m_name = name;
    m_desc = description;
    m_part = part;
    m_cnsSet = cnsSet;
    m_strat = strat;
    m_props = properties;
  }

  /**
   * Starts with every edit null, so isChanged stays false until a setter stores a non-null value.
   */
  public RunOptionsChanged(ExpRun run){
    this(run, null, null, null, null, null, null);
  }

  public FileSet getCnsSet() {
    return m_cnsSet;
  }

  public void setCnsSet(FileSet cnsSet) {
    m_cnsSet = cnsSet;
  }

  public String getDescription() {
    return m_desc;
  }

  public void setDescription(String description) {
    m_desc = description;
  }

  public String getName() {
    return m_name;
  }

  public void setName(String name) {
    m_name = name;
  }

  public DeviceInfo getPart() {
    return m_part;
  }

  public void setPart(DeviceInfo part) {
    m_part = part;
  }

  public ArrayList<HProperty> getProperties() {
    return m_props;
  }

  public void setProperties(ArrayList<HProperty> properties) {
    m_props = properties;
  }

  public ExpRun getRun() {
    return m_run;
  }

  public ExpStrategy getStrategy() {
    return m_strat;
  }

  public void setStrategy(ExpStrategy strategy) {
    m_strat = strategy;
  }

  /**
   * The run itself is not counted. For example, after setName("x") alone this is true; a later
   * setName(null) makes it false again.
   */
  public boolean isChanged(){
    return m_name != null || m_desc != null || m_part != null || m_cnsSet != null || m_strat != null || m_props != null;
  }
}
