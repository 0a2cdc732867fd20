/*
 * Sends PAGONOMINA, HUSOHORARIO and INFONAVIT requests through Interfaces and checks the returned
 * data. Payroll responses use their own type, so the raw XML from Interfaces.ejecuta is
 * unmarshalled with JAXB. The other responses come back as RESPUESTA. The INFONAVIT tests chain
 * two calls, passing the token from the first response into the second request.
 */
package com.c2k.principal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.c2k.Interfaces;
import com.c2k.interfaz.respuesta.RESPUESTA;
import com.c2k.interfaz.respuesta.RESPUESTAPAGONOMINA;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.StringReader;
import java.time.Duration;
import java.time.LocalDateTime;

import javax.xml.bind.JAXB;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.StandIns;

/**
 * PAGONOMINA, HUSOHORARIO e INFONAVIT por Tareas.procesaTarea, contra sus stand-ins
 */
class ServiciosRestTest {

	/**
	 * An encoded password passed unchanged as the contrasena attribute.
	 */
	static final String QNOMINA = "MTQ4fDE2MHwxMjN8MTkzfDIwMnwyMjR8MTk4fDE0N3wxNjN8MTE3fDEwNA==";

	@BeforeAll
	static void arranca() throws Exception {
		StandIns.arranca();
	}

	static RESPUESTAPAGONOMINA pagoNomina(String usuario, String trabajadores) throws Exception {
		// The company RFC and productivo="false" are fixed; only the user and the raw TRABAJADOR
		// markup vary between tests.
		return JAXB.unmarshal(new StringReader(Interfaces.ejecuta("<INTERFAZ><PAGONOMINA rfcEmpresa=\"EKU9003173C9\" usuario=\"" + usuario + "\" contrasena=\""
				+ QNOMINA + "\" productivo=\"false\"><TRABAJADORES>" + trabajadores + "</TRABAJADORES></PAGONOMINA></INTERFAZ>")), RESPUESTAPAGONOMINA.class);
	}

	static RESPUESTA husoHorario(String cp) throws Exception {
		return Interfaces.respuesta("<INTERFAZ><HUSOHORARIO>" + cp + "</HUSOHORARIO></INTERFAZ>");
	}

	static RESPUESTA infonavit(String cuerpo) throws Exception {
		// The helper leaves the INFONAVIT tag open, so cuerpo must start with its attributes and
		// close the tag itself, for example metodo="X"><DESARROLLADOR …/>.
		return Interfaces.respuesta("<INTERFAZ><INFONAVIT " + cuerpo + "</INFONAVIT></INTERFAZ>");
	}

	/**
	 * The second worker's account has 5 digits instead of 18, so only that worker is rejected. The
	 * batch still returns error 0 and a tracking code that starts with PRU-.
	 */
	@Test
	void pagoConUnTrabajadorBuenoYUnoMalo() throws Exception {
		RESPUESTAPAGONOMINA r = pagoNomina("nominas",
				"<TRABAJADOR rfc=\"MOFY900516NL1\" nombre=\"Yolanda\" cuentaBancaria=\"012180001234567895\" tipoCuenta=\"40\" banco=\"12\" monto=\"1500.50\"/>"
				+ "<TRABAJADOR rfc=\"GOMA8001014X2\" nombre=\"Mario\" cuentaBancaria=\"12345\" tipoCuenta=\"40\" banco=\"12\" monto=\"900\"/>");
		assertEquals(0, r.getGENERAL().getError().intValue());
		assertTrue(r.getGENERAL().getCodigoSeguimiento().startsWith("PRU-"), r.getGENERAL().getCodigoSeguimiento());
		assertEquals(1, r.getTRABAJADORESCONERROR().getRFC().size());
		assertEquals("GOMA8001014X2: La CLABE debe tener 18 digitos", r.getTRABAJADORESCONERROR().getRFC().get(0).getMensaje());
	}

	@Test
	void pagoConUsuarioIncorrecto() throws Exception {
		RESPUESTAPAGONOMINA r = pagoNomina("intruso", "<TRABAJADOR rfc=\"MOFY900516NL1\" nombre=\"Y\" cuentaBancaria=\"012180001234567895\" tipoCuenta=\"40\" banco=\"12\" monto=\"1\"/>");
		// A rejected user gives error 1 and no tracking code.
		assertEquals(1, r.getGENERAL().getError().intValue());
		assertNull(r.getGENERAL().getCodigoSeguimiento());
	}

	@Test
	void husoHorarioDeCancunYCiudadDeMexico() throws Exception {
		LocalDateTime cancun = LocalDateTime.parse(husoHorario("77500").getDATA().getValue());
		LocalDateTime cdmx = LocalDateTime.parse(husoHorario("06600").getDATA().getValue());
		// The two calls are not simultaneous, so the gap is rounded to whole minutes; for example,
		// 3605 seconds becomes 60.08 and rounds to the expected 60.
		assertEquals(60, Math.round(Duration.between(cdmx, cancun).getSeconds() / 60.0));
		// A postal code that is not recognised gives an error instead of a time.
		assertTrue(husoHorario("00001").getGENERAL().getERROR().getValue().contains("Codigo postal desconocido"));
	}

	@Test
	void infonavitTokenYConsultaConFiltro() throws Exception {
		// The metodo value has spaces around it and is lower case, yet the token request must
		// still succeed.
		RESPUESTA token = infonavit("metodo=\" obtenToken \"><DESARROLLADOR rfc=\"DEVS800101AB1\" contrasena=\"MTM1fDEwMXwxOTB8MTgxfDIxMXwyMjh8MjEyfDIwNXwyMjN8MTc4\"/>"
				+ "<EMPRESA rfc=\"EKU9003173C9\" contrasena=\"MTM2fDE1OXwxODd8MTk4fDE0OHwyMjl8MTk4\"/>");
		assertNull(token.getGENERAL().getERROR());
		// The token from DATA is fed back in. filtrosConsulta uses single quotes so the JSON
		// inside needs no escaping.
		RESPUESTA avisos = infonavit("metodo=\"CONSULTAAVISOS\"><DESARROLLADOR rfc=\"DEVS800101AB1\"/><EMPRESA rfc=\"EKU9003173C9\"/><CONSULTA token=\""
				+ token.getDATA().getValue() + "\" tipoRespuesta=\"2\" ultimoAviso=\"1\" filtrosConsulta='{\"NRP\":\"A1234567890\"}'/>");
		JsonArray lista = JsonParser.parseString(avisos.getDATA().getValue()).getAsJsonArray();
		assertEquals(2, lista.size());
		assertEquals("MODIFICACION", lista.get(0).getAsJsonObject().get("TipoAviso").getAsString());
		assertEquals("98765432109", lista.get(1).getAsJsonObject().get("NSS").getAsString());
	}

	@Test
	void infonavitSinTokenEsErrorDeValidacion() throws Exception {
		RESPUESTA r = infonavit("metodo=\"CONSULTAAVISOS\"><DESARROLLADOR rfc=\"DEVS800101AB1\"/><EMPRESA rfc=\"EKU9003173C9\"/><CONSULTA tipoRespuesta=\"1\" ultimoAviso=\"1\"/>");
		// A CONSULTA without a token fails validation with -100, and DATA is an empty string
		// rather than null.
		assertEquals(-100, r.getGENERAL().getERROR().getNumero());
		assertTrue(r.getGENERAL().getERROR().getValue().contains("Se debe indicar el token para procesar la consulta"), r.getGENERAL().getERROR().getValue());
		assertEquals("", r.getDATA().getValue());
	}
}
