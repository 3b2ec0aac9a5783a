/*
 * Shows one keyed SVG plot of a serial scan in a scrollable, zoomable canvas with axes, and a
 * legend column to its right. The constructor builds undo support, the canvas with its scroll
 * pane, and the legend, then calls update(). update() reloads the SVG, the axis ranges and titles,
 * and the legend from the scan for that key. Each change to the canvas rendering transform (zoom
 * or pan) saves undo info through UndoSupport. Undo states hold copies of earlier transforms, and
 * applying one sets the transform while m_ignoreTransformChange is true.
 */
package ui.views.labtools.serial.svg;

import com.jidesoft.range.NumericRange;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.geom.AffineTransform;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.apache.batik.swing.gvt.JGVTComponentListener;
import org.w3c.dom.svg.SVGDocument;

import ui.data.labtools.serial.HardwareSioScan;
import ui.frmwork.ZoomSupport;
import ui.frmwork.undo.UndoInfo;
import ui.frmwork.undo.UndoRedoChangeListener;
import ui.frmwork.undo.UndoSupport;
import ui.utils.svg.SVGCanvas;
import ui.utils.svg.SVGScrollPane;
import ui.utils.svg.SVGUtils;

@SuppressWarnings("serial")
public class SioScanView extends JComponent implements ISioScanViewable, ZoomSupport, JGVTComponentListener {

	private HardwareSioScan m_scan;
	private String m_key;
	
	private SVGScrollPane m_scroller;
	private SioScanLegend m_legend;
	private JLabel m_legendTitle;

	private UndoSupport m_undoSupport;
	/**
	 * This is the rendering transform at the last undo snapshot or applied state. It is the value
	 * the next CanvasState records.
	 */
	private AffineTransform m_prevRenderingTransform;
	/**
	 * This is true only while applyUndoInfo sets the transform, so that change is not saved as a
	 * new undo step.
	 */
	private boolean m_ignoreTransformChange;
	
	public SioScanView( HardwareSioScan scan, String key) {
		super();
		m_scan = scan;
		m_key = key;
		
        // Create UndoSupport
        m_undoSupport = new UndoSupport( this, Integer.MAX_VALUE);

		setLayout( new BorderLayout());

		// Create the canvas
        SVGCanvas canvas = new SVGCanvas( null, true, false);
        // Zoom and pan changes reach componentTransformChanged, which saves undo info.
        canvas.addJGVTComponentListener( this);
        // This starts the undo history from the canvas's initial view.
        m_prevRenderingTransform = canvas.getInitialTransform();

        // Create the scroll pane for the canvas
		m_scroller = new SVGScrollPane( canvas);
		add( m_scroller);

		// Create the legend
		add( createLegend(), BorderLayout.EAST);

		// With a chain of inheriting components, a right-click on the canvas uses the popup menu
		// of an ancestor.
		canvas.setInheritsPopupMenu( true);
		m_scroller.setInheritsPopupMenu( true);
		setInheritsPopupMenu( true);
		// This must come after createLegend(), because update() uses m_legend and m_legendTitle.
		update();
	}

	/*
	 * ISioScanViewable
	 */
	
	@Override
	public String getKey() {
		return m_key;
	}
	
	@Override
	public HardwareSioScan getScan() {
		return m_scan;
	}

	@Override
	public void update() {
		SVGCanvas canvas = m_scroller.getCanvas();
		String svg = m_scan.getSVGData( m_key);
		try {
			SVGDocument doc = SVGUtils.createSVGDocument( canvas, svg);
			// The plot is stretched to fill the canvas on each axis rather than keeping its
			// proportions.
			doc.getRootElement().setAttribute( "preserveAspectRatio", "none");
			canvas.setDocument( doc);
		}
		catch ( IOException e) {
			// If loading fails, the canvas keeps its current document, but the axes and legend
			// below are still refreshed.
			e.printStackTrace();
		}
		
		// The axis ranges and titles come from the scan's SVG metadata for this key.
		NumericRange xDomain = new NumericRange( m_scan.getSVGMinX( m_key),	m_scan.getSVGMaxX( m_key));
		String xLabel = m_scan.getSVGTitleX( m_key);
		NumericRange yDomain = new NumericRange( m_scan.getSVGMinY( m_key),	m_scan.getSVGMaxY( m_key));
		String yLabel = m_scan.getSVGTitleY( m_key);
		m_scroller.setAxisProps( xDomain, xLabel, yDomain, yLabel);
		
		m_legend.update();
		m_legendTitle.setText( m_scan.getSVGLegendTitle( m_key));
	}

	/*
	 * Undoable
	 */
	
	@Override
	public void undo() {
		m_undoSupport.undo();
	}

	@Override
	public void redo() {
		m_undoSupport.redo();
	}

	@Override
	public boolean canUndo() {
		return m_undoSupport.canUndo();
	}

	@Override
	public boolean canRedo() {
		return m_undoSupport.canRedo();
	}

	@Override
	public void addUndoRedoChangeListener(UndoRedoChangeListener listener) {
		m_undoSupport.addUndoRedoChangeListener( listener);
	}

	@Override
	public void removeUndoRedoChangeListener(UndoRedoChangeListener listener) {
		m_undoSupport.removeUndoRedoChangeListener( listener);
	}

	@Override
	public UndoInfo createUndoInfoForCurrentState() {
		// This records the transform from before the latest change, then moves on to the current
		// one. If the canvas went from T0 to T1, the call returns a state for T0 and remembers T1.
		CanvasState state = new CanvasState( m_prevRenderingTransform);
		m_prevRenderingTransform = m_scroller.getCanvas().getRenderingTransform();
		return state;
	}

	@Override
	public void applyUndoInfo( UndoInfo info) {
		if ( info instanceof CanvasState) {
			CanvasState state = (CanvasState)info;
			// If setting the transform triggers componentTransformChanged, the flag stops it from
			// saving an undo entry for the restore itself.
			m_ignoreTransformChange = true;
			m_scroller.getCanvas().setRenderingTransform( state.getRenderingTransform());
			// Later snapshots then start from the restored transform instead of the one in effect
			// before the undo.
			m_prevRenderingTransform = state.getRenderingTransform();
			m_ignoreTransformChange = false;
		}
	}

	/*
	 * JGVTComponentListener
	 */
	
	@Override
	public void componentTransformChanged( ComponentEvent event) {
		if ( !m_ignoreTransformChange) {
			m_undoSupport.saveUndoInfo();
		}
	}
	
	/*
	 * Private helper classes
	 */
	
	private class CanvasState implements UndoInfo
	{
		private AffineTransform m_renderingTransform;

        public CanvasState( AffineTransform renderingTransform) {
        	// The transform is copied so later changes to the caller's object cannot alter the
        	// saved state. A null value is stored as the identity transform.
        	m_renderingTransform = ( renderingTransform != null) ?
        			new AffineTransform( renderingTransform) : new AffineTransform();
        }

        public AffineTransform getRenderingTransform() {
			// A copy is returned so callers cannot change the stored state.
			return new AffineTransform( m_renderingTransform);
		}
        
		@Override
		public int getSize() {
			return -1;
		}		
	}

	/*
	 * ZoomSupport
	 */

	@Override
	public boolean canZoomIn() {
		return m_scroller.getCanvas().canZoomIn();
	}

	@Override
	public boolean canZoomOut() {
		return m_scroller.getCanvas().canZoomOut();
	}

	@Override
	public boolean canZoom() {
		return m_scroller.getCanvas().canZoom();
	}

	@Override
	public void zoomIn() {
		m_scroller.getCanvas().zoomIn();
	}

	@Override
	public void zoomOut() {
		m_scroller.getCanvas().zoomOut();
	}

	@Override
	public void zoomFit() {
		m_scroller.getCanvas().zoomFit();
	}

	@Override
	public void zoomArea() {
		m_scroller.getCanvas().zoomArea();
	}

	/*
	 * Create the legend
	 */
	
	private Component createLegend() {
		JComponent c = new JPanel();
		c.setLayout( new BoxLayout( c, BoxLayout.Y_AXIS));
		
		m_legendTitle = new JLabel();
		m_legendTitle.setHorizontalAlignment( SwingConstants.CENTER);
		m_legendTitle.setVerticalAlignment( SwingConstants.CENTER);
		m_legendTitle.setAlignmentX( 0.5f);
		m_legendTitle.setAlignmentY( 0.5f);
		
		// The title row is fixed at 50 pixels high, and the legend below takes the rest of the
		// column.
		m_legendTitle.setPreferredSize( new Dimension( m_legendTitle.getPreferredSize().width,	50));
		c.add( m_legendTitle);
		
		// The legend uses the same scan and key as the plot, so update() refreshes both from the
		// same data.
		m_legend = new SioScanLegend( m_scan, m_key);
		c.add( m_legend);

		return c;
	}
}
