/*
 * Accepts the first parameter only when it parses with a Comprobante root and a
 * TimbreFiscalDigital UUID; unparsable XML gives CFD-101 and other documents give CFD-102.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Stand-in del servicio RecibeCFD de Soriana (soriana.example:8080): ACCEPTED para un CFDI timbrado (con el UUID
 * de su TimbreFiscalDigital), REJECT con messageError para lo demas
 */
class SorianaStub extends ServidorHttp {

	static void arranca(HttpServer servidor) {
		soap(servidor, "/RecibeCFD/wseDocRecibo.asmx", (operacion, p) -> {
			String codigo, descripcion;
			try {
				DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
				f.setNamespaceAware(true);
				Element cfdi = f.newDocumentBuilder().parse(new ByteArrayInputStream(p.get(0).getBytes(StandardCharsets.UTF_8))).getDocumentElement();
				String uuid = PacStub.hijo(cfdi, "TimbreFiscalDigital", "UUID");
				if ("Comprobante".equals(cfdi.getLocalName()) && !uuid.isEmpty())
					return "<AckErrorApplication documentStatus=\"ACCEPTED\"><ReferenceNumber referenceIdentification=\"" + uuid + "\"/></AckErrorApplication>";
				codigo = "CFD-102";
				descripcion = "El comprobante no esta timbrado (falta el TimbreFiscalDigital)";
			} catch (Exception e) {
				codigo = "CFD-101";
				descripcion = "El documento no es un XML valido";
			}
			return "<AckErrorApplication documentStatus=\"REJECT\"><messageError errorCode=\"" + codigo + "\"><errorDescription><text>" + descripcion
					+ "</text></errorDescription></messageError></AckErrorApplication>";
		});
	}
}
