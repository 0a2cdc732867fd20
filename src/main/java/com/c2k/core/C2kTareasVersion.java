/*
 * Displays a window with three label and value rows for the version, control number and build date
 * from DatosSingleton, which gives empty text when the properties are missing.
 */
package com.c2k.core;

import com.c2k.contextos.DatosSingleton;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel C2kTareas: version, numero de control y fecha del jar
 */
public class C2kTareasVersion extends JFrame {

	private static final long serialVersionUID = 1L;

	public C2kTareasVersion() {
		DatosSingleton datos = DatosSingleton.getUnicaInstancia();
		setTitle("C2kTareas");
		// Closing this window ends the whole application.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Three rows of two columns pair each label with its value.
		JPanel panel = new JPanel(new GridLayout(3, 2, 10, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
		panel.add(new JLabel("Version:"));
		panel.add(new JLabel(datos.getVersionC2KTareas()));
		panel.add(new JLabel("Numero de control:"));
		panel.add(new JLabel(datos.getNumeroControl()));
		panel.add(new JLabel("Fecha:"));
		panel.add(new JLabel(datos.getFechaC2KTareas()));
		setContentPane(panel);
		pack();
		setLocationRelativeTo(null);
	}
}
