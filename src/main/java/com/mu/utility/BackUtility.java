/*
 * Loads one background image on a worker thread, using a cached copy under the app's external
 * files directory when present and otherwise downloading it and writing it there. The static Back
 * object carries both the inputs (image name, local and server versions) and the results (bitmap
 * and DownState), so its fields and ServerUrl must be set before LoadBack runs. LoadBack builds
 * the paths and hands each load to LoadLocalFile or LoadServerFile, then finishes by calling the
 * callback if one was given.
 */
package com.mu.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.mu.update.ConfigInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 游戏背景图
 */
public class BackUtility {
    /**
     * Base for downloads; the request path becomes ServerUrl + "/Android/" + current language +
     * "/" + Image.
     */
    public static String ServerUrl;
    public static Back back = new Back();

    public static class Back {
        //最大下载次数
        public int MaxDownCount = 3;
        //文件名称
        public String Image;
        //最新版本号
        public String ServerVersion;
        //本地版本号
        public String LocalVersion;
        //包含图片的对象
        public Bitmap bitmap;
        //下载状态
        public SplashUtility.DownSplashState DownState;
    }

    /**
     * The callback is invoked from the worker thread inside finally, so it also fires when no
     * image is set or an exception escapes; callers that touch views must move back to the UI
     * thread themselves.
     */
    public static void LoadBack(final Context context, final BackUtility.BackCallback callback) {
        new Thread() {
            public void run() {
                try {
                    if (back != null && !back.Image.isEmpty() && back.Image.length() > 0) {
                        // Cache files are named version_image, e.g. ServerVersion "2" and Image
                        // "bg.jpg" give .../Back/2_bg.jpg, so a new server version never matches a
                        // file cached for an older one.
                        final String strLocalFold = context.getExternalFilesDir(ConfigInfo.Currlanguage).getAbsolutePath()+"/Back/";
                        //文件夹不存在创建
                        CreateBackFold(strLocalFold);
                        //文件最新版本号
                        if (back.LocalVersion.equals(back.ServerVersion)) {
                            //本地目录
                            String strLocalPath = strLocalFold + back.ServerVersion + "_" + back.Image;
                            //服务器源目录
                            String strServerPath = ServerUrl + "/Android/" + ConfigInfo.Currlanguage + "/" + back.Image;
                            File file = new File(strLocalPath);
                            if (!file.exists()) {
                                MuDebug.Log(strLocalPath + "本地数据不存在！");
                                LoadServerFile(back, strServerPath, strLocalPath);
                            } else {
                                LoadLocalFile(back, strLocalPath);
                            }
                        } else {
                            //本地目录
                            String strLocalOldFile = strLocalFold + back.LocalVersion + "_" + back.Image;
                            //删除上个版本的文件
                            File DelOldfile = new File(strLocalOldFile);
                            // When the versions differ, the file cached under the old LocalVersion
                            // is removed before the file for ServerVersion is looked up or
                            // fetched; the rest of this branch matches the equal-version branch.
                            if (DelOldfile.exists()) {
                                MuDebug.Log(strLocalOldFile + "删除上个版本的数据！");
                                DelOldfile.delete(); //删除文件
                            }
                            //本地目录
                            String strLocalPath = strLocalFold + back.ServerVersion + "_" + back.Image;
                            //服务器源目录
                            String strServerPath = ServerUrl + "/Android/" + ConfigInfo.Currlanguage + "/" + back.Image;
                            //判断目录地址
                            File file = new File(strLocalPath);
                            if (!file.exists()) {
                                MuDebug.Log(strLocalPath + "本地数据不存在！");
                                LoadServerFile(back, strServerPath, strLocalPath);
                            } else {
                                LoadLocalFile(back, strLocalPath);
                            }
                        }
                    }
                } catch (Exception ex) {
                    Log.e("异常", ex.toString());
                } finally {
                    if (callback != null) {
                        Log.e("callback.OnBack", "OnBack回调");
                        callback.OnBack();
                    }
                }
            }
        }.start();
    }

    //创建文件夹目录
    public static void CreateBackFold(String path) {
        File fold = new File(path);
        if (!fold.exists()) {
            if (fold.mkdirs()) {
                MuDebug.Log(path + "本地文件夹创建成功!");
            } else {
                MuDebug.Log(path + "本地文件夹创建失败!");
            }
        }
    }

    //加载服务器文件
    public static void LoadServerFile(Back back, String strServerPath, String strLocalPath) {
        try {
            Log.e("开始加载服务器资源", strServerPath);
            back.DownState = SplashUtility.DownSplashState.Downing;
            // 获取图片,并且保存为Bitmap
            byte[] bt = DownUtility.getImage(strServerPath);
            // The bitmap is decoded before the bytes are saved, so it is already set if the file
            // write below fails, and that failed write still counts as a failed attempt and
            // triggers a fresh download.
            back.bitmap = BitmapFactory.decodeByteArray(bt, 0, bt.length);
            // 保存到本地
            File file = new File(strLocalPath);
            if (!file.exists()) file.createNewFile();
            FileOutputStream outStr = new FileOutputStream(file); //放入文件中
            outStr.write(bt); //写入数据
            outStr.flush(); //刷新数据
            outStr.close();
            back.DownState = SplashUtility.DownSplashState.Success;
        } catch (Exception ex) {
            MuDebug.Log("获取" + strServerPath + "数据失败!");
            back.DownState = SplashUtility.DownSplashState.Fail;
            // MaxDownCount lives on the shared Back object and is never reset here, so it bounds
            // attempts across all loads: starting at 3, a persistent failure gives 1 + 3 = 4
            // attempts. Fail is set before retrying, so DownState ends as whatever the last
            // attempt set.
            if (back.MaxDownCount > 0) {
                back.MaxDownCount--;
                LoadServerFile(back, strServerPath, strLocalPath);
            }
            ex.printStackTrace();
        }
    }

    //加载本地文件
    public static void LoadLocalFile(Back back, String strLocalPath) {
        try {
            Log.e("开始加载本地资源", strLocalPath);
            back.DownState = SplashUtility.DownSplashState.Downing;
            FileInputStream inStream = new FileInputStream(strLocalPath);
            //文件转byte
            byte[] bf = FileUtils.read(inStream);
            //转bitmap
            back.bitmap = BitmapFactory.decodeByteArray(bf, 0, bf.length);
            inStream.close();
            back.DownState = SplashUtility.DownSplashState.Success;
        } catch (Exception ex) {
            MuDebug.Log("获取" + strLocalPath + "数据失败!");
            back.DownState = SplashUtility.DownSplashState.Fail;
            if (back.MaxDownCount > 0) {
                back.MaxDownCount--;
                // A local retry reads the same file again; it does not fall back to downloading
                // from the server.
                LoadLocalFile(back, strLocalPath);
            }
            ex.printStackTrace();
        }
    }

    public interface BackCallback {
        public void OnBack();
    }
}
