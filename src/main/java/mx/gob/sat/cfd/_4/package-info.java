/**
 * Comprobante CFDI 4.0 del SAT
 */
@XmlSchema(namespace = "http://www.sat.gob.mx/cfd/4", elementFormDefault = XmlNsForm.QUALIFIED)
package mx.gob.sat.cfd._4;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
