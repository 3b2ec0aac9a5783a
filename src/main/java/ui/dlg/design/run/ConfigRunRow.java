/*
 * Holds the settings of one run row, mostly in public mutable fields that callers read and write
 * directly. The constructors fill in the identifying data, strategies and part. A true copy
 * argument switches the TCL hook flag on; otherwise it starts false. The active state stays false
 * until setActive changes it.
 */
package ui.dlg.design.run;

import ui.data.design.FileSet;
import ui.data.device.model.DeviceInfo;
import ui.data.experiment.ExpReportStrategy;
import ui.data.experiment.ExpStrategy;

public class ConfigRunRow {
  public String m_name;
  public Object m_netlistSpec;
  public FileSet m_constrSet;
  public DeviceInfo m_part;
  public String m_displayName;
  public ExpStrategy m_strategy;
  public ExpReportStrategy m_reportStrategy;
  public String m_configuration;
  /**
   * Starts false and changes only through setActive.
   */
  private boolean m_isActive; //active run.
  public boolean m_tcl_hook;
  /**
   * Starts true, and no constructor changes it.
   */
  public boolean m_disable_copy_tcl_hook = true;
  
  public ConfigRunRow(String name, Object netlistSpec, FileSet constrSet, DeviceInfo part, ExpStrategy strat, ExpReportStrategy rptStrat, boolean copy) {
    m_name = name;
    m_netlistSpec = netlistSpec;
    m_constrSet = constrSet;
    m_part = part;
    m_strategy = strat;
    m_reportStrategy = rptStrat;
    m_configuration = "<none>";
    m_displayName = "";
    if (copy) {
      m_tcl_hook = true;
    }
  }

  public ConfigRunRow(String name, FileSet constrSet, DeviceInfo part, ExpStrategy strat, boolean copy) {
    // Passes a null report strategy to the six-argument constructor.
    this(name, constrSet, part, strat, null, copy);
  }

  public ConfigRunRow(String name, FileSet constrSet, DeviceInfo part, ExpStrategy strat,
      ExpReportStrategy rptStrat, boolean copy) {
    m_name = name;
    m_constrSet = constrSet;
    m_part = part;
    m_strategy = strat;
    m_reportStrategy = rptStrat;
    // Rows built this way carry no netlist spec.
    m_netlistSpec = null;
    m_displayName = "";
    
    if (copy) {
      m_tcl_hook = true;
    }
  }
  
  public boolean isActive() {
    return m_isActive;
  }
  
  public boolean getTclHook() {
    return m_tcl_hook;
  }
  
  public void setTclHook(boolean tcl_hook) {
    m_tcl_hook = tcl_hook;
  }
  
  public void setActive(boolean active) {
    m_isActive = active;
  }
}
