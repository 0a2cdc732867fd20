/*
 * One instance, filled once in arranca, serves the AdminCom operations, the contract lookup and
 * the REST methods, and all of them share its maps. adminCom and rest are synchronized on that
 * instance. Stored CFDI are keyed by upper-case UUID. guarda returns either that UUID or an XML
 * error, which callers detect by a leading <. REST methods reuse the XML helpers and convert their
 * RESPUESTA text to JSON with rsJson, while listarEmpresasSAS still answers XML.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Stand-in de Documentos Digitales (SOAP AdminCom, SOAP ServiciosAdministrados y REST serviciosc2k/ws/dd), en
 * memoria: empresas y usuarios SAS de stubs/data/dd_*.txt; guarda los CFDI (y PDF) por empresa, los nombres de
 * cuentas, y arma o borra polizas de los CFDI guardados (CSV en Base64: referencia,uuid,cuenta,cargo,abono)
 */
class DocumentosDigitalesStub extends ServidorHttp {

	/** id de empresa -> [id, rfc, nombre, contrato] */
	private final Map<String, String[]> empresas = new LinkedHashMap<>();
	private List<String[]> usuarios;
	/** uuid -> [empresa, xml, pdf (Base64 o null), rfc emisor, rfc receptor, subtotal, total, fecha, tipo, serie+folio] */
	private final Map<String, String[]> cfdis = new LinkedHashMap<>();
	private final Map<String, Map<String, String>> cuentas = new HashMap<>();
	/** empresa|referencia -> uuids de la poliza */
	private final Map<String, List<String>> polizas = new LinkedHashMap<>();

	static void arranca(HttpServer servidor) throws IOException {
		DocumentosDigitalesStub dd = new DocumentosDigitalesStub();
		for (String[] e : datos("dd_empresas.txt"))
			dd.empresas.put(e[0], e);
		dd.usuarios = datos("dd_usuarios.txt");
		soap(servidor, "/AdminWeb/services/AdminCom", dd::adminCom);
		soap(servidor, "/c2kNube/ServiciosAdministrados", (op, p) -> dd.contrato(p.get(0)));
		servidor.createContext("/serviciosc2k/ws/dd/", dd::rest);
	}

	private static String respuesta(String data, String saldo, String alerta) {
		return "<RESPUESTA><GENERAL>" + (alerta == null ? "" : "<ALERTA>" + escapa(alerta) + "</ALERTA>") + "</GENERAL><DATA"
				+ (saldo == null ? "" : " saldo=\"" + escapa(saldo) + "\"") + ">" + escapa(data) + "</DATA></RESPUESTA>";
	}

	private static String error(String mensaje) {
		return "<RESPUESTA><GENERAL><ERROR proceso=\"Documentos Digitales\" numero=\"1\" ayuda=\"\">" + escapa(mensaje) + "</ERROR></GENERAL></RESPUESTA>";
	}

	private static List<String> renglones(String texto) {
		List<String> r = new ArrayList<>();
		for (String s : (texto == null ? "" : texto).split("\n"))
			if (!s.isBlank())
				r.add(s.trim().toUpperCase());
		return r;
	}

	private synchronized String adminCom(String op, List<String> p) throws Exception {
		switch (op) {
		case "listaEmpresas": {
			StringBuilder sb = new StringBuilder();
			for (String[] e : empresas.values())
				sb.append(e[0]).append('|').append(e[1]).append('|').append(e[2]).append('\n');
			return respuesta(sb.toString().trim(), null, null);
		}
		case "pdfCFD": {
			String[] c = cfdis.get(p.get(0).toUpperCase());
			if (c == null || !c[0].equals(p.get(1)) || c[2] == null)
				return error("No hay PDF del CFDI " + p.get(0) + " en la empresa " + p.get(1));
			return respuesta("repositorio\\" + c[0] + "\\" + p.get(0).toUpperCase() + ".pdf", null, null);
		}
		case "actualizaCtas": {
			List<String> nombres = List.of(p.get(0).split("\n")), numeros = List.of(p.get(1).split("\n"));
			Map<String, String> ctas = cuentas.computeIfAbsent(p.get(2), k -> new HashMap<>());
			for (int i = 0; i < nombres.size(); i++)
				ctas.put(nombres.get(i).trim(), numeros.get(i).trim());
			return respuesta(nombres.size() + " cuentas actualizadas", null, null);
		}
		case "cargaCFD": {
			String[] partes = p.get(3).split("-", -1);
			String referencia = partes[1].isEmpty() ? "" : new String(Base64.getDecoder().decode(partes[1]), StandardCharsets.UTF_8).split("\\|")[0];
			String uuid = partes[2].isEmpty() ? null : new String(Base64.getDecoder().decode(partes[2]), StandardCharsets.UTF_8);
			String guardado = guarda(partes[0], p.get(0), p.get(1), uuid);
			if (guardado.startsWith("<"))
				return guardado;
			if (!referencia.isEmpty())
				polizas.computeIfAbsent(partes[0] + "|" + referencia, k -> new ArrayList<>()).add(guardado);
			return respuesta(guardado, null, null);
		}
		case "consultaCFDs": {
			List<String> encontrados = new ArrayList<>(), faltan = new ArrayList<>();
			for (String u : renglones(p.get(0)))
				(cfdis.containsKey(u) && cfdis.get(u)[0].equals(p.get(1)) ? encontrados : faltan).add(u);
			return respuesta("?empresa=" + p.get(1) + "&uuids=" + String.join(",", encontrados), null,
					faltan.isEmpty() ? null : "No se encontraron: " + String.join(",", faltan));
		}
		case "polizaCFD": {
			String referencia = p.get(1).split("\\|")[0];
			List<String> uuids = renglones(p.get(0));
			for (String u : uuids)
				if (!cfdis.containsKey(u) || !cfdis.get(u)[0].equals(p.get(2)))
					return error("El CFDI " + u + " no esta en la empresa " + p.get(2));
			polizas.put(p.get(2) + "|" + referencia, uuids);
			return respuesta(poliza(p.get(2), referencia, uuids), String.valueOf(uuids.size()), null);
		}
		case "pideYCargaCFDs": {
			String uuid = guarda(p.get(3), p.get(0), p.get(1), null);
			return uuid.startsWith("<") ? uuid : respuesta(poliza(p.get(3), uuid, List.of(uuid)), uuid, null);
		}
		case "buscaCFDI": {
			String[] c = cfdis.get(p.get(3).toUpperCase());
			if (c == null || !c[0].equals(p.get(2)))
				return error("No se encontro el CFDI " + p.get(3));
			return respuesta(String.join("|", p.get(3).toUpperCase(), c[3], c[4], c[6], c[7]), null, null);
		}
		case "borrarPolizaCFD": {
			List<String> poliza = polizas.get(p.get(2) + "|" + p.get(1));
			if (poliza == null)
				return respuesta("", null, "No existe la poliza " + p.get(1));
			List<String> uuids = renglones(p.get(0));
			if (uuids.isEmpty())
				polizas.remove(p.get(2) + "|" + p.get(1));
			else
				poliza.removeAll(uuids);
			return respuesta("Poliza " + p.get(1) + (uuids.isEmpty() ? " eliminada" : ": se quitaron " + uuids.size() + " CFDI"), null, null);
		}
		case "seleccionaCFDs":
			return selecciona(p.get(1), p.get(2), p.get(0));
		default:
			return error("Operacion desconocida " + op);
		}
	}

	/** Los CFDI de la empresa (de la serie y folio indicados para CF2V2 y B2V2) como poliza en CSV Base64 */
	private String selecciona(String empresa, String sistema, String filtro) {
		List<String> uuids = new ArrayList<>();
		for (Map.Entry<String, String[]> c : cfdis.entrySet())
			if (c.getValue()[0].equals(empresa) && (!sistema.endsWith("V2") || c.getValue()[9].equalsIgnoreCase(filtro)))
				uuids.add(c.getKey());
		if (uuids.isEmpty())
			return error("No hay comprobantes que seleccionar en la empresa " + empresa);
		return respuesta(poliza(empresa, sistema, uuids), String.valueOf(uuids.size()), null);
	}

	/** Guarda el CFDI en la empresa; regresa su UUID o un error si no es un CFDI timbrado */
	private String guarda(String empresa, String xmlB64, String pdfB64, String uuidIndicado) {
		if (!empresas.containsKey(empresa))
			return error("No existe la empresa " + empresa);
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			String xml = new String(Base64.getMimeDecoder().decode(xmlB64), StandardCharsets.UTF_8);
			Element raiz = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
			String uuid = PacStub.hijo(raiz, "TimbreFiscalDigital", "UUID");
			if (!raiz.getLocalName().equals("Comprobante") || uuid.isEmpty())
				return error("El archivo no es un CFDI timbrado");
			if (uuidIndicado != null && !uuidIndicado.isEmpty() && !uuidIndicado.equalsIgnoreCase(uuid))
				return error("El UUID " + uuidIndicado + " no corresponde al del CFDI " + uuid);
			cfdis.put(uuid.toUpperCase(), new String[] { empresa, xml, pdfB64, PacStub.hijo(raiz, "Emisor", "Rfc"), PacStub.hijo(raiz, "Receptor", "Rfc"),
					raiz.getAttribute("SubTotal"), raiz.getAttribute("Total"), raiz.getAttribute("Fecha"), raiz.getAttribute("TipoDeComprobante"),
					raiz.getAttribute("Serie") + raiz.getAttribute("Folio") });
			return uuid.toUpperCase();
		} catch (Exception e) {
			return error("El archivo no es un CFDI: " + e.getMessage());
		}
	}

	/** Poliza de los CFDI: cargo a clientes por el total, abono a ventas por el subtotal y a IVA por la diferencia */
	private String poliza(String empresa, String referencia, List<String> uuids) {
		Map<String, String> ctas = cuentas.getOrDefault(empresa, Map.of());
		StringBuilder csv = new StringBuilder();
		for (String u : uuids) {
			String[] c = cfdis.get(u);
			BigDecimal total = new BigDecimal(c[6]), subtotal = new BigDecimal(c[5]);
			csv.append(referencia).append(',').append(u).append(',').append(ctas.getOrDefault("Clientes", "Clientes")).append(',').append(total).append(",0\n");
			csv.append(referencia).append(',').append(u).append(',').append(ctas.getOrDefault("Ventas", "Ventas")).append(",0,").append(subtotal).append('\n');
			csv.append(referencia).append(',').append(u).append(',').append(ctas.getOrDefault("IVA", "IVA")).append(",0,").append(total.subtract(subtotal)).append('\n');
		}
		return Base64.getEncoder().encodeToString(csv.toString().getBytes(StandardCharsets.UTF_8));
	}

	private String contrato(String referencia) {
		for (String[] e : empresas.values())
			if (e[0].equals(referencia) || e[1].equalsIgnoreCase(referencia))
				return e[3];
		return "";
	}

	/** Empresa de la solicitud: la del usuario SAS (si trae sas; sin idempresa, la de su contrato) o idempresa */
	private String empresa(JsonObject o) {
		JsonObject sas = o.has("sas") && o.get("sas").isJsonObject() ? o.getAsJsonObject("sas") : null;
		if (sas != null && sas.has("idempresa"))
			return sas.get("idempresa").getAsString();
		if (sas != null && usuarioValido(sas))
			for (String[] e : empresas.values())
				if (e[3].equals(texto(sas, "contrato")))
					return e[0];
		return o.has("idempresa") ? o.get("idempresa").getAsString() : "";
	}

	private boolean usuarioValido(JsonObject sas) {
		String clave = String.join("|", texto(sas, "usuario"), texto(sas, "password"), texto(sas, "contrato"));
		return usuarios.stream().anyMatch(u -> String.join("|", u).equals(clave));
	}

	private static String texto(JsonObject o, String campo) {
		return o != null && o.has(campo) && !o.get(campo).isJsonNull() ? o.get(campo).getAsString() : "";
	}

	private static JsonObject rsJson(String data, String saldo, String error) {
		JsonObject r = new JsonObject(), general = new JsonObject(), d = new JsonObject();
		if (error != null) {
			JsonObject e = new JsonObject();
			e.addProperty("proceso", "Documentos Digitales");
			e.addProperty("numero", 1);
			e.addProperty("ayuda", "");
			e.addProperty("value", error);
			general.add("ERROR", e);
		}
		d.addProperty("value", data);
		d.addProperty("saldo", saldo);
		r.add("GENERAL", general);
		r.add("DATA", d);
		return r;
	}

	/** Convierte una RESPUESTA XML del stand-in a su gemela JSON */
	private static JsonObject rsJson(String xml) {
		if (xml.contains("<ERROR"))
			return rsJson("", "", xml.replaceAll(".*<ERROR[^>]*>(.*)</ERROR>.*", "$1"));
		return rsJson(xml.replaceAll(".*<DATA[^>]*>(.*)</DATA>.*", "$1"), xml.replaceAll(".*<DATA saldo=\"([^\"]*)\".*|.*", "$1"), null);
	}

	private synchronized void rest(HttpExchange ex) throws IOException {
		String metodo = ex.getRequestURI().getPath().replaceAll(".*/", "");
		JsonObject o = json(ex).getAsJsonObject();
		switch (metodo) {
		case "listarEmpresasSAS": {
			JsonObject sas = o.getAsJsonObject("sas");
			if (!usuarioValido(sas)) {
				responde(ex, 200, "text/xml", error("Usuario SAS invalido"));
				return;
			}
			StringBuilder sb = new StringBuilder();
			for (String[] e : empresas.values())
				if (e[3].equals(texto(sas, "contrato")))
					sb.append(e[0]).append('|').append(e[1]).append('|').append(e[2]).append('\n');
			responde(ex, 200, "text/xml", respuesta(sb.toString().trim(), null, null));
			return;
		}
		case "validarUsuarioSAS":
			respondeJson(ex, rsJson("", "", usuarioValido(o) ? null : "Usuario SAS invalido"));
			return;
		case "recontabiliza": {
			List<String> uuids = polizas.get(empresa(o) + "|" + texto(o, "referencia"));
			respondeJson(ex, uuids == null ? rsJson("", "", "No existe la poliza " + texto(o, "referencia"))
					: rsJson(poliza(empresa(o), texto(o, "referencia"), uuids), String.valueOf(uuids.size()), null));
			return;
		}
		case "contabilizarLote": {
			List<String> uuids = new ArrayList<>();
			for (Map.Entry<String, String[]> c : cfdis.entrySet()) {
				String[] v = c.getValue();
				if (v[0].equals(empresa(o)) && (texto(o, "tipocomprobante").isBlank() || texto(o, "tipocomprobante").equals(v[8]))
						&& (texto(o, "fechainicial").isEmpty() || v[7].compareTo(texto(o, "fechainicial")) >= 0)
						&& (texto(o, "fechafinal").isEmpty() || v[7].compareTo(texto(o, "fechafinal") + "T99") <= 0))
					uuids.add(c.getKey());
			}
			respondeJson(ex, uuids.isEmpty() ? rsJson("", "", "No hay comprobantes en el lote")
					: rsJson(poliza(empresa(o), texto(o, "tipopoliza"), uuids), String.valueOf(uuids.size()), null));
			return;
		}
		case "seleccionaJSON":
			respondeJson(ex, rsJson(selecciona(empresa(o), texto(o, "referencia"), texto(o, "usuario"))));
			return;
		case "obtenerContratoV2": {
			String contrato = contrato(texto(o, "referencia"));
			respondeJson(ex, rsJson(contrato, "", contrato.isEmpty() ? "No hay contrato para " + texto(o, "referencia") : null));
			return;
		}
		case "jcargaCFD": {
			JsonObject r = rsJson("", "", null);
			JsonArray docs = new JsonArray();
			int i = 0, cargados = 0;
			for (JsonElement e : o.getAsJsonArray("documentos")) {
				JsonObject cfd = e.getAsJsonObject(), doc = new JsonObject();
				String guardado = guarda(empresa(o), texto(cfd, "xml"), cfd.has("pdf") ? texto(cfd, "pdf") : null, texto(cfd, "uuid"));
				doc.addProperty("referencia", texto(cfd, "clave"));
				doc.addProperty("numero", i++);
				if (guardado.startsWith("<"))
					doc.add("ERROR", rsJson(guardado).getAsJsonObject("GENERAL").get("ERROR"));
				else
					cargados++;
				docs.add(doc);
			}
			r.getAsJsonObject("DATA").addProperty("value", cargados + " de " + i + " CFDI cargados");
			JsonObject documentos = new JsonObject();
			documentos.add("DOCUMENTO", docs);
			r.add("DOCUMENTOS", documentos);
			respondeJson(ex, r);
			return;
		}
		default:
			responde(ex, 404, "application/json", "{}");
		}
	}
}
