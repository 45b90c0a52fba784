package com.mu.data;

/**
 * @Desc: 新版本的信息
 */
public class APKVersionBase
{
    /**
     * Plain holder; each field keeps its Java default until assigned.
     */
    public String newVersion;      //新版本号
    public String newApk;          //新APK地址
    public String resUrl;          //本资源地址
    public int packageCount;       //解析增量包的个数
    public boolean canForceUpdate; //是否迫使更新
}
