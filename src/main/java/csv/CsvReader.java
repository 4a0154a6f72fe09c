/*
 * Reads comma-separated records from a character stream, one record per call. Double-quoted fields
 * may contain commas, doubled quotes, backslash escapes and line breaks. readLine supplies
 * physical lines and skips the leading lines once. readRecord joins lines together while a quote
 * is still open.
 */
package csv;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Класс для чтения CSV-файлов
 * 
 */
public final class CsvReader implements Closeable {
	/**
	 * поток для чтения
	 */
	private BufferedReader reader;

	/**
	 * разделитель полей
	 */
	private final char separator;

	/**
	 * символ цитирования
	 */
	private final char quote;

	/**
	 * символ экранирования
	 */
	private final char escape;

	/**
	 * Makes sure the leading lines are skipped only on the first read.
	 */
	private boolean headerSkipped;

	/**
	 * количество строк, пропускаемых в начале потока
	 */
	private int skipLines;

	/**
	 * Becomes false at the end of the stream and stays false, so every later read returns null.
	 */
	private boolean hasMore = true;

	/**
	 * Comma, double quote and backslash are fixed here, and skipLines starts at 0, so no lines are
	 * skipped.
	 */
	public CsvReader(Reader reader) {
		this.reader = new BufferedReader(reader);
		this.separator = ',';
		this.quote = '"';
		this.escape = '\\';
		this.skipLines = 0;
	}

	private String readLine() throws IOException {
		if (!headerSkipped) {
			for (int i = 0; i < skipLines; i++) {
				reader.readLine();
			}
			headerSkipped = true;
		}
		String line = reader.readLine();
		if (line == null) {
			hasMore = false;
		}
		return (hasMore ? line : null);
	}

	/**
	 * 
	 * Считывает запись из потока
	 * 
	 * @return считанные значения или null в том случае, если достигнут конец
	 *         потока
	 * @throws IOException
	 */
	public final String[] readRecord() throws IOException {
		String line = readLine();
		// An empty line still yields one record holding a single empty string.
		if (!hasMore || line == null)
			return null;

		List<String> values = new ArrayList<String>();
		boolean inQuotes = false;
		StringBuilder elem = new StringBuilder(64);
		do {
			if (inQuotes) {
				// A quote still open at line end keeps the line break in the value; if the stream
				// ends there, the partial value is returned.
				elem.append("\n");
				line = readLine();
				if (line == null)
					break;
			}
			for (int i = 0; i < line.length(); i++) {
				char c = line.charAt(i);
				// A backslash escapes only a quote or a backslash, and only inside quotes;
				// elsewhere it is kept literally.
				if (c == escape) {
					boolean nextIsSpecial = inQuotes && line.length() > (i + 1)
							&& (line.charAt(i + 1) == quote || line.charAt(i + 1) == escape);
					if (nextIsSpecial) {
						elem.append(line.charAt(i + 1));
						i++;
					} else {
						elem.append(c);
					}
				} else if (c == quote) {
					boolean nextIsQuote = inQuotes && line.length() > (i + 1) && line.charAt(i + 1) == quote;
					if (nextIsQuote) {
						elem.append(line.charAt(i + 1));
						i++;
					} else {
						inQuotes = !inQuotes;
						// A quote is usually dropped. One at index 3 or later is kept, though it
						// still toggles the state, if neither neighbour is a separator and it is
						// not last on the line. Example: a,"b,c",d gives a, b,c and d.
						if (i > 2 && line.charAt(i - 1) != separator && line.length() > (i + 1)
								&& line.charAt(i + 1) != separator) {
							elem.append(c);
						}
					}
				} else if (c == separator && !inQuotes) {
					String val = elem.toString();
					values.add(val);
					elem = new StringBuilder(64);
				} else {
					elem.append(c);
				}
			}
		} while (inQuotes);
		values.add(elem.toString());
		return values.toArray(new String[0]);
	}

	@Override
	public final void close() throws IOException {
		reader.close();
	}
}
