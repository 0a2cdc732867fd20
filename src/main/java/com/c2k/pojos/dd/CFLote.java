package com.c2k.pojos.dd;

/**
 * Parametros de la contabilizacion por lote: comprobantes emitidos o recibidos (E/R), rango de fechas,
 * tipo de comprobante y tipo de poliza
 */
public class CFLote {

	private DataSAS sas;
	private int idempresa;
	private char emitidorecibido = ' ';
	private String fechainicial;
	private String fechafinal;
	private char tipocomprobante = ' ';
	private String tipopoliza;

	public DataSAS getSas() {
		return sas;
	}

	public void setSas(DataSAS sas) {
		this.sas = sas;
	}

	public int getIdempresa() {
		return idempresa;
	}

	public void setIdempresa(int idempresa) {
		this.idempresa = idempresa;
	}

	public char getEmitidorecibido() {
		return emitidorecibido;
	}

	public String getFechainicial() {
		return fechainicial;
	}

	public String getFechafinal() {
		return fechafinal;
	}

	public char getTipocomprobante() {
		return tipocomprobante;
	}

	public String getTipopoliza() {
		return tipopoliza;
	}
}
