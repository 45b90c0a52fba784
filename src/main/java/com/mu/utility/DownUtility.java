/*
 * Fetches the whole body of an HTTP GET as bytes, for use by the splash and background loaders.
 */
package com.mu.utility;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownUtility {
    /**
     * 根据URL获取数据
     */

    public static byte[] getImage(String urlPath) throws Exception {
        //new一个URL对象
        URL url = new URL(urlPath);
        //打开链接
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        //超时响应时间为5秒
        conn.setConnectTimeout(5 * 1000);
        conn.setReadTimeout(5 * 1000);
        //设置请求方式为"GET"
        conn.setRequestMethod("GET");
        //获取返回码
        int code = conn.getResponseCode();
        // Only status 200 returns data; any other code throws, which the callers' catch blocks
        // treat as a failed attempt and may retry.
        if (code == 200) {
            //通过输入流获取图片数据
            InputStream inStream = conn.getInputStream();
            //得到图片的二进制数据，以二进制封装得到数据，具有通用性
            byte[] bt = FileUtils.read(inStream);
            inStream.close();
            MuDebug.Log("获取数据成功");
            return bt;
        } else
            throw new RuntimeException("请求url失败");
    }
}
