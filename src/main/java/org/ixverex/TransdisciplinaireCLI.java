/*
 * Marks transdisciplinary lexicon entries in a batch of TEI files. Entries from the -json list are
 * loaded into PrepareData's static lookup maps once, before the loop. Each JSON file under the -d
 * paths is paired with its phase9 .ser tokens and its phase14 TEI. Detection uses fixedHashMap and
 * normaliseeInitialeMap but not variousHashMap, and the TEI is written to phase15 with a spanGrp
 * of the results.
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

class TransdisciplinaireCLI {
    private final static Options OPTIONS = new Options();
    private final static CommandLineParser PARSER = new DefaultParser();
    /**
     * Replaced after each file is written so detections from one file never reach the next.
     */
    private static SentencesTransdisciplinaire sentencesTransdisciplinaire=new SentencesTransdisciplinaire();

    public static void main(String[] args) throws IOException, SQLException, ClassNotFoundException, ParseException {
        // Counts the arguments after the "-d" flag, up to "-json" or the end, whichever option
        // comes first; "-d a b -json t.json" and "-json t.json -d a b" give 2.
        int numberofPath = -1;
        for (String arg : args) {
            if (arg.equals("-json") && numberofPath >= 0)
                break;
            if (numberofPath >= 0 || arg.equals("-d"))
                numberofPath++;
        }
        Option option=new Option("d","domain input");
        option.setArgs(numberofPath);
        OPTIONS.addOption(option);
        OPTIONS.addOption("json","var",true,"Json Syntita Result");
        CommandLine cmd = PARSER.parse(OPTIONS, args);
        File[] files=FilterJsonFiles.finder(cmd.getOptionValues("d"));
        List<? extends Syntagme> transdisciplinaires=Transdisciplinaire.CreateTransdisciplinaire(cmd.getOptionValue("json"));
        // The raw cast lets the wildcard-typed list be passed where PrepareHashMap expects a
        // Syntagme list, as in the syntagm tools.
        PrepareData.PrepareHashMap((List) transdisciplinaires);
        for (File file:files) {
            // Paths are derived by substring replacement of every occurrence, e.g.
            // corpus/phase8/a.json reads corpus/phase14/a.xml and writes corpus/phase15/a.xml.
            String currentFile = file.getPath().replace("phase8", "phase14").replace("json", "xml");
            System.out.println("Traitement du fichier : " + currentFile);
            // Splitting before the closing annotations tag keeps that tag at the start of xml[1],
            // so the inserted spanGrp ends up inside the element; without the tag, xml[1] does not
            // exist.
            String xml[] = Tools.Read(currentFile).split("(?=(</ns2:annotations>))");
            File fis=new File(file.getPath().replace("phase8","phase9").replace("json","ser"));
            PrepareData.PrepareSentences(file,sentencesTransdisciplinaire,new FileInputStream(fis));
            sentencesTransdisciplinaire.TransdisciplinaireDetection(PrepareData.fixedHashMap,PrepareData.normaliseeInitialeMap);
            PrintWriter writer = new PrintWriter(file.getPath().replace("phase8", "phase15").replace("json", "xml"), "UTF-8");
            if (sentencesTransdisciplinaire.getSyntita().length() != 0) {
                writer.append(xml[0]).append("\n<spanGrp type=\"lexiquesTransdisciplinaires\">\n").append(sentencesTransdisciplinaire.getSyntita().append("</spanGrp>").append(xml[1]));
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
