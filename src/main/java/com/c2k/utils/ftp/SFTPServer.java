/*
 * Moves files between a local folder and an SFTP server through JSch with password login, checking
 * the server's host key against the known_hosts file under the user's home .ssh folder. Each
 * public method opens its own session and sftp channel, does one job and disconnects in its
 * finally block, so calls share no connection; only the host, port, user and password fields
 * persist between them. download lists a remote directory through downloadFiles and copies
 * matching files locally; the two uploadFiles overloads send a folder's files or one renamed file;
 * removeFile deletes one remote file. Exceptions inside them are printed and rethrown as
 * FTPServerException with the original message.
 */
package com.c2k.utils.ftp;

import com.c2k.utils.exceptions.FTPServerException;
import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.commons.io.FilenameUtils;

/**
 * Contiene los metodos para trabajar con un servidor SFTP
 */
public class SFTPServer implements Serializable {
	private String host;
	private int puerto;
	private String user;
	private String pass;
	/**
	 * Constructor por defecto
	 */
	public SFTPServer() {
		// Defaults to port 22 on localhost with empty credentials, so the connection details must
		// be known before any transfer can log in.
		this.host = "localhost";
		this.puerto = 22;
		this.user = "";
		this.pass = "";
	}
	/**
	 * Constructor que permite definir el host, user y password para la conexion
	 * @param host
	 * @param user
	 * @param pass
	 */
	public SFTPServer(String host, String user, String pass) {
		this.host = host;
		this.puerto = 22;
		this.user = user;
		this.pass = pass;
	}
	/**
	 * Constructor que permite definir el host, puerto, user y password para la conexion
	 * @param host
	 * @param puerto
	 * @param user
	 * @param pass
	 */
	public SFTPServer(String host, int puerto, String user, String pass) {
		this.host = host;
		this.puerto = puerto;
		this.user = user;
		this.pass = pass;
	}
	
	/**
	 * Returns whatever local_dir holds after the transfer, including files that were already
	 * there, not only the ones just downloaded.
	 */
	public File[] download(String remote_dir, String local_dir, List<String> extensiones) throws FTPServerException {
		Session sesion = null;
		Channel canal = null;
		ChannelSftp sftpcanal = null;
		File[] archivos = null;
		JSch sftp = new JSch();
		try {
			if (remote_dir == null || remote_dir.isEmpty())
				throw new FTPServerException("NO SE DEFINIO UNA RUTA DE TRABAJO PARA EL SERVIDOR SFTP");

			// The server's host key is looked up in this file when the session connects.
			sftp.setKnownHosts(System.getProperty("user.home") + File.separator + ".ssh" + File.separator + "known_hosts");
			sesion = sftp.getSession(this.user, this.host, this.puerto);
			sesion.setPassword(this.pass);
			sesion.connect();
			canal = sesion.openChannel("sftp");
			canal.connect();
			sftpcanal = (ChannelSftp) canal;
			System.out.println("CONECTADO AL SERVIDOR SFTP...");
			// The channel must already be connected here; downloadFiles only works on it and
			// leaves closing to the finally block below.
			this.downloadFiles(remote_dir, local_dir, sftpcanal, extensiones);
			// listFiles gives null rather than an array if local_dir is not a directory.
			archivos = new File(local_dir).listFiles();
		} catch(Exception e) {
			System.err.println("ERROR EN LA PRUEBA DEL CLIENTE FTP ---> " +e.toString());
			e.printStackTrace();
			throw new FTPServerException(e.getMessage());
		} finally {
			if (sesion != null && sesion.isConnected()) {
				sesion.disconnect();
				if (canal != null)
					canal.disconnect();
				if (sftpcanal != null)
					sftpcanal.disconnect();
			}
			System.out.println("DESCONECTADO DEL SERVIDOR SFTP...");
		}
		return archivos;
	}

	private void downloadFiles(String remote_dir, String local_dir, ChannelSftp channel, List<String> extensiones) throws FTPServerException {
		try {
			// Changing into remote_dir first makes the ls pattern and each get below relative to
			// it.
			channel.cd(remote_dir);
			@SuppressWarnings("unchecked")
			Vector<ChannelSftp.LsEntry> ls = channel.ls("*");
			String extension = "";
			List<String> files = new ArrayList<>();
			for(ChannelSftp.LsEntry entry : ls) {
				// Only regular entries are copied; subdirectories are skipped, not walked.
				if (entry.getAttrs().isDir())
					continue;
				// FilenameUtils returns the text after the last dot without the dot, and
				// List.contains compares exactly, so filters must be written like "csv":
				// "report.CSV" yields "CSV" and is not matched by "csv".
				extension = FilenameUtils.getExtension(entry.getFilename());
				// A null or empty filter list means every file in the directory is downloaded.
				if (extensiones == null || extensiones.isEmpty())
					files.add(entry.getFilename());
				else {
					if (extensiones.contains(extension))
						files.add(entry.getFilename());
				}
					
			}
			if (!files.isEmpty())
				for (String file : files)
					channel.get(file, new File(local_dir, file).getPath());
			System.out.println("DESCARGA COMPLETA");
		} catch (Exception e) {
			System.err.println("OCURRIO UN ERROR AL DESCARGAR LOS ARCHIVOS");
			e.printStackTrace();
			throw new FTPServerException(e.getMessage());
		}
	}
	/**
	 * 
	 * @param carpeta Nombre de la carpeta local donde estan los archivos
	 * @param dest_dir
	 * @param extensiones
	 * @throws FTPServerException Cuando no se pueden subir los archivos
	 */
	public void uploadFiles(File carpeta, String dest_dir, List<String> extensiones) throws FTPServerException {
		Session sesion = null;
		Channel canal = null;
		ChannelSftp sftpcanal = null;
		File[] archivos = null;
		JSch sftp = new JSch();
		try {
			if (dest_dir == null || dest_dir.isEmpty())
				throw new FTPServerException("DEBE DEFINIR LA RUTA DONDE SE ALMACENARAN LOS ARCHIVOS");
			// The folder must exist and hold at least one entry, checked before any connection is
			// opened.
			if (!carpeta.exists() || carpeta.listFiles().length == 0)
				throw new FTPServerException("NO HAY ARCHIVOS POR SUBIR O NO EXISTE LA CARPETA QUE SE ESTA INTENTANDO PROCESAR");
			// Appends a slash when the path does not already end in '/' or '\', so "/data/in"
			// becomes "/data/in/" while "/data/in/" is kept.
			dest_dir = (dest_dir.charAt(dest_dir.length() - 1) != '/' 
					&& dest_dir.charAt(dest_dir.length() - 1) != '\\') ? dest_dir + "/" : dest_dir;
			sftp.setKnownHosts(System.getProperty("user.home") + File.separator + ".ssh" + File.separator + "known_hosts");
			sesion = sftp.getSession(this.user, this.host, this.puerto);
			sesion.setPassword(this.pass);
			sesion.connect();
			canal = sesion.openChannel("sftp");
			canal.connect();
			sftpcanal = (ChannelSftp) canal;
			// After this cd, a failing path aborts the upload before any file is sent.
			sftpcanal.cd(dest_dir);
			System.out.println("CONECTADO AL SERVIDOR DE ARCHIVOS SFTP..");
			
			archivos = carpeta.listFiles();
			
			if (archivos.length > 0) {
				for (File archivo : archivos) {
					boolean upload = false;
					// Same filter rule as in downloadFiles: no list uploads everything, otherwise
					// the extension must match an entry exactly.
					if (extensiones == null || extensiones.isEmpty()) {
						upload = true;
					} else {
						String extension = FilenameUtils.getExtension(archivo.getName());
						if (extensiones.contains(extension))
							upload = true;
					}
					if (upload) {
						System.out.println("ABSOLUTEPATH: " +archivo.getAbsolutePath());
						// The destination is the directory path itself, so each file lands there
						// under its local name.
						sftpcanal.put(archivo.getAbsolutePath(), dest_dir);
					}
						
				}
				System.out.println("ARCHIVOS SUBIDOS CORRECTAMENTE...");
			} else {
				throw new FTPServerException("NO HAY ARCHIVOS PARA SUBIR");
			}
		} catch(Exception e) {
			System.err.println("OCURRIO UN ERROR AL SUBIR LOS ARCHIVOS AL SERVIDOR SFTP: ");
			System.err.println(e.toString());
			throw new FTPServerException(e.getMessage());
		} finally {
			if (sesion != null)
				sesion.disconnect();
			if (canal != null)
				canal.disconnect();
			if (sftpcanal != null)
				sftpcanal.disconnect();
			System.out.println("DESCONECTADO DEL SERVIDOR SFTP...");
		}
	}
	
	public void uploadFiles(File archivo, String dest_dir, String nombre_archivo) throws FTPServerException {
		Session sesion = null;
		Channel canal = null;
		ChannelSftp sftpcanal = null;
		JSch sftp = new JSch();
		try {
			if (!archivo.exists()) {
				throw new FTPServerException("EL ARCHIVO " +archivo.getAbsolutePath() +" NO EXISTE. VERIFIQUE LA RUTA SI ES NECESARIO.");
			}
			if (dest_dir != null && !dest_dir.isEmpty()) {
				// On Windows this turns backslashes into forward slashes, so "out\reports" becomes
				// "out/reports/" after the slash check below.
				dest_dir = dest_dir.replace(File.separatorChar, '/');
				dest_dir = (dest_dir.charAt(dest_dir.length() - 1) != '/' 
						&& dest_dir.charAt(dest_dir.length() - 1) != '\\') ? dest_dir + "/" : dest_dir;
			}
			sesion = sftp.getSession(this.user, this.host, this.puerto);
			sesion.setPassword(this.pass);
			sftp.setKnownHosts(System.getProperty("user.home") + File.separator + ".ssh" + File.separator + "known_hosts");
			sesion.connect();
			canal = sesion.openChannel("sftp");
			canal.connect();
			sftpcanal = (ChannelSftp) canal;
			// With no destination the file goes to the session's starting directory.
			if (dest_dir != null && !dest_dir.isEmpty())
				sftpcanal.cd(dest_dir);
			System.out.println("CONECTADO AL SERVIDOR DE ARCHIVOS SFTP..");
			System.out.println("ABSOLUTEPATH: " +archivo.getAbsolutePath());
			String extension = FilenameUtils.getExtension(archivo.getName());
			// The remote name keeps the local extension but swaps the base name: local "data.xml"
			// with nombre_archivo "F001" is stored as "F001.xml".
			String remote_file = nombre_archivo +"." +extension;
			sftpcanal.put(archivo.getAbsolutePath(), remote_file);
			System.out.println("ARCHIVOS SUBIDOS CORRECTAMENTE...");
		} catch(Exception e) {
			System.err.println("OCURRIO UN ERROR AL SUBIR LOS ARCHIVOS AL SERVIDOR SFTP: ");
			System.err.println(e.toString());
			throw new FTPServerException(e.getMessage());
		} finally {
			if (sesion != null)
				sesion.disconnect();
			if (canal != null)
				canal.disconnect();
			if (sftpcanal != null)
				sftpcanal.disconnect();
			System.out.println("DESCONECTADO DEL SERVIDOR SFTP...");
		}
	}
	
	public void removeFile(String dest_dir, File archivo) throws FTPServerException {
		Session sesion = null;
		Channel canal = null;
		ChannelSftp sftpcanal = null;
		JSch sftp = new JSch();
		try {
			if (dest_dir != null && !dest_dir.isEmpty()) {
				dest_dir = dest_dir.replace(File.separatorChar, '/');
				dest_dir = (dest_dir.charAt(dest_dir.length() - 1) != '/' 
						&& dest_dir.charAt(dest_dir.length() - 1) != '\\') ? dest_dir + "/" : dest_dir;
			}
			sesion = sftp.getSession(this.user, this.host, this.puerto);
			sesion.setPassword(this.pass);
			sftp.setKnownHosts(System.getProperty("user.home") + File.separator + ".ssh" + File.separator + "known_hosts");
			sesion.connect();
			canal = sesion.openChannel("sftp");
			canal.connect();
			sftpcanal = (ChannelSftp) canal;
			if (dest_dir != null && !dest_dir.isEmpty())
				sftpcanal.cd(dest_dir);
			System.out.println("CONECTADO AL SERVIDOR DE ARCHIVOS SFTP..");
			System.out.println("CURRENT DIR -> " +sftpcanal.pwd());
			System.out.println("FILE TO REMOVE -> " +archivo.getName());
			// Only the local file's name is used, so the file removed is the one with that name in
			// dest_dir, or in the login directory when dest_dir is empty.
			sftpcanal.rm(archivo.getName());
			System.out.println("ARCHIVO ELIMINADO CORRECTAMENTE...");
		} catch(Exception e) {
			System.err.println("OCURRIO UN ERROR AL ELIMINAR LOS ARCHIVOS AL SERVIDOR SFTP: ");
			System.err.println(e.toString());
			throw new FTPServerException(e.getMessage());
		} finally {
			if (sesion != null)
				sesion.disconnect();
			if (canal != null)
				canal.disconnect();
			if (sftpcanal != null)
				sftpcanal.disconnect();
			System.out.println("DESCONECTADO DEL SERVIDOR SFTP...");
		}
	}
}
