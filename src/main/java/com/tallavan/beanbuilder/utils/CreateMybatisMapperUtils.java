/*
 * Writes an empty @Repository class named after the table into the configured mapper package under
 * src/main/java. It returns that class's fully qualified name so CreateMybatisXmlUtils can use it
 * as the XML namespace. Unlike the bean generator, it throws an exception on an empty table name
 * or an existing file instead of printing and returning.
 */
package com.tallavan.beanbuilder.utils;

import com.tallavan.beanbuilder.Builder;

import java.io.File;
import java.io.FileWriter;

import org.springframework.util.StringUtils;

public class CreateMybatisMapperUtils {

    private static String MAPPER_PACKAGE = PropertiesUtils.getPropValue("builder.mybatis.mapper.path");
    /**
     * When this property is empty or missing, "Mapper" is used as the class-name suffix.
     */
    private static String POSTFIX = PropertiesUtils.getPropValue("builder.mybatis.mapper.postfix");
    private static String CLASS_PATH = Builder.class.getResource("/").getPath().replace("target/classes/", "");


    protected static String create(String tableName) throws Exception {
        if (StringUtils.isEmpty(tableName)) {
            throw new Exception("类名不能为空!");
        }
        String javaName = HumpUtils.lineToHump(tableName);
        javaName = javaName.substring(0, 1).toUpperCase() + javaName.substring(1);
        String replace = MAPPER_PACKAGE.replace(".", "/");
        String filePar = CLASS_PATH + "src/main/java/" + replace;
        File myPath = new File(filePar);
        if (!myPath.exists()) {
            myPath.mkdirs();
            System.out.println("创建文件夹路径为：" + filePar);
        }
        // With table class "SysUser" and no postfix the file is "SysUserMapper.java".
        String filename = javaName + (StringUtils.isEmpty(POSTFIX) ? "Mapper" : POSTFIX) + ".java";
        File file = new File(filePar + "/" + filename);
        if (file.exists() && file.isFile()) {
            throw new Exception("error:" + replace + "/" + filename + "文件已存在,请检查后重新运行!");
        }
        // The file is opened only after the existence check, so an existing mapper is left
        // untouched.
        FileWriter fw = new FileWriter(filePar + "/" + filename, false);
        //拼接内容
        StringBuilder sb = new StringBuilder("package ");
        sb.append(MAPPER_PACKAGE).append(";\n");
        sb.append("\nimport org.springframework.stereotype.Repository;\n\n@Repository\npublic class ").append(javaName + (StringUtils.isEmpty(POSTFIX) ? "Mapper" : POSTFIX)).append("{\n");
        sb.append("\n}");
        System.out.println(sb.toString());
        fw.write(sb.toString());
        fw.close();
        // E.g. package "com.example.mapper" and class "SysUserMapper" give
        // "com.example.mapper.SysUserMapper".
        return MAPPER_PACKAGE+"."+javaName+(StringUtils.isEmpty(POSTFIX) ? "Mapper" : POSTFIX);

    }
}
