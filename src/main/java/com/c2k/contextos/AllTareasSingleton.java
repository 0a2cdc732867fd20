package com.c2k.contextos;

import com.c2k.principal.TareaCancelar;
import com.c2k.principal.TareaConsultaSaldo;
import com.c2k.principal.TareaCorreos;
import com.c2k.principal.TareaGenerarTimbrar;
import com.c2k.principal.TareaPublicar;
import com.c2k.principal.TareaValidar;

/**
 * Estado compartido entre las tareas y sus hilos: las tareas reutilizables del modo turbo, hilos de
 * generacion activos, avance acumulado y quien es el primer hilo
 */
public class AllTareasSingleton {

	private static AllTareasSingleton unicaInstancia = null;
	private final int threadsMax = Math.max(2, Runtime.getRuntime().availableProcessors() * 2);
	private int hilosActivos;
	private float avance;
	private boolean hayPrimero;
	private TareaCorreos tco;
	private TareaGenerarTimbrar tgt;
	private TareaCancelar tca;
	private TareaPublicar tp;
	private TareaConsultaSaldo tcs;
	private TareaValidar tv;

	private AllTareasSingleton() {
	}

	public static synchronized AllTareasSingleton getUnicaInstancia() {
		if (unicaInstancia == null)
			unicaInstancia = new AllTareasSingleton();
		return unicaInstancia;
	}

	public synchronized TareaGenerarTimbrar getTgt() {
		if (tgt == null)
			tgt = new TareaGenerarTimbrar(true);
		return tgt;
	}

	public synchronized TareaCancelar getTca() {
		if (tca == null)
			tca = new TareaCancelar(true);
		return tca;
	}

	public synchronized TareaPublicar getTp() {
		if (tp == null)
			tp = new TareaPublicar(true);
		return tp;
	}

	public synchronized TareaConsultaSaldo getTcs() {
		if (tcs == null)
			tcs = new TareaConsultaSaldo(true);
		return tcs;
	}

	public synchronized TareaValidar getTv() {
		if (tv == null)
			tv = new TareaValidar(true);
		return tv;
	}

	public synchronized TareaCorreos getTco() {
		if (tco == null)
			tco = new TareaCorreos();
		return tco;
	}

	public synchronized void reiniciaContador() {
		hilosActivos = 0;
		avance = 0;
		hayPrimero = false;
	}

	/**
	 * Suma el valor al avance (o lo reinicia con el) y regresa el avance acumulado
	 */
	public synchronized float avances(float valor, boolean reinicia) {
		avance = reinicia ? valor : avance + valor;
		return avance;
	}

	/**
	 * reinicia=true prepara una nueva tarea; con false regresa true solo al primer hilo que pregunta
	 */
	public synchronized boolean soyElPrimero(boolean reinicia) {
		if (reinicia) {
			hayPrimero = false;
			return true;
		}
		boolean primero = !hayPrimero;
		hayPrimero = true;
		return primero;
	}

	public int getThreadsMax() {
		return threadsMax;
	}

	/**
	 * mas=true: inicia un hilo, false: termina un hilo, null: solo consulta
	 * @return si quedan hilos activos
	 */
	public synchronized boolean verificadorMas(Boolean mas) {
		if (mas != null)
			hilosActivos += mas ? 1 : -1;
		return hilosActivos > 0;
	}
}
