<?xml version="1.0" encoding="UTF-8"?>
<!-- Cadena original de Retenciones 1.0: ||valor|valor|...|| de los nodos y atributos en el orden del Anexo 20 del SAT (sin complementos) -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:retenciones="http://www.sat.gob.mx/esquemas/retencionpago/1">
	<xsl:output method="text" encoding="UTF-8"/>
	<xsl:template match="/">|<xsl:apply-templates select="/retenciones:Retenciones"/>||</xsl:template>
	<xsl:template match="@*">|<xsl:value-of select="normalize-space(.)"/></xsl:template>
	<xsl:template match="retenciones:Retenciones">
		<xsl:apply-templates select="@Version"/>
		<xsl:apply-templates select="@FolioInt"/>
		<xsl:apply-templates select="@FechaExp"/>
		<xsl:apply-templates select="@CveRetenc"/>
		<xsl:apply-templates select="@DescRetenc"/>
		<xsl:apply-templates select="retenciones:Emisor"/>
		<xsl:apply-templates select="retenciones:Receptor"/>
		<xsl:apply-templates select="retenciones:Periodo"/>
		<xsl:apply-templates select="retenciones:Totales"/>
	</xsl:template>
	<xsl:template match="retenciones:Emisor">
		<xsl:apply-templates select="@RFCEmisor"/>
		<xsl:apply-templates select="@NomDenRazSocE"/>
		<xsl:apply-templates select="@CURPE"/>
	</xsl:template>
	<xsl:template match="retenciones:Receptor">
		<xsl:apply-templates select="@Nacionalidad"/>
		<xsl:apply-templates select="retenciones:Nacional"/>
		<xsl:apply-templates select="retenciones:Extranjero"/>
	</xsl:template>
	<xsl:template match="retenciones:Nacional">
		<xsl:apply-templates select="@RFCRecep"/>
		<xsl:apply-templates select="@NomDenRazSocR"/>
		<xsl:apply-templates select="@CURPR"/>
	</xsl:template>
	<xsl:template match="retenciones:Extranjero">
		<xsl:apply-templates select="@NumRegIdTrib"/>
		<xsl:apply-templates select="@NomDenRazSocR"/>
	</xsl:template>
	<xsl:template match="retenciones:Periodo">
		<xsl:apply-templates select="@MesIni"/>
		<xsl:apply-templates select="@MesFin"/>
		<xsl:apply-templates select="@Ejerc"/>
	</xsl:template>
	<xsl:template match="retenciones:Totales">
		<xsl:apply-templates select="@montoTotOperacion"/>
		<xsl:apply-templates select="@montoTotGrav"/>
		<xsl:apply-templates select="@montoTotExent"/>
		<xsl:apply-templates select="@montoTotRet"/>
		<xsl:apply-templates select="retenciones:ImpRetenidos"/>
	</xsl:template>
	<xsl:template match="retenciones:ImpRetenidos">
		<xsl:apply-templates select="@BaseRet"/>
		<xsl:apply-templates select="@Impuesto"/>
		<xsl:apply-templates select="@montoRet"/>
		<xsl:apply-templates select="@TipoPagoRet"/>
	</xsl:template>
</xsl:stylesheet>
