// Stand-in for the outside component library: writes tables to spreadsheet files.
package com.jidesoft.hssf;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import javax.swing.JTable;
import java.io.*;
import java.util.function.Function;

/** Writes part of a table to a sheet of an .xls spreadsheet file (with the Apache POI library). */
public class HssfTableUtils {
  private HssfTableUtils() {}

  /**
   * Writes numRows rows from startRow and numColumns columns from startColumn of the table (as it is shown) to a
   * new sheet; append adds the sheet to the existing file; header writes the column names first; the converter
   * turns cell values into what is written.
   */
  public static void export(JTable table, int startRow, int startColumn, int numRows, int numColumns, String fileName, String sheetName,
                            boolean append, boolean header, Function<Object, Object> converter) throws IOException {
    File file = new File(fileName);
    HSSFWorkbook book;
    if (append && file.isFile()) {
      try (InputStream in = new FileInputStream(file)) {
        book = new HSSFWorkbook(in);
      }
    } else {
      book = new HSSFWorkbook();
    }
    Sheet sheet = book.createSheet(sheetName.length() > 31 ? sheetName.substring(0, 31) : sheetName);
    int r = 0;
    if (header) {
      Row row = sheet.createRow(r++);
      for (int c = 0; c < numColumns; c++) row.createCell(c).setCellValue(table.getColumnName(startColumn + c));
    }
    for (int i = 0; i < numRows; i++, r++) {
      Row row = sheet.createRow(r);
      for (int c = 0; c < numColumns; c++) {
        Object v = table.getValueAt(startRow + i, startColumn + c);
        if (converter != null) v = converter.apply(v);
        if (v instanceof Number) row.createCell(c).setCellValue(((Number) v).doubleValue());
        else row.createCell(c).setCellValue(v == null ? "" : v.toString());
      }
    }
    try (OutputStream out = new FileOutputStream(file)) {
      book.write(out);
    }
    book.close();
  }
}
