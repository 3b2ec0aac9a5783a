package ui.frmwork;

/**
 * An object that carries an arbitrary user object attached by callers.
 */
public interface UserObject {
  /**
   * @return the userObject
   */
  public Object getUserObject();

  /**
   * @param userObject the userObject to set
   */
  public void setUserObject(final Object userObject);
}
