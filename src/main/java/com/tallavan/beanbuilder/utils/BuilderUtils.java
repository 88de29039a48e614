/*
 * Public entry that forwards a table name to the protected CreateBeanUtils.create.
 */
package com.tallavan.beanbuilder.utils;

/**
 * @Description: 使用该类注入的表信息动态生成bean文件
 **/
public class BuilderUtils {

    public static void create(String tableName){
        CreateBeanUtils.create(tableName);
    }

}
