/**
 * Comprobante CFD 3.2 del SAT
 */
@XmlSchema(namespace = "http://www.sat.gob.mx/cfd/3", elementFormDefault = XmlNsForm.QUALIFIED)
package com.pribenex.serializacion;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
