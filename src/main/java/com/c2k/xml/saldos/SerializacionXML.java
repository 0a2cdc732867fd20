/*
 * Converts between XML text and the JAXB-bound C2K and Respaldos2000 objects. Every read passes
 * the text through fuenteSegura and unmarshals it with a fresh Unmarshaller. Every write marshals
 * with indented output into a StringWriter and strips the standalone attribute from the result.
 * The class holds no state, so its methods can be called in any order.
 */
package com.c2k.xml.saldos;

import com.c2k.nube.C2K;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.jdom2.JDOMException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SerializacionXML
{

	// Fuente SAX que no resuelve entidades ni DTD externos
	private static SAXSource fuenteSegura(String cadena) throws JAXBException, IOException
	{
		// Parser setup failures from either step are caught below and rethrown as JAXBException,
		// so callers handle the same exception type as for unmarshalling errors.
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			XMLReader reader = spf.newSAXParser().getXMLReader();
			// The text is turned into UTF-8 bytes and parsed from a byte stream; a null cadena
			// throws NullPointerException here, before any parsing.
			return new SAXSource(reader, new InputSource(new ByteArrayInputStream(cadena.getBytes("utf-8"))));
		} catch (ParserConfigurationException | SAXException e) {
			throw new JAXBException(e);
		}
	}

	public C2K obtenerObjC2Knube(String cadena) throws JAXBException, JDOMException, IOException
	{
		// A new JAXBContext is built on every call; nothing is cached between calls.
		JAXBContext context = JAXBContext.newInstance(C2K.class);
		Unmarshaller unmarshaller = context.createUnmarshaller();
		return (C2K) unmarshaller.unmarshal(fuenteSegura(cadena));
	}

	public String obtenerSerializaRespUsuarios(C2K respuesta) throws JAXBException
	{
		Marshaller marshaller = JAXBContext.newInstance(C2K.class).createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

		StringWriter sw = new StringWriter();
		marshaller.marshal(respuesta, sw);
		// Drops the standalone attribute, in either spelling, from anywhere in the text:
		// ...encoding="UTF-8" standalone="yes"?> becomes ...encoding="UTF-8" ?>, keeping the space
		// that preceded the attribute.
		return sw.toString().replace("standalone=\"true\"", "").replace("standalone=\"yes\"", "");
	}

	public Respaldos2000 getObjectRespaldos(String cadena) throws JAXBException, JDOMException, IOException
	{
		JAXBContext context = JAXBContext.newInstance(Respaldos2000.class);
		Unmarshaller unmarshaller = context.createUnmarshaller();
		return (Respaldos2000) unmarshaller.unmarshal(fuenteSegura(cadena));
	}
	public Respaldos2000 getObjectRespaldosPlus(String cadena) throws JAXBException, JDOMException, IOException
	{
		  JAXBContext context = JAXBContext.newInstance(Respaldos2000.class);
		  Unmarshaller unmarshaller = context.createUnmarshaller();
		  return (Respaldos2000) unmarshaller.unmarshal(fuenteSegura(cadena));

	}

	public String getStringRespaldos(Respaldos2000 object) throws JAXBException
	{
		Marshaller marshaller = JAXBContext.newInstance(Respaldos2000.class).createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

		StringWriter sw = new StringWriter();
		marshaller.marshal(object, sw);
		return sw.toString().replace("standalone=\"true\"", "").replace("standalone=\"yes\"", "");
	}

}
