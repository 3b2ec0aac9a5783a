package ui.data.chipscope;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.common.OptGroupSpec;
import ui.data.common.ThinWrapper;

/** C++ to Java interfacing class for the DebugCoreSpec, the type
 *  description shared by DebugCore instances.
 */
public class DebugCoreSpec extends ThinWrapper
{
  /**
   * Non-owning wrapper around a native spec pointer.
   */
  public DebugCoreSpec(long p_cPointer)
  {
    super(p_cPointer);
  }

  /** Get the ChipScope type for this debug module. */
  public String getName()
  {
    return debugcorei.DebugCoreSpec_getName(m_cPtr);
  }

  /** Description of the core. */
  public String getDescription()
  {
    return debugcorei.DebugCoreSpec_getDescription(m_cPtr);
  }

  /** LibName for coregen generation.
   */
  public String getCoreGenName()
  {
    return debugcorei.DebugCoreSpec_getCoreGenName(m_cPtr);
  }

  /** Coregen version. */
  public String getVersion()
  {
    return debugcorei.DebugCoreSpec_getVersion(m_cPtr);
  }

  /**
   * No documentation for the returned string is given here.
   */
  public String getURL()
  {
    return debugcorei.DebugCoreSpec_getURL(m_cPtr);
  }

  /** Whether this debug core can be added by the user. */
  public boolean isCreatableDeletable()
  {
    // Used by getDebugCoreTypes to decide which spec names are offered.
    return debugcorei.DebugCoreSpec_isCreatableDeletable(m_cPtr);
  }

  /** Parameter specification, or null if none.
   */
  public OptGroupSpec getParamSpec()
  {
    long cPtr = debugcorei.DebugCoreSpec_getParamSpec(m_cPtr);
    if (cPtr != 0) {
      return new OptGroupSpec(cPtr);
    }
    return null;
  }

  /** Get an iterator over the debug port specs.
   */
  public DebugPortSpecIter createPortSpecIter()
  {
    return new DebugPortSpecIter(debugcorei.DebugCoreSpec_createPortSpecIter(m_cPtr), null);
  }

  /** Get a collection over the debug port specs. */
  public Collection<DebugPortSpec> getDebugPortTypes()
  {
    // Copies every port spec into a Java list, so the native iterator is not held once the method
    // returns.
    ArrayList<DebugPortSpec> arr = new ArrayList<DebugPortSpec>();
    DebugPortSpecIter specIter = createPortSpecIter();
    while (specIter.hasNext())
    {
      DebugPortSpec spec = specIter.next();
      arr.add(spec);
    }
    return arr;
  }
}
