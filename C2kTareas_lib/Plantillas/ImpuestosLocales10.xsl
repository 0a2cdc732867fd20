<?xml version="1.0" encoding="UTF-8"?>
<!-- Complemento Impuestos Locales 1.0: copia los datos que el CFDI base trae en su bloque Transformaciones -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="xml" encoding="UTF-8" omit-xml-declaration="yes"/>
	<xsl:template match="/">
		<xsl:copy-of select="//Transformaciones/Complementos/Complemento[@nombre='ImpuestosLocales'][1]/*"/>
	</xsl:template>
</xsl:stylesheet>
