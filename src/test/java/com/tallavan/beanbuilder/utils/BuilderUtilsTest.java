/*
 * Drives BuilderUtils.create end to end against sys_user and checks the text of the generated
 * bean, mapper and mapper XML. Before each test, setUp resets the generators' private static
 * switches by reflection, so a switch flipped in one test does not carry into the next. Tests that
 * write a target file first pin which outputs are skipped when that file already exists.
 */
package com.tallavan.beanbuilder.utils;

import com.tallavan.beanbuilder.Builder;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import javax.tools.ToolProvider;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Runs the generators against the demo table sys_user. Under Maven's test run they write below
 * target/test-classes/src/main/..., which each test makes and removes.
 */
class BuilderUtilsTest {

    /**
     * Directory of the classpath root, taken from its URL path; every expected output path is
     * resolved under it.
     */
    private static final Path ROOT = Paths.get(Builder.class.getResource("/").getPath());
    private static final Path SRC = ROOT.resolve("src");
    private static final Path BEAN = SRC.resolve("main/java/com/tallavan/beanbuilder/bean/SysUser.java");
    private static final Path MAPPER = SRC.resolve("main/java/com/tallavan/beanbuilder/mapper/SysUserMapper.java");
    private static final Path XML = SRC.resolve("main/resources/mapper/SysUser.xml");

    @BeforeEach
    void setUp() throws Exception {
        // Makes only the folders up to com/tallavan/beanbuilder and main/resources, not the bean
        // or mapper folders themselves; this also ensures SRC exists, since Files.walk in tearDown
        // fails on a missing path.
        Files.createDirectories(BEAN.getParent().getParent());
        Files.createDirectories(XML.getParent().getParent());
        set(CreateBeanUtils.class, "LOMBOK", false);
        set(CreateBeanUtils.class, "HUMP", true);
        set(CreateBeanUtils.class, "MYBATIS_XML", true);
        set(CreateMybatisXmlUtils.class, "HUMP", true);
        set(CreateMybatisMapperUtils.class, "POSTFIX", "Mapper");
    }

    @AfterEach
    void tearDown() throws Exception {
        // Reverse path order lists each entry after everything beneath it, so files are deleted
        // before their folders, because File.delete fails on a non-empty folder; SRC itself goes
        // last.
        try (Stream<Path> paths = Files.walk(SRC)) {
            paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        }
    }

    /**
     * The field is static, hence the null target; setAccessible lets it reach private fields.
     */
    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @Test
    void beanHasCommentedFieldsAccessorsAndToString() throws Exception {
        // Needs the configured database to hold sys_user with the columns id, user_name, birthday,
        // created_at and balance.
        BuilderUtils.create("sys_user");
        String bean = Files.readString(BEAN);
        assertTrue(bean.startsWith("package com.tallavan.beanbuilder.bean;\n"));
        assertTrue(bean.contains("import java.util.Date;"));
        assertTrue(bean.contains("import java.time.LocalDateTime;"));
        assertTrue(bean.contains("import java.math.BigDecimal;"));
        assertFalse(bean.contains("import java.lang."));
        // The column comment becomes a tab-indented doc comment directly above its field.
        assertTrue(bean.contains("\t/**\n\t* login name\n\t*/\n\tprivate String userName;"));
        assertTrue(bean.contains("\t* account balance\n\t*/\n\tprivate BigDecimal balance;"));
        assertTrue(bean.contains("private Date birthday;"));
        assertTrue(bean.contains("private LocalDateTime createdAt;"));
        assertTrue(bean.indexOf("public Integer getId() {") > bean.lastIndexOf("private "));
        assertTrue(bean.contains("public void setCreatedAt(LocalDateTime createdAt) {\n\t\tthis.createdAt = createdAt;"));
        // toString wraps String fields in single quotes and prints the others bare, in column
        // order, so userName='x' but balance=1.5.
        assertTrue(bean.contains("\treturn \"SysUser{\" +\n\t\t\t\t\"id=\" + id +\n"
                + "\t\t\t\t\", userName='\" + userName + \"'\" +\n"
                + "\t\t\t\t\", birthday=\" + birthday +\n"
                + "\t\t\t\t\", createdAt=\" + createdAt +\n"
                + "\t\t\t\t\", balance=\" + balance +\n"
                + "\t\t\t\t\"}\";\n"));
        // Compiling into SRC/classes proves the bean is valid Java and leaves the class files
        // where tearDown deletes them; run returns 0 on success.
        Path classes = Files.createDirectories(SRC.resolve("classes"));
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "-d", classes.toString(), BEAN.toString()));
    }

    @Test
    void lombokBeanHasDataAndNoAccessors() throws Exception {
        set(CreateBeanUtils.class, "LOMBOK", true);
        BuilderUtils.create("sys_user");
        String bean = Files.readString(BEAN);
        // With LOMBOK on, @Data sits directly above the class line and replaces the generated
        // accessors and toString.
        assertTrue(bean.contains("import lombok.Data;\n\n@Data\npublic class SysUser{"));
        assertTrue(bean.contains("private LocalDateTime createdAt;"));
        assertFalse(bean.contains(" get"));
        assertFalse(bean.contains(" set"));
        assertFalse(bean.contains("toString"));
    }

    @Test
    void mapperAndXmlMatchBean() throws Exception {
        BuilderUtils.create("sys_user");
        String mapper = Files.readString(MAPPER);
        assertTrue(mapper.startsWith("package com.tallavan.beanbuilder.mapper;\n"));
        assertTrue(mapper.contains("@Repository\npublic class SysUserMapper{"));
        String xml = Files.readString(XML);
        assertTrue(xml.contains("<mapper namespace=\"com.tallavan.beanbuilder.mapper.SysUserMapper\" >"));
        assertTrue(xml.contains("<resultMap id=\"sysUser\" type=\"com.tallavan.beanbuilder.bean.SysUser\">"));
        // jdbcType repeats the SQL column type, while property follows the camel-case field name.
        assertTrue(xml.contains("<result column=\"id\" jdbcType=\"INT\" property=\"id\"/>"));
        assertTrue(xml.contains("<result column=\"user_name\" jdbcType=\"VARCHAR\" property=\"userName\"/>"));
        assertTrue(xml.contains("<result column=\"birthday\" jdbcType=\"DATE\" property=\"birthday\"/>"));
        assertTrue(xml.contains("<result column=\"created_at\" jdbcType=\"DATETIME\" property=\"createdAt\"/>"));
        assertTrue(xml.contains("<result column=\"balance\" jdbcType=\"DECIMAL\" property=\"balance\"/>"));
        // Splitting on the tag gives one more piece than there are tags, so this pins exactly five
        // result lines, one per column.
        assertEquals(5, xml.split("<result ").length - 1);
    }

    @Test
    void lineToHump() {
        assertEquals("sysUser", HumpUtils.lineToHump("sys_user"));
        assertEquals("createdAt", HumpUtils.lineToHump("created_at"));
        // Each underscore before a letter is dropped and the letter upper-cased, so a_b_c gives
        // aBC; a name without underscores comes back unchanged.
        assertEquals("aBC", HumpUtils.lineToHump("a_b_c"));
        assertEquals("id", HumpUtils.lineToHump("id"));
    }

    @Test
    void humpOffKeepsRawNames() throws Exception {
        set(CreateBeanUtils.class, "HUMP", false);
        set(CreateMybatisXmlUtils.class, "HUMP", false);
        BuilderUtils.create("sys_user");
        String bean = Files.readString(BEAN);
        // With HUMP off in both generators, the field, the accessor name and the XML property all
        // keep the underscore.
        assertTrue(bean.contains("private String user_name;"));
        assertTrue(bean.contains("public String getUser_name() {"));
        assertTrue(Files.readString(XML).contains("<result column=\"user_name\" jdbcType=\"VARCHAR\" property=\"user_name\"/>"));
    }

    @Test
    void emptyPostfixFallsBackToMapper() throws Exception {
        set(CreateMybatisMapperUtils.class, "POSTFIX", "");
        BuilderUtils.create("sys_user");
        assertTrue(Files.readString(MAPPER).contains("public class SysUserMapper{"));
        assertTrue(Files.readString(XML).contains("namespace=\"com.tallavan.beanbuilder.mapper.SysUserMapper\""));
    }

    @Test
    void emptyOrUnknownTableWritesNothing() throws Exception {
        BuilderUtils.create("");
        BuilderUtils.create("no_such_table");
        // Folders made in setUp remain, so only regular files are counted, and there must be none.
        try (Stream<Path> paths = Files.walk(SRC)) {
            assertEquals(0, paths.filter(Files::isRegularFile).count());
        }
    }

    @Test
    void existingBeanIsKeptAndStopsTheRun() throws Exception {
        Files.createDirectories(BEAN.getParent());
        // A pre-existing bean keeps its content, and neither the mapper nor the XML is written
        // afterwards.
        Files.writeString(BEAN, "kept");
        BuilderUtils.create("sys_user");
        assertEquals("kept", Files.readString(BEAN));
        assertFalse(Files.exists(MAPPER));
        assertFalse(Files.exists(XML));
    }

    @Test
    void existingXmlLeavesMapperUnwritten() throws Exception {
        Files.createDirectories(XML.getParent());
        // With the XML already present, the bean is still written but the mapper is not, and the
        // XML keeps its content.
        Files.writeString(XML, "kept");
        BuilderUtils.create("sys_user");
        assertTrue(Files.exists(BEAN));
        assertFalse(Files.exists(MAPPER));
        assertEquals("kept", Files.readString(XML));
    }

    @Test
    void existingMapperStopsBeforeXml() throws Exception {
        Files.createDirectories(MAPPER.getParent());
        // With the mapper already present, the bean is written, the mapper keeps its content and
        // the XML is not created.
        Files.writeString(MAPPER, "kept");
        BuilderUtils.create("sys_user");
        assertTrue(Files.exists(BEAN));
        assertEquals("kept", Files.readString(MAPPER));
        assertFalse(Files.exists(XML));
    }
}
