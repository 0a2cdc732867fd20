/*
 * Converts between XML text and the program's JAXB-bound classes. Parser methods turn a file path
 * or a UTF-8 string into one bound object, and serializer methods turn a response object back into
 * indented XML text. Each call builds a fresh JAXBContext for its single class, so no set-up call
 * or order is needed and nothing is cached between calls beyond the shared unmarshaller field.
 * JAXB and I/O failures are rethrown as ExceptionPocoEsperada carrying a numeric code and a tag
 * naming the method and its input. Three methods load fixed configuration files from a
 * C2kTareas_lib folder relative to the working directory.
 */
package com.c2k.serilizacion;

import com.c2k.ackerror.AckErrorApplication;
import com.c2k.cancelacion.objeto.RespuestaCancelarCfdi;
import com.c2k.dic.conexiones.DICCIONARIO;
import com.c2k.diccionario.trans.DiccionarioTrans;
import com.c2k.error.C2K;
import com.c2k.exceptiones.ExceptionPocoEsperada;
import com.c2k.interfaz.INTERFAZ;
import com.c2k.interfaz.respuesta.RESPUESTA;
import com.c2k.interfaz.respuesta.RESPUESTAALTARFC;
import com.c2k.interfaz.respuesta.RESPUESTAPAGONOMINA;
import com.c2k.listaPAC.PAC;
import com.c2k.respuestaKey.RespuestaGetKey;
import com.c2k.respuestaPublicar.RespuestaPublicarCfdi;
import com.c2k.respuestaTimbre.RespuestaTimbrarCfdi;
import com.c2k.timbreDigital.TimbreFiscalDigital;
import com.c2k.transformaciones.Transformaciones;
import com.c2k.utils.log.Bitacora;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

public class SerializacionXmlTareas {

	/**
	 * Holds the last unmarshaller created; every parsing method replaces it before use, so nothing
	 * carries over between calls, though concurrent calls on one instance share this field.
	 */
	private Unmarshaller unmarshaller = null;
	
	/**
	 * Obtiene un objeto de tipo INTERFAZ desde un archivo xml
	 * 
	 * @param archivo nombre con ruta del archivo xml
	 * @return objeto de tipo INTERFAZ con la informacion obtenida del xml
	 * @throws ExceptionPocoEsperada 
	 */
	public INTERFAZ obtenerINTERFAZ (String archivo) throws ExceptionPocoEsperada{
		try {
			
			JAXBContext interfaz = JAXBContext.newInstance(INTERFAZ.class);
			unmarshaller = interfaz.createUnmarshaller();
			Bitacora.escribeLog("ARCHIVO > "+archivo);
                        System.out.println("ARCHIVO ->"+archivo);
			// The whole file is read into memory first, so a missing or unreadable path and
			// malformed XML both land in the catch below as code 1036.
			return (INTERFAZ) unmarshaller.unmarshal(new ByteArrayInputStream(Files.readAllBytes(Paths.get(archivo))));
			
		} catch(Exception e){
                         e.printStackTrace();
			// The stack trace is printed before wrapping, so the failure is visible even if the
			// caller discards the exception.
			throw new ExceptionPocoEsperada(1036,e.getMessage()+" [SerializacionXML.obtenerINTERFAZ(archivo="+archivo+")]",e);
		}
	}

	public AckErrorApplication obtenerAckErrorApplication(String cadena) throws ExceptionPocoEsperada {
		try {
			JAXBContext interfaz = JAXBContext.newInstance(AckErrorApplication.class);
			unmarshaller = interfaz.createUnmarshaller();
			// getBytes with a charset name can throw UnsupportedEncodingException, an IOException,
			// which is why IOException is caught; a null cadena raises NullPointerException, which
			// is not caught and propagates unwrapped.
			return (AckErrorApplication) unmarshaller.unmarshal(new ByteArrayInputStream(cadena.getBytes("utf-8")));
		} catch (JAXBException | IOException e) {
			throw new ExceptionPocoEsperada(1015,e.getMessage()+" [SerializacionXML.obtenerAckErrorApplication(cadena="+cadena+")]",e);
		}	
	}

	public String obtenerStringAperak(com.c2k.aperak.AckErrorApplication aperak) throws ExceptionPocoEsperada {
		try {
			// Binds com.c2k.aperak.AckErrorApplication, a different class from the imported one
			// that obtenerAckErrorApplication parses.
			JAXBContext interfaz = JAXBContext.newInstance(com.c2k.aperak.AckErrorApplication.class);
			Marshaller m = interfaz.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			StringWriter sw = new StringWriter();
			m.marshal(aperak, sw);
			// Removes the standalone attribute in either spelling, so a declaration such as <?xml
			// version="1.0" encoding="UTF-8" standalone="yes"?> comes out as <?xml version="1.0"
			// encoding="UTF-8" ?>.
			return sw.toString().replace("standalone=\"true\"", "").replace("standalone=\"yes\"", "");
		} catch (JAXBException e) {
			throw new ExceptionPocoEsperada(1037,e.getMessage()+" [SerializacionXML.obtenerSerializaAperak("+aperak+")]",e);
		}	
	}

	public Transformaciones obtenerTransformaciones(String cadena) throws ExceptionPocoEsperada {
		try {
			JAXBContext interfaz = JAXBContext.newInstance(Transformaciones.class);
			unmarshaller = interfaz.createUnmarshaller();
			return (Transformaciones) unmarshaller.unmarshal(new ByteArrayInputStream(cadena.getBytes("utf-8")));
		} catch (JAXBException | IOException e) {
			throw new ExceptionPocoEsperada(1015,e.getMessage()+" [SerializacionXML.obtenerTransformaciones(cadena="+cadena+")]",e);
		}	
	}
	
	public RESPUESTA obtenerRESPUESTA(String cadena) throws ExceptionPocoEsperada {
		try {
			JAXBContext interfaz = JAXBContext.newInstance(RESPUESTA.class);
			unmarshaller = interfaz.createUnmarshaller();
			// No Base64 decoding happens here, so a CadenaCFDI encoded by SerializaRespuesta comes
			// back still encoded.
			return (RESPUESTA) unmarshaller.unmarshal(new ByteArrayInputStream(cadena.getBytes("utf-8")));
		} catch (JAXBException | IOException e) {
			throw new ExceptionPocoEsperada(1029,e.getMessage()+" [SerializacionXML.obtenerRESPUESTA(cadena="+cadena+")]",e);
		}	
	}
	
	public RespuestaTimbrarCfdi obtenerRespTimb(String cadena) throws ExceptionPocoEsperada {
		try {
			JAXBContext interfaz = JAXBContext.newInstance(RespuestaTimbrarCfdi.class);
			unmarshaller = interfaz.createUnmarshaller();
			return (RespuestaTimbrarCfdi) unmarshaller.unmarshal(new ByteArrayInputStream(cadena.getBytes("utf-8")));
		} catch (JAXBException | IOException e) {
			throw new ExceptionPocoEsperada(1029,e.getMessage()+" [SerializacionXML.obtenerRespTimb(cadena="+cadena+")]",e);
		}	
	}

	public RespuestaGetKey obtenerRespKey(String cadena) throws ExceptionPocoEsperada {
		try {
			JAXBContext interfaz = JAXBContext.newInstance(RespuestaGetKey.class);
			unmarshaller = interfaz.createUnmarshaller();
			return (RespuestaGetKey) unmarshaller.unmarshal(new ByteArrayInputStream(cadena.getBytes("utf-8")));
		} catch (JAXBException | IOException e) {
			throw new ExceptionPocoEsperada(1029,e.getMessage()+" [SerializacionXML.obtenerRespKey(cadena="+cadena+")]",e);
		}	
	}

	public RespuestaCancelarCfdi obtenerRespCanc(String cadena) throws ExceptionPocoEsperada {
		try {
			JAXBContext interfaz = JAXBContext.newInstance(RespuestaCancelarCfdi.class);
			unmarshaller = interfaz.createUnmarshaller();
			return (RespuestaCancelarCfdi) unmarshaller.unmarshal(new ByteArrayInputStream(cadena.getBytes("utf-8")));
		} catch (JAXBException | IOException e) {
			throw new ExceptionPocoEsperada(1029,e.getMessage()+" [SerializacionXML.obtenerRespCanc(cadena="+cadena+")]",e);
		}	
	}
	public RespuestaPublicarCfdi obtenerRespPubli(String cadena) throws ExceptionPocoEsperada {
		try {
			JAXBContext interfaz = JAXBContext.newInstance(RespuestaPublicarCfdi.class);
			unmarshaller = interfaz.createUnmarshaller();
			return (RespuestaPublicarCfdi) unmarshaller.unmarshal(new ByteArrayInputStream(cadena.getBytes("utf-8")));
		} catch (JAXBException | IOException e) {
			throw new ExceptionPocoEsperada(1029,e.getMessage()+" [SerializacionXML.obtenerRespCanc(cadena="+cadena+")]",e);
		}	
	}
	
	public TimbreFiscalDigital obtenerObjTDF(String cadena) throws ExceptionPocoEsperada {
		try {
			InputStream stream=new ByteArrayInputStream(cadena.getBytes("utf-8"));
			JAXBContext interfaz = JAXBContext.newInstance(TimbreFiscalDigital.class);
			unmarshaller = interfaz.createUnmarshaller();
			TimbreFiscalDigital objTFD= (TimbreFiscalDigital) unmarshaller.unmarshal(stream);
			// Rewinds the byte stream to its start after parsing; the returned object does not
			// depend on this step.
			stream.reset();
			return objTFD;
		} catch (JAXBException | IOException e) {
			throw new ExceptionPocoEsperada(1035,e.getMessage()+" [SerializacionXML.obtenerObjTDF(cadena="+cadena+")]",e);
		}	
	}
	
	public com.c2k.timbreDigital11.TimbreFiscalDigital obtenerObjTDF11(String cadena) throws ExceptionPocoEsperada {
		try {
			InputStream stream=new ByteArrayInputStream(cadena.getBytes("utf-8"));
			// Same steps as obtenerObjTDF but bound to the timbreDigital11 variant of
			// TimbreFiscalDigital, with the same error code and tag.
			JAXBContext interfaz = JAXBContext.newInstance(com.c2k.timbreDigital11.TimbreFiscalDigital.class);
			unmarshaller = interfaz.createUnmarshaller();
			com.c2k.timbreDigital11.TimbreFiscalDigital objTFD= (com.c2k.timbreDigital11.TimbreFiscalDigital) unmarshaller.unmarshal(stream);
			stream.reset();
			return objTFD;
		} catch (JAXBException | IOException e) {
			throw new ExceptionPocoEsperada(1035,e.getMessage()+" [SerializacionXML.obtenerObjTDF(cadena="+cadena+")]",e);
		}	
	}
	
	public String SerializaRespuesta(RESPUESTA respuesta) throws ExceptionPocoEsperada {
		try {
			JAXBContext interfaz = JAXBContext.newInstance(RESPUESTA.class);
			Marshaller m = interfaz.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			
			//SE ENCODEA LAS CADENAS ORIGINALES DE LOS DOCUMENTOS A BASE64
			
			if(respuesta.getDOCUMENTOS()!=null 
					&& respuesta.getDOCUMENTOS().getDOCUMENTO()!=null 
					&& !respuesta.getDOCUMENTOS().getDOCUMENTO().isEmpty()) {
				// The loop changes the caller's RESPUESTA in place: afterwards CadenaCFDI holds
				// Base64 text, so serializing the same object twice encodes it twice.
				for(int i=0;i<respuesta.getDOCUMENTOS().getDOCUMENTO().size();i++) {
					// Documents without DATOS or with the Base64 flag off keep their original
					// string and only log the skip.
					if(respuesta.getDOCUMENTOS().getDOCUMENTO().get(i).getDATOS()!=null && respuesta.getDOCUMENTOS().getDOCUMENTO().get(i).getBase64()) {
						Bitacora.escribeLog("ENTRE A CODIFICAR CADENA ORIGINAL");
						String cadenacfdi =respuesta.getDOCUMENTOS().getDOCUMENTO().get(i).getDATOS().getCadenaCFDI();
						// For example the string abc becomes YWJj; null or empty strings are left
						// as they are.
						if(cadenacfdi!=null && !cadenacfdi.isEmpty())
							respuesta.getDOCUMENTOS().getDOCUMENTO().get(i).getDATOS().setCadenaCFDI(Base64.getEncoder().encodeToString(cadenacfdi.getBytes(StandardCharsets.UTF_8)));
					}else {
						Bitacora.escribeLog("NO ENTRE A CODIFICAR LA CADENA ORIGINAL");
					}
				}
			}
			
			StringWriter sw = new StringWriter();
			m.marshal(respuesta, sw);
			// Same standalone stripping as obtenerStringAperak, so all serialized responses share
			// one declaration form.
			return sw.toString().replace("standalone=\"true\"", "").replace("standalone=\"yes\"", "");
		} catch (JAXBException e) {
			e.printStackTrace();
			throw new ExceptionPocoEsperada(1037,e.getMessage()+" [SerializacionXML.SerializaRespuesta("+respuesta+")]",e);
		}	
	}
	
	public String SerializaRespuesta(RESPUESTAALTARFC respuesta) throws ExceptionPocoEsperada {
		try {
			// Plain serialization with no Base64 step, unlike the RESPUESTA overload; the
			// RESPUESTAPAGONOMINA overload below works the same way.
			JAXBContext interfaz = JAXBContext.newInstance(RESPUESTAALTARFC.class);
			Marshaller m = interfaz.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			
			StringWriter sw = new StringWriter();
			m.marshal(respuesta, sw);
			return sw.toString().replace("standalone=\"true\"", "").replace("standalone=\"yes\"", "");
		} catch (JAXBException e) {
			e.printStackTrace();
			throw new ExceptionPocoEsperada(1037,e.getMessage()+" [SerializacionXML.SerializaRespuesta("+respuesta+")]",e);
		}	
	}
	
	public String SerializaRespuesta(RESPUESTAPAGONOMINA respuesta) throws ExceptionPocoEsperada {
		try {
			JAXBContext interfaz = JAXBContext.newInstance(RESPUESTAPAGONOMINA.class);
			Marshaller m = interfaz.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			
			StringWriter sw = new StringWriter();
			m.marshal(respuesta, sw);
			return sw.toString().replace("standalone=\"true\"", "").replace("standalone=\"yes\"", "");
		} catch (JAXBException e) {
			e.printStackTrace();
			throw new ExceptionPocoEsperada(1037,e.getMessage()+" [SerializacionXML.SerializaRespuesta("+respuesta+")]",e);
		}	
	}
	
	public C2K regresaExepciones()
			throws ExceptionPocoEsperada {
		try {
			JAXBContext interfaz = JAXBContext.newInstance(C2K.class);
			unmarshaller = interfaz.createUnmarshaller();
			// The relative path resolves against the process working directory, not the classpath,
			// so the file is found only when the program starts from the folder holding
			// C2kTareas_lib.
			return (C2K) unmarshaller.unmarshal(
					new File("C2kTareas_lib" + File.separator + "ExcepcionesC2kTareas.xml"));
		} catch (JAXBException e) {
			// JAXB errors also print to stderr and a stack trace; any other failure is wrapped
			// under the same code 1038 without printing.
			System.err.println("ERRRRRRRRRR");
			e.printStackTrace();
			throw new ExceptionPocoEsperada(1038,
					e.getMessage() + " [SerializacionXML.regresaExepciones()]", e);
		} catch(Exception e) {
			throw new ExceptionPocoEsperada(1038,
					e.getMessage() + " [SerializacionXML.regresaExepciones()]", e);
		}
	}
	
	public DiccionarioTrans regresaDiccionarioTrans()
			throws ExceptionPocoEsperada {
		try {
			JAXBContext interfaz = JAXBContext.newInstance(DiccionarioTrans.class);
			unmarshaller = interfaz.createUnmarshaller();
			// Same relative-path rule as regresaExepciones, with code 1041 for both catch branches
			// and nothing printed.
			return (DiccionarioTrans) unmarshaller.unmarshal(
					new File("C2kTareas_lib" + File.separator + "DiccionarioTrans.xml"));
		} catch (JAXBException e) {
			throw new ExceptionPocoEsperada(1041,
					e.getMessage() + " [SerializacionXML.regresaDiccionarioTrans()]", e);
		} catch(Exception e) {
			throw new ExceptionPocoEsperada(1041,
					e.getMessage() + " [SerializacionXML.regresaDiccionarioTrans()]", e);
		}
	}

	public DICCIONARIO regresaDiccionarioConexiones()
			throws ExceptionPocoEsperada {
		try {
			JAXBContext interfaz = JAXBContext.newInstance(DICCIONARIO.class);
			unmarshaller = interfaz.createUnmarshaller();
			// Loads the connection dictionary; both branches use code 1102, and only the generic
			// branch prints a stack trace.
			return (DICCIONARIO) unmarshaller.unmarshal(
					new File("C2kTareas_lib" + File.separator + "DiccionarioConexiones.xml"));
		} catch (JAXBException e) {
			throw new ExceptionPocoEsperada(1102,
					e.getMessage() + " [SerializacionXML.regresaDiccionarioConexiones()]", e);
		} catch(Exception e) {
                        e.printStackTrace();
			throw new ExceptionPocoEsperada(1102,
					e.getMessage() + " [SerializacionXML.regresaDiccionarioConexiones()]", e);
		}
	}
        
        /**
	 * Obtiene un objeto de tipo PAC desde un archivo xml
	 * 
	 * @param archivo nombre con ruta del archivo xml
	 * @return objeto de tipo PAC con la informacion obtenida del xml
	 * @throws ExceptionPocoEsperada 
	 */
	public PAC obtenerPAC (String archivo) throws ExceptionPocoEsperada{
		try {
			
			JAXBContext pac = JAXBContext.newInstance(PAC.class);
			unmarshaller = pac.createUnmarshaller();
			// Reads the file fully like obtenerINTERFAZ, so a missing file, an unreadable path or
			// malformed XML all become code 1036.
			return (PAC) unmarshaller.unmarshal(new ByteArrayInputStream(Files.readAllBytes(Paths.get(archivo))));
			
		} catch(Exception e){
			throw new ExceptionPocoEsperada(1036,e.getMessage()+" [SerializacionXML.obtenerINTERFAZ(archivo="+archivo+")]",e);
		}
	}
        
}
