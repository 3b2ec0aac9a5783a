/*
 * Each test writes CSV lines to a temporary file, reads them through LabtoolsUtils.getBusPlotData
 * and checks the resulting IlaBusPlotData. The checks cover header names with their bit ranges
 * cut, each column's radix, the default axis bounds, raw values, and whether the capture can be
 * plotted. The first CSV row is the header, and an optional second row beginning "Radix - " gives
 * one radix per column.
 */
package ui.data.labtools.ilabusplot;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.views.labtools.utils.LabtoolsUtils;

/**
 * Show Bus Plot: an ILA capture exported as CSV is read into plot data, whose first plot is the
 * sample index against the first bus, on axes that span the captured values.
 */
class IlaBusPlotDataTest {

    @TempDir
    Path tempDir;

    private IlaBusPlotData load(String... lines) throws Exception {
        Path csv = tempDir.resolve("capture.csv");
        Files.write(csv, Arrays.asList(lines));
        return LabtoolsUtils.getBusPlotData(csv.toString());
    }

    @Test
    void readsCaptureIntoDefaultPlot() throws Exception {
        IlaBusPlotData data = load(
                "Sample in Buffer,Sample in Window,TRIGGER,counter[7:0],state[3:0]",
                "Radix - UNSIGNED,UNSIGNED,UNSIGNED,HEX,BINARY",
                "0,0,0,10,0001",
                "1,1,0,f0,0010",
                "2,2,1,80,0100");

        Assertions.assertTrue(data.isValidBusPlotData());
        Assertions.assertEquals(
                Arrays.asList("Sample in Buffer", "Sample in Window", "TRIGGER", "counter", "state"),
                data.getHeaderStr());
        // The msb of column 3 is 7, taken from "counter[7:0]" before the bracket is cut from the
        // name.
        Assertions.assertEquals(7, data.getMsbAt(3));
        // The BINARY entry of the radix row maps to BIN.
        Assertions.assertEquals(IlaBusRawData.RadixStringType.BIN, data.getRawStringValueRadix(4));

        // The default plot puts column 0 on x and the first bus after the three fixed columns,
        // counter, on y.
        IlaBusLegendData plot = data.getFirstLegendData();
        Assertions.assertEquals("Sample in Buffer", plot.getX());
        Assertions.assertEquals("counter", plot.getY());
        // compareTo is used because BigDecimal.equals also compares scale. The sample indexes 0 to
        // 2 give the x span, and counter's values 0x10, 0xf0 and 0x80 give a y span of 16 to 240.
        Assertions.assertEquals(0, data.getDefaultMinX().compareTo(BigDecimal.ZERO));
        Assertions.assertEquals(0, data.getDefaultMaxX().compareTo(BigDecimal.valueOf(2)));
        Assertions.assertEquals(0, data.getDefaultMinY().compareTo(BigDecimal.valueOf(0x10)));
        Assertions.assertEquals(0, data.getDefaultMaxY().compareTo(BigDecimal.valueOf(0xf0)));

        // Each column is read in its own radix; a signed view of the 8-bit bus takes bit 7 as sign.
        IlaBusRawData second = data.getRawData().get(1);
        // Row 1 of state is "0010", which read as binary is 2.
        Assertions.assertEquals(2L, second.getBiAt(4).longValue());
        // Row 1 of counter is f0, or 240. Read signed with msb 7, this gives 240 - 256 = -16.
        Assertions.assertEquals(-16.0, second.getDoubleValAt(16, 3, data.getMsbAt(3), true));
    }

    @Test
    void defaultRangeOfSignedBusSpansItsValues() throws Exception {
        IlaBusPlotData data = load(
                "Sample in Buffer,Sample in Window,TRIGGER,level[15:0]",
                "Radix - UNSIGNED,UNSIGNED,UNSIGNED,SIGNED",
                "0,0,0,-32768",
                "1,1,0,100");

        // The minimum is the lowest 16-bit value, read as negative in the SIGNED column. On
        // failure the message prints the value actually found.
        Assertions.assertEquals(0, data.getDefaultMinY().compareTo(BigDecimal.valueOf(-32768)), data.getDefaultMinY().toString());
        Assertions.assertEquals(0, data.getDefaultMaxY().compareTo(BigDecimal.valueOf(100)), data.getDefaultMaxY().toString());
    }

    @Test
    void badDataLineMakesCaptureUnplottable() throws Exception {
        IlaBusPlotData data = load(
                "Sample in Buffer,Sample in Window,TRIGGER,counter[7:0]",
                "Radix - UNSIGNED,UNSIGNED,UNSIGNED,HEX",
                "0,0,0,10",
                "1,1,0,zz");

        // "zz" is not hex, so only the first data row is kept and the capture cannot be plotted.
        Assertions.assertEquals(1, data.getRawData().size());
        Assertions.assertFalse(data.isValidBusPlotData());
    }

    @Test
    void captureWithoutRadixRowIsReadAsHex() throws Exception {
        // With no radix row, bus values are read as hex, so "f0" gives 240.
        IlaBusPlotData data = load(
                "Sample in Buffer,Sample in Window,TRIGGER,counter[7:0]",
                "0,0,0,10",
                "1,1,0,f0");

        Assertions.assertTrue(data.isValidBusPlotData());
        Assertions.assertEquals(0xf0, data.getRawData().get(1).getBiAt(3).intValue());
    }

    @Test
    void radixRowLongerThanHeaderIsRead() {
        // assertTimeoutPreemptively aborts the read after 10 s. The radix row has five entries for
        // four columns, and the test checks that column 3 still gets HEX.
        IlaBusPlotData data = Assertions.assertTimeoutPreemptively(Duration.ofSeconds(10), () -> load(
                "Sample in Buffer,Sample in Window,TRIGGER,counter[7:0]",
                "Radix - UNSIGNED,UNSIGNED,UNSIGNED,HEX,BINARY",
                "0,0,0,10",
                "1,1,0,f0"));

        Assertions.assertEquals(IlaBusRawData.RadixStringType.HEX, data.getRawStringValueRadix(3));
        Assertions.assertEquals(0xf0, data.getRawData().get(1).getBiAt(3).intValue());
    }
}
