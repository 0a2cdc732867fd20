/*
 * Calls a notices web service for one task, either to obtain a token or to query notices, and
 * stores the service's reply as the data value of its RESPUESTA. validaInterfaz checks the method
 * name and the fields that method needs. ejecutaInterfaz runs that check and then calls the
 * matching client operation. Any exception from either step becomes a general error with code
 * -100, and construyeIni then turns the answer into INI text.
 */
package com.c2k.principal;

import clients.InterComunAvisosClient;

import com.c2k.core.BarraProgreso;
import com.c2k.data.DataGenerar;
import com.c2k.data.FiltrosInfonavit;
import com.c2k.exceptiones.ArmaMsjException;
import com.c2k.interfaz.respuesta.ERROR;
import com.c2k.interfaz.respuesta.GENERAL;
import com.c2k.interfaz.respuesta.RESPUESTA;
import com.google.gson.Gson;
import com.talrerel.CTtareasConstantes;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Tarea encargada de la consulta de avisos de Infonavit
 */
public class TareaInfonavit  extends ImplementsTarCom{
    private boolean imprimirTraza;
    private DataGenerar tarea;
    /**
     * Created in the constructor and filled by ejecutaInterfaz; replacing it through setRespuesta
     * changes where the results go.
     */
    private RESPUESTA respuesta;
    private static final String nombreTarea = "AvisosINFONAVIT";
    private BarraProgreso dialog;
    /**
     * Filters parsed from the consultation's JSON on each query run; Gson returns null for a null
     * JSON string, and that null is handed to the client as it is.
     */
    private FiltrosInfonavit filtros;
    public TareaInfonavit(DataGenerar tarea, boolean imprimirtraza)
    {
        this.imprimirTraza = imprimirtraza;
        this.tarea = tarea;
        this.respuesta = new RESPUESTA();
        this.dialog = null;
    }
    
    @Override
    public void validaInterfaz() throws Exception {
        //se valida el metodo
        List<String>operaciones = new ArrayList<>();
        operaciones.add("CONSULTAAVISOS");
        operaciones.add("OBTENTOKEN");
        //tipos de respuesta de informacion
        List<Integer>tipos_respuestas = new ArrayList<>();
        tipos_respuestas.add(CTtareasConstantes.TAREA_INFONAVIT_TIPO_RESPUESTA_1);
        tipos_respuestas.add(CTtareasConstantes.TAREA_INFONAVIT_TIPO_RESPUESTA_2);
        
        //ultimos avisos
        List<Integer>ultimos_avisos = new ArrayList<>();
        ultimos_avisos.add(CTtareasConstantes.TAREA_INFONAVIT_ULTIMO_AVISO_1);
        ultimos_avisos.add(CTtareasConstantes.TAREA_INFONAVIT_ULTIMO_AVISO_2);
        
        //se obtienen los informacion de INFONAVIT
        String metodo = Objects.toString(tarea.getInfonavit().getMetodo(), "").toUpperCase().trim();
        String rfc_dev = tarea.getInfonavit().getDESARROLLADOR().getRfc();
        String pass_dev = tarea.getInfonavit().getDESARROLLADOR().getContrasena();
        String rfc_empresa = tarea.getInfonavit().getEMPRESA().getRfc();
        String pass_empresa = tarea.getInfonavit().getEMPRESA().getContrasena(); 
        
              
            // Checks run in a fixed order, and the first failure throws an
            // IllegalArgumentException with a readable message: method, developer RFC, company
            // RFC, then the method-specific fields.
            if(metodo != null && !metodo.isEmpty() && operaciones.contains(metodo))
            {
                if(rfc_dev != null && !rfc_dev.isEmpty())
                {
                    if(rfc_empresa != null && !rfc_empresa.isEmpty())
                    {
                        if(metodo.equalsIgnoreCase("OBTENTOKEN"))
                        {
                            // Getting a token needs both passwords in addition to both RFCs.
                            if(pass_dev == null || pass_dev.isEmpty())
                            {
                                throw new IllegalArgumentException("Se debe indicar el password del desarrollador certificado para procesar la tarea");
                            }
                            if(pass_empresa == null || pass_empresa.isEmpty())
                            {
                                throw new IllegalArgumentException("Se debe indicar el password de la empresa para procesar la tarea");
                            }
                            
                        }else if(metodo.equalsIgnoreCase("CONSULTAAVISOS"))
                        {
                            // A query needs a token plus a response type and a last-notice value,
                            // each of which must be one of its two allowed constants; the
                            // BigInteger values are compared through intValue().
                            String token = tarea.getInfonavit().getCONSULTA().getToken();
                            BigInteger tipo_respuesta = tarea.getInfonavit().getCONSULTA().getTipoRespuesta();
                            BigInteger ultimo_aviso = tarea.getInfonavit().getCONSULTA().getUltimoAviso();
                            if(token == null || token.isEmpty())
                            {
                                throw new IllegalArgumentException("Se debe indicar el token para procesar la consulta");
                            }
                            if(tipo_respuesta == null || !tipos_respuestas.contains(tipo_respuesta.intValue()))
                            {
                                throw new IllegalArgumentException("El campo tipo de respuesta está vacío o el método no es válido. ("+tipos_respuestas.toString()+")");
                            }
                            
                            if(ultimo_aviso == null || !ultimos_avisos.contains(ultimo_aviso.intValue()))
                            {
                                throw new IllegalArgumentException("El campo de último aviso está vacío o el valor no es válido. ("+ultimos_avisos.toString()+")");
                            }
                        }
                    }else
                    {
                        throw new IllegalArgumentException("Se debe indicar el RFC de la empresa para procesar la tarea");
                    }
                }else
                {
                    throw new IllegalArgumentException("Se debe indicar el RFC del desarrollador certificado para procesar la tarea");
                }
            }else
            {
                // The message lists the accepted names, so it ends with
                // "(CONSULTAAVISOS,OBTENTOKEN)".
                throw new IllegalArgumentException("El método a trabajar está vacío o el método no es válido. ("+String.join(",",operaciones)+")");
            }
    }

    @Override
    public void ejecutaInterfaz() {
        GENERAL general = new GENERAL();
        ERROR error_general = null;
        
        try
        {
            //se hace la validacion de la tarea
            validaInterfaz();
            //se obtiene el objeto que se llamara desde el servicio
            InterComunAvisosClient wsClient = new InterComunAvisosClient();
            //se multiplexa con el metodo a trabajar
            String metodo = tarea.getInfonavit().getMetodo().toUpperCase().trim();
            
            // Validation has passed, so the method is non-empty and one of the accepted names and
            // can be upper-cased directly; the cases compare against the CTtareasConstantes names,
            // and a name matching neither leaves DATA unchanged.
            switch(metodo)
            {
                case CTtareasConstantes.TAREA_INFONAVIT_METODO_OBTENTOKEN:
                    // The token is requested with the developer's RFC and password followed by the
                    // company's RFC and password, and the returned value becomes the data value.
                    respuesta.getDATA().setValue(wsClient.obtenerToken(tarea.getInfonavit().getDESARROLLADOR().getRfc(), tarea.getInfonavit().getDESARROLLADOR().getContrasena(),
                            tarea.getInfonavit().getEMPRESA().getRfc(), tarea.getInfonavit().getEMPRESA().getContrasena()));
                    break;
                case CTtareasConstantes.TAREA_INFONAVIT_METODO_CONSULTAAVISOS:
                    filtros = new Gson().fromJson(tarea.getInfonavit().getCONSULTA().getFiltrosConsulta(), FiltrosInfonavit.class);
                    // The query sends the token with the response type and the last-notice value
                    // narrowed to int, plus the parsed filters, and stores the reply as the data
                    // value.
                    respuesta.getDATA().setValue(wsClient.consultarAvisos(tarea.getInfonavit().getCONSULTA().getToken(),
                            tarea.getInfonavit().getCONSULTA().getTipoRespuesta().intValue(), tarea.getInfonavit().getCONSULTA().getUltimoAviso().intValue(), filtros));
                    break;
                default:
                    break;
            }
            
        }catch(Exception e)
        {
            // Validation messages and client failures both end here with code -100 and the
            // exception's message, tagged with the task name.
            error_general = new ArmaMsjException().armaMsjError(-100, e.getMessage(), nombreTarea + " Exception");
        }finally
        {
            //se verifica si hubo algun error
            if(error_general != null)
            {
                // The answer's GENERAL is replaced by a new one only on failure, so a successful
                // run keeps whatever GENERAL the RESPUESTA already had.
                general.setERROR(error_general);
                respuesta.setGENERAL(general);
            }
        }
    }

    @Override
    public String construyeIni() {
        return construyeIni(respuesta);
    }

    public boolean isImprimirTraza() {
        return imprimirTraza;
    }

    public void setImprimirTraza(boolean imprimirTraza) {
        this.imprimirTraza=imprimirTraza;
    }

    public DataGenerar getTarea() {
        return tarea;
    }

    public void setTarea(DataGenerar tarea) {
        this.tarea=tarea;
    }

    public RESPUESTA getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(RESPUESTA respuesta) {
        this.respuesta=respuesta;
    }

    /**
     * Static, so every instance shares the same task name.
     */
    public static String getNombreTarea() {
        return nombreTarea;
    }

    public BarraProgreso getDialog() {
        return dialog;
    }

    public void setDialog(BarraProgreso dialog) {
        this.dialog=dialog;
    }
    
}
