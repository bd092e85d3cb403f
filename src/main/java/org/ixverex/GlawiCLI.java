package org.ixverex;

import com.weldarix.Tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

class GlawiCLI {

    private static final Options OPTIONS = new Options();
    private static final CommandLineParser PARSER = new DefaultParser();

    private static SentencesGlawi sentencesGlawi = new SentencesGlawi();


    public static void main(String[] args) throws IOException, SQLException, ClassNotFoundException, ParseException {

        // Counts the arguments after the "-d" flag, up to "-txt" or the end, whichever option
        // comes first: "-d a b -txt g" and "-txt g -d a b" give 2.
        int numberofPath = -1;
        for (String arg : args) {
            if (arg.equals("-txt") && numberofPath >= 0) {
                break;
            }
            if (numberofPath >= 0 || arg.equals("-d")) {
                numberofPath++;
            }
        }

        Option option = new Option("d", "domain input");
        // "-d" takes exactly as many values as there are paths after it, so "-txt" and its
        // value are never read as directories.
        option.setArgs(numberofPath);
        OPTIONS.addOption(option);
        OPTIONS.addOption("txt", "var", true, "Glawi");

        CommandLine cmd = PARSER.parse(OPTIONS, args);

        File[] files = FilterJsonFiles.finder(cmd.getOptionValues("d"));

        // The Glawi map is built once, before the loop, and shared by every file.
        PrepareData.PrepareGlawi(cmd.getOptionValue("txt"));

        for (File file : files) {

            String currentFile = file.getPath().replace("phase8", "phase13").replace("json", "xml");
            System.out.println("Traitement du fichier : " + currentFile);
            // The lookahead split keeps each spanGrp tag at the start of its piece: xml[0]
            // precedes wordForms, xml[1] is the old wordForms group, xml[2] starts at
            // candidatsTermes. This needs wordForms to come before candidatsTermes.
            String[] xml = Tools.Read(currentFile).split("(?=(<spanGrp type=\"wordForms\">|<spanGrp type=\"candidatsTermes\">))");


            File fis = new File(file.getPath().replace("phase8", "phase9").replace("json", "ser"));

            //Construction des formes de mots
            PrepareData.PrepareWordForms(file, sentencesGlawi, new FileInputStream(fis));

            sentencesGlawi.GlawiDetection(PrepareData.glawiMap);

            PrintWriter writer = new PrintWriter(file.getPath().replace("phase8", "phase14").replace("json", "xml"), "UTF-8");
            // The old wordForms group (xml[1]) is dropped and replaced by the newly built spans;
            // everything from candidatsTermes on is copied unchanged.
            writer.append(xml[0]).append("\n").append("<spanGrp type=\"wordForms\">\n").append(sentencesGlawi.getGlawi()).append("</spanGrp>").append(xml[2]);
            writer.flush();
            writer.close();
            // The span buffer only grows, so each file gets a fresh instance; otherwise one file's
            // spans would be written into the next file's output.
            sentencesGlawi = new SentencesGlawi();
            System.out.println("-------------------------------------------------------");
        }

    }
}
