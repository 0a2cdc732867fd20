/*
 * Command-line entry point that sets up logging and then picks an action from the second argument.
 * The actions start single- or multi-threaded socket servers, send a request to a running server,
 * process an XML task interface, open Swing panels or print version data. args[0] carries the
 * payload for the chosen action. With one argument it is processed as an interface, and with none
 * either the newest interface file or the panel is used. Failures that reach main are printed to
 * standard output as RESPUESTA XML documents.
 */
package com.c2k.core;

import com.c2k.contextos.DatosSingleton;
import com.c2k.contextos.DocumentosSingleton;
import com.c2k.exceptiones.ExceptionPocoEsperada;
import com.c2k.gui.ServiceControl;
import com.c2k.interfaz.INTERFAZ;
import com.c2k.serilizacion.SerializacionXmlTareas;
import com.c2k.utils.log.Bitacora;
import com.c2k.utils.util.C2KUtilConstantes;
import com.c2k.utils.util.LogConfiguration;
import com.talrerel.C2KProperties;

import java.awt.EventQueue;
import java.io.File;
import java.io.IOException;

import pruebas.PruebasProxy;

public class Ejecucion {

	/**
	 * Running maximum of file timestamps used by getLastModified, where zero means no file has
	 * been seen yet. It is never reset here, so it carries over between calls.
	 */
	public static long lastModifiedDate = 0;
	
	
	public static void main(String[] args) {
		
		try
		{
			// Logging is configured first so every Bitacora call in the branches below uses this
			// setup; the last flag comes from C2KProperties.
			LogConfiguration conf = new LogConfiguration(
					false, 
					C2KUtilConstantes.LOG_FORMATS.DD_MM_YYYY_HH_mm_ss, 
					"C2KLogs", 
					"c2k_log", 
					"c2k_err", 
					new C2KProperties().isUsarlog());
			Bitacora.setConfig(conf);
			Bitacora.configure();
			//1 Iniciar el servidor socket
			//2 Iniciar el servidor socket con traza
			//3 Iniciar el cliente socket
			//4 Prueba de Proxy
			//5 Procesar la interfaz recibida como parametro
			//6 Iniciar Servidor socket multihilo
			//7 Iniciar Servidor socket multihilo con traza
			//8 Procesar la peticion recibida o cerrar el CT
			//9 Iniciar panel C2KTareas
			//10 Iniciar servidor NT
			//11 Iniciar el panel de control del servicio
			//versionJAR Obtener la versión del jar
			if(args.length >= 1)
			{
				// A second argument that matches none of the branches below does nothing and
				// prints nothing.
				if(args.length >= 2)
				{
					if(args[1].equals("1"))
					{
						//PARAMETROS:
						//1 (servSocket)
						try {
							new ServidorSocket(false).start();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					else if(args[1].equals("2"))
					{
						//PARAMETROS:
						//2 (servSocket con traza)
						try {
							new ServidorSocket(true).start();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					else if(args[1].equals("3"))
					{
						//PARAMETROS:
						//3 (clientSocket)
						String respuesta = new ClienteSocket().ejecuta(args[0], 4000);
						// The request in args[0] went to the fixed port 4000, unlike option 8,
						// which reads the port from C2KProperties; the server reply or the error
						// XML is printed.
						System.out.println(respuesta);
					}
					else if(args[1].equals("4"))
					{
						//PARAMETROS:
						//4 (Prueba de Proxy)
						try 
						{
							new PruebasProxy().ejecutaPrueba();
						} catch (IOException e1) {
							e1.printStackTrace();
						} 
					}
					else if(args[1].equals("5"))
					{
						//1 InterfazC2kTareas.xml
						//5 como parametro
						try {
							
							Bitacora.escribeLog("EJECUCION ---  >>> EJECUTANDO OBTENER INTERFAZ...");
							// args[0] goes straight to obtenerINTERFAZ, and the task runs in this
							// process rather than being sent to a server.
							INTERFAZ tarea = new SerializacionXmlTareas().obtenerINTERFAZ(args[0]);
							Bitacora.escribeLog("EJECUCION - INTERFAZ ---  >>> " + tarea.toString());
							String respuesta = new Tareas(false).procesaTarea(tarea, false, false);
							System.out.println(respuesta);
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
					else if(args[1].equals("6"))
					{
						//PARAMETROS:
						//6 (ServidorSocket multihilo)
						try {
							String arg = args[0];
							String sistemalog ="No identificado";
							String usuariolog = "No identificado";
							if(arg.contains("~="))
							{
								// A limit of -1 keeps trailing empty parts, so any argument
								// containing "~=" yields at least two parts; "ventas~=ana" gives
								// system "ventas" and user "ana", and any parts after the second
								// are ignored.
								String [] bitacora = arg.split("~=", -1);
								sistemalog = bitacora[0];
								usuariolog = bitacora[1];
							}
							
							Bitacora.escribeLog(String.format("[CT] Principal (%s - %s) -> Ejecutando CT por demanda", sistemalog, usuariolog));
							
								//false PARAMETRO PARA IMPLEMENTAR LOGS PROPIOS
								new ServidorSocketMultiHilo(false, false).start();
								Bitacora.escribeLog(String.format("[CT] Principal (%s - %s) -> ... OK", sistemalog, usuariolog));
								Bitacora.escribeLog("[CT] Principal -> ...OK");
							
						} catch (Exception e) {
							e.printStackTrace();
							Bitacora.escribeError(e.toString());
						}
					}
					else if(args[1].equals("7"))
					{
						//PARAMETROS:
						//7 (servSocket multihilo con traza)
						try {
							Bitacora.escribeLog("EJECUCION ---  >>> INICIANDO EL SERVIDOR SOCKET CON TRAZA MULTIHILO...");
							new ServidorSocketMultiHilo(true, false).start();
							Bitacora.escribeLog("EJECUCION ---  >>> SERVIDOR SOCKET CON TRAZA MULTIHILO...OK");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					else if(args[1].equals("8"))
					{
						try
						{
							//NO BORRAR
							int port = new C2KProperties().getPuerto();
							String peticion = "";
							String usuariolog = "No identificado";
							String sistemalog = "No identificado";		
							if(args[0].contains("~="))
							{
								// Without a limit, trailing empty parts are dropped, and exactly
								// three parts are required. "ventas~=ana~=cerrar" gives the
								// request "cerrar", while "ventas~=ana" throws and is logged by
								// the catch below.
								String [] sol = args[0].split("~=");
								if(sol.length != 3)
									throw new IllegalArgumentException("Se detecto uso de bitacora con usuario y sistema, "
											+ "Por favor indicar los parametros correctos [sistema, usuario, tarea]");
								sistemalog = sol[0];
								usuariolog = sol[1];
								peticion = sol[2];
							}else
							{
								peticion = args[0];
							}
							Bitacora.escribeLog(String.format("[CT] Principal (%s - %s) -> Ejecutando cliente Socket con parámetro 8. peticion: %s", sistemalog, usuariolog, peticion));
							// "cerrar" is forwarded to the server listening on the configured
							// port; any other request is processed locally as an interface.
							if(peticion.equals("cerrar"))
							{
								Bitacora.escribeLog(String.format("[CT] Principal (%s - %s) -> Peticion para cerrar el CT en el puerto %d", sistemalog, usuariolog, port));
								String respuesta = new ClienteSocket().ejecuta("cerrar", port);
								Bitacora.escribeLog(String.format("[CT] Principal (%s - %s) -> Respuesta del cliente Socket: %s", sistemalog, usuariolog, respuesta));
								System.out.println(respuesta);
							}
							else
							{
								Bitacora.escribeLog(String.format("[CT] Principal (%s - %s) -> Ejecutando interfaz... argumentos:", sistemalog, usuariolog));
								Bitacora.escribeLog(String.format("[CT] Principal (%s - %s) -> args[0]: %s", sistemalog, usuariolog, args[0]));
								Bitacora.escribeLog(String.format("[CT] Principal (%s - %s) -> args[1]: %s", sistemalog, usuariolog, args[1]));
								// A third argument is optional and is logged as empty when absent.
								Bitacora.escribeLog(String.format("[CT] Principal (%s - %s) -> args[2]: %s", sistemalog, usuariolog, args.length > 2 ? args[2] : ""));
								INTERFAZ tarea = new SerializacionXmlTareas().obtenerINTERFAZ(peticion);
								Bitacora.escribeLog("EJECUCION - INTERFAZ ---  >>> " + tarea.toString());
								String respuesta = new Tareas(false).procesaTarea(tarea, false, false);
								Bitacora.escribeLog("[CT] Principal -> Respuesta final del socket cliente:");
								Bitacora.escribeLog("[CT] Principal -> " + respuesta);
								System.out.println(respuesta);
							}
							
						}catch (Exception e) {
							e.printStackTrace();
							Bitacora.escribeError("[CT] Principal -> Error al ejecutar la operación con el argumento 8. Detalle:");
							Bitacora.escribeError("[CT] Principal -> "+e.getMessage());
						}
					}
					else if(args[1].equals("9"))
					{
						//PARAMETROS:
						//9 (Panel C2KTareas)
						EventQueue.invokeLater(new Runnable()
						{
							// invokeLater runs this on the Swing event dispatch thread, so the
							// frame is built there rather than on the main thread.
							public void run()
							{
								
								try
								{
									C2kTareasVersion frame = new C2kTareasVersion();
									frame.setVisible(true);
								}

								catch (Exception e)
								{
									e.printStackTrace();
								}

							}

						});
					}
					else if(args[1].equals("10"))
					{
						//PARAMETROS:
						//10 (ServidorSocket multihilo como servicio NT)
						try {
							Bitacora.escribeLog("[CT] Principal -> Iniciando el CT como servicio");
							// Forces the document singleton to be created before the server
							// starts; the returned instance is not used here.
							DocumentosSingleton.getUnicaInstancia();
							//true PARAMETRO PARA IMPLEMENTAR LOGS PROPIOS
							new ServidorSocketMultiHilo(false, true).start();
							Bitacora.escribeLog("[CT] Principal -> ...OK");
						} catch (Exception e) {
							e.printStackTrace();
							Bitacora.escribeError(e.toString());
						}
					}
					else if(args[1].equals("11"))
					{
						//Corre el panel de control del servicio
						ServiceControl.main(null);
					}
					else if(args[1].equals("versionJAR"))
					{
						// Printed as version, control number and date joined by "~".
						String version = DatosSingleton.getUnicaInstancia().getVersionC2KTareas();
						String nc  = DatosSingleton.getUnicaInstancia().getNumeroControl();
						String fecha = DatosSingleton.getUnicaInstancia().getFechaC2KTareas();
						Bitacora.escribeLog("SE LLAMO LA CONFIGURACIÓN DEL PANEL C2K ->"+version+"~"+nc+"~"+fecha+"<-");
						System.out.println(version+"~"+nc+"~"+fecha);
					}
				}else
				{
					//Un solo parametro: se procesa la interfaz indicada
					INTERFAZ tarea = new SerializacionXmlTareas().obtenerINTERFAZ(args[0]);
					String res = new Tareas(false).procesaTarea(tarea, false, false);
					System.out.println(res);
				}
			}else //No viene ningun parametro , me basare en otro punto de contro
			{
				// With no arguments, the absolute path of a relative file name shows the working
				// directory. Only when it lies inside one fixed workspace folder is the newest
				// file under InterfazC2kTareas processed, with Tareas built with true instead of
				// false.
				if(new File("mava.txt").getAbsolutePath().contains("C:\\Users\\usuario.ejemplo\\Documents\\Workspaces\\Workspace Ejemplo\\Eclipse\\Workspace C2K Tareas")){
					//La intención es que me lea el último archivo que fue editado
					String nombre = getLastModified("InterfazC2kTareas").getAbsolutePath();
					INTERFAZ tarea = new SerializacionXmlTareas().obtenerINTERFAZ(nombre);
					String respuesta = new Tareas(true).procesaTarea(tarea, false, false);
					System.out.println(respuesta);
				}
				else
				{
					//SI NO TRAE NINGUN ARGUMENTO SE CARGA EL PANEL C2KTAREAS
					EventQueue.invokeLater(new Runnable()
					{
						public void run()
						{
							
							try
							{
								C2kTareasVersion frame = new C2kTareasVersion();
								frame.setVisible(true);
							}

							catch (Exception e)
							{
								e.printStackTrace();
							}

						}

					});
				}
			}
		}
		catch(ExceptionPocoEsperada e)
		{
			// The exception wraps another throwable, and that throwable's stack trace and message
			// are what get reported, in a RESPUESTA with error number 0.
			e.getTrows().printStackTrace();
			String mensaje = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" +
            "<RESPUESTA>\n" +
            "    <GENERAL>\n" +
            "        <ERROR proceso=\"Despachador de Tareas\" numero=\"0\" ayuda=\"\">" +
            "No se encuentra el archivo: InterfazC2kTareas.xml, detalle: " +
            e.getTrows().getMessage() + "</ERROR>\n" +
            "    </GENERAL>\n" +
            "</RESPUESTA>\n";
			System.out.println(mensaje);
		}
		catch(Exception e)
		{
			// Catches anything else that escapes main, including failures from the logging setup,
			// the single-argument path and the no-argument path, and prints it as error number 0.
			String mensaje = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" +
					"<RESPUESTA>\n" +
					"    <GENERAL>\n" +
					"        <ERROR proceso=\"Despachador de Tareas\" numero=\"0\" ayuda=\"\">" +
					"No se pudo generar la configuración de C2KLogs, detalle: " +
			e.getMessage() + "</ERROR>\n" +
					"    </GENERAL>\n" +
			"</RESPUESTA>\n";
			System.out.println(mensaje);
		}
		
	}
	
	/**
	 * Recursively searches the tree at path for the most recently modified file, comparing against
	 * the static lastModifiedDate; returns null for an empty directory or when nothing is at least
	 * as new as an earlier maximum.
	 */
	public static File getLastModified(String path)
    {
        File lastFile = null;
       
        File directory = new File(path);
        File[] files = directory.listFiles();
        if(files.length == 0)
        {
        	return lastFile;
        }else
        {
        	for(File filesInFolder: files)
            {
                if(filesInFolder.isDirectory())
                {    
                    // A subdirectory's result is non-null only if it held a file at least as new
                    // as everything seen before, so replacing lastFile keeps the newest. Example:
                    // visiting a (100), sub/c (200) and then b (300) yields b.
                    File encontrado = getLastModified(filesInFolder.getAbsolutePath());
                    if(encontrado != null)
                    	lastFile = encontrado;
                }
                else
                {
                	//IMPORTANTE ESTE ES EL PRIMER ARCHIVO ANTES DE DECLARAR LA FECHA MAXIMA Y COMENZAR COMPARANDO
    				if(lastModifiedDate == 0)
    				{
    					//SE INICIA CON EL PRIMER ARCHIVO QUE CAE COMO EL MAYOR
    					lastModifiedDate = filesInFolder.lastModified();
    					lastFile = filesInFolder;
    				}
    				else
    				{
    					//SE IRAN COMPARANDO FICHEROS Y SE OBTENDRáN LOS QUE SEAN MAYOR O IGUAL PARA QUE SE DEFINAN COMO MAYORES
    					if(filesInFolder.lastModified() >= lastModifiedDate)
    					{
    						// Because the comparison is >=, a tie goes to the file visited last,
    						// and listFiles gives no guaranteed order.
    						lastModifiedDate = filesInFolder.lastModified();
    						lastFile = filesInFolder;
    					}
    				}
                }
            }
        }
        
        return lastFile;       
    }

}
