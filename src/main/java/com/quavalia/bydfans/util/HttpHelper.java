/*
 * Sends HTTP GET and form POST requests and downloads files, routing each url through backendUrl
 * so a system property can redirect known hosts. The current request's connection and streams live
 * in instance fields shared by readResponse and closeStreams, so one instance should carry one
 * request at a time. A 200 response body comes back as UTF-8 text and any other status as the
 * string "error". POST also checks the server time offset and may resync it.
 */
package com.quavalia.bydfans.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quavalia.bydfans.configs.TApplication;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeoutException;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

/**
 * http访问帮助类
 *
 */
public class HttpHelper {
	
	private final HashMap<String, String> headers = new HashMap<String, String>();
	private BufferedInputStream inputStream;
	private HttpURLConnection connection;
	private DataOutputStream outputStream;
	private String responseText;

	/** 后台地址的设置名：设置后（如 http://127.0.0.1:8080）后台各地址的主机都换成它 */
	public static final String BACKEND_SETTING = "bydfans.backend";
	private static final String[] BACKEND_HOSTS = {"webapi.example", "api.example", "api.letvcloud.com", "api.open.letvcloud.com", "webappadmin.example",
			"cache.carforum.example/attachment", "cache.carforum.example", "cache.media-host.example", "cache.carclub.example"};// 图片附件（先比长的）、论坛图片、聊天音视频、头像与聊天图片

	/**
	 * 后台地址：设置 bydfans.backend 时把后台主机（或只有路径的地址）换成设置的地址，否则原样返回
	 */
	public static String backendUrl(String url) {
		// With no setting, or an empty one, the url comes back unchanged. A url starting with "/"
		// gets the setting put in front, e.g. "/a/b" becomes the setting followed by "/a/b".
		String backend = System.getProperty(BACKEND_SETTING);
		if (backend == null || backend.length() == 0) {
			return url;
		}
		if (url.startsWith("/")) {
			return backend + url;
		}
		for (String host : BACKEND_HOSTS) {
			for (String scheme : new String[] {"http://", "https://"}) {
				// A host matches only when followed by "/" or when it ends the url, so a longer
				// hostname that merely starts with a listed one is not rewritten. The scheme and
				// host are cut off, and the rest of the url (path and query) is kept after the
				// setting.
				if (url.startsWith(scheme + host + "/") || url.equals(scheme + host)) {
					return backend + url.substring((scheme + host).length());
				}
			}
		}
		return url;
	}
	
	/**
	 * True as soon as any network reports CONNECTED; false when the service or its list is null.
	 */
	public boolean isNetworkAvailable (Context context) {
		
         ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
          if (cm != null) {
               NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
                if (networkInfo != null) {
                	for (int i = 0; i < networkInfo.length; i++) {
                		if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                			return true;
                		}
                	}
               }
          }
           
          return false;
   }

	/**
	 * 提交POST请求
	 */
	public String post(String requestURL, int time, HashMap<String, String> map) throws IOException, TimeoutException, SocketTimeoutException, CancelUtil.CancelException {
		try {
			CancelUtil.checkCancelled();
	
			// 访问服务器的HttpURLConnection
			URL requestUrl = new URL(backendUrl(requestURL));
			connection = (HttpURLConnection) requestUrl.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			// The same value, in milliseconds, serves as both the connect and the read timeout.
			connection.setConnectTimeout(time);
			// set HTTPURLConnection read timeout
			connection.setReadTimeout(time);
			connection.setRequestMethod("POST");
	
			connection.connect();
			outputStream = new DataOutputStream(connection.getOutputStream());
			// The form body is written and flushed before the response is read; getResponseCode in
			// readResponse then waits for the reply.
			final String query = this.buildQuery(map);
			outputStream.writeBytes(query);
			outputStream.flush();
			
			// 本地与服务器时间偏差过大时重新同步服务器时间
			if(TApplication.serverTimeOffset == 0 || 
					Math.abs(System.currentTimeMillis() + TApplication.serverTimeOffset - TApplication.serverTime) > 5000) {
				TimeUtils.syncServerTime();
			}
			return this.readResponse();
		}catch(SocketTimeoutException e){
			// Only POST turns a socket timeout into TimeoutException; get lets
			// SocketTimeoutException through.
			throw new TimeoutException(e.getMessage());
		} finally {
			try {
				// Errors while closing are ignored, so they cannot replace the result or the
				// original exception.
				this.closeStreams();
			} catch (final IOException e) {
			}
		}
	}

	/**
	 * The connection is opened and configured before the try, so only failures from connect onward
	 * reach the finally that closes it.
	 */
	public String get(String url, int time) throws IOException, TimeoutException, SocketTimeoutException, CancelUtil.CancelException {
		 // 访问服务器的HttpURLConnection
         URL requestUrl = null;
			requestUrl = new URL(backendUrl(url));
         connection = (HttpURLConnection) requestUrl.openConnection();
         connection.setUseCaches(false);
         connection.setConnectTimeout(time);
         // set HTTPURLConnection read timeout
         connection.setReadTimeout(time);
         connection.setRequestMethod("GET");

         try {
         connection.connect();
         
         return this.readResponse();
         } finally {
         	try {
         		this.closeStreams();
         	} catch (final IOException e) {
         	}
         }
	}

	/**
	 * 读取响应信息
	 * @return
	 * @throws IOException 
	 */
	private String readResponse() throws IOException, CancelUtil.CancelException {
		// Any status other than 200 returns the literal "error" without reading the body.
		if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
			inputStream = new BufferedInputStream(connection.getInputStream());
			
            ByteArrayBuffer buffer = new ByteArrayBuffer(1024);
            int temp = 0;
            // Reads one byte at a time into a buffer that starts at 1024 bytes and grows as
            // needed, then decodes the whole body as UTF-8.
            while((temp = inputStream.read()) != -1){
                 buffer.append(temp);
            }                   
            
            // 获取服务器响应
            responseText = EncodingUtils.getString(buffer.toByteArray(), "UTF-8");
            this.closeStreams();
            return responseText;
		}
		this.closeStreams();
		return "error";
	}

	/**
	 * 构建查询串
	 * @return
	 */
	private String buildQuery(HashMap<String, String> params) {
		// HashMap order decides the parameter order. An entry that throws while encoding, such as
		// one with a null value, is left out. The one-argument URLEncoder.encode uses the platform
		// default encoding.
		final Iterator<String> iter = params.keySet().iterator();
		final StringBuffer query = new StringBuffer();
		while (iter.hasNext()) {
			try {
				final String name = iter.next();
					query.append(name + "=" + URLEncoder.encode(params.get(name)) + "&");
			} catch (final Exception e) {
			}
		}
		// Drops the trailing '&'. For {a=1, b=2}, "a=1&b=2&" becomes "a=1&b=2"; an empty map gives "".
		return query.toString().substring(0, Math.max(0, query.toString().length() - 1));
	}
	
	/**
	 * 关闭连接，释放资源
	 * @throws IOException 
	 */
	private void closeStreams() throws IOException {
		// Closes the input, then the output, then disconnects. The fields stay set, so a second
		// call closes the same objects again.
		if (this.inputStream != null) {
			this.inputStream.close();
		}
		if (outputStream != null) {
			outputStream.close();
		}
		if (connection != null) {
			connection.disconnect();
		}
	}

	/**
	 * 根据URL地址下载文件并将文件保存为filename
	 * @param url
	 * @param filename
	 * @return
	 * @throws MalformedURLException
	 * @throws IOException
	 */
	public boolean downloadFile(String url, String filename) throws MalformedURLException, IOException {
		FileOutputStream os = null;
		InputStream is = null;
    	try {
    		HttpURLConnection connection = (HttpURLConnection) new URL(backendUrl(url)).openConnection();
    		connection.setRequestMethod("GET");
    		connection.setDoInput(true);
    		connection.connect();
    		// Any non-200 status returns false without creating the file.
    		if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
    			
    			is = connection.getInputStream();
    			File file = new File(filename);
    			// createNewFile leaves an existing file in place, and FileOutputStream then
    			// truncates it, so an existing file is overwritten.
    			file.createNewFile();
    			os = new FileOutputStream(file);
    			final byte[] buffer = new byte[1024];
    			int len = 0;
    			while ((len = is.read(buffer)) != -1) {
    				os.write(buffer, 0, len);
    			}
    			os.flush();
    			return true;
    		} else {
    			return false;
    		}
    	} finally {
    		try {
    			if (os != null) {
    				os.close();
    			}
    			if (is != null) {
    				is.close();
    			}
    		} catch (final Exception e) {
    			e.printStackTrace();
    		}
    	}
    }
}
