package ui.data.labtools;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringIter;
import ui.data.labtools.mig.HardwareMig;
import ui.data.labtools.sysmon.HardwareSysMonVector;
import ui.data.labtools.vdp.HardwareCfgMem;

/**
 * Wraps the hardware devices C++ object.
 * 
 */
public class HardwareDevice extends ThinWrapper implements Selectable, TclObject {

   // Device family ids
   public enum Family {
      /**
       * Family ids come from native code at class load time, so any use of Family needs the native
       * library already loaded.
       */
      SERIES7(lthwdatai.get_HWDevice_series7()), SERIES_ULTRASCALE(lthwdatai.get_HWDevice_seriesUltraScale());

      private int m_id;

      private Family(int id) {
         m_id = id;
      }

      public int getId() {
         return m_id;
      }
   }
   /**
    * Starts as an empty string rather than null, so getRecentBitFile never returns null.
    */
   private String m_recentBitFile = "";

   /**
    * CTOR
    * @param cPtr the HWDevice object pointer
    */
   public HardwareDevice(long cPtr) {
      super(cPtr);
   }

   /**
    * @return the bypass instruction of this device
    */
   public String getBypassInstruction() {
      return lthwdatai.HWDevice_getBypassInstruction(m_cPtr);
   }

   /**
    * Returns the device name.
    * @return device name
    */
   public String getDeviceName() {
      return lthwdatai.HWDevice_getName(m_cPtr);
   }

   /**
    * Returns the device part name.
    * @return the part name
    */
   public String getPart() {
      return lthwdatai.HWDevice_getPart(m_cPtr);
   }

   /**
    * @return the architecture name
    */
   public String getArchName() {
      return lthwdatai.HWDevice_getArchName(m_cPtr);
   }

   /**
    * @return whether the device is versal.
    */
   public boolean isVersal() {
      return lthwdatai.HWDevice_isVersal(m_cPtr);
   }

   /**
    * Returns the part name of the device together with the variant identifier.
    * @return the name with variant
    */
   public String getPartWithVariant() {
      return lthwdatai.HWDevice_getPartWithVariant(m_cPtr);
   }

   /**
    * Returns the index of the device on the current JTAG chain.
    * @return the index
    */
   public int getIndex() {
      return lthwdatai.HWDevice_getIndex(m_cPtr);
   }

   /**
    * Returns the ID code of the device.
    * @return the ID code
    */
   public String getIDCode() {
      return lthwdatai.HWDevice_getIDCode(m_cPtr);
   }

   /**
    * Returns the ID code of the device in HEX format.
    * @return the ID code in HEX format
    */
   public String getHexIDCode() {
      return lthwdatai.HWDevice_getHexIDCode(m_cPtr);
   }

   /**
    * Returns the length of the device's instruction register.
    * @return the length of the instruction register
    */
   public int getIRLength() {
      return lthwdatai.HWDevice_getIRLength(m_cPtr);
   }

   /**
    * @return the mask
    */
   public String getMask() {
      int maskValue = lthwdatai.HWDevice_getMask(m_cPtr);
      // The mask is shown in hex with no padding and no prefix; for example, 255 becomes "ff". A
      // negative value gives 8 hex digits in two's complement form.
      return Integer.toHexString(maskValue);
   }

   /**
    * Returns the number of user chains of this device.
    * @return the number of user chains
    */
   public int getUserChainCount() {
      return lthwdatai.HWDevice_getUserChainCount(m_cPtr);
   }

   /**
    * Returns the program file (i.e. the bitstream) associated with this device.
    * @return the program file path
    */
   public String getProgramFile() {
      return lthwdatai.HWDevice_getProgramFile(m_cPtr);
   }

   /**
    * Returns the probes file associated with this device.
    * @return the probes file path
    */
   public String getProbesFile() {
      return lthwdatai.HWDevice_getProbesFile(m_cPtr);
   }

   /**
    * Returns the hwx file associated with this device.
    * @return the hwx file path
    */
   public String getHwxFile() {
      return lthwdatai.HWDevice_getHwDesignFile(m_cPtr);
   }

   /**
    * Returns true if the probes file exists
    * @return true if exists
    */
   public boolean isProbesFileExists() {
      return lthwdatai.HWDevice_isProbesFileExists(m_cPtr);
   }

   /**
    * Checks whether a program file can be loaded into this device
    * @return true if programming is supported, false if not
    */
   public boolean isProgrammingSupported() {
      // When a debug hub is supported, programming support follows hardware debug support and the
      // native programming flag is not used.
      if (isAxisDebugHubSupported()) {
         return isHwDebugSupported();
      }
      return lthwdatai.HWDevice_isProgrammingSupported(m_cPtr);
   }

   /**
    * Checks whether a program file can be loaded into this device
    * @param axiDebugHubCheck true if debug hub present check is needed
    * @return true if programming is supported, false if not
    */
   public boolean isProgrammingSupported(boolean axiDebugHubCheck) {
      // Pass false to get only the native programming flag and skip the debug hub rule.
      if (axiDebugHubCheck) {
         return isProgrammingSupported();
      }

      return lthwdatai.HWDevice_isProgrammingSupported(m_cPtr);
   }

   /**
    * Checks whether a device can be Programmed.
    * @return true if the device is programmable
    */
   public boolean isProgrammable() {
      return lthwdatai.HWDevice_isProgrammable(m_cPtr);
   }

   /**
    * Checks whether a hw debugging is supported
    * @return true if HW debug is supported
    */
   public boolean isHwDebugSupported() {
      return lthwdatai.HWDevice_isHwDebugSupported(m_cPtr);
   }

   /**
    * Checks whether a debug hub is supported
    * @return true if debug hub is supported
    */
   public boolean isAxisDebugHubSupported() {
      return lthwdatai.HWDevice_isAxisDebugHubSupported(m_cPtr);
   }

   /**
    * Checks whether the pdi program feature is supported
    * @return true if pdi program is supported
    */
   public boolean getPdiProgramSupported() {
      return lthwdatai.HWDevice_getPdiProgramSupported(m_cPtr);
   }

   /**
    * Returns the status of this device.
    * @return the device status
    */
   public String getStatus() {
      return lthwdatai.HWDevice_getStatus(m_cPtr);
   }

   /**
    * Provides the hardware target the device is attached to.
    * @return the hardware target
    */
   public HardwareTarget getTarget() {
      long targetPtr = lthwdatai.HWDevice_getTarget(m_cPtr);
      HardwareTarget target = null;
      // A zero pointer means the device has no target, and null is returned.
      if (targetPtr != 0) {
         target = new HardwareTarget(targetPtr);
      }
      return target;
   }

   /**
    * Provides the hardware server that owns this device
    * @return the hardware server owner which may be NULL
    */
   public HardwareServer getServer() {
      HardwareTarget target = getTarget();
      // Null is returned when there is no target, and also when the target has no server.
      return (target != null) ? target.getServer() : null;
   }

   /**
    * Checks if sysmon is supported
    * @return true is sysmon is supported
    */
   public boolean isSysMonSupported() {
      return lthwdatai.HWDevice_isSysMonSupported(m_cPtr);
   }

   /**
    * gets all SysMon Wrappers of this device
    * @return the vector of Sysmon Wrappers
    */
   public HardwareSysMonVector getSysMons() {
      long sysmonsPtr = lthwdatai.HWDevice_getSysMons(m_cPtr);
      HardwareSysMonVector sysmonVec = null;
      // Returns null, not an empty vector, when the native side has no SysMons.
      if (sysmonsPtr != 0) {
         sysmonVec = new HardwareSysMonVector(sysmonsPtr);
      }
      return sysmonVec;
   }

   /**
    * Provides the HardwareCfgMem that owns the wrapped device CFG_MEM object.
    * May return NULL if the wrapped object is a NULL.
    * @return the HardwarCfgMem owning the wrapped device CFG_MEM.
    */
   public HardwareCfgMem getCfgMem() {
      long deviceCfgMem = lthwdatai.HWDevice_getHWCfgMem(m_cPtr);
      HardwareCfgMem cm = null;
      if (deviceCfgMem != 0) {
         cm = new HardwareCfgMem(deviceCfgMem);
      }

      return cm;
   }

   /**
    * @return whether the HardwareDevice has an associated CfgMem object
    */
   public boolean hasCfgMem() {
      // This checks the same native pointer as getCfgMem without building a wrapper object.
      long deviceCfgMem = lthwdatai.HWDevice_getHWCfgMem(m_cPtr);
      return (deviceCfgMem != 0);
   }

   /**
    * check if the Xicom cfg_mem device is supported or not
    * @return true|false
    */
   public boolean supportVdpCfgMem() {
      return lthwdatai.HWDevice_isXicomCfgMemSupported(m_cPtr);
   }

   /**
    * Get Hardware CfgMem Device bitfile name
    * @return string
    */
   public String getHWCfgMemBitfileName() {
      return lthwdatai.HWDevice_getHWCfgMemBitfileName(m_cPtr);
   }

   /**
    * Is this device a Zynq device
    * @return true if Zynq else false
    */
   public boolean isZynq() {
      return lthwdatai.HWDevice_isZynq(m_cPtr);
   }

   /**
    * Is this device a Zynq UltraScale+ device
    * @return true if Zynq UltraScale+ else false
    */
   public boolean isZynqUltraScalePlus() {
      return lthwdatai.HWDevice_isZynqUltraScalePlus(m_cPtr);
   }

   /**
    * Is IBERT GTR config supported
    * @return true if GTR config is supported
    */
   public boolean isIbertGtrConfigSupported() {
      return lthwdatai.HWDevice_isGTRConfigSupported(m_cPtr);
   }

   /**
    * Get the first associated PL device
    * @return HardwareDevice, or null if there is none
    */
   public HardwareDevice getAssociatedPLDevice() {
      long cDev = lthwdatai.HWDevice_getAssociatedPLDevice(m_cPtr);
      // Zero from native code maps to null.
      return (cDev == 0) ? null : new HardwareDevice(cDev);
   }

   /**
    * Checks that device supports SVF CfgMem
    * @return true if SVF CfgMem is supported
    */
   public boolean isSvfCfgMemSupported() {
      return lthwdatai.HWDevice_isSvfCfgMemSupported(m_cPtr);
   }
   
   /**
    * Checks that device supports Verify Checksum feature
    * @return true if Verify is supported
    */
   public boolean isVerifyChecksumSupported() {
      return lthwdatai.HWDevice_isVerifyChecksumSupported(m_cPtr);
   }

   /**
    * Checks that device supports Readback image feature
    * @return true if Readback is supported
    */
   public boolean isReadbackSupported() {
      return lthwdatai.HWDevice_isReadbackSupported(m_cPtr);
   }

   /**
    * Is FSBL required to download PDI for this device
    * @return true if FSBL is required
    */
   public boolean isFsblRequired() {
      return lthwdatai.HWDevice_isFsblRequired(m_cPtr);
   }
   
    /**
    * Checks whether the device requires a cfgmem init PDI
    * @return true if required
    */
   public boolean isCfgmemInitPdiRequired() {
      return lthwdatai.HWDevice_isCfgmemInitPdiRequired(m_cPtr);
   }
   
   /**
    * Does this device have an associated bitstream
    * @return true if it has a bitstream else false
    */
   public boolean hasBitstream() {
      // This reads the same pointer as getBitstream, so hasBitstream being true means getBitstream
      // will return non-null at that moment.
      long bitstreamCPtr = lthwdatai.HWDevice_getHWBitstream(m_cPtr);
      return (bitstreamCPtr != 0);
   }

   /**
    * Get the bitstream associated with this device
    * @return HardwareBitstream
    */
   public HardwareBitstream getBitstream() {
      long bitstreamCPtr = lthwdatai.HWDevice_getHWBitstream(m_cPtr);
      HardwareBitstream hwBitstream = null;
      if (bitstreamCPtr != 0) {
         hwBitstream = new HardwareBitstream(bitstreamCPtr);
      }

      return hwBitstream;
   }

   /**
    * Updates the eFUSE property of this device
    */
   public void updateEfuseProperty() {
      lthwdatai.HWDevice_updateEfuseProperty(m_cPtr);
   }

   /**
    * @return the register property with key
    * @param key the property key
    */
   public String getRegisterProperty(String key) {
      return lthwdatai.HWDevice_getRegisterPropertyValue(m_cPtr, key);
   }

   /**
    * @return device is programmed or not.
    */
   public boolean isProgrammed() {
      return lthwdatai.HWDevice_isProgrammed(m_cPtr);
   }

   /**
    * @return device is unknown or not.
    */
   public boolean isUnknown() {

      return lthwdatai.HWDevice_isUnknownDevice(m_cPtr);
   }


   /**
    * @return device supports verification before programming.
    */
   public boolean isVerifyDeviceSupported() {
      return lthwdatai.HWDevice_isVerifyDeviceSupported(m_cPtr);
   }

   /**
    * @return the iterator over the property keys
    */
   public StringIter getRegisterPropertyKeyIter() {
      long iterPtr = lthwdatai.HWDevice_createRegisterPropertyKeyIter(m_cPtr);
      // The iterator is wrapped without checking for a zero pointer.
      StringIter iter = new StringIter(iterPtr);
      return iter;
   }

   /**
    * @return iterator over the XSDB Core objects
    */
   public HardwareXsdbCoreIter createXsdbCoreIter() {
      long coreIterPtr = lthwdatai.HWDevice_createXsdbCoreIter(m_cPtr);
      // The iterator is created with a null owner, so it is not tied to this device.
      HardwareXsdbCoreIter coreIter = new HardwareXsdbCoreIter(coreIterPtr, null);
      return coreIter;
   }

   /**
    * sets this device's most recently programmed bitfile name
    * @param bitFile the bitfile name; null or empty values are ignored
    */
   public void setRecentBitFile(String bitFile) {
      // Null or empty values leave the previous file name in place, so the name cannot be cleared
      // through this method.
      if ((bitFile != null) && (bitFile.length() > 0)) {
         m_recentBitFile = bitFile;
      }
   }

   /**
    * @return this device's most recently programmed bitfile name
    */
   public String getRecentBitFile() {
      // This value is kept only in this Java object; a new HardwareDevice made from the same
      // pointer starts with an empty string again.
      return m_recentBitFile;
   }

   // Full implementation of Selectable interface:

   @Override
   public String getName() {
      return getDeviceName();
   }

   public String getSelectableName(Object contextObj) {
      return getName();
   }

   @Override
   public RDISelectableType getObjectType() {
      return RDISelectableType.HW_DEVICE;
   }

   @Override
   public String getTypeName() {
      return getObjectType().getName();
   }

   @Override
   public String getInfo(boolean html) {
      return getTypeName();
   }

   // Provide the accurate toString() conversion:
   @Override
   public String toString() {
      // Returns the device name, which makes the object readable in lists and logs.
      return getName();
   }

   // Get a TclAny object that can be evaluated by the interpreter
   @Override
   public TclAny getTclAny() {
      // A new TclAny is created and filled for each call.
      TclAny any = new TclAny();
      lthwdatai.getTclAnyForHWDevice(getCPtr(), any.getCPtr());
      return any;
   }

   /**
    * @return the first MigCore Object within the HardwareDevice, or null
    */
   public HardwareMig getFirstMig() {
      // Returns the first core reporting a MIG, in iterator order. The iterator is not freed here.
      HardwareXsdbCoreIter coreIter = createXsdbCoreIter();
      while (coreIter.hasNext()) {
         HardwareXsdbCore core = coreIter.next();
         if (core.isMigCore()) {
            return core.getMigCore();
         }
      }
      return null;
   }

}
