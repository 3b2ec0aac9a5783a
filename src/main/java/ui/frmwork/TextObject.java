package ui.frmwork;

import java.util.List;

/**
 * A component whose text can be read whole, read as lines, or replaced.
 */
public interface TextObject {
  /**
   * @return the text
   */
  public String getText();

  /**
   * @return the text as list of strings
   */
  public List<String> getTextAsList();

  /**
   * @param text the text to set
   */
  public void setText( final String text);
}
