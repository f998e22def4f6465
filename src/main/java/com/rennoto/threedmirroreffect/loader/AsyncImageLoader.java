/*
 * Downloads a URL to a local file on a pool of five worker threads and reports the outcome to a
 * LoadListener. loadImage submits the work, and downloadFile does a GET with a five-second connect
 * timeout and streams the body into the file. Success is posted through a Handler, while failures
 * are reported straight from the worker thread.
 */
package com.rennoto.threedmirroreffect.loader;

import android.content.Context;
import android.os.Handler;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageLoader {

    static String TAG = "AsyncImageLoader";
    static String CACHE_PREFIX = "cache_";
    //ForDownloading
    private ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * Created with no Looper argument, so it binds to the thread that constructs the loader, which
     * must have a Looper; onLoaded runs on that thread.
     */
    private final Handler handler = new Handler();


    public  void loadImage(Context context, final String url,final String filePath, final LoadListener listener) {
        executor.submit(new Runnable() {
            public void run() {
                try {

                    downloadFile(url,filePath);

                    handler.post(new Runnable() {
                        public void run() {
                            if(listener != null) {
                                listener.onLoaded(filePath);
                            }
                        }
                    });
                } catch (Exception e) {
                    // onError is called on the worker thread, not through the handler, so
                    // listeners must not touch views here.
                    if(listener != null) {
                        listener.onError(e);
                    }
                }
            }
        });
    }


    public void downloadFile(String urlString, String filePath) throws IOException{

        URL url = new URL(urlString);
        HttpURLConnection connection = (HttpURLConnection)url.openConnection();
        connection.setConnectTimeout(5000);
        connection.setRequestMethod("GET");
        connection.setDoInput(true);
        try{
            // Any status other than 200 OK is thrown as a RuntimeException whose message is the
            // numeric code.
            if(connection.getResponseCode()== HttpURLConnection.HTTP_OK){
                //获取内容长度
                int contentLength = connection.getContentLength();
                //输入流
                //文件
                try (InputStream  inputStream = connection.getInputStream();
                     FileOutputStream  outPutStream = new FileOutputStream(filePath)) {
                    //定义4096个字节大小的缓冲区
                    byte tmp[] = new byte[4*1024];
                    int  numread = 0;
                    while((numread = inputStream.read(tmp))!=-1){
                        outPutStream.write(tmp,0,numread);
                    }
                }
                //成功完成下载
            }else{ throw new RuntimeException(String.valueOf(connection.getResponseCode()));}
        }catch (Exception e) {
            // Every failure, including a non-200 status, is printed and rethrown, and the finally
            // block disconnects in all cases.
            e.printStackTrace();
            throw e;
        } finally {
            connection.disconnect();
        }

    }




    public static interface LoadListener {
        void onLoaded(String filePath);
        void onError(Exception e);
    }
}
