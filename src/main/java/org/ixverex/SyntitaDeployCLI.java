/*
 * Adds detected syntagms to TEI files, taking each input kind from its own folder option instead
 * of deriving paths. The syntagm list named by -sy is turned into PrepareData's static lookup maps
 * once, before the loop. Then the i-th JSON, TEI and .ser files are processed together, and the
 * enriched TEI is written under -out with its original name.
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

public class SyntitaDeployCLI {
    private final static Options OPTIONS = new Options();
    private final static CommandLineParser PARSER = new DefaultParser();
    /**
     * Replaced after each file so one file's detections never leak into the next output.
     */
    private static SentencesSyntita sentencesSyntita = new SentencesSyntita();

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
        // Sorting is what pairs files by index, so the sorted orders of the three folders must
        // line up name for name; the loop runs over the JSON count, so fewer TEI or .ser files
        // throws an index error.
        Collections.sort(jsonFiles);
        Collections.sort(teiFiles);
        Collections.sort(tkFiles);
        List<Syntagme> syntagmes = Syntagme.CreateSyntita(cmd.getOptionValue("sy"));
        PrepareData.PrepareHashMap(syntagmes);
        for (int i = 0; i < jsonFiles.size(); i++) {
            String teiFile = teiFiles.get(i).getPath();
            File jsonFile = jsonFiles.get(i);
            File tkFile = tkFiles.get(i);
            System.out.println("Processing of file : " + teiFiles.get(i).getName());
            // Splitting before the closing annotations tag keeps that tag at the start of xml[1],
            // which is where the spanGrp is inserted.
            String xml[] = Tools.Read(teiFile).split("(?=(</ns2:annotations>))");
            PrepareData.PrepareSentences(jsonFile, sentencesSyntita, new FileInputStream(tkFile));
            sentencesSyntita.SyntitaDetection(PrepareData.fixedHashMap, PrepareData.variousHashMap, PrepareData.normaliseeInitialeMap);

            File file = new File(cmd.getOptionValue("out") + "/" + teiFiles.get(i).getName());
            // The built path always contains a slash, so the parent is never null; the output
            // folder is created if absent.
            file.getParentFile().mkdirs();

            PrintWriter writer = new PrintWriter(file, "UTF-8");
            if (sentencesSyntita.getSyntita().length() != 0) {
                writer.append(xml[0]).append("\n<spanGrp type=\"syntagmesDefinis\">\n").append(sentencesSyntita.getSyntita()).append("</spanGrp>").append(xml[1]);
            } else {
                writer.append(xml[0]).append(xml[1]);
            }
            writer.flush();
            writer.close();
            sentencesSyntita = new SentencesSyntita();
            System.out.println("-------------------------------------------------------");
        }
    }
}
