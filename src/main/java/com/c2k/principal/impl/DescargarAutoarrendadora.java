/*
 * Downloads TAR files from a remote SFTP folder and hands them to an external processor that
 * returns a list of processed files and a list of unprocessed ones. When a secondary folder is
 * configured, each processed file is then removed from the server and copied into that folder. The
 * counts go back in a RESPUESTA. Failures are not thrown; they are turned into error messages on
 * that same response. The optional progress dialog is advanced at each stage and once more in
 * finally.
 */
package com.c2k.principal.impl;

import com.pribenex.core.Ejecuta;
import com.c2k.core.BarraProgreso;
import com.c2k.data.DataGenerar;
import com.c2k.dic.conexiones.CONEXION;
import com.c2k.encripta.ChuyCifrado;
import com.c2k.exceptiones.ArmaMsjException;
import com.c2k.exceptiones.ExceptionPocoEsperada;
import com.c2k.interfaz.respuesta.RESPUESTA;
import com.c2k.utils.files.FileHandlings;
import com.c2k.utils.ftp.SFTPServer;
import com.c2k.utils.log.Bitacora;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DescargarAutoarrendadora implements TareaDescargarInterface{

	@Override
	public RESPUESTA ejecutar(DataGenerar tarea, CONEXION con, BarraProgreso dialog, boolean imprimirTraza) {
		RESPUESTA respuesta = new RESPUESTA();
		float totDoc = 0;
		int i = 0;
		try {
			FileHandlings fh=new FileHandlings();
			List<String> extensiones=new ArrayList<String>();
			extensiones.add("tar");
			
			// The dialog is optional; every progress step checks it for null before adding to
			// avance.
			if(dialog!=null) {
				dialog.avance=dialog.avance+2;
			}
			// The stored receptor password goes through EDC2K2 before it is used for the SFTP
			// login; host, port and user are logged below but the password is not.
			String pass=new ChuyCifrado().EDC2K2(tarea.getPassReceptor(), false);
			SFTPServer server=new SFTPServer(con.getHost(), con.getPuerto(), tarea.getUsuario(), pass);
			Bitacora.escribeLog("HOST->"+con.getHost()+"<-");
			Bitacora.escribeLog("PUERTO->"+con.getPuerto()+"<-");
			Bitacora.escribeLog("USUARIO->"+tarea.getUsuario()+"<-");
			Ejecuta exe = new Ejecuta();
			Bitacora.escribeLog("CARPETA DONDE DESCARGO ARCHIVOS ->"+con.getUrl().trim()+"<-");
			Bitacora.escribeLog("CARPETA PARA SUBIR ARCHIVOS ->"+tarea.getCarpeta_csv()+"<-");
				// The remote folder path is trimmed before use; in the returned map the key holds
				// the processed files and the value holds the unprocessed ones.
				Map<List<File>, List<File>> mapaTars = exe.descargarYProcesarTARS(con.getUrl().trim(), server, tarea.getCarpeta_csv(), false);
				List<File> ok = new ArrayList<File>();
				List<File> err = new ArrayList<File>();
				
				if(dialog!=null) {
					dialog.avance=dialog.avance+2;
				}
				
				// Only the last entry's lists survive this loop; an empty map leaves both lists
				// empty, which leads to the alert branch below.
				for (Map.Entry<List<File>, List<File>> entry : mapaTars.entrySet()) {
					ok = entry.getKey();
					err = entry.getValue();
				}
				
				if(dialog!=null) {
					dialog.avance=dialog.avance+3;
				}
				
				if(!ok.isEmpty() || !err.isEmpty()) {
					
					if(dialog!=null) {
						dialog.avance=dialog.avance+2;
					}
					
					// Files are removed remotely and copied only when urlext1 is set; otherwise
					// they stay on the server and are only counted.
					for(File f : ok) {
						/*se borra del servidor y se copia a la carpeta destino*/
						if(con.getUrlext1()!=null && !con.getUrlext1().isEmpty()) {
							server.removeFile(con.getUrl().trim(), f);
							fh.copyFilesFromTo(f,	new File(con.getUrlext1()));
						}
					}
					
					respuesta.getDATA().setSaldo("true");
					// With 3 processed and 1 unprocessed this reads "Se procesaron 3 archivos XML,
					// y no se procesaron 1".
					respuesta.getDATA().setValue("Se procesaron "+ok.size()+" archivos XML, y no se procesaron "+err.size());
				} else {
					respuesta.getGENERAL().setALERTA("No se descargaron archivos TAR. o el directorio esta vacio");
				}
			
				if(dialog!=null) {
					dialog.avance=dialog.avance+4;
				}
			
			return respuesta;
		}catch (ExceptionPocoEsperada e) {
		
			if(imprimirTraza) {
				if(e.getTrows()!=null)
					e.getTrows().printStackTrace();
				else
					e.printStackTrace();
			}
			
			respuesta.getGENERAL()
					.setERROR(new ArmaMsjException().armaMsjError(e.getClvError(),e.getInfoError(),
							 "[TareaDescargar] - Autoarrendadora -> ExceptionPocoEsperada"));
			return respuesta;
		}catch(IllegalArgumentException e) {
			// Argument errors get code -1 and never print a stack trace, whatever imprimirTraza
			// says.
			respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError(-1, e.getMessage(),"[TareaDescargar] - Autoarrendadora -> ExcepcionFTP"));
			return respuesta;
		}catch(Exception e) {
			
			if(imprimirTraza)
				e.printStackTrace();
			
			respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError(0, e.getMessage(), "[TareaDescargar] - Autoarrendadora -> Excepcion generica: "+e.toString()));
			return respuesta;
		}finally {
			if(dialog!=null) {
				// Runs after every return path; with totDoc and i still 0, this adds nothing to
				// avance and sets docActual to 1.
				dialog.avance=(int) (dialog.avance + totDoc/2);
				dialog.docActual=i +1;
			}
		}
	}
	
}
