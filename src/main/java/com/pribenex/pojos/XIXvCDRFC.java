/*
 * Holds a name, a postal code, up to five regime key/name pairs and a uso CFDI key as plain
 * strings with getters and setters. It also nests the column names of the view "vCDRFC". The
 * constructor fills only the first regime pair, so pairs two to five stay null until their setters
 * are called. The nested interface also names sfRFC and sfFecha, which have no matching field in
 * this class.
 */
package com.pribenex.pojos;

public class XIXvCDRFC
{
  private String sfnombre;
  private String sfcodpostal;
  /**
   * Regime slots are paired by number: sfregfiscalN holds a key and sfregfiscalNnombre its name,
   * matching the constants CLVREGFISCAL_N and NOMBREREGFISCAL_N in the nested interface.
   */
  private String sfregfiscal1;
  private String sfregfiscal1nombre;
  private String sfregfiscal2;
  private String sfregfiscal2nombre;
  private String sfregfiscal3;
  private String sfregfiscal3nombre;
  private String sfregfiscal4;
  private String sfregfiscal4nombre;
  private String sfregfiscal5;
  private String sfregfiscal5nombre;
  private String sfusocfdi;
  
  /**
   * Only regime slot 1 is set here; every field not passed in starts as null, so the getters for
   * slots 2 to 5 return null until their setters run.
   */
  public XIXvCDRFC(String nombre, String codigopostal, String clvregfiscal1, String nombreregfiscal1, String clvusocfdi)
  {
    this.sfnombre = nombre;
    this.sfcodpostal = codigopostal;
    this.sfregfiscal1 = clvregfiscal1;
    this.sfregfiscal1nombre = nombreregfiscal1;
    this.sfusocfdi = clvusocfdi;
  }
  
  public String getSfnombre() {
    return sfnombre;
  }
  
  public void setSfnombre(String sfnombre) {
    this.sfnombre = sfnombre;
  }
  
  public String getSfcodpostal() {
    return sfcodpostal;
  }
  
  public void setSfcodpostal(String sfcodpostal) {
    this.sfcodpostal = sfcodpostal;
  }
  
  public String getSfregfiscal1() {
    return sfregfiscal1;
  }
  
  public void setSfregfiscal1(String sfregfiscal1) {
    this.sfregfiscal1 = sfregfiscal1;
  }
  
  public String getSfregfiscal1nombre() {
    return sfregfiscal1nombre;
  }
  
  public void setSfregfiscal1nombre(String sfregfiscal1nombre) {
    this.sfregfiscal1nombre = sfregfiscal1nombre;
  }
  
  public String getSfregfiscal2() {
    return sfregfiscal2;
  }
  
  public void setSfregfiscal2(String sfregfiscal2) {
    this.sfregfiscal2 = sfregfiscal2;
  }
  
  public String getSfregfiscal2nombre() {
    return sfregfiscal2nombre;
  }
  
  public void setSfregfiscal2nombre(String sfregfiscal2nombre) {
    this.sfregfiscal2nombre = sfregfiscal2nombre;
  }
  
  public String getSfregfiscal3() {
    return sfregfiscal3;
  }
  
  public void setSfregfiscal3(String sfregfiscal3) {
    this.sfregfiscal3 = sfregfiscal3;
  }
  
  public String getSfregfiscal3nombre() {
    return sfregfiscal3nombre;
  }
  
  public void setSfregfiscal3nombre(String sfregfiscal3nombre) {
    this.sfregfiscal3nombre = sfregfiscal3nombre;
  }
  
  public String getSfregfiscal4() {
    return sfregfiscal4;
  }
  
  public void setSfregfiscal4(String sfregfiscal4) {
    this.sfregfiscal4 = sfregfiscal4;
  }
  
  public String getSfregfiscal4nombre() {
    return sfregfiscal4nombre;
  }
  
  public void setSfregfiscal4nombre(String sfregfiscal4nombre) {
    this.sfregfiscal4nombre = sfregfiscal4nombre;
  }
  
  public String getSfregfiscal5() {
    return sfregfiscal5;
  }
  
  public void setSfregfiscal5(String sfregfiscal5) {
    this.sfregfiscal5 = sfregfiscal5;
  }
  
  public String getSfregfiscal5nombre() {
    return sfregfiscal5nombre;
  }
  
  public void setSfregfiscal5nombre(String sfregfiscal5nombre) {
    this.sfregfiscal5nombre = sfregfiscal5nombre;
  }
  
  public String getSfusocfdi() {
    return sfusocfdi;
  }
  
  public void setSfusocfdi(String sfusocfdi) {
    this.sfusocfdi = sfusocfdi;
  }
  
  /**
   * Column names for the view named by VIEWNAME. Each field of the outer class has a matching
   * constant spelled in mixed case, unlike the lower-case field names; for example, the field
   * sfcodpostal matches "sfCodPostal".
   */
  public interface XIXvCDRFCView
  {
    public static final String VIEWNAME = "vCDRFC";
    /**
     * Neither this column nor FECHA has a field in the class to hold it, so the constructor and
     * setters never carry these values.
     */
    public static final String RFC = "sfRFC";
    public static final String NOMBRE = "sfNombre";
    public static final String FECHA = "sfFecha";
    public static final String CODIGO_POSTAL = "sfCodPostal";
    public static final String CLVREGFISCAL_1 = "sfRegFiscal1";
    public static final String NOMBREREGFISCAL_1 = "sfRegFiscal1Nombre";
    public static final String CLVREGFISCAL_2 = "sfRegFiscal2";
    public static final String NOMBREREGFISCAL_2 = "sfRegFiscal2Nombre";
    public static final String CLVREGFISCAL_3 = "sfRegFiscal3";
    public static final String NOMBREREGFISCAL_3 = "sfRegFiscal3Nombre";
    public static final String CLVREGFISCAL_4 = "sfRegFiscal4";
    public static final String NOMBREREGFISCAL_4 = "sfRegFiscal4Nombre";
    public static final String CLVREGFISCAL_5 = "sfRegFiscal5";
    public static final String NOMBREREGFISCAL_5 = "sfRegFiscal5Nombre";
    public static final String USOCFDI = "sfUsoCFDI";
  }
}
