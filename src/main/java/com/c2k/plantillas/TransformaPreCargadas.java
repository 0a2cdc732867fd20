/*
 * Compiles a document type's XSLT stylesheets once, in the constructor, and applies them to XML
 * strings on demand through PlantillasTransformaciones.aplica: the generation stylesheet, the
 * original-string stylesheet, the stamp's original-string stylesheet and, when asked, the payroll
 * 1.2 stylesheet listed in the transformation dictionary. Compiled Templates can be applied
 * repeatedly, so one instance serves many documents without recompiling.
 */
package com.c2k.plantillas;

import com.c2k.contextos.DiccionarioSingleton;
import com.c2k.diccionario.trans.DiccionarioTrans;
import com.c2k.exceptiones.ExceptionPocoEsperada;

import java.io.File;
import java.util.List;

import javax.xml.transform.Templates;

/**
 * Plantillas de un tipo de comprobante compiladas una sola vez: generacion, cadena original,
 * cadena original del timbre y, si se pide, la del complemento de nomina 1.2 del diccionario
 */
public class TransformaPreCargadas {

	private final Templates genera;
	private final Templates cadenaOriginal;
	private final Templates cadenaTfd;
	/**
	 * Set only when cargaNomina is true and the dictionary lists Nomina 1.2; otherwise it stays
	 * null, and so does nomina.
	 */
	private DiccionarioTrans.Complementos.Complemento dicComNomina;
	private Templates nomina;

	public TransformaPreCargadas(String xslGenera, String coCarpeta, String coNombre, String tfdCarpeta,
			String tfdNombre, boolean cargaNomina) throws ExceptionPocoEsperada {
		// xslGenera is used as a full path, while the two original-string stylesheets are built
		// under CARPETA_BASE by ruta; an empty name leaves that template null.
		genera = PlantillasTransformaciones.compila(xslGenera, false);
		cadenaOriginal = coNombre.isEmpty() ? null : PlantillasTransformaciones.compila(ruta(coCarpeta, coNombre), false);
		cadenaTfd = tfdNombre.isEmpty() ? null : PlantillasTransformaciones.compila(ruta(tfdCarpeta, tfdNombre), false);
		if (cargaNomina) {
			List<DiccionarioTrans.Complementos.Complemento> lista = DiccionarioSingleton.getUnicaInstancia()
					.getDiccionarioTrans().getComplementos().getComplemento();
			// indexOf compares with equals, so the lookup relies on Complemento's equals
			// recognizing an entry built from just the name and version.
			int i = lista.indexOf(new DiccionarioTrans.Complementos.Complemento("Nomina", "1.2"));
			if (i >= 0) {
				dicComNomina = lista.get(i);
				// Backslashes in the dictionary path become the platform separator, so a path
				// written as a\b.xslt also resolves where the separator is '/'.
				nomina = PlantillasTransformaciones.compila(dicComNomina.getPlantilla().replace("\\", File.separator), false);
			}
		}
	}

	private static String ruta(String carpeta, String nombre) {
		// Example: carpeta 'co' and nombre 'cadena.xslt' give CARPETA_BASE/co/cadena.xslt where
		// the separator is '/'.
		return PlantillasTransformaciones.CARPETA_BASE + File.separator + carpeta + File.separator + nombre;
	}

	public String transformaCfdi32(String xml) throws ExceptionPocoEsperada {
		return PlantillasTransformaciones.aplica(genera, xml);
	}

	public String transCadOrig(String preCfdi) throws ExceptionPocoEsperada {
		return PlantillasTransformaciones.aplica(cadenaOriginal, preCfdi);
	}

	public String transformaCOtfd(String tfd) throws ExceptionPocoEsperada {
		return PlantillasTransformaciones.aplica(cadenaTfd, tfd);
	}

	public String transformaComNomina(String xml) throws ExceptionPocoEsperada {
		// Without a compiled payroll template the call fails with 1042 instead of transforming.
		if (nomina == null)
			throw new ExceptionPocoEsperada(1042, "El diccionario no tiene el complemento Nomina 1.2");
		return PlantillasTransformaciones.aplica(nomina, xml);
	}

	public DiccionarioTrans.Complementos.Complemento getDicComNomina() {
		return dicComNomina;
	}
}
