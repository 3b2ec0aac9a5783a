/*
 * Owns a native RPM manager built for one netlist and turns the handles it returns into RPM,
 * RPMGroup, RPMSubGroup and instance objects. Lookups by name or by containing instance return
 * null when the native side gives a zero handle. Whether a handle counts as a group rests on its
 * resolved set count: newRPM asks getResolvedSetCount, and only counts above one yield an
 * RPMGroup. Sub-groups are the names from a group's resolved set iterator, and their instances
 * come from a second native iterator keyed by the parent RPM and that name.
 */
package ui.data.rpm;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.Instance;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHInstanceIter;
import ui.data.ahier.AHNetlist;
import ui.data.common.Wrapper;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.device.view.floorplan.pblock.Pblock;

public class RPMMgr extends Wrapper
{

  AHNetlist m_netlist;
  public RPMMgr(AHNetlist netlist)
  {
    super(rpmi.new_RPMMgr(netlist.getCPtr()), true);
    m_netlist = netlist;
  }

  @Override
  public void deleteCObject()
  {
    rpmi.delete_RPMMgr(m_cPtr);
  }

  public RPMIter createRPMIter(AHInstance inst)
  {
    long cPtr = rpmi.RPMMgr_createRPMIter(m_cPtr, inst.getCPtr());
    return new RPMIter(cPtr, this);
  }
  
  public RPM getContainingRPM(AHInstance inst)
  {
    long cPtr = rpmi.RPMMgr_getContainingRPM(m_cPtr, inst.getCPtr());
    // A zero handle means no containing RPM, as in getRPMByName.
    if( cPtr == 0 )
      return null;
    return newRPM(cPtr);
  }
  
  public RPM getRPMByName(String name)
  {
    long cPtr = rpmi.RPMMgr_getRPMByName(m_cPtr, name);
    if( cPtr == 0 )
      return null;
    return newRPM(cPtr);
  }
  
  /**
   * Counts by exhausting a new iterator; each RPM it yields is built and then discarded along the
   * way.
   */
  public int getRPMCount(AHInstance inst)
  {
    int count = 0;
    RPMIter it = createRPMIter(inst);
    while( it.hasNext() )
    {
      it.next();
      count++;
    }
    return count;
  }

  public boolean hasRPMs(Pblock pblock)
  {
    // A Pblock is passed where an AHInstance is expected, and only the first hasNext is needed to
    // answer.
    RPMIter it = createRPMIter(pblock);
    return it.hasNext();
  }

  public void deleteRPM(RPM rpm)
  {
    rpmi.RPMMgr_deleteGrpm(m_cPtr, rpm.getCPtr());
  }
  
  public boolean canDeleteRPM(RPM rpm, StringVector reason)
  {
    // The reason vector's handle goes to the native call together with the RPM handle.
    return rpmi.RPMMgr_canDeleteGrpm(m_cPtr, rpm.getCPtr(), reason.getCPtr());
  }

  public void syncHier()
  {
    rpmi.RPMMgr_syncHier(m_cPtr);
  }
  
  private StringIter createResolvedSetIter(RPMGroup rpmGroup)
  {
    long cPtr = rpmi.RPMMgr_createResGrpmIter(m_cPtr,rpmGroup.getCPtr());
    if( cPtr == 0 )
      return null;
    return new StringIter(cPtr,this);
  }
  
  public Collection<RPMSubGroup> getSubGroups(RPMGroup group)
  {
    ArrayList<RPMSubGroup> subGroups = new ArrayList<RPMSubGroup>();
    StringIter it = createResolvedSetIter(group);
    while( it.hasNext() )
    {
      String sgName = it.next();
      RPMSubGroup sg = new RPMSubGroup(group, sgName);
      subGroups.add(sg);
    }
    return subGroups;
  }
  
  private AHInstanceIter createResolvedInstanceIter(RPM rpm, String setName)
  {
    long cPtr = rpmi.RPMMgr_createResGrpmInstIter(m_cPtr,rpm.getCPtr(), setName);
    if( cPtr == 0 )
      return null;
    return new AHInstanceIter(cPtr);
  }

  
  public boolean hasResolvedSets(RPM rpm)
  {
    long cPtr = rpm.getCPtr();
    return hasResolvedSets(cPtr);
  }

  public boolean hasResolvedSets(long cPtr)
  {
    int setCount = getResolvedSetCount(cPtr);
    // A single resolved set is not enough: a count of 1 gives false, and a count of 2 gives true.
    return setCount > 1;
  }
  
  public int getResolvedSetCount(RPM rpm)
  {
    long cPtr = rpm.getCPtr();
    return getResolvedSetCount(cPtr);
  }

  public int getResolvedSetCount(long cPtr)
  {
    int setCount = rpmi.RPMMgr_resolvedNum(m_cPtr, cPtr);
    return setCount;
  }

  public RPM newRPM(long cPtr)
  {
    // For example, a handle with 3 resolved sets becomes an RPMGroup, while one with 0 or 1
    // becomes a plain RPM.
    if( hasResolvedSets(cPtr))
      return new RPMGroup(cPtr);
    return new RPM(cPtr);
  }

  public int getResolvedInstanceCount(RPMSubGroup subGroup)
  {
    // Builds the full instance list only to take its size.
    return getResolvedInstances(subGroup).size();
  }
  
  public Collection<Instance> getResolvedInstances(RPMSubGroup subGroup)
  {
    ArrayList<Instance> instances = new ArrayList<Instance>();
    AHInstanceIter it = createResolvedInstanceIter(subGroup.getRPM(), subGroup.getName());
    while( it.hasNext())
    {
      // Each element from the AHInstanceIter is cast to Instance before it is collected.
      instances.add((Instance) it.next());
    }
    return instances;
  }

}
