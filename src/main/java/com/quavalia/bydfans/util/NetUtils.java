/*
 * Network helpers that download a url to a file over HttpURLConnection, upload form fields and
 * files as a multipart POST with the Apache HTTP client, check for any connected network, and find
 * the device's first non-loopback IPv4 address. Failures come back as return values: false for a
 * download, "805" for an upload, and an empty string for the address.
 */
package com.quavalia.bydfans.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class NetUtils {

	/**
	 * 根据URL地址下载文件并将文件保存为filename
	 * @param serverUrl
	 * @param filename
	 */
public boolean downloadFile(String serverUrl, String filename) throws MalformedURLException, IOException {
		
	OutputStream outputStream = null;
    InputStream inputStream = null;
    HttpURLConnection connection = null;
    try {
            // Unlike HttpHelper.downloadFile, the url is used as given, with no backend rewrite.
            connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.connect();
            // A non-200 status leaves the try without writing anything and falls through to return
            // false.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
            	inputStream = connection.getInputStream();
                    final File file = new File(filename);
                    // createNewFile keeps an existing file, and FileOutputStream then truncates
                    // it, so the file is overwritten.
                    file.createNewFile();
                    outputStream = new FileOutputStream(file);
                    final byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = inputStream.read(buffer)) != -1) {
                    		outputStream.write(buffer, 0, len);
                    }
                    outputStream.flush();
                    return true;
            }
    }
    finally {
            // Each close sits in its own try, so a failure closing one stream does not skip the
            // other stream or the disconnect.
            try {
                    outputStream.close();
            } catch (final Exception e) {
                    e.printStackTrace();
            }
            try {
                    if (inputStream != null) {
                            inputStream.close();
                    }
            } catch (final Exception e) {
                    e.printStackTrace();
            }
            if (connection != null) {
                    connection.disconnect();
            }
    }
    
    return false;
}


	/**
	 * 以multipart方式上传参数及文件，失败时返回"805"
	 */
	 public static String upload(String requestUrl, HashMap<String, String> params,HashMap<String, File> files)
	    {
	        // A new client is made for each call.
	        HttpClient client = new DefaultHttpClient();  
	        HttpPost httpPost = new HttpPost(requestUrl);  
	       
	        MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);  
	        // String fields are added first as UTF-8 text parts, then files as file parts. HashMap
	        // order decides the part order, and empty maps add nothing.
	        if (params.size() > 0) {
	            Iterator<String> iterator = params.keySet().iterator();
	            while (iterator.hasNext()) {
	                String name = iterator.next();
	                String value = params.get(name);
	                try {
	                	multipartEntity.addPart(name, new StringBody(value,Charset.forName("UTF-8")));  
	                } catch (UnsupportedEncodingException e) {
	                	 // An encoding failure for any field abandons the upload before sending
	                	 // and returns "805".
	                	 return "805";
					}
	            }
	        }
	        if (files.size() > 0) {
	            Iterator<String> iterator = files.keySet().iterator();
	            while (iterator.hasNext()) {
	                String name = iterator.next();
	                File file = files.get(name);
	                multipartEntity.addPart(name, new FileBody(file)); 
	            }
	        }
	        httpPost.setEntity(multipartEntity);  
	        
	        try{ 
	           HttpResponse response = client.execute(httpPost);  
	           int stateCode = response.getStatusLine().getStatusCode();
	           LogUtil.debug("上传响应码======>"+stateCode);
	           // Any status other than 200 returns "805" without reading the body; a 200 returns
	           // the body decoded as UTF-8.
	           String result = "805";
	           if(stateCode == HttpURLConnection.HTTP_OK){
	        	   result = EntityUtils.toString(response.getEntity(),"utf-8");
	           }
	           return result;
	        } catch(Exception e) {  
	            e.printStackTrace();  
	            return "805";
	        } finally {             
	            try {  
	                // Runs on every path: consumeContent releases the entity's content and abort
	                // ends the request, and their own errors are only printed.
	                multipartEntity.consumeContent();  
	                httpPost.abort();
	            } catch (UnsupportedOperationException e) {  
	                e.printStackTrace();  
	            } catch (IOException e) {  
	                e.printStackTrace();  
	            }  
	        }   
	    }

	/**
	 * Same check as HttpHelper.isNetworkAvailable: true once any network is CONNECTED, false when
	 * the service or its list is null.
	 */
	public static boolean isNetworkAvailable (Context context) {
		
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
   * 获取设备本地IP
   * @return 第一个非回环的IPv4地址，获取不到时返回空串
   */
  public static String getLocalIp() {
      try {
          // Interfaces and their addresses are walked in enumeration order and the first match
          // wins. Loopback and IPv6 addresses are skipped, so the first IPv4 address of a later
          // interface can be returned.
          for (Enumeration<NetworkInterface> en = NetworkInterface .getNetworkInterfaces(); en.hasMoreElements();) {
              NetworkInterface intf = en.nextElement();
              for (Enumeration<InetAddress> enumIpAddr = intf .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                  InetAddress inetAddress = enumIpAddr.nextElement();
                  if (!inetAddress.isLoopbackAddress()&& inetAddress instanceof Inet4Address) {
                      return inetAddress.getHostAddress().toString();                      
                  }
              }
          }
      } catch (Exception e) {
      }
      // Reached when no address matched or when listing the interfaces threw; the error is
      // dropped.
      return "";
  }  
}
