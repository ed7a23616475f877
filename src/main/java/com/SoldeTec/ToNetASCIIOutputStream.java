/*
 * Wraps an output stream and converts line endings to NETASCII as bytes are written. A '\n' not
 * preceded by '\r' is written as "\r\n", while other bytes pass through unchanged. The array
 * writes send each byte through write(int), which alone keeps the CR flag.
 */
package com.SoldeTec;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ToNetASCIIOutputStream extends FilterOutputStream {
	
	/**
	 * Is true only when the last byte written was '\r', so a following '\n' gets no extra '\r'.
	 */
	private boolean __lastWasCR;
	
    public ToNetASCIIOutputStream(OutputStream output) {
		super(output);
		__lastWasCR = false;
    }

    @Override
    public synchronized void write(int ch) throws IOException {
		switch (ch) {
		case '\n':
			if (!__lastWasCR) {
				out.write('\r');
			}
			__lastWasCR = false;
			out.write('\n');
			return;
		case '\r':
			__lastWasCR = true;
			out.write('\r');
			return;
		default:
			__lastWasCR = false;
			out.write(ch);
			return;
		}
    }
	
    @Override
    public synchronized void write(byte[] buffer) throws IOException {
		write(buffer, 0, buffer.length);
    }
	
    @Override
    public synchronized void write(byte[] buffer, int offset, int length) throws IOException {
		while(length-- > 0){
			write(buffer[offset++]);
		}
    }
}
