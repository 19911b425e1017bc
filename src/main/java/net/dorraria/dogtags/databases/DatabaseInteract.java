/*
 * Keeps a single counter as the 'lastIndex' row of table main in the SQLite file DogTags.db in the
 * plugin's data folder. Each method opens its own connection. getIndex and incrementIndex first
 * call tableExists; when it reports no table, they call createDefaultTable, which creates it and
 * inserts the row at 0 through addDefaultValue, then call themselves again. Errors go to the
 * console and standard output and yield -1, or false from tableExists. On a fresh file, getIndex
 * creates the table and returns 0, and a later incrementIndex makes it 1.
 */
package net.dorraria.dogtags.databases;

import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import net.dorraria.dogtags.DogTags;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;

public class DatabaseInteract {

    /**
     * Computed at class load from the plugin's static instance, so this class must first be used
     * after the plugin is enabled.
     */
    private static final String DBPATH = DogTags.dogTags.getDataFolder().getAbsolutePath() + File.separator + "DogTags.db";
    private static final ConsoleCommandSender console = Bukkit.getConsoleSender();

    public static int incrementIndex() {
        System.out.println(DBPATH);
        System.out.println(tableExists("main"));
        if (tableExists("main")) {
            try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + DBPATH);
                    Statement stmt = c.createStatement()) {
                // Returns the number of rows changed, 1 when the row exists, not the new counter;
                // the value itself is read with getIndex.
                return stmt.executeUpdate("UPDATE main SET currentIndex = currentIndex + 1 WHERE indexName = 'lastIndex'");

            } catch (SQLException e) {
                console.sendMessage(ChatColor.RED + "Database Exception in incrementIndex");
                System.out.println(e.getMessage());
                for(StackTraceElement s : e.getStackTrace())
                    System.out.println(s);
                return -1;
            }
        }
        else {
            // Creates the table with its row at 0 and retries; -1 when the table cannot be created.
            return createDefaultTable() == -1 ? -1 : incrementIndex();
        }
    }

    public static int getIndex() {
        if (tableExists("main")) {
            try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + DBPATH);
                    Statement stmt = c.createStatement()) {
                ResultSet rs = stmt.executeQuery("SELECT currentIndex FROM main WHERE indexName = 'lastIndex'");
                // Stays -1 when no row matches, the same value returned on a database error.
                int currentIndex = -1;
                // indexName is the primary key, so the loop body runs at most once and closes the
                // result set after reading.
                while (rs.next()) {
                    try {
                        currentIndex = rs.getInt("currentIndex");
                    } finally {
                        rs.close();
                        c.close();
                    }
                }
                return currentIndex;
            } catch (SQLException e) {
                console.sendMessage(ChatColor.RED + "Database Exception in getIndex");
                System.out.println(e.getMessage());
                for(StackTraceElement s : e.getStackTrace())
                    System.out.println(s);
                return -1;
            }
        }
        else {
            // Same create-then-retry path as incrementIndex, with the same -1 if creation fails.
            return createDefaultTable() == -1 ? -1 : getIndex();
        }
    }

    public static boolean tableExists(String tableName) {
        try {
            Connection c = DriverManager.getConnection("jdbc:sqlite:" + DBPATH);
            DatabaseMetaData metaData = c.getMetaData();
            String[] types = {"TABLE"};
            // Lists every table and checks the name in Java with an exact, case-sensitive match.
            ResultSet rs = metaData.getTables(null, null, "%", types);
            ArrayList<String> tables = new ArrayList<>();
            while (rs.next()) {
                tables.add(rs.getString("TABLE_NAME"));
            }
            try {
                return tables.contains(tableName);
            }  finally {
                rs.close();
                c.close();
            }
        } catch (SQLException e) {
            console.sendMessage(ChatColor.RED + "Database Exception in tableExists");
            System.out.println(e.getMessage());
            for(StackTraceElement s : e.getStackTrace())
                System.out.println(s);
            // An error reads as "no table", which leads callers to try creating it.
            return false;
        }
    }

    public static int createDefaultTable() {
        try {
            Connection c = DriverManager.getConnection("jdbc:sqlite:" + DBPATH);
            Statement stmt = c.createStatement();
            // A CREATE TABLE statement reports 0 rows, so success returns 0, and only -1 signals
            // failure to the callers' check.
            int result = stmt.executeUpdate("CREATE TABLE main (indexName VARCHAR(64) PRIMARY KEY, currentIndex INTEGER)");
            // The row is inserted at 0 on a separate connection, and its result is not used here.
            addDefaultValue(0);
            stmt.close();
            c.close();
            return result;
        } catch (SQLException e) {
            console.sendMessage(ChatColor.RED + "Database Exception in createDefaultTable");
            System.out.println(e.getMessage());
            for(StackTraceElement s : e.getStackTrace())
                System.out.println(s);
            return -1;
        }
    }

    public static int addDefaultValue(int value) {
        try {
            Connection c = DriverManager.getConnection("jdbc:sqlite:" + DBPATH);
            Statement stmt = c.createStatement();
            // A second call fails on the primary key because 'lastIndex' already exists, and
            // returns -1.
            int result = stmt.executeUpdate("INSERT INTO main VALUES ('lastIndex', " + value + ")");
            stmt.close();
            c.close();
            return result;
        } catch (SQLException e) {
            console.sendMessage(ChatColor.RED + "Database Exception in createDefaultTable");
            System.out.println(e.getMessage());
            for(StackTraceElement s : e.getStackTrace())
                System.out.println(s);
            return -1;
        }
    }

}
