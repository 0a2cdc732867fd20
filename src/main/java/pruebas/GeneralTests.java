/*
 * Collects standalone manual experiments against the project's signing, encryption, validation,
 * web-service and mail helpers, each in its own private static method that prints its results to
 * standard output or standard error. The methods share no fields and none calls another. They do
 * share JVM-wide settings: emailTest writes mail keys into the system properties and clientRSTest
 * sets the SSL trust-store properties, so their effects reach any code run later in the same
 * process. main has an empty body, so a test runs only when a call to it is placed there. Several
 * methods read fixed local Windows paths and throw or print a stack trace when those files are
 * absent.
 */
package pruebas;

import clients.DDClient;
import clients.IEClient;

import com.c2k.cfdi40.cancelacion.Folio;
import com.c2k.core.SingletonTareas;
import com.c2k.data.DataGenerar;
import com.c2k.encripta.ChuyCifrado;
import com.c2k.exceptiones.ExceptionPocoEsperada;
import com.c2k.firmar.CoreOpenSSL;
import com.c2k.firmar.SellarPrincipal;
import com.c2k.firmar.SignXmlCFDI32;
import com.c2k.interfaz.INTERFAZ;
import com.c2k.interfaz.respuesta.DOCUMENTO;
import com.c2k.interfaz.respuesta.RESPUESTA;
import com.c2k.pojos.dd.Cfd;
import com.c2k.pojos.dd.JCargaCFD;
import com.c2k.pojos.telemetria.PEmpresa;
import com.c2k.serilizacion.SerializacionXmlTareas;
import com.c2k.utils.exceptions.FilesException;
import com.c2k.utils.files.B64Converter;
import com.c2k.wsdls.ObtenerKeyDD;
import com.google.gson.GsonBuilder;
import com.talrerel.CTConfigConstantes;
import com.talrerel.EditXML;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.WebTarget;
import javax.xml.parsers.ParserConfigurationException;

public class GeneralTests {

    /**
     * Empty body, so nothing runs until a call to one of the private methods below is added here.
     * The throws clause lets calls to methods that throw ExceptionPocoEsperada be added without
     * wrapping them in a try block.
     */
    public static void main(String[] args) throws ExceptionPocoEsperada {
    }

    private static void RFCValido(String cadena) {
        // Three or four characters from A-Z, & or Ñ, then six digits, then zero or more hyphens
        // followed by three uppercase letters or digits. For example, DEMO800101AB1 splits into
        // DEMO, 800101 and AB1 and matches, while lowercase demo800101ab1 fails because every
        // class accepts only uppercase.
        String spattern = "^([A-Z&Ñ]{3,4})(\\d{6})(\\-*[A-Z0-9]{3})$";
        Pattern pattern = Pattern.compile(spattern);
        Matcher matcher = pattern.matcher(cadena);
        // matches() requires the entire input to fit the pattern, unlike find(), so any characters
        // after the three-character suffix give false.
        System.out.println(matcher.matches());
    }

    private static void prntList() {
        // Arrays.asList returns a fixed-size list backed by an array: set works, but add and
        // remove throw UnsupportedOperationException.
        List<String> lista = Arrays.asList("Hola", "Pedro");
        System.out.println(lista);
        String el = lista.get(0);
        // This only rebinds the local variable el to a new String. The list still holds Hola at
        // index 0, so both prints show [Hola, Pedro].
        el = "Adios";
        System.out.println(lista);
    }

    private static void pdfTest() {

    }

    private static void certificadosTest() {
        try {
            // split takes a regex, so the literal becomes the pattern backslash followed by jre.
            // For C:\Java\jdk\jre the first piece is C:\Java\jdk, while a path with forward
            // slashes or no jre segment is not split, and index 0 is then the whole string.
            String[] pathJRE = System.getProperty("java.home").split("\\\\jre");
            System.out.println(pathJRE[0]);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void chuyCifradoTest(String valor, boolean cifrar) throws ExceptionPocoEsperada {
        // The value and the direction flag go straight to EDC2K2. The result is printed between
        // arrows so that leading or trailing spaces stay visible.
        String algo = new ChuyCifrado().EDC2K2(valor, cifrar);
        System.out.println("PASS ->" + algo + "<-");
    }

    private static void gsonTest() {
        PEmpresa emp = new PEmpresa();
        emp.setNOMBRE("MARIO LOPEZ DEMO");
        emp.setRFC("DEMO800101AB1");
        emp.setSERIE("39090-12057");

        // Default Gson leaves null fields out, so fields of PEmpresa that stay null do not appear
        // in the printed JSON.
        String json = new GsonBuilder().create().toJson(emp);
        System.out.println(json);
    }

    private static void generatePEMPFK() throws ExceptionPocoEsperada {
        String fullpathkey = "C:\\Users\\usuario.demo\\Desktop\\C2K TESTS\\C2K TEST CURRENT\\Certificados\\DEMO\\demo800101ab1.key";
        String fullpathcer = "C:\\Users\\usuario.demo\\Desktop\\C2K TESTS\\C2K TEST CURRENT\\Certificados\\DEMO\\demo800101ab1.cer";
        String passkey = "";
        // The instance is not assigned to anything, so whatever this test exercises must happen
        // inside the SellarPrincipal constructor.
        new SellarPrincipal(fullpathkey, fullpathcer, passkey);

    }

    private static void leerCertificado() {
        String carpeta = "C:\\Users\\usuario.demo\\Desktop\\C2K TESTS\\C2K TEST CURRENT\\Certificados\\DEMO\\";
        String archivo = "demo800101ab1.cer";

        File cert = new File(carpeta, archivo);
        try {
            byte[] bytes = Files.readAllBytes(cert.toPath());
            // CertificateFactory accepts both binary DER and Base64 PEM input. The cast holds
            // because the X.509 factory produces X509Certificate objects. A file that is not a
            // certificate raises CertificateException, which the catch below prints.
            X509Certificate c = (X509Certificate) java.security.cert.CertificateFactory.getInstance("X.509").generateCertificate(new java.io.ByteArrayInputStream(bytes));
            System.out.println("CERTIFICADO ------------");
            // toString prints the certificate's fields in readable form.
            System.out.println(c);
        } catch (IOException | CertificateException io) {
            io.printStackTrace();
        }
    }

    private static void printEncoding() throws IOException {
        String file_encoding = System.getProperty("file.encoding");
        Charset charset_encoding = Charset.defaultCharset();
        String pathfile = "C:\\Users\\usuario.demo\\Desktop\\C2K TESTS\\C2K TEST CURRENT\\algo.txt";
        String inputstreamcharset;
        // A reader built without a charset uses the JVM default, so getEncoding normally names the
        // same charset as defaultCharset, but in its historical form (UTF8 rather than UTF-8).
        // Try-with-resources closes the stream right after the name is read. A missing file throws
        // FileNotFoundException out of the method before anything is printed.
        try (InputStreamReader lector = new InputStreamReader(new FileInputStream(pathfile))) {
            inputstreamcharset = lector.getEncoding();
        }
        System.out.println("[FILE ENCODING CHARSET] ->" + file_encoding);
        System.out.println("[DEFAULT JVM CHARSET] ->" + charset_encoding);
        System.out.println("[INPUTSTREAM CHARSET] ->" + inputstreamcharset);
    }

    private static void printserver() {

        // Host and port are both passed as strings, together with a boolean flag whose meaning
        // lies inside IEClient. A single GET is then sent through the client.
        IEClient ie = new IEClient("203.0.113.10", "8080", false);
        ie.enviarInformacionGET();

    }

    private static void base64decoder() {
        try {

            String a = "PD94bWwgdmVyc2lvbj0iMS4wIiBlbmNvZGluZz0iVVRGLTgiPz4KPGNmZGk6Q29tcHJvYmFudGUgQ2VydGlmaWNhZG89Ik1JSUY3VENDQTlXZ0F3SUJBZ0lVTURBd01ERXdNREF3TURBMU1EWXdNREUzT0RZd0RRWUpLb1pJaHZjTkFRRUxCUUF3Z2dHRU1TQXdIZ1lEVlFRRERCZEJWVlJQVWtsRVFVUWdRMFZTVkVsR1NVTkJSRTlTUVRFdU1Dd0dBMVVFQ2d3bFUwVlNWa2xEU1U4Z1JFVWdRVVJOU1U1SlUxUlNRVU5KVDA0Z1ZGSkpRbFZVUVZKSlFURWFNQmdHQTFVRUN3d1JVMEZVTFVsRlV5QkJkWFJvYjNKcGRIa3hLakFvQmdrcWhraUc5dzBCQ1FFV0cyTnZiblJoWTNSdkxuUmxZMjVwWTI5QWMyRjBMbWR2WWk1dGVERW1NQ1FHQTFVRUNRd2RRVll1SUVoSlJFRk1SMDhnTnpjc0lFTlBUQzRnUjFWRlVsSkZVazh4RGpBTUJnTlZCQkVNQlRBMk16QXdNUXN3Q1FZRFZRUUdFd0pOV0RFWk1CY0dBMVVFQ0F3UVEwbFZSRUZFSUVSRklFMUZXRWxEVHpFVE1CRUdBMVVFQnd3S1ExVkJWVWhVUlUxUFF6RVZNQk1HQTFVRUxSTU1VMEZVT1Rjd056QXhUazR6TVZ3d1dnWUpLb1pJaHZjTkFRa0NFMDF5WlhOd2IyNXpZV0pzWlRvZ1FVUk5TVTVKVTFSU1FVTkpUMDRnUTBWT1ZGSkJUQ0JFUlNCVFJWSldTVU5KVDFNZ1ZGSkpRbFZVUVZKSlQxTWdRVXdnUTA5T1ZGSkpRbFZaUlU1VVJUQWVGdzB5TURFeU1UUXhOek13TVRkYUZ3MHlOREV5TVRReE56TXdNVGRhTUlHN01SOHdIUVlEVlFRREV4WkNUMGxUVTFrZ1RVVllTVU5QSUZOQklFUkZJRU5XTVI4d0hRWURWUVFwRXhaQ1QwbFRVMWtnVFVWWVNVTlBJRk5CSUVSRklFTldNUjh3SFFZRFZRUUtFeFpDVDBsVFUxa2dUVVZZU1VOUElGTkJJRVJGSUVOV01TVXdJd1lEVlFRdEV4eENUVVU1T0RBM01ESTBUallnTHlCRFQwRk1Oekl3TXpFME5EUkJNUjR3SEFZRFZRUUZFeFVnTHlCRFQwRk1Oekl3TXpFMFRVUkdUVkpTTURneER6QU5CZ05WQkFzVEJsVnVhV1JoWkRDQ0FTSXdEUVlKS29aSWh2Y05BUUVCQlFBRGdnRVBBRENDQVFvQ2dnRUJBTDN5R0djMTFrLzYxZWRkeW9zYlcvVk80dG85bUNGdzcwekxGOGxFWjVzRzNnaHFKVERXOTNMK3NBdldHUlFNejByS2NYY3pRVnV5T1RLZmxGZ1V0eDBmeEVPMi9qMDgrSy9xMVozZjhrV056YnMrb05kdGFNV0xWSlhPeG1hRnkvVzkvRnF1Rm5oOUZxZ0JUTHFJZjl1K3pIeGRhU2U3aFlUVzc1alN4Mk5STFc0NHF3cWRrQ3ArZDdac0JjWklOMVM4d3ZiK20zdVhCZnRoUXJsVm5PdzBHYXVnTkUvekRyM2M0NGU1S3FRL1I4Mk5uY00zYndyNjNab28vSXJaYWVQN0VJdjBjMlFETnZldGMwemN3R1dWa1VaT3hOR3FFYXJ2OVZiMXVHRk1zTld2SEdnNndQems2eTBhT3o3ME1IVmVXUTl5SHdMREMrVm1YNXhTY3lVQ0F3RUFBYU1kTUJzd0RBWURWUjBUQVFIL0JBSXdBREFMQmdOVkhROEVCQU1DQnNBd0RRWUpLb1pJaHZjTkFRRUxCUUFEZ2dJQkFEc0pISUE1WFNwN0kyVVh0TGs0TytDWEdmcWRQME8ybnZSSkNXK1pXUFVlS3IyMGhSazRwR1dTV2pFdkNPNGJ5emdESkFBODRoakZMamcyMFNKY21FRUlMblg5aFZaQWtZLzUvL1BFVDdyUFkzaHNhL0thbFUzZnIwcm8zcHFrSTZkRWdHRDl6K240a3EvRktpSVY1MWZZTHovZUJldzZpenJObEZra3RMOVkwelB2dHJ4ditELy9VTDhGOWR3MUtmY1JjcmwvdWEwdXpIQlNaQVVtSGV5MjM4d2FhVGFWUU5kN0p1ODZXUDVGc0tSY1lUU3NPWUwxMWRQem1XMVlLVmVWZzR4dWY3MmliSS83cmdxaUhxRXRSYWQraFR5OUQ2YlNqMlcwcTJnaTI2SW1YbEROczVxUWRJdmExYjcrUUpLN0lCU0k0bDBveHhuYitLMHBIUFo1RFQrRDRMMmx6UEJKTlNHRTJiQTdRemJheDNRaGx0T0hxbGQ4UkRmU0x4TXhGSVgxZlg5d0pJTU9FRXpsM3N4M3dBTWdpQUt0K1RUL0JPMVVsODE3N0FWUnJORkM2a25XbzdTbjhoaEx3aklGdXVrNzR5MHNIZEY1cTdvS3VwQWtKSk1neGJhOFNwVkt0amMvQzR2YzNUMWNnRUJYVTJXZnp4dHU3TkJKL3FEV0IvMW15c2ZpZzVac0xkZGNmMHdubFF1MXBCdWVRQm5NQkVMSTY3b2c2NVhkVnNFd1VkRlBGQ2pWdmRqTlFCUVdrcE14UjhDSGNubHJndzRPNytDdGVtZGdWb0FJNGhjVGhqTm9LOTZzbURmWVlNck9QQ0llUXF2T3BWbHp0R3J5L1RvT0tNRG13UUJTbnBhbks2Mkc4RmtQSmpuaGVVN3RrK0E4bXdkKyIgRmVjaGE9IjIwMjEtMDUtMzFUMDg6Mjc6MTMiIEZvbGlvPSIwMDAwMDEzOSIgRm9ybWFQYWdvPSI5OSIgTHVnYXJFeHBlZGljaW9uPSIxMTAwMCIgTWV0b2RvUGFnbz0iUFBEIiBNb25lZGE9Ik1YTiIgTm9DZXJ0aWZpY2Fkbz0iMDAwMDEwMDAwMDA1MDYwMDE3ODYiIFNlbGxvPSJYT0lLUVhINlhQZU5UTWxLblNlK2IyYzhEaE5NcWRGempITThpb1BqdGVORkVnZjhwc1N2di9zRXFFb1h1MDlCeUJNSUN2OEN5NmFDZjd4TDJLeVVyRHQ3M2djdW5EbGUyMWxYcGNuakpUS0taWkhWK3M0YnZRSkVkazN3WXBad1VrUHBCRXFiTUd6b3RtMThmZ3N0UWc0WlJrcDVXcEg4QUdnbUcxZTMrVzRWWXBFS1gyZkZ0bkpqQ0V0b0ZrbGVhbzlTVUcxVjJPMzlqTFgrTFJrQXVra2xJT3QzZGFnWitpdTJOWStqeWtHYk43QWtEaXRWelVoY1BCelNSRVNoMS95OFFodngxVTBIcnY1UmRBbHF1ZWNRWmM2dkFtbWJUd3gzUjNzdlVKR1N3NkhtMDlnbU01R21FTUdyUjdpRS9peHordGhENWJrUTZ1eDg5WEppNlE9PSIgU3ViVG90YWw9IjI3ODY1MS4zNyIgVGlwb0RlQ29tcHJvYmFudGU9IkkiIFRvdGFsPSIyOTUyMzAuNTEiIFZlcnNpb249IjMuMyIgeG1sbnM6Y2ZkaT0iaHR0cDovL3d3dy5zYXQuZ29iLm14L2NmZC8zIiB4bWxuczppbXBsb2NhbD0iaHR0cDovL3d3dy5zYXQuZ29iLm14L2ltcGxvY2FsIiB4bWxuczp4c2k9Imh0dHA6Ly93d3cudzMub3JnLzIwMDEvWE1MU2NoZW1hLWluc3RhbmNlIiB4c2k6c2NoZW1hTG9jYXRpb249Imh0dHA6Ly93d3cuc2F0LmdvYi5teC9jZmQvMyBodHRwOi8vd3d3LnNhdC5nb2IubXgvc2l0aW9faW50ZXJuZXQvY2ZkLzMvY2ZkdjMzLnhzZCBodHRwOi8vd3d3LnNhdC5nb2IubXgvaW1wbG9jYWwgaHR0cDovL3d3dy5zYXQuZ29iLm14L3NpdGlvX2ludGVybmV0L2NmZC9pbXBsb2NhbC9pbXBsb2NhbC54c2QiPjxjZmRpOkVtaXNvciBOb21icmU9IkJPSVNTWSBNRVhJQ08gU0EgREUgQ1YiIFJlZ2ltZW5GaXNjYWw9IjYwMSIgUmZjPSJCTUU5ODA3MDI0TjYiLz48Y2ZkaTpSZWNlcHRvciBOb21icmU9IkhFUk1FUyBERSBQQVJJUyBNRVhJQ08gU0EgREUgQ1YgICIgUmZjPSJIUE04MzA0MjlEWjYiIFVzb0NGREk9IkcwMyIvPjxjZmRpOkNvbmNlcHRvcz48Y2ZkaTpDb25jZXB0byBDYW50aWRhZD0iMSIgQ2xhdmVQcm9kU2Vydj0iODAxMTE3MDEiIENsYXZlVW5pZGFkPSJFNDgiIERlc2NyaXBjaW9uPSJTRVJWSUNJT1MgQURNSU5JU1RSQVRJVk9TIERFIFFVSU5UQU5BIFJPTyBNQVlPIDIwMjEiIEltcG9ydGU9IjI3ODY1MS4zNyIgVW5pZGFkPSJTZXJ2aWNpbyIgVmFsb3JVbml0YXJpbz0iMjc4NjUxLjM3Ij48Y2ZkaTpJbXB1ZXN0b3M+PGNmZGk6VHJhc2xhZG9zPjxjZmRpOlRyYXNsYWRvIEJhc2U9IjI3ODY1MS4zNyIgSW1wb3J0ZT0iNDQ1ODQuMjIiIEltcHVlc3RvPSIwMDIiIFRhc2FPQ3VvdGE9IjAuMTYwMDAwIiBUaXBvRmFjdG9yPSJUYXNhIi8+PC9jZmRpOlRyYXNsYWRvcz48Y2ZkaTpSZXRlbmNpb25lcz48Y2ZkaTpSZXRlbmNpb24gQmFzZT0iMjc4NjUxLjM3IiBJbXBvcnRlPSIxNjcxOS4wOCIgSW1wdWVzdG89IjAwMiIgVGFzYU9DdW90YT0iMC4wNjAwMDAiIFRpcG9GYWN0b3I9IlRhc2EiLz48L2NmZGk6UmV0ZW5jaW9uZXM+PC9jZmRpOkltcHVlc3Rvcz48L2NmZGk6Q29uY2VwdG8+PC9jZmRpOkNvbmNlcHRvcz48Y2ZkaTpJbXB1ZXN0b3MgVG90YWxJbXB1ZXN0b3NSZXRlbmlkb3M9IjE2NzE5LjA4IiBUb3RhbEltcHVlc3Rvc1RyYXNsYWRhZG9zPSI0NDU4NC4yMiI+PGNmZGk6UmV0ZW5jaW9uZXM+PGNmZGk6UmV0ZW5jaW9uIEltcG9ydGU9IjE2NzE5LjA4IiBJbXB1ZXN0bz0iMDAyIi8+PC9jZmRpOlJldGVuY2lvbmVzPjxjZmRpOlRyYXNsYWRvcz48Y2ZkaTpUcmFzbGFkbyBJbXBvcnRlPSI0NDU4NC4yMiIgSW1wdWVzdG89IjAwMiIgVGFzYU9DdW90YT0iMC4xNjAwMDAiIFRpcG9GYWN0b3I9IlRhc2EiLz48L2NmZGk6VHJhc2xhZG9zPjwvY2ZkaTpJbXB1ZXN0b3M+PGNmZGk6Q29tcGxlbWVudG8+PGltcGxvY2FsOkltcHVlc3Rvc0xvY2FsZXMgVG90YWxkZVJldGVuY2lvbmVzPSIxMTI4Ni4wMCIgVG90YWxkZVRyYXNsYWRvcz0iMC4wMCIgdmVyc2lvbj0iMS4wIj48aW1wbG9jYWw6UmV0ZW5jaW9uZXNMb2NhbGVzIEltcExvY1JldGVuaWRvPSJSRVRFTkNJw5NOIEkuUy5OIiBJbXBvcnRlPSI4MzYwLjAwIiBUYXNhZGVSZXRlbmNpb249IjMuMDAiLz48aW1wbG9jYWw6UmV0ZW5jaW9uZXNMb2NhbGVzIEltcExvY1JldGVuaWRvPSJJTVBVRVNUTyBERSBGT01FTlRPIEFMIEVNUExFTyIgSW1wb3J0ZT0iMjkyNi4wMCIgVGFzYWRlUmV0ZW5jaW9uPSIwLjM1Ii8+PC9pbXBsb2NhbDpJbXB1ZXN0b3NMb2NhbGVzPjx0ZmQ6VGltYnJlRmlzY2FsRGlnaXRhbCBGZWNoYVRpbWJyYWRvPSIyMDIxLTA1LTMxVDA4OjI3OjM0IiBOb0NlcnRpZmljYWRvU0FUPSIwMDAwMTAwMDAwMDUwNjEwOTE1MSIgUmZjUHJvdkNlcnRpZj0iTVNFMDkwMjA1RDlBIiBTZWxsb0NGRD0iWE9JS1FYSDZYUGVOVE1sS25TZStiMmM4RGhOTXFkRnpqSE04aW9QanRlTkZFZ2Y4cHNTdnYvc0VxRW9YdTA5QnlCTUlDdjhDeTZhQ2Y3eEwyS3lVckR0NzNnY3VuRGxlMjFsWHBjbmpKVEtLWlpIVitzNGJ2UUpFZGszd1lwWndVa1BwQkVxYk1Hem90bTE4ZmdzdFFnNFpSa3A1V3BIOEFHZ21HMWUzK1c0VllwRUtYMmZGdG5KakNFdG9Ga2xlYW85U1VHMVYyTzM5akxYK0xSa0F1a2tsSU90M2RhZ1oraXUyTlkranlrR2JON0FrRGl0VnpVaGNQQnpTUkVTaDEveThRaHZ4MVUwSHJ2NVJkQWxxdWVjUVpjNnZBbW1iVHd4M1Izc3ZVSkdTdzZIbTA5Z21NNUdtRU1HclI3aUUvaXh6K3RoRDVia1E2dXg4OVhKaTZRPT0iIFNlbGxvU0FUPSJNYW0vaXFOcVB3SVpibVJCbHBoY2xvNkx0ak9VQnZVelBROGs2WFQ1YUIyNWE0ZTZqdUtXYXFoUXZtQjBHbXVpRTRhSW9jY3EzOUhQVW1RTWFNQzRFY1JVTFBTU3hac01semVVejB3STk2WHJFYmc2eE5oL1V3cVlybmZvSHZJcVFwYTZUSTNQalVXVm82cUR2ZEFDUEpnc2NZanVyVnFHRmNhM1hjaVJFeDVIcVZoYWdKb0lCS1ZrVU5HdkhXRmlZVndYeGxhaTNnaUJDWk8yTE1OUWRQRm9VVmJmdzFBRHdiS0gwTXBNMFpsclVmMlJSZjRtc0xHSjR3SGFpOWRNYktaQmJZYjkzcHE4dVRzVTVCSUJnZXVQdnFxbzNhd0xIaWNzRVg1V1dDYW9sRkV2QXZwMmFub25vOHQrZjNjNndCeGNuZ3ZaU3hlM3JZZFR0TEZmc2c9PSIgVVVJRD0iYTU4YTcxODUtNzU2NS00NzI1LTg3ZjQtZmRjMzZhMmQzNWRkIiBWZXJzaW9uPSIxLjEiIHhtbG5zOnRmZD0iaHR0cDovL3d3dy5zYXQuZ29iLm14L1RpbWJyZUZpc2NhbERpZ2l0YWwiIHhtbG5zOnhzaT0iaHR0cDovL3d3dy53My5vcmcvMjAwMS9YTUxTY2hlbWEtaW5zdGFuY2UiIHhzaTpzY2hlbWFMb2NhdGlvbj0iaHR0cDovL3d3dy5zYXQuZ29iLm14L1RpbWJyZUZpc2NhbERpZ2l0YWwgaHR0cDovL3d3dy5zYXQuZ29iLm14L3NpdGlvX2ludGVybmV0L2NmZC9UaW1icmVGaXNjYWxEaWdpdGFsL1RpbWJyZUZpc2NhbERpZ2l0YWx2MTEueHNkIi8+PC9jZmRpOkNvbXBsZW1lbnRvPjwvY2ZkaTpDb21wcm9iYW50ZT4=";

            // The basic decoder rejects line breaks and any character outside the standard Base64
            // alphabet with IllegalArgumentException, which the catch below prints. Trailing =
            // padding is accepted.
            byte[] bytes = Base64.getDecoder().decode(a);
            // new String(bytes) uses the platform default charset, so non-ASCII characters only
            // print correctly when that default matches the encoding of the decoded bytes.
            // printEncoding shows which default is in effect.
            a = new String(bytes);
            System.out.println(a);

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Prepares a one-element Folio list and certificate and key paths, then constructs
     * SignXmlCFDI32 with its no-argument constructor.
     */
    private static void genSignature() throws ParserConfigurationException, FilesException {
        List<Folio> folios = new ArrayList<>();
        String cer = "D:\\Data\\Desarrollo\\C2K\\Runtimes\\CT TEST\\Certificados\\Cliente 1\\sellos anteriores\\sello anterior.cer";
        String key = "D:\\Data\\Desarrollo\\C2K\\Runtimes\\CT TEST\\Certificados\\Cliente 1\\sellos anteriores\\sello anterior.key";
        folios.add(new Folio("1234", "2", null));
        new SignXmlCFDI32();
    }

    private static void emailTest(String correofrom, String correoto, String awsuser, String awspassword) throws Exception {

        // getProperties returns the live JVM properties object, so the mail settings below stay
        // set for the rest of the process, not just for this session.
        Properties prop = System.getProperties();
        prop.setProperty("mail.transport.protocol", "smtp");

        // Port 587 with starttls.enable starts the connection in plain text and upgrades it to TLS
        // when the server offers it. This happens before the login that mail.smtp.auth turns on.
        prop.setProperty("mail.smtp.port", "587");
        prop.setProperty("mail.smtp.starttls.enable", "true");
        prop.setProperty("mail.smtp.auth", "true");

        // getDefaultInstance caches the first Session made in the JVM when no authenticator is
        // given. A later call returns that same session with its original properties, even if prop
        // has changed since.
        Session ses = Session.getDefaultInstance(prop);
        MimeMessage msg = new MimeMessage(ses);

        // The second argument is a display name. This InternetAddress constructor can throw
        // UnsupportedEncodingException, which the method's throws Exception passes up.
        msg.setFrom(new InternetAddress(correofrom, "Remitente"));
        msg.setRecipient(Message.RecipientType.TO, new InternetAddress(correoto));
        msg.setSubject("Correo de prueba");
        // Passing text/html sends the body as HTML markup rather than plain text.
        msg.setContent("<h1>Este es un correo de prueba</h1>", "text/html");

        // getTransport() chooses the protocol from mail.transport.protocol, set to smtp above.
        Transport transport = ses.getTransport();

        // Host, user and password are given here rather than through properties. A rejected login
        // throws here, before any message is sent.
        transport.connect("email-smtp.us-west-2.amazonaws.com", awsuser, awspassword);

        // The finally block closes the connection whether sendMessage succeeds or throws.
        try {
            transport.sendMessage(msg, msg.getAllRecipients());
        } finally {
            transport.close();
        }
    }

    private static void sellarPrincipalTest() {
        String token = null;
        File privatekeyfile = new File("D:\\Data\\Desarrollo\\C2K\\Certificados\\C2k\\firma empresa julio 2021\\Renovacion_FIEL_EMP850101EE5_20210720153025\\Claveprivada_FIEL_EMP850101EE5_20210720_153025.key");
        File publiccertfile = new File("D:\\Data\\Desarrollo\\C2K\\Certificados\\C2k\\firma empresa julio 2021\\00001000000508265582.cer");
        String pass = "CONTRASENA_FIEL";
        try {
            new SellarPrincipal(privatekeyfile.getAbsolutePath(), publiccertfile.getAbsolutePath(), pass);
            // replace changes every occurrence of .key in the whole absolute path, not only the
            // extension. For example, D:\certs\firma.key becomes D:\certs\firma_key_pem.pfx. The
            // derived path is only printed, not checked for existence.
            String pfxAux = privatekeyfile.getAbsolutePath().replace(".key", "_key_pem") + ".pfx";
            System.out.println(pfxAux);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a validation request for one document and runs it through the shared SingletonTareas
     * instance. It then parses the XML reply and prints any errors, and finally scans the raw
     * reply text for status words.
     */
    private static void probarValidar() throws ExceptionPocoEsperada {
        String pathv1 = "C:\\Program Files (x86)\\C2K_CS\\ServidorDatos\\DocumentosDigitales\\REPOSITORIO\\EMP940101DD4\\EMITIDOS\\PERS620101AA1\\2023-1_017EC100-ADBF-4B92-BF12-593391D591E6.xml";
        String tipov1 = "RetencionesV10";

        String pathv2 = "C:\\Program Files (x86)\\C2K_CS\\ServidorDatos\\DocumentosDigitales\\REPOSITORIO\\EMP980101BB2\\EMITIDOS\\EMP981201CC3\\2022-6_596D43CB-799E-4C71-84A3-64C86389D47B.xml";
        String tipov2 = "RetencionesV20";

        new INTERFAZ.VALIDAR.DOCUMENTOS.DOCUMENTO();
        INTERFAZ.VALIDAR.DOCUMENTOS.DOCUMENTO doc2 = new INTERFAZ.VALIDAR.DOCUMENTOS.DOCUMENTO();

        new DataGenerar();
        INTERFAZ tarea = new INTERFAZ();
        INTERFAZ.VALIDAR val = new INTERFAZ.VALIDAR();
        SerializacionXmlTareas sXmlresp = new SerializacionXmlTareas();

        // VALIDAR and a new DOCUMENTOS are attached here, so the getVALIDAR().getDOCUMENTOS()
        // chain below reaches these same objects.
        tarea.setVALIDAR(val);
        tarea.getVALIDAR().setDOCUMENTOS(new INTERFAZ.VALIDAR.DOCUMENTOS());

        doc2.setPath(pathv2);
        doc2.setTipo(tipov2);
        // Of the five switches, only SAT validation is turned on for this document.
        doc2.setValidaPAC(false);
        doc2.setValidaSAT(true);
        doc2.setValidaSchema(false);
        doc2.setValidaSello(false);
        doc2.setListaNegra(false);

        // Only doc2 is placed in the request's document list, so the reply is expected to describe
        // that one file.
        tarea.getVALIDAR().getDOCUMENTOS().getDOCUMENTO().add(doc2);

        // run takes the whole task object and returns the reply as a String. That string is both
        // parsed into RESPUESTA here and searched as plain text further down.
        String resp = SingletonTareas.getUnicaInstancia().run(tarea);
        RESPUESTA respgenTimbrar = sXmlresp.obtenerRESPUESTA(resp);
        // A general error means the request as a whole failed. Per-document errors are examined
        // only when it is null, and each error's text is read through getValue.
        if(respgenTimbrar.getGENERAL().getERROR() == null)
        {
            for (DOCUMENTO iterable_element : respgenTimbrar.getDOCUMENTOS().getDOCUMENTO()) 
            {
                if (iterable_element.getERROR() != null)
                        System.out.println("Error de Validacion: " + iterable_element.getERROR().getValue());
            }
        }
        else
            System.out.println("Error de Validacion: " + respgenTimbrar.getGENERAL().getERROR().getValue());


        // The isEmpty guard keeps get(0) from throwing on an empty document list.
        if (!respgenTimbrar.getDOCUMENTOS().getDOCUMENTO().isEmpty())
            respgenTimbrar.getDOCUMENTOS().getDOCUMENTO().get(0).getDATOS().getUuid();

        // These four checks are independent, so a reply containing both Vigente and Cancelado
        // prints twice. Error is tested only as a prefix; the other three words may appear
        // anywhere in the text.
        if (resp.startsWith("Error")) {
            System.err.println("Error -> " + resp);
        }

        if (resp.contains("Vigente")) {
            System.out.println("Vigente -> " + resp);
        }

        if (resp.contains("Cancelado")) {
            System.out.println("Cancelado -> " + resp);
        }

        if (resp.contains("No Encontrado")) {
            System.out.println("\nNo encontrado -> " + resp);
        }

    }

    private static void clientRSTest() {
        // The JVM reads the trust-store properties when it first builds its default SSL context,
        // so they must be set before the first HTTPS connection in the process. The store path is
        // relative to the working directory.
        System.setProperty("javax.net.ssl.trustStore", "C2kTareas_lib" + File.separator + "cacerts.jks");
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        // The encoded token is inserted as the last path segment of the request URL.
        String url = String.format("https://cfdi.example:8443/serviciosc2k/ws/dd/%s",
                "MTYzfDE0OHwxNTF8ODV8MTY1fDE0N3wxNjl8MTAwfDEwMXwxMDJ8MTAw");
        Client cliente = ClientBuilder.newClient();
        WebTarget target = cliente.target(url);
        // get(String.class) blocks until the reply arrives. For a non-success status it throws a
        // JAX-RS WebApplicationException instead of returning the body.
        String respuestaserver = target.request().get(String.class);
        // Closing the client releases its connections. This line is reached only when the request
        // returns normally.
        cliente.close();

        System.out.println(respuestaserver);
    }

    private static void DDClientTest(String host, String puerto) throws IOException {
        DDClient cliente = new DDClient(host, puerto);
        JCargaCFD data = new JCargaCFD();
        data.setIdempresa(1);
        List<Cfd> cfds = new ArrayList<Cfd>();
        // The raw bytes of one XML file are wrapped in a Cfd and sent as a one-element list under
        // company id 1.
        Cfd cfd = new Cfd();
        byte[] bytes = Files.readAllBytes(Paths.get("D:\\Data\\Desarrollo\\C2K\\XMLs\\7D80439E-F159-4196-9968-A369EFCED65F.xml"));
        cfd.setXml(bytes);
        cfds.add(cfd);
        data.setDocumentos(cfds);

        System.out.println("INPUT:");
        // Gson writes the byte[] field as a JSON array with one number per byte, so a 10 KB file
        // prints about ten thousand numbers.
        System.out.println(new GsonBuilder().create().toJson(data));
        // The response type here is com.c2k.rs.RESPUESTA, which is not the
        // com.c2k.interfaz.respuesta.RESPUESTA imported above.
        com.c2k.rs.RESPUESTA respuesta = cliente.jcargaCFD(data);
        System.out.println("OUTPUT:");
        System.out.println(new GsonBuilder().create().toJson(respuesta));

        System.out.println("BASE 64:");
        // The same bytes are printed again as Base64, a far more compact form than the number
        // array above.
        System.out.println(Base64.getEncoder().encodeToString(bytes));
    }

    private static void testConversionCertificados(String pathcer, String pathkey) {
        String password = "CONTRASENA_KEY";
        try {
            CoreOpenSSL core = new CoreOpenSSL();
            B64Converter converter = new B64Converter();
            // Each CoreOpenSSL step writes a file and returns its path, and that path is then read
            // back from disk.
            String createdpempath = core.creaPemFromCer(pathcer);
            File pemfile = new File(createdpempath);
            // encodeFile turns the whole PEM file into a Base64 string for printing.
            String pem = converter.encodeFile(pemfile);
            System.out.println(String.format("cadena cer: \n %s \n", pem));

            // The key is opened with its password, and the resulting PEM is converted again with a
            // second passphrase. The RSA step reads the file the first step produced, so the two
            // key steps must run in this order.
            createdpempath = core.creaPemFromKey(pathkey, password);
            pemfile = new File(createdpempath);
            String rsafilepath = core.creaPemFromKeyRSA(pemfile.getAbsolutePath(), "CONTRASENA_PEM");
            pemfile = new File(rsafilepath);

            pem = converter.encodeFile(pemfile);
            System.out.println(String.format("cadena key: \n %s \n", pem));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void testGetKeyDD() throws Exception {
        String version = "-6.0";
        // disp and sistema are passed through as encoded text, and val as a pipe-separated string,
        // each handed as-is to its setter.
        String disp = "MTY1fDE1N3wxNDd8ODV8MTYwfDE1MnwxNjd8MTAyfDEwNXw5N3wxMDN8MTEwfDE2M3wxNTd8MTUwfDgxfDE2NHwxNTJ8MTY3fDEwNXwxMDg=";
        String sistema = "MTY1fDE1N3wxNDd8ODV8MTYwfDE1MnwxNjd8MTAyfDEwNXw5N3w5N3wxMDJ8MTY4fDE1MXwxNTd8ODh8MTcxfDE1N3wxNzF8MTAz";
        String val = "BLAIRK20121T|178BFBFF00A20F12|AMDRyzen95950X16CoreProcessor|ROGCROSSHAIRVIIIDARKHERO|ASUSTeKCOMPUTERINC|KHX3200C16D416GXKHX3200C16D416GXKHX3200C16D416GXKHX3200C16D416GX|B0A57648B0A575D6B0A575F1D5A57616|ALASKA1072009|2024-02-29 11:24";

        ObtenerKeyDD dd = new ObtenerKeyDD();
        dd.setDispositivo(disp);
        dd.setInfo(val);
        dd.setSistema(sistema);
        dd.setVersion(version);
        // The endpoint constant from CTConfigConstantes selects which service obtenerKey calls.
        // The reply is printed unchanged.
        String resp = dd.obtenerKey(CTConfigConstantes.DDGETKEY_ENDPOINTS.TIMBRADOPRUEBAS);
        System.out.println(resp);
    }

    
    private static void testNamespace() throws IOException, ExceptionPocoEsperada
    {
        String pathprecfdi = "D:\\Data\\Desarrollo\\C2K\\Runtimes\\CT TEST\\CFDIS_BASE\\BASW_00000003.xml";
        // Decoding explicitly as UTF-8 keeps accented characters correct regardless of the JVM
        // default charset that printEncoding reports.
        String algo = new String(Files.readAllBytes(Paths.get(pathprecfdi)), StandardCharsets.UTF_8);
        System.out.println(algo);
        EditXML edit = new EditXML(algo);
        // The file text is printed first and then EditXML's serialization of the same text, so the
        // two can be compared line by line. The false argument goes to getStringOfDoc as-is.
        System.out.println(edit.getStringOfDoc(false));
    }

}
