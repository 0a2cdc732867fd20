/*
 * Swing window that starts the task service as a separate JVM process and stops it by sending
 * "cerrar" through ClienteSocket. Once a second it checks whether anything accepts a TCP
 * connection on the configured loopback port, and it shows the result in a label. Probes run on
 * background threads, and label updates go back through the event queue.
 */
package com.c2k.gui;

import com.c2k.core.ClienteSocket;
import com.c2k.core.Ejecucion;
import com.talrerel.C2KProperties;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.io.File;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Panel de control del servicio de C2kTareas: lo inicia (modo 10, en otro proceso), lo detiene (peticion "cerrar")
 * y muestra si responde en el puerto de ini.properties
 */
public class ServiceControl extends JFrame {

	private static final long serialVersionUID = 1L;
	/**
	 * Read once when the window is built; starting, stopping and probing all use this port.
	 */
	private final int puerto = new C2KProperties().getPuerto();
	private final JLabel estado = new JLabel("El servicio no responde en el puerto " + puerto);

	public ServiceControl() {
		setTitle("C2kTareas - Control del servicio");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		JButton iniciar = new JButton("Iniciar");
		JButton detener = new JButton("Detener");
		iniciar.addActionListener(e -> inicia());
		// Runs on a new thread so the event thread does not block while the socket call waits.
		detener.addActionListener(e -> new Thread(() -> new ClienteSocket().ejecuta("cerrar", puerto)).start());
		JPanel botones = new JPanel(new FlowLayout());
		botones.add(iniciar);
		botones.add(detener);
		JPanel panel = new JPanel(new BorderLayout(10, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
		panel.add(estado, BorderLayout.NORTH);
		panel.add(botones, BorderLayout.CENTER);
		setContentPane(panel);
		// The timer ticks on the event thread, but actualizaEstado starts its own probe thread.
		// The direct call that follows shows a status before the first tick.
		new Timer(1000, e -> actualizaEstado()).start();
		actualizaEstado();
		pack();
		setLocationRelativeTo(null);
	}

	/**
	 * El comando del servicio: otra JVM con las opciones de la que corre este panel (p. ej. -Djdk.net.hosts.file)
	 */
	public static List<String> comandoServicio() {
		List<String> comando = new ArrayList<>();
		comando.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		// Copies the running JVM's options, then the same classpath, the Ejecucion main class and
		// the arguments "x" and "10".
		comando.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
		comando.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), Ejecucion.class.getName(), "x", "10"));
		return comando;
	}

	private void inicia() {
		try {
			new ProcessBuilder(comandoServicio()).inheritIO().start();
		} catch (Exception ex) {
			estado.setText("No se pudo iniciar el servicio: " + ex.getMessage());
		}
	}

	private void actualizaEstado() {
		new Thread(() -> {
			boolean responde;
			// Only the connect attempt matters, and the socket closes at once. Any failure counts
			// as not responding.
			try (Socket s = new Socket(InetAddress.getLoopbackAddress(), puerto)) {
				responde = true;
			} catch (Exception ex) {
				responde = false;
			}
			String texto = responde ? "El servicio responde en el puerto " + puerto : "El servicio no responde en el puerto " + puerto;
			// The label is changed on the event thread, because Swing components must be touched
			// there.
			EventQueue.invokeLater(() -> estado.setText(texto));
		}).start();
	}

	public static void main(String[] args) {
		EventQueue.invokeLater(() -> new ServiceControl().setVisible(true));
	}
}
