/*
 * Sends one request line to a server on localhost and returns what the server writes back as a
 * single string. A connection failure or any later error becomes a RESPUESTA XML error document
 * instead of an exception. The socket lives in an instance field that the finally block closes.
 */
package com.c2k.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.Socket;

public class ClienteSocket {

	private Socket cliente = null;
	/**
	 * Holds the most recent connection failure so it can be rethrown once every attempt has
	 * failed.
	 */
	private Exception er = null;
	
	
	public ClienteSocket()
	{
		
	}
	/**
	 * 
	 * Inicia el cliente socket y realiza la peticion recibida por parametro para proceara en el servidor
	 */
	public String ejecuta(String interfaz_peticion, int puerto)
	{
		PrintWriter pw = null; //Para escribir al servidor 
        String resp = "";    //Aqui almaceno la respuesta
        BufferedReader br = null; //Para leer la respuesta del servidor
		try
		{
			
			// Makes up to five attempts and pauses 3 seconds after each failure, including the
			// fifth, so a port with no listener costs about 15 seconds before the error reply.
			for(int i = 0; i < 5; i++)
			{
				try {
					cliente = new Socket("localhost",puerto);
					break;
				}catch (Exception e) {
					er = e;
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
			}
			// The socket is still null only when all five attempts failed, and in that case er is
			// set.
			if(cliente == null)
				throw er;
			//Preparo el sistema de escritura al server
			pw = new PrintWriter(cliente.getOutputStream(),true);
			// Autoflush is on, so println pushes the request to the server at once.
			pw.println(interfaz_peticion);
			
			//Me preparo para leer el ouput
			br = new BufferedReader(new InputStreamReader(cliente.getInputStream()));
			String  thisLine = "";
			//Muestro todo lo que se haya leido
			while ((thisLine = br.readLine()) != null) {
				resp += thisLine;
			}
			return resp;
		}catch (Exception e) {
			// A refused connection gets error number 1100 and any other failure gets 1101; both
			// embed the exception message.
			if(e instanceof ConnectException)
			{
				return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n"+
	                    "<RESPUESTA>\n"+
	                    "    <GENERAL>\n"+
	                    "        <ERROR proceso=\"Despachador de Tareas\" numero=\"1100\" ayuda=\"\">" +
	                    "No se ha logrado conectar con la aplicación C2K Tareas, reintente la operación o puede forzar el cerrado en el icono Ct que se encuentra en la barra de inicio, después cierre el sistema y vuelva a entrar. Ha ocurrido un error: "+e.getMessage()+"</ERROR>\n"+
	                    "    </GENERAL>\n"+
	                    "</RESPUESTA>\n";
			}
			return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n"+
                    "<RESPUESTA>\n"+
                    "    <GENERAL>\n"+
                    "        <ERROR proceso=\"Despachador de Tareas\" numero=\"1101\" ayuda=\"\">" +
                    "Ha ocurrido una excepcion en la conexion con el C2K Tareas, reintente la operación o puede forzar el cerrado en el icono Ct que se encuentra en la barra de inicio, después cierre el sistema y vuelva a entrar. Ha ocurrido un error: "+e.getMessage()+"</ERROR>\n"+
                    "    </GENERAL>\n"+
                    "</RESPUESTA>\n";
		}finally
		{
			// The writer and reader are closed only when a socket was opened.
			if(cliente != null)
			{
				if(!cliente.isClosed())
				{
					try {
						cliente.close();
					} catch (IOException e) {
						
					}
				}
				if(pw != null)
					pw.close();
				if(br != null)
				{
					try {
						br.close();
					} catch (IOException e) {
						
					}
				}
			}
		}
	}
}
