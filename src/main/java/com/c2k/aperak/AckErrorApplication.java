package com.c2k.aperak;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Documento APERAK que C2kTareas genera con la respuesta de Soriana
 */
@XmlRootElement(name = "AckErrorApplication")
public class AckErrorApplication {
}
