/*
 * Holds one syntagm read from the database: its label, file id, form id and the words that make it
 * up. CreateSyntita runs one query sorted by formeFormeNormaliseeId and groups consecutive rows
 * with the same value into one Syntagme. It then writes the whole list as JSON and returns it. The
 * copy constructors and Clone copy words field by field, so each Syntagme owns its own word list.
 */
package org.ixverex;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The syntagm class summarises all the SQL's data
 */
class Syntagme {

    /**
     * Name of the word
     */
    private String libelle;

    /**
     * identifier of the syntagm file
     */
    private int fichierId;

    /**
     * identifier of the form
     */
    int formeId;

    /**
     * List of words inside the syntagm
     */
    List<Word> words;


    /**
     * Jackson uses this constructor when reading the JSON; the given word list is stored as is,
     * not copied.
     */
    @JsonCreator
    Syntagme(@JsonProperty("libelle") String libelle, @JsonProperty("fichierId") int fichierId,
             @JsonProperty("formeId") int formeId, @JsonProperty("words") List<Word> words) {
        this.libelle = libelle;
        this.fichierId = fichierId;
        this.formeId = formeId;
        this.words = words;
    }

    /**
     * Constructeur vide
     */
    Syntagme() {

    }

    /**
     * Builds a fresh list of Word copies, so sorting or clearing one syntagm's words leaves the
     * other's untouched; other.words must not be null.
     */
    public Syntagme(Syntagme other) {
        this.libelle = other.libelle;
        this.fichierId = other.fichierId;
        this.formeId = other.formeId;

        this.words = new ArrayList<>();
        for (Word word : other.words) {
            words.add(new Word(word));
        }
    }

    /**
     * CreateSyntita needs this copy because it clears and reuses its words buffer after each
     * syntagm is stored.
     */
    static List<Word> Clone(List<Word> list) {

        List<Word> clone = new ArrayList<>(list.size());

        for (Syntagme.Word item : list) {
            clone.add(new Syntagme.Word(item));
        }

        return clone;
    }

    /**
     * Groups result rows into syntagms by formeFormeNormaliseeId, writes them as JSON to
     * pathOfJson and returns them. Any exception is thrown on as a RuntimeException.
     */
    public static List<Syntagme> CreateSyntita(String pathOfJson) {

        // Database URL, from the SYNTITA_URL environment variable
        final String DB_URL = System.getenv().getOrDefault("SYNTITA_URL", "jdbc:mysql://db.example/apps.syntita");

        //  Database credentials, from SYNTITA_USER and SYNTITA_PASSWORD
        final String USER = System.getenv().getOrDefault("SYNTITA_USER", "<db-user>");
        final String PASS = System.getenv().getOrDefault("SYNTITA_PASSWORD", "<db-password>");
        int fichierId = 0;
        // -1 means no row has been read yet, so the first row opens a group without storing
        // anything.
        int formeFormeNormaliseeId = -1;
        String libelle = "";
        int formeId = 0;
        List<Syntagme> syntagmes = new ArrayList<>();
        // Collects the words of the group being built; it is cleared after each syntagm is stored.
        List<Word> words = new ArrayList<>();

        Connection conn = null;
        Statement stmt = null;
        try {
            //Register JDBC driver
            Class.forName("com.mysql.jdbc.Driver");

            //Open a connection
            System.out.println("Connecting to database...");
            conn = DriverManager.getConnection(DB_URL, USER, PASS);

            //Execute a query
            System.out.println("Creating statement...");
            stmt = conn.createStatement();
            String sql;
            // Sorting by formeFormeNormaliseeId puts all rows of one syntagm next to each other,
            // which the grouping loop needs; the order within a group is not fixed, so
            // PrepareHashMap later sorts words by ordreMotDansForme.
            sql = "SELECT f.fichierId, fe_2016.formeId, fe.formeNormaliseeId, fe_2016.formeInitiale," +
                    " fe_2016.formeTreeTagger, fe_2016.categorieTreeTagger, fe_n.largeurContexte, fe_2016.ordreMotDansForme," +
                    " fe_v4.libelle, fe.formeFormeNormaliseeId" +
                    " FROM v4_forme AS f" +
                    " JOIN v4_formeEpureeFormeNormalisee AS fe" +
                    " ON f.id = fe.FormeId" +
                    " JOIN v4_formeEpureeOrdre2016_TTC AS fe_2016" +
                    " ON fe.formeNormaliseeId = fe_2016.formeId" +
                    " JOIN v4_formeEpureeNormalisee AS fe_n" +
                    " ON fe_n.formeNormaliseeId = fe.formeNormaliseeId" +
                    " JOIN v4_formeEpuree AS fe_v4" +
                    " ON f.id = fe_v4.id" +
                    " ORDER BY `fe`.`formeFormeNormaliseeId` ASC";
            ResultSet rs = stmt.executeQuery(sql);

            //Extract data from result set
            while (rs.next()) {

                // A change of id closes the previous group: ids 5, 5, 7 store the two rows of 5 as
                // one syntagm when the 7 row arrives.
                if (formeFormeNormaliseeId != -1) {
                    if (rs.getInt("fe.formeFormeNormaliseeId") != formeFormeNormaliseeId) {

                        // libelle, fichierId and formeId still hold the previous row's values
                        // here, so the stored syntagm takes them from its group's last row.
                        syntagmes.add(new Syntagme(libelle, fichierId, formeId, Clone(words)));
                        words.clear();
                    }
                }
                formeFormeNormaliseeId = rs.getInt("fe.formeFormeNormaliseeId");
                libelle = rs.getString("fe_v4.libelle");
                fichierId = rs.getInt("f.fichierId");
                formeId = rs.getInt("fe_2016.formeId");
                String formeInitiale = rs.getString("fe_2016.formeInitiale");
                String formeTreeTagger = rs.getString("fe_2016.formeTreeTagger");
                int largeurContexte = rs.getInt("fe_n.largeurContexte");
                int ordreMotDansForme = rs.getInt("fe_2016.ordreMotDansForme");


                // Each word gets a new random UUID, so two runs write different uuid values.
                words.add(new Word(formeInitiale, formeTreeTagger, largeurContexte, ordreMotDansForme, UUID.randomUUID().toString()));
            }

            //Store the last syntagm
            if (formeFormeNormaliseeId != -1) {
                // The last group has no next row to close it, so it is stored here; an empty
                // result leaves the list empty.
                syntagmes.add(new Syntagme(libelle, fichierId, formeId, Clone(words)));
            }

            File file = new File(pathOfJson);
            ObjectMapper mapper = new ObjectMapper();
            // Field visibility ANY lets Jackson write the private and package-private fields
            // without getters.
            mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);

            mapper.writerWithDefaultPrettyPrinter().writeValue(file, syntagmes);
            //Clean-up environment
            rs.close();
            stmt.close();
            conn.close();
        } catch (Exception e) {
            //Handle errors
            throw new RuntimeException(e);
        } finally {
            //Finally block used to close resources
            try {
                // On success the statement and connection are already closed, and closing a closed
                // JDBC object has no effect.
                if (stmt != null)
                    stmt.close();
            } catch (SQLException ignored) {
            }// nothing we can do
            try {
                if (conn != null)
                    conn.close();
            } catch (SQLException se) {
                se.printStackTrace();
            }
        }
        return syntagmes;
    }

    /**
     * PrepareHashMap joins formeTreeTagger values into lookup keys and formeInitiale values into
     * the normalised text, and treats largeurContexte 3 as marking a syntagm with a variable word.
     */
    public static class Word {

        /**
         * Form of the word (not modified by treetagger)
         */
        final String formeInitiale;

        /**
         * Modfied form by treetagger
         */
        final String formeTreeTagger;

        /**
         * Context width of the word
         */
        final int largeurContexte;

        /**
         * Order of word
         */
        final int ordreMotDansForme;

        /**
         * Id of word
         */
        final String uuid;

        /**
         * Two JSON names differ from the field names: Contiguite feeds largeurContexte and
         * motForme feeds ordreMotDansForme.
         */
        public Word(@JsonProperty("formeInitiale") String formeInitiale, @JsonProperty("formeTreeTagger") String formeTreeTagger,
                    @JsonProperty("Contiguite") int largeurContexte, @JsonProperty("motForme") int ordreMotDansForme,
                    @JsonProperty("uuid") String uuid) {
            this.formeInitiale = formeInitiale;
            this.formeTreeTagger = formeTreeTagger;
            this.largeurContexte = largeurContexte;
            this.ordreMotDansForme = ordreMotDansForme;
            this.uuid = uuid;
        }

        /**
         * Copies every field; String values are shared between the two words.
         */
        public Word(Word other) {

            this.formeInitiale = other.formeInitiale;
            this.formeTreeTagger = other.formeTreeTagger;
            this.largeurContexte = other.largeurContexte;
            this.ordreMotDansForme = other.ordreMotDansForme;
            this.uuid = other.uuid;

        }
    }
}
