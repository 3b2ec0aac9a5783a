package ui.utils.jide.button;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.jide.popup.HPopup;
import ui.utils.jide.popup.HPopup.HPopupContent;
import ui.utils.swing.button.HJideButton;

/**
 * A JIDE button that shows a popup when clicked.
 */
public class HJideButtonPopup extends HJideButton {

	private HPopupContent m_popupContent;

	/**
	 * Constructor.
	 * 
	 * @param icon
	 *            The icon displayed on the button.
	 * @param popupTitle
	 *            The title of the popup.
	 * @param buttonResource
	 *            Resource for configuring the JButton.
	 * @param popupMsg
	 *            The message displayed in the popup.
	 * @param resource
	 *            Reserved.
	 */
	public HJideButtonPopup(HIcon icon, String popupTitle,
			HResource buttonResource, String popupMsg, HResource resource) {
		// The resource argument is passed on as the popup resource.
		this(icon, buttonResource, resource, new PopupContent(popupTitle,
				popupMsg));
	}

	/**
	 * Constructor.
	 * 
	 * @param icon
	 *            The icon displayed on the button.
	 * @param buttonResource
	 *            Resource for configuring the JButton.
	 * @param popupResource
	 *            Resource for configuring the popup.
	 * @param popupContent
	 *            The {@link HPopupContent} displayed on the popup when the
	 *            button is hit.
	 */
	public HJideButtonPopup(HIcon icon, HResource buttonResource,
			HResource popupResource, HPopupContent popupContent) {
		// The button shows only the small icon with empty text; the icon must not be null.
		super(icon.getSmallIcon(), "", buttonResource);
		m_popupContent = popupContent;

		addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// A fresh popup is built on every click from the content current at that moment,
				// so a later setPopupContent applies to the next click.
				HPopup p = new HPopup(m_popupContent, HJideButtonPopup.this);
				p.setFocusable(true);
				p.setDefaultFocusComponent(p.getContent());
				p.show();
				// Cleanup runs straight after show returns.
				p.cleanup();
			}
		});
	}

	public void setPopupContent(HPopupContent popupContent) {
		m_popupContent = popupContent;
	}

	public void setPopupMessage(String popupMsg) {
		// Only the built-in content accepts a new message; content supplied by the caller makes
		// this throw IllegalStateException.
		if (m_popupContent instanceof PopupContent)
			((PopupContent) m_popupContent).setPopupMessage(popupMsg);
		else
			throw new IllegalStateException("popup message is read-only");
	}

	// ------------------------------------------------------------------------
	// inner class
	// ------------------------------------------------------------------------

	/** The default {@link HPopupContent} if you don't specify one */
	private static class PopupContent implements HPopupContent {

		private String m_title;
		private String m_popupMsg;

		public PopupContent(String title, String popupMsg) {
			m_title = title;
			setPopupMessage(popupMsg);
		}

		@Override
		public String getTitle() {
			return m_title;
		}

		@Override
		public Component getComponent() {
			// A new text component is built on each call, so a message changed after construction
			// appears the next time the popup opens.
			return HPopup.getTextComponentNoScroll(m_popupMsg);
		}

		public void setPopupMessage(String popupMsg) {
			m_popupMsg = popupMsg;
		}
	}
}
