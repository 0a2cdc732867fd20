/*
 * Lazily builds one shared registry of document-type descriptors (CFDI 3.2, 3.3 and 4.0 and two
 * retention versions) and the preloaded XSLT transformers used to generate documents and original
 * strings. The constructor registers the descriptors, then checks or downloads each one's
 * original-string template, and only then builds the 3.2, 3.3 and 4.0 transformers. The calcula*
 * methods delegate to those transformers, and the previsualiza* methods build their own
 * presentation transformers on first use. A per-index cache of sealers is kept behind a
 * synchronized accessor.
 */
package com.c2k.contextos;

import com.c2k.data.DocDatosCO;
import com.c2k.diccionario.trans.DiccionarioTrans;
import com.c2k.exceptiones.ExceptionPocoEsperada;
import com.c2k.firmar.SellarSencillo;
import com.c2k.plantillas.PlantillasTransformaciones;
import com.c2k.plantillas.TransformaPreCargadas;
import com.c2k.utils.log.Bitacora;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentosSingleton {
    
    /**
     * Assigned only inside the synchronized getUnicaInstancia.
     */
    private static DocumentosSingleton unicaInstancia = null;

    private List<DocDatosCO> listaData;
    private TransformaPreCargadas transPreCargadasV32 = null;
    private TransformaPreCargadas transPreCargadasV33 = null;
    private TransformaPreCargadas transPreCargadasV40 = null;
    /**
     * Sealer cache keyed by caller-supplied index; the first non-null value stored for an index is
     * kept and later values for it are ignored.
     */
    private Map<Integer, SellarSencillo> mapa = new HashMap<>();
    private TransformaPreCargadas transPreVisualizaV32 = null;
    private TransformaPreCargadas transPreVisualizaV33 = null;
    private TransformaPreCargadas transPreVisualizaV40 = null;
    
    private DocumentosSingleton() throws ExceptionPocoEsperada {
        listaData = new ArrayList<DocDatosCO>();

        // Arguments: name, digest algorithm, root element, names of the seal, certificate and
        // certificate-number attributes, template file name and its download URL, template folder,
        // generation stylesheet path, and the emitter, receiver and total paths.
        DocDatosCO cfdi32 = new DocDatosCO("cfdi32", "SHA1", "Comprobante", "sello", "certificado", "noCertificado",
                "cadenaoriginal_3_2.xslt",
                "http://www.sat.gob.mx/sitio_internet/cfd/3/cadenaoriginal_3_2/cadenaoriginal_3_2.xslt", "co_cfdi32",
                "C2kTareas_lib" + File.separator + "GeneraCFDI32.xsl", "Emisor.rfc", "Receptor.rfc",
                "Comprobante.total");
        listaData.add(cfdi32);

        DocDatosCO cfdi33 = new DocDatosCO("cfdi33", "SHA2", "Comprobante", "Sello", "Certificado", "NoCertificado",
                "cadenaoriginal_3_3.xslt",
                "http://www.sat.gob.mx/sitio_internet/cfd/3/cadenaoriginal_3_3/cadenaoriginal_3_3.xslt", "co_cfdi33",
                "C2kTareas_lib" + File.separator + "GeneraCFDI33.xsl", "Emisor.Rfc", "Receptor.Rfc",
                "Comprobante.Total");
        listaData.add(cfdi33);

        DocDatosCO cfdi40 = new DocDatosCO("cfdi40", "SHA2", "Comprobante", "Sello", "Certificado", "NoCertificado",
                "cadenaoriginal_4_0.xslt",
                "https://archivos.example/dd/cadenaoriginal_4_0.xslt", "co_cfdi40",
                "C2kTareas_lib" + File.separator + "GeneraCFDI40.xsl", "Emisor.Rfc", "Receptor.Rfc",
                "Comprobante.Total");
        listaData.add(cfdi40);

        DocDatosCO retencionesV10 = new DocDatosCO("RetencionesV10", "SHA1", "Retenciones", "Sello", "Cert", "NumCert",
                "retenciones.xslt",
                "http://www.sat.gob.mx/esquemas/retencionpago/1/retenciones.xslt", "co_retenciones",
                "C2kTareas_lib" + File.separator + "GeneraCFDIRet10.xsl", "Emisor.RFCEmisor",
                "Nacional.RFCRecep|Extranjero.NomDenRazSocR", "Totales.montoTotOperacion");
        // The receiver path field holds two alternative paths joined by '|', one for national and
        // one for foreign receivers.
        listaData.add(retencionesV10);

        DocDatosCO retencionesV20 = new DocDatosCO("RetencionesV20", "SHA2", "Retenciones", "Sello", "Certificado",
                "NoCertificado", "retenciones.xslt",
                "http://www.sat.gob.mx/esquemas/retencionpago/2/retenciones.xslt", "co_retenciones20",
                "C2kTareas_lib" + File.separator + "GeneraCFDIRet20.xsl", "Emisor.RfcE", "Nacional.RfcR|Extranjero.NomDenRazSocR",
                "Totales.MontoTotOperacion");
        listaData.add(retencionesV20);

        // Must run before the transformers below are built, since they load templates from the
        // folders it fills; download failures are only logged, so construction still goes on.
        checaryDescargarEsquemasyPlantillas();

        // The last flag is true for 3.2 and 4.0 and false for 3.3; 3.2 uses the TFD 1.0 template
        // while 3.3 and 4.0 share TFD 1.1.
        transPreCargadasV32 = new TransformaPreCargadas(cfdi32.getTransformacion(), cfdi32.getcO_carpeta(),
                cfdi32.getcO_nombre(), "co_tfd10", "cadenaoriginal_TFD_1_0.xslt", true);
        transPreCargadasV33 = new TransformaPreCargadas(cfdi33.getTransformacion(), cfdi33.getcO_carpeta(),
                cfdi33.getcO_nombre(), "co_tfd11", "cadenaoriginal_TFD_1_1.xslt", false);
        transPreCargadasV40 = new TransformaPreCargadas(cfdi40.getTransformacion(), cfdi40.getcO_carpeta(),
                cfdi40.getcO_nombre(), "co_tfd11", "cadenaoriginal_TFD_1_1.xslt", true);
    }

    /**
     * Synchronized so concurrent first calls build only one instance; if the constructor throws,
     * the field stays null and the next call retries.
     */
    public static synchronized DocumentosSingleton getUnicaInstancia() throws ExceptionPocoEsperada {
        if (unicaInstancia == null) {
            unicaInstancia = new DocumentosSingleton();
        }
        return unicaInstancia;

    }
    
    /**
     * On a hit it returns a clone of the cached sealer, never the stored object itself. On a miss
     * it stores valor when non-null and returns null, so the first caller for an index must use
     * its own object. Example: obtenerSellador(1, s) returns null, then obtenerSellador(1, null)
     * returns s.clonarDatos().
     */
    public synchronized SellarSencillo obtenerSellador(Integer index, SellarSencillo valor) {
        if(mapa.containsKey(index)){
            return mapa.get(index).clonarDatos();
        } else {
            if(valor != null) {
                mapa.put(index, valor);
            }
            return null;
        }
    }
    
    /**
     * Returns the first descriptor whose name matches, or null when none does; tipo must be
     * non-null because it is trimmed.
     */
    public DocDatosCO getDocumento(String tipo) {
        DocDatosCO co = null;
        
        Bitacora.escribeLog("TIPO DE DOCUMENTO ->" + tipo + "<-");
        for (DocDatosCO c : listaData) {
            // The match ignores case and surrounding spaces, so " CFDI40 " finds "cfdi40".
            if (c.getNombre().equalsIgnoreCase(tipo.trim())) {
                co = c;
                break;
            }
        }
        return co;
    }

    public String calculaCfdi32(String xml) throws ExceptionPocoEsperada {
        return transPreCargadasV32.transformaCfdi32(xml);
    }

    public String calculaCO_32(String preCFDI) throws ExceptionPocoEsperada {
        return transPreCargadasV32.transCadOrig(preCFDI);
    }

    public String calculaComNom(String preCFDI) throws ExceptionPocoEsperada {
        return transPreCargadasV32.transformaComNomina(preCFDI);
    }

    /**
     * Nomina complement handling exists only on the 3.2 transformer, so this and calculaComNom
     * always go through it.
     */
    public DiccionarioTrans.Complementos.Complemento getDicComNomina() {
        return transPreCargadasV32.getDicComNomina();
    }

    public String calculaCO_tfd_10(String xml) throws ExceptionPocoEsperada {
        return transPreCargadasV32.transformaCOtfd(xml);
    }

    public String calculaCfdi33(String xml) throws ExceptionPocoEsperada {
        return transPreCargadasV33.transformaCfdi32(xml);
    }

    public String calculaCO_33(String preCFDI) throws ExceptionPocoEsperada {
        return transPreCargadasV33.transCadOrig(preCFDI);
    }

    public String calculaCfdi40(String xml) throws ExceptionPocoEsperada {
        return transPreCargadasV40.transformaCfdi32(xml);
    }

    public String calculaCO_40(String preCFDI) throws ExceptionPocoEsperada {
        return transPreCargadasV40.transCadOrig(preCFDI);
    }

    /**
     * Uses the 3.3 transformer's TFD 1.1 template, which the 4.0 transformer is also configured
     * with.
     */
    public String calculaCO_tfd_11(String xml) throws ExceptionPocoEsperada {
        return transPreCargadasV33.transformaCOtfd(xml);
    }

    /**
     * The presentation transformer is created on the first call and reused after that; it gets no
     * template folder or TFD names, so only its stylesheet is used.
     */
    public String previsualizaCfdi32(String xml) throws ExceptionPocoEsperada {
        if (transPreVisualizaV32 == null) {
            transPreVisualizaV32 = new TransformaPreCargadas("C2kTareas_lib" + File.separator + "Previsualizar"
                    + File.separator + "Presentacion170620.xsl", "", "", "", "", false);
        }
        return transPreVisualizaV32.transformaCfdi32(xml);
    }

    public String previsualizaCfdi33(String xml) throws ExceptionPocoEsperada {
        if (transPreVisualizaV33 == null) {
            transPreVisualizaV33 = new TransformaPreCargadas("C2kTareas_lib" + File.separator + "Previsualizar"
                    + File.separator + "PresentacionCFDI33.xsl", "", "", "", "", false);
        }
        return transPreVisualizaV33.transformaCfdi32(xml);
    }
    
    public String previsualizaCfdi40(String xml) throws ExceptionPocoEsperada {
        if (transPreVisualizaV40 == null) {
            transPreVisualizaV40 = new TransformaPreCargadas("C2kTareas_lib" + File.separator + "Previsualizar"
                    + File.separator + "PresentacionCFDI40.xsl", "", "", "", "", false);
        }
        return transPreVisualizaV40.transformaCfdi32(xml);
    }
    
    private void checaryDescargarEsquemasyPlantillas() {
        PlantillasTransformaciones trans = new PlantillasTransformaciones();
        for (DocDatosCO doc : listaData) {
            try {
                // Each descriptor is checked on its own, so one failed download does not stop the
                // remaining ones.
                trans.existeEsquemaCadOrg(doc.getcO_carpeta(), doc.getcO_nombre(), doc.getcO_url());
            } catch (ExceptionPocoEsperada poc) {
                Bitacora.escribeError("Error en la descarga de archivos (" + doc + "). Detalle:");
                Bitacora.escribeError(poc.getMessage());
            }
        }
    }

}
