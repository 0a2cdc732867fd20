package com.c2k.interfaz;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "generartimbrar",
    "generar",
    "timbrar",
    "cancelar",
    "mail",
    "publicar",
    "consultasaldo",
    "getkey",
    "validar",
    "comunicadocsdigs",
    "enviar",
    "descargar",
    "testpath",
    "listanegra",
    "husohorario",
    "altarfc",
    "pagonomina",
    "infonavit"
})
@XmlRootElement(name = "INTERFAZ")
public class INTERFAZ {

    @XmlElement(name = "GENERARTIMBRAR")
    protected GENERARTIMBRAR generartimbrar;
    @XmlElement(name = "GENERAR")
    protected GENERAR generar;
    @XmlElement(name = "TIMBRAR")
    protected TIMBRAR timbrar;
    @XmlElement(name = "CANCELAR")
    protected CANCELAR cancelar;
    @XmlElement(name = "MAIL")
    protected MAIL mail;
    @XmlElement(name = "PUBLICAR")
    protected PUBLICAR publicar;
    @XmlElement(name = "CONSULTASALDO")
    protected CONSULTASALDO consultasaldo;
    @XmlElement(name = "GETKEY")
    protected GETKEY getkey;
    @XmlElement(name = "VALIDAR")
    protected VALIDAR validar;
    @XmlElement(name = "COMUNICADOCSDIGS")
    protected COMUNICADOCSDIGS comunicadocsdigs;
    @XmlElement(name = "ENVIAR")
    protected ENVIAR enviar;
    @XmlElement(name = "DESCARGAR")
    protected DESCARGAR descargar;
    @XmlElement(name = "TESTPATH")
    protected TESTPATH testpath;
    @XmlElement(name = "LISTANEGRA")
    protected LISTANEGRA listanegra;
    @XmlElement(name = "HUSOHORARIO")
    protected String husohorario;
    @XmlElement(name = "ALTARFC")
    protected ALTARFC altarfc;
    @XmlElement(name = "PAGONOMINA")
    protected PAGONOMINA pagonomina;
    @XmlElement(name = "INFONAVIT")
    protected INFONAVIT infonavit;
    @XmlAttribute(name = "sistema")
    protected String sistema;

    /**
     * Gets the value of the generartimbrar property.
     *
     * @return possible object is
     * {@link GENERARTIMBRAR }
     *
     */
    public GENERARTIMBRAR getGENERARTIMBRAR() {
        return generartimbrar;
    }

    /**
     * Sets the value of the generartimbrar property.
     *
     * @param value allowed object is
     * {@link GENERARTIMBRAR }
     *
     */
    public void setGENERARTIMBRAR(GENERARTIMBRAR value) {
        this.generartimbrar = value;
    }

    /**
     * Gets the value of the generar property.
     *
     * @return possible object is
     * {@link GENERAR }
     *
     */
    public GENERAR getGENERAR() {
        return generar;
    }

    /**
     * Sets the value of the generar property.
     *
     * @param value allowed object is
     * {@link GENERAR }
     *
     */
    public void setGENERAR(GENERAR value) {
        this.generar = value;
    }

    /**
     * Gets the value of the timbrar property.
     *
     * @return possible object is
     * {@link TIMBRAR }
     *
     */
    public TIMBRAR getTIMBRAR() {
        return timbrar;
    }

    /**
     * Sets the value of the timbrar property.
     *
     * @param value allowed object is
     * {@link TIMBRAR }
     *
     */
    public void setTIMBRAR(TIMBRAR value) {
        this.timbrar = value;
    }

    /**
     * Gets the value of the cancelar property.
     *
     * @return possible object is
     * {@link CANCELAR }
     *
     */
    public CANCELAR getCANCELAR() {
        return cancelar;
    }

    /**
     * Sets the value of the cancelar property.
     *
     * @param value allowed object is
     * {@link CANCELAR }
     *
     */
    public void setCANCELAR(CANCELAR value) {
        this.cancelar = value;
    }

    /**
     * Gets the value of the mail property.
     *
     * @return possible object is
     * {@link MAIL }
     *
     */
    public MAIL getMAIL() {
        return mail;
    }

    /**
     * Sets the value of the mail property.
     *
     * @param value allowed object is
     * {@link MAIL }
     *
     */
    public void setMAIL(MAIL value) {
        this.mail = value;
    }

    /**
     * Gets the value of the publicar property.
     *
     * @return possible object is
     * {@link PUBLICAR }
     *
     */
    public PUBLICAR getPUBLICAR() {
        return publicar;
    }

    /**
     * Sets the value of the publicar property.
     *
     * @param value allowed object is
     * {@link PUBLICAR }
     *
     */
    public void setPUBLICAR(PUBLICAR value) {
        this.publicar = value;
    }

    /**
     * Gets the value of the consultasaldo property.
     *
     * @return possible object is
     * {@link CONSULTASALDO }
     *
     */
    public CONSULTASALDO getCONSULTASALDO() {
        return consultasaldo;
    }

    /**
     * Sets the value of the consultasaldo property.
     *
     * @param value allowed object is
     * {@link CONSULTASALDO }
     *
     */
    public void setCONSULTASALDO(CONSULTASALDO value) {
        this.consultasaldo = value;
    }

    /**
     * Gets the value of the getkey property.
     *
     * @return possible object is
     * {@link GETKEY }
     *
     */
    public GETKEY getGETKEY() {
        return getkey;
    }

    /**
     * Sets the value of the getkey property.
     *
     * @param value allowed object is
     * {@link GETKEY }
     *
     */
    public void setGETKEY(GETKEY value) {
        this.getkey = value;
    }

    /**
     * Gets the value of the validar property.
     *
     * @return possible object is
     * {@link VALIDAR }
     *
     */
    public VALIDAR getVALIDAR() {
        return validar;
    }

    /**
     * Sets the value of the validar property.
     *
     * @param value allowed object is
     * {@link VALIDAR }
     *
     */
    public void setVALIDAR(VALIDAR value) {
        this.validar = value;
    }

    /**
     * Gets the value of the comunicadocsdigs property.
     *
     * @return possible object is
     * {@link COMUNICADOCSDIGS }
     *
     */
    public COMUNICADOCSDIGS getCOMUNICADOCSDIGS() {
        return comunicadocsdigs;
    }

    /**
     * Sets the value of the comunicadocsdigs property.
     *
     * @param value allowed object is
     * {@link COMUNICADOCSDIGS }
     *
     */
    public void setCOMUNICADOCSDIGS(COMUNICADOCSDIGS value) {
        this.comunicadocsdigs = value;
    }

    /**
     * Gets the value of the enviar property.
     *
     * @return possible object is
     * {@link ENVIAR }
     *
     */
    public ENVIAR getENVIAR() {
        return enviar;
    }

    /**
     * Sets the value of the enviar property.
     *
     * @param value allowed object is
     * {@link ENVIAR }
     *
     */
    public void setENVIAR(ENVIAR value) {
        this.enviar = value;
    }

    /**
     * Gets the value of the descargar property.
     *
     * @return possible object is
     * {@link DESCARGAR }
     *
     */
    public DESCARGAR getDESCARGAR() {
        return descargar;
    }

    /**
     * Sets the value of the descargar property.
     *
     * @param value allowed object is
     * {@link DESCARGAR }
     *
     */
    public void setDESCARGAR(DESCARGAR value) {
        this.descargar = value;
    }

    /**
     * Gets the value of the testpath property.
     *
     * @return possible object is
     * {@link TESTPATH }
     *
     */
    public TESTPATH getTESTPATH() {
        return testpath;
    }

    /**
     * Sets the value of the testpath property.
     *
     * @param value allowed object is
     * {@link TESTPATH }
     *
     */
    public void setTESTPATH(TESTPATH value) {
        this.testpath = value;
    }

    /**
     * Gets the value of the listanegra property.
     *
     * @return possible object is
     * {@link LISTANEGRA }
     *
     */
    public LISTANEGRA getLISTANEGRA() {
        return listanegra;
    }

    /**
     * Sets the value of the listanegra property.
     *
     * @param value allowed object is
     * {@link LISTANEGRA }
     *
     */
    public void setLISTANEGRA(LISTANEGRA value) {
        this.listanegra = value;
    }

    /**
     * Gets the value of the husohorario property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getHUSOHORARIO() {
        return husohorario;
    }

    /**
     * Sets the value of the husohorario property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setHUSOHORARIO(String value) {
        this.husohorario = value;
    }

    /**
     * Gets the value of the altarfc property.
     *
     * @return possible object is
     * {@link ALTARFC }
     *
     */
    public ALTARFC getALTARFC() {
        return altarfc;
    }

    /**
     * Sets the value of the altarfc property.
     *
     * @param value allowed object is
     * {@link ALTARFC }
     *
     */
    public void setALTARFC(ALTARFC value) {
        this.altarfc = value;
    }

    /**
     * Gets the value of the pagonomina property.
     *
     * @return possible object is
     * {@link PAGONOMINA }
     *
     */
    public PAGONOMINA getPAGONOMINA() {
        return pagonomina;
    }

    /**
     * Sets the value of the pagonomina property.
     *
     * @param value allowed object is
     * {@link PAGONOMINA }
     *
     */
    public void setPAGONOMINA(PAGONOMINA value) {
        this.pagonomina = value;
    }

    /**
     * Gets the value of the infonavit property.
     *
     * @return possible object is
     * {@link INFONAVIT }
     *
     */
    public INFONAVIT getINFONAVIT() {
        return infonavit;
    }

    /**
     * Sets the value of the infonavit property.
     *
     * @param value allowed object is
     * {@link INFONAVIT }
     *
     */
    public void setINFONAVIT(INFONAVIT value) {
        this.infonavit = value;
    }

    /**
     * Gets the value of the sistema property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getSistema() {
        return sistema;
    }

    /**
     * Sets the value of the sistema property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setSistema(String value) {
        this.sistema = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "datoscliente",
        "rfc"
    })
    public static class ALTARFC {

        @XmlElement(name = "DATOSCLIENTE", required = true)
        protected DATOSCLIENTE datoscliente;
        @XmlElement(name = "RFC", required = true)
        protected List<RFC> rfc;

        /**
         * Gets the value of the datoscliente property.
         *
         * @return possible object is
         * {@link DATOSCLIENTE }
         *
         */
        public DATOSCLIENTE getDATOSCLIENTE() {
            return datoscliente;
        }

        /**
         * Sets the value of the datoscliente property.
         *
         * @param value allowed object is
         * {@link DATOSCLIENTE }
         *
         */
        public void setDATOSCLIENTE(DATOSCLIENTE value) {
            this.datoscliente = value;
        }

        /**
         * Gets the value of the rfc property.
         *
         * <p>
         * This accessor method returns a reference to the live list, not a
         * snapshot. Therefore any modification you make to the returned list
         * will be present inside the JAXB object.
         *
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         * getRFC().add(newItem);
         * </pre>
         *
         *
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link RFC }
         *
         */
        public List<RFC> getRFC() {
            if (rfc == null) {
                rfc = new ArrayList<RFC>();
            }
            return this.rfc;
        }

        public void setRFC(List<RFC> rfc) {
            this.rfc = rfc;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class DATOSCLIENTE {

            @XmlAttribute(name = "claveCliente", required = true)
            protected String claveCliente;
            @XmlAttribute(name = "usuario", required = true)
            protected String usuario;
            @XmlAttribute(name = "password", required = true)
            protected String password;
            @XmlAttribute(name = "idContrato", required = true)
            protected BigInteger idContrato;

            /**
             * Gets the value of the claveCliente property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getClaveCliente() {
                return claveCliente;
            }

            /**
             * Sets the value of the claveCliente property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setClaveCliente(String value) {
                this.claveCliente = value;
            }

            /**
             * Gets the value of the usuario property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getUsuario() {
                return usuario;
            }

            /**
             * Sets the value of the usuario property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setUsuario(String value) {
                this.usuario = value;
            }

            /**
             * Gets the value of the password property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getPassword() {
                return password;
            }

            /**
             * Sets the value of the password property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setPassword(String value) {
                this.password = value;
            }

            /**
             * Gets the value of the idContrato property.
             *
             * @return possible object is
             * {@link BigInteger }
             *
             */
            public BigInteger getIdContrato() {
                return idContrato;
            }

            /**
             * Sets the value of the idContrato property.
             *
             * @param value allowed object is
             * {@link BigInteger }
             *
             */
            public void setIdContrato(BigInteger value) {
                this.idContrato = value;
            }

        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class RFC {

            @XmlAttribute(name = "rfc", required = true)
            protected String rfc;
            @XmlAttribute(name = "nombre")
            protected String nombre;
            @XmlAttribute(name = "descripcionRefRfc")
            protected String descripcionRefRfc;
            @XmlAttribute(name = "origenAlta", required = true)
            protected String origenAlta;
            @XmlAttribute(name = "tipoRfc", required = true)
            protected String tipoRfc;

            /**
             * Gets the value of the rfc property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getRfc() {
                return rfc;
            }

            /**
             * Sets the value of the rfc property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setRfc(String value) {
                this.rfc = value;
            }

            /**
             * Gets the value of the nombre property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getNombre() {
                return nombre;
            }

            /**
             * Sets the value of the nombre property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setNombre(String value) {
                this.nombre = value;
            }

            /**
             * Gets the value of the descripcionRefRfc property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getDescripcionRefRfc() {
                return descripcionRefRfc;
            }

            /**
             * Sets the value of the descripcionRefRfc property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setDescripcionRefRfc(String value) {
                this.descripcionRefRfc = value;
            }

            /**
             * Gets the value of the origenAlta property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getOrigenAlta() {
                return origenAlta;
            }

            /**
             * Sets the value of the origenAlta property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setOrigenAlta(String value) {
                this.origenAlta = value;
            }

            /**
             * Gets the value of the tipoRfc property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getTipoRfc() {
                return tipoRfc;
            }

            /**
             * Sets the value of the tipoRfc property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setTipoRfc(String value) {
                this.tipoRfc = value;
            }

        }

    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "emisor",
        "receptor",
        "documentos",
        "acuses"
    })
    public static class CANCELAR {

        @XmlElement(name = "EMISOR", required = true)
        protected EMISOR emisor;
        @XmlElement(name = "RECEPTOR", required = true)
        protected RECEPTOR receptor;
        @XmlElement(name = "DOCUMENTOS", required = true)
        protected DOCUMENTOS documentos;
        @XmlElement(name = "ACUSES", required = true)
        protected ACUSES acuses;

        /**
         * Gets the value of the emisor property.
         *
         * @return possible object is
         * {@link EMISOR }
         *
         */
        public EMISOR getEMISOR() {
            return emisor;
        }

        /**
         * Sets the value of the emisor property.
         *
         * @param value allowed object is
         * {@link EMISOR }
         *
         */
        public void setEMISOR(EMISOR value) {
            this.emisor = value;
        }

        /**
         * Gets the value of the receptor property.
         *
         * @return possible object is
         * {@link RECEPTOR }
         *
         */
        public RECEPTOR getRECEPTOR() {
            return receptor;
        }

        /**
         * Sets the value of the receptor property.
         *
         * @param value allowed object is
         * {@link RECEPTOR }
         *
         */
        public void setRECEPTOR(RECEPTOR value) {
            this.receptor = value;
        }

        /**
         * Gets the value of the documentos property.
         *
         * @return possible object is
         * {@link DOCUMENTOS }
         *
         */
        public DOCUMENTOS getDOCUMENTOS() {
            return documentos;
        }

        /**
         * Sets the value of the documentos property.
         *
         * @param value allowed object is
         * {@link DOCUMENTOS }
         *
         */
        public void setDOCUMENTOS(DOCUMENTOS value) {
            this.documentos = value;
        }

        /**
         * Gets the value of the acuses property.
         *
         * @return possible object is
         * {@link ACUSES }
         *
         */
        public ACUSES getACUSES() {
            return acuses;
        }

        /**
         * Sets the value of the acuses property.
         *
         * @param value allowed object is
         * {@link ACUSES }
         *
         */
        public void setACUSES(ACUSES value) {
            this.acuses = value;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "copiaacuse"
        })
        public static class ACUSES {

            @XmlElement(name = "COPIA_ACUSE", required = true)
            protected List<String> copiaacuse;

            /**
             * Gets the value of the copiaacuse property.
             *
             * <p>
             * This accessor method returns a reference to the live list, not a
             * snapshot. Therefore any modification you make to the returned
             * list will be present inside the JAXB object. This is why there is
             * not a <CODE>set</CODE> method for the copiaacuse property.
             *
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             * getCOPIAACUSE().add(newItem);
             * </pre>
             *
             *
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link String }
             *
             */
            public List<String> getCOPIAACUSE() {
                if (copiaacuse == null) {
                    copiaacuse = new ArrayList<String>();
                }
                return this.copiaacuse;
            }

        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "documento"
        })
        public static class DOCUMENTOS {

            @XmlElement(name = "DOCUMENTO", required = true)
            protected List<DOCUMENTO> documento;

            /**
             * Gets the value of the documento property.
             *
             * <p>
             * This accessor method returns a reference to the live list, not a
             * snapshot. Therefore any modification you make to the returned
             * list will be present inside the JAXB object. This is why there is
             * not a <CODE>set</CODE> method for the documento property.
             *
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             * getDOCUMENTO().add(newItem);
             * </pre>
             *
             *
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link DOCUMENTO }
             *
             */
            public List<DOCUMENTO> getDOCUMENTO() {
                if (documento == null) {
                    documento = new ArrayList<DOCUMENTO>();
                }
                return this.documento;
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class DOCUMENTO {

                @XmlAttribute(name = "tipo", required = true)
                protected String tipo;
                @XmlAttribute(name = "UUID", required = true)
                protected String uuid;
                @XmlAttribute(name = "nombreArchivo", required = true)
                protected String nombreArchivo;
                @XmlAttribute(name = "numero")
                protected Integer numero;
                @XmlAttribute(name = "requiereAceptacion")
                protected Boolean requiereAceptacion;
                @XmlAttribute(name = "sello")
                protected String sello;
                @XmlAttribute(name = "importeTotal")
                protected Double importeTotal;
                @XmlAttribute(name = "reCancela")
                protected Boolean reCancela;
                @XmlAttribute(name = "motivoCancelacion")
                protected String motivoCancelacion;
                @XmlAttribute(name = "folioSustitucion")
                protected String folioSustitucion;

                /**
                 * Gets the value of the tipo property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getTipo() {
                    return tipo;
                }

                /**
                 * Sets the value of the tipo property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setTipo(String value) {
                    this.tipo = value;
                }

                /**
                 * Gets the value of the uuid property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getUUID() {
                    return uuid;
                }

                /**
                 * Sets the value of the uuid property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setUUID(String value) {
                    this.uuid = value;
                }

                /**
                 * Gets the value of the nombreArchivo property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getNombreArchivo() {
                    return nombreArchivo;
                }

                /**
                 * Sets the value of the nombreArchivo property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setNombreArchivo(String value) {
                    this.nombreArchivo = value;
                }

                /**
                 * Gets the value of the numero property.
                 *
                 * @return possible object is
                 * {@link Integer }
                 *
                 */
                public Integer getNumero() {
                    return numero;
                }

                /**
                 * Sets the value of the numero property.
                 *
                 * @param value allowed object is
                 * {@link Integer }
                 *
                 */
                public void setNumero(Integer value) {
                    this.numero = value;
                }

                /**
                 * Gets the value of the requiereAceptacion property.
                 *
                 * @return possible object is
                 * {@link Boolean }
                 *
                 */
                public Boolean isRequiereAceptacion() {
                    return requiereAceptacion;
                }

                /**
                 * Sets the value of the requiereAceptacion property.
                 *
                 * @param value allowed object is
                 * {@link Boolean }
                 *
                 */
                public void setRequiereAceptacion(Boolean value) {
                    this.requiereAceptacion = value;
                }

                /**
                 * Gets the value of the sello property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getSello() {
                    return sello;
                }

                /**
                 * Sets the value of the sello property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setSello(String value) {
                    this.sello = value;
                }

                /**
                 * Gets the value of the importeTotal property.
                 *
                 * @return possible object is
                 * {@link Double }
                 *
                 */
                public Double getImporteTotal() {
                    return importeTotal;
                }

                /**
                 * Sets the value of the importeTotal property.
                 *
                 * @param value allowed object is
                 * {@link Double }
                 *
                 */
                public void setImporteTotal(Double value) {
                    this.importeTotal = value;
                }

                /**
                 * Gets the value of the reCancela property.
                 *
                 * @return possible object is
                 * {@link Boolean }
                 *
                 */
                public Boolean isReCancela() {
                    return reCancela;
                }

                /**
                 * Sets the value of the reCancela property.
                 *
                 * @param value allowed object is
                 * {@link Boolean }
                 *
                 */
                public void setReCancela(Boolean value) {
                    this.reCancela = value;
                }

                /**
                 * Gets the value of the motivoCancelacion property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getMotivoCancelacion() {
                    return motivoCancelacion;
                }

                /**
                 * Sets the value of the motivoCancelacion property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setMotivoCancelacion(String value) {
                    this.motivoCancelacion = value;
                }

                /**
                 * Gets the value of the folioSustitucion property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getFolioSustitucion() {
                    return folioSustitucion;
                }

                /**
                 * Sets the value of the folioSustitucion property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setFolioSustitucion(String value) {
                    this.folioSustitucion = value;
                }

            }

        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class EMISOR {

            @XmlAttribute(name = "Rfc", required = true)
            protected String rfc;
            @XmlAttribute(name = "ArchivoKey", required = true)
            protected String archivoKey;
            @XmlAttribute(name = "ArchivoCer", required = true)
            protected String archivoCer;
            @XmlAttribute(name = "Password", required = true)
            protected String password;

            /**
             * Gets the value of the rfc property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getRfc() {
                return rfc;
            }

            /**
             * Sets the value of the rfc property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setRfc(String value) {
                this.rfc = value;
            }

            /**
             * Gets the value of the archivoKey property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getArchivoKey() {
                return archivoKey;
            }

            /**
             * Sets the value of the archivoKey property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setArchivoKey(String value) {
                this.archivoKey = value;
            }

            /**
             * Gets the value of the archivoCer property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getArchivoCer() {
                return archivoCer;
            }

            /**
             * Sets the value of the archivoCer property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setArchivoCer(String value) {
                this.archivoCer = value;
            }

            /**
             * Gets the value of the password property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getPassword() {
                return password;
            }

            /**
             * Sets the value of the password property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setPassword(String value) {
                this.password = value;
            }

        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class RECEPTOR {

            @XmlAttribute(name = "Rfc")
            protected String rfc;
            @XmlAttribute(name = "nombre", required = true)
            protected String nombre;
            @XmlAttribute(name = "usuario", required = true)
            protected String usuario;
            @XmlAttribute(name = "password", required = true)
            protected String password;

            /**
             * Gets the value of the rfc property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getRfc() {
                return rfc;
            }

            /**
             * Sets the value of the rfc property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setRfc(String value) {
                this.rfc = value;
            }

            /**
             * Gets the value of the nombre property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getNombre() {
                return nombre;
            }

            /**
             * Sets the value of the nombre property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setNombre(String value) {
                this.nombre = value;
            }

            /**
             * Gets the value of the usuario property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getUsuario() {
                return usuario;
            }

            /**
             * Sets the value of the usuario property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setUsuario(String value) {
                this.usuario = value;
            }

            /**
             * Gets the value of the password property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getPassword() {
                return password;
            }

            /**
             * Sets the value of the password property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setPassword(String value) {
                this.password = value;
            }

        }

    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "datos",
        "documentos",
        "credenciales"
    })
    public static class COMUNICADOCSDIGS {

        @XmlElement(name = "DATOS", required = true)
        protected DATOS datos;
        @XmlElement(name = "DOCUMENTOS", required = true)
        protected DOCUMENTOS documentos;
        @XmlElement(name = "CREDENCIALES", required = true)
        protected CREDENCIALES credenciales;

        /**
         * Gets the value of the datos property.
         *
         * @return possible object is
         * {@link DATOS }
         *
         */
        public DATOS getDATOS() {
            return datos;
        }

        /**
         * Sets the value of the datos property.
         *
         * @param value allowed object is
         * {@link DATOS }
         *
         */
        public void setDATOS(DATOS value) {
            this.datos = value;
        }

        /**
         * Gets the value of the documentos property.
         *
         * @return possible object is
         * {@link DOCUMENTOS }
         *
         */
        public DOCUMENTOS getDOCUMENTOS() {
            return documentos;
        }

        /**
         * Sets the value of the documentos property.
         *
         * @param value allowed object is
         * {@link DOCUMENTOS }
         *
         */
        public void setDOCUMENTOS(DOCUMENTOS value) {
            this.documentos = value;
        }

        /**
         * Gets the value of the credenciales property.
         *
         * @return possible object is
         * {@link CREDENCIALES }
         *
         */
        public CREDENCIALES getCREDENCIALES() {
            return credenciales;
        }

        /**
         * Sets the value of the credenciales property.
         *
         * @param value allowed object is
         * {@link CREDENCIALES }
         *
         */
        public void setCREDENCIALES(CREDENCIALES value) {
            this.credenciales = value;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class CREDENCIALES {

            @XmlAttribute(name = "Usuario", required = true)
            protected String usuario;
            @XmlAttribute(name = "Password", required = true)
            protected String password;
            @XmlAttribute(name = "Contrato", required = true)
            protected String contrato;

            /**
             * Gets the value of the usuario property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getUsuario() {
                return usuario;
            }

            /**
             * Sets the value of the usuario property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setUsuario(String value) {
                this.usuario = value;
            }

            /**
             * Gets the value of the password property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getPassword() {
                return password;
            }

            /**
             * Sets the value of the password property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setPassword(String value) {
                this.password = value;
            }

            /**
             * Gets the value of the contrato property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getContrato() {
                return contrato;
            }

            /**
             * Sets the value of the contrato property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setContrato(String value) {
                this.contrato = value;
            }

        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class DATOS {

            @XmlAttribute(name = "Metodo", required = true)
            protected String metodo;
            @XmlAttribute(name = "Host", required = true)
            protected String host;
            @XmlAttribute(name = "Puerto", required = true)
            protected String puerto;
            @XmlAttribute(name = "IdEmpresa")
            protected String idEmpresa;
            @XmlAttribute(name = "Usuario")
            protected String usuario;
            @XmlAttribute(name = "Referencia")
            protected String referencia;
            @XmlAttribute(name = "TipoDocumento")
            protected String tipoDocumento;

            /**
             * Gets the value of the metodo property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getMetodo() {
                return metodo;
            }

            /**
             * Sets the value of the metodo property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setMetodo(String value) {
                this.metodo = value;
            }

            /**
             * Gets the value of the host property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getHost() {
                return host;
            }

            /**
             * Sets the value of the host property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setHost(String value) {
                this.host = value;
            }

            /**
             * Gets the value of the puerto property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getPuerto() {
                return puerto;
            }

            /**
             * Sets the value of the puerto property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setPuerto(String value) {
                this.puerto = value;
            }

            /**
             * Gets the value of the idEmpresa property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getIdEmpresa() {
                return idEmpresa;
            }

            /**
             * Sets the value of the idEmpresa property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setIdEmpresa(String value) {
                this.idEmpresa = value;
            }

            /**
             * Gets the value of the usuario property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getUsuario() {
                return usuario;
            }

            /**
             * Sets the value of the usuario property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setUsuario(String value) {
                this.usuario = value;
            }

            /**
             * Gets the value of the referencia property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getReferencia() {
                return referencia;
            }

            /**
             * Sets the value of the referencia property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setReferencia(String value) {
                this.referencia = value;
            }

            /**
             * Gets the value of the tipoDocumento property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getTipoDocumento() {
                return tipoDocumento;
            }

            /**
             * Sets the value of the tipoDocumento property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setTipoDocumento(String value) {
                this.tipoDocumento = value;
            }

        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "documento"
        })
        public static class DOCUMENTOS {

            @XmlElement(name = "DOCUMENTO", required = true)
            protected List<DOCUMENTO> documento;
            @XmlAttribute(name = "base64")
            protected Boolean base64;

            /**
             * Gets the value of the documento property.
             *
             * <p>
             * This accessor method returns a reference to the live list, not a
             * snapshot. Therefore any modification you make to the returned
             * list will be present inside the JAXB object.
             *
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             * getDOCUMENTO().add(newItem);
             * </pre>
             *
             *
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link DOCUMENTO }
             *
             */
            public List<DOCUMENTO> getDOCUMENTO() {
                if (documento == null) {
                    documento = new ArrayList<DOCUMENTO>();
                }
                return this.documento;
            }

            public void setDOCUMENTO(List<DOCUMENTO> documento) {
                this.documento = documento;
            }

            /**
             * Gets the value of the base64 property.
             *
             * @return possible object is
             * {@link Boolean }
             *
             */
            public Boolean isBase64() {
                return base64;
            }

            /**
             * Sets the value of the base64 property.
             *
             * @param value allowed object is
             * {@link Boolean }
             *
             */
            public void setBase64(Boolean value) {
                this.base64 = value;
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "xml",
                "pdf",
                "valida",
                "uuid",
                "clave",
                "referencia",
                "tipodocumento"
            })
            public static class DOCUMENTO {

                @XmlElement(name = "XML")
                protected String xml;
                @XmlElement(name = "PDF")
                protected String pdf;
                @XmlElement(name = "VALIDA")
                protected Boolean valida;
                @XmlElement(name = "UUID")
                protected String uuid;
                @XmlElement(name = "CLAVE")
                protected String clave;
                @XmlElement(name = "REFERENCIA")
                protected String referencia;
                @XmlElement(name = "TIPODOCUMENTO")
                protected String tipodocumento;

                /**
                 * Gets the value of the xml property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getXML() {
                    return xml;
                }

                /**
                 * Sets the value of the xml property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setXML(String value) {
                    this.xml = value;
                }

                /**
                 * Gets the value of the pdf property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getPDF() {
                    return pdf;
                }

                /**
                 * Sets the value of the pdf property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setPDF(String value) {
                    this.pdf = value;
                }

                /**
                 * Gets the value of the valida property.
                 *
                 * @return possible object is
                 * {@link Boolean }
                 *
                 */
                public Boolean isVALIDA() {
                    return valida;
                }

                /**
                 * Sets the value of the valida property.
                 *
                 * @param value allowed object is
                 * {@link Boolean }
                 *
                 */
                public void setVALIDA(Boolean value) {
                    this.valida = value;
                }

                /**
                 * Gets the value of the uuid property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getUUID() {
                    return uuid;
                }

                /**
                 * Sets the value of the uuid property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setUUID(String value) {
                    this.uuid = value;
                }

                /**
                 * Gets the value of the clave property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getCLAVE() {
                    return clave;
                }

                /**
                 * Sets the value of the clave property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setCLAVE(String value) {
                    this.clave = value;
                }

                /**
                 * Gets the value of the referencia property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getREFERENCIA() {
                    return referencia;
                }

                /**
                 * Sets the value of the referencia property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setREFERENCIA(String value) {
                    this.referencia = value;
                }

                /**
                 * Gets the value of the tipodocumento property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getTIPODOCUMENTO() {
                    return tipodocumento;
                }

                /**
                 * Sets the value of the tipodocumento property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setTIPODOCUMENTO(String value) {
                    this.tipodocumento = value;
                }

            }

        }

    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class CONSULTASALDO {

        @XmlAttribute(name = "Servicio", required = true)
        protected String servicio;
        @XmlAttribute(name = "Usuario", required = true)
        protected String usuario;
        @XmlAttribute(name = "Password", required = true)
        protected String password;
        @XmlAttribute(name = "Rfc")
        protected String rfc;
        @XmlAttribute(name = "Pac")
        protected String pac;

        /**
         * Gets the value of the servicio property.
         *
         * @return possible object is
         * {@link String }
         *
         */
        public String getServicio() {
            return servicio;
        }

        /**
         * Sets the value of the servicio property.
         *
         * @param value allowed object is
         * {@link String }
         *
         */
        public void setServicio(String value) {
            this.servicio = value;
        }

        /**
         * Gets the value of the usuario property.
         *
         * @return possible object is
         * {@link String }
         *
         */
        public String getUsuario() {
            return usuario;
        }

        /**
         * Sets the value of the usuario property.
         *
         * @param value allowed object is
         * {@link String }
         *
         */
        public void setUsuario(String value) {
            this.usuario = value;
        }

        /**
         * Gets the value of the password property.
         *
         * @return possible object is
         * {@link String }
         *
         */
        public String getPassword() {
            return password;
        }

        /**
         * Sets the value of the password property.
         *
         * @param value allowed object is
         * {@link String }
         *
         */
        public void setPassword(String value) {
            this.password = value;
        }

        /**
         * Gets the value of the rfc property.
         *
         * @return possible object is
         * {@link String }
         *
         */
        public String getRfc() {
            return rfc;
        }

        /**
         * Sets the value of the rfc property.
         *
         * @param value allowed object is
         * {@link String }
         *
         */
        public void setRfc(String value) {
            this.rfc = value;
        }

        /**
         * Gets the value of the pac property.
         *
         * @return possible object is
         * {@link String }
         *
         */
        public String getPac() {
            return pac;
        }

        /**
         * Sets the value of the pac property.
         *
         * @param value allowed object is
         * {@link String }
         *
         */
        public void setPac(String value) {
            this.pac = value;
        }

    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "receptor"
    })
    public static class DESCARGAR {

        @XmlElement(name = "RECEPTOR", required = true)
        protected RECEPTOR receptor;

        /**
         * Gets the value of the receptor property.
         *
         * @return possible object is
         * {@link RECEPTOR }
         *
         */
        public RECEPTOR getRECEPTOR() {
            return receptor;
        }

        /**
         * Sets the value of the receptor property.
         *
         * @param value allowed object is
         * {@link RECEPTOR }
         *
         */
        public void setRECEPTOR(RECEPTOR value) {
            this.receptor = value;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class RECEPTOR {

            @XmlAttribute(name = "nombre", required = true)
            protected String nombre;
            @XmlAttribute(name = "usuario", required = true)
            protected String usuario;
            @XmlAttribute(name = "password", required = true)
            protected String password;
            @XmlAttribute(name = "carpetaDestino", required = true)
            protected String carpetaDestino;

            /**
             * Gets the value of the nombre property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getNombre() {
                return nombre;
            }

            /**
             * Sets the value of the nombre property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setNombre(String value) {
                this.nombre = value;
            }

            /**
             * Gets the value of the usuario property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getUsuario() {
                return usuario;
            }

            /**
             * Sets the value of the usuario property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setUsuario(String value) {
                this.usuario = value;
            }

            /**
             * Gets the value of the password property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getPassword() {
                return password;
            }

            /**
             * Sets the value of the password property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setPassword(String value) {
                this.password = value;
            }

            /**
             * Gets the value of the carpetaDestino property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getCarpetaDestino() {
                return carpetaDestino;
            }

            /**
             * Sets the value of the carpetaDestino property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setCarpetaDestino(String value) {
                this.carpetaDestino = value;
            }

        }

    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "receptor",
        "documentos"
    })
    public static class ENVIAR {

        @XmlElement(name = "RECEPTOR", required = true)
        protected RECEPTOR receptor;
        @XmlElement(name = "DOCUMENTOS", required = true)
        protected DOCUMENTOS documentos;

        /**
         * Gets the value of the receptor property.
         *
         * @return possible object is
         * {@link RECEPTOR }
         *
         */
        public RECEPTOR getRECEPTOR() {
            return receptor;
        }

        /**
         * Sets the value of the receptor property.
         *
         * @param value allowed object is
         * {@link RECEPTOR }
         *
         */
        public void setRECEPTOR(RECEPTOR value) {
            this.receptor = value;
        }

        /**
         * Gets the value of the documentos property.
         *
         * @return possible object is
         * {@link DOCUMENTOS }
         *
         */
        public DOCUMENTOS getDOCUMENTOS() {
            return documentos;
        }

        /**
         * Sets the value of the documentos property.
         *
         * @param value allowed object is
         * {@link DOCUMENTOS }
         *
         */
        public void setDOCUMENTOS(DOCUMENTOS value) {
            this.documentos = value;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "documento"
        })
        public static class DOCUMENTOS {

            @XmlElement(name = "DOCUMENTO", required = true)
            protected List<DOCUMENTO> documento;

            /**
             * Gets the value of the documento property.
             *
             * <p>
             * This accessor method returns a reference to the live list, not a
             * snapshot. Therefore any modification you make to the returned
             * list will be present inside the JAXB object. This is why there is
             * not a <CODE>set</CODE> method for the documento property.
             *
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             * getDOCUMENTO().add(newItem);
             * </pre>
             *
             *
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link DOCUMENTO }
             *
             */
            public List<DOCUMENTO> getDOCUMENTO() {
                if (documento == null) {
                    documento = new ArrayList<DOCUMENTO>();
                }
                return this.documento;
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "generados"
            })
            public static class DOCUMENTO {

                @XmlElement(name = "GENERADOS", required = true)
                protected GENERADOS generados;
                @XmlAttribute(name = "tipo", required = true)
                protected String tipo;
                @XmlAttribute(name = "path", required = true)
                protected String path;
                @XmlAttribute(name = "aliasArchivo")
                protected String aliasArchivo;

                /**
                 * Gets the value of the generados property.
                 *
                 * @return possible object is
                 * {@link GENERADOS }
                 *
                 */
                public GENERADOS getGENERADOS() {
                    return generados;
                }

                /**
                 * Sets the value of the generados property.
                 *
                 * @param value allowed object is
                 * {@link GENERADOS }
                 *
                 */
                public void setGENERADOS(GENERADOS value) {
                    this.generados = value;
                }

                /**
                 * Gets the value of the tipo property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getTipo() {
                    return tipo;
                }

                /**
                 * Sets the value of the tipo property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setTipo(String value) {
                    this.tipo = value;
                }

                /**
                 * Gets the value of the path property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getPath() {
                    return path;
                }

                /**
                 * Sets the value of the path property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setPath(String value) {
                    this.path = value;
                }

                /**
                 * Gets the value of the aliasArchivo property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getAliasArchivo() {
                    return aliasArchivo;
                }

                /**
                 * Sets the value of the aliasArchivo property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setAliasArchivo(String value) {
                    this.aliasArchivo = value;
                }

                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "copiagenerado"
                })
                public static class GENERADOS {

                    @XmlElement(name = "COPIA_GENERADO", required = true)
                    protected List<String> copiagenerado;

                    /**
                     * Gets the value of the copiagenerado property.
                     *
                     * <p>
                     * This accessor method returns a reference to the live
                     * list, not a snapshot. Therefore any modification you make
                     * to the returned list will be present inside the JAXB
                     * object. This is why there is not a <CODE>set</CODE>
                     * method for the copiagenerado property.
                     *
                     * <p>
                     * For example, to add a new item, do as follows:
                     * <pre>
                     * getCOPIAGENERADO().add(newItem);
                     * </pre>
                     *
                     *
                     * <p>
                     * Objects of the following type(s) are allowed in the list
                     * {@link String }
                     *
                     */
                    public List<String> getCOPIAGENERADO() {
                        if (copiagenerado == null) {
                            copiagenerado = new ArrayList<String>();
                        }
                        return this.copiagenerado;
                    }

                }

            }

        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class RECEPTOR {

            @XmlAttribute(name = "nombre", required = true)
            protected String nombre;
            @XmlAttribute(name = "usuario")
            protected String usuario;
            @XmlAttribute(name = "password")
            protected String password;

            /**
             * Gets the value of the nombre property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getNombre() {
                return nombre;
            }

            /**
             * Sets the value of the nombre property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setNombre(String value) {
                this.nombre = value;
            }

            /**
             * Gets the value of the usuario property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getUsuario() {
                return usuario;
            }

            /**
             * Sets the value of the usuario property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setUsuario(String value) {
                this.usuario = value;
            }

            /**
             * Gets the value of the password property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getPassword() {
                return password;
            }

            /**
             * Sets the value of the password property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setPassword(String value) {
                this.password = value;
            }

        }

    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "emisor",
        "documentos"
    })
    public static class GENERAR {

        @XmlElement(name = "EMISOR", required = true)
        protected EMISOR emisor;
        @XmlElement(name = "DOCUMENTOS", required = true)
        protected DOCUMENTOS documentos;

        /**
         * Gets the value of the emisor property.
         *
         * @return possible object is
         * {@link EMISOR }
         *
         */
        public EMISOR getEMISOR() {
            return emisor;
        }

        /**
         * Sets the value of the emisor property.
         *
         * @param value allowed object is
         * {@link EMISOR }
         *
         */
        public void setEMISOR(EMISOR value) {
            this.emisor = value;
        }

        /**
         * Gets the value of the documentos property.
         *
         * @return possible object is
         * {@link DOCUMENTOS }
         *
         */
        public DOCUMENTOS getDOCUMENTOS() {
            return documentos;
        }

        /**
         * Sets the value of the documentos property.
         *
         * @param value allowed object is
         * {@link DOCUMENTOS }
         *
         */
        public void setDOCUMENTOS(DOCUMENTOS value) {
            this.documentos = value;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "documento"
        })
        public static class DOCUMENTOS {

            @XmlElement(name = "DOCUMENTO", required = true)
            protected List<DOCUMENTO> documento;

            /**
             * Gets the value of the documento property.
             *
             * <p>
             * This accessor method returns a reference to the live list, not a
             * snapshot. Therefore any modification you make to the returned
             * list will be present inside the JAXB object. This is why there is
             * not a <CODE>set</CODE> method for the documento property.
             *
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             * getDOCUMENTO().add(newItem);
             * </pre>
             *
             *
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link DOCUMENTO }
             *
             */
            public List<DOCUMENTO> getDOCUMENTO() {
                if (documento == null) {
                    documento = new ArrayList<DOCUMENTO>();
                }
                return this.documento;
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "schema"
            })
            public static class DOCUMENTO {

                @XmlElement(name = "SCHEMA")
                protected boolean schema;
                @XmlAttribute(name = "tipo", required = true)
                protected String tipo;
                @XmlAttribute(name = "clave", required = true)
                protected String clave;
                @XmlAttribute(name = "path", required = true)
                protected String path;
                @XmlAttribute(name = "nombrePre", required = true)
                protected String nombrePre;
                @XmlAttribute(name = "numero")
                protected Integer numero;

                /**
                 * Gets the value of the schema property.
                 *
                 */
                public boolean isSCHEMA() {
                    return schema;
                }

                /**
                 * Sets the value of the schema property.
                 *
                 */
                public void setSCHEMA(boolean value) {
                    this.schema = value;
                }

                /**
                 * Gets the value of the tipo property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getTipo() {
                    return tipo;
                }

                /**
                 * Sets the value of the tipo property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setTipo(String value) {
                    this.tipo = value;
                }

                /**
                 * Gets the value of the clave property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getClave() {
                    return clave;
                }

                /**
                 * Sets the value of the clave property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setClave(String value) {
                    this.clave = value;
                }

                /**
                 * Gets the value of the path property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getPath() {
                    return path;
                }

                /**
                 * Sets the value of the path property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setPath(String value) {
                    this.path = value;
                }

                /**
                 * Gets the value of the nombrePre property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getNombrePre() {
                    return nombrePre;
                }

                /**
                 * Sets the value of the nombrePre property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setNombrePre(String value) {
                    this.nombrePre = value;
                }

                /**
                 * Gets the value of the numero property.
                 *
                 * @return possible object is
                 * {@link Integer }
                 *
                 */
                public Integer getNumero() {
                    return numero;
                }

                /**
                 * Sets the value of the numero property.
                 *
                 * @param value allowed object is
                 * {@link Integer }
                 *
                 */
                public void setNumero(Integer value) {
                    this.numero = value;
                }

            }

        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class EMISOR {

            @XmlAttribute(name = "Rfc", required = true)
            protected String rfc;
            @XmlAttribute(name = "ArchivoKey", required = true)
            protected String archivoKey;
            @XmlAttribute(name = "ArchivoCer", required = true)
            protected String archivoCer;
            @XmlAttribute(name = "Password", required = true)
            protected String password;

            /**
             * Gets the value of the rfc property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getRfc() {
                return rfc;
            }

            /**
             * Sets the value of the rfc property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setRfc(String value) {
                this.rfc = value;
            }

            /**
             * Gets the value of the archivoKey property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getArchivoKey() {
                return archivoKey;
            }

            /**
             * Sets the value of the archivoKey property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setArchivoKey(String value) {
                this.archivoKey = value;
            }

            /**
             * Gets the value of the archivoCer property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getArchivoCer() {
                return archivoCer;
            }

            /**
             * Sets the value of the archivoCer property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setArchivoCer(String value) {
                this.archivoCer = value;
            }

            /**
             * Gets the value of the password property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getPassword() {
                return password;
            }

            /**
             * Sets the value of the password property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setPassword(String value) {
                this.password = value;
            }

        }

    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "emisor",
        "receptor",
        "documentos"
    })
    public static class GENERARTIMBRAR {

        @XmlElement(name = "EMISOR", required = true)
        protected EMISOR emisor;
        @XmlElement(name = "RECEPTOR", required = true)
        protected RECEPTOR receptor;
        @XmlElement(name = "DOCUMENTOS", required = true)
        protected DOCUMENTOS documentos;

        /**
         * Gets the value of the emisor property.
         *
         * @return possible object is
         * {@link EMISOR }
         *
         */
        public EMISOR getEMISOR() {
            return emisor;
        }

        /**
         * Sets the value of the emisor property.
         *
         * @param value allowed object is
         * {@link EMISOR }
         *
         */
        public void setEMISOR(EMISOR value) {
            this.emisor = value;
        }

        /**
         * Gets the value of the receptor property.
         *
         * @return possible object is
         * {@link RECEPTOR }
         *
         */
        public RECEPTOR getRECEPTOR() {
            return receptor;
        }

        /**
         * Sets the value of the receptor property.
         *
         * @param value allowed object is
         * {@link RECEPTOR }
         *
         */
        public void setRECEPTOR(RECEPTOR value) {
            this.receptor = value;
        }

        /**
         * Gets the value of the documentos property.
         *
         * @return possible object is
         * {@link DOCUMENTOS }
         *
         */
        public DOCUMENTOS getDOCUMENTOS() {
            return documentos;
        }

        /**
         * Sets the value of the documentos property.
         *
         * @param value allowed object is
         * {@link DOCUMENTOS }
         *
         */
        public void setDOCUMENTOS(DOCUMENTOS value) {
            this.documentos = value;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "documento"
        })
        public static class DOCUMENTOS {

            @XmlElement(name = "DOCUMENTO", required = true)
            protected List<DOCUMENTO> documento;
            @XmlAttribute(name = "base64")
            protected Boolean base64;
            @XmlAttribute(name = "aplOrigen", required = true)
            protected String aplOrigen;

            /**
             * Gets the value of the documento property.
             *
             * <p>
             * This accessor method returns a reference to the live list, not a
             * snapshot. Therefore any modification you make to the returned
             * list will be present inside the JAXB object. This is why there is
             * not a <CODE>set</CODE> method for the documento property.
             *
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             * getDOCUMENTO().add(newItem);
             * </pre>
             *
             *
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link DOCUMENTO }
             *
             */
            public List<DOCUMENTO> getDOCUMENTO() {
                if (documento == null) {
                    documento = new ArrayList<DOCUMENTO>();
                }
                return this.documento;
            }

            /**
             * Gets the value of the base64 property.
             *
             * @return possible object is
             * {@link Boolean }
             *
             */
            public Boolean isBase64() {
                return base64;
            }

            /**
             * Sets the value of the base64 property.
             *
             * @param value allowed object is
             * {@link Boolean }
             *
             */
            public void setBase64(Boolean value) {
                this.base64 = value;
            }

            /**
             * Gets the value of the aplOrigen property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getAplOrigen() {
                return aplOrigen;
            }

            /**
             * Sets the value of the aplOrigen property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setAplOrigen(String value) {
                this.aplOrigen = value;
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "schema",
                "generados"
            })
            public static class DOCUMENTO {

                @XmlElement(name = "SCHEMA")
                protected boolean schema;
                @XmlElement(name = "GENERADOS", required = true)
                protected GENERADOS generados;
                @XmlAttribute(name = "tipo", required = true)
                protected String tipo;
                @XmlAttribute(name = "clave", required = true)
                protected String clave;
                @XmlAttribute(name = "path", required = true)
                protected String path;
                @XmlAttribute(name = "nombreArchivo", required = true)
                protected String nombreArchivo;
                @XmlAttribute(name = "carpetas", required = true)
                protected String carpetas;
                @XmlAttribute(name = "nombrePre", required = true)
                protected String nombrePre;
                @XmlAttribute(name = "numero")
                protected Integer numero;
                @XmlAttribute(name = "tipoComprobante", required = true)
                protected String tipoComprobante;

                /**
                 * Gets the value of the schema property.
                 *
                 */
                public boolean isSCHEMA() {
                    return schema;
                }

                /**
                 * Sets the value of the schema property.
                 *
                 */
                public void setSCHEMA(boolean value) {
                    this.schema = value;
                }

                /**
                 * Gets the value of the generados property.
                 *
                 * @return possible object is
                 * {@link GENERADOS }
                 *
                 */
                public GENERADOS getGENERADOS() {
                    return generados;
                }

                /**
                 * Sets the value of the generados property.
                 *
                 * @param value allowed object is
                 * {@link GENERADOS }
                 *
                 */
                public void setGENERADOS(GENERADOS value) {
                    this.generados = value;
                }

                /**
                 * Gets the value of the tipo property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getTipo() {
                    return tipo;
                }

                /**
                 * Sets the value of the tipo property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setTipo(String value) {
                    this.tipo = value;
                }

                /**
                 * Gets the value of the clave property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getClave() {
                    return clave;
                }

                /**
                 * Sets the value of the clave property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setClave(String value) {
                    this.clave = value;
                }

                /**
                 * Gets the value of the path property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getPath() {
                    return path;
                }

                /**
                 * Sets the value of the path property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setPath(String value) {
                    this.path = value;
                }

                /**
                 * Gets the value of the nombreArchivo property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getNombreArchivo() {
                    return nombreArchivo;
                }

                /**
                 * Sets the value of the nombreArchivo property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setNombreArchivo(String value) {
                    this.nombreArchivo = value;
                }

                /**
                 * Gets the value of the carpetas property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getCarpetas() {
                    return carpetas;
                }

                /**
                 * Sets the value of the carpetas property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setCarpetas(String value) {
                    this.carpetas = value;
                }

                /**
                 * Gets the value of the nombrePre property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getNombrePre() {
                    return nombrePre;
                }

                /**
                 * Sets the value of the nombrePre property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setNombrePre(String value) {
                    this.nombrePre = value;
                }

                /**
                 * Gets the value of the numero property.
                 *
                 * @return possible object is
                 * {@link Integer }
                 *
                 */
                public Integer getNumero() {
                    return numero;
                }

                /**
                 * Sets the value of the numero property.
                 *
                 * @param value allowed object is
                 * {@link Integer }
                 *
                 */
                public void setNumero(Integer value) {
                    this.numero = value;
                }

                /**
                 * Gets the value of the tipoComprobante property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getTipoComprobante() {
                    return tipoComprobante;
                }

                /**
                 * Sets the value of the tipoComprobante property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setTipoComprobante(String value) {
                    this.tipoComprobante = value;
                }

                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "copiagenerado"
                })
                public static class GENERADOS {

                    @XmlElement(name = "COPIA_GENERADO", required = true)
                    protected List<String> copiagenerado;

                    /**
                     * Gets the value of the copiagenerado property.
                     *
                     * <p>
                     * This accessor method returns a reference to the live
                     * list, not a snapshot. Therefore any modification you make
                     * to the returned list will be present inside the JAXB
                     * object. This is why there is not a <CODE>set</CODE>
                     * method for the copiagenerado property.
                     *
                     * <p>
                     * For example, to add a new item, do as follows:
                     * <pre>
                     * getCOPIAGENERADO().add(newItem);
                     * </pre>
                     *
                     *
                     * <p>
                     * Objects of the following type(s) are allowed in the list
                     * {@link String }
                     *
                     */
                    public List<String> getCOPIAGENERADO() {
                        if (copiagenerado == null) {
                            copiagenerado = new ArrayList<String>();
                        }
                        return this.copiagenerado;
                    }

                }

            }

        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class EMISOR {

            @XmlAttribute(name = "Rfc", required = true)
            protected String rfc;
            @XmlAttribute(name = "ArchivoKey", required = true)
            protected String archivoKey;
            @XmlAttribute(name = "ArchivoCer", required = true)
            protected String archivoCer;
            @XmlAttribute(name = "Password", required = true)
            protected String password;

            /**
             * Gets the value of the rfc property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getRfc() {
                return rfc;
            }

            /**
             * Sets the value of the rfc property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setRfc(String value) {
                this.rfc = value;
            }

            /**
             * Gets the value of the archivoKey property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getArchivoKey() {
                return archivoKey;
            }

            /**
             * Sets the value of the archivoKey property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setArchivoKey(String value) {
                this.archivoKey = value;
            }

            /**
             * Gets the value of the archivoCer property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getArchivoCer() {
                return archivoCer;
            }

            /**
             * Sets the value of the archivoCer property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setArchivoCer(String value) {
                this.archivoCer = value;
            }

            /**
             * Gets the value of the password property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getPassword() {
                return password;
            }

            /**
             * Sets the value of the password property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setPassword(String value) {
                this.password = value;
            }

        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class RECEPTOR {

            @XmlAttribute(name = "nombre", required = true)
            protected String nombre;
            @XmlAttribute(name = "usuario", required = true)
            protected String usuario;
            @XmlAttribute(name = "password", required = true)
            protected String password;

            /**
             * Gets the value of the nombre property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getNombre() {
                return nombre;
            }

            /**
             * Sets the value of the nombre property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setNombre(String value) {
                this.nombre = value;
            }

            /**
             * Gets the value of the usuario property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getUsuario() {
                return usuario;
            }

            /**
             * Sets the value of the usuario property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setUsuario(String value) {
                this.usuario = value;
            }

            /**
             * Gets the value of the password property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getPassword() {
                return password;
            }

            /**
             * Sets the value of the password property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setPassword(String value) {
                this.password = value;
            }

        }

    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class GETKEY {

        @XmlAttribute(name = "Sistema", required = true)
        protected String sistema;
        @XmlAttribute(name = "Dispositivo", required = true)
        protected String dispositivo;
        @XmlAttribute(name = "Version", required = true)
        protected String version;
        @XmlAttribute(name = "Path", required = true)
        protected String path;

        /**
         * Gets the value of the sistema property.
         *
         * @return possible object is
         * {@link String }
         *
         */
        public String getSistema() {
            return sistema;
        }

        /**
         * Sets the value of the sistema property.
         *
         * @param value allowed object is
         * {@link String }
         *
         */
        public void setSistema(String value) {
            this.sistema = value;
        }

        /**
         * Gets the value of the dispositivo property.
         *
         * @return possible object is
         * {@link String }
         *
         */
        public String getDispositivo() {
            return dispositivo;
        }

        /**
         * Sets the value of the dispositivo property.
         *
         * @param value allowed object is
         * {@link String }
         *
         */
        public void setDispositivo(String value) {
            this.dispositivo = value;
        }

        /**
         * Gets the value of the version property.
         *
         * @return possible object is
         * {@link String }
         *
         */
        public String getVersion() {
            return version;
        }

        /**
         * Sets the value of the version property.
         *
         * @param value allowed object is
         * {@link String }
         *
         */
        public void setVersion(String value) {
            this.version = value;
        }

        /**
         * Gets the value of the path property.
         *
         * @return possible object is
         * {@link String }
         *
         */
        public String getPath() {
            return path;
        }

        /**
         * Sets the value of the path property.
         *
         * @param value allowed object is
         * {@link String }
         *
         */
        public void setPath(String value) {
            this.path = value;
        }

    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "metodo",
        "desarrollador",
        "empresa",
        "consulta"
    })
    public static class INFONAVIT {

        @XmlElement(name = "DESARROLLADOR", required = true)
        protected DESARROLLADOR desarrollador;
        @XmlElement(name = "EMPRESA", required = true)
        protected EMPRESA empresa;
        @XmlElement(name = "CONSULTA")
        protected CONSULTA consulta;
        @XmlAttribute(name = "metodo", required = true)
        protected String metodo;

        /**
         * Gets the value of the desarrollador property.
         *
         * @return possible object is
         * {@link DESARROLLADOR }
         *
         */
        public DESARROLLADOR getDESARROLLADOR() {
            return desarrollador;
        }

        /**
         * Sets the value of the desarrollador property.
         *
         * @param value allowed object is
         * {@link DESARROLLADOR }
         *
         */
        public void setDESARROLLADOR(DESARROLLADOR value) {
            this.desarrollador = value;
        }

        /**
         * Gets the value of the empresa property.
         *
         * @return possible object is
         * {@link EMPRESA }
         *
         */
        public EMPRESA getEMPRESA() {
            return empresa;
        }

        /**
         * Sets the value of the empresa property.
         *
         * @param value allowed object is
         * {@link EMPRESA }
         *
         */
        public void setEMPRESA(EMPRESA value) {
            this.empresa = value;
        }

        /**
         * Gets the value of the consulta property.
         *
         * @return possible object is
         * {@link CONSULTA }
         *
         */
        public CONSULTA getCONSULTA() {
            return consulta;
        }

        /**
         * Sets the value of the consulta property.
         *
         * @param value allowed object is
         * {@link CONSULTA }
         *
         */
        public void setCONSULTA(CONSULTA value) {
            this.consulta = value;
        }

        /**
         * Gets the value of the metodo property.
         *
         * @return possible object is
         * {@link String }
         *
         */
        public String getMetodo() {
            return metodo;
        }

        /**
         * Sets the value of the metodo property.
         *
         * @param value allowed object is
         * {@link String }
         *
         */
        public void setMetodo(String value) {
            this.metodo = value;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class CONSULTA {

            @XmlAttribute(name = "token", required = true)
            protected String token;
            @XmlAttribute(name = "tipoRespuesta", required = true)
            protected BigInteger tipoRespuesta;
            @XmlAttribute(name = "ultimoAviso", required = true)
            protected BigInteger ultimoAviso;
            @XmlAttribute(name = "filtrosConsulta")
            protected String filtrosConsulta;

            /**
             * Gets the value of the token property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getToken() {
                return token;
            }

            /**
             * Sets the value of the token property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setToken(String value) {
                this.token = value;
            }

            /**
             * Gets the value of the tipoRespuesta property.
             *
             * @return possible object is
             * {@link BigInteger }
             *
             */
            public BigInteger getTipoRespuesta() {
                return tipoRespuesta;
            }

            /**
             * Sets the value of the tipoRespuesta property.
             *
             * @param value allowed object is
             * {@link BigInteger }
             *
             */
            public void setTipoRespuesta(BigInteger value) {
                this.tipoRespuesta = value;
            }

            /**
             * Gets the value of the ultimoAviso property.
             *
             * @return possible object is
             * {@link BigInteger }
             *
             */
            public BigInteger getUltimoAviso() {
                return ultimoAviso;
            }

            /**
             * Sets the value of the ultimoAviso property.
             *
             * @param value allowed object is
             * {@link BigInteger }
             *
             */
            public void setUltimoAviso(BigInteger value) {
                this.ultimoAviso = value;
            }

            /**
             * Gets the value of the filtrosConsulta property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getFiltrosConsulta() {
                return filtrosConsulta;
            }

            /**
             * Sets the value of the filtrosConsulta property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setFiltrosConsulta(String value) {
                this.filtrosConsulta = value;
            }

        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class DESARROLLADOR {

            @XmlAttribute(name = "rfc", required = true)
            protected String rfc;
            @XmlAttribute(name = "contrasena")
            protected String contrasena;

            /**
             * Gets the value of the rfc property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getRfc() {
                return rfc;
            }

            /**
             * Sets the value of the rfc property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setRfc(String value) {
                this.rfc = value;
            }

            /**
             * Gets the value of the contrasena property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getContrasena() {
                return contrasena;
            }

            /**
             * Sets the value of the contrasena property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setContrasena(String value) {
                this.contrasena = value;
            }

        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class EMPRESA {

            @XmlAttribute(name = "rfc", required = true)
            protected String rfc;
            @XmlAttribute(name = "contrasena")
            protected String contrasena;

            /**
             * Gets the value of the rfc property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getRfc() {
                return rfc;
            }

            /**
             * Sets the value of the rfc property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setRfc(String value) {
                this.rfc = value;
            }

            /**
             * Gets the value of the contrasena property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getContrasena() {
                return contrasena;
            }

            /**
             * Sets the value of the contrasena property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setContrasena(String value) {
                this.contrasena = value;
            }

        }

    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "rfc"
    })
    public static class LISTANEGRA {

        @XmlElement(name = "RFC", required = true)
        protected List<RFC> rfc;
        @XmlAttribute(name = "sistema", required = true)
        protected String sistema;
        @XmlAttribute(name = "situacion", required = true)
        protected String situacion;

        /**
         * Gets the value of the rfc property.
         *
         * <p>
         * This accessor method returns a reference to the live list, not a
         * snapshot. Therefore any modification you make to the returned list
         * will be present inside the JAXB object.
         *
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         * getRFC().add(newItem);
         * </pre>
         *
         *
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link RFC }
         *
         */
        public List<RFC> getRFC() {
            if (rfc == null) {
                rfc = new ArrayList<RFC>();
            }
            return this.rfc;
        }

        public void setRFC(List<RFC> rfc) {
            this.rfc = rfc;
        }

        /**
         * Gets the value of the sistema property.
         *
         * @return possible object is
         * {@link String }
         *
         */
        public String getSistema() {
            return sistema;
        }

        /**
         * Sets the value of the sistema property.
         *
         * @param value allowed object is
         * {@link String }
         *
         */
        public void setSistema(String value) {
            this.sistema = value;
        }

        /**
         * Gets the value of the situacion property.
         *
         * @return possible object is
         * {@link String }
         *
         */
        public String getSituacion() {
            return situacion;
        }

        /**
         * Sets the value of the situacion property.
         *
         * @param value allowed object is
         * {@link String }
         *
         */
        public void setSituacion(String value) {
            this.situacion = value;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class RFC {

            @XmlAttribute(name = "valor", required = true)
            protected String valor;

            /**
             * Gets the value of the valor property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getValor() {
                return valor;
            }

            /**
             * Sets the value of the valor property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setValor(String value) {
                this.valor = value;
            }

        }

    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "emisor",
        "correos",
        "propiedades"
    })
    public static class MAIL {

        @XmlElement(name = "EMISOR", required = true)
        protected EMISOR emisor;
        @XmlElement(name = "CORREOS", required = true)
        protected CORREOS correos;
        @XmlElement(name = "PROPIEDADES", required = true)
        protected PROPIEDADES propiedades;

        /**
         * Gets the value of the emisor property.
         *
         * @return possible object is
         * {@link EMISOR }
         *
         */
        public EMISOR getEMISOR() {
            return emisor;
        }

        /**
         * Sets the value of the emisor property.
         *
         * @param value allowed object is
         * {@link EMISOR }
         *
         */
        public void setEMISOR(EMISOR value) {
            this.emisor = value;
        }

        /**
         * Gets the value of the correos property.
         *
         * @return possible object is
         * {@link CORREOS }
         *
         */
        public CORREOS getCORREOS() {
            return correos;
        }

        /**
         * Sets the value of the correos property.
         *
         * @param value allowed object is
         * {@link CORREOS }
         *
         */
        public void setCORREOS(CORREOS value) {
            this.correos = value;
        }

        /**
         * Gets the value of the propiedades property.
         *
         * @return possible object is
         * {@link PROPIEDADES }
         *
         */
        public PROPIEDADES getPROPIEDADES() {
            return propiedades;
        }

        /**
         * Sets the value of the propiedades property.
         *
         * @param value allowed object is
         * {@link PROPIEDADES }
         *
         */
        public void setPROPIEDADES(PROPIEDADES value) {
            this.propiedades = value;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "correo"
        })
        public static class CORREOS {

            @XmlElement(name = "CORREO", required = true)
            protected List<CORREO> correo;

            /**
             * Gets the value of the correo property.
             *
             * <p>
             * This accessor method returns a reference to the live list, not a
             * snapshot. Therefore any modification you make to the returned
             * list will be present inside the JAXB object. This is why there is
             * not a <CODE>set</CODE> method for the correo property.
             *
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             * getCORREO().add(newItem);
             * </pre>
             *
             *
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link CORREO }
             *
             */
            public List<CORREO> getCORREO() {
                if (correo == null) {
                    correo = new ArrayList<CORREO>();
                }
                return this.correo;
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "para",
                "copia",
                "copiaoculta",
                "asunto",
                "mensaje",
                "mensajehtml",
                "confirmarrecepcion",
                "confirmarlectura",
                "documentos",
                "imagenes"
            })
            public static class CORREO {

                @XmlElement(name = "PARA", required = true)
                protected String para;
                @XmlElement(name = "COPIA", required = true)
                protected String copia;
                @XmlElement(name = "COPIAOCULTA", required = true)
                protected String copiaoculta;
                @XmlElement(name = "ASUNTO", required = true)
                protected String asunto;
                @XmlElement(name = "MENSAJE", required = true)
                protected String mensaje;
                @XmlElement(name = "MENSAJEHTML")
                protected boolean mensajehtml;
                @XmlElement(name = "CONFIRMARRECEPCION")
                protected boolean confirmarrecepcion;
                @XmlElement(name = "CONFIRMARLECTURA")
                protected boolean confirmarlectura;
                @XmlElement(name = "DOCUMENTOS", required = true)
                protected DOCUMENTOS documentos;
                @XmlElement(name = "IMAGENES")
                protected IMAGENES imagenes;

                /**
                 * Gets the value of the para property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getPARA() {
                    return para;
                }

                /**
                 * Sets the value of the para property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setPARA(String value) {
                    this.para = value;
                }

                /**
                 * Gets the value of the copia property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getCOPIA() {
                    return copia;
                }

                /**
                 * Sets the value of the copia property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setCOPIA(String value) {
                    this.copia = value;
                }

                /**
                 * Gets the value of the copiaoculta property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getCOPIAOCULTA() {
                    return copiaoculta;
                }

                /**
                 * Sets the value of the copiaoculta property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setCOPIAOCULTA(String value) {
                    this.copiaoculta = value;
                }

                /**
                 * Gets the value of the asunto property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getASUNTO() {
                    return asunto;
                }

                /**
                 * Sets the value of the asunto property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setASUNTO(String value) {
                    this.asunto = value;
                }

                /**
                 * Gets the value of the mensaje property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getMENSAJE() {
                    return mensaje;
                }

                /**
                 * Sets the value of the mensaje property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setMENSAJE(String value) {
                    this.mensaje = value;
                }

                /**
                 * Gets the value of the mensajehtml property.
                 *
                 */
                public boolean isMENSAJEHTML() {
                    return mensajehtml;
                }

                /**
                 * Sets the value of the mensajehtml property.
                 *
                 */
                public void setMENSAJEHTML(boolean value) {
                    this.mensajehtml = value;
                }

                /**
                 * Gets the value of the confirmarrecepcion property.
                 *
                 */
                public boolean isCONFIRMARRECEPCION() {
                    return confirmarrecepcion;
                }

                /**
                 * Sets the value of the confirmarrecepcion property.
                 *
                 */
                public void setCONFIRMARRECEPCION(boolean value) {
                    this.confirmarrecepcion = value;
                }

                /**
                 * Gets the value of the confirmarlectura property.
                 *
                 */
                public boolean isCONFIRMARLECTURA() {
                    return confirmarlectura;
                }

                /**
                 * Sets the value of the confirmarlectura property.
                 *
                 */
                public void setCONFIRMARLECTURA(boolean value) {
                    this.confirmarlectura = value;
                }

                /**
                 * Gets the value of the documentos property.
                 *
                 * @return possible object is
                 * {@link DOCUMENTOS }
                 *
                 */
                public DOCUMENTOS getDOCUMENTOS() {
                    return documentos;
                }

                /**
                 * Sets the value of the documentos property.
                 *
                 * @param value allowed object is
                 * {@link DOCUMENTOS }
                 *
                 */
                public void setDOCUMENTOS(DOCUMENTOS value) {
                    this.documentos = value;
                }

                /**
                 * Gets the value of the imagenes property.
                 *
                 * @return possible object is
                 * {@link IMAGENES }
                 *
                 */
                public IMAGENES getIMAGENES() {
                    return imagenes;
                }

                /**
                 * Sets the value of the imagenes property.
                 *
                 * @param value allowed object is
                 * {@link IMAGENES }
                 *
                 */
                public void setIMAGENES(IMAGENES value) {
                    this.imagenes = value;
                }

                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "documento"
                })
                public static class DOCUMENTOS {

                    @XmlElement(name = "DOCUMENTO", required = true)
                    protected List<DOCUMENTO> documento;

                    /**
                     * Gets the value of the documento property.
                     *
                     * <p>
                     * This accessor method returns a reference to the live
                     * list, not a snapshot. Therefore any modification you make
                     * to the returned list will be present inside the JAXB
                     * object. This is why there is not a <CODE>set</CODE>
                     * method for the documento property.
                     *
                     * <p>
                     * For example, to add a new item, do as follows:
                     * <pre>
                     * getDOCUMENTO().add(newItem);
                     * </pre>
                     *
                     *
                     * <p>
                     * Objects of the following type(s) are allowed in the list
                     * {@link DOCUMENTO }
                     *
                     */
                    public List<DOCUMENTO> getDOCUMENTO() {
                        if (documento == null) {
                            documento = new ArrayList<DOCUMENTO>();
                        }
                        return this.documento;
                    }

                    @XmlAccessorType(XmlAccessType.FIELD)
                    @XmlType(name = "")
                    public static class DOCUMENTO {

                        @XmlAttribute(name = "path")
                        protected String path;

                        /**
                         * Gets the value of the path property.
                         *
                         * @return possible object is
                         * {@link String }
                         *
                         */
                        public String getPath() {
                            return path;
                        }

                        /**
                         * Sets the value of the path property.
                         *
                         * @param value allowed object is
                         * {@link String }
                         *
                         */
                        public void setPath(String value) {
                            this.path = value;
                        }

                    }

                }

                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "imagen"
                })
                public static class IMAGENES {

                    @XmlElement(name = "IMAGEN", required = true)
                    protected List<IMAGEN> imagen;

                    /**
                     * Gets the value of the imagen property.
                     *
                     * <p>
                     * This accessor method returns a reference to the live
                     * list, not a snapshot. Therefore any modification you make
                     * to the returned list will be present inside the JAXB
                     * object. This is why there is not a <CODE>set</CODE>
                     * method for the imagen property.
                     *
                     * <p>
                     * For example, to add a new item, do as follows:
                     * <pre>
                     * getIMAGEN().add(newItem);
                     * </pre>
                     *
                     *
                     * <p>
                     * Objects of the following type(s) are allowed in the list
                     * {@link IMAGEN }
                     *
                     */
                    public List<IMAGEN> getIMAGEN() {
                        if (imagen == null) {
                            imagen = new ArrayList<IMAGEN>();
                        }
                        return this.imagen;
                    }

                    @XmlAccessorType(XmlAccessType.FIELD)
                    @XmlType(name = "")
                    public static class IMAGEN {

                        @XmlAttribute(name = "id")
                        protected String id;
                        @XmlAttribute(name = "path")
                        protected String path;

                        /**
                         * Gets the value of the id property.
                         *
                         * @return possible object is
                         * {@link String }
                         *
                         */
                        public String getId() {
                            return id;
                        }

                        /**
                         * Sets the value of the id property.
                         *
                         * @param value allowed object is
                         * {@link String }
                         *
                         */
                        public void setId(String value) {
                            this.id = value;
                        }

                        /**
                         * Gets the value of the path property.
                         *
                         * @return possible object is
                         * {@link String }
                         *
                         */
                        public String getPath() {
                            return path;
                        }

                        /**
                         * Sets the value of the path property.
                         *
                         * @param value allowed object is
                         * {@link String }
                         *
                         */
                        public void setPath(String value) {
                            this.path = value;
                        }

                    }

                }

            }

        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class EMISOR {

            @XmlAttribute(name = "Correo", required = true)
            protected String correo;
            @XmlAttribute(name = "Usuario", required = true)
            protected String usuario;
            @XmlAttribute(name = "Password", required = true)
            protected String password;

            /**
             * Gets the value of the correo property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getCorreo() {
                return correo;
            }

            /**
             * Sets the value of the correo property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setCorreo(String value) {
                this.correo = value;
            }

            /**
             * Gets the value of the usuario property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getUsuario() {
                return usuario;
            }

            /**
             * Sets the value of the usuario property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setUsuario(String value) {
                this.usuario = value;
            }

            /**
             * Gets the value of the password property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getPassword() {
                return password;
            }

            /**
             * Sets the value of the password property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setPassword(String value) {
                this.password = value;
            }

        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "propiedad"
        })
        public static class PROPIEDADES {

            @XmlElement(name = "PROPIEDAD")
            protected List<PROPIEDAD> propiedad;
            @XmlAttribute(name = "Debug", required = true)
            protected boolean debug;

            /**
             * Gets the value of the propiedad property.
             *
             * <p>
             * This accessor method returns a reference to the live list, not a
             * snapshot. Therefore any modification you make to the returned
             * list will be present inside the JAXB object. This is why there is
             * not a <CODE>set</CODE> method for the propiedad property.
             *
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             * getPROPIEDAD().add(newItem);
             * </pre>
             *
             *
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link PROPIEDAD }
             *
             */
            public List<PROPIEDAD> getPROPIEDAD() {
                if (propiedad == null) {
                    propiedad = new ArrayList<PROPIEDAD>();
                }
                return this.propiedad;
            }

            /**
             * Gets the value of the debug property.
             *
             */
            public boolean isDebug() {
                return debug;
            }

            /**
             * Sets the value of the debug property.
             *
             */
            public void setDebug(boolean value) {
                this.debug = value;
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class PROPIEDAD {

                @XmlAttribute(name = "Clave", required = true)
                protected String clave;
                @XmlAttribute(name = "Valor", required = true)
                protected String valor;

                /**
                 * Gets the value of the clave property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getClave() {
                    return clave;
                }

                /**
                 * Sets the value of the clave property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setClave(String value) {
                    this.clave = value;
                }

                /**
                 * Gets the value of the valor property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getValor() {
                    return valor;
                }

                /**
                 * Sets the value of the valor property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setValor(String value) {
                    this.valor = value;
                }

            }

        }

    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "trabajadores"
    })
    public static class PAGONOMINA {

        @XmlElement(name = "TRABAJADORES", required = true)
        protected TRABAJADORES trabajadores;
        @XmlAttribute(name = "rfcEmpresa", required = true)
        protected String rfcEmpresa;
        @XmlAttribute(name = "usuario", required = true)
        protected String usuario;
        @XmlAttribute(name = "contrasena", required = true)
        protected String contrasena;
        @XmlAttribute(name = "productivo", required = true)
        protected boolean productivo;

        /**
         * Gets the value of the trabajadores property.
         *
         * @return possible object is
         * {@link TRABAJADORES }
         *
         */
        public TRABAJADORES getTRABAJADORES() {
            return trabajadores;
        }

        /**
         * Sets the value of the trabajadores property.
         *
         * @param value allowed object is
         * {@link TRABAJADORES }
         *
         */
        public void setTRABAJADORES(TRABAJADORES value) {
            this.trabajadores = value;
        }

        /**
         * Gets the value of the rfcEmpresa property.
         *
         * @return possible object is
         * {@link String }
         *
         */
        public String getRfcEmpresa() {
            return rfcEmpresa;
        }

        /**
         * Sets the value of the rfcEmpresa property.
         *
         * @param value allowed object is
         * {@link String }
         *
         */
        public void setRfcEmpresa(String value) {
            this.rfcEmpresa = value;
        }

        /**
         * Gets the value of the usuario property.
         *
         * @return possible object is
         * {@link String }
         *
         */
        public String getUsuario() {
            return usuario;
        }

        /**
         * Sets the value of the usuario property.
         *
         * @param value allowed object is
         * {@link String }
         *
         */
        public void setUsuario(String value) {
            this.usuario = value;
        }

        /**
         * Gets the value of the contrasena property.
         *
         * @return possible object is
         * {@link String }
         *
         */
        public String getContrasena() {
            return contrasena;
        }

        /**
         * Sets the value of the contrasena property.
         *
         * @param value allowed object is
         * {@link String }
         *
         */
        public void setContrasena(String value) {
            this.contrasena = value;
        }

        /**
         * Gets the value of the productivo property.
         *
         */
        public boolean getProductivo() {
            return productivo;
        }

        /**
         * Sets the value of the productivo property.
         *
         */
        public void setProductivo(boolean value) {
            this.productivo = value;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "trabajador"
        })
        public static class TRABAJADORES {

            @XmlElement(name = "TRABAJADOR", required = true)
            protected List<TRABAJADOR> trabajador;

            /**
             * Gets the value of the trabajador property.
             *
             * <p>
             * This accessor method returns a reference to the live list, not a
             * snapshot. Therefore any modification you make to the returned
             * list will be present inside the JAXB object. This is why there is
             * not a <CODE>set</CODE> method for the trabajador property.
             *
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             * getTRABAJADOR().add(newItem);
             * </pre>
             *
             *
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link TRABAJADOR }
             *
             */
            public List<TRABAJADOR> getTRABAJADOR() {
                if (trabajador == null) {
                    trabajador = new ArrayList<TRABAJADOR>();
                }
                return this.trabajador;
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class TRABAJADOR {

                @XmlAttribute(name = "rfc", required = true)
                protected String rfc;
                @XmlAttribute(name = "nombre", required = true)
                protected String nombre;
                @XmlAttribute(name = "cuentaBancaria", required = true)
                protected String cuentaBancaria;
                @XmlAttribute(name = "tipoCuenta", required = true)
                protected BigInteger tipoCuenta;
                @XmlAttribute(name = "banco", required = true)
                protected BigInteger banco;
                @XmlAttribute(name = "monto", required = true)
                protected BigDecimal monto;

                /**
                 * Gets the value of the rfc property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getRfc() {
                    return rfc;
                }

                /**
                 * Sets the value of the rfc property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setRfc(String value) {
                    this.rfc = value;
                }

                /**
                 * Gets the value of the nombre property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getNombre() {
                    return nombre;
                }

                /**
                 * Sets the value of the nombre property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setNombre(String value) {
                    this.nombre = value;
                }

                /**
                 * Gets the value of the cuentaBancaria property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getCuentaBancaria() {
                    return cuentaBancaria;
                }

                /**
                 * Sets the value of the cuentaBancaria property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setCuentaBancaria(String value) {
                    this.cuentaBancaria = value;
                }

                /**
                 * Gets the value of the tipoCuenta property.
                 *
                 * @return possible object is
                 * {@link BigInteger }
                 *
                 */
                public BigInteger getTipoCuenta() {
                    return tipoCuenta;
                }

                /**
                 * Sets the value of the tipoCuenta property.
                 *
                 * @param value allowed object is
                 * {@link BigInteger }
                 *
                 */
                public void setTipoCuenta(BigInteger value) {
                    this.tipoCuenta = value;
                }

                /**
                 * Gets the value of the banco property.
                 *
                 * @return possible object is
                 * {@link BigInteger }
                 *
                 */
                public BigInteger getBanco() {
                    return banco;
                }

                /**
                 * Sets the value of the banco property.
                 *
                 * @param value allowed object is
                 * {@link BigInteger }
                 *
                 */
                public void setBanco(BigInteger value) {
                    this.banco = value;
                }

                /**
                 * Gets the value of the monto property.
                 *
                 * @return possible object is
                 * {@link BigDecimal }
                 *
                 */
                public BigDecimal getMonto() {
                    return monto;
                }

                /**
                 * Sets the value of the monto property.
                 *
                 * @param value allowed object is
                 * {@link BigDecimal }
                 *
                 */
                public void setMonto(BigDecimal value) {
                    this.monto = value;
                }

            }

        }

    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "receptor",
        "documentos"
    })
    public static class PUBLICAR {

        @XmlElement(name = "RECEPTOR", required = true)
        protected RECEPTOR receptor;
        @XmlElement(name = "DOCUMENTOS", required = true)
        protected DOCUMENTOS documentos;

        /**
         * Gets the value of the receptor property.
         *
         * @return possible object is
         * {@link RECEPTOR }
         *
         */
        public RECEPTOR getRECEPTOR() {
            return receptor;
        }

        /**
         * Sets the value of the receptor property.
         *
         * @param value allowed object is
         * {@link RECEPTOR }
         *
         */
        public void setRECEPTOR(RECEPTOR value) {
            this.receptor = value;
        }

        /**
         * Gets the value of the documentos property.
         *
         * @return possible object is
         * {@link DOCUMENTOS }
         *
         */
        public DOCUMENTOS getDOCUMENTOS() {
            return documentos;
        }

        /**
         * Sets the value of the documentos property.
         *
         * @param value allowed object is
         * {@link DOCUMENTOS }
         *
         */
        public void setDOCUMENTOS(DOCUMENTOS value) {
            this.documentos = value;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "documento"
        })
        public static class DOCUMENTOS {

            @XmlElement(name = "DOCUMENTO", required = true)
            protected List<DOCUMENTO> documento;

            /**
             * Gets the value of the documento property.
             *
             * <p>
             * This accessor method returns a reference to the live list, not a
             * snapshot. Therefore any modification you make to the returned
             * list will be present inside the JAXB object. This is why there is
             * not a <CODE>set</CODE> method for the documento property.
             *
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             * getDOCUMENTO().add(newItem);
             * </pre>
             *
             *
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link DOCUMENTO }
             *
             */
            public List<DOCUMENTO> getDOCUMENTO() {
                if (documento == null) {
                    documento = new ArrayList<DOCUMENTO>();
                }
                return this.documento;
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class DOCUMENTO {

                @XmlAttribute(name = "activo", required = true)
                protected boolean activo;
                @XmlAttribute(name = "tipo", required = true)
                protected String tipo;
                @XmlAttribute(name = "xml", required = true)
                protected String xml;
                @XmlAttribute(name = "pdf", required = true)
                protected String pdf;
                @XmlAttribute(name = "clave", required = true)
                protected String clave;
                @XmlAttribute(name = "numero")
                protected Integer numero;

                /**
                 * Gets the value of the activo property.
                 *
                 */
                public boolean isActivo() {
                    return activo;
                }

                /**
                 * Sets the value of the activo property.
                 *
                 */
                public void setActivo(boolean value) {
                    this.activo = value;
                }

                /**
                 * Gets the value of the tipo property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getTipo() {
                    return tipo;
                }

                /**
                 * Sets the value of the tipo property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setTipo(String value) {
                    this.tipo = value;
                }

                /**
                 * Gets the value of the xml property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getXml() {
                    return xml;
                }

                /**
                 * Sets the value of the xml property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setXml(String value) {
                    this.xml = value;
                }

                /**
                 * Gets the value of the pdf property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getPdf() {
                    return pdf;
                }

                /**
                 * Sets the value of the pdf property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setPdf(String value) {
                    this.pdf = value;
                }

                /**
                 * Gets the value of the clave property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getClave() {
                    return clave;
                }

                /**
                 * Sets the value of the clave property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setClave(String value) {
                    this.clave = value;
                }

                /**
                 * Gets the value of the numero property.
                 *
                 * @return possible object is
                 * {@link Integer }
                 *
                 */
                public Integer getNumero() {
                    return numero;
                }

                /**
                 * Sets the value of the numero property.
                 *
                 * @param value allowed object is
                 * {@link Integer }
                 *
                 */
                public void setNumero(Integer value) {
                    this.numero = value;
                }

            }

        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class RECEPTOR {

            @XmlAttribute(name = "usuario", required = true)
            protected String usuario;
            @XmlAttribute(name = "password", required = true)
            protected String password;

            /**
             * Gets the value of the usuario property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getUsuario() {
                return usuario;
            }

            /**
             * Sets the value of the usuario property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setUsuario(String value) {
                this.usuario = value;
            }

            /**
             * Gets the value of the password property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getPassword() {
                return password;
            }

            /**
             * Sets the value of the password property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setPassword(String value) {
                this.password = value;
            }

        }

    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class TESTPATH {

        @XmlAttribute(name = "path", required = true)
        protected String path;

        /**
         * Gets the value of the path property.
         *
         * @return possible object is
         * {@link String }
         *
         */
        public String getPath() {
            return path;
        }

        /**
         * Sets the value of the path property.
         *
         * @param value allowed object is
         * {@link String }
         *
         */
        public void setPath(String value) {
            this.path = value;
        }

    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "receptor",
        "documentos"
    })
    public static class TIMBRAR {

        @XmlElement(name = "RECEPTOR", required = true)
        protected RECEPTOR receptor;
        @XmlElement(name = "DOCUMENTOS", required = true)
        protected DOCUMENTOS documentos;

        /**
         * Gets the value of the receptor property.
         *
         * @return possible object is
         * {@link RECEPTOR }
         *
         */
        public RECEPTOR getRECEPTOR() {
            return receptor;
        }

        /**
         * Sets the value of the receptor property.
         *
         * @param value allowed object is
         * {@link RECEPTOR }
         *
         */
        public void setRECEPTOR(RECEPTOR value) {
            this.receptor = value;
        }

        /**
         * Gets the value of the documentos property.
         *
         * @return possible object is
         * {@link DOCUMENTOS }
         *
         */
        public DOCUMENTOS getDOCUMENTOS() {
            return documentos;
        }

        /**
         * Sets the value of the documentos property.
         *
         * @param value allowed object is
         * {@link DOCUMENTOS }
         *
         */
        public void setDOCUMENTOS(DOCUMENTOS value) {
            this.documentos = value;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "documento"
        })
        public static class DOCUMENTOS {

            @XmlElement(name = "DOCUMENTO", required = true)
            protected List<DOCUMENTO> documento;
            @XmlAttribute(name = "base64")
            protected Boolean base64;
            @XmlAttribute(name = "aplOrigen", required = true)
            protected String aplOrigen;

            /**
             * Gets the value of the documento property.
             *
             * <p>
             * This accessor method returns a reference to the live list, not a
             * snapshot. Therefore any modification you make to the returned
             * list will be present inside the JAXB object. This is why there is
             * not a <CODE>set</CODE> method for the documento property.
             *
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             * getDOCUMENTO().add(newItem);
             * </pre>
             *
             *
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link DOCUMENTO }
             *
             */
            public List<DOCUMENTO> getDOCUMENTO() {
                if (documento == null) {
                    documento = new ArrayList<DOCUMENTO>();
                }
                return this.documento;
            }

            /**
             * Gets the value of the base64 property.
             *
             * @return possible object is
             * {@link Boolean }
             *
             */
            public Boolean isBase64() {
                return base64;
            }

            /**
             * Sets the value of the base64 property.
             *
             * @param value allowed object is
             * {@link Boolean }
             *
             */
            public void setBase64(Boolean value) {
                this.base64 = value;
            }

            /**
             * Gets the value of the aplOrigen property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getAplOrigen() {
                return aplOrigen;
            }

            /**
             * Sets the value of the aplOrigen property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setAplOrigen(String value) {
                this.aplOrigen = value;
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "generados"
            })
            public static class DOCUMENTO {

                @XmlElement(name = "GENERADOS", required = true)
                protected GENERADOS generados;
                @XmlAttribute(name = "tipo", required = true)
                protected String tipo;
                @XmlAttribute(name = "clave", required = true)
                protected String clave;
                @XmlAttribute(name = "path", required = true)
                protected String path;
                @XmlAttribute(name = "nombreArchivo", required = true)
                protected String nombreArchivo;
                @XmlAttribute(name = "carpetas", required = true)
                protected String carpetas;
                @XmlAttribute(name = "numero")
                protected Integer numero;
                @XmlAttribute(name = "tipoComprobante", required = true)
                protected String tipoComprobante;

                /**
                 * Gets the value of the generados property.
                 *
                 * @return possible object is
                 * {@link GENERADOS }
                 *
                 */
                public GENERADOS getGENERADOS() {
                    return generados;
                }

                /**
                 * Sets the value of the generados property.
                 *
                 * @param value allowed object is
                 * {@link GENERADOS }
                 *
                 */
                public void setGENERADOS(GENERADOS value) {
                    this.generados = value;
                }

                /**
                 * Gets the value of the tipo property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getTipo() {
                    return tipo;
                }

                /**
                 * Sets the value of the tipo property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setTipo(String value) {
                    this.tipo = value;
                }

                /**
                 * Gets the value of the clave property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getClave() {
                    return clave;
                }

                /**
                 * Sets the value of the clave property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setClave(String value) {
                    this.clave = value;
                }

                /**
                 * Gets the value of the path property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getPath() {
                    return path;
                }

                /**
                 * Sets the value of the path property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setPath(String value) {
                    this.path = value;
                }

                /**
                 * Gets the value of the nombreArchivo property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getNombreArchivo() {
                    return nombreArchivo;
                }

                /**
                 * Sets the value of the nombreArchivo property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setNombreArchivo(String value) {
                    this.nombreArchivo = value;
                }

                /**
                 * Gets the value of the carpetas property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getCarpetas() {
                    return carpetas;
                }

                /**
                 * Sets the value of the carpetas property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setCarpetas(String value) {
                    this.carpetas = value;
                }

                /**
                 * Gets the value of the numero property.
                 *
                 * @return possible object is
                 * {@link Integer }
                 *
                 */
                public Integer getNumero() {
                    return numero;
                }

                /**
                 * Sets the value of the numero property.
                 *
                 * @param value allowed object is
                 * {@link Integer }
                 *
                 */
                public void setNumero(Integer value) {
                    this.numero = value;
                }

                /**
                 * Gets the value of the tipoComprobante property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getTipoComprobante() {
                    return tipoComprobante;
                }

                /**
                 * Sets the value of the tipoComprobante property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setTipoComprobante(String value) {
                    this.tipoComprobante = value;
                }

                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "copiagenerado"
                })
                public static class GENERADOS {

                    @XmlElement(name = "COPIA_GENERADO", required = true)
                    protected List<String> copiagenerado;

                    /**
                     * Gets the value of the copiagenerado property.
                     *
                     * <p>
                     * This accessor method returns a reference to the live
                     * list, not a snapshot. Therefore any modification you make
                     * to the returned list will be present inside the JAXB
                     * object. This is why there is not a <CODE>set</CODE>
                     * method for the copiagenerado property.
                     *
                     * <p>
                     * For example, to add a new item, do as follows:
                     * <pre>
                     * getCOPIAGENERADO().add(newItem);
                     * </pre>
                     *
                     *
                     * <p>
                     * Objects of the following type(s) are allowed in the list
                     * {@link String }
                     *
                     */
                    public List<String> getCOPIAGENERADO() {
                        if (copiagenerado == null) {
                            copiagenerado = new ArrayList<String>();
                        }
                        return this.copiagenerado;
                    }

                }

            }

        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class RECEPTOR {

            @XmlAttribute(name = "nombre", required = true)
            protected String nombre;
            @XmlAttribute(name = "usuario", required = true)
            protected String usuario;
            @XmlAttribute(name = "password", required = true)
            protected String password;

            /**
             * Gets the value of the nombre property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getNombre() {
                return nombre;
            }

            /**
             * Sets the value of the nombre property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setNombre(String value) {
                this.nombre = value;
            }

            /**
             * Gets the value of the usuario property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getUsuario() {
                return usuario;
            }

            /**
             * Sets the value of the usuario property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setUsuario(String value) {
                this.usuario = value;
            }

            /**
             * Gets the value of the password property.
             *
             * @return possible object is
             * {@link String }
             *
             */
            public String getPassword() {
                return password;
            }

            /**
             * Sets the value of the password property.
             *
             * @param value allowed object is
             * {@link String }
             *
             */
            public void setPassword(String value) {
                this.password = value;
            }

        }

    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "documentos"
    })
    public static class VALIDAR {

        @XmlElement(name = "DOCUMENTOS", required = true)
        protected DOCUMENTOS documentos;

        /**
         * Gets the value of the documentos property.
         *
         * @return possible object is
         * {@link DOCUMENTOS }
         *
         */
        public DOCUMENTOS getDOCUMENTOS() {
            return documentos;
        }

        /**
         * Sets the value of the documentos property.
         *
         * @param value allowed object is
         * {@link DOCUMENTOS }
         *
         */
        public void setDOCUMENTOS(DOCUMENTOS value) {
            this.documentos = value;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "documento"
        })
        public static class DOCUMENTOS {

            @XmlElement(name = "DOCUMENTO", required = true)
            protected List<DOCUMENTO> documento;

            /**
             * Gets the value of the documento property.
             *
             * <p>
             * This accessor method returns a reference to the live list, not a
             * snapshot. Therefore any modification you make to the returned
             * list will be present inside the JAXB object. This is why there is
             * not a <CODE>set</CODE> method for the documento property.
             *
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             * getDOCUMENTO().add(newItem);
             * </pre>
             *
             *
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link DOCUMENTO }
             *
             */
            public List<DOCUMENTO> getDOCUMENTO() {
                if (documento == null) {
                    documento = new ArrayList<DOCUMENTO>();
                }
                return this.documento;
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class DOCUMENTO {

                @XmlAttribute(name = "validaSAT", required = true)
                protected boolean validaSAT;
                @XmlAttribute(name = "validaPAC", required = true)
                protected boolean validaPAC;
                @XmlAttribute(name = "validaSello", required = true)
                protected boolean validaSello;
                @XmlAttribute(name = "validaSchema", required = true)
                protected boolean validaSchema;
                @XmlAttribute(name = "tipo", required = true)
                protected String tipo;
                @XmlAttribute(name = "path", required = true)
                protected String path;
                @XmlAttribute(name = "listaNegra", required = true)
                protected boolean listaNegra;

                /**
                 * Gets the value of the validaSAT property.
                 *
                 */
                public boolean isValidaSAT() {
                    return validaSAT;
                }

                /**
                 * Sets the value of the validaSAT property.
                 *
                 */
                public void setValidaSAT(boolean value) {
                    this.validaSAT = value;
                }

                /**
                 * Gets the value of the validaPAC property.
                 *
                 */
                public boolean isValidaPAC() {
                    return validaPAC;
                }

                /**
                 * Sets the value of the validaPAC property.
                 *
                 */
                public void setValidaPAC(boolean value) {
                    this.validaPAC = value;
                }

                /**
                 * Gets the value of the validaSello property.
                 *
                 */
                public boolean isValidaSello() {
                    return validaSello;
                }

                /**
                 * Sets the value of the validaSello property.
                 *
                 */
                public void setValidaSello(boolean value) {
                    this.validaSello = value;
                }

                /**
                 * Gets the value of the validaSchema property.
                 *
                 */
                public boolean isValidaSchema() {
                    return validaSchema;
                }

                /**
                 * Sets the value of the validaSchema property.
                 *
                 */
                public void setValidaSchema(boolean value) {
                    this.validaSchema = value;
                }

                /**
                 * Gets the value of the tipo property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getTipo() {
                    return tipo;
                }

                /**
                 * Sets the value of the tipo property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setTipo(String value) {
                    this.tipo = value;
                }

                /**
                 * Gets the value of the path property.
                 *
                 * @return possible object is
                 * {@link String }
                 *
                 */
                public String getPath() {
                    return path;
                }

                /**
                 * Sets the value of the path property.
                 *
                 * @param value allowed object is
                 * {@link String }
                 *
                 */
                public void setPath(String value) {
                    this.path = value;
                }

                /**
                 * Gets the value of the listaNegra property.
                 *
                 */
                public boolean isListaNegra() {
                    return listaNegra;
                }

                /**
                 * Sets the value of the listaNegra property.
                 *
                 */
                public void setListaNegra(boolean value) {
                    this.listaNegra = value;
                }

            }

        }

    }

}
