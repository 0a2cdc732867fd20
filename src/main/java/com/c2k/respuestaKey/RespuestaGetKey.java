package com.c2k.respuestaKey;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Respuesta del servicio GetKey32
 */
@XmlRootElement(name = "RespuestaGetKey")
public class RespuestaGetKey {
}
