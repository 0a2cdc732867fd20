package com.c2k.utils.exceptions;

/**
 * Error al trabajar con un servidor FTP, FTPS o SFTP
 */
public class FTPServerException extends Exception {

	private static final long serialVersionUID = 1L;

	public FTPServerException(String mensaje) {
		super(mensaje);
	}
}
