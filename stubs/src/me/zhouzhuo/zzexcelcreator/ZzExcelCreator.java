// Stand-in for ZzExcelCreator (me.zhouzhuo.zzexcelcreator), which no registry serves: the members this app calls (reading cells), handing on to jxl.
package me.zhouzhuo.zzexcelcreator;

import java.io.File;
import java.io.IOException;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;
import jxl.write.WriteException;

public class ZzExcelCreator {
    private Workbook workbook;
    private Sheet sheet;

    private ZzExcelCreator() {
    }

    public static ZzExcelCreator getInstance() {
        return new ZzExcelCreator();
    }

    public ZzExcelCreator openExcel(File file) throws IOException, BiffException {
        if (workbook != null) {
            workbook.close();
        }
        workbook = Workbook.getWorkbook(file);
        sheet = null;
        return this;
    }

    public ZzExcelCreator openSheet(int position) {
        sheet = workbook.getSheet(position);
        return this;
    }

    /** The cell's text, or "" if the cell lies outside the sheet. */
    public String getCellContent(int col, int row) {
        if (sheet == null || col >= sheet.getColumns() || row >= sheet.getRows()) {
            return "";
        }
        Cell cell = sheet.getCell(col, row);
        return cell.getContents();
    }

    /** Declares WriteException like the library, whose close() also writes the workbook back. */
    public void close() throws IOException, WriteException {
        if (workbook != null) {
            workbook.close();
            workbook = null;
            sheet = null;
        }
    }
}
