/*
 * Builds a registry of source file types once, at class load, by walking the global type manager's
 * iterator and keying each type by its pretty name in iteration order. Static getters and the
 * is*Type predicates look types up by fixed names through valueOf, and the predicates compare by
 * identity against the stored instance. Per-type properties are queried through dai on each call,
 * except the extension list, which is cached on first use. inferSrcFileTypeFromFilename and
 * getDefaultType map a file or path to a type, and values and valuesForProperties drop NGC and NGO
 * when HSystem reports NGC as disabled.
 */
package ui.data.design;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.common.types;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;

public final class SrcFileType extends ThinWrapper 
{
  
  /**
   * Each constant takes its int from a dai getter during enum initialisation. getOrdinal returns
   * that value, not Java's ordinal(), and isStandardFileType passes it on.
   */
  public static enum FFT
  {
    SRCS                        (dai.get_HDDATypes_FFT_SRCS()),
      CONSTRS                     (dai.get_HDDATypes_FFT_CONSTRS()),
      SIMULATION_SRCS             (dai.get_HDDATypes_FFT_SIMULATION_SRCS()),
      EDIF_SRCS                   (dai.get_HDDATypes_FFT_EDIF_SRCS()),
      GATELVL_CONSTRS             (dai.get_HDDATypes_FFT_GATELVL_CONSTRS()),
      NEW_PROJ_WIZ_SCAN_CONSTRS   (dai.get_HDDATypes_FFT_NEW_PROJ_WIZ_SCAN_CONSTRS()),
      RECONFIG                    (dai.get_HDDATypes_FFT_RECONFIG()),
      GATELVL_SRCS                (dai.get_HDDATypes_FFT_GATELVL_SRCS()),
      UNKNOWN                     (dai.get_HDDATypes_FFT_UNKNOWN());
    
    FFT(
          int ordinal)
    {
      m_ordinal = ordinal;
    }
    
    public int getOrdinal()
    {
      return m_ordinal;
    }
    
    private int m_ordinal;
  }
  
  /**
   * These pretty names are the keys of SRCFILE_TYPES and must equal the names from
   * HDDASrcFileType_getPrettyName, otherwise valueOf returns null for them.
   */
  private static final String VERILOG = "Verilog";
  private static final String VHEADER = "Verilog Header";
  private static final String SYSTEM_VERILOG = "SystemVerilog";
  private static final String VERILOG_TEMPLATE = "Verilog Template";
  private static final String VHDL = "VHDL";
  private static final String VHDL_2008 = "VHDL 2008";
  private static final String VHDL_2019 = "VHDL 2019";
  private static final String VHDL_PACKAGE = "VHDL Package";
  private static final String VHDL_TEMPLATE = "VHDL Template";
  private static final String EDIF = "EDIF";
  private static final String NGC = "NGC";
  private static final String NGO = "NGO";
  private static final String BMM = "BMM";
  private static final String ELF = "ELF";
  private static final String IP = "IP";
  private static final String XCF = "XCF";
  private static final String NCF = "NCF";
  private static final String UCF = "UCF";
  private static final String XDC = "XDC";
  private static final String CORE = "CORE";
  private static final String MDL = "DSP Design Sources";
  private static final String BD = "Block Designs";
  private static final String DCP = "Design Checkpoint";
  private static final String RQS = "RQS Suggestions Files";
  private static final String TCL = "TCL";
  private static final String IPX = "IPX";
  private static final String MEM = "Memory File";
  private static final String HWX = "Hardware Containers";
  private static final String MCS = "MCS";
  private static final String MIF = "Memory Initialization Files";
  private static final String NCR = "NCR";
  private static final String XO = "XO Files";
  private static final String UNKNOWN = "Unknown";
  
  /**
   * Filled once in the static block in iterator order. If two types share a name, the later put
   * replaces the value but the key keeps its first position, while count still advances, so
   * ordinals can then skip a number.
   */
  private static final LinkedHashMap<String, SrcFileType> SRCFILE_TYPES;
  static
  {
    // Initialize HashSet of SRCFILE_TYPES to verify that
    // every expected value occurs in HDDATypes.SrcFileType;
    HashSet<String> commonTypes = new HashSet<String>(
      Arrays.asList(new String[] { VHDL, VERILOG, VHEADER, XDC, UCF, IP, EDIF, NGC, NGO, NCF, XCF,TCL, MEM, HWX, MCS, MIF,
          UNKNOWN }));
    
      // Initialize LinkedHashMap that enumerates the types found in HDDATypes'
      // SrcFileType enum.
      LinkedHashMap<String, SrcFileType> typeMap = new LinkedHashMap<String, SrcFileType>();
      // Gives each type its position in the walk, so the first type gets ordinal 0 and the second
      // gets 1.
      int count = 0;
      long typeMgrPtr;
      long itrPtr = 0;
      try
      {
        typeMgrPtr = dai.HDDATypeMgr_getGlobal();
        itrPtr = dai.HDDATypeMgr_createSFTIter(typeMgrPtr);
        while (dai.SFTIter_hasNext(itrPtr))
        {
          SrcFileType type = new SrcFileType(dai.SFTIter_next(itrPtr), count++);
          typeMap.put(type.name(), type);
          // Removes every name the type manager supplies, so any name still left at the end is an
          // expected type that was not found.
          commonTypes.remove(type.name());
        }
      }
      finally
      {
        // Runs on every path, so the iterator is freed and the final field is assigned even if the
        // walk throws.
        dai.delete_SFTIter(itrPtr);
        SRCFILE_TYPES = typeMap;
      }
      // Checked only when assertions are enabled, and it reports the first missing name.
      assert commonTypes.isEmpty() : commonTypes.iterator().next() + ": expected type not found";
  }
  
  
  /**
   * An ordinal of -1 marks an instance made outside the registry walk, as SrcFileTypeIter.next
   * does.
   */
  SrcFileType(long cPtr)
  {
    super(cPtr);
    m_name = dai.HDDASrcFileType_getPrettyName(m_cPtr);
    m_ordinal = -1;
  }
  
  SrcFileType(long cPtr, int ordinal)
  {
    super(cPtr);
    m_ordinal = ordinal;
    m_name = dai.HDDASrcFileType_getPrettyName(m_cPtr);
  }
  
  /**
   * Each getter returns the shared registry instance for its name, or null if the type manager
   * supplied no type with that name.
   */
  public static SrcFileType getVHDL()
  {
    return valueOf(VHDL);
  }
  
  public static SrcFileType getVHDL2019()
  {
    return valueOf(VHDL_2019);
  }
  
  public static SrcFileType getVHDL2008()
  {
    return valueOf(VHDL_2008);
  }
  
  public static SrcFileType getVHDLTemplate()
  {
    return valueOf(VHDL_TEMPLATE);
  }
  
  public static SrcFileType getVHDLPackage()
  {
    return valueOf(VHDL_PACKAGE);
  }
  
  public static SrcFileType getVerilog()
  {
    return valueOf(VERILOG);
  }
  
  public static SrcFileType getVHeader()
  {
    return valueOf(VHEADER);
  }
  
  public static SrcFileType getSystemVerilog()
  {
    return valueOf(SYSTEM_VERILOG);
  }
  
  public static SrcFileType getDSP()
  {
    return valueOf(MDL);
  }
  
  public static SrcFileType getBD()
  {
    return valueOf(BD);
  }
  
  public static SrcFileType getDCP()
  {
    return valueOf(DCP);
  }
  
  public static SrcFileType getVerilogTemplate()
  {
    return valueOf(VERILOG_TEMPLATE);
  }
  
  public static SrcFileType getIP()
  {
    return valueOf(IP);
  }
  
  public static SrcFileType getNGC()
  {
    return valueOf(NGC);
  }
  
  public static SrcFileType getNGO()
  {
    return valueOf(NGO);
  }
  
  public static SrcFileType getBMM()
  {
    return valueOf(BMM);
  }
  
  public static SrcFileType getELF()
  {
    return valueOf(ELF);
  }
  
  public static SrcFileType getEDIF()
  {
    return valueOf(EDIF);
  }
  
  public static SrcFileType getNCF()
  {
    return valueOf(NCF);
  }
  
  public static SrcFileType getXCF()
  {
    return valueOf(XCF);
  }
  
  public static SrcFileType getUCF()
  {
    return valueOf(UCF);
  }
  
  public static SrcFileType getXDC()
  {
    return valueOf(XDC);
  }
  
  public static SrcFileType getTCL()
  {
    return valueOf(TCL);
  }
  
  public static SrcFileType getCSV()
  {
    return valueOf(CSV);
  }
  
  public static SrcFileType getText()
  {
    return valueOf(TEXT);
  }
  
  public static SrcFileType getMEM()
  {
    return valueOf(MEM);
  }
  
  public static SrcFileType getHWX()
  {
    return valueOf(HWX);
  }
  
  public static SrcFileType getMCS()
  {
    return valueOf(MCS);
  }
  
  public static SrcFileType getMIF()
  {
    return valueOf(MIF);
  }
  
  public static SrcFileType getUnknown()
  {
    return valueOf(UNKNOWN);
  }
  
  /**
   * The first matching test wins, so order matters. getFileExtensions appends "v" to any list that
   * contains "sv", so for a file "top.v" the Verilog test runs first and returns Verilog before
   * SystemVerilog is reached.
   */
  public static SrcFileType inferSrcFileTypeFromFilename(File file)
  {
    final String ext = HFileUtils.getExtension(file);
    
    if (getVerilog().getFileExtensions().contains(ext))
      return getVerilog();
    
    if (getSystemVerilog().getFileExtensions().contains(ext))
      return getSystemVerilog();
    
    if (getVHDL().getFileExtensions().contains(ext))
      return getVHDL();
    
    if (getIP().getFileExtensions().contains(ext))
      return getIP();
    
    if (getNGC().getFileExtensions().contains(ext))
      return getNGC();
    
    // From here on, matching uses HFileView's extension predicates instead of the type manager's
    // extension lists.
    if (HFileView.isEdifExtension(ext))
      return getEDIF();
    
    if (HFileView.isCsvExtension(ext))
      return getCSV();
    
    if (HFileView.isNcfExtension(ext))
      return getNCF();
    
    if (HFileView.isNgoExtension(ext))
      return getNGO();
    
    if (HFileView.isUcfExtension(ext))
      return getUCF();
    
    if (HFileView.isXdcExtension(ext))
      return getXDC();
    
    if (HFileView.isVHeaderExtension(ext))
      return getVHeader();
    
    if (HFileView.isXcfExtension(ext))
      return getXCF();
    
    if (HFileView.isBmmExtension(ext))
      return getBMM();
    
    if (HFileView.isElfExtension(ext))
      return getELF();
    
    if (HFileView.isMemoryExtension(ext))
      return getMEM();
    
    if (HFileView.isTclExtension(ext))
      return getTCL();
    
    if (HFileView.isBlockDesignExtension(ext))
      return getBD();
    
    // Any extension not matched by the tests above yields the Unknown type.
    return getUnknown();
  }
  
  /**
   * Returns true if at least one file's type is the same instance as type, compared with ==, and
   * returns false for an empty collection.
   */
  public static boolean containsType(Collection<SrcFile> files, final SrcFileType type)
  {
    return Iterables.any(files, new Predicate<SrcFile>() {
      public boolean apply(SrcFile srcFile)
      {
        return (srcFile.getType() == type);
      }
    });
  }
  
  /**
   * The position from the static walk, or -1 for an instance built with the single-argument
   * constructor.
   */
  public int ordinal()
  {
    return m_ordinal;
  }
  
  public String name()
  {
    return m_name;
  }
  
  @Override
  public String toString()
  {
    return name();
  }
  
  /**
   * Exact, case-sensitive lookup by pretty name, returning null for any name not in the registry.
   */
  public static SrcFileType valueOf(String name)
  {
    return SRCFILE_TYPES.get(name);
  }
  
  public static SrcFileType[] values()
  {
    // Works on a copy so that removing NGC and NGO never changes the registry, and the copy keeps
    // registration order.
    Collection<SrcFileType> types = new ArrayList<SrcFileType>(SRCFILE_TYPES.values());
    if(!HSystem.isNgcEnabled())
    {
      types.remove(getNGC());
      types.remove(getNGO());
    }
    return types.toArray(new SrcFileType[types.size()]);
  }
  
  public static List<SrcFileType>  valuesForProperties()
  {
    long typeMgrPtr = dai.HDDATypeMgr_getGlobal();
    // Starts from an empty list, so the vector holds only what getEnabledSFTs adds. toList builds
    // new instances through SrcFileTypeIter, so these entries carry ordinal -1.
    SrcFileTypeVector sftVec = new SrcFileTypeVector(new ArrayList<SrcFileType>());
    dai.HDDATypeMgr_getEnabledSFTs(typeMgrPtr, sftVec.getCPtr());
    List<SrcFileType> types = sftVec.toList();
    if(!HSystem.isNgcEnabled())
    {
      types.remove(getNGC());
      types.remove(getNGO());
    }
    return types;
  }
  
  
  /**
   * The first matching branch decides the icon. Several branches return V_FILE, and every type not
   * listed falls through to REPORT_OBJECT.
   */
  public HIcon getHIcon()
  {
    if (isVhdlType())
      return HIcon.V_FILE;
    else if (isVhdl2008Type()||isVhdl2019Type())
      return HIcon.V_FILE;
    else if(isVhdlPackageType())
      return HIcon.V_FILE;
    else if (isVerilogType())
      return HIcon.V_FILE;
    else if (isSystemVerilogType())
      return HIcon.V_FILE;
    else if (isVHeaderType())
      return HIcon.LOCAL_SOURCE;
    else if (isUcfType() || isXdcType())
      return HIcon.CONSTRAINTS_FILE;
    else if (isTclType())
      return HIcon.SCRIPT;
    else if (isIpType())
      return HIcon.IP_CUSTOMIZED;
    else if (isDspType())
      return HIcon.DSP_FILE;
    else if (isBDType())
      return HIcon.RSB_SYSTEM;
    else if (isDCPType())
      return HIcon.DCP_FILE;
    else if (isEdifType() || isNgcType() || isNgoType())
      return HIcon.NETLIST_FILE;
    else if (isXOType())
      return HIcon.FRANK_KERNEL;
    else if (isBMMType())
      return HIcon.REPORT_OBJECT;
    
    return HIcon.REPORT_OBJECT; /* default */
  }
  
  /**
   * These predicates are true only when this is the exact instance stored under the name. They are
   * false when the name is absent from the registry, because valueOf then returns null.
   */
  public boolean isVhdlType()
  {
    return valueOf(VHDL) == this;
  }
  
  public boolean isVhdl2008Type()
  {
    return valueOf(VHDL_2008) == this;
  }
  
  public boolean isVhdl2019Type()
  {
    return valueOf(VHDL_2019) == this;
  }
  
  public boolean isVhdlPackageType()
  {
    return valueOf(VHDL_PACKAGE) == this;
  }
  
  public boolean isVerilogType()
  {
    return valueOf(VERILOG) == this;
  }
  
  public boolean isVHeaderType()
  {
    return valueOf(VHEADER) == this;
  }
  
  public boolean isSystemVerilogType()
  {
    return valueOf(SYSTEM_VERILOG) == this;
  }
  
  /**
   * Covers SystemVerilog, VHDL, VHDL package, Verilog and Verilog header, and does not include
   * VHDL 2008 or VHDL 2019.
   */
  public boolean isRTLType()
  {
    boolean isSystemVerilog = isSystemVerilogType();
    return  isSystemVerilog || isVhdlType() || isVhdlPackageType() || isVerilogType() || isVHeaderType();
  }
  
  public boolean isUcfType()
  {
    return valueOf(UCF) == this;
  }
  
  public boolean isXdcType()
  {
    return valueOf(XDC) == this;
  }
  
  public boolean isTclType()
  {
    return valueOf(TCL) == this;
  }
  
  public boolean isNcrType()
  {
    return valueOf(NCR) == this;
  }
  
  public boolean isIpType()
  {
    return valueOf(IP) == this;
  }
  
  public boolean isDspType()
  {
    return valueOf(MDL) == this;
  }
  
  public boolean isBDType()
  {
    return valueOf(BD) == this;
  }
  
  public boolean isDCPType()
  {
    return valueOf(DCP) == this;
  }
  
  public boolean isRQSType()
  {
    return valueOf(RQS) == this;
  }
  
  /**
   * Counts EDIF, NGC and CORE as netlists, and NGO is not among them.
   */
  public boolean isNetlistType()
  {
    return isEdifType() || isNgcType() || isCoreType();
  }
  
  public boolean isEdifType()
  {
    return valueOf(EDIF) == this;
  }
  
  public boolean isNgcType()
  {
    return valueOf(NGC) == this;
  }
  
  public boolean isNgoType()
  {
    return valueOf(NGO) == this;
  }
  
  public boolean isBMMType()
  {
    return valueOf(BMM) == this;
  }
  
  public boolean isCoreType()
  {
    return valueOf(CORE) == this;
  }
  
  public boolean isNcfType()
  {
    return valueOf(NCF) == this;
  }
  
  public boolean isXcfType()
  {
    return valueOf(XCF) == this;
  }
  
  public boolean isIPXType()
  {
    return valueOf(IPX) == this;
  }
  
  public boolean isMEMType()
  {
    return valueOf(MEM) == this;
  }
  
  public boolean isHWXType()
  {
    return valueOf(HWX) == this;
  }
  
  public boolean isMCSType()
  {
    return valueOf(MCS) == this;
  }
  
  public boolean isMIFType()
  {
    return valueOf(MIF) == this;
  }
  
  public boolean isXOType()
  {
    return valueOf(XO) == this;
  }
  
  public boolean isUnknownType()
  {
    return valueOf(UNKNOWN) == this;
  }
  
  /**
   * TCL counts as a constraints type, and isDesignSourcesType also includes it, so a TCL type
   * satisfies both.
   */
  public boolean isConstraintsType()
  {
    return isXcfType() || isNcfType() || isUcfType() || isXdcType() || isTclType();
  }
  
  public boolean isDesignSourcesType()
  {
    return isNetlistType() || isBMMType() || isVerilogType() ||
      isVhdlType() || isVhdlPackageType() || isVHeaderType() || isSystemVerilogType() ||
      isTclType();
  }
  
  /**
   * These calls query dai on every use, and nothing is cached.
   */
  public boolean isEnabled()
  {
    return dai.HDDASrcFileType_isEnabled(m_cPtr);
  }
  
  public boolean isUserSettable()
  {
    return dai.HDDASrcFileType_isUserSettable(m_cPtr);
  }
  
  public boolean isViewable()
  {
    return dai.HDDASrcFileType_isViewable(m_cPtr);
  }
  
  public boolean supportsLibraries()
  {
    return dai.HDDASrcFileType_isLibAttrRelevant(m_cPtr);
  }
  
  public String getDefaultTypeExt()
  {
    return dai.HDDASrcFileType_getDefaultTypeExt(m_cPtr);
  }
  
  public int getTypeExtCount()
  {
    return dai.HDDASrcFileType_typeExtCount(m_cPtr);
  }
  
  //Cache the results so we don't re-walk them.
  public List<String> getFileExtensions()
  {
    // Builds the list once, with its capacity taken from getTypeExtCount, then keeps it in m_ext
    // for later calls.
    if(m_ext == null)
    {
      ArrayList<String> exts = new ArrayList<String>(getTypeExtCount());
      long itrPtr = 0;
      try
          {
        itrPtr = dai.HDDASrcFileType_createTypeExtIter(m_cPtr);
        while(types.StringIter_hasNext(itrPtr))
          exts.add(types.StringIter_next(itrPtr));
          }
      finally
          {
        // Because this sits in the finally block, "v" is added whenever "sv" is present, so a list
        // of ["sv"] becomes ["sv", "v"]. If iteration throws, the exception propagates and m_ext
        // stays null.
        if (exts.contains("sv"))
          exts.add("v");
        types.delete_StringIter(itrPtr);
          }
      // The cached list is made unmodifiable so that callers cannot change what later calls
      // return.
      m_ext = Collections.unmodifiableList(exts);
    }
    return m_ext;
  }
  
  public boolean isUserChangeable()
  {
    return dai.HDDASrcFileType_isUserChangeable(m_cPtr);
  }
  
  public boolean isUsedInSynthesisValid()
  {
    return dai.HDDASrcFileType_isUsedInSynthesisValid(m_cPtr);
  }
  
  public boolean isUsedInImplementationValid()
  {
    return dai.HDDASrcFileType_isUsedInImplemenationValid(m_cPtr);
  }
  
  public boolean isUsedInSimulationValid()
  {
    return dai.HDDASrcFileType_isUsedInSimulationValid(m_cPtr);
  }
  
  public static String[] getDefaultUsedIn(String path, FileSetType fileSetType)
  {
    // The path must resolve to a type through getDefaultType, because the result is dereferenced
    // without a null check. The type manager then fills a string vector for the given file set
    // type.
    SrcFileType type = getDefaultType(path);
    StringVector results = new StringVector();
    dai.HDDASrcFileType_deriveUsedInDefault(type.getCPtr(), results.getCPtr(), fileSetType.ordinal());
    return results.toList().toArray(new String[results.size()]);
  }
  
  public static String[] getValidUsedIn(String path, FileSetType fileSetType)
  {
    // Works the same way as getDefaultUsedIn but asks for the supported set instead of the default
    // set.
    SrcFileType type = getDefaultType(path);
    StringVector results = new StringVector();
    dai.HDDASrcFileType_deriveUsedInSupported(type.getCPtr(), results.getCPtr(), fileSetType.ordinal());
    return results.toList().toArray(new String[results.size()]);
  }
  
  public static SrcFileType getDefaultType(String path)
  {
    long typeMgrPtr = dai.HDDATypeMgr_getGlobal();
    long cPtr = dai.HDDATypeMgr_getDefaultSFT(typeMgrPtr, path);
    
    // A zero handle means the type manager has no default for this path, and the method returns
    // null. Otherwise it returns the registry instance for the pretty name, which is also null if
    // that name is not registered.
    String name = (cPtr != 0 ? dai.HDDASrcFileType_getPrettyName(cPtr) : null);
    return (name != null ? valueOf(name) : null);
  }
  
  public static boolean isStandardFileType(FFT designType, String path)
  {
    // Passes the FFT's dai-supplied value, not its Java enum position.
    return dai.HDDATypeMgr_isDefaultAddSrcViaDirAdd(designType.getOrdinal(), path);
  }
  
  /**
   * Stays null until the first call to getFileExtensions fills it.
   */
  private List<String> m_ext;
  private final int m_ordinal;
  private final String m_name;
  private static final String CSV = "CSV";
  private static final String TEXT = "Text";



}
