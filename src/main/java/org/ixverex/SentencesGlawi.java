/*
 * Turns a document's word forms into XML span lines, each linking a form to its Glawi entry id or
 * marking it #noGlawi. setWordForms must be called first, then GlawiDetection appends one span per
 * form to a buffer that getGlawi exposes. The buffer only grows, so GlawiCLI makes a new instance
 * for each file.
 */
package org.ixverex;

import com.weldarix.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class SentencesGlawi extends SentencesSyntita {

    private final StringBuffer glawi = new StringBuffer();

    private List<TagWithId> wordForms = new ArrayList<>();

    public void GlawiDetection(HashMap glawiMap) {

        String wordLemma;

        //Loop on each word form
        for (TagWithId word : wordForms) {
            // The key is the lemma plus the part of the POS before any colon, so lemma "aller"
            // with pos "VER:pres" gives "aller:VER", the shape PrepareGlawi builds.
            wordLemma = word.lemma + ":" + word.pos.split(":")[0];
            if (glawiMap.containsKey(wordLemma)) {
                addProbGlawi(word, (int) glawiMap.get(wordLemma));
            } else {
                String tagsId;
                // An id printed as "[3, 4]" becomes "#t3 #t4": "[" turns into "#t", "]" is dropped
                // and ", " turns into " #t".
                tagsId = word.id.toString().replace("][", " #t").replace("[", "#t")
                        .replace("]", "").replace(", ", " #t");
                glawi.append("\t\t\t<span target=\"").append(tagsId).append("\"")
                        .append(" lemma=\"").append(Tools.Replace(word.lemma)).append("\"")
                        .append(" pos=\"").append(word.pos).append("\"")
                        .append(" corresp=\"#noGlawi\"")
                        .append("/>\n");
            }
        }
    }

    /**
     * Adds a word form linked to its Glawi entry to the final XML list.
     *
     * @param _word Word of the word forms
     * @param id    Glawi entry id
     */
    private void addProbGlawi(TagWithId _word, int id) {
        String tagsId;

        tagsId = _word.id.toString().replace("][", " #t").replace("[", "#t")
                .replace("]", "").replace(", ", " #t");
        glawi.append("\t\t\t<span target=\"").append(tagsId).append("\"")
                .append(" lemma=\"").append(Tools.Replace(_word.lemma)).append("\"")
                .append(" pos=\"").append(_word.pos).append("\"").append(" corresp=\"#glawi-")
                .append(id).append("\"")
                .append("/>\n");
    }

    public StringBuffer getGlawi() {
        return glawi;
    }

    public void setWordForms(List<TagWithId> wordForms) {
        this.wordForms = wordForms;
    }
}
