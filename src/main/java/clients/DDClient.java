/*
 * Sends requests to the document services under one base path: every call posts its request object
 * to the base plus the method name through ClienteRest.post, with no extra headers. Most calls
 * return the service's RESPUESTA as received. listarEmpresasSAS returns the raw body text, and
 * validarUsuarioSAS turns an error in the response into an exception.
 */
package clients;

import com.c2k.pojos.dd.CFLote;
import com.c2k.pojos.dd.ComunicaDocs;
import com.c2k.pojos.dd.DataSAS;
import com.c2k.pojos.dd.JCargaCFD;
import com.c2k.rs.RESPUESTA;

import java.io.IOException;
import java.util.Collections;

/**
 * Cliente REST de Documentos Digitales (http://host:puerto/serviciosc2k/ws/dd/); los byte[] viajan en Base64
 */
public class DDClient {

	private final String base;

	public DDClient(String host, int puerto) {
		this.base = "http://" + host + ":" + puerto + "/serviciosc2k/ws/dd/";
	}

	/**
	 * The port text is trimmed before parsing, so " 8080" works; a non-numeric value throws
	 * NumberFormatException.
	 */
	public DDClient(String host, String puerto) {
		this(host, Integer.parseInt(puerto.trim()));
	}

	private RESPUESTA post(String metodo, Object cuerpo) throws IOException {
		return ClienteRest.post(base + metodo, cuerpo, RESPUESTA.class, Collections.emptyMap());
	}

	/**
	 * @return las empresas del contrato SAS como RESPUESTA en XML
	 */
	public String listarEmpresasSAS(ComunicaDocs datos) throws IOException {
		// Asking for String.class makes the caller get the body text unparsed instead of a
		// RESPUESTA object.
		return ClienteRest.post(base + "listarEmpresasSAS", datos, String.class, Collections.emptyMap());
	}

	/**
	 * @throws IOException si el usuario, la contraseña o el contrato no son validos
	 */
	public void validarUsuarioSAS(DataSAS sas) throws IOException {
		RESPUESTA r = post("validarUsuarioSAS", sas);
		// A null ERROR under GENERAL counts as valid; otherwise its value becomes the exception
		// message.
		if (r.getGENERAL().getERROR() != null)
			throw new IOException(r.getGENERAL().getERROR().getValue());
	}

	public RESPUESTA recontabiliza(ComunicaDocs datos) throws IOException {
		return post("recontabiliza", datos);
	}

	public RESPUESTA contabilizarLote(CFLote lote) throws IOException {
		return post("contabilizarLote", lote);
	}

	public RESPUESTA seleccionaJSON(ComunicaDocs datos) throws IOException {
		return post("seleccionaJSON", datos);
	}

	public RESPUESTA obtenerContratoV2(ComunicaDocs datos) throws IOException {
		return post("obtenerContratoV2", datos);
	}

	public RESPUESTA jcargaCFD(JCargaCFD carga) throws IOException {
		return post("jcargaCFD", carga);
	}
}
