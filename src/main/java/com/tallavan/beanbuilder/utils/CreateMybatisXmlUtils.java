/*
 * Writes a MyBatis mapper XML for one table under src/main of the project root, holding one
 * resultMap that maps each column to a bean property. Before writing, it calls
 * CreateMybatisMapperUtils to create the matching mapper class, whose qualified name becomes the
 * XML namespace. It re-reads column metadata from DBBeanUtils rather than reusing the bean
 * generator's list.
 */
package com.tallavan.beanbuilder.utils;

import com.tallavan.beanbuilder.Builder;
import com.tallavan.beanbuilder.bean.DBBean;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import org.springframework.util.StringUtils;

public class CreateMybatisXmlUtils {

    private static String XML_PATH = PropertiesUtils.getPropValue("builder.mybatis.create.mxl.path");
    private static String BEAN_PACKAGE = PropertiesUtils.getPropValue("builder.create.bean.path");
    private static boolean HUMP = Boolean.valueOf(PropertiesUtils.getPropValue("builder.hump"));
    private static String CLASS_PATH = Builder.class.getResource("/").getPath().replace("target/classes/", "");


    protected static void create(String tableName) throws Exception {
        if (StringUtils.isEmpty(tableName)) {
            System.out.println("表名不能为空!");
            return;
        }
        String javaName = HumpUtils.lineToHump(tableName);
        javaName = javaName.substring(0, 1).toUpperCase() + javaName.substring(1);
        String replace = XML_PATH.replace(".", "/");
        // The path is relative to src/main, not src/main/java, so XML_PATH "resources.mapper" maps
        // to src/main/resources/mapper.
        String filePar = CLASS_PATH + "src/main/" + replace;
        File myPath = new File(filePar);
        if (!myPath.exists()) {
            myPath.mkdirs();
            System.out.println("创建文件夹路径为：" + filePar);
        }
        String filename = javaName + ".xml";
        File file = new File(filePar + "/" + filename);
        // An existing XML file stops the run before the mapper class is created, so neither file
        // is touched.
        if (file.exists() && file.isFile()) {
            System.out.println("error:" + replace + "/" + filename + "文件已存在,请检查后重新运行!");
            return;
        }
        // The mapper class is created before the XML writer is opened; if the mapper file already
        // exists its exception propagates and no XML is written.
        String mapperName = CreateMybatisMapperUtils.create(tableName);
        FileWriter fw = new FileWriter(filePar + "/" + filename, false);
        //拼接内容
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" +
                "<!DOCTYPE mapper\n" +
                "\t\tPUBLIC \"-//mybatis.org//DTD Mapper 3.0//EN\" \"http://mybatis.org/dtd/mybatis-3-mapper.dtd\"> \n" +
                "<mapper namespace=\"");
        sb.append(mapperName).append("\" >\n");
        // This is a fresh query, so field names are the raw column names even after the bean
        // generator has converted its own list.
        List<DBBean> dbBeanList = DBBeanUtils.getDBBeanList(tableName);
        // The resultMap id is the lineToHump form of the table name without capitalisation, while
        // type points at the generated bean class.
        StringBuilder mapFields = new StringBuilder("\t<resultMap id=\"" + HumpUtils.lineToHump(tableName) + "\" type=\"" + BEAN_PACKAGE + "." + javaName + "\">\n");
        dbBeanList.forEach(x -> {
            // The column attribute keeps the database name; only the property is converted, and
            // only when HUMP is on.
            String property = x.getField();
            if (HUMP) {
                property = HumpUtils.lineToHump(property);
            }
            //<result column="mcode" jdbcType="VARCHAR" property="mcode"/>
            mapFields.append("\t\t<result column=\"")
                    .append(x.getField())
                    .append("\" jdbcType=\"")
                    .append(x.getColumnType())
                    .append("\" property=\"")
                    .append(property)
                    .append("\"/>\n");
        });
        mapFields.append("\t</resultMap>");
        sb.append(mapFields.toString());
        sb.append("\n</mapper>");
        System.out.println(sb);
        fw.write(sb.toString());
        fw.close();
        System.out.println("生成成功!");
    }
}
