/*
 * Reads and writes String-valued bean properties by name through reflection, turning "flashSize"
 * into a call to setFlashSize or getFlashSize. The name must be non-empty because its first
 * character is capitalized. Both methods return null when the method is missing, inaccessible or
 * throws.
 */
package ui.dlg.project.platformexport;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ExportHwPlatformPropertyUtil
{
  public static String setProperty(Object object, String name, String value)
  {
    try
    {
      StringBuilder sb = new StringBuilder(name);

      sb.setCharAt(0, Character.toUpperCase(name.charAt(0)));

      // Only a public setter taking exactly one String parameter is found. On success the value
      // passed in is returned.
      Method m = object.getClass().getMethod("set" + sb.toString(), String.class);
      m.invoke(object, value);

      return value;
    }


    catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e)
    {
      return null;
    }
  }

  public static String getProperty(Object object, String name)
  {
    try
    {
      StringBuilder sb = new StringBuilder(name);

      sb.setCharAt(0, Character.toUpperCase(name.charAt(0)));

      Method m = object.getClass().getMethod("get" + sb.toString());
      // The getter's result is cast to String, so it must return a String or null.
      String value = (String)m.invoke(object);

      return value;
    }

    catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e)
    {
      return null;
    }
  }
}
