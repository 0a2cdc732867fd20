/*
 * Holds thirteen strings that are set only through its two constructors: one fills nombre alone,
 * and the other fills all thirteen. No method shown changes a field after construction, and the
 * getters return each field as stored. Identity rests on nombre alone, because equals and hashCode
 * read no other field. Two instances with the same nombre but a different sello or cert therefore
 * count as equal, and a HashSet keeps only one of them.
 */
package com.c2k.data;

public class DocDatosCO {
	private String nombre;
	private String typeDigest;
	private String nodoPadre;
	private String sello;
	private String cert;
	private String noCert;
	private String cO_nombre;
	private String cO_url;
	private String cO_carpeta;
	private String transformacion;
	private String RFCEmisor;
	private String RFCRecep;
	private String totales;
	
	/**
	 * Leaves every field except nombre null. That is still enough for equals, hashCode and use as
	 * a map or set key, since those read only nombre.
	 */
	public DocDatosCO(String nombre) {
		this.nombre = nombre;
	}
	
	public DocDatosCO(String nombre, String typeDigest, String nodoPadre,
			String sello, String cert, String noCert, String cO_nombre,
			String cO_url, String cO_carpeta, String transformacion,
			String RFCEmisor, String RFCRecep, String totales) {
		this.nombre = nombre;
		this.typeDigest = typeDigest;
		this.nodoPadre = nodoPadre;
		this.sello = sello;
		this.cert = cert;
		this.noCert = noCert;
		this.cO_nombre = cO_nombre;
		this.cO_url = cO_url;
		this.cO_carpeta = cO_carpeta;
		this.transformacion = transformacion;
		this.RFCEmisor = RFCEmisor;
		this.RFCRecep = RFCRecep;
		this.totales = totales;
	}

	/**
	 * @return el nombre
	 */
	public String getNombre() {
		return nombre;
	}

	/**
	 * @return el tipo de Digest
	 */
	public String getTypeDigest() {
		return typeDigest;
	}

	/**
	 * @return el nodo Padre
	 */
	public String getNodoPadre() {
		return nodoPadre;
	}
	
	public String getSello() {
		return sello;
	}
	
	public String getCert() {
		return cert;
	}
	
	public String getNoCert() {
		return noCert;
	}
	
	/**
	 * @return el nombre del validador CadenaOriginal
	 */
	public String getcO_nombre() {
		return cO_nombre;
	}
	
	public String getcO_url() {
		return cO_url;
	}
	
	public String getcO_carpeta() {
		return cO_carpeta;
	}
	
	public String getTransformacion() {
		return transformacion;
	}
	
	public String getRFCEmisor() {
		return RFCEmisor;
	}
	
	public String getRFCRecep() {
		return RFCRecep;
	}

	public String getTotales() {
		return totales;
	}
		
	/**
	 * Hashes nombre alone, which keeps it consistent with equals. The result is 31 * 1 +
	 * nombre.hashCode(), or exactly 31 when nombre is null.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((nombre == null) ? 0 : nombre.hashCode());
		return result;
	}

	/**
	 * Two null nombre values count as equal. The class must match exactly, so an instance of any
	 * subclass is never equal to a plain DocDatosCO.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DocDatosCO other = (DocDatosCO) obj;
		if (nombre == null) {
			if (other.nombre != null)
				return false;
		} else if (!nombre.equals(other.nombre))
			return false;
		return true;
	}

	/**
	 * Prints all thirteen fields, including sello and cert, even though equality looks only at
	 * nombre.
	 */
	@Override
	public String toString() {
		return "DocDatosCO [nombre=" + nombre + ", typeDigest=" + typeDigest
				+ ", nodoPadre=" + nodoPadre + ", sello=" + sello + ", cert="
				+ cert + ", noCert=" + noCert + ", cO_nombre=" + cO_nombre
				+ ", cO_url=" + cO_url + ", cO_carpeta=" + cO_carpeta
				+ ", transformacion=" + transformacion + ", RFCEmisor="
				+ RFCEmisor + ", RFCRecep=" + RFCRecep + ", totales=" + totales + "]";
	}
	
}
