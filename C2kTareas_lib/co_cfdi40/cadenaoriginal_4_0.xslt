<?xml version="1.0" encoding="UTF-8"?>
<!-- Cadena original del CFDI 4.0: ||valor|valor|...|| de los nodos y atributos en el orden del Anexo 20 del SAT (sin complementos) -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:cfdi="http://www.sat.gob.mx/cfd/4">
	<xsl:output method="text" encoding="UTF-8"/>
	<xsl:template match="/">|<xsl:apply-templates select="/cfdi:Comprobante"/>||</xsl:template>
	<xsl:template match="@*">|<xsl:value-of select="normalize-space(.)"/></xsl:template>
	<xsl:template match="cfdi:Comprobante">
		<xsl:apply-templates select="@Version"/>
		<xsl:apply-templates select="@Serie"/>
		<xsl:apply-templates select="@Folio"/>
		<xsl:apply-templates select="@Fecha"/>
		<xsl:apply-templates select="@FormaPago"/>
		<xsl:apply-templates select="@NoCertificado"/>
		<xsl:apply-templates select="@CondicionesDePago"/>
		<xsl:apply-templates select="@SubTotal"/>
		<xsl:apply-templates select="@Descuento"/>
		<xsl:apply-templates select="@Moneda"/>
		<xsl:apply-templates select="@TipoCambio"/>
		<xsl:apply-templates select="@Total"/>
		<xsl:apply-templates select="@TipoDeComprobante"/>
		<xsl:apply-templates select="@Exportacion"/>
		<xsl:apply-templates select="@MetodoPago"/>
		<xsl:apply-templates select="@LugarExpedicion"/>
		<xsl:apply-templates select="@Confirmacion"/>
		<xsl:apply-templates select="cfdi:InformacionGlobal"/>
		<xsl:apply-templates select="cfdi:CfdiRelacionados"/>
		<xsl:apply-templates select="cfdi:Emisor"/>
		<xsl:apply-templates select="cfdi:Receptor"/>
		<xsl:apply-templates select="cfdi:Conceptos/cfdi:Concepto"/>
		<xsl:apply-templates select="cfdi:Impuestos"/>
	</xsl:template>
	<xsl:template match="cfdi:InformacionGlobal">
		<xsl:apply-templates select="@Periodicidad"/>
		<xsl:apply-templates select="@Meses"/>
		<xsl:apply-templates select="@Año"/>
	</xsl:template>
	<xsl:template match="cfdi:CfdiRelacionados">
		<xsl:apply-templates select="@TipoRelacion"/>
		<xsl:apply-templates select="cfdi:CfdiRelacionado"/>
	</xsl:template>
	<xsl:template match="cfdi:CfdiRelacionado">
		<xsl:apply-templates select="@UUID"/>
	</xsl:template>
	<xsl:template match="cfdi:Emisor">
		<xsl:apply-templates select="@Rfc"/>
		<xsl:apply-templates select="@Nombre"/>
		<xsl:apply-templates select="@RegimenFiscal"/>
		<xsl:apply-templates select="@FacAtrAdquirente"/>
	</xsl:template>
	<xsl:template match="cfdi:Receptor">
		<xsl:apply-templates select="@Rfc"/>
		<xsl:apply-templates select="@Nombre"/>
		<xsl:apply-templates select="@DomicilioFiscalReceptor"/>
		<xsl:apply-templates select="@ResidenciaFiscal"/>
		<xsl:apply-templates select="@NumRegIdTrib"/>
		<xsl:apply-templates select="@RegimenFiscalReceptor"/>
		<xsl:apply-templates select="@UsoCFDI"/>
	</xsl:template>
	<xsl:template match="cfdi:Concepto">
		<xsl:apply-templates select="@ClaveProdServ"/>
		<xsl:apply-templates select="@NoIdentificacion"/>
		<xsl:apply-templates select="@Cantidad"/>
		<xsl:apply-templates select="@ClaveUnidad"/>
		<xsl:apply-templates select="@Unidad"/>
		<xsl:apply-templates select="@Descripcion"/>
		<xsl:apply-templates select="@ValorUnitario"/>
		<xsl:apply-templates select="@Importe"/>
		<xsl:apply-templates select="@Descuento"/>
		<xsl:apply-templates select="@ObjetoImp"/>
		<xsl:apply-templates select="cfdi:Impuestos/cfdi:Traslados/cfdi:Traslado"/>
		<xsl:apply-templates select="cfdi:Impuestos/cfdi:Retenciones/cfdi:Retencion"/>
	</xsl:template>
	<xsl:template match="cfdi:Concepto/cfdi:Impuestos/cfdi:Traslados/cfdi:Traslado">
		<xsl:apply-templates select="@Base"/>
		<xsl:apply-templates select="@Impuesto"/>
		<xsl:apply-templates select="@TipoFactor"/>
		<xsl:apply-templates select="@TasaOCuota"/>
		<xsl:apply-templates select="@Importe"/>
	</xsl:template>
	<xsl:template match="cfdi:Concepto/cfdi:Impuestos/cfdi:Retenciones/cfdi:Retencion">
		<xsl:apply-templates select="@Base"/>
		<xsl:apply-templates select="@Impuesto"/>
		<xsl:apply-templates select="@TipoFactor"/>
		<xsl:apply-templates select="@TasaOCuota"/>
		<xsl:apply-templates select="@Importe"/>
	</xsl:template>
	<xsl:template match="cfdi:Comprobante/cfdi:Impuestos">
		<xsl:apply-templates select="cfdi:Retenciones/cfdi:Retencion"/>
		<xsl:apply-templates select="@TotalImpuestosRetenidos"/>
		<xsl:apply-templates select="cfdi:Traslados/cfdi:Traslado"/>
		<xsl:apply-templates select="@TotalImpuestosTrasladados"/>
	</xsl:template>
	<xsl:template match="cfdi:Comprobante/cfdi:Impuestos/cfdi:Retenciones/cfdi:Retencion">
		<xsl:apply-templates select="@Impuesto"/>
		<xsl:apply-templates select="@Importe"/>
	</xsl:template>
	<xsl:template match="cfdi:Comprobante/cfdi:Impuestos/cfdi:Traslados/cfdi:Traslado">
		<xsl:apply-templates select="@Base"/>
		<xsl:apply-templates select="@Impuesto"/>
		<xsl:apply-templates select="@TipoFactor"/>
		<xsl:apply-templates select="@TasaOCuota"/>
		<xsl:apply-templates select="@Importe"/>
	</xsl:template>
</xsl:stylesheet>
