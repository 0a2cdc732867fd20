/*
 * Holds the parameters of a CFDI cancellation request and checks the mandatory ones before use.
 * Callers build it through one of two constructors, optionally set further fields, then call
 * validarDatos, which throws ExceptionControlada with a numeric code on the first failed check.
 * Fields not taken by a constructor keep null or false until set.
 */
package com.c2k.utilidades;

import com.c2k.exceptiones.ExceptionControlada;

public class DataCancelaCFDI {

	
	private String uuid;
	private String usuario;
	private String password;
	private String rfcEmisor;
	private String rfcReceptor;
	private String importe; 
	private String digsSello;
	private String cancelacionSignature;
	private String clave; 
	private String folio;
	
	/**
	 * These flags are package-private; only test and alerta come from the constructors, the rest
	 * stay false unless their setters are called.
	 */
	boolean test = false;
	boolean autoFact = false;
	boolean isConsulta = false;
	boolean reCancelar = false;
	boolean alerta = false;
	
	private String cer;
	private String key;
	
	public DataCancelaCFDI(String uuid, String usuario, String password, String rfcEmisor, String cancelacionSignature, boolean test, boolean alerta) {
		this.uuid = uuid;
		this.usuario = usuario;
		this.password = password;
		this.rfcEmisor = rfcEmisor;
		this.cancelacionSignature = cancelacionSignature;
		this.test = test;
		this.alerta = alerta;
	}
	
	/**
	 * Same as the shorter constructor, plus the cer and key strings.
	 */
	public DataCancelaCFDI(String uuid, String usuario, String password, String rfcEmisor, String cancelacionSignature, boolean test, boolean alerta, String cer, String key) {
		this.uuid = uuid;
		this.usuario = usuario;
		this.password = password;
		this.rfcEmisor = rfcEmisor;
		this.cancelacionSignature = cancelacionSignature;
		this.test = test;
		this.alerta = alerta;
		this.cer = cer;
		this.key = key;
	}
	
	
	/**
	 * Checks run in a fixed order and the first failure throws: cancelacionSignature (code 21 if
	 * null, 27 if empty), RFC Emisor (29), usuario (23), password (24), uuid (28). rfcReceptor,
	 * importe, digsSello, clave, folio, cer and key are not checked.
	 */
	public void validarDatos() throws ExceptionControlada {
		
		if(this.getCancelacionSignature() != null){
			
			if(!this.getCancelacionSignature().isEmpty()){
				
				// A missing RFC Emisor is accepted; only a present one is length-checked
				if(this.getRfcEmisor() == null || (!this.getRfcEmisor().isEmpty() && this.getRfcEmisor().length() <= 20)){
					
					if(this.getUsuario() != null){
						
						// usuario must be exactly 10 characters; for example a 9-character value
						// throws code 23 reporting 9 characters.
						if(!this.getUsuario().isEmpty() && this.getUsuario().length() == 10){
							
							if(this.getPassword() != null){
								
								// password must have exactly 9 characters.
								if(!this.getPassword().isEmpty() && this.getPassword().length() == 9){
									
									if(this.getUuid() != null){
										
										// A uuid only needs to be non-empty; neither its length
										// nor its format is checked, and null and empty give the
										// same code 28 message.
										if(this.getUuid().isEmpty()){
											throw new ExceptionControlada(28,"El parametro 'uuid' está vacío"); 
										}
										
										
									}else{
										throw new ExceptionControlada(28,"El parametro 'uuid' está vacío");
									}
									
									
								}else{
									
									// Wrong password lengths share code 24 but get two messages:
									// empty or up to 3 characters, e.g. 3, yields ' [3]
									// caracteres, problemas en el descifrado del I.E.C.', while 8
									// characters yields ' [8] caracteres.'.
									if(this.getPassword().length() <= 3){
										
										throw new ExceptionControlada(24," ["+ this.getPassword().length()  +"] caracteres, problemas en el descifrado del I.E.C.");
									}else{
										
										throw new ExceptionControlada(24," ["+ this.getPassword().length()  +"] caracteres.");
										
									}
									
								}
								
							}else{
								throw new ExceptionControlada(24,"El parámetro llegó vacío.");
							}
							
						}else{
							throw new ExceptionControlada(23,"El largo del parametro 'usuario' es incorrecto porque tiene: "+this.getUsuario().length()+" caracteres.");
						}
						
					}else{
						throw new ExceptionControlada(23,"El parametro 'usuario' es nulo");
					}
					
				}else{
					// Reached for a non-null RFC that is empty or longer than 20 characters; e.g.
					// 21 characters report 21, an empty one reports 0.
					throw new ExceptionControlada(29,"El largo del parametro 'RFC Emisor' es incorrecto porque tiene: "+this.getRfcEmisor().length()+" caracteres.");
				}
				
			}else{
				throw new ExceptionControlada(27,"El parametro 'cancelacionSignature' está vacío");
			}
			
		}else{
			// A null signature gets code 21 while an empty one gets 27, though both messages read
			// the same.
			throw new ExceptionControlada(21,"El parametro 'cancelacionSignature' está vacío");
		}
		
	}

	public String getCancelacionSignature() {
		return cancelacionSignature;
	}

	public void setCancelacionSignature(String cancelacionSignature) {
		this.cancelacionSignature = cancelacionSignature;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRfcEmisor() {
		return rfcEmisor;
	}

	public void setRfcEmisor(String rfcEmisor) {
		this.rfcEmisor = rfcEmisor;
	}

	public String getRfcReceptor() {
		return rfcReceptor;
	}

	public void setRfcReceptor(String rfcReceptor) {
		this.rfcReceptor = rfcReceptor;
	}

	public String getImporte() {
		return importe;
	}

	public void setImporte(String importe) {
		this.importe = importe;
	}

	public String getDigsSello() {
		return digsSello;
	}

	public void setDigsSello(String digsSello) {
		this.digsSello = digsSello;
	}

	public boolean isTest() {
		return test;
	}

	public void setTest(boolean test) {
		this.test = test;
	}
	
	public boolean isAutoFact() {
		return autoFact;
	}

	public void setAutoFact(boolean autoFact) {
		this.autoFact = autoFact;
	}

	public boolean isConsulta() {
		return isConsulta;
	}

	public void setConsulta(boolean isConsulta) {
		this.isConsulta = isConsulta;
	}
	
	public boolean isReCancelar() {
		return reCancelar;
	}

	public void setReCancelar(boolean reCancelar) {
		this.reCancelar = reCancelar;
	}

	public boolean isAlerta() {
		return alerta;
	}

	public void setAlerta(boolean alerta) {
		this.alerta = alerta;
	}

	public String getClave() {
		return clave;
	}

	public void setClave(String clave) {
		this.clave = clave;
	}

	public String getFolio() {
		return folio;
	}

	public void setFolio(String folio) {
		this.folio = folio;
	}

	public String getCer() {
		return cer;
	}

	public void setCer(String cer) {
		this.cer = cer;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
	
	
	 
}
