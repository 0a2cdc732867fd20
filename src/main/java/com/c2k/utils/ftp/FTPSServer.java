package com.c2k.utils.ftp;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPSClient;

/**
 * Cliente FTPS (FTP sobre TLS explicito)
 */
public class FTPSServer extends FTPServer {

	public FTPSServer(String host, int puerto, String user, String pass) {
		super(host, puerto, user, pass);
	}

	@Override
	protected FTPClient cliente() {
		return new FTPSClient();
	}
}
