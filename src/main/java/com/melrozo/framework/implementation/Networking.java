/*
 * Holds a peer socket; sendMessage throws IllegalStateException while no socket is set.
 */
package com.melrozo.framework.implementation;

import java.net.Socket;

public class Networking {
	private Socket p2pSocket;
	
	public void establishConnection(){
	}
	
	public void sendMessage(String msg){
		if(p2pSocket == null){
			throw new IllegalStateException("Connection not established yet.");
		}
		
	}
}
