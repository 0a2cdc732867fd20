/*
 * Shows a progress dialog whose bar and label are refreshed from public volatile fields that a
 * task thread writes. start launches a SwingWorker that samples avance every 200 ms and hands it
 * to the event thread. The loop ends when avance reaches 100, which destruir forces, or when
 * Cancelar cancels the worker.
 */
package com.c2k.core;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

/**
 * Dialogo de avance de una tarea. La tarea escribe avance (0-100), docActual y tarea;
 * el SwingWorker los muestra hasta que se destruye el dialogo o el usuario cancela
 */
public class BarraProgreso extends JDialog {

	private static final long serialVersionUID = 1L;
	/**
	 * These fields are volatile so that the polling worker sees writes made on the task thread.
	 */
	public volatile int avance;
	public volatile int docActual;
	public volatile int maxDoc;
	public volatile String tarea = "";
	private final JProgressBar barra = new JProgressBar(0, 100);
	private final JLabel etiqueta = new JLabel(" ");
	private final SwingWorker<Void, Integer> swingWorker;

	public BarraProgreso() {
		setTitle("C2kTareas");
		setLayout(new BorderLayout(5, 5));
		barra.setStringPainted(true);
		add(etiqueta, BorderLayout.NORTH);
		add(barra, BorderLayout.CENTER);
		JButton cancelar = new JButton("Cancelar");
		add(cancelar, BorderLayout.SOUTH);
		setSize(360, 120);
		setLocationRelativeTo(null);
		swingWorker = new SwingWorker<Void, Integer>() {
			@Override
			protected Void doInBackground() throws Exception {
				while (!isCancelled() && avance < 100) {
					publish(avance);
					Thread.sleep(200);
				}
				return null;
			}

			@Override
			protected void process(List<Integer> avances) {
				// Several published values can arrive together; only the latest one is shown, and
				// the label reads the fields as they are at that moment.
				barra.setValue(avances.get(avances.size() - 1));
				etiqueta.setText(tarea + " " + docActual + " de " + maxDoc);
			}
		};
		cancelar.addActionListener(e -> swingWorker.cancel(true));
	}

	public void start() {
		swingWorker.execute();
	}

	public void destruir() {
		avance = 100;
		dispose();
	}

	public SwingWorker<Void, Integer> getSwingWorker() {
		return swingWorker;
	}
}
