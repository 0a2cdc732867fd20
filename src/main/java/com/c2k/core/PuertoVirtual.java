package com.c2k.core;

/**
 * Puerto de trabajo que ManagerConexion entrega a cada conexion del servidor multihilo
 */
public class PuertoVirtual {

	private final int miPuerto;
	private boolean ocupado;

	public PuertoVirtual(int miPuerto) {
		this.miPuerto = miPuerto;
	}

	public int getMiPuerto() {
		return miPuerto;
	}

	public boolean isOcupado() {
		return ocupado;
	}

	public void setOcupado(boolean ocupado) {
		this.ocupado = ocupado;
	}
}
