package com.c2k.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Date;

public class FiltrosInfonavit implements Serializable {
	
	/**
	 * Keep this value while serialized instances must stay readable. Changing it makes Java
	 * deserialization of older streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 7838954344131759346L;
	private String NRP;
	/**
	 * BigInteger keeps no leading zeros: 0123 and 123 are the same value.
	 */
	private BigInteger NSS;
	/**
	 * Gson turns these Dates to and from JSON using the date format of the Gson instance in use,
	 * which is not set here.
	 */
	@SerializedName(value="FechaCreacionIni")
	private Date fecha_creacion_ini;
	@SerializedName(value="FechaCreacionFin")
	private Date fecha_creacion_fin;
	@SerializedName(value="NumCredito")
	private BigInteger num_credito;
	@SerializedName(value="TipoAviso")
	private String tipo_aviso;
	@SerializedName(value="RFCDesarrollador")
	private String rfc_desarrollador;
	/**
	 * @return the nRP
	 */
	public String getNRP() {
		return NRP;
	}
	/**
	 * @param nRP the nRP to set
	 */
	public void setNRP(String nRP) {
		NRP = nRP;
	}
	/**
	 * @return the nSS
	 */
	public BigInteger getNSS() {
		return NSS;
	}
	/**
	 * @param nSS the nSS to set
	 */
	public void setNSS(BigInteger nSS) {
		NSS = nSS;
	}
	/**
	 * @return the fecha_creacion_ini
	 */
	public Date getFechaCreacionIni() {
		return fecha_creacion_ini;
	}
	/**
	 * @param fecha_creacion_ini the fecha_creacion_ini to set
	 */
	public void setFechaCreacionIni(Date fecha_creacion_ini) {
		this.fecha_creacion_ini = fecha_creacion_ini;
	}
	/**
	 * @return the fecha_creacion_fin
	 */
	public Date getFechaCreacionFin() {
		return fecha_creacion_fin;
	}
	/**
	 * @param fecha_creacion_fin the fecha_creacion_fin to set
	 */
	public void setFechaCreacionFin(Date fecha_creacion_fin) {
		this.fecha_creacion_fin = fecha_creacion_fin;
	}
	/**
	 * @return the num_credito
	 */
	public BigInteger getNumCredito() {
		return num_credito;
	}
	/**
	 * @param num_credito the num_credito to set
	 */
	public void setNumCredito(BigInteger num_credito) {
		this.num_credito = num_credito;
	}
	/**
	 * @return the tipo_aviso
	 */
	public String getTipoAviso() {
		return tipo_aviso;
	}
	/**
	 * @param tipo_aviso the tipo_aviso to set
	 */
	public void setTipoAviso(String tipo_aviso) {
		this.tipo_aviso = tipo_aviso;
	}
	/**
	 * @return the rfc_desarrollador
	 */
	public String getRfcDesarrollador() {
		return rfc_desarrollador;
	}
	/**
	 * @param rfc_desarrollador the rfc_desarrollador to set
	 */
	public void setRfcDesarrollador(String rfc_desarrollador) {
		this.rfc_desarrollador = rfc_desarrollador;
	}
	@Override
	public String toString() {
		return "FiltrosInfonavit [NRP=" + NRP + ", NSS=" + NSS
				+ ", fecha_creacion_ini=" + fecha_creacion_ini
				+ ", fecha_creacion_fin=" + fecha_creacion_fin
				+ ", num_credito=" + num_credito + ", tipo_aviso="
				+ tipo_aviso + ", rfc_desarrollador=" + rfc_desarrollador
				+ "]";
	}
}
