/*
 * Downloads, over one connection per call, the files of a single remote folder into a local
 * folder, optionally filtered by extension. Subclasses change the protocol only by overriding
 * cliente(). The steps run in a fixed order: connect, login, optional passive mode, binary type,
 * change directory, then list and retrieve. The finally block disconnects whenever the connection
 * is still open.
 */
package com.c2k.utils.ftp;

import com.c2k.utils.exceptions.FTPServerException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

/**
 * Cliente FTP: descarga los archivos de una carpeta remota con las extensiones pedidas
 */
public class FTPServer {

	private final String host;
	private final int puerto;
	private final String user;
	private final String pass;

	public FTPServer(String host, int puerto, String user, String pass) {
		this.host = host;
		this.puerto = puerto;
		this.user = user;
		this.pass = pass;
	}

	/**
	 * This hook is called once per download. FTPSServer overrides it to return a TLS client.
	 */
	protected FTPClient cliente() {
		return new FTPClient();
	}

	/**
	 * @param pasivo usar el modo pasivo del servidor
	 */
	public File[] download(String remote_dir, String local_dir, List<String> extensiones, boolean pasivo) throws FTPServerException {
		FTPClient ftp = cliente();
		try {
			ftp.connect(host, puerto);
			if (!ftp.login(user, pass))
				throw new FTPServerException("USUARIO O CONTRASEÑA INCORRECTOS EN " + host);
			if (pasivo)
				ftp.enterLocalPassiveMode();
			ftp.setFileType(FTP.BINARY_FILE_TYPE);
			if (!ftp.changeWorkingDirectory(remote_dir))
				throw new FTPServerException("NO EXISTE LA CARPETA " + remote_dir);
			// A null or empty list downloads every regular file. Extensions are compared without
			// the dot and case-sensitively, so "xml" matches a.xml but not a.XML.
			for (FTPFile f : ftp.listFiles())
				if (f.isFile() && (extensiones == null || extensiones.isEmpty() || extensiones.contains(FilenameUtils.getExtension(f.getName()))))
					try (OutputStream out = new FileOutputStream(new File(local_dir, f.getName()))) {
						if (!ftp.retrieveFile(f.getName(), out))
							throw new FTPServerException("NO SE PUDO DESCARGAR EL ARCHIVO " + f.getName());
					}
			// Returns every entry of the local folder, not only the files fetched by this call.
			// The result is null if local_dir is not a folder.
			return new File(local_dir).listFiles();
		} catch (FTPServerException e) {
			// Rethrown unchanged so the login and folder messages are not wrapped a second time.
			throw e;
		} catch (Exception e) {
			throw new FTPServerException(e.getMessage());
		} finally {
			try {
				if (ftp.isConnected())
					ftp.disconnect();
			} catch (Exception e) {
				// desconexion
			}
		}
	}
}
