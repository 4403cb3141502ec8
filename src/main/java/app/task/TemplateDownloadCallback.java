/*
 * Saves a downloaded template archive as template.zip under AdDebug.templateRoot, replacing any
 * older file, then unpacks it into AdDebug.templateDir. Failures are only logged, so the template
 * folder may stay missing and AdConfig.parse will request it again. Download failures are ignored.
 */
package app.task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class TemplateDownloadCallback implements DownloadCallback {

    @Override
    public void onFailure(DownloadRequest request, IOException exception) {

    }

    @Override
    public void onResponse(DownloadResponse response) {
        FileOutputStream zipOutputStream = null;
        try {
            File file = new File(AdDebug.templateRoot);
            // create template dir
            file.mkdirs();
            File zipFile = new File(file, "template.zip");
            if (zipFile.exists()) {
                zipFile.delete();
            }

            zipOutputStream = new FileOutputStream(zipFile);
            // The bytes are written and flushed before unzipping so the archive on disk is
            // complete, while the stream itself is closed in finally.
            zipOutputStream.write(response.data);
            zipOutputStream.flush();

            // unzip file
            ZipUtils.unzip(zipFile, AdDebug.templateDir);
        } catch (Exception e) {
            TaskLog.error("download template error", e);
        } finally {
            try {
                if (zipOutputStream != null) {
                    zipOutputStream.close();
                }
            } catch (Exception e2) {
            }
        }
    }

}
