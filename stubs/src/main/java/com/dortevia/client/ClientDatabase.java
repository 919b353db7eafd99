// Stand-in for the Dortevia client's database: MariaDB on 127.0.0.1:3306 (root, no password), database from env
// DORTEVIA_DB (default "dortevia"), created from dortevia/schema.sql and dortevia/sample.sql when missing.
package com.dortevia.client;

import com.dortevia.fbo.impl.dataexport.QueryRow;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ClientDatabase {
    private static final String SERVER = "jdbc:mariadb://127.0.0.1:3306/";
    private static volatile boolean ready;

    private ClientDatabase() {
    }

    public static String name() {
        String name = System.getenv("DORTEVIA_DB");
        return name == null || name.isBlank() ? "dortevia" : name;
    }

    /** A new connection to the client database, created (with the sample data) first if it is missing. */
    public static Connection connect() throws SQLException {
        if (!ready) {
            create(false);
        }
        return DriverManager.getConnection(SERVER + name(), "root", "");
    }

    /** Drops the client database and loads schema and sample data again. */
    public static void reset() {
        try {
            create(true);
        } catch (SQLException e) {
            throw new IllegalStateException("Could not reset database " + name(), e);
        }
    }

    private static synchronized void create(boolean drop) throws SQLException {
        if (ready && !drop) {
            return;
        }
        try (Connection connection = DriverManager.getConnection(SERVER + "?allowMultiQueries=true", "root", "");
             Statement statement = connection.createStatement()) {
            String db = "`" + name() + "`";
            if (drop) {
                statement.execute("DROP DATABASE IF EXISTS " + db);
            }
            boolean exists;
            try (ResultSet rs = statement.executeQuery("SELECT 1 FROM information_schema.schemata WHERE schema_name = '" + name() + "'")) {
                exists = rs.next();
            }
            if (!exists) {
                statement.execute("CREATE DATABASE " + db + " CHARACTER SET utf8mb4");
                statement.execute("USE " + db);
                statement.execute(resource("schema.sql"));
                statement.execute(resource("sample.sql"));
            }
        }
        ready = true;
    }

    private static String resource(String file) throws SQLException {
        try (InputStream in = ClientDatabase.class.getResourceAsStream("/dortevia/" + file)) {
            if (in == null) {
                throw new SQLException("Missing resource /dortevia/" + file);
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new SQLException(e);
        }
    }

    /** Runs a select; with parameters as a prepared statement ({@code ?} placeholders), else sent as it is. */
    public static List<QueryRow> query(String sql, Object... params) throws SQLException {
        try (Connection connection = connect()) {
            return query(connection, sql, params);
        }
    }

    public static List<QueryRow> query(Connection connection, String sql, Object... params) throws SQLException {
        try (Statement statement = params.length == 0 ? connection.createStatement() : prepare(connection, sql, params);
             ResultSet rs = params.length == 0 ? statement.executeQuery(sql) : ((PreparedStatement) statement).executeQuery()) {
            ResultSetMetaData meta = rs.getMetaData();
            List<QueryRow> rows = new ArrayList<>();
            while (rs.next()) {
                Map<String, Object> values = new LinkedHashMap<>();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    values.put(meta.getColumnLabel(i), rs.getObject(i));
                }
                rows.add(new QueryRow(values));
            }
            return rows;
        }
    }

    /** Runs an insert, update or delete with {@code ?} parameters; returns the number of rows changed. */
    public static int update(String sql, Object... params) throws SQLException {
        try (Connection connection = connect()) {
            return update(connection, sql, params);
        }
    }

    public static int update(Connection connection, String sql, Object... params) throws SQLException {
        try (PreparedStatement statement = prepare(connection, sql, params)) {
            return statement.executeUpdate();
        }
    }

    private static PreparedStatement prepare(Connection connection, String sql, Object... params) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            statement.setObject(i + 1, params[i]);
        }
        return statement;
    }
}
