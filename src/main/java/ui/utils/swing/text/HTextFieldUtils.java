package ui.utils.swing.text;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;

import ui.frmwork.cmd.RDICommands;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.utils.HLocaleUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.time.HTimeUtils;

/**
 * Set of tools that provide a default behavior to some swing utility features when using an HTextField
 */
public class HTextFieldUtils
{
	/**
	 * CLIENT_PROPERTY_CLEARABLE_AT_ANY_WIDTH will cause {@link #isClearable} to return true even if
	 * the width is less than 100 pixels. Note: Care should be taken not to use this for components
	 * that are so small that the clear icon could cover up the text.
	 */
	public static final String CLIENT_PROPERTY_CLEARABLE_AT_ANY_WIDTH = "Clearable.ignoreWidth";

	protected static final String CUT_NAME = RDICommands.CUT.getKey() + "_menu";
	protected static final String PASTE_NAME = RDICommands.PASTE.getKey() + "_menu";
	protected static final String UNDO_NAME = RDICommands.UNDO.getKey() + "_menu";
	protected static final String REDO_NAME = RDICommands.REDO.getKey() + "_menu";
	protected static final String CLEAR_ALL_NAME = RDICommands.CLEAR_ALL.getKey() + "_menu";

	/*
	 * This is the default tooltip for the clear icon in the HTextField class.
	 */
	public static final String CLEAR_TOOLTIP = HToolTipUtils.generateDetailedToolTipText("Clear", RDIResource.HTextFieldUtils_CLEAR);
	public static final int m_rightInset = SwingUtils.scaleSize(18.0F);

	/**
	 * Consumes key presses from the number pad other than the enter key.
	 * @param field field to add swallow KeyEvent in
	 */
	public static void swallowLinuxNumberPadKeys(JTextField field)
	{
		field.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				if (e.getKeyLocation() == KeyEvent.KEY_LOCATION_NUMPAD && !SwingUtils.isEnterKeyEvent(e))
				{
					e.consume();
				}
			}
		});
	}

	/**
	 * Swallows the keypress event for enter keys where we don't want them to make it through to parent components.
	 *
	 * @param field field to add swallow KeyEvent in
	 */
	public static void swallowEnterKey(JTextField field)
	{
		field.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				if (SwingUtils.isEnterKeyEvent(e))
					e.consume();
			}
		});
	}

	/**
	 * Sets the text without resetting the caret position.
	 *
	 * @param textComp - text component to set the new text
	 * @param text - text to be set
	 */
	public static void setTextWithoutMovingCaret(JTextComponent textComp, String text)
	{
		// Null or otherwise invalid text is replaced by an empty string, so the field is cleared
		// rather than failing.
		if (!Strings.isValid(text))
			text = "";

		if (textComp.getCaret() instanceof DefaultCaret)
		{
			// Don't update caret here.
			DefaultCaret caret = (DefaultCaret)textComp.getCaret();
			int updatePolicy   = caret.getUpdatePolicy();

			// NEVER_UPDATE stops the DefaultCaret from moving on the document change; the finally
			// block restores the previous policy even if setText throws.
			caret.setUpdatePolicy(DefaultCaret.NEVER_UPDATE);

			try
			{
				textComp.setText(text);
			}
			finally
			{
				caret.setUpdatePolicy(updatePolicy);
			}
		}
		else
		{
			int mark = textComp.getCaret().getMark();
			int dot  = textComp.getCaretPosition();

			try
			{
				// text updated here
				textComp.setText(text);
			}
			finally
			{
				// clamp the previous mark and dot to the new text length, then restore
				// the caret at the mark and move it to the dot to keep the selection direction
				int len = textComp.getDocument().getLength();
				if ( mark> len ) mark = len;
				if ( dot > len ) dot  = len;
				// Restoring the mark first and then moving to the dot keeps the original selection
				// direction.
				textComp.setCaretPosition(mark); // dot will be reset to mark
				if (dot != mark) textComp.moveCaretPosition(dot);
			}
		}
	}

	public static void paintInactiveText(JTextField field, String inactiveText, Graphics g)
	{
		if (inactiveText==null || inactiveText.isEmpty())
			return;

		// The hint appears only while the field is unfocused and empty.
		if (field.hasFocus() || !field.getText().isEmpty())
			return;

		int height = field.getHeight();
		Graphics2D g2d = (Graphics2D)g;
		Font prev = g2d.getFont();
		// On Linux, fields shorter than 19 pixels get a font one point smaller; both branches of
		// the locale check give PLAIN.
		Font font = HSystem.isLinux() ? 
				        prev.deriveFont(HLocaleUtils.isAsianLocale() ? Font.PLAIN : Font.PLAIN, (height<19) ? (float)(prev.getSize()-1) : prev.getSize()) :
				        prev.deriveFont(HLocaleUtils.isAsianLocale() ? Font.PLAIN : Font.PLAIN);
		Color prevColor = g2d.getColor();
		g.setFont(font);
		g.setColor(HColorUtils.DEFAULT_INACTIVE_TEXT_COLOR);

		Insets insets = field.getInsets();
		int h = g.getFontMetrics().getHeight();
		// Vertically centres the line height, then offsets by the bottom inset to get the baseline
		// for drawString.
		int textBottom = (height-h)/2+(h-insets.bottom);
		int x = field.getInsets().left+SwingUtils.scaleSize(3.0F);

		// save off rendering hints, enable text anti-aliasing, then reset them
		RenderingHints hints = g2d.getRenderingHints();
		HGraphicsUtils.setTextAntiAliasing(g, true);

		g2d.drawString(inactiveText, x, textBottom);

		// clean-up - restore to what was rendering hint was before
		g2d.setRenderingHints(hints);
		g.setFont(prev);
		g.setColor(prevColor);
	}

	public static boolean isClearable(HTextField field)
	{
		String inactiveText = field.getInactiveText();

		// do not show clear icon for text fields that have a inactive text set and the current text is same as inactive text
		if(Strings.isValid(inactiveText) && inactiveText.equalsIgnoreCase(field.getText()))
			return false;

        final boolean ignoreWidth = Boolean.TRUE.equals(field.getClientProperty(CLIENT_PROPERTY_CLEARABLE_AT_ANY_WIDTH));

		// Fields narrower than 100 pixels get no clear icon unless
		// CLIENT_PROPERTY_CLEARABLE_AT_ANY_WIDTH is TRUE.
		if(!ignoreWidth && field.getWidth() < 100)
			return false;

		assert(HIcon.getClearIcon() != null);
		boolean isClearable = !field.getText().isEmpty() && field.isEditable() && field.isEnabled();

		return isClearable;
	}

	/**
	 * The same as isClearable(field), except ignoreEditable lets a read-only field still count as
	 * clearable.
	 */
	public static boolean isClearable(HTextField field, boolean ignoreEditable)
	{
		String inactiveText = field.getInactiveText();

		// do not show clear icon for text fields that have a inactive text set and the current text is same as inactive text
		if(Strings.isValid(inactiveText) && inactiveText.equalsIgnoreCase(field.getText()))
			return false;

        final boolean ignoreWidth = Boolean.TRUE.equals(field.getClientProperty(CLIENT_PROPERTY_CLEARABLE_AT_ANY_WIDTH));

		if(!ignoreWidth && field.getWidth() < 100)
			return false;

		assert(HIcon.getClearIcon() != null);
		boolean isClearable = !field.getText().isEmpty() && (field.isEditable() || ignoreEditable) && field.isEnabled();

		return isClearable;
	}

  public static void setText(final JTextComponent tc, String text, boolean isInvokeAndWait)
  {
    // Off the event thread, the call blocks until it runs on the event thread; exceptions,
    // including interruption, are dropped.
    if(isInvokeAndWait && !SwingUtilities.isEventDispatchThread())
    {
      try
      {
        // Focus is requested in its own blocking call before the text is set.
        SwingUtilities.invokeAndWait(tc::requestFocus);
        SwingUtilities.invokeAndWait(() -> tc.setText(text));
      } catch (Exception e) { /* eat it */ }
    }
    else tc.setText(text);
  }

  public static String getText(final JTextComponent tc, boolean isInvokeAndWait)
  {
    if(isInvokeAndWait && !SwingUtilities.isEventDispatchThread())
    {
      final StringBuilder sb = new StringBuilder();
      try
      {
        SwingUtilities.invokeAndWait(() -> sb.append(tc.getText()));
      } catch (Exception e) { /* eat it */ }
      // If the call fails, an empty string is returned instead of an error.
      return sb.toString();
    }
    else return tc.getText();
  }

  public static void transferFocus(final JTextComponent tc, boolean isInvokeAndWait)
  {
    if(isInvokeAndWait && !SwingUtilities.isEventDispatchThread())
    {
      try
      {
        SwingUtilities.invokeAndWait(tc::transferFocus);
      } catch (Exception e) { /* eat it */ }
    }
    else tc.transferFocus();
  }

  public static void doEnter(HTextField comp)
  {
    String command = null;

    if (comp.getAction() != null)
      command = (String)comp.getAction().getValue(Action.ACTION_COMMAND_KEY);

    ActionEvent event = null;

    // One shared event is created lazily, so none is built when there are no listeners; the
    // command is null when no Action is set.
    for (ActionListener listener : comp.getActionListeners())
    {
      if (event == null)
        event = new ActionEvent(comp, ActionEvent.ACTION_PERFORMED, command, HTimeUtils.now(), 0);

      listener.actionPerformed(event);
    }
  }


  public static class CopyAction extends AbstractAction
  {
    private HTextField m_tf;

    public CopyAction(HTextField tf)
    {
      m_tf = tf;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
      m_tf.clipboardCopy();
    }
  }


  public static class CutAction extends AbstractAction
  {
    private HTextField m_tf;

    public CutAction(HTextField tf)
    {
      m_tf = tf;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
      m_tf.clipboardCut();
    }
  }

  public static class PasteAction extends AbstractAction
  {
    private HTextField m_tf;

    public PasteAction(HTextField tf)
    {
      m_tf = tf;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
      m_tf.clipboardPaste();
    }
  }

  public static class UndoAction extends AbstractAction
  {
    private HTextField m_tf;

    public UndoAction(HTextField tf)
    {
      m_tf = tf;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
      m_tf.undo();
    }
  }

  public static class RedoAction extends AbstractAction
  {
    private HTextField m_tf;

    public RedoAction(HTextField tf)
    {
      m_tf = tf;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
      m_tf.redo();
    }
  }

  public static class ClearAllAction extends AbstractAction
  {
    private HTextField m_tf;

    public ClearAllAction(HTextField tf)
    {
      m_tf = tf;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
      // The clear is deferred to a later event so it runs after the current action has finished.
      SwingUtilities.invokeLater(() -> m_tf.clear());
    }
  }

  public static class SelectAll extends AbstractAction
  {
    private HTextField m_tf;

    public SelectAll(HTextField tf)
    {
      m_tf = tf;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
      m_tf.selectAll();
    }
  }

  public static class MoveToEnd extends AbstractAction
  {
      private boolean m_isSelect;
      private HTextField m_tf;

      public MoveToEnd(HTextField tf,boolean isSelect)
      {
        m_tf = tf;
        m_isSelect = isSelect;
      }

      @Override
      public void actionPerformed(ActionEvent e)
      {
        int len = m_tf.getText().length();

        // An empty field leaves the caret where it is; with isSelect set, the caret moves while
        // the selection from the mark is kept.
        if (len > 0)
        {
          if (m_isSelect)
            m_tf.moveCaretPosition(len);
          else
            m_tf.setCaretPosition(len);
        }
      }
  }

  public static class MoveToStart extends AbstractAction
  {
      private boolean m_isSelect;
      private HTextField m_tf;

      public MoveToStart(HTextField tf,boolean isSelect)
      {
        m_tf = tf;
        m_isSelect = isSelect;
      }

      @Override
      public void actionPerformed(ActionEvent e)       {
        int len = m_tf.getText().length();

        if (len > 0)
        {
          if (m_isSelect)
            m_tf.moveCaretPosition(0);
          else
            m_tf.setCaretPosition(0);
        }
      }
  }



  public static interface HDocumentValidator
  {
    public boolean isValid(String newString);
  }

  public static void setDocumentValidator(JTextComponent comp, HDocumentValidator validator)
  {
    setDocumentValidator(comp.getDocument(), validator);
  }

  public static void scrollLineToVisible(JScrollPane scroll, int line)
  {
    if (!(scroll.getViewport().getView() instanceof JTextComponent))
      return;

    JTextComponent txtCmp = (JTextComponent) scroll.getViewport().getView();
    FontMetrics fm = txtCmp.getFontMetrics(txtCmp.getFont());
    int fontHeight = fm.getHeight();

    // Assumes rows of equal height with no top inset; line is zero-based, so line 3 with a
    // 16-pixel font scrolls to y 48.
    scroll.getViewport().setViewPosition(new Point(0, fontHeight * line));
  }

  /**
   * The document must be an AbstractDocument, or the cast throws; this replaces any existing
   * filter.
   */
  public static void setDocumentValidator(Document doc, HDocumentValidator validator)
  {
    ((AbstractDocument) doc).setDocumentFilter(new DocumentFilter()
    {
      public void remove(FilterBypass fb, int offset, int length)
        throws BadLocationException
      {
        if (replaceOK(offset, length, ""))
          fb.remove(offset, length);
      }

      public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr )
        throws BadLocationException
      {
        if (replaceOK(offset, 0, string))
          fb.insertString(offset, string, attr);
      }

      public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs )
        throws BadLocationException
      {
        if (replaceOK(offset, length, text))
          fb.replace(offset, length, text, attrs);
      }

      private boolean replaceOK(int offset, int length, String text) throws BadLocationException
      {
        if (validator == null)
          return true;

        try
        {
          String current = doc.getText(0, doc.getLength());

          // Builds the text as it would be after the edit and lets the validator accept or reject
          // it whole; rejected edits are dropped without notice.
          String potential = current.substring(0, offset) + text + current.substring(offset + length);

          return validator.isValid(potential);
        }
        catch (IndexOutOfBoundsException ioobe)
        {
          // Offsets outside the current text are reported as BadLocationException, as Document
          // operations would do.
          throw new BadLocationException("Bad Location Exception", offset + length);
        }
      }
    });
  }
}
