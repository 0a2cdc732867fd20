<?xml version="1.0" encoding="UTF-8"?>
<!-- Cadena original del CFDI 3.2: ||valor|valor|...|| de los nodos y atributos en el orden del Anexo 20 del SAT (sin complementos) -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:cfdi="http://www.sat.gob.mx/cfd/3">
	<xsl:output method="text" encoding="UTF-8"/>
	<xsl:template match="/">|<xsl:apply-templates select="/cfdi:Comprobante"/>||</xsl:template>
	<xsl:template match="@*">|<xsl:value-of select="normalize-space(.)"/></xsl:template>
	<xsl:template match="cfdi:Comprobante">
		<xsl:apply-templates select="@version"/>
		<xsl:apply-templates select="@fecha"/>
		<xsl:apply-templates select="@tipoDeComprobante"/>
		<xsl:apply-templates select="@formaDePago"/>
		<xsl:apply-templates select="@condicionesDePago"/>
		<xsl:apply-templates select="@subTotal"/>
		<xsl:apply-templates select="@descuento"/>
		<xsl:apply-templates select="@TipoCambio"/>
		<xsl:apply-templates select="@Moneda"/>
		<xsl:apply-templates select="@total"/>
		<xsl:apply-templates select="@metodoDePago"/>
		<xsl:apply-templates select="@LugarExpedicion"/>
		<xsl:apply-templates select="@NumCtaPago"/>
		<xsl:apply-templates select="cfdi:Emisor"/>
		<xsl:apply-templates select="cfdi:Receptor"/>
		<xsl:apply-templates select="cfdi:Conceptos/cfdi:Concepto"/>
		<xsl:apply-templates select="cfdi:Impuestos"/>
	</xsl:template>
	<xsl:template match="cfdi:Emisor">
		<xsl:apply-templates select="@rfc"/>
		<xsl:apply-templates select="@nombre"/>
		<xsl:apply-templates select="cfdi:RegimenFiscal/@Regimen"/>
	</xsl:template>
	<xsl:template match="cfdi:Receptor">
		<xsl:apply-templates select="@rfc"/>
		<xsl:apply-templates select="@nombre"/>
	</xsl:template>
	<xsl:template match="cfdi:Concepto">
		<xsl:apply-templates select="@cantidad"/>
		<xsl:apply-templates select="@unidad"/>
		<xsl:apply-templates select="@noIdentificacion"/>
		<xsl:apply-templates select="@descripcion"/>
		<xsl:apply-templates select="@valorUnitario"/>
		<xsl:apply-templates select="@importe"/>
	</xsl:template>
	<xsl:template match="cfdi:Comprobante/cfdi:Impuestos">
		<xsl:apply-templates select="cfdi:Retenciones/cfdi:Retencion"/>
		<xsl:apply-templates select="@totalImpuestosRetenidos"/>
		<xsl:apply-templates select="cfdi:Traslados/cfdi:Traslado"/>
		<xsl:apply-templates select="@totalImpuestosTrasladados"/>
	</xsl:template>
	<xsl:template match="cfdi:Retencion">
		<xsl:apply-templates select="@impuesto"/>
		<xsl:apply-templates select="@importe"/>
	</xsl:template>
	<xsl:template match="cfdi:Traslado">
		<xsl:apply-templates select="@impuesto"/>
		<xsl:apply-templates select="@tasa"/>
		<xsl:apply-templates select="@importe"/>
	</xsl:template>
</xsl:stylesheet>
