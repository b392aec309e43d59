package com.lantezo.client.utils;

/**
 * Standard alphabet with '=' padding. The strict decoders require a length that is a multiple of
 * 4.
 */
public class Base64 {
	private static final String lineSeparator = System
			.getProperty("line.separator");
	/**
	 * Index is the 6-bit value: 0-25 are A-Z, 26-51 are a-z, 52-61 are 0-9, then '+' and '/'.
	 */
	private static char[] base64Chars;
	static {
		base64Chars = new char[64];
		for (char c = 'A'; c <= 'Z'; c++)
			base64Chars[c - 'A'] = c;
		for (char c = 'a'; c <= 'z'; c++)
			base64Chars[(c - 'a') + 26] = c;
		for (char c = '0'; c <= '9'; c++)
			base64Chars[(c - '0') + 52] = c;
		base64Chars[62] = '+';
		base64Chars[63] = '/';
	}

	/**
	 * 128 entries cover ASCII. -1 marks any character outside the alphabet, including '='.
	 */
	private static byte[] decodeTable;
	static {
		decodeTable = new byte[128];
		for (int c = 0; c < decodeTable.length; c++) {
			decodeTable[c] = -1;
		}

		// Relies on base64Chars being filled by the block above. Static initializers run in source
		// order.
		for (int c = 0; c < base64Chars.length; c++) {
			decodeTable[base64Chars[c]] = (byte) c;
		}
	}

	/**
	 * Encodes a string, using {@link java.lang.String#getBytes()}
	 * 
	 * @param s
	 * @return s encoded as a Base64 string
	 */
	public static String encodeString(String s) {
		return new String(encodeToChars(s.getBytes()));
	}

	/**
	 * Encodes a byte array into Base64 in chunks. Each group of 3 bytes is
	 * encoded to four printable characters. The system line separator is
	 * appended after every 76 characters of output and after the last line.
	 * 
	 * @param input
	 *            the byte array to encode.
	 * @return the Base64 encoded string.
	 */
	public static String encodeChunked(byte[] input) {
		return Base64.encodeChunked(input, 0, input.length, 76, lineSeparator);
	}

	public static String encodeChunked(byte[] input, int position, int length,
			int charsBeforeNewline, String separator) {
		// Input bytes per line. For example, 76 chars * 3 / 4 = 57 bytes. Widths below 2 give 0
		// and are rejected.
		final int maxOutputSize = charsBeforeNewline * 3 / 4;
		if (maxOutputSize <= 0) {
			throw new IllegalArgumentException();
		}

		// Ceiling division. For example, 100 bytes at 57 per line gives 2 lines, each followed by
		// the separator. Empty input gives an empty string.
		final int numLines = (length + maxOutputSize - 1) / maxOutputSize;
		final int simpleEncodingLength = (length + 2) / 3 * 4;
		final int encodedLength = simpleEncodingLength + numLines
				* separator.length();
		final StringBuilder sb = new StringBuilder(encodedLength);

		int p;
		int outputSize;

		// Each chunk is encoded on its own. With 57-byte chunks, only the last chunk can end in
		// '='.
		for (p = 0; p < length; p += outputSize) {
			outputSize = Math.min(length - p, maxOutputSize);
			sb.append(encodeToChars(input, position + p, outputSize));
			sb.append(separator);
		}

		return sb.toString();
	}

	/**
	 * Encodes a byte array into Base64 format. No blanks or line breaks are
	 * inserted in the output.
	 * 
	 * @param input
	 *            an array containing the data bytes to be encoded.
	 * @return A character array with the Base64 encoded data.
	 */
	public static char[] encodeToChars(byte[] input) {
		return encodeToChars(input, 0, input.length);
	}

	public static char[] encodeToChars(byte[] input, int length) {
		return encodeToChars(input, 0, length);
	}

	public static char[] encodeToChars(byte[] input, int position, int length) {

		// Base 64 encoding converts three bytes to four symbols. Round up to
		// compute the encoded length:
		final int paddedLength = length * 4;
		// Count of non-padding chars, which is ceil(length * 4 / 3). For example, 4 bytes give 6
		// data chars, while encodedLength is 8, so the last two become '='.
		final int simpleEncodingLength = (paddedLength + 2) / 3;

		// Add in final padding bytes:
		final int encodedLength = (length + 2) / 3 * 4;

		char[] output = new char[encodedLength];
		int group;
		int i = position;
		final int end = length + position;
		int j = 0;
		while (i < end) {
			// & 0xff keeps negative bytes from sign-extending. Missing trailing bytes count as
			// zero.
			group = (input[i++] & 0xff) << 24;
			group |= (i < end ? (input[i++] & 0xff) : 0) << 16;
			group |= (i < end ? (input[i++] & 0xff) : 0) << 8;

			// >>> brings in zeros, so the top 6 bits index correctly even when the group is
			// negative after << 24.
			output[j++] = base64Chars[(group >>> 26)];
			output[j++] = base64Chars[((group >>> 20) & 0x3f)];
			output[j] = (j < simpleEncodingLength) ? base64Chars[((group >>> 14) & 0x3f)]
					: '=';
			j++;
			output[j] = (j < simpleEncodingLength) ? base64Chars[((group >>> 8) & 0x3f)]
					: '=';
			j++;
		}
		return output;
	}

	/**
	 * Decodes a Base64 encoded string into a String, using the platform's
	 * default charset.
	 * 
	 * @param s
	 *            is the string to decode.
	 * @return s decoded as a ordinary string
	 */
	public static String decodeString(String s) {
		return new String(decodeToBytes(s));
	}

	/**
	 * Skips space, CR, LF and tab, then pads with '=' to a multiple of 4 so the strict decoder
	 * accepts the input. The strict decoder strips trailing '=', so the pads add no data.
	 */
	public static byte[] decodeLenient(String s) {
		// Three extra slots are enough, because at most three pad chars are ever added.
		char[] sbuffer = new char[s.length() + 3];
		int sindex = 0;
		int slength = 0;
		for (; sindex < s.length(); sindex++) {
			char c = s.charAt(sindex);
			// Ignore line breaks and whitespace
			if (c == ' ' || c == '\r' || c == '\n' || c == '\t')
				continue;
			sbuffer[slength++] = c;
		}
		while ((slength % 4) != 0) {
			sbuffer[slength++] = '=';
		}
		return decodeToBytes(sbuffer, 0, slength);
	}

	/**
	 * Decodes a Base64-encoded string into a byte array.
	 * 
	 * @param s
	 *            is the string to decode.
	 * @return s decoded and written into a byte array.
	 * @throws IllegalArgumentException
	 *             if the string contains any character that is not a valid
	 *             Base64 alphabet character or if its length is not a
	 *             multiple of 4.
	 */
	public static byte[] decodeToBytes(String s) {
		return decodeToBytes(s.toCharArray());
	}

	/**
	 * Decodes a Base64 encoded character array into a byte array.
	 * 
	 * @param sbuffer
	 *            The character array that holds the Base64 encoding.
	 * @return the decoded data in a byte array.
	 * @throws IllegalArgumentException
	 *             if the array contains any character that is not a valid
	 *             Base64 alphabet character or if its length is not a
	 *             multiple of 4.
	 */
	public static byte[] decodeToBytes(char[] sbuffer) {
		return decodeToBytes(sbuffer, 0, sbuffer.length);
	}

	public static byte[] decodeToBytes(char[] sbuffer, int position, int length) {
		if ((length % 4) != 0) {
			throw new IllegalArgumentException(
					"Length of Base64 encoded input string is not a multiple of 4.");
		}
		// Trailing '=' are stripped before sizing. For example, 8 chars ending in one '=' leave 7
		// chars, giving 7 * 3 / 4 = 5 bytes.
		while (length > 0 && sbuffer[position + length - 1] == '=') {
			length--;
		}

		// The approximate length
		final int approxLength = (length * 3) / 4;
		final byte[] output = new byte[approxLength];
		int outIndex = 0;
		int i = position;
		final int end = position + length;
		while (i < end) {
			final char c1 = sbuffer[i++];
			final char c2 = sbuffer[i++];
			final char c3;
			final char c4;
			// A final group of 3 chars is completed with 'A' (value 0). Bytes beyond output.length
			// are dropped by the checks below.
			if (i < end) {
				c3 = sbuffer[i++];
			} else {
				c3 = 'A';
			}
			if (i < end) {
				c4 = sbuffer[i++];
			} else {
				c4 = 'A';
			}
			// Chars above 127 would index past the 128-entry table, so they are rejected here
			// instead.
			if (c1 <= 127 && c2 <= 127 && c3 <= 127 && c4 <= 127) {
				final byte b1 = decodeTable[c1];
				final byte b2 = decodeTable[c2];
				final byte b3 = decodeTable[c3];
				final byte b4 = decodeTable[c4];

				if (b1 < 0 || b2 < 0 || b3 < 0 || b4 < 0) {
					throw new IllegalArgumentException(
							"Illegal character in Base64 encoded data.");
				}

				// Rebuilds three bytes from four 6-bit values. The values are 0-63, so the shifts
				// never see a sign bit.
				int i0 = b1 << 2 | b2 >>> 4;
				int i1 = (b2 & 0xf) << 4 | b3 >>> 2;
				int i2 = (b3 & 3) << 6 | b4;
				output[outIndex++] = (byte) i0;

				if (outIndex < output.length) {
					output[outIndex++] = (byte) i1;
				}

				if (outIndex < output.length) {
					output[outIndex++] = (byte) i2;
				}
			} else {
				throw new IllegalArgumentException(
						"Illegal character in Base64 encoded data.");
			}
		}

		return output;
	}

	/**
	 * No instances. All members are static.
	 */
	private Base64() {
	}
}
