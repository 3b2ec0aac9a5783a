/*
 * Draws a shaded band behind each row of the address map grid and fades those bands in.
 * createVisual measures each row's vertical extent from the laid-out nodes whose tag is an HYNode
 * with grid data, and the shared width from all rows. It then returns a visual that paints one
 * band per non-empty row, labelled with its address range. Until setGrid is called, or on a canvas
 * that is not a GraphComponent, the visual paints nothing.
 */
package ui.views.systembuilder.addressmap;

import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.layout.PartitionGrid;
import com.yworks.yfiles.view.GraphComponent;
import com.yworks.yfiles.view.IAnimation;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;
import com.yworks.yfiles.view.IVisualCreator;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ui.utils.yfiles.data.HYNode;
import ui.views.systembuilder.addressmap.model.AddressBlock;

/**
 * Paints the rows of the address map behind the nodes: one band per address block, alternately
 * shaded, labelled with the block's address range. As an animation it fades the bands in while
 * the layout morphs.
 */
public class PartitionGridVisualCreator implements IVisualCreator, IAnimation {

	/**
	 * Bands alternate by row index: row 0 takes EVEN_ROW, row 1 ODD_ROW, row 2 EVEN_ROW again.
	 */
	private static final Color EVEN_ROW = new Color(0xF4, 0xF6, 0xF9);
	private static final Color ODD_ROW = new Color(0xE8, 0xEC, 0xF2);
	private static final Color LABEL = new Color(0x70, 0x70, 0x70);

	/**
	 * A row with no entry here still gets a band, but no label.
	 */
	private final Map<Integer, AddressBlock> m_rowToAddressBlockMap;
	/** Whether the rows go by ascending address (otherwise descending). */
	private final boolean m_isAscending;
	private PartitionGrid m_grid;
	/**
	 * Opacity used by the next visual; created visuals keep the value they were made with.
	 */
	private double m_opacity = 1;

	/** rows and columns are those of the grid given later by setGrid, which the bands follow. */
	public PartitionGridVisualCreator(int rows, int columns, Map<Integer, AddressBlock> rowToAddressBlockMap, boolean isAscending) {
		m_rowToAddressBlockMap = rowToAddressBlockMap;
		m_isAscending = isAscending;
	}

	public void setGrid(PartitionGrid grid) {
		m_grid = grid;
	}

	@Override
	public IVisual createVisual(IRenderContext context) {
		if (m_grid == null || !(context.getCanvasComponent() instanceof GraphComponent)) {
			return (ctx, g) -> { };
		}
		// Bands are measured when the visual is created, so node moves show only after a new
		// createVisual.
		final List<double[]> bands = _computeBands((GraphComponent) context.getCanvasComponent());
		final double opacity = m_opacity;
		return (ctx, g) -> _paint(g, bands, opacity);
	}

	/** Per row: top, bottom, left, right of its nodes (null when the row has none). */
	private List<double[]> _computeBands(GraphComponent component) {
		final int rows = m_grid.getRows().size();
		final List<double[]> bands = new ArrayList<>();
		// Pre-filled with null so set(row, ...) works for any row index and rows without nodes
		// stay null.
		for (int i = 0; i < rows; i++) {
			bands.add(null);
		}
		for (INode node : component.getGraph().getNodes()) {
			if (!(node.getTag() instanceof HYNode) || ((HYNode) node.getTag()).getNodeGridData() == null) {
				continue;
			}
			final int row = ((HYNode) node.getTag()).getNodeGridData().getRowIndex();
			// Row indexes outside the grid are skipped, not clamped.
			if (row < 0 || row >= rows) {
				continue;
			}
			final double[] b = bands.get(row);
			final double x = node.getLayout().getX(), y = node.getLayout().getY();
			final double maxX = node.getLayout().getMaxX(), maxY = node.getLayout().getMaxY();
			// Grows the row's box: nodes spanning y 10..40 and y 30..70 give top 10, bottom 70.
			bands.set(row, b == null ? new double[] { y, maxY, x, maxX }
				: new double[] { Math.min(b[0], y), Math.max(b[1], maxY), Math.min(b[2], x), Math.max(b[3], maxX) });
		}
		return bands;
	}

	private void _paint(Graphics2D g, List<double[]> bands, double opacity) {
		// All bands share one width: the smallest left and largest right over the non-empty rows.
		double left = Double.MAX_VALUE, right = -Double.MAX_VALUE;
		for (double[] b : bands) {
			if (b != null) {
				left = Math.min(left, b[2]);
				right = Math.max(right, b[3]);
			}
		}
		// Left is still above right only when every row is empty, so nothing is painted.
		if (left > right) {
			return;
		}
		final Graphics2D g2 = (Graphics2D) g.create();
		// Clamped into 0..1, the only range AlphaComposite accepts.
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) Math.max(0, Math.min(1, opacity))));
		final double margin = 10;
		for (int row = 0; row < bands.size(); row++) {
			final double[] b = bands.get(row);
			if (b == null) {
				continue;
			}
			g2.setColor(row % 2 == 0 ? EVEN_ROW : ODD_ROW);
			// A band reaches one margin past the outer nodes on each side and half a margin above
			// and below its row: a row spanning y 100..140 is filled from 95 to 145.
			g2.fill(new Rectangle2D.Double(left - margin, b[0] - margin / 2, right - left + 2 * margin, b[1] - b[0] + margin));
			final AddressBlock block = m_rowToAddressBlockMap.get(row);
			if (block != null) {
				g2.setColor(LABEL);
				final String text = m_isAscending ? block.getBaseAddress() + " - " + block.getHighAddress()
					: block.getHighAddress() + " - " + block.getBaseAddress();
				g2.drawString(text, (float) (left - margin + 2), (float) (b[0] - margin / 2 + g2.getFontMetrics().getAscent()));
			}
		}
		g2.dispose();
	}

	@Override
	public void initialize() {
		// The fade starts fully transparent.
		m_opacity = 0;
	}

	@Override
	public void animate(double time) {
		// The animation time runs from 0 to 1, so it serves directly as the opacity.
		m_opacity = time;
	}

	@Override
	public void cleanUp() {
		// Back to opaque so visuals created after the animation are not faded.
		m_opacity = 1;
	}

	@Override
	public Duration getPreferredDuration() {
		return Duration.ofMillis(500);
	}
}
