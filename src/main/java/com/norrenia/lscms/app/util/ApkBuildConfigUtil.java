/*
 * Supplies build-dependent configuration values through the IapkBuildConfig interface: a root
 * column machine code, update keywords and a child web scheme. Each getter compares a fixed
 * build-type literal against known build names and returns the matching value.
 */
package com.norrenia.lscms.app.util;

import android.text.TextUtils;

import com.norrenia.core.common.business.IapkBuildConfig;

// 根据编译类型替换参数
public class ApkBuildConfigUtil implements IapkBuildConfig{

    
    /** apk 类型频道机器码 */
    @Override
    public String getApkRootColumnMachineCode() {
        // Starts empty so that a build type matching no branch yields the empty string.
        String rootColumnMachineCode="";
        // With the build-type literal as it stands, neither branch matches, so the empty initial
        // value is returned.
        if (TextUtils.equals("shimian", "yingjing")) {
            rootColumnMachineCode = "yingjingxianapp";   
        }else if (TextUtils.equals("shimian", "yaan")) {
            rootColumnMachineCode = "";  
       }
        return rootColumnMachineCode;
    }
    /** apk 关键词 */
    @Override
    public String getApkUpdateColumnKeywords() {
        // Same branch pattern as the machine code; an unmatched build type returns the empty
        // keywords.
        String keywords="";
        if (TextUtils.equals("shimian", "yingjing")) {
            keywords = "荥经apk";   
        }else if (TextUtils.equals("shimian", "yaan")) {
            keywords = "雅安apk"; 
        }
        return keywords;
    }
    @Override
    public String getChildApkWebScheme(){
// The scheme is the base web address for the matched build, or empty when none matches.
String webScheme="";
        
        if (TextUtils.equals("shimian", "yingjing")) {
            webScheme = "http://m.ds.station-one.example";   
        }else if (TextUtils.equals("shimian", "yaan")) {
            webScheme = "http://m.ds.station-two.example"; 
        }
        return webScheme;  
    }

}
