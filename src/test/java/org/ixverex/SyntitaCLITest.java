/*
 * Checks SyntitaCLI and SyntitaDeployCLI against a live database. Before each test, PrepareData's
 * three static maps are emptied, because they would otherwise carry entries from an earlier test
 * in the same JVM; then five v4_ tables are emptied and two syntagms are inserted. The tools must
 * find both syntagms in "il prend bien en compte le chat ." and write them into the TEI as a
 * syntagmesDefinis span group.
 */
package org.ixverex;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.weldarix.Tools;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs SyntitaCLI and SyntitaDeployCLI on the syntita database named by SYNTITA_URL,
 * SYNTITA_USER and SYNTITA_PASSWORD, with the tables of syntita.sql.
 */
public class SyntitaCLITest {

    private static final String TEI = "<TEI><ns2:annotations>\n</ns2:annotations></TEI>";

    /**
     * t2 to t5 hold prendre, bien, en, compte and t6, t7 hold le, chat, so "bien" stands between
     * the words of "prendre en compte".
     */
    private static final String[] TOKENS = {"il/PRO:PER", "prendre/VER:pres", "bien/ADV", "en/PRP",
            "compte/NOM", "le/DET:ART", "chat/NOM", "./SENT"};

    /**
     * Spans follow document order, not insertion order, and their targets include the word in the
     * gap. Corresp takes the second value of the syntagm's v4_formeEpureeFormeNormalisee row (100,
     * 200), not its v4_forme id (10, 20), and the token's VER:pres still matches the stored
     * VER:infi.
     */
    private static final String FOUND = "<TEI><ns2:annotations>\n\n<spanGrp type=\"syntagmesDefinis\">\n"
            + "\t\t\t<span target=\"#t2 #t3 #t4 #t5\" lemma=\"prendre en compte\" corresp=\"#syntita-200\"/>\n"
            + "\t\t\t<span target=\"#t6 #t7\" lemma=\"le chat\" corresp=\"#syntita-100\"/>\n"
            + "</spanGrp></ns2:annotations></TEI>";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void insertSyntagmes() throws Exception {
        PrepareData.fixedHashMap.clear();
        PrepareData.variousHashMap.clear();
        PrepareData.normaliseeInitialeMap.clear();
        try (Connection conn = DriverManager.getConnection(System.getenv("SYNTITA_URL"),
                System.getenv("SYNTITA_USER"), System.getenv("SYNTITA_PASSWORD"))) {
            for (String table : new String[]{"v4_forme", "v4_formeEpureeFormeNormalisee",
                    "v4_formeEpureeOrdre2016_TTC", "v4_formeEpureeNormalisee", "v4_formeEpuree"}) {
                conn.createStatement().executeUpdate("DELETE FROM " + table);
            }
            // "le chat", fixed, its words stored last one first
            insert(conn, "v4_forme", 10, 1);
            insert(conn, "v4_formeEpureeFormeNormalisee", 10, 100, 1);
            // Word rows are tied to the syntagm by the 100 given in the row above, not by its
            // v4_forme id 10.
            insert(conn, "v4_formeEpureeOrdre2016_TTC", 100, "chat", "chat", "NOM", 2);
            insert(conn, "v4_formeEpureeOrdre2016_TTC", 100, "le", "le", "DET:ART", 1);
            insert(conn, "v4_formeEpureeNormalisee", 100, 0);
            insert(conn, "v4_formeEpuree", 10, "le chat");
            // "prendre en compte", with one word that may stand between its words
            insert(conn, "v4_forme", 20, 1);
            insert(conn, "v4_formeEpureeFormeNormalisee", 20, 200, 2);
            insert(conn, "v4_formeEpureeOrdre2016_TTC", 200, "prendre", "prendre", "VER:infi", 1);
            insert(conn, "v4_formeEpureeOrdre2016_TTC", 200, "en", "en", "PRP", 2);
            insert(conn, "v4_formeEpureeOrdre2016_TTC", 200, "compte", "compte", "NOM", 3);
            insert(conn, "v4_formeEpureeNormalisee", 200, 3);
            insert(conn, "v4_formeEpuree", 20, "prendre en compte");
        }
    }

    /**
     * Builds one placeholder per value, so three values give "INSERT INTO t VALUES (?, ?, ?)". The
     * values fill the table's columns in order, so their count must match the table's column
     * count, and a call with no value makes repeat throw on -1.
     */
    private static void insert(Connection conn, String table, Object... values) throws Exception {
        PreparedStatement stmt = conn.prepareStatement("INSERT INTO " + table + " VALUES (?"
                + ", ?".repeat(values.length - 1) + ")");
        for (int i = 0; i < values.length; i++) {
            stmt.setObject(i + 1, values[i]);
        }
        stmt.executeUpdate();
    }

    @Test
    public void marksFixedAndVariousSyntagmes() throws Exception {
        File dir = folder.getRoot();
        Documents.write(new File(dir, "phase8/doc.json"), new File(dir, "phase9/doc.ser"), TOKENS);
        Documents.writeText(new File(dir, "phase12/doc.xml"), TEI);
        new File(dir, "phase13").mkdir();
        // The file is not created here; after the CLI runs, the loop below reads the libelle of
        // each syntagm back from it.
        File json = new File(dir, "syntita.json");

        // The options in either order
        for (String[] args : new String[][]{{"-d", dir.getPath(), "-json", json.getPath()},
                {"-json", json.getPath(), "-d", dir.getPath()}}) {
            // Deleting the output first makes the second run's assertion check a newly written
            // file.
            new File(dir, "phase13/doc.xml").delete();
            SyntitaCLI.main(args);
            assertEquals(FOUND, Tools.Read(new File(dir, "phase13/doc.xml").getPath()));
        }
        List<String> libelles = new ArrayList<>();
        for (JsonNode syntagme : new ObjectMapper().readTree(json)) {
            libelles.add(syntagme.get("libelle").asText());
        }
        // The JSON lists "le chat" first, unlike the TEI spans, which follow document order.
        assertEquals(List.of("le chat", "prendre en compte"), libelles);
    }

    @Test
    public void deployLeavesDocumentsWithoutSyntagmesUnchanged() throws Exception {
        File dir = folder.getRoot();
        // Each document has a file in the json, tk and tei folders under one base name, a or b,
        // and its output keeps that name.
        Documents.write(new File(dir, "json/a.json"), new File(dir, "tk/a.ser"), TOKENS);
        Documents.writeText(new File(dir, "tei/a.xml"), TEI);
        Documents.write(new File(dir, "json/b.json"), new File(dir, "tk/b.ser"), "le/DET:ART", "chien/NOM", "./SENT");
        Documents.writeText(new File(dir, "tei/b.xml"), TEI);

        SyntitaDeployCLI.main(new String[]{"-sy", new File(dir, "syntita.json").getPath(),
                "-json", new File(dir, "json").getPath(), "-tei", new File(dir, "tei").getPath(),
                "-tk", new File(dir, "tk").getPath(), "-out", new File(dir, "out").getPath()});

        assertEquals(FOUND, Tools.Read(new File(dir, "out/a.xml").getPath()));
        // "le chien" shares only "le" with a syntagm, so b.xml is written unchanged, with no empty
        // span group added.
        assertEquals(TEI, Tools.Read(new File(dir, "out/b.xml").getPath()));
    }
}
