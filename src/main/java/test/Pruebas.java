/*
 * Manual entry points that call two SOAP service proxies and print what they return. main runs
 * only prueba_1. Any failure is printed as a stack trace and not rethrown.
 */
package test;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import control2000.husoshorarios.RespuestaWS;
import control2000.husoshorarios.SyncHCPProxy;

import java.rmi.RemoteException;

import wsdl.docsdig.AdminComProxy;

public class Pruebas {
	public static void prueba_1(){
		try {
			AdminComProxy adminCom = new AdminComProxy();
			
			// Points the proxy at a local endpoint before the call, so the request goes there and
			// not to the proxy's own address.
			String endpoint = "http://127.0.0.1:8080/AdminWeb/services/AdminCom";
			adminCom.setEndpoint(endpoint);
			String saldo = adminCom.pideYCargaCFDs(null, null, false, null);
			System.out.println("saldo->"+saldo);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	public static void husosHorariosTest() {
		try {
			SyncHCPProxy proxy = new SyncHCPProxy();
			String a = proxy.sncrHoraCP("54473", null, null, null, null, null, null, null);
			System.out.println(a);
			
			Gson gson = new GsonBuilder().create();
			// The service returns JSON text, which Gson parses into RespuestaWS so the RESPUESTA
			// field can be read.
			RespuestaWS res = gson.fromJson(a, RespuestaWS.class);
			System.out.println(res.getRESPUESTA());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args) {
		prueba_1();
	}
}
