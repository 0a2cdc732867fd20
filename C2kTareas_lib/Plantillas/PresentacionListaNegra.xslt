<?xml version="1.0" encoding="UTF-8"?>
<!-- Presentacion de la consulta al listado 69-B: una tabla HTML con cada RFC, su nombre, situacion y fecha de publicacion -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:template match="/presentacionListaNegra">
		<html>
			<head><meta charset="UTF-8"/><title>Lista negra 69-B</title></head>
			<body>
				<h3>Consulta al listado del articulo 69-B del CFF</h3>
				<table border="1" cellpadding="4">
					<tr><th>RFC</th><th>Nombre</th><th>Situacion</th><th>Publicacion SAT</th></tr>
					<xsl:for-each select="listaNegra">
						<tr>
							<td><xsl:value-of select="rfc"/></td>
							<td><xsl:value-of select="nomb_Contribuyente"/></td>
							<td>
								<xsl:choose>
									<xsl:when test="activo = 'true'"><xsl:value-of select="ultimoEstado"/></xsl:when>
									<xsl:otherwise>No listado</xsl:otherwise>
								</xsl:choose>
							</td>
							<td><xsl:value-of select="detalles[1]/publi_pag_SAT"/></td>
						</tr>
					</xsl:for-each>
				</table>
			</body>
		</html>
	</xsl:template>
</xsl:stylesheet>
