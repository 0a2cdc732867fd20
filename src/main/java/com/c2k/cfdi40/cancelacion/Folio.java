/*
 * Carries one cancellation entry as three strings, built empty and filled through setters or all
 * at once through the three-argument constructor; the accessors use camel-case names while the
 * fields use underscores.
 */
package com.c2k.cfdi40.cancelacion;

public class Folio {
	private String uuid;
	private String motivo_cancelacion;
	private String folio_sustitucion;
	
	public Folio() {
		
	}
	public Folio(String uuid, String motivo_cancelacion, String folio_sustitucion) {
		this.uuid = uuid;
		this.motivo_cancelacion = motivo_cancelacion;
		this.folio_sustitucion = folio_sustitucion;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getMotivoCancelacion() {
		return motivo_cancelacion;
	}
	public void setMotivoCancelacion(String motivo_cancelacion) {
		this.motivo_cancelacion = motivo_cancelacion;
	}
	public String getFolioSustitucion() {
		return folio_sustitucion;
	}
	public void setFolioSustitucion(String folio_sustitucion) {
		this.folio_sustitucion = folio_sustitucion;
	}
	
}
