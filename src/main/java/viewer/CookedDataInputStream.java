package viewer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

// Reads the map files, whose every value is a 4-byte little-endian integer.
public class CookedDataInputStream extends DataInputStream {

	public CookedDataInputStream(InputStream in) {
		super(in);
	}

	public int readCookedLong() throws IOException {
		// DataInputStream reads big-endian and the files are little-endian, so the four bytes are
		// swapped back.
		return Integer.reverseBytes(readInt());
	}

	public long readCookedUnsigned() throws IOException {
		// The mask keeps large counts positive: the bytes ff ff ff ff give 4294967295, not -1.
		return readCookedLong()&0xffffffffL;
	}
}
