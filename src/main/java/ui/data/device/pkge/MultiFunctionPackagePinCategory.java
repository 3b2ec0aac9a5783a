/*
 * Lists categories of package pin functions; each category covers one or more PackagePinType
 * values and carries a display name and a resource. getUsedCategories picks the categories a
 * floorplan's device shows. Pin types set in the package's architecture definition win; otherwise
 * a fixed list is chosen by architecture family. For one pin, getActivePackagePinFuncs keeps the
 * pin's functions whose type is in the category, and keeps CONFIG functions only when an active
 * configuration mode uses them. getValueStr joins their names with commas. Without multi-function
 * pin support, only CLOCK and VOLTAGE give values, from the pin's legacy clock and voltage
 * strings.
 */
package ui.data.device.pkge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ui.data.Floorplan;
import ui.data.device.arch.Arch;
import ui.data.device.config.ConfigMode;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.Strings;

public enum MultiFunctionPackagePinCategory implements iResourceComponent {
  USER_IO("User I/O", PackagePinType.USER_IO, RDIResource.MultiFunctionPackagePinCategory_USER_IO),
  CLOCK ("Clock", Arrays.asList(PackagePinType.GCLK, 
                                PackagePinType.CLOCK,
                                PackagePinType.BYTE_CLOCK,
                                PackagePinType.MRCC,
                                PackagePinType.SRCC), 
                                RDIResource.MultiFunctionPackagePinCategory_CLOCK),
  VOLTAGE ("Voltage", PackagePinType.VOLTAGE, RDIResource.MultiFunctionPackagePinCategory_VOLTAGE),
  CONFIG ("Config", Arrays.asList(PackagePinType.JTAG, PackagePinType.CONFIG), 
                    RDIResource.MultiFunctionPackagePinCategory_CONFIG),
  SYS_MON ("System Monitor", PackagePinType.SYS_MON, RDIResource.MultiFunctionPackagePinCategory_SYSTEM_MONITOR),
  XADC ("XADC", PackagePinType.XADC, RDIResource.MultiFunctionPackagePinCategory_XADC),
  ADC ("ADC", PackagePinType.ADC, RDIResource.MultiFunctionPackagePinCategory_ADC),
  DAC ("DAC", PackagePinType.DAC, RDIResource.MultiFunctionPackagePinCategory_DAC),
  GIGABIT_IO ("Gigabit I/O", PackagePinType.GIGABIT_IO, RDIResource.MultiFunctionPackagePinCategory_GIGABIT_IO),
  MCB("MCB", PackagePinType.MCB, RDIResource.MultiFunctionPackagePinCategory_MCB),
  PCI("PCI", PackagePinType.PCI, RDIResource.MultiFunctionPackagePinCategory_PCI);

  private String m_name;
  private HResource m_resource;
  /**
   * This is a private copy of the constructor's list; isUsedByPackage, getActivePackagePinFuncs
   * and getMultiFunctionPackagePinCategories match pin types against it.
   */
  private List<PackagePinType> m_pinTypes;

  /**
   * The checks run in order and the first match returns, so an arch for which several family tests
   * hold gets the earliest list. When none match, yak is called and an empty list is returned.
   */
  public static List<MultiFunctionPackagePinCategory> getUsedCategories(Floorplan floorplan) {
    Arch arch = floorplan.getDeviceInfo().getArch();
    
    // First check to see if specific pin-types were set for this device package as part of architecture definition.
    // If so, use those to return list of appropriate MultiFunctionPackagePinCategory
    List<PackagePinType> packagePinTypes = floorplan.getDevicePackage().getArchSpecificPinTypes();
    // For example, arch-specific types GCLK and ADC yield CLOCK then ADC, in enum declaration
    // order.
    if (packagePinTypes.size() > 0) {
      return getMultiFunctionPackagePinCategories(packagePinTypes);
    }
    
    boolean supportsMultiFunctionPins = PackagePin.supportsMultiFunctionPins(arch);
    
    if (!supportsMultiFunctionPins) {
      return Arrays.asList(CLOCK, VOLTAGE);
    }
    
    // These family tests read the arch from the device model, while the earlier checks use the
    // device info arch.
    if (floorplan.getDeviceModel().getArch().is8orNewer() || floorplan.getDeviceModel().getArch().isZynq()) {
      return Arrays.asList(CLOCK,
                           VOLTAGE,
                           CONFIG,
                           SYS_MON,
                           ADC,
                           DAC,
                           GIGABIT_IO);
    }
    
    if (floorplan.getDeviceModel().getArch().is7series()) {
      return Arrays.asList(CLOCK,
                           VOLTAGE,
                           CONFIG,
                           XADC,
                           ADC,
                           DAC,
                           GIGABIT_IO);
    }
   
    if (arch.isV6()){
      return Arrays.asList(CLOCK,
                           VOLTAGE,
                           CONFIG,
                           SYS_MON,
                           GIGABIT_IO);
    }
    
    if (arch.isS6()){  
      return Arrays.asList(CLOCK,
                           VOLTAGE,
                           CONFIG,
                           SYS_MON,
                           GIGABIT_IO,
                           MCB,
                           PCI);
    }
    
    HSystem.yak("MultiFunctionPackagePinCategory: unhandled part!");
    return Collections.<MultiFunctionPackagePinCategory>emptyList();
  }

  private MultiFunctionPackagePinCategory(String name, 
                                          PackagePinType pinType, 
                                          HResource resource) {     
    this(name, Arrays.asList(pinType), resource);
  }
  
  /**
   * Copies pinTypes, so the list passed in is not kept.
   */
  private MultiFunctionPackagePinCategory(String name, 
                                          List<PackagePinType> pinTypes, 
                                          HResource resource) {
    m_name = name;
    m_resource = resource;
    
    m_pinTypes = new ArrayList<PackagePinType>(pinTypes);
 
    String tip = "User I/O";
  
    tip = "Clock";
    
    tip = "Voltage";
    
    tip = "Config";
    
    tip = "System Monitor";
   
    tip = "XADC";
    
    tip = "ADC";
    
    tip = "DAC";
    
    tip = "Gigabit I/O";
   
    tip = "MCB";
    
    tip = "PCI";
  }
  
  public String getName() { return m_name; }
  
  /**
   * Scans each function of each pin and stops at the first whose type is in this category; a null
   * package gives false.
   */
  public boolean isUsedByPackage(DevicePackage pkg) {
    if (pkg == null) {
      return false;
    }
    
    for (PackagePin pin : pkg.createPackagePinIter()) {
      for (PackagePinFunction pinFunc : pin.createPinFunctionIter()) {
        PackagePinType pinType = pinFunc.getPinType();
        if (m_pinTypes.contains(pinType)) {
          return true;
        }
      }
    }
    
    return false;
  }
  
  public void setResource(HResource resource) { m_resource = resource; }
  
  
  @Override
  public HResource getResource() { return m_resource; }
  
  /**
   * On the legacy path, categories other than CLOCK and VOLTAGE give null. Otherwise the names are
   * joined with commas and no spaces, so functions A and B give "A,B". In both cases the result
   * becomes null when Strings.isValid rejects it.
   */
  public String getValueStr(PackagePin pin, Floorplan fp) {
    Arch arch = fp.getDeviceInfo().getArch();
    boolean supportsMultiFunctionPins = PackagePin.supportsMultiFunctionPins(arch);
    
    if (!supportsMultiFunctionPins) {
      String s = getValueStrLegacy(pin, fp);
      return Strings.isValid(s) ? s : null;
    }

    List<PackagePinFunction> activeConfigPinFuncs = null;
    
    StringBuilder buf = new StringBuilder();
    boolean isFirst = true;
    for (PackagePinFunction pinFunc : getActivePackagePinFuncs(pin, fp)) {
      if (isFirst) {
        isFirst = false;
      } else {
        buf.append(',');
      }
      buf.append(pinFunc.getName());
    }
    
    String s = buf.toString();
    return (Strings.isValid(s) ? s : null);
  }

  
  public List<PackagePinFunction> getActivePackagePinFuncs(PackagePin pin, 
                                                           Floorplan fp) {
    Arch arch = fp.getDeviceInfo().getArch();
    boolean supportsMultiFunctionPins = PackagePin.supportsMultiFunctionPins(arch);
    
    if (!supportsMultiFunctionPins) {
      return Collections.<PackagePinFunction>emptyList();
    }

    List<PackagePinFunction> rv = new ArrayList<PackagePinFunction>();
    List<PackagePinFunction> activeConfigPinFuncs = null;
    for (PackagePinFunction pinFunc : pin.createPinFunctionIter()) {
      PackagePinType pinType = pinFunc.getPinType();
      if (!m_pinTypes.contains(pinType)) {
        continue;
      }
      
      // The list of active config functions is built once per call, the first time a CONFIG
      // function appears, so a pin with no CONFIG functions never queries the config modes.
      if (pinType == PackagePinType.CONFIG) {
        if (activeConfigPinFuncs == null) {
          // Collect the functions of this pin used by the active configuration modes.
          activeConfigPinFuncs = new ArrayList<PackagePinFunction>();
          for (ConfigMode mode : fp.getActiveConfigModes()) {
            // Each active mode adds at most one function for this pin; modes that use none of its
            // functions are skipped.
            PackagePinFunction func = mode.findUsedPinFunc(pin);
            if (func == null) {
              continue;
            }
            
            activeConfigPinFuncs.add(func);
          }
        }
                
        // A CONFIG function that no active mode uses is left out; functions of the category's
        // other types are always kept.
        if (!activeConfigPinFuncs.contains(pinFunc)) {
          continue;
        }
      }
      
      rv.add(pinFunc);
    }
       
    return rv;
  }

  
  private String getValueStrLegacy(PackagePin pin, Floorplan fp) {
    
    if (this == CLOCK) {
      return pin.getClockStr();
    }
    
    if (this == VOLTAGE) {
      return pin.getVoltageStr();
    }
    
    return null;  
  }
  
  /**
   * Walks values() in declaration order and adds a category once when any of its types is listed.
   * The contains check stops duplicates, so GCLK and MRCC together give a single CLOCK.
   */
  private static List<MultiFunctionPackagePinCategory> getMultiFunctionPackagePinCategories(List<PackagePinType> packagePinTypes) {
    List<MultiFunctionPackagePinCategory> categories = new ArrayList<MultiFunctionPackagePinCategory>();
    for (MultiFunctionPackagePinCategory m : values()) {
      for (PackagePinType pinType : packagePinTypes) {
        if (m.m_pinTypes.contains(pinType) && !categories.contains(m)) {
          categories.add(m);
        }
      }
    }
    return categories;
  }
}
