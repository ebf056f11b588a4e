/*
 * Builds the Spring context once for all tests. The first bean call drops and recreates the test
 * database from /schema.sql, makes a temp directory, and publishes the database URL and directory
 * paths as system properties before the XML context loads. Later calls reuse that context. execute
 * opens its own connection to the same database.
 */
package com.cyrirex.user;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Scanner;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The user center's Spring context, loaded once per test run as a caller loads it, on a fresh
 * database made from the schema.
 */
public final class UserCenterContext {

    private static final String SERVER_URL = "jdbc:mariadb://127.0.0.1:3306/";

    private static final String DATABASE = System.getProperty("test.database", "user_center_test");

    public static File uploadDir;

    private static ClassPathXmlApplicationContext context;

    /**
     * Synchronized so that parallel tests build only one context. If setup throws, context stays
     * null and the next call tries again.
     */
    public static synchronized <T> T bean(Class<T> type) {
        if (context == null) {
            try {
                createDatabase();
                File dir = Files.createTempDirectory("user-center").toFile();
                uploadDir = new File(dir, "upload");
                System.setProperty("db.url", SERVER_URL + DATABASE);
                System.setProperty("cdn.dir", new File(dir, "cdn").getPath());
                System.setProperty("upload.dir", uploadDir.getPath());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            context = new ClassPathXmlApplicationContext("user-center-context.xml");
        }
        return context.getBean(type);
    }

    /**
     * Runs an SQL statement on the test database, for setting up what no manager writes.
     */
    public static void execute(String sql) throws Exception {
        try (Connection connection = DriverManager.getConnection(SERVER_URL + DATABASE, "root", "");
             Statement statement = connection.createStatement()) {
            statement.execute(sql);
        }
    }

    private static void createDatabase() throws Exception {
        String schema;
        try (InputStream in = UserCenterContext.class.getResourceAsStream("/schema.sql");
             Scanner scanner = new Scanner(in, "UTF-8")) {
            // The "\A" delimiter makes next() return the whole file. Lines starting with "--" are
            // removed so that comments are not left inside statements.
            schema = scanner.useDelimiter("\\A").next().replaceAll("(?m)^--.*$", "");
        }
        try (Connection connection = DriverManager.getConnection(SERVER_URL, "root", "");
             Statement statement = connection.createStatement()) {
            // Dropping the database first gives each run an empty database.
            statement.execute("DROP DATABASE IF EXISTS " + DATABASE);
            statement.execute("CREATE DATABASE " + DATABASE + " CHARACTER SET utf8mb4");
            statement.execute("USE " + DATABASE);
            // Splitting on every ';' means the schema may use semicolons only to end statements.
            for (String sql : schema.split(";")) {
                if (!sql.trim().isEmpty()) {
                    statement.execute(sql);
                }
            }
        }
    }
}
