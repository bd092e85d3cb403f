package org.ixverex;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.weldarix.Tag;
import com.weldarix.TagId;
import com.weldarix.Tags;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Prepare all required data
 */
class PrepareData {

    //HashMap containing all the syntita found in the database Syntita
    static final HashMap fixedHashMap = new HashMap<String, Set<Integer>>();

    //HashMap containing all the syntita with various word inside found in the database Syntita
    static final HashMap variousHashMap = new HashMap<String, Set<Integer>>();

    //HashMap containing all the normalised syntita found in the database Syntita
    static final HashMap normaliseeInitialeMap = new HashMap<String, String>();

    //HashMap containing all the Glawi found
    static final HashMap glawiMap = new HashMap<String, Integer>();

    //Jackson Object allowing to read json files (phase8)
    private static final ObjectMapper MAPPER = new ObjectMapper();


    /**
     * Shared across calls and cleared only at a SENT tag, so tokens after the last SENT of one
     * file stay here and open the first sentence of the next call.
     */
    private static final List<TagWithId> sentence = new ArrayList<>();

    /**
     * Prepare the sentences from json files and add them in "SentenceSyntita" object
     *
     * @param file             json file
     * @param sentencesSyntita object containing the sentences
     * @param fis              ser file
     *
     * @throws IOException            problems reading the file
     * @throws ClassNotFoundException unknown class in the ser file
     */
    public static void PrepareSentences(File file, SentencesSyntita sentencesSyntita, FileInputStream fis)
            throws IOException, ClassNotFoundException {

        //Read the file and add its contents into "tagsId" object (ser file)
        ObjectInputStream in = new ObjectInputStream(fis);
        List<TagId> tagsId = (List<TagId>) in.readObject();
        in.close();

        //Read the file and add its contents into "tags" object (in phase8.json)
        Tags tags = MAPPER.readValue(file, Tags.class);

        // Tags and ids are paired by position; iteration stops at the end of the shorter list and
        // the rest of the longer one is ignored.
        Iterator<Tag> tagIterator = tags.tag.iterator();
        Iterator<TagId> tagIdIterator = tagsId.iterator();

        Tag currentTag;
        TagId currentTagId;

        //Iterate everything on iterator objects
        while (tagIterator.hasNext() && tagIdIterator.hasNext()) {
            currentTag = tagIterator.next();
            currentTagId = tagIdIterator.next();

            //End of sentence: store it; otherwise keep the tag unless it is a number
            if (currentTag.pos.equals("SENT")) {
                // Sentences with a single kept token are dropped.
                if (sentence.size() > 1) {
                    // addTag copies the tags, so clearing the buffer right after does not empty
                    // the stored sentence.
                    sentencesSyntita.addTag(sentence);
                }
                sentence.clear();
            } else {
                // Number tokens are left out, so the words around a number become adjacent during
                // detection.
                if (!currentTag.pos.equals("@card") && !currentTag.pos.equals("@ord@") &&
                        !currentTag.pos.equals("NUM")) {
                    sentence.add(new TagWithId(currentTag, currentTagId.id));
                }
            }
        }
    }

    /**
     * Prepare the HashMaps from the syntagm data
     *
     * @param _syntagmes SQL data
     */
    public static void PrepareHashMap(List<Syntagme> _syntagmes) {

        String lemma = "";
        String formeInitiale = "";
        boolean isVariousSyntagme = false;

        //Form ids of the syntagm
        Set<Integer> formIdList = new HashSet<>();

        // lemma, formeInitiale, isVariousSyntagme and formIdList carry one syntagm at a time and
        // are reset at the end of each iteration.
        for (Syntagme syntagme : _syntagmes) {

            //We extract the forms of the syntagm, in their order in it
            syntagme.words.sort(Comparator.comparingInt(word -> word.ordreMotDansForme));
            for (Syntagme.Word word : syntagme.words) {
                lemma += word.formeTreeTagger + " ";
                formeInitiale += word.formeInitiale + " ";

                // One word with largeurContexte 3 is enough to put the whole syntagm in the
                // various map.
                if (word.largeurContexte == 3) {
                    isVariousSyntagme = true;
                }
            }

            lemma = eraseLastSpace(lemma);

            //Do not consider a syntagm too large
            if (lemma.split("\\s+").length < 9) {
                // Only syntagms of at most 8 words are kept, matching the longest window tried
                // during detection. Ids already stored under the same lemma are merged, so the key
                // collects every form id that shares it.
                if (fixedHashMap.containsKey(lemma)) {

                    //If the syntagm exists on same form different, we add these id (same lemma but a different POS sequence)
                    formIdList.addAll((Set<Integer>) fixedHashMap.get(lemma));
                }

                // For a repeated lemma the later normalised form replaces the earlier one.
                formIdList.add(syntagme.formeId);

                //Put the normalised syntagm with lemma as key
                normaliseeInitialeMap.put(lemma, eraseLastSpace(formeInitiale).replace("\' ", "\'"));

                if (isVariousSyntagme) {
                    // Copies are stored because formIdList is cleared and reused for the next
                    // syntagm.
                    variousHashMap.put(lemma, new HashSet<>(formIdList));
                }

                //Put forms' id with the syntagm
                fixedHashMap.put(lemma, new HashSet<>(formIdList));
            }
            isVariousSyntagme = false;
            lemma = "";
            formeInitiale = "";
            formIdList.clear();
        }
    }

    /**
     * Drops the last character, which callers expect to be a trailing space; an empty string
     * throws StringIndexOutOfBoundsException.
     */
    public static String eraseLastSpace(String _string) {
        return _string.substring(0, _string.length() - 1);
    }

    public static void PrepareGlawi(String file) throws IOException {

        String sCurrentLine;
        // Entry ids follow line order, starting at 1; a repeated key keeps the number of its last
        // line.
        int cpt = 1;
        BufferedReader br = new BufferedReader(new FileReader(file));

        try {
            while ((sCurrentLine = br.readLine()) != null) {
                // Key is the lowercased first "||" field, a colon, then the second field with POS
                // names shortened: "Chat||commonNoun**" gives "chat:NOM". A line without "||" throws
                // ArrayIndexOutOfBoundsException.
                glawiMap.put(sCurrentLine.split("\\|\\|")[0].toLowerCase() + ":" + sCurrentLine.split("\\|\\|")[1].replace("commonNoun**", "NOM").replace("verbe**", "VER").replace("adjectif**", "ADJ"), cpt++);
            }
        } finally {
            br.close();
        }
    }

    public static void PrepareWordForms(File file, SentencesGlawi glawi, FileInputStream fis) throws IOException, ClassNotFoundException {

        //Read the file and add its contents into "tagsId" object (ser file)
        ObjectInputStream in = new ObjectInputStream(fis);
        List<TagId> tagsId = (List<TagId>) in.readObject();
        in.close();

        //Read the file and add its contents into "tags" object (in phase8.json)
        Tags tags = MAPPER.readValue(file, Tags.class);

        Iterator<Tag> tagIterator = tags.tag.iterator();
        Iterator<TagId> tagIdIterator = tagsId.iterator();

        // Unlike PrepareSentences, every token is kept here, including SENT and numbers, paired
        // with its id by position.
        List<TagWithId> tagsWithId = new ArrayList<>();
        while (tagIterator.hasNext() && tagIdIterator.hasNext()) {
            Tag currentTag = tagIterator.next();
            TagId currentTagId = tagIdIterator.next();

            tagsWithId.add(new TagWithId(currentTag, currentTagId.id));
        }
        // Replaces any word forms set earlier on this object.
        glawi.setWordForms(tagsWithId);
    }
}
