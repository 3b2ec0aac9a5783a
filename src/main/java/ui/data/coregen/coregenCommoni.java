/*
 * Converts IP context codes to and from strings through coregenCommon, and picks up the shared
 * constants by implementing coregenCommoniConstants.
 */
package ui.data.coregen;

public class coregenCommoni
implements coregenCommoniConstants
{
public coregenCommoni() {}

public static String getIPContextAsString(int context) { return coregenCommon.getIPContextAsString(context); }

public static int getIPContextFromString(String type) { return coregenCommon.getIPContextFromString(type); }
}
