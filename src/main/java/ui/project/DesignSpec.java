/*
 * Read-only view of a native design specification: every getter passes the held pointer to
 * projecti and wraps or returns the result. Part and implementation-run lookups map a zero pointer
 * to null, while the file-set and netlist getters wrap whatever pointer comes back.
 */
package ui.project;

import ui.data.common.ThinWrapper;
import ui.data.design.FileSet;
import ui.data.device.model.DeviceInfo;
import ui.data.experiment.ExpRun;
import ui.data.experiment.SynthNetlistSpec;

public class DesignSpec extends ThinWrapper
{
   private Project m_project;

   public DesignSpec(long cPtr, Project project) {
      super(cPtr);
      m_project = project;
   }

   public DeviceInfo getPart() {
      long cPtr = projecti.HAPRDesignSpec_getPart(m_cPtr);
      return (cPtr != 0) ? new DeviceInfo(cPtr) : null;
   }

   /**
    * The origin type comes from the native type id, whereas getType below maps the separate
    * display-type id; both go through a Design enum lookup.
    */
   public Design.OriginType getOriginType() {
      int id = projecti.HAPRDesignSpec_getType(m_cPtr);
      return Design.OriginType.getType(id);
   }

   public Design.Type getType() {
      int id = projecti.HAPRDesignSpec_getDisplayType(m_cPtr);
      return Design.Type.getType(id);
   }

   public FileSet getSrcSet() {
      long cPtr = projecti.HAPRDesignSpec_getSrcSet(m_cPtr);
      return new FileSet(cPtr);
   }

   public FileSet getConstrSet() {
      long cPtr = projecti.HAPRDesignSpec_getConstrsSet(m_cPtr);
      return new FileSet(cPtr);
   }

   public SynthNetlistSpec getSynthNetlistSpec() {
      long cPtr = projecti.HAPRDesignSpec_getSynthNetlistSpec(m_cPtr);
      return new SynthNetlistSpec(cPtr, false);
   }

   public ExpRun getImplRun() {
      long cPtr = projecti.HAPRDesignSpec_getImplRun(m_cPtr);
      return (cPtr != 0) ? new ExpRun(cPtr) : null;
   }
   
   /**
    * Returns the checkpoint file string exactly as the native side reports it.
    */
   public String getCheckpointFile() {
      return projecti.HAPRDesignSpec_getDcpFile(m_cPtr);
   }

   public String getConfiguration() {
      return projecti.HAPRDesignSpec_getConfiguration(m_cPtr);
   }
}
