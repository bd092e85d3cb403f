/*
 * Marks transdisciplinary lexicon entries in TEI files, taking JSON, TEI and .ser inputs from
 * separate folder options. Entries from -sy fill PrepareData's static lookup maps once, before any
 * detection. The i-th file of each sorted list is processed together, and detection reads
 * fixedHashMap and normaliseeInitialeMap. The enriched TEI is written under -out with its original
 * file name.
 */
package org.ixverex;

import com.weldarix.Tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class TransdisciplinaireDeployCLI {
    private final static Options OPTIONS = new Options();
    private final static CommandLineParser PARSER = new DefaultParser();
    /**
     * Replaced after each file so detections from one file never leak into the next output.
     */
    private static SentencesTransdisciplinaire sentencesTransdisciplinaire = new SentencesTransdisciplinaire();

    public static void main(String[] args) throws IOException, SQLException, ClassNotFoundException, ParseException {
        OPTIONS.addOption("sy", "var", true, "Json Syntita");
        OPTIONS.addOption("json", "var", true, "Json Input Folder");
        OPTIONS.addOption("tei", "var", true, "Tei Input Folder");
        OPTIONS.addOption("tk", "var", true, "Tokenize Input Folder");
        OPTIONS.addOption("out", "var", true, "Tei Output Folder");

        CommandLine cmd = PARSER.parse(OPTIONS, args);
        List<File> jsonFiles = FilesFilter.finder(cmd.getOptionValues("json"), ".json");
        List<File> teiFiles = FilesFilter.finder(cmd.getOptionValues("tei"), ".xml");
        List<File> tkFiles = FilesFilter.finder(cmd.getOptionValues("tk"), ".ser");
        // The sorted lists are paired by index, so their orders must match name for name; the loop
        // runs over the JSON count, so fewer TEI or .ser files throws an index error.
        Collections.sort(jsonFiles);
        Collections.sort(teiFiles);
        Collections.sort(tkFiles);
        List<? extends Syntagme> transdisciplinaires = Transdisciplinaire.CreateTransdisciplinaire(cmd.getOptionValue("sy"));
        // The raw cast passes the wildcard-typed list where PrepareHashMap expects a Syntagme
        // list.
        PrepareData.PrepareHashMap((List) transdisciplinaires);
        for (int i = 0; i < jsonFiles.size(); i++) {
            String teiFile = teiFiles.get(i).getPath();
            File jsonFile = jsonFiles.get(i);
            File tkFile = tkFiles.get(i);
            System.out.println("Processing of file : " + teiFiles.get(i).getName());
            // The lookahead split keeps the closing annotations tag at the start of xml[1], so the
            // spanGrp is inserted just before it; a TEI file without that tag has no xml[1].
            String xml[] = Tools.Read(teiFile).split("(?=(</ns2:annotations>))");
            PrepareData.PrepareSentences(jsonFile, sentencesTransdisciplinaire, new FileInputStream(tkFile));
            sentencesTransdisciplinaire.TransdisciplinaireDetection(PrepareData.fixedHashMap, PrepareData.normaliseeInitialeMap);

            File file = new File(cmd.getOptionValue("out") + "/" + teiFiles.get(i).getName());
            // The path always contains a slash, so getParentFile is never null; the output folder
            // is created when absent.
            file.getParentFile().mkdirs();

            PrintWriter writer = new PrintWriter(file, "UTF-8");
            if (sentencesTransdisciplinaire.getSyntita().length() != 0) {
                writer.append(xml[0]).append("\n<spanGrp type=\"lexiquesTransdisciplinaires\">\n").append(sentencesTransdisciplinaire.getSyntita()).append("</spanGrp>").append(xml[1]);
            } else {
                writer.append(xml[0]).append(xml[1]);
            }
            writer.flush();
            writer.close();
            sentencesTransdisciplinaire = new SentencesTransdisciplinaire();
            System.out.println("-------------------------------------------------------");
        }
    }
}
