/*
 * Loads startup settings from an ini.properties file into typed fields when the object is built.
 * The constructor first sets and applies a Bitacora log configuration. Then configure reads that
 * configuration to pick the file location and loads the file through getProperties, which first
 * writes a file of defaults if none exists. It then parses each key, with a fallback default for
 * any that is absent. The setters change only the in-memory fields, and nothing is written back to
 * the file.
 */
package com.talrerel;

import com.c2k.utils.log.Bitacora;
import com.c2k.utils.util.LogConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

public class C2KProperties {


    private Properties prop;
    private String ini_file;
    private String modoArranque;
    private int puerto;
    private boolean usarlog;
    private boolean remplazainterfaz;
    private boolean identar;
    private String cuentauser;
    private String passworduser;
    /**
     * Accepted yes-words for the boolean keys, matched after lowercasing the file value: "YES"
     * becomes "yes" and gives true, while the defaults "False" and "NO" give false.
     */
    private final Set<String> confirmaciones = new HashSet<>(Arrays.asList("si", "s", "true", "t", "yes", "y", "1"));

    public C2KProperties() {
        // Must run before configure, which reads the configuration set here to decide between the
        // Linux and the local file path.
        Bitacora.setConfig(new LogConfiguration(false, false));
        Bitacora.configure();
        configure();
    }

    private void configure() {
        LogConfiguration conf = Bitacora.getConfig();
        // On Linux the file is /home/tomcat/ini.properties; otherwise ini.properties is resolved
        // against the working directory by getAbsolutePath.
        String path = conf.esLinux() ? CTConfigConstantes.DEFAULT_LINUX_INI_PATH + "ini.properties" : "ini.properties";


        ini_file = new File(path).getAbsolutePath();
        prop = getProperties();

        // createIniProperties does not write modoArranque, so a freshly created file always yields
        // Deshabilitado.
        modoArranque = prop.getProperty("modoArranque", "Deshabilitado");
        // A non-numeric Puerto makes Integer.parseInt throw NumberFormatException out of the
        // constructor.
        puerto = Integer.parseInt(prop.getProperty("Puerto", "4000"));
        usarlog = confirmaciones.contains(prop.getProperty("UsarLog", "False").toLowerCase());
        remplazainterfaz = confirmaciones.contains(prop.getProperty("Remplazainterfaz", "False").toLowerCase() );
        identar = confirmaciones.contains(prop.getProperty("Identar", "False").toLowerCase());
        cuentauser = prop.getProperty("CuentaC2K", "");
        passworduser = prop.getProperty("C2K", "");

    }

    private Properties getProperties() {
        Properties p = new Properties();
        try {
            File properties = new File(ini_file);
            if (!properties.exists()) {
                createIniProperties();
            }
            try (InputStream in = new FileInputStream(properties)) {
                p.load(in);
            }
            return p;
        } catch (Exception e) {
            // An IllegalArgumentException, such as the one createIniProperties throws, keeps its
            // message; any other failure, such as an unreadable file, is reported as a missing
            // file with its absolute path.
            if (e instanceof IllegalArgumentException) {
                throw new IllegalArgumentException(e.getMessage());
            }
            throw new IllegalArgumentException("NO SE ENCUENTRA EL ARCHIVO ini.properties >>> " + ini_file);
        }
    }

    private boolean createIniProperties() {
        try {
            Properties p = new Properties();
            OutputStream out = new FileOutputStream(ini_file);
            // Writes the same defaults that configure falls back to. The UsarLog and Identar value
            // NO is not in confirmaciones, so both read back as false.
            p.setProperty("Puerto", "4000");
            p.setProperty("UsarLog", "NO");
            p.setProperty("Remplazainterfaz", "False");
            p.setProperty("Identar", "NO");
            p.setProperty("CuentaC2K", "");
            p.setProperty("C2K", "");
            p.store(out, null);
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            throw new IllegalArgumentException("NO FUE POSIBLE CREAR EL ARCHIVO DE PROPIEDADES ini.properties >> " + e.getMessage());
        }
    }

    public Properties getProp() {
        return prop;
    }

    public void setProp(Properties prop) {
        this.prop = prop;
    }

    public String getIniFile() {
        return ini_file;
    }

    public String getModoArranque() {
        return modoArranque;
    }

    public void setModoArranque(String modoArranque) {
        this.modoArranque = modoArranque;
    }

    public int getPuerto() {
        return puerto;
    }

    public void setPuerto(int puerto) {
        this.puerto = puerto;
    }

    public boolean isUsarlog() {
        return usarlog;
    }

    public void setUsarlog(boolean usarlog) {
        this.usarlog = usarlog;
    }

    public boolean isRemplazainterfaz() {
        return remplazainterfaz;
    }

    public void setRemplazainterfaz(boolean remplazainterfaz) {
        this.remplazainterfaz = remplazainterfaz;
    }

    public boolean isIdentar() {
        return identar;
    }

    public void setIdentar(boolean identar) {
        this.identar = identar;
    }

    public String getCuentauser() {
        return cuentauser;
    }

    public void setCuentauser(String cuentauser) {
        this.cuentauser = cuentauser;
    }

    public String getPassworduser() {
        return passworduser;
    }

    public void setPassworduser(String passworduser) {
        this.passworduser = passworduser;
    }

}
