/*
 * Derives payment fields for documents from a comma-separated payment description and looks up
 * updated taxpayer data in SQL Server. calcularFormaPago sorts each token into a payment code by
 * substring matching and returns the single highest-priority code. calcularCuentaPago pulls the
 * last four characters of an account from "name account=amount" tokens. obtenerDatosActualizados
 * opens a connection for each call, reads the view row for an RFC and always disconnects.
 */
package com.pribenex.util;

import com.pribenex.pojos.XIXvCDRFC;
import com.pribenex.pojos.XIXvCDRFC.XIXvCDRFCView;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import beltavan.jdbconnector.engines.SQLServerEngine;
import beltavan.jdbconnector.exception.DbOperationException;
import beltavan.jdbconnector.pojos.Column;
import beltavan.jdbconnector.util.AbstractEngine;
import beltavan.jdbconnector.util.Constantes;

public class Utilerias {
	
	public Utilerias() {
		
	}
	
	/**
	 * Returns "" for null or empty input, or when no token matches. Example: "VISA 1234=100,CA=50"
	 * gives code 4 for the first token and 1 for the second, so the result is "04,".
	 */
	public String calcularFormaPago(String formapago) {
		String fpago = "";
		if (formapago != null && !formapago.isEmpty()) {
			String[] arrayformapago = formapago.split(",");
			List<Integer> ldf = new ArrayList<Integer>();
			for (String fdp : arrayformapago) {
				if (fdp != null && !fdp.isEmpty()) {
					// A token containing lowercase "at" goes to 99 and skips the other tests; once
					// 99 is already present, such a token falls through to the branches below.
					if (fdp.contains("at") && !ldf.contains(99)) {
						ldf.add(99);
					} else if (!fdp.contains("REIMB")) {
						// Order and exclusions matter because matching is by substring: "MC" also
						// matches "MCD", so debit variants are kept out here and reach code 3
						// below. A token whose code is already recorded falls through to later
						// branches, which is harmless because only presence and priority decide
						// the result.
						if ((fdp.contains("AMX") | fdp.contains("DISC") | fdp.contains("MC") | fdp.contains("VISA") | fdp.contains("DC")) && !(fdp.contains("MCD") | fdp.contains("VISAD")) && !ldf.contains(4)) {
							ldf.add(4);
						} else if ((fdp.contains("CA") | fdp.contains("DLLS")) && !(fdp.contains("CAR TRAWLER") | fdp.contains("AUTO ESCAPE")) && !ldf.contains(1)) {
							ldf.add(1);
						} else if (fdp.contains("TR") && !(fdp.contains("CAR TRAWLER") | fdp.contains("TRAVELJIGSAW LTD")) && !ldf.contains(3)) {
							ldf.add(3);
						} else if ((fdp.contains("MCD") | fdp.contains("VISAD")) && !ldf.contains(3)) {	
							ldf.add(3);
						} else if ((fdp.contains("CXC") | fdp.contains("TC") | fdp.contains("AUTO EUROPE") | fdp.contains("AUTO ESCAPE") 
								| fdp.contains("BSP AUTO") | fdp.contains("TRAVELJIGSAW LTD") | fdp.contains("MICRONNEXUS GMBH") | fdp.contains("CAR TRAWLER")
								| fdp.contains("DESPEGAR") | fdp.contains("EXPEDIA EU") | fdp.contains("SIXT HQ TOURS") | fdp.contains("PREPAGO SIXT HQ") | fdp.contains("SIXTPP") | fdp.contains("99")) && !ldf.contains(99)) {
							ldf.add(99);
						}
					}
				}
			}
			// Se devuelve un solo código, en orden de prioridad 04, 03, 01, 99
			if (ldf.contains(4)) {
				return "04,";
			}
			
			if (ldf.contains(3)) {
				return "03,";
			}
			
			if (ldf.contains(1)) {
				return "01,";
			}
			
			if (ldf.contains(99)) {
				return "99,";
			}
		}
		return fpago;
	}
	/**
	 * Returns the concatenated last-four fragments, each followed by a comma, or "" when nothing
	 * qualifies.
	 */
	public String calcularCuentaPago(String formapago) {
		String cuentapago = "";
		if (formapago != null && !formapago.isEmpty()) {
			String[] arrayformapago = formapago.split(",");
			// Input with more than two comma-separated tokens yields "".
			if (arrayformapago.length <= 2) {
				String exclusiones[] = new String[] { "at", "REIMB", "AMX", "DISC", "MC", "VISA", "DC", "CA", "DLLS", "TR", "MCD", "VISAD", "CXC", "TC", "AUTO EUROPE", "BSP AUTO", "TRAVELJIGSAW LTD", 
						"MICRONNEXUS GMBH", "CAR TRAWLER", "DESPEGAR", "EXPEDIA EU", "SIXT HQ TOURS", "PREPAGO SIXT HQ", "SIXTPP" };
				for (String fdp : arrayformapago) {
					if (fdp != null && !fdp.isEmpty()) {
						String[] tmp = fdp.split("=");
						// The exclusion check needs an exact match on the whole left side, so
						// "CA=50" is skipped but "VISA 12345=100" goes on and gives "2345,".
						if (!Arrays.asList(exclusiones).contains(tmp[0].trim())) {
							if (tmp.length == 2) {
								String[] tmp2 = tmp[0].split(" ");
								// With more than two words, the last word becomes the account.
								// Example: "BANCO DEL NORTE 12345678" gives account "12345678" and
								// contributes "5678,".
								if (tmp2.length > 2) {
									String valor1 = tmp2[tmp2.length - 1];
									String valor2 = "";
									// Joins every word except the last two, so the second-to-last
									// word is not included in the name.
									for (int i = 0; i < tmp2.length - 2; i++) {
										valor2 += tmp2[i] + " ";
									}
									valor2 = valor2.substring(0, valor2.length() - 1);
									tmp2[0] = valor2;
									tmp2[1] = valor1;
								}
								// Se conservan solo los últimos 4 caracteres de la cuenta
								if (tmp2.length > 1 && tmp2[1].length() >= 4) {
									cuentapago += tmp2[1].substring(tmp2[1].length() - 4) + ",";					
								}
							}
						}
					}
				}
			}
		}
		return cuentapago;
	}
	
	/**
	 * Returns null when no row matches or when any step fails; failures are printed to standard
	 * error and not rethrown.
	 */
	public XIXvCDRFC obtenerDatosActualizados(String rfc){
		XIXvCDRFC persona = null;
		Map<Constantes.JDBCONFIG, Object> config = new HashMap<>();
		config.put(Constantes.JDBCONFIG.DATABASE, "XIX");
		config.put(Constantes.JDBCONFIG.HOST, "192.168.2.157");
		config.put(Constantes.JDBCONFIG.USER, "usuario_consulta");
		config.put(Constantes.JDBCONFIG.PASSWORD, "CHANGE_ME");
		config.put(Constantes.JDBCONFIG.PORT, "1433");

		AbstractEngine sqlserver = new SQLServerEngine("XIXPribenex", config);
		List<Column> params = new ArrayList<Column>();
		// The RFC is passed as the single bound parameter for the "?" placeholder instead of being
		// concatenated into the SQL.
		params.add(new Column(null, rfc, Constantes.SQLTYPES.STRING));
		List<String> columns = new ArrayList<>();
		columns.add(XIXvCDRFCView.NOMBRE);
		columns.add(XIXvCDRFCView.CODIGO_POSTAL);
		columns.add(XIXvCDRFCView.CLVREGFISCAL_1);
		columns.add(XIXvCDRFCView.NOMBREREGFISCAL_1);
		columns.add(XIXvCDRFCView.USOCFDI);
		
		String query = "SELECT " + String.join(", ", columns) + " FROM " + XIXvCDRFCView.VIEWNAME + " WHERE " + XIXvCDRFCView.RFC + " = ?";
		try {
			sqlserver.conectar();

			ResultSet rs = sqlserver.ejecutarConsulta(query, params);
			// If several rows match, each one overwrites the last, so the final row wins.
			while (rs.next()) {
				persona = new XIXvCDRFC(rs.getString(XIXvCDRFCView.NOMBRE), rs.getString(XIXvCDRFCView.CODIGO_POSTAL), rs.getString(XIXvCDRFCView.CLVREGFISCAL_1),
						rs.getString(XIXvCDRFCView.NOMBREREGFISCAL_1),
						rs.getString(XIXvCDRFCView.USOCFDI));
			}
			sqlserver.ejecutaCommit();
		} catch (Exception e) {
			System.err.println("ERROR AL OBTENER LOS DATOS ADICIONALES. DETALLE:");
			e.printStackTrace();
		} finally {
			// Runs whether or not the query succeeded, so the connection is released on every
			// path.
			try {
				sqlserver.desconectar();
			} catch (DbOperationException db) {
				System.err.println("ERROR AL DESCONECTAR DE LA BASE DE DATOS. DETALLE:");
				db.printStackTrace();
			}
		}
		return persona;
	}

}
