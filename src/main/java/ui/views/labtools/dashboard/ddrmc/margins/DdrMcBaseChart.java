/*
 * Draws the margin chart for a memory controller. It sets the X range, then turns the margin
 * triplets from the dashboard holder into labelled rows for bytes, nibbles or bits. It then builds
 * a Y axis whose ticks follow those rows and adds one model for each row that holds data.
 * _createRowData calls _initRanges and fills m_rowsMargins and m_maxY. _createModels reads both,
 * so rows must be built before models. Read mode, DQ margin type and write mode each pick a
 * different row layout, tick layout and hit-test band.
 */
package ui.views.labtools.dashboard.ddrmc.margins;

import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.DefaultNumericTickCalculator;
import com.jidesoft.chart.axis.Tick;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import ui.MainWindow;
import ui.data.labtools.HardwareCsMc;
import ui.data.labtools.ddrmc.HardwareDdrMc;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Triplet;
import ui.views.labtools.dashboard.common.MemBaseChart;
import ui.views.labtools.dashboard.common.MemDashboardHolder;

public abstract class DdrMcBaseChart extends MemBaseChart<HardwareCsMc> {

	public DdrMcBaseChart( MainWindow mainWindow, MemDashboardHolder holder, int freqIdx, int rankIdx, boolean isReadMode ) {
		super( mainWindow, holder, freqIdx, rankIdx, isReadMode );
	}

	@Override
	protected void _initRanges() {
		// Only a HardwareDdrMc supplies pad and centre widths; any other memory takes the whole
		// chart length from the holder and centres the chart at half of it.
		if( m_mem instanceof HardwareDdrMc ) {
			HardwareDdrMc ddrMc = ( (HardwareDdrMc)m_mem );
			if( isLeftAligned() ) {
				int padWidth = ddrMc.getLeftAlignedChartPadWidth( m_topIdx, isPicoChart() );
				// The left edge is the left margin minus the pad, clamped at zero: a left margin
				// of 30 with pad 40 gives 0, and 50 with pad 40 gives 10.
				m_minXRange = m_maxLeftMargin > padWidth ? ( m_maxLeftMargin - padWidth ) : 0;
				m_maxXRange = m_maxRightMargin + padWidth;
			}
			else {
				m_midXRange = ddrMc.getCenterAlignedChartWidth( m_topIdx, isPicoChart() );
				// The centre-aligned range is symmetric around the midpoint, so a width of 64
				// gives a maximum of 128; m_minXRange is left as it was.
				m_maxXRange = m_midXRange * 2;
			}
		}
		else {
			m_maxXRange = m_memDashboardHolder.getChartLen( m_isReadMode, isPicoChart() );
			m_midXRange = m_maxXRange / 2;
		}
	}

	@Override
	protected void _createRowData() {
		_initRanges();

		int rowIdx = 0;
		// A value of -1 marks m_majorInterval as unset, so the first byte group fixes it; m_maxY
		// starts at 10 to leave one empty slot at the bottom.
		m_minMarginWidth        = -1;
		m_idxRowSmallestMarginWidth = 0;
		m_majorInterval    = -1;
		m_maxY             = 10;

		if( m_memDashboardHolder.isDQMarginType() ) {
			// The opposite-variant list sets the loop bounds while the pico list supplies the
			// values, so each pico list needs at least as many entries as its counterpart.
			ArrayList< ArrayList< Triplet< Integer, Integer, Integer > > > bytesPico, bytesTab;
			if( m_isReadMode ) {
				bytesPico = m_memDashboardHolder.getReadDefaultBytesData( m_topIdx, m_rankIdx, isPicoChart() );
				bytesTab  = m_memDashboardHolder.getReadDefaultBytesData( m_topIdx, m_rankIdx, !isPicoChart() );
			}
			else {
				bytesPico = m_memDashboardHolder.getWriteDataForBits( m_topIdx, m_rankIdx, isPicoChart() );
				bytesTab  = m_memDashboardHolder.getWriteDataForBits( m_topIdx, m_rankIdx, !isPicoChart() );
			}

			// Each byte takes (bits + 2) * 10 of Y: one slot per bit, one for the byte header and
			// one gap. With 8 bits and m_maxY starting at 10, the bits sit at 20..90, the header
			// at 100, and m_maxY ends at 110; m_majorInterval is 100.
			for( int ii = bytesTab.size()-1; ii >= 0 ; ii-- ) {
				ArrayList< Triplet< Integer, Integer, Integer > > nibblesPico = bytesPico.get( ii );
				ArrayList< Triplet< Integer, Integer, Integer > > nibblesTab  = bytesTab.get( ii );
				if( m_majorInterval < 0 ) {
					m_majorInterval = ( nibblesTab.size() + 2 ) * 10;
				}
				for( int jj = nibblesTab.size()-1; jj >= 0 ; jj-- ) { // Bit
					m_maxY += 10;
					MemYAxisLabel yAxisLabel = new MemYAxisLabel( "     Bit " + jj, m_maxY );
					Triplet< Integer, Integer, Integer > picoTriplet = nibblesPico.get( jj ); // Bit
					m_rowsMargins.add( new Pair< MemYAxisLabel, Triplet< Integer, Integer, Integer > >( yAxisLabel, picoTriplet ) );
					// rowIdx also counts header rows, so it stays equal to the row's position in
					// m_rowsMargins, which is what _createModels compares against
					// m_idxRowSmallestMarginWidth.
					compareMarginWidth( rowIdx, picoTriplet.getObj1(), picoTriplet.getObj2(), picoTriplet.getObj3() );
					rowIdx++;
				}
				m_maxY += 10;
				MemYAxisLabel yAxisLabel = new MemYAxisLabel( " Byte " + ii, m_maxY );
				// Header rows carry a null triplet, so they get no model and show an empty
				// tooltip.
				m_rowsMargins.add( new Pair< MemYAxisLabel, Triplet< Integer, Integer, Integer > >( yAxisLabel, null ) );
				rowIdx++;
				m_maxY += 10;
			}
		}
		else {
			if( m_isReadMode ) {
				// Non-DDR5 default data uses the same grouped layout as the DQ branch, with nibble
				// rows under byte headers; here both lists come from the same call.
				if( !m_memDashboardHolder.isDDRGen5() && m_memDashboardHolder.isDefaultDataMode( isPicoChart() ) ) {
					// Read Mode
					ArrayList< ArrayList< Triplet< Integer, Integer, Integer > > > bytesPico = m_memDashboardHolder.getReadDefaultBytesData( m_topIdx, m_rankIdx, isPicoChart() );
					ArrayList< ArrayList< Triplet< Integer, Integer, Integer > > > bytesTab  = m_memDashboardHolder.getReadDefaultBytesData( m_topIdx, m_rankIdx, isPicoChart() );

					for( int ii = bytesTab.size()-1; ii >= 0 ; ii-- ) {
						ArrayList< Triplet< Integer, Integer, Integer > > nibblesPico = bytesPico.get( ii );
						ArrayList< Triplet< Integer, Integer, Integer > > nibblesTab = bytesTab.get( ii );
						if( m_majorInterval < 0 ) {
							m_majorInterval = ( nibblesTab.size() + 2 ) * 10;
						}
						for( int jj = nibblesTab.size()-1; jj >= 0 ; jj-- ) { // Nibble
							m_maxY += 10;
							MemYAxisLabel yAxisLabel = new MemYAxisLabel( "     Nibble " + jj, m_maxY );
							Triplet< Integer, Integer, Integer > picoTriplet = nibblesPico.get( jj ); // Nibble
							m_rowsMargins.add( new Pair< MemYAxisLabel, Triplet< Integer, Integer, Integer > >( yAxisLabel, picoTriplet ) );
							compareMarginWidth( rowIdx, picoTriplet.getObj1(), picoTriplet.getObj2(), picoTriplet.getObj3() );
							rowIdx++;
						}
						m_maxY += 10;
						MemYAxisLabel yAxisLabel = new MemYAxisLabel( " Byte " + ii, m_maxY );
						m_rowsMargins.add( new Pair< MemYAxisLabel, Triplet< Integer, Integer, Integer > >( yAxisLabel, null ) );
						rowIdx++;
						m_maxY += 10;
					}
				}
				else {
					// A flat list of nibble rows with no byte headers; each group is only one slot
					// wider than its rows.
					ArrayList< Triplet< Integer, Integer, Integer > > nibblesPico = m_memDashboardHolder.getReadBytesData( m_topIdx, m_rankIdx, isPicoChart() );
					ArrayList< Triplet< Integer, Integer, Integer > > nibblesTab  = m_memDashboardHolder.getReadBytesData( m_topIdx, m_rankIdx, isPicoChart() );
					if( m_majorInterval < 0 ) {
						m_majorInterval = ( nibblesTab.size() + 1 ) * 10;
					}
					for( int ii = nibblesTab.size()-1; ii >= 0 ; ii-- ) { // Nibble
						m_maxY += 10;
						Triplet< Integer, Integer, Integer > picoTriplet = nibblesPico.get( ii ); // Nibble
						MemYAxisLabel yAxisLabel = new MemYAxisLabel( "     Nibble " + ii, m_maxY );
						m_rowsMargins.add( new Pair< MemYAxisLabel, Triplet< Integer, Integer, Integer > >( yAxisLabel, picoTriplet ) );
						compareMarginWidth( rowIdx, picoTriplet.getObj1(), picoTriplet.getObj2(), picoTriplet.getObj3() );
						rowIdx++;
					}
				}
			}
			else {
				// Write Mode
				if( m_memDashboardHolder.isDefaultDataMode( isPicoChart() ) ) {
					int bytesSize = m_mem.getNumByte();
					// m_maxY is reset to 0 so that the first byte row, the highest index, lands at
					// Y 10 and each further byte sits 10 higher.
					m_maxY = 0;
					ArrayList< Triplet< Integer, Integer, Integer > > bytesMargins = m_memDashboardHolder.getWriteBytesData( m_topIdx, m_rankIdx );
					for( int ii = bytesSize-1; ii >= 0; ii-- ) {
						m_maxY += 10;
						Triplet< Integer, Integer, Integer > byteTriplet = bytesMargins.get( ii ); // Byte
						MemYAxisLabel yAxisLabel = new MemYAxisLabel( " Byte " + ii, m_maxY );
						m_rowsMargins.add( new Pair< MemYAxisLabel, Triplet< Integer, Integer, Integer > >( yAxisLabel, byteTriplet ) );
						compareMarginWidth( rowIdx++, byteTriplet.getObj1(), byteTriplet.getObj2(), byteTriplet.getObj3() );
					}
				}
				else {
					// Nibble write rows keep the initial m_maxY of 10, so the first one lands at Y
					// 20.
					int nibblesSize = m_mem.getNumNibble();
					ArrayList< Triplet< Integer, Integer, Integer > > nibblesMargins = m_memDashboardHolder.getWriteBitsData( m_topIdx, m_rankIdx );
					for( int ww = nibblesSize-1; ww >= 0; ww-- ) {
						m_maxY += 10;
						Triplet< Integer, Integer, Integer > picoTriplet = nibblesMargins.get( ww ); // Nibble
						MemYAxisLabel yAxisLabel = new MemYAxisLabel( "Nibble " + ww, m_maxY );
						m_rowsMargins.add( new Pair< MemYAxisLabel, Triplet< Integer, Integer, Integer > >( yAxisLabel, picoTriplet ) );
						compareMarginWidth( rowIdx++, picoTriplet.getObj1(), picoTriplet.getObj2(), picoTriplet.getObj3() );
					}
				}
			}
		}
	}

	@Override
	public void _createModels() {
		final boolean isDQMarginMode = m_memDashboardHolder.isDQMarginType();
		final boolean is8BytesMode = m_mem.isBy8Mode();
		final int     totalBytes   = m_mem.getNumByte();
		final int     totalNibbles = m_mem.getNumNibble();
		Axis     yAxis;

		// Read mode on non-DDR5 memory and DQ mode use grouped tick labels; every other case gets
		// byte or nibble labels, with m_maxY recomputed to leave two spare slots.
		if( ( m_isReadMode && !m_memDashboardHolder.isDDRGen5() ) || isDQMarginMode ) {
			yAxis = new Axis( new NumericRange( 0.0, m_maxY ) );
			yAxis.setTickCalculator( new DefaultNumericTickCalculator() {
				private String getLabel( int idx ) {
					final int     totalNibblesPerByte = isDQMarginMode ? ( (HardwareCsMc)m_mem ).getNumBitsPerByte() : ( (HardwareCsMc)m_mem ).getNumNibblePerByte();
					// interval is the number of tick slots per byte, including the header and the
					// gap. With 2 nibbles per byte, interval is 4: idx 0 gives "Byte 0", 1 gives
					// "Nibble 0", 2 gives "Nibble 1", 3 is blank and 4 gives "Byte 1".
					final int     interval            = totalNibblesPerByte + 2;
					final int     reminderLmt         = ( (HardwareCsMc)m_mem ).isGen5() ? 8 : 2;

					if( is8BytesMode ) {
						int remainder = idx % interval;
						if( remainder == 0 ) {
							return " Byte " + ( idx / interval ) + "      ";
						}

						if( remainder > reminderLmt ) {
							return "";
						}

						return ( ( (HardwareCsMc)m_mem ).isGen5() ? " Bit " : " Nibble " ) + ( remainder - 1 );
					}

					// Outside by-8 mode, the tick label is just the running index.
					return ( ( (HardwareCsMc)m_mem ).isGen5() ? " Bit " : " Nibble " ) + idx;
				}

				@Override
				public Tick[] calculateTicks( Range< Double > r ) {
					double  increment    = 10.0;
					boolean isBy8Mode    = ( (HardwareCsMc)m_mem ).isBy8Mode();
					int     totalBytes   = 0;
					int     nibblesPerByte = 0;
					int     maxIdx;

					if( isBy8Mode || m_memDashboardHolder.isDQMarginType() ) {
						totalBytes   = ( (HardwareCsMc)m_mem ).getNumByte();
						nibblesPerByte = isDQMarginMode ? ( (HardwareCsMc)m_mem ).getNumBitsPerByte() : ( (HardwareCsMc)m_mem ).getNumNibblePerByte();
						// One tick per 10 Y units, covering every byte group including its header
						// and gap slots.
						maxIdx       = totalBytes * ( nibblesPerByte + 2 );
					}
					else {
						maxIdx = ( (HardwareCsMc)m_mem ).getNumNibble() + 2;
					}

					List< Tick > ticks = new ArrayList< Tick >();
					// Ticks run downward from one increment below m_maxY, and the top tick gets
					// index 0. m_deltaY is read when ticks are calculated, not when this
					// calculator is created.
					double yVal = m_maxY-increment + m_deltaY;
					for( int idx = maxIdx-1; idx >= 0; idx-- ) {
						int actualIdx = maxIdx - ( idx+1 );
						String label = getLabel( actualIdx );
						ticks.add( new Tick( yVal, label ) );
						yVal -= increment;
					}
					return ticks.toArray( new Tick[ ticks.size() ] );
				}
			} );
		}
		else {
			if( is8BytesMode ) {
				// Two spare slots are added, so 8 bytes give m_maxY = 100.
				m_maxY = ( totalBytes + 2 ) * 10;
			}
			else {
				m_maxY = ( totalNibbles + 2 ) * 10;
			}

			yAxis = new Axis( new NumericRange( 0.0, m_maxY ) );
			yAxis.setTickCalculator( getNumericTickCalculatorWriteMode( !is8BytesMode ) );
		}
		yAxis.setAxisColor( Color.BLACK );
		setYAxis( yAxis );

		// m_deltaY is refreshed here; the tick calculators, addModels and isWithinYbound all read
		// it later.
		m_deltaY = getDeltaY();

		int rowIdx = 0;
		int y      = 1;
		// rowIdx counts every row, headers included, so it matches the indices used by
		// compareMarginWidth; y is always passed as 1.
		for( Pair< MemYAxisLabel, Triplet< Integer, Integer, Integer > > row : m_rowsMargins ) {
			MemYAxisLabel                        label   = row.getObj1();
			Triplet< Integer, Integer, Integer > margins = row.getObj2();

			if( margins != null ) {
				addModels( margins, rowIdx, label, y );
			}
			rowIdx++;
		}
	}

	@Override
	public void addModels ( Triplet< Integer, Integer, Integer > margins, int rowIdx, MemYAxisLabel label, int y ) {
		// Read and DQ rows are placed by their label. Write by-8 rows take Y from their position,
		// 10 * (rowIdx + 1) + deltaY, so row 0 sits at 10 + deltaY. The last argument flags the
		// narrowest row.
		if( m_isReadMode || m_memDashboardHolder.isDQMarginType() ) {
			_addModel( margins.getObj1(), margins.getObj2(), margins.getObj3(), label, ( m_idxRowSmallestMarginWidth == rowIdx ) );
		}
		else {
			if( m_mem.isBy8Mode() ) {
				_addModel( 10.0*( rowIdx+1 ) + getDeltaY(), margins.getObj1(), margins.getObj2(), margins.getObj3(), ( m_idxRowSmallestMarginWidth == rowIdx ) );
			}
			else {
				_addModel( label.getYval(), margins.getObj1(), margins.getObj2(), margins.getObj3(), ( m_idxRowSmallestMarginWidth == rowIdx ) );
			}
		}
	}

	@Override
	protected int getNumDisplayedBitsForByte() {
		return m_mem.getNumNibblePerByte();
	}

	@Override
	protected DefaultNumericTickCalculator getNumericTickCalculatorWriteMode( final boolean isBitMode ) {
		return new DefaultNumericTickCalculator() {
			@Override
			public Tick[] calculateTicks( Range< Double > r ) {
				double increment = 10.0;

				List< Tick > ticks = new ArrayList< Tick >();
				// Write ticks start at m_maxY - 10 - deltaY and step down by 10. With 8 bytes,
				// m_maxY 100 and deltaY 0, "Byte 0" is at 90 and "Byte 7" is at 20.
				double yVal = m_maxY-increment - getDeltaY();
				int writeDBSize = isBitMode ? ( (HardwareCsMc)m_mem ).getNumNibble() : ( (HardwareCsMc)m_mem ).getNumByte();
				for( int idx = writeDBSize-1; idx >= 0; idx-- ) {
					int actualIdx = writeDBSize - ( idx+1 );
					String label = ( isBitMode ? " Nibble " : " Byte " ) + actualIdx;
					ticks.add( new Tick( yVal, label ) );
					yVal -= increment;
				}
				return ticks.toArray( new Tick[ ticks.size() ] );
			}
		};
	}

	@Override
	protected int getMaxYTicksIdx() {
		// In read by-8 mode each byte gets its nibble slots plus one; every other case uses the
		// row count plus two spare slots.
		if( m_isReadMode ) {
			if( m_mem.isBy8Mode() ) {
				int totalBytes = m_mem.getNumByte();
				int nibblesPerByte = m_mem.getNumNibblePerByte(); // Max nibbles
				return totalBytes * ( nibblesPerByte + 1 );
			}

			return m_mem.getNumNibble() + 2;
		}
		else {
			if( m_mem.isBy8Mode() ) {
				return m_mem.getNumByte() + 2;
			}
		}

		return m_mem.getNumNibble() + 2;
	}

	/**
	 * Converts the pixel point to chart coordinates and requires X to be at least 0. The Y band
	 * depends on the layout: ±deltaY around the label for read and DQ rows, or from 2 * deltaY
	 * below the label up to the label for write nibbles.
	 */
	public boolean isWithinYbound( MemYAxisLabel label, int byteIdx, Point pt ) {
		int yLoc = label.getYval();
		Point2D p2d = calculateUserPoint( pt );
		int yMin, yMax;

		if( m_isReadMode || m_memDashboardHolder.isDQMarginType() ) {
			return p2d.getX() >= 0.0 && p2d.getY() >= yLoc-m_deltaY && p2d.getY() <= yLoc+m_deltaY;
		}
		else {
			if( m_mem != null && !m_mem.isBy8Mode() ) {
				return p2d.getX() >= 0.0 && p2d.getY() >= yLoc-(m_deltaY*2) && p2d.getY() <= yLoc;
			}
			else {
				// For write bytes the band starts at (byte count - byteIdx) * 10. With 8 bytes,
				// byteIdx 7 gives 10 to 10 + deltaY, which is where the byte-7 row was placed.
				yMin = ( m_memDashboardHolder.getWriteBytesData( 0, 0 ).size() - byteIdx )*10;
				yMax = yMin + m_deltaY;
				return p2d.getX() >= 0.0 && p2d.getY() >= yMin && p2d.getY() <= yMax;
			}
		}
	}

	@Override
	protected double getFactor4NicelyZoom() {
		double factor = 1.0;

		if( m_isReadMode ) {
			// The zoom factor is the row count divided by 8, so 16 nibbles give 2.0.
			factor = m_mem.getNumNibble() / 8.0;
		}
		else {
			if( m_mem.isBy8Mode() ) {
				factor = m_mem.getNumByte() / 8.0;
			}
			else {
				factor = m_mem.getNumNibble() / 8.0;
			}
		}

		return factor;
	}

	@Override
	public String getToolTipText( MouseEvent e ) {
		Point pt = e.getPoint();
		int byteIdx = 0;
		// Rows are walked from last to first, so each byte header is met before the rows of its
		// group and byteIdx is already set when they are tested. In read mode, headers only set
		// byteIdx and are never hit-tested.
		for( int rowIdx = m_rowsMargins.size()-1; rowIdx >= 0; rowIdx-- ) {
			Pair< MemYAxisLabel, Triplet< Integer, Integer, Integer > > row = m_rowsMargins.get( rowIdx );
			MemYAxisLabel label = row.getObj1();
			String text = label.getLabelString().trim();
			if( text.contains( "Byte" ) ) {
				// Label text is "Byte <n>"
				byteIdx = Integer.parseInt( text.substring( 5 ).trim() );
				if( m_isReadMode ) {
					continue;
				}
			}
			if( isWithinYbound( label, byteIdx, pt ) ) {
				label = row.getObj1();
				Triplet< Integer, Integer, Integer > triplet = row.getObj2();
				// A hit on a header row ends the search with an empty tip; if no row is hit at
				// all, the method returns null.
				if( triplet == null ) {
					return "";
				}
				else {
					// Builds an HTML tooltip naming the byte and the row, then lists the triplet
					// as left margin, center point and right margin.
					String str = "<html>Byte " + byteIdx + " - ";
					if( m_isReadMode ) {
						str += label.getLabelString().trim();
					}
					else if( m_mem != null ) {
						str += label.getLabelString().trim();
					}
					str += "<br>&nbsp;&nbsp;&nbsp;";
					str += "Left margin: " + triplet.getObj1();
					str += "<br>&nbsp;&nbsp;&nbsp;";
					str += "Center point: " + triplet.getObj2();
					str += "<br>&nbsp;&nbsp;&nbsp;";
					str += "Right margin: " + triplet.getObj3();
					return str;
				}
			}
		}

		return null;
	}
}
