package pojos;

import java.util.List;

/**
 * Solicitud de pago de nomina: la empresa y sus trabajadores
 */
public class QNominaRequest {

	private String rfcEmpresa;
	private List<Trabajador> trabajadores;

	public void setRfcEmpresa(String rfcEmpresa) {
		this.rfcEmpresa = rfcEmpresa;
	}

	public void setTrabajadores(List<Trabajador> trabajadores) {
		this.trabajadores = trabajadores;
	}
}
