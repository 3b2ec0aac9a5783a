/*
 * Unchecked exception carrying a message; only this package can construct it.
 */
package ui.dlg.ced;

public class HCEDGuiException extends RuntimeException
{
  
  public enum ErrorType
  {
    WIDGET_NOT_FOUND,
  }
  
  HCEDGuiException(String msg)
  {
    super(msg);
  }

}
