/*
 * Unpacks a zip archive to disk, streaming its entries one at a time. Each target path is checked
 * against the canonical target folder before anything is written.
 */
package app.task;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * Extracts every entry of zip under targetDir, keeping the entries' paths. Like
     * TaskTemplateManager.unZipTemplate it skips entries that would land outside targetDir.
     */
    public static void unzip(File zip, String targetDir) throws IOException {
        File dir = new File(targetDir);
        // The trailing separator makes the prefix test exact. With base /d/tpl/, a path in
        // /d/tpl2/ is rejected, an entry "../x" resolves outside and is skipped, and so is an
        // entry that resolves to the folder itself.
        String base = dir.getCanonicalPath() + File.separator;
        ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
        try {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File item = new File(dir, entry.getName());
                if (!item.getCanonicalPath().startsWith(base)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    item.mkdirs();
                    continue;
                }
                // Parent folders are made for file entries as well, since an archive need not list
                // a folder before its files.
                item.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(item);
                // read returns -1 at the end of the current entry, not of the whole archive, so
                // this loop copies exactly one entry.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
