/*
 * Forwards the whole document text to a SetText callback after every insert, remove or attribute
 * change. Built without a callback, it forwards nothing unless a subclass overrides setText.
 */
package ui.dlg.project.platformexport;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

public class ExportPlatformDocumentListener implements DocumentListener
{
  public interface SetText
  {
    void setText(String text);
  }

  private SetText setter = null;

  public ExportPlatformDocumentListener()
  {
  }

  public ExportPlatformDocumentListener(SetText setter)
  {
    this.setter = setter;
  }

  @Override
  public void insertUpdate(DocumentEvent e)
  {
    setText(getText(e));
  }

  @Override
  public void removeUpdate(DocumentEvent e)
  {
    setText(getText(e));
  }

  @Override
  public void changedUpdate(DocumentEvent e)
  {
    setText(getText(e));
  }

  /**
   * Returns the full text from offset 0 to the document's length, or "" if the document rejects
   * that range.
   */
  public String getText(DocumentEvent e)
  {
    String text = "";
    try
    {
      text = e.getDocument().getText(0, e.getDocument().getLength());
    }
    catch (BadLocationException e1)
    {
    }
    return text;
  }

  protected void setText(String text)
  {
    if (setter != null)
    {
      setter.setText(text);
    }
  }
}
