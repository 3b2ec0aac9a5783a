/*
 * JIDE StyledLabel that uses the same icon gap as HLabel and offers its text as a list of plain
 * lines for TextObject consumers. It drops tooltips that only repeat the label text. Through
 * setLabelFor, it links itself to supported form fields. Every constructor calls _init.
 */
package ui.utils.swing.label;

import com.jidesoft.swing.StyledLabel;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import ui.frmwork.TextObject;
import ui.frmwork.resource.iResourceComponent;
import ui.utils.HLocaleUtils;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.text.HFormattedTextField;
import ui.utils.swing.text.HOverlayableTextField;
import ui.utils.swing.text.HTextField;

/**
 * extended Jide Studio label
 * <p/>
 * init: set own icon gap
 */
public class HStyledLabel extends StyledLabel implements TextObject {
	/**
	 * Read by setToolTipText and false by default; it is changed only through setShowTooltip.
	 */
	private boolean m_showTooltip = false;

	public HStyledLabel() {
		_init();
	}

	public HStyledLabel(Icon image) {
		super(image);
		_init();
	}

	public HStyledLabel(Icon image, int horizontalAlignment) {
		super(image, horizontalAlignment);
		_init();
	}

	public HStyledLabel(String text) {
		super(text);
		_init();
	}

	public HStyledLabel(String text, Icon icon) {
		super(text, icon, SwingConstants.LEFT);
		_init();
	}

	public HStyledLabel(String text, int horizontalAlignment) {
		super(text, horizontalAlignment);
		_init();
	}

	public HStyledLabel(String text, Icon icon, int horizontalAlignment) {
		super(text, icon, horizontalAlignment);
		_init();
	}

	private void _init() {
		// Reads the same UIManager key as HLabel, so both label kinds share one gap. A missing key
		// gives 0.
		setIconTextGap(UIManager.getInt("HLabel.iconTextGap"));
	}

	@Override
	public List<String> getTextAsList() {
		String txt = getText();
		if (!Strings.isValid(txt))
			return new ArrayList<>();

		// The text goes to HTML stripping and line splitting untrimmed. An invalid text gives an
		// empty list.
		return Strings.getAllLinesAsList((Strings.isHtml(txt) ? Strings.stripHtml(txt) : txt), true, true);
	}

	public List<String> getTextAsList(boolean isIncludeSiblings) {
		String txt = getText();
		if (!Strings.isValid(txt))
			return new ArrayList<>();
		txt = txt.trim();
		// Each GridBag sibling that is a TextObject adds its text after a space. For example,
		// "Port" beside a field reading "80" gives "Port 80".
		if (isIncludeSiblings) {
			List<Component> siblings = SwingUtils.getAllGridBagSiblings(this);
			for (Component sib : siblings)
				if (sib instanceof TextObject)
					txt += " " + ((TextObject) sib).getText();
		}

		return Strings.getAllLinesAsList((Strings.isHtml(txt) ? Strings.stripHtml(txt) : txt), true, true);
	}

	public void setShowTooltip(boolean show) {
		this.m_showTooltip = show;
	}

	public boolean isShowTooltip() {
		return m_showTooltip;
	}

	@Override
	public void setToolTipText(String tooltips) {
		if (!m_showTooltip)
			super.setToolTipText(null); // clear previous setting
		// A valid tooltip is applied after HToolTipUtils processing only in a supported
		// non-English locale, when the label has no text, or when the tooltip does not start with
		// the label text, ignoring case. On the label "Filters", the tooltip "Filters list" is
		// skipped, while "Shows filters" is applied.
		if (Strings.isValid(tooltips)) {
			/*
			 * if tooltips is english and locale is non-english, setToolTipText, such as Filters/EZ-Filters
			 */
			if (HLocaleUtils.isNonEnglishSupportedLocale() || getText() == null || !tooltips.toLowerCase().
					startsWith(getText().toLowerCase()))
				super.setToolTipText(HToolTipUtils.processToolTipText(tooltips));
		}
		else
			super.setToolTipText(null); // clear previous setting
	}

	@Override
	public void setLabelFor(Component forComp) {
		super.setLabelFor(forComp);
		// The link is made only for iResourceComponent targets while this label has valid text.
		// HMultilineLabel targets are not linked here.
		if (forComp instanceof iResourceComponent && Strings.isValid(getText())) {
			if (forComp instanceof HTextField) {
				((HTextField) forComp).setSharedComponent(this);
			}
			else if (forComp instanceof HOverlayableTextField) {
				((HOverlayableTextField) forComp).setSharedComponent(this);
			}
			else if (forComp instanceof HFormattedTextField) {
				((HFormattedTextField) forComp).setSharedComponent(this);
			}
			else if (forComp instanceof HComboBox) {
				((HComboBox) forComp).setSharedComponent(this);
			}
			else if (forComp instanceof HSpinner) {
				((HSpinner) forComp).setSharedComponent(this);
			}
			else if (forComp instanceof HToggleButton) {
				((HToggleButton) forComp).setSharedComponent(this);
			}
		}
	}
}
