/*
 * Entry point that passes one fixed table name to BuilderUtils.create, which writes the generated
 * files into this project's source tree.
 */
package com.tallavan.beanbuilder;

import com.tallavan.beanbuilder.utils.BuilderUtils;

public class Builder {

    public static void main(String[] args) throws Exception{
                /* *
                * 请在此通过输入需要生成表Bean文件的表名，执行Builder类下main方法时，
                * 将会在指定路径生成对应的.java，开启builder.mybatis.xml时还会生成相应的mapper与mapper.xml文件
                * */
        BuilderUtils.create("sys_user");
    }
}
