/*
 * Presents a native IP record to the UI with display names and formatted vendor, license and
 * interface text. Equality and hashing use the native address, and processIPData builds wrappers
 * that do not own the native record.
 */
package ui.data.coregen;

import ui.data.common.collection.StringVector;

/**
 * Little wrapper around the generated <code>IPData</code> class
 * to add compare methods
 */
public class IPDataWrapper extends IPData  
{
  public IPDataWrapper (long cPtr, boolean cMemoryOwn)
  {
    super(cPtr, cMemoryOwn);
  }

  /**
   * Wraps the same native object as ipData and takes over its ownership flag.
   */
  public IPDataWrapper (IPData ipData)
  {
    super(IPData.getCPtr(ipData), ipData.swigCMemOwn);
  }

  /**
   * Returns the display name, so toString, compareTo and getInfo show it, while getInternalName
   * still reaches the native name.
   */
  @Override
  public String getName () { return getDisplayName(); }

  /** Get the original internal name */
  public String getInternalName () { return super.getName(); }
  public String getInfo(boolean html) { 
    return getName(); 
  }

  /**
   * Underscores become spaces, so "my_vendor" gives "my vendor"; a null or empty vendor yields "".
   */
  public String getVendor()
  {
    String v = getDisplayVendor();
    if (v != null && v.length() > 0) 
      return v.replace("_", " ");
    else 
      return "";
  }
  
   /**
    * "Purchase" when payment is required and either a license is required or the IP is an
    * advertisement one; an advertisement IP without required payment is "Free"; anything else,
    * such as a required license with no required payment, is "Included".
    */
   public String getLicenseString () {
      String lic = "";
      if (requiresLicense() && paymentRequiredAll()) lic = "Purchase";
      else if (isAdvertisementIP()) {
	if (!paymentRequiredAll()) lic = "Free";
        else lic = "Purchase";
      }
      else lic = "Included";
      return lic.trim();
  }

  public StringVector getInterfaces ()
  {
    StringVector ifs = new StringVector();
    super.getInterfaces(ifs);
    return ifs;
  }

  /**
   * Joins the mapped interface names with ", ", so axi_lite and native give "AXI4-Lite, Native";
   * with no interfaces the result is an empty string.
   */
  public String getInterfacesString ()
  {
    StringVector ifs = getInterfaces();
    StringBuilder sb = new StringBuilder();
    for (String s : ifs.createIter()) {
      if (sb.length() > 0) sb.append(", ");
      sb.append(format(s));
    }
    return sb.toString();
  }

  private String format (String s) {
    if (s.equalsIgnoreCase("axi_lite")) return "AXI4-Lite";
    else if (s.equalsIgnoreCase("axi_streaming")) return "AXI4-Stream";
    else if (s.equalsIgnoreCase("axi_full")) return "AXI4";
    else if (s.equalsIgnoreCase("native")) return "Native";
    else return s;
  }

  public String toString() { return getName(); }

  public int compareTo (Object o) {
    return toString().compareTo(o.toString());
  }

  public boolean equals (Object obj) {
    if (! (obj instanceof IPDataWrapper)) return false;
    IPDataWrapper that = (IPDataWrapper) obj;
    return IPData.getCPtr(that) == IPData.getCPtr(this);
  }

  public int hashCode () {
    return (int) IPData.getCPtr(this);
  }

  /**
   * A null argument gives null; otherwise the pointer from RepoComponent.getCPtr goes to the long
   * overload.
   */
  public static IPDataWrapper processIPData (IPData ipData) {
    return ipData != null ? processIPData(RepoComponent.getCPtr(ipData)) : null;
  }

  /**
   * A 0 pointer gives null; the IPData is built with cMemoryOwn false and the wrapper copies that
   * flag.
   */
  public static IPDataWrapper processIPData (long ipDataCPtr) {
    if (ipDataCPtr == 0) return null;
    IPData ipdata = new IPData(ipDataCPtr, false);
    return new IPDataWrapper(ipdata);
  }
}
