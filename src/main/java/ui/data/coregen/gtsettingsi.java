/*
 * Declares native entry points for GT settings. Three take a service handle first, while the two
 * file readers take file names and a core generation container handle.
 */
package ui.data.coregen;

// This class has native static methods to call functions from class 'HACGGTSettingsService'.
public class gtsettingsi 
{
  public static final native long    HACGGTSettingsService_getGTSourceIps(long service, long gtSource);
  public static final native long    HACGGTSettingsService_getSourceGTSettingsParameters(long service, String dictStr, long coreGenCont);
  public static final native String  HACGGTSettingsService_getGTSettings(long service, String parentIp, String configName, long coreGenCont);
  /**
   * The source settings come back as a handle, while the dictionary reader below returns a String
   * for the named GT.
   */
  public static final native long    HACGGTSettingsService_getGTSourceSettingsFromFile(String sGTSettingsFileName, long coreGenCont);
  public static final native String  HACGGTSettingsService_getGTSourceDictionaryFromFile(String aGTSettingsFileName, String aGTName, long coreGenCont);
}
