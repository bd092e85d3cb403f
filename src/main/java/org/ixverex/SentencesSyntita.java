package org.ixverex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Collects sentences and writes span elements for every known syntagm found in them; subclasses
 * reuse the sentence list, the length field and addProbSyntita.
 */
class SentencesSyntita {

    //Sentences to analyse
    protected final List<List<TagWithId>> sentences = new ArrayList<>();

    //StringBuffer allowing me to faster append data
    private final StringBuffer syntita = new StringBuffer();

    //Define the beginning of the splitting window in the detection phase
    int length = 1;

    public SentencesSyntita() {}

    public void addTag(List<TagWithId> _tags) {
        List<TagWithId> sentence = new ArrayList<>();

        // Each tag is copied, so the caller may clear or reuse its list afterwards.
        _tags.forEach(tag -> sentence.add(new TagWithId(tag)));

        sentences.add(sentence);
    }

    /**
     * Detection on sentences
     *
     * @param _fixedMap               Map containing fixed syntita
     * @param _variousMap             Map containing syntita with various words inside
     * @param _normaliseeInitialeMap  Map containing the normalised syntita
     *
     */
    public void SyntitaDetection(HashMap _fixedMap, HashMap _variousMap, HashMap _normaliseeInitialeMap) {

        //This value is fixed because we want to detect syntita with only one various word which correspond to various's sizes
        int variableLength = 3;

       /*
        SYNTITA == SYNTAGM (FRENCH SPELLING)
        CONVENTIONS
                    "fixedLemma" name for syntita only contains lemma or lemma:pos
                    "variableLemma" name allowing me to keep various word inside and regenerate them after in variable syntita
        */

        String detectFixedLemma = "";
        String detectVariableLemma = "";

        //Loop on each sentence
        for (List<TagWithId> sentence : sentences) {

            // Size plus one, combined with the break below, keeps each window's end at or before
            // the sentence size. With 5 words, start 3 and length 2 give subList(3, 5); start 4
            // and length 2 stop.
            int limitOfSentence = sentence.size() + 1;

            //Loop on each word of sentence
            for (int wordIndex = 0; wordIndex < limitOfSentence; wordIndex++) {

                //Loop on different lengths (syntita greater than one)
                while (length <= 8) {

                    // The window covers indices wordIndex up to, but not including, wordAfter.
                    final int wordAfter = wordIndex + length;
                    //If we arrive to the end of the sentence
                    if (wordAfter >= limitOfSentence) {
                        // Longer windows would overrun too, so the length loop is left.
                        break;
                    }

                    //We get the following words
                    List<TagWithId> splitSentence = sentence.subList(wordIndex, wordAfter);
                    //////////////// Detect fixed syntagm //////////////////
                    for (TagWithId detectWord : splitSentence) {
                        detectFixedLemma += detectWord.lemma + " ";
                    }

                    ///////////////// Detect various syntagm /////////////////
                    //if there is enough contextual width (no various word in the first and the last word)
                    if (wordAfter + variableLength < limitOfSentence) {

                        // Takes length + 2 words, starting one word after the fixed window. With
                        // wordIndex 0 and length 2, this is words 1 to 4.
                        List<TagWithId> splitVariableSentence = sentence.subList(wordIndex + 1, wordAfter + variableLength);

                        //Generate the possible syntita
                        for (TagWithId detectWord : splitVariableSentence) {
                            detectVariableLemma += detectWord.lemma + " ";
                        }

                        //Erasing last space
                        detectVariableLemma = PrepareData.eraseLastSpace(detectVariableLemma);


                        //Generating a string with all of the possibilities
                        Set<String> variableSyntitas = VariableSyntitaGenerate(detectVariableLemma, variableLength, 1);
                        //We will loop on these possibilities and test if they are in variousMap
                        for (String variableSyntita : variableSyntitas) {
                            if (_variousMap.containsKey(variableSyntita)) {
                                // The span targets every word in splitVariableSentence, including
                                // the words dropped to form the matched key.
                                addProbSyntita(splitVariableSentence, _normaliseeInitialeMap, _variousMap, variableSyntita);
                            }
                        }

                    }

                    // Never empty, since a window holds at least one word.
                    detectFixedLemma = PrepareData.eraseLastSpace(detectFixedLemma);

                    // If we find a known syntagm in the HashMap /////
                    if (_fixedMap.containsKey(detectFixedLemma)) {
                        addProbSyntita(splitSentence, _normaliseeInitialeMap, _fixedMap, detectFixedLemma);
                    }

                    detectFixedLemma = "";
                    detectVariableLemma = "";
                    length++;
                }
                // Every later start word tries windows from two words up; only the first start
                // word this instance visits can use length 1.
                length = 2;
            }
        }
    }

    /**
     * Add probable syntagm.
     *
     * @param _splitSentence         Words of the syntagm
     * @param _normaliseeInitialeMap Map containing the normalised syntita
     * @param _map                   HashMap containing syntita
     * @param _lemma                 Lemma of the syntagm
     * @param _idName                Prefix of the corresp attribute
     */
    void addProbSyntita(List<TagWithId> _splitSentence, HashMap _normaliseeInitialeMap, HashMap _map, String _lemma, String _idName) {

        String tagsId = "";

        //Normalised syntagm
        String lemma = (String) _normaliseeInitialeMap.get(_lemma);

        //Identifying words for this syntagm
        for (TagWithId currentWord : _splitSentence) {
            // Ids are concatenated, then formatted in the loop below: "[1][2]" becomes "#t1 #t2".
            // Repeating the formatting has no further effect.
            tagsId += currentWord.id.toString();
        }

        //Get forms' id for this syntagm
        for (Integer formId : ((Set<Integer>) (_map.get(_lemma)))) {

            //Format the ids as XML targets
            tagsId = tagsId.replace("][", " #t").replace("[", "#t")
                    .replace("]", "").replace(", ", " #t");

            // Add syntagm in final XML
            syntita.append("\t\t\t<span target=\"").append(tagsId).append("\"")
                    .append(" lemma=\"").append(lemma).append("\"")
                    .append(" corresp=\"#").append(_idName).append("-").append(formId.toString()).append("\"")
                    .append("/>\n");
        }
    }


    /**
     * Uses the "syntita" prefix, so corresp reads "#syntita-<formId>".
     */
    private void addProbSyntita(List<TagWithId> _splitSentence, HashMap _normaliseeInitialeMap, HashMap _map, String _lemma) {
        addProbSyntita(_splitSentence, _normaliseeInitialeMap, _map, _lemma, "syntita");
    }

    /**
     * Generate the possible syntagmes
     *
     * @param _variableString Temporary syntagm
     * @param _variableLength Length of the syntagm
     * @param _counter        Current recursion depth
     *
     * @return List of possible syntagm
     */
    private Set<String> VariableSyntitaGenerate(String _variableString, int _variableLength, int _counter) {

        // "a b c d" with _variableLength 3 and _counter 1 gives {"a c d", "a b d", "a d"}; the
        // input string itself is not included.
        final Set<String> listProbableSyntita = new HashSet<>();

        //Words of the temporary syntagm
        final List<String> wordList = Arrays.asList(_variableString.split(" "));
        List<String> clonedWordList = new ArrayList<>(wordList);

        // Only inner indices are removed, so the first and last words always stay.
        for (int i = 1; i <= wordList.size() - 2; ++i) {

            //Remove one inner word from the copy
            clonedWordList.remove(i);

            //Adding old formated sentence without the detected word
            listProbableSyntita.add(String.join(" ", clonedWordList));


            //Recursive call for the variable str started by _variableString
            if (_variableLength != ++_counter) {
                listProbableSyntita.addAll(VariableSyntitaGenerate(String.join(" ", clonedWordList), _variableLength, _counter));
            }
            // Restores the counter so the next index starts at the same depth.
            _counter--;
            // A fresh copy puts back the removed word before the next index is tried.
            clonedWordList = new ArrayList<>(wordList);
        }
        return listProbableSyntita;
    }

    /**
     * Get syntita StringBuffer
     *
     * @return StringBuffer containing syntita
     */
    public StringBuffer getSyntita() {
        return syntita;
    }
}
