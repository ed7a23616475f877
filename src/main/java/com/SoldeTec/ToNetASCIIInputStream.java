/*
 * Wraps an input stream and converts line endings to NETASCII as bytes are read. A '\n' not
 * preceded by '\r' comes out as "\r\n", while existing "\r\n" pairs and lone '\r' bytes pass
 * through unchanged. The single-byte read() does all the conversion, and the array reads only loop
 * over it.
 */
package com.SoldeTec;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ToNetASCIIInputStream extends FilterInputStream {

	private static final int __LAST_WAS_CR	= 1;
    private static final int __LAST_WAS_NL	= 2;
    private static final int __NOTHING_SPECIAL	= 0;
	
	/**
	 * Holds one of the three constants above; __LAST_WAS_NL means a '\r' was already returned for
	 * a bare '\n', and that '\n' is still owed.
	 */
	private int __status;

    public ToNetASCIIInputStream(InputStream input){
		super(input);
		__status = __NOTHING_SPECIAL;
    }
	
    @Override
    public int read () throws IOException {
		int ch;
	
		// The owed '\n' is returned without reading from the wrapped stream, so the input "a\nb"
		// reads as a, \r, \n, b.
		if (__status == __LAST_WAS_NL) {
			__status = __NOTHING_SPECIAL;
			return '\n';
		}
		
		ch = in.read();
	
		switch (ch) {
		case '\n':
			// After a '\r' the '\n' falls through unchanged, so "\r\n" is never doubled into
			// "\r\r\n".
			if (__status != __LAST_WAS_CR) {
				__status = __LAST_WAS_NL;
				return '\r';
			}
			break;
		case '\r':
			__status = __LAST_WAS_CR;
			return '\r';
		}
		
		__status = __NOTHING_SPECIAL;
		return ch;
    }

    @Override
    public int read (byte[] buffer) throws IOException {
		return read(buffer, 0, buffer.length);
    }
	
    @Override
    public int read (byte[] buffer, int offset, int length) throws IOException {
		int ch;
		int off;
		
		if (length < 1) {
			return 0;
		}

		// Only attempt to read into the buffer the minimum of the length
		// and the number available so as not to cause a block to wait
		// for more input.
		
		ch = available();
		
		// The length is capped at available() but kept at 1 or more. With length 10 and 3 bytes
		// available, at most 3 bytes are copied, and the first read() may still block for one
		// byte.
		if (length > ch) {
			length = ch;
		}
		if (length < 1) {
			length = 1;
		}
		
		if ((ch = read()) == -1) {
			return -1;
		}
	
		off = offset;
	
		do {
			buffer[offset++] = (byte) ch;
		} while (--length > 0 && (ch = read()) != -1);
	
		return (offset - off);
    }
	
    @Override 
	public int available() throws IOException {
		int ch;
	
		ch = in.available();
	
		// A pending '\n' is counted even though it is not yet in the wrapped stream.
		return ((__status == __LAST_WAS_NL) ? ch + 1 : ch);
    }
	
    @Override
    public boolean markSupported() {
		return false;
    }
}
