/*
 * Exercises MySQLEngine against a live database. Each test starts from a freshly recreated CLIENTE
 * table and checks several things: binding by SQLTYPES, generated keys, batch inserts, commit and
 * rollback, and that driver failures reach the caller as DbOperationException. Every Column is
 * built with a null first argument plus a value and a type, so parameters bind by their position
 * in the list, matching the order of the placeholders.
 */
package beltavan.jdbconnector;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import beltavan.jdbconnector.engines.MySQLEngine;
import beltavan.jdbconnector.engines.PostgresEngine;
import beltavan.jdbconnector.exception.DbOperationException;
import beltavan.jdbconnector.pojos.Column;
import beltavan.jdbconnector.util.Constantes.JDBCONFIG;
import beltavan.jdbconnector.util.Constantes.SQLTYPES;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * La libreria contra la MariaDB local que .ci/run levanta (base c2k_pruebas, usuario c2k)
 */
class MySQLEngineTest {

	private MySQLEngine engine;

	/**
	 * Only the password varies between callers. That lets one test force a login failure against
	 * the same host, port and database that otherwise work.
	 */
	static Map<JDBCONFIG, Object> config(String password) {
		Map<JDBCONFIG, Object> c = new EnumMap<>(JDBCONFIG.class);
		c.put(JDBCONFIG.HOST, "127.0.0.1");
		c.put(JDBCONFIG.PORT, 3306);
		c.put(JDBCONFIG.DATABASE, "c2k_pruebas");
		c.put(JDBCONFIG.USER, "c2k");
		c.put(JDBCONFIG.PASSWORD, password);
		return c;
	}

	/**
	 * Runs before every test, so the tests do not depend on their order. Dropping and recreating
	 * CLIENTE resets AUTO_INCREMENT to 1, which the generated-key and getNextTableID assertions
	 * rely on.
	 */
	@BeforeEach
	void conecta() throws Exception {
		engine = new MySQLEngine("Pruebas", config("c2k"));
		engine.conectar();
		engine.ejecutar("DROP TABLE IF EXISTS CLIENTE", null);
		engine.ejecutar("CREATE TABLE CLIENTE (ID INT AUTO_INCREMENT PRIMARY KEY, RFC VARCHAR(13), FOLIO INT, ALTA DATE, REGISTRO DATETIME, ACTIVO BOOLEAN, SALDO DECIMAL(12,2))", null);
		engine.ejecutaCommit();
	}

	@AfterEach
	void desconecta() throws Exception {
		engine.desconectar();
	}

	/**
	 * Returns the five parameters in the order RFC, FOLIO, ALTA, ACTIVO, SALDO, matching the
	 * INSERT's placeholders. The date text is parsed in the JVM default time zone, and the saldo
	 * goes in as text under NUMERIC.
	 */
	private static List<Column> cliente(String rfc, int folio, String alta, boolean activo, String saldo) throws Exception {
		return Arrays.asList(new Column(null, rfc, SQLTYPES.STRING), new Column(null, folio, SQLTYPES.INTEGER),
				new Column(null, new SimpleDateFormat("yyyy-MM-dd").parse(alta), SQLTYPES.DATE),
				new Column(null, activo, SQLTYPES.BOOLEAN), new Column(null, saldo, SQLTYPES.NUMERIC));
	}

	@Test
	void insertaConsultaYDeshace() throws Exception {
		String insert = "INSERT INTO CLIENTE (RFC, FOLIO, ALTA, ACTIVO, SALDO) VALUES (?, ?, ?, ?, ?)";
		// With the last argument true, ejecutarUpdate returns the generated key rather than the
		// row count. The second insert returning 2 shows this, since its row count would also be
		// 1.
		assertEquals(1, engine.ejecutarUpdate(insert, cliente("EKU9003173C9", 10, "2026-01-15", true, "150.25"), true));
		assertEquals(2, engine.ejecutarUpdate(insert, cliente("XAXX010101000", 11, "2026-02-01", false, "0"), true));
		// The batch returns one update count per row, hence {1, 1}; these two rows take ids 3 and
		// 4.
		assertArrayEquals(new int[] { 1, 1 }, engine.ejecutarUpdateMasivomismaTabla(insert,
				Arrays.asList(cliente("MOFY900516NL1", 12, "2026-03-01", true, "9.5"), cliente("GOMA8001014X2", 13, "2026-03-02", true, "1"))));
		engine.ejecutaCommit();
		// After four inserts into the fresh table, the next AUTO_INCREMENT value is 5.
		assertEquals(5, engine.getNextTableID("c2k_pruebas", "CLIENTE"));

		// Trace of the four rows: FOLIO >= 10 keeps all of them, ALTA < 2026-03-02 drops folio 13,
		// and ACTIVO = true drops folio 11. That leaves folios 10 and 12 in that order, which the
		// next assertions walk.
		ResultSet rs = engine.ejecutarConsulta("SELECT RFC, SALDO FROM CLIENTE WHERE FOLIO >= ? AND ALTA < ? AND ACTIVO = ? ORDER BY FOLIO",
				Arrays.asList(new Column(null, 10, SQLTYPES.INTEGER), new Column(null, new SimpleDateFormat("yyyy-MM-dd").parse("2026-03-02"), SQLTYPES.DATE),
						new Column(null, true, SQLTYPES.BOOLEAN)));
		assertTrue(rs.next());
		assertEquals("EKU9003173C9", rs.getString(1));
		// The DECIMAL(12,2) column returns scale 2. BigDecimal.equals compares scale as well as
		// value, so "150.25" must come back exactly as stored.
		assertEquals(new BigDecimal("150.25"), rs.getBigDecimal(2));
		assertTrue(rs.next());
		assertEquals("MOFY900516NL1", rs.getString(1));
		assertFalse(rs.next());

		// The delete is left uncommitted, so ejecutaRollBack undoes it and the count afterwards is
		// still the 4 committed rows.
		engine.ejecutarUpdate("DELETE FROM CLIENTE WHERE RFC = ?", Arrays.asList(new Column(null, "EKU9003173C9", SQLTYPES.STRING)), false);
		engine.ejecutaRollBack();
		ResultSet cuenta = engine.ejecutarConsulta("SELECT COUNT(*) FROM CLIENTE", null);
		cuenta.next();
		assertEquals(4, cuenta.getInt(1));
	}

	@Test
	void erroresSonDbOperationException() {
		// The statement has two placeholders but only one bound parameter, and the engine must
		// wrap the driver's failure in DbOperationException instead of letting it escape raw.
		assertThrows(DbOperationException.class, () -> engine.ejecutarConsulta("SELECT * FROM CLIENTE WHERE RFC = ? AND FOLIO = ?",
				Arrays.asList(new Column(null, "EKU9003173C9", SQLTYPES.STRING))));
		// A wrong password on the otherwise working configuration must fail the connection. The
		// PostgresEngine is pointed at the MySQL host and port, so its connect fails, and its
		// message must name POSTGRESQL to show which engine failed.
		assertThrows(DbOperationException.class, () -> new MySQLEngine("Pruebas", config("incorrecta")).conectar());
		DbOperationException postgres = assertThrows(DbOperationException.class, () -> new PostgresEngine("Pruebas", config("c2k")).conectar());
		assertTrue(postgres.getMessage().contains("POSTGRESQL"), postgres.getMessage());

		Map<String, List<Column>> masivo = new LinkedHashMap<>();
		// The test expects this day-first date text for a DATE column to be rejected, and the
		// whole ejecutaUpdateMasivo call to fail with DbOperationException.
		masivo.put("INSERT INTO CLIENTE (RFC, ALTA) VALUES (?, ?)", Arrays.asList(new Column(null, "EKU9003173C9", SQLTYPES.STRING),
				new Column(null, "15/01/2026", SQLTYPES.SQL_SERVER_STRING_DATE)));
		assertThrows(DbOperationException.class, () -> engine.ejecutaUpdateMasivo(masivo));
	}

	@Test
	void nulosYFechasDeTexto() throws Exception {
		// A null value is bound as SQL NULL under both STRING and SQL_SERVER_STRING_DATE. Datetime
		// text in yyyy-MM-dd HH:mm:ss form is stored in the DATETIME column.
		engine.ejecutarUpdate("INSERT INTO CLIENTE (RFC, ALTA, REGISTRO) VALUES (?, ?, ?)", Arrays.asList(new Column(null, null, SQLTYPES.STRING),
				new Column(null, null, SQLTYPES.SQL_SERVER_STRING_DATE), new Column(null, "2026-01-15 10:30:45", SQLTYPES.SQL_SERVER_STRING_DATETIME)), false);
		ResultSet rs = engine.ejecutarConsulta("SELECT RFC, ALTA, REGISTRO FROM CLIENTE", null);
		assertTrue(rs.next());
		assertNull(rs.getString(1));
		assertNull(rs.getDate(2));
		// Compares epoch milliseconds with both sides read in the JVM default zone, so the stored
		// value must round-trip to the exact second.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-01-15 10:30:45").getTime(), rs.getTimestamp(3).getTime());
	}
}
