/*
 * Downloads tar archives from a remote folder over FTP, FTPS or SFTP into a temporary folder
 * chosen by operating system, then unpacks each tar. Every comprobante XML inside is turned into
 * CSV records, grouped in one folder per upper-cased emisor RFC, and those folders are moved to an
 * upload directory. The three public descargarYProcesarTARS overloads differ only in the
 * connection type used for the download. Each hands the local tar files to procesarTARS, which
 * does the per-file work. The result is a map with at most one entry: its key lists the tars that
 * produced CSVs and its value lists those that failed.
 */
package com.pribenex.core;

import com.pribenex.bo.AutoarrendadoraV3;
import com.pribenex.bo.AutoarrendadoraV32;
import com.pribenex.bo.AutoarrendadoraV4;
import com.pribenex.bo.Validaciones;
import com.pribenex.serializacion.Comprobante;
import com.pribenex.util.PribenexConstantes;
import com.c2k.utils.exceptions.FilesException;
import com.c2k.utils.files.CsvConverter;
import com.c2k.utils.files.FileHandlings;
import com.c2k.utils.files.Zip;
import com.c2k.utils.ftp.FTPSServer;
import com.c2k.utils.ftp.FTPServer;
import com.c2k.utils.ftp.SFTPServer;
import com.c2k.utils.log.Bitacora;
import com.c2k.utils.system.Info;
import com.c2k.utils.util.C2KUtilConstantes;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Ejecuta {
    /**
     * Uses the FTPServer connection. Any exception during folder preparation, download or
     * procesarTARS is logged through Bitacora, and the method then returns the map as it stood,
     * which is empty if the failure came before procesarTARS returned.
     */
    public Map<List<File>, List<File>> descargarYProcesarTARS(String remote_dir, FTPServer conn, String upload_dir, boolean ssl) {
        Map<List<File>, List<File>> mapaFiles = new HashMap<>();
        try {
            FileHandlings fh = new FileHandlings();

            String tmp = "";
            C2KUtilConstantes.OS os = new Info().getOS();
            List<String> extensiones = new ArrayList<>();
            extensiones.add("tar");

            // Linux and Mac share one temp folder constant; Windows and any other detected OS fall
            // through to the Windows constant.
            switch (os) {
                case LINUX:
                case MAC:
                    tmp = PribenexConstantes.LINUX_TEMP_FILES_DIR;
                    break;
                case WINDOWS:
                default:
                    tmp = PribenexConstantes.WIN_TEMP_FILES_DIR;
            }

            // deleteFolder is called on the temp folder before the exists check, and mkdirs then
            // recreates it together with any missing parent folders.
            fh.deleteFolder(new File(tmp));

            if (!new File(tmp).exists()) {
                new File(tmp).mkdirs();
            }

            // Only files with the "tar" extension are requested. The returned array is what
            // procesarTARS iterates, and a null or empty array yields an empty map.
            File[] tars = conn.download(remote_dir, tmp, extensiones, true);

            mapaFiles = procesarTARS(tars, tmp, upload_dir);
        } catch (Exception e) {
            Bitacora.escribeError("ERROR AL PROCESAR LOS ARCHIVOS TAR. Detalle:");
            Bitacora.escribeError(e.toString());
            e.printStackTrace();
        }
        return mapaFiles;
    }

    /**
     * Same flow as the FTPServer overload, but through an FTPSServer connection whose download
     * takes the same trailing true argument.
     */
    public Map<List<File>, List<File>> descargarYProcesarTARS(String remote_dir, FTPSServer conn, String upload_dir, boolean ssl) {
        Map<List<File>, List<File>> mapaFiles = new HashMap<>();
        try {
            FileHandlings fh = new FileHandlings();

            String tmp = "";
            C2KUtilConstantes.OS os = new Info().getOS();
            List<String> extensiones = new ArrayList<>();
            extensiones.add("tar");

            switch (os) {
                case LINUX:
                case MAC:
                    tmp = PribenexConstantes.LINUX_TEMP_FILES_DIR;
                    break;
                default:
                    tmp = PribenexConstantes.WIN_TEMP_FILES_DIR;
            }

            fh.deleteFolder(new File(tmp));

            if (!new File(tmp).exists()) {
                new File(tmp).mkdirs();
            }

            File[] tars = conn.download(remote_dir, tmp, extensiones, true);

            mapaFiles = procesarTARS(tars, tmp, upload_dir);
        } catch (Exception e) {
            Bitacora.escribeError("ERROR AL PROCESAR LOS ARCHIVOS TAR. Detalle:");
            Bitacora.escribeError(e.toString());
            e.printStackTrace();
        }
        return mapaFiles;
    }
    
    /**
     * Same flow through an SFTPServer connection, whose download call has no trailing boolean,
     * unlike the other two overloads.
     */
    public Map<List<File>, List<File>> descargarYProcesarTARS(String remote_dir, SFTPServer conn, String upload_dir, boolean ssl) {
        Map<List<File>, List<File>> mapaFiles = new HashMap<>();
        try {
            FileHandlings fh = new FileHandlings();

            String tmp = "";
            C2KUtilConstantes.OS os = new Info().getOS();
            List<String> extensiones = new ArrayList<>();
            extensiones.add("tar");

            switch (os) {
                case LINUX:
                case MAC:
                    tmp = PribenexConstantes.LINUX_TEMP_FILES_DIR;
                    break;
                default:
                    tmp = PribenexConstantes.WIN_TEMP_FILES_DIR;
            }

            fh.deleteFolder(new File(tmp));

            if (!new File(tmp).exists()) {
                new File(tmp).mkdirs();
            }

            File[] tars = conn.download(remote_dir, tmp, extensiones);

            mapaFiles = procesarTARS(tars, tmp, upload_dir);
        } catch (Exception e) {
            Bitacora.escribeError("ERROR AL PROCESAR LOS ARCHIVOS TAR. Detalle:");
            Bitacora.escribeError(e.toString());
            e.printStackTrace();
        }
        return mapaFiles;
    }
    
    /**
     * Processes tars one at a time, and one tar's failure never stops the rest. A tar goes to
     * tarsok when its csv folder exists after conversion. It goes to tarserr when there is no xmls
     * folder after unpacking, no csv folder is produced, or an exception is thrown. Returns an
     * empty map when tars is null or empty.
     */
    private Map<List<File>, List<File>> procesarTARS(File[] tars, String carpeta_descarga, String upload_dir) throws FilesException {
        List<File> tarsok = new ArrayList<>();
        List<File> tarserr = new ArrayList<>();
        // Keyed by the success list itself, with the failure list as its value; both lists keep
        // growing after being put.
        Map<List<File>, List<File>> mapaFiles = new HashMap<>();
        List<String> extensiones = new ArrayList<>();
        extensiones.add("tar");

        AutoarrendadoraV32 bo32 = new AutoarrendadoraV32();
        AutoarrendadoraV3 bo33 = new AutoarrendadoraV3();
        AutoarrendadoraV4 bo40 = new AutoarrendadoraV4();
        // Reused for every XML, but every switch branch assigns it, so records from one file never
        // carry over to the next.
        ArrayList<List<String>> registros = new ArrayList<List<String>>();

        if (tars != null && tars.length > 0) {
            int numTars = tars.length;
            for (int i = 0; i < numTars; i++) {
                File tar = tars[i];
                // The tar name up to its last dot names its work folders: "lote.tar" gives "lote",
                // so files go to carpeta_descarga + "lote/xmls/" and "lote/csv/". A name without a
                // dot is used whole.
                String dirname = tar.getName().contains(".") ? tar.getName().substring(0, tar.getName().lastIndexOf(".")) : tar.getName();
                try {
                    String carpeta_xml = carpeta_descarga + dirname + File.separatorChar + "xmls" + File.separatorChar;
                    String carpeta_csv = carpeta_descarga + dirname + File.separatorChar + "csv" + File.separatorChar;

                    // Both work folders go through deleteFolder before unpacking, so the later
                    // check on the csv folder is meant to reflect this run rather than an earlier
                    // one with the same tar name.
                    new FileHandlings().deleteFolder(new File(carpeta_xml));
                    new FileHandlings().deleteFolder(new File(carpeta_csv));

                    new Zip().descomprimirFile(tar, carpeta_xml);

                    File directory = new File(carpeta_xml);
                    if (directory.exists()) {
                        File[] archivos = directory.listFiles();
                        if (archivos != null && archivos.length > 0) {
                            int numArchivos = archivos.length;

                            for (int j = 0; j < numArchivos; j++) {
                                File file = archivos[j];
                                String rfc_emisor = "";
                                // The version read from the XML picks the parser and the record
                                // builder. Each branch also takes the emisor RFC from the parsed
                                // comprobante and upper-cases it, so "abc" becomes "ABC".
                                String comp_version = new Validaciones().getVersionComprobante(file);
                                switch (comp_version) {
                                    case "3.2":
                                        Comprobante comp32 = bo32.obtenerComprobanteV2(file.getAbsolutePath());
                                        registros = bo32.ejecutaOperacion(comp32, file.getName());
                                        rfc_emisor = comp32.getEmisor().getRfc().toUpperCase();
                                        break;
                                    case "3.3":
                                        mx.gob.sat.cfd._33.Comprobante comp33 = bo33.obtenerComprobanteV3(file.getAbsolutePath());
                                        registros = bo33.ejecutaOperacion(comp33, file.getName());
                                        rfc_emisor = comp33.getEmisor().getRfc().toUpperCase();
                                        break;
                                    case "4.0":
                                        mx.gob.sat.cfd._4.Comprobante comp40 = bo40.obtenerComprobanteV4(file.getAbsolutePath());
                                        registros = bo40.ejecutaOperacion(comp40, file.getName());
                                        rfc_emisor = comp40.getEmisor().getRfc().toUpperCase();
                                        break;
                                    // Any other version gets no records, so the isEmpty check
                                    // below skips the file and rfc_emisor stays empty.
                                    default:
                                        registros = new ArrayList<List<String>>();
                                }

                                if (!registros.isEmpty()) {
                                    String full_carpeta_csv = carpeta_csv + rfc_emisor;
                                    // The RFC becomes a folder name, so it must resolve inside the
                                    // csv folder. A value such as "../x" resolves to a sibling of
                                    // csv, so that file is skipped with continue while the rest of
                                    // the tar carries on.
                                    if (!dentroDeCarpeta(carpeta_csv, full_carpeta_csv)) {
                                        System.err.println("RFC EMISOR NO VALIDO ->" + rfc_emisor + "<- EN EL ARCHIVO ->" + file.getName() + "<-");
                                        continue;
                                    }
                                    System.out.println("RFC EMISOR->" + rfc_emisor + "<-");
                                    System.out.println("CARPETA CSV: " + carpeta_csv);
                                    // The CSV file is named from the XML name up to its last dot.
                                    // A name with no dot makes substring throw, which the generic
                                    // catch turns into a failure for the whole tar.
                                    new CsvConverter().escribeCSV(registros, full_carpeta_csv, file.getName().substring(0, file.getName().lastIndexOf(".")));
                                }
                            }

                        } else {
                            System.err.println("NO HAY ARCHIVOS EN EL DIRECTORIO : " + directory.getAbsolutePath());
                        }
                        // Success is judged only by the csv folder existing. One written CSV is
                        // enough to move everything under it to upload_dir and mark the tar ok,
                        // even if other XMLs in it were skipped.
                        File csvroot = new File(carpeta_csv);
                        if (csvroot.exists()) {
                            new FileHandlings().moveAllFromTo(csvroot, new File(upload_dir));
                            tarsok.add(tar);
                        } else {
                            System.err.println("NO SE GENERARON LOS ARCHIVOS CSV DEL TAR ->" + tar.getName() + "<-");
                            tarserr.add(tar);
                        }
                    } else {
                        tarserr.add(tar);
                    }
                } catch (FilesException e) {
                    System.err.println("OCURRIO UN ERROR AL PROCESAR EL ARCHIVO TAR ->" + tar.getName() + "<-");
                    tarserr.add(tar);
                } catch (Exception e) {
                    System.err.println("OCURRIO UN ERROR AL PROCESAR EL ARCHIVO TAR ->" + tar.getName() + "<-");
                    System.err.println(e.getMessage());
                    tarserr.add(tar);
                } finally {
                    // Runs for every tar, whether it succeeded or failed, and rebuilds the single
                    // entry so the map pairs the current success and failure lists.
                    mapaFiles.clear();
                    mapaFiles.put(tarsok, tarserr);
                }
            }

            System.out.println("PROCESO COMPLETADO...");
        } else {
            System.err.println("NO HAY ARCHIVOS");
        }
        System.out.println("EL NUMERO DE ARCHIVOS OK ES: " + tarsok.size());
        System.out.println("EL NUMERO DE ARCHIVOS ERR ES: " + tarserr.size());
        return mapaFiles;
    }

    /**
     * Compares canonical paths, which resolve "." and ".." segments. With base /t/csv, the ruta
     * /t/csv/../otro becomes /t/otro, which fails both tests; a ruta equal to base is accepted.
     */
    private boolean dentroDeCarpeta(String base, String ruta) throws IOException {
        String canonBase = new File(base).getCanonicalPath();
        String canonRuta = new File(ruta).getCanonicalPath();
        // Appending the separator keeps a sibling such as /t/csvX from passing as a prefix of
        // /t/csv.
        return canonRuta.equals(canonBase) || canonRuta.startsWith(canonBase + File.separator);
    }
}
