/*
 * Static native entry points for device and part data, with native objects passed as raw long
 * pointers and no state kept on the Java side. The containers (vectors, sets, lists, iterators)
 * follow a create, use, delete pattern in which each new_ call has a matching delete_ call.
 * DeviceInfo queries read one part's properties, and HARPartMgr and HDPAArch calls reach families
 * and the part-node tree. Traversal runs from a root PartNode through createChildrenIter into the
 * PartNodeIter hasNext/next pair.
 */
package ui.data.device;

public class part {
  /**
   * Iterator over part nodes: check hasNext before each next, then release the iterator with
   * delete_PartNodeIter.
   */
  public final static native long PartNodeIter_next(long cPtr);
  public final static native boolean PartNodeIter_hasNext(long cPtr);
  public final static native void delete_PartNodeIter(long cPtr);
  /**
   * Device containers: a vector with push_back, size, clear and iteration, and a set with insert,
   * erase, size and iteration. Both hand out DeviceIter pointers that are walked and freed like
   * the part-node iterator.
   */
  public final static native long new_DeviceVector();
  public final static native void delete_DeviceVector(long cPtr);
  public final static native void DeviceVector_push_back(long cPtr, long fp);
  public final static native int DeviceVector_size(long cPtr);
  public final static native void DeviceVector_clear(long cPtr);
  public final static native long DeviceVector_createIter(long cPtr);
  public final static native long new_DeviceSet();
  public final static native void delete_DeviceSet(long cPtr);
  public final static native void DeviceSet_insert(long cPtr, long fp);
  public final static native long DeviceSet_createIter(long cPtr);
  public final static native int DeviceSet_size(long cPtr);
  public final static native void DeviceSet_erase(long cPtr, long fp);
  public final static native long DeviceIter_next(long cPtr);
  public final static native boolean DeviceIter_hasNext(long cPtr);
  public final static native void delete_DeviceIter(long cPtr);
  /**
   * String-keyed containers for property names: a set that supports insert and erase, and a list
   * that can grow at either end.
   */
  public final static native long new_DevicePropNameSet();
  public final static native void delete_DevicePropNameSet(long cPtr);
  public final static native void DevicePropNameSet_insert(long cPtr, String key);
  public final static native long DevicePropNameSet_createIter(long cPtr);
  public final static native int DevicePropNameSet_size(long cPtr);
  public final static native void DevicePropNameSet_erase(long cPtr, String key);
  public final static native long new_DevicePropNameList();
  public final static native void delete_DevicePropNameList(long cPtr);
  public final static native void DevicePropNameList_push_back(long cPtr, String key);
  public final static native void DevicePropNameList_push_front(long cPtr, String key);
  public final static native long DevicePropNameList_createIter(long cPtr);
  public final static native int DevicePropNameList_size(long cPtr);
  /**
   * Getters for int constants tied to DeviceInfo; they take no object pointer.
   */
  public final static native int get_DeviceInfo_HDPA_ARCH();
  public final static native int get_DeviceInfo_HDPA_FAMILY();
  public final static native int get_DeviceInfo_HDPA_DEVICE();
  public final static native int get_DeviceInfo_HDPA_PACKAGE();
  public final static native int get_DeviceInfo_HDPA_SPEED();
  /**
   * Per-part DeviceInfo queries, each keyed by the DeviceInfo pointer; getProperty looks up a
   * single property by its key.
   */
  public final static native String DeviceInfo_getFamilyName(long cPtr);
  public final static native String DeviceInfo_getDevice(long cPtr, boolean all);
  public final static native long DeviceInfo_getNode(long cPtr);
  public final static native String DeviceInfo_getPackage(long cPtr);
  public final static native String DeviceInfo_getPackageType(long cPtr);
  public final static native int DeviceInfo_getPackagePinCount(long cPtr);
  public final static native String DeviceInfo_getSpeed(long cPtr);
  public final static native int DeviceInfo_getSpeedStep(long cPtr);
  public final static native String DeviceInfo_getSpeedRange(long cPtr);
  public final static native String DeviceInfo_getTemperatureGrade(long cPtr);
  public final static native String DeviceInfo_getStaticPower(long cPtr);
  public final static native String DeviceInfo_getTemperatureGradePrettyName(long cPtr);
  public final static native String DeviceInfo_getProductCategory(long cPtr);
  public final static native String DeviceInfo_getProperty(long cPtr, String key);
  public final static native String DeviceInfo_getName(long cPtr);
  public final static native String DeviceInfo_getRevision(long cPtr);
  public final static native String DeviceInfo_getSpeedAgnosticName(long cPtr);
  public final static native String DeviceInfo_getDataFilePath(long cPtr, String fileName);
  /**
   * getDataLocation adds an int version to the file lookup. getCommonDataLocation takes only a
   * file name, with no DeviceInfo pointer.
   */
  public final static native String DeviceInfo_getDataLocation(long cPtr, int version, String fileName);
  public final static native String DeviceInfo_getCommonDataLocation(String fileName);
  public final static native long DeviceInfo_getArch(long cPtr);
  public final static native long DeviceInfo_getPackageArch(long cPtr);
  public final static native long DeviceInfo_getClockMgr(long cPtr);
  /**
   * Site lookups work in both directions, from a site pointer to its name and from a name back to
   * a site pointer.
   */
  public final static native boolean DeviceInfo_isBondedForUI(long cPtr, long site);
  public final static native String DeviceInfo_getSiteName(long cPtr, long site);
  public final static native long DeviceInfo_getSite(long cPtr, String siteName);
  public final static native boolean DeviceInfo_isCompatible(long cPtr, long fp);
  public final static native boolean DeviceInfo_isInternal(long cPtr);
  /**
   * getAvailSpeedGrades returns an int and also takes a names pointer, as getCellTypes does.
   */
  public final static native int DeviceInfo_getAvailSpeedGrades(long cPtr, long names);
  public final static native void DeviceInfo_getCellTypes(long cPtr, long names);
  public final static native boolean DeviceInfo_isObfuscated(long cPtr);
  public final static native long DeviceInfo_loadDevice_Partial(long cPtr);
  public final static native boolean DeviceInfo_isFeaturePresent(long cPtr, String setting);
  /**
   * Feature queries return a boolean and take the setting name plus a value argument.
   */
  public final static native boolean DeviceInfo_getFeatureValueAsInt(long cPtr, String setting, long value);
  public final static native boolean DeviceInfo_getFeatureValue(long cPtr, String setting, String value);
  public final static native boolean DeviceInfo_getFeatureValuesVector(long cPtr, String setting, long fp);
  /**
   * getGlobal returns the manager pointer that the following HARPartMgr calls take as cPtr;
   * parseAndLoadParts takes no pointer at all.
   */
  public final static native long HARPartMgr_getGlobal();
  public final static native void HARPartMgr_parseAndLoadParts();
  public final static native void HARPartMgr_getFamilyFullNames(long cPtr, long harPartFeatureSet);
  public final static native String HARPartMgr_getFamilyCategory(long cPtr, String familyName);
  public final static native void HARPartMgr_getFamilyPropertyKeys(long cPtr, String familyName, long graphProperties);
  public final static native String HARPartMgr_getPropertyPrettyName(long cPtr, String familyName, String propertyName);
  public final static native void HARPartMgr_getFamilyParts(long cPtr, String familyName, long parts);
  /**
   * Part-tree node queries: a node reports whether it is a part, and if so getPart returns it.
   * createChildrenIter yields a PartNodeIter over its children.
   */
  public final static native String PartNode_getName(long cPtr);
  public final static native boolean PartNode_isPart(long cPtr);
  public final static native boolean PartNode_isHidden(long cPtr);
  public final static native long PartNode_getPart(long cPtr);
  public final static native long PartNode_createChildrenIter(long cPtr);
  /**
   * Predicates on an architecture pointer, each returning a boolean; several come in pairs of a
   * series query and an 'orNewer' query.
   */
  public final static native long HDPAArch_getArchEnum(long cPtr);
  public final static native boolean HDPAArch_isK2(long cPtr);
  public final static native boolean HDPAArch_isAtticus(long cPtr);
  public final static native boolean HDPAArch_isVersal(long cPtr);
  public final static native boolean HDPAArch_isEverest(long cPtr);
  public final static native boolean HDPAArch_isDiablo(long cPtr);
  public final static native boolean HDPAArch_isEverestea(long cPtr);
  public final static native boolean HDPAArch_is12series(long cPtr);
  public final static native boolean HDPAArch_is12orNewer(long cPtr);
  public final static native boolean HDPAArch_is11series(long cPtr);
  public final static native boolean HDPAArch_is11orNewer(long cPtr);
  public final static native boolean HDPAArch_is10series(long cPtr);
  public final static native boolean HDPAArch_is10orNewer(long cPtr);
  public final static native boolean HDPAArch_is9orNewer(long cPtr);
  public final static native boolean HDPAArch_is9series(long cPtr);
  public final static native boolean HDPAArch_is8series(long cPtr);
  public final static native boolean HDPAArch_is8orNewer(long cPtr);
  public final static native boolean HDPAArch_isV8(long cPtr);
  public final static native boolean HDPAArch_isK8(long cPtr);
  public final static native boolean HDPAArch_is7series(long cPtr);
  public final static native boolean HDPAArch_is7orNewer(long cPtr);
  public final static native boolean HDPAArch_isV7(long cPtr);
  public final static native boolean HDPAArch_isK7(long cPtr);
  public final static native boolean HDPAArch_isA7(long cPtr);
  public final static native boolean HDPAArch_isZynq(long cPtr);
  public final static native boolean HDPAArch_isV6(long cPtr);
  public final static native boolean HDPAArch_isS6(long cPtr);
  public final static native boolean HDPAArch_is6series(long cPtr);
  public final static native boolean HDPAArch_iszynquplus(long cPtr);
  public final static native boolean HDPAArch_iszynquplusRFSOC(long cPtr);
  public final static native boolean HDPAArch_isVirtexuplus(long cPtr);
  public final static native boolean HDPAArch_isVirtexuplusHBM(long cPtr);
  public final static native boolean HDPAArch_isVirtexuplus58g(long cPtr);
  public final static native boolean HDPAArch_isKintexuplus(long cPtr);
  public final static native boolean HDPAArch_isSpartanuplus(long cPtr);
  public final static native long HDPAArch_getFamily(long cPtr, String name);
  public final static native long HDPAArch_getFamilyNames(long cPtr);
  /**
   * Two forms of the product-category lookup: one for the whole architecture and one narrowed to a
   * named family.
   */
  public final static native long HDPAArch_getProductCategories__SWIG_0(long cPtr);
  public final static native long HDPAArch_getProductCategories__SWIG_1(long cPtr, String familyName);
  /**
   * Entry point to the part-node tree walked with the PartNode and PartNodeIter calls above.
   */
  public final static native long HDPAArch_getPartNode(long cPtr);
  public final static native String HDPAArch_getId(long cPtr);
  public final static native String HDPAArch_getPrettyName(long cPtr);
  /**
   * Lookups that start from a part pointer or a family pointer and return a pointer or a string.
   */
  public final static native long SWIGGetArchFromPart(long cPtr);
  public final static native long SWIGGetPartPropFromPart(long cPtr);
  public final static native long SWIGGetPartPropFromFamily(long cPtr);
  public final static native long SWIGGetPartsChooserPropNamesFromFamily(long cPtr);
  public final static native long SWIGGetPartsChooserOrderedPropNamesFromFamily(long cPtr);
  public final static native String SWIGGetPropPrettyNameFromFamily(long cPtr, String propertyName);
  public final static native String SWIGGetFamilyPrettyNameFromFamily(long cPtr);
  public final static native String SWIGGetFamilyGenericNameFromFamily(long cPtr);
  public final static native String SWIGGetProductCategory(long cPtr);
  public final static native void getTclAny(long cPtr, long part);
  /**
   * Takes a part name string and returns a pointer.
   */
  public final static native long findSingleClosestMatchingPart(String partName);
  public final static native boolean canUseRubikFlow(long cPtr);
}
