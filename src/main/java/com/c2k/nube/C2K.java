package com.c2k.nube;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Raiz del XML de respaldos de la nube (com.c2k.xml.saldos)
 */
@XmlRootElement(name = "C2K")
public class C2K {
}
