package ui.data.systembuilder;

import java.util.ArrayList;

import ui.data.Selectable;
import ui.data.common.collection.StringVector;
import ui.data.rsbi;

/**
 * The Class RSBBaseInterface.
 */
public abstract class RSBBaseInterface extends RSBBase implements Selectable
{
  /**
   * The Enum AXIMMProtocolType.
   */
  public static enum AXIMMProtocolType
  {

    /** The axi4. */
    AXI4("Axi4", rsbi.get_RSBCoTypes_AXI4()),
    /** The axi4 lite. */
    AXI4LITE("AXI4Lite", rsbi.get_RSBCoTypes_AXI4LITE()),
    /** The axi3. */
    AXI3("AXI3", rsbi.get_RSBCoTypes_AXI3());
    private String m_caption;
    private int m_id;

    /**
     * Instantiates a new aximm protocol type.
     *
     * @param caption
     *            the caption
     * @param id
     *            the id
     */
    private AXIMMProtocolType(String caption, int id)
    {
      m_caption = caption;
      m_id = id;
    }

    /**
     * AXI protocol.
     *
     * @param intf
     *            the intf
     * @return the aximm protocol type
     */
    public static AXIMMProtocolType getAXIMMProtocol(RSBBaseInterface intf)
    {
      // Native ids come from rsbi, so the enum values follow whatever the engine reports.
      int id = rsbi.getAximmProtocolForBif(intf.getBasePtr());
      for (AXIMMProtocolType val : values())
      {
        if (val.m_id == id)
        {
          return (val);
        }
      }
      // An id that matches no constant falls back to AXI4 rather than null.
      return (AXIMMProtocolType.AXI4);
    }
  }

  /**
   * The Enum InterfaceDisplayType.
   */
  public static enum InterfaceDisplayType
  {

    /** The a x i4mm. */
    AXI4MM("AXI4-Memory Map", "Display-IntfTypeAXIMM"),
    /** The a x i4 stream. */
    AXI4Stream("AXI4-Stream", "Display-IntfAXIStream"),
    /** The a x i4 lite. */
    AXI4Lite("AXI4-Memory Map Lite", "Display-IntfAXI4Lite"),
    /** The a x i3. */
    AXI3("AXI3", "Display-IntfAXI3"),
    /** The axiini. */
    AXIINI("AXIINI", "Display-IntfAXIINI"),
    /** The generic. */
    Generic("Others", "Display-IntfOthers");
    private String m_caption;
    private String m_key;

    /**
     * Instantiates a new interface display type.
     *
     * @param caption
     *            the caption
     * @param key
     *            the key
     */
    private InterfaceDisplayType(String caption, String key)
    {
      m_caption = caption;
      m_key = key;
    }

    /**
     * Gets the vlnv type.
     *
     * @param vlnv
     *            the vlnv
     * @return the vlnv type
     */
    public static InterfaceDisplayType getVlnvType(String vlnv)
    {
      // Matching is case-insensitive on substrings of the VLNV, such as ":axi4lite_rtl:"; the
      // order of checks decides the result, and vlnv must not be null.
      if (vlnv.toLowerCase().contains(":axi4_rtl:") || vlnv.toLowerCase().contains(":axi4lite_rtl:") || vlnv.toLowerCase().contains(":aximm_rtl:"))
      {
        return (InterfaceDisplayType.AXI4MM);
      }
      else if (vlnv.toLowerCase().contains(":axi4stream_rtl:") || vlnv.toLowerCase().contains(":axis_rtl:"))
      {
        return (InterfaceDisplayType.AXI4Stream);
      }
      else if (vlnv.toLowerCase().contains(":inimm_rtl:"))
      {
        return (InterfaceDisplayType.AXIINI);
      }
      else
      {
        return (InterfaceDisplayType.Generic);
      }
    }

    /**
     * Gets the vlnv type.
     *
     * @param vlnv
     *            the vlnv
     * @param intf
     *            the intf
     * @return the vlnv type
     */
    public static InterfaceDisplayType getVlnvType(String vlnv, RSBBaseInterface intf)
    {
      InterfaceDisplayType vlnvType = getVlnvType(vlnv);
      // Only memory-mapped VLNVs are refined by protocol, because AXI4, AXI4-Lite and AXI3 share
      // those VLNV names.
      if (vlnvType.equals(InterfaceDisplayType.AXI4MM))
      {
        AXIMMProtocolType val = AXIMMProtocolType.getAXIMMProtocol(intf);
        if (val.equals(AXIMMProtocolType.AXI4LITE))
        {
          return (InterfaceDisplayType.AXI4Lite);
        }
        else if (val.equals(AXIMMProtocolType.AXI3))
        {
          return (InterfaceDisplayType.AXI3);
        }
        return InterfaceDisplayType.AXI4MM;
      }
      else
      {
        return vlnvType;
      }
    }

    /**
     * Gets the key.
     *
     * @return the key
     */
    public String getKey()
    {
      return (m_key);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Enum#toString()
     */
    @Override
    public String toString()
    {
      return (m_caption);
    }
  }

  /**
   * Instantiates a new RSB base interface.
   *
   * @param cptr
   *            the cptr
   */
  protected RSBBaseInterface(long cptr)
  {
    super (cptr);
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.data.systembuilder.RSBBase#getBasePtr()
   */
  @Override
  public long getBasePtr()
  {
    // The upcast pointer is what RSBBase methods expect; m_cPtr is the derived object.
    return (rsbi.RSBBaseInterface_SWIGUpcast(m_cPtr));
  }

  /**
   * Gets the mode.
   *
   * @return the mode
   */
  public RSBInterfaceMode getMode()
  {
    return (RSBInterfaceMode.getInterfaceMode(rsbi.RSBBaseInterface_getMode(m_cPtr)));
  }

  /**
   * Gets the bus definition vlnv as string.
   *
   * @return the bus definition vlnv as string
   */
  public String getBusDefinitionVLNV()
  {
    return (rsbi.RSBBaseInterface_getBusDefinitionVLNVasString(m_cPtr));
  }

  /**
   * Gets the abstraction definition vlnv as string.
   *
   * @return the abstraction definition vlnv as string
   */
  public String getAbstractionDefinitionVLNV()
  {
    return (rsbi.RSBBaseInterface_getAbstractionDefinitionVLNVasString(m_cPtr));
  }

  /**
   * Gets the interface display type.
   *
   * @return the interface display type
   */
  public InterfaceDisplayType getDisplayInterfaceType()
  {
    // The display type comes from the abstraction VLNV, not the bus definition VLNV.
    return (InterfaceDisplayType.getVlnvType(getAbstractionDefinitionVLNV(), this));
  }

  /**
   * Gets the num port maps.
   *
   * @return the num port maps
   */
  public long getNumPortMaps()
  {
    return (rsbi.RSBBaseInterface_getNumPortMaps(m_cPtr));
  }

  /**
   * Fetches the Port Map List for an Interface
   * 
   * @return Iterator of Ports
   */
  public RSBPortMapIter createPortMapIter()
  {
    // The iterator is built with a null owner, so nothing ties its lifetime to this interface
    // wrapper.
    return (new RSBPortMapIter(rsbi.RSBBaseInterface_createPortMapIter(m_cPtr), null));
  }

  /**
   * Get the port for a specified name.
   *
   * @param name
   *            the name
   * @return the port
   */
  public RSBBasePort getPort(String name)
  {
    RSBPortMapIter iter = createPortMapIter();
    for (; iter.hasNext();)
    {
      // Assumes every port map has a physical side with a port; a null would throw here.
      RSBBasePort port = iter.next().getPhysical().getPort();
      // Name match is exact and case-sensitive; the first match wins.
      if (port.getName().equals(name))
      {
        return (port);
      }
    }
    return null;
  }

  /**
   * Get the list of ports in the interface.
   *
   * @return the ports
   */
  public ArrayList<RSBBasePort> getPorts()
  {
    ArrayList<RSBBasePort> arr = new ArrayList<RSBBasePort>();
    RSBPortMapIter iter = createPortMapIter();
    for (; iter.hasNext();)
    {
      RSBBasePort port = iter.next().getPhysical().getPort();
      arr.add(port);
    }
    return (arr);
  }

  /**
   * Contains the port.
   *
   * @param port
   *            the port
   * @return true, if port is part of this bif
   */
  public boolean contains(RSBBasePort port)
  {
    RSBPortMapIter iter = createPortMapIter();
    for (; iter.hasNext();)
    {
      // Uses the port's equals, so the result depends on how wrappers compare, not on object
      // identity.
      if (iter.next().getPhysical().getPort().equals(port))
      {
        return (true);
      }
    }
    return (false);
  }

  /**
   * get Interface Connection.
   *
   * @return RSBInterfaceConnection
   */
  public RSBInterfaceConnection getInterfaceConnection()
  {
    long _cptr = rsbi.RSBBaseInterface_getBifConn(m_cPtr);
    if (_cptr != 0)
    {
      return (new RSBInterfaceConnection(_cptr));
    }
    return null;
  }

  /**
   * get monitored interface.
   *
   * @return RSBBaseInterface
   */
  public RSBBaseInterface getMonitoredInterface()
  {
    long _cptr = rsbi.RSBBaseInterface_getMonitoredInterface(m_cPtr);
    if (_cptr != 0)
    {
      return (RSBTypeFactory.getBaseInterface(_cptr));
    }
    return null;
  }

  /**
   * get Monitor Direction.
   *
   * @return RSBPortDirection
   */
  public RSBPortDirection getMonitorDirection()
  {
    return (RSBPortDirection.getPortDirection(rsbi.RSBBaseInterface_getMonitorDir(m_cPtr)));
  }

  /**
   * can broadcast.
   *
   * @return true, if successful
   */
  public boolean canBroadcast()
  {
    return (rsbi.RSBBaseInterface_canBroadcast(m_cPtr));
  }

  /**
   * get Associated Clk For Bif.
   *
   * @return RSBBasePort
   */
  public RSBBasePort getAssociatedClkPortForBif()
  {
    long _cptr = rsbi.getAssociatedClkPortForBif(m_cPtr);
    if (_cptr != 0)
    {
      return (RSBTypeFactory.getBasePort(_cptr));
    }
    return null;
  }

  /**
   * get frequency string, in units of MHz.
   *
   * @return String of VALUE_FREQ_HZ converted to MHz
   */
  public String getFreqStringInMhz()
  {
    String valStr = null;
    // The native value is a string; an empty string is treated the same as an absent one and
    // yields null.
    Object freq = getParameterValue("FREQ_HZ");
    if (freq != null && freq.toString().length() > 0)
    {
      Double val = 0.0;
      try
      {
        // A non-numeric value is ignored and leaves val at 0, so the result is "0" rather than
        // null.
        val = Double.parseDouble(freq.toString());
      }
      catch (NumberFormatException cxe)
      {
      }
      // Example: "100000000" gives 100.0, then "100"; "33333333" gives "33.333333".
      val = val / 1000000;
      valStr = val.toString();
      // Whole numbers drop the trailing ".0" from Double.toString.
      if (val.longValue() == val.doubleValue())
      {
        valStr = Long.toString(val.longValue());
      }
    }
    return (valStr);
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString()
  {
    return (getName());
  }

  /**
   * Gets the valid ranges.
   *
   * @return the valid ranges
   */
  public ArrayList<String> getValidRanges()
  {
    StringVector vec = new StringVector();
    // The native call fills vec; an empty list means no ranges were reported.
    rsbi.GetBifValidRangeValues(m_cPtr, vec.getCPtr());
    return (vec.getAllStrings());
  }

  /**
   * get number of Address bits.
   *
   * @return long Number of Address Bits
   */
  public long getBifNumAddrBits()
  {
    return (rsbi.RSBBaseInterface_getBifNumAddrBits(m_cPtr));
  }

  /**
   * fetch the address apertures.
   *
   * @param bStrict
   *            the b strict
   * @return the apertures
   */
  public ArrayList<RSBAddrOffsetRange> getApertures(boolean bStrict)
  {
    ArrayList<RSBAddrOffsetRange> addrApertures = new ArrayList<RSBAddrOffsetRange>();
    long cptr = rsbi.RSBBaseInterface_getApertures(m_cPtr, bStrict);
    if (cptr != 0)
    {
      // false means the Java wrapper does not free the native set.
      addrApertures = new RSBAddrOffsetRangeSet(cptr, false).toList();
    }
    return (addrApertures);
  }

  /**
   * Get the base offset address range.
   *
   * @return the addr offset range
   */
  public RSBAddrOffsetRange getBaseOffsetRange()
  {
    // Passes false for the strictness flag, unlike getApertures where the caller chooses.
    return (new RSBAddrOffsetRange(rsbi.RSBBaseInterface_getBaseOffsetRange(m_cPtr, false)));
  }

  /**
   * Is this Bif Addressable.
   *
   * @return true, if is addressable
   */
  public boolean isAddressable()
  {
    return (rsbi.RSBBaseInterface_isAddressable(m_cPtr));
  }
}
