package cn.sharesdk.twitter;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Reads a file chunk by chunk through memory-mapped regions. Each read maps the next region of at
 * most chunkSize bytes; getArray gives the bytes of the chunk last read.
 */
public class MappedFileReader {
	private final String path;
	private final int chunkSize;
	private long position;
	private byte[] array;

	public MappedFileReader(String path, int chunkSize) {
		this.path = path;
		this.chunkSize = chunkSize;
	}

	/** Reads the next chunk; returns its length, or -1 at the end of the file. */
	public int read() throws IOException {
		FileInputStream in = new FileInputStream(path);
		try {
			FileChannel channel = in.getChannel();
			long left = channel.size() - position;
			if (left <= 0) {
				array = null;
				return -1;
			}
			int count = (int) Math.min(chunkSize, left);
			MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_ONLY, position, count);
			array = new byte[count];
			buffer.get(array);
			position += count;
			return count;
		} finally {
			in.close();
		}
	}

	public byte[] getArray() {
		return array;
	}
}
