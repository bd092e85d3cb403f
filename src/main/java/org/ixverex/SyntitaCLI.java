/*
 * Adds detected syntagms to a batch of TEI files. Lookup maps are built once in PrepareData's
 * static fields from the -json syntagm list, so PrepareHashMap must run before any detection. Each
 * JSON file found under the -d paths is paired with its phase9 .ser tokens and its phase12 TEI.
 * Detection then runs, and the TEI is written to phase13 with a spanGrp of the results.
 */
package org.ixverex;

import com.weldarix.Tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

class SyntitaCLI {
    private final static Options OPTIONS = new Options();
    private final static CommandLineParser PARSER = new DefaultParser();
    /**
     * Collects one file's sentences and detections; it is replaced after each write so results
     * never carry into the next file.
     */
    private static SentencesSyntita sentencesSyntita = new SentencesSyntita();

    public static void main(String[] args) throws IOException, SQLException, ClassNotFoundException, ParseException {
        // Counts the arguments after the "-d" flag, up to "-json" or the end, whichever option
        // comes first; "-d a b -json s.json" and "-json s.json -d a b" give 2.
        int numberofPath = -1;
        for (String arg : args) {
            if (arg.equals("-json") && numberofPath >= 0)
                break;
            if (numberofPath >= 0 || arg.equals("-d"))
                numberofPath++;
        }
        Option option=new Option("d","domain input");
        // Makes "-d" take exactly the paths that come after it.
        option.setArgs(numberofPath);
        OPTIONS.addOption(option);
        OPTIONS.addOption("json","var",true,"Json Syntita Result");
        CommandLine cmd = PARSER.parse(OPTIONS, args);
        File[] files=FilterJsonFiles.finder(cmd.getOptionValues("d"));
        List<Syntagme> syntagmes=Syntagme.CreateSyntita(cmd.getOptionValue("json"));
        PrepareData.PrepareHashMap(syntagmes);
        for (File file:files) {
            String currentFile = file.getPath().replace("phase8", "phase12").replace("json", "xml");
            System.out.println("Traitement du fichier : " + currentFile);
            // The lookahead split cuts just before the closing annotations tag and keeps that tag
            // at the start of xml[1], so the spanGrp lands inside the element; a file lacking the
            // tag has no xml[1] and the write below throws.
            String xml[] = Tools.Read(currentFile).split("(?=(</ns2:annotations>))");
            File fis=new File(file.getPath().replace("phase8","phase9").replace("json","ser"));
            PrepareData.PrepareSentences(file,sentencesSyntita,new FileInputStream(fis));
            sentencesSyntita.SyntitaDetection(PrepareData.fixedHashMap,PrepareData.variousHashMap,PrepareData.normaliseeInitialeMap);
            PrintWriter writer = new PrintWriter(file.getPath().replace("phase8", "phase13").replace("json", "xml"), "UTF-8");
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
