package clients;

import com.c2k.encripta.ChuyCifrado;
import com.c2k.exceptiones.ExceptionPocoEsperada;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;

import pojos.QNominaRequest;
import pojos.RESPUESTAPAGONOMINA;

/**
 * Cliente REST del servicio de pago de nomina QNomina (ambiente productivo o de pruebas)
 */
public class QNominaClient {

	/**
	 * @param contrasena la contraseña cifrada como viaja en la interfaz
	 */
	public RESPUESTAPAGONOMINA generarPagoQNomina(String usuario, String contrasena, QNominaRequest request, boolean productivo)
			throws IOException, ExceptionPocoEsperada {
		// Only the host changes between production and testing; the port and path are the same.
		String host = productivo ? "api.qnomina.example" : "pruebas.qnomina.example";
		// HTTP Basic credentials are "usuario:password" in UTF-8, then Base64. The password is
		// passed through EDC2K2 first.
		String credenciales = usuario + ":" + new ChuyCifrado().EDC2K2(contrasena, false);
		return ClienteRest.post("https://" + host + ":8443/qnomina/pago", request, RESPUESTAPAGONOMINA.class,
				Collections.singletonMap("Authorization", "Basic " + Base64.getEncoder().encodeToString(credenciales.getBytes(StandardCharsets.UTF_8))));
	}
}
