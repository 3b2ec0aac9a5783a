/*
 * Wraps a Jide input popup so that Enter in its text field fires the field's action and then
 * onEnter. It can also limit entry to characters from a mask and to a maximum length. Both
 * constructors go through _init, which adds the key handling and stores the resource. It installs
 * the filtering document only when a mask is valid or the size is positive.
 */
package ui.utils.swing;

import com.jidesoft.alert.InputPopup;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.utils.Strings;

public class HInputPopup extends InputPopup implements iResourceComponent
{
	private HResource m_resource;
	
	public HInputPopup(String title, String helpMessage, Object defaultValue, HResource resource)
	{
		super(title, helpMessage, defaultValue);
		_init(resource, null, -1);
	}	
	
	public HInputPopup(String title, String helpMessage, Object defaultValue, String mask, int maxBufferSize, HResource resource)
	{
		super(title, helpMessage, defaultValue);
		_init(resource, mask, maxBufferSize);
	}	
	
	private void _init(HResource resource, String mask, int maxBufferSize)
	{
		final JTextField field = getTextField();
		field.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				// Enter is consumed on press too, so that only the release triggers the action.
				if (SwingUtils.isEnterKeyEvent(e))
					e.consume();
			}
		
			@Override
			public void keyReleased(KeyEvent e)
			{
				if (SwingUtils.isEnterKeyEvent(e))
				{
					e.consume();
					field.postActionEvent();
					onEnter();
				}
			}
		});
		
		if (Strings.isValid(mask) || maxBufferSize > 0)
			field.setDocument(new _HTextFieldDocument(mask, maxBufferSize));
		this.setResource(resource);
	}
	
	/**
	 * Empty by default; a subclass overrides it to react after Enter has posted the field's action
	 * event.
	 */
	public void onEnter(){}
	
	@Override
	public HResource getResource() {return m_resource;}	
	public void setResource(HResource resource){m_resource = resource;}
	
	private static class _HTextFieldDocument extends PlainDocument
	{
		private String m_mask = null;
		private int m_maxBufferSize = Integer.MAX_VALUE;

		private _HTextFieldDocument(String mask, int maxBufferSize)
		{
			m_mask = mask;
			// a non-positive size means no length limit
			m_maxBufferSize = maxBufferSize > 0 ? maxBufferSize : Integer.MAX_VALUE;
		}
		
		@Override
		public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
		{
			if (str == null || str.isEmpty())
				return;
			
			// With neither a mask nor a limit, the text is inserted unchanged.
			if (!Strings.isValid(m_mask) && m_maxBufferSize == Integer.MAX_VALUE)
			{
				super.insertString(offs, str, a);
				return;
			}

			// Typed and pasted text is filtered character by character; only characters in the mask
			// are inserted, each right after the previously inserted one.
			for (int ii = 0; ii < str.length(); ii++)
			{
				// A null mask lets every character through, so only the length limit applies; for
				// example, with a limit of 3 and "ab" present, pasting "xyz" inserts only "x".
				if (m_mask == null || m_mask.indexOf(str.charAt(ii)) != -1)
				{
					// Characters that would grow the text beyond the limit are dropped.
					if (getLength() < m_maxBufferSize)
						super.insertString(offs++, str.substring(ii, ii+1), a);
				}
			}
		}
	}
}
