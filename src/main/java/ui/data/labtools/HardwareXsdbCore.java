/*
 * Wraps a native pointer to one hardware debug core and answers every question about it through
 * lthwdatai calls on that pointer. The is*Core predicates report the core's kind, and the matching
 * get*Core accessors return a new typed wrapper, or null when the native side returns pointer 0.
 * getName and getCoreType try the predicates in a fixed order, and the first match decides the
 * result. DDRMC and SoftMC queries first build the core's device and only reach native code when
 * HardwareManager.isEverest accepts it.
 */
package ui.data.labtools;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.ThinWrapper;
import ui.data.labtools.axi.HardwareAxi;
import ui.data.labtools.ddrmc.HardwareDdrMc;
import ui.data.labtools.hbm.HardwareHbm;
import ui.data.labtools.mig.HardwareMig;
import ui.data.labtools.serial.HardwareIbert;
import ui.data.labtools.softmc.HardwareSoftMc;
import ui.data.labtools.vio.HardwareVio;

public class HardwareXsdbCore extends ThinWrapper implements Selectable {

  // Could be different kind of Cores (ILA/VIO/Etc..)
  public static final String PARAM_REFRESH_RATE = "CORE_REFRESH_RATE_MS";

  /**
   * ILA, VIO and HBM are also what getCoreType returns for those kinds, so callers can compare its
   * result against these constants.
   */
  public static final String ILA = "ILA";
  public static final String VIO = "VIO";
  public static final String HBM = "HBM";
  public static final String SYSMON = "System Monitor";




  private int m_idxUnit;

  public HardwareXsdbCore(long cPtr) {
    super(cPtr);
    this.m_idxUnit = 0;
  }

  public void setXsdbCoreUnitIdx(int idx) {
    this.m_idxUnit = idx;
  }
  
  public String getName() {

      
    // Kinds are tried as ILA, VIO, HBM, AXI, then IBERT, and the first one whose predicate is true
    // and whose accessor yields a wrapper supplies the name. Each check calls the accessor twice,
    // so two wrappers are built for the same pointer.
    if( isIlaCore() && getIlaCore() != null) {
      // Let's sync up the cpp name with the java name
      // Special case for Ila Core
      return getIlaCore().getName();
    } else if( isVioCore() && getVioCore() != null) {
      // Let's sync up the cpp name with the java name
      // Special case for Vio Core
      return getVioCore().getName();
    } else if( isHbmCore() && getHbmCore() != null) {
        // Let's sync up the cpp name with the java name
        // Special case for HBM Core
        return getHbmCore().getName();
    } else if( isAXICore() && getAXICore() != null) {
        // Let's sync up the cpp name with the java name
        // Special case for AXI Core
        return getAXICore().getName();
    }else if( isIBERTCore() && getIBERTCore() != null) {
        // Let's sync up the cpp name with the java name
        // Special case for IBERT Core
        return getIBERTCore().getName();
    }
    // Reached for MIG, SPI, BPI, DDRMC, SoftMC and unknown cores, or when a typed accessor
    // returned null.
    return lthwdatai.HWXsdbCore_getName(m_cPtr);
    
   
    
  }

  public HardwareIla getIlaCore() {
    HardwareIla retval = null;
    // Each call builds a fresh HardwareIla, so two calls give distinct objects even for the same
    // native core, and == between them is false.
    long cPtr = lthwdatai.HWXsdbCore_getIlaCore(m_cPtr);
    //Checking for non-null cPtr
    if (cPtr != 0) {
      retval = new HardwareIla(cPtr);
    }
    return retval;
  }

  public HardwareVio getVioCore() {
    HardwareVio retval = null;
    long cPtr = lthwdatai.HWXsdbCore_getVioCore(m_cPtr);
    if (cPtr != 0) {
      retval = new HardwareVio(cPtr);
    }
    return retval;
  }
  
  public HardwareMig getMigCore() {
    long cPtr = lthwdatai.HWXsdbCore_getMigCore(m_cPtr);
    return cPtr != 0 ? new HardwareMig(cPtr) : null;
  }

  public HardwareAxi getAXICore() {
    HardwareAxi retval = null;
    long cPtr = lthwdatai.HWXsdbCore_getAXICore(m_cPtr);
    //Checking for non-null cPtr
    if (cPtr != 0) {
      retval = new HardwareAxi(cPtr);
    }
    return retval;
  }
  public HardwareIbert getIBERTCore() {
        HardwareIbert retval = null;
        long cPtr = lthwdatai.HWXsdbCore_getIBERTCore(m_cPtr);
        //Checking for non-null cPtr
        if (cPtr != 0) {
          retval = new HardwareIbert(cPtr);
        }
        return retval;
  }
  
  public HardwareHbm getHbmCore() {      
      long cPtr = lthwdatai.HWXsdbCore_getHBMCore(m_cPtr);
      return cPtr != 0 ? new HardwareHbm(cPtr) : null;
  }
      

  public HardwareDdrMc getDdrMcCore() {
    // A device that HardwareManager.isEverest rejects gets null without any native DDRMC lookup,
    // whatever the core really is.
    if( HardwareManager.isEverest(getDevice()) ) {
      long cPtr = lthwdatai.HWXsdbCore_getDDRMCCore(m_cPtr);
      return cPtr != 0 ? new HardwareDdrMc(cPtr) : null;
    }
    return null;
  }

  public HardwareSoftMc getSoftMcCore() {
    if( HardwareManager.isEverest(getDevice()) ) {
      long cPtr = lthwdatai.HWXsdbCore_getSoftMCCore(m_cPtr);
      return cPtr != 0 ? new HardwareSoftMc(cPtr) : null;
    }
    return null;
  }

  public boolean isIlaCore() {
    return lthwdatai.HWXsdbCore_isIlaCore(m_cPtr);
  }

  public boolean isVioCore() {
    return lthwdatai.HWXsdbCore_isVioCore(m_cPtr);
  }

  public boolean isAXICore() {
    return lthwdatai.HWXsdbCore_isAXICore(m_cPtr);
  }
  
  public boolean isIBERTCore() {
        return lthwdatai.HWXsdbCore_isIBERTCore(m_cPtr);
  }
  public boolean isSpiCore() {
    return lthwdatai.HWXsdbCore_isSpiCore(m_cPtr);
  }

  public boolean isBpiCore() {
    return lthwdatai.HWXsdbCore_isBpiCore(m_cPtr);
  }

  public boolean isMigCore() {
    return lthwdatai.HWXsdbCore_isMigCore(m_cPtr);
  }
    
  public boolean isHbmCore() {
     return lthwdatai.HWXsdbCore_isHBMCore(m_cPtr);
  }

  public boolean isSuportedCore() {
    return lthwdatai.HWXsdbCore_isSupportedCore(m_cPtr);
  }


  public boolean isDdrMcCore() {
    // Gated the same way as getDdrMcCore, so a device that isEverest rejects always reports false.
    if( HardwareManager.isEverest(getDevice()) ) {
      return lthwdatai.HWXsdbCore_isDDRMCCore(m_cPtr);
    }
    return false;
  }

  public boolean isSoftMcCore() {
    if( HardwareManager.isEverest(getDevice()) ) {
      return lthwdatai.HWXsdbCore_isSoftMCCore(m_cPtr);
    }
    return false;
  }
  
  public String getSelectableName(Object contextObj) {

    return this.getName();
  }

  @Override
  public RDISelectableType getObjectType() {

    return RDISelectableType.HW_XSDB_CORE;
  }

  @Override
  public String getTypeName() {

    return this.getObjectType().getName();
  }

  public String getCoreType() {
    // The checks run in the order ILA, VIO, AXI, IBERT, MIG, HBM, and the first true predicate
    // wins. AXI, IBERT and MIG return string literals rather than constants.
    if( isIlaCore() ) {
      return ILA;
    } else if( isVioCore() ) {
      return VIO;
    } else if( isAXICore() ) {
      return "AXI";
    } else if( isIBERTCore() ) {
      return "IBERT";
    } else if( isMigCore() ) {
      return "MIG";
    } else if(isHbmCore()) {
    	return HBM;
    }
    // SPI, BPI, DDRMC and SoftMC cores land here too, because no branch checks those predicates.
    return "Unknown";
  }

  @Override
  public String getInfo(boolean html) {

    return this.getTypeName();
  }


  public String toString() {

    return this.getName();
  }

  public HardwareDevice getDevice() {

    // A new HardwareDevice is built on every call, and the DDRMC and SoftMC methods call this each
    // time they run.
    return new HardwareDevice(lthwdatai.HWXsdbCore_getDevice(m_cPtr));
  }

  public HardwareTarget getTarget() {

    return new HardwareTarget(lthwdatai.HWXsdbCore_getTarget(m_cPtr));
  }

}
