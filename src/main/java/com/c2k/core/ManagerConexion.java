package com.c2k.core;

import java.util.LinkedList;

/**
 * Singleton pool of virtual ports numbered upward from a parent port. All access goes through
 * synchronized methods.
 */
public class ManagerConexion {
		
	private static ManagerConexion singletonObject = null;
	private LinkedList<PuertoVirtual> listSockets;
	private ManagerConexion()
	{
		listSockets = new LinkedList<>();
	}
	
	
	public synchronized static ManagerConexion getSingletonObject() {
		
        if (singletonObject == null) {
            singletonObject = new ManagerConexion();
        }
        return singletonObject;
    }
	
	/**
	 * puertoLiberar 0 reserves a port and returns it; any other value frees that port and returns
	 * 0. puertoPadre matters only on the first call: parent 4000 seeds 4001, and when every port
	 * is busy the next is last+1, 4002.
	 */
	public synchronized int setGetPuertoLibre(int puertoLiberar, int puertoPadre)
	{
		int size = listSockets.size();
		if(size == 0)
		{
			//Agregar el primer puerto usable despues del puerto padre
			listSockets.add(new PuertoVirtual(puertoPadre+1));
			size = listSockets.size();
		}
		if(puertoLiberar == 0)
		{	
			for(int i = 0; i < size; i++)
			{
				PuertoVirtual socket = listSockets.get(i);
				if(socket.isOcupado())
				{
					//SIGO
					continue;
				}
				socket.setOcupado(true);
				return socket.getMiPuerto();
			}
			//EN CASO CONTRARIO TODOS ESTAN OCUPADOS LO QUE QUIERE DECIR QUE DEBO GENERAR OTRO SOCKET
			PuertoVirtual nuevo = new PuertoVirtual(listSockets.getLast().getMiPuerto() + 1);
			nuevo.setOcupado(true);
			listSockets.add(nuevo);
			
			return nuevo.getMiPuerto();
		}else
		{
			//SE quiere liberar el puerto
			for(int i = 0; i < size; i++)
			{
				// Freeing a port not in the list changes nothing.
				if(listSockets.get(i).getMiPuerto() == puertoLiberar){
					listSockets.get(i).setOcupado(false);
					break;
				}
			}
		}	
		return 0;
	}

}
