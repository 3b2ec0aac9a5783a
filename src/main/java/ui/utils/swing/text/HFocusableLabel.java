package ui.utils.swing.text;

import com.jidesoft.utils.HtmlUtils;

import javax.swing.JEditorPane;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.utils.HLocaleUtils;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;
import static ui.utils.html.HtmlUtils.addDefaultFontCssRule;

/**
 * Use this instead of the JLabel if you have a multiline text or any
 * HTML content - focusable by default: The user can focus on parts of it,
 * copy the content if he wants. Otherwise, it will work just like a regular
 * JLabel.
 *
 */
public class HFocusableLabel extends JEditorPane implements iResourceComponent
{

	/**
	 * Resource for this specific component.
	 */
	private HResource m_resource;

	/**
	 *Constructs a new FocusableLabel. This label is by default
	 *focusable.
	 */
	public HFocusableLabel(String s, HResource resource)
	{
		// The content is wrapped as HTML before the pane is created, so plain strings also render
		// through the HTML kit.
		super(new HTMLEditorKit().getContentType(), HtmlUtils.formatHtmlSubString(s));
        // With the drop target removed, the read-only label does not accept drag-and-drop.
        setDropTarget(null);
        if (getDocument() instanceof HTMLDocument)
        {
            addDefaultFontCssRule((HTMLDocument) getDocument());
        }
        setOpaque(false);
        setBorder(null);
        setEditable(false);
		setResource(resource);
	}

	@Override
	public void setOpaque(boolean isOpaque){
		super.setOpaque(isOpaque);
		// The client property keeps the look-and-feel's opacity in line with the Swing opacity
		// flag.
		putClientProperty("Synthetica.opaque", isOpaque);
	}

	/**
	 * Sets the text and, if given, the resource of this label.
	 */
	public void setText(String text, HResource resource) {
		setText(text);
		if(resource != null){
			setResource(resource);
		}
	}

	@Override
	public void setToolTipText(String tip)
	{
		// A tooltip is shown only for a component that has a resource and only in a supported
		// non-English locale; otherwise any tooltip is cleared.
		if(m_resource != null&& HLocaleUtils.isNonEnglishSupportedLocale())
    	{
	        tip = HToolTipUtils.processToolTipText(tip, getText(), m_resource);
	        super.setToolTipText(tip);
    	}
        else
			super.setToolTipText(null);
	}

	public void setResource(HResource resource)
	{
		  m_resource = resource;
		  if(resource != null)
		  {
			  setToolTipText(resource.getDescription());
			  if (!Strings.isValid(getName()))
				  setName(resource.getEnumName());
		  }
	}

	@Override
	public HResource getResource() {
		return m_resource;
	}
}
