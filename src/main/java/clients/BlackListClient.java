package clients;

import com.c2k.interfaz.INTERFAZ;
import com.c2k.pojos.altarfc.ln.ResponseAltaRFC;
import com.c2k.pojos.listanegra.ListaNegra69B;

import java.io.IOException;
import java.util.Collections;

/**
 * Cliente REST del servicio de lista negra (listado 69-B del SAT y alta de RFCs de clientes)
 */
public class BlackListClient {

	private final String base;

	public BlackListClient(String host, int puerto) {
		this.base = "http://" + host + ":" + puerto + "/listanegra/";
	}

	/**
	 * @return la lista con cada RFC marcado como activo, con su nombre y detalles, si esta en el listado
	 */
	public ListaNegra69B verificarRFCs(ListaNegra69B lista) throws IOException {
		return ClienteRest.post(base + "verificarRFCs", lista, ListaNegra69B.class, Collections.emptyMap());
	}

	/**
	 * Registra al cliente y sus RFCs; la respuesta trae los RFCs que no se registraron con su causa
	 */
	public ResponseAltaRFC altaRFCCliente(INTERFAZ.ALTARFC alta) throws IOException {
		return ClienteRest.post(base + "altaRFCCliente", alta, ResponseAltaRFC.class, Collections.emptyMap());
	}
}
