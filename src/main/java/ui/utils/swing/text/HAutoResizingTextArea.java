package ui.utils.swing.text;

import com.jidesoft.swing.AutoResizingTextArea;

import javax.swing.text.Document;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;

/**
 * Text area that carries an HResource: the resource supplies the tooltip and, when no name is set
 * yet, the component name.
 */
public class HAutoResizingTextArea extends AutoResizingTextArea implements iResourceComponent{

	/**
	 * May be null; setResource accepts null and then leaves tooltip and name untouched.
	 */
	private HResource m_resource;

	/**
	 * Creates a new <code>AutoResizingTextArea</code> object, with the default
	 * number of minimal rows and unlimited maximal rows.
	 *
	 * @param resource
	 *            extra object associated with the given resource
	 */
	public HAutoResizingTextArea(final HResource resource) {
		super();

		// Runs after super so the text is already in place when the tooltip is built from
		// getText().
		setResource(resource);
	}

	/**
	 * Creates a new <code>AutoResizingTextArea</code> object, with the given
	 * number of minimal rows and unlimited maximal rows.
	 *
	 * @param min
	 *            minimal number of rows
	 * @param resource
	 *            extra object associated with the given resource
	 */
	public HAutoResizingTextArea(final int min, final HResource resource) {
		super(min);

		setResource(resource);
	}

	/**
	 * Creates a new <code>AutoResizingTextArea</code> object, with the given
	 * number of minimal and maximal rows.
	 *
	 * @param min
	 *            minimal number of rows
	 * @param max
	 *            maximal number of rows
	 * @param resource
	 *            extra object associated with the given resource
	 */
	public HAutoResizingTextArea(final int min, final int max, final HResource resource) {
		super(min, max);
		
		setResource(resource);
	}

	/**
	 * Creates a new <code>AutoResizingTextArea</code> object, with the given
	 * text, and the default number of minimal rows and unlimited maximal rows.
	 *
	 * @param text
	 *            initial text value
	 * @param resource
	 *            extra object associated with the given resource
	 */
	public HAutoResizingTextArea(final String text, final HResource resource) {
		// The initial text must be set before setResource, because the tooltip is processed
		// together with the current text.
		super(text);
		
		setResource(resource);
	}

	/**
	 * Creates a new <code>AutoResizingTextArea</code> object, with the given
	 * number of minimal and maximal rows, and number of columns.
	 *
	 * @param min
	 *            minimal number of rows
	 * @param max
	 *            maximal number of rows
	 * @param columns
	 *            number of columns
	 * @param resource
	 *            extra object associated with the given resource
	 */
	public HAutoResizingTextArea(final int min, final int max, final int columns, final HResource resource) {
		super(min, max, columns);
		
		setResource(resource);
	}

	/**
	 * Creates a new <code>AutoResizingTextArea</code> object, with the given
	 * text, number of minimal and maximal rows, and number of columns.
	 *
	 * @param text
	 *            initial text value
	 * @param min
	 *            minimal number of rows
	 * @param max
	 *            maximal number of rows
	 * @param columns
	 *            number of columns
	 * @param resource
	 *            extra object associated with the given resource
	 */
	public HAutoResizingTextArea(final String text, final int min, final int max, final int columns, final HResource resource) {
		super(text, min, max, columns);
		
		setResource(resource);
	}

	/**
	 * Creates a new <code>AutoResizingTextArea</code> object, with the given
	 * document model, and the default number of minimal rows and unlimited
	 * maximal rows.
	 *
	 * @param doc
	 *            text value and properties
	 * @param resource
	 *            extra object associated with the given resource
	 */
	public HAutoResizingTextArea(final Document doc, final HResource resource) {
		super(doc);
		
		setResource(resource);
	}

	/**
	 * Creates a new <code>AutoResizingTextArea</code> object, with the given
	 * document model, text, number of minimal and maximal rows, and number of
	 * columns.
	 *
	 * @param doc
	 *            text value and properties
	 * @param text
	 *            initial text value
	 * @param min
	 *            minimal number of rows
	 * @param max
	 *            maximal number of rows
	 * @param columns
	 *            number of columns
	 * @param resource
	 *            extra object associated with the given resource
	 */
	public HAutoResizingTextArea(final Document doc, final String text, final int min, final int max, final int columns, final HResource resource) {
		super(doc, text, min, max, columns);
		
		setResource(resource);
	}

	/**
	 * Only delegates to super; the tooltip is not rebuilt here, so it keeps the text it was built
	 * with.
	 */
	@Override
	public void setText(final String text) {
		super.setText(text);
	}

	/**
	 * Sets the text of this <code>AutoResizingTextArea</code>. With the
	 * associated HResource.
	 *
	 * @param text
	 *            the new text to be set
	 *
	 * @param resource
	 *            extra object associated with the given resource
	 */
	public void setText(final String text, final HResource resource) {
		// Text goes in first so the tooltip built by setResource sees the new text.
		super.setText(text);
		
		setResource(resource);
	}


	@Override
	public void setToolTipText(final String tip) {
		// Every tooltip, including the one set from the resource description, is passed through
		// HToolTipUtils with the current text and resource.
		super.setToolTipText(
			HToolTipUtils.processToolTipText(tip, getText(), m_resource));
	}



	/**
	 * A null resource clears the field but keeps the previous tooltip and name.
	 */
	public void setResource(final HResource obj) {
		m_resource = obj;

		if (obj != null) {
			// setToolTipText reads m_resource, so the field must be assigned before this call.
			setToolTipText(obj.getDescription());

			// An existing valid name wins; the resource's enum name only fills an empty one.
			if (!Strings.isValid(getName()))
				setName(obj.getEnumName());
		}
	}



	@Override
	public HResource getResource() {
		return m_resource;
	}
	
	@Override 
	public void setOpaque(boolean opaque) {
		super.setOpaque(opaque);
		// Mirrors the opacity into the "Synthetica.opaque" client property so both values stay in
		// step.
		putClientProperty("Synthetica.opaque", opaque);
	}
}
