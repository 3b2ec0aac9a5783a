package ui.data.device.arch;

import java.util.ArrayList;
import java.util.List;

import ui.data.common.Wrapper;
import ui.data.device.archparti;
import ui.data.device.collection.ArchIter;
import ui.data.device.model.DeviceInfo;
import ui.project.Project;

/**
 * Proxy of the native manager of the installed architectures. There is one global manager; it
 * is never deleted from the Java side.
 */
public class ArchMgr extends Wrapper
{
   /**
    * Made on the first getGlobal call and then kept for the life of the class.
    */
   private static ArchMgr ms_global;

   private ArchMgr(long cPtr)
   {
      // false: this wrapper does not own the native manager.
      super(cPtr, false);
   }

   /**
    * Synchronized so that two first callers cannot each make a wrapper.
    */
   public static synchronized ArchMgr getGlobal()
   {
      if (ms_global == null)
      {
         ms_global = new ArchMgr(archparti.ArchMgr_getGlobal());
      }
      return ms_global;
   }

   /**
    * Left empty so that no release path frees the host's global manager.
    */
   @Override
   public void deleteCObject()
   {
      // the global manager belongs to the host
   }

   /**
    * The installed architectures in the host's order.
    */
   public List<Arch> getArchitectures()
   {
      List<Arch> archs = new ArrayList<Arch>();
      ArchIter it = new ArchIter(archparti.ArchMgr_createArchIter(m_cPtr), this);
      while (it.hasNext())
      {
         // The list is a snapshot taken at call time; later changes in the host do not show in it.
         archs.add(it.next());
      }
      return archs;
   }

   /**
    * The part of the given name, or null when the installation has no such (visible) part.
    */
   public static DeviceInfo getPart(String partName)
   {
      return Project.getPart(partName);
   }

   /**
    * The architecture of the named part, or null when the part is unknown.
    */
   public static Arch getArch(String partName)
   {
      DeviceInfo part = getPart(partName);
      // An unknown part gives null here rather than an exception.
      return (part != null) ? part.getArch() : null;
   }
}
