package ui.utils.jide.table.renderer;

import com.jidesoft.grid.StyledTableCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Rectangle;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;

import sun.swing.DefaultLookup;

import ui.icon.HIcon;
import ui.utils.HConstant;
import ui.utils.HMathUtils;
import ui.utils.jide.table.HTableUtils;

/**
 * Formats Double and Float values to a fixed number of decimals, can show negatives in red, and
 * can elide long strings.
 */
public class HTableCellRenderer extends StyledTableCellRenderer {
	private NumberFormat m_numberFormat;
	private boolean m_showNegativeValuesInRed;
	public HConstant.ELIDE_STYLE m_elideStyle = HConstant.ELIDE_STYLE.DEFAULT;

	private Color unselectedForeground;
	private Color unselectedBackground;

	private boolean m_applyAutoFormats = true;

	public HTableCellRenderer(boolean showNegativeValuesInRed) {
		this(showNegativeValuesInRed, 3);
	}

	public HTableCellRenderer(boolean showNegativeValuesInRed, int sigDigits) {
		m_showNegativeValuesInRed = showNegativeValuesInRed;
		m_numberFormat = new HMathUtils.HDecimalFormat();
		m_numberFormat.setRoundingMode(RoundingMode.HALF_UP);
		// Sets both minimum and maximum fraction digits, so 3 shows 1.5 as "1.500", with grouping
		// off.
		setNumOfSignificantDigits(sigDigits);
		Border uiBorder = UIManager.getBorder("Table.cellNoFocusBorder");
		if(uiBorder != null) {
			noFocusBorder = uiBorder;
		}
		setIconTextGap(UIManager.getInt("HLabel.iconTextGap"));
	}

	public HTableCellRenderer() {
		this(false);
	}

	protected NumberFormat getNumberFormat() {
		return m_numberFormat;
	}

	protected boolean isShowNegativeValuesInRed() {
		return m_showNegativeValuesInRed;
	}

	public void setNumOfSignificantDigits(int digits) {
		if(m_numberFormat != null) {
			m_numberFormat.setGroupingUsed(false);
			m_numberFormat.setMinimumFractionDigits(digits);
			m_numberFormat.setMaximumFractionDigits(digits);
		}
	}

	public void setShowNegativeValuesInRed(boolean val) {
		m_showNegativeValuesInRed = val;
	}

	public void setElideStyle(HConstant.ELIDE_STYLE elideStyle) {
		m_elideStyle = elideStyle;
	}

	public HConstant.ELIDE_STYLE getElideStyle() {
		return m_elideStyle;
	}

	@Override
	public void setValue(Object value) {
		super.setValue(value);
		if(value instanceof Double || value instanceof Float) {
			Number n = (Number) value;
			String s;
			if(m_numberFormat != null) {
				// Always round negative values that would print as zero to zero (so they don't appear in red)
				double cutoff = 0.5 / Math.pow(10, m_numberFormat.getMaximumFractionDigits());
				if(n.doubleValue() <= 0 && n.doubleValue() > -cutoff) {
					value = 0.0;
					n = 0.0;
				}
				if(value instanceof Float &&
						!Float.isInfinite(((Float) value).floatValue()) && !Float.isNaN(((Float) value).floatValue())) {
					Float fl = (Float) value;
					// Goes through Float.toString so 0.1f formats as 0.1 rather than from its
					// wider binary value 0.100000001...
					BigDecimal bd = new BigDecimal(Float.toString(fl.floatValue()));
					s = m_numberFormat.format(bd);
				} else {
					s = m_numberFormat.format(value);
				}
			} else {
				s = value.toString();
			}

			// Negative numbers are shown in red when enabled
			boolean showInRed = n.doubleValue() < 0 && m_showNegativeValuesInRed;
			// Compares by reference with Color.red; only a foreground set here counts as red.
			boolean isRed = (getForeground() == Color.red);

			if(showInRed != isRed) {
				// Leaving red resets the foreground to null, so the table's foreground is used on
				// the next render.
				setForeground(getForeground() == Color.red ? null : Color.red);
			}
			setText(s);
		} else if(value instanceof Icon || value instanceof HIcon) {
			setText("");
		}
	}

	/**
	 * Overrides <code>JComponent.setForeground</code> to assign
	 * the unselected-foreground color to the specified color.
	 *
	 * @param c set the foreground color to this value
	 */
	@Override
	public void setForeground(Color c) {
		super.setForeground(c);
		// Remembered so that a selected render, which calls super directly, does not overwrite the
		// unselected colors.
		unselectedForeground = c;
	}

	/**
	 * Overrides <code>JComponent.setBackground</code> to assign
	 * the unselected-background color to the specified color.
	 *
	 * @param c set the background color to this value
	 */
	@Override
	public void setBackground(Color c) {
		super.setBackground(c);
		unselectedBackground = c;
	}

	public boolean isApplyAutoFormats() {
		return m_applyAutoFormats;
	}

	public void setApplyAutoFormats(boolean b) {
		m_applyAutoFormats = b;
	}

	/**
	 * Returns the default table cell renderer.
	 * <p/>
	 *
	 * @param table      the <code>JTable</code>
	 * @param value      the value to assign to the cell at
	 *                   <code>[row, column]</code>
	 * @param isSelected true if cell is selected
	 * @param hasFocus   true if cell has focus
	 * @param row        the row of the cell to render
	 * @param column     the column of the cell to render
	 * @return the default table cell renderer
	 * @see javax.swing.JTable#getCellRenderer
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		Color fg = null;
		Color bg = null;

		if(table != null) {
			JTable.DropLocation dropLocation = table.getDropLocation();
			if(dropLocation != null
					&& !dropLocation.isInsertRow()
					&& !dropLocation.isInsertColumn()
					&& dropLocation.getRow() == row
					&& dropLocation.getColumn() == column) {

				fg = DefaultLookup.getColor(this, ui, "Table.dropCellForeground");
				bg = DefaultLookup.getColor(this, ui, "Table.dropCellBackground");

				// A drop target cell is painted like a selected cell, using the drop colors when
				// they are defined.
				isSelected = true;
			}
			if(isSelected) {
				super.setForeground(fg == null ? table.getSelectionForeground() : fg);
				super.setBackground(bg == null ? table.getSelectionBackground() : bg);
			} else {
				super.setForeground(unselectedForeground != null
						? unselectedForeground
						: table.getForeground());
				super.setBackground(unselectedBackground != null
						? unselectedBackground
						: table.getBackground());
			}
		}
		Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// Apply automatic formats
		if(m_applyAutoFormats) {
			HTableUtils.formatRenderer(this, value);
		}

		Rectangle colRect = null;
		Insets borderInsets = null;
		// DEFAULT and RIGHT need no measuring; for other styles the cell bounds and border insets
		// are gathered to compute the elided text.
		if(m_elideStyle != HConstant.ELIDE_STYLE.DEFAULT && m_elideStyle != HConstant.ELIDE_STYLE.RIGHT) {
			if(table != null) {
				colRect = table.getCellRect(row, column, false);
			}
			borderInsets = this.getBorder().getBorderInsets(comp);
		}

		if(value instanceof Icon) {
			Icon i = (Icon) value;
			this.setIcon(i);
		} else if(value instanceof HIcon) {
			HIcon hi = (HIcon) value;
			this.setIcon(hi.getSmallIcon());
		} else if(m_elideStyle != HConstant.ELIDE_STYLE.DEFAULT && m_elideStyle != HConstant.ELIDE_STYLE.RIGHT &&
				value instanceof String) {
			setIcon(null);
			if(table != null) {
				String str = (String) value;
				String elidedStr = HTableUtils.getAbbreviatedString(table, str, colRect, borderInsets, m_elideStyle);
				if(!elidedStr.equals(str)) {
					// setValue is called only when the text actually changed, so the value is not
					// set twice.
					this.setValue(elidedStr);
				}
			}
		} else {
			// Clears an icon left over from a previous icon cell on this shared renderer.
			setIcon(null);
		}

		return this;
	}
}
