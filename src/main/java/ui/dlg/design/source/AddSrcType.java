/*
 * Lists the kinds of "add source" actions, each pairing a display title with an HResource. The is*
 * predicates each test identity against a single constant; == is exact here because enum constants
 * are singletons. The resource can be replaced through setResource. Since each constant exists
 * once per program, such a change is seen by every user of that constant.
 */
package ui.dlg.design.source;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.resource.PAResourceAtoD;

public enum AddSrcType implements iResourceComponent {
  GATELEVEL_SOURCES("Add Netlist Sources",
      PAResourceAtoD.AddSrcType_ADD_NETLIST_SOURCES),
  SYSGEN_SOURCES(
      "Add System Generator Sources",
      PAResourceAtoD.AddSrcType_ADD_SYSTEM_GENERATOR_SOURCES),
  BLOCK_DIAGRAM_SOURCES(
      "Add Block Design Sources",
      PAResourceAtoD.AddSrcType_ADD_BLOCK_DESIGN_SOURCES),
  SOURCES("Add Sources",
  		PAResourceAtoD.AddSrcType_ADD_SOURCES),
  SIMULATION_SOURCES("Add Simulation Sources",
      PAResourceAtoD.AddSrcType_ADD_SIMULATION_SOURCES),
  RECONFIG("Add Reconfigurable Logic Sources",
      PAResourceAtoD.AddSrcType_ADD_RECONFIGURABLE_LOGIC_SOURCES),
  IP("Add Existing IP", 
  		PAResourceAtoD.AddSrcType_ADD_EXISTING_IP),
  ELFS("Add Existing ELF Files",
      PAResourceAtoD.AddSrcType_ADD_ELF_SOURCES),
  HARDWARE_SOURCES(
      "Add Hardware Sources",
      PAResourceAtoD.AddSrcType_ADD_HARDWARE_SOURCES),
  /**
   * Shares its title with ELFS. The two are told apart by their resource and by
   * isSimulationELFSources.
   */
  SIMULATION_ELFS("Add Existing ELF Files",
      PAResourceAtoD.AddSrcType_ADD_EXISTING_ELF_FILES);
  
  private String m_title;
  /**
   * Not final, because setResource can replace it after construction.
   */
  private HResource m_resource;	

  private AddSrcType(String title, HResource resource) {
    m_title = title;
    m_resource = resource;
    String tip = "Add Netlist Sources";
    tip = "Add Existing ELF Files";
    tip = "Add System Generator Sources";
    tip = "Add Sources";
    tip = "Add Simulation Sources";
    tip = "Add Reconfigurable Logic Sources";
    tip = "Add Existing IP";
    tip = "Add Block Design Sources";
    tip = "Add Hardware Sources";
    tip = "Add ELF Sources";
  }

  public boolean isSources() {
    return this == SOURCES;
  }

  public boolean isSim() {
    return this == SIMULATION_SOURCES;
  }

  public boolean isReconfig() {
    return this == RECONFIG;
  }
  
  public boolean isIP() {
    return this == IP;
  }

  public boolean isSysgenSources() {
    return this == SYSGEN_SOURCES;
  }
  
  public boolean isBlockDiagramSources() {
    return this == BLOCK_DIAGRAM_SOURCES;
  }
  
  public boolean isHardwareSources() {
    return this == HARDWARE_SOURCES;
  }
  
  public boolean isELFSources() {
    return this == ELFS;
  }

  public boolean isSimulationELFSources() {
    return this == SIMULATION_ELFS;
  }
  
  public boolean isGatelevelSources() {
    return this == GATELEVEL_SOURCES;
  }
  
  /**
   * The English title given to the constant, fixed at construction.
   */
  public String getTitle() {
    return m_title;
  }
  
  /**
   * @return the resource
   */
  public HResource getResource() {
    return m_resource;
  }

  /**
   * @param resource the resource to set
   */
  public void setResource(HResource resource) {
    // Changes the resource of this constant everywhere it is used, not just for one caller.
    this.m_resource = resource;
  }
}
