/*
 * Builds a TFTP write request by passing the fixed opcode 2 to the request base class, either from
 * separate fields or from a received datagram.
 */
package com.SoldeTec;

import java.net.DatagramPacket;
import java.net.InetAddress;

public final class TFTPWriteRequestPacket extends TFTPRequestPacket {

    // opcode 2 identifies a write request
    public TFTPWriteRequestPacket (InetAddress address, int port,
								   String filename, int mode){
		super(address, port, 2, filename, mode);
    }

    TFTPWriteRequestPacket(DatagramPacket datagram) throws TFTPPacketException {
		super(2, datagram);
    }
	
}
