package org.ixverex;

import java.util.HashMap;
import java.util.List;

/**
 * Same fixed-window scan as SyntitaDetection, without variant generation; spans use the
 * "transdisc" prefix.
 */
class SentencesTransdisciplinaire extends SentencesSyntita {

    /**
     * The length field is inherited, so after the first start word, windows begin at two words
     * here as well.
     */
    public void TransdisciplinaireDetection(HashMap _fixedMap, HashMap _normaliseeInitialeMap) {

       /*
        TRANSDISCIPLINARE == SYNTAGM
        CONVENTIONS
                    "fixedLemma" name for transdisciplinaire only contains lemma or lemma:pos

        */

        String detectFixedLemma = "";

        //Loop on each sentence
        for (List<TagWithId> sentence : sentences) {

            // Size plus one with the break below keeps subList's end within the sentence.
            int limitOfSentence = sentence.size() + 1;

            //Loop on each word of sentence
            for (int wordIndex = 0; wordIndex < limitOfSentence; wordIndex++) {

                //Loop on different lengths (trasdisciplinaires greater than one)
                while (length <= 8) {

                    final int wordAfter = wordIndex + length;
                    //If we arrive to the end of the sentence
                    if (wordAfter >= limitOfSentence) {
                        break;
                    }

                    //We get the following words
                    List<TagWithId> splitSentence = sentence.subList(wordIndex, wordAfter);
                    //////////////// Detect fixed syntagm //////////////////
                    for (TagWithId detectWord : splitSentence) {
                        detectFixedLemma += detectWord.lemma + " ";
                    }

                    // Never empty, since a window holds at least one word.
                    detectFixedLemma = PrepareData.eraseLastSpace(detectFixedLemma);

                    // If we find a known syntagm in the HashMap /////
                    if (_fixedMap.containsKey(detectFixedLemma)) {
                        // corresp becomes "#transdisc-<formId>", one span per form id stored under
                        // the lemma.
                        addProbSyntita(splitSentence, _normaliseeInitialeMap, _fixedMap, detectFixedLemma, "transdisc");
                    }

                    detectFixedLemma = "";
                    length++;
                }
                length = 2;
            }
        }
    }
}
