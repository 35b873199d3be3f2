package css.metadata.common_br.wildcard.model;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Big-endian writers of the wildcard bytes and their 16-bit additive checksum.
 */
public class WildcardUtility {

	/**
	 * Writes a single word to the output stream, with the MSB (Most Significant Byte) first
	 * 
	 * @param word
	 *            Individual value to write
	 * @return Output stream passed into this method
	 * @throws IOException
	 */
	public static OutputStream serializeWord(OutputStream stream, int word) throws IOException {
		byte MSB = (byte) ((word & 0xFF00) >> 8);
		byte LSB = (byte) (word & 0x00FF);

		stream.write(MSB);
		stream.write(LSB);

		return stream;
	}

	/**
	 * Writes a single integer to the output stream (MSB first)
	 * 
	 * @param stream
	 *            Stream where the write will go
	 * @param value
	 *            Value to write
	 * @return Stream where data was written
	 * @throws IOException
	 */
	public static OutputStream serializeInteger(OutputStream stream, int value) throws IOException {
		stream.write((value & 0xFF000000) >> 24);
		stream.write((value & 0x00FF0000) >> 16);
		stream.write((value & 0x0000FF00) >> 8);
		stream.write((value & 0x000000FF));
		return stream;
	}

	/**
	 * Computes and returns the checksum value for input data
	 * 
	 * @param data
	 *            Array for which we are going to compute the checksum
	 * @return Checksum for the data stored in the array
	 */
	public static short checksum(byte[] data) {
		short check = 0;

		for (byte element : data)
			check += (0x00FF & element);

		return check;
	}
}
