/*
 * Renders an Integer cell as a thin progress bar with a percentage label on its right, and hands
 * null cells to a plain DefaultTableCellRenderer. Backgrounds are either a single window colour or
 * even/odd striping, depending on the look-and-feel flag. Selection colours replace them on
 * selected rows, and subclasses choose per row whether the label is bold.
 */
package ui.utils.jide.table.renderer;

import com.jidesoft.plaf.UIDefaultsLookup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import ui.frmwork.UserPreferences;
import ui.utils.HSystem;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.HProgressBar;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.label.HLabel;

public abstract class HNapsterRenderer extends JPanel implements TableCellRenderer {
	private DefaultTableCellRenderer m_emptyLabel = new DefaultTableCellRenderer();

	private HProgressBar m_progressBar = new HProgressBar();
	private JLabel m_progressLabel;
	private JPanel m_progressBarPanel;

	public HNapsterRenderer() {
		// Keeps the bar's preferred width but fixes its height at 10 pixels, so it sits as a slim
		// strip inside the padded panel.
		Dimension sz = m_progressBar.getPreferredSize();
		m_progressBar.setPreferredSize(new Dimension(sz.width, 10));
		m_progressLabel = new HLabel();

		setLayout(new BorderLayout());
		m_progressBarPanel = new JPanel(new BorderLayout());
		m_progressBarPanel.setBorder(new HEmptyBorder(3, 0, 3, 4));
		m_progressBarPanel.add(m_progressBar, BorderLayout.CENTER);
		add(m_progressBarPanel, BorderLayout.CENTER);
		add(m_progressLabel, BorderLayout.EAST);
		// The label is measured once with the widest text, bold "100% ", and that size is frozen.
		// Shorter values such as "7%" then keep the same width, so the bars line up across rows.
		m_progressLabel.setText("100% ");
		m_progressLabel.setFont(m_progressLabel.getFont().deriveFont(Font.BOLD));
		m_progressLabel.setPreferredSize(m_progressLabel.getPreferredSize());
		m_progressBar.setDoubleBuffered(false);
		m_progressBarPanel.setDoubleBuffered(false);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		UserPreferences prefs = UserPreferences.sharedInstance();

		Color bg;
		// Without the upgraded look and feel, even rows use the window colour and odd rows the
		// alternate colour; row 3, for example, gets HTableUtils.ALTERNATE_ROW_COLOR.
		if(HSystem.upgradeLookAndFeel()) {
			bg = prefs.getGeneralColor(UserPreferences.Type.WINDOW_BACKGROUND);
		} else {
			if(row % 2 == 0) {
				bg = prefs.getGeneralColor(UserPreferences.Type.WINDOW_BACKGROUND);
			} else {
				bg = HTableUtils.ALTERNATE_ROW_COLOR;
			}
		}

		Color sbg = table.getSelectionBackground();
		Color sfg = table.getSelectionForeground();

		if(value != null) {
			// Non-null values must be Integers; the same number drives both the bar and the label
			// text, so 42 shows as "42%".
			Integer intObj = (Integer) value;
			m_progressBar.setValue(intObj);

			m_progressLabel.setText(intObj.toString() + "%");

			Font font = m_progressLabel.getFont();
			// The font is derived again on every call because the one label is reused for every
			// row.
			if(isBold(row)) {
				m_progressLabel.setFont(font.deriveFont(Font.BOLD));
			} else {
				m_progressLabel.setFont(font.deriveFont(Font.PLAIN));
			}

			// Table colours are applied first as a base and are then overridden below by the
			// selection or stripe colours.
			m_progressLabel.setBackground(table.getBackground());
			this.setForeground(table.getForeground());
			this.setBackground(table.getBackground());
			m_progressBarPanel.setForeground(table.getForeground());
			m_progressBarPanel.setBackground(table.getBackground());
			m_progressBar.setBackground(table.getBackground());

			if(isSelected) {
				m_progressLabel.setBackground(sbg);
				m_progressLabel.setForeground(sfg);
				m_progressBar.setBackground(sbg);
				m_progressBarPanel.setBackground(sbg);
				this.setBackground(sbg);
			} else {
				m_progressLabel.setBackground(bg);
				m_progressLabel.setBackground(table.getBackground());
				m_progressBarPanel.setBackground(bg);
				m_progressLabel.setForeground(table.getForeground());
				m_progressBar.setBackground(bg);
				m_progressBar.setForeground(null);
				this.setBackground(bg);
			}

			setBorder(hasFocus, isSelected);

			return this;
		} else {
			// The fallback renderer is configured normally and then given the same selected or
			// stripe background, so empty cells match their row.
			m_emptyLabel.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if(isSelected) {
				m_emptyLabel.setBackground(sbg);
			} else {
				m_emptyLabel.setBackground(bg);
			}

			setBorder(hasFocus, isSelected);

			return m_emptyLabel;
		}
	}

	private void setBorder(boolean hasFocus, boolean isSelected) {
		Border border = null;
		if(hasFocus) {
			if(isSelected) {
				// A focused selected cell prefers the selected-focus border and falls back to the
				// plain focus border when the look and feel defines none.
				border = UIDefaultsLookup.getBorder("Table.focusSelectedCellHighlightBorder");
			}
			if(border == null) {
				border = UIDefaultsLookup.getBorder("Table.focusCellHighlightBorder");
			}
		} else {
			border = UIDefaultsLookup.getBorder("Table.cellNoFocusBorder");
		}
		setBorder(border);
	}

	// Ability to embolden the cell
	protected abstract boolean isBold(int row);
}
