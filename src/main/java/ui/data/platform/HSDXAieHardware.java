/*
 * Wraps a native hardware-description object for AI engine arrays: its architecture, shim, core
 * and memory row ranges, and NPI and AXI addresses, each read and written through native getters
 * and setters keyed by swigCPtr. It inherits JSON output from JSONSerializable, and toJSON writes
 * its fields into a native JSON object writer. The nested Arch class maps native int codes to
 * named constants, both ways. Ownership follows the flag given at construction: the no-argument
 * constructor owns its native object, and delete frees it before handing on to the base class.
 */
package ui.data.platform;

public class HSDXAieHardware extends JSONSerializable
{
    /**
     * Kept apart from the base class's address, which the constructor sets to the upcast form of
     * the same pointer.
     */
    private transient long swigCPtr;

    public HSDXAieHardware(long cPtr, boolean cMemoryOwn)
    {
        // The base class receives the address converted to its own native type, while this class
        // keeps the original for its own calls.
        super(platform.HSDXAieHardware_SWIGUpcast(cPtr), cMemoryOwn);
        swigCPtr = cPtr;
    }

    public static long getCPtr(HSDXAieHardware obj)
    {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    protected void finalize()
    {
        this.delete();
    }

    /**
     * Frees this class's native object only when owned, then always calls super.delete so the base
     * wrapper clears its own address.
     */
    @Override
    public synchronized void delete()
    {
        if (swigCPtr != 0)
        {
            if (swigCMemOwn)
            {
                swigCMemOwn = false;
                platform.delete_HSDXAieHardware(swigCPtr);
            }

            swigCPtr = 0;
        }
        super.delete();
    }

    public HSDXAieHardware()
    {
        // Passes true as the ownership flag, so delete frees the native object made here.
        this(platform.new_HSDXAieHardware(), true);
    }

    public Arch getArch()
    {
        // The native int is mapped through Arch.swigToEnum, which throws IllegalArgumentException
        // for any code outside 0 to 6.
        return Arch.swigToEnum(platform.HSDXAieHardware_getArch(this.swigCPtr));
    }

    public String getArchAsString()
    {
        return platform.HSDXAieHardware_getArchAsString(this.swigCPtr);
    }

    public void setArch(Arch arch)
    {
        // Sends the constant's int code; the String overload below passes the text to native code
        // unchecked.
        platform.HSDXAieHardware_setArch__SWIG_0(this.swigCPtr, arch.swigValue());
    }

    public void setArch(String arch)
    {
        platform.HSDXAieHardware_setArch__SWIG_1(this.swigCPtr, arch);
    }

    public void setColDict(String colDict)
    {
        platform.HSDXAieHardware_setColDict(this.swigCPtr, colDict);
    }

    public String getColDict()
    {
        return platform.HSDXAieHardware_getColDict(this.swigCPtr);
    }

    public void setStartShimRow(int row)
    {
        platform.HSDXAieHardware_setStartShimRow(this.swigCPtr, row);
    }

    public int getStartShimRow()
    {
        return platform.HSDXAieHardware_getStartShimRow(this.swigCPtr);
    }

    public void setNumShimRows(int row)
    {
        platform.HSDXAieHardware_setNumShimRows(this.swigCPtr, row);
    }

    public int getNumShimRows()
    {
        return platform.HSDXAieHardware_getNumShimRows(this.swigCPtr);
    }

    public void setStartCoreRow(int row)
    {
        platform.HSDXAieHardware_setStartCoreRow(this.swigCPtr, row);
    }

    public int getStartCoreRow()
    {
        return platform.HSDXAieHardware_getStartCoreRow(this.swigCPtr);
    }

    public void setNumCoreRows(int row)
    {
        platform.HSDXAieHardware_setNumCoreRows(this.swigCPtr, row);
    }

    public int getNumCoreRows()
    {
        return platform.HSDXAieHardware_getNumCoreRows(this.swigCPtr);
    }

    public void setStartMemRow(int row)
    {
        platform.HSDXAieHardware_setStartMemRow(this.swigCPtr, row);
    }

    public int getStartMemRow()
    {
        return platform.HSDXAieHardware_getStartMemRow(this.swigCPtr);
    }

    public void setNumMemRows(int row)
    {
        platform.HSDXAieHardware_setNumMemRows(this.swigCPtr, row);
    }

    public int getNumMemRows()
    {
        return platform.HSDXAieHardware_getNumMemRows(this.swigCPtr);
    }

    /**
     * The NPI base address is stored as a long, while the AXI base and high addresses below are
     * held as strings.
     */
    public void setNpiBaseAddress(long row)
    {
        platform.HSDXAieHardware_setNpiBaseAddress(this.swigCPtr, row);
    }

    public long getNpiBaseAddress()
    {
        return platform.HSDXAieHardware_getNpiBaseAddress(this.swigCPtr);
    }

    /**
     * Gives the same NPI base address as getNpiBaseAddress, formatted as hex text on the native
     * side.
     */
    public String getNpiBaseAddressAsHex()
    {
        return platform.HSDXAieHardware_getNpiBaseAddressAsHex(this.swigCPtr);
    }

    public void setAxiBaseAddress(String addr)
    {
        platform.HSDXAieHardware_setAxiBaseAddress(this.swigCPtr, addr);
    }

    public String getAxiBaseAddress()
    {
        return platform.HSDXAieHardware_getAxiBaseAddress(this.swigCPtr);
    }

    public void setAxiHighAddress(String addr)
    {
        platform.HSDXAieHardware_setAxiHighAddress(this.swigCPtr, addr);
    }

    public String getAxiHighAddress()
    {
        return platform.HSDXAieHardware_getAxiHighAddress(this.swigCPtr);
    }

    @Override
    public void toJSON(JSONObjectWriter writer)
    {
        // The writer's address comes from JSONObjectWriter.getCPtr, so a null writer is passed as
        // 0.
        platform.HSDXAieHardware_toJSON(swigCPtr, JSONObjectWriter.getCPtr(writer));
    }

    /**
     * Enum-like class whose constants carry the int codes exchanged with native code; toString
     * gives the constant's name.
     */
    public static final class Arch {
        public final static Arch NO_AIE = new Arch("NO_AIE");
        public final static Arch AIE1 = new Arch("AIE1");
        public final static Arch AIEML = new Arch("AIEML");
        public final static Arch AIE2P = new Arch("AIE2P");
        public final static Arch AIE2PS = new Arch("AIE2PS");
        public final static Arch AIE2PK = new Arch("AIE2PK");
        public final static Arch AIE4 = new Arch("AIE4");
    
        public final int swigValue() {
          return swigValue;
        }
    
        public String toString() {
          return swigName;
        }
    
        /**
         * Tries the value as an array index first: swigToEnum(3) checks 3 < 7, finds swigValues[3]
         * is AIE2P with code 3, and returns it. If the index check fails, a linear scan follows,
         * and an unmatched code such as 9 throws IllegalArgumentException.
         */
        public static Arch swigToEnum(int swigValue) {
          if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
          for (int i = 0; i < swigValues.length; i++)
            if (swigValues[i].swigValue == swigValue)
              return swigValues[i];
          throw new IllegalArgumentException("No enum " + Arch.class + " with value " + swigValue);
        }
    
        private Arch(String swigName) {
          this.swigName = swigName;
          // Static fields start at their default 0 and initialize in textual order, so the seven
          // constants take codes 0 to 6 before the later swigNext = 0 runs.
          this.swigValue = swigNext++;
        }
    
        /**
         * Sets an explicit code and makes numbering continue after it.
         */
        private Arch(String swigName, int swigValue) {
          this.swigName = swigName;
          this.swigValue = swigValue;
          swigNext = swigValue+1;
        }
    
        /**
         * Reuses another constant's code, giving two names the same value, and continues numbering
         * from there.
         */
        private Arch(String swigName, Arch swigEnum) {
          this.swigName = swigName;
          this.swigValue = swigEnum.swigValue;
          swigNext = this.swigValue+1;
        }
    
        /**
         * The array's order must match the codes for swigToEnum's index lookup; a mismatch only
         * falls back to the slower scan.
         */
        private static Arch[] swigValues = { NO_AIE, AIE1, AIEML, AIE2P, AIE2PS, AIE2PK, AIE4 };
        private static int swigNext = 0;
        private final int swigValue;
        private final String swigName;
      }
}
