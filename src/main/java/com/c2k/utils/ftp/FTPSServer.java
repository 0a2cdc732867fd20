package com.c2k.utils.ftp;

import java.io.IOException;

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
		// The no-argument FTPSClient uses explicit TLS.
		return new FTPSClient() {
			/** Tras el login protege tambien el canal de datos (PROT P) */
			@Override
			public boolean login(String user, String pass) throws IOException {
				boolean ok = super.login(user, pass);
				if (ok) {
					// PBSZ has to come before PROT. Both run only after a successful login, so
					// later transfers use a protected data channel.
					execPBSZ(0);
					execPROT("P");
				}
				return ok;
			}
		};
	}
}
