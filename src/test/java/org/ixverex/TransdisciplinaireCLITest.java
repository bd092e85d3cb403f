/*
 * Checks that TransdisciplinaireCLI and TransdisciplinaireDeployCLI find the entries of a JSON
 * lexicon in a tokenised document and write them into the TEI as a lexiquesTransdisciplinaires
 * span group. Before each test the PrepareData static maps are emptied and a fresh lexicon file is
 * written. The folder tool reads phase8, phase9 and phase14 and writes phase15, while the deploy
 * tool takes each folder as a named option.
 */
package org.ixverex;

import static org.junit.Assert.assertEquals;

import com.weldarix.Tools;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TransdisciplinaireCLITest {

    /**
     * The text's "mise" carries only the lemma mettre, so an entry matches through each word's
     * formeTreeTagger, not its formeInitiale; formeId becomes the number in the corresp link.
     */
    private static final String LEXICON = "[{\"libelle\":\"mise en œuvre\",\"fichierId\":1,\"formeId\":7,\"words\":["
            + "{\"formeInitiale\":\"mise\",\"formeTreeTagger\":\"mettre\",\"Contiguite\":0,\"motForme\":1,\"uuid\":\"a\"},"
            + "{\"formeInitiale\":\"en\",\"formeTreeTagger\":\"en\",\"Contiguite\":0,\"motForme\":2,\"uuid\":\"b\"},"
            + "{\"formeInitiale\":\"œuvre\",\"formeTreeTagger\":\"œuvre\",\"Contiguite\":0,\"motForme\":3,\"uuid\":\"c\"}]},"
            + "{\"libelle\":\"point de vue\",\"fichierId\":1,\"formeId\":9,\"words\":["
            + "{\"formeInitiale\":\"point\",\"formeTreeTagger\":\"point\",\"Contiguite\":0,\"motForme\":1,\"uuid\":\"d\"},"
            + "{\"formeInitiale\":\"de\",\"formeTreeTagger\":\"de\",\"Contiguite\":0,\"motForme\":2,\"uuid\":\"e\"},"
            + "{\"formeInitiale\":\"vue\",\"formeTreeTagger\":\"vue\",\"Contiguite\":0,\"motForme\":3,\"uuid\":\"f\"}]}]";

    private static final String TEI = "<TEI><ns2:annotations>\n</ns2:annotations></TEI>";

    // "la mise en œuvre du point de vue."
    private static final String[] TOKENS = {"le/DET:ART", "mettre/VER:pper", "en/PRP", "œuvre/NOM",
            "de/PRP", "le/DET:ART", "point/NOM", "de/PRP", "vue/NOM", "./SENT"};

    /**
     * The lemma attribute is the entry's libelle, "mise en œuvre", not the token lemmas, and the
     * first "de" at t5 is not taken into "point de vue".
     */
    private static final String FOUND = "<TEI><ns2:annotations>\n\n<spanGrp type=\"lexiquesTransdisciplinaires\">\n"
            + "\t\t\t<span target=\"#t2 #t3 #t4\" lemma=\"mise en œuvre\" corresp=\"#transdisc-7\"/>\n"
            + "\t\t\t<span target=\"#t7 #t8 #t9\" lemma=\"point de vue\" corresp=\"#transdisc-9\"/>\n"
            + "</spanGrp></ns2:annotations></TEI>";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File lexicon;

    @Before
    public void writeLexicon() throws Exception {
        PrepareData.fixedHashMap.clear();
        PrepareData.variousHashMap.clear();
        PrepareData.normaliseeInitialeMap.clear();
        lexicon = folder.newFile("lexicon.json");
        Documents.writeText(lexicon, LEXICON);
    }

    @Test
    public void marksLexiconEntries() throws Exception {
        // The corpus lies in a subfolder, so the lexicon file stays outside the folder given with
        // -d.
        File dir = new File(folder.getRoot(), "corpus");
        Documents.write(new File(dir, "phase8/doc.json"), new File(dir, "phase9/doc.ser"), TOKENS);
        Documents.writeText(new File(dir, "phase14/doc.xml"), TEI);
        new File(dir, "phase15").mkdir();

        // The options in either order
        for (String[] args : new String[][]{{"-d", dir.getPath(), "-json", lexicon.getPath()},
                {"-json", lexicon.getPath(), "-d", dir.getPath()}}) {
            // Deleting the output first makes the second run's assertion check a newly written
            // file.
            new File(dir, "phase15/doc.xml").delete();
            TransdisciplinaireCLI.main(args);
            assertEquals(FOUND, Tools.Read(new File(dir, "phase15/doc.xml").getPath()));
        }
    }

    @Test
    public void deployMarksLexiconEntriesAndKeepsTheLexicon() throws Exception {
        File dir = folder.getRoot();
        Documents.write(new File(dir, "json/doc.json"), new File(dir, "tk/doc.ser"), TOKENS);
        Documents.writeText(new File(dir, "tei/doc.xml"), TEI);

        TransdisciplinaireDeployCLI.main(new String[]{"-sy", lexicon.getPath(),
                "-json", new File(dir, "json").getPath(), "-tei", new File(dir, "tei").getPath(),
                "-tk", new File(dir, "tk").getPath(), "-out", new File(dir, "out").getPath()});

        assertEquals(FOUND, Tools.Read(new File(dir, "out/doc.xml").getPath()));
        // The deploy tool leaves the lexicon text exactly as written, œ included, since it is both
        // written and read as UTF-8.
        assertEquals(LEXICON, Tools.Read(lexicon.getPath()));
    }
}
