package ui.dlg.packager.generated;

import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.coregen.AbstractionDefinition;
import ui.data.coregen.AbstractionDefinitionPortsPort;
import ui.data.coregen.AbstractionDefinitionPortsPortIter;
import ui.data.coregen.AbstractionDefinitionPortsPortVector;
import ui.data.coregen.AddressBlock;
import ui.data.coregen.AddressBlockIter;
import ui.data.coregen.AddressBlockVector;
import ui.data.coregen.AddressSpace;
import ui.data.coregen.AddressSpaceIter;
import ui.data.coregen.AddressSpaceVector;
import ui.data.coregen.BaseObject;
import ui.data.coregen.BusDefinition;
import ui.data.coregen.BusInterface;
import ui.data.coregen.BusInterfaceIter;
import ui.data.coregen.BusInterfaceVector;
import ui.data.coregen.BusParameter;
import ui.data.coregen.BusParameterIter;
import ui.data.coregen.BusParameterVector;
import ui.data.coregen.ContentData;
import ui.data.coregen.FamilyIter;
import ui.data.coregen.FamilyVector;
import ui.data.coregen.FileGroup;
import ui.data.coregen.FileGroupIter;
import ui.data.coregen.FileGroupType;
import ui.data.coregen.FileGroupTypeStringEnumContainer;
import ui.data.coregen.FileGroupTypes;
import ui.data.coregen.FileGroupVector;
import ui.data.coregen.FileType;
import ui.data.coregen.FileTypeStringEnumContainer;
import ui.data.coregen.FileTypes;
import ui.data.coregen.HdlParameter;
import ui.data.coregen.HdlParameterIter;
import ui.data.coregen.HdlParameterVector;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.IPFile;
import ui.data.coregen.IPFileIter;
import ui.data.coregen.IPFileVector;
import ui.data.coregen.IPPort;
import ui.data.coregen.IPPortIter;
import ui.data.coregen.IPPortVector;
import ui.data.coregen.LicenseKey;
import ui.data.coregen.LicenseKeyIter;
import ui.data.coregen.LicenseKeyVector;
import ui.data.coregen.MemoryMap;
import ui.data.coregen.MemoryMapIter;
import ui.data.coregen.MemoryMapVector;
import ui.data.coregen.Parameter;
import ui.data.coregen.ParameterAbstractionMap;
import ui.data.coregen.ParameterMap;
import ui.data.coregen.PortMap;
import ui.data.coregen.PortMapIter;
import ui.data.coregen.PortMapVector;
import ui.data.coregen.RepoBusAbs;
import ui.data.coregen.RepoBusAbsFile;
import ui.data.coregen.RepoBusAbsIter;
import ui.data.coregen.RepoBusAbsVector;
import ui.data.coregen.RepoBusDef;
import ui.data.coregen.RepoBusDefFile;
import ui.data.coregen.RepoBusDefIter;
import ui.data.coregen.RepoBusDefVector;
import ui.data.coregen.RepoFindOptions;
import ui.data.coregen.RepoItem;
import ui.data.coregen.StringEnum;
import ui.data.coregen.SubspaceMap;
import ui.data.coregen.SubspaceMapIter;
import ui.data.coregen.SubspaceMapVector;
import ui.data.coregen.TopFileObject;
import ui.data.coregen.UserParameter;
import ui.data.coregen.UserParameterIter;
import ui.data.coregen.UserParameterVector;

/**
 * SWIG' pointers treatment.
 *
 * PointerUtils class provides methods to treat SWIG generated pointers (represented as long).
 */
public class PointerUtils
{

  /**
   * Extract pointer to IP-XACT object of type StringIter from the given java object </code>iter</code>.
   *
   * @param iter the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.common.collection.StringIter
   */
  public static long getPointer(StringIter iter)
  {
    // This uses the static getCPtr, which in SWIG-generated classes returns 0 for null, so a null
    // iter gives 0 rather than an exception.
    return StringIter.getCPtr(iter);
  }

  /**
   * Extract pointer to IP-XACT object of type StringVector from the given java object </code>stringVector</code>.
   *
   * @param stringVector the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.common.collection.StringVector
   */
  public static long getPointer(StringVector stringVector)
  {
    // StringVector exposes getCPtr as an instance method, so the explicit null check is needed.
    // Without it a null vector would throw instead of yielding pointer 0.
    return (stringVector == null) ? 0 : stringVector.getCPtr();
  }

  /**
   * Extract pointer to IP-XACT object of type AbstractionDefinition from the given java object </code>abstractionDefinition</code>.
   *
   * @param abstractionDefinition the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.AbstractionDefinition
   */
  public static long getPointer(AbstractionDefinition abstractionDefinition)
  {
    // Delegates to the static getCPtr, which in SWIG-generated classes maps null to 0.
    return AbstractionDefinition.getCPtr(abstractionDefinition);
  }

  /**
   * Extract pointer to IP-XACT object of type AbstractionDefinitionPortsPort from the given java object </code>abstractionDefinitionPortsPort</code>.
   *
   * @param abstractionDefinitionPortsPort the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.AbstractionDefinitionPortsPort
   */
  public static long getPointer(AbstractionDefinitionPortsPort abstractionDefinitionPortsPort)
  {
    // The result is only valid while the wrapper still owns a live native object.
    return AbstractionDefinitionPortsPort.getCPtr(abstractionDefinitionPortsPort);
  }

  /**
   * Extract pointer to IP-XACT object of type AbstractionDefinitionPortsPortIter from the given java object </code>abstractionDefinitionPortsPortIter</code>.
   *
   * @param abstractionDefinitionPortsPortIter the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.AbstractionDefinitionPortsPortIter
   */
  public static long getPointer(AbstractionDefinitionPortsPortIter abstractionDefinitionPortsPortIter)
  {
    // An iterator pointer refers to native state, so it should not be used after its collection
    // changes.
    return AbstractionDefinitionPortsPortIter.getCPtr(abstractionDefinitionPortsPortIter);
  }

  /**
   * Extract pointer to IP-XACT object of type AbstractionDefinitionPortsPortVector from the given java object </code>abstractionDefinitionPortsPortVector</code>.
   *
   * @param abstractionDefinitionPortsPortVector the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.AbstractionDefinitionPortsPortVector
   */
  public static long getPointer(AbstractionDefinitionPortsPortVector abstractionDefinitionPortsPortVector)
  {
    // The static getCPtr is used, so null input yields 0 instead of throwing.
    return AbstractionDefinitionPortsPortVector.getCPtr(abstractionDefinitionPortsPortVector);
  }

  /**
   * Extract pointer to IP-XACT object of type AddressSpace from the given java object </code>addressSpace</code>.
   *
   * @param addressSpace the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.AddressSpace
   */
  public static long getPointer(AddressSpace addressSpace)
  {
    // Returns the raw native address; the Java object keeps ownership of it.
    return AddressSpace.getCPtr(addressSpace);
  }

  /**
   * Extract pointer to IP-XACT object of type AddressSpaceIter from the given java object </code>addressSpaceIter</code>.
   *
   * @param addressSpaceIter the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.AddressSpaceIter
   */
  public static long getPointer(AddressSpaceIter addressSpaceIter)
  {
    // Same null-to-0 behavior as the other static getCPtr delegations.
    return AddressSpaceIter.getCPtr(addressSpaceIter);
  }

  /**
   * Extract pointer to IP-XACT object of type AddressSpaceVector from the given java object </code>addressSpaceVector</code>.
   *
   * @param addressSpaceVector the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.AddressSpaceVector
   */
  public static long getPointer(AddressSpaceVector addressSpaceVector)
  {
    // A vector pointer is valid only while the Java vector has not been released.
    return AddressSpaceVector.getCPtr(addressSpaceVector);
  }

  /**
   * Extract pointer to IP-XACT object of type TopFileObject from the given java object </code>topFileObject</code>.
   *
   * @param topFileObject the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.TopFileObject
   */
  public static long getPointer(TopFileObject topFileObject)
  {
    // Overload resolution is by static type, so a subclass reference picks the most specific
    // overload that is shown.
    return TopFileObject.getCPtr(topFileObject);
  }

  /**
   * Extract pointer to IP-XACT object of type BaseObject from the given java object </code>baseObject</code>.
   *
   * @param baseObject the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.BaseObject
   */
  public static long getPointer(BaseObject baseObject)
  {
    // The BaseObject overload is chosen only when the argument's static type is BaseObject or has
    // no closer overload.
    return BaseObject.getCPtr(baseObject);
  }

  /**
   * Extract pointer to IP-XACT object of type BusDefinition from the given java object </code>busDefinition</code>.
   *
   * @param busDefinition the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.BusDefinition
   */
  public static long getPointer(BusDefinition busDefinition)
  {
    // Delegates to the static getCPtr, so null yields 0.
    return BusDefinition.getCPtr(busDefinition);
  }

  /**
   * Extract pointer to IP-XACT object of type BusInterface from the given java object </code>busInterface</code>.
   *
   * @param busInterface the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.BusInterface
   */
  public static long getPointer(BusInterface busInterface)
  {
    // Returns the native pointer without transferring ownership.
    return BusInterface.getCPtr(busInterface);
  }

  /**
   * Extract pointer to IP-XACT object of type BusInterfaceIter from the given java object </code>busInterfaceIter</code>.
   *
   * @param busInterfaceIter the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.BusInterfaceIter
   */
  public static long getPointer(BusInterfaceIter busInterfaceIter)
  {
    // Same null-to-0 static delegation as the other iterators.
    return BusInterfaceIter.getCPtr(busInterfaceIter);
  }

  /**
   * Extract pointer to IP-XACT object of type BusInterfaceVector from the given java object </code>busInterfaceVector</code>.
   *
   * @param busInterfaceVector the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.BusInterfaceVector
   */
  public static long getPointer(BusInterfaceVector busInterfaceVector)
  {
    // The vector pointer is valid only while the Java wrapper is alive.
    return BusInterfaceVector.getCPtr(busInterfaceVector);
  }

  /**
   * Extract pointer to IP-XACT object of type BusParameter from the given java object </code>busParameter</code>.
   *
   * @param busParameter the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.BusParameter
   */
  public static long getPointer(BusParameter busParameter)
  {
    // Delegates to the static getCPtr; null input gives 0.
    return BusParameter.getCPtr(busParameter);
  }

  /**
   * Extract pointer to IP-XACT object of type BusParameterIter from the given java object </code>busParameterIter</code>.
   *
   * @param busParameterIter the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.BusParameterIter
   */
  public static long getPointer(BusParameterIter busParameterIter)
  {
    // The iterator pointer becomes invalid when its native collection changes.
    return BusParameterIter.getCPtr(busParameterIter);
  }

  /**
   * Extract pointer to IP-XACT object of type BusParameterVector from the given java object </code>busParameterVector</code>.
   *
   * @param busParameterVector the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.BusParameterVector
   */
  public static long getPointer(BusParameterVector busParameterVector)
  {
    // Uses static getCPtr, unlike the StringVector overload, so no explicit null check is needed.
    return BusParameterVector.getCPtr(busParameterVector);
  }

  /**
   * Extract pointer to IP-XACT object of type IPComponentDefinition from the given java object </code>component</code>.
   *
   * @param component the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.IPComponentDefinition
   */
  public static long getPointer(IPComponentDefinition component)
  {
    // Returns the pointer used to address the component natively; the wrapper keeps ownership.
    return IPComponentDefinition.getCPtr(component);
  }

  /**
   * Extract pointer to IP-XACT object of type ContentData from the given java object </code>contentData</code>.
   *
   * @param contentData the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.ContentData
   */
  public static long getPointer(ContentData contentData)
  {
    // Static getCPtr delegation; null yields 0.
    return ContentData.getCPtr(contentData);
  }

  /**
   * Extract pointer to IP-XACT object of type FamilyIter from the given java object </code>familyIter</code>.
   *
   * @param familyIter the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.FamilyIter
   */
  public static long getPointer(FamilyIter familyIter)
  {
    // Same iterator rule applies: the pointer is valid only while the iterated native data is
    // unchanged.
    return FamilyIter.getCPtr(familyIter);
  }

  /**
   * Extract pointer to IP-XACT object of type FamilyVector from the given java object </code>familyVector</code>.
   *
   * @param familyVector the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.FamilyVector
   */
  public static long getPointer(FamilyVector familyVector)
  {
    // Delegates to the static getCPtr, mapping null to 0.
    return FamilyVector.getCPtr(familyVector);
  }

  /**
   * Extract pointer to IP-XACT object of type IPFile from the given java object </code>file</code>.
   *
   * @param file the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.IPFile
   */
  public static long getPointer(IPFile file)
  {
    // The IPFile properties setters rely on this overload for their object argument.
    return IPFile.getCPtr(file);
  }

  /**
   * Extract pointer to IP-XACT object of type FileGroup from the given java object </code>fileGroup</code>.
   *
   * @param fileGroup the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.FileGroup
   */
  public static long getPointer(FileGroup fileGroup)
  {
    // Static getCPtr delegation; null yields 0.
    return FileGroup.getCPtr(fileGroup);
  }

  /**
   * Extract pointer to IP-XACT object of type FileGroupIter from the given java object </code>fileGroupIter</code>.
   *
   * @param fileGroupIter the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.FileGroupIter
   */
  public static long getPointer(FileGroupIter fileGroupIter)
  {
    // Same static delegation as the other iterator overloads.
    return FileGroupIter.getCPtr(fileGroupIter);
  }

  /**
   * Extract pointer to IP-XACT object of type FileGroupType from the given java object </code>fileGroupType</code>.
   *
   * @param fileGroupType the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.FileGroupType
   */
  public static long getPointer(FileGroupType fileGroupType)
  {
    // Returns the native pointer without copying the object.
    return FileGroupType.getCPtr(fileGroupType);
  }

  /**
   * Extract pointer to IP-XACT object of type FileGroupTypes from the given java object </code>fileGroupTypes</code>.
   *
   * @param fileGroupTypes the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.FileGroupTypes
   */
  public static long getPointer(FileGroupTypes fileGroupTypes)
  {
    // Static getCPtr delegation; null yields 0.
    return FileGroupTypes.getCPtr(fileGroupTypes);
  }

  /**
   * Extract pointer to IP-XACT object of type FileGroupTypeStringEnumContainer from the given java object </code>fileGroupTypeStringEnumContainer</code>.
   *
   * @param fileGroupTypeStringEnumContainer the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.FileGroupTypeStringEnumContainer
   */
  public static long getPointer(FileGroupTypeStringEnumContainer fileGroupTypeStringEnumContainer)
  {
    // The pointer refers to the enum container itself, not to any single entry.
    return FileGroupTypeStringEnumContainer.getCPtr(fileGroupTypeStringEnumContainer);
  }

  /**
   * Extract pointer to IP-XACT object of type FileGroupVector from the given java object </code>fileGroupVector</code>.
   *
   * @param fileGroupVector the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.FileGroupVector
   */
  public static long getPointer(FileGroupVector fileGroupVector)
  {
    // Vector pointer, valid only while the wrapper is alive.
    return FileGroupVector.getCPtr(fileGroupVector);
  }

  /**
   * Extract pointer to IP-XACT object of type IPFileIter from the given java object </code>fileIter</code>.
   *
   * @param fileIter the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.IPFileIter
   */
  public static long getPointer(IPFileIter fileIter)
  {
    // Iterator pointer; null yields 0 through the static getCPtr.
    return IPFileIter.getCPtr(fileIter);
  }

  /**
   * Extract pointer to IP-XACT object of type FileType from the given java object </code>fileType</code>.
   *
   * @param fileType the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.FileType
   */
  public static long getPointer(FileType fileType)
  {
    // Static getCPtr delegation; null yields 0.
    return FileType.getCPtr(fileType);
  }

  /**
   * Extract pointer to IP-XACT object of type FileTypes from the given java object </code>fileTypes</code>.
   *
   * @param fileTypes the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.FileTypes
   */
  public static long getPointer(FileTypes fileTypes)
  {
    // Returns the native pointer without transferring ownership.
    return FileTypes.getCPtr(fileTypes);
  }

  /**
   * Extract pointer to IP-XACT object of type FileTypeStringEnumContainer from the given java object </code>fileTypeStringEnumContainer</code>.
   *
   * @param fileTypeStringEnumContainer the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.FileTypeStringEnumContainer
   */
  public static long getPointer(FileTypeStringEnumContainer fileTypeStringEnumContainer)
  {
    // The pointer refers to the container as a whole, not to a single entry.
    return FileTypeStringEnumContainer.getCPtr(fileTypeStringEnumContainer);
  }

  /**
   * Extract pointer to IP-XACT object of type IPFileVector from the given java object </code>fileVector</code>.
   *
   * @param fileVector the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.IPFileVector
   */
  public static long getPointer(IPFileVector fileVector)
  {
    // Vector pointer; null yields 0 through the static getCPtr.
    return IPFileVector.getCPtr(fileVector);
  }

  /**
   * Extract pointer to IP-XACT object of type HdlParameter from the given java object </code>hdlParameter</code>.
   *
   * @param hdlParameter the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.HdlParameter
   */
  public static long getPointer(HdlParameter hdlParameter)
  {
    // Static getCPtr delegation; null yields 0.
    return HdlParameter.getCPtr(hdlParameter);
  }

  /**
   * Extract pointer to IP-XACT object of type HdlParameterIter from the given java object </code>hdlParameterIter</code>.
   *
   * @param hdlParameterIter the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.HdlParameterIter
   */
  public static long getPointer(HdlParameterIter hdlParameterIter)
  {
    // Iterator pointer, tied to the state of its native collection.
    return HdlParameterIter.getCPtr(hdlParameterIter);
  }

  /**
   * Extract pointer to IP-XACT object of type HdlParameterVector from the given java object </code>hdlParameterVector</code>.
   *
   * @param hdlParameterVector the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.HdlParameterVector
   */
  public static long getPointer(HdlParameterVector hdlParameterVector)
  {
    // Vector pointer, valid only while the wrapper is alive.
    return HdlParameterVector.getCPtr(hdlParameterVector);
  }

  /**
   * Extract pointer to IP-XACT object of type LicenseKey from the given java object </code>licenseKey</code>.
   *
   * @param licenseKey the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.LicenseKey
   */
  public static long getPointer(LicenseKey licenseKey)
  {
    // The LicenseKey properties setter relies on this overload.
    return LicenseKey.getCPtr(licenseKey);
  }

  /**
   * Extract pointer to IP-XACT object of type LicenseKeyIter from the given java object </code>licenseKeyIter</code>.
   *
   * @param licenseKeyIter the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.LicenseKeyIter
   */
  public static long getPointer(LicenseKeyIter licenseKeyIter)
  {
    // Iterator pointer; null yields 0.
    return LicenseKeyIter.getCPtr(licenseKeyIter);
  }

  /**
   * Extract pointer to IP-XACT object of type LicenseKeyVector from the given java object </code>licenseKeyVector</code>.
   *
   * @param licenseKeyVector the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.LicenseKeyVector
   */
  public static long getPointer(LicenseKeyVector licenseKeyVector)
  {
    // Vector pointer; null yields 0.
    return LicenseKeyVector.getCPtr(licenseKeyVector);
  }

  /**
   * Extract pointer to IP-XACT object of type MemoryMap from the given java object </code>memoryMap</code>.
   *
   * @param memoryMap the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.MemoryMap
   */
  public static long getPointer(MemoryMap memoryMap)
  {
    // Static getCPtr delegation; null yields 0.
    return MemoryMap.getCPtr(memoryMap);
  }

  /**
   * Extract pointer to IP-XACT object of type MemoryMapIter from the given java object </code>memoryMapIter</code>.
   *
   * @param memoryMapIter the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.MemoryMapIter
   */
  public static long getPointer(MemoryMapIter memoryMapIter)
  {
    // Iterator pointer, tied to the state of its native collection.
    return MemoryMapIter.getCPtr(memoryMapIter);
  }

  /**
   * Extract pointer to IP-XACT object of type MemoryMapVector from the given java object </code>memoryMapVector</code>.
   *
   * @param memoryMapVector the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.MemoryMapVector
   */
  public static long getPointer(MemoryMapVector memoryMapVector)
  {
    // Vector pointer, valid only while the wrapper is alive.
    return MemoryMapVector.getCPtr(memoryMapVector);
  }

  /**
   * Extract pointer to IP-XACT object of type AddressBlock from the given java object </code>addressBlock</code>.
   *
   * @param addressBlock the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.AddressBlock
   */
  public static long getPointer(AddressBlock addressBlock)
  {
    // Static getCPtr delegation; null yields 0.
    return AddressBlock.getCPtr(addressBlock);
  }

  /**
   * Extract pointer to IP-XACT object of type AddressBlockIter from the given java object </code>addressBlockIter</code>.
   *
   * @param addressBlockIter the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.AddressBlockIter
   */
  public static long getPointer(AddressBlockIter addressBlockIter)
  {
    // Iterator pointer; null yields 0.
    return AddressBlockIter.getCPtr(addressBlockIter);
  }

  /**
   * Extract pointer to IP-XACT object of type AddressBlockVector from the given java object </code>addressBlockVector</code>.
   *
   * @param addressBlockVector the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.AddressBlockVector
   */
  public static long getPointer(AddressBlockVector addressBlockVector)
  {
    // Vector pointer; null yields 0.
    return AddressBlockVector.getCPtr(addressBlockVector);
  }

  /**
   * Extract pointer to IP-XACT object of type SubspaceMap from the given java object </code>subspaceMap</code>.
   *
   * @param subspaceMap the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.SubspaceMap
   */
  public static long getPointer(SubspaceMap subspaceMap)
  {
    // Static getCPtr delegation; null yields 0.
    return SubspaceMap.getCPtr(subspaceMap);
  }

  /**
   * Extract pointer to IP-XACT object of type SubspaceMapIter from the given java object </code>subspaceMapIter</code>.
   *
   * @param subspaceMapIter the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.SubspaceMapIter
   */
  public static long getPointer(SubspaceMapIter subspaceMapIter)
  {
    // Iterator pointer, tied to the state of its native collection.
    return SubspaceMapIter.getCPtr(subspaceMapIter);
  }

  /**
   * Extract pointer to IP-XACT object of type SubspaceMapVector from the given java object </code>subspaceMapVector</code>.
   *
   * @param subspaceMapVector the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.SubspaceMapVector
   */
  public static long getPointer(SubspaceMapVector subspaceMapVector)
  {
    // Vector pointer, valid only while the wrapper is alive.
    return SubspaceMapVector.getCPtr(subspaceMapVector);
  }

  /**
   * Extract pointer to IP-XACT object of type Parameter from the given java object </code>parameter</code>.
   *
   * @param parameter the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.Parameter
   */
  public static long getPointer(Parameter parameter)
  {
    // Static getCPtr delegation; null yields 0.
    return Parameter.getCPtr(parameter);
  }

  /**
   * Extract pointer to IP-XACT object of type ParameterAbstractionMap from the given java object </code>parameterAbstractionMap</code>.
   *
   * @param parameterAbstractionMap the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.ParameterAbstractionMap
   */
  public static long getPointer(ParameterAbstractionMap parameterAbstractionMap)
  {
    // Returns the native pointer without transferring ownership.
    return ParameterAbstractionMap.getCPtr(parameterAbstractionMap);
  }

  /**
   * Extract pointer to IP-XACT object of type ParameterMap from the given java object </code>parameterMap</code>.
   *
   * @param parameterMap the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.ParameterMap
   */
  public static long getPointer(ParameterMap parameterMap)
  {
    // Static getCPtr delegation; null yields 0.
    return ParameterMap.getCPtr(parameterMap);
  }

  /**
   * Extract pointer to IP-XACT object of type IPPort from the given java object </code>port</code>.
   *
   * @param port the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.IPPort
   */
  public static long getPointer(IPPort port)
  {
    // The IPPort properties setters rely on this overload.
    return IPPort.getCPtr(port);
  }

  /**
   * Extract pointer to IP-XACT object of type IPPortIter from the given java object </code>portIter</code>.
   *
   * @param portIter the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.IPPortIter
   */
  public static long getPointer(IPPortIter portIter)
  {
    // Iterator pointer; null yields 0.
    return IPPortIter.getCPtr(portIter);
  }

  /**
   * Extract pointer to IP-XACT object of type PortMap from the given java object </code>portMap</code>.
   *
   * @param portMap the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.PortMap
   */
  public static long getPointer(PortMap portMap)
  {
    // The PortMap properties setter relies on this overload.
    return PortMap.getCPtr(portMap);
  }

  /**
   * Extract pointer to IP-XACT object of type PortMapIter from the given java object </code>portMapIter</code>.
   *
   * @param portMapIter the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.PortMapIter
   */
  public static long getPointer(PortMapIter portMapIter)
  {
    // Iterator pointer, tied to the state of its native collection.
    return PortMapIter.getCPtr(portMapIter);
  }

  /**
   * Extract pointer to IP-XACT object of type PortMapVector from the given java object </code>portMapVector</code>.
   *
   * @param portMapVector the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.PortMapVector
   */
  public static long getPointer(PortMapVector portMapVector)
  {
    // Vector pointer; null yields 0.
    return PortMapVector.getCPtr(portMapVector);
  }

  /**
   * Extract pointer to IP-XACT object of type IPPortVector from the given java object </code>portVector</code>.
   *
   * @param portVector the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.IPPortVector
   */
  public static long getPointer(IPPortVector portVector)
  {
    // Vector pointer, valid only while the wrapper is alive.
    return IPPortVector.getCPtr(portVector);
  }

  /**
   * Extract pointer to IP-XACT object of type RepoBusAbs from the given java object </code>repoBusAbs</code>.
   *
   * @param repoBusAbs the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.RepoBusAbs
   */
  public static long getPointer(RepoBusAbs repoBusAbs)
  {
    // Static getCPtr delegation; null yields 0.
    return RepoBusAbs.getCPtr(repoBusAbs);
  }

  /**
   * Extract pointer to IP-XACT object of type RepoBusAbsFile from the given java object </code>repoBusAbsFile</code>.
   *
   * @param repoBusAbsFile the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.RepoBusAbsFile
   */
  public static long getPointer(RepoBusAbsFile repoBusAbsFile)
  {
    // Returns the native pointer without transferring ownership.
    return RepoBusAbsFile.getCPtr(repoBusAbsFile);
  }

  /**
   * Extract pointer to IP-XACT object of type RepoBusAbsIter from the given java object </code>repoBusAbsIter</code>.
   *
   * @param repoBusAbsIter the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.RepoBusAbsIter
   */
  public static long getPointer(RepoBusAbsIter repoBusAbsIter)
  {
    // Iterator pointer; null yields 0.
    return RepoBusAbsIter.getCPtr(repoBusAbsIter);
  }

  /**
   * Extract pointer to IP-XACT object of type RepoBusAbsVector from the given java object </code>repoBusAbsVector</code>.
   *
   * @param repoBusAbsVector the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.RepoBusAbsVector
   */
  public static long getPointer(RepoBusAbsVector repoBusAbsVector)
  {
    // Vector pointer; null yields 0.
    return RepoBusAbsVector.getCPtr(repoBusAbsVector);
  }

  /**
   * Extract pointer to IP-XACT object of type RepoBusDef from the given java object </code>repoBusDef</code>.
   *
   * @param repoBusDef the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.RepoBusDef
   */
  public static long getPointer(RepoBusDef repoBusDef)
  {
    // Static getCPtr delegation; null yields 0.
    return RepoBusDef.getCPtr(repoBusDef);
  }

  /**
   * Extract pointer to IP-XACT object of type RepoBusDefFile from the given java object </code>repoBusDefFile</code>.
   *
   * @param repoBusDefFile the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.RepoBusDefFile
   */
  public static long getPointer(RepoBusDefFile repoBusDefFile)
  {
    // Returns the native pointer without transferring ownership.
    return RepoBusDefFile.getCPtr(repoBusDefFile);
  }

  /**
   * Extract pointer to IP-XACT object of type RepoBusDefIter from the given java object </code>repoBusDefIter</code>.
   *
   * @param repoBusDefIter the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.RepoBusDefIter
   */
  public static long getPointer(RepoBusDefIter repoBusDefIter)
  {
    // Iterator pointer, tied to the state of its native collection.
    return RepoBusDefIter.getCPtr(repoBusDefIter);
  }

  /**
   * Extract pointer to IP-XACT object of type RepoBusDefVector from the given java object </code>repoBusDefVector</code>.
   *
   * @param repoBusDefVector the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.RepoBusDefVector
   */
  public static long getPointer(RepoBusDefVector repoBusDefVector)
  {
    // Vector pointer; null yields 0.
    return RepoBusDefVector.getCPtr(repoBusDefVector);
  }

  /**
   * Extract pointer to IP-XACT object of type RepoFindOptions from the given java object </code>repoFindOptions</code>.
   *
   * @param repoFindOptions the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.RepoFindOptions
   */
  public static long getPointer(RepoFindOptions repoFindOptions)
  {
    // Static getCPtr delegation; null yields 0.
    return RepoFindOptions.getCPtr(repoFindOptions);
  }

  /**
   * Extract pointer to IP-XACT object of type RepoItem from the given java object </code>repoItem</code>.
   *
   * @param repoItem the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.RepoItem
   */
  public static long getPointer(RepoItem repoItem)
  {
    // Returns the native pointer without transferring ownership.
    return RepoItem.getCPtr(repoItem);
  }

  /**
   * Extract pointer to IP-XACT object of type StringEnum from the given java object </code>stringEnum</code>.
   *
   * @param stringEnum the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.StringEnum
   */
  public static long getPointer(StringEnum stringEnum)
  {
    // Static getCPtr delegation; null yields 0.
    return StringEnum.getCPtr(stringEnum);
  }

  /**
   * Extract pointer to IP-XACT object of type UserParameter from the given java object </code>userParameter</code>.
   *
   * @param userParameter the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.UserParameter
   */
  public static long getPointer(UserParameter userParameter)
  {
    // The UserParameter properties setters rely on this overload.
    return UserParameter.getCPtr(userParameter);
  }

  /**
   * Extract pointer to IP-XACT object of type UserParameterIter from the given java object </code>userParameterIter</code>.
   *
   * @param userParameterIter the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.UserParameterIter
   */
  public static long getPointer(UserParameterIter userParameterIter)
  {
    // Iterator pointer; null yields 0.
    return UserParameterIter.getCPtr(userParameterIter);
  }

  /**
   * Extract pointer to IP-XACT object of type UserParameterVector from the given java object </code>userParameterVector</code>.
   *
   * @param userParameterVector the object from which pointer is extracted
   *
   * @return the extracted pointer
   *
   * @see ui.data.coregen.UserParameterVector
   */
  public static long getPointer(UserParameterVector userParameterVector)
  {
    // Vector pointer, valid only while the wrapper is alive.
    return UserParameterVector.getCPtr(userParameterVector);
  }

}
