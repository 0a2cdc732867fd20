/*
 * Gives every task one shared way to turn its response object into the XML text handed back to
 * callers. Each construyeIni overload passes the response to SerializacionXmlTareas and returns
 * its result; if serialization throws, it builds a small RESPUESTA/GENERAL/ERROR document by hand
 * instead, so serialization failures come back as XML rather than as an exception. Subclasses fill
 * a response of one of the three types and call the matching overload from their own
 * construyeIni().
 */
package com.c2k.principal;

import com.c2k.exceptiones.ExceptionPocoEsperada;
import com.c2k.interfaz.respuesta.RESPUESTA;
import com.c2k.interfaz.respuesta.RESPUESTAALTARFC;
import com.c2k.interfaz.respuesta.RESPUESTAPAGONOMINA;
import com.c2k.serilizacion.SerializacionXmlTareas;

import org.apache.commons.text.StringEscapeUtils;

/**
 * Esta clase implementa los metodos comunes a todas las tareas
 */
public abstract class ImplementsTarCom implements TareasComunes 
{
	/**
	 * Plain values kept for callers and subclasses through the getters and setters at the end of
	 * the class.
	 */
	protected String sistemalog;
	protected String usuariolog;
	
	public ImplementsTarCom() {}
	
	/**
	 * Java picks the overload by the argument's static type, so a value declared as RESPUESTA
	 * lands here even if it is a more specific object.
	 */
	@Override
	public String construyeIni(RESPUESTA respuesta) 
	{
		try 
		{
			return new SerializacionXmlTareas().SerializaRespuesta(respuesta);
		} 
		catch (Exception ex) 
		{
			// An ExceptionPocoEsperada gets a fixed message that carries no detail from the
			// exception; any other exception falls to the branch that embeds its own message.
			if(ex instanceof ExceptionPocoEsperada)
			{
				return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
				"<RESPUESTA>" +
						"\t<GENERAL>" +
						    "\t\t<ERROR numero=\"0\" ayuda=\"\" " + 
						    "proceso=\"Serializacion\">Error 0: No se ha podido completar el proceso debido a que no fue posible Serializar " +
						    "la respuesta, intentelo de nuevo o Comuniquese a Empresa Ejemplo al 00000000 o envíe un correo electrónico a " +
						    "soporte@soporte.example especificando el problema</ERROR>" +
						"\t</GENERAL>" +
				"</RESPUESTA>";
			}
			else
			{
				return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
				"<RESPUESTA>" +
						"\t<GENERAL>" +
				    "\t\t<ERROR numero=\"0\" ayuda=\"\" " + 
				    "proceso=\"Serializacion\">Error -1: " + StringEscapeUtils.escapeXml10(ex.getMessage()) +"</ERROR>" +
						"\t</GENERAL>" +
				"</RESPUESTA>";		
			}
		}
	}
	
	/**
	 * Same serialization and fallback rules as the RESPUESTA overload, applied to a
	 * RESPUESTAALTARFC.
	 */
	@Override
	public String construyeIni(RESPUESTAALTARFC respuesta) 
	{
		try 
		{
			return new SerializacionXmlTareas().SerializaRespuesta(respuesta);
		} 
		catch (Exception ex) 
		{
			if(ex instanceof ExceptionPocoEsperada)
			{
				return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
				"<RESPUESTA>" +
						"\t<GENERAL>" +
						    "\t\t<ERROR numero=\"0\" ayuda=\"\" " + 
						    "proceso=\"Serializacion\">Error 0: No se ha podido completar el proceso debido a que no fue posible Serializar " +
						    "la respuesta, intentelo de nuevo o Comuniquese a Empresa Ejemplo al 00000000 o envíe un correo electrónico a " +
						    "soporte@soporte.example especificando el problema</ERROR>" +
						"\t</GENERAL>" +
				"</RESPUESTA>";
			}
			else
			{
				return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
				"<RESPUESTA>" +
						"\t<GENERAL>" +
				    "\t\t<ERROR numero=\"0\" ayuda=\"\" " + 
				    "proceso=\"Serializacion\">Error -1: " + StringEscapeUtils.escapeXml10(ex.getMessage()) +"</ERROR>" +
						"\t</GENERAL>" +
				"</RESPUESTA>";		
			}
		}
	}
	
	/**
	 * Same again for RESPUESTAPAGONOMINA; the three bodies are identical, so a change to the
	 * fallback XML has to be made in all three.
	 */
	@Override
	public String construyeIni(RESPUESTAPAGONOMINA respuesta) 
	{
		try 
		{
			return new SerializacionXmlTareas().SerializaRespuesta(respuesta);
		} 
		catch (Exception ex) 
		{
			if(ex instanceof ExceptionPocoEsperada)
			{
				return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
				"<RESPUESTA>" +
						"\t<GENERAL>" +
						    "\t\t<ERROR numero=\"0\" ayuda=\"\" " + 
						    "proceso=\"Serializacion\">Error 0: No se ha podido completar el proceso debido a que no fue posible Serializar " +
						    "la respuesta, intentelo de nuevo o Comuniquese a Empresa Ejemplo al 00000000 o envíe un correo electrónico a " +
						    "soporte@soporte.example especificando el problema</ERROR>" +
						"\t</GENERAL>" +
				"</RESPUESTA>";
			}
			else
			{
				return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
				"<RESPUESTA>" +
						"\t<GENERAL>" +
				    "\t\t<ERROR numero=\"0\" ayuda=\"\" " + 
				    "proceso=\"Serializacion\">Error -1: " + StringEscapeUtils.escapeXml10(ex.getMessage()) +"</ERROR>" +
						"\t</GENERAL>" +
				"</RESPUESTA>";		
			}
		}
	}

	public String getSistemalog() {
		return sistemalog;
	}

	public void setSistemalog(String sistemalog) {
		this.sistemalog = sistemalog;
	}

	public String getUsuariolog() {
		return usuariolog;
	}

	public void setUsuariolog(String usuariolog) {
		this.usuariolog = usuariolog;
	}
}
