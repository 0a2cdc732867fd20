package com.c2k.listaPAC;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Lista de PACs
 */
@XmlRootElement(name = "PAC")
public class PAC {
}
