/*
 * Starts an SSHD server that accepts only the user and password pairs in sftp_usuarios.txt and
 * roots each user in its own folder under the temp dir, with the listed subfolders. It then
 * rewrites known_hosts so that each given host on this port maps to the generated EC host key.
 */
package stubs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

/**
 * Stand-in de los buzones SFTP de Vitro y Autoarrendadora (Apache MINA SSHD en 127.0.0.1:2222): usuarios y
 * contraseñas de stubs/data/sftp_usuarios.txt, cada uno en su carpeta bajo {tmp}/c2k-sftp con las carpetas remotas
 * que DiccionarioConexiones.xml le nombra (tercera columna); escribe en
 * {user.home}/.ssh/known_hosts la llave del servidor para los hosts de DiccionarioConexiones.xml
 */
class SftpStub {

	static final File CARPETA = new File(System.getProperty("java.io.tmpdir"), "c2k-sftp");

	static void arranca(int puerto, String... hosts) throws Exception {
		List<String[]> usuarios = ServidorHttp.datos("sftp_usuarios.txt");
		SshServer sshd = SshServer.setUpDefaultServer();
		sshd.setHost("127.0.0.1");
		sshd.setPort(puerto);
		SimpleGeneratorHostKeyProvider llaves = new SimpleGeneratorHostKeyProvider(new File(CARPETA, "llave_servidor.ser").toPath());
		llaves.setAlgorithm("EC");
		sshd.setKeyPairProvider(llaves);
		sshd.setPasswordAuthenticator((usuario, password, sesion) -> usuarios.stream().anyMatch(u -> u[0].equals(usuario) && u[1].equals(password)));
		VirtualFileSystemFactory carpetas = new VirtualFileSystemFactory();
		for (String[] u : usuarios) {
			Path home = new File(CARPETA, u[0]).toPath();
			Files.createDirectories(home);
			if (u.length > 2)
				for (String carpeta : u[2].split(","))
					Files.createDirectories(home.resolve(carpeta));
			carpetas.setUserHomeDir(u[0], home);
		}
		sshd.setFileSystemFactory(carpetas);
		sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		sshd.start();

		KeyPair llave = llaves.loadKeys(null).iterator().next();
		File knownHosts = new File(System.getProperty("user.home"), ".ssh/known_hosts");
		knownHosts.getParentFile().mkdirs();
		List<String> lineas = new ArrayList<>();
		if (knownHosts.exists())
			for (String l : Files.readAllLines(knownHosts.toPath(), StandardCharsets.UTF_8))
				if (List.of(hosts).stream().noneMatch(h -> l.startsWith("[" + h + "]:" + puerto + " ")))
					lineas.add(l);
		for (String h : hosts)
			lineas.add("[" + h + "]:" + puerto + " " + PublicKeyEntry.toString(llave.getPublic()));
		Files.write(knownHosts.toPath(), lineas, StandardCharsets.UTF_8);
	}
}
