package com.dortevia.plugins.shipexpress.logic;

import com.evnt.util.Quantity;
import com.evnt.util.StringRowData;
import com.dortevia.fbo.impl.dataexport.QueryRow;
import com.dortevia.plugins.shipexpress.ui.component.table.model.TableRow;
import com.dortevia.util.FbiException;
import com.dortevia.util.logging.FBLogger;
import com.opencsv.CSVParser;
import com.opencsv.CSVParserBuilder;
import com.opencsv.CSVWriter;

import java.io.Reader;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.stream.Collectors;

import org.apache.commons.io.output.StringBuilderWriter;

public final class CsvBuilder {
    /**
     * Converts the given data into a CSV and writes it to a writer. Use the headers to indicate the order of the columns.
     */
    public static void buildCsv(List<TableRow> rows, List<String> headers, Writer destination) {
        StringRowData headerRow = new StringRowData(headers.toArray());
        List<StringRowData> data = new ArrayList<>();
        data.add(headerRow);
        // Each row is mapped by header position, so the header list must be in the same column
        // order as the table row's data.
        data.addAll(rows.stream().map(row -> toStringRowData(row, headerRow)).collect(Collectors.toList()));
        buildCsv(data, destination);
    }

    protected static StringRowData toStringRowData(TableRow tableRow, StringRowData header) {
        StringRowData stringRowData = new StringRowData(header.size());
        stringRowData.setColumnNames(header);
        for (int i = 0; i < header.size(); i++) {
            // Column i of the table row is stored under header name i; duplicate header names
            // overwrite one another.
            stringRowData.set(header.get(i), tableRow.getData(i));
        }
        return stringRowData;
    }

    /**
     * Parse a CSV into a list of lists of strings with each each inner list representing a row and each string
     * representing a cell.
     */
    public static List<List<String>> parseCsv(Reader reader) throws Exception {
        CSVParser parser = getCSVParser();
        List<List<String>> rows = new ArrayList<>();
        Scanner scanner = new Scanner(reader);
        // Input is read line by line; a quoted cell containing a newline continues the row on the
        // next line.
        List<String> row = new ArrayList<>();
        while (scanner.hasNextLine()) {
            row.addAll(Arrays.asList(parser.parseLineMulti(scanner.nextLine())));
            if (!parser.isPending()) {
                rows.add(row);
                row = new ArrayList<>();
            }
        }
        return rows;
    }

    /**
     * Converts a date in yyyymmdd format to mm/dd/yyyy.
     */
    protected static String formatDate(String date) throws Exception {
        // Lowercase "mm" is minutes in SimpleDateFormat, so both patterns carry the middle digits
        // through the minute field rather than the month.
        SimpleDateFormat from = new SimpleDateFormat("yyyymmdd");
        SimpleDateFormat to = new SimpleDateFormat("mm/dd/yyyy");
        return to.format(from.parse(date));
    }

    protected static CSVParser getCSVParser() {
        return new CSVParserBuilder()
                .withEscapeChar('\\')
                .withSeparator(',')
                .withQuoteChar('\"')
                .withStrictQuotes(false).build();
    }

    /**
     * Appends data in the given query row to given string row data by the given natural
     * column names.
     */
    protected static StringRowData appendDataToRow(QueryRow data, StringRowData appendTo, List<String> headers) {
        for (String column : headers) {
            appendTo.set(column, data.getString(column));
        }
        return appendTo;
    }

    /**
     * Converts the given quantity to string without separators.
     */
    protected static String quantityToString(Quantity quantity) {
        return quantity.toStringNoGrouping();
    }

    /**
     * Converts the list of rows to CSV data and writes it to the given destination.
     */
    protected static void buildCsv(List<StringRowData> rows, Writer destination) {
        // The writer is not flushed or closed here; the caller owns the destination and must flush
        // it to see the output.
        CSVWriter writer = new CSVWriter(destination);
        writer.writeAll(rows.stream().map(x -> x.getStrings().toArray(new String[0])).collect(Collectors.toList()));
    }

    /**
     * Builds a single CSV row from a row of data.
     *
     * @param row List of strings to be converted to a csv row.
     * @return A string representing a single csv row made from the supplied row data.
     */
    protected static String buildCsvRow(List<String> row) throws FbiException {
        StringBuilderWriter stringBuilderWriter = new StringBuilderWriter();
        CSVWriter writer = new CSVWriter(stringBuilderWriter);
        try {
            writer.writeNext(row.toArray(new String[0]));
            // Flushing before reading the builder ensures the buffered row text is present in the
            // result.
            writer.flush();
            writer.close();
        } catch (Exception e) {
            FBLogger.error("Failed to build the CSV file.", e);
            throw new FbiException("Failed to build the CSV file.");
        }

        // The returned row includes the line terminator written by CSVWriter.
        return stringBuilderWriter.getBuilder().toString();
    }

    private CsvBuilder() {

    }
}
