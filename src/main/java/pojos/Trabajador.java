/*
 * One worker entry for a QNominaRequest: RFC, name and bank account, the account type and bank as
 * integer codes, and the amount as a BigDecimal so cents stay exact. It has only setters, and none
 * of its fields are read within this class.
 */
package pojos;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Trabajador a pagar por QNomina
 */
public class Trabajador {

	private String rfcTrabajador;
	private String nombre;
	private String cuentaBancaria;
	private BigInteger tipoCuenta;
	private BigInteger banco;
	private BigDecimal monto;

	public void setRfcTrabajador(String rfcTrabajador) {
		this.rfcTrabajador = rfcTrabajador;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setCuentaBancaria(String cuentaBancaria) {
		this.cuentaBancaria = cuentaBancaria;
	}

	public void setTipoCuenta(BigInteger tipoCuenta) {
		this.tipoCuenta = tipoCuenta;
	}

	public void setBanco(BigInteger banco) {
		this.banco = banco;
	}

	public void setMonto(BigDecimal monto) {
		this.monto = monto;
	}
}
