/*
 * Checks that GlawiCLI, given a corpus folder and a text lexicon, rewrites the wordForms span
 * group of a phase13 TEI file into phase14, with one span per phase8 token carrying its lemma, POS
 * and a corresp link. Lemmas found in the lexicon link to glawi-1 and glawi-2 for its first and
 * second lines, and the others link to noGlawi; the run is repeated with the two options swapped.
 */
package org.ixverex;

import static org.junit.Assert.assertEquals;

import com.weldarix.Tools;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GlawiCLITest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void replacesWordFormsWithGlawiLinks() throws Exception {
        File dir = folder.getRoot();
        Documents.write(new File(dir, "phase8/doc.json"), new File(dir, "phase9/doc.ser"),
                "le/DET", "chat/NOM", "manger/VER:pres", "./SENT");
        // The existing #old span is dropped from the output, and the candidatsTermes group is
        // copied after the rewritten wordForms group.
        Documents.writeText(new File(dir, "phase13/doc.xml"), "<TEI><ns2:annotations>\n"
                + "<spanGrp type=\"wordForms\">\n<span target=\"#t1\" corresp=\"#old\"/>\n</spanGrp>\n"
                + "<spanGrp type=\"candidatsTermes\">\n</spanGrp>\n</ns2:annotations></TEI>");
        File glawi = folder.newFile("glawi.txt");
        Documents.writeText(glawi, "Chat||commonNoun**\nManger||verbe**\n");
        new File(dir, "phase14").mkdir();

        // The options in either order
        for (String[] args : new String[][]{{"-d", dir.getPath(), "-txt", glawi.getPath()},
                {"-txt", glawi.getPath(), "-d", dir.getPath()}}) {
            // Deleting the output first makes the second run's assertion check a newly written
            // file rather than the first run's.
            new File(dir, "phase14/doc.xml").delete();
            GlawiCLI.main(args);
            // "Chat" and "Manger" in the lexicon still match the lowercase lemmas chat and manger.
            assertEquals("<TEI><ns2:annotations>\n\n<spanGrp type=\"wordForms\">\n"
                            + "\t\t\t<span target=\"#t1\" lemma=\"le\" pos=\"DET\" corresp=\"#noGlawi\"/>\n"
                            + "\t\t\t<span target=\"#t2\" lemma=\"chat\" pos=\"NOM\" corresp=\"#glawi-1\"/>\n"
                            + "\t\t\t<span target=\"#t3\" lemma=\"manger\" pos=\"VER:pres\" corresp=\"#glawi-2\"/>\n"
                            + "\t\t\t<span target=\"#t4\" lemma=\".\" pos=\"SENT\" corresp=\"#noGlawi\"/>\n"
                            + "</spanGrp><spanGrp type=\"candidatsTermes\">\n</spanGrp>\n</ns2:annotations></TEI>",
                    Tools.Read(new File(dir, "phase14/doc.xml").getPath()));
        }
    }
}
