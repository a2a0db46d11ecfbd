/*
 * Downloads a URL to a file in a directory, with the file name derived by
 * StringUtils.appendFileName. The body is streamed into a temporary sibling file and renamed to
 * the final path only after a 200 response has been read to the end. An existing final file
 * short-circuits the whole download.
 */
package com.quavalia.bydfans.xmpp.manager;

import android.text.TextUtils;

import com.quavalia.bydfans.util.FileUtils;
import com.quavalia.bydfans.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader {
    /**
     * url is the URL and dir the target directory. Returns true if the file
     * already exists, or after a 200 response has been fully written.
     */
    public boolean downloadFile(String url, String dir) {
        String str1 = StringUtils.appendFileName(url, dir);
        File localFile1 = new File(str1);
        // Every ".t" in the path is replaced, e.g. "dir/a.txt" becomes "dir/a.tempxt". A path
        // without ".t" gets ".temp" appended instead.
        String str2 = str1.replace(".t", ".temp");
        if (str2.equals(str1))
            str2 = str1 + ".temp";
        File localFile2 = new File(str2);
        File localFile3 = new File(str1);
        boolean bool1 = false;
        // The directory is created before the existence check, so it is ensured even when the
        // method returns early.
        if ((!localFile3.exists()) && (!TextUtils.isEmpty(dir)))
            FileUtils.createDirectory(dir);
        if (localFile1.exists())
            return true;
        OutputStream localFileOutputStream = null;
        HttpURLConnection localHttpURLConnection = null;
        InputStream localInputStream = null;
        try {
            localHttpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            localHttpURLConnection.setRequestMethod("GET");
            localHttpURLConnection.setDoInput(true);
            localHttpURLConnection.connect();
            // Any other status code leaves bool1 false and writes no file.
            if (localHttpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                localInputStream = localHttpURLConnection.getInputStream();
                if (!localFile2.exists())
                    localFile2.createNewFile();
                localFileOutputStream = new FileOutputStream(localFile2);
                // Copies in 1024-byte chunks, so a 2500-byte body is written as 1024, 1024 and 452
                // bytes.
                byte[] arrayOfByte = new byte[1024];
                int i;
                while ((i = localInputStream.read(arrayOfByte)) != -1)
                    localFileOutputStream.write(arrayOfByte, 0, i);
                localFileOutputStream.flush();
                // download into a temporary file, then move it into place
                localFile2.renameTo(localFile1);
                bool1 = true;
            }
        } catch (MalformedURLException localMalformedURLException) {
            // Exceptions are only printed, and the method then returns false.
            localMalformedURLException.printStackTrace();
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        } finally {
            try {
                // When no output stream was opened, such as on a non-200 response or a failed
                // connect, this throws NullPointerException. The broad catch absorbs it, so the
                // input stream and connection below still get closed.
                localFileOutputStream.close();
            } catch (Exception localException) {
                localException.printStackTrace();
            }
            if (localInputStream != null) {
                try {
                    localInputStream.close();
                } catch (IOException localIOException) {
                    localIOException.printStackTrace();
                }
            }
            // Disconnecting releases the connection whether or not the body was read.
            if (localHttpURLConnection != null)
                localHttpURLConnection.disconnect();
        }
        return bool1;
    }
}
