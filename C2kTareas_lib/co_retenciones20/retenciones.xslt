<?xml version="1.0" encoding="UTF-8"?>
<!-- Cadena original de Retenciones 2.0: ||valor|valor|...|| de los nodos y atributos en el orden del Anexo 20 del SAT (sin complementos) -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:retenciones="http://www.sat.gob.mx/esquemas/retencionpago/2">
	<xsl:output method="text" encoding="UTF-8"/>
	<xsl:template match="/">|<xsl:apply-templates select="/retenciones:Retenciones"/>||</xsl:template>
	<xsl:template match="@*">|<xsl:value-of select="normalize-space(.)"/></xsl:template>
	<xsl:template match="retenciones:Retenciones">
		<xsl:apply-templates select="@Version"/>
		<xsl:apply-templates select="@FolioInt"/>
		<xsl:apply-templates select="@NoCertificado"/>
		<xsl:apply-templates select="@FechaExp"/>
		<xsl:apply-templates select="@LugarExpRetenc"/>
		<xsl:apply-templates select="@CveRetenc"/>
		<xsl:apply-templates select="@DescRetenc"/>
		<xsl:apply-templates select="retenciones:CfdiRetenRelacionados"/>
		<xsl:apply-templates select="retenciones:Emisor"/>
		<xsl:apply-templates select="retenciones:Receptor"/>
		<xsl:apply-templates select="retenciones:Periodo"/>
		<xsl:apply-templates select="retenciones:Totales"/>
	</xsl:template>
	<xsl:template match="retenciones:CfdiRetenRelacionados">
		<xsl:apply-templates select="@TipoRelacion"/>
		<xsl:apply-templates select="@UUID"/>
	</xsl:template>
	<xsl:template match="retenciones:Emisor">
		<xsl:apply-templates select="@RfcE"/>
		<xsl:apply-templates select="@NomDenRazSocE"/>
		<xsl:apply-templates select="@RegimenFiscalE"/>
	</xsl:template>
	<xsl:template match="retenciones:Receptor">
		<xsl:apply-templates select="@NacionalidadR"/>
		<xsl:apply-templates select="retenciones:Nacional"/>
		<xsl:apply-templates select="retenciones:Extranjero"/>
	</xsl:template>
	<xsl:template match="retenciones:Nacional">
		<xsl:apply-templates select="@RfcR"/>
		<xsl:apply-templates select="@NomDenRazSocR"/>
		<xsl:apply-templates select="@CurpR"/>
		<xsl:apply-templates select="@DomicilioFiscalR"/>
	</xsl:template>
	<xsl:template match="retenciones:Extranjero">
		<xsl:apply-templates select="@NumRegIdTribR"/>
		<xsl:apply-templates select="@NomDenRazSocR"/>
	</xsl:template>
	<xsl:template match="retenciones:Periodo">
		<xsl:apply-templates select="@MesIni"/>
		<xsl:apply-templates select="@MesFin"/>
		<xsl:apply-templates select="@Ejercicio"/>
	</xsl:template>
	<xsl:template match="retenciones:Totales">
		<xsl:apply-templates select="@MontoTotOperacion"/>
		<xsl:apply-templates select="@MontoTotGrav"/>
		<xsl:apply-templates select="@MontoTotExent"/>
		<xsl:apply-templates select="@MontoTotRet"/>
		<xsl:apply-templates select="@UtilidadBimestral"/>
		<xsl:apply-templates select="@ISRCorrespondiente"/>
		<xsl:apply-templates select="retenciones:ImpRetenidos"/>
	</xsl:template>
	<xsl:template match="retenciones:ImpRetenidos">
		<xsl:apply-templates select="@BaseRet"/>
		<xsl:apply-templates select="@ImpuestoRet"/>
		<xsl:apply-templates select="@MontoRet"/>
		<xsl:apply-templates select="@TipoPagoRet"/>
	</xsl:template>
</xsl:stylesheet>
