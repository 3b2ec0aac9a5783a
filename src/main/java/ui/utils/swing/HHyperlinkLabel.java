/*
 * Shows HTML text in a read-only, transparent text pane and makes its anchors act like hyperlinks.
 * Every mouse and motion event goes through setLinkState before normal processing. Over a link the
 * cursor becomes a hand and the link takes the rollover color, and pressing on a link runs the
 * supplied action. A color change rewrites the style sheet's A rule and rebuilds the document from
 * m_text, which is why setText keeps that field current.
 */
package ui.utils.swing;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JEditorPane;
import javax.swing.JTextPane;
import javax.swing.text.Element;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import ui.frmwork.TextObject;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.utils.Strings;
import ui.utils.swing.color.HColorUtils;

public class HHyperlinkLabel extends JTextPane implements iResourceComponent, TextObject
{
	private String m_text;
	private Action m_linkAction;
	private HResource m_resource;
	
	public HHyperlinkLabel(String text, HResource resource, Action linkAction)
	{
		m_text = text;
		m_linkAction = linkAction;
		this.setResource(resource);
		setContentType("text/html");
		// Makes the HTML view use the component's own font and foreground rather than the
		// document's defaults.
		putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, true);
		setText(m_text);
		setOpaque(false);		
		setEditable(false);
		setLinkColor(HColorUtils.getHyperlinkDefaultColor());	
	}
	
	@Override
	public void setOpaque(boolean isOpaque)
	{
		super.setOpaque(isOpaque);
		// Also stores the flag under the Synthetica.opaque client property.
		putClientProperty("Synthetica.opaque", isOpaque);
	}
	
	@Override
	protected void processMouseEvent(MouseEvent e)
	{
		setLinkState(e);
		super.processMouseEvent(e);
	}

	@Override
	protected void processMouseMotionEvent(MouseEvent e)
	{
		setLinkState(e);
		super.processMouseMotionEvent(e);
	}
	
	protected void setLinkState(MouseEvent e)
	{
		boolean rollover = false;
		// A negative offset means the point maps to no text, and rollover then stays false.
		int pos = viewToModel(e.getPoint());
		if (pos >= 0)
		{
			HTMLDocument hdoc = (HTMLDocument) getDocument();
			Element elem = hdoc.getCharacterElement(pos);
			// Text inside an anchor carries an A attribute on its character element.
			if (elem.getAttributes().getAttribute(HTML.Tag.A) != null)
				rollover = true;
		}
		
		if (rollover)
		{
			if (e.getID() == MouseEvent.MOUSE_PRESSED)
			{
				ActionEvent event = new ActionEvent(e, e.getID(), e.paramString());
				m_linkAction.actionPerformed(event);		
				// After the action runs, the link goes back to the default color rather than
				// staying in the rollover color.
				setLinkColor(HColorUtils.getHyperlinkDefaultColor());
			}
			else
			{
				setCursor(new Cursor(Cursor.HAND_CURSOR));
				setLinkColor(HColorUtils.getHyperlinkRolloverColor());
			}
		}
		else
		{
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			setLinkColor(HColorUtils.getHyperlinkDefaultColor());
		}	
	}

	protected void setLinkColor(Color c)
	{
		String colorStr = "#" + HColorUtils.encodeColor(c);
		StyleSheet css = ((HTMLEditorKit) getEditorKit()).getStyleSheet();		
		// The document is rebuilt only when the A rule does not already hold this color, so
		// repeated motion events over the same link do not reload the text each time.
		if (css.getRule("A").getName().indexOf(colorStr) < 0)
		{			
			css.removeStyle("A");
			css.addRule("A {color:" + colorStr + "}");
			// A new document picks up the changed rule, and the stored m_text is then loaded into
			// it.
			setDocument(getEditorKit().createDefaultDocument());
			setText(m_text);
		}
	}	
	
	@Override
	public void setText(String t)
	{
		m_text = t;
		super.setText(t);
	}	
	
	public Action getLinkAction() {return m_linkAction;}
	
	@Override
	public List<String> getTextAsList()
	{
		String txt = getText();
		if (!Strings.isValid(txt))
			return new ArrayList<String>();
		
		// Lines are split from the text with HTML removed, so only visible text is returned.
		return Strings.getAllLinesAsList(Strings.isHtml(txt) ? Strings.stripHtml(txt) : txt, true, true);
	}
	
	public void setResource(HResource resource) {m_resource = resource;}
	@Override
	public HResource getResource() {return m_resource;}
}
