package css.metadata.convbr.wildcard.model;

import css.core.util.CssLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.regex.Pattern;

public class WinRssCodeplugParser {

	private static final int WILDCARDS_EXPANDED_BIT = 0x08;

	private static final CssLogger LOG = CssLogger.getCssLogger(WinRssCodeplugParser.class);

	/**
	 * Extracts the wildcard section, the lines between the wildcard header and the terminator.
	 * 
	 * @param reader
	 * @return the contents of the wildcards, stripped of comment lines and lacking the terminator
	 *         'S804000000FB'
	 * @throws CodePlugParseError
	 *             if the section is missing or not terminated
	 */
	static String getWildCardSection(Reader reader) throws CodePlugParseError {

		final String METHOD = "getWildCardReader";
		LOG.enter(METHOD);

		boolean foundWCtable = false;
		BufferedReader buff = new BufferedReader(reader);
		StringWriter sw = new StringWriter();
		String inputline = "";

		try {
			// This loop consumes lines up to and including the header. If no header is found, the
			// input is exhausted and the missing-terminator error is raised below.
			while (buff.ready()) {
				inputline = buff.readLine();
				if (inputline == null) {
					break;
				}
				if (getWildCardHeaderPattern().matcher(inputline).matches()) {
					break;
				}
			}
			while (buff.ready()) {
				inputline = buff.readLine();
				if (inputline == null) {
					break;
				}

				// strip comment lines
				if (getCommentPattern().matcher(inputline).matches()) {
					continue;
				}

				if (getWildCardTerminatorPattern().matcher(inputline).matches()) {
					foundWCtable = true;
					break;
				}

				// The terminator line is never included, and every kept line ends with "\n".
				sw.write(inputline);
				sw.write("\n");
			}
		} catch (IOException e) {
			throw new CodePlugParseError(String.format("Error parsing code plug file: %s", e.toString()), e);
		}

		if (!foundWCtable) {
			throw new CodePlugParseError("Wild Card section missing or not terminated properly");
		}

		LOG.exit(METHOD);
		return sw.toString();
	}

	static Pattern getWildCardHeaderPattern() {
		// the header we look for, denoting beginning of wildcards:
		// "// WILDCARD VERSION 14 99"
		return Pattern.compile("\\s*//\\s+WILDCARD\\s+VERSION\\s+\\d{2}\\s+\\d{2}\\s*");
	}

	static Pattern getCommentPattern() {
		return Pattern.compile("\\s*//.*\\n?");
	}

	static Pattern getWildCardTerminatorPattern() {
		// terminator for wildcard section
		return Pattern.compile("\\s*S804000000FB\\s*\\n?");
	}

	public static InputStream getWildCardInput(Reader reader) throws IOException, CodePlugParseError {
		String WCSection = getWildCardSection(reader);
		StringReader wcreader = new StringReader(WCSection);
		return new CodePlugInputStream(wcreader);
	}

	/**
	 * Determines if expanded wildcards mode is set in plug file.
	 * 
	 * @param reader
	 * @return true if the expanded wildcards bit is set
	 */
	public static boolean isWildcardsModeExpanded(Reader reader) throws IOException {
		// The 166-value offset counts from the reader's current position.
		CodePlugInputStream io = new CodePlugInputStream(reader);

		// skip the 166 bytes that precede the mode flags
		int[] skipset = new int[1000];
		for (int i = 0; i < 166; i++) {
			skipset[i] = io.read();
		}

		// Only bit 0x08 of the 167th value read decides the mode.
		return (0 != (io.read() & WILDCARDS_EXPANDED_BIT));
	}

}
