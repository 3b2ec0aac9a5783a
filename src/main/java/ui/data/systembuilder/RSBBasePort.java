package ui.data.systembuilder;

import java.util.ArrayList;
import java.util.Collections;

import ui.data.rsbi;

/**
 * The Class RSBBasePort.
 */
public abstract class RSBBasePort extends RSBBase
{

  /**
   * The Enum PortType.
   */
  public static enum PortType
  {

    /** The clock. */
    CLOCK(rsbi.get_RSBBasePort_CLK(), "Clock", "Display-PortTypeClock"),

    /** The gt usrclock. */
    GT_USRCLK(rsbi.get_RSBBasePort_GT_USRCLK(), "GT User Clock", "Display-PortTypeGtUsrClock"), GT_OUTCLK(rsbi.get_RSBBasePort_GT_OUTCLK(), "GT Out Clock",
        "Display-PortTypeGtOutClock"), RESET(rsbi.get_RSBBasePort_RST(), "Reset", "Display-PortTypeReset"), INTERRUPT(rsbi.get_RSBBasePort_INTR(), "Interrupt",
        "Display-PortTypeInterrupt"), DATA(rsbi.get_RSBBasePort_DATA(), "Data", "Display-PortTypeData"), CE(rsbi.get_RSBBasePort_CE(), "Clock Enable",
        "Display-PortTypeClockEnable"), UNDEF(rsbi.get_RSBBasePort_UNDEF_CLASS(), "Other", "Display-PortTypeOthers");
    private int m_id;
    private String m_caption;
    private String m_key;

    /**
     * Instantiates a new port type.
     *
     * @param id
     *            the id
     * @param caption
     *            the caption
     * @param key
     *            the key
     */
    private PortType(int id, String caption, String key)
    {
      m_id = id;
      m_caption = caption;
      m_key = key;
    }

    /**
     * Gets the id.
     *
     * @return the id
     */
    public int getId()
    {
      return (m_id);
    }

    /**
     * Gets the caption.
     *
     * @return the caption
     */
    public String getCaption()
    {
      return (m_caption);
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

    /**
     * Checks if is clock.
     *
     * @return true, if is clock
     */
    public boolean isClock()
    {
      // Plain clocks and both GT clock kinds all count as clocks.
      return ((m_id == CLOCK.getId()) || (m_id == GT_OUTCLK.getId()) || (m_id == GT_USRCLK.getId()));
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

    /**
     * Gets the valid values.
     *
     * @return the valid values
     */
    public static ArrayList<PortType> getValidValues()
    {
      ArrayList<PortType> arr = new ArrayList<PortType>();
      Collections.addAll(arr, PortType.values());
      return (arr);
    }

    /**
     * Gets the port type.
     *
     * @param id
     *            the id
     * @return the port type
     */
    public static PortType getPortType(int id)
    {
      for (PortType val : PortType.values())
      {
        if (val.getId() == id)
        {
          return val;
        }
      }
      // Ids unknown to this enum map to UNDEF, never to null.
      return PortType.UNDEF;
    }
  }

  /**
   * Instantiates a new RSB base port.
   *
   * @param cptr
   *            the cptr
   */
  protected RSBBasePort(long cptr)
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
    return (rsbi.RSBBasePort_SWIGUpcast(m_cPtr));
  }

  /**
   * Gets the port type.
   *
   * @return port type
   */
  public PortType getPortType()
  {
    return (PortType.getPortType(rsbi.RSBBasePort_getClass(m_cPtr)));
  }

  /**
   * Gets the inferred port type.
   *
   * @return port type
   */
  public PortType getInferredPortType()
  {
    // Always null; callers must handle the lack of an inferred type.
    return (null);
  }

  /**
   * Checks if is clock.
   *
   * @return true, if is clock
   */
  public boolean isClock()
  {
    return (getPortType().isClock());
  }

  /**
   * Checks if is polarity inverted.
   *
   * @return true, if is inverted
   */
  public boolean isInverted()
  {
    PortType typ = getPortType();
    boolean isInterrupt = (typ.equals(PortType.INTERRUPT) ? true : false);
    // Interrupts are read from SENSITIVITY, all other ports from POLARITY.
    Object val = getParameterValue(!isInterrupt ? "POLARITY" : "SENSITIVITY");
    String valStr = (val != null ? val.toString() : null);
    // Case-insensitive substring check: "ACTIVE_LOW" or "EDGE_FALLING" count as inverted; a
    // missing value does not.
    return ((valStr != null) && (valStr.toLowerCase().contains("low") || valStr.toLowerCase().contains("fall")));
  }

  /**
   * Checks if is edge triggered.
   *
   * @return true, if is edge sensitive
   */
  public boolean isEdgeSensitive()
  {
    // Only interrupts can be edge-sensitive; every other type returns false.
    if (getPortType().equals(PortType.INTERRUPT))
    {
      Object val = getParameterValue("SENSITIVITY");
      String valStr = (val != null ? val.toString() : null);
      return ((valStr != null) && (valStr.toLowerCase().contains("edge")));
    }
    return (false);
  }

  /**
   * Gets the freq in mhz.
   *
   * @return freq in mhz
   */
  public Double getFreqInMhz()
  {
    Double val = 0.0;
    String freqStr = getParameterValue("FREQ_HZ");
    if (freqStr == null)
    {
      return (val);
    }
    try
    {
      // A non-numeric value throws and returns 0.0 straight away.
      val = Double.parseDouble(freqStr);
    }
    catch (NumberFormatException cxe)
    {
      return (val);
    }
    // Example: "125000000" gives 125.0.
    val = val / (1e6 + 0.0);
    return (val);
  }

  /**
   * Gets the freq string in mhz.
   *
   * @return freq string in mhz
   */
  public String getFreqStringInMhz()
  {
    String valStr = null;
    // Non-clock ports always return null, even if FREQ_HZ is set.
    if (getPortType().isClock())
    {
      Object freq = getParameterValue("FREQ_HZ");
      if (freq != null && freq.toString().length() > 0)
      {
        Double val = 0.0;
        try
        {
          val = Double.parseDouble(freq.toString());
        }
        catch (NumberFormatException cxe)
        {
        }
        // Example: "250000000" gives "250"; a value that cannot be parsed gives "0".
        val = val / 1000000.0;
        valStr = val.toString();
        if (val.longValue() == val.doubleValue())
        {
          valStr = Long.toString(val.longValue());
        }
      }
    }
    return (valStr);
  }

  /**
   * Gets the direction.
   *
   * @return RSBPortDirection
   */
  public RSBPortDirection getDirection()
  {
    return (RSBPortDirection.getPortDirection(rsbi.RSBBasePort_getDirection(m_cPtr)));
  }

  /**
   * is Port a scalar ?.
   *
   * @return true, if is scalar
   */
  public boolean isScalar()
  {
    return (rsbi.RSBBasePort_isScalar(m_cPtr));
  }

  /**
   * Is Port a sink port ?.
   *
   * @return true, if is sink
   */
  public boolean isSink()
  {
    return (rsbi.RSBBasePort_isSink(m_cPtr));
  }

  /**
   * is Port a part of an interface ?.
   *
   * @return true, if is part of bif
   */
  public boolean isPartOfInterface()
  {
    return (rsbi.RSBBasePort_isPartOfBif(m_cPtr));
  }

  /**
   * Is a Port Standalone clk, i.e. not part of any interface ?.
   *
   * @return true, if is standalone clk
   */
  public boolean isStandaloneClk()
  {
    return (rsbi.RSBBasePort_isStandaloneClk(m_cPtr));
  }

  /**
   * Gets the parent interface.
   *
   * @return the parent interface
   */
  public RSBBaseInterface getParentInterface()
  {
    return (RSBTypeFactory.getBaseInterface(rsbi.RSBBasePort_getParentBif(m_cPtr)));
  }

  /**
   * is Ignore Pin in Gui.
   *
   * @return true, if is ignore pin in gui
   */
  public boolean isIgnorePinInGUI()
  {
    // Ignored only when the port has no net and the native check also agrees.
    return (getFirstNet() == null) && rsbi.IsIgnorePinInGUI(m_cPtr);
  }

  /**
   * get Vector.
   *
   * @return if Port is part of a vector, then return the Vector else return null
   */
  public RSBVector getVector()
  {
    long _cptr = rsbi.RSBBasePort_getVectorPtr(m_cPtr);
    if (_cptr != 0)
    {
      return (new RSBVector(_cptr));
    }
    return null;
  }

  /**
   * create Net Iterator to traverse the connected list of nets
   * 
   * @return RSBNetIter, or null if none could be created
   */
  public RSBNetIter createNetIter()
  {
    long _cptr = rsbi.RSBBasePort_createNetIter(m_cPtr);
    if (_cptr != 0)
    {
      // The net iterator has a null owner.
      return (new RSBNetIter(_cptr, null));
    }
    return null;
  }

  /**
   * get Number Of Nets.
   *
   * @return long
   */
  public long getNumNets()
  {
    return (rsbi.RSBBasePort_getNumNets(m_cPtr));
  }

  /**
   * Returns the first net of the port. This method should be only used if we know the port will only have single net.
   *
   * @return the first net
   */
  public RSBNet getFirstNet()
  {
    RSBNetIter iter = createNetIter();
    // createNetIter may return null, and that would throw here.
    if (iter.hasNext())
    {
      return (iter.next());
    }
    return (null);
  }

  /**
   * Gets the left expr.
   *
   * @return the left expr
   */
  public String getLeftExpr()
  {
    return (rsbi.RSBBasePort_getLeftExpr(m_cPtr));
  }

  /**
   * Gets the right expr.
   *
   * @return the right expr
   */
  public String getRightExpr()
  {
    return (rsbi.RSBBasePort_getRightExpr(m_cPtr));
  }

  /**
   * Gets the clk associated bifs.
   *
   * @return the clk associated bifs
   */
  public ArrayList<RSBBaseInterface> getClkAssociatedBifs()
  {
    RSBBaseInterfaceVector vec = new RSBBaseInterfaceVector();
    rsbi.getClkAssociatedBifs(m_cPtr, vec.getCPtr());
    // An empty result returns a new empty list, not null.
    if (vec.size() > 0)
    {
      return (vec.toArray());
    }
    return (new ArrayList<RSBBaseInterface>());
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
}
